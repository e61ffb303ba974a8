/*
 * Starts cell editing in the table mode table on a left-button press, editing the cursor's current
 * cell for the row's record. Only RecType row data is handled, and hidden records are skipped;
 * double-click and button release do nothing.
 */
package com.ibm.ftt.dataeditor.ui.listeners.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.TableItem;

public class TableModeTableCursorMouseListener implements MouseListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2007, 2010 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software"; //$NON-NLS-1$
	private TableViewer tv;
	private TableCursor tc;
	
	public TableModeTableCursorMouseListener(TableViewer tv, TableCursor tc){
		this.tv = tv;
		this.tc = tc;
	}
	
	public void mouseDoubleClick(MouseEvent me) {
		// Do nothing
	}

	public void mouseDown(MouseEvent me) {
	    // Handle editing on a left click
        if (me.button == 1) {
        	int column = tc.getColumn();
        	TableItem row = tc.getRow();
			Object rowData = row.getData();
			// Rows that are not records return before the cast, so the cast below cannot fail.
			if (!(rowData instanceof RecType)) return;
			RecType rec = (RecType)rowData;
			if (rec.isHidden()){
				// hidden records are not edited
				return;
			}
			// Both branches pass the same object to editElement; the HexRecordWrapper branch
			// differs only in the static type it passes.
			if (rowData instanceof HexRecordWrapper) {
				this.tv.editElement(rowData, column);
			} else {
				this.tv.editElement(rec, column);
			}                
        }
	}

	public void mouseUp(MouseEvent me) {
		// Do nothing
	}
}
