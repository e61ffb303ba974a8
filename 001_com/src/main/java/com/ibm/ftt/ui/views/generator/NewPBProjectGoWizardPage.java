/*
 * Presents a wizard page of run settings: batch and debugger radio buttons, a runtime-library
 * field, a runtime-options field and a multi-line additional-JCL area. setSysName, or
 * updateValues, passes a Properties set to setProps, which fills the widgets. Every Modify or
 * Selection event revalidates the runtime-library entry through the workspace, which updates the
 * page's error message and completion state. getPageProperties returns the current entries as a
 * five-element Vector in a fixed order.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewPBProjectGoWizardPage extends WizardPage implements
		Listener, ILabelProvider, SelectionListener {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, " //$NON-NLS-1$
			+ "5724-B67, (C) Copyright ExampleCo Corp. 2001, 2002 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; //$NON-NLS-1$

	/**
	 * Obtained when the page is constructed; it is used for system lookup, entry validation and
	 * dataset-name substitution.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// Build Project Wizard Page Members
	private Text PBBldGoAdditionalRunoptsTextField = null;

	private Text PBBldGoAdditionalSteplibTextField = null;

	private Text PBBldGoAdditionalJCLTextField = null;

	private Text PBBldGoRuntimeOutputTextField = null;

	/**
	 * Both radio buttons share one parent composite, so SWT lets the user select only one of them,
	 * although setProps can set both or neither.
	 */
	private Button PBBldRunModeBatchRadioButton;

	private Button PBBldRunModeDebugRadioButton;

	protected static final String COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectGoCompileWizardPage.title"); //$NON-NLS-1$

	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;

	/**
	 * Replaced with a new Vector on each getPageProperties call, so a Vector returned earlier is
	 * not updated afterwards.
	 */
	protected Vector pageProps;

	/**
	 * The project-creation page passed to the second constructor; it stays null when the
	 * one-argument constructor is used.
	 */
	protected WizardNewProjectCreationPage mainPage;

	/**
	 * Holds the properties of the system most recently found by setSysName.
	 */
	protected Properties fProperties;
	
	protected String sysShortName;
	
	public NewPBProjectGoWizardPage(String pageName) {
		super(pageName);

	}
	
	public NewPBProjectGoWizardPage(String pageName, WizardNewProjectCreationPage page1) {
		this(pageName);
		this.mainPage = page1;

	}

	public void addListener(ILabelProviderListener _listener) {
	}

	private Button createCheckbox(Composite parent, String text) {
		Button result = new Button(parent, SWT.CHECK);
		result.setText(text);
		result.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		result.setLayoutData(data);
		return result;
	}

	/**
	 * The widgets are created top to bottom in a single column, setControl registers the
	 * composite, and initializePage (empty here) runs last.
	 */
	public void createControl(Composite parent) {
		initializeValues();

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL));
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0006"); //$NON-NLS-1$
		
		PBBldRunModeBatchRadioButton = createRadioButton(composite, PBPlugin
				.getResource("%BldGoPreferencePage.RunInBatch")); //$NON-NLS-1$

		PBBldRunModeDebugRadioButton = createRadioButton(composite,
				PBPlugin.getResource("%BldGoPreferencePage.RunInTheDebugger")); //$NON-NLS-1$

		createHorizontalFiller(composite,1);
		
		createLabel(composite, PBPlugin
				.getResource("%BldGoPreferencePage.RuntimeLibraries")); //$NON-NLS-1$

		PBBldGoAdditionalSteplibTextField = createTextField(composite);
		
		createHorizontalFiller(composite,1);
		
		createLabel(composite, PBPlugin
				.getResource("%BldGoPreferencePage.RuntimeOptions")); //$NON-NLS-1$

		PBBldGoAdditionalRunoptsTextField = createTextField(composite);
		
		createHorizontalFiller(composite,1);
		
		createLabel(composite, PBPlugin
				.getResource("%BldGoPreferencePage.AdditionalJCL")); //$NON-NLS-1$

		// Additional JCL gets a multi-line scrolling area, because it can span several lines.
		PBBldGoAdditionalJCLTextField = createTextEditField(composite);
		
		setControl(composite);
		
		initializePage();
		
	}

	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label result = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		result.setLayoutData(data);
		return result;
	}

	private Label createLabel(Composite parent, String text) {
		Label result = new Label(parent, SWT.LEFT);
		result.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		result.setLayoutData(data);
		return result;
	}

	private Button createRadioButton(Composite parent, String text) {
		Button result = new Button(parent, SWT.RADIO);
		result.setText(text);
		result.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		result.setLayoutData(data);
		return result;
	}

	/**
	 * The width and height hints are assigned after setLayoutData, but they change the same
	 * GridData object, so they still take effect at the next layout.
	 */
	private Text createTextEditField(Composite parent) {
		Text result = new Text(parent, SWT.MULTI | SWT.BORDER
				| SWT.V_SCROLL | SWT.H_SCROLL);
		result.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		result.setLayoutData(data);
		data.widthHint = 100;
		data.heightHint = 200;
		return result;
	}

	private Text createTextField(Composite parent) {
		Text result = new Text(parent, SWT.SINGLE | SWT.BORDER);
		result.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		result.setLayoutData(data);
		return result;
	}

	private static int getDefaultFontHeight(Control control, int lines) {
		FontData[] viewerFontData = control.getFont().getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0) {
			fontHeight = viewerFontData[0].getHeight();
		}
		return lines * fontHeight;
	}

	public Image getImage(Object element) {
		return null;
	}

	public String getPBBldGoAdditionalJCLTextField() {
		return PBBldGoAdditionalJCLTextField.getText();
	}
	
	public String getPBBldGoRuntimeOutputTextField() {
		return PBBldGoRuntimeOutputTextField.getText();
	}

	public String getPBBldGoAdditionalRunoptsTextField() {
		return PBBldGoAdditionalRunoptsTextField.getText();
	}

	public String getPBBldGoAdditionalSteplibTextField() {
		return PBBldGoAdditionalSteplibTextField.getText();
	}

	public boolean getPBBldRunModeBatchRadioButton() {
		return PBBldRunModeBatchRadioButton.getSelection();
	}

	public boolean getPBBldRunModeDebugRadioButton() {
		return PBBldRunModeDebugRadioButton.getSelection();
	}

	public String getText(Object element) {
		if (element instanceof String) {
			return (String) element;
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Typing in any field or selecting a radio button re-runs validatePage and sets the page
	 * complete or incomplete to match its result.
	 */
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	public void initializePage() {
	}

	protected void initializeValues() {
	}

	public boolean isLabelProperty(Object _element, String _property) {
		return true;
	}

	public void removeListener(ILabelProviderListener _listener) {
	}

	
	/**
	 * The order is fixed: index 0 is "TRUE" or "FALSE" for batch, 1 the same for debug, then the
	 * runtime libraries, the runtime options and the JCL text. With batch selected and empty
	 * fields, the result is ["TRUE","FALSE","","",""].
	 */
	public Vector getPageProperties() {

		pageProps = new Vector();
		String runInBatch = "FALSE";
		String runInDebug = "FALSE";

		if (PBBldRunModeBatchRadioButton.getSelection()) {
			runInBatch= "TRUE";
		}
			pageProps.addElement(runInBatch);

		if (PBBldRunModeDebugRadioButton.getSelection()) {
			runInDebug= "TRUE";
		}	
		pageProps.addElement(runInDebug);
		
	//	RUNTIME.DATASETS
		pageProps.addElement(PBBldGoAdditionalSteplibTextField.getText());
		
//		RUNTIME.OPTIONS
		pageProps.addElement(PBBldGoAdditionalRunoptsTextField.getText());
		
//		RUNTIME.ADDITIONALJCL
		pageProps.addElement(PBBldGoAdditionalJCLTextField.getText());
		
		return pageProps;
	}
	
	/**
	 * A null or empty short name leaves the widgets untouched. Otherwise the named system is
	 * looked up and its properties are applied with the project name.
	 */
	public void setSysName(String sysName, String projName){
		
		this.sysShortName = sysName;
		PBSystem systemObj = null;
		
		if (sysShortName != null && !sysShortName.equals("")){
			systemObj = fPBWorkspace.findSystem(sysShortName);
			
			fProperties = systemObj.getProperties();
			
			setProps(fProperties, projName);
		}
		
	}

	/**
	 * Clears any earlier error message first, so a message from a previous failure does not stay
	 * after the entry is corrected. Only the runtime-library field is checked, and a passing check
	 * clears the message again.
	 */
	protected boolean validatePage()
    {

		boolean result = true;

		setErrorMessage(null);

		String errorMessage = "";
     
   	
      if (result) {
      	result &= validateTextFieldifSpecified(
				PBBldGoAdditionalSteplibTextField, errorMessage, true, true, true, false);
      }
      if (result) {
        setErrorMessage(null);
      }
      
      return result;
    }
	
	
	/**
	 * The result depends only on the field's text and the workspace's validateEntryField return
	 * code, which is called with the system-wizard flag false. A code of 0 returns true and leaves
	 * the message unchanged; any other code sets the matching workspace error message and returns
	 * false.
	 */
	protected boolean validateTextFieldifSpecified(
			Text textField,
			String errorMessage,
			boolean alpha,
			boolean numeric,
			boolean whiteSpace,
			boolean mvsFileName) {

			boolean result = true;
			boolean result1 = true;
			boolean result2 = true;
			boolean result3 = true;

			boolean systemWizard = false;
			
			int rc = fPBWorkspace.validateEntryField(textField.getText(),systemWizard);
			
			if (rc != 0){
				setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
				result = false;
			}

			return (result);
		}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Runs the same revalidation as handleEvent for selection callbacks.
		setPageComplete(validatePage());
	}

	/**
	 * Passes an empty project name, so the runtime-dataset text goes to replaceTempHLQ with ""
	 * instead of a project name.
	 */
	public void updateValues(Properties properties) {
		setProps(properties, "");		
	
	}

	/**
	 * Expects RUNTIME.INBATCH, RUNTIME.DEBUG, RUNTIME.DATASETS, RUNTIME.OPTIONS and
	 * RUNTIME.ADDITIONALJCL all to be present. A missing INBATCH or DEBUG key throws
	 * NullPointerException. The match ignores case, so "true" or "True" selects a button and any
	 * other value, such as "YES", clears it.
	 */
	public void setProps(Properties properties, String projName) {
		if(properties.getProperty("RUNTIME.INBATCH").equalsIgnoreCase("TRUE"))
			PBBldRunModeBatchRadioButton.setSelection(true);
		else
			PBBldRunModeBatchRadioButton.setSelection(false);
			
		if(properties.getProperty("RUNTIME.DEBUG").equalsIgnoreCase("TRUE"))
			PBBldRunModeDebugRadioButton.setSelection(true);
		else
			PBBldRunModeDebugRadioButton.setSelection(false);	
		
		// Before display, the dataset list passes through the workspace's replaceTempHLQ together
		// with the project name.
		String runtimeDatasets = properties.getProperty("RUNTIME.DATASETS");	
		runtimeDatasets= fPBWorkspace.replaceTempHLQ(runtimeDatasets,projName);
		PBBldGoAdditionalSteplibTextField.setText(runtimeDatasets);
		
		
		PBBldGoAdditionalRunoptsTextField.setText(properties.getProperty("RUNTIME.OPTIONS"));
		PBBldGoAdditionalJCLTextField.setText(properties.getProperty("RUNTIME.ADDITIONALJCL"));
		
	}

	

}
