package com.ibm.ftt.language.pli.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the PL/I language (com.ibm.ftt.language.pli).
 */
public class PliLanguagePlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = IPliLanguageConstants.PLUGIN_ID;

	private static PliLanguagePlugin plugin;

	public PliLanguagePlugin() {
		super();
		plugin = this;
	}

	public static PliLanguagePlugin getDefault() {
		return plugin;
	}
}
