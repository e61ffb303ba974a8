/*
 * Builds a wizard page for the linkage-editor settings of a new project: a pair of linker radio
 * buttons with a free-text field for the other linker, link options, link libraries, optional
 * user-specified link instructions and a load-module location. setSysInfo or updateValues fill the
 * widgets from a Properties set keyed by LINK.* names, and getPageProperties reads them back as an
 * ordered Vector of strings. Every text field and button reports to handleEvent, which re-shades
 * the dependent fields and re-runs validatePage to set the page's completion state and error
 * message. createControl must run before any method that touches the widgets, because all of them
 * are built there.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewPBProjectLinkWizardPage
	extends WizardPage
	implements Listener, ILabelProvider, SelectionListener
{
	/**
	 * Shared workspace model taken from the factory when the page is built; it supplies the system
	 * lookup, the replaceTempHLQ substitution and the entry-field validation used by the
	 * validators.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	private Text PBBldLinkOptionsTextField = null;
	private Text PBBldLinkOtherTextField = null;
	private Text PBBldLinkLoadModuleLocationTextField = null;
	private Text PBBldLinkLinkLibrariesLocationTextField = null;
	protected Combo PBBldLinkEntryTypeCombo;
	protected String PBBldEntryTypeName;
	private Button PBBldLinkUseUserLinkInstructionsCheckbox;
	private Text PBBldLinkUserSpecifiedLinkInstructionsTextField = null;

	protected static final String LINK_CHOICES_TITLE =  PBPlugin.getResource("%NewPBProjectLinkWizardPage.title");
	protected static final int LINK_CHOICES_LIST_MULTIPLIER = 15;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	/**
	 * Passed to setEnabled by doCheckboxShadingLogic to turn the dependent text fields on or off.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	private Button PBBldLinkerHEWLButton;
	private Button PBBldLinkerIEWLButton;

	/**
	 * Rebuilt from scratch on each getPageProperties call, so it only reflects the most recent
	 * read.
	 */
	protected Vector pageProps;
	protected WizardNewProjectCreationPage mainPage;
	static final private String COPY_RIGHT = "  "+ //$NON-NLS-1$
        "Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  " +//$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
        "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    /**
     * Properties of the system chosen in setSysInfo; stays null until a non-empty system name is
     * given.
     */
    protected Properties fProperties;
    /**
     * Last name given to setSysInfo, stored even when it is empty or null.
     */
    protected String sysShortName;
    
    /**
     * Checks the option string's parameter lengths on behalf of validateParmLengths.
     */
    protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
	/**
	 * PBProjectWizardPage constructor
	 * @param pageName
	 */
	public NewPBProjectLinkWizardPage(String pageName) {
		super(pageName);
		
	}
	/**
	 * PBProjectWizardPage constructor
	 * @param pageName
	 * @param mainPage
	 */
	public NewPBProjectLinkWizardPage(
		String pageName,
		WizardNewProjectCreationPage mainPage) {
		this(pageName);
		this.mainPage = mainPage;
	}


	public void addListener(ILabelProviderListener listener) {
		
	}
	/**
	 * Builds a check box that fills its row and reports selection through handleEvent, so toggling
	 * it re-shades the instructions field and revalidates the page.
	 */
	private Button createCheckbox(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.addListener(SWT.Selection, this);

		// set the layout data
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Static helper for a bordered combo filled in the order of list; the 250-pixel width hint
	 * keeps it as wide as the other fields whatever its content, and an empty array gives an empty
	 * combo.
	 */
	public static Combo createCombo(Composite parent, String[] list) {
        Combo combo = new Combo(parent,SWT.BORDER);

        // set the layout data
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        combo.setLayoutData(data);

        // fill the combo
        for (int i = 0; i < list.length; i++) {
            combo.add(list[i]);
        }

        return combo;
    }

	public void createControl(Composite parent) {
		String[] PBBldLinkEntryTypeComboFill =
			{
				PBPlugin.getResource("%BldLinkPreferencePage.LinkEntryCobol"),
				PBPlugin.getResource("%BldLinkPreferencePage.LinkEntryPli")};
		// Runs before any widget exists, so an override may prepare state but must not touch the
		// controls.
		initializeValues();

		// Create and setup the top level composite for this page
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// One column puts every label, button and field on its own row; the filler labels below
		// add blank rows between the groups.
		gridLayout.numColumns = 1;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		WorkbenchHelp
				.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0007"); //$NON-NLS-1$
		// Construct the top level page layout
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkageEditor")); //$NON-NLS-1$
		// Both radio buttons sit next to each other in the same composite, so SWT treats them as
		// one exclusive group; neither is selected until setSysInfo or updateValues sets one.
		PBBldLinkerHEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerHEWL")); //$NON-NLS-1$
		PBBldLinkerIEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerOther")); //$NON-NLS-1$
		// Holds the name of the other linker; doCheckboxShadingLogic enables it only while the
		// second radio button is selected.
		PBBldLinkOtherTextField = createTextField(composite);
		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkOptions")); //$NON-NLS-1$		
		PBBldLinkOptionsTextField = createTextField(composite);
  		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkLibraries")); //$NON-NLS-1$
		PBBldLinkLinkLibrariesLocationTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);
		
		PBBldLinkUseUserLinkInstructionsCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions")); //$NON-NLS-1$
		// Multi-line field for the user's own link instructions, enabled only while the check box
		// above is ticked.
		PBBldLinkUserSpecifiedLinkInstructionsTextField = createTextEditField(composite);
		
		// Filler
		createHorizontalFiller(composite, 1);
		createLabel(composite, PBPlugin.getResource("%BldLinkPropertyPage.LoadModuleDataset")); //$NON-NLS-1$
		
		PBBldLinkLoadModuleLocationTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);
		// Registers the composite as the page's control; without this the wizard has nothing to
		// show for the page.
		setControl(composite);

	}
	/**
	 * createHorizontalFill is the helper method to create a label for filling
	 * space in the control.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);

		return label;
	}
	/**
	 * Single-line bordered field stretched across the row; every keystroke fires SWT.Modify into
	 * handleEvent, so validation runs on each change.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);

		// setup  appropriate layout data
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	private Text createTextEditField(Composite parent){
		// Builds a scrolling multi-line field; the 100 by 100 hints are set after setLayoutData
		// but still apply, because the same GridData object stays attached to the control.
		Text text=new Text(parent, SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER);
		text.addListener(SWT.Modify, this);
		// setup  appropriate layout data
		GridData data=new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 100;
		data.heightHint = 100;
		return text;
	}

	/**
	 * Returns the content provider to use for the list portion of this page.
	 */
	protected IStructuredContentProvider getContentProvider() {
		// Supplies the runtime names as list content, with this page handed to the provider.
		return new RuntimeContentProvider(this);
	}

	/*
	 * Answer the height of the given number of lines in the control's font.
	 */
	private static int getDefaultFontHeight(Control control, int lines) {
		// Multiplies the line count by the first font entry's height, falling back to 10 when the
		// font has no data; for example 3 lines at height 9 give 27, and 3 lines with no font data
		// give 30.
		FontData[] viewerFontData = control.getFont().getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0)
			fontHeight = viewerFontData[0].getHeight();
		return lines * fontHeight;
	}

	public Image getImage(Object element) {
		return null;
	}

	public String getPBBldLinkEntryTypeCombo() {
		return PBBldLinkEntryTypeCombo.getText();
	}

	public boolean isPBBldLinkUseUserLinkInstructionsCheckbox(){
		return PBBldLinkUseUserLinkInstructionsCheckbox.getSelection();
	}

	public String getPBBldLinkUserSpecifiedLinkInstructionsTextField(){
		return PBBldLinkUserSpecifiedLinkInstructionsTextField.getText();
	}

	public String getPBBldLinkLinkLibrariesLocationTextField(){
		return PBBldLinkLinkLibrariesLocationTextField.getText();
	}

	public String getPBBldLinkLoadModuleLocationTextField(){
		return PBBldLinkLoadModuleLocationTextField.getText();
	}

	public String getPBBldLinkOptionsTextField(){
		return PBBldLinkOptionsTextField.getText();
	}

	/**
	 * Label-provider text: a String element is shown as itself, and any other element gets an
	 * empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String)
			return (String) element;
		return "";//$NON-NLS-1$
	}

	/**
	 * Applies the enable rules once, so the dependent fields match the initial button states
	 * before any event arrives.
	 */
	public void initializePage() {
		doCheckboxShadingLogic();
	}

	protected void initializeValues() {
	}

	/**
	 * Returning true makes viewers relabel an element whenever any of its properties changes.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}
	public void removeListener(ILabelProviderListener listener) {
	}
	
	/**
	 * Shared handler for the text fields' Modify events and the buttons' Selection events; shading
	 * runs first so the enabled state is current before validation decides whether the page is
	 * complete.
	 */
	public void handleEvent(Event ev) {
		
		doCheckboxShadingLogic();		
		// update the completion status based on the listener
		setPageComplete(validatePage()); 
		
	}
	/**
	 * Enables the text fields whose option is selected and disables the others.
	 */
	public void doCheckboxShadingLogic(){
		// Reads the current widget states on every call, so it can run after any change without
		// side effects beyond enablement; it needs the widgets built by createControl.
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection())
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectTrue);
		else
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectFalse);
		// Only the second radio button controls the other-linker field; choosing the first one
		// disables that field because it deselects the second.
		if (PBBldLinkerIEWLButton.getSelection())
		    PBBldLinkOtherTextField.setEnabled (selectTrue);
		else
		    PBBldLinkOtherTextField.setEnabled(selectFalse);
	} 
	/**
	 * createRadioButton is the helper method to create a radio box control.
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.LEFT | SWT.RADIO);
		button.setText(label);
		// Selection events from either radio button go to handleEvent, which re-shades the
		// other-linker field.
		button.addListener(SWT.Selection, this);

		// set the layout data
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}
	/**
	 * getPageProperties method
	 * @return Vector
	 */
	public Vector getPageProperties(){
		// A fresh Vector on each call whose eight entries are positional: first linker flag,
		// second linker flag, other-linker text, link options, link libraries, user-instructions
		// flag, user instructions, load module; adding or reordering entries shifts every later
		// index.
		pageProps = new Vector();

		// Flags are stored as the strings TRUE or FALSE rather than as booleans, matching the text
		// that setSysInfo and updateValues compare against.
		String HEWL = "FALSE";
		String IEWL = "FALSE";
		String userSpecifiedLinkInst = "FALSE";
		if (PBBldLinkerHEWLButton.getSelection()){
			HEWL = "TRUE";
		}
		pageProps.addElement(HEWL);
		
		if (PBBldLinkerIEWLButton.getSelection()){
			IEWL = "TRUE";
		}
		pageProps.addElement(IEWL);
		
		pageProps.addElement(PBBldLinkOtherTextField.getText());
		
		pageProps.addElement(PBBldLinkOptionsTextField.getText());
		
		pageProps.addElement(PBBldLinkLinkLibrariesLocationTextField.getText());
		
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection()){
			userSpecifiedLinkInst = "TRUE";
		}
		pageProps.addElement(userSpecifiedLinkInst);
		
		pageProps.addElement(PBBldLinkUserSpecifiedLinkInstructionsTextField.getText());
		
		pageProps.addElement(PBBldLinkLoadModuleLocationTextField.getText());

		return pageProps;
	}
	
	 /**
	  * Fills every widget from the named system's properties; a null or empty name leaves all
	  * widgets untouched, and dirName is only used to rewrite the link-libraries and load-module
	  * values through replaceTempHLQ.
	  */
	 public void setSysInfo(String name, String dirName)
		{
	        sysShortName = name;
	        if ((sysShortName != null) && !sysShortName.equals(""))
	        {
	        	// Looks up the system by its short name in the shared workspace and keeps its
	        	// properties in fProperties for the reads below.
	        	PBSystem system = fPBWorkspace.findSystem(sysShortName);
	        	fProperties = system.getProperties();
	            // A flag counts as set when its value equals TRUE in any letter case; any other
	            // value clears the button.
	            if (fProperties.getProperty ("LINK.LE.HEWL").equalsIgnoreCase("TRUE"))
	            	PBBldLinkerHEWLButton.setSelection (true);
	            	else
	            	PBBldLinkerHEWLButton.setSelection (false);
	            if (fProperties.getProperty ("LINK.LE.OTHER").equalsIgnoreCase("TRUE"))
	            	PBBldLinkerIEWLButton.setSelection (true);
	            	else
	            	PBBldLinkerIEWLButton.setSelection (false);
	            PBBldLinkOtherTextField.setText (fProperties.getProperty("LINK.LE.FIELD"));
	            PBBldLinkOptionsTextField.setText (fProperties.getProperty("LINK.OPTIONS"));
	            
	            String linkLibs = fProperties.getProperty("LINK.LIBRARIES");

				// The substitution with dirName happens here but not in updateValues, which copies
				// the libraries and load-module values unchanged.
				linkLibs = fPBWorkspace.replaceTempHLQ(linkLibs, dirName);

	            PBBldLinkLinkLibrariesLocationTextField.setText (linkLibs);
	            if (fProperties.getProperty ("LINK.USER.SPEC.LINK.INST").equalsIgnoreCase("TRUE"))
	            	PBBldLinkUseUserLinkInstructionsCheckbox.setSelection (true);
	            else
	            	PBBldLinkUseUserLinkInstructionsCheckbox.setSelection (false);
	            PBBldLinkUserSpecifiedLinkInstructionsTextField.setText (fProperties.getProperty("LINK.INST"));

				String loadModuleLocation = fProperties.getProperty("LINK.LOAD.MODULE");

				loadModuleLocation = fPBWorkspace.replaceTempHLQ(loadModuleLocation, dirName);

	            PBBldLinkLoadModuleLocationTextField.setText (loadModuleLocation);
	        }
		}

	/**
	 * Clears the error first so a message from an earlier failure does not linger, then chains
	 * every check with &= so each one runs even after another fails; each failure overwrites the
	 * message, so the last failing check's text is the one shown.
	 */
	protected boolean validatePage()
	{
		// assume successful validation
		boolean result = true;
		
		setErrorMessage(null);
 		
		// The other-linker name is required only while its radio button is selected.
		if(PBBldLinkerIEWLButton.getSelection())
		   result &= validateTextField(PBBldLinkOtherTextField, "", true, true, false, false);
		
		result &= validateParmLengths(PBBldLinkOptionsTextField);
		
		// Link libraries are checked without the emptiness test, while the load-module location on
		// the next line must be filled in.
		result &= validateTextFieldifSpecified(PBBldLinkLinkLibrariesLocationTextField, "", true, true, true, false);  //$NON-NLS-1$
		result &= validateTextField(PBBldLinkLoadModuleLocationTextField, "", true, true, true, false);  //$NON-NLS-1$

		if (result)
		  setErrorMessage(null);
		return result;
	}
	
	   /**
	    * validates the TextField passed in; an empty field is an error
	    * @param textField
	    * @param valid
	    * @param alpha
	    * @param numeric
	    * @param whiteSpace
	    * @param mvsFileName
	    * @return
	    */
	   protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName)
	   {
	        boolean result1 = true;
	        boolean result2 = true;
	        boolean result3 = true;
	        boolean result4 = true;
	        // Rejects a blank field with the empty-field message, otherwise hands the text to the
	        // workspace validator; a non-zero return code becomes the page error through the
	        // workspace's message for that code.
	        String curTextStr = textField.getText();
	        result1 = curTextStr != null && curTextStr.length() > 0;
	        if (!result1) 
	        {
	        	setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
	        	return false;
	        }
	        
	        boolean systemWizard = false;
	        int rc = fPBWorkspace.validateEntryField(textField.getText(),systemWizard);
	        
	        if (rc !=0)
	        {
	        	setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
	        	return false;
	        }
	        return true;
	   }
	   /**
	    * validates Field but does not require it's contents to be 
	    * filled in--if the contents are filled in, it MUST be accurate.
	    */
	   protected boolean validateTextFieldifSpecified(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName)
	   {
	        boolean result1 = true;
	        boolean result2 = true;
	        boolean result3 = true;
	        boolean systemWizard = false;
	        // No emptiness check here: the text, blank or not, goes straight to
	        // validateEntryField, so whether an empty field passes depends on the return code the
	        // workspace gives for it.
	        int rc = fPBWorkspace.validateEntryField(textField.getText(),systemWizard);
	        if (rc !=0)
	        {
	        	setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
	        	return false;
	        }
	     return true;
	   }

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Only revalidates; unlike handleEvent it does not re-shade the dependent fields.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		// update the completion status based on the listener
		setPageComplete(validatePage()); 
	}
	/**
	 * Loads the widgets from an already prepared property set, using the same LINK.* keys as
	 * setSysInfo but without looking up a system or rewriting any value through replaceTempHLQ.
	 */
	public void updateValues(Properties properties)
	{
		if (properties.getProperty ("LINK.LE.HEWL").equalsIgnoreCase("TRUE"))
			PBBldLinkerHEWLButton.setSelection (true);
			else
			PBBldLinkerHEWLButton.setSelection (false);
		if (properties.getProperty ("LINK.LE.OTHER").equalsIgnoreCase("TRUE"))
			PBBldLinkerIEWLButton.setSelection (true);
			else
			PBBldLinkerIEWLButton.setSelection (false);
		PBBldLinkOtherTextField.setText (properties.getProperty("LINK.LE.FIELD"));
		PBBldLinkOptionsTextField.setText (properties.getProperty("LINK.OPTIONS"));
		PBBldLinkLinkLibrariesLocationTextField.setText (properties.getProperty("LINK.LIBRARIES"));
		if (properties.getProperty ("LINK.USER.SPEC.LINK.INST").equalsIgnoreCase("TRUE"))
			PBBldLinkUseUserLinkInstructionsCheckbox.setSelection (true);
		else
			PBBldLinkUseUserLinkInstructionsCheckbox.setSelection (false);
		PBBldLinkUserSpecifiedLinkInstructionsTextField.setText (properties.getProperty("LINK.INST"));

		String loadModuleLocation = properties.getProperty("LINK.LOAD.MODULE");

		PBBldLinkLoadModuleLocationTextField.setText (loadModuleLocation);
	}    

	   /**
	     * Validate the length of the parameters in a field and set the
	     * page error message if errors were found.
	     * @param textField Field to be validated.
	     * @return True if field is valid 
	     */
	    public boolean validateParmLengths(Text textField)
	    {
	    	boolean result = true;
	    	String parmText = textField.getText();
			// Delegates the per-parameter length rule to validationUtil; on failure it sets the
			// options-length message, which a later failing check in validatePage may overwrite.
			result = validationUtil.countLengthOfParms(parmText);
			if (!result){
			    setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));
			}
	        return result;
	    }
	
}
