/*
 * Computes the dependencies of the last selected resource as a background job and shows them in a
 * dialog or wizard. run scans the selection for property-group and team-support flags, then takes
 * one of two paths. On the first, a team repository extracts dependency paths, which
 * fillDependencyStatsForSharedResource turns into physical resources through
 * getIPhysicalResourceFromPath and loadDependencyStatsFromIPhysical. On the second, the C
 * dependency service set in the constructor computes them from syntax-check properties. Both paths
 * leave their results in the inherited dependencyStats, which displayResults reads on the UI
 * thread after the work ends, together with the selection and shell stored here.
 */
package com.ibm.ftt.cdz.core.editor.actions;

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
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesDialogFromSystemsView;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesWizard;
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
	 * Kept so run can iterate the selection and the wizard in displayResults can be initialised
	 * with it.
	 */
	private IStructuredSelection _fSelection = null;
	/**
	 * Parent shell for the results dialog and wizard.
	 */
	private Shell _fShell;
	
	public ShowCDependenciesJob(String name, IStructuredSelection selection, Shell shell) {
		super(name, selection, shell);
		
		// Assigns the inherited service used by the non-team branch of run, so that branch gets
		// its dependencies from MVSGetCDependencies.
		dependencyService = new MVSGetCDependencies(shell);
		this._fSelection = selection;
		this._fShell = shell;
	}
	
	/**
	 * The loop leaves selectedResource pointing at the last selected element, and the flags come
	 * from the last element that matched each check. The results dialog is built from that last
	 * element too.
	 */
	protected IStatus run(IProgressMonitor monitor) {
		IStatus status = null;
		Iterator it = _fSelection.iterator();
		Object selectedResource = null;
		Object selected = null;
		// A fresh stats object for each run, so the team path fills an empty one; the service path
		// later replaces it with the service's own stats.
		dependencyStats = new DependencyStats();
		boolean hasPropertyGroup = false;
		// Starts true so that, without any property group, only the missing-group check below can
		// fail.
		boolean supportErrorFeedback = true;
		boolean isTeamExtractDependenciesSupported = false;

		// the last selected resource is the one whose dependencies are computed
		while (it.hasNext()) {
			selectedResource = it.next();
			selected = selectedResource;
			// An MVSFileResource is unwrapped to its z/OS resource for the checks and the
			// dependency call, while selected keeps the original object for displayResults.
			if (selectedResource instanceof MVSFileResource) {
				selectedResource = ((MVSFileResource) selectedResource).getZOSResource();
			}
			
			if (PropertyGroupUtilities.hasPropertyGroup(selectedResource)) {
				hasPropertyGroup = true;
				supportErrorFeedback = isSupportErrorFeedbackSelected(selectedResource);
			}
	  
			if (TeamRepositoryUtils.isShared(selectedResource)) {
				isTeamExtractDependenciesSupported = isTeamExtractDependenciesSupported(selectedResource);
			}
		} 
		// A missing property group only matters when the team cannot supply dependencies; with
		// team support, both this check and the next are skipped.
		if (!hasPropertyGroup && !isTeamExtractDependenciesSupported) {
			return new Status(IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null); //$NON-NLS-1$
		}
		
		if (!supportErrorFeedback && !isTeamExtractDependenciesSupported) {
			return new Status(IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message, null); //$NON-NLS-1$
		}
		
		try {	
			// Team extraction takes priority over the syntax-check service whenever the last
			// shared element supports it.
			if (isTeamExtractDependenciesSupported) {
				IPath[] vdependencyPaths = TeamRepositoryUtils.extractDependencies(selectedResource);
				
				//--------------------------------------------------------------------------------------
				// load dependency stats from vdependencyPaths
				//--------------------------------------------------------------------------------------
				fillDependencyStatsForSharedResource(selectedResource, vdependencyPaths);
			} else {
								
				// Builds syntax-check properties for the resource, then reads back the stats the
				// service filled during getDependencies.
				DefaultSyntaxCheckProperties properties = fSyntaxUtil.populatePropertiesObject(selectedResource);
				
				dependencies = dependencyService.getDependencies(selectedResource, properties, monitor);
				dependencyStats = dependencyService.getDependencyStats();
			}
			
		} catch (final OperationFailedException e) {
			// Any failure ends the job with the exception's status and shows no results; only a
			// cancel also warns the user, through syncExec because the job runs off the UI thread.
			status = e.getStatus();
			
			final String message = e.getMessage();
			if (status.getSeverity() == IStatus.CANCEL) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, message);
					}
				});
			} 
					
			return status;
		}
 
		Vector vdependencyErrors = dependencyStats.getErrorMessagesForDependencies();

		// Each message is followed by a newline, so errors "A" and "B" give "A\nB\n"; the status
		// becomes an error, but the results are still displayed below.
		if (vdependencyErrors.size() > 0) {
			String messageText = ""; //$NON-NLS-1$
			for (int i = 0; i < vdependencyErrors.size(); i++) {
				messageText += (String) vdependencyErrors.elementAt(i) + "\n";
			}
			
			status = new Status(IStatus.ERROR, "com.ibm.ftt.cdz.core.editor.actions", 99, messageText, null);//$NON-NLS-1$
		}
		
		final Object obj = selected;
		monitor.worked(8000);
		// syncExec runs displayResults on the UI thread and waits for it to return before the
		// final status is chosen.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				displayResults(obj);
			}
		});
		
		// Neither a failure nor any dependency error means success.
		if (status == null) status = Status.OK_STATUS;
	
		return status;
	}
	
	/**
	 * Picks the view by the type of the original selected object. An MVSFileResource always gets
	 * the dialog, while logical resources and subprojects go by the host configuration type of
	 * their first system. Unknown types are only logged.
	 */
	private void displayResults(Object obj) {
		if (obj instanceof MVSFileResource) {
			String resourceSelected = ((MVSFileResource)obj).getName();
			ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected);
			dependencyDlg.open();
		}
		
		else if (obj instanceof ILZOSResource) {
			// The system comes from the resource's subproject; a null array is logged and nothing
			// is shown.
			IOSImage[] systems = ((ILZOSResource) obj).getSubProject().getSystems();
			IOSImage system = null;
			if (systems != null) {
				system = systems[0];
			} else
			{
			    SystemBasePlugin.logError(this.getClass() + "#displayResults() -- system is null.");			    
			}
			if (system != null) {
				int hostConfigurationType = system.getHostConfigurationType();
				// host configuration type 0 is shown in the wizard, all others in the dialog
				if (hostConfigurationType != 0) {
					String resourceSelected = ((ILZOSResource)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected);
					dependencyDlg.open();				
				} else {
					ShowDependenciesWizard dependencyWiz = new ShowDependenciesWizard();		
					// The wizard is initialised with the whole selection, not just the resource
					// whose dependencies were computed.
					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
					dependencyWiz.setDependencyStats(dependencyStats);
					WizardDialog dialog = new WizardDialog(_fShell, dependencyWiz);
					dialog.open();
				} 
			}
		}
		
		else if (obj instanceof ILZOSSubProject) {
			IOSImage[] systems = ((ILZOSSubProject) obj).getSystems();
			IOSImage system = null;
			if (systems != null) {
				system = systems[0];
			} else
			{
			    SystemBasePlugin.logError(this.getClass() + "#displayResults() -- system is null.");			    
			}
			if (system != null) {
			
				// Same choice as for a logical resource, made on the subproject's own first
				// system.
				int hostConfigurationType = ((ILZOSSubProject) obj).getSystems()[0].getHostConfigurationType();
				if (hostConfigurationType != 0) {
					String resourceSelected = ((ILZOSSubProject)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats, resourceSelected);
					dependencyDlg.open();				
				} else {
	 				ShowDependenciesWizard dependencyWiz = new ShowDependenciesWizard();		
							dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
							dependencyWiz.setDependencyStats(dependencyStats);
							WizardDialog dialog = new WizardDialog(_fShell, dependencyWiz);
							dialog.open();
				}
			
			}
		}
		
		else {
			SystemBasePlugin.logError(this.getClass() + "#displayResults -- Unknown resource type: " + obj);
		}		
	}
	
	/**
	 * Lists the shared resource's own paths first and the extracted dependency paths after them,
	 * then resolves each path on the resource's system and records it, so the stats keep that
	 * order. A resource that is neither a container nor a file contributes nothing of its own, but
	 * its dependencies are still loaded.
	 */
	protected void fillDependencyStatsForSharedResource(Object resource, IPath[] vdependencyPaths) {
		String systemName = null;
		Vector<IPath> v = new Vector<IPath>();
			
		if (resource instanceof ILogicalContainer) {
			// A container adds only its .cbl, .pli and .c files, searched recursively.
			v.addAll(getPathsFromLogicalContainer((ILogicalContainer) resource));
		}
		
		else if (resource instanceof ILogicalFile) {
			v.add(((ILogicalFile)resource).getFullPath());
		}
		
		else {
			SystemBasePlugin.logError(this.getClass() + "#fillDependencyStatsForSharedResource -- Only shared logical resources are supported: " + resource);
		}				
		
		// A null result from the team extraction adds no dependencies.
		if (vdependencyPaths != null) {
			for (int i = 0; i < vdependencyPaths.length; i++) {
				v.add(vdependencyPaths[i]);
			}
		}

		// If the resource is neither type, systemName stays null and is still passed to the lookup
		// below.
		if (resource instanceof ILZOSSubProject) {
			systemName = ((ILZOSSubProject)resource).getSystem().getName();
		} else if (resource instanceof IRemoteResource) {
			systemName = ((IRemoteResource)resource).getSystem().getName();
		} else {
			SystemBasePlugin.logError(this.getClass() + "#fillDependencyStatsForSharedResource -- Only shared logical resources are supported: " + resource);			
		}
	
		for (int i = 0; i < v.size(); i++) {
			IPath p = v.elementAt(i);
			IPhysicalResource physicalResource = getIPhysicalResourceFromPath(systemName, p);
			
			//----------------------------------------------------------------------------
			// fill DependencyStats object
			//----------------------------------------------------------------------------
			loadDependencyStatsFromIPhysical(physicalResource, p);
		}
	
		
		
	}
	
	/**
	 * Returns true only when every team proxy reports TEAM support for getting dependencies; a
	 * single other answer stops the loop with false, and having no proxies at all also gives
	 * false.
	 */
	private boolean isTeamExtractDependenciesSupported(Object obj) {
		boolean isTeamExtractDependenciesSupported = false;
		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxies(obj);
		for (int i = 0; i < proxies.length; i++) {
			if (proxies[i].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GET_DEPENDENCIES) != ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) {
				isTeamExtractDependenciesSupported = false;
				break;
			} else {
				isTeamExtractDependenciesSupported = true;
			}
		}
		return isTeamExtractDependenciesSupported;
	}
	
	/**
	 * Records one dependency as a resource, a display name and a package holding both. A member
	 * path such as /proj/USER.SRC/HELLO.c becomes USER.SRC(HELLO); any other path gives its last
	 * segment without extension, so /proj/USER.DATA.c becomes USER.DATA. A null resource takes the
	 * else branch.
	 */
	protected void loadDependencyStatsFromIPhysical(IPhysicalResource physicalResource, IPath p) {
		
		dependencyStats.addToDependenciesInWorkspaceAsResource(physicalResource);
		IPath datasetPath;
		String datasetName, fMemberName, fDatasetName;
		if (physicalResource instanceof ZOSDataSetMember) {
			datasetPath = p.removeFileExtension().removeLastSegments(1);
			fMemberName = p.removeFileExtension().lastSegment();
			fDatasetName = datasetPath.lastSegment();
			datasetName = fDatasetName + "(" + fMemberName +")";
		} else {
			fDatasetName = p.removeFileExtension().lastSegment();
			datasetName = fDatasetName;
		}
		dependencyStats.addToDependenciesInWorkspaceAsString(datasetName);
		DependencyPackage currentDependencyPackage = new DependencyPackage();
		currentDependencyPackage.setDependencyFilePhysicalResource(physicalResource);
		currentDependencyPackage.setDependencyFileInWorkspaceAsString(datasetName);
		dependencyStats.addToDependencyPackages(currentDependencyPackage);
		
	}
	
	/**
	 * Walks members depth-first, keeping member order. The comparison ignores case, so HELLO.C
	 * matches, and a file without an extension is skipped. Any member that is not a container is
	 * cast to ILogicalFile.
	 */
	protected Vector<IPath> getPathsFromLogicalContainer(ILogicalContainer resource) {
		
		Vector<IPath> v = new Vector<IPath>();
		IAdaptable[] dslist = resource.members();
			
		for (int j = 0; j < dslist.length; j++) {
			if (dslist[j] instanceof ILogicalContainer) {
				v.addAll(getPathsFromLogicalContainer((ILogicalContainer) dslist[j]));
			} else {
				ILogicalFile lFile = (ILogicalFile) dslist[j];
				if ("cbl".equalsIgnoreCase(lFile.getFileExtension()) || "pli".equalsIgnoreCase(lFile.getFileExtension()) || "c".equalsIgnoreCase(lFile.getFileExtension())) {
					v.add(lFile.getFullPath());
				}
			}
		}

		return v;
	}
	
	/**
	 * Builds a z/OS identifier from the last two path segments and asks the "zos" finder for it.
	 * For /proj/USER.SRC/HELLO.c, the dataset is USER.SRC and the member is HELLO.c, keeping the
	 * extension; the finder's result is returned as is.
	 */
	protected IPhysicalResource getIPhysicalResourceFromPath(String systemName, IPath p) {
		
		IPhysicalResource retval = null;
	
		IPath p2 = p.removeLastSegments(1);

		String fMemberName = p.lastSegment();
		String fDatasetName = p2.lastSegment();
		
		IPhysicalResource physicalResource = null;
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		((ZOSResourceIdentifier)identifier).setDataSetName(fDatasetName);
		((ZOSResourceIdentifier)identifier).setMemberName(fMemberName);
		((ZOSResourceIdentifier)identifier).setSystem(systemName);

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		physicalResource = finder.findPhysicalResource(identifier);
		
		retval = physicalResource;
		
		return retval;
	}
	
	
}
