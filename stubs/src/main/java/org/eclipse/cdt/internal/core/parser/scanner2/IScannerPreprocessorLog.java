// Stand-in for CDT 3.x's preprocessor log (org.eclipse.cdt.internal.core.parser.scanner2.IScannerPreprocessorLog):
// only its macro definition record, which a macro carries as its attachment.
package org.eclipse.cdt.internal.core.parser.scanner2;

public interface IScannerPreprocessorLog {

	public interface IMacroDefinition {
		char[] getName();

		char[] getExpansion();
	}
}
