/*
 * Wizard page that collects a JCL job card and the location for generated JCL while a new project
 * is being created. createControl builds a two-column grid holding a multi-line job card area and
 * a single-line JCL field, and both fields send Modify events to handleEvent, which recomputes
 * page completeness through validatePage. setSysInfo or updateValues fill the fields, and
 * getPageProperties returns both texts in a fixed order. createControl must run before setSysInfo,
 * updateValues or getPageProperties, because those methods use the widgets it creates.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;

public class PBJCLJobCardWizardPage extends WizardPage implements Listener, ILabelProvider, SelectionListener {

	//	property page widgets
	public Text PBBldJobCardTextField;

	//	page properties
	protected Vector pageProps;

	//	The first page of the wizard	 
	protected WizardNewProjectCreationPage mainPage;
	/**
	 * Singleton PBWorkspace
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * Select System's properties 
	 * */
	protected Properties fProperties;
	/**
	 * System Name
	 * */
	protected String sysShortName;

	/**
	 * Holds the generated-JCL location field; it stays null until createControl creates it.
	 */
	private Text PBGenJCLTextField = null;

	//	=========================== METHODS ======================================

	public PBJCLJobCardWizardPage(String pageName) {
		super(pageName);
	}

	public PBJCLJobCardWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * PBJCLJobCardWizardPage constructor
	 * This wizard page gets inserted into the New Project Wizard
	 */
	public PBJCLJobCardWizardPage(String pageName, WizardNewProjectCreationPage mainPage) {
		// Delegates to the single-argument constructor, then keeps the first page of the New
		// Project wizard.
		this(pageName);
		this.mainPage = mainPage;
	}

	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Labels span both columns, so each label sits on a row of its own, while each text field
		// takes only one cell.
		layout.numColumns = 2;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.jobCardTitle"));
		PBBldJobCardTextField = createTextEditField(composite);
		// The first filler completes the job card's row, and the next two fillers form an empty
		// spacer row before the next label.
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCL"));
		PBGenJCLTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLTip"));

		// Registers the composite as this page's control, which the wizard uses to show the page.
		setControl(composite);
	}

	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Receives Modify events from both text fields, so every edit re-evaluates whether the page
	 * can be completed.
	 */
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		// These label provider methods supply no image, no text and no listener handling.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {

	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		GridData data = new GridData();
		// A span of 2 makes the label fill the whole row in the two-column grid.
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);

		return text;
	}

	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData, but they still apply because the text keeps a
		// reference to this same GridData object.
		data.widthHint = 150;
		data.heightHint = 100;
		return text;
	}

	public Vector getPageProperties() {
		//initialize page properties
		pageProps = new Vector();

		// The order matters to callers: index 0 is the job card and index 1 is the generated JCL
		// location.
		pageProps.addElement(PBBldJobCardTextField.getText());

		pageProps.addElement(PBGenJCLTextField.getText());

		return pageProps;
	}

	public void initializePage() {

	}

	public void setSysInfo(String sysName, String dirName) {
		sysShortName = sysName;

		// With a null or empty system name, both fields are left unchanged.
		if (sysShortName != null && sysShortName.length() > 0) {
			PBSystem system = null;
			system = fPBWorkspace.findSystem(sysShortName);
			fProperties = system.getProperties();
			PBBldJobCardTextField.setText(fProperties.getProperty("JOBCARD"));

			String jclDSLocation = PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLDefault");
			// A default value that starts with "<" holds a temporary high-level qualifier
			// placeholder, which replaceTempHLQ resolves against dirName.
			if (jclDSLocation.startsWith("<")) {
				jclDSLocation = fPBWorkspace.replaceTempHLQ(jclDSLocation, dirName);
			}
			PBGenJCLTextField.setText(jclDSLocation);

		}
	}

	/**
	 * Validates that a job card has been entered
	 */
	protected boolean validatePage() {
		boolean result = true;
		// Clears any earlier message first; validateTextField sets a new one only if the job card
		// is empty.
		setErrorMessage(null);
		// Only the job card is checked, so an empty generated JCL field still lets the page
		// complete.
		result = result & validateTextField(PBBldJobCardTextField, "", true, true, false, false);

		if (result) {
			setErrorMessage(null);
		}
		return result;
	}

	/**
	 * Validates that the text field is not empty
	 * @param textField text field to be taken
	 * @return true if text field is valid
	 */
	protected boolean validateTextField(
		Text textField,
		String valid,
		boolean alpha,
		boolean numeric,
		boolean whiteSpace,
		boolean mvsFileName) {
		// The alpha, numeric, whiteSpace and mvsFileName flags and the valid string are not
		// consulted; only emptiness is tested.
		boolean isValid = true;
		boolean checked = true;
		if (textField != null) {

			String curTextStr = textField.getText();

			// An empty string fails with the emptyField message, while a single space has length 1
			// and passes.
			checked = (curTextStr != null && curTextStr.length() > 0);

			if (!checked) {
				isValid = false;
				setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			}
		}
		// A null text field counts as valid.
		return isValid;
	}

	/**
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}

	/**
		 * @see SelectionListener#widgetSelected(SelectionEvent)
		 */
	public void widgetSelected(SelectionEvent e) {
		// A selection event re-validates the page in the same way as a text edit.
		setPageComplete(validatePage());
	}

	/**
	 * Update values for the page
	 * @param properties Values to be used on the page
	 */
	public void updateValues(Properties properties) {
		// Loads the JOBCARD and GENERATEDJCL values from the supplied properties into the two
		// fields.
		PBBldJobCardTextField.setText(properties.getProperty("JOBCARD"));
		PBGenJCLTextField.setText(properties.getProperty("GENERATEDJCL"));

	}

}
