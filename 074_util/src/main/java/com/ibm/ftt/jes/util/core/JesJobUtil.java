package com.ibm.ftt.jes.util.core;

import com.ibm.etools.zos.jes.utils.IJESMinerConstants;
import com.ibm.etools.zos.jes.utils.JmonProtocol;
import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.jes.util.JESJobNotFoundException;
import com.ibm.ftt.jes.util.JesapiPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewFilterReferenceAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;

/**
 * Class implementing the IJESJobUtilExtension interface.
 * @noextend This class is not intended to be subclassed by clients.
 */
public class JesJobUtil implements IJESJobUtilExtension {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IOSImage _system = null;

	/**
	 * Creates a job utility for the given system image.
	 */
	public JesJobUtil(IOSImage systemImage) {
		_system = systemImage;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.jes.util.core.IJESJobUtil#isConnected()
	 */
	@Override
	public boolean isConnected() {
		// A null subsystem, meaning no host alias matched the image name, gives a false result.
		JESSubSystem jes = getJMSubSystem(_system);
		if(_system.isConnected() && jes != null && jes.isConnected()){
			return true;
		}
		return false;
	}
	
	/**
	 * Determines if a job has completed executing.
	 * @param jobId The job ID.
	 * @return True if the job has completed, False otherwise.
	 */
	@Override
	public boolean hasJobFinishedExecuting(String jobId) {
		boolean done = false;
		
		IOSImage systemImage = _system;
		JESSubSystem jes = null;
		if (systemImage != null) {
			jes = getJMSubSystem(systemImage);
			if (jes != null) {
				// Returns false without asking the server when there is no image or no matching
				// subsystem.
				done = jes.getJMConnection().isJobCompleted(jobId);
			}
		}
									
		return done;
	}

	/**
	 * Get the JES SubSystem for a give system image.
	 * @param system The system image.
	 * @return  The JES subsystem.
	 */
	private JESSubSystem getJMSubSystem(IOSImage system) {
		if (system == null) return null;
		JESSubSystem con = null;
		
		// Hosts are matched to the image by alias name, ignoring case, among hosts of the z/OS
		// system type only. The first JESSubSystem of the first matching host is returned. The
		// result is null when nothing matches.
		IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"));
		for (int i = 0; i < connections.length; i++){
			if (connections[i].getAliasName().equalsIgnoreCase(system.getName())){
				ISubSystem[] subsystems = connections[i].getSubSystems();
				for(int j=0; j<subsystems.length; j++){
					if (subsystems[j] instanceof JESSubSystem){
						return (JESSubSystem) subsystems[j];
					}
				}
			}
		}
		
		return con;
		
	}

	/**
	 * Submit a JCL for execution.
	 * @param resource An object request a submission on a valid resources (IFile, IPhysicalResource, File, String, ILogicalResource or InputStreamReader).
	 * If IFile: Path containing the JCL to submit. If IPhysicalResource: Path containing the JCL to submit. If File: Path containing the JCL to submit.
	 * If String: String of JCL.
	 * If ILogicalResource: Path containing the JCL to submit. If InputStreamReader: Contains the contents of the JCL to submit.
	 * @return The job ID, or null if no job ID could be determined.
	 * @throws Exception if there is a problem submitting a JCL.
	 */
	@Override
	public String submit(Object resource) throws Exception {
		String longJobId = "";
		String jobId = "";
		String jobSubmitString = "";
		
		JESSubSystem jesSubSystem = getJMSubSystem(_system);
		JMConnection jmConnection = null;
		
		// Ensure we have access to system
		if (!_system.isConnected()) {
			throw new Exception("System is not connected");
		}
		// Ensure jes subsystem is connected
		else if (jesSubSystem.isConnected()){
			jmConnection = jesSubSystem.getJMConnection(); // get jes job miner connection
		} else {
			throw new Exception("JES Subsystem is not connected, please connect and retry the operation");
		}
		// An IResource that is not an IFile is not submitted at all, and the method returns null.
		if (resource instanceof IResource){
			if (resource instanceof IFile){
				IFile file = (IFile) resource;
				if(jmConnection != null) try { longJobId = jmConnection.submit(file);} catch (JMException e) { throw new Exception(e);}
			}
		} else if (resource instanceof String){
			if (jmConnection != null) try { longJobId = jmConnection.submit((String) resource); } catch (JMException e) {throw new Exception(e);}
		} else if (resource instanceof InputStreamReader){
			if (jmConnection != null) try { longJobId = jmConnection.submit((InputStreamReader) resource); } catch (JMException e) {throw new Exception(e);}
		} else if (resource instanceof File){
			if (jmConnection != null) try { longJobId = jmConnection.submit((File) resource); } catch (JMException e) {throw new Exception(e);}
		} else {
			// Anything that is not a recognised data set member leaves jobSubmitString empty, and
			// submitDs is still called with "".
			if (resource instanceof ILogicalResource){
				ILogicalResource logicalRes = (ILogicalResource) resource;
				if (logicalRes instanceof LZOSDataSetMember){
					LZOSDataSetMember member = (LZOSDataSetMember) logicalRes;
					IPhysicalResource pRes = member.getPhysicalResource();
					if (pRes instanceof ZOSDataSetMember){
						String memberName = ((ZOSDataSetMember) pRes).getNameWithoutExtension();
						String dataSetName = ((ZOSDataSetMember) pRes).getDataset().getName();
						// The member is submitted as a data set name with the member in
						// parentheses, for example "USER.JCL(BUILD)".
						jobSubmitString = dataSetName +"("+ memberName +")";
						
					}
				}
			} else if (resource instanceof IPhysicalResource){
				IPhysicalResource physicalResource = (IPhysicalResource) resource;
				if (physicalResource instanceof ZOSDataSetMember){
					String memberName = ((ZOSDataSetMember) physicalResource).getNameWithoutExtension();
					String dataSetName = ((ZOSDataSetMember) physicalResource).getDataset().getName();
					jobSubmitString = dataSetName +"("+ memberName +")";
				}
			}
			if (jmConnection != null) try { longJobId = jmConnection.submitDs(jobSubmitString); } catch (JMException e) {throw new Exception(e);}
		}
		
		if (longJobId != null && !longJobId.equals("")) {
			// jes job id truncated to first index of '.'
			int index = longJobId.indexOf(".");
			if (index > -1) {
				longJobId = longJobId.substring(0, index);
			}
	
			// jes job id lies between indexes j1 and j2
			int j1 = -1;
			int j2 = -1;
			
			if (longJobId != null) {
				j1 = longJobId.indexOf("Job ");
				j2 = longJobId.indexOf(" accepted");
			}
			if (j1 > -1 && j2 > -1) {
				// The ID is the text between "Job " and " accepted". For example, "Job JOB01234
				// accepted" yields "JOB01234". If either marker is missing, jobId stays empty and
				// null is returned.
				jobId = longJobId.substring(j1+4, j2);
			}
		}
		// A blank ID, or a submit that returned null or "", both produce null.
		if (!jobId.trim().equals("")) {
			return jobId;
		} else {
			return null;
		}
	}
	
	private InputStream internalGetJobContent(String jobId, String ddName) throws OperationFailedException {
		InputStream contentStream = null;
		
		// Ensure job is complete
		ensureJobComplete(jobId);
		
		JESJob job = getJESJob(jobId);
		
		// Get the list of names to pull data from
		List<String> ddNames = null;
		// "ALL" is passed through unchanged as the single name to fetch. Any other value is
		// resolved to spool dataset names through the job's datasets, and the match is
		// case-insensitive, so "all" also counts as ALL.
		if (!ddName.equalsIgnoreCase("ALL")) {
			ddNames = convertDDNameToDSNames(job, ddName);
		} else {
			ddNames = new Vector<String>();
			ddNames.add(ddName);
		}
		
		// Return if cannot process request
		if (ddNames == null || ddName.isEmpty()) {
			return null;
		}
		
		Vector<InputStream> v = new Vector<InputStream>();
		
		for (int i=0; i<ddNames.size(); i++) {
			String eachDDName = (String)ddNames.get(i);
			try {
				JESSubSystem subsys = getJMSubSystem(_system);
				if(subsys != null){
					JMConnection jm = subsys.getJMConnection();
					if(jm != null){
						// Integer.MAX_VALUE is passed as the limit argument so that the whole
						// spool dataset is requested.
						InputStream stream = (InputStream) jm.getOutputSDS(jobId, eachDDName,Integer.MAX_VALUE);
						v.add(stream);
					}
				}
			} catch (Exception e) {
				String msg = NLS.bind("JESJobUtil#getJobContents - Unable to obtain contents of spool dataset(s) for job {0}", jobId);
				// Log warning about undetermined failure
				LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, e);
				throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436457, e);
			}
		}
		
