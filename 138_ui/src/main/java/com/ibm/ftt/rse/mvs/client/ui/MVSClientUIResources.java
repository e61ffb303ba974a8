/*
 * Holds the translatable user-interface text of this plug-in as public static String fields that
 * the Eclipse NLS class fills in when the class is initialized. The static block passes
 * BUNDLE_NAME and this class to NLS.initializeMessages. That call loads the matching resource
 * bundle for the current locale and uses reflection to write each key's value into the field with
 * the same name. Callers then read the fields directly, so the text is ready as soon as any field
 * is first touched and no lookup call is needed. The class has only a private constructor and no
 * methods of its own. NLS skips two fields: COPY_RIGHT, which is final, and BUNDLE_NAME, which is
 * private.
 */
package com.ibm.ftt.rse.mvs.client.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings for MVSClientUIResources
 */
public final class MVSClientUIResources extends NLS {
	/**
	 * No need to instantiate
	 */
	private MVSClientUIResources() {
		//Do not instantiate
	}

	/**
	 * Declared final, so NLS.initializeMessages skips it and reads no bundle key for it; its text
	 * stays exactly as written. Every part is a string literal, so the concatenation is a
	 * compile-time constant. The compiler folds it into one string and inlines it into any class
	 * that references it, and such a reference does not trigger this class's static initializer.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2007, 2015 All rights reserved." + "  US Government Users Restricted Rights - " + "Use, duplication"
		+ " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Base name of the resource bundle. NLS replaces the dots with slashes and looks for
	 * .properties files with this stem through this class's class loader, and a locale-specific
	 * variant such as a _fr suffix takes precedence over the base file. Being private and final,
	 * it is never treated as a message field. It must keep naming the bundle whose keys match the
	 * field names below, or every field ends up holding NLS's placeholder text instead of a
	 * translation. The trailing marker tells Eclipse's string-externalization tooling that this
	 * literal is not user text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources";//$NON-NLS-1$
	
	/* Resource Bundle Needs */
	public static String AddQueryToRSEViewAction_actionLabel;
	/**
	 * Each field here receives the value of the bundle key spelled exactly like the field name,
	 * case included. If a field is renamed without renaming the key in every locale's bundle, that
	 * field holds NLS's placeholder text naming the key and bundle instead of the translation.
	 */
	public static String AddQueryToRSEViewAction_queryNameDialogTitle;
	public static String AddQueryToRSEViewAction_queryNameLabel;
	public static String AddQueryToRSEViewAction_tooltip;
	/**
	 * Numeric suffixes are just part of the key name. NLS matches by the whole name, so the order
	 * and gaps of the numbers carry no meaning. MappingViewEditDialog, for example, has 4, 7, 8,
	 * 9, 10, 13, 17, 18 and 19 but no 5 or 6, and a bundle entry named MappingViewEditDialog_5
	 * would have no field to land in.
	 */
	public static String MappingView_0;
	public static String MappingViewEditAction_2;
	public static String MappingViewEditAction_3;
	public static String MappingViewEditDialog_4;
	public static String MappingViewEditDialog_7;
	public static String MappingViewEditDialog_8;
	public static String MappingViewEditDialog_9;
	public static String MappingViewEditDialog_10;
	public static String MappingViewEditDialog_13;
	public static String MappingViewEditDialog_17;
	public static String MappingViewEditDialog_18;
	public static String MappingViewEditDialog_19;
	/**
	 * MappingView_10 to MappingView_16 sit apart from MappingView_0 and from MappingView_1 to
	 * MappingView_9 further down. Declaration order has no effect on which value a field gets, so
	 * keys of one prefix may be spread across the class.
	 */
	public static String MappingView_10;
	public static String MappingView_11;
	public static String MappingView_12;
	public static String MappingView_13;
	public static String MappingView_14;
	public static String MappingView_15;
	public static String MappingView_16;
	public static String MappingViewDeleteAction_0;
	public static String MappingViewDeleteAction_1;
	public static String MappingViewAddDatasetAction_2;
	public static String MappingViewAddMemberAction_2;
	public static String MappingPropertyPage_1;
	public static String MappingPropertyPage_3;
	public static String MappingPropertyPage_5;
	public static String MappingPropertyPage_6;
	public static String MappingPropertyPage_8;
	public static String MappingPropertyPage_10;
	public static String MappingPropertyPage_11;
	public static String MappingPropertyPage_13;
	public static String MappingPropertyPage_15;
	public static String MappingPropertyPage_16;
	public static String MappingPropertyPage_18;
	public static String MappingPropertyPage_19;
	public static String MappingPropertyPage_20;
	public static String MappingPropertyPage_26;
	public static String MappingPropertyPage_27;
	/**
	 * Letter suffixes such as 4a, 4b and 4c make keys distinct from MappingPropertyPage_4. NLS
	 * compares the full name, so each one needs its own bundle entry.
	 */
	public static String MappingPropertyPage_4;
	public static String MappingPropertyPage_4a;
	public static String MappingPropertyPage_4b;
	public static String MappingPropertyPage_4c;

