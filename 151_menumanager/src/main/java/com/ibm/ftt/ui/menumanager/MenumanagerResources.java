/*
 * Holds this plug-in's localized strings as static fields, which the static initializer fills from
 * the properties bundle named by BUNDLE_NAME, matching each field name to a key. Callers such as
 * JESSubstitutionEngine read the fields directly, and the values exist once the class has been
 * loaded.
 */
package com.ibm.ftt.ui.menumanager;

import org.eclipse.osgi.util.NLS;

public final class MenumanagerResources extends NLS {

	public static final String COPY_RIGHT	 = 
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2015 " + //$NON-NLS-1$
        "All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	

	
	/**
	 * Base name NLS uses to find the properties file, so moving or renaming the file requires a
	 * matching change here.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.menumanager.MenumanagerResources"; //$NON-NLS-1$
	
	/**
	 * Fields stay public static and non-final so NLS can assign them by reflection; a field whose
	 * key is missing from the bundle receives a placeholder message instead of real text.
	 */
	public static String Variable_nameDescription;
	public static String Variable_fullnameDescription;
	public static String Variable_datasetnameDescription;
	public static String Variable_systemhostnameDescription;
	public static String Variable_systemnameDescription;
	public static String Variable_projectnameDescription;
	public static String Variable_useridDescription;
	public static String Variable_inputDescription;
	public static String Variable_listDescription;
	public static String Variable_clientipaddressDescription;
	public static String Variable_currentlinenumberDescription;
	public static String Variable_currentcolumnnumberDescription;
	public static String Variable_currentlinecontentsDescription;
	public static String Variable_currentfulllinecontentsDescription;
	public static String Variable_savefilebeforeDescription;
	public static String Variable_savefileafterDescription;
	public static String Variable_saveandclosefilebeforeDescription;
	
	// jes vars
	public static String Variable_jobidDescription;
	/**
	 * The job and dataset descriptions are read by JESSubstitutionEngine.getDescriptionMap.
	 */
	public static String Variable_jobownerDescription;
	public static String Variable_jobnameDescription;
	public static String Variable_stepnameDescription;
	public static String Variable_ddnameDescription;
	public static String Variable_dsnameDescription;
	public static String Variable_procstepnameDescription;
	
	public static String Variable_openfileafterDescription;
	public static String Variable_refreshselectionafterDescription;
	public static String Output_separator;
	public static String ACKNOWLEDGMENT_Dialog_MESSAGE_TEXT;
	public static String Local_Project_Associate_Resource_Title;
	public static String Local_Project_Associate_Resource_Instruction;
	public static String Local_Project_Selected_Resource;
	public static String Local_Project_Host_Resource;
	public static String BrowseButton_label;
	public static String QueryInputDialog_dialogTitle;
	public static String TSOCommandAction_ID;
	public static String Variable_textDescription;
	public static String TSOCommandAction_interactiveCommandDialog;
	public static String TSOCommandAction_interactiveCommandOutput;
	public static String TSOCommandAction_interactiveCommandInput;
	public static String TSOCommandAction_interactiveCommandUserCancel;
	public static String EditMacro_error;
	public static String EditMacro_errorGenerated;
	public static String EditMacro_errorIncompleteCommand;
	public static String EditMacro_errorNotSupportedObject;
	public static String EditMacro_errorUpdatingEditorFile;
	public static String EditMacro_warning;
	public static String EditMacro_warningGenerated;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, MenumanagerResources.class);
	}

	/**
	 * Private, so the class serves only as a holder of static strings.
	 */
	private MenumanagerResources() {
	}

}
