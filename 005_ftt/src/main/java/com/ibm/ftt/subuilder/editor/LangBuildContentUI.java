/*
 * Builds the build-options panel for a stored-procedure routine inside its build tab, creating
 * only the option fields that the routine's language and editor mode need. The constructor reads
 * the routine's connection to set the version flags and the platform code `os`. It then lays the
 * widgets out in a three-column grid and loads their values from the routine's first
 * extended-options entry through copyBuildOptionsDataToPanel. Only after loading does it register
 * itself as the modify and selection listener, so later edits mark the panel dirty and notify the
 * editor. copyBuildOptionsPanelDataTo writes the fields back into a procedure's options and clears
 * the dirty flag, and refreshSection reloads with listeners detached so the reload does not count
 * as an edit. Fields for options a language does not use stay null, so accessors that do not check
 * for null must be called only for created fields.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.common.ui.dialogs.DialogTextField;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.editors.util.GridUtil;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.jface.dialogs.Dialog;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Build options content shown within the language routine build tab.
 * 
 */

public class LangBuildContentUI implements ModifyListener, SelectionListener{
	public static final String COPY_RIGHT =	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Owning build tab; the routine, the parent composite and the editor (mode flags, read-only
     * state, dirty notification) are all read through it.
     */
    private LangRLRoutineBuildTab tab;
    private Composite container;
    private LangRLRoutineGeneralTab fPage;
    
    /**
     * Plugin-wide widget factory used to create every label, text and button here and to paint
     * their borders.
     */
    RoutineEditWidgetFactory factory ;
	
	// Local
    private DB2Routine routine = null;
    
	// ui
	protected Label tabDesc;
	protected Label sqlBuildDesc;
	/**
	 * tBindOpts holds the first part of the bind options and tBindOpts1 the second. tBuildName and
	 * tBuildOwner start as a single space, which the getters trim away.
	 */
	protected Text tBuildName, tBindOpts, sql2idField, tBuildOwner;
	protected Label lBuildOwner;
	protected Button ckVerboseBuild;
	protected Label lCompileOpts, lPrelinkOpts, lLinkOpts, lBindOpts, lPSMPrecompile, lPrecompileOpts, lHpjCompileOpts ;
	protected Label lBuildName, sql2idLabel;
	/**
	 * Dialog-backed fields. Listeners are attached to the inner widget returned by getTextWidget
	 * rather than to the field itself.
	 */
	protected DialogTextField tCompileOpts, tLinkOpts, tPSMPrecompile, tPrelinkOpts, tPrecompileOpts, tCompileTestOpts, tBindOpts1, tHpjCompileOpts;

	// ui strings
	protected String lang;
	/**
	 * Snapshot values filled by setPreviousValues; compileOpts and bindOpts hold their two source
	 * fields joined with no separator.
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
	
	// save original ui Values
	protected boolean prevDebug = false;
	protected boolean codeDirty = false;
	protected boolean runOptsChanged = false;
	/**
	 * Platform code: it stays -1 unless the constructor finds a z/OS connection, which sets it to
	 * 1. The load, save and lock paths all branch on it.
	 */
	protected int os = -1;	
	protected ConnectionInfo connection;
	protected boolean isStatic;
	/**
	 * False while the constructor loads the initial values and true afterwards; modifyText and
	 * widgetSelected only mark the panel dirty once it is true.
	 */
	protected boolean bInitialDataSet = false; 
	protected boolean isV8 = false; 
	protected boolean isV7 = false; 
	/**
	 * Set from the connection's version in the constructor, for example version 8 sets isV8 and
	 * isV7andAbove, 7 sets isV7 and isV7andAbove, and 6 sets none. isV7andAbove decides whether
	 * the verbose checkbox exists.
	 */
	protected boolean isV7andAbove = false; 
	
	protected ZSeriesRoutineExtOptions targetOptions390 = null;
	/**
	 * Both are set by copyBuildOptionsPanelDataTo to the same first extended-options object,
	 * viewed as the generic type and as the zSeries type.
	 */
	protected DB2ExtendedOptions targetOptions = null;
    
	/**
	 * Null when the routine has no connection info. It is only read under os == 1, which itself
	 * needs a connection, so those reads always see a value.
	 */
	protected DB2Version db2Version;
	/**
	 * Set by the listeners and cleared after copyBuildOptionsPanelDataTo writes the panel back.
	 */
	protected boolean bPanelDirty = false;
	protected boolean bViewOnly = false;
	

