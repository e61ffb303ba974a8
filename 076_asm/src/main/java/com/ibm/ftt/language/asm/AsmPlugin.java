package com.ibm.ftt.language.asm;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the assembler language (com.ibm.ftt.language.asm).
 */
public class AsmPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.language.asm"; //$NON-NLS-1$

	private static AsmPlugin plugin;

	public AsmPlugin() {
		super();
		// The instance is set at construction and never cleared by this class, so getDefault
		// answers even before start.
		plugin = this;
	}

	public static AsmPlugin getDefault() {
		return plugin;
	}
}
