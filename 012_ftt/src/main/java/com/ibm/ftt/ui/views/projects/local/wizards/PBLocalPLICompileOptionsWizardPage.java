/*
 * Builds a wizard page where local PL/I compile settings are entered: compile options, SYSLIB, an
 * SQL group (embedded-SQL checkbox, DB2 connection name, other SQL options), a CICS group
 * (preprocess checkbox and preprocessor options) and environment variables. createControl lays out
 * the widgets and then calls initializePage, which fills defaults and disables the SQL controls.
 * updateValues loads the controls from a Properties object and re-applies the enable/disable
 * rules. getPageProperties reads them back into an ordered Vector. Text fields and checkboxes send
 * their events to handleEvent, which sets page completion from validatePage; here validatePage
 * returns true.
 */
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
 * The page is its own SWT Listener, so one handleEvent serves the Modify events of its text fields
 * and the Selection events of its checkboxes. Its ILabelProvider methods show String elements as
 * themselves.
 */
public class PBLocalPLICompileOptionsWizardPage extends WizardPage implements Listener, ILabelProvider
{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //

	/**
	 * These controls are null until createControl runs. Most getters and setters dereference them
	 * without a check, so calling those earlier throws NullPointerException.
	 */
	public Text compileOptionsTextField = null;
    public Text compileEnvironmentVariablesTextField = null;
	public Text compileSYSLIBTextField = null;
	
	/**
	 * getCoprocessorOptionsTextField and setCompileCoprocessorTextField check this field for null
	 * before using it. getSQLCheckbox and setSQLCheckbox do the same for pbSQLCheckbox.
	 */
	public Text compileCoprocessorOptionsTextField = null;
	public Text compilePreprocessorOptionsTextField = null;
	
	public Button pbSQLCheckbox;
	public Button pbCICSCheckbox;
	
	public Group SQLGroupBox;
	public Group CICSGroupBox;
	public Text compileOtherSQLTextField = null;	
	public Button pbContainsEmbeddedSQLCheckbox;
	
	public Button createDB2ConnectionButton;
	public Button browseExistingDB2ConnectionButton;
	public Text selectedConnectionField;
	
	/**
	 * getPageProperties replaces this Vector on each call, so it holds the values from the latest
	 * call only.
	 */
	public Vector<String> pageProps; //cached page properties
	
	protected static final String COMPILE_CHOICES_TITLE = NavigatorResources.NewPBProjectCBLCompileWizardPage_title;
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	
	/**
	 * Set by the two-argument constructor and left null by the one-argument one.
	 */
	String langPrefix = null;
	
	//--------------------------------------------------------------------------------
	// SECTION: CONSTRUCTORS
	//--------------------------------------------------------------------------------
	
	public PBLocalPLICompileOptionsWizardPage(String pageName) {
		super(pageName);
	}
	
    public PBLocalPLICompileOptionsWizardPage(String pageName, String ext) {
        super(pageName);
        langPrefix = ext;
    } 
	
	/**
	 * Listeners are not stored, so no label provider listener is ever notified by this page.
	 */
	public void addListener(ILabelProviderListener listener) {
	}
	
	//--------------------------------------------------------------------------------
	// SECTION: GUI BUILDER METHODS
	//--------------------------------------------------------------------------------

