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
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import java.io.ByteArrayOutputStream;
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
 * This class contains utility methods to interact with the JES subsystem.
 * It utilizes existing JES classes and interfaces contained within
 * com.ibm.ftt.resources.core.physical, com.ibm.ftt.resources.zos.zosphyiscal and
 * com.ibm.etools.zos.subsystem.jes plugins
 */

public class JesJobUtil implements IJESJobUtilExtension {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IOSImage _system = null;
	
	public boolean defaultLogging = true;

	/**
	 * public constructor
	 * 
	 * @param system
	 *            IOSImage - MVS image
	 */
	public JesJobUtil(IOSImage system) {
		super();
		_system = system;
	}

	@Override
	public boolean isConnected() {
		if (_system.isConnected()) {
			JESSubSystem jesSubSystem = getJMSubSystem(_system);
			if (jesSubSystem != null && jesSubSystem.isConnected()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Hints if the job has completed executing.
	 * @param jobID - String
	 * @return boolean
	 */
	@Override
	public boolean hasJobFinishedExecuting(String jobID){
		
		boolean complete = false;
		IOSImage system = _system;
		JESSubSystem subsys = null;
		
		if (system != null){
			// get the jes subsystem for the given system
			subsys = getJMSubSystem(system);
			if (subsys != null){
				complete = subsys.getJMConnection().isJobCompleted(jobID);
			}
		}
		return complete;
		
	}
	
	/**
	 * Checks whether the given syncKey refers to a job in the system.
	 * 
	 * @param syncKey String - job id
	 * @return true if the job was found
	 */
	public boolean ensureJobExistence(String syncKey)  {
		
		// if the given syncKey is empty or null then invalidate it
		if (syncKey == null || syncKey.trim().isEmpty()){
			return false;
		}
		
		// if the job is not found then invalidate the given syncKey
		JESJob job = null;
		// A failed lookup counts as absence. The non-logging form is used so a missing job is not
		// reported as an error.
		try {
			job = getJESJob(syncKey,false);
		} catch (OperationFailedException e) {
		}
		if (job == null){
			return false;
		}
		
		// synckey is good
		return true;
		
	}


	/**
	 * Gets the subsystem associated to the given system.
	 * 
	 * @param system
	 *            IOSImage - MVS image
	 * @return JESSubSystem
	 */
	private JESSubSystem getJMSubSystem(IOSImage system) {
		if(system == null) {
			return null;
		}
		JESSubSystem con = null;
		
		// The host alias is matched to the image name case-insensitively. The first JES subsystem
		// of the first matching host wins, and null means no host or no JES subsystem matched.
		IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHostsBySystemType(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"));
		
		for(int i=0; i < connections.length; i++) {
			if(connections[i].getAliasName().equalsIgnoreCase(system.getName())) {
				// find the JES subsystem of this connection
				ISubSystem[] subsystems = connections[i].getSubSystems();
				for (int j=0; j < subsystems.length; j++) {
					if (subsystems[j] instanceof JESSubSystem) {
						return (JESSubSystem) subsystems[j];
					}
				
				}
			}
		}
		return con;
	}

	/**
	 * Submits the given resource to the system for job execution.
	 * 
	 * @param resource
	 *            Object - the JCL as a String, an InputStreamReader, a File,
	 *            an org.eclipse.core.resources.IFile or a data set member.
	 * @return String - the job id, or null if none could be determined
	 * @throws Exception
	 *             if the system or JES subsystem is not connected or the submit fails
	 */
	@Override
	public String submit(Object resource) throws Exception {
		String returnCode = ""; //$NON-NLS-1$
		String returnId = ""; //$NON-NLS-1$
		String dsnName = ""; //$NON-NLS-1$

		JESSubSystem jesSubSystem = getJMSubSystem(_system);
		JMConnection jm = null;

		// The subsystem is looked up before this check, but it is only used after both connection
		// checks pass.
		if(_system.isConnected() == false) {
			throw new Exception("System is not connected");

		}
			

		if(jesSubSystem.isConnected() == false) {
			throw new Exception("JES Subsystem is not connected, please connect and retry the operation");
		} 
		
		jm = jesSubSystem.getJMConnection();


		if (resource instanceof IResource) {
			if (resource instanceof IFile) {
				IFile ifile = (IFile) resource;
				if(jm != null) {
					try {
						returnCode = jm.submit(ifile);
					} catch (JMException e) {
						throw new Exception(e);
					}
				}

			}
		} else if (resource instanceof String) {
			if(jm != null) {
				try {
					returnCode = jm.submit((String) resource);
				} catch (JMException e) {
					throw new Exception(e);
				}
			}
		} else if (resource instanceof InputStreamReader) {
			if(jm != null) {
				try {
					returnCode = jm.submit((InputStreamReader) resource);
				} catch (JMException e) {
					throw new Exception(e);
				}
			}
		} else if (resource instanceof java.io.File) {
			if(jm != null) {
				try {
					returnCode = jm.submit((java.io.File) resource);
				} catch (JMException e) {
					throw new Exception(e);
				}
			}
		} else {
			Object pRes;
			Boolean checkRes = false;
            if (resource instanceof IPhysicalResource){
            	pRes = resource;
            	checkRes = true;
            }
            else{
            	pRes = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
            	if (pRes != null)
            		checkRes = true;
            }
            
            // Only a data set member yields a name. Any other adaptable resource, or none at all,
            // submits with an empty dsnName.
            if (checkRes){
            	if (pRes instanceof IZOSDataSetMember) {
    				String memname = ((IZOSDataSetMember) pRes).getNameWithoutExtension();
    				String dsname  = ((IZOSDataSetMember) pRes).getDataset().getName();
    				dsnName = dsname + "(" + memname + ")";		 //$NON-NLS-1$ //$NON-NLS-2$
    			}
            }
			if(jm != null) {
				try {
					returnCode = jm.submitDs(dsnName);
				} catch (JMException e) {
					throw new Exception(e);
				}
			}
		}

		// Strip the stuff after the period out if it exists prior to lookup
		if ((returnCode != null) && !(returnCode.equals(""))) //$NON-NLS-1$
		{
			// Everything from the first period on is dropped before the job id is searched for. A
			// reply whose id text contains a period is therefore cut there.
			int index = returnCode.indexOf("."); //$NON-NLS-1$
			if (index > -1)
			{
				returnCode = returnCode.substring(0,index);
			}

			// The job id is the text between "Job " and " accepted"
			int j1 = returnCode.indexOf("Job "); //$NON-NLS-1$
			int j2 = returnCode.indexOf(" accepted"); //$NON-NLS-1$
			
			// The id is the text between "Job " (4 characters, hence j1+4) and " accepted". For
			// example "Job JOB01234 accepted" gives JOB01234. A reply without both markers returns
			// null.
			if ((j1> -1) && (j2 >-1)) {
				returnId = returnCode.substring(j1+4, j2 );
			}


		}


		if(returnId.trim().equals("")) { //$NON-NLS-1$
			return null;
		}
		return returnId;
	}


	/**
	 * @see IJESJobUtilExtension#submit(Object, IJESJobUtilCallback)
	 */
	@Override
	public String submit(Object resource, IJESJobUtilCallback callback) throws Exception {
		// Default 1 hour
		return submit(resource, callback, 3600);
	}

	/**
	 * @see IJESJobUtilExtension#submit(Object, IJESJobUtilCallback, int)
	 */
	@Override
	public String submit(Object resource, IJESJobUtilCallback callback, int timeout) throws Exception {
		// Submit
		String jobID = this.submit(resource);

		// Get jesJob object and spawn new thread to track callback
		JESJob jesJob = getJESJob(jobID);

		// Invoke callback for Job submitted
		callback.onJobSubmitted(jesJob);

		// Spawn thread to check for job completion and call callback handler
		new CallbackHandlerThread(this, callback, jesJob,timeout).start();

		return jobID;
	}

	/**
	 * Thread class to handle callbacks
	 */
	class CallbackHandlerThread extends Thread {

		JesJobUtil jesJobUtil = null;
		IJESJobUtilCallback callback = null;
		JESJob jesJob = null;
		int timeout;

		public CallbackHandlerThread(JesJobUtil jesJobUtil, IJESJobUtilCallback callback, JESJob jesJob, int timeout) {
			this.jesJobUtil = jesJobUtil;
			this.callback = callback;
			this.jesJob = jesJob;
			this.timeout = timeout;
		}

		@Override
		public void run() {
			// Counter counts one-second sleeps, so with the default timeout of 3600 the job gets
			// about an hour before the thread gives up. A negative timeout disables the limit and
			// the thread polls until the job finishes or an error occurs.
			int counter = 0;
			// Run forever but wait for the job to finish
			while (true) {
				// If there is a timeout specified....this needs to be honored
				if(timeout >= 0) {
					// The check is counter > timeout, so one more poll than the timeout value is
					// allowed. A timeout of 0 still polls once before failing.
					if(counter > timeout) {
						String msg = "The job " + jesJob.getJobID() + " has not finsihed executing after " + timeout + " seconds."
							+ "\nThe callback method is not run due to the timeout.";
						RuntimeException e = new RuntimeException(msg);

						if(defaultLogging) {
							LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, e);
						}
						
						// This exception ends the thread only. onJobComplete is never called and
						// the submitter is not told.
						throw e;

					}
				}
					
				try {
					if (jesJobUtil.hasJobFinishedExecuting(jesJob.getJobID()) == false) {
						// Sleep so we're not eating up CPU time
						Thread.sleep(1000);
						counter++;
					} else {
						// The job is fetched again because the object taken at submit time does
						// not carry the completion data the callback needs.
						jesJob = jesJobUtil.getJESJob(jesJob.getJobID());
						callback.onJobComplete(jesJob);
						break;
					}
				} catch (InterruptedException | OperationFailedException x) {
					String msg = "Encounter error when running callback method for job " + jesJob.getJobID();
					if(defaultLogging) {
						LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, x);
					}
					// The original cause is only logged, not chained, so with defaultLogging off
					// the reason is lost.
					throw new RuntimeException(msg);
				}
			}
		}
	}

	/**
	 * Returns the contents for the job id.
	 * If the ddname selected is ALL then the contents of all the datasets of the job are returned,
	 * otherwise the contents of the datasets matching the given [stepname.]ddname are returned,
	 * as a sequence inputstream.
	 * @param jobid String
	 * @param ddNameSelected String
	 * @return InputStream
	 */
	private InputStream internalGetJobContent(String jobid, String ddNameSelected) throws OperationFailedException {

		List<String> ddNames = null;
		
		// the job detail may take some time to become available, so the job is looked up once every second;
		// after the fourth failed attempt a final lookup is made which throws if the job is still not found
		JESJob job = null;
		// The loop ends either with a job or with an exception from the final getJESJob(jobid)
		// call. Each retry waits one second, so the wait before that final lookup is about four
		// seconds.
		int count = 0;
		while(job==null){
			try{
				job = getJESJob(jobid,false);
			}catch(Exception e){
				// consume the exception for the time being..
				try {
					Thread.sleep(1000); // sleep for 1 sec
				} catch (InterruptedException ee) {
				}
				count++;
				// try to obtain the job four times
				if (count >= 4){
					// last attempt, throws if the job is not found
					job = getJESJob(jobid);
				}
			}
		}
		
		// attempt to use the information provided to figure out exactly which dataset to return back.
		if (!(ddNameSelected.equalsIgnoreCase("ALL"))) //$NON-NLS-1$
		{ // search for just the given ddname
			ddNames = convertDDNameToDSNames(job, ddNameSelected);
		} else {
			// specify the fact that all dds should be returned back
			ddNames = new Vector<String>();
			ddNames.add(ddNameSelected);
		}


		// The emptiness test is on ddNameSelected, not on the list. An empty selection still
		// reaches convertDDNameToDSNames first, which throws when nothing matches.
		if(ddNames == null || ddNameSelected.isEmpty()){
			// dataset is not there
			return null;
		}

		Vector<InputStream> v = new Vector<InputStream>();
		for (int i = 0; i<ddNames.size(); i++){

			String eachDDName = ddNames.get(i); 
			try {
				JESSubSystem subsys = getJMSubSystem(_system);
				InputStream stream = null;
				if (subsys!= null){
					JMConnection jm = subsys.getJMConnection();
					if(jm != null) {
						// Integer.MAX_VALUE is passed as the line limit so each spool dataset is
						// read in full.
						stream = jm.getOutputSDS(jobid, eachDDName, Integer.MAX_VALUE);
						v.add(stream);
					}
				}
			} catch (Exception e) {
				String msg = NLS.bind("JESJobUtil#getJobContents - Unable to obtain contents of spool dataset(s) for job {0}",
										jobid);
				if(defaultLogging) {
					LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, e);
				}
				throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436457, e);
			}

		}
		Enumeration<InputStream> e = v.elements();
		// The streams are read one after another in dataset order. If no connection was available,
		// the vector is empty and the stream reports end of input at once.
		SequenceInputStream sis = new SequenceInputStream(e);
		return sis;
	}

