package com.ibm.ftt.language.bms.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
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

import org.eclipse.core.runtime.IAdaptable;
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
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/*
 * BMS Options property tab
 */
public class PBNewBMSTab extends PBBaseTab implements IJCLProcedureConstants {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example, 5724-L44, (C) Copyright Example Corp." +  //$NON-NLS-1$
		" 2005 All rights reserved.  US Government Users Restricted Rights - " +  //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Example Corp.";  //$NON-NLS-1$

	private TreeViewer fTableViewer;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	
	private Tree tableTree;
	private Tree table;
	private TableLayout tableLayout;
	private Properties _fProperties;
	
	private PropertyPageHelper helper;
	private ICategoryInstance instance;
	
	private static final String[] columnHeaders = {
		PropertyPagesResources.NewPropertiesTab_procColumnName, 
		PropertyPagesResources.NewPropertiesTab_stepColumnName
	};
	
	private static ColumnLayoutData[] columnLayouts = {
		new ColumnWeightData(20, 80, true), 
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(55, 80, false)
	};
		
	private static final String P_PROC = "proc"; //$NON-NLS-1$
	private static final String P_STEP = "step"; //$NON-NLS-1$
	private static final String P_DUMMY = "dummy"; //$NON-NLS-1$
	private static final String[] tableColumnProperties = {P_PROC, P_STEP, P_DUMMY};
	
	private JCLProcedureRoot fRoot = null;
	
	private boolean calledFromMVSFiles = false;
	
	private String fDirName = ""; //$NON-NLS-1$
	private JCLProcedure bmsProc;
	private ILogicalResource fLogicalResource;
	private IPhysicalResource fPhysicalResource;
		
	public PBNewBMSTab() {
		// Every tab owns its own root, which all procedures and steps shown in the tree hang from.
		fRoot = new JCLProcedureRoot();
	}
	
	public PBNewBMSTab(PropertyPageHelper helper) {
		this();
		this.helper = helper;
	}
	
	/*
	 * Set flag to determine whether or not this page was called from
	 * the MVS Files preference.
	 */
	public void setCalledFromMVSFiles(boolean flag) {
		calledFromMVSFiles = flag;
	}
	
