/*
 * Builds a modal two-tab SWT dialog for editing a stored procedure's advanced build and runtime
 * options. Initial values come from two places: the page object spOptions, and the Hashtable
 * handed to the constructor, which is read through getAdvOption. okPressed upper-cases the entries
 * and writes every result back into spOptions. The focus handlers cap the two runtime fields so
 * their combined length stays under 255 characters. Checking the debug box fills the test runtime
 * field with a TEST(...) string built from the source-location address and the debug daemon port,
 * and unchecking it clears that field. optsLang never changes from OPTS390_LANG_SQL, so every
 * SQL-only branch runs and every SQL-only widget is created.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.common.ui.dialogs.DialogTextField;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.ui.RoutinesCoreUIMessages;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import java.util.Hashtable;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
* Stored procedure dialog options for OS/390 systems 
*/
public class LangSpDialogOptions390 extends Dialog
                                   implements FocusListener, SelectionListener
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	ConnectionInfo connection;
	/**
	 * Wizard helper; it supplies the version number that sets the owner field's limit, and the
	 * source-location data used to build the debug string.
	 */
	LangSpCreateWizardAssist guide;
	/**
	 * Options page that supplies some initial values and receives every result when okPressed
	 * stores them.
	 */
	LangSpCreatePageOptions spOptions;
	
	DialogTextField dtfTest;
	/*
	 * UI groups, buttons, labels, text fields, combo boxes, group boxes and text
	 * boxes.
	 */
	TabFolder tabFolder;

	/**
	 * Second tab, holding the build utility, owner, precompile, compile, link and bind rows.
	 */
	TabItem buildItem;

	/**
	 * First tab (index 0), holding the debug, runtime, environment, residency and security
	 * controls.
	 */
	TabItem spItem;

	Label lBuildItemDescr;

	Label lSpItemDescr;

	/**
	 * Label with no text that spans a full row, leaving an empty line under the description.
	 */
	Label lBuildItemEmpty;

	Label lSpItemEmpty;
	
	// Storedproc Options
	Label lRuntime;

	Label lWLMEnviron;

	/**
	 * Group holding the three external-security radio buttons; because they share this parent, SWT
	 * lets only one of them be selected at a time.
	 */
	Group gSecurity;

	Button bResident;

	Button bDB2;

	Button bUser;

	Button bDefiner;

	/**
	 * Check box whose selection handler rewrites dtfRuntime2.
	 */
	Button bDebugSP;
	
	/**
	 * Runtime option list for the procedure; its length and dtfRuntime2's length limit each other
	 * through the focus handlers.
	 */
	DialogTextField dtfRuntime1;

	DialogTextField dtfRuntime2;

	/**
	 * Single-line field limited to 18 characters.
	 */
	Text tWLMEnviron;

	// Build info
	Label lBuildName;
	Label lBuildOwner;
	
	Label lPreCompileOpts;
	Label lCompileOpts;
	Label lBindOpts;

	Text tBuildOwner;
	DialogTextField dtfPreCompileOpts;
	DialogTextField dtfCompileOpts;
	DialogTextField dtfCompileOptsTest;
	DialogTextField dtfBindOpts;

	Label lHpjCompileOpts;
	Label lPreLinkOpts;
	Label lLinkOpts;

	DialogTextField dtfHpjCompileOpts;
	DialogTextField dtfPreLinkOpts;
	DialogTextField dtfLinkOpts;

	/**
	 * Plain text field for the build utility name, not a combo.
	 */
	Text cBuildName;
	/**
	 * Disabled field that only displays the bind package clause built by setPackage.
	 */
	Text tBindOpts;

	DB2Procedure routine;
	/**
	 * Caller's option table; getAdvOption reads from it and putAdvOption writes to it, while
	 * okPressed writes its results to spOptions instead.
	 */
	Hashtable advOptions;

	// Types of LanguageOptions
	private final static int OPTS390_LANG_SQL = 0;
	private final static int OPTS390_LANG_JAVA = 1;
	private final static int OPTS390_LANG_COMPJAVA = 2;

	
	/**
	 * This private field is never reassigned in this class, so the SQL value decides every
	 * language branch below.
	 */
	private int optsLang = OPTS390_LANG_SQL; // Appropriate for SQL
	
	// For language of SQL
	protected LangSpDialogOptions390(Control arg0, LangSpCreateWizardAssist cwa, LangSpCreatePageOptions spOptions, DB2Procedure routineParm, ConnectionInfo connectionParm, Hashtable advOptionsParm)
	{
		// Parents the dialog to the shell of the passed control.
		super(arg0.getShell());

		this.guide = cwa;
		this.spOptions = spOptions;
		this.routine = routineParm;
		this.connection = connectionParm;
		guide.getDetail("sLanguage"); //$NON-NLS-1$
		 
		this.advOptions = advOptionsParm;
	}
	
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS390_TITLE);  //$NON-NLS-1$
		// Fixed size of 500 by 350 pixels.
		newShell.setSize(500, 350);
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		WorkbenchHelp.setHelp(composite, "com.ibm.etools.subuilder.spoptions390dialog_default"); //$NON-NLS-1$
									
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder = new TabFolder(composite, SWT.NULL);
		tabFolder.setLayoutData(gridData);

		// spItem is created first, so it becomes tab 0, the tab selected later by
		// tabFolder.setSelection(0).
		spItem = new TabItem(tabFolder, SWT.NULL);
		buildItem = new TabItem(tabFolder, SWT.NULL);
		spItem.setText(RoutinesCoreUIMessages.SP_CREATE_SP_OPTIONS); //$NON-NLS-1$
		buildItem.setText(RoutinesCoreUIMessages.PREF_BUILD_OPTIONS_TITLE);  //$NON-NLS-1$
		
		// Build tab ***************************************************************************************
		Composite compBuild = new Composite(tabFolder, SWT.NULL);
		// Reused below for each row's label text.
		String labelName="";
		GridLayout gl3 = new GridLayout();
		// Four columns: each row puts its label in one column and its field across the other
		// three; the bind row splits those three as 1 + 2.
		gl3.numColumns = 4;
		compBuild.setLayout(gl3);
		GridData gdBuild01 = new GridData();
		gdBuild01.horizontalSpan = 4;
		lBuildItemDescr = new Label(compBuild, SWT.WRAP);
		lBuildItemDescr.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS_BUILD_EXPL);  //$NON-NLS-1$

		lBuildItemDescr.setLayoutData(gdBuild01);
		GridData gdBuild02 = new GridData();
		gdBuild02.horizontalSpan = 4;
		lBuildItemEmpty = new Label(compBuild, SWT.NULL);
		lBuildItemEmpty.setLayoutData(gdBuild02);

		GridData gdBuild03 = new GridData();
		gdBuild03.horizontalSpan = 1;
		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_BUILDER_MN;  //$NON-NLS-1$
		lBuildName = new Label(compBuild, SWT.NULL);
		lBuildName.setText(labelName);
		lBuildName.setLayoutData(gdBuild03);
		GridData gdBuild04 = new GridData(GridData.FILL_HORIZONTAL);
		gdBuild04.horizontalSpan = 3;
		cBuildName = new Text(compBuild, SWT.SINGLE|SWT.BORDER);
		cBuildName.setLayoutData(gdBuild04);
		String defaultBldName = Os390SUBuilderResources.LangSpDialogOptions390_defaultBuildUtility;
		String bldUtilityValue = (String)spOptions.getAdvOption("ADVOPTS_BUILDER"); //$NON-NLS-1$
		// A null or empty stored value falls back to the resource default; a value of only spaces
		// is not trimmed and is kept.
		if (bldUtilityValue == null || bldUtilityValue.equalsIgnoreCase("")) //$NON-NLS-1$
		{
			bldUtilityValue = defaultBldName;
		}
		cBuildName.setText(bldUtilityValue);

		// If its SQL, then there's Precompile options. Otherwise it's java with
		// no precompile opts.
		if (optsLang == OPTS390_LANG_SQL)
		{
			GridData gdBuild19 = new GridData();
			gdBuild19.horizontalSpan = 1;
			labelName = RoutinesCoreUIMessages.SP_PROP_BUILDOWNER_MN;  //$NON-NLS-1$
			lBuildOwner = new Label(compBuild, SWT.NULL);
			lBuildOwner.setText(labelName);
			lBuildOwner.setLayoutData(gdBuild19);
			GridData gdBuild20 = new GridData();
			gdBuild20.horizontalSpan = 3;
			gdBuild20.horizontalAlignment = GridData.FILL;
			tBuildOwner = new Text(compBuild, SWT.SINGLE | SWT.BORDER);
			// Version 8 allows a 128-character owner; any other version allows 8.
			if (guide.getDb2VersionN() == 8)
			{
				tBuildOwner.setTextLimit(128);
			}
			else
			{
				tBuildOwner.setTextLimit(8);
			}
			tBuildOwner.setLayoutData(gdBuild20);
			// Read from the constructor's Hashtable, not from spOptions; SWT's Text.setText throws
			// on null, so this key must hold a String.
			String bldOwnerValue = (String)getAdvOption("ADVOPTS_BUILDOWNER"); //$NON-NLS-1$
			tBuildOwner.setText(bldOwnerValue);
		}
		
		if (optsLang == OPTS390_LANG_SQL)
		{
			GridData gdBuild05 = new GridData();
			gdBuild05.horizontalSpan = 1;
			labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_PRECOMPILE_MN;  //$NON-NLS-1$
			lPreCompileOpts = new Label(compBuild, SWT.NULL);
			lPreCompileOpts.setText(labelName);
			lPreCompileOpts.setLayoutData(gdBuild05);

			GridData gdBuild06 = new GridData(GridData.FILL_HORIZONTAL);
			gdBuild06.horizontalSpan = 3;
			dtfPreCompileOpts = new DialogTextField(compBuild, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_PRECOMPILE, null);  //$NON-NLS-1$
			dtfPreCompileOpts.setLayoutData(gdBuild06);
			dtfPreCompileOpts.setText((String)spOptions.getAdvOption("ADVOPTS_PRECOMPILE"));  //$NON-NLS-1$
			dtfPreCompileOpts.setButtonToolTipText(RoutinesMessages.TT_SP_ZOPTIONS_BTNPRECOMPOPTS); 
			dtfPreCompileOpts.getTextWidget().setTextLimit(255);
			// Always true here, because this block runs only for SQL.
			boolean showit = optsLang == OPTS390_LANG_SQL ? true : false;
			lPreCompileOpts.setVisible(showit);
			dtfPreCompileOpts.setVisible(showit);
		}

		// Every language has 'Compile Options'
		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_COMPILE_MN;   //$NON-NLS-1$
		GridData gdBuild07 = new GridData();
		gdBuild07.horizontalSpan = 1;
		lCompileOpts = new Label(compBuild, SWT.NULL);
		lCompileOpts.setText(labelName);
		lCompileOpts.setLayoutData(gdBuild07);
		// +++ Create compile field.
		GridData gdBuild08 = new GridData(GridData.FILL_HORIZONTAL);
		gdBuild08.horizontalSpan = 3;
		gdBuild08.grabExcessHorizontalSpace = true;
		dtfCompileOpts = new DialogTextField(compBuild, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_COMPILE, null);  //$NON-NLS-1$
		dtfCompileOpts.setText((String)spOptions.getAdvOption("ADVOPTS_COMPILE")); //$NON-NLS-1$
		dtfCompileOpts.setButtonToolTipText(RoutinesMessages.TT_SP_ZOPTIONS_BTNCOMPOPTS1); 
		dtfCompileOpts.setLayoutData(gdBuild08);
		dtfCompileOpts.getTextWidget().setTextLimit(255);
		// Registers this dialog so focusGained and focusLost can reset the compile field's limit.
		dtfCompileOpts.getTextWidget().addFocusListener(this);
			
		// Link options exist only in the SQL layout.
		if (optsLang == OPTS390_LANG_SQL) // (SQL is the only comp language
											// that requires precompile)
		{
			labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_LINK_MN;    //$NON-NLS-1$
			GridData gdBuild17 = new GridData();
			gdBuild17.horizontalSpan = 1;
			lLinkOpts = new Label(compBuild, SWT.NULL);
			lLinkOpts.setText(labelName);
			lLinkOpts.setLayoutData(gdBuild17);

			GridData gdBuild18 = new GridData(GridData.FILL_HORIZONTAL);
			gdBuild18.horizontalSpan = 3;
			dtfLinkOpts = new DialogTextField(compBuild, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_LINK, null);  //$NON-NLS-1$
			dtfLinkOpts.setText((String)getAdvOption("ADVOPTS_LINK")); //$NON-NLS-1$
			dtfLinkOpts.setButtonToolTipText(RoutinesMessages.TT_SP_ZOPTIONS_BTNLINKOPTS); 
			dtfLinkOpts.setLayoutData(gdBuild18);
			dtfLinkOpts.getTextWidget().setTextLimit(255);

			boolean showit = (optsLang == OPTS390_LANG_SQL) ? true : false;

			lLinkOpts.setVisible(showit);
			dtfLinkOpts.setVisible(showit);
		}

		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_BIND_MN;   //$NON-NLS-1$
		GridData gdBuild10 = new GridData();
		gdBuild10.horizontalSpan = 1;
		lBindOpts = new Label(compBuild, SWT.NULL);
		lBindOpts.setText(labelName);
		lBindOpts.setLayoutData(gdBuild10);
		// Bind row layout: the label takes one column, the read-only package field one, and the
		// editable options two, filling the four columns.
		GridData gdBuild11 = new GridData();
		gdBuild11.horizontalSpan = 1;
		tBindOpts = new Text(compBuild, SWT.SINGLE|SWT.BORDER);
		tBindOpts.setEnabled(false);
		tBindOpts.setLayoutData(gdBuild11);
		// Must run after tBindOpts exists, or the PACKAGE(...) text is not shown; the collection
		// id is still written back to spOptions. For example, "MYCOLL" displays "PACKAGE(MYCOLL)".
		setPackage((String) getAdvOption("ADVOPTS_COLLECTIONID")); //$NON-NLS-1$
		GridData gdBuild12 = new GridData(GridData.FILL_HORIZONTAL);
		gdBuild12.horizontalSpan = 2;
		dtfBindOpts = new DialogTextField(compBuild, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_BIND, null);  //$NON-NLS-1$
		dtfBindOpts.setButtonToolTipText(RoutinesCoreUIMessages.TT_SP_ZOPTIONS_BTNBINDOPTS); 
		dtfBindOpts.getTextWidget().setTextLimit(1024);
		dtfBindOpts.setLayoutData(gdBuild12);
		dtfBindOpts.getTextWidget().setTextLimit(1024);
		dtfBindOpts.setText((String)getAdvOption("ADVOPTS_BINDENVJ")); //$NON-NLS-1$
		
		
		buildItem.setControl(compBuild);
		
		// Create SP tab ******************************************************************************************************
		
		Composite compSP = new Composite(tabFolder, SWT.NULL);
		GridLayout gl1 = new GridLayout();
		// Three columns, so the runtime row is a label plus two side-by-side fields.
		gl1.numColumns = 3;
		compSP.setLayout(gl1);
		GridData gdSp01 = new GridData();
		gdSp01.horizontalSpan = 3;
		lSpItemDescr = new Label(compSP, SWT.WRAP);
		lSpItemDescr.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS_BUILD_EXPL);  //$NON-NLS-1$

		lSpItemDescr.setLayoutData(gdSp01);

		GridData gdSp02 = new GridData();
		gdSp02.horizontalSpan = 3;
		lSpItemEmpty = new Label(compSP, SWT.NULL);
		lSpItemEmpty.setLayoutData(gdSp02);

		GridData gdSp13 = new GridData(GridData.FILL_HORIZONTAL);
		gdSp13.horizontalSpan = 3;
		gdSp13.horizontalAlignment = GridData.FILL;
		labelName = Os390SUBuilderResources.BUILD_SP_FOR_DEBUG;  //$NON-NLS-1$
		bDebugSP = new Button(compSP, SWT.CHECK);
		bDebugSP.setText(labelName);
		bDebugSP.setSelection(false);
		bDebugSP.setLayoutData(gdSp13);
		// Selection events from this box go to widgetSelected, which fills or clears dtfRuntime2.
		bDebugSP.addSelectionListener(this);
		
		if (optsLang == OPTS390_LANG_SQL)
		{
			// ++ Runtime Option List for stored procedure
			GridData gdSp03 = new GridData();
				labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RUNTIME_MN; 
			lRuntime = new Label(compSP, SWT.NULL);
			lRuntime.setText(labelName);
			lRuntime.setLayoutData(gdSp03);
			GridData gdSp04 = new GridData();
			gdSp04.horizontalAlignment = GridData.FILL;
			gdSp04.grabExcessHorizontalSpace = true;
			gdSp04.widthHint = 3;
			dtfRuntime1 = new DialogTextField(compSP, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RUNTIME, null);  //$NON-NLS-1$
			dtfRuntime1.setText((String)getAdvOption("ADVOPTS_RUNTIME")); //$NON-NLS-1$
			dtfRuntime1.setButtonToolTipText(RoutinesCoreUIMessages.TT_SP_ZOPTIONS_BTNRUNTIME1); 
			dtfRuntime1.setLayoutData(gdSp04);
			dtfRuntime1.getTextWidget().setTextLimit(255);
			dtfRuntime1.getTextWidget().addFocusListener(this);
			
			// ++ Runtime Option List for Test
			GridData gdSp05 = new GridData();
			gdSp05.horizontalAlignment = GridData.FILL;
			gdSp05.grabExcessHorizontalSpace = true;
			gdSp05.widthHint = 1;
			// The test runtime value comes from the constructor's Hashtable and may later be
			// overwritten by the debug check box.
			String defaultVal = (String)getAdvOption("ADVOPTS_RUNTIMETEST"); //$NON-NLS-1$
	
			dtfRuntime2 = new DialogTextField(compSP, SWT.NONE, RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RUNTIME_TEST , null);  //$NON-NLS-1$
			dtfRuntime2.setText(defaultVal);
			dtfRuntime2.setButtonToolTipText(RoutinesMessages.TT_SP_ZOPTIONS_BTNRUNTIME2); 
			dtfRuntime2.setLayoutData(gdSp05);
			dtfRuntime2.getTextWidget().setTextLimit(255);
			dtfRuntime2.getTextWidget().addFocusListener(this);
			dtfRuntime2.getButton().addSelectionListener(this);
			// The focus listeners on both runtime fields recompute each other's limits.
			dtfRuntime2.setEnabled(true);
	
			// Show for limited languages only
			boolean showIt = (optsLang == OPTS390_LANG_SQL) ? true : false;
			lRuntime.setVisible(showIt);
			dtfRuntime1.setVisible(showIt);
			dtfRuntime2.setVisible(showIt);
		}
		
		GridData gdSp06 = new GridData();
		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_WLMENVIRONMENT_MN;  //$NON-NLS-1$
		lWLMEnviron = new Label(compSP, SWT.NULL);
		lWLMEnviron.setText(labelName);
		lWLMEnviron.setLayoutData(gdSp06);
		GridData gdSp07 = new GridData(GridData.FILL_HORIZONTAL);
		gdSp07.horizontalSpan = 2;
		tWLMEnviron = new Text(compSP, SWT.SINGLE | SWT.BORDER);
		tWLMEnviron.setText((String)spOptions.getAdvOption("ADVOPTS_WLMENVJ"));  //$NON-NLS-1$
		
		// At most 18 characters.
		tWLMEnviron.setTextLimit(18);
		tWLMEnviron.setLayoutData(gdSp07);

		GridData gdSp08 = new GridData(GridData.FILL_HORIZONTAL);
		gdSp08.horizontalSpan = 3;
		gdSp08.horizontalAlignment = GridData.FILL;
		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_STAY_RESIDENT;  //$NON-NLS-1$
		bResident = new Button(compSP, SWT.CHECK);
		bResident.setText(labelName);
		// The stored value must be a Boolean; a missing key gives null, and unboxing it throws.
		bResident.setSelection(((Boolean)getAdvOption("ADVOPTS_STAYRESIDENT")).booleanValue()); //$NON-NLS-1$
		bResident.setLayoutData(gdSp08);

		GridData gdSp09 = new GridData(GridData.FILL_HORIZONTAL);
		gdSp09.horizontalSpan = 3;
		labelName = RoutinesCoreUIMessages.SP_CREATE_OPTIONS_EXTERNAL_SECURITY;  //$NON-NLS-1$
		GridLayout gl2 = new GridLayout();
		// The three radio buttons share three equal-width columns on one line.
		gl2.makeColumnsEqualWidth = true;
		gl2.numColumns = 3;
		gSecurity = new Group(compSP, SWT.NONE);
		gSecurity.setText(labelName);
		gSecurity.setLayoutData(gdSp09);
		gSecurity.setLayout(gl2);

		GridData gdSp10 = new GridData();

		bDB2 = new Button(gSecurity, SWT.RADIO);
		bDB2.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RDB2);  //$NON-NLS-1$

		bDB2.setLayoutData(gdSp10);

		GridData gdSp11 = new GridData();
		bUser = new Button(gSecurity, SWT.RADIO);
		bUser.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RUSER);  //$NON-NLS-1$
		bUser.setLayoutData(gdSp11);

		GridData gdSp12 = new GridData();
		bDefiner = new Button(gSecurity, SWT.RADIO);
		bDefiner.setText(RoutinesCoreUIMessages.SP_CREATE_OPTIONS_RDEFINER);  //$NON-NLS-1$

		bDefiner.setLayoutData(gdSp12);
		// The stored Integer 0, 1 or 2 selects bDB2, bUser or bDefiner; this must run after all
		// three buttons exist.
		setExternalSecurity(((Integer)getAdvOption("ADVOPTS_EXTERNALSECURITY")).intValue()); //$NON-NLS-1$
		spItem.setControl(compSP);

		// Make default tab visible
		tabFolder.setSelection(0);
		
		// Associate help
		
		if (dtfRuntime1 != null)
		{
			WorkbenchHelp.setHelp(dtfRuntime1, "com.ibm.etools.subuilder.sp_zoptions_runtime1"); //$NON-NLS-1$
		}
		if (dtfRuntime2 != null)
		{
			WorkbenchHelp.setHelp(dtfRuntime2, "com.ibm.etools.subuilder.sp_zoptions_runtime2"); //$NON-NLS-1$
		}
		if (tWLMEnviron != null)
		{
			WorkbenchHelp.setHelp(tWLMEnviron, "com.ibm.etools.subuilder.sp_zoptions_wlmenvironment"); //$NON-NLS-1$
		}
		if (bResident != null)
		{
			WorkbenchHelp.setHelp(bResident, "com.ibm.etools.subuilder.sp_zoptions_resident"); //$NON-NLS-1$
		}
		if (bDB2 != null)
		{
			WorkbenchHelp.setHelp(bDB2, "com.ibm.etools.subuilder.sp_zoptions_exsecurity_db2"); //$NON-NLS-1$
		}
		if (bUser != null)
		{
			WorkbenchHelp.setHelp(bUser, "com.ibm.etools.subuilder.sp_zoptions_exsecurity_user"); //$NON-NLS-1$
		}
		if (bDefiner != null)
		{
			WorkbenchHelp.setHelp(bDefiner, "com.ibm.etools.subuilder.sp_zoptions_exsecurity_definer"); //$NON-NLS-1$
		}
		if (cBuildName != null)
		{
			WorkbenchHelp.setHelp(cBuildName, "com.ibm.etools.subuilder.sp_zoptions_buildutility"); //$NON-NLS-1$
		}
		if (dtfPreCompileOpts != null)
		{
			WorkbenchHelp.setHelp(dtfPreCompileOpts, "com.ibm.etools.subuilder.sp_zoptions_precompileopts"); //$NON-NLS-1$
		}
		if (dtfCompileOpts != null)
		{
			WorkbenchHelp.setHelp(dtfCompileOpts, "com.ibm.etools.subuilder.sp_zoptions_compopts1"); //$NON-NLS-1$
		}
		if (dtfCompileOptsTest != null)
		{
			WorkbenchHelp.setHelp(dtfCompileOptsTest, "com.ibm.etools.subuilder.sp_zoptions_compopts2"); //$NON-NLS-1$
		}
		if (dtfPreLinkOpts != null)
		{
			WorkbenchHelp.setHelp(dtfPreLinkOpts, "com.ibm.etools.subuilder.sp_zoptions_prelinkopts"); //$NON-NLS-1$
		}
		if (dtfLinkOpts != null)
		{
			WorkbenchHelp.setHelp(dtfLinkOpts, "com.ibm.etools.subuilder.sp_zoptions_linkopts"); //$NON-NLS-1$
		}
		if (tBindOpts != null)
		{
			WorkbenchHelp.setHelp(tBindOpts, "com.ibm.etools.subuilder.sp_zoptions_bindopts1"); //$NON-NLS-1$
		}
		if (dtfBindOpts != null)
		{
			WorkbenchHelp.setHelp(dtfBindOpts, "com.ibm.etools.subuilder.sp_zoptions_bindopts2"); //$NON-NLS-1$
		}
		if (tBuildOwner != null)
		{
			WorkbenchHelp.setHelp(tBuildOwner, "sp_zoptions_buildowner"); //$NON-NLS-1$
		}
		// Set the editability of this depending on if its for debug or not.
		setForDebug();
		return composite;

	}	
	
	
	// OK Pressed
    /* 
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#okPressed()
     */
    public void okPressed()
    {
     	// Convert entries to upper case
    	tWLMEnviron.setText(tWLMEnviron.getText().toUpperCase());
    	// Upper-casing happens before any value is read back, so the stored options are upper
    	// case; tWLMEnviron, cBuildName and tBuildOwner are unguarded because the SQL layout
    	// always creates them.
    	cBuildName.setText(cBuildName.getText().toUpperCase());
    	tBuildOwner.setText(tBuildOwner.getText().toUpperCase());
    	if (tBindOpts != null && tBindOpts.getText() != null)
    	{
    		tBindOpts.setText(tBindOpts.getText().toUpperCase());
    	}
    	if (dtfBindOpts != null && dtfBindOpts.getText() != null)
    	{
    		dtfBindOpts.setText(dtfBindOpts.getText().toUpperCase());
    	}
    	if (dtfLinkOpts != null && dtfLinkOpts.getText() != null)
    	{
    		dtfLinkOpts.setText(dtfLinkOpts.getText().toUpperCase());
    	}
    	if (dtfRuntime1 != null && dtfRuntime1.getText() != null)
    	{
    		dtfRuntime1.setText(dtfRuntime1.getText().toUpperCase());
    	}    	
    	
    	if (dtfRuntime2 != null && dtfRuntime2.getText() != null)
    	{
    		dtfRuntime2.setText(dtfRuntime2.getText().toUpperCase());
    	}    	
     	if (dtfTest != null && dtfTest.getText() != null)
    	{
     		dtfTest.setText(dtfTest.getText().toUpperCase());
    	}    	
     	if (dtfCompileOpts != null && dtfCompileOpts.getText() != null)
    	{
     		dtfCompileOpts.setText(dtfCompileOpts.getText().toUpperCase());
    	}   
     	if (dtfCompileOptsTest != null && dtfCompileOptsTest.getText() != null)
    	{
     		dtfCompileOptsTest.setText(dtfCompileOptsTest.getText().toUpperCase());
    	}   
    	
    	
    	// Now the remaining entries
    	this.spOptions.putAdvOption("ADVOPTS_EXTERNALSECURITY", new Integer(getExternalSecurity())); //$NON-NLS-1$
    	// ++ Compile Opts
    	String tempStr = dtfCompileOpts.getText();
    	// Stored as it stands after upper-casing, before any comma handling below.
    	spOptions.putAdvOption("ADVOPTS_COMPILE", tempStr); //$NON-NLS-1$
    	spOptions.putAdvOption("ADVOPTS_WLMENVJ",tWLMEnviron.getText()); //$NON-NLS-1$
    	spOptions.putAdvOption("ADVOPTS_BINDENVJ", dtfBindOpts.getText()); //$NON-NLS-1$
    	spOptions.putAdvOption("ADVOPTS_STAYRESIDENT", new Boolean(bResident.getSelection())); //$NON-NLS-1$
    	spOptions.putAdvOption("ADVOPTS_BUILDER", cBuildName.getText()); //$NON-NLS-1$
   
    	// + SQL Specific things (runtime option for sp modules, plus link options on bld)
    	if (optsLang == OPTS390_LANG_SQL)
    	{
    		// append , to tempStr if it doesn't end in one and its not empty
			if (tempStr != null)
    		{
    			if (tempStr.trim().equals("") == false) { //$NON-NLS-1$
    				if (tempStr.endsWith(",") == false) { //$NON-NLS-1$
    					tempStr += ","; //$NON-NLS-1$
    				}
    			}
    		}
    		
			// Link options are stored only in the SQL layout, the only layout that creates
			// dtfLinkOpts.
			spOptions.putAdvOption("ADVOPTS_LINK", dtfLinkOpts.getText()); //$NON-NLS-1$
			
			// append , to tempStr if it doesn't end in one and its not empty
			tempStr = dtfRuntime1.getText().trim();
			if (tempStr != null)
    		{
    			if (tempStr.trim().equals("") == false) { //$NON-NLS-1$
    				if (tempStr.endsWith(",") == false) { //$NON-NLS-1$
    					tempStr += ","; //$NON-NLS-1$
    				}
    			}
    		}
			spOptions.putAdvOption("ADVOPTS_RUNTIME", tempStr); //$NON-NLS-1$
			// The test runtime text is stored without a trailing comma.
			spOptions.putAdvOption("ADVOPTS_RUNTIMETEST", dtfRuntime2.getText()); //$NON-NLS-1$
			spOptions.putAdvOption("ADVOPTS_PRECOMPILE", dtfPreCompileOpts.getText()); //$NON-NLS-1$
			// The owner is stored only for SQL, matching the only layout that creates tBuildOwner.
			spOptions.putAdvOption("ADVOPTS_BUILDOWNER", tBuildOwner.getText()); //$NON-NLS-1$
			
    	}
		    	
    	// Closes the dialog with the OK return code after all options are stored.
    	super.okPressed();
    }
	
	
    /**
     * Shows the bind package for the given collection id and stores the collection id.
     * @param collid  the collection id.
     */
	public void setPackage(String collid)
	{
		// The text is written only when the field exists, is not disposed and collid is not null,
		// but the collection id is always stored in spOptions, null included.
		if ((tBindOpts != null) && (false == tBindOpts.isDisposed()) && (collid != null))
		{
			tBindOpts.setText("PACKAGE(" + collid + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		spOptions.putAdvOption("ADVOPTS_COLLECTIONID", collid); //$NON-NLS-1$
	}
	
	
	/**
	 * Return the external security value
	 */
	public int getExternalSecurity()
	{
		// Buttons are checked in order: DB2 gives 0, user gives 1, definer gives 2; if none is
		// selected the result is still 0.
		int i = 0;
		if (bDB2.getSelection() == true)
		{
			i = 0;
		}
		else if (bUser.getSelection() == true)
		{
			i = 1;
		}
		else if (bDefiner.getSelection() == true)
		{
			i = 2;
		}
		return i;
	}
	
	/**
	 * Set the external security value
	 */
	public void setExternalSecurity(int extsec)
	{
		// Only 0, 1 or 2 selects a button; for example, 5 clears all three, and
		// getExternalSecurity then reports 0.
		bDefiner.setSelection(extsec == 2);
		bDB2.setSelection(extsec == 0);
		bUser.setSelection(extsec == 1);
	}
	

	/**
	 * Meth to modify fields that depend on the debug field.
	 */
	protected void setForDebug()
	{
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusGained(FocusEvent e)
	{
		
		Object source = e.getSource();
		// The compile field's limit is reset to 255 each time it gains focus; the runtime
		// comparisons below rely on both runtime fields existing, which the SQL layout guarantees.
		if (source.equals(dtfCompileOpts.getTextWidget()))
		{
			
			dtfCompileOpts.getTextWidget().setTextLimit(255);
			
		}
		else
				if (source.equals(dtfRuntime2.getTextWidget()))
				{
					
					// On entering the test field, its limit becomes 254 minus the other field's
					// length: with 100 characters in dtfRuntime1, dtfRuntime2 takes up to 154, so
					// the two total 254, or 255 with the comma okPressed appends to the first.
					dtfRuntime2.getTextWidget().setTextLimit ( 254 - dtfRuntime1.getText().length() ) ;
					
				}
			else if (source.equals(dtfRuntime1.getTextWidget()))
			{
		
				// The same rule in reverse: with 60 characters in dtfRuntime2, dtfRuntime1 takes
				// up to 194.
				dtfRuntime1.getTextWidget().setTextLimit ( 254 - dtfRuntime2.getText().length() ) ;

			}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
	 */
	public void focusLost(FocusEvent e)
	{
		// On leaving a field the other field's limit is recomputed, so it already reflects the
		// latest length before it gains focus.
		Object source = e.getSource();
		if (source.equals(dtfCompileOpts.getTextWidget()))
		{
			
			
			dtfCompileOpts.getTextWidget().setTextLimit(255);
		}
		else
				if (source.equals(dtfRuntime1.getTextWidget()))
				{
					
					// enter only enough so together they are less than 255 char
					dtfRuntime2.getTextWidget().setTextLimit ( 254 - dtfRuntime1.getText().length() ) ;
					
				}
			else if (source.equals(dtfRuntime2.getTextWidget()))
			{
		
					// enter only enough so together they are less than 255 char
					dtfRuntime1.getTextWidget().setTextLimit ( 254 - dtfRuntime2.getText().length() ) ;
					
			}
	
	}
	
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e)
	{
		
		
		
		// Only the debug check box branch changes any state; the other branches only print.
		Object source = e.getSource();
		if (source.equals(dtfRuntime2) || source.equals(dtfRuntime2.getButton()) )
		{
			System.out.println("Using dftRuntime2"); //$NON-NLS-1$
			System.out.println (source.toString());
			
		}
		
		if (source.equals(cBuildName) )
		{
			
			System.out.println("Typing in cBuildName"); //$NON-NLS-1$
			
		}		
	
	// Checking the box builds a debug TEST string into dtfRuntime2, replacing what was there;
	// unchecking it empties that field.
	if (source.equals(bDebugSP))
		{
			// Button is checked so add string to field
			if (bDebugSP.getSelection())
			{
			System.out.println("dbg set to true"); //$NON-NLS-1$
	
			// Remaining stuff from source location Dialog
				guide.getSourceLocSystemShortName();
		
				String sourceLocInfo = guide.getSourceLocInformation();
				// Address derived by the utility from the wizard's source-location string.
				String myMachineAddress = LangSUBuilderUtilityImpl.getIPAddressFromTSOusingSourceLoc(sourceLocInfo);
				// Left empty, so the code-page slot in the TEST string stays empty.
				String hostCodePageEntry = ""; //$NON-NLS-1$
	
				//Get port number from daemon.
				int daemonPort = CoreDaemon.getCurrentPort();
				// A negative port makes the daemon start listening, then the port is read once
				// more; that second value is used without another check.
				if (daemonPort < 0)
				{
					   // If port number is not valid (negative), call startListening() again and retry
					    CoreDaemon.startListening();
						daemonPort = CoreDaemon.getCurrentPort();

				}

				// With address addr and port 8001 this yields "TEST(,,,TCPIP&addr%8001:*)".
				String testString = "TEST(," + hostCodePageEntry + ",,TCPIP&" + myMachineAddress + "%" + daemonPort + ":*)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			System.out.println(testString);
	
			dtfRuntime2.setText(testString);
	
			}
			else
			{
				System.out.println("dbg set to false"); //$NON-NLS-1$
	
				String testString = ""; //$NON-NLS-1$
				// Unchecking discards any test runtime text, including text the user typed.
				dtfRuntime2.setText(testString);
				
			}
		}
	}    
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{}
	
	
	
	public Object getAdvOption(String key)
	{
		// Reads the constructor's Hashtable; a missing key returns null, and a null key throws
		// NullPointerException.
		return advOptions.get(key);
	}
	
	public void putAdvOption(String key, Object value)
	{
		// Hashtable.put throws NullPointerException if the key or the value is null.
		advOptions.put(key, value);
	}
	


}
