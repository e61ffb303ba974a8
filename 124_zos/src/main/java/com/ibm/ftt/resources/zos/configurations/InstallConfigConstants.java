package com.ibm.ftt.resources.zos.configurations;

/**
 * Shared constants for installation and remote configuration. Version ranges use "[" or "(" for an
 * inclusive or exclusive minimum, "]" or ")" for the maximum, and "," between the two bounds. For
 * example, "[9.0,9.5)" means 9.0 up to but excluding 9.5, which matches the inclusive flags kept
 * by InstallDefinition. The authentication codes 0 and 1 pair with the USERID and CERTIFICATE
 * property values, and USERID is the default. The default daemon port is held as the string "4035"
 * because property values are strings. Each install stage (validate, commit, restart) has a
 * Windows script ending in .bat and a Linux script with no extension.
 */
public interface InstallConfigConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	/** extension ID for the install configuration xml file*/
	public final static String INSTALL_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.install.configuration";
	
	/** extension ID for the response file configuration xml file */
	public final static String RESPONSE_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.install.response";
	
	/** folder name on remote system for the remote configuration file */
	public final static String REMOTE_CONFIG_FOLDER_NAME = "rdz/remoteconfig";
	
	/** file name on remote system for the remote configuration file */
	public final static String REMOTE_CONFIG_FILE_NAME = "remoteconfig.properties";

	/** log file extension */
	public final static String LOG_FILE_EXT = ".log";
	
	/** name of windows script file which runs install for validate stage*/
	public final static String SCRIPT_FILE_NAME_VALIDATE_WIN = "runinstallvalidation.bat";
	
	/** name of linux script file which runs install for validate stage*/
	public final static String SCRIPT_FILE_NAME_VALIDATE_LINUX = "runinstallvalidation";
	
	/** name of windows script file which runs install for commit stage */
	public final static String SCRIPT_FILE_NAME_WIN = "runinstallation.bat";
	
	/** name of linux script file which runs install for commit stage */
	public final static String SCRIPT_FILE_NAME_LINUX = "runinstallation";
	
	/** name of windows script file which runs install restart */
	public final static String SCRIPT_FILE_NAME_RESTART_WIN = "runrestart.bat";
	
	/** name of linux script file which runs install restart */
	public final static String SCRIPT_FILE_NAME_RESTART_LINUX = "runrestart";	
		
	/** HOST_NAME property - host name or IP address of remote system */
	public final static String PROPERTY_NAME_HOST_NAME = "HOST_NAME";
	
	/** CONNECTION_NAME property - name of the connection (alias) */
	public final static String PROPERTY_NAME_CONNECTION_NAME = "CONNECTION_NAME";
	
	/** DESCRIPTION property - additional description for the connection */
	public final static String PROPERTY_NAME_DESCRIPTION = "DESCRIPTION";
	
	/** DAEMON PORT property - port number of the daemon running on the remote server */
	public final static String PROPERTY_NAME_DAEMON_PORT = "DAEMON_PORT";
	
	/** AUTHENTICATION property - type of authentication method to use for connection */
	public final static String PROPERTY_NAME_AUTHENTICATION = "AUTHENTICATION";
	
	/** AUTHENTICATION: allowable value for userid authentication */
	public final static String PROPERTY_VALUE_USERID = "USERID";
	
	/** AUTHENTICATION: allowable value for certificate authentication */
	public final static String PROPERTY_VALUE_CERTIFICATE = "CERTIFICATE";
	
	/** AUTHENTICATION type code for userid authentication */
	public final static int AUTHENTICATION_TYPE_USERID = 0;
	
	/** AUTHENTICATION type code for certificate authentication */
	public final static int AUTHENTICATION_TYPE_CERTIFICATE = 1;
	
	/** DEFAULT AUTHENTICATION property value */
	public final static String PROPERTY_VALUE_DEFAULT_AUTHENTICATION = PROPERTY_VALUE_USERID;
	
	/** DEFAULT DAEMON PORT property value */
	public final static String PROPERTY_VALUE_DEFAULT_DAEMON_PORT = "4035";
	
	/** install configuration XML element: installConfig  */
	public final static String XML_ELEM_INSTALL_CONFIG = "installConfig";
	
	/** install configuration XML element: installedOffering  */
	public final static String XML_ELEM_INSTALLED_OFFERING = "installedOffering";
	
	/** install configuration XML attribute: id  */
	public final static String XML_ATTR_ID = "id";
	
	/** install configuration XML element: install  */
	public final static String XML_ELEM_INSTALL = "install";
	
	/** install configuration XML attribute: installedVersion */
	public final static String XML_ATTR_INSTALLED_VERSION = "installedVersion";
	
	/** install configuration XML attribute: forcedUpgradeVersion */
	public final static String XML_ATTR_FORCED_UPGRADED_VERSION = "forcedUpgradeVersion";
	
	/** install configuration XML attribute: responseFile  */
	public final static String XML_ATTR_RESPONSE_FILE = "responseFile";
	
	/** install configuration XML value: min inclusive delimiter  */
	public final static String XML_VALUE_MIN_INCLUSIVE = "[";
	
	/** install configuration XML value: max inclusive delimiter  */
	public final static String XML_VALUE_MAX_INCLUSIVE = "]";
	
	/** install configuration XML value: min exclusive delimiter  */
	public final static String XML_VALUE_MIN_EXCLUSIVE = "(";
	
	/** install configuration XML value: max exclusive delimiter  */
	public final static String XML_VALUE_MAX_EXCLUSIVE = ")";
	
	/** install configuration XML value: version delimiter  */
	public final static char XML_VALUE_VERSION_DELIMITER = ',';
}
