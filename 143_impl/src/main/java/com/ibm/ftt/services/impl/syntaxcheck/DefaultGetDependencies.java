package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.services.impl.JCLGenerationService;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.syntaxcheck.IGetDependencies;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 *  This implementation of IGetDependencies is common to some IGetDependencies plug-in extensions
 *  This default implementation uses JCLGenerationService to generate the JCL.  Please read the 
 *  <code>com.ibm.ftt.services.syntaxcheck.IGetDependencies</code> interface for details on the following methods
**/
public class DefaultGetDependencies implements IGetDependencies {
/**
 * Carried as a string constant so the notice stays in the compiled class.
 */
public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	protected JCLGenerationService jclGenerateService = null; //used for generating the jcl
	protected ServicesUtil servicesUtil = new ServicesUtil();
	protected ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
	
	//private job return codes
	private final int JM_NOT_CONNECTED = 0x20000000;
	/**
	 * These codes are passed as the last argument of OperationFailedException so callers can tell
	 * which failure ended the job.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR    = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	private final int JM_FILTER_NOT_DEFINED =  0x90000000;  //JM return constant
	
	/**
	 * Set only after a successful job parse; the team repository path leaves it unchanged, so it
	 * may hold stats from an earlier call or be null.
	 */
	protected DependencyStats _fDependencyStats = null;
	
	/**
	 * Total progress units given to beginTask; the job path reports 1000, 250, 166 and 142 of
	 * them.
	 */
	protected static final int TOTAL_TICKS = 10000;

	
	public DefaultGetDependencies(){
	
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.services.syntaxcheck.IGetDependencies#getDependencyStats()
	 */
	public DependencyStats getDependencyStats() {
		return _fDependencyStats;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.services.syntaxcheck.IGetDependencies#getDependencies(java.lang.Object, com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Vector getDependencies(Object file, ISyntaxCheckProperties props, IProgressMonitor monitor) throws OperationFailedException {
		IProgressMonitor m = monitor;
		// A null monitor is replaced so the progress and cancel calls below need no null checks.
		if(m == null) m = new NullProgressMonitor();
		m.beginTask("", TOTAL_TICKS);
		
		//get dependencies from team repository
		boolean debug = false;
		
		// Shared resources take their dependencies from the team repository and submit no job;
		// debug swaps in fixed test paths instead.
		if( TeamRepositoryUtils.isShared(file) || debug){
			
			IPath[] dependencies;
			if(debug){//create a dummy dependencies
				dependencies = getDummyData(file);
				
			}else{ //do extraction
				dependencies = TeamRepositoryUtils.extractDependencies(file);
			}
			
			Vector retval = new Vector();
			
			//add resource string on the first position
				if(file instanceof ILZOSDataSetMember){
				
					ILZOSDataSetMember lzosdatasetmember = (ILZOSDataSetMember)file;
					
					IPath dsnpath = lzosdatasetmember.getFullPath(); /* need to convert this path to a dsn */
			         // For a path ending in .../DEVUSER.COPYLIB/MEM1.cbl, the data set is the
			         // segment before the last (DEVUSER.COPYLIB) and the member is the last
			         // segment without its extension (MEM1), giving "DEVUSER.COPYLIB(MEM1)".
			         IPath  ds_part = dsnpath.removeFileExtension().removeLastSegments(1);
			         String mem=dsnpath.removeFileExtension().lastSegment();
			         String ds=ds_part.lastSegment();
			         String dsandmem = ds + "("+ mem +")";
			         retval.add(dsandmem);
			         
				}
				
				// A sequential data set has no member, so only its last path segment, without
				// extension, is added.
				if(file instanceof ILZOSSequentialDataSet){
					
					ILZOSSequentialDataSet lzossequentialdataset = (ILZOSSequentialDataSet)file;
					
					IPath dsnpath = lzossequentialdataset.getFullPath(); /* need to convert this path to a dsn */
					
			        String ds=dsnpath.removeFileExtension().lastSegment();
			          
			        String dsandmem = ds;
			        
			        retval.add(dsandmem);
			         
				}
			
			// With no extracted dependencies the method falls through to job submission even for a
			// shared resource, and anything added to retval above is dropped.
			if(dependencies != null){
				for(int i = 0; i< dependencies.length; i++){
					
					IPath dsnpath = dependencies[i];
		             
		             // Each dependency is assumed to be a member path and is turned into
		             // "DATASET(MEMBER)" like the resource above.
		             IPath  ds_part = dependencies[i].removeFileExtension().removeLastSegments(1);
		             String mem=dsnpath.removeFileExtension().lastSegment();
		             String ds=ds_part.lastSegment();
		             String dsandmem = ds + "("+ mem +")";
		            retval.add(dsandmem);
				}
				
				return retval;
			}
			
		}
		
		//submit job to the jm
		m.subTask(ZOSProjectsResources.ZOSProjectBuilder_task1);
		// The JCL must be written before submission; it also sets jclGenerateService, whose
		// feedback file lists are read during parsing.
		this.generateJCLForShowDependencies(file, props);
		m.worked(1000);
		String jobId = servicesUtil.submitGeneratedJCL(file);
		m.worked(250);
		
		// A cancel before parsing returns null and leaves the stats unchanged.
		if(m.isCanceled()) {
			m.done();
			return null;
		}

		//parse the returned job
		return parseXMLFilesForDependencies(file, jobId, m);
	}
	
	/**
	 * Generates the JCL used for Show Dependencies
	 * @param fileOrFolderToBeBuilt
	 * @param props
	 * @throws OperationFailedException
	 */
	protected void generateJCLForShowDependencies(Object fileOrFolderToBeBuilt, ISyntaxCheckProperties props) throws OperationFailedException{
		// see if the ISyntaxCheckProperties object is an instance of DefaultSyntaxCheckProperties,
		// because that's what we're expecting
		if(props instanceof DefaultSyntaxCheckProperties){
			DefaultSyntaxCheckProperties mysprops = (DefaultSyntaxCheckProperties)props;
			
			// create a new JCL Generation Service object and pass in the syntax check props 
			//   so that the JCLGenerationService can access the user's compiler options 
			jclGenerateService = new JCLGenerationService(mysprops);
		}else{
			// Without DefaultSyntaxCheckProperties no JCL can be generated, so the call ends here.
			LogUtil.log(IStatus.ERROR, "DefaultRemoteSyntaxChecker.generateJCLForSyntaxCheck() - The passed in Properties object is not an instance of DefaultSyntaxCheckProperties", "com.ibm.ftt.services.impl");
			throw new OperationFailedException("The passed in Properties object is not an instance of DefaultSyntaxCheckProperties", "com.ibm.ftt.services.impl", -1);
		}
		
		
		//begin the JCL generation
		jclGenerateService.openJCLFile(fileOrFolderToBeBuilt);
		// The job card comes first and closeJCLFile last; the steps between follow the order they
		// take in the job.
		jclGenerateService.writeJCLJobCard();
		jclGenerateService.writeSetString(fileOrFolderToBeBuilt);
		jclGenerateService.writeCompileStep(fileOrFolderToBeBuilt);
		jclGenerateService.dumpAsIsJCL(false);
		jclGenerateService.closeJCLFile();
	}
	/** 
	 * Method returns the dependencies in the workspace
	 * @param fileOrFolderToBeBuilt
	 * @param jobId
	 * @param mon
	 * @return Vector the list of string paths in the workspace project.  Returns null
	 *        if the job id is blank
	 * @throws OperationFailedException
	 */
	protected Vector parseXMLFilesForDependencies(Object fileOrFolderToBeBuilt, String jobId, IProgressMonitor mon) throws OperationFailedException {
		ZOSCatalog root = null;		

		DependencyStats myDependencyStats = new DependencyStats();
		ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();

		
		// A null job id means submission gave no job.
		if(jobId == null)
			throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, "com.ibm.ftt.services.impl", JM_FILTER_NOT_DEFINED);
		// These sentinel ids stand for a missing or failed job monitor connection.
		if( jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") 
				|| jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")
		){
			throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected, "com.ibm.ftt.services.impl",  JM_NOT_CONNECTED);
		}else{
			// The catalog root is needed later to delete the feedback files from the host.
			root = (ZOSCatalog)((ZOSSystemImage)servicesUtil.getSystemImage(fileOrFolderToBeBuilt)).getRoot();
		}

