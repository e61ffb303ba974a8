// Stand-in for RSE's ShellResources (the shell plug-in's labels), outside code: only the labels this build's
// callers use.
package org.eclipse.rse.internal.shells.ui;

public class ShellResources {

	/** The type label of a command shell. */
	public static String RESID_SHELLS_COMMAND_SHELL_LABEL = "Command Shell"; //$NON-NLS-1$

	public static String RESID_PROPERTY_SHELL_STATUS_ACTIVE_VALUE = "Running"; //$NON-NLS-1$
	public static String RESID_PROPERTY_SHELL_STATUS_INACTIVE_VALUE = "Finished"; //$NON-NLS-1$
}