	/**
	 * Action labels and tooltips are separate keys, each looked up on its own. If the bundle lacks
	 * a tooltip key, only that tooltip field gets placeholder text and its paired label still
	 * loads.
	 */
	public static String MVSSearchQueryContainerAdapter_tooltip;
	public static String MVSSearchQueryEditAndRunAction_actionLabel;
	public static String MVSSearchQueryEditAndRunAction_tooltip;
	public static String MVSSearchQueryRunAction_actionLabel;
	public static String MVSSearchQueryRunAction_tooltip;
	/**
	 * Upper-case RESID_ names follow the same mapping as the mixed-case ones. Field names and
	 * bundle keys are both case-sensitive, so a key written resid_type_search_query would not fill
	 * RESID_TYPE_SEARCH_QUERY.
	 */
	public static String RESID_TYPE_SEARCH_QUERY;
	public static String RESID_TYPE_SEARCH_QUERY_CONTAINER;
	/**
	 * Numbering restarts under each prefix. SystemHRecallDataSetAction_1 and
	 * SystemHDeleteDataSetAction_1 are unrelated keys because the prefix is part of the name.
	 */
	public static String SystemHRecallDataSetAction_1;
	public static String SystemHRecallDataSetAction_2;
	public static String SystemHDeleteDataSetAction_1;
	public static String SystemHDeleteDataSetAction_2;
	public static String SystemMigrateDataSetAction_0;
	public static String SystemMigrateDataSetAction_1;
	public static String SystemMigrateDataSetAction_2;
	public static String SystemMigrateDataSetAction_3;
	public static String SystemMappingPropertyPage_3;
	public static String SystemMappingPropertyPage_4;
	public static String SystemMappingPropertyPage_5;
	/**
	 * SystemMappingPropertyPage_0 is declared after _3, _4 and _5 and has lettered siblings 0a, 0b
	 * and 0c. As elsewhere, only the names have to match, not their order.
	 */
	public static String SystemMappingPropertyPage_0;
	public static String SystemMappingPropertyPage_0a;
	public static String SystemMappingPropertyPage_0b;
	public static String SystemMappingPropertyPage_0c;
	public static String SystemMappingPropertyPage_10;
	/**
	 * SystemCompressDataSetWithBackupAction_0 and SystemCompressDataSetAction_0 are separate keys
	 * even though one prefix contains the other. Matching is always by exact full name, never by
	 * prefix.
	 */
	public static String SystemCompressDataSetWithBackupAction_0;
	public static String SystemCompressDataSetWithBackupAction_1;
	public static String SystemCompressDataSetWithBackupAction_2;
	public static String SystemCompressDataSetWithBackupAction_3;
	
	public static String SystemCompressDataSetAction_0;
	public static String SystemCompressDataSetAction_1;
	public static String SystemCompressDataSetAction_2;
	public static String SystemCompressDataSetAction_3;
	public static String SystemCompressDataSetAction_4;
	public static String SystemCompressDataSetAction_5;
	public static String SystemCompressDataSetAction_6;
	public static String SystemCompressDataSetAction_7;
	public static String SystemCompressDataSetAction_8;
	
	/**
	 * A continuous run from 0 to 6. Adding MVSBaseAction_7 means adding both a field here and a
	 * key in each bundle, because NLS creates no fields; it only fills those that are declared.
	 */
	public static String MVSBaseAction_0;
	public static String MVSBaseAction_1;
	public static String MVSBaseAction_2;
	public static String MVSBaseAction_3;
	public static String MVSBaseAction_4;
	public static String MVSBaseAction_5;
	public static String MVSBaseAction_6;
	public static String MappingView_1;
	public static String MappingView_2;
	public static String MappingView_3;
	public static String MappingView_4;
	public static String MappingView_5;
	public static String MappingView_6;
	public static String MappingView_7;
	public static String MappingView_8;
	public static String MappingView_9;

	/**
	 * The largest group, with sparse numbers from 3 up to 108. NLS assigns fields one by one as it
	 * walks the loaded keys, so a misspelled key leaves only its own field with placeholder text
	 * while the rest of the group still loads.
	 */
	public static String MVSFileResourceAdapter_14;
	public static String MVSFileResourceAdapter_15;
	public static String MVSFileResourceAdapter_16;
	public static String MVSFileResourceAdapter_22;
	public static String MVSFileResourceAdapter_23;
	public static String MVSFileResourceAdapter_24;
	public static String MVSFileResourceAdapter_26;
	public static String MVSFileResourceAdapter_27;
	public static String MVSFileResourceAdapter_29;
	public static String MVSFileResourceAdapter_30;
	public static String MVSFileResourceAdapter_32;
	public static String MVSFileResourceAdapter_33;
	public static String MVSFileResourceAdapter_35;
	public static String MVSFileResourceAdapter_36;
	public static String MVSFileResourceAdapter_38;
	public static String MVSFileResourceAdapter_39;
	public static String MVSFileResourceAdapter_3;
	public static String MVSFileResourceAdapter_41;
	public static String MVSFileResourceAdapter_42;
	public static String MVSFileResourceAdapter_44;
	public static String MVSFileResourceAdapter_45;
	public static String MVSFileResourceAdapter_48;
	public static String MVSFileResourceAdapter_4;
	public static String MVSFileResourceAdapter_51;
	public static String MVSFileResourceAdapter_54;
	public static String MVSFileResourceAdapter_57;
	public static String MVSFileResourceAdapter_60;
	public static String MVSFileResourceAdapter_63;
	public static String MVSFileResourceAdapter_66;
	public static String MVSFileResourceAdapter_69;
	public static String MVSFileResourceAdapter_72;
	public static String MVSFileResourceAdapter_75;
	public static String MVSFileResourceAdapter_76;
	public static String MVSFileResourceAdapter_77;
	public static String MVSFileResourceAdapter_78;
	public static String MVSFileResourceAdapter_80;
	public static String MVSFileResourceAdapter_81;
	public static String MVSFileResourceAdapter_90;
	public static String MVSFileResourceAdapter_91;
	public static String MVSFileResourceAdapter_92;
	public static String MVSFileResourceAdapter_93;
	public static String MVSFileResourceAdapter_94;
	public static String MVSFileResourceAdapter_95;
	public static String MVSFileResourceAdapter_96;
	public static String MVSFileResourceAdapter_97;
	public static String MVSFileResourceAdapter_98;
	public static String MVSFileResourceAdapter_99;
	public static String MVSFileResourceAdapter_100;
	public static String MVSFileResourceAdapter_101;
	public static String MVSFileResourceAdapter_102;
	public static String MVSFileResourceAdapter_103;
	public static String MVSFileResourceAdapter_104;
	public static String MVSFileResourceAdapter_105;
	public static String MVSFileResourceAdapter_106;
	public static String MVSFileResourceAdapter_107;
	public static String MVSFileResourceAdapter_108;

