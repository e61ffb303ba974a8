package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.services.impl.JCLGenerationService;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.syntaxcheck.IRemoteSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Default implementation of the remote syntax checker: generates and submits the
 * syntax check JCL and posts the resulting errors
 */

public class DefaultRemoteSyntaxChecker implements IRemoteSyntaxChecker{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Set only by generateJCLForSyntaxCheck; until then the getters below return null, and each
	 * run replaces it so feedback file lists always refer to the last JCL generated.
	 */
	protected JCLGenerationService jclGenerateService = null;
	protected IProject tmpPrj = CacheManager.getProject();
	
	/**
	 * Error codes passed to OperationFailedException so callers can tell the failure kind apart;
	 * the last three are negative as int values because the top bit is set.
	 */
	private final int JM_NOT_CONNECTED = 0x20000000;
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	private final int JM_FILTER_NOT_DEFINED = 0x90000000;
	protected ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
	Vector<ZOSErrorFeedbackFileLinkedWithResource> xmlFileObjects = null;

	protected ServicesUtil servicesUtil = new ServicesUtil();
	/**
	 * Total progress units for one run; the worked() calls add up only to part of it and done() is
	 * only called on one cancel path.
	 */
	protected static final int TOTAL_TICKS = 10000;
	
	public DefaultRemoteSyntaxChecker(){
		
	}

	
	/**
	 * Invokes the syntax check operation on the host and imports the result
	 * @param resource
	 * @param jclSyntaxProperties
	 * @param markerResolver
	 * @param hostToLocalNameMap
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void invokeSyntaxCheckOperation(Object resource, ISyntaxCheckProperties jclSyntaxProperties, String markerResolver, Map<String, String> hostToLocalNameMap, IProgressMonitor monitor) throws OperationFailedException {
		
		String jobID = null;
		IProgressMonitor progressMonitor;
		// A null monitor is replaced so the cancel checks and worked() calls below never need a
		// null test.
		if (monitor == null) {progressMonitor = new NullProgressMonitor();}
		else { progressMonitor = monitor; }
		
		progressMonitor.beginTask("", TOTAL_TICKS);     //Need this, for if any subsequent call to progressMonitor.worked() is made //$NON-NLS-1$
		
		progressMonitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task1);
		// Must run first: it sets jclGenerateService, which submission, parsing and the feedback
		// file getters all read.
		generateJCLForSyntaxCheck(resource, jclSyntaxProperties);
		// Cancellation is only checked between steps, so a step already started always finishes;
		// an early return leaves no markers posted and no exception.
		if (progressMonitor.isCanceled()) {
			Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#invokeSyntaxCheckOperation() - syntax check cancelled during JCL generation"); ////$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// Gets the dependencies for resources that support dependencies
		TeamRepositoryUtils.extractDependencies(resource);
		if (progressMonitor.isCanceled()) {
			Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#invokeSyntaxCheckOperation() - syntax check cancelled during extract dependencies"); ////$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		progressMonitor.worked(1000);
		
		// The job ID returned here is checked by parseErrors, which turns null or the not
		// connected results into exceptions.
		jobID = servicesUtil.submitGeneratedJCL(resource);
		if (progressMonitor.isCanceled()) {
			Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#invokeSyntaxCheckOperation() - syntax check cancelled during JCL submission"); ////$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		progressMonitor.worked(250);
		
		// The progress monitor, never the raw argument, is passed on, since parseErrors calls the
		// monitor without a null test.
		parseErrors(resource, jobID, markerResolver, hostToLocalNameMap, progressMonitor);
		
		return;
	}
	

	/**
	 * Generate JCL dataset for the syntax check
	 * @param resource
	 * @param jclSyntaxProperties
	 * @throws OperationFailedException 
	 */
	protected void generateJCLForSyntaxCheck(Object resource, ISyntaxCheckProperties jclSyntaxProperties) throws OperationFailedException {
		
		// Only DefaultSyntaxCheckProperties carries what JCLGenerationService needs; any other
		// implementation is rejected before any JCL is written.
		if (jclSyntaxProperties instanceof DefaultSyntaxCheckProperties) {
			DefaultSyntaxCheckProperties dscp = (DefaultSyntaxCheckProperties) jclSyntaxProperties;
			jclGenerateService = new JCLGenerationService (dscp);
			// The write calls must keep this order, job card first and closing last, because they
			// append to one open JCL file.
			jclGenerateService.openJCLFile(resource);
			jclGenerateService.writeJCLJobCard();
			jclGenerateService.writeSetString(resource);
			jclGenerateService.writeCompileStep(resource);
			jclGenerateService.dumpAsIsJCL(false);
			jclGenerateService.closeJCLFile();
		}
		else {
			LogUtil.log(IStatus.ERROR, "DefaultRemoteSyntaxChecker.generateJCLForSyntaxCheck() - The passed in Properties object is not an instance of DefaultSyntaxCheckProperties", "com.ibm.ftt.services.impl"); //$NON-NLS-1$ //$NON-NLS-2$
			
			throw new OperationFailedException("Invalid syntaxcheck Properties Object", "com.ibm.ftt.services.impl", -1); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	}
	
	/**
	 * Get all the xml file names stored in a vector
	 */
	protected Vector<String> getAllXMLFileNames()
	{
		Vector<String> names = null;
		// Returns null, not an empty Vector, when no JCL has been generated yet.
		if (jclGenerateService != null)
		{
			names = jclGenerateService.getErrorFeedbackSequentialFileNames();
			return names;
		}
		return names;
	}
	
	/**
	 * Get all the XML file objects stored in a Vector
	 */
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource> getXMLFileObjects()
	{
		Vector<ZOSErrorFeedbackFileLinkedWithResource> files = null;
		if (jclGenerateService != null)
		{
			files = jclGenerateService.getErrorFeedbackXMLFileObjects();
			return files;
		}
		return files;
	}
	
	/**
	 * Get all the preprocess XML file objects stored in a Vector
	 */
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource> getPreProcessXMLFileObjects()
	{
		Vector<ZOSErrorFeedbackFileLinkedWithResource> files = null;
		if (jclGenerateService != null)
		{
			files = jclGenerateService.getPreProcessErrorFeedbackXMLFileObjects();
			return files;
		}
		return files;
	}
	
	/**
	 * Get all the XML file objects stored in a Vector for all steps
	 */
	protected Vector<ZOSErrorFeedbackFileLinkedWithResource> getAllXMLFileObjectsForStep()
	{
		Vector<ZOSErrorFeedbackFileLinkedWithResource> preProcessFiles = null;
		Vector<ZOSErrorFeedbackFileLinkedWithResource> compiledFiles = null;
		
		//Get all the file objects
		if (getPreProcessXMLFileObjects().size()>0)
		{
			// The compiled files are added to the Vector the service returns, so preprocess files
			// come first, followed by compiled ones.
			preProcessFiles = jclGenerateService.getPreProcessErrorFeedbackXMLFileObjects();
			compiledFiles = getXMLFileObjects();
			for (int i=0; i<compiledFiles.size(); i++)
			{
				preProcessFiles.add(compiledFiles.elementAt(i));
			}
			return preProcessFiles;
		}
		else
		{
			preProcessFiles = getXMLFileObjects();
			return preProcessFiles;
		}
		
	}
	
	/**
	 * Get all the XML feedback file objects stored in a grouping object for a step by which they are grouped
	 */
	protected Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping>  vefg)
	{
		Vector<ZOSErrorFeedbackFileLinkedWithResource> preProcessFiles = null;
		Vector<ZOSErrorFeedbackFileLinkedWithResource> compiledFiles = null;
		IPhysicalResource currentPRes = null;
		IAbstractResource currentLRes = null;
				
		//Get all the file object
		compiledFiles = getXMLFileObjects();
		// Preprocess files are matched to each compiled file by identity of the resource object,
		// not by name.
		preProcessFiles = jclGenerateService.getPreProcessErrorFeedbackXMLFileObjects();
		

		//for all the compiled files
		for (int i=0; i<compiledFiles.size();i++)
		{
			//the compiled file is either from PDS (logical file compiled) or from VSAM (physical file compiled)
			
			//if 1st file is from PDS
			if (compiledFiles.elementAt(i).getLogicalFileCompiled() != null)
			{
				currentLRes = compiledFiles.elementAt(i).getLogicalFileCompiled();
				ErrorFeedbackGrouping efgElt = new ErrorFeedbackGrouping();
				efgElt.setLogicalFileBuilt(currentLRes);
				//find related preprocessed xml (if we have)
				for (int j=0; j<preProcessFiles.size(); j++)
					if (preProcessFiles.elementAt(j).getLogicalResourcePreprocessed() == currentLRes)
						efgElt.getGlistOfErrorFeedbackFiles().add(preProcessFiles.elementAt(j));
				//add the compiled file
				efgElt.getGlistOfErrorFeedbackFiles().add(compiledFiles.elementAt(i));
				//add the whole grouping structure for the step
				vefg.add(efgElt);
			}
			
			//if 1st file is from VSAM directly
			if (compiledFiles.elementAt(i).getPhysicalFileCompiled() != null)
			{
				currentPRes = compiledFiles.elementAt(i).getPhysicalFileCompiled();
				ErrorFeedbackGrouping efgElt = new ErrorFeedbackGrouping();
				efgElt.setPhysicalFileBuilt(currentPRes);
				//find related preprocessed xml (if we have)
				for (int j=0; j<preProcessFiles.size(); j++)
					if (preProcessFiles.elementAt(j).getPhysicalResourcePreprocessed() == currentPRes)
						efgElt.getGlistOfErrorFeedbackFiles().add(preProcessFiles.elementAt(j));
				//add the compiled file
				efgElt.getGlistOfErrorFeedbackFiles().add(compiledFiles.elementAt(i));
				//add the whole grouping structure for the step
				vefg.add(efgElt);
			}
		}
		
		// The caller's Vector is filled in place and also returned.
		return vefg;
	}
	
