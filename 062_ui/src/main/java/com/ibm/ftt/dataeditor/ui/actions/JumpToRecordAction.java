/*
 * Scrolls the formatted data editor to a record named by a text position: a record number, "TOP",
 * "BOT", or a new-record number containing the layer marker. run parses the position and decides
 * whether the records now loaded already cover the target. When they do not, it reloads a window
 * of records. It then searches the loaded model for the target record and moves the editor to it.
 * Nothing moves when no loaded record matches.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.ui.RSEUIPlugin;

public class JumpToRecordAction extends Action {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
    "Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	
	/**
	 * Shares the value -1 with READ_RECORD_BOTTOM, so text that neither parses as a number nor
	 * equals a keyword follows the bottom branches later on.
	 */
	private final static int INITIAL_READ_RECORD = -1;
	private final static int READ_RECORD_TOP = 0;
	private final static int READ_RECORD_BOTTOM = -1;
	
	private final static String RECORD_POS_TOP = "TOP";
	private final static String RECORD_POS_BOTTOM = "BOT";
	
	private final static String NEWRECORD_LAYER_MARKER = ".";
	
	private FormattedDataEditor editor;
	private String jumpPos = null;
	
	public JumpToRecordAction(String text, int style, FormattedDataEditor editor, String jumpToPos) {
		super(text, style);
		this.jumpPos = jumpToPos;
		this.editor = editor;
	}
	
	public void run() {		
		if (editor == null) return;
		if (jumpPos == null || jumpPos.equals("")) return;
		
		int startRecNum = INITIAL_READ_RECORD;
		boolean needToJump = false;
		int windowSize = ClientUtilities.getWindowSize();
		int bottomOfData = editor.getTotalDataRecordCount();
		boolean isNewRecord = false;
		String jumpTo = "";
		
		try{
			// check if the record is a new record (contains the layer marker)
			String jumpTarget = jumpPos;
			int newRecordMark = jumpTarget.indexOf(NEWRECORD_LAYER_MARKER);
			// A marker at index 0 does not count as a new record; otherwise, e.g. "12.3" checks
			// bounds with 12 but keeps "12.3" as the search key.
			if(newRecordMark > 0){
				isNewRecord = true;
				jumpTarget = jumpTarget.substring(0, newRecordMark);
				jumpTo = jumpPos;
			}
			startRecNum = Integer.parseInt(jumpTarget);
			// Out-of-range numbers become keywords: 0 goes to the top, and a number past the total
			// record count goes to the bottom.
			if (startRecNum < 1) {
				jumpTo = RECORD_POS_TOP;
			} else if (startRecNum > bottomOfData) {
				jumpTo = RECORD_POS_BOTTOM;
			}
		} catch(NumberFormatException ignore){
			jumpTo = jumpPos;
		}
		
		// check if edit session needs to be updated
		if (jumpTo.equals(RECORD_POS_TOP)) {
			// move top 
			startRecNum = READ_RECORD_TOP;
			needToJump = !(editor.isReachedToTop());
		} else if (jumpTo.equals(RECORD_POS_BOTTOM)) {
			// move bottom
			startRecNum = READ_RECORD_BOTTOM;
			needToJump = !(editor.isReachedToBottom());
		} else {
			int windowTop = editor.getCurrentWindowPos();
			int windowBottom = editor.getCurrentWindowBottomPos();
			if(isNewRecord)
				windowBottom = windowBottom + 1; // a new record may follow the last record of the window
			if ((windowTop <= startRecNum) && (startRecNum <= windowBottom)) {
				// showing now
				needToJump = false;
			} else {
				needToJump = true;
			}
		}
		
		if (needToJump) {
			String startRec = "";
			boolean moveUp = false;
			
			if (startRecNum == READ_RECORD_TOP) {
				startRec = Integer.toString(startRecNum);
			} else if (startRecNum == READ_RECORD_BOTTOM) {
				// Reads upward from one past the last record, e.g. "1001" for 1000 records.
				startRec = Integer.toString(bottomOfData + 1);
				moveUp = true;
			} else if(isNewRecord){
				// read from the record preceding the new record
				startRec = resolvePreviousRecord(jumpTo);
			} else {
				// Starts the read one record before the target, e.g. "49" for record 50.
				startRec = Integer.toString(startRecNum - 1);
			}

			try {
				editor.loadRecords(startRec,windowSize, moveUp);
			} catch (Exception e) {
				 IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(),e);
	             LogUtil.log(status);
	             ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("Editor.error.title"), UiPlugin.getString("Editor.Error.jumpToRecord"), status);
	             return;
			}
		}
		List<RecType> showingRecords = editor.getActiveModel().getRec();
		RecType targetRec = null;
		if(startRecNum==READ_RECORD_TOP){
			// Top and bottom jumps take the first or last loaded record, or none when the model is
			// empty.
			targetRec = showingRecords.isEmpty() ? null : showingRecords.get(0);
		} else if(startRecNum == READ_RECORD_BOTTOM){
			targetRec = showingRecords.isEmpty() ? null : showingRecords.get(showingRecords.size()-1);
		} else if(isNewRecord){
			for(RecType rec:showingRecords){
				// New records are matched by the editor's record number string, e.g. "12.3",
				// rather than by recno.
				String recNum = editor.getRecordNumber(rec);
				if(recNum==null) continue;
				if(recNum.equals(jumpTo)){
					targetRec = rec;
					break;
				}
			}
		} else{
			for(RecType rec:showingRecords){
				if(rec.getRecno()==startRecNum){
					targetRec = rec;
					break;
				}
			}
		}
		if(targetRec!=null){
			editor.moveToRecord(targetRec);
		}
	}
	
	/**
	 * Names the record before a new record by lowering its last layer number: "12.3" gives "12.2",
	 * while "12.0", or a last part that is not a number, gives "12".
	 */
	private String resolvePreviousRecord(String newRecordNum){
		// find "." index
		int lastLayerIndex = newRecordNum.lastIndexOf(NEWRECORD_LAYER_MARKER);
		String prefix = newRecordNum.substring(0,lastLayerIndex);
		String end = newRecordNum.substring(lastLayerIndex+1);
		int numEnd = 0;
		try{
			numEnd = Integer.parseInt(end);
		} catch(NumberFormatException ignore){
			
		}
		if(numEnd<1){
			return prefix;
		}
		else{
			return prefix+"."+(numEnd-1);
		}
	}
		
}
