/*
 * Builds and runs a wizard page where the user enters a local preprocessor's executable,
 * description, options, output file, an error-feedback switch with its XML file, and environment
 * variables. createControl first calls the initializeValues hook, then builds the widgets, sets
 * the page control and calls initializePage, which runs the doCheckboxShadingLogic hook.
 * Single-line fields and the checkbox report Modify and Selection events to handleEvent, which
 * recomputes whether the page is complete. Values come in through updateValues or the instance
 * setters and go out through the getters or the ordered vector from getPageProperties. These calls
 * dereference the widget fields, so createControl must have run first.
 */
package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.LocalPreprocessor;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Page containing the ZPB preprocessor options
 */

public class PBLocalPLIPreprocessorOptionsWizardPage extends WizardPage implements Listener, ILabelProvider  {

	/**
	 * Each widget field stays null until createControl builds it, so calling a getter, setter,
	 * getPageProperties or updateValues earlier throws a NullPointerException.
	 */
	protected Text preprocessorOptionsTextField = null;
	protected Text preprocessorNameTextField = null;
	protected Text compileEnvironmentVariablesTextField = null;
	protected Text preprocessorDescriptionTextField = null;
	protected Text errorFeedbackXMLFileTextField = null;
	protected Text preprocessorOutputFileTextField = null;
	
	protected Group optionsGroupBox;
	protected Button pbSupportErrorFeedbackCheckbox;

	protected Button browsePreprocessorNameButton;
	protected Button browseXMLNameButton;


	protected ICategoryInstance instance;


	protected Vector<String> pageProps;				// page property values last built by getPageProperties

	/**
	 * The "*.exe" glob is only a FileDialog filter; parsePreprocessorName uses the bare ".exe"
	 * below because endsWith compares literal text and would never match a pattern.
	 */
	final String[] DIALOG_PREPROCESSOR_EXTENSION      = { "*.exe" };     
	final String[] DIALOG_PREPROCESSOR_EXTENSION_ONLY = { ".exe" };      
	final String[] DIALOG_XMLFILENAME_EXTENSION      = { "*.xml" };    	

	/**
	 * Parent shell for both file dialogs, left null when getActiveWorkbenchShell throws an
	 * SWTException.
	 */
	Shell fShell;
	
	String langPrefix;
	
	/**
	 * Constructor for PBLocalPLIPreprocessorOptionsWizardPage.
	 */
	public PBLocalPLIPreprocessorOptionsWizardPage(String pageName) {		
		super(pageName);
	}
	
	/**
	 * Only this constructor sets langPrefix; the one-argument form leaves it null.
	 */
	public PBLocalPLIPreprocessorOptionsWizardPage(String pageName, String ext) {		
		super(pageName);
		
		langPrefix = ext;
	}


