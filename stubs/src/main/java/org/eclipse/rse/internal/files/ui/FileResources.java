// Stand-in for RSE's FileResources (org.eclipse.rse.internal.files.ui.FileResources), the message bundle of the RSE
// files UI: only the message its callers show.
package org.eclipse.rse.internal.files.ui;

public class FileResources {

	public static String MSG_UPLOADING_PROGRESS = "Uploading..."; //$NON-NLS-1$

	public static String FILEMSG_DELETE_FILE_FAILED = "{0} could not be deleted"; //$NON-NLS-1$

	public static String ACTION_COMPAREWITH_EACH_LABEL = "Each Other"; //$NON-NLS-1$
	public static String RESID_PROPERTY_SEARCH_LINE_LABEL = "Line"; //$NON-NLS-1$
	public static String RESID_PROPERTY_SEARCH_LINE_TOOLTIP = "The number of the line that holds the text searched for"; //$NON-NLS-1$

	public static String ResourceNavigator_openWith = "Open With"; //$NON-NLS-1$

	public static String ACTION_NEWFOLDER_LABEL = "Folder"; //$NON-NLS-1$

	public static String ACTION_NEWFOLDER_TOOLTIP = "Create a new folder"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_TITLE = "New Folder"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_PAGE1_TITLE = "Folder"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_PAGE1_DESCRIPTION = "Create a new folder in the parent folder"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_NAME_LABEL = "Folder name:"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_NAME_TOOLTIP = "The name of the new folder"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_FOLDER_LABEL = "Parent folder:"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_FOLDER_TIP = "The folder the new folder is created in"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_CONNECTIONNAME_LABEL = "Connection:"; //$NON-NLS-1$

	public static String RESID_NEWFOLDER_CONNECTIONNAME_TIP = "The connection of the parent folder"; //$NON-NLS-1$

	public static String FILEMSG_FOLDER_NOTFOUND = "Folder {0} not found"; //$NON-NLS-1$

	public static String FILEMSG_CREATE_FOLDER_FAILED_EXIST = "The folder could not be created"; //$NON-NLS-1$

	public static String FILEMSG_CREATE_FOLDER_FAILED_EXIST_DETAILS = "{0} could not be created: a file or folder of that name may exist already, or the parent folder may not be writable."; //$NON-NLS-1$

	public static String FILEMSG_CREATE_RESOURCE_NOTVISIBLE = "The new resource will not show in the filter"; //$NON-NLS-1$

	public static String FILEMSG_CREATE_RESOURCE_NOTVISIBLE_DETAILS = "The resource does not meet the filter's criteria. Create it anyway?"; //$NON-NLS-1$

	public static String MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR = "{0} is open in an editor"; //$NON-NLS-1$

	public static String MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR_DETAILS = "The local copy of {0} in {1} is open in an editor: save or close it first."; //$NON-NLS-1$
}
