/*
 * Holds the plugin's externalized UI messages as public static String fields. When the class is
 * first loaded, the static initializer calls NLS.initializeMessages, which fills each field from
 * the properties bundle named by BUNDLE_NAME by matching the field name to a key. Callers just
 * read the fields; there is nothing to call first.
 */
package com.ibm.ftt.ui.os390subuilder;

import org.eclipse.osgi.util.NLS;

/**
 * This class holds the externalized messages of this plugin.
 */
public final class Os390SUBuilderResources extends NLS {

    public static final String COPY_RIGHT= "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Base name of the .properties file looked up on the classpath, with locale variants resolved
     * by NLS; if this name and the file's location disagree, the messages come back as NLS
     * placeholders rather than bundle text.
     */
    private static final String BUNDLE_NAME = "com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources";//$NON-NLS-1$
    
		/**
		 * NLS sets each field by reflection, using the key that has exactly the same name, so
		 * these fields must stay public, static and non-final. Renaming a field also means
		 * renaming its key in the properties file.
		 */
		public static String LangSpDialogOptions390_defaultBuildUtility;
	
		public static String SP_WIZ_TITLE_COBOL;
		public static String SP_WIZ_TITLE_PLI;
		public static String ParamPropPagePLIName;
		public static String ParamPropPagePLIType;		
		public static String ParamPropPageCOBOLName;
		public static String ParamPropPageCOBOLType;
		public static String ParamPropPageSQLType; 
		public static String ParamPropPageSQLVARName;
		public static String LANGSP_CREATESOURCELOC_TITLE;
		public static String LANGSP_CREATESOURCELOC_DESC;
		public static String LANGSP_CREATESOURCESYS_LABEL;
		public static String LANGSP_CREATESOURCEHLQ_LABEL;
		public static String LANGSP_CREATESOURCELOC_LABEL;
		public static String LANGSP_CREATESOURCE_BROWSE_BUTTON;
		public static String LANGSP_DATASET_TITLE;
		public static String LANGSP_DATASET_PAGE_DESCRIPTION;
		public static String BUILD_SP_FOR_DEBUG;
		public static String LANGSP_SourceFileUnavailable_TITLE;
		public static String LANGSP_SourceFileUnavailable;
		public static String LANGSP_SourceFileUnavailable2;
		public static String LANGSP_InvalidNameFormat;
		public static String LANGSP_SystemShortNameNotDefined;
		public static String LangSpCreateSourceLocation_nameExistsMsg;
		public static String LangSpCreateSourceLocation_systemNotConnectedMsg;
		public static String LangSpCreateSourceLocation_selectSystemTitle;
		public static String LangSpCreateSourceLocation_columnSystemTitle;
		public static String LangSpCreateSourceLocation_selectDataSetTitle;
		public static String LangSpCreateSourceLocation_columnDataSetTitle;
		public static String LangSpGenericNotConnectedToZOSTitle;
		public static String LangSpOpenSPActionFileAlreadyOpenTitle;
		public static String LangSpOpenSPActionFileAlreadyOpenMsg;
		public static String DENIED_CONNECTION;
		public static String SP_EXISTS;
		public static String SP_REPLACE_EXISTING;
		public static String SP_MENU_BUILD_TITLE;
		public static String LangSpCreateSourceLocation_volumeOffline;
		public static String LangSpDeployMenuTitle;
		public static String LangSpDeployPackageOwnerTitle;
		public static String LANGSP_CREATESOURCEFILTERSTRINGTITLE;
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Os390SUBuilderResources.class);
	}

	/**
	 * The private constructor blocks instantiation, since every message is reached through a
	 * static field.
	 */
	private Os390SUBuilderResources() {
	}

}
