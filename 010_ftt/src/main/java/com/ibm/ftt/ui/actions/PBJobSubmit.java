package com.ibm.ftt.ui.actions;

import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;

/**
 * Submits JCL files through a Job Monitor connection and keeps a job id to resource path map in
 * jobId.properties under the plugin state location. One instance holds the result of its last
 * submitLocal call in public fields.
 */
public class PBJobSubmit  {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	protected String jobRequestString = ""; //$NON-NLS-1$
	public String resultMsg = "";	 //$NON-NLS-1$


	/**
	 * Loaded from and written back to jobId.properties. Reads merge into this map and never clear
	 * it, so keys from earlier loads stay.
	 */
	public Properties props = new Properties();

	public String jobId = "";	 //$NON-NLS-1$
	/**
	 * Holds one of the RESULT_ constants after submitLocal. It stays 0 if the file does not exist
	 * or before any submission.
	 */
	public int resultCode = 0;

	public static final int RESULT_OK = 1;
	public static final int RESULT_JMNOTCONNECTED = 2;
	public static final int RESULT_JMEXCEPTION = 3;



	/**
	 * Returns the job id on success, "RESULT_JMNOTCONNECTED" or "RESULT_JMEXCEPTION" as marker
	 * strings, or the previous jobId if the file does not exist. Callers must check resultCode
	 * rather than the returned text.
	 */
	public String submitLocal(String fileName, String systemName) {

		Trace.trace(this, "com.ibm.ftt.resources.core",  //$NON-NLS-1$
				Trace.FINEST, "*** PBJobSubmit entering submitRemote() method ***"); //$NON-NLS-1$

		JMConnection c = null;

		String str = "";	 //$NON-NLS-1$

		try{
			IOSImage system = PBResourceUtils.findSystem(systemName, 2);
			// Fails fast before touching the file so the not-connected case is reported apart from
			// a missing file.
			if (!PBResourceMvsUtils.checkJMConnect(system)) {
				Trace.trace(this, "com.ibm.ftt.resources.core",  //$NON-NLS-1$
						Trace.FINEST, "*** Job Monitor Server not connected ***"); //$NON-NLS-1$
				resultCode = PBJobSubmit.RESULT_JMNOTCONNECTED;
				return "RESULT_JMNOTCONNECTED";
			}

			File file = new File(fileName);
			if (file.exists()) {
				c = PBResourceMvsUtils.getJMConnection(system);
				str = c.submit(file);

				// the job id is the text between "Job " and " accepted" in the first sentence of the reply

				int i = str.indexOf(".");

				// Cut at the first period so a later "Job ..." phrase in the reply is not matched.
				// For example "Job J0001 accepted. More text" becomes "Job J0001 accepted".
				if (i > -1) {
					str = str.substring(0, i);
				}

				int end = -1;
				int start = -1;

				if (str != null) {
					start = str.indexOf("Job ");	 //$NON-NLS-1$
					end = str.indexOf(" accepted");	 //$NON-NLS-1$
				}
				if (start > -1 && end > -1) {
					// The offset 4 skips "Job ", so "Job J0001 accepted" yields "J0001". If either
					// marker is missing, jobId keeps its earlier value.
					jobId = str.substring(start + 4, end);
				}

				Trace.trace(this, "com.ibm.ftt.resources.core",  //$NON-NLS-1$
						Trace.FINEST, "   JobId: " + jobId); //$NON-NLS-1$

				Object[] objects = new Object[1];
				objects[0] = system.getName();
				resultCode = PBJobSubmit.RESULT_OK;
			}
		} catch (JMException je){
			LogUtil.log(IStatus.ERROR, "*** JMException has occured in submitLocal() of PBJobSubmit ***"+je, "com.ibm.ftt.ui.actions",je); //$NON-NLS-1$ //$NON-NLS-2$
			resultCode = RESULT_JMEXCEPTION;
			resultMsg = je.getMessage();
			return "RESULT_JMEXCEPTION";
		}

		return jobId;
	}

