/*
 * Builds an SWT tab of local compile settings and moves its values between the widgets and three
 * stores: the resource properties of a logical resource, a java.util.Properties, and an
 * ICategoryInstance. getControl must run before any other method, since they all dereference the
 * widget fields it creates. Checkbox states are written as the strings "TRUE" or "FALSE". When
 * read back, the preprocessor flag is set only by "TRUE", while the embedded-SQL flag is set by
 * any value except "FALSE". Each load path ends with doCheckboxShadingLogic, so enabled states
 * match the loaded checkboxes.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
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
 * Local compile property tab for PBPLI project properties
 *
 */
public class PBLocalPLICompileTab extends PBBaseTab
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
    "5724-T07, " +
    "Copyright IBM Corp. 2001, 2005 " +
    "All rights reserved.  US " +
    "Government Users Restricted " +
    "Rights - Use, duplication " +
    "or disclosure restricted by " +
    "GSA ADP Schedule Contract with " +
    "IBM Corp.";
	
	/**
	 * Compile options text. It is registered with the helpers under "LOCAL_COMPILE_OPTIONS" and
	 * persisted under the key ending in LOCALCOMPILEOPTS.
	 */
	public Text compileOptionsTextField = null;
	public Text compileEnvironmentVariablesTextField = null;
	/**
	 * SYSLIB text. It is registered under "LOCAL_SYSLIB" and persisted under the key ending in
	 * LOCALCOMPILESYSLIB.
	 */
	public Text compileSYSLIBTextField = null;
	public Text compileCoprocessorOptionsTextField = null;
	/**
	 * Preprocessor options text. doCheckboxShadingLogic enables it only while pbCICSCheckbox is
	 * checked, and handleCICSChecked clears or refills it when that box changes.
	 */
	public Text compilePreprocessorOptionsTextField = null;
	public Button pbSQLCheckbox;
	public Button pbCICSCheckbox;
	public Group SQLGroupBox;
	public Group CICSGroupBox;
	/**
	 * Embedded-SQL checkbox. Its state enables or disables the other-SQL field, both connection
	 * buttons and the connection field together.
	 */
	public Button pbContainsEmbeddedSQLCheckbox;
	public Button createDB2ConnectionButton;
	public Button browseExistingDB2ConnectionButton;
	/**
	 * Read-only connection name field. The user can only change it through the browse dialog or
	 * the create-connection wizard; the load methods also set it.
	 */
	public Text selectedConnectionField;
	/**
	 * Other SQL options text, registered under "LOCAL_DB2_COPROCESSOR_OPTIONS".
	 */
	public Text compileOtherSQLTextField = null;
	
	/**
	 * Category instance written by updateInstance. It stays null until
	 * initializePropertyTabValues(ICategoryInstance, PropertyPage) sets it, so that call must come
	 * first.
	 */
	protected ICategoryInstance instance;
	/**
	 * Set only by the two-argument constructor. getControl tests only helper for null and then
	 * also calls itemHelper, so the two must be supplied together.
	 */
	protected PropertyPageHelper helper; 
    protected TabItemOverrideHelper itemHelper;

	protected static final String COMPILE_CHOICES_TITLE = PropertyPagesResources.NewPBProjectCBLCompileWizardPage_title;
	
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;

	public PBLocalPLICompileTab(){
		super();
	}
	
	/**
	 * Chains to the no-argument constructor and then keeps both helpers, so getControl will
	 * register the five text fields with them.
	 */
	public PBLocalPLICompileTab(PropertyPageHelper helper, TabItemOverrideHelper itemHelper) {
		this();
		
		this.helper = helper;
		this.itemHelper = itemHelper;
		
	}
	
    public PBLocalPLICompileTab(Properties props){
		super(props);
	}
    
    public PBLocalPLICompileTab(PropertyPage page)
	{
		super(page);
	}

	/**
	 * Creates the compile option fields, the SQL and CICS group boxes and the
	 * environment variables field
	 * 
	 * @param parent
	 *            Parent composite upon which the controls should be added
	 */
	public Control getControl(Composite parent){
		
		
		
				// A single column stacks every label, field and group vertically, in the order the
				// controls are created below.
				Composite composite = new Composite(parent, SWT.NULL);
				GridLayout layout = new GridLayout();
				layout.numColumns = 1;
   	            composite.setLayout(layout);		
                composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

                // Attaches a context-help id to the whole tab composite.
                PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0003");
                
                // Text field for compiler options
                createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
				compileOptionsTextField = createTextField(composite);
				// Registration happens only when the tab was built with helpers; the other
				// constructors leave helper null and skip it.
				if(helper!=null) {
					helper.register(compileOptionsTextField, "LOCAL_COMPILE_OPTIONS");
					itemHelper.register(compileOptionsTextField, "LOCAL_COMPILE_OPTIONS");
				}
				
				//filler
                createHorizontalFiller(composite, 1);
                
                // Text field for SYSLIB options
                createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
				compileSYSLIBTextField = createTextField(composite);
				if(helper!=null) {
					helper.register(compileSYSLIBTextField, "LOCAL_SYSLIB");
					itemHelper.register(compileSYSLIBTextField, "LOCAL_SYSLIB");
				}
				
                // Group box for SQL specific options
                
	            //filler
                createHorizontalFiller(composite, 1);

                // The SQL group fills the row horizontally and takes spare width, so its text
                // fields can stretch.
                SQLGroupBox = new Group(composite, SWT.NONE);
	            SQLGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
	            GridLayout groupComposite1Layout = new GridLayout();
	            SQLGroupBox.setLayout(groupComposite1Layout);  
	            GridData group1 = new GridData();
	            group1.horizontalAlignment = GridData.FILL;
	            group1.grabExcessHorizontalSpace = true;
	            SQLGroupBox.setLayoutData(group1);
	            
	            Composite groupComposite1 = new Composite(SQLGroupBox, SWT.NONE);
		        GridLayout groupComposite1Layout2 = new GridLayout();
		        groupComposite1.setLayout(groupComposite1Layout2);  
		        groupComposite1.setLayoutData(new GridData(1));
		        
		        // check box for "source contains embedded sql"
                pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, 
                		PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
                // Toggling the box immediately re-enables or disables the dependent SQL controls.
                pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						handleEmbeddedSQLCheckboxSelected(e);
					}
				});
                
                // selection field for database
    	        createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
  				
                // Three columns put the read-only connection field and its two buttons on one row.
                Composite imgListComposite = new Composite(SQLGroupBox, SWT.NONE);
			    GridLayout imgListCompositeLayout = new GridLayout();
			    imgListCompositeLayout.numColumns = 3;
			    imgListComposite.setLayout(imgListCompositeLayout);
                
                // The read-only field is not registered with the helpers, so its value travels
                // only through the load and store methods of this class.
                selectedConnectionField = createTextField2(imgListComposite);
                browseExistingDB2ConnectionButton = createButton(imgListComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);
                browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						handleBrowseExistingConnectionsPressed(e);
					}
				});
                createDB2ConnectionButton = createButton(imgListComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);
                createDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						handleCreateConnectionPressed(e);
					}
				});
                
                // selection field for other sql options
    	        createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
                
	            // Created directly in the SQL group, below the connection row.
	            compileOtherSQLTextField = createTextField(SQLGroupBox);
	            
	            // The key used for this registration matches the one updateInstance writes for
	            // this field.
	            if(helper!=null) {
					helper.register(compileOtherSQLTextField, "LOCAL_DB2_COPROCESSOR_OPTIONS");
					itemHelper.register(compileOtherSQLTextField, "LOCAL_DB2_COPROCESSOR_OPTIONS");
				}

                // Group box for CICS specific options
	            
		        //filler
                createHorizontalFiller(composite, 1);
                
		        // The preprocessor group is laid out the same way as the SQL group: it fills the
		        // row horizontally.
		        CICSGroupBox = new Group(composite, SWT.NONE);
	            CICSGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
	            GridLayout groupComposite2Layout = new GridLayout();
	            CICSGroupBox.setLayout(groupComposite2Layout);  
	            GridData group2 = new GridData();
	            group2.horizontalAlignment = GridData.FILL;
	            group2.grabExcessHorizontalSpace = true;
	            CICSGroupBox.setLayoutData(group2);
	            
	            Composite groupComposite2 = new Composite(CICSGroupBox, SWT.NONE);
		        GridLayout groupComposite2Layout2 = new GridLayout();
		        groupComposite2.setLayout(groupComposite2Layout2);  
		        groupComposite2.setLayoutData(new GridData(1));

		        // check box for CICS preprocessing
		        pbCICSCheckbox = createCheckbox(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);
		        // Checking the box fills in default preprocessor options, and unchecking it clears
		        // them.
		        pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						handleCICSChecked(e);
					}
				});
		        
		        // Text field for CICS preprocessor options
                createLabel(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
	            compilePreprocessorOptionsTextField = createTextField(CICSGroupBox);
	            if(helper!=null) {
					helper.register(compilePreprocessorOptionsTextField, "LOCAL_CICS_PREPROCESSOR_OPTIONS");
					itemHelper.register(compilePreprocessorOptionsTextField, "LOCAL_CICS_PREPROCESSOR_OPTIONS");
				}
		
		        //filler
	            createHorizontalFiller(composite, 1);
	            
	            // text field (mulitline) for environment variables
	            createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
				// Multi-line field, created by a different factory from the single-line option
				// fields.
				compileEnvironmentVariablesTextField = createTextEditField(composite);
				if(helper!=null) {
					helper.register(compileEnvironmentVariablesTextField, "LOCAL_ENVIRONMENT_VARIABLES");
					itemHelper.register(compileEnvironmentVariablesTextField, "LOCAL_ENVIRONMENT_VARIABLES");
				}
				

		        // Runs only after every widget exists, because it touches the preprocessor field
		        // and all four SQL controls.
		        doCheckboxShadingLogic(); // shade/disable controls due to current settings

		        // return the top level control
		return composite;	  
	}
	
	/**
	 * Changes only the text, replacing any user edits. Unchecking clears the field; checking
	 * overwrites it with the default string that CoreCompileUtils returns for "pli". The field's
	 * enabled state is left to doCheckboxShadingLogic.
	 */
	public void handleCICSChecked(SelectionEvent e)
	{
		if (!pbCICSCheckbox.getSelection())  // if checkbox is now unchecked
		{
			compilePreprocessorOptionsTextField.setText("");   // clear out text field
		}
		else            // Checkbox has been checked, need to populate default string
		{
			CoreCompileUtils utils = new CoreCompileUtils(); 
			String preProcOpts = "";
			preProcOpts = utils.getDefaultCICSString("pli");
			compilePreprocessorOptionsTextField.setText(preProcOpts);
		}
	}
	/**
	 * Single-line, bordered, read-only text that fills its cell horizontally with a 400-pixel
	 * width hint. The user cannot type in it, so only code sets its value.
	 */
	private Text createTextField2(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.READ_ONLY |  SWT.BORDER);
		GridData data= new GridData (GridData.FILL_HORIZONTAL);
        data.widthHint = 400;

		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * Plain push button with no layout data of its own; it takes the grid cell defaults of its
	 * parent.
	 */
	private Button createButton(Composite parent,String buttonLabel) {
		Button bButton = new Button (parent, SWT.PUSH);
		bButton.setText(buttonLabel);
		
		return bButton;
	}
	
    /**
     * Ignores its event argument, which lets doCheckboxShadingLogic call it with null. All four
     * controls get the same enabled value as the checkbox.
     */
    public void handleEmbeddedSQLCheckboxSelected(SelectionEvent e) {
    	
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
    
	/**
	 * Runs synchronously on the default display. It opens a connection browser on a new shell and
	 * copies the chosen name into the connection field. If no resolver is available, nothing
	 * happens.
	 */
	public void handleBrowseExistingConnectionsPressed(SelectionEvent e) {
		 final Display display = Display.getDefault();
		 display.syncExec(new Runnable() {
		 public void run() {
		 Shell shell = new Shell(Display.getCurrent());
		 // The resolver can be null, and in that case the dialog is never opened.
		 IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		 if (dbResolver != null) {
		 // query database connections
		 List<String> connectionNames = dbResolver.getAllConnectionNames();
		 List<String> databaseNames = dbResolver.getAllDatabaseNames();
		 List<String> userNames = dbResolver.getAllUserNames();
		 // create database connection browser dialog
		 DatabaseConnectionBrowserDialog dConnectionTable = new DatabaseConnectionBrowserDialog(shell,connectionNames,databaseNames,userNames);
		 // open dialog box to browse connections
		 dConnectionTable.open();
		 // A cancelled dialog, or one with no result, leaves the current connection name
		 // unchanged.
		 if(!dConnectionTable.isCancelled() && dConnectionTable.getResult() != null) {
		// set selected connection
		 selectedConnectionField.setText(dConnectionTable.getResult());
		}
	}
  }
 });
}
    
	/**
	 * Copies the connection names before and after running the wizard, then picks the first new
	 * name. For example, before [A, B] and after [A, b, C]: the count grows from 2 to 3, "b"
	 * matches "B" ignoring case, and "C" is chosen. If the count does not grow, the field is left
	 * unchanged.
	 */
	public void handleCreateConnectionPressed(SelectionEvent e) { 	
		IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
		if (dbResolver == null)
			return;
		// Building a Vector copies the names at this moment, so this snapshot is not affected by
		// the wizard.
		Vector<String> existingConnections=new Vector<String>(dbResolver.getAllConnectionNames());
		//Call DB Connection Wizard
		dbResolver.invokeDBConnectionWizard();
		Vector<String> updatedConnections=new Vector<String>(dbResolver.getAllConnectionNames());
		
		//find the added connection
		String connectionName="";
		// Only a larger list counts as an addition. A wizard that was cancelled, or that replaced
		// one name with another, changes nothing.
		if ((updatedConnections.size()) > (existingConnections.size())){
			// A single name after growth means the list was empty before, so that name must be the
			// new one.
			if(updatedConnections.size() == 1){
				connectionName = updatedConnections.elementAt(0);
			}
			else{
				for (int i = 0; i < updatedConnections.size(); i++) {
					String updatedConnectionName = updatedConnections.elementAt(i);
					boolean connectionFound=false;
					for (int j = 0; j < existingConnections.size(); j++) {
						String existingConnectionName = existingConnections.elementAt(j);
						// Names that differ only in case are treated as the same connection, so a
						// case-only variant is never picked as new.
						if((existingConnectionName.equalsIgnoreCase(updatedConnectionName))){
							connectionFound=true;
						}
					}
					if(connectionFound==false){
						connectionName = updatedConnectionName;
						break;
					}
				}	
			}
			// A blank name is never written into the field.
			if (!connectionName.trim().equalsIgnoreCase(""))
				selectedConnectionField.setText(connectionName); //set new connection info
	
		}
  }
    
	/**
	 * Updates the shading of the controls when something in this tab changes
	 */
	public void handleEvent(Event event)
	{
		doCheckboxShadingLogic();
	}

	/**
	 * Stores the values of this tab in the resource properties
	 */
	
	public void setPropertyValues(IPhysicalResource phyResource) {
		
	}
	/**
	 * Writes eight keys from the current widgets. Empty text fields are stored as empty strings,
	 * and each checkbox is stored as "TRUE" or "FALSE".
	 */
	public void setPropertyValues (ILogicalResource logicalResource)
    {
    	IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
    	String value = "FALSE";
        		
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText());
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText());
        if (pbCICSCheckbox.getSelection()) value = "TRUE";
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", value);
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", compilePreprocessorOptionsTextField.getText());
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText());
        // Resets the flag so the SQL checkbox does not inherit the preprocessor result.
        value = "FALSE";
        if (pbContainsEmbeddedSQLCheckbox.getSelection()) value = "TRUE";
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", value);
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnectionField.getText());
        resourceProperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", compileOtherSQLTextField.getText());
    	
    }
	
		/**
		 * Has no effect; values are only loaded for logical resources.
		 */
		public void initializePropertyTabValues(IPhysicalResource phyResource, PBPLISettingsPropertyPage page){
	
			
		}

		/**
		 * Loads the stored values into the widgets and keeps the page. A null value leaves the
		 * options, SYSLIB, preprocessor and environment fields unchanged and leaves the
		 * preprocessor checkbox untouched. It turns the SQL checkbox off and clears the connection
		 * and other-SQL fields.
		 */
		public void initializePropertyTabValues(ILogicalResource logicalResource, PBPLISettingsPropertyPage page) {
			IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
			
			page1 = page;
			
			// Read early but applied after SYSLIB. A value such as "true" checks the box; any
			// other non-null value unchecks it.
			String cicsPreprocessor = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			String compileOptions = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
			if (compileOptions != null)
				compileOptionsTextField.setText(compileOptions);
			
			String syslib = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
			if (syslib != null)
				compileSYSLIBTextField.setText(syslib);		
			
			if (cicsPreprocessor!=null) {
				if (cicsPreprocessor.equalsIgnoreCase("TRUE")) {
			        pbCICSCheckbox.setSelection(true);
				}
				else pbCICSCheckbox.setSelection(false);
			}

			
			String preprocessorOptions = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
			if (preprocessorOptions != null)
				compilePreprocessorOptionsTextField.setText(preprocessorOptions);	
			
			
			String envVariables = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
			if (envVariables != null)
				compileEnvironmentVariablesTextField.setText(envVariables);	
			
			// get the indicator for embedded sql and set the checkbox for the value
			String containsEmbeddedSQL = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
			if (containsEmbeddedSQL!=null) { // looks like we have a value, so lets see if its TRUE or FALSE
			    // For example, "yes" or an empty string checks the box, because only "FALSE" in
			    // any case unchecks it.
			    if (!containsEmbeddedSQL.equalsIgnoreCase("FALSE")) // if it's not FALSE, then assume it's true
			    	pbContainsEmbeddedSQLCheckbox.setSelection(true);
			    else {
			    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
			    }
			}
			else {  // we have no value, so turn it off by default
				pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
			
			// get the DB2 connection name and update the selection text field
			String selectedConnection = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
			if (selectedConnection == null)
			    selectedConnectionField.setText("");
			else selectedConnectionField.setText(selectedConnection);
			
			// if there are any other SQL options, show them
			String otherSQLOptions = resourceProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			if (otherSQLOptions == null)
			    compileOtherSQLTextField.setText("");
			else compileOtherSQLTextField.setText(otherSQLOptions);
	    
		    doCheckboxShadingLogic(); // shade/disable controls due to current settings
			
		}
		/**
		 * Has no effect for physical resources.
		 */
		public void getDefaultValues (IPhysicalResource phyResource){	
		}
		/**
		 * Same mapping as the logical-resource load, but it reads getDefaultValue, so the tab
		 * shows the defaults instead of the stored values. The shading is recomputed at the end.
		 */
		public void getDefaultValues (ILogicalResource logicalResource){
			IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalResource);
			String cicsPreprocessor = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			String compileOptions = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
			if (compileOptions != null)
				compileOptionsTextField.setText(compileOptions);
			
			String syslib = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
			if (syslib != null)
				compileSYSLIBTextField.setText(syslib);		
			
			// Same rule as the stored-value load: only "TRUE" in any case checks the box, and null
			// leaves it as it was.
			if (cicsPreprocessor!=null) {
				if (cicsPreprocessor.equalsIgnoreCase("TRUE")) {
			        pbCICSCheckbox.setSelection(true);
				}
				else pbCICSCheckbox.setSelection(false);
			}

			
			String preprocessorOptions = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
			if (preprocessorOptions != null)
				compilePreprocessorOptionsTextField.setText(preprocessorOptions);	
			
			
			String envVariables = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
			if (envVariables != null)
				compileEnvironmentVariablesTextField.setText(envVariables);	
			
			// get the indicator for embedded sql and set the checkbox for the value
			String containsEmbeddedSQL = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
			if (containsEmbeddedSQL!=null) { // looks like we have a value, so lets see if its TRUE or FALSE
			    if (!containsEmbeddedSQL.equalsIgnoreCase("FALSE")) // if it's not FALSE, then assume it's true
			    	pbContainsEmbeddedSQLCheckbox.setSelection(true);
			    else {
			    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
			    }
			}
			else {  // we have no value, so turn it off by default
				pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
			
			// get the DB2 connection name and update the selection text field
			String selectedConnection = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
			if (selectedConnection == null)
			    selectedConnectionField.setText("");
			else selectedConnectionField.setText(selectedConnection);
			
			// if there are any other SQL options, show them
			String otherSQLOptions = resourceProperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			if (otherSQLOptions == null)
			    compileOtherSQLTextField.setText("");
			else compileOtherSQLTextField.setText(otherSQLOptions);
	    
		    doCheckboxShadingLogic(); // shade/disable controls due to current settings
			
		}
		
	    /**
	     * Writes the same eight keys as setPropertyValues into the given object and returns that
	     * same object, so setProps can read them back.
	     */
	    public Properties fillPageProperties(Properties props)
	    {
	    	String value = "FALSE";    		
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText());
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText());
	        if (pbCICSCheckbox.getSelection()) value = "TRUE";
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", value);
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", compilePreprocessorOptionsTextField.getText());
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText());
	
	        // Reset so the SQL flag reflects only its own checkbox.
	        value = "FALSE";
	        if (pbContainsEmbeddedSQLCheckbox.getSelection()) value = "TRUE";
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", value);
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME", selectedConnectionField.getText());
	        props.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS", compileOtherSQLTextField.getText());
	        return props;
	    	
		}
	    	
		
	/**
	 * Fills in the tab with the data passed into it. 
	 */
	public void setProps(Properties props) {
		
		// A null argument leaves the widgets and their enabled states untouched.
		if (props != null)
		{
			String cicsPreprocessor = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
			String compileOptions = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
			if (compileOptions != null)
				compileOptionsTextField.setText(compileOptions);
			
			String syslib = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
			if (syslib != null)
				compileSYSLIBTextField.setText(syslib);		
			
			if (cicsPreprocessor!=null) {
				if (cicsPreprocessor.equalsIgnoreCase("TRUE")) {
			        pbCICSCheckbox.setSelection(true);
				}
				else pbCICSCheckbox.setSelection(false);
			}

			
			String preprocessorOptions = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
			if (preprocessorOptions != null)
				compilePreprocessorOptionsTextField.setText(preprocessorOptions);	
			
			
			String envVariables = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
			if (envVariables != null)
				compileEnvironmentVariablesTextField.setText(envVariables);	
			
			// get the indicator for embedded sql and set the checkbox for the value
			String containsEmbeddedSQL = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
			if (containsEmbeddedSQL!=null) { // looks like we have a value, so lets see if its TRUE or FALSE
			    if (!containsEmbeddedSQL.equalsIgnoreCase("FALSE")) // if it's not FALSE, then assume it's true
			    	pbContainsEmbeddedSQLCheckbox.setSelection(true);
			    else {
			    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
			    }
			}
			else {  // we have no value, so turn it off by default
				pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
			
			// get the DB2 connection name and update the selection text field
			String selectedConnection = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
			// A missing connection name clears the field, so a value from an earlier load is not
			// carried over.
			if (selectedConnection != null)
			    selectedConnectionField.setText(selectedConnection);
			else selectedConnectionField.setText("");
			
			// if there are any other SQL options, show them
			String otherSQLOpts = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			if (otherSQLOpts != null)
			    compileOtherSQLTextField.setText(otherSQLOpts);
			else compileOtherSQLTextField.setText("");
	    
		    doCheckboxShadingLogic(); // shade/disable controls due to current settings
		}
				
	}
	
	
	/**
	 * Enables the preprocessor field exactly when its checkbox is checked, then applies the SQL
	 * rule through the selection handler with a null event.
	 */
	public void doCheckboxShadingLogic() {
		
		if (pbCICSCheckbox.getSelection()) 
			compilePreprocessorOptionsTextField.setEnabled(true);
		else compilePreprocessorOptionsTextField.setEnabled(false);
			
		// Passing null works only because the handler never reads its event.
		handleEmbeddedSQLCheckboxSelected(null);
	}
	
	/**
	 * Resets the tab: compile options take the default string resource, every other field is
	 * emptied, both boxes are unchecked, and the enabled states are recomputed.
	 */
	public void initializeWizardPage(){
		compileOptionsTextField.setText(PropertyPagesResources.localPLICompileOptions);
		compileSYSLIBTextField.setText("");
		pbCICSCheckbox.setSelection(false);  
		compilePreprocessorOptionsTextField.setText("");
		compileEnvironmentVariablesTextField.setText("");
		
        pbContainsEmbeddedSQLCheckbox.setSelection(false);
        selectedConnectionField.setText("");
        compileOtherSQLTextField.setText("");
		
		
		doCheckboxShadingLogic();
	}
	

    /**
     * Writes to the category instance, using the same keys getControl registers plus three more
     * for the checkboxes and the connection name. instance must already be set by
     * initializePropertyTabValues(ICategoryInstance, PropertyPage).
     */
    public void updateInstance()
    {
    	String value = "FALSE";    		
    	String SQL = "FALSE";
        setValue(instance, "LOCAL_COMPILE_OPTIONS", compileOptionsTextField.getText());
        setValue(instance, "LOCAL_SYSLIB", compileSYSLIBTextField.getText());
        // Each checkbox becomes "TRUE" or "FALSE", and initializePropertyTabValues for the
        // instance reads these same keys back.
        if (pbCICSCheckbox.getSelection()) value = "TRUE";
        setValue(instance, "LOCAL_CICS_PREPROCESSOR", value);
        setValue(instance, "LOCAL_CICS_PREPROCESSOR_OPTIONS", compilePreprocessorOptionsTextField.getText());
        setValue(instance, "LOCAL_ENVIRONMENT_VARIABLES", compileEnvironmentVariablesTextField.getText());

        if (pbContainsEmbeddedSQLCheckbox.getSelection()) SQL = "TRUE";
        setValue(instance, "LOCAL_DB2_COPROCESSOR", SQL);
        setValue(instance, "LOCAL_DB2_CONNECTION", selectedConnectionField.getText());
        setValue(instance, "LOCAL_DB2_COPROCESSOR_OPTIONS", compileOtherSQLTextField.getText());
        return;
    }
    /**
     * Keeps inst for later updateInstance calls and loads its values. After setting each of the
     * five text fields registered in getControl, it calls itemHelper.initialValue when that helper
     * exists.
     */
    public void initializePropertyTabValues(ICategoryInstance inst, PropertyPage page)
    {
    	this.instance = inst;
    	this.page1 = page;
		
		String cicsPreprocessor = getInstanceValue(inst, "LOCAL_CICS_PREPROCESSOR");
		String compileOptions = getInstanceValue(inst, "LOCAL_COMPILE_OPTIONS");
		if (compileOptions != null) {
			compileOptionsTextField.setText(compileOptions);
			if (itemHelper!=null) 
				itemHelper.initialValue(compileOptionsTextField);
		}
		
		String syslib = getInstanceValue(inst, "LOCAL_SYSLIB");
		if (syslib != null) {
			compileSYSLIBTextField.setText(syslib);
			if (itemHelper!=null) 
				itemHelper.initialValue(compileSYSLIBTextField);
		}
		
		
		// A null flag leaves the checkbox as it was; otherwise only "TRUE" in any case checks it.
		if (cicsPreprocessor!=null) {
			if (cicsPreprocessor.equalsIgnoreCase("TRUE")) {
		        pbCICSCheckbox.setSelection(true);
			}
			else pbCICSCheckbox.setSelection(false);
		}

		
		String preprocessorOptions = getInstanceValue(inst, "LOCAL_CICS_PREPROCESSOR_OPTIONS");
		if (preprocessorOptions != null) {
			compilePreprocessorOptionsTextField.setText(preprocessorOptions);
			if (itemHelper!=null) 
				itemHelper.initialValue(compilePreprocessorOptionsTextField);

		}
		
		
		String envVariables = getInstanceValue(inst, "LOCAL_ENVIRONMENT_VARIABLES");
		if (envVariables != null) {
			compileEnvironmentVariablesTextField.setText(envVariables);	
			if (itemHelper!=null) 
				itemHelper.initialValue(compileEnvironmentVariablesTextField);

		}
		// get the indicator for embedded sql and set the checkbox for the value
		String containsEmbeddedSQL = getInstanceValue(inst, "LOCAL_DB2_COPROCESSOR");
		if (containsEmbeddedSQL!=null) { // looks like we have a value, so lets see if its TRUE or FALSE
		    if (!containsEmbeddedSQL.equalsIgnoreCase("FALSE")) // if it's not FALSE, then assume it's true
		    	pbContainsEmbeddedSQLCheckbox.setSelection(true);
		    else {
		    	pbContainsEmbeddedSQLCheckbox.setSelection(false);
		    }
		}
		else {  // we have no value, so turn it off by default
			pbContainsEmbeddedSQLCheckbox.setSelection(false);
		}
		
		// get the DB2 connection name and update the selection text field
		String selectedConnection = getInstanceValue(inst, "LOCAL_DB2_CONNECTION");
		// A missing connection clears the field. The field is not registered with itemHelper, so
		// initialValue is not called for it.
		if (selectedConnection == null)
		    selectedConnectionField.setText("");
		else selectedConnectionField.setText(selectedConnection);
		
		// if there are any other SQL options, show them
		String otherSQLOptions = getInstanceValue(inst, "LOCAL_DB2_COPROCESSOR_OPTIONS");
		// A missing value clears the field but skips initialValue, unlike a loaded value.
		if (otherSQLOptions == null)
		    compileOtherSQLTextField.setText("");
		else {
			compileOtherSQLTextField.setText(otherSQLOptions);
			if (itemHelper!=null) 
				itemHelper.initialValue(compileOtherSQLTextField);

		}
    
	    doCheckboxShadingLogic(); // shade/disable controls due to current settings
    	
    }

	
}
