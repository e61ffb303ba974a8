package com.ibm.ftt.services.build;

import java.util.Vector;

/**
 * This class has members and methods which are used to simplify the collection
 * of properties getter and setter operations which are specific to a single 
 * preprocessor.
 * 
 */
public class PreprocessorGroupOfProperties {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * All values start as null and are stored exactly as set. Flags such as error-feedback support
	 * and environment activity are kept as strings, so callers must agree on their textual form.
	 */
	String LocalPreprocessorName = null;
	String LocalPreprocessorDescription = null;
	String LocalPreprocessorArguments = null;
	String LocalPreprocessorOutputFileName = null;
	String LocalPreprocessorSupportsErrorFeedback = null;
	String LocalPreprocessorXMLFileLocation = null;
	/**
	 * An untyped vector, stored and returned by reference with no copy. Changes made by a caller
	 * through either the setter's argument or the getter's result affect this object.
	 */
	Vector LocalPreprocessorEnvironmentVariables = null;
	String LocalPreprocessorEnvironmentIsActive = null;

	/**
	 * @return the localPreprocessorName
	 */
	public String getLocalPreprocessorName() {
		return LocalPreprocessorName;
	}

	/**
	 * @param localPreprocessorName the localPreprocessorName to set
	 */
	public void setLocalPreprocessorName(String localPreprocessorName) {
		LocalPreprocessorName = localPreprocessorName;
	}

	/**
	 * @return the localPreprocessorDescription
	 */
	public String getLocalPreprocessorDescription() {
		return LocalPreprocessorDescription;
	}

	/**
	 * @param localPreprocessorDescription the localPreprocessorDescription to set
	 */
	public void setLocalPreprocessorDescription(String localPreprocessorDescription) {
		LocalPreprocessorDescription = localPreprocessorDescription;
	}

	/**
	 * @return the localPreprocessorArguments
	 */
	public String getLocalPreprocessorArguments() {
		return LocalPreprocessorArguments;
	}

	/**
	 * @param localPreprocessorArguments the localPreprocessorArguments to set
	 */
	public void setLocalPreprocessorArguments(String localPreprocessorArguments) {
		LocalPreprocessorArguments = localPreprocessorArguments;
	}

	/**
	 * @return the localPreprocessorOutputFileName
	 */
	public String getLocalPreprocessorOutputFileName() {
		return LocalPreprocessorOutputFileName;
	}

	/**
	 * @param localPreprocessorOutputFileName the localPreprocessorOutputFileName to set
	 */
	public void setLocalPreprocessorOutputFileName(String localPreprocessorOutputFileName) {
		LocalPreprocessorOutputFileName = localPreprocessorOutputFileName;
	}

	/**
	 * @return the localPreprocessorSupportsErrorFeedback
	 */
	public String getLocalPreprocessorSupportsErrorFeedback() {
		return LocalPreprocessorSupportsErrorFeedback;
	}

	/**
	 * @param localPreprocessorSupportsErrorFeedback the localPreprocessorSupportsErrorFeedback to set
	 */
	public void setLocalPreprocessorSupportsErrorFeedback(String localPreprocessorSupportsErrorFeedback) {
		// No parsing or validation is done on the value. An unexpected spelling is stored
		// unchanged.
		LocalPreprocessorSupportsErrorFeedback = localPreprocessorSupportsErrorFeedback;
	}

	/**
	 * @return the localPreprocessorXMLFileLocation
	 */
	public String getLocalPreprocessorXMLFileLocation() {
		return LocalPreprocessorXMLFileLocation;
	}

	/**
	 * @param localPreprocessorXMLFileLocation the localPreprocessorXMLFileLocation to set
	 */
	public void setLocalPreprocessorXMLFileLocation(String localPreprocessorXMLFileLocation) {
		LocalPreprocessorXMLFileLocation = localPreprocessorXMLFileLocation;
	}

	/**
	 * @return the localPreprocessorEnvironmentVariables
	 */
	public Vector getLocalPreprocessorEnvironmentVariables() {
		return LocalPreprocessorEnvironmentVariables;
	}

	/**
	 * @param localPreprocessorEnvironmentVariables the localPreprocessorEnvironmentVariables to set
	 */
	public void setLocalPreprocessorEnvironmentVariables(Vector localPreprocessorEnvironmentVariables) {
		// Passing null clears the variables; this class does not substitute an empty vector.
		LocalPreprocessorEnvironmentVariables = localPreprocessorEnvironmentVariables;
	}

	/**
	 * @return the localPreprocessorEnvironmentIsActive
	 */
	public String getLocalPreprocessorEnvironmentIsActive() {
		return LocalPreprocessorEnvironmentIsActive;
	}

	/**
	 * @param localPreprocessorEnvironmentIsActive the localPreprocessorEnvironmentIsActive to set
	 */
	public void setLocalPreprocessorEnvironmentIsActive(String localPreprocessorEnvironmentIsActive) {
		// As with the other fields, a null value means the property was never set.
		LocalPreprocessorEnvironmentIsActive = localPreprocessorEnvironmentIsActive;
	}

	
}