	/*
	 * Create and layout table for reordering procedures and steps.
	 */
	public Control getControl(Composite ancestor) 
	{
		fShell = ancestor.getParent().getShell();
		
		// Create the main parent composite
		Composite parent = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		// Force layout
		createHorizontalFiller(parent, 1);
		
		// Create inner composite
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
		
		// Create TreeViewer for managing procedures and steps in the build
		tableTree = new Tree(innerParent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		tableTree.setLayoutData(new GridData(GridData.FILL_BOTH));
		table = tableTree;

		// Create TableLayout
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		tableLayout = new TableLayout();
		table.setLayout(tableLayout);
 
		PlatformUI.getWorkbench().getHelpSystem().setHelp(table, 
				"com.ibm.etools.zoside.infopop.asmp0003");
		
		// Create TableViewer
		fTableViewer = new TreeViewer(tableTree);
		createColumns();
		fTableViewer.setColumnProperties(tableColumnProperties);
		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				updateButtons();
			}
		});
		
		// Add doubleclick listener
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			// Both are called on every double click. Each acts only on its own element type, so a
			// step opens its edit dialog and a procedure opens the add step dialog.
			public void doubleClick(DoubleClickEvent e) {
				invokeEdit();
				invokeAdd();
			}
		});

		// Setup button table
		Composite buttons = new Composite(innerParent, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		
		// Setup button table - Edit button
		fEditButton = new Button(buttons, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
		fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fEditButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeEdit();
			}
		});
				
		// Setup button table - Add button
		fAddButton = new Button(buttons, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
		fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fAddButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeAdd();
			}
		});
		
		// Setup button table - Remove button
		fRemoveButton = new Button(buttons, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fRemoveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeRemove();
			}
		});
		
		// Setup button table - Up button
		fUpButton = new Button(buttons, SWT.PUSH);
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fUpButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeUp();
			}
		});

		// Setup button table - Down button
		fDownButton = new Button(buttons, SWT.PUSH);
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDownButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeDown();
			}
		});
		
		updateButtons();
		
		return parent;
	}
	
	/**
	 * setMvsFilesProperties writes into and then remembers the object it is given, which here is
	 * the remembered one, so the final call returns that same updated object.
	 */
	public Properties fillNewProperties() {
		// getProperties from rememberedProperties
		Properties properties = getRememberedProperties();
		// finish settting properties
		setMvsFilesProperties(properties);
		// return the data
		return getRememberedProperties();		
	}

	public void initializeSystemPropertyPage(Properties fProperties, String dirName) {
		populatePageValues(fProperties, dirName);
	}
	
	public void rememberProperties(Properties props) {
		_fProperties = props;
	}
	
	public Properties getRememberedProperties() {
		return _fProperties;
	}
	
	/*
	 * Read the properties file and store all procedures and steps.
	 */
	public void populatePageValues(Properties props, String dirName) {
		if (props != null) {
			
			// Clear out any previous data (procs/steps) from root 
			removeProcsAndSteps();
			
			// Passing props to the constructor makes it the defaults table, so reads fall back to
			// the caller's values while every setProperty below lands only in newProps and leaves
			// the caller's object unchanged.
			Properties newProps = new Properties(props);
			fDirName = dirName;
			
			// Compilation procedure (8 = main procedure type)
			String bmsProcName = newProps.getProperty("BMS.ASSEMBLE.MAINMODULE"); //$NON-NLS-1$
			// The base procedure is locked on this path. The initializePropertyTabValues variants
			// enable it instead.
			bmsProc = new JCLProcedure(bmsProcName, IJCLProcedureConstants.BMS_ASSEMBLE_PROCEDURE);
			bmsProc.setEnabled(false);	// Since base JCL procedure is always executed, lock it
			fRoot.addJCLProcedure(bmsProc);
			bmsProc.setRoot(fRoot);
			// Compile steps (20 = assemble step type)
			String bmsStepName = newProps.getProperty("BMS.MAP.ASSEMBLE.STEP"); //$NON-NLS-1$
			createStepsFromProps(bmsStepName, IJCLProcedureConstants.STANDARD_STEP, bmsProc);
			
			String objectDeck = newProps.getProperty("BMS.MAP.OBJECT"); //$NON-NLS-1$
			String maclibs = newProps.getProperty("BMS.DSECT.COPYLIB"); //$NON-NLS-1$

			// Since this tab may be called from either the BMS file property page or the BMS group
			// property page, we need to determine it's value.
			if (dirName != null && !dirName.equalsIgnoreCase("")) { //$NON-NLS-1$
				// Replace any temp HLQs variables with HLQ value
				if (objectDeck != null && objectDeck.startsWith("<")) { //$NON-NLS-1$
					objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck, dirName);
				}

				if (maclibs != null && maclibs.startsWith("<")) { //$NON-NLS-1$
					maclibs = PBPropertiesUtil.replaceTempHLQ(maclibs, dirName);
				}
			}
			// Change values in properties object
			if (objectDeck != null) {
				newProps.setProperty("BMS.MAP.OBJECT", objectDeck); //$NON-NLS-1$
			}
			if (maclibs != null) {
				newProps.setProperty("BMS.DSECT.COPYLIB", maclibs); //$NON-NLS-1$
			}
			
			// Remember the changed properties
			rememberProperties(newProps);
			
			// Sets input to valid
			fTableViewer.setInput(fRoot);
		}
	}
	
	/*
	 * Parse the step names string and add the steps to the given procedure.
	 * Register each step with its proc.
	 */
	private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {
		
		if (stepNamesString == null) {
			stepNamesString = ""; //$NON-NLS-1$
		}
		
		// Create all steps and register them with their proc
		int index = stepNamesString.indexOf(':');
		JCLProcedureStep step;
		
		if (index > -1) {
			// StringTokenizer skips empty tokens, so the trailing colon written by
			// setMvsFilesProperties adds no extra step.
			StringTokenizer st = new StringTokenizer(stepNamesString, ":"); //$NON-NLS-1$
			
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				
				// Find out if step has an appended type
				int typeIndex;
				int realType;
				// Text after the first comma must parse with Integer.decode, otherwise
				// NumberFormatException escapes; decode also accepts forms such as "0x14" for 20.
				if ((typeIndex = token.indexOf(',')) != -1) {
					// Determine step type
					realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
					// Record step names without the appended type
					token = token.substring(0, typeIndex);
				} else {
					// Assign default type to steps that don't end with a step type
					realType = defaultType;
				}
				
				step = new JCLProcedureStep(token, realType);
				proc.addStep(step);
				step.setProc(proc);
			}
		} else {
			step = new JCLProcedureStep(stepNamesString, defaultType);
			proc.addStep(step);
			step.setProc(proc);
		}
	}


	/*
	 * Manage the enablement state of each button.
	 */	 
	 @Override
	 protected void updateButtons() {
		
		// Update buttons handling adding, editing and removing procedures/steps
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		
		// Disable everything unless exactly one element is selected
		if (selection.size() > 1 || selection.size() == 0) {
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
		
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
		
		// If procedure is selected
		if (element != null && element instanceof JCLProcedure) {
			fAddButton.setEnabled(true);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
		
		// If step is selected
		if (element != null && element instanceof JCLProcedureStep) {
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(true);
			fRemoveButton.setEnabled(true);
			updateUpAndDownButtons((JCLProcedureStep) element);
		}
	}
	 
	/**
	 * Invoke edit function for root build tree. Option depends on the type of the
	 * selected step.
	 */
	public void invokeEdit() {
		
		// Get selection
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		
		// Iterate through selection
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
	
		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			int type = step.getType();
			
			// 20 = assemble step, 21 = custom user step
			if (type == 20){
				// Launch JCL procedure dialog
				JCLProcedure proc = step.getProc();
				if (proc.getType() == IJCLProcedureConstants.BMS_ASSEMBLE_PROCEDURE) {
					// Main compilation step dialog
					BMSOptionsDialog dialog = new BMSOptionsDialog(fShell, proc, fDirName, 
							getRememberedProperties(), false, fPhysicalResource,
							fLogicalResource, instance, helper);
					dialog.open();
					// The dialog's result replaces the remembered properties wholesale.
					rememberProperties(dialog.getChangedProperties());
				}
			} else if (type == 21) {
				// Launch add user step dialog
				Properties miniProps = createMiniPropertiesFile();

				String infopop = "com.ibm.etools.zoside.infopop.bmsp0004"; //$NON-NLS-1$
				UserStepDialog dialog = new UserStepDialog(fShell, step, miniProps, infopop, false);
				dialog.open();
				updateFullPropertiesFile(dialog.getChangedProperties());
			}
		} 
		// Update TableViewer
		fTableViewer.refresh();
	}
	
	/**
	 * Invoke add function for root build tree. Launches the add step dialog when a procedure
	 * is selected. Updates the TreeViewer to contain any added steps.
	 */	
	public void invokeAdd() {
		
		// Get selection
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		
		// Iterate through selection
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
		
		// If selected element is a JCLProcedure, launch add step dialog
		if (element instanceof JCLProcedure) {
			
			// Launch add user step dialog
			Properties miniProps = createMiniPropertiesFile();
			String infopop = "com.ibm.etools.zoside.infopop.bmsp0004"; //$NON-NLS-1$
			JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell, (JCLProcedure) element, miniProps, infopop, false);
			// Open dialog
			dialog.open();
			updateFullPropertiesFile(dialog.getChangedProperties());
		}
		
		// Update TableViewer
		fTableViewer.refresh();
	}
	
	/*
	 * Create a properties file with only the properties needed by an Add User Steps
	 * dialog and the Customize User Steps dialog.
	 */
	private Properties createMiniPropertiesFile() {
		
		// The shared step dialogs are given and return COBOL.* keys. BMS.STEP.* values are mapped
		// onto them here and mapped back in updateFullPropertiesFile, and missing values become
		// "".
		Properties miniProps = new Properties();
		Properties fullProps = getRememberedProperties();
		
		// Populate the mini props with calues from the full props
    	String options = fullProps.getProperty("BMS.STEP.OPTIONS"); //$NON-NLS-1$
    	String addJCL = fullProps.getProperty("BMS.STEP.ADDITIONALJCL"); //$NON-NLS-1$
    	if (options == null) {
    		options = ""; //$NON-NLS-1$
    	}
    	if (addJCL == null) {
    		addJCL = ""; //$NON-NLS-1$
    	}
    	miniProps.setProperty("COBOL.STEP.OPTIONS", options); //$NON-NLS-1$
    	miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL); //$NON-NLS-1$
    	
    	return miniProps;
	}
	
	/*
	 * Based on the settings in the given minimal properties file, 
	 * update the full properties file and remember the changes.
	 */
	private void updateFullPropertiesFile(Properties miniProps) {
		
		// Update full property file with changes
		Properties fullProps = getRememberedProperties();

		// Missing keys in the dialog result are stored as "", so after an edit both BMS.STEP keys
		// are always present in the remembered properties.
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS"); //$NON-NLS-1$
		String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		if (options == null) {
			options = ""; //$NON-NLS-1$
		}
		if (addJCL == null) {
			addJCL = ""; //$NON-NLS-1$
		}

		fullProps.setProperty("BMS.STEP.OPTIONS", options); //$NON-NLS-1$
		fullProps.setProperty("BMS.STEP.ADDITIONALJCL", addJCL); //$NON-NLS-1$
		
		rememberProperties(fullProps);
	}
	
	/**
	 * Invoke remove function for root build tree. Prompts with a dialog before removal of 
	 * any steps. Updates the TreeViewer after removal.
	 */
	public void invokeRemove(){
		
		// Get selection
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();

		// Iterate through selection
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}	
		
		// Only steps can be removed
		if (element instanceof JCLProcedureStep) {	
			if (MessageDialog.openConfirm(fShell, PropertyPagesResources.RemoveStepAction_removeStepTitle, PropertyPagesResources.RemoveStepAction_removeStepMsg)) {
				JCLProcedureStep step = (JCLProcedureStep) element;
				// The step removes itself through its owning procedure, so every step must have
				// had setProc called, as createStepsFromProps does.
				step.getProc().removeStep(step);
			}
		}

		fTableViewer.refresh();
	}

	/**
	 * Invoke the move up function for the build order tree.
	 */
	public void invokeUp() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
		
		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			step.moveUp();
		}
		fTableViewer.refresh();
		updateUpAndDownButtons((JCLProcedureStep) element);
	}
	
	/**
	 * Invoke the move down function for the build order. Updates the TreeViewer after completing the
	 * operation.
	 */
	public void invokeDown(){
		// get selection
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}
		
		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			step.moveDown();
		}
		
		fTableViewer.refresh();
		updateUpAndDownButtons((JCLProcedureStep) element);		
	}

    /**
     * Steps are first serialized into the remembered properties, then copied key by key into
     * systemProperties. Only procedures of type 8 are written, and the result is remembered as the
     * new state.
     */
    protected Properties setMvsFilesProperties(Properties systemProperties) {
    	
    	// List variables which are updated by this page
		String key = null;
		    	
    	Properties properties = getRememberedProperties(); 
		// Extracts procedures and individual steps
		Vector v = fRoot.getJCLProcs();
    	    	
    	// Iterate through procedures list
		for (int i=0; i<v.size(); i++) {
	    	JCLProcedure proc = (JCLProcedure) v.elementAt(i);
	    	int type = proc.getType();
	    	
	    	String concatenatedSteps = ""; //$NON-NLS-1$
	    	// Iterate through steps for current procedure
	    	Vector steps = proc.getSteps();
	    	JCLProcedureStep step;
	    	
	    	for (int j=0; j<steps.size(); j++) {
	    		step = (JCLProcedureStep) steps.elementAt(j);
	    		// This mirrors the format parsed by createStepsFromProps: two steps A(20) and
	    		// B(21) give "A,20:B,21:". Each entry always carries its type and ends with a
	    		// colon, so the string round-trips.
	    		concatenatedSteps += (step.getStepName() + "," + step.getType() + ":");	 //$NON-NLS-1$ //$NON-NLS-2$
	    	}
	    	
	    	switch(type) {
		    	case 8:
		    		properties.setProperty("BMS.ASSEMBLE.MAINMODULE", proc.getName()); //$NON-NLS-1$
		    		properties.setProperty("BMS.MAP.ASSEMBLE.STEP", concatenatedSteps); //$NON-NLS-1$
		    		break;
			}
    	}
    	// update the properties with what we have
		key = "BMS.ASSEMBLE.MAINMODULE"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "BMS.MAP.ASSEMBLE.STEP"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		
		// common
		key = "BMS.MAP.OBJECT"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "BMS.DSECT.ASSEMBLE.STEP"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "BMS.DSECT.COPYLIB"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "BMS.STEP.OPTIONS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "BMS.STEP.ADDITIONALJCL"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		
		// set the "remembered" properties
		rememberProperties(systemProperties);
		return systemProperties;
	}
    
	private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
		String systemValue = null;
		String myValue = null;
		systemValue = systemProperties.getProperty(key);
		myValue = properties.getProperty(key);
		// A key is copied only when this page has a value and it differs from the system one. A
		// null value here never clears or overwrites an existing system value.
		if (systemValue == null || !systemValue.equals(myValue)) {
			if (myValue != null) {
				systemProperties.setProperty(key, myValue);
			}
		}
	}
    
	/*
	 * Enable or disable the up and down buttons.
	 */	
	private void updateUpAndDownButtons(JCLProcedureStep step) {
		JCLProcedure proc = step.getProc();
		// Record step position within the procedure. Increment is needed since the vector 
		// is zero based.
		int index = proc.stepIndex(step) + 1;
		int size = proc.getSteps().size();
		
		fUpButton.setEnabled(index != 1);
		fDownButton.setEnabled(index != size);
	}
	
	public void setSystemPropPage(PropertyPage propPage) {
		this.page1 = propPage;
	}
		
	public void restoreDefaults() {
	}
	
	protected boolean validatePage(){
		// return true or false based on the results of the validation
	    // on the page
		boolean result = true;
		
		if (page != null) {
    		page.setErrorMessage(null);
    	}

		// make sure page level error message is cleared if all is ok.
		if (result == true && page != null) 
		{			
			page.setErrorMessage(null);
		}
		return result;
	}
	
	public void getDefaultValues(IAdaptable resource) {
		// The remembered properties serve as defaults, so keys not reset here keep their current
		// values when the page is repopulated.
		Properties newProps = new Properties(getRememberedProperties());
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// Reset BMS compilation values
		newProps.setProperty("BMS.DSECT.ASSEMBLE.STEP", properties.getDefaultValue("BMS.DSECT.ASSEMBLE.STEP")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("BMS.DSECT.COPYLIB", properties.getDefaultValue("BMS.DSECT.COPYLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		// Reset BMS general value
		newProps.setProperty("BMS.MAP.OBJECT", properties.getDefaultValue("BMS.MAP.OBJECT")); //$NON-NLS-1$ //$NON-NLS-2$
		// The empty dirName skips HLQ placeholder replacement in populatePageValues.
		populatePageValues(newProps, ""); //$NON-NLS-1$
	}

	public void setPropertyValues(IAdaptable resource) {
		
		// Apply the page values to the remembered properties
		Properties rememberedProperties = this.getRememberedProperties();
		Properties props = setMvsFilesProperties(rememberedProperties);
		// then for each property, set it        
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		properties.setProperty("BMS.ASSEMBLE.MAINMODULE",  //$NON-NLS-1$ 
			    props.getProperty("BMS.ASSEMBLE.MAINMODULE")); //$NON-NLS-1$
		properties.setProperty("BMS.MAP.ASSEMBLE.STEP",  //$NON-NLS-1$ 
			    props.getProperty("BMS.MAP.ASSEMBLE.STEP")); //$NON-NLS-1$
		
		properties.setProperty("BMS.MAP.OBJECT",  //$NON-NLS-1$ 
			    props.getProperty("BMS.MAP.OBJECT")); //$NON-NLS-1$
		properties.setProperty("BMS.DSECT.COPYLIB",  //$NON-NLS-1$ 
			    props.getProperty("BMS.DSECT.COPYLIB")); //$NON-NLS-1$
		properties.setProperty("BMS.DSECT.ASSEMBLE.STEP",  //$NON-NLS-1$ 
			    props.getProperty("BMS.DSECT.ASSEMBLE.STEP")); //$NON-NLS-1$
		properties.setProperty("BMS.STEP.OPTIONS",  //$NON-NLS-1$ 
			    props.getProperty("BMS.STEP.OPTIONS")); //$NON-NLS-1$
		properties.setProperty("BMS.STEP.ADDITIONALJCL",  //$NON-NLS-1$ 
			    props.getProperty("BMS.STEP.ADDITIONALJCL")); //$NON-NLS-1$ 
		
		// if this tab has the remote member resource
		if (resource instanceof IPhysicalResource) {
			// set the "remembered" properties
			this.rememberProperties(props);
		}
	}

	public void initializePropertyTabValues(IAdaptable resource, PBBMSSettingsPropertyPage page1) {
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		this.page1 = page1;
		
		if (resource instanceof IPhysicalResource) {
			fPhysicalResource = (IPhysicalResource)resource;
		}
		else {
			// Any resource that is not an IPhysicalResource must be an ILogicalResource, otherwise
			// this cast throws ClassCastException.
			fLogicalResource = (ILogicalResource)resource;
		}
		
		Properties props = new Properties();
		
		String bmsProcName = properties.getProperty("BMS.ASSEMBLE.MAINMODULE"); //$NON-NLS-1$
		// Properties.setProperty rejects null values, so the resource must define
		// BMS.ASSEMBLE.MAINMODULE and BMS.MAP.ASSEMBLE.STEP for this to succeed.
		props.setProperty("BMS.ASSEMBLE.MAINMODULE", bmsProcName); //$NON-NLS-1$
		bmsProc = new JCLProcedure(bmsProcName, IJCLProcedureConstants.BMS_ASSEMBLE_PROCEDURE);
		bmsProc.setEnabled(true);
		// The procedure is appended to fRoot without clearing it first, unlike populatePageValues.
		fRoot.addJCLProcedure(bmsProc);
		bmsProc.setRoot(fRoot);
		String bmsStepName = properties.getProperty("BMS.MAP.ASSEMBLE.STEP"); //$NON-NLS-1$
		props.setProperty("BMS.MAP.ASSEMBLE.STEP", bmsStepName); //$NON-NLS-1$
		createStepsFromProps(bmsStepName, IJCLProcedureConstants.STANDARD_STEP, bmsProc);
		
		String value = properties.getProperty("BMS.DSECT.COPYLIB"); //$NON-NLS-1$
		if (value != null) {
			props.setProperty("BMS.DSECT.COPYLIB", value); //$NON-NLS-1$
		}
		value = properties.getProperty("BMS.DSECT.ASSEMBLE.STEP"); //$NON-NLS-1$
		if (value != null) {
			props.setProperty("BMS.DSECT.ASSEMBLE.STEP", value); //$NON-NLS-1$
		}
		value = properties.getProperty("BMS.MAP.OBJECT"); //$NON-NLS-1$
		if (value != null) {
			props.setProperty("BMS.MAP.OBJECT", value); //$NON-NLS-1$
		}
		
		value = properties.getProperty("BMS.STEP.OPTIONS"); //$NON-NLS-1$
		// The step options and additional JCL are always stored, defaulting to "", so the mini
		// properties and later copies find them present.
		if (value == null) value = ""; //$NON-NLS-1$
		props.setProperty("BMS.STEP.OPTIONS", value); //$NON-NLS-1$
		value = properties.getProperty("BMS.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		if (value == null) value = ""; //$NON-NLS-1$
		props.setProperty("BMS.STEP.ADDITIONALJCL", value); //$NON-NLS-1$		

		// remember the props
		rememberProperties(props);

		// Sets input to valid
		fTableViewer.setInput(fRoot);

	}
	
	public void initializePropertyTabValues(ICategoryInstance instance, PBBMSSettingsPropertyPage page1) {
		this.instance = instance;
		this.page1 = page1;
		
		Properties props = new Properties();
						
		String bmsProcName = getInstanceValue(instance, "ASSEMBLE_MAINMODULE"); //$NON-NLS-1$
		// As with resource properties, each instance value stored here must be non-null or
		// setProperty throws.
		props.setProperty("BMS.ASSEMBLE.MAINMODULE", bmsProcName); //$NON-NLS-1$
		bmsProc = new JCLProcedure(bmsProcName, IJCLProcedureConstants.BMS_ASSEMBLE_PROCEDURE);
		bmsProc.setEnabled(true);
		fRoot.addJCLProcedure(bmsProc);
		bmsProc.setRoot(fRoot);
		String bmsStepName = getInstanceValue(instance, "MAP_ASSEMBLE_STEP"); //$NON-NLS-1$
		props.setProperty("BMS.MAP.ASSEMBLE.STEP", bmsStepName); //$NON-NLS-1$
		createStepsFromProps(bmsStepName, IJCLProcedureConstants.STANDARD_STEP, bmsProc);
		
		String bmsStep2Name = getInstanceValue(instance, "DSECT_ASSEMBLE_STEP"); //$NON-NLS-1$
		props.setProperty("BMS.DSECT.ASSEMBLE.STEP", bmsStep2Name); //$NON-NLS-1$
		// DSECT steps are added to the same main procedure as the map steps, with the same default
		// type 20.
		createStepsFromProps(bmsStep2Name, IJCLProcedureConstants.STANDARD_STEP, bmsProc);
		
		String syslib = getInstanceValue(instance, "DSECT_COPYLIB"); //$NON-NLS-1$
		props.setProperty("BMS.DSECT.COPYLIB", syslib); //$NON-NLS-1$
			
		String objectLib = getInstanceValue(instance, "MAP_OBJECT"); //$NON-NLS-1$
		props.setProperty("BMS.MAP.OBJECT", objectLib); //$NON-NLS-1$
				
		// remember the props
		rememberProperties(props);

		// Sets input to valid
		fTableViewer.setInput(fRoot);
	}
	
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericBmsSettingsPage page) {
		this.page = page;
		populatePageValues(fProperties, dirName);
	}
	
	/*
	 * Create columns for the JFace Table
	 */
	private void createColumns() {
		for (int i = 0; i < columnHeaders.length; i++) {
			tableLayout.addColumnData(columnLayouts[i]);
			TreeColumn tc = new TreeColumn(table, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}
	
	/*
	 * Remove all procedures and their steps from the root.
	 */
	public void removeProcsAndSteps() {
		// Extract procedures and individual steps
		Vector v = fRoot.getJCLProcs();
    	    	
    	// Removing shrinks the vectors, so always take the first entry
		JCLProcedure proc;
		// Each inner loop empties a procedure before it is removed, and the outer loop ends only
		// when the root has no procedures.
		while (v.size() > 0) {
	    	proc = (JCLProcedure) v.elementAt(0);
	    	
	    	Vector steps = proc.getSteps();
	    	JCLProcedureStep step;
	    	while (steps.size() > 0) {
	    		step = (JCLProcedureStep) steps.elementAt(0);
	    		int type = step.getType();
	    		switch (type) {
	    		   case 21:
						proc.removeStep(step);
						break;
	    		   default:
						proc.removeStep(step);
						break;
		    	}
	    	}	
	    	fRoot.removeJCLProcedure(proc);
		}
	}

	public void updateInstance() {
		
		// instance is set only by the ICategoryInstance variant of initializePropertyTabValues, so
		// this is a no-op on resource-based pages.
		if (instance != null) {
			setMvsFilesProperties(getRememberedProperties());
		}
		
	}
}
