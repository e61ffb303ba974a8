/*
 * Runs remote syntax checks and dependency scans for z/OS members, subprojects and groups: it
 * generates pseudo-JCL locally, submits it as a job and reads back the results. Each operation
 * follows the same path. PBPsuedoJCLGenAction.run builds the JCL, and a file name taken from a
 * member is joined to the temporary project's location. PBJobSubmit.submitLocal then submits that
 * file to the named system, and the shared ZOSErrorParsingUtility waits for the job and reports
 * how it ended. A finished job has its error feedback posted to the task list or its dependencies
 * parsed into a DependencyStats, while a JCL error or abend first deletes the feedback data sets
 * and then throws.
 */
package com.ibm.ftt.ui.projects.actions.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.io.File;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * This class provides functions to generate pseudo-jcl and submit it to a remote system to check
 * compile time errors.
 * 
 */
public class PBSyntaxUtil {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  protected String fCommand = ""; //$NON-NLS-1$
  protected String buildScriptFileName = null;
  protected String planName = ""; //$NON-NLS-1$
  protected String host = ""; //$NON-NLS-1$
  protected String port = ""; //$NON-NLS-1$
  protected String resultsFile = null;
  protected String prefix = ""; //$NON-NLS-1$
  /**
   * Build kind passed to IProject.build by the IResource overload. It starts as an incremental
   * build, and nothing shown changes it.
   */
  private int buildType = IncrementalProjectBuilder.INCREMENTAL_BUILD;
  /**
   * Temporary project resolved once, when the instance is constructed. Every operation joins its
   * file-system location with the JCL file name to form the path handed to submitLocal.
   */
  protected IProject tmpPrj = CacheManager.getProject();
  /**
   * One parsing utility per instance, reused by every operation. The didJob queries take no job
   * id, so they report on the job that checkJobCompletionStatus last examined; two operations
   * running at once on one instance would read the same outcome.
   */
  protected ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
  /**
   * Status codes attached to the thrown CoreException or OperationFailedException, so callers can
   * tell the failure cases apart by code. This one marks an unreachable job monitor; the filter
   * code below also covers a blank job id and a job that did not complete.
   */
  private final int JM_NOT_CONNECTED = 0x20000000;
  private final int JM_FILTER_NOT_DEFINED = 0x40000000;
  private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
  private final int JOB_ENDED_WITH_ABEND = 0x80000000;

