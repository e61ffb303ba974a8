package com.ibm.ftt.ui.views.navigator;

import org.eclipse.osgi.util.NLS;

/**
 * NavigatorResources.java
 * <p>
 * Localized strings for views.navigator.
 */

public final class NavigatorResources extends NLS {
/**
 * Because it is final, the NLS loader skips this field even though it is public and static, so it
 * is never localized. As a compile-time constant, its text is also copied into any class that
 * references it, so changing it needs those classes to be recompiled.
 */
public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co."; //$NON-NLS-1$

	/**
	 * Base name of the bundle, resolved on the class path as a properties file in this package
	 * with this simple name. For a locale such as fr_CA, NLS tries the _fr_CA file, then _fr, then
	 * the base file, and a field keeps the value from the most specific file that defines its key.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.views.navigator.NavigatorResources";//$NON-NLS-1$

    /**
     * Every public static String from here on is filled by name, so the bundle key
     * IMG_OBJ_MODELROOT supplies this field's value. A field whose key is missing from all
     * variants gets a placeholder string naming the key instead of staying null. A typo therefore
     * shows up as odd text rather than as a NullPointerException.
     */
    public static String IMG_OBJ_MODELROOT;
    public static String IMG_REMOTEUSSPROJECT_WIZARD;
    
	/**
	 * The field name is also the key in every locale file. Renaming a field without renaming its
	 * key in each file leaves the field with the missing-message placeholder in those locales.
	 */
	public static String RemoteMVSLocation_ffs;
	public static String NewPBRemoteMvsProjectPage_access;
	
	/**
	 * These fields are not final so that NLS can assign them by reflection. Any assignment
	 * elsewhere would change the text for every reader in the class loader, because there is one
	 * copy per class.
	 */
	public static String PBBuilderTask_buildCondition;
	public static String PBBuilderTask_buildReturnCode;
	public static String PBBuilderLinkageEditor_buildLocationClean;
	public static String PBBuilderTask_BuildPlan;
	
	/**
	 * Each value here is a plain String like every other field. Whether readers show it or compare
	 * it, it goes through the same locale lookup as prose labels.
	 */
	public static String PBWorkspace_RELEASE;
	public static String PBWorkspace_TEST;
	public static String PBWorkspace_DEV1;
	
	public static String PBResourceNavigator_CobolAdataOption;	
	public static String PBResourceNavigator_PLIXINFOXMLOption;
	public static String PBResourceNavigator_PliIncludeExtCompilerOption;
	
	/**
	 * A localized properties file can override any of these keys, and readers then get that
	 * locale's value, since the loader makes no exception for any field.
	 */
	public static String PBWorkspace_FileExtPLI;
	public static String PBFieldEditorPrefPage_fileExtJar;
	public static String PBFieldEditorPrefPage_fileExtTxt;
	public static String PBFieldEditorPrefPage_fileExtZip;
	public static String PBResourceNavigator_FileExtCBL;
	public static String PBResourceNavigator_FileExtASM;
	public static String PBJCLGenAction_FileExt1;
	public static String PBJCLGenAction_Step;
	/**
	 * Although it is named like a number, it is loaded and stored as text. Any reader that needs a
	 * number has to parse it and deal with text that is not numeric.
	 */
	public static String Default_recordLength;

	public static String PBWorkspace_outputProj;
	public static String PBRemoteSyntaxAction_utilFolderName;
	public static String PBResourceNavigator_COBOLReservedEnvironmentVariables;
	
