/*
 * Builds a property page where the user picks one of three build input ports for a PBSystem
 * element and types a numeric port value for each. createContents lays out three checkbox and text
 * field pairs, then initializeValues loads them from the element's Properties under the keys
 * BUILD1 to BUILD3 with suffixes CHECKED and PORT. Every checkbox selection and every text change
 * goes through handleEvent to validatePage, which sets the error message and the page's valid
 * flag. Selecting a checkbox clears the other two. performOk writes the same six keys back into
 * the element's Properties, so loading and saving round-trip.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Implements Listener so that this one instance revalidates the page on every checkbox selection
 * and every port text modification.
 */
public class SystemBuildPortsPropertyPage extends PropertyPage implements Listener {

	// Set up ID header for Copyright
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, "
		+ "5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	// Create Workspace instance
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	/**
	 * Width hint, in pixels, passed to each port text field's GridData; FILL_HORIZONTAL can still
	 * stretch the field wider than this.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 25;

	// fields to handle container
	private Text containerNameField1;
	private Text containerNameField2;
	private Text containerNameField3;
	
	// Checkboxes to allow user to enable build input
	private Button containerLabel1;
	private Button containerLabel2;
	private Button containerLabel3;
	
	/**
	 * Passed to setSelection to uncheck the other two checkboxes when one is selected.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;

	// Set up properties Vector	
	protected Vector pageProps;

	/* (non-Javadoc)
	 * Method declared on PropertyPage.
	 */
	protected Control createContents(Composite parent) {
		// Outer composite that is returned to the property page; the two-column grid below is
		// nested in it.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	
		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns: each checkbox sits in column one with its text field in column two. Every
		// description and separator row needs an empty label in column one so the wrapped text
		// lines up under the text field.
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Create checkbox for first build input port
		this.containerLabel1 = new Button(containerGroup, SWT.CHECK);		
		this.containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		// This listener is registered before the selection adapter below. SWT notifies listeners
		// in the order they were added, so validatePage sees the checkbox states before
		// doCheckbox1SelectionLogic clears the other boxes.
		this.containerLabel1.addListener(SWT.Selection, this);
		// Makes the three checkboxes behave like radio buttons. Selecting this one clears
		// checkboxes 2 and 3.
		this.containerLabel1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				doCheckbox1SelectionLogic();
			}
		});

		// create input field for first build input port
		containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		// Any keystroke in the port field triggers handleEvent, so the error message and valid
		// flag track the text as it is typed.
		containerNameField1.addListener(SWT.Modify, this);
		GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
		data1.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data1);

		// create label to describe build input port
		Label dummyLabel = new Label(containerGroup, SWT.NONE);		
		// The dummyLabel created just before this fills column one, which puts this wrapped
		// description in column two under the text field.
		Label portLabel1 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel1.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel1"));

		// create label to describe build input port
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		Label portLabel12 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel12.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel12"));

		// create separator
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		// Horizontal rule in column two that separates port 1 from port 2. Its fixed 350 pixel
		// width hint does not follow the dialog's width.
		Label sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL); 
        GridData sepData1 = new GridData();
        sepData1.widthHint = 350;
        sepLabel.setLayoutData(sepData1);

		// Create checkbox for second build input port
		this.containerLabel2 = new Button(containerGroup, SWT.CHECK);
		this.containerLabel2.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		// Same ordering as for checkbox 1: validation runs first, then doCheckbox2SelectionLogic
		// clears checkboxes 1 and 3.
		this.containerLabel2.addListener(SWT.Selection, this);
		this.containerLabel2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				doCheckbox2SelectionLogic();
			}
		});

		// create input field for second build input port
		containerNameField2 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		containerNameField2.addListener(SWT.Modify, this);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField2.setLayoutData(data2);

		// create label to describe build input port
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		Label portLabel2 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel2.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel2"));

		// create label to describe build input port
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		Label portLabel22 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel22.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel22"));

		// create separator
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL); 
        GridData sepData2 = new GridData();
        sepData2.widthHint = 350;
        sepLabel.setLayoutData(sepData2);

		// Create checkbox for third build input port
		this.containerLabel3 = new Button(containerGroup, SWT.CHECK);
		this.containerLabel3.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		// Same ordering as for the other checkboxes: validation runs first, then
		// doCheckbox3SelectionLogic clears checkboxes 1 and 2.
		this.containerLabel3.addListener(SWT.Selection, this);
		this.containerLabel3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				doCheckbox3SelectionLogic();
			}
		});

		// create input field for third build input port
		containerNameField3 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);		
		containerNameField3.addListener(SWT.Modify, this);
		GridData data3 = new GridData(GridData.FILL_HORIZONTAL);
		data3.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField3.setLayoutData(data3);

		// create label to describe build input port
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		Label portLabel3 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel3.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel3"));

		// create label to describe build input port
		dummyLabel = new Label(containerGroup, SWT.NONE);		
		Label portLabel32 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel32.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel32"));

		//*******************************************************************
		//******** Initialize values in the fields
		//*******************************************************************
		initializeValues();

		// Called after initializeValues has filled all six widgets, which is why that call comes
		// only after every checkbox and text field exists. This line hides the Restore Defaults
		// and Apply buttons, so changes are saved only through performOk.
		noDefaultAndApplyButton();
		
		return composite;
	}
	//==========================================================================================
	// Create Checkbox method
	//==========================================================================================
	private Button createCheckbox(Composite parent, String buttonLabel) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(buttonLabel);
		button.addListener(SWT.Selection, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);

		return button;
	}
	//==========================================================================================
	// Validate Checkbox Selection Method
	//==========================================================================================
	public boolean validateCheckboxSelection() {
		// The checkboxes are checked in the order 1, 2, 3, and the first selected one decides
		// which field is required. That field is validated with checkNull true, so it must be
		// non-empty and numeric. The other two fields are validated with checkNull false, so only
		// the numeric check is applied to them. For example, with box 2 checked and field 2 empty,
		// result becomes false with the empty-field message, and fields 1 and 3 are still checked.
		boolean result = true;
		boolean result1 = true;
		boolean result2 = true;

		if (!containerLabel1.getSelection()) {
			if (!containerLabel2.getSelection()) {
				if (!containerLabel3.getSelection()) {
					// Reached only when none of the three boxes is selected. Unchecking the
					// selected box leaves the others unchecked, so the user can get here.
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyCheckbox"));
					result = false;	// checkboxes are not marked --> user MUST selection one or abort
				} else {
					// The arguments mean: no extra valid characters, digits allowed, no letters,
					// no whitespace, no MVS file-name rule, and empty text rejected.
					result = validateTextField(containerNameField3, "", false, true, false, false, true);	
					if (containerNameField1.getText() != null) {
						result1 = validateTextField(containerNameField1, "", false, true, false, false, false);	
					}
					if (containerNameField2.getText() != null) {
						result2 = validateTextField(containerNameField2, "", false, true, false, false, false);	
					}
				}
			} else {		
				result = validateTextField(containerNameField2, "", false, true, false, false, true);	
				if (containerNameField1.getText() != null) {
					result1 = validateTextField(containerNameField1, "", false, true, false, false, false);	
				}
				if (containerNameField3.getText() != null) {
					result2 = validateTextField(containerNameField3, "", false, true, false, false, false);	
				}
			}
		} else {		
			result = validateTextField(containerNameField1, "", false, true, false, false, true);	
			if (containerNameField2.getText() != null) {
				result1 = validateTextField(containerNameField2, "", false, true, false, false, false);	
			}
			if (containerNameField3.getText() != null) {
				result2 = validateTextField(containerNameField3, "", false, true, false, false, false);	
			}
		}
		// All three checks always run before this line, so a later failing field can replace the
		// error message set by an earlier one. The message shown comes from the last check that
		// failed.
		return result && result1 && result2;
	}
	//==========================================================================================
	// DoCheckboxSelectionLogic Method for Checkbox
	//==========================================================================================
	protected void doCheckbox1SelectionLogic() {
		// Only acts when the box has just become checked. Unchecking leaves the others alone.
		// setSelection does not fire Selection events, so clearing the other boxes neither
		// recurses into this method nor triggers another validation.
		if (containerLabel1.getSelection()) {
			containerLabel2.setSelection(selectFalse);
			containerLabel3.setSelection(selectFalse);
		}
	}
	
	protected void doCheckbox2SelectionLogic() {
		if (containerLabel2.getSelection()) {
			containerLabel1.setSelection(selectFalse);
			containerLabel3.setSelection(selectFalse);
		}
	}
	
	protected void doCheckbox3SelectionLogic() {
		if (containerLabel3.getSelection()) {
			containerLabel1.setSelection(selectFalse);
			containerLabel2.setSelection(selectFalse);
		}
	}
	//==========================================================================================
	// Validate Text Field Method
	//==========================================================================================
	protected boolean validateTextField(Text textField, String valid,
		boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean checkNull) {
		// A null textField returns true and sets no message.
		String curTextStr;
		boolean result1 = true;
		boolean result2 = true;
		if (textField != null) {
			curTextStr = textField.getText();
			// With checkNull, an empty string stops at the empty-field message and
			// isAlphaOrNumeric is not called. Non-empty text is then checked for the allowed
			// character classes.
			if (checkNull) {
				result1 = (curTextStr != null && curTextStr.length() > 0);
				if (!result1) {
					this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
				} else {
					result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, 
						alpha, numeric, whiteSpace, mvsFileName);
					if (!result2) {
						this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
					}
				}
			} else {
				// Without checkNull, the character check alone decides the result, and that result
				// is returned directly.
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, 
					alpha, numeric, whiteSpace, mvsFileName);
				if (!result2) {
					this.setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				}
				return result2;
			}
		}
		return (result1 && result2);
	}
	

	//==========================================================================================
	// Get Page Properties Method
	//==========================================================================================
	public Vector getPageProperties() {
		// Create new Vector and fill it
		pageProps = new Vector();
		
		//*******************************************************************
		// Get checkbox info from page and add to properties Vector
		//*******************************************************************
		String str = "FALSE";
		String str2 = "FALSE";
		String str3 = "FALSE";

		if (containerLabel1.getSelection())
			str = "TRUE";
		// Builds a new Vector on each call, replacing pageProps. It holds six strings in a fixed
		// order: box 1 flag, port 1 text, box 2 flag, port 2 text, box 3 flag, port 3 text. Each
		// flag is "TRUE" or "FALSE".
		pageProps.addElement(str);
		pageProps.addElement(containerNameField1.getText());			

		if (containerLabel2.getSelection())
			str2 = "TRUE";
		pageProps.addElement(str2);
		pageProps.addElement(containerNameField2.getText());			
		
		if (containerLabel3.getSelection())
			str3 = "TRUE";
		pageProps.addElement(str3);
		pageProps.addElement(containerNameField3.getText());			

		return this.pageProps;
	}

	//==========================================================================================
	// Handle Event method
	//==========================================================================================
	public void handleEvent(Event e) {
		// Receives the Selection events from the checkboxes and the Modify events from the text
		// fields. The event itself is ignored; the whole page is revalidated each time.
		validatePage();
	}
	
	//==========================================================================================
	// Validate Page Method
	//==========================================================================================
	protected boolean validatePage() {
		
		boolean result = true;
		// Clears any earlier message first, so a message appears only if this pass fails.
		setErrorMessage(null);

		result = result & validateCheckboxSelection();

		if (result)
			setErrorMessage(null);
		// Tells the page container whether the current input is acceptable, which gates the OK
		// action.
		setValid(result);
			
		return result;		
	}
	//==========================================================================================
	// Perform Defaults method
	//==========================================================================================
	protected void performDefaults() {
		super.performDefaults();
	}
	//==========================================================================================
	// Perform OK method
	//==========================================================================================
	public boolean performOk() {
		// The element must be a PBSystem; any other type makes this cast throw ClassCastException.
		PBSystem initialSelection = (PBSystem)getElement();
		Properties originalProps = initialSelection.getProperties(); 
		// setProperties writes into originalProps itself and returns it. The same object is then
		// handed back to the system with the six BUILD keys updated and all other keys kept.
		Properties newProps = setProperties(originalProps);
		initialSelection.setProperties(newProps);

		return super.performOk();
	}
	//==========================================================================================
	// Initialize values method
	//==========================================================================================
	protected void initializeValues() {
		// get the current element in case there is no previous selection
		PBSystem initialSelection = (PBSystem)getElement();

		// get the properties associated with the system
		Properties props = initialSelection.getProperties();

		// update values from properties
		updateValues(props);
		
		// This makes sure the fields are valid and ready to save
		validatePage();
	}
	//==========================================================================================
	// Update values method
	//==========================================================================================
	protected void updateValues(Properties props) {
		String str;
		String str2;
		String str3;
		boolean buildcheck = false;
		
		// get the values associated with the properties
	
		//*************************************************************************
		// Get checkbox name from properties and set checkbox on the page
		//*************************************************************************
		str = props.getProperty("BUILD1.CHECKED");
		// BUILD1.CHECKED, BUILD2.CHECKED and BUILD3.CHECKED must each be present. A missing key
		// makes getProperty return null, and equals then throws NullPointerException. Only the
		// exact string "TRUE" checks the box; any other value, including "true", leaves it
		// unchecked.
		if (str.equals("TRUE"))
			buildcheck = true;
		containerLabel1.setSelection(buildcheck);

		// get properties value store into edit field
		containerNameField1.setText(props.getProperty("BUILD1.PORT"));


		str2 = props.getProperty("BUILD2.CHECKED");
		// Reset before each key so that a "TRUE" for box 1 does not carry over to box 2.
		buildcheck = false;
		if (str2.equals("TRUE"))
			buildcheck = true;
		containerLabel2.setSelection(buildcheck);

		// get properties value store into edit field
		containerNameField2.setText(props.getProperty("BUILD2.PORT"));


		str3 = props.getProperty("BUILD3.CHECKED");
		buildcheck = false;
		if (str3.equals("TRUE"))
			buildcheck = true;
		containerLabel3.setSelection(buildcheck);

		// get properties value store into edit field
		containerNameField3.setText(props.getProperty("BUILD3.PORT"));

	}
	//==========================================================================================
	// Set properties method
	//==========================================================================================
	protected Properties setProperties(Properties props) {
		String str;
		String str2;
		String str3;
		
		//*********************************************************************************
		// Get checkbox selection value from page and set it in the properties
		//*********************************************************************************
		str = "FALSE";
		str2 = "FALSE";
		str3 = "FALSE";
		// Writes the flags as "TRUE" or "FALSE" and the port texts unchanged, using the same key
		// names updateValues reads. A value saved here therefore reloads into the same widget
		// state.
		if (containerLabel1.getSelection())
			str = "TRUE";
		props.setProperty("BUILD1.CHECKED",str);

		// get edit value from page and set it in the properties
		props.setProperty("BUILD1.PORT", containerNameField1.getText());

		if (containerLabel2.getSelection())
			str2 = "TRUE";
		props.setProperty("BUILD2.CHECKED",str2);

		// get edit value from page and set it in the properties
		props.setProperty("BUILD2.PORT", containerNameField2.getText());
		
		if (containerLabel3.getSelection())
			str3 = "TRUE";
		props.setProperty("BUILD3.CHECKED",str3);

		// get edit value from page and set it in the properties
		props.setProperty("BUILD3.PORT", containerNameField3.getText());

		// Returns the same Properties object that was passed in, now modified; no copy is made.
		return props;
	}
}