  /**
   * Generate pseudo-JCL for the member, submit it to the remote system and parse the error results.
   * 
   * @param resource - member for which pseudo-JCL is generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public void invokeOperationForRemoteSyntaxCheck(IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
    // A null monitor is replaced so the later beginTask, worked and done calls need no null
    // checks.
    if(monitor == null) {
      monitor = new NullProgressMonitor();
    }
    ILogicalGenerationUtil logicalGenUtil = Activator.getLogicalGenerationUtil();
    IZOSSystemImage system = null;
    IZOSCatalog root = null;
    String systemName = ""; //$NON-NLS-1$
    String jclFileName = ""; //$NON-NLS-1$
    // The task is sized at 10000 units. 4000 are reported once submitLocal returns a non-sentinel
    // result, and the monitor is then handed to checkJobCompletionStatus while the job is awaited.
    monitor.beginTask("", 10000);
    PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
    // The action object is kept after run because its getters supply the XML file objects,
    // preprocessor feedback file names and event file names used after the job ends.
    pjclGenAction.run(resource);      
    // Only ZOSDataSetMemberImpl instances are accepted here. Any other IPhysicalResource fails this
    // cast with a ClassCastException.
    jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
    // The JCL file is located by member name under the temporary project. For example, a member
    // whose name without extension is HELLO, with a project location of /tmp/prj, gives /tmp/prj,
    // the platform separator, then HELLO.
    String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
    // Dependencies are extracted through the team repository resolver only when one is registered;
    // otherwise the step is skipped and submission goes ahead.
    ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
    if(teamResolver != null){
      teamResolver.extractDependencies(resource);
    }
    // If no system is found, root stays null and systemName stays empty. The job is then submitted
    // with an empty system name, and no feedback data sets can be deleted later.
    system = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
    if(system != null) {
      root = (IZOSCatalog)system.getRoot();
      systemName = system.getName();
    }
    PBJobSubmit jobUtil = new PBJobSubmit();
    // submitLocal reports failure through its return value rather than an exception. Either
    // RESULT_ sentinel, compared ignoring case, means the job monitor could not be reached, and
    // any other value is treated as a job id.
    String jobId = jobUtil.submitLocal(jclFilePath, systemName);
    if((jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")) || (jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))){ //$NON-NLS-1$ //$NON-NLS-2$
      IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null); //$NON-NLS-1$
      throw new CoreException(status);
    } else {
      // Any non-sentinel result, including a blank one, counts as submitted for progress before it
      // is checked.
      monitor.worked(4000);
      // A blank job id means nothing was submitted, and the final else reports it with the
      // filter-not-defined status.
      if ((jobId != null) && (!jobId.trim().equals(""))) {  //$NON-NLS-1$
        // True once the job has completed. Only then are the end states read, in a fixed order:
        // JCL error, then abend, then cancellation.
        if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)) {
        	Object[] object={jobId};
        	if(parsingUtility.didJobEndWithJCLError()) {
        	  // Feedback data sets left on the host are deleted before throwing, because no
        	  // results are processed after this point. The exception carries the job id and the
        	  // JCL error code with OK severity.
        	  deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
        	  throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
        	}
        	if(parsingUtility.didJobEndWithAbend()) {
        	  deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
              throw new OperationFailedException(jobId,"com.ibm.ftt.services.impl",IStatus.OK,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
        	}
        	// A cancelled job keeps its feedback data sets, because only the JCL error and abend
        	// paths call deleteErrorFeedBackSeqFiles.
        	if(parsingUtility.didJobGetCanclled()){
        		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
        	}
        	Vector vefg = new Vector();
        	// Groups the preprocessor feedback names with the XML file objects per job step. The
        	// returned vector replaces the empty one passed in and is what gets posted against the
        	// resource.
        	vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
			parsingUtility.postErrorsToTaskList(resource, vefg, null, null);
			// Event files are processed after the task list entries for the same resource have
			// been posted.
			parsingUtility.processEventFiles(resource, pjclGenAction.getEventFileNames());
          monitor.done();
        } else{
        	// A job that did not complete may have been cancelled, which is reported as a
        	// CANCEL-severity failure naming the job. Any other incomplete outcome gets the
        	// reportError status.
        	if(parsingUtility.didJobGetCanclled()){
        		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
        	}
            IStatus status = reportError();
            throw new CoreException(status);
        }
      } else {
        IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null); //$NON-NLS-1$
        throw new CoreException(status);
      }
    }
  }
  
  /**
   * Generate pseudo-JCL for the member, submit it to the remote system and parse the error results.
   * 
   * @param resource - member for which pseudo-JCL is generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public void invokeOperationForRemoteSyntaxCheck(IAbstractResource resource, IProgressMonitor monitor) throws CoreException {
	if(monitor == null) {
	  monitor = new NullProgressMonitor();
	}
	monitor.beginTask("", 10000);
	ILogicalGenerationUtil logicalGenUtil = Activator.getLogicalGenerationUtil();
	// Without a logical generation utility the operation returns silently after beginTask, with no
	// exception and no done call.
	if(logicalGenUtil == null)  {
	  return;
	}
	PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
	pjclGenAction.run(resource);
	String jclFileName=""; //$NON-NLS-1$
	// Containers such as subprojects name the JCL file after themselves. Any other resource is
	// adapted to a physical data set member, and that member's name without extension is used.
	if(resource instanceof IContainer){
	  jclFileName = resource.getName();
	}else{
	  IZOSDataSetMember pRes = (IZOSDataSetMember)Platform.getAdapterManager().getAdapter(resource,IPhysicalResource.class);
	  jclFileName = pRes.getNameWithoutExtension();
	}
	String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;  
	ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
	if(teamResolver != null){
	  teamResolver.extractDependencies(resource);
	}
	IZOSSystemImage system = null;
	// The system is looked up only for logical resources. For any other resource it stays null, so
	// the job goes out with an empty system name and root stays null.
	if(resource.isLogical()){
	  system = (IZOSSystemImage)Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
	}
	IZOSCatalog root = null;
	String systemName = ""; //$NON-NLS-1$
	if(system != null) {
	  root = (IZOSCatalog)system.getRoot();
	  systemName = system.getName();
	}
    PBJobSubmit jobUtil = new PBJobSubmit();
	String jobId = jobUtil.submitLocal(jclFilePath, systemName);
	// The sentinel test is the reverse of the physical overload's, so the not-connected error is
	// thrown from the outermost else at the end of the method.
	if(!jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") && !jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")){ //$NON-NLS-1$ //$NON-NLS-2$
	  // If cancellation is noticed right after submission, the operation ends with a trace entry
	  // only: no results are read, no exception is thrown and done is not called.
	  if (monitor.isCanceled()){
		Trace.trace(this,"com.ibm.ftt.ui.actions",Trace.FINE,"PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during JCL submission"); //$NON-NLS-1$ //$NON-NLS-2$
        return;		
	  }
	  monitor.worked(4000);
	  if ((jobId != null) && (!jobId.trim().equals(""))) {  //$NON-NLS-1$
	    if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)) {
		  Object[] object={jobId};
		  if(parsingUtility.didJobEndWithJCLError()) {
		    deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
		    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR);
		  }
		  if(parsingUtility.didJobEndWithAbend()) {
			deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
		    throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_ABEND);
		  }
		  if(parsingUtility.didJobGetCanclled()){
	      	throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
		  }
		  // The resource type decides where errors are attached. A subproject is not a single
		  // source, so the first resource in its build list becomes the target for the posted
		  // errors.
		  String type = resource.getResourceType();
		  if(type.equals("LOGICAL_SUBPROJECT")) { //$NON-NLS-1$
			IContainer projToBuild = ((IContainer) resource);
			Vector xResourceVector = new Vector();
			xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
			// elementAt(0) throws ArrayIndexOutOfBoundsException if the build list is empty.
			IAbstractResource anyResource = (IAbstractResource)xResourceVector.elementAt(0);
			Vector vefg = new Vector();
			vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
			// A second cancellation check sits between grouping the feedback and posting it, so a
			// cancel noticed here posts nothing.
			if (monitor.isCanceled()){
			  Trace.trace(this,"com.ibm.ftt.ui.actions",Trace.FINE,"PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during error processing"); //$NON-NLS-1$ //$NON-NLS-2$
		      return;		
			}	
			parsingUtility.postErrorsToTaskList(anyResource, vefg, null, null);
	      } else {
		    Vector vefg = new Vector();
	        vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
            if (monitor.isCanceled()){
	          Trace.trace(this,"com.ibm.ftt.ui.actions",Trace.FINE,"PBSyntaxUtil#invokeOperationForRemoteSyntaxCheck() - syntax check cancelled during error processing"); //$NON-NLS-1$ //$NON-NLS-2$
      		  return;		
            }	
      	    parsingUtility.postErrorsToTaskList(resource, vefg, null, null);
		    // Event files are processed only on this non-subproject path; the subproject branch
		    // posts errors alone.
		    parsingUtility.processEventFiles(resource, pjclGenAction.getEventFileNames());
		  }
		  monitor.done();
	    } else {
		  if(parsingUtility.didJobGetCanclled()){
			throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
		  }
		  IStatus status = reportError();
		  throw new CoreException(status);
	    }
	  } else {
	    IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null);
		throw new CoreException(status);
	  }
	} else {
	  IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null);
	  throw new CoreException(status);
	}
  }
  
   /**
   * Perform a build of the project which triggers the compilation of all files in the project.
   * 
   * @param resource - the project to be built.
   * @param monitor - progress monitor.
   */
  public void invokeOperationForRemoteSyntaxCheck(IResource resource, IProgressMonitor monitor) throws CoreException{
    // Only projects are acted on: the project is built with buildType through its Eclipse
    // builders, and every other resource type returns without doing anything.
    switch (resource.getType()){
      case IResource.PROJECT : ((IProject) resource).build(buildType, monitor);
                               break;
      default : break;                  
    }
  }
  
