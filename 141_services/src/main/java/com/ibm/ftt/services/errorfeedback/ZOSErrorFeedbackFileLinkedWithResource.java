package com.ibm.ftt.services.errorfeedback;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * ZOSErrorFeedbackFileLinkedWithResource is besically a wrapper of a errorFeedback XML file linking to the source file.
 * So combining with other errorFeedback file objects of the same step, we get the final file object that could be 
 * directly utilized by Error Feedback. 
 *
 */
public class ZOSErrorFeedbackFileLinkedWithResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Name of the XML file; null until set since no constructor assigns it.
	 */
	String errorFeedbackXMLFileName; // errorFeedback XML file name 
	IAbstractResource logicalFileCompiled = null; // the logical resource source file being compiled
	/**
	 * Set only when the XML came from a preprocess phase on a copy member or include file rather
	 * than from the compiled source.
	 */
	IAbstractResource logicalResourcePreprocessed = null; // the logical resource source file being preprocessed, either name of copymember or include file
	/**
	 * Physical counterpart of logicalFileCompiled; the two are set separately and nothing keeps
	 * them in step.
	 */
	IPhysicalResource physicalFileCompiled = null;
	/**
	 * Physical counterpart of logicalResourcePreprocessed; null for plain compile output.
	 */
	IPhysicalResource physicalResourcePreprocessed = null;
	public String getErrorFeedbackXMLFileName() {
		return errorFeedbackXMLFileName;
	}
	public void setErrorFeedbackXMLFileName(String errorFeedbackXMLFileName) {
		this.errorFeedbackXMLFileName = errorFeedbackXMLFileName;
	}
	public IAbstractResource getLogicalFileCompiled() {
		return logicalFileCompiled;
	}
	public void setLogicalFileCompiled(IAbstractResource logicalFileCompiled) {
		this.logicalFileCompiled = logicalFileCompiled;
	}
	public IPhysicalResource getPhysicalFileCompiled() {
		return physicalFileCompiled;
	}
	public void setPhysicalFileCompiled(IPhysicalResource physicalFileCompiled) {
		this.physicalFileCompiled = physicalFileCompiled;
	}
	public IAbstractResource getLogicalResourcePreprocessed() {
		return logicalResourcePreprocessed;
	}
	public void setLogicalResourcePreprocessed(
			IAbstractResource logicalResourcePreprocessed) {
		this.logicalResourcePreprocessed = logicalResourcePreprocessed;
	}
	public IPhysicalResource getPhysicalResourcePreprocessed() {
		return physicalResourcePreprocessed;
	}
	public void setPhysicalResourcePreprocessed(
			IPhysicalResource physicalResourcePreprocessed) {
		this.physicalResourcePreprocessed = physicalResourcePreprocessed;
	}


	
	

}
