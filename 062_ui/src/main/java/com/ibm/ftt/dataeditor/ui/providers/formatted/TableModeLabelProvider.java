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
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * The <code>TableModeLabelProvider</code> provides the labels for 
 * each column within the Formatted Data Editor in Table mode.  
 */
public class TableModeLabelProvider extends ColumnLabelProvider {
	
	public static final String  COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private FormattedDataEditor editor;
	
    protected static Image ERROR_IMAGE = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK);
    protected static Image EXCLUDED_IMAGE = UiPlugin.getDefault().getImageRegistry().get("icons/excluded_icon.gif"); //$NON-NLS-1$
    protected static Image SUPPRESSED_IMAGE = UiPlugin.getDefault().getImageRegistry().get("icons/SuppressRecord_1.jpg"); //$NON-NLS-1$
    protected static Image NOT_SELECTED_IMAGE = UiPlugin.getDefault().getImageRegistry().get("icons/unselected_icon.gif"); //$NON-NLS-1$
    protected static Image CHANGED_RECORD_IMAGE = UiPlugin.getDefault().getImageRegistry().get("icons/ChangedRecord.gif"); //$NON-NLS-1$
    protected static Image NEW_RECORD_IMAGE = UiPlugin.getDefault().getImageRegistry().get("icons/NewRecord.gif"); //$NON-NLS-1$
    protected Color KeyColor;
    protected static String DATA_ERROR = "=DATA"; //$NON-NLS-1$
    protected static String LEN_ERROR = "=LGTH"; //$NON-NLS-1$
    protected static String ID_ERROR = "=ID"; //$NON-NLS-1$
    // the column this label provider is running against:
    protected int columnIndex;
    public TableModeLabelProvider() {

    }

    
    public TableModeLabelProvider(int column) {
	
	columnIndex = column;
    }
    
    	/**
    	 * Returns the status image for a particular column of the table.  
    	 * For column zero the images indicate whether the record is
    	 * excluded, suppressed, not selected, changed, new or in error.  
    	 * For all other columns a null value is returned.
    	 * 
    	 * @param object
    	 * @return Image or null
    	 */
    	public Image getImage(Object object) {
    	// Checks run in order and a later match overwrites the image, so the precedence is: the
    	// duplicate key loop wins, then the shadow-line types, then changed, new and field errors.
    	// A data error alone shows the error image only when no branch of the else-if chain
    	// matches.
    	Image img=null;
    	if(columnIndex==0) //up at the column containing status flags
    	{
    		if (object instanceof DisplayLine && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().isDataError()){
    			img = ERROR_IMAGE;
    		}
    		if ((object instanceof DisplayLine) && ((DisplayLine)object) instanceof ExcludedRecordsShadowLine)
    		{
    			img = EXCLUDED_IMAGE;
    		}
    		else if ((object instanceof DisplayLine) && ((DisplayLine)object) instanceof SuppressedSetShadowLine)
    		{
    			img = SUPPRESSED_IMAGE;
    		}
    		else if ((object instanceof DisplayLine) && ((DisplayLine)object) instanceof NotSelectedRecordsShadowLine)
    		{
    			img = NOT_SELECTED_IMAGE;
    		}
    		else if(object instanceof DisplayLine && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().isChg())
    		{
    			img = CHANGED_RECORD_IMAGE;
    		}
    		else if (object instanceof DisplayLine && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().isNew())
    		{
    			img = NEW_RECORD_IMAGE;
    		}
    		else if (object instanceof DisplayLine && !(object instanceof ShadowLine) && ((DisplayLine)object).getRecord().containsErrorFields())
    		{
    			img = ERROR_IMAGE;
    		}
    		
    	 	// This runs after the status chain, so any key field marked as a duplicate forces the
    	 	// error image, even on a changed or new record.
    	 	if(object instanceof DisplayLine && !(object instanceof ShadowLine))
    	 	{
				// The loop bound is the size of the field list, but each lookup goes through
				// getSeqenceField, which can return null. Null entries are skipped.
				for (int i=0; i < ((DisplayLine)object).getRecord().getField().size();i++)
				{
					FieldType f = ((DisplayLine)object).getRecord().getSeqenceField(i);
					//	unique key field with duplication issue
					if (f != null &&  f.isKey() && f.isDuplicateKeyField())
					{	
						 	img = ERROR_IMAGE;
					}
				}
    	 	}
    	}
    	return img;
    	}
    
    public String getText(Object element) {
	
		// Column zero shows the record status text. The record number appears only when no data,
		// length or ID error flag is set, and null is returned for shadow lines and unset record
		// numbers.
		if(columnIndex == 0) {
		    if(element instanceof DisplayLine && !(element instanceof ShadowLine))  {
				RecType rec = ((DisplayLine)element).getRecord();
				// tell the user if there is a data error in this record:
				if (rec.isSetDataError()){
					return DATA_ERROR;
				}else if (rec.isSetLenError()){
					return LEN_ERROR;
				} else if (rec.isSetIdError()){
					return ID_ERROR;
				} else if (rec.isSetRecno()){
					return Integer.toString(rec.getRecno());
				}
		    } 
		    return null;
		}
		
		else 
		{	//up on a displaying field
		    // This test must come before the DisplayLine branch below, so shadow lines get an
		    // empty cell instead of field data.
		    if(element instanceof ShadowLine) {
		    	return ""; //$NON-NLS-1$
		    } else if (element instanceof HexRecordWrapper){
		    	HexRecordWrapper wrapper = (HexRecordWrapper)element;
		    	RecType theLine = wrapper.getRecord();
		    	if (theLine.getField().size() == 0)
		    		return null;
		    	return wrapper.getHexString(columnIndex);
		    }
		    else if (element instanceof DisplayLine) {
		    	RecType theLine = ((DisplayLine)element).getRecord();
		    	// Not-selected and hidden records show their field values only when the editor has
		    	// the matching show option on. Otherwise the empty-string returns below blank
		    	// them. This branch relies on setEditor having been called before labels are
		    	// requested.
		    	if (theLine.isNot() && editor.isShowNot()) {
		    		FieldType field = theLine.getSeqenceField(columnIndex);	
		    		if (field == null)
		    			return null;
		    		return field.getValue();
		    	}
	    		if (theLine.isHidden() && (editor.isShowEx() || editor.isShowAll())) {
	    			FieldType field = theLine.getSeqenceField(columnIndex);
	    			if (field == null)
	    				return null;
	    			return field.getValue();
	    		}
	    		if (theLine.isDel()){ //no value, return it
		    		return ""; //$NON-NLS-1$
		    	}
	    		if (theLine.isSup()){ //no value, return it
		    		return ""; //$NON-NLS-1$
		    	}
	    		if (theLine.isNot()){ //no value, return it
		    		return ""; //$NON-NLS-1$
		    	}
	    		if (theLine.isHidden()){ //no value, return it
		    		return ""; //$NON-NLS-1$
		    	}
		    	// isFieldValid returns null for a valid value and an error object otherwise. An
		    	// invalid value is still displayed, and the error is stored on the line for the
		    	// tooltip and status column.
		    	FieldType field = theLine.getSeqenceField(columnIndex);	
		    	if (field == null){
		    		return null;
		    	} else if (field.isFieldValid(field.getValue()) != null){
		    		//there was an error from this validation
		    		// so, set the msg into the data.
		    		((DisplayLine)element).setErrorsInRecord(field.isFieldValid(field.getValue()));
		    		//don't return the value here, just let it fall through
		    	}
		    	return field.getValue();
		    } else
		    	return UiPlugin.getString("Editor.error.unrecognized"); //$NON-NLS-1$
		}
    }//getText

	/**
	 * Return the foreground color for the columns in the table
	 * @param element  
	 * @return Color
	 */
	public Color getForeground(Object element){

		if (columnIndex == 0){
			if (element != null && 
			    !(element instanceof ShadowLine) && 
			    element instanceof DisplayLine){
				// Reference comparison is intended here: getText returns these same constant
				// instances, so == matches exactly the three error labels.
				if(getText(element) == DATA_ERROR || getText(element) == LEN_ERROR || getText(element) == ID_ERROR) {
				    return Display.getDefault().getSystemColor(SWT.COLOR_RED);
			    }
			}
			return null;
		} else {
			// Any exception during validation gives the default color instead of failing the table
			// paint.
			try {
				if (element != null && 
				    !(element instanceof ShadowLine) && 
				    element instanceof DisplayLine && columnIndex > 0){
					FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex);
					if (field == null)
						return null;
					if (field.isFieldValid(field.getValue()) != null){
						//color the field red
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					}
				}
			} catch (Exception e){
				return null;
			}
		}
		// Column zero always returns earlier, so this is reached only for data columns whose field
		// is valid. Key fields then take the preference highlight color.
		if (element != null && 
		    element instanceof DisplayLine && 
		    !(element instanceof ShadowLine)){
			RecType record = ((DisplayLine)element).getRecord();
			FieldType field = record.getSeqenceField(columnIndex);
			if (field == null)
				return null;
			
			if(field.isKey())
				return getKeyColor();
			else {
				return null;
			}
		}
		return null;
	}//getForeground


	/**
	 * Gets the background color for the table cells
	 * Should inherit always, unless the record is edited,
	 * the line is suppressed, excluded, or not selected,
	 * or the field is not editable
	 * @param element
	 * @return Color
	 */
	public Color getBackground(Object element) {
		// shade suppressed/excluded/not selected lines in the table:
		if (element instanceof ShadowLine)
		    return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		
		// For any element that is neither a DisplayLine nor a HexRecordWrapper, record stays null
		// and the next line throws.
		RecType record = null;
		if(element instanceof ShadowLine)
		{
			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		}
		if(element instanceof DisplayLine)
		    record = ((DisplayLine) element).getRecord();
		else if (element instanceof HexRecordWrapper)
			record = ((HexRecordWrapper) element).getRecord();
		
		// show edited background ONLY if it was actually edited
		if(record.isNew() || record.isChg() || record.isDel())
		    return FormattedEditorPreferencePage.getEditedRecordColor();
		
		// A position past the record's fields, or a field that is not editable, is shaded gray.
		// Column zero and records with no fields inherit the table color.
		try {
		    // reset the background color:
		    if (columnIndex <= 0 || record.getField().size() <= 0)
		    	return null;
		    //there is no field at the record position
		    if (record.getSeqenceField(columnIndex) == null)
		    	return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		    //we are in a valid field, so make sure it is editable
		    if (record.getSeqenceField(columnIndex) == null || record.getSeqenceField(columnIndex).isEditable()){
		    	return null; //return inherited color (this is the default)
		    } else {
		    	return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		    }
		} catch (Exception e) {
		    //
		    // return NO COLOR to ensure we don't accidently
		    // inherit a color from an edited record:
		    return null;
		}
	    
	}//getBackground

	/**
	 * Set key field color
	 * @param highlightColor
	 */
	public void setKeyColoring(Color highlightColor) {
		KeyColor = highlightColor;
	}
	
	/**
	 * This always reads the preference page's highlight color. The value stored by setKeyColoring
	 * is not used here.
	 */
	public Color getKeyColor(){
		return FormattedEditorPreferencePage.getHighlightColor();
	}

	/**
	 * Set the Editor 
	 * @param editor
	 */
	public void setEditor(FormattedDataEditor editor) {
		this.editor = editor;
	}

	/**
	 * @return string associated with the tool tip for this element
	 */
	public String getToolTipText(Object element) {
		
		if(columnIndex == 0)
		{
			// Each getImage call recomputes the status, and the result is compared by identity
			// with the shared image constants.
			if(element instanceof DisplayLine && getImage(element) == ERROR_IMAGE)
			{
				// An ERROR_IMAGE can be set by a data error or a duplicate key as well as by field
				// validation, so the error list read here is assumed to exist for all of those
				// cases.
				return ((DisplayLine)element).getErrorList().getMessage();
			}
		    else if(element instanceof ShadowLine) {
		    	return ((ShadowLine)element).getMessage();
		    }
		    else if(element instanceof DisplayLine && getImage(element) == CHANGED_RECORD_IMAGE)
		    {
		    	return UiPlugin.getString("FormattedEditorToolTip.ChangedRecord");
		    }
		    else if(element instanceof DisplayLine && getImage(element) == NEW_RECORD_IMAGE)
		    {
		    	return UiPlugin.getString("FormattedEditorToolTip.NewRecord");
		    }
			return null;
		} else {
			
			if (element != null && 
				    !(element instanceof ShadowLine) && 
				    element instanceof DisplayLine && columnIndex > 0){
					FieldType field = ((DisplayLine)element).getRecord().getSeqenceField(columnIndex);
					if (field == null)
						return null;
					
					if (field.isFieldValid(field.getValue()) != null){
						return field.isFieldValid(field.getValue()).getMessage();
					} else {
						// ref is the symbol's 1-based position within its parent. For example, a
						// parent id of 10 and a symbol ref of 12 give #3. The second line shows
						// the type, then start:length.
						int id = field.getParent().getId();
						int ref = field.getSymbol().getRef() - id +1;
						return "#" + Integer.toString(ref) + "\n " + //$NON-NLS-1$ //$NON-NLS-2$
							field.getSymbol().getType().getLiteral() + " " + field.getSymbol().getStart() + ":"  //$NON-NLS-1$ //$NON-NLS-2$
							+ field.getSymbol().getLength();
					}
			}
			return null;
		}
	}
	
  }
