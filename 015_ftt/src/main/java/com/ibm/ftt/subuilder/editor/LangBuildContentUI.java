/*
 * Builds and manages the Build tab panel of a stored-routine editor. The constructor asks the
 * routine's database for a platform code (`os`) and a DB2 version, creates only the option fields
 * that fit that platform and the routine's language, fills them from the routine's first
 * extended-options object and then registers itself as modify and selection listener. After that,
 * edits set `bPanelDirty` and ask the editor to refresh its dirty state, and
 * `copyBuildOptionsPanelDataTo` writes the fields back into the model and clears the flag.
 * `refreshSection` reloads the fields with listeners detached so a reload is not counted as an
 * edit. Widgets that were not created stay null, so callers must match the platform and language
 * checks used at creation.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.DialogTextField;

import java.sql.Connection;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Provides UI widgets for Build Tab Page and generates build properties.
 */
public class LangBuildContentUI implements ModifyListener, SelectionListener {

	/**
	 * Owning build tab; supplies the parent composite, the routine and the editor, which every
	 * method here casts to LangRLEditor.
	 */
	private LangRLRoutineBuildTab tab;

	/**
	 * Outer one-column composite holding the field grid; setVisible shows or hides the whole panel
	 * through it.
	 */
	private Composite container;

	/**
	 * Written only by setTabPage(LangRLRoutineGeneralTab), which also replaces routine with that
	 * page's routine.
	 */
	private LangRLRoutineGeneralTab fPage;

	/**
	 * Model object the panel edits; the constructor takes it from the tab, and the copy methods
	 * treat it as an RLStoredProcedure.
	 */
	private RLRoutine routine = null;

	/**
	 * Plugin widget factory used for labels, texts, the combo, the check box and border painting.
	 */
	RLRoutineEditWidgetFactory factory;

	// Widget declaration
	protected Label tabDesc;

	protected Label sqlBuildDesc;

	/**
	 * Read-only drop-down of build utilities, created only when os is 1; in this class its items
	 * come only from selectOrAddItem.
	 */
	protected CCombo cBuildName;

	protected Label lBuildOwner;

	protected Button ckVerboseBuild;

	protected Label lCompileOpts;

	protected Label lPrelinkOpts;

	protected Label lLinkOpts;

	protected Label lBindOpts;

	protected Label lPSMPrecompile;

	protected Label lPrecompileOpts;

	protected Label lHpjCompileOpts;

	protected Label lBuildName;

	/**
	 * Compile options field, created on both the UNIX Java path and the OS/390 path.
	 */
	protected DialogTextField tCompileOpts;

	// Link Options
	protected DialogTextField tLinkOpts;

	// PSM Precompile Options
	protected DialogTextField tPSMPrecompile;

	// Prelink Options:
	protected DialogTextField tPrelinkOpts;

	// Provide a Precompile options field in the U/N/O build panel.
	protected DialogTextField tPrecompileOpts;

	// Separate test option from compile options if the option is available in the
	// panel.
	protected DialogTextField tCompileTestOpts;

	// Bind Options, editable part
	protected DialogTextField tBindOpts1;

	// HPJ compile options
	protected DialogTextField tHpjCompileOpts;

	// Bind Options, read-only part
	protected Text tBindOpts;

	// alternative SQLId field
	protected Label sql2idLabel;

	/**
	 * Package owner text; getPackageOwner and get2ndSQLId both read this same widget.
	 */
	protected Text sql2idField;

	// Build Owner
	protected Text tBuildOwner;

	protected String lang;

	/**
	 * pkgOwner, buildOwner, compileOpts, linkOpts, bindOpts, prelinkOpts, precompileOpts,
	 * buildname and verboseBuild are snapshot values written by setPreviousValues; precompileOpts
	 * is taken from the PSM precompile field.
	 */
	protected String pkgOwner;

	protected String buildOwner;

	protected String compileOpts;

	protected String linkOpts;

	protected String bindOpts;

	protected String prelinkOpts;

	protected String precompileOpts;

	protected String buildname;

	protected String runOpts;

	protected boolean verboseBuild;

	protected String hpjCompileopts;

	protected String compileTest;

	protected boolean prevDebug = false;

	protected boolean codeDirty = false;

	protected boolean runOptsChanged = false;

	// Indicates the target operating system. The following values are
	// recognized:
	// -1 default (none specified)
	// 1 OS/390
	// 3 UNIX
	protected int os = -1;

	// Connection of the routine's database, used to determine the DB2 version.
	protected RLDBConnection connection;

	// indicate if the routine type is static
	protected boolean isStatic;

	/**
	 * Stays false while the constructor fills the fields, so text changes made during that fill
	 * cannot mark the panel dirty; it is set to true once the fill is done.
	 */
	protected boolean bInitialDataSet = false;

	/**
	 * isV8 and isV7 need an exact version match; isV7andAbove needs 7 or more, so version 9 sets
	 * only isV7andAbove.
	 */
	protected boolean isV8 = false;

	protected boolean isV7 = false;

	protected boolean isV7andAbove = false;

	/**
	 * The same object as targetOptions, cast for OS/390; set lazily by copyBuildOptionsPanelDataTo
	 * when os is 1.
	 */
	protected RLExtOpt390 targetOptions390 = null;

	/**
	 * First extended-options element of the target procedure, cached by the first
	 * copyBuildOptionsPanelDataTo call and reused by later calls whatever procedure is passed.
	 */
	protected RLExtendedOptions targetOptions = null;
	
	/**
	 * Built from the connection in the constructor; both copy methods read its version again for
	 * the verbose option.
	 */
	protected DB2Version db2Version;

	/**
	 * Set by modifyText and widgetSelected, cleared by copyBuildOptionsPanelDataTo, reported by
	 * isPanelDirty.
	 */
	protected boolean bPanelDirty = false;

	/**
	 * Set by setViewOnly; nothing in this class clears it.
	 */
	protected boolean bViewOnly = false;
	
