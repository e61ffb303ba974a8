/*
 * Loads the strings of a localized properties bundle into the static String fields of this class
 * the first time the class is initialized, so callers read each message as a plain static field.
 * The static block passes the bundle base name and this class to NLS.initializeMessages. That call
 * matches each bundle key to the field of the same name by reflection and assigns its value. Every
 * field is filled in that one step, which the JVM runs once before any other code can read the
 * fields. The class holds no other state and cannot be instantiated.
 */
package com.ibm.ftt.dbbz.integration;

import org.eclipse.osgi.util.NLS;

/**
 *  Localized message strings loaded from the messages bundle
 */
@SuppressWarnings("javadoc")
public class Messages extends NLS {
	
	static {
		// Runs during class initialization. The JVM triggers it on the first read of any field and
		// runs it once under its own lock, so every later reader sees the loaded values. NLS
		// resolves the dotted base name through this class's loader as a properties resource,
		// looks for locale-specific variants before the base file, and writes each value into the
		// matching field. The block can read BUNDLE_NAME, though it is declared below, because
		// that field is a compile-time constant whose literal is inlined here. If it were computed
		// instead, the block would see null.
		NLS.initializeMessages(Messages.BUNDLE_NAME, Messages.class);
	}

	/**
	 * Base name resolved like a class name, so the file is looked up as messages.properties in the
	 * com/ibm/ftt/dbbz/integration resource folder, beside this class. It must stay a static final
	 * String set from a literal so the static block above sees its value. The trailing marker
	 * keeps Eclipse's externalize-strings check from flagging the literal itself.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.dbbz.integration.messages"; //$NON-NLS-1$

	/**
	 * Each field below is filled from the bundle key spelled exactly like the field name, case
	 * included. Fields must stay static and non-final and must have no initializer. An initializer
	 * would run after the static block, in textual order, and overwrite the loaded text. A field
	 * with no matching key gets placeholder text from NLS rather than null, so a mismatched name
	 * shows up as odd text, not as an exception.
	 */
	public static String AbstractNode_Pending_Message;

	public static String AddToZComponentProjectWizard_Title;

	public static String AddToZFromRepoWSWizard_Title;

	public static String AddToZFromZCompProjectWizard_GatheringResources;

	public static String AddToZFromZCompProjectWizard_Title;

	/**
	 * The BuildRequestPropertyDialog_ keys are unrelated to the BuildRequestWizardPage_ keys
	 * further down, despite the shared stem. Each field is looked up on its own, so changing the
	 * text of one group never affects the other.
	 */
	public static String BuildRequestPropertyDialog_AddPropertyTitle;

	public static String BuildRequestPropertyDialog_Description;

	public static String BuildRequestPropertyDialog_DescriptionLabel;

	public static String BuildRequestPropertyDialog_EditPropertyTitle;

	public static String BuildRequestPropertyDialog_NameLabel;

	public static String BuildRequestPropertyDialog_ValueLabel;

	public static String BuildRequestPropertyDialog_Error_PropertyCannotBeEmpty;

	/**
	 * These two keys carry numeric suffixes instead of role words. Their bundle entries, not their
	 * names, define the text, so check the bundle before reusing either one.
	 */
	public static String DataSetMappingWizardPage_1;

	public static String DataSetMappingWizardPage_2;

	public static String DataSetMappingWizardPage_BrowseColumnLabel;

	public static String DataSetMappingWizardPage_DataSetGroupLabel;

	public static String DataSetMappingWizardPage_DataSetTableLabel;

	public static String DataSetMappingWizardPage_LanguageDefinitionTableLabel;

	public static String DataSetMappingWizardPage_Description;

	public static String DataSetMappingWizardPage_FullZMemberColumnName;

	public static String DataSetMappingWizardPage_IncomingDataSetColumnName;

	public static String DataSetMappingWizardPage_RepoDataSetColumnName;

	public static String DataSetMappingWizardPage_ResultingDataSetAndLangDefTableLabel;

	public static String DataSetMappingWizardPage_Title;

	public static String DataSetMappingWizardPage_ZComponentColumnName;

	public static String LoadZComponentProjectWizardPage_Title;
	
	public static String LoadZComponentProjectWizardPage_Description;

	/**
	 * Several LoadOperation_Error_ names here reappear near the end of the class with $explanation
	 * and $useraction appended. NLS treats each as an unrelated key, and nothing ties them
	 * together except the shared spelling, so a rename must be repeated on each to keep them
	 * aligned.
	 */
	public static String LoadOperation_Error_EmptyLoadList;

	public static String LoadOperation_Error_NoWSConnectionAssocations;

	public static String LoadOperation_Error_NoWSConnectionFound;

	public static String LoadOperation_Error_TargetComponentNotRealizable;

	public static String LoadOperation_Error_WSConnectionNotFound;

	public static String LoadOperation_Error_WSConnectionNotRealizable;

	/**
	 * The LoadOperation_Status_ strings are stored as raw text. This class does no formatting, so
	 * any argument placeholders in them are left for callers to fill.
	 */
	public static String LoadOperation_Status_AddingFilesToFALoadParm;

	public static String LoadOperation_Status_CalculatingFALoadParm;

	public static String LoadOperation_Status_EstablishingShadow;

	public static String LoadOperation_Status_LoadingToSandbox;

	public static String LoadOperation_Status_LoadingzFiles;

	public static String LoadOperation_Status_PerformingFALoad;

	public static String LoadOperation_Status_RecordHostSystem;

	public static String LoadOperation_Status_StoreBuildMetadata;

