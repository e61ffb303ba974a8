// Stand-in for RSE's SystemBaseWizardAction (an element action of the Remote Systems views that opens a wizard),
// outside code: run opens the wizard the subclass makes (createWizard) in a wizard dialog; a Remote Systems wizard
// is handed the selected element as its input, the selection and the viewer first.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.wizards.AbstractSystemWizard;
import org.eclipse.swt.widgets.Shell;

public abstract class SystemBaseWizardAction extends SystemBaseAction {

	private Viewer viewer;
	private boolean cancelled;

	public SystemBaseWizardAction(String text, String tooltip, ImageDescriptor image, Shell parent) {
		super(text, tooltip, image, parent);
	}

	/** The wizard to open. */
	protected abstract IWizard createWizard();

	/** The viewer the action was started from. */
	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	public Viewer getViewer() {
		return viewer;
	}

	public void run() {
		IWizard wizard = createWizard();
		if (wizard == null)
			return;
		if (wizard instanceof AbstractSystemWizard) {
			AbstractSystemWizard systemWizard = (AbstractSystemWizard) wizard;
			systemWizard.setInputObject(getSelection().getFirstElement());
			systemWizard.setSelection(getSelection());
			systemWizard.setViewer(viewer);
		}
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		cancelled = dialog.open() != Window.OK;
	}

	/** Whether the wizard last opened was cancelled. */
	public boolean wasCancelled() {
		return cancelled;
	}
}
