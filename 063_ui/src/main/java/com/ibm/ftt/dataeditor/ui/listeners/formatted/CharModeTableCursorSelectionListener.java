/*
 * Handles table-cursor selection in the character mode page. A plain selection syncs the table
 * viewer's selection with the cursor row. A default selection opens the cell editor on the
 * cursor's cell, and the row data decides what is edited: a HexRecordWrapper as is, a DisplayLine
 * through its record, and anything else is ignored.
 */
package com.ibm.ftt.dataeditor.ui.listeners.formatted;

import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.CharacterModePage;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

public class CharModeTableCursorSelectionListener implements SelectionListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, Copyright Northwind Software 2007, 2010 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software"; //$NON-NLS-1$
	private TableViewer tv;
	private TableCursor tc;
	private CharacterModePage page; 
	
	public CharModeTableCursorSelectionListener(TableViewer tv, TableCursor tc, CharacterModePage page){
		this.tv = tv;
		this.tc = tc;
		this.page = page;
	}

	/**
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {		
		
		// get the table cursor rows cell column number
		TableItem row = tc.getRow();
		int column = tc.getColumn();
		Object rowData = row.getData();
		// Rows whose record is hidden are never opened for editing.
		if (rowData instanceof DisplayLine && ((DisplayLine)rowData).getRecord().isHidden()) return;
		
		if (rowData instanceof HexRecordWrapper) {
			this.tv.editElement(rowData, column);
		} else if (rowData instanceof DisplayLine) {
			this.tv.editElement(((DisplayLine)rowData).getRecord(), column);
		} else {
			return;
		}
	}

	/**
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// In single-select mode the table selection is first moved to the cursor row. Re-setting
		// the viewer's selection to itself then lets the viewer pick up the widget's selection and
		// report it to its listeners.
		if (!page.isMultiSelect()){
			tv.getTable().setSelection(tc.getRow());
		}
		tv.setSelection(tv.getSelection());
	}
}
