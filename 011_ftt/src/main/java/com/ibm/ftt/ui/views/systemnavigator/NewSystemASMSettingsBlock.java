package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that shows the read-only system name and user ID above the ASM tabs built by
 * fASMTabCreator. It listens for field events to update page completion.
 */
public class NewSystemASMSettingsBlock extends WizardPage implements Listener {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-B67, (C) Copyright Examplesoft Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd."; //$NON-NLS-1$

	protected PBSystemASMBlocksCreator fASMTabCreator = new PBSystemASMBlocksCreator();

	private static final int SIZING_TEXT_FIELD_WIDTH = 100;

	protected NewSystemCreationWizard fNewSystemCreationWizard;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected PBSystemNavigator fSystemNavigator;

	protected Text systemNameField;
	protected Text userIDField;

	protected String fUserID;

	protected Vector pageProps;

	/**
	 * Constructor for the ASM settings wizard page.
	 */
	public NewSystemASMSettingsBlock(String pageName, PBSystemNavigator vtView, NewSystemCreationWizard newSysCreationWizard) {

		// The title and description are set after the call to super, so they apply to this page
		// once it is built.
		super(pageName);

		fSystemNavigator = vtView;
		fNewSystemCreationWizard = newSysCreationWizard;

		setTitle(PBSystemPlugin.getResource("%NewSystemASMSettingsBlock.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%NewSystemASMSettingsBlock.description")); //$NON-NLS-1$

	}

	/**
	 * Creates the contents of this wizard page.
	 * @see IDialogPage
	 */
	public void createControl(Composite parent) {

		Composite outerComposite = new Composite(parent,SWT.NONE);
		GridLayout outerLayout = new GridLayout();
		outerLayout.numColumns=1;
		outerLayout.marginHeight = 0;
		outerLayout.marginWidth = 0;		
		outerComposite.setLayout(outerLayout);
		outerComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create system composite
		createSystemComposite(outerComposite);

		// create ASM tabbed folder tabs
		fASMTabCreator.createControl(outerComposite);

		// see if we have any data to preset on the system page
		updateValues(fNewSystemCreationWizard.getInitialProperties());

		/* Tell the wizard page what control represents its contents */
		this.setControl(outerComposite);

	}


	/**
	 *  Return the system properties collected from the ASM pages.
	 */
	public Vector getPageProperties(){

		// A new Vector is built on each call, so values from an earlier call do not build up.
		pageProps= new Vector();

		pageProps = fASMTabCreator.fillProperties(pageProps);

		return pageProps;

	}



	/**
	 * Listen for any events that change the contents of any fields on this panel. Then
	 * do any validation and indicate to the wizard dialog if we can proceed or not.
	 */
	public void handleEvent(Event e) {

		// set wizard page complete
		setPageComplete(validatePage());

	}


	/**
	 * Returns false and sets an error message for an empty combo or for text that fails
	 * isAlphaOrNumeric. A null combo counts as valid.
	 */
	protected boolean validateComboField(Combo curCombo, String msg, boolean checkCase, boolean allowSlash, boolean allowSpaces){

		boolean container = true;
		boolean numeric = true;
		String curTextStr;
		if (curCombo != null) {
			curTextStr = curCombo.getText();
			container = curTextStr != null && curTextStr.length() > 0;

			// check if name is not empty
			if (!container) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
			}
			// check on correct characters
			else{
				numeric = fPBWorkspace.isAlphaOrNumeric(curTextStr, msg, checkCase, allowSlash, allowSpaces);
				if (!numeric) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField")); //$NON-NLS-1$
				}
			}
		}


		return container && numeric;


	}

	/**
	 * Return true if the page is valid. If not set an appropriate error message.
	 */
	protected boolean validatePage()
	{
		// Nothing at this level is checked, so the page always reports complete. Field checks are
		// done by the tab pages.
		boolean valid = true;

		//set the errormessage of the wizard to null

		this.setErrorMessage(null);
		if (valid) {
			setErrorMessage(null);
		}

		return valid;
	}

	/**
	 * Same rules as validateComboField, applied to a Text. Only the last error message set remains
	 * visible.
	 */
	protected boolean validateTextField(Text curField, String msg, boolean checkCase, boolean allowSlash, boolean allowSpaces){


		boolean container = true;
		boolean numeric = true;
		String curTextStr;
		if (curField != null) {
			curTextStr = curField.getText();
			container = curTextStr != null && curTextStr.length() > 0;

			// check if name is not empty
			if (!container) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
			}
			// check on correct characters
			else{
				numeric = fPBWorkspace.isAlphaOrNumeric(curTextStr, msg, checkCase, allowSlash, allowSpaces);
				if (!numeric) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField")); //$NON-NLS-1$
				}
			}
		}


		return container && numeric;


	}

	/**
	 * Creates the read-only system name and user ID controls.
	 *
	 * @param parent the parent composite
	 * @return the created composite
	 */
	public Composite createSystemComposite(Composite parent) {

		Composite containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label containerLabel = new Label(containerGroup, SWT.NONE);
		containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel")); //$NON-NLS-1$

		systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);

		Label userIdLabel = new Label(containerGroup, SWT.NONE);
		userIdLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel")); //$NON-NLS-1$

		userIDField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);

		return containerGroup;
	}

	/**
	 * Calls made before createControl are ignored, since the field is still null then.
	 */
	public void setSystemNameField(String fSystemName) {
		if (systemNameField != null) {
			systemNameField.setText(fSystemName);
		}
	}

	public void setUserIDField(String fUserID) {
		if (userIDField != null) {
			userIDField.setText(fUserID);
		}
	}
	
	/**
	 * Hands itself to the tab creator so that the tab pages can report completion and errors back
	 * to this wizard page.
	 */
	protected void updateValues(Properties pageProps)
	{

		fASMTabCreator.updateValues(pageProps, this);

	}

}
