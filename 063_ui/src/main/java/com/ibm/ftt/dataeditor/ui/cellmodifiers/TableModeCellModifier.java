package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ModifyFieldValueAction;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;

/**
 * This class is used by the table to enable and modify data in the table and is called by
 * 	SWT repeatedly - so we are updating data in the model directly and not leaving it to the SWT
 * 	context.
 * Only editable field columns can be modified.
 */
public class TableModeCellModifier implements ICellModifier {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private FormattedDataEditor editor;

	/**
	 * Determines if the passed in element information is available for
	 *  modification by the editor.
	 * 
	 * @return boolean - true if element is available for modification; otherwise false
	 */
	public boolean canModify(Object element, String property) {
		
		// check for null and "-1" property names
		if (property == null || property.equals("-1")) return false; //$NON-NLS-1$
		
		// Shadow lines are never editable; for display lines the field decides
		
		if (element instanceof ShadowLine) return false;
		// Properties here are column indexes, so a non-numeric property other than "-1" throws
		// NumberFormatException.
		int index = Integer.parseInt(property);
		if (element instanceof DisplayLine) {
			RecType thisRecord = ((DisplayLine)element).getRecord();
			// Indexes past the record's field count are not editable, which covers columns a
			// shorter record lacks.
			if(index < thisRecord.getField().size()) {
				FieldType thisField = (FieldType) thisRecord.getField().get(index);
				return thisField.isEditable();
			}
			return false;
		}
		
		// Elements that are neither shadow nor display lines, such as hex wrappers, are always
		// editable.
		return true;
	}

	/**
	 * Returns the value (contents) of the column given by the property index, either
	 * 	from a HexRecordWrapper (Hex data) or from the field of a DisplayLine.
	 * 
	 * @return Object - String value of the column, or null if there is none
	 */	
	public Object getValue(Object element, String property) {
		// Returns null, not an empty string, when the index has no matching field.
		int index = Integer.parseInt(property);
		if (element instanceof HexRecordWrapper) {
			HexRecordWrapper hrsw = (HexRecordWrapper) element;
			return hrsw.getHexString(index);
		}
		if (element instanceof DisplayLine) {
			RecType thisRecord = ((DisplayLine)element).getRecord();
			if(index < thisRecord.getField().size()) {
				FieldType thisField = (FieldType) thisRecord.getField().get(index);
				return thisField.getValue();
			}		
		}
		return null;
	}

	/**
	 * Modifies the (internal) value (HexRecordWrapper or the field of a DisplayLine)
	 * 	in the table.
	 */
	public void modify(Object element, String property, Object value) {
		// The Item is unwrapped before the null check so that the trace names the row data.
		if (element instanceof Item)
			element = ((Item) element).getData();
		
		if (value == null) {
			UiPlugin.trace(1,
					this, "property " + property + " on element " + element +
					" was set to be null.  Returning", null); //$NON-NLS-1$
			return;
		}	
		
		int index = Integer.parseInt(property);
		if (element instanceof HexRecordWrapper) {
			HexRecordWrapper hrw = ((HexRecordWrapper)element);
			hrw.setHexString((String)value, index);
		}
		else if (element instanceof DisplayLine) {
			RecType thisRecord = ((DisplayLine)element).getRecord();
			// Unlike canModify and getValue, there is no bounds check here; an index past the
			// field count throws IndexOutOfBoundsException.
			FieldType thisField = (FieldType) thisRecord.getField().get(index);
			// An unchanged value returns early so that no undo step is recorded.
			if (((String)value).equals(thisField.getValue()))
				return;
					
			IAction action = new ModifyFieldValueAction(
					"modify", thisField, (String)value, editor.getUndoContext(),editor);//$NON-NLS-1$
			if (action != null)
				action.run();
		}
	}
	
	/**
	 * Must be called before modify, which uses the editor's undo context.
	 */
	public void setEditor(FormattedDataEditor parentEditor)
	{
		this.editor = parentEditor;
	}
}
