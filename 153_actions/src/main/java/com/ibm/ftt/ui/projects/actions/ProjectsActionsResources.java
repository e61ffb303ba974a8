/*
 * Holds the translatable user-facing strings for the projects actions: menu labels, dialog titles
 * and messages, editor-opener errors, preprocessor errors and job-status texts. Each public static
 * non-final String field is filled when the class is first loaded. The static initializer hands
 * BUNDLE_NAME and the class to NLS.initializeMessages, which reads the matching properties bundle
 * for the current locale and assigns each value to the field whose name equals its key. Callers
 * read the fields directly, so nothing has to be called first beyond loading the class.
 */
package com.ibm.ftt.ui.projects.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its static loading helper; there is no instance state, and every message
 * lives in a static field.
 */
public final class ProjectsActionsResources extends NLS {

	/**
	 * Final and fixed at compile time, so it reads the same in every locale and is not one of the
	 * bundle-driven messages below.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Base name of the properties bundle, resolved through the class loader: the default file sits
	 * in this package under the class's simple name, and translations add locale suffixes to that
	 * name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.projects.actions.ProjectsActionsResources"; //$NON-NLS-1$
	/**
	 * Each field name is its bundle key, spelling and case included, so renaming a field without
	 * renaming the key, or the reverse, leaves the field without its intended text.
	 */
	public static String LocaSyntaxCheck_menuItem;
	public static String RemoteSyntaxCheck_menuItem;

	public static String RemoteLocalSyntaxCheck_title;
	public static String RemoteLocalSyntaxCheck_OptionalDialogMessage;

	public static String RemoteSyntaxcheck_syntaxProblemMessage;
	public static String RemoteSyntaxcheck_syntaxProblemTitle;

	public static String RemoteShowDependencies_menuItem;

	public static String AddDataAccessSupport_menuItem;
	public static String RemoveDataAccessSupport_menuItem;

	//ShowDependenciesFromSystemsView | ShowDependenciesFromProjectsView dialog ------
	public static String ShowDependenciesFromSystemsView_Title;
	public static String ShowDependenciesFromSystemsView_Description;
		    
	public static String ShowDependenciesFromProjectsViewAddToProjectCheckBox_Title;
		    
	public static String ShowDependenciesFromProjectsView_ProjectLabel;
	public static String ShowDependenciesFromProjectsView_Description;
	public static String ShowDependenciesFromProjectsView_ItemsOutOfFilter;

	public static String ShowDependenciesSyntaxError_syntaxProblemMessage;
	public static String ShowDependenciesSyntaxError_syntaxProblemTitle;

	public static String ShowDependenciesSelectAllButtonText;
	public static String ShowDependenciesDeselectAllButtonText;
	
	
	/**
	 * The title, two message parts and two option labels are read separately, so a caller can
	 * combine them into one dialog.
	 */
	public static String CheckDependenciesMessageDialog_title;
	public static String CheckDependenciesMessageDialog_message1;
	public static String CheckDependenciesMessageDialog_message2;
	public static String CheckDependenciesMessageDialog_option1;
	public static String CheckDependenciesMessageDialog_option2;
	
	//RefreshDependencies --------------------------------------------------------------------------
		    
	public static String RefreshDependenciesSyntaxError_syntaxProblemMessage;
	public static String RefreshDependenciesSyntaxError_syntaxProblemTitle;

	public static String Show_CurrentDependencies_LABEL;
	public static String Hide_CurrentDependencies_LABEL;
	
	public static String Show_CurrentDependencies_Text;
			    
	//RemoteSyntaxCheckCommand --------------------------------------------------------------------------
	public static String RemoteSyntaxCheck_SeparateOptions_Message;
		    
	//MVSEditorOpener-----------------------------------------------------------------------------
	public static String MVSEditorOpener_CouldNotRetrieveEditable;
	public static String MVSEditorOpener_CouldNotRetrieveRemoteFile;
	public static String MVSEditorOpener_CouldNotRetrieveEditorObject;
	public static String MVSEditorOpener_CouldNotOpenInvalidBlockSize;
	public static String MVSEditorOpener_OpenMessageTitle;
	public static String MVSEditorOpener_willBeOpenedAsReadOnly;
		    
	//USSEditorOpener
	public static String USSEditorOpener_CouldNotRetrieveHFSResource;
	public static String USSEditorOpener_CouldNotRetrieveRemoteFile;
	    
	//LocalEditorOpener
	public static String LocalEditorOpener_InvalidType;
		    
	//AbstractEditorOpener
	public static String AbstractEditorOpener_CouldNotOpenEditor;
		    
	public static String LocalSyntaxCheckOfRemoteFile_Preference;
	public static String LocalSyntaxCheckOfRemoteFile_Preference_Infopop;
	public static String LocalSyntaxCheckOfRemoteFile_Task;

	public static String ShowDependencies_operationTitle;
	public static String RemoteSyntaxCheck_operationTitle;
	public static String RemoteLocalSyntaxCheck_operationTitle;
	
	public static String ShowDependenciesFromLocalProjectsView_ListBoxLabel;
		
	/**
	 * Preprocessor texts that report a missing setting, path or connection are kept apart from the
	 * generic title and error strings so that each failure can be reported with its own text.
	 */
	public static String SupportErrorFeedbackNoSelected_Message;
	public static String RemotePreprocessor_problemTitle;
	public static String RemotePreprocessor_error;
	public static String RemotePreprocessor_nooutput;
	public static String RemotePreprocessor_invoking;
	public static String RemotePreprocessor_download;
	public static String RemotePreprocessor_downloadError;
	public static String RemotePreprocessor_notfound;
	public static String RemotePreprocessor_inputerror;
	public static String RemotePreprocessor_not_specified;
	public static String RemotePreprocessor_error_while_setting_zos_connection;
	public static String RemotePreprocessor_No_Remote_Z_OS_Connection_Found;
	public static String RemotePreprocessor_input_path_empty;
	public static String RemotePreprocessor_input_path_not_exist;
	public static String RemotePreprocessor_output_path_empty;
	public static String RemotePreprocessor_hlq_empty;
	public static String RemotePreprocessor_error_while_creating_resource;
	public static String RemotePreprocessor_error_while_deleting_resource;
	
	public static String Open_with_external_editor_title;
	public static String Open_with_external_editor_message;
	public static String OpenBinaryMissingAttributes;
	public static String ChooseADebuggerTitle;
	public static String ChooseADebuggerMessage;
	public static String ChooseACodeCoverageDebuggerTitle;
	public static String ChooseACodeCoverageDebuggerMessage;
	public static String Operation_Failed;
	public static String Operation_Cancelled;
	/**
	 * The single-file build action in this package reads job-outcome messages with these names
	 * from CoreResourcesResources instead, so editing these strings does not change its error
	 * dialogs.
	 */
	public static String jobEndedWithJCLError;
	public static String jobEndedWithAbend;
	public static String jobHasBeenCancelled;
	public static String jesNotConnected;
	public static String filterNotDefined;
	
	public static String RemoteSyntaxCheck_Cancelled;

    
	static {
		// load message values from bundle file
		NLS.initializeMessages(BUNDLE_NAME, ProjectsActionsResources.class);
	}

	/**
	 * A private constructor keeps code outside the class from creating instances; all use goes
	 * through the static fields.
	 */
	private ProjectsActionsResources() {}



}
