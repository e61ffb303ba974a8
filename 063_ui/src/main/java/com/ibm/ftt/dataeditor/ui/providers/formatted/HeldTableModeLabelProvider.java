/*
 * Labels one column of the table mode view, holding its index as columnIndex inherited from
 * TableModeLabelProvider. Column 0 is the row header, showing a record status icon, an error label
 * or the record number. Every other column shows the record's field at that sequence position.
 * Colours and tool tips follow the same split: column 0 reflects record-level errors and shadow
 * lines, and other columns reflect the field's key status, editability and validation.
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
 * Label Provider for the SCVS Table Mode
 * 
 */
public class HeldTableModeLabelProvider extends TableModeLabelProvider {

	/**
	 * copyright text for license
	 */
	@SuppressWarnings("nls")
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Foreground colour for key fields, set through setKeyColoring. It stays null, meaning the
     * default colour, until that is called.
     */
    private Color KeyColor;
    
	/**
	 * The constructor
	 */
	public HeldTableModeLabelProvider(int columnIndex) {
		super(columnIndex);
	}

	/*
	 * @see ColumnLabelProvider#getImage(Object)
	 */
	public Image getImage(Object object) {
		
		if ( columnIndex == 0 ){
			
	
		  // The first chain checks a data error on real records, then the three shadow line kinds.
		  // The second checks record-level error fields, then changed, then new, so the earlier
		  // checks win when several apply.
		  if (object instanceof DisplayLine && !(object instanceof ShadowLine)  && ((DisplayLine)object).getRecord().isDataError() )
			return ERROR_IMAGE;
		else if (object instanceof DisplayLine && (DisplayLine)object instanceof  ExcludedRecordsShadowLine)
			return EXCLUDED_IMAGE;
		else if (object instanceof DisplayLine && (DisplayLine)object instanceof  SuppressedSetShadowLine) 
			return SUPPRESSED_IMAGE;
		else if (object instanceof DisplayLine &&  (DisplayLine)object instanceof  NotSelectedRecordsShadowLine)
			return NOT_SELECTED_IMAGE;
		
		if (object instanceof DisplayLine  && !(object instanceof ShadowLine)  && ((DisplayLine)object).getRecord().containsErrorFields()  )
			return ERROR_IMAGE;
		else if (object instanceof DisplayLine  && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().isChg()  )
			return CHANGED_RECORD_IMAGE;
		else if (object instanceof DisplayLine  && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().isNew()  )
			return NEW_RECORD_IMAGE;
		} else if (object instanceof DisplayLine  && !(object instanceof ShadowLine)){  
			// Outside column 0 the only icon is the error image, shown for a key field flagged as
			// a duplicate key.
			FieldType f= ((DisplayLine)object).getRecord().getSeqenceField(columnIndex);
			if ( f == null )
				return null;
    		if ( f.isKey() && f.isDuplicateKeyField() ){
    			return ERROR_IMAGE;
    		}
		}
		
		return null; 
	}

