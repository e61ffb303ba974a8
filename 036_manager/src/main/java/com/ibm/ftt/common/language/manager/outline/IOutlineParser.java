package com.ibm.ftt.common.language.manager.outline;

import org.eclipse.core.resources.IFile;

/**
 * A language's outline parser: the top-level elements of a source, each with its nested elements.
 */
public interface IOutlineParser {

	/**
	 * @param file the file of the source, or null
	 * @param fileContent the source text
	 * @return the top-level elements of the outline (possibly empty), or null when the source gives none
	 */
	MarkElement[] parse(IFile file, String fileContent);
}
