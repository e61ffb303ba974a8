/*
 * Shows connection mappings in a table with three columns: host files, local files and transfer
 * type. Each column is 120 pixels wide, and headers and grid lines are visible. A double-click in
 * the table hands the viewer and the event to an EditableMappingViewHandler and then refreshes the
 * viewer. Clicking a column header also refreshes it. getShell returns the active workbench
 * window's shell rather than the table's.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class ConnectionsTableViewer extends TableViewer implements SelectionListener {

private static final String COPY_RIGHT
    = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 2001, 2002 All rights reserved.  " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems"; //$NON-NLS-1$

protected Table tbl;
protected TableEditor tblEditor;
protected EditableMappingViewHandler fEditableMappingViewHandler = new EditableMappingViewHandler();

/**
 * headers and colWidths are matched by index, so the constructor's loop needs colWidths to be at
 * least as long as headers.
 */
protected static final List headers = Arrays.asList(new String[] { 
	PBSystemPlugin.getResource("%ColumnHeaders.hostFiles"),  //$NON-NLS-1$
	PBSystemPlugin.getResource("%ColumnHeaders.localFiles"), //$NON-NLS-1$ 
	PBSystemPlugin.getResource("%ColumnHeaders.transferType") }); //$NON-NLS-1$
	
//                  hostfiles localfiles  transfer
//						        Colum 1   2      3
protected static final int[] colWidths = { 120, 		120,	120 };


public ConnectionsTableViewer(Composite parent) {
	this(new Table(parent, SWT.NONE));
}

public ConnectionsTableViewer(Table table) {
	super(table);
	
	int i;

	tbl = table;

	tbl.setHeaderVisible(true);
	tbl.setLinesVisible(true);

	for (i = 0; i < headers.size(); i++) {
		makeColumn(tbl, (String) headers.get(i), colWidths[i]);
	}

	tblEditor = new TableEditor(tbl);

	final ConnectionsTableViewer viewer = this;
	tbl.addListener(SWT.MouseDoubleClick, new Listener() {

		public void handleEvent(Event evt) {

			// The handler receives both the viewer and the raw double-click event; the refresh
			// that follows redraws the rows so that any edit the handler made is shown.
			fEditableMappingViewHandler.handleTableSelection(viewer, evt);
			
			viewer.refresh();
		}
	});
}

public EditableMappingViewHandler getEditableMappingViewHandler(){
	return fEditableMappingViewHandler;
}

public Shell getShell() {
	// get the Shell from the Eclipse Workbench framework
	IWorkbenchWindow window = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();

	return window.getShell();
}

private void makeColumn(Table tbl, String text, int width) {
	TableColumn col;

	col = new TableColumn(tbl, SWT.NONE);
	col.setText(text);
	col.setWidth(width);
	// The viewer listens to each column header itself; a header click ends in widgetSelected,
	// which only refreshes.
	col.addSelectionListener(this);
}

public void widgetDefaultSelected(SelectionEvent evt) {
}

public void widgetSelected(SelectionEvent evt) {

	refresh();
}
}
