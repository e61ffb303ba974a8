/*
 * Loads the wizards bundle's translatable UI text into public static String fields through the
 * Eclipse NLS mechanism. When the class is first initialized, its static block calls
 * NLS.initializeMessages with BUNDLE_NAME, and each public static String field receives the value
 * of the properties key that exactly matches its name. Callers read the fields directly, for
 * example WizardsResources.AllocateVSAMPage_title. Any first read of a field triggers class
 * initialization, so the fields are filled before other code sees them. Nothing is ever
 * instantiated: the class is only a holder for static fields.
 */
package com.ibm.ftt.ui.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * Final and given a private constructor so it is used only through its static fields. Extending
 * NLS is what lets initializeMessages find and assign these fields by reflection.
 */
public final class WizardsResources extends NLS {

	/**
	 * A compile-time constant: the concatenated literals are folded into one string. Its value is
	 * fixed here and does not depend on any properties key.
	 */
	public static final String COPY_RIGHT = " " 
		+ " Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2007 All rights reserved." 
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Example Corp.";

	/**
	 * Dotted base name of the properties file, resolved the way a class name is, as
	 * WizardsResources.properties in this package. Locale variants with the usual suffixes are
	 * also looked up. If the name and the file's location drift apart, no key is found, and every
	 * field below ends up holding NLS's missing-message text instead of real UI text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.wizards.WizardsResources";//$NON-NLS-1$

	//Images
	public static String IMG_MVSFILE_WIZARD;
	/**
	 * The IMG_ entries are plain strings like every other field here. Whatever text the properties
	 * file holds under each key is exactly what callers receive.
	 */
	public static String IMG_MVSFOLDER_WIZARD;
	public static String IMG_NEW_MEMBER;
	public static String IMG_NEW_DATASET;

	// MVS Resource Navigator Cmds
	public static String PBResourceNavigator_menu_allocatePDS;
	public static String PBResourceNavigator_tooltip_allocatePDS;
	public static String PBResourceNavigator_menu_allocateSEQdataset;
	public static String PBResourceNavigator_tooltip_allocateSEQdataset;
	public static String PBResourceNavigator_menu_CreatePDSMember;
	public static String PBResourceNavigator_tooltip_CreatePDSMember;

	/**
	 * title0 and title are separate keys. The loader does not relate them, so each must be
	 * defined.
	 */
	public static String CreateMVSPDSMemberWizard_title0;
	public static String CreateMVSPDSMemberWizard_title;
	public static String CreateMVSPDSMemberWizard_description;

	public static String CreateMVSPDSMemberWizardPage_dataset;
	public static String CreateMVSPDSMemberWizardPage_memberName;
	/**
	 * These two names have no wizard-specific prefix, but they are matched the same way as the
	 * rest: by exact field name.
	 */
	public static String WizardPage_emptyField;
	public static String WizardPage_invalidField;

	public static String NewDataSetFunctionalWizardPage_title;
	public static String NewDataSetFunctionalWizardPage_description;
	public static String NewDataSetFunctionalWizardPage_categories;
	public static String NewDataSetFunctionalWizardPage_types;
	public static String NewDataSetFunctionalWizardPage_browseButton;
	public static String NewDataSetFunctionalWizardPage_selectContainerMsg;
	/**
	 * Long field names are fine: the properties key simply has to match the full name, including
	 * case.
	 */
	public static String NewDataSetFunctionalWizardPage_couldGoToNextPageOrChooseCategoryAndType;

	public static String AllocatePDSWizard_title;
	public static String AllocateSEQSystemSelectionWizardPage_title;
	public static String AllocateSEQSystemSelectionWizardPage_description;
	public static String AllocateSEQSystemSelectionWizardPage_dataSetName;
	public static String AllocatePDSSystemSelectionWizardPage_title;
	public static String AllocatePDSSystemSelectionWizardPage_description;
	public static String AllocatePDSSystemSelectionWizardPage_dataSetName;
	public static String AllocateSEQFunctionalWizardPage_title;
	public static String AllocateSEQFunctionalWizardPage_description;
	public static String AllocateSEQFunctionalWizardPage_button1;
	public static String AllocateSEQFunctionalWizardPage_button2;
	public static String AllocateSEQFunctionalWizardPage_button3;
	/**
	 * The SEQ and PDS functional pages have parallel button1 to button3 and forAdvanced keys.
	 * Renaming one field means renaming its key to match, or it will show the missing-message
	 * text.
	 */
	public static String AllocateSEQFunctionalWizardPage_forAdvanced;

