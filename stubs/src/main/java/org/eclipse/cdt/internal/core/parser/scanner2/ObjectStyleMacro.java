// Stand-in for CDT 3.x's object-style macro (org.eclipse.cdt.internal.core.parser.scanner2.ObjectStyleMacro):
// a #define without parameters, with the definition it was recorded from.
package org.eclipse.cdt.internal.core.parser.scanner2;

public class ObjectStyleMacro implements BaseScanner.IMacro {

	public final char[] name;
	public final char[] expansion;
	/** The definition in the preprocessor log, when there is one. */
	public IScannerPreprocessorLog.IMacroDefinition attachment;

	public ObjectStyleMacro(char[] name, char[] expansion) {
		this.name = name;
		this.expansion = expansion;
	}

	public char[] getName() {
		return name;
	}

	public char[] getSignature() {
		return name;
	}

	public char[] getExpansion() {
		return expansion;
	}
}
