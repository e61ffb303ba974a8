/*
 * Supplies navigator labels and icons by asking the RSE system view provider first, then the
 * workbench label provider, and finally the plain JFace default when both give nothing.
 */
package com.ibm.ftt.ui.common.project.navigator;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class MVSLabelProvider extends LabelProvider{
	 public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private WorkbenchLabelProvider workbenchLabelProvider = new WorkbenchLabelProvider();
	private SystemViewLabelAndContentProvider rseSystemViewLabelAndContentProvider  = new SystemViewLabelAndContentProvider();

	public Image getImage(Object element) {
		Image image = rseSystemViewLabelAndContentProvider.getImage(element);
		if(image == null){
			image = workbenchLabelProvider.getImage(element);
		}
		if(image != null){
			return image;
		}else{
			return super.getImage(element);
		}
	}

  public String getText(Object element) {

    // The workspace root skips both delegates and gets the base class text.
    if (element instanceof IWorkspaceRoot)
      return super.getText(element);

		String s = rseSystemViewLabelAndContentProvider.getText(element);
		if( s != null && s.length() > 0)
		    return s;

		s = workbenchLabelProvider.getText(element);
		// An empty workbench label falls through to the default, which the base class takes from
		// the element's toString.
		if( s.length() > 0)
		    return s;

		return super.getText(element);
	}
}
