package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.job.LogicalFSOnlineProjectJob;
import com.ibm.ftt.projects.view.ui.sync.LogicalFSSyncrhonizeParticipant;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.resources.core.physical.IAbstractResource;

import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;

/**
 * Wizard that takes the selected offline projects back online; it holds the synchronize
 * participant so that finishing and cancelling can both remove it.
 */
public class LogicalFSOnlineProjectWizard extends Wizard {

	public static final String COPY_RIGHT =
	    	"  Licensed Materials - Property of Example Corp, 5724-T07, "+ 
		    "Copyright Example Corp. 2008 All rights reserved.  " +		
	        "US Government Users Restricted Rights - Use, "+
	        "duplication or disclosure restricted by " +
	        "GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * The projects handed to the online job on finish; the wizard does not change this array.
	 */
	IProject[] projects = null;
	IResource[] roots = null;
	/**
	 * Stays null when the selection is empty or its first element is not a logical project;
	 * addPages then uses the untouched title.
	 */
	IProject project = null;
	
	// our synchronize participant (saved so we can finish operations
	// on it when the finish button is hit)
	protected SubscriberParticipant participant;
	
	/**
	 * Constructor.
	 */
	public LogicalFSOnlineProjectWizard( IStructuredSelection selection, IProject[] selectedProjects, IResource[] roots, SubscriberParticipant participant)
	{
	    // save off the participant for when it is needed later
	    this.participant = participant;
	    
		// save off the passed in values
		this.projects = selectedProjects;
		this.roots = roots;
		
		/*
		 * save off the project
		 */
		if (!selection.isEmpty()) {
			// Only the first element is looked at; any other selected elements are ignored here.
			if (selection.getFirstElement() instanceof ILogicalProject) {
				ILogicalProject lproject = (ILogicalProject)selection.getFirstElement();
				// The cast assumes every logical project is an AbstractLogicalProject; any other
				// implementation throws ClassCastException.
				this.project = ((AbstractLogicalProject)lproject).getPersistentProject();
			} else {
				LogUtil.log(IStatus.ERROR, "OnlineProjectWizard - Selection was not a logical project " + selection.getFirstElement(),"com.ibm.ftt.ui.views.project.navigator");
			}
		}
	}
	
	/*
	 * Adds pages to be shown in this wizard.
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() 
	{
		// title
		String pageTitle = (project == null) ? ProjectViewResources.online_wiz_page_title : 
			           MessageFormat.format(ProjectViewResources.online_wiz_page_title, new Object[]{project.getName().substring("wdz_proj_".length())});
	
		/*
		 * create the wizard pages
		 */
		LogicalFSOnlineProjectWizardPage page = new LogicalFSOnlineProjectWizardPage("OnlineWizardPage",pageTitle,
			           ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSProjectWiz.gif"), roots, project, this.participant);
	
		// add to the wizard		
		addPage(page);
	}
		
