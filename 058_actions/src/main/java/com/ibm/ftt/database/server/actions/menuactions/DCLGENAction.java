package com.ibm.ftt.database.server.actions.menuactions;

import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.database.server.actions.wizards.DCLGENWizard;

import org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup.AbstractAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Popup menu action that opens the DCLGEN wizard and, when the wizard yields a job stream, submits
 * it in the background.
 */
public class DCLGENAction extends AbstractAction 
{
	protected IStructuredSelection selection;
	
	public DCLGENAction()
	{
		super();
	}
	
	protected void initialize() 
	{
		// Resolves to icons/dclgen.gif; the same image is passed for both the enabled and the
		// disabled state.
		ImageDescriptor imageDescriptor = ZIDEDatabaseServerActionsPlugin.getDefault().getImageDescriptor("dclgen");	 //$NON-NLS-1$
		String label = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENLabel;
		String tooltip = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENToolTip; 
		initializeAction(imageDescriptor, imageDescriptor, label, tooltip);
	}

	public void selectionChanged(SelectionChangedEvent event) 
	{
		super.selectionChanged(event);

		if(event.getSelection() instanceof IStructuredSelection)
		{
			selection = (IStructuredSelection)event.getSelection();
			// Enabled only for at most one selected item; an empty structured selection also
			// enables the action.
			setEnabled(getEnabled(selection.toArray()));
		}
		else
		{
			// A non-structured selection is cleared, so run() then hands the wizard and the job a
			// null selection.
			selection = null;
			setEnabled(false);
		}
	}

	/**
	 * Returns false only when more than one item is selected.
	 */
	public boolean getEnabled(Object[] currentlySelected) 
	{
		if(currentlySelected.length > 1)
		{
			return false;
		}

		return true;
	}
	
	public void run()
	{
		// create the wizard to collect info from user
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
		// Each run creates a new wizard, so no values carry over between runs.
		DCLGENWizard wizard = new DCLGENWizard(shell);
		wizard.init(PlatformUI.getWorkbench(), selection);
		wizard.setNeedsProgressMonitor(true);

		// launch the wizard
		WizardDialog dialog = new WizardDialog(shell, wizard);
		// open() blocks until the dialog closes; the getters below then read what the wizard
		// stored.
		dialog.open();
		
		String buffer = null;
		
		// get the jcl job stream created by the wizard, so we can use the buffer contents for the submit
		buffer = wizard.getJclJOBStream();
		
		String systemName = null;
		
		// get the system name that the jobcard was created for
		systemName = wizard.getSystemName();
		
		// only submit when the wizard produced a job stream for a system
		if (buffer != null && systemName != null) 
		{
			// create job to perform the submit
			DCLGENSubmitJob job = new DCLGENSubmitJob("DCLGEN JOB", //$NON-NLS-1$
					selection, buffer, systemName, shell); 

		    // run the job
		    job.schedule();
		}
	}
}