	/**
	 * The Mvs, Uss and Wks fields come in parallel sets with one key each. Adding a member means
	 * adding both a field and a key with identical spelling, case included, because NLS matches
	 * names exactly.
	 */
	public static String PBBuilderTask_MvsHost;
	public static String PBBuilderTask_MvsPort;
	public static String PBBuilderTask_MvsCommandStyle;
	public static String PBBuilderTask_UssCommandStyle;
	public static String PBBuilderTask_WksCommandStyle;
	public static String PBBuilderTask_MvsClean;
	public static String PBBuilderTask_UssClean;
	public static String PBBuilderTask_WksClean;
	public static String PBBuilderTask_MvsForce;
	public static String PBBuilderTask_UssForce;
	public static String PBBuilderTask_WksForce;
	public static String PBBuilderTask_forceVariableNone;
	public static String PBBuilderTask_MvsCommand;
	public static String PBBuilderTask_mvsCommandEg;
	public static String PBBuilderTask_UssCommand;
	public static String PBBuilderTask_ussCommandEg;
	public static String PBBuilderTask_WksCommand;
	public static String PBBuilderTask_wksCommandEg;
	public static String PBBuilderTask_MvsParms;
	public static String PBBuilderTask_UssParms;
	public static String PBBuilderTask_WksParms;
	public static String PBBuilderTask_MvsBuildCondition;
	public static String PBBuilderTask_UssBuildCondition;
	public static String PBBuilderTask_WksBuildCondition;
	public static String PBBuilderTask_MvsBuildReturnCode;
	public static String PBBuilderTask_UssBuildReturnCode;
	public static String PBBuilderTask_WksBuildReturnCode;
	public static String PBBuilderTask_MvsPrefix;
	public static String PBBuilderTask_UssPrefix;
	public static String PBBuilderTask_WksPrefix;
	public static String PBBuilderTask_MvsInType;
	/**
	 * Fields can sit between related groups in any order, because NLS assigns by name and not by
	 * position, so moving a declaration changes nothing at run time.
	 */
	public static String PBBuilderTask_inTypeNone;
	public static String PBBuilderTask_UssInType;
	public static String PBBuilderTask_WksInType;
	public static String PBBuilderTask_MvsOutExt;
	public static String PBBuilderTask_outExtEg;
	public static String PBBuilderTask_UssOutExt;
	public static String PBBuilderTask_WksOutExt;
	public static String PBBuilderTask_MvsOutType;
	public static String PBBuilderTask_outTypeNone;
	public static String PBBuilderTask_UssOutType;
	public static String PBBuilderTask_WksOutType;
	
	/**
	 * Removing a field that callers still use breaks their compilation. Removing only its key
	 * leaves the field in place with placeholder text.
	 */
	public static String PBLocalBuildUtil_returnTypeNone;
	
	public static String PBBuilderTask_multipleCommandStyle;

	public static String PBBuilderTask_cobolCompiler; 
	public static String PBBuilderTask_pliCompiler;
	public static String PBBuilderTask_asmCompiler;
	
	/**
	 * These key strings, like every entry here, are resolved from the bundle at initialization and
	 * not from the source, so the text in the code and the text at run time can differ by locale.
	 */
	public static String PBFieldEditorPrefPage_ColorKey;
	public static String PBFieldEditorPrefPage_BooleanKey;
	public static String PBFieldEditorPrefPage_FileKey;
	
	public static String OpenPBFileAction_StoredProcedureExtension;

	/**
	 * Title and description keys for the same page are separate fields, so each must exist in the
	 * bundle on its own. A missing description does not affect its title.
	 */
	public static String NewPBLocalProject_title;
	public static String NewPBLocalProject_description;
	public static String NewPBLocalProject_windowTitle;
	public static String NewPBLocalProject_localCompileOptsTitle;
	public static String NewPBLocalProject_localPliCompileOptsTitle;
	public static String NewPBLocalProject_localPreprocessorOptsTitle;
	public static String NewPBLocalProject_localPliPreprocessorOptsTitle;
	public static String NewPBLocalProject_localPreprocessorOptsDescription;
	public static String NewPBLocalProject_localPliPreprocessorOptsDescription;
	public static String NewPBLocalProject_localCompileOptsDescription;
	public static String NewPBLocalProject_localPliCompileOptsDescription;
	
	public static String PBLocalCompilePreferencePage_BrowseExistingDB2Connections;
	public static String PBLocalCompilePreferencePage_CreateNewDB2Connection;
	public static String PBLocalCompilePreferencePage_OtherSQLOptionsLabel;
	public static String PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox;
	
	/**
	 * A key that appears in a properties file but has no matching field here is not loaded into
	 * this class.
	 */
	public static String NewPBProjectNaturesWizard_title;
	
	public static String NewPBProjectWizardPage_mapGroupNotConnected;

