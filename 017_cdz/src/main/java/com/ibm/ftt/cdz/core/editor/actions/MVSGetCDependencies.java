package com.ibm.ftt.cdz.core.editor.actions;

import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;

/**
 * Extends DefaultGetDependencies.
 * Parses the SYSEVENT feedback files of the job to get the dependencies of C files.
 */
public class MVSGetCDependencies extends DefaultGetDependencies {
	/* status codes used for the exceptions thrown while getting the dependencies */
	private final int JM_NOT_CONNECTED	=	536870912;
	/**
	 * Status code for a job that ended with a JCL error; hex 0x60000000 is kept beside the decimal
	 * value so the bit pattern stays visible.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 1610612736; //0x60000000
	/**
	 * Written as -2147483647-1 because the literal 2147483648 does not fit in an int; the result
	 * is Integer.MIN_VALUE, bit pattern 0x80000000.
	 */
	private final int JOB_ENDED_WITH_ABEND = -2147483647-1; //0x80000000
	/**
	 * 268435456 is 0x10000000, so times -7 gives -1879048192, which is 0x90000000 in two's
	 * complement.
	 */
	private final int JM_FILTER_NOT_DEFINED = 268435456 * -7;
	private Shell shell;
	
	public MVSGetCDependencies(Shell shell) {
		this.shell = shell;
	}
	
