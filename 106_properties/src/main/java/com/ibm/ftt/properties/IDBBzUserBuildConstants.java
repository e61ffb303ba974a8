/*
 * Holds the keys and default values for the user build settings, so that code reading and writing
 * those settings agrees on exact spellings. Most keys are PREFIX followed by a suffix. Each
 * QualifiedName pairs such a full key string, as its local name, with PLUGIN_ID as its qualifier.
 * This is the form Eclipse uses for resource persistent properties. A later block repeats many
 * keys for zAPP, with ZAPP_ placed right after PREFIX, so zAPP values are kept apart from the
 * plain ones. There is no logic here: every member is a constant fixed when the interface is
 * initialized.
 */
package com.ibm.ftt.properties;

import org.eclipse.core.runtime.QualifiedName;

/**
 * This interface defines constants to be used with the user build properties.
 */
public interface IDBBzUserBuildConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * PREFIX repeats this id with a trailing dot instead of being derived from it, so changing one
	 * without the other leaves the key strings no longer starting with the qualifier.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.dbbz.integration"; //$NON-NLS-1$
	public static final String PREFIX = "com.ibm.ftt.dbbz.integration."; //$NON-NLS-1$
	
	/**
	 * The stored key is the string value, not the constant name. A constant can be renamed freely,
	 * but changing its suffix means a value saved under the old key is no longer found through
	 * this one.
	 */
	public static final String ZOS_CONNECTION = PREFIX + "ZOS_CONNECTION"; //$NON-NLS-1$
	public static final String LOCAL_BUILD_SCRIPT = PREFIX + "LOCAL_BUILD_SCRIPT"; //$NON-NLS-1$
	/**
	 * Marking the key deprecated keeps existing code compiling and leaves the key text unchanged,
	 * while new uses draw a compiler warning.
	 */
	@Deprecated
	public static final String REMOTE_BUILD_SCRIPT = PREFIX + "REMOTE_BUILD_SCRIPT"; //$NON-NLS-1$
	public static final String BUILD_SANDBOX = PREFIX + "BUILD_SANDBOX"; //$NON-NLS-1$
	public static final String RESOURCE_PREFIX = PREFIX + "RESOURCE_PREFIX"; //$NON-NLS-1$
	public static final String TEAM_PREFIX = PREFIX + "TEAM_PREFIX"; //$NON-NLS-1$
	public static final String USER_BUILD_LAST_SELECTION_NUM_SEGMENTS = PREFIX + "USER_BUILD_LAST_SELECTION_NUM_SEGMENTS"; //$NON-NLS-1$
	/**
	 * The suffix differs from the constant name: this key ends in LAST_SELECTION, and the next one
	 * ends in LAST_OVERWRITE, with no USER_BUILD_ in either.
	 */
	public static final String USER_BUILD_LAST_SELECTION = PREFIX + "LAST_SELECTION"; //$NON-NLS-1$
	public static final String USER_BUILD_LAST_OVERWRITE = PREFIX + "LAST_OVERWRITE"; //$NON-NLS-1$
	public static final String USER_BUILD_RELOAD_COPY_BOOKS = PREFIX + "RELOAD_COPY_BOOKS"; //$NON-NLS-1$
	/**
	 * This key puts _ZAPP at the end, while the zAPP block further down puts ZAPP_ at the front,
	 * so both spellings occur and each is a separate key.
	 */
	public static final String USER_BUILD_RELOAD_COPY_BOOKS_ZAPP = PREFIX + "RELOAD_COPY_BOOKS_ZAPP"; //$NON-NLS-1$
	public static final String SCANFILESAFTERHOSTENCODINGFILECHANGE = PREFIX + "SCANFILESAFTERHOSTENCODINGFILECHANGE"; //$NON-NLS-1$
	public static final String ENABLEOVERRIDESFORSCANNEDFILES = PREFIX + "ENABLEOVERRIDESFORSCANNEDFILES"; //$NON-NLS-1$
	public static final String ADDITIONAL_PARAMS = PREFIX + "ADDITIONAL_PARAMS"; //$NON-NLS-1$
	public static final String USER_BUILD_METHOD = PREFIX + "USER_BUILD_METHOD"; //$NON-NLS-1$
	public static final String DBB_HLQ = PREFIX + "DBB_HLQ";  //$NON-NLS-1$
	public static final String DBB_WORKSPACE = PREFIX + "DBB_WORKSPACE"; //$NON-NLS-1$
	public static final String DBB_LOG_DIRECTORY = PREFIX + "DBB_LOG_DIRECTORY"; //$NON-NLS-1$
	public static final String DBB_HOME = PREFIX + "DBB_HOME"; //$NON-NLS-1$
	public static final String GROOVY_VERSION = PREFIX + "GROOVY_VERSION"; //$NON-NLS-1$
	public static final String GROOVY_PARAMETERS = PREFIX + "GROOVY_PARAMETERS"; //$NON-NLS-1$
	public static final String DBB_CLASSPATH = PREFIX + "DBB_CLASSPATH"; //$NON-NLS-1$
	public static final String DBB_SHOULD_DISPLAY_CLASSPATH = PREFIX + "DBB_SHOULD_DISPLAY_CLASSPATH"; //$NON-NLS-1$
	/**
	 * Unlike the other suffixes, this one is mixed case. Keys are matched as exact strings, so the
	 * casing is part of the key.
	 */
	public static final String DBB_PROPERTY_GROUP_CLASSPATH = PREFIX + "DBB_Property_Group_Classpath"; //$NON-NLS-1$
	/**
	 * ERROR_FEEDBACK_ZAPP on the next line and ZAPP_ERROR_FEEDBACK in ZAPP_DBB_ERROR_FEEDBACK are
	 * different strings, so a value written under one is not read through the other.
	 */
	public static final String DBB_ERROR_FEEDBACK = PREFIX + "ERROR_FEEDBACK"; //$NON-NLS-1$
	public static final String DBB_ERROR_FEEDBACK_ZAPP = PREFIX + "ERROR_FEEDBACK_ZAPP"; //$NON-NLS-1$
	public static final String JAVA_PROPERTIES = PREFIX + "JAVA_PROPERTIES"; //$NON-NLS-1$
	public static final String EXTENSIONS_TOFILTER_PENDINGCHANGES = PREFIX + "EXTENSIONS_TOFILTER_PENDINGCHANGES"; //$NON-NLS-1$
	/**
	 * The suffix is DATASET_MAPPING_LIST, not the constant's name. Likewise ATTRIBUTE_FILE ends in
	 * ENCODING_ATTRIBUTE_FILE and WORK_FOLDER_NAME ends in WORK_FOLDER.
	 */
	public static final String DATA_SET_MAPPING = PREFIX + "DATASET_MAPPING_LIST"; //$NON-NLS-1$
	public static final String ATTRIBUTE_FILE = PREFIX + "ENCODING_ATTRIBUTE_FILE"; //$NON-NLS-1$
	public static final String LOG_FILE_NAME = PREFIX + "LOG_FILE_NAME"; //$NON-NLS-1$
	public static final String LOG_FILE_NAME_PREFERENCES = PREFIX + "LOG_FILE_NAME_PREFERENCES"; //$NON-NLS-1$
	public static final String WORK_FOLDER_NAME = PREFIX + "WORK_FOLDER"; //$NON-NLS-1$
	public static final String USER_BUILD_TIMEOUT = PREFIX + "USER_BUILD_TIMEOUT"; //$NON-NLS-1$
	public static final String USER_BUILD_TIMEOUT_ZAPP = PREFIX + "USER_BUILD_TIMEOUT_ZAPP"; //$NON-NLS-1$
	public static final String USER_BUILD_ATTRIBUTES_OPTION = PREFIX + "USER_BUILD_ATTRIBUTES_OPTION"; //$NON-NLS-1$
	public static final String USER_BUILD_ENCODING = PREFIX + "USER_BUILD_ENCODING"; //$NON-NLS-1$
	public static final String USER_BUILD_ISREMOTEENCODING = PREFIX + "USER_BUILD_ISREMOTEENCODING"; //$NON-NLS-1$
	public static final String COMMAND_TABLE = PREFIX + "COMMAND_TABLE"; //$NON-NLS-1$
	public static final String IS_LOCAL_BUILD_SCRIPT = PREFIX + "IS_LOCAL_BUILD_SCRIPT"; //$NON-NLS-1$
	
	/**
	 * This QualifiedName repeats the literal suffix instead of referring to ZOS_CONNECTION, so its
	 * local name equals that String key only while both literals match. The same holds for each
	 * QualifiedName in this block, unlike the zAPP ones further down.
	 */
	public static final QualifiedName ZOS_CONNECTION_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "ZOS_CONNECTION"); //$NON-NLS-1$
	public static final QualifiedName LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "LOCAL_BUILD_SCRIPT"); //$NON-NLS-1$
	@Deprecated
	public static final QualifiedName REMOTE_BUILD_SCRIPT_QNAME = new QualifiedName(PLUGIN_ID,PREFIX + "REMOTE_BUILD_SCRIPT"); //$NON-NLS-1$
	public static final QualifiedName BUILD_SANDBOX_QNAME = new QualifiedName(PLUGIN_ID,PREFIX + "BUILD_SANDBOX");  //$NON-NLS-1$
	public static final QualifiedName RESOURCE_PREFIX_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "RESOURCE_PREFIX"); //$NON-NLS-1$
	public static final QualifiedName TEAM_PREFIX_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "TEAM_PREFIX"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME = new QualifiedName(PLUGIN_ID,PREFIX + "USER_BUILD_LAST_SELECTION_NUM_SEGMENTS"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_LAST_SELECTION_QNAME = new QualifiedName(PLUGIN_ID,PREFIX + "LAST_SELECTION"); //$NON-NLS-1$
	/**
	 * Although it is named _PREFERENCES, this is built from the same LAST_OVERWRITE suffix as
	 * USER_BUILD_LAST_OVERWRITE, so both name the same key text.
	 */
	public static final QualifiedName USER_BUILD_OVERWRITE_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "LAST_OVERWRITE"); //$NON-NLS-1$
	public static final QualifiedName WORK_FOLDER_NAME_PREFERENCE = new QualifiedName(PLUGIN_ID,PREFIX + "WORK_FOLDER"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_TIMEOUT_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "USER_BUILD_TIMEOUT"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_ATTRIBUTES_OPTION_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "USER_BUILD_ATTRIBUTES_OPTION"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_ENCODING_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "USER_BUILD_ENCODING"); //$NON-NLS-1$
	/**
	 * The local name is the USER_BUILD_ISREMOTEENCODING key, paired with
	 * USER_BUILD_ISREMOTEENCODING above despite the different constant name.
	 */
	public static final QualifiedName USER_BUILD_ENCODING_ISREMOTE = new QualifiedName(PLUGIN_ID,PREFIX + "USER_BUILD_ISREMOTEENCODING"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_LOG_FILE_NAME = new QualifiedName(PLUGIN_ID,PREFIX + "LOG_FILE_NAME"); //$NON-NLS-1$
	public static final QualifiedName USER_BUILD_LOG_FILE_NAME_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "LOG_FILE_NAME_PREFERENCES"); //$NON-NLS-1$
	public static final QualifiedName ADDITIONAL_PARAMS_PREFERENCES = new QualifiedName(PLUGIN_ID,PREFIX + "ADDITIONAL_PARAMS"); //$NON-NLS-1$
	public static final QualifiedName COMMAND_TABLE_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "COMMAND_TABLE"); //$NON-NLS-1$
	public static final QualifiedName IS_LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "IS_LOCAL_BUILD_SCRIPT"); //$NON-NLS-1$
	/**
	 * The constant says PARMS, but the local name uses the GROOVY_PARAMETERS suffix, matching the
	 * GROOVY_PARAMETERS String key.
	 */
	public static final QualifiedName GROOVY_PARMS_QNAME = new QualifiedName(PLUGIN_ID, PREFIX + "GROOVY_PARAMETERS"); //$NON-NLS-1$
	
	/**
	 * This default name ends in USER_BUILD_SCRIPT_EXTENSION. That extension is held without its
	 * dot, so joining a base name to it needs the dot added.
	 */
	public static final String USER_BUILD_DEFAULT_SCRIPT = "build.groovy"; //$NON-NLS-1$
	public static final String USER_BUILD_SCRIPT_EXTENSION = "groovy"; //$NON-NLS-1$
	/**
	 * The two entries are separated by a comma and a space, so splitting on the comma alone leaves
	 * a leading space on the second entry.
	 */
	public static final String DEFAULT_EXTENSIONS_TOCHECK = "cpy, inc"; //$NON-NLS-1$
	
	public static final String DEFAULT_USER_BUILD_METHOD = "Wizard - Run groovyz user build"; //$NON-NLS-1$
	/**
	 * $DBB_HOME is kept here as literal text, and nothing in this interface expands it. The next
	 * defaults build on it, for example DEFAULT_GROOVY_VERSION is $DBB_HOME/bin/groovyz.
	 */
	public static final String DEFAULT_DBB_HOME = "$DBB_HOME"; //$NON-NLS-1$
	public static final String DEFAULT_GROOVY_VERSION = "$DBB_HOME/bin/groovyz"; //$NON-NLS-1$
	public static final String DEFAULT_GROOVY_PARAMETERS = ""; //$NON-NLS-1$
	public static final String DEFAULT_DBB_CLASSPATH = "$DBB_HOME/lib/*"; //$NON-NLS-1$
	public static final String DEFAULT_JAVA_PROPERTIES = ""; //$NON-NLS-1$
	/**
	 * The default is the file name git uses for path attributes, which fits the
	 * ENCODING_ATTRIBUTE_FILE suffix of ATTRIBUTE_FILE.
	 */
	public static final String DEFAULT_ATTRIBUTE_FILE = ".gitattributes"; //$NON-NLS-1$
	/**
	 * This extension is held without its dot, like USER_BUILD_SCRIPT_EXTENSION.
	 */
	public static final String DEFAULT_LOG_FILE_EXTENSION = "log"; //$NON-NLS-1$
	/**
	 * This is the bare folder name. DEFAULT_WORK_FOLDER_ADD_PATH is the same name with a leading
	 * slash, ready to append to a directory path.
	 */
	public static final String DEFAULT_WORK_FOLDER_NAME = "work"; //$NON-NLS-1$
	public static final String DEFAULT_WORK_FOLDER_ADD_PATH = "/work"; //$NON-NLS-1$
	/**
	 * This is a literal placeholder in angle brackets, not a real member name.
	 */
	public static final String DEFAULT_MEMBER_NAME_EXAMPLE = "<member>"; //$NON-NLS-1$
	/**
	 * These three argument names are held bare, with no leading dash or separator.
	 */
	public static final String DBB_LOG_ARGUMENT = "dbbLog"; //$NON-NLS-1$
	public static final String DBB_LOGFILE_ARGUMENT = "dbbLogFile";//$NON-NLS-1$
	public static final String WORK_DIRECTORY_ARGUMENT = "workDir";//$NON-NLS-1$
	/**
	 * Both of these scan-related options default to on.
	 */
	public static final boolean DEFAULT_SCANFILESAFTERHOSTENCODINGFILECHANGE = true;
	public static final boolean DEFAULT_ENABLEOVERRIDESFORSCANNEDFILES = true;

	/**
	 * Eclipse's IResource.setPersistentProperty rejects values longer than 2 KB, and this segment
	 * length stays below that limit.
	 */
	public static final int persistentPropertySegmentLength = 1999;

	/**
	 * Unlike the keys above, this one has no PREFIX. Its default is the string 60 rather than an
	 * int, so it must be parsed before any numeric use.
	 */
	public static final String DBB_OUTPUT_WAIT_TIMEOUT = "DBB_Output_Wait_Timeout";
	public static final String DBB_OUTPUT_WAIT_TIMEOUT_DEFAULT = "60";//$NON-NLS-1$
	public static final String DEFAULT_DEPENDENCYFILE = ".userbuilddependencies"; //$NON-NLS-1$

	/**
	 * These are four distinct int codes, 0 to 3. Because they are plain ints rather than an enum,
	 * a new code needs an unused number.
	 */
	public static final int TRAVERSE = 0;
	public static final int PROJECT = 1;
	public static final int PROVIDE = 2;
	public static final int NOATTRIBUTES = 3;
	public static final String IBM_USS_FILES = "ibm.uss.files"; //$NON-NLS-1$
	
	// zAPP related properties
	public static final String USE_ZAPP_PROFILE = PREFIX + "USE_ZAPP_PROFILE";
	/**
	 * This is one of two zAPP profile keys, built from PREFIX like the rest. USE_ZAPP_PROFILE
	 * above it defaults to DEFAULT_USE_ZAPP_PROFILE.
	 */
	public static final String ZAPP_DBB_PROFILE_NAME = PREFIX + "ZAPP_DBB_PROFILE_NAME";
	
	/**
	 * These QualifiedNames are built from the String constants, so each local name always equals
	 * its key.
	 */
	public static final QualifiedName USE_ZAPP_PROFILE_QNAME = new QualifiedName(PLUGIN_ID, USE_ZAPP_PROFILE);
	public static final QualifiedName ZAPP_DBB_PROFILE_NAME_QNAME = new QualifiedName(PLUGIN_ID, ZAPP_DBB_PROFILE_NAME);
	
	/**
	 * zAPP profile use is off unless it is set.
	 */
	public static final boolean DEFAULT_USE_ZAPP_PROFILE = false;
	
	/**
	 * LOCAL_LOG_DIRECTORY sits in this block, but no ZAPP_ form of it is defined here.
	 */
	public static final String LOCAL_LOG_DIRECTORY = PREFIX + "LOCAL_LOG_DIRECTORY"; // local log directory //$NON-NLS-1$
	/**
	 * Each key from here down is the zAPP copy of an earlier key, with ZAPP_ inserted right after
	 * PREFIX. For example, ZAPP_WORK_FOLDER_NAME ends in ZAPP_WORK_FOLDER where WORK_FOLDER_NAME
	 * ends in WORK_FOLDER.
	 */
	public static final String ZAPP_ZOS_CONNECTION = PREFIX + "ZAPP_ZOS_CONNECTION"; //$NON-NLS-1$
	public static final String ZAPP_LOCAL_BUILD_SCRIPT = PREFIX + "ZAPP_LOCAL_BUILD_SCRIPT"; //$NON-NLS-1$
	public static final String ZAPP_IS_LOCAL_BUILD_SCRIPT = PREFIX + "ZAPP_IS_LOCAL_BUILD_SCRIPT"; //$NON-NLS-1$
	public static final String ZAPP_BUILD_SANDBOX = PREFIX + "ZAPP_BUILD_SANDBOX"; //$NON-NLS-1$
	public static final String ZAPP_RESOURCE_PREFIX = PREFIX + "ZAPP_RESOURCE_PREFIX"; //$NON-NLS-1$
	public static final String ZAPP_TEAM_PREFIX = PREFIX + "ZAPP_TEAM_PREFIX"; //$NON-NLS-1$
	public static final String ZAPP_WORK_FOLDER_NAME = PREFIX + "ZAPP_WORK_FOLDER"; //$NON-NLS-1$
	public static final String ZAPP_LOG_FILE_NAME = PREFIX + "ZAPP_LOG_FILE_NAME"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_LAST_SELECTION = PREFIX + "ZAPP_LAST_SELECTION"; //$NON-NLS-1$
	public static final String ZAPP_LOG_FILE_NAME_PREFERENCES = PREFIX + "ZAPP_LOG_FILE_NAME_PREFERENCES"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_ATTRIBUTES_OPTION = PREFIX + "ZAPP_USER_BUILD_ATTRIBUTES_OPTION"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_ENCODING = PREFIX + "ZAPP_USER_BUILD_ENCODING"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_ISREMOTEENCODING = PREFIX + "ZAPP_USER_BUILD_ISREMOTEENCODING"; //$NON-NLS-1$
	public static final String ZAPP_ADDITIONAL_PARAMS = PREFIX + "ZAPP_ADDITIONAL_PARAMS"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_LAST_OVERWRITE = PREFIX + "ZAPP_LAST_OVERWRITE"; //$NON-NLS-1$
	public static final String ZAPP_DBB_ERROR_FEEDBACK = PREFIX + "ZAPP_ERROR_FEEDBACK"; //$NON-NLS-1$
	public static final String ZAPP_USER_BUILD_LAST_SELECTION_NUM_SEGMENTS = PREFIX + "ZAPP_USER_BUILD_LAST_SELECTION_NUM_SEGMENTS"; //$NON-NLS-1$
	
	/**
	 * Each QualifiedName here refers to its String constant instead of repeating the literal, so
	 * changing a key string updates both forms together.
	 */
	public static final QualifiedName ZAPP_ZOS_CONNECTION_QNAME = new QualifiedName(PLUGIN_ID, ZAPP_ZOS_CONNECTION);
	public static final QualifiedName ZAPP_LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName(PLUGIN_ID, ZAPP_LOCAL_BUILD_SCRIPT);
	public static final QualifiedName ZAPP_IS_LOCAL_BUILD_SCRIPT_QNAME = new QualifiedName(PLUGIN_ID,ZAPP_IS_LOCAL_BUILD_SCRIPT);
	public static final QualifiedName ZAPP_BUILD_SANDBOX_QNAME = new QualifiedName(PLUGIN_ID,ZAPP_BUILD_SANDBOX);
	public static final QualifiedName ZAPP_RESOURCE_PREFIX_QNAME = new QualifiedName(PLUGIN_ID, ZAPP_RESOURCE_PREFIX);
	public static final QualifiedName ZAPP_TEAM_PREFIX_QNAME = new QualifiedName(PLUGIN_ID, ZAPP_TEAM_PREFIX);
	public static final QualifiedName ZAPP_WORK_FOLDER_NAME_PREFERENCE = new QualifiedName(PLUGIN_ID,ZAPP_WORK_FOLDER_NAME);
	public static final QualifiedName ZAPP_USER_BUILD_LOG_FILE_NAME = new QualifiedName(PLUGIN_ID,ZAPP_LOG_FILE_NAME);
	public static final QualifiedName ZAPP_USER_BUILD_LOG_FILE_NAME_PREFERENCES = new QualifiedName(PLUGIN_ID,ZAPP_LOG_FILE_NAME_PREFERENCES);
	public static final QualifiedName ZAPP_USER_BUILD_ATTRIBUTES_OPTION_PREFERENCES = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_ATTRIBUTES_OPTION);
	public static final QualifiedName ZAPP_USER_BUILD_ENCODING_PREFERENCES = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_ENCODING);
	public static final QualifiedName ZAPP_USER_BUILD_ENCODING_ISREMOTE = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_ISREMOTEENCODING);
	public static final QualifiedName ZAPP_USER_BUILD_LAST_SELECTION_QNAME = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_LAST_SELECTION);
	public static final QualifiedName ZAPP_ADDITIONAL_PARAMS_PREFERENCES = new QualifiedName(PLUGIN_ID,ZAPP_ADDITIONAL_PARAMS);
	public static final QualifiedName ZAPP_USER_BUILD_OVERWRITE_PREFERENCES = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_LAST_OVERWRITE);
	public static final QualifiedName ZAPP_USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME = new QualifiedName(PLUGIN_ID,ZAPP_USER_BUILD_LAST_SELECTION_NUM_SEGMENTS);
	
	
}
