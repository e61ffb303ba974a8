package com.ibm.ftt.ui.views.systemnavigator;

/**
 * <p>This interface serves as a single location to 
 * access constants that may be repeatedly used within the plug-in.
 * </p>
 * 
 */

public interface ISystemNavigatorConstants {

	
public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-B67, (C) Copyright Examplesoft 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

// A general prefix to include for plug-in relative IDs.
public final static String PLUGIN_ID = "com.ibm.ftt.ui.views.systemnavigator";
/**
 * Every plug-in-relative ID below is built from this prefix. Changing PLUGIN_ID therefore renames
 * all of them, and anything registered under the old strings stops matching.
 */
public final static String PREFIX = PLUGIN_ID+".";

// The plug-in IDs of the views and the perspective in the plugin.
public final static String SYSTEMS_VIEW = PREFIX + "sysv0001";
public final static String DIRECTORY_VIEW = PREFIX + "dirv0001";
public final static String MAPPING_VIEW = PREFIX + "mapv0001";
public final static String EDITABLE_MAPPING_VIEW = PREFIX + "edit0001";
public final static String DATASETNAMELEVEL_VIEW = PREFIX + "dsnv0001";
public final static String SYSTEMS_PERSPECTIVE = PREFIX + "sysp0001";



// The plug-in IDs of the menu items within the systems view
public final static String SYSTEMS_VIEW_MENU_CONNECT = PREFIX + "sysm0001";
public final static String SYSTEMS_VIEW_MENU_DISCONNECT = PREFIX + "sysm0002";
public final static String SYSTEMS_VIEW_MENU_NEWDIR = PREFIX + "sysm0003";
public final static String SYSTEMS_VIEW_MENU_NEWMAP = PREFIX + "sysm0004";
public final static String SYSTEMS_VIEW_MENU_NEWJOBFILTER = PREFIX + "sysm0005";
public final static String SYSTEMS_VIEW_MENU_MODMAP = PREFIX + "sysm0006";
public final static String SYSTEMS_VIEW_MENU_DELDIR= PREFIX + "sysm0007";
public final static String SYSTEMS_VIEW_MENU_DELMAP= PREFIX + "sysm0008";
public final static String SYSTEMS_VIEW_MENU_DELJOBFILTER= PREFIX + "sysm0009";
public final static String SYSTEMS_VIEW_MENU_NEWSYS = PREFIX + "sysm0010";
public final static String SYSTEMS_VIEW_MENU_DELSYS = PREFIX + "sysm0011";
public final static String SYSTEMS_VIEW_MENU_DISCONNECTALL = PREFIX + "sysm0012";
public final static String SYSTEMS_VIEW_MENU_ADDTOWS = PREFIX + "sysm0013";
public final static String SYSTEMS_VIEW_MENU_ADDTOPROJ = PREFIX + "sysm0014";
public final static String SYSTEMS_VIEW_MENU_EDITDSNAMELEVEL = PREFIX + "sysm0015";
public final static String SYSTEMS_VIEW_MENU_APPLYDSNAMELEVEL = PREFIX + "sysm0016";
// The plug-in IDs for the ten wizard helps/tutorials
public final static String ADDTOPROJ_WIZARD_PAGE = PREFIX + "addt0001";
public final static String DELETE_DIRECTORY_WIZARD_PAGE = PREFIX + "deld0001";
public final static String DELETE_MAPPING_WIZARD_PAGE = PREFIX + "delm0001";
public final static String DELETE_JOBFILTER_WIZARD_PAGE = PREFIX + "delj0001";
public final static String MODIFY_MAPPING_WIZARD_PAGE = PREFIX + "modm0001";
public final static String NEW_DIRECTORY_WIZARD_PAGE = PREFIX + "newd0001";
public final static String NEW_MAPPING_WIZARD_PAGE = PREFIX + "newm0001";
public final static String NEW_JOBFILTER_WIZARD_PAGE = PREFIX + "newj0001";
public final static String NEW_SYSTEM_WIZARD_PAGE = PREFIX + "news0001";
public final static String NEW_SYSTEM_DATASET_WIZARD_PAGE = PREFIX + "nesd0001";

// The view ids to be used when opening any of the views from
// outside systems navigator
public final static String SYSTEMS_VIEW_ID = PLUGIN_ID + ".systemsview";
public final static String SYSTEMS_PERSPECTIVE_ID = PLUGIN_ID + ".perspective";
public final static String DATASETNAMELEVEL_VIEW_ID = PLUGIN_ID + ".datasetnamelevelview";
public final static String MAPPING_VIEW_ID = PLUGIN_ID + ".mappingview";
public final static String EDITABLEMAPPING_VIEW_ID = PLUGIN_ID + ".editablemappingview";

// Sharing nature id to place into a file workspace resource
public final static String REMOTE_NATURE_ID = "org.eclipse.core.resources.remote";

// The plug-in IDs for the three dialogs
public final static String EDIT_MAPPING_ELEMENT_DIALOG = PREFIX + "emed0001";
public final static String EDIT_DSNAME_LEVEL_DIALOG =  PREFIX + "edld0001";
public final static String PBSYSTEM_PROPERTY_DIALOG = PREFIX + "sprd0001";  

}