	/**
	 * No-op, since getText and getImage depend only on the element and the labels never change, so
	 * there is nothing to notify.
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	/**
	 * Registers the page itself for SWT.Selection, so toggling the box goes through handleEvent
	 * and revalidates the page.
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

	public void createControl(Composite parent) {

		// Runs before any widget exists, so an override of initializeValues cannot touch the
		// controls yet.
		initializeValues();

		Composite composite = new Composite(parent, SWT.NULL);

		try
		{
			fShell = SystemBasePlugin.getActiveWorkbenchShell();
		}
		catch (SWTException swte)
		{
			fShell = null;
		}
		
		Composite mainComposite = new Composite(composite,SWT.NULL);
		GridData mainData = new GridData();
		mainData.horizontalAlignment = GridData.FILL;
		mainData.grabExcessHorizontalSpace = true;
		mainComposite.setLayoutData(mainData);
		
		GridLayout layout = new GridLayout();


		// The outer composite has a single column with no margins, holding the options group above
		// the filler label.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.numColumns = 1;
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL); 
		composite.setLayoutData(data);
	
		// Ties context help for this page to the infopop id.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			composite,
			"com.ibm.etools.zoside.infopop.prwp0003");
		
		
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

		// The group uses a default one-column GridLayout, so each label sits above its field.
		createLabel(optionsGroupBox, PropertyPagesResources.PBLocalPreprocesorPage_PreprocessorName);
		// A two-column row places the name field and its browse button side by side.
		Composite pp1Composite = new Composite(optionsGroupBox, SWT.NONE);
		GridLayout pp1Layout = new GridLayout();
		pp1Layout.numColumns = 2;
		pp1Composite.setLayout(pp1Layout);
		GridData data2 = new GridData();
		data2.horizontalAlignment = GridData.FILL;
		data2.grabExcessHorizontalSpace = true;
		pp1Composite.setLayoutData(data2);
		
		preprocessorNameTextField = createTextField(pp1Composite);
		preprocessorNameTextField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				return;
			}

			// Leaving the name field derives the description from a typed path, so manual entry
			// gets the same default as the browse button.
			public void focusLost(FocusEvent e) {
				parsePreprocessorName(preprocessorNameTextField.getText());
			}
			});
		
		browsePreprocessorNameButton =
			createButton(pp1Composite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowsePreprocessorName);
		// Add listeners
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
		// Add listeners
		pbSupportErrorFeedbackCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleSupportErrorFeedbackCheckboxSelected(event);
			}
		});	

		createLabel(optionsGroupBox,PropertyPagesResources.PBLocalPreprocesorPage_ErrorFeedbackXMLFileName);
		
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
		// Add listeners
		browseXMLNameButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleBrowseXMLNamePressed(event);
			}
		});	
		

		createHorizontalFiller(composite, 1);
		
		createLabel(optionsGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		compileEnvironmentVariablesTextField = createTextEditFieldSmall(optionsGroupBox);

		// set the composite as the control for this page
		setControl(composite);
		
		initializePage();
	}



	/**
	 * For example, "  C:\tools\pp.exe " is trimmed, ends with ".exe", loses that suffix to become
	 * "C:\tools\pp", then keeps the text after the last backslash (index 8), giving "pp". That
	 * value replaces whatever description was there. The match is case-sensitive, so "PP.EXE"
	 * leaves the description untouched. With no backslash, lastIndexOf returns -1 and substring(0)
	 * keeps the whole name.
	 */
	private void parsePreprocessorName(String filename) {
		String defaultDescription = filename.trim();		// strip surrounding whitespace
		if ( defaultDescription.endsWith(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0]) ) {

			// description is the file name without directory and extension
			int pos = defaultDescription.lastIndexOf(DIALOG_PREPROCESSOR_EXTENSION_ONLY[0] );
			defaultDescription = defaultDescription.substring(0, pos);
			pos = defaultDescription.lastIndexOf("\\");
			defaultDescription = defaultDescription.substring(pos + 1);
			preprocessorDescriptionTextField.setText( defaultDescription);

			Vector<LocalPreprocessor>  preprocessors = new Vector<LocalPreprocessor> ();
			LocalPreprocessor preprocessor = new LocalPreprocessor();
			preprocessor.setFDescription(defaultDescription);
			preprocessors.add(preprocessor);
		}
	}

	/**
	 * Toggling runs this handler and handleEvent, because createCheckbox also registered the page
	 * as a Selection listener.
	 */
	public void handleSupportErrorFeedbackCheckboxSelected(SelectionEvent e) {
		doCheckboxShadingLogic();
	}
	
	/**
	 * The dialog opens filtered to *.xml. Cancelling returns null and leaves the field alone. A
	 * chosen path fires Modify, so the page revalidates.
	 */
	public void handleBrowseXMLNamePressed(SelectionEvent e) {
		
		String XMLFileName = null;
	
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		
		d.setFileName(XMLFileName);
		d.setFilterExtensions(DIALOG_XMLFILENAME_EXTENSION);
	
		String filename = d.open();
		if ( filename != null ) {
			errorFeedbackXMLFileTextField.setText(filename);
				
		}
	}

	/**
	 * Here parsePreprocessorName must be called directly, because setText does not move focus and
	 * so never triggers the focusLost path.
	 */
	public void handleBrowsePreprocessorNamePressed(SelectionEvent e) {

		String preprocessorName = null;
	
		FileDialog d = new FileDialog(fShell, SWT.OPEN);
		
		d.setFileName(preprocessorName);
		d.setFilterExtensions(DIALOG_PREPROCESSOR_EXTENSION);
	
		String filename = d.open();
		if ( filename != null ) {
			preprocessorNameTextField.setText(filename);
			parsePreprocessorName(filename);		
		}
	}

	/**
	 * An empty label used only for spacing; horizontalSpan lets it cover several columns of the
	 * parent grid.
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
	 * A bordered single-line field whose Modify events reach handleEvent, so every keystroke
	 * revalidates the page.
	 */
	private Text createTextField(Composite parent) {

		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);

		return text;
	}

	/**
	 * No listener is attached here; each caller adds its own SelectionAdapter.
	 */
	private Button createButton(Composite parent, String text) {
		Button bButton = new Button(parent, SWT.PUSH);
	
		bButton.setText(text);

		return bButton;
	}

	/**
	 * Whatever element is asked about, the children are the same two runtime strings, copied into
	 * a fresh Object array on each call.
	 */
	protected IStructuredContentProvider getContentProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {

				String[] runtimes = { 
					NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeFIRST,
					NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeSECOND };

				Object[] objects = new Object[runtimes.length];
				System.arraycopy(runtimes, 0, objects, 0, runtimes.length);

				return objects;
			}
		};
	}

	public Image getImage(Object element) {
		return null;
	}

	/**
	 * Pairs with the content provider: its String children display as themselves, and any other
	 * element gets an empty label.
	 */
	public String getText(Object element) {
		return (element instanceof String) ? (String) element : "";
	}

	public void handleEvent(Event ev) {

		// Page completion follows validatePage, which returns true as shown, so the page reports
		// complete after any change.
		setPageComplete(validatePage());		// revalidate the page when something changed
	}
	
	/**
	 * Called at the end of createControl so the shading hook sees fully built widgets.
	 */
	public void initializePage() {
		doCheckboxShadingLogic();
	}

	/**
	 * Hook for setting control states from the checkboxes; does nothing here.
	 */
	
	public void doCheckboxShadingLogic() {
	}

	/**
	 * Empty hook, run at the start of createControl.
	 */
	protected void initializeValues() {
	}

	/**
	 * Returning true means any property change is treated as affecting the label.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * Mutators for the page's fields
	 * Pre-req:  the controls of inst have been created
	 */

	public void setPreprocessorOptionsTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		// These setters write to the controls of the passed instance, not this one, so inst must
		// already have run createControl; each setText also fires Modify and revalidates inst.
		inst.preprocessorOptionsTextField.setText(val);
	}
	
	public void setPreprocessorNameTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		inst.preprocessorNameTextField.setText(val);
	}

	public void setPreprocessorEnvironamentVariablesTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		inst.compileEnvironmentVariablesTextField.setText(val);
	}		
		
	public void setPreprocessorDescriptionTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		inst.preprocessorDescriptionTextField.setText(val);
	}		

	public void setPreprocessorErrorFeedbackXMLFileTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		inst.errorFeedbackXMLFileTextField.setText(val);
	}		

	
	public void setPreprocessorOutputFileTextField(PBLocalPLIPreprocessorOptionsWizardPage inst, String val) {
		inst.preprocessorOutputFileTextField.setText(val);
	}		

	/**
	 * Setter methods for input to page
	 */
	

	public void setLocalPreprocessorErrFdbkEnabledField(PBLocalPLIPreprocessorOptionsWizardPage inst, boolean val) {
		// Setting the selection programmatically does not fire a Selection event, so the shading
		// logic is not rerun here.
		inst.pbSupportErrorFeedbackCheckbox.setSelection(val);
	}
	
	
	/**
	 * Getter methods for output from page
	 */	
	
	public String getLocalPreprocessorNameField() {
		return preprocessorNameTextField.getText();
	}
			
	public String getLocalPreprocessorDescField() {
		return preprocessorDescriptionTextField.getText();
	}

	public String getLocalPreprocessorOptionsField() {
		return preprocessorOptionsTextField.getText();
	}
	
	public String getLocalPreprocessorOutputFileNameField() {
		return preprocessorOutputFileTextField.getText();
	}
	
	public String getLocalPreprocessorXMLFileNameField() {		
		return  errorFeedbackXMLFileTextField.getText();
	}

	public String getLocalPreprocessorEnviornmentVariablesField() {
		return compileEnvironmentVariablesTextField.getText();
	}
	
	public boolean getLocalPreprocessorErrFdbkEnabledField() {
		return pbSupportErrorFeedbackCheckbox.getSelection();
	}


	/**
	 * Validate the values on the page
	 */
	
	protected boolean validatePage() {
		boolean valid = true;
		
		return valid;

	}	
	
		
	/**
	 * Return a vector of page property values
	 * Pre-req:  the page has been initialized
	 */
	
	public Vector<String> getPageProperties() {
		
		// Consumers read the result by position: 0 name, 1 options, 2 environment variables, 3
		// description, 4 XML file, 5 output file, 6 "TRUE" or "FALSE" from the checkbox. Each call
		// replaces pageProps with a new vector.
		String supportErrFdbk = "FALSE";
		pageProps = new Vector<String>();
		pageProps.addElement(preprocessorNameTextField.getText());				// 0
		pageProps.addElement(preprocessorOptionsTextField.getText());
		pageProps.addElement(compileEnvironmentVariablesTextField.getText());	
		pageProps.addElement(preprocessorDescriptionTextField.getText());
		pageProps.addElement(errorFeedbackXMLFileTextField.getText());
		pageProps.addElement(preprocessorOutputFileTextField.getText());		// 5
		if ( pbSupportErrorFeedbackCheckbox.getSelection() ) {supportErrFdbk = "TRUE"; }
		pageProps.addElement(supportErrFdbk);
		return pageProps;
	}

	public void updateValues(Properties properties) {
	
		// Null properties leave every field as it is, and the shading logic is not rerun.
		if (properties == null) {
			return;
		}
		
		// This is to set the value of all fields to be displayed
		String description = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_DESCRIPTION");
		// Missing keys keep the field's current text, so a partial Properties object only
		// overwrites the fields it names.
		if (description != null) {
			preprocessorDescriptionTextField.setText(description);
		}

		String envVars = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_ENVIRONMENT_VARIABLES");
		if (envVars != null) {
			compileEnvironmentVariablesTextField.setText(envVars);			
		}

		String name = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_NAME");
		if (name != null) {
			preprocessorNameTextField.setText(name);			
		}

		String options = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OPTIONS");
		if (options != null) {
			preprocessorOptionsTextField.setText(options);			
		}

		String outputFile = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_OUTPUT_FILE_NAME");
		if (outputFile != null) {
			preprocessorOutputFileTextField.setText(outputFile);			
		}
	
		String supportErrFdbk = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_SUPPORT_ERRFDBK");
		// The checkbox is always set: it is cleared when the key is absent or equals "false" in
		// any case, and any other value, such as "yes", checks it.
		if (supportErrFdbk == null || supportErrFdbk.equalsIgnoreCase("FALSE")) {
			pbSupportErrorFeedbackCheckbox.setSelection(false);				
		} else {
			pbSupportErrorFeedbackCheckbox.setSelection(true);					
		}

		String xmlFile = properties.getProperty("com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_XML_LOCATION");
		if (xmlFile != null) {
			errorFeedbackXMLFileTextField.setText(xmlFile);			
		}
		
		// Runs last, after the checkbox state is final, so control shading matches the loaded
		// values.
		doCheckboxShadingLogic();

		
	}

public Text createTextEditFieldSmall(Composite parent) {

	// This multi-line scrolling field gets no Modify listener, so editing the environment
	// variables does not call handleEvent.
	Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	text.setLayoutData(data);
	// Setting the hints after setLayoutData still works, because the control keeps the same
	// GridData object and reads it at layout time; they ask for a box about 50 by 40 pixels.
	data.widthHint = 50;
	data.heightHint = 40;

	return text;
}
}