	/**
	 * Descriptive suffixes such as CouldNotOpenEditor_Title sit next to numeric ones under the
	 * same prefix. To NLS both kinds are plain keys.
	 */
	public static String MVSFileResourceAdapter_CouldNotOpenEditor_Title;
	public static String MVSFileResourceAdapter_CouldNotOpenEditor;
	/**
	 * Underscores inside the suffix, as in error_copy_RECFM_U_resource_across_systems, are part of
	 * the key and must appear verbatim in the bundle.
	 */
	public static String MVSFileResourceAdapter_error_copy_RECFM_U_resource_across_systems;
	public static String MVSFileResourceAdapter_error_copy_RECFM_U_resource;
	public static String MVSFilesPreferencePage_0;
	public static String MVSFilesPreferencePage_1;
	public static String MVSFilesPreferencePage_2;
	public static String Bidi_0;
	public static String InheritChangeGroup_0;
	public static String InheritChangeGroup_1;
	public static String InheritChangeGroup_2;
	public static String InheritChangeGroup_3;
	public static String InheritMappingInfo_0;
	public static String InheritMappingInfo_1;
	public static String InheritMappingInfo_2;
	public static String OptionalMessageDialog_0;
	public static String CodePagesGroup_0;
	public static String CodePagesGroup_1;
	public static String CodePagesGroup_2;
	public static String MVSFileResourceAdapter_systemName;
	public static String MVSFileResourceAdapter_hostName;
	public static String MVSFileResourceAdapter_hlq;
	public static String MVSFileResourceAdapter_runtime;
	public static String NewSystemMainProgramWizardPage_cobolChoice;
	public static String NewSystemMainProgramWizardPage_pliChoice;	
	public static String NewSystemMainProgramWizardPage_asmChoice;
	public static String NewSystemMainProgramWizardPage_cppChoice;
	public static String NewSystemMainProgramWizardPage_entryPointLabel;
	/**
	 * The space before the semicolon means nothing to Java. The field name, and so the key, is
	 * MVSFileSubsystem_exportPropertiesAction.
	 */
	public static String MVSFileSubsystem_exportPropertiesAction ;
	public static String MVSFileSubsystem_exportPropertiesActionTooltip ;
	public static String MVSFileSubsystem_importPropertiesAction;
	public static String MVSFileSubsystem_importPropertiesActionTooltip;
	/**
	 * MVSFilesubsystem has a lower-case s, unlike MVSFileSubsystem just above. The two are
	 * different prefixes, so each bundle key must follow the spelling of its own field exactly.
	 * Changing the spelling on only one side breaks the match.
	 */
	public static String MVSFilesubsystem_launchTSOAction;
	public static String MVSFilesubsystem_launchTSOActionTooltip;
	
	

	/**
	 * Two prefixes share this area, Search_page_ and SearchPage_. NLS treats them as unrelated
	 * names, and each field still needs its own exactly matching key.
	 */
	public static String Search_page_migrated_label;
	public static String Search_page_migrated_tooltip;
	public static String Search_page_offlinevolume_label;
	public static String Search_page_offlinevolume_tooltip;
	public static String Search_page_background_label;
	public static String Search_page_background_tooltip;
	public static String Search_page_search_in_logical_label; 
	public static String Search_page_search_in_logical_tooltip; 
	public static String Search_page_filename_dataset_label;
	public static String Search_page_filename_dataset_tooltip;
	public static String Search_page_filename_combo_label;
	public static String Search_page_filename_combo_tooltip;
	public static String Search_page_filename_member_label;
	public static String Search_page_filename_member_tooltip;
	public static String SearchPage_bidi_visual_format;
	public static String SearchPage_Case_sensitive;
	public static String SearchPage_Content_string_options;
	public static String SearchPage_Content_strings;
	public static String SearchPage_error_invalid_regexp_content;
	public static String SearchPage_error_invalid_regexp_name;
	public static String SearchPage_Existing_filters;
	public static String SearchPage_Include_migrated;
	public static String SearchPage_Include_offline_volumes;
	public static String SearchPage_Other_contexts;
	public static String SearchPage_Preferences_hyperlink_text;
	public static String SearchPage_Preferences_hyperlink_tooltip;
	public static String SearchPage_regexp_for_content;
	public static String SearchPage_regexp_for_content_accessibility;
	public static String SearchPage_regexp_for_name;
	public static String SearchPage_regexp_for_name_accessibility;
	public static String SearchPage_search_filename_error_member;
	public static String SearchPage_search_filename_error_dataset;
	public static String SearchPage_search_filename_error_combo;
	public static String SearchPage_Search_for_group;
	public static String SearchPage_Search_in_group;
	public static String SearchPage_Search_Options_closed;
	public static String SearchPage_Search_Options_opened;
	public static String SearchPage_Search_result_options;
	public static String SearchPage_Search_results_limit;
	public static String SearchPage_System;
	public static String Search_page_container_label;
	public static String Search_page_search_hlq_label;
	public static String Search_page_search_hlq_tooltip;
	public static String Search_page_search_searchlimit_tooltip;
	public static String Search_page_error_mixed;
	public static String Search_page_error_dataset_ss;
	public static String Search_page_error_combo_ss;
	public static String Search_page_error_member_ss;
	public static String Search_page_error_pds;
	public static String Search_page_error_sf;
	public static String Search_page_error_mem;
	public static String Search_page_error_other;
	public static String Search_page_error_dataset_project;
	public static String Search_page_error_combo_project;
	public static String Search_page_error_member_project;
	public static String Search_page_ErrorTitle;
	public static String Search_page_result_limit;
	public static String Search_page_warning_many_datasets;
	public static String Search_page_WarningTitle;
	public static String Search_page_search_filename_hint_label;
	public static String Search_page_search_filename_hint_label_tooltip;
	/**
	 * Here the digit follows the name directly, name0 to name6, so the key is
	 * SearchPage_search_result_name0 and not a form with an extra underscore before the digit.
	 */
	public static String SearchPage_search_result_name0;
	public static String SearchPage_search_result_name1;
	public static String SearchPage_search_result_name2;
	public static String SearchPage_search_result_name3;
	public static String SearchPage_search_result_name4;
	public static String SearchPage_search_result_name5;
	public static String SearchPage_search_result_name6;
	public static String SearchPage_search_type_member;
	public static String SearchPage_search_type_PDS;
	public static String SearchPage_search_type_sequential;
	public static String SearchPage_selected_resources ;
	public static String SearchPage_vidi_logical_files;
	public static String SearchPage_With_name;
	public static String SearchPreferencePage_scale_description;
	public static String SearchPreferencePage_scale_High;
	public static String SearchPreferencePage_scale_label;
	public static String SearchPreferencePage_scale_Low;
	public static String SearchPreferencePage_scale_zero_tooltip;
	public static String SearchPreferencePage_preview_group_label;
	public static String SearchPreferencePage_preview_enable_button_label;
	public static String SearchPreferencePage_preview_delay_label;
	public static String SearchPreferencePage_preview_number_before_label;
	public static String SearchPreferencePage_preview_number_after_label;
	public static String Search_page_not_connected;
	public static String Search_page_nothing_selected;
	public static String Search_page_connecting;
	public static String SearchViewPart_CollapseAllAction_text;
	public static String SearchViewPart_CollapseAllAction_tooltip;
	public static String SearchViewPart_ExpandAllAction_text;
	public static String SearchViewPart_ExpandAllAction_tooltip;
	public static String SearchViewPart_Filter_Label_Default;
	public static String SearchViewPart_Filter_Label_Data_Sets;
	public static String SearchViewPart_Filter_Label_Members;
	public static String SearchViewPart_Preferences_menu_text;
	public static String PBSearchSelectionDialog_title;
	public static String PBSearchSelectionDialog_instructions;
	public static String PBSearchSelectionDialog_instructions2;

