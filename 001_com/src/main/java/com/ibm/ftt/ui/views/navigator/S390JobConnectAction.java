/*
 * Opens a wizard to connect to the job monitor when the workspace reports no live connection. It
 * enables itself only for a selection of accessible projects and folders.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.rjm.JMException;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class S390JobConnectAction extends SelectionListenerAction
{
	String fAction;
	PBWorkspace fPBWorkspace;
	PBResourceNavigator fNavigator;
	private Shell shell;

	public S390JobConnectAction( Shell shell, String action, String tip, PBResourceNavigator navigator )
	{
		super( action );
		this.shell = shell;
		setToolTipText(tip);
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fAction = action;
	}
	
	public void run() {
		
		boolean isConnected = false;

          try {
			// A JMException is logged, reported on the navigator's shell, and treated as not
			// connected, so the wizard still opens afterwards.
			isConnected = fPBWorkspace.checkJMConnect();
		} catch (JMException jme) {
			PBPlugin.writeMsg( 4, "*** checkJMConnect :: could not create JMConnection instance and do a connect: " + jme.getMessage(), jme );
			MessageDialog.openError(fNavigator.getShell(),
						PBPlugin.getResource("%S390JobConnectAction.problemsTitle"),
						PBPlugin.getResource("%S390JobConnectAction.problemsMsg"));
			isConnected = false;
		}

		// When a connection already exists, running the action does nothing.
		if (!isConnected) {
		
		S390JobConnectWizard wizard = new S390JobConnectWizard(fNavigator);
		// The wizard gets the selection this action currently tracks, and the dialog is parented
		// on the shell given to the constructor.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
		wizard.setNeedsProgressMonitor(true);
		
		WizardDialog dialog = new WizardDialog (shell, wizard);
		dialog.setTitle(PBPlugin.getResource("%PB-Title_Connect_To_Job_Monitor"));

		dialog.open();
		
		}
		}
	
	public boolean updateSelection( IStructuredSelection s )
	{
		if (!super.updateSelection( s )) return false;
		Iterator resources = getSelectedResources().iterator();
		while ( resources.hasNext() )
		{
			IResource resource = (IResource)resources.next();
			// The mask accepts either type: a project or folder passes, a file fails, and a closed
			// project fails the accessibility test. An empty resource list leaves the action
			// enabled if the superclass check passed.
			if (	!resourceIsType( resource, IResource.PROJECT | IResource.FOLDER ) ||
						(resource.isAccessible() == false) ) return false;
		}
		return true;
	}
}
