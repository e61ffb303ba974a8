/*
 * Removes the selected records from the formatted data editor as an undoable operation. execute
 * asks the user to confirm in a RemoveRecordDialog. On confirmation it records the first and last
 * record numbers of the loaded window in topRec and bottomRec, and records each removed record's
 * number with the status the dialog reports. undo and redo read that state and must only run after
 * a confirmed execute. Each of them sorts the saved numbers, reloads the saved window if those
 * records are no longer loaded, and walks the model in order to change the deletion and status
 * flags of the matching records.
 */
package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.NotSelectedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.dialogs.RemoveRecordDialog;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class RemoveRowOperation extends AbstractOperation {

	private Shell shell;

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IStructuredSelection sel;
	private IUndoContext undoContext;
	private IStructuredSelection originalSelection;
	private FormattedDataEditor editor;
	/**
	 * Maps each removed record's number string to the status code the dialog reported for it. undo
	 * turns "I" back into a new record, "U" into a changed record, and any other code into an
	 * updated record.
	 */
	private Map<String,String> prevRecordStatus;
	/**
	 * Number strings of the first and last loaded records, taken at confirmation time;
	 * adjustWindow reloads exactly this range.
	 */
	private String topRec = "";
	private String bottomRec = "";


	public RemoveRowOperation(String text,IStructuredSelection sel, FormattedDataEditor editor, IUndoContext undoContext) {
		super(text);

		this.sel = sel;
		this.originalSelection = sel;
		this.editor = editor;
		addContext(undoContext);
	}

	/**
	 * Returns false if any element of the selection held since construction is a
	 * NotSelectedRecordsShadowLine.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		for (Object line : sel.toList()) {
			if (line instanceof NotSelectedRecordsShadowLine) {
				return false;
			}
		}
		return true;
	}

	public boolean canExecute() 
	{
		if (sel.isEmpty()){
			return false;
		}
		return true;
	}



	/**
	 * True whenever the history holds any redo operation for the first context, whether or not it
	 * is this one.
	 */
	public boolean canRedo() {

		IOperationHistory opHistory = PlatformUI.getWorkbench()
		.getOperationSupport().getOperationHistory();
		IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);
		if (undoOp != null) {
			return true;
		}

		return false;
	}

	public boolean canUndo() {		
		IOperationHistory opHistory = PlatformUI.getWorkbench()
		.getOperationSupport().getOperationHistory();
		IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);
		if (undoOp != null) {
			return true;
		}
		
		return false;
	}



	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

		IStatus status = Status.OK_STATUS;

		RemoveRecordDialog dialog = new RemoveRecordDialog(shell, sel);

		// 0: the dialog was confirmed
		if (dialog.open() == 0) {

			// Assumes the model holds at least one record, since get(0) throws on an empty list.
			List<RecType> recordsInModel = editor.getActiveModel().getRec();
			topRec = getRecNumberString(recordsInModel.get(0));
			bottomRec = getRecNumberString(recordsInModel.get(recordsInModel.size()-1));

			// Keys are record-number strings rather than RecType objects, because undo and redo
			// find the records by comparing these strings with getRecNumberString of each record
			// in the model.
			this.prevRecordStatus = new HashMap<String, String>();
			for (RecType rec : dialog.getRemoveRecordStatus().keySet()) {
				String recNumber = getRecNumberString(rec);
				this.prevRecordStatus.put(recNumber, dialog.getRemoveRecordStatus().get(rec));
			}

			// When records were removed and the editor shows fewer records than its window holds,
			// as many records as were removed are appended to refill the view.
			if ((prevRecordStatus.size()>0) && (editor.isShorterThanWindowSize())) {
				try {
					this.editor.appendRecordToActiveModel(this.prevRecordStatus.size());
				} catch (Exception e) {
					throw new ExecutionException(e.getMessage(), e);
				}
			}
			ISelection selection = editor.getSelection();

			// An empty selection scrolls to the last loaded record, and a selection of two or more
			// scrolls to its first element. A single-element selection leaves the view where it
			// is.
			if (selection.isEmpty()) {
				List<RecType> records = editor.getActiveModel().getRec();
				if (!records.isEmpty()) {
					editor.moveToRecord(records.get(records.size()-1));
				}
			}
			else if (((IStructuredSelection)selection).size() > 1) {
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				RecType first = null;

				if (obj instanceof DisplayLine) {
					first = ((DisplayLine) obj).getRecord();
				} else if (obj instanceof RecType) {
					first = (RecType) obj;
				} else if(obj instanceof HexRecordWrapper){						
					first = ((HexRecordWrapper)obj).getRecord();
				}  else if(obj instanceof ShadowLine) {
					first = ((ShadowLine) obj).getRecord();
				}
				if (first != null) {
					editor.moveToRecord(first, false);
				}
			}
		} else {
			status = Status.CANCEL_STATUS;
		}

		return status;
	}



	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

		IStatus status = Status.OK_STATUS;

		// Sorting is required because the loop below walks the model once and moves to the next
		// target only on a match. HashMap key order is arbitrary: with targets "5" then "3" over
		// records 3, 4, 5, record 3 is passed before 5 matches, so 3 would never be marked.
		List<String> recNames = new ArrayList<String>(prevRecordStatus.keySet());
		if (recNames.size() > 1) {
			Collections.sort(recNames, CacheRecordUtils.getRecordNumberComparator());
		}
		try {
			adjustWindow(recNames.get(0), recNames.get(recNames.size()-1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		Iterator<String> recName = recNames.iterator();
		String target = recName.next();

		// prevRec keeps the last record seen before the first match. If the first model record is
		// itself removed, prevRec stays null and no scroll happens.
		RecType prevRec = null; // record just before the first removed record
		boolean isSetPrev = false;
		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNo = getRecNumberString(rec);

			// if this is one of the records removed by this operation, mark it deleted again.
			if (recNo.equals(target)) {
				isSetPrev = true;
				rec.setDel(true);
				if (recName.hasNext()) {
					target = recName.next();
				}
				else {
					// All targets have been found, so the rest of the model is not scanned.
					break;
				}
			}

			if(!isSetPrev) {
				prevRec = rec;
			}	
		}

		if (prevRec != null) {
			// scroll once to the place before beginning of deleted records:
			editor.moveToRecord(prevRec, false);
		}

		// Re-marking the records as deleted shortens the view again, so the same refill as in
		// execute is repeated.
		if ((prevRecordStatus.size()>0) && (editor.isShorterThanWindowSize())) {
			try {
				this.editor.appendRecordToActiveModel(this.prevRecordStatus.size());
			} catch (Exception e) {
				throw new ExecutionException(e.getMessage(), e);
			}
		}


		return status;
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

		IStatus status = Status.OK_STATUS;

		// first undelete records in the model
		List<String> recNames = new ArrayList<String>(prevRecordStatus.keySet());
		if (recNames.size() > 1) {
			Collections.sort(recNames, CacheRecordUtils.getRecordNumberComparator());
		}

		try {
			adjustWindow(recNames.get(0), recNames.get(recNames.size()-1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}


		Iterator<String> recName = recNames.iterator();
		String target = recName.next();

		RecType prevRec = null; // record just before the first removed record
		boolean isSetPrev = false;

		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNo = getRecNumberString(rec);
			if (recNo.equals(target)) {
				isSetPrev = true;
				String type = prevRecordStatus.get(target);			
						
				rec.setDel(false);
				
			    // Restores the flag that matches the record's status before removal.
			    if (type.equals("I")) {
					rec.setNew(true);
				}
			    else if (type.equals("U")) {
			    	rec.setChg(true);
				}
				else {
					rec.setUpdated(true);
				}
			    
				if (recName.hasNext()) {
					target = recName.next();
				}
				else {
					break;
				}
			}

			if(!isSetPrev) {
				prevRec = rec;
			}
		}
		if (prevRec != null) {
			// scroll once to the place before beginning of deleted records:
			editor.moveToRecord(prevRec, false);
		}

		return status;
	}


	/*
	 * Reloads the records when the given record range is not inside the displayed records.
	 */
	private void adjustWindow(String startRec, String endRec)
	throws Exception {
		List<RecType> displayedRecs = editor.getActiveModel().getRec();
		RecType displayedTop = displayedRecs.get(0);
		RecType displayedBottom = displayedRecs.get(displayedRecs.size()-1); // partial record -- might be end of file.
		String topRecNo = getRecNumberString(displayedTop);
		String bottomRecNo = getRecNumberString(displayedBottom);

		// A negative direction for the start, or a positive one for the end, is treated as the
		// range reaching outside the loaded records.
		int newToModelTop = CacheRecordUtils.getRecordNumberDirection(startRec, topRecNo);
		int newToModelBottom = CacheRecordUtils.getRecordNumberDirection(endRec, bottomRecNo);

		if ((newToModelTop < 0) || (newToModelBottom > 0)) {
			// Reloads the window saved in execute, not the current one, so that the removed
			// records are back in the model.
			editor.loadRecords(topRec, bottomRec);
		}
	}

	/**
	 * A record with recno 0 gets its number string from the editor. Any other record uses its
	 * decimal recno, for example 42 gives "42".
	 */
	private String getRecNumberString(RecType rec) {
		if(rec.getRecno()==0){
			return editor.getRecordNumber(rec);
		}
		else{
			return Integer.toString(rec.getRecno());
		}
	}   
}