	public static String Search_page_hlq_invalid;

	public static String MVSFilesubsystem_MyDataSetsFilterAlias;
	
	/* Property Page properties */
	public static String RESID_PROPERTY_SERVER_LABEL;
	public static String RESID_PROPERTY_SERVER_TOOLTIP;

	/* Resource Type text */
	public static String RESID_TYPE_ALIAS;
	public static String RESID_TYPE_MIGRATED;
	public static String RESID_TYPE_OFFLINE;
	public static String RESID_TYPE_VSAM;
	public static String RESID_TYPE_GDG;
	public static String DeleteAlias_title;
	public static String DeleteAlias_msg;
	public static String AliasWarning_label;
	public static String MissingPropertyGroupWarning_label;
	public static String MigrateJob_desc;
	public static String MigrateTask_desc;
	public static String HRecallJob_desc;
	public static String HRecallTask_desc;
	public static String HDeleteJob_desc;
	public static String HDeleteTask_desc;
	public static String DeleteConfirm_title;
	public static String DeleteConfirm_msg;
	public static String BackgroundSearch_title;
	
	public static String MVSBaseJobAction_FailedMsg;

	
	/**
	 * BidiVisualFormat and NumberofSearchResults carry no prefix, so their keys are the bare field
	 * names.
	 */
	public static String BidiVisualFormat;
	public static String NumberofSearchResults;

	/**
	 * openConfirmation1 to openConfirmation10 would sort as 1, 10, 2 in an alphabetised bundle
	 * file. Order matters in neither place, because NLS pairs keys and fields by name alone.
	 */
	public static String MVSFilesCompareAction_openConfirmationTitle;
	public static String MVSFilesCompareAction_openConfirmation1;
	public static String MVSFilesCompareAction_openConfirmation2;
	public static String MVSFilesCompareAction_openConfirmation3;
	public static String MVSFilesCompareAction_openConfirmation4;
	public static String MVSFilesCompareAction_openConfirmation5;
	public static String MVSFilesCompareAction_openConfirmation6;
	public static String MVSFilesCompareAction_openConfirmation7;
	public static String MVSFilesCompareAction_openConfirmation8;
	public static String MVSFilesCompareAction_openConfirmation9;
	public static String MVSFilesCompareAction_openConfirmation10;
	public static String MVSFilesCompareAction_openErrorWhileGetFileTitle;
	public static String MVSFilesCompareAction_TwoWayTitle;

	public static String SystemMVSFileOpenWithMenu_DefaultEditorDescriptionName;

	public static String PROPERTY_USERID_LABEL;
	public static String PROPERTY_USERID_DESCRIPTION;
	public static String PROPERTY_LOCKOWNER_LABEL;
	public static String PROPERTY_LOCKOWNER_DESCRIPTION;
	public static String PROPERTY_LIMIT_LABEL;
	public static String PROPERTY_LIMIT_DESCRIPTION;
	public static String PROPERTY_EMPTY_LABEL;
	public static String PROPERTY_EMPTY_DESCRIPTION;
	public static String PROPERTY_SCRATCH_LABEL;
	public static String PROPERTY_SCRATCH_DESCRIPTION;

	public static String MVSFilesCompareAction_FileTruncationTitle;
	public static String MVSFilesCompareAction_FileTruncationMsg1;
	public static String MVSFilesCompareAction_FileTruncationMsg2;
	public static String MVSFilesCompareAction_FileTruncationVar1;
	public static String MVSFilesCompareAction_FileTruncationVar2;
	public static String MVSFilesCompareAction_FileTruncationOverflowLineMsg;

