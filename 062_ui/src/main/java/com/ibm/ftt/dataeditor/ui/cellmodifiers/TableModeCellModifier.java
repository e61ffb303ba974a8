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
 * Cell modifier for table mode, where each column property is the field index as a decimal string.
 */
public class TableModeCellModifier implements ICellModifier {
	static public final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, " +
	"Copyright Example Corp. 2007, 2010 " +
	"All rights reserved.  US Government Users Restricted Rights " +
	"- Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	private FormattedDataEditor editor;

	/**
	 * Returns whether the column property of the given element can be
	 * modified.
	 */
	public boolean canModify(Object element, String property) {
		// "-1" marks a column with no field, and shadow lines are never edited.
		if (property==null || property.equals("-1") || element instanceof ShadowLine) { //$NON-NLS-1$
			return false;			
		}
		else {
			// Any other property must parse as an int or this throws NumberFormatException.
			int index = Integer.parseInt(property);
			if(element instanceof DisplayLine){
				RecType rec = ((DisplayLine)element).getRecord();
				// Columns past the record's field count are read-only.
				if (index < rec.getField().size()) {
					FieldType field = rec.getField().get(index);					
					return field.isEditable(); 
				}
				else
					return false;				
			}
			// Elements that are not DisplayLines, such as hex rows, are always editable.
			return true;
		}
	}

	/** 
	 * Returns the value for the column property of the given element. The
	 * value is an Object representing the current column property value;
	 * it is converted to a String by the CellEditor should it need
	 * to be edited.
	 */
	public Object getValue(Object element, String property) {
		int index = Integer.parseInt(property);
		if(element instanceof HexRecordWrapper){
			HexRecordWrapper hrsw = (HexRecordWrapper)element;
			return hrsw.getHexString(index);
		} else if(element instanceof DisplayLine){
			RecType rec = ((DisplayLine)element).getRecord();
			if (index < rec.getField().size()) {
					return rec.getField().get(index).getValue();
			}
		}
		// Null is returned for unknown elements or an index past the record's fields.
		return null;
	}


	/**
	 * Modifies the value of the column property of the given element.
	 */
	public void modify(Object element, String property, Object value) {
		// Unwrap the widget item before the null check so the trace shows the data element.
		if (element instanceof Item){
			element = ((Item)element).getData();
		}

		if(value==null) {
			UiPlugin.trace(UiPlugin.TRACE_WARNING, this,
			"property "+property+" on element "+element+" was set to be null.  Returning",null); //$NON-NLS-1$
			return;
		}
		// Unlike canModify, a "-1" property is not guarded here and would fail to parse.
		int index = Integer.parseInt(property);
		if(element instanceof HexRecordWrapper){
			HexRecordWrapper hrsw = (HexRecordWrapper)element;
			hrsw.setHexString((String)value, index);
		} else if(element instanceof DisplayLine){
			RecType record = ((DisplayLine)element).getRecord();
			// The index is not checked against the field count here; canModify is relied on to
			// block such columns.
			FieldType field = record.getField().get(index);

			// Unchanged values create no action and no undo entry.
			if(! ((String)value).equals(field.getValue())) {
				IAction action = new ModifyFieldValueAction(
						"modify", //$NON-NLS-1$
						field, 
						(String)value,
						editor.getUndoContext(),
						editor);
				if (action != null)
						action.run();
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
}