	/**
	 * Get all the EventFiles HashMap
	 */
	protected HashMap<String, Object> getEventFilesHashMap()
	{
		HashMap<String, Object> eventFiles = null;
		if (jclGenerateService != null)
		{
			eventFiles = jclGenerateService.getEventDataSetHashMap();
			return eventFiles;
		}
		return eventFiles;
	}

	/**
	 * Parses the result of the syntax check operation
	 * @param resource resource which the parsing is applied to
	 * @param jobID jobID as result of job submission
	 * @param hostToLocalNameMap
	 * @param monitor monitor 
	 */
	protected void parseErrors(Object resource, java.lang.String jobID, String markerResolver, Map<String, String> hostToLocalNameMap, IProgressMonitor monitor) throws OperationFailedException {
		
		ZOSCatalog root = null;
		// A null job ID means no job was submitted and is reported as the filter not defined
		// error.
		if (jobID == null) {
			throw new OperationFailedException( ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, "com.ibm.ftt.services.impl", JM_FILTER_NOT_DEFINED);  //$NON-NLS-1$	
		}
		
		/*
		 * Check if we could connect to JES engine to send JCL and retrieve the results.
		 */
		if ( ( ( jobID.equalsIgnoreCase("RESULT_JMNOTCONNECTED") ) )      //$NON-NLS-1$
				|| ( jobID.equalsIgnoreCase("RESULT_JMEXCEPTION") ) ) {   //$NON-NLS-1$
			throw new OperationFailedException( ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected, "com.ibm.ftt.services.impl", JM_NOT_CONNECTED);		  //$NON-NLS-1$	
		} 
		
		// Blank job IDs skip all parsing and return with no error and no markers.
		if ( (jobID != null) && (!jobID.trim().equals("")) ) { //$NON-NLS-1$
			
			
			Object[] jobArgs = new Object[1];
			jobArgs[0] = jobID;
			
			//check RC also from job log
			if (!parsingUtility.checkJobCompletionStatus(jobID,(ZOSSystemImage) servicesUtil.getSystemImage( resource ), null, monitor))
			{
				if (parsingUtility.didJobGetCanclled())
					throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, new Object[] {jobID}), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1); //$NON-NLS-1$	
				else
					throw new OperationFailedException( ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, "com.ibm.ftt.services.impl", -1);  //invalid filter if bad jobID	
			}
			
