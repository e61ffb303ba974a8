package com.ibm.ftt.projects.local.builders.utils;

import org.eclipse.core.resources.IResource;

/**
 * An object that holds temporary information to link the compiled local file with the XML error feedback file name.
 *
 */
public class ZOSLocalXMLFileLinkedWithResource {
	final static public String COPY_RIGHT =
	   "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 " + //$NON-NLS-1$
	   "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Each field stays null until its setter is called; the getters do no checks.
	 */
	String  errorFeedbackXMLFileName = null;
	IResource localFileCompiled = null;
    /**
     * Kept apart from the compiled file, so the two may point to different resources.
     */
    IResource localFilePreprocessed = null;
    
	/**
	 * Get the XML error feedback file name
	 * @return
	 */
	public String getErrorFeedbackXMLFileName() {
		return errorFeedbackXMLFileName;
	}
	
	/**
	 * Set the XML error feedback file name
	 * @param errorFeedbackXMLFileName
	 */
	public void setErrorFeedbackXMLFileName(String errorFeedbackXMLFileName) {
		this.errorFeedbackXMLFileName = errorFeedbackXMLFileName;
	}
	
	/**
	 * Get the file object of the local file that is being compiled
	 * @return
	 */
	public IResource getLocalFileCompiled() {
		return localFileCompiled;
	}
	
	/**
	 * Set the file object of the local file that is being compiled
	 * @param localFileCompiled
	 */
	public void setLocalFileCompiled(IResource localFileCompiled) {
		this.localFileCompiled = localFileCompiled;
	}
	
	/**
	 * Returns null until setLocalFilePreprocessed is called.
	 */
	public IResource getLocalFilePreprocessed()
	{
		return localFilePreprocessed;
	}
	
	/**
	 * Records the local file produced by preprocessing.
	 */
	public void setLocalFilePreprocessed(IResource localFilePreprocessed)
	{
	    this.localFilePreprocessed = localFilePreprocessed;
	}

}
