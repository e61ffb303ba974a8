// Stand-in for RSE's ISystemAction (an action of a remote-systems menu, given its shell, viewer and selection when
// the menu is shown), outside code: only what this build's callers use.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;

public interface ISystemAction extends IAction {

	void setInputs(Shell shell, Viewer viewer, ISelection selection);
}
