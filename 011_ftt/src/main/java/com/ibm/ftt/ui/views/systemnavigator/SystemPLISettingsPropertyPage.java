package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * This class provides the user the ability to set basic PLI properties
 * for a system.
 */
public class SystemPLISettingsPropertyPage extends PropertyPage 
{
    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected PBSystemPLIBlocksCreator fPLITabCreator = new PBSystemPLIBlocksCreator();

    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    /**
     * Constructor for SystemPLISettingsPropertyPage.
     */
    public SystemPLISettingsPropertyPage() {
    }

    /**
     * @see org.eclipse.jface.preference.PreferencePage#createContents(Composite)
     */
    protected Control createContents(Composite parent) 
    {
        // Builds a single-column grid with no margins, so the block created by fPLITabCreator sets
        // its own spacing.
        Composite twgComposite = new Composite(parent, SWT.NONE);
        GridLayout twgLayout = new GridLayout();
        twgLayout.numColumns = 1;
        twgLayout.marginHeight = 0;
        twgLayout.marginWidth = 0;
        twgComposite.setLayout(twgLayout);
        twgComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // create PLI default/project settings tab block
        fPLITabCreator.createControl(twgComposite);
        
        // initialize fields with values.
        initializeValues();
        // Runs after initializeValues, so the page only ever saves through performOk and has no
        // Restore Defaults or Apply button.
        noDefaultAndApplyButton();

        return twgComposite;
    }
    
	protected Vector pageProps;
	/**
	 * @return Vector
	 */
	public Vector getPageProperties()
	{
		// Each call starts with a new Vector, so values from earlier calls are never carried into
		// the result.
		pageProps = new Vector();

		pageProps = fPLITabCreator.fillProperties(pageProps);

		return pageProps;
	}
	
	public void handleEvent(Event e) 
	{
		// Its result is ignored here, so an event only updates the error message and never changes
		// whether the page is valid.
		validatePage();
	}
	
    /**
     * Method validateComboField.
     * @param comboField
     * @param valid
     * @param alpha
     * @param numeric
     * @param whiteSpace
     * @return boolean
     */
    protected boolean validateComboField(
      Combo comboField,
      String valid,
      boolean alpha,
      boolean numeric,
      boolean whiteSpace) 
    {
        boolean result = true;
        boolean textValid = true;
        if (comboField != null) 
        {
            String curTextStr = comboField.getText();
            // Blank text fails before any character check, and a null combo counts as valid.
            textValid = (curTextStr != null && curTextStr.length() > 0);
            if (textValid == false)
              setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
            else 
            {
                textValid =
                    fPBWorkspace.isAlphaOrNumeric(
                        curTextStr,
                        valid,
                        alpha,
                        numeric,
                        whiteSpace);
                if (textValid == false)
                  setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
            }
        }
        // If both the empty check and the character check fail, only the empty-field message is
        // shown, because the character check runs only on non-empty text.
        result &= (textValid == true);
        return result;
    }
	
    protected boolean validatePage() 
    {
        boolean result = true;
        // Clears any message left by an earlier check; this page has no field checks of its own,
        // so it always returns true.
        setErrorMessage(null);

        if (result)
        	setErrorMessage(null);
        return result;
    }
    
    /**
     * Method validateTextField.
     * @param textField
     * @param valid
     * @param alpha
     * @param numeric
     * @param whiteSpace
     * @return boolean
     */
    protected boolean validateTextField(
      Text textField,
      String valid,
      boolean alpha,
      boolean numeric,
      boolean whiteSpace) {
        boolean result = true;
        boolean textValid = true;
        if (textField != null) 
        {
            String curTextStr = textField.getText();
            // Same rules as validateComboField: a null field passes, and empty text gets the
            // empty-field message instead of the invalid-field one.
            textValid = (curTextStr != null && curTextStr.length() > 0);
            if (!textValid)
              setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));
            else 
            {
                textValid =
                    fPBWorkspace.isAlphaOrNumeric(
                        curTextStr,
                        valid,
                        alpha,
                        numeric,
                        whiteSpace);
                if (!textValid)
                  setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
            }
        }
        result &= (textValid == true);
        return result;
    }

    /**
     * @see org.eclipse.jface.preference.IPreferencePage#performDefaults()
     */
    protected void performDefaults() 
    {
        super.performDefaults();
    }

    /**
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    public boolean performOk() 
    {
        // get the selected resource
        PBSystem system = (PBSystem)this.getElement();
        // get the properties for this system
        Properties properties = system.getProperties();
        // set the properties to the new values
        properties = setProperties(properties);
        // set the system's new properties
        system.setProperties(properties);

        // The system's properties are written before the superclass result is returned, so they
        // are stored even if that result is false.
        return super.performOk();
    }

    /**
     * Method initializeValues.
     * 
     * Initialize fields
     */
    protected void initializeValues() 
    {
        // get the selected resource
        PBSystem system = (PBSystem)this.getElement();
        // get the properties for this system
        Properties properties = system.getProperties();
        // update the ui components...
        updateValues(properties);
        // Runs after the fields are filled, so the error state matches the loaded values.
        validatePage();
    }
    
    /**
     * Method updateValues.
     * @param properties
     * Update UI fields based on properties
     */
    protected void updateValues(Properties properties)
    {
        // delegate to the PLI block creator
        fPLITabCreator.updatePropertyPageValues(properties,this);
    }
    
	
    
    /**
     * Method setProperties.
     * @param properties
     * @return properties
     * Set the properties based on the UI fields.
     */
    protected Properties setProperties(Properties properties)
    {
        // The block may return a different Properties object, and performOk stores whatever comes
        // back.
        return fPLITabCreator.setProperties(properties);
    }
}
