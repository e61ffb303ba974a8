/*
 * Runs a user-visible Eclipse job that syntax-checks a remote or offline COBOL or PL/I logical
 * resource on the local machine. run() first requires the logical resource to have a property
 * group and error-feedback support. It then gets a local file: a downloaded copy when online, or
 * the wrapped workspace file when offline. It tags that file with the logical resource and, on the
 * UI thread, lets the user keep the stored compile dependencies or refresh them. Refreshed
 * dependencies are saved as resource properties and the needed files are downloaded.
 * populateLocalCompileOptions then builds the compiler, preprocessor and environment settings that
 * DefaultLocalSyntaxChecker runs with, and offline resources using pseudo SO/SI go through
 * preparePseudoSOSIResources first.
 */
package com.ibm.ftt.ui.actions;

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
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.gen.MetricsFileGen;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;
import com.ibm.ftt.syntaxcheck.ISyntaxCheck;
import com.ibm.ftt.syntaxcheck.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.syntaxcheck.ZOSSyntaxCheckFactory;
import com.ibm.ftt.ui.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.actions.wizards.CheckDependenciesMessageDialog;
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

/**
 * Per-run state lives in fields, so one instance serves one run(). dialogStatus and uiSelection
 * are written inside UI-thread runnables and read back afterwards on the job thread, which works
 * because syncExec blocks until the runnable ends.
 */
public class RemoteLocalSyntaxJob extends Job {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Corp., 5724-T07, Copyright Acme Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * Object passed to the constructor. run() proceeds past the property group check only when it
	 * is an ILogicalResource, and then casts it to LZOSResource.
	 */
	Object _fResourceToSyntaxCheck = null;
	
	/**
	 * When non-null, this file is checked instead of a fresh download of the remote member.
	 */
	IResource _fileEdited;
	
	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();

	private LZOSResource _fLogicalResourceToSyntaxCheck = null;
	/**
	 * Built by run() only on the online path, opened on the UI thread, and its selection is read
	 * after it closes.
	 */
	protected CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;
	/**
	 * Starts at CANCEL_ID, and only the online dependencies dialog overwrites it. A CANCEL result
	 * ends run() early with OK status.
	 */
	private int dialogStatus = IDialogConstants.CANCEL_ID;
	/**
	 * Holds the stored refresh time read from the checker, and is replaced by the current time
	 * after a successful refresh so it can be saved with the dependencies.
	 */
	protected String lastRefreshTimeStamp;
	
	/**
	 * Copy of the dialog selection, read only after OK. A value of 1 makes run() refresh the
	 * dependencies from the host.
	 */
	private int uiSelection = 0;
	
	/**
	 * fResource, fRoot and fMonitor are assigned by run() just before the local check is started.
	 */
	protected IResource fResource; 
	protected String fRoot; 
	protected IProgressMonitor fMonitor;
	/**
	 * Captured when the job object is created, not when it runs. The online dependency dialog is
	 * parented to this shell.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String fPostParms ;
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	protected ServicesUtil fServicesUtil = new ServicesUtil();

	/**
	 * Looked up by the "remoteLocal" key. run() casts it to ZOSRemoteLocalSyntaxChecker for the
	 * dependency, timestamp and download calls.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal"); //$NON-NLS-1$
	
	public static final String EMPTY = "";
	public static final String SINGLE_SPACE = " ";
	
	/**
	 * Status codes of an OperationFailedException from a dependency refresh. They choose which
	 * job-link message dialog run() shows.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	
	/**
	 * Creates the TaskType metrics record that run() fills and writes at its end.
	 */
	private MetricsFactory factory = MetricsFactory.eINSTANCE;
	
	/**
	 * Passes a null edited file, so run() fetches the remote file itself when online.
	 */
	public RemoteLocalSyntaxJob(String name, Object resourceToSyntaxCheck) {
		this(name, resourceToSyntaxCheck, null);	
	}
	
	/**
	 * setUser(true) marks the job as user-initiated, so the Eclipse job framework shows its
	 * progress to the user.
	 */
	public RemoteLocalSyntaxJob(String name, Object resourceToSyntaxCheck, IResource fileEdited) {
		super(name);
		this._fResourceToSyntaxCheck = resourceToSyntaxCheck;
		this.setUser(true);
		_fileEdited = fileEdited;
	}
	