	/**
	 * GenerationDataSet_lebel is spelled that way as a field, so its bundle key must use the same
	 * spelling. Changing the spelling on only one side breaks the match.
	 */
	public static String GenerationDataSet_lebel;
	public static String GenerationDataSetAbsolute_label;
	public static String GenerationDataSetRelative_label;

	//***** Member Preference Page **********

	/**
	 * Large PDS group label
	 */
	public static String PREFERENCE_LARGE_PDS_GROUP;
	/**
	 * Expansion Warning Flag check box label
	 */
	public static String PREFERENCE_EXPANSION_WARNING_FLAG;
	/**
	 * Subproject Warning Flag check box label
	 */
	public static String PREFERENCE_SUBPROJECT_WARNING_FLAG;
	/**
	 * Subproject Warning Size
	 */
	public static String PREFERENCE_SUBPROJECT_WARNING_SIZE;
	/**
	 * Default Page Size label
	 */
	public static String PREFERENCE_DEFAULT_PAGE_SIZE;
	
	/**
	 * Like every field here, PREFERENCE_FIND_MEMBER_LIMIT is a String. NLS does no type
	 * conversion, so any code that needs a number from such text has to parse it itself.
	 */
	public static String PREFERENCE_FIND_MEMBER_LIMIT;

	/** 
	 * Add to Subproject Warning Dialog Title
	 */
	public static String ADD_TO_SUBPROJECT_WARNING_TITLE;
	/**
	 * Add to Subproject Warning Dialog Message
	 */
	public static String ADD_TO_SUBPROJECT_WARNING_MESSAGE;


	/**
	 * Locate PDS Member Dialog Title
	 */
	public static String DIALOG_LOCATE_TITLE;

	/**
	 * Locate PDS Member Dialog Label
	 */
	public static String DIALOG_LOCATE_LABEL;

	public static String VALUE_OUT_OF_RANGE;
	public static String VALUE_NOT_NUMBER;
	public static String VALUE_NOT_SPECIFIED;

	/**
	 * Show/Hide Member Dialog Title
	 */
	public static String DIALOG_SHOW_TITLE;	
	/**
	 * The Javadoc above covers both DIALOG_SHOW_TITLE and DIALOG_HIDE_TITLE. They are still two
	 * separate keys, and a bundle that lacks one leaves only that field with placeholder text.
	 */
	public static String DIALOG_HIDE_TITLE;

	/**
	 * Show/Hide Member Label
	 */
	public static String DIALOG_SHOW_HIDE_LABEL;

	/**
	 * Sub-Preference Page Group Label
	 */
	public static String PREFERENCE_SORT_ORDER_GROUP;	

	/**
	 * View names
	 */
	public static String VIEW_NAME_RSE;
	public static String VIEW_NAME_PROJECT;

	/**
	 * 'Sort by Type' label
	 */
	public static String SORT_BY_TYPE_LABEL;

	/**
	 * 'Sort by Name' label
	 */
	public static String SORT_BY_NAME_LABEL;


	public static String PLACE_HOLDER_TEXT;

	// begin alias policy
	public static String PREFERENCE_COPY_ALIAS_LABEL;
	/**
	 * The begin and end alias policy markers only group declarations for readers. NLS handles the
	 * fields between them like any others.
	 */
	public static String ALIAS_NAME_CONFLICT;
	public static String ALIAS_COPY_SELF;
	public static String ALIAS_COPY_NO_PRIMARY;
	public static String ALIAS_COPY_ALONE ;
	// end alias policy

	public static String PREFERENCE_SHOW_NONSTANDARD_LABEL;
	
	public static String PREFERENCE_ENABLE_EDITING_FILE_CONTROL_CODES_LABEL;

	/**
	 * File Open with default action
	 */
	public static String PREFERENCE_DEFAULT_ACTION_FOR_OPENING_MVS_FILES;
	
	/**
	 * File open with default action to show read only
	 */
	public static String PREFERENCE_DEFAULT_ACTION_BROWSE;

	/**
	 * Logical not conversion in cobol
	 */
	public static String PREFERENCE_LOGICAL_NOT_CONVERSION_IN_COBOL;
	/**
	 * Retrieve new data set dialog title
	 */
	public static String DIALOG_RETRIEVE_DATA_SET_TITLE;

	/**
	 * ManageFilterDialog title
	 */
	public static String DIALOG_MANAGE_FILTER_TITLE;

	/**
	 * Max size for data set pattern history
	 */
	public static String MAX_DATASETPATTERN_HISTORY_SIZE;
	/**
	 * Max size for locate member filter history
	 */
	public static String MAX_LOCATEMEMBER_HISTORY_SIZE;

	/**
	 * RetrieveDataSet page description
	 */
	public static String RetrieveDataSetDialog_DataSetNamePattern_Label;
	/**
	 * Checkbox label
	 */
	public static String RetrieveDataSetDialog_CreateNewFilterCheckbox_Label;
	/**
	 * Matches label
	 */
	public static String RetrieveDataSetDialog_matchesLabel;
	/**
	 * Searching label
	 */
	public static String RetrieveDataSetDialog_searchingLabel;
	/**
	 * Warning title
	 */
	public static String RetrieveDataSetDialog_warningTitle;
	/**
	 * Warning label
	 */
	public static String RetrieveDataSetDialog_warningMsg;

	/**
	 * PDS Find Member label
	 */
	public static String RetrieveDataSetDialog_FindMemberLink;
	/**
	 * PDS Find Member Tooltip text
	 */
	public static String RetrieveDataSetDialog_FindMemberLink_Tooltip;

	/**
	 * ManageFilter label
	 */
	public static String ManageFilterDialog_SelectDataSets_Label;

	/**
	 * Filter Limit Preference label
	 */
	public static String ManageFilterDialog_FilterLimit_Label;

