// Stand-in for the data tools' routines plug-in (outside code): the workbench it runs in.
package com.ibm.datatools.routines;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class RoutinesPlugin {

	private static final RoutinesPlugin DEFAULT = new RoutinesPlugin();

	public static RoutinesPlugin getDefault() {
		return DEFAULT;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/** The plug-in's image of the given name; null, as the data tools' images are not here. */
	public org.eclipse.swt.graphics.Image getImage(String name) {
		return null;
	}

	private static final com.ibm.datatools.common.ui.trace.TraceManager TRACE = new com.ibm.datatools.common.ui.trace.TraceManager(
			"com.ibm.datatools.routines", null); //$NON-NLS-1$

	private static boolean createFrags;

	/** The descriptor of the plug-in's image of the given name; a missing image, as the data tools' images are not here. */
	public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor(String name) {
		return org.eclipse.jface.resource.ImageDescriptor.getMissingImageDescriptor();
	}

	/** Logs the message at the severity. */
	public void writeLog(int severity, int code, String message, Throwable e) {
		org.eclipse.core.runtime.ILog log = org.eclipse.core.runtime.Platform.getLog(RoutinesPlugin.class);
		log.log(new org.eclipse.core.runtime.Status(severity, getUniqueIdentifier(), code, String.valueOf(message), e));
	}

	public static com.ibm.datatools.common.ui.trace.TraceManager getTraceManager() {
		return TRACE;
	}

	public static String getUniqueIdentifier() {
		return "com.ibm.datatools.routines"; //$NON-NLS-1$
	}

	/** The language's key: its name in upper case without blanks (e.g. COBOL, PLI). */
	public static String getLanguageKey(String language) {
		return language == null ? "" : language.replace("/", "").replace(" ", "").toUpperCase(java.util.Locale.ENGLISH); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/** The folder of the code fragment files: "fragments" in the plug-in's state folder. */
	public static String getFragmentsDir() {
		return org.eclipse.core.runtime.Platform.getStateLocation(org.osgi.framework.FrameworkUtil.getBundle(RoutinesPlugin.class))
				.append("fragments").toOSString(); //$NON-NLS-1$
	}

	public static boolean isCreateFrags() {
		return createFrags;
	}

	public static void setCreateFrags(boolean value) {
		createFrags = value;
	}
}
