/*
 * Builds the assembler assemble settings panel and moves its values between the widgets and the
 * ASM.ASSEMBLE.* build properties. The panel has fields for the assembler module, steplib,
 * options, listing and object deck datasets, macro libraries, and a multi-line box for additional
 * JCL. The host passes a Properties object to updateValues (wizard) or updatePropertyPageValues
 * (property page); each stores its host and fills the widgets. setProperties and
 * fillPageProperties read the widgets back. getControl must run first, because it creates the
 * widgets. handleEvent validates against whichever host was stored.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The ASM assemble settings page.
 */
public class NewSystemASMCompileWorkbookPage extends NewSystemBaseWorkbookPage
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleSoft, 5724-B67, " + 
                                             "(C) Copyright ExampleSoft Corp. 2001, 2002 " +
                                             "All rights reserved.  US Government Users Restricted " +
                                             "Rights - Use, duplication or disclosure " +
                                             "restricted by GSA ADP Schedule Contract with " +
                                             "ExampleSoft Corp.";


    protected PBWorkspace fPBWorkspace;
    private Text PBBldASMCompileOptionsTextField = null;
    private Text PBBldASMCompilerModuleTextField = null;
    private Text PBBldASMCompileListingLocationTextField = null;
    private Text PBBldASMCompileObjectDeckLocationTextField = null;
	private Text PBBldASMCompileCopyLibrariesLocationTextField = null;
	private Text PBBldASMCompileSteplibLocationTextField = null;	
	protected Text additionalJCLTextField;
    private Button PBBldSaveASMCompileObjectDeckCheckbox;
    private Button PBBldSaveASMCompileListingCheckbox;
	
    /**
     * Constructor for NewSystemASMCompileWorkbookPage.
     */
    public NewSystemASMCompileWorkbookPage()
    {
        super();
    }

    /**
     * Creates one labelled field per setting in a single column and returns the composite. It sets
     * the context help ID on the composite. Unlike the CICS panel, it has no checkboxes, so no
     * enabling step is needed.
     */
    public Control getControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NULL);

        GridLayout layout = new GridLayout();
        
        layout.numColumns = 1;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0008");

		createLabel(
			composite,
			PBPlugin.getResource("%BldASMCompPreferencePage.CompilerModule"));
		PBBldASMCompilerModuleTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldASMCompPreferencePage.CompileSteplib"));
		PBBldASMCompileSteplibLocationTextField = createTextField(composite);
		createLabel(
			composite,
			PBPlugin.getResource("%BldASMCompPreferencePage.CompileOptions"));
		PBBldASMCompileOptionsTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
		PBBldASMCompileListingLocationTextField = createTextField(composite);
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
		PBBldASMCompileObjectDeckLocationTextField = createTextField(composite);
		createLabel(
			composite,
			PBPlugin.getResource("%BldASMCompPreferencePage.MacroLibraries"));
		PBBldASMCompileCopyLibrariesLocationTextField = createTextField(composite);
		createLabel(
			composite,
			PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
		// The additional JCL box is created by the local multi-line factory below instead of the
		// single-line createTextField.
		additionalJCLTextField = createTextEditField(composite);

        return composite;
    }

	/**
	 * Builds a bordered multi-line text with both scroll bars and registers this page as its
	 * Modify listener, so every edit reaches handleEvent.
	 */
	public Text createTextEditField(Composite parent)
	{
	    Text textField = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	    textField.addListener(SWT.Modify, this);
	    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
	    textField.setLayoutData(gd);

	    // The hints are set after setLayoutData, but they still apply because gd is the same
	    // object the widget holds. This gives a 50 by 50 pixel preferred size that the horizontal
	    // fill then widens.
	    gd.widthHint = 50;
	    gd.heightHint = 50;
	    
	    return textField;	
	}		
	
	/**
	 * Returns all of the build properties values specified on this page.
	 * @param pageProps Vector properties to fill in.  <i>(All properties set on all pages.)</i>
	 * @return Vector properties filled in.  <i>(All properties set on all pages.)</i>
	 */
	public Vector fillPageProperties(Vector pageProps)
	{
		
		// Appends seven values in the same order the widgets appear: module, steplib, options,
		// listing, object deck, macro libraries, additional JCL. The receiver reads them by
		// position.
		pageProps.addElement(PBBldASMCompilerModuleTextField.getText());
		pageProps.addElement(PBBldASMCompileSteplibLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileOptionsTextField.getText());
		pageProps.addElement(PBBldASMCompileListingLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileObjectDeckLocationTextField.getText());
		pageProps.addElement(PBBldASMCompileCopyLibrariesLocationTextField.getText());
		pageProps.addElement(additionalJCLTextField.getText());
		return pageProps;
	}
	
