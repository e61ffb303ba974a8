package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.LocalPreprocessor;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for the local PL/I preprocessor settings. The same widgets are loaded from and
 * saved to resource properties, a category instance or a plain Properties object.
 */
public class PBLocalPLIPreprocessorOptionsPropertyPage extends PropertyPage
{
	/**
   * Contains the copyright for this class 
   */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/**
	 * The text field for the preprocessor options (bound variable)
	 */
	protected Text preprocessorOptionsTextField = null;
	
	/**
	   * The text field for the preprocessor name (bound variable)
	   */
  protected Text preprocessorNameTextField = null;
  
	/**
	 * The text field for the compile environment variables(bound variable)
	 */
	protected Text compileEnvironmentVariablesTextField = null;
	
	
	/**
	 * The preprocessor description field
	 */
	protected Text preprocessorDescriptionTextField = null;
	
	/**
	 * The error feedback XML file name field
	 */
	
	protected Text errorFeedbackXMLFileTextField = null;
	
  
  /**
   * The preprocessor output file field
   */
  
  protected Text preprocessorOutputFileTextField = null;
  /**
	 * The options group box
	 */
	protected Group optionsGroupBox;
	
  /**
   * The checkbox for enable error feedback
   */
	protected Button pbSupportErrorFeedbackCheckbox;
	
	/**
	   * The pop up browse preprocessor name dialog button
	   */
    protected Button browsePreprocessorNameButton;
    
    /**
     * The pop up browse XML file name button
     */
      protected Button browseXMLNameButton;
    

      /**
       * Set only by initializePropertyTabValues(ICategoryInstance, ...). While it is null,
       * updateInstance writes nothing.
       */
      protected ICategoryInstance instance;
      

	  /**
	   * The extension filter for the Preprocessor File Name dialog popup
	   */
	  final String[] DIALOG_PREPROCESSOR_EXTENSION =
	    { "*.exe" };

	    /**
	     * Plain suffix with no wildcard, used with endsWith. The match is case-sensitive, so a
	     * name ending in ".EXE" is not parsed.
	     */
	    final String[] DIALOG_PREPROCESSOR_EXTENSION_ONLY =
	    { ".exe" }; 

	    /**
		 * The extension filter for the error feedback XML Location dialog popup
		 */
		final String[] DIALOG_XMLFILENAME_EXTENSION =
		{ "*.xml" };

	
	    /**
	     * Parent shell for both file dialogs. It stays null if the shell could not be obtained in
	     * createContents.
	     */
	    Shell fShell;
	
  // Default Constructor
public PBLocalPLIPreprocessorOptionsPropertyPage()
{
    super();
}

// Constructor
public PBLocalPLIPreprocessorOptionsPropertyPage(Properties props)
{
    super();
}
	
// Constructor
public PBLocalPLIPreprocessorOptionsPropertyPage(PropertyPage page)
{
    super();
}


/**
 * @see PreferencePage#createContents(Composite)
 */
protected Control createContents(Composite parent) {
    Composite composite = new Composite(parent, SWT.NULL);
    
   
    // If the workbench shell cannot be obtained, fShell is left null, and the file dialogs below
    // are created with that value as their parent.
    try {
		fShell = SystemBasePlugin.getActiveWorkbenchShell();
	} catch (SWTException e) {
		fShell = null;
	}

    	// Create main composite
		Composite mainComposite = new Composite(composite,SWT.NULL);
		GridData mainData = new GridData();
		mainData.horizontalAlignment = GridData.FILL;
		mainData.grabExcessHorizontalSpace = true;
		mainComposite.setLayoutData(mainData);
			
	// Use GridLayout and set 1 column 
    GridLayout layout = new GridLayout();		
	layout.marginHeight = 0;
	layout.marginWidth = 0;
	layout.numColumns = 1;
	layout.numColumns = 1;
	composite.setLayout(layout);
	
    // Align the parent composite to fill in both directions
    GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
   	composite.setLayoutData(data);
	
   	PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0005");
			
	// Preprocessor Options group box
	optionsGroupBox = new Group(composite, SWT.NULL);
	optionsGroupBox.setText(PropertyPagesResources.PBLocalPreprocessorPage_PreprocessorOptionsGroupBoxTitle);
	GridLayout layout1 = new GridLayout();
	optionsGroupBox.setLayout(layout1);
	GridData data1 = new GridData();
	data1.horizontalAlignment = GridData.FILL;
	data1.grabExcessHorizontalSpace = true;
	optionsGroupBox.setLayoutData(data1);

	// Inner composite
	Composite inner1 = new Composite(optionsGroupBox, SWT.NONE);
	GridLayout innerLayout1 = new GridLayout();
	inner1.setLayout(innerLayout1);
	inner1.setLayoutData(new GridData(1));

	// Preprocessor name
	createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocesorPage_PreprocessorName);
	// Two columns hold the name field and its browse button side by side.
	Composite pp1Composite = new Composite(optionsGroupBox, SWT.NULL);
	GridLayout pp1Layout = new GridLayout();
	pp1Layout.numColumns = 2;;
	pp1Composite.setLayout(pp1Layout);
	GridData data2 = new GridData();
	data2.horizontalAlignment = GridData.FILL;
	data2.grabExcessHorizontalSpace = true;
	pp1Composite.setLayoutData(data2);

