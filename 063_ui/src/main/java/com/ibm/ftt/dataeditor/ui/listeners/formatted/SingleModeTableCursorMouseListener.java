/*
 * Starts cell editing in the single mode table when the left mouse button is pressed while the
 * table cursor is on column 1. The row's data picks the element passed to the viewer: a
 * HexFieldWrapper as is, or a FieldType or RecType, while other row data is ignored. Double-click
 * and button release are not handled.
 */
package com.ibm.ftt.dataeditor.ui.listeners.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.TableItem;

public class SingleModeTableCursorMouseListener implements MouseListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2007, 2010 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software"; //$NON-NLS-1$
	private TableViewer tv;
	private TableCursor tc;
	
	public SingleModeTableCursorMouseListener(TableViewer tv, TableCursor tc){
		this.tv = tv;
		this.tc = tc;
	}
	
	public void mouseDoubleClick(MouseEvent me) {
		// Do nothing
	}

	public void mouseDown(MouseEvent me) {
		int column = tc.getColumn();

		// Only column 1 is editable by mouse, and button 1 is the left button in SWT; any other
		// column or button starts no editing.
		if (column == 1){
			// Handle editing on a left click
	        if (me.button == 1) {
	            TableItem row = tc.getRow();
	            Object rowData = row.getData();
	    		FieldType theField = null;
	    		// The order of these tests decides which branch wins when row data matches more
	    		// than one type.
	    		if (rowData instanceof HexFieldWrapper) {
	    			this.tv.editElement(rowData, column);
	    		} else if (rowData instanceof FieldType) {
	    			theField = (FieldType)rowData;
	    			this.tv.editElement(theField, column);
	    		} else if (rowData instanceof RecType) {
	    			this.tv.editElement((RecType)rowData, column);
	    		} else {
	    			return;
	    		}                
	        }
		}
	}

	public void mouseUp(MouseEvent me) {
		// Do nothing
	}
}
