/*
 * Runs a remote syntax check as a background user job on a selection handed over by
 * RemoteSyntaxCheckAction. run walks the selection and remembers the last MVS file, logical file
 * and logical project it sees. It also records whether every element has a property group and
 * whether error feedback is enabled. It stops with a dialog if a property group is missing, with
 * an error status if error feedback is off, and with a cancel status if the monitor is already
 * cancelled. Otherwise it refuses COBOL or PLI resources set to use a separate CICS translator or
 * DB2 precompiler. It then runs the syntax checker on one file, or the project utility on a
 * project, and shows dialogs for cancelled, JCL-error and abend results.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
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
 * The Syntax Check job definition.
 */
public class RemoteSyntaxCheckJob extends Job
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor" + ", 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
                                            " US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" +
                                            " with Example Vendor.";

    /**
     * Selection given to the constructor; run iterates over all of its elements.
     */
    private IStructuredSelection _fSelection = null;
    protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
    protected ServicesUtil fServicesUtil = new ServicesUtil();
    
    /**
     * Compared with the code of a CoreException status from the syntax checker to choose which
     * job-link dialog to show.
     */
    private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
    private final int JOB_ENDED_WITH_ABEND = 0x80000000;

    protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
    /**
     * Integer.MIN_VALUE is the code of the error status returned when separate translator or
     * precompiler options block the check.
     */
    private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = Integer.MIN_VALUE;
    private DefaultRemoteSyntaxChecker syntaxChecker = new DefaultRemoteSyntaxChecker();
    
    /**
     * RemoteSyntaxCheckJob constructor
     * 
     * @param name - the display name for the job
     * @param selection - the selected resources to be checked
     */
    public RemoteSyntaxCheckJob(String name, IStructuredSelection selection)
    {
        super(name);
        _fSelection = selection;
        // Marks the job as started by the user, so the workbench shows its progress to the user.
        setUser(true);
    }
    /**
     * Returns true when the resource's language is COBOL or PLI and either its CICS
     * separate-translator property or its DB2 precompiler property equals TRUE, ignoring case.
     * Properties are read through ResourcePropertiesManager. For example,
     * COBOL.CICS.SEPTRANSLATOR=true and COBOL.DB2.PRECOMPILER=false gives true. For any other
     * language both strings stay empty, and a null language skips the test, so both give false.
     */
    private boolean checkOptions(Object resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean separateOptionsChecked = false;
		ILanguage lang = getLanguage(resource);
		String useSeparateTranslateStep = "";
		String useDB2Precompiler = "";
		if (lang != null) {
			if (lang.getName().equalsIgnoreCase("COBOL")){
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");				
			}
			else if (lang.getName().equalsIgnoreCase("PLI")){
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");				
			}
			if(useSeparateTranslateStep.equalsIgnoreCase("TRUE") || useDB2Precompiler.equalsIgnoreCase("TRUE")) separateOptionsChecked = true;		
		}
		return separateOptionsChecked;
	}
    /**
     * Resolves the language through the language manager, using either the resource itself when it
     * is physical or the physical resource an abstract resource adapts to. Returns null when
     * neither applies or the adapter yields nothing.
     */
    private ILanguage getLanguage(Object resource) {
		ILanguage lang = null;
		IPhysicalResource pRes = null;
        if (resource instanceof IPhysicalResource) {
		    pRes = (IPhysicalResource)resource;
        }
        // Tested after the direct cast, so for an object that is both kinds the adapted physical
        // resource replaces the cast.
        if (resource instanceof IAbstractResource) {
            pRes = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
        }
        if (pRes != null) {
		    lang = fLanguageManager.getLanguage(pRes);
        }
        return lang;
	}
    
    
    /**
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    protected IStatus run(IProgressMonitor monitor)
    {
        IStatus status = null;
        Iterator it = _fSelection.iterator();
        MVSFileResource mvsResource = null;
        IAbstractResource logicalResource = null;
        IContainer projectToBuild = null;
        boolean hasPropertyGroup = true;
        boolean supportErrorFeedback = true;
        String resourceName = null;
        String systemName = "";
        Object obj = null;
    	// Later elements overwrite earlier ones, so only the last MVS file, logical file and
    	// project are checked. A single missing property group anywhere clears hasPropertyGroup
    	// for the whole job.
    	while (it.hasNext())
        {
            obj = it.next();
        	if (obj instanceof MVSFileResource)
        	{
        		mvsResource = (MVSFileResource)obj;
        		//Get resource to see if Property Group Exists - if so, 
        		//gets the value of support error feedback
        		if (!PropertyGroupUtilities.hasPropertyGroup(mvsResource)) {
        			hasPropertyGroup = false;
        		} else {
        		   	IPhysicalResource resource = mvsResource.getZOSResource();
        		   	supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(resource);
        		}
        		resourceName = mvsResource.getName();
            	// The system alias and, after the loop, obj are passed to the
            	// missing-property-group dialog so it can link to the right resource.
            	systemName = mvsResource.getSystemConnection().getAliasName();
            	IOSImage os = mvsResource.getZOSResource().getSystem();
            	os.getIpAddress();
            	
        	}
        	else if (obj instanceof IAbstractResource)
        	{
        		IAbstractResource aRes = (IAbstractResource)obj;
        		//Check if resource has a property group
        		String type = aRes.getResourceType();
        		// A project is stored for a project-wide check; a subproject only affects
        		// hasPropertyGroup and is never checked itself.
        		if (type.equals("LOGICAL_PROJECT")) {
        			projectToBuild = (IContainer)aRes;
        			if (!PropertyGroupUtilities.hasPropertyGroup(aRes)) {
        				hasPropertyGroup = false;
        			} 
        		} else if (type.equals("LOGICAL_SUBPROJECT"))
				{
        			IContainer container = (IContainer)aRes;
        			if (!PropertyGroupUtilities.hasPropertyGroup(aRes)) {
        				hasPropertyGroup = false;
        			} 
				} else if (aRes.isLogical()) {
					logicalResource = aRes;
                    if (!PropertyGroupUtilities.hasPropertyGroup(aRes)) {
                    	hasPropertyGroup = false;
                    } else {
                    	supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(aRes);
                    }
                    resourceName = aRes.getName();
                    // The logical resource is adapted to its operating system image to obtain the
                    // system name shown in the property group dialog.
                    IOSImage system = Platform.getAdapterManager().getAdapter(aRes, IOSImage.class);
                    system.getIpAddress();
                    systemName = system.getName();
                    
        		} 
        	}           
        }
        // The status has OK severity with code 99, so the dialog is what tells the user about the
        // missing property group. The values are copied into finals so the anonymous runnable can
        // capture them.
        if (!hasPropertyGroup) {
        	status = new Status(IStatus.OK, "com.ibm.ftt.projects.zos", 99,
            		PropertyUIResources.NoPropertyGroupAssociated_Message, null);
           	final String msg1 = systemName;
        	final Object msg2 = obj;
        	final Object[] msg3 = new Object[] {resourceName};
        	final String[] labels = new String[] {IDialogConstants.OK_LABEL};
        	// syncExec runs the dialog on the UI thread and blocks this job thread until the
        	// dialog closes.
        	Display.getDefault().syncExec(
        		      new Runnable() {
        		        public void run() {
        		        	PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(
        		        	        Display.getDefault().getActiveShell(),
        		        	        PropertyUIResources.MissingPropertyGroupTitle, null,
        		        	        NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message,msg3), MessageDialog.ERROR, labels, 2, msg1, msg2);
        		        	messageDialog.open(); 
        		        }
        		   });
           return status;
        }
        
        // Checked only after the property group test, so a missing property group is reported in
        // preference to disabled error feedback.
        if (!supportErrorFeedback) {
        	return new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos", 99,
            		ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message, null);
        }
        
        // Cancellation is polled here only once, before any remote work; after that it depends on
        // the monitor passed to the checker.
        if (monitor.isCanceled())
        {
            OperationCanceledException e1 = new OperationCanceledException(ProjectsActionsResources.RemoteSyntaxCheck_Cancelled);

            status = new Status(IStatus.CANCEL, "com.ibm.ftt.ui.actions", -1, e1.getMessage(), e1);

            Trace.trace(this, "com.ibm.ftt.ui.projects.actions", Trace.FINE,
                        "RemoteSyntaxCheckJob#run() - Syntax check cancelled while checking dependencies");

            return status;
        }
        
        boolean popUpDialog = false;
        // An MVS file takes precedence over a logical file, which takes precedence over a project,
        // so at most one check runs per job.
        if(mvsResource != null) {
	    	IPhysicalResource resource = mvsResource.getZOSResource();
	    	IOSImage system = resource.getSystem();
	    	IPropertyGroup propertyGroup = resource.getCurrentPropertyGroup();
            
	    	// Resources that need a separate translator or precompiler step are rejected before
	    	// any remote call is made.
	    	popUpDialog = checkOptions(resource);
	    	if(popUpDialog) {
	    		status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions",
                         REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,
                         ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
	    		return status;
	    	}
	    	try
            {
	    		// Syntax-check properties are built from the resource and passed with it to the
	    		// checker, which reports failure by throwing CoreException.
	    		ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(resource);
                syntaxChecker.invokeSyntaxCheckOperation(resource,properties, null, null, monitor);
            } 
	    	catch(CoreException e) {
                // The exception's status becomes the job result; the dialogs below only add
                // feedback and do not change it.
                status = e.getStatus();
                final String msg = e.getMessage();
                final String[] labels = new String[] {IDialogConstants.OK_LABEL};
                final Object msg2 = resource;
                // A cancelled status shows a warning, but the code checks below still run, so a
                // cancel is not excluded from the job-link dialogs.
                if (status.getSeverity() == IStatus.CANCEL) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, msg); 
						}
					});
				}
                // The status code alone picks between the JCL-error and abend dialogs; any other
                // code shows no dialog and is just returned.
                int id = status.getCode();
                
                if (id == JOB_ENDED_WITH_JCL_ERROR) {
                	Display.getDefault().syncExec(
      		        	      new Runnable() {
      		        	        public void run() {
      		        	        	JobIdLinkDialog linkDialog = new JobIdLinkDialog(
      		        	        	        Display.getDefault().getActiveShell(),
    		        	        	        CoreResourcesResources.Operation_Failed, null,
    		        	        	        CoreResourcesResources.jobEndedWithJCLError , MessageDialog.ERROR, labels, 2, msg, system, propertyGroup, msg2);
    		        	        	linkDialog.open(); 
      		        	        }
      		        	   });
                } 
                else if(id == JOB_ENDED_WITH_ABEND) {
                	Display.getDefault().syncExec(
      		        	      new Runnable() {
      		        	        public void run() {
      		        	        	JobIdLinkDialog linkDialog = new JobIdLinkDialog(
      		        	        	        Display.getDefault().getActiveShell(),
    		        	        	        CoreResourcesResources.Operation_Failed, null,
    		        	        	        CoreResourcesResources.jobEndedWithAbend, MessageDialog.ERROR, labels, 2, msg, system, propertyGroup, msg2);
    		        	        	linkDialog.open(); 
      		        	        }
      		        	   });
                }
            }
	    } 
	    else if(logicalResource != null) {
        	// Same flow as the MVS branch, except that the system comes from adapting the logical
        	// resource rather than from a z/OS resource.
        	IOSImage system = Platform.getAdapterManager().getAdapter(logicalResource, IOSImage.class);                
	    	IPropertyGroup propertyGroup = logicalResource.getCurrentPropertyGroup();
	    	popUpDialog = checkOptions(logicalResource);
	    	if(popUpDialog) {
	    		status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions",
                         REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,
                         ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
	    		return status;
	    	}
	    	try
            {
	    		ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(logicalResource);
                syntaxChecker.invokeSyntaxCheckOperation(logicalResource,properties, null, null, monitor);
            } 
	    	catch(CoreException e) {
                status = e.getStatus();
                final String msg = e.getMessage();
                final String[] labels = new String[] {IDialogConstants.OK_LABEL};
                final Object msg2 = logicalResource;
                if (status.getSeverity() == IStatus.CANCEL) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, msg); 
						}
					});
				}
                int id = status.getCode();
                
                if (id == JOB_ENDED_WITH_JCL_ERROR) {
                	Display.getDefault().syncExec(
      		        	      new Runnable() {
      		        	        public void run() {
      		        	        	JobIdLinkDialog linkDialog = new JobIdLinkDialog(
      		        	        	        Display.getDefault().getActiveShell(),
    		        	        	        CoreResourcesResources.Operation_Failed, null,
    		        	        	        CoreResourcesResources.jobEndedWithJCLError , MessageDialog.ERROR, labels, 2, msg, system, propertyGroup, msg2);
    		        	        	linkDialog.open(); 
      		        	        }
      		        	   });
                } 
                else if(id == JOB_ENDED_WITH_ABEND) {
                	Display.getDefault().syncExec(
      		        	      new Runnable() {
      		        	        public void run() {
      		        	        	JobIdLinkDialog linkDialog = new JobIdLinkDialog(
      		        	        	        Display.getDefault().getActiveShell(),
    		        	        	        CoreResourcesResources.Operation_Failed, null,
    		        	        	        CoreResourcesResources.jobEndedWithAbend, MessageDialog.ERROR, labels, 2, msg, system, propertyGroup, msg2);
    		        	        	linkDialog.open(); 
      		        	        }
      		        	   });
                }
            }
        	
        } 
        else if(projectToBuild != null) {
        	try
            {
                // The whole project is handed to the syntax utility. Unlike the single-file
                // branches, a failure here returns its status at once, skipping the final progress
                // update.
                fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(projectToBuild, monitor);
            } catch (CoreException e)
            {
                status = e.getStatus();
                final String msg = e.getMessage();
                if (status.getSeverity() == IStatus.CANCEL) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, msg); 
						}
					});
				}
                return status;
            }
        }
        // Adds 9000 units of work to the monitor for the completed check before the result is
        // returned.
        monitor.worked(9000);       	
        // A null status means no exception was caught, so a successful check, or a selection with
        // no recognised resource, ends with OK_STATUS.
        if (status == null) status =  Status.OK_STATUS;

        return status;
    }

}
