/*
 * Holds one preprocessor's settings in memory and copies them to and from the InstanceHelper
 * property store. Setters and getters change only the in-memory fields. save writes all eight
 * fields, and load reads the same eight keys back. Each key is made from a base property name plus
 * this object's index, so setIndex should be called before save or load; otherwise the default
 * index of 0 is used.
 */
package com.ibm.ftt.properties.impl.local;

import com.ibm.ftt.properties.impl.InstanceHelper;

/**
 * This class is a wrapper class for a preprocessor
 */

public class Preprocessor {
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of " + //$NON-NLS-1$
	"IBM, 5724-T07, " + //$NON-NLS-1$
	"Copyright IBM Corporation 2009. All Rights Reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private boolean isActive;
	private String description;
	private String name;
	private String options;
	private String outputFile;
	private boolean supportsErrorFeedback;
	private String xmlLocation;
	private String environmentVariables;
	/**
	 * Slot number that keeps this preprocessor's property keys apart from those of other
	 * preprocessors in the same store; it stays 0 until setIndex is called.
	 */
	private int index;
	/**
	 * Store that load reads and save writes; the constructor does not check it, so with null both
	 * methods throw NullPointerException.
	 */
	private InstanceHelper helper;
	
	public Preprocessor(InstanceHelper helper){
		this.helper = helper;
	}
	
	public boolean isActive() {
		return this.isActive;
	}
	
	public void setActive(boolean value) {
		this.isActive = value;
	}	

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setOptions(String options) {
		this.options = options;
	}
	
	public String getOptions(){
		return this.options;
	}
	
	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}
	
	public String getOutputFile(){
		return this.outputFile;
	}
	
	public void setSupportsErrorFeedback(boolean supportsErrorFeedback) {
		this.supportsErrorFeedback = supportsErrorFeedback;
	}
	
	public boolean supportsErrorFeedback(){
		return this.supportsErrorFeedback;
	}
	
	public void setXmlLocation(String xmlLocation) {
		this.xmlLocation = xmlLocation;
	}
	
	public String getXmlLocation(){
		return this.xmlLocation;
	}
	
	public void setEnvironmentVariables(String environmentVariables) {
		this.environmentVariables = environmentVariables;
	}
	
	public String getEnvironmentVariables() {
		return this.environmentVariables;
	}
	
	/**
	 * Writes every field, null strings included, under keys for the current index. If the index
	 * changes after load, the values are written to the new slot and the old slot is left as it
	 * was.
	 */
	public void save() {
		helper.setBooleanValue(getPropertyName("LOCAL_PREPROCESSOR_IS_ACTIVE"), this.isActive); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_DESCRIPTION"), this.description); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_NAME"), this.name); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_OPTIONS"), this.options); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME"), this.outputFile); //$NON-NLS-1$
		helper.setBooleanValue(getPropertyName("LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK"), this.supportsErrorFeedback); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_XML_LOCATION"), this.xmlLocation); //$NON-NLS-1$
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES"), this.environmentVariables); //$NON-NLS-1$
	}
	
	/**
	 * Replaces every field with the stored value, so setter changes that were not saved are lost.
	 */
	public void load(){
		this.isActive = helper.getBooleanValue(getPropertyName("LOCAL_PREPROCESSOR_IS_ACTIVE")); //$NON-NLS-1$
		this.description = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_DESCRIPTION")); //$NON-NLS-1$
		this.name = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_NAME")); //$NON-NLS-1$
		this.options = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_OPTIONS")); //$NON-NLS-1$
		this.outputFile = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME")); //$NON-NLS-1$
		this.supportsErrorFeedback = helper.getBooleanValue(getPropertyName("LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK")); //$NON-NLS-1$
		this.xmlLocation = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_XML_LOCATION")); //$NON-NLS-1$
		this.environmentVariables = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES")); //$NON-NLS-1$
	}

	/**
	 * Changes which keys later save and load calls use; values already stored are not moved.
	 */
	public void setIndex(int value) {
		this.index = value;
	}

	/**
	 * save and load both build their keys here, so a field always maps to the same key for a given
	 * index.
	 */
	private String getPropertyName(String property){
		return Preprocessors.getPropertyName(property, index);
	}

}
