/*
 * Preference page that loads the attributes file name and two scan flags from
 * GitIntegrationFileUtil into a text field and two checkboxes, checks the name on every edit, and
 * writes the widget values back when OK is pressed. performDefaults clears each stored value and
 * then reads it back, so the widgets show whatever the getters return once nothing is stored.
 * createContents must run before performDefaults or performOk, because both use the widget fields
 * it assigns.
 */
package com.ibm.ftt.git.integration.ui.preference;

import com.ibm.ftt.git.integration.Messages;
import com.ibm.ftt.git.integration.ui.GitSWTUtil;
import com.ibm.ftt.git.integration.util.GitIntegrationFileUtil;
import com.ibm.idz.system.utils2.PreferenceUtils;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Preference page for the Git integration: the name of the attributes file,
 * whether files are scanned after the attributes file changes, and whether
 * manual overrides are kept for scanned files.
 */

public class GitIntegrationPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Constructor
	 */
	public GitIntegrationPreferencePage() {
	}

	private Text attributeFileText;

	private Composite composite;

	private Button scanForHostEncodingFileChanges;

	private Button enableManualOverridesScan;

	protected Control createContents(Composite parent) {
		int lineLength = 100;
		
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, true));

		String settingAttributeFileName = GitIntegrationFileUtil.getAttributeFileName();
		attributeFileText = GitSWTUtil.createText(composite, Messages.PreferencePage_Attribute_File, Messages.PreferencePage_Attribute_File_ToolTip);
		attributeFileText.setText(settingAttributeFileName);
		GridData hostEncodingGridData = new GridData( SWT.BEGINNING, SWT.CENTER, false, false);
		hostEncodingGridData.widthHint = convertWidthInCharsToPixels(lineLength);
		attributeFileText.setLayoutData( hostEncodingGridData);
		// Checking again on every keystroke keeps the valid state and the error message in step
		// with the text.
		attributeFileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
                setValid(validatePage());
			}				
		});

		boolean useScan = GitIntegrationFileUtil.shouldScanForAttributeFileChanges();
		scanForHostEncodingFileChanges= GitSWTUtil.createCheckBox(composite, Messages.Preference_Scan_Checkbox, Messages.Preference_Scan_Checkbox_Tooltip, null, useScan);
		
		boolean existingOverrideScans = GitIntegrationFileUtil.shouldAllowOverridesForScannedFiles();
		enableManualOverridesScan= GitSWTUtil.createCheckBox(composite, Messages.Preference_ManualOverridesScan_Checkbox, Messages.Preference_ManualOverridesScan_Checkbox_Tooltip, null, existingOverrideScans);
		
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.git.cshelp.Git_Preferences"); //$NON-NLS-1$

		// Checks the loaded value once, so an empty stored name disables OK before the user edits
		// anything.
		setValid(validatePage());

		return composite;
	}
	
	private boolean validatePage() {
		// Whitespace-only text counts as empty: "  " trims to length 0, sets the error and returns
		// false.
		if (attributeFileText.getText().trim().length() == 0) {
			setErrorMessage(Messages.PreferencePage_Error_No_Attribute_File);
			return false;
		}
		// Clears an earlier error once the name is non-empty again.
		setErrorMessage(null);
		return true;	
	}

	public void init(IWorkbench workbench) {	
	}

	/**
	 * Resets the stored settings to their defaults and shows the default
	 * values in the page.
	 */
	@Override
	protected void performDefaults() {
		composite.layout();
		GitIntegrationFileUtil.setAttributeFileName(null);
		String settingAttributeFileName = GitIntegrationFileUtil.getAttributeFileName();
		attributeFileText.setText(settingAttributeFileName);
		
		// The scan flags are reset by writing null under their keys in the workspace preferences
		// directly. The file name is reset through GitIntegrationFileUtil instead.
		resetScanForAttributeFileChanges();
		boolean useScan = GitIntegrationFileUtil.shouldScanForAttributeFileChanges();
		scanForHostEncodingFileChanges.setSelection(useScan);
		
		resetAllowOverridesForScannedFiles();
		boolean existingOverrideScans = GitIntegrationFileUtil.shouldAllowOverridesForScannedFiles();
		enableManualOverridesScan.setSelection(existingOverrideScans);
		
		

		super.performDefaults();
	}
	
	private static void resetScanForAttributeFileChanges() {
		// Writing null removes any stored choice for this key, so the getter read afterwards
		// decides what the checkbox shows.
		PreferenceUtils.setWorkspacePreference("com.ibm.ftt.team.integration", "SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE", null); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	private static void resetAllowOverridesForScannedFiles() {
		PreferenceUtils.setWorkspacePreference("com.ibm.ftt.team.integration", "KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE", null);   //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
	public boolean performOk() {
		// The name is stored exactly as typed, with surrounding spaces kept. Validation trims only
		// for its emptiness check.
		String attributesFileName = attributeFileText.getText();
		GitIntegrationFileUtil.setAttributeFileName(attributesFileName);
		
		boolean existingScan = scanForHostEncodingFileChanges.getSelection();
		GitIntegrationFileUtil.setScanForAttributeFileChanges(existingScan);
		
		boolean existingOverrideScans = enableManualOverridesScan.getSelection();
		GitIntegrationFileUtil.setAllowOverridesForScannedFiles(existingOverrideScans);
		
		
		return super.performOk();
	}

}
