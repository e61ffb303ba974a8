/*
 * Holds the user-visible strings for the property group UI as public static fields that Eclipse
 * NLS fills from an external properties bundle. The static initializer passes BUNDLE_NAME and this
 * class to NLS.initializeMessages. NLS matches each public static non-final String field to the
 * bundle key of the same name and assigns it the localized text. The action classes read these
 * fields directly as action labels, dialog titles and NLS.bind templates. Renaming a field
 * therefore means renaming its key in the bundle as well.
 */
package com.ibm.ftt.ui.properties;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings like Messages, titles for dialogs, menus etc.
 */
public final class PropertyUIResources extends NLS {

	/**
	 * Declared final, so NLS leaves it alone when loading, because NLS only assigns public static
	 * fields that are not final. The text is a constant compiled into the class and is never
	 * looked up in the bundle.
	 */
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07" + 
        ", Copyright Example Vendor 2008" +
		" All rights reserved." + 
        "  US Government Users Restricted Rights -" + 
        " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
        " Contract with Example Vendor."; //$NON-NLS$

        
	/**
	 * Base name of the resource bundle, which NLS resolves to PropertyUIResources.properties in
	 * this package plus any locale-specific variants of that file. Because the field is private,
	 * NLS does not treat it as a message field.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.properties.PropertyUIResources"; //$NON-NLS-1$

	// Property Manager Dialog
	public static String PropertySetManager_Name;
	/**
	 * Each message field is null until the static initializer at the end of the class has run.
	 * Reading any static field from another class triggers class initialization first, so callers
	 * always see the loaded text.
	 */
	public static String PropertySetManager_Description;
	public static String PropertySetManager_Last_Edited;
	public static String PropertySetManager_Local_System;
	
    // Buttons and menu items
	public static String PropertySetManager_New_Menu_Item;
	public static String PropertySetManager_Delete_Menu_Item;
	public static String PropertySetManager_Edit_Menu_Item;
	public static String PropertySetManager_Export_Menu_Item;
	public static String PropertySetManager_Import_Menu_Item;
	public static String PropertySetManager_Copy_Menu_Item;
		
	// NewWizard Wizard title
	public static String NewWizard_Window_Title;
	// EditWizard Wizard title
	public static String EditWizard_Window_Title;
	
	// PropertySetInfoPage Wizard Page
	public static String PropertySetInfoPage_New_Page_Name;
	public static String PropertySetInfoPage_New_Page_Description;
	public static String PropertySetInfoPage_Edit_Page_Name;
	public static String PropertySetInfoPage_Edit_Page_Description;
	public static String PropertySetInfoPage_Property_Set_Group;
	public static String PropertySetInfoPage_Name;
	public static String PropertySetInfoPage_Description;
	public static String PropertySetInfoPage_System;
   public static String PropertySetInfoPage_BasicSettingsDescription;
   public static String PropertySetInfoPage_AdvancedSettingsDescription;
   public static String PropertySetInfoPage_BasicSettingsSectionTitle;
   public static String PropertySetInfoPage_AdvancedSettingsSectionTitle;
   public static String PropertySetInfoPage_SYSLIB_Tooltip;
   public static String PropertySetInfoPage_localPreprocessorOptionsHyperLink;
   public static String PropertySetInfoPage_remotePreprocessorOptionsHyperLink;
   public static String PropertySetInfoPage_duplicateName;

	
	// PropertySetCategoryPage Wizard Page
	public static String PropertySetCategoryPage_Page_Name;
	public static String PropertySetCategoryPage_Page_Description;
	public static String PropertySetCategoryPage_Property_Set_Label;
	public static String PropertySetCategoryPage_Language;
	public static String PropertySetCategoryPage_Other;
   public static String PropertySetCategoryPage_Mapsets;
   
   // PropertySetCategoryEditPage Wizard Page
   public static String PropertySetCategoryEditPage_Page_Name;
   public static String PropertySetCategoryEditPage_Page_Description;
   public static String PropertySetCategoryEditPage_Override_Page_Name;
   public static String PropertySetCategoryEditPage_Override_Page_Description;
	
