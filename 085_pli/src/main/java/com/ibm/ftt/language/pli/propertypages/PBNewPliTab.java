/*
 * Builds a PL/I build-settings tab and keeps it in step with a flat set of properties. The tab has
 * two integration checkboxes and a CICS level combo. Below them sit a three-column tree of JCL
 * procedures (DB2, CICS, compile) with their steps, and a column of action buttons. Settings come
 * in through populatePageValues (a Properties set), or through the initializePropertyTabValues
 * overloads (a resource's properties or an ICategoryInstance). Each of these builds procedures
 * under fRoot, parses their step lists and stores a remembered Properties set. Tree edits, dialogs
 * and setMvsFilesProperties then write changes back to that set, or to the category instance when
 * one is held. getControl must run before any initializer, because every initializer touches the
 * widgets it creates.
 */
package com.ibm.ftt.language.pli.propertypages;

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
import org.eclipse.swt.widgets.TreeItem;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Acts as the viewer's ICellModifier, so edits in the Enabled column come back to canModify,
 * getValue and modify in this class.
 */
public class PBNewPliTab extends PBBaseTab implements IJCLProcedureConstants, ICellModifier 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Shows fRoot as a tree: procedures at the top level, with their steps beneath them. Its
	 * selection drives every button handler.
	 */
	private TreeViewer fTableViewer;
	private Button fAddButton;
	private Button fEditButton;
	private Button fRemoveButton;
	private Button fUpButton;
	private Button fDownButton;
	private Button fEnableButton;
	private Button fDisableButton;
	private Combo cbCICSLevel;
	/**
	 * tableTree and table hold the same Tree widget (getControl assigns one to the other). Either
	 * name reaches the same control.
	 */
	private Tree tableTree; 
	private Tree table;
	private  TableLayout tableLayout;
	/**
	 * The root model handed to the viewer as input. The initializers add procedures to it, and
	 * removeProcsAndSteps empties it.
	 */
	private  JCLProcedureRoot fRoot = null;
	/**
	 * pliDB2Proc and pliCicsProc are kept so that updateProcStatus can tell the DB2 and CICS
	 * procedures apart by name. invokeEdit also reads the DB2 procedure's enabled state.
	 */
	private JCLProcedure pliDB2Proc;
	private JCLProcedure pliCicsProc;
    /**
     * Non-null only after the ICategoryInstance initializer has run. While it is set,
     * setMvsFilesProperties and the step-option helpers write to the instance instead of to PLI.*
     * keys.
     */
    private ICategoryInstance instance;
    private PropertyPageHelper helper;
    
	private boolean calledFromMVSFiles = false;
	/**
	 * Three headers, one per tree column. The length of this array sets the number of columns
	 * createColumns builds and the size of the cell editor array.
	 */
	private static final String[] columnHeaders = { 
		PropertyPagesResources.NewPropertiesTab_procColumnName,
		PropertyPagesResources.NewPropertiesTab_stepColumnName,
		PropertyPagesResources.NewPropertiesTab_enabledColumnName
		};
	/**
	 * createColumns reads these entries by column index. Each entry gives weight 20, a minimum
	 * width of 80 pixels and a resizable column.
	 */
	private static ColumnLayoutData[]  columnLayouts= {
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(20, 80, true),
		new ColumnWeightData(55, 80, false),
	};
	/**
	 * Column property names, passed back by the viewer as the property argument of canModify,
	 * getValue and modify. Those methods do not inspect the argument.
	 */
	private static final String P_PROC      = "proc"; //$NON-NLS-1$
	private static final String P_STEP      = "step"; //$NON-NLS-1$
	private static final String P_STATUS    = "status"; //$NON-NLS-1$
	private static final String P_DUMMY     = "dummy"; //$NON-NLS-1$

	/**
	 * The namespace and id of the extension point that getCICSLevelContributions queries for CICS
	 * level entries.
	 */
	private static final String CICSLEVEL_EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.projects.core.impl"; //$NON-NLS-1$
	private static final String CICSLEVEL_EXTENSION_POINT_NAME      = "supportedCICSLevelsID"; //$NON-NLS-1$
	
	/**
	 * The viewer's column properties, in column order.
	 */
	private static final String[] tableColumnProperties = { P_PROC, P_STEP, P_STATUS, P_DUMMY };    
	/**
	 * A read-only combo editor over enabledStateStrings. Its value is the selected index, so 0
	 * means disabled and 1 means enabled, matching getValue and modify.
	 */
	private CellEditor enabledCellEditor;
	private CellEditor currCellEditor;
	
	/**
	 * The directory or qualifier name last passed to populatePageValues. It is handed to each
	 * options dialog opened by invokeEdit.
	 */
	private String fDirName = "";
	/**
	 * The remembered settings, shared by every method that reads or writes options. It stays null
	 * until an initializer or rememberProperties sets it. Methods such as updateProcStatus and
	 * createMiniPropertiesFile dereference it without a check.
	 */
	private Properties _fProperties = null;
	
	/**
	 * Only one of these two is set by the resource initializer, depending on the runtime type.
	 * Both are passed to the options dialogs as they stand.
	 */
	private ILogicalResource fLogicalResource;
	private IPhysicalResource fPhysicalResource;
	
	// "Enabled" and "Disabled" strings.  0 is "disabled", 1 is "enabled"
	private static final String[] enabledStateStrings = {
	    PropertyPagesResources.NewPropertiesTab_disabled,
		PropertyPagesResources.NewPropertiesTab_enabled
    };	    

	/**
	 * Index of the Enabled column. It is the only slot in the cell editor array that gets an
	 * editor.
	 */
	private static final int COLUMN_ENABLED = 2;	
	/**
	 * Parallel to enabledStateStrings: index 0 is false and index 1 is true.
	 */
	private static final boolean[] enabledStates = { false, true };
	
	/**
	 * Integration checkboxes. While the matching procedure is enabled, the initializers and
	 * updateProcStatus grey them out.
	 */
	protected Button integratedCICS;
	protected Button integratedDB2;

	
	/**
	 * Creates only the empty root model. Widgets do not exist until getControl runs.
	 */
	public PBNewPliTab() {
        super();
	    fRoot = new JCLProcedureRoot();
    }

    /**
     * The helper is not used by the tab itself. It is passed on to the three options dialogs.
     */
    public PBNewPliTab(PropertyPageHelper helper){
    	this();
		this.helper = helper;

	}   
	
	   
    public void setCalledFromMVSFiles(boolean b) { 
    	this.calledFromMVSFiles = b; 
    } 
	// This is the whole page
    public Control getControl(Composite ancestor) {
                
        // fShell comes from PBBaseTab and is the parent shell for every dialog this tab opens.
        fShell = ancestor.getParent().getShell();
 
        // create a parent composite to hold the various controls
        Composite parent = new Composite(ancestor, SWT.NONE);
        GridLayout layout;
        // A single column, so the filler, the CICS composite and the trailing filler stack
        // vertically.
        layout = new GridLayout(); layout.numColumns = 1;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        parent.setLayout(layout);
        createHorizontalFiller(parent,1);

       	// A two-column grid holding, in order: the DB2 checkbox and a filler, then the CICS
       	// checkbox and the level combo, then innerParent spanning both columns.
       	Composite innerCICSParent = new Composite(parent, SWT.NONE);
		GridLayout innerCICSLayout = new GridLayout();
		innerCICSLayout.numColumns = 2;
		innerCICSLayout.marginHeight = 0;
		innerCICSLayout.marginWidth = 0;
		// Keeps a 60-pixel gap on the right of this grid.
		innerCICSLayout.marginRight = 60;
		innerCICSParent.setLayout(innerCICSLayout);	
		GridData gdCICS  = new GridData(SWT.FILL, SWT.FILL, true, true);
        innerCICSParent.setLayoutData(gdCICS);

        integratedDB2 = new Button(innerCICSParent, SWT.CHECK); //$NON-NLS-1$
        integratedDB2.setText(PropertyPagesResources.BldRuntimePreferencePage_runtime3); //$NON-NLS-1$
        // Toggling either checkbox reruns updateButtons, which turns the CICS level combo on or
        // off to follow the CICS checkbox.
        integratedDB2.addListener(SWT.Selection, new Listener() { //$NON-NLS-1$
        	public void handleEvent(Event e) {
        		doCheckboxShading();
        	}
        });
        // Fills the second cell of the first row, so the CICS checkbox and combo share the next
        // row.
        createHorizontalFiller(innerCICSParent,1);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(integratedDB2, "com.ibm.etools.zoside.infopop.plip0003"); //$NON-NLS-1$
        integratedCICS = new Button(innerCICSParent, SWT.CHECK); //$NON-NLS-1$
        integratedCICS.setText(PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime1); //$NON-NLS-1$
        integratedCICS.addListener(SWT.Selection, new Listener() { //$NON-NLS-1$
        	public void handleEvent(Event e) {

        		doCheckboxShading();
        	}
        });
        cbCICSLevel  = new Combo(innerCICSParent, SWT.DROP_DOWN|SWT.READ_ONLY ); //$NON-NLS-1$
		// The combo's selection events go to this tab itself. The Listener behaviour is inherited
		// from PBBaseTab.
		cbCICSLevel.addListener( SWT.Selection, this);
		// Fills the combo with the PL/I CICS levels and selects the default one before the tree is
		// built.
		updateLayout();
        createHorizontalFiller(parent,1);
        
        // create a parent composite to hold the various controls
        Composite innerParent = new Composite(innerCICSParent, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        innerParent.setLayout(layout);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        innerParent.setLayoutData(gd);
        
		// SINGLE selection means the viewer never reports more than one element. The handlers that
		// keep the last selected element therefore act on the only one.
		tableTree = new Tree(innerParent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tableTree.setLayoutData(gridData);
        
       	table = tableTree;
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        // A TableLayout on a Tree: it spreads the column widths using the data createColumns
        // registers.
        tableLayout = new TableLayout();
        table.setLayout(tableLayout);        
        
        // Create the table viewer and cell editor            
		fTableViewer = new TreeViewer(tableTree);
        // Must come after tableLayout is installed, because createColumns registers column data on
        // it and creates columns on table.
        createColumns();
        fTableViewer.setColumnProperties(tableColumnProperties);
        fTableViewer.setCellModifier(this);
        // The editors array has three slots, but only COLUMN_ENABLED is filled. Null slots leave
        // the Procedure and Step columns without an editor.
        CellEditor[] editors = new CellEditor[columnHeaders.length];
        enabledCellEditor = new ComboBoxCellEditor(table, enabledStateStrings, SWT.READ_ONLY);
        editors[COLUMN_ENABLED] = enabledCellEditor;
        fTableViewer.setCellEditors(editors);
        // The content provider turns fRoot into procedure and step rows, and the label provider
        // supplies the three column texts.
        fTableViewer.setContentProvider(new ZOSBuildPropertiesContentProvider());
        fTableViewer.setLabelProvider(new ZOSBuildPropertiesLabelProvider());
        // Each selection change recomputes which buttons are enabled.
        fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                updateButtons();
            }
        });
        // A double-click edits a step or adds a step to a procedure. updateButtons never enables
        // Edit and Add for the same selection, so at most one of the two runs.
        fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent e) {
                if (fEditButton.isEnabled()) {
                    invokeEdit();
                }
	            if (fAddButton.isEnabled())
	            {
	                invokeAdd();
	            }
            }
        });

        
        // create a composite to hold all of the buttons
        Composite buttons = new Composite(innerParent, SWT.NONE);
		// Keeps the button column at the top instead of centring it beside the tree.
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        buttons.setLayout(layout);
        
        // The buttons are created top to bottom as Edit, Add, Remove, Up, Down, Enable, Disable.
        // Each one only calls its invoke method.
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
        
        // Nothing is selected yet, so this disables all seven action buttons and sets the combo
        // from the CICS checkbox.
        updateButtons();
        
        return parent;
    }
    
    /**
     * Passes the remembered set to setMvsFilesProperties as its source and its target at once. The
     * key-by-key copy there then finds no differences, so the result is the remembered set with
     * the tree and checkbox state written into it.
     */
    public Properties fillNewProperties(){
		// create the new property set object used to pass all the settings
		Properties properties = getRememberedProperties();
		setMvsFilesProperties(properties);	
		return getRememberedProperties();
	}
    
    /**
     * A property-page entry point that only forwards to populatePageValues.
     */
    public void initializeSystemPropertyPage(Properties fProperties, String dirName)
    {
        populatePageValues(fProperties, dirName);
    }
    
    /**
     * Does nothing when props is null. Otherwise it empties fRoot and rebuilds the DB2, CICS and
     * compile procedures, in that order, from the PLI.* keys. Values that hold a temporary
     * qualifier are replaced with dirName, the result is remembered, and the viewer is given the
     * new root.
     */
    public void populatePageValues(Properties props, String dirName) {
        if (props != null) 
        {
        	// Empty out fRoot
        	removeProcsAndSteps();
        	
        	// Store a copy of the props
        	Properties newProps = new Properties(props);
        	fDirName = dirName;
        	
        	// INIT DB2 PROC INFO
        	// Determine the DB2 Main Module and Datasets
        	String pliDB2ProcName = newProps.getProperty("PLI.DB2.MAINMODULE"); //$NON-NLS-1$
        	pliDB2Proc = new JCLProcedure(pliDB2ProcName, IJCLProcedureConstants.PLI_DB2_PROCEDURE);
        	
        	String pliDB2UseDB2 = newProps.getProperty("PLI.DB2.USEDB2"); //$NON-NLS-1$
        	// PLI.DB2.USEDB2 must be present, because its value is dereferenced directly. The same
        	// holds for PRECOMPILER, USECICS and SEPTRANSLATOR below.
        	if (pliDB2UseDB2.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
				integratedDB2.setSelection(true);
			} else {
				integratedDB2.setSelection(false);
			} 

        	String enableDB2Proc = newProps.getProperty("PLI.DB2.PRECOMPILER"); //$NON-NLS-1$
        	// When the precompiler procedure is enabled, the integrated DB2 checkbox is greyed
        	// out. updateProcStatus keeps the same pairing after later enable or disable actions.
        	if (enableDB2Proc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
	       		pliDB2Proc.setEnabled(true);
	       		integratedDB2.setEnabled(false);
	       	}else {
	       		pliDB2Proc.setEnabled(false);
	       		integratedDB2.setEnabled(true);
	       	}
        	// Procedures are added DB2 first, then CICS, then compile. The tree shows them in that
        	// order.
        	fRoot.addJCLProcedure(pliDB2Proc);//$NON-NLS-1$
        	
        	// Create our CICS Proc
        	String pliCicsProcName = newProps.getProperty("PLI.CICS.MAINMODULE"); //$NON-NLS-1$
        	pliCicsProc = new JCLProcedure(pliCicsProcName, IJCLProcedureConstants.PLI_CICS_PROCEDURE);
        	
        	// Determine Integrated_CICS
        	String pliCicsUseCICS = newProps.getProperty("PLI.CICS.USECICS"); //$NON-NLS-1$
        	if (pliCicsUseCICS.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
				integratedCICS.setSelection(true);
			}else {
				integratedCICS.setSelection(false);
			}
        	//Determine what the CICS level is set to
        	String pliCICSLevel = null;
        	// A missing CICS level falls back to getDefaultPLICICSLevel, so the combo always
        	// receives a sub-option to look up.
        	if(newProps.getProperty("PLI.CICS.LEVEL") != null) //$NON-NLS-1$
        		{pliCICSLevel = 
        			newProps.getProperty("PLI.CICS.LEVEL");} //$NON-NLS-1$
        	else {
        		pliCICSLevel = getDefaultPLICICSLevel();
        	}

      		// Selects the combo entry whose sub-option matches, or the default entry when none
      		// does.
      		setCICSSelectionFromSubOption(pliCICSLevel);
        	
        	// Determine if separate translator is set for CICS
        	String enableCicsProc = newProps.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
        	if (enableCicsProc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
	       		pliCicsProc.setEnabled(true);
	       		integratedCICS.setEnabled(false);
	       	} else { 
	       		pliCicsProc.setEnabled(false);
	       		integratedCICS.setEnabled(true);
	       	}
        	fRoot.addJCLProcedure(pliCicsProc);
        	
        	// INIT COMPILE PROC INFO
			String pliCompileProcName = newProps.getProperty("PLI.COMPILE.MAINMODULE"); //$NON-NLS-1$
			JCLProcedure pliCompileProc = new JCLProcedure(pliCompileProcName, IJCLProcedureConstants.PLI_COMPILE_PROCEDURE);
			// The compile procedure is always enabled here, whatever the properties say.
			pliCompileProc.setEnabled(true);
			fRoot.addJCLProcedure(pliCompileProc);

        	// Create steps from the mainmodule, datasetname props
        	String pliCompileStepName = newProps.getProperty("PLI.COMPILE.DATASETNAME"); //$NON-NLS-1$
			// Each step list must be non-null; createStepsFromProps parses it as described at that
			// method.
			createStepsFromProps(pliCompileStepName, IJCLProcedureConstants.STANDARD_STEP, pliCompileProc);
			
			String pliCicsStepName = newProps.getProperty("PLI.CICS.DATASETNAME"); //$NON-NLS-1$
			createStepsFromProps(pliCicsStepName, IJCLProcedureConstants.STANDARD_STEP, pliCicsProc);
			
			String pliDB2StepName = newProps.getProperty("PLI.DB2.DATASETNAME"); //$NON-NLS-1$
			createStepsFromProps(pliDB2StepName, IJCLProcedureConstants.STANDARD_STEP, pliDB2Proc);
			
			// INIT COMPILE DATASET INFO
			String listingDataset = newProps.getProperty("PLI.COMPILE.LISTINGOUTPUT"); //$NON-NLS-1$
			String sysDebugDataSet = newProps.getProperty("PLI.COMPILE.SYSDEBUG"); //$NON-NLS-1$
			String objectDeck = newProps.getProperty("PLI.COMPILE.OBJECTDECK"); //$NON-NLS-1$
			String copyLibs = newProps.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
			String xmlDSHlq = newProps.getProperty("PLI.COMPILE.XMLOUTPUT"); //$NON-NLS-1$

			// replace the temporary HLQ in these properties
			if (dirName != null && !dirName.equalsIgnoreCase("")){ //$NON-NLS-1$
				if (listingDataset != null && listingDataset.startsWith("<")) listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset,dirName); //$NON-NLS-1$
				if (sysDebugDataSet != null && sysDebugDataSet.startsWith("<")) sysDebugDataSet = PBPropertiesUtil.replaceTempHLQ(sysDebugDataSet,dirName); //$NON-NLS-1$
				if (objectDeck != null && objectDeck.startsWith("<")) objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck,dirName); //$NON-NLS-1$
				if (copyLibs != null && copyLibs.startsWith("<")) copyLibs = PBPropertiesUtil.replaceTempHLQ(copyLibs, dirName); //$NON-NLS-1$
				if (xmlDSHlq != null && xmlDSHlq.startsWith("<")) xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dirName); //$NON-NLS-1$
			}
				
			// All five compile keys must resolve to a value, because Properties.setProperty
			// rejects null values.
			newProps.setProperty("PLI.COMPILE.LISTINGOUTPUT",listingDataset); //$NON-NLS-1$
			newProps.setProperty("PLI.COMPILE.SYSDEBUG",sysDebugDataSet); //$NON-NLS-1$
			newProps.setProperty("PLI.COMPILE.OBJECTDECK",objectDeck); //$NON-NLS-1$
			newProps.setProperty("PLI.COMPILE.INCLIBRARIES",copyLibs); //$NON-NLS-1$
			newProps.setProperty("PLI.COMPILE.XMLOUTPUT",xmlDSHlq); //$NON-NLS-1$
			
			// CICS - replace the temporary HLQ in the syslib
        	String cicsSysLib = newProps.getProperty("PLI.CICS.SYSLIB"); //$NON-NLS-1$
           	// The CICS syslib is rewritten under the same rule, though a null value still reaches
           	// setProperty below.
           	if ( cicsSysLib != null && 
           		 dirName != null && !dirName.equalsIgnoreCase("")) //$NON-NLS-1$
        	{
        		if (cicsSysLib.startsWith("<")) cicsSysLib = PBPropertiesUtil.replaceTempHLQ(cicsSysLib, dirName); //$NON-NLS-1$
        	}
        	
        	newProps.setProperty("PLI.CICS.SYSLIB", cicsSysLib); //$NON-NLS-1$
       	
        	// Do the same for db2
        	String db2SysLib = newProps.getProperty("PLI.DB2.SYSLIB"); //$NON-NLS-1$
			String dbrmLib = newProps.getProperty("PLI.DB2.DBRMLOCATION"); //$NON-NLS-1$
			// DB2 syslib and DBRM location follow the same placeholder rule as the compile
			// datasets.
			if (dirName != null && !dirName.equalsIgnoreCase("")){ //$NON-NLS-1$
				if (db2SysLib != null && db2SysLib.startsWith("<")) db2SysLib = PBPropertiesUtil.replaceTempHLQ(db2SysLib,dirName); //$NON-NLS-1$
				if (dbrmLib != null && dbrmLib.startsWith("<")) dbrmLib = PBPropertiesUtil.replaceTempHLQ(dbrmLib,dirName); //$NON-NLS-1$
			}
        	
        	newProps.setProperty("PLI.DB2.SYSLIB",db2SysLib) ; //$NON-NLS-1$
        	newProps.setProperty("PLI.DB2.DBRMLOCATION",dbrmLib); //$NON-NLS-1$
        	
			// From here on, the remembered set is newProps, with props as its defaults.
			rememberProperties(newProps);
			
			// Setting the input only after all three procedures and their steps exist gives the
			// viewer the complete tree in one pass.
			fTableViewer.setInput(fRoot);
        }
    }
    
    
    /**
     * Parses a step list such as "STEPA,20:STEPB:" into steps of proc. Tokens split on ":" (empty
     * tokens are skipped), and a ",n" suffix sets the type through Integer.decode. So STEPA gets
     * type 20 and STEPB gets defaultType. A list with no ":" becomes a single step whose name is
     * the whole string, with defaultType. The input must be non-null, and a non-numeric suffix
     * throws NumberFormatException.
     */
    private void createStepsFromProps(String stepNamesString, int defaultType, JCLProcedure proc){
		// Loop through string for the step names and types
		// Then, make the calls to add Steps based on these strings

		// First check to see if there's more than one Step
		int index = stepNamesString.indexOf(":"); //$NON-NLS-1$
		if (index > -1) {
			StringTokenizer st = new StringTokenizer(stepNamesString, ":"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// parse the token now to determine if it has a type at the end or not
				int typeIndex = 0;
				int realType = 0;
				// The type is whatever follows the first comma, so a name cannot itself contain a
				// comma.
				if ((typeIndex = token.indexOf(',')) != -1) {
					// there is comma, get the type from the end and remove the comma and type from the token
					realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
					token = token.substring(0, typeIndex);
				} else {
					// no comma, use the default type
					realType = defaultType;
				}
				JCLProcedureStep step = new JCLProcedureStep(token, realType);
				proc.addStep(step);
				// The back-reference is what updateButtons, invokeRemove and
				// updateUpAndDownButtons use to reach the owning procedure from a selected step.
				step.setProc(proc);
			}
		} else {
			// no stepname:type delimiter.  Just add the lone MainModule as a step
			JCLProcedureStep step = new JCLProcedureStep(stepNamesString, defaultType);
			proc.addStep(step);
			step.setProc(proc);
		}
	}

	/**
	 * Sets every action button from the current selection. No selection (or more than one)
	 * disables all of them. A selected procedure allows Add and Disable when enabled, or only
	 * Enable when disabled. A selected step allows Edit and Remove only while its procedure is
	 * enabled, with Up and Down set by position. Each branch sets all seven buttons, so no state
	 * leaks from the previous selection.
	 */
	protected void updateButtons() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        if (selection.size() > 1 || selection.size() == 0)
        {
           	fAddButton.setEnabled(false);
           	fEditButton.setEnabled(false);
           	fRemoveButton.setEnabled(false);
           	fUpButton.setEnabled(false);
           	fDownButton.setEnabled(false);
		    fEnableButton.setEnabled(false);
		    fDisableButton.setEnabled(false);
        }
        
        // Keeps the last element. With single selection, that is the only one.
        while (it.hasNext()) {
            element = it.next();
        }

        if (element != null && element instanceof JCLProcedure)
        {
            JCLProcedure proc = (JCLProcedure)element;

            // only allow adding steps and disabling if the proc is enabled
            if (proc.isEnabled())
		    {
			    fAddButton.setEnabled(true);		
			    fDisableButton.setEnabled(true);
			    fEnableButton.setEnabled(false);
		    }
		    else 
		    {
			    fAddButton.setEnabled(false);		
			    fDisableButton.setEnabled(false);
			    fEnableButton.setEnabled(true);
		    }
            
           	fEditButton.setEnabled(false);
        	fRemoveButton.setEnabled(false);
        	fUpButton.setEnabled(false);
        	fDownButton.setEnabled(false);
        	
        }
        if (element != null && element instanceof JCLProcedureStep)
        {    
            JCLProcedureStep step = (JCLProcedureStep)element;
           	fAddButton.setEnabled(false);
		    fEnableButton.setEnabled(false);
			fDisableButton.setEnabled(false);
			// Steps of a disabled procedure stay visible but cannot be edited or removed.
			if (step.getProc().isEnabled())
			{
        		fEditButton.setEnabled(true);
        		fRemoveButton.setEnabled(true);
			}
			else
			{
				// Procedure is disabled
				fEditButton.setEnabled(false);
				fRemoveButton.setEnabled(false);
			}
        	updateUpAndDownButtons((JCLProcedureStep)element);
        }
        
        // The CICS level combo is usable only while the integrated CICS checkbox is checked.
        if(!integratedCICS.getSelection()){
        	cbCICSLevel.setEnabled(false);
     	} else {
    		cbCICSLevel.setEnabled(true);
     	}
    }
    
    /**
     * Opens the dialog for the selected step. A type 20 step gets the options dialog for its
     * procedure's type, and a type 21 step gets the step dialog over the four added-step settings.
     * Other types, or a procedure selection, open nothing. The tree is refreshed in every case.
     */
    public void invokeEdit() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }
        
        if (element instanceof JCLProcedureStep)
        {
            JCLProcedureStep step = (JCLProcedureStep)element;
		
			int type = step.getType();
			
			// system step: open the options dialog for its procedure
			if (type == 20)
		    {
			    JCLProcedure proc = step.getProc();
			    if (proc.getType() == IJCLProcedureConstants.PLI_COMPILE_PROCEDURE ){
	
					PliCompileOptionsDialog dialog =
					    new PliCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
					    		integratedDB2.getSelection() & !pliDB2Proc.isEnabled(),
					    		fPhysicalResource, fLogicalResource, instance, helper);
					dialog.open();
					// Whatever set the dialog returns becomes the remembered set.
					rememberProperties(dialog.getChangedProperties());
			    } 
				else if (proc.getType() == IJCLProcedureConstants.PLI_DB2_PROCEDURE){
					
					PliDB2CompileOptionsDialog dialog =
					    new PliDB2CompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
					    		fPhysicalResource, fLogicalResource, instance, helper);
					dialog.open();
					rememberProperties(dialog.getChangedProperties());
				} 
				else {
		
					PliCICSCompileOptionsDialog dialog =
					    new PliCICSCompileOptionsDialog(fShell, proc, fDirName, getRememberedProperties(), false,
					    		fPhysicalResource, fLogicalResource, instance, helper);
					dialog.open();
					rememberProperties(dialog.getChangedProperties());
				}
		    }
		    else if (type == 21)
		    {
		    	// The step dialog works on a small set of four keys, which
		    	// updateFullPropertiesFile maps back afterwards.
		    	Properties miniProps = createMiniPropertiesFile();
		    	
		    	String infopop = "com.ibm.etools.zoside.infopop.cblp0004"; //$NON-NLS-1$
				UserStepDialog dialog = new UserStepDialog(fShell, step, miniProps, infopop, true);
				
				dialog.open();
				updateFullPropertiesFile(dialog.getChangedProperties());
		    }


        }
        fTableViewer.refresh();
    }

	/**
	 * Builds the four-entry set used by the step dialogs. Values come from the remembered PLI.*
	 * keys, or from the instance when one is held. A null becomes "", so setProperty never
	 * receives null. They are stored under COBOL.* keys, the names updateFullPropertiesFile reads
	 * back.
	 */
	private Properties createMiniPropertiesFile() {
		Properties miniProps = new Properties();
		Properties fullProps = getRememberedProperties();
		// Need to get to the other 4 properties here...
		String options;
		if (instance == null) {
			options = fullProps.getProperty("PLI.STEP.OPTIONS"); //$NON-NLS-1$
		} else {
			options = getInstanceValue(instance, "ADDED_STEP_OPTIONS"); //$NON-NLS-1$
		}
		
		String addJCL;
		if (instance == null) {
			addJCL = fullProps.getProperty("PLI.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		} else {
			addJCL = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL"); //$NON-NLS-1$
		}
		
		String supportErrorFeedback;
		if (instance == null) {
			supportErrorFeedback = fullProps.getProperty("PLI.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
		} else {
			supportErrorFeedback = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK"); //$NON-NLS-1$
		}
	
		String xmlLocation;
		if (instance == null) {
			xmlLocation = fullProps.getProperty("PLI.ADDED.XML.LOCATION"); //$NON-NLS-1$
		} else {
			xmlLocation = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		}
		
		
		if (options == null) {
			options = ""; //$NON-NLS-1$
		}
		if (addJCL == null) {
			addJCL = ""; //$NON-NLS-1$
		}
		
		if (supportErrorFeedback == null) {
			supportErrorFeedback = ""; //$NON-NLS-1$
		}
		
		if (xmlLocation == null) {
			xmlLocation = ""; //$NON-NLS-1$
		}
		
		miniProps.setProperty("COBOL.STEP.OPTIONS", options); //$NON-NLS-1$
		miniProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL); //$NON-NLS-1$
		miniProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback); //$NON-NLS-1$
		miniProps.setProperty("COBOL.ADDED.XML.LOCATION", xmlLocation); //$NON-NLS-1$
		
		return miniProps;
	}
	
	/**
	 * The reverse of createMiniPropertiesFile. Missing COBOL.* entries become "", and the four
	 * values go to the PLI.* keys of the remembered set, or to the instance when one is held. The
	 * remembered set is changed in place and then stored again.
	 */
	private void updateFullPropertiesFile(Properties miniProps) {
		Properties fullProps = getRememberedProperties();
		
		String options = miniProps.getProperty("COBOL.STEP.OPTIONS"); //$NON-NLS-1$
		String addJCL = miniProps.getProperty("COBOL.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		String supportErrorFeedback = miniProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
		String xmlLocation = miniProps.getProperty("COBOL.ADDED.XML.LOCATION"); //$NON-NLS-1$
		
		if (options == null) {
			options = ""; //$NON-NLS-1$
		}
		if (addJCL == null) {
			addJCL = ""; //$NON-NLS-1$
		}
		if (supportErrorFeedback == null) {
			supportErrorFeedback = ""; //$NON-NLS-1$
		}
		if (xmlLocation == null) {
			xmlLocation = ""; //$NON-NLS-1$
		}
		if (instance == null) {
			fullProps.setProperty("PLI.STEP.OPTIONS", options); //$NON-NLS-1$
			fullProps.setProperty("PLI.STEP.ADDITIONALJCL", addJCL); //$NON-NLS-1$
			fullProps.setProperty("PLI.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback); //$NON-NLS-1$
			fullProps.setProperty("PLI.ADDED.XML.LOCATION", xmlLocation); //$NON-NLS-1$
		} else {
			setValue(instance, "ADDED_STEP_OPTIONS", options); //$NON-NLS-1$
			setValue(instance, "ADDED_STEP_ADDITIONAL_JCL", addJCL); //$NON-NLS-1$
			setValue(instance, "ADDED_STEP_ERROR_FEEDBACK", supportErrorFeedback); //$NON-NLS-1$
			setValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX", xmlLocation); //$NON-NLS-1$
		}
		
		
		rememberProperties(fullProps);
	}
	
	/**
	 * Returns the live remembered object, not a copy, so callers that change it change the tab's
	 * state.
	 */
	public Properties getRememberedProperties() {
		return _fProperties;
	}

	/**
	 * Only a selected procedure opens the add-step dialog. The four step settings the dialog
	 * returns are written back whether or not anything was added, and the tree is refreshed either
	 * way.
	 */
	public void invokeAdd() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }
        
        if (element instanceof JCLProcedure)
        {
            
		   	Properties miniProps = createMiniPropertiesFile();
        	
        	String infopop = "com.ibm.etools.zoside.infopop.cblp0004"; //$NON-NLS-1$
			JCLProcedureAddStepDialog dialog = new JCLProcedureAddStepDialog(fShell, (JCLProcedure)element, miniProps, infopop, true);
			
			dialog.open();
			updateFullPropertiesFile(dialog.getChangedProperties());
		    
        }
        fTableViewer.refresh();
    }
    
	/**
	 * Stores the reference itself. Later changes by the caller are visible to this tab.
	 */
	public void rememberProperties(Properties props) {
		_fProperties = props;
	}

	/**
	 * Removes the selected step from its owning procedure, but only after the user confirms.
	 * Cancelling leaves the tree as it was.
	 */
	public void invokeRemove() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }

        if (element instanceof JCLProcedureStep)
        {
		    if (MessageDialog.openConfirm(
		        fShell,
		        PropertyPagesResources.RemoveStepAction_removeStepTitle,
		        PropertyPagesResources.RemoveStepAction_removeStepMsg))
		    {
			    JCLProcedureStep step = (JCLProcedureStep)element;
			    step.getProc().removeStep(step);
		    }
        }
        fTableViewer.refresh();
    }
    
    /**
     * Moves the selected step one place up within its procedure, then recomputes Up and Down for
     * its new position.
     */
    public void invokeUp() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }

        if (element instanceof JCLProcedureStep)
        {        
		    JCLProcedureStep step = (JCLProcedureStep)element;
		    step.moveUp();
        }
        
        fTableViewer.refresh();
        // updateButtons enables Up only when a step is selected, and this cast outside the
        // instanceof check relies on that.
        updateUpAndDownButtons((JCLProcedureStep)element);
    }

    /**
     * Mirror of invokeUp, moving the step one place down, with the same reliance on a step being
     * selected.
     */
    public void invokeDown() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }

        if (element instanceof JCLProcedureStep)
        {        
		    JCLProcedureStep step = (JCLProcedureStep)element;
		    step.moveDown();
        }

        fTableViewer.refresh();
        updateUpAndDownButtons((JCLProcedureStep)element);      
    }    
    
    /**
     * Enables the selected procedure through updateProcStatus, then reruns updateButtons so Enable
     * and Disable swap and Add becomes available.
     */
    public void invokeEnable() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }

        if (element instanceof JCLProcedure )
        {        
		    JCLProcedure proc = (JCLProcedure)element;
		    updateProcStatus(proc, true);
        }
        
        fTableViewer.refresh();
        updateButtons();
    }

    /**
     * Disables the selected procedure. The following updateButtons call turns Add off and Enable
     * back on.
     */
    public void invokeDisable() {
        IStructuredSelection selection =
            (IStructuredSelection) fTableViewer.getSelection();

        Iterator it = selection.iterator();
        Object element = null;
        
        while (it.hasNext()) {
            element = it.next();
        }

        if (element instanceof JCLProcedure)
        {        
		    JCLProcedure proc = (JCLProcedure)element;
		    updateProcStatus(proc, false);          
        }
        
        fTableViewer.refresh();
        updateButtons();
    }

	/**
	 * Writes the tree and checkbox state into the remembered set, or into the instance when one is
	 * held. It then copies a fixed list of keys from the remembered set into systemProperties,
	 * stores systemProperties as the new remembered set, and returns it. Only keys in that list
	 * ever reach systemProperties.
	 */
	protected Properties setMvsFilesProperties(Properties systemProperties) {
		
		Properties properties = getRememberedProperties();
		
		Vector v = fRoot.getJCLProcs();
		for (int i = 0; i < v.size(); i++)
		{
			JCLProcedure proc = (JCLProcedure)v.elementAt(i);
			int type = proc.getType();
			Vector steps = proc.getSteps();
			String concatenatedSteps = ""; //$NON-NLS-1$
			for (int j = 0; j < steps.size(); j++)
			{
				JCLProcedureStep step = (JCLProcedureStep)steps.elementAt(j);
				// Put in a comma;
				concatenatedSteps += step.getStepName()+ "," + step.getType() + ":"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// Procedure types 4, 5 and 6 map to the compile, CICS and DB2 key groups. Any other
			// type writes nothing.
			switch (type)
			{
				case 4: // Compile
					if (instance == null) {
						properties.setProperty("PLI.COMPILE.MAINMODULE", proc.getName()); //$NON-NLS-1$
						properties.setProperty("PLI.COMPILE.DATASETNAME", concatenatedSteps); //$NON-NLS-1$
					} else {
						setValue(instance, "COMPILE_JCL_PROCEDURE_NAME", proc.getName()); //$NON-NLS-1$
						setValue(instance, "COMPILE_JOB_STEPS", concatenatedSteps); //$NON-NLS-1$
					}
					break;	
				case 5: // CICS
					if (instance == null) {
						properties.setProperty("PLI.CICS.MAINMODULE", proc.getName()); //$NON-NLS-1$
						properties.setProperty("PLI.CICS.DATASETNAME", concatenatedSteps); //$NON-NLS-1$
						if(properties != null){
							if(proc.isEnabled()){
								properties.setProperty("PLI.CICS.SEPTRANSLATOR", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
							} else {
								properties.setProperty("PLI.CICS.SEPTRANSLATOR", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					} else {
						setValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", proc.getName()); //$NON-NLS-1$
						setValue(instance, "CICS_TRANSLATOR_JOB_STEPS", concatenatedSteps); //$NON-NLS-1$
						if (proc.isEnabled()) {
							setValue(instance, "HOST_CICS_SEPTRANSLATOR", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
						} else {
							setValue(instance, "HOST_CICS_SEPTRANSLATOR", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					break;
				case 6: // DB2
					if (instance == null) {
						properties.setProperty("PLI.DB2.MAINMODULE", proc.getName()); //$NON-NLS-1$
						properties.setProperty("PLI.DB2.DATASETNAME", concatenatedSteps); //$NON-NLS-1$
						if(properties != null){
							if(proc.isEnabled()){
								properties.setProperty("PLI.DB2.PRECOMPILER", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
							} else {
								properties.setProperty("PLI.DB2.PRECOMPILER", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
							}
						}
					} else {
						setValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME", proc.getName()); //$NON-NLS-1$
						setValue(instance, "HOST_DB2_JOB_STEPS", concatenatedSteps); //$NON-NLS-1$
						if (proc.isEnabled()) {
							setValue(instance, "HOST_DB2_PREPROCESSOR", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
						} else {
							setValue(instance, "HOST_DB2_PREPROCESSOR", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					break;
			}
		}
		
		// Checkbox states are stored as the strings TRUE or FALSE, the form the initializers
		// compare against case-insensitively.
		if (integratedCICS.getSelection()) {
			if (instance == null) {
				properties.setProperty("PLI.CICS.USECICS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				setValue(instance, "HOST_USE_CICS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			if (instance == null) {
				properties.setProperty("PLI.CICS.USECICS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				setValue(instance, "HOST_USE_CICS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		if (integratedDB2.getSelection()) {
			if (instance == null) {
				properties.setProperty("PLI.DB2.USEDB2", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				setValue(instance, "HOST_USE_DB2", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			if (instance == null) {
				properties.setProperty("PLI.DB2.USEDB2", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				setValue(instance, "HOST_USE_DB2", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// This is null when the combo text matches no PLI contribution. The key then keeps its
		// previous value rather than storing null.
		String selectedCICS = getSubOptionFromCICSSelection();
		if (instance == null) {
			if (selectedCICS != null) {
				properties.setProperty("PLI.CICS.LEVEL", selectedCICS); //$NON-NLS-1$
			}
		} else {
			setValue(instance, "HOST_CICS_LEVEL", selectedCICS); //$NON-NLS-1$
		}
	
		// Each call below copies one key from the remembered set into systemProperties under the
		// rule in updateSystemProperties.
		String key = null;
		key = "PLI.COMPILE.MAINMODULE"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);			
		key = "PLI.COMPILE.DATASETNAME"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.OPTIONS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.LISTINGOUTPUT"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.SYSDEBUG"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.OBJECTDECK"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.INCLIBRARIES"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.SUPPORT.ERRORFEEDBACK"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.XMLOUTPUT"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.COMPILE.ADDITIONALJCL"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.MAINMODULE"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.DATASETNAME"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.SEPTRANSLATOR"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.OPTIONS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.SYSLIB"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.USECICS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.CICS.LEVEL"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.MAINMODULE"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.DATASETNAME"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.PRECOMPILER"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.OPTIONS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.SYSLIB"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.DBRMLOCATION"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.SYSTSIN"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.DB2.USEDB2"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.IMS.USEIMS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.IMS.LIBRARY"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		
		key = "PLI.STEP.OPTIONS"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.STEP.ADDITIONALJCL"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.ADDED.SUPPORT.ERRFDBK"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);
		key = "PLI.ADDED.XML.LOCATION"; //$NON-NLS-1$
		updateSystemProperties(key, systemProperties, properties);		
		
		// After this, callers of getRememberedProperties see systemProperties.
		rememberProperties(systemProperties);
		
		return systemProperties;

	}

	/**
	 * Copies key from properties into systemProperties when the source has a value that the target
	 * lacks or holds differently. For example, target "A" and source "B" gives "B"; target "A" and
	 * source null keeps "A"; both null leaves the key absent.
	 */
	private void updateSystemProperties(String key, Properties systemProperties, Properties properties) {
		String systemValue = null;
		String myValue = null;
		
		systemValue = systemProperties.getProperty(key);
		myValue = properties.getProperty(key);
		if(systemValue == null || !systemValue.equals(myValue)){
			if(myValue != null){
				systemProperties.setProperty(key, myValue);
			}
		}
	}

	/**
	 * Uses a 1-based position. With three steps, the middle one (index 2) can move both ways, the
	 * first cannot move up and the last cannot move down. A lone step has index 1 equal to size 1,
	 * so both buttons go off.
	 */
	private void updateUpAndDownButtons(JCLProcedureStep step) {
	    // If we have a selected procedure step, then allow "Up"
        // behavior as long as the step is not the first step
	    JCLProcedure proc = step.getProc();
	    if (proc.isEnabled())
	    {
	        int index = proc.stepIndex(step) + 1;
	        int size = proc.getSteps().size();
	        fUpButton.setEnabled(index != 1);
	        fDownButton.setEnabled(index != size);
	    }
	    else
	    {
	        // If the proc is disabled, disallow up and down behavior
	        fUpButton.setEnabled(false);
	        fDownButton.setEnabled(false);
	    }
		  
	}
	

	/**
	 * page1 is a PBBaseTab field. The initializers also set it.
	 */
	public void setSystemPropPage(PropertyPage propPage) {
		this.page1 = propPage;
	}
	
	public void restoreDefaults() {
    	
    }
	
	/**
	 * Always returns true. Its only effect is to clear any error message on the wizard page when
	 * one is attached.
	 */
	protected boolean validatePage() {
		boolean result = true;

		if (this.page != null){
			this.page.setErrorMessage(null);
		}
		
		if(
			result 
			&& this.page != null
		) {
			page.setErrorMessage(null);
		}

		return result;
	}

	/**
	 * Resets the tab to the resource's default values. It layers the defaults over the remembered
	 * set, so keys not listed here, such as the step options, fall back to their remembered
	 * values. It then rebuilds the tree through populatePageValues. Every listed default must be
	 * non-null, since setProperty rejects null.
	 */
	public void getDefaultValues(IAdaptable resource){
		Properties newProps = new Properties(getRememberedProperties());
    	
    	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// Compile Options
		newProps.setProperty("PLI.COMPILE.MAINMODULE",properties.getDefaultValue("PLI.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.DATASETNAME",properties.getDefaultValue("PLI.COMPILE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.OPTIONS",properties.getDefaultValue("PLI.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.LISTINGOUTPUT",properties.getDefaultValue("PLI.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.SYSDEBUG",properties.getDefaultValue("PLI.COMPILE.SYSDEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.OBJECTDECK",properties.getDefaultValue("PLI.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.INCLIBRARIES",properties.getDefaultValue("PLI.COMPILE.INCLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.SUPPORT.ERRORFEEDBACK",properties.getDefaultValue("PLI.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.XMLOUTPUT",properties.getDefaultValue("PLI.COMPILE.XMLOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.COMPILE.ADDITIONALJCL",properties.getDefaultValue("PLI.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$

		// CICS Options
		newProps.setProperty("PLI.CICS.USECICS",properties.getDefaultValue("PLI.CICS.USECICS")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.LEVEL",properties.getDefaultValue("PLI.CICS.LEVEL")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.SEPTRANSLATOR",properties.getDefaultValue("PLI.CICS.SEPTRANSLATOR")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.MAINMODULE",properties.getDefaultValue("PLI.CICS.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.DATASETNAME",properties.getDefaultValue("PLI.CICS.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.OPTIONS",properties.getDefaultValue("PLI.CICS.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.CICS.SYSLIB",properties.getDefaultValue("PLI.CICS.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// DB2 Options
		newProps.setProperty("PLI.DB2.USEDB2",properties.getDefaultValue("PLI.DB2.USEDB2")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.PRECOMPILER",properties.getDefaultValue("PLI.DB2.PRECOMPILER")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.MAINMODULE",properties.getDefaultValue("PLI.DB2.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.DATASETNAME",properties.getDefaultValue("PLI.DB2.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.OPTIONS",properties.getDefaultValue("PLI.DB2.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.SYSLIB",properties.getDefaultValue("PLI.DB2.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.DBRMLOCATION",properties.getDefaultValue("PLI.DB2.DBRMLOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("PLI.DB2.SYSTSIN",properties.getDefaultValue("PLI.DB2.SYSTSIN")); //$NON-NLS-1$ //$NON-NLS-2$
				
    	// The empty directory name makes populatePageValues skip the temporary-qualifier
    	// replacement.
    	populatePageValues(newProps, "");		
	}

	/**
	 * Saves the tab to the resource. The tree state is first written into the remembered set
	 * through setMvsFilesProperties, then each key is copied from it into the resource's
	 * properties. The checkbox and CICS level values come straight from the widgets.
	 */
	public void setPropertyValues(IAdaptable resource){
        
		Properties rememberedProperties = getRememberedProperties();
		Properties props = setMvsFilesProperties(rememberedProperties);	
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// Compile Options
		properties.setProperty("PLI.COMPILE.MAINMODULE",props.getProperty("PLI.COMPILE.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.DATASETNAME",props.getProperty("PLI.COMPILE.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.OPTIONS",props.getProperty("PLI.COMPILE.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.LISTINGOUTPUT",props.getProperty("PLI.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.SYSDEBUG",props.getProperty("PLI.COMPILE.SYSDEBUG")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.OBJECTDECK",props.getProperty("PLI.COMPILE.OBJECTDECK")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.INCLIBRARIES",props.getProperty("PLI.COMPILE.INCLIBRARIES")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.SUPPORT.ERRORFEEDBACK",props.getProperty("PLI.SUPPORT.ERRORFEEDBACK")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.XMLOUTPUT",props.getProperty("PLI.COMPILE.XMLOUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.COMPILE.ADDITIONALJCL",props.getProperty("PLI.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// CICS Options
		properties.setProperty("PLI.CICS.MAINMODULE",props.getProperty("PLI.CICS.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.DATASETNAME",props.getProperty("PLI.CICS.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.OPTIONS",props.getProperty("PLI.CICS.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.SEPTRANSLATOR",props.getProperty("PLI.CICS.SEPTRANSLATOR")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.STEP.ADDITIONALJCL",props.getProperty("PLI.CICS.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.STEP.OPTIONS",props.getProperty("PLI.CICS.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.CICS.SYSLIB",props.getProperty("PLI.CICS.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		if (integratedCICS.getSelection()) {
			properties.setProperty("PLI.CICS.USECICS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			properties.setProperty("PLI.CICS.USECICS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String selectedCICS = getSubOptionFromCICSSelection();
		// When the combo text matches no PL/I level, the resource keeps its previous CICS level.
		if (selectedCICS != null)
			properties.setProperty("PLI.CICS.LEVEL", selectedCICS); //$NON-NLS-1$
		
		// DB2 Options
		properties.setProperty("PLI.DB2.MAINMODULE",props.getProperty("PLI.DB2.MAINMODULE")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.DATASETNAME",props.getProperty("PLI.DB2.DATASETNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.OPTIONS",props.getProperty("PLI.DB2.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.DBRMLOCATION",props.getProperty("PLI.DB2.DBRMLOCATION")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.PRECOMPILER",props.getProperty("PLI.DB2.PRECOMPILER")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.STEP.ADDITIONALJCL",props.getProperty("PLI.DB2.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.STEP.OPTIONS",props.getProperty("PLI.DB2.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.SYSLIB",props.getProperty("PLI.DB2.SYSLIB")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.DB2.SYSTSIN",props.getProperty("PLI.DB2.SYSTSIN")); //$NON-NLS-1$ //$NON-NLS-2$

		if (integratedDB2.getSelection()) {
			properties.setProperty("PLI.DB2.USEDB2", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			properties.setProperty("PLI.DB2.USEDB2", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
				
		// Step Options
		properties.setProperty("PLI.STEP.OPTIONS", props.getProperty("PLI.STEP.OPTIONS")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.STEP.ADDITIONALJCL", props.getProperty("PLI.STEP.ADDITIONALJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.ADDED.SUPPORT.ERRFDBK", props.getProperty("PLI.ADDED.SUPPORT.ERRFDBK")); //$NON-NLS-1$ //$NON-NLS-2$
		properties.setProperty("PLI.ADDED.XML.LOCATION", props.getProperty("PLI.ADDED.XML.LOCATION")); //$NON-NLS-1$ //$NON-NLS-2$

		// setMvsFilesProperties has already remembered props, and for a physical resource it is
		// stored again here.
		if (resource instanceof IPhysicalResource) {
			rememberProperties(props);
		}
	}
	
	/**
	 * Loads the tab from a resource. The resource must be a physical or a logical resource,
	 * because anything else fails the cast below. Each value is read into a fresh Properties set
	 * under the same PLI.* keys, the three procedures are rebuilt, the set is remembered and the
	 * viewer is given the root. Unlike populatePageValues, this adds to fRoot without clearing it,
	 * so it expects an empty root.
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBPLISettingsPropertyPage page1) {
		// Need to fill in the fProperties map
		this.page1 = page1;
		if(resource instanceof IPhysicalResource)
			{this.fPhysicalResource = (IPhysicalResource)resource;}
		else
			{this.fLogicalResource = (ILogicalResource)resource;}

		Properties props = new Properties();

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		
		// INIT DB2 PROC INFO
		// Determine the DB2 Main Module and Datasets
		String pliDB2ProcName = properties.getProperty("PLI.DB2.MAINMODULE"); //$NON-NLS-1$
		// setProperty rejects null, so the resource must supply every key that is copied without a
		// null check.
		props.setProperty("PLI.DB2.MAINMODULE", pliDB2ProcName); //$NON-NLS-1$
		pliDB2Proc = new JCLProcedure(pliDB2ProcName, IJCLProcedureConstants.PLI_DB2_PROCEDURE);
		String enableDB2Proc = properties.getProperty("PLI.DB2.PRECOMPILER"); //$NON-NLS-1$
		if (enableDB2Proc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
       		pliDB2Proc.setEnabled(true);
       		integratedDB2.setEnabled(false);
       	}else {
       		pliDB2Proc.setEnabled(false);
       		integratedDB2.setEnabled(true);
       	}

		String pliDB2UseDB2 = properties.getProperty("PLI.DB2.USEDB2"); //$NON-NLS-1$
		if (pliDB2UseDB2.equalsIgnoreCase("true")){ //$NON-NLS-1$
			integratedDB2.setSelection(true);
		} else {
			integratedDB2.setSelection(false);
		}
		fRoot.addJCLProcedure(pliDB2Proc);//$NON-NLS-1$
		String pliDB2StepName = properties.getProperty("PLI.DB2.DATASETNAME"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.DATASETNAME", pliDB2StepName); //$NON-NLS-1$
		createStepsFromProps(pliDB2StepName, IJCLProcedureConstants.STANDARD_STEP, pliDB2Proc);

		// Create our CICS Proc
		String pliCicsProcName = properties.getProperty("PLI.CICS.MAINMODULE"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.MAINMODULE", pliCicsProcName); //$NON-NLS-1$
		pliCicsProc = new JCLProcedure(pliCicsProcName, IJCLProcedureConstants.PLI_CICS_PROCEDURE);
		String enableCicsProc = properties.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
		if (enableCicsProc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
       		pliCicsProc.setEnabled(true);
       		integratedCICS.setEnabled(false);
       	} else { 
       		pliCicsProc.setEnabled(false);
       		integratedCICS.setEnabled(true);
       	}
		// determine integrated cics selection
		String pliCicsUseCICS = properties.getProperty("PLI.CICS.USECICS"); //$NON-NLS-1$
		if (pliCicsUseCICS.equalsIgnoreCase("true")){ //$NON-NLS-1$
			integratedCICS.setSelection(true);
		}else {
			integratedCICS.setSelection(false);
		}
		// Set directly because updateButtons, which normally keeps the combo in step, is not
		// called during initialisation.
		if(integratedCICS.getSelection()){
			cbCICSLevel.setEnabled(true);
		} else {
			cbCICSLevel.setEnabled(false);
		}
		
		String selectedCICSLevel;
    	// determine the cics level selection
		if(properties.getProperty("PLI.CICS.LEVEL") == null){ //$NON-NLS-1$
			selectedCICSLevel = getDefaultPLICICSLevel();
		} else {
			selectedCICSLevel = properties.getProperty("PLI.CICS.LEVEL"); //$NON-NLS-1$
		}
		// The stored level is the one the combo was asked to select, even if
		// setCICSSelectionFromSubOption fell back to the default entry.
		props.setProperty("PLI.CICS.LEVEL",selectedCICSLevel); //$NON-NLS-1$
		setCICSSelectionFromSubOption(selectedCICSLevel);
		
		fRoot.addJCLProcedure(pliCicsProc);
		String pliCicsStepName = properties.getProperty("PLI.CICS.DATASETNAME"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.DATASETNAME", pliCicsStepName); //$NON-NLS-1$
		createStepsFromProps(pliCicsStepName, IJCLProcedureConstants.STANDARD_STEP, pliCicsProc);
   
		// INIT COMPILE PROC INFO
		String pliCompileProcName = properties.getProperty("PLI.COMPILE.MAINMODULE"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.MAINMODULE", pliCompileProcName); //$NON-NLS-1$
		JCLProcedure pliCompileProc = new JCLProcedure(pliCompileProcName, IJCLProcedureConstants.PLI_COMPILE_PROCEDURE);
		pliCompileProc.setEnabled(true);
		fRoot.addJCLProcedure(pliCompileProc);

		String pliCompileStepName = properties.getProperty("PLI.COMPILE.DATASETNAME"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.DATASETNAME", pliCompileStepName); //$NON-NLS-1$
		createStepsFromProps(pliCompileStepName, IJCLProcedureConstants.STANDARD_STEP, pliCompileProc);
	
		// compile options
		String propValue = properties.getProperty("PLI.COMPILE.OPTIONS"); //$NON-NLS-1$
		// Only the compile options may be missing. A missing SYSDEBUG is stored as "" and missing
		// step settings become "". All other keys are copied as they are.
		if (propValue != null)
			props.setProperty("PLI.COMPILE.OPTIONS", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.COMPILE.LISTINGOUTPUT"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.LISTINGOUTPUT", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.COMPILE.SYSDEBUG"); //$NON-NLS-1$
		if (propValue != null)
			props.setProperty("PLI.COMPILE.SYSDEBUG", propValue); //$NON-NLS-1$
		else
			props.setProperty("PLI.COMPILE.SYSDEBUG", ""); //$NON-NLS-1$ //$NON-NLS-2$
		propValue = properties.getProperty("PLI.COMPILE.OBJECTDECK"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.OBJECTDECK", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.INCLIBRARIES", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		props.setProperty("PLI.SUPPORT.ERRORFEEDBACK", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.COMPILE.XMLOUTPUT"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.XMLOUTPUT", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.ADDITIONALJCL", propValue); //$NON-NLS-1$
		
		// DB2 options
		propValue = properties.getProperty("PLI.DB2.OPTIONS"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.OPTIONS", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.DB2.DBRMLOCATION"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.DBRMLOCATION", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.DB2.SYSLIB"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.SYSLIB", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.DB2.SYSTSIN"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.SYSTSIN", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.DB2.PRECOMPILER"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.PRECOMPILER", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.DB2.USEDB2"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.USEDB2", propValue); //$NON-NLS-1$
		
		// CICS options
		propValue = properties.getProperty("PLI.CICS.OPTIONS"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.OPTIONS", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.CICS.SYSLIB"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.SYSLIB", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.SEPTRANSLATOR", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.CICS.USECICS"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.USECICS", propValue); //$NON-NLS-1$
		if(properties.getProperty("PLI.CICS.LEVEL") == null){ //$NON-NLS-1$
			propValue = getDefaultPLICICSLevel();
		} else {
			propValue = properties.getProperty("PLI.CICS.LEVEL"); //$NON-NLS-1$
		}
		props.setProperty("PLI.CICS.LEVEL",propValue); //$NON-NLS-1$
		
		// Step options
		propValue = properties.getProperty("PLI.STEP.OPTIONS"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.STEP.OPTIONS", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.STEP.ADDITIONALJCL", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.ADDED.SUPPORT.ERRFDBK", propValue); //$NON-NLS-1$
		propValue = properties.getProperty("PLI.ADDED.XML.LOCATION"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.ADDED.XML.LOCATION", propValue); //$NON-NLS-1$
			
		rememberProperties(props);
		
		// Set the input on the viewer
        fTableViewer.setInput(fRoot);
}

	/**
	 * The same load as the resource overload, but reading the category instance's own value names
	 * and mapping each to its PLI.* key. The instance is kept, so later writes from
	 * setMvsFilesProperties and the step dialogs go back to it. Like the resource overload, it
	 * appends to fRoot without clearing it.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBPLISettingsPropertyPage page1) 
	{
		this.instance = instance;
		this.page1 = page1;

		Properties props = new Properties();

		// INIT DB2 PROC INFO
		// Determine the DB2 Main Module and Datasets
		String pliDB2ProcName = getInstanceValue(instance, "HOST_DB2_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.MAINMODULE", pliDB2ProcName); //$NON-NLS-1$
		pliDB2Proc = new JCLProcedure(pliDB2ProcName, IJCLProcedureConstants.PLI_DB2_PROCEDURE);
		String enableDB2Proc = getInstanceValue(instance, "HOST_DB2_PREPROCESSOR"); //$NON-NLS-1$
    	if (enableDB2Proc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
      		pliDB2Proc.setEnabled(true);
      		integratedDB2.setEnabled(false);
      	}else {
      		pliDB2Proc.setEnabled(false);
      		integratedDB2.setEnabled(true);
      	}

		String pliDB2UseDB2 = getInstanceValue(instance, "HOST_USE_DB2"); //$NON-NLS-1$
		if (pliDB2UseDB2.equalsIgnoreCase("true")){ //$NON-NLS-1$
			integratedDB2.setSelection(true);
		} else {
			integratedDB2.setSelection(false);
		}
		fRoot.addJCLProcedure(pliDB2Proc);//$NON-NLS-1$
		String pliDB2StepName = getInstanceValue(instance, "HOST_DB2_JOB_STEPS"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.DATASETNAME", pliDB2StepName); //$NON-NLS-1$
		createStepsFromProps(pliDB2StepName, IJCLProcedureConstants.STANDARD_STEP, pliDB2Proc);

		// Create our CICS Proc
		String pliCicsProcName = getInstanceValue(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.MAINMODULE", pliCicsProcName); //$NON-NLS-1$
		pliCicsProc = new JCLProcedure(pliCicsProcName, IJCLProcedureConstants.PLI_CICS_PROCEDURE);
		String enableCicsProc = getInstanceValue(instance, "HOST_CICS_SEPTRANSLATOR"); //$NON-NLS-1$
		if (enableCicsProc.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
       		pliCicsProc.setEnabled(true);
       		integratedCICS.setEnabled(false);
       	} else { 
       		pliCicsProc.setEnabled(false);
       		integratedCICS.setEnabled(true);
       	}
		// determine integrated cics selection
		String pliCicsUseCICS = getInstanceValue(instance, "HOST_USE_CICS"); //$NON-NLS-1$
		if (pliCicsUseCICS.equalsIgnoreCase("true")){ //$NON-NLS-1$
			integratedCICS.setSelection(true);
		}else {
			integratedCICS.setSelection(false);
		}
		if(integratedCICS.getSelection()){
			cbCICSLevel.setEnabled(true);
		} else {
			cbCICSLevel.setEnabled(false);
		}
		
		String selectedCICSLevel;
    	// determine the cics level selection
		if(getInstanceValue(instance, "HOST_CICS_LEVEL") == null){ //$NON-NLS-1$
			selectedCICSLevel = getDefaultPLICICSLevel();
		} else {
			selectedCICSLevel = getInstanceValue(instance, "HOST_CICS_LEVEL"); //$NON-NLS-1$
		}
		props.setProperty("PLI.CICS.LEVEL",selectedCICSLevel); //$NON-NLS-1$
		setCICSSelectionFromSubOption(selectedCICSLevel);
		
		fRoot.addJCLProcedure(pliCicsProc);
		String pliCicsStepName = getInstanceValue(instance, "CICS_TRANSLATOR_JOB_STEPS"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.DATASETNAME", pliCicsStepName); //$NON-NLS-1$
		createStepsFromProps(pliCicsStepName, IJCLProcedureConstants.STANDARD_STEP, pliCicsProc);
   
		// INIT COMPILE PROC INFO
		String pliCompileProcName = getInstanceValue(instance, "COMPILE_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.MAINMODULE", pliCompileProcName); //$NON-NLS-1$
		JCLProcedure pliCompileProc = new JCLProcedure(pliCompileProcName, IJCLProcedureConstants.PLI_COMPILE_PROCEDURE);
		fRoot.addJCLProcedure(pliCompileProc);

		String pliCompileStepName = getInstanceValue(instance, "COMPILE_JOB_STEPS"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.DATASETNAME", pliCompileStepName); //$NON-NLS-1$
		createStepsFromProps(pliCompileStepName, IJCLProcedureConstants.STANDARD_STEP, pliCompileProc);
	
		// compile options
		String propValue = getInstanceValue(instance, "HOST_COMPILE_OPTIONS"); //$NON-NLS-1$
		if (propValue != null) {
			props.setProperty("PLI.COMPILE.OPTIONS", propValue); //$NON-NLS-1$
		}
		propValue = getInstanceValue(instance, "LISTING_DATASET"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.LISTINGOUTPUT", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "COMPILE_SYSDEBUG_DATASET"); //$NON-NLS-1$
		if (propValue != null) {
			props.setProperty("PLI.COMPILE.SYSDEBUG", propValue); //$NON-NLS-1$
		} else {
			props.setProperty("PLI.COMPILE.SYSDEBUG", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		propValue = getInstanceValue(instance, "OBJECT_DATASET"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.OBJECTDECK", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_SYSLIB"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.INCLIBRARIES", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED"); //$NON-NLS-1$
		props.setProperty("PLI.SUPPORT.ERRORFEEDBACK", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.XMLOUTPUT", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
		props.setProperty("PLI.COMPILE.ADDITIONALJCL", propValue); //$NON-NLS-1$
		
		// DB2 options
		propValue = getInstanceValue(instance, "HOST_DB2_OPTIONS"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.OPTIONS", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.DBRMLOCATION", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_DB2_SYSLIB"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.SYSLIB", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.SYSTSIN", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_DB2_PREPROCESSOR"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.PRECOMPILER", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_USE_DB2"); //$NON-NLS-1$
		props.setProperty("PLI.DB2.USEDB2", propValue); //$NON-NLS-1$
		
		// CICS options
		propValue = getInstanceValue(instance, "HOST_CICS_OPTIONS"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.OPTIONS", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_CICS_SYSLIB"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.SYSLIB", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_CICS_SEPTRANSLATOR"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.SEPTRANSLATOR", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "HOST_USE_CICS"); //$NON-NLS-1$
		props.setProperty("PLI.CICS.USECICS", propValue); //$NON-NLS-1$
		if(getInstanceValue(instance, "HOST_CICS_LEVEL") == null){ //$NON-NLS-1$
			propValue = getDefaultPLICICSLevel();
		} else {
			propValue = getInstanceValue(instance, "HOST_CICS_LEVEL"); //$NON-NLS-1$
		}
		props.setProperty("PLI.CICS.LEVEL",propValue); //$NON-NLS-1$
		
		// Step options
		propValue = getInstanceValue(instance, "ADDED_STEP_OPTIONS"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.STEP.OPTIONS", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "ADDED_STEP_ADDITIONAL_JCL"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.STEP.ADDITIONALJCL", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.ADDED.SUPPORT.ERRFDBK", propValue); //$NON-NLS-1$
		propValue = getInstanceValue(instance, "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		if (propValue == null) propValue = ""; //$NON-NLS-1$
		props.setProperty("PLI.ADDED.XML.LOCATION", propValue); //$NON-NLS-1$
		
		rememberProperties(props);
		
		// Set the input on the viewer
        fTableViewer.setInput(fRoot);
}
	

	/**
	 * Attaches the wizard page that validatePage clears messages on, then loads the given
	 * properties.
	 */
	public void initializeWizardPage(Properties fProperties, String string, PBGenericPLISettingsPage page2) {
		this.page = page2;
		populatePageValues(fProperties, string);
	}

	/**
	 * Called by both checkbox listeners. It reruns updateButtons so the CICS level combo follows
	 * the CICS checkbox.
	 */
	public void doCheckboxShading() {
		updateButtons();
	}
	
    /**
     * Returns the editor index for the Enabled column: 1 when the procedure is enabled and 0 when
     * it is not. canModify admits only procedures, so the cast holds for edits the viewer starts.
     */
    public Object getValue(Object element, String property) {
    	Object value = ""; //$NON-NLS-1$

        JCLProcedure proc = (JCLProcedure)element;

    	value = proc.isEnabled() ? new Integer(1) : new Integer(0);
        return value;
    }

    /**
     * Steps are never editable in the tree; only procedure rows pass.
     */
    public boolean	canModify(Object element, String property) {
		// Every column of a procedure row reports as editable, but only COLUMN_ENABLED has a cell
		// editor in the editors array. Clicks on other columns have no editor to open.
		currCellEditor = enabledCellEditor;
    	return element instanceof JCLProcedure;
    }

    /**
     * JFace passes the TreeItem, not the model, so the procedure is taken from its data. The value
     * is the combo index: 0 disables the procedure and any other index enables it. The buttons,
     * the item and the whole tree are then refreshed.
     */
    public void modify(Object modifiedElement, String property, Object value) {
    	TreeItem selectedItem = (TreeItem) modifiedElement;

    	JCLProcedure proc = (JCLProcedure)selectedItem.getData();
    	
    	Integer val = (Integer)value;
    	boolean trueOrFalse;

    	// if value is 0, we're disabled, else we're enabled
    	if (val.intValue() == 0)
    		trueOrFalse = false;
    	else
    		trueOrFalse = true;			
    	updateProcStatus(proc, trueOrFalse);     
    	
    	updateButtons();
    	fTableViewer.update(selectedItem, null);
    	fTableViewer.refresh();
    }


	/**
	 * Sets the procedure's enabled state and records it under the matching key. The CICS procedure
	 * maps to SEPTRANSLATOR and the DB2 procedure to PRECOMPILER, matched by name with the CICS
	 * test first. Enabling also checks and greys out the paired checkbox. Disabling makes the
	 * checkbox editable again but leaves its check mark as it was. Other procedures change only
	 * their own state.
	 */
	private void updateProcStatus(JCLProcedure proc, boolean trueOrFalse) {

		String trueOrFalseString = "FALSE"; //$NON-NLS-1$
		if(trueOrFalse) trueOrFalseString = "TRUE"; //$NON-NLS-1$
		
		proc.setEnabled(trueOrFalse);
		Properties properties = getRememberedProperties();
		if (proc.getName().equals(pliCicsProc.getName())) {
			properties.setProperty("PLI.CICS.SEPTRANSLATOR", trueOrFalseString); //$NON-NLS-1$
			//Set integratedCICS Checkbox to be enabled properly to indicate a use_jcl_procedure condition
			if(trueOrFalse) integratedCICS.setSelection(trueOrFalse);
			integratedCICS.setEnabled(!trueOrFalse);
		} else if (proc.getName().equals(pliDB2Proc.getName())) {
			properties.setProperty("PLI.DB2.PRECOMPILER", trueOrFalseString); //$NON-NLS-1$
			//Set integratedDB2 Checkbox to be enabled properly to indicate a use_jcl_procedure condition
			if(trueOrFalse) integratedDB2.setSelection(trueOrFalse);
			integratedDB2.setEnabled(!trueOrFalse);
		} 
			rememberProperties(properties);
	}
    
	
    /**
     * Registers layout data and creates a column for each header, in the same index order, so
     * column i gets columnLayouts[i].
     */
    private void createColumns() {
        for (int i = 0; i < columnHeaders.length; i++) {
            ColumnLayoutData layout = columnLayouts[i];
            
            // create the layout
            tableLayout.addColumnData(layout);
            
            // create the column
            TreeColumn tc = new TreeColumn(table, SWT.NONE, i);
            tc.setResizable(layout.resizable);
            tc.setText(columnHeaders[i]);
        }
    }
    
    /**
     * Empties every procedure of its steps, then removes the procedure itself. The loops advance
     * only because removeStep and removeJCLProcedure shrink the vectors returned by getSteps and
     * getJCLProcs.
     */
    public void removeProcsAndSteps(){
    	
    	// removing shrinks the vectors, so the first element is always the next one
    	Vector v = fRoot.getJCLProcs();
		for (int i = 0; i < v.size(); )
		{
			JCLProcedure proc = (JCLProcedure)v.elementAt(i);
			Vector steps = proc.getSteps();
			for(int j = 0; j < steps.size(); ){
				JCLProcedureStep step = (JCLProcedureStep)steps.elementAt(j);

				int type = step.getType();
				switch (type) {
					case 21: // User Step
						proc.removeStep(step);
						break;
					default: // Not user step
						proc.removeStep(step);
						break;
				}
			}
				fRoot.removeJCLProcedure(proc);
		}
    }
 
    /**
     * The CICS sub-option used whenever none is stored, and the fallback selection in the combo.
     */
    protected String getDefaultPLICICSLevel(){
    	return "CTS31"; //$NON-NLS-1$
    }
    
    /**
     * Adds the product name of each PL/I contribution to the combo, in registry order, and selects
     * the one whose sub-option equals the default. The counter j advances only for PL/I entries,
     * so it stays equal to the combo index. For example, contributions [COBOL X, PLI A, PLI B with
     * the default sub-option] give items [A, B], and index 1 is selected.
     */
    protected void updateLayout() {
        
        // get the CICS level contributions
        IConfigurationElement[] configs = getCICSLevelContributions();
        String currentCICSLevel = getDefaultPLICICSLevel();
        
        int j = 0;
        for (int i = 0; i < configs.length; i++) 
        {
            // Which CICS strings support PLI?
            String attriblanguage           = configs[i].getAttribute("language"); //$NON-NLS-1$
            String attribCICSProductName    = configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$   
            String attribCICSSubOption      = configs[i].getAttribute("CICSSubOption"); //$NON-NLS-1$
        	String forEditor                = configs[i].getAttribute("forEditor");        //$NON-NLS-1$
        	String forSyntaxCheck           = configs[i].getAttribute("forSyntaxCheck"); //$NON-NLS-1$
			
			// Every contribution must declare a language, since the value is trimmed without a
			// null check. PL/I entries also need a sub-option.
			if (attriblanguage.trim().equalsIgnoreCase("PLI")) //$NON-NLS-1$
			{
				cbCICSLevel.add(attribCICSProductName);
				if(attribCICSSubOption.equalsIgnoreCase(currentCICSLevel)){
		            cbCICSLevel.select(j);
				}
				j++;
			}
        }
	}
  
    /**
     * Looks up the sub-option for the product name shown in the combo, comparing names
     * case-insensitively and taking the first PL/I match. It returns null when nothing matches,
     * for example when the combo text is empty.
     */
    protected String getSubOptionFromCICSSelection() {
    	String retval = null;
    	String attribCICSProductName = null;
    	String CICSselected = cbCICSLevel.getText();
    	
    	IConfigurationElement[] configs = getCICSLevelContributions();
        
        for (int i = 0; i < configs.length; i++) 
        {
            // Which CICS strings support PLI?
            String attriblanguage           = configs[i].getAttribute("language"); //$NON-NLS-1$
            attribCICSProductName    		= configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$   
            String attribCICSSubOption      = configs[i].getAttribute("CICSSubOption"); //$NON-NLS-1$
        	String forEditor                = configs[i].getAttribute("forEditor");        //$NON-NLS-1$
        	String forSyntaxCheck           = configs[i].getAttribute("forSyntaxCheck"); //$NON-NLS-1$
			
			if (attriblanguage.trim().equalsIgnoreCase("PLI")) //$NON-NLS-1$
			{
				if(attribCICSProductName.equalsIgnoreCase(CICSselected)){
					retval = attribCICSSubOption;
					break;
				}
			}
        }
        
        return retval;
    	
    }
  
    
    /**
     * Selects the PL/I entry whose sub-option equals subOption. When none does, it selects the
     * entry holding the default level instead. If the default is also absent, the combo keeps its
     * current selection. Index j counts only PL/I entries, matching the order updateLayout added
     * them.
     */
    protected void setCICSSelectionFromSubOption(String subOption) {
    	String currentCICSLevel = cbCICSLevel.getText();
        
        // get the CICS level contributions
        IConfigurationElement[] configs = getCICSLevelContributions();
        boolean nameFound = false;
        int j = 0;
        for (int i = 0; i < configs.length; i++) 
        {
            // Which CICS strings support PLI?
            String attriblanguage           = configs[i].getAttribute("language"); //$NON-NLS-1$
            String attribCICSProductName    = configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$   
            String attribCICSSubOption      = configs[i].getAttribute("CICSSubOption"); //$NON-NLS-1$
        	String forEditor                = configs[i].getAttribute("forEditor");        //$NON-NLS-1$
        	String forSyntaxCheck           = configs[i].getAttribute("forSyntaxCheck"); //$NON-NLS-1$
			
			if (attriblanguage.trim().equalsIgnoreCase("PLI")) //$NON-NLS-1$
			{
				if(attribCICSSubOption.equalsIgnoreCase(subOption)){
		            cbCICSLevel.select(j);
		            nameFound = true;
		            break;
				}
				j++;
			}
        }
        if(!nameFound){
        	// fall back to the default CICS level
        	j = 0;
            for (int i = 0; i < configs.length; i++) 
            {
                // Which CICS strings support PLI?
                String attriblanguage           = configs[i].getAttribute("language"); //$NON-NLS-1$
                String attribCICSProductName    = configs[i].getAttribute("CICSProductName"); //$NON-NLS-1$   
                String attribCICSSubOption      = configs[i].getAttribute("CICSSubOption"); //$NON-NLS-1$
            	String forEditor                = configs[i].getAttribute("forEditor");        //$NON-NLS-1$
            	String forSyntaxCheck           = configs[i].getAttribute("forSyntaxCheck"); //$NON-NLS-1$
    			
    			if (attriblanguage.trim().equalsIgnoreCase("PLI")) //$NON-NLS-1$
    			{
    				if(attribCICSSubOption.equalsIgnoreCase(getDefaultPLICICSLevel())){
    		            cbCICSLevel.select(j);
    		            break;
    				}
    				j++;
    			}
            }
        }
        
	}

	/**
	 * Queries the extension registry on every call, so updateLayout and the two lookup methods all
	 * see the same contributions in the same order.
	 */
	protected IConfigurationElement[] getCICSLevelContributions() {
        IConfigurationElement[] elements = Platform.getExtensionRegistry()
        .getConfigurationElementsFor(CICSLEVEL_EXTENSION_POINT_NAMESPACE,
                CICSLEVEL_EXTENSION_POINT_NAME);
        return elements;    
    }
	
	/**
	 * With an instance held, writes the current tree and checkbox state into it through
	 * setMvsFilesProperties. Without one, it does nothing.
	 */
	public void updateInstance() {
    	if (instance != null) {
    		setMvsFilesProperties(getRememberedProperties());
    	}
	}

}
