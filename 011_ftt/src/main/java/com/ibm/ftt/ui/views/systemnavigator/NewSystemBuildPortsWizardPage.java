package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class NewSystemBuildPortsWizardPage extends WizardPage implements Listener {
     
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();  
	
	private static final int SIZING_TEXT_FIELD_WIDTH = 25;  
	
    private Text containerNameField1;
    private Text containerNameField2;
    private Text containerNameField3;    
    
    private Button containerLabel1;
    private Button containerLabel2;
    private Button containerLabel3;

	// select true or false selections
	boolean selectFalse = false;
    boolean selectTrue  = true;	
	
	protected PBSystemNavigator fSystemNavigator;
	protected NewSystemCreationWizard fNewSystemCreationWizard;	
	
	protected Text systemNameField;
	protected Text userIDField;

    protected Vector pageProps;

    /**
     * Constructor for NewSystemBuildPortsWizardPage.
     * @param pageName
     */
    public NewSystemBuildPortsWizardPage(String pageName, PBSystemNavigator view, NewSystemCreationWizard newSysCreationWizard) {
        super(pageName);
        fSystemNavigator = view;
		fNewSystemCreationWizard = newSysCreationWizard;
		setTitle(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.title"));//$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.description"));//$NON-NLS-1$          
    }
   
    /**
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl(Composite parent) {
        // top level group
        Composite composite = new Composite(parent, SWT.NULL);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// create the composite to hold the widgets
		createSystemComposite(composite);

        // top level group
        Composite containerGroup = new Composite(composite, SWT.NULL);
        GridLayout layout = new GridLayout();
		layout.numColumns = 2;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// First build port
		containerLabel1 = new Button(containerGroup, SWT.CHECK);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		containerLabel1.addListener(SWT.Selection, this);
		// Each checkbox has two listeners: handleEvent revalidates the page, and this adapter
		// clears the other two boxes and revalidates again, so the page state follows the boxes
		// after they are cleared.
		containerLabel1.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					doCheckbox1SelectionLogic();
					setPageComplete(validatePage());
				}
			});
        // The field is created even when its checkbox is cleared. Validation still checks its
        // characters, but it may be empty.
        containerNameField1 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField1.addListener(SWT.Modify, this);
        GridData data;
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        containerNameField1.setLayoutData(data);

		// Filler labels occupy the first column of the two-column grid, so the following labels
		// line up under the text fields.
		Label dummyLabel = new Label(containerGroup, SWT.NULL);
        // second row
		Label portLabel1 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel1.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel1"));
		// third row
		dummyLabel = new Label(containerGroup, SWT.NULL);
		Label portLabel12 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel12.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel12"));
		// separator
		dummyLabel = new Label(containerGroup, SWT.NULL);
        Label sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
        data = new GridData();
        data.widthHint = 350;
        sepLabel.setLayoutData(data);

		// Second build port
		containerLabel2 = new Button(containerGroup, SWT.CHECK);
		containerLabel2.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		containerLabel2.addListener(SWT.Selection, this);
		containerLabel2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					doCheckbox2SelectionLogic();
					setPageComplete(validatePage());
				}
			});
        containerNameField2 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField2.addListener(SWT.Modify, this);

        data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        containerNameField2.setLayoutData(data);

		dummyLabel = new Label(containerGroup, SWT.NULL);
        // second row
        Label portLabel2 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel2.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel2"));
		// third row
		dummyLabel = new Label(containerGroup, SWT.NULL);
		Label portLabel22 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel22.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel22"));
 		// separator
        dummyLabel = new Label(containerGroup, SWT.NULL);
        sepLabel = new Label(containerGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
        data = new GridData();
        data.widthHint = 350;
        sepLabel.setLayoutData(data);

		// Third build port
		containerLabel3 = new Button(containerGroup, SWT.CHECK);
		containerLabel3.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.buildPort"));
		containerLabel3.addListener(SWT.Selection, this);
		containerLabel3.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					doCheckbox3SelectionLogic();
					setPageComplete(validatePage());
				}
			});
        containerNameField3 = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
		containerNameField3.addListener(SWT.Modify, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        containerNameField3.setLayoutData(data);

		dummyLabel = new Label(containerGroup, SWT.NULL);

        // second row
        Label portLabel3 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel3.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel3"));

		// third row
		dummyLabel = new Label(containerGroup, SWT.NULL);
		Label portLabel32 = new Label(containerGroup, SWT.LEFT | SWT.WRAP);
		portLabel32.setText(PBSystemPlugin.getResource("%NewSystemBuildPortsWizardPage.portLabel32"));

        // Values are restored before the first validation, so the page opens with a completion
        // state and message that match the saved properties. Every BUILDn.CHECKED key must be
        // present, because a missing key throws on equals.
        updateValues( this.fNewSystemCreationWizard.getInitialProperties() );
		// Modify events fired by updateValues have already run handleEvent. This call sets the
		// final state explicitly.
		if (validatePage()) {
			setPageComplete(true);
		} else {
			setPageComplete(false);
		}
		
		containerNameField1.setFocus();
        setControl(composite);
    }

    private Button createCheckbox(Composite parent, String text) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(text);
        button.addListener(SWT.Selection, this);

        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        button.setLayoutData(data);

        return button;
    }
    
	/**
	 * Verify the checkboxes
	 */
	public boolean validateCheckboxSelection(){
		boolean result = true;   // default is true
		boolean result1 = true;   // true for pass
		boolean result2 = true;   // true for pass
		
		// Only the first checked box in order 1, 2, 3 gets the required-field check. The other two
		// fields must still be numeric when they are not empty. Because the adapters keep only one
		// box checked, this order normally matches the single selection.
		if (containerLabel1.getSelection()) {
			// check the port fields to be sure of data and not null
			result = validateTextField(containerNameField1,"", 			// no special characters allowed
									   false,							// no alpha characters
									   true, 							// numeric chars allowed
									   false, 							// whitespace not allowed
									   false, 							// file name not allowed
									   true								// do a length and null check
									   );
			// On a live Text this is never null, so the other fields are always checked without
			// the empty test.
			if (containerNameField2.getText() != null) {
				result1 = validateTextField(containerNameField2,"", 			// no special characters allowed
										    false,							// no alpha characters
										    true, 							// numeric chars allowed
										    false, 							// whitespace not allowed
										    false,							// file name not allowed
										    false);							// no length and null check
			}
			if (containerNameField3.getText() != null) {
				result2 = validateTextField(containerNameField3,"", 			// no special characters allowed
									 		false,							// no alpha characters
									  		true, 							// numeric chars allowed
									  		false, 							// whitespace not allowed
									  		false,							// file name not allowed
									  		false);							// no length and null check
				}
		} // checkbox1 not selected
		else if (containerLabel2.getSelection()) {
			result = validateTextField(containerNameField2,"", 			// no special characters allowed
									   false,							// no alpha characters
									   true, 							// numeric chars allowed
									   false, 							// whitespace not allowed
									   false, 							// file name not allowed
									   true								// do a length and null check
      			                       );
			if (containerNameField1.getText() != null) {
				result1 = validateTextField(containerNameField1,"", 			// no special characters allowed
											false,							// no alpha characters
											true, 							// numeric chars allowed
											false, 							// whitespace not allowed
											false,							// file name not allowed
											false);							// no length and null check
			}
			if (containerNameField3.getText() != null) {
				result2 = validateTextField(containerNameField3,"", 			// no special characters allowed
									 		false,							// no alpha characters
									 		true, 							// numeric chars allowed
									 		false, 							// whitespace not allowed
									 		false,							// file name not allowed
									 		false);							// no length and null check
			}

		}   // checkbox2 not selected
		else if (containerLabel3.getSelection()) {	
			result = validateTextField(containerNameField3,"", 			// no special characters allowed
									   false,							// no alpha characters
									   true, 							// numeric chars allowed
									   false, 							// whitespace not allowed
									   false, 							// file name not allowed
									   true								// do a length and null check
                                       );
			if (containerNameField1.getText() != null) {
				result1 = validateTextField(containerNameField1,"", 			// no special characters allowed
											false,							// no alpha characters
											true, 							// numeric chars allowed
											false, 							// whitespace not allowed
											false,							// file name not allowed
											false);							// no length and null check
			}
			if (containerNameField2.getText() != null) {
				result2 = validateTextField(containerNameField2,"", 			// no special characters allowed
										   	false,							// no alpha characters
										   	true, 							// numeric chars allowed
										   	false, 							// whitespace not allowed
										   	false,							// file name not allowed
										   	false);							// no length and null check
			}
			
		}
		else {
			// No checkbox selected means the page cannot be completed.
			setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyCheckbox"));  
			result = false;
		}
		// All three results must pass. A bad optional field fails the page even when the selected
		// port is valid.
		return (result && result1 && result2);
	}

	/**
	 * Checkbox button 1 logic statement
	 */
	protected void doCheckbox1SelectionLogic() {
		// clear the other checkboxes if checkbox 1 is selected
		if (containerLabel1.getSelection()){
			containerLabel2.setSelection(selectFalse);
			containerLabel3.setSelection(selectFalse);
		}
	}

	/**
	 * Checkbox button 2 logic statement
	 */
	protected void doCheckbox2SelectionLogic() {
		// clear the other checkboxes if checkbox 2 is selected
		if (containerLabel2.getSelection()){
			containerLabel1.setSelection(selectFalse);
			containerLabel3.setSelection(selectFalse);
		}
	}

	/**
	 * Checkbox button 3 logic statement
	 */
	protected void doCheckbox3SelectionLogic() {
		// clear the other checkboxes if checkbox 3 is selected
		if (containerLabel3.getSelection()){
			containerLabel1.setSelection(selectFalse);
			containerLabel2.setSelection(selectFalse);
		}
	}
	
	/**
	 * Verify the text field based on call parms.
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean checkNull) {
		boolean result1 = true;  // default is true
		boolean result2 = true;  // default is true

        if(textField != null){

		String curTextStr= textField.getText();
		if (checkNull) {
		// With checkNull, an empty string fails here and skips the character check, so only the
		// empty-field message is shown.
		result1 = (curTextStr != null) && (curTextStr.length() > 0);
			if (!result1) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.emptyField"));  
			}
		    else {
				result2 =  fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
				if (!result2) {
					setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
				}
			}
		return (result1 && result2);
		}
		else {   // no empty check wanted
			// With no empty check, the result for an empty string depends entirely on
			// isAlphaOrNumeric.
			result2 =  fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
			if (!result2) {
				setErrorMessage(PBSystemPlugin.getResource("%WizardPage.invalidField"));
			}
			return result2; 
		} 
        }
        // This is reached only for a null field, which passes.
        return (result1 && result2);

	}

	/**
	 * This method returns all the input value for the pageProperties
	 * @return pageProperties
	 */
	public Vector getPageProperties() {
		// Retrieve all the build fields and checkboxes from the build ports
		// and return them as input to the wizard
		pageProps = new Vector();
		// The vector holds six entries in a fixed order: flag1, port1, flag2, port2, flag3, port3.
		// Flags are "TRUE" or "FALSE". Consumers index by this order. For example, selecting box 2
		// with port 1234 gives entries 2 and 3 as "TRUE" and "1234".
		String buildCheck1 = "FALSE";
		String buildCheck2 = "FALSE";
		String buildCheck3 = "FALSE";

		// Retrieve the check boxes and field1
		if (containerLabel1.getSelection()) {
			buildCheck1 = "TRUE";
		}
		pageProps.addElement(buildCheck1);
		pageProps.addElement(containerNameField1.getText());
		// Retrieve the check boxes and field2
		if (containerLabel2.getSelection()) {
			buildCheck2 = "TRUE";
		}
		pageProps.addElement(buildCheck2);
		pageProps.addElement(containerNameField2.getText());
		// Retrieve the check boxes and field3
		if (containerLabel3.getSelection()) {
			buildCheck3 = "TRUE";
		}
		pageProps.addElement(buildCheck3);
		pageProps.addElement(containerNameField3.getText());			
		return pageProps;
}


    /**
     * Returns the element itself if it is a string, otherwise an empty string.
     */
    public String getText(Object element) {
        // Anything that is not a String, null included, gives an empty string.
        if (element instanceof String)
            return (String) element;
        return "";
    }

    //=========================================================================
    /** 
     * This method implements the Listener interface.
     */
    public void handleEvent(Event e) {
			setPageComplete(this.validatePage());
	}

	/**
	 * Validates the build port selections and fields
	 */
	protected boolean validatePage(){
		boolean result = true;   // default is true

		// The message is cleared first, so the message from the last failing check is the only one
		// left showing.
		setErrorMessage(null);
		result &= validateCheckboxSelection();
		// Success clears again, removing any message set by a check that failed earlier.
		if (result) {
			setErrorMessage(null);
		}
		return result;
	}   
	
	//=========================================================================
	
	public Composite createSystemComposite(Composite parent) {

		Composite containerGroup;
		Label containerLabel;
		// This local name hides the checkbox field, so this method never touches the first
		// build-port checkbox.
		Label containerLabel1;
		
		//----------------------------------------------------------------
		// top level group
		containerGroup = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//----------------------------------------------------------------
		// container widgets
		containerLabel = new Label(containerGroup, SWT.NONE);
		containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel"));
		// The fields are read-only. They are filled through setSystemNameField and setUserIDField,
		// and both of those do nothing until this method has run.
		systemNameField = new Text(containerGroup, SWT.READ_ONLY | SWT.SINGLE);  
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemNameField.setLayoutData(data);

		//----------------------------------------------------------------
		// container widgets
		containerLabel1 = new Label(containerGroup, SWT.NONE);
		containerLabel1.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel"));
		userIDField = new Text(containerGroup, SWT.READ_ONLY | SWT.SINGLE);  
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		userIDField.setLayoutData(data);
		
		return containerGroup;
	}
	
	public void setSystemNameField(String fSystemNameDisplay){
		if ( null != systemNameField ) {
			systemNameField.setText(fSystemNameDisplay);
		
		}
	}
	
	public void setUserIDField(String fUserIDDisplay){
		if ( null != userIDField ) {
			userIDField.setText(fUserIDDisplay);
		
		}
	}	

	/**
	 * Restores the checkbox selections and port fields from the given properties.
	 */
	protected void updateValues( Properties properties ) {
		// A property that is absent gives null, and calling equals on it throws. The same applies
		// to BUILD2 and BUILD3. The port values go straight to setText.
		String value1 = properties.getProperty("BUILD1.CHECKED");
		boolean build1 = false;
		if (value1.equals("TRUE")){
			build1 = true;
		}
		containerLabel1.setSelection(build1);
		containerNameField1.setText( properties.getProperty("BUILD1.PORT") );
		String value2 = properties.getProperty("BUILD2.CHECKED");
		boolean build2 = false;
		if (value2.equals("TRUE")){
			build2 = true;
		}
		containerLabel2.setSelection(build2);
		containerNameField2.setText( properties.getProperty("BUILD2.PORT") );
		String value3 = properties.getProperty("BUILD3.CHECKED");
		boolean build3 = false;
		if (value3.equals("TRUE")){
			build3 = true;
		}
		containerLabel3.setSelection(build3);
		containerNameField3.setText( properties.getProperty("BUILD3.PORT") );
	}
	
    /** 
     * Checks to see if we can flip to the next page.
     * Note, this has the side-effect of having the next page flushed with new content.
     */
    public boolean canFlipToNextPage()
    {
    	// The wizard is told to refresh the data set name page every time the flip state is
    	// queried, even when the page is not complete.
    	fNewSystemCreationWizard.updateDSNameLevelPage();
    	// Moving on needs both a complete page and a following page.
    	return this.isPageComplete() && (getNextPage() != null);
    }

  
}