	/**
	 * Only four of the LoadSummaryPage_Error_ keys in this group have companion keys at the end of
	 * the class. NoDataDefinitionFound and DataSetNameTooLong have none, so adding companions for
	 * them means declaring new fields as well as bundle entries.
	 */
	public static String LoadSummaryPage_Description;

	public static String LoadSummaryPage_Error_NoCompWSAssociationsFound;

	public static String LoadSummaryPage_Error_NoDataDefinitionFound;

	public static String LoadSummaryPage_Error_NoWSConnectionFound;

	public static String LoadSummaryPage_Error_TargetComponentNotFound;

	public static String LoadSummaryPage_Error_WSConnectionNotRealizable;

	public static String LoadSummaryPage_Error_DataSetNameTooLong;

	public static String LoadSummaryPage_Title;

	/**
	 * Each title and its message in these success and error pairs is a separate key. One can
	 * resolve while the other falls back to placeholder text if the bundle lacks it.
	 */
	public static String LoadZFilesToZOSWizard_Confirm_Dialog_Error;

	public static String LoadZFilesToZOSWizard_Confirm_Dialog_Error_Message;

	public static String LoadZFilesToZOSWizard_Confirm_Dialog_Success;

	public static String LoadZFilesToZOSWizard_Confirm_Dialog_Success_Message;

	/**
	 * SelectMVSMembersWizardPage_Error_SelectAMember and the ErrorIncompatibleHostTargets key
	 * below use different separators before the word Error. The bundle keys must follow each
	 * field's exact form, since lookup does not normalize underscores.
	 */
	public static String SelectMVSMembersWizardPage_Description;

	public static String SelectMVSMembersWizardPage_Error_SelectAMember;
	
	public static String SelectMVSMembersWizardPage_ErrorIncompatibleHostTargets;

	public static String SelectMVSMembersWizardPage_Title;

	public static String SelectSubProjectWizardPage_Description;

	public static String SelectSubProjectWizardPage_Error_CannotLoadToSubProject;

	public static String SelectSubProjectWizardPage_Error_CannotShareToSubProject;

	public static String SelectSubProjectWizardPage_Error_NoMVSProjectCreated;

	public static String SelectSubProjectWizardPage_Error_NoSubProjectSelected;

	public static String SelectSubProjectWizardPage_Title;

	/**
	 * The SelectZComponentProjectWizardPage_ group includes keys declared with and without an
	 * underscore after Error. Both spellings must appear in the bundle exactly as the fields are
	 * written.
	 */
	public static String SelectZComponentProjectWizardPage_Description;

	public static String SelectZComponentProjectWizardPage_ErrorNoProjectChosen;

	public static String SelectZComponentProjectWizardPage_ErrorNoProjectName;

	public static String SelectZComponentProjectWizardPage_ErrorProjectExists;

	public static String SelectZComponentProjectWizardPage_ExistingButton;

	public static String SelectZComponentProjectWizardPage_NewButton;

	public static String SelectZComponentProjectWizardPage_Title;
	
	public static String SelectZComponentProjectWizardPage_ErrorInvalidSpaceInProjectName;
	
	public static String SelectZComponentProjectWizardPage_InvalidZProjectName;

	public static String SelectZMembersWizardPage_Description;

	/**
	 * SelectZMembersWizardPage_ and the SelectZMembersPage_ group below share most of their
	 * spelling but are distinct keys with distinct bundle entries. Editing the text of one leaves
	 * the other unchanged.
	 */
	public static String SelectZMembersWizardPage_Error_CollsionDetected;

	public static String SelectZMembersWizardPage_Error_EmptyRepoList;

	public static String SelectZMembersWizardPage_Error_NoFilesSelected;

	public static String SelectZMembersWizardPage_ExistingGroupTreeLabel;

	public static String SelectZMembersWizardPage_LoginGroupLabel;

	public static String SelectZMembersWizardPage_Title;

	public static String SelectZMembersPage_ErrorParsingChildren;

	public static String SelectZMembersPage_ErrorNoFileSelected;

	public static String SelectZMembersPage_ErrorCollision;

	public static String SelectZMembersPage_ErrorOverlaps;

	public static String SelectZMembersPage_ErrorNoDSD;

	public static String ShareMembersAsZFilesWizard_Dialog_Error;

	public static String ShareMembersAsZFilesWizard_Dialog_Error_Message;

	public static String ShareMembersAsZFilesWizard_Dialog_Success;

	public static String ShareMembersAsZFilesWizard_Dialog_Success_Message;

	/**
	 * ShareOperation_NullModelProxy is one of the twelve base keys that also has $explanation and
	 * $useraction companions near the end of the class.
	 */
	public static String ShareOperation_NullModelProxy;

	public static String ShareOperation_SharingTozCompProject;

	public static String ShareOperation_Status_CalculatingMembers;

	public static String ShareOperation_Status_CreatingProject;

	public static String ShareOperation_Status_EstablishingShadow;

	public static String ShareOperation_Status_PerformatingShare;

	public static String ShareOperation_Status_StoringBuildMetadata;
	
	public static String ShareOperation_zFolder_Not_Found;

	/**
	 * Declaration order has no effect on loading, because NLS matches fields by name, not by
	 * position. Related keys can be regrouped or moved without changing which text each field
	 * receives.
	 */
	public static String ShareZComponentProjectWizardPage_Description;

	public static String ShareZComponentProjectWizardPage_Error_NoComponentSelected;

	public static String ShareZComponentProjectWizardPage_Error_NoRepo;

	public static String ShareZComponentProjectWizardPage_Error_SelectionNotComponent;

	public static String ShareZComponentProjectWizardPage_Error_ProjectAlreadyExists;

