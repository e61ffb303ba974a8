package com.ibm.ftt.ui.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the z/OS actions, bound by NLS from the bundle named by BUNDLE_NAME; each public
 * static String field is filled with the value of the key of its name.
 */
public final class UIActionsResources extends NLS {
	/**
	 * Base name of the properties bundle that holds the messages. A field whose key is missing
	 * from it gets a message that names the missing key.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.actions.UIActionsResources"; //$NON-NLS-1$

	/** Title of the MVS editor opener's messages. */
	public static String MVSEditorOpener_OpenMessageTitle;
	/** A data set allocated with block size 0 is not opened. */
	public static String MVSEditorOpener_CouldNotOpenInvalidBlockSize;
	/** {0} the resource, {1} its class: no editable file for it. */
	public static String MVSEditorOpener_CouldNotRetrieveEditable;
	/** {0} the resource, {1} its class: no remote file for it. */
	public static String MVSEditorOpener_CouldNotRetrieveRemoteFile;
	/** {0} the resource, {1} its class: no editor for it. */
	public static String MVSEditorOpener_CouldNotRetrieveEditorObject;
	/** {0} the resource that opens read only. */
	public static String MVSEditorOpener_willBeOpenedAsReadOnly;
	/** Title and text when a member opens in an external editor. */
	public static String Open_with_external_editor_title;
	public static String Open_with_external_editor_message;
	/** Menu items: nominate or clear the entry point of a program. */
	public static String NewSystemMainProgram_nominateMenuItem;
	public static String NewSystemMainProgram_clearMenuItem;
	/** Menu items of the syntax check actions. */
	public static String LocaSyntaxCheck_menuItem;
	public static String RemoteShowDependencies_menuItem;
	/** Remote syntax check problems. */
	public static String RemoteSyntaxcheck_syntaxProblemTitle;
	public static String RemoteSyntaxcheck_syntaxProblemMessage;
	/** Dependencies need the error feedback option of the property group. */
	public static String SupportErrorFeedbackNoSelected_Message;
	public static String CheckDependenciesMessageDialog_title;
	/** {0} the subproject with no property group. */
	public static String ShowDependencies_operationTitle;

	static {
		// Runs once when the class loads, so every field holds its message before any field is
		// first read.
		NLS.initializeMessages(BUNDLE_NAME, UIActionsResources.class);
	}

	/**
	 * The messages live only in static fields, so no instance is made.
	 */
	private UIActionsResources() {
	}
}
