/*
 * Shows the substitution variables from the shared registry, each with its description, in a
 * single-selection table, and lets the user insert one. Picking a name already in the caller's
 * vector sets a duplicate error, and updateButtonsEnableState then keeps Insert disabled.
 * Double-clicking or pressing Insert runs okPressed, which stores the chosen name and description.
 * For MSUBSTR it first asks for start and end indexes and appends them. The caller reads the
 * stored values through the getters after the dialog closes; they stay null if nothing was stored.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class GlobalVariableDialog extends PBStatusDialog 
{

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +  //$NON-NLS-1$ 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Table fTable;
    private TableViewer fTableViewer;
	
	private Button _fInsertButton = null;
	int DIALOG_INSERT_ID = 200;
	
	String _fVariableName = null; // Variable Selected by User
	String _fVariableDesc = null;  // Description Selected by User
	/**
	 * Names the caller already uses. It is only read while checking a selection for duplicates, so
	 * it must be non-null by then.
	 */
	Vector fGlobalVarVector = null;
	
	public GlobalVariableDialog(Shell parentShell, Vector globalVariablesVector) {
		super(parentShell, false);
		
		
		
		// Assigned before create() below, because building the widgets can lead to selection
		// handling that reads it.
		fGlobalVarVector = globalVariablesVector;
		
		// The shell style is applied when the shell is built, so it has to be set before create().
		setShellStyle(getShellStyle() |SWT.RESIZE);	
		Shell shell = getShell();
		if (shell!=null && !shell.isDisposed()){
			shell.setText(PropertyPagesResources.GlobalVariableDialog_InsertTitle);
		}
		else {
			// With no shell yet, create() builds it, including the dialog area and button bar, so
			// the title can be set here and the table is filled before open().
			this.create();
			this.getShell().setText(PropertyPagesResources.GlobalVariableDialog_InsertTitle);
		}
	}

	protected Control createDialogArea(Composite parent) {		
		

		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2; 
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);	
		
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
		
		
		
        // SWT.SINGLE limits the selection to one row, so the selection loops below run at most
        // once.
        fTable = new Table(innerParent,SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);

        PlatformUI.getWorkbench().getHelpSystem().setHelp(innerParent,
                "com.ibm.etools.zoside.infopop.gvid0001"); //$NON-NLS-1$
        
        GridData data = new GridData(GridData.FILL_BOTH);
        fTable.setLayoutData(data);
        
        fTable.setHeaderVisible(true);
        fTable.setLinesVisible(true);
                  
        TableLayout tableLayout = new TableLayout();
        fTable.setLayout(tableLayout);

        TableColumn column1 = new TableColumn(fTable, SWT.NONE);
         column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
         column1.setWidth(150);
         
         TableColumn column2 = new TableColumn(fTable, SWT.NONE);
         column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
         column2.setWidth(200);
         
        fTableViewer = new TableViewer(fTable);
        fTableViewer.addDoubleClickListener(new IDoubleClickListener(){
            /* (non-Javadoc)
             * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
             */
            public void doubleClick(DoubleClickEvent e) {
                // Status is refreshed first so the enabled state of Insert reflects the duplicate
                // check for the clicked row before OK is attempted.
                selectionChanged1();
                if (_fInsertButton != null && _fInsertButton.isEnabled())
                    okPressed();
            }
        });
        
        fTableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
            /* (non-Javadoc)
             * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
             */
            public void selectionChanged(SelectionChangedEvent e) {
                selectionChanged1();
            }
        });

        initializeValues();
                
		return innerParent;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Insert takes OK_ID, so pressing it goes through okPressed. It starts disabled until a
		// selection passes validation, and Cancel is the default button.
		_fInsertButton = createButton(parent, IDialogConstants.OK_ID, PropertyPagesResources.GlobalVariableDialog_InsertButton, false);		
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
		_fInsertButton.setEnabled(false);
	}

	private void initializeValues() {
		
		// Get the variables from the Substitution Variable Registry
		
        SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();  
       
        // Getting list of variables from the Registry
        Set<String> variableValues = registry.getVariables();
        // Each new row is inserted at index 0, so the table lists variables in the reverse of the
        // set's iteration order.
        Iterator it = variableValues.iterator();
        while(it.hasNext())
        {            
            TableItem ti = null;
            String variableName = (String)it.next();
            String description = registry.getVariableDescription(variableName);
            String[] elements = new String[2];
            elements[0] = variableName;
            elements[1] = description;
            
            TableItem[] existingTableItems = fTable.getItems();
            if (existingTableItems.length == 0)
            {
                ti=new TableItem(fTable, SWT.NONE, 0);
                ti.setText(elements);
                continue;
            }
                        
            boolean added = false;
            for (int i = 0; i < existingTableItems.length; i ++)
            {
                TableItem existing = existingTableItems[i];
                // A row counts as already present only when both name and description match
                // ignoring case, for example "MEM" and "mem" with equal descriptions.
                if (existing.getText(0).equalsIgnoreCase(elements[0]) &&
                        existing.getText(1).equalsIgnoreCase(elements[1]))
                {
                    added = true;
                    break;
                }
            }
            
            if (!added)
            {
                ti=new TableItem(fTable, SWT.NONE, 0);
                ti.setText(elements);  
            }           
        }        
    }
	
	protected void okPressed(){
		TableItem[] item = fTable.getSelection();
		for(int i=0; i<item.length;i++){
            String variableName = item[i].getText(0);
            //prompt for substring indexes to member name if MSUBSTR is selected
            if (variableName.startsWith("MSUBSTR"))
            {
                MemberSubStringIndexQueryDialog dialog = new MemberSubStringIndexQueryDialog(getShell());
                if (dialog.open() == IDialogConstants.OK_ID) {
                    String startingIndex = dialog.getStartingIndex();
                    String endingIndex = dialog.getEndingIndex();
                    if (startingIndex != null && endingIndex != null)
                    {
                        variableName = variableName + "(" + startingIndex + "," + endingIndex + ")";
                    }
                    setVariableName(variableName);
                    String variableDescripton = item[i].getText(1);
                    setVariableDescription(variableDescripton);
                }
            }
            else
            {            
                setVariableName(variableName);
                String variableDescripton = item[i].getText(1);
                setVariableDescription(variableDescripton);
            }
		}
		super.okPressed();
	}
	
	private void setVariableName(String varName){
		_fVariableName = varName;
	}
	
	public String getVariableName(){
		return _fVariableName;
	}
	
	private void setVariableDescription(String varDesc){
		_fVariableDesc = varDesc;
	}
	
	public String getVariableDescription(){
		return _fVariableDesc;
	}  
    
    
    private void selectionChanged1() 
    {              
        // A fresh status is built on every selection change, so an earlier duplicate error does
        // not carry over to a new selection.
        PBStatusInfo status = new PBStatusInfo();
        TableItem[] item = fTable.getSelection();
        for(int i=0; i<item.length;i++){
            String variableName = item[i].getText(0);
            // The comparison in validateForDuplicateParm ignores case, so upper-casing the name
            // here does not change the result.
            boolean duplicate = validateForDuplicateParm(variableName.toUpperCase());
            if (duplicate == true) {
                status.setError(PropertyPagesResources.PBUserVariableAndValueDialog_error_duplicateparmname);
            }               
        }
        
        updateStatus(status);
    } 
    
    private boolean validateForDuplicateParm(String varName){
        
        for (int i =0; i<fGlobalVarVector.size();i++){
            // Each element is cast to String, so a non-String entry throws ClassCastException.
            String globalVarName = (String)fGlobalVarVector.elementAt(i);
            if (globalVarName.equalsIgnoreCase(varName)){
                return true;
            }
        }
     
        return false;
       }
    
    protected void updateButtonsEnableState(IStatus status) {
        
         // The disposed check guards against calls arriving after the dialog's widgets are gone.
         // Insert is enabled only when a row is selected and the status does not match ERROR.
         if (_fInsertButton != null && !_fInsertButton.isDisposed()) {
            if (fTable.getSelectionCount() == 0)
                _fInsertButton.setEnabled(false);
            else
            _fInsertButton.setEnabled(!status.matches(IStatus.ERROR));
        }
         
   } 
}
