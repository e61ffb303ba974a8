package com.ibm.ftt.dataeditor.ui.operations;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.util.DataConversionUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.CacheRecordUtils;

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
import org.eclipse.ui.PlatformUI;

/**
 * Contains all the undo-able actions necessary to add a new Row in the Model
 * 
 */
public class AddRowActionOperation extends AbstractOperation {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T04, " //$NON-NLS-1$
      + "(C) Copyright Northwind Software 2007 All rights reserved.  US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$

  protected String text;
  protected boolean getDODefaults;
  protected EditType model;
  protected IStructuredSelection sel;
  private FormattedDataEditor editor;
  /**
   * Fill byte for new fixed-length records when no template supplies defaults; each byte becomes
   * "40" in the hex string.
   */
  private static final byte DEFAULT_CHAR = (byte)0x40;
  private String internalRecordNumber = ""; //$NON-NLS-1$
  
  // Caches the boundary record numbers (top and bottom) of the window when the operation executes
  private String topRec = ""; //$NON-NLS-1$
  private String bottomRec = ""; //$NON-NLS-1$

  /**
   * Create a new instance of AddRowActionOperation.java
   * 
   * @param text The label for the undoable operation
   * @param model The model that we will be adding the row in
   * @param editor An instance of the Formatted Data Editor
   * @param context The context for the undoable operation
   * @param sel The selection whose value we'll use to determine where we are adding the row 
   */
  public AddRowActionOperation(String text, EditType model, FormattedDataEditor editor, IUndoContext context,
      IStructuredSelection sel) {
    super(text);
    this.text = text;
    this.addContext(context);
    this.model = model;
    this.editor = editor;
    this.sel = sel;
  }
  
  /**
   * Execute operation to add the row at a specific location
   * 
   */
  public IStatus execute(IProgressMonitor arg0, IAdaptable arg1) throws ExecutionException {
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.execute:ENTRY."); //$NON-NLS-1$
    // The window boundaries are only cached when the active model holds at least one record.
    List<RecType> recordsInModel = editor.getActiveModel().getRec();
    if (!recordsInModel.isEmpty()) {
      topRec = getRecNumberString(recordsInModel.get(0));
      bottomRec = getRecNumberString(recordsInModel.get(recordsInModel.size() - 1));
    }
    
    Iterator it = sel.iterator();
    Object obj = it.hasNext()?it.next():null;
    RecType line = null;
    // Only a DisplayLine selection supplies an anchor record; any other selection leaves line
    // null, which is only handled when the model is empty.
    if(obj != null && obj instanceof DisplayLine) {
      line = ((DisplayLine)obj).getRecord();
    }
    int index = 0;
    boolean addedToEmptyModel = false;
    EditSessionProperties props = editor.getSessionProperties();
    RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
    rec.setNew(true);
    rec.setToken("0000"); //$NON-NLS-1$
    // The record number is kept so that undo and redo can find this record again after the window
    // is reloaded, since the object itself may have been replaced.
    internalRecordNumber = editor.getNewRecordNumber(line, rec, text.equals(UiPlugin.getString("ADD_RECORD_BEFORE")));
    //If the model does not already have a record, give the new one the 0xFF.. token
    if (model.getRec().size() == 0) {
      rec.setToken("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"); //$NON-NLS-1$
      rec.setSeq(1);
      rec.setLen(props.getMaxRECL());
	  //if a template is associated, use the id of its first layout
    if ((editor.getActiveModel().getAssocitedTemplate() != null)) {
    	rec.setId(editor.getActiveModel().getAssocitedTemplate().getLayout().get(0).getId());
    }
      model.getRec().add(rec);
      addedToEmptyModel = true;
    }
    //Otherwise, if the model has at least one record, determine where the new one is inserted
    else {
      //The new record takes the layout id of the selected record
      if (line.isSetId()) {
        rec.setId(line.getId());
      }
      if (props.isFixedLen()) {
        rec.setLen(line.getLen());
      }
      else {
        rec.setLen(0);
      }
      // Inserting before record 1 gives the new record the same first-position token and sequence
      // that the branch above uses for an empty model.
      if (line.getRecno() == 1 && text.equals(UiPlugin.getString("ADD_RECORD_BEFORE"))) {
        rec.setToken("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"); //$NON-NLS-1$
        rec.setSeq(1);
      }
    }
    //This sets the default value for the new record
    if(model.getAssocitedTemplate() == null){
      if(props.isFixedLen()){
        byte[] newBytes = getDefaultValue(props.getMaxRECL(), null);
        try{
          // Example: a maximum length of 3 gives "404040".
          rec.setHex(DataConversionUtils.getHexString(newBytes).toUpperCase());
        }catch (Exception e){
          e.printStackTrace();
        }
      }else{
        rec.setHex("");
      }
    }
    // Finds the position of the selected record by identity; if it is not found, index stays 0.
    int i=0;
    Iterator<RecType> dlIter = model.getRec().iterator();
    while(dlIter.hasNext()){
      RecType record = dlIter.next();
      if(record == line){
        index = i;
        break;
      }else{
        i++;
      }
    }
    //If selected record is the first and we are adding above
    if(!addedToEmptyModel && index==0 && text.equals(UiPlugin.getString("ADD_RECORD_BEFORE"))) {
        model.getRec().add(index, rec);
        adjustSequenceNumbers(rec, rec.getToken(), rec.getSeq());
    }
    //If we are adding below the selected record
    else if(!addedToEmptyModel && text.equals(UiPlugin.getString("ADD_RECORD_AFTER"))) {
        rec.setToken(line.getToken());
        rec.setSeq(line.getSeq()+1);
        model.getRec().add(index+1, rec);
        adjustSequenceNumbers(rec, rec.getToken(), rec.getSeq());
    }
    //If we are adding above any record other than the first
    else if (index > 0) {
      RecType prevRec = model.getRec().get(index-1);
      rec.setToken(prevRec.getToken());
      rec.setSeq(prevRec.getSeq()+1);
      // Sequence numbers are adjusted before the insert here, unlike the branches above; the
      // identity check against rec keeps the result the same either way.
      adjustSequenceNumbers(rec, rec.getToken(), rec.getSeq());
      model.getRec().add(index, rec);
    }
    editor.moveToRecord(rec, false);
    DETrace.trace(this, DETrace.LEVEL_FINE, "index = " + index);
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.execute:EXIT."); //$NON-NLS-1$
    return Status.OK_STATUS;
  }