    preprocessorNameTextField = createTextField(pp1Composite);
    
    // Add a focusListener to the preprocessor field:
    // anytime the focus leaves the preprocessor field =
    // get the file extension of the 
	// preprocessor field. If it is an .exe file then it will
	// parse the name and try to fill in the description to be
	// the same as the actual file name with the directory structure
	// and .exe stripped off.
    preprocessorNameTextField.addFocusListener(new FocusAdapter()
    {
		 // Left empty on purpose, so that merely entering the field never rewrites the
		 // description.
		 public void focusGained(FocusEvent e)
		 {
		 // DO NOT DO PARSING LOGIC ON FOCUS GAINED
		 }
		 
		  // Runs every time focus leaves the name field, not only after an edit. If the name ends
		  // in ".exe", the description is overwritten, including any text the user typed there.
		  public void focusLost(FocusEvent e)
		  {
			 // user has manually entered text into the preprocessor name field: do processing logic:
			 parsePreprocessorName(preprocessorNameTextField.getText());
		  }
    });
    
  // Create the browse button
	    
	    browsePreprocessorNameButton = createButton(pp1Composite,PropertyPagesResources.PBLocalCompilePreferencePage_BrowsePreprocessorName);
        browsePreprocessorNameButton.addSelectionListener(new SelectionAdapter()
			{
        		public void widgetSelected(SelectionEvent event)
					{
					handleBrowsePreprocessorNamePressed(event);
					}
	});

	
	// Preprocessor Description
	createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_Description);
	preprocessorDescriptionTextField = createTextField(optionsGroupBox);


	// Label: Options:
    createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_Options);
    // Preprocessor options
    preprocessorOptionsTextField = createTextField(optionsGroupBox);
    
    
    // Preprocessor output file name
    
    createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocessorPage_OutputFile);
    preprocessorOutputFileTextField = createTextField(optionsGroupBox);
    
    
    // Checkbox for enable error feedback
    
    pbSupportErrorFeedbackCheckbox = createCheckbox(optionsGroupBox, PropertyPagesResources.PBLocalPreprocessorPage_SupportErrorFeedbackCheckbox);

    pbSupportErrorFeedbackCheckbox.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent event)
                    {
                	handleSupportErrorFeedbackCheckboxSelected(event);
                    }
    });
    
    // Error feedback XML file name

    createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocesorPage_ErrorFeedbackXMLFileName);


    // Two columns hold the XML file field and its browse button side by side.
    Composite pp2Composite = new Composite(optionsGroupBox, SWT.NULL);
	GridLayout pp2Layout = new GridLayout();
	pp2Layout.numColumns = 2;;
	pp2Composite.setLayout(pp2Layout);
	GridData data3 = new GridData();
	data3.horizontalAlignment = GridData.FILL;
	data3.grabExcessHorizontalSpace = true;
	pp2Composite.setLayoutData(data3);

	  errorFeedbackXMLFileTextField = createTextField(pp2Composite);
	    
	    // Create the browse button
		    
		    browseXMLNameButton = createButton(pp2Composite,PropertyPagesResources.PBLocalCompilePreferencePage_BrowseXMLFile);

	        browseXMLNameButton.addSelectionListener(new SelectionAdapter()
				{
        		public void widgetSelected(SelectionEvent event)
					{
					handleBrowseXMLNamePressed(event);
					}
		});

    
    // Horizontal filler
	createHorizontalFiller(composite,1);
    
	// Compile Environment Variables
  	createLabel(optionsGroupBox,PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
  	compileEnvironmentVariablesTextField = createTextEditFieldSmall(optionsGroupBox);


    // PARSE THE EXISTING PROPERTIES FOR THIS TAB AND PRESET FIELDS 
    initializeValues();

	// return the composite
	return composite;
}

	/**
	 * Loads the stored resource properties into the fields. It must run after all widgets exist,
	 * because every branch writes to a field. A missing property is only traced and leaves its
	 * field at its initial empty text.
	 */
	protected void initializeValues() {
		
		
		IResource resource = null;
		
		// Get the element from the property page host
		resource = (IResource)getElement();
		
		// Get the resource properties from resource properties manager
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// preset the local preprocessor name field from property
		String preprocessorName = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		// A null name leaves the field empty and only writes a trace entry.
		if (preprocessorName == null)
		{
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor Name is null ***");

		}
		else
		{
			preprocessorNameTextField.setText(preprocessorName);
		}

		// preset the local preprocessor description field from property
	 	String preprocessorDesc = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
	 	if (preprocessorDesc == null)
	 	{
	 		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor Description is null ***");
	 	}
	 	else
	 	{
	 		Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
	 	 	LocalPreprocessor preprocessor = new LocalPreprocessor();
	 	 		preprocessor.setFDescription(preprocessorDesc);
	 	 		preprocessors.add(preprocessor);
	 	 		preprocessorDescriptionTextField.setText(preprocessorDesc);
	 	}
	 	
        // preset the local preprocessor options field from property
        
        String preprocessorOpts = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		if (preprocessorOpts == null)
		{
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor Options is null ***");
		}
		else
		{
		preprocessorOptionsTextField.setText(preprocessorOpts);
		}

	               

		// preset the local preprocessor output file field from property
	 	String preprocessorOutputFileName = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
	 	if (preprocessorOutputFileName == null)
	 	{
	 		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor Output File Name is null ***");
	 	}
	 	else
	 	{
	 		preprocessorOutputFileTextField.setText(preprocessorOutputFileName);
	 	}
	 	
	 	String preprocessorXMLLocation = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
	 	if (preprocessorXMLLocation == null)
	 	{
	 		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor XML File Name is null ***");
	 	}
	 	else
	 	{
	 		errorFeedbackXMLFileTextField.setText(preprocessorXMLLocation);
	 	}
	 	
	 	// preset the environment variables
	 	String preprocessorEnvVariables = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
	 	if (preprocessorEnvVariables == null)
	 	{
	 		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Preprocessor Environment Variables is null ***");
	 	}
	 	else
	 	{
	 		compileEnvironmentVariablesTextField.setText(preprocessorEnvVariables);
	 	}
	 	
	 	// setState for errorFeedback checkbox
        String preprocessorErrFdbk = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
	 	// Only the exact uppercase "TRUE" checks the box on this path. The other loaders use
	 	// equalsIgnoreCase, so "true" is read differently here than there. A null or missing value
	 	// clears the box.
	 	if ( (preprocessorErrFdbk!=null) && (preprocessorErrFdbk.equals("TRUE")) )
	 	{
	 		pbSupportErrorFeedbackCheckbox.setSelection(true);
	 	}
	 	else
	 	{
	 		pbSupportErrorFeedbackCheckbox.setSelection(false);
	 	}
	 	
	 	// setSelection does not fire a selection event in SWT, so the listener on the checkbox
	 	// will not run. The XML field and browse button must be enabled or disabled explicitly
	 	// after the state is loaded.
	 	doCheckboxShadingLogic();
	 	
	}
	
	/**
	 * @see IPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
				
		// store the field values in the resource properties
		IResource resource = (IResource) getElement();
		// Always reports success, so the page closes even when nothing could be stored.
		setProps(resource);
		
				
		return true;
	}
	
	
/**
 * Re-applies the shading whenever the user toggles error feedback.
 */
