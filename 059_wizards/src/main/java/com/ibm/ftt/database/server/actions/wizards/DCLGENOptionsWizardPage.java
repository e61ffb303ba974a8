/*
 * Builds one page of a JFace wizard that collects DCLGEN options: a read-only header with the
 * connection and the schema-qualified table, two text fields for the data structure name and a
 * prefix, and seven radio pairs. createControl lays out the three groups, and initializePage with
 * loadInitialValues then copies the starting values from the owning DCLGENWizard into the widgets.
 * Every radio click and text edit goes through the listener methods to
 * setPageComplete(validatePage()). isPageComplete and finish both copy the widget state back into
 * the wizard as keyword strings such as "REPLACE", "YES" or "G". The page must already belong to a
 * DCLGENWizard before its control is created, because several methods cast getWizard() to that
 * type.
 */
package com.ibm.ftt.database.server.actions.wizards;

import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;

import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for the DCLGEN options.
 */
public class DCLGENOptionsWizardPage extends WizardPage implements Listener, SelectionListener, ModifyListener {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Selection passed to the constructor, stored as given.
	 */
	protected IStructuredSelection currentSelection;
	
	protected IPath containerPath = null;
	
	protected Vector errors;
	protected String errorMessage;
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected Text systemText;
	protected Text containerNameField1;
	protected String dataSetName = ""; //$NON-NLS-1$
	protected String directoryName = ""; //$NON-NLS-1$
	/**
	 * Data structure name field; it is pre-filled from the table name, and isPageComplete requires
	 * it to be non-blank.
	 */
	protected Text dataStructureName;
	/**
	 * Optional prefix field; its text is copied to the wizard exactly as typed, without trimming.
	 */
	protected Text prefixValue;
	/**
	 * Each pair of Buttons here is a radio pair in its own composite, so SWT deselects the sibling
	 * when the user clicks one. The first button of each pair maps to the first keyword written in
	 * finish and isPageComplete.
	 */
	protected Button actionReplaceButton, actionAddButton;
	protected Button stringDelimApostButton, stringDelimQuoteButton;
	protected Button labelButtonYes, labelButtonNo;
	protected Button symbolDBCSG, symbolDBCSN;
	protected Button delimDBCSYes, delimDBCSNo;
	protected Button columnSuffixYes, columnSuffixNo;
	protected Button indicatorVarYes, indicatorVarNo;
	protected String alignmentColumn="                    ";  //$NON-NLS-1$

	// sizing constants
	protected final static int SIZING_TEXT_FIELD_WIDTH = 250;
	/**
	 * Shell handed to the constructor and stored once; the layout code below builds on the parent
	 * composite instead.
	 */
	protected Shell shell;
	/**
	 * DCLGENOptionsWizardPage constructor
	 * @param select
	 * @param pageName
	 * @param shell
	 */
	public DCLGENOptionsWizardPage(IStructuredSelection select, String pageName, Shell shell) {
		super(pageName);
		currentSelection = select;
		// Title and description are fixed texts from the resource class and show in the wizard's
		// title area.
		this.setTitle(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOptionsPageTitle);
		this.setDescription(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOptionsPageDesc);
		this.shell = shell;

	}

