/*
 * Brings offline remote projects back online. run gathers from the selection the persistent
 * projects, the local resources to compare and the host systems behind each subproject. It then
 * connects those systems and refreshes a synchronize participant over the gathered roots. Next it
 * schedules a job that waits for the participant's collector, followed by a job that opens the
 * online wizard on the UI thread only if the first ended OK. Both jobs share one MutexRule so they
 * never overlap. selectionChanged stores the selection and sets enablement from getEnabled; run
 * and openWizardDialog later read that stored selection.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalFSSyncrhonizeParticipant;
import com.ibm.ftt.projects.view.ui.wizards.LogicalFSOnlineProjectWizard;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.ui.projects.core.mapper.LogicalSubprojectMapping;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Action to play offline work.
 */
public class GoOnlineAction implements IActionDelegate 
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted "+
		"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract "+
		"with IBM Corp.";
  
	// member vars
	IStructuredSelection selection;

	/**
	 * A scheduling rule that conflicts only with itself, so jobs holding the same instance run one
	 * at a time.
	 */
	protected class MutexRule implements ISchedulingRule 
	{
		public boolean isConflicting(ISchedulingRule rule) 
		{
			if (rule == this) 
				return true;
			return false;
		}
		public boolean contains(ISchedulingRule rule) 
		{
			if (rule == this) 
				return true;
			return false;
		}
	}

	/**
	 * User-visible job that blocks until the participant's sync info collector has caught up; it
	 * returns CANCEL_STATUS when the monitor was cancelled, which tells the wizard job to skip.
	 */
	protected class SynchronizeJob extends Job 
	{
		protected SubscriberParticipant fParticipant;
		
		public SynchronizeJob(String name, SubscriberParticipant participant) 
		{
			super(name);
			this.fParticipant = participant;
			this.setUser(true);
		}

        protected IStatus run(IProgressMonitor monitor) 
        {
			monitor.beginTask(ProjectViewResources.online_sync_title, IProgressMonitor.UNKNOWN);
	      	// With no participant there is nothing to wait for, and the job still returns
	      	// OK_STATUS unless cancelled.
	      	if (this.fParticipant != null) 
	      	{
	      		monitor.subTask(ProjectViewResources.online_sync_desc);
	      		this.fParticipant.getSubscriberSyncInfoCollector().waitForCollector(monitor);
	        }
	      	monitor.done();
	      	if (monitor.isCanceled()) 
	      	{
	      		return Status.CANCEL_STATUS;
	      	}
		    return Status.OK_STATUS;
        }
	}

	/**
	 * System job that opens the online wizard only when the synchronize job finished with
	 * OK_STATUS.
	 */
	protected class ShowOnlineWizardDialogJob extends Job 
	{
		protected SubscriberParticipant fParticipant;
		protected IResource[] roots = null;
		protected IProject[] projects = null;
		protected SynchronizeJob synchronizeJob;
		protected Shell shell;

		public ShowOnlineWizardDialogJob(String name, IProject[] projects, IResource[] roots, 
		                                 SubscriberParticipant participant, SynchronizeJob syncJob, Shell shell) 
		{
			super(name);
			this.fParticipant = participant;
			this.projects = projects;
			this.roots = roots;
			this.synchronizeJob = syncJob;
			this.shell = shell;
			this.setSystem(true);
	    }

		protected IStatus run(IProgressMonitor monitor) 
		{
		   // Compares by identity against Status.OK_STATUS, which SynchronizeJob returns directly;
		   // a result of null from a job that has not finished fails this test, and the wizard is
		   // skipped.
		   if (this.synchronizeJob.getResult()==Status.OK_STATUS)
		   {
		      // syncExec runs the wizard on the UI thread and holds this job until the dialog
		      // closes.
		      Display.getDefault().syncExec(
			    new Runnable() {
					public void run() {
					   openWizardDialog(ShowOnlineWizardDialogJob.this.projects,
				                    ShowOnlineWizardDialogJob.this.roots,
					                ShowOnlineWizardDialogJob.this.fParticipant,
					                ShowOnlineWizardDialogJob.this.shell);
					}
		        });
		      return Status.OK_STATUS;
		   }
		   else 
		   {
			   // The synchronize job has been cancelled by the user. 
			   // Therefore skip bringing up the work online wizard.	
			  Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, 
			        	  "GoOnlineAction#ShowOnlineWizardDialogJob.run() -- " +
			        	  "Work online wizard will not be shown since the prior " + 
			        	  "synchronize job has been cancelled by the user.");
			   return Status.CANCEL_STATUS;  
		   }
	    }
	}

	/**
	 * <ul>
	 * <li> prepare the list of projects, file system resources and participants
	 * <li> schedule the synchronize and apply job
	 * <li> schedule the wizard dialog opening job
	 * </ul>
	 */
	public void run(IAction action) 
	{
		// Each pass of the loop handles one selected item; once the iterator is exhausted the
		// first branch does all connecting, refreshing and scheduling and then returns.
		Iterator it = this.getSelection().iterator();
		IResource[] roots = new IResource[0];
		Vector<IProject> selectedProjects = new Vector<IProject>();
		Vector<IResource> vRoots = new Vector<IResource>();
		Set systems = new HashSet();

		while(true) 
		{
			if (!it.hasNext()) 
			{
				// The empty array argument makes toArray allocate a correctly sized IResource
				// array.
				roots = vRoots.toArray(roots);
				Iterator systemsIterator = systems.iterator();
				while(systemsIterator.hasNext())
				{
					IOSImage system = (IOSImage) systemsIterator.next(); 
					// Null entries in the set are skipped.
					if (system!=null)
					{
						if (!(system.isConnected()))
						{
							try
							{
								system.connect();
							}
							catch(Exception e)
							{
								// A failed connect ends the action silently, before any refresh or
								// job is scheduled.
								return;
							}
						}
					}
				}
				final SubscriberParticipant participant = LogicalFSSyncrhonizeParticipant.getParticipant(roots);
				final SubscriberParticipant tmpPart = participant;
				final IResource[] tmpRoots = roots;
				IProgressService service = PlatformUI.getWorkbench ().getProgressService ();
				//isFork is false and isCancelable is true
				try 
				{
					// Runs on the UI thread (not forked) and can be cancelled; refresh errors are
					// rethrown as InvocationTargetException, and a TeamException whose severity
					// has the CANCEL bit becomes InterruptedException.
					service.run(false, true, new IRunnableWithProgress() {
				         public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException 
				         {
				           try 
				           {
				               // Each root is refreshed with all its descendants.
				               tmpPart.getSubscriber().refresh(tmpRoots, IResource.DEPTH_INFINITE, monitor);
				           } 
				           catch(TeamException teamException)
				           {
				               if ((teamException.getStatus().getSeverity() & IStatus.CANCEL) != 0)
				            	   throw new InterruptedException();
				               throw new InvocationTargetException(teamException);
				           } 
				           catch(Exception exception)
				           { 
				               exception.printStackTrace();
				               throw new InvocationTargetException(exception); 
				           } 
				         }
				      });
				} catch(InvocationTargetException e) 
				{
					// A CoreException cause keeps its own status; any other cause is wrapped in an
					// ERROR status carrying its text and the throwable.
					IStatus status = null;
					if (e.getTargetException() instanceof CoreException)
						status = ((CoreException)e.getTargetException()).getStatus();
					else
						status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.project.navigator", 0, 
								String.valueOf(e.getTargetException()), e.getTargetException());
					ErrorDialog.openError(getShell(), ProjectViewResources.online_action_title, e.getLocalizedMessage(), status);
					return;
				} catch (InterruptedException e) 
				{
					// Cancelling the refresh ends the action without a message.
					return;
				}

				IProject[] projects = new IProject[0];
				projects = selectedProjects.toArray(projects);
				MutexRule rule = new MutexRule();
				SynchronizeJob synchronizeJob = new SynchronizeJob(ProjectViewResources.online_sync_title, participant);
				ShowOnlineWizardDialogJob showOnlineWizardDialogJob = new ShowOnlineWizardDialogJob(ProjectViewResources.online_action_title, 
																								    projects, 
																								    roots, 
																									participant, 
																									synchronizeJob, 
																									getShell());
				// Sharing one rule keeps the wizard job from overlapping the synchronize job;
				// scheduling the synchronize job first lets it finish before the wizard job reads
				// its result.
				synchronizeJob.setRule(rule);
				showOnlineWizardDialogJob.setRule(rule);
				synchronizeJob.schedule();
				showOnlineWizardDialogJob.schedule();
				return;
			}
			
			final Object obj = it.next(); 
			ILogicalProject lproject = null;
			// Any selected item that is not an ILogicalProject ends the whole action before any
			// connection or refresh happens.
			if (obj instanceof ILogicalProject) 
			{
				lproject = (ILogicalProject)obj;
			}
			else return;

			// The top-level project's persistent project, when present, joins the projects passed
			// to the wizard.
			IProject project = ((AbstractLogicalProject)lproject).getPersistentProject();
			if (project != null)
				selectedProjects.addElement(project);

			List members = lproject.getChildren();
			ListIterator iter = members.listIterator();
			while (iter.hasNext()) 
			{
				Object sub = iter.next();
				// For LZOSSubProject children, roots come from the resource mapping's traversals
				// plus the deleted members, and the system is the subproject's first; other
				// subprojects use the members of their offline project, with systems read from
				// each member's persistent properties.
				if (sub instanceof LZOSSubProject)
				{
				   ILogicalSubProject lsubProject = (ILogicalSubProject)sub;

				   ResourceMapping mapping = new LogicalSubprojectMapping(lsubProject);
				   if (mapping!=null)
				   {
					   try 
					   {
						   // No context or monitor is given; a CoreException leaves this
						   // subproject's roots from the traversals incomplete and is not
						   // reported.
						   ResourceTraversal[] traversals = mapping.getTraversals(null, null);
						   // Member traversal 
						   for (int i = 0; i < traversals.length; i++)
						   {
							   IResource[] resources = traversals[i].getResources();
							   for (int j = 0; j < resources.length; j++)
							   {
								   IResource res = resources[j];
								   // The .project file and the local build output folder are left
								   // out of the roots, with names compared case-insensitively.
								   if ((!res.getName().equalsIgnoreCase(".project")) && (!res.getName().equalsIgnoreCase(ProjectViewResources.LocalBuildOutput_folder)))
									   vRoots.addElement(res);
							   }                          
						   }
					   } catch (CoreException e) 
					   {
						   // ignored
					   }
				   }
				   else 
				   {
					  LogUtil.log(IStatus.ERROR, "GoOnlineAction#run -  Failed to obtain ResourceMapping for " + lsubProject, "com.ibm.ftt.ui.views.project.navigator");
				   }
				   
				   // Deleted members are not in resource traversal list and must be added
				   List<ILogicalResource> deletedMemberList = ((LZOSSubProject)lsubProject).getDeletedMembers();
				   for (int k=0; k<deletedMemberList.size();k++)
				   {
				      IResource efsResource = ((AbstractLogicalResource)deletedMemberList.get(k)).getEFSResource();
				      vRoots.addElement(efsResource);
				   }
					// The system is recorded only when the subproject has a persistent project.
					IProject subProject = ((AbstractLogicalSubProject)lsubProject).getPersistentProject();
					if (subProject != null) 
					{
						selectedProjects.addElement(subProject);
						IOSImage system = lsubProject.getSystems()[0];
						systems.add(system);
					}
				}
				else
				{
					ILogicalSubProject lsubProject = (ILogicalSubProject)sub;
					// Only subprojects that have an offline project add projects and roots here.
					IProject subProject = lsubProject.getOfflineSubProject();
					if (subProject != null)
					{
						selectedProjects.addElement(subProject);
					    try 
				        {
					       IResource[] subProjectMembers = subProject.members();
				           for (int j = 0; j < subProjectMembers.length; j++)
				           {
					          IResource res = subProjectMembers[j];
					          if ((!res.getName().equalsIgnoreCase(".project")) && (!res.getName().equalsIgnoreCase(ProjectViewResources.LocalBuildOutput_folder)))
					          {
					             vRoots.addElement(res);
					             try 
							     {							    	
							    	// Each member records its own system name and type; both must
							    	// be present, and the type is parsed as an int for the
							    	// registry lookup.
							    	String sysName = res.getPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME);
								    String sysType = res.getPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE);
								    if (sysName!=null && sysType!=null)
								    {
								       IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(sysName, Integer.parseInt(sysType));
								       // Being a Set, systems found again that compare equal are
								       // stored once, so each gets a single connect attempt.
								       systems.add(system);
								    }
							    	
							    } 
						        catch (CoreException ce)
							    {
						           ce.printStackTrace();
							    }
					          }
				           }
					} 
				       catch (CoreException e){}
					}
				}
			}

		}
	}

	/**
	 * Can only enable the selected work for being played back if every selected item
	 * <ul>
	 * <li>is a remote project that is currently offline
	 * <li>is not a host based project and has no ':' in its name
	 * </ul>
	 */
	public boolean getEnabled(Object[] currentlySelected) 
	{
		// Unlike the offline action there is no connection or remote action set check, and an
		// empty selection yields true.
		for(int i=0; i<currentlySelected.length; i++) 
		{
			try 
			{
				if (!(currentlySelected[i] instanceof IRemoteProject))
					return false;
				 
				if (((IRemoteProject)currentlySelected[i]).getState().isOnline())
					return false;
				
				if (currentlySelected[i] instanceof AbstractRemoteProject)
				{
					if (((AbstractRemoteProject)currentlySelected[i]).isHostBased()) 
						return false;
				}
				
	        	// Project names containing ':' are not supported for "work online"
				if ( ((ILogicalProject)currentlySelected[i]).getName().indexOf(":") > -1)
					return false;
	        }
			
			catch(ClassCastException e) 
			{
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.views.project.navigator.offline.actions.GoOfflineAction#getEnabled(): ClassCastException ", "com.ibm.ftt.ui.views.project.navigator",e);
				return false;
			}
		}
		return true;
	}

	private boolean existsInVector(String fileName, Vector fileNames) 
	{
		for(int i=0; i<fileNames.size(); i++) 
		{
			String candidate = (String) fileNames.elementAt(i);
			if (fileName.equalsIgnoreCase(candidate))
				return true;
		}
		return false;
	}

	/**
	 * Called on the UI thread by ShowOnlineWizardDialogJob; the wizard receives the stored
	 * selection along with the collected projects, roots and participant.
	 */
	public void openWizardDialog(IProject[] projects, IResource[] roots, SubscriberParticipant participant, Shell shell) 
	{
		LogicalFSOnlineProjectWizard wizard = new LogicalFSOnlineProjectWizard(this.getSelection(), projects, roots, participant);
		wizard.setWindowTitle(ProjectViewResources.online_action_title);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		// Sets a minimum page size of 400 by 500 for the wizard pages.
		dialog.setMinimumPageSize(400,500);
		dialog.open();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action
	 * .IAction, org.eclipse.jface.viewers.ISelection)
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
		} 
		else 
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
		// Returns the active shell of the default display, which can be null when no shell is
		// active.
		return Display.getDefault().getActiveShell();
	}
}
