package com.ibm.ftt.lpex.mvs.preferences;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * This class represents a save preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 */
public class SavePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	/* Constants ============================================================================= */
	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2012, 2020" + 
      " All rights reserved." +       
      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
      " GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/* Instance Variables ==================================================================== */
	private BooleanFieldEditor uppercaseCOBOLSourceCheckbox;  // Checkbox for uppercase COBOL source
	private BooleanFieldEditor uppercaseJCLSourceCheckbox;    // Checkbox for uppercase JCL source
	private BooleanFieldEditor uppercasePLISourceCheckbox;    // Checkbox for uppercase PLI source
	private BooleanFieldEditor checkEncodingCheckbox;         // Checkbox for encoding
	
	
	/**
	 * SavePreferencePage constructor.
	 * 
	 */
	public SavePreferencePage() {
		// GRID layout lets FieldEditorPreferencePage arrange editors in columns and adjust them as
		// fields are added.
		super(FieldEditorPreferencePage.GRID);
	}

	/**
	 * Initializes this preference page for the given workbench.
	 * <p>
	 * This method is called automatically as the preference page is being created
	 * and initialized. Clients must not call this method.
	 * </p>
	 * 
	 * @param workbench the workbench
	 */
	public void init(IWorkbench workbench) {
		// Field editors load and store through this store, so it must be set before
		// createFieldEditors runs.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}

	/**
	 * Initializes default preferences
	 * <p>
	 * This is a static method.
	 * </p>
	 * 
	 * @param store the preference store
	 */
	public static void initDefaults(IPreferenceStore store) {
		// Initialize the Source On Save enablement flags
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_uppercase_cobol_source", false); //$NON-NLS-1$
		// Each key here must match the key string given to its field editor in createFieldEditors,
		// or Restore Defaults and first use would read the store's fallback value instead.
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_uppercase_jcl_source", false); //$NON-NLS-1$
		// Defaults only apply until the user saves a value; changing them alters behaviour just
		// for keys never stored.
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_uppercase_pli_source", false); //$NON-NLS-1$
	
		// Enable encoding check by default
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_check_encoding", true); //$NON-NLS-1$
		
		// Set default how to handle pseudo-SOSI when saving local file. Default is not to add pseudo-SOSI
		store.setDefault("com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file", "removePseudoSOSI"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Callback when UI is created and field editors are added.
	 */
	protected void createFieldEditors() {
		// Get the parent
		Composite parent = getFieldEditorParent();

		// Context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.lspf0001"); //$NON-NLS-1$
		
		// Create a group to contain the checkboxes
		Group checkboxGroup2 = new Group(parent, SWT.NONE);
		// The checkboxes are parented to this group rather than the field editor parent, so their
		// layout follows the group's GridLayout.
		checkboxGroup2.setText(MvsLpexResources.preferencePage_OnsaveactionLabel);

	    GridData data = new GridData(GridData.FILL_HORIZONTAL);		
	    checkboxGroup2.setLayoutData(data);
		
		// Lay out the checkboxes in a single column
		GridLayout layout2 = new GridLayout(1,true);
		checkboxGroup2.setLayout(layout2);
		
		// To make the indentation of the checkboxes larger
	    GridData data2 = new GridData(GridData.FILL_HORIZONTAL);		
	    // One GridData instance is shared by all four checkbox labels, so changing it here changes
	    // every one of them.
	    data2.horizontalIndent = 5;
		
		// Create the checkbox to uppercase COBOL sources
        uppercaseCOBOLSourceCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_uppercase_cobol_source", MvsLpexResources.preferencePage_UppercaseCOBOLCheckboxLabel, checkboxGroup2); //$NON-NLS-1$
        // The label control is created by the BooleanFieldEditor constructor, so the layout data
        // can only be set after construction.
        uppercaseCOBOLSourceCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
        addField(uppercaseCOBOLSourceCheckbox);
        
		// Create the checkbox to uppercase JCL sources
        uppercaseJCLSourceCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_uppercase_jcl_source", MvsLpexResources.preferencePage_UppercaseJCLCheckboxLabel, checkboxGroup2); //$NON-NLS-1$
        uppercaseJCLSourceCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
        addField(uppercaseJCLSourceCheckbox);
        
		// Create the checkbox to uppercase PLI sources
        uppercasePLISourceCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_uppercase_pli_source", MvsLpexResources.preferencePage_UppercasePLICheckboxLabel, checkboxGroup2); //$NON-NLS-1$
        uppercasePLISourceCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
        addField(uppercasePLISourceCheckbox);
        
		// Create the checkbox to check encoding on save
        checkEncodingCheckbox = new BooleanFieldEditor("com.ibm.ftt.lpex.mvs.pref_check_encoding", MvsLpexResources.preferencePage_EncodingCheckboxLabel, checkboxGroup2); //$NON-NLS-1$
        checkEncodingCheckbox.getDescriptionControl(checkboxGroup2).setLayoutData(data2);
        addField(checkEncodingCheckbox);
        
        // Create a radio group for the pseudo-SOSI option
        String[][] labelAndValues = new String[2][2];
		// Each row is a label and the value stored for it; the stored strings must stay in step
		// with the default set in initDefaults.
		labelAndValues[0][0] = MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel_DoNotAdd;
		labelAndValues[0][1] = "removePseudoSOSI"; //$NON-NLS-1$
		labelAndValues[1][0] = MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel_Add;
		labelAndValues[1][1] = "savePseudoSOSI"; //$NON-NLS-1$
		// The default "removePseudoSOSI" set in initDefaults must equal one of the two values
		// below, or no radio button is selected when defaults are shown.
		RadioGroupFieldEditor pseudoSOSIRadio = new RadioGroupFieldEditor("com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file", MvsLpexResources.SavePreferencePage_PseudoSOSIGroupLabel, 1, labelAndValues, parent, true); //$NON-NLS-1$
		addField(pseudoSOSIRadio);
	}
	
	/**
     * Method called when the user presses 'Restore Defaults' button.
     */
    protected void performDefaults() {
        super.performDefaults();
    }

    /**
     * Method called when the user presses 'OK' or 'Apply' button.
     */
    public boolean performOk() {
    	return super.performOk();
    }   
}
