package com.ibm.ftt.factory.language;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Contributes SyntaxCheck actions to a menu for the current selection.
 */
public interface ISyntaxCheckActions {
	/**
	 * Adds the textual items for the local SyntaxCheck actions in the given menu.
	 */
	public void addLocalActions(IMenuManager menu, IStructuredSelection structuredSelection);
	/**
	 * Adds the Remote Dependencies SyntaxCheck actions to the given menu.
	 */
	public void addRemoteDependenciesActions(IMenuManager menu, IStructuredSelection structuredSelection);
}
