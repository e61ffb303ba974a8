/*
 * Runs a remote syntax check on one workspace resource as an Eclipse background job and reports
 * problems through dialogs on the SWT UI thread. The run method first waits for certain pending
 * sync jobs to finish. It then resolves the resource's property group and system and stops early
 * if no property group is set or a separate translate or precompile option is on. Otherwise it
 * hands the resource to PBSyntaxUtil, and any CoreException from that call is turned into a cancel
 * warning or a job-failure dialog.
 */
package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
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
import org.eclipse.swt.widgets.Display;

public class RemoteSyntaxCheckFromEditorJob extends Job
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Resource given to the constructor. The run method acts only on an IPhysicalResource or a
     * logical IAbstractResource; any other object, or null, leads to an OK status with no check.
     */
    private Object _fResource=null;
    /**
     * Error code of the status returned when checkOptions finds a separate translate or precompile
     * option; it has the same value as JOB_ENDED_WITH_ABEND.
     */
    private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = Integer.MIN_VALUE;
    
    /**
     * Language manager used by getLanguage to find the language of a physical resource.
     */
    protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

    /**
     * Status codes of a caught CoreException that select which JobIdLinkDialog message the catch
     * block shows.
     */
    private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
    private final int JOB_ENDED_WITH_ABEND = Integer.MIN_VALUE;

    
    /**
     * Constructor
     * @param name The name of the job
     * @param resource The resource to check
     */
    public RemoteSyntaxCheckFromEditorJob(String name, Object resource)
    {
        super(name);                
        _fResource = resource;
        // Marks the job as user-initiated, so the Eclipse job framework treats it as started
        // directly by the user.
        setUser(true);
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
  	  		
		// Finds every job known to the job manager and joins each one whose class is the RSE
		// temp-file listener's sync job, so the check starts only after those jobs end; an
		// interrupt ends that wait and the loop moves on.
		Job[] existing_jobs = Job.getJobManager().find(null);
		for (Job j : existing_jobs) {
			String job_class_name = j.getClass().getName();
			if (job_class_name.equals("org.eclipse.rse.files.ui.resources.SystemTempFileListener$SynchResourcesJob")) {
				try {
					j.join();
				} catch (InterruptedException e) {
				}
			}
		}
		
        IStatus status = null;
        PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
        
        IPropertyGroup currentPropertyGroup = null;
        
        IOSImage currentSystem = null;
                
        try {

        	if (_fResource != null)
        	{
                // Both flags are set per branch; popUpDialog records whether checkOptions forces
                // an early return.
                boolean hasPropertyGroup = false;
                boolean popUpDialog = false;
                
        		if (_fResource instanceof IPhysicalResource)
        		{
        			IPhysicalResource resource = (IPhysicalResource)_fResource;
    		        currentPropertyGroup = resource.getCurrentPropertyGroup();
    		        currentSystem = resource.getSystem();
    		        final String currentSystemName = currentSystem.getName();
    		        final String currentResourceName = resource.getName();
    		        			
    	        	if(PropertyGroupUtilities.hasPropertyGroup(resource)) {
    	        		hasPropertyGroup = true;
    	        	}
    	        	// Without a property group the check is not run. The dialog is shown on the UI
    	        	// thread and the job waits for it through syncExec, then returns a status of
    	        	// severity OK with code 99.
    	        	if (!hasPropertyGroup) {
    	        		status = new Status(IStatus.OK,"com.ibm.ftt.projects.zos",99,PropertyUIResources.NoPropertyGroupAssociated_Message,null); //$NON-NLS-1$
                    
    		        	final String[] buttonLabels = new String[1];
    		        	buttonLabels[0] = IDialogConstants.OK_LABEL;
    		        	final String sysName = currentSystemName;
    		        	final Object passedResource = _fResource;
    		        	Display.getDefault().syncExec ( new Runnable()
    		        	{
    		        		public void run()
    		        		{    		        					    		        		
    		        		    PropertyGroupMessageDialogWithLink dialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), 
    		        		    		PropertyUIResources.MissingPropertyGroupTitle,   		        		    		
    		        		    		null /* message image*/,
    		        		    		org.eclipse.osgi.util.NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message,
    		        		    				(Object)currentResourceName),
    		        		    		1, 
    		        		    		buttonLabels,
    		        		    		2,
    		        		    		sysName,
    		        		    		passedResource);

    		        		    dialog.open();
    		        		}
    		        		
    		        	});

                    return status;
    	        	}
    	        	
    	        	// A true result returns an ERROR status without running the check; that status
    	        	// is returned directly, not thrown, so the catch block shows no dialog for it.
    	        	popUpDialog = checkOptions(resource);
    	        	if (popUpDialog)
    	        	{
    	        		status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.views.navigator",REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message,null);
    	        		return status;
    	        	}
    	        	// Any CoreException thrown by the remote operation goes to the catch block
    	        	// below; a normal return leaves status null, which ends as OK_STATUS.
    	        	fSyntaxUtil.invokeOperationForRemoteSyntaxCheck((IPhysicalResource)_fResource, monitor);
        		}
        		else if (_fResource instanceof IAbstractResource)
        		{        		
        			IAbstractResource resource = (IAbstractResource)_fResource;
        	        currentPropertyGroup = resource.getCurrentPropertyGroup();

        			// Only logical abstract resources are checked. A non-logical one, or one with
        			// no physical adapter, skips the check and returns OK.
        			if (resource.isLogical())
        			{
        				// The physical adapter supplies only the system; the property group test,
        				// checkOptions and the syntax check all use the logical resource.
        				IPhysicalResource pResource = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
        				if (pResource != null)
        				{
        			        currentSystem = pResource.getSystem();
        			        final String currentSystemName = currentSystem.getName();
        			        final String currentResourceName = resource.getName();
        			        			
        		        	if(PropertyGroupUtilities.hasPropertyGroup(resource)) {
        		        		hasPropertyGroup = true;
        		        	}
        		        	// Same handling as the physical branch: the dialog blocks the job
        		        	// through syncExec and the method returns an OK status with code 99.
        		        	if (!hasPropertyGroup) {
        		        		status = new Status(IStatus.OK,"com.ibm.ftt.projects.zos",99,PropertyUIResources.NoPropertyGroupAssociated_Message,null); //$NON-NLS-1$
                        
        			        	final String[] buttonLabels = new String[1];
        			        	buttonLabels[0] = IDialogConstants.OK_LABEL;
        			        	final String sysName = currentSystemName;
        			        	final Object passedResource = _fResource;
        			        	Display.getDefault().syncExec ( new Runnable()
        			        	{
        			        		public void run()
        			        		{    		        					    		        		
        			        		    PropertyGroupMessageDialogWithLink dialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), 
        			        		    		PropertyUIResources.MissingPropertyGroupTitle,   		        		    		
        			        		    		null /* message image*/,
        			        		    		org.eclipse.osgi.util.NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message,
        			        		    				(Object)currentResourceName),
        			        		    		1, 
        			        		    		buttonLabels,
        			        		    		2,
        			        		    		sysName,
        			        		    		passedResource);

        			        		    dialog.open();
        			        		}
        			        		
        			        	});

        		                return status;
        		        	}

    		        	 	// Works here because getLanguage adapts a logical resource to its
    		        	 	// physical one before asking for its language.
    		        	 	popUpDialog = checkOptions(resource);
        	        	    if (popUpDialog)
        	        	    {
        	        	    	status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.views.navigator",REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message,null);
        	        	    	return status;
        	        	    }
    		        	
        				    fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(resource, monitor);
        				}
        			}
        		}
        	}
		} catch (CoreException e) {
			
			final String[] buttonLabels = new String[1];
			// The exception's status becomes the job result, so a cancel or failure reported by
			// the remote operation is also what run returns.
			status = e.getStatus();
        	final String message = e.getMessage();
        	buttonLabels[0] = IDialogConstants.OK_LABEL;

		    // Local values are copied into finals so the anonymous Runnables can capture them;
		    // system may still be null if the exception came before it was set.
		    final IPropertyGroup propertyGroup = currentPropertyGroup;
		    final IOSImage system = currentSystem;
		    final Object currentResource = _fResource;

			// A cancelled status shows a warning with the exception message; the code is still
			// compared with the two job-failure codes afterwards.
			if (status.getSeverity() == IStatus.CANCEL)
		    {
	    		Display.getDefault().syncExec ( new Runnable()
	    		{
	    		    public void run()
	    	        {
	    		    	MessageDialog.openWarning(Display.getDefault().getActiveShell(), 
	    		    			ProjectsActionsResources.Operation_Cancelled,message);
	    	        }
        		});

		    }
			
			int id = status.getCode();
			
			// A JCL error or abend opens a JobIdLinkDialog with the exception message, system,
			// property group and resource; any other code shows no dialog.
			if (id == JOB_ENDED_WITH_JCL_ERROR)
			{			
	    		Display.getDefault().syncExec ( new Runnable()
	    		{
	        		public void run()
	        		{    		        					    		        		
	        		    JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), 
	        		    		ProjectsActionsResources.Operation_Failed,   		        		    		
	        		    		null /* message image*/,
	        		    		ProjectsActionsResources.jobEndedWithJCLError,
	        		    		1, 
	        		    		buttonLabels,
	        		    		2,
	        		    		message,
	        		    		(Object)system,
	        		    		propertyGroup,
	        		    		currentResource);

	        		    dialog.open();
	        		}
	        		
	        	});
			}
			else if (id == JOB_ENDED_WITH_ABEND)
			{	
	    		Display.getDefault().syncExec ( new Runnable()
	    		{
	        		public void run()
	        		{    		        					    		        		
	        		    JobIdLinkDialog dialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), 
	        		    		ProjectsActionsResources.Operation_Failed,   		        		    		
	        		    		null /* message image*/,
	        		    		ProjectsActionsResources.jobEndedWithAbend,
	        		    		1, 
	        		    		buttonLabels,
	        		    		2,
	        		    		message,
	        		    		(Object)system,
	        		    		propertyGroup,
	        		    		currentResource);

	        		    dialog.open();
	        		}
	        		
	        	});
				
			}
		}
        
        // Status stays null when the check finished without an exception, or when the resource was
        // null or of a type that was not handled.
        if (status == null){
            status = Status.OK_STATUS;
        }
        return status;
    }

	/**
	 * Returns true when the resource's language is COBOL or PLI and its CICS separate-translator
	 * or DB2 precompiler property is "TRUE" in any case. For example, COBOL with
	 * COBOL.CICS.SEPTRANSLATOR "true" and COBOL.DB2.PRECOMPILER "false" gives true.
	 */
	private boolean checkOptions(Object resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

        boolean separateOptionsChecked = false;

        ILanguage lang = getLanguage(resource);
		
        // Empty defaults make any language other than COBOL or PLI compare false. For example, an
        // ASM resource keeps both values "" and the method returns false.
        String useSeparateTranslateStep = "";
		String useDB2Precompiler = "";

		
        // COBOL separate CICS translate step option activated.
		if (lang != null)
		{
	        if (lang.getName().equalsIgnoreCase("COBOL"))
	        {
	        	useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
	        	useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
	        }
	        // PLI separate CICS translate step option activated.
			else if (lang.getName().equalsIgnoreCase("PLI"))
			{
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
			}
			
			// One "TRUE" from either property is enough; the lookups use the language-specific
			// keys chosen above.
			if (useSeparateTranslateStep.equalsIgnoreCase("TRUE") || useDB2Precompiler.equalsIgnoreCase("TRUE"))
				separateOptionsChecked = true;
		}
		
		return separateOptionsChecked;
	}

	/**
	 * Resolves the physical resource behind the argument and asks the language manager for its
	 * language.
	 */
	private ILanguage getLanguage(Object resource) {
		ILanguage lang = null;		
		IPhysicalResource pRes = null;

        // Only an IAbstractResource is considered: a logical one is adapted to IPhysicalResource,
        // and a non-logical one is used as is if it is also physical.
        if (resource instanceof IAbstractResource)
        {
            IAbstractResource aRes = (IAbstractResource) resource;
            if (aRes.isLogical())
            {
                pRes = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
            }
            else if (resource instanceof IPhysicalResource)
            {
                pRes = (IPhysicalResource)resource;
            }
        }
        // With no physical resource the result is null. An object that is only an
        // IPhysicalResource, not an IAbstractResource, gets no language, so checkOptions returns
        // false for it.
        if (pRes != null)
        {
            lang = fLanguageManager.getLanguage(pRes);
        }
		return lang;
	}

}
