// Stand-in for RSE's change filter action (org.eclipse.rse.ui.filters.actions.SystemChangeFilterAction), outside code:
// opens the change filter dialog on the selected filter (or filter reference) with the edit pane given.
package org.eclipse.rse.ui.filters.actions;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.rse.ui.filters.dialogs.SystemChangeFilterDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemChangeFilterAction extends SystemBaseAction {

	private SystemFilterStringEditPane pane;

	public SystemChangeFilterAction(Shell shell) {
		super("Change...", "Change the filter's strings", shell); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setFilterStringEditPane(SystemFilterStringEditPane pane) {
		this.pane = pane;
	}

	/** @return the change filter dialog of the selected filter */
	public Dialog createDialog(Shell shell) {
		Object selected = getFirstSelection();
		ISystemFilter filter = selected instanceof ISystemFilterReference ? ((ISystemFilterReference) selected).getReferencedFilter()
				: (ISystemFilter) selected;
		return new SystemChangeFilterDialog(shell, "Change Filter " + filter.getName(), filter, //$NON-NLS-1$
				pane == null ? new SystemFilterStringEditPane(shell) : pane);
	}

	@Override
	public void run() {
		createDialog(getShell()).open();
	}
}
