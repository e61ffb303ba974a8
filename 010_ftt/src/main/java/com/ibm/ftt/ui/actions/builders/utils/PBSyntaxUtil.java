/*
 * Runs remote syntax checks and dependency scans on z/OS resources by generating pseudo JCL,
 * submitting it as a job and reading the job's results. Each method that submits a job follows the
 * same sequence. It runs PBPsuedoJCLGenAction on the input, builds a JCL path in the cache project
 * from a resource name, finds the system, submits with PBJobSubmit, and then waits through the
 * shared parsingUtility and branches on how the job ended. A finished job has its error feedback
 * either posted to the task list or parsed into a DependencyStats; JCL errors and abends first
 * delete the feedback data sets. Connection, filter, cancellation and failure outcomes surface as
 * CoreException or OperationFailedException carrying the private status codes.
 */
package com.ibm.ftt.ui.actions.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.local.builders.utils.PBLocalBuildUtil;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.DependencyStats;
import com.ibm.ftt.projects.zos.zosbuilder.ErrorFeedbackGrouping;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSErrorParsingUtility;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMemberImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSetImpl;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.ui.actions.jcl.internal.utils.PBPsuedoJCLGenAction;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class PBSyntaxUtil {
		

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	protected PBLocalBuildUtil fUtil = new PBLocalBuildUtil();

	protected String fCommand = ""; //$NON-NLS-1$
	
	protected String buildScriptFileName = null;
	
	protected String planName = ""; //$NON-NLS-1$
	
	protected String host = ""; //$NON-NLS-1$
	
	protected String port = ""; //$NON-NLS-1$
	
	protected String resultsFile = null;
	
	protected String prefix = ""; //$NON-NLS-1$
	
	/**
	 * Build kind handed to IProject.build when the IResource overload receives a project; it is
	 * fixed at incremental.
	 */
	private int buildType= IncrementalProjectBuilder.INCREMENTAL_BUILD;
	
	/**
	 * Cache project resolved once per instance. Every JCL path is its location plus File.separator
	 * plus a resource-derived name; for example, location /ws/cache and name PROG1 give
	 * /ws/cache/PROG1 where the separator is a slash.
	 */
	protected IProject tmpPrj = CacheManager.getProject();
	/**
	 * Shared across calls: checkJobCompletionStatus records the job outcome here and the
	 * no-argument didJob... queries read it back afterwards, so two checks running at once on one
	 * PBSyntaxUtil would share this state.
	 */
	protected ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
	/**
	 * Status codes carried by the thrown exceptions. JOB_ENDED_WITH_JCL_ERROR (0x60000000) has
	 * both bits of the first two set, and as an int 0x80000000 is negative, -2147483648.
	 */
	private final int JM_NOT_CONNECTED = 0x20000000;	
	private final int JM_FILTER_NOT_DEFINED = 0x40000000;	
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;	
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	
	
	/**
	 * Physical-resource syntax check. The resource must be a ZOSDataSetMemberImpl because its name
	 * is taken through that cast, and the system comes from PBResourceUtils.findSystem. On a
	 * normal end with no JCL error, abend or cancellation, grouped error feedback goes to the task
	 * list and event files are processed; every other path throws. Unlike the logical overload it
	 * does not itself poll monitor.isCanceled().
	 */
	public void invokeOperationForRemoteSyntaxCheck(IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
		IStatus status;
		// A null monitor is replaced so that beginTask, worked and done can be called without
		// further checks.
		if(monitor == null) monitor = new NullProgressMonitor();

	    ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();

		// Progress scale of 10000 units. Submission reports 4000 of them, so the bar sits at 40%
		// while the job is awaited, and done() completes it only on the success path.
		monitor.beginTask("", 10000); //$NON-NLS-1$

		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		// Generation must run first because the XML file objects, preprocess feedback names and
		// event file names read later all come from this action instance.
		pjclGenAction.run(resource);
		
		String jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;

		TeamRepositoryUtils.extractDependencies(resource);
		
		// With no system found, root stays null, so deleteErrorFeedBackSeqFiles does nothing and
		// submitLocal receives an empty system name.
		ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
		
		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		// submitLocal signals connection problems through these two sentinel strings, matched
		// ignoring case; both map to JM_NOT_CONNECTED with the not-connected message.
		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		
		monitor.worked(4000);
		String jobIdL = null;
		
		// A null or blank id, such as three spaces, is reported with JM_FILTER_NOT_DEFINED and the
		// filter-not-defined message.
		if (jobId == null || jobId.trim().equals("")) { //$NON-NLS-1$
			status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}

		// Returns true when the job ended. How it ended is then asked of parsingUtility in a fixed
		// order (JCL error, abend, cancellation), so a job flagged both ways reports the earlier
		// one.
		boolean jobEndedNormally = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
		
		if(jobEndedNormally) {
			Object[] object = new Object [] {jobId};
			// JCL errors and abends both remove the error feedback data sets listed by the
			// generation action before throwing; a cancellation throws without deleting them.
			if(parsingUtility.didJobEndWithJCLError()){
				deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
			    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
			}
			else if(parsingUtility.didJobEndWithAbend()){
				deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
			    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
			}

			else if (parsingUtility.didJobGetCanclled()){
				// The message is bound with the job id. The last two arguments are 8 and -1 here,
				// versus 0 and the status code for the JCL-error and abend exceptions, which carry
				// the bare job id as their message.
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}	

			Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
			// Groups this step's XML feedback objects with the preprocess feedback names. The
			// returned vector replaces the local one, so the empty vector created above only seeds
			// the call.
			vefg = (Vector<ErrorFeedbackGrouping>) logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
			// Errors are posted against the physical resource itself, and event files are
			// processed after posting.
			parsingUtility.postErrorsToTaskList(resource,vefg, null, null);
			
			parsingUtility.processEventFiles(resource, pjclGenAction.getEventFileNames());
			monitor.done();
			return;
		}
		else if(parsingUtility.didJobGetCanclled()){
			Object[] object = new Object [] {jobId};			
			throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
		}	
		
		// reportError yields the same filter-not-defined status used for a blank job id, so
		// callers cannot tell the two cases apart by status.
		status = reportError();
		throw new CoreException(status);
		
	}




	/**
	 * Logical-resource variant of the syntax check. It accepts an LZOSProject or LZOSSubProject,
	 * which is named after itself, or anything else treated as an LZOSDataSetMember. Unlike the
	 * physical variant, it honours cancellation between stages and returns silently when
	 * cancelled, leaving the task list untouched.
	 */
	public void invokeOperationForRemoteSyntaxCheck(ILogicalResource resource, IProgressMonitor monitor) throws CoreException{

		IStatus status;
		if(monitor == null) monitor = new NullProgressMonitor();

		monitor.beginTask("", 10000); //$NON-NLS-1$

	    ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();

		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		pjclGenAction.run(resource);
		
		String jclFileName = ""; //$NON-NLS-1$
		// Projects and subprojects name the JCL after themselves. Any other resource must be an
		// LZOSDataSetMember or the cast throws ClassCastException.
		if(resource instanceof LZOSProject || resource instanceof LZOSSubProject)
		  jclFileName = resource.getName();
		else
		  jclFileName = ((LZOSDataSetMember)resource).getNameWithoutExtension();
		
		// A subproject named SUB1 gives a path of the cache location, a separator, then SUB1.
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;

		TeamRepositoryUtils.extractDependencies(resource);

		ZOSSystemImage system = null;
		
		// Only IRemoteResource instances supply a system. For others, system and root stay null
		// and submitLocal receives an empty system name.
		if(resource instanceof IRemoteResource)
			 system = (ZOSSystemImage)((IRemoteResource)resource).getSystem();

		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		// Checked once after submission. A cancel here returns without throwing, without waiting
		// for the submitted job and without calling monitor.done().
		if (monitor.isCanceled()) {
			Trace.trace(this,"com.ibm.ftt.ui.views.navigator",1, "PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during JCL submission"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		monitor.worked(4000);
		String jobIdL = null;
		if (jobId == null || jobId.trim().equals("")) { //$NON-NLS-1$
			status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		// Same outcome order as the physical overload, except that each check is an independent
		// if; every branch throws, so the behaviour matches.
		boolean jobEnded = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
		
		if(jobEnded) {
			Object[] object = new Object [] {jobId};
			if(parsingUtility.didJobEndWithJCLError()){
				deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
			    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
			}
			if(parsingUtility.didJobEndWithAbend()){
				deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
			    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
			}
			if (parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}
			
			// For a subproject, errors are posted against the first resource from getListToBuild,
			// which must return at least one element or elementAt(0) throws
			// ArrayIndexOutOfBoundsException. Event files are processed only in the non-subproject
			// branch.
			if (resource instanceof LZOSSubProject) {
						
				LZOSSubProject projToBuild = (LZOSSubProject)resource;
				Vector xResourceVector = new Vector();
				xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
				ILogicalResource anyResource = (ILogicalResource)xResourceVector.elementAt(0);
				
				Vector <ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
				vefg = (Vector<ErrorFeedbackGrouping>) logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
				// A cancel noticed after grouping returns before posting, and monitor.done() is
				// skipped.
				if (monitor.isCanceled()) {
					Trace.trace(this,"com.ibm.ftt.ui.views.navigator",1, "PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during error processing"); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				parsingUtility.postErrorsToTaskList(anyResource,vefg, null, null);
				
			} else {
				
				Vector <ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
				vefg = (Vector<ErrorFeedbackGrouping>) logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
				if (monitor.isCanceled()) {
					Trace.trace(this,"com.ibm.ftt.ui.views.navigator",1, "PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during error processing"); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				parsingUtility.postErrorsToTaskList(resource,vefg, null, null);
				
				parsingUtility.processEventFiles(resource, pjclGenAction.getEventFileNames());
			}
			monitor.done();
			return;
		}
		else if(parsingUtility.didJobGetCanclled()){
			Object[] object = new Object [] {jobId};			
			throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
		}
		
		status = reportError();
		throw new CoreException(status);


	}




	
	/**
	 * Only a project triggers work: it is built with buildType through the workspace builder,
	 * using the caller's monitor. Folders, files and any other type return without doing anything.
	 */
	public void invokeOperationForRemoteSyntaxCheck(IResource resource,IProgressMonitor monitor) throws CoreException {
		IProject project = null;
		switch (resource.getType()) {

		case IResource.PROJECT: {
			project = (IProject) resource;
			project.build(buildType, monitor);
			break;
		}

		case IResource.FOLDER: {
			break;
		}
		case IResource.FILE:
			break;
		}
	}
	
	/**
	 * Dependency scan for a logical resource that returns the submitted job id on success. Without
	 * a property group it returns an empty string before beginTask, so the monitor is never
	 * started.
	 */
	public String invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, ILogicalResource resource, IProgressMonitor monitor) throws CoreException {
		if(monitor == null) monitor = new NullProgressMonitor();
		if(!PropertyGroupUtilities.hasPropertyGroup(resource)){
			System.out.println("=========================================="); //$NON-NLS-1$
			System.out.println("===NOPROPERTYGROUPFIXTHIS ================"); //$NON-NLS-1$
			System.out.println("==========================================");	 //$NON-NLS-1$	
		
			return ""; //$NON-NLS-1$
		
		}
		monitor.beginTask("", 10000); //$NON-NLS-1$

	    ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();
	    
		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		pjclGenAction.run(resource);
		
		// The JCL file is named after the first member found in the subproject
		String jclFileName = ""; //$NON-NLS-1$
		if(resource instanceof LZOSSubProject){
			List list = ((LZOSSubProject)resource).getChildren();
			// The inner break leaves only the member loop after the first member, and the check at
			// the end of each child then stops the child loop. If the first child is an empty PDS
			// and the second a member B, the loop moves on and names the JCL B.
			for(int i=0; i<list.size();i++){
				LZOSResource logicalResource = (LZOSResource) list.get(i);
				if (logicalResource instanceof LZOSPartitionedDataSet){
					List memList = ((LZOSPartitionedDataSet) logicalResource).getMembers();
					for(int j=0; j<memList.size(); j++){
						LZOSResource lResource = (LZOSResource) memList.get(j);
						jclFileName = ((LZOSDataSetMember)lResource).getNameWithoutExtension();
						break;
					}
				} else if (logicalResource instanceof LZOSDataSetMember){
					jclFileName = ((LZOSDataSetMember)logicalResource).getNameWithoutExtension();
					break;
				}
				if (!jclFileName.equals("")) break; //$NON-NLS-1$
			}
		} else if(resource instanceof LZOSDataSetMember){
			jclFileName = ((LZOSDataSetMember)resource).getNameWithoutExtension();
		}
			
		// A resource that is neither a subproject nor a member leaves jclFileName empty, so the
		// path is the location followed by a bare separator.
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
		
		ZOSSystemImage system = null;
		
		// An IRemoteResource supplies its system directly. An IRemoteSubProject, tested only when
		// the first check fails, supplies the first of its systems, so an empty array throws
		// ArrayIndexOutOfBoundsException. A null array is logged and leaves system null.
		if(resource instanceof IRemoteResource){
			 system = (ZOSSystemImage)((IRemoteResource)resource).getSystem();
		} else if (resource instanceof IRemoteSubProject) {
			IOSImage[] systems = ((IRemoteSubProject)resource).getSystems();
			if (systems != null) {
				system = (ZOSSystemImage) systems[0];
			}
			else {
				LogUtil.log(IStatus.ERROR, "PBSyntaxUtil#invokeOperationForRemoteShowDependencies() -- system is null.", //$NON-NLS-1$
						 "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
				system = null;
			}
		}

		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		monitor.worked(4000);
		String jobIdL = null;
		// Unlike the syntax checks, this blank-id test wraps the whole wait-and-parse block, and
		// its else branch throws the filter-not-defined error.
		if (jobId != null && !jobId.trim().equals("")) { //$NON-NLS-1$
			Object[] object = new Object [] {jobId};
			boolean jobEnded = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
			
			if(jobEnded) {
				if(parsingUtility.didJobEndWithJCLError()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
				}
				if(parsingUtility.didJobEndWithAbend()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
				}
				if (parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
				}	
				// Subprojects group feedback by step and parse with the monitor-aware
				// parseDependenciesFromEachXMLFileNew, anchored on the first resource to build,
				// which must exist. Other resources use the plain parse against the resource
				// itself.
				if (resource instanceof LZOSSubProject) {
					
					LZOSSubProject projToBuild = (LZOSSubProject)resource;
					Vector xResourceVector = new Vector();
					xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
					ILogicalResource anyResource = (ILogicalResource)xResourceVector.elementAt(0);
					
					Vector <ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
					vefg = (Vector<ErrorFeedbackGrouping>) logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
					
					parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, anyResource, pjclGenAction.getXMLFileObjects(), monitor);
					// A cancel during parsing still calls done() and returns the job id, the same
					// result a completed parse gives.
					if (monitor.isCanceled()) {
						monitor.done();
						return jobId;
					}
					
				} else {
					parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, resource, pjclGenAction.getXMLFileObjects());
				}
				monitor.done();
				return jobId;
			}
			else if(parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}
		
			IStatus status = reportError();
			throw new CoreException(status);
	
		} else {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}

	}
	/**
	 * Builds, but does not throw, the fallback status for a job that neither ended nor was
	 * cancelled. It reuses JM_FILTER_NOT_DEFINED and the filter-not-defined message.
	 */
	private IStatus reportError() {
		IStatus status;
		status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
		return status;
	}

	/**
	 * Physical-resource dependency scan returning the job id. It requires a ZOSDataSetMemberImpl
	 * and parses with parseDependenciesFromEachXMLFile directly, without grouping feedback by
	 * step.
	 */
	public String invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
		if(monitor == null) monitor = new NullProgressMonitor();

		monitor.beginTask("", 10000); //$NON-NLS-1$

		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		pjclGenAction.run(resource);
		
		String jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
		
		ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
		
		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		monitor.worked(4000);
		String jobIdL = null;
		if (jobId != null && !jobId.trim().equals("")) { //$NON-NLS-1$
			Object[] object = new Object [] {jobId};
			boolean jobEnded = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
			
			if(jobEnded) {
				if(parsingUtility.didJobEndWithJCLError()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
				}
				if(parsingUtility.didJobEndWithAbend()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
				}
				if (parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
				}	
				parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, resource, pjclGenAction.getXMLFileObjects());
				monitor.done();
				return jobId;
			}
			else if(parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}
		
			IStatus status = reportError();
			throw new CoreException(status);
	
		} else {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}

	}

	/**
	 * Dependency scan over a vector of logical resources run as one job. JCL errors and abends are
	 * thrown as CoreException with messages bound to the job id, not as the
	 * OperationFailedException used by the single-resource overloads.
	 */
	public void invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, Vector logicalResourceVector, IProgressMonitor monitor) throws CoreException {
		if(monitor == null) monitor = new NullProgressMonitor();

		monitor.beginTask("", 10000); //$NON-NLS-1$

		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		pjclGenAction.run(logicalResourceVector);
		
		String jclFileName = ""; //$NON-NLS-1$
		
		// Take the system and JCL file name from the first resource that yields a member name
		ZOSSystemImage system = null;
		// The first element that yields a JCL name ends the loop and fixes the system. Example:
		// for a subproject with a null systems array and one memberless PDS, followed by member M,
		// the subproject logs and leaves system null with no name, then M sets both the system and
		// the name M. Elements of other types are skipped.
		for(int i=0; i<logicalResourceVector.size(); i++){
			if(logicalResourceVector.elementAt(i) instanceof LZOSSubProject){
				IOSImage[] systems = ((LZOSSubProject)logicalResourceVector.elementAt(i)).getSystems();
				if (systems != null) {
					system = (ZOSSystemImage)systems[0];
				}
				else {
					LogUtil.log(IStatus.ERROR, "PBSyntaxUtil#invokeOperationForRemoteShowDependencies() -- system is null.", //$NON-NLS-1$
							 "com.ibm.ftt.ui.actions"); //$NON-NLS-1$
					system = null;
				}
				List list = ((LZOSSubProject)logicalResourceVector.elementAt(i)).getChildren();
				for(int j=0; j<list.size();j++){
					LZOSResource logicalResource = (LZOSResource) list.get(j);
					if (logicalResource instanceof LZOSPartitionedDataSet){
						List memList = ((LZOSPartitionedDataSet) logicalResource).getMembers();
						for(int k=0; k<memList.size(); k++){
							LZOSResource lResource = (LZOSResource) memList.get(k);
							jclFileName = ((LZOSDataSetMember)lResource).getNameWithoutExtension();
							break;
						}
					} else if (logicalResource instanceof LZOSDataSetMember){
						jclFileName = ((LZOSDataSetMember)logicalResource).getNameWithoutExtension();
						break;
					}
					if (!jclFileName.equals("")) break; //$NON-NLS-1$
				}
			}
			else if(logicalResourceVector.elementAt(i) instanceof LZOSDataSetMember){
				system = (ZOSSystemImage)((LZOSDataSetMember)logicalResourceVector.elementAt(i)).getSystem();
				jclFileName = ((LZOSDataSetMember)logicalResourceVector.elementAt(i)).getNameWithoutExtension();
			}
			if (!jclFileName.equals("")) break; //$NON-NLS-1$
		}
		
		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		
		// An empty vector, or one whose elements yield no member name, leaves the path as the
		// location plus a separator.
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
		
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		monitor.worked(4000);
		String jobIdL = null;
		if (jobId != null && !jobId.trim().equals("")) { //$NON-NLS-1$
			Object[] object = new Object [] {jobId};
			boolean jobEnded = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
			
			if(jobEnded) {
				if(parsingUtility.didJobEndWithJCLError()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JOB_ENDED_WITH_JCL_ERROR, NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, object), null); //$NON-NLS-1$
					throw new CoreException(status);
				}
				if(parsingUtility.didJobEndWithAbend()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JOB_ENDED_WITH_ABEND, NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, object), null); //$NON-NLS-1$
					throw new CoreException(status);
				}
				if (parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
				}	
				
				// Parsing is anchored on the first member or sequential data set. If none match,
				// the loop ends with the last element as anchor; only an empty vector or a null
				// last element leaves it null and skips parsing.
				ILogicalResource anyResource = null;
				for(int i=0; i<logicalResourceVector.size(); i++){
					anyResource = (ILogicalResource)logicalResourceVector.elementAt(i);
					if(anyResource instanceof LZOSDataSetMemberImpl || anyResource instanceof LZOSSequentialDataSetImpl) {
						break;
					}
				}
				if(anyResource != null)
					parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, anyResource, pjclGenAction.getXMLFileObjects());
				monitor.done();
				return;
			}
			else if(parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}
			IStatus status = reportError();
			throw new CoreException(status);
		} else {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}

	}
	/**
	 * Deletes, through the host catalog, the sequential data sets named by each error feedback
	 * file object. A null root does nothing, and every element must be a
	 * ZOSErrorFeedbackFileLinkedWithResource. A name that is not found is skipped, and a failed
	 * delete is logged with its stack trace so the loop goes on to the remaining files.
	 */
	private void deleteErrorFeedBackSeqFiles(ZOSCatalog root, Vector xmlFileObjects){
		
		if(root != null){
			   for(int i=0;i<xmlFileObjects.size(); i++){
				   ZOSErrorFeedbackFileLinkedWithResource xf = 
					   (ZOSErrorFeedbackFileLinkedWithResource) xmlFileObjects.elementAt(i) ;
				   
				   String xmlFileName=xf.getErrorFeedbackXMLFileName();
				   Trace.trace(this, "com.ibm.ftt.resources.core" , 1, "About to find and delete " + xmlFileName ); //$NON-NLS-1$ //$NON-NLS-2$
				   
				   // The findMember result is cast to ZOSSequentialDataSet, so a member of another
				   // type raises ClassCastException.
				   ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
				   if(xmlSeqDS != null){
					   try {
						   xmlSeqDS.delete(true, null);
					}
					   catch (OperationFailedException e2) {
					    LogUtil.log(IStatus.ERROR, "Deletion of error feedback xml file failed: " + xmlSeqDS.getName(), "com.ibm.ftt.ui.actions");  //$NON-NLS-1$//$NON-NLS-2$
					 
						e2.printStackTrace();
					}

				   }
			   }
		   }
	   
	}
	
	
	/**
	 * Delegates to a fresh ServicesUtil. The cast throws ClassCastException if another properties
	 * type comes back, while a null result passes through.
	 */
	public DefaultSyntaxCheckProperties populatePropertiesObject(Object resource){
		ServicesUtil servicesUtil = new ServicesUtil();
		return (DefaultSyntaxCheckProperties)servicesUtil.populatePropertiesObject(resource);
	}
	
	
	/**
	 * Physical-resource scan that groups feedback by step and calls
	 * parseDependenciesFromEachXMLFileNew with the monitor. It returns nothing, whereas the other
	 * physical overload returns the job id.
	 */
	public void invokeOperationForRemoteShowDependenciesNew(DependencyStats dependencyStats, IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
		if(monitor == null) monitor = new NullProgressMonitor();

	    ZOSLogicalGenerationUtil logicalGenUtil = new ZOSLogicalGenerationUtil();

		monitor.beginTask("", 10000); //$NON-NLS-1$

		PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
		pjclGenAction.run(resource);
		
		String jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
		String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
		
		ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
		
		ZOSCatalog root = null;
		String systemName = ""; //$NON-NLS-1$
		if (system != null) {
			root = (ZOSCatalog) system.getRoot();
			systemName = system.getName();
		}
		PBJobSubmit jobUtil = new PBJobSubmit();
		
		String jobId =  jobUtil.submitLocal(jclFilePath, systemName);

		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { //$NON-NLS-1$ //$NON-NLS-2$
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_NOT_CONNECTED, ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected , null); //$NON-NLS-1$
			throw new CoreException(status);
		}
		
		monitor.worked(4000);
		String jobIdL = null;
		if (jobId != null && !jobId.trim().equals("")) { //$NON-NLS-1$
			Object[] object = new Object [] {jobId};
			boolean jobEnded = this.parsingUtility.checkJobCompletionStatus(jobId, system, jobIdL, monitor);
			
			if(jobEnded) {
				if(parsingUtility.didJobEndWithJCLError()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
				}
				if(parsingUtility.didJobEndWithAbend()){
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
				    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl",0,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
				}
				if (parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
				}	
				Vector <ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
				vefg = (Vector<ErrorFeedbackGrouping>) logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
				
				// No cancellation check follows the parse here, so done() runs whether or not the
				// monitor was cancelled.
				parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, resource, pjclGenAction.getXMLFileObjects(), monitor);
				monitor.done();
				return;
			}
			else if(parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind( ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled, object), "com.ibm.ftt.services.impl", 8, -1); //$NON-NLS-1$
			}
		
			IStatus status = reportError();
			throw new CoreException(status);
	
		} else {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", JM_FILTER_NOT_DEFINED, ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined, null); //$NON-NLS-1$
			throw new CoreException(status);
		}

	}
}
