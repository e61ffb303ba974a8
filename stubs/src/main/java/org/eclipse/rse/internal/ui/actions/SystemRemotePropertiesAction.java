// Stand-in for RSE's SystemRemotePropertiesAction (Properties on a remote element's menu), outside code: only what
// this build's callers use. It is the workbench's property dialog action over the selection it is given.
package org.eclipse.rse.internal.ui.actions;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PropertyDialogAction;

public class SystemRemotePropertiesAction extends PropertyDialogAction {

	private final Holder holder;

	public SystemRemotePropertiesAction(Shell shell) {
		this(shell, new Holder());
	}

	private SystemRemotePropertiesAction(Shell shell, Holder holder) {
		super(() -> shell, holder);
		this.holder = holder;
	}

	public void setSelection(ISelection selection) {
		holder.selection = selection;
		selectionChanged(new SelectionChangedEvent(holder, selection));
	}

	private static class Holder implements ISelectionProvider {
		ISelection selection = StructuredSelection.EMPTY;

		public ISelection getSelection() {
			return selection;
		}

		public void setSelection(ISelection selection) {
			this.selection = selection;
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		}
	}
}
