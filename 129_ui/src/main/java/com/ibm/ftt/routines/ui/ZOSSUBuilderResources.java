/*
 * Supplies the user-visible titles, messages and labels for the source-file, connection and
 * source-location association dialogs as public static String fields. The static block calls
 * NLS.initializeMessages with BUNDLE_NAME, so every field is filled from the bundle the first time
 * the class is touched. Callers read the fields directly.
 */
package com.ibm.ftt.routines.ui;

import org.eclipse.osgi.util.NLS;

public final class ZOSSUBuilderResources extends NLS {
	//Copyright lines
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	private static final String BUNDLE_NAME = "com.ibm.ftt.routines.ui.ZOSSUBuilderResources";

	/**
	 * Private so that the class is reached only through its static fields and never instantiated.
	 */
	private ZOSSUBuilderResources(){}

	public static String LANGSP_SourceFileUnavailable_TITLE;

	/**
	 * Field names are the lookup keys in the bundle, so renaming one needs the same change in the
	 * properties file.
	 */
	public static String LANGSP_SourceFileUnavailable;
	public static String LANGSP_SourceFileUnavailable2;
	public static String LANGSP_InvalidNameFormat ;
	public static String LANGSP_SystemShortNameNotDefined;
	public static String LangSpGenericNotConnectedToZOSTitle ;
	public static String LangSpCreateSourceLocation_volumeOffline ;
	public static String LangSpCreateSourceLocation_systemNotConnectedMsg ;
	public static String DENIED_CONNECTION ;
	
	//New source location messages
	public static String ASSOCIATE_SOURCELOC_TITLE ;
	public static String ASSOCIATE_SOURCELOC_DESC ;
	public static String ASSOCIATE_SYS_LABEL ;
	public static String ASSOCIATE_HLQ_LABEL ;
	public static String ASSOCIATE_SOURCEDS_LABEL ;
	public static String ASSOCIATE_SOURCEMEM_LABEL ;
	public static String ASSOCIATE_SOURCE_BROWSE_BUTTON ;
	public static String ASSOCIATE_ACTION;
	public static String ASSOCIATE_SOURCE_MSG ;
	public static String ASSOCIATE_SOURCE_ERROR ;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ZOSSUBuilderResources.class);
	}

}
