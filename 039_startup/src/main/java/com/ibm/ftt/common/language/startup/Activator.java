package com.ibm.ftt.common.language.startup;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin implements IStartup {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.ftt.common.language.startup"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	private static final String COPYBOOK_CONTENTTYPE_SET = "_COPYBOOK_SET"; //$NON-NLS-1$
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before the superclass stops, so getDefault returns null
		// from then on.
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

	public void earlyStartup() {
		
		IPreferenceStore ps = getDefault().getPreferenceStore();
		
		// The flag makes the registration happen only once per workspace, so an extension the user
		// later removes is not added back on every startup.
		if (!ps.getBoolean(COPYBOOK_CONTENTTYPE_SET)) {
		
		    IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
		    IContentType copybookContentType = contentTypeManager.getContentType("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage");  //$NON-NLS-1$
		    
		    // When no content type has this id, nothing is registered and the flag stays false, so
		    // the check repeats each startup.
		    if (copybookContentType != null) {
			    try {
			    	/*
				     * Spec type 8: register "cpy" as a file extension
				     */
			    	int value = 8;
			    	
			    	// IContentType.FILE_EXTENSION_SPEC is 8, so "cpy" is added as an extension,
			    	// not a file name; if this throws, the flag below stays unset and the next
			    	// startup retries.
			    	copybookContentType.addFileSpec("cpy", value);  //$NON-NLS-1$  
			    	ps.setValue(COPYBOOK_CONTENTTYPE_SET, true);
			    	
			    } catch (CoreException e) {
				    e.printStackTrace();
			    }
		    }
		}
		
	}

}