	/**
	 * Returns the dependency names as strings after the job finishes; it throws
	 * OperationFailedException for a null, blank or unconnected job id, a JCL error, an abend or a
	 * cancelled job.
	 */
	protected Vector parseXMLFilesForDependencies(Object resource, String jobId, IProgressMonitor monitor) throws OperationFailedException {
		// the _fDependencyStats object is used to store all the information
		// retrieved from the feedback
	    ZOSCatalog root = null;
		DependencyStats dependencyStats = new DependencyStats(); // initialize a local dependencyStats object
		ZOSLogicalGenerationUtil workspaceResources = new ZOSLogicalGenerationUtil();
		
		// The system image is needed before the job id is checked, so a resource with no system
		// image fails here and not with one of the job-id exceptions below.
		IZOSSystemImage system = (IZOSSystemImage) servicesUtil.getSystemImage(resource); // get the system from workspace as well
		root = (ZOSCatalog) system.getRoot();
				
		if (jobId==null) {
			// no job id means that no job was submitted for the dependencies.
			// So inform the user of the same and bail straight away
			throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined,
				    "com.ibm.ftt.cdz.core.editor.actions",JM_FILTER_NOT_DEFINED);
		}
		// check if this host is not registered in the JM
		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED") || jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")) { 
				// this system is not registered with JM so none of the services go through
				// throw an exception with message indicating this possibility
			throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected,
				    "com.ibm.ftt.cdz.core.editor.actions",JM_NOT_CONNECTED);
		}
		// check to make sure that the Job filter has been defined. If it has not then ask the user to provide one
		if (jobId == null || jobId.trim().equals("")) {
			// A blank job id can come from a cancelled submission, so that case is reported as a
			// cancellation with severity 8 before falling back to the filter-not-defined message.
			if (parsingUtility.didJobGetCanclled()){
				throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled , new Object[] {jobId}),
						"com.ibm.ftt.cdz.core.editor.actions", IStatus.CANCEL , -1);
			}
			
			throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_filterNotDefined,
					"com.ibm.ftt.cdz.core.editor.actions",-1);
		}
		// The completion check must run before the parsingUtility status queries below, which
		// report on the job that was just checked.
		boolean jobCompleted = parsingUtility.checkJobCompletionStatus(jobId, (IZOSSystemImage) servicesUtil.getSystemImage(resource), null, monitor);
		if (jobCompleted) {
			monitor.worked(166);
			// get the list of all SYSEVENT feedback files for this job 
			// We know that the job id contains the correct job id at this point.
						
			Object[] object = { jobId };
			// check if the job ended with a JCL error
			if (parsingUtility.didJobEndWithJCLError()) {
				// delete the ERROR_FEEDBACK sequential files
				servicesUtil.deleteErrorFeedBackSeqFiles(root, getXMLFileObjects());
				// Each failure path deletes the error feedback files before throwing, so they are
				// not left on the host.
				throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, object),
				           "com.ibm.ftt.services.impl", JOB_ENDED_WITH_JCL_ERROR);
			} else if (parsingUtility.didJobEndWithAbend()) {
				// delete the ERROR_FEEDBACK sequential files
				servicesUtil.deleteErrorFeedBackSeqFiles(root, getXMLFileObjects());
				throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, object),
			           "com.ibm.ftt.services.impl", JOB_ENDED_WITH_ABEND);
			}
			else if (parsingUtility.didJobGetCanclled()) {
				throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled , object),
			           "com.ibm.ftt.services.impl", IStatus.CANCEL, -1);
			}
			
			// check that we have indeed retrieved feedback files 
			HashMap eventDataSet = this.jclGenerateService.getEventDataSetHashMap();
			// When there are no event data sets, parsing is skipped and the stats returned are
			// whatever _fDependencyStats already held, because it is only reset inside this
			// branch.
			if (eventDataSet != null && !eventDataSet.isEmpty()) {
			// start parsing of each of these files
			_fDependencyStats = new DependencyStats();//clears the dependency stats before starting with any further dependencyStats
			// This collects the #include names the compiler could not resolve, without duplicates,
			// so they can be added as packages without a physical resource.
			Vector missingFiles = new Vector(); // a vector to keep a count of any missing files, which we want to pass to the dependency package to display
			for(Iterator itr=eventDataSet.keySet().iterator();itr.hasNext();){
				Object event=itr.next();
				if(event instanceof String){
						String eventFile = (String)event;
						InputStream stream = null;
						// The event file is looked up first as a data set member; if that fails it
						// is looked up by the same name on the system registered under type 4.
						IPhysicalResource res = parsingUtility.getIPhysicalResourceFromPDS(eventFile, root);
						if(res==null){
							IOSImage ussSystem=PBResourceUtils.findSystem(system.getName(), 4);
							if(ussSystem!=null){
								IResourceRoot ussRoot=ussSystem.getRoot();
								IAdaptable eventObj=ussRoot.findMember(eventFile);
								if(eventObj!=null && eventObj instanceof IPhysicalFile){
									IPhysicalFile eventFileHFS=(IPhysicalFile)eventObj;
									stream=eventFileHFS.getContents();
								}
							}
						}else if(res instanceof ZOSDataSetMember){
							ZOSDataSetMember dataSet=(ZOSDataSetMember)res;
							stream=dataSet.getContents();
						}
						if(stream!=null){
							InputStreamReader reader=new InputStreamReader(stream);
							BufferedReader breader=new BufferedReader(reader);
							String line;
							StringTokenizer tokenizer;
							try{
							// Lines are read until the end of the stream is reached.
							while((line = breader.readLine()) != null) {
								// On a FILEID record the last space-separated token is the file
								// name; for example FILEID 1 'A.B(C)' gives A.B(C) once the quotes
								// are removed.
								if(line.startsWith("FILEID")){		
									tokenizer = new StringTokenizer(line," ");
									int tokens = tokenizer.countTokens();
									String path = null;								
									while(tokenizer.hasMoreTokens()){
										path=tokenizer.nextToken();
									}
									String trimmedPath=path.trim().replaceAll("'","");
									IPhysicalResource physicalRes =  parsingUtility.getIPhysicalResourceFromPDS(trimmedPath, root);
									DependencyPackage pkg = new DependencyPackage();
									pkg.setDependencyFilePhysicalResource(physicalRes);
									pkg.setDependencyFileInWorkspaceAsString(trimmedPath);
									_fDependencyStats.addToDependenciesInWorkspaceAsResource(physicalRes);						
									_fDependencyStats.addToDependenciesInWorkspaceAsString(trimmedPath);
									_fDependencyStats.addToDependencyPackages(pkg);
								}else if(line.startsWith("ERROR") && line.contains("#include")){
									String errorLine=null;
									tokenizer = new StringTokenizer(line,"\"");
									// When the name has no double quotes, as in #include <abc.h>,
									// the line is split on angle brackets instead.
									if(tokenizer.countTokens()<=1){
										tokenizer = new StringTokenizer(line,"<>");
									}
									// The missing name is the token after the error prefix.
									for(int i=0;i<2 && tokenizer.hasMoreTokens();i++){
										errorLine=tokenizer.nextToken();
									}
									if(!missingFiles.contains(errorLine))
										missingFiles.add(errorLine);	
								}
							}
							}catch(Exception e){
								// Any parse failure is logged and the file is abandoned, so the
								// dependencies already collected are still returned.
								SystemBasePlugin.logError("Unexpected error occurred while parsing dependencies.",e);
							}
						}
				}
			}
			// check if any of the files were missing
			if (missingFiles.size() > 0) {
				// A missing file is stored with a null physical resource, so it shows as a name
				// only.
				for(Iterator<String> it = missingFiles.iterator();it.hasNext();){
					String missingFile = it.next();
					DependencyPackage dependencyPackage = new DependencyPackage();
					dependencyPackage.setDependencyFilePhysicalResource(null);
					dependencyPackage.setDependencyFileInWorkspaceAsString(missingFile);
					_fDependencyStats.addToDependencyPackages(dependencyPackage);
					_fDependencyStats.addToDependenciesInWorkspaceAsString(missingFile);
				}
			}
			}
		}
		// check if the operation has been cancelled
		if (parsingUtility.didJobGetCanclled()){
			// Cancellation is checked again after parsing so that a cancel during parsing raises
			// an exception.
			throw new OperationFailedException(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled , new Object[] {jobId}),
					"com.ibm.ftt.cdz.core.editor.actions", IStatus.CANCEL , -1);
		}
		monitor.worked(142);
		return (_fDependencyStats.getDependenciesInWorkspaceAsString());
  }
}
