package com.ibm.ftt.rse.mvs.client;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the MVS files subsystem.
 */
public class MVSClientResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.rse.mvs.client.MVSClientResources"; //$NON-NLS-1$

	/**
	 * NLS fills each field from the bundle key of the same name; a field without a key gets a
	 * message naming it as missing.
	 */
	public static String Initializing_MVS_Adding_Preference;
	public static String Initializing_MVS_Checking_Updates;
	public static String Initializing_MVS_Connecting_FFS;
	public static String Initializing_MVS_Status;
	public static String Job_Get_Property_Value;
	public static String MVS_Unable_to_Acquire_Lock_Title;
	public static String MVS_Unable_to_Acquire_Lock_for_Dirty_Edit_Session;
	public static String MVS_Unable_to_Acquire_Lock_for_Dirty_Edit_Session_With_Disconnect_Msg;
	public static String MVS_Unable_to_Acquire_Lock_for_Edit_Session;
	public static String MvsSearchResultsChangeListener_dialog_title_cancel;
	public static String MvsSearchResultsChangeListener_search_cancelled_by_files_limit;
	public static String MvsSearchResultsChangeListener_search_cancelled_by_hits_limit;
	public static String MvsSearchResultsChangeListener_search_cancelled_by_lines_limit;
	public static String MVSFilesubsystem_MyDataSetsFilterAlias;
	public static String My_Search_Queries_label;
	public static String PBWorkspace_missingSystem;
	public static String PBWorkspace_remoteTsoCommand;
	public static String Search_error_out_of_memory;
	public static String TSOCmdSubSystem_cancelMsg;
	public static String TSOCmdSubSystem_errTitle;
	public static String TSOCmdSubSystem_initMsg;
	public static String pp_search_cancelled_msg;
	public static String pp_search_cancelled_racf;
	public static String pp_search_cancelled_title;

	static {
		// Runs once as the class loads, so every field is set before any is read.
		NLS.initializeMessages(BUNDLE_NAME, MVSClientResources.class);
	}

	/**
	 * Never instantiated; only the static fields are used.
	 */
	private MVSClientResources() {
	}
}
