/*
 * Holds the translatable message texts for this package as public static String fields. When the
 * class first loads, the Eclipse NLS loader fills each field from a properties bundle. The loader
 * matches fields to bundle keys by name, so renaming a field means renaming its key to match.
 */
package com.ibm.ftt.resources.zos;

import org.eclipse.osgi.util.NLS;

/**
 * Marked final and given a private constructor, so it is never subclassed or instantiated. All of
 * its text is reached through the static fields.
 */
public final class ZOSResourcesResources extends NLS {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Base name of the bundle. NLS looks for the matching .properties file and its locale variants
	 * along this path, so moving the class or the bundle means updating this string.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.resources.zos.ZOSResourcesResources"; //$NON-NLS-1$

	/**
	 * The message fields are not final because NLS assigns them by reflection during class
	 * loading. Declaring them final would stop that assignment.
	 */
	public static String MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE;

	public static String MVSFileSystemImpl_Already_Locked;

	public static String MVSResourceImpl_0;
	
	public static String MVSResourceImpl_1;
	
	public static String MVSFileTransferStatusListener_1;
	
	public static String FileReadError;

	public static String UserID_0;
	
	public static String PBJCLJobCardWizardPage_generatedJCLDefault;
	
	public static String ZOSRemoteCommandImpl_systemNotConnected;
	
	public static String PhysicalRemoteMarkerFactory_InvalidResourceType;
	
	public static String PB_Title_Problems_Opening_Editor;
	
	public static String PB_Title_Lock_Problems;
	
	public static String PB_Msg_Lock_Problems;
	
	public static String SCLM_Status_Unknown;
	
    public static String Invalid_Operation_Wrapper;
    
	public static String MVSResourceOperationValidator_UNEXPECTED_HANDLER_ERROR;

	public static String MVSSystemEditableRemoteFile_alreadyLocked;
	public static String MVSSystemEditableRemoteFile_cannotBeDownloaded;	
	public static String MVSSystemEditableRemoteFile_BrowseRequestFailed;
	
	public static String LockManager_No_Lock_Object;
	
	public static String Locking_Failed;
	
    public static String LoadBCTFileFailed;
    public static String InvalidPLILogicalNotSymbol;

	// ********************************************************
	// Password too long
	// *******************************************************	
	public static String MSG_PASSWORD_TOO_LONG;
	/**
	 * The short message is paired with a longer detail text under a separate key. The same pairing
	 * is used for the dataset-name and HLQ messages below.
	 */
	public static String MSG_PASSWORD_TOO_LONG_DETAILS;
	// ********************************************************
	// Invalid dataset name
	// *******************************************************	
	public static String MSG_DATASET_INVALID;
	public static String MSG_DATASET_INVALID_DETAILS;
	// ********************************************************
	// Invalid HLQ
	// *******************************************************	
	public static String MSG_HLQ_INVALID;
	public static String MSG_HLQ_INVALID_DETAILS;
	public static String MSG_PASSWORD_CLEARED;
	
	public static String PROPERTY_YES;
	public static String PROPERTY_NO;
	public static String TITLE_DISABLE_ZOS_UNIX;	
	public static String MSG_DISABLE_ZOS_UNIX;
	// ********************************************************
	// Shadow sync failure messages
	// *******************************************************	
	public static String DeleteLocalFileJobName;
	/**
	 * Shadow sync message group: job names, a dialog title and one failure text for each sync
	 * operation.
	 */
	public static String RenameMarkersJobName;
	public static String ShadowSyncErrorDialogTitle;
	public static String ShadowSyncFailed_ContainerRename;
	public static String ShadowSyncFailed_Delete;
	public static String ShadowSyncFailed_Rename;
	public static String ShadowSyncFailed_Update;
	public static String ShadowSyncFailed_SetContents;
	public static String ShadowSyncFailed_SetContents_Conflict;
	public static String ShadowSyncFailed_ShadowDelete;
	public static String ShadowSyncFailed_ShadowRename;
	public static String ShadowSync_UnloadClosedProject;

	public static String MSG_DATASET_CONFLICTS;
	public static String MSG_DATASET_ALREADY_EXISTS;
	public static String MSG_MEMBER_ALREADY_EXISTS;
	public static String SetMappingJobName;
	public static String FILE_OPEN_WARNING_TITLE;
	public static String FILE_OPEN_WARNING_MESSAGE;
	public static String OptionalWarningDialog_DoNotShow;
	public static String FileSize_Property_Bytes;
	public static String FileSize_Property_KB;
	public static String SELECT_EVENT_JOB;
		
	static {
		// Runs once, when the class is first used, so every field already holds its bundle text
		// before any caller can read it.
		NLS.initializeMessages(BUNDLE_NAME, ZOSResourcesResources.class);
	}
	/**
	 * Empty on purpose; it only blocks instances.
	 */
	private ZOSResourcesResources() {
	}

}
