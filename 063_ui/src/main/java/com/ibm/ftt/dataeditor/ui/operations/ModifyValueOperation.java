/*
 * Undoable edit of one field value in a record. Callers must call setField and then setNewValue
 * before execute. setField records the field's parent record and its current value as the undo
 * value. Execute and redo look the field up again in that parent by sequence number and write the
 * new value. Undo writes the saved value back the same way.
 */
package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.TypeType;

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
import org.eclipse.ui.PlatformUI;

/**
 * Data editor operation to modify the value of a field.
 */
public class ModifyValueOperation extends AbstractOperation {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-T04, (C) Copyright Exampleco 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	protected String text;
	protected boolean getDODefaults;
	protected EditType model;
	protected IStructuredSelection sel;
	
	private FieldType field;
	private String newVal, oldVal;
	private RecType parent;
	
	
	/**
	 * Contstructor for the operation.
	 */
	public ModifyValueOperation(String text, IUndoContext context) {
		super(text);
		this.text = text;
		
		addContext(context);
	}
	
	public void setField(FieldType field){
		this.field = field;
		// Parent and old value are read at this moment, so setField must run before the edit is
		// applied; otherwise oldVal already equals newVal and execute changes nothing.
		parent = field.getParent();
		oldVal = field.getValue();
	}
	
	public void setNewValue(String newVal){
		this.newVal = newVal;
	}
	
	/**
	 * Set the new value on the field.
	 */
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Nothing is written if setNewValue was never called (null) or if the value is unchanged.
		if(oldVal == null || newVal == null || oldVal.equals(newVal)){
			// NO NEED FOR OPERATION TO HANDLE
		}else{
			// The field is looked up again through the parent by its sequence number; if no field
			// has that sequence, the operation quietly returns OK.
			FieldType f = parent.getSeqenceField(field.getSeq());
			if(f == null){
				return Status.OK_STATUS;
			}
			// Only fields whose symbol type is not TypeType.AN get the updated flag; that flag is
			// then left set after undo.
			if(f.getSymbol().getType() != TypeType.AN){
				f.setFieldUpdated(true);
			}
			f.setValue(newVal, true);
		}
		
		return Status.OK_STATUS;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Redo repeats execute, including its unchanged-value check; execute's status is ignored.
		execute(monitor, info);
		return Status.OK_STATUS;
	}
	
	/**
	 * Perform undo.
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		DETrace.trace(this,DETrace.LEVEL_FINEST,"ENTRY.");
		FieldType f = parent.getSeqenceField(field.getSeq());
		if(f == null){
			return Status.OK_STATUS;
		}
		
		f.setValue(oldVal, true);
		DETrace.trace(this,DETrace.LEVEL_FINEST,"EXIT.");
		return Status.OK_STATUS;
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public boolean canUndo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
		// The first context is the one added in the constructor. The result is true whenever the
		// history holds any undo operation for that context.
		IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}

	@Override
	public boolean canRedo() {
		IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
		IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);

		if (undoOp != null) {
			return true;
		}

		return false;
	}
	
}
