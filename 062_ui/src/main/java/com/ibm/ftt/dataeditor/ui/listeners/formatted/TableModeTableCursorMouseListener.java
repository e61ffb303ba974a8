package com.ibm.ftt.dataeditor.ui.listeners.formatted;

import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.TableItem;

/**
 * Listens for mouse events and activates the field editor cell editor when needed.
 * 
 */
public class TableModeTableCursorMouseListener implements MouseListener {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07, " //$NON-NLS-1$
      + "Copyright Northwind Software 2007, 2010 All rights reserved.  US Government Users Restricted Rights - " +
          "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$
  

  private TableViewer tv;
  private TableCursor tc;

  /**
   * Construct a new Mouse Listener that keeps the tableviewer and the tablecursor
   * @param tv the tableviewer
   * @param tc the tablecursor
   */
  public TableModeTableCursorMouseListener(TableViewer tv, TableCursor tc){
    this.tv = tv;
    this.tc = tc;
  }

  public void mouseDoubleClick(MouseEvent me) {
    /*Do nothing as mouseDown will take care of this*/
  }

  /**
   * Editing starts on press, not on click or double click, so the other two mouse callbacks stay
   * empty to avoid opening the editor twice.
   */
  public void mouseDown(MouseEvent me) {
    // Button 1 is the left button; right and middle presses never open an editor.
    if(me.button == 1){/*only when mouse click on left key*/
      int column = tc.getColumn();
      TableItem row = tc.getRow();
      Object rowData = row.getData();
      // Only record rows can be edited, and hidden records are skipped so no editor opens on a row
      // the user cannot see.
      if(!(rowData instanceof RecType)) return;
      RecType rec = (RecType)rowData;
      if(rec.isHidden())return;
      /* Hex wrappers are edited as the wrapper itself */
      if (rowData instanceof HexRecordWrapper) {
    	  tv.editElement(rowData, column);
      } else {
        tv.editElement(rec, column);
      }
    }
  }

  public void mouseUp(MouseEvent arg0) {
    /* Do nothing as mouseDown will take care of this*/
  }
}
