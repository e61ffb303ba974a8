/*
 * Connects character-mode table cells of the formatted data editor to the record model. canModify
 * allows edits only in the data column and never on shadow lines, and getValue supplies the hex
 * string or record text shown. modify turns a changed value into an undoable
 * ModifyCharacterLineAction on the editor's undo context, or writes a bare RecType directly. Edits
 * to records that hold non-displayable characters are rebuilt as hex from the cell editor's
 * recorded steps.
 */
package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.ShadowLine;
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

public class CharModeCellModifier implements ICellModifier{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  Restricted Rights - Use, duplication or disclosure restricted by contract with Example Corp."; //$NON-NLS-1$

	
	/**
	 * The editor
	 */
	private FormattedDataEditor	editor;
	
	
	/**
	 * Supplies the list of edit steps the cell editor records, used to rebuild hex for records
	 * with non-displayable characters.
	 */
	private FieldCellEditor cellEditor;
	
	
	/**
	 * Cell modifier constructor
	 *
	 */
	public CharModeCellModifier(FormattedDataEditor editor, FieldCellEditor cellEditor) {
		super();
		this.editor = editor;
		this.cellEditor = cellEditor;
	}
	
	
	public boolean canModify(Object element, String property) {
		if ((property != null) && 
			(property.equals(UiPlugin.getString("DATA_TITLE"))) && //$NON-NLS-1$
			(!(element instanceof ShadowLine)))
			return true;
		else
			return false;
	}
	
	
	public Object getValue(Object element, String property) {
		
		RecType rec = null;
		
		// Hex rows are edited as hex text; RecType and DisplayLine elements give the record's
		// character data.
		if (element instanceof HexRecordWrapper) {
			return ((HexRecordWrapper)element).getHexString();
		}

		if (element instanceof RecType) {
			rec = (RecType) element;
		} else if (element instanceof DisplayLine) {
			rec = ((DisplayLine)element).getRecord();
		}

		return rec.getRecordDataAsString();		
	}
		
	
	public void modify(Object element, String property, Object value) {	
		
		// The column property is compared with the localized data title, so other columns are
		// never written.
		if (!property.equals(UiPlugin.getString("DATA_TITLE")))
			return;
		
		// Table items carry the row object as their data.
		if (element instanceof Item) {
			element = ((Item)element).getData();
		}
		
		if (element instanceof HexRecordWrapper) {
			HexRecordWrapper wrapper = (HexRecordWrapper) element;

			// The new digits are interleaved with the paired hex row. For an upper-digit row,
			// typing 4A over lower digits 12 gives 41A2; the shorter of the two strings is padded
			// with '0'.
			if (!wrapper.getHexString().equals(value)) {

				// Let's create a hex string to work with. A hex string formed
				// from the
				// orginal data value and the new data value since the hex string
				// can
				// contain more than what is displayable in CHAR mode.
				String newHexString = CellModifierUtil.createHexString(wrapper,
						(String) value);

				// The action gets true with a hex string here and in the rebuilt-hex path below,
				// and false with plain text.
				RecType record = wrapper.getRecord();

				// After all that work the new string should be reflected in the
				// original
				// data.
				IAction action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), //$NON-NLS-1$
						record, newHexString, editor.getUndoContext(), editor, true);

				if (action != null) {
					action.run();
				}
			}
		} else if (element instanceof DisplayLine) {
			RecType record = ((DisplayLine) element).getRecord();
			Object getValue = getValue(element, property);
			// For bidi visual text, a value that starts with U+202D and is exactly as long as the
			// maximum record length gets one trailing space before comparison.
			if ((AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) && (getValue instanceof String)
					&& (value.toString()
							.startsWith("\u202d")) //$NON-NLS-1$
					&& (value.toString().length() == editor.getSessionProperties().getMaxRECL())) {
				value = value + " "; //$NON-NLS-1$
			}			
			// Nothing runs when either value is null or the text is unchanged.
			if ((value != null) && (getValue != null) && (!value.equals(getValue))) {
				IAction action = null;
				//if the record contains non-displayable characters
				if ((CellModifierUtil.hasNonDisplayableValue(record
						.getRecordDataAsString()))
						&& (!cellEditor.getModifiedList().isEmpty())) {
	
					// U+25A1 marks a non-displayable character. The recorded steps become sorted
					// ranges, so unchanged spans are converted starting from the record's current
					// hex and inserted spans from empty hex.
					List<ModifyRange> ranges = CellModifierUtil.createModifyRanges(cellEditor.getModifiedList());
					String hexResult = CellModifierUtil.createHexString(record.getHex(), (String) value, ranges);
					action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), //$NON-NLS-1$
								record, hexResult, editor.getUndoContext(),
								editor, true);
					
				} else {
					action = new ModifyCharacterLineAction(UiPlugin.getString("Actions.Modify"), //$NON-NLS-1$
							record, (String) value, editor.getUndoContext(),
							editor, false);
					
				}
	
				if (action != null) {
					action.run();
				}
			}
		} else if (element instanceof RecType) {
			// A bare record is updated in place and flagged changed, with no undo action.
			RecType record = (RecType) element;
			record.setRecordAsString((String)value);
			record.setChg(true);
		}
		
	}
	
	

}