	public static String ShareZComponentProjectWizardPage_ExistingGroupLabel;

	public static String ShareZComponentProjectWizardPage_LoginGroupLabel;

	public static String ShareZComponentProjectWizardPage_Title;

	/**
	 * The BuildRequestWizardPage_ entries, including the _Alt and _DSPrefixNotChanged description
	 * variants, are independent keys. A variant that lacks a bundle entry gets placeholder text
	 * even when the plain Description key resolves.
	 */
	public static String BuildRequestWizardPage_AddPropertyButton;

	public static String BuildRequestWizardPage_BuildDefBrowseButton;

	public static String BuildRequestWizardPage_BuildDefLabel;

	public static String BuildRequestWizardPage_BuildPropertyGroupLabel;

	public static String BuildRequestWizardPage_BuildPropertyNameColumn;

	public static String BuildRequestWizardPage_BuildPropertyValueColumn;

	public static String BuildRequestWizardPage_ConfirmDeleteMessage;

	public static String BuildRequestWizardPage_ConfirmDeleteTitle;

	public static String BuildRequestWizardPage_Description;
	
	public static String BuildRequestWizardPage_Description_Alt;

	public static String BuildRequestWizardPage_Description_DSPrefixNotChanged;
	
	public static String BuildRequestWizardPage_Dialog_AddTitle;

	public static String BuildRequestWizardPage_Dialog_EditTitle;

	public static String BuildRequestWizardPage_Dialog_ErrorMessage;

	public static String BuildRequestWizardPage_Dialog_Message;

	public static String BuildRequestWizardPage_Dialog_PropertyKindTitle;

	public static String BuildRequestWizardPage_Dialog_Title;

	public static String BuildRequestWizardPage_EditPropertyButton;

	public static String BuildRequestWizardPage_Error_CannotLoadToSubproject;

	public static String BuildRequestWizardPage_Error_DSPrefixPropertyMissing;

	public static String BuildRequestWizardPage_Error_NoBuildDefsChosen;

	public static String BuildRequestWizardPage_Error_NoBuildDefsDefined;

	public static String BuildRequestWizardPage_RemovePropertyButton;

	public static String BuildRequestWizardPage_Title;
	
	public static String BuildRequestWizardPage_Property_Kind_String;
	
	public static String BuildRequestWizardPage_BAOverride;
	
	public static String BuildRequestWizardPage_BAOverride_User;
	
	public static String BuildRequestWizardPage_BAOverride_Password;

	/**
	 * The ConfirmOverwriteShareWizardPage_ keys are separate from the
	 * ConfirmOverwriteLoadWizardPage_Description key declared later. Each must be defined in the
	 * bundle under its own name.
	 */
	public static String ConfirmOverwriteShareWizardPage_Description;

	public static String ConfirmOverwriteShareWizardPage_DeselectAllLabel;

	public static String ConfirmOverwriteShareWizardPage_SelectAllExisting;

	public static String ConfirmOverwriteShareWizardPage_SelectAllLabel;

	public static String ConfirmOverwriteShareWizardPage_SelectAllNew;

	public static String ConfirmOverwriteShareWizardPage_Title;

	/**
	 * PendingUpdateAdapter_PENDING and AbstractNode_Pending_Message at the top are separate
	 * fields. Each needs its own bundle entry, even if both carry the same text.
	 */
	public static String PendingUpdateAdapter_PENDING;

	public static String MVSProjectTreeContentProvider_WorkspaceLabel;

	/**
	 * This second run of DataSetMappingWizardPage_ keys continues the group started near the top
	 * of the class. The split does not matter to NLS, which reads every declared field wherever it
	 * sits.
	 */
	public static String DataSetMappingWizardPage_CopyCheckbox;

	public static String DataSetMappingWizardPage_EmptyDataSetLabel;

	public static String DataSetMappingWizardPage_Error_CollisionDetected;

	public static String DataSetMappingWizardPage_Error_DestinationDataSet;

	public static String DataSetMappingWizardPage_Error_NoDataSetDefsDefined;

	public static String DataSetMappingWizardPage_Error_NoDataSetDefsSelected;
	
	public static String DataSetMappingWizardPage_Error_MismatchedDSDef;

	public static String DataSetMappingWizardPage_LangDefColumnName;

	public static String DataSetMappingWizardPage_MoveCheckbox;

	public static String GetDataSetDefinitionOperation_Error_DataDefNotRealizable;

	public static String LoadSummaryPage_DSDNotFound;

	/**
	 * The Status_ keys carry no class prefix, so their names alone do not show which code reads
	 * them. Look for their callers before changing the text.
	 */
	public static String Status_ConfirmOverwrite;

	public static String Status_AlreadyExists;

	public static String ConfirmOverwriteLoadWizardPage_Description;

	public static String SelectZMembersPage_WarningOverwrite;

	public static String DataSetMappingWizardPage_MoveCopy;

	public static String DataSetMappingWizardPage_MoveCopyDescription;

	public static String EditBuildPropertiesInformationDialog_Title;

	public static String EditBuildPropertiesInformationDialog_Body;

	/**
	 * The LoadDialogCheckPendingChanges_ keys and the LoadzAction_ button labels after them are
	 * each resolved on their own. A missing key affects only that one string.
	 */
	public static String LoadDialogCheckPendingChanges_Message;

	public static String LoadDialogCheckPendingChanges_Title;

	public static String LoadDialogCheckPendingChanges_Warning;

	public static String LoadzAction_Cancel;

	public static String LoadzAction_No;

	public static String LoadzAction_Yes;

