package com.ibm.ftt.resources.core;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Used to contain constants that are shared between plugins to deal with
 * z/OS Logical Resources when the plugin does not depend on
 * org.eclipse.core.resources.
 */
public interface ILogicalConstantsWithoutProjects {

	// Resource type constants
	
	public static final String TYPE_SYSTEM = "SYSTEM"; 
	public static final String TYPE_ZOS_VOLUME = "ZOS_VOLUME"; 
	
	/**
	 * TYPE_PHYSICAL and TYPE_LOGICAL are bare prefixes of every more specific type here. For
	 * example, "PHYSICAL_HFS_FILE".startsWith("PHYSICAL") is true, so telling types apart needs
	 * equals rather than a prefix test.
	 */
	public static final String TYPE_PHYSICAL = "PHYSICAL"; 
	public static final String TYPE_PHYSICAL_DATASET = "PHYSICAL_DATASET"; 
	public static final String TYPE_PHYSICAL_RESOURCE = "PHYSICAL_RESOURCE"; 
	public static final String TYPE_PHYSICAL_PARTITIONED_DATASET = "PHYSICAL_PARTITIONED_DATASET"; 
	public static final String TYPE_PHYSICAL_DATASET_MEMBER = "PHYSICAL_DATASET_MEMBER"; 
	public static final String TYPE_PHYSICAL_DATASET_MEMBER_GENERATION = "PHYSICAL_DATASET_MEMBER_GENERATION"; 
	public static final String TYPE_PHYSICAL_VSAM_DATASET = "PHYSICAL_VSAM_DATASET"; 
	public static final String TYPE_PHYSICAL_SEQUENTIAL_DATASET = "PHYSICAL_SEQUENTIAL_DATASET"; 
	
	/**
	 * Unlike its name, this value holds PHYSICAL twice. Code matching type strings must use this
	 * constant and not build the text from the constant name.
	 */
	public static final String TYPE_PHYSICAL_CATALOG = "PHYSICAL_PHYSICAL_CATALOG"; 
	public static final String TYPE_PHYSICAL_HFS_FILE = "PHYSICAL_HFS_FILE"; 
	public static final String TYPE_PHYSICAL_HFS_SYMLINK = "PHYSICAL_HFS_SYMLINK"; 
	public static final String TYPE_PHYSICAL_HFS_DIRECTORY = "PHYSICAL_HFS_DIRECTORY"; 
	public static final String TYPE_PHYSICAL_HFS_ROOT = "PHYSICAL_HFS_ROOT"; 
	
	public static final String TYPE_PHYSICAL_FILE = "PHYSICAL_FILE"; 
	public static final String TYPE_PHYSICAL_FOLDER = "PHYSICAL_FOLDER"; 
	public static final String TYPE_PHYSICAL_PROJECT = "PHYSICAL_PROJECT"; 
	public static final String TYPE_PHYSICAL_WORKSPACE_ROOT = "PHYSICAL_WORKSPACE_ROOT"; 
	
	public static final String TYPE_LOGICAL = "LOGICAL"; 
	public static final String TYPE_LOGICAL_PROJECT = "LOGICAL_PROJECT"; 
	
	public static final String TYPE_LOGICAL_SUBPROJECT = "LOGICAL_SUBPROJECT"; 
	public static final String TYPE_LOGICAL_FOLDER = "LOGICAL_FOLDER"; 
	public static final String TYPE_LOGICAL_FILE = "LOGICAL_FILE"; 

	public static final String TYPE_LOGICAL_HFS_PROJECT = "LOGICAL_HFS_PROJECT"; 
	public static final String TYPE_LOGICAL_HFS_SUBPROJECT = "LOGICAL_HFS_SUBPROJECT"; 
	public static final String TYPE_LOGICAL_HFS_FILE = "LOGICAL_HFS_FILE"; 
	public static final String TYPE_LOGICAL_HFS_SYMLINK = "LOGICAL_HFS_SYMLINK"; 
	public static final String TYPE_LOGICAL_HFS_DIRECTORY = "LOGICAL_HFS_DIRECTORY"; 
	
	public static final String TYPE_LOGICAL_PARTITIONED_DATASET = "LOGICAL_PARTITIONED_DATASET"; 
	public static final String TYPE_LOGICAL_DATASET_MEMBER = "LOGICAL_DATASET_MEMBER"; 
	public static final String TYPE_LOGICAL_SEQUENTIAL_DATASET = "LOGICAL_SEQUENTIAL_DATASET"; 

	
	/**
	 * The former ID of the Local Nature.
	 */
	
	public static final String OLD_LOCAL_NATURE_ID = "org.eclipse.core.resources.local";
	
	
	/**
	 * The ID of the Local Nature. The Local Nature identifies a LOCAL (Workstation-based)
	 * Project.
	 * 
	 * Clients will want to look for <em>either</em> this ID or the old one.
	 * 
	 * @see ILogicalConstantsWithoutProjects#OLD_LOCAL_NATURE_ID
	 */
	public static final String LOCAL_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.local";  

	
	/**
	 * The ID of the Offline Nature. The Offline Nature identifies a "virtual" (OFFLINE)
	 * Project.
	 */
	public static final String OFFLINE_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.offline";  

	

	
	/**
	 * The ID of the Offline Subproject Nature.
	 */
	public static final String OFFLINE_SUBPROJECT_NATURE_ID = "com.ibm.ftt.projects.core.offlinesubproject";  

	
    /**
     * The ID of the nature used by the Remote Project, a special type of
     * subproject.
     */
	public static final String REMOTE_PROJECT_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.remoteproject";
	
	
	/**
	 * The ID of the Remote Project Nature. The Remote Project Nature identifies
	 * a folder representing an external remote subproject.
	 */
	public static final String REMOTE_SUBPROJECT_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.remotesubproject";  
  