	private Button createCheckbox(Composite parent, String text)
	{
		// Registering the page for Selection means every toggle also runs handleEvent. Callers add
		// their own SelectionAdapter as well, so one click triggers both handlers.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.addListener(SWT.Selection,this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	
	/**
	 * 
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		// The subclass hook runs before any widget exists, so an override must not touch the
		// control fields.
		initializeValues();
		
		Composite composite = new Composite(parent, SWT.NONE);
		
		//set layout of composite
		GridLayout layout = new GridLayout();
		// The layout has one column, so each control below sits on its own row in creation order,
		// from top to bottom.
		layout.numColumns = 1;
		composite.setLayout(layout);

		//set layout data of composite
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL|GridData.HORIZONTAL_ALIGN_FILL);
		composite.setLayoutData(data);
		
		// local compile infopop
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside" + ".infopop" + ".prwp0003");
		
		
		//create controls
		
		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptionsTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		compileSYSLIBTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);		
		


		// The SQL group holds the embedded-SQL checkbox and the controls it enables: the
		// connection row and the other-SQL-options field.
		SQLGroupBox = new Group(composite, SWT.NONE);
		SQLGroupBox.setText (PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
		
		GridLayout sqlGroupLayout = new GridLayout(); //create a layout for the groupbox
		SQLGroupBox.setLayout(sqlGroupLayout); //set the layout of groupbox
		
		//set layout data of groupbox
		GridData sqlGroupData = new GridData();
		sqlGroupData.horizontalAlignment = GridData.FILL;
		sqlGroupData.grabExcessHorizontalSpace = true;
		SQLGroupBox.setLayoutData(sqlGroupData);
		
		Composite sqlInnerComposite = new Composite(SQLGroupBox, SWT.NONE);
		
		//set layout of inner composite
		GridLayout sqlInnerLayout = new GridLayout();
		sqlInnerComposite.setLayout(sqlInnerLayout);
		
		//set layout data of inner composite
		GridData sqlInnerData = new GridData(1);
		sqlInnerComposite.setLayoutData(sqlInnerData);
		
		// The checkbox is parented to the group itself, and the adapter below enables or disables
		// the dependent SQL controls whenever it is toggled.
		pbContainsEmbeddedSQLCheckbox = createCheckbox(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox);
		
		pbContainsEmbeddedSQLCheckbox.addSelectionListener(new SelectionAdapter() 
				 		 {
	 	 	public void widgetSelected(SelectionEvent e) 
						{
	                       handleEmbeddedSQLCheckboxSelected(e);
							} //end method
						});	
		
		createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
		
		
		Composite dbComposite = new Composite(SQLGroupBox, SWT.NONE);
		GridLayout dbLayout = new GridLayout ();
		// Three columns put the read-only connection field, the Browse button and the Create
		// button on one row.
		dbLayout.numColumns = 3;
		dbComposite.setLayout (dbLayout);
		
		// The field is read-only, so the connection name changes only through the two button
		// handlers or updateValues.
		selectedConnectionField = createTextField2(dbComposite);
		
		browseExistingDB2ConnectionButton = createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections);
		browseExistingDB2ConnectionButton.addSelectionListener(new SelectionAdapter() 
	 		 {
		 	 	public void widgetSelected(SelectionEvent e) 
 				 		 	{
 	                       handleBrowseExistingConnectionsPressed(e);
 	 						} //end method
 						});	
	
		//get the Create DB2 Connection Button
		createDB2ConnectionButton = createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection);
	 		createDB2ConnectionButton.addSelectionListener(new SelectionAdapter() 
	 							 		 {
	 		 	 	public void widgetSelected(SelectionEvent e) 
	 					 		 	{
	 	 	                       handleCreateConnectionPressed(e);
	 	 							} //end method
	 							});
 
	 	 	createLabel(SQLGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
	 	 	compileOtherSQLTextField = createTextField(SQLGroupBox);
		
		
		
		createHorizontalFiller(composite, 1);
		
		
		// The CICS group pairs the preprocess checkbox with the preprocessor options field that
		// the checkbox fills, clears and enables.
		CICSGroupBox = new Group(composite, SWT.NONE);
		CICSGroupBox.setText (PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
		
		GridLayout cicsGroupLayout = new GridLayout(); //create a layout for the groupbox
		CICSGroupBox.setLayout(cicsGroupLayout); //set the layout of groupbox
		
		//set layout data of groupbox
		GridData cicsGroupData = new GridData();
		cicsGroupData.horizontalAlignment = GridData.FILL;
		cicsGroupData.grabExcessHorizontalSpace = true;
		CICSGroupBox.setLayoutData(cicsGroupData);
		
		Composite cicsInnerComposite = new Composite(CICSGroupBox, SWT.NONE);
		
		//set layout of inner composite
		GridLayout cicsInnerLayout = new GridLayout();
		cicsInnerComposite.setLayout(cicsInnerLayout);
		
		//set layout data of inner composite
		GridData cicsInnerData = new GridData(1);
		cicsInnerComposite.setLayoutData(cicsInnerData);
		
		pbCICSCheckbox = createCheckbox(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess);
		
		pbCICSCheckbox.addSelectionListener(new SelectionAdapter() 
				 		 {
	 	 	public void widgetSelected(SelectionEvent e) 
						{
	                       handleCICSChecked(e);
							} //end method
						});	
		 		
		createLabel(CICSGroupBox, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
				compilePreprocessorOptionsTextField = createTextField(CICSGroupBox);
		
        createLabel(composite, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
        // createTextEditFieldSmall adds no Modify listener, so edits here do not call handleEvent.
        compileEnvironmentVariablesTextField = createTextEditFieldSmall(composite);
		
		// setControl comes before initializePage, and initializePage needs every field created
		// above to be non-null.
		setControl(composite);
		
		initializePage();

	}

	/**
	 * Helper to create a horizontal filler object to provide horizontal spacing
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan)
	{
		// The label has no text and only takes up a grid row, which adds vertical space between
		// sections.
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Helper to create a label control with the specified text
	 */
	private Label createLabel(Composite parent, String text)
	{
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data =  new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Helper to create a text field control 
	 */
	private Text createTextField(Composite parent)
	{
		// Width comes from FILL_HORIZONTAL. Every Modify event re-runs page validation through
		// handleEvent.
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	private Button createButton(Composite parent, String text)
	{
		Button bButton = new Button(parent, SWT.PUSH);
		bButton.setText(text);
		return bButton;
	}

	private Text createTextField2(Composite parent)
	{
		// READ_ONLY blocks typing but still allows setText. widthHint 400 asks for a wide default
		// so full connection names fit.
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER|SWT.READ_ONLY);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		text.setLayoutData(data);
		return text;
	}

	
    private Text createTextEditField(Composite parent)
    {
        // This is a multi-line field with scroll bars and a preferred size of 100 by 75 pixels,
        // and it reports Modify events to this page.
        Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        text.addListener(SWT.Modify, this);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);
        data.widthHint = 100;
        data.heightHint = 75;
        return text;
    }
	

	/**
	 * Reads the live widget state, so the value reflects the user's latest toggle or any
	 * setSelection call.
	 */
	public boolean getCICSCheckbox()
	{
		return pbCICSCheckbox.getSelection();
		
	}
	
	
	public String getCompilePreprocessorOptionsTextField()
	{
		return compilePreprocessorOptionsTextField.getText();
		
	}
	
	
	
	protected IStructuredContentProvider getContentProvider()
	{
		// getChildren ignores its element and always returns the same two runtime label strings.
		// arraycopy copies them into an Object[] because that is the type the content provider
		// must return.
		return new WorkbenchContentProvider()
		{
			public Object[] getChildren(Object element)
			{
			
				String[] runtimes = {
						NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeFIRST,
						NavigatorResources.NewPBProjectCBLCompileWizardPage_runtimeSECOND};
				
				Object[] objects = new Object[runtimes.length];
				System.arraycopy(runtimes, 0, objects, 0, runtimes.length);
				
				return objects;				
				
			}
		};
	}
	
	public String getCoprocessorOptionsTextField()
	{
		// Returns an empty string instead of failing when this field has not been assigned.
		if (compileCoprocessorOptionsTextField == null)
			return ""; //$NON-NLS-1$
		return compileCoprocessorOptionsTextField.getText();
		
	}
	

	public Image getImage(Object element)
	{
		return null;
	}
	
	public String getLocalCompileOptionsTextField()
	{
		return compileOptionsTextField.getText();
		
	}
	
	public String getLocalCompileSYSLIBTextField()
	{
		return compileSYSLIBTextField.getText();
		
	}
		
	
	
	public boolean getPBContainsEmbeddedSQLCheckbox()
	{
		return pbContainsEmbeddedSQLCheckbox.getSelection();
	}
	

	
	public String getSelectedConnectionField()
	{
		return selectedConnectionField.getText();
	
	}
	
	public String getCompileOtherSQLTextField()
	{
		return compileOtherSQLTextField.getText();
	
	}
	
	public boolean getSQLCheckbox()
	{
		// Returns false when the checkbox has not been created instead of throwing.
		return pbSQLCheckbox != null && pbSQLCheckbox.getSelection();
	}
	
	
	public String getcompileEnvironmentVariablesTextField()
	{
		return compileEnvironmentVariablesTextField.getText();
	}
	
	


	/**
	 * Non-String elements get an empty label.
	 */
	public String getText(Object element)
	{
		if (element instanceof String)
			return (String) element;
		return "";//$NON-NLS-1$
	}
	
	
	/**
	 * The event argument is not used; updateValues passes null to re-apply the rule. The
	 * connection field keeps the disabled state set by initializePage either way.
	 */
	public void handleEmbeddedSQLCheckboxSelected(SelectionEvent e)
	{
				
		if (this.pbContainsEmbeddedSQLCheckbox.getSelection())
		{
			this.compileOtherSQLTextField.setEnabled(true);
			this.createDB2ConnectionButton.setEnabled(true);
			this.browseExistingDB2ConnectionButton.setEnabled(true);
		
		}
		else
	 	{
		
			this.compileOtherSQLTextField.setEnabled (false);
			this.createDB2ConnectionButton.setEnabled(false);
			this.browseExistingDB2ConnectionButton.setEnabled(false);
		
		}
	}
	
	
	public void handleBrowseExistingConnectionsPressed(SelectionEvent e)
	{
		// syncExec runs the dialog on the UI thread and blocks the caller until the runnable
		// finishes. A new Shell is created to parent the dialog.
		Display.getDefault().syncExec(

				new Runnable() {

					public void run() {

						Shell shell = new Shell(Display.getCurrent());

						IDatabaseConnectionResolver dbResolver = CorePlugin.getDatabaseConnectionResolver();
						// With no registered resolver, the button does nothing.
						if (dbResolver != null)
						{
							List<String> connectionNames = dbResolver.getAllConnectionNames();
							List<String> databaseNames = dbResolver.getAllDatabaseNames();
							List<String> userNames = dbResolver.getAllUserNames();
							
							// The dialog receives three lists from the resolver (connection,
							// database and user names) and lets the user pick a connection.
							DatabaseConnectionBrowserDialog dConnectionTable = new DatabaseConnectionBrowserDialog(shell, connectionNames, databaseNames, userNames);

							dConnectionTable.open();

							// The field changes only when the dialog was not cancelled and
							// returned a non-null name; otherwise the previous connection stays.
							if (!dConnectionTable.isCancelled())
							{
								if (dConnectionTable.getResult() != null)              
								{   
									selectedConnectionField.setText(dConnectionTable.getResult()); 
								}
							}
						}

					}
				
				
				}

			);

		}
	
	
	/**
	 * The connection names are read before and after the connection wizard runs, and the new name
	 * is found by comparing the two lists. If the count did not grow, the field is left unchanged.
	 */
	public void handleCreateConnectionPressed(SelectionEvent e)
	{
		
		//get all connections, put into a list.
		Vector<String> oldConnectionNames = ConnectionUtilities.getAllConnectionNamesInVector();
				
		ConnectionUtilities.invokeDBConnectionWizard();

		String connectionName = "";
		
		//get all connections again and compare the size of the list with the previous one.
		Vector<String> newConnectionNames = ConnectionUtilities.getAllConnectionNamesInVector();

		// Example: old ["DB1"], new ["DB1", "db2"]. At i=0 "DB1" matches, ignoring case. At i=1
		// "db2" has no match, so connectionName becomes "db2" and i is set to 2, which ends the
		// loop. With a single new entry and an empty old list, that entry is taken directly.
		if (  newConnectionNames.size() > oldConnectionNames.size() )
		{
			
			// a connection was added! 
			
			if (newConnectionNames.size() != 1)
			{
				// take the first name that is not in the old list
				for (int i = 0; i < newConnectionNames.size(); i++) {
					boolean found = false;
					String test = newConnectionNames.elementAt(i);	
					
					for (int j = 0; j < oldConnectionNames.size(); j++) {
	
						String test2 = oldConnectionNames.elementAt(j);
						
						if (test2.equalsIgnoreCase(test)) // found
							found = true;
					}
					if (!found) {
						// we found the new one
						connectionName = test;
						i = newConnectionNames.size();  // break out of for loop
					}					
				}
				
			} //newcon!=1
			
			else
			{
			
				// only one connection defined
				connectionName = newConnectionNames.elementAt(0);										
		
			}
			
			// A name that is empty or only whitespace is not written to the field.
			if (!connectionName.trim().equalsIgnoreCase("")) 
			{
				//found it
				selectedConnectionField.setText(connectionName);		
			
			}
		}
		
	}
	
	
	
	/**
	 * Checking the box overwrites anything the user typed with the default PL/I CICS string from
	 * CoreCompileUtils. Unchecking clears the field. The shading call then enables or disables it
	 * to match.
	 */
	public void handleCICSChecked(SelectionEvent e)
	{
		
		//Fill in or clear the default CICS preprocessor options

		if (pbCICSCheckbox.getSelection() == false)
		{	
			compilePreprocessorOptionsTextField.setText ("");
		}
		
		else
		{
			CoreCompileUtils utils = new CoreCompileUtils();	
			String preProcOpts;
			
			preProcOpts = "";
			preProcOpts = utils.getDefaultCICSString("pli");
			
			compilePreprocessorOptionsTextField.setText (preProcOpts);
		}  //else
		
		doCheckboxShadingLogic();
	}
	

	/**
	 * 
	 * @see Listener#handleEvent(Event)
	 */
	public void handleEvent(Event ev)
	{
		// Runs for every registered Modify and Selection event, so page completion is re-checked
		// on each edit.
		setPageComplete(validatePage());
	}
	
	/**
	 * The compile options get their default text, and the SQL controls start unchecked and
	 * disabled. The CICS checkbox is not reset here. Because it starts unchecked, the shading call
	 * disables the preprocessor field.
	 */
	public void initializePage() {	
		compileOptionsTextField.setText(NavigatorResources.localPLICompileOptions);
		pbContainsEmbeddedSQLCheckbox.setSelection (false);
		compileOtherSQLTextField.setEnabled (false);
		createDB2ConnectionButton.setEnabled(false);
		browseExistingDB2ConnectionButton.setEnabled(false);
		selectedConnectionField.setEnabled (false);		
		doCheckboxShadingLogic();
	}
	
	/**
	 * Only the enabled state changes; the field's text is kept. Callers that set the checkbox
	 * directly must call this to keep the field in sync.
	 */
	public void doCheckboxShadingLogic()
	{
		//Disable/Enable the preproc compiler options field to show the parms for preprocess		
		if(this.pbCICSCheckbox.getSelection()) {
			compilePreprocessorOptionsTextField.setEnabled(true);						
		 }
		 else {
			compilePreprocessorOptionsTextField.setEnabled(false);			
		 }		
		
	}

	
	/**
	 * Hook for subclasses to initialize values in the page
	 */
	protected void initializeValues()
	{
	}

	/**
	 * Returning true means a change to any property of an element requires its label to be
	 * refreshed.
	 */
	public boolean isLabelProperty(Object element, String property)
	{
		return true;
	}
	
	public void removeListener(ILabelProviderListener listener) {
	}
	
	/**
	 * Sets the checkbox on the given instance, not on this page. The preprocessor field is not
	 * re-shaded and its text is not filled, unlike a user click.
	 */
	public void setCICSCheckbox(PBLocalCompileOptionsWizardPage inst, boolean val)
	{
		 inst.pbCICSCheckbox.setSelection(val);
		
	}
	
	
	/**
	 * Like the other set methods below, this writes to the passed instance's control, not
	 * necessarily this page's.
	 */
	public void setCompileCoprocessorTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
		if (inst.compileCoprocessorOptionsTextField != null)
			inst.compileCoprocessorOptionsTextField.setText(val);
	}
	
	
	public void setLocalCompileOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
		inst.compileOptionsTextField.setText(val);
	}
	
	

	
	public void setLocalCompileSYSLIBTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
		inst.compileSYSLIBTextField.setText(val);
	}
	
	
	/**
	 * This method and the next accept their arguments and change nothing.
	 */
	public void setLocalLibOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
	}
	
	public void setLocalLinkOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
	}
	
	
	public void setPreprocessorOptionsTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
		inst.compilePreprocessorOptionsTextField.setText(val);
	}
	
	/**
	 * A missing SQL checkbox makes this a no-op.
	 */
	public void setSQLCheckbox(PBLocalPLICompileOptionsWizardPage inst, boolean val)
	{
		if (inst.pbSQLCheckbox != null)
			inst.pbSQLCheckbox.setSelection(val);	
		
	}
	
		
	public void setLocalCompileEnvironmentVariablesTextField(PBLocalPLICompileOptionsWizardPage inst, String val)
	{
		inst.compileEnvironmentVariablesTextField.setText(val);
	}
	
				
	/**
	 * A hook that subclasses can override. Here it returns true, so every handleEvent call marks
	 * the page complete.
	 */
	protected boolean validatePage()
	{
		
		return true;
	}
	
	/**
	 * The entries are, in order: compile options, SYSLIB, CICS flag, preprocessor options,
	 * environment variables, SQL flag, connection name and other SQL options. Example: with CICS
	 * checked and SQL unchecked, the result is [opts, syslib, "TRUE", preproc, env, "FALSE", conn,
	 * other].
	 */
	public Vector<String> getPageProperties()
	{
		
		String useCICS = "FALSE";
		String containsSQL = "FALSE";
		
		
		
		//we save this for later retrieval and modification
			pageProps = new Vector<String>();			
			pageProps.addElement(compileOptionsTextField.getText());			
			pageProps.addElement(compileSYSLIBTextField.getText());
			
			if (pbCICSCheckbox.getSelection() == true) useCICS = "TRUE";
						
			pageProps.addElement(useCICS);			
			
			
			pageProps.addElement(compilePreprocessorOptionsTextField.getText());
            pageProps.addElement(compileEnvironmentVariablesTextField.getText());
			
			if (this.pbContainsEmbeddedSQLCheckbox.getSelection() == true) containsSQL = "TRUE";
			
			pageProps.addElement(containsSQL);
			
			pageProps.addElement(selectedConnectionField.getText());
			
			pageProps.addElement(compileOtherSQLTextField.getText());
		
		
		return pageProps;
	}
	
	/**
	 * A null Properties object is ignored. A missing key leaves the compile options, SYSLIB, CICS,
	 * preprocessor or environment control as it was. A missing connection or other-SQL key clears
	 * that field instead. After loading, the embedded-SQL rule is re-applied with a null event,
	 * followed by the CICS shading.
	 */
	public void updateValues(Properties properties)
	{
		
		if (properties !=null)
		{
	//Declare local string variables.
			String localCompileOptions;
			String localCompileSYSLIB;
			String preprocessorOptions;
			
			String useCICSBoolean = "";
		
			String containsSQL;
			
			
			//load the page controls from the given properties
				localCompileOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS");
				if (localCompileOptions != null) 
					{
						this.compileOptionsTextField.setText(localCompileOptions);
					}
				
				localCompileSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
				if (localCompileSYSLIB != null)
					{
						this.compileSYSLIBTextField.setText(localCompileSYSLIB);
					}
				
				
				//the CICS checkbox
				useCICSBoolean = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS");
								
				// Only "TRUE", ignoring case, checks the box; any other present value unchecks it.
				if (useCICSBoolean != null)
					{
					if (useCICSBoolean.equalsIgnoreCase("TRUE")) this.pbCICSCheckbox.setSelection(true);
					else this.pbCICSCheckbox.setSelection(false);
				}
				
				preprocessorOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC");
				if (preprocessorOptions != null) this.compilePreprocessorOptionsTextField.setText(preprocessorOptions);
				
                // The preprocessorOptions local is reused here to hold the environment-variables
                // value.
                preprocessorOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES");
                if (preprocessorOptions != null) this.compileEnvironmentVariablesTextField.setText(preprocessorOptions);
						
				
				//contains SQL
				containsSQL = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL");
				
				// Any present value other than "FALSE", ignoring case, checks the box. For
				// example, "yes" checks it, while a missing key unchecks it.
				if ((containsSQL != null) && (!containsSQL.equalsIgnoreCase("FALSE")))
				{
					this.pbContainsEmbeddedSQLCheckbox.setSelection(true);	
					
					}
				else
				{
					this.pbContainsEmbeddedSQLCheckbox.setSelection(false);
					}
				
				String selectedConnection = "";
				selectedConnection = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME");
				
				if (selectedConnection !=null) this.selectedConnectionField.setText(selectedConnection);
				else this.selectedConnectionField.setText("");
			
				String otherSQLOpts = "";
				otherSQLOpts = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS");
								
				if (otherSQLOpts !=null) this.compileOtherSQLTextField.setText( otherSQLOpts);
				else this.compileOtherSQLTextField.setText("");
				
				//now, go over the page information and change it to display:
				//what's checked, what's not
				
				handleEmbeddedSQLCheckboxSelected(null);
				doCheckboxShadingLogic();
			
		 }
	
	}
	
    /**
     * This is a small multi-line field with a preferred size of 50 by 40 pixels. It has no Modify
     * listener, so its edits never trigger validation.
     */
    public Text createTextEditFieldSmall(Composite parent)
    {
        Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(data);
        data.widthHint = 50;
        data.heightHint = 40;
        return text;
    }


}
