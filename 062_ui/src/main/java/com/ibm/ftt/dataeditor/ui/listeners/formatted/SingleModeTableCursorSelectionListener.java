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

/**
 * Listens for selection events and activates the field editor cell editor when needed.
 * 
 */
public class SingleModeTableCursorSelectionListener implements SelectionListener {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, " //$NON-NLS-1$
      + "Copyright Northwind Software 2007, 2010 All rights reserved.  US Government Users Restricted Rights - " +
      		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$
  
  /**
   * Cached at construction from the viewer so that widgetSelected can sync the row selection
   * without looking up the table again.
   */
  private Table singleModeTable;
  private TableViewer singleModeTableViewer;
  private TableCursor singleModeTableCursor;

  /**
   * Construct a new Selection Listener that keeps the tableviewer, its table and the tablecursor
   * @param tv the tableviewer
   * @param tc the tablecursor
   */
  public SingleModeTableCursorSelectionListener(TableViewer tv, TableCursor tc){
    this.singleModeTableViewer = tv;
    this.singleModeTable = tv.getTable();
    this.singleModeTableCursor = tc;
  }
  
  /**
   * Dispatch the event to the appropriate cell editor.
   * 
   */
  public void widgetDefaultSelected(SelectionEvent arg0) {
    // Reads the cell from the table cursor, not from the event, so the cursor must already sit on
    // a row; a null row here would throw.
    TableItem row = singleModeTableCursor.getRow();
    int column = singleModeTableCursor.getColumn();
    Object rowData = row.getData();
    
    // HexFieldWrapper is tested before FieldType so a wrapper row is edited as the wrapper object
    // itself rather than going down the field branch.
    if (rowData instanceof HexFieldWrapper) {
      // Only column 5 opens an editor for field rows; activation on every other column is ignored.
      if(column == 5){ //string column
        singleModeTableViewer.editElement(rowData, column);
      }
    }else if(rowData instanceof FieldType) {
      FieldType field = (FieldType) rowData;
      // User's clicked on one Field Column (the Hex Value, or char, or decoded as)
      if(column == 5){ //string column
        singleModeTableViewer.editElement(field, column);
      }
    } else if(rowData instanceof RecType) {
      // Record rows use a different layout from field rows, so their editable column is 1, not 5.
      if(column == 1){ //char column
        singleModeTableViewer.editElement((RecType) rowData, column);
      }
    }
  }

  /**
   * Selects the table row under the table cursor.
   */
  public void widgetSelected(SelectionEvent se) {
    /*so row header of the table follow the interaction with table cursor*/
    singleModeTable.setSelection(singleModeTableCursor.getRow());
  }
}
