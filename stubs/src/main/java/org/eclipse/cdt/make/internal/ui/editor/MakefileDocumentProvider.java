// Stand-in for CDT make UI's makefile document provider (org.eclipse.cdt.make.internal.ui.editor), outside code:
// text file documents, parsed as GNU makefiles on request.
package org.eclipse.cdt.make.internal.ui.editor;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.internal.core.makefile.gnu.GNUMakefile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;

public class MakefileDocumentProvider extends TextFileDocumentProvider implements IMakefileDocumentProvider {

	public MakefileDocumentProvider() {
		super();
	}

	public IMakefile getWorkingCopy(Object element) {
		IDocument document = getDocument(element);
		if (document == null)
			return null;
		URI uri = element instanceof IFileEditorInput ? ((IFileEditorInput) element).getFile().getLocationURI()
				: element instanceof IURIEditorInput ? ((IURIEditorInput) element).getURI() : null;
		// Always parsed as a GNU makefile here; CDT chooses GNU or POSIX parsing by the make
		// preferences.
		GNUMakefile makefile = new GNUMakefile();
		try {
			makefile.parse(uri, new StringReader(document.get()));
		} catch (IOException e) {
			return null;
		}
		return makefile;
	}
}