	/*
	 * Method declared an IDialogPage.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// set F1 help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.dclgen0002"); //$NON-NLS-1$
		// A one-column grid with no margins stacks the three groups top to bottom and lets them
		// run edge to edge.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		
		// Order matters here: createOptionsGroup ends by calling initializePage, which writes into
		// dataStructureName and prefixValue, so createDataStructureGroup must run first or those
		// fields would still be null.
		createDB2SystemGroup(composite);
		createDataStructureGroup(composite); 
		createOptionsGroup(composite); 
		
		// Runs initializePage a second time; it reads the same wizard values and selects the same
		// buttons, so the widgets end in the same state.
		initializePage();
		// The page opens with neither an error nor an info message in the title area.
		setErrorMessage(null);
		setMessage(null);
		// JFace can show the page only after setControl hands it the top composite.
		setControl(composite);
	}
	
	protected void setHelp(Composite c){
	
		
	}
	
	/**
	 * The header rows are plain Labels whose text is read once from the wizard; they are not
	 * refreshed if the wizard's connection or table changes later.
	 */
	protected void createDB2SystemGroup(Composite parent) {

		Group grpDB2SystemGroup = new Group(parent, SWT.NULL);
		grpDB2SystemGroup.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DB2SystemGroupTitle);
		GridData gdDB2SystemGroup = new GridData();
		gdDB2SystemGroup.horizontalSpan = 2;
		gdDB2SystemGroup.horizontalAlignment = GridData.FILL;
		gdDB2SystemGroup.grabExcessHorizontalSpace = true;
		grpDB2SystemGroup.setLayoutData(gdDB2SystemGroup);
		GridLayout glDB2SystemGroup = new GridLayout();
		glDB2SystemGroup.numColumns = 2;
		grpDB2SystemGroup.setLayout(glDB2SystemGroup);

		// The two-column grid pairs each caption with its value, for example the connection
		// caption followed by the connection name.
		Label connectionNameLabel = new Label(grpDB2SystemGroup, SWT.NULL);
		connectionNameLabel.setText(
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DB2ConnectionNameLabel);
		Label connectionNameValue = new Label(grpDB2SystemGroup, SWT.NULL);
		connectionNameValue.setText(getConnectionName());
		
