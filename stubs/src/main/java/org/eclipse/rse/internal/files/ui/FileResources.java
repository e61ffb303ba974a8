// Stand-in for RSE's FileResources (org.eclipse.rse.internal.files.ui.FileResources), the message bundle of the RSE
// files UI: only the message its callers show.
package org.eclipse.rse.internal.files.ui;

public class FileResources {

	public static String MSG_UPLOADING_PROGRESS = "Uploading..."; //$NON-NLS-1$

	public static String FILEMSG_DELETE_FILE_FAILED = "{0} could not be deleted"; //$NON-NLS-1$

	public static String ACTION_COMPAREWITH_EACH_LABEL = "Each Other"; //$NON-NLS-1$

	public static String RESID_PROPERTY_SEARCH_LINE_LABEL = "Line"; //$NON-NLS-1$
	public static String RESID_PROPERTY_SEARCH_LINE_TOOLTIP = "The number of the line that holds the text searched for"; //$NON-NLS-1$
}
