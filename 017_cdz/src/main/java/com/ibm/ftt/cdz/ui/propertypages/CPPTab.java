/*
 * Shows a C++ compile procedure and a C compile procedure, each with its job steps, in a tree with
 * an Enabled column, and keeps every related build setting in one remembered Properties object.
 * Settings come in through populatePageValues or one of the two initializePropertyTabValues
 * overloads: each builds procedures and steps under fRoot, stores a Properties set and hands fRoot
 * to the viewer. The buttons, double-click and the Enabled cell editor change the model, and the
 * dialogs change the remembered settings. setMvsFilesProperties turns the tree back into key
 * values, and setPropertyValues pushes them to the resource. When instance is set, procedure, step
 * and added-step values go to the category instance instead of the Properties, and getControl must
 * run before any method that sets the viewer input.
 */
package com.ibm.ftt.cdz.ui.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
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
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Serves as its own ICellModifier, so the combo editor in the Enabled column reads and writes
 * procedure state through getValue, canModify and modify further down.
 */
public class CPPTab extends PBBaseTab implements IJCLProcedureConstants, ICellModifier {

	private TreeViewer fTableViewer; // SWT 4 has no TableTree: a Tree with columns, as the newer language tabs use
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	private Button fEnableButton;
	private Button fDisableButton;
	/**
	 * After getControl runs, tableTree and table point at the same Tree; the layout and column
	 * code uses the second name.
	 */
	private Tree tableTree;
	private Tree table;
	private TableLayout tableLayout;
	/**
	 * Working copy of all C and C++ settings, replaced through rememberProperties.
	 * updateProcStatus, setMvsFilesProperties, createMiniPropertiesFile and the compile options
	 * dialog all read it, so it must be non-null before any of them run.
	 */
	private Properties _fProperties = null;

	private static final String[] columnHeaders = { PropertyPagesResources.NewPropertiesTab_procColumnName,
			PropertyPagesResources.NewPropertiesTab_stepColumnName, PropertyPagesResources.NewPropertiesTab_enabledColumnName, };

	/**
	 * Holds four layouts for three headers; createColumns stops at columnHeaders.length, so only
	 * the first three are applied.
	 */
	private static ColumnLayoutData[] columnLayouts = {
			new ColumnWeightData(20, 80, true),  
			new ColumnWeightData(20, 80, true), 
			new ColumnWeightData(20, 80, true),
			new ColumnWeightData(55, 80, false) };
	
	private static final String P_PROC			= "proc";
	private static final String P_STEP			= "step";
	private static final String P_STATUS		= "status";
	private static final String P_DUMMY			= "dummy";
	
	
	/**
	 * Handed to setColumnProperties; JFace passes one of these to the cell-modifier methods, which
	 * ignore it and decide by the element's type.
	 */
	private static final String[] tableColumnProperties = { P_PROC, P_STEP, P_STATUS, P_DUMMY
	};
	
	private CellEditor enabledCellEditor;
	private CellEditor currCellEditor;

	/**
	 * A ComboBoxCellEditor value is an index into this array, so 0 stands for disabled and 1 for
	 * enabled, the same numbers getValue returns and modify reads.
	 */
	private static final String[] enabledStateStrings = { PropertyPagesResources.NewPropertiesTab_disabled, PropertyPagesResources.NewPropertiesTab_enabled };
	/**
	 * Only this slot of the editor array gets an editor; the other slots stay null, so only the
	 * Enabled column can be edited.
	 */
	private static final int COLUMN_ENABLED = 2;
	private static final boolean[] enabledStates = { Boolean.FALSE, Boolean.TRUE };

	/**
	 * Model behind the tree; the populate and initialize methods add the C++ procedure first and
	 * the C procedure second.
	 */
	private JCLProcedureRoot fRoot = null;
	
	private boolean calledFromMVSFiles = false;
	
	/**
	 * Set by populatePageValues and passed to CPPCompileOptionsDialog in invokeEdit; it stays ""
	 * until populatePageValues runs.
	 */
	private String fDirName = "";
	
	/**
	 * Kept in fields so that updateProcStatus can flip the other procedure whenever one of them is
	 * enabled or disabled.
	 */
	private JCLProcedure cCompileProc;
	private JCLProcedure cppCompileProc;
	
	/**
	 * Null unless the category-instance initializer ran; it chooses where added-step, procedure
	 * and step values are stored and read, through setValue and getInstanceValue rather than the
	 * remembered Properties.
	 */
	private ICategoryInstance instance;
	private PropertyPageHelper helper;
	
	/**
	 * Starts with an empty root, so the tree shows nothing until a populate or initialize method
	 * adds procedures and calls setInput.
	 */
	public CPPTab(PropertyPageHelper helper) {
		fRoot = new JCLProcedureRoot();
		this.helper = helper;
	}

	public void setCalledFromMVSFiles(boolean flag) {
		this.calledFromMVSFiles = flag;
	}
		
	/**
	 * Builds an outer one-column composite with a filler row, then an inner two-column composite
	 * with the tree on the left and a column of buttons on the right. The viewer and buttons made
	 * here are used by updateButtons and by every setInput call, so this must run first.
	 */
	public Control getControl(Composite ancestor) {
		fShell = ancestor.getParent().getShell();

		Composite parent = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		createHorizontalFiller(parent, 1);

		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);