	/**
	 * Selection warning message
	 */
	public static String RetrieveDataSetDialog_Selection_WarningMsg1;
	/**
	 * Selection warning message
	 */
	public static String RetrieveDataSetDialog_Selection_WarningMsg2;
	/**
	 * Selection warning message
	 */
	public static String RetrieveDataSetDialog_Selection_WarningMsg3;
	/**
	 * Selection warning message
	 */
	public static String RetrieveDataSetDialog_Selection_WarningMsg4;
	/**
	 * Select All
	 */
	public static String SELECT_ALL_LABEL;
	/**
	 * Deselect All
	 */
	public static String DESELECT_ALL_LABEL;

	/**
	 * New Filter
	 */
	public static String NewFilterNameDialog_FilterName;
	/**
	 * New Filter Dialog Title
	 */
	public static String NewFilterNameDialog_Title;


	/**
	 * Remove Data Set Dialog Title
	 */
	public static String RemoveDataSetAction_Title;

	/**
	 * Remove Data Set Dialog Msg
	 */
	public static String RemoveDataSetAction_Msg;


	/* Connection property for SSL */
	
	public static String RESID_PROPERTY_SSL_LABEL;

	public static String RESID_PROPERTY_SSL_TOOLTIP;

	public static String SSL_ENABLED;

	public static String SSL_DISABLED;

	/**
	 * Dialog Sort for Members labels
	 */
	public static String DIALOG_SORT_LABEL;

	/**
	 * Dialog Sort for Members tooltips
	 */
	public static String DIALOG_SORT_LABEL_TOOLTIP;

	/**
	 * Wrong Sort Order message
	 */
	public static String MSG_WRONG_SORT_ORDER;

	/**
	 * Locate Data Set dialog title
	 */
	public static String DIALOG_LOCATE_DATASET_TITLE;

	/**
	 * Locate Data Set label
	 */
	public static String DIALOG_LOCATE_DATASET_LABEL;
	
	/**
	 * Prefix property label
	 */
	public static String PROPERTY_PREFIX_LABEL;
	
	public static String PROPERTY_PREFIX_TOOLTIP;
	
	public static String PROPERTY_PREFIX_CAPTION;

	/**
	 * Invalid Symbol
	 */
	public static String INVALID_SYMBOL;
	
	/**
	 * Keys in this group end in lower-case, underscore-separated words. Bundle keys and field
	 * names are compared verbatim, so every locale's bundle must reproduce them character for
	 * character.
	 */
	public static String ISPFSearchForJob_multi_errors_message_desc;
	public static String ISPFSearchForJob_single_error_message_desc;
	public static String ISPFSearchForJob_warning_dialog_title;
	public static String ISPFSearchForPage_button_label_case_sensitive;
	public static String ISPFSearchForPage_button_label_column_range;
	public static String ISPFSearchForPage_button_label_hex_search;
	public static String ISPFSearchForPage_combo_label_dataset_names;
	public static String ISPFSearchForPage_combo_label_search_string;
	public static String ISPFSearchForPage_combo_label_system;
	public static String ISPFSearchForPage_error_message_end_column;
	public static String ISPFSearchForPage_error_message_invalid_dataset_name;
	public static String ISPFSearchForPage_error_message_invalid_hex_expression;
	public static String ISPFSearchForPage_error_message_invalid_member;
	public static String ISPFSearchForPage_error_message_invalid_pds_name;
	public static String ISPFSearchForPage_error_message_invalid_right_paren;
	public static String ISPFSearchForPage_group_label_options;
	public static String ISPFSearchForPage_group_label_search_in;
	public static String ISPFSearchForPage_group_label_search_query;
	public static String ISPFSearchForPage_label_desc_for_dataset_names;
	public static String ISPFSearchForPage_label_desc_for_search_string;
	public static String ISPFSearchForPage_text_label_end_column;
	public static String ISPFSearchForPage_text_label_start_column;
	public static String ISPFSearchForPage_warning_message_unsupport_audit_log;
	
	public static String TOO_MANY_QUALIFIERS;

	
	/**
	 * Find Member dialog title
	 */
	public static String FindMemberDialog_Title;

	/**
	 * Find Member name pattern label
	 */
	public static String FindMemberDialog_MemberNamePattern_Label;
	/**
	 * Warning label
	 */
	public static String FindMemberDialog_warningMsg;
	
	/**
	 * Member does not exist message title
	 */
	public static String FindMemberDialog_Confirmation_CreateMember_Title;
	/**
     * Member does not exist message
     */
    public static String FindMemberDialog_Confirmation_CreateMember_Message;

    
	public static String FindMemberDialog_datasetNotFound;

	public static String FindMemberDialog_openMemberButton;

	public static String FindMemberDialog_openMember_ErrorMsg;

	public static String FindMemberDialog_CreateNewMemberFilterCheckbox_Label;

	public static String MemberFilter_Menu;

	public static String MemberFilter_tooltip;

	public static String MemberFilterDialog_title;

	public static String MemberFilterDialog_titleMsg;

	public static String MemberFilterDialog_FilterName;

	public static String MemberFilterDialog_SearchForGroup;
	
	public static String MemberFilterDialog_WithNameHelpTip;
	
	public static String SELECT_MEMBER_FILTER_JOB;
	
