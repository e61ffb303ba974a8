/*
 * Holds the outcome of one job submission (a success flag, job ID, JCL file name, message and
 * target system) for the multi-job dialog, which reads it only through the getters. The
 * constructor stores the values and then reduces the file name to its bare base name, so
 * jclFilename must not be null.
 */
package com.ibm.ftt.jes.util.ui;

import com.ibm.ftt.resources.core.physical.IOSImage;

public class JobInfo {
	
    public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    private Boolean successful = true;
    private String jobId = ""; //$NON-NLS-1$
	private String jclFilename = ""; //$NON-NLS-1$
	private String message = ""; //$NON-NLS-1$
	private IOSImage fSystem = null;
	
	public JobInfo(Boolean successful, String jobId, String jclFilename, String message, IOSImage fSystem) {
		this.successful = successful;
		this.jobId = jobId;
		this.jclFilename = jclFilename;
		this.message = message;
		this.fSystem = fSystem;
		fixJCLFilename();
	}
	
	/* Strips the path and the extension from the filename */
	public void fixJCLFilename() {
		
		// Example: "/u/dev/build.jcl" gives lastIndex1 = 8 and lastIndex2 = 13, which yields
		// "build". With no slash, lastIndexOf returns -1 and the +1 makes the start 0. For
		// "dir.v1/job" the only dot is before the slash, so the branch below takes the whole tail,
		// "job".
		int lastIndex1 = jclFilename.lastIndexOf("/")+1; //$NON-NLS-1$
		int lastIndex2 = jclFilename.lastIndexOf("."); //$NON-NLS-1$
		//No extension after the last slash: keep the rest of the name
		if(lastIndex2 < lastIndex1) {
			lastIndex2 = jclFilename.length();
		}
		jclFilename = jclFilename.substring(lastIndex1, lastIndex2);
		
	}

	public Boolean getSuccessful() {
		return successful;
	}

	public String getJobId() {
		return jobId;
	}

	public String getJclFilename() {
		return jclFilename;
	}

	public String getMessage() {
		return message;
	}

	public IOSImage getfSystem() {
		return fSystem;
	}
	

}
