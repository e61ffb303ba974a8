/*
 * Enables and runs the work-offline action for remote projects picked in a viewer.
 * selectionChanged stores the structured selection and sets the action's enabled state from
 * getEnabled without connecting to anything. run repeats the check with forceConnect true, which
 * may connect each subproject's first system, wait in a cancellable progress dialog until the
 * remotely managed action set manager has processed that connection, and show error dialogs,
 * before opening the offline project wizard on the stored selection. run therefore relies on a
 * selection already stored by selectionChanged.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.ui.views.project.navigator.offline.wizards.OfflineProjectWizard;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;

/**
 * Action to workOffline
 */

public class GoOfflineAction implements IActionDelegate
{
	public final static String COPY_RIGHT = 
            "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2012 All rights reserved." + 
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected static LabelProvider labelProvider = null;
	/**
	 * Set by selectionChanged; set to null when the last selection was not structured.
	 */
	IStructuredSelection selection;

	/**
	 * Progress dialog whose Cancel button also flags the monitor as canceled, which the polling
	 * loop in waitForConnectionProcessing checks after each sleep so the wait can end.
	 */
	protected class WaitForConnectionDialog extends ProgressMonitorDialog
	{
		public WaitForConnectionDialog(Shell parent)
		{
			super(parent);
		}
		
		protected void cancelPressed()
		{
			getProgressMonitor().setCanceled(true);
			super.cancelPressed();
		}
	}
	
	/**
	 * Run the action<ul>
	 * <li> check to see whether this load of thing can be worked on offline
	 * <li> check to see whether the other possible issues are there which can prevent this item being worked on offline...
	 * </ul>
	 */
	public void run(IAction action)
	{
		// Rechecks with forceConnect true, so systems may be connected and error dialogs shown
		// here; a false result leaves without opening the wizard.
		if (!getEnabled(selection.toArray(),true))
			return;
				
		OfflineProjectWizard wizard = new OfflineProjectWizard();
		wizard.init(ProjectViewPlugin.getDefault().getWorkbench(), getSelection());
		wizard.setWindowTitle(ProjectViewResources.offline_wiz_title);
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.open();
	}


	/**
	 * Used by selectionChanged; passing forceConnect false means isRemotelyDisabled neither
	 * connects systems nor shows error dialogs on this path.
	 */
	public boolean getEnabled(Object[] currentlySelected) 
	{
		return getEnabled(currentlySelected, false);
	}
	

	// When forceConnect is set, the systems of the selected projects are connected
	// so that the remotely managed action sets can be considered for this action.
	public boolean getEnabled(Object[] currentlySelected, boolean forceConnect) 
    {
	   // A single failing element disables the action for the whole selection, and an empty array
	   // yields true.
	   for(int i=0; i<currentlySelected.length; i++) 
       {
         try 
           {
             if (!(currentlySelected[i] instanceof IRemoteProject))
                 return false;

             // A project that is already offline cannot be taken offline again.
             if (!((IRemoteProject)currentlySelected[i]).getState().isOnline())
                return false;
             
             if (currentlySelected[i] instanceof AbstractRemoteProject)
             {
            	 if (((AbstractRemoteProject)currentlySelected[i]).isHostBased()) 
            		 return false;
            	 if (isRemotelyDisabled(currentlySelected[i], forceConnect)) 
            		 return false;
             }
            
             // Project names containing ':' are not supported for "work offline"
             if ( ((ILogicalProject)currentlySelected[i]).getName().indexOf(":") > -1)
            	 return false;
           } 
         
         catch(ClassCastException e)
           {
             // Reached when a cast fails, for example an IRemoteProject that is not an
             // ILogicalProject; the selection is then treated as not eligible.
             LogUtil.log(IStatus.ERROR, 
                         "*** com.ibm.ftt.projects.view.ui.actions.GoOfflineAction#getEnabled(): ClassCastException ", 
                         "com.ibm.ftt.ui.views.project.navigator",
                         e);
             return false;
           } 
       }
		
	   return true;
    } 
	
