package com.ibm.ftt.ui.actions.editoropener;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

import com.ibm.ftt.ui.resources.core.editor.IEditorOpener;

/**
 * The base of the editor openers contributed at com.ibm.ftt.ui.resources.core.editorOpener: what every opener
 * shares (going to a line of an opened resource, the editor already open on a local copy, the resources to open
 * without the property group check); opening, viewing and browsing are the subclass's.
 */
public abstract class AbstractEditorOpener implements IEditorOpener {

	/** The resources the user chose to open without a property group; kept while the resource lives. */
	private final Map<Object, Boolean> openWithoutPropertyGroupCheck = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());

	/** @return the local copy of the resource, fetched from its system */
	protected abstract IFile getIFile(Object resource) throws Exception;

	/** Opens the resource and selects the line (1-based), or the characters beginPos to endPos of it when given. */
	public IEditorPart gotoLine(Object resource, int lineNumber, int beginPos, int endPos) throws Exception {
		IEditorPart editor = open(resource);
		// An editor that is not a text editor, or a null editor from open, is returned as it is
		// with no line selected.
		ITextEditor text = editor == null ? null : editor.getAdapter(ITextEditor.class);
		if (text != null && lineNumber > 0) {
			IDocument document = text.getDocumentProvider().getDocument(text.getEditorInput());
			try {
				// Document lines count from 0, hence lineNumber - 1. A line past the end throws
				// BadLocationException, which is caught below.
				int offset = document.getLineOffset(lineNumber - 1);
				int length = document.getLineLength(lineNumber - 1);
				// A column range selects beginPos to endPos within the line: with the line at
				// offset 120, columns 4 to 9 select 5 characters from offset 124. An empty,
				// reversed or negative range selects the whole line, delimiter included.
				if (endPos > beginPos && beginPos >= 0) {
					offset += beginPos;
					length = endPos - beginPos;
				}
				text.selectAndReveal(offset, length);
			} catch (BadLocationException e) {
				// the line is past the end of the file: the editor stays where it opened
			}
		}
		return editor;
	}

	public boolean isOpenWithoutPropertyGroupCheck(Object resource) {
		// Only an explicit true counts. An unknown resource, one already collected from the weak
		// map, or null is still checked.
		return resource != null && Boolean.TRUE.equals(openWithoutPropertyGroupCheck.get(resource));
	}

	public void setOpenWithoutPropertyGroupCheck(Object resource, boolean openWithoutPropertyGroup) {
		// A null resource is ignored, so the check above always answers false for it.
		if (resource != null)
			openWithoutPropertyGroupCheck.put(resource, openWithoutPropertyGroup);
	}

	/** @return the reference of the editor of the active page that is open on the file, or null */
	protected IEditorReference findEditorReference(IFile file) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		// Off the UI thread there is no active workbench window, and nothing is found.
		if (page == null || file == null)
			return null;
		for (IEditorReference reference : page.getEditorReferences()) {
			try {
				// Getting the input can restore the editor and fail. Such an editor is skipped.
				IEditorInput input = reference.getEditorInput();
				if (input instanceof IFileEditorInput && file.equals(((IFileEditorInput) input).getFile()))
					return reference;
			} catch (PartInitException e) {
				// an editor that cannot be restored holds no file of ours
			}
		}
		return null;
	}
}
