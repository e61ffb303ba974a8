package com.ibm.ftt.core.impl;

import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.common.tracing.Trace;

import java.io.File;
import java.util.logging.Level;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Eclipse UI plug-in activator that exposes itself as a static singleton between construction and
 * stop.
 */
public class CoreImplPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The constant for CoreImplPlugin Plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.core.impl"; //$NON-NLS-1$

	/**
	 * The trace ID.
	 */
	public static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$

	//The shared instance.
	private static CoreImplPlugin plugin;
	
	public static final String Windows7 = "Windows 7";
	public static final String LINUX = "LINUX";

	/**
	 * The constructor.
	 */
	public CoreImplPlugin() {
		super();
		// The framework constructs the activator, so the shared instance is published here rather
		// than in start.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 * 
	 * @param context the bundle context for this plug-in
	 * @throws Exception if this plug-in did not start up properly
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 * 
	 * @param context the bundle context for this plug-in
	 * @throws Exception if this plug-in did not shut down properly
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so getDefault returns null once shutdown begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static CoreImplPlugin getDefault() {
		return plugin;
	}

	/**
	 * Writes a message: SEVERE and WARNING go to the plug-in log, finer levels to the trace
	 * under TRACE_ID (FINE and INFO or CONFIG as trace level 1, FINER 2, FINEST 3).
	 */
	public void writeMsg(Level level, String msg, Throwable t) {
		if (level.intValue() >= Level.WARNING.intValue()) {
			getLog().log(new Status(level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR : IStatus.WARNING,
					PLUGIN_ID, msg, t));
		} else {
			int traceLevel = level.intValue() >= Level.FINE.intValue() ? 1 : level.intValue() >= Level.FINER.intValue() ? 2 : 3;
			Trace.trace(this, TRACE_ID, traceLevel, msg, t);
		}
	}

	/**
	 * Returns false when os.name is exactly "Windows 7" (ignoring case and surrounding spaces) or
	 * starts with "LINUX" in any case; every other platform counts as supported.
	 */
	public static boolean isSupportedPlatformForBuild() {
		String osname = System.getProperty("os.name");
		if (osname.trim().equalsIgnoreCase(Windows7))
			return false;
		if (osname.toUpperCase().startsWith(LINUX))
			return false;
		return true;
	}

	public static boolean compilersInstalled() {
		CoreCompileUtils utils = new CoreCompileUtils();
		Environment environment = Environment.getInstance();
		// Called only for its effect on the shared environment; the returned value is discarded.
		environment.get();
		String installDir = utils.getInstallDir();
		// Checks only that cob2.exe exists under the install directory's bin folder, not that it
		// runs.
		File file = new File(installDir+File.separator+"bin"+File.separator+"cob2.exe");
		return file.exists();
	}
}
