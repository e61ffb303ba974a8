/*
 * Works out which files a remote z/OS COBOL or PL/I member needs for a local syntax check, fetches
 * them, and exposes the member's local copy and the fetched files. Each constructor does all the
 * work: getResource fetches the local copy, a UI dialog asks whether to refresh dependencies, and
 * processDialogOK runs GetDependenciesOperation under a progress dialog. That operation asks the
 * host for the dependency list, saves it with a timestamp as a resource property, and downloads
 * the needed files. The fields resource, status, selection and dependencyFiles are shared state
 * that these steps read and write in that order.
 */
package com.ibm.ftt.ui.rse.mvs.utils;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.syntaxcheck.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.ui.actions.PBRefreshDependencies;
import com.ibm.ftt.ui.actions.ShowDependenciesJob;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.actions.wizards.CheckDependenciesMessageDialog;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.rse.utils.RSEUtilsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.internal.ui.dialogs.OptionalMessageDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Callers build an instance, which blocks until the dialogs close, and then read getMainFile and
 * getDependencyList; a null main file means the fetch failed or the user cancelled.
 */
public class GetDependencies {

	public static final String COPY_RIGHT = "  Licensed Materials - " //$NON-NLS-1$
			+ "Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Private attributes.
	private ILogicalResource logicalResource = null;
	private IPhysicalResource physicalResource = null;
	/**
	 * Picks which of logicalResource or physicalResource every later step reads; only the
	 * physical-resource constructors set it to false.
	 */
	private boolean isLogicalResource = true;
	/**
	 * When false, no dependency dialog or download runs; the user only gets an optional help
	 * message.
	 */
	private boolean isCompleteProgram = true;
	/**
	 * Replaced wholesale by the download in GetDependenciesOperation, so an empty vector means
	 * nothing was fetched.
	 */
	private Vector<Object> dependencyFiles = new Vector<Object>();
	private IFile mainFile = null;
	/**
	 * Taken from the active workbench window when the object is built, so construction needs a
	 * workbench window to be open.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	/**
	 * Set to 1 when the user asks for a dependency refresh; processDialogOK and
	 * GetDependenciesOperation do the refresh and download only for 1.
	 */
	private int selection = 0;
	/**
	 * Starts as CANCEL so that a dialog that never runs or a declined question leaves mainFile
	 * null.
	 */
	private int status = Window.CANCEL;
	/**
	 * Local workspace copy of the remote member, set by getResource and null if fetching it
	 * failed.
	 */
	private IResource resource = null;
	/**
	 * Created lazily by recordError and then added to by each later call.
	 */
	private MultiStatus errorStatus;
	ZOSRemoteLocalSyntaxChecker remoteLocalSyntaxChecker = new ZOSRemoteLocalSyntaxChecker();

	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
	
	// Date.toString() of the last dependency refresh
	protected String lastRefreshTimeStamp;
	
	// Whether the check dependencies dialog is shown instead of a simple question
	private boolean showCheckDependenciesDialog = false;

	/**
	 * Same status code that the operation tests for a job that ended with JCL errors, where it
	 * shows the job link dialog.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 1610612736;
	/**
	 * Integer.MIN_VALUE, the value the operation tests for as an abended job.
	 */
	private final int JOB_ENDED_WITH_ABEND = Integer.MIN_VALUE;

