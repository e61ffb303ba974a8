/*
 * Shows an MFS compile procedure and its steps in a two-column tree with Edit, Add, Remove, Up and
 * Down buttons, and keeps the build settings behind them in one remembered Properties set.
 * getControl must run before any initialize or populate method, because those methods fill the
 * JCLProcedureRoot and set it as the viewer's input. The initialize and populate methods read the
 * settings from a Properties map, a physical resource, a logical resource or a category instance.
 * Button actions change the in-memory procedure tree, or change the step options in the remembered
 * set through dialogs. setMvsFilesProperties turns the tree back into "name,type:" step strings,
 * and the setPropertyValues methods then write the settings to a physical resource's overrides or
 * to a logical resource's persistent properties.
 */
package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureRoot;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesContentProvider;
import com.ibm.ftt.ui.propertypages.ZOSBuildPropertiesLabelProvider;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.propertypages.dialogs.JCLProcedureAddStepDialog;
import com.ibm.ftt.ui.propertypages.dialogs.UserStepDialog;

import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBNewMFSTab extends PBBaseTab implements IJCLProcedureConstants {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	// Widgets
	private TreeViewer fTableViewer;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	
	private Tree tableTree;
	/**
	 * Holds the same Tree object as tableTree; the column and layout code works through this name.
	 */
	private Tree table;
	private TableLayout tableLayout;
	/**
	 * The working settings map, replaced each time rememberProperties is called. Most methods read
	 * it without a null check, so an initialize or populate method must have stored it first.
	 */
	private Properties _fProperties;
	
	// Column Headers
	private static final String[] columnHeaders = {
		PropertyPagesResources.NewPropertiesTab_procColumnName, 
		PropertyPagesResources.NewPropertiesTab_stepColumnName
	};
	// Column Layouts
	private static ColumnLayoutData[] columnLayouts = {
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(55, 80, false)
	};
	// Tree Properties
	private static final String P_PROC = "proc";
	private static final String P_STEP = "step";
	private static final String P_DUMMY = "dummy";
	/**
	 * Three property names go to the viewer, one more than the two columns that createColumns
	 * builds.
	 */
	private static final String[] tableColumnProperties = { 
		P_PROC,
		P_STEP,
		P_DUMMY
	};

	/**
	 * Root of the tree shown in the viewer. It is created once in the constructor and later
	 * emptied by removeProcsAndSteps rather than replaced, so the viewer's input stays the same
	 * object.
	 */
	private JCLProcedureRoot fRoot = null;
	private boolean calledFromMVSFiles = false;
	/**
	 * Directory of the last populatePageValues call, passed on to the MFS options dialog; it stays
	 * empty until that call.
	 */
	private String fDirName = "";
	/**
	 * The MFS compile procedure most recently added to fRoot by an initialize or populate method.
	 */
	private JCLProcedure mfsProc;
	
	/**
	 * Set by the matching initializePropertyTabValues overload and passed to the MFS options
	 * dialog. Either this field or fPhysicalResource may still be null when the dialog opens.
	 */
	private ILogicalResource fLogicalResource;
	private IPhysicalResource fPhysicalResource;
	private PropertyPageHelper helper;
	/**
	 * Non-null only after the category-instance initializer has run. While set,
	 * updateFullPropertiesFile writes step options to the instance instead of to the remembered
	 * map, and updateInstance does its work.
	 */
	private ICategoryInstance instance;
	
	/**
	 * The shared manager is cast to the implementation class so that getDefaultValue(resource,
	 * key) is available to getDefaultValues.
	 */
	protected LogicalPropertyManager logicalManager = 
		((LogicalPropertyManager) LogicalPropertyManager.getManager());
	
	public LogicalPropertyManager getLogicalPropertyManager() {
		return logicalManager;
	}
	
	/**
	 * Creates the empty root before any widget exists, so the initialize methods can add
	 * procedures to it.
	 */
	public PBNewMFSTab()
	{
		fRoot = new JCLProcedureRoot();
	}
	
	/**
	 * The helper is only stored here and handed to the MFS options dialog when a step is edited.
	 */
	public PBNewMFSTab(PropertyPageHelper helper) {
		this();
		this.helper = helper;
	}
	
	public void setCalledFromMVSFiles(boolean flag)
	{
		this.calledFromMVSFiles = flag;		
	}
	
	public Control getControl(Composite parent) {
		// The shell two levels up becomes the parent of every dialog and confirmation that the
		// buttons open.
		this.fShell = parent.getParent().getShell();
		// Create a parent composite to hold both the tree and button regions
		parent = new Composite(parent, SWT.NONE);
				
		// Attaches the "MFS STEPS" help context to the new composite that wraps the whole tab.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "MFS STEPS");
		
		// Set layout of the one column grid layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		// Places a one-column filler row above the tree area.
		createHorizontalFiller(parent, 1);
		
		Composite treeParent = new Composite(parent, SWT.NONE);
		GridLayout treeLayout = new GridLayout();
		// The tree goes in the first column and the column of buttons in the second.
		treeLayout.numColumns = 2;
		treeLayout.marginHeight = 0;
		treeLayout.marginWidth = 0;
		treeParent.setLayout(treeLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Spans two columns although the outer grid has one, so the tree area takes the full
		// width.
		gd.horizontalSpan = 2;
		treeParent.setLayoutData(gd);
		
		// Create the tree to hold our members
		tableTree = new Tree(treeParent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tableTree.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Both field names refer to this single tree from here on.
		table = tableTree;
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The layout must exist before createColumns, which adds a weight entry to it for each
		// column.
		tableLayout = new TableLayout();
		table.setLayout(tableLayout);		
		fTableViewer = new TreeViewer(tableTree);
		// Must follow the tree and layout setup above, because createColumns uses both table and
		// tableLayout.
		createColumns();
		fTableViewer.setColumnProperties(tableColumnProperties);
		
		// Initialize the content provider
		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());
		// Every selection change recomputes which buttons apply to the newly selected node.
		fTableViewer.addSelectionChangedListener(
			new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
				updateButtons();
				}
			});
		// Both actions run, but each one acts only on its own element type. A double-click on a
		// step therefore takes the edit path, and a double-click on a procedure takes the add
		// path.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				invokeEdit();
				invokeAdd();
			}
		});
		
		// Create the buttons to work with the tree
		Composite buttons = new Composite(treeParent, SWT.NONE);
		// Keeps the buttons at the top of their column instead of centring them beside the tree.
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
			layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			buttons.setLayout(layout);
			// The buttons are stacked in this order: Edit, Add, Remove, Up, Down.
			fEditButton = new Button(buttons, SWT.PUSH);
			fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
			fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fEditButton.addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event e) {
					invokeEdit();
				}
			});

			fAddButton = new Button(buttons, SWT.PUSH);
			fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
			fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fAddButton.addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event e) {
					invokeAdd();
					}
			});
			
			fRemoveButton = new Button(buttons, SWT.PUSH);
			fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
			fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fRemoveButton.addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event e) {
					invokeRemove();
				}
			});
			
			fUpButton = new Button(buttons, SWT.PUSH);
			fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
			fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fUpButton.addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event e) {
					invokeUp();
				}
			});
			
			fDownButton = new Button(buttons, SWT.PUSH);
			fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
			fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fDownButton.addListener(SWT.Selection,
				new Listener() {
					public void handleEvent(Event e) {
					invokeDown();
				}
			});
		
	
		// Sets the starting state. Nothing is selected yet, so all five buttons are disabled. This
		// call must come after all five buttons exist, because updateButtons touches each of them.
		updateButtons();
				
		return parent;
	}

	
	/**
	 * Writes the current tree into the remembered set and returns it. setMvsFilesProperties
	 * remembers the map it was given, and that map is the remembered set here, so both
	 * getRememberedProperties calls return the same object.
	 */
	public Properties fillNewProperties()
	{
		Properties properties = this.getRememberedProperties();
		setMvsFilesProperties(properties);
		return getRememberedProperties();
	}

	
	/**
	 * Delegates straight to populatePageValues with the same arguments.
	 */
	public void initializeSystemPropertyPage(Properties props, String dirName) {
		populatePageValues(props, dirName);
	}
	
	public void rememberProperties(Properties props) {
		this._fProperties = props;
	}
	
	public Properties getRememberedProperties() {
		return this._fProperties;
	}
	
	/**
	 * Rebuilds the tree and the remembered set from a plain Properties map. A null map leaves both
	 * unchanged.
	 */
	public void populatePageValues(Properties fProperties, String dirName)
	{
		if (fProperties != null) {
			// Clears the old procedures first, so repeated calls do not stack several compile
			// procedures under the root.
			removeProcsAndSteps();
			// The caller's map becomes the defaults of a new map. getProperty falls back to it,
			// but setProperty writes only into the wrapper, so the caller's map is never modified.
			Properties newProps = new Properties(fProperties);
			
			fDirName = dirName;
			
			// Populate MFS Procedures
			String mfsProcName = newProps.getProperty("MFS.COMPILE.MAINMODULE");
			mfsProc = new JCLProcedure(mfsProcName, IJCLProcedureConstants.MFS_COMPILE_PROCEDURE);
			// In this path the procedure is added disabled, while the initializePropertyTabValues
			// paths enable it.
			mfsProc.setEnabled(false);
			fRoot.addJCLProcedure(mfsProc);
			mfsProc.setRoot(fRoot);
			
			String mfsStepName = newProps.getProperty("MFS.COMPILE.STEPNAME");
			// Parses the stored step list, such as "MFSSTEP,20:", into steps of this procedure.
			createStepsFromProps(mfsStepName, IJCLProcedureConstants.STANDARD_STEP, mfsProc);
			
			// Create file names from properties, preexpanded
			String objectDeck = newProps.getProperty("MFS.COMPILE.OBJECTDECK");
			String fmtLib = newProps.getProperty("MFS.FORMAT");
			newProps.getProperty("MFS.COMPILE.LISTINGOUTPUT");
			newProps.getProperty("MFS.COMPILE.SYSLIB");
			newProps.getProperty("MFS.STEP.ADDITIONALJCL");
			
			// If this properties was loaded with a temp name, and we have the dir it'll get you to, 
			// lets replace that name so people can see their full name in the properties page.
			if ((dirName != null) && !dirName.equalsIgnoreCase("")){
				// Only values that start with "<" count as temp-named, and they are rewritten
				// against dirName. A null or empty dirName skips this whole block.
				if ((objectDeck != null) && objectDeck.startsWith("<")) {
					objectDeck  = PBPropertiesUtil.replaceTempHLQ(objectDeck,dirName);
				}
				if (fmtLib != null) {   
					if (fmtLib.startsWith("<")) {
						fmtLib = PBPropertiesUtil.replaceTempHLQ(fmtLib, dirName);
					}
					
					// Storing the value in the wrapper shadows the caller's value for later reads.
					newProps.setProperty("MFS.FORMAT", fmtLib);
				}
			}
			
			// The wrapper becomes the remembered set that the dialogs and save methods read.
			rememberProperties(newProps);
			
			// Setting the same root again makes the viewer rebuild its nodes from the new
			// procedures.
			fTableViewer.setInput(fRoot);
		}		
	}

	/*
	 * Takes the given list of colon-separated step names and loads them into the
	 * given JCLProcedure as JCLProcedureSteps of the given type.  This method expects
	 * list in (with types) format of "STEP NAME,type:SECOND STEP NAME, type:THIRD STEP..."
	 */
	private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {		
		// A null list becomes "", which has no colon, so it still produces one step with an empty
		// name. For "A,20:B:" the tokens are "A,20" and "B": A gets type 20 and B gets
		// defaultType. StringTokenizer skips empty tokens, so the trailing colon adds no step.
		if (stepNamesString==null) stepNamesString = "";
		// Without a colon, the whole string becomes one step of the default type, and any ",type"
		// suffix stays in the step name.
		int index = stepNamesString.indexOf(":");
		if (index > -1){
			StringTokenizer st = new StringTokenizer(stepNamesString, ":");
			while(st.hasMoreTokens()) {
				// Create the step out of the next token
				String token = st.nextToken();
				int realType, typeIndex;
				if ((typeIndex = token.indexOf(',')) != -1) {
					// Integer.decode also accepts hex such as "0x14". A non-numeric suffix throws
					// NumberFormatException, which leaves this method, and the steps added before
					// it remain.
					realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
					token = token.substring(0, typeIndex);
				} else {
					realType = defaultType;
				}
				JCLProcedureStep step = new JCLProcedureStep(token, realType);
				proc.addStep(step);
				step.setProc(proc);
			}
		} else {
			JCLProcedureStep step = new JCLProcedureStep(stepNamesString, defaultType);
			proc.addStep(step);
			step.setProc(proc);
		}	
	}
	
	/*
	 * Disable the buttons if we are in the middle of the 
	 * JCL Procedure, or if nothing is chosen.
	 */
	protected void updateButtons() {
		// Get the selection and iterate through it
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		// The tree is created with SWT.SINGLE, so the size is 0 or 1 in practice. Size 0 disables
		// every button.
		Iterator it = selection.iterator();
		if (selection.size() > 1 || selection.size() == 0){
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
		Object element = null;
		// Keeps the last selected element; it stays null when the selection is empty.
		while(it.hasNext()) {
			element = it.next();
		}
		
		// Update the add button
		if (element != null && element instanceof JCLProcedure) {
			// With a procedure selected, only Add is enabled.
			fAddButton.setEnabled(true);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
		
		// Update the edit and remove buttons
		if (element != null && element instanceof JCLProcedureStep) {
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(true);
			fRemoveButton.setEnabled(true);
			// With a step selected, Up and Down depend on the step's position within its
			// procedure.
			updateUpAndDownButtons((JCLProcedureStep) element);
		}
	}
	
	
	// Column stuff
	private void createColumns(){
		TreeColumn tc;
		// The loop runs once per header, so it builds two columns and uses only the first two
		// layout entries.
		for (int i = 0; i < columnHeaders.length; i++){
			tableLayout.addColumnData(columnLayouts[i]);
			tc = new TreeColumn(table, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}
	
	/************************************
	 *          BUTTON ACTIONS          *			
	 ************************************/
	public void invokeEdit() {
		// Takes the last selected element, the same way the other button actions do.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while(it.hasNext()) {
			element = it.next();
		}
		// Only steps can be edited. When any other element is selected, the method just refreshes
		// the viewer.
		if (element instanceof JCLProcedureStep) {
			 JCLProcedureStep step = (JCLProcedureStep) element;
			 int type = step.getType();
			 // A step of type 20 opens the MFS options dialog, but only when its procedure has the
			 // MFS compile type. A step of type 21 opens the user step dialog.
			 if (type == 20) {
			 	JCLProcedure proc = step.getProc();
			 	if (proc.getType() == IJCLProcedureConstants.MFS_COMPILE_PROCEDURE) {
			 		MFSOptionsDialog dialog = new MFSOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
			 													fPhysicalResource, fLogicalResource, instance, helper);
					dialog.open();
			        // The dialog's changed properties replace the whole remembered set.
			        rememberProperties(dialog.getChangedProperties());
			 	}
			 } else if (type == 21) {
			 	// The user step dialog sees only the step options and additional JCL, which are
			 	// copied into a small map.
			 	Properties miniProps = createMiniPropertiesFile();
			 	String infopop = "INFO POP 2";
			 	UserStepDialog dialog = new UserStepDialog(fShell, step, miniProps, infopop, false);
				dialog.open();
				// Copies the dialog's answers back into the full set, or into the category
				// instance when one is set.
				updateFullPropertiesFile(dialog.getChangedProperties());
			 }
		}
		fTableViewer.refresh();
	}
	
	
	public void invokeAdd() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while(it.hasNext()) {
			element = it.next();
		}
		if (element instanceof JCLProcedure) {
			// The add-step dialog receives the same small map of step options that the edit path
			// uses.
			Properties miniProps = createMiniPropertiesFile();
			String infopop = "INFOPOP-1";
			JCLProcedureAddStepDialog dialog = 
			  new JCLProcedureAddStepDialog(fShell, (JCLProcedure) element, 
			                                miniProps, infopop, 
											false);
			dialog.open();
			// The dialog's answers flow back through the same path as the edit dialog's, so an
			// added step shares the procedure's step option values.
			updateFullPropertiesFile(dialog.getChangedProperties());
		}
		fTableViewer.refresh();
	}
	
	/*
	 * We would like to pass a fake properties file to the dialog, consisting only
	 * of the new step option that is being added.
	 */
	private Properties createMiniPropertiesFile() {
		// Builds a new small map each time, so the dialog never writes into the remembered set
		// directly.
		Properties miniProps = new Properties();
		
		// Must not be null; an initialize or populate method has to have run first.
		Properties fullProps = this.getRememberedProperties();
		
		// Grab the related properties
		String options = fullProps.getProperty("MFS.STEP.OPTIONS");
		String addJCL = fullProps.getProperty("MFS.STEP.ADDITIONALJCL");
		
		// Make sure they aren't null
		if (options == null) options = "";
		if (addJCL == null) addJCL = "";
		
		// Set the properties into a mini prop file and return it
		miniProps.setProperty("COBOL.STEP.OPTIONS", options);
		miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL);
		
		return miniProps;
	}
	
	/*
	 * We have a miniPropertiesFile with the results of this change, now we must
	 * use that to update the actual fullPropertiesFile and make our changes
	 * persistent.
	 */
	private void updateFullPropertiesFile(Properties miniProps) {
		// A missing key in the small map becomes "". Properties.setProperty rejects null, so
		// without this step a missing key would throw.
		Properties fullProps = this.getRememberedProperties();
		
		// Grab the values from the mini properties
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS");
		String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		
		// Make sure they aren't null
		if (options == null) options = "";
		if (addJCL == null) addJCL = "";

		// Handle instances delimeter here.  If there is no instance, this is a normal step.
		// properties so we can just keep in in properties manager.  If there is an instance,
		// these steps are a new addition and must go into compile ADDED_STEP_OPTIONS,
		// ADDED_STEP_ADDITIONAL_JCL
		if (instance == null) {
			// Without an instance, the values go into the remembered map under the MFS.STEP keys.
			fullProps.setProperty("MFS.STEP.OPTIONS", options);
			fullProps.setProperty("MFS.STEP.ADDITIONALJCL", addJCL);
		} else {
			// With an instance, the values go to the instance as added-step settings, and the
			// remembered map keeps its previous values.
			this.setValue(instance, "ADDED_STEP_OPTIONS", options);
			this.setValue(instance, "ADDED_STEP_ADDITIONAL_JCL", addJCL);
		}
		// Stores the same map object again; the remembered reference does not change.
		this.rememberProperties(fullProps);
	}
	
	
	public void invokeRemove() {
		// Get the selection and iterate through it
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while(it.hasNext()) {
			element = it.next();
		}
		
		if (element instanceof JCLProcedureStep) {
			// A step is removed only after the user confirms. Procedures cannot be removed from
			// here.
			if (MessageDialog.openConfirm(fShell, 
				PropertyPagesResources.RemoveStepAction_removeStepTitle, PropertyPagesResources.RemoveStepAction_removeStepMsg)) {
				JCLProcedureStep step = (JCLProcedureStep) element;
				JCLProcedure proc = step.getProc();
				// Only the in-memory tree changes. The stored step list is rewritten later, when
				// setMvsFilesProperties runs.
				proc.removeStep(step);
			}
		}
		fTableViewer.refresh();		
	}
	
	
	public void invokeUp() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while(it.hasNext()) {
			element = it.next();
		}
		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			// Reordering changes only the tree; setMvsFilesProperties later saves the new order
			// into the step list.
			step.moveUp();
		}
		fTableViewer.refresh();
		// Assumes a step is selected, which updateButtons guarantees by enabling Up only for
		// steps. The button states are recomputed for the step's new position.
		updateUpAndDownButtons((JCLProcedureStep) element);
	}
	
	
	public void invokeDown() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while(it.hasNext()) {
			element = it.next();
		}
		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			// Mirror of invokeUp: it moves the step one place down, then recomputes Up and Down
			// for its new position.
			step.moveDown();
		}
		fTableViewer.refresh();
		updateUpAndDownButtons((JCLProcedureStep) element);
	}
	
	// Properties MFS Procedures
	protected Properties setMvsFilesProperties(Properties systemProperties){
			
		// Serializes the tree into the remembered map, then copies selected keys from that map
		// into systemProperties.
		Properties properties = this.getRememberedProperties(); 
		Vector procs = fRoot.getJCLProcs();
		for (int i = 0; i < procs.size(); i++) {
			JCLProcedure proc = (JCLProcedure) procs.elementAt(i);
			int type = proc.getType();
			Vector steps = proc.getSteps();
			// Each step adds "name,type:", so steps A (type 20) and B (type 21) give "A,20:B,21:".
			// createStepsFromProps parses that form back into steps.
			String concatenatedSteps = "";
			for (int j = 0; j < steps.size(); j++) {
				JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);
				concatenatedSteps += step.getStepName() + "," + step.getType() 
				+ ":";
			}
			switch (type) {
				// Only procedures of type 30 write to the main module and step list keys; other
				// procedure types are serialized and then dropped.
				case 30:
					properties.setProperty("MFS.COMPILE.MAINMODULE", proc.getName());
					properties.setProperty("MFS.COMPILE.STEPNAME", concatenatedSteps);
					break;
				}
		}
		// Each listed key is copied only when the remembered value is non-null and differs from
		// the existing value. The callers in this class pass the remembered map itself, so for
		// them the copy stays within one object.
		String key = null;
		key = "MFS.COMPILE.MAINMODULE";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.COMPILE.STEPNAME";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.COMPILE.STEP2NAME";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.FORMAT";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.COMPILE.LISTINGOUTPUT";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.COMPILE.SYSLIB";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.COMPILE.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties,properties);

		key = "MFS.STEP.OPTIONS";
		updateSystemProperties(key, systemProperties,properties);
		key = "MFS.STEP.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties,properties);
		// systemProperties becomes the remembered set, and it is also returned.
		this.rememberProperties(systemProperties);
		return systemProperties;
	}

	/**
	 * Copies one key from properties into systemProperties. For example, if the system value is
	 * "X" and properties holds "Y", it becomes "Y"; a null in properties never overwrites or
	 * removes the system value.
	 */
	private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
		String systemValue = null;
		String myValue = null;
		
		systemValue = systemProperties.getProperty(key);
		myValue = properties.getProperty(key);
		if ((systemValue == null || !(systemValue.equals(myValue))) &&
									 (myValue != null)) {
			systemProperties.setProperty(key,myValue);
		}
	}
	
	/**
	 * stepIndex is zero-based, and it is shifted to one-based before comparing with the count. For
	 * three steps, the one at index 2 becomes 3 and disables Down; the one at index 0 becomes 1
	 * and disables Up. A single step disables both.
	 */
	private void updateUpAndDownButtons(JCLProcedureStep step) {
		JCLProcedure proc = step.getProc();
		int index = proc.stepIndex(step);
		index++;
		int size = proc.getSteps().size();
		fUpButton.setEnabled((index != 1));
		fDownButton.setEnabled((index != size));
	}

	/**
	 * Stores the property page in the page1 field, which the initializePropertyTabValues methods
	 * also set.
	 */
	public void setSystemPropPage(PropertyPage propPage) {
		page1 = propPage;
	}

	public void restoreDefaults()
	{
		
	}

	/**
	 * Clears any error message on the wizard page and always returns true.
	 */
	protected boolean validatePage() {
		boolean result = true;
		if (page != null) {
			page.setErrorMessage(null);
		}
		if (result && page != null) {		
			page.setErrorMessage(null);
		}
	
		return result;
	}


	/**
	 * The current remembered set becomes the defaults, and MFS.FORMAT is overlaid with the
	 * physical manager's default. The manager must return a non-null value, since
	 * Properties.setProperty rejects null.
	 */
	public void getDefaultValues(IPhysicalResource resource) {
		Properties newProps = new Properties(getRememberedProperties());
		newProps.setProperty("MFS.FORMAT",
				physicalManager.getDefaultValue("MFS.FORMAT", resource));
		// The empty dirName skips the temp-name rewriting in populatePageValues.
		populatePageValues(newProps, "");
	}

	/**
	 * Overlays four step and dataset keys with the logical manager's defaults; each of them must
	 * be non-null for setProperty.
	 */
	public void getDefaultValues(ILogicalResource resource) {
		Properties newProps = new Properties(getRememberedProperties());
		newProps.setProperty("MFS.COMPILE.STEPNAME", logicalManager.getDefaultValue(resource, "MFS.COMPILE.STEPNAME"));
		newProps.setProperty("MFS.COMPILE.STEP2NAME", logicalManager.getDefaultValue(resource, "MFS.COMPILE.STEP2NAME"));
		newProps.setProperty("MFS.COMPILE.OBJECTDECK", logicalManager.getDefaultValue(resource, "MFS.COMPILE.OBJECTDECK"));
		newProps.setProperty("MFS.COMPILE.LISTINGOUTPUT", logicalManager.getDefaultValue(resource, "MFS.COMPILE.LISTINGOUTPUT"));
		populatePageValues(newProps, "");
	}

	
	/**
	 * Saves the tree first, then writes ten keys as overrides on the physical resource.
	 */
	public void setPropertyValues(IPhysicalResource resource) {
		Properties properties = this.getRememberedProperties();
		// Returns the remembered map itself, now holding the serialized step list.
		Properties props = setMvsFilesProperties(properties);	
		physicalManager.setOverride(resource, "MFS.COMPILE.MAINMODULE", props.getProperty("MFS.COMPILE.MAINMODULE"));
		physicalManager.setOverride(resource, "MFS.COMPILE.STEPNAME", props.getProperty("MFS.COMPILE.STEPNAME"));
		physicalManager.setOverride(resource, "MFS.COMPILE.STEP2NAME", props.getProperty("MFS.COMPILE.STEP2NAME"));
		physicalManager.setOverride(resource, "MFS.COMPILE.OBJECTDECK", props.getProperty("MFS.COMPILE.OBJECTDECK"));
		physicalManager.setOverride(resource, "MFS.FORMAT", props.getProperty("MFS.FORMAT"));
		physicalManager.setOverride(resource, "MFS.COMPILE.LISTINGOUTPUT", props.getProperty("MFS.COMPILE.LISTINGOUTPUT"));
		physicalManager.setOverride(resource, "MFS.COMPILE.SYSLIB", props.getProperty("MFS.COMPILE.SYSLIB"));
		physicalManager.setOverride(resource, "MFS.COMPILE.ADDITIONALJCL", props.getProperty("MFS.COMPILE.ADDITIONALJCL"));
		physicalManager.setOverride(resource, "MFS.STEP.OPTIONS", props.getProperty("MFS.STEP.OPTIONS"));
		physicalManager.setOverride(resource, "MFS.STEP.ADDITIONALJCL", props.getProperty("MFS.STEP.ADDITIONALJCL"));
		
		for (int i = 0; i < fRoot.getJCLProcs().size(); i++) {
			JCLProcedure fProc = (JCLProcedure) fRoot.getJCLProcs().elementAt(i);
			for (int j = 0; j < fProc.getSteps().size(); j++) {
				JCLProcedureStep step = (JCLProcedureStep) fProc.getSteps().elementAt(j);
				
			}
		}
	}	

	
	
	/**
	 * Saves the tree first, then writes ten keys as persistent properties of the logical resource.
	 * Unlike the physical version, it leaves MFS.COMPILE.OBJECTDECK unwritten.
	 */
	public void setPropertyValues(ILogicalResource resource) {
		Properties properties = this.getRememberedProperties();
		Properties props = setMvsFilesProperties(properties);
		resource.setPersistentProperty("MFS.COMPILE.MAINMODULE", props.getProperty("MFS.COMPILE.MAINMODULE"));
		resource.setPersistentProperty("MFS.COMPILE.STEPNAME", props.getProperty("MFS.COMPILE.STEPNAME"));
		resource.setPersistentProperty("MFS.COMPILE.STEP2NAME", props.getProperty("MFS.COMPILE.STEP2NAME"));
		resource.setPersistentProperty("MFS.FORMAT", props.getProperty("MFS.FORMAT"));
		resource.setPersistentProperty("MFS.COMPILE.OBJECTDECK", props.getProperty("MFS.COMPILE.OBJECTDECK"));
		resource.setPersistentProperty("MFS.COMPILE.LISTINGOUTPUT", props.getProperty("MFS.COMPILE.LISTINGOUTPUT"));
		resource.setPersistentProperty("MFS.COMPILE.SYSLIB", props.getProperty("MFS.COMPILE.SYSLIB"));
		resource.setPersistentProperty("MFS.COMPILE.ADDITIONALJCL", props.getProperty("MFS.COMPILE.ADDITIONALJCL"));
		
		resource.setPersistentProperty("MFS.STEP.OPTIONS", props.getProperty("MFS.STEP.OPTIONS"));
		resource.setPersistentProperty("MFS.STEP.ADDITIONALJCL", props.getProperty("MFS.STEP.ADDITIONALJCL"));
		
	}
	


	public void initializePropertyTabValues(IPhysicalResource resource,
			PBMFSSettingsPropertyPage page1) {
		// Stores the page and the resource. The resource is later passed to the MFS options
		// dialog.
		this.page1 = page1;
		this.fPhysicalResource = resource;
		Properties props = new Properties();
		//Populate MFS Compile Procedures
		
		String mfsProcName = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.MAINMODULE");
		// The main module and step names are stored without a null check, so the resource must
		// define both. Otherwise Properties.setProperty throws NullPointerException.
		props.setProperty("MFS.COMPILE.MAINMODULE", mfsProcName);
		mfsProc = new JCLProcedure(mfsProcName, IJCLProcedureConstants.MFS_COMPILE_PROCEDURE);
		// This procedure is enabled, unlike the one built by populatePageValues.
		mfsProc.setEnabled(true);
		fRoot.addJCLProcedure(mfsProc);
		mfsProc.setRoot(fRoot);
		
		String mfsStepName = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.STEPNAME");
		props.setProperty("MFS.COMPILE.STEPNAME", mfsStepName);
		// Only the main step list becomes steps of the procedure. STEP2NAME below is kept as a
		// property only.
		createStepsFromProps(mfsStepName, IJCLProcedureConstants.STANDARD_STEP, mfsProc);

		String mfsStep2Name = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.STEP2NAME");
		props.setProperty("MFS.COMPILE.STEP2NAME", mfsStep2Name);
		
		String value = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.LISTINGOUTPUT");
	
		// Optional keys are copied only when present, so a missing key stays absent rather than
		// becoming "".
		if (value != null){
			props.setProperty("MFS.COMPILE.LISTINGOUTPUT", value);
		}		
		value = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.OBJECTDECK");
				
		if (value != null){
			props.setProperty("MFS.COMPILE.OBJECTDECK", value);
		}
		//get fmt name
		value = physicalManager.getPropertyOrOverride(resource, "MFS.FORMAT");
		if (value != null){
			props.setProperty("MFS.FORMAT", value);
		}
		
		value = physicalManager.getPropertyOrOverride(resource,"MFS.COMPILE.SYSLIB");
		
		if (value != null){
			props.setProperty("MFS.COMPILE.SYSLIB", value);
		}
		
		value = physicalManager.getPropertyOrOverride(resource, "MFS.COMPILE.ADDITIONALJCL");
		
		if (value != null){
			props.setProperty("MFS.COMPILE.ADDITIONALJCL", value);
		}
		
		// Read the step options and additional JCL for every step
		for (int i = 0; i < fRoot.getJCLProcs().size(); i++) {
			JCLProcedure fProc = (JCLProcedure) fRoot.getJCLProcs().elementAt(i);
			for (int j = 0; j < fProc.getSteps().size(); j++) {
				JCLProcedureStep fStep = (JCLProcedureStep) fProc.getSteps().elementAt(j);
				String stepName = fStep.getStepName();
				if (stepName.indexOf(',') > -1) {
					stepName = stepName.substring(0, stepName.indexOf(','));
				}				

				value = physicalManager.getPropertyOrOverride(resource, "MFS.STEP.OPTIONS");	
				if (value != null){
					props.setProperty("MFS.STEP.OPTIONS", value);
				}		
				
				value = physicalManager.getPropertyOrOverride(resource, "MFS.STEP.ADDITIONALJCL");	
				if (value != null){
					props.setProperty("MFS.STEP.ADDITIONALJCL", value);
				}								

			}
		}
		
		
		// The new map replaces the remembered set, and the rebuilt root is shown.
		this.rememberProperties(props);
		fTableViewer.setInput(fRoot);
		
	}



	/**
	 * Same sequence as the physical overload, reading persistent properties of the logical
	 * resource. It does not read MFS.FORMAT.
	 */
	public void initializePropertyTabValues(ILogicalResource resource,
			PBMFSSettingsPropertyPage page1) {
		this.page1 = page1;
		this.fLogicalResource = resource;
		Properties props = new Properties();
		//populate mfs compile procedures
		String mfsProcName = resource.getPersistentProperty("MFS.COMPILE.MAINMODULE");
		// Both step keys must be defined on the resource, since setProperty rejects null.
		props.setProperty("MFS.COMPILE.MAINMODULE", mfsProcName);
		mfsProc = new JCLProcedure(mfsProcName, IJCLProcedureConstants.MFS_COMPILE_PROCEDURE);
		mfsProc.setEnabled(true);
		fRoot.addJCLProcedure(mfsProc);
		mfsProc.setRoot(fRoot);
		
		String mfsStepName = resource.getPersistentProperty("MFS.COMPILE.STEPNAME");
		props.setProperty("MFS.COMPILE.STEPNAME", mfsStepName);
		createStepsFromProps(mfsStepName, IJCLProcedureConstants.STANDARD_STEP, mfsProc);
		
		String mfsStep2Name = resource.getPersistentProperty("MFS.COMPILE.STEP2NAME");
		props.setProperty("MFS.COMPILE.STEP2NAME", mfsStep2Name);
		
		// Get the listing output and object deck values
		String value = resource.getPersistentProperty("MFS.COMPILE.LISTINGOUTPUT");
		// Optional values are copied only when present.
		if (value != null){
			props.setProperty("MFS.COMPILE.LISTINGOUTPUT", value);
		}
			
		value = resource.getPersistentProperty("MFS.COMPILE.OBJECTDECK");			
		if (value != null){
			props.setProperty("MFS.COMPILE.OBJECTDECK", value);
		}
		
		value = resource.getPersistentProperty("MFS.COMPILE.SYSLIB");
		if (value != null){
			props.setProperty("MFS.COMPILE.SYSLIB", value);
		}
		value = resource.getPersistentProperty("MFS.COMPILE.ADDITIONALJCL");
		if (value != null){
			props.setProperty("MFS.COMPILE.ADDITIONALJCL", value);
		}
		
		// Read the step options and additional JCL for every step
		for (int i = 0; i < fRoot.getJCLProcs().size(); i++) {
			JCLProcedure fProc = (JCLProcedure) fRoot.getJCLProcs().elementAt(i);
			for (int j = 0; j < fProc.getSteps().size(); j++) {
				JCLProcedureStep fStep = (JCLProcedureStep) fProc.getSteps().elementAt(j);
				String stepName = fStep.getStepName();
				if (stepName.indexOf(',') > -1) {
					stepName = stepName.substring(0, stepName.indexOf(','));
				}				

				value = resource.getPersistentProperty("MFS.STEP.OPTIONS");	
				if (value != null){
					props.setProperty("MFS.STEP.OPTIONS", value);
				}		
				
				value = resource.getPersistentProperty("MFS.STEP.ADDITIONALJCL");	
				if (value != null){
					props.setProperty("MFS.STEP.ADDITIONALJCL", value);
				}	

			}
		}
		
		// The new map replaces the remembered set, and the root is shown again.
		this.rememberProperties(props);
		fTableViewer.setInput(fRoot);
	}
	
	/**
	 * Initializes the tab values from the given category instance.
	 * @param instance
	 * @param page1
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBMFSSettingsPropertyPage page1){
		// Storing the instance switches later step-option updates in updateFullPropertiesFile to
		// the instance.
		this.instance = instance;
		this.page1 = page1;
		
		Properties props = new Properties();
		//populate mfs compile procedures
		String mfsProcName = this.getInstanceValue(instance, "COMPILE_JCL_PROCEDURE_NAME");
		// Instance keys are mapped to the MFS keys the rest of the class uses. Every value must be
		// non-null, because each one is stored with setProperty and no check.
		props.setProperty("MFS.COMPILE.MAINMODULE", mfsProcName);
		
		// Compile Steps
		String mfsStepName = this.getInstanceValue(instance, "COMPILE_STEPNAMES");
		props.setProperty("MFS.COMPILE.STEPNAME", mfsStepName);
		mfsProc = new JCLProcedure(mfsProcName, IJCLProcedureConstants.MFS_COMPILE_PROCEDURE);
		mfsProc.setEnabled(true);
		fRoot.addJCLProcedure(mfsProc);
		mfsProc.setRoot(fRoot);
		// Steps from the main list are added first.
		createStepsFromProps(mfsStepName, IJCLProcedureConstants.STANDARD_STEP, mfsProc);
		
		
		// Compile Step 2
		String mfsStep2Name = this.getInstanceValue(instance, "COMPILE_STEP2NAME");
		props.setProperty("MFS.COMPILE.STEP2NAME", mfsStep2Name);
		// In this path, STEP2NAME is parsed as well and its steps are appended to the same
		// procedure, after the main steps.
		createStepsFromProps(mfsStep2Name, IJCLProcedureConstants.STANDARD_STEP, mfsProc);

		
		// Listing
		String compileListing = this.getInstanceValue(instance, "LISTING_DATASET");
		props.setProperty("MFS.COMPILE.LISTINGOUTPUT", compileListing);

		// Object Deck
		String objectDeck = this.getInstanceValue(instance, "OBJECT_DATASET");
		props.setProperty("MFS.COMPILE.OBJECTDECK", objectDeck);
	
		// SysLib 
		String syslib = this.getInstanceValue(instance, "COMPILE_SYSLIB");
		props.setProperty("MFS.COMPILE.SYSLIB", syslib);
		
		// The instance values become the remembered set. Step options are not read here; they are
		// written to the instance when they change.
		this.rememberProperties(props);
		fTableViewer.setInput(fRoot);
	}

	/*
	 * Initializes the page when it is used from a wizard.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericMfsSettingsPage page) {
		// Stores the wizard page whose error message validatePage clears, then fills the tab from
		// the given map.
		this.page = page;
		populatePageValues(fProperties, dirName);
		
	}
	
	/**
	 * Empties every procedure of its steps, then removes each procedure from the root, leaving
	 * fRoot empty but still the viewer input.
	 */
	public void removeProcsAndSteps(){
		Vector procs = fRoot.getJCLProcs();
		// Removing shrinks the vectors, so the indexes stay at the front
		int i = 0;
		// Indexes stay at 0 because each removal shrinks the vector. If a removal left the vector
		// unchanged, these loops would never end.
		while (i < procs.size()){
			JCLProcedure proc = (JCLProcedure) procs.elementAt(i);
			Vector steps = proc.getSteps();
			int j = 0;
			while (j < steps.size()){
				JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);
				int type = step.getType();
				// Both branches remove the step, so each step type is removed the same way.
				switch(type){
				case 21:
					proc.removeStep(step);
					break;
				default:
					proc.removeStep(step);
				}
			}
			// A procedure is removed from the root only after all of its steps are gone.
			fRoot.removeJCLProcedure(proc);
		}
	}
	
	public void updateInstance()
	{
		// Only when a category instance was set does this rewrite the remembered map from the
		// current tree.
		if (instance != null) {			
			Properties properties = getRememberedProperties();
			setMvsFilesProperties(properties);	
		}
	}

}
