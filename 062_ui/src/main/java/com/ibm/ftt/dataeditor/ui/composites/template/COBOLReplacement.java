package com.ibm.ftt.dataeditor.ui.composites.template;

/**
 * One REPLACING pair of the COBOL compile options of a template build: the text to replace and its replacement.
 */
public class COBOLReplacement {
	/**
	 * A plain holder. Either string may be null until it is set, and nothing here checks them.
	 */
	public String from;
	public String to;
}
