/*
 * Runs a remote syntax check for a workbench selection as a background user job. run scans the
 * selection and keeps the last MVSFileResource, noting whether every one of them has a property
 * group; if any lacks one, it shows a linked error dialog and returns. Otherwise, after a cancel
 * check, checkOptions (which uses getLanguage) refuses COBOL or PL/I files whose separate CICS
 * translator or DB2 precompiler option is TRUE. Files that pass are sent to the remote checker,
 * and a CoreException is turned into a dialog for cancellation, a JCL error or an abend. Every
 * dialog is opened through Display.syncExec, because the job runs off the UI thread.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * This job is run in the background during remote syntax check processing to
 * prevent blocking the UI thread, and provide cancellable access for the user.
 */
public class RemoteSingleFileBuildJob extends Job {
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
                                             " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
                                             " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * Selection given at construction; run iterates all of it, but acts only on elements that are
     * MVSFileResource instances.
     */
    private IStructuredSelection _fSelection = null;
    protected ServicesUtil fServicesUtil = new ServicesUtil();

	// used to detect when build job ends early with a JCL error
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	/**
	 * Compared with the CoreException status code in run to choose the abend dialog.
	 */
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	// used to obtain native language
	protected ILanguageManager fLanguageManager 
	                               = LanguageManagerFactory.getSingleton();
	/**
	 * Code of the ERROR status that run returns when separate translator or precompiler options
	 * are enabled.
	 */
	private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = 0x80000000;
    private DefaultRemoteSyntaxChecker syntaxChecker = new DefaultRemoteSyntaxChecker();

    public RemoteSingleFileBuildJob(String name, IStructuredSelection selection){
        super(name);
        _fSelection = selection;
        // Marks the job as user-initiated, so the Eclipse job framework shows its progress to the
        // user.
        setUser(true);
    }

	/**
	 * Returns true only when the language is COBOL or PLI (ignoring case) and either its CICS
	 * separate-translator property or its DB2 precompiler property equals "TRUE" ignoring case. A
	 * null language returns false.
	 */
	private boolean checkOptions(Object resource) {
		// get current resource preference page properties
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
    	boolean separateOptionsChecked = false;
		ILanguage lang = getLanguage(resource);
		// Empty defaults make the test below false for any language other than COBOL or PLI.
		String useSeparateTranslateStep = "";
		String useDB2Precompiler = "";

		if (lang != null) {
			// Check for separate translator and db2 precompiler options for COBOL and PL/I files
    		if (lang.getName().equalsIgnoreCase("COBOL"))
    		{
    			useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
    			useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
    		}
    		else if (lang.getName().equalsIgnoreCase("PLI"))
    		{
    			useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
    			useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
    		}
        	
    		if (useSeparateTranslateStep.equalsIgnoreCase("TRUE")
    				|| useDB2Precompiler.equalsIgnoreCase("TRUE"))
    		{
    			separateOptionsChecked = true;
    		}
		}
		
		return separateOptionsChecked;
	}
	
	/**
	 * Physical resources are used directly, and logical abstract resources are adapted to
	 * IPhysicalResource through the platform adapter manager. Any other object, or a failed
	 * adaptation, yields a null language.
	 */
	private ILanguage getLanguage(Object resource) {
		ILanguage lang = null;
		IPhysicalResource pRes = null;
		
		if (resource instanceof IPhysicalResource)
		    pRes = (IPhysicalResource) resource;
		else
		    if (resource instanceof IAbstractResource && ((IAbstractResource) resource).isLogical())
		    	pRes = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		
		if (pRes != null)
		    lang = fLanguageManager.getLanguage(pRes);
		
		return lang;
	}

    /**
     * Returns an OK status with code 99 when a property group is missing, a CANCEL status if
     * cancelled before checking, an ERROR status for separate options, the exception's own status
     * when the checker fails, and otherwise Status.OK_STATUS.
     */
    protected IStatus run(final IProgressMonitor monitor){

        IStatus status = null;
        Object obj = null;
        Iterator it = _fSelection.iterator();
        MVSFileResource mvsResource = null;
        // Cleared by any MVSFileResource without a property group and never set back, so one
        // missing group stops the whole run.
        boolean hasPropertyGroup = true;
        String name = null;
        String systemName = "";
        while (it.hasNext()) {
		    obj = it.next();
		    if (obj instanceof MVSFileResource) {
		        // Each match overwrites mvsResource, name and systemName, so only the last
		        // MVSFileResource in the selection is checked and named in the dialog.
		        mvsResource = (MVSFileResource)obj;
		        // check that there is a target enabled group
		        if (!PropertyGroupUtilities.hasPropertyGroup(mvsResource))
		            hasPropertyGroup = false;
		        else {
			        IPhysicalResource zosResource = mvsResource.getZOSResource();
					ShowDependenciesJob.isSupportErrorFeedbackSelected(zosResource);
		        }
			    name = mvsResource.getName(); //The MVSFileResource name or member name
			    systemName = mvsResource.getSystemConnection().getAliasName();
			    mvsResource.getZOSResource().getSystem().getIpAddress();
			}
		}

        if (!hasPropertyGroup) {
            // Severity is OK rather than ERROR because the user is told through the dialog opened
            // below.
            status = new Status(IStatus.OK,
                    "com.ibm.ftt.projects.zos", //$NON-NLS-1$
                    99,
                    PropertyUIResources.NoPropertyGroupAssociated_Message, null);
            
                        	// open dialog
                        	String[] buttons = new String[]{IDialogConstants.OK_LABEL};
                        	final String sysName = systemName;
                        	// obj holds the last element iterated, which need not be an
                        	// MVSFileResource.
                        	final Object dialogObject = obj;
                        	final Object[] nameArgs = new Object[]{name};
                			// syncExec blocks the job thread until the dialog closes, because SWT
                			// widgets may only be created on the UI thread.
                			Display.getDefault().syncExec(new Runnable() {
                				public void run() {
                					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(
                							Display.getDefault().getActiveShell(),
                							PropertyUIResources.MissingPropertyGroupTitle, 
                							null,
                                            NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, nameArgs), 
                                            MessageDialog.ERROR,
                                            buttons,
                                            2, 
                                            sysName,
                                            dialogObject);
                					messageDialog.open();
                				}
                			});

                    return status;

        }

