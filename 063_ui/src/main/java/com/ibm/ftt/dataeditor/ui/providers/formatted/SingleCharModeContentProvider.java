/*
 * Supplies a single-char table with exactly one row, the record itself. The record is taken from a
 * display line or a record input, unlike the parent, which yields one row per field.
 */
package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content Provider Single Char mode.
 *
 * 
 */
public class SingleCharModeContentProvider extends SingleModeContentProvider implements IStructuredContentProvider {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	//A reference to the input record is kept

	private RecType input = null; 	
	
	/**
	 * Set only when inputChanged receives a table viewer; other viewers leave the previous one in
	 * place.
	 */
	private TableViewer viewer = null; 
	
	/*
	 * The input may be a DisplayLine or a RecType; the record itself is the only element.
	 */
	public Object[] getElements(Object inputElement) {
		RecType rec = null;
		
		
		if(inputElement instanceof DisplayLine) {
			rec = ((DisplayLine)inputElement).getRecord();	
		} else if(inputElement instanceof RecType) {
			rec = (RecType)inputElement;
		} else {
			return new Object[0];
		}
		
		// A display line without a record also gives no rows.
		if(rec==null) return new Object[0];
		
		return new Object[] {rec};
		
	}
	
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if(viewer instanceof TableViewer) {
			this.viewer = (TableViewer)viewer;
		}
		
		// Unlike the parent, a display-line input never updates the stored record here; only a
		// record input replaces it.
		if (newInput != null && newInput instanceof RecType) input = (RecType)newInput;
	}


}
