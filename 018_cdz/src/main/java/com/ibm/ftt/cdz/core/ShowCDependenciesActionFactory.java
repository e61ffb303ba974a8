/*
 * Adds a Show Dependencies action for the current selection to a context menu, followed by a
 * separator.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.cdz.core.editor.actions.MVSShowCDependenciesAction;
import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ShowCDependenciesActionFactory extends LanguageActionFactory {

	public void generateActions(IMenuManager menu,
			IStructuredSelection selection) {

		// The action gets a fixed label and the selection passed to this call, so each menu gets
		// its own instance.
		MVSShowCDependenciesAction showDependenciesAction = new MVSShowCDependenciesAction("Show Dependencies",selection);
		menu.add(showDependenciesAction);
		menu.add(new Separator());
		
	}
}