  /**
   * Shifts the sequence numbers of other records with the same token so they follow the given record.
   * @param r RecType
   * @param token String
   * @param seqNo int
   */
  protected void adjustSequenceNumbers(RecType r, String token, int seqNo) {
      Iterator<RecType> iter = model.getRec().iterator();
      while(iter.hasNext()) {
          RecType rec = iter.next();
          if(r != rec && rec.getToken().equals(token) && rec.getSeq() == seqNo) {
              rec.setSeq(seqNo + 1);
              adjustSequenceNumbers(rec, rec.getToken(), rec.getSeq());
          }
      }
  }
  
  /**
   * Default values for the Add Row operation
   * @param length the length required in bytes.
   * @param extraparams Additional parameters that cell editor might need, like a list of translation tables for the field.
   * @return The array of bytes equals to length given.
   */
  public byte[] getDefaultValue(int length, Object[] extraparams) {
    byte[] bytes = new byte[length];
    for(int i=0; i<bytes.length; i++){
      bytes[i] = DEFAULT_CHAR;
    }
    return bytes;
  }

  /**
   * Re-Execute the operation for adding the row.
   * 
   */
  public IStatus redo(IProgressMonitor arg0, IAdaptable arg1) throws ExecutionException {
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.redo:ENTRY."); //$NON-NLS-1$
    try {
      // The window must contain the new record before it is searched for by record number;
      // otherwise the loop below finds nothing and changes nothing.
      adjustWindow();
    } catch (Exception e) {
      throw new ExecutionException(e.getMessage(), e);
    }
    Iterator<RecType> dlIter = editor.getActiveModel().getRec().iterator();
    while(dlIter.hasNext()){
        RecType rec = dlIter.next();
        // Redo revives the record by clearing its delete flag instead of inserting it again.
        String recNum = editor.getRecordNumber(rec);
        if (recNum != null && recNum.equals(internalRecordNumber)) {
        	rec.setDel(false);
        	rec.setNew(true);
            editor.moveToRecord(rec, false);
            break;
        }
    }
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.redo:EXIT."); //$NON-NLS-1$
    return Status.OK_STATUS;
  }