        // Tested once, after the selection scan and before any remote work; a cancellation during
        // the check itself arrives as a CoreException with CANCEL severity.
        if (monitor.isCanceled()){
            OperationCanceledException e = new OperationCanceledException(ProjectsActionsResources.RemoteSyntaxCheck_Cancelled);
            status = new Status(IStatus.CANCEL,	"com.ibm.ftt.ui.actions", //$NON-NLS-1$
            	-1, e.getMessage(), e);
            Trace.trace(this, "com.ibm.ftt.ui.projects.actions", //$NON-NLS-1$
                    Trace.FINE, "RemoteSyntaxCheckJob#run() - Syntax check cancelled while checking dependencies"); //$NON-NLS-1$
            return status;
        }
        //check SEPARATE TRANSLATOR and DB2 PRECOMPILER options are set and give warning if so

        boolean optionsChecked = false;
        // Null when the selection held no MVSFileResource; nothing is checked and OK_STATUS is
        // returned.
        if (mvsResource != null) {
            // invoke the remote syntax checker with the single file
        	IPhysicalResource zosResource = mvsResource.getZOSResource();
        	
			// The system and property group are captured here so that the failure dialogs below
			// can pass them to JobIdLinkDialog.
			IOSImage image = zosResource.getSystem();

			IPropertyGroup pg = zosResource.getCurrentPropertyGroup();
			
			optionsChecked = checkOptions(zosResource);
			if (optionsChecked) {
				// give warning and quit
				status = new Status(IStatus.ERROR,
			            "com.ibm.ftt.ui.projects.actions", //$NON-NLS-1$
			            REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,
			            ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
				// Returned without a dialog, leaving the ERROR status for the job framework to
				// report.
				return status;
			} else {
			    try {
			        // Properties are built from the resource's current settings and then passed,
			        // together with this job's monitor, to the checker.
			        ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(zosResource);
			        syntaxChecker.invokeSyntaxCheckOperation(zosResource, properties, null, null, monitor);
			    } catch (CoreException e) {
			        // report cancellation, JCL errors and abends to the user
			        status = e.getStatus();
			        final String message = e.getMessage();
			        final String[] buttons = new String[]{IDialogConstants.OK_LABEL};
					final IPhysicalResource dialogResource = zosResource;
					final IOSImage system = image;
					final IPropertyGroup propertyGroup = pg;
			        // A cancelled check shows a warning, and its CANCEL status is still returned
			        // as the job result.
			        if (status.getSeverity() == IStatus.CANCEL) { //job canceled
			        	Display.getDefault().syncExec(new Runnable() {
		        			public void run() {
		                        MessageDialog.openWarning(
		                				Display.getDefault().getActiveShell(),
		                				CoreResourcesResources.Operation_Cancelled, 
		                				message);
		        			}
		        		});
			        }
			        // Only the two constant codes get a failure dialog. For example, code
			        // 0x60000000 opens the JCL-error dialog; any other code shows nothing but is
			        // still returned.
			        int id = status.getCode();
			        if (id == JOB_ENDED_WITH_JCL_ERROR) {//job ended with JCL error
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								JobIdLinkDialog messageDialog = new JobIdLinkDialog(
										Display.getDefault().getActiveShell(),
										CoreResourcesResources.Operation_Failed, 
										null,
										CoreResourcesResources.jobEndedWithJCLError, 
										MessageDialog.ERROR,
										buttons,
										2, message, system, propertyGroup, dialogResource);
								messageDialog.open();
							}
			        	});

			        } else if (id == JOB_ENDED_WITH_ABEND) {//job ended with an abend
			        	Display.getDefault().syncExec(new Runnable() {
			    			public void run() {
			    				JobIdLinkDialog messageDialog = new JobIdLinkDialog(
			    						Display.getDefault().getActiveShell(),
			    						CoreResourcesResources.Operation_Failed, 
			    						null,
			    						CoreResourcesResources.jobEndedWithAbend, 
			    						MessageDialog.ERROR,
			    		                buttons,
			    		                2, message, system, propertyGroup, dialogResource);
			    				messageDialog.open();
			    			}
			    		});
			        }
			    } 
            } 
        }

        // Reached after a successful check and after a handled CoreException alike.
        monitor.worked(9000);
        // A null status here means no exception occurred.
        if (status == null)
            status = Status.OK_STATUS;
        return status;
    }
}
