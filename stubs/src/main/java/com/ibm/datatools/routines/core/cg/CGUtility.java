// Stand-in for the data tools' code generation helpers (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.cg;

public class CGUtility {

	/** The text one indentation step stands for in generated source of the language: four blanks. */
	public static String getTabExpansion(String language) {
		return "    "; //$NON-NLS-1$
	}
}
