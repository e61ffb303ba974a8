/*
 * Runs a remote syntax check as an Eclipse job over a structured selection of mainframe files,
 * logical resources and projects. run walks the selection and keeps the last item of each kind,
 * clearing a shared flag when any item lacks a property group. It then stops with a dialog or
 * status if a property group is missing, error feedback is off, the monitor is cancelled, or the
 * language options ask for a CICS separate translator or DB2 precompiler. Otherwise it hands the
 * first non-null of MVS file, logical resource or project to a remote checker and shows dialogs
 * for cancel, JCL error and abend codes. Success and file failures end by writing a metrics task.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.gen.MetricsFileGen;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.ui.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * Job that runs a remote syntax check for the selected mainframe resources.
 */
public class RemoteSyntaxCheckJob extends Job {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Set once by the constructor; run iterates it, so a null selection would fail at the first
	 * line of run.
	 */
	private IStructuredSelection _fSelection = null;
	protected PBParsingUtil parsingUtil = new PBParsingUtil();
	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	/**
	 * Compared with the code of the CoreException status from the syntax checker to choose the
	 * JCL-error dialog; 0x60000000 is 1610612736.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	/**
	 * The abend code is the most negative int, -2147483648.
	 */
	private final int JOB_ENDED_WITH_ABEND = Integer.MIN_VALUE;
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	/**
	 * 0x80000000 does not fit in a positive int, so it becomes -2147483648, the same int value as
	 * JOB_ENDED_WITH_ABEND.
	 */
	private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE=0x80000000;
	/**
	 * A single checker is kept per job instance and used for both the MVS file path and the
	 * logical resource path.
	 */
	private DefaultRemoteSyntaxChecker syntaxChecker = new DefaultRemoteSyntaxChecker();
	/**
	 * Shared factory instance used at the end of run to create the TaskType record for metrics.
	 */
	private MetricsFactory factory = MetricsFactory.eINSTANCE;

	/**
	 * setUser(true) marks the job as user-initiated, so the Eclipse job framework shows its
	 * progress to the user instead of running it silently.
	 */
	public RemoteSyntaxCheckJob(String name, IStructuredSelection selection) {
		super(name);
		_fSelection = selection;
		setUser(true);
	}
	
	/**
	 * Checks whether the CICS separate translator or the DB2 precompiler option is enabled for the resource
	 * @param resource the selected resource
	 * @return true if one of these options is enabled
	 */
	private boolean checkOptions(Object resource) {
		boolean separateOptionsChecked=false;
		// The properties input is fetched before the language is known, but it is read only when
		// the language is COBOL or PLI.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource); // request the properties input
		
		ILanguage lang = getLanguage(resource);
		// Empty defaults keep the check below false for any language other than COBOL or PLI; a
		// REXX file, for example, leaves both strings empty and returns false.
		String useSeparateTranslateStep="";
		String useDB2Precompiler="";
		if (lang != null) {
			// The property keys are prefixed with the language name, so COBOL and PLI each read
			// their own CICS and DB2 settings.
			if (lang.getName().equalsIgnoreCase("COBOL") == true) {
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
			} else if (lang.getName().equalsIgnoreCase("PLI") == true) {
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
			}
			// Either option alone is enough: a COBOL file with COBOL.DB2.PRECOMPILER set to "true"
			// and no separate translator still returns true, since the match ignores case.
			if (useSeparateTranslateStep.equalsIgnoreCase("TRUE") || useDB2Precompiler.equalsIgnoreCase("TRUE")) {
				separateOptionsChecked=true;
			}
		}
		return separateOptionsChecked;
	}
	
