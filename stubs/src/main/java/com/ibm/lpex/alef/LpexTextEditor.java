// Stand-in for the LPEX text editor; not the LPEX product code. A platform text editor whose one
// LPEX view holds the text of its document, made when it is first asked for.
package com.ibm.lpex.alef;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.editors.text.TextEditor;

import com.ibm.lpex.core.LpexView;

public class LpexTextEditor extends TextEditor {

	private LpexView view;

	public LpexView getLpexView() {
		if (view == null) {
			IDocument document = getDocumentProvider() == null ? null : getDocumentProvider().getDocument(getEditorInput());
			view = new LpexView(document == null ? "" : document.get()); //$NON-NLS-1$
		}
		return view;
	}

	public LpexView getActiveLpexView() {
		return getLpexView();
	}

	public LpexView getFirstLpexView() {
		return getLpexView();
	}
}
