package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.NotSelectedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.CacheRecordUtils;

import java.util.ArrayList;
import java.util.Iterator;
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
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.ui.PlatformUI;

/**
 * Undoable paste of clipboard records into the active model; undo and redo find the pasted records
 * again by the record numbers assigned during execute.
 */
public class PasteActionOperation extends AbstractOperation {

	public final static String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private FormattedDataEditor editor;
	private IStructuredSelection sel;
	public Object[] value;
	private EditType model;
	private List<String> pastedRecNumbers;
	private String topRec = "";
	private String bottomRec = "";
	private boolean hexCopy;


	public PasteActionOperation(String label,
			IStructuredSelection sel, FormattedDataEditor editor, IUndoContext context) {
		super(label);
		this.sel = sel;
		this.editor = editor;
		this.model = editor.getActiveModel();
		addContext(context);
	}

	/**
	 * Returns false when any selected line is a NotSelectedRecordsShadowLine; execute calls it but
	 * ignores the result.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		for (Object line : sel.toList()) {
			if (line instanceof NotSelectedRecordsShadowLine) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Enabled only with a non-empty selection and clipboard content: record-transfer text that
	 * passes the hex pattern, or otherwise any plain text.
	 */
	public boolean canExecute() 
	{
		if (sel.isEmpty()){
			return false;
		}
		Clipboard clip = CopyRecordsUtil.getClip();
		Object text = clip.getContents(CopyRecordsUtil.getCharRecordTransfer());		
		if(text instanceof String){
			// hex record copies must consist of lines of hex digit pairs
			return ((String)text).matches ("((?:^|\r\n)([a-fA-F0-9]{2})*)*");
		}
		else{
			text = clip.getContents(TextTransfer.getInstance());
			return text instanceof String;
		}
	}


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

	public IStatus execute(IProgressMonitor monitor, IAdaptable info)
	throws ExecutionException {

		IStatus status = Status.OK_STATUS;
		
		updateSelection(sel);

		
		// track starting and ending record number in case we have to move the data reference point
		List<RecType> recordsInModel = editor.getActiveModel().getRec();
		// An empty model has no records to track, so topRec and bottomRec keep their defaults.
		if (!recordsInModel.isEmpty()) {
			topRec = getRecNumberString(recordsInModel.get(0));
			bottomRec = getRecNumberString(recordsInModel.get(recordsInModel.size()-1));
		}

		// Get the list of records to paste from the system clipboard:
		Clipboard clip = CopyRecordsUtil.getClip();

		String toPaste = null;
		
		Object text = clip.getContents(CopyRecordsUtil.getCharRecordTransfer());
		if(text instanceof String){
			toPaste = (String)text;
			hexCopy =true;
		}
		else{
			// This cast fails on non-string content, so execute relies on canExecute having found
			// a String under one of the two transfers.
			toPaste = (String)clip.getContents(TextTransfer.getInstance());
			hexCopy =false;
		}
				
		EditSessionProperties prop = editor.getSessionProperties();
		List<RecType> toPasteRecords = CopyRecordsUtil.restoreCopyBuffer(toPaste,prop.getMaxRECL(),prop.isFixedLen(),hexCopy);

		// Determine where to paste the records within the model:
		RecType dLine = null;

		if (!sel.isEmpty()) {
			for (Iterator it = sel.iterator(); it.hasNext();) {
				Object obj = it.next();

				// Shadow lines are skipped, so the paste goes after the first real display line in
				// the selection; the inner RecType and HexRecordWrapper branches are never reached
				// because of this outer test.
				if (!(obj instanceof ShadowLine) && obj instanceof DisplayLine) {
					if (obj instanceof DisplayLine) {
						dLine = ((DisplayLine) obj).getRecord();
					} else if (obj instanceof RecType) {
						dLine = (RecType) obj;
					} else if(obj instanceof HexRecordWrapper){						
						dLine = ((HexRecordWrapper)obj).getRecord();
					}
					if (dLine != null) {
						break;
					}
				}
			}
		}

		RecType prevRec = null;
		int insertIndex = 0;
		// With an anchor record, paste right after it; without one, paste before the last record
		// so that it stays last.
		if (dLine != null) {
			prevRec = dLine;
			insertIndex = model.getRec().indexOf(prevRec)+1;	
		} else {
			// insert into the beginning of shadow area 
			// keep last line (maybeEOF) as the last line			
			insertIndex = model.getRec().size()-1;
			// An empty model gives size()-1 == -1, so clamp to 0.
			if (insertIndex <0){
				insertIndex = 0;
			}
		}

		// for each record, request a new record number:		
		pastedRecNumbers = new ArrayList<String>(toPasteRecords.size());
		// Record numbers are chained: each new number is requested relative to the previous pasted
		// record, starting from the anchor (or null), so they run in paste order.
		for (RecType rec : toPasteRecords) {
			String internalRecNumber = editor.getNewRecordNumber(prevRec, rec, false);
			pastedRecNumbers.add(internalRecNumber);
			prevRec = rec;
			rec.setNew(true);
		}

		// drop the records in their new locations:
		editor.getActiveModel().getRec().addAll(insertIndex, toPasteRecords);
		// scroll to the last pasted record:
		editor.moveToRecord(toPasteRecords.get(toPasteRecords.size()-1), false);

		return status;
	}

	

