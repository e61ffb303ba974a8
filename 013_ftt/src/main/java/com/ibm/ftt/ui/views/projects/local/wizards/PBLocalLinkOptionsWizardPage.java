package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The local link options page of the new local project wizard: the link options of the project's
 * local build (PRE_PBBLDLOCALLINKOPTIONS).
 */
public class PBLocalLinkOptionsWizardPage extends WizardPage {

	protected Text linkOptionsTextField;

	public PBLocalLinkOptionsWizardPage(String pageName) {
		super(pageName, ProjectViewResources.NewPBLocalProject_localLinkOptsTitle, null);
		setDescription(ProjectViewResources.NewPBLocalProject_localLinkOptsDescription);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(PropertyPagesResources.PBLocalCompilePreferencePage_LinkOptions);
		linkOptionsTextField = new Text(composite, SWT.BORDER);
		linkOptionsTextField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setControl(composite);
	}

	/**
	 * Sets the link options from the properties; a null Properties or a missing key leaves the field as it is.
	 */
	public void updateValues(Properties properties) {
		String options = properties == null ? null : properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"); //$NON-NLS-1$
		if (options != null) {
			linkOptionsTextField.setText(options);
		}
	}
}
