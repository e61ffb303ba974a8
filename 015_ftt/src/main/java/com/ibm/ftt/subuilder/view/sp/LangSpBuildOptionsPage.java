/*
 * Builds a read-only property page that shows the build options of one stored procedure, taken
 * from the model document of the selected file. createContents finds the procedure and works out
 * its language, server os and database version. It registers the page with the language manager,
 * then lays out option rows whose set depends on os and language. Widgets not created for the
 * current case stay null, so viewOnly and the runtime setters check for null, while the other
 * getters and setters assume their widget exists. setPreviousValues snapshots the current widget
 * text into the string fields.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpBuildOptionsPanel;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.mgr.SpPropertyViewMgr;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.DialogTextField;
import com.ibm.ftt.subuilder.mgr.LangSpPropertyViewMgr;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * This is a SP Build Options Page implementation
 */
public class LangSpBuildOptionsPage extends PropertyPage implements ISpBuildOptionsPanel {

	protected Label tabDesc;

	protected Label sqlBuildDesc;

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

	protected Label runtimeOptsLbl;

	/**
	 * Option text fields; each is created only by its own create method, for the os and language
	 * that need it, and otherwise stays null.
	 */
	protected DialogTextField tCompileOpts;

	protected DialogTextField tLinkOpts;

	protected DialogTextField tPSMPrecompile;

	protected DialogTextField tPrelinkOpts;

	protected DialogTextField runtimeOpts;

	protected DialogTextField tPrecompileOpts;

	protected DialogTextField tCompileTestOpts;

	protected DialogTextField tRuntimeTestOpts;

	protected DialogTextField tBindOpts1;

	protected DialogTextField tHpjCompileOpts;

	/**
	 * Plain single-line text for the first of the two bind option columns; tBindOpts1 holds the
	 * second.
	 */
	protected Text tBindOpts;

	protected Label sql2idLabel;

	/**
	 * Holds the value read and written through get2ndSQLId and set2ndSQLId, shown in the row built
	 * by createPackageOwner.
	 */
	protected Text sql2idField;

	protected Text tBuildOwner;
	
	/**
	 * Language of the procedure, compared case-insensitively in createContents to choose which
	 * rows to build.
	 */
	protected String lang;

	/**
	 * Snapshot strings written by setPreviousValues from the current widget text; nothing here
	 * copies them back into the widgets.
	 */
	protected String compileOpts;
		

	protected String linkOpts;
	
	protected String bindOpts;
		
	protected String prelinkOpts;
		
	protected String precompileOpts;
		

	/**
	 * Item that was selected in the build utility combo when setPreviousValues last ran.
	 */
	protected String buildname;

	protected String runOpts;

	protected String hpjCompileopts;

	protected String compileTest;

	protected boolean prevDebug = false;

	protected boolean codeDirty = false;

	protected boolean runOptsChanged = false;

	/**
	 * Server os code from SpPropertyViewMgr; it stays -1 until createContents runs, and only the
	 * values 1 and 3 produce option rows.
	 */
	protected int os = -1;

	/**
	 * True for the languages Java and COMPJAVA, matched without regard to case; it picks help ids
	 * and the compile label text, and it decides how setPreviousValues builds compileOpts.
	 */
	protected boolean isJAVASP = false;
	
	protected RLDBConnection connection;

	// These buttons are never visible;
	protected Button buildForDebug;

	/**
	 * Taken from isSQLJ on the property view assist; on the os 3 Java path it adds the precompile
	 * row.
	 */
	protected boolean isStatic;
	
	/**
	 * Set from the DB2Version of the connection; at most one of isV8 and isV7 is true, and isV7
	 * adds the verbose checkbox for Java on os 1.
	 */
	protected boolean isV8 = false;

	protected boolean isV7 = false;
	
	/**
	 * First stored procedure found in the element's model document; getRlSP returns it.
	 */
	RLStoredProcedure sp;
	
