package com.ibm.ftt.configurations.file;

/**
 * This class corresponds to the extensionProperty tags in the configuration file extension point.
 * 
 *
 */
public class ConfigurationFileExtensionProperties  {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2014 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +	
		"Contract with Example Vendor.";
	
	private String classId;
	private String name;
	private String storeId;
	/**
	 * Holds the fileId property; getFileId and setFileId read and write this field.
	 */
	private String ConfigurationFileId;
	private String containerPath;
	private String localPath;
	private String fileMask;
	private String encoding;
	private String groupId;
	private String scope;
	private boolean exportEnabled;
	private boolean updateNotified;
	private boolean fileExportVisibility;
	
	/**
	 * Constructor
	 */
	public ConfigurationFileExtensionProperties() {
		super();
	}

	/**
	 * Returns the value of the classId property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The classId property.
	 */
	public String getClassId() {
		return classId;
	}
	
	/**
	 * Returns the value of the containerPath property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The containerPath property.
	 */
	public String getContainerPath() {
		return containerPath;
	}
	
	/**
	 * Returns the value of the encoding property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The encoding property.
	 */
	public String getEncoding() {
		return encoding;
	}
	
	/**
	 * Returns the value of the localPath property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The localPath property.
	 */
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * Returns the value of the fileId property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The fileId property.
	 */
	public String getFileId() {
		return ConfigurationFileId;
	}

	/**
	 * Returns the value of the fileMask property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The fileMask property.
	 */
	public String getFileMask() {
		return fileMask;
	}
	
	/**
	 * Returns the value of the name property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The name property.
	 */
	public String getDescription() {
		// The name property is exposed as the description.
		return name;
	}
	
	/**
	 * Returns the value of the groupId property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The groupId property.
	 */
	public String getGroupId() {
		return groupId;
	}
	
	/**
	 * Returns the value of the scope property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The scope property.
	 */
	public String getScope() {
		return scope;
	}
	
	/**
	 * Returns the value of the storeId property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The storeId property.
	 */
	public String getStoreId() {
		return storeId;
	}
		
	/**
	 * Returns the value of the exportEnabled property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The exportEnabled property value as a boolean value.
	 */
	public boolean isExportEnabled(){
		return exportEnabled;
	}

	/**
	 * Returns the value of the isFileExportVisibility property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The isFileExportVisibility property value as a boolean value.
	 */
	public boolean isFileExportVisibility() {
		return fileExportVisibility;
	}

	/**
	 * Returns the value of the isUpdateNotified property defined in the contribution to the configuration file extension point.
	 * 
	 * @return The isUpdateNotified property value as a boolean value.
	 */
	public boolean isUpdateNotified() {
		return updateNotified;
	}

	/**
	 * Sets the value of the classId property.
	 * 
	 * @param classId A string value representing the classId property.
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * Sets the value of the containerPath property.
	 * 
	 * @param containerPath A string value representing the containerPath property.
	 */
	public void setContainerPath(String containerPath) {
		this.containerPath = containerPath;
	}
	
	/**
	 * Sets the value of the name property.
	 * 
	 * @param name A string value representing the name property.
	 */
	public void setDescription(String name) {
		this.name = name;
	}
	
	/**
	 * Sets the value of the encoding property.
	 * 
	 * @param encoding A string value representing the encoding property.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	/**
	 * Sets the value of the exportEnabled property.
	 * 
	 * @param exportEnabled A boolean value representing the exportEnabled property.
	 */
	public void setExportEnabled(boolean exportEnabled) {
		this.exportEnabled = exportEnabled;
	}
	
	/**
	 * Sets the value of the updateNotified property.
	 * 
	 * @param updateNotified A boolean value representing the updateNotified property.
	 */
	public void setUpdateNotified(boolean updateNotified){
		this.updateNotified = updateNotified;
	}
	
	/**
	 * Sets the value of the storeId property.
	 * 
	 * @param storeId A string value representing the storeId property.
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * Sets the value of the fileExportVisibility property.
	 * 
	 * @param fileExportVisibility A boolean value representing the fileExportVisibility property.
	 */
	public void setFileExportVisibility(boolean fileExportVisibility) {
		this.fileExportVisibility = fileExportVisibility;
	}
	
	/**
	 * Sets the value of the fileId property.
	 * 
	 * @param fileId A string value representing the fileId property.
	 */
	public void setFileId(String fileId) {
		ConfigurationFileId= fileId;
	}
	
	/**
	 * Sets the value of the localPath property.
	 * 
	 * @param localPath A string value representing the localPath property.
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * Sets the value of the fileMask property.
	 * 
	 * @param fileMask A string value representing the fileMask property.
	 */
	public void setFileMask(String fileMask) {
		this.fileMask = fileMask;
	}

	/**
	 * Sets the value of the groupId property.
	 * 
	 * @param groupId A string value representing the groupId property
	 */
	public void setGropuId(String groupId) {
		// setGropuId is the only setter for groupId, so callers must use that spelling.
		this.groupId = groupId;
	}

	/**
	 * Sets the value of the scope property.
	 * 
	 * @param scope A string value representing the scope property.
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}
}