	/**
	 * Constructor.
	 * 
	 * @param logicalResource
	 */
	public GetDependencies(ILogicalResource logicalResource) throws InvocationTargetException {
		this(logicalResource, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param logicalResource
	 * @param isCompleteProgram
	 */
	public GetDependencies(ILogicalResource logicalResource, boolean isCompleteProgram) throws InvocationTargetException {
		this(logicalResource,isCompleteProgram,true);
	}

	/**
	 * Constructor.
	 * 
	 * @param logicalResource
	 * @param isCompleteProgram
	 * @param showCheckDependeniesDialog
	 */	
	public GetDependencies(ILogicalResource logicalResource, boolean isCompleteProgram, boolean showCheckDependeniesDialog) throws InvocationTargetException {
		// The fields are set before downloadDependencies runs, because every step of it reads
		// them.
		this.logicalResource = logicalResource;
		this.isCompleteProgram = isCompleteProgram;
		this.showCheckDependenciesDialog = showCheckDependeniesDialog;
		// Blocks until the user has answered the dialogs and any download has finished.
		downloadDependencies();
	}

	/**
	 * Constructor.
	 * 
	 * @param physicalResource
	 */
	public GetDependencies(IPhysicalResource physicalResource) throws InvocationTargetException {
		this(physicalResource, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param physicalResource
	 * @param isCompleteProgram
	 */
	public GetDependencies(IPhysicalResource physicalResource, boolean isCompleteProgram) throws InvocationTargetException {
		this(physicalResource, isCompleteProgram, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param physicalResource
	 * @param isCompleteProgram
	 * @param showCheckDependenciesDialog
	 */	
	public GetDependencies(IPhysicalResource physicalResource, boolean isCompleteProgram, boolean showCheckDependenciesDialog) throws InvocationTargetException {
		this.physicalResource = physicalResource;
		this.isCompleteProgram = isCompleteProgram;
		this.showCheckDependenciesDialog = showCheckDependenciesDialog;
		
		// Needed so getResource, the dialogs and the stored properties use physicalResource
		// instead of logicalResource.
		isLogicalResource = false;
		downloadDependencies();
	}	

	/**
	 * Download Dependencies.
	 */
	public void downloadDependencies(ILogicalResource logicalResource, boolean isCompleteProgram) throws InvocationTargetException {
		// Shows no dialog, so status and selection must already hold an answer from an earlier
		// run; with the starting CANCEL it just clears mainFile.
		this.logicalResource = logicalResource;
		this.isCompleteProgram = isCompleteProgram;
				
		ZOSResourceImpl zosResource = getResource();
		if (status == Window.OK && resource != null) {
			processDialogOK(zosResource);
			mainFile = (IFile) resource;
			// Drops the first downloaded entry, guarded so an empty result does not throw.
			if (!dependencyFiles.isEmpty()) {
				dependencyFiles.remove(0);
			}
		} else {
			mainFile = null;
		}
	}	
	
	/**
	 * Download Dependencies.
	 */
	private void downloadDependencies() throws InvocationTargetException {
		// Must run first, since it sets resource, which every later step uses.
		ZOSResourceImpl zosResource = getResource();
		if (resource == null) {
			mainFile = null;
			return;
		}
		// Both branches go through Display.syncExec because the dialogs need the UI thread, and
		// syncExec waits, so status and selection are set before the code below reads them.
		if (isCompleteProgram) {			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (showCheckDependenciesDialog) {
						CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;						
						try {
							// Reads the dependency list and refresh time already stored for the
							// resource; a failure falls into the catch and shows the dialog
							// without details.
							String currentDependencies = remoteLocalSyntaxChecker.getCompileDependencies(resource,isLogicalResource);
							lastRefreshTimeStamp = remoteLocalSyntaxChecker.getLastRefreshTimeStamp(resource,isLogicalResource);
							
							// A list that is empty or a single blank counts as never computed, so
							// the dialog is built with false as its last argument and shows no
							// details text.
							if (!currentDependencies.equalsIgnoreCase("") && !currentDependencies.equalsIgnoreCase(" ")) {
								checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
										 RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, true);
								
								// The timestamp is shown only if one was stored; a null or empty
								// value is skipped.
								if (lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals("")) {
									checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
								}
							
								checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);						
								
								
							} else {
								checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
										 RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, false);
							}
						} catch (CoreException e) {
							// The failure is only printed; the user still gets a dialog, built as
							// if no dependencies were known.
							e.printStackTrace();
							checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
									 RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, false);
						}
						// The chosen option is read only on OK; on cancel selection keeps its
						// earlier value and mainFile is cleared below.
						status = checkDependenciesMessageDialog.open();
						if (status == Window.OK) {				
							selection = checkDependenciesMessageDialog.getSelection();						
						}						
					}
					else {
						// The plain yes/no question stands for the refresh choice: yes sets status
						// OK and selection 1, and no leaves status at CANCEL.
						if (MessageDialog.openQuestion(shell, UIActionsResources.CheckDependenciesMessageDialog_title, RSEUtilsResources.RSEUtil_GetDependenciesMessageDialog_message)) {
							status = Window.OK;
							selection = 1;
						}						
					}
				}
			});			
			
			// On OK, mainFile is set even when processDialogOK returned early over a missing
			// property group or error feedback being off.
			if (status == Window.OK) {
				processDialogOK(zosResource);
				mainFile = (IFile) resource;
				if (!dependencyFiles.isEmpty()) {
					dependencyFiles.remove(0);
				}
			} 
			else {
				mainFile = null;
			}
		}
		else {
			// Without a complete program no dependencies are fetched; the help message can be
			// turned off through its key, and mainFile is still set to the local copy.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {					
					OptionalMessageDialog.open("OptionalHelpMessage_XSERemoteCopyBookSupport", PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							RSEUtilsResources.RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage_Title, null, RSEUtilsResources.RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage, 
							MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 1);
					
				}
			});
			
			mainFile = (IFile) resource;
			if (!dependencyFiles.isEmpty()) {
				dependencyFiles.remove(0);
			}
			
		}
	}
	
	/**
	 * Obtain the list of dependency files.
	 * @return 
	 */
	public Vector<Object> getDependencyList() {
		// Returns the shared vector, not a copy, so later changes by the caller show up here.
		return dependencyFiles;
	}

	/**
	 * Obtain the main file.
	 * @return 
	 */
	public IFile getMainFile() {
		return mainFile;
	}

	/**
	 * Class for get remote user includes data
	 */
	private class GetDependenciesOperation implements IRunnableWithProgress {
		/**
		 * Constructor
		 */
		public GetDependenciesOperation() {
			super();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.
		 * IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException,
				InterruptedException {
			// Total work -1 is JFace's unknown-amount marker, which gives an indeterminate
			// progress bar.
			monitor.beginTask(RSEUtilsResources.RSEUtil_GetDependenciesMessageDialog_ProgressMonitor_Message, -1);
			// For any selection other than 1 this operation does nothing after starting the task.
			if (selection == 1) {
				PBRefreshDependencies refreshDependencies = new PBRefreshDependencies(resource,isLogicalResource);
				String dependenciesString = "";
				IPropertyGroup propertyGroup1 = null;
				IOSImage system1 = null;
				Object resource1 = null;
				
				// The property group, system and resource are captured before the call so the
				// error dialogs below can link to the job.
				if (isLogicalResource) {
					propertyGroup1 = logicalResource.getCurrentPropertyGroup();			
					system1 = logicalResource.getPhysicalResource().getSystem();
					resource1 = logicalResource;
				} else {
					propertyGroup1 = physicalResource.getCurrentPropertyGroup();			
					system1 = physicalResource.getSystem();
					resource1 = physicalResource;
				}

				try {
					// If this throws, dependenciesString stays empty and lastRefreshTimeStamp
					// keeps its earlier value, and both are still written to the properties below.
					dependenciesString = refreshDependencies.getDependencies();
					// Stored as Date.toString of the current time, which is the format the check
					// dependencies dialog later shows.
					lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();
				} catch (CoreException e) {					
					// Copied into final locals because the anonymous runnables below can only use
					// effectively final variables; inside this catch, resource means the logical
					// or physical object, not the local file field.
					final Integer id = e.getStatus().getCode();
					final IPropertyGroup propertyGroup = propertyGroup1;
					final IOSImage system = system1;
					final Object resource = resource1;
					// check if the job ended with JCL errors
					if (id.equals(1610612736)) {
						final String message = e.getMessage();						
						final String[] labels = { IDialogConstants.OK_LABEL };						
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),
										ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, MessageDialog.ERROR, labels, 2, message,
										system, propertyGroup, resource);
								dialog.open();								
							}
						});
						
					} else if (id.equals(-2147483648)) {
						// Check if we got JOB_ENDED_WITH_ABEND	 
						final String message = e.getMessage();						
						final String[] labels = { IDialogConstants.OK_LABEL };
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(),
										ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, MessageDialog.ERROR, labels, 2, message,
										system, propertyGroup, resource);
								dialog.open();								
							}
						});
						
					}
				}
				//save dependencies into resource property	
				
				
				if (isLogicalResource) {
					// Separate keys are kept for COBOL and PL/I; a member of neither type gets no
					// properties stored, but its files are still downloaded.
					IResourceProperties lProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
					if (fBuildUtil.isCobolType(resource)) {
						lProperties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
						lProperties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					} else if (fBuildUtil.isPliType(resource)) {
						lProperties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
						lProperties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					}					
				}
				else {
					IResourceProperties lProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
					if (fBuildUtil.isCobolType(resource)) {
						lProperties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
						lProperties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					} else if (fBuildUtil.isPliType(resource)) {
						lProperties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString); //$NON-NLS-1$
						lProperties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					}
				}
				
				// Replaces any earlier list, and the callers drop its first entry once the
				// progress dialog closes.
				dependencyFiles = remoteLocalSyntaxChecker.downloadRequiredResources(resource,isLogicalResource);
			}
		}
	}

	/**
	 * Obtain the local file of the remote resource
	 * @return 
	 */

	private ZOSResourceImpl getResource() {
		// The cast assumes both resource kinds are ZOSResourceImpl; any other type throws
		// ClassCastException.
		ZOSResourceImpl zosResource = null;
		if (isLogicalResource) {
			zosResource = (ZOSResourceImpl) logicalResource.getPhysicalResource();
		} else {
			zosResource = (ZOSResourceImpl) physicalResource;
		}
		// Cleared first so that a failed fetch below leaves null, which downloadDependencies
		// checks.
		resource = null;
		try {
			// Gets the local copy of the remote member. On any caught exception, resource is left
			// null and the error is only printed.
			resource = zosResource.getMvsResource().getFile(new NullProgressMonitor(), zosResource);
			// The session property links the local file back to its remote origin so the syntax
			// checker and build utilities can find it from the IFile.
			if (isLogicalResource) {
				resource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE, logicalResource);
			} else {
				resource.setSessionProperty(ZOSRemoteLocalSyntaxChecker.ZOS_PHYSICAL_RESOURCE, zosResource);
			}
		} catch (RemoteFileException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// Returned even when the fetch failed; callers check the resource field, not this value.
		return zosResource;
	}

	/**
	 * Process to the OK event from the dialog
	 */

	private void processDialogOK(ZOSResourceImpl zosResource) throws InvocationTargetException {
		String systemName = "";
		String resourceName = "";
		Object obj = null;
		// The checks below run only for a refresh request; otherwise the operation is launched
		// straight away and does nothing useful.
		if (selection == 1) {
			// With no property group there is nothing to check error feedback against, so it is
			// taken as allowed.
			boolean hasPropertyGroup = false;
			boolean supportErrorFeedback = true;
			if (isLogicalResource) {
				systemName = logicalResource.getPhysicalResource().getSystem().getName();
				resourceName = logicalResource.getName();
				obj = logicalResource;
				if (PropertyGroupUtilities.hasPropertyGroup(logicalResource)) {
					hasPropertyGroup = true;
					supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(logicalResource);
				}
			} else {
				systemName = physicalResource.getSystem().getName();
				resourceName = physicalResource.getName();
				obj = physicalResource;
				if (physicalResource.getCurrentPropertyGroup() != null) {
					hasPropertyGroup = true;
					supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(zosResource);
				}
			}
			// Without a property group the refresh cannot be run, so the user gets a dialog
			// linking to property group setup and no operation starts.
			if (!hasPropertyGroup) {
				final String[] labels = { IDialogConstants.OK_LABEL };
				final String sysName = systemName;
				final Object object = obj;
				final Object[] object1 = { resourceName };
				Display.getDefault().syncExec(new Runnable() {
					public void run() {						
				        PropertyGroupMessageDialogWithLink messageDialog = new 
				        PropertyGroupMessageDialogWithLink(
						Display.getDefault().getActiveShell(), 
						PropertyUIResources.MissingPropertyGroupTitle, null, 
						NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, object1), 
						MessageDialog.ERROR, labels, 2, sysName, object);						
				        messageDialog.open();
				        return;
		           }
				});
				// This return ends processDialogOK; the return inside the runnable only leaves
				// run.
				return;
			}
			
			// If error feedback is not selected in the property group, an error is shown and the
			// refresh is skipped.
			if (!supportErrorFeedback) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {						
						MessageDialog.openError(Display.getDefault().getActiveShell(), RSEUtilsResources.RSEUtil_GetDependencies_problemMessage_Title,
								UIActionsResources.SupportErrorFeedbackNoSelected_Message);																			
					}
				});
				return;
			}
			
		}
		// Built on every call, since the operation keeps no state of its own and reads the outer
		// fields.
		GetDependenciesOperation op = new GetDependenciesOperation();
		try {
			// fork=true runs the operation off the UI thread, which is why its dialogs use
			// syncExec; an InvocationTargetException from it passes up to the caller, while an
			// interrupt or cancel is only printed.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Record and show errors if any
	 */
	private MultiStatus recordError(CoreException error) {
		// Made on the first error only, so later calls merge into the same MultiStatus.
		if (errorStatus == null)
			errorStatus = new MultiStatus("com.ibm.ftt.ui.rse.utils",  //$NON-NLS-1$
					IStatus.ERROR, RSEUtilsResources.RSEUtil_GetDependencies_problemMessage, null);
		// The merged status keeps each CoreException's status as a child and raises the severity
		// when needed.
		errorStatus.merge(error.getStatus());
		return errorStatus;
	}
}
