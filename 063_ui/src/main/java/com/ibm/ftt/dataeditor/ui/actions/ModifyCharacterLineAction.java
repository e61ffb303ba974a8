/*
 * Wraps a change to one record's character or hex line in an undoable operation and runs it
 * through the editor's operation history. Before it builds the operation, run pads the new value
 * up to the session's maximum record length when the data set has fixed-length records, so a
 * shorter edited line still fills the whole record. If execution fails, the error is logged and
 * shown in an error dialog rather than passed to the caller.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.operations.ModifyCharacterLineOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.ui.RSEUIPlugin;

public class ModifyCharacterLineAction extends EditorAction {
	 private FormattedDataEditor editor;

	 public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	 
	 private static final String FILLER_FOR_DATA_STR = " " ;
	 /**
	  * Filler for a hex line is two hex digits, so each append adds one byte's worth of hex text.
	  */
	 private static final String FILLER_FOR_HEX_STR = "40" ;
	 
	 private String newVal; 
	 private RecType record;
	 /**
	  * True when newVal holds hex digits at two characters per byte; it decides both how the
	  * length is measured and which filler is appended.
	  */
	 private boolean isHexLine = false ;
	 private IUndoContext undoContext;
	 
	 /**
	 * Create an action that modifies a character or hex line.
	 * 
	 * @param name the action label
	 * @param undoContext the undo context limiting redo/undo actions
	 */
	 public ModifyCharacterLineAction( String name, 
			 						  RecType record,
			 						  String newVal,
			 						  IUndoContext undoContext,
			 						  FormattedDataEditor editor,
			 						  boolean hexLine) {
		 
		 super(name);
		 this.editor = editor;
		 this.record = record ;
		 this.newVal = newVal ;
		 this.isHexLine = hexLine ;
		 this.undoContext = undoContext ;
	 }


	 public void run(){
		 
		/** Pad the end of the line if necessary **/ 
		EditSessionProperties props = editor.getSessionProperties() ;

		// Only fixed-length data sets are padded; for other record formats the value is kept as
		// entered.
		if( props.isFixedLen() ) {
			String filler = null ;
			int diff = 0 ;
			
			if( this.isHexLine ) {
				// Hex text has two characters per byte, so its byte length is half its length.
				// With a maximum record length of 10 and 16 hex digits, diff is 10 - 8 = 2 and two
				// filler pairs are appended.
				diff = props.getMaxRECL() - newVal.length()/2 ;
				filler = FILLER_FOR_HEX_STR ;
			} else {
				diff = props.getMaxRECL() - newVal.length() ;
				filler = FILLER_FOR_DATA_STR ;
			}
			
			// A value already at or over the maximum length is left as it is here; it is not
			// trimmed.
			if( diff > 0 ) {
				StringBuilder sb = new StringBuilder( newVal ) ;
				for( int count = 0; count < diff; count++ ) {
					sb.append( filler ) ;
				}
				
				newVal = sb.toString() ;
			}
		}
		 
		 // The padded value, not the one given to the constructor, is the one passed to the
		 // operation.
		 ModifyCharacterLineOperation modifyOp = new ModifyCharacterLineOperation( UiPlugin.getString("Actions.Modify"), 
				   undoContext, editor, record, newVal, this.isHexLine) ;

		 try {
			 // Running through the history records the operation under undoContext so it can be
			 // undone; no progress monitor or UI info is passed.
			 editor.getOperationHistory().execute( modifyOp, null, null ) ;
		 } catch( ExecutionException ee ){

			 IStatus status = new Status( IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 
					                      ee.getMessage(), ee );

			 LogUtil.log( status );
			 
			 ErrorDialog.openError( RSEUIPlugin.getActiveWorkbenchShell(), 
					 				UiPlugin.getString( "Editor.error.title" ), 
					 				UiPlugin.getString( "Editor.Error.modifyCharLine" ), 
					 				status );
		 }
	 }
}
