package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The local link options page of the new local project wizards: the link and library options of the project's
 * local build and whether it creates an executable or a DLL (PRE_PBBLDLOCALLINKOPTIONS, PRE_PBPLIBLDLOCALLIBOPTIONS,
 * PRE_PBBLDLOCALCREATEEXE, PRE_PBBLDLOCALCREATEDLL).
 */
public class PBLocalLinkOptionsWizardPage extends WizardPage {

	/**
	 * This prefix starts every key the page reads. For example, the link options are under
	 * com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS.
	 */
	private static final String PREFIX = "com.ibm.ftt.ui.views.navigator."; //$NON-NLS-1$

	protected Text linkOptionsTextField;
	protected Text libOptionsTextField;
	protected Button createExeCheckBox;
	protected Button createDLLCheckBox;

	public PBLocalLinkOptionsWizardPage(String pageName) {
		super(pageName, ProjectViewResources.NewPBLocalProject_localLinkOptsTitle, null);
		setDescription(ProjectViewResources.NewPBLocalProject_localLinkOptsDescription);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		// The grid has two columns: a label beside its text field. Check boxes span both.
		composite.setLayout(new GridLayout(2, false));
		linkOptionsTextField = createText(composite, PropertyPagesResources.PBLocalCompilePreferencePage_LinkOptions);
		libOptionsTextField = createText(composite, PropertyPagesResources.PBLocalCompilePreferencePage_LibOptions);
		createExeCheckBox = createCheckBox(composite, PropertyPagesResources.PBLocalCompilePreferencePage_createExeOption);
		// An executable is made by default. The DLL box starts cleared.
		createExeCheckBox.setSelection(true);
		createDLLCheckBox = createCheckBox(composite, PropertyPagesResources.PBLocalCompilePreferencePage_createDllOption);
		setControl(composite);
	}

	private Text createText(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	private Button createCheckBox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		// Spanning both columns gives each check box a row of its own.
		data.horizontalSpan = 2;
		button.setLayoutData(data);
		return button;
	}

	public String getLocalLinkOptionsTextField() {
		// The getters and updateValues read the controls, so createControl must have run first.
		// The fields are null before that.
		return linkOptionsTextField.getText();
	}

	public String getLocalLibOptionsTextField() {
		return libOptionsTextField.getText();
	}

	public boolean getCreateExeCheckBox() {
		return createExeCheckBox.getSelection();
	}

	public boolean getCreateDLLCheckBox() {
		return createDLLCheckBox.getSelection();
	}

	/**
	 * Sets the fields from the properties; a null Properties or a missing key leaves that field as it is.
	 */
	public void updateValues(Properties properties) {
		if (properties == null) {
			return;
		}
		String value = properties.getProperty(PREFIX + "PRE_PBBLDLOCALLINKOPTIONS"); //$NON-NLS-1$
		if (value != null) {
			linkOptionsTextField.setText(value);
		}
		value = properties.getProperty(PREFIX + "PRE_PBPLIBLDLOCALLIBOPTIONS"); //$NON-NLS-1$
		if (value != null) {
			libOptionsTextField.setText(value);
		}
		value = properties.getProperty(PREFIX + "PRE_PBBLDLOCALCREATEEXE"); //$NON-NLS-1$
		if (value != null) {
			// Any value other than TRUE, in any case, clears the box. For example, "yes" clears
			// it.
			createExeCheckBox.setSelection("TRUE".equalsIgnoreCase(value)); //$NON-NLS-1$
		}
		value = properties.getProperty(PREFIX + "PRE_PBBLDLOCALCREATEDLL"); //$NON-NLS-1$
		if (value != null) {
			createDLLCheckBox.setSelection("TRUE".equalsIgnoreCase(value)); //$NON-NLS-1$
		}
	}
}
