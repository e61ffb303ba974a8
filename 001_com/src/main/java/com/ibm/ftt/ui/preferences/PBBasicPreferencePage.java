package com.ibm.ftt.ui.preferences;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * A simple preference page that demonstrates preference page and
 * several preference fields without extending FieldEditorPreferencePage 
 */

public class PBBasicPreferencePage
		extends PreferencePage 
		implements IWorkbenchPreferencePage, Listener {
			
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Software Ltd., 5724-B67, (C) Copyright Example Software Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.";
	
	private Button radioButton1, radioButton2, radioButton3;
	private Button pushButton_textField;
	private Text textField;

/**
 * Creates a radio-style button with the given label.
 */
private Button createCheckBox(Composite tab, String label) {
	// Radio buttons in the same parent are mutually exclusive, so selecting one clears the others.
	Button button = new Button(tab, SWT.RADIO | SWT.LEFT);
	button.setText(label);
	// Selection events from this button are delivered to handleEvent.
	button.addListener(SWT.Selection, this);
	GridData data = new GridData();
	button.setLayoutData(data);	
	return button;
}

/**
 * Helper method to create a page composite.
 */
private Composite createComposite(Composite parent, int numColumns) {
	Composite composite = new Composite(parent, SWT.NULL);
	
	//GridLayout
	GridLayout layout = new GridLayout();
	layout.numColumns = numColumns;
	composite.setLayout(layout);
	
	//GridData
	GridData data = new GridData();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	composite.setLayoutData(data);
	
	return composite;
}

/**
 * Creates the contents of this dialog page under the given parent
 * composite.
 * 
 * @param parent
 *            the parent composite
 * @return the new page's control
 */
protected Control createContents(Composite parent) {
	PBPlugin.writeMsg(7, "In the PBBasicPreferencePage createContents() method");
	
	// Contents of a Tab Page
	Composite composite_tab = createComposite(parent, 2);
	
	createLabel(composite_tab, "Section Title Font Size");
	
		Composite composite_radioButton = createComposite(composite_tab, 1);

		// The labels are font sizes, but the stored value is the button's position, 1 to 3, not
		// the size.
		radioButton1 = createRadioButton(composite_radioButton, "10"); //$NON-NLS-1$
		radioButton2 = createRadioButton(composite_radioButton, "12"); //$NON-NLS-1$
		radioButton3 = createRadioButton(composite_radioButton, "14"); //$NON-NLS-1$
	
		// Must run after the buttons exist, since it sets their selection directly.
		initializeValues();
	 return new Composite(parent, SWT.NULL);
    }
	


/**
 * Creates a Group with a given title as its container.
 */
private Group createGroup(Composite parent, String text) {
	Group group = new Group(parent, SWT.NULL);
	group.setLayout(new GridLayout());
	group.setText(text);

	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	group.setLayoutData(data);
	return group;
}



/**
 * Creates a Label with a given text.
  */
private Label createLabel(Composite parent, String text) {
	Label label = new Label(parent, SWT.LEFT);
	label.setText(text);
	GridData data = new GridData();
	// Spans two columns, so the label takes a whole row in the two-column composites built here.
	data.horizontalSpan = 2;
	data.horizontalAlignment = GridData.FILL;
	label.setLayoutData(data);
	return label;
}

/**
 * Creates the contents of this dialog page, including a text field,
 * under the given parent composite.
 * 
 * @param parent
 *            the parent composite
 * @return the new page's control
 */
protected Control createNatureContents(Composite parent) {
	PBPlugin.writeMsg(7, "In the createContents() method");

	Composite composite_textField = createComposite(parent, 2);

	// Contents of a Text Extension
	createLabel(composite_textField, "Default File Name");
	// This placeholder is replaced by the stored value in initializeValues.
	textField = createTextField(composite_textField, "Text Field Data");
	
	// Contents of a Tab Page
	Composite composite_tab = createComposite(parent, 2);
	createLabel(composite_tab, "Section Title Font Size");

	//Shift contents to the right
	tabForward(composite_tab);
		
	Composite composite_radioButton = createComposite(composite_tab, 1);

	radioButton1 = createRadioButton(composite_radioButton, "10"); //$NON-NLS-1$
	radioButton2 = createRadioButton(composite_radioButton, "12"); //$NON-NLS-1$
	radioButton3 = createRadioButton(composite_radioButton, "14"); //$NON-NLS-1$

	initializeValues();
    return new Composite(parent, SWT.NULL);
}

/**
 * Creates a Push Button 
 */
private Button createPushButton(Composite parent, String label) {
	Button button = new Button(parent, SWT.PUSH | SWT.LEFT);
	button.setText(label);
	button.addListener(SWT.Selection, this);
	GridData data = new GridData();
	button.setLayoutData(data);	
	return button;
}

/**
 * Creates a radio button with the given label.
 */
private Button createRadioButton(Composite parent, String label) {
	Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
	button.setText(label);
	button.addListener(SWT.Selection, this);
	GridData data = new GridData();
	button.setLayoutData(data);	
	return button;
}

/**
 * Creates a Text
 */
private Text createText(Composite parent, String text) {
	Text textInfo = new Text(parent, SWT.SINGLE|SWT.BORDER);
	textInfo.setText(text);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	textInfo.setLayoutData(data);
	return textInfo;
}

/**
 * Creates a TextField
 */
private Text createTextField(Composite parent, String text) {
	Text textInfo = new Text(parent, SWT.SINGLE|SWT.BORDER);
	textInfo.setText(text);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	textInfo.setLayoutData(data);
	return textInfo;
}

/**
 * Returns the plugin's preference store for this preference page.
 */
	protected IPreferenceStore doGetPreferenceStore() {
		IPreferenceStore myPS = PBPlugin.getDefault().getPreferenceStore();
		PBPlugin.writeMsg(7, "PropCycle: > in doGetPreferenceStore(): \n"+"\t\t\t"+"PStore:\n"+"\t\t\t"+"Plugin:"+myPS.toString());
		return myPS;
	}

/**
 * Handles events for Buttons on this dialog page.
 */
public void handleEvent(Event e) {
	Widget source = e.widget;
}
/**
 * Initializes this preference page for the given workbench. 
 * <p>
 * This method is called automatically as the preference page is being opened
 * on a page container. We can set the preference page title, the title image,
 * the description, and other preference page properties here.
 * 
 * @param workbench
 *            the current workbench
 */
public void init(IWorkbench workbench) {
	PBPlugin.writeMsg(7, "In the PBBasicPreferencePage init() method");
	// The page reads and writes the plugin's preference store, the same store doGetPreferenceStore
	// returns.
	setPreferenceStore(PBPlugin.getDefault().getPreferenceStore());
};

/**
 * Resets the controls to the default values of the preference store.
 */
private void initializeDefaults() {
	IPreferenceStore store = getPreferenceStore();
	initializeDefaultsRB(store);
}
/**
 * Selects the radio button matching the stored ** default ** choice
 * and clears the other ones.
 */
private void initializeDefaultsRB(IPreferenceStore store) {
	// Only values 1 to 3 change the buttons; any other default leaves their selection as it was.
	int dbrb = store.getDefaultInt("PRE_RADIO_CHOICE");
	switch (dbrb) {
		case 1:
			radioButton1.setSelection(true);
			radioButton2.setSelection(false);
			radioButton3.setSelection(false);
			break;
		case 2:
			radioButton2.setSelection(true);
			radioButton1.setSelection(false);
			radioButton3.setSelection(false);			
			break;
		case 3 :
			radioButton3.setSelection(true);
			radioButton2.setSelection(false);
			radioButton1.setSelection(false);
			break;
	}
	return;
}

/**
 * Initializes the controls with the values in the preference store
 * and records the current radio choice as its default.
 */
private void initializeValues() {
	IPreferenceStore store = getPreferenceStore();
	// getInt returns 0 when the key has neither a stored nor a default value; 0 matches no case,
	// so no button is preselected.
	int radioChoice = store.getInt("PRE_RADIO_CHOICE");
	// Makes the currently stored choice this key's default for the rest of the session.
	store.setDefault("PRE_RADIO_CHOICE", radioChoice);
	// The buttons are created unselected, so any value outside 1 to 3 leaves all three cleared.
	switch (radioChoice) {
		case 1:
			radioButton1.setSelection(true);
			break;
		case 2:
			radioButton2.setSelection(true);
			break;
		case 3 :
			radioButton3.setSelection(true);
			break;
	}
	
	// the text field only exists on the page built by createNatureContents
	if (textField != null) {
		textField.setText(store.getString("text_field_key"));
	}
}

/**
 * Performs special processing when this page's Defaults button has been pressed.
 * <p>
 * This is a framework hook method for subclasses to do special things when 
 * the Defaults button has been pressed.
 * Subclasses may override, but should call <code>super.performDefaults</code>.
 * </p>
 */
protected void performDefaults() {
	PBPlugin.writeMsg(7, "PrefCycle: > in performDefaults");
	// The superclass handling runs first; the radio buttons are then reset from the store's
	// default choice.
	super.performDefaults();
	initializeDefaults();
}
/**
 * Stores this page's values and then completes the
 * <code>PreferencePage</code> OK processing.
 */

public boolean performOk() {
	PBPlugin.writeMsg(7, "PrefCycle: > in performOk");
	// Values are written to the store before super.performOk, so the superclass completes with the
	// updated store.
	storeValues();
	return super.performOk(); 
}
/**
 * Stores the values of the controls back to the preference store.
 */
private void storeValues() {
	PBPlugin.writeMsg(7, "before store value \n");
	IPreferenceStore store = getPreferenceStore();

	// Falls back to 1 when neither button 2 nor button 3 is selected, including when no button is
	// selected; button 1's own state is never read.
	int rbc = 1;                
	if (radioButton2.getSelection()) {
		rbc = 2;
	} else {
		if (radioButton3.getSelection())
		rbc = 3;
	}
	// Always written as 1, 2 or 3, the same range that initializeValues maps back onto the
	// buttons.
	store.setValue("PRE_RADIO_CHOICE", rbc);
	// Only the page built by createNatureContents has a text field; otherwise the text key is left
	// unchanged.
	if (textField != null) {
		store.setValue("text_field_key", textField.getText());
	}
	PBPlugin.writeMsg(7, "after store value \n");
}


/**
 * Create a Layout forward
 */
private void tabForward(Composite parent) {    
	
	//Vertical    	    
	Label vfiller = new Label(parent, SWT.LEFT );    
	GridData gridData = new GridData();    
	gridData = new GridData();    
	gridData.horizontalAlignment = GridData.BEGINNING;    
	gridData.grabExcessHorizontalSpace = false;    
	gridData.verticalAlignment = GridData.CENTER;    
	gridData.grabExcessVerticalSpace = false;    
	vfiller.setLayoutData(gridData);
}

} //end of PBBasicPrefrencePage class
