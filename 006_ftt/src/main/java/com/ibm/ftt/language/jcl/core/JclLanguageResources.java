package com.ibm.ftt.language.jcl.core;

import org.eclipse.osgi.util.NLS;

/**
 * NLS for the JCL language plug-in: its actions, outline, templates and parser preferences.
 */
public class JclLanguageResources extends NLS {

	/**
	 * Names the properties file; each public static String below is filled from the key of the
	 * same name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.language.jcl.core.JclLanguageResources"; //$NON-NLS-1$

	public static String OpenJclMember_label;
	public static String OpenJclProcedure_label;
	public static String ViewJclProcedure_label;
	public static String BrowseJclProcedure_label;
	public static String OpenName_label;
	public static String ViewName_label;
	public static String BrowseName_label;
	public static String OpenAction_description;
	public static String ViewAction_description;
	public static String BrowseAction_description;
	public static String ShowDataSetInRSE_label;
	public static String ShowDataSetInRSE_description;

	public static String JCL_POPUP_UPPERCASE;
	public static String JCL_Template_Preference_Page_PtC_Help;

	public static String Jcl_Outline_AscendingSort_Text;
	public static String Jcl_Outline_CollapseOutline_Text;
	public static String Jcl_Outline_CustomFilter_Text;
	public static String Jcl_Outline_ExpandOutline_Text;
	public static String Jcl_Outline_Filter_Dialog_Hint_Label;
	public static String Jcl_Outline_Filter_Dialog_IgnoreCase_Label;
	public static String Jcl_Outline_Filter_Dialog_Label;
	public static String Jcl_Outline_Filter_Dialog_Title;

	public static String Jcl_Parser_Preference_Page_ContinuationMargin_label;
	public static String Jcl_Parser_Preference_Page_ErrorMessages_label;
	public static String Jcl_Parser_Preference_Page_OperationMargin_label;
	public static String Jcl_Parser_Preference_Page_OperationMargin_title;
	public static String Jcl_Parser_Preference_Page_OperationMargin_value;
	public static String Jcl_Parser_Preference_Page_RightMargin_label;
	public static String Jcl_Parser_Preference_Page_templateLink;
	public static String Jcl_Parser_Preference_Page_templateTooltip;

	static {
		// Runs when the class loads, so the fields are set before first use; a key missing from
		// the bundle gives its field a missing-message text.
		NLS.initializeMessages(BUNDLE_NAME, JclLanguageResources.class);
	}

	/**
	 * Never instantiated: only the static fields are used.
	 */
	private JclLanguageResources() {
	}
}
