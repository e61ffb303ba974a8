/*
 * Adds a row to, or edits the selected row of, the data-set mapping table handed in by the
 * composite. Each change to the extension or qualifier text revalidates: the extension must be
 * non-empty and must not match, ignoring case, any other row's extension. The setErrorMessage
 * override disables OK whenever it is called, and validateInput re-enables OK afterwards when the
 * input passes. On OK the dialog writes the two fields straight into a new or the selected
 * TableItem, so the caller only has to adjust selection.
 */
package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class DBBzUserBuildPropertyPreferenceDialog extends TitleAreaDialog implements ModifyListener {

	private Text fileExtension;
	private Text datasetQualifier;
	private Label messageLabel;
	/**
	 * Table owned by the composite; this dialog mutates its rows directly.
	 */
	protected Table datasetMappingTable;
	
	/**
	 * Chooses title, prompt, initial field values, which row the duplicate check skips, and
	 * whether OK creates or updates a row.
	 */
	protected boolean editMode = false;
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 All rights reserved. " + 
					" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public DBBzUserBuildPropertyPreferenceDialog(Shell shell, Table parentTable, boolean editMode) {
		super(shell);
		datasetMappingTable = parentTable;
		this.editMode = editMode;
	}
	
    public void create() {
        // super.create builds the shell, dialog area and buttons, so title and message can only be
        // set after it.
        super.create();
        if (editMode) {
            setTitle(Messages.UserBuildPreferenceDialog_Data_Set_Mapping_Edit_Title);
        } else {
            setTitle(Messages.UserBuildPreferenceDialog_Data_Set_Mapping_Add_Title);	
        }
        setDefaultMessage();
    }

    /*
     * (non-Javadoc) Method declared in Dialog.
     */
    protected Control createDialogArea(Composite parent) {
        
        Composite dialogArea = (Composite) super.createDialogArea(parent);
        
        // The inner composite reuses the parent's style bits.
        Composite composite = new Composite(dialogArea, parent.getStyle());
        
        GridData gridData = new GridData(GridData.GRAB_HORIZONTAL);
        composite.setLayoutData(gridData);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        
        messageLabel = new Label(composite, SWT.NONE);
        
        messageLabel.setText("");
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        messageLabel.setLayoutData(gridData);
        
        Label extensionLabel = new Label(composite, SWT.NONE);
        extensionLabel.setText(Messages.UserBuildPreferenceDialog_Data_Set_Mapping_File_Extension_Column);
        gridData = new GridData();
        gridData.horizontalIndent = 20;
        extensionLabel.setLayoutData(gridData);

        fileExtension = new Text(composite, SWT.SINGLE | SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 200;
        fileExtension.setLayoutData(gridData);

        Label qualifierLabel = new Label(composite, SWT.NONE);
        qualifierLabel.setText(Messages.UserBuildPreferenceDialog_Data_Set_Mapping_Data_Set_Column);
        gridData = new GridData();
        gridData.horizontalIndent = 20;
        qualifierLabel.setLayoutData(gridData);

        datasetQualifier = new Text(composite, SWT.SINGLE | SWT.BORDER);
        gridData = new GridData();
        gridData.widthHint = 200;
        datasetQualifier.setLayoutData(gridData);

        initValue();
        
        // Listeners are attached after initValue because its setText calls would otherwise trigger
        // validation before the button bar exists, and setErrorMessage uses the OK button.
        fileExtension.addModifyListener(this);
        datasetQualifier.addModifyListener(this);

        return dialogArea;
    }
    
    protected void initValue() {
        if (editMode) {
        	// Edit mode needs a selected row; the first selected item supplies both fields.
        	TableItem item = datasetMappingTable.getSelection()[0];
        	fileExtension.setText(item.getText(0));
        	datasetQualifier.setText(item.getText(1));
        }
    }

    protected Control createContents(Composite parent) {

        Control control = super.createContents(parent);
        
        return control;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
     */
    public void modifyText(ModifyEvent e) {
        validateInput();
    }
    
    /**
     * Validates the input parameters. If any required parameter is missing
     * then it disables the OK button
     */
    private boolean validateInput() {
        boolean valid = validatePropertyName();
        
        // Enabling after validation is what turns OK back on, because the setErrorMessage call
        // inside validatePropertyName always disables it.
        getButton (IDialogConstants.OK_ID).setEnabled (valid);
        return valid;
    }

    /**
     * Only the extension is checked; the qualifier may be empty. Example: rows "cbl" and "pli"
     * while editing row 0: typing "PLI" matches row 1 and fails, but "CBL" passes because row 0 is
     * skipped.
     */
    private boolean validatePropertyName() {
    	boolean valid = true;
        
        if(fileExtension.getText().equals("")) //$NON-NLS-1$
        {
            setErrorMessage(Messages.UserBuildPreferenceDialog_File_Extension_not_null);
            valid = false;
        }

        if(valid)
        {
        	TableItem[] items = datasetMappingTable.getItems();
        	// Stays -1 in add mode so no row is skipped in the duplicate scan.
        	int selected = -1;
        	
    		if (editMode) {
    			selected = datasetMappingTable.getSelectionIndex();
    		}

            for(int i = 0; i < items.length; i++)
            {
                if(i != selected)
                {
                    if(fileExtension.getText().equalsIgnoreCase(items[i].getText(0)))
                    {
                        valid = false;
                        setErrorMessage(Messages.UserBuildPreferenceDialog_File_Extension_exists);
                        break;
                    }
                }
            }
        }
        
        if(valid)
        {
            this.setErrorMessage(null);
            // Restores the add or edit prompt once the error is cleared.
            this.setDefaultMessage();
        }
        
        return valid;
    }


    /**
     * Revalidates when the OK button exists; before the button bar is built it only blanks the
     * message.
     */
    public void clearErrorMessage()
    {
        if(this.getButton(IDialogConstants.OK_ID) != null)
        {
            this.getButton (IDialogConstants.OK_ID).setEnabled (validateInput());
        }
        else
        {
            this.setMessage("");
        }
    }
    
	public void clearMessage()
	{
		this.setMessage("");
	}
	
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.UserBuildWizardTitle);
    }
    
    /**
     * This method returns the message currently displayed in the dialog.
     */
    public String getErrorMessage() {
    	// Returns the regular message-area text through getMessage.
    	return this.getMessage();
    }

    protected void setDefaultMessage() {
        if (editMode) {
    		this.setMessage(Messages.UserBuildPreferenceDialog_Default_edit_msg);
    	}
    	else {
    		this.setMessage(Messages.UserBuildPreferenceDialog_Default_add_msg);
    	}
    }
    
    public void setErrorMessage(String message) {
        // Called with null as well, so a valid input briefly disables OK until validateInput
        // re-enables it.
        this.getButton(IDialogConstants.OK_ID).setEnabled(false);
        super.setErrorMessage(message);
    }
    
    protected void okPressed() {
    	// Repeats validation so pressing OK with untouched empty fields in add mode, which never
    	// fired modifyText, is refused.
    	if (!validateInput()) {
    		return;
    	}
    	TableItem item = null;
    	if (!editMode) {
    		// Appending at the end is what lets the composite select the new row as the last
    		// index.
    		item = new TableItem(datasetMappingTable, SWT.NONE);
    	} else {
    		item = datasetMappingTable.getSelection()[0];
    	}
    	updateTableContents(item);
        super.okPressed();
    }
    
    protected void updateTableContents(TableItem item) {
    	// Writes extension to column 0 and qualifier to column 1, matching the composite's column
    	// order.
    	item.setText(new String[] {fileExtension.getText(),  datasetQualifier.getText()});
    }
}
