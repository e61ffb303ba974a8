/*
 * Carries the formatted data editor that gained or lost focus; the editor is set once in the
 * constructor and only read afterwards.
 */
package com.ibm.ftt.dataeditor.ui.events;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

public class EditorFocusEvent
{
  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Stays null only when the constructor is given null.
   */
  FormattedDataEditor sourceEditor=null;
  
  public EditorFocusEvent(FormattedDataEditor ed)
  {
    this.sourceEditor=ed;
  }

  public FormattedDataEditor getSourceEditor()
  {
    return sourceEditor;
  }
}
