package com.ibm.ftt.dataeditor.ui.events;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

/**
 * This class indicates message to be output from Editor
 * 
 */
public class EditorMessageEvent
{
  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
  String editorMessage;

  /**
   * Creates the event; a null message is replaced by the generic error message.
   *
   */
  public EditorMessageEvent(String message)
  {
    // A null message is never stored, so getEditorMessage always returns text, falling back to the
    // generic error message.
    if (message != null)
      editorMessage= message;
    else
      editorMessage= UiPlugin.getString("Editor.message.error"); //$NON-NLS-1$
  }

  /**
   * Returns the editorMessage.
   *
   * @return the editorMessage
   */
  public String getEditorMessage()
  {
    return this.editorMessage;
  }
}
