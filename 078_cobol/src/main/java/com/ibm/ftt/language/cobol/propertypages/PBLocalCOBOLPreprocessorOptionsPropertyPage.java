/*
 * Builds a property page that edits one set of local COBOL preprocessor settings: executable path,
 * description, options, output file, an error-feedback flag with its XML file, and environment
 * variables. createContents lays out the widgets and then calls initializeValues, which fills them
 * from the resource properties of the page's element. performOk writes them back through setProps.
 * The other public methods move the same values between the widgets and a Properties object, a
 * logical resource, that resource's default values or a category instance, so every one of them
 * needs createContents to have run first. After each load, the enabled state of the XML controls
 * is resynced to the checkbox.
 */
package com.ibm.ftt.language.cobol.propertypages;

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

public class PBLocalCOBOLPreprocessorOptionsPropertyPage extends PropertyPage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Systems, 5724-T07, Copyright Sample Systems 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Systems." ;

	/**
	 * Each of these widget fields stays null until createContents builds it, so any load, save or
	 * fill method called before then throws NullPointerException.
	 */
	protected Text preprocessorOptionsTextField = null;
	protected Text preprocessorNameTextField = null;
	protected Text compileEnvironmentVariablesTextField = null;
	protected Text preprocessorDescriptionTextField = null;
	protected Text errorFeedbackXMLFileTextField = null;
	protected Text preprocessorOutputFileTextField = null;
	/**
	 * The group holds every label, field and the checkbox. Its default one-column GridLayout
	 * stacks each label above its control.
	 */
	protected Group optionsGroupBox;
	protected Button pbSupportErrorFeedbackCheckbox;
	protected Button browsePreprocessorNameButton ;	
	protected Button browseXMLNameButton ;
	
	/**
	 * Target of updateInstance; while it is null, updateInstance writes nothing.
	 */
	protected ICategoryInstance instance;
	
	/**
	 * Filter pattern handed to the executable browse dialog.
	 */
	final String DIALOG_PREPROCESSOR_EXTENSION[] =  { "*.exe" } ;	
	/**
	 * Bare suffix that parsePreprocessorName matches against. It is kept apart from the pattern
	 * above because endsWith needs the text without the leading asterisk.
	 */
	final String DIALOG_PREPROCESSOR_EXTENSION_ONLY[] =  { ".exe" } ;
	final String DIALOG_XMLFILENAME_EXTENSION[] =  { "*.xml" } ;
	/**
	 * Parent shell for both file dialogs. It is set in createContents and left null when fetching
	 * the active workbench shell throws SWTException.
	 */
	Shell fShell;
	
	public PBLocalCOBOLPreprocessorOptionsPropertyPage() {
		super();
	}

	public PBLocalCOBOLPreprocessorOptionsPropertyPage(Properties props) {
		super();
	}

	public PBLocalCOBOLPreprocessorOptionsPropertyPage(PropertyPage page) {
		
	}

	/**
	 * Builds the widget tree under the given parent and returns the outer composite. The order
	 * matters: all fields must exist before initializeValues runs, because it writes into them and
	 * then calls doCheckboxShadingLogic on the checkbox and XML controls.
	 */
	protected Control createContents(Composite arg0) {
		
		Composite composite = new Composite(arg0, SWT.NONE);
		
		try {
			fShell = SystemBasePlugin.getActiveWorkbenchShell();
		} catch (SWTException e1) {
			fShell = null; 
		}
		
		Composite mainComposite = new Composite(composite, SWT.NONE);
	    GridData mainData = new GridData();	
	    mainData.horizontalAlignment = GridData.FILL;
	    mainData.grabExcessHorizontalSpace = true;
	    mainComposite.setLayoutData(mainData);
	    
	    // One column with zero margins, so the group fills the page from edge to edge.
	    GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;
		
		layout.numColumns = 1;
		composite.setLayout(layout);
		{
			GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
			composite.setLayoutData(data);
			
	        // Attaches a context-help id to the outer composite.
	        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0005"); 

			optionsGroupBox = new Group(composite, SWT.NONE);
			optionsGroupBox.setText(PropertyPagesResources.PBLocalPreprocessorPage_PreprocessorOptionsGroupBoxTitle);			
			GridLayout layout1 = new GridLayout();
			optionsGroupBox.setLayout(layout1);
			GridData data1 = new GridData();
			data1.horizontalAlignment = GridData.FILL;
			data1.grabExcessHorizontalSpace = true;
			optionsGroupBox.setLayoutData(data1);

			Composite inner1 = new Composite(optionsGroupBox, SWT.NONE);
			GridLayout innerLayout1 = new GridLayout();
			inner1.setLayout(innerLayout1);
			inner1.setLayoutData(new GridData(GridData.BEGINNING));
								
			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocesorPage_PreprocessorName);
			// A two-column row, so the name field and its browse button sit side by side. data2
			// lets the row take the group's full width.
			Composite pp1Composite = new Composite(optionsGroupBox, SWT.NONE);
			GridLayout pp1Layout = new GridLayout();
			pp1Layout.numColumns = 2;
			pp1Composite.setLayout(pp1Layout);
			GridData data2 = new GridData();
			data2.horizontalAlignment = GridData.FILL;
			data2.grabExcessHorizontalSpace = true;
			pp1Composite.setLayoutData(data2);
						
			preprocessorNameTextField= createTextField(pp1Composite);
			// On leaving the name field, a name ending in .exe replaces the description with the
			// file's base name, overwriting whatever the user typed there.
			preprocessorNameTextField.addFocusListener (new FocusAdapter() {
				public void focusGained(FocusEvent e) {
				}
				public void focusLost(FocusEvent e) {
					parsePreprocessorName(preprocessorNameTextField.getText());
				}
			});
			
			// The button lands in the second column of the row, to the right of the name field.
			browsePreprocessorNameButton = createButton(pp1Composite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowsePreprocessorName);
			browsePreprocessorNameButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
						handleBrowsePreprocessorNamePressed(event);
				}
			});					
						
			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocessorPage_Description);			
			preprocessorDescriptionTextField = createTextField(optionsGroupBox); 
			
			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocessorPage_Options);
			preprocessorOptionsTextField = createTextField(optionsGroupBox);

			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocessorPage_OutputFile);
			preprocessorOutputFileTextField = createTextField(optionsGroupBox);


			pbSupportErrorFeedbackCheckbox = createCheckbox(optionsGroupBox, PropertyPagesResources.PBLocalPreprocessorPage_SupportErrorFeedbackCheckbox);
			// Toggling the checkbox enables or disables the XML file field and its browse button.
			pbSupportErrorFeedbackCheckbox.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleSupportErrorFeedbackCheckboxSelected(event);
				}
			});			
							

			
			
			
			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocesorPage_ErrorFeedbackXMLFileName);
			// Same two-column arrangement as the name row, here for the XML file field and its
			// browse button.
			Composite pp2Composite = new Composite(optionsGroupBox, SWT.NONE);
			GridLayout pp2Layout = new GridLayout();
			pp2Layout.numColumns = 2;
			pp2Composite.setLayout(pp2Layout);
			GridData data3 = new GridData();
			data3.horizontalAlignment = GridData.FILL;
			data3.grabExcessHorizontalSpace = true;
			pp2Composite.setLayoutData(data3);
			
			errorFeedbackXMLFileTextField = createTextField(pp2Composite); 
			
			browseXMLNameButton = createButton(pp2Composite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseXMLFile);
			browseXMLNameButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
						handleBrowseXMLNamePressed(event);
				}
			});					

		}
		
		{
			// The filler label goes on the outer composite, below the group, while the
			// environment-variables label and field are added to the group itself.
			createHorizontalFiller(composite, 1);
			createLabel(optionsGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
			compileEnvironmentVariablesTextField = createTextEditFieldSmall(optionsGroupBox); 
		}
		
		// Must run last, after every widget above exists.
		initializeValues();

		return composite;
	}
	
	/**
	 * Reads each setting from the resource properties of the page's element and copies it into its
	 * widget. A missing (null) value only writes a trace message and leaves the widget empty, as
	 * it was created. The element must be an IResource, or the cast throws ClassCastException.
	 */
	protected void initializeValues() {
		
		
		IResource resource = null;

		resource = (IResource)getElement();

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// The key strings here must match the ones written by setProps, setPropertyValues and
		// fillPageProperties, or saved values will not be read back.
		String preprocessorName = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME") ;
		
		if (preprocessorName == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor Name is null ***");
		}		
		else {
			preprocessorNameTextField.setText(preprocessorName);			
		}
		
		String preprocessorDesc = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION") ;
		
		if (preprocessorDesc== null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor Description is null ***");
		}		
		else {	
			// This is a hack for simple dialog
			Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;
			LocalPreprocessor lp1 = new LocalPreprocessor() ;
			lp1.setFDescription(preprocessorDesc);
			v.add(lp1) ;
			preprocessorDescriptionTextField.setText(preprocessorDesc);	

		}

		//get options
		String preprocessorOpts = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
		
		if (preprocessorOpts == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor Options is null ***");
		}		
		else {	
			preprocessorOptionsTextField.setText(preprocessorOpts);
		}
		
		//get output file name
		String preprocessorOutputFileName = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		
		if (preprocessorOutputFileName == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor Output File Name is null ***");
		}		
		else {	
			preprocessorOutputFileTextField.setText(preprocessorOutputFileName);
		}
		
		
		String preprocessorXMLLocation = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION") ;
		
		if (preprocessorXMLLocation == null) {
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor XML File Name is null ***");
		}	
		else {
			
			errorFeedbackXMLFileTextField.setText(preprocessorXMLLocation);

		}
		
		
		String preprocessorEnvVariables = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES") ;
		
		if (preprocessorEnvVariables == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Preprocessor Environment Variables is null ***");
		}	
		else {
			
			compileEnvironmentVariablesTextField.setText(preprocessorEnvVariables);

		}
		
		// Only the exact string TRUE checks the box here, so a stored "true" leaves it unchecked.
		// setProps(Properties) and getDefaultValues differ: they compare ignoring case.
		String preprocessorErrFdbk = properties.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK") ;
		
		if ((preprocessorErrFdbk != null) && (preprocessorErrFdbk.equals("TRUE"))) {
			pbSupportErrorFeedbackCheckbox.setSelection(true);
		}
		else {
			pbSupportErrorFeedbackCheckbox.setSelection(false);
		}
		
		// Disables the XML controls when the box ended up unchecked.
		doCheckboxShadingLogic();
		
	}
	
	
	//press OK button
	public boolean performOk() {
		// Saves through setProps(IResource) and always returns true, so the page never refuses to
		// close. The same ClassCastException rule as in initializeValues applies to the cast.
		IResource resource = (IResource)getElement();
		setProps(resource);
		return true;
	}	

	public void handleSupportErrorFeedbackCheckboxSelected(SelectionEvent e) {
		doCheckboxShadingLogic();
	}
	
	/**
	 * Opens a file dialog filtered to *.xml. A cancelled dialog returns null and leaves the field
	 * unchanged.
	 */
	public void handleBrowseXMLNamePressed(SelectionEvent e) {
		String XMLFileName = null ;
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		d.setFileName(XMLFileName);
		d.setFilterExtensions(DIALOG_XMLFILENAME_EXTENSION) ;
		String filename = d.open();
		if (filename != null) {
			errorFeedbackXMLFileTextField.setText(filename);							
		}
    }
	
	/**
	 * Works like the XML browse but filters to *.exe. A chosen path also goes through
	 * parsePreprocessorName, so the description follows the new file.
	 */
	public void handleBrowsePreprocessorNamePressed(SelectionEvent e) {
		
		String preprocessorName = null ;
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		d.setFileName(preprocessorName);
		d.setFilterExtensions(DIALOG_PREPROCESSOR_EXTENSION) ;
		String filename = d.open();
		if (filename != null) {
			preprocessorNameTextField.setText(filename);	
			parsePreprocessorName(filename);			
		}
	}
	
    /**
     * Derives a default description from a path that ends in .exe and leaves the description alone
     * otherwise. Example: "C:\tools\mypp.exe" loses ".exe" to give "C:\tools\mypp", then
     * everything up to the last backslash goes, leaving "mypp". The match is case-sensitive, so
     * "MYPP.EXE" changes nothing. Only backslashes count as separators, so "/opt/pp.exe" yields
     * "/opt/pp". A name with no backslash keeps its whole text, because lastIndexOf gives -1 and
     * substring(0) keeps everything.
     */
    private void parsePreprocessorName(String filename)
    {
    	
    	// figure out the default description from the preprocessor name
    	
    	String defaultDescription = filename.trim();
    	
		if (defaultDescription.endsWith(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0])) {
			
			// The text ends with the suffix, so its last occurrence is the trailing one and this
			// cut removes exactly the extension.
			int pos = defaultDescription.lastIndexOf(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0]);
			
			defaultDescription = defaultDescription.substring(0, pos);
			
			pos = defaultDescription.lastIndexOf("\\");
			
			defaultDescription = defaultDescription.substring(pos + 1);
			
			preprocessorDescriptionTextField.setText(defaultDescription);
			
			//hack for preprocessorDescriptionTextField
    		Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;
    		LocalPreprocessor lp1 = new LocalPreprocessor() ;
    		lp1.setFDescription(defaultDescription);
    		v.add(lp1) ;

		}

    	
    }
    
	
	/**
	 * Copies the widget values into the category instance under the LOCAL_PREPROCESSOR_* names,
	 * which differ from the long property keys used elsewhere in this class. The flag is written
	 * as TRUE or FALSE from the checkbox. A name the instance does not know is only printed by
	 * setValue, and the remaining names are still written.
	 */
	public void updateInstance() {
		if (instance == null) {
			return;
		}
		// Stays FALSE unless the checkbox turns out to be selected below.
		String feedbackEnabled = "FALSE";		
		String str1 = preprocessorDescriptionTextField.getText();			
		Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;				

		if (str1 != null) { 
			LocalPreprocessor lp1 = new LocalPreprocessor() ;
			lp1.setFDescription(str1);
			v.add(lp1) ;					
		}

				
		setValue(instance, "LOCAL_PREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());
		setValue(instance, "LOCAL_PREPROCESSOR_NAME", preprocessorNameTextField.getText());
		
		setValue(instance, "LOCAL_PREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
		setValue(instance, "LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME", preprocessorOutputFileTextField.getText());		
		


		if (pbSupportErrorFeedbackCheckbox.getSelection()) {
			feedbackEnabled = "TRUE";
		}
		
		setValue(instance, "LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);
		
		setValue(instance, "LOCAL_PREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
		
		setValue(instance, "LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());	
		
	}

	/**
	 * Writes the settings to a logical resource's properties under the same keys
	 * setProps(IResource) uses. It also sets IS_ACTIVE, which every call sets to TRUE.
	 */
	public void setPropertyValues(ILogicalResource resource) {
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String feedbackEnabled = "FALSE";
		
		if (pbSupportErrorFeedbackCheckbox.getSelection()) {
			feedbackEnabled = "TRUE";
		}
		
		String str1 = preprocessorDescriptionTextField.getText();			
		Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;				

		if (str1 != null) { 
			LocalPreprocessor lp1 = new LocalPreprocessor() ;
			lp1.setFDescription(str1);
			v.add(lp1) ;					
		}

		
		//set preprocessor isActive -- always true for ok
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "TRUE");

		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", preprocessorOutputFileTextField.getText());
				
		if (pbSupportErrorFeedbackCheckbox.getSelection()) {
			feedbackEnabled = "TRUE";
		}
		
		// TRUE when the box is checked and FALSE otherwise, as decided by the checks above.
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());			
	
	}
	/**
	 * Puts every setting except IS_ACTIVE into the given Properties and returns that same object,
	 * so a caller can chain the call. Keys already present are overwritten, and a null argument
	 * throws NullPointerException.
	 */
	public Properties fillPageProperties(Properties pageProps) {

	String feedbackEnabled = "FALSE";		
	String str1 = preprocessorDescriptionTextField.getText();			
	Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;				

	if (str1 != null) { 
		LocalPreprocessor lp1 = new LocalPreprocessor() ;
		lp1.setFDescription(str1);
		v.add(lp1) ;					
	}

	if (pbSupportErrorFeedbackCheckbox.getSelection()) {
		feedbackEnabled = "TRUE";
	}

	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", preprocessorOutputFileTextField.getText());			
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", feedbackEnabled);				
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());				
	pageProps.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
	return pageProps;
	}
	
	
	/**
	 * Empties every field and unchecks the box. The closing shading call then disables the XML
	 * field and its browse button.
	 */
	public void initializeWizardPage() {
		preprocessorNameTextField.setText("") ;
		preprocessorDescriptionTextField.setText("");
		preprocessorOptionsTextField.setText("");
		preprocessorOutputFileTextField.setText("");
		pbSupportErrorFeedbackCheckbox.setSelection(false);	

		errorFeedbackXMLFileTextField.setText("") ;
		compileEnvironmentVariablesTextField.setText("") ;		
		
		doCheckboxShadingLogic();
	}

	
	/**
	 * Saves each field under its property key for the resource, marks the preprocessor active and
	 * stores the checkbox as TRUE or FALSE. The writes are unconditional, so empty fields are
	 * stored as empty strings rather than skipped.
	 */
	public void setProps(IResource resource) {
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME", preprocessorNameTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION", preprocessorDescriptionTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME", preprocessorOutputFileTextField.getText());		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS", preprocessorOptionsTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_IS_ACTIVE", "TRUE");
		
		boolean sel = pbSupportErrorFeedbackCheckbox.getSelection();
		
		String selOption = (sel)? "TRUE" : "FALSE";				
		
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK", selOption);
		properties.setProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION", errorFeedbackXMLFileTextField.getText());
		
	}	
	
	
	/**
	 * Loads values from a Properties object. Only keys that are present overwrite their widget, so
	 * absent keys keep the current text, and the checkbox changes only when its key exists. A null
	 * argument loads nothing but still resyncs the XML controls.
	 */
	public void setProps(Properties props) {

		if (props != null) {

			String str1 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
			if (str1 != null) {
				
				preprocessorDescriptionTextField.setText(str1);	
				Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;
				LocalPreprocessor lp1 = new LocalPreprocessor() ;
				lp1.setFDescription(str1);
				v.add(lp1) ;					
			}
			
			String str2 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
			if (str2 != null) {
				preprocessorNameTextField.setText(str2);	
			}

			String str3 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
			if (str3 != null) {
				preprocessorOptionsTextField.setText(str3);	
			}
			
			String str4 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
			if (str4 != null) {
				preprocessorOutputFileTextField.setText(str4);	
			}			
			
			String s = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
			if (s != null) {
				if (s.equalsIgnoreCase("TRUE")) { 
					pbSupportErrorFeedbackCheckbox.setSelection(true);
				}
				else {
					pbSupportErrorFeedbackCheckbox.setSelection(false);
				}
			}
			
			String str5 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
			if (str5 != null) {
				errorFeedbackXMLFileTextField.setText(str5);	
			}	
			
			String str6 = props.getProperty("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
			if (str6 != null) {
				compileEnvironmentVariablesTextField.setText(str6);	
			}	
		
		}   //if !=null

		// Runs even when props is null, so the XML controls always match the checkbox afterwards.
		doCheckboxShadingLogic();
		
			
	}
	
	
	public void getDefaultValues(IPhysicalResource resource) {
	}
			
	/**
	 * Follows the same loading rules as setProps(Properties) but reads the registered default
	 * values of the logical resource. A key with no default leaves its widget unchanged.
	 */
	public void getDefaultValues(ILogicalResource resource) {  
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		String str1 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_DESCRIPTION");
		if (str1 != null) {
			
			preprocessorDescriptionTextField.setText(str1);			
			Vector<LocalPreprocessor> v = new Vector<LocalPreprocessor>() ;				
			LocalPreprocessor lp1 = new LocalPreprocessor() ;
			lp1.setFDescription(str1);
			v.add(lp1) ;
		
		}			
		
		String str2 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_NAME");
		if (str2 != null) {
			preprocessorNameTextField.setText(str2);	
		}
		String str3 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OPTIONS");
		if (str3 != null) {
			preprocessorOptionsTextField.setText(str3);	
		}
		String str4 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (str4 != null) {
			preprocessorOutputFileTextField.setText(str4);	
		}
		String s = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		if (s != null) {

			if (s.equalsIgnoreCase("TRUE")) {
				pbSupportErrorFeedbackCheckbox.setSelection(true);		
			}
			else {
				pbSupportErrorFeedbackCheckbox.setSelection(false);		

			}
		}
		String str5 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_XML_LOCATION");
		if (str5 != null) {
			errorFeedbackXMLFileTextField.setText(str5);	
		}
		String str6 = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (str6 != null) {
			compileEnvironmentVariablesTextField.setText(str6);	
		}		
		
		doCheckboxShadingLogic();
	}


	/**
	 * Keeps the XML file field and its browse button enabled only while the error-feedback box is
	 * checked. Every load path ends here, so the enabled state matches whatever selection that
	 * path set.
	 */
	private void doCheckboxShadingLogic()
	{
		if (pbSupportErrorFeedbackCheckbox.getSelection()) {
			errorFeedbackXMLFileTextField.setEnabled(true);
			browseXMLNameButton.setEnabled(true);
		}
		else {
			errorFeedbackXMLFileTextField.setEnabled(false);	
			browseXMLNameButton.setEnabled(false);
		}
	}
	
	/**
	 * Get the value for an instance for a property.
	 */
	protected String getInstanceValue(ICategoryInstance instance, String name) {
		// Returns the instance's value for the name, or null when the name is not registered. The
		// exception is only printed, so callers cannot tell an unregistered name from a stored
		// null.
		try {
			return instance.getValue(name);
		} catch (UnregisteredPropertyException e) {
			e.printStackTrace();
		};
		return null;
	}

	/**
	 * @param parent
	 */
	public Text createTextEditFieldSmall(Composite parent){
		// Multi-line field with both scrollbars, used for the environment variables. The hints
		// below ask for about 50 by 40 pixels, while FILL_HORIZONTAL still lets the field widen.
		Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);		
		// The hints take effect even though they are set after setLayoutData, because the widget
		// holds a reference to this same GridData object.
		data.widthHint = 50; 
		data.heightHint = 40 ;
		return text ;
	}
	
	/**
	 * @param parent
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {

		// An empty label used only to take up space; horizontalSpan sets how many grid columns it
		// covers.
		Label label = new Label(parent, SWT.LEFT);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);		
		return label ;
	}


	/**
	 * @param parent
	 */
	public Label createLabel(Composite parent, String text) {

		// Left-aligned label that fills its cell horizontally.
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);		
		return label ;
	}

	/**
	 * @param parent
	 */
	public Text createTextField(Composite parent) {
		// Single-line bordered field that stretches across its cell.
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);		
		return text ;
	}	
	
	/**
	 * Set the value for an instance for a given property.
	 */
	protected void setValue(ICategoryInstance instance, String name, String value) {
		// An unregistered name is printed and ignored, so the remaining setValue calls in
		// updateInstance still run.
		try {
			instance.setValue(name, value);
		} catch (UnregisteredPropertyException e) {
			e.printStackTrace();
		};
	}	
	
	/**
	 * @param parent
	 */
	public Button createCheckbox(Composite parent, String text) {

		// Check-style button that fills its row; callers read its state with getSelection.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);		
		return button ;
	}

	/**
	 * Push button with no layout data, so it takes its preferred size beside the field in a
	 * two-column row.
	 */
	private Button createButton(Composite parent, String text) {
    	Button bButton = new Button(parent, SWT.PUSH);
    	bButton.setText(text);
		return bButton ;    	
    }
	
}
