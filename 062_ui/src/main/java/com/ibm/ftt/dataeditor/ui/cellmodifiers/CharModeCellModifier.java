package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ModifyCharacterLineAction;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;

/**
 * Cell modifier for character mode: shows only the slice of a record inside the column window and
 * writes edits back through undoable actions.
 */
public class CharModeCellModifier implements ICellModifier {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp,"
			+ " 5724-T07, Copyright Example Corp. 2007, 2010 All rights"
			+ " reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	private FormattedDataEditor editor;
	private FieldCellEditor cellEditor;
	
	/**
	 * Constructor
	 * @param editor the FormattedDataEditor passed by the system
	 */
	public CharModeCellModifier(FormattedDataEditor editor, FieldCellEditor cellEditor){
		this.editor = editor;
		this.cellEditor = cellEditor;
	}

	
	/**
	 * Returns the raw data of a record
	 * @param element the record itself, hex wrapper or display line
	 * @param property the property of the element to get (in char mode always returns the character data)
	 * @return the part of the data inside the column window, as a String
	 */
	public Object getValue(Object element, String property) {
		RecType rec = null;
		int currentColumnStart = editor.getCurrentColumnStart();
		int columnWindowWidth = editor.getColumnWindowWidth();
		if(element instanceof HexRecordWrapper){
			String hexStr = ((HexRecordWrapper)element).getHexString();
			// A value shorter than the window start yields an empty cell rather than a substring
			// exception.
			if(hexStr.length() < currentColumnStart) {
				return "";
			} 
			if (hexStr.length() <= currentColumnStart + columnWindowWidth) {
				return hexStr.substring(currentColumnStart);
			} else {
				return hexStr.substring(currentColumnStart, currentColumnStart + columnWindowWidth);
			}
			
		}
		if(element instanceof RecType)
			rec = (RecType)element;
		else if(element instanceof DisplayLine)
			rec = ((DisplayLine)element).getRecord();

		// rec stays null for other element types, so any element besides a wrapper, record or
		// display line fails here.
		String value = rec.getRecordDataAsString();
		if(value.length() < currentColumnStart) {
			value = "";
		} else if (value.length() < currentColumnStart + columnWindowWidth) {
			value = value.substring(currentColumnStart);
		} else {
			value = value.substring(currentColumnStart, currentColumnStart + columnWindowWidth);
		}
		return value;

	}
	
	/**
	 * Determines if an element should be treated differently from others with regard to editing
	 * @param element the data passed by the system, could be HexRecordWrapper, RecType, or else
	 * @return true for the data column unless the element is a shadow line
	 */
	public boolean canModify(Object element, String property) {
		if(property != null && property.equals(UiPlugin.getString("DATA_TITLE")) && !(element instanceof ShadowLine))
			return true;
		return false;
	}
	
	/**
	 * Saves the edited or remapped data back to the editor, which saves it to the EMF
	 * @param element the raw data element, could be a table Item, HexRecordWrapper, DisplayLine or RecType
	 * @param property the property that changes
	 * @param value the value that element takes
	 */
	public void modify(Object element, String property, Object value) {
		if(!property.equals(UiPlugin.getString("DATA_TITLE")))
			return;
		if(element instanceof Item)
			element = ((Item)element).getData();
		if(element instanceof HexRecordWrapper) {
			HexRecordWrapper wrapper = (HexRecordWrapper)element;
			// The cell holds only the windowed slice, so it is merged back into the full hex line
			// before comparing and saving.
			value = CellModifierUtil.mergeLine(wrapper.getHexString(), 
					(String)value,
					editor.getCurrentColumnStart(),
					editor.getColumnWindowWidth(),
					!editor.getSessionProperties().isFixedLen(), 
					false);
			
			if (!wrapper.getHexString().equals(value)) {
				
				String newHexString = CellModifierUtil.createHexString(wrapper, (String)value);
				RecType record = wrapper.getRecord();
				IAction action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"),
						record, newHexString, editor.getUndoContext(), editor, true);
				if (action != null)
					action.run();			
			}
			return;
		}
		if(element instanceof DisplayLine) {
			RecType record = ((DisplayLine)element).getRecord();
			Object getValue = getValue(element, property);
			/**
			 * if this buffer starts with a left-to-right override and its length is the same as the MaxRecl, then add extra blank space one more floating attached to the end.
			 */
			if ((AlphaNumericDataTypeConverter.getInstance().isBidiVisual())&&(getValue instanceof String)){
				if ((value.toString().startsWith("\u202d"))
						&&(value.toString().length() == editor.getSessionProperties().getMaxRECL())){
					value = value+" ";
				}
			}

			if (value != null && getValue != null && !value.equals(getValue)){
				IAction action = null;
				value = CellModifierUtil.mergeLine(record.getRecordDataAsString(), 
						(String)value,
						editor.getCurrentColumnStart(),
						editor.getColumnWindowWidth(),
						!editor.getSessionProperties().isFixedLen(), 
						true);
				
				// When the record has non-displayable characters and the cell editor logged edit
				// steps, hex is rebuilt from those steps so unshown bytes survive; otherwise the
				// plain text is saved.
				if (CellModifierUtil.hasNonDisplayableValue(
						record.getRecordDataAsString()) && !cellEditor.getModifiedList().isEmpty()) {

					List<ModifyRange> ranges = CellModifierUtil.createModifyRanges(cellEditor.getModifiedList());
					String hexResult = CellModifierUtil.createHexString(record.getHex(), (String) value, ranges);
					action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), record, hexResult,
							editor.getUndoContext(), editor, true);
				} else {
					// Goes off and modifies the RecType in the EMF
					action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), record, (String) value, editor.getUndoContext(),
							editor, false);
				}
				if (action != null)
					action.run();
			}
			return;
		}
		// Bare records are changed directly and flagged as changed, without an undoable action.
		if(element instanceof RecType){
			RecType record = (RecType)element;
			
			record.setRecordAsString(CellModifierUtil.mergeLine(record.getRecordDataAsString(), 
					(String)value,
					editor.getCurrentColumnStart(),
					editor.getColumnWindowWidth(),
					!editor.getSessionProperties().isFixedLen(), 
					true));
			record.setChg(true);
		}
	}

}