	@Override
	public String getLabel() {
		return super.getLabel();
	}


	/**
	 * Redo assumes pastedRecNumbers is in model order, since it walks the model once and moves to
	 * the next target only after a match.
	 */
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {

		IStatus status = Status.OK_STATUS;
		
		try {
			// Reload first so that the whole pasted range is in the model before searching it.
			adjustWindow(pastedRecNumbers.get(0), pastedRecNumbers.get(pastedRecNumbers.size()-1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		Iterator<String> recName = pastedRecNumbers.iterator();
		// next() throws when nothing was pasted; execute always fills the list with one entry per
		// pasted record.
		String target = recName.next();

		RecType lastRec = null;
		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNo = getRecNumberString(rec);
			// if this is one of the records pasted by this operation, restore it as a new record.
			if (recNo.equals(target)) {
				rec.setDel(false);
				rec.setNew(true);
				lastRec = rec;
				if (recName.hasNext()) {
					target = recName.next();
				}
				else {
					break;
				}
			}
		}
		if (lastRec != null) {
			editor.moveToRecord(lastRec, false);
		}

		return status;
	}

	public void removeContext(IUndoContext context) {
	}

	/**
	 * Marks pasted records deleted instead of removing them, so redo can undelete the same
	 * objects.
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info)
	throws ExecutionException {
		IStatus status = Status.OK_STATUS;
		
		try {
			adjustWindow(pastedRecNumbers.get(0), pastedRecNumbers.get(pastedRecNumbers.size()-1));
		} catch (Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}

		Iterator<String> recName = pastedRecNumbers.iterator();
		String target = recName.next();

		RecType prevRec = null; // record just before the first pasted record
		boolean isSetPrev = false;
		for (RecType rec : editor.getActiveModel().getRec()) {
			String recNo = getRecNumberString(rec);
			if (recNo.equals(target)) {
				isSetPrev = true;
				rec.setDel(true);
				rec.setNew(false);
				if (recName.hasNext()) {
					target = recName.next();
				}
				else {
					break;
				}
			}

			// prevRec stops at the record just before the first match, which is the scroll target.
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

		// A negative top direction or positive bottom direction means the range extends past the
		// displayed records.
		int newToModelTop = CacheRecordUtils.getRecordNumberDirection(startRec, topRecNo);
		int newToModelBottom = CacheRecordUtils.getRecordNumberDirection(endRec, bottomRecNo);

		if ((newToModelTop < 0) || (newToModelBottom > 0)) {
			// some records fall outside the displayed records. Reload from the original top,
			// extending the bottom to endRec when it lies beyond the original bottom.
			
			String jumpBottom = bottomRec;
			// Records pasted past the original bottom would otherwise be missing after the reload.
			int newToJumpBottom = CacheRecordUtils.getRecordNumberDirection(endRec, jumpBottom);
			if (newToJumpBottom > 0) {
				jumpBottom = endRec;
			}

			editor.loadRecords(topRec, jumpBottom);
		}
	}


	/**
	 * A recno of 0 means the record has no stored number, so the editor supplies the one it
	 * assigned.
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