//	-------------------------------------------------
//	SWT Event handling logic follows...
//	-------------------------------------------------
	/**
	 * Handles events that occur on this page.
	 * @see Listener 
	 */
	public void handleEvent(Event ev) 
	{
		//	allows Next button to be enabled or disabled
        if (mainwizardPage != null) mainwizardPage.setPageComplete(validatePage());
        // Each check runs only when its host was stored. The wizard gets Next enabled or disabled,
        // and the property page gets its valid flag.
        if (page1 != null){
            		((PreferencePage)page1).setValid(isValid());
        }
	} // end handleEvent()
	

	/**
	 * Stores the wizard host and loads all seven fields from the ASM.ASSEMBLE.* keys. These match
	 * the keys setProperties writes, so saving and then loading restores the panel. Steplib maps
	 * to the DATASETNAME key and macro libraries to MACLIBRARIES.
	 */
	protected void updateValues(Properties properties, NewSystemASMSettingsBlock mainwizardPage) {
		this.mainwizardPage=mainwizardPage;
		PBBldASMCompilerModuleTextField.setText(properties.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		PBBldASMCompileSteplibLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.DATASETNAME"));//$NON-NLS-1$
		PBBldASMCompileOptionsTextField.setText(properties.getProperty("ASM.ASSEMBLE.OPTIONS"));//$NON-NLS-1$
		PBBldASMCompileListingLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"));//$NON-NLS-1$
		PBBldASMCompileObjectDeckLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.OBJECTDECK"));//$NON-NLS-1$
		PBBldASMCompileCopyLibrariesLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.MACLIBRARIES"));//$NON-NLS-1$
		additionalJCLTextField.setText(properties.getProperty("ASM.ASSEMBLE.ADDITIONALJCL"));//$NON-NLS-1$
	}
	
	/**
	 * Matches updateValues except that it stores the property page as host, which sends later
	 * validation to isValid.
	 */
	protected void updatePropertyPageValues(Properties properties, SystemASMSettingsPropertyPage page1) {
		this.page1=page1;
		PBBldASMCompilerModuleTextField.setText(properties.getProperty("ASM.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		PBBldASMCompileSteplibLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.DATASETNAME"));//$NON-NLS-1$
		PBBldASMCompileOptionsTextField.setText(properties.getProperty("ASM.ASSEMBLE.OPTIONS"));//$NON-NLS-1$
		PBBldASMCompileListingLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.LISTINGOUTPUT"));//$NON-NLS-1$
		PBBldASMCompileObjectDeckLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.OBJECTDECK"));//$NON-NLS-1$
		PBBldASMCompileCopyLibrariesLocationTextField.setText(properties.getProperty("ASM.ASSEMBLE.MACLIBRARIES"));//$NON-NLS-1$
		additionalJCLTextField.setText(properties.getProperty("ASM.ASSEMBLE.ADDITIONALJCL"));//$NON-NLS-1$
	}
	
	/**
	 * Copies the current text of every field, the additional JCL included, into the matching key
	 * and returns the same Properties object it received.
	 */
	protected Properties setProperties(Properties properties) {
		properties.setProperty("ASM.ASSEMBLE.MAINMODULE", PBBldASMCompilerModuleTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.DATASETNAME", PBBldASMCompileSteplibLocationTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.OPTIONS", PBBldASMCompileOptionsTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.LISTINGOUTPUT", PBBldASMCompileListingLocationTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.OBJECTDECK", PBBldASMCompileObjectDeckLocationTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.MACLIBRARIES", PBBldASMCompileCopyLibrariesLocationTextField.getText());//$NON-NLS-1$
		properties.setProperty("ASM.ASSEMBLE.ADDITIONALJCL", additionalJCLTextField.getText());//$NON-NLS-1$
		return properties;
	}
	
	/**
	 * Runs only in the wizard case and returns true when there is no wizard host. The options
	 * field gets a length check, and the four dataset fields get the if-specified check. The
	 * additional JCL box is not checked. Because of &=, every check runs even after a failure.
	 */
	protected boolean validatePage() {
	    boolean result = true;
		if (this.mainwizardPage != null) {
			this.mainwizardPage.setErrorMessage(null);
			// validate here
			result &= validateTextFields(PBBldASMCompilerModuleTextField);
			// This is the only length check on the page, and the CICS panel has no counterpart for
			// it.
			result &= validateParmLengths(PBBldASMCompileOptionsTextField);
			result &= validateTextFieldifSpecified(PBBldASMCompileSteplibLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileListingLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileObjectDeckLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified(PBBldASMCompileCopyLibrariesLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
	    	if (result) this.mainwizardPage.setErrorMessage(null);
		}
		
		return result;
	} // end validatePage()
	
	/**
	 * Runs the property-page variants of the validatePage checks. With no page1 it returns true
	 * unchecked. On success it clears the page's error message and marks the page valid.
	 */
	public boolean isValid() {
	    boolean result = true;
		if (this.page1 != null) {
			// validate here
		    result &= validateTextFields1(PBBldASMCompilerModuleTextField);
		    result &= validateParmLengths1(PBBldASMCompileOptionsTextField);
			result &= validateTextFieldifSpecified1(PBBldASMCompileSteplibLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileListingLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileObjectDeckLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			result &= validateTextFieldifSpecified1(PBBldASMCompileCopyLibrariesLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
		}
		if (result && this.page1 != null) {
			((PreferencePage)this.page1).setErrorMessage(null);
			((PreferencePage)this.page1).setValid(true);
		}
		return result;
	} // end isValid()
	

} // end class NewSystemASMCompileWorkbookPage
