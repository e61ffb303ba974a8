package com.ibm.ftt.lpex.mvs.utils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.texteditor.ITextEditor;

/** Adds an editor's action, registered under its id, to a menu. */
public class MenuUtils {

	public static void addAction(ITextEditor editor, IMenuManager menu, String actionId) {
		IAction action = editor.getAction(actionId);
		// An action not registered under the id is skipped silently.
		if (action != null)
			menu.add(action);
	}

	public static void addAction(ITextEditor editor, IMenuManager menu, String actionId, String groupName) {
		IAction action = editor.getAction(actionId);
		// The named group must already be in the menu; JFace throws IllegalArgumentException
		// otherwise.
		if (action != null)
			menu.appendToGroup(groupName, action);
	}
}
