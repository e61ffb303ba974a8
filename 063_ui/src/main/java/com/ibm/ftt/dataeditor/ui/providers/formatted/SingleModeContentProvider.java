package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for single line (Field Mode) mode. Shows a row for each
 * field of the input record.
 *
 */
public class SingleModeContentProvider implements IStructuredContentProvider {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	//A reference to the input record is kept

	private RecType input = null; 	
	
	private TableViewer viewer = null; 
	
	/*
	 * Returns the fields of the record when the input is a RecType.
	 */
	public Object[] getElements(Object inputElement) {
		RecType rec = null;
		
		
		if(inputElement instanceof DisplayLine) {
			rec = ((DisplayLine)inputElement).getRecord();	
		}
		// Because this check is chained to the one above, DisplayLine and RecType inputs produce
		// fields; any other input falls into the else branch and yields no rows.
		else if(inputElement instanceof RecType) {
			rec = (RecType)inputElement;
		} else {
			return new Object[0];
		}
		
		if(rec!=null && rec.getField().size()!=0) {
			return rec.getField().toArray();
		}
		return new Object[0];
		
	}
	
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {		
		if(viewer instanceof TableViewer) {
			this.viewer = (TableViewer)viewer;
		}
		
		// A DisplayLine input replaces the stored record only when a record is already held.
		if(input!=null && newInput!=null && newInput instanceof DisplayLine) {
			input = ((DisplayLine)newInput).getRecord();
		}
		
		if (newInput != null && newInput instanceof RecType) input = (RecType)newInput;
		
		return;
	}
	
	public void dispose() {
		
	}


}
