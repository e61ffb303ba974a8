package com.ibm.ftt.ui.views.projects.local.wizards;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**   
 * Local sandbox plug-in Compile Properties Wizard page.
 * It also contains the SQL options and CICS options controls.
 *        
*/

public class PBLocalCompileOptionsWizardPage extends WizardPage implements Listener, ILabelProvider {

	/**
	 * NON-NLS marks this string as excluded from translation.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	//Page fields

	public Text compileOptionsTextField = null;
	
	public Text compileSYSLIBTextField = null;

	public Text compileCoprocessorOptionsTextField = null;

	public Text compilePreprocessorOptionsTextField = null;
	
	public Text compileEnvironmentVariablesTextField = null;
	
	// other SQL options field
	public Text compileOtherSQLTextField = null;
	
	// SQL and CICS checkboxes
	public Button pbSQLCheckbox,pbCICSCheckbox;
	
	// embedded SQL checkbox
	public Button pbContainsEmbeddedSQLCheckbox;
		
	// buttons for creating or browsing DB2 connections
	public Button createDB2ConnectionButton, browseExistingDB2ConnectionButton;
	
	// selected connection text field
	public Text selectedConnectionField;
	
	// group boxes
	public Group SQLGroupBox;
	public Group CICSGroupBox;
	
	protected Vector<String> pageProps;
	
	protected static final String COMPILE_CHOICES_TITLE = NavigatorResources.NewPBProjectCBLCompileWizardPage_title;
	/**
	 * This multiplier is not referenced in this class.
	 */
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
 

	
    // language extension passed to the constructor
	String langPrefix = null;
	/**
	* Constructor for the page..
	* 
	* @param pageName name of the page...
	* 
	*/

	public PBLocalCompileOptionsWizardPage(String pageName) {
		super(pageName);
	}
	
    // constructor taking a language extension
	public PBLocalCompileOptionsWizardPage(String pageName, String ext ) {
		super(pageName);
		// langPrefix is stored here, but the CICS defaults are always requested for "cbl".
		this.langPrefix = ext;
	}
	
	/**
	 * Inheriting methods...
	 */

	public void addListener(ILabelProviderListener listener) {
	}
	
	/**
	 * Create a checkbox
	 */
	private Button createCheckbox(Composite parent, String label)	{		
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.addListener(SWT.Selection, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);

		return button;		
	}
	
	/**
	 * Creation of the composite...
	 */

