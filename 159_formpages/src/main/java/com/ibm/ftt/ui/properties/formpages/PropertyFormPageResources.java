package com.ibm.ftt.ui.properties.formpages;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the property group editor's form pages.
 */
public final class PropertyFormPageResources extends NLS {

	/**
	 * The properties file named after this class in the same package; each public static field
	 * gets the value of the key with its name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources"; //$NON-NLS-1$

	/**
	 * Field names must match the keys exactly; a field with no key gets a placeholder text naming
	 * the missing key instead of its message.
	 */
	public static String Add_button_label;
	public static String Edit_button_label;
	public static String Remove_button_label;
	public static String Add_copy_library_dialog_title;
	public static String Edit_copy_library_dialog_title;
	public static String CICS_Edit_Help;
	public static String DB2_Edit_Help;
	public static String IMS_Edit_Help;
	public static String Check_Datasets;
	public static String Connection_name_label;
	public static String Copy_Libraries;
	public static String Include_Libraries;
	public static String Include_libraries_table_tooltip;
	public static String DB2_Routine_Development;
	public static String DB2_SubSystem_ID;
	public static String Provide_DB2_SubSystem_ID;
	public static String Dataset_Add_Dialog_Title;
	public static String Dataset_Does_Not_Exist;
	public static String Dataset_Drag_And_Drop;
	public static String Dataset_Validation;
	public static String Datasets_Exist;
	public static String Datasets_Exist_HLQ;
	public static String Duplicate_Dataset_Drop;
	public static String Invalid_Dataset_Drop;
	public static String Multiple_Datasets_Error;
	public static String Possible_Illegal_Dataset_Name_Length;
	public static String Edit_Button_Collapsed_Label;
	public static String Edit_Button_Expanded_Label;
	public static String Library_name_label;
	public static String Library_path_label;
	public static String Preprocessor_Configuration;
	public static String ProcAndStep_Table_Section;
	public static String Procedure_Name_Label;
	public static String Step_Name_Label;
	public static String Step_Section;
	public static String Remote_System_No_Connection;
	public static String Remote_copy_section_title;
	public static String Remote_include_section_title;
	public static String Runtimes;
	public static String System_Not_Connected;
	public static String System_not_connected_title;
	public static String System_not_connected_message;
	public static String Change_Order_Menu_Item;
	public static String Move_Up_button_label;
	public static String Move_Down_button_label;

	static {
		// Runs once when the class loads, so the fields hold their texts before any use.
		NLS.initializeMessages(BUNDLE_NAME, PropertyFormPageResources.class);
	}

	/**
	 * Private: only the static fields are used, never an instance.
	 */
	private PropertyFormPageResources() {
	}
}
