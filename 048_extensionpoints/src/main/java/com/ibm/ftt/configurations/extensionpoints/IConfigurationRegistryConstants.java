/*
 * Names shared by the configuration registry: extension point ids within this plug-in, and the
 * element and attribute names read from contributions. ConfigurationClassRegistry implements this
 * interface so it can use them unqualified, and a changed value changes which contribution markup
 * is matched.
 */
package com.ibm.ftt.configurations.extensionpoints;

public interface IConfigurationRegistryConstants {
	static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2008, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	static final String CONFIGURATION_FILE_EXTENSIONID = "configurationFile";
	static final String CONFIGURATION_STORE_EXTENSIONID = "configurationStore";
	static final String CONFIGURATION_EXPORT_EXTENSIONID = "configurationExportWizardPage";
	static final String PREFERENCES_POSTPROCESS_EXTENSIONID = "eclipsePreferencesPostProcess";
	/**
	 * Holds the same string as ACCESS_CONTROL; the registry uses this one as the extension point
	 * id and that one as the attribute that names the provider id.
	 */
	static final String CONFIGURATION_ACCESS_CONTROL = "configurationAccessControl";
	
	static final String ACTION = "action";
	static final String ACCESSCONTROL = "accessControl";
	static final String CLASS = "class";
	static final String DESCRIPTION = "name";
	static final String STOREID = "StoreId";
	static final String CONTAINERPATH = "containerPath";
	static final String LOCALPATH = "localPath";
	static final String FILEMASK = "fileMask";
	static final String ENCODING = "encoding";
	static final String CONFIGURATION_FILEID = "configurationFileId";
	static final String GROUPID = "groupId";
	
	static final String SCOPE           = "scope";
	static final String EXPORT_ENABLED  = "exportEnabled";
	static final String UPDATE_NOTIFIED = "updateNotified";
	static final String ACCESS_CONTROL = "configurationAccessControl";
	
	static final String FORCE_STARTUP = "forceStartup";
	static final String FILE_EXPORT_VISIBILITY = "fileExportVisibility";

	final static String SCOPE_GLOBAL = "global";
	final static String PLUGIN_CLASS = "pluginClass";
	final static String KEY = "key";
	/**
	 * Joins pluginClass and key into one map key, such as a.B>fontSize; getPreferencesPostprocess
	 * splits on the same character for its fallback lookup.
	 */
	final static String KEY_CONNECTOR = ">";
}
