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
 * Table label provider for a single column. Duplicate key fields get an error
 * image, key fields are shown in the key colour and invalid fields in red.
 *
 */
public class NonHeldTableModeLabelProvider extends TableModeLabelProvider {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private Color KeyColor;
	private int colOffset = 0;
	
	public NonHeldTableModeLabelProvider(int columnIndex) {
		super(columnIndex);
	}
	
	public NonHeldTableModeLabelProvider(int columnIndex, int colOffset) {
		super(columnIndex);
		this.colOffset = colOffset;
	}
	
	public Image getImage(Object element) {		
		if(element instanceof DisplayLine && !(element instanceof ShadowLine)) {
			// The column index is shifted by colOffset to get the field's sequence number, e.g.
			// column 2 with offset 3 reads field 5.
			FieldType f = ((DisplayLine)element).getRecord().getSeqenceField(this.columnIndex+this.colOffset);
			if(f==null) return null;
			if(f.isKey()) {
				// Only key fields that are also duplicate keys get the error image; other fields
				// get no image.
				if(f.isDuplicateKeyField()) return ERROR_IMAGE;
			}
			
		}
		return null; 
	}
	
	public String getText(Object element) {
		FieldType field;
		
		// Shadow lines always show empty text, while a missing field returns null instead.
		if(element instanceof ShadowLine) {
			return "";
		}
		
		if (element instanceof HexRecordWrapper) {
			HexRecordWrapper wrapper = (HexRecordWrapper) element;
			RecType record = wrapper.getRecord();
			int index = this.columnIndex+colOffset;						
			return wrapper.getHexString(index);			
		} 
		
		if (element instanceof DisplayLine && !(element instanceof ShadowLine)) {
			RecType theLine = ((DisplayLine)element).getRecord();
			
			// Do not return any text for the field if the record is deleted, suppressed, excluded or hidden
			if(theLine.isDel() || 
			   theLine.isSup() || 
			   theLine.isNot() ||
			   theLine.isHidden()) return "";
			
			field = theLine.getSeqenceField(this.columnIndex+this.colOffset);
			if(field==null) return null;
			
			// If the field is invalid, store the validation error on the line.
			if (field.isFieldValid(field.getValue())!=null) {
				((DisplayLine)element).setErrorsInRecord(field.isFieldValid(field.getValue()));
			}
			return field.getValue();
			
		}
		
		return UiPlugin.getString("Editor.error.unrecognized");	
	}
	
	public Color getForeground(Object element) {
		/*	Foreground colours:
		 * 
		 * 1- Invalid fields - red
		 * 2- Key fields - key colour
		 */
		if(element!=null && !(element instanceof ShadowLine)) { 
			// Column 0 is never coloured red for an invalid value.
			if(element instanceof DisplayLine && columnIndex>0) {
				FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(this.columnIndex+this.colOffset);
				if(field==null) return null;

				// If the field is invalid, change the field foreground to red.
				if (field.isFieldValid(field.getValue())!=null) {
					@SuppressWarnings("unused")
					String message = field.isFieldValid(field.getValue()).getMessage();
					// A red colour for an invalid field takes priority over the key colour.
					return Display.getDefault().getSystemColor(SWT.COLOR_RED);
				}
			}
           if(element instanceof DisplayLine && !(element instanceof ShadowLine)) {
              RecType record = ((DisplayLine)element).getRecord();

              FieldType field =  record.getSeqenceField(this.columnIndex+colOffset);
              if (field == null) return null;

              // Both the field and the instance found in the record's field list are checked for
              // the key flag.
              FieldType f = (FieldType) record.getField().get(record.getField().indexOf(field));
              if(field.isKey() || f.isKey()) {
                // This is null until setKeyColoring is called, and then the viewer's default
                // colour is used.
                return KeyColor;
              }
           }
		}
		return null; 
	}
	
	public void setKeyColoring(Color highlightColor) {
		this.KeyColor = highlightColor;
	}
	public Color getBackground(Object element) {
		/*	Background colours:
		 * 
		 * 1- Shadow lines and non editable fields - grey
		 * 2- New/changed/deleted records - the edited record colour
		 * 3- Otherwise the default colour
		 */
		
		RecType record=null;

		// The grey for shadow lines is returned before the record lookup, because a shadow line is
		// handled as a whole line, not as a field.
		if(element instanceof ShadowLine) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		}

		if(element instanceof DisplayLine) {
			record = ((DisplayLine)element).getRecord();
		} else { 
			if(element instanceof HexRecordWrapper) {
				record = ((HexRecordWrapper)element).getRecord();
			}
		}

		// Elements that are neither a DisplayLine nor a HexRecordWrapper leave record null at this
		// point.
		FieldType field = record.getSeqenceField(this.columnIndex+this.colOffset);
		if(field==null) return null;

		// If the field is not editable, change the table cell color. This
		// overrides the edited record line color.
		if (!field.isEditable()) {
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		} else {
			if(element instanceof DisplayLine) {
				record = ((DisplayLine)element).getRecord();
			} else { 
				if(element instanceof HexRecordWrapper) {
					record = ((HexRecordWrapper)element).getRecord();
				}
			}

			if(record.isNew() || record.isChg() || record.isDel()) {
				return FormattedEditorPreferencePage.getEditedRecordColor();
			}
		}
		return null; 
	}
	
    public String getToolTipText(Object element)
    {
       if(element!=null && !(element instanceof ShadowLine)) { 
          // As with the foreground, column 0 never gets a validation tooltip.
          if(element instanceof DisplayLine && columnIndex>0) {
             FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(this.columnIndex+this.colOffset);
             if(field==null) return null;

             // If the field is invalid, show its validation message.
             if (field.isFieldValid(field.getValue())!=null) {
                return field.isFieldValid(field.getValue()).getMessage();
             }
          }
       }
        
        return null;
    }
}
