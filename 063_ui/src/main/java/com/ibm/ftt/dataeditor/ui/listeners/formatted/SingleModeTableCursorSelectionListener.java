/*
 * Keeps the single mode table in step with its table cursor. Moving the cursor selects the
 * cursor's row in the table, and a default selection opens the cell editor for the cursor's cell.
 * Field rows (HexFieldWrapper or FieldType) are editable only in column 5, and RecType rows only
 * in column 1; other cells and row data are left alone.
 */
package com.ibm.ftt.dataeditor.ui.listeners.formatted;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class SingleModeTableCursorSelectionListener implements SelectionListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2007, 2010 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software"; //$NON-NLS-1$
	private Table singleModeTable;
	private TableViewer singleModeTableViewer;
	private TableCursor singleModeTableCursor;
	
	public SingleModeTableCursorSelectionListener(TableViewer tv, TableCursor tc){
		singleModeTableViewer = tv;
		// The table is cached at construction, so the listener stays bound to the viewer's table
		// as it was then.
		singleModeTable = tv.getTable();
		singleModeTableCursor = tc;
	}

	/**
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {		
		TableItem row = singleModeTableCursor.getRow();
		int column = singleModeTableCursor.getColumn();
		Object rowData = row.getData();
		
		if (rowData instanceof HexFieldWrapper) {		
			// For field rows only column 5 opens an editor, whereas the mouse listener edits
			// column 1; a default selection on column 2 of a field row does nothing.
			if (column == 5){ 
				singleModeTableViewer.editElement(rowData, column);
			}
		} else if (rowData instanceof FieldType) {
			FieldType field = (FieldType)rowData;
			if (column == 5) {
				singleModeTableViewer.editElement(field, column);
			}
		} else if (rowData instanceof RecType) {
			if (column == 1){
				singleModeTableViewer.editElement((RecType)rowData, column);
			}
		}
	}

	/**
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Sets the table widget's selection directly; unlike the character mode listener, it does
		// not re-set the viewer selection afterwards.
		singleModeTable.setSelection(singleModeTableCursor.getRow());
	}
}