	public static String AllocatePDSFunctionalWizardPage_title;
	public static String AllocatePDSFunctionalWizardPage_description;
	public static String AllocatePDSFunctionalWizardPage_button1;
	public static String AllocatePDSFunctionalWizardPage_button2;
	public static String AllocatePDSFunctionalWizardPage_button3;
	/**
	 * The blank line around the next field does not matter, because matching depends only on
	 * names.
	 */
	public static String AllocatePDSFunctionalWizardPage_choice_functions;
	
	public static String AllocatePDSFunctionalWizardPage_forAdvanced;

	public static String AllocatePDSWizardPage_title;
	public static String AllocatePDSWizardPage_description;
	/**
	 * The eight numbered inconsistency messages are independent entries. The loader keeps each
	 * value exactly as stored, so a caller that wants placeholders filled must format the text
	 * itself, for example with NLS.bind.
	 */
	public static String AllocatePDSWizardPage_inconsistentMsg1;
	public static String AllocatePDSWizardPage_inconsistentMsg2;
	public static String AllocatePDSWizardPage_inconsistentMsg3;
	public static String AllocatePDSWizardPage_inconsistentMsg4;
	public static String AllocatePDSWizardPage_inconsistentMsg5;
	public static String AllocatePDSWizardPage_inconsistentMsg6;
	public static String AllocatePDSWizardPage_inconsistentMsg7;
	public static String AllocatePDSWizardPage_inconsistentMsg8;
	
	public static String NewPBFolderResourceWizard_title0;
	public static String NewPBFolderResourceWizard_dataSetName;

	/**
	 * Any placeholder such as {0} in this value stays literal until a caller formats it.
	 */
	public static String PBResourceAndContainerGroup_nameExistsMsg;
	
	public static String PBContainerSelectionDialog_title;
	public static String PBContainerSelectionDialog_message;

	public static String PBContainerSelectionGroup_defaultMsg; 
	public static String PBContainerSelectionGroup_selectFolderMsg;

	/**
	 * Writing the modifiers as static public instead of public static makes no difference. These
	 * fields are loaded like all the others.
	 */
	static public String NewDataSetWizardPage_title;

	static public String NewDataSetWizardPage_description;
	static public String NewDataSetWizardPage_smsButton;
	static public String NewDataSetWizardPage_smsTitle;
	static public String NewDataSetWizardPage_deviceType;
	static public String NewDataSetWizardPage_volumeType;
	static public String NewDataSetWizardPage_primaryQuantity;
	static public String NewDataSetWizardPage_secondaryQuantity;
	static public String NewDataSetWizardPage_directoryBlocks;
	static public String NewDataSetWizardPage_recordLength;
	static public String NewDataSetWizardPage_blockSize;
	static public String NewDataSetWizardPage_expirationDate;
	static public String NewDataSetWizardPage_extendedAttribute;
	static public String NewDataSetWizardPage_spaceUnits;
	static public String NewDataSetWizardPage_recordFormat;
	static public String NewDataSetWizardPage_dataSetNameType;
	static public String NewDataSetWizardPage_managementClass;
	static public String NewDataSetWizardPage_storageClass;
	static public String NewDataSetWizardPage_dataClass;
	static public String NewDataSetWizardPage_maxgens;
	static public String NewDataSetWizardPage_dataSetNameTypePDSE;
	static public String NewDataSetWizardPage_extendedAttribute_label_tooltip;
	/**
	 * A field and its tooltip field differ only by a suffix, so both keys must appear in the
	 * properties file.
	 */
	static public String NewDataSetWizardPage_extendedAttribute_tooltip;

	/**
	 * These fields are declared away from the other AllocatePDSFunctionalWizardPage entries.
	 * Declaration order never affects loading, because matching is by name.
	 */
	public static String AllocatePDSFunctionalWizardPage_unavailableDataSetAttributes;
	public static String AllocatePDSFunctionalWizardPage_invalidLikeDataSetName;
	public static String AllocatePDSFunctionalWizardPage_missingDataSetPropsMsg;
	public static String AllocatePDSFunctionalWizardPage_noDataSetPropsMsg;

	/**
	 * The title and message for the same problem report come from two separate keys.
	 */
	public static String CreateMVSPDSMemberAction_problemsTitle;
	public static String CreateMVSPDSMemberAction_problemsMsg;

