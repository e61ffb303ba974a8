/*
 * Builds and checks the first page of the new-system wizard: a grid of fields for host name, short
 * name, user ID, local and host code pages, web and job ports and a one-character not symbol, plus
 * a button that loads settings from a properties file. Edits, key presses and combo selections all
 * call validatePage, and its result drives setPageComplete. Initial values come from the owning
 * wizard once it has set up its defaults. canFlipToNextPage hands the current short name and user
 * ID back to the wizard, and getPageProperties returns all entered values as a positional Vector.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.pb.mcm.IFFSDefaults;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The "new-system-creation" wizard page.
 */
public class NewSystemCreationWizardPage extends WizardPage implements Listener, SelectionListener, IFFSDefaults
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Preferred pixel width passed as widthHint to every input; FILL_HORIZONTAL still lets each
	 * field grow wider than this.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 100;
	private Text containerNameField1;
	private Text systemNameField;
	private Text userIDField;
	private Text containerNameField3;
	private Text containerNameField4;
	private Text containerNameField5;
	private Combo hostCodePageCombo;
	private Text notSymbolField;
	private Button fImportButton;

	protected PBSystemNavigator fMyView;

	private String hostCodePage;
	private String jobPort;
	private String localCodePage;
	private String shortName;
	private String systemName;
	private String userId;
	private String webPort;
	private String notSymbol;

	protected NewSystemCreationWizard fNewSystemCreationWizard;
	protected PBWorkspace fPBWorkspace;
	
	/**
	 * Replaced by a new Vector on every getPageProperties call, so a Vector returned earlier keeps
	 * its old values.
	 */
	protected Vector pageProps;

	/**
	 * Constructor for NewSystemCreationWizardPage
	 */
	public NewSystemCreationWizardPage(String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard) {
		super(pageName);
		setTitle(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.title"));
		setDescription(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.description"));

		fMyView = view;
		fNewSystemCreationWizard = newSysCreationWizard;

		// The workspace supplies the local code page shown on the page and the character check
		// used by the text and combo validators.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}

	/**
	 * Private method to add the default set of host code pages
	 * to the combo box.
	 */
	private void addDefaultHostCp() {
		// Items are added in array order, so index 0 is the first default entry, which
		// createControl then selects.
		for(int i=0;i < IFFSDefaults.FFS_DEFAULT_HOST_CP.length;i++) {
			String strName = IFFSDefaults.FFS_DEFAULT_HOST_CP[i];
			hostCodePageCombo.add(strName);			
		}
	}	
	
	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		
        WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.systemnavigator.news0001");
		
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout2 = new GridLayout();
		layout2.numColumns = 2;
		containerGroup.setLayout(layout2);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label containerLabel1 = new Label(containerGroup, SWT.NULL);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostName"));

		containerNameField1 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		// Modify listeners fire after the text has changed, so validation here sees the new text,
		// as it does for the short name.
		containerNameField1.addListener(SWT.Modify, this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(gd);
		// setText fires the Modify listener, so validatePage already runs here while the fields
		// created below are still null; the null checks in the validators let those fields pass
		// for now.
		containerNameField1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostNameEg"));

		Label nameLabel = new Label(containerGroup, SWT.NULL);
		nameLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.shortName"));

		systemNameField = new Text(containerGroup, SWT.BORDER);
		systemNameField.addListener(SWT.Modify, this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(gd);
		systemNameField.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.shortNameEg"));

		Label containerLabel2 = new Label(containerGroup, SWT.NULL);
		containerLabel2.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.userId"));

		userIDField = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		userIDField.addListener(SWT.Modify, this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(gd);
		
		Label containerLabel3 = new Label(containerGroup, SWT.NULL);
		containerLabel3.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.localCodePage"));

		// Read-only, filled from the workspace local code page, yet still validated like the other
		// text fields with '-' as the extra allowed character.
		containerNameField3 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		containerNameField3.addListener(SWT.KeyDown, this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField3.setLayoutData(gd);
		containerNameField3.setText(fPBWorkspace.getLocalCodePage());

		Label containerLabel4 = new Label(containerGroup, SWT.NULL);
		containerLabel4.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.hostCodePage"));

		hostCodePageCombo =
			new Combo(containerGroup, SWT.BORDER | SWT.READ_ONLY);
		hostCodePageCombo.addSelectionListener(this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		hostCodePageCombo.setLayoutData(gd);
		// Add the default set of supported host code pages to
		// the combo box	
		addDefaultHostCp();
        // Select the first host code page by default		
		hostCodePageCombo.setText(hostCodePageCombo.getItem(0));
		
		Label containerLabel6 = new Label(containerGroup, SWT.NULL);
		containerLabel6.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.webPort"));

		containerNameField4 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		containerNameField4.addListener(SWT.Modify, this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField4.setLayoutData(gd);
		containerNameField4.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.webPortEg"));
		
		Label containerLabel7 = new Label(containerGroup, SWT.NULL);
		containerLabel7.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.jobPort"));

		containerNameField5 = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		containerNameField5.addListener(SWT.Modify, this);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField5.setLayoutData(gd);
		containerNameField5.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.jobPortEg"));

		Label containerLabel8 = new Label(containerGroup, SWT.NULL);
		containerLabel8.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.notSymbol"));

		notSymbolField = new Text(containerGroup, SWT.BORDER | SWT.SINGLE);
		// KeyDown is delivered before the key changes the text, so validation triggered here sees
		// the text as it was before the key press.
		notSymbolField.addListener(SWT.KeyDown, this);
		notSymbolField.setTextLimit(1);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		notSymbolField.setLayoutData(gd);
		
		// Spacer between the field grid and the import section; span 1 because the outer layout
		// has a single column.
		createHorizontalFiller(composite, 1);
		
		Composite buttons = new Composite(composite, SWT.NULL);
		GridLayout layout3 = new GridLayout();
		layout3.numColumns = 1;
		buttons.setLayout(layout3);
		buttons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label pageLabel1 = new Label(buttons, SWT.NULL);
		pageLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.pageLabel1"));
		
		fImportButton = new Button(buttons, SWT.PUSH);
		fImportButton.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.importButton"));
		fImportButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleImportButtonPressed();
				}
		});


		// Defaults must be initialized before getInitialProperties is read; updateValues then
		// replaces the example texts set above, except the local code page and the not symbol.
		fNewSystemCreationWizard.initializeSystemDefaults();
		updateValues(fNewSystemCreationWizard.getInitialProperties());

		// The setText calls in updateValues have already fired validation; the page is marked
		// incomplete here whatever those runs returned, so the user must edit a field before the
		// page can complete.
		setPageComplete(false);
		
		//
		// Set default focus
		//
		userIDField.setFocus();

		// Registers the composite as the page control; it must come after all children are built.
		setControl(composite);
	}


	/**
	 * Creates a horizontal spacer line that fills the width of its container.
	 * 
	 * @param	parent the parent component of the spacer
	 * @param	horizontalSpan the span of the spacer
	 * @return	the spacer
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label filler = new Label(parent, SWT.LEFT);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = horizontalSpan;
		filler.setLayoutData(gd);
		return filler;
	}

	/**
	 * Utility method to return the page properties to the wizard
	 */
	public Vector getPageProperties() {
		// Position matters: 0 host name, 1 short name, 2 user ID, 3 local code page, 4 host code
		// page, 5 web port, 6 job port, 7 not symbol.
		pageProps = new Vector();
		pageProps.addElement(containerNameField1.getText());
		pageProps.addElement(systemNameField.getText());
		pageProps.addElement(userIDField.getText());
		pageProps.addElement(containerNameField3.getText());
		pageProps.addElement(hostCodePageCombo.getText());
		pageProps.addElement(containerNameField4.getText());
		pageProps.addElement(containerNameField5.getText());
		pageProps.addElement(notSymbolField.getText());
		return pageProps;
	}

	/**
	 * Generic handler for all events
	 */
	public void handleEvent(Event e) {
		// Shared by the Modify and KeyDown listeners; the event itself is not inspected, every
		// event simply revalidates the whole page.
		setPageComplete(validatePage());
	}

	/**
	 * 
	 * @param comboField Combo
	 * @param valid String
	 * @param alpha boolean
	 * @param numeric boolean
	 * @param whiteSpace boolean
	 * @param mvsFileName boolean
	 */

	protected boolean validateComboField(Combo comboField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
		boolean result1 = true;
		boolean result2 = true;
		
		if (comboField != null) {
			String curTextStr = comboField.getText();
			// Null or empty text gives the empty-field message and skips the character check; a
			// null combo counts as valid.
			result1 = (curTextStr != null && curTextStr.length() > 0);
			if (!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				}
			}
		}
		return result1 && result2;
	}

	/**
	 * Validates all fields of the page.
	 */
	protected boolean validatePage() {
		boolean result = true;
		// Clears any stale message first. The &= operator does not short-circuit, so every check
		// runs and the message left is the one from the last failing check; e.g. empty host name
		// plus an 8-character user ID ends with invalidUserID1, not emptyField.
		setErrorMessage(null);
		// Host name allows '.', the code pages allow '-', and the two port fields pass
		// alpha=false; what the flags accept is decided by PBWorkspace.isAlphaOrNumeric.
		result &= validateTextField(containerNameField1, ".", true, true, false, false);
		result &= validateTextField(systemNameField, "", true, true, false, false);
		result &= validateTextField(containerNameField3, "-", true, true, false, false);
		result &= validateTextField(containerNameField4, "", false, true, false, false);
		result &= validateTextField(containerNameField5, "", false, true, false, false);
		result &= validateComboField(hostCodePageCombo, "-", true, true, false, false);
		result &= validateSystemNameField();
		result &= validateUserIDField();

		if (result) {
			setErrorMessage(null);
		}
		return result;
	}

	/**
	 * Checks that no system connection with the entered short name exists yet.
	 */
	protected boolean validateSystemNameField() {
		boolean result1 = true;

		if (systemNameField != null) {
			String curTextStr = systemNameField.getText();
			// A false result from inspectSe for the entered short name is reported as a duplicate
			// system.
			result1 = PBWorkspace.getConnectionsModel().getRootElement().inspectSe(curTextStr);
			if (!result1)
				setErrorMessage(PBSystemPlugin.getResource("%Error.duplicateSystem"));
		}
		return result1;
	}

	/**
	 * Validates the entered user ID.
	 */
	protected boolean validateUserIDField() {
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		boolean result4 = true;
		
		PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();

		if (userIDField != null) {
			String curTextStr = userIDField.getText();
			// The checks are nested, so only the first failing rule sets a message and the later
			// results stay true.
			result1 = (curTextStr != null && curTextStr.length() > 0);
			if (!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				// Length must be under 8, i.e. at most 7 characters; "ABCDEFGH" (8) fails with
				// invalidUserID1.
				result2 = (curTextStr.length() < 8);
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidUserID1"));
				} else {
					result3 = validationUtil.validateMvsChars(curTextStr, false);
					if (!result3) {
						setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
					} else {
						// A dot or a space is rejected even after validateMvsChars passed; "A.B"
						// fails here with invalidUserID2.
						result4 = (curTextStr.indexOf(".") > -1 || (curTextStr.indexOf(" ") > -1)) ? false : true;
						if (!result4) {
							setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidUserID2"));
						}
					}
				}
			}
		}
		return result1 && result2 && result3 && result4;
	}

	/**
	 * 
	 * @param textField Text
	 * @param valid String
	 * @param alpha boolean
	 * @param numeric boolean
	 * @param whiteSpace boolean
	 * @param mvsFileName boolean
	 */

	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
		boolean result1 = true;
		boolean result2 = true;

		if (textField != null) {
			String curTextStr = textField.getText();
			// Same rules as validateComboField: empty text gives emptyField, otherwise the
			// workspace character check decides and invalidField is set on failure.
			result1 = (curTextStr != null && curTextStr.length() > 0);
			if (!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
			} else {
				result2 = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				}
			}
		}
		return result1 && result2;
	}

	/**
	 * 
	 * @param e SelectionEvent
	 */

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * 
	 * @param e SelectionEvent
	 */

	public void widgetSelected(SelectionEvent e) {
		// A host code page selection in the combo revalidates the whole page, just as text edits
		// do.
		setPageComplete(validatePage());
	}

	/**
	 * Lets the user pick a properties file and loads the connection settings from it.
	 */

	protected void handleImportButtonPressed() {
		FileDialog dialog = new FileDialog(fNewSystemCreationWizard.getShell(), SWT.OPEN);		
		dialog.setText(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.openDialog.title"));
		// Suggests a file named after the wizard's current system name with a .properties suffix.
		dialog.setFileName(fNewSystemCreationWizard.getSystemName()+".properties");
		
		// Starts the dialog in the workspace location only when that folder exists on disk;
		// otherwise the dialog keeps its own default folder.
		String dirName = Platform.getLocation().toString();
		if (!dirName.equals("")) {
			File path = new File(dirName);
			if (path.exists()) {
				dialog.setFilterPath(dirName);
			}
		}
		
		// open returns the full path of the chosen file, or null when the dialog is cancelled, in
		// which case nothing is loaded.
		String selectedDirectory = dialog.open();
		String location = "";
		
		if(selectedDirectory != null)
        {
            location = selectedDirectory;
            // The file is read into the wizard before updateProperties applies it, so the order of
            // these two calls matters.
            fNewSystemCreationWizard.readProperties(location);
            fNewSystemCreationWizard.updateProperties();
        }
    }

	/**
	 * Utility method to update page fields with default values
	 */
	protected void updateValues(Properties properties) {
		// Reads keys SYSTEM.HOSTNAME, SYSTEM.SHORTNAME, SYSTEM.HOSTCP, SYSTEM.FFSPORT and
		// SYSTEM.JOBPORT; the user ID is always blanked, so it must be typed each time.
		containerNameField1.setText(properties.getProperty("SYSTEM.HOSTNAME"));
		systemNameField.setText(properties.getProperty("SYSTEM.SHORTNAME"));
		userIDField.setText("");
		// On a read-only combo setText only takes effect when the value matches one of the items;
		// otherwise the previous selection stays.
		hostCodePageCombo.setText(properties.getProperty("SYSTEM.HOSTCP"));
		containerNameField4.setText(properties.getProperty("SYSTEM.FFSPORT"));
		containerNameField5.setText(properties.getProperty("SYSTEM.JOBPORT"));
	}

	/**
	 * 
	 * @param name String
	 */

	public void pushSystemName(String name) {
		// Delegates to the wizard so it holds the short name currently typed on this page.
		fNewSystemCreationWizard.pushSystemName(name);
	}

	/**
	 * 
	 * @param name String
	 */

	public void pushUserID(String name) {
		fNewSystemCreationWizard.pushUserID(name);
	}

	public boolean canFlipToNextPage() {

		if (systemNameField != null) {
			// JFace calls canFlipToNextPage whenever it updates the wizard buttons, e.g. after
			// setPageComplete on the current page, so the wizard's copies of short name and user
			// ID follow the user's edits.
			pushSystemName(systemNameField.getText());
		}
		if (userIDField != null) {
			pushUserID(userIDField.getText());
		}
		// True only when the last validation passed and another page follows this one.
		return isPageComplete() && getNextPage() != null;
	}
}
