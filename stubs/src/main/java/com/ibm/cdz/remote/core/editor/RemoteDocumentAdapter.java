// Stand-in for the remote C/C++ editor's document adapter (com.ibm.cdz.remote.core.editor.RemoteDocumentAdapter),
// outside code: the buffer of a remote file open in the editor, over its document.
package com.ibm.cdz.remote.core.editor;

import org.eclipse.jface.text.IDocument;

public class RemoteDocumentAdapter {

	private final IDocument document;

	public RemoteDocumentAdapter(IDocument document) {
		this.document = document;
	}

	public IDocument getDocument() {
		return document;
	}
}
