/*
 * Provides per-column labels for the data-mode table when the record has held fields. Each
 * instance serves one column, whose columnIndex is inherited from TableModeLabelProvider and fixed
 * at construction. Column 0 shows the record number or a record-level error string, plus a state
 * icon. Other columns show the value of the field at that sequence position, found through
 * getSeqenceField. getForeground and getToolTipText call getText and getImage to decide colors and
 * tooltips, and getText hands any field validation error to the display line's setErrorsInRecord
 * as a side effect.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.NotSelectedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.SuppressedSetShadowLine;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The Label Provider for Data Mode with held fields.  The first column
 * shows the record number and the state of the record.  If
 * there is a problem with any field in the record then
 * we display an error image to indicate a problem.
 * There are other columns to display the fields of the record.
 * 
 */
public class HeldTableModeLabelProvider extends TableModeLabelProvider {
	/**
	 * Foreground for key-field cells; it stays null, meaning the default color, until
	 * setKeyColoring is called.
	 */
	private Color KeyColor;

	/**
	 * columnIndex is the table column this provider labels; 0 is the record-number column.
	 */
	public HeldTableModeLabelProvider(final int columnIndex){
		super(columnIndex);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getImage(final Object object)
	{
		/*
		 * The first column shows the state of the record
		 */
		if(columnIndex == 0) {
		
			// Column 0 icon precedence: record data error first, then the shadow-line kind
			// (excluded, suppressed, not selected), then field errors, then changed, and finally
			// new; only the first match is returned.
			if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
				RecType rec = ((DisplayLine)object).getRecord();
				
				if(rec.isDataError()) {
				    return ERROR_IMAGE;
				} 
			}
			if(object instanceof DisplayLine) {
				if(((DisplayLine)object) instanceof ExcludedRecordsShadowLine) {
				   return EXCLUDED_IMAGE;
				} else if(((DisplayLine)object) instanceof SuppressedSetShadowLine) {
				    return SUPPRESSED_IMAGE;
				} else if(((DisplayLine)object) instanceof NotSelectedRecordsShadowLine) {
				    return NOT_SELECTED_IMAGE;
				}
			}
			
			if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
				if(((DisplayLine)object).getRecord().containsErrorFields()) {
					return ERROR_IMAGE;
				}
			}
			if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
				if(((DisplayLine)object).getRecord().isChg()) {
					return CHANGED_RECORD_IMAGE;
				}
			}
			if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
				if(((DisplayLine)object).getRecord().isNew()) {
					return NEW_RECORD_IMAGE;
				}
			}
		} else {
			// In field columns, only a key field flagged as a duplicate key gets the error icon.
			if(object instanceof DisplayLine && !(object instanceof ShadowLine)) {
				FieldType f = ((DisplayLine)object).getRecord().getSeqenceField(columnIndex);
				if(f == null) {
					return null;
				} else if( (f.isKey()) && (f.isDuplicateKeyField())) {
				    return ERROR_IMAGE;
				} 
			}

		}
		
		return null;

		
	}

	
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getText(final Object element) {
		/*
		 * The first column shows the record number or the record error
		 */
		if(columnIndex == 0) {

			// Record-level errors replace the record number and are checked in the order data,
			// length, id, so a record with both a length and an id error shows LEN_ERROR.
			if(element instanceof DisplayLine && !(element instanceof ShadowLine)) {
				RecType rec = ((DisplayLine)element).getRecord();
				
				if(rec.isSetDataError()) {
				    return DATA_ERROR;
				} else if(rec.isSetLenError()) {
				    return LEN_ERROR;
				}else if(rec.isSetIdError()) {
				    return ID_ERROR;
				} else if(rec.isSetRecno()) {
					return Integer.toString(rec.getRecno());
				}
			}
			return null;
		}
		
		// Shadow lines show blank field cells; their state appears only in column 0, through the
		// icon and tooltip.
		if(element instanceof ShadowLine) {
			return "";
		} else if(element instanceof HexRecordWrapper) {
			HexRecordWrapper wrapper = (HexRecordWrapper)element;
			int index = columnIndex;
			// Hex rows take the text for this column straight from the wrapper, indexed by the
			// same column number.
			return wrapper.getHexString(index);
		}
		
	
		if(element instanceof DisplayLine && !(element instanceof ShadowLine)) {
			RecType theLine = ((DisplayLine)element).getRecord();
			if(theLine == null){
				return "";
			}
			// Deleted, suppressed, not-selected and hidden records keep their row but show blank
			// fields.
			if(theLine.isDel() || theLine.isSup() || theLine.isNot() || theLine.isHidden()){
				return "";
			}
		
			FieldType field = theLine.getSeqenceField(columnIndex);
			if(field == null){
				return null;
			}
			
			// Validation runs on every text request, and a non-null result is handed to the
			// display line so the error is attached to the row.
			if(field.isFieldValid(field.getValue()) != null){
				((DisplayLine)element).setErrorsInRecord(field.isFieldValid(field.getValue()));
			}
			
			return field.getValue();
		}		

	
		return UiPlugin.getString("Editor.error.unrecognized");
		

	}
	@Override
	public Color getForeground(final Object element) {
		
		if(columnIndex == 0) {
			if((element != null) && !(element instanceof ShadowLine)) {
				if(element instanceof DisplayLine) {
					// Matches getText's result against the three error constants, so a plain
					// record-number string is never drawn red.
					if((getText(element) == DATA_ERROR) || (getText(element) == LEN_ERROR) || (getText(element) == ID_ERROR)) {
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					}
				}
			}

			return null;
		}
		// Key fields take KeyColor before any validity check, so a key field holding an invalid
		// value is still drawn in KeyColor rather than red.
		if((element != null) && (element instanceof DisplayLine) && !(element instanceof ShadowLine)) {
			RecType record = ((DisplayLine)element).getRecord();
			FieldType field = record.getSeqenceField(columnIndex);
			if(field == null) {
				return null;
			} else 
			{
				if(field.isKey()){
					return KeyColor;
				}
			}
		}

		// Non-key fields are red when they are marked in error or when validation of their current
		// value returns a result.
		if((element != null) && !(element instanceof ShadowLine)) {
			if(element instanceof DisplayLine) {
				if(columnIndex > 0) {
					FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex);
					if(field == null) {
						return null;
					} 
					else if(field.isError()) {
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					} 
					else if(field.isFieldValid(field.getValue()) != null) {
						String message = field.isFieldValid(field.getValue()).getMessage();
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					}

				}
			}
		}
		return null;
	}
	
	@Override
	public void setKeyColoring(Color highlightColor){
		KeyColor = highlightColor;
	}
		
	
	
	@Override
	public Color getBackground(final Object element) {
		/*
		 * The first column only shades shadow lines
		 */
		if(columnIndex == 0) {

			// Column 0 only shades shadow lines; record state there is shown by the icon instead.
			if((element instanceof ShadowLine)) {
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			} 
			return null;
		}
		
		RecType record = null;
		
		if(element instanceof ShadowLine) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		} else if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else if(element instanceof HexRecordWrapper) {
			record = ((HexRecordWrapper)element).getRecord();
		} 
		
		// When the record has held fields, a column with no field at this position, or with a
		// non-editable field, is gray, and this takes precedence over the edited-record color.
		if(columnIndex > 0) {
			if(record.getHeldFields().size() > 0){
				FieldType f = record.getSeqenceField(columnIndex);
				if(f == null) {
					return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
				} 
				else if((f != null) && (!f.isEditable())) {
					return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
				}
				
				
			}
		}
		
		if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else if(element instanceof HexRecordWrapper) {
			record = ((HexRecordWrapper)element).getRecord();
		}
		
		// Otherwise, new, changed or deleted records get the edited-record color from preferences,
		// and unchanged rows keep the default.
		if(record.isNew() || record.isChg()
         || record.isDel()){
			return FormattedEditorPreferencePage.getEditedRecordColor();
		}
		
		return null;
	}
	
	@Override
	
	public String getToolTipText(Object element) {

		if(columnIndex == 0) {
			// The record error tooltip appears only when getImage yields the error icon, which
			// happens for a data error or for error fields in the record.
			if(element instanceof DisplayLine && getImage(element) == ERROR_IMAGE) {
				if(((DisplayLine)element).getErrorList()!=null){
					return ((DisplayLine)element).getErrorList().getMessage();
				}
			}
			if(element instanceof ShadowLine) {
				return ((ShadowLine)element).getMessage();
			}
		} else {
			if((element != null) && !(element instanceof ShadowLine)) {
				if(element instanceof DisplayLine) {
					if(columnIndex > 0) {
						FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex);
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
		}

		return null;
	}

}