	public static String NewPBRemoteMvsProject_description;
	public static String NewPBRemoteMvsProject_referenceTitle;
	public static String NewPBRemoteMvsProject_referenceDescription;
	public static String NewPBRemoteMvsProject_linkChoiceTitle;
	public static String NewPBRemoteMvsProject_linkChoiceDescription;
	public static String NewPBRemoteMvsProject_goChoiceTitle;
	public static String NewPBRemoteMvsProject_goChoiceDescription;
	
	public static String NewPBRemoteUssProject_title;
	public static String NewPBRemoteUssProject_description;
	
	public static String PBResourceNavigator_fillJCLMenu;
	
	/**
	 * The fields beginning with PB_ follow the same rules as the rest. The prefix has no meaning
	 * to the loader.
	 */
	public static String PB_Title_Delete_Problems;
	
	public static String PB_Title_Wizard_New;
	
	public static String PB_Progress_Creating;
		
	public static String PB_Title_Creation_Problems;
	
	public static String PB_Text_SyntaxLocally;
	public static String PB_Text_SyntaxRemotely;
	
	public static String PBResourceNavigator_fillSyntaxCheckMenuName;
	
	/**
	 * All fields get their values in one pass during class initialization. Later edits to the
	 * properties file are not picked up until the class is loaded again.
	 */
	public static String PB_Tip_Incremental_Build;
	public static String PB_Msg_Build_Problems;
	public static String PB_Title_Build_Problems;
	public static String PB_Progress_Building;
	public static String PB_Msg_JobMonitorServer_Not_Connected;
	public static String PB_SEQ;
	public static String PB_VSAM;
	
	public static String PBBuilderOrderWizardPage_upLabel;
	public static String PBBuilderOrderWizardPage_downLabel;
	public static String PBBuilderOrderWizardPage_addLabel;
	public static String PBBuilderOrderWizardPage_removeLabel;
	public static String PBBuilderOrderWizardPage_unSelectedProjects;
	public static String PBBuilderOrderWizardPage_selectOtherProjects;
	public static String PBBuilderOrderWizardPage_useDefaults;
	
	/**
	 * The JVM runs class initialization under its own lock, so a thread that reads any of these
	 * fields after initialization sees every value that the static initializer assigned.
	 */
	public static String PBWorkspace_Name;
	public static String PBWorkspace_errorMsgsFromSAXTitle;
	public static String PBWorkspace_errorMsgsFromSAXErrorReadingFile;
	public static String PBWorkspace_errorMsgsFromSAXProblemWithSAXParser;
	public static String PBWorkspace_errorMsgsFromSAXCouldNotCreateThatParser;
	
	public static String PBFieldEditorPrefPage_ColorKeyLabel;
	public static String PBFieldEditorPrefPage_BooleanKeyLabel;
	public static String PBFieldEditorPrefPage_FileKeyLabel;
	public static String PBFieldEditorPrefPage_description;
	
	/**
	 * Menu labels and their tooltips are kept as separate keys. Translating one does not change
	 * the other, and each falls back through the locale variants on its own.
	 */
	public static String PBResourceNavigator_Menu_Submit;
	public static String PBResourceNavigator_Menu_ForCompile;
	public static String PBResourceNavigator_ToolTip_ForCompile;
	public static String PBResourceNavigator_Menu_ForCompileLink;
	public static String PBResourceNavigator_ToolTip_ForCompileLink;
	public static String PBResourceNavigator_Menu_ForCompileLinkGo;
	public static String PBResourceNavigator_ToolTip_ForCompileLinkGo;
	public static String PBResourceNavigator_Menu_ForCompileAsm;
	public static String PBResourceNavigator_Menu_ForCompileLinkAsm;
	public static String PBResourceNavigator_Menu_ForCompileLinkGoAsm;
	
	public static String S390JobConnectAction_problemsMsg;
	
	public static String S390JobSubmitFileAction_JobMonitorProblemsTitle;
	
	public static String NewPBProjectCBLCompileWizardPage_title;
	public static String NewPBProjectCBLCompileWizardPage_runtimeFIRST;
	public static String NewPBProjectCBLCompileWizardPage_runtimeSECOND;
	
