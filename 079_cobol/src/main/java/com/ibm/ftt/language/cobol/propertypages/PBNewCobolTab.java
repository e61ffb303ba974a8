/*
 * Builds the tab that shows three JCL procedures (DB2, CICS and compile) with their job steps in a
 * tree table, next to integrated DB2 and CICS checkboxes and a CICS level combo. The tab lets the
 * user edit, add, remove, reorder, enable and disable procedures and steps. getControl must run
 * first, because every loader writes to the checkboxes, combo and viewer that it creates. One of
 * three loaders fills the fRoot model and a remembered Properties object, and every later action
 * reads that object and replaces it with dialog results: populatePageValues with an hlq string, a
 * resource's IResourceProperties, or an ICategoryInstance. setMvsFilesProperties turns the model
 * back into step strings and flags, and writes them to the remembered properties or, once an
 * instance was loaded, to the instance; setPropertyValues then copies the result onto the
 * resource.
 */
package com.ibm.ftt.language.cobol.propertypages;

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
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Procedures/steps tab for the COBOL build properties, with support for
 * temporary HLQs.
 */

public class PBNewCobolTab extends PBBaseTab implements IJCLProcedureConstants, ICellModifier {
	
  // Used for Copyright ID of this project
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Viewer over the fRoot model. getControl wires its column properties, the single combo cell
	 * editor, the content and label providers, and this tab as cell modifier.
	 */
	private TreeViewer fTableViewer;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	private Button fEnableButton;
	private Button fDisableButton;
	/**
	 * Read-only combo holding CICS product names from the COBOL-language extension contributions,
	 * in registry order. Selection by index elsewhere depends on that same filtered order.
	 */
	private Combo cbCICSLevel;
	/**
	 * The tree widget under fTableViewer. table below is assigned the same Tree object, so both
	 * fields name one widget.
	 */
	private Tree tableTree;
	private Tree table;
	private TableLayout tableLayout;
	/**
	 * Kept as a field, and rebuilt on every load, so updateProcStatus can match a procedure by
	 * name and invokeEdit can read whether the DB2 procedure is enabled.
	 */
	private JCLProcedure cobolDB2Proc;
	private JCLProcedure cobolCicsProc;

	/**
	 * Working set of properties that dialogs and setMvsFilesProperties read and replace. It stays
	 * null until a loader or rememberProperties runs, and most methods dereference it without a
	 * check.
	 */
	private Properties	_fProperties = null;
	//The table model
	private JCLProcedureRoot fRoot = null;
	private boolean calledFromMVSFiles = false;
	
	// hlq used to replace temporary data set qualifiers
	private String fDirName = "";

	
	//table columns and strings to use
	private static final String[] columnHeaders = {
			PropertyPagesResources.NewPropertiesTab_procColumnName,
			PropertyPagesResources.NewPropertiesTab_stepColumnName,
			PropertyPagesResources.NewPropertiesTab_enabledColumnName
	};
	/**
	 * createColumns reads one entry per header, by the same index, for the column weight and
	 * resizable flag.
	 */
	private static ColumnLayoutData[] columnLayouts = {
			new ColumnWeightData(20, 80, true),
			new ColumnWeightData(20, 80, true),
			new ColumnWeightData(20, 80, true),
			new ColumnWeightData(55, 80, false)
	};
	
	//ids for the columns to use for property stuff
	private static final String P_PROC = "proc";
	private static final String P_STEP = "step";
	private static final String P_STATUS = "status";
	private static final String P_DUMMY = "dummy";
	/**
	 * Namespace and id of the extension point that supplies the supported CICS levels, read by
	 * getCICSLevelContributions.
	 */
	private static final String CICSLEVEL_EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.projects.core.impl"; //$NON-NLS-1$
	private static final String CICSLEVEL_EXTENSION_POINT_NAME = "supportedCICSLevelsID"; //$NON-NLS-1$

	
	/**
	 * Passed to the viewer as column property ids. The cell modifier receives one of them as its
	 * property argument, which getValue, canModify and modify do not inspect.
	 */
	private static final String[] tableColumnProperties = {
			P_PROC, P_STEP, P_STATUS, P_DUMMY
	};
	
	/**
	 * Combo cell editor installed only for COLUMN_ENABLED. Its value is an index into
	 * enabledStateStrings.
	 */
	private CellEditor enabledCellEditor;
	private CellEditor currCellEditor;
	/**
	 * Index 0 is the disabled label and index 1 the enabled label; getValue and modify both depend
	 * on this order.
	 */
	private static final String[] enabledStateStrings = {PropertyPagesResources.NewPropertiesTab_disabled, PropertyPagesResources.NewPropertiesTab_enabled};
	/**
	 * Used both as the index into the editors array and as the column whose cells get a combo
	 * editor.
	 */
	private static final int COLUMN_ENABLED = 2; //column which has the enabled|disabled string
	
	
	//ui stuff
	protected Button integratedCICS;
	/**
	 * Integrated DB2 checkbox. Every loader and updateProcStatus disable it while the separate DB2
	 * procedure is enabled, so the two options are never both editable.
	 */
	protected Button integratedDB2;
	
	
	/**
	 * New tab page for cobol
	 */
	public PBNewCobolTab() {
		//default constructor
		super();
		// The model is created once per tab. populatePageValues clears it before refilling, while
		// the two initializePropertyTabValues methods only add to it.
		fRoot = new JCLProcedureRoot();
	}

	/**
	 * Constructor taking a helper
	 */
	public PBNewCobolTab(PropertyPageHelper helper) {
		// this() runs first so fRoot exists before the helper is stored.
		this();
		// The helper is passed on unchanged to the compile, DB2 and CICS options dialogs opened by
		// invokeEdit.
		this.helper = helper;
	}
	
	/**
	 * Only stores the flag.
	 */
	public void setCalledFromMVSFiles(boolean enable) {
		calledFromMVSFiles = enable;
	}
	
	/**
	 * When non-null, reads and writes of procedure, step and added-step values go through
	 * getInstanceValue and setValue with instance keys instead of the COBOL.* properties. Only the
	 * instance loader sets it.
	 */
	private ICategoryInstance instance;	
	/**
	 * Kept only to hand to the options dialogs in invokeEdit.
	 */
	private PropertyPageHelper helper;
	
