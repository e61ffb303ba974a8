/*
 * Defines the shared string constants that name two MVS subsystem categories, one for MVS files
 * and one for TSO commands, so subsystems and callers can compare categories by value.
 */
package com.ibm.ftt.resources.zos.model;

/**
 * Some common categories used in our MVS subsystems
 */
public interface IMVSSubSystemFactoryCategories 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-L44, (C) Copyright Sample Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
	public static final String SUBSYSTEM_CATEGORY_MVS_FILES = "mvsfiles";
	public static final String SUBSYSTEM_CATEGORY_TSO_CMDS = "tsocommands";
}
