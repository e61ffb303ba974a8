/*
 * Collects what is needed to run a user-supplied preprocessor on one resource: the program's
 * location, a description, an argument string, an error-feedback setting and XML file name, an
 * output file, the resource and its location, the build directory and environment variables. It is
 * a passive holder, so each setter stores its argument unchanged and each getter returns it, or
 * null until it is set. Other code fills the object and reads it back, and no method here depends
 * on another or on call order.
 */
package com.ibm.ftt.local.builddescriptors.descriptions;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class UserPreprocDescription {
	
	
	 /**
	  * Every field starts null, and no setter validates or trims its input, so empty or null
	  * values pass through to readers as given.
	  */
	 private String preprocessorLocation;
	 private String preprocessorDescription;
	 private String preprocessorArguments;
	 /**
	  * Kept as text, not a boolean; this class does no conversion, so the values it accepts are
	  * settled by the code that reads it.
	  */
	 private String supportsErrorFeedback;	
	 private String errorFeedbackXMLFileName;
	 private String preprocessorOutputFile;
	 private IResource resourceToPreprocess;
	 private String[] systemEnvironmentVariables;
	 /**
	  * Unlike the raw Vectors in the other descriptions, this one is typed to String elements; it
	  * is stored by reference alongside the separate String array above.
	  */
	 private Vector<String> environmentVariables;
	 private String buildLocation;
	 private String resourceLocation;
    
    
	

	/**
	 * Constant text; no method in this class reads it.
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	public String getPreprocessorArguments() {
		return preprocessorArguments;
	}



	/**
	 * The whole argument string is stored as one value; it is not split into separate arguments
	 * here.
	 */
	public void setPreprocessorArguments(String arguments) {
		this.preprocessorArguments = arguments;
	}



	public String getErrorFeedbackXMLFileName() {
		return errorFeedbackXMLFileName;
	}



	public void setErrorFeedbackXMLFileName(String errorFeedbackXMLFileName) {
		this.errorFeedbackXMLFileName = errorFeedbackXMLFileName;
	}



	public IResource getResourceToPreprocess() {
		return resourceToPreprocess;
	}



	public void setResourceToPreprocess(IResource resourceToPreprocess) {
		this.resourceToPreprocess = resourceToPreprocess;
	}



	public String[] getSystemEnvironmentVariables() {
		return systemEnvironmentVariables;
	}



	public void setSystemEnvironmentVariables(String[] systemEnvironmentVariables) {
		this.systemEnvironmentVariables = systemEnvironmentVariables;
	}



	/**
	 * Returns the stored Vector itself, so edits made by a reader change what later readers see.
	 */
	public Vector<String> getEnvironmentVariables() {
		return environmentVariables;
	}



	public void setEnvironmentVariables(Vector<String> environmentVariables) {
		this.environmentVariables = environmentVariables;
	}



	public String getBuildLocation() {
		return buildLocation;
	}



	public void setBuildLocation(String buildLocation) {
		this.buildLocation = buildLocation;
	}



	public String getResourceLocation() {
		return resourceLocation;
	}



	public void setResourceLocation(String resourceLocation) {
		this.resourceLocation = resourceLocation;
	}



	public String getSupportsErrorFeedback() {
		return supportsErrorFeedback;
	}



	public void setSupportsErrorFeedback(String supportsErrorFeedback) {
		this.supportsErrorFeedback = supportsErrorFeedback;
	}



	public String getPreprocessorLocation() {
		return preprocessorLocation;
	}



	public void setPreprocessorLocation(String preprocessorLocation) {
		this.preprocessorLocation = preprocessorLocation;
	}



	public String getPreprocessorOutputFile() {
		return preprocessorOutputFile;
	}



	public void setPreprocessorOutputFile(String preprocessorOutputFile) {
		this.preprocessorOutputFile = preprocessorOutputFile;
	}



	public String getPreprocessorDescription() {
		return preprocessorDescription;
	}



	public void setPreprocessorDescription(String preprocessorDescription) {
		this.preprocessorDescription = preprocessorDescription;
	}

}
