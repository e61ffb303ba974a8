// Stand-in for CDT make UI's makefile editor (org.eclipse.cdt.make.internal.ui.editor.MakefileEditor), outside code:
// a text editor on the makefile document provider whose outline shows the makefile's directives; selecting one
// selects its lines.
package org.eclipse.cdt.make.internal.ui.editor;

import org.eclipse.cdt.make.core.makefile.IDirective;
import org.eclipse.cdt.make.internal.ui.MakeUIPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public class MakefileEditor extends TextEditor implements ISelectionChangedListener {

	protected MakefileContentOutlinePage page;

	protected void initializeEditor() {
		super.initializeEditor();
		setDocumentProvider(MakeUIPlugin.getDefault().getMakefileDocumentProvider());
	}

	/** The text editor's pages and the makefile editor's and makefile settings pages. */
	protected String[] collectContextMenuPreferencePages() {
		String[] inherited = super.collectContextMenuPreferencePages();
		String[] ids = new String[inherited.length + 2];
		ids[0] = "org.eclipse.cdt.make.ui.preferences.MakeFileEditorPreferencePage"; //$NON-NLS-1$
		ids[1] = "org.eclipse.cdt.make.ui.preferences.MakefileSettingPreferencePage"; //$NON-NLS-1$
		System.arraycopy(inherited, 0, ids, 2, inherited.length);
		return ids;
	}

	public MakefileContentOutlinePage getOutlinePage() {
		if (page == null) {
			page = new MakefileContentOutlinePage(this);
			page.addSelectionChangedListener(this);
			page.setInput(getEditorInput());
		}
		return page;
	}

	public <T> T getAdapter(Class<T> adapter) {
		if (IContentOutlinePage.class.equals(adapter))
			return adapter.cast(getOutlinePage());
		return super.getAdapter(adapter);
	}

	protected void doSetInput(IEditorInput input) throws CoreException {
		super.doSetInput(input);
		if (page != null)
			page.setInput(input);
	}

	/** Selects the lines of the directive chosen in the outline. */
	public void selectionChanged(SelectionChangedEvent event) {
		Object element = event.getSelection() instanceof IStructuredSelection
				? ((IStructuredSelection) event.getSelection()).getFirstElement() : null;
		if (!(element instanceof IDirective))
			return;
		IDirective directive = (IDirective) element;
		IDocument document = getDocumentProvider().getDocument(getEditorInput());
		try {
			int start = document.getLineOffset(directive.getStartLine() - 1);
			int endLine = Math.min(directive.getEndLine(), document.getNumberOfLines()) - 1;
			int end = document.getLineOffset(endLine) + document.getLineLength(endLine);
			selectAndReveal(start, end - start);
		} catch (BadLocationException e) {
			// the directive is no longer in the document
		}
	}
}
