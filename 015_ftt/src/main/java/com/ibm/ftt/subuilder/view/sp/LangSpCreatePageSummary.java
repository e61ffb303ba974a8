/*
 * A wizard page that summarizes the choices made while creating a stored procedure, showing a
 * parameter table and a button that displays the generated SQL. The rows are labelled strings:
 * createKeys loads the label-to-code pairs from summaryMap into map, then drops rows that do not
 * apply to the chosen language and platform. getUpdatedValue looks a label up in map and switches
 * on its code. Most values are read from the wizard assist held in guide; the debug,
 * verbose-build, data-access and DADX values come from the wizard page named "Options".
 * getParamTable sets paramGUI, which initSummaryOptions and setVisible later reuse.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.view.sp.ISpCreateOption;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.DialogShowSQLStatement;
import com.ibm.etools.subuilder.view.PageSummary;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.view.parameter.LangParameterGUIFactory;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSpCreatePageSummary extends PageSummary {
	protected Button btnShowSQL;
	protected LangSpCreateWizardAssist
				guide;
	protected Composite control;
	protected Table paramTable;
	protected Label lblParameters;
	protected AParameterGUI paramGUI;
	protected RLStoredProcedure theSP;

	/**
	 * Maps each label string to its Integer code. It stays empty until createKeys runs, and until
	 * then getUpdatedValue returns null for every key.
	 */
	HashMap map = new HashMap(15);

	// these keys are the values of the summaryMap entries
	protected static final int NAME = 0;
	protected static final int LANGUAGE = 1;
	protected static final int TEMPLATE = 2;
	protected static final int TEMPLATE_OPTIONS_KEY_STATEMENT = 3;
	protected static final int TEMPLATE_OPTIONS_KEY_OUTPUT = 4;
	protected static final int TEMPLATE_OPTIONS_KEY_ERRORS = 5;
	protected static final int BUILD = 6;
	protected static final int DEBUG = 7;
	protected static final int DATAACCESS = 8;
	protected static final int VERBOSEBUILD = 9;
	protected static final int DADX = 10;

	/**
	 * Each row pairs a display label with the code that getUpdatedValue switches on, and
	 * createKeys returns the kept labels in this row order. createKeys removes rows by matching
	 * the label strings built from resources 521, 545 and 523, so those labels must match these
	 * entries exactly.
	 */
	protected static final Object[][] summaryMap = {{CMResources.getString(517), new Integer(NAME)}, {CMResources.getString(518), new Integer(LANGUAGE)}, {CMResources.getString(519), new Integer(TEMPLATE)},
	{CMResources.getString(520) + " " + CMResources.getString(418), new Integer(TEMPLATE_OPTIONS_KEY_STATEMENT)},  // OPTIONS - STATEMENT (SQL)
        {CMResources.getString(520) + " " + CMResources.getString(419), new Integer(TEMPLATE_OPTIONS_KEY_OUTPUT)}, // OPTIONS - RESULT (OUTPUT)
        {CMResources.getString(520) + " " + CMResources.getString(420), new Integer(TEMPLATE_OPTIONS_KEY_ERRORS)}, // OPTIONS - ERROR (ERRORS)
	{CMResources.getString(522), new Integer(BUILD)}, {CMResources.getString(523), new Integer(DEBUG)}, 
	{CMResources.getString(545), new Integer(VERBOSEBUILD)},
	{CMResources.getString(521), new Integer(DATAACCESS)},
	{SUBuilderPlugin.getString("SP_SUMMARYPAGE_DADX"),new Integer(DADX)}};

	public LangSpCreatePageSummary(String name, RLStoredProcedure sp, LangSpCreateWizardAssist cwa) {
		super(name);
		setTitle(CMResources.getString(481));
		setDescription(SUBuilderPlugin.getString("SP_SUMMARYPAGE_DESCRIPTION"));
		initSummaryOptions(sp, cwa);
	}
	
	/**
	 * paramGUI is only refreshed when both guide and paramGUI exist; while the constructor runs,
	 * paramGUI is still null, so only the fields are stored.
	 */
	public void initSummaryOptions(RLStoredProcedure sp, LangSpCreateWizardAssist cwa) {
		theSP = sp;
		guide = cwa;
		
		if (guide != null) {
			String lang = (String) guide.getDetail("sLanguage");
		    if (paramGUI != null) {
		      // The cast requires this page to belong to a LangSpCreateWizard.
		      RoutineParameterUtil params = ((LangSpCreateWizard)getWizard()).getParameter();
		      paramGUI.updateParms(theSP, guide.getOS(), lang, params); 
		    }
		}

		setPageComplete(validatePage());
	}

	public Vector createKeys() {
		Vector keys = new Vector(); 
		for (int i = 0; i < summaryMap.length;i++) {
			map.put(summaryMap[i][0], summaryMap[i][1]);
			keys.add(summaryMap[i][0]);
		}
        
		// A null assist passed to the constructor is replaced here by the wizard's assist, before
		// the language tests below dereference guide.
		if ( guide == null )
		   guide = ((LangSpCreateWizard)getWizard()).getAssist();

		// Example: with Java on 390 and not UNO, data access and verbose build are kept and debug
		// is removed. With COBOL on UNO, data access and verbose build are removed and debug is
		// kept.
		if (!guide.isJava()) { // data access applies to Java only
			keys.remove(CMResources.getString(521));			
		} // Java
		
		if (!guide.is390() || !guide.isJava()) { // VerboseBuild applies to Java on 390 only
			keys.remove(CMResources.getString(545));
		}
		
		if (!guide.isUNO() || guide.isJava()) { // debug applies to non-Java UNO only
			keys.remove(CMResources.getString(523));
		}
		
		// Returns a new Vector holding the kept labels.
		return new Vector(keys);
	}

	/**
	 * return the current data value for the given summary key
	 */
	protected Object getUpdatedValue(Object testKey) {

		Object value = null;

		// A label that is not in map gives null here, so no case runs and the method returns null.
		Object obj = map.get(testKey);

		if (obj instanceof Integer) {
			int key = ((Integer) obj).intValue();
			switch (key) {
				case NAME :
					value = guide.getDetail("sSPName");
					break;
				case LANGUAGE :
					if ( guide.isCOBOL())
						value = "COBOL";
					else if ( guide.isPLI() )
						value = "PLI";
					else if ( guide.isJava() )
						value = "Java";
					else
						value = "SQL"; 					
					break;
				case TEMPLATE :
					value = CMResources.getString(413);
					break;					
				case TEMPLATE_OPTIONS_KEY_STATEMENT :
					// Only nQuery values 0, 1 and 2 have a text; any other value leaves the result
					// null. The same holds for nResultSet below.
					if (((Integer) guide.getDetail("nQuery")).intValue() == 1)
						value = CMResources.getString(475);
					else if (((Integer) guide.getDetail("nQuery")).intValue() == 2)
						value = CMResources.getString(476);				
					else if (((Integer) guide.getDetail("nQuery")).intValue() == 0)
						value = CMResources.getString(474); 
					break;
				case TEMPLATE_OPTIONS_KEY_OUTPUT :
					if (((Integer) guide.getDetail("nResultSet")).intValue() == 1)
						value = CMResources.getString(423);
					else if (((Integer) guide.getDetail("nResultSet")).intValue() == 2)
						value = CMResources.getString(424);
					else if (((Integer) guide.getDetail("nResultSet")).intValue() == 0)
						value = CMResources.getString(422);
					break;
				case TEMPLATE_OPTIONS_KEY_ERRORS :
					// Each flag that is true appends its text followed by a space. Example: with
					// only bThrowSQLException and bReturnSQLCode true, the result is text 425, a
					// space, text 427 and a trailing space. With no flag set, the result is an
					// empty string.
					StringBuffer errors = new StringBuffer();
					if (((Boolean) guide.getDetail("bThrowSQLException")).booleanValue() == true)
						errors = errors.append(CMResources.getString(425) + " ");
					if (((Boolean) guide.getDetail("bReturnSQLState")).booleanValue() == true)
						errors = errors.append(CMResources.getString(426) + " ");						
					if (((Boolean) guide.getDetail("bReturnSQLCode")).booleanValue() == true)
						errors = errors.append(CMResources.getString(427) + " ");						
					if (((Boolean) guide.getDetail("bReturnSQLMessage")).booleanValue() == true)
						errors = errors.append(CMResources.getString(428) + " ");						
					value = errors.toString();
					break;
				case BUILD :
					if (((Boolean) guide.getDetail("bBuild")).booleanValue() == true)
					   value = CMResources.getString(483);
					else
					   value = CMResources.getString(484);						
					break;
				case DEBUG :
					// The Options page is cast to ISpCreateOption here, while the DADX and
					// verbose-build cases cast it to LangSpCreatePageOptions, so the page must
					// satisfy both.
					if (((ISpCreateOption)this.getWizard().getPage("Options")).isBuildForDebug())
						value = CMResources.getString(483);
					else
						value = CMResources.getString(484);						
					break;					
				case DATAACCESS :
					// For non-Java routines the value stays null; createKeys already removes this
					// row in that case.
					if ( guide.isJava()){ 
					if (((ISpCreateOption)getWizard().getPage("Options")).isStatic())
						value = CMResources.getString(440);
						else
					value = CMResources.getString(439);
					}
					break;
				case DADX :
					if (((LangSpCreatePageOptions)this.getWizard().getPage("Options")).isModelResultSets())       
						value = CMResources.getString(483);
					else
						value = CMResources.getString(484);						
					break;
				case VERBOSEBUILD :

					if (((LangSpCreatePageOptions)this.getWizard().getPage("Options")).isVerboseBuild())
					   value = CMResources.getString(483);
					else
					   value = CMResources.getString(484);						
					break;
			}
		}
		return value;
	}

	public Table getParamTable(Composite cmp) {
		RoutineParameterUtil params = null;
		params =
			((LangSpCreateWizard) this.getWizard()).getParameter();

		String lang = (String) guide.getDetail("sLanguage");

		// Sets paramGUI, which setVisible and initSummaryOptions depend on afterwards.
		paramGUI = LangParameterGUIFactory.getInstance().createParameterGUI(cmp, 0, theSP, guide.getOS(), lang, 0, params);

		paramGUI.createTable(cmp);

		Table table = paramGUI.getTable().getTable();

		Table tbl = paramGUI.getTable().getTable();

		// SWT.Resize
		tbl.addListener(11, new Listener() {
			public void handleEvent(Event e) {
				paramGUI.resetColumnWidths();
			}
		});

		paramGUI.getTable().refresh();

		return table;
	}

	protected Composite createButtom(Composite parent) {
		Composite cmp = new Composite(parent, SWT.NULL);

		GridLayout glCmp = new GridLayout();
		cmp.setLayout(glCmp);

		GridData gdBtnSQL = new GridData();
		gdBtnSQL.horizontalAlignment = GridData.END;

		btnShowSQL = new Button(cmp, SWT.PUSH);
		btnShowSQL.setText(SUBuilderPlugin.getString("SUMMARYPAGE_SHOWSQL"));
		btnShowSQL.setToolTipText(SUBuilderPlugin.getString("TT_SP_SUMMARYPAGE_SHOWSQL"));

		btnShowSQL.setLayoutData(gdBtnSQL);

		btnShowSQL.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				LangSpCreateWizard wizard = 
					(LangSpCreateWizard) getWizard();
				// The parameters are rebuilt from the wizard's procedure and the code manager is
				// initialized before getDDL, so the dialog shows DDL built from the current
				// parameters.
				wizard.getParameter().createParameters(wizard.getSP());
				guide.initCodeMgr();
				String ddlString = guide.getDDL();				

				DialogShowSQLStatement ddlDialog = new DialogShowSQLStatement(getShell(), ddlString);
				ddlDialog.open();
			}
		});

		WorkbenchHelp.setHelp(btnShowSQL, "com.ibm.etools.subuilder.summarypage_statement");
	
		return cmp;
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		// Java routines get the Java help context; all other languages, including COBOL and PLI,
		// get the SQL one.
		if (guide.isJava()){
			WorkbenchHelp.setHelp(getControl(),"com.ibm.etools.subuilder.sp_default_java");
		}
		else{
			WorkbenchHelp.setHelp(getControl(),"com.ibm.etools.subuilder.sp_default_sql");
		}
	}

	public void setVisible(boolean x) {
		// The table is refreshed before the page is shown. This relies on getParamTable having
		// already set paramGUI.
		paramGUI.getTable().refresh();
		super.setVisible(x);
	}

	/**
	 * @see com.ibm.etools.subuilder.view.PageSummary#validatePage()
	 */
	public boolean validatePage() {
		// Always true, so this page never holds back completion of the wizard.
		return true;
	}
}
