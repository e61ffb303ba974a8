/*
 * Handles clicks on table column headers by working out a sort direction and re-sorting the
 * checkbox viewer. Example: clicking the current sort column toggles DOWN to UP and UP to DOWN,
 * while clicking any other column starts at DOWN.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.ui.properties.manager.PropertiesManagerViewerSorter;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Handles the column selection
 */
public class PropertyDialogColumnSelectionAdapter extends SelectionAdapter {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private CheckboxTableViewer viewer;
	private Table importTable;
	/**
	 * Receives the chosen column and direction before the viewer is re-sorted.
	 */
	private IPropertyDialogSorter sorter;
	
	public PropertyDialogColumnSelectionAdapter(Table _importTable, 
				CheckboxTableViewer _viewer,
				IPropertyDialogSorter _sorter) {
		viewer = _viewer;
		importTable = _importTable;
		sorter = _sorter;
	}

	public void widgetSelected(SelectionEvent e) {
		TableColumn column = (TableColumn) e.getSource();
		// Index of the clicked column within the table, used by the comparator to pick the value
		// it compares.
		int columnIndex = importTable.indexOf(column);

		int direction = SWT.DOWN;
		if (column == importTable.getSortColumn()) {
			switch (importTable.getSortDirection()) {
			// No direction yet, or an unknown one, falls back to DOWN, the same as UP does.
			case SWT.NONE:
				direction = SWT.DOWN;
				break;
			case SWT.DOWN:
				direction = SWT.UP;
				break;
			case SWT.UP:
				direction = SWT.DOWN;
				break;
			default:
				direction = SWT.DOWN;
				break;
			}
		} else {
			direction = SWT.DOWN;
		}
		
		sorter.setSortColumnAndDirection(column, direction);

		// A new comparator is built on every click; setting it on the viewer makes the viewer sort
		// its rows again.
		PropertiesManagerViewerSorter newsorter = new PropertiesManagerViewerSorter();
		newsorter.setColumnIndex(columnIndex);
		newsorter.setSortDirection(direction);

		viewer.setComparator(newsorter);
	}
}
