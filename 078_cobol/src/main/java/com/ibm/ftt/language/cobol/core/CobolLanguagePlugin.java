package com.ibm.ftt.language.cobol.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the COBOL language (com.ibm.ftt.language.cobol): its preferences and images.
 */
public class CobolLanguagePlugin extends AbstractUIPlugin {

	private static CobolLanguagePlugin plugin;

	public CobolLanguagePlugin() {
		super();
		plugin = this;
	}

	public static CobolLanguagePlugin getDefault() {
		return plugin;
	}
}
