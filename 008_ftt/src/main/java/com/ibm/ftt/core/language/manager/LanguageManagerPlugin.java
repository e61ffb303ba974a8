package com.ibm.ftt.core.language.manager;

import com.ibm.ftt.factory.language.ISyntaxCheckActions;
import com.ibm.ftt.language.manager.LanguageManagerFactory;

import com.ibm.ftt.common.tracing.Trace;

import java.net.URL;
import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class LanguageManagerPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved."
			+ "  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with IBM Corp.";

	//The shared instance.
	private static LanguageManagerPlugin plugin;
	/**
	 * Assigned nowhere in this class, so it stays null; the shared instance is plugin, returned by
	 * getDefault.
	 */
	private static LanguageManagerPlugin inst;

	public static final String PLUGIN_ID = "com.ibm.ftt.language.manager";
	public static final String TRACE_ID = "com.ibm.ftt.resources.core";

	/**
	 * Constructor
	 */
	public LanguageManagerPlugin() {
		super();
		// Set by the platform when it builds the activator; getDefault returns null before that.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Creates the language manager through the extension registry as soon as the bundle
		// starts, so later getSingleton calls reuse that instance.
		LanguageManagerFactory.getSingleton().startup();
	}
	
	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static LanguageManagerPlugin getDefault() {
		return plugin;
	}

	/**
	 * Warnings and errors go to the log of the plug-in, the finer levels to the trace.
	 */
	public void writeMsg(Level level, String msg) {
		if (level.intValue() >= Level.WARNING.intValue()) {
			getLog().log(new Status(level.intValue() >= Level.SEVERE.intValue() ? IStatus.ERROR : IStatus.WARNING,
					PLUGIN_ID, msg));
		} else {
			int traceLevel = level.intValue() >= Level.FINE.intValue() ? 1 : level.intValue() >= Level.FINER.intValue() ? 2 : 3;
			Trace.trace(this, TRACE_ID, traceLevel, msg);
		}
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path.
	 *
	 * @param relativePath the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String relativePath) {
		try {
			// Resolves the bundle root to a local file path and rebuilds it as a file URL so
			// relativePath is resolved against the install directory.
			URL installURL = new URL("file://"+Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath());
			URL url = new URL(installURL, relativePath);
			return ImageDescriptor.createFromURL(url);
		} catch (Exception e) {
			// Any failure, including a null default instance or a missing entry, falls back to the
			// missing-image descriptor rather than throwing.
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	/**
	 * The syntax check and show dependencies actions that the language menus add, from the first contribution to
	 * this plug-in's syntaxCheckActions extension point (an element with a class attribute).
	 *
	 * @return the contributed actions, or null when none is contributed
	 */
	public static ISyntaxCheckActions getSyntaxCheckActions() {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID,
				"syntaxCheckActions")) { //$NON-NLS-1$
			try {
				Object actions = element.createExecutableExtension("class"); //$NON-NLS-1$
				if (actions instanceof ISyntaxCheckActions) {
					return (ISyntaxCheckActions) actions;
				}
			} catch (CoreException e) {
				Platform.getLog(LanguageManagerPlugin.class).log(e.getStatus());
			}
		}
		return null;
	}
}
