/*
 * Builds a one-column SWT form of labelled text fields for COBOL compile settings and moves their
 * contents between the widgets and a Properties object, or a Vector, under fixed "COBOL.COMPILE.*"
 * keys. getControl must run first, because it creates every field the other methods read or write.
 * updateValues binds the page to a wizard settings block, while updatePropertyPageValues binds it
 * to a property page. Each binding decides which validator, validatePage or isValid, does real
 * work when handleEvent fires.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class NewSystemCOBOLCompileWorkbookPage extends NewSystemBaseWorkbookPage {

	private static final String COPY_RIGHT = " "; //$NON-NLS-1$

	protected PBWorkspace fPBWorkspace;
	protected Text additionalJCLTextField;

	/**
	 * These public fields stay null until getControl runs, so any load, save or validate call made
	 * before it throws a NullPointerException.
	 */
	public Text PBBldCBLCompileOptionsTextField = null;
	public Text PBBldCBLCompileModuleTextField = null;
	public Text PBBldCBLCompileListingLocationTextField = null;
	public Text PBBldCBLCompileObjectDeckLocationTextField = null;
	public Text PBBldCBLCompileCopyLibrariesLocationTextField = null;
	public Text PBBldCBLCompileSteplibLocationTextField = null;
	
	public Button PBBldSaveCBLCompileObjectDeckCheckbox;
	public Button PBBldSaveCBLCompileListingCheckbox;

/**
 * Labels and fields are added in this order to the single-column grid, so each label sits directly
 * above its field.
 */