	/**
	 * The PropertyGroup entries use two naming styles, some with an underscore before the role
	 * word and some without. The bundle keys must copy each field's exact form.
	 */
	public static String PropertyGroupAction_MultipleRepos;

	public static String PropertyGroupWizardGeneralError;

	public static String PropertyGroupWizardTitle;

	public static String SelectPropertyGroupLanguageWizardPageTitle;

	public static String SelectPropertyGroupLanguageWizardPageDescription;

	public static String SelectPropertyGroupLanguageWizardPageCOBOLLabel;

	public static String SelectPropertyGroupLanguageWizardPagePLILabel;

	public static String PropertyGroupUtilNotSharedWarning;

	public static String SelectPropertyGroupCategoryWizardPage_BuildDefinition;

	public static String SelectPropertyGroupCategoryWizardPage_BuildDefinitionClearButton;

	public static String SelectPropertyGroupCategoryWizardPage_BuildDefinitionSelectWizardDesc;

	public static String SelectPropertyGroupCategoryWizardPage_RemoteSystem;

	public static String SelectPropertyGroupCategoryWizardPage_CategoryLabel;

	public static String SelectPropertyGroupCategoryWizardPage_Subgroup_Label;

	public static String SelectPropertyGroupCategoryWizardPage_None;

	public static String SelectPropertyGroupCategoryWizardPage_Builddef_Tooltip;
	
	public static String SelectPropertyGroupCategoryWizardPage_GenerateUsingExisting;
	
	public static String SelectPropertyGroupCategoryWizardPage_GenerateUsingExisting_Tooltip;

	public static String PropertyGroupUtilPropertyGroupDefinition;

	public static String PropertyGroupUtilMissingBuildProperty;

	public static String PropertyGroupUtilMissingBuildDefinition;

	public static String PropertyGroupWizard_MainTaskName;

	public static String PropertyGroupUtil_SearchingLangdefTask;

	public static String PropertyGroupUtil_CalculatingSYSLIBTask;

	public static String PropertyGroupUtil_CreatingProperyGroups;

	/**
	 * Upper-case suffixes such as ITEM_NOT_FOUND are still ordinary keys. Matching is
	 * case-sensitive, so the bundle entry must use the same capitals.
	 */
	public static String TranslatorLabelHelper_ITEM_NOT_FOUND;

	public static String TranslatorLabelHelper_EXCEPTION_OCCURRED;

	public static String TranslatorLabelHelper_JOB_LABEL;

	public static String ZLoadDilemmaHandler_contentDeletedMessage;

	public static String ZLoadDilemmaHandler_cannotLoadContent;

	/**
	 * From here on, most fields carry UserBuild-related prefixes. The same single
	 * initializeMessages call loads them with every other field, and they share nothing but the
	 * loaded text.
	 */
	public static String UserBuildSetDefaultsWizardPage_Title;

	public static String UserBuildSetDefaultsWizardPage_Description;

	public static String UserBuildWizardTitle;

	public static String UserBuildWizard_Warning_Title;

	public static String UserBuildWizard_Info_Title;

	public static String UserBuildWizard_MainTaskName;

	public static String UserBuildWizard_SubTaskName0;

	public static String UserBuildWizard_SubTaskName1;

	public static String UserBuildWizard_SubTaskName2;

	public static String UserBuildWizard_SubTaskName3;

	public static String UserBuildWizard_Checking_Open_Submit;
 
	public static String UserBuildWizard_Cleaning_Error_Files;

	public static String UserBuildWizard_Opening_Generated_File;

	public static String UserBuildWizard_Submit_Open_JCL;
 
	public static String UserBuildWizardPageTitle;

	public static String UserBuildWizardPageDescription;
	
	public static String UserBuildWizardPageWorkFolderDescription;
 
	/**
	 * A key name that mentions a title or description is only a name. This class attaches the text
	 * to no widget and only makes it readable as a static field.
	 */
	public static String UserBuildFileSelectionPageTitle;
 
	public static String UserBuildFileSelectionPageDescription;

	public static String UserBuildJCLPageDescription;

	public static String UserBuildSeqDataSetAllocationParmDescription;

	public static String UserBuildWizardPage_BrowseBuildDefButton;

	public static String UserBuildWizardPage_BuildDefinition;
 
	public static String UserBuildWizardPage_BuildDefSelectWizardDesc;
 
	public static String UserBuildWizardPage_BuildDefSelectWizardTitle;

	public static String UserBuildWizardPage_BuildScriptTooltip;

	public static String UserBuildWizardPage_BuildSandboxTooltip;

	public static String UserBuildWizardPage_LocalCopyButton;

	public static String UserBuildWizardPage_PDSPrefix;

	public static String UserBuildWizardPage_PDSPrefix_Tooltip;

	public static String UserBuildWizardPage_TeamPrefix;

	public static String UserBuildWizardPage_TeamPrefix_Tooltip;

	public static String UserBuildWizardPage_RemoteSystem;

	public static String UserBuildWizardPage_Builddef_Tooltip;

	public static String UserBuildWizardPage_Select_System;

	public static String UserBuildWizardPage_Select_Build_Script;

	public static String UserBuildWizardPage_Select_Encoding_File;

	public static String UserBuildWizardPage_Select_Work_Folder;

	public static String UserBuildWizardPage_Enter_Sandbox;

	public static String UserBuildWizardPage_Error_No_Build_Script;

	public static String UserBuildWizardPage_Error_No_Encoding_File;

	public static String UserBuildWizardPage_Error_No_Sandbox;

	public static String UserBuildWizardPage_Overwrite_Checkbox;

	public static String UserBuildWizardPage_Overwrite_Tooltip;

	public static String UserBuildWizardPage_Work_Folder_Tooltip;