	/**
	 * The SaveMVSSystemSearch names come in several prefixes. Each full prefix-plus-suffix name is
	 * its own key, and none of them shares a value with another.
	 */
	public static String SaveMVSSystemSearch_exportButton;
	public static String SaveMVSSystemSearch_exportButtonTooltip;
	public static String SaveMVSSystemSearch_writeToFileNamePrefix;
	public static String SaveMVSSystemSearch_confirmExportOnlyPDSTitle;
	public static String SaveMVSSystemSearch_confirmExportOnlyPDSMessage;
	public static String SaveMVSSystemSearch_confirmOverwriteTitle;
	public static String SaveMVSSystemSearch_confirmOverwriteMessage;
	public static String SaveMVSSystemSearch_errorExportingTitle;
	public static String SaveMVSSystemSearch_errorExportingMessage;
	public static String SaveMVSSystemSearch_successWritingTitle;
	public static String SaveMVSSystemSearch_successWritingMessage;
	public static String SaveMVSSystemSearch_errorWritingTitle;
	public static String SaveMVSSystemSearch_errorWritingMessage;
	public static String SaveMVSSystemSearch_parsingSearchResultsMessage;
	public static String SaveMVSSystemSearchWizardDialog_restoreButton;
	public static String SaveMVSSystemSearchWizardDialog_clearAllButton;
	public static String SaveMVSSystemSearchWizardDialog_selectAllButton;
	public static String SaveMVSSystemSearchWizard_title;
	public static String SaveMVSSystemSearchMainPage_title;
	public static String SaveMVSSystemSearchMainPage_generalMessage;
	public static String SaveMVSSystemSearchMainPage_errorTitle;
	public static String SaveMVSSystemSearchMainPage_noDelimiterError11;
	public static String SaveMVSSystemSearchMainPage_noDelimiterError12;
	public static String SaveMVSSystemSearchMainPage_illegalFilepathError11;
	public static String SaveMVSSystemSearchMainPage_illegalFilepathError12;
	public static String SaveMVSSystemSearchMainPage_connectionBrowserTitle;
	public static String SaveMVSSystemSearchMainPage_connectionBrowserLabelTitle;
	public static String SaveMVSSystemSearchMainPage_connectionBrowserButtonTitle;
	public static String SaveMVSSystemSearchMainPage_csvTitle;
	public static String SaveMVSSystemSearchMainPage_csvFileEncodingLabelTitle;
	public static String SaveMVSSystemSearchMainPage_csvFileEncodingOption1;
	public static String SaveMVSSystemSearchMainPage_csvFileEncodingOption2;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterLabelTitle;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption1;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption2;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption3;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption4;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption5;
	public static String SaveMVSSystemSearchMainPage_csvDelimiterOption6;
	public static String SaveMVSSystemSearchMainPage_textQualifierButtonTitle;
	public static String SaveMVSSystemSearchMainPage_resultsSelectorTitle;
	public static String SaveMVSSystemSearchMainPage_resultsSelectorAllResultsButtonTitle;
	public static String SaveMVSSystemSearchMainPage_resultsSelectorSelectedResultsButtonTitle;
	public static String SaveMVSSystemSearchMainPage_resultsSelectorOneMemberSelectedResultsButtonTitle;
	public static String SaveMVSSystemSearchMainPage_dataToExportTitle;
	public static String SaveMVSSystemSearchMainPage_dataToExportFileOnlyButtonTitle;
	public static String SaveMVSSystemSearchMainPage_dataToExportIndividualButtonTitle;
	public static String SaveMVSSystemSearchMainPage_dataFormatTitle;
	public static String SaveMVSSystemSearchMainPage_dataFormatKeyAndValueButtonTitle;
	public static String SaveMVSSystemSearchMainPage_dataFormatKeyAndValueDelimiterLabel;
	public static String SaveMVSSystemSearchMainPage_dataFormatHeaderAndDataButtonTitle;
	public static String SaveMVSSystemSearchMainPage_dataFormatDataOnlyButtonTitle;
	public static String SaveMVSSystemSearchPropertyPage_title;
	/**
	 * The prefix here is spelled SaveMvsSystemSearchPropertyPage, unlike its neighbours. Its
	 * bundle key must use this exact casing or the field receives placeholder text.
	 */
	public static String SaveMvsSystemSearchPropertyPage_generalMessage;
	public static String SaveMVSSystemSearchPropertyPage_propetySelectorTitle;
	public static String SaveMVSSystemSearchPropertyPage_lineResultButtonTitle;
	public static String SaveMVSSystemSearchPropertyPage_textResultButtonTitle;
	public static String SaveMVSSystemSearchPropertyPage_propertySelectorPrefixLabelTitle;
	public static String SaveMVSSystemSearchPropertyPage_lineResultDefaultPrefix;
	public static String SaveMVSSystemSearchPropertyPage_textResultDefaultPrefix;
	public static String SaveMVSSystemSearchPropertyPage_errorTitle;
	public static String SaveMVSSystemSearchPropertyPage_noLineSpecificPropertiesSelectedError11;
	public static String SaveMVSSystemSearchPropertyPage_noLineSpecificPropertiesSelectedError12;
	/**
	 * DisplaySearchResults and Searching are bare keys with no prefix, so the bundle entries carry
	 * exactly these names.
	 */
	public static String DisplaySearchResults;
	public static String Searching;
	public static String ConfirmHRecall_Title;
	public static String ConfirmHRecall_Message;
	public static String Recall_Data_Set_Failed;
	

