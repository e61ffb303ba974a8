/*
 * Supplies no tree content: every element reports no children, getChildren returns null, and
 * resource deltas are ignored, so the inherited workbench update handling never refreshes the
 * viewer.
 */
package com.ibm.ftt.contexts.enterprise.ui;

import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * The Content Provider for the context
 */
public class EnterpriseContentProvider
  extends WorkbenchContentProvider
{
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  public EnterpriseContentProvider() {
      super();
  }
  public Object[] getChildren(Object element) {
    return null;
  }
  public boolean hasChildren(Object element) {
    return false;
  }
    protected void processDelta(IResourceDelta delta) {
    }
}
