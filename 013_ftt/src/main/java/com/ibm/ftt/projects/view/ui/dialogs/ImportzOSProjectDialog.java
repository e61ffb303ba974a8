/*
 * Imports an exported z/OS project from a zip file and lets the user adjust each subproject's HLQ
 * before the project is created. loadFile unzips the chosen file and checks that every host and
 * alias in it matches a defined MVS connection. If the exported project name is taken, it asks for
 * a new one, then fills a table of subproject, connection and HLQ rows that the Edit button or a
 * double-click can change. okPressed then renames the unzipped files if needed, creates and
 * registers the logical project, attaches the matching workspace subprojects, stores each row's
 * HLQ, and deletes the unzipped files. The name fields that okPressed reads are set by loadFile,
 * and the OK button is enabled only after a load passes every check.
 */
package com.ibm.ftt.projects.view.ui.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.common.tracing.ui.GridUtil;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.actions.PBProjectNameInputDialog;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog controller to import zos project
 *
 */
public class ImportzOSProjectDialog extends TrayDialog implements SelectionListener{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010, 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	/**
	 * Static, so it is shared by every instance of the dialog; okPressed sets it from the file
	 * field, setFilterPath falls back to it when the field holds no existing path, and
	 * getLastLocation exposes it.
	 */
	private static String lastLocation; // the last file location used
	
	/**
	 * loadFile appends this extension to a typed path that has none and does not exist, and it
	 * also builds the "*.zip" filter for the browse dialog.
	 */
	protected String PROPERTY_EXT = "zip"; //$NON-NLS-1$
	protected String[] DIALOG_PROPERTY_EXTENSION = { "*." + PROPERTY_EXT }; //$NON-NLS-1$
	/**
	 * Column widths are read under this qualifier in createHLQTableViewer and saved under it in
	 * okPressed, with the keys "subproject", "connection" and "hlq".
	 */
	private static final String DIALOG_SETTINGS_QUALIFIER = "com.ibm.ftt.projects.view.ui.dialogs.ImportzOSProjectDialog";
	private Text filename;

	private Button _editBtn;

	public TableViewer tableViewer;
	/**
	 * Rows built by loadDataIntoTable and set as the viewer input; showEditDialog changes their
	 * HLQ in place, and okPressed reads the edited values back through the viewer.
	 */
	private HLQTableElement[] tableElements;
	/**
	 * Static and replaced with a new list on every loadFile, so it holds the rows of the most
	 * recent load across all instances.
	 */
	public static List<SubProjectData> subProjectDataList = new ArrayList<SubProjectData>();

	/**
	 * Items for the combo box cell editor on the HLQ column; the Edit dialog builds its own list
	 * from the connection instead.
	 */
	private String[] VALUES = { "HLQ1", "HLQ2", "HLQ3"}; //$NON-NLS-3$
	/**
	 * Overwritten each time an Edit dialog opens, with the HLQs defined on that row's connection
	 * plus the row's current HLQ.
	 */
	private List<String> hlqValues = new ArrayList<String>();

	/**
	 * Column property names for the viewer; the array's length of three also sizes the cell editor
	 * array, one editor per column.
	 */
	private final String[] COLUMNS = new String[] { "STRING", "STRING", "COMBO" };//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

	/**
	 * Used when no positive width was saved for a column.
	 */
	private final int DEFAULT_COLUMN_WIDTH = 150;

	protected TableColumn subProjectNameColumn;
	protected TableColumn hlqColumn;
	protected TableColumn connectionNameColumn;
	/**
	 * The exported name, or the unique name the user entered in loadFile; okPressed creates the
	 * project under it.
	 */
	private String newProjectName = null;
	/**
	 * Semicolon-separated SYSTEM_LONGNAMES from the zip; each token must match a connection's IP
	 * address.
	 */
	private String systemLongNames = null;
	/**
	 * SYSTEM_SHORTNAMES from the zip, compared in okPressed with the locally matched names.
	 */
	private String systemShortNames = null;
	/**
	 * Semicolon-separated SUBPROJECT_NAMES from the zip; okPressed uses it to create subprojects
	 * and to find their workspace projects.
	 */
	private String subProjectNames = null;
	/**
	 * Local connection names matched in loadFile, each followed by ";", e.g. hosts matched to
	 * connections SYSA and SYSB give "SYSA;SYSB;"; the trailing ";" is part of the string
	 * okPressed compares.
	 */
	private	String newSystemShortNames = null;
	
	/**
	 * Constructor
	 * 
	 * @param parent the parent
	 */
	public ImportzOSProjectDialog(Shell parent) {
		super(parent);
	}

	/**
	 * Subproject data class
	 */
	public class SubProjectData {
		private String subProjectName;
		private String systemShortName;
		private String hlq;
		