    /** Construct a new LangBuildContentUI and set up all the controls
    */  
    public LangBuildContentUI(LangRLRoutineBuildTab tab) {
    	this.tab = tab;
        factory = RoutinesPlugin.getWidgetFactory();
        // Create all the required objects
		container = factory.createComposite(tab.getComposite(), SWT.NONE);
 	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    container.setLayout(layout); 
		container.setLayoutData(GridUtil.createFill());
		this.routine = tab.getRoutine();
	    
		this.lang = tab.getRoutine().getLanguage();
        // Cached for setViewOnly, which locks the precompile field only for static routines.
        this.isStatic = isSQLJ();
       
        // May be null. Then db2Version stays null, the version flags stay false and os stays -1.
        ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);
        if (conInfo != null) {
        DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
        db2Version = new DB2Version(dbDefinition.getProduct(), dbDefinition.getVersion());
        
		if (db2Version.isExactly(8)) { 
			this.isV8  = true;
		}
		else if (db2Version.isExactly(7)) {
			this.isV7 = true;
		}

		if (db2Version.isAtLeast(7)) {
			this.isV7andAbove  = true;
		}
        }
		
		// Marks the z/OS case; the rest of the panel keys its save and load branches on os == 1.
		if (conInfo != null && Utility.isDBZOS(conInfo)) {
			this.os = 1;
		}
		
		Composite composite = factory.createComposite(container, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// Each row is a label plus either one field spanning two columns or two one-column fields,
		// such as the two bind-option parts.
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		composite.setLayoutData(GridUtil.createFill());
		
		createDescLabel(composite);	
		
		create390CompileOptions(composite);
		// Link options and build owner are only created for SQL editors or COBOL and PLI routines,
		// compared without case. The same test guards the precompile field below and the save and
		// load branches.
		if (tab.getEditor().isSQL() || routine.getLanguage().equalsIgnoreCase("COBOL") || routine.getLanguage().equalsIgnoreCase("PLI")) {
			createLinkOpts(composite);
			createBuildOwner(composite);
		}
		
		createBindOptions(composite);

		if (tab.getEditor().isSQL() || routine.getLanguage().equalsIgnoreCase("COBOL") || routine.getLanguage().equalsIgnoreCase("PLI")) {
			createPSMPrecompileOpts(composite);
		} 
		
		createBuildUtility(composite);
		createPackageOwner(composite);
		// The verbose checkbox exists only for Java editors on version 7 or later. Every later use
		// of ckVerboseBuild relies on that same condition.
		if (tab.getEditor().isJava() && this.isV7andAbove) {
			createVerbose(composite);
		}
		
		// Keeps the listener flag off while the stored values are copied into the fields. The cast
		// requires the routine to be a procedure.
		bInitialDataSet = false;
		if (routine != null) {
			copyBuildOptionsDataToPanel((DB2Procedure)routine);
		}
		
		factory.paintBordersFor(composite);
		
		// Listeners are added last, so the setText calls made during loading never reach
		// modifyText.
		bInitialDataSet = true;
		if (tab.getEditor().getReadOnly() == true) {
			setViewOnly();
		}
		
		addListeners();
	}
    
	public boolean isSQLJ () {
		return Utility.isSQLJ(routine);
	}
	
	public void setVisible(boolean b) {
		container.setVisible(b);
	}
	
	public void setTabPage(LangRLRoutineBuildTab aNew){
		tab = aNew;
	}
	
	public Composite getContainter() {
		return container;
	}

	/**
	 * Besides storing the general page, re-reads the routine from the build tab, not from the page
	 * passed in.
	 */
	public void setTabPage(LangRLRoutineGeneralTab aNew) {
		fPage = aNew;
		routine = tab.getRoutine();
	}

	
	/**
	 * Description label spanning all three grid columns.
	 */
	protected void createDescLabel(Composite parent) {
		tabDesc = factory.createLabel(parent, RoutinesMessages.SP_PROP_BUILD_DESC,SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gridData);
	}
	