	public void createControl(Composite parent) {
		
		// Runs before any widget exists, so it must not touch page fields.
		initializeValues();

		Composite composite = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0003"); //$NON-NLS-1$

		// Compile options label and field (main group boxes)
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptionsTextField = createTextField(composite);
		
		createHorizontalFiller(composite, 1);

		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		compileSYSLIBTextField = createTextField(composite);
		//SQL GroupBox
		
		SQLGroupBox = new Group(composite, SWT.NONE);
		SQLGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
		GridLayout SQLLayout = new GridLayout();
		SQLGroupBox.setLayout(SQLLayout);
		GridData SQLData = new GridData();
		SQLData.horizontalAlignment = GridData.FILL;
		SQLData.grabExcessHorizontalSpace = true;
		SQLGroupBox.setLayoutData(SQLData);

		Composite SQLBoxStructure= new Composite(SQLGroupBox,SWT.NONE);
		GridLayout layout1 = new GridLayout();
		SQLBoxStructure.setLayout(layout1);
		SQLBoxStructure.setLayoutData(new GridData(GridData.BEGINNING));
		
		// createCheckbox also registers this page for Selection events, so toggling the box calls
		// both handleEvent and the handler added below.
		pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
		
        pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleEmbeddedSQLCheckboxSelected(e);
			}
		});
		
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
		// create a composite to hold the database connection parts
		Composite dbComposite = new Composite(SQLGroupBox, SWT.NONE);
		GridLayout dbLayout = new GridLayout();
		// Three columns hold the connection field, the browse button and the create button in a
		// single row.
		dbLayout.numColumns = 3;
		dbComposite.setLayout(dbLayout);
		
		// add the selected connection name field so users can see the chosen connection name
		selectedConnectionField = createTextField2(dbComposite);
			
		browseExistingDB2ConnectionButton = createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);
		browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) {
				handleBrowseExistingConnectionsPressed(e);
			}
		});

		createDB2ConnectionButton = createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);
		createDB2ConnectionButton.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e) {
				handleCreateConnectionPressed(e);
			}
		});

		// The filler goes into the outer composite, not the SQL group. It spaces the SQL group
		// from the CICS group.
		createHorizontalFiller(composite, 1);
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
		compileOtherSQLTextField = createTextField(SQLGroupBox);

		CICSGroupBox = new Group(composite, SWT.NONE);
		CICSGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
		GridLayout CICSLayout = new GridLayout();
		CICSGroupBox.setLayout(CICSLayout);
		GridData CICSData = new GridData();
		CICSData.horizontalAlignment = GridData.FILL;
		CICSData.grabExcessHorizontalSpace = true;
		CICSGroupBox.setLayoutData(CICSData);

		Composite CICSBoxStructure= new Composite(CICSGroupBox,SWT.NONE);
		GridLayout layout2 = new GridLayout();
		CICSBoxStructure.setLayout(layout2);
		CICSBoxStructure.setLayoutData(new GridData(GridData.BEGINNING));

		// CICS options checkbox
		pbCICSCheckbox = createCheckbox(CICSGroupBox,
				PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);

		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleCICSChecked(e);
			}
		});

		createLabel(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
		compilePreprocessorOptionsTextField = createTextField(CICSGroupBox);
		
		createHorizontalFiller(composite, 1);
		
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		compileEnvironmentVariablesTextField = createTextEditFieldSmall(composite);

		setControl(composite);
		// Must run after every field is created, since it dereferences them all. Calling it
		// earlier would throw a NullPointerException.
		initializePage();
	}	
	
	/**
	 * Create a filler in the page
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label filler = new Label(parent, SWT.LEFT);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = horizontalSpan;
		filler.setLayoutData(gridData);

		return filler;
	}

	/**
	 * Create a label
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(gridData);		
		return label;
	}
	
	/**
	 * Create a button
	 */
	private Button createButton(Composite parent, String text)
	{
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		return button;
	}	

	/**
	 * Create a read-only text field
	 */
	private Text createTextField2(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		// Even though the field is read-only, programmatic setText from the connection buttons
		// fires Modify and so re-runs handleEvent.
		textField.addListener(SWT.Modify, this);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// A width hint of 400 pixels sets the preferred width inside the three-column connection
		// row.
		gridData.widthHint = 400;
		textField.setLayoutData(gridData);		
		return textField;
	}
	
	/**
	 * Create a text field
	 */
	private Text createTextField(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		textField.addListener(SWT.Modify, this);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gridData);		
		return textField;
	}
	
	/**
	  * Create a text field for editing
	  */
		private Text createTextEditField(Composite parent) {
			Text textField = new Text(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
			textField.addListener(SWT.Modify, this);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			textField.setLayoutData(gridData);		
			// Same as above: the hints take effect on the GridData already attached to the field.
			gridData.widthHint= 100;
			gridData.heightHint = 75;		
			return textField;
		}

	// pojo accessor method
	public boolean getCICSCheckbox() {
		return pbCICSCheckbox.getSelection();
	}

	// pojo accessor method
	public String getCompilePreprocessorOptionsTextField() {
		return compilePreprocessorOptionsTextField.getText();
	}

	/**
	 * Helper method to set the content provider.
	 * 
	 * @return a content provider for elements in this page
	 */
	protected IStructuredContentProvider getContentProvider() {

		WorkbenchContentProvider contentProvider = new WorkbenchContentProvider() {		
			public Object[] getChildren(Object element) {
				// The array is rebuilt on each call and always yields the same two choices,
				// whatever element is passed.
				String[] COMPILE_CHOICES_ARRAY = new String[] {
						NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeFIRST,
						NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeSECOND };
			
				Object[] compileChoices = new Object[COMPILE_CHOICES_ARRAY.length];
				System.arraycopy(COMPILE_CHOICES_ARRAY, 0, 
						compileChoices, 0, COMPILE_CHOICES_ARRAY.length);
				return compileChoices;		
			}};
		return contentProvider;
	}

	/**
	 * Getter methods that allow accessibility to each of the pages' fields
	 */
	public String getCoprocessorOptionsTextField() {
		if (compileCoprocessorOptionsTextField == null)
			return ""; //$NON-NLS-1$
		return compileCoprocessorOptionsTextField.getText();
	}
	
	public Image getImage(Object element) {
		return null;
	}
	
	public String getLocalCompileOptionsTextField() {
		return compileOptionsTextField.getText();
	}

	public String getLocalCompileSYSLIBTextField() {
		return compileSYSLIBTextField.getText();
	}

	// pojo accessor method
	public boolean getPBContainsEmbeddedSQLCheckbox() {		
		return pbContainsEmbeddedSQLCheckbox.getSelection();
	}

	// pojo accessor method
	public String getSelectedConnectionField() {		
		return selectedConnectionField.getText();
	}

	// pojo accessor method
	public String getCompileOtherSQLTextField() {		
		return compileOtherSQLTextField.getText();
	}
	// pojo accessor method
	public boolean getSQLCheckbox() {		
		return pbSQLCheckbox != null && pbSQLCheckbox.getSelection();
	}
	
	public String getLocalCompileEnvironmentVariables() {
		return compileEnvironmentVariablesTextField.getText();
	}
	
	public String getText(Object element) {
		// Elements that are not strings get an empty label.
		if (element instanceof String)
			return (String) element;
		return ""; //$NON-NLS-1$
	}
	
	/**
     * If the user checks the box, fill in the default CICS preprocessor
     *  options; otherwise clear them.
     */
	public void handleCICSChecked(SelectionEvent e) {
		// Unchecking discards whatever preprocessor options were typed. Re-checking restores the
		// defaults, not the earlier text.
		if (pbCICSCheckbox.getSelection() == false) {
			compilePreprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		} else
		{
			CoreCompileUtils coreCompile = new CoreCompileUtils();
			String preProcOpts = "";  //$NON-NLS-1$
			// The defaults are always requested for "cbl", whatever extension was passed to the
			// constructor.
			preProcOpts = coreCompile.getDefaultCICSString("cbl"); //$NON-NLS-1$
			compilePreprocessorOptionsTextField.setText(preProcOpts);
		}
		
		// Runs after the text is set, so enablement follows the new checkbox state.
		doCheckboxShadingLogic();
	}

	/**
	 *   Handle the Embedded SQL checkbox being checked, then enable and/or disable various
	 *   fields on the page.
	 */
	public void handleEmbeddedSQLCheckboxSelected(SelectionEvent e)	{
		if (pbContainsEmbeddedSQLCheckbox.getSelection() == true) {
			compileOtherSQLTextField.setEnabled(true);
			createDB2ConnectionButton.setEnabled(true);
			browseExistingDB2ConnectionButton.setEnabled(true);
		} else {
			compileOtherSQLTextField.setEnabled(false);
			createDB2ConnectionButton.setEnabled(false);
			browseExistingDB2ConnectionButton.setEnabled(false);
		}
		
	}
	
	/**
	 *  Invoke the Database Connection Browser to choose an existing connection
	 */
	public void handleBrowseExistingConnectionsPressed(SelectionEvent e)
	{
		// syncExec runs the block on the UI thread and blocks the caller until it finishes.
		Display.getDefault().syncExec(new Runnable() //so we can manipulate ui
		{
			@Override
			public void run() {
				// The dialog is parented to a new Shell, not to the wizard's shell.
				Shell shell = new Shell(Display.getCurrent()); 
				//now resolve an instance of IDatabaseConnectionResolver
				IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
				// With no resolver available, the button does nothing.
				if (dbResolver!=null)
				{
					//existing connection names
					List<String> connectionNames = dbResolver.getAllConnectionNames();
					//database names associated
					List<String> databaseNames = dbResolver.getAllDatabaseNames();
					//user names associated
					List<String> userNames = dbResolver.getAllUserNames();

					DatabaseConnectionBrowserDialog dConnectionTable = new DatabaseConnectionBrowserDialog(shell, connectionNames, databaseNames, userNames);
					dConnectionTable.open();
					// The field changes only on a confirmed, non-null choice. Cancelling keeps the
					// previous connection.
					if (!dConnectionTable.isCancelled() && dConnectionTable.getResult()!=null)
					{
						selectedConnectionField.setText(dConnectionTable.getResult());
					}
				}
				
			}
		});
		
	}
	
	public void handleCreateConnectionPressed(SelectionEvent e) {
		/*
	  	1. get a list of connection names now
		2. invoke the wizard
		3. compute a list of connection names again
		4. compute the difference between the old list and the new list
		5. that would yield the one we just created
		 */
		int i,j;
		String s1,s2;
		boolean found;
		
		Vector<String> connection_names_before = ConnectionUtilities.getAllConnectionNamesInVector();

		// The before and after lists are compared once this returns, so the wizard is treated as
		// finished at that point.
		ConnectionUtilities.invokeDBConnectionWizard();

		Vector<String> connection_names_after = ConnectionUtilities.getAllConnectionNamesInVector();

		String now_connection = "";//$NON-NLS-1$

		// A new name is looked for only when the count grew. A rename or a delete plus an add
		// leaves the count equal, so the field is left unchanged.
		if (connection_names_after.size() > connection_names_before.size()) {// a connection was added
			// With exactly one connection after an increase, the before list must have been empty,
			// so the loop is skipped.
			if (connection_names_after.size() == 1) // special case..only one connection exists
			{
				now_connection = connection_names_after.elementAt(0);
			} else {
				// Takes the first name in the after list with no case-insensitive match in the
				// before list. Example: before [A, b] and after [a, B, C] gives C. If two
				// connections appeared, only the first one in list order is used.
				for (i = 0; i < connection_names_after.size(); i++) {
					found = false;
					s2 = connection_names_after.elementAt(i);
					for (j = 0; j < connection_names_before.size(); j++) {
						s1 = connection_names_before.elementAt(j);
						if (s1.equalsIgnoreCase(s2))
							found = true;
					}
					if (found == false) {
						now_connection = s2;
						break;
					}
				}
			}
			// A blank or whitespace-only result leaves the current selection untouched.
			if (now_connection.trim().equalsIgnoreCase("") == false) { //$NON-NLS-1$
				selectedConnectionField.setText(now_connection);
			}
		}
	}

	/**
	 * If anything changes...The only events that are sent here are modify events from the text boxes...
	 */

	public void handleEvent(Event e) {
		// validatePage always returns true, so every modify event leaves the page complete.
		setPageComplete(validatePage());
	}

	
	/**
	 * Initializes the page.
	 */
	
	public void initializePage() {	
		compileOptionsTextField.setText(NavigatorResources.localCOBOLCompileOptions);
		
		compileSYSLIBTextField.setText(""); //$NON-NLS-1$
		
		// turn off the CICS properties
		pbCICSCheckbox.setSelection(false);
		compilePreprocessorOptionsTextField.setText(""); //$NON-NLS-1$
		
		compileEnvironmentVariablesTextField.setText(""); //$NON-NLS-1$
		
		// This runs after the CICS box is cleared, so the preprocessor field starts disabled.
		doCheckboxShadingLogic();
		
		// turn off the options associated with SQL
		// similar to CICS when deactivated
		pbContainsEmbeddedSQLCheckbox.setSelection (false);
		compileOtherSQLTextField.setEnabled(false);
		createDB2ConnectionButton.setEnabled(false);
		browseExistingDB2ConnectionButton.setEnabled(false);
		// The connection field stays disabled. The embedded SQL handler toggles only the other SQL
		// field and the two buttons, so the field is filled only through the browse and create
		// buttons.
		selectedConnectionField.setEnabled(false);
		
		return;
		
	}
	/**
     * if the CICS option is unchecked, we need to gray out the pre-processor
     * options text field.  This function just makes the grayout logic based
     * on the state of the CICS checkbox and enables/disables the appropriate widgets
     */
	public void doCheckboxShadingLogic() {
		// if CICS was checked then enable the CICs options entry field
		if (pbCICSCheckbox.getSelection() == true)
		{
			compilePreprocessorOptionsTextField.setEnabled(true);
		} else
		{
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
	}

	/**
	 * Initialize the values that manifest themselves in fields on this page.
	 */
	protected void initializeValues() {


	}
	
	
	/**
	* Returns if the label for the specified element and property should be updated.
	* 
	* @param element the element whose property has changed
	* @param property the changed property
	* @return true if the label is affected by the change
	*/
	public boolean isLabelProperty(Object element, String property) {
		// Every property change is reported as affecting the label.
		return true;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

    // pojo set methods with instance
	public void setCICSCheckbox( PBLocalCompileOptionsWizardPage myInstance,boolean val) {
		// These setters act on the instance passed in, not on this page.
		myInstance.pbCICSCheckbox.setSelection (val);
	}

    // pojo set methods with instance
	public void setCompileCoprocessorTextField( PBLocalCompileOptionsWizardPage myInstance,String val) {
		if (myInstance.compileCoprocessorOptionsTextField != null)
			myInstance.compileCoprocessorOptionsTextField.setText (val);
	}

	  // pojo set methods with instance
	public void setLocalCompileOptionsTextField( PBLocalCompileOptionsWizardPage myInstance,String val){
		myInstance.compileOptionsTextField.setText (val);
	}
	
	// pojo set methods with instance
	public void setLocalCompileSYSLIBTextField( PBLocalCompileOptionsWizardPage myInstance,String val){
		myInstance.compileSYSLIBTextField.setText (val);
	}

    // this page has no link options field, so nothing is set
	public void setLocalLinkOptionsTextField( PBLocalCompileOptionsWizardPage myInstance,String val){
	}

    // pojo set methods with instance
	public void setPreprocessorOptionsTextField( PBLocalCompileOptionsWizardPage myInstance,String val)  {
		myInstance.compilePreprocessorOptionsTextField.setText (val);
	}


    // pojo set methods with instance.
	public void setSQLCheckbox( PBLocalCompileOptionsWizardPage myInstance,boolean val)  {
		if (myInstance.pbSQLCheckbox != null)
			myInstance.pbSQLCheckbox.setSelection (val);

	}
	
	// pojo set methods with instance
	public void setLocalCompileEnvironmentVariablesTextField( PBLocalCompileOptionsWizardPage myInstance,String val)  {
		myInstance.compileEnvironmentVariablesTextField.setText (val);
	}

	/**
	 * Check that the page fields are valid in order to set page complete. You
	 * know you have valid fields so return true all the time.
	 * @return boolean
	 */
	protected boolean validatePage() {
		return true;
	}
	
	/**
	 * Return the properties set by the user on this page.
	 */
	public Vector<String> getPageProperties() {
		// Flags are written as the literal strings "TRUE" or "FALSE", never empty.
		String useCICS = "FALSE"; //$NON-NLS-1$
		String containsSQL = "FALSE"; //$NON-NLS-1$
		
		// The order of elements is positional and must match whatever reads this vector: 0 compile
		// options, 1 SYSLIB, 2 CICS flag, 3 preprocessor options, 4 environment variables, 5
		// embedded SQL flag, 6 connection name, 7 other SQL options. Inserting or reordering an
		// entry shifts every later index. A new vector is built on each call, so earlier returned
		// vectors are not changed.
		pageProps = new Vector<String>();
				
		pageProps.addElement(compileOptionsTextField.getText());
		pageProps.addElement(compileSYSLIBTextField.getText());
		if (pbCICSCheckbox.getSelection())
			useCICS = "TRUE";		 //$NON-NLS-1$
		pageProps.addElement(useCICS);
		pageProps.addElement(compilePreprocessorOptionsTextField.getText());
		
		pageProps.addElement(compileEnvironmentVariablesTextField.getText());
		
		if (pbContainsEmbeddedSQLCheckbox.getSelection()) {
			containsSQL = "TRUE"; //$NON-NLS-1$
		}
		pageProps.addElement(containsSQL);
		pageProps.addElement(selectedConnectionField.getText());
		pageProps.addElement(compileOtherSQLTextField.getText());

		return pageProps;
	}
	
	/**
	 * @param properties
	 *            Update the fields based on the values in the passed in
	 *            properties.
	 */
	public void updateValues(Properties properties) {
		String compileOptionsValue;
		String compileSYSLIBValue;
		String environmentVariablesValue;
		String preprocessorValue;
		
		String useCICSBoolean = ""; //$NON-NLS-1$
		
		// empty is legit, just check to make sure that the properties pointer
		// is NOT null
		if (properties != null) {
			
			// compile options
			compileOptionsValue = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
			if (compileOptionsValue != null)
				compileOptionsTextField.setText(compileOptionsValue);
			
			//Compile Sys Lib
			compileSYSLIBValue = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
			if (compileSYSLIBValue != null)
				compileSYSLIBTextField.setText(compileSYSLIBValue);
			
			// preprocess cics checkbox
			useCICSBoolean = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
			if (useCICSBoolean != null) {
				// Only "TRUE", ignoring case, checks the box. Any other present value unchecks it.
				if (useCICSBoolean.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
					pbCICSCheckbox.setSelection(true);
				} else {
					pbCICSCheckbox.setSelection(false);
				}
			}
			
			
			// preprocessor options text field
			preprocessorValue = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
			if (preprocessorValue != null)
				compilePreprocessorOptionsTextField.setText(preprocessorValue);
			
			// compile environment variables
			environmentVariablesValue = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
			if (environmentVariablesValue != null)
				compileEnvironmentVariablesTextField.setText(environmentVariablesValue);
			
			// Embedded SQL checkbox
			String containsSQL = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
			// Any value other than "FALSE", ignoring case, checks the box, including an empty
			// string. A missing key unchecks it. CICS instead keeps its current state on a missing
			// key and checks only on "TRUE".
			if (containsSQL != null && !containsSQL.equalsIgnoreCase("FALSE")) { //$NON-NLS-1$
				pbContainsEmbeddedSQLCheckbox.setSelection (true);
			} else
				pbContainsEmbeddedSQLCheckbox.setSelection (false);
			
			// Selected Connection Field
			String selectedConnection = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
			// A missing key clears the connection and other SQL fields. The compile options,
			// SYSLIB, preprocessor and environment fields instead keep their current text when
			// their key is missing.
			if (selectedConnection != null)
				selectedConnectionField.setText(selectedConnection);
			else
				selectedConnectionField.setText(""); //$NON-NLS-1$
			
			// Other SQL Options
			String otherSQLOpts = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
			if (otherSQLOpts != null)
				compileOtherSQLTextField.setText(otherSQLOpts);		
			else
				compileOtherSQLTextField.setText(""); //$NON-NLS-1$
			
			// Passes a null event. The handler never reads its event argument, so this only
			// re-syncs the SQL widgets' enablement with the checkbox. It runs after the checkbox
			// is set, because SWT setSelection does not fire selection events.
			handleEmbeddedSQLCheckboxSelected(null);
			// Same reason: the preprocessor field's enablement must follow the CICS checkbox state
			// just loaded.
			doCheckboxShadingLogic();	
		}
	}
	/** ================================================================
	 * Create a text edit field
	 ================================================================**/
	public Text createTextEditFieldSmall(Composite parent) {
		// Unlike the other text creators, this adds no Modify listener, so editing environment
		// variables does not call handleEvent.
		Text textEditField = new Text(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		textEditField.setLayoutData(gridData);
		// The hints are set after setLayoutData but still apply, because the widget holds this
		// same GridData object.
		gridData.widthHint= 50;
		gridData.heightHint = 40;
		
		return textEditField;
	}
	
	
	
}