	/*
	 * @see ColumnLabelProvider#getText(Object)
	 */
	public String getText(Object element) {
		if (columnIndex == 0) {
			if (element instanceof DisplayLine && !(element instanceof ShadowLine)) {
				RecType rec = ((DisplayLine) element).getRecord();
				// Note! Set field checks if the attribute is set to a value or
				// unset.

				if (rec.isSetDataError())
					return DATA_ERROR;

				if (rec.isSetLenError())
					return LEN_ERROR;

				if (rec.isSetIdError())
					return ID_ERROR;

				if (rec.isSetRecno())
					return Integer.toString(rec.getRecno());
			} else
				return null;
		} else if (element instanceof ShadowLine) {
			return ""; //$NON-NLS-1$
		} else if (element instanceof HexRecordWrapper) {
				HexRecordWrapper wrapper = ((HexRecordWrapper) element);
				int index = columnIndex;
				return wrapper.getHexString(index);
		} else if (element instanceof DisplayLine && !(element instanceof ShadowLine)) {
			RecType theLine = ((DisplayLine) element).getRecord();

			// Deleted, suppressed, not-selected and hidden records show empty cells rather than
			// field values.
			if (theLine != null && !theLine.isDel() && !theLine.isSup() && !theLine.isNot() && !theLine.isHidden()) {
				FieldType field = theLine.getSeqenceField(columnIndex);
				if (field == null)
					return null;
				
                // A field value that fails validation stores its error on the DisplayLine, which
                // getToolTipText later reads for column 0.
                if (field.isFieldValid(field.getValue()) != null){
                	((DisplayLine) element).setErrorsInRecord(field.isFieldValid(field.getValue()));
                }
				return field.getValue();

			} else {
				return "";
			}
		} else {
			return UiPlugin.getString("Editor.error.unrecognized"); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * 
	 * @see IColorProvider#getForeground(Object)
	 */
	public Color getForeground(Object element) {
		
			if (columnIndex == 0) {
				// The identity comparison works because getText returns the shared error label
				// constants themselves, not copies.
				if (element != null && !(element instanceof ShadowLine) && element instanceof DisplayLine && (getText(element) == DATA_ERROR || getText(element) == LEN_ERROR || getText(element) == ID_ERROR)) {
					return Display.getDefault().getSystemColor(SWT.COLOR_RED);
				} else {
					return null;
				}
			}

		  if (element != null  && element instanceof DisplayLine && !(element instanceof ShadowLine)) {
			RecType record = ((DisplayLine) element).getRecord();
			FieldType field = record.getSeqenceField(columnIndex);

			if (field == null)
				return null;
			
			// Key fields take the key colour before validation is checked, so a key field never
			// turns red here.
			if (field.isKey())
				return KeyColor;
		    }
		    	
			if (element != null && !(element instanceof ShadowLine) && element instanceof DisplayLine && columnIndex > 0) {
				FieldType field = ((DisplayLine) element).getRecord().getSeqenceField(columnIndex);
				if (field == null)
					return null;
				
				// Both a flagged field error and a failing validation colour the cell red.
				if (field.isError()) {
					return Display.getDefault().getSystemColor(SWT.COLOR_RED);
				} else if (field.isFieldValid(field.getValue()) != null) {
					field.isFieldValid(field.getValue()).getMessage();
					return Display.getDefault().getSystemColor(SWT.COLOR_RED);
				}
			}
			
			return null;
	}
	
	public void setKeyColoring(Color highlightColor){
	   this.KeyColor = highlightColor;
	}

	/**
	 * @see IColorProvider#getBackground(Object)
	 */
	public Color getBackground(Object element) {
  
		if (columnIndex == 0) {
			if (element instanceof ShadowLine)
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			else
				return null;
		} 
		
		RecType record = null;
		
		 if (element instanceof ShadowLine)
 			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		
         if (element instanceof DisplayLine)
        	 record = ((DisplayLine) element).getRecord();
         else if (element instanceof HexRecordWrapper)
        	 record = ((HexRecordWrapper) element).getRecord();
	
        
        // Only records with held fields grey out cells. A column beyond the record's fields, or a
        // non-editable field, gets grey.
        if (columnIndex > 0 && record.getHeldFields().size() > 0 ) {
			
           FieldType f = record.getSeqenceField(columnIndex);
           if (f == null)
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			
           if (f != null && !f.isEditable()) {
				return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			}
		}
		
        if (element instanceof DisplayLine)
        	 record = ((DisplayLine) element).getRecord();
         else if (element instanceof HexRecordWrapper)
        	 record = ((HexRecordWrapper) element).getRecord();
	     
	     // Otherwise new, changed or deleted records take the edited record colour, and others
	     // keep the default background.
	     if (!(record.isNew() || record.isChg() || record.isDel() ))
				return null;
			
			return FormattedEditorPreferencePage.getEditedRecordColor();
	}
	
	/**
	 * @see ColumnLabelProvider#getToolTipText(Object)
	 */
	public String getToolTipText(Object element) {
		if (columnIndex == 0) {
			// Column 0 shows the stored error list only when the row header's icon is the error
			// image. A shadow line shows its own message.
			if (element instanceof DisplayLine && this.getImage(element) == ERROR_IMAGE
					&& ((DisplayLine) element).getErrorList() != null)
				return ((DisplayLine) element).getErrorList().getMessage();
			else if (element instanceof ShadowLine)
				return ((ShadowLine) element).getMessage();
		}
			else if (element != null && !(element instanceof ShadowLine) && element instanceof DisplayLine && columnIndex > 0) {
			
			FieldType field = ((DisplayLine) element).getRecord().getSeqenceField(columnIndex);
			if (field == null)
				return null;
			
			// Other columns show the validation message of the field at that position.
			if (field.isFieldValid(field.getValue()) != null) {
				return field.isFieldValid(field.getValue()).getMessage();
			} 
		}
		return null;
	}
}
