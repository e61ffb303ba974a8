/*
 * Labels one column of the data-mode table when no fields are held. Each instance reads the field
 * at sequence position columnIndex + colOffset, so a table whose visible columns start partway
 * through the record passes the offset once, at construction. Text, hex text, icons, colors and
 * tooltips are all resolved from that one field position. Like its held counterpart, getText
 * passes validation errors to the display line whenever it computes a value.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The Label Provider for Data Mode without held fields.  Each
 * column displays a field of the record, shifted by a column
 * offset.  Duplicate key fields get an error image and
 * invalid fields are shown in red.
 * 
 */
public class NonHeldTableModeLabelProvider extends TableModeLabelProvider {
	/**
	 * Color used for key-field text; it is null, giving the default color, until setKeyColoring is
	 * called.
	 */
	private Color KeyColor;
	/**
	 * Added to columnIndex for every field lookup, so column 2 with offset 5 shows the field at
	 * sequence position 7.
	 */
	private int colOffset = 0;
		
	public NonHeldTableModeLabelProvider(final int columnIndex){
		super(columnIndex);
	}
	
	public NonHeldTableModeLabelProvider(final int columnIndex, final int colOffset){
		super(columnIndex);
		this.colOffset = colOffset;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getImage(final Object object)
	{
		// Only duplicate key fields get an icon, and the offset applies here as it does in every
		// lookup.
		if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
			FieldType f = ((DisplayLine)object).getRecord().getSeqenceField(columnIndex+colOffset);
			if(f == null) {
				return null;
			} else if( (f.isKey()) && (f.isDuplicateKeyField())) {
			    return ERROR_IMAGE;
			} 
		}
		
		return null;
	}

	
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getText(final Object element) {
		if(element instanceof ShadowLine) {
			return "";
		} else if(element instanceof HexRecordWrapper) {
			
			HexRecordWrapper wrapper = (HexRecordWrapper)element;
			RecType r = wrapper.getRecord();
			// The hex text uses the same offset position, keeping hex rows aligned with the field
			// cells above them.
			int index = columnIndex+colOffset;
			String hexStr = wrapper.getHexString(index);
			return hexStr;
		}
		
		if(element instanceof DisplayLine && !(element instanceof ShadowLine)) {

			RecType theLine = ((DisplayLine)element).getRecord();
			// Deleted, suppressed, not-selected and hidden records show blank cells.
			if(theLine.isDel() || theLine.isSup() || theLine.isNot() || theLine.isHidden()){
				return "";
			}
			
			FieldType field = theLine.getSeqenceField(columnIndex+colOffset);
			if(field == null){
				return null;
			}
			
			// Validation is repeated each time the cell text is requested, and a non-null result
			// is attached to the display line.
			if(field.isFieldValid(field.getValue()) != null){
				((DisplayLine)element).setErrorsInRecord(field.isFieldValid(field.getValue()));
			}
			
			return field.getValue();
		}

	
		return UiPlugin.getString("Editor.error.unrecognized");
		

	}
	@Override
	public Color getForeground(final Object element) {
		// Validity is checked before key status, so an invalid key field is red, while a valid key
		// field gets KeyColor.
		if((element != null) && !(element instanceof ShadowLine)) {
			if(element instanceof DisplayLine) {
				if(columnIndex > 0) {
					FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex+colOffset);
					if(field == null) {
						return null;
					} 
					else if(field.isFieldValid(field.getValue()) != null) {
						String message = field.isFieldValid(field.getValue()).getMessage();
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					}
					
				}
			}
		}

		if((element != null) && (element instanceof DisplayLine) && !(element instanceof ShadowLine)) {
			RecType record = ((DisplayLine)element).getRecord();
			FieldType field = record.getSeqenceField(columnIndex+colOffset);
			if(field == null) {
				return null;
			} else 
			{
				// Fetches the record's own list entry equal to the sequence field, and a key flag
				// on either one yields the key color.
				FieldType f = record.getField().get(record.getField().indexOf(field));
				if(field.isKey() || f.isKey()){
					return KeyColor;
				}
			}
		}
		
		return null;
	}
	
	public void setKeyColoring(Color highlightColor){
		KeyColor = highlightColor;
	}

	public Color getBackground(final Object element) {
		RecType record = null;
		if(element instanceof ShadowLine) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		} 
		
		if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else if(element instanceof HexRecordWrapper) {
			record = ((HexRecordWrapper)element).getRecord();
		}
		
		// A cell with no field at this position keeps the default background, while a non-editable
		// field is gray.
		FieldType field = record.getSeqenceField(columnIndex+colOffset);
		if(field == null) {
			return null;
		} else if((!field.isEditable())){
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		}
		
		if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else if(element instanceof HexRecordWrapper) {
			record = ((HexRecordWrapper)element).getRecord();
		}
		
		// New, changed or deleted records get the edited-record color from preferences, and
		// unchanged rows keep the default.
		if(record.isNew() || record.isChg()
         || record.isDel()){
			return FormattedEditorPreferencePage.getEditedRecordColor();
		}
		
		return null;
	}
	
	
	@Override
	public String getToolTipText(Object element) {

		if((element != null) && !(element instanceof ShadowLine)) {
			if(element instanceof DisplayLine) {
				// Tooltips appear only past the first column and show the validation message for
				// the field's current value.
				if(columnIndex > 0) {
					FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex+colOffset);
					if(field == null) {
						return null;
					}
					else if(field.isFieldValid(field.getValue()) != null) {
						String message = field.isFieldValid(field.getValue()).getMessage();
						return message;
					}
					
				}
			}
		}
		
	
		return null;
	}

}