	public static String DefineAliasWizard_title;
 	/**
 	 * The leading space before the modifiers is only indentation.
 	 */
 	public static String DefineAliasWizardPage_dataset;
 	public static String DefineAliasWizardPage_alias;

	public static String DefineGenerationDataGroup_menu;
	public static String DefineGenerationDataGroup_tooltip;

	/**
	 * The Define Generation Data Group dialog's labels, tooltips and validation messages follow
	 * from here.
	 */
	static public String DefineGenerationDataGroupDialog_title;

	static public String DefineGenerationDataGroupDialog_name;
	static public String DefineGenerationDataGroupDialog_extended;
	
	
	static public String DefineGenerationDataGroupDialog_limit_label;
	static public String DefineGenerationDataGroupDialog_limit_label_tooltip;
	static public String DefineGenerationDataGroupDialog_empty_label;
	static public String DefineGenerationDataGroupDialog_empty_label_tooltip;
	static public String DefineGenerationDataGroupDialog_scratch_label;
	static public String DefineGenerationDataGroupDialog_scratch_label_tooltip;
	static public String DefineGenerationDataGroupDialog_purge_label;
	static public String DefineGenerationDataGroupDialog_purge_label_tooltip;
	static public String DefineGenerationDataGroupDialog_owner_label;
	static public String DefineGenerationDataGroupDialog_owner_label_tooltip;
	static public String DefineGenerationDataGroupDialog_days_label;
	static public String DefineGenerationDataGroupDialog_days_label_tooltip;
	static public String DefineGenerationDataGroupDialog_for_label;
	static public String DefineGenerationDataGroupDialog_for_label_tooltip;
	static public String DefineGenerationDataGroupDialog_to_label;
	static public String DefineGenerationDataGroupDialog_to_label_tooltip;
	static public String DefineGenerationDataGroupDialog_parameters_label;
	
	/**
	 * The dialog's validation texts are split into empty, invalid character and invalid value keys
	 * for each input. Each variant needs its own entry.
	 */
	static public String DefineGenerationDataGroupDialog_empty_field_name;
	static public String DefineGenerationDataGroupDialog_empty_field_limit;
	static public String DefineGenerationDataGroupDialog_invalid_character_limit;
	static public String DefineGenerationDataGroupDialog_invalid_value_limit;
	static public String DefineGenerationDataGroupDialog_invalid_value_limit_extended;
	static public String DefineGenerationDataGroupDialog_invalid_character_for;
	static public String DefineGenerationDataGroupDialog_invalid_value_for;
	static public String DefineGenerationDataGroupDialog_invalid_character_to;
	static public String DefineGenerationDataGroupDialog_invalid_value_to;
	/**
	 * A single message covers the purge and noscratch combination. Its wording lives entirely in
	 * the properties file.
	 */
	static public String DefineGenerationDataGroupDialog_invalid_purge_and_noscratch;

	static public String AllocateGDSWizard_title;
	
	static public String AllocateGDSSystemSelectionWizardPage_title;
	static public String AllocateGDSSystemSelectionWizardPage_description;
	static public String AllocateGDSSystemSelectionWizardPage_gdg;
	static public String AllocateGDSSystemSelectionWizardPage_gds;
	static public String AllocateGDSSystemSelectionWizardPage_relative_label;
	static public String AllocateGDSSystemSelectionWizardPage_relative_label_tooltip;
	static public String AllocateGDSSystemSelectionWizardPage_absolute_label;
	static public String AllocateGDSSystemSelectionWizardPage_absolute_label_tooltip;
	/**
	 * The same empty / invalid character / invalid value pattern is repeated for the relative,
	 * generation and version inputs. That gives nine keys in this run.
	 */
	static public String AllocateGDSSystemSelectionWizardPage_empty_field_relative;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_character_relative;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_value_relative;
	static public String AllocateGDSSystemSelectionWizardPage_empty_field_generation;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_character_generation;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_value_generation;
	static public String AllocateGDSSystemSelectionWizardPage_empty_field_version;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_character_version;
	static public String AllocateGDSSystemSelectionWizardPage_invalid_value_version;

	public static String AllocateGDSFunctionalWizardPage_button1;
	public static String AllocateGDSFunctionalWizardPage_button2;
	public static String AllocateGDSFunctionalWizardPage_button3;
	
    /**
     * Space indentation does not matter. This field is loaded the same way as those around it.
     */
    static public String AllocateGDSSystemSelectionWizardPage_dataSetName;

