package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalProjectSyncrhonizeParticipant;
import com.ibm.ftt.projects.view.ui.wizards.OnlineProjectWizard;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Action delegate that takes the selected offline projects back online: it gathers their top-level
 * resources, checks for name clashes, connects the target systems, refreshes the synchronize
 * subscriber, then opens the online project wizard.
 */
public class GoOnlineAction implements IActionDelegate {
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	IStructuredSelection selection;
	
	/**
	 * Scheduling rule that lets only one job run at a time, so the jobs run in the order they were scheduled.
	 */
	protected class MutexRule implements ISchedulingRule {
		/**
		 * A rule conflicts only with itself. Two jobs given the same MutexRule instance therefore
		 * never overlap, and jobs with other rules are unaffected.
		 */
		public boolean isConflicting(ISchedulingRule rule) {
			if(rule == this)
				return true;

			return false;
		}
		public boolean contains(ISchedulingRule rule) {
			if(rule == this)
				return true;

			return false;
		}
	}
	
	/**
	 * Job to wait for the completion of a subscriber synchronization before the wizard displays.
	 */
	protected class SynchronizeJob extends Job {
		
		protected	SubscriberParticipant		fParticipant;
		
		/**
		 * Create a synchronize job for the given subscriber participant.
		 * @param name The name describing this job.
		 * @param participant The subscriber participant for the synchronization.
		 */
		public SynchronizeJob(String name, SubscriberParticipant participant) {
			
			super(name);
			
			fParticipant = participant;
			
			// A user job, so its progress is shown to the user, who can cancel it. The show-wizard
			// job reads the cancellation through getResult().
			setUser(true);
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		protected IStatus run(IProgressMonitor monitor) {
			monitor.beginTask(ProjectViewResources.online_sync_title, IProgressMonitor.UNKNOWN);
			if (fParticipant != null) {
				monitor.subTask(ProjectViewResources.online_sync_desc);
				// Blocks until the subscriber's sync info collector has processed the refreshed
				// roots. Without this, the wizard could open with incomplete sync state.
				fParticipant.getSubscriberSyncInfoCollector().waitForCollector(monitor);
			}
			
			monitor.done();
			
			// The cancel check comes after done(), so a cancel during the wait still yields
			// CANCEL_STATUS. That status stops the show-wizard job.
			if(monitor.isCanceled())
				return Status.CANCEL_STATUS;

			return Status.OK_STATUS;
		}
	}
	
	/**
	 * System job that waits on the rule shared with the SynchronizeJob. It shows the wizard only
	 * if that synchronization finished with OK_STATUS.
	 */
	protected class ShowOnlineWizardDialogJob extends Job {
		
		protected	SubscriberParticipant		fParticipant;
		protected	IResource[]					roots = null;
		protected	IProject[]					projects = null;
		protected 	SynchronizeJob				synchronizeJob;
		protected	Shell						shell;

		/**
		 * Create a show online wizard dialog job for the given subscriber participant.  Wait for the pre-requisiste synchronize job to finish
		 * up first before showing the wizard dialog.
		 * @param name The name describing this job.
		 * @param projects The array of IProject's that are known not to be a duplicate of each others
		 * @param roots The array of IResource's that are under the selected IProject members
		 * @param participant The subscriber participant for the synchronization.
		 * @param syncJob The SynchronizeJob that should finish before this job runs
		 * @param shell The Shell
		 */
		public ShowOnlineWizardDialogJob(String name, IProject[] projects, IResource[] roots, SubscriberParticipant participant, SynchronizeJob syncJob, Shell shell) {
			
			super(name);
			
			fParticipant = participant;
			this.projects = projects;
			this.roots = roots;
			this.synchronizeJob = syncJob;
			this.shell = shell;
			
			setSystem(true);
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		protected IStatus run(IProgressMonitor monitor) {
			// The wizard opens only if the synchronize job ended with OK_STATUS. A cancelled or
			// failed synchronization cancels this job, and no wizard is shown.
			if(this.synchronizeJob.getResult() == Status.OK_STATUS) { 
				// the synchronize job has completed
				// bring up the wizard dialog
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						openWizardDialog(ShowOnlineWizardDialogJob.this.projects, ShowOnlineWizardDialogJob.this.roots, ShowOnlineWizardDialogJob.this.fParticipant, ShowOnlineWizardDialogJob.this.shell);
					}
				});
			} else {
				// the synchronize job has been aborted by the user
				// we'll need to cancel this job
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "GoOnlineAction#ShowOnlineWizardDialogJob.run() -- Work online wizard will not be shown since the prior synchronize job has been cancelled by the user.");
				return Status.CANCEL_STATUS;
			}
			
