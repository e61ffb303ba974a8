/*
 * Wraps the editor's replace-all for a character search as an undoable operation. execute calls
 * replaceCharAll and keeps the returned result. undo and redo hand that same result to
 * restoreReplacedChars, with false to put the original characters back and true to apply the
 * replacement again. A null result makes execute return CANCEL_STATUS and keeps canUndo and
 * canRedo false.
 */
package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.util.ReplaceCharResult;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PlatformUI;

public class ReplaceAllCharacterLineOperation extends AbstractOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T04, (C) Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private FormattedDataEditor editor;
	private SearchCharParams searchParams;
	private String replacement;
	private ReplaceCharResult replaceResult;
	
	
	public ReplaceAllCharacterLineOperation(String text, IUndoContext context, FormattedDataEditor editor, SearchCharParams searchParams, String replacement){
		super(text);
		this.addContext(context);
		this.editor = editor;
		this.searchParams = searchParams;
		this.replacement = replacement;
	}
	
	@Override
	public IStatus execute(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		
		// A null result is treated as nothing having been replaced, so there is nothing to keep
		// for undo.
		replaceResult = editor.replaceCharAll(searchParams, replacement);		
		if (replaceResult == null){
			return Status.CANCEL_STATUS;
		}

		return Status.OK_STATUS;
	}

	@Override
	public IStatus redo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// Passing true re-applies the replacements recorded in replaceResult.
		editor.restoreReplacedChars(replaceResult, true);
		return Status.OK_STATUS;
	}

	@Override
	public IStatus undo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// Passing false restores the characters recorded before the replacement.
		editor.restoreReplacedChars(replaceResult, false);
		return Status.OK_STATUS;
	}
	
	@Override
	public boolean canExecute() {
		// errors are handled in execute
		return true;
	}
	
	@Override
	public boolean canUndo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench()
				.getOperationSupport().getOperationHistory();
		// Both an undo entry in this context and a stored result are needed, so an execute that
		// returned null cannot be undone.
		IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);
		if (undoOp != null && replaceResult != null) {
			return true;
		}
		return false;
	}
	
	
	public boolean canRedo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench()
				.getOperationSupport().getOperationHistory();
		// As with undo, both a redo entry in this context and a stored result are needed.
		IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);
		if (undoOp != null && replaceResult != null) {
			return true;
		}
		return false;
	}
}