	/**
	 * Sandbox_Browse_Dialog_Title and the DBBz-prefixed dialog keys after it follow the same rule:
	 * the field name is the key. This class itself reads none of them.
	 */
	public static String Sandbox_Browse_Dialog_Title;
	
	public static String DBBzSelectBuildScriptDialog_Select_Script;
	
	public static String DBBzSelectBuildScriptDialog_Browse_Local;
	
	public static String DBBzSelectBuildScriptDialog_Browse_Local_Tip;
	
	public static String DBBzSelectBuildScriptDialog_Browse_Remote;
	
	public static String DBBzSelectBuildScriptDialog_Browse_Remote_Tip;
	
	public static String DBBzSelectBuildScriptDialog_Build_Script;
	
	public static String DBBzSelectEncodingDialog_Attribute_Encoding;
	
	public static String DBBzSelectEncodingDialog_Browse_Local;
	
	public static String DBBzCreateProjectAction_Error_Title;
	
	public static String DBBzCreateProjectAction_Error_Message;
	
	public static String UserBuildFileSelectionPage_Select_Dependencies;
	
	public static String UserBuildFileSelectionPage_Delete_Dependencies;
	
	public static String UserBuildFileSelectionPage_Delete_Dependencies_Tooltip;

	public static String UserBuildFileSelectionPage_Search_Path;

	public static String UserBuildFileSelectionPage_Search_Path_User_Libraries;

	public static String UserBuildFileSelectionPage_Search_Path_Team_Libraries;

	public static String UserBuildFileSelectionPage_SearchPathEmptyMessage;

	public static String UserBuildFileSelectionPage_SearchPathLoading;

	public static String UserBuildFileSelectionPage_SearchPathLoadingJob;
	
	public static String UserBuildFileSelectionPage_Dependencies_Warning;
	
	public static String UserBuildFileSelectionPage_Delete_Dependent_Files;
	
	public static String UserBuildFileSelectionPage_Delete_Dependent_Files_Empty;
	
	public static String UserBuildWizard_Selected_Buildable_File_Warning;
	
	/**
	 * UserBuildJob_Overwrite_Message is the only key with the UserBuildJob_ prefix. It is loaded
	 * exactly like the UserBuildWizard_ keys around it.
	 */
	public static String UserBuildJob_Overwrite_Message;
	
	public static String UserBuildWizard_Language_Support;
	
	public static String UserBuildWizard_No_Translator_Associated;
	
	public static String UserBuildWizard_No_Language_Definition_Associated;
	
	public static String UserBuildWizard_Translator_Support;
	
	public static String UserBuildWizardGeneralError;
	
	public static String UserBuildWizardPage_AdditionalScripts;
	
	public static String UserBuildWizardPage_AdditionalScriptsTooltip;
	
	public static String UserBuildWizardPage_PDSPrefix_Empty;
	
	public static String UserBuildWizardPage_RemoteSystem_Empty;
	
	public static String UserBuildWizard_No_DatasetDefinitionFound;
	
	public static String UserBuildWizard_Submit_Generated_JCL;
	
	public static String UserBuildWizard_Submit_Generated_JCL_Tooltip;
	
	public static String UserBuildWizard_Advanced_Options_Link;
	
	public static String UserBuildWizard_Advanced_Options_Title;
	
	public static String UserBuildWizard_Preferences_Link;
	
	public static String UserBuildWizard_ISPF_CONF_Error;
	
	public static String UserBuildWizard_ISPF_CONF_File_Not_Found;
	
	public static String UserBuildWizard_Dataset_exists_and_migrated;
	
	public static String UserBuildWizard_Dataset_exists_and_offline;
	
	public static String UserBuildWizard_Dataset_exists_and_unsupported_type;
	
	/**
	 * USER_BUILD_JOB_ID is a message field like the rest, not a constant. Its value comes from the
	 * bundle at class initialization and can differ by locale if a localized file overrides it.
	 */
	public static String USER_BUILD_JOB_ID;
	
	/**
	 * The UserBuildPreferencePage_ entries mostly come in label and _ToolTip pairs. Each half is a
	 * separate key, so a missing tooltip key yields placeholder text for the tooltip alone.
	 */
	public static String UserBuildPreferencePage_Extensions_ToCheck;
	
	public static String UserBuildPreferencePage_Extensions_ToCheck_ToolTip;
	
	public static String UserBuildPreferencePage_DBB_Home;
	
	public static String UserBuildPreferencePage_DBB_Home_ToolTip;
	
	public static String UserBuildPreferencePage_Groovy_Version;
	
	public static String UserBuildPreferencePage_Groovy_Version_ToolTip;
	
	public static String UserBuildPreferencePage_Groovy_Parameters;
	
	public static String UserBuildPreferencePage_Groovy_Parameters_ToolTip;

	public static String UserBuildPreferencePage_Additional_Parameters;
	
	public static String UserBuildPreferencePage_Additional_Parameters_ToolTip;

	public static String UserBuildPreferencePage_DBB_Classpath;
	
	public static String UserBuildPreferencePage_DBB_Classpath_ToolTip;

	public static String UserBuildPreferencePage_DBB_Property_Group_Classpath;

	public static String UserBuildPreferencePage_DBB_Property_Group_Classpath_ToolTip;

	public static String UserBuildPreferencePage_DBB_Error_Feedback;
	
	public static String UserBuildPreferencePage_DBB_Error_Feedback_ToolTip;

	public static String UserBuildPreferencePage_Java_Properties;
	
	public static String UserBuildPreferencePage_Java_Properties_ToolTip;
	
	public static String UserBuildPreferencePage_Java_Options;
	