		// Now that we have the list of all streams in a vector, set it to an enumeration
		Enumeration<InputStream> e = v.elements();
		
		// The streams are read in the order the names were listed. If the vector is empty, the
		// sequence stream is empty and the first read returns -1.
		SequenceInputStream sis = new SequenceInputStream(e);
		
		contentStream = sis;
		
		return contentStream;
	}
	
	private String internalGetJobContentString(String jobId, String ddName) throws OperationFailedException {
		// A null stream here, which internalGetJobContent returns when conversion yields nothing,
		// makes the read below throw. That exception is wrapped as an OperationFailedException.
		InputStream in = internalGetJobContent(jobId, ddName);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        byte[] buffer = new byte[4096];
        try{
        	// The loop stops on the first read that returns 0 or -1, so a read returning 0 also
        	// ends the copy early. The bytes are then decoded as UTF-8, whatever encoding the
        	// spool data actually has.
        	for( int numRead = in.read( buffer ); numRead > 0; numRead = in.read(buffer) ) {
        		out.write( buffer, 0, numRead );
            }
            in.close();
            String outString = new String(out.toByteArray(), "UTF-8");
            return outString;
        } catch (Exception e) {
        	String msg = NLS.bind("JESJobUtil#getJobContentString - Unable to obtain contents of spool dataset(s) for job {0}", jobId);
			// Log warning about undetermined failure
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, e);
			throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436460, e);
        }
        
	}
	
	/**
	 * Obtain the contents for a job.
	 * For each job step, there are multiple spool datasets.
	 * This method will create a single input stream of all the
	 * contents of the spool datasets for a job, chained
	 * together as a single stream.
	 * @return An input stream containing the contents of the specified JES job.
	 * @param jobId the JES job identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or if the contents cannot be
	 * accessed or other unknown reason.
	 */
	@Override
	public InputStream getJobContents(String jobId) throws OperationFailedException {
		return getJobContents(jobId, "ALL");
	}
	
	/**
	 * Obtain the contents of a spool dataset for a job.
	 * The spool dataset is specified as an identifier name (ie. JCL, LOG, SYSPRINT).
	 * @return An input stream containing the contents of the specified JES job spool dataset.
	 * @param jobId the JES job identifier
	 * @param ddName the DDname identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or the dd name is invalid or
	 * the conversion from dd name to ds name could not be
	 * done for some reason or the contents cannot be
	 * accessed or other unknown reason.
	 */
	@Override
	public InputStream getJobContents(String jobId, String ddName) throws OperationFailedException {
		return internalGetJobContent(jobId, ddName);
	}

	/**
	 * Obtain the DDNames (including stepname if applicable) of all the spool data sets for a job.
	 * DDNames might be un-qualified e.g. JESMSGLG or they could be
	 * qualified by step e.g. STEP01.JESMSGLG
	 * @return An list of DDName, possibly nested under a stepname.
	 * @param jobId the JES job identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or other unknown reason.
	 */
	@Override
	public List<String> getJobDDNames(String jobId)	throws OperationFailedException {
		// Ensure job is complete
		ensureJobComplete(jobId);
		
		List<String> ddNames = new Vector<String>();
		// Throws when the job cannot be found. Datasets whose DD name is empty are skipped, and a
		// step name is used as a "STEP." prefix only when it is non-empty.
		JESJobDataset[] datasets = getJESJob(jobId).getDatasets();
		if (datasets != null) {
			for (int i=0; i<datasets.length; i++) {
				String ddname = datasets[i].getDDName();
				if (!ddname.isEmpty()) {
					String stepname = datasets[i].getStepName();
					if (!stepname.isEmpty()) {
						ddNames.add(stepname + "." + ddname);
					} else {
						ddNames.add(ddname);
					}
				}
			}
			return ddNames;
		} else {
			return ddNames;
		}
	}

	/**
	 * Obtain the JESJob object.
	 * This methods retrieves the JES metadata object and not
	 * the corresponding spool datasets.
	 * @return A JESJob object.
	 * @param jobId the JES job identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or other unknown reason.
	 */
	public JESJob getJESJob(String jobId) throws OperationFailedException {
		
		JESSubSystem subsys = getJMSubSystem(_system);
		
		if (subsys != null) {
			
			JMConnection jmConnection = subsys.getJMConnection();
			JmonProtocol protocol = null;
			if (jmConnection != null) {
				protocol = jmConnection.getProtocolLevel();
			}
			
			// Older protocol levels, or an unknown one, cannot fetch a single job directly. In
			// that case the job is looked up by expanding the subsystem's job filters instead.
			if (protocol == null || protocol.isEarlierThan(IJESMinerConstants.retrieveJobSupportedProtocol)) {
				return getCachedJESJob(jobId);
			}
			
			// This is a filter with six fields separated by ';': the first five are wildcards and
			// the job ID goes in the last. Only the first matching job is returned.
			String filterString = "*;*;*;*;*;" + jobId;
			JESJob[] jobList = null;
			
			// Failures of the remote query are only printed. They leave jobList null, so the
			// method ends with the "no job found" exception.
			try {
				jobList = subsys.getJobs(filterString);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (jobList != null && jobList.length > 0) {
				return jobList[0];
			}
		}
		
		String msg = NLS.bind("JESJobUtil#getJESJob - No job was found for jobId {0}", jobId);
		// Log info about no job found in system
		LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		// Throw exception about no job found
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);
	}
	
	/**
	 * Obtain the cached JESJob object
	 * @param jobId The JES job identifier.
	 * @return A JESJob object.
	 * @throws OperationFailedException if the job id is invalid or other unknown reason.
	 */
	private JESJob getCachedJESJob(String jobId) throws OperationFailedException {
		
		JESSubSystem subsys = getJMSubSystem(_system);
		
		// Search the job filters of the subsystem for the job
		if (subsys != null) {
			
			// Get the filters for JES jobs from the subsystem
			Object[] filters = subsys.getChildren();
			
			for(int j=0;j<filters.length;j++){
				// If filter is instance of SystemFilterReference, expand it
				if(filters[j] instanceof SystemFilterReference){
					SystemFilterReference ref = (SystemFilterReference) filters[j];
					// Each filter is marked stale so that expanding it below fetches the current
					// job list rather than cached children.
					ref.markStale(true, true);
					SystemViewFilterReferenceAdapter adapter = null;
					
					adapter = (SystemViewFilterReferenceAdapter) Platform.getAdapterManager().getAdapter(ref, ISystemViewElementAdapter.class);
					
					// Expand the filter reference
					Object[] contents = adapter.getChildren(ref);
					
					if(contents != null){
						for(int k=0; k<contents.length; k++){
							// If the filter contains a JESJob, check if the job ID is equal to the given, if it is, return job
							if (contents[k] instanceof JESJob) {
								JESJob filterJob = (JESJob)contents[k];
								// Job IDs are compared case-insensitively, and the first match
								// across all filters wins.
								if (jobId.equalsIgnoreCase(filterJob.getJobID())) {
									return filterJob;
								}
							}
						}
					}
				}
			}
		}
		
		String msg = NLS.bind("JESJobUtil#getJESJob - No job was found for jobId {0}", jobId);
		// Log info about no job found in system
		LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		// Throw exception about no job found
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);		
	}
	
	/**
	 * Get the number of lines in the Spool Datasets for the JESJob.
	 * Typically the number of lines in JCL spool would be the same
	 * as JCL source file but for instream procedures there maybe
	 * some differences.
	 * The dd name maybe un-qualified (eg JCL) or it can also be
	 * prefixed by the step name (eg STEP01.JCL)
	 * @param job A JESJob object.
	 * @param ddName The dd name (with or without step name prefix).
	 * @return The total number of lines.
	 * @throws OperationFailedException if the dd name is not found in the job.
	 */
	private int getNumLinesInJESJobDataset(JESJob job, String ddName) throws OperationFailedException {
		
		// getDatasets throws rather than returning null or an empty array, so the null branch is
		// defensive.
		JESJobDataset[] datasets = getDatasets(job, ddName);

		int lineCount=0;
		
		if (datasets != null) {
			for (int i=0; i<datasets.length; i++) {
				JESJobDataset dataset = datasets[i];
				lineCount += (new Integer(dataset.getLineCount())).intValue();
			}
			return lineCount;
		} else {
			return lineCount;
		}
	}
	
	private JESJobDataset[] getDatasets(JESJob job, String ddName) throws OperationFailedException {
		Vector<JESJobDataset> v = new Vector<JESJobDataset>();
		
		String step, dd;
		// The name is split at the first '.' only, so "STEP01.SYS.OUT" becomes step "STEP01" and
		// dd "SYS.OUT". split always yields one or two parts, so the default case is not reached.
		String[] stepdd = ddName.split("\\.", 2);
		switch(stepdd.length) {
		case 1:
			step="";
			dd = stepdd[0];
			break;
		case 2:
			step = stepdd[0];
			dd = stepdd[1];
			break;
		default:
			step="";
			dd = "";
			break;
		}
		
		JESJobDataset[] datasets = job.getDatasets();
		
		if (datasets != null) {
			
			for (int i=0; i<datasets.length; i++) {
				JESJobDataset dataset = datasets[i];
				// With no step given, the DD name is matched in every step. All matches are kept,
				// in dataset order.
				if (dataset.getDDName().equalsIgnoreCase(dd) && (dataset.getStepName().equalsIgnoreCase(step) || step.isEmpty())) {
					v.add(dataset);
				}
			}
			
			if (v.size() > 0) {
				JESJobDataset[] matchedDataSets = new JESJobDataset[v.size()];
				v.copyInto(matchedDataSets);
				return matchedDataSets;
			}
			
		} //(if datasets != null)
		
		// Raised both when the job has no datasets and when none match, so callers never receive
		// an empty array.
		String msg = NLS.bind("JESJobUtil#getDataset - No dataset found for ddname {0} in job {1}", ddName, job.getJobID());
		// Log info about no dataset found
		LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		// Throw exception letting users know dataset was not found
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);
	}
	
	private int getNumLinesInJESJob(JESJob job) throws OperationFailedException {
		
		JESJobDataset[] datasets = job.getDatasets();
		int totallines = 0;
		if (datasets == null) {
			return 0;
		} else {
			for (int i=0; i<datasets.length; i++) {
				int linesindataset = new Integer(datasets[i].getLineCount());
				totallines += linesindataset;
			}
		}
		
		return totallines;

	}
	
	/**
	 * Converts a ddname to data set names.
	 * @param job the JES job object
	 * @param ddName The dd name (with or without step name prefix).
	 * @return The dataset names.
	 */
	private List<String> convertDDNameToDSNames(JESJob job, String ddName) throws OperationFailedException {
		
		// Throws before this point if no dataset matches. The result keeps the order of the job's
		// datasets.
		JESJobDataset[] datasets = getDatasets(job, ddName);
		
		List<String> dsNames = new Vector<String>();
		
		if (datasets != null) {		
			for (int i=0; i<datasets.length; i++) {
				JESJobDataset dataset = datasets[i];
				String dsName = dataset.getdsName();
				dsNames.add(dsName);
			}
		}
		
		if (dsNames.size()>0) {
			return dsNames;
		} else {
			
			String msg = NLS.bind("JESJobUtil#convertDDNameToDSName - Unable to convert from ddName to dsName for job {0}",job.getJobID());
			// Log info about failed conversion
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
			// Throw exception letting users know dataset was not converted properly
			throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436458);
		}
	}
	
	
	/**
	 * Obtain the job's return code.
	 * @param jobId the JES job identifier
	 * @return Return code.
	 * @throws OperationFailedException if the job id is invalid,
	 * if the job is purged just before this method is called
	 * or if job is yet to be completed and so a valid return
	 * code cannot be obtained.
	 */
	@Override
	public String getJobReturnCode(String jobId) throws OperationFailedException {
		// Ensure job is complete
		ensureJobComplete(jobId);
		
		JESJob job = getJESJob(jobId);
		// getJESJob throws rather than returning null, so the null return is not reached in
		// practice.
		if (job != null) return job.getReturnCode();
		
		return null;
	}
	
	/**
	 * Obtain the job's return information .
	 * Return information can be trusted only if job has completely executed.
	 * @param jobId the JES job identifier
	 * @return Return information.
	 * @throws OperationFailedException if the job id is invalid,
	 * if the job is purged just before this method is called.
	 */
	public String getJobReturnInfo(String jobId) throws OperationFailedException {
		// Ensure job is complete
		ensureJobComplete(jobId);
		
		JESJob job = getJESJob(jobId);
		if (job != null) return job.getReturnInfo();
		
		return null;
	}
	
	private void ensureJobComplete(String jobId) throws OperationFailedException{
		// Ensure job has completed
		if (!hasJobFinishedExecuting(jobId)) {
			String msg = NLS.bind("JESJobUtil#ensureJobComplete - Job {0} has not finished executing", jobId);
			// Log warning about job not finished
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
			// Throw warning exception
			throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436459); 
		}
	}

	/**
	 * Obtain the contents of all spool datasets for a job.
	 * All contents will be returned as a single string including
	 * the concatenated contents of all spool datasets.
	 * @return String containing the contents of the specified JES job.
	 * @param jobId the JES job identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or if the contents cannot be
	 * accessed or other unknown reason.
	 */
	@Override
	public String getContentString(String jobId) throws OperationFailedException {
		return getContentString(jobId, "ALL");
	}
	
	/**
	 * Obtain the contents of a spool dataset for a job.
	 * The spool dataset is specified as an identifier name (ie. JCL, LOG, SYSPRINT).
	 * @return A string containing the contents of the specified JES job spool dataset.
	 * @param jobId the JES job identifier
	 * @param ddName the DDname identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or the dd name is invalid or
	 * the conversion from dd name to ds name could not be
	 * done for some reason or the contents cannot be
	 * accessed or other unknown reason.
	 */
	@Override
	public String getContentString(String jobId, String ddName) throws OperationFailedException {
		return internalGetJobContentString(jobId,ddName);
	}

	/**
	 * Obtain an input stream containing the contents of the JES
	 * spool (data) for a given job.
	 * For each job step, there are multiple spool datasets.
	 * A single stream of all the contents of the spool datasets
	 * for all steps of the job is returned.
	 * @return An input stream containing the contents of the specified steps.
	 * @param jobId the JES job identifier
	 * @throws OperationFailedException
	 * if the job id is invalid or if the contents cannot be
	 * accessed or other unknown reason.
	 */
	@Override
	public InputStream getContents(String jobId) throws OperationFailedException {
		return getContents(jobId, "ALL");
	}

	/**
	 * Obtain an input stream containing the contents of a spool
	 * datasets for a jobs step. Each step can have multiple
	 * spool datasets. A single input stream is returned
	 * that is a merged (sequence input stream) of all the contents of
	 * the matching spool datasets of a given job.
	 * @return An input stream containing the contents of the
	 * specified spool datasets for the specified steps.
	 * @param jobId the JES job identifier
	 * @param stepnameDdname "ALL" for all spool datasets, or a name
	 * of the form JESMSGLG or qualified by step as STEP01.JESMSGLG.
	 * @throws OperationFailedException if the job id is invalid,
	 * or other unknown reason such as the contents cannot be
	 * accessed.
	 */
	@Override
	public InputStream getContents(String jobId, String stepnameDdname) throws OperationFailedException {
		return internalGetJobContent(jobId,stepnameDdname);
	}

	/**
	 * Purges a job specified by the job Id .
	 * @param jobID The JES job identifier.
	 * @return The result of the purge request.
	 */
	public String purge(String jobID) throws Exception {
		JESSubSystem jesSubsystem = getJMSubSystem(_system);
        // A null subsystem or connection causes a NullPointerException here.
        JMConnection jm = jesSubsystem.getJMConnection();
        return jm.purge(jobID);
	}

	/**
	 * Determines if a job is completed executing. The jobId for the job must exist on the remote system at the time of this call.
	 * @return boolean where true means the job execution is complete, and false means the job execution is not completed.
	 * @param jobId a String representing the jobId of the job
	 * @throws JESJobNotFoundException when the jobId does not exist on the remote system.
	 */
	@Override
	public boolean didJobExecutionComplete(String jobId) throws JESJobNotFoundException {				
		boolean done = false;
		ArrayList<String> results = new ArrayList<String>();
		
		IOSImage systemImage = _system;
		JESSubSystem jesSubsystem = null;
		if (systemImage != null) {
			jesSubsystem = getJMSubSystem(systemImage);
			if (jesSubsystem != null) {
				JMConnection jm = jesSubsystem.getJMConnection();
				if (jm != null) {
					try {
						// A failure here is logged and leaves results as the empty list created
						// above, which the not-found check below treats as no results.
						results = jm.getStatus(jobId);
					} catch(Exception e){
						LogUtil.log(IStatus.ERROR, NLS.bind("JESJobUtil#didJobExecutionComplete - Unable to obtain status for job {0}", jobId), JesapiPlugin.PLUGIN_ID, e);
					}
					
					boolean noResults = false;
					if (results == null || results.isEmpty()) {
						noResults = true;
					}
					else if (results.get(0).startsWith("123")) {
						noResults = true;
					} 
					
					if (noResults) {
						String msg = NLS.bind("JESJobUtil#didJobExecutionComplete - Specified job ''{0}'' is not found or has already been purged.", jobId);
						LogUtil.log(IStatus.ERROR, msg , JesapiPlugin.PLUGIN_ID);
						throw new JESJobNotFoundException(msg , "com.ibm.ftt.jes.util", 4, 268436461);
					}
					
					Iterator<?> i = results.iterator();
					while(i.hasNext()){
						String item = (String) i.next();
						if(item.startsWith("155")  ){
							if(item.startsWith("155-Return.Code=") ){
							
							  // Position 16 is just past the "155-Return.Code=" prefix. Characters
							  // 18 and 19 are read as two single-digit codes, so a line shorter
							  // than 20 characters throws StringIndexOutOfBoundsException out of
							  // this method.
							  String partone = item.substring(18,19);
							  String returnStatus ;
							  if ( partone.compareTo("8") == 0 ){
                                 returnStatus = "ABEND";
							  }
                              else if ( partone.compareTo("4") == 0 ){
                            	 returnStatus = "COMPLETION";
                              }
                              else returnStatus = "";
							  
							  String parttwo = item.substring(19,20);
							  String returnInfo ;
							  if (parttwo.compareTo("0")==0){
								  returnInfo = "NOINFO";
							  }
							  else if (parttwo.compareTo("1")==0){
								  returnInfo = "NORMAL";
							  }
							  else if (parttwo.compareTo("2")==0){
								  returnInfo = "CC";
							  }
							  else if (parttwo.compareTo("3")==0){
								  returnInfo = "JCLERROR";
							  }
							  else if (parttwo.compareTo("4")==0){
								  returnInfo = "CANCELLED";
							  }
							  else if (parttwo.compareTo("5")==0){
								  returnInfo = "ABENDed";
							  }
							  else if (parttwo.compareTo("6")==0){
								  returnInfo = "ConverterABENDed";
							  }
							  else if (parttwo.compareTo("7")==0){
								  returnInfo = "SECURITYERROR";
							  }
							  else if (parttwo.compareTo("8")==0){
								  returnInfo = "EOMFailure";
							  }
							  else {
								  returnInfo = "unknown";
							  }
							  
							  if (returnStatus != null && returnInfo !=null){
								// True when the status digit is "8" or "4", or the info digit is
								// "3" or "4". Any other combination falls through and the loop
								// keeps scanning later lines. For example "…=xx41" gives
								// COMPLETION and returns true, while "…=xx01" gives NOINFO with an
								// empty status and does not.
								if (returnStatus.equals("COMPLETION") || returnStatus.equals("ABEND") || returnInfo.equals("JCLERROR") || returnInfo.equals("CANCELLED") ){
									return true;
								  }
								}							
							}
						}
					}
				}
			}
		}
		// Reached when no system image, subsystem or connection is available, or when no
		// "155-Return.Code=" line qualifies. All of these report false rather than throwing.
		return done;
	}

}
