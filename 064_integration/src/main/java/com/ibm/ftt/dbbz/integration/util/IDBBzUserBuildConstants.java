/*
 * Shared constants that name the settings of a user build. The string keys are built by appending
 * a suffix to PREFIX; Eclipse QualifiedName forms of some keys serve as persistent property names,
 * and other fields hold default values. Each QualifiedName uses PREFIX without its trailing dot as
 * the qualifier and the full prefixed key as the local name. The string keys are compile-time
 * constants, so referring classes copy their values and must be recompiled if one changes, while
 * the QualifiedName objects are created when the interface is initialized.
 */
package com.ibm.ftt.dbbz.integration.util;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Fields declared here are implicitly public, static and final, and a class that implements the
 * interface can use them unqualified. Several constant names differ from their key suffix, such as
 * USER_BUILD_LAST_SELECTION with LAST_SELECTION and WORK_FOLDER_NAME with WORK_FOLDER, so match
 * keys by their string. Defaults such as DEFAULT_GROOVY_VERSION hold the $DBB_HOME token as
 * literal text, file extensions are given without a leading dot, and DEFAULT_EXTENSIONS_TOCHECK is
 * a single comma-and-space separated string. persistentPropertySegmentLength is 1999; cutting a
 * 5000-character value into pieces of that length gives three pieces: 1999, 1999 and 1002.
 */
public interface IDBBzUserBuildConstants {
	
	/**
	 * Changing the text of any key below changes the name under which its value is stored and
	 * read, so values saved under the old text are no longer found.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. " + //$NON-NLS-1$
             "2018 All rights reserved. " + //$NON-NLS-1$
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
			"by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * The prefix for this plug-in that is prepended to the names of persistent properties.
	 */
	public static final String PREFIX = "com.ibm.ftt.dbbz.integration."; //$NON-NLS-1$
	
	/**
	 * ZOS_CONNECTION
	 */
	public static final String ZOS_CONNECTION = PREFIX + "ZOS_CONNECTION"; //$NON-NLS-1$
	
	/**
	 * LOCAL_BUILD_SCRIPT
	 */
	public static final String LOCAL_BUILD_SCRIPT = PREFIX + "LOCAL_BUILD_SCRIPT";//$NON-NLS-1$
	
	/**
	 * REMOTE_BUILD_SCRIPT
	 */
	public static final String REMOTE_BUILD_SCRIPT = PREFIX + "REMOTE_BUILD_SCRIPT";//$NON-NLS-1$
	
	/**
	 * BUILD_SANDBOX
	 */
	public static final String BUILD_SANDBOX = PREFIX + "BUILD_SANDBOX";//$NON-NLS-1$
	
		/**
	 * RESOURCE_PREFIX
	 */
	public static final String RESOURCE_PREFIX = PREFIX + "RESOURCE_PREFIX";//$NON-NLS-1$
	
	/**
	 * TEAM_PREFIX
	 */
	public static final String TEAM_PREFIX = PREFIX + "TEAM_PREFIX";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_SELECTION_NUM_SEGMENTS
	 */
	public static final String USER_BUILD_LAST_SELECTION_NUM_SEGMENTS = PREFIX + "USER_BUILD_LAST_SELECTION_NUM_SEGMENTS";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_SELECTION
	 */
	public static final String USER_BUILD_LAST_SELECTION = PREFIX + "LAST_SELECTION";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_OVERWRITE
	 */
	public static final String USER_BUILD_LAST_OVERWRITE =  PREFIX + "LAST_OVERWRITE";//$NON-NLS-1$
	
	/**
	 * ADDITIONAL_PARAMS
	 */
	public static final String ADDITIONAL_PARAMS = PREFIX + "ADDITIONAL_PARAMS";//$NON-NLS-1$
	
	/**
	 * DBB_HOME
	 */
	public static final String DBB_HOME = PREFIX + "DBB_HOME";//$NON-NLS-1$
	
	/**
	 * GROOVY_VERSION
	 */
	public static final String GROOVY_VERSION = PREFIX + "GROOVY_VERSION";//$NON-NLS-1$
	
	/**
	 * GROOVY_PARAMETERS
	 */
	public static final String GROOVY_PARAMETERS = PREFIX + "GROOVY_PARAMETERS";//$NON-NLS-1$
	
	/**
	 * DBB_CLASSPATH
	 */
	public static final String DBB_CLASSPATH = PREFIX + "DBB_CLASSPATH";//$NON-NLS-1$
	
