/*
 * Holds the translated user-interface strings for the COBOL support. When the class is loaded, the
 * static block calls NLS.initializeMessages with BUNDLE_NAME. NLS then fills each public, static,
 * non-final String field from the bundle entry whose key equals the field's name. Callers read the
 * fields directly, so renaming a field also means renaming its key in the properties file.
 */
package com.ibm.ftt.language.cobol.core;

import org.eclipse.osgi.util.NLS;

/**
 * NLS for Cobol Language plug-in
 */
public class CobolLanguageResources extends NLS {
	
	/**
	 * This constant is final, so NLS skips it, and it is never overwritten by a bundle entry.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Base name of the properties bundle passed to NLS. It must name the properties file that sits
	 * beside this class in this package.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.language.cobol.core.CobolLanguageResources"; //$NON-NLS-1$

 	/**
 	 * Each field from here on is set by reflection through its name. A field whose name has no
 	 * matching key in the bundle does not get a translated string.
 	 */
 	public static String CobolLanguage_OpenCopyMember;

 	public static String CobolLanguage_BrowseCopyMember;

	/**
	 * Strings for the outline view and its filter dialog. They are loaded by the same static block
	 * as every other field here.
	 */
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
 
 	static {
  		// initialize resource bundles
  		NLS.initializeMessages( BUNDLE_NAME , CobolLanguageResources.class);
  	}
  	
	/**
	 * These fields are declared after the static block but are still filled by it. They have no
	 * initializer of their own that could run later and overwrite the loaded value.
	 */
	public static String CobolParserPreferencePage_annotationLink;
	public static String CobolParserPreferencePage_annotationTooltip;
	public static String CobolParserPreferencePage_templateLink;
	public static String CobolParserPreferencePage_templateTooltip;
	
	
	/**
	 * Labels for the parser preference page. The areaA, areaB and areaR labels correspond to the
	 * three margin-line preferences.
	 */
	public static String Cobol_Parser_Preference_Page_marginsGroup;
	public static String Cobol_Parser_Preference_Page_areaAMargin_label;
	public static String Cobol_Parser_Preference_Page_areaBMargin_label;
	public static String Cobol_Parser_Preference_Page_areaRMargin_label;
	public static String Cobol_Parser_Preference_Page_automaticUppercasing_label;
	public static String Cobol_Parser_Preference_Page_fields_title;
	public static String Cobol_Parser_Preference_Page_fields_abr;
	public static String Cobol_Parser_Preference_Page_fields_br;
	public static String Cobol_Parser_Preference_Page_fields_none;
	public static String Cobol_Parser_Preference_Page_Enter_Key;
	public static String Cobol_Parser_Preference_Page_Split;
	public static String Cobol_Parser_Preference_Page_Paste;
	public static String Cobol_Parser_Preference_Page_Join;
	public static String Cobol_Parser_Preference_Page_Default;
	public static String Cobol_Parser_Preference_Page_Behavior;
	public static String Cobol_Parser_Preference_Page_Cobol_Aware_Split;
	public static String Cobol_Parser_Preference_Page_Cobol_Aware_Join;
	public static String Cobol_Parser_Preference_Page_Cobol_Aware_Paste;
	public static String Cobol_Parser_Preference_Page_enableRealColumnNumbers_label;
	
	/**
	 * Popup menu strings. Most entries come as a pair: a name field and a matching _description
	 * field.
	 */
	public static String COBOL_POPUP_UPPERCASE;
	public static String COBOL_POPUP_UPPERCASE_DESCRIPTION;
	public static String COBOL_POPUP_COPY_STATEMENTS;
	public static String COBOL_POPUP_CALL_STATEMENTS;
	public static String COBOL_popup_divisions;
	public static String COBOL_popup_divisions_description;
	public static String COBOL_popup_code;
	public static String COBOL_popup_code_description;
	public static String COBOL_popup_comments;
	public static String COBOL_popup_comments_description;
	public static String COBOL_popup_areaA;
	public static String COBOL_popup_areaA_description;
	public static String COBOL_popup_preprocessor;
	public static String COBOL_popup_preprocessor_description;
	public static String COBOL_popup_uppercaseAll;
	public static String COBOL_popup_uppercaseAll_description;
	
}
