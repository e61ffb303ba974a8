/*
 * Holds the user-visible text for the project view and its wizards, dialogs, actions, property
 * pages and welcome page, as public static String fields filled from a properties bundle when the
 * class is initialized. The first read of any field makes the JVM run the static initializer,
 * which passes BUNDLE_NAME and this class to NLS.initializeMessages. That call matches each bundle
 * key to the field with the same name and assigns the value by reflection. Callers only read the
 * fields, so no call order is needed beyond the JVM's own one-time class initialization.
 */
package com.ibm.ftt.projects.view;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public final class ProjectViewResources extends NLS {
	
	/**
	 * Declared final, so NLS skips this field when it assigns bundle values: it keeps this literal
	 * and is not a message key, and adding a key of the same name to the bundle would not change
	 * it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005, 20 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Dotted base name of the bundle, which NLS turns into a .properties path and loads through
	 * this class's class loader, so the file must sit in the matching package folder;
	 * locale-specific variants of that name, when present, supply values that take precedence over
	 * the base file. Being private and final, this field is not treated as a message field itself.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.projects.view.ProjectViewResources";
	
	// Images
	public static String IMG_LOCALZOSPROJECT;
	/**
	 * Every non-final public static String in this class, including these IMG_ fields, gets
	 * whatever text the bundle maps to its exact name; nothing here treats image entries
	 * differently from message entries.
	 */
	public static String IMG_REMOTEMVSPROJECT;
	public static String IMG_REMOTEMVSSUBPROJECT;
	public static String IMG_WELCOME_PAGE;
	
	// Logical files views
	public static String ProjectView_logicalfiles;
	
	// NewPBProject
	public static String NewPBLocalProject_title;
	/**
	 * A field whose name has no key in the bundle is not left null: NLS assigns it a
	 * missing-message text instead. A renamed field therefore shows that text at run time until
	 * the matching properties key is renamed too.
	 */
	public static String NewPBLocalProject_description;
	public static String NewPBLocalProject_windowTitle;
	public static String NewPBLocalProject_createNewProjectAction;
	
	// SubtractResourceAction
	public static String SubtractResourceAction_text;
	
	/**
	 * Field names are the bundle keys, matched exactly, case included, so a prefix such as
	 * NewPBProjectWizardPage_ is simply part of each key; NLS knows nothing of prefixes or
	 * grouping.
	 */
	public static String NewPBProjectWizardPage_project;
	public static String NewPBProjectWizardPage_subprojecttype;
	public static String NewPBProjectWizardPage_subprojecttype_mvs;
	public static String NewPBProjectWizardPage_subprojecttype_uss;
	public static String NewPBProjectWizardPage_subproject;
	public static String NewPBProjectWizardPage_system;
	public static String NewPBProjectWizardPage_directoryTitle;
	public static String NewPBProjectWizardPage_directory;
	public static String NewPBProjectWizardPage_runtime;
	public static String NewPBProjectWizardPage_runtime_any;
	public static String NewPBProjectWizardPage_mapGroupNotConnected;
	public static String NewPBProjectWizardPage_selectOrCreate;
		
	/**
	 * Entries for one prefix need not be declared together (more NewPBRemoteMvsProject_ fields
	 * follow further down), because NLS looks each field up by name and declaration order plays no
	 * part in loading.
	 */
	public static String NewPBRemoteMvsProject_title;
	public static String NewPBRemoteMvsProject_createNewProjectAction;
	public static String NewPBRemoteMvsProject_projectNameTitle;
	public static String NewPBRemoteMvsProject_description;
	
	/**
	 * Reading any of these fields from any thread first triggers class initialization, which the
	 * JVM runs once under its own lock, so even concurrent first reads see the loaded values
	 * rather than null.
	 */
	public static String NewPBRemoteSubProject_title;
	public static String NewPBRemoteSubProject_createNewSubProjectAction;
	public static String NewPBRemoteSubProject_connecting;
	public static String NewPBRemoteSubProject_creating_subproject;
	public static String NewPBRemoteSubProject_subProjectNameTitle;
	public static String NewPBRemoteSubProject_description;
	public static String NewPBRemoteSubProject_problemTitle;
	public static String NewPBRemoteSubProject_problemMsg;
	public static String NewPBRemoteSubProject_hostBasedProjectMsg;
	public static String NewPBRemoteSubProject_newConnection;
	public static String NewPBRemoteSubProject_add_resources;
	public static String NewPBRemoteSubProject_connect;
	public static String NewPBRemoteSubProject_connect_tooltip;
	public static String NewPBRemoteSubProject_connecting_to_system;
	public static String NewPBRemoteSubProject_error_no_connections;
	public static String NewPBRemoteSubProject_msg_generic_instructions;
	public static String NewPBRemoteSubProject_msg_not_connected;
	
	public static String NewPBRemoteMvsProject_subproject_group_title;
	public static String NewPBRemoteMvsProject_create_subproject_choice;
	public static String NewPBRemoteMvsProject_create_mvs_subproject;
	public static String NewPBRemoteMvsProject_create_uss_subproject;
	public static String NewPBRemoteMvsProject_create_no_subproject;
	
	public static String PBMoveResourceAction_moveDialogTitle;
	public static String AddToAnotherProjectAction_actionTitle;
	public static String MoveToAnotherProjectAction_actionTitle;
	public static String MoveToAnotherPBMVSProjectWizard_title;
	public static String MoveToAnotherPBMVSProjectWizard_description;
	public static String MoveToAnotherPBMVSProjectWizardPage_project;
	public static String MoveToAnotherPBMVSProjectWizardPage_subproject;
	
	/**
	 * Each value is stored as the raw properties text; initializeMessages does no formatting, so
	 * any argument placeholders in a value are left for the code that reads the field to fill in.
	 */
	public static String NewPBProjectWizardPage_duplicateMvsProjName;
	public static String NewPBProjectWizardPage_duplicateSubProjectName;
	public static String NewPBRemoteMvsProjectWizard_problemTitle;
	
	public static String DeletePBProjectAction_removeProjectTitle;
	public static String DeletePBProjectAction_deleteProjectTitle;
	public static String DeleteProjectDialog_deleteContents;
	public static String DeleteProjectDialog_deleteContentsN;
	public static String DeleteProjectDialog_doNotDeleteContents;	
	
	public static String NewPBRemoteMvsProjectWizard_bmsSettings;
	public static String NewPBRemoteMvsProjectWizard_bmsSettingsDescription;
	
	public static String NewPBProjectCreationWizardPage_importzOSProjectButton;
	public static String NewPBProjectCreationWizardPage_importSubProjectButton;
	public static String NewPBProjectCreationWizardPage_importProjectButton;
	
	public static String PBProjectCompletionpage_title;
	public static String PBProjectCompletionpage_description;
	public static String PBSubProjectCompletionpage_description;
	
	/**
	 * The lowercase name is still the key as written; the bundle must spell it
	 * localCOBOLLinkOptions exactly, with the same case, for the value to be found.
	 */
	public static String localCOBOLLinkOptions;
	public static String NewPBLocalProject_localLinkOptsTitle;
	public static String NewPBLocalProject_localLinkOptsDescription;
	public static String LocalBuildOutput_folder;
	
	public static String IMG_ADDTOPROJECT_WIZARD;
	public static String PBResourceNavigator_Menu_LaunchRun;
	public static String PBResourceNavigator_Menu_LaunchDebug;
	public static String NewPBProjectWizardPage_invalidMvsProjName;
	public static String NewPBProjectWizardPage_invalidMvsProjName1;
	public static String NewPBProjectWizardPage_invalidSubProjectName;
	public static String NewPBProjectWizardPage_noRemoteSystems;
	public static String NewPBProjectWizardPage_nozOSProjects;
	public static String NewPBProjectWizardPage_projCreationMsg;
	public static String NewPBProjectWizardPage_subprojCreationMsg;
	public static String Wizard_Creating;
	public static String NewPBProjectWizardPage_noRemoteHLQs;
	public static String AddToSubProjectWizardPage_noSubProjects;
	/**
	 * Adding a message takes two matching edits: a public static non-final String field here and a
	 * key of the same name in the properties file. A key with no field is not assigned anywhere.
	 */
	public static String SubtractResourceAction_confirmText;	
	public static String offline_task_desc;
	public static String offline_task_prep;
	public static String offline_task_move;
	public static String offline_task_prop_error;	
	public static String offline_system_not_connected_error;
	public static String offline_remote_action_disabled;
	public static String checking_remote_action_disabled;
	public static String offline_decorator_label;
	
	public static String online_task_desc;
	public static String online_sync_title;
	public static String online_sync_desc;
	public static String offline_wiz_title;
	public static String online_wiz_msg;
	public static String online_wiz_page_title;
	public static String online_wiz_dialog_title;
	public static String online_wiz_dialog_title2;
	public static String online_wiz_dialog_message;
	public static String online_wiz_dialog_message2;
	
	public static String prepareforsharing_wizard_title;
	public static String prepareforsharing_wizardpage_title;
	public static String prepareforsharing_wizardpage_description;
	public static String online_action_failed;
	public static String online_action_title;
	public static String offline_action_title;
	public static String merge_action_title;
	public static String merge_task_desc;
	public static String download_action_title;
	public static String download_task_desc;
	public static String download_action_failed;
	public static String upload_action_title;
	public static String upload_task_desc;
	public static String upload_action_failed;
	public static String upload_action_error_title;
	/**
	 * The three numbered fields are separate keys, so the bundle must define each one for all
	 * three to show real text rather than the missing-message text.
	 */
	public static String upload_action_invalidNameMsg1;
	public static String upload_action_invalidNameMsg2;
	public static String upload_action_invalidNameMsg3;
	public static String tree_button_selectall;
	public static String tree_button_deselectall;
	
	public static String PBProjectViewLogicalFileAdapter_DragAndDropForMigratedDatasetInfo;
	public static String PBProjectViewLogicalFileAdapter_DragAndDropTitle;
	public static String PBProjectViewLogicalFileAdapter_importAction;	
	public static String PBProjectViewLogicalFileAdapter_importActionToolTip;
	public static String PBProjectViewLogicalFileAdapter_exportAction;
	public static String PBProjectViewLogicalFileAdapter_exportActionToolTip;
	public static String PBProjectViewLogicalFileAdapter_importProjectAction;
	public static String PBProjectViewLogicalFileAdapter_importProjectActionToolTip;
	public static String PBProjectViewLogicalFileAdapter_exportProjectAction;
	public static String PBProjectViewLogicalFileAdapter_exportProjectActionToolTip;
	public static String PBProjectViewLogicalFileAdapter_error_out_of_memory;
	
	public static String PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN;
	public static String PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN_WITH_MSG;
	
	/**
	 * Upper-case names are keys like any other; NLS draws no line between constant-style and
	 * camel-case names and only requires an exact match.
	 */
	public static String COPY_PROBLEMS;
	public static String RESOURCE_DIFFERENT_CASE;
	
	public static String LogicalProject_buildMenuItem;
	public static String LogicalSubproject_buildMenuItem;
	public static String LogicalProject_buildProblemMessage;
	public static String LogicalProject_buildProblemTitle;
	
	public static String OfflineProjectWizardPage_Title;
	public static String OfflineProjectWizardPage_Description;
	public static String OfflineProjectWizardPage_Message;
	public static String AddToPBMVSProjectWizard_title;
	public static String AddToPBMVSProjectWizard_description;	
	public static String AddToPBMVSProjectWizardPage_project;
	public static String PB_SelectContainerMsg;
	public static String Wizard_add_title;
	
	public static String ShowDependenciesWizardPageFromOfflineWizard_Title;
	public static String ShowDependenciesButton_Text;
	public static String ShowDependenciesAddToProjectButton_Text;
	public static String ShowDependenciesAddToProjectLabel_Text;
	public static String ShowDependenciesWizardPageFromOfflineWizard_Description;
	public static String ShowDependenciesWizardPageFromOfflineWizard_ItemsOutOfFilter;
	public static String ShowDependenciesDeselectAllButton_Text;
	public static String ShowDependenciesSelectAllButton_Text;
	
	public static String upload_encoding_mismatch_title;
	/**
	 * The four numbered lines are independent fields loaded one by one; how they are combined into
	 * a single message is up to the code that reads them.
	 */
	public static String upload_encoding_mismatch_line1;
	public static String upload_encoding_mismatch_line2;
	public static String upload_encoding_mismatch_line3;
	public static String upload_encoding_mismatch_line4;
	
	public static String ZOS_welcome_tooltip;
	public static String PROJECT_VIEW_OPEN_WELCOME_PAGE;
	public static String PROJECT_VIEW_OPEN_WELCOME_PAGE_TOOLTIP;
	public static String WELCOME_PAGE_BANNER;
	
	public static String NewPBProjectWizardPage_offlineWarningMsg;
	/**
	 * The nullValue, endsWithDot and invalidValue variants are separate keys, and the
	 * InvalidSubProjectName_ set below repeats the same pattern under its own prefix, so both sets
	 * need entries in the bundle.
	 */
	public static String InvalidProjectName_nullValue;
	public static String InvalidProjectName_endsWithDot;
	public static String InvalidProjectName_invalidValue;
	
	public static String SynchronizeParticipant_name;
	
	public static String InvalidSubProjectName_nullValue;
	public static String InvalidSubProjectName_endsWithDot;
	public static String InvalidSubProjectName_invalidValue;
	
	public static String PBLocalNewProjectWizardPage_invalidProjNamePrefix;
	
	public static String ShowDependenciesWizardPage_Column1;
	public static String ShowDependenciesWizardPage_Column2;
	
	public static String ZipFileCreationOperation_overwritequery_title;
	
	public static String ImportProject_ProblemTitle;
	public static String ImportProject_ConnectionNotDefined;
	public static String ImportProject_NewProjectName;
	public static String ImportProject_ProjectNameConflictTitle;
	public static String ImportProject_projectNameConflict;
	
	public static String SubProjectBuild_backGroundJobTitle;
	
	public static String PBLocalNewProjectWizardPage_projectContentsLabel;
	public static String PBLocalNewProjectWizardPage_useDefaultLabel;
	public static String PBLocalNewProjectWizardPage_locationLabel;
	public static String PBLocalNewProjectWizardPage_browseLabel;
	public static String PBLocalNewProjectWizardPage_nameLabel;
	public static String PBLocalNewProjectWizardPage_projectNameEmpty;
	public static String PBLocalNewProjectWizardPage_projectExistsMessage;
	public static String PBLocalNewProjectWizardPage_directoryLabel;
	
	public static String WelcomeEditor_title;
	
	public static String ExportProperties_failedTitle;
	public static String ExportProperties_failedText;
	
	public static String NewSubprojectWizardPage_selectPropertyGroup;		
	public static String NewLocalProjectWizardPage_selectPropertyGroup;		
	public static String NewSubprojectWizardPage_propertyGroupTitle;
	public static String NewSubprojectWizardPage_newPropertyGroup;
	public static String NewSubprojectWizardPage_newPropertyGroupTip;
	public static String NewSubprojectWizardPage_noPropertyGroup;
	public static String NewSubprojectWizardPage_name;
	public static String NewLocalProjectWizardPage_newPropertyGroup;
	public static String NewLocalProjectWizardPage_noPropertyGroup;
	
	public static String PBProjectViewLogicalFileAdapter_mvs_subproject_type;
	
	// LZOSSubProjectInfoPropertyPage
	public static String LZOSSubProjectInfoPropertyPage_Host_Title;
	/**
	 * LZOS-prefixed names are used as they stand; as with every field here, the key in the
	 * properties file must match the field name character for character.
	 */
	public static String LZOSSubProjectInfoPropertyPage_Host_Name_Description;
	public static String LZOSSubProjectInfoPropertyPage_Connection_Name_Description;
	public static String LZOSSubProjectInfoPropertyPage_Project_Name_Description;
	public static String LZOSSubProjectInfoPropertyPage_Subproject_Name_Description;
	public static String LZOSSubProjectInfoPropertyPage_hlq_Description;
	public static String LZOSSubProjectInfoPropertyPage_runtime_Description;
	
	// LZOSSubProjectBuildPropertyPage
	public static String LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback;
	/**
	 * A field must stay public, static and not final to be filled: making it final or non-public
	 * takes it out of what NLS assigns, and it keeps its default value.
	 */
	public static String LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback_Description;
	
	/**
	 * The numeric suffix is part of the key, so the bundle entry must be named exactly
	 * MVSFileResourceAdapter_111.
	 */
	public static String MVSFileResourceAdapter_111;

	public static String ProjectImportzOSProjectAction_dialog_title;
	public static String ProjectImportzOSProjectAction_dialog_hlq;
	public static String ProjectImportzOSProjectAction_dialog_description;
	public static String ProjectImportzOSProjectAction_dialog_import_section_heading;
	public static String ProjectImportzOSProjectAction_dialog_subproject;
	public static String ProjectImportzOSProjectAction_dialog_connectionName;
	public static String ProjectImportzOSProjectAction_dialog_hlq_section_heading;
	public static String ProjectImportzOSProjectAction_edit_hlq_title;

	public static String RemoveFromSubProjectAction_Label;

	public static String PBSystemCommonDeleteAction_warning_remoteOnly_single;
	public static String PBSystemCommonDeleteAction_warning_remoteOnly_multi;
	public static String PBSystemCommonDeleteAction_warning_localOnly_single;
	public static String PBSystemCommonDeleteAction_warning_localOnly_multi;
	public static String PBSystemCommonDeleteAction_warning_remoteAndLocal;
	
	/**
	 * Fields are never written after loading by anything shown here, so each value stays as loaded
	 * for as long as this class stays loaded.
	 */
	public static String ProjectExportzOSProjectAction_infodialog_title;
	public static String ProjectExportzOSProjectAction_infodialog_msg;

	public static String AddToCurrentSubProjectAction_dialog_title;
	public static String AddToCurrentSubProjectAction_dialog_description;

	public static String NewSubmenu_title;
	public static String GenerateSubmenu_title;
	public static String XmlFilesSubmenu_title;
	public static String XmlTransferToRemoteWizardPage_Title;
	public static String XmlTransferToRemoteWizard_error_faile_to_upload_file;
	public static String XmlTransferToRemoteQuestionDialog_title;
	public static String XmlTransferToRemoteQuestionDialog_message;
	public static String XmlTransferToRemotePage_page_description;
	public static String XmlTransferToRemotePage_button_label_browse_remote;
	public static String XmlTransferToRemotePage_button_label_browse_workspace;
	public static String XmlTransferToRemotePage_check_overwrite;
	public static String XmlTransferToRemotePage_group_testdata_target;
	public static String XmlTransferToRemotePage_error_empty_file_container;
	public static String XmlTransferToRemotePage_error_member_exists;
	public static String XmlTransferToRemotePage_label_file_container;

	public static String AssociateCompleteProgramDialog_windowText;
	public static String AssociateCompleteProgramDialog_title;
	public static String AssociateCompleteProgramDialog_message;
	public static String AssociateCompleteProgramDialog_label;
	public static String AssociateCompleteProgramDialog_browse;
	public static String AssociateCompleteProgramDialog_clear;
	public static String AssociateCompleteProgramDialog_selectFile_title;
	public static String AssociateCompleteProgramDialog_selectFile_message;
	public static String DefaultLocalCompleteProgramSelectionControl_fileExistError;
	public static String DefaultRemoteCompleteProgramSelectionControl_selectProject;
	public static String DefaultRemoteCompleteProgramSelectionControl_selectMVS;
	/**
	 * Static field declarations and static blocks run in source order, so the initializer below
	 * runs after every declaration above and its assignments are the values callers see; a field
	 * declared after that block with its own initializer would overwrite what NLS loaded.
	 */
	public static String DefaultRemoteCompleteProgramSelectionControl_invalidNameError;
	
	static {
		// load message values from bundle file and assign to fields above
		initializeMessages(BUNDLE_NAME, ProjectViewResources.class);
	}
	
	/**
	 * The private constructor, together with the final class, means no instance can be made
	 * outside this class and no subclass can exist; the text is reached only through the static
	 * fields.
	 */
	private ProjectViewResources() {
	}
}
