/*
 * Names the XML element tags and the fixed values that make up a logical project description,
 * covering systems, projects, subprojects, folders, files, their state, and the description file's
 * name. Tag names are upper case joined by hyphens, while type values such as zos-project or pds
 * are lower case. Any code that writes these files and any code that reads them must use the same
 * strings, so changing one stops files written with the old string from matching.
 */
package com.ibm.ftt.resources.core;

public interface ILogicalXMLConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + "5724-T07, " +
	"Copyright IBM Corp. 2001, 2005 " + "All rights reserved.  US Government Users Restricted " +
	"Rights - Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with IBM Corp."; 

	// XML Tags for logical projects/subprojects XML File
	String XML_WSED_VERSION = "WSED-VERSION";
	/**
	 * Tags for the system element and its type, name and offline flag.
	 */
	String XML_SYSTEM = "SYSTEM";
	String XML_SYSTEM_TYPE = "SYSTEM-TYPE"; 
	String XML_SYSTEM_NAME = "SYSTEM-NAME"; 
	String XML_SYSTEM_IS_OFFLINE = "SYSTEM-IS-OFFLINE";

	String XML_PROJECT_CONFIGURATION = "PROJECT-CONFIGURATION";
	String XML_PROJECT_HOME = "PROJECT-HOME";

	String XML_PROJECT_STRUCTURE = "PROJECT-STRUCTURE";
	String XML_PROJECT_LIST = "PROJECT-LIST";
	String XML_PROJECT = "PROJECT";
	String XML_PROJECT_TYPE = "PROJECT-TYPE";
	String XML_SUBPROJECT_STRUCTURE = "SUBPROJECT-STRUCTURE";
	String XML_SUBPROJECT_TYPE = "SUBPROJECT-TYPE";
	/**
	 * These four are type values, not tags; they split projects and subprojects into HFS and z/OS
	 * kinds.
	 */
	String XML_PROJECT_TYPE_HFS = "hfs-project";
	String XML_PROJECT_TYPE_ZOS = "zos-project";
	String XML_SUBPROJECT_TYPE_HFS = "hfs-subproject";
	String XML_SUBPROJECT_TYPE_ZOS = "zos-subproject";

	String XML_PROJECT_NAME = "PROJECT-NAME";
	String XML_SUBPROJECT_NAME = "SUBPROJECT-NAME";
	String XML_PROJECT_DEF_PATH = "PROJECT-DEF-PATH";
	String XML_PROJECT_FULL_PATH = "PROJECT-FULL-PATH";
	String XML_SUBPROJECT_FULL_PATH = "SUBPROJECT-FULL-PATH";
	String XML_PROJECT_PHYSICAL_PATH = "PROJECT-PHYSICAL-PATH";
	String XML_PROJECT_BUILD_CMD_LIST = "PROJECT-BUILD-CMD-LIST";
	String XML_PROJECT_NATURE_LIST = "PROJECT-NATURE-LIST";
	String XML_SUBPROJECT_NATURE_LIST = "SUBPROJECT-NATURE-LIST";
	String XML_SUBPROJECT_PROPERTIES_LOCATION = "SUBPROJECT-PROPERTIES-LOCATION";
	String XML_PROJECT_BUILD_CMD = "PROJECT-BUILD-CMD";
	String XML_PROJECT_NATURE = "PROJECT-NATURE";
	String XML_SUBPROJECT_NATURE = "SUBPROJECT-NATURE";
	String XML_HLQ = "HLQ";
	/**
	 * PROJECT-IS-OFFLINE and PROJECT-OFFLINE are two distinct tags, so one must not stand in for
	 * the other.
	 */
	String XML_PROJECT_IS_OFFLINE = "PROJECT-IS-OFFLINE";
	String XML_PROJECT_IS_FULL = "PROJECT-IS-FULL";
	String XML_PROJECT_OFFLINE = "PROJECT-OFFLINE";

	String XML_SUBPROJECT_BUILDER_LIST =  "SUBPROJECT-BUILDER-LIST";
	String XML_SUBPROJECT_BUILDER = "SUBPROJECT-BUILDER";

	String XML_STATE = "STATE";
	String XML_STATE_TYPE = "STATE-TYPE";
	String XML_STATE_IS_OFFLINE = "STATE-IS-OFFLINE";

	String XML_FOLDER_LIST = "FOLDER-LIST";
	String XML_FOLDER = "FOLDER";
	String XML_FOLDER_NAME = "FOLDER-NAME";
	String XML_FOLDER_PHYSICAL_PATH = "FOLDER-PHYSICAL-PATH";
	String XML_FOLDER_FULL_PATH = "FOLDER-FULL-PATH";
	String XML_FOLDER_STATE = "FOLDER-STATE";
	/**
	 * These two tags put the word order the other way round (PHYSICAL-FOLDER, not
	 * FOLDER-PHYSICAL), so they can't be built from the FOLDER- prefix.
	 */
	String XML_FOLDER_PHYSICAL = "PHYSICAL-FOLDER";
	String XML_FOLDER_OFFLINE = "OFFLINE-FOLDER";
	String XML_FOLDER_TYPE = "FOLDER-TYPE";
	/**
	 * The folder type values are inconsistent: one is the bare "pds" and the other is
	 * "hfs-folder".
	 */
	String XML_FOLDER_TYPE_PDS = "pds";
	String XML_FOLDER_TYPE_HFS = "hfs-folder";

	String XML_SUBPROJECT_LIST = "SUBPROJECT-LIST";
	String XML_FILE_LIST = "FILE-LIST";
	String XML_FILE = "FILE";
	String XML_FILE_NAME = "FILE-NAME";
	String XML_FILE_EXTENSION = "FILE-EXTENSION";
	String XML_FILE_NAME_NO_EXTENSION = "FILE-NAME-NO-EXTENSION";
	String XML_FILE_PARENT_PATH = "FILE-PARENT-PATH";
	String XML_FILE_PHYSICAL_PATH = "FILE-PHYSICAL-PATH";
	String XML_FILE_FULL_PATH = "FILE-FULL-PATH";
	String XML_FILE_STATE = "FILE-STATE";
	/**
	 * Like the folder pair above, PHYSICAL-FILE and OFFLINE-FILE reverse the FILE- word order.
	 */
	String XML_FILE_PHYSICAL = "PHYSICAL-FILE";
	String XML_FILE_OFFLINE = "OFFLINE-FILE";
	String XML_FILE_TYPE = "FILE-TYPE";
	String XML_FILE_TYPE_SEQ = "sequential";
	String XML_FILE_TYPE_MEMBER = "pds-member";
	String XML_FILE_TYPE_HFS = "hfs-file";
	/**
	 * The single subproject tag, as distinct from SUBPROJECT-LIST and SUBPROJECT-STRUCTURE
	 * declared earlier.
	 */
	String XML_SUBPROJECT = "SUBPROJECT";

	// File name which hold meta-data about the project and its member, if any
	String PROJECT_DESCRIPTION_FILE_NAME = ".project.xml"; //$NON-NLS-1$
	
    String XML_MVS = "MVS";
	/**
	 * These are lower case, matching the output of Boolean.toString, so a value written with
	 * String.valueOf(boolean) equals them exactly.
	 */
	String XML_FALSE = "false";
	String XML_TRUE = "true";

}