	/**
	 * Returns OK_STATUS when the user cancels a dialog or the monitor is cancelled before the
	 * refresh stage. It returns CANCEL status when cancelled after dependencies or after the
	 * check, ERROR or the exception's status on failures, and OK_STATUS on completion.
	 */
	protected IStatus run(IProgressMonitor monitor) {
		IStatus errorStatus = null;
		IResource tempResource = null;
		// The task is sized at 10000 units, and run() reports 5000 of them once the dependency
		// stage is done.
		monitor.beginTask("Local Syntax check of a Remote File",10000);
		
		boolean hasPropertyGroup = false;
		
		boolean supportErrorFeedback = true;
		
		String sysName = EMPTY;
		String resourceName = EMPTY;
		
		// Host, resource, action and method are filled in below. MetricsFileGen writes the record
		// only when run() reaches its last lines.
		TaskType taskType = factory.createTaskType();
		
		// Any other input leaves hasPropertyGroup false and takes the missing-property-group path,
		// with an empty resource name and system name.
		if(this._fResourceToSyntaxCheck instanceof ILogicalResource){
			_fLogicalResourceToSyntaxCheck = (LZOSResource) _fResourceToSyntaxCheck;
			resourceName = _fLogicalResourceToSyntaxCheck.getName();
			sysName = _fLogicalResourceToSyntaxCheck.getSystem().getName();
			
			if(PropertyGroupUtilities.hasPropertyGroup(_fLogicalResourceToSyntaxCheck)){
				hasPropertyGroup = true;
				// The error-feedback setting is consulted only once a property group exists.
				// Otherwise the default true is never used, because the next branch returns.
				supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(_fLogicalResourceToSyntaxCheck);
			}
		}
		
		if (!hasPropertyGroup) {
			// The severity is OK, not ERROR, so the job itself reports no failure; the user learns
			// of the problem only from the dialog below.
			errorStatus = new Status(
					IStatus.OK,
					"com.ibm.ftt.projects.zos", //$NON-NLS-1$
					99,
					PropertyUIResources.NoPropertyGroupAssociated_Message, 
					null);
			
			final String[] labels = new String[]{IDialogConstants.OK_LABEL};
			// Copies into final locals so the anonymous Runnable can capture them.
			final String sysName2 = sysName;
			final Object logicalResourceObject = _fLogicalResourceToSyntaxCheck;
			final Object[] arguments = { resourceName };
			
			// syncExec blocks this job thread until the dialog is closed, so run() returns only
			// after the user has seen it.
			Display.getDefault().syncExec(new Runnable(){
				public void run() {
					PropertyGroupMessageDialogWithLink dialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(),
							PropertyUIResources.MissingPropertyGroupTitle,null,
									NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, arguments)
									,
									MessageDialog.ERROR, 
						labels, 2, sysName2, logicalResourceObject);
				
					dialog.open();
				}
			});
			
			
			
