/*
 * Shows and edits the local PL/I compile settings that are stored as properties on a workbench
 * resource. createContents builds the SWT widgets into the public fields and then calls
 * initializeValues. initializeValues reads each property, substitutes a fallback when the property
 * is absent, and fills the widgets. Checkbox listeners and the two enable helpers keep the SQL and
 * preprocessor controls enabled only while their checkbox is selected, and the browse and create
 * buttons put a connection name into the read-only connection field. performDefaults refills the
 * widgets from built-in values for projects or from the properties' defaults for folders and
 * files, and performOk writes every widget back through setProps.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Property page that displays compile options for local PL/I compilation. The
 * class is a JFace property page.
 * 
 * The options are stored on the resource as resource properties.
 */
public class PBLocalPLICompileOptionsPropertyPage extends
		org.eclipse.ui.dialogs.PropertyPage {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
    
    /** The following is the list of textboxes for the option fields */

    public org.eclipse.swt.widgets.Text compileOptionsTextField = null;
    public org.eclipse.swt.widgets.Text compileSYSLIBTextField = null;
    public org.eclipse.swt.widgets.Text compileCoprocessorOptionsTextField = null;	
    public org.eclipse.swt.widgets.Text compilePreprocessorOptionsTextField = null;
    public org.eclipse.swt.widgets.Text compileEnvironmentVariablesTextField = null;
    
	/**
	 * Widgets of the SQL group; the connection field, both connection buttons and the
	 * other-options field are enabled together only while pbContainsEmbeddedSQLCheckbox is
	 * selected.
	 */
	public org.eclipse.swt.widgets.Button pbContainsEmbeddedSQLCheckbox;
	public org.eclipse.swt.widgets.Button createDB2ConnectionButton;
	public org.eclipse.swt.widgets.Button browseExistingDB2ConnectionButton;
	public org.eclipse.swt.widgets.Text selectedConnectionField;
	public org.eclipse.swt.widgets.Text compileOtherSQLTextField = null;
    
	public org.eclipse.swt.widgets.Button pbSQLCheckbox;
	public org.eclipse.swt.widgets.Button pbCICSCheckbox;
    
	public org.eclipse.swt.widgets.Group SQLGroupBox;
	public org.eclipse.swt.widgets.Group CICSGroupBox;
    
    org.eclipse.jface.preference.IPreferenceStore options;
    
	/**
	 * Creates a check button that fills and grabs the horizontal space of its grid cell; callers
	 * attach their own selection listeners.
	 */
	private org.eclipse.swt.widgets.Button createCheckbox(
		org.eclipse.swt.widgets.Composite parent,
		java.lang.String text) {
		org.eclipse.swt.widgets.Button button =
			new org.eclipse.swt.widgets.Button(
				parent,
				org.eclipse.swt.SWT.CHECK);
		button.setText(text);
		org.eclipse.swt.layout.GridData gridData =
			new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		button.setLayoutData(gridData);
		return button;
	}
    
    
	/**
	 * Creates composite control and sets the default layout data.
	 * @param parent  the parent of the new composite
	 * @param numColumns  the number of columns for the new composite
	 * @return the newly-created composite
	 */
	protected org.eclipse.swt.widgets.Composite createComposite(
		org.eclipse.swt.widgets.Composite parent,
		int numColumns) {
		org.eclipse.swt.widgets.Composite composite =
			new org.eclipse.swt.widgets.Composite(parent, org.eclipse.swt.SWT.NULL);
		org.eclipse.swt.layout.GridLayout layout = new org.eclipse.swt.layout.GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		org.eclipse.swt.layout.GridData data = new org.eclipse.swt.layout.GridData();
		data.verticalAlignment =
			org.eclipse.swt.layout.GridData.FILL;
		data.horizontalAlignment =
			org.eclipse.swt.layout.GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}
    
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	public org.eclipse.swt.widgets.Control createContents(org.eclipse.swt.widgets.Composite parent){
		// The page body has a single column, so every label, field, filler and group below stacks
		// vertically in creation order, and moving a create call moves its widget on the page.
		org.eclipse.swt.widgets.Composite composite = new org.eclipse.swt.widgets.Composite(parent, org.eclipse.swt.SWT.NULL);
		org.eclipse.swt.layout.GridLayout pageGridLayout = new org.eclipse.swt.layout.GridLayout();
		pageGridLayout.numColumns = 1;
		composite.setLayout(pageGridLayout);
		composite.setLayoutData(new org.eclipse.swt.layout.GridData(
				org.eclipse.swt.layout.GridData.HORIZONTAL_ALIGN_FILL | org.eclipse.swt.layout.GridData.VERTICAL_ALIGN_FILL));
		// Registers the context help id for the page's control.
		org.eclipse.ui.PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.prwp0003"); //$NON-NLS-1$
        
		
		// Compile options
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptionsTextField = createTextField(composite);
		
		// In the one-column body this filler takes a whole row, which leaves a gap between
		// sections.
		createHorizontalFiller(composite, 1);
		
		// Compile SYSLIB
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		compileSYSLIBTextField = createTextField(composite);


		// create Composite
		createHorizontalFiller(composite, 1);	// spacer

		// The SQL group spans the page width; its GridLayout keeps the default single column, so
		// its checkbox, label, connection row, second label and options field stack inside it.
		SQLGroupBox = new Group(composite, SWT.NULL);
		SQLGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
		GridLayout layout = new GridLayout();
		SQLGroupBox.setLayout(layout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		SQLGroupBox.setLayoutData(data);
		
		Composite sqlComposite = new Composite(SQLGroupBox, SWT.NONE);
		GridLayout sqlLayout = new GridLayout();
		sqlComposite.setLayout(sqlLayout);
		GridData data2 = new GridData(GridData.BEGINNING);
		sqlComposite.setLayoutData(data2);
		
		// Contains embedded SQL Checkbox
		pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
		// Toggling the box only changes which SQL controls are enabled; the value is stored only
		// when setProps runs on OK.
		pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleEmbeddedSQLCheckboxSelected(e);
			}
		});
		
		// create sub-label for text boxes
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);

		// Connection Name Box
		Composite DB2ConnectionComposite = new Composite(SQLGroupBox, SWT.NONE);
		// Three columns put the read-only connection field and the two buttons on one row, left to
		// right in creation order.
		GridLayout layout2 = new GridLayout();
	    layout2.numColumns = 3;
		DB2ConnectionComposite.setLayout(layout2);
		
		// display the selected connection in this text field
		selectedConnectionField = createTextField2(DB2ConnectionComposite);

		// browse existing connections
		browseExistingDB2ConnectionButton = createButton(DB2ConnectionComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);	
		// Browse replaces the connection field with a name the user picks from a dialog.
		browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleBrowseExistingConnectionsPressed(e);
            }
        });

		// create DB2 connection button
		createDB2ConnectionButton = createButton(DB2ConnectionComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);	
		// Create runs the connection wizard and then shows the connection it added, if any.
		createDB2ConnectionButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			handleCreateConnectionPressed(e);
			}
		});

		// create sub-label for text boxes
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
		
		// Other SQL Options
		compileOtherSQLTextField = createTextField(SQLGroupBox);



		
		// spacer
		createHorizontalFiller(composite, 1);
		


		// create Composite for CICS stuff
		CICSGroupBox = new Group(composite, SWT.NULL);
		// Laid out like the SQL group: full width with a single inner column.
		CICSGroupBox.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
		GridLayout layout3 = new GridLayout();
		CICSGroupBox.setLayout(layout3);
		GridData data5 = new GridData();
		data5.horizontalAlignment = GridData.FILL;
		data5.grabExcessHorizontalSpace = true;
		CICSGroupBox.setLayoutData(data5);
		
		Composite CICSComposite = new Composite(CICSGroupBox, SWT.NONE);
		GridLayout layout4 = new GridLayout();
		CICSComposite.setLayout(layout4);
		GridData data6 = new GridData(GridData.BEGINNING);
		CICSComposite.setLayoutData(data6);
		
		// PBPreprocessor Checkbox for CICS
		pbCICSCheckbox = createCheckbox(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);
		// Checking the box fills the preprocessor field with a default and enables it; clearing it
		// empties and disables the field.
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
                handleCICSChecked(e);
			}
		});

		// Preprocessor options for CICS (Only sensitive if they check the CICS preprocessor box)
		createLabel(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
		compilePreprocessorOptionsTextField = createTextField(CICSGroupBox);
		
		
		
		// Compile Environment Variables
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		// Environment variables get a multi-line scrolling field instead of the single-line fields
		// used above.
		compileEnvironmentVariablesTextField = createTextEditFieldSmall(composite);

		
		// read the properties and update
		initializeValues();
		// initializeValues has filled the widgets at this point, which is why it runs last: it
		// writes into every field created above and would hit null fields if it ran earlier.
		return composite;
	}

	/**
	 * Creates filler widgets for horizontal spacing in the page.
	 * @param parent  the parent of the newly-created filler
	 * @param horizontalSpan  the number of columns it should span
	 * @return the newly-created filler
	 */
	private org.eclipse.swt.widgets.Label createHorizontalFiller(
		org.eclipse.swt.widgets.Composite parent,
		int horizontalSpan) {
		// An empty left-aligned label serves as the filler, and horizontalSpan lets it cover
		// several columns in wider grids.
		org.eclipse.swt.widgets.Label filler =
			new org.eclipse.swt.widgets.Label(parent, org.eclipse.swt.SWT.LEFT);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData();
		gd.horizontalAlignment =
			org.eclipse.swt.layout.GridData.FILL;
		gd.horizontalSpan = horizontalSpan;
		filler.setLayoutData(gd);
		return filler;
	}

	/**
	 * Creates label widget with layoutData
	 * @param parent  the parent of the newly-created label
	 * @param text  the label's text string
	 * @return the newly-created label
	 */
	protected org.eclipse.swt.widgets.Label createLabel(org.eclipse.swt.widgets.Composite parent, String text) {
		org.eclipse.swt.widgets.Label label = new org.eclipse.swt.widgets.Label(parent, org.eclipse.swt.SWT.LEFT);
		label.setText(text);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData();
		gd.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		label.setLayoutData(gd);
		return label;
	}

	/**
	 * The button has no layout data, so it takes its preferred size in its grid cell.
	 */
	private org.eclipse.swt.widgets.Button createButton(org.eclipse.swt.widgets.Composite parent, String text) {
		org.eclipse.swt.widgets.Button pushButton = new org.eclipse.swt.widgets.Button(parent, org.eclipse.swt.SWT.PUSH);
		pushButton.setText(text);
		return pushButton;
	}

	/**
	 * Single-line bordered field; widthHint 400 sets its preferred width, while FILL_HORIZONTAL
	 * also lets it stretch to the width of the cell.
	 */
	private org.eclipse.swt.widgets.Text createTextField(org.eclipse.swt.widgets.Composite parent) {
		org.eclipse.swt.widgets.Text text = new org.eclipse.swt.widgets.Text(parent, org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.SINGLE);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
		gd.widthHint = 400;
		text.setLayoutData(gd);
		return text;
	}

	public org.eclipse.swt.widgets.Text createTextEditFieldSmall(org.eclipse.swt.widgets.Composite parent) {
		org.eclipse.swt.widgets.Text text = new org.eclipse.swt.widgets.Text(parent, org.eclipse.swt.SWT.MULTI | org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.H_SCROLL | org.eclipse.swt.SWT.V_SCROLL);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		// Setting the hints after setLayoutData still takes effect because the text keeps this
		// same GridData object; the 50 by 40 hints keep the field small, and the scroll bars reach
		// the rest of the text.
		gd.widthHint = 50;
		gd.heightHint = 40;
		return text;
	}

	/**
	 * Same size as createTextField; because it is READ_ONLY, the user can change the connection
	 * only through the browse and create buttons.
	 */
	private org.eclipse.swt.widgets.Text createTextField2(org.eclipse.swt.widgets.Composite parent) {
		// read-only field that shows the selected connection
		org.eclipse.swt.widgets.Text text = new org.eclipse.swt.widgets.Text(parent, org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.SINGLE | org.eclipse.swt.SWT.READ_ONLY);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
		gd.widthHint = 400;
		text.setLayoutData(gd);
		return text;
	}

	/**
	 * Larger multi-line scrolling field with a 100 by 75 size hint.
	 */
	private org.eclipse.swt.widgets.Text createTextEditField(org.eclipse.swt.widgets.Composite parent) {
		org.eclipse.swt.widgets.Text text = new org.eclipse.swt.widgets.Text(parent, org.eclipse.swt.SWT.MULTI | org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.H_SCROLL | org.eclipse.swt.SWT.V_SCROLL);
		org.eclipse.swt.layout.GridData gd = new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		gd.widthHint = 100;
		gd.heightHint = 75;
		return text;
	}

    /**
     * Runs after the checkbox has toggled, so getSelection gives the new state. Each toggle
     * discards what the user typed: clearing empties the field, and checking replaces it with the
     * default that CoreCompileUtils returns for "pli".
     */
    public void handleCICSChecked(SelectionEvent e){
    	
		if (!pbCICSCheckbox.getSelection()){
			compilePreprocessorOptionsTextField.setText("");
		}
		else{
			CoreCompileUtils utils = new CoreCompileUtils();
			String preProcOpts = "";
			preProcOpts = utils.getDefaultCICSString("pli");
			compilePreprocessorOptionsTextField.setText(preProcOpts);
		}
    	
    	// update the shading, etc. of the "preprocess options" box
    	doCheckboxShadingLogic();    		
    }
    
    /**
     * Sets all four SQL controls from the checkbox alone and never reads the event, so
     * initializeValues and performDefaults call it with null to resync after setSelection, which
     * in SWT fires no selection event.
     */
    public void handleEmbeddedSQLCheckboxSelected(SelectionEvent e){
    	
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
     * Asks the database connection resolver for the available connections,
     * lets the user pick one and shows it in the connection field.
     */
    public void handleBrowseExistingConnectionsPressed(SelectionEvent e)
    {
		// syncExec runs the body on the UI thread and waits for it to finish; a button listener
		// already runs on that thread, so the body runs at once.
		org.eclipse.swt.widgets.Display.getDefault().syncExec(new java.lang.Runnable() {
		public void run() {
		    // A new top-level shell on the current display parents the dialog.
		    org.eclipse.swt.widgets.Shell connectionShell = new org.eclipse.swt.widgets.Shell(org.eclipse.swt.widgets.Display.getCurrent());
		    
			IDatabaseConnectionResolver dbResolver = com.ibm.ftt.core.CorePlugin
					.getDatabaseConnectionResolver();
			
			// Without a resolver, pressing the button has no effect.
			if (dbResolver != null) {
				// The connection, database and user name lists are fetched separately and handed
				// together to the dialog.
				List<String> connectionNames = dbResolver
						.getAllConnectionNames();
				List<String> databaseNames = dbResolver.getAllDatabaseNames();
				List<String> userNames = dbResolver.getAllUserNames();

				// Pop up the dialog to the user and let them select the connection. 
				com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog dConnectionTable = new com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog(
						connectionShell, connectionNames, databaseNames,
						userNames);
				// The result is read after open returns, and the field changes only when the
				// dialog was not cancelled and its result is not null.
				dConnectionTable.open();
				
				// if user did not hit CANCEL and something is selected...
				if(!dConnectionTable.isCancelled() && dConnectionTable.getResult() != null) {
					// show the selected connection
					selectedConnectionField.setText(dConnectionTable.getResult());
				}
				
			}
		}//End of run method
		});
	}

    /**
     * Finds the wizard's new connection by comparing the connection-name lists taken before and
     * after the wizard. Example: before [A, B], after [A, b, C]; 3 > 2, so the loop checks A
     * (matches A), b (matches B ignoring case) and C (no match), and C is shown. If the list did
     * not grow, the field is left as it was.
     */
    public void handleCreateConnectionPressed(SelectionEvent e)
    {
		// when someone hits the create connection button, the connection created by the wizard is shown in the connection field
		String newString;
		newString = "";
		String existingString = "";

		java.util.Vector<String> allExistingConnections = com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities.getAllConnectionNamesInVector();

		com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities.invokeDBConnectionWizard();

		java.util.Vector<String> allNewConnections = com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities.getAllConnectionNamesInVector();

		// only act if the wizard added a connection
		if (allNewConnections.size() > allExistingConnections.size()) {	
			// A grown list holding exactly one name means the list was empty before, so that name
			// must be the new one.
			if (allNewConnections.size() == 1)	{
				newString = allNewConnections.elementAt(0);
			}
			else {
				// inner loop is the matching loop... outer is driven by the new vector of strings
				for (int i=0; i<allNewConnections.size(); i++) {
					boolean match = false;
					// Holds the candidate new name; the inner loop compares it case-insensitively
					// against every old name.
					existingString = allNewConnections.elementAt(i);	// this will be the new connection if we never find a match
					for(int j=0; j<allExistingConnections.size(); j++){
						String existingConnection = allExistingConnections.elementAt(j);
						if (existingConnection.equalsIgnoreCase(existingString)){
							match = true;
						}
					}
					
					// if we didn't find a match, we have the string we need
					if (!match) {
						// The first name with no old match is taken, and later names are not
						// checked.
						newString = existingString;
						break;
					}
				}
			}			
			
			// show the new connection
			if (!newString.trim().equalsIgnoreCase("")){
				// Reached only for a non-blank name; if every name matched an old one ignoring
				// case, newString stays empty and the field is left as it was.
				selectedConnectionField.setText(newString);
			}
		}
    }
    

    /**
     * Loads each compile property of the page's resource into its widget. When a property is
     * absent, it uses the built-in compile options, empty text or an unchecked box. The widgets
     * must already exist, so this runs only after createContents has built them.
     */
    protected void initializeValues() {
    	org.eclipse.core.resources.IResource resource = null;
    	// The page element must be an IResource; any other element makes this cast throw
    	// ClassCastException.
    	resource = (org.eclipse.core.resources.IResource)getElement();
    	IResourceProperties properties = com.ibm.ftt.common.team.integration.ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String useCICS      = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
		if (useCICS == null) {
			// Absent means unchecked; later only "TRUE" in any letter case checks the box.
			useCICS = "FALSE";	// default to false
		}

    	String compileOpts     = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
		if (compileOpts == null) {
			com.ibm.ftt.common.tracing.Trace.trace(this,"com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Compile Opts is null ***");
			// Missing compile options fall back to the built-in PL/I option string, the same value
			// performDefaults uses for projects.
			compileOpts = com.ibm.ftt.ui.propertypages.PropertyPagesResources.localPLICompileOptions;
		}
        compileOptionsTextField.setText(compileOpts);

    	String compileSyslib     = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
		if (compileSyslib == null) {
			com.ibm.ftt.common.tracing.Trace.trace(this,"com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Compile SYSLIB is null ***");
			compileSyslib = "";	// pass a blank since there is no good default
		}
        compileSYSLIBTextField.setText(compileSyslib);

		// Any value other than "TRUE" in any case, such as "FALSE" or "yes", leaves the CICS box
		// clear.
		if (useCICS.equalsIgnoreCase("TRUE")){
			pbCICSCheckbox.setSelection(true);
		}
		else {
			pbCICSCheckbox.setSelection(false);
		}
		
    	String compilePreprocessorOptions      = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
		if (compilePreprocessorOptions == null) {
			com.ibm.ftt.common.tracing.Trace.trace(this,"com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Compile Pre process Opts is null ***");
			compilePreprocessorOptions = "";	// default to blank since we don't have a good default
		}
        compilePreprocessorOptionsTextField.setText(compilePreprocessorOptions);
		
		
    	String compileEnvironmentVariables      = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
		if (compileEnvironmentVariables == null) {
			com.ibm.ftt.common.tracing.Trace.trace(this,"com.ibm.ftt.resources.core", Trace.FINEST, "*** Local PLI Env vars is null ***");
			compileEnvironmentVariables = "";	// default to blank since we don't have a good default
		}
        compileEnvironmentVariablesTextField.setText(compileEnvironmentVariables);

		String containsEmbeddedSQL = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
		// Unlike the CICS flag, this box is checked for any stored value except "FALSE" in any
		// case, so "yes" or an empty string checks it; only a missing value or "FALSE" clears it.
		if (containsEmbeddedSQL != null && !containsEmbeddedSQL.equalsIgnoreCase("FALSE")){
			pbContainsEmbeddedSQLCheckbox.setSelection(true);
		}
		else {
			pbContainsEmbeddedSQLCheckbox.setSelection(false);			
		}

		// get the compile DB connection name
		String selectedConnection = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
		// A missing connection name shows as empty text, and setProps then stores that empty text
		// on OK.
		if (selectedConnection ==null) {
			selectedConnectionField.setText("");
		}
		else {
			selectedConnectionField.setText(selectedConnection);
		}

		// other SQL options
		String otherSQLOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
		if (otherSQLOptions==null){
			compileOtherSQLTextField.setText("");
		}
		else {
			compileOtherSQLTextField.setText(otherSQLOptions);
		}

        // update the enabled state of the SQL and CICS controls
		handleEmbeddedSQLCheckboxSelected(null);
        // Resyncs the enabled state of the SQL and preprocessor controls, since the setSelection
        // calls above ran no listeners.
        doCheckboxShadingLogic();
    }
    
	/**
	 * Method that determines the shading of the preprocessor options field
	 * based on the state of the CICS check box.
	 */
    public void doCheckboxShadingLogic() {

        // Only the enabled state changes and the text is kept, so setProps still saves the
        // preprocessor options while the box is clear.
        if (pbCICSCheckbox.getSelection()) {
			compilePreprocessorOptionsTextField.setEnabled(true);
        }
		else {
			compilePreprocessorOptionsTextField.setEnabled(false);
		}
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.IPreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		
		// Projects get built-in values, while folders and files get each property's default from
		// their resource properties; other resource types leave the widgets untouched. Nothing is
		// stored until performOk runs.
		org.eclipse.core.resources.IResource resource = (org.eclipse.core.resources.IResource) getElement();
		// Projects have no stored defaults, so the fields are reset to built-in values.
		if (resource instanceof org.eclipse.core.resources.IProject) {
    		// Same fallbacks as initializeValues uses for missing properties: the built-in compile
    		// options, empty text and cleared boxes.
    		compileOptionsTextField.setText(com.ibm.ftt.ui.propertypages.PropertyPagesResources.localPLICompileOptions);
	    	compileSYSLIBTextField.setText("");
			pbCICSCheckbox.setSelection(false);
			compilePreprocessorOptionsTextField.setText("");
			compileEnvironmentVariablesTextField.setText("");
			pbContainsEmbeddedSQLCheckbox.setSelection(false);
			selectedConnectionField.setText("");
			compileOtherSQLTextField.setText("");

			handleEmbeddedSQLCheckboxSelected(null);
			doCheckboxShadingLogic();
		} 

		if (resource instanceof org.eclipse.core.resources.IFolder
				|| resource instanceof org.eclipse.core.resources.IFile) { 
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

			String useCICS = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
    		compileOptionsTextField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"));
	    	compileSYSLIBTextField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"));
			// As in initializeValues, only "TRUE" in any letter case checks the CICS box.
			if (useCICS.equalsIgnoreCase("TRUE")){
				pbCICSCheckbox.setSelection(true);
			}
			else {
				pbCICSCheckbox.setSelection(false);
			}
			compilePreprocessorOptionsTextField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC"));
			compileEnvironmentVariablesTextField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES"));

			// embedded SQL stuff
			String containsSQL = properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
			// Unlike initializeValues, the SQL default checks the box only for "TRUE" in any case,
			// so a default of "yes" leaves it clear.
			if (containsSQL.equalsIgnoreCase("TRUE")) {
				pbContainsEmbeddedSQLCheckbox.setSelection(true);
			}
			else {
				pbContainsEmbeddedSQLCheckbox.setSelection(false);
			}
			selectedConnectionField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME"));
			compileOtherSQLTextField.setText(properties.getDefaultValue("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS"));

			// Resyncs the enabled states, since setSelection above ran no listeners.
			handleEmbeddedSQLCheckboxSelected(null);
			doCheckboxShadingLogic();

		}
	}

	/**
	 * Writes every value back and always returns true, so the dialog can close; no values are
	 * checked first.
	 */
	public boolean performOk() {
    	org.eclipse.core.resources.IResource resource = (org.eclipse.core.resources.IResource) getElement();
    	setProps(resource);

		return true;
	}

	/**
	 * Writes all eight properties from the widgets, including the text of disabled fields. The two
	 * checkboxes are stored as "TRUE" or "FALSE", and initializeValues reads those strings back.
	 */
	public void setProps(org.eclipse.core.resources.IResource resource) {
		
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
    		
		// Stays "FALSE" unless the CICS box is selected.
		String useCICS = "FALSE";

		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", compileOptionsTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB", compileSYSLIBTextField.getText());
		if (pbCICSCheckbox.getSelection()) {
			useCICS = "TRUE";
		}
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", useCICS);
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", compilePreprocessorOptionsTextField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES", compileEnvironmentVariablesTextField.getText());

		// embedded SQL options
		if (pbContainsEmbeddedSQLCheckbox.getSelection()) {
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "TRUE");
		}
		else {
			properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL", "FALSE");
		}
		// connection name and other options
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",selectedConnectionField.getText());
		properties.setProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",compileOtherSQLTextField.getText());

	}

}