	public static String UserBuildPreferencePage_Java_Options_ToolTip;
	
	public static String UserBuildPreferencePage_Attribute_File;
	
	public static String UserBuildPreferencePage_Attribute_File_ToolTip;
	
	public static String UserBuildPreferencePage_Data_Set_Mapping_Overview;
	
	/**
	 * These error keys are looked up by their exact field spelling. Any change to a name must be
	 * made in the bundle file and in every caller at once, or the field falls back to placeholder
	 * text.
	 */
	public static String UserBuildPreferencePage_Error_No_Groovy_Verion;

	public static String UserBuildPreferencePage_Error_No_Host_Encodings_File;
	
	public static String UserBuildPreferencePage_Error_Load_Failed_Host_Encodings;
	
	/**
	 * The UserBuildPreferenceDialog_ keys split column headers, titles and validation messages
	 * into separate entries. Each resolves independently of its neighbours.
	 */
	public static String UserBuildPreferenceDialog_Data_Set_Mapping_Edit_Title;
	
	public static String UserBuildPreferenceDialog_Data_Set_Mapping_Add_Title;
	
	public static String UserBuildPreferenceDialog_Data_Set_Mapping_File_Extension_Column;
	
	public static String UserBuildPreferenceDialog_Data_Set_Mapping_Data_Set_Column;
	
	public static String UserBuildPreferenceDialog_File_Extension_not_null;
	
	public static String UserBuildPreferenceDialog_File_Extension_exists;
	
	public static String UserBuildPreferenceDialog_Default_edit_msg;
	
	public static String UserBuildPreferenceDialog_Default_add_msg;

	public static String UserBuildPreferencePage_Timeout_Dialog;
	
	public static String UserBuildPreferencePage_Timeout_Tooltip;
	
	/**
	 * UserBuildJCL_Dialog_Title and the UserBuild_Resubmit_JCL keys use different prefixes for
	 * related text. They are unrelated keys as far as loading is concerned.
	 */
	public static String UserBuildJCL_Dialog_Title;
	
	public static String UserBuild_Resubmit_JCL;
	
	public static String UserBuild_Resubmit_JCL_TaskName;
	
	/**
	 * The UserBuildUtil_ keys, including the bad...Value family below, hold raw text. Any argument
	 * placeholders in them are filled by the caller, not here.
	 */
	public static String UserBuildUtil_buildCommandFailed;
	
	public static String UserBuildUtil_buildCommandTimedOut;
	
	public static String UserBuildUtil_buildSourceFileMissing;
	
	public static String UserBuildUtil_badBlockSizeValue;

	public static String UserBuildUtil_badRecordLengthValue;

	public static String UserBuildUtil_badPrimaryQuantityValue;

	public static String UserBuildUtil_badSecondaryQuantityValue;

	public static String UserBuildUtil_badDirectoryBlocksValue;
	
	public static String UserBuildUtil_saveMessage;

	public static String UserBuildUtil_overwriteMessage;

	public static String UserBuildUtil_overwriteWarning;

	/**
	 * The DBBzAttributeFileReader_ messages are loaded eagerly with everything else when this
	 * class initializes, not when the reader first needs them.
	 */
	public static String DBBzAttributeFileReader_unexpectedString;

	public static String DBBzAttributeFileReader_unexpectedPattern;

	public static String DBBzAttributeFileReader_missingEncoding;

	/**
	 * Fields ending in $explanation and $useraction pair with twelve base keys declared earlier:
	 * six LoadOperation_Error_, four LoadSummaryPage_Error_, ShareOperation_NullModelProxy and
	 * GetDataSetDefinitionOperation_Error_DataDefNotRealizable. The dollar sign is a legal Java
	 * identifier character, and lookup is by field name, so the bundle keys must contain it
	 * literally.
	 */
	public static String LoadOperation_Error_EmptyLoadList$explanation;

	public static String LoadOperation_Error_EmptyLoadList$useraction;

	public static String LoadOperation_Error_NoWSConnectionAssocations$explanation;

	public static String LoadOperation_Error_NoWSConnectionAssocations$useraction;

	public static String LoadOperation_Error_NoWSConnectionFound$explanation;

	public static String LoadOperation_Error_NoWSConnectionFound$useraction;

	public static String LoadOperation_Error_TargetComponentNotRealizable$explanation;

	public static String LoadOperation_Error_TargetComponentNotRealizable$useraction;

	public static String LoadOperation_Error_WSConnectionNotFound$explanation;

	public static String LoadOperation_Error_WSConnectionNotFound$useraction;

	public static String LoadOperation_Error_WSConnectionNotRealizable$explanation;

	public static String LoadOperation_Error_WSConnectionNotRealizable$useraction;

	public static String LoadSummaryPage_Error_NoCompWSAssociationsFound$explanation;

	public static String LoadSummaryPage_Error_NoCompWSAssociationsFound$useraction;

	public static String LoadSummaryPage_Error_NoWSConnectionFound$explanation;

	public static String LoadSummaryPage_Error_NoWSConnectionFound$useraction;

	public static String LoadSummaryPage_Error_TargetComponentNotFound$explanation;

	public static String LoadSummaryPage_Error_TargetComponentNotFound$useraction;

	public static String LoadSummaryPage_Error_WSConnectionNotRealizable$explanation;

	public static String LoadSummaryPage_Error_WSConnectionNotRealizable$useraction;

	/**
	 * The last two companion pairs follow the same pattern as those above. Each pair is two
	 * independent fields that only their spelling links to the base key.
	 */
	public static String ShareOperation_NullModelProxy$explanation;

	public static String ShareOperation_NullModelProxy$useraction;