  /**
   * Generate pseudo-JCL for the member, submit the pseudo-JCL and parse dependencies.
   * 
   * @param resource - member for which pseudo-JCL is to be generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public String invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, IAbstractResource resource, IProgressMonitor monitor) throws CoreException {
	if(monitor==null){
		monitor=new NullProgressMonitor();
	}
	// A resource without a property group returns an empty string before the monitor task begins,
	// after printing a banner to standard output. Callers get no job id and no exception.
	if( ! PropertyGroupUtilities.hasPropertyGroup(resource) ) {
		System.out.println("==========================================");
		System.out.println("===NOPROPERTYGROUPFIXTHIS ================");
		System.out.println("==========================================");
		return "";
	}
	monitor.beginTask("", 10000);
	ILogicalGenerationUtil logicalGenUtil = Activator.getLogicalGenerationUtil();
	// An empty string is also returned, without calling done, when no logical generation utility
	// is available.
	if(logicalGenUtil==null){
		return "";
	}
	PBPsuedoJCLGenAction pjclGenAction=new PBPsuedoJCLGenAction();
	pjclGenAction.run(resource);
	String jclFileName="";
	// The type is kept because it is checked twice: once to pick the JCL file name, and again
	// after the job to choose how dependencies are parsed.
	String type=resource.getResourceType();
	// For a subproject, the JCL file name comes from the first member found among its children. A
	// partitioned data set gives only its first member, since the inner loop breaks after one
	// pass, and a direct member ends the scan at once. Example: children [PDS A holding X and Y,
	// member Z] yield X's name.
	if(type.equals("LOGICAL_SUBPROJECT")){ //$NON-NLS-1$
		IContainer subproject = ((IContainer) resource);
		IAdaptable list[] = subproject.members();
		for(int i=0;i<list.length;i++){
			IAbstractResource logicalResource=(IAbstractResource)list[i];
			String rType=logicalResource.getResourceType();
			if(rType.equals("LOGICAL_PARTITIONED_DATASET")){ //$NON-NLS-1$
				IAdaptable memList[] = ((IContainer)logicalResource).members();
				for(int j=0;j<memList.length;j++) {
					IAbstractResource lResource = (IAbstractResource)memList[j];
					IZOSDataSetMember zObj=(IZOSDataSetMember)Platform.getAdapterManager().getAdapter(lResource, IPhysicalResource.class);
					jclFileName=zObj.getNameWithoutExtension();
					break;
				}
			}else if(rType.equals("LOGICAL_DATASET_MEMBER")){ //$NON-NLS-1$
				IZOSDataSetMember zObj=(IZOSDataSetMember)Platform.getAdapterManager().getAdapter(logicalResource, IPhysicalResource.class);
				jclFileName=zObj.getNameWithoutExtension();
				break;
			}
			// A partitioned data set with no members leaves the name empty, so the scan moves on
			// to the next child.
			if(! jclFileName.equals("")){
				break;
			}
		}
	}else if(type.equals("LOGICAL_DATASET_MEMBER")){ //$NON-NLS-1$
		IZOSDataSetMember zObj=(IZOSDataSetMember)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		jclFileName=zObj.getNameWithoutExtension();
	}
	// If no name was found, or the type is neither subproject nor member, jclFileName is empty and
	// the path ends in the separator alone.
	String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
	// The system is adapted whatever the resource type. A null result is logged but does not stop
	// the operation, and submission then uses an empty system name.
	IZOSSystemImage system = (IZOSSystemImage)Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
	if(system == null){
		LogUtil.log(IStatus.ERROR, "PBSyntaxUtil#invokeOperationForRemoteShowDependencies() -- system is null.", "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	IZOSCatalog root = null;
	String systemName = ""; //$NON-NLS-1$
	if(system != null) {
		root = (IZOSCatalog)system.getRoot();
		systemName = system.getName();
	}	
	PBJobSubmit jobUtil = new PBJobSubmit();
	String jobId = jobUtil.submitLocal(jclFilePath, systemName);
	if((jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")) || (jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))){ //$NON-NLS-1$ //$NON-NLS-2$
		IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null); //$NON-NLS-1$
		throw new CoreException(status);
	} else {
		monitor.worked(4000);
		if ((jobId != null) && (!jobId.trim().equals(""))) {  //$NON-NLS-1$
			if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)) {
				Object[] object={jobId};
				if(parsingUtility.didJobEndWithJCLError()) {
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
					throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK,JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
				}
				if(parsingUtility.didJobEndWithAbend()) {
					deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
					throw new OperationFailedException(jobId,"com.ibm.ftt.services.impl",IStatus.OK,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
				}                
				if(parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
				}     
				// A subproject uses the per-step grouped feedback and the monitor-aware New parser
				// against the first resource in its build list. A single member uses the plain
				// parser against the resource itself.
				if(type.equals("LOGICAL_SUBPROJECT")) { //$NON-NLS-1$
					IContainer projToBuild = ((IContainer) resource);
					Vector xResourceVector = new Vector();
					xResourceVector = logicalGenUtil.getListToBuild(projToBuild);
					IAbstractResource anyResource = (IAbstractResource)xResourceVector.elementAt(0);
					Vector vefg = new Vector();
					vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
					parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, anyResource, pjclGenAction.getXMLFileObjects(), monitor );
		            /*If the monitor is cancelled during parsing new show dependencies
		             * quit going  forward 
		             */
					if(monitor.isCanceled()){
		            	monitor.done();
		            	return jobId;
		            }
				} else {
					parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, resource, pjclGenAction.getXMLFileObjects());
				}
				monitor.done();  
				// The job id is the only return value; the dependencies themselves are handed over
				// through dependencyStats.
				return jobId;
			} else {
				if(parsingUtility.didJobGetCanclled()){
					throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
				}                
				IStatus status = reportError();
				throw new CoreException(status);
			}
		} else {
			IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null); //$NON-NLS-1$
			throw new CoreException(status);
		}
	}
  }
  
  /**
   * Report an error.
   * 
   * @return Status status - status object.
   */
  private IStatus reportError() {
    // This status is identical to the one built for a blank job id, so an incomplete job and an
    // empty job id reach the caller with the same code and message.
    IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null); //$NON-NLS-1$
    return status;
  }
  
  /**
   * Generate pseudo-JCL for the member, submit the pseudo-JCL and parse dependencies.
   * 
   * @param resource - member for which pseudo-JCL is to be generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public String invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
	if (monitor==null) {
	  monitor=new NullProgressMonitor();
	}
    monitor.beginTask("", 10000);	//$NON-NLS-1$
	PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
    pjclGenAction.run(resource);      
    // As in the other physical overload, the resource must be a ZOSDataSetMemberImpl.
    String jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
    String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
    // Unlike the physical syntax check, this overload extracts no team repository dependencies
    // before submitting.
    IZOSSystemImage system = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
    IZOSCatalog root = null;
    String systemName =""; //$NON-NLS-1$
    if(system != null) {
      root = (IZOSCatalog)system.getRoot();
      systemName = system.getName();
    }    
    PBJobSubmit jobUtil = new PBJobSubmit();
    String jobId = jobUtil.submitLocal(jclFilePath, systemName);
    if((jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")) || (jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))) {  //$NON-NLS-1$ //$NON-NLS-2$
      IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null);  //$NON-NLS-1$
      throw new CoreException(status);
    } else {
      monitor.worked(4000);
      if((jobId != null) &&  (!jobId.trim().equals(""))) {  //$NON-NLS-1$
      	// The job id is wrapped once here so it can be bound into the cancellation message.
      	Object[] object={jobId};
        if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)) {
          if(parsingUtility.didJobEndWithJCLError()) {
            deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
            throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK,JOB_ENDED_WITH_JCL_ERROR);  //$NON-NLS-1$
          }
          if(parsingUtility.didJobEndWithAbend()) {
        	deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
            throw new OperationFailedException(jobId,"com.ibm.ftt.services.impl",IStatus.OK,JOB_ENDED_WITH_ABEND);  //$NON-NLS-1$
          }
      	  if(parsingUtility.didJobGetCanclled()){
      		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
      	  }
          // The member itself is the resource the XML feedback objects are parsed against, with
          // dependencyStats receiving the results. The job id is returned afterwards.
          parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, resource, pjclGenAction.getXMLFileObjects());
          monitor.done();
          return jobId;
        } else {
          if(parsingUtility.didJobGetCanclled()){
    		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
      	  }            
          IStatus status = reportError();
          throw new CoreException(status);
        }
      } else {
        IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null); //$NON-NLS-1$
        throw new CoreException(status);
      }
    }
  }
  
  /**
   * Generate pseudo-JCL for the group, submit the pseudo-JCL and parse dependencies.
   * 
   * @param logicalResourceVector - resources for which pseudo-JCL is to be generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public void invokeOperationForRemoteShowDependencies(DependencyStats dependencyStats, Vector logicalResourceVector, IProgressMonitor monitor) throws CoreException {
    if(monitor == null) {
      monitor=new NullProgressMonitor();
    }
    monitor.beginTask("", 10000);	//$NON-NLS-1$
    PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
	// The whole vector goes into one generation run, so one job covers the group. Below, a single
	// resource is chosen to name the JCL file and supply the system.
	pjclGenAction.run(logicalResourceVector);
    String jclFileName = ""; //$NON-NLS-1$
    IZOSSystemImage system = null;
    // The scan stops at the first resource that yields a name. A subproject gives its system by
    // adaptation and its first member's name, as in the single-resource overload; a member gives
    // its own system and name; other types are passed over.
    for(int i=0;i<logicalResourceVector.size();i++){
      IAbstractResource resource = (IAbstractResource)logicalResourceVector.elementAt(i);
	  String type = resource.getResourceType();
	  if(type.equals("LOGICAL_SUBPROJECT")){ //$NON-NLS-1$
		// Each subproject visited overwrites system, so system ends up belonging to the resource
		// that stopped the scan. If none yields a name, it belongs to the last subproject or
		// member visited.
		system = (IZOSSystemImage)Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
	    if(system == null){
	      LogUtil.log(IStatus.ERROR, "PBSyntaxUtil#invokeOperationForRemoteShowDependencies() -- system is null.", "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
	    }
		IContainer subProject = ((IContainer) resource);
		IAdaptable list[] = subProject.members();
		for (int j=0;j<list.length;j++){
		  IAbstractResource logicalResource = (IAbstractResource)list[j];
		  String sType=logicalResource.getResourceType();
		  if(sType.equals("LOGICAL_PARTITIONED_DATASET")){ //$NON-NLS-1$
			IAdaptable memList[] = ((IContainer)logicalResource).members();
		  	for(int k=0;k<memList.length;k++){
			  IAbstractResource lResource = (IAbstractResource)memList[k];
			  IZOSDataSetMember pmem = (IZOSDataSetMember)Platform.getAdapterManager().getAdapter(lResource, IPhysicalResource.class);
			  jclFileName = pmem.getNameWithoutExtension();
			  break;
			}
		  }else if(sType.equals("LOGICAL_DATASET_MEMBER")){ //$NON-NLS-1$
		  	IZOSDataSetMember pmem = (IZOSDataSetMember)Platform.getAdapterManager().getAdapter(logicalResource, IPhysicalResource.class);
			jclFileName = pmem.getNameWithoutExtension();
			break;
		  }
		  if(!jclFileName.equals("")){ //$NON-NLS-1$
		    break;
		  }
		}
	  } else if(type.equals("LOGICAL_DATASET_MEMBER")){ //$NON-NLS-1$
        IZOSDataSetMember pmem = (IZOSDataSetMember)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
        // Here the system comes from the physical member rather than from adapting the logical
        // resource.
        system = (IZOSSystemImage)pmem.getSystem();
        jclFileName = pmem.getNameWithoutExtension();
      }
	  // Example: for [subproject S with no members, member M], S sets system and leaves the name
	  // empty, then M replaces the system with its own and supplies the name, ending the scan.
	  if (!jclFileName.equals("")) { //$NON-NLS-1$
        break;
      }
    }
    IZOSCatalog root = null;
    String systemName = ""; //$NON-NLS-1$
    if(system != null) {
      root = (IZOSCatalog)system.getRoot();
      systemName = system.getName();
    }    
	
	String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
    PBJobSubmit jobUtil = new PBJobSubmit();
    String jobId = jobUtil.submitLocal(jclFilePath, systemName);
    if((jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")) || (jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))) {  //$NON-NLS-1$ //$NON-NLS-2$
      IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null);  //$NON-NLS-1$
      throw new CoreException(status);
    } else {
      monitor.worked(4000);
      if((jobId!=null) &&  (!jobId.trim().equals(""))){  //$NON-NLS-1$
      	Object[] object={jobId};
        if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)){
          if(parsingUtility.didJobEndWithJCLError()){
            deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
            // This overload reports JCL errors and abends as a CoreException with ERROR severity
            // and a message bound to the job id, instead of the OperationFailedException the other
            // operations throw.
            IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JOB_ENDED_WITH_JCL_ERROR,NLS.bind(CoreResourcesResources.jobEndedWithJCLError,object),null);  //$NON-NLS-1$
            throw new CoreException(status);
          }
          if(parsingUtility.didJobEndWithAbend()){
        	deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects()); 
        	IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JOB_ENDED_WITH_ABEND,NLS.bind(CoreResourcesResources.jobEndedWithAbend,object),null);  //$NON-NLS-1$
        	throw new CoreException(status);
          }
          if(parsingUtility.didJobGetCanclled()){
      		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
          }
          IAbstractResource anyResource = null;	
          // Dependencies are parsed against the first member or sequential data set in the vector.
          // If none matches, anyResource is left as the last element, and only an empty vector
          // leaves it null and skips parsing.
          for(int i=0;i<logicalResourceVector.size();i++){
        	anyResource = (IAbstractResource)logicalResourceVector.elementAt(i);
            String aType=anyResource.getResourceType();
            if(aType.equals("LOGICAL_DATASET_MEMBER") || aType.equals("LOGICAL_SEQUENTIAL_DATASET")){ //$NON-NLS-1$ //$NON-NLS-2$
            	break;
            }
          }
          if(anyResource != null){
            parsingUtility.parseDependenciesFromEachXMLFile(dependencyStats, anyResource, pjclGenAction.getXMLFileObjects());
          }
          // Nothing is returned; results reach the caller only through dependencyStats.
          monitor.done();
        } else {
          if(parsingUtility.didJobGetCanclled()){
    		throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
      	  }
          IStatus status = reportError();
          throw new CoreException(status);
        }
      } else {
        IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null);  //$NON-NLS-1$
        throw new CoreException(status);
      }
    }      
  }

  /**
   * Find and delete the error feedback sequential files.
   * 
   * @param root - system image root.
   * @param xmlFileObjects - error feedback xml files.
   */
  private void deleteErrorFeedBackSeqFiles(IZOSCatalog root, Vector xmlFileObjects){
    // With no root catalog, as when no system was found, nothing is deleted.
    if(root != null){
      for(int i=0;i<xmlFileObjects.size();i++){
        // Every entry must be a ZOSErrorFeedbackFileLinkedWithResource. Each is looked up in the
        // catalog by its feedback XML file name, and the member found is cast to a sequential data
        // set.
        ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)xmlFileObjects.elementAt(i);   
        String xmlFileName = xf.getErrorFeedbackXMLFileName();
        Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"About to find and delete "+xmlFileName); //$NON-NLS-1$ //$NON-NLS-2$
        IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet) root.findMember(xmlFileName);
        // Names that are not found are skipped. A failed delete is logged and its stack trace
        // printed, and the loop still goes on to the remaining files.
        if(xmlSeqDS != null){
          try {
            xmlSeqDS.delete(true, null);
          } catch (OperationFailedException e) {
            LogUtil.log(IStatus.ERROR,"Deletion of error feedback xml file failed: "+xmlSeqDS.getName(),"com.ibm.ftt.ui.actions");  //$NON-NLS-1$ //$NON-NLS-2$
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Get the DefaultSyntaxCheckProperties object.
   * 
   * @param resource - the active resource
   * @return DefaultSyntaxCheckProperties - returns the properties object for the active resource
   */
  public DefaultSyntaxCheckProperties populatePropertiesObject(Object resource) {
    // A new ServicesUtil is created on every call. The cast through Object fails with
    // ClassCastException at run time if the returned object is not a DefaultSyntaxCheckProperties.
    ServicesUtil servicesUtil = new ServicesUtil();
    return (DefaultSyntaxCheckProperties) (Object) servicesUtil.populatePropertiesObject(resource);
  }
  
  /**
   * Generate pseudo-JCL for the member, submit it to the remote system and parse the
   * dependencies.  
   * 
   * @param resource - member for which pseudo-JCL is generated.
   * @param monitor - progress monitor.
   * @throws CoreException
   */
  public void invokeOperationForRemoteShowDependenciesNew(DependencyStats dependencyStats, IPhysicalResource resource, IProgressMonitor monitor) throws CoreException {
    if(monitor == null) {
	  monitor = new NullProgressMonitor();
	}
	// Follows the physical show-dependencies path, but groups feedback per job step and uses the
	// monitor-aware New parser. It returns nothing and does not consult the team repository
	// resolver.
	ILogicalGenerationUtil logicalGenUtil = Activator.getLogicalGenerationUtil();
	IZOSSystemImage system = null;
	IZOSCatalog root = null;
	String systemName = ""; //$NON-NLS-1$
	String jclFileName = ""; //$NON-NLS-1$
	monitor.beginTask("", 10000);
	PBPsuedoJCLGenAction pjclGenAction = new PBPsuedoJCLGenAction();
	pjclGenAction.run(resource);      
	// The member must be a ZOSDataSetMemberImpl, as in the other physical overloads, or the cast
	// throws ClassCastException.
	jclFileName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
	String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
	system = (IZOSSystemImage)PBResourceUtils.findSystem(resource);
	if(system != null) {
	  root = (IZOSCatalog)system.getRoot();
	  systemName = system.getName();
	}
	PBJobSubmit jobUtil = new PBJobSubmit();
	String jobId = jobUtil.submitLocal(jclFilePath, systemName);
	if((jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")) || (jobId.equalsIgnoreCase("RESULT_JMEXCEPTION"))){ //$NON-NLS-1$ //$NON-NLS-2$
	  IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_NOT_CONNECTED,CoreResourcesResources.jesNotConnected,null); //$NON-NLS-1$
	  throw new CoreException(status);
	} else {
	  monitor.worked(4000);
	  if ((jobId != null) && (!jobId.trim().equals(""))) {  //$NON-NLS-1$
		Object[] object={jobId};
	    if(parsingUtility.checkJobCompletionStatus(jobId, system, null, monitor)) {
	      if(parsingUtility.didJobEndWithJCLError()) {
	        deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
	        throw new OperationFailedException(jobId, "com.ibm.ftt.services.impl", IStatus.OK, JOB_ENDED_WITH_JCL_ERROR); //$NON-NLS-1$
	      }
	      if(parsingUtility.didJobEndWithAbend()) {
	        deleteErrorFeedBackSeqFiles(root, pjclGenAction.getXMLFileObjects());
	        throw new OperationFailedException(jobId,"com.ibm.ftt.services.impl",IStatus.OK,JOB_ENDED_WITH_ABEND); //$NON-NLS-1$
		  }
	      if(parsingUtility.didJobGetCanclled()){
	    	throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,object),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
	      }
	      Vector vefg = new Vector();
	      vefg = logicalGenUtil.getAllGroupedXMLFileObjectsForStep(vefg, pjclGenAction.getPreProcessErrorFeedbackXMLFileNames(), pjclGenAction.getXMLFileObjects());
	      // The monitor is passed to the parser, and done is called afterwards whether or not the
	      // parse was cancelled.
	      parsingUtility.parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, resource, pjclGenAction.getXMLFileObjects(), monitor );
	      monitor.done();
	    } else {
	      if(parsingUtility.didJobGetCanclled()){
	    	throw new OperationFailedException(NLS.bind(CoreResourcesResources.jobHasBeenCancelled,new Object[] {jobId}),"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
	      }
		  IStatus status = reportError();
		  throw new CoreException(status);
	    }
      } else {
	    IStatus status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.actions",JM_FILTER_NOT_DEFINED,CoreResourcesResources.filterNotDefined,null); //$NON-NLS-1$
		throw new CoreException(status);
	  }	
	}
  }
}
