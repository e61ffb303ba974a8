package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Edits the data, storage and management class values. The results are read through the getters
 * after the dialog closes.
 */
public class NewDataSetClassesDialog extends SelectionDialog implements Listener {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67," +
													" (C) Copyright Example Vendor Co. 2001, 2002 All rights reserved."+
													"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
	
	private Label statusMessage;
	
	protected String fDataClassInit;
	protected String fStorageClassInit;
	protected String fManagementClassInit;
	
	protected String fDataClass;
	protected String fStorageClass;
	protected String fManagementClass;
	
	protected Text fDataClassField;
	protected Text fStorageClassField;
	protected Text fManagementClassField;

	protected IDataSetClassValidator validator;
	
    private static final int SIZING_SELECTION_PANE_HEIGHT = 250;
    private static final int SIZING_SELECTION_PANE_WIDTH = 300;
    private static final int SIZING_TEXT_FIELD_WIDTH = 100;
	
	/**
	 * Create an instance of this class.
	 *
	 * @param parentShell the parent shell
	 * @param message dialog title message string
	 * @param dataClass initial data class value
	 * @param storageClass initial storage class value
	 * @param managementClass initial management class value
	 */
	public NewDataSetClassesDialog(Shell parentShell,
							String message, String dataClass, String storageClass, String managementClass) {

		
		super(parentShell);
		
		setTitle(message);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		
		// Create temporary storage for the initial values
		fDataClassInit = dataClass;
		// The initial values must not be null, because they are later passed to Text.setText,
		// which rejects null.
		fStorageClassInit = storageClass;
		fManagementClassInit = managementClass;
	}
	
	/** (non-Javadoc)
	 * Method declared in Window.			 
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		WorkbenchHelp.setHelp(shell, "com.ibm.ftt.ui.views.navigator.prsd0001"); //$NON-NLS-1$
	}

	/** (non-Javadoc)
	 * Method declared on SelectionDialog.
	 */
	protected Control createDialogArea(Composite parent) {

		// Create composite.
		Composite dialogArea = (Composite) super.createDialogArea(parent);

		statusMessage = new Label(dialogArea, SWT.NONE);
		statusMessage.setLayoutData(new GridData(GridData.FILL_BOTH));

		createDataSetPropFieldsGroup(dialogArea);
			
		return dialogArea;
	}
		
	public void handleEvent(Event event) {
			// Each of the three checks below sets the status text and the OK button state.
			// A later check only runs when the earlier ones passed, so the first error found
			// is the one that remains.
			if (statusMessage != null && validator != null) {
				// 'Data Class' validation
				String errorMsg = validator.isValid(fDataClassField.getText());
				if (errorMsg != null && !errorMsg.equals("")) { //$NON-NLS-1$
					statusMessage
						.setForeground(statusMessage.getDisplay()
						.getSystemColor(SWT.COLOR_RED));
					statusMessage.setText(errorMsg);
					getOkButton().setEnabled(false);
				} else {
					statusMessage.setText(""); //$NON-NLS-1$
					getOkButton().setEnabled(true);
				}
				// 'Storage Class' validation
				if (errorMsg == null || errorMsg.equals("")) //$NON-NLS-1$
					errorMsg = validator.isValid(fStorageClassField.getText());
				if (errorMsg != null && !errorMsg.equals("")) { //$NON-NLS-1$
					statusMessage
						.setForeground(statusMessage.getDisplay()
						.getSystemColor(SWT.COLOR_RED));
					statusMessage.setText(errorMsg);
					getOkButton().setEnabled(false);
				} else {
					statusMessage.setText(""); //$NON-NLS-1$
					getOkButton().setEnabled(true);
				}
				// 'Management Class' validation
				if (errorMsg == null || errorMsg.equals("")) //$NON-NLS-1$
					errorMsg = validator.isValid(fManagementClassField.getText());
				if (errorMsg != null && !errorMsg.equals("")) { //$NON-NLS-1$
					statusMessage
						.setForeground(statusMessage.getDisplay()
						.getSystemColor(SWT.COLOR_RED));
					statusMessage.setText(errorMsg);
					getOkButton().setEnabled(false);
				} else {
					statusMessage.setText(""); //$NON-NLS-1$
					getOkButton().setEnabled(true);
				}
			}
	}
	
	/**
	 * Create the Data Set property group that allows the user to
	 * enter the name of the 'Data Class', 'Storage Class', and
	 * 'Management Class'
	 */
	public void createDataSetPropFieldsGroup(Composite composite) {

		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Create the Data Class label
		Label containerLabel11 = new Label(containerGroup, SWT.NONE);
		containerLabel11.setText(PBPlugin.getResource("%NewDataSetWizardPage.dataClass")); //$NON-NLS-1$
		
		// Create the Data Class field and initialize it from the initial value
		fDataClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		// The check runs when a key is released, once the typed key is in the text. Setting the text
		// from code does not trigger validation.
		fDataClassField.addListener(SWT.KeyUp, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fDataClassField.setLayoutData(data);
		// Initialize the value to replace
		fDataClassField.setText(fDataClassInit);
		
		// Create the Storage Class label
		Label containerLabel10 = new Label(containerGroup, SWT.NONE);
		containerLabel10.setText(PBPlugin.getResource("%NewDataSetWizardPage.storageClass")); //$NON-NLS-1$
		
		// Create the Storage Class field and initialize it from the initial value
		fStorageClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		fStorageClassField.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fStorageClassField.setLayoutData(data);
		// Initialize the value to replace
		fStorageClassField.setText(fStorageClassInit);

		// Create the Management Class label
		Label containerLabel9 = new Label(containerGroup, SWT.NONE);
		containerLabel9.setText(PBPlugin.getResource("%NewDataSetWizardPage.managementClass")); //$NON-NLS-1$
		
		// Create the Management Class field and initialize it from the initial value
		fManagementClassField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		fManagementClassField.addListener(SWT.KeyUp, this);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fManagementClassField.setLayoutData(data);
		// Initialize the value to replace
		fManagementClassField.setText(fManagementClassInit);

	}
	/**
	 * Save the values typed in by the user so that
	 * the user can retrieve them later.
	 */
	protected void okPressed() {
		// The values are copied before super.okPressed closes the dialog, because the widgets are
		// disposed afterwards.
		fDataClass = fDataClassField.getText();
		fStorageClass = fStorageClassField.getText();
		fManagementClass = fManagementClassField.getText();
		super.okPressed();
	}

	/**
	 * Set the values back to the initial values
	 * and return.
	 */
	protected void cancelPressed() {
		// On Cancel the getters return the values the dialog was created with.
		fDataClass = fDataClassInit;
		fStorageClass = fStorageClassInit;
		fManagementClass = fManagementClassInit;
		super.cancelPressed();
	}

	/**
	 * Sets the validator to use for validating the
	 * target property or null if there is no validator.
	 */
	public void setValidator(IDataSetClassValidator validator) {
		this.validator = validator;
	}

	/**
	 * Returns the data class value.
	 *
	 * @return	The New data class
	 */
	public String getDataClass() {
		return fDataClass;
	}

	/**
	 * Returns the storage class value.
	 *
	 * @return	The New storage class
	 */
	public String getStorageClass() {
		return fStorageClass;
	}

	/**
	 * Returns the management class value.
	 *
	 * @return	The New management class
	 */
	public String getManagementClass() {
		return fManagementClass;
	}

	/**
	 * Sets the text of the management class field.
	 */
	public void setManagementClass(String value) {
		// This can only be called after createDialogArea has built the field; otherwise the field
		// is null.
		fManagementClassField.setText(value);
	}
	
		
}
