package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class SystemRuntimePropertyPage extends PropertyPage implements Listener 
{
	
    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    //The widgets used by the user to control the go command
    private Text PBBldGoAdditionalRunoptsTextField = null;
    private Text PBBldGoAdditionalSteplibTextField = null;
    private Text PBBldGoAdditionalJCLTextField = null;
    private Text PBBldGoRuntimeOutputTextField = null;
    private Button PBBldRunModeBatchRadioButton;
    private Button PBBldRunModeDebugRadioButton;
    
	//Attributes used in creating the GUI
	boolean selectFalse = false;
	boolean selectTrue = true;
    protected Vector pageProps;
    
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    
    /**
     * @see org.eclipse.jface.preference.PreferencePage#createContents(Composite)
     */
    protected Control createContents(Composite parent) 
    {
        Composite twgComposite = new Composite(parent, SWT.NONE);
        GridLayout twgLayout = new GridLayout();
        twgLayout.numColumns = 1;
        twgComposite.setLayout(twgLayout);
        twgComposite.setLayoutData(
            new GridData(
                GridData.VERTICAL_ALIGN_FILL
                    | GridData.HORIZONTAL_ALIGN_FILL));
                    
		// Set context help
		WorkbenchHelp.setHelp(twgComposite,"com.ibm.ftt.ui.views.navigator.prwp0006");

        // run in batch
        PBBldRunModeBatchRadioButton = createRadioButton(twgComposite,PBPlugin.getResource("%BldGoPreferencePage.RunInBatch"));
  
        // run in debugger
        PBBldRunModeDebugRadioButton = createRadioButton(twgComposite,PBPlugin.getResource("%BldGoPreferencePage.RunInTheDebugger"));
        
        // runtime libraries
        createLabel(twgComposite,PBPlugin.getResource("%BldGoPreferencePage.RuntimeLibraries"));
        // Only this field is checked in validatePage; the runtime options and additional JCL
        // fields are saved without any check.
        PBBldGoAdditionalSteplibTextField = createTextField(twgComposite);

        // runtime options
        createLabel(twgComposite,PBPlugin.getResource("%BldGoPreferencePage.RuntimeOptions"));
        PBBldGoAdditionalRunoptsTextField= createTextField(twgComposite);

        // additional jcl
        createLabel(twgComposite,PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
        // Multi-line field with scroll bars; widthHint keeps a long JCL line from widening the
        // dialog.
        PBBldGoAdditionalJCLTextField = createTextEditField(twgComposite);
       
        // One of the radio buttons needs to be selected so select the default
        initializePage();
		
        // initialize the form with values
		// set up the GUI with the retrieved properties
        initializeValues();
        // Runs after initializeValues, so changes are saved only through performOk.
        noDefaultAndApplyButton();

        return twgComposite;
    }

	public Vector getPageProperties()
	{
	    pageProps = new Vector();
	    
	    // The order batch, debug, steplib, runopts, JCL is fixed, so callers that read by index
	    // rely on it.
	    String sInBatch = "FALSE";
		String sInDebugger = "FALSE";
		if (this.PBBldRunModeBatchRadioButton.getSelection())
		{
			sInBatch = "TRUE";
		}
		pageProps.addElement(sInBatch);
		
		if (this.PBBldRunModeDebugRadioButton.getSelection())
	    {
			sInDebugger = "TRUE";
	    }
		pageProps.addElement(sInDebugger);
	  
		
		pageProps.addElement(this.PBBldGoAdditionalSteplibTextField.getText());
		pageProps.addElement(this.PBBldGoAdditionalRunoptsTextField.getText());
		pageProps.addElement(this.PBBldGoAdditionalJCLTextField.getText());

		return pageProps;

	}

    /**
     * Initialize the button widgets
     */
    protected void initializePage()
    {
    	// If run in the debugger is not selected, then select run in batch as the default
		if (PBBldRunModeDebugRadioButton.getSelection()==false)
    	{
			// Selecting batch here does not clear the debug button, but initializeValues then sets
			// both buttons from the stored properties.
			PBBldRunModeBatchRadioButton.setSelection(selectTrue);
    	}
    }

    private Label createLabel(Composite parent, String name) 
    {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(name);

        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        label.setLayoutData(data);
        return label;
    }

    /**
     * Helper method to create a radio button instance.
     * @param parent composite
     * @param label text label
     */
    private Button createRadioButton(Composite parent, String label) 
    {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(label);
        // Selection events call handleEvent, so changing the run mode also revalidates the page.
        button.addListener(SWT.Selection, this);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);
        return button;
    }
    
    /**
     * Helper method to create a multiline textfield instance.
     * @param parent composite
     */
    private Text createTextEditField(Composite parent) 
    {
        Text text =
            new Text(
                parent,
                SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        // Each change to the text calls handleEvent and revalidates the whole page.
        text.addListener(SWT.Modify, this);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);
        // widthHint and heightHint are set after setLayoutData on the same GridData object, so
        // they still affect the layout.
        data.widthHint = 100;
        data.heightHint = 200;
        return text;
    }
	
    /**
     * Helper method to create a textfield instance.
     * @param parent composite
     */
    private Text createTextField(Composite parent) 
    {
        Text text =
            new Text(
                parent,
                SWT.BORDER | SWT.SINGLE);
	    text.addListener(SWT.Modify, this);
	    GridData data =
	       new GridData(GridData.FILL_HORIZONTAL);
	    text.setLayoutData(data);
	    return text;
	}
    
	/**
	 * Unlike the PLI page, the validation result is passed to setValid, so a bad steplib value
	 * disables OK.
	 */
	public void handleEvent(Event e) 
	{
		// revalidate the page whenever a field changes
		setValid(validatePage());
	}

    protected boolean validatePage() 
    {
        boolean result = true;
        
        setErrorMessage(null);
        
        // validate the runtime libraries field
        result &=
            validateTextFieldifSpecified(
                this.PBBldGoAdditionalSteplibTextField,			                                 
                "",
                true,
                true,
                true,
                false);
        
        if (result)
          setErrorMessage(null);
        
        return result;
   }
   

    /**
     * Method validateTextFieldifSpecified.
     * @param textField
     * @param valid
     * @param alpha
     * @param numeric
     * @param whiteSpace
     * @param mvsFileName
     * @return boolean
     */
    protected boolean validateTextFieldifSpecified(
      Text textField,           	  
      String valid,
      boolean alpha,
      boolean numeric,
      boolean whiteSpace,
      boolean mvsFileName) {
        boolean mvsfilename = true;
        int nretcode = 0;
        // Ignores the valid, alpha, numeric, whiteSpace and mvsFileName arguments and always
        // checks the text as a data set name. A non-zero code means the text failed, and the code
        // selects the error message.
        nretcode =
            fPBWorkspace.validateEntryField(
                textField.getText(),
                mvsfilename);
        if (nretcode != 0) {
        	  // Return code 0 means the text passed; any other value is shown through the
        	  // workspace's message for that code.
        	  setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(nretcode));
        	  return false;
          }
        else 
          return true;   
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
        validatePage();
    }
    
    /**
     * Method updateValues.
     * @param properties
     * Update UI fields based on properties
     */
    protected void updateValues(Properties properties)
    {
        // retrieve the system runtime properties
        // these properties are used to set the ui screen
    	
        // run in batch
    	String srunmode = properties.getProperty("RUNTIME.INBATCH");
    	// getProperty returns null for a missing key, so equals here throws if RUNTIME.INBATCH has
    	// never been stored.
    	boolean bselect = selectFalse;
    	if (srunmode.equals("TRUE"))
    	{
    		bselect = selectTrue;
    	}
    	this.PBBldRunModeBatchRadioButton.setSelection(bselect);
    	
    	// run in debugger
    	srunmode = properties.getProperty("RUNTIME.DEBUG");
    	bselect = selectFalse;
    	// Compares case-sensitively with "TRUE", so any other value, including "true", leaves the
    	// button unselected.
    	if (srunmode.equals("TRUE"))
    	{
    		bselect = selectTrue;
    	}
    	// Both buttons are set straight from storage, so if both values are "TRUE" both radio
    	// buttons can show as selected.
    	this.PBBldRunModeDebugRadioButton.setSelection(bselect);
    	
        // runtime libraries
    	this.PBBldGoAdditionalSteplibTextField.setText(properties.getProperty("RUNTIME.DATASETS"));
    	// runtime options
    	this.PBBldGoAdditionalRunoptsTextField.setText(properties.getProperty("RUNTIME.OPTIONS"));
    	// additional jcl
    	this.PBBldGoAdditionalJCLTextField.setText(properties.getProperty("RUNTIME.ADDITIONALJCL"));

    }
    /**
     * Method setProperties.
     * @param properties
     * @return properties
     * Set the properties based on the UI fields.
     */
    protected Properties setProperties(Properties properties)
    {

        
    	// Flags are stored as the strings "TRUE" and "FALSE", the same form updateValues compares
    	// against when reading them back.
    	String sInBatch = "FALSE";
    	String sInDebugger = "FALSE";
    	if (this.PBBldRunModeBatchRadioButton.getSelection())
    	{
    		sInBatch = "TRUE";
    	}
    	properties.setProperty("RUNTIME.INBATCH",sInBatch);
    	
    	if (this.PBBldRunModeDebugRadioButton.getSelection())
        {
    		sInDebugger = "TRUE";
        }
    	properties.setProperty("RUNTIME.DEBUG",sInDebugger);
      
    	
    	// Text is stored exactly as typed, including empty strings, and setText in updateValues
    	// needs these keys to hold non-null values.
    	properties.setProperty("RUNTIME.DATASETS", this.PBBldGoAdditionalSteplibTextField.getText());
    	properties.setProperty("RUNTIME.OPTIONS", this.PBBldGoAdditionalRunoptsTextField.getText());
    	properties.setProperty("RUNTIME.ADDITIONALJCL", this.PBBldGoAdditionalJCLTextField.getText());


        return properties;
    }
}