	/**
	 * Retrieve the language of the specified mainframe resource
	 * @param resource logical resource
	 * @return ILanguage for the resource. null if the resource language cannot be retrieved. 
	 */
	private ILanguage getLanguage(Object resource) {
		ILanguage lang = null;
		IPhysicalResource pRes = null;
		// A logical resource is resolved to its physical resource first, because the language
		// manager is queried with a physical resource.
		if (resource instanceof ILogicalResource) {
			pRes = ((ILogicalResource) resource).getPhysicalResource();
		} else if (resource instanceof IPhysicalResource) {
			pRes = (IPhysicalResource) resource;
		}
		
		// Any other kind of object leaves pRes null, so the method returns null and checkOptions
		// treats it as having no separate options.
		if (pRes != null) {
			lang = fLanguageManager.getLanguage(pRes);
		}

		// Return the language
		return lang;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected IStatus run(IProgressMonitor monitor) {
		IStatus status = null;
		Iterator it = _fSelection.iterator();
		MVSFileResource mvsResource = null;
		LZOSResource logicalResource = null;
		LZOSProject projToBuild = null;
		LZOSSubProject subProjToBuild = null;
		// Starts true and can only be cleared: a single selected item without a property group
		// makes the whole run stop with the missing-property-group dialog.
		boolean hasPropertyGroup = true;
		// Each selected file that has a property group overwrites this flag, so the last such file
		// decides; items without a group leave it unchanged.
		boolean supportErrorFeedback = true;

		// resourceName and hostName are set only by the file branches, so they stay null when the
		// selection holds only projects.
		String resourceName = null;
		String hostName = null;
		String systemName="";
		Object obj = null;
		while (it.hasNext()) {
			obj = it.next();
			// Later items of the same kind replace earlier ones, so only the last MVS file,
			// logical resource, subproject or project is kept for the check below.
			if (obj instanceof MVSFileResource) {
				mvsResource = (MVSFileResource) obj;
				// check if property group has been set
				if (! PropertyGroupUtilities.hasPropertyGroup(mvsResource)){
					hasPropertyGroup = false;
				} else {
					IPhysicalResource pr = mvsResource.getZOSResource();
					supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected (pr);				
				}		
				resourceName = mvsResource.getName();
				// For MVS files the system name is the connection alias, while for logical
				// resources it comes from the physical system's name.
				systemName = mvsResource.getSystemConnection().getAliasName();
				hostName = mvsResource.getZOSResource().getSystem().getIpAddress();
				
				
			}
			else if (obj instanceof LZOSResource) {
				logicalResource = (LZOSResource) obj;
				// check if property group has been set
				if (! PropertyGroupUtilities.hasPropertyGroup(logicalResource)){
					hasPropertyGroup = false;
				} else {
					supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected (logicalResource);	
				}
				resourceName = logicalResource.getName();
				hostName = ((LZOSResource) obj).getPhysicalResource().getSystem().getIpAddress();
				systemName = ((LZOSResource) obj).getPhysicalResource().getSystem().getName();
			}
			else if (obj instanceof LZOSSubProject) {
				subProjToBuild = (LZOSSubProject) obj;
				// check if property group has been set
				if (! PropertyGroupUtilities.hasPropertyGroup(subProjToBuild)){
					hasPropertyGroup = false;
				}
			}
			else if (obj instanceof LZOSProject) {
				projToBuild = (LZOSProject) obj;
				// check if property group has been set
				if (! PropertyGroupUtilities.hasPropertyGroup(projToBuild)){
					hasPropertyGroup = false;
				}
			}
		}
		if (! hasPropertyGroup) { // there is no property group associated to this resource
			// The severity is OK with code 99, so the job does not end with an error status; the
			// user learns of the problem only through the dialog opened below.
			status = new Status(IStatus.OK, "com.ibm.ftt.projects.zos",
					99, 
					PropertyUIResources.NoPropertyGroupAssociated_Message, null);
			final IStatus finalStatus = status;
			final String[] labels = {IDialogConstants.OK_LABEL};
			final String sysName = systemName;
			// obj still holds the last element iterated, which is not necessarily the item that
			// lacks a property group.
			final Object lastSelected = obj;

		
			// Wrapped in an array so NLS.bind can fill the message's first argument with the
			// resource name.
			final Object[] object = new Object[1];
			object[0] = resourceName;
			// SWT widgets must be created on the UI thread; syncExec runs the dialog there and
			// blocks this job until it is closed.
			Display.getDefault().syncExec( new Runnable() {
				public void run() {
					// Remark: any mainframe resource could be transferred here, we expect that all the selected only have the same system
					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), PropertyUIResources.MissingPropertyGroupTitle, null,
							NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, object), MessageDialog.ERROR, labels, 2, sysName, lastSelected);
					messageDialog.open();
				}
			});
			return finalStatus;		
		}

		// Error feedback support is not selected
		if (! supportErrorFeedback) {
			// This check comes after the property-group check, so a missing group is reported
			// first even when error feedback is also off.
			return new Status(Status.ERROR, "com.ibm.ftt.projects.zos", 99, UIActionsResources.SupportErrorFeedbackNoSelected_Message, null);
		}

		// stop if the user cancelled the job
		if (monitor.isCanceled()) {
			OperationCanceledException oce = new OperationCanceledException("Syntax check cancelled while checking property groups"); //$NON-NLS-N$
			status = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", -1, oce.getMessage(), oce);
			Trace.trace(this, "com.ibm.ftt.ui.actions", 1, "RemoteSyntaxCheckJob#run() - Syntax check cancelled while checking dependencies"); //$NON-NLS-N$
			return status;
		}
		
		boolean popUpDialog = false;
		// Only one target is checked per run, in the order MVS file, logical resource, project; a
		// selection of several files checks just the last one kept.
		if (mvsResource != null) {			
			IPhysicalResource pr = mvsResource.getZOSResource();
			final IOSImage system = pr.getSystem();
			final IPropertyGroup propertyGroup = pr.getCurrentPropertyGroup();
			
			// checkOptions accepts the physical resource directly, because getLanguage handles
			// IPhysicalResource as well as logical resources.
			popUpDialog = checkOptions(pr);
			if (popUpDialog) { //Check if selected project has DB2 Pre compiler option or CICS Separate Translator option the selected
				// Returned without opening any dialog and without recording metrics.
				status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE, UIActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
				return status; 
				
			}
			else {
				try {
					ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(pr);
					syntaxChecker.invokeSyntaxCheckOperation(pr, properties, null, null, monitor);
				} catch (CoreException ce) {
					// The failure status is kept and, unlike the project path, the method does not
					// return here, so metrics are still written with this status.
					status = ce.getStatus();
					final String message = ce.getMessage();
					final String[] labels = {IDialogConstants.OK_LABEL};
					// A cancelled remote check shows a warning; the code is still compared below,
					// so a cancel status with a matching code would also open a job dialog.
					if (status.getSeverity() == IStatus.CANCEL) {
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, message);
							}
						});
					}
					// Locals used inside the anonymous Runnable classes must be final, hence these
					// final copies.
					final Object finalResource = pr;
					int id = status.getCode();
					// The JCL-error and abend dialogs get the exception message, system, property
					// group and resource.
					if (id == JOB_ENDED_WITH_JCL_ERROR) {
						Display.getDefault().syncExec( new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, MessageDialog.ERROR, labels, 2, message, system, propertyGroup, finalResource);
								linkDialog.open();
							}
						});
					}
					else if (id == JOB_ENDED_WITH_ABEND) {
						Display.getDefault().syncExec( new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, MessageDialog.ERROR, labels, 2, message, system, propertyGroup, finalResource);
								linkDialog.open();
							}
						});
					}
				}
			}
		}
		else if (logicalResource != null){
			
			final IOSImage system = logicalResource.getSystem();
			final IPropertyGroup propertyGroup = logicalResource.getCurrentPropertyGroup();
			
			// Same flow as the MVS file branch, but the logical resource is passed unchanged to
			// checkOptions, the properties builder and the syntax checker.
			popUpDialog = checkOptions(logicalResource);
			if (popUpDialog) { //Check if selected project has DB2 Pre compiler option or CICS Separate Translator option the selected
				status=new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE, UIActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
				return status; 
			}
			else {
				try {
					ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(logicalResource);
					syntaxChecker.invokeSyntaxCheckOperation(logicalResource, properties, null, null, monitor);
				} catch (CoreException ce) {
					status = ce.getStatus();
					final String message = ce.getMessage();
					final String[] labels = {IDialogConstants.OK_LABEL};
					if (status.getSeverity() == IStatus.CANCEL) {
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, message);
							}
						});
					}
					final Object finalResource = logicalResource;
					int id = status.getCode();
					if (id == JOB_ENDED_WITH_JCL_ERROR) {
						Display.getDefault().syncExec( new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, MessageDialog.ERROR, labels, 2, message, system, propertyGroup, finalResource);
								linkDialog.open();
							}
						});
					}
					else if (id == JOB_ENDED_WITH_ABEND) {
						Display.getDefault().syncExec( new Runnable() {
							public void run() {
								JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Failed, null, ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, MessageDialog.ERROR, labels, 2, message, system, propertyGroup, finalResource);
								linkDialog.open();
							}
						});
					}
				}
			}
		}
		else if (projToBuild != null) {
			// The project path goes through PBSyntaxUtil instead of the shared syntaxChecker, and
			// on failure returns at once, so no metrics are written.
			try {
				// propagate progress monitor, so user can cancel remote operation
				fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(projToBuild, monitor);
			} catch (CoreException ce) {
				status = ce.getStatus();
				final String message = ce.getMessage();
				if (status.getSeverity() == IStatus.CANCEL) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, message);
						}
					});
				}
				return status;
			}
		}

		monitor.worked(9000);
		// A null status here means no failure status was set, either because the check succeeded
		// or because the selection held only subprojects or unrecognised objects.
		if (status == null) {
			status = Status.OK_STATUS;
		}
		
		// Collect measurement
		TaskType task = factory.createTaskType();
		task.setHost(hostName);
		task.setResource(resourceName);
		task.setAction(MeasurementImprovementConstants.SYNTAX_CHECK);
		task.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
		MetricsFileGen.generate(task);
						
		return status;
	}
}
