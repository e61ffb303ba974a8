package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.NotSelectedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.CacheRecordUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.PlatformUI;

/**
 * This class performs a cut using the operation history.
 */
public class CutActionOperation extends AbstractOperation {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-T07, Copyright Exampleco 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	// The text editor this operation is attached to
	private FormattedDataEditor editor;

	// The selection that is being cut
	private IStructuredSelection sel;

	// To handle deleting "new" typed records we need to remember the
	// "previous" status of each record to "undo"
	// The key is a record number string and the value is a String indicating
	// the previous status (new, chg, nc)
	private Map<String, String> prevRecordStatus;

	// Top and bottom rec used to re-load the model if, on a redo or undo,
	// the expected records are no longer in memory.
	private String topRec = "";
	private String bottomRec = "";

	private String clipDataEditorString = "";
	private String clipOtherEditorString = "";

	/**
	 * The selection is kept for the life of the operation. The records it names are only read when
	 * execute runs.
	 */
	public CutActionOperation(String label, IStructuredSelection sel, FormattedDataEditor editor, IUndoContext context) {
		super(label);
		this.sel = sel;
		addContext(context);
		this.editor = editor;
	}

	/**
	 * Returns false if any line in the selection held by this operation is a
	 * NotSelectedRecordsShadowLine, and true otherwise.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		for (Object line : sel.toList())
			if (line instanceof NotSelectedRecordsShadowLine)
				return false;
		return true;
	}

	public boolean canExecute() {
		if (sel.isEmpty())
			return false;

		return true;
	}

	/**
	 * True whenever the history holds any redo operation for this operation's first context,
	 * whichever operation that is.
	 */
	public boolean canRedo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport()
				.getOperationHistory();
		IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}

	public boolean canUndo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport()
				.getOperationHistory();
		IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}

	/***
	 * Performs the execution
	 */
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// execute records each cut record's previous status, puts the records on the clipboard and
		// marks them deleted. undo and redo later find the records again by record number.
		List<RecType> selectedRecords = CopyRecordsUtil.getSelectedRecords(sel);

		// If there's nothing to delete, just leave.
		if (selectedRecords == null || selectedRecords.isEmpty())
			return Status.CANCEL_STATUS;

		// The map is rebuilt on every execute. It must hold at least one entry for undo and redo,
		// which read its first and last sorted keys.
		prevRecordStatus = new HashMap<String, String>();

		List<RecType> loadedRecs = editor.getActiveModel().getRec();
		// The loaded range is captured before any record is marked deleted. adjustWindow reloads
		// from these bounds when undo or redo finds the cut records outside the model. This
		// requires a non-empty model.
		topRec = getRecNumberString(loadedRecs.get(0));
		bottomRec = getRecNumberString(loadedRecs.get(loadedRecs.size() - 1));

		// Both strings are built while the records still have their pre-cut flags. The true form
		// goes out as plain text and the false form as the record transfer.
		clipOtherEditorString = CopyRecordsUtil.convertRecordsToString(selectedRecords, true);
		clipDataEditorString = CopyRecordsUtil.convertRecordsToString(selectedRecords, false);
		setClipboardContents();

		for (RecType rec : selectedRecords) {
			String recNumber = getRecNumberString(rec);
			// "I" means new, "U" means changed, and "NC" means neither; undo maps these codes back
			// to flags. A record that is both new and changed is stored as "I".
			String prevStatus = "NC";
			if (rec.isNew()) {
				prevStatus = "I";
			} else if (rec.isChg()) {
				prevStatus = "U";
			}
			prevRecordStatus.put(recNumber, prevStatus);

			// delete the record
			rec.unsetChg();
			rec.unsetNew();
			rec.unsetOld();
			rec.setDel(true);
		}

		// If there were records to be deleted and the model is shorter than the
		// size of the window, append a similar number of records to refill the
		// window.
		if (prevRecordStatus.size() > 0 && editor.isShorterThanWindowSize()) {
			try {
				editor.appendRecordToActiveModel(prevRecordStatus.size());
			} catch (Exception e) {
				throw new ExecutionException(e.getMessage(), e);
			}
		}

		// move the editor selection to the before rec
		ISelection selection = editor.getSelection();
		// The editor only moves when more than one line is selected. Any element type other than
		// the four handled leaves first null, and no move happens.
		if (((IStructuredSelection) selection).size() > 1) {
			Object obj = ((IStructuredSelection) selection).getFirstElement();
			RecType first = null;
			if (obj instanceof DisplayLine) {
				first = ((DisplayLine) obj).getRecord();
			} else if (obj instanceof RecType) {
				first = (RecType) obj;
			} else if (obj instanceof HexRecordWrapper) {
				first = ((HexRecordWrapper) obj).getRecord();
			} else if (obj instanceof ShadowLine) {
				first = ((ShadowLine) obj).getRecord();
			}
			if (first != null) {
				editor.moveToRecord(first, false);
			}
		}

		return Status.OK_STATUS;
	}

	/**
	 * Add clipboard string to the system clipboard.
	 */
	private void setClipboardContents() {
		// The two arrays are paired by position: the first string goes with TextTransfer and the
		// second with the record transfer.
		CopyRecordsUtil.getClip().setContents(new Object[] { clipOtherEditorString, clipDataEditorString },
				new Transfer[] { TextTransfer.getInstance(), CopyRecordsUtil.getCharRecordTransfer() });
	}

	/**
	 * @see org.eclipse.core.commands.operations.AbstractOperation#getLabel()
	 */
	@Override
	public String getLabel() {
		return super.getLabel();
	}

	/***
	 * Performs the redo operation
	 */
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Redo puts the same cut contents back on the clipboard, so a paste after redo uses this
		// cut's data.
		setClipboardContents();

		// sort the records that were previously deleted
		List<String> recNames = new ArrayList<String>(prevRecordStatus.keySet());
		// The model walk below only advances to the next target on a match, so the names must be
		// in the same order as the model's records. Sorting also makes the first and last entries
		// the range bounds.
		if (recNames.size() > 1) {
			Collections.sort(recNames, CacheRecordUtils.getRecordNumberComparator());
		}

		// adjust the window if needed
		try {
			// This list is never empty, because execute stores at least one entry before it
			// returns OK.
			adjustWindow(recNames.get(0), recNames.get(recNames.size() - 1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		Iterator<String> recName = recNames.iterator();
		String target = recName.next();
		RecType prevRec = null;
		// prevRec stays at the last record seen before the first cut record. The editor moves
		// there after the redo.
		boolean isSetPrev = false;
		RecType rec;
		for (Iterator<RecType> iterator = editor.getActiveModel().getRec().iterator(); iterator.hasNext();) {
			rec = iterator.next();
			String recNo = getRecNumberString(rec);
			if (recNo.equals(target)) {
				isSetPrev = true;
				rec.setDel(true);
				if (recName.hasNext()) {
					target = recName.next();
				} else {
					break;
				}
			}
			if (!isSetPrev)
				prevRec = rec;
		}

		// The old selection still names the lines just deleted again, so it is cleared.
		editor.clearSelection();

		if (prevRec != null)
			editor.moveToRecord(prevRec, false);

		// If there were records to be deleted and the model is shorter than the
		// size of the window, append a similar number of records to refill the
		// window.
		if (prevRecordStatus.size() > 0 && editor.isShorterThanWindowSize()) {
			try {
				editor.appendRecordToActiveModel(prevRecordStatus.size());
			} catch (Exception e) {
				throw new ExecutionException(e.getMessage(), e);
			}
		}

		return Status.OK_STATUS;
	}

	/***
	 * Contexts are never removed from this operation.
	 */
	public void removeContext(IUndoContext context) {
	}

	/***
	 * Performs the undo operation
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

		// there should be records to undo
		List<String> recNames = new ArrayList<String>(prevRecordStatus.keySet());
		// Sorted for the same reasons as in redo: in-order matching against the model and
		// first/last range bounds.
		if (recNames.size() > 1) {
			Collections.sort(recNames, CacheRecordUtils.getRecordNumberComparator());
		}

		// adjust the window if needed
		try {
			adjustWindow(recNames.get(0), recNames.get(recNames.size() - 1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		Iterator<String> recName = recNames.iterator();
		String target = recName.next();
		RecType prevRec = null;
		boolean isSetPrev = false;
		RecType rec;
		for (Iterator<RecType> iterator = editor.getActiveModel().getRec().iterator(); iterator.hasNext();) {
			rec = iterator.next();
			String recNo = getRecNumberString(rec);
			if (!recNo.equals(target))
				continue;

			String type = prevRecordStatus.get(target);

			isSetPrev = true;
			rec.setDel(false);

			// Codes come from execute. Anything other than "I" or "U" restores the record as
			// updated rather than new or changed.
			if (type.equals("I")) {
				rec.setNew(true);
			} else if (type.equals("U")) {
				rec.setChg(true);
			} else {
				rec.setUpdated(true);
			}

			if (recName.hasNext()) {
				target = recName.next();
			} else {
				break;
			}
			if (!isSetPrev)
				prevRec = rec;
		}

		if (prevRec != null) {
			editor.moveToRecord(prevRec, false);
		}

		return Status.OK_STATUS;
	}

	/*
	 * Method to check if the current load should be changed. If a cut was the
	 * last operation before an undo or redo and the insertions are no longer in
	 * the model, this method will reloaded the data based on the topRec and
	 * bottomRec var.
	 */
	private void adjustWindow(String startRec, String endRec) throws Exception {
		// check if the new records are loaded
		List<RecType> displayedRecs = editor.getActiveModel().getRec();

		RecType rec = displayedRecs.get(0);
		RecType rec1 = displayedRecs.get(displayedRecs.size() - 1);

		String topRecNo = getRecNumberString(rec);
		String bottomRecNo = getRecNumberString(rec1);

		// Only the first cut record is compared with the model top and only the last with the
		// model bottom. The reload uses the bounds saved by execute, not the current ones.
		int removedToModelTop = CacheRecordUtils.getRecordNumberDirection(startRec, topRecNo);
		int removedToModelBottom = CacheRecordUtils.getRecordNumberDirection(endRec, bottomRecNo);

		// if the range is below the model (top of model > start OR bottom of
		// model < endrange), have to adjust the model
		if (removedToModelTop < 0 || removedToModelBottom > 0) {
			// reload the top and bottom record
			editor.loadRecords(topRec, bottomRec);
		}
	}

	private String getRecNumberString(RecType rec) {
		// A recno of 0 is not used as a key. The editor's number for the record is used instead.
		if (rec.getRecno() == 0) {
			return editor.getRecordNumber(rec);
		}
		return Integer.toString(rec.getRecno());
	}

}