	// Associate Property Group Wizard Page.
	public static String AssociatePropertyGroup_Page_Name;
	public static String AssociatePropertyGroup_Page_Description;
	public static String AssociatePropertyGroup_Page_Group;
	    
    // Override Check
	public static String PropertyGroupError_Title;
	public static String PropertyGroupError_Current_Null;
    
	// Wizard Title
    public static String OverrideWizard_Window_Title;
    
    // Local Wizard Title
    public static String NewWizard_Local_Window_Title;
    
    // Actions
    public static String PropertyGroupAction_Menu_Title;
    public static String PropertyGroupAction_Menu_Tooltip;
    /**
     * These labels are handed to the PropertyGroupAction constructor by
     * AssociatePropertyGroupAction, DeleteOverridesAction and OverridePropertiesAction. Changing
     * the bundle text therefore changes what those actions are constructed with.
     */
    public static String AssociatePropertyGroupAction_Label;
    public static String DeleteOverrideAction_Label;
    public static String OverridePropertiesAction_Label;
    
    // Export page
    public static String PropertyGroup_Delete_Page_Name;
    public static String PropertyGroup_Delete_Single_Property_Group_Warning_Message;
    public static String PropertyGroup_Delete_Multi_Property_Group_Warning_Message;
    public static String PropertyGroup_Delete_Groups_To_Delete;
    public static String SelectPropertyGroupDialog_Title;
    public static String PropertySetManager_Generate_ZAPP_Menu_Item;
    public static String PropertyGroup_Export_Page_Name;
    public static String PropertyGroup_Export_Page_Description;
    public static String PropertyGroup_Export_Groups_To_Export;
    public static String PropertyGroup_Export_Export_To;
    public static String PropertyGroup_Export_Location;
    public static String PropertyGroup_Export_Filename;
    public static String PropertyGroup_Export_XML;
    public static String PropertyGroup_Export_Browse;
    
    public static String PropertyGroup_Export_File_Open_Error;
    public static String PropertyGroup_Export_File_Write_Error;
    public static String PropertyGroup_Export_Select_Message;
    
    // Import Wizard
    public static String PropertyGroup_Import_Page_Name;
    public static String PropertyGroup_Import_File;
    public static String PropertyGroup_Import_File_Read_Error;
    public static String PropertyGroup_Import_Category_Error;
    public static String PropertyGroup_Import_Property_Error;
    public static String PropertyGroup_Import_Instance_Error;
    public static String PropertyGroup_Import_Duplicate_Groups;
 
    // Property Page 
    public static String PropertyGroup_PropertyPage_Select_Group;
    public static String PropertyGroup_PropertyPage_Overrides;
    public static String PropertyGroup_PropertyPage_Yes;
    public static String PropertyGroup_PropertyPage_No;
    
    public static String PropertyGroup_PropertyPage_Edit_Button;
    public static String PropertyGroup_PropertyPage_New_Button;
   
    // Messages
    public static String DeleteOverrides_Title;
	/**
	 * DeleteOverridesAction shows DeleteOverrides_Title and this message in the yes/no
	 * confirmation it opens before removing anything. If the user does not answer yes, no
	 * overrides are deleted.
	 */
	public static String DeleteOverrides_Message;
	public static String DeletePropertyGroup_Title;
	public static String DeletePropertyGroup_Message;
	public static String ImportOldPropertyFile_Message;
    public static String SystemPropertyGroup_Message;
    public static String SystemDefaultValue_Message;
    public static String NoPropertyGroupAssociated_Message;
    public static String NoPropertyGroupAssociated_DuringOpenFiles_Message;
    public static String NoPropertyGroupAssociated_Message_ForLocal;
    public static String OverrideTitle_Message;
    public static String PropertyGroup_Override_Title;
    public static String PropertyGroup_Name_Title;

	
	// Copy Dialog
	public static String PropertyGroup_CopyOf;
	public static String PropertyGroup_Copy_DialogTitle;
	public static String PropertyGroup_CopyDialog_SystemLabel;
	public static String PropertyGroup_CopyDialog_PropertyGroupLabel;
	