	public static String GetDataSetDefinitionOperation_Error_DataDefNotRealizable$explanation;

	public static String GetDataSetDefinitionOperation_Error_DataDefNotRealizable$useraction;
	
	/**
	 * The GitUserBuildJob_ keys are loaded at the same moment as every other field. They do not
	 * depend on any job having run.
	 */
	public static String GitUserBuildJob_Build_Complete;
	
	public static String GitUserBuildJob_Parsing_Status;
	
	public static String GitUserBuildJob_Console_Title;
	
	/**
	 * This block of 23 keys shares the OpenCompactedBuildLogDialog_ prefix and is declared without
	 * blank lines. Spacing and position do not matter, and each key is matched exactly as spelled,
	 * including the RC and REXX segments.
	 */
	public static String OpenCompactedBuildLogDialog_Title;
	public static String OpenCompactedBuildLogDialog_Message;
	public static String OpenCompactedBuildLogDialog_DetailMessage;
	public static String OpenCompactedBuildLogDialog_UncompactButton;
	public static String OpenCompactedBuildLogDialog_OpenLogButton;
	public static String OpenCompactedBuildLogDialog_NotUncompacted;
	public static String OpenCompactedBuildLogDialog_NotUncompactedDifferentTarget;
	public static String OpenCompactedBuildLogDialog_UncompactSuccessful;
	public static String OpenCompactedBuildLogDialog_SourceLocationLabel;
	public static String OpenCompactedBuildLogDialog_TargetLocationLabel;
	public static String OpenCompactedBuildLogDialog_UnknownError;
	public static String OpenCompactedBuildLogDialog_SubmittingJCL;
	public static String OpenCompactedBuildLogDialog_WaitingForJob;
	public static String OpenCompactedBuildLogDialog_TimedOutWaitingForJob;
	public static String OpenCompactedBuildLogDialog_BadRC;
	public static String OpenCompactedBuildLogDialog_FailedToParseRC;
	public static String OpenCompactedBuildLogDialog_NoJobReference;
	public static String OpenCompactedBuildLogDialog_GeneratingREXX;
	public static String OpenCompactedBuildLogDialog_ExecutingREXX;
	public static String OpenCompactedBuildLogDialog_TSOErrorDetails;
	public static String OpenCompactedBuildLogDialog_FailedToParseRCREXX;
	public static String OpenCompactedBuildLogDialog_BadRCREXX;
	public static String OpenCompactedBuildLogDialog_OpenLink;
	
	/**
	 * The DBBzConfigBuildAddScreen_ keys are split by the DBBzUserBuildWizardTablePage_ entries
	 * and resume further down. The split has no effect, because lookup is by name.
	 */
	public static String DBBzConfigBuildAddScreen_tableDescription;
	
	public static String DBBzConfigBuildAddScreen_optionHeader;
	
	public static String DBBzConfigBuildAddScreen_valueHeader;

	public static String DBBzConfigBuildAddScreen_descriptionHeader;
	
	public static String DBBzConfigBuildAddScreen_addButton;
	
	public static String DBBzConfigBuildAddScreen_editButton;
	
	public static String DBBzConfigBuildAddScreen_removeButton;
	
	public static String DBBzConfigBuildAddScreen_upButton;
	
	public static String DBBzConfigBuildAddScreen_downButton;
	
	public static String DBBzUserBuildWizardTablePage_hlqDescription;
	
	public static String DBBzUserBuildWizardTablePage_workDescription;
	
	public static String DBBzUserBuildWizardTablePage_sandboxDescription;
	
	public static String DBBzConfigBuildAddScreen_invocation;
	
	public static String UserBuildWizardPage_Project_Level_Default;
	
	/**
	 * These three table-page keys have no underscore between the prefix and the role word, unlike
	 * the DBBzUserBuildWizardTablePage_ keys above. The bundle entries must match that exact form.
	 */
	public static String DBBzUserBuildWizardTablePageTitle;
	public static String DBBzUserBuildWizardTablePageHeader;
	public static String DBBzUserBuildWizardTablePageDesc;
	
	/**
	 * addButtonArg1 and addButtonArg2 are loaded as two independent strings. This class neither
	 * joins nor formats them.
	 */
	public static String DBBzConfigBuildAddScreen_addButtonArg1;
	public static String DBBzConfigBuildAddScreen_addButtonArg2;
	
	public static String DBBzConfigBuildAddScreen_addButtonTitle;
	public static String DBBzConfigBuildAddScreen_editButtonTitle;

	
	/**
	 * This field is declared just before the constructor but is filled like any other.
	 */
	public static String UserBuildWizardPage_RemoteSystem_Changed;

	
	/**
	 * The private constructor blocks instantiation; every field is static, so an instance would
	 * hold nothing. Its position in the middle of the field list is harmless, because NLS scans
	 * all declared fields of the class, so the fields after it are still filled.
	 */
	private Messages() {
		// Do not instantiate
	}

	/**
	 * The DBBPropertyPage_ keys use a different prefix from the DBBz keys. They are separate
	 * entries and must be matched exactly.
	 */
	public static String DBBPropertyPage_ClearButton;

	public static String DBBPropertyPage_NoFileProperty;

	public static String DBBPropertyPage_NoProjectProperty;

	public static String DBBPropertyPage_ProjectLabel;

	/**
	 * Keys such as LogFileNameComposition_NameBased_Modifier_Uppercase_File pack several role
	 * words into one flat name. NLS sees no hierarchy in the underscores, so each full name is a
	 * single bundle key.
	 */
	public static String LogFileNameComposition_Contracted;

	public static String LogFileNameComposition_Example;