	/**
	 * Returns the parsed job id, or "" if the file is missing or the reply has no id. Returns null
	 * only when no connection could be obtained. A JMException is logged, and parsing then runs on
	 * the empty reply, which yields "".
	 */
	public String submitGeneratedJCL(String fileName, IOSImage system) {
		// This local shadows the field, so this method never changes the instance's jobId.
		String jobId = "";	 //$NON-NLS-1$
		String jcl = "";	 //$NON-NLS-1$
		File file = new File(fileName);
		if (file.exists()) {
			JMConnection c = null;
			try {
				if(null != system){
					c = PBResourceMvsUtils.getJMConnection(system);
				}
				if (c == null)
					return null;
				jcl = c.submit(file);
			} catch (JMException e) {

				LogUtil.log(IStatus.ERROR, "JMException occured in PBJobSumit.submitGeneratedJCL", "com.ibm.ftt.ui.actions",e);
				e.printStackTrace();
			}

			// the job id is the text between "Job " and " accepted" in the first sentence of the reply

			int i = jcl.indexOf(".");

			if (i > -1) {
				jcl = jcl.substring(0, i);
			}

			int end = -1;
			int start = -1;
			if (jcl != null){
				start = jcl.indexOf("Job ");	//$NON-NLS-1$
				end = jcl.indexOf(" accepted");	//$NON-NLS-1$

			}
			if (start > -1 && end > -1) {
				jobId = jcl.substring(start + 4, end);
			}

			return jobId;
		}
		return jobId;
	}






	/**
	 * @param resource IResource
	 * @param systemName String
	 */
	public void submitLocal(IResource resource, String systemName) {

		String fileName = resource.getLocation().toString();


		// The overload sets resultCode and jobId as side effects, and the check below relies on
		// them.
		submitLocal(fileName,systemName);

		//  only store the job id in the property file if it was submitted, if disconnected from JM server, then not stored
		if(resultCode == PBJobSubmit.RESULT_OK)
			storeJobIdAndResourceLocation(jobId,resource);

	}

	/**
	 * Returns the resource location stored for the given job id.
	 * @param jobId
	 * @return the resource location, or null if none is stored
	 */

	public String getResourceLocationForJobID(String jobId) {
		// Reloads the file on every lookup so ids stored by other instances are seen.
		readPropertyFile();
		return props.getProperty(jobId);
	}




	/**
	 * Call this method to store the job id (key), resource location (value) in a property file
	 * in the plugin's state location.
	 */

	protected void storeJobIdAndResourceLocation(String jobId, IResource resource) {

		// The merge must come before the write. Otherwise the store would replace the file with
		// only this one entry.
		readPropertyFile();	// load in any existing job id and resource location values

		props.setProperty(jobId, resource.getFullPath().toString());

		writePropertyFile();


	}

	/*
	 * Method to read in a property file found in the pluggin's state location
	 * The file holds the job id and resource name so that we can get the resource
	 * associated with a job.
	 */
	private void readPropertyFile() {
		// Built with a backslash separator, so the file name is only right on Windows-style paths.
		// A missing file is logged and the map is left as it was.
		String location = ActionsPlugin.getDefault().getStateLocation().toString()+File.separator+"jobId.properties";

		File f;

		f = new File(location);


		try (FileInputStream in = new FileInputStream(f)) {

			// we found an existing file, so load it.
			props.load(in);

		} catch (FileNotFoundException fnf) {
			LogUtil.log(IStatus.ERROR,"File not found Exception reading jobid property file"+fnf,"com.ibm.ftt.ui.actions",fnf); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR,"IOException writing jobid property file"+ioe,"com.ibm.ftt.ui.actions",ioe); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private void writePropertyFile() {
		String location = ActionsPlugin.getDefault().getStateLocation().toString()+File.separator+"jobId.properties";


		File f;

		f = new File(location);


		try (FileOutputStream out = new FileOutputStream(f)) {

			// The whole map is rewritten each time, so concurrent writers can lose each other's
			// entries.
			props.store(out,"Properties of submitted jobs");

		} catch (FileNotFoundException fnf) {
			LogUtil.log(IStatus.ERROR,"File not found Exception writing jobid property file"+fnf,"com.ibm.ftt.ui.actions",fnf);
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR,"IOException writing jobid property file"+ioe,"com.ibm.ftt.ui.actions",ioe);
		}

	}

}