	/**
	 * Pairs for allocating data sets follow the same pattern as the navigator menus above, one
	 * field per label and one per tooltip.
	 */
	public static String PBResourceNavigator_menu_allocatePDS;
	public static String PBResourceNavigator_tooltip_allocatePDS;
	public static String PBResourceNavigator_menu_allocateSEQdataset;
	public static String PBResourceNavigator_tooltip_allocateSEQdataset;

	public static String PBLocalCompilePreferencePage_preprocess; 
	public static String PBLocalCompilePreferencePage_CompileOptions;
	public static String PBLocalCompilePreferencePage_CompileSYSLIB;
	public static String PBLocalCompilePreferencePage_LinkOptions;
	public static String PBLocalCompilePreferencePage_LibOptions;
	public static String PBLocalCompilePreferencePage_PreprocessOptions;
	public static String PBLocalCompilePreferencePage_EnvironmentVariables;
	public static String Plugin_USSProjectWizard;
	public static String PBPropertyPreferencePage_showProperties;
	public static String PBResourceNavigator_editFileIsLockedTitle;
	public static String PBResourceNavigator_editSessionInReadOnlyMode;
	public static String PBResourceNavigator_fileLockError;
	public static String PBResourceNavigator_editFileIsBadhexTitle;
	public static String PBResourceNavigator_editFileIsBadhexMsg;
	public static String PBResourceNavigator_couldNotAcquireLock;
	public static String NewPBRemoteMvsProjectWizard_jclJobCardTitle;
	public static String NewPBRemoteMvsProjectWizard_jclJobCardDesc;
	public static String NewPBRemoteMvsProjectWizard_cobolSettings;
	public static String NewPBRemoteMvsProjectWizard_cobolSettingsDescription;
	public static String NewPBRemoteMvsProjectWizard_pliSettings;
	public static String NewPBRemoteMvsProjectWizard_pliSettingsDescription;
	public static String NewPBRemoteMvsProjectWizard_asmSettings;
	public static String NewPBRemoteMvsProjectWizard_asmSettingsDescription;
	public static String JCLGENMessage_JCLGeneratedTitle;
	public static String JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder;
	/**
	 * These strings are only loaded here. Any argument substitution or check that uses them
	 * happens in the reading code.
	 */
	public static String WizardPage_emptyField;
	public static String WizardPage_invalidField;
	public static String WizardPage_invalidMvsName;
	public static String WizardPage_invalidPdsNameLength;
	public static String WizardPage_invalidPdsNameQualifier;
	public static String WizardPage_invalidPdsName;
	
	public static String NewPBProjectCreationWizardPage_importButton; 
	public static String NewSubProjectCompletionWizardPage_pageLabel1; 
	public static String NewProjectCompletionWizardPage_pageLabel1;
	public static String NewSubProjectCompletionWizardPage_pageLabel2; 
	public static String NewProjectCompletionWizardPage_pageLabel2;
	public static String NewProjectCompletionWizardPage_exportProjectButton;
	public static String NewProjectCompletionWizardPage_exportSubProjectButton;
	public static String PBProjectCompletionpage_title;
	public static String PBProjectCompletionpage_description;
	public static String PBSubProjectCompletionpage_description;
	public static String PBBuilderTask_remoteServerMessage;

	/**
	 * The lower-case names are keys like any other. NLS does not care about naming style, only
	 * that the field is public, static and not final.
	 */
	public static String localCOBOLCompileOptions;
	public static String localCOBOLLinkOptions;
	public static String localCICSOptions;
	public static String localCOBOLErrfdbackOptions;
	public static String localPLICompileOptions;
	public static String localpliLinkOptions;
	public static String localpliCICSOption;
	
	public static String AllocatePDSWizard_title;
	public static String AllocateSEQWizard_title;	

	/**
	 * Singular and plural forms are separate keys, so the reading code chooses between them. The
	 * loader does not pick either form.
	 */
	public static String PBResourceAction_DuplicateResourceAction;
	public static String ResourceOperationDelegate_copyErrorTitle;
	public static String LockedResourceException_LockedResource;
	public static String LockedResourceException_LockedResources;
	public static String MVSResourceValidator_InvalidPDS2;
	public static String MVSResourceValidator_MissingMapping;
	public static String ZOSResourceIdentifier_InvalidChars;
	public static String ZOSResourceIdentifier_QualifierTooLong;
	public static String ZOSResourceIdentifier_PDSNameTooLong;
	public static String ZOSResourceIdentifier_MemberNameTooLong;
	
