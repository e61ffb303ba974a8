/*
 * Moves the formatted editor's column window to its head, its tail, or a one-based column number;
 * the keywords match case-insensitively. run works out a direction and a shift from the current
 * window start, the column width from ClientUtilities and the session's maximum record length. It
 * moves only for a positive shift. The callback then runs whether or not anything moved.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;

public class MoveToColumnAction extends Action{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
    "Copyright IBM Corp. 2017 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final static String COLUMN_POS_HEAD = "HEAD";
	private final static String COLUMN_POS_TAIL = "TAIL";
	
	private FormattedDataEditor editor;
	private String movePos = null; 
	
	private Runnable callback;
	
	public MoveToColumnAction(String text, int style, FormattedDataEditor editor, String moveToPos){
			super(text, style);
			this.movePos = moveToPos;
			this.editor = editor;
	}
	
	public void run(){
		if (editor != null && movePos != null && !movePos.equals("")) {
		
			int columnWidth = ClientUtilities.getColumnWidth();
			int currentColumnStart = editor.getCurrentColumnStart();
			int maxRECL = editor.getSessionProperties().getMaxRECL();
			int max = currentColumnStart + columnWidth; 
			
			boolean moveToRight = true;
			int moveSize = -1;

			if(movePos.equalsIgnoreCase(COLUMN_POS_HEAD)){
				if(currentColumnStart != 0){		//not already on head
					moveToRight = false;
					moveSize = currentColumnStart;
				}
			}
			else if(movePos.equalsIgnoreCase(COLUMN_POS_TAIL)){
				// A zero shift means the window already ends at the record length, and it causes
				// no move because of the positive check below.
				if((maxRECL - currentColumnStart - columnWidth) >= 0){		//not already on tail
					moveToRight = true;
					moveSize = maxRECL - currentColumnStart - columnWidth;
				}
			}
			else{
				int move = 0;
				try{
					move = Integer.parseInt(movePos);
					// Text that is not a number targets column 1, i.e. offset 0.
					move--;
				}catch (NumberFormatException ignore){
					move = 0;
				}
				
				if(move < 0) move = 0;
				
				if(move < currentColumnStart){
					moveToRight = false;
					moveSize = currentColumnStart - move;
				}
				else if( max <= move ){
					
					// When the target window would pass the record end, the window moves so it
					// ends at the record length.
					if(( move + columnWidth ) > maxRECL){
						// Keeps moveToRight at its initial true; e.g. width 80, start 0, length
						// 200 and target 150 shift right by 120.
						moveSize = maxRECL - currentColumnStart - columnWidth;
					}
					else{
						moveToRight = true;
						moveSize = move - currentColumnStart;
					}
				}
			}
			
			// A target already inside the window leaves moveSize at -1, so nothing moves.
			if(moveSize > 0){
				if(moveToRight){
					editor.moveColumnToRight(moveSize);
				}
				else{
					editor.moveColumnToLeft(moveSize);
				}
					
			}
		}
		
		if (callback != null) {
			try{
				callback.run();
			}catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}
	
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}
}