	public static String AllocateVSAMWizard_title;
    public static String AllocateVSAMWizardPage_title;
    public static String AllocateVSAMWizardPage_description;
	
	/**
	 * Task and error strings for the VSAM allocate wizard are read from the bundle like the page
	 * labels. Any formatting of them happens at the caller.
	 */
	public static String AllocateVSAMWizard_taskAllocate;
	public static String AllocateVSAMWizard_taskRefresh;
	public static String AllocateVSAMWizard_allocate_error;

    public static String AllocateVSAMWizardPage_blankField;
    

    static public String AllocateLikeVSAMWizardPage_title;
    static public String AllocateLikeVSAMWizardPage_description;
	static public String AllocateLikeVSAMWizardPage_dataSetName;
	
	/**
	 * The AllocateVSAMPage fields hold every label and group title of the VSAM page. Each line
	 * needs its matching key.
	 */
	public static String AllocateVSAMPage_title;
    public static String AllocateVSAMPage_description;
	public static String AllocateVSAMPage_vsamType;
	public static String AllocateVSAMPage_targetDataSet;
	public static String AllocateVSAMPage_catalogId;
	public static String AllocateVSAMPage_vsamAssociations;
    
	public static String AllocateVSAMPage_data;
	public static String AllocateVSAMPage_index;
	public static String AllocateVSAMPage_vsamCluster;
	public static String AllocateVSAMPage_keyLength;
	public static String AllocateVSAMPage_keyOffset;
	public static String AllocateVSAMPage_ciSize;
	public static String AllocateVSAMPage_bufferSpace;
	public static String AllocateVSAMPage_shareCrossRegion;
	public static String AllocateVSAMPage_shareCrossSystem;
	public static String AllocateVSAMPage_reuse;
	public static String AllocateVSAMPage_recovery;
	public static String AllocateVSAMPage_spanned;
	public static String AllocateVSAMPage_erase;
	public static String AllocateVSAMPage_writecheck;
	
	/**
	 * Data-component allocation labels. The index-component group below uses a parallel set of
	 * names with an index prefix.
	 */
	public static String AllocateVSAMPage_vsamDataAllocation;
	public static String AllocateVSAMPage_dataSpaceUnit;
	public static String AllocateVSAMPage_spaceUnitDescription;
	public static String AllocateVSAMPage_dataPrimaryUnits;
	public static String AllocateVSAMPage_unitsDescription;
	public static String AllocateVSAMPage_dataSecondaryUnits;
	public static String AllocateVSAMPage_dataAverageRecsize;
	public static String AllocateVSAMPage_dataMaximumRecsize;
	public static String AllocateVSAMPage_dataFreespacePerCi;
	public static String AllocateVSAMPage_dataFreespacePerCa;
	public static String AllocateVSAMPage_dataVolumeSerials;
	
	public static String AllocateVSAMPage_vsamIndexAllocation;
	public static String AllocateVSAMPage_indexCiSize;
	public static String AllocateVSAMPage_indexSpaceUnit;
	public static String AllocateVSAMPage_indexPrimaryUnits;
	public static String AllocateVSAMPage_indexSecondaryUnits;
	public static String AllocateVSAMPage_indexVolumeSerials;
	
	/**
	 * SMS class labels for the VSAM page. These are separate from the NewDataSetWizardPage class
	 * labels declared earlier, so both sets of keys must exist.
	 */
	public static String AllocateVSAMPage_smsDefinitions;
	public static String AllocateVSAMPage_smsDataClass;
	public static String AllocateVSAMPage_smsStorageClass;
	public static String AllocateVSAMPage_smsManagementClass;
	/**
	 * Yes and no come from the bundle as well, so translated files can change them.
	 */
	public static String AllocateVSAMPage_yes;
	public static String AllocateVSAMPage_no;
	
	public static String AllocateVSAMPage_invalidField;
	
	/**
	 * The validator's messages live in this class too. The prefix is only part of each field name,
	 * so the keys must carry the same prefix.
	 */
	public static String SMSDataSetClassValidator_invalidChars;
	public static String SMSDataSetClassValidator_invalidQualifier;
	public static String SMSDataSetClassValidator_invalidNameLength;
	public static String SMSDataSetClassValidator_invalidName;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, WizardsResources.class);
	}

	/**
	 * Private and empty, which blocks creating instances. The static block above fills the fields
	 * when the class is initialized, not when it is constructed.
	 */
	private WizardsResources() {
	}
}
