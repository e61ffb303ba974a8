/*
 * Holds the localized message strings for z/OS resource operations. The static initializer has
 * Eclipse NLS fill every public static String field from the properties bundle named by
 * BUNDLE_NAME, matching each key to a field name. Messages with placeholders are filled in by
 * callers with NLS.bind; ZOSResourceUtils, for example, binds the target data set or member name
 * into MSG_DATASET_CONFLICTS and the already-exists messages.
 */
package com.ibm.ftt.resources.zos;

import org.eclipse.osgi.util.NLS;

public final class ZOSResourcesResources extends NLS 
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Base name of the properties bundle; locale-specific variants are found from this name by the
   * usual bundle lookup.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.resources.zos.ZOSResourcesResources"; //$NON-NLS-1$
  
  /**
   * Each field name must equal a key in the bundle; renaming a field without renaming its key
   * leaves that field without its text.
   */
  public static String MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE;
  public static String MVSFileSystemImpl_Already_Locked;
  public static String MVSResourceImpl_0;
  public static String MVSResourceImpl_1;
  public static String MVSFileTransferStatusListener_1;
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
  public static String Locking_Failed;   
  public static String LoadBCTFileFailed;
  public static String InvalidPLILogicalNotSymbol;
  
  public static String LockedResourceException_LockedResource;
  
	public static String MSG_PASSWORD_TOO_LONG;
	public static String MSG_PASSWORD_TOO_LONG_DETAILS;	
    public static String MSG_DATASET_INVALID;
    public static String MSG_DATASET_INVALID_DETAILS;
    public static String MSG_HLQ_INVALID;
    public static String MSG_HLQ_INVALID_DETAILS;
    public static String MSG_DATASET_MEMBER_INVALID;
    public static String MSG_DATASET_MEMBER_INVALID2;
  
    public static String MSG_PASSWORD_CLEARED;
    
    public static String PROPERTY_YES;
    public static String PROPERTY_NO;
    
    public static String TITLE_DISABLE_ZOS_UNIX;
    public static String MSG_DISABLE_ZOS_UNIX;
    	
  
	public static String DeleteLocalFileJobName;
	public static String RenameMarkersJobName;
	
	public static String ShadowSyncErrorDialogTitle;
	public static String ShadowSyncFailed_ContainerRename;
	public static String ShadowSyncFailed_Delete;
	public static String ShadowSyncFailed_Rename;
	public static String ShadowSyncFailed_Update;
	public static String ShadowSyncFailed_SetContents_Conflict;		
	public static String ShadowSyncFailed_ShadowDelete;
	public static String ShadowSyncFailed_ShadowRename;
	public static String ShadowSync_UnloadClosedProject;	
	
	/**
	 * MSG_DATASET_CONFLICTS and both already-exists messages get one bound argument, the target
	 * name; MSG_DATASET_CHRACTERISTICS_FAIL is used as is, without binding.
	 */
	public static String MSG_DATASET_CONFLICTS;
	public static String MSG_DATASET_ALREADY_EXISTS;
	public static String MSG_MEMBER_ALREADY_EXISTS;
	public static String MSG_DATASET_CHRACTERISTICS_FAIL;

	public static String SetMappingJobName;
	
	public static String FILE_OPEN_WARNING_TITLE;
	public static String LOCAL_FILE_OPEN_WARNING_MESSAGE;
	public static String FILE_OPEN_WARNING_MESSAGE;
	public static String FILE_OPEN_WARNING_MESSAGE_EXTERNAL;
	public static String FILE_OPEN_WARNING_MESSAGE_LINES;
	public static String FILE_OPEN_WARNING_MESSAGE_EXTERNAL_LINES;
	public static String FILE_OPEN_CONTINUE_BUTTON;
	public static String FILE_OPEN_USE_DATA_EDITOR_BUTTON;
	public static String FILE_OPEN_USE_EXTERNAL_EDITOR_BUTTON;
	public static String FILE_OPEN_LINES_WARNING_MESSAGE;
	public static String FILE_OPEN_LINES_WARNING_MESSAGE_EXTERNAL;
	public static String OptionalWarningDialog_DoNotShow;
	public static String FileSize_Property_Bytes;
	public static String FileSize_Property_KB;
	public static String LineCount_Property_Lines;
	
	public static String SELECT_EVENT_JOB;	
	public static String InitSubSystemCompleteJobName;
	public static String UninitSubSystemCompleteJobName;
	public static String LoadMappingFailed;
	public static String StoreMappingFailed;
	public static String SystemMVSTempFileListener_error_message_save_failed_with_no_space;
	public static String SystemMVSTempFileListener_save_action_failed;
	public static String SystemMVSTempFileListener_save_to_location;
	
	// Keys used in Install Warning Dialog
	public static String InstallWarningDialogTitle;
	public static String InstallWarningMessage1;
	public static String InstallWarningMessage2;
	public static String InstallWarningMessage4;
	public static String InstallWarningLinux;

	// Keys used in Install Launcher Dialog
	public static String InstallLauncherDialogTitle;
	public static String InstallLauncherDialogMessage;
	public static String InstallLauncherDialogOKButton;
	public static String InstallLauncherDialogWAITButton;
	public static String InstallLauncherDialogCANCELButton;
	
	public static String MVSFilesubsystem_QuickFilterAlias;
	/**
	 * Although named as a size, this is a String like every other field here, so any numeric use
	 * must parse the bundle text.
	 */
	public static String MAX_QUICK_FILTER_HISTORY_SIZE;
	
	public static String 	jesNotConnected;
	
	public static String CopyCacheToShadowJobName;
	
	public static String UpdateShadowContentsJobName;
	
	public static String Operation_Canceled;
	public static String FetchingMemberAttributes;
	public static String CopyingSourceMembers;
	
	/**
	 * Runs once, when the class is first loaded; the fields declared after this block are still
	 * filled, because they have no initializers that could overwrite the values NLS sets.
	 */
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, ZOSResourcesResources.class);
	}
	
	public static String RESID_MEMBER_COLLISION_COPY_VERBIAGE;
	public static String RESID_MEMBER_COLLISION_COPY_VERBIAGE2;
	public static String RESID_MEMBER_COLLISION_RESOURCE_COLUMN;
	public static String RESID_MEMBER_COLLISION_DIALOG;
	public static String RESID_MEMBER_MEMBERS_ONLY_COLLISION_DIALOG;
	
	/**
	 * All the messages are static fields read directly, so no instance is needed, and the private
	 * constructor prevents one from being made.
	 */
	private ZOSResourcesResources()
	{
		// prevent instantiation of utility class
	}
}
