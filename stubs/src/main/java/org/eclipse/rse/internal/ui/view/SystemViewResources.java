// Stand-in for RSE's SystemViewResources (texts of the Remote Systems views' properties), outside code: only what this
// build's callers use.
package org.eclipse.rse.internal.ui.view;

public class SystemViewResources {

	public static String RESID_FETCHING = "Fetching..."; //$NON-NLS-1$
	public static String RESID_PROPERTY_FILE_PATH_LABEL = "Location"; //$NON-NLS-1$
	public static String RESID_PROPERTY_FILE_PATH_TOOLTIP = "The remote file that holds the line"; //$NON-NLS-1$

	public static String RESID_PROPERTY_FILE_TYPE_ROOT_VALUE = "Root"; //$NON-NLS-1$
	public static String RESID_PROPERTY_FILE_TYPE_FOLDER_VALUE = "Folder"; //$NON-NLS-1$
	public static String RESID_PROPERTY_FILE_TYPE_FILE_VALUE = "File"; //$NON-NLS-1$
}