	private String internalGetJobContentString(String jobAndDD, String ddNameSelected) throws OperationFailedException {
		
		
		InputStream in = internalGetJobContent(jobAndDD, ddNameSelected);

		// Read the data one block of 4K bytes at a time
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);

	    byte[] buffer = new byte[4096];
        try{
		    int numRead = in.read(buffer);
		    // The loop stops at the first read that returns 0 or -1, so the whole spool text is
		    // held in memory before decoding.
		    while (numRead > 0 ) {
		      out.write(buffer,0,numRead);
		      numRead = in.read(buffer);
		    }
	        in.close();
		    // The bytes are decoded as UTF-8. The input stream is closed only on the success path.
		    String outString = new String(out.toByteArray(), "UTF-8"); //$NON-NLS-1$
		    return outString;
        }catch(Exception e){
			String msg = NLS.bind("JESJobUtil#getJobContentString - Unable to obtain contents of spool dataset(s) for job {0}",
									jobAndDD);
			if(defaultLogging) {
				LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID, e);
			}
			throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436460, e);
		
        }
	}
	
	
	/**
	 * @throws OperationFailedException 
	 * @see IJESJobUtilExtension#getJobContents(String)
	 */
	@Override
	public InputStream getJobContents(String jobAndDD) throws OperationFailedException {
		return getJobContents(jobAndDD, "ALL");
	}

	/**
	 * @see IJESJobUtilExtension#getJobContents(String, String)
	 */
	@Override
	public InputStream getJobContents(String jobAndDD, String ddNameSelected) throws OperationFailedException {
	   return internalGetJobContent(jobAndDD, ddNameSelected);

	}


	/**
	 * @see IJESJobUtilExtension#getJobDDNames(String)
	 */
	@Override
	public List<String> getJobDDNames(String jobAndDD) throws OperationFailedException {
	    // check for job completion
		ensureJobComplete(jobAndDD);
		List<String> ddNames = new Vector<String>();
		JESJob jesJob = (getJESJob(jobAndDD));
		JESJobDataset[] datasets = jesJob.getDatasets();
		if (datasets != null){
			for (int i =0; i< datasets.length;i++){
				String ddname = datasets[i].getDDName();
				// Datasets without a dd name are left out. Names come back as step.dd when a step
				// name exists, matching the form getDatasets accepts.
				if(ddname.isEmpty()) {
					continue;
				}
				String stepname = datasets[i].getStepName();
				if(stepname.isEmpty() == false) {
					ddNames.add(new StringBuilder(stepname).append(".").append(ddname).toString()); //$NON-NLS-1$
				}
				else {
					ddNames.add(ddname);
				}
			}
	 		return ddNames;
		}else{
			// no datasets were found
			return ddNames;
		}
	}


	/**
	 * Gets the JESJob associated to the given job id.
	 * 
	 * @param jobAndDD
	 *            the job id
	 * @return JESJob 
	 * @throws OperationFailedException
	 *             if no job was found
	 */
	public JESJob getJESJob(String jobAndDD) throws OperationFailedException {
		return getJESJob(jobAndDD, true);
	}

	
	/**
	 * Gets the JESJob associated to the given job id.
	 * 
	 * @param jobID
	 *            the job id
	 * @param logMessage
	 *            whether a failure is logged
	 * @return JESJob 
	 * @throws OperationFailedException
	 *             if no job was found
	 */
	private JESJob getJESJob(String jobID, boolean logMessage) throws OperationFailedException {
		JESSubSystem jesSubsystem = getJMSubSystem(_system);
		if (jesSubsystem !=null){
			JMConnection jm = jesSubsystem.getJMConnection();
			
			JmonProtocol jmonProtocol = null;
			if(jm != null) {
				 jmonProtocol = jm.getProtocolLevel();
			}
			
			//Determine whether any "new protocols" are supported
			if(jmonProtocol == null || jmonProtocol.isEarlierThan(IJESMinerConstants.retrieveJobSupportedProtocol)) {
				return getCachedJESJob(jobID);
			}

			// Build a job filter string selecting the job id
			String jobFilterString =  "*;*;*;*;*;"+jobID; //$NON-NLS-1$
			JESJob[] jobArray = null;
			try {
				jobArray = jesSubsystem.getJobs(jobFilterString);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Interrupted or failed queries leave jobArray null and fall through to the not-found
			// exception.
			if (jobArray!=null && jobArray.length>0)
				return jobArray[0];
		}
		
		String msg = NLS.bind("JESJobUtil#getJESJob - No job was found for jobId {0}", jobID);
		if(defaultLogging && logMessage) {
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		}
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);
	}


	/**
	 * Gets the JESJob associated to the given job id from the jobs
	 * listed under the JES subsystem's filters. Used when the connection's
	 * protocol level does not support retrieving a job directly.
	 * 
	 * @param jobID
	 *            the job id
	 * @return JESJob
	 * @throws OperationFailedException
	 *             if no job was found
	 */
	private JESJob getCachedJESJob(String jobID) throws OperationFailedException {
		JESSubSystem jesSubsystem = getJMSubSystem(_system);
		if (jesSubsystem!=null){
								
			Object[] filters = jesSubsystem.getChildren();
			
			for (int j = 0; j < filters.length; j++) {
				if(filters[j] instanceof SystemFilterReference) {
					SystemFilterReference ref = (SystemFilterReference) filters[j];
					// Each filter is marked stale so its children are fetched again from the host,
					// rather than taken from a possibly outdated list.
					ref.markStale(true, true);
					
					SystemViewFilterReferenceAdapter adapter = null;
					adapter = (SystemViewFilterReferenceAdapter) Platform.getAdapterManager()
					            .getAdapter(ref, ISystemViewElementAdapter.class);
					Object[] contents = adapter.getChildren(ref);
					if (contents != null) {			
						for (int k=0; k< contents.length; k++){
							if (contents[k] instanceof JESJob) {
								JESJob filterJob = (JESJob) contents[k];
								// match the job with the given job id
								if (jobID.equalsIgnoreCase(filterJob.getJobID())) {
									return filterJob;
								}
							}
						}
					}
				}
			}
		}
		
		String msg = NLS.bind("JESJobUtil#getJESJob - No job was found for jobId {0}", jobID);
		if(defaultLogging) {
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		}
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);
	}

	private int getNumLinesInJESJobDataset(JESJob job, String ddName) throws OperationFailedException {

		JESJobDataset[] datasets = getDatasets(job, ddName);
        int lineCount = 0;
        if (datasets != null) {
            for (int i = 0; i < datasets.length; i++) {
                JESJobDataset dataset = datasets[i];
                lineCount = lineCount
                        + (new Integer(dataset.getLineCount())).intValue();
            }
            return lineCount;
        } else {
            return lineCount;
        }
	}

	/**
	 * Get the datasets for the given [stepname.]ddName from the given job.
	 * The concatenated datasets are returned as a single object array.
	 * @param job JESJob 
	 * @param ddName
	 * @return JesJobDataset[] dataset array
	 */
	private JESJobDataset[] getDatasets(JESJob job, String ddName) throws OperationFailedException {

		Vector<JESJobDataset> v = new Vector<JESJobDataset>();
		String step = ""; //$NON-NLS-1$
		String dd = ""; //$NON-NLS-1$
		// The name is split at the first period only. For example "STEP1.SYSPRINT" gives step
		// STEP1 and dd SYSPRINT, while "SYSPRINT" alone matches that dd in every step.
		String[] stepdd = ddName.split("\\.",2); //$NON-NLS-1$
		switch (stepdd.length) {
		case 1:
			dd = stepdd[0];
			break;
		case 2:
			step = stepdd[0];
			dd = stepdd[1];
			break;
		}
		JESJobDataset[] datasets = job.getDatasets();
		if (datasets != null) {
			for (int i = 0; i < datasets.length; i++) {
				JESJobDataset dataset = datasets[i];
				// A step name of "" in the dd name acts as a wildcard, so one dd name can match
				// concatenated datasets from several steps.
				if (dataset.getDDName().equalsIgnoreCase(dd) && (dataset.getStepName().equalsIgnoreCase(step) || step.isEmpty()))
					v.add(dataset);
			}
			if (v.size() > 0) {
				JESJobDataset[] matchedDataSets = new JESJobDataset[v.size()];
				v.copyInto(matchedDataSets);
				return matchedDataSets;
			}
		}

		// Reaching here means no dataset matched, so callers never receive an empty array.
		String msg = NLS.bind("JESJobUtil#getDataset - No dataset found for ddname {0} in job {1}",
								ddName, job.getJobID());
		if(defaultLogging) {
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		}
		
		// Throw exception to signify no datasets
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436456);
	}

	private int getNumLinesInJESJob(JESJob job) throws OperationFailedException {

		JESJobDataset[] datasets = job.getDatasets();
		int totallines = 0;
		if (datasets == null) {
			return 0;
		}
		for (int i = 0; i < datasets.length; i++) {
			int linesindataset = (new Integer(datasets[i].getLineCount())).intValue();
			totallines += linesindataset;
		}
		return totallines;
	}


	/**
	 * Get the dataset names for the given [stepname.]ddName from the given job.
	 * @param job JESJob 
	 * @param ddName
	 * @return List<String> dsnames
	 */
	private List<String> convertDDNameToDSNames(JESJob job, String ddName) throws OperationFailedException {
		JESJobDataset[] datasets = getDatasets(job, ddName);
		List<String> dsNames = new Vector<String>();
		if (datasets != null){
			for (int i =0; i< datasets.length;i++){
				JESJobDataset dataset = datasets[i];
				String dsName = dataset.getdsName();
				dsNames.add(dsName);
			}
		}

		if (dsNames.size()>0){
			return dsNames;
		}
		String msg = NLS.bind("JESJobUtil#convertDDNameToDSName - Unable to convert from ddName to dsName for job {0}",
								job.getJobID());
		if(defaultLogging) {
			LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
		}
		throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436458);
	}


	/**
	 * @see IJESJobUtilExtension#getJobReturnCode(String)
	 */
	@Override
	public String getJobReturnCode(String jobAndDD) throws OperationFailedException {
		// ensure the job has completed execution
		ensureJobComplete(jobAndDD);
		JESJob job = getJESJob(jobAndDD);
		if(job!=null)
			return job.getReturnCode();
		
		return null;
	}



	public String getJobReturnInfo(String jobAndDD) throws OperationFailedException {
		// ensure the job has completed execution
		ensureJobComplete(jobAndDD);
		JESJob job = getJESJob(jobAndDD);
		if(job!=null)
			return job.getReturnInfo();
		
		return null;
	}
	
	
	
	
	/**
	 * Checks if the job has finished executing and throws an exception if it has not.
	 * @param jobID - {@link String}
	 *@throws OperationFailedException - with message: job has not finished executing
	 */
	private void ensureJobComplete(String jobID) throws OperationFailedException {
		
		if (!hasJobFinishedExecuting(jobID)){
			String msg = NLS.bind("JESJobUtil#ensureJobComplete - Job {0} has not finished executing",
									jobID);
			if(defaultLogging) {
				LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
			}
			throw new OperationFailedException(msg, "com.ibm.ftt.jes.util", 268436459);
		}
	}

	
	/**
	 * 
	 * @see IJESJobUtilExtension#getContentString(String, String)
	 */
	@Override
	public String getContentString(String jobIDAndReq,
			String requestedSection) throws OperationFailedException {
		return internalGetJobContentString(jobIDAndReq, requestedSection);
	}

	/**
	 * 
	 * @see IJESJobUtilExtension#getContentString(String)
	 */
	@Override
	public String getContentString(String jobIDAndReq)
			throws OperationFailedException {
		return getContentString(jobIDAndReq, "ALL");
	}

	/**
	 * 
	 * @see IJESJobUtilExtension#getContents(String, String)
	 */
	@Override
	public InputStream getContents(String jobIDAndReq, String stepnameDdname)
			throws OperationFailedException {
		return internalGetJobContent(jobIDAndReq, stepnameDdname);
		
	}

	/**
	 * 
	 * @see IJESJobUtilExtension#getContents(String)
	 */
	@Override
	public InputStream getContents(String jobIDAndReq)
			throws OperationFailedException {
		return getContents(jobIDAndReq, "ALL");
	}


	@Override
	public boolean didJobExecutionComplete(String jobID)
			throws JESJobNotFoundException {

		String msg = NLS.bind("JESJobUtil#didJobExecutionComplete - Specified job ''{0}'' is not found or has already been purged.", jobID);
		// check for valid job id
		if (jobID == null || jobID.trim().isEmpty()){
			if(defaultLogging) {
				LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
			}
			throw new JESJobNotFoundException(msg, "com.ibm.ftt.jes.util", IStatus.ERROR, 268436461);
		}

		// False is returned, not thrown, when the system, subsystem or connection is missing, so
		// callers cannot tell a missing connection from a job still running.
		boolean done = false; 
		ArrayList<String> results = new ArrayList<String>();
		IOSImage system = _system;
		JESSubSystem jesSubsystem = null;

		if (system != null){
			jesSubsystem = getJMSubSystem(system);
			if (jesSubsystem != null){
				JMConnection jm = jesSubsystem.getJMConnection();
				if(jm != null) {


					try { 
						results = jm.getStatus(jobID);
						
					} catch (Exception e) { 
						
					}
					
					// A null or empty status list, or a first entry starting with "123", is
					// treated as a job that is not found. A failed getStatus call also lands here,
					// because its exception is swallowed and results keeps the empty list it
					// started with.
					if (results == null || results.isEmpty() || results.get(0).startsWith("123")) //$NON-NLS-1$
					{
						if(defaultLogging) {
							LogUtil.log(IStatus.ERROR, msg, JesapiPlugin.PLUGIN_ID);
						}
						throw new JESJobNotFoundException(msg, "com.ibm.ftt.jes.util", IStatus.ERROR, 268436461);
					}
					else
					{
						// parse the return code
						Iterator<?> i = results.iterator();
						String returnStatus;
						String returnInfo;
						while(i.hasNext()){
							String item = (String)i.next();
							// The prefix "155-Return.Code=" is 16 characters long, so index 18 is
							// the third character after it and index 19 the fourth; the two
							// characters right after the prefix are never read here.
							if (item.startsWith("155-Return.Code=")){ //$NON-NLS-1$

								//<155rc1><rc2><rc3><rc4>
								//Two-character return code completion type
								// 40-byte text that provides the return information. 
								String partone = item.substring(18,19); 
								if(partone.compareTo("8")==0){//$NON-NLS-1$

									returnStatus = "ABEND";  //$NON-NLS-1$

								}else if(partone.compareTo("4")==0){//$NON-NLS-1$

									returnStatus = "COMPLETION";  //$NON-NLS-1$

								}else{

									returnStatus = "";  //$NON-NLS-1$

								}
								String parttwo = item.substring(19,20);

								if(parttwo.compareTo("0")==0){ //$NON-NLS-1$

									// 40 Type codes with NOINFO
									// NOINFO means:  No information was available on this
									// completion type.   
									returnInfo = "NOINFO"; //$NON-NLS-1$

								}else if(parttwo.compareTo("1")==0){ //$NON-NLS-1$

									// 40 Type codes with NORMAL
									// NORMAL means:     Job completed with the condition code provided.

									returnInfo = "NORMAL"; //$NON-NLS-1$

								}else if(parttwo.compareTo("2")==0){ //$NON-NLS-1$

									// 40 Type codes with CC
									//CC means:          The job completed with a condition code, but
									//                   the condition code is not available. This field
									//                   is reserved for those operating systems in which
									//                   the completion message is returned before the
									//                   condition code is known to the subsystem.   

									returnInfo = "CC";   //$NON-NLS-1$   

								}else if(parttwo.compareTo("3")==0){  //$NON-NLS-1$

									// 40 Type codes with JCLERROR
									//JCLERROR means:    The job encountered a JCL error requiring
									//                   termination. The JES2 or JES3 syntax component
									//                   returned an error to the subsystem JCL scan
									//                   routine, and as a result the completion message
									//                   was sent.   

									returnInfo = "JCLERROR";   //$NON-NLS-1$

								}else if(parttwo.compareTo("4")==0){  //$NON-NLS-1$

									// 40 Type codes with CANCELLED
									//CANCELLED means:   The job was cancelled by the subsystem, JES, or a
									//                   user with the appropriate authority
									returnInfo = "CANCELLED";   //$NON-NLS-1$

								}else if(parttwo.compareTo("5")==0){                 

									// 40 Type codes with ABENDed
									//ABENDed means:     The job ended as a result of an ABEND. If an
									//                   operating system provides both a system completion
									//                   code and a user completion code, the user
									//                   completion code is returned.
									returnInfo = "ABENDed";   //$NON-NLS-1$

								}else if(parttwo.compareTo("6")==0){ 

									// 40 Type codes with ConverterABENDed
									//ConverterABENDed means:    The job was not completed due to an ABEND in
									//                           the converter. This value applies only to
									//                           JES2 systems.
									returnInfo = "ConverterABENDed";  //$NON-NLS-1$	

								}else if(parttwo.compareTo("7")==0){ 

									// 40 Type codes with SECURITYERROR
									//SECURITYERROR means:     The job was not executed because of a security
									//                           error such as incorrect passwords or logon
									//                           violations. 
									returnInfo = "SECURITYERROR";   //$NON-NLS-1$

								}else if(parttwo.compareTo("8")==0){ 

									// 40 Type codes with EOMFAILURE
									//EOMFAILURE means:  End-of-Memory failed for the job. Not all
									//                   operating systems return EOMFAILURE.   

									returnInfo = "EOMFailure";  //$NON-NLS-1$	
								}else //can't handle 	
								{
									returnInfo = "unknown";  //$NON-NLS-1$		
								}

								// Only a COMPLETION or ABEND completion type, or a JCLERROR or
								// CANCELLED info code, counts as finished. Any other status line
								// leaves the loop running, and the method returns false if no line
								// matches.
								if(returnStatus != null &&
										returnInfo != null &&  (
												returnStatus.equals("COMPLETION") ||  //$NON-NLS-1$
												returnStatus.equals("ABEND") || //$NON-NLS-1$
												returnInfo.equals("JCLERROR") || //$NON-NLS-1$
												returnInfo.equals("CANCELLED") )) //$NON-NLS-1$
								{
									return true;  
								}
							}

						}
						return done;
					}
				}
			}
		}
		return done;

	}
	public String purge(String sDeletePattern) throws Exception {
		JESSubSystem jesSubSystem = getJMSubSystem(_system);
		// No connection check is made here, unlike submit.
		JMConnection jm = jesSubSystem.getJMConnection();
		return jm.purge(sDeletePattern);
	
	}

}