			return Status.OK_STATUS;
		}
	}
	
	public void run(IAction action) {
		
		Iterator it = getSelection().iterator();
		IResource[] roots = new IResource[0];
		
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		Vector selectedProjects = new Vector(); // Vector of IProject objects 
		
		Set systems = new HashSet();
		
		while(it.hasNext()) {
			
			Object obj = it.next();
			
			IProject project = null;
			// Any selected object that is not a project aborts the whole action silently.
			if (!(obj instanceof IProject))
				return;
			
			project = (IProject)obj;
	
			try {
				int first = selectedProjects.size();
				if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) {
					// The logical project name is the offline project name with the fixed prefix
					// removed. This assumes an offline project name always starts with that
					// prefix.
					String lproject_name = (project.getName().substring("wdz_offline_".length()));
					IContainer lproject = registry.findHidden(lproject_name);
					
					if (lproject != null) {
						// add this IProject 
						selectedProjects.addElement(project);
						
						List members = lproject.getMembers();
						ListIterator iter = members.listIterator();
						while (iter.hasNext()) {
							Object sub = iter.next();
							if (sub instanceof ILogicalSubProject) {
								ILogicalSubProject subProject = (ILogicalSubProject)sub;
								IProject offlineSubProject = subProject.getOfflineSubProject();
								if (offlineSubProject != null) {
									// add this offline sub project 
									selectedProjects.addElement(offlineSubProject);
								}
							}
						}
					}	
				} 
				
				// This loop covers only the projects added for the current selection, so each
				// project's members are appended to roots once.
				for (int i=first; i < selectedProjects.size(); i++) {
					
					IProject proj = (IProject)selectedProjects.elementAt(i);
					IResource[] members = proj.members();
					Vector v = new Vector();
					for(int j = 0; j < members.length; j++) {
						
						IResource res = members[j];
						
						// skip the .project file
						if(res.getName().equalsIgnoreCase(".project"))
							continue;
						
						// skip the LocalBuildOutput folder
						if(res.getName().equalsIgnoreCase(ProjectViewResources.LocalBuildOutput_folder))
							continue;
						
						// add the resource to the list of roots
						v.addElement(res);
						
						// Resources that carry a system name and type record their target system
						// in a set. Each system is then connected at most once, later in this
						// method.
						try
						{
							String sysName = res.getPersistentProperty(CoreProjectsPlugin.SYSTEM_NAME);
							String sysType = res.getPersistentProperty(CoreProjectsPlugin.SYSTEM_TYPE);
							
							if (sysName != null && sysType != null)
							{
								IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(
										sysName, Integer.parseInt(sysType));
								// add the system to the list of systems
								systems.add(system);
							}
						}
						catch (CoreException ce)
						{
							ce.printStackTrace();
						}
					}
					  
					// Get the new array and fold it into the old array
					Object[] objArray = v.toArray();
					// Copies the kept members into a typed array and appends them to roots. For
					// example, 3 existing roots and 2 new members give a new array of 5.
					members = new IResource[v.size()];
					System.arraycopy(objArray,0,members,0,members.length);
					
					// keep a copy of the old array (temp)
			        IResource[] tmpRoots = roots;
			        
			        // create a new array that is large enough to hold both old and new
			        roots = new IResource[tmpRoots.length + members.length];
			        
			        // copy the old (temp) into the new array
			        System.arraycopy(tmpRoots, 0, roots, 0, tmpRoots.length);
			        
			        // copy the new members into the new array
			        System.arraycopy(members, 0, roots, tmpRoots.length, members.length);
			        
				}
	
			} catch (CoreException e) {}			
		}
		
		// Second pass: each root folder must not hold two children whose names collide
		// case-insensitively. On the remote side such children would map to the same member.
		for(int i = 0; i < roots.length; i++) {
			IResource resource = roots[i];
			IProject proj = resource.getProject();
			boolean isLZOS = false;
			try {
				// If the nature query fails, isLZOS stays false and the full names, with
				// extensions, are compared.
				isLZOS = proj.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || (proj.hasNature("com.ibm.ftt.projects.core.offlinesubproject"));
			} catch(CoreException ce) {}
			
			if(!(resource instanceof IFolder))
				continue;
			
			// skip the LocalBuildOutput folder
			if(resource.getName().equalsIgnoreCase(ProjectViewResources.LocalBuildOutput_folder))
				continue;
			
			Vector fileNames = new Vector();
			try {
				IResource[] children = ((IFolder)resource).members();
				for(int j = 0; j < children.length; j++) {
					
					IResource child = children[j];
					
					String fileName = child.getName();
					
					// on Z, the extension is stripped off
					if(isLZOS) {
					    // strip off everything from the first period on (if any) on the Z side
					    int index = fileName.indexOf('.');
					    fileName = index > -1 ? fileName.substring(0, index) : fileName;
					}
					
					// The first collision shows an error and ends the action. Nothing is
					// connected, refreshed or scheduled.
					if(existsInVector(fileName, fileNames)) {
						Shell shell = getShell();
						String message = NLS.bind(ProjectViewResources.online_action_failed, fileName, resource.getName());
						
						MessageDialog.openError(shell, ProjectViewResources.online_action_title, message);
						
						return;
					}
					else
						fileNames.addElement(fileName);
				}
			}
			catch(CoreException ce) {
				ce.printStackTrace();
			}
		}
		
		// Connect the target systems that are not connected yet before
		// the wizard dialog comes up.  Stop if a connection fails or
		// is cancelled by the user.
		Iterator systemsIterator = systems.iterator();
		while(systemsIterator.hasNext())
		{
			IOSImage system = (IOSImage)systemsIterator.next();
			// Any exception from connect() aborts the action, including a connection the user
			// cancelled.
			if(system != null && !system.isConnected())
			{
				try{
					system.connect();                   

				}
				catch(Exception e){
					return;
				}
			}
		}
		
		// Get the participant for the roots and refresh its subscriber
		final SubscriberParticipant participant = LogicalProjectSyncrhonizeParticipant.getParticipant(roots);
		final SubscriberParticipant tmpPart = participant;
		final IResource[] tmpRoots = roots;
		
		IProgressService service = PlatformUI.getWorkbench().getProgressService();
		try {
			// The refresh runs in the UI thread (fork false) and can be cancelled. A TeamException
			// whose severity has the CANCEL bit becomes an InterruptedException, which ends the
			// action silently.
			service.run(false, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						tmpPart.getSubscriber().refresh(tmpRoots, IResource.DEPTH_INFINITE, monitor);
					} 
					catch (TeamException e) {
						if ((e.getStatus().getSeverity() & IStatus.CANCEL) != 0) {
							throw new InterruptedException();
						}
						throw new InvocationTargetException(e);
					} 
					catch (Exception e) {
						throw new InvocationTargetException(e);
					}
				}
			});
		} 
		catch (InvocationTargetException e) {
			IStatus status = null;
			// Only a CoreException cause provides a detailed status; for other causes the dialog
			// gets an error status made from the cause.
			if (e.getTargetException() instanceof CoreException) {
				status = ((CoreException)e.getTargetException()).getStatus();
			} 
			else
				status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.project.navigator", 0, 
						String.valueOf(e.getTargetException()), e.getTargetException());
			ErrorDialog.openError(getShell(), "", e.getLocalizedMessage(), status);
			return;
		} 
		catch (InterruptedException e) {
			return;
		}
		
		IProject[] projects = new IProject[selectedProjects.size()];
		
		for (int i=0; i < selectedProjects.size(); i++) {
			projects[i] = (IProject)selectedProjects.elementAt(i);
		}
		
		// The same rule instance on both jobs makes them run one after the other. The synchronize
		// job is scheduled first, so it finishes before the wizard job reads its result.
		MutexRule rule = new MutexRule();
		SynchronizeJob synchronizeJob = new SynchronizeJob(ProjectViewResources.online_sync_title, participant);
		ShowOnlineWizardDialogJob showOnlineWizardDialogJob = 
			new ShowOnlineWizardDialogJob(ProjectViewResources.online_action_title, projects, roots, participant, synchronizeJob, getShell());
		
		synchronizeJob.setRule(rule);
		showOnlineWizardDialogJob.setRule(rule);
		
		synchronizeJob.schedule();
		showOnlineWizardDialogJob.schedule();
	}
	
	/**
	 * Will return true if the action is enabled.
	 * 
	 * The action is enabled only if every selected object is a project
	 * and every open one of them has the offline project nature. 
	 * @param currentlySelected The objects to check.
	 */
	public boolean getEnabled(Object[] currentlySelected) {
	
		// The return value is ignored; the call only makes sure the registry singleton exists.
		LogicalProjectRegistryFactory.getSingleton();
				
		for(int i = 0; i < currentlySelected.length; i++) {
			if(!(currentlySelected[i] instanceof IProject))
				return false;
			
			IProject project = (IProject)currentlySelected[i];
			
			// Closed projects cannot report natures, so they do not disable the action.
			if(project.isOpen()) {
				// resource is open

				try {
					if(!project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) // if this is not an offline project - logical or sub project
						return false;
				} catch(CoreException ce) {
					ce.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Linear, case-insensitive search over the names already seen in one folder.
	 */
	private boolean existsInVector(String fileName, Vector fileNames) {
		String left = fileName;
		for(int i = 0; i < fileNames.size(); i++) {
			String right1 = (String)fileNames.elementAt(i);
			
			// file names are compared case-insensitively
			if(left.equalsIgnoreCase(right1))
				return true;
		}
		return false;
	}
	
	/**
	 * Creates and opens the online project wizard
	 * @param projects The array of IProject's that are known not to be a duplicate of each others
	 * @param roots The array of IResource's that are under the selected IProject members
	 * @param participant The SubscriberParticipant to handle the uploading
	 */
	public void openWizardDialog(IProject[] projects, IResource[] roots, SubscriberParticipant participant, Shell shell) {
		OnlineProjectWizard wizard = new OnlineProjectWizard(getSelection(), projects, roots, participant);
		wizard.setWindowTitle(ProjectViewResources.online_action_title);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		// Minimum page size is 400 wide by 500 high, in pixels.
		dialog.setMinimumPageSize(400, 500);
		dialog.open();
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		
		// Once disabled, the action keeps ignoring selection changes, and the stored selection is
		// not updated here.
		if(!action.isEnabled())
			return;
		
		if(selection instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection)selection;
			
			action.setEnabled(getEnabled(this.selection.toArray()));
		}
		else {
			this.selection = null;
			action.setEnabled(false);
		}
	}
	
	public IStructuredSelection getSelection() {
		
		return selection;
	}
	
	protected Shell getShell() {
	     return Display.getDefault().getActiveShell();
	}
}
