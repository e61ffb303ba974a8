package com.ibm.ftt.contexts.enterprise.ui;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * The Label Provider for the context
 */
public class EnterpriseLabelProvider
  extends LabelProvider
{
  /**
   * Adds nothing to LabelProvider, which gives each element's toString text and no image.
   */
  public EnterpriseLabelProvider() {
      super();
  }  
}
