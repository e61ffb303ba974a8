package com.ibm.ftt.builders;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 *	This is the page used to set the local compile preferences.
 */
public class PBLocalCompilePreferencePage
	extends PreferencePage
		implements IWorkbenchPreferencePage, 
		           SelectionListener,
		           ModifyListener {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$ 

	private Button pbCICSCheckbox;
	private Button pbSQLCheckbox;
	private Text textField;
	private Button pushButton_textField;
	private Text pbLocalCompileOptionsTextField;
	private Text pbCoprocessorTextField;
	private Text pbPreprocessorTextField;
	
	/**
	 * Returns a checkbox widget.
	 * 
	 * @param group the parent control
	 * @param label the checkbox text
	 * @return the checkbox control
	 */
	private Button createCheckBox(Composite group, String label) {
		Button button= new Button(group, SWT.CHECK | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}
	/**
	 * Returns a composite.
	 * 
	 * @param parent the parent control
	 * @param numColumns the number of columns in the composite
	 * @return the composite control
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		
		Composite composite = new Composite(parent, SWT.NULL);
		WorkbenchHelp.
			setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0003"); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		return composite;
	}

	/**
	 * Creates the contents of this preference page.
	 *
	 * @param parent the parent control
	 * @return the control for this page
	 */
	protected Control createContents(Composite parent) {
		// Every row is a separate two-column composite on the parent. The labels span both
		// columns, so each text field sits on its own row below its label.
		Composite composite1 = createComposite(parent, 2);
		createLabel(composite1, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions")); //$NON-NLS-1$
		pbLocalCompileOptionsTextField = createTextField(composite1);   
		Composite composite9 = createComposite(parent, 2);

		//Add a CICS checkbox
		pbCICSCheckbox = createCheckBox(composite9, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess"));	//$NON-NLS-1$
		
		Composite composite3 = createComposite(parent, 2);

		createLabel(composite3, PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions")); //$NON-NLS-1$
		pbPreprocessorTextField = createTextField(composite3);   
		Composite composite10 = createComposite(parent, 2);

		//Add an SQL checkbox
		pbSQLCheckbox = createCheckBox(composite10, PBPlugin.getResource("%PBLocalCompilePreferencePage.coprocess"));	//$NON-NLS-1$
		
		Composite composite5 = createComposite(parent, 2);

		createLabel(composite5, PBPlugin.getResource("%PBLocalCompilePreferencePage.CoprocessOptions")); //$NON-NLS-1$
		pbCoprocessorTextField = createTextField(composite5);   
		
		// Do some initialization
		initializeValues();
		// The content returned is a new empty composite. The controls above are added directly to
		// the parent.
		return new Composite(parent, SWT.NULL);
	}
	
	/**
     * Construct and format a label
     */
    private Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(text);
        GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
        label.setLayoutData(data);     
        return label;
    }
	
	/**
	 * Construct a new push button.
	 */
	private Button createPushButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}   
	
	/**
	 * Construct a new radio button.
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}   
	
	 /**
	 * Construct and format a text field
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addModifyListener(this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		return text;
	}
	
	/* (non-Javadoc)
	 * Method declared on IWorkbenchPreferencePage
	 */
	public void init(IWorkbench workbench) {
	}
	
	/**
	* Initializes states of the controls using default values
	* in the preference store.
	*/
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();
		pbCICSCheckbox.setSelection(
			store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
		pbSQLCheckbox.setSelection(
			store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSSQL"));
		pbLocalCompileOptionsTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
		pbPreprocessorTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
		pbCoprocessorTextField.setText(store.getDefaultString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDCOPROC"));
	}
	
	/**
	* Initializes states of the controls from the preference store.
	*/
	private void initializeValues() {
		// The store returns false or an empty string for keys it does not hold, so unset
		// preferences show as unchecked or blank.
		IPreferenceStore store = getPreferenceStore();
		pbCICSCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"));
		pbSQLCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSSQL"));
		pbLocalCompileOptionsTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"));
		pbPreprocessorTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"));
		pbCoprocessorTextField.setText(store.getString("com.ibm.ftt.ui.views.navigator.PRE_PBBLDCOPROC"));
	}

	/**
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(ModifyEvent)
	 */
	public void modifyText(ModifyEvent event) {}

	/**
	 * Method declared on PreferencePage
	 */
	protected void performDefaults() {
		super.performDefaults();
		// After super.performDefaults, the controls are reset to the defaults without writing to
		// the store. Cancel still keeps the stored values.
		initializeDefaults();
	}

	/**
	 * Method declared on IPreferencePage
	 */
	public boolean performOk() {
		storeValues();
		return true;
	}

	/**
	* Stores the values of the controls back to the preference store.
	*/
	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();
		store.setValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", pbLocalCompileOptionsTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", pbPreprocessorTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDCOPROC", pbCoprocessorTextField.getText());
		store.setValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", pbCICSCheckbox.getSelection());
		store.setValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSSQL", pbSQLCheckbox.getSelection());
	}

	/**
	 * Adds an empty filler label to the parent.
	 */
	private void tabForward(Composite parent) {
		Label vfiller = new Label(parent, SWT.LEFT);
		GridData gridData = new GridData();
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false; 		
		vfiller.setLayoutData(gridData); 
	}

/**
 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
 */
public void widgetDefaultSelected(SelectionEvent event) {
}
/**
 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
 */
public void widgetSelected(SelectionEvent event) {
}
}
