/*
 * Turns a remote source resource into a local file and, if the user agrees, refreshes its compile
 * dependencies and downloads the files they name before a syntax check. Each constructor records
 * the resource and then calls downloadDependencies. That method calls getResource to get the local
 * IFile, shows a dialog on the UI thread, and on OK hands off to processDialogOK. processDialogOK
 * checks the property group and runs GetDependenciesOperation under a progress dialog. The
 * operation saves the dependency text and refresh time as resource properties and replaces
 * dependencyFiles; callers then read getMainFile and getDependencyList.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.CheckDependenciesMessageDialog;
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
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.internal.ui.dialogs.OptionalMessageDialog;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class GetDependencies
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Holds the constructor argument when the logical-resource constructors are used; the physical
     * ones leave it null.
     */
    private Object logicalResource = null;
    private IPhysicalResource physicalResource = null;
    /**
     * Stays true unless a physical-resource constructor clears it; every later step uses it to
     * choose between logicalResource and physicalResource.
     */
    private boolean isLogicalResource = true;
    private boolean isCompleteProgram = true;
    /**
     * The operation replaces this vector with the downloaded list, so callers must not keep a
     * reference from before processing.
     */
    private Vector<Object> dependencyFiles = new Vector();
    private IFile mainFile = null;
    protected Shell shell = null;
    /**
     * A value of 1 means refresh dependencies and download; it is set from the dialog, or forced
     * to 1 when the plain question dialog is answered yes.
     */
    private int selection = 0;
    /**
     * Starts at CANCEL, so a dismissed or declined dialog leaves mainFile null.
     */
    private int status = Dialog.CANCEL;
    /**
     * The local file found by getResource; null means the lookup failed.
     */
    private IResource resource = null;
    private MultiStatus errorStatus;
    ZOSRemoteLocalSyntaxChecker remoteLocalSyntaxChecker = new ZOSRemoteLocalSyntaxChecker();
    protected IBuildUtil _fBuildUtil = null;
    protected String lastRefreshTimeStamp;
    private boolean showCheckDependenciesDialog = false;
    
    
	/**
	 * These are compared with the CoreException status code to pick a job-error dialog; any other
	 * code shows no dialog.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
    
	public GetDependencies(IAbstractResource resource) throws InvocationTargetException
    {
        this(resource, true);
    }
    
    public GetDependencies(IAbstractResource resource, boolean isCompleteProgram) throws InvocationTargetException
    {
        this(resource, isCompleteProgram, true);
    }
    
	/**
	 * All work happens in the constructor, because downloadDependencies runs before it returns;
	 * the getters are ready once the object exists.
	 */
	public GetDependencies(IAbstractResource resource, boolean isCompleteProgram, boolean showCheckDependenciesDialog) throws InvocationTargetException
    {
        shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        logicalResource = resource;
        this.isCompleteProgram = isCompleteProgram;
        this.showCheckDependenciesDialog = showCheckDependenciesDialog;
        _fBuildUtil = Activator.getBuildUtil("zos");
        downloadDependencies();
    }
    
    public GetDependencies(IPhysicalResource resource) throws InvocationTargetException
    {
        this(resource, true);
    }
    
    public GetDependencies(IPhysicalResource resource, boolean isCompleteProgram) throws InvocationTargetException
    {
        this(resource, isCompleteProgram, true);
    }
    
	public GetDependencies(IPhysicalResource resource, boolean isCompleteProgram, boolean showCheckDependenciesDialog) throws InvocationTargetException
    {
        shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        physicalResource = resource;
        this.isCompleteProgram = isCompleteProgram;
        this.showCheckDependenciesDialog = showCheckDependenciesDialog;
        isLogicalResource = false;
        _fBuildUtil = Activator.getBuildUtil("zos");
        downloadDependencies();
    }
    
    /**
     * Shows no dialog of its own; processDialogOK runs only if status and selection were left at
     * OK by an earlier dialog. isLogicalResource is not reset here.
     */
    public void downloadDependencies(IAbstractResource resource, boolean isCompleteProgram) throws InvocationTargetException
    {
    	logicalResource = resource;
    	this.isCompleteProgram = isCompleteProgram;

        ZOSResourceImpl zosResource = getResource();
        
        if(status == Dialog.OK && this.resource != null)
    	{
    		processDialogOK(zosResource);
    		// A cast of the field set by getResource, not of the method argument.
    		mainFile = (IFile)this.resource;
    		// The emptiness check is needed because Vector.remove(0) on an empty vector throws
    		// ArrayIndexOutOfBoundsException.
    		if(!dependencyFiles.isEmpty())
    			dependencyFiles.remove(0);
    	}
    	else
    	{
    		mainFile = null;
    	}
        	
    }
    
    private void downloadDependencies() throws InvocationTargetException
    {
        final ZOSResourceImpl zosResource = getResource();
        // getResource only prints its failures and leaves resource null, so a null mainFile tells
        // the caller nothing could be prepared.
        if (resource == null)
        {
        	mainFile = null;
        	return;
        }

        // A complete program asks whether to refresh dependencies; otherwise only an information
        // dialog appears and nothing is downloaded.
        if(isCompleteProgram)
        {
        	Runnable runnable = new Runnable(){
        		// Runs on the UI thread through syncExec, which blocks until it finishes, so the
        		// status and selection it writes can be read right after.
        		public void run()
        		{
        			if (showCheckDependenciesDialog) {
        				CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;

        				try {
							// Reads the dependency text stored by an earlier refresh, not a new
							// one.
							String informat = remoteLocalSyntaxChecker.getCompileDependencies(resource, isLogicalResource);
							lastRefreshTimeStamp = remoteLocalSyntaxChecker.getLastRefreshTimeStamp(resource, isLogicalResource);
							// Blank or a single space counts as no stored dependencies; the last
							// constructor argument then hides the details section.
							if (!informat.equalsIgnoreCase("") && !informat.equalsIgnoreCase(" ")) { 
								// Dependencies present
								checkDependenciesMessageDialog =
									new CheckDependenciesMessageDialog(shell,
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, 
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, true);
								if (!(lastRefreshTimeStamp == null || lastRefreshTimeStamp.equals(""))) {
									checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
								}

								checkDependenciesMessageDialog.setDetailsTextMessage(informat);
							} else { // No Dependencies present
								checkDependenciesMessageDialog = 
									new CheckDependenciesMessageDialog(shell,
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, 
											RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, false);
							}
						} catch (CoreException e) {
							e.printStackTrace();
							checkDependenciesMessageDialog = 
								new CheckDependenciesMessageDialog(shell,
										RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_message, 
										RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option1, 
										RSEUtilsResources.RSEUtil_CheckDependenciesMessageDialog_option2, 1, false);
						}
						// If the stored dependencies could not be read, the dialog is opened
						// without the details section.
						status = checkDependenciesMessageDialog.open(); // setting this so we can check on this later
						// selection is read only on OK; a selection other than 1 still runs the
						// operation, but its run method does no work.
						if (status == Dialog.OK) {
							selection = checkDependenciesMessageDialog.getSelection();
						} 
        			} else {
        				// Answering yes is treated like choosing option 1 in the fuller dialog.
        				if(MessageDialog.openQuestion(shell, ProjectsActionsResources.CheckDependenciesMessageDialog_title, RSEUtilsResources.RSEUtil_GetDependenciesMessageDialog_message))
        				{
        					status = Dialog.OK;
        					selection = 1;	// setting this so we can check on this later
        				}
        			}
        		}
        	};
        	Display.getDefault().syncExec(runnable);
        	
        	if(status == Dialog.OK)
        	{
        		processDialogOK(zosResource);
        		mainFile = (IFile)resource;
        		if(!dependencyFiles.isEmpty())
        			dependencyFiles.remove(0);
        	}
        	else
        	{
        		mainFile = null;
        	}
        }
        else
        {
        	Runnable runnable = new Runnable(){
        		public void run()
        		{
        			// The id string is the key under which OptionalMessageDialog remembers a "do
        			// not show again" choice.
        			OptionalMessageDialog.open("OptionalHelpMessage_XSERemoteCopyBookSupport", //$NON-NLS-1$
        					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
        					RSEUtilsResources.RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage_Title,
        					null,
        					RSEUtilsResources.RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage,
        					MessageDialog.INFORMATION,
        					new String[] { IDialogConstants.OK_LABEL }, 
        					1);
        		}
        	};
        	Display.getDefault().syncExec(runnable);
        	
        	// No operation runs on this path, so the list still holds what it held before.
        	mainFile = (IFile)resource;
        	if(!dependencyFiles.isEmpty()) dependencyFiles.remove(0);
        }
    }
    
    /**
     * ProgressMonitorDialog runs this off the UI thread, so every dialog it shows goes through
     * syncExec.
     */
    private class GetDependenciesOperation implements IRunnableWithProgress
	{
		/* (non-Javadoc)
		 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
		{	
			monitor.beginTask(RSEUtilsResources.RSEUtil_GetDependenciesMessageDialog_ProgressMonitor_Message, IProgressMonitor.UNKNOWN);
			if(selection == 1)
			{
				/////////////////////////////////////////////////////////////////////
		    	//getting the PB dependencies
		    	////////////////////////////////////////////////////////////////////
		    	PBRefreshDependencies refreshDependencies = new PBRefreshDependencies(resource, isLogicalResource);
		    	String dependenciesString = "";
				IPropertyGroup pgroup = null;
				IOSImage system = null;
				Object resourceerr = null;

				// Gathers the property group, system and resource that the job-error dialogs need
				// for their link.
				if (isLogicalResource)
				{
					pgroup = ((IAbstractResource)logicalResource).getCurrentPropertyGroup();
					system = (IOSImage)Platform.getAdapterManager().getAdapter(logicalResource, IOSImage.class);
					resourceerr=logicalResource;
				}
				else
				{
					pgroup = physicalResource.getCurrentPropertyGroup();
					system = physicalResource.getSystem();
					resourceerr=physicalResource;
				}
				
		    	try {
	    			// If this throws, dependenciesString stays "" and lastRefreshTimeStamp keeps
	    			// its earlier value, and both are still written to the properties below.
	    			dependenciesString = refreshDependencies.getDependencies();
	    			lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();
	    		}
	        	catch(CoreException e)
	        	{
	        		// The status code picks the dialog, and the exception message is passed on as
	        		// the job id.
	        		int id = e.getStatus().getCode();
	        		String jobId = e.getMessage();
	        		
					String shortlbl=IDialogConstants.OK_LABEL;
					String[] labels=new String[1];
					labels[0] = shortlbl;
					// Copies into effectively final locals so the anonymous runnables can capture
					// them.
					IPropertyGroup finalPGroup=pgroup;
					IOSImage finalSystem=system;
					Object finalResourceerr=resourceerr;
					if(id == JOB_ENDED_WITH_JCL_ERROR) {			

						Display.getDefault().syncExec(new Runnable(){

							public void run()
							{
								JobIdLinkDialog jobErrorDialog = new JobIdLinkDialog(
										Display.getDefault().getActiveShell(), 
										CoreResourcesResources.Operation_Failed, 
										null, 
										CoreResourcesResources.jobEndedWithJCLError,
										1,
										labels,
										2, jobId,finalSystem,finalPGroup,finalResourceerr);
						
								jobErrorDialog.open(); // No validation here
							}
						});
					} else if(id == JOB_ENDED_WITH_ABEND) {	


						Display.getDefault().syncExec(new Runnable(){

							public void run()
							{							
								JobIdLinkDialog jobErrorDialog = new JobIdLinkDialog(
										Display.getDefault().getActiveShell(), 
										CoreResourcesResources.Operation_Failed, 
										null, 
										CoreResourcesResources.jobEndedWithAbend, 
										1,
										labels,
										2, jobId,finalSystem,finalPGroup,finalResourceerr);
																 
								jobErrorDialog.open(); // No validation here
							}
						});
					}
	        	}
	        	// Only COBOL and PL/I types store properties; for any other type nothing is saved,
	        	// but the download still runs.
	        	if (isLogicalResource)
		    	{
	        		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
					if (_fBuildUtil.isCobolType(resource)) {
						properties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString); // Need to update the logical resource
		            	properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); // Need to update the logical resource
					} else if (_fBuildUtil.isPliType(resource)) {
						properties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString); // Need to update the logical resource
		            	properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); // Need to update the logical resource
					}
		    	}
	        	else {
	        		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(physicalResource);
					if (_fBuildUtil.isCobolType(resource)) {
						properties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString);
		            	properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					} else if (_fBuildUtil.isPliType(resource)) {
						properties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString);
		            	properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
					}
	        	}
			 	/////////////////////////////////////////////////////////////////////
			 	// Investigate remote copies and download the copy books
			 	////////////////////////////////////////////////////////////////////
		    	dependencyFiles = remoteLocalSyntaxChecker.downloadRequiredResources(resource, isLogicalResource);
			}
    	}
	}
    
    /**
     * Has the side effect of setting the resource field and tagging it with a session property
     * that PBRefreshDependencies later reads to find the source member again. If this fails, the
     * exception is only printed and resource is left null.
     */
    private ZOSResourceImpl getResource()
    {
        ZOSResourceImpl zosResource = null; 
            
        // A logical resource is adapted to its physical resource; the cast requires the result to
        // be a ZOSResourceImpl.
        if(isLogicalResource)
        	zosResource = (ZOSResourceImpl)Platform.getAdapterManager().getAdapter(logicalResource, IPhysicalResource.class);
        else
        	zosResource = (ZOSResourceImpl)physicalResource;
        // Cleared first so that any caught failure below leaves it null.
        resource = null;
        
        try
    	{
    		resource = zosResource.getMvsResource().getFile(new NullProgressMonitor(), zosResource);    		
    		// The session-property key differs by resource kind, so the reader must look under the
    		// matching key.
    		if (isLogicalResource){resource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE, logicalResource);}
    		else {resource.setSessionProperty(ZOSRemoteLocalSyntaxChecker.ZOS_PHYSICAL_RESOURCE, zosResource);} 
    	}
    	catch (RemoteFileException e1)
    	{
    		e1.printStackTrace();
    	}
    	catch (InterruptedException e1)
    	{
    		e1.printStackTrace();
    	}
		catch (CoreException e) {
			e.printStackTrace();
		}
		return zosResource;
    }
    
    private void processDialogOK(final ZOSResourceImpl zosResource) throws InvocationTargetException
    {
    	// Validation runs only for selection 1; any other value goes straight to the operation.
    	if(selection == 1)
    	{
    		String system = "";
    		String zResource = "";
    		Object logicalOrPhyisicalresource = null;
    		boolean hasPropertyGroup = false;
    		boolean supportErrorFeedback = true;
    		
    		if (isLogicalResource)
		    {
    			IOSImage osimage = (IOSImage)Platform.getAdapterManager().getAdapter(logicalResource, IOSImage.class);
	    		system = osimage.getName();
	    		zResource = ((IAbstractResource)logicalResource).getName();
	    		logicalOrPhyisicalresource = logicalResource;
	    		
	    		if(PropertyGroupUtilities.hasPropertyGroup(logicalResource))
	    		{
	    			hasPropertyGroup = true;
	    			supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(logicalResource);
	    		}
		    }
    		else
    		{
    			system = physicalResource.getSystem().getName();
    			zResource = physicalResource.getName();
	    		logicalOrPhyisicalresource = physicalResource;
	    		IPropertyGroup pg = physicalResource.getCurrentPropertyGroup();
	    		if(pg != null)
	    		{
	    			hasPropertyGroup = true;
	    			supportErrorFeedback = ShowDependenciesJob.isSupportErrorFeedbackSelected(zosResource);
	    		}
    		}
    		
    		// Without a property group, a dialog with a link is shown and the method returns
    		// before anything is downloaded, so dependencyFiles is unchanged.
    		if(!hasPropertyGroup)
    		{
    			final String sysName=system;
    			final Object finalObject=logicalOrPhyisicalresource;
    			String resourceName = zResource;
    			final Object[] object = {resourceName} ;
    			String shortlbl=IDialogConstants.OK_LABEL;
				String[] labels=new String[1];
				labels[0] = shortlbl;
				Display.getDefault().syncExec(new Runnable(){
				public void run()
				{
					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(),
		       				PropertyUIResources.MissingPropertyGroupTitle,
		       				null,
		       				NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, object),
		       				1,
		       				labels,
		       				2, 
		       				sysName,
		       				finalObject);
					
					messageDialog.open();
				}
			  }
				              
				);
				return;
    		}
    		else if(!supportErrorFeedback)
    		{
    			// With a property group but error feedback not selected, an error is shown and
    			// nothing is downloaded.
    			Display.getDefault().syncExec(new Runnable(){
    				public void run()
    				{
    					MessageDialog.openError(Display.getDefault().getActiveShell(), RSEUtilsResources.RSEUtil_GetDependencies_problemMessage_Title, ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message);
    				}
    			});
				
    			return;
    		}
    	}

		final GetDependenciesOperation op = new GetDependenciesOperation();
		
		try
		{
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
			// The operation is forked and can be cancelled; an InvocationTargetException from it
			// is passed up, while an interruption is only printed.
			dialog.run(true, true, op);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
    }
    
    public Vector<Object> getDependencyList()
    {
    	// Returns the field itself, not a copy.
    	return dependencyFiles;
    }
    
    public IFile getMainFile()
    {
    	return mainFile;
    }
    
    /**
     * Creates the MultiStatus on first use and merges each later error into it, so one status
     * gathers all the errors.
     */
    private MultiStatus recordError(CoreException error) 
	{
		if(errorStatus == null)
		{
			errorStatus = new MultiStatus("com.ibm.ftt.ui.rse.utils", 
					IStatus.ERROR, RSEUtilsResources.RSEUtil_GetDependencies_problemMessage,
					null);
		}
		errorStatus.merge(error.getStatus());
		return errorStatus;
	}
}
