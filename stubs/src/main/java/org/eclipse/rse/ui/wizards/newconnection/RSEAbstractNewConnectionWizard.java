// Stand-in for RSE's base of new-connection wizards (outside code): the system type of the connection to make comes
// from the selection of the main new-connection wizard.
package org.eclipse.rse.ui.wizards.newconnection;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.rse.core.IRSESystemType;

public abstract class RSEAbstractNewConnectionWizard extends Wizard implements ISelectionChangedListener {

	private IRSESystemType systemType;

	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (first instanceof IRSESystemType)
				systemType = (IRSESystemType) first;
		}
	}

	/** The system type of the connection to make. */
	public IRSESystemType getSystemType() {
		return systemType;
	}
}
