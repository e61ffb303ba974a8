/*
 * Builds a form page for local compile settings: plain fields for compile options, SYSLIB and
 * environment variables, a collapsible SQL section for choosing or creating a database connection,
 * and a collapsible CICS preprocessor section. Each text field is registered with textFieldHelper
 * under a property key, while the two checkboxes write their booleans straight through
 * instanceHelper when toggled. createContent must run before any handler, since the handlers use
 * widgets it assigns. It ends by calling initializeValues, which applies the stored booleans to
 * checkbox state and enablement and then has textFieldHelper load the registered fields.
 * getOverridePropertyNames exposes the same eight keys to callers.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.GeneralTableBrowerDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

public class LocalCompileOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";	       //$NON-NLS-1$
	
	private Text compileOptions;
	private Text syslib;
	private Section sqlSection;
	private Section cicsSection;
	private Text environmentVariables;
	private Button containsSQLCheckbox;
	private Text connection;
	private Button browse;
	private Button newConnection;
	private Text sqlOptions;
	private Button cicsCheckbox;
	private Text cicsOptions; 
	/**
	 * Set once by the constructor and read only when the CICS checkbox is turned on, to fetch the
	 * default preprocessor options for that language.
	 */
	private String language;
	
	public LocalCompileOptions(String language){
		super();
		this.language = language;
	}
	
	@Override
	public void createContent(Composite parent) {
		GridLayout gridLayout;
		GridData gridData;
		
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		parent.setLayout(gridLayout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Ties the page to a workbench help context id.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.prwp0003"); //$NON-NLS-1$	
		
		//Compile Options
		toolkitHelper.createLabel(parent,PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptions = toolkitHelper.createText(parent);
		// Registration binds the widget to its property key, and textFieldHelper.initialize later
		// loads the stored value into it.
		textFieldHelper.register(compileOptions, "LOCAL_COMPILE_OPTIONS"); //$NON-NLS-1$
		
		//Compile SYSLIB
		toolkitHelper.createLabel(parent,PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		syslib = toolkitHelper.createText(parent);
		textFieldHelper.register(syslib, "LOCAL_SYSLIB"); //$NON-NLS-1$
		
		//Environment Variables
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		// The environment variables field is built with a different factory method from the other
		// text fields.
		environmentVariables = toolkitHelper.createTextEditFieldSmall(parent);
		textFieldHelper.register(environmentVariables, "LOCAL_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
		
		toolkitHelper.createHorizontalFiller(parent, 1);
		
		sqlSection = toolkitHelper.createSection(parent, Section.TITLE_BAR|Section.TWISTIE);
		sqlSection.setLayoutData(new GridData(GridData.FILL_BOTH));
		sqlSection.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
		// The cast relies on the section returned by the helper already having a Composite client.
		Composite sqlParent = (Composite)sqlSection.getClient();
		GridLayout sqlParentLayout = new GridLayout();
		sqlParentLayout.numColumns = 1;
		sqlParent.setLayout(sqlParentLayout);
		sqlParent.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		containsSQLCheckbox = toolkitHelper.createButton(sqlParent, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox, SWT.CHECK);
		containsSQLCheckbox.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleSQLCheckboxSelected();
		}
		});

		toolkitHelper.createLabel(sqlParent,PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
		
		Composite dbComposite = toolkitHelper.createComposite(sqlParent);
		GridLayout innerLayout = new GridLayout();
		// Three columns put the connection text, Browse and New buttons on one row; the label and
		// SQL options text below span all three, so each takes a full row.
		innerLayout.numColumns = 3;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		dbComposite.setLayout(innerLayout);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 3;
		dbComposite.setLayoutData(gridData);
		connection = toolkitHelper.createTextField2(dbComposite);	
		textFieldHelper.register(connection, "LOCAL_DB2_CONNECTION"); //$NON-NLS-1$
		
		browse = toolkitHelper.createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections, SWT.PUSH);
		// With null layout data, GridLayout treats the button as having a default GridData and
		// sizes it to its preferred size.
		browse.setLayoutData(null);
		browse.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleBrowsePressed();
		}
		});
		
		newConnection = toolkitHelper.createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection, SWT.PUSH);
		newConnection.setLayoutData(null);
		newConnection.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleCreateConnectionPressed();
		}
		});
		
		Label sqlOptionsLabel = toolkitHelper.createLabel(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
		GridData sqlOptionsLabeldata = new GridData();
		 sqlOptionsLabeldata.horizontalSpan = 3;
		 sqlOptionsLabel.setLayoutData(sqlOptionsLabeldata);
		
		sqlOptions = toolkitHelper.createText(dbComposite);	
		GridData sqlOptionsTextdata = new GridData(GridData.FILL_HORIZONTAL);
		sqlOptionsTextdata.horizontalSpan = 3;
		sqlOptions.setLayoutData(sqlOptionsTextdata);
		textFieldHelper.register(sqlOptions, "LOCAL_DB2_COPROCESSOR_OPTIONS"); //$NON-NLS-1$
		
		cicsSection = toolkitHelper.createSection(parent, Section.TITLE_BAR|Section.TWISTIE);
		cicsSection.setLayoutData(new GridData(GridData.FILL_BOTH));
		cicsSection.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);
		Composite cicsParent = (Composite)cicsSection.getClient();
		GridLayout cicsParentLayout = new GridLayout();
		cicsParent.setLayout(cicsParentLayout);
		GridData cicsParentData = new GridData(GridData.FILL_BOTH);
		cicsParent.setLayoutData(cicsParentData);
		
		cicsCheckbox = toolkitHelper.createButton(cicsParent, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess, SWT.CHECK);
		cicsCheckbox.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleCICSChecked();
			}
		});
		
		toolkitHelper.createLabel(cicsParent,PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
		cicsOptions = toolkitHelper.createText(cicsParent);
		textFieldHelper.register(cicsOptions, "LOCAL_CICS_PREPROCESSOR_OPTIONS"); //$NON-NLS-1$

		// Must come last because it reads and changes widgets created above.
		initializeValues();
	}
	
	/**
	 * Toggling only changes enablement and the stored boolean; the connection and SQL options text
	 * keep whatever they held, unlike the CICS handler, which clears its text.
	 */
	private void handleSQLCheckboxSelected() {
		if (containsSQLCheckbox.getSelection()){
			setSQLSectionEnabled(true);
			instanceHelper.setBooleanValue("LOCAL_DB2_COPROCESSOR",true); //$NON-NLS-1$
		}
		else{
		    setSQLSectionEnabled(false);
		    instanceHelper.setBooleanValue("LOCAL_DB2_COPROCESSOR", false); //$NON-NLS-1$
		}
    }
	
	private void handleBrowsePressed() {
		// syncExec runs the runnable on the UI thread and waits for it; the selection listener
		// already runs there, so it executes at once.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run(){
				Shell shell =  new Shell(Display.getCurrent());
				Vector<String> connectionNames = new Vector<String>();
				Vector<String> databaseNames = new Vector<String>();
				Vector<String> userNames = new Vector<String>();
				// The three lists are passed to display in the same order as the column headers
				// given to the dialog.
				connectionNames = ConnectionUtilities.getAllConnectionNamesInVector();
				databaseNames = ConnectionUtilities.getAllDatabaseNamesInVector();
				userNames = ConnectionUtilities.getAllUserNamesInVector();
				
				//display connections in GeneralTableBrowerDialog
				GeneralTableBrowerDialog dConnectionTable =
					new GeneralTableBrowerDialog(shell,
							                     PropertyPagesResources.GeneralTableBrowser_dialogTitle,
							                     PropertyPagesResources.GeneralTableBrowser_labelTitle,
							                     PropertyPagesResources.GeneralTableBrowser_description,
							                     PropertyPagesResources.GeneralTableBrowser_DB2Connection,
							                     PropertyPagesResources.GeneralTableBrowser_DB2Alias,
							                     PropertyPagesResources.GeneralTableBrowser_UserID);
				                      
				dConnectionTable.display(connectionNames, databaseNames, userNames);				
				dConnectionTable.open();
				
				//if the dialog is not canceled and if the result is not null
				//put the value of the selected connection
				if(!dConnectionTable.isCancelled()){
					if(dConnectionTable.getResult()!=null)
					{
					   connection.setText(dConnectionTable.getResult());			
					}					
				}						
			}
		});						
	}

	/*
	 * This method invokes the Database Connection Wizard
	 * to allow the user to create a new database connection.
	 * 
	 */	
	private void handleCreateConnectionPressed() {		
		// The new connection is found by comparing name lists taken before and after the wizard.
		// For example, before [A, B] and after [A, B, C] grows the count, and the loop picks C as
		// the first name absent from before. If the count does not grow, for instance when the
		// wizard added nothing, the field is left untouched.
		Vector<String> before = ConnectionUtilities.getAllConnectionNamesInVector();			
		ConnectionUtilities.invokeDBConnectionWizard();
		Vector<String> after = ConnectionUtilities.getAllConnectionNamesInVector();
		String connectionName = "";
		//we need to determine if there was an existing connection.  If there were none this is easy
		boolean defined = false;
		if(after.size() > before.size()){
			//connection was defined and added to profile.  only one possible
			if(after.size()==1){
				connectionName = after.elementAt(0);
			}
			else{
				//we have connections defined.  we need to determine the new one.
				for (int i=0; i < after.size(); i++){
					// Reset for each candidate so a match found for an earlier name does not carry
					// over.
					defined = false;
					String afterName = after.elementAt(i);				
					for(int j=0;j < before.size(); j++){
						String beforeName = before.elementAt(j);							
						// Matching ignores case, so a new name differing from an old one only by
						// case counts as already defined.
						if (beforeName.equalsIgnoreCase(afterName)) defined = true;							
					}
					if (!defined){
						connectionName = afterName;
						break;
					}
				}
			}
			// If no unmatched name was found, connectionName stays empty and the field keeps its
			// current text.
			if (!connectionName.trim().equalsIgnoreCase("")){
				connection.setText(connectionName);									
			} 
		}
	}
	
	/**
	 * The checkbox itself stays enabled so the user can switch the section back on.
	 */
	private void setSQLSectionEnabled(boolean value){
		sqlOptions.setEnabled(value);
		newConnection.setEnabled(value);
		browse.setEnabled(value);		
		connection.setEnabled(value);
	}
	
	/**
	 * Turning CICS on replaces any text in the options field with the language default from
	 * CoreCompileUtils, and turning it off empties the field. Switching it off and on again
	 * therefore discards custom options.
	 */
	private void handleCICSChecked(){
		if (cicsCheckbox.getSelection()){
			instanceHelper.setBooleanValue("LOCAL_CICS_PREPROCESSOR",true); //$NON-NLS-1$
			cicsOptions.setEnabled(true);
			CoreCompileUtils utils = new CoreCompileUtils();
			String preProcOpts = utils.getDefaultCICSString(language);
			cicsOptions.setText(preProcOpts);
		}
		else{
			instanceHelper.setBooleanValue("LOCAL_CICS_PREPROCESSOR",false); //$NON-NLS-1$
			cicsOptions.setEnabled(false);
			cicsOptions.setText("");//$NON-NLS-1$
		}
	}
	
	/**
	 * Controls are only ever disabled here, never enabled, which relies on every widget being
	 * enabled when created. The SQL connection controls and CICS options follow their stored flags
	 * before the registered text fields are filled.
	 */
	private void initializeValues(){
		boolean sql = instanceHelper.getBooleanValue("LOCAL_DB2_COPROCESSOR"); //$NON-NLS-1$
		containsSQLCheckbox.setSelection(sql);	
		if (!sql) setSQLSectionEnabled(false);
		boolean cics = instanceHelper.getBooleanValue("LOCAL_CICS_PREPROCESSOR"); //$NON-NLS-1$
		cicsCheckbox.setSelection(cics);	
		if (!cics) cicsOptions.setEnabled(false);		
		
		textFieldHelper.initialize();
	}
	
	/**
	 * Returns a new array on each call, holding the six keys registered for text fields plus the
	 * two boolean keys written by the checkbox handlers.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[]{
		"LOCAL_COMPILE_OPTIONS", //$NON-NLS-1$
		"LOCAL_SYSLIB", //$NON-NLS-1$
		"LOCAL_ENVIRONMENT_VARIABLES", //$NON-NLS-1$
		"LOCAL_DB2_COPROCESSOR", //$NON-NLS-1$
		"LOCAL_DB2_CONNECTION", //$NON-NLS-1$
		"LOCAL_DB2_COPROCESSOR_OPTIONS", //$NON-NLS-1$
		"LOCAL_CICS_PREPROCESSOR", //$NON-NLS-1$
		"LOCAL_CICS_PREPROCESSOR_OPTIONS"		 //$NON-NLS-1$
		};
	}
}
