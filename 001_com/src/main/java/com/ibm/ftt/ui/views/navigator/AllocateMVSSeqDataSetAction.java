/*
 * Navigator action that opens the sequential data set allocation wizard and is built the same way
 * as the PDS allocation action. updateSelection enables it only when every selected resource is an
 * accessible folder or project. run opens the wizard only when the first selected element is a
 * project, passes the full selection to the wizard's init and takes the dialog title from the
 * resource bundle.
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
 * Action that opens the wizard to allocate an MVS sequential data set for the
 * selected project.
 */
public class AllocateMVSSeqDataSetAction extends SelectionListenerAction
{
	private static final String COPY_RIGHT = "  Licensed " + 
	"Materials - Property of Example Corp. " + 
	" All rights reserved.";
	protected String fAction;
	protected Shell shell;
	protected PBResourceNavigator fView;

	public AllocateMVSSeqDataSetAction(Shell shell, String label, 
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
		IResource p = (IResource) getStructuredSelection().getFirstElement();
		// A null or non-project first element means run has no effect.
		if (p != null && p instanceof IProject)
		{
			AllocateMVSSeqDataSetWizard wiz = new AllocateMVSSeqDataSetWizard();
			wiz.init(PlatformUI.getWorkbench(), getStructuredSelection());
			wiz.setNeedsProgressMonitor(true);
			WizardDialog wizDlg = new WizardDialog(shell, wiz);
			wizDlg.setTitle(PBPlugin.getResource("%AllocateSEQWizard.title"));
			wizDlg.open();

		}

	}

	/**
	 * Returns the combined types of the selected resources.
	 */
	int getSelectedResourceTypes()
	{
		// ORs the IResource type bits of all selected resources; for example, a project and a
		// folder give PROJECT | FOLDER, and no selection gives 0.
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
		// The superclass decides first; the loop then rejects the whole selection as soon as one
		// resource fails the test.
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
