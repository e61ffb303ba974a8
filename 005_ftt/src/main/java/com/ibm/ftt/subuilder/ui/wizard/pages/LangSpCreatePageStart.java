/*
 * Builds and checks the first page of a stored-procedure creation wizard: a three-column grid with
 * a routine-name label and a text field that forces uppercase. createControl sets the title,
 * builds the parent composite, adds the name section, and then reads DB2 version numbers when a
 * connection is known. The parent composite first pulls connection info from the wizard assist.
 * The page counts as complete only when the project's connection profile is connected (remembered
 * in connectionActive) and the name field is not blank. Each time the page is shown, setVisible
 * resolves the name, falling back to a generated unique name, and stores it in the assist under
 * "sSPName". addInitializationData later packs the connection, routine name, project and language
 * into a map.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.common.ui.controls.SmartText;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.ui.wizard.NewSPLauncherWizard;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpCreatePageStart extends LangSpCreatePage 
implements LangCreatePageStart, 
		   Listener, ModifyListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "  
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// keys of the initialization data map
	static public final String CONNECTION_INFO = "CONNECTION_INFO";
	static public final String ROUTINE_NAME = "ROUTINE_NAME";
	static public final String PROJECT_NAME = "PROJECT_NAME";

	/**
	 * Further keys of the same map; addInitializationData on this page fills none of them.
	 */
	static public final String DB_ACCESS_STATIC    = "DB_ACCESS_STATIC";
	static public final String PACKAGE_NAME        = "PACKAGE_NAME";
	static public final String ROOT_PACKAGE_NAME   = "ROOT_PACKAGE_NAME";
	static public final String SQLJ_TRANS_LOC      = "SQLJ_TRANS_LOC";
	static public final String SQLJ_TRANS_CLASS_NAME = "SQLJ_TRANS_CLASS_NAME";
	static public final String LANGUAGE_NAME 		= "LANGUAGE_NAME";
	static public final String VERSION_NAME 		= "VERSION_NAME";

	/** Connection Info */
	protected ConnectionInfo connection;
	
	/** Control that is created by this page */
	protected Composite control;
	
	protected Composite   javaParent;

	/** Routine Name */
	protected Text           txtName;
	protected Text txtVer;

	/** Language */
	protected Combo          cbLanguage;
	
	/** SpName reference **/
	protected String spName;
	
	/** SchemaName reference **/
	protected String schemaName;


	//check buttons are self documenting
	protected Button         btnBuild;
	protected Button         btnEnableDebug;

	protected Group			daGroup;
	protected Label         lbl3;
	protected Label			lblNameDescr;
	protected Label         lblName;
	protected Label         lPackage;
	protected Label			lSpacer;
	protected Label			lSpacer2;
	protected Button         btnDynamic;
	protected Button         btnStatic;
	
	protected SmartText         txtPackage;

	protected SmartText      tRootPkg;
	protected Button         btnTemplate;
	protected Button         btnWizard;
	
	protected Label         lRootPkg;

	protected Label			lblVer;

	protected Label         lSqljLocation;
	protected Label         lSqljClass;
	protected SmartText      txtSqljLocation;
	protected SmartText      txtSqljClass;
	protected Button         btnBrowseSqlj;

	// current SP or UDF that is being worked on
	protected DB2Procedure localSP;
	
	protected DB2Version db2Version;
	/**
	 * These stay -1 unless createControl finds a non-null connection and reads them from
	 * DB2Version.
	 */
	protected int db2VersionN = -1;
	protected int db2ReleaseN = -1;
	
	/**
	 * Bit 1 of this value chooses the page title in the constructor.
	 */
	protected int mode = 0;               // editmode as passed in during construction
	/**
	 * Filled from DB2Version.getMod() together with the version and release numbers.
	 */
	protected int db2Mode = 0;               // DB2 modification level
	    
	protected String[] infoPops = null; // array of infopops id strings for each control
	protected String[] tooltips = null; // array of tooltip strings for each control

	protected FileDialog sqljFileDialog;
	
	/**
	 * flag used to remember if the connection state is OK
	 */
	protected boolean connectionActive = false;
	
	// NLS strings
	public static String STR_WIZARD_TITLE                = "";
	/**
	 * These strings are static, so each new page overwrites them for every instance, including the
	 * title chosen by mode.
	 */
	public static String STR_PAGE_TITLE                  = "";
	public static String STR_PAGE_DESCRIPTION            = "";
	
	public static String STR_SCHEMA_DESCR                = "";
	public static String STR_SCHEMA_LBL_DATABASE         = "";
	public static String STR_SCHEMA_LBL_SCHEMA           = "";
	public static String STR_SCHEMA_BTN_BROWSE           = "";
	
	public static String STR_NAME_DESCR                  = "";
	public static String STR_NAME_LBL_NAME               = "";
	public static String STR_LBL_VERSION               = "";
	public static String STR_NAME_LBL_SPECIFICNAME       = "";
	
	public static String STR_SCHEMADIALOG_DESCR          = "";
	public static String STR_SCHEMADIALOG_TITLE          = "";
	
	protected  int context = 0;
	protected int diagnoserFlags = 0;

	public LangSpCreatePageStart(String name, int modes) {
		super(name);
		infoPops = new String[5];
		tooltips = new String[1];
		connectionActive = false;
		
		mode = modes; // save passed in mode
		setPageComplete(validatePage());

		// An odd mode such as 1 or 3 selects the plain start-page title, while an even mode such
		// as 2 selects the name-and-language title; the description is the same in both cases.
		if ( (mode & 1) == 1) {
			STR_PAGE_TITLE                  = RoutinesMessages.STARTPAGE_TITLE;
			STR_PAGE_DESCRIPTION            = RoutinesMessages.SP_WIZ_STARTPAGE_DESCR;
		}
		else {
			STR_PAGE_TITLE                  = RoutinesMessages.STARTPAGE_TITLE_NAME_LANG;
			STR_PAGE_DESCRIPTION            = RoutinesMessages.SP_WIZ_STARTPAGE_DESCR; 
		}

		STR_SCHEMA_DESCR                = RoutinesMessages.STARTPAGE_SCHEMA_DESCR;
		STR_SCHEMA_LBL_DATABASE         = RoutinesMessages.STARTPAGE_SCHEMA_LBL_DATABASE;
		STR_SCHEMA_LBL_SCHEMA           = RoutinesMessages.STARTPAGE_SCHEMA_LBL_SCHEMA;
		STR_SCHEMA_BTN_BROWSE           = RoutinesMessages.STARTPAGE_SCHEMA_BTN_BROWSE;
		
		// A null value here makes createNameSection skip the description label.
		STR_NAME_DESCR                  = null;
		STR_NAME_LBL_NAME               = RoutinesMessages.STARTPAGE_NAME_LBL_NAME;
		STR_LBL_VERSION               = RoutinesMessages.STARTPAGE_LBL_VERSION;
		STR_NAME_LBL_SPECIFICNAME       = RoutinesMessages.STARTPAGE_SPECIFICNAME_LBL_SPECIFICNAME;
		
		STR_SCHEMADIALOG_DESCR          = RoutinesMessages.SP_WIZ_STARTPAGE_SCHEMADIALOG_DESCR;
		STR_SCHEMADIALOG_TITLE          = RoutinesMessages.STARTPAGE_SCHEMADIALOG_TITLE;
	}

	public Control getControl() {
		return control;
	}

	public String getLanguage() {
		// Returns "" when no language combo exists; otherwise it maps the combo's display text to
		// a language key through RoutinesPlugin.
		return (cbLanguage == null) ? "" : RoutinesPlugin.getLanguageKey(cbLanguage.getText()); 
	}
	
	/**
	 * Sets the ROUTINE NAME (in the text field) for the page
	 * 
	 * @param nameText - text string to assign to the ROUTINE NAME
	 */
	public void setNameText(String nameText) {
		// Widgets exist only after createNameSection, so calls made earlier are ignored.
		if (txtName != null)
			txtName.setText(nameText); 
	}

	
	/**
	 * Returns the SP name from the SP Name field, or the default name when the field is empty
	 */
	public String getNameText() {
		// A non-blank trimmed entry goes through setName, which splits "S1.P1" into schemaName S1
		// and spName P1 and rewrites the field to "P1". A blank entry stores the generated default
		// in spName and leaves schemaName unchanged.
		String name = "";
		if (txtName != null && txtName.getText() != null) {
			name = txtName.getText().trim();
		}
		
		//Input string not empty, use it, otherwise take the default SP name
		if (name != null && name.length() > 0) {
			setName(name);
		} else {
			this.spName = getDefaultNameText();
		}
		return this.spName;
	}


	public String getSchemaNameText() {
		// Unlike getNameText, this keeps any "SCHEMA." prefix and changes no fields. It
		// dereferences txtName, so it needs the name section to have been built.
		String name = txtName.getText().trim();;
		if (name == null || name.length() <= 0) {
			name = getDefaultNameText();
		}
		
		return name;
	}

	public String getSchemaName() {
		String name = "";
		if (this.schemaName != null) {
			name = this.schemaName;
		}
		return name;
	}

	public String getDefaultNameText() {
		// "PROC" is kept unless both the assist's "oConnectionInfo" and the wizard's current
		// procedure are present; in that case a unique name is generated for that connection,
		// procedure and language.
		String defaultSpName = "PROC";
		RoutinesPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();
		DB2Procedure sp = getSpCreateWizard().getSp();
		getSpCreateWizard().getProject();
		LangSpCreateWizardAssist assist = getSpCreateWizard().getAssist();

		assist = getSpCreateWizard().getAssist();
		ConnectionInfo connectionInfo = (ConnectionInfo)assist.getDetail("oConnectionInfo");

		if (connectionInfo != null && sp != null) {
			defaultSpName = LangSUBuilderUtilityImpl.getUniqueName(connectionInfo, sp, sp.getLanguage());
		}
		return defaultSpName;
	}
	/**
	 * create the title and description for this page, can be overridden
	 * by sub class
	 */
	protected void createTitleDescSection() {
		// Reads the static strings that the constructor filled in according to mode.
		setTitle(LangSpCreatePageStart.STR_PAGE_TITLE);
		setDescription(LangSpCreatePageStart.STR_PAGE_DESCRIPTION);
	}

	// picks up the connection info from the wizard assist
	public void updateConnection()
	{
		getSpCreateWizard().getProject();
		LangSpCreateWizardAssist assist = getSpCreateWizard().getAssist();

		assist = getSpCreateWizard().getAssist();
		// The assist's value, which may be null, replaces any earlier connection; createControl
		// checks for null before it reads version data.
		ConnectionInfo conInfo = (ConnectionInfo)assist.getDetail("oConnectionInfo");
 		
		connection = conInfo;

	}
	
	protected Composite createParentComposite(Composite parent) {
		// Refreshing the connection here gives createControl current connection info before it
		// reads the DB2 version.
		updateConnection();
		
		control = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		// The label takes one column, the name field spans the other two, and the optional
		// description spans all three.
		gl.numColumns = 3;
		control.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		control.setLayoutData(gd);
		return control;
	}

	
	protected void createNameSection(Composite parent) {
		
		LangSpCreateWizardAssist assist = getSpCreateWizard().getAssist();
		// SP Name section
		GridData gd = null;
		String detail = null;
		
		assist = getSpCreateWizard().getAssist();
		detail = (String)assist.getDetail("sSPName");
	
		// SP Name Description section
		if (LangSpCreatePageStart.STR_NAME_DESCR != null) {
			lblNameDescr = new Label(parent, SWT.NONE);
			lblNameDescr.setText(LangSpCreatePageStart.STR_NAME_DESCR);
			gd = new GridData();
			gd.horizontalSpan = 3;
			lblNameDescr.setLayoutData(gd);
		}
		
		// SP Name Label 
		lblName = new Label(parent, SWT.NONE);
		lblName.setText(LangSpCreatePageStart.STR_NAME_LBL_NAME);
		gd = new GridData();
		lblName.setLayoutData(gd);

		txtName = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// The limit covers the whole field text, so a "SCHEMA.NAME" entry counts the schema and
		// the dot toward the seven characters.
		txtName.setTextLimit(7);;
		txtName.setLayoutData(gd);
		//Force the letters in UPPER CASE ..
		txtName.addVerifyListener(
				new VerifyListener()
				{
					public void verifyText(VerifyEvent e)
					{
						// Inserted text is trimmed before it is uppercased; typing "ab" inserts
						// "AB". A deletion arrives with empty text and marks the page incomplete
						// until the next validation.
						String text = e.text.trim();
						String textToUpperCase = text.toUpperCase();
						if (!textToUpperCase.equals(text))
						{
							e.text = textToUpperCase;
						}	
						if (text.trim().equalsIgnoreCase(""))
						{
							setPageComplete(false);
						}
						return;
					}
				});
		txtName.addListener(SWT.Modify, new Listener(){
			public void handleEvent(Event event) {
				// A Modify event that carries no text marks the page incomplete; uppercasing here
				// changes only the event object.
				String text = event.text;
				if (text==null)
				{
					setPageComplete(false);
				} else {
					//Force the letters in UPPER CASE ..
					String textToUpperCase = text.toUpperCase();
					if (!textToUpperCase.equals(text)){				
						event.text = textToUpperCase;
					}	
					if (text.trim().equalsIgnoreCase("")){				
						setPageComplete(false);					
					}
				}
				return;
			}

		});
		
		// The field gets a fresh fill-horizontal GridData spanning two columns, replacing the
		// label's GridData it was first given.
		gd = new GridData(GridData.FILL_HORIZONTAL);	
		gd.horizontalSpan = 2;
		txtName.setLayoutData(gd);
		
	}


	
	// ----- Actual widget construction is here
	public void createControl(Composite parent) {
		createTitleDescSection();
		control = createParentComposite(parent);
		// Attaches the name-page help context to the whole page composite.
		WorkbenchHelp.setHelp(control, "com.ibm.datatools.routines.infopop.spcreatewiz_name");
	
		createNameSection(control);

		// if connection info has already been set, read the DB2 version info
		if (this.connection != null)
		{
			// The DB2Version instance is shared per connection; its version, release and
			// modification numbers are copied into fields for later checks.
			this.db2Version = DB2Version.getSharedInstance(this.connection);
			this.db2VersionN = this.db2Version.getVersion();
			this.db2ReleaseN = this.db2Version.getRelease();
			this.db2Mode = this.db2Version.getMod();
		}
		
		// setControl registers the composite with the wizard, and handleEvent(null) runs only the
		// superclass refresh because the local handler returns early on null.
		setControl(control);
		handleEvent(null);

	}


	public boolean validatePage() {
		
		// The error message is cleared only when the database is connected. A true result needs
		// both a connected database and isPageComplete, which also requires a non-blank name.
		boolean result = validateDBConnected();

		if (result)
		{
			setErrorMessage(null);
		}

		if (!result || ! isPageComplete())
		{
			return false;
		}
		
		return true;
	}

	public boolean validateDBConnected()
	{
		boolean retval = false;
		// The error is cleared first, then set to the not-connected message whenever the wizard is
		// absent or its profile is not connected.
		setErrorMessage(null);	
		
		if(getSpCreateWizard() != null)
		{
			IProject proj = getSpCreateWizard().getProject();
			IConnectionProfile c = LangSUBuilderUtilityImpl.getConnectionProfileFromProject(proj);
			// This is the only place that sets connectionActive to true, and nothing here resets
			// it, so once a connection is seen the page keeps treating it as active.
			if (c.getConnectionState()==IConnectionProfile.CONNECTED_STATE) {
				retval = true;
				connectionActive = true;
			}
		}
		
		if(!retval){
			String errorMessage = ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsgTitle;		
			setErrorMessage(errorMessage);
		}
		return retval;
	}
	
	/**
	 * Can move to next page when the page is complete
	 */
	public boolean canFlipToNextPage() {
		// Relies on isPageComplete alone, so flipping pages does not refresh the error message the
		// way validatePage does.
		return isPageComplete();
	}
	
	/**
	 * 
	 * Override this method to control whether the page is complete.
	 */
	public boolean isPageComplete() {
		
		// If connection is not active, page is not complete
		if (!connectionActive) {
			return false;
		} else {
			
			// If SP Name is blank, page is not complete
			String name = "";
			// The field is read fresh and trimmed, so a name of only spaces counts as blank.
			if (txtName != null && txtName.getText() != null) {
				name = txtName.getText().trim();
			}
			if (name.length() <= 0) {
				return false;
			}

		}
		return true;
	}
	
	public void setVisible(boolean visible) {
		// Order matters: the name is resolved first, which may split off a schema, then stored in
		// the assist, then written back to the field before validation. With "S1.P1", the assist
		// receives "P1". The shell is resized to 666 by 546 whether the page is being shown or
		// hidden.
		control.layout(true);

		String newSPName = getNameText();
		
		if ((getSpCreateWizard()).getAssist() != null)
		{
			LangSpCreateWizardAssist assist = getSpCreateWizard().getAssist();
			assist.putDetail("sSPName", newSPName);
		}
		
		// Make sure the txtName field is displaying the current value
		setNameText(newSPName);
		
		setPageComplete(validatePage());
		
		control.getShell().setSize(666, 546);
		
		super.setVisible(visible);
	}
	
	
	/**
	 * the user has just tabbed to this page
	 */
	public void pageSelected() {
	}

	/**
	 * changes to page cause events here
	 */
	public void handleEvent(Event e) {
		super.handleEvent(e);
		// A null event, as sent by createControl and modifyText, is handled only by the
		// superclass.
		if (e == null) return;
		
		if (e.widget == txtName) {
			System.out.println("SP Name = " + txtName.getText());
		}
	}
	
	/**
	 * changes to page cause events here
	 */
	public void modifyText(ModifyEvent e) {
		// Passes null rather than the event, so the superclass refreshes the same way it does
		// after createControl.
		System.out.println("LangSpCreatePageStart.modifyText SP Name = " + txtName.getText());
		// Need to propagate the controls  by simulating a handleEvent(null)
		super.handleEvent(null);
	}
	
	public String getName() {
		System.out.println("LangSpCreatePageStart.getName SP Name = " + txtName.getText());
		// Returns an empty string; the routine name is available through getNameText or getSpName.
		return "";
	}

	public void setName(String name) {
		// A return of -1 from Utility.getDot is treated as no dot. "S.P" sets schemaName S and
		// spName P; ".P" sets spName P and keeps any earlier schemaName; "P" sets spName P. The
		// field then shows only the bare name.
		int dot = Utility.getDot(name);
		if (dot != -1 && dot != 0) { 
			this.schemaName = name.substring(0, dot);
			spName = name.substring(dot+1);
		} else if (dot == 0) { 
			spName = name.substring(1);
		} else {
			spName = name;
		}
		setNameText(spName);
	}

	public String getSpName() {

		String name = "";
		// Returns "" instead of null before any name has been resolved.
		if (this.spName != null) {
			name = this.spName;
		}
		return name;
	}


	public void showVersionControls(boolean value)
	{
		// The version widgets may be null or disposed, so each one is enabled only when it is
		// still live.
		if (this.lblVer != null && !this.lblVer.isDisposed())
			this.lblVer.setEnabled(value);
		if (this.txtVer != null && !this.txtVer.isDisposed())
			this.txtVer.setEnabled(value);
	}

	// put all the properties into the hashmap for use
	public Object addInitializationData(HashMap data)
	{
		
		// A null map is replaced with a new one of initial capacity 10; a non-null map is filled
		// in place.
		if (data == null || !(data instanceof HashMap))
			data = new HashMap(10);
		
		// The cast requires the page's wizard to be a NewSPLauncherWizard; with any other wizard
		// it throws ClassCastException.
		data.put(CONNECTION_INFO, ((NewSPLauncherWizard)(Object)getWizard()).getConnectionInfo());
		
		// SP Name section
		String tempRoutineName = getSchemaNameText();
		System.out.println("About to set the Routine Name in LangSpCreatePageStart to " + tempRoutineName);
	
		// Stores the unsplit field text, so "S1.P1" stays whole, or the generated default when the
		// field is blank.
		data.put(ROUTINE_NAME, tempRoutineName);
		data.put(PROJECT_NAME, ((NewSPLauncherWizard)(Object)getWizard()).getProjectName());
		
		// Language section
		
		data.put(LANGUAGE_NAME, (this.cbLanguage == null) ? "" : this.cbLanguage.getText());

		// LANGUAGE_NAME holds the combo's display text, not the key that getLanguage converts it
		// to.
		return data;
	}
	
	public String getDefaultDescription() {
		String desc = "";
		// The page description and the preserve-case note are joined with a single space.
		desc = RoutinesMessages.SP_WIZ_STARTPAGE_DESCR + 
				" " + 
				RoutinesMessages.SPUDF_WIZ_PRESERVE_CASE;
		return desc;
	}
}