			return errorStatus;
		}
		
		// Unlike the missing property group case, no dialog is shown here; only the ERROR status
		// reports the problem.
		if(!supportErrorFeedback){
			errorStatus = new Status(
					IStatus.ERROR,		
					"com.ibm.ftt.projects.zos", //$NON-NLS-1$
					99,
					UIActionsResources.SupportErrorFeedbackNoSelected_Message, 
					null);
			
			return errorStatus;
		}

		// From here on _fLogicalResourceToSyntaxCheck is non-null, because hasPropertyGroup
		// becomes true only inside the ILogicalResource branch.
		IPhysicalResource physicalResource = _fLogicalResourceToSyntaxCheck.getPhysicalResource();
		boolean isOnline = ((IRemoteResource)_fLogicalResourceToSyntaxCheck).getState().isOnline();
		// Final copy of isOnline for the dialog Runnable below.
		final boolean online = isOnline;
		IResource tempAsciiResource = null;
		
		if(isOnline){
			ZOSResourceImpl zosPhysicalResource = (ZOSResourceImpl) physicalResource;
			
			try {
				// When editing files with control codes is enabled, an ASCII copy is also fetched,
				// and it is tagged with the same session property below.
				if(ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled()){
					tempAsciiResource = zosPhysicalResource.getMvsResource().getFileAscii(new NullProgressMonitor(), this._fLogicalResourceToSyntaxCheck);
				}
				if(_fileEdited!=null)
					tempResource = _fileEdited;
				else
					tempResource = zosPhysicalResource.getMvsResource().getFile(new NullProgressMonitor(), this._fLogicalResourceToSyntaxCheck);
			} catch (RemoteFileException e) {
				// Each exception maps to its own status: InterruptedException gives CANCEL,
				// CoreException returns its own status, and the rest give ERROR.
				errorStatus = new Status(
						IStatus.ERROR, 
						"com.ibm.ftt.ui.actions", //$NON-NLS-1$
						-1,
						e.getMessage(),
						e);
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - RemoteFileException while doing a getFile()"+e,"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return errorStatus;
			} catch (InterruptedException e) {
				errorStatus = new Status(
						IStatus.CANCEL, 
						"com.ibm.ftt.ui.actions", //$NON-NLS-1$
						-1,
						e.getMessage(),
						e);
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - RInterruptedException while doing a getFile()"+e,"com.ibm.ftt.ui.actions", e);  //$NON-NLS-1$ //$NON-NLS-2$
				return errorStatus;
			} catch (UnsupportedEncodingException e) {
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - UnsupportedEncodingException while doing a getFile()"+e,"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return new Status(IStatus.ERROR, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - CoreException while doing a getFile()"+e,"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return e.getStatus();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - IOException while doing a getFile()"+e,"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				return new Status(IStatus.ERROR, "com.ibm.ftt.ui.actions", -1, e.getMessage(), e); //$NON-NLS-1$
			}
		}
		else{
			// Offline resources already have a workspace file, so nothing is downloaded.
			tempResource = (IResource) PBProjectUtils.exposeWrappedResource(_fLogicalResourceToSyntaxCheck);
		}
	
		try {
			// Links the local file back to its logical resource, so code that is handed only the
			// IResource can reach the logical resource.
			tempResource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE,_fLogicalResourceToSyntaxCheck);
			if(tempAsciiResource != null)
			tempAsciiResource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE,_fLogicalResourceToSyntaxCheck);
		} catch (CoreException e1) {
		 	errorStatus = e1.getStatus();
			LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.run() - CoreException while setting the persistent property"+e1,"com.ibm.ftt.ui.actions", e1);  //$NON-NLS-1$ //$NON-NLS-2$
			return errorStatus;
		}					
	
		if(isOnline){
			try {
				// The stored dependency list is a space-separated string. An empty string or a
				// single space counts as none, and a single space is what a refresh that found
				// nothing stores.
				String dependencies = ((ZOSRemoteLocalSyntaxChecker)syntaxChecker).getCompileDependencies(tempResource);
				lastRefreshTimeStamp = ((ZOSRemoteLocalSyntaxChecker)syntaxChecker).getLastRefreshTimeStamp(tempResource);
				// For example, "" or " " opens the error-style dialog with message2 and no
				// details, while "A.CPY " opens the normal dialog listing it, plus the timestamp
				// when one is stored.
				if(dependencies.equalsIgnoreCase(EMPTY) || dependencies.equals(SINGLE_SPACE)) {
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, UIActionsResources.CheckDependenciesMessageDialog_message2, MessageDialog.ERROR, false);
				}
				else {
					checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
					if (lastRefreshTimeStamp!=null && !lastRefreshTimeStamp.equals("")){
						checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
					}
					checkDependenciesMessageDialog.setDetailsTextMessage(dependencies);
				}
			} catch (CoreException e1) {
				errorStatus = e1.getStatus();
				return errorStatus;
			}
			// show user the dependencies and get their option (refresh dependencies or use existing ones)
			Display.getDefault().syncExec(new Runnable(){
				public void run() {
					if(online){
						dialogStatus = checkDependenciesMessageDialog.open();
					}
				}
			});
	
			if(dialogStatus == IDialogConstants.CANCEL_ID) {
				monitor.done();
				errorStatus = Status.OK_STATUS;
				return errorStatus;
			}
		}else {
			// Offline: only the exact, case-sensitive value "TRUE" of DBCS.USESOSI triggers pseudo
			// SO/SI preparation.
			IResourceProperties rsrcProps =  ResourcePropertiesManager.INSTANCE.getResourceProperties(tempResource);
			String usesosi = rsrcProps.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
			if(usesosi != null && usesosi.equals("TRUE")) {
				// false means the user cancelled the dependency dialog, so the job ends quietly
				// with OK status.
				if(!preparePseudoSOSIResources(tempResource)) {
					return Status.OK_STATUS;
				}
				// The offline pseudo SO/SI flag is set or unset on every offline run, so it always
				// matches the current property.
				CacheManagerPseudoSOSI.setUsingOfflinePseudoSOSICacheProperty(tempResource);
			} else {
				CacheManagerPseudoSOSI.unsetUsingOfflinePseudoSOSICacheProperty(tempResource);
			}
		}

		if(monitor != null && monitor.isCanceled()) {
			monitor.done();
			errorStatus = Status.OK_STATUS;
			return errorStatus;
		}
 		// The selection is read only when the dialog was closed with OK; otherwise uiSelection
 		// stays at 0.
 		if(isOnline && this.dialogStatus == IDialogConstants.OK_ID){
			this.uiSelection = checkDependenciesMessageDialog.getSelection();
		}
	
		if(isOnline) {
			boolean isZos80 = false;
			if(physicalResource instanceof ZOSResourceImpl) {
				MVSResource mRes = ((ZOSResourceImpl)physicalResource).getMvsResource();
				// isZos80 becomes true only when the host miner is at least level 8.0.3 and the
				// host codepage is an SO/SI encoding. The pseudo SO/SI cache flag on the file is
				// set or cleared to match.
				if(mRes!=null && mRes.isMinerSince("8.0.3") && //$NON-NLS-1$
						CodepageUtil.isSOSIEncoding(mRes.getHostCp())) {
					isZos80 = true;
				}
			}
			if(isZos80) {
				CacheManagerPseudoSOSI.setUsingPseudoSOSICacheProperty(tempResource);
			} else {
				CacheManagerPseudoSOSI.unsetUsingPseudoSOSICacheProperty(tempResource);
			}
		}

		// Online with OK: selection 1 refreshes dependencies from the host, and any other
		// selection uses the stored ones and is recorded as METHOD_LOCAL. Offline runs take the
		// final else branch.
		if(isOnline && dialogStatus == IDialogConstants.OK_ID){
			if(uiSelection == 1){
				
				taskType.setMethod(MeasurementImprovementConstants.SYNTAX_CHECK_METHOD_REFRESH_DEPENDENCIES);
				monitor.subTask(ZOSProjectsResources.CheckDependenciesProgressMessage_RefreshingDependencies);

				DefaultGetDependencies getDependenciesObject = new DefaultGetDependencies();
				Vector dependencies = null;
				
				// These are fetched before getDependencies so the error dialogs can show the
				// property group and system. If getCurrentPropertyGroup throws, both stay null.
				IPropertyGroup pgForJCLError = null;
				IOSImage systemForJCLError = null;
				String tempDependencies = EMPTY;
			
				try{
					pgForJCLError = _fLogicalResourceToSyntaxCheck.getCurrentPropertyGroup();
					systemForJCLError = _fLogicalResourceToSyntaxCheck.getPhysicalResource().getSystem();
					dependencies = getDependenciesObject.getDependencies(_fLogicalResourceToSyntaxCheck,fServicesUtil.populatePropertiesObject(_fLogicalResourceToSyntaxCheck), monitor);
			
					// Build the space-separated dependencies string
					if(dependencies != null){
						// Each entry is followed by one space, so ["A.CPY","B.CPY"] becomes "A.CPY
						// B.CPY ".
						for(int i = 0; i < dependencies.size(); i++){
							String dep = (String) dependencies.elementAt(i);
							tempDependencies += dep+" ";
						}
					}
					
					// A cancel at this point returns OK without storing anything.
					if(monitor.isCanceled()) {
						monitor.done();
						errorStatus = Status.OK_STATUS;
						return errorStatus;
					}
					
					// Record when the dependencies were refreshed
					Calendar cal = Calendar.getInstance();
					// Stored in Date.toString() form next to the dependency list.
					lastRefreshTimeStamp = cal.getTime().toString();
					
				} catch (OperationFailedException e) {
					// The cancel severity check and the code check are independent, so both
					// dialogs can appear. A code other than the two job codes shows no dialog, but
					// the status is still returned.
					errorStatus = e.getStatus();
			    	final String message = e.getMessage();
			    	final IPropertyGroup pgForJCLError1 = pgForJCLError;
			    	final IOSImage systemForJCLError1 = systemForJCLError;
			    	final Object _fLogicalResourceToSyntaxCheck1 = _fLogicalResourceToSyntaxCheck;
			    	
				    if (errorStatus.getSeverity() == IStatus.CANCEL) { //cancel status
				    	// inform users that the operation has been cancelled by raising the msg box.
						Display.getDefault().syncExec(new Runnable(){
							public void run() {
									MessageDialog.openWarning(Display.getDefault().getActiveShell(),  ZOSProjectsResources.Operation_Cancelled ,
											message);
							}
						});			    	
				    }
				    final int id = errorStatus.getCode();
				    final String[] labels = new String[]{IDialogConstants.OK_LABEL};
				    if(id == JOB_ENDED_WITH_JCL_ERROR){
				    	
				    	Display.getDefault().syncExec(new Runnable(){
				    		public void run() {
				    			JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),
				    					ZOSProjectsResources.Operation_Failed, null,
				    					ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError,
				    					MessageDialog.ERROR, 
				    					labels,2, message,systemForJCLError1,pgForJCLError1,_fLogicalResourceToSyntaxCheck1);
				    			dialog.open();
				    		}
				    	});	
				    }else if(id == JOB_ENDED_WITH_ABEND){
				    	
				    	Display.getDefault().syncExec(new Runnable(){
				    		public void run() {
				    			JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),
				    					ZOSProjectsResources.Operation_Failed, null,
				    					ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend,
				    					MessageDialog.ERROR,
				    					labels,2, message,systemForJCLError1,pgForJCLError1,_fLogicalResourceToSyntaxCheck1);
				    			dialog.open();
				    		}
				    	});		
				    }

		    	return errorStatus;
		    }

				
				// In case the getDependencies operation returned empty dependencies of a COBOL or PL/I program, it is assumed that the program has no dependencies, thus we "simulate" that the dependencies were updated.
				if(tempDependencies == EMPTY)
					tempDependencies = SINGLE_SPACE;
				
				// Properties are saved on the logical resource, not the local file. A file that is
				// neither COBOL nor PL/I has nothing saved.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(_fLogicalResourceToSyntaxCheck);
				// Update the compile dependencies and its last refresh time to the fileResProps
				if(fBuildUtil.isCobolType(tempResource)) {
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES",tempDependencies); //$NON-NLS-1$
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME",lastRefreshTimeStamp); //$NON-NLS-1$
				}
				else
					if(fBuildUtil.isPliType(tempResource)) {
						properties.setProperty("PLI_COMPILE_DEPENDENCIES",tempDependencies); //$NON-NLS-1$
						properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME",lastRefreshTimeStamp); //$NON-NLS-1$
					}
			}
			else{
				
				taskType.setMethod(MeasurementImprovementConstants.METHOD_LOCAL);
				
			}
			
			// Unlike the checks above, cancelling here reports CANCEL status instead of OK.
			if (monitor.isCanceled()) {

				OperationCanceledException e = new OperationCanceledException("Syntax check cancelled while checking dependencies"); //$NON-NLS-1$
				errorStatus = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", //$NON-NLS-1$
						-1, e.getMessage(), e);
				Trace.trace(this, "com.ibm.ftt.ui.actions", 1, "RemoteLocalSyntaxJob#run() - Syntax check cancelled while checking dependencies"); //$NON-NLS-1$ //$NON-NLS-2$
				return errorStatus;
			}
			monitor.worked(5000);
			

			// download the resources the syntax check needs
			((ZOSRemoteLocalSyntaxChecker)syntaxChecker).downloadRequiredResources(tempResource);
			// if the preference is selected allow downloading the project copy books also
			boolean defaultLocalSyntaxCheck = ActionsPlugin.getDefault().getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
			// Traces the preference value that decides whether project resources are downloaded
			// too.
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "Support local syntax check against remote COBOL and PL/I files " + //$NON-NLS-1$ //$NON-NLS-2$
			"when the dependent file(s) is added to sub-project.: "+defaultLocalSyntaxCheck); //$NON-NLS-1$
			// Only when the LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY preference is set are project
			// copybooks downloaded as well.
			if (defaultLocalSyntaxCheck){			
				((ZOSRemoteLocalSyntaxChecker)syntaxChecker).downloadRequiredProjectResources(tempResource);
			}			
			
			// Online path: the host is the system's IP address and the action is SYNTAX_CHECK.
			taskType.setHost(_fLogicalResourceToSyntaxCheck.getSystem().getIpAddress());
			taskType.setResource(_fLogicalResourceToSyntaxCheck.getName());
			taskType.setAction(MeasurementImprovementConstants.SYNTAX_CHECK);
			
		}else{
			
			// Offline or non-OK dialog path: the same record fields are set, but nothing is
			// downloaded and the method is METHOD_OFFLINE.
			taskType.setHost(_fLogicalResourceToSyntaxCheck.getSystem().getIpAddress());
			taskType.setResource(_fLogicalResourceToSyntaxCheck.getName());
			taskType.setAction(MeasurementImprovementConstants.SYNTAX_CHECK);
			taskType.setMethod(MeasurementImprovementConstants.METHOD_OFFLINE);
			
		}		
		
		// After getting compile dependencies from the server, perform a local syntax check
		String javaHome = System.getProperty("java.home");
		// Appends a backslash to java.home, so "C:\jre" gives "C:\jre\".
		String root = javaHome + "\\"; //$NON-NLS-1$

		fResource = tempResource;
		fMonitor = monitor;
		fRoot = root;

 		// A null result means no file extension or a missing translator
 		// (populateLocalCompileOptions has already told the user). The check is skipped, but run()
 		// still finishes with OK and writes metrics.
 		ILocalCompileOptions  compOpts = this.populateLocalCompileOptions(tempResource);
 		DefaultLocalSyntaxChecker localSyntaxChecker = new DefaultLocalSyntaxChecker();
 		if (compOpts != null) {
 			localSyntaxChecker.invokeSyntaxCheckOperation(tempResource, compOpts, monitor,null);
 		}
		
		// The local check may have been cancelled through the same monitor; that is reported as
		// CANCEL status.
		if (monitor.isCanceled()) {
			OperationCanceledException e = new OperationCanceledException("Syntax check cancelled"); //$NON-NLS-1$
			errorStatus = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", //$NON-NLS-1$
					-1, e.getMessage(), e);
			Trace.trace(this, "com.ibm.ftt.ui.actions", 1, "RemoteLocalSyntaxJob#run() - Syntax check cancelled"); //$NON-NLS-1$ //$NON-NLS-2$
			return errorStatus;
		}
		
		monitor.done();
		// Every earlier assignment of errorStatus is followed by a return, so it is null here and
		// OK_STATUS is returned.
		if(errorStatus == null)
			errorStatus = Status.OK_STATUS;
		
		MetricsFileGen.generate(taskType);
		
		return errorStatus;
	} // run
	
	
	/**
	 * Builds the options for DefaultLocalSyntaxChecker from the resource's build properties. A
	 * resource that is not an IFile gets empty compile and preprocessor options and null
	 * environment arrays. It returns null when the extension is missing or a required translator
	 * is not installed, after telling the user.
	 */
	private ILocalCompileOptions populateLocalCompileOptions(IResource resource){
		
		DefaultLocalCompileOptions compOpts = new DefaultLocalCompileOptions();
		boolean isCobolType = false;
		boolean isPliType = false;
		String compOptStr = EMPTY;
		String preProcessorOpts = EMPTY;
		String[] sysEnvVars = null;
		String[] userEnvVars = null;

		CoreCompileUtils utils = new CoreCompileUtils();

		if(resource instanceof IFile){
			String extOnly = resource.getFileExtension();
			
			// Both null and "" extensions are rejected, because the language type cannot be
			// decided without one.
			if(extOnly == null || extOnly.equalsIgnoreCase(EMPTY)) {
				LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() File Extension is Empty, hence returning","com.ibm.ftt.ui.actions");  //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			
			isCobolType = fBuildUtil.isCobolType(resource);
			isPliType = fBuildUtil.isPliType(resource);			
			compOptStr = fBuildUtil.getCompileOptions(resource,isCobolType, isPliType, true);
			
			// NOCOMPILE limits the compiler to a syntax check. PL/I option "X" becomes "
			// NOCOMPILE,X" and any other type becomes " -qNOCOMPILE,X"; empty options get no
			// prefix.
			if (!compOptStr.equalsIgnoreCase(EMPTY)) {
				if (isPliType){
					compOptStr = "  NOCOMPILE" + "," + compOptStr;//$NON-NLS-1$ //$NON-NLS-2$
				}
				else{
					compOptStr = " -qNOCOMPILE" + "," + compOptStr;//$NON-NLS-1$ //$NON-NLS-2$
				}					 
			}

			preProcessorOpts = fBuildUtil.getPreProcessorOptions(resource, isCobolType, isPliType);
			// For example, empty preprocessor options become "-PP".
			preProcessorOpts = "-PP" + preProcessorOpts;//$NON-NLS-1$

			// Language-specific variable names from the build utility, plus the system environment
			// from the Environment singleton.
			Vector envVarNames = fBuildUtil.getEnvVars(resource, isCobolType, isPliType,null);
			sysEnvVars=Environment.getInstance().get();

			if(isCobolType == true){
				if (fBuildUtil.isRemote(resource)) {
					// Remote COBOL files with embedded translator statements turn on the
					// translator, require it installed, and rebuild the compile string around the
					// selected level.
					if(fBuildUtil.isCICSFile(resource)) {
						String selection = fBuildUtil.getCOBOLCICSSyntaxSelectionFromProperties(resource);
						compOpts.setInvokeCICSTranslator(true);
						if (!utils.isIntegratedCICSInstalled(sysEnvVars)) {
							utils.displayTXSeries61NotInstalled();
							Trace.trace(this,
									"com.ibm.ftt.resources.core", //$NON-NLS-1$
									1,
									"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed."); //$NON-NLS-1$
							return null;
						}
						String shouldEmbedPropName = "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"; //$NON-NLS-1$
						IResourcePropertiesInput importProps = null;
						String shouldEmbed = null;
						if (!fBuildUtil.isRemote(resource)) {
							importProps = ResourcePropertiesManager.INSTANCE
								.getResourcePropertiesInput(resource);
							shouldEmbed = importProps.getProperty(shouldEmbedPropName);
						} else { // remote file
							// For a remote file, the embedded-SQL setting is read from the
							// remote-local option value rather than the imported properties.
							shouldEmbed = ZOSRemoteLocalBuiltUtil
								.getRemoteLocalOptionValue(resource,
										shouldEmbedPropName);
							Trace.trace(this,
									"com.ibm.ftt.resources.core", //$NON-NLS-1$
									1,
									"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() : containsEmbeddedSQL for remote file = " + shouldEmbed); //$NON-NLS-1$
						}
						preProcessorOpts = "-PP";
						// substring(3) drops the leading " -q". For example, " -qNOCOMPILE,LIB"
						// with selection S becomes "-qCICS('S'),NOCOMPILE,LIB" when SQL is
						// embedded, and "-qCICS('S'),THREAD,NOCOMPILE,LIB" otherwise.
						if(compOptStr != null && !compOptStr.trim().equalsIgnoreCase("")) {
							if (shouldEmbed != null && shouldEmbed.equalsIgnoreCase("TRUE")) {
							
							compOptStr = "-qCICS('" + selection + "')," + compOptStr.substring(3, compOptStr.length());
						} else {
							compOptStr = "-qCICS('" + selection + "'),THREAD," + compOptStr.substring(3, compOptStr.length());
						}
						}
						else 
						{
							 // With no compile options, only the translator option is passed, with
							 // THREAD added when SQL is not embedded.
							 if (shouldEmbed != null && shouldEmbed.equalsIgnoreCase("TRUE")) {
								compOptStr = "-qCICS('" + selection + "')";
							} 
							 else{
                            	compOptStr = "-qCICS('" + selection + "'),THREAD";
                             }		
						}
					}
				}
				// When the preprocessor options trigger hasMinusPinPreprocOpts and no translator
				// option is present yet, the preprocessor is reset to "-PP" and the option is
				// added to the compiler. For example, " -qNOCOMPILE,X" becomes
				// "-qCICS,THREAD,NOCOMPILE,X".
				if(utils.hasMinusPinPreprocOpts(preProcessorOpts) && !utils.containsCICSOpts(compOptStr)) {
					preProcessorOpts = "-PP";
					if(compOptStr != null && !compOptStr.trim().equalsIgnoreCase("")) {
						compOptStr = "-qCICS,THREAD,"+compOptStr.substring(3, compOptStr.length());
					}else {
						compOptStr = "-qCICS,THREAD";
					}
				}
				
				// CTSxx-level options, and any translator options at all, need the integrated
				// translator; without it the user is told and null is returned.
				if (utils.containsCICSCTSxxOptsCOBOL(compOptStr)) {				
					preProcessorOpts = "-PP";
					if (!utils.isIntegratedCICSInstalled(sysEnvVars)) {
						utils.displayTXSeries61NotInstalled();
						Trace.trace(this,
								"com.ibm.ftt.resources.core", //$NON-NLS-1$
								1,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed."); //$NON-NLS-1$
						return null;
					}
				}
				
				if (utils.containsCICSOpts(compOptStr)) {				
					preProcessorOpts = "-PP";
					if (!utils.isIntegratedCICSInstalled(sysEnvVars)) {
						utils.displayTXSeries61NotInstalled();
						Trace.trace(this,
								"com.ibm.ftt.resources.core", //$NON-NLS-1$
								1,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed."); //$NON-NLS-1$
						return null;
					}
				}
			}
			if (isPliType == true){
				if (fBuildUtil.isRemote(resource)) {
					// Remote PL/I include directories written as SYSLIB percent references are
					// converted into INCDIR form first.
					if (fBuildUtil.isIncdirPctSyslibPctInLocalRmtCompOpts(compOptStr)){
						String vIncDirVals = fBuildUtil.convertRmtSyslibToIncdir(resource, compOptStr);
						compOptStr = vIncDirVals;
					}
					if(fBuildUtil.isPLICICSFile(resource))
					{
						String selection = fBuildUtil.getPLICICSSyntaxSelectionFromProperties(resource);
						utils.getCICSLevelsForLanguage("PLI"); //$NON-NLS-1$
						compOpts.setInvokeCICSTranslator(true);
						if (!utils.isIntegratedCICSInstalled(sysEnvVars)) {
							utils.displayTXSeries61NotInstalled();
							Trace.trace(this,
									"com.ibm.ftt.resources.core", //$NON-NLS-1$
									1,
									"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed."); //$NON-NLS-1$
							return null;
						}
						preProcessorOpts = "-PP";
						if(compOptStr != null && !compOptStr.trim().equalsIgnoreCase("")) {
							// substring(2) drops the two leading spaces of the PL/I prefix, so "
							// NOCOMPILE,X" becomes "-qPP(MACRO,CICS('S'),MACRO),NOCOMPILE,X".
							compOptStr = "-qPP(MACRO,CICS('" + selection + "'),MACRO),"+compOptStr.substring(2, compOptStr.length());
						}else {
							compOptStr = "-qPP(MACRO,CICS('" + selection + "'),MACRO)";
						}
					}
				}
				// CTSxx compile options need the integrated CICS translator
				if (utils.containsCICSCTSxxOptsPLI(compOptStr) && !utils.isIntegratedCICSInstalled(sysEnvVars)) {
					utils.displayTXSeries61NotInstalled();
					Trace.trace(this,
							"com.ibm.ftt.resources.core", //$NON-NLS-1$
							1,
							"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed."); //$NON-NLS-1$
					return null;
				}
				
				// Handle whether local syntax checks should be done using CICS integrated or standalone preprocessor
				// if pre processor option is checked for PL/I

				if(fBuildUtil.isPreProcChecked(resource, isCobolType, isPliType)){
					compOpts.setInvokeCICSTranslator(true);	
					
					if (preProcessorOpts != null
							&& preProcessorOpts.toUpperCase().indexOf("SUBSYS") > -1
							&& preProcessorOpts.toUpperCase().indexOf("CICSTNT") > -1){
						if (!utils.containsCICSCTSxxOptsPLI(compOptStr)){ 
							
							if (!utils.preprocessorTXSeriesAvailable()){
								final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
								Display.getDefault().syncExec(
									new Runnable() {
										public void run() { 
											
											// The Runnable runs on the UI thread, but the current
											// display is still null-guarded before a shell is
											// taken.
											Display currentDisplay = Display.getCurrent();
											Shell activeShell = currentDisplay == null ? null : currentDisplay.getActiveShell();
											
					       		 	    	MessageBox mbDialog = new MessageBox(activeShell, SWT.ICON_ERROR);
											mbDialog.setText(cicsNotFoundMsg);
											mbDialog.setMessage(cicsNotFoundMsg);
						            		mbDialog.open(); }
									});								
								TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
								
							}
						}
				   
					}
				}
			}

			// Names are adjusted for compile and link, percent-style entries are removed against
			// the system environment, and the rest are copied into a String array.
			Vector filteredEnvVarNames = fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
			filteredEnvVarNames = fBuildUtil.removePercentVarsFromEnv(filteredEnvVarNames, sysEnvVars);
			String[] tempUserEnv = new String[filteredEnvVarNames.size()];
			for(int i = 0; i < filteredEnvVarNames.size(); i++){
				tempUserEnv[i] = (String) filteredEnvVarNames.elementAt(i);
			}

			userEnvVars = tempUserEnv;
		}

		// On the non-IFile path these are the defaults: empty strings and null arrays.
		compOpts.setCompileOptions(compOptStr);
		compOpts.setCICSTranslatorOptions(preProcessorOpts);
		compOpts.setSystemEnvironmentVariables(sysEnvVars);
		compOpts.setUserEnvironmentVariables(userEnvVars);
		
		return compOpts;
	}
	
	/**
	 * Lets the user keep or refresh the cached dependency list, then rewrites the pseudo SO/SI
	 * cache copy of each dependency, or of the source itself when there are none. It returns false
	 * only when the dialog is closed without OK.
	 */
	private boolean preparePseudoSOSIResources(IResource resource) {
	    List<String> dependenciesList = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);
        // A null list means dependencies were never collected, which gives the error-style dialog.
        // An empty but non-null list gives the normal dialog with empty details.
        final boolean shouldCheckDependency = (dependenciesList == null) ? true : false;
		StringBuilder sb = new StringBuilder();
		String split = "";
		if(!shouldCheckDependency) {
			// Entries are joined with single spaces and no trailing space, so ["a","b"] gives "a
			// b".
			for(String elem : dependenciesList) {
				sb.append(split);
				sb.append(elem);
				split = " ";
			}
		}
		final String dependenciesDetail = sb.toString();
		final String dependenciesTimestamp = CacheManagerPseudoSOSI.getDependenciesRefreshDatetimeForLocalCache(resource);
		
		// One-element arrays carry results out of the Runnable, because captured locals must be
		// final.
		final boolean[] updateDependencies = new boolean[1];
		final IStructuredSelection selection = new StructuredSelection(resource);
        final IResource sourceResource = resource;
        final boolean[] cancel = new boolean[1];
		
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				CheckDependenciesMessageDialog dialog = null;
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			    if(shouldCheckDependency)
			    {
   				    dialog = new CheckDependenciesMessageDialog(shell, UIActionsResources.CheckDependenciesMessageDialog_message2, MessageDialog.ERROR, false);
			    } else {
				    dialog = new CheckDependenciesMessageDialog(shell);
				    String tokenTimestamp = dependenciesTimestamp;
				    if (tokenTimestamp == null)
				    	tokenTimestamp = "";
				    dialog.setLastRefreshTimeStamp(tokenTimestamp);
				    dialog.setDetailsTextMessage(dependenciesDetail);
			    }

			    if(dialog.open() == IDialogConstants.OK_ID) {
			    	// Selection 1 runs the dependency action synchronously on the UI thread to
			    	// refresh the cache. A CoreException is only printed, and the cache is then
			    	// reread below.
			    	if(dialog.getSelection() == 1) {
			    		updateDependencies[0] = true;
                        
                        PBLocalShowDependenciesAction action = new PBLocalShowDependenciesAction("check dependencies", selection);  //$NON-NLS-1$
                        try {
                            action.invokeOperation(sourceResource, new NullProgressMonitor(), false);
                        } catch (CoreException e) {
                            e.printStackTrace();
                        }
					} 
			    } else {
			    	    // Any close other than OK, including the window close button, counts as a
			    	    // cancel.
			    	    cancel[0] = true;
				}
			}
		});
		
		if(cancel[0]) return false;
		
		if(updateDependencies[0]) {
			dependenciesList = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);
		}
		if(dependenciesList==null) dependenciesList = new ArrayList<String>();
		// With no dependencies, the source file alone is cached. A logical EFS resource is first
		// mapped to its base workspace file so a real file-system location is used.
		if(dependenciesList.isEmpty()) {
			String source = "";
			boolean isLogicalEFS = LogicalFSUtils.isLogicalFSResource(resource);
			if(isLogicalEFS) {
				IPath realPath = LogicalFSUtils.convertEFSToBasePath(resource);
				IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(realPath);
				source = file.getLocation().toPortableString();
			} else {
				source = resource.getLocation().toPortableString();
			}
			dependenciesList.add(source);
		}
		
		// update cache files based on dependencies
		CacheManagerPseudoSOSI.TypeContainer container = new CacheManagerPseudoSOSI.TypeContainer();
		// The container marks these cache files as offline; initCacheFolderPath sets where
		// findCachedResource looks.
		container.setTypeOffline();
		CacheManagerPseudoSOSI.initCacheFolderPath(resource, container);
		IWorkspaceRoot wsRoot = resource.getWorkspace().getRoot();
		for(String source: dependenciesList) {
			try {
				// getFileForLocation returns null for a location not inside the workspace, and
				// such entries are skipped.
				IFile f = wsRoot.getFileForLocation(new Path(source));
				if(f==null) continue;
				IFile cacheRsrc = CacheManagerPseudoSOSI.findCachedResource(f, container);
				// Failures on one entry are printed and the loop moves on to the next entry.
				CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(source, f.getCharset(), cacheRsrc);
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns true even if some entries were skipped or failed to update.
		return true;
	}
}