	/*
	 * The user has clicked on the finish button on the wizard
	 */
	public boolean performFinish() 
	{
		// Outgoing changes that are still pending lead to a Yes/No warning before the project goes
		// online.
		if (participant.getSyncInfoSet().hasOutgoingChanges()){
			MessageDialog dialog = new MessageDialog(getShell(),  ProjectViewResources.online_wiz_dialog_title, null, ProjectViewResources.online_wiz_dialog_message, 
				                               MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
			dialog.open();
			// Return code 0 is the Yes button, the first label; any other code, including closing
			// the dialog, returns false and keeps the wizard open.
			if (dialog.getReturnCode() != 0) return false;
		}
		// The online work runs as a background job, so finish returns before the job completes.
		LogicalFSOnlineProjectJob job = new LogicalFSOnlineProjectJob(ProjectViewResources.online_task_desc, projects);
		job.schedule();
		// Removed only after the job is scheduled; a cancelled dialog above leaves the participant
		// registered.
		LogicalFSSyncrhonizeParticipant.removeParticipant((LogicalFSSyncrhonizeParticipant)participant);

		return true;
	}

	/*
	 *  we need this for checking properties before checking in. We only want to do this if SYSLIB is the same. Otherwise
	 *  warning should be displayed
	 * 
	 */
	public boolean checkProperties(ILogicalProject onlineProject,IProject offlineProject)
	{
    	// Collects the online project, its members and the members of each partitioned data set,
    	// two levels deep.
    	Vector vOnlineResources = new Vector();
		Vector vOfflineResources = new Vector();
		boolean cobolResource = false;
		boolean pliResource = false;
        
		try{
			// The offline side is gathered the same way: the project, its members and the members
			// of each folder, also two levels deep.
			vOfflineResources.addElement(offlineProject);

			// add all of the elements in the first nesting level
			IResource[] offlineResourceArray = offlineProject.members();
			for (int i=0;i<offlineResourceArray.length ;i++ )
			{
				vOfflineResources.addElement(offlineResourceArray[i]);
				if (offlineResourceArray[i] instanceof IFolder)
				{
					// add all of the elements in the second nesting level
					IFolder folderInProject = (IFolder)offlineResourceArray[i];
					if (folderInProject != null)
					{
						IResource[] membersInFolder = folderInProject.members();
						for (int j=0;j<membersInFolder.length ;j++ )
						{
							vOfflineResources.addElement(membersInFolder[j]);
						}
					}

				}
			}
			
			vOnlineResources.addElement(onlineProject);

			// add all of the elements in the first nesting level
			IAdaptable[] onlineResourceArray = onlineProject.members();
			for (int i=0;i<onlineResourceArray.length ;i++ )
			{
				vOnlineResources.addElement(onlineResourceArray[i]);
				if (onlineResourceArray[i] instanceof LZOSPartitionedDataSet)
				{
					// add all of the elements in the second nesting level
					LZOSPartitionedDataSet pdsInProject = (LZOSPartitionedDataSet)onlineResourceArray[i];
					if (pdsInProject != null)
					{						
						IAbstractResource[] resources = pdsInProject.members();
						for (int j=0;j<resources.length ;j++)
						{
							vOnlineResources.addElement(resources[j]);
						}
					}
					
				}
			}

		    // now we need to check for properties that should match between the online and offline scenario
   	
			// here we get the util which is going to help us
		    ZOSLocalBuildUtil buildUtil = ZOSLocalBuildUtil.getBuildUtil();
		    

			//  Iterate through all the logical resources contained in the online project
			for (int i = 0; i < vOnlineResources.size(); i++){
				// Every entry added above must be an ILogicalResource, or this cast fails.
				ILogicalResource logical = (ILogicalResource)vOnlineResources.elementAt(i);

				//  Attempt to locate the corresponding offline resource.  The offline resource is null if not found.
				IResource res = buildUtil.findOfflineResource(logical, vOfflineResources);
				if (res != null)
				{
					// Projects and folders take both the COBOL and the PL/I checks; files take
					// only those their type matches.
					if (res instanceof IProject || res instanceof IFolder)
					{
						cobolResource = true;
						pliResource = true;
					}
					else 
					{
						cobolResource = buildUtil.isCobolType(res);
						pliResource = buildUtil.isPliType(res);
					}
				}
				/*
				 * This logical resource has a corresponding offline resource.
				 */
				if (res != null)
				{
					/// First we fet the properties of the online resource
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical);
				    
					/// Next we fet the properties on the offline resource
					IResourceProperties localProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
				    
					/// Next we declare to variables that will store and represent a compile syslib and the actual syslib path
					String compileSyslib = null;
					// Starts empty, so when no copy library property is set, convertSyslib still
					// gets called with "".
					String syslibDataSetName = "";
				    
					if (cobolResource == true)
					{
						// querying the local properties for COBOL
					    compileSyslib = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
					    // COBOL copy libraries come from the online properties; the compared value
					    // compileSyslib comes from the offline ones.
					    if (properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null)
					    	syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES");
					 	
				    	if (syslibDataSetName != null)
						{
							syslibDataSetName = buildUtil.convertSyslib(syslibDataSetName,res);
						}
				    	
				    	/*
				    	 * Add the preserved local compile SYSLIB property to syslibDataSetName
				    	 */
				    	String additionalSYSLIB = ""; 
				    	if ((properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"))!=null)
				    		additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
				    	if (additionalSYSLIB != null && !additionalSYSLIB.equalsIgnoreCase("")){
				    		// The preserved syslib goes in front, joined by ';', e.g. "A.COPY" and
				    		// "B.COPY" give "A.COPY;B.COPY".
				    		syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
				    	}
				    	
				    	/*
				    	 * Handling compile options for online/offline resource 
				    	 */				    	
				    	String onlineLocalCompileOptions = "" ;
				    	String offlineLocalCompileOptions =localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
				    	if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS")!=null){
				    		onlineLocalCompileOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
				    	}
				    	    boolean onlineCompileOptionsEqualToOffline = true;		
						// When the offline options are null the options count as equal; the online
						// options are never null here because they default to "".
						if ((offlineLocalCompileOptions != null) && (onlineLocalCompileOptions !=null)){		
			    			onlineCompileOptionsEqualToOffline = offlineLocalCompileOptions
			    																		.equalsIgnoreCase(onlineLocalCompileOptions);
			    		}

				    	
				    	
						/**
						 * If the syslib property for online and offline resources are non-null and do not
						 * match, a warning needs to be displayed to the user. Also if the compile options are different
						 * a warning needs to be displayed
						 */
						if (compileSyslib != null && syslibDataSetName != null){
							// The first mismatch ends the whole check with false; later resources
							// are not looked at.
							if(!onlineSYSLIBPropertyEqualToOffline(syslibDataSetName, compileSyslib)||!onlineCompileOptionsEqualToOffline) return false;
						}
					}
					// Runs independently of the COBOL branch. syslibDataSetName starts empty
					// again when the PL/I library property is absent.
					if (pliResource == true)
					{
						/// As we already have a syslib for cobol, we now do the same for PLI
						
						compileSyslib = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
						syslibDataSetName = "";
					    if (properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null)
					    	syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES");
				    
					    if (syslibDataSetName != null)
						{
							syslibDataSetName = buildUtil.convertSyslib(syslibDataSetName,res);
						}
					    
				    	/*
				    	 * Add the preserved PLI local compile SYSLIB property to syslibDataSetName
				    	 */
				    	String additionalSYSLIB = ""; 
				    	if ((properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"))!=null)
				    		additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				    	if (additionalSYSLIB != null && !additionalSYSLIB.equalsIgnoreCase("")){
				    		syslibDataSetName = additionalSYSLIB + ";" + syslibDataSetName;
				    	}
				    	
				    	
				    	/*
				    	 * Handling compile options for online/offline resource 
				    	 */
				    	String onlineLocalCompileOptions = "" ;
				    	String offlineLocalCompileOptions =localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
				    	if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS")!=null){
				    		onlineLocalCompileOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
				    	}
				    	    boolean onlineCompileOptionsEqualToOffline = true;		
						if ((offlineLocalCompileOptions != null) && (onlineLocalCompileOptions !=null)){		
			    			onlineCompileOptionsEqualToOffline = offlineLocalCompileOptions
			    													.equalsIgnoreCase(onlineLocalCompileOptions);
			    		}

				    	
				    	
						/**
						 * If the syslib property for online and offline resources are non-null and do not
						 * match, a warning needs to be displayed to the user. Also if the compile options are different
						 * a warning needs to be displayed
						 */
						if (compileSyslib != null && syslibDataSetName != null)
						{
							if(!onlineSYSLIBPropertyEqualToOffline(syslibDataSetName, compileSyslib)||!onlineCompileOptionsEqualToOffline) return false;
						}
					}
				}
			}	
		}
		catch (CoreException e)
		{
			// A CoreException while reading members is only printed, and the method then reports
			// the properties as matching.
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Search for a string in the vector passed in
	 */
	private boolean existsInResultVector(String left, Vector resultVector) {
		// Exact, case-sensitive comparison; each element must be a String.
		for (int i = 0; i < resultVector.size(); i++) {
			String right = (String)resultVector.elementAt(i);
			if (left.equals(right))
				return true;
		}

		return false;
	}

    /*
     *   this does the work of sorting through the syslib strings
     */
    protected boolean onlineSYSLIBPropertyEqualToOffline(String onlineProperty, String offlineProperty) 
    {
    	/*
    	 * Break the online property down to multiple data sets separated by semicolons.
    	 * Copy each data set into a vector.
    	 */
    	String token = "";	
		Vector onlineDataSets = new Vector();
		Vector offlineDataSets = new Vector();
		
    	// StringTokenizer drops empty tokens, so ";;A;" yields just "A".
    	StringTokenizer st = new StringTokenizer(onlineProperty,";");	
    	while (st.hasMoreTokens())
    	{
    		token = st.nextToken();
    			onlineDataSets.addElement(token);
    	}
    	
    	/*
    	 * Perform the same operation but on the compile syslib property, also called offline
    	 */
    	st = new StringTokenizer(offlineProperty,";");	
    	while (st.hasMoreTokens())
    	{
    		token = st.nextToken();
    			offlineDataSets.addElement(token);
    	}
    	
    	/*
    	 * Loop through the Vector of offline data sets and search for their presence in our online data set string
    	 */
		for (int i = 0; i < offlineDataSets.size(); i++) 
		{
			String offlineDataSet = (String)offlineDataSets.elementAt(i);
			if (existsInResultVector(offlineDataSet, onlineDataSets) == false)
			  return false;
		}		
		return true;
    }


	/*
	 * The user has clicked on the cancel button on the wizard
	 * @see org.eclipse.jface.wizard.IWizard#performCancel()
	 */
	public boolean performCancel() 
	{
	    // remove the participant from the key table since canceling at this point
	    // should cause nothing to happen.
	    LogicalFSSyncrhonizeParticipant.removeParticipant((LogicalFSSyncrhonizeParticipant)participant);
	         
		// Removing the participant here too keeps a cancelled wizard from leaving it registered.
		return true;
	}
	 public boolean needsProgressMonitor() {
	        return true;
	    }



}
