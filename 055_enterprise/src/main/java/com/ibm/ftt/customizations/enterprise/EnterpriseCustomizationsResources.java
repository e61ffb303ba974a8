/*
 * Holds translated UI strings: the static initializer has Eclipse NLS fill each public static
 * String field from the bundle key of the same name, so the fields are set once the class loads
 * and the class is never instantiated.
 */
package com.ibm.ftt.customizations.enterprise;

import org.eclipse.osgi.util.NLS;

public final class EnterpriseCustomizationsResources extends
		NLS {	

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Base name of the properties bundle whose keys must match the field names below.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources"; //$NON-NLS-1$

	public static String AIX_Cobol_File;
	/**
	 * UnixActionProvider skips New submenu items whose label equals CobolProjectName,
	 * CobolProjectsName or wizard_name_0 when merging menus.
	 */
	public static String CobolProjectName;

	public static String CobolProjectsName;
	public static String wizard_name_0;




	
	//CPP UNIX New Wizard Specific Actions
	public static String AIX_CPP_Class;
	public static String AIX_CPP_File_From_Template;
	public static String AIX_CPP_Header_File;
	public static String AIX_CPP_Source_File;
	public static String AIX_CPP_Source_Folder;
	public static String New_File;
	public static String New_Folder;
	public static String ZLinux_Project;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, EnterpriseCustomizationsResources.class);
	}

	/**
     * Prevent instances of this class to be created.
     */
	private EnterpriseCustomizationsResources() {
		//do not instantiate
	}

}
