package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;

/**
 * Opening a line of the MVS search results: once the data set or member is open in its editor, the editor goes to the
 * line.
 */
public class MvsSystemRemoteFileSearchOpenWithMenu {

	/**
	 * Selects and reveals the result's line in the active editor, the one the file was just opened in.
	 */
	public static void handleGotoLine(ISearchResultsFile file, IRemoteSearchResult searchResult) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window, page or editor, nothing is selected.
		IEditorPart editor = window == null || window.getActivePage() == null ? null : window.getActivePage().getActiveEditor();
		// Adapting also reaches a text editor wrapped inside another editor part.
		ITextEditor textEditor = editor == null ? null : Adapters.adapt(editor, ITextEditor.class);
		if (textEditor == null || textEditor.getDocumentProvider() == null)
			return;
		IDocument document = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
		try {
			IRegion line = document.getLineInformation(searchResult.getLine() - 1);
			textEditor.selectAndReveal(line.getOffset(), line.getLength());
		} catch (BadLocationException e) {
			LogUtil.log(IStatus.WARNING, "MvsSystemRemoteFileSearchOpenWithMenu#handleGotoLine: no line " + searchResult.getLine() //$NON-NLS-1$
					+ " in " + file.getName(), "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