			if (monitor.isCanceled()) {
				Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#parseErrors() - syntax check cancelled while checking job completion"); ////$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			
			monitor.subTask(ZOSProjectsResources.ZOSProjectBuilder_task4);
			monitor.worked(166);
			
			
			root = (ZOSCatalog) ((ZOSSystemImage)servicesUtil.getSystemImage(resource)).getRoot();
			// On JCL error or abend the sequential feedback files are removed before throwing,
			// since they hold no results worth parsing.
			if (parsingUtility.didJobEndWithJCLError() )
			{
				//Delete all the error feedback files if there is JCL error
				servicesUtil.deleteAllErrorFeedBackSeqFiles(root, getAllXMLFileNames());
				throw new OperationFailedException( jobID, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR);	
			}
			else if (parsingUtility.didJobEndWithAbend())
			{
				//Delete all the error feedback files if the job abended
				servicesUtil.deleteAllErrorFeedBackSeqFiles(root, getAllXMLFileNames());
				throw new OperationFailedException( jobID, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_ABEND);
			}
			else if (parsingUtility.didJobGetCanclled())
			{
				throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, jobArgs), "com.ibm.ftt.services.impl", IStatus.CANCEL, -1); //$NON-NLS-1$	
			}
			
			// Filled by getAllGroupedXMLFileObjectsForStep; the new Vector is only its target.
			Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
			
			// Resources that are neither logical nor physical are not parsed, but their feedback
			// files are still deleted below.
			if (resource instanceof ILogicalResource)
			{
				vefg = getAllGroupedXMLFileObjectsForStep(vefg);
				parsingUtility.postErrorsToTaskList ((ILogicalResource)resource, vefg, markerResolver, hostToLocalNameMap, monitor);
				if (monitor != null && monitor.isCanceled()){
					monitor.done();
					return;
				}
				if (monitor.isCanceled()) {
					Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#parseErrors() - syntax check cancelled while posting errors to task list"); ////$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				parsingUtility.processEventFiles((ILogicalResource)resource, getEventFilesHashMap());
				if (monitor.isCanceled()) {
					Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#parseErrors() - syntax check cancelled while processing event files"); ////$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
			}
			else if (resource instanceof IPhysicalResource)
			{
				vefg = getAllGroupedXMLFileObjectsForStep(vefg);
				parsingUtility.postErrorsToTaskList ((IPhysicalResource)resource, vefg, markerResolver, hostToLocalNameMap);
				if (monitor.isCanceled()) {
					Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#parseErrors() - syntax check cancelled while posting errors to task list"); ////$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				parsingUtility.processEventFiles((IPhysicalResource)resource, getEventFilesHashMap());
				if (monitor.isCanceled()) {
					Trace.trace(this, "com.ibm.ftt.services.impl", Trace.FINE, "DefaultRemoteSyntaxChecker#parseErrors() - syntax check cancelled while processing event files"); ////$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
			}

			monitor.worked(142);
			// Reached only on success; a cancel return above leaves the feedback files on the
			// host.
			servicesUtil.deleteAllErrorFeedBackSeqFiles(root, getAllXMLFileNames());
		} 
		return;
	}
	
}