	// Property Group Editor Info Page
	public static String PropertyGroupEditor_InfoPage_Tab;
	public static String PropertyGroupEditor_InfoPage_Title;
	public static String PropertyGroupEditor_InfoPage_ApplicationLanguage_Any;
	public static String PropertyGroupEditor_InfoPage_ApplicationLanguage_Label;
	/**
	 * Also reused as the error dialog title by both editor-opening actions when a conflicting
	 * editor on the same group is already open.
	 */
	public static String DuplicatePropertyNameMessage_Title;
	public static String DuplicatePropertyNameMessage;
	public static String PropertyGroupInfoPage_noName;
	public static String NoPropertyGroupNameMessage;
	
	// Property Group Editor Category Page
	public static String PropertyGroupEditor_CategoryPage_Tab;
	public static String PropertyGroupEditor_CategoryPage_Title;
	
	// Override Editor
	public static String OverrideEditorOpenMessage;
	/**
	 * OverrideEditorOpenMessage and PropertyGroupEditorOpenMessage are templates passed to
	 * NLS.bind together with the property group's name. EditAssociatedPropertyGroupAction uses the
	 * first and OverridePropertiesAction uses the second, and NLS.bind substitutes the name as
	 * argument {0}.
	 */
	public static String PropertyGroupEditorOpenMessage;
	
	// Import Project obtain property group hover help
	public static String ImportPropertyGroupLinkMessage;
	
	// Create New C system property group hover help
	public static String CreatePropertyGroupLinkMessage;
	public static String CreatePropertyGroupLinkMessage2;
	public static String CreatePropertyGroupLinkMessage3;
	
	// Associate Property Group to C project hover help
	public static String AssociatePropertyGroupLinkMessage;
	public static String AssociatePropertyGroupLinkMessage2;
	public static String AssociatePropertyGroupLinkMessage3;
	
	// Edit SYSLIB search path hover help
	public static String EditSYSLIBPropertyGroupLinkMessage;
	
	// Edit RUN tab search path hover help
	public static String EditRunTabPropertyGroupLinkMessage;

	// Edit JCL procedure search path hover help
	   public static String EditJCLProcedureSearchPathPropertyGroupLinkMessage;

	/**
	 * The field name, spelling included, is the bundle key. The properties file must match it
	 * character for character, or NLS will not assign it.
	 */
	public static String DoNothingMessaage;	
	
	// Missing project Property Group dialog
	public static String MissingPropertyGroupTitle;
	public static String OpenFileWithoutAssociatingPropertyGroupMessaage;
	public static String CategoryNotImportedMessage;
	public static String FollowingCategoriesNotImported;
	
	// Edit associated Property Group Action Label
	public static String EditAssociatedPropertyGroupLabel;
	
	public static String MissingPropertyGroupTitle_ForLocal;
	
	public static String Button_selectall;
	public static String Button_deselectall;
	
	public static String EditPATHPropertyGroupLinkMessage;
	public static String PropertySetSearchLibraries_proceduresAndStepsHyperLink;
	
	public static String PropertyGroup_Syslib_Text_Button;
	public static String PropertyGroup_Syslib_Text_Header;
	public static String PropertyGroup_Arrow_Right;
	public static String PropertyGroup_Arrow_Left;
	public static String PropertyGroup_Syslib_Up;
	public static String PropertyGroup_Syslib_Down;
	public static String PropertyGroup_Syslib_Add;
	public static String PropertyGroup_Syslib_Remove;
	public static String PropertyGroup_Syslib_Edit;
	public static String PropertyGroup_Syslib_Edit_Window_Title;
	public static String PropertyGroup_Syslib_Edit_Window_Message;
	public static String PropertyGroup_Syslib_Edit_Window_Error;
	// Initialize the string bundle for externalized strings.    
	static {
		// Runs once, when the class is first initialized, and assigns every field that has a
		// matching key. A field with no key in the bundle is not left null: NLS gives it a
		// placeholder text that names the missing key.
		NLS.initializeMessages(BUNDLE_NAME,PropertyUIResources.class);
	}
	
    /**
     * Only the static fields are ever used, so no instance is needed, and the private constructor
     * keeps other classes from creating one.
     */
    private PropertyUIResources() {
		// Private to prevent instantiation
		// Default constructor does nothing
	}
}