public Control getControl(Composite parent)
{
    Composite mainArea = new Composite(parent, SWT.NONE);
	GridLayout gl = new GridLayout();
	gl.numColumns = 1;
    mainArea.setLayout(gl);
    // Fills the parent horizontally but keeps the natural height, aligned to the top.
    GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
	mainArea.setLayoutData(gd);
	
	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"));  
	PBBldCBLCompileModuleTextField = createTextField(mainArea);  
 
	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib")); 
	PBBldCBLCompileSteplibLocationTextField   = createTextField(mainArea); 

	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions")); 
	PBBldCBLCompileOptionsTextField = createTextField(mainArea); 
	
	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
	PBBldCBLCompileListingLocationTextField   = createTextField(mainArea);
	
	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
	PBBldCBLCompileObjectDeckLocationTextField   = createTextField(mainArea);
	
	createLabel(mainArea, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries"));
	PBBldCBLCompileCopyLibrariesLocationTextField   = createTextField(mainArea);	

	// The additional-JCL field is the only multi-line field; it uses createTextEditField instead
	// of createTextField.
	createLabel(mainArea, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL")); 
	additionalJCLTextField = createTextEditField(mainArea);

	 
	return mainArea;
}
/**
 * Creates a bordered, scrollable multi-line text field and registers this page as a listener on
 * it, so the event reaches handleEvent and revalidation runs.
 */
public Text createTextEditField(Composite parent) {
  Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
  text.addListener(24,this);
  GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
  text.setLayoutData(gridData);
  // The hints are set after setLayoutData, but they still take effect because the grid holds the
  // same GridData object.
  gridData.widthHint = 50;
  gridData.heightHint = 50;
  return text;
}

/**
 * Appends seven strings in a fixed order: module, steplib, options, listing, object deck, copy
 * libraries, additional JCL. A caller reading by index depends on that order; existing entries in
 * vpp are kept in front.
 */
public Vector fillPageProperties(Vector vpp) {
	vpp.addElement(PBBldCBLCompileModuleTextField.getText());
	vpp.addElement(PBBldCBLCompileSteplibLocationTextField.getText());
	vpp.addElement(PBBldCBLCompileOptionsTextField.getText());
	vpp.addElement(PBBldCBLCompileListingLocationTextField.getText());
	vpp.addElement(PBBldCBLCompileObjectDeckLocationTextField.getText());
	vpp.addElement(PBBldCBLCompileCopyLibrariesLocationTextField.getText());
	vpp.addElement(additionalJCLTextField.getText());
	return vpp;
}

/**
 * Whichever host was bound by updateValues or updatePropertyPageValues gets its completion or
 * validity state refreshed; if neither is bound, nothing happens.
 */
public void handleEvent(Event event) {
	
	// This actually applies to both CWizzard and CPrefPage
	if (mainwizardPage != null) mainwizardPage.setPageComplete(validatePage());
	if (page1 != null) page1.setValid(isValid());
	
}

/**
 * Properties.getProperty returns null for a missing key, and SWT's Text.setText rejects null with
 * an exception, so every one of the seven keys must be present.
 */
protected void updateValues(Properties values, NewSystemCOBOLSettingsBlock page) {
	
	super.mainwizardPage = page;
	PBBldCBLCompileModuleTextField.setText(values.getProperty("COBOL.COMPILE.MAINMODULE"));
	PBBldCBLCompileSteplibLocationTextField.setText(values.getProperty("COBOL.COMPILE.DATASETNAME"));
	PBBldCBLCompileOptionsTextField.setText(values.getProperty("COBOL.COMPILE.OPTIONS"));
	PBBldCBLCompileListingLocationTextField.setText(values.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));	
	PBBldCBLCompileObjectDeckLocationTextField.setText(values.getProperty("COBOL.COMPILE.OBJECTDECK"));	
	PBBldCBLCompileCopyLibrariesLocationTextField.setText(values.getProperty("COBOL.COMPILE.COPYLIBRARIES"));	
	additionalJCLTextField.setText(values.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
}

/**
 * Uses the same seven keys that updateValues reads, so a save followed by a load round-trips the
 * field text; the passed object is changed and returned.
 */
protected Properties setProperties(Properties values) {
	
	values.setProperty("COBOL.COMPILE.MAINMODULE", PBBldCBLCompileModuleTextField.getText());
	values.setProperty("COBOL.COMPILE.DATASETNAME", PBBldCBLCompileSteplibLocationTextField.getText());
	values.setProperty("COBOL.COMPILE.OPTIONS", PBBldCBLCompileOptionsTextField.getText());
	values.setProperty("COBOL.COMPILE.LISTINGOUTPUT", PBBldCBLCompileListingLocationTextField.getText());
	values.setProperty("COBOL.COMPILE.OBJECTDECK", PBBldCBLCompileObjectDeckLocationTextField.getText());
	values.setProperty("COBOL.COMPILE.COPYLIBRARIES", PBBldCBLCompileCopyLibrariesLocationTextField.getText());
	values.setProperty("COBOL.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText());
	
	return values;
}

/**
 * Returns true without checking anything when no wizard page is bound.
 */
protected boolean validatePage() {
	// as a wizard page
	boolean result = true;
	// Clears the old message before the checks so that an earlier error does not outlive its
	// cause.
	if (mainwizardPage != null) mainwizardPage.setErrorMessage(null);

	if (mainwizardPage != null) {
		// Non-short-circuit &= runs every check even after one fails; for example, false &= x
		// still evaluates x, and result stays false.
		result &= validateTextFields(PBBldCBLCompileModuleTextField);
		result &= validateParmLengths(PBBldCBLCompileOptionsTextField);
		result &= validateTextFieldifSpecified(PBBldCBLCompileSteplibLocationTextField,"",true,true,true,false,true);		
		result &= validateTextFieldifSpecified(PBBldCBLCompileListingLocationTextField,"",true,true,true,false,true);
		result &= validateTextFieldifSpecified(PBBldCBLCompileObjectDeckLocationTextField,"",true,true,true,false,true);
		result &= validateTextFieldifSpecified(PBBldCBLCompileCopyLibrariesLocationTextField,"",true,true,true,false,true);
	}
	// The message is cleared again on success, in case a validator set one while still returning
	// true.
	if (result && mainwizardPage != null) {
		 mainwizardPage.setErrorMessage(null);		
	}

	return result;
}

/**
 * Mirrors validatePage for the property-page host through the "1"-suffixed validators; it returns
 * true untouched when page1 is null.
 */
public boolean isValid() {
	// as a preference page property page
	boolean result = true;
	if (page1 != null){
		result &= validateTextFields1(PBBldCBLCompileModuleTextField);
		result &= validateParmLengths1(PBBldCBLCompileOptionsTextField);
		result &= validateTextFieldifSpecified1(PBBldCBLCompileSteplibLocationTextField,"",true,true,true,false,true);
		result &= validateTextFieldifSpecified1(PBBldCBLCompileListingLocationTextField,"",true,true,true,false,true);
		result &= validateTextFieldifSpecified1(PBBldCBLCompileObjectDeckLocationTextField,"",true,true,true,false,true);
		result &= validateTextFieldifSpecified1(PBBldCBLCompileCopyLibrariesLocationTextField,"",true,true,true,false,true);
	}
	// Only success is pushed to page1 here; on failure page1 is not marked invalid by this method,
	// but handleEvent passes the false result to setValid.
	if (result && page1 != null) {
		page1.setErrorMessage(null);
		page1.setValid(true);		
	}
	
	return result;
}
/**
 * Same key-to-field loading as updateValues, with the same rule that every key must be present,
 * but it binds page1 instead of mainwizardPage.
 */
protected void updatePropertyPageValues(Properties values, SystemCOBOLSettingsPropertyPage page) {
	super.page1 = page;
	PBBldCBLCompileModuleTextField.setText(values.getProperty("COBOL.COMPILE.MAINMODULE"));
	PBBldCBLCompileSteplibLocationTextField.setText(values.getProperty("COBOL.COMPILE.DATASETNAME"));
	PBBldCBLCompileOptionsTextField.setText(values.getProperty("COBOL.COMPILE.OPTIONS"));
	PBBldCBLCompileListingLocationTextField.setText(values.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));	
	PBBldCBLCompileObjectDeckLocationTextField.setText(values.getProperty("COBOL.COMPILE.OBJECTDECK"));	
	PBBldCBLCompileCopyLibrariesLocationTextField.setText(values.getProperty("COBOL.COMPILE.COPYLIBRARIES"));	
	additionalJCLTextField.setText(values.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
}

}
