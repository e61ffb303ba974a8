package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;

/**
 * Copies the selected records to the clipboard, as text for other editors and as records for this
 * editor. Nothing in the model changes, so there is nothing to undo.
 */
public class CopyActionOperation extends AbstractOperation {

	private IStructuredSelection sel;

	public CopyActionOperation(String label, IStructuredSelection sel, IUndoContext context) {
		super(label);
		this.sel = sel;
		addContext(context);
	}

	public boolean canExecute() {
		// Without a non-empty selection the operation is never run. An empty or null selection
		// leaves the clipboard as it was.
		return sel != null && !sel.isEmpty();
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		List<RecType> selectedRecords = CopyRecordsUtil.getSelectedRecords(sel);
		// A selection that yields no records cancels rather than writing an empty clipboard.
		if (selectedRecords == null || selectedRecords.isEmpty())
			return Status.CANCEL_STATUS;
		String otherEditor = CopyRecordsUtil.convertRecordsToString(selectedRecords, true);
		String dataEditor = CopyRecordsUtil.convertRecordsToString(selectedRecords, false);
		// The data and transfer arrays pair by index: the first string is offered as plain text,
		// the second as records.
		CopyRecordsUtil.getClip().setContents(new Object[] { otherEditor, dataEditor },
				new Transfer[] { TextTransfer.getInstance(), CopyRecordsUtil.getCharRecordTransfer() });
		return Status.OK_STATUS;
	}

	public boolean canUndo() {
		return false;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Redo copies again from the same selection, so the clipboard gets the records as they are
		// now.
		return execute(monitor, info);
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Nothing was changed, so undo reports OK without doing anything.
		return Status.OK_STATUS;
	}
}