		if(jobId != null && !jobId.trim().equals("")){
			// Blocks until the job ends; false means it was cancelled or its status could not be
			// read.
			if(!parsingUtility.checkJobCompletionStatus(jobId, (ZOSSystemImage) servicesUtil.getSystemImage(fileOrFolderToBeBuilt),
					(String)null, mon)){
				if(parsingUtility.didJobGetCanclled()){	
					Object[] object = {jobId};
					throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1);
				}else{
					throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, "com.ibm.ftt.services.impl", -1 );
				}
			}
			mon.worked(166);
		}else{ 
			// the jobId is blank, so there is no job output to parse
			return null;
			
		}	
		
		Object[] objs = {jobId};
		
		// After a JCL error or abend the feedback files are deleted before throwing, so stale
		// output is never parsed on a later run.
		if(parsingUtility.didJobEndWithJCLError()){
			//delete all .xml files in the directory 
			servicesUtil.deleteAllErrorFeedBackSeqFiles(root, this.getAllXMLFileNames());
			//throw special exception
			throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR);
		}
		
		if(parsingUtility.didJobEndWithAbend()){
			//delete all .xml files in the directory 
			servicesUtil.deleteAllErrorFeedBackSeqFiles(root, this.getAllXMLFileNames());
			//throw special exception
			throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_ABEND);
		}
		
		if(parsingUtility.didJobGetCanclled()){
			//job was cancelled
			String message = ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled;
			throw new OperationFailedException(NLS.bind(message, objs), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1);
		}

		//Analyze Dependencies
		if(fileOrFolderToBeBuilt instanceof ILogicalResource){
            //parse errors and get list of it
            Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
            // Preprocessor and compile feedback files are grouped by step before dependencies are
            // parsed from them.
            vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, jclGenerateService.getPreProcessErrorFeedbackXMLFileObjects(), jclGenerateService.getErrorFeedbackXMLFileObjects());
            
            parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, myDependencyStats, (ILogicalResource)fileOrFolderToBeBuilt, logicalGenUtil.getErrorFeedbackXMLFileObjects(), mon);
		}else if(fileOrFolderToBeBuilt instanceof IPhysicalResource){
            //parse errors and get list of it
            Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
            vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, jclGenerateService.getPreProcessErrorFeedbackXMLFileObjects(), jclGenerateService.getErrorFeedbackXMLFileObjects());
            
            parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, myDependencyStats, (IPhysicalResource)fileOrFolderToBeBuilt, logicalGenUtil.getErrorFeedbackXMLFileObjects(), mon);
		}
		
		// Checked again because cancellation can happen while parsing.
		if(parsingUtility.didJobGetCanclled()){
			//job was cancelled
			String message = ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled;
			message = NLS.bind(message, objs);
			throw new OperationFailedException(message, "com.ibm.ftt.services.impl", IStatus.CANCEL, -1);
		}
				
		//cleanup .xml files
		servicesUtil.deleteAllErrorFeedBackSeqFiles(root, this.getAllXMLFileNames());

		
		//store dependency stats object
		this.setDependencyStats(myDependencyStats);
		mon.worked(142);
		// Only dependencies found in the workspace are returned, as strings.
		Vector dependencies = myDependencyStats.getDependenciesInWorkspaceAsString();
		
		return dependencies;
	
	}
	
	/**
	 * Method returns the names of the XML files that std out was written to.
	 * @return Vector list of xml file names, or null if no JCL was generated
	 */
	protected Vector<String> getAllXMLFileNames()
	{
		// Null before any JCL has been generated.
		if(jclGenerateService != null){
			Vector<String> fileNames = jclGenerateService.getErrorFeedbackSequentialFileNames();
			return fileNames;
		}
		return null;
	}
	
	/**
	 * Method returns the linked resource objects for the XML files
	 * @return Vector of ZOSErrorFeedbackFileLinkedWithResource, or null if no JCL was generated
	 */
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource> getXMLFileObjects() {
		if(jclGenerateService != null){
			Vector<ZOSErrorFeedbackFileLinkedWithResource> fileObjects = jclGenerateService.getErrorFeedbackXMLFileObjects();
			return fileObjects;
		}
		return null;		
	}

	
	/**
	 * Sets the dependency stats
	 * @param stats  the stats 
	 */
	protected void setDependencyStats(DependencyStats stats) {
		_fDependencyStats = stats;
	
	}
	/**
	 * Method returns a dummy dependencies list.  This method is to be used to test
	 * the code logic.  
	 * @return IPath[] a list of org.eclipse.core.runtime.IPath objects
	 */
	public IPath[] getDummyData(Object resource){
		// Test data only: the cast assumes a logical resource and the first system of its
		// subproject.
		IPath[] retval = (IPath[])null;
		IPath[] dependencyPaths = (IPath[])null;
		Vector<IPath> vPath = new Vector<IPath>();
		ILogicalResource logicalResource = (ILogicalResource)resource;
		String systemName = logicalResource.getSubProject().getSystems()[0].getName();
		String datasetName = "DEVUSER.A001.COPYLIB3.COPYLIB";
		IPath path = null;
		
		String memberName = "COBINC1";
		path = this.createAPathFromDSN(datasetName, memberName, systemName);
		vPath.add(path);
		
		memberName = "COBINC2";
		path = this.createAPathFromDSN(datasetName, memberName, systemName);
		vPath.add(path);
		
		memberName = "MYCOPY3";
		path = this.createAPathFromDSN(datasetName, memberName, systemName);
		vPath.add(path);
		
		dependencyPaths = new IPath[vPath.size()];
		for(int i=0; i<vPath.size(); i++){
			dependencyPaths[i] = vPath.elementAt(i);
		}
		
		retval = dependencyPaths;
		
		return retval;
	
	}
	
	IPath createAPathFromDSN(String datasetName, String memberName, String systemName){
		IPath retval = null;
		
		ZOSResourceIdentifier id;
		id  = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		((ZOSResourceIdentifierImpl)id).setDataSetName(datasetName);
		((ZOSResourceIdentifierImpl)id).setMemberName(memberName);
		((ZOSResourceIdentifierImpl)id).setSystem(systemName);
		
		ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
		IPhysicalResource physicalResource = finder.findPhysicalResource(id);
		// Throws NullPointerException if the finder returns no resource.
		retval = physicalResource.getFullPath();
		
		return retval;
		}
}
