/*
 * Shows a two-column table of directory qualifiers and transfer types for the system chosen in the
 * navigator. createPartControl registers the view for the plugin's selection-changed events and
 * builds the table, its columns and one cell editor per column. Each such event then reaches
 * updateDirectoryData, which clears the table and refills it from that system's directory
 * elements. elementChanged updates the table viewer on model change events, and dispose
 * unregisters from the plugin. fTable and fViewer are created in createPartControl, so the other
 * methods rely on it having run first.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.ViewPart;

/**
 * View showing the directories and transfer types of the selected system.
 */


public class DirectoryView extends ViewPart implements ISelectionListener, ISelectionChangedListener, IElementChangedListener
{
private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


   

	protected Table fTable;
	protected TableViewer fViewer;
	protected TreeViewer fMyViewer;
	protected PBSystemNavigator fMyView;
	protected PBSystemContentProvider vcp;

	protected IAdaptable fInput;

	private CellEditor descriptionEditor;

	/**
	 * Column order here fixes the order of the cell editors in createPartControl and of the texts
	 * in each row.
	 */
	protected String[] headers = { PBSystemPlugin.getResource("%ColumnHeaders.directory"), PBSystemPlugin.getResource("%ColumnHeaders.transferType") };  
	protected Composite fComposite;
	/**
	 * Model workspace fetched once when the view is created; dispose removes this view from its
	 * element-changed listeners.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

private void createColumns() {
	// Create and set up the layout for the columns
	TableLayout layout = new TableLayout();
	fTable.setLayout(layout);
	fTable.setHeaderVisible(true);
	// Equal weights give the two columns equal shares of the table width; there must be at least
	// one layout entry for each header.
	ColumnLayoutData[] layouts = { new ColumnWeightData(10), new ColumnWeightData(10) };
 
	// The actual columns
	TableColumn[] columns = new TableColumn[headers.length];
	int ncolumns = 0;

	SelectionListener headerListener = new SelectionListener() {
		public void widgetDoubleSelected(SelectionEvent e) {
			}
		public void widgetSelected(SelectionEvent e) {
			TableColumn column = (TableColumn) e.widget;
			int index = 0;
			while (index < columns.length && column != columns[index]) {
				index++;
			}
		}
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	};
	
	// Create and configure the columns, filling the arrays
	for (int i = 0; i < headers.length; ++i) {
 	  layout.addColumnData(layouts[i]);
	  // Inserting at index i keeps the columns in the same order as headers.
	  TableColumn tc = new TableColumn(fTable, SWT.NONE, i);
	  tc.setResizable(layouts[i].resizable);
	  tc.setText(headers[i]);
	  tc.addSelectionListener(headerListener);
	  columns[i] = tc;
	}
}


public void createPartControl(Composite parent) {

	IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();

	dw.getShell();
	
	// Register for selection changed messages from the plugin

	PBSystemPlugin.getDefault().addSelectionChangedListener(this);
 
	fTable = new Table(parent, SWT.NONE);
	GridData dataRT = new GridData();
	dataRT.horizontalAlignment = GridData.FILL;
	dataRT.grabExcessHorizontalSpace = true;
	dataRT.verticalAlignment = GridData.FILL;
	dataRT.grabExcessVerticalSpace = true;
	
	
	// createColumns works on fTable, so the table must exist before it is called.
	fViewer = new TableViewer(fTable);
	createColumns();
	fTable.setLinesVisible(true);
	fTable.setLayoutData(dataRT);
	
	CellEditor[] editors = new CellEditor[headers.length];
	descriptionEditor = new TextCellEditor(fTable);

	// Editor positions follow the column order: free text for the directory and a two-choice combo
	// for the transfer type.
	editors[0] = descriptionEditor;
	editors[1] =
		new ComboBoxCellEditor(
			fTable,
			new String[] { PBSystemPlugin.getResource("%DirectoryView.transferType1"), PBSystemPlugin.getResource("%DirectoryView.transferType2") });  
	fViewer.setCellEditors(editors);

	WorkbenchHelp.setHelp(fViewer.getControl(), "com.ibm.ftt.ui.views.systemnavigator.dirv0001");
}


public void dispose() {
	super.dispose();
	// Unregisters from the plugin so later selection changes no longer reach the disposed table.
	PBSystemPlugin.getDefault().removeSelectionChangedListener(this);
	fPBWorkspace.removeElementChangedListener(this);
}


public void elementChanged(ElementChangedEvent event) {
	Control ctrl = fViewer.getControl();

	// A missing or disposed control ends the handling, since the viewer then has nothing to
	// update.
	if (ctrl == null || ctrl.isDisposed()) {
		return;
	}

	// Type 2 drops the changed element from the viewer; every other type refreshes that element,
	// or the whole viewer when the event carries none.
	switch (event.getChangeType()) {
		// 2: resource removed
		case 2 :
			fViewer.remove(event.getChangedElement());
			break;
		default :
			if (event.getChangedElement() != null) {
				fViewer.refresh(event.getChangedElement());
			} else {
				fViewer.refresh();
			}
	}
}



/**
 * Getter for the tableViewer
 */
public TableViewer getViewer() {
	return this.fViewer;
}


private IWorkspace getWorkspace() {
	return PBSystemPlugin.getDefault().getS390Workspace();
}


public void init(IViewSite site) throws PartInitException {
	super.init(site);
}


/**
 * Listens to updates on the current object and updates it's content
 */
public void selectionChanged(SelectionChangedEvent sce) {
	updateDirectoryData(sce.getSelection());
}


public void selectionChanged(IWorkbenchPart part, ISelection sel) {
	if (sel instanceof IStructuredSelection) {
		Object o = ((IStructuredSelection) sel).getFirstElement();
		if (o != null && o instanceof IAdaptable) {
			// Stores the first selected element only when it is adaptable; other selections leave
			// fInput as it was.
			fInput = (IAdaptable) o;
			fViewer.refresh();
		}
	}
}
 

public void setFocus() {
}


public void updateDirectoryData(ISelection selection) {
	
	// A disposed table cannot take rows, so the update is logged and skipped.
	if (fTable.isDisposed()) {
		PBSystemPlugin.writeMsg(7, "Table is disposed, cannot update");  
		return;
	}
	
	if( fTable.getItemCount() > 0) { 
		// Clearing first keeps rows of the previously selected system from piling up.
		fTable.removeAll();
	}
		
	// get the selected PBSystem to act on
	SystemElement se = null;
	String systemName = null;

    PBSystem selectedResource = null;
	// The selection must be structured; any other kind fails this cast.
	IStructuredSelection currentSelection = (IStructuredSelection) selection;
    Iterator iterator = currentSelection.iterator();
	
	// resolve a single selection (no multiple selection allowed)
	if (iterator.hasNext()) {
		Object o = iterator.next();
		if (o instanceof PBSystem) {
			selectedResource = (PBSystem)o;
		}
	}

	if (selectedResource instanceof PBSystem) {
		PBSystem system = (PBSystem) selectedResource;
		systemName = system.getName();
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DirectoryView.currentSystem") + systemName);  

		  se =  system.getSystemElement();
				

		Vector directoryElements = se.getDirectories();
	
		// generate table string array elements from directory elements
		String[] elements = new String[10];
		
		TableItem ti = null;
		for (int i = 0; i < directoryElements.size(); i++) {
			// The array is reused for every row, and only its first two entries, one per column,
			// are filled.
			elements[0] = ((DirectoryElement) directoryElements.elementAt(i)).getQualifier();
			elements[1] = ((DirectoryElement) directoryElements.elementAt(i)).getTransfer(); 
		
	
			// display the attributes 
			ti = new TableItem(fTable, SWT.NONE, 0);
			ti.setText(elements);
			}
			
	} else {
		PBSystemPlugin.writeMsg(7, PBSystemPlugin.getResource("%DirectoryView.systemNotSelected"));  
	} 
}


public void widgetSelected(SelectionEvent e) {
}


}
