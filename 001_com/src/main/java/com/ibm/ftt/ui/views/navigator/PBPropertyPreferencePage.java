package com.ibm.ftt.ui.views.navigator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Enable/disable the S390 Properties page.
 */


public class PBPropertyPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {
	
	private Button showPropCheckbox;
	
	public PBPropertyPreferencePage()
	{
		super();
	}
	
	public PBPropertyPreferencePage(String title) {
		super(title);
	}

	public PBPropertyPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	protected Control createContents(Composite parent) {
		Composite showPropCheckboxComposite = createComposite(parent,2);
	  	// The label is looked up as a "%"-prefixed resource key, so the text shown comes from the
	  	// plug-in's resource bundle.
	  	showPropCheckbox = createCheckBox(showPropCheckboxComposite,PBPlugin.getResource("%PBPropertyPreferencePage.showProperties"));
	  	
	  	// create the initial values
	  	initializeValues();

		// The returned composite is a new empty one, not the checkbox composite; the checkbox is
		// already attached to parent.
		return new Composite(parent,SWT.NONE);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		
	}

  	/**
  	 * Helper method for creating composites.
  	 * 
  	 * @param parent
  	 * @param numColumns
  	 * @return the Composite
  	 */
  	private Composite createComposite(Composite parent, int numColumns)
  		{
  		Composite composite = new Composite(parent,SWT.NULL);
  	
  		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
  	
  		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
  		}
  	
  	/**
  	 * Helper method for creating check boxes
  	 * 
  	 * @param group
  	 * @param name
  	 * @return the check box
  	 */
  	private Button createCheckBox(Composite group, String name)
  		{
  		Button b = new Button(group,SWT.CHECK | SWT.LEFT);
  		b.setText(name);
  		GridData data = new GridData();
  		b.setLayoutData(data);
  		return b;
  		}

  	/**
  	 * Initialize the values from preferences into the
  	 * preference page
  	 * 
  	 */
  	private void initializeValues() 
  	{		
  		PBPlugin plugin = PBPlugin.getDefault();
  		IPreferenceStore store = plugin.getPreferenceStore();	
  		// Reads the current stored value; the same key is used by initializeDefaults and
  		// storeValues, so all three must change together.
  		showPropCheckbox.setSelection(store.getBoolean("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF"));
  	}

  	/**
  	 * Sets the initial default values of the page
  	 */
  	private void initializeDefaults() 
  	{
  		PBPlugin plugin = PBPlugin.getDefault();
  		IPreferenceStore store = plugin.getPreferenceStore();	
		// Only the checkbox is reset here; the store keeps its value until performOk writes the
		// selection back.
		showPropCheckbox.setSelection(store.getDefaultBoolean("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF"));
  	}

  	/**
  	 * @see IPreferencePage#performDefaults()
  	 */
  	protected void performDefaults() 
  		{
  		// The superclass call runs before the checkbox reset so the page's own default handling
  		// comes first.
  		super.performDefaults();
  		initializeDefaults();
  		}
  	
  	/**
  	 * @see IPreferencePage#performOk()
  	 */
  	public boolean performOk() 
  	{
  		storeValues();
  		// Always returns true, so the dialog can close whatever state the checkbox is in.
  		return true;
  	}

  	/**
  	 * Stores values from widgets on the preference page into 
  	 * the preference store
  	 *
  	 */
  	private void storeValues() 
  	{
  		PBPlugin plugin = PBPlugin.getDefault();
  		IPreferenceStore store = plugin.getPreferenceStore();	
  		// Writes the checkbox state under the key read by initializeValues.
  		store.setValue("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF", showPropCheckbox.getSelection());

  	}

	
}