	public static String LogFileNameComposition_Expanded;

	public static String LogFileNameComposition_NameBased;

	public static String LogFileNameComposition_NameBased_Extension;

	public static String LogFileNameComposition_NameBased_Extension_Tooltip;

	public static String LogFileNameComposition_NameBased_Modifier;

	public static String LogFileNameComposition_NameBased_Modifier_Lowercase_File;

	public static String LogFileNameComposition_NameBased_Modifier_Lowercase_Member;

	public static String LogFileNameComposition_NameBased_Modifier_None;

	public static String LogFileNameComposition_NameBased_Modifier_Tooltip;

	public static String LogFileNameComposition_NameBased_Modifier_Uppercase_File;

	public static String LogFileNameComposition_NameBased_Modifier_Uppercase_Member;

	public static String LogFileNameComposition_NameBased_Prefix;

	public static String LogFileNameComposition_NameBased_Suffix;

	public static String LogFileNameComposition_NameBased_Suffix_Tooltip;

	public static String LogFileNameComposition_None;

	public static String LogFileNameComposition_Other;

	public static String LogFileNameComposition_Other_Tooltip;

	/**
	 * This key puts an upper-case segment into an otherwise mixed-case name. Matching is
	 * case-sensitive, so the bundle entry must copy the capitals exactly.
	 */
	public static String UserBuildPreferencePage_USER_BUILD_METHOD_ZAPP;

	public static String UserBuildWizardAttributes_Select_Choice;

	public static String UserBuildWizardAttributes_Select_None;

	public static String UserBuildWizardAttributes_Select_Project;

	public static String UserBuildWizardAttributes_Select_Traversal;

	public static String UserBuildWizardAttributes_Select_Traversal_Tooltip;

	public static String UserBuildWizardAttributes_Select_Twist;

	public static String UserBuildWizardPage_Error_FixSettings;

	public static String UserBuildWizardPage_Error_No_ExplicitName;

	public static String UserBuildWizardPage_Error_No_WorkPath;

	/**
	 * UserBuildWizardSummary_ keys ending in lower-case words such as _local or _true are full key
	 * names like any other. The lower-case tail is part of the name the bundle must match.
	 */
	public static String UserBuildWizardSummary_Attributes_local;

	public static String UserBuildWizardSummary_Attributes_none;

	public static String UserBuildWizardSummary_Attributes_project;

	public static String UserBuildWizardSummary_Attributes_remote;

	public static String UserBuildWizardSummary_Attributes_tree;

	public static String UserBuildWizardSummary_BuildHLQ;

	public static String UserBuildWizardSummary_BuildSandbox;

	public static String UserBuildWizardSummary_BuildScript_Local;

	public static String UserBuildWizardSummary_BuildScript_Remote;

	public static String UserBuildWizardSummary_Command;

	public static String UserBuildWizardSummary_CommandTable;

	public static String UserBuildWizardSummary_DeleteLibraries;

	/**
	 * The FileTransfers_Header_ keys and the lower-case FileTransfers_ keys after them are all
	 * flat, unrelated entries to NLS.
	 */
	public static String UserBuildWizardSummary_FileTransfers;

	public static String UserBuildWizardSummary_FileTransfers_Header_Designation;

	public static String UserBuildWizardSummary_FileTransfers_Header_File;

	public static String UserBuildWizardSummary_FileTransfers_Header_Path;

	public static String UserBuildWizardSummary_FileTransfers_Header_Project;

	public static String UserBuildWizardSummary_FileTransfers_Header_Transfer;

	public static String UserBuildWizardSummary_FileTransfers_binarytransfer;

	public static String UserBuildWizardSummary_FileTransfers_buildscript;

	public static String UserBuildWizardSummary_FileTransfers_dependency;

	public static String UserBuildWizardSummary_FileTransfers_encodingremoteonly;

	public static String UserBuildWizardSummary_FileTransfers_encodingtransfer;

	public static String UserBuildWizardSummary_FileTransfers_mainmember;

	public static String UserBuildWizardSummary_FileTransfers_notransfer;

	public static String UserBuildWizardSummary_FileTransfers_selected;

	public static String UserBuildWizardSummary_FileTransfers_unknowntransfer;

	public static String UserBuildWizardSummary_Groovy;

	public static String UserBuildWizardSummary_Logfile;

	public static String UserBuildWizardSummary_ProjectLevel;

	public static String UserBuildWizardSummary_ProjectLevel_true;

	public static String UserBuildWizardSummary_RemoteSystem;

	/**
	 * Adding a message needs only a new static String field anywhere in the class and a bundle key
	 * of the same name. The single initializeMessages call picks up every such field with no
	 * registration step.
	 */
	public static String UserBuild_ZAPP_Error_Stop_Description;

	public static String UserBuild_ZAPP_Error_Stop_Msg;

	public static String UserBuild_ZAPP_Executed_ZAPP_Build_File_Path;

	public static String UserBuild_ZAPP_Executed_ZAPP_Build_Profile_Name;

	public static String UserBuild_ZAPP_File_Parsing_Error;

	public static String UserBuild_ZAPP_No_High_Level_Qualifier_Error;

	public static String UserBuild_ZAPP_No_User_Build_Workspace_Error;

	public static String UserBuild_ZAPP_No_User_Selected_ZAPP_Build_Error;

	public static String UserBuild_ZAPP_No_ZAPP_Build_Error;

	/**
	 * Like every field, this one is non-final. This class writes it once, during initialization,
	 * and the text stays in place unless other code assigns to the field.
	 */
	public static String UserBuild_ZAPP_No_ZAPP_File_Error;
}