	/**
	 * DBB_SHOULD_DISPLAY_CLASSPATH
	 */
	public static final String DBB_SHOULD_DISPLAY_CLASSPATH = PREFIX + "DBB_SHOULD_DISPLAY_CLASSPATH";//$NON-NLS-1$
	
	/**
	 * DBB Classpath property group uniqueID
	 */
	public static final String DBB_PROPERTY_GROUP_CLASSPATH = PREFIX + "DBB_Property_Group_Classpath";//$NON-NLS-1$
	
	/**
	 * DBB_ERROR_FEEDBACK
	 */
	public static final String DBB_ERROR_FEEDBACK = PREFIX + "ERROR_FEEDBACK";//$NON-NLS-1$
	
	/**
	 * JAVA_PROPERTIES
	 */
	public static final String JAVA_PROPERTIES = PREFIX + "JAVA_PROPERTIES";//$NON-NLS-1$
	
	/**
	 * EXTENSIONS_TOFILTER_PENDINGCHANGES
	 */
	public static final String EXTENSIONS_TOFILTER_PENDINGCHANGES = PREFIX + "EXTENSIONS_TOFILTER_PENDINGCHANGES";//$NON-NLS-1$
	
	/**
	 * DATASET_MAPPING_LIST
	 */
	public static final String DATA_SET_MAPPING = PREFIX + "DATASET_MAPPING_LIST";//$NON-NLS-1$
	
	/**
	 * ENCODING_ATTRIBUTE_FILE
	 */
	public static final String ATTRIBUTE_FILE = PREFIX + "ENCODING_ATTRIBUTE_FILE";//$NON-NLS-1$
	
	/**
	 * LOG_FILE_EXTENSION
	 */
	public static final String LOG_FILE_EXTENSION = PREFIX + "LOG_FILE_EXTENSION";//$NON-NLS-1$
	
	/**
	 * WORK_FOLDER
	 */
	public static final String WORK_FOLDER_NAME = PREFIX + "WORK_FOLDER";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_TIMEOUT
	 */
	public static final String USER_BUILD_TIMEOUT = PREFIX + "USER_BUILD_TIMEOUT";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_ENCODING
	 */
	public static final String USER_BUILD_ENCODING = PREFIX + "USER_BUILD_ENCODING";//$NON-NLS-1$
	
	/**
	 * USER_BUILD_ISREMOTEENCODING
	 */
	public static final String USER_BUILD_ISREMOTEENCODING = PREFIX + "USER_BUILD_ISREMOTEENCODING";//$NON-NLS-1$
	
	/**
	 * COMMAND_TABLE
	 */
	public static final String COMMAND_TABLE = PREFIX + "COMMAND_TABLE";//$NON-NLS-1$
	
	/**
	 * IS_LOCAL_BUILD_SCRIPT
	 */
	public static final String IS_LOCAL_BUILD_SCRIPT = PREFIX + "IS_LOCAL_BUILD_SCRIPT";//$NON-NLS-1$
	
	
	/**
	 * ZOS_CONNECTION QualifiedName
	 */
	public static final QualifiedName ZOS_CONNECTION_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", ZOS_CONNECTION); //$NON-NLS-1$
	
	/**
	 * LOCAL_BUILD_SCRIPT QualifiedName
	 */
	public static final QualifiedName LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", LOCAL_BUILD_SCRIPT); //$NON-NLS-1$
	
	/**
	 * REMOTE_BUILD_SCRIPT QualifiedName
	 */
	public static final QualifiedName REMOTE_BUILD_SCRIPT_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", REMOTE_BUILD_SCRIPT); //$NON-NLS-1$
	
	/**
	 * BUILD_SANDBOX QualifiedName
	 */
	public static final QualifiedName BUILD_SANDBOX_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", BUILD_SANDBOX); //$NON-NLS-1$
	
		/**
	 * RESOURCE_PREFIX QualifiedName
	 */
	public static final QualifiedName RESOURCE_PREFIX_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", RESOURCE_PREFIX); //$NON-NLS-1$
	
