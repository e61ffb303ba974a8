package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * The editor's syntax check of its file by the checker of the given kind ("local" here): the file is
 * saved first, then checked, and the errors go to the Problems view.
 */
public class PBLocalSyntaxCheckFromEditorAction extends TextEditorAction {

	protected final ITextEditor fPassedEditor;
	/**
	 * The name the factory uses to pick the checker: "local", "remoteLocal" or "remote".
	 */
	private final String fCheckerKind;

	public PBLocalSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		this(bundle, prefix, editor, "local"); //$NON-NLS-1$
	}

	protected PBLocalSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, ITextEditor editor, String checkerKind) {
		super(bundle, prefix, editor);
		fPassedEditor = editor;
		fCheckerKind = checkerKind;
	}

	/** The file to check, or null when the check cannot run (the user has been told why). */
	protected IFile prepare() {
		// An editor that is not on a workspace file gives null without telling the user.
		if (!(fPassedEditor.getEditorInput() instanceof IFileEditorInput))
			return null;
		if (fPassedEditor.isDirty()) {
			// Saves with no progress monitor.
			fPassedEditor.doSave(null);
			// Still dirty means the save did not take. The user decides whether to check the file
			// as last saved; declining cancels.
			if (fPassedEditor.isDirty()
					&& !MessageDialog.openQuestion(fPassedEditor.getSite().getShell(),
							MvsLpexResources.Os390SolutionsEditor_ProblemWithSaveDialogTitle,
							MvsLpexResources.Os390SolutionsEditor_ProblemWithSaveDialogMessageText))
				return null;
		}
		return ((IFileEditorInput) fPassedEditor.getEditorInput()).getFile();
	}

	@Override
	public void run() {
		// prepare() has already told the user why, whenever it gives null.
		final IFile file = prepare();
		if (file == null)
			return;
		final ISyntaxCheck checker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker(fCheckerKind);
		// The check runs on the UI thread under a busy cursor, so the workbench blocks until it
		// finishes.
		BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
			public void run() {
				checker.performSyntaxCheck(file);
				// Errors are posted only after the check of the same file has finished.
				checker.postSyntaxErrorsToTaskList(file);
			}
		});
	}
}
