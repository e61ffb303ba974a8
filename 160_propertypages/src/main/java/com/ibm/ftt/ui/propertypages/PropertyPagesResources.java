package com.ibm.ftt.ui.propertypages;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the build-property pages, tabs and dialogs, read from PropertyPagesResources.properties.
 */
public class PropertyPagesResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.propertypages.PropertyPagesResources"; //$NON-NLS-1$

	public static String BMSOptionsDialog_title;
	public static String BldBMSCompPreferencePage_CompileSteplib;
	public static String BldBMSCompPreferencePage_CompilerModule;
	public static String BldBMSCompPreferencePage_CopylibName;
	public static String BldBMSCompPreferencePage_DSECTSteplib;
	public static String BldBMSCompPreferencePage_MapObject;
	public static String BldGoPreferencePage_AdditionalJCL;
	public static String GlobalVariableDialog_InsertButton;
	public static String GlobalVariableDialog_InsertTitle;
	public static String JCLGenDialog_fileText;
	public static String JCLGenDialog_jobNameText;
	public static String JCLGenDialog_pdsText;
	public static String JCLNameDialog_specifyFileName;
	public static String JCLProcedureAddStepDialog_desc;
	public static String JCLProcedureAddStepDialog_descTitle;
	public static String JCLProcedureAddStepDialog_options;
	public static String JCLProcedureAddStepDialog_procName;
	public static String JCLProcedureAddStepDialog_stepExists;
	public static String JCLProcedureAddStepDialog_stepName;
	public static String JCLProcedureAddStepDialog_title;
	public static String LocationSpecificationDialog_title;
	public static String MemberSubStringIndexQueryDialog_endingIndex;
	public static String MemberSubStringIndexQueryDialog_startingIndex;
	public static String MemberSubStringIndex_error_AnIndexMustBeNumeric;
	public static String MemberSubStringIndex_error_StartingNotLessThanEndingIndex;
	public static String NewPropertiesTab_addButton;
	public static String NewPropertiesTab_downButton;
	public static String NewPropertiesTab_editButton;
	public static String NewPropertiesTab_procColumnName;
	public static String NewPropertiesTab_removeButton;
	public static String NewPropertiesTab_stepColumnName;
	public static String NewPropertiesTab_upButton;
	public static String PBBaseTabPage_optionsLengthExceeded;
	public static String PBCobolUserVariableTab_columnHeader1;
	public static String PBCobolUserVariableTab_columnHeader2;
	public static String PBCobolUserVariableTab_columnHeader3;
	public static String PBCobolUserVariableTab_globalVariableTitle;
	public static String PBCobolUserVariableTab_userVariableTitle;
	public static String PBGenJCLFileNameInputDialog_periodMessage;
	public static String PBGenJCLFileNameInputDialog_spaceMessage;
	public static String PBGenericCompilePreferencePage_XMLLocation;
	public static String PBJCLJobCardWizardPage_generatedJCL;
	public static String PBJCLJobCardWizardPage_generatedJCLDefault;
	public static String PBJCLJobCardWizardPage_generatedJCLTip;
	public static String PBJCLJobCardWizardPage_jobCardTitle;
	public static String PBTabCreator_procsTab;
	public static String PBTabCreator_userVarTab;
	public static String PBUserVariableAndValueDialog_addDialogTitle;
	public static String PBUserVariableAndValueDialog_editDialogTitle;
	public static String PBUserVariableAndValueDialog_error_duplicateparmname;
	public static String PBUserVariableAndValueDialog_error_emptyParm;
	public static String PBUserVariableAndValueDialog_error_invalidlength;
	public static String PBUserVariableAndValueDialog_error_invalidparmname;
	public static String PBUserVariableAndValueDialog_userVarLabel;
	public static String PBUserVariableAndValueDialog_varValueLabel;
	public static String RemoveStepAction_removeStepMsg;
	public static String RemoveStepAction_removeStepTitle;
	public static String RestoreDefaults_BMSCautionMsg;
	public static String RestoreDefaults_LinkCautionMsg;
	public static String RestoreDefaults_cautionTitle;
	public static String UserStepDialog_desc;
	public static String UserStepDialog_descTitle;
	public static String UserStepDialog_title;
	public static String WizardPage_emptyField;
	public static String WizardPage_invalidJobName;
	public static String WizardPage_invalidMvsName;
	public static String linkLocation_question;
	public static String supportErrorFeedback_label;
	public static String LoadModuleDialog_title;
	public static String LoadModuleDialog_memberText;
	public static String LoadModuleDialog_dontShowAgain;
	public static String Default_avgRecordUnits1;
	public static String Default_avgRecordUnits2;
	public static String Default_avgRecordUnits3;
	public static String Default_blockSize;
	public static String Default_dataSetNameType1;
	public static String Default_dataSetNameType2;
	public static String Default_dataSetNameType3;
	public static String Default_dataSetNameType4;
	public static String Default_dataSetNameType5;
	public static String Default_deviceType1;
	public static String Default_deviceType2;
	public static String Default_directoryBlocks;
	public static String Default_primaryQuantity10;
	public static String Default_recordFormat1;
	public static String Default_recordFormat2;
	public static String Default_recordFormat3;
	public static String Default_recordFormat4;
	public static String Default_recordFormat5;
	public static String Default_recordFormat6;
	public static String Default_recordFormat7;
	public static String Default_recordFormat8;
	public static String Default_recordFormat9;
	public static String Default_recordFormat10;
	public static String Default_recordFormat11;
	public static String Default_recordFormat12;
	public static String Default_recordLength;
	public static String Default_secondaryQuantity;
	public static String Default_spaceUnits1;
	public static String Default_spaceUnits2;
	public static String Default_spaceUnits3;
	public static String NewPBProjectWizardPage_invalidGroupSet;
	public static String NewPBProjectWizardPage_mapGroupNotConnected;
	public static String NewPBProjectWizardPage_system;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PropertyPagesResources.class);
	}

	private PropertyPagesResources() {
	}
}
