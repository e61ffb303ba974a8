/*
 * Builds a workbench preference page that loads user-build settings from the plugin's preference
 * store into text fields and check boxes, revalidates as the user types, and writes everything
 * back on OK. The workbench calls init before createContents, and init decides whether the
 * error-feedback check box is built at all. createContents creates every widget field that
 * performDefaults and performOk later use, and widgets that may not exist are null-checked there.
 * The data-set mapping table is delegated to DBBzUserBuildPropertyPreferenceComposite, whose map
 * is read and saved through DBBzUserBuildPreferenceHelper.
 */
package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class DBBzUserBuildPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Shared plugin preference store; every read, default and write on this page goes through this
	 * one instance.
	 */
	private IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
	private DBBzUserBuildPropertyPreferenceComposite datasetMappingComposite;
	private Text groovyDBBHomeText;
	private Text groovyVersionText;
	private Text groovyParametersText;

	/**
	 * performDefaults and performOk touch the class path preference only while this field holds a
	 * widget.
	 */
	private Text dbbClassPathText = null;
	/**
	 * Set by init and read by createContents, so its value must be decided before the page
	 * contents are built.
	 */
	private boolean bShowClassPath = false;

	private Text timeoutText;
	private Text hostEncodingFileText;
	private Composite composite;
	/**
	 * Stays null when bShowClassPath is false; performDefaults and performOk check for null before
	 * using it.
	 */
	private Button dbbErrorFeedback = null;
	private Button autoOverwrite;
	
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 All rights reserved. " + 
					" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	@Override
	protected Control createContents(Composite parent) {
		// Measured in average characters of the dialog font, so the path-like fields share one
		// width regardless of font size.
		int lineLength = 100;
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

		DBBzWidgetUtil.createHorizontalFiller(composite);

		groovyDBBHomeText = DBBzWidgetUtil.createText(composite, Messages.UserBuildPreferencePage_DBB_Home);
		groovyDBBHomeText.setToolTipText(Messages.UserBuildPreferencePage_DBB_Home_ToolTip);
		// A key with no stored value or default comes back as an empty string, so the field then
		// starts blank.
		groovyDBBHomeText.setText(store.getString("com.ibm.ftt.dbbz.integration.DBB_HOME"));
		GridData groovyDBBGridData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		groovyDBBGridData.widthHint = convertWidthInCharsToPixels(lineLength);
		groovyDBBHomeText.setLayoutData(groovyDBBGridData);

		groovyVersionText = DBBzWidgetUtil.createText(composite, Messages.UserBuildPreferencePage_Groovy_Version);
		groovyVersionText.setToolTipText(Messages.UserBuildPreferencePage_Groovy_Version_ToolTip);
		groovyVersionText.setText(store.getString("com.ibm.ftt.dbbz.integration.GROOVY_VERSION"));
		GridData groovyVersionGridData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		groovyVersionGridData.widthHint = convertWidthInCharsToPixels(lineLength);
		groovyVersionText.setLayoutData(groovyVersionGridData);
		// An empty version makes validatePage return false, which marks the page invalid so the
		// preference dialog will not accept it.
		groovyVersionText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setValid(validatePage());
			}
		});

		// Dataset Mapping Section
		DBBzWidgetUtil.createHorizontalFiller(composite);
		// The composite builds its own table and button column and fills the table from the
		// current mapping preference during createControl.
		datasetMappingComposite = new DBBzUserBuildPropertyPreferenceComposite();
		datasetMappingComposite.createControl(composite);

		hostEncodingFileText = DBBzWidgetUtil.createText(composite, Messages.UserBuildPreferencePage_Attribute_File);	
		hostEncodingFileText.setToolTipText(Messages.UserBuildPreferencePage_Attribute_File_ToolTip);
		hostEncodingFileText.setText(store.getString("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE"));
		GridData hostEncodingGridData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		hostEncodingGridData.widthHint = convertWidthInCharsToPixels(lineLength);
		hostEncodingFileText.setLayoutData(hostEncodingGridData);
		hostEncodingFileText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setValid(validatePage());
			}
		});

		timeoutText = DBBzWidgetUtil.createText(composite, Messages.UserBuildPreferencePage_Timeout_Dialog);
		timeoutText.setToolTipText(Messages.UserBuildPreferencePage_Timeout_Tooltip);
		
		//Get default value, checking the system property and a default value of 60
		String timeoutString = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT");
		// Fallback chain: stored value, then the DBB_Output_Wait_Timeout system property, then
		// "60". Both default and value are set so Restore Defaults yields the same fallback; for
		// example with no stored value and the property set to 120, the field shows 120 and the
		// default becomes 120.
		if (timeoutString == null || timeoutString.isEmpty()) {
			String systemProperty = System.getProperty("DBB_Output_Wait_Timeout");
			if (systemProperty != null && !systemProperty.isEmpty()) {
				store.setDefault("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", systemProperty);
				store.setValue("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", systemProperty);
			}
			else {
				store.setDefault("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", "60");
				store.setValue("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", "60");
			}
		}
		
		timeoutText.setText(store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT"));
		GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		// Six characters is enough for the digits-only timeout value.
		data.widthHint = convertWidthInCharsToPixels(6);
		timeoutText.setLayoutData(data);
		timeoutText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setValid(validatePage());
			}
		});
		
		// Only digits (or an empty field) are accepted
		timeoutText.addVerifyListener(new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent e) {
				Text text = (Text) e.getSource();
		        final String old = text.getText();
		        final String newText = e.text;
		        // Splices the proposed edit into the current text to test the result, not just the
		        // typed characters. Example: old "60", typing "a" at position 2 gives "60a", which
		        // fails the digits pattern, so the edit is rejected.
		        String result = old.substring(0, e.start) + newText + old.substring(e.end);
		        
		        boolean bSuccess = true;
		        if (!result.matches("\\d+")) {
		        	bSuccess = false;
		        }
		        // An empty result is allowed so the user can clear the field; performOk then
		        // leaves the stored timeout unchanged.
		        if (result.equals("")) {
		        	bSuccess = true;
		        }
		        if (!bSuccess) {
		        	e.doit = false;
		        }
			}
		});

		//The error feedback option is only shown when the class path preference is set.
		if (bShowClassPath) {

			DBBzWidgetUtil.createHorizontalFiller(composite);
	
			dbbErrorFeedback = DBBzWidgetUtil.createCheckBox(composite, Messages.UserBuildPreferencePage_DBB_Error_Feedback);
			dbbErrorFeedback.setToolTipText(Messages.UserBuildPreferencePage_DBB_Error_Feedback_ToolTip);
			
			//Set to the value from preference variable.
			String bDBBErrFeedback = store.getString("com.ibm.ftt.dbbz.integration.ERROR_FEEDBACK");
			// Case-insensitive match, so "TRUE" or "True" checks the box; any other value,
			// including empty, leaves it unchecked.
			if(bDBBErrFeedback.compareToIgnoreCase("true") ==0) dbbErrorFeedback.setSelection(true);
		}
		
		autoOverwrite = DBBzWidgetUtil.createCheckBox(composite, Messages.UserBuildWizardPage_Overwrite_Checkbox);
		autoOverwrite.setToolTipText(Messages.UserBuildWizardPage_Overwrite_Tooltip);
		// getBoolean yields false when the key has neither value nor default.
		autoOverwrite.setSelection(store.getBoolean("com.ibm.ftt.dbbz.integration.LAST_OVERWRITE"));

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.dbb.cshelp.DBB_Preferences"); //$NON-NLS-1$
		
		// Validates once at build time so a store with a blank version or encoding file opens the
		// page already invalid with its error message.
		setValid(validatePage());
		return composite;
	}


	/**
	 * Only the exact, case-sensitive string "true" enables the class path options; any exception
	 * is swallowed and leaves the flag false.
	 */
	@Override
	public void init(IWorkbench workbench) {
		//Check whether the class path related options should be displayed.
		try 
		{
			String val = store.getString("com.ibm.ftt.dbbz.integration.DBB_SHOULD_DISPLAY_CLASSPATH");
			if (val != null && !val.isEmpty() && val.equals("true")) {
				bShowClassPath = true;
			}
			
		} 		
		catch (Exception e) {
		}
	}

	@Override
	protected void performDefaults() {
		// Resets widgets to the store's defaults without writing the store; nothing persists until
		// performOk runs. The timeout default is the one set during createContents.
		composite.layout();
		groovyDBBHomeText.setText(store.getDefaultString("com.ibm.ftt.dbbz.integration.DBB_HOME"));
		groovyVersionText.setText(store.getDefaultString("com.ibm.ftt.dbbz.integration.GROOVY_VERSION"));
		timeoutText.setText(store.getDefaultString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT"));
		
		if (dbbClassPathText != null ) {
			dbbClassPathText.setText(store.getDefaultString("com.ibm.ftt.dbbz.integration.DBB_CLASSPATH"));
		}
		hostEncodingFileText.setText(store.getDefaultString("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE"));
		// Replaces every table row with the helper's default mapping.
		datasetMappingComposite.setDatasetMappingPreferences(DBBzUserBuildPreferenceHelper.getDefaultDatasetMappingPreference());
		
		if (dbbErrorFeedback != null) {
			// Error feedback is reset to unchecked rather than read from a stored default.
			dbbErrorFeedback.setSelection(false);
		}
		
		autoOverwrite.setSelection(store.getDefaultBoolean("com.ibm.ftt.dbbz.integration.LAST_OVERWRITE"));
	}
	
	/**
	 * Copies each widget back into the store, then saves the mapping table through the helper.
	 */
	@Override
	public boolean performOk() {
		store.setValue("com.ibm.ftt.dbbz.integration.DBB_HOME", groovyDBBHomeText.getText());
		store.setValue("com.ibm.ftt.dbbz.integration.GROOVY_VERSION", groovyVersionText.getText());
		
		if (dbbClassPathText != null) {
			store.setValue("com.ibm.ftt.dbbz.integration.DBB_CLASSPATH", dbbClassPathText.getText());
		}
		store.setValue("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE", hostEncodingFileText.getText());
		
		// An empty timeout keeps whatever value the store already held.
		if (!timeoutText.getText().equals("")) {
			store.setValue("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT", timeoutText.getText());
		}

		if (dbbErrorFeedback != null) {
			// Saved as the strings "true" or "false", matching the case-insensitive read in
			// createContents.
			if( dbbErrorFeedback.getSelection() == true ) {
				store.setValue("com.ibm.ftt.dbbz.integration.ERROR_FEEDBACK", "true" );  
			}
			else {
				store.setValue("com.ibm.ftt.dbbz.integration.ERROR_FEEDBACK", "false" );				
			}
		}
		
		store.setValue("com.ibm.ftt.dbbz.integration.LAST_OVERWRITE", autoOverwrite.getSelection());
		
		// The map comes from the table rows, so rows with equal extensions collapse to one entry.
		DBBzUserBuildPreferenceHelper.setDatasetMappingPreference(datasetMappingComposite.getDatasetMappingPreferences());
		
		return super.performOk();
	}

	/**
	 * Checks run in order and the first failure's message is shown; trimming makes whitespace-only
	 * input count as blank. Example: version "  " reports the version error, while a valid version
	 * with an empty encoding file reports the encoding error.
	 */
	private boolean validatePage() {
		/* The Groovy version cannot be blank */
		if (groovyVersionText.getText().trim().length() == 0) {
			setErrorMessage(Messages.UserBuildPreferencePage_Error_No_Groovy_Verion);
			return false;
		}
		// Clears any stale message left by an earlier failed check before the next check runs.
		setErrorMessage(null);

		/* The Host Encodings File cannot be blank */
		if (hostEncodingFileText.getText().trim().length() == 0) {
			setErrorMessage(Messages.UserBuildPreferencePage_Error_No_Host_Encodings_File);
			return false;
		}
		setErrorMessage(null);

		return true;
	}
}
