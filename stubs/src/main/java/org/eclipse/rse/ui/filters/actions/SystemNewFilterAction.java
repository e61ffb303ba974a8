// Stand-in for RSE's new filter action (org.eclipse.rse.ui.filters.actions.SystemNewFilterAction), outside code: asks
// for a filter name and its first string (in the edit pane given) and makes the filter in the pool.
package org.eclipse.rse.ui.filters.actions;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemNewFilterAction extends SystemBaseAction {

	private final ISystemFilterPool pool;
	private SystemFilterStringEditPane pane;
	private ISystemFilter newFilter;

	public SystemNewFilterAction(Shell shell, ISystemFilterPool pool) {
		super("Filter...", "Make a new filter", shell); //$NON-NLS-1$ //$NON-NLS-2$
		this.pool = pool;
	}

	public void setFilterStringEditPane(SystemFilterStringEditPane pane) {
		this.pane = pane;
	}

	public ISystemFilterPool getParentFilterPool() {
		return pool;
	}

	/** @return the filter the last run made, or null */
	public ISystemFilter getNewFilter() {
		return newFilter;
	}

	/** Makes the filter in the pool; null when made, else why not. */
	public SystemMessage createFilter(String name, String filterString) {
		if (name == null || name.trim().length() == 0)
			return new SystemMessage("Enter a filter name."); //$NON-NLS-1$
		if (pool.getSystemFilter(name.trim()) != null)
			return new SystemMessage("The pool already holds a filter of this name."); //$NON-NLS-1$
		newFilter = pool.createSystemFilter(name.trim(), new String[] { filterString });
		return null;
	}

	@Override
	public void run() {
		final SystemFilterStringEditPane editPane = pane == null ? new SystemFilterStringEditPane(getShell()) : pane;
		new Dialog(getShell()) {
			private Text name;

			protected Control createDialogArea(Composite parent) {
				getShell().setText("New Filter"); //$NON-NLS-1$
				Composite area = (Composite) super.createDialogArea(parent);
				Composite row = SystemWidgetHelpers.createComposite(area, 2);
				SystemWidgetHelpers.createLabel(row, "Filter name:"); //$NON-NLS-1$
				name = SystemWidgetHelpers.createTextField(row, null);
				editPane.setFilterString(null);
				editPane.createContents(area);
				return area;
			}

			protected void okPressed() {
				SystemMessage message = editPane.verify();
				if (message == null)
					message = createFilter(name.getText(), editPane.getFilterString());
				if (message == null)
					super.okPressed();
				else
					MessageDialog.openError(getShell(), "New Filter", message.getLevelOneText()); //$NON-NLS-1$
			}
		}.open();
	}
}
