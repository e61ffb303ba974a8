/*
 * Edits the local COBOL compile settings of a project, folder or file on an Eclipse property page.
 * The settings are compile options, SYSLIB, a preprocess toggle with its options, an embedded-SQL
 * toggle with a connection name and other SQL options, and environment variables. createContents
 * builds the widgets and ends by calling initializeValues, which loads each value from the
 * resource's IResourceProperties and substitutes a default when a value is missing. Checkbox
 * listeners enable, disable or refill the dependent fields. performDefaults resets the fields, and
 * performOk writes them all back through setProps as strings.
 */
package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.PropertypagesPlugin;
import com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLocalCompileOptionsPropertyPage extends PropertyPage {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2001, 2005 All rights reserved.  US " + //$NON-NLS-1$
		"Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with " + //$NON-NLS-1$
		"IBM Corp."; //$NON-NLS-1$

 /**
  * These widget fields stay null until createContents runs, so any public setter or handler called
  * earlier fails with a NullPointerException.
  */
 public Text compileOptionsTextField = null;
 public Text compileSYSLIBTextField = null;
 public Button pbContainsEmbeddedSQLCheckbox;
 public Button createDB2ConnectionButton;
 public Button browseExistingDB2ConnectionButton;
 public Text selectedConnectionField;
 public Text compileOtherSQLTextField = null;
 public Text compileCoprocessorOptionsTextField = null;
 public Text compilePreprocessorOptionsTextField  = null;
 public Text compileEnvironmentVariablesTextField  = null;
 public Button pbSQLCheckbox;
 public Button pbCICSCheckbox;
 public Group SQLGroupBox;
 public Group CICSGroupBox;
 IPreferenceStore options;
 
 /**
  * Checkboxes made here fill the width of their grid cell, so long labels are not clipped.
  */
 private Button createCheckbox(Composite parent, String option) {
		Button boption = new Button(parent, SWT.CHECK);
		boption.setText(option);
		GridData theInputGD = new GridData();
		theInputGD.horizontalAlignment = GridData.FILL;
       theInputGD.grabExcessHorizontalSpace = true;
       boption.setLayoutData(theInputGD);
		return boption;
 }
 
 /**
  * Gives the composite a grid of numColumns columns and fills its parent's cell in both
  * directions.
  */
 protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);
     
       //GridLayout
       GridLayout layout = new GridLayout();
       layout.numColumns = numColumns;
       composite.setLayout(layout);
     
       //GridData
       GridData data = new GridData();
       data.verticalAlignment = GridData.FILL;
       data.horizontalAlignment = GridData.FILL;
       composite.setLayoutData(data);
     
       return composite;
   }
 
  /**
   * The top-level grid has one column, so every child stacks in creation order and the order of
   * these calls is the visual order. initializeValues must run last because it writes into every
   * field created here.
   */
  public Control createContents(Composite parent) {
  	
  	Composite theTopLevelComposite = new Composite(parent, SWT.NONE);    
	GridLayout layout = new GridLayout();
	layout.numColumns = 1;
	theTopLevelComposite.setLayout(layout);
	theTopLevelComposite.setLayoutData( new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
  
	//context help for the page
	PlatformUI.getWorkbench().getHelpSystem().setHelp(
	getControl(), "com.ibm.etools.zoside.infopop.prwp0003");
	
	//Compile Options
	createLabel( theTopLevelComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
	compileOptionsTextField = createTextField(theTopLevelComposite);
	createHorizontalFiller(theTopLevelComposite,1);
	
	//Compile SYSLIB options
	createLabel( theTopLevelComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
	compileSYSLIBTextField = createTextField(theTopLevelComposite);
	
    //SQL Options
	
	//SQL Options group box
	SQLGroupBox = new Group(theTopLevelComposite, SWT.NULL);
	SQLGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
	GridLayout layout5 = new GridLayout();
	SQLGroupBox.setLayout(layout5);
	GridData theNewJCLGD2 = new GridData();
	theNewJCLGD2.horizontalAlignment = GridData.FILL;
	theNewJCLGD2.grabExcessHorizontalSpace = true;
	SQLGroupBox.setLayoutData(theNewJCLGD2);


	// This container has no children and holds the first row of the group, above the checkbox.
	Composite container = new Composite(SQLGroupBox, SWT.NONE);    
	GridLayout layout2 = new GridLayout();
	container.setLayout(layout2);
	container.setLayoutData( new GridData(GridData.BEGINNING));	
	//checkbox : source contains embedded sql statements
	pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
	// Toggling the embedded-SQL checkbox enables or disables the connection field, both connection
	// buttons and the other-SQL field together.
	pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleEmbeddedSQLCheckboxSelected(e);
		}
	});
	
	//connection name
	createLabel( SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
	
	// A three-column row holding the connection field, the browse button and the create button,
	// left to right.
	Composite container2 = new Composite(SQLGroupBox, SWT.NONE);    
	GridLayout layout3 = new GridLayout();
	layout3.numColumns = 3;
	container2.setLayout(layout3);

	// The field is read-only, so its text comes only from stored values, defaults or the two
	// connection buttons.
	selectedConnectionField = createTextField2(container2);
	browseExistingDB2ConnectionButton = createButton(container2,PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);
	browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleBrowseExistingConnectionsPressed(e);
		}
	});
	
	createDB2ConnectionButton = createButton(container2,PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);
	createDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleCreateConnectionPressed(e);
		}
	});
	//create blank space
	createHorizontalFiller(theTopLevelComposite,1);
	
	//other options
	createLabel( SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
	compileOtherSQLTextField = createTextField(SQLGroupBox);
	
	//CICS Options
	
	//CICS options group box
	CICSGroupBox = new Group(theTopLevelComposite, SWT.NULL);
	CICSGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
	GridLayout layout6 = new GridLayout();
	CICSGroupBox.setLayout(layout6);
	GridData theNewJCLGD3 = new GridData();
	theNewJCLGD3.horizontalAlignment = GridData.FILL;
	theNewJCLGD3.grabExcessHorizontalSpace = true;
	CICSGroupBox.setLayoutData(theNewJCLGD3);

	
	Composite container3 = new Composite(CICSGroupBox, SWT.NONE);    
	GridLayout layout7 = new GridLayout();
	container3.setLayout(layout7);
	container3.setLayoutData( new GridData(GridData.BEGINNING));		
	//CICS checkbox
	pbCICSCheckbox = createCheckbox(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);
	// Toggling pbCICSCheckbox overwrites the preprocessor options text (see handleCICSChecked) and
	// reapplies field shading.
	pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleCICSChecked(e);
		}
	});
	
	//label preprocess options
	createLabel( CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
	compilePreprocessorOptionsTextField  = createTextField(CICSGroupBox);
	createHorizontalFiller(theTopLevelComposite,1);
	
	createLabel( theTopLevelComposite, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
	// A small multi-line field, so several environment variable lines can be entered.
	compileEnvironmentVariablesTextField  =  createTextEditFieldSmall(theTopLevelComposite);

	initializeValues();
	
	return theTopLevelComposite; 
 	}
  
 /**
  * An empty label spanning i columns, used only as vertical spacing.
  */
 private Label createHorizontalFiller(Composite parent, int i) {
    	Label hfiller = new Label(parent, SWT.LEFT);
    	GridData theGD = new GridData();
    	theGD.horizontalAlignment = GridData.FILL;
    	theGD.horizontalSpan = i;
    	hfiller.setLayoutData(theGD);
        return hfiller; 
    }

 /**
  * The size hints are set after setLayoutData but on the same GridData object, so they still take
  * effect: about 50 by 40 pixels, with scroll bars for longer text.
  */
 public Text createTextEditFieldSmall(Composite parent) {
        Text ftext= new Text(parent,SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    	GridData theInputGD = new GridData(GridData.FILL_HORIZONTAL);
    	ftext.setLayoutData(theInputGD);
    	theInputGD.widthHint = 50;
    	theInputGD.heightHint = 40;
        return ftext; 
    }

 /**
  * Labels fill their cell horizontally so text is left-aligned across the grid width.
  */
 protected Label createLabel(Composite parent, String label) {
 	Label l= new Label(parent,SWT.LEFT);
 	l.setText(label);
 	GridData g= new GridData();
 	g.horizontalAlignment= GridData.FILL;
 	l.setLayoutData(g);
    return l; 
 }	
 
private Button createButton(Composite parent, String label) {
	Button bButton = new Button(parent, SWT.PUSH);
	bButton.setText(label);
	return bButton;
 }
 
 /**
  * Single-line bordered field with a preferred width of 400 pixels that also stretches across the
  * row.
  */
 private Text createTextField(Composite parent) {
        Text ftext= new Text(parent,SWT.SINGLE | SWT.BORDER);
    	GridData theInputGD = new GridData(GridData.FILL_HORIZONTAL);
    	ftext.setLayoutData(theInputGD);
    	theInputGD.widthHint = 400;
        return ftext; 
    }
 
 /**
  * Same as createTextField but read-only, for values set only by code.
  */
 private Text createTextField2(Composite parent) {
        Text ftext= new Text(parent,SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
    	GridData theInputGD = new GridData(GridData.FILL_HORIZONTAL);
    	ftext.setLayoutData(theInputGD);
    	theInputGD.widthHint = 400;
        return ftext; 
    }
  
 /**
  * Multi-line scrolling field with a preferred size of 100 by 75 pixels.
  */
 private Text createTextEditField(Composite parent) {
        Text ftext= new Text(parent,SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    	GridData theInputGD = new GridData(GridData.FILL_HORIZONTAL);
    	ftext.setLayoutData(theInputGD);
    	theInputGD.widthHint = 100;
    	theInputGD.heightHint = 75;
        return ftext; 
    }
 	
	/**
	 * Reads a persistent property on the resource under the ResourcesCorePlugin.PB_ID qualifier.
	 * Eclipse returns null when the property is not set, so callers can get null. On a
	 * CoreException the error is logged and the initial empty string is returned instead.
	 */
	public String getPreference(String prefname, IResource aProject){
		PropertypagesPlugin plugin = PropertypagesPlugin.getDefault();
		plugin.getPreferenceStore();
		String prefValue = new String("");
		
		QualifiedName qualName = new QualifiedName(ResourcesCorePlugin.PB_ID,prefname);
		try{
			prefValue = aProject.getPersistentProperty(qualName);
		}catch(CoreException e)
			{
				LogUtil.log(IStatus.ERROR,"*** CoreException getting Property:" + prefname, "com.ibm.ftt.language.cobol", e); //$NON-NLS-1$
			}
	return prefValue;
	}
	
	/**
	 * Turns on horizontal grabbing only if the control already has layout data. A layout data
	 * object that is not a GridData makes the cast throw.
	 */
	private void grabExcessSpace(Control c) {
        GridData gd = (GridData)c.getLayoutData();
        if (gd != null)
            gd.grabExcessHorizontalSpace = true;
    }
	
	// Description: Enables or Disables the SQL option fields depending 
	//    on the value of the embedded SQL checkbox
	public void handleEmbeddedSQLCheckboxSelected(SelectionEvent e)
	{
	    if (pbContainsEmbeddedSQLCheckbox.getSelection())
	    {
	    	compileOtherSQLTextField.setEnabled(true);
			createDB2ConnectionButton.setEnabled(true);
			browseExistingDB2ConnectionButton.setEnabled(true);
			selectedConnectionField.setEnabled(true);
	    }
	    else
	    {
	    	compileOtherSQLTextField.setEnabled(false);
	    	createDB2ConnectionButton.setEnabled(false);
			browseExistingDB2ConnectionButton.setEnabled(false);
			selectedConnectionField.setEnabled(false);
	    }
	}//handleEmbeddedSQLCheckboxSelected

	/**
	 * Work runs through syncExec on the default display. The resolver supplies three parallel
	 * lists of connection, database and user names, which are shown in
	 * DatabaseConnectionBrowserDialog. If no resolver is registered, nothing happens.
	 */
	public void handleBrowseExistingConnectionsPressed(SelectionEvent e) {

		Display.getDefault().syncExec(new Runnable() { 
			public void run() {
				//create the database table 
				Shell newShell = new Shell(Display.getCurrent());

				// Get all database connections name, database name and user name
				IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();

				if (dbResolver != null ){
					List<String> connectionNames = dbResolver.getAllConnectionNames();
					List<String> databaseNames = dbResolver.getAllDatabaseNames();
					List<String> userNames = dbResolver.getAllUserNames();

					DatabaseConnectionBrowserDialog dConnectionTable = new DatabaseConnectionBrowserDialog(newShell,connectionNames, databaseNames, userNames);
					dConnectionTable.open();

					//If something was selected
					if(dConnectionTable.isCancelled() == false){
						if (dConnectionTable.getResult() != null){
							selectedConnectionField.setText(dConnectionTable.getResult());
						}
					}
				}
			}
		});
		
	}//handleBrowseExistingConnectionsPressed
	
	// Description: Runs the new connection wizard and puts the name of
	//    the newly created connection, if any, into the connection field.
	public void handleCreateConnectionPressed(SelectionEvent e)
	{
		Vector<String> oldConnectionsNames = ConnectionUtilities.getAllConnectionNamesInVector();
		ConnectionUtilities.invokeDBConnectionWizard();
		Vector<String> updatedConnectionsNames = ConnectionUtilities.getAllConnectionNamesInVector();

		//Check if old connection names are the same as updated connection names
		String newConnectionName = "";
		// If the count did not grow, for example because the wizard was cancelled, the field is
		// left unchanged.
		if (updatedConnectionsNames.size()>oldConnectionsNames.size()){
			// The count grew to exactly one, so the old list was empty and the single entry must
			// be the new one.
			if (updatedConnectionsNames.size()==1){
				newConnectionName = updatedConnectionsNames.elementAt(0); //first connection
			}else{
				// Picks the first updated name with no case-insensitive match in the old list. "a"
				// and "A" count as the same connection.
				for (int i=0; i<updatedConnectionsNames.size(); i++){
					String currentUConnectionName = updatedConnectionsNames.elementAt(i);
					boolean isFound = false;
					for (int j=0; j<oldConnectionsNames.size();j++){
						String currentOldConnectionName = oldConnectionsNames.elementAt(j);
						if (currentOldConnectionName.equalsIgnoreCase(currentUConnectionName)){
							isFound = true;
							break;
						}	
					}

					if (isFound==false){
						newConnectionName = currentUConnectionName;
						break;
					}
				}				
			}
			
			// A blank result, for instance when every name matched, never clears an existing
			// connection name.
			if (!newConnectionName.trim().equalsIgnoreCase("")){
				selectedConnectionField.setText(newConnectionName);	
			}
		}

	}//handleCreateConnectionPressed
	
	/**
	 * Unchecking clears the preprocessor options. Checking replaces any typed text with
	 * CoreCompileUtils' default string for "cbl", so edits made before the toggle are lost.
	 */
	public void handleCICSChecked(SelectionEvent e)
	{
		if (pbCICSCheckbox.getSelection()==false){
			compilePreprocessorOptionsTextField.setText("");
		}else{
			CoreCompileUtils utils = new CoreCompileUtils();
			String preProcOpts = "";
			preProcOpts = utils.getDefaultCICSString("cbl");
			compilePreprocessorOptionsTextField.setText(preProcOpts);
		}
		doCheckboxShadingLogic();
	}
	
	/**
	 * Applies enabled states for both checkboxes: the preprocessor field follows pbCICSCheckbox,
	 * then the SQL widgets follow pbContainsEmbeddedSQLCheckbox. SWT setSelection does not fire
	 * selection events, so code that sets checkboxes programmatically must call this afterwards.
	 */
	public void doCheckboxShadingLogic(){
		if (pbCICSCheckbox.getSelection()){
			compilePreprocessorOptionsTextField.setEnabled(true);
		}else{
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
		handleEmbeddedSQLCheckboxSelected(null);
	}
	
	/**
	 * The page element is cast to IResource, so the page must be registered only for resources. A
	 * missing property falls back to localCOBOLCompileOptions for compile options and to an empty
	 * string for the other text fields.
	 */
	public void initializeValues() {
		IResource aProject = null;
		getElement();
		aProject = (IResource)getElement();
		IResourceProperties iproperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(aProject);
		
		//******* CICS Check Box
		String cics = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
		// A missing CICS flag is treated as unchecked.
		if (cics == null){
			cics = "FALSE";
		}
		
		//*****COMPILE OPTIONS
		String compileOptions = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
		if (compileOptions == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Compile Opts is null ***");
			// *** populate with default ***
			compileOptions = PropertyPagesResources.localCOBOLCompileOptions;
		}
		compileOptionsTextField.setText(compileOptions);
		
		//*****COMPILE SYSLIB
		String compileSYSLIB = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
		if (compileSYSLIB == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL SYSLIB is null ***");
			compileSYSLIB = "";
		}
		compileSYSLIBTextField.setText(compileSYSLIB);
		
		// The check is case-insensitive, so "true" or "True" also checks the box. The preprocessor
		// text below is loaded as stored, not regenerated, because setSelection fires no listener.
		if (cics.equalsIgnoreCase("TRUE")) {
			pbCICSCheckbox.setSelection(true);
			}
		else {
			pbCICSCheckbox.setSelection(false);
		}
		
		//*****Compile Preprocessor Options
		String compilePreprocessorOptions = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
		if (compilePreprocessorOptions == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Pre process opts are null ***");
			
			compilePreprocessorOptions = "";
		}
		compilePreprocessorOptionsTextField .setText(compilePreprocessorOptions);
		
		//****ENVIRONMENT VARIABLES
		String compileEnvironmentVariables = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
		if (compileEnvironmentVariables == null) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** Local COBOL Env vars is null ***");
			compileEnvironmentVariables = "";
		}
		compileEnvironmentVariablesTextField .setText(compileEnvironmentVariables);
		
		//*****CONTAINS SQL Check -- initialize value
		String containsSQL = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
		// Asymmetric with the CICS rule: any stored value other than null or "FALSE"
		// (case-insensitive), for example "yes", checks the SQL box.
		if ((containsSQL == null)||(containsSQL.equalsIgnoreCase("FALSE"))) {
			pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
		else {
			pbContainsEmbeddedSQLCheckbox.setSelection(true);
		}
		
		//get the connection name and update the connection field
		String connectionName = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
		if (connectionName == null) {
			this.selectedConnectionField.setText("");
		}
		else{
			this.selectedConnectionField.setText(connectionName);
		}
		
		//Compile other sqls
		String otherSQLOptions = iproperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (otherSQLOptions == null) {
			compileOtherSQLTextField.setText("");
		}
		else{
			compileOtherSQLTextField.setText(otherSQLOptions);
		}
		
		//do the checkbox shading logic
		doCheckboxShadingLogic();
	}
	
	@Override
	public void performDefaults() {
		IResource aProject = (IResource)getElement();
		//Different ways to find default
		//1. if the resource is a project then reset the fields to the built-in defaults,
		//2. if the resource is a folder or file then use its properties' default values
		if (aProject instanceof IProject){
			compileOptionsTextField.setText(PropertyPagesResources.localCOBOLCompileOptions);
			compileSYSLIBTextField.setText("");
			pbCICSCheckbox.setSelection(false);
			compilePreprocessorOptionsTextField .setText("");
			compileEnvironmentVariablesTextField .setText("");
			pbContainsEmbeddedSQLCheckbox.setSelection(false);
			selectedConnectionField.setText("");
			compileOtherSQLTextField.setText("");
			handleEmbeddedSQLCheckboxSelected(null);
			doCheckboxShadingLogic();
		}
		// In this branch each getDefaultValue result is used directly with equalsIgnoreCase or
		// setText, so it must not be null.
		if ((aProject instanceof IFolder) || (aProject instanceof IFile)){
			IResourceProperties iproperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(aProject);
			
			//cics check box
			String cics = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS");
			
			//compile options
			String compileOptions = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS");
			compileOptionsTextField.setText(compileOptions);
			
			//Compile Syslib
			String compileSYSLIB = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
			compileSYSLIBTextField.setText(compileSYSLIB);
			
			if (cics.equalsIgnoreCase("TRUE")) {
				pbCICSCheckbox.setSelection(true);
				}
			else {
				pbCICSCheckbox.setSelection(false);
			}
			
			//preprocess opts
			String preprocessOpts = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC");
			compilePreprocessorOptionsTextField .setText(preprocessOpts);
			
			String env = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES");
			compileEnvironmentVariablesTextField .setText(env);
			
			//*****CONTAINS SQL Check -- initialize value
			String containsSQL = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
			// Here only "TRUE" checks the SQL box, unlike initializeValues, where anything except
			// null or "FALSE" does.
			if (containsSQL.equalsIgnoreCase("TRUE")) {
				pbContainsEmbeddedSQLCheckbox.setSelection(true);
				}
			else {
				pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
			
			//get the connection name and update the connection field
			String connectionName = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME");
			this.selectedConnectionField.setText(connectionName);
			
			//Compile other sqls
			String otherSQLOptions = iproperties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
			compileOtherSQLTextField.setText(otherSQLOptions);
			
			//do the checkbox shading logic
			doCheckboxShadingLogic();
			}
		}
	
	
 @Override
 public boolean performOk() {
	 	IResource aProject = (IResource)getElement();
		//Put the props on the resource
		setProps(aProject);
			 
		return true;
	 }
	
	
	/**
	 * Writes all eight properties from the current widget text, including fields that are
	 * disabled. A connection name is saved even with the SQL box unchecked. Each checkbox is
	 * stored as "TRUE" or "FALSE".
	 */
	public void setProps(IResource aProject){	
		IResourceProperties iproperties = null;
	 iproperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(aProject);
	 String compileOptions = null;
	 String compileSysLib = null;
	 String compilePreprocessorOptions = null;
	 String compileEnvironmentVariables = null;
	 compileOptions = compileOptionsTextField.getText();
	 compileSysLib = compileSYSLIBTextField.getText();
	 compilePreprocessorOptions = compilePreprocessorOptionsTextField.getText();
	 compileEnvironmentVariables = compileEnvironmentVariablesTextField.getText();
	 String temp = "FALSE";
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",compileOptionsTextField.getText());
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",compileSYSLIBTextField.getText());
	 if (this.pbCICSCheckbox.getSelection()){
		 temp = "TRUE";
	 }
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", temp);
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",compilePreprocessorOptionsTextField.getText());
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",compileEnvironmentVariablesTextField.getText());
	 
	 if (this.pbContainsEmbeddedSQLCheckbox.getSelection()==true){
		 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL","TRUE");
	 }else{
		 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL","FALSE");
	 }
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",selectedConnectionField.getText());
	 iproperties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",compileOtherSQLTextField.getText());
	 
	}
 
 /**
  * Replaces the field text only on the page. Nothing is persisted until performOk calls setProps,
  * and the field must already exist.
  */
 public void setCompileOptions(String newCompileOptions){
	if (compileOptionsTextField.getText() != null){
		compileOptionsTextField.setText(newCompileOptions);
	}
 }

 /**
  * Same contract as setCompileOptions, but for the environment variables field.
  */
 public void setCompileEnvironmentVariables(String newCompileEnvironmentVariables){
	if (compileEnvironmentVariablesTextField.getText() != null){
		compileEnvironmentVariablesTextField.setText(newCompileEnvironmentVariables);
	}
 }
 
 /**
  * Same contract as setCompileOptions, but for the SYSLIB field.
  */
 public void setCompileSYSLIB(String newCompileSYSLIBOptions){
	if (compileSYSLIBTextField.getText() != null){
		compileSYSLIBTextField.setText(newCompileSYSLIBOptions);
	}
 }
 
}
