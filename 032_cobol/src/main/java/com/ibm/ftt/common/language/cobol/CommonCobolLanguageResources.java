/*
 * Exposes the COBOL language UI strings as public static fields that NLS fills from a properties
 * bundle. The static block runs once, when the class first loads, and matches each field to the
 * bundle key with the same name. A field with no matching key gets a placeholder message that
 * names the missing key, so a field and its key must be renamed together.
 */
package com.ibm.ftt.common.language.cobol;

import org.eclipse.osgi.util.NLS;

public class CommonCobolLanguageResources extends NLS {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. Copyright Example Corp. 2007 All rights reserved."; //$NON-NLS-1$

	/**
	 * NLS finds the properties file for this base name on the class path and picks a locale
	 * variant when one exists.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources"; //$NON-NLS-1$

	static {
		// initialize resource bundle 
		NLS.initializeMessages(BUNDLE_NAME, CommonCobolLanguageResources.class);
	}

	public static String CobolLanguage_OpenCopyMember;
	public static String CobolLanguage_BrowseCopyMember;

	public static String Cobol_Outline_AscendingSort_Text;
	public static String Cobol_Outline_HideNestedPrograms_Text;
	public static String Cobol_Outline_HideSubordinateDataItems_Text;
	public static String Cobol_Outline_ShowData_Text;
	public static String Cobol_Outline_ShowFiles_Text;
	public static String Cobol_Outline_ShowProcedures_Text;
	public static String Cobol_Outline_ShowOnlyDivisions_Text;
		
	public static String Cobol_Outline_CollapseOutline_Text;
	public static String Cobol_Outline_ExpandOutline_Text;
	public static String Cobol_Outline_CustomFilter_Text;
	public static String Cobol_Outline_SynchEditor_Text;
	
	public static String Cobol_Outline_Dialog_Title;
	public static String Cobol_Outline_Dialog_Filter_Label;
	public static String Cobol_Outline_Dialog_Hint_Label;
	public static String Cobol_Outline_Dialog_IgnoreCase_Label;
	
	//parser preference
	public static String Cobol_Parser_Preference_Page_areaAMargin_label;
	public static String Cobol_Parser_Preference_Page_areaBMargin_label;
	public static String Cobol_Parser_Preference_Page_areaRMargin_label;

}
