package com.ibm.ftt.projects.core.logical;

/**
 * Contains constants used in the core sync and layered project support.
 * 
 */
public interface IProjectCoreConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005, 2018 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    // Projects
    
    
    /**
     * Plug-in id of the projects core component.
     */
    public static final String PI_PROJECTS = "com.ibm.ftt.projects.core"; //$NON-NLS-1$

    /**
     * Extension point id for builders
     */
    public static final String PT_BUILDERS = "builders"; //$NON-NLS-1$

    /**
     * Built-in Extension point id for natures
     */
    public static final String PT_NATURES = "natures"; //$NON-NLS-1$
	
	/** 
	 * Builder for the z/OS builder
	 */
	public static final String ZOS_BUILDER_ID = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$

	/** 
	 * Builder for the USS builder
	 */
	public static final String USS_BUILDER_ID = "com.ibm.ftt.projects.uss.ussbuilder"; //$NON-NLS-1$

	/**
	 * Reserving this range of natures for the z/OS project range.
	 * This provides a local project representation as a host project.
	 * The range is used to contain all of the different host types 
	 * that we support with a single qualifier, host.
	 * FOr example, <ZOS_HOST_BASED_PROJECT_QUALIFIER>.pds
	 * does not yet exist but it could if we add it to the z/OS component
	 * to support a host project attached to a pds.
	 */
	public static final String ZOS_HOST_BASED_PROJECT_QUALIFIER = "com.ibm.ftt.projects.zos.zoshbproject"; //$NON-NLS-1$
	/**
	 * File name in the offline workspace
	 * And PBS name
	 * A filename should be used on the host for the property bag
	 */
	public static final String ZOS_HOST_BASED_PROJECT_LOCAL_NAME = "Host Based Project"; //$NON-NLS-1$

	/**
	 * Nature Id of the z/OS Project nature
	 */
	public static final String ZOS_NATURE_ID = "com.ibm.ftt.projects.zos.zosnature"; //$NON-NLS-1$

	/**
     * 
     * Stale Level Info: Indicates how stale the tracked Resource is.
     */
    public static final int NOT_STALE = 0;
    /**
     * Only the layer holding the resource must be refreshed.
     */
    public static final int CURRENT_LAYER_STALE = 1;
    /**
     * Every layer must be refreshed, the widest staleness level.
     */
    public static final int ALL_LAYERS_STALE = 2;	
    
    /* Preference Names */
    /** Preference   ALWAYS.SUPPORT.ERROR.FEEDBACK */    
	public static final String ALWAYS_SUPPRORT_ERROR_FEEDBACK = "ALWAYS.SUPPORT.ERROR.FEEDBACK";    
	
    
    /**
     * Characters that may not appear in a project name; a colon can be written with
     * ESCAPE_CHAR_FOR_COLON instead.
     */
    public static final String[] INVALID_CHARS_IN_PROJECT_NAME = { "/", "\\", "*", "?", ".", "<", ">", ":","\"","|" };
    public static final String ESCAPE_CHAR_FOR_COLON = "U+0x3A";   	
}
