/*
 * Provides a wizard page where the user edits an ordered table of build-script options for one
 * resource, adds extra Groovy parameters, and previews the full command line these produce. The
 * table is filled from persistent properties saved on the file or its project, or else from three
 * placeholder rows. The add, edit, remove, up and down handlers change rows, then call
 * updateInvocationText and updateButtons. The preview combines a Groovy version from the plugin
 * preference store, settings from the first wizard page's configuration, the rows, an error prefix
 * and the file path. The save method writes the rows back as one delimited string property on the
 * file, or on both the project and the file.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Implements SelectionListener so that a selection event delivered to the page itself refreshes
 * the invocation preview; its default-selection handler does nothing.
 */
public class DBBzUserBuildWizardTablePage extends WizardPage implements SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$
	private Table commandTable;
	private TableColumn option;
	private TableColumn value;
	private TableColumn description;
	private Button addButton;
	private Button editButton;
	private Button removeButton;
	private Button upButton;
	private Button downButton;
	protected final IResource file;
	/**
	 * Separator that reloadTableVals splits stored tables on; save writes the same text as a
	 * literal, so the two must stay identical or saved tables no longer split into rows. A cell
	 * that itself contains this text would shift the cells of every following row.
	 */
	private String unlikelyDelimiter = "$$$';;;,$$$";
	/**
	 * Appended to every invocation just before the file path.
	 */
	private String userBuildTag = "--userBuild";
	/**
	 * True when the file had no saved command table at construction time, or reading it failed;
	 * decides whether the table and Groovy parameters come from the project level or the file
	 * level.
	 */
	private boolean isNew;
	/**
	 * Shared with the wizard; this page writes each generated error prefix into it.
	 */
	protected final DBBzUserBuildIntermediateValues intermediateValues;
	protected IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
	private Shell shell;
	private Text invocation;
	private Text groovyParms;
	private DBBzUserBuildWizardPage firstPage;
	/**
	 * Cached error prefix; updateInvocationText creates it if it is still null, and createControl
	 * regenerates it at the end.
	 */
	private String errorPrefix;	
	
	public DBBzUserBuildWizardTablePage(
			DBBzUserBuildWizardPage firstPage,
			String pageName,
			List<String> availableRemoteSystems,
			IResource file,
			DBBzUserBuildIntermediateValues intermediateValues,
			boolean hasAttributeFile) {
		super(pageName);
		this.file = file;
		this.intermediateValues = intermediateValues;

		// Only the file-level property decides newness; a project-level table alone still counts
		// as new, and fillTable then loads it.
		try {
			isNew = file.getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) == null;
		} catch (CoreException e) {
			isNew = true;
		}
		this.firstPage = firstPage;
		this.shell = getShell();
	}


	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);		
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);

		GridLayout agl = new GridLayout(1, false);
		composite.setLayout(agl);		
		composite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		//add in a table
		createTable(composite);

		//	groovy parms 
		Composite groovyParmsGroup = new Composite(composite, SWT.NONE);
		GridLayout grid = new GridLayout(1, false);
		groovyParmsGroup.setLayout(grid);
		GridData griddata = new GridData(GridData.FILL, 8, true, false);
		griddata.widthHint = 200;
		groovyParmsGroup.setLayoutData(griddata);
		Label l = new Label(groovyParmsGroup, SWT.NONE);	
		l.setText(Messages.UserBuildPreferencePage_Groovy_Parameters);
		l.setToolTipText(Messages.UserBuildPreferencePage_Groovy_Parameters_ToolTip);
		groovyParms = new Text(groovyParmsGroup, SWT.BORDER);
		groovyParms.setEditable(true);
		GridData parmsList = new GridData(GridData.FILL, 8, true, false);
		
		groovyParms.setLayoutData(parmsList);
		groovyParms.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				updateInvocationText();
			}
		});

		//	invocation text 
		Composite invocationGroup = new Composite(composite, SWT.NONE);
		GridLayout grid2 = new GridLayout(1, false);
		invocationGroup.setLayout(grid2);
		GridData griddata2 = new GridData(GridData.FILL, 8, true, false);
		griddata2.widthHint = 200;
		invocationGroup.setLayoutData(griddata2);
		Label l2 = new Label(invocationGroup, SWT.NONE);
		l2.setText(Messages.DBBzConfigBuildAddScreen_invocation);
		// The invocation field must exist before updateInvocationText runs, because that method
		// returns early while the field is null.
		invocation = new Text(invocationGroup, 2063);
		GridData invocationText = new GridData(GridData.FILL, 8, true, false);
		invocation.setLayoutData(invocationText);
		// groovyParms is still empty here; setting its text below fires the modify listener, which
		// rebuilds the preview again.
		updateInvocationText();

		// Called only after the table and all five buttons exist, since it touches four of the
		// buttons and reads the table's selection.
		updateButtons();
		
		try {
			// A new file takes the project value or empty text; an existing file takes its own
			// value, then the project value, and otherwise keeps the field's initial empty text.
			// Any read failure clears the field.
			if(isNew){//set default for groovy parms
			if(file.getProject().getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME) == null) {
				groovyParms.setText("");
			}
			else{
				groovyParms.setText(file.getProject().getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME));
			}
			}
			else{
				if(file.getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME) != null){
					groovyParms.setText(file.getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME)); 
				}
				else if(file.getProject().getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME) != null){
					groovyParms.setText(file.getProject().getPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME));
				}

			}
		} catch (CoreException e) {
			groovyParms.setText("");
		}
		// Regenerated even if the earlier preview already created one, and pushed into the shared
		// intermediate values.
		errorPrefix = generateErrorPrefix();
		intermediateValues.setErrorPrefix(errorPrefix);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.idz.dbb.cshelp.Configure_script_table");
		setControl(composite);		
	}
	
	/**
	 * Rebuilds the preview from the current first-page configuration whenever the page receives
	 * focus, instead of focusing a control.
	 */
	public void setFocus(){
		updateInvocationText();
	}

	/**
	 * Creates the command table and its buttons
	 * @param parent   parent Composite
	 * @return the given parent
	 */
	public Control createTable(Composite parent) {
		Composite tableGroup = new Composite(parent, SWT.NONE);
		GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true);
		tableGroup.setLayoutData(layoutData);
		tableGroup.setLayout(new GridLayout(2, false));
		GridData grid = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		grid.horizontalSpan = 2;
		Label header = new Label(tableGroup, SWT.NONE);
		header.setText(Messages.DBBzConfigBuildAddScreen_tableDescription);
		header.setLayoutData(grid);
		commandTable = new Table(tableGroup, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION
				| SWT.H_SCROLL | SWT.V_SCROLL);
		commandTable.setLinesVisible(true);
		commandTable.setHeaderVisible(true);
		GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Sizes the table to show about seven rows.
		gridData.heightHint = commandTable.getItemHeight() * 7;
		commandTable.setLayoutData(gridData);
		commandTable.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				//do nothing for now
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				updateButtons();
			}

		});

		option = new TableColumn(commandTable, SWT.NONE);
		value = new TableColumn(commandTable, SWT.NONE);
		description = new TableColumn(commandTable, SWT.NONE);

		// Rows are filled before the column widths are set, so the fixed widths below replace any
		// widths the default rows were packed to.
		fillTable();
		option.setText(Messages.DBBzConfigBuildAddScreen_optionHeader);
		option.setWidth(200);
		value.setText(Messages.DBBzConfigBuildAddScreen_valueHeader);
		value.setWidth(200);
		description.setText(Messages.DBBzConfigBuildAddScreen_descriptionHeader);
		description.setWidth(350);
		Composite buttonComposite = new Composite(tableGroup, SWT.NONE);
		buttonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		buttonComposite.setLayout(new GridLayout());
		addButton = createButton(buttonComposite, Messages.DBBzConfigBuildAddScreen_addButton, getAddButtonListener());
		editButton = createButton(buttonComposite, Messages.DBBzConfigBuildAddScreen_editButton, getEditButtonListener());
		removeButton = createButton(buttonComposite, Messages.DBBzConfigBuildAddScreen_removeButton, getRemoveButtonListener());
		upButton = createButton(buttonComposite, Messages.DBBzConfigBuildAddScreen_upButton, getUpButtonListener());
		downButton = createButton(buttonComposite, Messages.DBBzConfigBuildAddScreen_downButton, getDownButtonListener());
		Dialog.applyDialogFont(parent);
		return parent;
	}

	/**
	 * A null listener leaves the button without a handler.
	 */
	public Button createButton(Composite parent, String text, SelectionListener listener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
		button.setLayoutData(gd);
		if (listener != null) {
			button.addSelectionListener(listener);
		}
		return button;
	}
	
	/**
	 * Button states follow the selection: with an empty table or no selection only add stays
	 * enabled, row 0 cannot move up and the last row cannot move down, so a single selected row
	 * disables both moves.
	 */
	private void updateButtons() {
		int index = commandTable.getSelectionIndex();
		upButton.setEnabled(true);
		downButton.setEnabled(true);
		editButton.setEnabled(true);
		removeButton.setEnabled(true);
		if ((commandTable == null) || (commandTable.getItemCount() == 0) || (index == -1)) {
			editButton.setEnabled(false);
			removeButton.setEnabled(false);
			downButton.setEnabled(false);
			upButton.setEnabled(false);
		} else if (commandTable.getSelectionCount() == 0) {
			removeButton.setEnabled(false);
			downButton.setEnabled(false);
			upButton.setEnabled(false);
		}
		if (index == 0) {
			upButton.setEnabled(false);
		}
		if (index == commandTable.getItemCount() - 1) {
			downButton.setEnabled(false);
		}
	}

	public void updateInvocationText(){
		if(invocation == null) {
			return;
		}
		// The preview starts with the Groovy version string from the workspace preference store,
		// followed by a space.
		String newInv = store.getString("com.ibm.ftt.dbbz.integration.GROOVY_VERSION").concat(" ");
		DBBzUserBuildConfig config = firstPage.getConfiguration();
		
		
		String buildScript = null;
		// A workspace file script is shown as the sandbox path followed by the script's workspace
		// path; any other script uses the configured script path string as is.
		if(config.buildScript instanceof IFile){
			buildScript = config.buildSandboxPath;
			buildScript += (config.buildScript != null ? ((IFile)config.buildScript).getFullPath().toPortableString() : "");
		}
		else {
			buildScript = config.buildScriptPath;
		}
		
		// The workspace path loses its leading slash and gains a leading space, so
		// "/proj/src/a.cbl" becomes " proj/src/a.cbl"; with the separator added below, two spaces
		// precede it in the preview.
		String mainFilePath = " " + file.getFullPath().toPortableString().substring(1);
		
		String commands = "";
		// Each row contributes " option" and, only when the value is non-empty, " value"; the
		// description column never becomes part of the command.
		for(int i = 0; i < commandTable.getItemCount(); i++){
			String cmd = commandTable.getItem(i).getText(0);
			String arg = commandTable.getItem(i).getText(1);
			commands += " " + cmd;
			if(arg != null && !arg.equals("")) {
				commands += " " + arg;
			}
		}
		
		String groovyParmsString = "";
		if(groovyParms != null) {
			// Non-blank parameters are trimmed and followed by one space so they sit directly
			// before the build script.
			groovyParmsString = groovyParms.getText().trim().isEmpty() ? "" : groovyParms.getText().trim() + " ";  
		}
		
		//replace internal variables with actual values
		commands = commands.replace("${SANDBOX}", config.buildSandboxPath);
		commands = commands.replace("${HLQ}", config.pdsPrefix);
		commands = commands.replace("${LOGS}", config.defaultWorkText);
		if(errorPrefix == null){
			errorPrefix = generateErrorPrefix();
		}
		// Final order: version, parameters, script, rows, "--errPrefix" and its value, the
		// user-build tag, then the file path.
		invocation.setText(newInv + groovyParmsString + buildScript + commands + " " + "--errPrefix " + errorPrefix + " " + userBuildTag + " " + mainFilePath);
	}

	/**
	 * Lets a selection event delivered to the page refresh the preview.
	 */
	public void widgetSelected(SelectionEvent e) {
		updateInvocationText();
	}
	
	/**
	 * Takes the generated error-feedback data set name, drops the pdsPrefix plus the one character
	 * after it, and keeps the next eight characters. For example, with prefix "USER" and name
	 * "USER.ABCDEFGHI.X" the result is "ABCDEFGH". If fewer than eight characters remain,
	 * substring throws. The result is also stored in intermediateValues.
	 */
	protected String generateErrorPrefix(){
		String datasetName = DBBzUserBuildUtil.generateXMLSeqDataSetNameForErrorFeedback(firstPage.getConfiguration(),"SYSXMLSD", this.intermediateValues, true);
		datasetName = datasetName.substring(firstPage.getConfiguration().pdsPrefix.length() + 1);
		datasetName = datasetName.substring(0,8);
		this.intermediateValues.setErrorPrefix(datasetName);
		return datasetName;
	}
	
	/**
	 * A new file uses the project's saved table if there is one and the defaults otherwise,
	 * including on a read error; an existing file reloads its own table.
	 */
	private void fillTable() {
		if(isNew) {
			//new settings; default them unless some are found
			try {
				if(file.getProject().getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) == null) {
					setNewTableDefaults();
				}
				else{	//props exist
					reloadTableVals(true);					
				}
			} catch (CoreException e) {
				setNewTableDefaults();
			}			
		}
		else {//reloading data of existing file
			reloadTableVals(false);			
		}
	}
	
	/**
	 * Rebuilds rows from the stored string, appending each at the end of the table.
	 */
	private void reloadTableVals(boolean isProjectLevel) {
		String args = "";		
		try {
			//used to differentiate project level and file level stuff
			if(isProjectLevel) {
				args = file.getProject().getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME);
			}
			else{
				args = file.getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME);
			}
		} catch (CoreException e) {
			e.printStackTrace();
			setNewTableDefaults();
		}
		// The negative limit keeps trailing empty strings, so empty values and descriptions
		// survive. Because save ends every cell with the delimiter, n rows split into 3n+1 pieces,
		// the last one empty; one saved row gives four pieces, and the loop runs once, for i = 0.
		String[] splitArgs = args.split(Pattern.quote(unlikelyDelimiter), -2);
		
		// each row is stored as option, value and description
		for(int i=0; (i+2) <= splitArgs.length; i+=3) {
			TableItem item = new TableItem(commandTable, 15, commandTable.getItemCount());
			// i is always a multiple of 3, so these moduli resolve to columns 0, 1 and 2.
			item.setText(i % 3, splitArgs[i]);
			item.setText((i + 1) % 3, splitArgs[i + 1]);
			item.setText((i + 2) % 3, splitArgs[i + 2]);
		}
	}
	
	/**
	 * Default rows carry placeholders that updateInvocationText replaces with the sandbox path,
	 * work text and PDS prefix from the first page's configuration.
	 */
	private void setNewTableDefaults() {
				TableItem item = new TableItem(commandTable, 15, 0);
				item.setText(0, "--sourceDir");
				item.setText(1, "${SANDBOX}");
				item.setText(2, Messages.DBBzUserBuildWizardTablePage_sandboxDescription);
				
				item = new TableItem(commandTable, SWT.NONE, 1);
				item.setText(0, "--workDir");
				item.setText(1, "${LOGS}");
				item.setText(2, Messages.DBBzUserBuildWizardTablePage_workDescription);
				
				item = new TableItem(commandTable, SWT.NONE, 2);
				item.setText(0, "--hlq");
				item.setText(1, "${HLQ}");
				item.setText(2, Messages.DBBzUserBuildWizardTablePage_hlqDescription);
				// pack sizes each column to its content, although createTable sets fixed widths
				// afterwards.
				for (TableColumn tc : commandTable.getColumns()) {
					tc.pack();
				}
	}

	/**
	 * @return the table of values to control the user build calls
	 */
	public Table getTable() {
		return commandTable;
	}

	/**
	 * @return the invocation command line
	 */
	public String getInvocation(){
		// Returns the preview text with placeholders already substituted.
		return invocation.getText();
	}

	/**
	 * @return the Groovy parameters entered
	 */
	public String getGroovyParameters(){
		// Trimmed, matching the value save stores.
		return groovyParms.getText().trim();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		// nothing to do
	}

	/**
	 * Returns the file's persistent value for the name when it is non-empty, else the workspace
	 * preference stored under the name's string form when that is non-empty, else null. If reading
	 * the file property fails, the preference value is returned as soon as it is non-null, even
	 * when it is empty.
	 */
	protected String getSystemDefaultOrFileDefault(IFile sourceFile, QualifiedName qualifiedName){
		String workspaceDefault = store.getString(qualifiedName.toString());
		String fileDefault = null;
		try {
			fileDefault = sourceFile.getPersistentProperty(qualifiedName);
		} catch (CoreException e) {
			if(workspaceDefault != null){
				return workspaceDefault;
			}
		}
		if(fileDefault != null && !fileDefault.isEmpty()){
			return fileDefault;
		}
		else if(workspaceDefault != null && !workspaceDefault.isEmpty() ){
			return workspaceDefault;
		}
		return null;
	}
	
	/**
	 * Serializes the rows in table order as option, value and description, each followed by the
	 * delimiter; one row "--hlq", "${HLQ}", "" becomes "--hlq", delimiter, "${HLQ}", delimiter,
	 * delimiter. At project level the project and the file both receive the same values, so the
	 * file counts as existing on the next construction. Failures are only printed.
	 */
	public void save(boolean isProjectLevel) {
		String finalSavedString = "";
		for(int i = 0; i < commandTable.getItemCount(); i++){
			String cmd = commandTable.getItem(i).getText(0);
			String arg = commandTable.getItem(i).getText(1);
			String desc = commandTable.getItem(i).getText(2);
			// This literal must match unlikelyDelimiter, which reloadTableVals splits on.
			finalSavedString += cmd + "$$$';;;,$$$";
			finalSavedString += arg + "$$$';;;,$$$";
			finalSavedString += desc + "$$$';;;,$$$";
		}
		try {
			if(!isProjectLevel) {
				file.setPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME, finalSavedString);
				file.setPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME, groovyParms.getText().trim());
			}
			else {
				file.getProject().setPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME, finalSavedString);
				file.getProject().setPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME, groovyParms.getText().trim());
					file.setPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME, finalSavedString);
					file.setPersistentProperty(IDBBzUserBuildConstants.GROOVY_PARMS_QNAME, groovyParms.getText().trim());
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	public SelectionListener getAddButtonListener(){
		return new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				// nothing to do
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The dialog opens empty in add mode; on OK the row is appended at the end, and a
				// blank value or description becomes an empty cell.
				DBBzUserBuildWizardTablePageAddEditDialog dlg = new DBBzUserBuildWizardTablePageAddEditDialog(shell, true, null, null, null);
				if (dlg.open()==Window.OK) {
					TableItem ti = new TableItem(commandTable, SWT.NONE, commandTable.getItemCount());
					ti.setText(0, dlg.getCommand());
					if ((dlg.getArgument() != null) && (!dlg.getArgument().trim().equals("")))  //$NON-NLS-1$
						 ti.setText(1, dlg.getArgument());
					else ti.setText(1, "");
					if ((dlg.getDescription() != null) && (!dlg.getDescription().trim().equals("")))  {//$NON-NLS-1$
						ti.setText(2, dlg.getDescription());
						if(dlg.getDescription().length() > 30){
							description.setWidth(dlg.getDescription().length());
						}
					}
					else{
						ti.setText(2, "");
					}
				}
				// The preview and buttons are refreshed whether or not the dialog was confirmed.
				updateInvocationText();
				updateButtons();
			}			
		};
	}
	
	public SelectionListener getEditButtonListener(){
		return new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				// nothing to do
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Assumes a selected row, which updateButtons ensures by disabling edit otherwise;
				// the row's three cells prefill the dialog, and on OK they are replaced in place.
				String selection = commandTable.getSelection()[0].getText(0);
				String command = commandTable.getSelection()[0].getText(1);
				String description = commandTable.getSelection()[0].getText(2);
				DBBzUserBuildWizardTablePageAddEditDialog dlg = new DBBzUserBuildWizardTablePageAddEditDialog(shell, false, selection, command, description);
				if (dlg.open()==Window.OK) {
					TableItem ti = commandTable.getSelection()[0];
					ti.setText(0, dlg.getCommand());
					if ((dlg.getArgument() != null) && (!dlg.getArgument().trim().equals("")))  //$NON-NLS-1$
						ti.setText(1, dlg.getArgument());
					else ti.setText(1, "");
					if ((dlg.getDescription() != null) && (!dlg.getDescription().trim().equals("")))  //$NON-NLS-1$
						ti.setText(2, dlg.getDescription());
					else ti.setText(2, "");
				}
				updateInvocationText();
				updateButtons();
			}			
		};
	}
	
	public SelectionListener getRemoveButtonListener(){
		return new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				// nothing to do
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				// After removal the same index is reselected, and it now holds the next row; if
				// the last row was removed, the previous one is selected. For example, removing
				// index 2 of three rows selects index 1.
				int index = commandTable.getSelectionIndex();
				commandTable.remove(index);
				updateInvocationText();
				if (commandTable.getItemCount() > 0) {
					if (commandTable.getItemCount() > index) commandTable.select(index);
					else commandTable.select(index - 1);
				}
				updateButtons();				
			}			
		};
	}
	
	public SelectionListener getUpButtonListener() {
		return new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				// nothing to do
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The cells are read before the guard, relying on the button being enabled only
				// with a selection. The row moves by being removed and recreated with the same
				// cells at index - 1, then reselected so that repeated clicks keep moving it.
				int index = commandTable.getSelectionIndex();
				String command = commandTable.getItem(index).getText(0);
				String arg = commandTable.getItem(index).getText(1);
				String desc = commandTable.getItem(index).getText(2);
				if (commandTable.getSelectionCount() != 0 && index != 0) {
					commandTable.remove(index);
					TableItem ti = new TableItem(commandTable, SWT.NONE, index - 1);
					ti.setText(0, command);
					ti.setText(1, arg);
					ti.setText(2, desc);
					updateInvocationText();
					commandTable.select(index-1);
					updateButtons();
				}				
			}	
		};
	}
	
	public SelectionListener getDownButtonListener(){
		return new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				// nothing to do
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Mirrors the up action: the row is recreated at index + 1 and reselected, and the
				// guard leaves the last row in place.
				int index = commandTable.getSelectionIndex();
				String command = commandTable.getItem(index).getText(0);
				String arg = commandTable.getItem(index).getText(1);
				String desc = commandTable.getItem(index).getText(2);
				if (commandTable.getSelectionCount() != 0 && index < commandTable.getItemCount() - 1) {
					commandTable.remove(index);
					TableItem ti = new TableItem(commandTable, SWT.NONE, index + 1);
					ti.setText(0, command);
					ti.setText(1, arg);
					ti.setText(2, desc);
					updateInvocationText();
					commandTable.select(index+1);
					updateButtons();
				}				
			}			
		};
	}
	
}