	/*******************************************************************************
	 * Collect Logs page definitions
	 ******************************************************************************/
	public static String CollectLogs_Main_Label;
	/**
	 * Connection selection group label
	 */
	public static String CollectLogs_ConnectionSelection_Label;
	/**
	 * Data selection group
	 */
	public static String CollectLogs_DataSelectionGroup_Label;
	/**
	 * Client User Logs Label
	 */
	public static String CollectLogs_ClientUserLogs_Label;
	/**
	 * Host User Logs Label
	 */
	public static String CollectLogs_HostUserLogs_Label;
	/**
	 * Host Server Logs Label
	 */
	public static String CollectLogs_HostServerLogs_Label;
	/**
	 * Host Audit Logs Label
	 */
	public static String CollectLogs_HostAuditLogs_Label;
	/**
	 * Output Location group label
	 */
	public static String CollectLogs_OutputLocationGroup_Label;
	/**
	 * Zip file name text field hover help
	 */
	public static String CollectLogs_ZipFileTextField_Tooltip;
	/**
	 * Zip file Browse label
	 */
	public static String CollectLogs_FileBrowse_Label;
	/* ********** Error Messages ********** */
	/**
	 * No connection error title
	 */
	public static String CollectLogs_NoConnectionError_Title;
	/**
	 * Message displays when no host is selected
	 */
	public static String CollectLogs_NoConnectionError_Message;
	/**
	 * Unsupported server reason
	 */
	public static String CollectLogs_ErrorUnsupportedServer_Reason;
	/**
	 * Connect error title
	 */
	public static String CollectLogs_ErrorConnect_Title;
	/**
	 * Connect error message
	 */
	public static String CollectLogs_ErrorConnect_Message;
	/**
	 * Message displays when specified zip file path does not exist
	 */
	public static String CollectLogs_InvalidFilePath_Title;
	/**
	 * Invalid file path error message
	 */
	public static String CollectLogs_InvalidFilePath_Message;
	/**
	 * Invalid file path reason
	 */
	public static String CollectLogs_InvalidFilePath_Reason;
	/**
	 * Confirm overwrite title
	 */
	public static String CollectLogs_ConfirmOverwrite_Title;
	/**
	 * Confirm overwrite message
	 */
	public static String CollectLogs_ConfirmOverwrite_Message;
	/**
	 * Error opening zip file title
	 */
	public static String CollectLogs_ErrorOpeningZipFile_Title;
	/**
	 * Error opening zip file message
	 */
	public static String CollectLogs_ErrorOpeningZipFile_Message;
	/**
	 * Error requesting server log title
	 */
	public static String CollectLogs_ErrorRequestServerLog_Title;
	/**
	 * Error requesting server log message
	 */
	public static String CollectLogs_ErrorRequestServerLog_Message;
	/**
	 * Message displays when server is busy handling a log request
	 */
	public static String CollectLogs_ServerBusy_Message;
	/**
	 * Error downloading server log title
	 */
	public static String CollectLogs_ErrorDownloadServerLog_Title;
	/**
	 * Error downloading server log message
	 */
	public static String CollectLogs_ErrorDownloadServerLog_Message;
	/**
	 * Error downloading server log reason
	 */
	public static String CollectLogs_ErrorDownloadServerLog_Reason;
	/**
	 * Error adding to zip file title
	 */
	public static String CollectLogs_ErrorAddToZipFile_Title;
	/**
	 * Error adding to zip file message
	 */
	public static String CollectLogs_ErrorAddToZipFile_Message;
	/**
	 * Progress monitor collecting text
	 */
	public static String CollectLogs_ProgressMonitor_Collecting;
	/**
	 * Progress monitor downloading text
	 */
	public static String CollectLogs_ProgressMonitor_Downloading;
	/**
	 * Progress monitor zip file creation text
	 */
	public static String CollectLogs_ProgressMonitor_CreateZipFile;
	/**
	 * Progress monitor cleaning text
	 */
	public static String CollectLogs_ProgressMonitor_Cleaning;
	/**
	 * Done message
	 */
	public static String CollectLogs_Done_Message;
	// Messages returned from server
	public static String CollectLogs_ServerMessage_NO_SPACE_AVAILABLE;
	/**
	 * The upper-case tails, from NO_SPACE_AVAILABLE to NO_AUTHORIZATION, are part of each key. NLS
	 * matches the whole name including them, just as for the mixed-case fields.
	 */
	public static String CollectLogs_ServerMessage_COMMAND_PROHIBITED;
	public static String CollectLogs_ServerMessage_COMMAND_INVALIDOPTION;
	public static String CollectLogs_ServerMessage_COMMAND_TIMEOUTED;
	/**
	 * No Authorization message
	 */
	public static String CollectLogs_ServerMessage_NO_AUTHORIZATION;

  /*******************************************************************************
   * Sync With Remote resources
   ******************************************************************************/
  /**
   * Sync With Remote conflict dialog title
   */
  public static String Sync_With_Remote_SAVE_CONFLICT_TITLE;
  /**
   * Sync With Remote conflict dialog message
   */
  public static String Sync_With_Remote_SAVE_CONFLICT_MESSAGE;
  /**
   * Sync With Remote conflict dialog overwrite message
   */
  public static String Sync_With_Remote_OVERWRITE_MESSAGE;
  /**
   * Sync With Remote conflict dialog save copy message
   */
  public static String Sync_With_Remote_SAVE_COPY_MESSAGE;
  /**
   * Sync With Remote conflict dialog cancel message
   */
  public static String Sync_With_Remote_CANCEL_MESSAGE;
  /**
   * Sync With Remote Lock Failed message
   */
	public static String Sync_With_Remote_LOCK_FAILED;

  // initialize the NLS variables
  static {

    // Runs once, when the JVM initializes this class on the first read of any of its non-final
    // fields. NLS loads the bundle named by BUNDLE_NAME for the default locale and writes each
    // value into the public static non-final field of the same name. Fields whose key the bundle
    // lacks get a placeholder naming the key and the bundle. Passing MVSClientUIResources.class
    // supplies both the field list and the class loader used to find the bundle. Reading
    // COPY_RIGHT does not run this block, because that constant is inlined at compile time.
    NLS.initializeMessages(BUNDLE_NAME, MVSClientUIResources.class);
  }


	/**
	 * These two fields are declared after the static block, which Java allows because the block
	 * never names them directly. They have no initializers, so nothing overwrites them after NLS
	 * assigns them. Giving either one an initializer, even = null, would run after
	 * NLS.initializeMessages in textual order and replace the loaded text.
	 */
	public static String PlaceHolderAdapter_next;
	/**
	 * PlaceHolderAdapter_previous is filled by the same reflective pass as every field above. It
	 * gets its text even though the static block appears earlier in the source, because NLS
	 * collects all declared fields of the class before assigning values.
	 */
	public static String PlaceHolderAdapter_previous;
}