public void handleSupportErrorFeedbackCheckboxSelected(SelectionEvent e)
{
    		
    	doCheckboxShadingLogic();
    	
}

/**
 * The user has pressed down the browse XML file name button
 * with the intention of browsing for the
 * error feedback XML file to be used
 * 
 * @param e SelectionEvent
 */
	public void handleBrowseXMLNamePressed(SelectionEvent e)
    {
		
		String XMLFileName = null;
        
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		// put the default selection filename in here...
		d.setFileName (XMLFileName);
		d.setFilterExtensions(DIALOG_XMLFILENAME_EXTENSION);
		String filename = d.open();
		// A null result means the dialog was cancelled, so the field keeps its text.
		if (filename != null)
		{
			errorFeedbackXMLFileTextField.setText(filename);
		}

    }
	
	
          /**
           * The user has pressed down the browse preprocessor name button in
           * the Compile tab with the intention of browsing for the
           * preprocessor name to be used
           * 
           * @param e SelectionEvent
           */
	public void handleBrowsePreprocessorNamePressed(SelectionEvent e)
    {
		// File File Preprocessor File Name dialog box
		String preprocessorName = null;
        
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		// put the default selection filename in here...
		d.setFileName (preprocessorName);
		// Restricts the dialog listing to names matching "*.exe".
		d.setFilterExtensions(DIALOG_PREPROCESSOR_EXTENSION);
		String filename = d.open();
		// A null result means the dialog was cancelled, so the name field and the description are
		// both left unchanged.
		if (filename != null)
		{
		     //re-set the name...
			 preprocessorNameTextField.setText(filename);
			 
			 // derive the description from this filename
			 parsePreprocessorName(filename);
		}
    }
	
	
	
	  
	  /**
	   * Fills in the description field with the preprocessor file name,
	   * stripped of its directory and .exe extension.
	   * @param filename
	   */
	  private void parsePreprocessorName(String filename)
	  {
		  //	 get the existing name of the entered preprocessor string
		  String defaultDescription = filename.trim();
		  
			//If user selects the filename which ends with .exe extension ...
			if (defaultDescription.endsWith(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0]))
			{
				// Remove the .exe extension:
				int pos = defaultDescription.lastIndexOf(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0]);
				// Removes the extension at its last occurrence, so "C:\tools\pp.exe" becomes
				// "C:\tools\pp". The endsWith test above guarantees pos is not -1 here.
				defaultDescription = defaultDescription.substring(0, pos);

				// Remove the directory structure:
				pos = defaultDescription.lastIndexOf("\\");
				// Keeps only the text after the last backslash, so "C:\tools\pp" becomes "pp".
				// With no backslash, pos is -1 and substring(0) keeps the whole string. Forward
				// slashes are not treated as separators, so "C:/tools/pp" is kept as typed.
				defaultDescription = defaultDescription.substring(pos+1);
						
				// preset description with preprocessor
				preprocessorDescriptionTextField.setText(defaultDescription);

				// Wrap the description in a LocalPreprocessor
			    Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
		        LocalPreprocessor preprocessor = new LocalPreprocessor();
		        preprocessor.setFDescription(defaultDescription);
		        preprocessors.add(preprocessor);
			}
		  
	  }
	
	
  public void updateInstance()
  {
      // Nothing is written until initializePropertyTabValues(ICategoryInstance, ...) has stored an
      // instance. Before that, the call is a no-op.
      if(instance ==null)
          return;
      
      // Stays "FALSE" unless the checkbox is checked when the instance is updated.
      String feedbackEnabled = "FALSE";
      String description = preprocessorDescriptionTextField.getText();
      Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
  	  if (description != null)
  		{
  	 		LocalPreprocessor preprocessor = new LocalPreprocessor();
  	 		preprocessor.setFDescription(description);
  	 		preprocessors.add(preprocessor);
  		}


          
	        setValue(instance,"LOCAL_PREPROCESSOR_DESCRIPTION",preprocessorDescriptionTextField.getText());
			setValue(instance, "LOCAL_PREPROCESSOR_NAME", preprocessorNameTextField.getText());
			setValue(instance, "LOCAL_PREPROCESSOR_OPTIONS",preprocessorOptionsTextField.getText());
	        setValue(instance, "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME",preprocessorOutputFileTextField.getText());
	        if (pbSupportErrorFeedbackCheckbox.getSelection())
            {
            	feedbackEnabled = "TRUE";
            }
	        setValue(instance, "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);
	        setValue(instance, "LOCAL_PREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
			setValue(instance, "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
	}
	
	
  /**
   * Writes the current field values into the logical resource's properties under the same keys
   * that initializeValues reads.
   */
  public void setPropertyValues( ILogicalResource resource)
  {
        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        
        // Stays "FALSE" unless the checkbox is checked.
        String feedbackEnabled = "FALSE";
        if (pbSupportErrorFeedbackCheckbox.getSelection())
        {
            feedbackEnabled = "TRUE";
        }
        
        String description = preprocessorDescriptionTextField.getText();
        Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
  	  if (description != null)
  		{
  	 		LocalPreprocessor preprocessor = new LocalPreprocessor();
  	 		preprocessor.setFDescription(description);
  	 		preprocessors.add(preprocessor);
  		}
    
      // The active flag is always written as "TRUE", whatever the fields contain. Saving from this
      // page therefore always marks the local preprocessor as active.
      properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE","TRUE");
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",preprocessorOutputFileTextField.getText());
	if (pbSupportErrorFeedbackCheckbox.getSelection())
    {
		feedbackEnabled = "TRUE";
    }
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
      
  }
  
  /**
   * Fills and returns the same Properties object that was passed in. Existing entries under these
   * keys are replaced.
   */
  public Properties fillPageProperties(Properties pageProps)
  {
      // Stays "FALSE" unless the checkbox is checked.
      String feedbackEnabled = "FALSE";
      
      String description = preprocessorDescriptionTextField.getText();
      Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
	  if (description != null)
		{
	 		LocalPreprocessor preprocessor = new LocalPreprocessor();
	 		preprocessor.setFDescription(description);
	 		preprocessors.add(preprocessor);
		}
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",preprocessorOutputFileTextField.getText());
	if (pbSupportErrorFeedbackCheckbox.getSelection())
    {
		feedbackEnabled = "TRUE";
    }
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
    return pageProps;
  }
  
  
  
	/**
	 * Loads the fields from a category instance and remembers it for later calls to
	 * updateInstance. The instance is stored even when no values are applied.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBPLISettingsPropertyPage page1) 
	{
	    this.instance = instance;
	    String description = getInstanceValue(instance, "LOCAL_PREPROCESSOR_DESCRIPTION");
		
	    // All other fields are loaded only when a description exists. Without one, every field
	    // keeps whatever it showed before, although the shading below still runs.
	    if (description != null)
		{
		 		Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
		 	 	LocalPreprocessor preprocessor = new LocalPreprocessor();
		 	 		preprocessor.setFDescription(description);
		 	 		preprocessors.add(preprocessor);
		 	 	preprocessorDescriptionTextField.setText(description);

		    getInstanceValue(instance, "LOCAL_PREPROCESSOR_IS_ACTIVE");
		    String name = getInstanceValue(instance, "LOCAL_PREPROCESSOR_NAME");
			if (name != null)
			    preprocessorNameTextField.setText(name);
			
		    String options = getInstanceValue(instance, "LOCAL_PREPROCESSOR_OPTIONS");
		    if (options != null)
			    preprocessorOptionsTextField.setText(options);

		    String outputFileName = getInstanceValue(instance, "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME");
		    if (outputFileName != null)
			    preprocessorOutputFileTextField.setText(outputFileName);
		    
			String errorFeedback = getInstanceValue(instance, "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK");
		    // A null value leaves the checkbox as it was rather than clearing it. Only an explicit
		    // value, compared case-insensitively with "TRUE", changes it.
		    if (errorFeedback != null)
			{
			    if (errorFeedback.equalsIgnoreCase("TRUE"))
			        pbSupportErrorFeedbackCheckbox.setSelection(true);
			    else
			        pbSupportErrorFeedbackCheckbox.setSelection(false);
			}
			
		    String xmlLocation = getInstanceValue(instance, "LOCAL_PREPROCESSOR_XML_LOCATION");
		    if (xmlLocation != null)
		        errorFeedbackXMLFileTextField.setText(xmlLocation);

		    String environmentVariables = getInstanceValue(instance, "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES");
		    if (environmentVariables != null)
		        compileEnvironmentVariablesTextField.setText(environmentVariables);
		}
	    
	    doCheckboxShadingLogic();

	}
  
	/**
	 * Loads the fields from the stored properties of a logical resource, following the same
	 * description-first rule as the instance variant.
	 */
	public void initializePropertyTabValues( ILogicalResource resource, PBPLISettingsPropertyPage page1) {
        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        
	    String description = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		
	    // Same rule as the instance variant: without a stored description, none of the other
	    // stored values are applied.
	    if (description != null)
		{
		 		Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
		 	 	LocalPreprocessor preprocessor = new LocalPreprocessor();
		 	 		preprocessor.setFDescription(description);
		 	 		preprocessors.add(preprocessor);
		 	 	preprocessorDescriptionTextField.setText(description);

		    properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE");
		    String name = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
			if (name != null)
			    preprocessorNameTextField.setText(name);
			
		    String options = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		    if (options != null)
			    preprocessorOptionsTextField.setText(options);

		    String outputFileName = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		    if (outputFileName != null)
			    preprocessorOutputFileTextField.setText(outputFileName);
		    
			String errorFeedback = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		    if (errorFeedback != null)
			{
			    if (errorFeedback.equalsIgnoreCase("TRUE"))
			        pbSupportErrorFeedbackCheckbox.setSelection(true);
			    else
			        pbSupportErrorFeedbackCheckbox.setSelection(false);
			}
			
		    String xmlLocation = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
		    if (xmlLocation != null)
		        errorFeedbackXMLFileTextField.setText(xmlLocation);

		    String environmentVariables = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		    if (environmentVariables != null)
		        compileEnvironmentVariablesTextField.setText(environmentVariables);
		}
	    
	    doCheckboxShadingLogic();

	}
	
	/**
	 * Resets every field to empty and clears error feedback. The shading call then disables the
	 * XML field and browse button.
	 */
	public void initializeWizardPage()
	{
	    preprocessorNameTextField.setText("");
	    preprocessorDescriptionTextField.setText("");
	    preprocessorOptionsTextField.setText("");
	    preprocessorOutputFileTextField.setText("");
        pbSupportErrorFeedbackCheckbox.setSelection(false);
        errorFeedbackXMLFileTextField.setText("");
        compileEnvironmentVariablesTextField.setText("");
        
        doCheckboxShadingLogic();
	}
	
	
	/**
	 * Writes every field, including empty ones, into the resource properties. Error feedback is
	 * stored as the uppercase strings "TRUE" or "FALSE", the form initializeValues expects.
	 */
	public void setProps(IResource resource)
	{
		// Get the resource properties from resource properties manager
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

	 	properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION",preprocessorDescriptionTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME",preprocessorOutputFileTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS",preprocessorOptionsTextField.getText());
		// As in setPropertyValues, the active flag is unconditionally "TRUE". Empty fields are
		// still written as empty strings, not removed.
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_IS_ACTIVE",  "TRUE");
	  
		boolean sel = pbSupportErrorFeedbackCheckbox.getSelection();
		String selOption = "FALSE";
		if (sel) selOption = "TRUE";
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK",selOption);
		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
		
	}
	
	/**
	 * A null Properties object changes no field, but the checkbox shading is still reapplied. Each
	 * key that is absent leaves its field unchanged.
	 */
	public void setProps(Properties props)
	{
		
		// setDescription 
		if (props!=null)
		{
		   String description = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		   if (description!=null)
		   {
		       preprocessorDescriptionTextField.setText(description);
		       
		       Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
		       LocalPreprocessor preprocessor = new LocalPreprocessor();
		       preprocessor.setFDescription(description);
		       preprocessors.add(preprocessor);
		   }

		   // setName
		   String name = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		   if (name!=null)
		   {
		       preprocessorNameTextField.setText(name);
		   }

		   // setOptions 
		   String options = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		   if (options!=null)
		   {
		       preprocessorOptionsTextField.setText(options);
		   }

	        // setOutputFileName
	        String outputFileName = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		     
		    if (outputFileName!=null)
		    {
		        preprocessorOutputFileTextField.setText(outputFileName);
		    }

		    // setErrorFeedback
		    String errorFeedback = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		    // A missing feedback key keeps the current checkbox state; any non-null value other
		    // than "TRUE", ignoring case, clears it.
		    if (errorFeedback!=null)
		    {
		        if (errorFeedback.equalsIgnoreCase("TRUE"))
		        {
		            pbSupportErrorFeedbackCheckbox.setSelection(true);
		        }
		        else
		        {
		            pbSupportErrorFeedbackCheckbox.setSelection(false);
		        }
		    }

		    // set XMLLocation
		    String xmlLocation = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
		    if (xmlLocation!=null)
		    {
		        errorFeedbackXMLFileTextField.setText(xmlLocation);
		    }

		    // set Environment Variables
		    String environmentVariables = props.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		    if (environmentVariables!=null)
		    {
		        compileEnvironmentVariablesTextField.setText(environmentVariables);
		    }
		    
		}

        doCheckboxShadingLogic();

	}
	
	
	/**
	 * Physical resources have no defaults on this page, so the fields are left untouched.
	 */
	public void getDefaultValues( IPhysicalResource resource)
	{
	    // no physical support here
	}
	
	/**
	 * Reads the default values rather than the current values, so this resets the fields to
	 * defaults. A default that is null leaves its field as it is.
	 */
	public void getDefaultValues( ILogicalResource resource)
	{
		// Get the resource properties from resource properties manager
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		// preset the local preprocessor description field from property
	 	String preprocessorDesc = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
	 	if (preprocessorDesc!=null)
	 	{
	 		preprocessorDescriptionTextField.setText(preprocessorDesc);

	 		Vector<LocalPreprocessor> preprocessors = new Vector<LocalPreprocessor>();
	 	 	LocalPreprocessor preprocessor = new LocalPreprocessor();
	 	 	preprocessor.setFDescription(preprocessorDesc);
	 	 	preprocessors.add(preprocessor);
	 	}

	 	// preset the local preprocessor name field from property
		String preprocessorName = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		if (preprocessorName!=null)
		{
			preprocessorNameTextField.setText(preprocessorName);
		}
	 	
		 // preset the local preprocessor Options field from property
	 	String preprocessorOpts = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
	 	if (preprocessorOpts!=null)
	 	{
	 		preprocessorOptionsTextField.setText(preprocessorOpts);
	 	}

	 	// preset the local preprocessor output file field from property
	 	String preprocessorOutputFileName = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
	 	if (preprocessorOutputFileName!=null)
	 	{
	 		preprocessorOutputFileTextField.setText(preprocessorOutputFileName);
	 	}
	 	
	 	String errorFeedback = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
	 	// The checkbox is changed only when a default value for it exists.
	 	if (errorFeedback!=null)
	 	{
	 	    if (errorFeedback.equalsIgnoreCase("TRUE"))
	 	        pbSupportErrorFeedbackCheckbox.setSelection(true);
	 	    else
	 	        pbSupportErrorFeedbackCheckbox.setSelection(false);
	 	}
	 	
	 	String xmlLocation = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
	 	if (xmlLocation!=null)
	 	{
	 	    errorFeedbackXMLFileTextField.setText(xmlLocation);
	 	}

	 	String environmentVariables = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
	 	if (environmentVariables!=null)
	 	{
	 	    compileEnvironmentVariablesTextField.setText(environmentVariables);
	 	}
	 	
	 	doCheckboxShadingLogic();
 	 	 
	 	 
	}
	
	
	
	  /**
	   * The XML file field and its browse button are enabled only while error feedback is checked.
	   * Disabling them keeps their text, and every save path still writes that text.
	   */
	  private void doCheckboxShadingLogic()
	    {
	    	
	    	
	    	if (pbSupportErrorFeedbackCheckbox.getSelection())
	    	{
	    		errorFeedbackXMLFileTextField.setEnabled(true);
	    		browseXMLNameButton.setEnabled(true);
	    	}
	    	else
	    	{
	    		errorFeedbackXMLFileTextField.setEnabled(false);
	    		browseXMLNameButton.setEnabled(false);
	    	}

	    	
	    }
	  
	  /**
	   * An unregistered property name is printed and swallowed, and null is returned. Callers
	   * treat that the same as a value that is absent.
	   */
	  protected String getInstanceValue(ICategoryInstance instance, String name) {
		
		String _value = null;

		try
		{
			_value = instance.getValue(name);
		}
		catch (UnregisteredPropertyException e)
		{
			e.printStackTrace();
		}

		// Return the final result
		return _value;
	}

	/**
	 * Creates a bordered, multi-line text box with both scroll bars that fills the row
	 * horizontally.
	 */
	public Text createTextEditFieldSmall(Composite parent) {
		// Text field
		Text text = new Text(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI| SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		
		// Size hints in pixels give the multi-line environment-variable box a small default area
		// of 50 by 40, which the scroll bars make up for.
		data.widthHint = 50;
		data.heightHint = 40;
		
		return text;
	}
	  
	
	/**
	 * Utility method that creates a label in a composite that has a grid layout.
	 * @param parent the parent of the new label
	 * @param horizontalSpan the horizontal span of the new label
	 * @return the new label
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}	
	

	/**
	 * Utility method that creates a label in a composite that has a grid layout.
	 * Note that the layout data of the label is set to fill horizontally.
	 * @param parent the parent of the new label
	 * @param text the text of the new label
	 * @return the new label
	 */
	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}
	/**
	 * Utility method that creates a text field in a composite.
	 * Note that the layout data of the text field is set to fill horizontally.
	 * @param parent the parent of the new text field
	 * @return the new text field
	 */
	public Text createTextField(Composite parent)
	{
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * An unregistered property name is printed and swallowed, so the remaining setValue calls in
	 * updateInstance still run.
	 */
	protected void setValue(ICategoryInstance instance, String name,
			String value) {
		
		try
		{
			instance.setValue(name, value);
		}
		catch (UnregisteredPropertyException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Utility method that creates a check box in a composite.
	 * Note that the layout data of the check box is set to fill horizontally.
	 * @param parent the parent of the new button
	 * @param text the text of the new button
	 * @return the new button
	 */
	public Button createCheckbox(Composite parent, String text) {
		// Created without an initial selection; the loaders and initializeWizardPage decide the
		// checkbox state.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	  /**
	   * The button gets no layout data, so it takes its preferred size in the second column of its
	   * two-column composite.
	   */
	  private Button createButton(Composite parent, String text) 
	  {
		 // Create the push button 
		 Button bButton = new Button(parent, SWT.PUSH);
	     bButton.setText(text);
	     return bButton;
	  }
	  
	
}
