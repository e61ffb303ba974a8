// Stand-in for the System z editors' preprocessor integration helpers (com.ibm.systemz.common.editor.parse.
// PreprocessorIntegrationUtils), outside code: whether a token lies in text a source preprocessor replaced. No
// preprocessor runs here (see PreprocessorManager), so none does.
package com.ibm.systemz.common.editor.parse;

import lpg.runtime.IToken;

public class PreprocessorIntegrationUtils {

	public static boolean isTokenLocatedInPreprocessorStream(IToken token) {
		return false;
	}
}
