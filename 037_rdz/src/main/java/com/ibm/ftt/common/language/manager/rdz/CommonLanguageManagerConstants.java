/*
 * Shared string constants: language support-level tags, and content-type ids that pair each
 * language with the type of its included files. At plug-in start the Activator registers the COBOL
 * id with the copybook id, and the PL/I id with the include id.
 */
package com.ibm.ftt.common.language.manager.rdz;

public interface CommonLanguageManagerConstants 
{

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, "
			+ "Copyright Example Corp. 2010 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	// --- Langauge Support Level ---
	public static final String TSLEVEL_31 = "CTS31"; 
	/**
	 * Each level value is CTS followed by the two digits in the constant's name, so TSLEVEL_56 is
	 * CTS56.
	 */
	public static final String TSLEVEL_32 = "CTS32";
	public static final String TSLEVEL_41 = "CTS41";
	public static final String TSLEVEL_42 = "CTS42";
	public static final String TSLEVEL_51 = "CTS51";
	public static final String TSLEVEL_52 = "CTS52";
	public static final String TSLEVEL_53 = "CTS53";
	public static final String TSLEVEL_54 = "CTS54";
	public static final String TSLEVEL_55 = "CTS55";
	public static final String TSLEVEL_56 = "CTS56";
	public static final String TSLEVEL_61 = "CTS61";
	public static final String TSLEVEL_62 = "CTS62";
	public static final String TSLEVEL_63 = "CTS63";
	
		// content ids of the languages and of their included files
		public static final String COBOL_Content_Id = "com.ibm.ftt.language.cobol.core.CobolLanguage"; //$NON-NLS-1$
		/**
		 * Passed together with COBOL_Content_Id in one registerContentType call, so changing
		 * either id changes that pairing.
		 */
		public static final String COBOL_Copybook_Id ="com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"; //$NON-NLS-1$
		public static final String PLI_Content_Id = "com.ibm.ftt.language.pli.core.PLiLanguage"; //$NON-NLS-1$
		public static final String PLI_Include_Id ="com.ibm.ftt.language.pli.core.PLIIncludeLanguage"; //$NON-NLS-1$
}