	/**
	 * Creates the contents of this tab.
	 */
	public Control getControl(Composite parent2) {
		// The shell of the parent's parent becomes the owner of every message box and dialog this
		// tab opens.
		fShell = parent2.getParent().getShell();
		
		// Outer one-column container returned to the caller; the two-column block and the fillers
		// are stacked inside it.
		Composite parent = new Composite(parent2, SWT.NULL);
		
    	// Add help to control 
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.cblp0003");
		// Zero margins let the tab line up with the page edges.
		GridLayout grid = new GridLayout ();
		grid.numColumns = 1;
		grid.marginHeight = 0;
		grid.marginWidth = 0;
		parent.setLayout(grid);
		
		// Leading spacer row above the checkbox block.
		createHorizontalFiller(parent, 1);
		
		// inner integrated systembuild composite
		Composite innerCICSParent = new Composite(parent, SWT.NULL);
		// Two-column grid: the DB2 checkbox and a filler on the first row, the CICS checkbox and
		// the level combo on the second, then the table composite spanning both columns.
		GridLayout innerCICSLayout = new GridLayout();
		innerCICSLayout.numColumns = 2;
		innerCICSLayout.marginHeight = 0;
		innerCICSLayout.marginWidth = 0;
		// Extra right margin keeps the table and buttons clear of the right edge.
		innerCICSLayout.marginRight = 60;
		innerCICSParent.setLayout(innerCICSLayout);
		// Filling both ways lets the table inside grow with the tab.
		GridData gdCICS = new GridData(SWT.FILL, SWT.FILL, true, true);
		innerCICSParent.setLayoutData(gdCICS);
		// integrated db2 checkbox
		integratedDB2 = new Button(innerCICSParent, SWT.CHECK);
		integratedDB2.setText(PropertyPagesResources.BldRuntimePreferencePage_runtime3); 
		integratedDB2.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					doCheckboxShading();
				}
		});
		// The filler takes the second grid column, so the CICS checkbox starts the next row beside
		// the combo.
		createHorizontalFiller(innerCICSParent, 1);
		// integrated cics checkbox
		integratedCICS = new Button(innerCICSParent, SWT.CHECK);
		integratedCICS.setText(PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime1); 
		integratedCICS.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					doCheckboxShading();
				}
		});

		// The tab itself listens for combo selection, through the handleEvent it inherits, as
		// modifyText also relies on.
		cbCICSLevel = new Combo(innerCICSParent, SWT.READ_ONLY);
		cbCICSLevel.addListener(SWT.Selection, this);
		// Fills the combo from the extension registry and preselects the default level. It must
		// come after the combo is created and before any loader calls
		// setCICSSelectionFromSubOption.
		updateLayout();

		// filler
		createHorizontalFiller(parent, 1);

		// procedure/step table and buttons
		Composite innerParent = new Composite(innerCICSParent, SWT.NULL);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
		
		// SWT.SINGLE limits selection to one row, which the selection loops in the invoke methods
		// depend on when they keep only the last element.
		tableTree = new Tree(
				innerParent,
				SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL| GridData.FILL_VERTICAL);
		tableTree.setLayoutData(gd2);
		
		// Alias for the same Tree; the column, layout and cell editor code use this name.
		table = tableTree;
		table.setLinesVisible(true);
		table.setHeaderVisible(true); // set the table to be visible

		// create a TableLayout for the underlying table
		tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		// create the TableViewer
		fTableViewer = new TreeViewer(tableTree);
		// Columns must exist before column properties and cell editors are attached by index.
		createColumns();

		fTableViewer.setColumnProperties(tableColumnProperties);
		// Routes in-place edits to getValue, canModify and modify on this tab.
		fTableViewer.setCellModifier(this);

		// create the cell editors
		CellEditor[] editors = new CellEditor[columnHeaders.length];
	
		enabledCellEditor = new ComboBoxCellEditor(table, enabledStateStrings, SWT.READ_ONLY);
		editors[COLUMN_ENABLED] = enabledCellEditor;
		
		// Set the editors to the viewer
		fTableViewer.setCellEditors(editors);

	
		fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
		fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());

		// Every change of selection recomputes which buttons apply to the newly selected row.
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateButtons();
			}
		});
		
		// updateButtons never enables Edit and Add together, so a double-click runs at most one
		// dialog: Edit for a step of an enabled procedure, Add for an enabled procedure.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				if (fEditButton.isEnabled()) {
					invokeEdit();
				}
				if (fAddButton.isEnabled()) {
					invokeAdd();
				}
			}
		});
		
		// Right-hand column of push buttons, aligned to the top of the table.
		Composite buttons = new Composite(innerParent, SWT.NULL);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		grid = new GridLayout();
		grid.marginHeight = 0;
		grid.marginWidth = 0;
		buttons.setLayout(grid);

		// Each button only calls its invoke method; whether it is enabled is decided in
		// updateButtons from the current selection.
		fEditButton = new Button(buttons, SWT.PUSH);
		fEditButton.setText(PropertyPagesResources.NewPropertiesTab_editButton);
		fEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fEditButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeEdit();
				}
		});

		fAddButton = new Button(buttons, SWT.PUSH);
		fAddButton.setText(PropertyPagesResources.NewPropertiesTab_addButton);
		fAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fAddButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeAdd();
				}
		});

		fRemoveButton = new Button(buttons, SWT.PUSH);
		fRemoveButton.setText(PropertyPagesResources.NewPropertiesTab_removeButton);
		fRemoveButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fRemoveButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeRemove();
				}
		});

		fUpButton = new Button(buttons, SWT.PUSH);
		fUpButton.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		fUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fUpButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeUp();
				}
		});

		fDownButton = new Button(buttons, SWT.PUSH);
		fDownButton.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		fDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDownButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeDown();
				}
		});
		
		
		// Enable and Disable act on a selected procedure through updateProcStatus, which also
		// updates the matching integrated checkbox.
		fEnableButton = new Button(buttons, SWT.PUSH);
		fEnableButton.setText(PropertyPagesResources.NewPropertiesTab_enableButton);
		fEnableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fEnableButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeEnable();
				}
		});
		
		
		fDisableButton = new Button(buttons, SWT.PUSH);
		fDisableButton.setText(PropertyPagesResources.NewPropertiesTab_disableButton);
		fDisableButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fDisableButton.addListener(SWT.Selection,
				new Listener () {
				public void handleEvent (Event e) {
					invokeDisable();
				}
		});
		
		// With nothing selected yet, this disables every button. It also disables the level combo,
		// because the CICS checkbox starts unchecked.
		updateButtons();
		
		return parent;
	}
	
	
	
	/**
	 * Fills the remembered properties with valid entries from this page
	 * 
	 * @return
	 */
	public Properties fillNewProperties() {
		// The remembered properties are passed as the system properties too, so
		// updateSystemProperties compares each key with itself. Only the model values written by
		// the switch and the checkbox and level values reach the result.
		Properties properties = getRememberedProperties();
		setMvsFilesProperties(properties);
		// Returns the same object that setMvsFilesProperties has just remembered.
		return getRememberedProperties();
	}
	
	public void initializeSystemPropertyPage(Properties fProperties, String dir) {
		// Plain delegate; dir is the hlq used for temporary qualifiers.
		populatePageValues(fProperties, dir);
	}

	
	public void rememberProperties(Properties fProperties) {
		// Stores the reference without copying, so later edits by a dialog or this tab show
		// through every holder of the object.
		_fProperties = fProperties;
	}

	public Properties getRememberedProperties() {
		return _fProperties;
	}

	/**
	 * Called when loading to update the page from current properties
	 * 
	 * @param fProperties
	 * @param dir
	 */
	public void populatePageValues(Properties fProperties, String dir)  {
		// With no properties, the existing model, checkboxes and remembered properties stay as
		// they were.
		if (fProperties == null) {
			return;
		}
		
    // First let's remove any existing entries.  The logic below may re-add
		// them again.
		removeProcsAndSteps();
		
		// A Properties built over fProperties uses it as defaults: reads fall through to the
		// caller's object, while every setProperty below writes only to the new one, so the
		// caller's object is left unchanged.
		Properties modifiedProperties = new Properties(fProperties);
		// Remember hlq for later, it is used to replace temporary data set qualifiers
		fDirName = dir;
		
		
		/////////////////////////////////////////////////////////////////////////
		//DB2 Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolDB2ProcName = modifiedProperties.getProperty("COBOL.DB2.MAINMODULE");
		// The procedure starts disabled, and its real state comes from COBOL.DB2.PRECOMPILER
		// below.
		cobolDB2Proc = new JCLProcedure(cobolDB2ProcName, IJCLProcedureConstants.COBOL_DB2_PROCEDURE);
		cobolDB2Proc.setEnabled(false);
		
		// Update DB2 integration checkbox=======================
		String cobolDB2UseDB2 = modifiedProperties.getProperty("COBOL.DB2.USEDB2");
		// The key must resolve to a value, because equalsIgnoreCase is called on the result of
		// getProperty; any value other than TRUE, in any case, unchecks the box.
		if (cobolDB2UseDB2.equalsIgnoreCase("TRUE")){
			integratedDB2.setSelection(true);
		}
		else {
			integratedDB2.setSelection(false);
		}
		
		//=========================================================
		
		String enableDB2Proc = modifiedProperties.getProperty("COBOL.DB2.PRECOMPILER");
		// An enabled DB2 procedure greys out the integrated DB2 checkbox, and a disabled one makes
		// it editable again, the same pairing updateProcStatus keeps.
		if (enableDB2Proc.equalsIgnoreCase("TRUE")) {
			cobolDB2Proc.setEnabled(true);
			integratedDB2.setEnabled(false);
		}
		else {
			cobolDB2Proc.setEnabled(false);
			integratedDB2.setEnabled(true);
		}
		
		// Procedures are added in the order DB2, CICS, compile, which is the row order of the
		// tree.
		fRoot.addJCLProcedure(cobolDB2Proc);
		
		/////////////////////////////////////////////////////////////////////////
		//CICS Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolCicsProcName = modifiedProperties.getProperty("COBOL.CICS.MAINMODULE");
		cobolCicsProc = new JCLProcedure(cobolCicsProcName, IJCLProcedureConstants.COBOL_CICS_PROCEDURE);
		
		// Update CICS integration checkbox=======================
		String cobolCicsUseCICS = modifiedProperties.getProperty("COBOL.CICS.USECICS");
		if (cobolCicsUseCICS.equalsIgnoreCase("TRUE")){
			integratedCICS.setSelection(true);
		}
		else {
			integratedCICS.setSelection(false);
		}
		
		//=========================================================
		String cobolCICSLevel = null;
		
		// A missing level falls back to the default sub-option before the combo is set.
		if(modifiedProperties.getProperty("COBOL.CICS.LEVEL") != null) { 
			cobolCICSLevel = modifiedProperties.getProperty("COBOL.CICS.LEVEL");
	        } else {
	        	cobolCICSLevel = getDefaultCOBOLCICSLevel();
	        }
		// Selects the combo entry whose sub-option matches, or else the default one.
		setCICSSelectionFromSubOption(cobolCICSLevel);
		

		String enableCicsProc = modifiedProperties.getProperty("COBOL.CICS.SEPTRANSLATOR");
		// Same pairing as for DB2: an enabled CICS procedure disables the integrated CICS
		// checkbox.
		if (enableCicsProc.equalsIgnoreCase("TRUE")) {
			cobolCicsProc.setEnabled(true);
			
			integratedCICS.setEnabled(false);
		}
		else {
			cobolCicsProc.setEnabled(false);
			integratedCICS.setEnabled(true);
		}
		fRoot.addJCLProcedure(cobolCicsProc);
		
		/////////////////////////////////////////////////////////////////////////
		//Compile Proc
		/////////////////////////////////////////////////////////////////////////
		
		String cobolCompileProcName = modifiedProperties.getProperty("COBOL.COMPILE.MAINMODULE");
		JCLProcedure cobolCompileProc = new JCLProcedure(cobolCompileProcName, IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE);
		// The compile procedure has no enable property and is always shown as enabled here.
		cobolCompileProc.setEnabled(true);
		fRoot.addJCLProcedure(cobolCompileProc);
		
		// compile steps
		String cobolCompileStepName = modifiedProperties.getProperty("COBOL.COMPILE.DATASETNAME");
		// Each step string is parsed by createStepsFromProps; steps are attached to the compile,
		// CICS and DB2 procedures created above.
		createStepsFromProps(cobolCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCompileProc);
		
		// cics 
		String cobolCicsStepName = modifiedProperties.getProperty("COBOL.CICS.DATASETNAME");
		createStepsFromProps(cobolCicsStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCicsProc);
		
		// db2 steps
		String cobolDB2StepName = modifiedProperties.getProperty("COBOL.DB2.DATASETNAME");
		createStepsFromProps(cobolDB2StepName, IJCLProcedureConstants.STANDARD_STEP, cobolDB2Proc);
		
		/////////////////////////////////////////////////////////////////////////
		//
		// Resolve temporary HLQs in the data set properties
		//
		/////////////////////////////////////////////////////////////////////////
				
			//update property value records
			String listingDataset = modifiedProperties.getProperty("COBOL.COMPILE.LISTINGOUTPUT");
			String sysDebugDataSet = modifiedProperties.getProperty("COBOL.COMPILE.SYSDEBUG");
			String objectDeck = modifiedProperties.getProperty("COBOL.COMPILE.OBJECTDECK");
			String copyLibs = modifiedProperties.getProperty("COBOL.COMPILE.COPYLIBRARIES");
			String progLookupPath = modifiedProperties.getProperty("PROGRAM_LOOKUP_PATH_COBOL");
		  	String xmlDSHlq = modifiedProperties.getProperty("COBOL.COMPILE.XMLOUTPUT");
		  	
		  	// Replacement only happens when dir is a non-empty hlq and a value starts with "<";
		  	// every such value is passed with dir to PBPropertiesUtil.replaceTempHLQ.
		  	if ((dir != null) && (!dir.equalsIgnoreCase(""))) {
			  	// check if any of the data sets starts with <tmp>
			  	if((listingDataset!=null) && listingDataset.startsWith("<"))
			  		listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset, dir);
			  	if((sysDebugDataSet!=null) && sysDebugDataSet.startsWith("<"))
			  		sysDebugDataSet = PBPropertiesUtil.replaceTempHLQ(sysDebugDataSet, dir);
			  	if((objectDeck!=null) && objectDeck.startsWith("<"))
			  		objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck, dir);
			  	if((copyLibs!=null) && copyLibs.startsWith("<"))
			  		copyLibs= PBPropertiesUtil.replaceTempHLQ(copyLibs, dir);
			  	if((progLookupPath!=null) && progLookupPath.startsWith("<"))
			  		progLookupPath= PBPropertiesUtil.replaceTempHLQ(progLookupPath, dir);
			  	if((xmlDSHlq!=null) && xmlDSHlq.startsWith("<"))
			  		xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dir);
			  	// end <tmp> replacement
		  	}
		  	
		  	// Properties.setProperty rejects a null value, so each of these keys must resolve in
		  	// fProperties or its defaults, even when no replacement took place.
		  	modifiedProperties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", listingDataset);
		  	modifiedProperties.setProperty("COBOL.COMPILE.SYSDEBUG", sysDebugDataSet);
		  	modifiedProperties.setProperty("COBOL.COMPILE.OBJECTDECK", objectDeck);
		  	modifiedProperties.setProperty("COBOL.COMPILE.COPYLIBRARIES", copyLibs);
		  	modifiedProperties.setProperty("PROGRAM_LOOKUP_PATH_COBOL", progLookupPath);
		  	modifiedProperties.setProperty("COBOL.COMPILE.XMLOUTPUT", xmlDSHlq);
		  	
			 //CICS offset (check for <tmp>)
			String cicsSysLib = modifiedProperties.getProperty("COBOL.CICS.SYSLIB");
		  	// The same rule as above, for the CICS library list, is written in a single condition.
		  	if((cicsSysLib!=null) && (dir != null) && (!dir.equalsIgnoreCase("")) && cicsSysLib.startsWith("<"))
		  		cicsSysLib = PBPropertiesUtil.replaceTempHLQ(cicsSysLib, dir);
		  	modifiedProperties.setProperty("COBOL.CICS.SYSLIB", cicsSysLib);
		  	

		  	//DB2 offset (check for <tmp>)
			String db2SysLib = modifiedProperties.getProperty("COBOL.DB2.SYSLIB");
			String dbrmLib = modifiedProperties.getProperty("COBOL.DB2.DBRMLOCATION");
		  	// DB2 library and DBRM location values get the same "<" check, only with a non-empty
		  	// dir.
		  	if((dir != null) && (!dir.equalsIgnoreCase(""))) {
		  		if((db2SysLib!=null) && db2SysLib.startsWith("<"))
		  			db2SysLib = PBPropertiesUtil.replaceTempHLQ(db2SysLib, dir);
		  		if((dbrmLib!=null) && dbrmLib.startsWith("<"))
		  			dbrmLib = PBPropertiesUtil.replaceTempHLQ(dbrmLib, dir);
		  	}
		  	modifiedProperties.setProperty("COBOL.DB2.SYSLIB", db2SysLib);
		  	modifiedProperties.setProperty("COBOL.DB2.DBRMLOCATION", dbrmLib);
		  	
		  	// The layered copy, carrying any resolved data set names, becomes the working set for
		  	// dialogs and for saving.
		  	rememberProperties(modifiedProperties);
		  	
		// Setting the input after the model is complete makes the tree show the procedures just
		// built.
		fTableViewer.setInput(fRoot);
	}

	
	/**
	 * Create the stepname, proc pairs correctly
	 * 
	 * @param stepNamesString
	 * @param defaultType default step type
	 */
	private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc) {
		// the property is either a single step name or a list of "name,type:" entries
		int index = stepNamesString.indexOf(":");
		// A colon marks the list form. For example "COMPILE,20:USER,21:" gives step COMPILE of
		// type 20 and step USER of type 21. StringTokenizer skips the empty token after the
		// trailing colon.
		if(index > -1) {
			// pull out the intended pairs from the string
			StringTokenizer st = new StringTokenizer(stepNamesString, ":");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// each field has a comma with additional type information
				int typeIndex;
				int realType;
				if((typeIndex = token.indexOf(',')) != -1) {
					// Integer.decode also accepts forms such as 0x14, and any other text after the
					// comma throws NumberFormatException out of the loader.
					realType = Integer.decode(token.substring(typeIndex+1));
					token = token.substring(0,typeIndex);
				} else {
					// A token without a comma, such as "LINK" in "LINK:", takes the default type.
					realType = defaultType;
				}
				// The step is linked both ways, to the procedure and back to it; updateButtons,
				// invokeEdit and invokeRemove reach the procedure through getProc.
				JCLProcedureStep step = new JCLProcedureStep(token, realType);
				proc.addStep(step);
				step.setProc(proc);
			}
		} else {
			// no type information
			JCLProcedureStep step = new JCLProcedureStep(stepNamesString, defaultType);
			proc.addStep(step);
			step.setProc(proc);
		}
	}
	
	/**
	 * Update buttons to correctly deal with shading
	 */
	@Override
	protected void updateButtons() {
		// Recomputes every button from the single selected row: procedures get Add and Enable or
		// Disable, steps get Edit, Remove and Up or Down.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		
		// cannot multi-select here
		if( selection.size() > 1 || selection.size() == 0 ) {
			// No selection, or more than one, disables everything. The checks below then find no
			// element, or only the last one, and the combo rule still runs.
			fAddButton.setEnabled(false);
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
			fEnableButton.setEnabled(false);
			fDisableButton.setEnabled(false);
		} 
		
		Object element = null;

		// The loop keeps only the last element; with SWT.SINGLE there is at most one.
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		
		if (element != null && element instanceof JCLProcedure) {
			JCLProcedure proc = null;
			proc = (JCLProcedure)element;
			
			//if a proc is enabled, add is active, if proc is disabled, add not active
			if(proc.isEnabled()){
				// An enabled procedure can take new steps and can be disabled, but not enabled
				// again.
				fAddButton.setEnabled(true);
				fDisableButton.setEnabled(true);
				fEnableButton.setEnabled(false);
				
			} else {
				fAddButton.setEnabled(false);
				fDisableButton.setEnabled(false);
				fEnableButton.setEnabled(true);
			}
			
			//no edit,remove,up,down
			fEditButton.setEnabled(false);
			fRemoveButton.setEnabled(false);
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
		
		if (element != null && element instanceof JCLProcedureStep) {
			JCLProcedureStep step = null;
			step = (JCLProcedureStep)element;
			// A step never offers the procedure-level actions.
			fAddButton.setEnabled(false);	//no selectable proc
			fEnableButton.setEnabled(false);
			fDisableButton.setEnabled(false);
			// Steps of a disabled procedure cannot be edited or removed.
			if(step.getProc().isEnabled()){
			fEditButton.setEnabled(true);
			fRemoveButton.setEnabled(true);
			}else{
				fEditButton.setEnabled(false);
				fRemoveButton.setEnabled(false);
			}
			// Up and Down depend on where the step sits in its procedure.
			updateUpAndDownButtons((JCLProcedureStep)element);
		} 
        
		// the CICS level combo is only active while the CICS checkbox is checked
		if (!integratedCICS.getSelection())
			cbCICSLevel.setEnabled(false);
		else
			cbCICSLevel.setEnabled(true);
	}
	
/**
 * Edits the selected step
 */
	public void invokeEdit() {
		// The step type picks the dialog, and the procedure type picks which options dialog opens
		// for a type 20 step.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedureStep ) {
			// we can edit
			JCLProcedureStep step = (JCLProcedureStep)element;
			int type = step.getType();
			// Steps of type 20 open the options dialog of their procedure. Steps of type 21 open
			// UserStepDialog over the added-step values. Any other type opens nothing, and only
			// the refresh runs.
			if ( type == 20 ) {
					JCLProcedure proc = step.getProc();
					if ( proc.getType() == IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE ) {
										
						// The integrated-DB2 flag is true only when the checkbox is checked and
						// the separate DB2 procedure is disabled; for example checked plus DB2
						// disabled gives true, checked plus DB2 enabled gives false.
						CobolCompileOptionsDialog dialog = new CobolCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
								((integratedDB2.getSelection()) & (!cobolDB2Proc.isEnabled())),
								fPhysicalResource, fLogicalResource,
								instance, helper);
						dialog.open();
						// Whatever the dialog reports after it closes becomes the new working set,
						// however it was closed.
						rememberProperties(dialog.getChangedProperties());
						
					} 
					else if(proc.getType() == IJCLProcedureConstants.COBOL_DB2_PROCEDURE){
						
						CobolDB2CompileOptionsDialog dialog = new CobolDB2CompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
								fPhysicalResource, fLogicalResource, instance, helper);
						dialog.open();
						rememberProperties(dialog.getChangedProperties());
						
					} else {
						
						// Every procedure type other than compile and DB2, which in this model is
						// the CICS procedure, uses the CICS options dialog.
						CobolCICSCompileOptionsDialog dialog = new CobolCICSCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
								fPhysicalResource, fLogicalResource, instance, helper);
						dialog.open();
						rememberProperties(dialog.getChangedProperties());
						
					}
			} else if ( type == 21 ) {
					// UserStepDialog works on the four added-step values only;
					// updateFullPropertiesFile copies its results back into the remembered
					// properties or the instance.
					Properties miniProps = createMiniPropertiesFile();
					String infopop = "com.ibm.etools.zoside.infopop.cblp0004";
					UserStepDialog dialog = new UserStepDialog(fShell, step, miniProps, infopop, true);  
					dialog.open();
					// The four values are written back in whichever mode the tab is in.
					updateFullPropertiesFile(dialog.getChangedProperties());
			} 
		}
		//update table
		fTableViewer.refresh();
	}
	
	/**
	 * Adds a step to the selected procedure through JCLProcedureAddStepDialog, then saves the
	 * added-step values it reports.
	 */
	public void invokeAdd() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		// Only a procedure row can take a new step; for a step row nothing opens and only the
		// refresh runs.
		if ( element instanceof JCLProcedure ) {
			Properties miniProps = createMiniPropertiesFile();
			String infopop = "com.ibm.etools.zoside.infopop.cblp0004";
			JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell,
					            (JCLProcedure)element,
					            miniProps,
					            infopop, true);
			dialog.open();
			// The dialog adds to the procedure itself, so only the four added-step values need
			// saving here.
			updateFullPropertiesFile(dialog.getChangedProperties());
		}
		//update table
		fTableViewer.refresh();
	}

	/**
	 * Collects the added-step properties into a small properties object
	 */
	private Properties createMiniPropertiesFile() {
		// Gathers the four added-step values under their COBOL.* keys, whichever mode the tab is
		// in, so the step dialogs see one key set.
		Properties miniProps = new Properties();
		
		// In properties mode this must be non-null, since the reads below dereference it.
		Properties fullProps = getRememberedProperties();
		
	  String options = null;
		// Each value comes from the remembered properties when there is no instance, else from the
		// matching instance key such as ADDED_STEP_OPTIONS.
		if (instance == null)
			options = fullProps.getProperty("COBOL.STEP.OPTIONS");
		else
			options = getInstanceValue(instance, "ADDED_STEP_OPTIONS");
		
		String addJCL = null;
		if (instance == null)
			addJCL = fullProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		else
			addJCL = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL");
		
		String supportErrorFeedback = null;
		if (instance == null)
			supportErrorFeedback = fullProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
		else
			supportErrorFeedback = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK");
		
		String xmlFileQualifier = null;
		if (instance == null)
			xmlFileQualifier = fullProps.getProperty("COBOL.ADDED.XML.LOCATION");
		else
			xmlFileQualifier = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
		
		// somtimes the values are null, so replace them with empty strings
		if(options == null)
			options = "";
		if(addJCL == null)
			addJCL = "";
		if(supportErrorFeedback == null)
			supportErrorFeedback = "";
		if(xmlFileQualifier == null)
			xmlFileQualifier = "";
		
		// The null checks above matter because setProperty rejects null values.
		miniProps.setProperty("COBOL.STEP.OPTIONS", options);
		miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL);
		miniProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback);
		miniProps.setProperty("COBOL.ADDED.XML.LOCATION", xmlFileQualifier);
		
		return miniProps;
	}
	
	/**
	 * @param miniProps
	 */
	private void updateFullPropertiesFile(Properties miniProps) {
		// Writes the four values a step dialog returned to the remembered properties, or to the
		// instance when one is loaded.
		Properties fullProps = getRememberedProperties();
		// Any key the dialog did not return reads as null and is stored as an empty string.
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS");
		String addJCL  = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL");
		String supportErrorFeedback = miniProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
		String xmlFileQualifier = miniProps.getProperty("COBOL.ADDED.XML.LOCATION");
		
		// somtimes the values are null, so replace them with empty strings
		if(options == null)
			options = "";
		if(addJCL == null)
			addJCL = "";
		if(supportErrorFeedback == null)
			supportErrorFeedback = "";
		if(xmlFileQualifier == null)
			xmlFileQualifier = "";
		
		// The same COBOL.* to instance key mapping as in createMiniPropertiesFile, in the other
		// direction.
		if (instance == null) {
			fullProps.setProperty("COBOL.STEP.OPTIONS", options);
		    fullProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL);
		    fullProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback);
		    fullProps.setProperty("COBOL.ADDED.XML.LOCATION", xmlFileQualifier);
		} else {
			setValue(instance, "ADDED_STEP_OPTIONS", options);
		    setValue(instance, "ADDED_STEP_ADDITIONAL_JCL", addJCL);
		    setValue(instance, "ADDED_STEP_ERROR_FEEDBACK", supportErrorFeedback);
		    setValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX", xmlFileQualifier);
		}
			
		// fullProps is the remembered object itself, so this keeps the same reference; in instance
		// mode it is unchanged.
		rememberProperties(fullProps);
	}

	/**
	 * Removes the selected step after confirmation
	 */
	public void invokeRemove() {
		// Asks for confirmation, then detaches the selected step from its procedure; declining, or
		// a procedure row, changes nothing.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedureStep ) {
			
			if (MessageDialog.openConfirm(
					fShell,
					PropertyPagesResources.RemoveStepAction_removeStepTitle,
					PropertyPagesResources.RemoveStepAction_removeStepMsg)) {
				JCLProcedureStep step = (JCLProcedureStep)element;
	    JCLProcedure proc = step.getProc();
	    // Removing through the owning procedure is what takes the row out of the tree on the next
	    // refresh.
	    proc.removeStep(step);
			}
		}
		fTableViewer.refresh();
	}

	/**
	 * Moves the selected step one place earlier within its procedure, then refreshes the tree and
	 * the move buttons.
	 */
	public void invokeUp() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedureStep ) {
			JCLProcedureStep step = (JCLProcedureStep)element;
			// Moving is done by the step on its own procedure's list.
			step.moveUp();

		}
		//update table and buttons
		fTableViewer.refresh();
		// Relies on the selection being a step, which holds when Up is pressed, because
		// updateButtons enables Up only for a step of an enabled procedure.
		updateUpAndDownButtons((JCLProcedureStep)element);
	}

	/**
	 * Mirror of invokeUp: moves the selected step one place later.
	 */
	public void invokeDown() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedureStep ) {
			JCLProcedureStep step = (JCLProcedureStep)element;
			step.moveDown();
		}
		//update table and buttons
		fTableViewer.refresh();
		// As in invokeUp, the cast needs a selected step, which is the only case where Down is
		// enabled.
		updateUpAndDownButtons((JCLProcedureStep)element);
	}
	
	/**
	 * Enables the selected procedure
	 */
	public void invokeEnable() {
		// Enables the selected procedure, then recomputes the buttons so Enable greys out and Add
		// and Disable become active.
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedure ) {
			JCLProcedure proc = (JCLProcedure)element;
			// Also sets the matching property and checkbox for the CICS or DB2 procedure.
			updateProcStatus(proc,true);
		}
		//update table and buttons
		fTableViewer.refresh();
		updateButtons();
	}
	
	/**
	 * Disables the selected procedure. Its steps stay, but updateButtons then refuses to edit,
	 * remove or move them.
	 */
	public void invokeDisable() {
		IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
		Iterator it = selection.iterator();
		Object element = null;
		while (it.hasNext()) {
		    element = it.next();  // should only ever be one guy, our selection
		}
		if ( element instanceof JCLProcedure ) {
			JCLProcedure proc = (JCLProcedure)element;
			// Also sets the matching property and re-enables the checkbox for the CICS or DB2
			// procedure.
			updateProcStatus(proc,false);
		}
		//update table and buttons
		fTableViewer.refresh();
		updateButtons();
	}


	/**
	 * attemtps to upadate the properties with current values
	 */
	protected Properties setMvsFilesProperties(Properties systemProperties) {
		// Model values go into the remembered properties or the instance first, and are then
		// copied key by key into systemProperties, which becomes the remembered set.
		Properties properties = getRememberedProperties();
		// Each procedure is read in tree order and written by its type.
		Vector procs = fRoot.getJCLProcs();
		
		int i = 0;
		while (i < procs.size()) {
			JCLProcedure proc = (JCLProcedure)procs.elementAt(i);
			int type = proc.getType();
			Vector steps = proc.getSteps();
			
			String concatenatedSteps = "";
			
			// build up the names into a string to be set
			int j = 0;
			// Steps are written back as "name,type:" pairs. For example, steps A of type 20 and B
			// of type 21 give "A,20:B,21:", which createStepsFromProps reads back into the same
			// two steps.
			while (j < steps.size()) {
				JCLProcedureStep step = (JCLProcedureStep)steps.elementAt(j);
				concatenatedSteps += step.getStepName() + "," + step.getType() + ":";
				j++;
			}
			// Type 1 writes the compile keys, 2 the CICS keys plus the translator flag, and 3 the
			// DB2 keys plus the precompiler flag; any other type writes nothing.
			switch (type) {
			// do this for main compile processing
				case 1:
					if (instance == null) {
						properties.setProperty("COBOL.COMPILE.MAINMODULE", proc.getName());
						properties.setProperty("COBOL.COMPILE.DATASETNAME", concatenatedSteps);
					} else {
						setValue(instance, "COMPILE_JCL_PROCEDURE_NAME", proc.getName());
						setValue(instance, "COMPILE_JOB_STEPS", concatenatedSteps);
					}
				break;
			// handle cics
				case 2:
					if (instance == null) {
						properties.setProperty("COBOL.CICS.MAINMODULE", proc.getName());
						properties.setProperty("COBOL.CICS.DATASETNAME", concatenatedSteps);
			
						//update cics property value
						if (properties != null) {	//this will not be null
							// The procedure's enabled state is stored as the string TRUE or FALSE,
							// which the loaders compare ignoring case.
							if ( proc.isEnabled() ) {
								properties.setProperty("COBOL.CICS.SEPTRANSLATOR", "TRUE");
							} else {
								properties.setProperty("COBOL.CICS.SEPTRANSLATOR", "FALSE");
							}
							
						}
					} else {
						setValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", proc.getName());
						setValue(instance, "CICS_TRANSLATOR_JOB_STEPS", concatenatedSteps);
						//update cics property value
						if ( proc.isEnabled() ) {
							setValue(instance, "HOST_CICS_SEPTRANSLATOR", "TRUE");
						} else {
							setValue(instance, "HOST_CICS_SEPTRANSLATOR", "FALSE");
						}	
					}
				break;
			// do this for db2
				case 3:
					if (instance == null) {
						properties.setProperty("COBOL.DB2.MAINMODULE", proc.getName());
						properties.setProperty("COBOL.DB2.DATASETNAME", concatenatedSteps);
						if (properties != null) {	//this will not be null
							// DB2 mirrors CICS: the enabled flag goes to COBOL.DB2.PRECOMPILER or
							// HOST_DB2_PREPROCESSOR.
							if ( proc.isEnabled() ) {
								properties.setProperty("COBOL.DB2.PRECOMPILER", "TRUE");
							} else {
								properties.setProperty("COBOL.DB2.PRECOMPILER", "FALSE");
							}
						}
					} else {
						setValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME", proc.getName());
						setValue(instance, "HOST_DB2_JOB_STEPS", concatenatedSteps);
						if ( proc.isEnabled() ) {
							setValue(instance, "HOST_DB2_PREPROCESSOR", "TRUE");
						} else {
							setValue(instance, "HOST_DB2_PREPROCESSOR", "FALSE");
						}	
					}

				break;
			}
			i++;
		}
		
		//update property value records for source alone
		if ( integratedCICS.getSelection() ) {
			if (instance == null)
				properties.setProperty("COBOL.CICS.USECICS", "TRUE");
			else
				setValue(instance, "HOST_USE_CICS", "TRUE");
		} else {
			if (instance == null)
				properties.setProperty("COBOL.CICS.USECICS", "FALSE");
			else
				setValue(instance, "HOST_USE_CICS", "FALSE");
		}

		// Same rule for the integrated DB2 checkbox.
		if ( integratedDB2.getSelection() ) {
			if (instance == null)
				properties.setProperty("COBOL.DB2.USEDB2", "TRUE");
			else
				setValue(instance, "HOST_USE_DB2", "TRUE");
		} else {
			if (instance == null)
				properties.setProperty("COBOL.DB2.USEDB2", "FALSE");
			else
				setValue(instance, "HOST_USE_DB2", "FALSE");
		}
		
		// store the CICS level selected in the combo
		String selectedCICS = getSubOptionFromCICSSelection();
		// In properties mode the level is written only when the combo text matches a contribution;
		// in instance mode the result is passed on even when it is null.
		if (instance == null) {
			if (selectedCICS != null)
				properties.setProperty("COBOL.CICS.LEVEL", selectedCICS);
		}
		else
			setValue(instance, "HOST_CICS_LEVEL", selectedCICS);

		
		//Updated system properties to store data
		//handle system property settings

		String key = null;

		//if not equal, handle
		key = "COBOL.COMPILE.MAINMODULE";			//COBOL compile main module
		// Each key is copied from the working set into systemProperties only when the working
		// value is non-null and differs.
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.DATASETNAME"; 	//Jobsteps
		updateSystemProperties(key, systemProperties, properties);

		//update property value records
		//update system properties
		key = "COBOL.COMPILE.OPTIONS"; 	//Compile changes
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.LISTINGOUTPUT";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.SYSDEBUG";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.OBJECTDECK";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.COPYLIBRARIES";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "PROGRAM_LOOKUP_PATH_COBOL";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.SUPPORT.ERRORFEEDBACK";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.XMLOUTPUT";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.COMPILE.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties, properties);
		
		
		// CICS proc and jobsteps
		key = "COBOL.CICS.MAINMODULE";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.CICS.DATASETNAME";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.CICS.SEPTRANSLATOR";
		updateSystemProperties(key, systemProperties, properties);
		
		//update property value records
		
		key = "COBOL.CICS.OPTIONS";
		updateSystemProperties(key, systemProperties, properties);

		key = "COBOL.CICS.SYSLIB";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.CICS.USECICS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.CICS.LEVEL";
		updateSystemProperties(key, systemProperties, properties);
		
		// DB2 proc and jobsteps
		key = "COBOL.DB2.MAINMODULE";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.DATASETNAME";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.PRECOMPILER";
		updateSystemProperties(key, systemProperties, properties);
		
		//update property value records
		key = "COBOL.DB2.OPTIONS";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.SYSLIB";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.DBRMLOCATION";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.SYSTSIN";
		updateSystemProperties(key, systemProperties, properties);
		
		key = "COBOL.DB2.USEDB2";
		updateSystemProperties(key, systemProperties, properties);
		
		// ------- ims settings ----------
		key = "COBOL.IMS.USEIMS";
		// These keys are copied when the working set holds them; nothing on this tab writes them.
		updateSystemProperties(key, systemProperties, properties);
		key = "COBOL.IMS.LIBRARY";
		updateSystemProperties(key, systemProperties, properties);
		
	  // list of additionial jcl/options to apply to each step
		key = "COBOL.STEP.OPTIONS";
		// The four added-step values edited through the step dialogs.
		updateSystemProperties(key, systemProperties, properties);
		key = "COBOL.STEP.ADDITIONALJCL";
		updateSystemProperties(key, systemProperties, properties);
		key = "COBOL.ADDED.SUPPORT.ERRFDBK";
		updateSystemProperties(key, systemProperties, properties);
		key = "COBOL.ADDED.XML.LOCATION";
		updateSystemProperties(key, systemProperties, properties);
	
		// The merged object replaces the working set, so later dialogs and saves see it.
		rememberProperties(systemProperties);
		return systemProperties;
	}
	
	/**
	 * Copies the value for key into the system properties when it differs and is not null
	 * @param key
	 */
	private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
		// Decides, for one key, whether systemProperties takes the working value.
		String systemValue = null;
		String myValue = null;
		systemValue = systemProperties.getProperty(key);
		myValue = properties.getProperty(key);
	
		// For example, a system value A and a working value B gives B; a missing system value and
		// a working value X gives X; a working value of null leaves the system value unchanged,
		// since null cannot be stored.
		if(systemValue == null || (!systemValue.equals(myValue))) {
			if (myValue != null)
				systemProperties.setProperty(key, myValue);
		}
	}
	
	/**
	 * @param selectedStep
	 */
	private void updateUpAndDownButtons(JCLProcedureStep selectedStep) {
		// selected step could be the compile/CICS/DB2 step or one
		// after that.  Note that the parent may be disabled ...
		JCLProcedure proc = selectedStep.getProc();
		// Steps of a disabled procedure cannot move, so both buttons grey out.
		if(proc.isEnabled()) {
			int stepIndex = proc.stepIndex(selectedStep);
			// For example, with three steps the first gives 1, so Up is disabled, and the third
			// gives 3, equal to size, so Down is disabled; a single step disables both.
			stepIndex += 1;  // proc steps start at zero, but spreadsheet starts at 1...
			int size = proc.getSteps().size();
			fUpButton.setEnabled((stepIndex == 1) ? false : true);
			fDownButton.setEnabled((stepIndex == size) ? false : true);
		}
		else {
			fUpButton.setEnabled(false);
			fDownButton.setEnabled(false);
		}
	}
	
	/** 
	 * Need to create page1 ptr for shading
	 */ 
	public void setSystemPropPage(PropertyPage propPage) {
		// page1 is the field inherited from PBBaseTab.
		page1 = propPage;
		
	}
	
	public void restoreDefaults() {
	}
	
	/**
	 * Clears any error message on the page, when there is one, and always reports the page as
	 * valid.
	 */
	protected boolean validatePage() {
		boolean result = true;
		if (page != null)
			page.setErrorMessage(null);
		
		if (result && (page != null))
			page.setErrorMessage(null);
		
		return result;
	}
	

	/**
	 * Reads the default values of the resource properties and
	 * repopulates the page with them.
	 */
	public void getDefaultValues(IAdaptable fResource) {
		//Use methods provided by IResourceProperties
		
		Properties newProps = new Properties(getRememberedProperties());
		
		// The defaults come from the resource's IResourceProperties; they are layered over the
		// remembered set rather than written into it.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);
		
		// Properties.setProperty rejects null, so every listed key needs a default value.
		newProps.setProperty("COBOL.COMPILE.MAINMODULE", properties.getDefaultValue("COBOL.COMPILE.MAINMODULE"));
		newProps.setProperty("COBOL.COMPILE.DATASETNAME", properties.getDefaultValue("COBOL.COMPILE.DATASETNAME"));
		newProps.setProperty("COBOL.COMPILE.OPTIONS", properties.getDefaultValue("COBOL.COMPILE.OPTIONS"));
		
		newProps.setProperty("COBOL.COMPILE.LISTINGOUTPUT", properties.getDefaultValue("COBOL.COMPILE.LISTINGOUTPUT"));
		newProps.setProperty("COBOL.COMPILE.SYSDEBUG", properties.getDefaultValue("COBOL.COMPILE.SYSDEBUG"));
		newProps.setProperty("COBOL.COMPILE.OBJECTDECK", properties.getDefaultValue("COBOL.COMPILE.OBJECTDECK"));
		newProps.setProperty("COBOL.COMPILE.COPYLIBRARIES", properties.getDefaultValue("COBOL.COMPILE.COPYLIBRARIES"));
		newProps.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", properties.getDefaultValue("COBOL.SUPPORT.ERRORFEEDBACK"));
		newProps.setProperty("COBOL.COMPILE.XMLOUTPUT", properties.getDefaultValue("COBOL.COMPILE.XMLOUTPUT"));
		newProps.setProperty("COBOL.COMPILE.ADDITIONALJCL", properties.getDefaultValue("COBOL.COMPILE.ADDITIONALJCL"));
		newProps.setProperty("PROGRAM_LOOKUP_PATH_COBOL", properties.getDefaultValue("PROGRAM_LOOKUP_PATH_COBOL"));
      //USE_CICS | CICS_LEVEL | 
		newProps.setProperty("COBOL.CICS.USECICS", properties.getDefaultValue("COBOL.CICS.USECICS"));
		newProps.setProperty("COBOL.CICS.LEVEL", properties.getDefaultValue("COBOL.CICS.LEVEL"));
		newProps.setProperty("COBOL.CICS.SEPTRANSLATOR", properties.getDefaultValue("COBOL.CICS.SEPTRANSLATOR"));
		newProps.setProperty("COBOL.CICS.MAINMODULE", properties.getDefaultValue("COBOL.CICS.MAINMODULE"));
		newProps.setProperty("COBOL.CICS.DATASETNAME", properties.getDefaultValue("COBOL.CICS.DATASETNAME"));
		newProps.setProperty("COBOL.CICS.OPTIONS", properties.getDefaultValue("COBOL.CICS.OPTIONS"));
		newProps.setProperty("COBOL.CICS.SYSLIB", properties.getDefaultValue("COBOL.CICS.SYSLIB"));
		newProps.setProperty("COBOL.DB2.USEDB2", properties.getDefaultValue("COBOL.DB2.USEDB2"));
		newProps.setProperty("COBOL.DB2.PRECOMPILER", properties.getDefaultValue("COBOL.DB2.PRECOMPILER"));
		newProps.setProperty("COBOL.DB2.MAINMODULE", properties.getDefaultValue("COBOL.DB2.MAINMODULE"));
		newProps.setProperty("COBOL.DB2.DATASETNAME", properties.getDefaultValue("COBOL.DB2.DATASETNAME"));
		newProps.setProperty("COBOL.DB2.OPTIONS", properties.getDefaultValue("COBOL.DB2.OPTIONS"));
		newProps.setProperty("COBOL.DB2.SYSLIB", properties.getDefaultValue("COBOL.DB2.SYSLIB"));
		newProps.setProperty("COBOL.DB2.DBRMLOCATION", properties.getDefaultValue("COBOL.DB2.DBRMLOCATION"));
		newProps.setProperty("COBOL.DB2.SYSTSIN", properties.getDefaultValue("COBOL.DB2.SYSTSIN"));
		
		// An empty dir skips every temporary qualifier replacement in populatePageValues, so the
		// defaults are shown as stored.
		populatePageValues(newProps,"");
	}
	
	/**
	 * Set the properties on the Resource
	 */
	public void setPropertyValues(IAdaptable fResource) {
		// First folds the current model, checkbox states and level into the remembered properties,
		// then copies the listed keys onto the resource.
		Properties rememberedProperties = getRememberedProperties();
		// The returned object is the same remembered set, now holding the model values.
		Properties props = setMvsFilesProperties(rememberedProperties);
		// Values go onto the resource through the manager's IResourceProperties view.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);

		properties.setProperty("COBOL.COMPILE.MAINMODULE", props.getProperty("COBOL.COMPILE.MAINMODULE"));
		properties.setProperty("COBOL.COMPILE.DATASETNAME", props.getProperty("COBOL.COMPILE.DATASETNAME"));
		properties.setProperty("COBOL.COMPILE.OPTIONS", props.getProperty("COBOL.COMPILE.OPTIONS"));
		properties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", props.getProperty("COBOL.COMPILE.LISTINGOUTPUT"));
		properties.setProperty("COBOL.COMPILE.SYSDEBUG", props.getProperty("COBOL.COMPILE.SYSDEBUG"));
		properties.setProperty("COBOL.COMPILE.OBJECTDECK", props.getProperty("COBOL.COMPILE.OBJECTDECK"));
		properties.setProperty("COBOL.COMPILE.COPYLIBRARIES", props.getProperty("COBOL.COMPILE.COPYLIBRARIES"));
	    properties.setProperty("PROGRAM_LOOKUP_PATH_COBOL", props.getProperty("PROGRAM_LOOKUP_PATH_COBOL"));
		properties.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", props.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"));
		properties.setProperty("COBOL.COMPILE.XMLOUTPUT", props.getProperty("COBOL.COMPILE.XMLOUTPUT"));
	    properties.setProperty("COBOL.COMPILE.ADDITIONALJCL", props.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
		
		properties.setProperty("COBOL.CICS.MAINMODULE", props.getProperty("COBOL.CICS.MAINMODULE"));
		properties.setProperty("COBOL.CICS.DATASETNAME", props.getProperty("COBOL.CICS.DATASETNAME"));
		properties.setProperty("COBOL.CICS.OPTIONS", props.getProperty("COBOL.CICS.OPTIONS"));
		properties.setProperty("COBOL.CICS.SEPTRANSLATOR", props.getProperty("COBOL.CICS.SEPTRANSLATOR"));
		properties.setProperty("COBOL.CICS.SYSLIB", props.getProperty("COBOL.CICS.SYSLIB"));
			
		// store the CICS checkbox and the CICS level selected in the combo
		if ( integratedCICS.getSelection() ) {
				properties.setProperty("COBOL.CICS.USECICS", ("TRUE"));
			} else {
				properties.setProperty("COBOL.CICS.USECICS", ("FALSE"));
		}
		

		// The level is stored only when the combo text maps to a contribution; otherwise the
		// resource keeps its previous level.
		String selectedCICS = getSubOptionFromCICSSelection();
		if (selectedCICS != null)
			properties.setProperty("COBOL.CICS.LEVEL", selectedCICS);
		
		
		
		properties.setProperty("COBOL.DB2.MAINMODULE", props.getProperty("COBOL.DB2.MAINMODULE"));
		properties.setProperty("COBOL.DB2.DATASETNAME", props.getProperty("COBOL.DB2.DATASETNAME"));
		properties.setProperty("COBOL.DB2.OPTIONS", props.getProperty("COBOL.DB2.OPTIONS"));
		properties.setProperty("COBOL.DB2.DBRMLOCATION", props.getProperty("COBOL.DB2.DBRMLOCATION"));
		properties.setProperty("COBOL.DB2.PRECOMPILER", props.getProperty("COBOL.DB2.PRECOMPILER"));
		properties.setProperty("COBOL.DB2.STEP.ADDITIONALJCL", props.getProperty("COBOL.DB2.STEP.ADDITIONALJCL"));
		properties.setProperty("COBOL.DB2.STEP.OPTIONS", props.getProperty("COBOL.DB2.STEP.OPTIONS"));
		properties.setProperty("COBOL.DB2.SYSLIB", props.getProperty("COBOL.DB2.SYSLIB"));
		properties.setProperty("COBOL.DB2.SYSTSIN", props.getProperty("COBOL.DB2.SYSTSIN"));
			
		// Same rule for the integrated DB2 checkbox.
		if ( integratedDB2.getSelection() ) {
				properties.setProperty("COBOL.DB2.USEDB2", ("TRUE"));
			} else {
				properties.setProperty("COBOL.DB2.USEDB2", ("FALSE"));
		}
		
		// The added-step values are copied last, under their COBOL.* keys.
		properties.setProperty("COBOL.STEP.OPTIONS", props.getProperty("COBOL.STEP.OPTIONS"));
		properties.setProperty("COBOL.STEP.ADDITIONALJCL", props.getProperty("COBOL.STEP.ADDITIONALJCL"));
		properties.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", props.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"));
		properties.setProperty("COBOL.ADDED.XML.LOCATION", props.getProperty("COBOL.ADDED.XML.LOCATION"));
		
		// Only for a physical resource is props stored again as the working set.
		if (fResource instanceof IPhysicalResource) {
			rememberProperties(props);
		}
		
		
		
	}
	
	private IPhysicalResource fPhysicalResource;
	private ILogicalResource fLogicalResource;
	
	/**
	 * Loads the tab values from the properties of the resource
	 */
	public void initializePropertyTabValues(IAdaptable fResource, PBCOBOLSettingsPropertyPage page) {
		// Any resource that is not an IPhysicalResource is cast to ILogicalResource, so another
		// kind throws ClassCastException. The resource kept here is passed to the options dialogs.
		if (fResource instanceof IPhysicalResource) {
			fPhysicalResource = (IPhysicalResource) fResource;
		}
		else {
			fLogicalResource = (ILogicalResource) fResource;
		}
		this.page1 = page;
		// A new, complete working set is built from the resource's values so that dialogs see
		// every COBOL key they read.
		Properties props = new Properties();
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(fResource);
		
		/////////////////////////////////////////////////////////////////////////
		//DB2 Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolDB2ProcName = properties.getProperty("COBOL.DB2.MAINMODULE");
		// setProperty rejects null values, so the resource must hold this key and most of the
		// others copied below.
		props.setProperty("COBOL.DB2.MAINMODULE", cobolDB2ProcName);
		cobolDB2Proc = new JCLProcedure(cobolDB2ProcName, IJCLProcedureConstants.COBOL_DB2_PROCEDURE);
		String enableDB2Proc = properties.getProperty("COBOL.DB2.PRECOMPILER");
		// The same pairing as in populatePageValues: an enabled DB2 procedure greys out the
		// integrated checkbox.
		if (enableDB2Proc.equalsIgnoreCase("TRUE")) {
			cobolDB2Proc.setEnabled(true);
			integratedDB2.setEnabled(false);
		}
		else {
			cobolDB2Proc.setEnabled(false);
			integratedDB2.setEnabled(true);		
		}

		String cobolDB2UseDB2 = properties.getProperty("COBOL.DB2.USEDB2");
		if (cobolDB2UseDB2.equalsIgnoreCase("true")){
			integratedDB2.setSelection(true);
		}
		else {
			integratedDB2.setSelection(false);
		}
	

		// Procedures are added without clearing fRoot first, so this expects an empty model; the
		// order, DB2, CICS then compile, matches the other loaders.
		fRoot.addJCLProcedure(cobolDB2Proc);		
		String cobolDB2StepName = properties.getProperty("COBOL.DB2.DATASETNAME");
		props.setProperty("COBOL.DB2.DATASETNAME", cobolDB2StepName);
		createStepsFromProps(cobolDB2StepName, IJCLProcedureConstants.STANDARD_STEP, cobolDB2Proc);
		
		/////////////////////////////////////////////////////////////////////////
		//CICS Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolCicsProcName = properties.getProperty("COBOL.CICS.MAINMODULE");
		props.setProperty("COBOL.CICS.MAINMODULE", cobolCicsProcName);
		cobolCicsProc = new JCLProcedure(cobolCicsProcName, IJCLProcedureConstants.COBOL_CICS_PROCEDURE);
		String enableCicsProc = properties.getProperty("COBOL.CICS.SEPTRANSLATOR");
		if (enableCicsProc.equalsIgnoreCase("TRUE")) {
			cobolCicsProc.setEnabled(true);
			// An enabled CICS procedure greys out the integrated CICS checkbox, and a disabled one
			// leaves it editable.
			integratedCICS.setEnabled(false);
		}
		else {
			cobolCicsProc.setEnabled(false);
			integratedCICS.setEnabled(true);
		}

		String cobolCicsUseCICS = properties.getProperty("COBOL.CICS.USECICS");
		if (cobolCicsUseCICS.equalsIgnoreCase("true")){
			integratedCICS.setSelection(true);
		}
		else {
			integratedCICS.setSelection(false);
		}
		
		// the CICS level combo follows the CICS checkbox
		if (integratedCICS.getSelection())
			cbCICSLevel.setEnabled(true);
		else
			cbCICSLevel.setEnabled(false);
												
		// The CICS procedure is added before its level is selected; the tree order is unaffected.
		fRoot.addJCLProcedure(cobolCicsProc);	
		
		// select the stored CICS level, or the default one
		String selectedCICSLevel ;
        // A missing level falls back to the default sub-option, both for the combo and in props.
        if(properties.getProperty("COBOL.CICS.LEVEL") == null) {
        	selectedCICSLevel = getDefaultCOBOLCICSLevel();
        } else {
        	selectedCICSLevel = properties.getProperty("COBOL.CICS.LEVEL");
        }
        props.setProperty("COBOL.CICS.LEVEL",selectedCICSLevel);
		// Picks the combo entry for this sub-option, or else the default entry.
		setCICSSelectionFromSubOption(selectedCICSLevel);
	   //----------------------------
		
		String cobolCicsStepName = properties.getProperty("COBOL.CICS.DATASETNAME");
		props.setProperty("COBOL.CICS.DATASETNAME", cobolCicsStepName);
		createStepsFromProps(cobolCicsStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCicsProc);

		
		String cobolCompileProcName = properties.getProperty("COBOL.COMPILE.MAINMODULE");
		props.setProperty("COBOL.COMPILE.MAINMODULE", cobolCompileProcName);
		JCLProcedure cobolCompileProc = new JCLProcedure(cobolCompileProcName, IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE);
		// As in populatePageValues, the compile procedure is always enabled.
		cobolCompileProc.setEnabled(true);
		fRoot.addJCLProcedure(cobolCompileProc);
		
		String cobolCompileStepName = properties.getProperty("COBOL.COMPILE.DATASETNAME");
		props.setProperty("COBOL.COMPILE.DATASETNAME", cobolCompileStepName);
		createStepsFromProps(cobolCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCompileProc);

		String value = null;
		// Compile options are copied only when present, so a missing value leaves the key out of
		// props instead of failing.
		value = properties.getProperty("COBOL.COMPILE.OPTIONS");
		if(value != null)
			props.setProperty("COBOL.COMPILE.OPTIONS", value);

		
		// other compile options
		value = properties.getProperty("COBOL.COMPILE.LISTINGOUTPUT");
		props.setProperty("COBOL.COMPILE.LISTINGOUTPUT", value);
		value = properties.getProperty("COBOL.COMPILE.SYSDEBUG");
		
		// A missing SYSDEBUG value becomes an empty string rather than being left out.
		if(value != null)
			props.setProperty("COBOL.COMPILE.SYSDEBUG", value);
		else
		    props.setProperty("COBOL.COMPILE.SYSDEBUG", "");
		
		value = properties.getProperty("COBOL.COMPILE.OBJECTDECK");
		props.setProperty("COBOL.COMPILE.OBJECTDECK", value);		
		value = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES");
		props.setProperty("COBOL.COMPILE.COPYLIBRARIES", value);	
		value = properties.getProperty("PROGRAM_LOOKUP_PATH_COBOL");
		props.setProperty("PROGRAM_LOOKUP_PATH_COBOL", value);	
		value = properties.getProperty("COBOL.SUPPORT.ERRORFEEDBACK");
		props.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", value);
		value = properties.getProperty("COBOL.COMPILE.XMLOUTPUT");
		props.setProperty("COBOL.COMPILE.XMLOUTPUT", value);
		value = properties.getProperty("COBOL.COMPILE.ADDITIONALJCL");
		props.setProperty("COBOL.COMPILE.ADDITIONALJCL", value);	
		value = properties.getProperty("COBOL.DB2.OPTIONS");
		props.setProperty("COBOL.DB2.OPTIONS", value);
		value = properties.getProperty("COBOL.DB2.DBRMLOCATION");
		props.setProperty("COBOL.DB2.DBRMLOCATION", value);
		value = properties.getProperty("COBOL.DB2.SYSLIB");
		props.setProperty("COBOL.DB2.SYSLIB", value);
		value = properties.getProperty("COBOL.DB2.SYSTSIN");
		props.setProperty("COBOL.DB2.SYSTSIN", value);

		value = properties.getProperty("COBOL.DB2.PRECOMPILER");
		props.setProperty("COBOL.DB2.PRECOMPILER", value);	
		value = properties.getProperty("COBOL.DB2.USEDB2");
		props.setProperty("COBOL.DB2.USEDB2", value);	
		
		value = properties.getProperty("COBOL.CICS.OPTIONS");
		props.setProperty("COBOL.CICS.OPTIONS", value);	
		value = properties.getProperty("COBOL.CICS.SYSLIB");
		props.setProperty("COBOL.CICS.SYSLIB", value);	
		value = properties.getProperty("COBOL.CICS.SEPTRANSLATOR");
		props.setProperty("COBOL.CICS.SEPTRANSLATOR", value);	
		value = properties.getProperty("COBOL.CICS.USECICS");
		props.setProperty("COBOL.CICS.USECICS", value);	

		// The same default-level rule as for the combo above, repeated for the stored value.
		if(properties.getProperty("COBOL.CICS.LEVEL") == null) {
			value = getDefaultCOBOLCICSLevel();
		} else {
        	value = properties.getProperty("COBOL.CICS.LEVEL");
		}
		props.setProperty("COBOL.CICS.LEVEL", value);	
		
		// The four added-step values default to empty strings, because the step dialogs and
		// updateFullPropertiesFile expect them to be present.
		value = properties.getProperty("COBOL.STEP.OPTIONS");
		if(value == null)
			value = "";
		props.setProperty("COBOL.STEP.OPTIONS", value);	
		
		value = properties.getProperty("COBOL.STEP.ADDITIONALJCL");
		if(value == null)
			value = "";
		props.setProperty("COBOL.STEP.ADDITIONALJCL", value);	
		
		value = properties.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
		if(value == null)
			value = "";
		props.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", value);	
		
		value = properties.getProperty("COBOL.ADDED.XML.LOCATION");
		if(value == null)
			value = "";
		props.setProperty("COBOL.ADDED.XML.LOCATION", value); // to avoid Null Pointer issues	
		
		// The new set replaces the working set, and the tree is then shown from the filled model.
		rememberProperties(props);
		fTableViewer.setInput(fRoot);
	}

	/**
	 * Loads the tab values from a category instance
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBCOBOLSettingsPropertyPage page) {		
		// Storing the instance switches later reads and writes in createMiniPropertiesFile,
		// updateFullPropertiesFile, setMvsFilesProperties and updateInstance to instance keys.
		this.instance = instance;
		this.page1 = page;
		// Instance values are copied under the COBOL.* keys, so dialogs and the model code see the
		// same keys in both modes.
		Properties props = new Properties();
		
		/////////////////////////////////////////////////////////////////////////
		//DB2 Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolDB2ProcName = getInstanceValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME");
		// setProperty rejects null, so the instance must supply this key and the others copied
		// without a null check.
		props.setProperty("COBOL.DB2.MAINMODULE", cobolDB2ProcName);
		cobolDB2Proc = new JCLProcedure(cobolDB2ProcName, IJCLProcedureConstants.COBOL_DB2_PROCEDURE);
		String enableDB2Proc = getInstanceValue(instance, "HOST_DB2_PREPROCESSOR");
		// The same pairing as in the other loaders: an enabled DB2 procedure greys out the
		// integrated DB2 checkbox.
		if (enableDB2Proc.equalsIgnoreCase("TRUE")) {
			cobolDB2Proc.setEnabled(true);
			integratedDB2.setEnabled(false);
		}
		else {
			cobolDB2Proc.setEnabled(false);
			integratedDB2.setEnabled(true);
		}
		String cobolDB2UseDB2 = getInstanceValue(instance, "HOST_USE_DB2");
		if (cobolDB2UseDB2.equalsIgnoreCase("true")){
			integratedDB2.setSelection(true);
		}
		else {
			integratedDB2.setSelection(false);
		}
		// The DB2 procedure is the first row, as in the other loaders.
		fRoot.addJCLProcedure(cobolDB2Proc);		
		String cobolDB2StepName = getInstanceValue(instance, "HOST_DB2_JOB_STEPS");
		props.setProperty("COBOL.DB2.DATASETNAME", cobolDB2StepName);
		createStepsFromProps(cobolDB2StepName, IJCLProcedureConstants.STANDARD_STEP, cobolDB2Proc);
		
		/////////////////////////////////////////////////////////////////////////
		//CICS Proc
		/////////////////////////////////////////////////////////////////////////
		String cobolCicsProcName = getInstanceValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME");
		props.setProperty("COBOL.CICS.MAINMODULE", cobolCicsProcName);
		cobolCicsProc = new JCLProcedure(cobolCicsProcName, IJCLProcedureConstants.COBOL_CICS_PROCEDURE);
		String enableCicsProc = getInstanceValue(instance, "HOST_CICS_SEPTRANSLATOR");
		// An enabled CICS procedure greys out the integrated CICS checkbox.
		if (enableCicsProc.equalsIgnoreCase("TRUE")) {
			cobolCicsProc.setEnabled(true);
			integratedCICS.setEnabled(false);
		}
		else {
			cobolCicsProc.setEnabled(false);
			integratedCICS.setEnabled(true);
		}
		String cobolCicsUseCICS = getInstanceValue(instance, "HOST_USE_CICS");
		if (cobolCicsUseCICS.equalsIgnoreCase("true")){
			integratedCICS.setSelection(true);
		}
		else {
			integratedCICS.setSelection(false);
		}
		
		// the CICS level combo follows the CICS checkbox
		if (integratedCICS.getSelection())
			cbCICSLevel.setEnabled(true);
		else
			cbCICSLevel.setEnabled(false);
		
		// select the stored CICS level, or the default one
		String selectedCICSLevel ;
        // A missing HOST_CICS_LEVEL falls back to the default sub-option.
        if(getInstanceValue(instance, "HOST_CICS_LEVEL") == null) {
        	selectedCICSLevel = getDefaultCOBOLCICSLevel();
        } else {
        	selectedCICSLevel = getInstanceValue(instance, "HOST_CICS_LEVEL");
        }
        
        props.setProperty("COBOL.CICS.LEVEL",selectedCICSLevel);
		// Selects the matching combo entry, or else the default one.
		setCICSSelectionFromSubOption(selectedCICSLevel);
	   //----------------------------
        
        fRoot.addJCLProcedure(cobolCicsProc);	
		String cobolCicsStepName = getInstanceValue(instance, "CICS_TRANSLATOR_JOB_STEPS");
		props.setProperty("COBOL.CICS.DATASETNAME", cobolCicsStepName);
		createStepsFromProps(cobolCicsStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCicsProc);

		/////////////////////////////////////////////////////////////////////////
		//Compile Proc
		/////////////////////////////////////////////////////////////////////////

		String cobolCompileProcName = getInstanceValue(instance, "COMPILE_JCL_PROCEDURE_NAME");
		props.setProperty("COBOL.COMPILE.MAINMODULE", cobolCompileProcName);
		// Unlike the other two loaders, setEnabled(true) is not called here, so the compile
		// procedure keeps the enabled state a new JCLProcedure starts with.
		JCLProcedure cobolCompileProc = new JCLProcedure(cobolCompileProcName, IJCLProcedureConstants.COBOL_COMPILE_PROCEDURE);
		fRoot.addJCLProcedure(cobolCompileProc);

		String cobolCompileStepName = getInstanceValue(instance, "COMPILE_JOB_STEPS");
		props.setProperty("COBOL.COMPILE.DATASETNAME", cobolCompileStepName);
		// Compile steps are added after the compile procedure joins fRoot, as the last row.
		createStepsFromProps(cobolCompileStepName, IJCLProcedureConstants.STANDARD_STEP, cobolCompileProc);

		String value = null;
		value = getInstanceValue(instance, "HOST_COMPILE_OPTIONS");
		// Compile options are copied only when present.
		if(value != null)
			props.setProperty("COBOL.COMPILE.OPTIONS", value);

		
		// other compile options
		value = getInstanceValue(instance, "LISTING_DATASET");
		props.setProperty("COBOL.COMPILE.LISTINGOUTPUT", value);
		value = getInstanceValue(instance, "COMPILE_SYSDEBUG_DATASET");
		
		// A missing SYSDEBUG value becomes an empty string.
		if(value != null)
			props.setProperty("COBOL.COMPILE.SYSDEBUG", value);
		else
		    props.setProperty("COBOL.COMPILE.SYSDEBUG", "");
		
		value = getInstanceValue(instance, "OBJECT_DATASET");
		props.setProperty("COBOL.COMPILE.OBJECTDECK", value);
		
		value = getInstanceValue(instance, "HOST_SYSLIB");
		props.setProperty("COBOL.COMPILE.COPYLIBRARIES", value);
		
		value = getInstanceValue(instance, "PROGRAM_LOOKUP_PATH");
		// A missing lookup path is stored as an empty string.
		if (value == null)
			value = "";
		props.setProperty("PROGRAM_LOOKUP_PATH_COBOL", value);	
		
		value = getInstanceValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED");
		// A missing error feedback setting is stored as TRUE.
		if (value != null)
			props.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", value);
		else
			props.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", "TRUE");
		
		value = getInstanceValue(instance, "ERROR_FEEDBACK_FILE_PREFIX");
		props.setProperty("COBOL.COMPILE.XMLOUTPUT", value);
		
		value = getInstanceValue(instance, "COMPILE_ADDITIONAL_JCL");
		props.setProperty("COBOL.COMPILE.ADDITIONALJCL", value);
		
		value = getInstanceValue(instance, "HOST_DB2_OPTIONS");
		props.setProperty("COBOL.DB2.OPTIONS", value);	
		
		value = getInstanceValue(instance, "HOST_DB2_DBRMLOCATION");
		props.setProperty("COBOL.DB2.DBRMLOCATION", value);	
		
		value = getInstanceValue(instance, "HOST_DB2_SYSLIB");
		props.setProperty("COBOL.DB2.SYSLIB", value);
		
		value = getInstanceValue(instance, "HOST_DB2_SYSTSIN");
		props.setProperty("COBOL.DB2.SYSTSIN", value);	

	
		value = getInstanceValue(instance, "HOST_DB2_PREPROCESSOR");
		props.setProperty("COBOL.DB2.PRECOMPILER", value);	
		
		value = getInstanceValue(instance, "HOST_USE_DB2");
		props.setProperty("COBOL.DB2.USEDB2", value);	

		value = getInstanceValue(instance, "HOST_CICS_OPTIONS");
		props.setProperty("COBOL.CICS.OPTIONS", value);	
		
		value = getInstanceValue(instance, "HOST_CICS_SYSLIB");
		props.setProperty("COBOL.CICS.SYSLIB", value);	
	
		value = getInstanceValue(instance, "HOST_CICS_SEPTRANSLATOR");
		props.setProperty("COBOL.CICS.SEPTRANSLATOR", value);	
		
		value = getInstanceValue(instance, "HOST_USE_CICS");
		props.setProperty("COBOL.CICS.USECICS", value);	
		
		// The same default-level rule again, for the value kept in props.
		if(getInstanceValue(instance, "HOST_CICS_LEVEL") == null) {
			value = getDefaultCOBOLCICSLevel();
		} else {
			value = getInstanceValue(instance, "HOST_CICS_LEVEL");
		}
		props.setProperty("COBOL.CICS.LEVEL", value);	
	
		// The four added-step values default to empty strings, matching the resource loader.
		value = getInstanceValue(instance, "ADDED_STEP_OPTIONS");
		if(value == null)
			value = "";
		props.setProperty("COBOL.STEP.OPTIONS", value);	
		
		value = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL");
		if(value == null)
			value = "";
		props.setProperty("COBOL.STEP.ADDITIONALJCL", value);	
		
		value = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK");
		if(value == null)
			value = "";
		props.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", value);	
		
		value = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX");
		if(value == null)
			value = "";
		props.setProperty("COBOL.ADDED.XML.LOCATION", value); // to avoid Null Pointer issues	
		
		// The new set replaces the working set, and the tree is then shown from the filled model.
		rememberProperties(props);
		
		fTableViewer.setInput(fRoot);
	}
	
	public void initializeWizardPage(Properties props, String dir, PBGenericCobolSettingsPage page) {
		// page is the field inherited from PBBaseTab, which validatePage clears messages on.
		this.page = page;
		// Loads through the same path as the system property page, including temporary qualifier
		// replacement with dir.
		populatePageValues(props,dir);
	}
	
	public void doCheckboxShading() {
		// Recomputing the buttons also sets the level combo's enabled state from the CICS
		// checkbox.
		updateButtons();
	}
	
	/**
	 * Returns the index of the enabled state shown in the combo cell editor
	 * @return 1 if the procedure is enabled, 0 otherwise
	 */
	public Object getValue(Object element, String property) {
		// Returns the index into enabledStateStrings that the combo cell editor expects: 0 is
		// disabled and 1 is enabled. canModify lets only procedure rows reach here.
		Object value = "";
		// Assumes a procedure row, which canModify ensures.
		JCLProcedure proc = (JCLProcedure)element;
		if(proc.isEnabled())
			value = new Integer(1);
		else
			value = new Integer(0);
		
		return value;
	}
	
	/**
	 * Cells of procedure rows report themselves editable, but a cell editor is only installed for
	 * COLUMN_ENABLED, so the other columns never open an editor.
	 */
	public boolean canModify(Object element, String property) {

			// currCellEditor is assigned on every call, whatever the element.
			currCellEditor = enabledCellEditor;
			return element instanceof JCLProcedure;
	}

	public void modify(Object element, String property, Object value) {
		// JFace hands the tree item here rather than the model element, so the procedure is read
		// from the item's data.
		TreeItem item = (TreeItem)element;
		JCLProcedure proc = (JCLProcedure)item.getData();
		Integer val = (Integer)value;
		boolean trueOrFalse;
		// Index 0 of enabledStateStrings means disabled; any other index is treated as enabled.
		if(val.intValue() == 0)
			trueOrFalse = false;
		else
			trueOrFalse = true;
		// The status change goes through the same path as the Enable and Disable buttons, so the
		// properties and checkboxes stay in step.
		updateProcStatus(proc,trueOrFalse);
		updateButtons();
		// Updating the item and then refreshing the tree redraws the status cell and any rows that
		// depend on it.
		fTableViewer.update(item, null);
		fTableViewer.refresh();
	}
	
	public void modifyText(ModifyEvent e) {
		// Forwards to the handleEvent inherited from PBBaseTab, with no event.
		super.handleEvent(null);
	}
	
	/**
	 * @param proc
	 * @param trueOrFalse
	 */
	private void updateProcStatus(JCLProcedure proc, boolean trueOrFalse) {
		// Sets the procedure's enabled state and records it in the remembered properties under its
		// COBOL.* key. A CICS procedure updates SEPTRANSLATOR and a DB2 procedure PRECOMPILER; the
		// compile procedure writes no key.
		String trueOrFalseString = "FALSE";
		if(trueOrFalse)
			trueOrFalseString = "TRUE";
		proc.setEnabled(trueOrFalse);
		Properties properties = getRememberedProperties();
		// Procedures are matched by name, so when the CICS and DB2 procedures share a name only
		// the CICS branch runs.
		if(proc.getName().equals(cobolCicsProc.getName() ) ) {
			properties.setProperty("COBOL.CICS.SEPTRANSLATOR", trueOrFalseString);
			// Enabling also checks the integrated box and greys it out. Disabling only makes the
			// box editable again and leaves its check state as it was.
			if(trueOrFalse)
				integratedCICS.setSelection(trueOrFalse);
			integratedCICS.setEnabled(!trueOrFalse);
		}
		else if(proc.getName().equals(cobolDB2Proc.getName() ) ) {
			properties.setProperty("COBOL.DB2.PRECOMPILER", trueOrFalseString);
			if(trueOrFalse)
				integratedDB2.setSelection(trueOrFalse);
			integratedDB2.setEnabled(!trueOrFalse);

		}
		
		// The same object is stored again; the instance, if any, is updated later by
		// setMvsFilesProperties.
		rememberProperties(properties);
	}

	/**
	 * Create the columns
	 */
	private void createColumns() {
		// For each header, the column's layout weight is added and a resizable or fixed column is
		// created at the same index.
		for (int i = 0; i < columnHeaders.length; i++) {
			tableLayout.addColumnData(columnLayouts[i]);
			TreeColumn tc = new TreeColumn(table, SWT.NONE, i);
			tc.setResizable(columnLayouts[i].resizable);
			tc.setText(columnHeaders[i]);
		}
	}
	
	/**
	 * Empties fRoot before a reload so procedures and steps are not duplicated.
	 */
	public void removeProcsAndSteps() {
		Vector procs = fRoot.getJCLProcs();
		int i = 0;
		while (i < procs.size()) {
			JCLProcedure proc = (JCLProcedure)procs.elementAt(i);
			Vector steps = proc.getSteps();
			int j = 0;
			// j never advances, so the loop ends only because each removeStep shrinks the vector
			// that getSteps returned; both switch branches remove the step the same way.
			while (j < steps.size()) {
				JCLProcedureStep step = (JCLProcedureStep)steps.elementAt(j);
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
			// The outer loop likewise ends only because removeJCLProcedure shrinks procs while i
			// stays at 0.
			fRoot.removeJCLProcedure(proc);
		}
	}
	
	protected IConfigurationElement[] getCICSLevelContributions() {
		
		// Reads every contribution to the extension point from the platform registry; an empty
		// array leaves the combo empty.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(CICSLEVEL_EXTENSION_POINT_NAMESPACE, CICSLEVEL_EXTENSION_POINT_NAME);
		
		return elements;
		
	}
	/**
	 * @return COBOL CICS Level
	 */
	protected String getDefaultCOBOLCICSLevel() { return "CTS31"; }
	
	
	 // initially populate the CICS Level combo box
	protected void updateLayout() {

		IConfigurationElement[] configs = null;
		String currentCICSLevel;
		

		// Adds each COBOL contribution's product name to the combo and selects the one whose
		// sub-option equals the default level.
		configs = getCICSLevelContributions();
		currentCICSLevel = getDefaultCOBOLCICSLevel();
	
		// j counts only COBOL entries, so it is the combo index of the entry just added.
		int j = 0;
		for (int i = 0; i < configs.length; i++) {
				String attriblanguage = configs[i].getAttribute("language");
				String attribCICSProductName = configs[i].getAttribute("CICSProductName");
				String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");
				configs[i].getAttribute("forEditor");
				configs[i].getAttribute("forSyntaxCheck");
				
				// The language attribute must be present, since trim is called on it; entries for
				// other languages are skipped.
				if (attriblanguage.trim().equalsIgnoreCase("COBOL")) {
					cbCICSLevel.add(attribCICSProductName);
					// The comparison ignores case, and when several entries match the default, the
					// last one stays selected.
					if (attribCICSSubOption.equalsIgnoreCase(currentCICSLevel)) {
						cbCICSLevel.select(j);
					}
					j++;
				}
		}
		
		
	}
	
	 /**
	  * Maps the CICS level selected in the combo to its sub-option
	  */
	 protected String getSubOptionFromCICSSelection() {
			// Maps the combo's product name back to its sub-option by scanning the same COBOL
			// contributions.
			String retval = null;
		 
			IConfigurationElement[] configs = null;
		 
			// get the combo value
			String CICSselected = cbCICSLevel.getText();

			//get the list of CICS Levels supported by COBOL
			
				configs = getCICSLevelContributions();
				// The first COBOL entry whose product name equals the combo text, ignoring case,
				// gives the result; with no match, for example empty combo text, null is returned.
				for (int i = 0; i < configs.length; i++) {
					String attriblanguage = configs[i].getAttribute("language");
					String attribCICSProductName = configs[i].getAttribute("CICSProductName");
					String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");
					configs[i].getAttribute("forEditor");
					configs[i].getAttribute("forSyntaxCheck");
					if (attriblanguage.trim().equalsIgnoreCase("COBOL")) {
						if(attribCICSProductName.equalsIgnoreCase(CICSselected)){
							retval = attribCICSSubOption;
							return retval;
						}
				}
			
			}
			return retval;
	 }
	 
	 /**
	  * Selects the combo entry whose sub-option matches subOption; if none matches, it selects the
	  * entry for the default level.
	  */
	 protected void setCICSSelectionFromSubOption(String subOption) {
			IConfigurationElement[] configs = null;

			// get the combo value
			cbCICSLevel.getText();
		
			//get the list of CICS Levels supported by COBOL
		
				configs = getCICSLevelContributions();
				boolean nameFound = false;
					int j = 0;
					// j counts COBOL entries only, so it matches the combo indexes that
					// updateLayout created in the same registry order.
					for (int i = 0; i < configs.length; i++) {
						String attriblanguage = configs[i].getAttribute("language");
						configs[i].getAttribute("CICSProductName");
						String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");
						configs[i].getAttribute("forEditor");
						configs[i].getAttribute("forSyntaxCheck");
						if (attriblanguage.trim().equalsIgnoreCase("COBOL")) {

							if(attribCICSSubOption.equalsIgnoreCase(subOption)) {
								cbCICSLevel.select(j);
								nameFound = true;
								break;
							}
							else
								j++;
						}
					}
					// For example, an unknown stored level selects the default entry; if the
					// default is missing too, the combo keeps its current selection.
					if(!nameFound) {
						j = 0;
						for (int i = 0; i < configs.length; i++) {
							String attriblanguage = configs[i].getAttribute("language");
							configs[i].getAttribute("CICSProductName");
							String attribCICSSubOption = configs[i].getAttribute("CICSSubOption");
							configs[i].getAttribute("forEditor");
							configs[i].getAttribute("forSyntaxCheck");
							if (attriblanguage.trim().equalsIgnoreCase("COBOL")) {
								if(attribCICSSubOption.equalsIgnoreCase(getDefaultCOBOLCICSLevel())) {
									cbCICSLevel.select(j);
									break;
								}
								else {
									j++;
								}
							}
					
					}
		
				}
		
    	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.ui.propertypages.PBBaseTab#updateInstance()
	 */
	@Override
	public void updateInstance() {
		// Only in instance mode does this push the current model, checkboxes and level into the
		// instance through setMvsFilesProperties.
		if (instance != null)
			setMvsFilesProperties(getRememberedProperties());
	}

}
