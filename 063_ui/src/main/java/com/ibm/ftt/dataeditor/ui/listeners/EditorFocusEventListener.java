package com.ibm.ftt.dataeditor.ui.listeners;

import com.ibm.ftt.dataeditor.ui.events.EditorFocusEvent;

/**
 * Callback for editor focus events; implementers receive each EditorFocusEvent through
 * handleEditorFocusEvent.
 */
public interface EditorFocusEventListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2007, 2010 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software"; //$NON-NLS-1$

	public void handleEditorFocusEvent(EditorFocusEvent event);
}
