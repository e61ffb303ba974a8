// Stand-in for RSE's SystemResources (org.eclipse.rse.internal.ui.SystemResources), the text bundle of RSE's UI:
// only the texts its callers show.
package org.eclipse.rse.internal.ui;

public class SystemResources {

	/**
	 * Fixed English texts in this stub; RSE's class fills these fields from its message properties
	 * when the class loads.
	 */
	public static String RESID_CHANGE_PASSWORD_TITLE = "Change Password"; //$NON-NLS-1$
	public static String RESID_PASSWORD_HOSTNAME_LABEL = "Host name"; //$NON-NLS-1$
	public static String RESID_PASSWORD_USERID_LABEL = "User ID"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_NEW_LABEL = "New password:"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_NEW_TOOLTIP = "The password the host is to accept from now on"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_CONFIRM_LABEL = "Confirm new password:"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_CONFIRM_TOOLTIP = "The new password once more"; //$NON-NLS-1$

	public static String ACTION_CASCADING_OPEN_LABEL = "Open With"; //$NON-NLS-1$
	public static String ACTION_CASCADING_OPEN_TOOLTIP = "Open the file with an editor of your choice"; //$NON-NLS-1$
	public static String ACTION_CASCADING_VIEW_LABEL = "Browse With"; //$NON-NLS-1$
	public static String ACTION_CASCADING_VIEW_TOOLTIP = "Browse the file read-only with an editor of your choice"; //$NON-NLS-1$
	public static String ACTION_SEARCH_LABEL = "Search..."; //$NON-NLS-1$
	public static String ACTION_SEARCH_TOOLTIP = "Search the remote system"; //$NON-NLS-1$
	public static String ACTION_COPY_LABEL = "Copy"; //$NON-NLS-1$
	public static String ACTION_COPY_TOOLTIP = "Copy the selected resources to the clipboard"; //$NON-NLS-1$
	public static String ACTION_PASTE_LABEL = "Paste"; //$NON-NLS-1$
	public static String ACTION_PASTE_TOOLTIP = "Paste the resources of the clipboard into the selected one"; //$NON-NLS-1$

	public static String RESID_DELETE_WARNING_LABEL = "Delete cannot be undone."; //$NON-NLS-1$
	public static String RESID_DELETE_WARNING_TOOLTIP = "The resources are deleted on the host; there is no recycle bin."; //$NON-NLS-1$

	public static String RESID_SEARCH_CLEAR_HISTORY_LABEL = "Clear History"; //$NON-NLS-1$
	public static String RESID_SEARCH_CLEAR_HISTORY_TOOLTIP = "Remove all the searches from the view"; //$NON-NLS-1$
	public static String RESID_SEARCH_REMOVE_ALL_MATCHES_LABEL = "Remove All Matches"; //$NON-NLS-1$
	public static String RESID_SEARCH_REMOVE_ALL_MATCHES_TOOLTIP = "Remove the search shown from the view"; //$NON-NLS-1$
	public static String RESID_SEARCH_REMOVE_SELECTED_MATCHES_LABEL = "Remove Selected Matches"; //$NON-NLS-1$
	public static String RESID_SEARCH_REMOVE_SELECTED_MATCHES_TOOLTIP = "Remove the selected matches from the search shown"; //$NON-NLS-1$
	public static String ACTION_NEWFILE_LABEL = "File"; //$NON-NLS-1$
	public static String ACTION_NEWFILE_TOOLTIP = "Create a new file"; //$NON-NLS-1$
	public static String ACTION_TABLE_LABEL = "Show in Table"; //$NON-NLS-1$
	public static String ACTION_TABLE_TOOLTIP = "Show the children of the selected resource in the Remote System Details view"; //$NON-NLS-1$
	public static String RESID_COPY_TITLE = "Copy Resources"; //$NON-NLS-1$
}