	/**
	 * TEAM_PREFIX QualifiedName
	 */
	public static final QualifiedName TEAM_PREFIX_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", TEAM_PREFIX); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_SELECTION_NUM_SEGMENTS QualifiedName
	 */
	public static final QualifiedName USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_LAST_SELECTION_NUM_SEGMENTS); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_SELECTION QualifiedName
	 */
	public static final QualifiedName USER_BUILD_LAST_SELECTION_QNAME =  new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_LAST_SELECTION); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_LAST_OVERWRITE QualifiedName
	 */
	public static final QualifiedName USER_BUILD_OVERWRITE_PREFERENCES =new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_LAST_OVERWRITE); //$NON-NLS-1$
	
	/**
	 * WORK_FOLDER_NAME QualifiedName
	 */
	public static final QualifiedName WORK_FOLDER_NAME_PREFERENCE =new QualifiedName("com.ibm.ftt.dbbz.integration", WORK_FOLDER_NAME); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_TIMEOUT QualifiedName
	 */
	public static final QualifiedName USER_BUILD_TIMEOUT_PREFERENCES =new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_TIMEOUT); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_ENCODING QualifiedName
	 */
	public static final QualifiedName USER_BUILD_ENCODING_PREFERENCES = new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_ENCODING); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_ISREMOTEENCODING QualifiedName
	 */
	public static final QualifiedName USER_BUILD_ENCODING_ISREMOTE = new QualifiedName("com.ibm.ftt.dbbz.integration", USER_BUILD_ISREMOTEENCODING); //$NON-NLS-1$
	
	/**
	 * ADDITIONAL_PARAMS QualifiedName
	 */
	public static final QualifiedName ADDITIONAL_PARAMS_PREFERENCES =new QualifiedName("com.ibm.ftt.dbbz.integration", ADDITIONAL_PARAMS); //$NON-NLS-1$
	
	/**
	 * COMMAND_TABLE_QNAME
	 */
	public static final QualifiedName COMMAND_TABLE_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", COMMAND_TABLE); //$NON-NLS-1$
	
	/**
	 * IS_LOCAL_BUILD_SCRIPT_QNAME
	 */
	public static final QualifiedName IS_LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", IS_LOCAL_BUILD_SCRIPT); //$NON-NLS-1$
	
	/**
	 * GROOVY_PARMS_QNAME
	 */
	public static final QualifiedName GROOVY_PARMS_QNAME = new QualifiedName("com.ibm.ftt.dbbz.integration", GROOVY_PARAMETERS); //$NON-NLS-1$
	
	/**
	 * USER_BUILD_DEFAULT_SCRIPT
	 */
	public static final String USER_BUILD_DEFAULT_SCRIPT = "build.groovy";
	
	/**
	 * USER_BUILD_SCRIPT_EXTENSION
	 */
	public static final String USER_BUILD_SCRIPT_EXTENSION = "groovy";
	
	/**
	 * DEFAULT_EXTENSIONS_TOCHECK
	 */
	public static final String DEFAULT_EXTENSIONS_TOCHECK = "cpy, inc"; //$NON-NLS-1$
	
	/**
	 * DEFAULT_DBB_HOME
	 */
	public static final String DEFAULT_DBB_HOME = "$DBB_HOME"; //$NON-NLS-1$
	
	/**
	 * DEFAULT_GROOVY_VERSION
	 */
	public static final String DEFAULT_GROOVY_VERSION = "$DBB_HOME/bin/groovyz"; //$NON-NLS-1$
	
	/**
	 * DEFAULT_GROOVY_PARAMETERS
	 */
	public static final String DEFAULT_GROOVY_PARAMETERS = "";
	
	/**
	 * DEFAULT_DBB_CLASSPATH
	 */
	public static final String DEFAULT_DBB_CLASSPATH = "$DBB_HOME/lib/*"; //$NON-NLS-1$
	
	/**
	 * DEFAULT_JAVA_PROPERTIES
	 */
	public static final String DEFAULT_JAVA_PROPERTIES = ""; //$NON-NLS-1$
	
	/**
	 * DEFAULT_ATTRIBUTE_FILE
	 */
	public static final String DEFAULT_ATTRIBUTE_FILE = ".gitattributes";
	
	/**
	 * DEFAULT_LOG_FILE_EXTENSION
	 */
	public static final String DEFAULT_LOG_FILE_EXTENSION = "log";
	
	/**
	 * DEFAULT_WORK_FOLDER_NAME
	 */
	public static final String DEFAULT_WORK_FOLDER_NAME = "work";
	
	/**
	 * persistentPropertySegmentLength
	 */
	public static final int persistentPropertySegmentLength = 1999;
}
