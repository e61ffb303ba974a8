/*
 * Builds a one-column wizard page of text fields and a checkbox for local compile, SYSLIB, link,
 * library, preprocessor and environment-variable settings, and also serves as a label provider for
 * string items. createControl builds the widgets, then initializePage fills in compile and link
 * defaults from plugin resources and sets whether the preprocessor field is enabled. Most getters
 * and setters need createControl to have run first, because the Text and Button fields stay null
 * until then. Every text field and the checkbox report to handleEvent, which revalidates the page
 * and updates whether it is complete. Values leave through getPageProperties as an ordered Vector
 * and come in from a Properties object through updateValues.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Wizard page for selecting the Local Compilation options
 */
public class PBLocalPLICompileOptionsWizardPage 
	extends WizardPage 
	implements Listener,
        ILabelProvider {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
    			
    protected PBWorkspace fPBWorkspace;
	
    /**
     * These public widget fields stay null until createControl builds them, and the coprocessor
     * field and SQL checkbox are never built by this class, so callers must not touch the others
     * before the page's controls exist.
     */
    public Text compileOptionsTextField=null;
    public Text compileEnvironmentVariablesTextField=null;
    public Text compileSYSLIBTextField=null;
    public Text	linkOptionsTextField=null;
    public Text libOptionsTextField=null;
    public Text compileCoprocessorOptionsTextField=null;
    public Text compilePreprocessorOptionsTextField=null;
    public Button pbSQLCheckbox;
    public Button pbCICSCheckbox;
   	/**
   	 * Rebuilt from scratch on each getPageProperties call, so it holds only the latest snapshot.
   	 */
   	public Vector pageProps;

	protected static final String COMPILE_CHOICES_TITLE = 
		PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.title"); //$NON-NLS-1$
		
		protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;

        String langPrefix = null;
   
/**
 * PBLocalPLICompileOptionsWizardPage constructor.
 * @param pageName java.lang.String
 */
public PBLocalPLICompileOptionsWizardPage(String pageName) {
	super(pageName);
}
public PBLocalPLICompileOptionsWizardPage(String pageName, String ext) {
     	super(pageName);
        langPrefix = ext;
}
public void addListener(ILabelProviderListener listener) {
}
/**
 * Registers this page for Selection, so toggling the box reruns validation through handleEvent;
 * horizontal fill with grabbed space lets the checkbox text span the column.
 */
private Button createCheckbox(Composite parent, String text) {
    Button button = new Button(parent, SWT.CHECK);
    button.setText(text);
    button.addListener(SWT.Selection, this);
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	data.grabExcessHorizontalSpace = true;
	button.setLayoutData(data);
    return button;
}
/**
 * Order matters: widgets are created top to bottom in a one-column grid, each label above its
 * field with an empty filler row after it, and initializePage runs only after every field exists
 * because it writes into them.
 */
public void createControl (Composite parent) {
	initializeValues();

	// create the top level composite for the page
	Composite composite = new Composite(parent, SWT.NULL);
	WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0004"); //$NON-NLS-1$

	GridLayout layout = new GridLayout();
	layout.numColumns = 1;
	composite.setLayout(layout);

	GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
	composite.setLayoutData(data);

	WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0004"); //$NON-NLS-1$


	// create the controls

	//compile options
	createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileOptions")); //$NON-NLS-1$
	compileOptionsTextField = createTextField(composite);
	createHorizontalFiller(composite, 1);

	createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.CompileSYSLIB")); //$NON-NLS-1$
	compileSYSLIBTextField = createTextField(composite);
	createHorizontalFiller(composite, 1);

	createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.LinkOptions")); //$NON-NLS-1$
	linkOptionsTextField = createTextField(composite);
	createHorizontalFiller(composite, 1);

	createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.LibOptions")); //$NON-NLS-1$
	libOptionsTextField = createTextField(composite);
	createHorizontalFiller(composite, 1);


	// The CICS box gets two listeners: the page itself, from createCheckbox, which revalidates,
	// and the adapter below, which rewrites the preprocessor field and enables or disables it.
	pbCICSCheckbox = createCheckbox(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.preprocess")); //$NON-NLS-1$
	pbCICSCheckbox.addSelectionListener(new SelectionAdapter()
	{
		public void widgetSelected(SelectionEvent event) {
			handleCICSChecked(event);
		}
	});
	createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.PreprocessOptions")); //$NON-NLS-1$
	compilePreprocessorOptionsTextField = createTextField(composite);
	createHorizontalFiller(composite, 1);

    createLabel(composite, PBPlugin.getResource("%PBLocalCompilePreferencePage.EnvironmentVariables")); //$NON-NLS-1$
	// Environment variables get the multi-line scrolling editor rather than a single-line field.
	compileEnvironmentVariablesTextField = createTextEditField(composite);
	createHorizontalFiller(composite, 1);

	// set the content for the page
	setControl(composite);
	// Setting the default text here fires Modify events, so handleEvent runs and the page's
	// completion state reflects the defaults before the user types anything.
	initializePage();
}
private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
	Label filler = new Label(parent, SWT.LEFT);
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.horizontalSpan = horizontalSpan;
	filler.setLayoutData(gridData);
	return filler;
}
private Label createLabel(Composite parent, String title) {
	Label label = new Label(parent, SWT.LEFT);
	label.setText(title);
	GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	label.setLayoutData(data);
	return label;
}

/**
 * Modify events go to handleEvent, so each keystroke revalidates the page.
 */
private Text createTextField(Composite parent) {
	Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
	textField.addListener(SWT.Modify, this);
	GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL);
	textField.setLayoutData(data);
	return textField;
}
/**
 * The size hints are assigned after setLayoutData but still apply, because the layout reads this
 * same GridData object later; they give the scrolling multi-line field a starting size of 100 by
 * 100 pixels.
 */
