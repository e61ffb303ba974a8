// Stand-in for RSE's SystemSubMenuManager (a cascading menu of remote-systems actions), outside code: only what
// this build's callers use. Its actions get the inputs it is given.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;

public class SystemSubMenuManager extends MenuManager {

	public SystemSubMenuManager(String text) {
		super(text);
	}

	public void setInputs(Shell shell, Viewer viewer, ISelection selection) {
		for (IContributionItem item : getItems()) {
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof ISystemAction)
				((ISystemAction) ((ActionContributionItem) item).getAction()).setInputs(shell, viewer, selection);
			else if (item instanceof SystemSubMenuManager)
				((SystemSubMenuManager) item).setInputs(shell, viewer, selection);
		}
	}
}
