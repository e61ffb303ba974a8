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
 * This class is used by the table to enable and modify data in the table and is called by
 * 	SWT repeatedly - so we are updating data in the model directly and not leaving it to the SWT
 * 	context.
 * Only the data column is editable.
 */
public class SingleModeCellModifier implements ICellModifier {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private FormattedDataEditor editor;
	private FieldCellEditor cellEditor;

	/**
	 * Determines if the passed in element information is available for
	 *  modification by the editor.
	 * 
	 * @return boolean - true if element is available for modification; otherwise false
	 */
	public boolean canModify(Object element, String property) {
		
		// check for null and "" property names
		if (property == null || property.equals("")) return false; //$NON-NLS-1$
		
		// Only the DATA column is available for modification
		if (property.equals(UiPlugin.getString("DATA_TITLE"))) return true; //$NON-NLS-1$
		
		return false;
	}

	/**
	 * Returns the value (contents) of the element whether it is a FieldType or 
	 * 	a HexField (such as EDIT data) or a HexWrapper (such as Hex data).
	 * 
	 * @return Object - String value of the element, or an empty string
	 */	
	public Object getValue(Object element, String property) {
		
		// We only care about the 'DATA' column
		if (property.equals(UiPlugin.getString("DATA_TITLE"))) { 			 //$NON-NLS-1$

			// FieldType
			if (element instanceof FieldType)
				return ((FieldType)element).getValue();
		
			// HexFieldWrapper
			if (element instanceof HexFieldWrapper)
				return ((HexFieldWrapper)element).getHexString(((HexFieldWrapper)element).isFirstDigit());
			
			// HexRecordWrapper
			if (element instanceof HexRecordWrapper)
				return ((HexRecordWrapper)element).getHexString();
			
			if (element instanceof RecType)
				return ((RecType)element).getRecordDataAsString();
			
			if (element instanceof DisplayLine)
				return ((DisplayLine)element).getRecord().getRecordDataAsString();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Modifies the (internal) value (FieldType or RecType or HexRecordWrapper or HexFieldWrapper)
	 * 	in the table.
	 */
	public void modify(Object element, String property, Object value) {
		
		if (value == null) {
			UiPlugin.trace(1,
					this, "property " + property + " on element " + element +
					" was set to be null.  Returning", null); //$NON-NLS-1$
			return;
		}
		
		if (element instanceof Item)
			element = ((Item) element).getData();
		else if (element instanceof Table) {
			// A Table element is mapped to the data of its first row, so an empty table throws
			// ArrayIndexOutOfBoundsException here.
			element = ((Table) element).getItems()[0].getData();
		}
		
		// Edits whose property is the field-name column are ignored, and so is any property other
		// than the data column.
		if (!property.equals(UiPlugin.getString("FIELD_TITLE"))) {  //$NON-NLS-1$		
			if (property.equals(UiPlugin.getString("DATA_TITLE"))) { //$NON-NLS-1$
				
				// Field
				if (element instanceof FieldType) {
					
					final FieldType field = (FieldType)element;
	
					// return if value to modify is the same as existing value
					if (((String)value).equals(field.getValue()))
						return;
	
					// The change goes through an undoable action on the editor's undo context
					// instead of setting the field directly, so the user can undo it.
					IAction action = new ModifyFieldValueAction(
							UiPlugin.getString("Actions.Modify"), field, (String)value,editor.getUndoContext(),editor); //$NON-NLS-1$
					if (action != null)
						action.run();
				} // FieldType
				
				// HexField
				else if (element instanceof HexFieldWrapper) {
					((HexFieldWrapper)element).setHexString((String)value);
				} // HexField
				
				// HexRecordWrapper
				else if (element instanceof HexRecordWrapper) {
					String newValue = (String)value;
					
					// value maybe too long for maximum record width - if so then truncate
					if (newValue.length() > (editor.getSessionProperties().getMaxRECL() * 2))
						newValue = newValue.substring(0, (editor.getSessionProperties().getMaxRECL() * 2));

					// return if value to modify is the same as existing value
					HexRecordWrapper hrw = ((HexRecordWrapper)element);
					// An unchanged value returns early so that no empty undo step is recorded.
					if (hrw.getHexString().equals(newValue))
						return;

									
					// The edited hex text is merged into the record's existing hex before the line
					// action is built; the last argument true passes hex data rather than
					// characters.
					String hexString = CellModifierUtil.createHexString(hrw, newValue);
					RecType thisRecord = hrw.getRecord();
				
					IAction action = new ModifyCharacterLineAction(
							UiPlugin.getString("Actions.Modify"), thisRecord, hexString, editor.getUndoContext(), editor,true); //$NON-NLS-1$ //$NON-NLS-2$
					if (action != null){
						action.run();
					}					
				} // HexRecordWrapper
				
				// DISPLAY char text
				else if (element instanceof RecType)
				{
					RecType thisRecord = (RecType)element;
					String newValue = (String)value;
					
					// value maybe too long for maximum record width - if so then truncate
					int maxRecordWidth = editor.getSessionProperties().getMaxRECL();

					// In bidi visual mode one extra character is allowed past the maximum record
					// length before truncation.
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual())
						maxRecordWidth += 1;
					
					if (newValue.length() > maxRecordWidth)
						newValue = newValue.substring(0, maxRecordWidth);
										
					// return if value to modify is the same as existing value
					String originalValue = thisRecord.getRecordDataAsString();
					// The comparison uses the truncated value, so input that differs only past the
					// limit counts as unchanged.
					if (originalValue.equals(newValue))
						return;

					// The text might have undisplayable characters in it,
					// and if so fix it before passing it to the ModifyCharacterLineAction					
					IAction action;
					
					// When the record holds non-displayable bytes and the cell editor tracked
					// changed positions, only those ranges are written over the original hex, so
					// untouched non-displayable bytes survive.
					if (CellModifierUtil.hasNonDisplayableValue(thisRecord.getRecordDataAsString()) && !cellEditor.getModifiedList().isEmpty()) {
						List<ModifyRange> ranges = CellModifierUtil.createModifyRanges(cellEditor.getModifiedList());
						
						String modifiedValue = CellModifierUtil.createHexString(
								thisRecord.getHex(), newValue, ranges);
						
						action = new ModifyCharacterLineAction(
								UiPlugin.getString("Actions.Modify"), thisRecord, modifiedValue, editor.getUndoContext(), editor,true); //$NON-NLS-1$ //$NON-NLS-2$
					}
					else {
						// Otherwise the plain text is passed as character data, flagged with
						// false.
						action = new ModifyCharacterLineAction(
								UiPlugin.getString("Actions.Modify"), thisRecord, newValue, editor.getUndoContext(), editor,false); //$NON-NLS-1$ //$NON-NLS-2$
					}
					
				    if (action != null)	{
				    	action.run();				    	
				    }
				} // DISPLAY char text
			}
		}		
	}
	
	/**
	 * Must be called before modify, which dereferences the editor for undo context and session
	 * properties.
	 */
	public void setEditor(FormattedDataEditor parentEditor)
	{
		this.editor = parentEditor;
	}
	
	/**
	 * Must be set before modify edits a RecType, since its modified list is read there.
	 */
	public void setCellEditor( FieldCellEditor cEditor)
	{
		this.cellEditor = cEditor;
	}
}
