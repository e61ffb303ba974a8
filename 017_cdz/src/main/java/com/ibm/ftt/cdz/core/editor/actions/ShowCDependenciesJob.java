/*
 * Runs a background job that gathers the dependencies of a C resource chosen in the UI and then
 * shows them in a dialog or a wizard. The constructor swaps the inherited dependency service for
 * MVSGetCDependencies. run() checks the selection, then takes one of two paths: team-repository
 * extraction through fillDependencyStatsForSharedResource, or the host-job path through that
 * service. Both paths fill the inherited dependencyStats, which displayResults passes to the UI on
 * the display thread. The shared-resource helpers turn each logical path into a physical z/OS
 * resource and a display name such as USER.SRC(MEMBER).
 */
package com.ibm.ftt.cdz.core.editor.actions;

import com.ibm.ftt.cdz.core.editor.wizard.ShowCDependenciesWizard;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesDialogFromSystemsView;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ShowCDependenciesJob extends ShowDependenciesJob {

	/**
	 * The selection is read again in run() and is also passed whole to the wizard's init, so the
	 * wizard sees every selected item, not only the one that was queried.
	 */
	private IStructuredSelection _fSelection = null;
	/**
	 * Parent shell for every dialog and wizard opened by displayResults.
	 */
	private Shell _fShell;

	public ShowCDependenciesJob(String name, IStructuredSelection selection, Shell shell) {
		super(name, selection, shell);

		// Replaces the service set up by the superclass, so the non-team branch of run() gets its
		// results from the host-job feedback parser.
		dependencyService= new MVSGetCDependencies(shell);
		
		_fSelection= selection;
		_fShell= shell;
		
	}

	/**
	 * Only the last selected element is queried, because o holds the last item after the loop, and
	 * the results are displayed for that element.
	 */
	protected IStatus run(IProgressMonitor monitor) {
		Vector<?> vdependencyErrors;
		DefaultSyntaxCheckProperties properties;
		
		IStatus status=null;
		Iterator<?> it= _fSelection.iterator();		
		Object o= null;
		Object selected= null;
		// A fresh object for each run, so stats from an earlier run never reach the dialog; the
		// non-team branch replaces it again with the service's own stats.
		dependencyStats= new DependencyStats(); // reset the dependencyStats object to store the statistics of this operation
		boolean propertyGroupAssociated = false;
		
		boolean errorFeedBackSupported = true;
		boolean teamDependenciesSupported = false;
		
		// Every element updates the flags, but o and selected end up holding the last element
		// only. propertyGroupAssociated becomes true if any element has a property group, while
		// errorFeedBackSupported and teamDependenciesSupported keep the value from the last
		// element that set them.
		while (it.hasNext()) {
			o= it.next();
			selected= o;
			
			// The z/OS resource wrapped inside is what the property-group, team and dependency
			// calls receive; selected still holds the wrapper so that displayResults can match
			// MVSFileResource.
			if (o instanceof MVSFileResource) {
				o = ((MVSFileResource)o).getZOSResource();	
			}
			if(PropertyGroupUtilities.hasPropertyGroup(o)){
				propertyGroupAssociated = true;
				errorFeedBackSupported = this.isSupportErrorFeedbackSelected(o);
			}
			
		    if(TeamRepositoryUtils.isShared(o)) {
		    	
		    	teamDependenciesSupported = this.isTeamExtractDependenciesSupported(o);
		      }
			
		}
		
		// Team-supported extraction needs neither a property group nor error feedback, so each of
		// these two checks is skipped when teamDependenciesSupported is true.
		if (!propertyGroupAssociated && ! teamDependenciesSupported) {
			// property group isnt there and dependencies are not supported by the team repository
			return new Status( IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null);
		}
		
		if (!errorFeedBackSupported && ! teamDependenciesSupported) {
			// error feedback isnt selected and dependencies are not supported by the team repository
			return new Status( IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message, null);
		}
		
		
		try {
			if (teamDependenciesSupported) {
				IPath[] vdependencyPaths = TeamRepositoryUtils.extractDependencies(o);
				fillDependencyStatsForSharedResource(o, vdependencyPaths);
			}
			else {
				// The properties built from the resource's property group drive the host job whose
				// feedback MVSGetCDependencies parses.
				properties = fSyntaxUtil.populatePropertiesObject(o);
				dependencies = dependencyService.getDependencies(o, properties, monitor); // set the dependency object in this fJOB
				dependencyStats = dependencyService.getDependencyStats(); // get the object that provides statistics about the dependency operation
			}
		}
		catch (OperationFailedException e) {
			// Every failure ends the job with the exception's own status, so nothing is displayed.
			// Only a CANCEL severity also shows a warning, and message is copied into a final
			// local so the anonymous Runnable can read it.
			status = e.getStatus();
			final String message = e.getMessage();
			// warn the user if the operation has been cancelled
			if (status.getSeverity()== IStatus.CANCEL) {
				// syncExec runs the dialog on the UI thread, because this job runs on a background
				// thread.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, message);                                
	                }
                });
			}
			return status;
		}
		
		vdependencyErrors= dependencyStats.getErrorMessagesForDependencies();
		if (vdependencyErrors.size() > 0) {
			// The messages are joined with a newline after each one, so ["A", "B"] gives "A\nB\n".
			// The ERROR status is still returned after the results are shown.
			String messageText = "";
			for(int i=0; i < vdependencyErrors.size(); i++) {
				messageText += (String)vdependencyErrors.elementAt(i) + "\n";
			}
			status= new Status( IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, messageText, null);
		}
		
		final Object obj = selected;
		
		monitor.worked(8000);
		
		// Results are opened on the UI thread; syncExec blocks until the dialog or wizard returns,
		// so the job's status is returned only after the user closes it.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				displayResults(obj);
			}
		});
		
		// A null status here means no exception and no dependency error messages.
		if (status == null) {
			status=  Status.OK_STATUS;
		}
		return status;			
	}
	
	/**
	 * Display the result from getting the dependencies.
	 * @param obj, the object selected
	 */
	private void displayResults(Object obj) {
        // Systems-view resources always get the plain dialog. Logical resources choose by the host
        // configuration type of the first system: zero opens ShowCDependenciesWizard, any other
        // value opens the dialog.
        if (obj instanceof MVSFileResource) {
			String resourceSelected=((MVSFileResource)obj).getName();
			ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected );
			dependencyDlg.open();
		} else if (obj instanceof ILZOSResource) {
			// use hostConfigurationType attribute to decide if the dialog or the wizard should be used
			IOSImage[] systems = ((ILZOSResource)obj).getSubProject().getSystems(); 
			IOSImage system;
			// When the subproject reports no systems, the error is logged and nothing is shown to
			// the user.
			if (systems != null) {
				 system = systems[0] ;
			}else {
				SystemBasePlugin.logError(this.getClass() + "#displayResults() -- system is null.");
				system = null;
			}
			if ( system != null) {
				int hostConfigurationType = system.getHostConfigurationType();
		
				if (hostConfigurationType != 0) {
					String resourceSelected=((ILZOSResource)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected );
					dependencyDlg.open();
					
				} 				
				else {
					ShowCDependenciesWizard dependencyWiz= new ShowCDependenciesWizard();
					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
					dependencyWiz.setDependencyStats(dependencyStats);
					WizardDialog dialog = new WizardDialog(_fShell,dependencyWiz);
	
					dialog.open();
				}	
			}
		} else if (obj instanceof ILZOSSubProject) {
			IOSImage[] systems = ((ILZOSSubProject)obj).getSystems(); 
			IOSImage system;
			if (systems != null) {
				 system = systems[0] ;
			}else {
				SystemBasePlugin.logError(this.getClass() + "#displayResults() -- system is null.");
				system = null;
			}
			if ( system != null) {
				// Reads the same first system again through getSystems(), so this is the same
				// value as system.
				int hostConfigurationType = ((ILZOSSubProject)obj).getSystems()[0].getHostConfigurationType();
		
				if (hostConfigurationType != 0) {
					String resourceSelected=((ILZOSSubProject)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected );
					dependencyDlg.open();
					
				} 				
				else {
					ShowCDependenciesWizard dependencyWiz= new ShowCDependenciesWizard();
					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
					dependencyWiz.setDependencyStats(dependencyStats);
					WizardDialog dialog = new WizardDialog(_fShell,dependencyWiz);
	
					dialog.open();
				}	
			}
		} else {
			// Any other selection type is logged and the computed stats are not shown.
			SystemBasePlugin.logError(this.getClass() + "#displayResults -- Unknown resource type: " + obj  );
		}
	}

	/**
	 * Fills the dependency stats assuming we have a shared resource.
	 * 
	 * @param resource
	 * @param vdependencyPaths
	 */
	protected void fillDependencyStatsForSharedResource(Object resource, IPath[] vdependencyPaths) {
	
		// Stays null when the resource is neither a subproject nor a remote resource, and that
		// null is still passed to every lookup below.
		String systemName = null;
		IPhysicalResource physicalResource;
		Vector<IPath> paths = new Vector<IPath>();
		
		// Containers contribute the paths of every cbl, pli or c file they hold, at any depth.
		if (resource instanceof ILogicalContainer) {
			// get the paths from all members of the ILogicalContainer
			paths.addAll(getPathsFromLogicalContainer((ILogicalContainer)resource));
		}
		else if  (resource instanceof ILogicalFile) {
			// A single file contributes its own path. The team paths are added after it, so the
			// selected file is listed first among the dependencies.
			paths.add(((ILogicalFile)resource).getFullPath());
		}
		else
			SystemBasePlugin.logError(this.getClass() + "#fillDependencyStatsForSharedResource -- Only shared logical resources are supported: " + resource);
		
		// append the dependency paths from the team repository.
		if (vdependencyPaths != null) {
			for(int i = 0; i < vdependencyPaths.length; i++) {
				paths.add(vdependencyPaths[i]);
			}
		}
	
		if (resource instanceof ILZOSSubProject) {
			systemName = ((ILZOSSubProject)resource).getSystem().getName();
		}
		else if (resource instanceof IRemoteResource) {
			systemName = ((IRemoteResource)resource).getSystem().getName();
		}
		else
			SystemBasePlugin.logError(this.getClass() + "#fillDependencyStatsForSharedResource -- Only shared logical resources are supported: " + resource);
		
		// Paths are resolved in insertion order: the selected resource's own paths first, then the
		// team-repository dependencies.
		for(int i = 0; i < paths.size(); i++) {
			IPath path = paths.elementAt(i);
			physicalResource = getIPhysicalResourceFromPath(systemName, path);
			loadDependencyStatsFromIPhysical(physicalResource, path);
		}
		
	} 
	
	
	/**
	 * Returns true only when there is at least one team proxy and every proxy reports TEAM support
	 * for GET_DEPENDENCIES. The first proxy without it stops the loop with false, and an empty
	 * proxy array also gives false.
	 */
	private boolean isTeamExtractDependenciesSupported(Object o) {
		
		boolean isTeamExtractDependenciesSupported = false;

		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxies(o);
		for(int i=0; i < proxies.length; i++) {
			ITeamProxy proxy = proxies[i];
			int operationSupportType = proxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GET_DEPENDENCIES);
			if (operationSupportType == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) {
				isTeamExtractDependenciesSupported = true;
			}
			else {
				isTeamExtractDependenciesSupported = false;
				break;
			}
		}
		
		return isTeamExtractDependenciesSupported;
	}
	
	/**
	 * A null physicalResource (lookup failed) is still recorded, and because null fails the
	 * instanceof test it takes the sequential-data-set naming branch.
	 */
	protected void loadDependencyStatsFromIPhysical(IPhysicalResource physicalResource, IPath path) {
		DependencyPackage currentDependencyPackage;
		String datasetName;

		// Load the dependency stats
		dependencyStats.addToDependenciesInWorkspaceAsResource(physicalResource);

		if (physicalResource instanceof ZOSDataSetMember) {// its a pds member
			// For a member path such as /p/USER.SRC/MEMBER.c, removing the extension gives
			// /p/USER.SRC/MEMBER. The member is MEMBER, the parent segment is USER.SRC, and the
			// name becomes USER.SRC(MEMBER).
			IPath datasetPath = path.removeFileExtension().removeLastSegments(1);
			String fMemberName = path.removeFileExtension().lastSegment();				
			String fDatasetName = datasetPath.lastSegment();				

			datasetName = fDatasetName + "(" + fMemberName + ")";
		}
		else { // its a PS
			// For a sequential data set such as /p/USER.SEQ.c, dropping the last extension leaves
			// USER.SEQ as the name.
			String fDatasetName = path.removeFileExtension().lastSegment();			
			datasetName = fDatasetName;
		}

		dependencyStats.addToDependenciesInWorkspaceAsString(datasetName);

		currentDependencyPackage= new DependencyPackage();
		currentDependencyPackage.setDependencyFilePhysicalResource(physicalResource);
		currentDependencyPackage.setDependencyFileInWorkspaceAsString(datasetName);

		dependencyStats.addToDependencyPackages(currentDependencyPackage);
	}
	
	/**
	 * Walks nested containers depth-first, so files inside a subfolder appear where that subfolder
	 * sits among its siblings.
	 */
	protected Vector<IPath> getPathsFromLogicalContainer(ILogicalContainer resource) {
        Vector<IPath> paths = new Vector<IPath>();
	
		IAdaptable[] members = resource.members();
		for(int j = 0; j < members.length; j++) {
			if (members[j] instanceof ILogicalContainer) {
				paths.addAll(getPathsFromLogicalContainer((ILogicalContainer)members[j]));
			}
			else {
				// Every member that is not a container is cast to ILogicalFile.
				ILogicalFile lFile = ((ILogicalFile)members[j]);
				// Only files with the extension cbl, pli or c are collected.
				if ("cbl".equalsIgnoreCase(lFile.getFileExtension()) || "pli".equalsIgnoreCase(lFile.getFileExtension()) || "c".equalsIgnoreCase(lFile.getFileExtension()))				
				paths.add(lFile.getFullPath());		
			}
		}
		
		return paths;
	}
	
	/**
	 * The last segment is used as the member name and the segment before it as the data set name,
	 * with the extension kept. For /p/USER.SRC/MEMBER.c this gives data set USER.SRC and member
	 * MEMBER.c on the given system.
	 */
	protected IPhysicalResource getIPhysicalResourceFromPath(String systemName, IPath path) {
		IPhysicalResource retval = null;
		
		IPath datasetPath = path.removeLastSegments(1);
		
		String fMemberName= path.lastSegment();
		String fDatasetName= datasetPath.lastSegment();
		
		IPhysicalResource physicalResource=null;
		IZOSResourceIdentifier identifier= ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		((ZOSResourceIdentifier)identifier).setDataSetName(fDatasetName);
		((ZOSResourceIdentifier)identifier).setMemberName(fMemberName);
		((ZOSResourceIdentifier)identifier).setSystem(systemName);
		
		// The z/OS finder resolves the identifier. Its result, including null, is returned
		// unchanged.
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		physicalResource= finder.findPhysicalResource(identifier);
		retval = physicalResource;
	
		return retval;
	}

}
