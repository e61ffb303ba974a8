/*
 * Builds a logical subproject as a user-visible Eclipse background job and reports build failures
 * in dialogs. run builds the subproject when it is an IBuildableResource; otherwise it only logs
 * an error and ends with OK_STATUS. On a CoreException, the status severity and code choose what
 * to show: a warning for a cancel, a job-id link dialog for the JCL-error and abend codes, or a
 * dialog linking to the properties when no property group is associated. Each dialog is opened
 * through Display.syncExec, so the job thread waits until the user closes it.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class ZOSSubProjectBuilderJob extends Job {
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * The subproject that run builds, set once by the constructor.
     */
    private IContainer logicalSubproject = null;
  
    /**
     * Status codes compared with the CoreException's status code to choose which failure dialog to
     * open.
     */
    private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
    private final int JOB_ENDED_WITH_ABEND = 0x80000000;
    
    /**
     * -1879048192 = 0x90000000
     */
    private final int NO_ASSOCIATED_PROPERTY_GROUPS = 0x90000000;

    
    public ZOSSubProjectBuilderJob(String name, IContainer subProject) {
        super(name);
        logicalSubproject = subProject;
        // Marks this as a user-initiated job, so the platform shows its progress to the user.
        setUser(true);
    }
 
    protected IStatus run(IProgressMonitor monitor) {
    	IStatus status = null;
		try {
	    	// If the subproject is not buildable, status stays null and the job later returns
	    	// OK_STATUS.
	    	if (logicalSubproject != null && logicalSubproject instanceof IBuildableResource) {
	    		((IBuildableResource)logicalSubproject).build(monitor);
	    	} else {
	    		LogUtil.log(IStatus.ERROR,"LogicalSubprojectBuildAction#invokeOperation - Subproject is of unknown type "+logicalSubproject, "com.ibm.ftt.ui.projects.actions");  //$NON-NLS-1$
	    	}
		 
        } catch (CoreException e) {
            // The exception's status is the default result; only the missing-property-group branch
            // replaces it.
            status = e.getStatus(); 
            // These values are copied into final locals so the anonymous Runnables below can read
            // them on the UI thread.
            final IPropertyGroup propertyGroup = logicalSubproject.getCurrentPropertyGroup();
            final IOSImage system = Platform.getAdapterManager().getAdapter(logicalSubproject, IOSImage.class);
            final String message = e.getMessage();
            final String[] labels = {IDialogConstants.OK_LABEL};
            // The cancel warning does not end the handling; the status code checks below still run
            // afterwards.
            if (status.getSeverity() == IStatus.CANCEL)	//User Cancelled build
            {
            	Display.getDefault().syncExec(new Runnable() {
            		public void run() {
            			MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, message);
            		}
            	});
            }
            int id = status.getCode();
            if (id == JOB_ENDED_WITH_JCL_ERROR) {
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Failed, null, CoreResourcesResources.jobEndedWithJCLError, 
                                MessageDialog.ERROR, labels, 2, message, system, propertyGroup);
                        linkDialog.open();      
                    }
                });
                
            } else if (id == JOB_ENDED_WITH_ABEND) {
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Failed, null, CoreResourcesResources.jobEndedWithAbend, 
                                MessageDialog.ERROR, labels, 2, message, system, propertyGroup);
                        linkDialog.open();      
                    }
                });
            }
            //No property group is associated with the subproject:
            //open a message dialog with a link to the properties
            else if(id == NO_ASSOCIATED_PROPERTY_GROUPS)
            {
            	// An OK-severity status with code 99 and the message replaces the error, so the
            	// job does not finish with an error result once this dialog has been shown.
            	status = new Status(IStatus.OK,"com.ibm.ftt.projects.zos", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null); //$NON-NLS-2$
            	final String sysName = system.getName();
            	final String resourceName = logicalSubproject.getName();
				// Copied into a final local so the Runnable can pass it to the dialog.
				final Object subproject = logicalSubproject;
            	Object[] messageArgs = new Object[]{resourceName};
            	Display.getDefault().syncExec(new Runnable() {
	            	public void run() {
	            		// open a message dialog for the user
	            		PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(),
								PropertyUIResources.MissingPropertyGroupTitle, null, // no dialog image
								NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs), MessageDialog.ERROR, labels, 2,sysName ,subproject );
						messageDialog.open();  
	            	}
            	});
            	return status;
            }
            // Any other status code returns the exception's status unchanged, with no dialog apart
            // from a possible cancel warning.
            return status;
        }
        // Reached only when no CoreException was thrown.
        if (status == null) {
        	status = Status.OK_STATUS;
        }
		return status; 
    }
}
