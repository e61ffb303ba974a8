package com.ibm.ftt.common.language.startup;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements IStartup {

	public static final String PLUGIN_ID = "com.ibm.ftt.common.language.startup"; //$NON-NLS-1$

	private final static String COPYBOOK_CONTENTTYPE_SET = "_COPYBOOK_SET"; //$NON-NLS-1$

	private static Activator plugin;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	public void stop(BundleContext context) throws Exception {
		// Clearing the shared instance before super.stop means getDefault() returns null while and
		// after the plugin stops.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	// Registers the "cpy" extension for the COBOL copybook content type once.
	public void earlyStartup() {
		// getDefault() relies on start() having run; earlyStartup uses the shared instance rather
		// than this.
		IPreferenceStore ps = getDefault().getPreferenceStore();
		if (!ps.getBoolean(COPYBOOK_CONTENTTYPE_SET)) {
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			// getContentType returns null when no such content type is registered, in which case
			// nothing is registered.
			IContentType copybookContentType = contentTypeManager.getContentType("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"); //$NON-NLS-1$
			if (copybookContentType == null) {
				return;
			}
			try {
				copybookContentType.addFileSpec("cpy", IContentType.FILE_EXTENSION_SPEC); //$NON-NLS-1$
				// The flag is set only after addFileSpec succeeds, so a failed registration is
				// retried at the next startup.
				ps.setValue(COPYBOOK_CONTENTTYPE_SET, true);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	
}
