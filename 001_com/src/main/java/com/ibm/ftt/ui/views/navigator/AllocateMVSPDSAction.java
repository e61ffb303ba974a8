/*
 * Navigator action that opens the PDS allocation wizard in a dialog on the given shell.
 * updateSelection enables the action only when every selected resource is an accessible folder or
 * project. run opens the wizard only when the first selected element is a project, and passes the
 * whole selection to the wizard's init.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Action that opens the wizard to allocate an MVS PDS for the selected project.
 */
public class AllocateMVSPDSAction extends SelectionListenerAction
{
	private static final String COPY_RIGHT = "  Licensed " + 
	"Materials - Property of Example Corp. " + 
	" All rights reserved.";
	protected String fAction;
	protected Shell shell;
	protected PBResourceNavigator fView;

	public AllocateMVSPDSAction(Shell shell, String label, 
								String toolTipText, PBResourceNavigator view)
	{
		super(label);
		this.shell = shell;
		setToolTipText(toolTipText);
		fView = view;
		fAction = label;
		WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.navigator.prvm0014");

	}

	public void run()
	{
		PBWorkspaceFactory.getWorkspace();
		// Only the first element is checked here; a null or non-project element means run does
		// nothing.
		IResource p = (IResource) getStructuredSelection().getFirstElement();
		if (p != null && p instanceof IProject)
		{
			AllocateMVSPDSWizard wiz = new AllocateMVSPDSWizard();
			wiz.init(PlatformUI.getWorkbench(), getStructuredSelection());
			wiz.setNeedsProgressMonitor(true);
			WizardDialog wizDlg = new WizardDialog(shell, wiz);
			wizDlg.setTitle(PBPlugin.getResource("%AllocatePDSWizard.title"));
			wizDlg.open();

		}

	}

	/**
	 * Returns the combined types of the selected resources.
	 */
	int getSelectedResourceTypes()
	{
		// IResource type constants are distinct bits, so OR-ing them records every type present: a
		// file plus a folder yields FILE | FOLDER, and an empty selection yields 0.
		int result = 0;
		Iterator i = getSelectedResources().iterator();
		IResource r;
		while (i.hasNext())
		{
			r = (IResource) i.next();
			result |= r.getType();
		}
		return result;
	}

	public boolean updateSelection(IStructuredSelection selection)
	{
		// If the superclass rejects the selection, the action is disabled before any resource is
		// examined. After that, one failing resource rejects the whole selection.
		if (!super.updateSelection(selection)) return false;
		Iterator i = getSelectedResources().iterator();
		IResource p;
		while (i.hasNext())
		{
			p = (IResource) i.next();
			// only accessible folders and projects are allowed
			if (!resourceIsType(p, IResource.FOLDER | IResource.PROJECT) || !p.isAccessible()) { return false; }
		}
		return true;
	}
}