private Text createTextEditField(Composite parent) {
	Text textField = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
	textField.addListener(SWT.Modify, this);
	GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL);
	textField.setLayoutData(data);
	data.widthHint = 100;
	data.heightHint = 100;
	return textField;
}
public boolean getCICSCheckbox() {
	return pbCICSCheckbox.getSelection();
}
public String getCompilePreprocessorOptionsTextField() {
	return compilePreprocessorOptionsTextField.getText();
}
/**
 * Returns the content provider for the Listviewer
 * 
 * @return IStructuredContentProvider
 */
protected IStructuredContentProvider getContentProvider() {
	// Ignores the element it is asked about and returns the same two localized runtime choices
	// each time; getText below shows these strings as they are.
	return new WorkbenchContentProvider() {
		public Object[] getChildren(Object element) {
		    String [] compileChoiceItems = {PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeFIRST"),  //$NON-NLS-1$
		    							 PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeSECOND")}; //$NON-NLS-1$
		    // Copy the elements from the array to output 
		    Object[] items = new Object[compileChoiceItems.length];
		    System.arraycopy(compileChoiceItems, 0, items, 0, compileChoiceItems.length);
		    return items;
		}
	};
}

/**
 * compileCoprocessorOptionsTextField is never created in createControl, so this returns ""
 * unless the field is assigned elsewhere.
 */
public String getCoprocessorOptionsTextField() {
	if (compileCoprocessorOptionsTextField == null)
		return ""; //$NON-NLS-1$
	return compileCoprocessorOptionsTextField.getText();
}
/**
 * Utility method to calculate the default height for a number of lines of text
 * 
 * @param control the reference control
 * @param charHeight the number of lines
 * @return the height of the lines of text based on the font of the control
 */
private static int getDefaultFontHeight(Control control, int charHeight) {
	FontData[] viewerFontData = control.getFont().getFontData();
	int fontHeight = 10;
	
	if (viewerFontData.length > 0) {
		fontHeight = viewerFontData[0].getHeight();
	}

	return charHeight * fontHeight;
}

/**
 * Returns the image associated with the passed in element
 * 
 * @return the image for for the element
 */
public Image getImage(Object element) {
        // No icons: a null image leaves only the label text in the viewer.
        return null;
}
public String getLocalCompileOptionsTextField() {
	return compileOptionsTextField.getText();
}
public String getLocalCompileSYSLIBTextField() {
	return compileSYSLIBTextField.getText();
}
public String getLocalLibOptionsTextField() {
	return libOptionsTextField.getText();
}
public String getLocalLinkOptionsTextField() {
	return linkOptionsTextField.getText();
}
/**
 * pbSQLCheckbox is never created on this page, so this is false unless the field is set elsewhere.
 */
public boolean getSQLCheckbox() {
	return pbSQLCheckbox != null && pbSQLCheckbox.getSelection();
}
public String getcompileEnvironmentVariablesTextField() {
	return compileEnvironmentVariablesTextField.getText();
}
/**
 * Returns the string label for the passed in element
 * 
 * @return the text for the element
 */
public String getText(Object element) {
		
	// return the item if it is a string
	if (element instanceof String) 
		return (String) element;

	// Non-string elements get an empty label rather than null.
	return ""; //$NON-NLS-1$


}  
/*
 * Event listener for the checkbox selection
 */
public void handleCICSChecked(SelectionEvent e) {

	String newValStr;

	// Checking the box fills the preprocessor field with the resource-defined CICS option and
	// overwrites whatever the user typed there; unchecking it clears the field.
	if (pbCICSCheckbox.getSelection()){
		compilePreprocessorOptionsTextField.setText(PBPlugin.getResource("%localpliCICSOption"));  //$NON-NLS-1$
	}
	else{
		newValStr = ""; //$NON-NLS-1$
		compilePreprocessorOptionsTextField.setText(newValStr);
	}	
	// Runs after the text change, so the field is enabled only while the box is checked and the
	// field holds the CICS value.
	doCheckboxShadingLogic();			
	
}
/**
 * Method handleEvent.
 * @param ev
 */
public void handleEvent(Event ev) {
 	// Any edit in a text field or click on the CICS checkbox lands here; the page counts as
 	// complete only while validatePage passes, which the wizard uses to enable its navigation
 	// buttons.
 	setPageComplete(validatePage());

}
/**
 * Initialize the values in the dialog
 * These have the default values and are overriden later
 */
public void initializePage() {


	// Only compile and link options get defaults; the other fields start empty until updateValues
	// or a setter fills them.
	compileOptionsTextField.setText(PBPlugin.getResource("%localPLICompileOptions"));  //$NON-NLS-1$
	linkOptionsTextField.setText(PBPlugin.getResource("%localpliLinkOptions"));  //$NON-NLS-1$
	// A new SWT check button starts unchecked, so this leaves the preprocessor field disabled at
	// first.
	doCheckboxShadingLogic();
}

/**
 * Checkbox shading logic
 */
public void doCheckboxShadingLogic(){

	// The preprocessor field is editable only while the CICS box is checked; its text is left
	// unchanged here.
	if (pbCICSCheckbox.getSelection()){
		compilePreprocessorOptionsTextField.setEnabled(true);
	}
	else{
		compilePreprocessorOptionsTextField.setEnabled(false);
	}
}

protected void initializeValues() {
}
/**
 * Method isLabelProperty.
 * @param element
 * @param property
 * @return boolean
 */
public boolean isLabelProperty(java.lang.Object element, java.lang.String property) {
	// Returning true tells viewers that a change to any property may alter the label, so they
	// refresh it every time.
	return true;
}
/**
 * Method removeListener.
 * @param listener
 */
public void removeListener(ILabelProviderListener listener) {
}
/**
 * Acts on the page passed as inst rather than on this one, and needs that page's controls to
 * exist.
 */
public void setCICSCheckbox(PBLocalCompileOptionsWizardPage inst, boolean val) {
	inst.pbCICSCheckbox.setSelection(val);
}
public void setCompileCoprocessorTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	if (inst.compileCoprocessorOptionsTextField != null)
		inst.compileCoprocessorOptionsTextField.setText(val);
}

