package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;

import java.util.logging.Level;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the logical project model (com.ibm.ftt.projects.core): its log and the names of
 * the properties the model keeps on the workspace resources of offline projects.
 */
public class CoreProjectsPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.projects.core"; //$NON-NLS-1$

	/**
	 * The qualifier of the persistent and session properties of the logical model.
	 */
	public static final String PB_ID = PLUGIN_ID;

	/**
	 * These names are the keys of values kept on workspace resources. Changing a local name means
	 * values stored under the old one are no longer found.
	 */
	public static final QualifiedName PATH_REMOTE = new QualifiedName(PB_ID, "pathRemote"); //$NON-NLS-1$
	public static final QualifiedName SYSTEM_NAME = new QualifiedName(PB_ID, "systemName"); //$NON-NLS-1$
	public static final QualifiedName SYSTEM_TYPE = new QualifiedName(PB_ID, "systemType"); //$NON-NLS-1$
	public static final QualifiedName TIMESTAMP_LOCAL = new QualifiedName(PB_ID, "timestampLocal"); //$NON-NLS-1$
	public static final QualifiedName TIMESTAMP_REMOTE = new QualifiedName(PB_ID, "timestampRemote"); //$NON-NLS-1$
	public static final QualifiedName STATEMAP_ENTRY = new QualifiedName(PB_ID, "stateMapEntry"); //$NON-NLS-1$
	public static final QualifiedName OFFLINE_PLACEHOLDER = new QualifiedName(PB_ID, "offlinePlaceholder"); //$NON-NLS-1$
	public static final QualifiedName SPARSE_MEMBER_FOLDER = new QualifiedName(PB_ID, "sparseMemberFolder"); //$NON-NLS-1$
	public static final QualifiedName PARTIAL_MEMBER_FOLDER = new QualifiedName(PB_ID, "partialMemberFolder"); //$NON-NLS-1$
	public static final QualifiedName MEMBER_NAMES = new QualifiedName(PB_ID, "memberNames"); //$NON-NLS-1$
	public static final QualifiedName PDS_FOLDER_LRECL = new QualifiedName(PB_ID, "pdsFolderLrecl"); //$NON-NLS-1$
	public static final QualifiedName PDS_FOLDER_RECFM = new QualifiedName(PB_ID, "pdsFolderRecfm"); //$NON-NLS-1$

	/**
	 * The natures of the workspace project that stores an offline project, and of one that stores
	 * an offline subproject.
	 */
	public static final String[] PROJECT_NATURES_OFFLINE = { ILogicalConstantsWithoutProjects.OFFLINE_NATURE_ID };
	public static final String[] SUB_PROJECT_NATURES_OFFLINE = { ILogicalConstantsWithoutProjects.OFFLINE_SUBPROJECT_NATURE_ID };

	private static CoreProjectsPlugin plugin;

	public CoreProjectsPlugin() {
		// Also set here, not only in start, so getDefault already works while the plug-in is being
		// constructed.
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null during shutdown.
		plugin = null;
		super.stop(context);
	}

	public static CoreProjectsPlugin getDefault() {
		return plugin;
	}

	public void writeMsg(Level level, String msg) {
		writeMsg(level, msg, null);
	}

	/**
	 * Warnings and errors go to the log of the plug-in, the finer levels to the trace.
	 */
	public void writeMsg(Level level, String msg, Throwable t) {
		// WARNING (900) and above go to the log; INFO (800) and below go to the trace.
		if (level.intValue() >= Level.WARNING.intValue()) {
			// SEVERE (1000) and above are logged as ERROR; anything from WARNING up to SEVERE is
			// logged as WARNING.
			getLog().log(new Status(level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR : IStatus.WARNING,
					PLUGIN_ID, msg, t));
		} else {
			// Trace level 1 covers INFO (800), CONFIG (700) and FINE (500); level 2 is FINER
			// (400); level 3 is FINEST (300) and anything lower.
			int traceLevel = level.intValue() >= Level.FINE.intValue() ? 1 : level.intValue() >= Level.FINER.intValue() ? 2 : 3;
			Trace.trace(this, PLUGIN_ID, traceLevel, msg, t);
		}
	}
}