		// SWT.SINGLE allows one selected row at a time; updateButtons still handles an empty
		// selection.
		tableTree = new Tree(innerParent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		
		tableTree.setLayoutData(new GridData(GridData.FILL_BOTH));
		table = tableTree;
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		fTableViewer = new TreeViewer(tableTree);	
		createColumns();
		
		fTableViewer.setColumnProperties(tableColumnProperties);
		fTableViewer.setCellModifier(this);
		// Sized to the three headers; only the Enabled slot is filled below.
		CellEditor[] editors = new CellEditor[columnHeaders.length];
		enabledCellEditor = new ComboBoxCellEditor(table, enabledStateStrings, SWT.READ_ONLY);
		editors[COLUMN_ENABLED] = enabledCellEditor;
		fTableViewer.setCellEditors(editors);

		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				updateButtons();
			}
		});
		
		// updateButtons enables Edit only for a step and Add only for an enabled procedure, never
		// both at once, so a double-click runs at most one of these two actions.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(final DoubleClickEvent e) { 
				if (fEditButton.isEnabled()) {
					invokeEdit();
				}
				if (fAddButton.isEnabled()) {
					invokeAdd();
				}				
			}
		}); 

		Composite buttons = new Composite(innerParent, SWT.NULL);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);

		fEditButton = new Button(buttons, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
		fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fEditButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeEdit();
			}
		});

		fAddButton = new Button(buttons, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
		fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fAddButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeAdd();
			}
		});

		fRemoveButton = new Button(buttons, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fRemoveButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeRemove();
			}
		});

		fUpButton = new Button(buttons, SWT.PUSH);
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fUpButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeUp();
			}
		});

		fDownButton = new Button(buttons, SWT.PUSH);
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDownButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeDown();
			}
		});

		fEnableButton = new Button(buttons, SWT.PUSH);
		fEnableButton.setText(PropertyPagesResources.NewPropertiesTab_enableButton);
		fEnableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fEnableButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeEnable();
			}
		});

		fDisableButton = new Button(buttons, SWT.PUSH);
		fDisableButton.setText(PropertyPagesResources.NewPropertiesTab_disableButton);
		fDisableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDisableButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				invokeDisable();
			}
		});

		// No row is selected yet, so this call leaves every button disabled.
		updateButtons();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.ftt.cdz.core.procsteptab");


		return parent;
	}

	/**
	 * Writes the current tree into the remembered set (or into the instance) before returning it,
	 * so the result reflects reordering, added steps and enabled state changed in the table.
	 */
	public Properties fillNewProperties() {
		setMvsFilesProperties();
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

	/**
	 * Does nothing when props is null. Otherwise it clears fRoot, rebuilds both procedures and
	 * their steps from props, rewrites placeholder dataset values for dirName, remembers the
	 * result and refreshes the viewer.
	 */
	public void populatePageValues(Properties props, String dirName) {
		if (props!=null) {
			removeProcsAndSteps();
			
			// Passing props to the constructor makes it the defaults: lookups fall back to it,
			// while the setProperty calls below change only this copy and leave the caller's
			// object as it was.
			Properties newProps = new Properties(props);
			
			fDirName = dirName;

			String cppCompileProcName = newProps.getProperty("CPP.COMPILE.MAINMODULE");
			// Type 25 marks the C++ procedure and type 26 the C one; invokeEdit,
			// setMvsFilesProperties, createMiniPropertiesFile and updateFullPropertiesFile choose
			// their keys by these numbers.
			cppCompileProc = new JCLProcedure(cppCompileProcName, 25);
			cppCompileProc.setEnabled(true);
			fRoot.addJCLProcedure(cppCompileProc);
			
			String cCompileProcName = newProps.getProperty("CPP.COMPILE.CMAINMODULE");
			cCompileProc = new JCLProcedure(cCompileProcName, 26);
			
			// USEC must be present, because equalsIgnoreCase is called on it directly. "true" in
			// any case enables the C procedure and disables C++, and any other value does the
			// reverse, so exactly one of the two starts enabled.
			String useC = newProps.getProperty("CPP.COMPILE.USEC");
			if (useC.equalsIgnoreCase("true")){
			cCompileProc.setEnabled(true);
			cppCompileProc.setEnabled(false);
			}
			else{
			cCompileProc.setEnabled(false);
			cppCompileProc.setEnabled(true);
			}
			
			fRoot.addJCLProcedure(cCompileProc);
			
			String cppCompileStepName = newProps.getProperty("CPP.COMPILE.DATASETNAME");
			// The step list string has the form parsed by createStepsFromProps; each step whose
			// entry has no type gets STANDARD_STEP.
			createStepsFromProps(cppCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cppCompileProc);

			String cCompileStepName = newProps.getProperty("CPP.COMPILE.CDATASETNAME");
			createStepsFromProps(cCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cCompileProc);
								
			
			String listingDataset = newProps.getProperty("CPP.COMPILE.LISTINGOUTPUT");
			String objectDeck     = newProps.getProperty("CPP.COMPILE.OBJECTDECK");
			String sysLibs        = newProps.getProperty("CPP.COMPILE.SYSLIB");
			String userLibs        = newProps.getProperty("CPP.COMPILE.USERLIB");			
			String xmlDSHlq       = newProps.getProperty("CPP.COMPILE.SYSEVENT");
			
			// Only values that start with "<" go through replaceTempHLQ, and only when dirName is
			// non-null and non-empty; getDefaultValues passes "", so there every value is kept as
			// read.
			if (!(null==dirName || dirName.equalsIgnoreCase(""))) {
				
				if (null!=listingDataset){
					if (listingDataset.startsWith("<")){
						listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset,dirName);
					}
				}
				
				if (null!=objectDeck){
					if (objectDeck.startsWith("<")){
						objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck,dirName);
					}
				}
				
				if (null!=sysLibs){
					if (sysLibs.startsWith("<")){
						sysLibs = PBPropertiesUtil.replaceTempHLQ(sysLibs,dirName);
					}
				}
				
				if (null!=userLibs){
					if (userLibs.startsWith("<")){
						userLibs = PBPropertiesUtil.replaceTempHLQ(userLibs,dirName);
					}
				}
				
				if (null!=xmlDSHlq){
					
					if (xmlDSHlq.startsWith("<")){
						
						xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq,dirName);
					}
				}
				
			}
			
			// Properties.setProperty rejects null values, so each of these five keys must resolve
			// to a value, directly or through the defaults.
			newProps.setProperty("CPP.COMPILE.LISTINGOUTPUT", listingDataset);
			newProps.setProperty("CPP.COMPILE.OBJECTDECK", objectDeck);
			newProps.setProperty("CPP.COMPILE.SYSLIB", sysLibs);
			newProps.setProperty("CPP.COMPILE.USERLIB", userLibs);
			newProps.setProperty("CPP.COMPILE.SYSEVENT", xmlDSHlq);
			
			// Repeats the same placeholder substitution for the C-side keys, which use a C prefix
			// on the same suffixes.
			listingDataset = newProps.getProperty("CPP.COMPILE.CLISTINGOUTPUT");
			objectDeck     = newProps.getProperty("CPP.COMPILE.COBJECTDECK");
			sysLibs        = newProps.getProperty("CPP.COMPILE.CSYSLIB");
			userLibs        = newProps.getProperty("CPP.COMPILE.CUSERLIB");
			xmlDSHlq       = newProps.getProperty("CPP.COMPILE.CSYSEVENT");
			
            if (!(null==dirName || dirName.equalsIgnoreCase(""))) {
				
				if (null!=listingDataset){
					if (listingDataset.startsWith("<")){
						listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset,dirName);
					}
				}
				
				if (null!=objectDeck){
					if (objectDeck.startsWith("<")){
						objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck,dirName);
					}
				}
				
				if (null!=sysLibs){
					if (sysLibs.startsWith("<")){
						sysLibs = PBPropertiesUtil.replaceTempHLQ(sysLibs,dirName);
					}
				}
				
				if (null!=userLibs){
					if (userLibs.startsWith("<")){
						userLibs = PBPropertiesUtil.replaceTempHLQ(userLibs,dirName);
					}
				}
				
				if (null!=xmlDSHlq){
					
					if (xmlDSHlq.startsWith("<")){
						
						xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq,dirName);
					}
				}
				
			}
            
            		
			newProps.setProperty("CPP.COMPILE.CLISTINGOUTPUT", listingDataset);
			newProps.setProperty("CPP.COMPILE.COBJECTDECK", objectDeck);
			newProps.setProperty("CPP.COMPILE.CSYSLIB", sysLibs);
			newProps.setProperty("CPP.COMPILE.CUSERLIB", userLibs);
			newProps.setProperty("CPP.COMPILE.CSYSEVENT", xmlDSHlq);
			
			// Later dialog edits and updateProcStatus change this copy, not the object the caller
			// passed in.
			rememberProperties(newProps);
			
			fTableViewer.setInput(fRoot);
		}		
	}

	/**
	 * Reads a list such as "COMPILE,20:MYSTEP,21:", which yields step COMPILE of type 20 and then
	 * MYSTEP of type 21. A token with no comma gets defaultType. Integer.decode also reads hex, so
	 * ",0x15" gives 21. A string with no colon becomes one step named by the whole string:
	 * "COMPILE,20" gives a step named "COMPILE,20" of defaultType. stepNamesString must not be
	 * null.
	 */
	private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {
		int index = stepNamesString.indexOf(":");
		if (index > -1) {
			StringTokenizer st = new StringTokenizer(stepNamesString, ":");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				int typeIndex;
				int realType;
				if ((typeIndex = token.indexOf(',')) != -1) {
					realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
					token = token.substring(0, typeIndex);
				} else {
					realType = defaultType;
				}
				// The step is added to the procedure and also given a link back to it;
				// updateButtons, invokeEdit and updateUpAndDownButtons reach the procedure through
				// getProc.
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

	protected void updateButtons() {
		// Takes the last element of the selection as the one the buttons are set for.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();

		// Only allow one selection at a time
		if (selection.size() > 1 || selection.size() == 0) {
			// With an empty selection, element stays null and both type checks below are skipped,
			// so all seven buttons remain disabled.
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
			fEnableButton.setEnabled(false);
			fDisableButton.setEnabled(false);
		}

		// Grab selection object so we can filter between PROC and STEP
		Object element = null;
		while (it.hasNext()) {
			element = it.next();		
		}

		// Selection was a proc
		if ((element != null) && (element instanceof JCLProcedure)) {
			// For a procedure, Add and Disable follow its enabled state and Enable takes the
			// opposite. Buttons that only apply to steps are turned off.
			JCLProcedure proc = (JCLProcedure) element;
			if (proc.isEnabled()) {
				fAddButton.setEnabled(true);
				fDisableButton.setEnabled(true);
				fEnableButton.setEnabled(false);
			} else {
				fAddButton.setEnabled(false);
				fDisableButton.setEnabled(false);
				fEnableButton.setEnabled(true);
			}
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);

		}

		// Selection was a step
		if ((element != null) && (element instanceof JCLProcedureStep)) {
			// Steps of a disabled procedure cannot be edited, removed or moved; Add, Enable and
			// Disable only apply to procedures.
			JCLProcedureStep step = (JCLProcedureStep) element;
			fAddButton.setEnabled(false);
			fEnableButton.setEnabled(false);
			fDisableButton.setEnabled(false);
			if (step.getProc().isEnabled()) {
				fEditButton.setEnabled(true);
				fRemoveButton.setEnabled(true);
			} else {
				fEditButton.setEnabled(false);
				fRemoveButton.setEnabled(false);
			}
			// Update up and down buttons based on selection
			updateUpAndDownButtons((JCLProcedureStep) element);
		}
	}	

	/**
	 * Acts only on a selected step. Type 20 under procedure type 25 or 26 opens
	 * CPPCompileOptionsDialog and replaces the remembered set with the dialog's changed
	 * properties. Type 21 opens UserStepDialog on the mini set and merges its answers back. Any
	 * other step type just refreshes the tree.
	 */
	public void invokeEdit() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		if (element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			int type = step.getType();
			if (type == 20) {
				JCLProcedure proc = step.getProc();
				if (proc.getType() == 25){
				CPPCompileOptionsDialog dialog = new CPPCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false, instance, helper);				
				dialog.open();
				rememberProperties(dialog.getChangedProperties());}
				else if (proc.getType() == 26){
					CPPCompileOptionsDialog dialog = new CPPCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false, instance, helper);
					dialog.open();
					rememberProperties(dialog.getChangedProperties());
				}
			}
			else if (type == 21) {
				JCLProcedure proc = step.getProc();
				UserStepDialog dialog = new UserStepDialog(fShell, step, createMiniPropertiesFile(proc), "com.ibm.ftt.cdz.core.stepoptions");
				dialog.open();
				updateFullPropertiesFile(proc, dialog.getChangedProperties());
			}
		}

		// Refresh table view
		fTableViewer.refresh();
	}
	
	/**
	 * Maps the dialog's two mini keys back to the side chosen by procedure type. For a C procedure
	 * (26) with no instance, the values are written as CPP.STEP.COPTIONS and
	 * CPP.STEP.CADDITIONALJCL. When an instance is set, they go to C_ADDED_STEP_OPTIONS and
	 * C_ADDED_STEP_ADDITIONAL_JCL instead. A missing value is stored as "".
	 */
	private void updateFullPropertiesFile(JCLProcedure proc, Properties miniProps) {
		
		Properties fullProps = getRememberedProperties();
		
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS");
		String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		
		
		if (options==null) options = "";
		if (addJCL==null) addJCL="";
		
		boolean isCProperties = (proc.getType()==26)?true:false;
		
		
	
		if (instance == null){
		fullProps.setProperty(isCProperties?"CPP.STEP.COPTIONS":"CPP.STEP.OPTIONS", options);
		fullProps.setProperty(isCProperties?"CPP.STEP.CADDITIONALJCL":"CPP.STEP.ADDITIONALJCL", addJCL);	
		}
		else {
			setValue(instance, isCProperties?"C_ADDED_STEP_OPTIONS":"CPP_ADDED_STEP_OPTIONS", options);
			setValue(instance, isCProperties?"C_ADDED_STEP_ADDITIONAL_JCL":"CPP_ADDED_STEP_ADDITIONAL_JCL", addJCL);
		}
					
		
		
		// Sets the same object that was read at the top; when instance is null that object must be
		// non-null, because setProperty is called on it.
		rememberProperties(fullProps);
	}

	/**
	 * For a selected procedure, opens the add-step dialog with the mini set for that procedure,
	 * then merges the dialog's options and additional JCL back into the C or C++ side.
	 */
	public void invokeAdd() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		if (element instanceof JCLProcedure) {
			JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell, (JCLProcedure) element, createMiniPropertiesFile((JCLProcedure)element), "com.ibm.ftt.cdz.core.newstep");
			dialog.open();
			updateFullPropertiesFile((JCLProcedure)element, dialog.getChangedProperties());
		}

		// Refresh table view
		fTableViewer.refresh();
	}
	
	/**
	 * The step dialogs work with the keys COBOL.STEP.OPTIONS and COBOL.STEP.ADDITIONALJCL, so the
	 * C or C++ values are copied under those names here, and updateFullPropertiesFile maps them
	 * back. Missing values become "" because Properties.setProperty rejects null.
	 */
	private Properties createMiniPropertiesFile(JCLProcedure proc) {
		
		Properties miniProps = new Properties();
		
		// Create a "mini" properties file containing only the 
		// information the user cares about.
		Properties fullProps = getRememberedProperties();
		boolean isCProperties = (proc.getType()==26)?true:false;		
		String options = null;
		String addJCL  = null;
		
		if (instance == null){
		options = fullProps.getProperty((isCProperties)?"CPP.STEP.COPTIONS":"CPP.STEP.OPTIONS");
		addJCL = fullProps.getProperty((isCProperties)?"CPP.STEP.CADDITIONALJCL":"CPP.STEP.ADDITIONALJCL");		
		}
		else {
			options = getInstanceValue(instance, isCProperties?"C_ADDED_STEP_OPTIONS":"CPP_ADDED_STEP_OPTIONS");
			addJCL = getInstanceValue(instance, isCProperties?"C_ADDED_STEP_ADDITIONAL_JCL":"CPP_ADDED_STEP_ADDITIONAL_JCL");	
		}
		
		if (options==null) options="";
		if (addJCL==null) addJCL="";
		
		miniProps.setProperty("COBOL.STEP.OPTIONS", options);
		miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL);
		
		return miniProps;
	}

	/**
	 * Removes a selected step only after the user confirms; the refresh at the end runs even when
	 * the user cancels or a procedure is selected.
	 */
	public void invokeRemove() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		if ((element instanceof JCLProcedureStep) && MessageDialog.openConfirm(fShell, PropertyPagesResources.RemoveStepAction_removeStepTitle, PropertyPagesResources.RemoveStepAction_removeStepMsg)) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			JCLProcedure proc = step.getProc();
			proc.removeStep(step);
		}

		// Refresh table view
		fTableViewer.refresh();
	}

	/**
	 * After the move, the cast on the last line assumes a step is selected. Up is enabled only for
	 * a step selection, and the call recomputes Up and Down from the step's new position.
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

		// Refresh table view
		fTableViewer.refresh();

		// UpdateButtons
		updateUpAndDownButtons((JCLProcedureStep) element);
	}

	/**
	 * Mirrors invokeUp; the last line needs a step selection, which the Down button's enabled
	 * state ensures.
	 */
	public void invokeDown() {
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

		// Refresh table view
		fTableViewer.refresh();
		// Update buttons based on selection
		updateUpAndDownButtons((JCLProcedureStep) element);
	}

	/**
	 * Goes through updateProcStatus so the other procedure flips too and USEC is updated.
	 * updateButtons then runs again, because Add, Enable and Disable depend on the new state.
	 */
	public void invokeEnable() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		if (element instanceof JCLProcedure) {
			JCLProcedure proc = (JCLProcedure) element;
			updateProcStatus(proc, true);
		}

		// Refresh table view
		fTableViewer.refresh();

		// UpdateButtons
		updateButtons();
	}
	
	/**
	 * Same path as invokeEdit's sibling invokeEnable, with false, so disabling one procedure
	 * enables the other.
	 */
	public void invokeDisable() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
			element = it.next();
		}

		if (element instanceof JCLProcedure) {
			JCLProcedure proc = (JCLProcedure) element;
			updateProcStatus(proc, false);
		}

		// Refresh table view
		fTableViewer.refresh();

		// UpdateButtons
		updateButtons();
	}

	/**
	 * Joins each procedure's steps as "name,type:", so steps COMPILE of type 20 and MYSTEP of type
	 * 21 give "COMPILE,20:MYSTEP,21:". Because every entry ends with a colon, even one step,
	 * createStepsFromProps reads the string back through its tokenizer path. Type 25 fills the C++
	 * keys and type 26 fills the C keys plus USEC; any other type is skipped.
	 */
	protected Properties setMvsFilesProperties() {
		Properties properties = getRememberedProperties();
		
		
		Vector v = fRoot.getJCLProcs();
		// Loop through procsteps
		int i = 0;
		while (i < v.size()) {
			
			JCLProcedure proc = (JCLProcedure) v.elementAt(i);
			int type = proc.getType();
			
			Vector steps = proc.getSteps();
			
			String concatenatedSteps = "";
			
			int j = 0;
			while (j < steps.size()) {
				
				JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);
				concatenatedSteps = concatenatedSteps + step.getStepName() + "," + step.getType() + ":";
				j++;
			}			
			
			switch (type) {
			case 25:
				// With no instance, the remembered set must be non-null here; with an instance,
				// the values go to the instance and the set is left unchanged for these keys.
				if (instance == null) { 
					properties.setProperty("CPP.COMPILE.MAINMODULE", proc.getName());				
					properties.setProperty("CPP.COMPILE.DATASETNAME", concatenatedSteps);
				}
				else {
					setValue(instance, "CPP_COMPILE_JCL_PROCEDURE_NAME", proc.getName());
					setValue(instance, "CPP_COMPILE_JOB_STEPS", concatenatedSteps);
				}
				break;
			case 26:
				if (instance == null) {
					properties.setProperty("CPP.COMPILE.CMAINMODULE", proc.getName());				
					properties.setProperty("CPP.COMPILE.CDATASETNAME", concatenatedSteps);
				}
				else {
					setValue(instance, "C_COMPILE_JCL_PROCEDURE_NAME", proc.getName());
					setValue(instance, "C_COMPILE_JOB_STEPS", concatenatedSteps);
				}
				
				// USEC comes only from the C procedure's enabled state. This guard also skips the
				// instance write, so when the remembered set is null, USEC is not stored anywhere.
				if (properties != null) {
					if (proc.isEnabled()){
						if (instance == null) properties.setProperty("CPP.COMPILE.USEC", "TRUE");
						else setValue(instance, "CPP_COMPILE_USEC", "TRUE");
					}
					else{
						if (instance == null) properties.setProperty("CPP.COMPILE.USEC", "FALSE");
						else setValue(instance, "CPP_COMPILE_USEC", "FALSE");
					}
				}
				
				break;
			default:
				break;
			}
		i++;
		}
		// Returns the same object that was just remembered, so callers edit the working copy
		// itself.
		rememberProperties(properties);
		return properties;
	}

	/**
	 * Uses 1-based positions. With three steps, the first gives index 1 and disables Up, the third
	 * gives index 3 and disables Down, and the middle one enables both. A lone step gives index 1
	 * and size 1, so both are disabled. Steps of a disabled procedure cannot move.
	 */
	private void updateUpAndDownButtons(JCLProcedureStep step) {
		JCLProcedure proc = step.getProc();
		if (proc.isEnabled()) {
			int index = proc.stepIndex(step) + 1;
			int size = proc.getSteps().size();
			fUpButton.setEnabled(index != 1);
			fDownButton.setEnabled(index != size);
		}
		else {
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
	}

	/**
	 * Stores the page in the inherited page1 field.
	 */
	public void setSystemPropPage(PropertyPage propPage) {
		page1 = propPage;
	}	
	
	public void restoreDefaults() {
	}

	/**
	 * Returns true in every case; its only effect is clearing the error message when page has been
	 * set.
	 */
	protected boolean validatePage() {
		boolean result = true;
		
		if (page != null) page.setErrorMessage(null);
							
		if (result && page!=null) page.setErrorMessage(null);
		
		return result;
	}

	/**
	 * Overlays the resource's default values on the remembered set and rebuilds the tree from
	 * that. Keys not listed here, such as SYSLIB, USERLIB and the step keys, fall back through the
	 * defaults chain to their current remembered values. The empty dirName leaves "<" values
	 * unreplaced.
	 */
	public void getDefaultValues(IAdaptable resource) {
		
		Properties newProps = new Properties(getRememberedProperties());
		
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties( resource );
			
			newProps.setProperty("CPP.COMPILE.MAINMODULE", properties.getDefaultValue( "CPP.COMPILE.MAINMODULE" ));
			newProps.setProperty("CPP.COMPILE.DATASETNAME", properties.getDefaultValue( "CPP.COMPILE.DATASETNAME" ));
			newProps.setProperty("CPP.COMPILE.OPTIONS", properties.getDefaultValue( "CPP.COMPILE.OPTIONS" ));
			newProps.setProperty("CPP.COMPILE.MACROS", properties.getDefaultValue( "CPP.COMPILE.MACROS" ));
			newProps.setProperty("CPP.COMPILE.LISTINGOUTPUT", properties.getDefaultValue( "CPP.COMPILE.LISTINGOUTPUT" ));
			newProps.setProperty("CPP.COMPILE.OBJECTDECK", properties.getDefaultValue( "CPP.COMPILE.OBJECTDECK" ));
			newProps.setProperty("CPP.COMPILE.SYSEVENT", properties.getDefaultValue( "CPP.COMPILE.SYSEVENT" ));
			newProps.setProperty("CPP.COMPILE.ADDITIONALJCL", properties.getDefaultValue( "CPP.COMPILE.ADDITIONALJCL" ));
			
			newProps.setProperty("CPP.COMPILE.CMAINMODULE", properties.getDefaultValue( "CPP.COMPILE.CMAINMODULE" ));
			newProps.setProperty("CPP.COMPILE.CDATASETNAME", properties.getDefaultValue( "CPP.COMPILE.CDATASETNAME" ));
			newProps.setProperty("CPP.COMPILE.COPTIONS", properties.getDefaultValue( "CPP.COMPILE.COPTIONS" ));
			newProps.setProperty("CPP.COMPILE.CMACROS", properties.getDefaultValue( "CPP.COMPILE.CMACROS" ));
			newProps.setProperty("CPP.COMPILE.CLISTINGOUTPUT", properties.getDefaultValue( "CPP.COMPILE.CLISTINGOUTPUT" ));
			newProps.setProperty("CPP.COMPILE.COBJECTDECK", properties.getDefaultValue( "CPP.COMPILE.COBJECTDECK" ));
			newProps.setProperty("CPP.COMPILE.CSYSEVENT", properties.getDefaultValue( "CPP.COMPILE.CSYSEVENT" ));
			newProps.setProperty("CPP.COMPILE.CADDITIONALJCL", properties.getDefaultValue( "CPP.COMPILE.CADDITIONALJCL" ));
			newProps.setProperty("CPP.COMPILE.USEC", properties.getDefaultValue( "CPP.COMPILE.USEC" ));
			
			populatePageValues(newProps, ""); 
		}			
	

	/**
	 * Serializes the tree first and then copies 25 keys to the resource. When an instance is set,
	 * setMvsFilesProperties sends procedure names and steps to the instance, so the values copied
	 * for those keys are the ones last stored in the remembered set.
	 */
	public void setPropertyValues(IAdaptable resource) {
		
			Properties props = setMvsFilesProperties();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties( resource );
			
			properties.setProperty("CPP.COMPILE.MAINMODULE", props.getProperty("CPP.COMPILE.MAINMODULE"));
			properties.setProperty("CPP.COMPILE.DATASETNAME", props.getProperty("CPP.COMPILE.DATASETNAME"));
			properties.setProperty("CPP.COMPILE.OPTIONS", props.getProperty("CPP.COMPILE.OPTIONS"));
			properties.setProperty("CPP.COMPILE.MACROS", props.getProperty("CPP.COMPILE.MACROS"));
			properties.setProperty("CPP.COMPILE.LISTINGOUTPUT", props.getProperty("CPP.COMPILE.LISTINGOUTPUT"));
			properties.setProperty("CPP.COMPILE.OBJECTDECK", props.getProperty("CPP.COMPILE.OBJECTDECK"));
			properties.setProperty("CPP.COMPILE.SYSLIB", props.getProperty("CPP.COMPILE.SYSLIB"));
			properties.setProperty("CPP.COMPILE.USERLIB",props.getProperty("CPP.COMPILE.USERLIB"));
			properties.setProperty("CPP.COMPILE.SYSEVENT", props.getProperty("CPP.COMPILE.SYSEVENT"));
			properties.setProperty("CPP.COMPILE.ADDITIONALJCL", props.getProperty("CPP.COMPILE.ADDITIONALJCL"));
			properties.setProperty("CPP.COMPILE.CMAINMODULE", props.getProperty("CPP.COMPILE.CMAINMODULE"));
			properties.setProperty("CPP.COMPILE.CDATASETNAME", props.getProperty("CPP.COMPILE.CDATASETNAME"));
			properties.setProperty("CPP.COMPILE.COPTIONS", props.getProperty("CPP.COMPILE.COPTIONS"));
			properties.setProperty("CPP.COMPILE.CMACROS", props.getProperty("CPP.COMPILE.CMACROS"));
			properties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", props.getProperty("CPP.COMPILE.CLISTINGOUTPUT"));
			properties.setProperty("CPP.COMPILE.COBJECTDECK", props.getProperty("CPP.COMPILE.COBJECTDECK"));
			properties.setProperty("CPP.COMPILE.CSYSLIB", props.getProperty("CPP.COMPILE.CSYSLIB"));
			properties.setProperty("CPP.COMPILE.CUSERLIB", props.getProperty("CPP.COMPILE.CUSERLIB"));
			properties.setProperty("CPP.COMPILE.CSYSEVENT", props.getProperty("CPP.COMPILE.CSYSEVENT"));
			properties.setProperty("CPP.COMPILE.CADDITIONALJCL", props.getProperty("CPP.COMPILE.CADDITIONALJCL"));
			properties.setProperty("CPP.COMPILE.USEC", props.getProperty("CPP.COMPILE.USEC"));
			
			properties.setProperty("CPP.STEP.OPTIONS", props.getProperty("CPP.STEP.OPTIONS"));
			properties.setProperty("CPP.STEP.ADDITIONALJCL", props.getProperty("CPP.STEP.ADDITIONALJCL"));
			properties.setProperty("CPP.STEP.COPTIONS", props.getProperty("CPP.STEP.COPTIONS"));
			properties.setProperty("CPP.STEP.CADDITIONALJCL", props.getProperty("CPP.STEP.CADDITIONALJCL"));
		if (resource instanceof IPhysicalResource)
			rememberProperties(props);
	}
	
	/**
	 * Builds a fresh set from the resource using the key names populatePageValues uses. Unlike
	 * populatePageValues, it does not clear fRoot first. OPTIONS and MACROS are copied only when
	 * present. The other compile keys are copied as they are and must be non-null because
	 * setProperty rejects null. The four step keys default to "".
	 */
	public void initializePropertyTabValues(IAdaptable resource,	CPPSettingsPropertyPage page1) {
		
		this.page1 = page1;
		Properties props = new Properties();
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties( resource );
		
		String cppCompileProcName =properties.getProperty("CPP.COMPILE.MAINMODULE");
		props.setProperty("CPP.COMPILE.MAINMODULE", cppCompileProcName);			

		cppCompileProc	= new JCLProcedure(cppCompileProcName, 25);
		cppCompileProc.setEnabled(true);
		fRoot.addJCLProcedure(cppCompileProc);		

		String cCompileProcName = properties.getProperty("CPP.COMPILE.CMAINMODULE");
		props.setProperty("CPP.COMPILE.CMAINMODULE", cCompileProcName);			

		cCompileProc = new JCLProcedure(cCompileProcName, 26);
		
		String useC = properties.getProperty("CPP.COMPILE.USEC");
		// Applies the same USEC rule as populatePageValues: "true" in any case enables only the C
		// procedure, and anything else enables only C++.
		if (useC.equalsIgnoreCase("true")){
			cCompileProc.setEnabled(true);
			cppCompileProc.setEnabled(false);
		}
		else{
			cCompileProc.setEnabled(false);
			cppCompileProc.setEnabled(true);
		}			
		fRoot.addJCLProcedure(cCompileProc);
		
		String cppCompileStepName = properties.getProperty("CPP.COMPILE.DATASETNAME");
		props.setProperty("CPP.COMPILE.DATASETNAME",cppCompileStepName);			

		createStepsFromProps(cppCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cppCompileProc);

		String cCompileStepName = properties.getProperty("CPP.COMPILE.CDATASETNAME");
		props.setProperty("CPP.COMPILE.CDATASETNAME",cCompileStepName);			

		createStepsFromProps(cCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cCompileProc);
		
		
		String propValue = properties.getProperty("CPP.COMPILE.OPTIONS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.OPTIONS",propValue);
		propValue = properties.getProperty("CPP.COMPILE.MACROS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.MACROS",propValue);
		propValue = properties.getProperty("CPP.COMPILE.LISTINGOUTPUT");
		props.setProperty("CPP.COMPILE.LISTINGOUTPUT",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.OBJECTDECK");
		props.setProperty("CPP.COMPILE.OBJECTDECK",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.SYSLIB");
		props.setProperty("CPP.COMPILE.SYSLIB",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.USERLIB");
		props.setProperty("CPP.COMPILE.USERLIB",propValue);
		propValue = properties.getProperty("CPP.COMPILE.SYSEVENT");
		props.setProperty("CPP.COMPILE.SYSEVENT",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.ADDITIONALJCL");
		props.setProperty("CPP.COMPILE.ADDITIONALJCL",propValue);			

		propValue = properties.getProperty("CPP.COMPILE.COPTIONS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.COPTIONS",propValue);
		propValue = properties.getProperty("CPP.COMPILE.CMACROS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.CMACROS",propValue);
		propValue = properties.getProperty("CPP.COMPILE.CLISTINGOUTPUT");
		props.setProperty("CPP.COMPILE.CLISTINGOUTPUT",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.COBJECTDECK");
		props.setProperty("CPP.COMPILE.COBJECTDECK",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.CSYSLIB");
		props.setProperty("CPP.COMPILE.CSYSLIB",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.CUSERLIB");
		props.setProperty("CPP.COMPILE.CUSERLIB",propValue);
		propValue = properties.getProperty("CPP.COMPILE.CSYSEVENT");
		props.setProperty("CPP.COMPILE.CSYSEVENT",propValue);			
		propValue = properties.getProperty("CPP.COMPILE.CADDITIONALJCL");
		props.setProperty("CPP.COMPILE.CADDITIONALJCL",propValue);
		propValue = properties.getProperty("CPP.COMPILE.USEC");
		props.setProperty("CPP.COMPILE.USEC",propValue);

		propValue = properties.getProperty("CPP.STEP.OPTIONS");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.OPTIONS", propValue);
		propValue= properties.getProperty("CPP.STEP.ADDITIONALJCL");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.ADDITIONALJCL", propValue);
		propValue = properties.getProperty("CPP.STEP.COPTIONS");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.COPTIONS",propValue);
		propValue = properties.getProperty("CPP.STEP.CADDITIONALJCL");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.CADDITIONALJCL", propValue);
		
		rememberProperties(props);
		
		fTableViewer.setInput(fRoot);
	}
	
	/**
	 * Reads the same settings from a category instance and stores them under the Properties key
	 * names, for example CPP_LISTING_DATASET as CPP.COMPILE.LISTINGOUTPUT, so the rest of the
	 * class uses one key set. Setting instance first sends all later procedure, step and
	 * added-step writes to the instance.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance,	CPPSettingsPropertyPage page1) {
		
		this.instance = instance;
		this.page1 = page1;
		Properties props = new Properties();
		
		String cppCompileProcName = getInstanceValue(instance, "CPP_COMPILE_JCL_PROCEDURE_NAME");
		props.setProperty("CPP.COMPILE.MAINMODULE", cppCompileProcName);			

		cppCompileProc	= new JCLProcedure(cppCompileProcName, 25);
		cppCompileProc.setEnabled(true);
		fRoot.addJCLProcedure(cppCompileProc);		

		String cCompileProcName = getInstanceValue(instance, "C_COMPILE_JCL_PROCEDURE_NAME");
		props.setProperty("CPP.COMPILE.CMAINMODULE", cCompileProcName);			

		cCompileProc = new JCLProcedure(cCompileProcName, 26);
		
		// CPP_COMPILE_USEC must have a value on the instance, because equalsIgnoreCase is called
		// on it directly.
		String useC = getInstanceValue(instance, "CPP_COMPILE_USEC");
		if (useC.equalsIgnoreCase("true")){
			cCompileProc.setEnabled(true);
			cppCompileProc.setEnabled(false);
		}
		else{
			cCompileProc.setEnabled(false);
			cppCompileProc.setEnabled(true);
		}			
		fRoot.addJCLProcedure(cCompileProc);
		
		String cppCompileStepName = getInstanceValue(instance, "CPP_COMPILE_JOB_STEPS");
		props.setProperty("CPP.COMPILE.DATASETNAME",cppCompileStepName);			

		createStepsFromProps(cppCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cppCompileProc);

		String cCompileStepName = getInstanceValue(instance,"C_COMPILE_JOB_STEPS");
		props.setProperty("CPP.COMPILE.CDATASETNAME",cCompileStepName);			

		createStepsFromProps(cCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cCompileProc);
		
		
		String propValue = getInstanceValue(instance,"CPP_COMPILE_OPTIONS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.OPTIONS",propValue);
		propValue = getInstanceValue(instance,"CPP_COMPILE_MACROS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.MACROS",propValue);
		propValue = getInstanceValue(instance,"CPP_LISTING_DATASET");
		props.setProperty("CPP.COMPILE.LISTINGOUTPUT",propValue);			
		propValue = getInstanceValue(instance,"CPP_OBJECT_DATASET");
		props.setProperty("CPP.COMPILE.OBJECTDECK",propValue);			
		propValue = getInstanceValue(instance,"CPP_COMPILE_SYSLIB");
		props.setProperty("CPP.COMPILE.SYSLIB",propValue);			
		propValue = getInstanceValue(instance,"CPP_COMPILE_USERLIB");
		props.setProperty("CPP.COMPILE.USERLIB",propValue);
		propValue = getInstanceValue(instance,"CPP_COMPILE_SYSEVENT");
		props.setProperty("CPP.COMPILE.SYSEVENT",propValue);			
		propValue = getInstanceValue(instance,"CPP_COMPILE_ADDITIONALJCL");
		props.setProperty("CPP.COMPILE.ADDITIONALJCL",propValue);			

		propValue = getInstanceValue(instance,"C_COMPILE_OPTIONS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.COPTIONS",propValue);
		propValue = getInstanceValue(instance,"C_COMPILE_MACROS");
		if (propValue != null)
			props.setProperty("CPP.COMPILE.CMACROS",propValue);
		propValue = getInstanceValue(instance,"C_LISTING_DATASET");
		props.setProperty("CPP.COMPILE.CLISTINGOUTPUT",propValue);			
		propValue = getInstanceValue(instance,"C_OBJECT_DATASET");
		props.setProperty("CPP.COMPILE.COBJECTDECK",propValue);			
		propValue = getInstanceValue(instance,"C_COMPILE_SYSLIB");
		props.setProperty("CPP.COMPILE.CSYSLIB",propValue);			
		propValue = getInstanceValue(instance,"C_COMPILE_USERLIB");
		props.setProperty("CPP.COMPILE.CUSERLIB",propValue);
		propValue = getInstanceValue(instance,"C_COMPILE_SYSEVENT");
		props.setProperty("CPP.COMPILE.CSYSEVENT",propValue);			
		propValue = getInstanceValue(instance,"C_COMPILE_ADDITIONALJCL");
		props.setProperty("CPP.COMPILE.CADDITIONALJCL",propValue);
		propValue = getInstanceValue(instance,"CPP_COMPILE_USEC");
		props.setProperty("CPP.COMPILE.USEC",propValue);

		propValue = getInstanceValue(instance,"CPP_ADDED_STEP_OPTIONS");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.OPTIONS", propValue);
		propValue= getInstanceValue(instance,"CPP_ADDED_STEP_ADDITIONAL_JCL");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.ADDITIONALJCL", propValue);
		propValue = getInstanceValue(instance,"C_ADDED_STEP_OPTIONS");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.COPTIONS",propValue);
		propValue = getInstanceValue(instance,"C_ADDED_STEP_ADDITIONAL_JCL");
		if (propValue == null) propValue = "";
		props.setProperty("CPP.STEP.CADDITIONALJCL", propValue);
		
		rememberProperties(props);
		
		fTableViewer.setInput(fRoot);
	}
	
	/**
	 * Stores the wizard page, which validatePage uses for error messages, then builds the tree the
	 * same way as the property-page path.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName,
			GenericCPPSettingsPage page) {
		this.page = page;
		populatePageValues(fProperties, dirName);
	}

	public void doCheckboxShading() {
		updateButtons();

	}

	/**
	 * For a procedure, returns combo index 1 when enabled and 0 when disabled, in line with
	 * enabledStateStrings. Steps get "", but canModify refuses them, so that value never reaches
	 * the editor.
	 */
	public Object getValue(Object element, String property) {
		Object value = "";

		if (element instanceof JCLProcedure) {
			JCLProcedure proc = (JCLProcedure) element;
			value = (proc.isEnabled()) ? new Integer(1) : new Integer(0);
		}
		return value;
	}

	/**
	 * Only procedure rows can be edited, through the Enabled combo. currCellEditor records that
	 * editor when editing is allowed.
	 */
	public boolean canModify(Object element, String property) {
		if (element instanceof JCLProcedure) {
			currCellEditor = enabledCellEditor;
			return true;
		}
		return false;
	}

	/**
	 * JFace passes the TreeItem here rather than the model object, so the procedure is read from
	 * getData. Combo index 0 disables it and any other index enables it. The full refresh after
	 * the item update is needed because updateProcStatus also changes the other procedure's row.
	 */
	public void modify(Object element, String property, Object value) {
		TreeItem item = (TreeItem) element;
		if (item.getData() instanceof JCLProcedure) {
			JCLProcedure proc = (JCLProcedure) item.getData();
			Integer val = (Integer) value;
			boolean trueOrFalse;
			if (val.intValue() == 0)
				trueOrFalse = false;
			else
				trueOrFalse = true;

			updateProcStatus(proc, trueOrFalse);

			updateButtons();
			fTableViewer.update(item,null);
			
			fTableViewer.refresh();
		}
	}

	/**
	 * Keeps exactly one procedure enabled and USEC in step with the C one. Enabling C sets USEC
	 * TRUE and disables C++. Disabling C++ also sets USEC TRUE and enables C. Procedures are
	 * matched to the C one by name, and the remembered set must be non-null.
	 */
	private void updateProcStatus(JCLProcedure proc, boolean trueOrFalse) {
		String trueOrFalseString = "FALSE";
		if (trueOrFalse)
			trueOrFalseString = "TRUE";

		proc.setEnabled(trueOrFalse);
		
		Properties properties = getRememberedProperties();
		
		// Only one of the C and C++ procedures can be enabled at a time
		if (proc.getName().equals(cCompileProc.getName())) {
			properties.setProperty("CPP.COMPILE.USEC", trueOrFalseString);
			cppCompileProc.setEnabled(!trueOrFalse);
		} else {
			properties.setProperty("CPP.COMPILE.USEC", trueOrFalseString.equals("TRUE")?"FALSE":"TRUE");
			cCompileProc.setEnabled(!trueOrFalse);
		}
		
		rememberProperties(properties);
	}

	/**
	 * Adds each column's layout before creating the TreeColumn at the same index, so TableLayout
	 * weights line up with the columns.
	 */
	private void createColumns() {
		for (int i = 0; i < columnHeaders.length; i++) {
			tableLayout.addColumnData(columnLayouts[i]);
			TreeColumn tc = new TreeColumn(table, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}
	
	/**
	 * Both loops keep reading index 0, so they finish only as removeStep and removeJCLProcedure
	 * shrink the vectors returned by getSteps and getJCLProcs. Every step type, 21 or any other,
	 * is removed the same way.
	 */
	public void removeProcsAndSteps() {
		// Get Vector of PROCs
		Vector v = fRoot.getJCLProcs();

		// Loop through procsteps
		int i = 0;
		while (i < v.size()) {			
			JCLProcedure proc = (JCLProcedure) v.elementAt(i);
			Vector steps = proc.getSteps();
			int j = 0;
			while (j < steps.size()){
			JCLProcedureStep step = (JCLProcedureStep) steps.elementAt(j);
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

			//remove procs
			fRoot.removeJCLProcedure(proc);
		}
	}
	
	/**
	 * Does nothing until an instance is set; after that, it writes the tree's procedure names,
	 * step lists and USEC into the instance.
	 */
	public void updateInstance() {
		if (this.instance!=null){
			setMvsFilesProperties();
		}
	}
}
