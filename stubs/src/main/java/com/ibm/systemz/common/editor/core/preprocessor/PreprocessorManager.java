// Stand-in for the System z editors' preprocessor integration (com.ibm.systemz.common.editor.core.preprocessor.
// PreprocessorManager), outside code: no source preprocessor is configured here, so a source is parsed as it is and
// the lines of the parsed text are the lines of the source.
package com.ibm.systemz.common.editor.core.preprocessor;

import org.eclipse.core.resources.IFile;

public class PreprocessorManager {

	/** The text the language parsers read for the file's source: the source itself. */
	public String getPreprocessedText(IFile file, String source) {
		return source;
	}

	/** The line of the source that a line of the preprocessed text comes from. */
	public int toSourceLineNum(int line) {
		return line;
	}
}
