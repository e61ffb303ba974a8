/*
 * Holds the string keys and values shared by the JCL launch code: attribute names for connection,
 * property group, source, program, JCL, step, project and profile choices, plus short lowercase
 * tags that sort the parts of a JCL listing into kinds.
 */
package com.ibm.ftt.debug.ui.composites;

/**
 * 
 * Provices the IJCLLaunchConstants interface for the JCL Launch
 */
public interface IJCLLaunchConstants {
	/**
	 * Each value here equals its constant's name, so a key read back as text matches the constant
	 * directly.
	 */
	public static final String CONNECTION = "CONNECTION";
	public static final String PROPERTY_GROUP = "PROPERTY_GROUP";

	// JCL step constants
	public static final String USE_PROPERTY = "USE_PROPERTY"; //$NON-NLS-1$	
	public static final String USE_EXISTING = "USE_EXISTING"; //$NON-NLS-1$	
	public static final String USE_LOCAL = "USE_LOCAL"; //$NON-NLS-1$	
	public static final String USE_PROGRAM = "USE_PROGRAM"; //$NON-NLS-1$	
	
	public static final String SOURCE = "SOURCE"; //$NON-NLS-1$
	public static final String PROGRAM =  "PROGRAM"; //$NON-NLS-1$
	public static final String JCL = "JCL"; //$NON-NLS-1$
	public static final String STEP = "STEP"; //$NON-NLS-1$
	/**
	 * Unlike the other step keys, the value is GO rather than the constant's name.
	 */
	public static final String STEP_GO = "GO";

	public static final String EDITOR_RESOURCE = "EDITOR_RESOURCE";
	public static final String JOB_CARD = "JOB_CARD";
	public static final String SOURCE_LOOKUP = "SOURCE_LOOKUP";
	
	public static final String PROJECT = "PROJECT"; //$NON-NLS-1$
	public static final String SUBPROJECT = "SUBPROJECT"; //$NON-NLS-1$
	
	// profile constants
	public static final String USE_PROFILE = "USEPROFILE";
	public static final String PROFILE_NAME = "PROFILE_NAME";

	/**
	 * The lowercase tags from here down to DLM_CLASS each name one kind of JCL content, except
	 * JCL_PREFIX and BLANK, which are literal text.
	 */
	public static final String COND_CLASS = "cond";
	/**
	 * JCL statements begin with two slashes.
	 */
	public static final String JCL_PREFIX = "//";
	public static final String EXE = "exe";
	public static final String BLANK = " ";
	public static final String COMMENT = "comment";
	public static final String JOB_CLASS = "job";
	public static final String DD_CLASS = "dd";
	public static final String BWD_LINK_CLASS = "bwdLink";
	public static final String FWD_LINK_CLASS = "fwdLink";
	public static final String JCL_CLASS = "jcl";
	public static final String LIB_CLASS = "lib";
	public static final String INSTREAM_CLASS = "instream";
	public static final String DLM_CLASS = "dlm";
}
