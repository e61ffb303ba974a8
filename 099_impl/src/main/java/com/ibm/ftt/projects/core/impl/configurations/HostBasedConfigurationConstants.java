/*
 * Shared constants for host-based project configuration: the configuration file id, the file
 * extensions that the loaders in this package append to paths read from configuration XML, and a
 * character encoding name.
 */
package com.ibm.ftt.projects.core.impl.configurations;

/**
 * Host based configuration constants
 */
public interface HostBasedConfigurationConstants {
	 public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	 public static final String CONFIG_FILE_ID = "com.ibm.ftt.projects.configurations.HostBasedConfigurationFile"; 
	 public static final String PROJECT_INSTANCE_EXTENSION = "hbpin";
	 /**
	  * Appended after a dot to the PROJECT-DEF-PATH text of an instance file; "cfg/P" becomes
	  * "cfg/P.hbppd".
	  */
	 public static final String PROJECT_DEFINITION_EXTENSION = "hbppd";
	 /**
	  * Appended after a dot to each SUBPROJECT-FULL-PATH text of a project definition file.
	  */
	 public static final String SUBPROJECT_DEFINITION_EXTENSION = "hbpsd";
	 public static final String SUBPROJECT_PROPERTY_EXTENSION = "hbppr";
	 
	 public static final String HOST_BASED_CONFIG_ENCODING = "UTF-8";
}
