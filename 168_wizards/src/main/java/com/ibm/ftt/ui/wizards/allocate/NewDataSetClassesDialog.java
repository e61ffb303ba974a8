package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.wizards.WizardsResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Dialog for editing the data, storage and management class names. After it closes, the getters
 * return the field text if OK was pressed, or the constructor values if Cancel was pressed.
 */
public class NewDataSetClassesDialog  extends SelectionDialog implements ModifyListener {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
    "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
    "Contract with IBM Corp."; //$NON-NLS-1$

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
	protected String systemName;
	
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;


	/**
	 * Each inserted chunk is trimmed, upper-cased and then converted for the host code page of
	 * systemName. For example, pasting " ab " inserts "AB" before conversion.
	 */
	VerifyListener verifyListener = new VerifyListener(){
		public void verifyText(VerifyEvent e) {
			String text = e.text.trim();
			String textToUpperCase = text.toUpperCase();
			if (!(textToUpperCase.equals(text)))
				e.text = textToUpperCase;
			// The code page is looked up again on every edit, so it follows whatever the validator
			// singleton reports for systemName at that moment.
			String hostCp=PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			e.text=CodepageUtil.convert(hostCp, e.text);
		}
	};	
	

	/**
	 * NewDataSetClassesDialog constructor
	 * 
	 * @param parent Shell
	 * @param title String
	 * @param systemName String
	 * @param dataClass String
	 * @param storageClass String
	 * @param managementClass String
	 */
	public NewDataSetClassesDialog(Shell parent, String title, String systemName, String dataClass, String storageClass, String managementClass) {
		super(parent);
		setTitle(title);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		fDataClassInit = dataClass;
		fStorageClassInit = storageClass;	
		fManagementClassInit = managementClass;
		this.systemName=systemName;
	}
	
	/**
	 * @see Window#configureShell(Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell,
				"com.ibm.etools.zoside.infopop.prsd0001"); //$NON-NLS-1$
	}

	/**
	 * This method creates the dialog area with the class fields and the status line.
	 * 
	 * @param parent
	 *            the parent composite
	 * 
	 * @return Control
	 */
	protected Control createDialogArea(Composite parent) {

		Composite dialogArea = (Composite) super.createDialogArea(parent);

		// create the container group for data set properties fields
		createDataSetPropFieldsGroup(dialogArea);
		
		// The status label is created after the fields so it sits below them. validateDialog also
		// treats it as the sign that the dialog area exists.
		statusMessage = new Label(dialogArea, SWT.NONE);
		statusMessage.setLayoutData(new GridData(GridData.FILL_BOTH));
		return dialogArea;
	}
	
	/**
	 *  validates the data, storage and management class fields
	 */		
	public void validateDialog(){
		// Edits before the dialog area exists or before setValidator is called are not checked.
		// Without a validator the OK button is never disabled.
		if (statusMessage==null || validator==null) return;
		
		// Fields are checked in the order data, storage, management, and the first error stops the
		// checks, so only one message shows at a time. A null or empty message counts as valid.
		// The f* values are updated as a side effect, so the getters follow the live text up to
		// the first failing field.
		fDataClass = fDataClassField.getText();
		String errorMsg = validator.isValid(getDataClass());
		if (errorMsg!=null && !errorMsg.equals("")) { //$NON-NLS-1$
			statusMessage.setForeground(statusMessage.getDisplay().getSystemColor(SWT.COLOR_RED));
			statusMessage.setText(errorMsg);
			getOkButton().setEnabled(false);
			return;
		} else{
			// The message is cleared and OK re-enabled after each passing field. OK stays enabled
			// only when all three pass.
			statusMessage.setText("");	 //$NON-NLS-1$
			getOkButton().setEnabled(true); 			
		}


		fStorageClass = fStorageClassField.getText();
		errorMsg = validator.isValid(getStorageClass());
		if (errorMsg!=null && !errorMsg.equals("")) { //$NON-NLS-1$
			statusMessage.setForeground(statusMessage.getDisplay().getSystemColor(SWT.COLOR_RED));
			statusMessage.setText(errorMsg);
			getOkButton().setEnabled(false);
			return;
		} else{
			statusMessage.setText("");	 //$NON-NLS-1$
			getOkButton().setEnabled(true); 			
		}

		fManagementClass = fManagementClassField.getText();
		errorMsg = validator.isValid(getManagementClass());
		if (errorMsg!=null && !errorMsg.equals("")) { //$NON-NLS-1$
			statusMessage.setForeground(statusMessage.getDisplay().getSystemColor(SWT.COLOR_RED));
			statusMessage.setText(errorMsg);
			getOkButton().setEnabled(false);
			return;
		} else{
			statusMessage.setText("");	 //$NON-NLS-1$
			getOkButton().setEnabled(true); 			
		}
		
	}  // end validateDialog()