		public SubProjectData(String subProjectName, String systemShortName, String hlq) {
			this.subProjectName = subProjectName;
			this.systemShortName = systemShortName;
			this.hlq = hlq;
		}
		public String getHLQ() {
			return this.hlq;
		}
		public String getSubProjectName() {
			return this.subProjectName;
		}		
		public String getSystemShortName() {
			return this.systemShortName;
		}
	}
	/**
	 * Set dialog title.
	 * 
	 * @param title the title
	 */
	public void setTitle(String title) {
		// The title is applied only while the shell exists and is not disposed; createDialogArea
		// calls this after the shell has been created.
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed()) {
			shell.setText(title);
		}
	}
	/**
	 * 
	 * Method declared on Dialog
	 * 
	 * @param parent the parent
	 * @return the control
	 */
	 protected Control createDialogArea(Composite parent) {

		// Builds a file group with a label, a text field and a Browse button, then an HLQ group
		// with a description, the row table and an Edit button beside it.
		setTitle(ProjectViewResources.ProjectImportzOSProjectAction_dialog_title);
		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		// Attaches the help context id to the whole dialog area.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.izpd0001"); //$NON-NLS-1$
		
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		Group file = new Group(composite, SWT.NONE);
		file.setText(ProjectViewResources.ProjectImportzOSProjectAction_dialog_import_section_heading);
		layout = new GridLayout();
		layout.numColumns = 3;
		file.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		file.setLayoutData(data);
		createLabel(file, PropertyUIResources.PropertyGroup_Import_File);
		
		filename = createText(file);
		// Only Enter or keypad Enter loads the typed path; typing alone does not, so OK stays
		// disabled until a load succeeds.
		filename.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					loadFile(filename.getText());
				}
			}
		});		
		// The Browse button fills the third column of the group, after the label and the text
		// field.
		createButton(file);

		Group hlqGroup = new Group(composite, SWT.NONE);
		hlqGroup.setText(ProjectViewResources.ProjectImportzOSProjectAction_dialog_hlq_section_heading);
		layout = new GridLayout();
		layout.numColumns = 1;
		hlqGroup.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		hlqGroup.setLayoutData(data);
		
		Composite labelComposite = new Composite(hlqGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		labelComposite.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		labelComposite.setLayoutData(data);

		Label messageLabel = createLabel(labelComposite, ProjectViewResources.ProjectImportzOSProjectAction_dialog_description);
		data = new GridData(GridData.FILL_HORIZONTAL);
		messageLabel.setLayoutData(data);

		Composite tableComposite = new Composite(hlqGroup, SWT.NONE);
		// Two columns hold the table on the left and the button column on the right.
		layout.numColumns = 2;
		tableComposite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		tableComposite.setLayoutData(data);

		// Must run before the listeners below, which reference tableViewer.
		createHLQTableViewer(tableComposite);

		Composite btnGroup = new Composite(tableComposite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 15;
		btnGroup.setLayout(layout);
		btnGroup.setLayoutData(GridUtil.createVerticalFill());

		_editBtn = new Button(btnGroup, SWT.PUSH);
		_editBtn.setText(PropertyUIResources.PropertyGroup_PropertyPage_Edit_Button);
		_editBtn.setLayoutData(GridUtil.createHorizontalFill());
		// Starts disabled; enableButtons turns it on once a row is selected.
		_editBtn.setEnabled(false);
		_editBtn.addSelectionListener(this);
		
		// Table selections and Edit clicks both go to widgetSelected, which tells them apart by
		// event source.
		tableViewer.getTable().addSelectionListener(this);
		
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {

				IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();

				Iterator<?> it = selection.iterator();

				Object element = null;
				// Keeps the last selected element; with SWT.SINGLE the selection holds at most
				// one.
				while (it.hasNext())
					element = it.next();

				if (element instanceof HLQTableElement) {

					HLQTableElement sel = (HLQTableElement)element;

					String subProjectName = sel.getSubProjectName();
					String systemShortName = sel.getSystemShortName();
					String hlq = sel.getHLQ();
					tableViewer.getTable().setFocus();

					// showEditDialog writes the result to the row at the table's current selection
					// index, which is the row just double-clicked.
					showEditDialog(ProjectViewResources.ProjectImportzOSProjectAction_edit_hlq_title, subProjectName, systemShortName, hlq);

				}
			}
		});

		return composite;
	}

	 /**
	  * Create viewer to display hlq table
	  * @param parent the parent
	  */
	private void createHLQTableViewer(Composite parent) {
		// SWT.SINGLE keeps the selection to one row, so getSelectionIndex identifies the row that
		// Edit and showEditDialog change.
		tableViewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION); //$NON-NLS-1$
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumHeight = 80;
		table.setLayoutData(gd);
		TableLayout tableLayout = new TableLayout();

		CellEditor[] cellEditors = new CellEditor[COLUMNS.length];

		subProjectNameColumn = new TableColumn(table, SWT.LEFT);
		subProjectNameColumn.setText(ProjectViewResources.ProjectImportzOSProjectAction_dialog_subproject);

		// Get Width from Preferences
		int width = ProjectViewPlugin.getDefault().getColumnWidth(DIALOG_SETTINGS_QUALIFIER, "subproject");
		// A saved width is used only when it is positive; zero or a negative value falls back to
		// 150 pixels.
		if (width > 0){
			subProjectNameColumn.setWidth(width);
		}
		else {
			subProjectNameColumn.setWidth(DEFAULT_COLUMN_WIDTH);
		}
		subProjectNameColumn.setResizable(true);
		// Editor indexes follow column order: 0 for subproject, 1 for connection, 2 for HLQ.
		cellEditors[0] = new TextCellEditor(table);

		connectionNameColumn = new TableColumn(table, SWT.LEFT);
		connectionNameColumn.setText(ProjectViewResources.ProjectImportzOSProjectAction_dialog_connectionName);

		// Get Width from Preferences
		width = ProjectViewPlugin.getDefault().getColumnWidth(DIALOG_SETTINGS_QUALIFIER, "connection");
		if (width > 0){
			connectionNameColumn.setWidth(width);
		}
		else {
			connectionNameColumn.setWidth(DEFAULT_COLUMN_WIDTH);
		}
		connectionNameColumn.setResizable(true);
		cellEditors[1] = new TextCellEditor(table);

		hlqColumn = new TableColumn(table, SWT.LEFT);
		hlqColumn.setText(ProjectViewResources.ProjectImportzOSProjectAction_dialog_hlq);

		// Get Width from Preferences
		width = ProjectViewPlugin.getDefault().getColumnWidth(DIALOG_SETTINGS_QUALIFIER, "hlq");
		if (width > 0){
			hlqColumn.setWidth(width);
		}
		else {
			hlqColumn.setWidth(DEFAULT_COLUMN_WIDTH);
		}
		hlqColumn.setResizable(true);
		cellEditors[2] = new ComboBoxCellEditor(table, VALUES);

		table.setLayout(tableLayout);
		tableViewer.setColumnProperties(COLUMNS);
		tableViewer.setContentProvider(new HLQContentProvider());
		tableViewer.setLabelProvider(new HLQLabelProvider());
		tableViewer.setCellEditors(cellEditors);
		// Rows are sorted by subproject name with case-sensitive String.compareTo, so "Beta" comes
		// before "alpha"; getElementAt returns rows in this displayed order, not in tableElements
		// order.
		tableViewer.setSorter(new ViewerSorter() {

			public int compare(Viewer viewer, Object e1, Object e2) {

				return ((HLQTableElement) e1).getSubProjectName().
				compareTo(((HLQTableElement) e2).getSubProjectName());

			}
		});
	}
	
	/**
	 * Load data into hlq table
	 * @param subProjectData the data
	 */
	private void loadDataIntoTable(List<SubProjectData> subProjectData) {
		// Each SubProjectData becomes a new mutable HLQTableElement, and the viewer input is
		// replaced, so edits made before another load are lost.
		Iterator<SubProjectData> i = subProjectData.iterator();
		SubProjectData subProjectDataEntry;
		List<HLQTableElement> hlqDataList = new ArrayList<HLQTableElement>();
		while (i.hasNext()) {
			subProjectDataEntry = i.next();
			hlqDataList.add(new HLQTableElement(subProjectDataEntry.getSubProjectName(), subProjectDataEntry.getSystemShortName(), subProjectDataEntry.getHLQ()));
		}
		// An empty list gives an empty array and an empty table.
		HLQTableElement[] elements = new HLQTableElement[hlqDataList.size()];
		tableElements = hlqDataList.toArray(elements);
		tableViewer.setInput(tableElements);
	}
	
	
	/**
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	public void okPressed() {

		//store the column widths
		ProjectViewPlugin.getDefault().saveColumnWidths(DIALOG_SETTINGS_QUALIFIER, "subproject", this.subProjectNameColumn.getWidth());
		// Widths are saved under the same keys createHLQTableViewer reads, so the next dialog
		// reopens with the current sizes.
		ProjectViewPlugin.getDefault().saveColumnWidths(DIALOG_SETTINGS_QUALIFIER, "connection", this.connectionNameColumn.getWidth());
		ProjectViewPlugin.getDefault().saveColumnWidths(DIALOG_SETTINGS_QUALIFIER, "hlq", this.hlqColumn.getWidth());

		/* Here all the information is used from the project zip file to make all the required directories, property files and xml files
		 * that are needed to create a new project.
		 */
		PBProjectPropertiesUtil util = new PBProjectPropertiesUtil();
		// Reads from the files loadFile unzipped; OK is enabled only after a load passes all
		// checks, so newProjectName and the name fields are set by then.
		String exportedProjectName = util.getSharedProjectProperty("PROJECT_NAME");
		// Renaming happens only when the user chose a new name; e.g. exported PAYROLL imported as
		// PAYROLL2 renames the files and updates the subproject properties and resource info.
		if(!this.newProjectName.equals(exportedProjectName)){
			util.renameUnzippedFiles(null, exportedProjectName, newProjectName);
			util.updateProjectNameInSubprojectPropertiesFiles(this.newProjectName, exportedProjectName);
			util.updateSubprojectResourceInfoFiles(this.newProjectName);
		}
		// When the locally matched connection names differ from the exported short names, ignoring
		// case, the XML and properties files are rewritten from the old names to the new.
		if(!this.newSystemShortNames.equalsIgnoreCase(this.systemShortNames)){
			util.updateSubprojectXMLFiles(this.newSystemShortNames, this.systemShortNames);
			util.updateShortNameInSubprojectPropertiesFiles(this.newSystemShortNames, this.systemShortNames);
		}
		// Runs whether or not the project was renamed.
		util.createPropertyGroupsIfNeeded(this.newProjectName, exportedProjectName); 
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		// The registry's factory for the "zos-project" kind creates the logical project below.
		IProjectFactory projectFactory = registry.getProjectFactory("zos-project"); //$NON-NLS-1$

		try {
			//Create new Project using createProject of registry after the zip file has been unzipped
			LZOSProject lProj1 = (LZOSProject) projectFactory.createProject(this.newProjectName);

			// A null project skips registration and subproject loading, and the HLQ loop below
			// then sees no members.
			if (lProj1 != null) {
				//adds the project to the registry
				registry.add(lProj1);
				// Subprojects are created and the files copied before the workspace scan below,
				// which looks the projects up by name.
				util.createSubProjects(this.subProjectNames, this.newProjectName);

				util.copy(null,null);
				
				// The workspace project for logical project PAYROLL is "wdz_proj_PAYROLL", and its
				// subprojects are expected as e.g. "wdz_proj_PAYROLL_BATCH".
				String projectName = "wdz_proj_" + lProj1.getName();

				//Using workspace root to get the list of projects
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				//Get all the projects present in the workspace
				IProject iproject;
				IProject []projects = root.getProjects();
				//iterate over all the project to find the PB project
				for (int p = 0; p<projects.length; p++){
					iproject = projects[p];
					if (iproject.getName().equalsIgnoreCase(projectName) && (registry instanceof ILogicalProjectRegistry)){
						//loop over the subproject names
						//for each subproject find the equivalent iproject in the list
						//and load it into the logical project
						IProject isubproject = null;
						// StringTokenizer skips empty tokens, so "A;;B;" yields A and B.
						StringTokenizer st = new StringTokenizer(this.subProjectNames, ";");
						String subprojectname = null;
						while (st.hasMoreTokens()) {
							subprojectname = st.nextToken();
							//loopover iprojects
							for (p = 0; p < projects.length; p++){
								String subprojectName = projectName+"_"+subprojectname;
									 isubproject = projects[p];
									 if (isubproject.getName().equalsIgnoreCase(subprojectName)){
																			
										 // Attaches the workspace subproject to the new logical
										 // project; a failed refresh afterwards is only logged at
										 // INFO and the import continues.
										 registry.loadSubProject(isubproject,lProj1);

										 try {
											 //refresh resource outline information
											 isubproject.refreshLocal(IResource.DEPTH_ONE, null);
										 }
										 catch (CoreException e) {
											 LogUtil.log(IStatus.INFO, "ImportzOSProjectDialog#okPressed - Caught exception refreshing local resource " + isubproject,  //$NON-NLS-1$
													 "com.ibm.ftt.ui.views.project.navigator", e);
										 }
									 }
								}
							}
						// Ends the outer scan after the first project whose name matches.
						p = projects.length;
					}
				}
			}
			//Update the property page here to have correct HLQ selected in case the HLQ is not defined earlier.
			TableItem[] items = tableViewer.getTable().getItems();
			IAbstractResource[] resources = lProj1 != null ? lProj1.members() : new IAbstractResource[0];
			for (int j = 0; j < resources.length; j++){
				Object obj = resources[j];
				if(obj instanceof ILogicalSubProject){
					ILogicalSubProject subProject = (ILogicalSubProject)obj;
					String subProjectName = subProject.getName();
					for (int k = 0; k < items.length; k++){
						HLQTableElement hlqTableElement = (HLQTableElement) tableViewer.getElementAt(k);
						// Subproject names match rows ignoring case, e.g. subproject "batch" takes
						// the HLQ from row "BATCH".
						if (subProjectName.equalsIgnoreCase(hlqTableElement.getSubProjectName())){
							String hlq = hlqTableElement.getHLQ();
							 // Sets the HLQ property and then persists it with
							 // storeSubProjectProperties.
							 this.setProperties(subProject, hlq);						
							// save the property to the configuration file
							 ((AbstractLogicalSubProject)subProject).storeSubProjectProperties();
							 //Check if the filter is already defined for the HLQ.
								IOSImage system = ((LZOSSubProject)subProject).getSystem();
								// A system filter is created only when the connection's HLQ list
								// does not already contain this exact HLQ.
								List<String> hlqsDefinedOnSystem = PBResourceMvsUtils.getAllHLQs(system.getName());
								if (!hlqsDefinedOnSystem.contains(hlq)){ //Create a filter
									PBResourceMvsUtils.createSystemFilter(system,hlq);
								}
							// Stops at the first row that matches this subproject.
							break;
						}
					}
						
				}
			}
			
			
		} catch (OperationFailedException oe) {
			// The failure is logged and shown, but execution falls through to the cleanup and the
			// dialog still closes with OK.
			LogUtil.log(IStatus.ERROR, "ProjectImportzOSProjectAction#run(): Caught an OperationFailedException.", "com.ibm.ftt.ui.views.project.navigator", oe);   //$NON-NLS-1$
			ErrorDialog.openError(
					this.getShell(),
					ProjectViewResources.ImportProject_ProblemTitle,
					null,
					oe.getStatus());
		}
		
		/*
		*here we need to delete the unzipped files
		*/
		util.deleteTheUnzippedFiles(null);
		
		// The unzipped files are deleted above whether or not creation failed; the field text is
		// remembered for the next browse.
		if (filename.getText() != null) {
			lastLocation = filename.getText();
		}
		
		super.okPressed();
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// OK starts disabled; only handleOKButton, called at the end of a successful loadFile, can
		// enable it.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	/**
	 * Enables OK for a non-empty file field; loadFile calls this only after every check has
	 * passed.
	 */
	private void handleOKButton() {
		if (filename.getText() == null || "".equals(filename.getText())) { //$NON-NLS-1$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		} else {
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			return;
		}
	}

	/**
	 * Utility method that creates a label instance and 
	 * sets the default layout data.
	 *
	 * @param parent the parent for the new label
	 * @param text the text for the new label
	 * @return the new label
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		
		label.setText(text);

		return label;
	}
	/**
	 * Utility method that creates a text instance and 
	 * sets the default layout data.
	 *
	 * @param parent the parent for the new text
	 * @return the new text
	 */
	private Text createText(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);

		return text;
	}
	/**
	 * Utility method that creates a push button instance and
	 * sets the default layout data.
	 *
	 * @param parent the parent for the new button
	 * @return the newly-created button
	 */
	private Button createButton(Composite parent) {

		Button button = new Button(parent, SWT.PUSH);
		button.setText(PropertyUIResources.PropertyGroup_Export_Browse);

		button.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				showBrowseDialog();
			}
		});

		return button;
	}
	/**
	 * Opens a file dialog to choose the project zip file and loads it.
	 */
	protected void showBrowseDialog() {

		// FileDialog.open returns null on cancel, and loadFile then returns at once, leaving the
		// field and OK unchanged.
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, "ImportzOSProjectDialog#showBrowseDialog started."); //$NON-NLS-1$

		FileDialog dialog = new FileDialog(this.getShell());
		dialog.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		setFilterPath(dialog);	
		String path = dialog.open();
		loadFile(path);
	}

	/**
	 * Helper method: sets the filter path of the file dialog
	 */
	protected void setFilterPath(FileDialog dialog) {

		// First see if the resource textbox has a valid path in it.

		if ((filename.getText() != null)) {
			// Starts the browse dialog in the directory typed in the field, then in lastLocation,
			// then in "/"; for an existing file its parent is used, e.g. "C:\exports\proj.zip"
			// starts in "C:\exports".
			File f = new File(filename.getText());
			if (f.exists()) { //filename.getText() is valid

				if (f.isDirectory()) {
					dialog.setFilterPath(filename.getText());
				} else {
					dialog.setFilterPath(f.getParent());
				}
				return;
			}
		}

		// filename isn't valid, so just use last value       	
		if (lastLocation != null) {
			File f = new File(lastLocation);
			if (f.exists()) { //lastLocation is valid 
				if (f.isDirectory()) {
					dialog.setFilterPath(lastLocation);
				} else {
					dialog.setFilterPath(f.getParent());
				}
				return;
			}
		}

		// nothing was valid, so just use root
		dialog.setFilterPath("/");
	}

	/**
	 * Unzips the chosen file, checks that its hosts and aliases match defined connections,
	 * resolves a unique project name, and fills the table; OK is enabled only if all of this
	 * succeeds.
	 */
	protected void loadFile(String pathName) {
		// Tracks whether every check so far passed; it decides the name prompt and the final
		// enabling of OK.
		boolean oksofar = false;
		if (pathName == null) {
			return;
		}
		filename.setText(pathName);
		// OK is disabled before any check, so every early return below leaves it disabled.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		if (pathName.equals("")) { //$NON-NLS-1$
			return;
		}
		IPath path = new Path(pathName);
		// add the file extension if the file extension is empty and the file does not exist
		if (path.getFileExtension() == null && path.toFile().exists() == false) {
			path = path.addFileExtension(PROPERTY_EXT);
			filename.setText(path.toOSString());
		}
		//unzip the file and read the shared project properties
		PBProjectPropertiesUtil util = new PBProjectPropertiesUtil();
		util.unzipTheFile(path);
		String exportedProjectName = util.getSharedProjectProperty("PROJECT_NAME"); //$NON-NLS-1$
		this.systemLongNames = util.getSharedProjectProperty("SYSTEM_LONGNAMES"); //$NON-NLS-1$
		this.systemShortNames = util.getSharedProjectProperty("SYSTEM_SHORTNAMES"); //$NON-NLS-1$
		this.subProjectNames = util.getSharedProjectProperty("SUBPROJECT_NAMES"); //$NON-NLS-1$
		
		// Holds SYSTEM_LONGNAMES at this point; it is reused for XML short names below.
		String tmpSystemShortNames = systemLongNames; //$NON-NLS-1$
		this.newSystemShortNames = ""; //$NON-NLS-1$
		String longName = null;
		StringTokenizer st;
		st = new StringTokenizer(tmpSystemShortNames, ";");
		IOSImage system = null;
		while (st.hasMoreTokens()) {
			oksofar = false;
			longName = st.nextToken();
			// Each long name is compared, ignoring case, with every MVS connection's IP address,
			// and the first match appends that connection's name to newSystemShortNames.
			IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
			for (int i = 0; i < systems.length; i++){
				system = systems[i];
				if (longName.equalsIgnoreCase(system.getIpAddress())){
					oksofar = true;
					this.newSystemShortNames = this.newSystemShortNames+system.getName()+";";
					break;
				}
			}		
			// the host is not yet defined, report it and stop
			if (!oksofar){
				MessageDialog.openError(getShell(),
						ProjectViewResources.ImportProject_ProblemTitle, 
						MessageFormat.format(ProjectViewResources.ImportProject_ConnectionNotDefined,longName));
				return;		
			}
		}
		// The second check uses the short names found in the unzipped XML files.
		tmpSystemShortNames = util.getSystemShortNameFromXMLFiles();
		
		st = new StringTokenizer(tmpSystemShortNames, ";");
		
		// Maps each lowercased connection name to its IP address; tokens are lowercased too, so
		// alias "SysA" matches connection "SYSA".
		Map <String, String> map = new HashMap<String,String>();
		String newTmpSystemShortNames = "";
		IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		for (int i = 0; i < systems.length; i++){
			system = systems[i];
			String ipAdress = system.getIpAddress();
			String aliasName = system.getName().toLowerCase();	
			map.put(aliasName, ipAdress);
		}

		//make sure alias is defined for all the systems
		while (st.hasMoreTokens()) {
			oksofar = false;
			String shortName = st.nextToken().toLowerCase();
			if (map.containsKey(shortName) == true){
				oksofar = true;
				String val = map.get(shortName);
				newTmpSystemShortNames = newTmpSystemShortNames+val+";";
			} 	
			// the alias is not yet defined, report it and stop
			if (!oksofar){
				MessageDialog.openError(getShell(),
						ProjectViewResources.ImportProject_ProblemTitle, 
						MessageFormat.format(ProjectViewResources.ImportProject_ConnectionNotDefined,shortName));
				return;		
			}
		}
		//find actual project name from the user if a project with the same name already exists
		if (oksofar){
			// If both name lists were empty, oksofar is still false here, so no name is prompted,
			// the table still loads, and OK stays disabled.
			this.newProjectName = exportedProjectName;
			// Keeps prompting until the name is unique, trimming the input; cancelling sets
			// oksofar to false, so the table loads but OK stays disabled.
			while(util.projectNameUnique(this.newProjectName) == false){
				PBProjectNameInputDialog dialog = new PBProjectNameInputDialog(this.getShell(),this.newProjectName);
				dialog.open();
				if (dialog.isCanceled()){
					oksofar = false;
					break;
				}
				this.newProjectName = dialog.getFileName();
				this.newProjectName = this.newProjectName.trim();
			}
		}
		// The rows come from subproject names in the XML files, not from SUBPROJECT_NAMES.
		String tmpSubProjectNames = util.getSubprojectNameFromXMLFiles();
		st = new StringTokenizer(tmpSubProjectNames, ";");
		//iterate over the subproject names to get the subproject HLQ values from the subproject properties
		//fill the data into the tables value
		String subProjectName = null;
		String hlq = null;
		String systemShortName = null;
		String resourceName = null;
		subProjectDataList = new ArrayList<SubProjectData>();
		while (st.hasMoreTokens()) {
			subProjectName = st.nextToken();
			PBProjectPropertiesUtil subrojectPropertiesUtil = new PBProjectPropertiesUtil();
			// Properties are read under the exported name, since renaming to newProjectName only
			// happens in okPressed.
			hlq = subrojectPropertiesUtil.getSubProjectProperty(exportedProjectName, subProjectName, "HLQ");
			resourceName = subrojectPropertiesUtil.getSubProjectProperty(exportedProjectName, subProjectName, "RESOURCE.NAME");
			systemShortName = subrojectPropertiesUtil.getShortSysName(resourceName, tmpSubProjectNames, tmpSystemShortNames);
			// A subproject with no HLQ gets no row, so okPressed sets no HLQ for it.
			if (subProjectName != null && hlq != null){
				subProjectDataList.add(new SubProjectData(subProjectName, systemShortName, hlq));
			}
		}	
		//populate the table here
		loadDataIntoTable(subProjectDataList);
		// OK is enabled only when every check passed and the name prompt was not cancelled.
		if (oksofar){
			handleOKButton();
		}
	}
	
	/**
	 * @see org.eclipse.jface.window.Window#isResizable()
	 */
	protected boolean isResizable() {
		// Allow resizing
		return true;
	}
	
	/**
	 * Accessor for lastLocation
	 * @return lastLocation
	 */
	public static String getLastLocation() {
		return lastLocation;
	}
	
	
	/**
	 * Modal editor for one row: subproject and connection are shown read-only, and the HLQ is
	 * picked from a read-only combo and returned through getHLQ.
	 */
	private class EditDialog extends Dialog {
		
		private String _subProjectName;
		private String _systemShortName;
		private String _hlq;

		// Widgets
		private Text _subProjectNameText;
		private Combo _hlqCombo;
		private Text _connectionNameText;
		private String _title;

		/**
		 * A null argument leaves its field null, and createDialogArea then leaves that widget
		 * empty.
		 */
		public EditDialog(Shell shell, String title, String subProjectName, String  systemShortName, String hlq) {
			super(shell);
			if (subProjectName != null){
				_subProjectName = subProjectName;
			}
			if (systemShortName != null){
				_systemShortName = systemShortName;
			}
			if (hlq != null){
				_hlq = hlq;
			}
			_title = title;
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(_title);
		}

		public void setSubProjectName(String subProjectName) {
			_subProjectName = subProjectName;
		}

		public String getSubProjectName() {
			return _subProjectName;
		}

		public void setSystemShortName(String SystemShortName) {
			_systemShortName = SystemShortName;
		}

		public String getSystemShortName() {
			return _systemShortName;
		}

		public void setHLQ(String hlq) {
			_hlq = hlq;
		}

		public String getHLQ() {
			return _hlq;
		}

		protected Control createDialogArea(Composite parent) {

			Composite result = (Composite)super.createDialogArea(parent);

			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			result.setLayout(layout);

			GridData data = GridUtil.createFill();
			// Width hint of 400 pixels for the dialog area.
			data.widthHint = 400;
			result.setLayoutData(data);

			Label label = new Label(result,SWT.NONE);
			label.setText(ProjectViewResources.NewPBProjectWizardPage_subproject);

			// Subproject name text field
			_subProjectNameText = new Text(result,SWT.BORDER);
			_subProjectNameText.setLayoutData(GridUtil.createHorizontalFill());
			_subProjectNameText.setEditable(false);

			// Connection name label
			label = new Label(result,SWT.NONE);
			label.setText(PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);

			_connectionNameText = new Text(result,SWT.BORDER);
			_connectionNameText.setLayoutData(GridUtil.createHorizontalFill());
			_connectionNameText.setEditable(false);

			// HLQ label
			label = new Label(result,SWT.NONE);
			label.setText(ProjectViewResources.NewPBProjectWizardPage_directory);

			_hlqCombo = new Combo(result,SWT.BORDER | SWT.READ_ONLY);
			_hlqCombo.setLayoutData(GridUtil.createHorizontalFill());

			String hlq = this.getHLQ();
			
			// Lists the HLQs defined on the row's connection and adds the row's current HLQ if
			// missing, so the read-only combo can still show it.
			hlqValues = PBResourceMvsUtils.getAllHLQs(this.getSystemShortName());
			if(!hlqValues.contains(hlq)){
				hlqValues.add(hlq);
			}
			for(int i=0;i<hlqValues.size();i++) 
				_hlqCombo.add(hlqValues.get(i));

			if (_subProjectName != null){
				_subProjectNameText.setText(_subProjectName);
			}
			if (_systemShortName != null){
				_connectionNameText.setText(_systemShortName);
			}

			if (_hlq != null){
				_hlqCombo.setText(_hlq);
			}
			
			_hlqCombo.setFocus();
			return result;
		}

		protected void okPressed() {
			// Save the entered values
			_subProjectName = _subProjectNameText.getText().trim();
			_systemShortName = _connectionNameText.getText().trim();
			_hlq = _hlqCombo.getText();
			super.okPressed();
		}
	}

	
	/**
	 * Mutable table row; after creation only its HLQ is changed, by showEditDialog.
	 */
	private class HLQTableElement {

		private String subproject;
		private String systemShortName;
		private String hlq;

		public HLQTableElement(String subproject, String systemShortName, String  hlq) {
			setSubProjectName(subproject);
			setSystemShortName(systemShortName);
			setHLQ(hlq);
		}

		public String getSystemShortName() {
			return systemShortName;
		}

		public void setSystemShortName(String systemShortName) {
			this.systemShortName = systemShortName;
		}

		public String getSubProjectName() {
			return subproject;
		}

		public void setSubProjectName(String subproject) {
			this.subproject = subproject;
		}

		public String getHLQ() {
			return hlq;
		}

		public void setHLQ(String hlq) {
			this.hlq = hlq;
		}


		public String toString() {
			return "<subProjectName=\"" + subproject + "\" systemShortName=\"" + systemShortName + "\" hlq=\"" + hlq + "\"/>";
		}
	}

	private class HLQContentProvider implements IStructuredContentProvider {
		/**
		 * Accepts only an HLQTableElement array; any other input shows an empty table.
		 */
		public Object[] getElements(Object element) {
			if (element instanceof HLQTableElement[])
				return (HLQTableElement[]) element;
			else
				return new Object[] {}; // empty Object
		}

		public void dispose() {} // not used

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {} // not used
	}

	private class HLQLabelProvider extends LabelProvider implements ITableLabelProvider {

		public HLQLabelProvider() {
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Column 0 shows the subproject, column 1 the connection and column 2 the HLQ; any other
		 * index or element gives "".
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof HLQTableElement) {
				HLQTableElement myTableElement = (HLQTableElement) element;

				if (columnIndex == 0)
					return myTableElement.getSubProjectName();
				if (columnIndex == 1)
					return myTableElement.getSystemShortName();
				if (columnIndex == 2) {
					return myTableElement.getHLQ();
				}

			}
			return "";
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Table selections only refresh the Edit button; an Edit click opens the dialog for the
		// selected row.
		Object source = e.getSource();
		if (source == this.tableViewer.getTable()){
			enableButtons();
			return;
		}
		else if (source == this._editBtn) {
		
			int idx = this.tableViewer.getTable().getSelectionIndex();
			// The index is -1 when no row is selected, and the click then does nothing.
			if(idx != -1){
				HLQTableElement sel = (HLQTableElement)this.tableViewer.getElementAt(idx);
				
				String subProjectName = sel.getSubProjectName();
				String systemShortName = sel.getSystemShortName();
				String hlq = sel.getHLQ();
				this.tableViewer.getTable().setFocus();
				
				showEditDialog(ProjectViewResources.ProjectImportzOSProjectAction_edit_hlq_title, subProjectName, systemShortName, hlq);
				
				return;
			}
		}
	}
	/**
	 * On OK, only the HLQ is written back to the row at the current selection index, and only that
	 * row is redrawn; Cancel leaves the row unchanged.
	 */
	private void showEditDialog(final String title, final String subProjectName, final String systemShortName, final String hlq) {
		EditDialog dialog = new EditDialog(getShell(), title, subProjectName, systemShortName, hlq);
		dialog.open();
		if (dialog.getReturnCode() == OK) {
			int idx = this.tableViewer.getTable().getSelectionIndex();
			if(idx != -1) {
				HLQTableElement tableElem = (HLQTableElement)this.tableViewer.getElementAt(idx);
				
				tableElem.setHLQ(dialog.getHLQ());
				this.tableViewer.update(tableElem, null);
			}
		}
	}
	/**
	 * Enable/Disable buttons based on table row selection
	 */
	private void enableButtons() {
		int selection = this.tableViewer.getTable().getSelectionIndex();

		// Edit is enabled only when the table has rows and one is selected.
		_editBtn.setEnabled(this.tableViewer.getTable().getItemCount() > 0 && selection != -1);
	}
	
	// Sets the properties on a resource
	public void setProperties(Object subProject, String hlq)
	{
		// Sets the HLQ on the subproject's resource properties; okPressed persists it afterwards
		// with storeSubProjectProperties.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);

		properties.setProperty("HLQ", hlq);

	}
}