	/**
	 * Returns true at the first ILogicalSubProject child whose first system could not be
	 * connected, whose connection wait was cancelled, or for which the manager disables this
	 * action; other children are skipped, and false means nothing blocked the action.
	 */
	protected boolean isRemotelyDisabled(Object selectedObject, boolean forceConnect)
	{
		RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
		List subProjects = ((IRemoteProject)selectedObject).getChildren();
		Iterator iter = subProjects.iterator();

		while (iter.hasNext())
		{
			Object subProj = iter.next();
			if (subProj instanceof ILogicalSubProject)
			{
				ILogicalSubProject thisSubProject = (ILogicalSubProject)subProj;
				// Only the first system of each subproject is consulted.
				IOSImage system = thisSubProject.getSystems()[0];
				
				// Connect to the system so that its remotely managed action sets
				// can be checked by isActionEnabled(...) below.
				if ( (forceConnect) && (!system.isConnected()) )
				{
					try
					{
						system.connect();						
					}
					catch (Exception e)
					{
						LogUtil.log(IStatus.INFO, 
							"GoOfflineAction#getEnabled() - Caught exception trying to connect to "+system.getName()+
							" to verify whether the action is remotely enabled", 
							"com.ibm.ftt.ui.views.project.navigator",
							e);
					}
					finally 
					{
						// Checked in the finally block so a failed connect, whether it threw or
						// returned quietly, is reported and counted as disabled.
						if (!system.isConnected())
						{
							// report error
							String title = ProjectViewResources.offline_wiz_title;
				            String notConnectedMsg = NLS.bind(ProjectViewResources.offline_system_not_connected_error, system.getName());
				            MessageDialog.openError(getShell(), title, notConnectedMsg);
							return true;
						}
						
						// If the system is connected as expected, but the remotely managed
						// action set is still not initialized, then wait for it to finish
						// processing before doing another check to see if it disables this plug-in.  
						if ( (!waitForConnectionProcessing(system)) )
						{
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, 
								"GoOfflineAction#isRemotelyDisabled() - Work offline for project "+
								((IRemoteProject)selectedObject).getName()+" cancelled by user during connect");
							return true;	
						}
					}					
				}
					
				if (!(manager.isActionEnabled(this, new Object[]{subProj})))
				{
					// The error dialog appears only on the run path; during selection changes the
					// action is just disabled quietly.
					if (forceConnect)
					{
					    // report error
						String title = ProjectViewResources.offline_wiz_title;
				        String notConnectedMsg = NLS.bind(ProjectViewResources.offline_remote_action_disabled, system.getName());
				        MessageDialog.openError(getShell(), title, notConnectedMsg);						
					}
					
					// report log
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, 
						"GoOfflineAction#isRemotelyDisabled() - Work offline for project "+
						((IRemoteProject)selectedObject).getName()+" disabled by action set manager");
					return true;
				}							
			}
		}
		return false;
	}
	
	/**
	 * Method selectionChanged.
	 * 
	 * @param action
	 * @param selection
	 */
	public void selectionChanged(IAction action, ISelection selection) 
	{
		// Once disabled, the action keeps its state and the stored selection is left as it was.
		if (!action.isEnabled()) 
			return;
			
		if (selection instanceof IStructuredSelection) 
		{
		     this.selection = (IStructuredSelection) selection;
		     action.setEnabled(getEnabled(this.selection.toArray()));
		} else 
		{
		     this.selection = null;
		     action.setEnabled(false);
		}
	}
	
	public IStructuredSelection getSelection() 
	{
		return this.selection;
	}
	
	protected Shell getShell()
	{
		return Display.getDefault().getActiveShell();
	}
	
	/**
	 * Blocks in a modal, forked, cancellable progress dialog until the manager reports this
	 * system's IP address as processed; returns false if the dialog run ends with
	 * InterruptedException or InvocationTargetException, true otherwise.
	 */
	protected boolean waitForConnectionProcessing(IOSImage connectingSystem)
    {
    	boolean success = true;
    	final IOSImage system = connectingSystem;
        final RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
    	WaitForConnectionDialog dialog = new WaitForConnectionDialog(Display.getCurrent().getActiveShell());
    	try {//Conditions for isFork and isCancelable are true
    		
    	dialog.run(true, true, new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) {
				monitor.beginTask(ProjectViewResources.checking_remote_action_disabled, IProgressMonitor.UNKNOWN);
				
				// Poll until the action set manager has processed the connection to this system.
				int interval = 500;
				// Polls every 500 ms with no time limit, so only the manager's report or a cancel
				// ends the loop.
				while (manager.isConnectionProcessed(system.getIpAddress()) == false){
					try{
						Thread.sleep(interval);
						if (monitor.isCanceled()){
							throw new InterruptedException();
						}
					} catch(InterruptedException ie){
						// Turning the interrupt into OperationCanceledException ends the runnable
						// so the dialog run reports a failure and success becomes false.
						throw new OperationCanceledException(); 
					}
					// In a forked run this thread is normally not a UI thread, so getCurrent
					// returns null and no events are pumped; pumping only happens when the loop
					// runs on the UI thread.
					Display display = Display.getCurrent();
					if (display != null){
						while (display.readAndDispatch()){
							//do nothing
						}
					}					
				}				
				monitor.done();
			}
    	});  
    	} catch(InterruptedException ie)
    	{
    		success = false;
    	} catch (InvocationTargetException e)
		{
    		success = false;
		}
    	return success;
    }
}