	/**
	 * The ID of the RTC Z Nature.
	 */
	public static final String RTCZ_NATURE_ID = "com.ibm.teamz.zcomponent.zComponent";  

	
	/**
	 * The ID of TPF Subproject Nature. The TPF Subproject Nature identifies
	 * a logical subproject representing a TPF subproject.
	 */
	public static final String TPF_SUBPROJECT_NATURE_ID = "com.ibm.tpf.core.TPFProjectNature";
	
	public static final String CONTENTS_FOLDER_NAME = "internal_cache";
	
	/**
	 * Name of the synchronized folder into which EFS Files are mapped
	 */
	public static final String EFS_FOLDER_NAME = "remote_files";
	
	/**
	 * The characters that cannot be used in a project name.
	 */
	String[] INVALID_CHARS_IN_PROJECT_NAME = new String[]{
		"/", //$NON-NLS-1$
		"\\", //$NON-NLS-1$
		"*", //$NON-NLS-1$
		"?", //$NON-NLS-1$
		".", //$NON-NLS-1$
		"<", //$NON-NLS-1$
		">", //$NON-NLS-1$
		":", //$NON-NLS-1$
		"\"", //$NON-NLS-1$
		"|"}; //$NON-NLS-1$
	
	/**
	 * This is the text that stands in for ':', one of the characters rejected in project names
	 * above. Any reverse mapping must look for this exact sequence.
	 */
	String ESCAPE_CHAR_FOR_COLON = "U+0x3A"; //$NON-NLS-1$
	/**
	 * The beginning of a configuration which is a project configuration.
	 */
	String PROJ_CONFIG_PREFIX = "wdz_proj_";
	/**
	 * "wdz_" is a prefix of the proj, properties and offline prefixes as well. Test the longer
	 * prefixes first: "wdz_proj_x" starts with both "wdz_" and "wdz_proj_".
	 */
	String RESERVED_CONFIG_PREFIX = "wdz_";
	String PROPERTIES_CONFIG_PREFIX = "wdz_properties_";
	String OFFLINE_CONFIG_PREFIX = "wdz_offline_";
	/** The scheme for Logical Resources*/
	String LOGICAL_SCHEME = "ftt.projects"; //$NON-NLS-1$

	/**
	 * The name of the plugin containing the <tt>pds.folder</tt> properties
	 */
	String PROJECTS_CORE_PLUGIN_ID= "com.ibm.ftt.projects.core"; //$NON-NLS-1$
	
	/**
	 * Qualified names of the properties that are applicable only for "PDS
	 * folders"
	 */
	public static QualifiedName PDS_FOLDER_RECFM = new QualifiedName(PROJECTS_CORE_PLUGIN_ID, "pds.folder.recfm"); //$NON-NLS-1$
	/**
	 * Fields in an interface are implicitly public static final, so these cannot be reassigned
	 * even without final. All four keys share one qualifier and differ only in local name.
	 * PI_PROJECTS below holds the same string as that qualifier.
	 */
	public static QualifiedName PDS_FOLDER_LRECL = new QualifiedName(PROJECTS_CORE_PLUGIN_ID, "pds.folder.lrecl"); //$NON-NLS-1$
	public static QualifiedName PDS_FOLDER_SOURCEENCODING = new QualifiedName(PROJECTS_CORE_PLUGIN_ID, "pds.folder.sourceencoding"); //$NON-NLS-1$
	public static QualifiedName PDS_FOLDER_CHARSUBS = new QualifiedName(PROJECTS_CORE_PLUGIN_ID, "pds.folder.charsubs"); //$NON-NLS-1$
	
	// special for local properties
	String LOCAL_PROJECTS_PLUGIN_ID = "com.ibm.ftt.projects.local";
	
	/**
	 * This key and the next use the local projects plugin ID as qualifier. A QualifiedName built
	 * with PROJECTS_CORE_PLUGIN_ID and the same local name is a different key.
	 */
	QualifiedName ZOS_LOGICAL_RESOURCE = new QualifiedName(LOCAL_PROJECTS_PLUGIN_ID, "zos.logical.resource");
	
	QualifiedName ZOS_PHYSICAL_RESOURCE = new QualifiedName(LOCAL_PROJECTS_PLUGIN_ID, "zos.physical.resource");
	
	
    /**
     * Each key constant that follows has a value identical to its own name.
     */
    String SHARE_FILENAME = "ProjInfo.properties";
    String   PROJECT_NAME = "PROJECT_NAME";
    String SYSTEM_LONGNAMES = "SYSTEM_LONGNAMES";
    String SYSTEM_SHORTNAMES = "SYSTEM_SHORTNAMES";
    String SUBPROJECT_NAMES = "SUBPROJECT_NAMES";
    
    /**
     * Name of ibm Projects Plug in.
     */
    String PI_PROJECTS = "com.ibm.ftt.projects.core"; //$NON-NLS-1$
    
    /**
     * The ids of the default Builds
     */
    String USS_BUILDER_ID  = "com.ibm.ftt.projects.uss.ussbuilder";
    String ZOS_BUILDER_ID  = "com.ibm.ftt.projects.zos.zosbuilder";

}