	/**
	 * Same three-column spanning layout as the description label, with the SQL build text.
	 */
	protected void createSqlDescLabel(Composite parent) {
		sqlBuildDesc = factory.createLabel(parent, RoutinesMessages.SP_PROP_BUILD_SQL,SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 3;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		sqlBuildDesc.setLayoutData(gridData);
	}
	
	
	/**
	 * The GridData is only applied to the text field, so its BEGINNING alignment is overwritten by
	 * FILL before use. The label keeps the default layout.
	 */
	protected void createUNOCompileOptions(Composite parent) {
		GridData  gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lCompileOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_COMPILE_MN,SWT.LEFT);

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		tCompileOpts = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_COMPILE, null);
		if (tab.getEditor().isJava()) {
			WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts");
		}
		tCompileOpts.setLayoutData(gridData);
	}
	/**
	 * For SQL editors the compile field takes one column and the compile-test field the next. For
	 * other editors the compile field alone spans both columns after the label.
	 */
	protected void create390CompileOptions(Composite parent) {
		lCompileOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_COMPILE_MN,SWT.LEFT);
		GridData  gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		
		// For SQL the row holds two fields: compile options and compile test options
		if (!tab.getEditor().isSQL()) {
		gridData.horizontalSpan = 2;	
		}
		tCompileOpts = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_COMPILE, null);
		if (tab.getEditor().isJava()) {
			WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_java");
		} else {
			WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_sql");
		}
		
		tCompileOpts.setLayoutData(gridData);
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		
		if (tab.getEditor().isJava()) {
			WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_java");
		} else {
			WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_sql");
		}
		
		tCompileOpts.setLayoutData(gridData);
		
		if (tab.getEditor().isSQL()) {
			// Created only for SQL editors; getTCompileTestOpts and setTCompileTestOpts rely on it
			// existing.
			tCompileTestOpts = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_COMPILE_TEST, null);	
			WorkbenchHelp.setHelp(tCompileTestOpts, "com.ibm.etools.subuilder.sp_buildpanel_compiledebugopts");
			tCompileTestOpts.setLayoutData(gridData1);
		}

	}
	
	
	/**
	 * Label followed by a dialog field spanning the remaining two columns.
	 */
	protected void createPrecompileOpts(Composite parent) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lPrecompileOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_PRECOMPILE_MN, SWT.LEFT);
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		
		tPrecompileOpts = new DialogTextField(parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_PRECOMPILE, null);
		WorkbenchHelp.setHelp(tPrecompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_precompileopts");
		tPrecompileOpts.setLayoutData(gridData);
	}
	
	/**
	 * Link options row: label plus a dialog field spanning two columns.
	 */
	protected void createLinkOpts(Composite parent) {
		GridData  gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		lLinkOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_LINK_MN,SWT.LEFT);

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		
		tLinkOpts = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_LINK, null);
		WorkbenchHelp.setHelp(tLinkOpts, "com.ibm.etools.subuilder.sp_buildpanel_linkopts");
		tLinkOpts.setLayoutData(gridData);
	}
	
	/**
	 * The field starts as a single space; getBuildOwner trims it, so an untouched field reads as
	 * an empty string.
	 */
	protected void createBuildOwner(Composite parent) {
		lBuildOwner = factory.createLabel(parent, RoutinesMessages.SP_PROP_BUILDOWNER,SWT.LEFT);
				
		tBuildOwner = factory.createText(parent, " ");
		WorkbenchHelp.setHelp(tBuildOwner, "com.ibm.etools.subuilder.sp_buildpanel_buildowner");
		
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		tBuildOwner.setLayoutData(gridData);
		
	}
	
	/**
	 * Bind options are split across a plain text field and a dialog field, one column each. On
	 * save they are joined with a single space.
	 */
	protected void createBindOptions(Composite parent) {
		lBindOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_BIND_MN,SWT.LEFT);
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
				
		tBindOpts = factory.createText(parent, "", SWT.NONE);
		WorkbenchHelp.setHelp(tBindOpts, "com.ibm.etools.subuilder.sp_buildpanel_bindopts");
		tBindOpts.setLayoutData(gridData);
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		
		tBindOpts1 = new DialogTextField(parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_BIND, null);
		WorkbenchHelp.setHelp(tBindOpts1, "com.ibm.etools.subuilder.sp_buildpanel_bindopts1");
		tBindOpts1.setLayoutData(gridData1);
	}
	
	/**
	 * Label followed by a two-column dialog field for prelink options.
	 */
	protected void createPrelinkOpts(Composite parent) {
		GridData  gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;

		lPrelinkOpts = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_PRELINK_MN,SWT.LEFT);

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		
		tPrelinkOpts = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_PRELINK_MN, null);
		WorkbenchHelp.setHelp(tPrelinkOpts, "com.ibm.etools.subuilder.sp_buildpanel_prelinkopts");
		tPrelinkOpts.setLayoutData(gridData);

	}

	/**
	 * Precompile row for SQL, COBOL and PLI routines; its value is stored as the options'
	 * precompile setting.
	 */
	protected void createPSMPrecompileOpts(Composite parent) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;

		lPSMPrecompile = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_PRECOMPILE_MN,SWT.LEFT);

		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;

		tPSMPrecompile = new DialogTextField (parent, SWT.BORDER, RoutinesMessages.SP_CREATE_OPTIONS_PRECOMPILE, null);
		WorkbenchHelp.setHelp(tPSMPrecompile, "com.ibm.etools.subuilder.sp_buildpanel_psmprecompile");
		tPSMPrecompile.setLayoutData(gridData);
	}
	
	/**
	 * Build utility text, read back as schema.name. Only its first identifier part is saved.
	 */
	protected void createBuildUtility(Composite parent) {
		lBuildName = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_BUILDER_MN, SWT.LEFT);
		
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;

		tBuildName = factory.createText(parent, " ");
		WorkbenchHelp.setHelp(tBuildName, "com.ibm.etools.subuilder.sp_buildpanel_buildutility");
		tBuildName.setLayoutData(gridData);
	}
	
	/**
	 * Package owner field, read by both getPackageOwner and get2ndSQLId.
	 */
	protected void createPackageOwner(Composite parent) {
		sql2idLabel = factory.createLabel(parent, Os390SUBuilderResources.LangSpDeployPackageOwnerTitle, SWT.LEFT);
		
		sql2idField = factory.createText(parent, "", SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		sql2idField.setLayoutData(gridData);
		WorkbenchHelp.setHelp(sql2idField, "com.ibm.etools.subuilder.sp_buildpanel_packageowner");
	}
	

	
	/**
	 * Checkbox spans the whole row; widgetSelected treats only this control as an edit.
	 */
	protected void createVerbose(Composite parent) {
		ckVerboseBuild = factory.createButton(parent,RoutinesMessages.SP_PROP_VERBOSEBUILD_MN, SWT.CHECK);
		WorkbenchHelp.setHelp(ckVerboseBuild, "com.ibm.etools.subuilder.sp_buildpanel_verbosebuild");
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;
		ckVerboseBuild.setLayoutData(gridData);
	}
		
	
	
	/**
	 * Valid only when the checkbox was created (Java editor, version 7 or later).
	 */
	public boolean getVerboseBuild() {
		return ckVerboseBuild.getSelection();
	}
	
	/**
	 * Valid only when the build-owner row exists (SQL, COBOL or PLI). Returns the trimmed text.
	 */
	public String getBuildOwner() {
		return tBuildOwner.getText().trim();
	}

	public String getPackageOwner(){
		return sql2idField.getText().trim();
	}

	
	/**
	 * Returns an empty string if the widget reports null text, otherwise the trimmed text. The
	 * other option getters follow the same pattern.
	 */
	public String getTBindOpts() {
		if(tBindOpts.getText() == null)
			return "";
		else
			return tBindOpts.getText().trim();
	}
	
	public String getTBindOpts1() {
		if(tBindOpts1.getText() == null)
			return "";
		else
			return tBindOpts1.getText().trim();
	}
	
	public String getTBuildUtility() {
		if(tBuildName.getText() == null)
			return "";
		else
			return tBuildName.getText().trim();
	}
	
	
	public String getTCompileOpts() {
		if(tCompileOpts.getText() == null)
			return "";
		else
			return tCompileOpts.getText().trim();
	}
	

	/**
	 * Valid only for SQL editors, where the compile-test field is created.
	 */
	public String getTCompileTestOpts() {
	
		if(this.tCompileTestOpts.getText() == null)
			return "";
		else
			return tCompileTestOpts.getText().trim();
	}
	

	public String getTHpjCompileOpts() {
		
		return this.tHpjCompileOpts.getText().trim();
		
	}
	
	public String getTLinkOpts() {
		if(this.tLinkOpts.getText() == null)
			return "";
		else
			return this.tLinkOpts.getText().trim();
	}


	public String getTPrecompileOpts() {
		if(this.tPrecompileOpts.getText() == null)
			return "";
		else
			return this.tPrecompileOpts.getText().trim();
	}
	
	
	public String getTPrelinkOpts() {
		if(tPrelinkOpts.getText() == null)
			return "";
		else
			return tPrelinkOpts.getText().trim();
	}
	
	public String getTPSMPrecompile() {
		return tPSMPrecompile.getText().trim();
	}

	/**
	 * Reads the same field as getPackageOwner.
	 */
	public String get2ndSQLId(){
		return sql2idField.getText().trim();
	}
	
	
	public boolean isVerboseBuildSelected() {
		return ckVerboseBuild.getSelection();
	}
	
	
	/**
	 * Setters ignore null, leaving the field's current text in place. This lets loaders pass
	 * stored values that may be missing.
	 */
	public void setBuildOwner(String value) {
		if (value != null) {
			tBuildOwner.setText(value);
		}
	}
	
	public void setTCompileOpts(String value) {
		if (value != null) {
			tCompileOpts.setText(value);
		}
	}

	public void setTBuildUtility(String value) {
		if (value != null) {
			tBuildName.setText(value);
		}
	}


	/**
	 * A value starting with "NOTEST" locks the field, so "NOTEST(X)" is read-only while "TEST(X)"
	 * stays editable. The check is case-sensitive, so "notest" stays editable. A null value
	 * changes neither text nor editability.
	 */
	public void setTCompileTestOpts(String value) {
		if (value != null) {
			tCompileTestOpts.setText(value);
			if (value.startsWith("NOTEST")) {
				tCompileTestOpts.setEditable(false);
			} else {
				tCompileTestOpts.setEditable(true);
			}
		}
	}
	
	
	public void setTBindOpts1(String value) {
		if (value != null) {
			tBindOpts1.setText(value);
		}
	}
	
	public void setTLinkOpts(String value) {
		if (value != null) {
			tLinkOpts.setText(value);
		}
	}
	public void setTPrelinkOpts(String value) {
		if (value != null) {
			tPrelinkOpts.setText(value);
		}
	}
	

	public void setTPrecompileOpts(String value) {
		if (value != null) {
			tPrecompileOpts.setText(value);
		}
	}

	public void setTPSMPrecompile(String value) {
		if (value != null) {
			tPSMPrecompile.setText(value);
		}
	}
	
	public void setTBindOpts(String text) {
		if (text != null) {
			tBindOpts.setText(text);
		}
	}
	
	public void setVerboseBuild(boolean selected) {
			ckVerboseBuild.setSelection(selected);
	}
	
	public void setTHpjCompileOpts(String value) {
	
		
	}
	
	public void set2ndSQLId(String value) {
		if (value != null) {
			sql2idField.setText(value);
		}
	}
	

	/**
	 * Takes a snapshot of the current field values. Fields not created for the routine's
	 * language, and tPrelinkOpts, which this panel never creates, are skipped.
	 */
	public void setPreviousValues() {
		// Java editors, or panels without a test field, snapshot only the compile text. Otherwise
		// the two fields are concatenated with no separator, so "A" and "B" give "AB".
		if (tab.getEditor().isJava() || this.tCompileTestOpts == null) {
			compileOpts = this.tCompileOpts.getText().trim();
		} else {
			compileOpts = this.tCompileOpts.getText().trim() + this.tCompileTestOpts.getText().trim();
		}
		
		if (this.tLinkOpts != null) linkOpts    = this.tLinkOpts.getText().trim();
		
		// Unlike the save path, the two bind parts are joined without a space.
		bindOpts = this.tBindOpts.getText().trim() + this.tBindOpts1.getText().trim();
		if (this.tPrelinkOpts != null) prelinkOpts = this.tPrelinkOpts.getText().trim();
		if (this.tPSMPrecompile != null) precompileOpts = this.tPSMPrecompile.getText().trim();
				
		// Build name, owners and verbose state are only snapshotted for z/OS connections.
		if (this.os == 1) {
		 	buildname = this.tBuildName.getText().trim();
		 	if (this.tBuildOwner != null) buildOwner = this.getBuildOwner();
		 	pkgOwner = this.getPackageOwner(); 		
			// Same condition under which the constructor created the checkbox.
			if (tab.getEditor().isJava() && this.isV7andAbove) {	
				verboseBuild = this.getVerboseBuild();
			}			
		}
	}
	
	/**
	 * Cast requires the routine to be a procedure.
	 */
	public DB2Procedure getRlSP() {
		return (DB2Procedure)routine;
	}
	
	/**
	 * Internal dialog with a multi-line text field for editing a value.
	 */
	private class MyInputDialog extends Dialog
	{
		private Label label;
		private Text text;
		private String dialogTitle;
		private String dialogMessage;
		private String value;

		/**
		 * Creates an instance of this class.
		 * @param parentShell - the shell to be parent of this dialog
		 * @param dialogTitle - the title of the dialog
		 * @param dialogMessage - the message in the dialog
		 * @param initialValue - the initial value for the field where the user enters the data
		 */
		public MyInputDialog(final Shell parentShell, final String dialogTitle, final String dialogMessage, final String initialValue) 
		{
			super(parentShell);
			this.dialogTitle = dialogTitle;
			this.dialogMessage = dialogMessage;
			this.value = initialValue;
		} 

		/**
		 * The message label is added only when a message was given. The multi-line wrapping text
		 * fills the rest of the area and is seeded with the current value, which SWT requires to
		 * be non-null.
		 */
		protected Control createDialogArea(final Composite parent) 
		{
			Composite c = (Composite)super.createDialogArea(parent);
			if (dialogMessage != null)
			{
				final GridData gd1 = new GridData();
				label = new Label(c, SWT.NONE);
				label.setText(dialogMessage);
				label.setLayoutData(gd1);  
			}
			final GridData gd2 = new GridData(GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);			
			text = new Text(c, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
			text.setText(value);
			text.setLayoutData(gd2);
			return c;
		}

		protected void configureShell(final Shell newShell) 
		{ 
			super.configureShell(newShell); 
			newShell.setText(dialogTitle); 
			// Fixed 400x200 size, centred on the parent. For a parent at x=100 with width 800 this
			// gives 100 + 400 - 200 = 300.
			newShell.setSize(400, 200);

			int x = getParentShell().getLocation().x + getParentShell().getSize().x/2 - newShell.getSize().x/2;
			int y = getParentShell().getLocation().y + getParentShell().getSize().y/2 - newShell.getSize().y/2;
			newShell.setLocation(x,y);
		} 

		/**
		 * Reads the text before super.okPressed closes the dialog and disposes the widget, so
		 * getValue still works after close.
		 */
		protected void okPressed()
		{
			value = text.getText();
			super.okPressed();
		}

		protected String getValue()
		{ 
			return value; 
		}

		protected void setValue(final String newValue)
		{ 
			this.value = newValue; 
		}
	}	

	

	/**
	 * Uses the first extended-options entry, so the list must not be empty. The entry is cast to
	 * the zSeries type on every platform.
	 */
	public void copyBuildOptionsPanelDataTo(DB2Procedure targetSP) {
	 
		String compileOpts = null;
		
	
		String buildUtility = null;
		
		targetOptions = (DB2ExtendedOptions) targetSP.getExtendedOptions().iterator().next();
		
		targetOptions390  =  (ZSeriesRoutineExtOptions) targetOptions;
		
		DB2Source source = (DB2Source)targetSP.getSource();
		
		// Only z/OS connections copy field values. Every platform still falls through to clear the
		// dirty flag.
		if (os == 1) {

			targetOptions390.setPackageOwner(this.get2ndSQLId());			
			
			// Same language test the constructor used, so the precompile, link and owner fields
			// read here exist.
			if (tab.getEditor().isSQL() || targetSP.getLanguage().equalsIgnoreCase("COBOL") || targetSP.getLanguage().equalsIgnoreCase("PLI")) {
				targetOptions.setPreCompileOpts(this.getTPSMPrecompile());			
				targetOptions.setLinkOpts(this.getTLinkOpts());
				targetOptions390.setBuildOwner(this.getBuildOwner());

			}
			
			// Both branches take the compile text as is. Java also stores the verbose flag on
			// version 7 or later, which is exactly when the checkbox was created.
			if (tab.getEditor().isJava()) {
				compileOpts = this.getTCompileOpts();
				// verbose build is only supported from version 7 on
				if (db2Version.getVersion() >= 7) {
					targetOptions390.setVerbose(this.isVerboseBuildSelected());
				}
			} else {
				compileOpts = this.getTCompileOpts();
			}
			
			
			targetOptions.setCompileOpts(compileOpts);
			
			buildUtility = this.getTBuildUtility();
			// Only the first identifier part of the build utility text is stored, as the schema,
			// and null becomes "". The build name is always written as the fixed literal, not from
			// the field.
			String buildSchema = Utility.getIdentifierPart(buildUtility, 0);
	        if (buildSchema == null) buildSchema = "";
	
			targetOptions390.setBuildSchema(buildSchema);
			targetOptions390.setBuildName("ELAXMREX");
			
			// For example, "A" and "B" are stored as "A B"; two empty fields give a single space.
			String bindOpts = this.getTBindOpts() + " " + this.getTBindOpts1();
			targetOptions390.setBindOpts(bindOpts);
			
		}
				
		bPanelDirty = false;			
	}

	/**
	 * Fills the panel from the first extended options entry. With an empty list theOptions stays
	 * null, and the z/OS branches below are skipped.
	 */
	public void copyBuildOptionsDataToPanel(DB2Procedure initSP) {
		
		DB2ExtendedOptions theOptions = null;
		ZSeriesRoutineExtOptions bldOptions390 = null;
		
		// if it is not an empty list
		if (!initSP.getExtendedOptions().isEmpty()) {
			theOptions = (DB2ExtendedOptions)initSP.getExtendedOptions().iterator().next();
		}
		if (os == 1 && theOptions != null) {
			bldOptions390 = (ZSeriesRoutineExtOptions)theOptions;
		}
			
		// For Java editors the raw compile options fill the field first. On z/OS, when the
		// language is not COBOL or PLI, the branch below replaces them with the second option
		// part.
		if (tab.getEditor().isJava()) {
			if (theOptions != null) {
				setTCompileOpts(theOptions.getCompileOpts());
				if (this.isSQLJ() && os == 3) {
					setTPrecompileOpts(theOptions.getPreCompileOpts());
				}
			}
		}
		
		// For z/OS SQL, COBOL or PLI routines the build utility shows as "S.N" for schema S and
		// name N. A blank schema shows just N, and a null name leaves the field untouched.
		if (os == 1 && theOptions != null && (tab.getEditor().isSQL() || initSP.getLanguage().equalsIgnoreCase("COBOL") || initSP.getLanguage().equalsIgnoreCase("PLI"))) {
			String buildSchema = bldOptions390.getBuildSchema();
			String buildName = bldOptions390.getBuildName();
			
			if (buildName != null) { 
				if (buildSchema != null && !buildSchema.trim().equals("")) {
					setTBuildUtility(buildSchema + "." + buildName);
				} else {
					setTBuildUtility(buildName);
				}
			}
			if (bldOptions390.getBuildOwner() != null) {
				setBuildOwner(bldOptions390.getBuildOwner());
			}
			// Precompile and link values are only applied when non-empty, so an empty stored value
			// keeps the field's current text. Compile options are passed straight to the
			// null-ignoring setter.
			if (theOptions.getPreCompileOpts() != null && theOptions.getPreCompileOpts().length() > 0) {
				setTPSMPrecompile(theOptions.getPreCompileOpts());
			}
			String compOpts = theOptions.getCompileOpts();
			setTCompileOpts(compOpts);	
			
			if (theOptions.getLinkOpts() != null && theOptions.getLinkOpts().length() > 0) {
				setTLinkOpts(theOptions.getLinkOpts());
			}
			// Utility.getBindOptsParts splits the stored string; element 0 goes to the plain bind
			// field and element 1 to the dialog field.
			String bindOptionsString = bldOptions390.getBindOpts();
			if (bldOptions390.getBindOpts() != null && bldOptions390.getBindOpts().length() > 0) {
				String[] bindOpts = Utility.getBindOptsParts(bindOptionsString);
				setTBindOpts(bindOpts[0]);
				setTBindOpts1(bindOpts[1]);
			} 
			if (bldOptions390.getPackageOwner() != null) {
				set2ndSQLId(bldOptions390.getPackageOwner());
			}
		} else {
			// For Java routines on z/OS, the stored compile options are split by
			// Utility.getOptionParts and only element 1 is shown.
			if (os == 1 && theOptions != null && tab.getEditor().isJava()) {
				String buildSchema = bldOptions390.getBuildSchema();
				String buildName = bldOptions390.getBuildName();
				if (buildName != null) { 
					if (buildSchema != null && !buildSchema.trim().equals("")) {
						setTBuildUtility(buildSchema + "." + buildName);
					} else {
						setTBuildUtility(buildName);
					}
				}
				if (theOptions.getCompileOpts() != null) {
					String[] compileOpts = Utility.getOptionParts(theOptions.getCompileOpts());
					setTCompileOpts(compileOpts[1]);						
				}
				if (bldOptions390.getBindOpts() != null) {
					String bindOptionsString = bldOptions390.getBindOpts();
					String[] bindOpts =Utility.getBindOptsParts(bindOptionsString);
					setTBindOpts(bindOpts[0]);
					setTBindOpts1(bindOpts[1]);
				}
				if (bldOptions390.getPackageOwner() != null) {
					set2ndSQLId(bldOptions390.getPackageOwner());
				}
				// A stored false is never applied, so the checkbox keeps its current state. The
				// version check ensures the checkbox exists.
				if (db2Version.getVersion() >= 7) {
					if (bldOptions390.isVerbose()) {
						setVerboseBuild(bldOptions390.isVerbose());
					}
				}
			}
		}
	}
	
	/**
	 * Delegates to ModelUtil.isUnique.
	 */
	public boolean isSPUnique(DB2Procedure aSP) {
		if (ModelUtil.isUnique(aSP)) {
			return true;
		}
		return false;
	}
	
	public boolean isPanelDirty() {
		return bPanelDirty;
	}
	
	/**
	 * Ignored until initial loading has finished. After that, any text change marks the panel
	 * dirty and asks the editor to refresh its dirty state.
	 */
	public void modifyText(ModifyEvent e) {
		
		if (bInitialDataSet) {
			bPanelDirty = true;
			tab.getEditor().updateDirtyStatus();
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}
	
	/**
	 * Only the verbose checkbox counts as an edit among selection events.
	 */
	public void widgetSelected(SelectionEvent arg0) {
		Object object = arg0.getSource();
		if (bInitialDataSet && object.equals(ckVerboseBuild)) {
			bPanelDirty = true;
			tab.getEditor().updateDirtyStatus();
		}
	}
		
	/**
	 * Listeners are removed around the reload so that its setText calls do not mark the panel
	 * dirty, then added back once.
	 */
	public void refreshSection() {
		this.routine = tab.getRoutine();
		removeListeners();
		copyBuildOptionsDataToPanel((DB2Procedure)routine);
		addListeners();
	}
	
	/**
	 * Each value goes through its trimming getter, so " abc " becomes "ABC". This needs the owner,
	 * precompile and link fields, so it only fits SQL, COBOL or PLI routines. With listeners
	 * attached, the writes mark the panel dirty.
	 */
	public void upperCaseTextFields () {
	
		setTBuildUtility(getTBuildUtility().toUpperCase());
		setBuildOwner(getBuildOwner().toUpperCase());
		set2ndSQLId(get2ndSQLId().toUpperCase());
		
		setTPSMPrecompile(getTPSMPrecompile().toUpperCase());
		setTCompileOpts(getTCompileOpts().toUpperCase());
		setTLinkOpts(getTLinkOpts().toUpperCase());
		setTBindOpts(getTBindOpts().toUpperCase());
		setTBindOpts1(getTBindOpts1().toUpperCase());
	}
	
	
	/**
	 * Registers this object on every created field; dialog fields are reached through their inner
	 * text widget.
	 */
	public void addListeners() {
		
		if (tCompileOpts != null) tCompileOpts.getTextWidget().addModifyListener(this);	
		if (tCompileTestOpts != null)tCompileTestOpts.getTextWidget().addModifyListener(this);	
		if (tPrecompileOpts != null)tPrecompileOpts.getTextWidget().addModifyListener(this);
		if (tLinkOpts != null)tLinkOpts.getTextWidget().addModifyListener(this);
		if (tBuildOwner != null) tBuildOwner.addModifyListener(this);	
		if (tBindOpts != null)tBindOpts.addModifyListener(this);	
		if (tBindOpts != null)tBindOpts1.getTextWidget().addModifyListener(this);	
		if (tPrelinkOpts != null)tPrelinkOpts.getTextWidget().addModifyListener(this);		
		if (tPSMPrecompile != null)tPSMPrecompile.getTextWidget().addModifyListener(this);		
		if (tBuildName != null)tBuildName.addModifyListener(this);
		if (sql2idField != null)sql2idField.addModifyListener(this);		
		if (ckVerboseBuild != null) ckVerboseBuild.addSelectionListener(this);
		
	}
	
	public void removeListeners() {
		
		if (tCompileOpts != null) tCompileOpts.getTextWidget().removeModifyListener(this);	
		if (tCompileTestOpts != null)tCompileTestOpts.getTextWidget().removeModifyListener(this);	
		if (tPrecompileOpts != null)tPrecompileOpts.getTextWidget().removeModifyListener(this);
		if (tLinkOpts != null)tLinkOpts.getTextWidget().removeModifyListener(this);
		if (tBuildOwner != null) tBuildOwner.removeModifyListener(this);	
		if (tBindOpts != null)tBindOpts.removeModifyListener(this);	
		if (tBindOpts1 != null)tBindOpts1.getTextWidget().removeModifyListener(this);	
		if (tPrelinkOpts != null)tPrelinkOpts.getTextWidget().removeModifyListener(this);		
		if (tPSMPrecompile != null)tPSMPrecompile.getTextWidget().removeModifyListener(this);		
		if (tBuildName != null)tBuildName.removeModifyListener(this);
		if (sql2idField != null)sql2idField.removeModifyListener(this);		
		if (ckVerboseBuild != null) ckVerboseBuild.removeSelectionListener(this);
		
	}
	
	public  boolean isViewOnly() {
		return bViewOnly;
	}	
	
	/**
	 * Bind and package-owner fields become read-only through setEditable, while the other controls
	 * are disabled. The description label is hidden.
	 */
	public void setViewOnly() {
		
		bViewOnly = true;

		
		if (bViewOnly) {
			tabDesc.setVisible(false);
		}
		// Compile options are locked on z/OS, and the precompile field is also locked for static
		// routines when it exists.
		if ((os == 3 && tab.getEditor().isJava()) || os == 1) {
			tCompileOpts.setEnabled(false);
			if (isStatic && tPrecompileOpts != null) {
				tPrecompileOpts.setEnabled(false);
			}
		}
		
		if (tBuildName != null) tBuildName.setEnabled(false);
		if (tBindOpts != null) {
			tBindOpts.setEditable(false);
			tBindOpts1.setEditable(false);
		}
		if (sql2idField != null)sql2idField.setEditable(false);
		if (ckVerboseBuild != null) ckVerboseBuild.setEnabled(false);
		// z/OS SQL editors additionally lock the precompile, compile-test and link fields and the
		// build owner. All of these exist for SQL editors.
		if (os == 1 && tab.getEditor().isSQL()) {
			tPSMPrecompile.setEnabled(false);
			tCompileOpts.setEnabled(false);
			tCompileTestOpts.setEnabled(false);
			// the prelink field is not created by this panel
			if (tPrelinkOpts != null) tPrelinkOpts.setEnabled(false);
			tLinkOpts.setEnabled(false);
			if (tBuildOwner != null)tBuildOwner.setEnabled(false);
			
		}
		
		
	}
}