  /**
   * Undo the add row operation.
   * 
   */
  public IStatus undo(IProgressMonitor arg0, IAdaptable arg1) throws ExecutionException {
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.undo:ENTRY."); //$NON-NLS-1$
    try {
      adjustWindow();
    } catch (Exception e) {
      throw new ExecutionException(e.getMessage(), e);
    }
    Iterator<RecType> dlIter = editor.getActiveModel().getRec().iterator();
    RecType prevRec = null;
    while(dlIter.hasNext()){
        RecType rec = dlIter.next();
        String recNum = editor.getRecordNumber(rec);
        // Undo only marks the record deleted, so redo can find and restore it. Focus moves to the
        // record just before it, if there is one.
        if (recNum != null && recNum.equals(internalRecordNumber)) {
        	rec.setDel(true);
        	if (prevRec != null) {
        		editor.moveToRecord(prevRec, false);
        	}
            break;
        }
        else {
        	prevRec = rec;
        }
    }
    DETrace.trace(this, DETrace.LEVEL_FINEST, "AddRowOperation.undo:EXIT."); //$NON-NLS-1$
    return Status.OK_STATUS;
  }

  /**
   * Determines if the operation can be performed
   */
  public boolean canExecute() {
    // Exactly one element must be selected, and it must not be a ShadowLine.
    if(sel!=null && !sel.isEmpty() && sel.size()<=1){ //only 1 selection
      if(sel.getFirstElement() instanceof ShadowLine){ /*no rows are added on a shadow line*/
        return false;
      }
    }else{
      return false;
    }
    return true;
  }

  /**
   * Determines if the operation can be undone
   */
  public boolean canUndo() {
    IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
    // Requires at least one context; only the context added in the constructor is consulted.
    IUndoableOperation undoOp = opHistory.getUndoOperation(getContexts()[0]);
    if (undoOp != null)
      return true;
    return false;
  }
  
  /**
   * Determines if this operation can be redone
   */
  public boolean canRedo() {
    IOperationHistory opHistory = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
    IUndoableOperation undoOp = opHistory.getRedoOperation(getContexts()[0]);
    if (undoOp != null)
      return true;
    return false;
  }

  private void adjustWindow() throws Exception {
	  List<RecType> displayedRecs = editor.getActiveModel().getRec();
	  RecType displayedTop = displayedRecs.get(0);
	  RecType displayedBottom = displayedRecs.get(displayedRecs.size() - 1);

	  String topRecNo = getRecNumberString(displayedTop);
	  String bottomRecNo = getRecNumberString(displayedBottom);
	  
	  int newToModelTop = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, topRecNo);
	  int newToModelBottom = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, bottomRecNo);
	  // A negative direction against the top, or a positive one against the bottom, means the new
	  // record lies outside the window shown now. The window saved at execute time is widened on
	  // whichever side it falls.
	  if (newToModelTop < 0 || newToModelBottom > 0) {
		  String jumpTop = topRec;
		  String jumpBottom = bottomRec;
		  int newToJumpTop = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, jumpTop);
		  int newToJumpBottom = CacheRecordUtils.getRecordNumberDirection(internalRecordNumber, jumpBottom);
		  if (newToJumpTop < 0) {
			  jumpTop = internalRecordNumber;
		  }
		  else if (newToJumpBottom > 0) {
			  jumpBottom = internalRecordNumber;
		  }
		  editor.loadRecords(jumpTop, jumpBottom);
	  }
  }

  private String getRecNumberString(RecType rec) {
	  // A recno of 0 is treated as having no plain number, so the editor's own record number
	  // string is used instead.
	  return (rec.getRecno() == 0) ? editor.getRecordNumber(rec) : Integer.toString(rec.getRecno());
  }
}
