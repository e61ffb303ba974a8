package com.ibm.ftt.ui.model;

import org.eclipse.ui.IEditorPart;

/**
 * ProfileChangeEvent is a data structure used by the editor framework to report profile
 * change information. The IEditorPart fEditorPart represents the Profile editor itself.
 * The String fCommand contains a generated command that details the nature of the change.
 */
public class ProfileChangeEvent {

    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * The editor that raised the change; it is stored as given and may be null.
   */
  protected IEditorPart fEditorPart;
  protected String fCommand;

public ProfileChangeEvent(IEditorPart editor, String command) {
  super();
  fEditorPart = editor;
  // The command is stored as given; this class neither checks nor parses it.
  fCommand = command;
}
    /**
 * @return org.eclipse.ui.IEditorPart
 */
public IEditorPart getEditorPart() {
	return fEditorPart;
}
    /**
 * @return java.lang.String
 */
public String getCommand() {
	return fCommand;
}
}
