package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Opens an in-place editor on the mapping table, for the local extension (column 1) or the
 * transfer type (column 2), and writes each accepted edit back into the selected system's
 * mappings. It tracks the current system from the plug-in's selection events.
 */
public class EditableMappingViewHandler implements ISelectionChangedListener, IFFSDefaults {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-B67, (C) Copyright Examplesoft 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    protected Text text;
    protected Combo transferTypeCombo;
    protected PBSystem fCurrentSystem;

    protected String localFileExt;
    protected String hostFileExt;
    protected String transferType;
    protected int selection;
    protected String newLocalFileExt;
    protected String newHostFileExt;
    protected String newTransferType;

    public EditableMappingViewHandler() {
        // Registering here means fCurrentSystem is set only after a selection event delivers a
        // PBSystem. Until then, editCell logs a message and opens no editor.
        PBSystemPlugin.getDefault().addSelectionChangedListener(this);
    }

    /**
     * method to add default transfertypes to the Combo widget.
     */
    private void addDefaultTransferTypes() {
        for (int i = 0; i < FFS_TRANSPORTS.length; i++) {
            String strName = FFS_TRANSPORTS[i];
            transferTypeCombo.add(strName);
        }
    }

    /**
     * method to Edit the table cell. This method creates a editor at the
     * relevant cell and sets the editor settings. sets the event listeners to
     * the editor.
     */
    public void editCell(final ConnectionsTableViewer tableViewer, final int row, final int col, final Object[] tuple) {

        TableEditor tblEditor = tableViewer.tblEditor; // get instance of
        // TableEditor
        // from the
        // ConnectionsTableViewer
        final Table tbl = tableViewer.tbl; // get the table instance from the
        // ConnectionsTableViewer
        Control edt = tblEditor.getEditor();

        // Only one cell editor may exist at a time, so the previous editor control is disposed
        // before a new one is made.
        if (edt != null)
            edt.dispose();
        tblEditor.horizontalAlignment = SWT.LEFT;
        tblEditor.grabHorizontal = true;

        final TableItem item = tbl.getItem(row); // get the table item for the row

        // The three cell values are captured when editing starts. A later commit rebuilds the
        // whole mapping from them plus the one changed column.
        hostFileExt = item.getText(0);
        localFileExt = item.getText(1);
        transferType = item.getText(2);

        // Column 0 holds the host extension. Its star-star form is the key passed to
        // removeMapping, so the host column is never edited here.
        final String oldMapping = item.getText(0);
        final SystemElement se = (fCurrentSystem == null) ? null : fCurrentSystem.getSystemElement();
        if (se == null) {

            PBSystemPlugin.writeMsg(7, " Message: EditableMappingViewHandler :: editCell The current system selected is null.");
            return;
        }

        final boolean isConnected = se.getPasswordStatus();
        // Mappings are only changed while the system is disconnected. When the password status is
        // true, the user is told to disconnect and no editor opens.
        if (isConnected == true) {

            MessageDialog.openInformation(tableViewer.getShell(), PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"), PBSystemPlugin
                    .getResource("%SystemsView.NeedDisconnectMsg"));
            return;

        }

        tbl.select(row); // select the current row
        // Only columns 1 and 2 are editable. A click on column 0 or any other column selects the
        // row and opens no editor.
        if (col == 1) {
            text = new Text(tbl, SWT.NONE);
            text.setText(item.getText(col));
            tblEditor.setEditor(text, item, col);
            text.setFocus();

            // add two listeners to the edit box
            text.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent evt) {
                    // Losing focus discards the typed text without committing it. Only Enter
                    // writes the change.
                    text.dispose();
                }
            });
            text.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {

                    PBSystemPlugin.writeMsg(7, " The selection is " + evt.character);
                    switch (evt.character) {
                    case SWT.CR:

                        PBSystemPlugin.writeMsg(7, " The old mapping is " + oldMapping);
                        PBSystemPlugin.writeMsg(7, " The user entered " + text.getText());
                        newLocalFileExt = text.getText();

                        // An empty entry is treated as a cancel. The old mapping is kept and only
                        // the editor closes.
                        if ((newLocalFileExt != null) && (!newLocalFileExt.equalsIgnoreCase(""))) {
                            // remove the old mapping entry corresponding to the
                            // old value of hostfileext
                            se.removeMapping(MappingElement.prependStarStar(oldMapping));

                            PBWorkspace model = PBWorkspaceFactory.getWorkspace();
                            // Add the new mapping Entry
                            MappingElement me = new MappingElement(model, se, "");
                            me.setLocalmap(newLocalFileExt);
                            me.setHostmap(MappingElement.prependStarStar(hostFileExt));
                            me.setTransfer(transferType);

                            se.addMapping(me);
                            // Marking the model dirty and firing the change event makes other
                            // views refresh and lets the change be saved. Both must follow
                            // addMapping.
                            PBWorkspace.getConnectionsModel().setDirty();
                            model.fireElementChanged(new ElementChangedEvent(model, se, 4));
                            item.setText(col, newLocalFileExt);
                        }

                        text.dispose();
                        break; // break for key character ENTER
                    
                    case SWT.ESC:
                        text.dispose();
                        break; // ESC key

                    // Arrow keys report character 0, so they are told apart by keyCode. Other
                    // non-character keys fall through and do nothing.
                    case 0:
                        // Up and Down arrow should allow us to 
                        // edit another row's cell
                        if (evt.keyCode == SWT.ARROW_UP || evt.keyCode == SWT.ARROW_DOWN) {

                            //get number of rows in the table 
                            int numRows = tableViewer.tbl.getItemCount();
                            int newRow;
                            if (evt.keyCode == SWT.ARROW_UP) {
                                // Moves wrap around the table. Up from row 0 goes to the last row,
                                // and down from the last row goes to row 0. With 5 rows, up from
                                // row 0 gives row 4.
                                newRow = (row > 0) ? (row - 1) : (numRows - 1);
                            }else {
                                newRow = (row < (numRows -1)) ? (row + 1) : 0;
                            }
                            // Re-entering editCell disposes this editor first and repeats the
                            // disconnect check for the new row. The pending text in this editor is
                            // not saved.
                            editCell(tableViewer, newRow, col, tuple);

                        }
                        break;
                    } // switch on character pressed

                }
            });

        }

        else if (col == 2) {
            transferTypeCombo = new Combo(tbl, SWT.NONE);
            // Free text may be typed, but only picking an entry fires widgetSelected and commits.
            // Enter just closes the combo.
            transferTypeCombo.setText(item.getText(col));

            addDefaultTransferTypes();

            tblEditor.setEditor(transferTypeCombo, item, col);
            transferTypeCombo.setFocus();

            // add three listeners to the combo
            transferTypeCombo.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent evt) {
                    transferTypeCombo.dispose();
                }
            });
            transferTypeCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent evt) {
                    // The index is stored but not used here. The commit uses the combo text.
                    selection = transferTypeCombo.getSelectionIndex();
                    PBSystemPlugin.writeMsg(7, " The combo widget selected is " + selection);
                    PBSystemPlugin.writeMsg(7, " The old mapping is " + oldMapping);
                    PBSystemPlugin.writeMsg(7, " The user entered " + transferTypeCombo.getText());
                    newTransferType = transferTypeCombo.getText();

                    if ((newTransferType != null) && (!newTransferType.equalsIgnoreCase(""))) {
                        // remove the old mapping entry corresponding to the old
                        // value of hostfileext
                        se.removeMapping(MappingElement.prependStarStar(oldMapping));
                        PBWorkspace model = PBWorkspaceFactory.getWorkspace();
                        // Add the new mapping Entry
                        MappingElement me = new MappingElement(model, se, "");
                        me.setLocalmap(localFileExt);
                        me.setHostmap(MappingElement.prependStarStar(hostFileExt));
                        me.setTransfer(newTransferType);
                        se.addMapping(me);
                        PBWorkspace.getConnectionsModel().setDirty();
                        model.fireElementChanged(new ElementChangedEvent(model, se, 4));
                        item.setText(col, newTransferType);
                    }
                    transferTypeCombo.dispose();
                }
            });

            transferTypeCombo.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    PBSystemPlugin.writeMsg(7, " The selection is " + evt.character);
                    switch (evt.character) {
                    case SWT.CR:
                        // Enter and Esc both close the combo without committing. The value is
                        // saved only through a list selection.
                        transferTypeCombo.dispose();
                        break; // break for key character ENTER
                    case SWT.ESC:
                        transferTypeCombo.dispose();
                        break; // Escape key

                    case 0:
                        PBSystemPlugin.writeMsg(7, " Up and Down arrow when inside Combo ");
                        // Up and Down arrow should allow us to edit another rows cell
                        if (evt.keyCode == SWT.ARROW_UP || evt.keyCode == SWT.ARROW_DOWN) {
                            //get number of rows in the table 
                            int numRows = tableViewer.tbl.getItemCount();
                            int newRow;
                            if (evt.keyCode == SWT.ARROW_UP) {
                                newRow = (row > 0) ? (row - 1) : (numRows - 1);
                            }else {
                                newRow = (row < (numRows -1)) ? (row + 1) : 0;
                            }
                            editCell(tableViewer, newRow, col, tuple);
                        }
                        break;

                    } // switch on character pressed

                }
            });
        }

    }

    /**
     * 
     * handleTableSelection
     * 
     * <p>Handle the case of table selection.</p>
     * 
     *  @param tableViewer	Connections table viewer
     *  @param evt			Event representing selection event
     */
    
    public void handleTableSelection(ConnectionsTableViewer tableViewer, Event evt) {

	    Table tbl = tableViewer.tbl;
   	
	    // get the number of columns in the table
	    int numCols = tbl.getColumnCount();
	
	    TableItem item;
	    
	    // getItem(0) throws IllegalArgumentException on an empty table. That case is caught below
	    // and only logged.
	    try {
	    	
		    // Get bounding rectangle for first cell.
		    item = tbl.getItem(0);
		    Rectangle bounds = null;
		
		    // Iterate over the columns to obtain the rectangle corresponding to
		    // the column that was selected in the table.
		    for (int col = 0; col < numCols; col++) {
		        bounds = item.getBounds(col);
		        // Row 0 is used to locate the column. Testing evt.x against the cell's own y
		        // checks the horizontal position only.
		        if (bounds.contains(evt.x, bounds.y)) {
		            // get the number of rows in the table
		            int lim = tbl.getItemCount();
		            for (int row = 0; row < lim; row++) {
		                // get the bounds for the column and rows
		                bounds = tbl.getItem(row).getBounds(col);
		                // check if the table has been selected with in the bounds
		                if (bounds.contains(bounds.x, evt.y)) {
		                    // get the array of objects
		                    Object tuple[] = (Object[]) tableViewer.getElementAt(row);
		                    // call the method to edit the cell
		                    editCell(tableViewer, row, col, tuple);
		                    // This break leaves only the row loop. The column loop keeps scanning,
		                    // but cell rectangles do not overlap, so at most one editor opens.
		                    break; // exit
		                                    // the
		                                    // iteration
		                                    // once
		                                    // found
		                }
		            }
		            
		        }
		    }

	    }
	    catch (IllegalArgumentException iae) {
	    	// Non-fatal; log and ignore
	    	PBSystemPlugin.writeMsg(7, " There are no items to modify in the mapping view table.");

	    }	
    	
	    
    }
    
    /**
     * Implementation method for SelectionChangedListener interface
     * 
     * @param sce	
     * 					Indicates the selection changed event
     */
    public void selectionChanged(SelectionChangedEvent sce) {
        // Remember the first selected element when it is a system

        ISelection selection = sce.getSelection();
        // The cast assumes the provider always sends structured selections. Any other selection
        // type throws ClassCastException.
        IStructuredSelection currentSelection = (IStructuredSelection) selection;
        Iterator iterator = currentSelection.iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();

            // Only the first selected element is checked. A selection led by a non-system element
            // keeps the previously remembered system.
            if (next instanceof PBSystem) {
                fCurrentSystem = (PBSystem) next;

            }

        }
    }

}
