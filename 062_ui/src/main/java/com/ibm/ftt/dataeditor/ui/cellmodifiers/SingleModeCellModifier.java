package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ModifyCharacterLineAction;
import com.ibm.ftt.dataeditor.ui.actions.ModifyFieldValueAction;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;

/**
 * Cell modifier for the single-mode view, where one "data" column shows a window of each record's
 * text or hex, or a field's value.
 */
public class SingleModeCellModifier implements ICellModifier {

	static public final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, " +
	"Copyright Example Corp. 2007, 2010 " +
	"All rights reserved.  US Government Users Restricted Rights " +
	"- Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	private FormattedDataEditor editor;
	
	private FieldCellEditor cellEditor;

	/**
	 * Returns whether the property of the given element can be
	 * modified.
	 */
	public boolean canModify(Object element, String property) {
		// A null or empty column property is never editable.
		if (property==null || property.equals("")) { //$NON-NLS-1$
			return false;			
		}
		else if (property.equals(UiPlugin.getString("DATA_TITLE"))) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/** 
	 * Returns the value for the property of the given element. The
	 * value is an Object representing the current property value;
	 * it is converted to a String by the CellEditor should it need
	 * to be edited.
	 */
	public Object getValue(Object element, String property) {
		// Any property other than DATA_TITLE yields an empty string rather than null.
		if (property.equals(UiPlugin.getString("DATA_TITLE"))) { //$NON-NLS-1$
			RecType rec = null;			
			int currentColumnStart = editor.getCurrentColumnStart();
			int columnWindowWidth = editor.getColumnWindowWidth();
			
			if (element instanceof FieldType){
				return ((FieldType)element).getValue();
			} else if(element instanceof HexFieldWrapper) {
				return ((HexFieldWrapper)element).getHexString(((HexFieldWrapper)element).isFirstDigit());				
			}  else if(element instanceof HexRecordWrapper) {
				// return only the visible column window of the hex string
				String hexStr = ((HexRecordWrapper)element).getHexString();
				// The hex string is clipped to the visible window [start, start+width); e.g. with
				// start 10 and width 20, a 25-char string gives chars 10..24 and a 40-char string
				// gives 10..29.
				if (hexStr.length() < currentColumnStart) {
					return ""; //$NON-NLS-1$
				} else if(hexStr.length() <= (currentColumnStart+columnWindowWidth)) {
					return hexStr.substring(currentColumnStart);
				}				
				return hexStr.substring(currentColumnStart, (currentColumnStart+columnWindowWidth));				
			} else {
				// Set the text to the record if the element has one
				if (element instanceof RecType) {
					rec = (RecType)element;
				} else if (element instanceof DisplayLine) {
					rec = ((DisplayLine)element).getRecord();
				}

				if (rec != null) {					
					String value = rec.getRecordDataAsString();
					// A record shorter than the window start shows as empty, so substring never
					// gets a start past the end.
					if (value.length() < currentColumnStart) {
						value = ""; //$NON-NLS-1$
					} else if (value.length() < currentColumnStart+columnWindowWidth) {
						value = value.substring(currentColumnStart);
					} else {
						value = value.substring(currentColumnStart, currentColumnStart+columnWindowWidth);
					}
					return value;
				}
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Modifies the value of the property of the given element.
	 */
	public void modify(Object element, String property, Object value) {

		// A null value means the edit was cancelled, so nothing changes.
		if(value==null) {
			UiPlugin.trace(UiPlugin.TRACE_WARNING, this,
			"property "+property+" on element "+element+" was set to be null.  Returning",null); //$NON-NLS-1$
			return;
		}
		else if (element instanceof Item){
			element = ((Item)element).getData();
		} else if (element instanceof Table){
			// For a Table element the first row's data is used, so an empty table would fail here.
			element = ((Table) element).getItems()[0].getData();
		}
		// FIELD_TITLE edits are accepted but ignored.
		if (property.equals(UiPlugin.getString("FIELD_TITLE"))) { //$NON-NLS-1$
		}
		else if (property.equals(UiPlugin.getString("DATA_TITLE"))) { //$NON-NLS-1$
			if(element instanceof FieldType) {				
				FieldType field = (FieldType)element;
				// An action is only created when the text differs, so unchanged cells add no undo
				// entry.
				if(! ((String)value).equals(field.getValue())) {
					IAction action = new ModifyFieldValueAction(
							UiPlugin.getString("Actions.Modify"), //$NON-NLS-1$
							field, 
							(String)value,
							editor.getUndoContext(),
							editor);
					if (action != null)
						action.run();
				}					
			} else if (element instanceof HexFieldWrapper) {				
				 ((HexFieldWrapper)element).setHexString((String)value);				
			} else if (element instanceof HexRecordWrapper) {
				String newValue = (String)value;
				// get the old line
				HexRecordWrapper wrapper = (HexRecordWrapper)element;
				
				// use the value as the line
				newValue = CellModifierUtil.mergeLine(wrapper.getHexString(), (String)value, editor.getCurrentColumnStart(), editor.getColumnWindowWidth(),
						!editor.getSessionProperties().isFixedLen(), false);

				// Comparing against the full hex string keeps a no-op edit out of the undo
				// history.
				if (!wrapper.getHexString().equals(newValue)) {
					String newHexString = CellModifierUtil.createHexString(wrapper,newValue); 
					RecType record = wrapper.getRecord();
					// create the action
					IAction action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"),  //$NON-NLS-1$
							record, newHexString, editor.getUndoContext(),
							editor, true);
					if (action != null)
						action.run();
				}
			} else {
				RecType record = null;
				if (element instanceof DisplayLine)
					record = ((DisplayLine)element).getRecord();
				else if (element instanceof RecType) {
					record = (RecType)element;					
				}

				if (record != null) {
					// get the old line
					String newValue = (String)value;
					// use the value as the line
					newValue = CellModifierUtil.mergeLine(record.getRecordDataAsString(), (String)value, editor.getCurrentColumnStart(), editor.getColumnWindowWidth(),
							!editor.getSessionProperties().isFixedLen(), true);
					// make sure the record is not longer than the max size
					int maxRECL = editor.getSessionProperties().getMaxRECL();
					// In bidi visual mode one extra character is allowed beyond the maximum record
					// length.
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()){
						maxRECL = maxRECL+1;
					}
					// Longer input is truncated to maxRECL characters, not rejected.
					if((newValue.length() > maxRECL) ){
						newValue = newValue.substring(0, maxRECL );
					}
					String recordDataAsString = record.getRecordDataAsString();
					if (!recordDataAsString.equals(newValue)) {						
						IAction action = null;
						// if the line contains non displayable characters and cells were
						// modified, apply the modified ranges to the hex data
						if(CellModifierUtil.hasNonDisplayableValue(record.getRecordDataAsString())
								&& !cellEditor.getModifiedList().isEmpty()){
							
							List<ModifyRange> ranges = CellModifierUtil.createModifyRanges(cellEditor.getModifiedList());
							
							String hexResult = CellModifierUtil.createHexString(record.getHex(),newValue, ranges);
							
							action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"),  //$NON-NLS-1$
									record, hexResult, editor.getUndoContext(),
									editor, true);
						}else{

							// create the action
							action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"),  //$NON-NLS-1$
									record, newValue, editor.getUndoContext(),
									editor, false);
						}
						if (action != null)
							action.run();
					}
				}
			}						
		}
	}

	/**
	 * Set the editor 
	 * @param editor
	 */
	public void setEditor(FormattedDataEditor editor) {
		this.editor = editor;
	}
	
	/**
	 * @param cellEditor
	 */
	public void setCellEditor(FieldCellEditor cellEditor) {
		this.cellEditor = cellEditor;
		
	}

	
}
