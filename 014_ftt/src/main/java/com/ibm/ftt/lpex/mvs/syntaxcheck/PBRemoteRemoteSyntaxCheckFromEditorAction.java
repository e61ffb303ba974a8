package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The editor's remote syntax check: the file is saved, then the member (or logical resource) it was
 * opened from is checked on its host by a job whose errors go to the Problems view.
 */
public class PBRemoteRemoteSyntaxCheckFromEditorAction extends PBLocalSyntaxCheckFromEditorAction {

	public PBRemoteRemoteSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor, "remote"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		// prepare() saves the file first, or asks the user when the save fails.
		IFile file = prepare();
		if (file == null)
			return;
		Object editObject = new PBSystemIFileProperties(file).getRemoteEditObject();
		// Any edit object is accepted here, unlike the local check with remote dependencies, which
		// needs an ILogicalResource.
		if (editObject == null) {
			MessageDialog.openInformation(fPassedEditor.getSite().getShell(),
					MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailable,
					MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailableMessage);
			return;
		}
		// Runs as a background job titled with the action's text, so the editor stays usable.
		new RemoteSyntaxCheckFromEditorJob(getText(), editObject).schedule();
	}
}
