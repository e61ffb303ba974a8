/*
 * Holds the translatable text used across the core resources code. When the class loads, the
 * static block has Eclipse NLS read the properties bundle named by BUNDLE_NAME and assign each
 * public static String field the value whose key matches the field name. Callers read the fields
 * directly; there is no lookup method, and the first read of any field triggers loading of the
 * whole bundle.
 */
package com.ibm.ftt.resources.core;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS so the inherited initializeMessages can fill the fields by reflection. NLS fills
 * only public static fields that are not final, so COPY_RIGHT is left with its own value and never
 * read from the bundle.
 */
public class CoreResourcesResources extends NLS {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern(); 
    
//  Initialize the messages
    static { NLS.initializeMessages(CoreResourcesResources.BUNDLE_NAME, CoreResourcesResources.class); }

//  The bundle name
    private static final String BUNDLE_NAME = "com.ibm.ftt.resources.core.CoreResourcesResources"; //$NON-NLS-1$
    
    /**
     * Each field name is the bundle key itself, so a rename must be matched in the properties
     * file. A field with no matching key is given a placeholder "missing message" text by NLS
     * rather than being left null.
     */
    public static String VALIDATOR_READ_OPERATION;
    public static String VALIDATOR_WRITE_OPERATION;
    public static String VALIDATOR_DELETE_OPERATION;
    public static String VALIDATOR_RENAME_OPERATION;
    public static String VALIDATOR_MIGRATE_OPERATION;
    public static String VALIDATOR_COMPRESS_OPERATION;

    
    public static String EXCEPTION_HANDLER_THROWABLE;    
    public static String PREALLOCATOR_ERROR_LRECL_TOO_BIG; 
    /**
     * Key lookup is case sensitive, so mixed styles such as this lower-case name must appear in
     * the bundle exactly as written.
     */
    public static String config_modification_reason;
    public static String LogicalResource_CouldNotDownload;

    
//  JCLGEN
    public static String JCLGENMessage_JCLGeneratedTitle;
    /**
     * The Message/Error title pairs are separate keys, and each can be translated independently.
     */
    public static String JCLGENError_JCLGeneratedTitle;
    public static String JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder;
    public static String JCLGENError_datasetMigrated;
	public static String JCLGENMessage_JCLGeneratedErrorTitle;

    
    public static String SubmitGeneratedJCLMessageDialog_Submit;
    public static String SubmitGeneratedJCLMessageDialog_Open;    
    public static String jesNotConnected;
    public static String filterNotDefined;
    public static String jobEndedWithJCLError;
    public static String jobEndedWithAbend;
    public static String jobHasBeenCancelled;
	public static String Operation_Cancelled;
	public static String Operation_Failed;

    
//  JCLGEN in Background
	public static String GeneratingJCL;
	/**
	 * Texts in this group and the next follow the same field-name-equals-key rule; the ordering
	 * and the grouping comments do not matter to NLS.
	 */
	public static String WaitingForJob;
	public static String BuildingWaitingForJob;
	public static String ParsingErrors;
	public static String AddingGeneratedArtifacts;
	
    public static String EmptyErrorFeedbackFileTitle;
    public static String EmptyErrorFeedbackFileMessage;
    public static String BadErrorFeedbackFileFormatMessage;

    
//  Dependencies
    public static String CheckDependenciesProgressMessage_RefreshingDependencies;
    /**
     * The underscore inside these names is part of the key, so it must be kept when the properties
     * file is edited.
     */
    public static String CheckDependenciesProgressMessage_Parsing_Dependencies;  
    public static String dependency_ErrorMessageNumbers;
    public static String dependencies_LongError;
    public static String ShowDependenciesFromProjectsViewError_Title;
    public static String ShowDependenciesFromProjectsViewError_ExceptionMessage;

    
//  PBJCLGenAction
    public static String PBJCLGenAction_doesnotExistTitle;
    public static String PBJCLGenAction_alreadyExists;
    public static String PBJCLGenAction_questionOverride;
    public static String PBJCLGenAction_dataSetdoesnotExistMessage;
    
//    Open Link
    public static String Open_Link_Message;

//    LocalSyntaxCheck
    public static String LocalSyntaxCheck_OperationMessages;
    public static String LocalSyntaxCheck_ProgressInvokingLocalPreprocessor;
    public static String LocalSyntaxCheck_ProgressInvokingImporter;
    public static String LocalSyntaxCheck_ParseErrors;
    public static String LocalSyntaxCheck_PLI_Macro_Preprocessor;
    
//    JES    
    public static String PBLocalJobSubmitAction_menuName;
    public static String PBLocalJobSubmitAction_menuName1;
    
    /**
     * The job submission texts are plain fields like the rest; any placeholders inside them stay
     * unformatted until a caller fills them in.
     */
    public static String PBJobSubmitAction_dialogTitle;
    public static String PBJobSubmissionConfirmation_dialogTitle;
    public static String PBJobSubmitAction_message;
    public static String PBJobSubmitAction_messageWithNotify;
    public static String PBMultiJobSubmitAction_message;
    public static String PBMultiJobSubmitAction_JobMessage;
    public static String PBMultiJobSubmitActionProgressTitle_message;
    public static String PBMultiJobSubmitActionOperation_message;
    public static String PBMultiJobSubmitSelectAllButton_text;
    public static String PBMultiJobSubmitDeselectAllButton_text;
    public static String PBMultiJobSubmitLocateJobsWarning_text;
    public static String PBJobSubmitLocateButton_text;
    public static String PBMultiJobSubmitLocateButton_text;
    
    /**
     * The last group of keys; adding a field here also needs a matching entry in the bundle, or
     * the field holds only the placeholder text.
     */
    public static String PBMultiJobSubmitAction_JobIDTitle;
    public static String PBMultiJobSubmitAction_JCLFilenameTitle;
    public static String PBMultiJobSubmitAction_SystemTitle;
    public static String PBMultiJobSubmitAction_MessageTitle;

    
//  Private Constructor
    private CoreResourcesResources() {}
}