	/**
	 * Constructor.
	 */
	public LangBuildContentUI(LangRLRoutineBuildTab tab) {

		super();

		this.tab = tab;

		// The factory must be fetched before any widget is created, since every create method uses
		// it.
		factory = SUBuilderPlugin.getWidgetFactory();

		// The panel's outer composite is created as a child of the tab's own composite.
		container = factory.createComposite(tab.getComposite(), SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);

		container.setLayoutData(GridUtil.createFill());

		// Get current platform
		routine = tab.getRoutine();
		// Routine is dereferenced here, so it must be non-null on entry, whatever the later null
		// check suggests.
		connection = SUBuilderUtilityImpl.getRLDBConnection(routine.getSchema().getDatabase());

		SUBuilderUtilityImpl.setDCFolder(routine);

		SUBuilderUtilityImpl subuilderUtil = (SUBuilderUtilityImpl) SUBuilderUtilityImpl.getInstance();

		// The platform code comes from the database's connection; the meaning of the values is
		// listed at the os field.
		os = subuilderUtil.getOs(routine.getSchema().getDatabase().getRlCon());

		// Decides whether the UNIX Java path adds a precompile options row.
		isStatic = isSQLJ();

		db2Version = new DB2Version(connection);

		// Version 8 sets isV8 and isV7andAbove, version 7 sets isV7 and isV7andAbove, and version
		// 6 sets none of the three.
		if (db2Version.getVersion() == 8) {

			isV8 = true;

		} else if (db2Version.getVersion() == 7) {

			isV7 = true;

		}

		if (db2Version.getVersion() >= 7) {

			isV7andAbove = true;

		}

		// Create the composite to manage all the fields on the page
		Composite composite = factory.createComposite(container, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// Three columns: each row is a label with one field spanning two columns, or a label with
		// two fields (bind options, and OS/390 SQL compile plus test options).
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		composite.setLayoutData(GridUtil.createFill());

		// Create controls
		if (os == 3 && ((LangRLEditor) tab.getEditor()).isJava()) {

			createDescLabel(composite);
			createUNOCompileOptions(composite);
			
			if (isStatic){
				
				createPrecompileOpts(composite);

			}
			
		} else if (os == 1) {

			// Creation order fixes row order in the grid: compile, then link and build owner for
			// SQL, bind, prelink and PSM precompile for SQL, build utility, package owner, and
			// verbose for Java on V7 and above.
			createDescLabel(composite);
			create390CompileOptions(composite);

			if (((LangRLEditor) tab.getEditor()).isSQL()) {
				
				createLinkOpts(composite);
				createBuildOwner(composite);
				
			}
			
			createBindOptions(composite);

			if (((LangRLEditor) tab.getEditor()).isSQL()) {
				
				createPrelinkOpts(composite);
				createPSMPrecompileOpts(composite);
				
			}

			createBuildUtility(composite);
			createPackageOwner(composite);

			if (((LangRLEditor) tab.getEditor()).isJava() && isV7andAbove) {
				
				createVerbose(composite);
				
			}

		}
		
		// Cleared before the fill so text changes made by the setters do not count as edits.
		bInitialDataSet = false;

		if (routine != null) {
			
			copyBuildOptionsDataToPanel((RLStoredProcedure) routine);
			
		}
		
		factory.paintBordersFor(composite);

		bInitialDataSet = true;
		
        // In read-only mode the editable widgets are disabled before the listeners are attached.
        if (((LangRLEditor)tab.getEditor()).getReadOnly()){
        	
            setViewOnly();
            
        }
		
        // Listeners are attached last, after the fill, so the fill itself raises no dirty events
        // here.
        addListeners();
        
	}
	
	/**
	 * @return the current routine is SQLJ
	 */
	public boolean isSQLJ() {

		// SQLJ test delegated to SUBuilderUtilityImpl for the current routine; the result is
		// cached in isStatic and also re-evaluated by the copy methods.
		return SUBuilderUtilityImpl.isSQLJ(routine);

	}

	public void setVisible(boolean value) {

		container.setVisible(value);

	}

	/**
	 * Clears the editor's reload flag, runs the editor's validate listener, and returns false on
	 * an ERROR status or when validation set the reload flag again; clearing first keeps an older
	 * reload request from failing this check.
	 */
	private boolean validate() {

		((LangRLEditor) tab.getEditor()).setReloadFlag(false);

		// Initiate the validation
		IStatus status = ((LangRLEditor) tab.getEditor()).getValidateEditListener().validateState();

		// Did validation fail or request a reload? If so, return false.
		if (status.getSeverity() == IStatus.ERROR || ((LangRLEditor) tab.getEditor()).getReloadFlag()) {

			return false;

		} else {

			return true;

		}

	}

	public void setTabPage(LangRLRoutineBuildTab tp) {

		// Only the tab reference is replaced; routine and the existing widgets are left as they
		// are.
		tab = tp;

	}

	public Composite getContainter() {

		return container;

	}

	public void setTabPage(LangRLRoutineGeneralTab tp) {

		// Besides storing the page, this swaps the routine that later copy and refresh calls work
		// on.
		fPage = tp;
		routine = fPage.routine;

	}

	/*******************************************************************************************************************
	 * START CREATE FIELDS
	 */

	protected void createDescLabel(Composite parent) {

		// Description label spanning all three columns so it sits alone on its row.
		tabDesc = factory.createLabel(parent, CMResources.getString(664), SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gridData);

	}

	protected void createSqlDescLabel(Composite parent) {

		// Full-width label spanning all three columns, like createDescLabel.
		sqlBuildDesc = factory.createLabel(parent, CMResources.getString(666),
				SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		sqlBuildDesc.setLayoutData(gridData);

	}

	protected void createUNOCompileOptions(Composite parent) {

		// One GridData object is used for the field: BEGINNING is overwritten with FILL before
		// use, and the two-column span completes the label's row.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lCompileOpts = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(495),
				SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		tCompileOpts = new DialogTextField(parent, SWT.BORDER, CMResources.getString(495),
				null);

		if (((LangRLEditor) tab.getEditor()).isJava()) {
			// The help context is attached only for Java routines.
			WorkbenchHelp.setHelp(((Control) tCompileOpts), "com.ibm.etools.subuilder.sp_buildpanel_compileopts"); //$NON-NLS-1$
		}
		tCompileOpts.setLayoutData(gridData);

	}

	/**
	 * On OS/390 the label and compile field are shared by all languages, and the rest of the row
	 * depends on the language.
	 */
	protected void create390CompileOptions(Composite parent) {

		// Option label (common)
		lCompileOpts = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(495),
				SWT.LEFT);

		// Option entry field (common)
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		// go to the end if the option is SQL
		if (!((LangRLEditor) tab.getEditor()).isSQL()) {
			// A non-SQL field spans two columns to finish the row; for SQL it takes one column and
			// leaves the third for the test options field.
			gridData.horizontalSpan = 2;
		}

		tCompileOpts = new DialogTextField(parent, SWT.BORDER, CMResources.getString(495),
				null);

		if (((LangRLEditor) tab.getEditor()).isJava()) {
			WorkbenchHelp.setHelp(((Control) tCompileOpts), "com.ibm.etools.subuilder.sp_buildpanel_compileopts_java"); //$NON-NLS-1$
		} else {
			WorkbenchHelp.setHelp(((Control) tCompileOpts), "com.ibm.etools.subuilder.sp_buildpanel_compileopts_sql"); //$NON-NLS-1$
		}

		tCompileOpts.setLayoutData(gridData);

		// unique part
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;

		if (((LangRLEditor) tab.getEditor()).isJava()) {
			// Java routines show a different label text on the same compile options label.
			lCompileOpts.setText(SUBuilderPlugin.createMnemonic(496));
		}

		if (((LangRLEditor) tab.getEditor()).isSQL()) {
			// Test options field, SQL only; it fills the third grid column beside the compile
			// field, and setTCompileTestOpts controls whether it can be edited.
			tCompileTestOpts = new DialogTextField(parent, SWT.BORDER, CMResources
					.getString(494), null);
			WorkbenchHelp.setHelp(((Control) tCompileTestOpts), "com.ibm.etools.subuilder.sp_buildpanel_compiledebugopts");
			tCompileTestOpts.setLayoutData(gridData1);
		}

	}

	protected void createPrecompileOpts(Composite parent) {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		// Shares label and field resource 498 with createPSMPrecompileOpts; the constructor never
		// creates both, because this runs only on UNIX and the other only on OS/390.
		lPrecompileOpts = factory
				.createLabel(parent, SUBuilderPlugin.createMnemonic(498), SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		tPrecompileOpts = new DialogTextField(parent, SWT.BORDER, CMResources
				.getString(498), null);
		WorkbenchHelp.setHelp(((Control) tPrecompileOpts), "com.ibm.etools.subuilder.sp_buildpanel_precompileopts"); //$NON-NLS-1$
		tPrecompileOpts.setLayoutData(gridData);

	}

	protected void createLinkOpts(Composite parent) {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lLinkOpts = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(491),
				SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		tLinkOpts = new DialogTextField(parent, SWT.BORDER, CMResources.getString(491),
				null);
		WorkbenchHelp.setHelp(((Control) tLinkOpts), "com.ibm.etools.subuilder.sp_buildpanel_linkopts"); //$NON-NLS-1$
		tLinkOpts.setLayoutData(gridData);

	}

	protected void createBuildOwner(Composite parent) {

		lBuildOwner = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(670),
				SWT.LEFT);
		// Starts with a single space; getBuildOwner trims it, so an untouched field reads as an
		// empty string.
		tBuildOwner = factory.createText(parent, " "); //$NON-NLS-1$
		WorkbenchHelp.setHelp(((Control) tBuildOwner), "com.ibm.etools.subuilder.sp_buildpanel_buildowner"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		tBuildOwner.setLayoutData(gridData);

	}

	protected void createBindOptions(Composite parent) {

		lBindOpts = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(493),
				SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Read-only first part of the bind options in column two; the editable tBindOpts1 in
		// column three holds the second part, and save joins the two with a space.
		tBindOpts = factory.createText(parent, "", SWT.NONE);

		tBindOpts.setEditable(false);
		WorkbenchHelp.setHelp(((Control) tBindOpts), "com.ibm.etools.subuilder.sp_buildpanel_bindopts"); //$NON-NLS-1$
		tBindOpts.setLayoutData(gridData);

		/* Bind Option 1 */
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		tBindOpts1 = new DialogTextField(parent, SWT.BORDER, CMResources.getString(493),
				null);
		WorkbenchHelp.setHelp(((Control) tBindOpts1), "com.ibm.etools.subuilder.sp_buildpanel_bindopts1"); //$NON-NLS-1$
		tBindOpts1.setLayoutData(gridData1);

	}

	protected void createPrelinkOpts(Composite parent) {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lPrelinkOpts = factory
				.createLabel(parent, SUBuilderPlugin.createMnemonic(492), SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		// Field spans two columns beside its label; the help context differs from the other option
		// fields.
		tPrelinkOpts = new DialogTextField(parent, SWT.BORDER, CMResources
				.getString(492), null);
		WorkbenchHelp.setHelp(((Control) tPrelinkOpts), "com.ibm.etools.subuilder.sp_buildpanel_prelinkopts"); //$NON-NLS-1$
		tPrelinkOpts.setLayoutData(gridData);

	}

	protected void createPSMPrecompileOpts(Composite parent) {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lPSMPrecompile = factory
				.createLabel(parent, SUBuilderPlugin.createMnemonic(498), SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		tPSMPrecompile = new DialogTextField(parent, SWT.BORDER, CMResources
				.getString(498), null);
		WorkbenchHelp.setHelp(((Control) tPSMPrecompile), "com.ibm.etools.subuilder.sp_buildpanel_psmprecompile"); //$NON-NLS-1$
		tPSMPrecompile.setLayoutData(gridData);

	}

	protected void createBuildUtility(Composite parent) {

		Connection con = null;
		lBuildName = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(487),
				SWT.LEFT);

		Vector buildnms = null;

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		// READ_ONLY means users can only choose existing items; nothing here fills the list except
		// selectOrAddItem.
		cBuildName = factory.createCombo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);

		WorkbenchHelp.setHelp(((Control) cBuildName), "com.ibm.etools.subuilder.sp_buildpanel_buildutility");
		cBuildName.setLayoutData(gridData);
	}

	protected void createPackageOwner(Composite parent) {

		sql2idLabel = factory
				.createLabel(parent, SUBuilderPlugin.createMnemonic(902), SWT.LEFT);
		// Plain Text field for the package owner; setViewOnly makes it non-editable instead of
		// disabling it.
		sql2idField = factory.createText(parent, "", SWT.NONE);

		GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData1.horizontalSpan = 2;
		sql2idField.setLayoutData(gridData1);
		WorkbenchHelp.setHelp(((Control) sql2idField), "com.ibm.etools.subuilder.sp_buildpanel_packageowner");

	}

	protected void createVerbose(Composite parent) {

		// Check box spanning all three columns; created only for Java routines on V7 and above.
		ckVerboseBuild = factory.createButton(parent, SUBuilderPlugin.createMnemonic(671), SWT.CHECK);
		WorkbenchHelp.setHelp(((Control) ckVerboseBuild), "com.ibm.etools.subuilder.sp_buildpanel_verbosebuild");
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		ckVerboseBuild.setLayoutData(gridData);

	}

	// end Create Fields
	// ////////////////////////////////////////////////////////////////////////////////////////////

	// //////////////////////////////////////////////////////////////////////////////////
	// START GETTERS

	public boolean getVerboseBuild() {

		// The check box exists only on OS/390 for Java on V7 and above; any other setup makes this
		// call fail with a NullPointerException.
		return ckVerboseBuild.getSelection();

	}

	public Object getCBuildNameSelectedItem() {

		// Index -1 means nothing is selected, and an empty string is returned so callers such as
		// copyBuildOptionsPanelDataTo get no null.
		int index = cBuildName.getSelectionIndex();

		if (index > -1)
			return cBuildName.getItem(index);
		else
			return ""; //$NON-NLS-1$

	}

	public String getBuildOwner() {

		// Requires the build owner field, which exists only for OS/390 SQL routines.
		return tBuildOwner.getText().trim();

	}

	public String getPackageOwner() {

		return sql2idField.getText().trim();

	}

	public String getTBindOpts() {

		// The null check covers the text value only; the widget itself must exist, so this is only
		// valid on OS/390.
		if (tBindOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tBindOpts.getText().trim();

	}

	public String getTBindOpts1() {

		if (tBindOpts1.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tBindOpts1.getText().trim();

	}

	public String getTCompileOpts() {

		if (tCompileOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tCompileOpts.getText().trim();

	}

	public String getTCompileTestOpts() {

		// The widget exists only for OS/390 SQL routines; in other cases the field is null and
		// this call fails.
		if (tCompileTestOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tCompileTestOpts.getText().trim();

	}

	public String getTHpjCompileOpts() {

		return tHpjCompileOpts.getText().trim();

	}

	public String getTLinkOpts() {

		if (tLinkOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tLinkOpts.getText().trim();

	}

	public String getTPrecompileOpts() {

		// Precompile field exists only for SQLJ on UNIX.
		if (tPrecompileOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tPrecompileOpts.getText().trim();

	}

	public String getTPrelinkOpts() {

		if (tPrelinkOpts.getText() == null)
			return ""; //$NON-NLS-1$

		else
			return tPrelinkOpts.getText().trim();

	}

	public String getTPSMPrecompile() {

		// PSM field exists only for OS/390 SQL routines.
		return tPSMPrecompile.getText().trim();

	}

	public String get2ndSQLId() {

		return sql2idField.getText().trim();

	}

	public boolean isVerboseBuildSelected() {

		return ckVerboseBuild.getSelection();

	}

	// end Getters
	// /////////////////////////////////////////////////////////////////////////////////////

	// ////////////////////////////////////////////////////////////////////////////////
	// START SETTERS

	public void setBuildOwner(String _buildOwner) {

		// Every setter below ignores null, leaving the field's current text, so a missing stored
		// value never blanks a field.
		if (_buildOwner != null) {

			tBuildOwner.setText(_buildOwner);

		}

	}

	/**
	 * 
	 * @param _compileOpts
	 */
	public void setTCompileOpts(String _compileOpts) {

		if (_compileOpts != null) {

			tCompileOpts.setText(_compileOpts);

		}

	}

	/**
	 * 
	 * @param _compileTest
	 */
	public void setTCompileTestOpts(String _compileTest) {

		if (_compileTest != null) {

			tCompileTestOpts.setText(_compileTest);
			
			// Text starting with "NOTEST" makes the field read-only; any other non-null text makes
			// it editable again, and null changes neither text nor editability.
			if (_compileTest.startsWith("NOTEST")){
			
				tCompileTestOpts.setEditable(false);
				
			}else
				
				tCompileTestOpts.setEditable(true);

		}

	}

	/**
	 * 
	 * @param _bindOpts1
	 */
	public void setTBindOpts1(String _bindOpts1) {

		if (_bindOpts1 != null) {

			tBindOpts1.setText(_bindOpts1);

		}

	}

	/**
	 * 
	 * @param _linkOpts
	 */
	public void setTLinkOpts(String _linkOpts) {

		if (_linkOpts != null) {

			tLinkOpts.setText(_linkOpts);

		}

	}

	/**
	 * 
	 * @param _prelinkOpts
	 */
	public void setTPrelinkOpts(String _prelinkOpts) {

		if (_prelinkOpts != null) {

			tPrelinkOpts.setText(_prelinkOpts);

		}

	}

	/**
	 * 
	 * @param _precompileOpts
	 */
	public void setTPrecompileOpts(String _precompileOpts) {

		if (_precompileOpts != null) {

			tPrecompileOpts.setText(_precompileOpts);

		}

	}

	/**
	 * 
	 * @param _psmPrecompile
	 */
	public void setTPSMPrecompile(String _psmPrecompile) {

		if (_psmPrecompile != null) {

			tPSMPrecompile.setText(_psmPrecompile);

		}

	}

	/**
	 * 
	 * @param newText
	 */
	public void setTBindOpts(String newText) {

		if (newText != null) {

			tBindOpts.setText(newText);

		}

	}

	/**
	 * 
	 * @param verboseBuild
	 */
	public void setVerboseBuild(boolean verboseBuild) {

		// Needs the verbose check box, created only for Java on OS/390 with V7 and above.
		ckVerboseBuild.setSelection(verboseBuild);

	}

	/**
	 * 
	 * @param newText
	 */
	public void setTHpjCompileOpts(String newText) {

	}

	/**
	 * 
	 * @param secSqlId
	 */
	public void set2ndSQLId(String secSqlId) {

		if (secSqlId != null) {

			sql2idField.setText(secSqlId);

		}

	}

	// end Setters
	// ////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Set all the previous values
	 */
	public void setPreviousValues() {

		// Java keeps only the compile field; other languages join compile and test text with no
		// separator, so "A" and "B" become "AB".
		if (((LangRLEditor) tab.getEditor()).isJava()) {
			
			compileOpts = tCompileOpts.getText().trim();
			
		} else {
			
			compileOpts = tCompileOpts.getText().trim() + tCompileTestOpts.getText().trim();
			
		}

		// Reads link, bind, prelink and PSM fields without null checks, so it needs the full
		// OS/390 SQL field set.
		linkOpts = tLinkOpts.getText().trim();
		bindOpts = tBindOpts.getText().trim() + tBindOpts1.getText().trim();
		prelinkOpts = tPrelinkOpts.getText().trim();
		precompileOpts = tPSMPrecompile.getText().trim();

		if (os == 1) {

			// getItem(-1) throws when nothing is selected, so a build utility must be selected
			// before this runs.
			buildname = cBuildName.getItem(cBuildName.getSelectionIndex());
			buildOwner = getBuildOwner();
			pkgOwner = getPackageOwner();

			if (((LangRLEditor) tab.getEditor()).isJava() && isV7andAbove) {
				
				verboseBuild = getVerboseBuild();
				
			}

		}

	}

	public RLStoredProcedure getRlSP() {

		// Cast to the stored-procedure type used by the copy methods.
		return (RLStoredProcedure) routine;

	}

	/**
	 * Selects the given build utility, adding it to the top of the combo list first if it is not already there.
	 * 
	 * @param newUtilityValue
	 */
	public void selectOrAddItem(String newUtilityValue) {

		// If the input value is null or empty, do nothing.
		if (newUtilityValue == null || newUtilityValue.length() == 0)
			return;

		// Linear search over the combo items using String.equals, so matching is case-sensitive.
		boolean itemFound = false;

		int count = cBuildName.getItemCount();
		String item = null;
		// Is the given item already in the combo list?
		for (int i = 0; i < count; i++) {
			item = cBuildName.getItem(i);
			if (newUtilityValue.equals(item)) {
				// Found a match.
				itemFound = true;
				break;
			}
		}

		// A new value goes to the front: items [A, B] with value C become [C, A, B], and index 0
		// (C) is then selected; a value already in the list is not added again.
		if (!itemFound) {
			// Item is not in the list so add it to the list at the
			// first position.
			cBuildName.add(newUtilityValue, 0);
		}

		// Select the first item.
		cBuildName.select(0);

	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// START EXTENDED CONTENT

	private static class MyInputDialog extends Dialog {

		/**
		 * Message label, created only when a message is given.
		 */
		private Label label;

		private Text text;

		private String dialogTitle;

		private String dialogMessage;

		/**
		 * Starts as the initial value and is replaced by the text content when OK is pressed.
		 */
		private String value;

		private final LangBuildContentUI contentUI;

		public MyInputDialog(LangBuildContentUI contentUI, Shell parentShell, String dialogTitle,
				String dialogMessage, String initialValue) {

			super(parentShell);
			this.contentUI = contentUI;
			this.dialogTitle = dialogTitle;
			this.dialogMessage = dialogMessage;
			this.value = initialValue;

		}

		/**
		 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
		 */
		protected Control createDialogArea(Composite composite) {

			// The parent dialog area is reused, so its layout applies to the optional label and
			// the text box.
			Composite c = (Composite) super.createDialogArea(composite);

			if (dialogMessage != null) {

				GridData gd1 = new GridData();
				label = new Label(c, SWT.NONE);
				label.setText(dialogMessage);
				label.setLayoutData(gd1);

			}

			GridData gd2 = new GridData(GridData.FILL_BOTH);
			// Multi-line wrapping text with a vertical scroll bar; SWT's Text.setText rejects
			// null, so the initial value must be non-null.
			text = new Text(c, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
			text.setText(value);
			text.setLayoutData(gd2);

			return c;

		}

		/**
		 * @see org.eclipse.jface.dialogs.Dialog#configureShell(Shell)
		 */
		protected void configureShell(Shell newShell) {

			super.configureShell(newShell);
			newShell.setText(dialogTitle);
			// A fixed 400 by 200 size is set before centering, because the centering math reads
			// the new shell's size.
			newShell.setSize(400, 200);

			// Centers over the parent: a parent at x 100 with width 800 and a dialog width of 400
			// gives 100 + 400 - 200 = 300.
			int x = getParentShell().getLocation().x + (getParentShell().getSize().x / 2) - (newShell.getSize().x / 2);
			int y = getParentShell().getLocation().y + (getParentShell().getSize().y / 2) - (newShell.getSize().y / 2);
			newShell.setLocation(x, y);

		}

		/**
		 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
		 */
		protected void okPressed() {

			// The text is read before super.okPressed closes the dialog and disposes the widget,
			// so getValue still works after the dialog closes.
			value = text.getText();
			super.okPressed();

		}

		protected String getValue() {

			return value;

		}

		protected void setValue(String newValue) {

			value = newValue;

		}

	}

	/**
	 * Transfers updated values from the build panel to the selected SP object.
	 * 
	 * @param targetSP
	 */
	public void copyBuildOptionsPanelDataTo(RLStoredProcedure targetSP) {
		
			// Stays null unless os is 1, where it takes the selected combo item.
			String buildUtility = null;
	
	 		if (this.targetOptions == null){
				
				// iterator().next() throws NoSuchElementException on an empty collection, so the
				// target needs at least one extended-options element on the first call.
				this.targetOptions =  (RLExtendedOptions) ((RLRoutine)targetSP).getExtOptions().iterator().next();
		}
		
			// Lazily initialized; only used when an OS/390 procedure is
			// being generated.
	
	 		if ((targetOptions390 == null) && (os == 1) && (this.targetOptions != null)){
				
				// No new object is made; the cached options are viewed as the OS/390 subtype,
				// which holds only if the model stores that subtype for OS/390.
				this.targetOptions390 = (RLExtOpt390) this.targetOptions;
			
	 		}
				
			// The first source element receives the DB2 package name derived for SQLJ on UNIX.
			RLSource targetSource = (RLSource) ((RLRoutine)targetSP).getSource().iterator().next();
			
	
	 		if (((LangRLEditor)tab.getEditor()).isJava()){
				
				// For SQLJ on UNIX the precompile text is stored and also used by BuildUtilities
				// to derive the package name kept on the source.
				if (isSQLJ() && os == 3) {
					
					String preCompileOpts = getTPrecompileOpts();
					
					targetOptions.setPreCompileOpts(preCompileOpts);
					targetSource.setDb2PackageName(BuildUtilities.extractDb2PackageName(preCompileOpts));
					
				}
	
				// Java compile options are written here for every platform, and the OS/390 block
				// below writes them again.
				targetOptions.setCompileOpts(getTCompileOpts());
	
	 		}
	
			if (os == 1) {
	
				// Package owner is written for every OS/390 routine from the package owner field.
				targetOptions390.setPackageOwner(get2ndSQLId());
	
				// These four fields exist only for OS/390 SQL routines, matching the checks used
				// when they were created.
				if (((LangRLEditor)tab.getEditor()).isSQL()){
					
					targetOptions.setPreCompileOpts(getTPSMPrecompile());
					targetOptions.setLinkOpts(getTLinkOpts());
					targetOptions390.setPrelinkOpts(getTPrelinkOpts());
					targetOptions390.setBuildOwner(getBuildOwner());
					
				}
	
				String compileOpts = null;
				
				if (((LangRLEditor)tab.getEditor()).isJava()){
					
					compileOpts = getTCompileOpts();
					
					// The check matches createVerbose, which adds the check box only on V7 and
					// above.
					if (db2Version.getVersion() >= 7){
						
						targetOptions390.setVerbose(isVerboseBuildSelected());
						
					}
					
				}else{
					
					// Only SQL routines have the separate test-options field.
					compileOpts = tCompileTestOpts == null ? getTCompileOpts() : (getTCompileOpts() + " " + getTCompileTestOpts()).trim();
					
				}
	
				// Overwrites the compile options set earlier with the value built for OS/390.
				targetOptions.setCompileOpts(compileOpts);
				// An empty string here, meaning no selection, yields empty or null schema and name
				// parts.
				buildUtility = (String) getCBuildNameSelectedItem();
	
				// Part 0 becomes the build schema, with null stored as an empty string, and part 1
				// becomes the build name; copyBuildOptionsDataToPanel joins them back as
				// schema.name.
				String buildSchema = Utility.getIdentifierPart(buildUtility, 0);
				
				if (buildSchema == null) {
					
					buildSchema = "";
					
				}
	
				targetOptions390.setBuildSchema(buildSchema);
				targetOptions390.setBuildName(Utility.getIdentifierPart(buildUtility, 1));
	
				// Read-only part, a space, then the editable part, with no trim: "A" and "B" give
				// "A B", and an empty second part leaves a trailing space.
				String bindOpts = getTBindOpts() + " " + getTBindOpts1();
				
				targetOptions390.setBindOpts(bindOpts);
	
			}

				// Cleared after the write-back so the editor sees the panel as saved.
				bPanelDirty = false;

	}

	/**
	 * Transfers existing build options data to the Build Options panel.
	 * 
	 * @param initSP -
	 *            An RLStoredProcedure object containing update-time build options.
	 */
	public void copyBuildOptionsDataToPanel(RLStoredProcedure initSP) {

		// Both stay null when the procedure has no extended options.
		RLExtendedOptions theOptions = null;
		RLExtOpt390 bldOptions390 = null;

		if (!((RLRoutine)initSP).getExtOptions().isEmpty()){
			
			// Only the first extended-options element is read, the same one
			// copyBuildOptionsPanelDataTo writes.
			theOptions = (RLExtendedOptions) ((RLRoutine)initSP).getExtOptions().iterator().next();
			
		}
		
		if (os == 1 && theOptions != null) {
			
			// Cast only on OS/390; the OS/390 branches below use bldOptions390 without a null
			// check, so such routines need stored options.
			bldOptions390 = (RLExtOpt390) theOptions;
			
		}

		if (((LangRLEditor)tab.getEditor()).isJava() && theOptions != null) {
			
			// Java routines on either platform get their compile options here; the OS/390 Java
			// branch may split them again below.
			setTCompileOpts(theOptions.getCompileOpts());

			if (isSQLJ() && os == 3) {
				
				setTPrecompileOpts(theOptions.getPreCompileOpts());
				
			}

		}

		// this part needs to be taken care of regardless of the version.
		if (os == 1 && ((LangRLEditor)tab.getEditor()).isSQL()) {

			String buildSchema = bldOptions390.getBuildSchema();
			String buildName = bldOptions390.getBuildName();

			// Schema "S" and name "B" select "S.B"; a null or blank schema selects just "B"; a
			// null name leaves the combo alone.
			if (buildName != null) {
				
				if (buildSchema != null && !buildSchema.trim().equals("")) {
					
					selectOrAddItem(buildSchema + "." + buildName);
					
				} else {
					
					selectOrAddItem(buildName);
					
				}
				
			}

			if (bldOptions390.getBuildOwner() != null) {
				
				setBuildOwner(bldOptions390.getBuildOwner());
				
			}

			// An empty or null stored value leaves the field's current text unchanged.
			if (theOptions.getPreCompileOpts() != null && theOptions.getPreCompileOpts().length() > 0) {
				
				setTPSMPrecompile(theOptions.getPreCompileOpts());
				
			}

			// Both slots start null, so with no stored compile options both setters below do
			// nothing.
			String[] compileOpts = new String[2];

			if (theOptions.getCompileOpts() != null && theOptions.getCompileOpts().length() > 0) {
				
				// Utility.getOptionParts supplies slot 0 for the compile field and slot 1 for the
				// test field.
				compileOpts = Utility.getOptionParts(theOptions.getCompileOpts());

			}
			
			setTCompileOpts(compileOpts[0]);
			setTCompileTestOpts(compileOpts[1]);

			if (theOptions.getLinkOpts() != null && theOptions.getLinkOpts().length() > 0) {
				
				setTLinkOpts(theOptions.getLinkOpts());
				
			}

			if (bldOptions390.getPrelinkOpts() != null && bldOptions390.getPrelinkOpts().length() > 0) {
				
				setTPrelinkOpts(bldOptions390.getPrelinkOpts());
				
			}

			String bindOptionsString = bldOptions390.getBindOpts();

			if (bldOptions390.getBindOpts() != null && bldOptions390.getBindOpts().length() > 0) {

				// Slot 0 fills the read-only bind field and slot 1 the editable one, mirroring how
				// save joins them.
				String[] bindOpts = Utility.getBindOptsParts(bindOptionsString);

				setTBindOpts(bindOpts[0]);
				setTBindOpts1(bindOpts[1]);

			}

			// A null owner keeps the current text; an empty one is still written.
			if (bldOptions390.getPackageOwner() != null) {
				
				set2ndSQLId(bldOptions390.getPackageOwner());
				
			}

		} else if ((os == 1) && (((LangRLEditor)tab.getEditor()).isJava())) {

				String buildSchema = bldOptions390.getBuildSchema();
				String buildName = bldOptions390.getBuildName();

				if (buildName != null) {
					
					if (buildSchema != null && !buildSchema.trim().equals("")) {
						
						selectOrAddItem(buildSchema + "." + buildName);
						
					} else {
						
						selectOrAddItem(buildName);
						
					}
					
				}

				// Unlike the SQL branch, an empty stored string is still passed to getOptionParts
				// here.
				if (theOptions.getCompileOpts() != null) {
					
					String[] compileOpts = Utility.getOptionParts(theOptions.getCompileOpts());
					
					// tCompileTestOpts is created only for SQL routines; without it the compile
					// field keeps the whole stored string set above.
					if (tCompileTestOpts != null) {
						setTCompileOpts(compileOpts[0]);
						setTCompileTestOpts(compileOpts[1]);
					}
					
				}

				// Only null is skipped here; an empty bind string is still split.
				if (bldOptions390.getBindOpts() != null) {

					String bindOptionsString = bldOptions390.getBindOpts();
					String[] bindOpts = Utility.getBindOptsParts(bindOptionsString);

					setTBindOpts(bindOpts[0]);
					setTBindOpts1(bindOpts[1]);

				}

				if (bldOptions390.getPackageOwner() != null) {
					
					set2ndSQLId(bldOptions390.getPackageOwner());
					
				}

				// The check box is set only when verbose is stored as true, so a stored false
				// leaves its current state.
				if (db2Version.getVersion() >= 7 && bldOptions390.isVerbose()) {
					
					setVerboseBuild(bldOptions390.isVerbose());
					
				}

			} 

		 
	}

	/**
	 * Returns true if the given stored procedure is unique, false otherwise.
	 * 
	 * @param aSP
	 */
	public boolean isSPUnique(RLStoredProcedure aSP) {

		// The result comes only from ModelUtil.isUnique; every other path returns false.
		if (ModelUtil.isUnique(aSP)) {
			
			return true;
			
		}

		Object[] subs = { ((RLRoutine)aSP).getSchema().getName() + "." + ((RLRoutine)aSP).getName() };

		if (this.os != 1) {
			
			Object[] os = { ((RLRoutine)aSP).getSchema().getName() + "."
					+ ((RLRoutine)aSP).getName(), new Integer(((RLRoutine)aSP).getParms().size()) };
			
		}
		
		return false;

	}

	// the following methods are used to set and check the propertyBox dirty.
	public boolean isPanelDirty() {

		// Reports edits made since construction or the last copyBuildOptionsPanelDataTo.
		return bPanelDirty;

	}

	public void modifyText(ModifyEvent e) {
		
		// Text changes count only after the initial fill; each counted change also makes the
		// editor recompute its dirty state.
		if (bInitialDataSet) {
			
			bPanelDirty = true;
			((LangRLEditor) tab.getEditor()).updateDirtyStatus();
			
		}
		
	}

	public void widgetDefaultSelected(SelectionEvent e) {

		// Nothing to do here.

	}

	public void widgetSelected(SelectionEvent e) {

		// Only the verbose check box and the build utility combo can dirty the panel through
		// selection events.
		Object object = e.getSource();

		// if the verbose check box or build utility is selected, change the dirty
		if ((bInitialDataSet)
				&& (object.equals(ckVerboseBuild) || object.equals(cBuildName)))

		{
			
			bPanelDirty = true;
			((LangRLEditor) tab.getEditor()).updateDirtyStatus();
			
		}
	
	}

	/**
	 * Refresh the section once it's selected.
	 *  
	 */
	public void refreshSection() {

		// First remove all the UI listeners.
		removeListeners();
		
		// Listeners are detached first because bInitialDataSet is already true, so the setters'
		// text changes would otherwise mark the panel dirty.
		copyBuildOptionsDataToPanel((RLStoredProcedure) routine);
		
		// Re-add all the UI listeners
		addListeners();
		
	}

	/**
	 * Add all the UI listeners
	 */
	public void addListeners() {

		// Each widget is checked for null because the platform and language decide which ones
		// exist; DialogTextField fields are hooked through their inner text widget.
		if (tCompileOpts != null) {

			tCompileOpts.getTextWidget().addModifyListener(this);

		}
		
		if (tCompileTestOpts != null) {
			
			tCompileTestOpts.getTextWidget().addModifyListener(this);
			
		}
		
		if (tPrecompileOpts != null) {
			
			tPrecompileOpts.getTextWidget().addModifyListener(this);
			
		}
		
		if (tLinkOpts != null) {
			
			tLinkOpts.getTextWidget().addModifyListener(this);
			
		}
		
		if (tBuildOwner != null) {
			
			tBuildOwner.addModifyListener(this);
			
		}
		
		if (tBindOpts != null) {
			
			// The read-only bind field is plain Text, so it is hooked directly, unlike the
			// editable part.
			tBindOpts.addModifyListener(this);
			
		}
		
		if (tBindOpts != null) {
			
			tBindOpts1.getTextWidget().addModifyListener(this);
			
		}
		
		if (tPrelinkOpts != null) {
			
			tPrelinkOpts.getTextWidget().addModifyListener(this);
			
		}
		
		if (tPSMPrecompile != null) {
			
			tPSMPrecompile.getTextWidget().addModifyListener(this);
			
		}
		
		if (cBuildName != null) {
			
			// The combo and the check box report through widgetSelected rather than modifyText.
			cBuildName.addSelectionListener(this);
			
		}
		
		if (sql2idField != null) {
			
			sql2idField.addModifyListener(this);
			
		}
		
		if (ckVerboseBuild != null) {
			
			ckVerboseBuild.addSelectionListener(this);
			
		}
		
	}

	/**
	 * Remove all the UI listeners.
	 */
	public void removeListeners() {

		// Mirrors addListeners so refreshSection can silence all field events during a reload.
		if (tCompileOpts != null) {

			tCompileOpts.getTextWidget().removeModifyListener(this);

		}

		if (tCompileTestOpts != null) {
			
			tCompileTestOpts.getTextWidget().removeModifyListener(this);
			
		}
		
		if (tPrecompileOpts != null) {
			
			tPrecompileOpts.getTextWidget().removeModifyListener(this);
			
		}
		
		if (tLinkOpts != null) {
			
			tLinkOpts.getTextWidget().removeModifyListener(this);
			
		}
		
		if (tBuildOwner != null) {
			
			tBuildOwner.removeModifyListener(this);
			
		}
		
		if (tBindOpts != null) {
			
			tBindOpts.removeModifyListener(this);
			
		}
		
		if (tBindOpts1 != null) {
			
			tBindOpts1.getTextWidget().removeModifyListener(this);
			
		}
		
		if (tPrelinkOpts != null) {
			
			tPrelinkOpts.getTextWidget().removeModifyListener(this);
			
		}
		
		if (tPSMPrecompile != null) {
			
			tPSMPrecompile.getTextWidget().removeModifyListener(this);
			
		}
		
		if (cBuildName != null) {
			
			cBuildName.removeSelectionListener(this);
			
		}
		
		if (sql2idField != null) {
			
			sql2idField.removeModifyListener(this);
			
		}
		
		if (ckVerboseBuild != null) {
			
			ckVerboseBuild.removeSelectionListener(this);
			
		}
		
	}

	// END EXTENDED CONTENT
	// //////////////////////////////////////////////////////////////////////////////////
	public boolean isViewOnly() {
		// True once setViewOnly has run.
		return bViewOnly;
	}
	
	public void setViewOnly() {
		// The flag is set before any widget is touched.
		bViewOnly = true;

		if (bViewOnly && tabDesc != null) {
			tabDesc.setVisible(false);
		}

		// Compile Options
		if ((os == 3 && ((LangRLEditor) tab.getEditor()).isJava()) || (os == 1)) {
			tCompileOpts.setEnabled(false);
			if(isStatic && (tPrecompileOpts != null)) tPrecompileOpts.setEnabled(false);
		}

		// OS/390 Compile options
		if (cBuildName != null) {
			cBuildName.setEnabled(false);
		}
		if (tBindOpts != null) {
			// tBindOpts1 is created together with tBindOpts, so one check covers both; these are
			// made read-only rather than disabled.
			tBindOpts.setEditable(false);
			tBindOpts1.setEditable(false);
		}
		if (sql2idField != null) {
			sql2idField.setEditable(false);
		}
		if (ckVerboseBuild != null) {
			ckVerboseBuild.setEnabled(false);
		}

		// The OS/390 SQL path creates all of these fields, so only the build owner is
		// null-checked.
		if (os == 1 && ((LangRLEditor) tab.getEditor()).isSQL()) {
			tPSMPrecompile.setEnabled(false);
			tCompileOpts.setEnabled(false);
			tCompileTestOpts.setEnabled(false);
			tPrelinkOpts.setEnabled(false);
			tLinkOpts.setEnabled(false);
			if (tBuildOwner != null) {
				tBuildOwner.setEnabled(false);
			}
		}
	}
}
