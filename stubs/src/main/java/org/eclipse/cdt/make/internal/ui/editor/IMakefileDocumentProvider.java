// Stand-in for CDT make UI's makefile document provider type (org.eclipse.cdt.make.internal.ui.editor), outside
// code: a document provider that also parses its documents.
package org.eclipse.cdt.make.internal.ui.editor;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.ui.texteditor.IDocumentProvider;

public interface IMakefileDocumentProvider extends IDocumentProvider {

	/** The makefile the element's document holds, parsed now; null when the element has no document. */
	IMakefile getWorkingCopy(Object element);
}
