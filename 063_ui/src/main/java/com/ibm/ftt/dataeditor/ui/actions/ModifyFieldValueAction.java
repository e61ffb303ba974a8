/*
 * Changes one formatted field to a new value by building an undoable modify-value operation for
 * that field and executing it through the editor's operation history under the given undo context.
 * The field, value and context are fixed at construction, so each action instance applies one
 * specific change.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.operations.ModifyValueOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;

/**
 * Action for modifying a field value
 *
 */
public class ModifyFieldValueAction extends EditorAction {

	 private FormattedDataEditor editor;

	 public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	 
	 /**
	  * New text for the field and the field it goes into; both are handed to the operation at run
	  * time.
	  */
	 String newVal; 
	 FieldType field; 
	 private IUndoContext undoContext;
	
	 
	 /**
	 * Create an action that modifies a field value.
	 * 
	 * @param name the action label
	 * @param undoContext the undo context limiting redo/undo actions
	 */
	 public ModifyFieldValueAction(String name, 
								   FieldType field,	
	                    		   String newVal,
	                    		   IUndoContext undoContext,
	                    		   FormattedDataEditor editor){
		 
		 super(name);
		 this.editor = editor;
		 this.field = field;
		 this.newVal = newVal;
		 this.undoContext = undoContext;
	 }


	 public void run(){
		 
		 ModifyValueOperation modifyOp = new ModifyValueOperation (UiPlugin.getString("Actions.Modify"), undoContext);
		 modifyOp.setField(field);
		 modifyOp.setNewValue(newVal);
		 try {
			 editor.getOperationHistory().execute(modifyOp, null, null);
		 }catch(ExecutionException ee){
			 // An execution failure is only printed to standard error; the user sees no dialog.
			 ee.printStackTrace();
		 }
	 }
	 
}
