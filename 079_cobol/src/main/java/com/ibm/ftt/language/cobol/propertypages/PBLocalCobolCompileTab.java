/*
 * Builds the tab that edits local COBOL compile settings: compile options, SYSLIB, an SQL group
 * (embedded-SQL checkbox, DB2 connection name, other SQL options), a CICS group (preprocess
 * checkbox and options) and environment variables. Values are loaded into the widgets from one of
 * three sources: resource properties and java.util.Properties, both keyed by the
 * com.ibm.ftt.ui.views.navigator.PRE_PBBLD... names, or a category instance keyed by LOCAL_...
 * names. They are written back to the same kind of store by setPropertyValues, fillPageProperties
 * or updateInstance. Checkbox states are stored as the strings TRUE or FALSE. After every load,
 * doCheckboxShadingLogic enables or disables the fields that depend on the two checkboxes.
 */
package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.TabItemOverrideHelper;
import com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Every widget field is created in getControl, so each method here that touches a widget needs
 * getControl to have run first; only the constructors and the three empty IPhysicalResource
 * methods do not.
 */
public class PBLocalCobolCompileTab extends PBBaseTab {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Holds the compile options; in the category instance it maps to LOCAL_COMPILE_OPTIONS,
	 * elsewhere to PRE_PBBLDLOCALCOMPILEOPTS.
	 */
	public Text compileOptionsTextField = null;
	
	public Text compileSYSLIBTextField = null;
	public Text compileCoprocessorOptionsTextField = null;
	/**
	 * Enabled only while the CICS checkbox is selected, and overwritten with the default CICS
	 * string whenever that box is checked by the user.
	 */
	public Text compilePreprocessorOptionsTextField = null;
	public Text compileEnvironmentVariablesTextField = null;
	
	public Button pbSQLCheckbox;
	/**
	 * Stored as PRE_PBBLDPROCESSCICS in resource properties and Properties, but as
	 * LOCAL_CICS_PREPROCESSOR in the category instance.
	 */
	public Button pbCICSCheckbox;
	
	public Group SQLGroupBox;
	public Group CICSGroupBox;
	
	/**
	 * Its state alone decides whether the connection field, both connection buttons and the other
	 * SQL options field are enabled.
	 */
	public Button pbContainsEmbeddedSQLCheckbox;
	public Button createDB2ConnectionButton;
	public Button browseExistingDB2ConnectionButton;
	/**
	 * Read-only, so its text comes only from the browse dialog, the connection wizard, or one of
	 * the load methods.
	 */
	public Text selectedConnectionField;
	public Text compileOtherSQLTextField = null;

	/**
	 * Set only by initializePropertyTabValues(ICategoryInstance, PropertyPage); updateInstance
	 * writes into whatever instance that call stored.
	 */
	protected ICategoryInstance instance;
	/**
	 * Both helpers are assigned only by the four-argument constructor; getControl tests only
	 * helper before calling both, so that constructor is expected to receive both or neither.
	 */
	protected PropertyPageHelper helper;
	protected TabItemOverrideHelper itemHelper;
	
	protected static final String COMPILE_CHOICES_TITLE = PropertyPagesResources.NewPBProjectCBLCompileWizardPage_title;
	
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	
	/**
	 * Constructor for PBLocalCobolCompileTab.
	 */
	public PBLocalCobolCompileTab() {
		super();
	}
	
	public PBLocalCobolCompileTab(Properties props) {
		super(props);
	}
	
	public PBLocalCobolCompileTab(PropertyPage page) {
		super(page);
	}
	
	public PBLocalCobolCompileTab(PropertyPageHelper helper, TabItemOverrideHelper itemHelper) {
		// Chains to the no-argument constructor, so the base tab is built without any Properties
		// or PropertyPage.
		this();
		this.helper = helper;
		this.itemHelper = itemHelper;
	}
	
