package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * This "delete" directory functionality
 */
public class DeleteDirectoryAction extends SelectionListenerAction 
{
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	/**
	 * Action type
	 */
	protected String fAction;
	
	/**
	 * Shell used to open the wizard dialog
	 */
	protected Shell shell;
	
	protected PBSystemNavigator fView;
	
	/**
	 * Creates a new DeleteDirectoryAction.
	 *
	 * @param shell a shell
	 * @param action the action label
	 */
	public DeleteDirectoryAction(Shell shell, String action, 
		String tip, PBSystemNavigator view) 
	{
		super(action);
		this.shell = shell;
		setToolTipText(tip);			
		fView = view;
		fAction = action;
		
		WorkbenchHelp.setHelp(this,	"com.ibm.ftt.ui.views.systemnavigator.sysm0007");
			
	}

	/**
	 * Runs this action.
	 * <p>
	 * Runs the action by opening the delete directory wizard on a shell determined
	 * by the constructor.
	 * </p>
	 */
	public void run() 
	{
		// Get the systems of the connections model
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		ConnectionsElement root = model.getConnectionsModel().getRootElement();
		Vector systemElements = root.getSystems();
		
		// Get the currently selected system for deleting directory view
		ISelection selection =
			((StructuredViewer) ((ResourceNavigator) fView).getResourceViewer())
				.getSelection();

		// The action's selection is synced with the navigator's viewer before use, because
		// getStructuredSelection below reads the state this call sets.
		fView.updateSelection((IStructuredSelection) selection);
		
		SystemElement se = null;
	
		// This assumes the first selected element is a PBSystem; any other element throws
		// ClassCastException, and an empty selection does nothing.
		if (getStructuredSelection().isEmpty())
			return;
		se = ((PBSystem)(getStructuredSelection().getFirstElement())).getSystemElement();
		String systemName = se.getName();
	
		// Matching ignores case; when no system matches, se stays the element from the selection,
		// so the connection check below still runs.
		for (int i = 0; i < systemElements.size(); i++) 
		{
			if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) 
			{
				se = (SystemElement)systemElements.elementAt(i);
				break;
			}
		}
		
		// a connected system has to be disconnected first
		if (se != null && se.getPasswordStatus())
		{
			 MessageDialog.openInformation(
									fView.getShell(),
									PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),
									PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
			return;			
		}
		
		// The view is handed to the wizard because its page needs it; the no-argument constructor
		// leaves fView null.
		DeleteDirectoryWizard wizard = new DeleteDirectoryWizard(fView);
		// init must run before the dialog opens, because addPages passes the workbench and
		// selection stored here to the page.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
		
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		
		dialog.setTitle(PBSystemPlugin.getResource("%DeleteDirectoryWizardPage.title"));
		dialog.open();
	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public boolean updateSelection(IStructuredSelection s) 
	{
		// The superclass result is checked first, so its rejection always disables the action
		// whatever the resources are.
		if (!super.updateSelection(s))
			return false;
	
		// only accessible folders and projects can be deleted from the dir view
		Iterator resources = getSelectedResources().iterator();
		while (resources.hasNext()) 
		{
			IResource resource = (IResource) resources.next();
			// The type mask accepts folders or projects; a single file or an inaccessible resource
			// disables the action for the whole selection.
			if ((!resourceIsType(resource, IResource.FOLDER | IResource.PROJECT)) || (!resource.isAccessible()))
				return false;
		}	

		return true;
	}
}
