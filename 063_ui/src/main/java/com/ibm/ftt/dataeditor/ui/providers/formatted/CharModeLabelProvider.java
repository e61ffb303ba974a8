/*
 * Supplies the icon, text and background colour for single-record character mode rows. Column 0
 * shows a record status icon and the record number, and column 1 shows the record data as one
 * string. Shadow lines show their message, and hex wrapper rows show the record's hex string.
 * Unwrapping a DisplayLine to its RecType is repeated in each method, because rows may arrive as
 * either type.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Label Provider for the SCVS Single Mode
 * 
 */
public class CharModeLabelProvider extends ColumnLabelProvider implements
		IColorProvider, ITableLabelProvider {

	/**
	 * copyright text for license
	 */
	@SuppressWarnings("nls")
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String IMG_EXCL = "icons/excluded_icon.gif"; //$NON-NLS-1$
	
	
	/**
	 * @see ITableLabelProvider#getColumnImage(Object, int)
	 */
	public Image getColumnImage(Object object, int columnIndex) {
		// Status icons appear only in column 0. When a record is both new and changed, new wins,
		// and error fields show only when the record is neither.
		if (columnIndex == 0 ){
			if (object instanceof DisplayLine && !(object instanceof ShadowLine))
				object = ((DisplayLine) object).getRecord();
			if (((object instanceof RecType)&& ((RecType)object).isNew()))
			   return UiPlugin.getDefault().getImageRegistry().get("icons/NewRecord.gif"); //$NON-NLS-1$
			else if (((object instanceof RecType)&& ((RecType)object).isChg()))
				   return UiPlugin.getDefault().getImageRegistry().get("icons/ChangedRecord.gif"); //$NON-NLS-1$
			else if (((object instanceof RecType)&& ((RecType)object).containsErrorFields()))
				   return (Image) JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
			
		}
		return null; 
	}

	/**
	 * @see ITableLabelProvider#getColumnText(Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
        
		// In column 0 only a real record line with a set record number gets text, so shadow and
		// hex rows show nothing there.
		if (columnIndex == 0 ) {
			if (element instanceof DisplayLine  && !(element instanceof ShadowLine)){ 
			   RecType rec = ((DisplayLine) element).getRecord();
			   if (rec.isSetRecno())
			        return Integer.toString(rec.getRecno());
			}
			return null;
		}else if (element instanceof ShadowLine){   
			return ((ShadowLine) element).getMessage();
		}
		else if (element instanceof HexRecordWrapper){
			return ((HexRecordWrapper) element).getHexString();  
		}
         // Any other object type gets no text. Plain RecType rows fall through to the column 1
         // check unchanged.
         if (element instanceof DisplayLine){
			   element = ((DisplayLine) element).getRecord();
         }else if (element instanceof RecType)
        	   element = (RecType) element;
         else
        	 return null;

		// Only column 1 carries record data, and other columns of a record get the
		// unrecognised-element message.
		if ( element instanceof RecType && columnIndex == 1 ){
			String value = ((RecType) element).getRecordDataAsString();
			return value;
		}

		return UiPlugin.getString("Editor.error.unrecognized"); //$NON-NLS-1$
	}

	/**
	 * @see IColorProvider#getBackground(Object)
	 */
	public Color getBackground(Object element) {
		RecType record = null;
		
		 if (element instanceof ShadowLine)
 			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		
		if (element instanceof ShadowLine)
 			return Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
		
         // The element must be a DisplayLine, HexRecordWrapper or RecType here, since record is
         // dereferenced below.
         if (element instanceof DisplayLine)
        	 record = ((DisplayLine) element).getRecord();
         else if (element instanceof HexRecordWrapper)
        	 record = ((HexRecordWrapper) element).getRecord();
	     else if (element instanceof RecType)
	    	 record = (RecType) element;
		
		boolean isHexRexord = (element instanceof HexRecordWrapper);
		// Unedited rows keep the default background unless they are hex rows. New, changed or
		// deleted rows use the edited colours from the formatted editor preferences, with a
		// separate colour for hex rows.
		if (!(record.isNew() || record.isChg() || record.isDel() )){
			   if (isHexRexord)
               return FormattedEditorPreferencePage.getHexRecordColor();
			   else 
			   return null;
		}else {
			return isHexRexord?FormattedEditorPreferencePage.getHexEditedRecordColor():FormattedEditorPreferencePage.getEditedRecordColor();
		}
	}

	/**
	 * @see IColorProvider#getForeground(Object)
	 */
	public Color getForeground(Object element) {
		// Null keeps the viewer's default text colour for every row.
		return null;
	}

	/**
	 * @see ColumnLabelProvider#getToolTipText(Object)
	 */
	public String getToolTipText(Object element) {
		// An empty string is returned for every element instead of a record-specific tip.
		return ""; //$NON-NLS-1$
	}
}
