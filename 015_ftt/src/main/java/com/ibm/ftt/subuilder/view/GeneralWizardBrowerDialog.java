/*
 * A modal dialog that shows a single-column list of strings and returns the one the user picks.
 * The caller passes the values to display() before the dialog is opened, because createDialogArea
 * fills the table from them. Selecting a row stores its text in result and closes the dialog as OK
 * at once. Cancel clears result and sets the cancel flag, which getResult and isCancelled expose
 * afterwards.
 */
package com.ibm.ftt.subuilder.view;

import com.ibm.etools.rlogic.RLDBConnection;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class GeneralWizardBrowerDialog extends Dialog {

    private RLDBConnection connection;
    /**
     * Starts as an empty string and is reset to empty on cancel.
     */
    protected String result;
    protected Table tblColData;
    protected Vector existID;
    protected Shell shell;
    /**
     * Index of the row to preselect. As an int field it starts at 0, and a negative value is
     * treated as 0 when rows are added.
     */
    protected int     selectionIndex;
    
	protected boolean cancel = false;
	
    protected String browseDialogTitle;
    protected String browseLabelTitle;    
    protected String browseColumnTitle;     

	public GeneralWizardBrowerDialog(Shell parentShell, String parmBrowseDialogTitle, String parmBrowseLabelTitle, String parmBrowseColumnTitle) {
		super(parentShell);
		shell = parentShell;
		browseDialogTitle = parmBrowseDialogTitle;
    	browseLabelTitle = parmBrowseLabelTitle;    
    	browseColumnTitle = parmBrowseColumnTitle;     
		
		// Set to empty rather than null, so getResult returns an empty string when nothing was
		// chosen.
		result = new String(); 
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		((Decorations) newShell).setText(browseDialogTitle);
	}
	

	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite.setLayout(gridLayout);
		GridData labelData = new GridData();
		Label lblExplain = new Label(composite, SWT.NONE);		
		lblExplain.setText(browseLabelTitle);
		lblExplain.setLayoutData(labelData);
		GridData tableData = new GridData();
		tableData.grabExcessHorizontalSpace = true;
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessVerticalSpace = true;
		tableData.verticalAlignment = GridData.FILL;
		TableLayout layout = new TableLayout();
		layout.addColumnData(new ColumnWeightData(1, true));
		tblColData = new Table(composite, SWT.SINGLE | SWT.V_SCROLL
				| SWT.FULL_SELECTION | SWT.BORDER);
		tblColData.setLinesVisible(true);
		tblColData.setHeaderVisible(true);
		tblColData.setLayoutData(tableData);
		tblColData.setLayout(layout);
		TableColumn column = new TableColumn(tblColData, SWT.NONE);
		column.setText(browseColumnTitle);
		column.setWidth(300);
		
		// Any selection event, including moving the selection with the keyboard, takes that row's
		// text and closes the dialog as OK.
		tblColData.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e)
			{
				result = tblColData.getItem(tblColData
						.getSelectionIndex()).getText(0);
				okPressed();
			}
		});

		// Rows are only added when display() was called first. Each element is cast to String.
		if (existID != null) {
			tblColData.removeAll();
			for (Enumeration e = existID.elements(); e.hasMoreElements();) {

				TableItem ti = new TableItem(tblColData, SWT.NONE);
				ti.setText(0, (String) e.nextElement());
				
				// Runs after each row is added. It reselects the preselected row and copies its
				// text into result, so pressing OK without clicking returns that row.
				if (existID != null && existID.size() != 0) {
					if (selectionIndex < 0)
						selectionIndex = 0;
					tblColData.setSelection(selectionIndex);
					result = tblColData.getItem(selectionIndex).getText(0);
				}

			}
		}
		
		return composite;
	}
	
	public void okPressed() {
		cancel = false;
		super.okPressed();
	}
	
	public void cancelPressed() {
	    result = "";
	    cancel = true;
	    super.cancelPressed();
	}
	
	public String getResult() {
		return result;
	}
	
	public boolean isCancelled() {
		return cancel;
	}
	
	/**
	 * Stores the list for createDialogArea. It returns true unless selectionIndex has been set
	 * below zero.
	 */
	public boolean display(Vector data) 
	{
		existID = data;
		if (selectionIndex > -1)
				return true;
		return false;
	}	

}
