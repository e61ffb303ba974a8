package com.ibm.ftt.lpex.systemz.actions;

import com.ibm.ftt.lpex.systemz.SystemzLpexResources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.OpenWithMenu;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

@SuppressWarnings("restriction")
public class LpexCustomOpenWithMenu extends OpenWithMenu {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 20013 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	

	/**
	 * List of known LPEX editors.
	 */
	public static final String[] LPEX_EDITORS = new String[] 
	{
		"com.ibm.lpex.BasicLpexEditor",
		"com.ibm.etools.systems.editor",
		"com.ibm.ftt.lpex.systemz.SystemzLpex"
	};
	
	
	private ITextEditor editor;
	IWorkbenchPage page;
	
	@SuppressWarnings("deprecation")
	public LpexCustomOpenWithMenu(IWorkbenchPage page, IAdaptable file, ITextEditor editor) {
		super(page, file);

		this.editor = editor;
		this.page = page;
	}

	@SuppressWarnings("deprecation")
	protected void openEditor(IEditorDescriptor editorDescriptor,
			boolean openUsingDescriptor) { 

		// find if editor is LPEX-like: an LPEX-like editor is one of the known LPEX IDs or the editor is an LPEX editor.
		String lpexEditorId = null;
		for (String id: LPEX_EDITORS) {
			// A match on either side counts: switching to an LPEX editor or switching away from
			// one. The id that matches first decides which label appears in the prompt.
			if (editorDescriptor.getId().equals(id) || editor.getSite().getId().equals(id)) {
				lpexEditorId = id;
				break;
			} 
		}
		
		// we are switching to or from an LPEX editor and if the editor is dirty, prompt to save
		if (lpexEditorId != null && editor.isDirty()) {
			IEditorRegistry registry = page.getWorkbenchWindow().getWorkbench().getEditorRegistry();			
			// The label shown is the LPEX editor's label, which is not necessarily the label of
			// the editor being opened.
			IEditorDescriptor lpexEditor = registry.findEditor(lpexEditorId);
			
			MessageDialog dlg = new MessageDialog(page.getActivePart().getSite().getShell(),
					SystemzLpexResources.OPEN_WITH_CONFIRMATION_TITLE,
					/* no image */ null,
					NLS.bind(SystemzLpexResources.OPEN_WITH_CONFIRMATION, 
							new String[] {lpexEditor.getLabel(), editor.getEditorInput().getName() }),
					MessageDialog.QUESTION_WITH_CANCEL, 
					new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL  }, 
					0);

			// Button indexes follow the label array: 0 is Yes, 1 is No, 2 is Cancel. A dialog
			// closed without a button returns none of these indexes, and the code then treats it
			// as Cancel.
			switch (dlg.open()) {
				case 0: // YES
					IAction action = editor.getAction(ITextEditorActionConstants.SAVE);
					action.run();
					break;
				case 1: // NO
					// do nothing;
					break;
				case 2: // CANCEL
				default:
					// cancel completely
					return;
			}
			
		}

		// The selection is captured before closing, because the editor can no longer supply it
		// once it is closed.
		ISelection selection = editor.getSelectionProvider().getSelection();
		
		// close editor then open a new one
		page.closeEditor(editor, false);
		super.openEditor(editorDescriptor, openUsingDescriptor);

		// reconcile selection
		if (selection instanceof ITextSelection) {
			// This local variable shadows the field and refers to the newly opened editor.
			IEditorPart editor = page.getActiveEditor();
			if (editor instanceof ITextEditor) {
				((ITextEditor)editor).selectAndReveal(((ITextSelection)selection).getOffset(), ((ITextSelection)selection).getLength());
			}
		}
	}

	
}
