/*
 * Replaces every match of a character search across the editor's character lines with one
 * replacement string, as a single undoable operation run through the editor's operation history.
 * The undo context is read from the editor at construction, so a non-null editor is required when
 * the action is created. If execution fails, the error is logged and shown in a dialog that reuses
 * the modify-character-line error message.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.operations.ReplaceAllCharacterLineOperation;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.ui.RSEUIPlugin;

public class ReplaceAllCharacterLineAction extends EditorAction {
	 private FormattedDataEditor editor;

	 public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	 
	 /**
	  * Search criteria handed unchanged to the operation, which finds the matches.
	  */
	 private SearchCharParams searchParams ;
	 
	 private String replacement ; 
	 private IUndoContext undoContext;
	 
	 /**
	 * Create an action that replaces all matches in the character lines.
	 * 
	 * @param name the action label
	 */
	 public ReplaceAllCharacterLineAction( String name, 
			 						  SearchCharParams searchParams,
			 						  String replacement,
			 						  FormattedDataEditor editor ) {
		 
		 super(name);
		 this.editor = editor;
		 this.searchParams = searchParams ;
		 this.replacement = replacement ;
		 // Taken from the editor here, once, rather than passed in as the other modify actions do.
		 this.undoContext = editor.getUndoContext() ;
	 }


	 public void run(){
		 
		 // The operation label is a fixed string, not one looked up through UiPlugin.
		 ReplaceAllCharacterLineOperation replaceAllOp = new ReplaceAllCharacterLineOperation( "replace all", 
				   undoContext, editor, searchParams, replacement) ;

		 try {
			 editor.getOperationHistory().execute( replaceAllOp, null, null ) ;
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
