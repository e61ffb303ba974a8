package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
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
 * View template for the mapping view
 * 
 */

public class MappingView extends ViewPart
	implements ISelectionListener, ISelectionChangedListener, IElementChangedListener
	{

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Table fTable;

	protected TableViewer fViewer;
	protected TreeViewer fMyViewer;
	protected PBSystemNavigator fMyView;
	protected PBSystemContentProvider vcp;

	// Input element
	protected IAdaptable fInput;

	private CellEditor descriptionEditor1;
	private CellEditor descriptionEditor2;

	protected String[] headers = {
		PBSystemPlugin.getResource("%ColumnHeaders.hostFiles"),
		PBSystemPlugin.getResource("%ColumnHeaders.localFiles"),
		PBSystemPlugin.getResource("%ColumnHeaders.transferType")};

	protected Composite fComposite;

	// Workspace model
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * Creates columns for the the table
	 */
	private void createColumns() {
		//		Create columns based on the array of headers.

		TableLayout layout = new TableLayout();
		// The layout must be set before columns are added, since each column's weight is
		// registered with this layout as it is created.
		fTable.setLayout(layout);
		fTable.setHeaderVisible(true);

		ColumnLayoutData[] layouts = {
			new ColumnWeightData(10),	// Host mappings
			new ColumnWeightData(10),	// Local mappings
			new ColumnWeightData(10)};	// Transfer Mode 

		// One slot per header; the layouts array must have at least as many entries as headers or
		// the loop below overruns it.
		TableColumn[] columns = new TableColumn[headers.length];

		int ncolumns = 0;
		SelectionListener headerListener = new SelectionListener() {
			public void widgetDoubleSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				TableColumn column = (TableColumn) e.widget;
				for (int i = 0; i < columns.length; i++) {
					if (column == columns[i]) {
					}

				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		// Columns are inserted at index i in header order, so column 0 is host files, 1 local
		// files and 2 transfer type.
		for (int i = 0; i < headers.length; i++) {
			layout.addColumnData(layouts[i]);
			TableColumn tc = new TableColumn(fTable, SWT.NONE, i);
			tc.setResizable(layouts[i].resizable);
			tc.setText(headers[i]);
			tc.addSelectionListener(headerListener);
			columns[i] = tc;
		}
	}

	/**
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {

		// Get active window
		IWorkbenchWindow dw =
			WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();

		// Fetch the shell of the active window
		dw.getShell();

		// This view listens on the plugin for selection changes; dispose removes it again, so both
		// calls must stay paired.
		PBSystemPlugin.getDefault().addSelectionChangedListener(this);

		// Create a table to hold the mappings
		fTable = new Table(parent, SWT.NONE);

		//		Constrain the table, font, icon

		GridData dataRT = new GridData();
		dataRT.horizontalAlignment = GridData.FILL;
		dataRT.grabExcessHorizontalSpace = true;
		dataRT.verticalAlignment = GridData.FILL;
		dataRT.grabExcessVerticalSpace = true;

		//		Create the viewer using the table reference	
		fViewer = new TableViewer(fTable);
		//		Create columns for the table
		createColumns();

		fTable.setLinesVisible(true);
		fTable.setLayoutData(dataRT);


		/* Add double click listener so users can modify mappings.
		 */
		fViewer.addDoubleClickListener( new
		IDoubleClickListener() {
			  public void doubleClick(DoubleClickEvent event) {
					handleDoubleClick(event);
			  }
		});
		
		WorkbenchHelp.setHelp(
			fViewer.getControl(),
			"com.ibm.ftt.ui.views.systemnavigator.mapv0001");
	}

	/**
	 * @see IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// Listener removal follows super.dispose(), so a selection event arriving in between finds
		// a disposed table; updateMappingData checks for this.
		super.dispose();
		// Remove this view as a selection listener
		PBSystemPlugin.getDefault().removeSelectionChangedListener(this);
		fPBWorkspace.removeElementChangedListener(this);
	}

	/*
	 *  (non-Javadoc)
	 * @see IElementChangedListener#elementChanged(ElementChangedEvent)
	 */
	public void elementChanged(ElementChangedEvent event) {
		// Model events can arrive after the view is closed, so the control is checked for disposal
		// before the viewer is touched.
		Control ctrl = fViewer.getControl();
		if (ctrl != null && !ctrl.isDisposed()) {
			switch (event.getChangeType()) {
				// Change type 2 removes the element from the viewer; every other type refreshes
				// it, or the whole viewer when no element is given.
				case 2 :
					fViewer.remove(event.getChangedElement());
					break;
				default :
					if (event.getChangedElement() != null)
						fViewer.refresh(event.getChangedElement());
					else
						fViewer.refresh();
			}
		}
	}
	/**
	 * Returns the viewer.
	 * 
	 *  @return viewer
	 */

	public TableViewer getViewer() {
		return fViewer;
	}

	/**
	 * Return workspace
	 */
	private IWorkspace getWorkspace() {
		return PBSystemPlugin.getDefault().getS390Workspace();
	}

	/**
	 *  Handle the double click event to pop up a mapping panel
	 */
	public void handleDoubleClick (DoubleClickEvent event) {
		// getSelectionIndex returns -1 when nothing is selected, and getItem(-1) then throws, so
		// this handler relies on a row being selected.
		int selectedIndex = fTable.getSelectionIndex();
		TableItem ti = fTable.getItem(selectedIndex);
		PBSystemPlugin.writeMsg(7, "====>>>> Selected TableItem "+selectedIndex);

		// for an input dialog, inputs will be l, h, and t (in that order)
		String[] elements  = new String[10];

		// input(1) will be the local mapping
		InputDialog localDialog =
			new InputDialog(
				getSite().getShell(),
				PBSystemPlugin.getResource("%MappingView.LocalMapTitle"),
				PBSystemPlugin.getResource("%MappingView.LocalMapMsg"),
				ti.getText(1), null);
		
		localDialog.setBlockOnOpen(true);
	
		localDialog.open();

		// getValue returns null when the dialog is cancelled, so a cancelled prompt puts a null
		// into that slot, which setText below skips.
		elements[1] = localDialog.getValue();

		// input(0) will be the host mapping
		InputDialog hostDialog =
			new InputDialog(
				getSite().getShell(),
				PBSystemPlugin.getResource("%MappingView.HostMapTitle"),
				PBSystemPlugin.getResource("%MappingView.HostMapMsg"),
				ti.getText(0), null);
		
		hostDialog.setBlockOnOpen(true);
	
		hostDialog.open();

		elements[0] = hostDialog.getValue();

		// input(2) will be the transfer type
		InputDialog transferDialog =
			new InputDialog(
				getSite().getShell(),
				PBSystemPlugin.getResource("%MappingView.TransferTypeTitle"),
				PBSystemPlugin.getResource("%MappingView.TransferTypeMsg"),
				ti.getText(2), null);
		transferDialog.setBlockOnOpen(true);
		transferDialog.open();
		elements[2] = transferDialog.getValue();

		// Set the new mapping information in the table, and in the row's mapping element so that
		// the edit stays in the model (a cancelled prompt leaves its column, and the element, as they were)
		fTable.getItem(selectedIndex).setText(elements);
		MappingElement me = (MappingElement) ti.getData();
		me.setHostmap(ti.getText(0));
		me.setLocalmap(ti.getText(1));
		me.setTransfer(ti.getText(2));
		ConnectionsModel.setDirty();
	}
	
	/**
	 * @see IViewPart#init(IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}
	/*
	 *  (non-Javadoc)
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent sce) {
		updateMappingData(sce.getSelection());
	}

	/**
	 * @see ISelectionListener#selectionChanged(IWorkbenchPart, ISelection)
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			Object o = ((IStructuredSelection) sel).getFirstElement();
			// Only adaptable first elements are kept; other selections leave the previous input
			// and the viewer unchanged.
			if (o != null && o instanceof IAdaptable) {
				fInput = (IAdaptable) o;
				fViewer.refresh();
			}
		}
	}

	/**
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}

	public void widgetSelected(SelectionEvent e) {
	}

	/**
	 * Fills the table with the mappings of the system in the selection.
	 */
	public void updateMappingData(ISelection selection) {
		// Bail if the table is already disposed
		if (fTable.isDisposed()) {
			PBSystemPlugin.writeMsg(7, "Table is disposed, cannot update");
			// The plugin can still send selection events after the view is closed, so a disposed
			// table ends the update here.
			return;
		}
		/*
		 * If triggered when the table is not empty, remove all
		 * entries except for the column headers.
		 */
		if (fTable.getItemCount() > 0)
			fTable.removeAll();

		SystemElement se = null;
		String systemName = null;
		PBSystem selectedResource = null;
		// The cast assumes a structured selection; any other ISelection type throws
		// ClassCastException.
		IStructuredSelection currentSelection = (IStructuredSelection) selection;
		Iterator iterator = currentSelection.iterator();
		// Only the first selected element is used, so with several systems selected only the first
		// one's mappings are shown.
		if (iterator.hasNext()) {
			Object next = iterator.next();
			if (next instanceof PBSystem) {
				selectedResource = (PBSystem) next;
			}
		}
		// Valid resource selected get the corresponding system
		if (selectedResource instanceof PBSystem) {
			se = selectedResource.getSystemElement();
			systemName = se.getName();

			PBSystemPlugin.writeMsg(
				7,
				PBSystemPlugin.getResource("%MappingView.currentSystem")
					+ systemName);

			ConnectionsElement root =
				fPBWorkspace.getConnectionsModel().getRootElement();
			// The selected system's element is swapped for the element of the same name in the
			// connections model, compared ignoring case, so the mappings shown come from the live
			// model; with no match, the selection's own element is kept.
			java.util.Vector systemElements = root.getSystems();

			// try to make sure we don't pick up the wrong system
			// is there a better way to find the correct system?
			for (int i = 0; i < systemElements.size(); i++) {
				if (((SystemElement) systemElements
					.elementAt(i))
					.getName()
					.equalsIgnoreCase(systemName)) {
					// set "se" equal to the system element that matches our selection
					se = (SystemElement) systemElements.elementAt(i);
					break;
				}
			}

			if (se != null) {
				Vector mappingElements = se.getMappings();
				// Each row overwrites slots 0 to 2 of the same array, and setText copies the
				// strings, so reusing it across rows is fine.
				String[] elements = new String[10];
				TableItem ti = null;
		
				for (int i = 0; i < mappingElements.size(); i++) {
					elements[0] =
						((MappingElement) mappingElements.elementAt(i)).getHostmap();
					elements[1] =
						((MappingElement) mappingElements.elementAt(i)).getLocalmap();
					elements[2] =
						((MappingElement) mappingElements.elementAt(i)).getTransfer();
					// each new row goes to the top of the table
					ti = new TableItem(fTable, SWT.NONE, 0);
					ti.setText(elements);
					ti.setData(mappingElements.elementAt(i));
				}

			}
		} else
			PBSystemPlugin.writeMsg(
				7,
				PBSystemPlugin.getResource("%MappingView.systemNotSelected"));
	} // end of updateMappingData method

} /* End of class MappingView */
