package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.AbstractLogicalSubProjectBuilder;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Builder class for z/OS sub projects.
 */
public class ZOSSubProjectBuilder extends
		AbstractLogicalSubProjectBuilder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	ILogicalSubProject subProject = null;
	ZOSLogicalGenerationUtil genUtil = new ZOSLogicalGenerationUtil();
	protected IProject tmpPrj   = CacheManager.getProject();
	protected ZOSErrorParsingUtility parsingUtil = new ZOSErrorParsingUtility();
	protected IZOSSystemImage system = null;
	boolean dlgOKPressed = true;
	
	// Progress monitor tick counts
	final int TICKS_FOR_BUILD      = 10000;   
	final int TICKS_FOR_MINOR_TASKS= 100;
	final int TICKS_FOR_JCLGEN     =3000;
	final int TICKS_FOR_JCLSUB     =5000;
	final int TICKS_FOR_JOBCOMPLETION = 7000;
	final int TICKS_FOR_ERRFBCK =  8000;
	
	private final int JM_NOT_CONNECTED = 0x20000000;
	private final int JM_SUBMIT_FAILURE = 0x30000000;
	private final int JM_FILTER_NOT_DEFINED = 0x40000000;
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	private final int NO_ASSOCIATED_PROPERTY_GROUPS = 0x90000000;

	/**
	 * Collects the buildable members of the sub-project and runs one build job for all of them;
	 * always returns null.
	 */
	public ILogicalSubProject [] build(int kind, IProgressMonitor monitor)
			throws CoreException {
		
		monitor.beginTask("",TICKS_FOR_BUILD);//$NON-NLS-1$
		
		ILZOSSubProject subProject = (ILZOSSubProject) getSubProject();
		// A sub-project without a property group cannot be built, so the build stops here with the
		// sub-project name in the message.
		if(subProject.getCurrentPropertyGroup() == null)
		{
				Object[] object = {subProject.getName()};
				IStatus status = new Status(IStatus.OK, "com.ibm.ftt.ui.views.navigator", NO_ASSOCIATED_PROPERTY_GROUPS, NLS.bind(ZOSProjectsResources.ZOSSubProjectBuilder_NoPropertyGroups, object), null);
				throw new CoreException(status);
				
		}
		
		List list = subProject.getChildren();
		Vector<ILogicalResource> resourcesToBuild = new Vector<ILogicalResource>();
		
		/*
		 * Collect all the COBOL, PLI, HLASM and CPP children of
		 * this sub-project 
		 */
		for (int i=0; i<list.size(); i++) {
			// Each child is cast to ILZOSResource, so a child of any other type fails with a
			// ClassCastException.
			ILZOSResource logicalResource = (ILZOSResource) list.get(i);
			if (logicalResource instanceof ILZOSPartitionedDataSet) {
				List memList = ((ILZOSPartitionedDataSet)logicalResource).getMembers();
				// The member list is read while holding its own lock, so its size cannot change
				// between the size check and the get.
				synchronized (memList) {
					for (int j=0;j<memList.size();j++) {
						ILZOSResource lResource = (ILZOSResource)memList.get(j);
						IPhysicalResource resource = lResource.getPhysicalResource();
						
						ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(resource);
						
						// An unknown language leaves an empty name, which matches none of the four
						// names, so that member is skipped.
						String lang = ""; //$NON-NLS-1$
						if (language != null)
							lang = language.getName();
						if (lang.equalsIgnoreCase(IBuilderConstants.COBOL_LANGUAGE) || lang.equalsIgnoreCase(IBuilderConstants.PLI_LANGUAGE)
								|| lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("CPP"))
							resourcesToBuild.add(lResource);
					}
				}
			}
			else if (logicalResource instanceof ILZOSDataSetMember) {
				IPhysicalResource resource = logicalResource.getPhysicalResource();
				ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(resource);
				String lang = ""; //$NON-NLS-1$
				if (language != null)
					lang = language.getName();
				// Only COBOL, PLI, HLASM and CPP members are built; ASM is not matched here, only
				// HLASM.
				if (lang.equalsIgnoreCase(IBuilderConstants.COBOL_LANGUAGE) || lang.equalsIgnoreCase(IBuilderConstants.PLI_LANGUAGE)
						|| lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("CPP"))
					resourcesToBuild.add(logicalResource);
			}
		}
		
		// Tick totals add up to 100 + 3000 + 5000 + 7000 + 8000 = 23100, which is more than the
		// 10000 given to beginTask.
		monitor.worked(TICKS_FOR_MINOR_TASKS);
		
		performBuild(resourcesToBuild, monitor);		
		monitor.done();
		return null;
	}

	/**
	 * The first resource in the vector supplies the job card, the sub-project and the JCL name for
	 * the whole job. An empty vector builds nothing.
	 */
	private void performBuild(Vector resources, IProgressMonitor monitor) throws CoreException
	{
		boolean myrcOkay = true;
		// Because fAction is 2, the UOPT, link and DB2 bind steps are always written.
		int fAction = 2; /*  Building  */
		
		monitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task1);
		
		if (resources.size() > 0)
		{
			final ILogicalSubProject subproj;
			ILogicalResource actualResource = (ILogicalResource) resources.elementAt(0);
			// The runnable can only capture a final variable, so the resource is copied into one
			// first.
			final ILogicalResource dlgResource = actualResource;
			subproj = actualResource.getSubProject();

			// Check to see if the dialog needs to be brought up to get the Load Module Member Name.
		    // Add this code here so that the dialog comes up first.
			Display.getDefault().syncExec(new Runnable() {
				
					public void run() {
							Display display = Display.getCurrent();
							// The current Display is only non-null on the UI thread; otherwise the
							// dialog gets a null shell.
							Shell shell = (display==null) ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
							dlgOKPressed = invokeLoadModuleDialog(dlgResource, shell);
	                }
			 });

			
			
			//  If the dialog didn't shut properly, then just return.
			if (! dlgOKPressed)
			{
				return;
			}
			// Start writing the JCL
			
			// First, get a stream to write the JCL to.
			if (myrcOkay) myrcOkay = genUtil.openJCLStreamForBuild(actualResource);
			
			// Each step runs only while every step before it succeeded, so the first failure skips
			// all the steps after it.
			if (myrcOkay) myrcOkay = genUtil.writeJobCard(actualResource);
			
			// Generate the compile step.
			if (myrcOkay) myrcOkay = genUtil.writeCompileStep(resources, fAction);
			
			// Generate the UOPT step only if we're building.
			if (myrcOkay && fAction > 1) myrcOkay = genUtil.writeUOPTStep(actualResource);
			
			// Generate the link step. This is only done when doing a build.
			if (myrcOkay && fAction > 1) myrcOkay = genUtil.writeLinkStep(resources, subproj);
			
			// Generate the DB2 bind step.
			if (myrcOkay && fAction > 1) myrcOkay = genUtil.writeDB2BindStep(actualResource);
			
			// Close up the JCL stream
			genUtil.closeJCLStreamForBuild();
			if (!myrcOkay)
				return;
			
			monitor.worked(TICKS_FOR_JCLGEN);
			
			// doSubmit also sets the system field, which the job status check and the catalog
			// lookup below depend on.
			String jobId = doSubmit(actualResource, monitor);
			// An empty job id means nothing was submitted, so the rest of the build is skipped
			// without an error.
			if(jobId !=null && !jobId.trim().equals("")){
				Object[] object = {jobId};
				if(!parsingUtil.checkJobCompletionStatus(jobId, system, this.getSubProject().getName(), monitor))
				{
					if (parsingUtil.didJobGetCanclled()==true)
					{					
						throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1); 										
					}
					// Any failed completion check that is not a cancel is reported as a filter not
					// being defined.
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null);
					throw new CoreException(status);
				}			
				monitor.worked(TICKS_FOR_JOBCOMPLETION);	
		 		monitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task4);
				
		 		Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
		 		vefg = genUtil.getAllGroupedXMLFileObjectsForStep(vefg);
				
				IZOSCatalog root = (IZOSCatalog) system.getRoot();
				// After a JCL error or an abend, the error feedback files are deleted before
				// throwing, so no errors are posted to the task list.
				if(parsingUtil.didJobEndWithJCLError())
				{
					//Remove all the error feed back seq. files.
					if (root!=null)
						parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());
					throw new OperationFailedException(jobId, "com.ibm.ftt.ui.views.navigator", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR);
				}
				else if(parsingUtil.didJobEndWithAbend())
				{	
					if (root!=null)
						parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());
					throw new OperationFailedException(jobId, "com.ibm.ftt.ui.views.navigator", IStatus.OK, JOB_ENDED_WITH_ABEND);
				}
				
				parsingUtil.postErrorsToTaskList(actualResource, vefg, null, null, monitor);
				// On cancel, the event files are not processed and the feedback files are not
				// deleted.
				if (monitor != null && monitor.isCanceled()) {
					monitor.done();
					return;
				}
				
		 		//Process the Event files
				parsingUtil.processEventFiles(actualResource, genUtil.getEventFileNames()); 
				
				//Remove all the error feed back seq. files.
				
				if (root!=null)
					parsingUtil.deleteAllErrorFeedBackSeqFiles(root, genUtil.getErrorFeedbackSequentialFileNames());			
				
				monitor.worked(TICKS_FOR_ERRFBCK);
				
					Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Done with the build, about to process the " +
					"generated artifacts");
	 		 		monitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task5);
	 		 		// Generated artifacts are added to the project only after the error feedback
	 		 		// has been handled.
	 		 		processBuildGeneratedArtifacts();
	 		 		monitor.done();
			
			}
		}
	}
	/**
	 * Submits the generated JCL file and returns the bare job id. It returns an empty string when
	 * there is no system or no JCL file, or when the reply has no job id.
	 */
	private String doSubmit(ILogicalResource resource, IProgressMonitor monitor) throws CoreException {
		monitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task2);
		
		if (resource instanceof IRemoteResource) {
			system = (IZOSSystemImage) ((IRemoteResource)resource).getSystem();
		}
		if (system == null) {
			// shouldn't happen but just in case
			LogUtil.log(IStatus.ERROR, "Logical resource "+((Object)resource).toString()+" has no associated system", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			return ""; //$NON-NLS-1$
		}		

        // The JCL file name is the resource name without its extension, placed in the cache
        // project's location.
        String jclFileName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();
        String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
        File jclFile = new File( jclFilePath);
		String longJobId = ""; //$NON-NLS-1$
		String jobId = ""; //$NON-NLS-1$
		if (jclFile.exists()) {
			if (PBResourceMvsUtils.checkJMConnect(system) == false) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected, null);
				throw new CoreException(status);
			}
	        try {
	            longJobId = PBResourceMvsUtils.getJMConnection(system).submit(jclFile);
	        }
	        catch (JMException e) {
	        	IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_SUBMIT_FAILURE, e.getMessage(), e);
	            throw new CoreException(status);
	        }
	
	        // Everything from the first period onward is cut off before the job id is looked for.
	        int index = longJobId.indexOf(".");
	        
	        if (index >-1)
	        	longJobId = longJobId.substring(0,index);
	        
	        int j1 = -1, j2 = -1;
	        //job id follows "Job " in a reply such as: Job AALLOC1 accepted
	        if(longJobId!=null)
	        {
	         j1 = longJobId.indexOf("Job ");//$NON-NLS-1$
	         j2 = longJobId.indexOf(" accepted");//$NON-NLS-1$
	        }
	        // In the reply "Job AALLOC1 accepted", j1 is 0, so the id starts at index 0 + 4 and
	        // ends before " accepted", giving AALLOC1.
	        if (j1 > -1 && j2 > -1)
				jobId = longJobId.substring(j1+4, j2);	
		}
		monitor.worked(TICKS_FOR_JCLSUB);
		return jobId;
	}
	
	private void processBuildGeneratedArtifacts()
	{
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Processing the generated artifacts");
		Vector genArtifactNames = genUtil.getBuildGeneratedArtifacts();
		
		for (int i=0;i<genArtifactNames.size();i++)
		{
			String artifactName = (String)genArtifactNames.elementAt(i);
			// Get data set and member names from each of them 
			// Call the resource finder api and add them to the project appropriately
			String dataSetName = ""; //$NON-NLS-1$
			String memberName = ""; //$NON-NLS-1$
			// An artifact such as DSN(MEM) splits into the data set DSN and the member MEM. Names
			// without both brackets are skipped.
			int index1 = artifactName.indexOf("(");
			int index2 = artifactName.indexOf(")");
			if (index1 > -1 && index2 > -1)
			{
				dataSetName = artifactName.substring(0,index1);
				memberName = artifactName.substring(index1+1,index2);
				
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "In processing, about to call the addBuildGeneratedArtifacts()");
				addBuildGeneratedArtifacts(dataSetName, memberName);
			}
		}
	}
	
	private void addBuildGeneratedArtifacts(String dataSetName, String memberName)
	{
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "In addBuildGeneratedArtifacts(), passed in artifacts are: " + dataSetName + " " +
				memberName);
		
		IZOSResource resource = null;
		// A missing value only gets logged; nothing is thrown.
		if (dataSetName != null && memberName != null && system != null)
		{
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(dataSetName);
			identifier.setMemberName(memberName);
			identifier.setSystem(system.getName());
			
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
			resource = (IZOSResource) finder.findPhysicalResource(identifier);
			String transfer = ""; //$NON-NLS-1$
			if (resource != null)
			{
				//Find out the transfer type from the resource it self. Pick up the resource attribute
				//corresponding to this attribute
				transfer = ((ZOSResourceImpl)resource).getMvsResource().getTransfer();
				
				ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)
				ResourcesCorePlugin.getLogicalResourceFactory("zos");
				ILogicalSubProject subProject = getSubProject();
				
				//call getLogicalResource
				if (subProject!=null && resource!=null)
				{
					// After a failed job only non-binary artifacts are added. After a successful
					// job every artifact is added.
					if (!parsingUtil.didJobEndSuccessfully())
					{
						Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "The job did not finish successfully");
						//if transfer != 'binary' then add the resource to sub-project, else don't
						if (transfer!=null && !transfer.equalsIgnoreCase("binary")) {
							Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Adding the resources which are non-binary");
							try {
								lResourceFactory.getLogicalResource(subProject, resource);
							} catch (OperationFailedException oe) {
								LogUtil.log(IStatus.ERROR, NLS.bind("Failed to add logical resource for {0} to suproject {1}", resource.getName(), subProject.getName()), "com.ibm.ftt.projects.zos", oe); //$NON-NLS-1$

							}
						}
					}
					else
					{
						Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "The job finished successfully, adding the resources to the project");
						try {
							lResourceFactory.getLogicalResource(subProject, resource);
						} catch (OperationFailedException oe) {
							LogUtil.log(IStatus.ERROR, NLS.bind("Failed to add logical resource for {0} to suproject {1}", resource.getName(), subProject.getName()), "com.ibm.ftt.projects.zos", oe); //$NON-NLS-1$
	
						}
					}
				}
			}
			else
			{
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "Could not find the correct transfer type, hence returning without adding " +
						"resources to project");
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR, "Either DataSetName, or Member Name or System is NULL", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
		}
	}
	
 	/**
 	 * Returns false only when the dialog is cancelled. The stored load module name is replaced
 	 * only when the dialog is confirmed.
 	 */
 	public boolean invokeLoadModuleDialog(ILogicalResource resource, Shell shell)
	{
 		
 		ILogicalSubProject subProj = resource.getSubProject();
		
		//  Get the Resource Properties Input for this sub-project.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(subProj);
		
		IResourceProperties properties = null;
		properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProj);
		
		boolean dlgOKPressed = true;
		boolean buildProcessAllowsDlg = true;
		// A build started from the project build turns the dialog off once. The flag is then reset
		// to FALSE for later builds.
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD")!=null
		    && !properties.getProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD").trim().equalsIgnoreCase(""))
		{
			if (properties.getProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD").equalsIgnoreCase("TRUE"))
			{
				buildProcessAllowsDlg = false;
			}
		}
		properties.setProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD", "FALSE");
		properties.getProperty("com.ibm.ftt.ui.views.navigator.INVOKED_FROM_PROJECTBUILD");
		String memName = ""; //$NON-NLS-1$
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")!=null
			 && !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase(""))
		{			
			//  Use the load module member name already stored in the properties.
			memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		}
		else {
			// Otherwise take the name from the main program settings, or fall back to the member name.
		    String cobolLinkEntryFlag = "";
		    String pliLinkEntryFlag = "";
		    String asmLinkEntryFlag = "";
		    String cppLinkEntryFlag = "";
		    
		    String cobolLinkEntryName = "";
		    String pliLinkEntryName = "";
		    String asmLinkEntryName = "";
		    String cppLinkEntryName = "";
		
		    //  Set up where to get the name for the Load Module.
		    cobolLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.COBOL"); //$NON-NLS-1$
		    cobolLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.COBOL.NAME");
		    pliLinkEntryFlag   = propertiesInput.getProperty("MAINPROGRAMS.PLI");   //$NON-NLS-1$
		    pliLinkEntryName  = propertiesInput.getProperty("MAINPROGRAMS.PLI.NAME");
		    asmLinkEntryFlag   = propertiesInput.getProperty("MAINPROGRAMS.ASM");   //$NON-NLS-1$
		    asmLinkEntryName  = propertiesInput.getProperty("MAINPROGRAMS.ASM.NAME");
		    cppLinkEntryFlag   = propertiesInput.getProperty("MAINPROGRAMS.CPP");   //$NON-NLS-1$
		    cppLinkEntryName  = propertiesInput.getProperty("MAINPROGRAMS.CPP.NAME");
		    
		    // Main program settings are tried in the order COBOL, PLI, ASM, CPP. The COBOL check
		    // tests its name for null or empty; the others test it for null and skip CEESTART.
		    if (cobolLinkEntryFlag != null && cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName != null && !cobolLinkEntryName.equals("")) //$NON-NLS-1$
		    {
		    	// If the COBOL main program flag is set, use its name.
		    	memName = cobolLinkEntryName;
		    }
		    else if (pliLinkEntryFlag != null && pliLinkEntryFlag.equalsIgnoreCase("TRUE") && pliLinkEntryName != null && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
		    {
	    		// If the PLI input flag is checked, then use it.
		    	memName = pliLinkEntryName;
		    }  
		    else if (asmLinkEntryFlag != null && asmLinkEntryFlag.equalsIgnoreCase("TRUE") && asmLinkEntryName != null && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) 
		    {
		    	// If the ASM input flag is checked, then use it.
		    	memName = asmLinkEntryName;
		    }
		    else if (cppLinkEntryFlag != null && cppLinkEntryFlag.equalsIgnoreCase("TRUE") && cppLinkEntryName != null && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) 
		    {
		    	// If the CPP input flag is checked, then use it.
		    	memName = cppLinkEntryName;
		    }
		    else if ((resource instanceof ILogicalResource))
		    {
		    	IPhysicalResource presource = resource.getPhysicalResource();
		    	memName = ((IZOSDataSetMember)presource).getNameWithoutExtension().toUpperCase();
		    }
		    else
		    {
		    	memName = ((IZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
		    }
		    
		    
		}
		
		// Prompt for the load module member name if the preference allows it.
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// The dialog is shown only when this preference is true, despite its DoNotPrompt name.
		// Choosing "don't show again" stores false.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		if ((buildProcessAllowsDlg) && 
			(showDlgPref)) {
			LoadModuleMemberNameInputDialog loadModDialog = new
			LoadModuleMemberNameInputDialog(shell, resource.getPhysicalResource(),
			                                memName);
			
			//  Set the host code page
			IMVSResource mRes = ((ZOSResourceImpl)resource.getPhysicalResource()).getMvsResource();
			String hostCp = mRes.getHostCp();
			loadModDialog.setHostCodePage(hostCp);
			loadModDialog.open();
			if (loadModDialog.isCanceled())
				dlgOKPressed = false;
			else
			{
				dlgOKPressed = true;
				boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
				if (dlgDontShowAgain)
				{
					showDlgPref = false;
					prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref);
				}
	
				//  Get the response from the dialog and use that as the name of the load module.
				String loadModMemberName = loadModDialog.getFileName();
				properties.setProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME", loadModMemberName);
			}
		}
		return dlgOKPressed;
	}
}