	/**
	 * Sets the contents of the field for DataSetClasses.
	 * 
	 * @param composite - the composite in which to create the fields
	 */
	public void createDataSetPropFieldsGroup(Composite composite) {
		
		// Fields Composite:
		Composite containerGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Two columns: each row holds a label and its text field.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// data class
		Label containerLabel11 = new Label(containerGroup, SWT.LEFT);
		containerLabel11.setText(WizardsResources.NewDataSetWizardPage_dataClass);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		containerLabel11.setLayoutData(data);

		fDataClassField = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = convertHorizontalDLUsToPixels(SIZING_TEXT_FIELD_WIDTH);
		data.heightHint = convertVerticalDLUsToPixels(7);
		fDataClassField.setLayoutData(data);
		// The initial value is set before the listeners are attached, so it is shown without
		// conversion or validation. SWT rejects a null string here, so the constructor values must
		// not be null.
		fDataClassField.setText(fDataClassInit);
		fDataClassField.addModifyListener(this);
		fDataClassField.addVerifyListener(verifyListener);

		// storageClass
		Label containerLabel10 = new Label(containerGroup, SWT.LEFT);
		containerLabel10.setText(WizardsResources.NewDataSetWizardPage_storageClass);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		containerLabel10.setLayoutData(data);

		fStorageClassField = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = convertHorizontalDLUsToPixels(SIZING_TEXT_FIELD_WIDTH);
		data.heightHint = convertVerticalDLUsToPixels(7);
		fStorageClassField.setLayoutData(data);
		fStorageClassField.setText(fStorageClassInit);
		fStorageClassField.addModifyListener(this);
		fStorageClassField.addVerifyListener(verifyListener);
		
		// managementClass
		Label containerLabel9 = new Label(containerGroup, SWT.LEFT);
		containerLabel9.setText(WizardsResources.NewDataSetWizardPage_managementClass);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		containerLabel9.setLayoutData(data);

		fManagementClassField = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = convertHorizontalDLUsToPixels(SIZING_TEXT_FIELD_WIDTH);
		data.heightHint = convertVerticalDLUsToPixels(7);
		fManagementClassField.setLayoutData(data);
		fManagementClassField.setText(fManagementClassInit);
		fManagementClassField.addModifyListener(this);
		fManagementClassField.addVerifyListener(verifyListener);

	} // end createDataSetPropFieldsGroup()
	
	/**
	 * customized handling if Ok pressed.
	 */
    protected void okPressed() {
    	fDataClass = fDataClassField.getText();
    	fStorageClass = fStorageClassField.getText();    		
    	fManagementClass = fManagementClassField.getText();    		
    	// The accepted values become the new initial values, so a later Cancel on this instance
    	// restores them.
    	fDataClassInit = fDataClass;
    	fStorageClassInit = fStorageClass;
    	fManagementClassInit = fManagementClass;
    	super.okPressed();
    }    
	
	/**
	 * customized handling if Cancel pressed.
	 */
    protected void cancelPressed() {
    	// Discards any values validateDialog copied from the fields while editing.
    	fDataClass = fDataClassInit;
    	fStorageClass = fStorageClassInit;
    	fManagementClass = fManagementClassInit;
    	super.cancelPressed();
    }
    
    public void setValidator(IDataSetClassValidator validator){
    	this.validator = validator; 
    }
	
	/**
	 * this method returns the data class name
	 * 
	 * @return String
	 */
	public String getDataClass() {
		return fDataClass;
	}
	
	/**
	 * this method returns the storage class name
	 * 
	 * @return String
	 */
	public String getStorageClass() {
		return fStorageClass;
	}
	
	/**
	 * this method returns the management class name
	 * 
	 * @return String
	 */
	public String getManagementClass() {
		return fManagementClass;
	}
	
	/**
	 * this method set the management class name
	 * 
	 */
	public void setManagementClass(String value) {
		// Needs createDialogArea to have run first. The change fires the modify listener, which
		// revalidates all fields.
		fManagementClassField.setText(value);
	}

	/**
	 *  Handles "modify" events by setting the current data member
	 *  to the value of the text field, and performs validation.
	 */
	public void modifyText(ModifyEvent e) {
		// Every edit in any of the three fields revalidates all of them.
		validateDialog();
	}
	
	/**
	 * this method return the system that this dialog resides on
	 * 
	 * @return String
	 */
	public String getSystemName() {
		return systemName;
	}
	
}