		Label schemaAndTableLabel = new Label(grpDB2SystemGroup, SWT.NULL);
		schemaAndTableLabel.setText(
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DB2SchemaAndTableLabel);
		Label schemaAndTableValue = new Label(grpDB2SystemGroup, SWT.NULL);
		// Shows schema and table joined by a dot, as built by getSchemaAndTableName.
		schemaAndTableValue.setText(getSchemaAndTableName());
	}
	
	/**
	 * Two rows, each a caption plus a text field. Both fields come from createTextField, so typing
	 * in either one raises a Modify event that handleEvent handles.
	 */
	protected void createDataStructureGroup(Composite parent) {

		Group grpDataStructureGroup = new Group(parent, SWT.NULL);
		grpDataStructureGroup.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DataStructureGroupTitle);
		GridData gdDataStructureGroup = new GridData();
		gdDataStructureGroup.horizontalSpan = 2;
		gdDataStructureGroup.horizontalAlignment = GridData.FILL;
		gdDataStructureGroup.grabExcessHorizontalSpace = true;
		grpDataStructureGroup.setLayoutData(gdDataStructureGroup);
		GridLayout glDataStructureGroup = new GridLayout();
		glDataStructureGroup.numColumns = 2;
		grpDataStructureGroup.setLayout(glDataStructureGroup);

		Label dataStructureNameLabel = new Label(grpDataStructureGroup, SWT.NULL);
		dataStructureNameLabel.setText(
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DataStructureLabel);
		dataStructureName = createTextField(grpDataStructureGroup);
		Label prefixLabel = new Label(grpDataStructureGroup, SWT.NULL);
		prefixLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_PrefixLabel);
		prefixValue = createTextField(grpDataStructureGroup);	
			
	}
	/**
	 * Builds the seven option rows inside a vertical FillLayout, which gives each row the same
	 * height. The call order below sets the on-screen order, with the string delimiter row first
	 * and the action row second.
	 */
	protected void createOptionsGroup(Composite parent) {

		Group grpOptionsGroup = new Group(parent, SWT.NULL);
		grpOptionsGroup.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_OptionsGroupTitle);
		GridData gdOptionsGroup = new GridData();
		gdOptionsGroup.horizontalAlignment = GridData.FILL;
		gdOptionsGroup.grabExcessHorizontalSpace = true;
		grpOptionsGroup.setLayoutData(gdOptionsGroup);
		// The outer group has one column; it holds the inner composite that lays out the rows.
		GridLayout glOptionsGroup = new GridLayout();
		glOptionsGroup.numColumns = 1;
		glOptionsGroup.makeColumnsEqualWidth = true;
		grpOptionsGroup.setLayout(glOptionsGroup);
		Composite grpOptionsGroupA = new Composite(grpOptionsGroup, SWT.NULL);
		FillLayout glOptionsGroupA = new FillLayout();
		glOptionsGroupA.type = SWT.VERTICAL;
		grpOptionsGroupA.setLayout(glOptionsGroupA);
		
		createStringDelimGroup(grpOptionsGroupA);
		createActionGroup(grpOptionsGroupA);
		createLabelGroup(grpOptionsGroupA);
		createDBCSSymbolGroup(grpOptionsGroupA);
		createDBCSDelimGroup(grpOptionsGroupA);
		createColSuffixGroup(grpOptionsGroupA);
		createIndVarGroup(grpOptionsGroupA);
		
		// Every radio button from the calls above must exist by this point, because
		// loadInitialValues selects one button of each pair and would fail on a null field.
		initializePage();
			
	}
	/**
	 * Each row uses a horizontal FillLayout, so the caption, the five-space spacer label and both
	 * radio buttons get equal widths.
	 */
	protected void createActionGroup(Composite parent){
		Composite grpAction = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glActionGroup = new FillLayout();
		glActionGroup.type = SWT.HORIZONTAL;
		
		grpAction.setLayout(glActionGroup);
		
		Label actionLabel = new Label(grpAction,SWT.NULL);		
		actionLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionLabel);
		Label spaceLabel = new Label(grpAction,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		actionReplaceButton = new Button(grpAction, SWT.RADIO);
		actionReplaceButton.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionReplace);
		// The accessible name joins the row caption with the option text, so a screen reader
		// announces both rather than the bare option.
		actionReplaceButton.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionReplace;
	        }
	    });
		// Clicks on this button reach widgetSelected on this page, as they do for every radio
		// button below.
		actionReplaceButton.addSelectionListener(this);

		// Maps to "ADD" in finish and isPageComplete. loadInitialValues also selects it for any
		// action value other than REPLACE.
		actionAddButton = new Button(grpAction, SWT.RADIO);
		actionAddButton.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionAdd);
		actionAddButton.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_ActionAdd;
	        }
	    });
		actionAddButton.addSelectionListener(this);
		
		
	}
	/**
	 * Same row layout as createActionGroup. The apostrophe button maps to the keyword "APOST" and
	 * the other button to "QUOTE".
	 */
	protected void createStringDelimGroup(Composite parent){
		Composite grpStringDelim = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glStringDelimGroup = new FillLayout();
		glStringDelimGroup.type = SWT.HORIZONTAL;
		
		grpStringDelim.setLayout(glStringDelimGroup);
		
		Label stringDelimLabel = new Label(grpStringDelim,SWT.NULL);
		stringDelimLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimiterLabel);
		Label spaceLabel = new Label(grpStringDelim,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		stringDelimApostButton = new Button(grpStringDelim, SWT.RADIO);
		stringDelimApostButton.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimApost);
		stringDelimApostButton.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimiterLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimApost;
	        }
	    });
		stringDelimApostButton.addSelectionListener(this);
		
		// loadInitialValues selects this button whenever the wizard's delimiter is anything but
		// APOST, compared without regard to case.
		stringDelimQuoteButton = new Button(grpStringDelim, SWT.RADIO);
		stringDelimQuoteButton.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimQuote);
		stringDelimQuoteButton.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimiterLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_StringDelimQuote;
	        }
	    });
		stringDelimQuoteButton.addSelectionListener(this);
	}
	/**
	 * Yes/No row whose choice is stored through setLabelOpt as "YES" or "NO".
	 */
	protected void createLabelGroup(Composite parent){
		Composite grpLabel = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glLabel = new FillLayout();
		glLabel.type = SWT.HORIZONTAL;
		
		grpLabel.setLayout(glLabel);
		
		Label stringLabel = new Label(grpLabel,SWT.NULL);
		stringLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelLabel);
		Label spaceLabel = new Label(grpLabel,SWT.NULL);
		spaceLabel.setText("     ");  //$NON-NLS-1$
		labelButtonYes = new Button(grpLabel, SWT.RADIO);
		labelButtonYes.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelYes);
		labelButtonYes.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelYes;
	        }
	    });
		labelButtonYes.addSelectionListener(this);

		labelButtonNo = new Button(grpLabel, SWT.RADIO);
		labelButtonNo.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelNo);		
		labelButtonNo.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_LabelNo;
	        }
	    });
		labelButtonNo.addSelectionListener(this);
	}
	/**
	 * Row for the two DBCS symbol choices; the choice is stored as the single letter "G" or "N".
	 */
	protected void createDBCSSymbolGroup(Composite parent){
		Composite grpDBCSSymbol = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glDBCSSymbol = new FillLayout();
		glDBCSSymbol.type = SWT.HORIZONTAL;
		
		grpDBCSSymbol.setLayout(glDBCSSymbol);
		
		Label symbolDBCSLabel = new Label(grpDBCSSymbol,SWT.NULL);
		symbolDBCSLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolLabel);
		Label spaceLabel = new Label(grpDBCSSymbol,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		symbolDBCSG = new Button(grpDBCSSymbol, SWT.RADIO);
		symbolDBCSG.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolG);
		symbolDBCSG.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolG;
	        }
	    });
		symbolDBCSG.addSelectionListener(this);

		symbolDBCSN = new Button(grpDBCSSymbol, SWT.RADIO);
		symbolDBCSN.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolN);
		symbolDBCSN.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSSymbolN;
	        }
	    });
		symbolDBCSN.addSelectionListener(this);
	}
	/**
	 * Yes/No row whose choice is stored through setDBCSDelimOpt as "YES" or "NO".
	 */
	protected void createDBCSDelimGroup(Composite parent){
		Composite grpDBCSDelim = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glDBCSDelim = new FillLayout();
		glDBCSDelim.type = SWT.HORIZONTAL;
		
		grpDBCSDelim.setLayout(glDBCSDelim);
		
		Label delimDBCSLabel = new Label(grpDBCSDelim,SWT.NULL);
		delimDBCSLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterLabel);
		Label spaceLabel = new Label(grpDBCSDelim,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		delimDBCSYes = new Button(grpDBCSDelim, SWT.RADIO);
		delimDBCSYes.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterYes);
		delimDBCSYes.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterYes;
	        }
	    });
		delimDBCSYes.addSelectionListener(this);

		delimDBCSNo = new Button(grpDBCSDelim, SWT.RADIO);
		delimDBCSNo.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterNo);
		delimDBCSNo.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_DBCSDelimiterNo;
	        }
	    });
		delimDBCSNo.addSelectionListener(this);
	}
	/**
	 * Yes/No row whose choice is stored through setColSuffixOpt.
	 */
	protected void createColSuffixGroup(Composite parent){
		Composite grpColSuffix = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glColSuffix = new FillLayout();
		glColSuffix.type = SWT.HORIZONTAL; 
		
		grpColSuffix.setLayout(glColSuffix);
		
		Label colSuffixLabel = new Label(grpColSuffix,SWT.NULL);
		colSuffixLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXLabel);
		Label spaceLabel = new Label(grpColSuffix,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		columnSuffixYes = new Button(grpColSuffix, SWT.RADIO);
		columnSuffixYes.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXYes);
		columnSuffixYes.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXYes;
	        }
	    });
		columnSuffixYes.addSelectionListener(this);

		columnSuffixNo = new Button(grpColSuffix, SWT.RADIO);
		columnSuffixNo.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXNo);
		columnSuffixNo.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_COLSUFFIXNo;
	        }
	    });
		columnSuffixNo.addSelectionListener(this);
	}
	/**
	 * Last row of the options group; the choice is stored through setIndvarOpt as "YES" or "NO".
	 */
	protected void createIndVarGroup(Composite parent){
		Composite grpIndVar = new Composite(parent,SWT.SHADOW_NONE);
		FillLayout glIndVar = new FillLayout();
		glIndVar.type = SWT.HORIZONTAL;
		
		grpIndVar.setLayout(glIndVar);
		
		Label indicatorVarLabel = new Label(grpIndVar,SWT.NULL);
		indicatorVarLabel.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARLabel);
		Label spaceLabel = new Label(grpIndVar,SWT.NULL);
		spaceLabel.setText("     "); //$NON-NLS-1$
		indicatorVarYes = new Button(grpIndVar, SWT.RADIO);
		indicatorVarYes.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARYes);
		indicatorVarYes.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARYes;
	        }
	    });
		indicatorVarYes.addSelectionListener(this);

		indicatorVarNo = new Button(grpIndVar, SWT.RADIO);
		indicatorVarNo.setText(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARNo);
		indicatorVarNo.getAccessible().addAccessibleListener( new AccessibleAdapter() {  
	        public void getName(AccessibleEvent e) {
		    e.result = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARLabel + 
			ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_OPT_INDVARNo;
	        }
	    });
		indicatorVarNo.addSelectionListener(this);
	}
	/**
	 * Seeds the data structure name from the table name, trimmed, so "EMP  " becomes "EMP"; the
	 * schema is not included. getTableName must not return null here, because trim is called on
	 * the result directly.
	 */
	protected void initializePage(){
		DCLGENWizard wiz = (DCLGENWizard)getWizard();
		
		String initialDataStructureName = wiz.getTableName();
		
		initialDataStructureName = initialDataStructureName.trim();	
		// Text.setText fires a Modify event, so handleEvent runs during initialization as well as
		// when the user types.
		dataStructureName.setText(initialDataStructureName);
		
		loadInitialValues();		
	}
	
	/**
	 * Each option getter must return a non-null string, because equalsIgnoreCase is called on the
	 * result. Matching ignores case and has only two outcomes: "replace" selects Replace, while
	 * any other value, including "" or an unknown keyword, selects the second button of the pair.
	 */
	protected void loadInitialValues(){
		DCLGENWizard wiz = (DCLGENWizard)getWizard();
		//retrieve the initial values from the wizard and 
		//set the radio buttons appropriately.
		String initialPrefix = wiz.getPrefixOpt();
		String action = wiz.getActionOpt();
		String stringDelim = wiz.getStringDelimOpt();
		String label = wiz.getLabelOpt();
		String dbcsSymbol = wiz.getDBCSSymbolOpt();
		String dbcsDelim = wiz.getDBCSDelimOpt();
		String colSuffix = wiz.getColSuffixOpt();
		String indVar = wiz.getIndvarOpt();
		
		// On a fresh page neither button of a pair is selected, so setting one to true is enough.
		// setSelection does not clear the sibling; only a user click does.
		if (action.equalsIgnoreCase("REPLACE"))  //$NON-NLS-1$
			actionReplaceButton.setSelection(true);
		else
			actionAddButton.setSelection(true);
		
		if (stringDelim.equalsIgnoreCase("APOST")) //$NON-NLS-1$
			stringDelimApostButton.setSelection(true);
		else
			stringDelimQuoteButton.setSelection(true);
		if (label.equalsIgnoreCase("YES")) //$NON-NLS-1$
			labelButtonYes.setSelection(true);
		else
			labelButtonNo.setSelection(true);
		if (dbcsSymbol.equalsIgnoreCase("G")) //$NON-NLS-1$
			symbolDBCSG.setSelection(true);
		else
			symbolDBCSN.setSelection(true);
		if (dbcsDelim.equalsIgnoreCase("YES")) //$NON-NLS-1$
			delimDBCSYes.setSelection(true);
		else
			delimDBCSNo.setSelection(true);
		if (colSuffix.equalsIgnoreCase("YES")) //$NON-NLS-1$
			columnSuffixYes.setSelection(true);
		else
			columnSuffixNo.setSelection(true);
		if (indVar.equalsIgnoreCase("YES")) //$NON-NLS-1$
			indicatorVarYes.setSelection(true);
		else
			indicatorVarNo.setSelection(true);
		
		// A null or blank prefix such as "   " leaves the field empty. A non-blank prefix is
		// copied as given, surrounding spaces included.
		if (initialPrefix != null && !initialPrefix.trim().equalsIgnoreCase("")){ //$NON-NLS-1$
			prefixValue.setText(initialPrefix);
		}
			
	}
	
	/**
	 * Creates a single-line bordered field that stretches across its grid cell. The page itself is
	 * registered as the SWT.Modify listener, so every edit reaches handleEvent.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);
		return text;
	}

	
	/**
	 * Empty left-aligned label spanning horizontalSpan grid columns, used to pad out a row in a
	 * grid layout.
	 */
	protected Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}


    
	/**
	 * Writes every widget value into the wizard and always returns true. For each radio pair, the
	 * first keyword is written only when the first button is selected; otherwise the second
	 * keyword is written, so a pair with nothing selected stores the second value.
	 */
	public boolean finish(){
		// Save widgets values in wizard
		DCLGENWizard wiz = (DCLGENWizard)getWizard();
		// The name is trimmed, so "EMP " is saved as "EMP"; the prefix on the next line is saved
		// exactly as typed.
		wiz.setDataStructureOpt(dataStructureName.getText().trim());
		wiz.setPrefixOpt(prefixValue.getText());
		
		if (actionReplaceButton.getSelection())
			wiz.setActionOpt("REPLACE");  //$NON-NLS-1$
		else
			wiz.setActionOpt("ADD");  //$NON-NLS-1$
		
		if (stringDelimApostButton.getSelection())
			wiz.setStringDelimOpt("APOST");  //$NON-NLS-1$
		else
			wiz.setStringDelimOpt("QUOTE");  //$NON-NLS-1$
		
		if (labelButtonYes.getSelection())
			wiz.setLabelOpt("YES");  //$NON-NLS-1$
		else
			wiz.setLabelOpt("NO");  //$NON-NLS-1$
		
		if (symbolDBCSG.getSelection())
			wiz.setDBCSSymbolOpt("G");  //$NON-NLS-1$
		else
			wiz.setDBCSSymbolOpt("N");  //$NON-NLS-1$
		
		if (delimDBCSYes.getSelection())
			wiz.setDBCSDelimOpt("YES");  //$NON-NLS-1$
		else
			wiz.setDBCSDelimOpt("NO");  //$NON-NLS-1$
		
		if (columnSuffixYes.getSelection())
			wiz.setColSuffixOpt("YES");  //$NON-NLS-1$
		else
			wiz.setColSuffixOpt("NO");  //$NON-NLS-1$
		
		if (indicatorVarYes.getSelection())
			wiz.setIndvarOpt("YES");  //$NON-NLS-1$
		else
			wiz.setIndvarOpt("NO");  //$NON-NLS-1$
		
		
		return true;
	}
	
	/**
	 * Any radio click recomputes completeness; the event's source does not change which check
	 * runs.
	 */
	public void widgetSelected(SelectionEvent e){
		e.getSource();
		setPageComplete(validatePage());	
	}
	

	/**
	 * Receives the SWT.Modify events from the two text fields. Validation is skipped only when the
	 * event's widget itself implements ModifyListener; in every other case completeness is
	 * recomputed.
	 */
	public void handleEvent(Event e) {
		
		//if the source of the event is a modify listener then 
		//don't check to see if the page is complete
		boolean isModifyEvent = false;
		if (e.widget != null)
		{
			Widget w = e.widget;
			if (w instanceof ModifyListener)
				isModifyEvent = true;
		}
		if (!isModifyEvent)
			setPageComplete(validatePage());	
	}
	
	/**
	 * ModifyListener callback with the same effect as the other handlers.
	 */
	public void modifyText(ModifyEvent e){
		setPageComplete(validatePage());
	}
	
	
	
	/**
	 * Validate the state of the page
	 * 
	 * @return boolean true if it's valid, else false.
	 */
	protected boolean validatePage() {
		boolean result = true;


		if (!result)
			return false;

		// Clearing here removes any error shown earlier; isPageComplete sets the empty-name error
		// again the next time it runs on a blank name.
		setErrorMessage(null);
		setMessage(null);

		return true;
	}
	
	/**
	 * Returns the connection name exactly as the wizard reports it; the header label uses it.
	 */
	protected String getConnectionName(){
		DCLGENWizard wiz = (DCLGENWizard)getWizard();
		String retval = wiz.getConnectionName();
		return retval;
	}
	
	/**
	 * Trims the schema and the table and joins them with a dot, so " HR " and "EMP " give
	 * "HR.EMP". Both getters must return non-null strings.
	 */
	protected String getSchemaAndTableName(){
		DCLGENWizard wiz = (DCLGENWizard)getWizard();
		//get schema and table name

		String schemaName = wiz.getSchemaName();
		String tableName = wiz.getTableName();
		String retval = schemaName.trim()+"."+tableName.trim();	 //$NON-NLS-1$
		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// A default selection is handled the same way as a normal selection.
		setPageComplete(validatePage());
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.DialogPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() { 
		// Calls the overridden isPageComplete, so checking whether Next is enabled also copies the
		// current options into the wizard. Returns false on the last page, where getNextPage is
		// null.
		if(this.isPageComplete() && this.getNextPage() != null) {  
			return true;
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizardPage#isPageComplete()
	 */
	public boolean isPageComplete() {
		// Checks the one required field and, when it passes, copies every widget value into the
		// wizard the same way finish does. A blank name such as "   " sets the empty-name error
		// and returns false without writing anything; a non-blank name returns true.
		boolean pageComplete = true;

		// Clears any earlier error first, so once the user fixes the name the message disappears
		// at the next check.
		setErrorMessage(null);
		String errorMsg = ""; //$NON-NLS-1$
		
		//check for a non-empty data structure name
		if (dataStructureName.getText() == null || 
			dataStructureName.getText().trim().equalsIgnoreCase(""))  //$NON-NLS-1$
			{
				// The message comes from the resource class and shows as an error in the wizard's
				// title area.
				errorMsg = ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_EmptyDataStructureOpt;
				setErrorMessage(errorMsg);
				return false;
			}
		else
		{
			// Save widgets values in wizard
			DCLGENWizard wiz = (DCLGENWizard)getWizard();
			// These are the same writes as in finish. Because they run on every completeness
			// check, the wizard's option values follow the widgets while the user edits.
			wiz.setDataStructureOpt(dataStructureName.getText().trim());
			wiz.setPrefixOpt(prefixValue.getText());
			
			if (actionReplaceButton.getSelection())
				wiz.setActionOpt("REPLACE"); //$NON-NLS-1$
			else
				wiz.setActionOpt("ADD"); //$NON-NLS-1$
			
			if (stringDelimApostButton.getSelection())
				wiz.setStringDelimOpt("APOST"); //$NON-NLS-1$
			else
				wiz.setStringDelimOpt("QUOTE"); //$NON-NLS-1$
			
			if (labelButtonYes.getSelection())
				wiz.setLabelOpt("YES"); //$NON-NLS-1$
			else
				wiz.setLabelOpt("NO"); //$NON-NLS-1$
			
			if (symbolDBCSG.getSelection())
				wiz.setDBCSSymbolOpt("G"); //$NON-NLS-1$
			else
				wiz.setDBCSSymbolOpt("N"); //$NON-NLS-1$
			
			if (delimDBCSYes.getSelection())
				wiz.setDBCSDelimOpt("YES"); //$NON-NLS-1$
			else
				wiz.setDBCSDelimOpt("NO"); //$NON-NLS-1$
			
			if (columnSuffixYes.getSelection())
				wiz.setColSuffixOpt("YES"); //$NON-NLS-1$
			else
				wiz.setColSuffixOpt("NO"); //$NON-NLS-1$
			
			if (indicatorVarYes.getSelection())
				wiz.setIndvarOpt("YES"); //$NON-NLS-1$
			else
				wiz.setIndvarOpt("NO"); //$NON-NLS-1$
		}
		
		return pageComplete;
	}



}
