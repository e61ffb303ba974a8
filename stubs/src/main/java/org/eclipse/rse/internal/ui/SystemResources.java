// Stand-in for RSE's SystemResources (org.eclipse.rse.internal.ui.SystemResources), the text bundle of RSE's UI:
// only the texts its callers show.
package org.eclipse.rse.internal.ui;

public class SystemResources {

	public static String RESID_CHANGE_PASSWORD_TITLE = "Change Password"; //$NON-NLS-1$
	public static String RESID_PASSWORD_HOSTNAME_LABEL = "Host name"; //$NON-NLS-1$
	public static String RESID_PASSWORD_USERID_LABEL = "User ID"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_NEW_LABEL = "New password:"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_NEW_TOOLTIP = "The password the host is to accept from now on"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_CONFIRM_LABEL = "Confirm new password:"; //$NON-NLS-1$
	public static String RESID_CHANGE_PASSWORD_CONFIRM_TOOLTIP = "The new password once more"; //$NON-NLS-1$
}
