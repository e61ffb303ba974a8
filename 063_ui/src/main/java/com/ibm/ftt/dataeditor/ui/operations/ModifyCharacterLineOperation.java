package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.CacheRecordUtils;

import java.util.List;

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

/**
 * Character editor operation to replace a line.
 */
public class ModifyCharacterLineOperation extends AbstractOperation {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-T04, (C) Copyright Exampleco 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	// The text editor this operation is attached to
	private FormattedDataEditor editor;

	// The selection to modify
	private RecType record;

	// New and Old value
	private String newVal; 
	private String oldVal;

	// Top and bottom rec for model at the time of this operation.
	// If a redo operation is done and the expected records are no longer in memory,
	// the model will be re-loaded using these values.
	private String topRec = "";
	private String bottomRec = "";
	private String internalRecordNumber = "";
	
	// whether the values are the hex form of the record
	private boolean isHexLine;
	private boolean isFixedLength;

	// keep track of original record status
	private boolean previousStatus = false;
	
	/**
	 * Contstructor for the operation.
	 */
	public ModifyCharacterLineOperation(String text, IUndoContext context, FormattedDataEditor editor, RecType record,
			String newValue, boolean hexLine) {
		super(text);
		addContext(context);
		this.editor = editor;
		this.newVal = newValue;
		this.record = record;
		this.isHexLine = hexLine;
		this.isFixedLength = editor.getSessionProperties().isFixedLen();

		// The old value is taken at construction, before execute modifies the record. It is in hex
		// or character form to match the kind of line.
		previousStatus = record.isChg();

		if (hexLine) {
			oldVal = record.getHex();
		} else {
			oldVal = record.getRecordDataAsString();
		}
	}

	/**
	 * Perform the modification.
	 */
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Store the current model top and bottom final variables
		// so if the undo / redo can't use the cache, it can perform a new reload
		List<RecType> displayedRecs = editor.getActiveModel().getRec();
		topRec = getRecNumberString(displayedRecs.get(0));
		bottomRec = getRecNumberString(displayedRecs.get(displayedRecs.size() - 1));
		// The record is found again by this number in redo and undo, because the record reference
		// is dropped after execute.
		internalRecordNumber = getRecNumberString(record);

		// With visual bidi, a new value of exactly the maximum record length that is a prefix or
		// suffix of the old value is treated as no change.
		if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual() && (oldVal.endsWith(newVal) || oldVal.startsWith(newVal)) && newVal.length() == editor.getSessionProperties().getMaxRECL()) {
			newVal = oldVal;
		}

		// A null or identical value leaves the record untouched and does not set its changed flag.
		if (oldVal == null || newVal == null || oldVal.equals(newVal)) {
			// NO NEED FOR OPERATION TO HANDLE
		} else {
			setDisplayedValue(record, newVal);
			record.setChg(true);
		}
		// After execute only internalRecordNumber identifies the record. Redo and undo search the
		// model for it, since the model may have been reloaded.
		record = null;

		return Status.OK_STATUS;
	}

	/**
	 * Perform redo.
	 */
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			adjustWindow();
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		// The record to edit may not be part of the display,
		// so search in the model for a record number that matches
		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNum = editor.getRecordNumber(rec);
			// If no loaded record matches after adjustWindow, redo returns OK without changing
			// anything.
			if (recNum != null && recNum.equals(internalRecordNumber)) {
				// mark the record as changed
				rec.setChg(true);

				// set the record to the new value
				setDisplayedValue(rec, newVal);

				// move the record to the row
				editor.moveToRecord(rec, false);
				break;
			}
		}

		return Status.OK_STATUS;
	}

	/**
	 * Perform undo.
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		DETrace.trace(this,DETrace.LEVEL_FINEST,"ENTRY.");
		
		try {
			adjustWindow();
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		// find the record and restore the old value
		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNum = editor.getRecordNumber(rec);
			if (recNum == null)
				continue;
			if (recNum.equals(internalRecordNumber)) {
				// If the record was not changed before the edit, it ends up not changed but
				// flagged as updated.
				rec.setChg(previousStatus);
				setDisplayedValue(rec, oldVal);
				if (previousStatus == false) {
					rec.setUpdated(true);
				}

				// move to record
				editor.moveToRecord(rec, false);
				break;
			}
		}
		
		DETrace.trace(this,DETrace.LEVEL_FINEST,"EXIT.");
		
		return Status.OK_STATUS;
	}

	@Override
	public boolean canExecute() {
		// Always true; execute itself treats a null or unchanged value as a no-op.
		return true;
	}

	@Override
	public boolean canUndo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport()
				.getOperationHistory();
		IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}

	@Override
	public boolean canRedo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport()
				.getOperationHistory();
		IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}

	private String getRecNumberString(RecType rec) {
		if (rec.getRecno() == 0) {
			return editor.getRecordNumber(rec);
		}
		return Integer.toString(rec.getRecno());
	}

	/*
	 * Method to check if the current load should be changed. If the modified
	 * record is no longer in the model before an undo or redo, this method
	 * will reload the data based on the topRec and bottomRec var.
	 */
	private void adjustWindow() throws Exception {
		// check if the modified record is loaded
		List<RecType> displayedRecs = editor.getActiveModel().getRec();

		RecType rec = displayedRecs.get(0);
		RecType rec1 = displayedRecs.get(displayedRecs.size() - 1);

		String topRecNo = getRecNumberString(rec);
		String bottomRecNo = getRecNumberString(rec1);

		int newToModelTop = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, topRecNo);
		int newToModelBottom = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, bottomRecNo);

		// if the record is outside the model (before its top or after its
		// bottom), have to adjust the model
		if (newToModelTop < 0 || newToModelBottom > 0) {
			// reload the top and bottom record
			editor.loadRecords(topRec, bottomRec);
		}
	}

	private void setDisplayedValue(RecType rec, String setValue) {
		// An empty value or a hex line is written as hex. Otherwise the value is written as
		// characters.
		if (!setValue.equals("") && !isHexLine){
			// For variable-length data, hex is cut to two hex digits per character, so a shorter
			// value shortens the record. For example, 5 characters against 16 hex digits cuts the
			// hex to 10. Fixed-length records keep their hex length.
			if (!isFixedLength){
				String hexStr = rec.getHex();
				int valueLength = setValue.length()*2;
				if (hexStr.length() > valueLength){
					rec.setHex(hexStr.substring(0, valueLength));
				}
			}
			rec.setRecordAsString(setValue);
		} else {
			rec.setHex(setValue);
		}
	}
}