	public static String PBRemoteSyntax_pathTitle;
	public static String PBRemoteSyntax_pathMessage;

	public static String PBJCLJobCardWizardPage_generatedJCL;
	public static String PBJCLJobCardWizardPage_generatedJCLDefault;
	public static String PBJCLGenAction_questionOverride;
	public static String AbstractValidator_MultiStatus;
	public static String PBWorkspaceValidator_ProjectHasNoSystem;
	public static String PBJCLGenAction_doesnotExistTitle;
	public static String PBJCLJobCardWizardPage_jobCardTitle;
	public static String PBJCLJobCardWizardPage_generatedJCLTip;
	
	public static String PBDebugJCLGenAction_doesnotExistTitle;
	
	/**
	 * All fields in this group share one prefix, but each still needs its own key in the bundle.
	 */
	public static String RemoteFileSystemResourceManagerD_ResourceRetrievalFailed;
	public static String RemoteFileSystemResourceManagerD_DisconnectDisconnected;
	public static String RemoteFileSystemResourceManagerD_ConnectConnected;
	public static String RemoteFileSystemResourceManagerD_CannotOpenFile;
	public static String RemoteFileSystemResourceManagerD_CannotRetrieveProject;
	public static String RemoteFileSystemResourceManagerD_DeleteFailed;
	public static String RemoteFileSystemResourceManagerD_DuplicateFile;
	public static String RemoteFileSystemResourceManagerD_CannotCreateParent;
	public static String RemoteFileSystemResourceManagerD_CannotCreateFolder;
	public static String RemoteFileSystemResourceManagerD_ProjectNotRemote;

	public static String DeletePBResourceAction_lockedResource;

	/**
	 * These fields are plain text like the rest, so reading them while building an error message
	 * has no further dependencies once the class is initialized.
	 */
	public static String ResourceModelError_MissingResourceInfo;
	public static String ResourcePathCollection_AddInvalidFilePath;
	public static String ResourcePathCollection_NullFile;
	public static String ResourcePathCollection_NullIPath;
	public static String ResourcePathCollection_NullIResource;
	public static String AllocatePDSWizardPage_invalidField;
	public static String AllocatePDSWizardPage_blankField;
	public static String NewSystemMainProgramWizardPage_cobolChoice;
	public static String NewSystemMainProgramWizardPage_pliChoice; 
	public static String NewSystemMainProgramWizardPage_asmChoice; 
	public static String NewSystemMainProgramWizardPage_cppChoice; 

	public static String NewSystemMainProgramWizardPage_entryPointLabel; 
	public static String NewSystemMainProgram_title;
	public static String NewSystemMainProgram_description;
	public static String WizardPage_invalidMemberName;
	public static String AllocatePDSWizardPage_seqErrorDirBlocks;
	public static String AllocatePDSWizardPage_pdsErrorDirBlocks;
	public static String AllocatePDSWizardPage_seqErrorDataSetNameType;

