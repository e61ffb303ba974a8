// Stand-in for RSE's AbstractSystemWizard (the base of the Remote Systems wizards), outside code: a JFace wizard
// with a title and banner, and the element it was started on (its input), the selection and the viewer it was
// started from, as SystemBaseWizardAction hands them on.
package org.eclipse.rse.ui.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;

public abstract class AbstractSystemWizard extends Wizard {

	private Object input;
	private IStructuredSelection selection;
	private Viewer viewer;

	public AbstractSystemWizard() {
		setNeedsProgressMonitor(true);
	}

	public AbstractSystemWizard(String title, ImageDescriptor wizardImage) {
		this();
		setWindowTitle(title);
		setDefaultPageImageDescriptor(wizardImage);
	}

	/** The element the wizard works on: the first selected one. */
	public void setInputObject(Object input) {
		this.input = input;
	}

	public Object getInputObject() {
		return input;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	/** The viewer the wizard was started from, to show what it makes. */
	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	public Viewer getViewer() {
		return viewer;
	}
}