/**
 * Like the other setters, writes to the page given as inst; setText fires Modify there, so that
 * page revalidates.
 */
public void setLocalCompileOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.compileOptionsTextField.setText(val);
}
public void setLocalCompileSYSLIBTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.compileSYSLIBTextField.setText(val);
}
public void setLocalLibOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.libOptionsTextField.setText(val);
}
public void setLocalLinkOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.linkOptionsTextField.setText(val);
}
public void setPreprocessorOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.compilePreprocessorOptionsTextField.setText(val);
}
public void setSQLCheckbox(PBLocalPLICompileOptionsWizardPage inst, boolean val) {
	if (inst.pbSQLCheckbox != null)
		inst.pbSQLCheckbox.setSelection(val);
}
public void setLocalCompileEnvironmentVariablesTextField(PBLocalPLICompileOptionsWizardPage inst, String val) {
	inst.compileEnvironmentVariablesTextField.setText(val);
}

/**
 * Validate the page
 * 
 * @return boolean
 */
protected boolean validatePage() {

    boolean isValid = true;
    
    // clear the error message
    setErrorMessage(null);
    
    // The error message is cleared first so that fixing the field removes an old message. Only the
    // compile options field is checked, so clearing it sets the empty-field message and marks the
    // page incomplete.
    isValid &= validateTextField(compileOptionsTextField, "", true, true, false, false); //$NON-NLS-1$
    
    if (isValid)
	setErrorMessage(null);
    
    return isValid;
}
/**
 * Validate a text field
 * 
 * @return boolean
 */
protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {

	boolean containsAlpha = true;
	
	// Only emptiness is tested, with no trimming: a single space has length 1 and passes, while an
	// empty string sets the empty-field message and returns false.
	String curTextStr = textField.getText(); 
	
	// check if field is empty
	containsAlpha = (curTextStr != null && curTextStr.length() > 0);
	if (!containsAlpha) {
	    setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
	    return false;
	}
	return true;
}

/**
 * Returns seven strings in a fixed order: compile options, SYSLIB, link options, library options,
 * the CICS flag as TRUE or FALSE, preprocessor options and environment variables. The position
 * carries the meaning, so reordering changes what each slot holds, and the coprocessor and SQL
 * values are not included.
 */
public Vector getPageProperties() {
	String useCICS = "FALSE"; //$NON-NLS-1$
	pageProps = new Vector();
	
	pageProps.addElement(compileOptionsTextField.getText());
	pageProps.addElement(compileSYSLIBTextField.getText());
	pageProps.addElement(linkOptionsTextField.getText());
	pageProps.addElement(libOptionsTextField.getText());
	if (pbCICSCheckbox.getSelection())
		useCICS = "TRUE"; //$NON-NLS-1$
	pageProps.addElement(useCICS);
	pageProps.addElement(compilePreprocessorOptionsTextField.getText());
	pageProps.addElement(compileEnvironmentVariablesTextField.getText());


	return pageProps;
	}
/**
 * Loads each field from its property key. The CICS value is compared case-insensitively, so "true"
 * or "TRUE" checks the box and any other value clears it; that key must be present because its
 * value is dereferenced without a null check.
 */
public void updateValues(Properties properties )
	{
	   	String useCICSBoolean = null;

		compileOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS")); //$NON-NLS-1$
		compileSYSLIBTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB")); //$NON-NLS-1$
		linkOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS")); //$NON-NLS-1$
   		libOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS")); //$NON-NLS-1$

	  	useCICSBoolean = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS"); //$NON-NLS-1$
		if(useCICSBoolean.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
		  	pbCICSCheckbox.setSelection(true);
		}
		else
	  		pbCICSCheckbox.setSelection(false);

	  	compilePreprocessorOptionsTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC")); //$NON-NLS-1$
	  	compileEnvironmentVariablesTextField.setText(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES")); //$NON-NLS-1$

		// SWT's setSelection sends no Selection event, so handleCICSChecked does not run and the
		// loaded preprocessor text is kept; the enabled state must therefore be synced explicitly
		// here.
		doCheckboxShadingLogic();
	}
}
