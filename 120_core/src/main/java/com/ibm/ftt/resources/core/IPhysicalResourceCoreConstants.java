/*
 * Shared codes and keys for physical resources. It holds server and language index codes,
 * operation codes, and string keys for resource properties such as system, build, project, dataset
 * level and DBCS settings. It extends IResourcePropertiesConstants, so any type that implements it
 * also sees those constants.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;

public interface IPhysicalResourceCoreConstants extends IResourcePropertiesConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  /**
   * NumServers equals the number of server codes that follow: MVS, USS and WKS run from 0 to 2, so
   * they can index an array of length NumServers.
   */
  public static final int NumServers = 3;
  public static final int MVS = 0;
  public static final int USS = 1;
  public static final int WKS = 2;
  /**
   * Same pattern for languages: CBL, PLI and ASM are indexes 0 to 2 into an array of NumLanguages
   * entries, while the *_LANGUAGE strings are names and are separate from these indexes.
   */
  public static final int NumLanguages = 3;
  public static final int CBL = 0;
  public static final int PLI = 1;
  public static final int ASM = 2;
  public static final String COBOL_LANGUAGE = "COBOL";
  public static final String PLI_LANGUAGE   = "PLI";
  public static final String ASM_LANGUAGE   = "ASM";
  /**
   * Operation codes that tell a syntax check apart from a build.
   */
  public static final int SYNTAX_OPERATION = 1;
  public static final int BUILD_OPERATION  = 2;
  public static final String P_HOST = "host";
  public static final String P_ID   = "id";
  
  /**
   * Property keys for stored compile dependencies, each paired with a key for the time they were
   * last refreshed.
   */
  public static final String COBOL_COMPILE_DEPENDENCIES = "COBOL_COMPILE_DEPENDENCIES";
  public static final String COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME = "COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME";
  public static final String PLI_COMPILE_DEPENDENCIES = "PLI_COMPILE_DEPENDENCIES";
  public static final String PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME = "PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME";
  
  /**
   * The key's value is MAINPROGRAM, not the constant's name, so refer to it through the constant.
   */
  public static final String HAS_BEEN_SET_AS_MAIN = "MAINPROGRAM"; //$NON-NLS-1$

  public static final String BUILD_PORT = "BUILD.PORT"; //$NON-NLS-1$
  public static final String BUILD_SERVER = "BUILD.SERVER"; //$NON-NLS-1$
  public static final String WSED_VERSION = "WSED.VERSION"; //$NON-NLS-1$
  public static final String SYSTEM_TYPE = "SYSTEM.TYPE"; //$NON-NLS-1$
  public static final String HLQ = "HLQ"; //$NON-NLS-1$
  public static final String USERID = "USERID"; //$NON-NLS-1$
  public static final String PROJECT_TYPE = "PROJECT.TYPE"; //$NON-NLS-1$
  
  public static final String RESOURCE_NAME = "RESOURCE.NAME"; //$NON-NLS-1$
  public static final String SYSTEM_HOST = "SYSTEM.HOSTNAME"; //$NON-NLS-1$
  public static final String SYSTEM_SHORTNAME = "SYSTEM.SHORTNAME"; //$NON-NLS-1$
  public static final String SYSTEM_NAME = "SYSTEM.NAME"; //$NON-NLS-1$
  public static final String SYSTEM_USERID = "SYSTEM.USERID"; //$NON-NLS-1$
  public static final String SYSTEM_LOCALCP = "SYSTEM.LOACLCP"; //$NON-NLS-1$
  public static final String SYSTEM_HOSTCP = "SYSTEM.HOSTCP"; //$NON-NLS-1$
  public static final String SYSTEM_FFSPORT = "SYSTEM.FFSPORT"; //$NON-NLS-1$
  public static final String SYSTEM_JOBPORT = "SYSTEM.JOBPORT"; //$NON-NLS-1$
  public static final String SYSTEM_NOTSYMBOL = "SYSTEM.NOTSYMBOL"; //$NON-NLS-1$
  
  /**
   * Three numbered build slots, each with one key for its checked flag and one for its port.
   */
  public static final String BUILD1_CHECKED = "BUILD1.CHECKED"; //$NON-NLS-1$
  public static final String BUILD1_PORT = "BUILD1.PORT"; //$NON-NLS-1$
  public static final String BUILD2_CHECKED = "BUILD2.CHECKED"; //$NON-NLS-1$
  public static final String BUILD2_PORT = "BUILD2.PORT"; //$NON-NLS-1$
  public static final String BUILD3_CHECKED = "BUILD3.CHECKED"; //$NON-NLS-1$
  public static final String BUILD3_PORT = "BUILD3.PORT"; //$NON-NLS-1$

  public static final String PROJECT_IS_OFFLINE = "PROJECT.IS.OFFLINE"; //$NON-NLS-1$
  public static final String PARENT_NAME = "PARENT.NAME"; //$NON-NLS-1$
  
  public static final String DSNAME_LEVEL = "DSNAME.LEVEL"; //$NON-NLS-1$
  public static final String DSNAME_LEVEL_SELECTED = "DSNAME.LEVEL.SELECTED"; //$NON-NLS-1$

  /**
   * Keys for DBCS SO/SI settings; the *_DEFAULT keys hold default settings, while
   * DEFAULT_SOSIENCODING is an encoding value rather than a key.
   */
  public static final String DBCS_USESOSI = "DBCS.USESOSI"; //$NON-NLS-1$
  public static final String DBCS_SOSIENCODING = "DBCS.SOSIENCODING"; //$NON-NLS-1$
  public static final String DBCS_USESOSI_DEFAULT = "DBCS.USESOSI.DEFAULT"; //$NON-NLS-1$
  public static final String DBCS_SOSIENCODING_DEFAULT = "DBCS.SOSIENCODING.DEFAULT"; //$NON-NLS-1$
  public static final String DEFAULT_SOSIENCODING = "IBM-930"; //$NON-NLS-1$

  
	/**
	 * Host configuration type codes, running from 0 (none) to 2 (unconditional).
	 */
	public static final int HOST_CONFIG_TYPE_NONE = 0;
	public static final int HOST_CONFIG_TYPE_CONDITIONAL = 1;
	public static final int HOST_CONFIG_TYPE_UNCONDITIONAL = 2;
  
  /**
   * A static final boolean set from a literal is a compile-time constant, so its value is inlined
   * into the classes that read it, and changing it means recompiling those classes.
   */
  public static final boolean CONNECTION_MANAGER_AVAILABLE_FOR_IP_ADDRESS = true;
  
}
