/*
 * Runs a user-visible job that syntax-checks a remote logical resource on the local machine. run
 * first requires a property group and the error-feedback setting. It then gets a workspace file
 * for the resource, which is the edited file, a download or the offline copy, and tags that file
 * with the logical resource. Online, a dependencies dialog lets the user cancel, go on, or refresh
 * the dependency list, which is stored in resource properties before required files are
 * downloaded. Offline, performPseudoSOSIForOfflineEditing shows a similar dialog and rewrites
 * cached copies. Finally, populateLocalCompileOptions builds the options, and a null result skips
 * the check.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.CheckDependenciesMessageDialog;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class RemoteLocalSyntaxJob extends Job {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2015 All rights reserved."+ //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Raw object handed to the constructor; only an IAbstractResource whose isLogical() is true
	 * gets past the property-group check in run.
	 */
	Object _fResourceToSyntaxCheck = null;
	
	/**
	 * Optional workspace file already open for editing; when non-null, run uses it instead of
	 * downloading the remote file.
	 */
	IResource _fileEdited;
	
	/**
	 * Build utility looked up with the key "zos"; it decides the language, compile options,
	 * preprocessor options and environment variables.
	 */
	protected IBuildUtil _fBuildUtil = null;
	
	
	/**
	 * Set in run only when the resource is logical; it stays null otherwise, and later adapter
	 * lookups and property reads use it.
	 */
	private IAbstractResource _fLogicalResourceToSyntaxCheck = null;

	/**
	 * Kept as a field because it is built on the job thread, opened inside a syncExec runnable,
	 * and its getSelection() is read afterwards.
	 */
	protected CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;

	/**
	 * Starts at 1, which equals MessageDialog.CANCEL, and is overwritten by the UI-thread runnable
	 * that opens the dependencies dialog; run reads it only when the resource is online.
	 */
	private int dialogStatus = 1;

	/**
	 * Refresh time read from the syntax checker; after a user-requested refresh it is replaced by
	 * the current time and saved with the dependencies.
	 */
	protected String lastRefreshTimeStamp;

	/**
	 * Selection taken from the dependencies dialog after OK; the value 1 means the user asked to
	 * refresh the dependencies.
	 */
	private int uiSelection = 0;
	
	/**
	 * fResource, fMonitor and fRoot are assigned in run just before the syntax check.
	 */
	protected IResource fResource;

	protected String fRoot;

	protected IProgressMonitor fMonitor;

	/**
	 * Evaluated during construction, so an active workbench window must exist when the job is
	 * created; this shell is the parent of the online dependencies dialog.
	 */
	protected Shell shell = PlatformUI.getWorkbench()
	.getActiveWorkbenchWindow().getShell();
	
	protected String fPostParms;

	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();	

	protected ServicesUtil fServicesUtil = new ServicesUtil();
	
	/**
	 * Checker obtained from the factory under the key "remoteLocal"; run casts it to
	 * ZOSRemoteLocalSyntaxChecker, so the factory must return that type for this key.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal"); //$NON-NLS-1$
	/**
	 * Common constant when it is a empty string
	 */
	public static final String EMPTY = ""; //$NON-NLS-1$
	/**
	 * Common constant for a single space
	 */
	public static final String SINGLE_SPACE = " "; //$NON-NLS-1$
	
	/**
	 * Represent special JCL error code returned
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	/**
	 * Represent special Abend JCL error code returned
	 */
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;

	
	/**
	 * Constructor
	 * @param jobTitle
	 * @param resourceToSyntaxCheck
	 */
	public RemoteLocalSyntaxJob(String jobTitle, 
			Object resourceToSyntaxCheck) {
		// Delegates with a null edited resource, so run downloads the file rather than reusing an
		// editor's copy.
		this(jobTitle,resourceToSyntaxCheck,null);		
	}

	/**
	 * Constructor
	 * @param jobTitle
	 * @param resourceToSyntaxCheck
	 * @param editedResource
	 */
	public RemoteLocalSyntaxJob(
			String jobTitle, 
			Object resourceToSyntaxCheck,
			IResource editedResource) {
		super(jobTitle);		
		_fResourceToSyntaxCheck = resourceToSyntaxCheck;
		// Marks the job as user-initiated in the Eclipse Jobs API, so its progress is shown to the
		// user.
		setUser(true);			
		_fileEdited = editedResource;
		// The build utility is fixed at construction; both run and populateLocalCompileOptions
		// depend on it.
		_fBuildUtil = Activator.getBuildUtil("zos"); //$NON-NLS-1$
	}

	/**
	 * Returns OK both on success and on most user cancellations. ERROR or CANCEL statuses come
	 * from download, property, dependency-fetch and late-cancellation failures. A null
	 * compile-options result skips the syntax check and still returns OK.
	 */
	protected IStatus run(IProgressMonitor monitor)  {
		IStatus status = null;
		IResource remotefile = null;

		// Total work is 10000 units; half is reported once the dependency phase ends, and the rest
		// is not reported before done().
		monitor.beginTask(ProjectsActionsResources.LocalSyntaxCheckOfRemoteFile_Task, 10000);

		boolean hasPropertyGroup = false;

		boolean supportErrorFeedback = true;
		
		String systemName = ""; //$NON-NLS-1$
		String name = ""; //$NON-NLS-1$
  		
		// Only logical abstract resources get a name, system name and property-group check; any
		// other object leaves hasPropertyGroup false and ends in the missing-property-group
		// dialog.
		if (_fResourceToSyntaxCheck instanceof IAbstractResource) {
			if (((IAbstractResource)_fResourceToSyntaxCheck).isLogical()) {							
				_fLogicalResourceToSyntaxCheck = (IAbstractResource)_fResourceToSyntaxCheck;
				name = _fLogicalResourceToSyntaxCheck.getName();
	  		    
				// Locate the OS Image that this resource is associated with
				IOSImage osImage = Platform.getAdapterManager().getAdapter(_fLogicalResourceToSyntaxCheck, IOSImage.class);
				systemName = osImage.getName();
															
				if(PropertyGroupUtilities.hasPropertyGroup(_fLogicalResourceToSyntaxCheck)) {
					hasPropertyGroup = true;
					// Error feedback is only consulted when a property group exists; without one
					// the default true is never used because run returns first.
					supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(_fLogicalResourceToSyntaxCheck);
				}
				
			}
		}
	
		// Shows the missing-property-group dialog on the UI thread and waits for it. It then
		// returns a status of severity OK with code 99 that carries the message.
		if(!hasPropertyGroup) {
						
			status = new Status(IStatus.OK, "com.ibm.ftt.projects.zos", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null);				
						
			// Locals are copied into final variables because the anonymous Runnable can only
			// capture final values.
			final String sysName = systemName;
			final Object logicalResource = _fLogicalResourceToSyntaxCheck;			
			final String [] labels = new String [] { IDialogConstants.OK_LABEL };
			final Object[] nameArgs = new Object[] {name};

			Display.getDefault().syncExec(new Runnable() { public void run() {
				PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(
						Display.getDefault().getActiveShell(),
						PropertyUIResources.MissingPropertyGroupTitle, null,
						NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, nameArgs),
						MessageDialog.ERROR, labels, 2, 
						sysName, 
						logicalResource
				);
		
				messageDialog.open();				
			}});
			
			return status;
		
		}
		
		// Without the error-feedback option the job stops here with an ERROR status and no dialog.
		if(!supportErrorFeedback) {
			return (new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos", 99, ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message, null));
		}				
			
		// Locate the remote resource.  If it is online, then check dependencies by default
		IPhysicalResource physicalResource = Platform.getAdapterManager().getAdapter(_fLogicalResourceToSyntaxCheck, IPhysicalResource.class);
		// A non-null physical adapter is what makes the resource count as online for the rest of
		// run.
		final boolean online = physicalResource != null;
		
		IResource localResourceForUnicode = null;
		if (online){
			// In the online case the physical resource is assumed to be a ZOSResourceImpl; any
			// other type would fail this cast.
			ZOSResourceImpl zosPhysicalResource = (ZOSResourceImpl) physicalResource;
			try{
				// Fetch an ASCII copy as well when editing files with control codes is enabled
				if (ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled() ){
					// The ASCII copy is fetched only when editing files with control codes is
					// enabled; it gets the same session property below.
					localResourceForUnicode =  ((ZOSResourceImpl) physicalResource).getMvsResource().getFileAscii(new NullProgressMonitor(), _fLogicalResourceToSyntaxCheck);
				}
				// A file already open for editing takes precedence over a fresh download.
				if (_fileEdited != null)
				remotefile = _fileEdited;
				else
					remotefile = zosPhysicalResource.getMvsResource().getFile(new NullProgressMonitor(), _fLogicalResourceToSyntaxCheck);
			}catch (RemoteFileException e1) {						
				// Each download failure is logged and returned at once. RemoteFileException and IO
				// problems give ERROR, InterruptedException gives CANCEL, and CoreException
				// returns its own status.
				status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.actions", -1, e1.getMessage(), e1); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - RemoteFileException while doing a getFile()" + e1,  "com.ibm.ftt.ui.projects.actions", e1); //$NON-NLS-1$ //$NON-NLS-2$
				return status;
			}catch (InterruptedException e1) {
				status = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", -1, e1.getMessage(), e1); //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - RInterruptedException while doing a getFile()" + e1,  "com.ibm.ftt.ui.projects.actions", e1); //$NON-NLS-1$ //$NON-NLS-2$
				return status;
			}
			catch (UnsupportedEncodingException e) {
				LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - UnsupportedEncodingException while doing a getFile()" + e,  "com.ibm.ftt.ui.projects.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return new Status(IStatus.ERROR, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - CoreException while doing a getFile()" + e,  "com.ibm.ftt.ui.projects.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return e.getStatus();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - IOException while doing a getFile()" + e,  "com.ibm.ftt.ui.projects.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return new Status(IStatus.ERROR, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
			}
			
		}
		
		else  {
			
			// Offline path: when the physical adapter is a ZResource, its referent workspace
			// resource becomes the file to check.
			physicalResource = Platform.getAdapterManager().getAdapter(_fLogicalResourceToSyntaxCheck, IPhysicalResource.class);
			if (physicalResource instanceof ZResource) {
				remotefile = ((ZResource)physicalResource).getReferent();
			} // end if ZResource
			
		} // end if offline
		
		// For REMOTE Local and OFFLINE:  ensure that the persistent property is set on the original file
		try {
			// The session property links the workspace file, and the ASCII copy when present, back
			// to the logical resource for later steps that only see the IResource.
			remotefile.setSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE, _fLogicalResourceToSyntaxCheck);
			if (localResourceForUnicode != null){
				localResourceForUnicode.setSessionProperty(ILogicalConstantsWithoutProjects.ZOS_LOGICAL_RESOURCE, _fLogicalResourceToSyntaxCheck);
			}
		} catch (CoreException e) {
			status = e.getStatus();
			LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.run() - CoreException while setting the persistent property" + e,  "com.ibm.ftt.ui.projects.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
			return status;
		}

		// **** It's online/remote, check dependencies and refresh if the user wants to
		if(online) {
			
			try { 
				String currentDependencies;
				// Current dependencies and refresh time come from the syntax checker for the
				// downloaded file.
				currentDependencies = ((ZOSRemoteLocalSyntaxChecker) syntaxChecker).getCompileDependencies(remotefile);
				lastRefreshTimeStamp = ((ZOSRemoteLocalSyntaxChecker) syntaxChecker).getLastRefreshTimeStamp(remotefile);
					
				// An empty or single-space dependency string is treated as no dependencies, so the
				// dialog is built in its error form with message2 instead of showing a list.
				if (currentDependencies.equalsIgnoreCase(EMPTY) || currentDependencies.equals(SINGLE_SPACE)) {
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell,
							ProjectsActionsResources.CheckDependenciesMessageDialog_message2, MessageDialog.ERROR, false);
					}
				else 
				{
					// With dependencies present, the dialog shows them as details and shows the
					// last refresh time only when one is known.
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
					if (lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals(EMPTY))
						checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
					checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);


				}
			} catch (CoreException e) {
				status = e.getStatus();
				return status;
			}
			// The dialog must be opened on the UI thread; syncExec blocks the job until the user
			// closes it, so dialogStatus is set before the next line reads it.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if(online)
						dialogStatus = checkDependenciesMessageDialog.open();
				}
			});
			// Cancelling the dependencies dialog ends the job quietly with OK and no syntax check.
			if(dialogStatus == MessageDialog.CANCEL) { 
				monitor.done();
				status = Status.OK_STATUS;
				return status;
			}
		}
		else {
			// Offline: the pseudo-SOSI cache is used only when the DBCS.USESOSI property is
			// exactly "TRUE" (case-sensitive); otherwise any earlier offline pseudo-SOSI mark is
			// cleared.
			IResourceProperties rsrProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(remotefile);
			String usePseudoSOSIProperty = rsrProps.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
			if (usePseudoSOSIProperty == null || !(usePseudoSOSIProperty.equals("TRUE"))) { //$NON-NLS-1$
				CacheManagerPseudoSOSI.unsetUsingOfflinePseudoSOSICacheProperty(remotefile);
			} else {
				// A false result means the user cancelled the offline dependencies dialog, so run
				// returns OK without checking.
				if(performPseudoSOSIForOfflineEditing(remotefile)) {
					CacheManagerPseudoSOSI.setUsingOfflinePseudoSOSICacheProperty(remotefile);
				}
				else
					return Status.OK_STATUS;
			}
		}
		
		
		if(monitor != null && monitor.isCanceled()) {
			monitor.done();
			status = Status.OK_STATUS;
			return status;
		}	
		
		
		// The dialog selection is read only after OK, so uiSelection keeps 0 for any other result.
		if(online && dialogStatus == MessageDialog.OK) 
		   uiSelection = checkDependenciesMessageDialog.getSelection();
		if (online){
			// Pseudo-SOSI handling is turned on only for an MVS resource whose miner is at least
			// the given level and whose host codepage is a SOSI encoding; in every other online
			// case the mark is removed so none from an earlier run remains.
			boolean needUsePesudoSOSI = false;
			if (physicalResource instanceof ZOSResourceImpl) {
				IMVSResource mRes = ((ZOSResourceImpl) physicalResource).getMvsResource();
				if (mRes != null) {
					if (mRes.isMinerSince("8.0.3")) { //$NON-NLS-1$
						if (CodepageUtil.isSOSIEncoding(mRes.getHostCp())) {
							needUsePesudoSOSI = true;
						}
					}
					
				}
			}
			if (needUsePesudoSOSI){
				CacheManagerPseudoSOSI.setUsingPseudoSOSICacheProperty(remotefile);
			}
			else {
				CacheManagerPseudoSOSI.unsetUsingPseudoSOSICacheProperty(remotefile);
			}
		}
		
		if(online && dialogStatus == MessageDialog.OK) {
     		
     		// the user chose to refresh the dependencies
     		if (uiSelection == 1) {

     			// Refresh path: fetch dependencies from the host, join them, and store them with a
     			// new timestamp.
     			monitor.subTask(CoreResourcesResources.CheckDependenciesProgressMessage_RefreshingDependencies);
     			
				DefaultGetDependencies getDependenciesObject = new DefaultGetDependencies();

				String refreshedDependencies = EMPTY;

				IPropertyGroup propertyGroupInformation = null;
				IOSImage osImageConnectedTo = null;
				
				try {	
				    
					propertyGroupInformation = _fLogicalResourceToSyntaxCheck.getCurrentPropertyGroup();
					osImageConnectedTo = Platform.getAdapterManager().getAdapter(_fLogicalResourceToSyntaxCheck, IOSImage.class); 
			    	    
					
					// The fetched elements are joined with a trailing space each, e.g. ["A.cpy",
					// "B.cpy"] becomes "A.cpy B.cpy ".
					Vector fetchedDependencies = getDependenciesObject.getDependencies(_fLogicalResourceToSyntaxCheck, 
							fServicesUtil.populatePropertiesObject(_fLogicalResourceToSyntaxCheck),
							monitor);
					
					if (fetchedDependencies != null) {
						for (int i=0; i< fetchedDependencies.size(); i++) {
							String x = (String) fetchedDependencies.elementAt(i);
							refreshedDependencies = refreshedDependencies + x + " ";				 //$NON-NLS-1$
						}
					}
					
					// A cancellation during the fetch returns OK before anything is saved, so the
					// stored dependencies and timestamp stay as they were.
					if (monitor.isCanceled()){
						monitor.done();
						status = Status.OK_STATUS;
						return status;																																									
					}

					// The timestamp is the current local time in Date.toString() form; it is saved
					// with the dependency list below.
					lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();
					
				} catch (OperationFailedException e) {
					// The fetch failure status is always returned. A CANCEL severity also shows a
					// warning, and the JCL-error or abend codes open a dialog that links to the
					// job output, with the property group and system captured before the failure.
					final IStatus fetchDependenciesAPIStatus = e.getStatus(); 
					status = fetchDependenciesAPIStatus;
		        	final String message = e.getMessage();
		        	final IPropertyGroup propertyGroup = propertyGroupInformation;
		        	final IOSImage system = osImageConnectedTo;
		        	final Object resourceCopy = _fLogicalResourceToSyntaxCheck;                                      
        
		        	
		        	if(fetchDependenciesAPIStatus.getSeverity() == IStatus.CANCEL) {
						Display.getDefault().syncExec(new Runnable() {		
							public void run() {
								MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, message);																				
							}});								
					} 
					// Both checks can run for one failure: a cancel warning is shown first, then a
					// job-link dialog when the code matches either constant.
					int code = fetchDependenciesAPIStatus.getCode();
					final String[] JLConfigurationLabels = new String[] { IDialogConstants.OK_LABEL };
					if (code == JOB_ENDED_WITH_JCL_ERROR) {
						Display.getDefault().syncExec(new Runnable() {		
							public void run() { 
								JobIdLinkDialog jobInfoDialog = new JobIdLinkDialog(
										Display.getDefault().getActiveShell(),
										CoreResourcesResources.Operation_Failed, null, //title
										CoreResourcesResources.jobEndedWithJCLError, //message
										MessageDialog.ERROR,
										JLConfigurationLabels,
										2,message,system, propertyGroup, resourceCopy);
								jobInfoDialog.open();																	
								}});
					}
					else if (code == JOB_ENDED_WITH_ABEND ) {
						Display.getDefault().syncExec(new Runnable() {		
							public void run() {
								JobIdLinkDialog jobInfoDialog = new JobIdLinkDialog(
										Display.getDefault().getActiveShell(),
										CoreResourcesResources.Operation_Failed, null, //title
										CoreResourcesResources.jobEndedWithAbend, //message
										MessageDialog.ERROR,
										JLConfigurationLabels,
										2,message,system, propertyGroup, resourceCopy);
								jobInfoDialog.open();																	
								}});
					}
	
			    	return status;
				}
				// When nothing was appended the variable still holds the EMPTY constant, so this
				// holds. The list is stored as a single space, which the online check above also
				// reads as no dependencies.
				if (refreshedDependencies == "") { //$NON-NLS-1$
					refreshedDependencies = " "; //$NON-NLS-1$
				}

				// Properties are saved on the logical resource under COBOL or PL/I keys picked
				// from the file type; a file of neither type stores nothing.
				IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(_fLogicalResourceToSyntaxCheck);

				if (_fBuildUtil.isCobolType(remotefile)) {
					resourceProperties.setProperty("COBOL_COMPILE_DEPENDENCIES", refreshedDependencies); //$NON-NLS-1$
					// Set the refreshed time stamp property
					resourceProperties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
				else if (_fBuildUtil.isPliType(remotefile)) {
					resourceProperties.setProperty("PLI_COMPILE_DEPENDENCIES", refreshedDependencies); //$NON-NLS-1$
					// Set the refreshed time stamp property
					resourceProperties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}

			}
     		
			// Unlike earlier cancellation points, a cancel found here returns a CANCEL status and
			// is traced.
			if (monitor.isCanceled()) {					
					OperationCanceledException e = new OperationCanceledException("Syntax check cancelled while checking dependencies"); //$NON-NLS-1$
					status = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
					Trace.trace(RemoteLocalSyntaxJob.this, "com.ibm.ftt.ui.projects.actions", Trace.FINE, //$NON-NLS-1$
							"RemoteLocalSyntaxJob#run() - Syntax check cancelled while checking dependencies"); //$NON-NLS-1$					
					return status;
			}
			// Marks half of the 10000 units once the dependency phase is over.
			monitor.worked(5000);				
	
			((ZOSRemoteLocalSyntaxChecker) syntaxChecker).downloadRequiredResources(remotefile);

			// Now check to see if we need to download project specific dependencies.
			boolean supportCheckRemoteFiles = ActionsPlugin.getDefault().getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
			"Support local syntax check against remote COBOL and PL/I files when the dependent file(s) is added to sub-project.: "+supportCheckRemoteFiles); //$NON-NLS-1$

			if(supportCheckRemoteFiles){
				// Download all of the resources in the same project 
				((ZOSRemoteLocalSyntaxChecker) syntaxChecker).downloadRequiredProjectResources(remotefile);
			}

 		} // end if online

		// Root is the Java home directory with a backslash appended; it is stored in fRoot with
		// the file and monitor for use elsewhere.
		String root =	System.getProperty("java.home") + "\\";					 //$NON-NLS-1$ //$NON-NLS-2$
		fResource = remotefile;
		fMonitor = monitor;
		fRoot = root;
		// A null result from populateLocalCompileOptions (no extension, or CICS support missing)
		// skips the syntax check, and run still ends with OK.
		ILocalCompileOptions compileOptions = populateLocalCompileOptions(remotefile);
		DefaultLocalSyntaxChecker defaultSyntaxChecker = new DefaultLocalSyntaxChecker();
		if (compileOptions != null)
			defaultSyntaxChecker.invokeSyntaxCheckOperation(remotefile, compileOptions, monitor, null);
		
		// A cancel during the syntax check returns a CANCEL status before done() is called.
		if (monitor.isCanceled()) {					
					OperationCanceledException e = new OperationCanceledException("Syntax check cancelled"); //$NON-NLS-1$
					status = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
					Trace.trace(RemoteLocalSyntaxJob.this, "com.ibm.ftt.ui.projects.actions", Trace.FINE, //$NON-NLS-1$
							"RemoteLocalSyntaxJob#run() - Syntax check cancelled"); //$NON-NLS-1$					
					return status;
		}
		
		monitor.done();
		
		// status stays null on a normal path, so success is reported as OK_STATUS.
		if(status == null)
			status = Status.OK_STATUS;
		return status;
		}


	/**
	 * Builds options for the local compiler from the file's properties. It returns null when the
	 * file has no extension or when requested CICS support is not installed locally, and it shows
	 * a message in the second case. For a resource that is not an IFile it returns options with
	 * empty strings and null environment arrays.
	 */
	private ILocalCompileOptions populateLocalCompileOptions(IResource resource) {
		DefaultLocalCompileOptions compileOptions = new DefaultLocalCompileOptions();
		boolean isCobolResource = false;
		boolean isPLIResource = false;
		
		String compileOptionsString = "";   //$NON-NLS-1$
		String preProccessorOptions = ""; //$NON-NLS-1$
		String[] systemEnvironmentVars = null; 
		String[] userEnvironmentVars = null;
		CoreCompileUtils coreCompileUtils = new CoreCompileUtils();

		if(resource instanceof IFile) {
			
			String extension = ((IFile)resource).getFileExtension();

			// A missing or empty extension means the language cannot be chosen, so the method logs
			// and returns null.
			if(extension == null || extension.equalsIgnoreCase("")) { //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() File Extension is Empty, hence returning", "com.ibm.ftt.ui.projects.actions"); //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
						
			isCobolResource = _fBuildUtil.isCobolType(resource);
			isPLIResource = _fBuildUtil.isPliType(resource);

			compileOptionsString = _fBuildUtil.getCompileOptions(resource, isCobolResource, isPLIResource, true);
			
			// prefix the compile options so that the compiler only checks the syntax
			if (compileOptionsString.equalsIgnoreCase("")) //$NON-NLS-1$
				;// do nothing
				else
				{
					// The prefix differs by language: PL/I gets "  NOCOMPILE," with two leading
					// spaces, others " -qNOCOMPILE,". The CICS steps below cut exactly 2 or 3
					// characters to remove it.
					if (isPLIResource)
					{
					
					    compileOptionsString = "  NOCOMPILE," + compileOptionsString; //$NON-NLS-1$
					
					}
					else	
					    compileOptionsString = " -qNOCOMPILE," + compileOptionsString; //$NON-NLS-1$
					
				}

			preProccessorOptions = _fBuildUtil.getPreProcessorOptions(resource, isCobolResource, isPLIResource);
			
			// The preprocessor options always get a "-PP" prefix; e.g. "X" becomes "-PPX". Every
			// CICS path below resets it to a bare "-PP".
			preProccessorOptions = "-PP" + preProccessorOptions;			 //$NON-NLS-1$
			
			Vector envVars = _fBuildUtil.getEnvVars(resource, isCobolResource, isPLIResource, null);  
			
			// System environment variables are read once and used both for the CICS install checks
			// and for filtering percent variables at the end.
			systemEnvironmentVars = Environment.getInstance().get();
			
		// Check if the resource is remote - if yes, check if the CICS flag is on
		if (isCobolResource) {
						
			// Remote COBOL CICS files turn on the translator and need local CICS support; without
			// it the method shows the not-installed message and returns null.
			if(_fBuildUtil.isRemote(resource)) {
				if (_fBuildUtil.isCICSFile(resource)) {
					/* Get the CICS syntax selection from the remote file properties */
					String cobolCICSSyntaxSelectionFromProperties = _fBuildUtil.getCOBOLCICSSyntaxSelectionFromProperties(resource);
					compileOptions.setInvokeCICSTranslator(true);
					
					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnvironmentVars))
					{
						coreCompileUtils.displayTXSeries61NotInstalled();
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed." ); //$NON-NLS-1$ //$NON-NLS-2$
						return null;
					}

					// A value of "TRUE" for the embedded-SQL option means THREAD is left out of
					// the CICS options built below.
					String containsEmbeddedSQL = null;

					if(!_fBuildUtil.isRemote(resource)){
						IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
						containsEmbeddedSQL = input.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
					}else{
						containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() : containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);		 //$NON-NLS-1$ //$NON-NLS-2$
					}
					
					preProccessorOptions = "-PP"; //$NON-NLS-1$
					
					// put the CICS option ahead of the remaining compile options
					if (compileOptionsString != null && !(compileOptionsString.trim().equalsIgnoreCase(""))) //$NON-NLS-1$
					{
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
						{
							// for SQL compile
							compileOptionsString = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')," + compileOptionsString.substring(3, compileOptionsString.length()); //$NON-NLS-1$ //$NON-NLS-2$
						}
						
						else
						{
						// add cics to the option ahead
						compileOptionsString = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD," //$NON-NLS-1$ //$NON-NLS-2$
						+ compileOptionsString.substring(3, compileOptionsString.length());
						}
					}
					else
					{
						// With no other compile options, only the CICS option (plus THREAD when
						// there is no SQL) is used.
						if (containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
						{
						compileOptionsString = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "')"; //$NON-NLS-1$ //$NON-NLS-2$
						}
						
						else
						{
						compileOptionsString = "-qCICS('" + cobolCICSSyntaxSelectionFromProperties + "'),THREAD"; //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					
				} // end if CICS program
			} // end if isRemote
			
				// -PP preprocessor options without CICS compile options: replace them with the CICS compile option
				if (coreCompileUtils.hasMinusPinPreprocOpts(preProccessorOptions)) {
					// When no CICS compile option is present yet, the generic CICS option is
					// prepended; e.g. " -qNOCOMPILE,X" becomes "-qCICS,THREAD,NOCOMPILE,X".
					if (!coreCompileUtils.containsCICSOpts(compileOptionsString)){
						preProccessorOptions = "-PP"; //$NON-NLS-1$
						
						if (compileOptionsString != null && !(compileOptionsString.trim().equalsIgnoreCase(""))) //$NON-NLS-1$
						{
							// add cics to the option ahead
							compileOptionsString = "-qCICS,THREAD," //$NON-NLS-1$ 
							+ compileOptionsString.substring(3, compileOptionsString.length());
						}
						else
						{
							compileOptionsString = "-qCICS,THREAD"; //$NON-NLS-1$ 
						}
					}

				} ///end if ( does not contain CICS Opts)
				// Options naming a specific CICS level also require local CICS support; without it
				// the method returns null.
				if (coreCompileUtils.containsCICSCTSxxOptsCOBOL(compileOptionsString))
				{
						preProccessorOptions = "-PP"; //$NON-NLS-1$
						
	                    if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnvironmentVars))
	                    {
	                 	   coreCompileUtils.displayTXSeries61NotInstalled();
	                       Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed." ); //$NON-NLS-1$ //$NON-NLS-2$
	                 	   return null;
	                    }
				}
				
				// verify that CICS is installed when the CICS compile option is specified
				if (coreCompileUtils.containsCICSOpts(compileOptionsString)){
					preProccessorOptions = "-PP"; //$NON-NLS-1$

					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnvironmentVars))
					{
					   coreCompileUtils.displayTXSeries61NotInstalled();
		               Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed." ); //$NON-NLS-1$ //$NON-NLS-2$
	               	   return null;
					}				
				}	

			
			
		} // end if COBOL program
		
		if (isPLIResource) {
			
	
			// For a remote PL/I file whose options refer to SYSLIB, the options are replaced with
			// the result of converting SYSLIB to include directories.
			if(_fBuildUtil.isRemote(resource) && _fBuildUtil.isIncdirPctSyslibPctInLocalRmtCompOpts(compileOptionsString)){
				String vIncDirVals = _fBuildUtil.convertRmtSyslibToIncdir(resource, compileOptionsString);
				compileOptionsString = vIncDirVals;
			}	
			
			if(_fBuildUtil.isRemote(resource)) {
				
				
				
				if (_fBuildUtil.isPLICICSFile(resource)) {
					/* Get the CICS syntax selection from the remote file properties */
					String pliCICSSyntaxSelectionFromProperties = _fBuildUtil.getPLICICSSyntaxSelectionFromProperties(resource);

					coreCompileUtils.getCICSLevelsForLanguage("PLI"); //$NON-NLS-1$
					// Remote PL/I CICS files turn on the translator and need local CICS support,
					// like the COBOL path.
					compileOptions.setInvokeCICSTranslator(true);
		                   
					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnvironmentVars))
					{
						coreCompileUtils.displayTXSeries61NotInstalled();
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed." ); //$NON-NLS-1$ //$NON-NLS-2$
						return null;
					}

					preProccessorOptions = "-PP"; //$NON-NLS-1$
					
					// CICS is wrapped in a PP option; e.g. "  NOCOMPILE,X" with selection S
					// becomes "-qPP(MACRO,CICS('S'),MACRO),NOCOMPILE,X", as substring(2) removes
					// the two leading spaces.
					if (compileOptionsString != null && !(compileOptionsString.trim().equalsIgnoreCase(""))) //$NON-NLS-1$
				   compileOptionsString = "-qPP(MACRO,CICS('" + pliCICSSyntaxSelectionFromProperties + "'),MACRO),"  //  //$NON-NLS-1$ //$NON-NLS-2$
					+ compileOptionsString.substring(2, compileOptionsString.length());
					else
						compileOptionsString = "-qPP(MACRO,CICS('" + pliCICSSyntaxSelectionFromProperties + "'),MACRO)";									 //$NON-NLS-1$ //$NON-NLS-2$

					
				} // end if CICS program	
			} // end if isRemote
			
					if (coreCompileUtils.containsCICSCTSxxOptsPLI(compileOptionsString))
					{
						if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnvironmentVars))
						{
					  	   coreCompileUtils.displayTXSeries61NotInstalled();
						   Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed." ); //$NON-NLS-1$ //$NON-NLS-2$
					   return null;
						}
					}
					
					// When the preprocessor option is checked, the translator is turned on. A
					// SUBSYS/CICSTNT request without a CICS level option and with no preprocessor
					// available only shows an error box and a log entry; the method still returns
					// options.
					if (_fBuildUtil.isPreProcChecked(resource, isCobolResource, isPLIResource)){      
						compileOptions.setInvokeCICSTranslator(true);					

						// warn when the CICSTNT preprocessor subsystem is requested but TXSeries is not available
						if (preProccessorOptions != null && preProccessorOptions.toUpperCase().indexOf("SUBSYS") > -1  //$NON-NLS-1$
								&& preProccessorOptions.toUpperCase().indexOf("CICSTNT") > -1 && !coreCompileUtils.containsCICSCTSxxOptsPLI(compileOptionsString) //$NON-NLS-1$
								&& !coreCompileUtils.preprocessorTXSeriesAvailable())
						{
			                final String errorString = CorePluginResources.cicsTXNotFoundMsg;
			                
							Display.getDefault().syncExec(new Runnable() {
									public void run() {
										// Runs on the UI thread; the box's parent is the current
										// display's active shell when a display is available.
										Display curDisp = Display.getCurrent();
										Shell shell = null;
										if (curDisp != null)
											shell = curDisp.getActiveShell();
										MessageBox box = new MessageBox(shell,SWT.ICON_ERROR);
										box.setText(errorString);
										box.setMessage(errorString);
										box.open();
									}
								});
									
							TraceUtil.log(errorString, TraceUtil.DEBUG);
							
						} ///end if(no CTSxx opts && no TXSeries61 product)

					} /// end check
		
		} // end if PL/I program

		// The file's environment variables are adjusted for compile and link, filtered against the
		// system variables, and copied into a String array for the options object.
		Vector adjustedEnvVars = _fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVars);
		
		adjustedEnvVars = _fBuildUtil.removePercentVarsFromEnv(adjustedEnvVars, systemEnvironmentVars);
	
		userEnvironmentVars = new String[adjustedEnvVars.size()];
		for (int i=0; i < adjustedEnvVars.size(); i++)
			userEnvironmentVars[i] = (String)adjustedEnvVars.elementAt(i);

		} // end if IFile
		
		compileOptions.setCompileOptions(compileOptionsString);
		compileOptions.setCICSTranslatorOptions(preProccessorOptions);
		compileOptions.setSystemEnvironmentVariables(systemEnvironmentVars);	
		compileOptions.setUserEnvironmentVariables(userEnvironmentVars);
		
		return compileOptions;
	}
	
	/**
	 * Offline pseudo-SOSI preparation. It shows a dependencies dialog built from the local cache
	 * and can refresh the list through the show-dependencies action. It then rewrites the cached
	 * pseudo-SOSI copy of each listed file, or of the file itself when the list is empty. It
	 * returns false only when the user does not press OK.
	 */
	private boolean performPseudoSOSIForOfflineEditing(final IResource remotefile) {
		String dependencies = null;
		List<String> filesToCheck = CacheManagerPseudoSOSI.getDependenciesForLocalCache(remotefile);
		// A null cached list means no dependencies were recorded, which selects the error form of
		// the dialog; an empty list still counts as recorded.
		final boolean shouldCheckDependency = (filesToCheck == null);
		StringBuilder buf = new StringBuilder();

		if (!shouldCheckDependency){
			String sep = "";  //$NON-NLS-1$
			// Items are joined with single spaces and no trailing space; e.g. ["a", "b"] gives "a
			// b".
			for(String item : filesToCheck) {
				 buf.append(sep);
				 buf.append(item);
				 sep = " ";  //$NON-NLS-1$
			 }
			dependencies = buf.toString();
		}
	
		/**
		 * Display Cancel and dependencies dialog
		 */
		final String dependenciesDetail = dependencies;
		final String dependenciesTimestamp = CacheManagerPseudoSOSI.getDependenciesRefreshDatetimeForLocalCache(remotefile);
		// One-element arrays let the UI-thread runnable pass results back, since captured locals
		// must be final.
		final boolean[] updateDependencies = new boolean[1];
		
		// To do the checkDependency action.
		final IStructuredSelection selection = new StructuredSelection(remotefile);
		final IResource sourceResource = remotefile;
		final boolean[] cancel = new boolean[1];
		
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;
				Shell shell = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell();
				int dialogStatus;
				if (shouldCheckDependency){
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell,
						ProjectsActionsResources.CheckDependenciesMessageDialog_message2,
						MessageDialog.ERROR, false);					
				} else {
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
					String tmpTimestamp = dependenciesTimestamp;
					// A missing timestamp is shown as an empty string rather than passed as null.
					if (tmpTimestamp == null ){
						tmpTimestamp = ""; //$NON-NLS-1$
					}
					checkDependenciesMessageDialog.setLastRefreshTimeStamp(tmpTimestamp);
					checkDependenciesMessageDialog.setDetailsTextMessage(dependenciesDetail);
				}
				dialogStatus = checkDependenciesMessageDialog.open();
				
				if (dialogStatus == MessageDialog.OK){
					int uiSel = checkDependenciesMessageDialog.getSelection();
					// Choosing refresh runs the show-dependencies action synchronously on the UI
					// thread; the flag is set first, so the list is read again even when the
					// action throws.
					if (uiSel == 1) {
						updateDependencies[0] = true; // refresh the dependencies through the show dependencies action
						PBLocalShowDependenciesAction localref = new PBLocalShowDependenciesAction("check dependencies", selection);   //$NON-NLS-1$
						try {
							localref.invokeOperation(sourceResource, new NullProgressMonitor(), false);
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}					
				}
				else {
					// Any result other than OK, such as closing or cancelling the dialog, counts
					// as a cancel.
					cancel[0] = true;
				}
			}	
		});
		
		if (cancel[0]){
			return false;
		}
		
		if (updateDependencies[0]){
			filesToCheck = CacheManagerPseudoSOSI.getDependenciesForLocalCache(remotefile);
		}

		// A list that is still null after the optional refresh becomes empty, so the file itself
		// is added below.
		if (filesToCheck == null){ 
			filesToCheck = new ArrayList<String>();
		}
		
		
		/**
		 * check if the dependency list is empty if yes, then add the current file itself as the first dependency
		 */	
		if (filesToCheck.isEmpty()){
			String tmpLocalPath = "";  //$NON-NLS-1$
			boolean isLogicalEFS = PBResourceMvsUtils.isLogicalFSResource(remotefile);
			
			// For a logical EFS resource, the local path is taken from its base-path file in the
			// workspace; otherwise it is the resource's own location.
			if (isLogicalEFS){
		    	/**
		    	 * gets base path file for the current EFS file
		    	 */
				IPath basePath = PBResourceMvsUtils.convertEFSToBasePath(remotefile);
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			 	IFile localFile = root.getFile(basePath);
			 	tmpLocalPath = localFile.getLocation().toPortableString();
			} else {
				tmpLocalPath = remotefile.getLocation().toPortableString();
			}
			filesToCheck.add(tmpLocalPath);
		}
		
		// The cache folder is set up for the offline type before any cached copy is looked up.
		CacheManagerPseudoSOSI.TypeContainer container = new CacheManagerPseudoSOSI.TypeContainer();
		container.setTypeOffline();
		CacheManagerPseudoSOSI.initCacheFolderPath(remotefile, container);

		IWorkspaceRoot root = remotefile.getWorkspace().getRoot();
		for (String oneFile : filesToCheck) {
			try {
		    	// Paths that do not map to a workspace file give null and are skipped; per-file
		    	// errors are printed and the loop goes on, so the method still returns true.
		    	IFile baseFile = root.getFileForLocation(new Path(oneFile));
		    	if (baseFile != null){
		    		IFile pseudoFile = CacheManagerPseudoSOSI.findCachedResource(baseFile, container);
		    		CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(oneFile, baseFile.getCharset(), pseudoFile);
		    	}
	    	
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

}
