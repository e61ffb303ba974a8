/*
 * Holds the localized PL/I strings for the include member actions, the outline view and the parser
 * preference page. The static initializer has NLS fill each public static String field from the
 * bundle entry of the same name. A field renamed without renaming its key no longer receives its
 * text.
 */
package com.ibm.ftt.language.pli.core;

import org.eclipse.osgi.util.NLS;

/**
 * PL/I Language handler localized strings
 */
public class PliLanguageResources extends NLS{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Base name of the properties bundle, which is resolved on the class path.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.language.pli.core.PliLanguageResources"; //$NON-NLS-1$

	/**
	 * The field names double as bundle keys; PliLanguage returns these message and title strings
	 * from its getter methods.
	 */
	public static String OpenIncludeMemberAction_fileFoundInFileSystemMsg;
	public static String OpenIncludeMemberAction_notConnectedMsg;

	public static String OpenIncludeMemberAction_fileNotFoundMsg;
	public static String OpenIncludeMemberAction_problemTitle;
	public static String PliLanguage_OpenIncludeMember;
	public static String PliLanguage_BrowseIncludeMember;

	/**
	 * Labels for the PL/I outline view and its filter dialog.
	 */
	public static String Pli_Outline_AscendingSort_Text;

	public static String Pli_Outline_HideLabels_Text;
	
	public static String Pli_Outline_HideDataItems_Text;
	
	public static String Pli_Outline_HideOnUnits_Text;

	public static String Pli_Outline_HideIncludes_Text;
	
	public static String Pli_Outline_HideBeginsWithoutDataItems_Text;
	
	public static String Pli_Outline_CollapseOutline_Text;

	public static String Pli_Outline_ExpandOutline_Text;
	
	public static String Pli_Outline_CustomFilter_Text;

	public static String Pli_Outline_SynchEditor_Text;
	
	public static String Pli_Outline_Dialog_Title;
	
	public static String Pli_Outline_Dialog_Filter_Label;

	public static String Pli_Outline_Dialog_Hint_Label;
	
	public static String Pli_Outline_Dialog_IgnoreCase_Label;

	/**
	 * Strings for the PL/I parser preference page, including the left and right margin settings.
	 */
	public static String Pli_Parser_Preference_Page_annotationLink;

	public static String Pli_Parser_Preference_Page_annotationTooltip;
	
	public static String Pli_Parser_Preference_Page_templateLink;
	
	public static String Pli_Parser_Preference_Page_templateTooltip;
	
	public static String Pli_Parser_Preference_Page_LeftMargin_title;
	
	public static String Pli_Parser_Preference_Page_LeftMargin_label;

	public static String Pli_Parser_Preference_Page_LeftMargin_value;
	
	public static String Pli_Parser_Preference_Page_RightMargin_title;
	
	public static String Pli_Parser_Preference_Page_RightMargin_label;

	public static String Pli_Parser_Preference_Page_RightMargin_value;
	
	public static String Pli_Parser_Preference_Page_Note;

	public static String Pli_Parser_Preference_Page_MarginWarning;


	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PliLanguageResources.class);
	}
}