	/**
	 * Reads the procedure and its context first, because the row layout depends on language, os,
	 * SQLJ status and version. It then builds the rows and makes them read-only, and only after
	 * that copies the procedure's build data in, so the copy runs once every widget for this case
	 * exists.
	 */
	protected Control createContents(Composite parent) {
		
		// Only an IFile element is loaded; for any other element resource stays null and no
		// document is read.
		IResource resource = null;
		Object el = getElement();
		if(el instanceof IFile){
			resource = (IResource)el;
		}
		if (resource != null) {
			Resource doc = RSCCoreUIUtil.loadDoc(resource);
			Iterator i = doc.getContents().iterator();
			// Stops at the first RLStoredProcedure in the document contents; any later ones are
			// ignored.
			while (i.hasNext()) {
				Object next = i.next();
				if (next instanceof RLStoredProcedure) {
					sp = (RLStoredProcedure)next;
					break;
				}
			}
		}
		
		lang = ((RLRoutine)sp).getLanguage();
		
		// COMPJAVA counts as Java for help ids and setPreviousValues, but the os 3 branch below
		// matches only Java.
		if (lang.equalsIgnoreCase("Java") || lang.equalsIgnoreCase("COMPJAVA")) {
			isJAVASP = true;
		}
		
		// The connection comes from the procedure's schema database and is used next to read the
		// server version.
		connection = SUBuilderUtilityImpl.getRLDBConnection(((RLRoutine)sp).getSchema().getDatabase());
		
		SUBuilderUtilityImpl.setDCFolder(sp);		
		
		// Registers this page with the language manager singleton before any widget exists.
		LangSpPropertyViewMgr.getInstance().setSPBuildOptionsPage(this);
		os = SpPropertyViewMgr.getInstance().getOs();
		isStatic = SpPropertyViewMgr.getInstance().getPropertyViewAssist().isSQLJ();

		DB2Version db2Ver = new DB2Version(connection);
		
        // Versions other than 7 and 8 leave both flags false.
        if(db2Ver.getVersion() == 8) {
        	isV8 = true;
        } else if(db2Ver.getVersion() == 7) {
        	isV7 = true;
        }
        
		// Three-column grid for the option rows.
		Composite compositeArea = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.verticalSpacing = 12;
		compositeArea.setLayout(layout);

		// Example: an SQL procedure on os 1 gets description, compile and test options, link,
		// build owner, bind (two fields), prelink, PSM precompile, build utility and package
		// owner. A Java procedure on os 1 gets the same rows without the four SQL rows, plus the
		// verbose checkbox on version 7. Any os other than 1 or 3, or os 3 with another language,
		// gets an empty grid.
		if (os == 3 && lang.equalsIgnoreCase("Java")) {
			createDescLabel(compositeArea);
			createUNOCompileOptions(compositeArea);
			if (isStatic)
				createPrecompileOpts(compositeArea);
		} else if (os == 1) {
			createDescLabel(compositeArea);
			create390CompileOptions(compositeArea);
			if (lang.equalsIgnoreCase("SQL")) {
				createLinkOpts(compositeArea);
				createBuildOwner(compositeArea);
			}
			createBindOptions(compositeArea);
			if (lang.equalsIgnoreCase("SQL")) {
				createPrelinkOpts(compositeArea);
				createPSMPrecompileOpts(compositeArea);
			}
			createBuildUtility(compositeArea);
			createPackageOwner(compositeArea);
			if (lang.equalsIgnoreCase("Java") && isV7)
				createVerbose(compositeArea);	
		}
		// Runs after every row exists so that each created field is locked; the null checks inside
		// skip rows this case did not build.
		viewOnly();

		SpPropertyViewMgr.getInstance().getPropertyViewAssist().copyBuildOptionsDataToPanel(sp);

		return compositeArea;
	}

	
	/**
	 * Description row spanning all three grid columns and filling them horizontally.
	 */
	protected void createDescLabel(Composite parent) {
		tabDesc = new Label(parent, SWT.LEFT);

		String text = CMResources.getString(664);
		tabDesc.setText(text);

		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gd);
	}

	protected void createSqlDescLabel(Composite parent) {
		sqlBuildDesc = new Label(parent, SWT.LEFT);

		String text =
			CMResources.getString(666);
		sqlBuildDesc.setText(text);

		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		sqlBuildDesc.setLayoutData(gd);
	}


	/**
	 * Single compile row for the os 3 Java path: label in the first column and the field spanning
	 * the other two. The GridData goes only to the field, so the label keeps the default layout.
	 */
	protected void createUNOCompileOptions(Composite parent) {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;

		// Add label
		lCompileOpts = new Label(parent, SWT.LEFT);
		lCompileOpts.setText(
			SUBuilderPlugin.createMnemonic(495));

		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;

		String msg = CMResources.getString(495);
		tCompileOpts = new DialogTextField(parent, SWT.BORDER, msg, null);
		if(isJAVASP)
		  WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts");

		tCompileOpts.setLayoutData(gd);
	}

	/**
	 * Compile row for os 1 with two one-column fields, compile options and compile test options,
	 * which together fill the label's row in the three-column grid.
	 */
	protected void create390CompileOptions(Composite parent) {

		lCompileOpts = new Label(parent, SWT.LEFT);
		lCompileOpts.setText(
			SUBuilderPlugin.createMnemonic(495));
		GridData cGd = new GridData();
		cGd.horizontalAlignment = GridData.FILL;
		cGd.grabExcessHorizontalSpace = true;

		String msg = CMResources.getString(495);
		tCompileOpts = new DialogTextField(parent, SWT.BORDER, msg, null);
		if(isJAVASP)
		  WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_java");
		else
		  WorkbenchHelp.setHelp(tCompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_compileopts_sql");

		tCompileOpts.setLayoutData(cGd);

		GridData dbgGd = new GridData();
		dbgGd.horizontalAlignment = GridData.FILL;
		dbgGd.grabExcessHorizontalSpace = true;
		
        // For Java the label text is replaced with a different mnemonic after the first field is
        // created; both fields stay in the same row.
        if (isJAVASP)
		  lCompileOpts.setText(
			SUBuilderPlugin.createMnemonic(496));
		// The test field's help id is the same for every language, unlike the compile field's.
		tCompileTestOpts = new DialogTextField(parent, SWT.BORDER, CMResources.getString(494), null);
				
		WorkbenchHelp.setHelp(tCompileTestOpts, "com.ibm.etools.subuilder.sp_buildpanel_compiledebugopts");
		tCompileTestOpts.setLayoutData(dbgGd);
		
	}
	

	/**
	 * Precompile row, built only on the os 3 Java path when isStatic is set; the field spans two
	 * columns.
	 */
	protected void createPrecompileOpts(Composite parent) {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;

		// Add label
		lPrecompileOpts = new Label(parent, SWT.LEFT);
		lPrecompileOpts.setText(
			SUBuilderPlugin.createMnemonic(498));

		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;

		String msg = CMResources.getString(498);
		tPrecompileOpts = new DialogTextField(parent, SWT.BORDER, msg, null);
		WorkbenchHelp.setHelp(tPrecompileOpts, "com.ibm.etools.subuilder.sp_buildpanel_precompileopts");

		tPrecompileOpts.setLayoutData(gd);
	}

	/**
	 * Link options row, built only for SQL on os 1.
	 */
	protected void createLinkOpts(Composite parent) {

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;

		// Add label
		lLinkOpts = new Label(parent, SWT.LEFT);
		lLinkOpts.setText(
			SUBuilderPlugin.createMnemonic(491));

		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;

		String msg = CMResources.getString(491);
		tLinkOpts = new DialogTextField(parent, SWT.BORDER, msg, null);
		WorkbenchHelp.setHelp(tLinkOpts, "com.ibm.etools.subuilder.sp_buildpanel_linkopts");
		tLinkOpts.setLayoutData(gd);

	}

	/**
	 * Build owner row for SQL on os 1; it uses a plain Text rather than a DialogTextField.
	 */
	protected void createBuildOwner(Composite parent) {
		lBuildOwner = new Label(parent, SWT.LEFT);
		lBuildOwner.setText(
			SUBuilderPlugin.createMnemonic(670));

		tBuildOwner = new Text(parent, SWT.BORDER | SWT.SINGLE);
		WorkbenchHelp.setHelp(tBuildOwner, "com.ibm.etools.subuilder.sp_buildpanel_buildowner");
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 2;
		tBuildOwner.setLayoutData(gd);
	}

	/**
	 * Bind row with two one-column fields; getTBindOpts and getTBindOpts1 read them separately,
	 * and setPreviousValues joins them.
	 */
	protected void createBindOptions(Composite parent) {

		// Add label
		lBindOpts = new Label(parent, SWT.LEFT);
		lBindOpts.setText(
			SUBuilderPlugin.createMnemonic(493));

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		tBindOpts = new Text(parent, SWT.BORDER | SWT.SINGLE);
		WorkbenchHelp.setHelp(tBindOpts, "com.ibm.etools.subuilder.sp_buildpanel_bindopts");
		tBindOpts.setLayoutData(gd);

		GridData gd1 = new GridData();
		gd1.horizontalAlignment = GridData.FILL;
		gd1.grabExcessHorizontalSpace = true;
		String msg = CMResources.getString(493);
		tBindOpts1 = new DialogTextField(parent, SWT.BORDER, msg, null);
		WorkbenchHelp.setHelp(tBindOpts1, "com.ibm.etools.subuilder.sp_buildpanel_bindopts1");
		tBindOpts1.setLayoutData(gd1);

	}

	/**
	 * Prelink row, built only for SQL on os 1.
	 */
	protected void createPrelinkOpts(Composite parent) {

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;

		// Add label
		lPrelinkOpts = new Label(parent, SWT.LEFT);
		lPrelinkOpts.setText(
			SUBuilderPlugin.createMnemonic(492));

		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;

		String msg = CMResources.getString(492);
		tPrelinkOpts = new DialogTextField(parent, SWT.BORDER, msg, null);
		WorkbenchHelp.setHelp(tPrelinkOpts, "com.ibm.etools.subuilder.sp_buildpanel_prelinkopts");
		tPrelinkOpts.setLayoutData(gd);

	}

	/**
	 * PSM precompile row, built only for SQL on os 1; it reuses resource 498, the same label and
	 * message as createPrecompileOpts.
	 */
	protected void createPSMPrecompileOpts(Composite parent) {

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.BEGINNING;

		// Add label
		lPSMPrecompile = new Label(parent, SWT.LEFT);
		lPSMPrecompile.setText(
			SUBuilderPlugin.createMnemonic(498));

		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;

		String msg = CMResources.getString(498);
		tPSMPrecompile = new DialogTextField(parent, SWT.BORDER, msg, null);
		WorkbenchHelp.setHelp(tPSMPrecompile, "com.ibm.etools.subuilder.sp_buildpanel_psmprecompile");
		tPSMPrecompile.setLayoutData(gd);
	}

	/**
	 * Read-only combo that starts with no items; selectOrAddItem adds and selects them.
	 */
	protected void createBuildUtility(Composite parent) {
		Connection con = null;
		Vector buildnms = null;
		lBuildName = new Label(parent, SWT.LEFT);
		lBuildName.setText(
			SUBuilderPlugin.createMnemonic(487));
		GridData bGd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		bGd.horizontalSpan = 2;

		cBuildName = new CCombo(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		WorkbenchHelp.setHelp(cBuildName, "com.ibm.etools.subuilder.sp_buildpanel_buildutility");
		cBuildName.setLayoutData(bGd);
	}

	protected void createPackageOwner(Composite parent) {

		sql2idLabel = new Label(parent, SWT.LEFT);
		sql2idLabel.setText(
			SUBuilderPlugin.createMnemonic(902));

		sql2idField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 2;
		WorkbenchHelp.setHelp(sql2idField, "com.ibm.etools.subuilder.sp_buildpanel_packageowner");
		sql2idField.setLayoutData(gd);
	}

	/**
	 * Checkbox spanning the full row, built only for Java on os 1 with version 7.
	 */
	protected void createVerbose(Composite parent) {
		ckVerboseBuild = new Button(parent, SWT.CHECK);
		ckVerboseBuild.setText(
			SUBuilderPlugin.createMnemonic(671));
		WorkbenchHelp.setHelp(ckVerboseBuild, "com.ibm.etools.subuilder.sp_buildpanel_verbosebuild");
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 3;
		ckVerboseBuild.setLayoutData(gd);
	}

	/**
	 * Runtime row: a label plus the runtime and runtime test fields, one column each.
	 */
	protected void createRuntimeOpts(Composite parent) {
		// Create the runtime option label and fields.
		runtimeOptsLbl = new Label(parent, SWT.LEFT);
		runtimeOptsLbl.setText(SUBuilderPlugin.createMnemonic(501));

		GridData gd1 = new GridData();
		gd1.horizontalAlignment = GridData.FILL;
		gd1.grabExcessHorizontalSpace = true;
		String msg = CMResources.getString(501);
		runtimeOpts = new DialogTextField(parent, SWT.BORDER, msg, null);

		runtimeOpts.setLayoutData(gd1);

		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;

		msg = CMResources.getString(500);
		tRuntimeTestOpts= new DialogTextField(parent, SWT.BORDER, msg, null);

		tRuntimeTestOpts.setLayoutData(gd);
	}

	/**
	 * Trims surrounding whitespace; like the other getters, it dereferences its widget without a
	 * check, so the row must exist.
	 */
	public String getRuntimeOpts() {
		return runtimeOpts.getText().trim();
	}

	public String getTRuntimeTestOpts() {
		return tRuntimeTestOpts.getText().trim();
	}
	
	/**
	 * @see ISpBuildOptionsPanel#getCBuildNameSelectedItem()
	 */
	public Object getCBuildNameSelectedItem() {
		// Always null; the combo's selection is read only by setPreviousValues.
		return null;
	}

	/**
	 * @see ISpBuildOptionsPanel#getBuildOwner()
	 */
	public String getBuildOwner() {
		return tBuildOwner.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTBindOpts()
	 */
	public String getTBindOpts() {
		return tBindOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTBindOpts1()
	 */
	public String getTBindOpts1() {
		return tBindOpts1.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTCompileOpts()
	 */
	public String getTCompileOpts() {
		return tCompileOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTCompileTestOpts()
	 */
	public String getTCompileTestOpts() {
		return tCompileTestOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTHpjCompileOpts()
	 */
	public String getTHpjCompileOpts() {
		return tHpjCompileOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTLinkOpts()
	 */
	public String getTLinkOpts() {
		return tLinkOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTPrecompileOpts()
	 */
	public String getTPrecompileOpts() {
		return tPrecompileOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTPrelinkOpts()
	 */
	public String getTPrelinkOpts() {
		return tPrelinkOpts.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#getTPSMPrecompile()
	 */
	public String getTPSMPrecompile() {
		return tPSMPrecompile.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#get2ndSQLId()
	 */
	public String get2ndSQLId() {
		return sql2idField.getText().trim();
	}

	/**
	 * @see ISpBuildOptionsPanel#isBuildForDebugSelected()
	 */
	public boolean isBuildForDebugSelected() {
		// Always false, and setBuildForDebug ignores its argument, so no debug state is kept.
		return false;
	}

	/**
	 * @see ISpBuildOptionsPanel#isVerboseBuildSelected()
	 */
	public boolean isVerboseBuildSelected() {
		// Needs the verbose checkbox, which exists only for Java on os 1 with version 7.
		return ckVerboseBuild.getSelection();
	}

	/**
	 * @see ISpBuildOptionsPanel#setBuildOwner(String)
	 */
	public void setBuildOwner(String value) {
		// A null value leaves the current text unchanged; the other string setters follow the same
		// rule.
		if (value != null)
			tBuildOwner.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTCompileOpts(String)
	 */
	public void setTCompileOpts(String value) {
		if (value != null)
			tCompileOpts.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTCompileTestOpts(String)
	 */
	public void setTCompileTestOpts(String value) {
		// Locks the test field when the value begins with NOTEST, matched case-sensitively, and
		// unlocks it otherwise. For example, NOTEST(ALL) stays read-only, while notest or an empty
		// string makes the field editable, even after viewOnly.
		if (value != null) {
		   tCompileTestOpts.setText(value);
		   if (value.startsWith("NOTEST"))
		     tCompileTestOpts.setEditable(false);
		   else
		     tCompileTestOpts.setEditable(true);
        }
	}

	/**
	 * @see ISpBuildOptionsPanel#setTBindOpts1(String)
	 */
	public void setTBindOpts1(String value) {
		if (value != null)
			tBindOpts1.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTLinkOpts(String)
	 */
	public void setTLinkOpts(String value) {
		if (value != null)
			tLinkOpts.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTPrelinkOpts(String)
	 */
	public void setTPrelinkOpts(String value) {
		if (value != null)
			tPrelinkOpts.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTPrecompileOpts(String)
	 */
	public void setTPrecompileOpts(String value) {
		if (value != null)
			tPrecompileOpts.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTPSMPrecompile(String)
	 */
	public void setTPSMPrecompile(String value) {
		if (value != null)
			tPSMPrecompile.setText(value);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTBindOpts(String)
	 */
	public void setTBindOpts(String text) {
		if (text != null) {
			tBindOpts.setText(text);
		}
	}

	/**
	 * @see ISpBuildOptionsPanel#setRuntimeOpts(String)
	 */
	public void setRuntimeOpts(String value) {
		// Also checks the widget, because the runtime fields are built only by createRuntimeOpts,
		// which createContents does not call.
		if (value != null && runtimeOpts != null)
			runtimeOpts.setText(value);

	}

	/**
	 * @see ISpBuildOptionsPanel#setTRuntimeTestOpts(String)
	 */
	public void setTRuntimeTestOpts(String value) {
		if (value != null && tRuntimeTestOpts != null)
			tRuntimeTestOpts.setText(value);

	}

	/**
	 * @see ISpBuildOptionsPanel#setBuildForDebug(boolean)
	 */
	public void setBuildForDebug(boolean debug) {
	}

	/**
	 * @see ISpBuildOptionsPanel#setVerboseBuild(boolean)
	 */
	public void setVerboseBuild(boolean verbose) {
		// Requires ckVerboseBuild to exist; unlike the text setters, this one has no null guard.
		ckVerboseBuild.setSelection(verbose);
	}

	/**
	 * @see ISpBuildOptionsPanel#setTHpjCompileOpts(String)
	 */
	public void setTHpjCompileOpts(String value) {
	}

	/**
	 * @see ISpBuildOptionsPanel#set2ndSQLId(String)
	 */
	public void set2ndSQLId(String value) {
		if (value != null)
			sql2idField.setText(value);
	}

	/**
	 * Copies trimmed widget text into the snapshot fields. For non-Java procedures the two compile
	 * fields, and for every procedure the two bind fields, are joined with no separator: compile
	 * SOURCE and test NOTEST give SOURCENOTEST. Link, prelink and PSM values are copied only when
	 * those rows exist; otherwise the fields keep their earlier values.
	 */
	public void setPreviousValues() {
		if(isJAVASP) {
			if (tHpjCompileOpts != null)
				hpjCompileopts = tHpjCompileOpts.getText().trim();
			compileOpts = tCompileOpts.getText().trim();
		}
		else {
			compileOpts = (tCompileOpts.getText()).trim() + (tCompileTestOpts.getText()).trim();
		}
		if (tLinkOpts != null)
			linkOpts = tLinkOpts.getText().trim();
		bindOpts = (tBindOpts.getText()).trim() + (tBindOpts1.getText()).trim();
		if (tPrelinkOpts != null)
			prelinkOpts = tPrelinkOpts.getText().trim();
		if (tPSMPrecompile != null)
			precompileOpts = tPSMPrecompile.getText().trim();
		// getSelectionIndex returns -1 when nothing is selected, and CCombo.getItem rejects that
		// index, so a selection must exist before this runs.
		buildname = cBuildName.getItem(cBuildName.getSelectionIndex());
	}

	/**
	 * Makes every created option field read-only.
	 */

	public void viewOnly() {
		// Text fields are made non-editable, while the combo and the checkbox are disabled
		// instead.
		if (tPrecompileOpts != null)
			tPrecompileOpts.setEditable(false);
		if (cBuildName != null)
			cBuildName.setEnabled(false);
		if (tPSMPrecompile != null)
			tPSMPrecompile.setEditable(false);
		if (tCompileOpts != null)
			tCompileOpts.setEditable(false);
		if (tCompileTestOpts != null)
			tCompileTestOpts.setEditable(false);
		if (tPrelinkOpts != null)
			tPrelinkOpts.setEditable(false);
		if (tLinkOpts != null)
			tLinkOpts.setEditable(false);
		if (tBindOpts != null)
			tBindOpts.setEditable(false);
		if (tBindOpts1 != null)
			tBindOpts1.setEditable(false);
		if (runtimeOpts != null)
			runtimeOpts.setEditable(false);
		if (tRuntimeTestOpts != null)
			tRuntimeTestOpts.setEditable(false);
		if (sql2idField != null)
			sql2idField.setEditable(false);
		if (ckVerboseBuild != null)
		   ckVerboseBuild.setEnabled(false);
		if (tBuildOwner != null)
		   tBuildOwner.setEditable(false);
	}

	/**
	 * Return RLStoredProcedure
	 *
	 */
	public RLStoredProcedure getRlSP() {
		return sp;
	}

	/**
	 * This is used to determine if property page panel is dirty.
	 * @return boolean
	 */
	public boolean isPanelDirty() {
		// Always false; once viewOnly has locked every field, no edit is reported.
		return false;
	}

	/**
	 * Selects the given build utility name, adding it at the top if it is missing.
	 * @param item
	 */
	public void selectOrAddItem(String item) {

		// Null or empty input is ignored.
		if(item != null && item.length() != 0){

			boolean found = false;
			int index = 0;

			// Exact, case-sensitive match; when an item appears more than once, the first match
			// wins.
			int count = cBuildName.getItemCount();
			for(int i=0;i<count;i++) {
				if(item.equals(cBuildName.getItem(i))) {
					found = true;
					index = i;
					break;
				}
			}
			// A missing item is inserted at index 0, where index already points, so the new item
			// becomes the selection. Example: with items A and B, input B selects index 1; input C
			// gives C, A, B and selects index 0.
			if(!found) {
				cBuildName.add(item, 0);
			}
			cBuildName.select(index);
			// Collapses the text selection to an empty range at the start.
			cBuildName.setSelection(new Point(0, 0));
		}
	}
}
