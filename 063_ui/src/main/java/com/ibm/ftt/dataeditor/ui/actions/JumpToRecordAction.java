package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.ui.RSEUIPlugin;

/**
 * Jumps the formatted editor to the top, the bottom, an existing record number or a new-record
 * position such as "12.1", loading a new window from the host only when the target is not already
 * shown.
 */
public class JumpToRecordAction extends Action {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private final static int INITIAL_READ_RECORD = -1 ;
	private final static int READ_RECORD_TOP = 0 ;
	private final static int READ_RECORD_BOTTOM = -1 ;
	private final static String RECORD_POS_TOP = "TOP" ;
	private final static String RECORD_POS_BOTTOM = "BOT" ;
	private final static String NEWRECORD_LAYER_MARKER = "." ;
	private FormattedDataEditor editor;
	private String jumpPos = null ;

	/**
	 * Jump to the specified record number. 
	 * 
	 * @param name
	 * @param style
	 * @param editor
	 * @param jumpToPos
	 */
	public JumpToRecordAction( String name, int style, 
			                   FormattedDataEditor editor,
			                   String jumpToPos ) {
		super(name, style);
		
		jumpPos = jumpToPos ;
		this.editor = editor ;
	}
	
	
	/**
	 * Jump to the record specified in this action: 
	 * top, bottom(of data) or a specific record number.
	 * 
	 */
	public void run() {

		if( editor != null && 
			jumpPos != null && 
			! jumpPos.equals("") ){
				
			int startRecNum = INITIAL_READ_RECORD; // This will be the record number to jump to
			
			boolean needToJump = false ;
			
			int maxData = ClientUtilities.getWindowSize() ;
			int bottomOfData = editor.getTotalDataRecordCount() ;
			
			
			/*** There are 3 valid types of "jump to" records:
			 *	   1. one of 2 special markers: top or bottom
			 *   2. new record number
			 *   3. existing record number
			 ***/
			boolean isNewRecord = false ;
			String jumpTo = "" ;
			try{
				String jumpTarget = this.jumpPos ;

				// Is it a new record marker ?
				int newRecordMark = jumpTarget.indexOf( NEWRECORD_LAYER_MARKER ) ;
				// Only a marker after the first character counts; a leading "." fails the parse
				// below and is treated as a literal position.
				if( newRecordMark > 0 ){
					isNewRecord = true ;
					
					// For "12.1" the number before the first marker, 12, is used for the window
					// check, while jumpTo keeps the full "12.1" for matching rows.
					jumpTarget = jumpTarget.substring( 0, newRecordMark ) ;
					jumpTo = this.jumpPos ;
				}
				
				startRecNum = Integer.parseInt( jumpTarget );

				// Numbers below 1 or past the last data record are clamped to the top or bottom
				// markers, so a new-record position outside that range is handled as plain top or
				// bottom.
				if( startRecNum < 1 ) {
					jumpTo = RECORD_POS_TOP ;
				} else if( startRecNum > bottomOfData ) {
					jumpTo = RECORD_POS_BOTTOM ;
				}
			} catch( NumberFormatException ne ) {
				// Non-numeric input such as "TOP" or "BOT" falls through here and is matched
				// against the markers below; any other text ends up in the window check with
				// startRecNum still -1.
				jumpTo = this.jumpPos ;
			}
				
			// Check if we already have this record
			if( jumpTo.equals( RECORD_POS_TOP ) ) {
				// Is this the top record?
				startRecNum = READ_RECORD_TOP ;
				needToJump = ! editor.isReachedToTop() ;
				
			} else if( jumpTo.equals( RECORD_POS_BOTTOM ) ) {
				// Is this the last available record?
				startRecNum = READ_RECORD_BOTTOM ;
				
				needToJump = ! editor.isReachedToBottom() ;
			}
			else {
				// Is this record currently in the window?
				int windowTop = editor.getCurrentWindowPos() ;
				int windowBottom = editor.getCurrentWindowBottomPos() ;
				if( isNewRecord ) { // if it is a new record, include the layer below in your search
					// A new record sits after its base record, so a base on the last visible row
					// still counts as shown.
					windowBottom++ ;
				}
												  
				if( ( windowTop <= startRecNum ) &&
				    ( startRecNum <= windowBottom ) ){
						 					
					needToJump = false ;
				} else {
					needToJump = true ;
				}				
			}

			if( needToJump ) {
				
				String startRec = "" ;
				boolean moveUp = false ;
				
				// If we are jumping the top of the dataset, then set startRec to the right value
				if( startRecNum == READ_RECORD_TOP ){
					startRec = Integer.toString( startRecNum ) ;
				} else if( startRecNum == READ_RECORD_BOTTOM ) {
					// Loading from one past the last record with moveUp set reads the window
					// upward, ending at the bottom of the data.
					startRec = Integer.toString( bottomOfData+1 ) ;
					moveUp = true ;
				} else if( isNewRecord ) {
					// Go to the last full record before the desired record
					startRec = resolvePreviousRecord( jumpTo ) ;
				} else {  // We are jumping to an existing record; 
					// Subtract one to show the target record at the top of the window
					startRec = Integer.toString( startRecNum-1 ) ;
				}
								
				try {
					// On failure the error is logged and shown, and no move is attempted on the
					// old window.
					editor.loadRecords( startRec, maxData, moveUp ) ;
				} catch ( Exception ie ) {
					IStatus status = new Status( IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
												 ie.getMessage(), ie );

					LogUtil.log( status );
					
					ErrorDialog.openError( RSEUIPlugin.getActiveWorkbenchShell(), 
										   UiPlugin.getString("Editor.error.title"),
										   UiPlugin.getString("Editor.Error.jumpToRecord"), 
										   status );
										
					return ;
				}
			}		
			
			// With no records loaded, the top and bottom lookups find no target.
			List<RecType> showingRecords = editor.getActiveModel().getRec() ;
			
			/** Based on the record number, set the top record **/
			RecType targetRec = null ;
			if ( startRecNum == READ_RECORD_TOP ){
				// Move to top record
				targetRec = showingRecords.isEmpty() ? null : showingRecords.get( READ_RECORD_TOP ) ;
				
			} else if( startRecNum == READ_RECORD_BOTTOM ){
				// Move to bottom record
				targetRec = showingRecords.isEmpty() ? null : showingRecords.get( showingRecords.size()-1 ) ;
				
			}else {

				if( isNewRecord ){
					
					for( RecType rec : showingRecords ) {
						
						String recNum = editor.getRecordNumber( rec ) ;
						// New records are matched on their displayed number text, for example
						// "12.1", not on getRecno.
						if( ( recNum != null ) && recNum.equals(jumpTo) ) {
							targetRec = rec ;
							break ;
						}
					}
					
				} else {
					
					for( RecType rec : showingRecords ) {
						if( rec.getRecno() == startRecNum ){
							targetRec = rec ;
							break ;
						}
				 	}
					
				}
			}
			
			
			// A target that is still not in the window is skipped quietly.
			if( targetRec != null ) {
				editor.moveToRecord( targetRec ) ;
			}
		}		
	}	
	
	
	/**
	 * Returns the position just before a new record: "12.3" gives "12.2", while "12.0" or a
	 * non-numeric tail gives the prefix "12". The argument must contain the marker.
	 */
	private String resolvePreviousRecord( String newRecordNum ){
		String nextRecord = "" ;
		
		// Figure out if the target is a sub record
		int lastLayerIndex = newRecordNum.lastIndexOf( NEWRECORD_LAYER_MARKER ) ;
		String prefix = newRecordNum.substring( 0, lastLayerIndex ) ;
		String end = newRecordNum.substring( lastLayerIndex+1 ) ;
		
		int numEnd = 0 ;
		try {
			numEnd = Integer.parseInt( end ) ;
		} catch( NumberFormatException nfe ) {
			// ignore it
		}
		
		if( numEnd < 1 ){
			return prefix ;
		}
		
		nextRecord = prefix + NEWRECORD_LAYER_MARKER + (numEnd-1) ;
		
		return nextRecord ;
	}
}
