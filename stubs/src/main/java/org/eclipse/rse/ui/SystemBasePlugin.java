// Stand-in for RSE's SystemBasePlugin (outside code), the base of UI plug-in activators: only the members this
// build's callers use, handed on to the Eclipse workbench and the plug-in's log and image registry.
package org.eclipse.rse.ui;

import java.util.logging.Level;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SystemBasePlugin extends AbstractUIPlugin {

	private static final SystemBasePlugin baseDefault = new SystemBasePlugin();

	/** The shared instance. */
	public static SystemBasePlugin getBaseDefault() {
		return baseDefault;
	}

	/** The workbench, or null when it is not running (before it starts, after it closes, outside the IDE). */
	public IWorkbench getWorkbench() {
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench() : null;
	}

	/** The shell of the active workbench window, or null when there is none. */
	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}

	/** The active workbench window, or null when there is no workbench or no active window. */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	/** Logs an error in the platform log (on standard error outside the platform). */
	public static void logError(String message, Throwable exception) {
		if (Platform.isRunning())
			Platform.getLog(SystemBasePlugin.class).error(message, exception);
		else {
			System.err.println(message);
			if (exception != null)
				exception.printStackTrace();
		}
	}

	public static void logError(String message) {
		logError(message, null);
	}

	public static void logWarning(String message) {
		log(IStatus.WARNING, message, null);
	}

	public static void logInfo(String message) {
		log(IStatus.INFO, message, null);
	}

	private static void log(int severity, String message, Throwable exception) {
		if (Platform.isRunning())
			Platform.getLog(SystemBasePlugin.class).log(new Status(severity, SystemBasePlugin.class, message, exception));
		else
			System.err.println(message);
	}

	/** Writes a message of the given java.util.logging level to this plug-in's log. */
	public void writeMsg(Level level, String message) {
		writeMsg(level, message, null);
	}

	public void writeMsg(Level level, String message, Throwable exception) {
		int severity = level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR
				: level.intValue() >= Level.WARNING.intValue() ? IStatus.WARNING : IStatus.INFO;
		if (getBundle() != null && Platform.isRunning())
			getLog().log(new Status(severity, getBundle().getSymbolicName(), message, exception));
		else
			log(severity, message, exception);
	}

	/** The folder of the plug-in's icons, relative to the plug-in. */
	protected String getIconPath() {
		return "icons/"; //$NON-NLS-1$
	}

	/** Puts the plug-in's image at the given path into its image registry under the id. */
	protected void putImageInRegistry(String id, String path) {
		if (getBundle() == null)
			return;
		ImageDescriptor descriptor = imageDescriptorFromPlugin(getBundle().getSymbolicName(), path);
		if (descriptor != null)
			getImageRegistry().put(id, descriptor);
	}

	/** Fills the image registry when it is first asked for: with the images initializeImageRegistry() puts there. */
	protected void initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry registry) {
		initializeImageRegistry();
	}

	/** Puts the plug-in's images into its registry (putImageInRegistry); none by default. */
	protected void initializeImageRegistry() {
	}

	/** @return the image of the id in the plug-in's image registry, or null when it has none */
	public ImageDescriptor getImageDescriptor(String id) {
		return getImageRegistry().getDescriptor(id);
	}

	/** Logs a debugging message, only when the platform runs in debug mode. */
	public static void logDebugMessage(String prefix, String message) {
		if (Platform.inDebugMode())
			log(IStatus.INFO, prefix + message, null);
	}

	/** The workspace. */
	public static org.eclipse.core.resources.IWorkspace getWorkspace() {
		return org.eclipse.core.resources.ResourcesPlugin.getWorkspace();
	}
}
