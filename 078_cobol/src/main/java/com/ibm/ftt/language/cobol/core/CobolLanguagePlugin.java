package com.ibm.ftt.language.cobol.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the COBOL language (com.ibm.ftt.language.cobol): its preferences and images.
 */
public class CobolLanguagePlugin extends AbstractUIPlugin {

	private static CobolLanguagePlugin plugin;

	public CobolLanguagePlugin() {
		super();
		// The instance is set at construction, so getDefault answers before start; start only adds
		// the parser defaults after super.start.
		plugin = this;
	}

	/** Seeds the COBOL parser preferences (area margin lines, fields, paste) that the editor's commands read. */
	public void start(org.osgi.framework.BundleContext context) throws Exception {
		super.start(context);
		com.ibm.ftt.language.cobol.preferences.CobolParserPreferencePage.initDefaults(getPreferenceStore());
	}

	public static CobolLanguagePlugin getDefault() {
		return plugin;
	}
}