	/**
	 * A field that is declared but never read still receives a value during loading. Unused fields
	 * cost a lookup at initialization and nothing later.
	 */
	public static String PBResourceNavigatorRenameAction_renameDialogTitle;
	public static String NewPBProjectNatureWizardPage_runtimeCICS;
	public static String NewPBProjectNatureWizardPage_runtimeIMS;
	public static String PropertyOverride_title;
	public static String PropertyOverride_question;
	public static String OpenPBFileAction_FileAlreadyOpenAsSPMsg;
	public static String PBLocalJobSubmitAction_menuName;
	public static String PBLocalJobSubmitAction_menuName1;
	public static String PBJobSubmitAction_dialogTitle;
	public static String PBJobSubmitAction_message;
	public static String PBLocalCompilePreferencePage_createDllOption;
	public static String PBLocalCompilePreferencePage_createExeOption;
	public static String NewPBLocalProject_localLinkOptsTitle;
	public static String NewPBLocalProject_localLinkOptsDescription;
	public static String PBLocalCompilePreferencePage_buildResult;
	public static String LocalBuildOutput_folder;
	public static String PBSystemPropertyDialog_loadErrorTitle;
	public static String PBSystemPropertyDialog_saveTitle;
	public static String PBSystemPropertyDialog_existsErrorMessage;
	public static String PB_Msg_Launch_Problems;
	public static String PB_Title_Launch_Problems;
	public static String PB_Progress_Launching; 
	public static String NewPBProjectWizardPage_invalidMvsProjName; 
	public static String NewPBProjectWizardPage_projCreationMsg;
	public static String NewPBProjectWizardPage_subprojCreationMsg;
	/**
	 * Every locale file can leave keys out. When a key is absent from the requested locale, the
	 * value falls back to the less specific file, down to the base file.
	 */
	public static String PBBuilderTask_offlineBldMsg;
	public static String PBUserVariableAndValueDialog_userVarLabel;
	public static String PBUserVariableAndValueDialog_varValueLabel;
	public static String PBUserVariableAndValueDialog_addDialogTitle;
	public static String PBUserVariableAndValueDialog_editDialogTitle;
	public static String NewProject_perspSwitchMessagezos;
	public static String PBUserVariableAndValueDialog_error_invalidparmname;
	public static String PBUserVariableAndValueDialog_error_duplicateparmname;
	public static String PBUserVariableAndValueDialog_error_invalidlength;
	public static String PBUserVariableAndValueDialog_error_emptyParm;
	public static String NewProject_errorOpeningWindow;
	public static String NewProject_perspSwitchMessage;
	public static String NewProject_perspSwitchTitle;
	public static String NewProject_caseVariantExistsError;
	public static String NewProject_internalError;
	/**
	 * Fields added at the end load in the same way as earlier ones. No list or count elsewhere
	 * needs updating, because the loader finds fields by reflection over this class.
	 */
	public static String JCLGenDialog_jobNameText;
	public static String WizardPage_invalidJobName;

	public static String DataSetCopy_NotSupported;
	public static String Bidi_LocalBuildOutput_folder;
	public static String PBJobSubmissionConfirmation_dialogTitle;
	public static String PBJobSubmitAction_messageWithNotify;
	public static String PBJobSubmitLocateButton_text;
	public static String PBMultiJobSubmitActionOperation_message;
	public static String PBMultiJobSubmitActionProgressTitle_message;
	public static String PBMultiJobSubmitAction_JCLFilenameTitle;
	public static String PBMultiJobSubmitAction_JobIDTitle;
	public static String PBMultiJobSubmitAction_JobMessage;
	public static String PBMultiJobSubmitAction_MessageTitle;
	public static String PBMultiJobSubmitAction_message;
	public static String PBMultiJobSubmitDeselectAllButton_text;
	public static String PBMultiJobSubmitLocateButton_text;
	public static String PBMultiJobSubmitLocateJobsWarning_text;
	public static String PBMultiJobSubmitSelectAllButton_text;
	public static String PBResourceNavigator_Menu_ForCompileLinkCodeCoverage;
	public static String PBResourceNavigator_Menu_ForCompileLinkDebug;
	public static String PBResourceNavigator_ToolTip_ForCompileLinkCodeCoverage;
	public static String PBResourceNavigator_ToolTip_ForCompileLinkDebug;
	public static String PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg;
	public static String PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg;
	public static String PBResourceNavigator_errorLockedSequentialSet;
	/**
	 * The static initializer that follows runs NLS.initializeMessages once, with the bundle name
	 * and this class. BUNDLE_NAME is a compile-time constant, so its position in the source does
	 * not matter to that call. If no bundle file is found, NLS does not throw, and the fields get
	 * placeholder text.
	 */
	public static String PBResourceNavigator_errorLockedSequentialSet_lockOwnerMsg;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, NavigatorResources.class);
	}

	/**
	 * A private constructor keeps the class from being instantiated. NLS needs only the Class
	 * object, and all access goes through the static fields.
	 */
	private NavigatorResources() {
	}
}
