// Stand-in for the PL/I editor's compiler options parser (com.ibm.systemz.pl1.editor.core.parser.CompilerOptionsParser),
// outside code: reads the options that change how a PL/I source is lexed: MARGINS(m,n) (default 2,72), NOT('c'),
// OR('c') and NAMES('lower' 'upper').
package com.ibm.systemz.pl1.editor.core.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompilerOptionsParser {

	private final String options;

	private int marginsLeft = 2, marginsRight = 72;

	private String notSymbols = "", orSymbols = "", namesLowerCase = "", namesUpperCase = ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	public CompilerOptionsParser(String options) {
		this.options = options == null ? "" : options.toUpperCase(); //$NON-NLS-1$
	}

	public void parse() {
		Matcher margins = Pattern.compile("\\bMAR(?:GINS)?\\s*\\(\\s*(\\d+)\\s*,\\s*(\\d+)").matcher(options); //$NON-NLS-1$
		if (margins.find()) {
			marginsLeft = Integer.parseInt(margins.group(1));
			marginsRight = Integer.parseInt(margins.group(2));
		}
		notSymbols = quoted("NOT", 0); //$NON-NLS-1$
		orSymbols = quoted("OR", 0); //$NON-NLS-1$
		namesLowerCase = quoted("NAMES", 0); //$NON-NLS-1$
		namesUpperCase = quoted("NAMES", 1); //$NON-NLS-1$
	}

	/** The n-th quoted string of the option's parentheses, or "" without one. */
	private String quoted(String option, int n) {
		Matcher m = Pattern.compile("\\b" + option + "\\s*\\(([^)]*)\\)").matcher(options); //$NON-NLS-1$ //$NON-NLS-2$
		if (!m.find())
			return ""; //$NON-NLS-1$
		Matcher q = Pattern.compile("'([^']*)'").matcher(m.group(1)); //$NON-NLS-1$
		for (int i = 0; q.find(); i++)
			if (i == n)
				return q.group(1);
		return ""; //$NON-NLS-1$
	}

	public int getMarginsLeft() {
		return marginsLeft;
	}

	public int getMarginsRight() {
		return marginsRight;
	}

	public String getNotSymbols() {
		return notSymbols;
	}

	public String getOrSymbols() {
		return orSymbols;
	}

	public String getNamesLowerCase() {
		return namesLowerCase;
	}

	public String getNamesUpperCase() {
		return namesUpperCase;
	}
}