	/** 
	 * @return Control
	 */
	public Control getControl(Composite parent) {
		// One-column grid, so each label, text field, filler and group stacks vertically in
		// creation order.
		Composite result = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		result.setLayout(layout);
		result.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(result, "com.ibm.etools.zoside.infopop.prwp0003"); //$NON-NLS-1$
		
		createLabel(result, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptionsTextField = createTextField(result);
		createHorizontalFiller(result,1);
		if (helper!=null) {
			// The same key is read back in initializePropertyTabValues(ICategoryInstance, ...) and
			// written in updateInstance, so a change here must be made in all three places.
			this.helper.register(compileOptionsTextField, "LOCAL_COMPILE_OPTIONS"); //$NON-NLS-1$
			this.itemHelper.register(compileOptionsTextField, "LOCAL_COMPILE_OPTIONS"); //$NON-NLS-1$
		}

		createLabel(result, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		compileSYSLIBTextField = createTextField(result);
		createHorizontalFiller(result,1);
		if (helper!=null) {
			this.helper.register(compileSYSLIBTextField, "LOCAL_SYSLIB"); //$NON-NLS-1$
			this.itemHelper.register(compileSYSLIBTextField, "LOCAL_SYSLIB"); //$NON-NLS-1$
		}
		
		// The SQL group fills the full width; its children are added directly to it, in the order
		// checkbox, label, connection row, label, other options field.
		SQLGroupBox = new Group(result, SWT.NONE);
		SQLGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
		GridLayout SQLGridLayout = new GridLayout();
		SQLGroupBox.setLayout(SQLGridLayout);
		GridData groupBoxLayoutData5 = new GridData();
		groupBoxLayoutData5.horizontalAlignment = GridData.FILL;
		groupBoxLayoutData5.grabExcessHorizontalSpace = true;
		SQLGroupBox.setLayoutData(groupBoxLayoutData5);
		
		Composite generalWidgets1 = new Composite(SQLGroupBox, SWT.NONE);
		GridLayout generalWidgetsLayout1 = new GridLayout();
		generalWidgets1.setLayout(generalWidgetsLayout1);
		
		GridData groupBoxLayoutData3 = new GridData(GridData.BEGINNING);
		generalWidgets1.setLayoutData(groupBoxLayoutData3);
		
		// Toggling this box only changes which SQL widgets are enabled; it does not change their
		// text.
		pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
		pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
					{
						handleEmbeddedSQLCheckboxSelected(e);
					}
			});
		
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
		// Three columns hold, left to right, the read-only connection field, the browse button and
		// the create button.
		Composite connectionComposite = new Composite(SQLGroupBox, SWT.NONE);
		GridLayout connectionCompositeLayout = new GridLayout();
		connectionCompositeLayout.numColumns = 3;
		connectionComposite.setLayout(connectionCompositeLayout);
		
		selectedConnectionField = createTextField2(connectionComposite);
		browseExistingDB2ConnectionButton = createButton(connectionComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);
		browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
					{
						handleBrowseExistingConnectionsPressed(e);
					}
			});
		
		createDB2ConnectionButton = createButton(connectionComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);
		createDB2ConnectionButton.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
					{
						handleCreateConnectionPressed(e);
					}
			});
		
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
		// Only this SQL field is registered with the helpers; the embedded-SQL checkbox and the
		// connection field are not.
		compileOtherSQLTextField = createTextField(SQLGroupBox);
		if (helper!=null) {
			this.helper.register(compileOtherSQLTextField, "LOCAL_DB2_COPROCESSOR_OPTIONS"); //$NON-NLS-1$
		    this.itemHelper.register(compileOtherSQLTextField, "LOCAL_DB2_COPROCESSOR_OPTIONS"); //$NON-NLS-1$
		}
		
		createHorizontalFiller(result, 1);
		
		// Built the same way as the SQL group: full width, children added directly to the group.
		CICSGroupBox = new Group(result, SWT.NONE);
		CICSGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
		GridLayout CICSGridLayout = new GridLayout();
		CICSGroupBox.setLayout(CICSGridLayout);
		GridData groupBoxLayoutData = new GridData();
		groupBoxLayoutData.horizontalAlignment = GridData.FILL;
		groupBoxLayoutData.grabExcessHorizontalSpace = true;
		CICSGroupBox.setLayoutData(groupBoxLayoutData);
		
		Composite generalWidgets = new Composite(CICSGroupBox, SWT.NONE);
		GridLayout generalWidgetsLayout = new GridLayout();
		generalWidgets.setLayout(generalWidgetsLayout);
		
		GridData groupBoxLayoutData1 = new GridData(GridData.BEGINNING);
		generalWidgets.setLayoutData(groupBoxLayoutData1);

		pbCICSCheckbox = createCheckbox(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);	
		// The listener only sets or clears the preprocessor options text; enabling that field is
		// done by doCheckboxShadingLogic.
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
					{
     					handleCICSChecked(event);
					}
			});
		

		createLabel(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
		compilePreprocessorOptionsTextField = createTextField(CICSGroupBox);
		if (helper!=null) {
			this.helper.register(compilePreprocessorOptionsTextField, "LOCAL_CICS_PREPROCESSOR_OPTIONS"); //$NON-NLS-1$
		    this.itemHelper.register(compilePreprocessorOptionsTextField, "LOCAL_CICS_PREPROCESSOR_OPTIONS"); //$NON-NLS-1$
		}

		createHorizontalFiller(result,1);
		createLabel(result, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		// Environment variables use createTextEditFieldSmall from the base tab rather than the
		// single-line createTextField.
		compileEnvironmentVariablesTextField = createTextEditFieldSmall(result);
		if (helper!=null) {
			this.helper.register(compileEnvironmentVariablesTextField, "LOCAL_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
		    this.itemHelper.register(compileEnvironmentVariablesTextField, "LOCAL_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
		}
		

		// Must come after both groups exist, because it reads the CICS and SQL checkboxes and sets
		// the enabled state of their dependent widgets.
		doCheckboxShadingLogic();
		return result;
	}
	
	/**
	 * Checking the box replaces the options field with CoreCompileUtils' default CICS string for
	 * "cbl", discarding anything typed there; unchecking empties the field.
	 */
	public void handleCICSChecked (SelectionEvent e) {
		if (pbCICSCheckbox.getSelection() != true) {
			compilePreprocessorOptionsTextField.setText("");
		}
		else {
			CoreCompileUtils util = new CoreCompileUtils();
			String properties = "";
			properties = util.getDefaultCICSString("cbl");
			compilePreprocessorOptionsTextField.setText(properties);
		}
	}
	
	//Read-only single-line text field showing the selected connection.
	private Text createTextField2(Composite parent) {
		// READ_ONLY stops typing but still lets setText change the value; the 400 width hint gives
		// the connection name room beside the two buttons.
		int style = SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY;
		
		Text result = new Text(parent, style);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 400;	
		result.setLayoutData(gd);
		return result;
	}
	
	private Button createButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		return button;
	}
	
	/**
	 * Ignores its event argument, which is why doCheckboxShadingLogic can call it with null; the
	 * four SQL widgets are always enabled or disabled together.
	 */
	public void handleEmbeddedSQLCheckboxSelected (SelectionEvent e) {
		if (pbContainsEmbeddedSQLCheckbox.getSelection()) {
			compileOtherSQLTextField.setEnabled(true);
			createDB2ConnectionButton.setEnabled(true);
			browseExistingDB2ConnectionButton.setEnabled(true);
			selectedConnectionField.setEnabled(true);
		}
		else {
			compileOtherSQLTextField.setEnabled(false);
			createDB2ConnectionButton.setEnabled(false);
			browseExistingDB2ConnectionButton.setEnabled(false);
			selectedConnectionField.setEnabled(false);
		}
	}
	
	public void handleBrowseExistingConnectionsPressed (SelectionEvent e) {
		// syncExec runs the block on the UI thread and blocks the caller until it finishes; a new
		// Shell on the current display is the dialog's parent.
		Display.getDefault().syncExec(new Runnable()
			{
				public void run() { 
	                Shell sh = new Shell(Display.getCurrent());
	                
					//Get the connections and display them
					IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
					
					// With no resolver registered, the button does nothing and the field keeps its
					// text.
					if (dbResolver != null) {
					    List<String> connections = dbResolver.getAllConnectionNames();
					    List<String> databaseNames = dbResolver.getAllDatabaseNames();
					    List<String> userNames = dbResolver.getAllUserNames();
					    
						// The dialog receives three parallel lists of connection names, database
						// names and user names from the resolver.
						DatabaseConnectionBrowserDialog dConnectionTable = new DatabaseConnectionBrowserDialog(sh,connections,databaseNames,userNames);
						dConnectionTable.open();
					
						// The field changes only when the dialog was not cancelled and returned a
						// name; otherwise the previous connection stays.
						if (!(dConnectionTable.isCancelled())) {
							//If the user had selected a name, then set it in the field.
							if (dConnectionTable.getResult() != null) {
								selectedConnectionField.setText(dConnectionTable.getResult());
							}
						}
					}
		 		}
			});
	}
	
	public void handleCreateConnectionPressed (SelectionEvent e) {
		
		// Snapshots the connection names before and after the wizard so a newly created connection
		// can be found by comparison; this depends on the wizard call returning only after the
		// wizard has closed.
		Vector<String> previousConnections = ConnectionUtilities.getAllConnectionNamesInVector();
		ConnectionUtilities.invokeDBConnectionWizard();
		Vector<String> nowConnections = ConnectionUtilities.getAllConnectionNamesInVector();
		
		String added = "";
		
		// Only a growth in the count counts as an addition; if the wizard was cancelled, or the
		// count stays the same, the field is left untouched.
		if (nowConnections.size() > previousConnections.size()) {
			//then we know we added a connection
			
			if (nowConnections.size()== 1) {
				added = nowConnections.elementAt(0);
			}
			else {
				// Returns the first current name with no case-insensitive match in the old list,
				// e.g. before [Db1, X], after [DB1, X, y2] gives y2, because DB1 matches Db1.
				for (int i=0; i< nowConnections.size(); i++) {
					boolean match = false;
					String candidate = nowConnections.elementAt(i);
					for (int x=0; x< previousConnections.size(); x++) {
						String prevConnection= previousConnections.elementAt(x);
						if (prevConnection.equalsIgnoreCase(candidate)) {
							match = true;
						}
					}
					if (match == false) {
						//Then we'll declare this the winner
						added = candidate;
						break;
					}
				}
			}
			// A blank result (no unmatched name found) leaves the connection field as it was.
			if (!added.trim().equalsIgnoreCase("")) {
				selectedConnectionField.setText(added);
			}
		}
	}
	
	/**
	 * @return Properties
	 */
	public Properties fillPageProperties(Properties props) {
		
		String useCICS = "FALSE"; //$NON-NLS-1$
    		String containsSQL = "FALSE"; //$NON-NLS-1$
		
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText()); //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText()); //$NON-NLS-1$

		if (pbCICSCheckbox.getSelection())
		    useCICS = "TRUE"; //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", useCICS); //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", compilePreprocessorOptionsTextField.getText()); //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText()); //$NON-NLS-1$

		if (pbContainsEmbeddedSQLCheckbox.getSelection())
			containsSQL = "TRUE"; //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", containsSQL); //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnectionField.getText()); //$NON-NLS-1$
		props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", compileOtherSQLTextField.getText()); //$NON-NLS-1$
		
		return props;
	}

	/**
	 * Physical resources get no values loaded; the method leaves the widgets unchanged.
	 */
	public void initializePropertyTabValues(IPhysicalResource rsc, PBCOBOLSettingsPropertyPage page)
		{}
	
	/**
	 * Nothing is saved for physical resources.
	 */
	public void setPropertyValues(IPhysicalResource rsc)
		{}
	
	/**
	 * Loads from the resource's properties; a missing value leaves the options, SYSLIB,
	 * preprocessor, environment fields and the CICS box unchanged, but the SQL box is cleared and
	 * the connection and other SQL fields are emptied.
	 */
	public void initializePropertyTabValues(ILogicalResource rsc, PBCOBOLSettingsPropertyPage page) {		
		IResourceProperties rscProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(rsc);

		// page1 is inherited from the base tab; setting it here ties the tab to the page it is
		// loading for.
		this.page1 = page;
		String useCICS = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
		String compileOptions = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
		if (compileOptions != null)
			compileOptionsTextField.setText(compileOptions);
		String compileSYSLIB = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
		if (compileSYSLIB != null) 
			compileSYSLIBTextField.setText(compileSYSLIB);
	
		if (useCICS != null) {
			// The comparison ignores case, so "true" checks the box, while any other present
			// value, e.g. "yes", unchecks it.
			if (useCICS.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
	       		 pbCICSCheckbox.setSelection(true);
	       	else
	       		pbCICSCheckbox.setSelection(false);
		}	 
		String preprocessOpts = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
	    if (preprocessOpts != null) 
			compilePreprocessorOptionsTextField.setText(preprocessOpts);
	   
	    String envVars = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
	    if (envVars != null) 
			compileEnvironmentVariablesTextField.setText(envVars);
	
	    String containsSQL = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
	    // Unlike the CICS flag, any value other than null or FALSE (in any case) checks this box,
	    // e.g. "yes" checks it.
	    if (containsSQL == null || containsSQL.equalsIgnoreCase("FALSE")) //$NON-NLS-1$
    	    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
    	else
    	   	pbContainsEmbeddedSQLCheckbox.setSelection(true);
    	   
    	   	//Get the other DB2 properties
    	   	String connection = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
    	// The connection and other SQL options load whatever the checkbox state; the else above
    	// governs only the setSelection(true) call.
    	if (connection == null) 
    		selectedConnectionField.setText("");
    	else
    		selectedConnectionField.setText(connection);
    	
    	String other = rscProps.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
    	if (other == null)
    		compileOtherSQLTextField.setText("");
    	else
    		compileOtherSQLTextField.setText(other);
     	
    	// setSelection called from code raises no SWT selection event, so the listeners never ran
    	// during loading; this call makes the enabled state match the loaded checkboxes.
    	doCheckboxShadingLogic();
	}
	
	/**
	 * @param instance
	 * @param page
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PropertyPage page) 
	{
		// Stored so updateInstance later writes back into this same instance.
		this.instance = instance; 

		this.page1 = page;
		// The CICS flag uses the LOCAL_CICS_PREPROCESSOR key here, not
		// LOCAL_CICS_PREPROCESSOR_OPTIONS, which holds the option text.
		String useCICS = getInstanceValue(instance,"LOCAL_CICS_PREPROCESSOR"); //$NON-NLS-1$
		String compileOptions = getInstanceValue(instance,"LOCAL_COMPILE_OPTIONS"); //$NON-NLS-1$
		if (compileOptions != null)
			compileOptionsTextField.setText(compileOptions);
		// initialValue is called after setText, for each field that getControl registered, so the
		// helper sees the loaded text.
		if (this.itemHelper!=null)
			this.itemHelper.initialValue(compileOptionsTextField);
		
		String compileSYSLIB = getInstanceValue(instance,"LOCAL_SYSLIB"); //$NON-NLS-1$
		if (compileSYSLIB != null) 
			compileSYSLIBTextField.setText(compileSYSLIB);
		if (this.itemHelper!=null)
			this.itemHelper.initialValue(compileSYSLIBTextField);
	
		if (useCICS != null) {
			if (useCICS.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
	       		 pbCICSCheckbox.setSelection(true);
	       	else
	       		pbCICSCheckbox.setSelection(false);
		}
	 	 
		String preprocessOpts = getInstanceValue(instance,"LOCAL_CICS_PREPROCESSOR_OPTIONS"); //$NON-NLS-1$
	    if (preprocessOpts != null) 
			compilePreprocessorOptionsTextField.setText(preprocessOpts);
		if (this.itemHelper!=null)
			this.itemHelper.initialValue(compilePreprocessorOptionsTextField);
	   
	    String envVars = getInstanceValue(instance,"LOCAL_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
	    if (envVars != null) 
			compileEnvironmentVariablesTextField.setText(envVars);
		if (this.itemHelper!=null)
			this.itemHelper.initialValue(compileEnvironmentVariablesTextField);
	
	    // LOCAL_DB2_COPROCESSOR holds the embedded-SQL flag; null or FALSE leaves the box
	    // unchecked, as in the resource version.
	    String containsSQL = getInstanceValue(instance,"LOCAL_DB2_COPROCESSOR"); //$NON-NLS-1$
	    if (containsSQL == null || containsSQL.equalsIgnoreCase("FALSE")) //$NON-NLS-1$
    	    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
    	else
    	   	pbContainsEmbeddedSQLCheckbox.setSelection(true);
    	   
    	   	//Get the other DB2 properties
    	   	String connection = getInstanceValue(instance,"LOCAL_DB2_CONNECTION"); //$NON-NLS-1$
    	// Connection and other options are loaded regardless of the checkbox, with null turning
    	// into an empty field.
    	if (connection == null) 
    		selectedConnectionField.setText("");
    	else
    		selectedConnectionField.setText(connection);
    	
    	String other = getInstanceValue(instance,"LOCAL_DB2_COPROCESSOR_OPTIONS"); //$NON-NLS-1$
    	if (other == null)
    		compileOtherSQLTextField.setText("");
    	else
    		compileOtherSQLTextField.setText(other);
    	// The connection field has no initialValue call, matching the fact that getControl does
    	// not register it.
    	if (this.itemHelper!=null)
    		this.itemHelper.initialValue(compileOtherSQLTextField);

    	// Applies the enabled state for the loaded checkboxes, since setSelection raised no
    	// selection events.
    	doCheckboxShadingLogic();
	}
			
	/**
	 * Writes every widget back under the same keys initializePropertyTabValues(ILogicalResource,
	 * ...) reads, so a round trip keeps values; e.g. an unchecked CICS box is stored as FALSE.
	 */
	public void setPropertyValues(ILogicalResource rsc) {
		IResourceProperties rscProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(rsc);
		String useCICS = "FALSE"; //$NON-NLS-1$
    		String useEmbeddedSQL = "FALSE"; //$NON-NLS-1$
			
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText()); //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText()); //$NON-NLS-1$

		if (pbCICSCheckbox.getSelection()) 
		    useCICS = "TRUE"; //$NON-NLS-1$		    
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", useCICS); //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", compilePreprocessorOptionsTextField.getText()); //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText()); //$NON-NLS-1$
	
		if (pbContainsEmbeddedSQLCheckbox.getSelection())
			useEmbeddedSQL = "TRUE"; //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL", useEmbeddedSQL); //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnectionField.getText()); //$NON-NLS-1$
		rscProps.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", compileOtherSQLTextField.getText()); //$NON-NLS-1$
	}
	
	/**
	 * Mirror of initializePropertyTabValues(ICategoryInstance, ...) using the same LOCAL_ keys;
	 * instance must already have been set by that method.
	 */
	public void updateInstance() {
		String useCICS = "FALSE"; //$NON-NLS-1$
    		String useEmbeddedSQL = "FALSE"; //$NON-NLS-1$
			
		setValue(instance,"LOCAL_COMPILE_OPTIONS", compileOptionsTextField.getText()); //$NON-NLS-1$
		setValue(instance,"LOCAL_SYSLIB", compileSYSLIBTextField.getText()); //$NON-NLS-1$

		if (pbCICSCheckbox.getSelection()) 
		    useCICS = "TRUE"; //$NON-NLS-1$		    
		// The CICS flag goes to LOCAL_CICS_PREPROCESSOR while its option text goes to the separate
		// LOCAL_CICS_PREPROCESSOR_OPTIONS key.
		setValue(instance,"LOCAL_CICS_PREPROCESSOR", useCICS); //$NON-NLS-1$
		setValue(instance,"LOCAL_CICS_PREPROCESSOR_OPTIONS", compilePreprocessorOptionsTextField.getText()); //$NON-NLS-1$
		setValue(instance,"LOCAL_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText()); //$NON-NLS-1$
	
		if (pbContainsEmbeddedSQLCheckbox.getSelection())
			useEmbeddedSQL = "TRUE"; //$NON-NLS-1$
		// The embedded-SQL flag shares the LOCAL_DB2_COPROCESSOR prefix with the other SQL options
		// key written two lines below.
		setValue(instance,"LOCAL_DB2_COPROCESSOR", useEmbeddedSQL); //$NON-NLS-1$
		setValue(instance,"LOCAL_DB2_CONNECTION", selectedConnectionField.getText()); //$NON-NLS-1$
		setValue(instance,"LOCAL_DB2_COPROCESSOR_OPTIONS", compileOtherSQLTextField.getText()); //$NON-NLS-1$
	}

	@Override
	public void handleEvent(Event event) {
		doCheckboxShadingLogic();
	}

	/**
	 * The CICS box controls only the preprocessor options field; the SQL half is delegated to
	 * handleEmbeddedSQLCheckboxSelected.
	 */
	public void doCheckboxShadingLogic () {
		if (pbCICSCheckbox.getSelection() == true) {
			compilePreprocessorOptionsTextField.setEnabled(true);
		}
		else  {
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
		// Passing null is allowed because handleEmbeddedSQLCheckboxSelected never reads its event.
		handleEmbeddedSQLCheckboxSelected(null);	
	}
	
	/**
	 * Resets the tab for a new wizard: compile options get the resource default text, every other
	 * text is emptied and both boxes are unchecked, so the shading call then disables all
	 * dependent fields.
	 */
	public void initializeWizardPage(){
		this.compileOptionsTextField.setText(PropertyPagesResources.localCOBOLCompileOptions);
		this.compileSYSLIBTextField.setText("");
		this.pbCICSCheckbox.setSelection(false);
		this.compilePreprocessorOptionsTextField.setText("");
		this.compileEnvironmentVariablesTextField.setText("");
		pbContainsEmbeddedSQLCheckbox.setSelection(false);
		selectedConnectionField.setText("");
		compileOtherSQLTextField.setText("");
		doCheckboxShadingLogic();
	}

	/**
	 * @param props
	 */
	public void setProps(Properties props) 
	{
		// A null Properties leaves every widget as it was, including the enabled state.
		if (props != null)
		{
			String useCICS = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
			String compileOptions = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
			if (compileOptions != null)
				compileOptionsTextField.setText(compileOptions);
			String compileSYSLIB = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
			if (compileSYSLIB != null) 
				compileSYSLIBTextField.setText(compileSYSLIB);
		
			if (useCICS != null) {
				// Same rule as the resource loader: only TRUE, in any case, checks the CICS box,
				// and a missing value keeps its current state.
				if (useCICS.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		       		 pbCICSCheckbox.setSelection(true);
		       	else
		       		pbCICSCheckbox.setSelection(false);
			}	 
			String preprocessOpts = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
		    if (preprocessOpts != null) 
				compilePreprocessorOptionsTextField.setText(preprocessOpts);
		   
		    String envVars = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
		    if (envVars != null) 
				compileEnvironmentVariablesTextField.setText(envVars);
		
		    String containsSQL = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
		    // Any present value other than FALSE, in any case, checks the SQL box; a missing one
		    // clears it.
		    if (containsSQL == null || containsSQL.equalsIgnoreCase("FALSE")) //$NON-NLS-1$
	    	    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
	    	else
	    	   	pbContainsEmbeddedSQLCheckbox.setSelection(true);
	    	   
	    	   	//Get the other DB2 properties
	    	   	String connection = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
	    	// Missing connection or other SQL values empty their fields instead of keeping the old
	    	// text.
	    	if (connection != null) 
	    		selectedConnectionField.setText(connection);
	    	else
	    		selectedConnectionField.setText("");
	    	
	    	String other = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
	    	if (other != null)
	    		compileOtherSQLTextField.setText(other);
	    	else
	    		compileOtherSQLTextField.setText("");
	     	
	    	// Reapplies the enabled state for the checkboxes just set.
	    	doCheckboxShadingLogic();
		}		
	}
	
	/**
	 * No defaults are loaded for physical resources.
	 */
	public void getDefaultValues(IPhysicalResource pRsc){
		
	}

	/**
	 * Same rules as initializePropertyTabValues(ILogicalResource, ...) but reads getDefaultValue
	 * for each key and does not set page1.
	 */
	public void getDefaultValues(ILogicalResource rsc) {
		IResourceProperties rscProps = ResourcePropertiesManager.INSTANCE
				.getResourceProperties(rsc);
		String useCICS = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS"); //$NON-NLS-1$
		String compileOptions = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
		if (compileOptions != null)
			compileOptionsTextField.setText(compileOptions);
		String compileSYSLIB = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
		if (compileSYSLIB != null)
			compileSYSLIBTextField.setText(compileSYSLIB);

		if (useCICS != null) {
			// Case-insensitive, so "true" or "TRUE" checks the box; a null default leaves the box
			// as it is.
			if (useCICS.equalsIgnoreCase("TRUE")) {
				pbCICSCheckbox.setSelection(true);
			} else {
				pbCICSCheckbox.setSelection(false);
			}
		}
		
		String preprocessOpts = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC"); //$NON-NLS-1$
		if (preprocessOpts != null)
			compilePreprocessorOptionsTextField.setText(preprocessOpts);

		String envVars = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES"); //$NON-NLS-1$
		if (envVars != null)
			compileEnvironmentVariablesTextField.setText(envVars);

		String containsSQL = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL"); //$NON-NLS-1$
		// A null or FALSE default clears the SQL box; any other default checks it.
		if (containsSQL == null || containsSQL.equalsIgnoreCase("FALSE")) //$NON-NLS-1$
			pbContainsEmbeddedSQLCheckbox.setSelection(false);
		else
			pbContainsEmbeddedSQLCheckbox.setSelection(true);

		// Get the other DB2 properties
		String connection = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME"); //$NON-NLS-1$
		// A missing default connection empties the field, so no earlier connection name survives
		// the reset.
		if (connection != null)
			selectedConnectionField.setText(connection);
		else
			selectedConnectionField.setText("");

		String other = rscProps
				.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"); //$NON-NLS-1$
		if (other != null)
			compileOtherSQLTextField.setText(other);
		else
			compileOtherSQLTextField.setText("");

		// Brings the enabled state in line with the default checkbox values.
		doCheckboxShadingLogic();
	}

}
