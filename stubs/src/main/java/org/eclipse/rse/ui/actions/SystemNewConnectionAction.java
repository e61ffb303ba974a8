// Stand-in for RSE's New Connection action (outside code): opens the default new-connection wizard for the first
// system type it is restricted to.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.ui.wizards.newconnection.RSEDefaultNewConnectionWizard;
import org.eclipse.swt.widgets.Shell;

public class SystemNewConnectionAction extends Action {

	private final Shell shell;
	private IRSESystemType[] systemTypes = new IRSESystemType[0];

	public SystemNewConnectionAction(Shell shell, boolean fromPopupMenu, ISelection selectionProvider) {
		super("New Connection..."); //$NON-NLS-1$
		this.shell = shell;
	}

	public void restrictSystemTypes(IRSESystemType[] types) {
		systemTypes = types == null ? new IRSESystemType[0] : types;
	}

	@Override
	public void run() {
		RSEDefaultNewConnectionWizard wizard = new RSEDefaultNewConnectionWizard();
		if (systemTypes.length > 0)
			wizard.selectionChanged(new SelectionChangedEvent(new org.eclipse.jface.viewers.ISelectionProvider() {
				public void addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener l) {
				}
				public ISelection getSelection() {
					return new StructuredSelection(systemTypes[0]);
				}
				public void removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener l) {
				}
				public void setSelection(ISelection s) {
				}
			}, new StructuredSelection(systemTypes[0])));
		new WizardDialog(shell, wizard).open();
	}
}
