package com.ibm.ftt.ui.os390editors;

import org.eclipse.jface.action.IMenuManager;

/**
 * A class contributed at the editors plug-in's "debugMenuContributor" extension point for one parser language:
 * the debug actions of the z/OS editor's context and ruler menus.
 */
public interface Ios390SolutionsEditorDebugMenuContributor {

	/**
	 * Makes the actions that the two add methods then put into the menus, so it has to be called
	 * before they are.
	 */
	void createDebugMenuActions(Os390SolutionsEditor editor);

	void addDebugEditorMenuActionsToContextMenu(IMenuManager menu);

	void addDebugEditorRulerActions(IMenuManager menu);
}
