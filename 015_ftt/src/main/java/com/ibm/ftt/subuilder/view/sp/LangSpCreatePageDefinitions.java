/*
 * Builds a wizard page where the user picks the SQL statement, how result sets are returned, how
 * SQL errors are reported, and files that supply code fragments for a stored procedure. Each
 * choice is written into the wizard's assist object as a named detail through putDetail. The
 * routine's parameter list, held by the wizard, is then rebuilt to match: an INTEGER "whichQuery"
 * input for the multi-query case, and output parameters for SQL state, code and message.
 * createControl must run before any handler, since it sets guide, fragmentKeys and language.
 * Fragment paths are loaded from preferences when the page is built and written back when it is
 * hidden.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterType;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.preferences.SUBuilderPreferences;
import com.ibm.etools.subuilder.view.RoutineParameter;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;

import java.io.File;
import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Listens to the statement button and both combos itself; the code-fragment browse buttons use the
 * separate MySelectionAdapter.
 */
public class LangSpCreatePageDefinitions extends WizardPage implements SelectionListener 
{
  
  public static String BUTTON_TEXT = SUBuilderPlugin.getString("DIALOGTEXTFIELD_BUTTON_LABEL");
	
	/**
	 * Root composite built in createControl and returned by getControl; every widget on the page,
	 * including each fragment row, is a direct child of it.
	 */
	protected Composite control;
	LangSpCreateWizard wizard;
	/**
	 * Assist object taken from the wizard in createControl; it holds every choice on this page as
	 * a named detail, such as "nResultSet" or "bReturnSQLCode".
	 */
	LangSpCreateWizardAssist guide;
	RLStoredProcedure theSP;
	/**
	 * Start directory given to the fragment file dialog when it is first created.
	 */
	String settingsDir =
	  ComponentMgr.getSettingsDir(new StringBuffer(256)).toString();
	/**
	 * Read-only multi-line box listing the DML of all wizard SQL statements, rewritten by
	 * fillStatementBox.
	 */
	Text txtTable;
	Text txtStatement;
	Button bStatement;
	Combo cbResultSet;
	Combo cbError;

	/** The file dialog */
	private FileDialog fileDialog;
	/**
	 * Parent passed to createControl; its shell owns the file dialog made in getFileDialog.
	 */
	private Composite fileDialogParent;

	/** A selection listener for the buttons */
	protected MySelectionAdapter mySelectionAdapter;
	
  /**
   * Four preference keys for the current language's fragments, each turned into a detail name by
   * retrieveWizardKey: for Java 129, 131, 134, 133 give sHdrFgmt, sImportFgmt, sMbrDataFgmt,
   * sMethodFgmt; for SQL 129, 130, 132, 135 give sHdrFgmt, sVarFgmt, sExcFgmt, sPreRetFgmt.
   */
  private int[] fragmentKeys;
  /**
   * Either "Java" or "SQL" once createControl has run; passed with each key when reading or
   * writing fragment preferences.
   */
  private String language = "";

	/**
	 * Constructor for LangSpCreatePageDefinitions.
	 * @param pageName
	 */
	public LangSpCreatePageDefinitions(String pageName, RLStoredProcedure theSP) {
		super(pageName);
		// Kept as the owner when createReturnParameter builds the types of return parameters.
		this.theSP = theSP;
	}

	/**
	 * Steps are ordered: defaults go into guide before updateReturnParameters reads them, and
	 * initCodeFragments runs before the fragment rows so their text fields start with preference
	 * values.
	 */
	public void createControl(Composite parent) {
		String imageFile =  new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("plugins+ what ever").toString();

		control = new Composite(parent, SWT.NONE);
		// The cast fails if this page is added to any wizard other than LangSpCreateWizard.
		this.wizard = (LangSpCreateWizard) getWizard();
		guide = wizard.getAssist();
		
		if (guide.isJava()){
			WorkbenchHelp.setHelp( control, "com.ibm.etools.subuilder.sp_default_java");
		}else{
			WorkbenchHelp.setHelp( control, "com.ibm.etools.subuilder.sp_default_sql");
		}
		// The key sets differ only in the last three entries, so header (129) is shared by both
		// languages.
		fragmentKeys = new int[4];
		if (guide.isJava()) {
            fragmentKeys[0] = 129;
			fragmentKeys[1] = 131;
			fragmentKeys[2] = 134;
			fragmentKeys[3] = 133;
			language = "Java";
		} else {
	        fragmentKeys[0] = 129;
			fragmentKeys[1] = 130;
			fragmentKeys[2] = 132;
			fragmentKeys[3] = 135;
			language = "SQL";
		}
		setTitle(CMResources.getString(415));
		setDescription(CMResources.getString(416));

		fileDialogParent = parent;

		GridLayout gridLayout = new GridLayout();
		// Every row's spans add up to five, for example label 1 + statement text 2 + button 2.
		gridLayout.numColumns = 5;
		control.setLayout(gridLayout);
		
		// The adapter gets the root composite so it can search its children for the text field
		// that matches a pressed button.
		mySelectionAdapter = new MySelectionAdapter(control);

		Label lbl1 = new Label(control, SWT.NONE);
		lbl1.setText(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_STATEMENT"));
		GridData gdLbl1 = new GridData();
		gdLbl1.horizontalSpan = 1;
		lbl1.setLayoutData(gdLbl1);

		// Read-only; its text changes only after the statement dialog closes with OK.
		txtStatement = new Text(control, SWT.BORDER|SWT.READ_ONLY);
		GridData gdTxtStmt = new GridData(GridData.FILL_HORIZONTAL);
		gdTxtStmt.horizontalSpan = 2;
		txtStatement.setLayoutData(gdTxtStmt);
		txtStatement.setText(CMResources.getString(475));
		WorkbenchHelp.setHelp(txtStatement,"com.ibm.etools.subuilder.sp_definitionspage_statement");
        
		bStatement = new Button(control, SWT.NONE);
		bStatement.setText(SUBuilderPlugin.createMnemonic(452));
		GridData gdBStmt = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gdBStmt.horizontalSpan = 2;
		bStatement.setLayoutData(gdBStmt);
		bStatement.addSelectionListener(this);
		bStatement.setToolTipText(SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNSQLSTMT"));
		
		GridData gridData1 = new GridData();
		// A width hint of 1 keeps long statement text from widening the grid, while FILL alignment
		// still stretches the box across all five columns.
		gridData1.widthHint = 1;
		gridData1.heightHint = 50;
		gridData1.horizontalSpan = 5;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		txtTable = new Text(control, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER | SWT.READ_ONLY);
		txtTable.setText("");
		txtTable.setLayoutData(gridData1);
		WorkbenchHelp.setHelp(txtTable,"com.ibm.etools.subuilder.sp_definitionspage_statementinfo");

		Label lbl2 = new Label(control, SWT.NONE);
		lbl2.setText(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_RESULTSET"));
		GridData gdLbl2 = new GridData();
		gdLbl2.horizontalSpan = 2;
		lbl2.setLayoutData(gdLbl2);

		GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd2.horizontalSpan = 3;

		// Item positions map to "nResultSet" in widgetSelected: index 0 gives 1, index 1 gives 0,
		// index 2 gives 2.
		cbResultSet = new Combo(control, SWT.NONE);
		cbResultSet.add(CMResources.getString(423));
		cbResultSet.add(CMResources.getString(422));
		cbResultSet.add(CMResources.getString(424));
		WorkbenchHelp.setHelp(cbResultSet,
			"com.ibm.etools.subuilder.sp_definitionspage_resultset");
		cbResultSet.setText(cbResultSet.getItem(0));
		cbResultSet.setLayoutData(gd2);
		cbResultSet.addSelectionListener(this);
		// Item 0 is shown by default, so the detail is seeded with 1 to agree with it.
		guide.putDetail("nResultSet", new Integer(1));


		Label lbl3 = new Label(control, SWT.NONE);
		lbl3.setText(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_ERRORS"));
		GridData gdLbl3 = new GridData();
		gdLbl3.horizontalSpan = 2;
		lbl3.setLayoutData(gdLbl3);

		GridData gd3 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd3.horizontalSpan = 3;

		// The first four items exist for both languages; Java adds four more, all of which include
		// the SQL message in what they return.
		cbError = new Combo(control, SWT.NONE);
		cbError.add(CMResources.getString(426));
		cbError.add(CMResources.getString(427));
		cbError.add(CMResources.getString(429));
		cbError.add(CMResources.getString(425));
		if (guide.isJava()==true){
			cbError.add(CMResources.getString(428));
			cbError.add(CMResources.getString(430));
			cbError.add(CMResources.getString(431));
			cbError.add(CMResources.getString(432));
		}
		cbError.setLayoutData(gd3);
		WorkbenchHelp.setHelp(cbError,	"com.ibm.etools.subuilder.sp_definitionspage_error");

		// Item 3 is the string 425 item, which widgetSelected maps to throwing an SQLException;
		// the flags written below match that choice.
		cbError.setText(cbError.getItem(3));
		
		guide.putDetail("bReturnSQLState", Boolean.FALSE);
		guide.putDetail("bThrowSQLException", Boolean.TRUE);
		guide.putDetail("bReturnSQLCode", Boolean.FALSE);
		guide.putDetail("bReturnSQLMessage", Boolean.FALSE);
		// With all three return flags false, this only removes any SQLSTATE, SQLCODE or SQLMessage
		// parameters already in the list.
		updateReturnParameters();
		cbError.addSelectionListener(this);
		
		// Must come before the createUI calls, which read each fragment's detail to fill their
		// text fields.
		initCodeFragments();
		// Each detail name passed here equals one produced by retrieveWizardKey for this
		// language's fragmentKeys, so preference values and saved text meet under the same name.
		if (guide.isJava() == true) {
			CodeFragmentUIGroup cfgJHeaderFgmt = new CodeFragmentUIGroup();
			cfgJHeaderFgmt.createUI(
				SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_HEADERFGMT"),			// labeltext
				"sHdrFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_jheader",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNJHEADERFGMT"));

			CodeFragmentUIGroup cfgImportFgmt = new CodeFragmentUIGroup();
			cfgImportFgmt.createUI( SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_IMPORTSFGMT"),					// labeltext
				"sImportFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_import",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNIMPORTFGMT"));
			CodeFragmentUIGroup cfgMbrDataFgmt = new CodeFragmentUIGroup();
			cfgMbrDataFgmt.createUI( SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_DATAFGMT"),						// labeltext
				"sMbrDataFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_mbrdata",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNDATAFGMT"));
			CodeFragmentUIGroup cfgMethodsFgmt = new CodeFragmentUIGroup();
			cfgMethodsFgmt.createUI( SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_METHODFGMT"),					// labeltext
				"sMethodFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_methods",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNMETHODFGMT"));
		} else {
			CodeFragmentUIGroup cfgHeaderFgmt = new CodeFragmentUIGroup();
			cfgHeaderFgmt.createUI(
				SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_HEADERFGMT"),			// labeltext
				"sHdrFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_header",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNHEADERFGMT"));

			CodeFragmentUIGroup cfgJVarFgmt = new CodeFragmentUIGroup();
			cfgJVarFgmt.createUI(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_VARIABLEFGMT"),				// labeltext
				 "sVarFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_variables",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNVARFGMT"));
			CodeFragmentUIGroup cfgExcFgmt = new CodeFragmentUIGroup();
			cfgExcFgmt.createUI(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_EXCEPTIONFGMT"),					// labeltext
				 "sExcFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_exception",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNEXCEPTIONFGMT"));

			CodeFragmentUIGroup cfgPreReturn = new CodeFragmentUIGroup();
			cfgPreReturn.createUI(SUBuilderPlugin.getString("SPUDF_WIZ_DEFINITIONPAGE_PRERETFGMT"),					// labeltext
				 "sPreRetFgmt",
				"com.ibm.etools.subuilder.sp_definitionspage_fmt_prereturn",
				SUBuilderPlugin.getString("TT_SP_DEFINITIONSPAGE_BTNPRERETFGMT"));

		}
		
		setControl(control);
		control.setVisible(true);
		// validatePage returns true, so the page is marked complete as soon as it is built.
		setPageComplete(validatePage());
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.dialogs.IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// Showing the page refreshes the statement list from the wizard; hiding it writes the
		// fragment paths to preferences.
		if (visible)
			fillStatementBox();
		else
			saveCodeFragmentSettings();
		super.setVisible(visible);
	}

	public Control getControl() {
		return control;
	}
	public boolean validatePage() {
	    return true;
	}
	public boolean isCurrent() {
		return isCurrentPage();
	}
	
	/*
     * Preference code helpers
     */

    private String retrieveWizardKey(int key) {
        // Maps a fragment preference key to its detail name; any key outside the seven listed
        // gives "".
        if (key == 129) {
        	return "sHdrFgmt";
        } else if (key == 130) {
        	return "sVarFgmt";
        } else if (key == 132) {
        	return "sExcFgmt";
        } else if (key == 135) {
        	return "sPreRetFgmt";
        } else if (key == 131) {
        	return "sImportFgmt";
        } else if (key == 134) {
        	return "sMbrDataFgmt";
        } else if (key == 133) {
        	return "sMethodFgmt";
        } else {
        	return "";
        }
    }
    
    /*
	 * Initialize code fragment fields in the wizard (if input from preference)
	 */
	private void initCodeFragments()
	{
		String fragmentfile;
		// Overwrites each fragment detail with the preference value, so values read here win over
		// any detail already set.
		for (int i = 0; i < fragmentKeys.length; i++ ) {
			fragmentfile = SUBuilderPreferences.getCodeFragment(fragmentKeys[i], 
				184, -1, language);
			guide.putDetail(retrieveWizardKey(fragmentKeys[i]), fragmentfile);
		}
	}
	
	public void saveCodeFragmentSettings()
	{
		String fragment;
		// Null details are skipped, so a fragment never set leaves its preference as it was.
		for (int i = 0; i < fragmentKeys.length; i++ ) {
			fragment = (String) guide.getDetail(retrieveWizardKey(fragmentKeys[i]));
			if (fragment != null) {
				SUBuilderPreferences.setCodeFragment(fragmentKeys[i], 
					184, -1, language, fragment);
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent se) {
	}

	public void widgetSelected(SelectionEvent se) {
		// Handles the statement button, the result-set combo and the error combo, chosen by event
		// source.
		if (se.getSource().equals(bStatement)) {
			//Execute button
			LangSpDialogSqlStatement dSql = new LangSpDialogSqlStatement(bStatement, getLangSpCreateWizard());
			// Preconditions for the lines below: "nQuery" and "nResultSet" must already hold
			// Integer details, or the casts fail.
			if (dSql.open() == Window.OK) {
			    fillStatementBox();
			    txtStatement.setText(dSql.getResultString());
			    // Example: nQuery 2 with nResultSet 1 gives true and adds the whichQuery input;
			    // nQuery 2 with nResultSet 2 gives false and only removes it.
			    boolean createmsp = ((Integer) guide.getDetail("nQuery")).intValue() == 2 &&
			        ((Integer) guide.getDetail("nResultSet")).intValue() != 2;
			    changeMultiStatementParameter(createmsp);
			    // Rebuilds the return parameters after the parameter list has just been changed.
			    updateReturnParameters();
			}
		} else if (se.getSource().equals(cbResultSet)) {
			// The combo is editable, so typed text gives index -1 and leaves "nResultSet"
			// unchanged, while the whichQuery parameter is still recomputed.
			if (cbResultSet.getSelectionIndex() == 0) {
				guide.putDetail("nResultSet", new Integer(1));
			}
			if (cbResultSet.getSelectionIndex() == 1) {
				guide.putDetail("nResultSet", new Integer(0));
			}
			if (cbResultSet.getSelectionIndex() == 2) {
				guide.putDetail("nResultSet", new Integer(2));
			}
			boolean createmsp = ((Integer) guide.getDetail("nQuery")).intValue() == 2 &&
				((Integer) guide.getDetail("nResultSet")).intValue() != 2;
			changeMultiStatementParameter(createmsp);
		} else if (se.getSource().equals(cbError)) {
			String input = cbError.getItem(cbError.getSelectionIndex());
			// All four flags are cleared first so each choice ends with exactly its own set of
			// flags true.
			guide.putDetail("bThrowSQLException", Boolean.FALSE);
			guide.putDetail("bReturnSQLState", Boolean.FALSE);
			guide.putDetail("bReturnSQLCode", Boolean.FALSE);
			guide.putDetail("bReturnSQLMessage", Boolean.FALSE);
			// The chosen item is matched by its text against the same resource strings used to
			// fill the combo.
			if (input.equals(CMResources.getString(426))) {
				guide.putDetail("bReturnSQLState", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(427))) {
				guide.putDetail("bReturnSQLCode", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(429))) {
				guide.putDetail("bReturnSQLState", Boolean.TRUE);
				guide.putDetail("bReturnSQLCode", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(425))) {
				guide.putDetail("bThrowSQLException", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(428))) {
				guide.putDetail("bReturnSQLMessage", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(430))) {
				guide.putDetail("bReturnSQLState", Boolean.TRUE);
				guide.putDetail("bReturnSQLMessage", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(431))) {
				guide.putDetail("bReturnSQLCode", Boolean.TRUE);
				guide.putDetail("bReturnSQLMessage", Boolean.TRUE);
			} else if (input.equals(CMResources.getString(432))) {
				guide.putDetail("bReturnSQLState", Boolean.TRUE);
				guide.putDetail("bReturnSQLCode", Boolean.TRUE);
				guide.putDetail("bReturnSQLMessage", Boolean.TRUE);
			} 
			updateReturnParameters();
		}
	}

	/**
	 * Returns a file dialog.  If necessary, it is initialized with
	 * the directory and filter path.
	 *
	 */
	public FileDialog getFileDialog() {
		// Created once on first use and reused; the title and filter path are set only at that
		// point.
		if (fileDialog == null) {
			fileDialog = new FileDialog(fileDialogParent.getShell(), SWT.OPEN);
			fileDialog.setText(CMResources.getString(400));
			fileDialog.setFilterPath(settingsDir);
		}
		return fileDialog;
	}

	// each property is represented by a UIElement
	class CodeFragmentUIGroup
	{
		/**
		 * Text field showing the fragment file path; its "assistID" data names the detail it
		 * belongs to.
		 */
		Text txt;
		Button btn;
		String assistID;
		public CodeFragmentUIGroup()
		{
		}
		/**
		 * Adds one full grid row: label over 2 columns, text over 2, browse button over 1.
		 */
		public void createUI(String sLabel, final String assistID, String txtInfopopID, String tooltip )
		{
			this.assistID = assistID;
			Label lbl  = new Label(control, SWT.NONE);
			lbl.setText(sLabel);
			GridData gdLbl = new GridData();
			gdLbl.horizontalSpan = 2;
			lbl.setLayoutData(gdLbl);

			txt = new Text(control, SWT.BORDER);
			GridData gdtxt = new GridData(GridData.FILL_HORIZONTAL);
			gdtxt.widthHint = 300;
			gdtxt.horizontalSpan = 2;
			txt.setLayoutData(gdtxt);
			// Both the text and the button carry the same "assistID" and the "isCodeFragment"
			// mark, which is how MySelectionAdapter pairs a button with its text field.
			txt.setData("assistID", assistID);
			txt.setData("isCodeFragment", Boolean.TRUE);
			String s = (String) guide.getDetail(assistID);
			if (s != null) {
				txt.setText(s);
			}
			WorkbenchHelp.setHelp(txt, txtInfopopID);
			// The focus closure receives this group, which exposes storeFragment for saving typed
			// text.
			txt.addFocusListener(new LangSpCreatePageDefinitionsClosure(this));
			
			btn = new Button(control, SWT.NONE);
			GridData gdButton = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);

			btn.setText(SUBuilderPlugin.getString("DIALOGTEXTFIELD_BUTTON_LABEL"));
			btn.setLayoutData(gdButton);
			btn.setData("assistID", assistID);
			btn.setData("isCodeFragment", Boolean.TRUE);
			btn.addSelectionListener(mySelectionAdapter);
			btn.setToolTipText(tooltip);
			
		}
		final void storeFragment()
		{
			// Writes the typed path into the detail named by the field's "assistID".
			guide.putDetail((String) txt.getData("assistID"), txt.getText());
		}
	}

	/**
	 * Selection Adapter for the buttons
	 */
	class MySelectionAdapter implements SelectionListener {

		/** The parent composite */
		private Composite parent;

		/**
		 * MySelectionAdapter constructor
		 *
		 * @param parent the composite holding the code fragment fields
		 */
		public MySelectionAdapter(Composite parent) {
			super();
			this.parent = parent;
		}

		/**
		 * Handles the widget selected event for the buttons
		 *
		 * @param SelectionEvent
		 */
		public void widgetSelected(SelectionEvent selectionEvent) {
			// Only buttons marked as code fragments are handled; others fall through with no
			// effect.
			if (selectionEvent.getSource() instanceof Button) {
				Button btn = (Button) selectionEvent.getSource();
				Object identifier = btn.getData("isCodeFragment");
				// process only elements which represent a code fragment
				if (identifier != null && (((Boolean)identifier).booleanValue() ))
				{
					String descr = (String) btn.getData("assistID");
					String fname = (String) guide.getDetail(descr);
					// The dialog opens with the fragment's current path preselected.
					getFileDialog().setFileName(fname);
					fname = getFileDialog().open();
					// A cancelled dialog returns null, so the detail and text field stay as they
					// were.
					if (fname != null) {
						guide.putDetail(descr, fname);
						// we need to update the Text fields
						Control[] controls = parent.getChildren();
						for (int i = 0 ; i < controls.length; i++ )
						{
							if (controls[i] instanceof Text) {
								Text txt = (Text) controls[i];
								Object id = txt.getData("isCodeFragment");
								if (id != null && ((Boolean) id).booleanValue()) {
									String assId = (String) txt.getData("assistID");
									if (assId.equals(descr)) {
										txt.setText(fname);
										// Setting the index to the length ends the scan after the
										// first match.
										i = controls.length;
									}
								}
							}
						}
					}
				} 
			}
		}

		/**
		 * Handles the default widget selected event
		 *
		 * @param SelectionEvent
		 */
		public void widgetDefaultSelected(SelectionEvent selectionEvent) {
		}

	}
	
	public LangSpCreateWizard getLangSpCreateWizard() {
		return this.wizard;
	}

	/**
	 * Removes every parameter named whichQuery, then, when create is true, adds one fixed,
	 * non-removable input named whichQuery for each valid parameter type whose JDBC type is
	 * INTEGER.
	 */
	protected void changeMultiStatementParameter(boolean create) {
	    RoutineParameterUtil paramUtil = wizard.getParameter();
	    
	    for (Iterator iter = paramUtil.iterator(); iter.hasNext();) {
	        RoutineParameter param = (RoutineParameter) iter.next();
	        if (param.getSqlName() == getWhichQueryParamName()) {
	            paramUtil.remove(param);
	            // After a removal the old iterator is dropped and the scan restarts from the front
	            // of the list.
	            iter = paramUtil.iterator();
	        } 
	    }
	    if (create) {
	        // insert defaults for parameter
	            for (Iterator iter1 = paramUtil.getValidParmTypes().iterator(); iter1.hasNext();) {
	                ParameterType pt = (ParameterType) iter1.next();
	                
	                if (pt.getJdbcType() == Types.INTEGER) {
	                    RoutineParameter rp = new RoutineParameter(pt);
	                    rp.setChangable(false);
	                    rp.setRemoveable(false);
	                    rp.setSqlName(getWhichQueryParamName());
	                    rp.setMode(1);
	                    paramUtil.addElement(rp);
	                }
	            }
	        
	    }
	}

	/**
	 * Returns "whichQuery" whatever the database domain value is.
	 */
	protected String getWhichQueryParamName() {
	    String result = "";
	    int domain = ((RLRoutine) wizard.getSP()).getSchema().getDatabase().getDomain().getDomainType().getValue();
	    if (domain == 4 || domain == 15)
	        result = "whichQuery";
	    else
	        result = "whichQuery";
	    return result;
	}

	/**
	 * Each call removes and, if its flag is set, re-adds one return parameter, so the list follows
	 * the current error-handling choice.
	 */
	protected void updateReturnParameters() {
	    changeReturnParameter("bReturnSQLState");
	    changeReturnParameter("bReturnSQLCode");
	    changeReturnParameter("bReturnSQLMessage");
	}

	/**
	 * Precondition: the detail named by id must hold a Boolean. Example: id "bReturnSQLState" with
	 * language "SQL" removes any SQLSTATE_OUT parameter, then, if the flag is true, adds a CHAR(5)
	 * one.
	 */
	protected void changeReturnParameter(String id) {
	    RoutineParameterUtil paramUtil = wizard.getParameter();
	    
	    for (Iterator iter = paramUtil.iterator(); iter.hasNext();) {
	        RoutineParameter param = (RoutineParameter) iter.next();
	        if (param.getSqlName().equals(getReturnParameterName(id))) {
	            paramUtil.remove(param);
	            iter = paramUtil.iterator();
	        } 
	    }
	    if (((Boolean) guide.getDetail(id)).booleanValue()) {
	        // insert defaults for parameter
	        
	        if (id == "bReturnSQLCode")
	            createReturnParameter(id,paramUtil,Types.INTEGER, 0, "INTEGER");
	        if (id == "bReturnSQLState")
	            createReturnParameter(id,paramUtil,Types.CHAR, 5, "CHAR");
	        if (id == "bReturnSQLMessage")
	            createReturnParameter(id,paramUtil,Types.VARCHAR, 4000, "VARCHAR");
	        
	    }
	    
	}

	/**
	 * Builds the type on theSP, derives its parameter type, and gives the parameter the same SQL
	 * and Java name; a length of 0 means no length is set, as for INTEGER.
	 */
	protected void createReturnParameter(String id, RoutineParameterUtil paramUtil, int type, int length, String typeName) {
	    RDBMemberType rdbType = ModelFactory.getInstance().createRDBType(theSP, type, typeName);
	    ParameterType pt = ParameterUtil.determineParameterType(theSP, rdbType);
	    RoutineParameter rp = new RoutineParameter(pt);
	    rp.setChangable(false);
	    rp.setRemoveable(false);
	    rp.setSqlName(getReturnParameterName(id));
	    rp.setJavaName( getReturnParameterName(id));
	    rp.setMode(4);
	    if (length != 0)
	        rp.setLength(length);
	    paramUtil.addElement(rp);
	}

	/**
	 * Example: "bReturnSQLCode" with "sLanguage" set to "SQL" gives "SQLCODE_OUT", and with any
	 * other language "SQLCODE"; an id that matches none of the three gives null. The "sLanguage"
	 * detail must be non-null.
	 */
	protected String getReturnParameterName(String id) {
	    
	    int domain = ((RLRoutine) wizard.getSP()).getSchema().getDatabase().getDomain().getDomainType().getValue();
	    String lang = (String) guide.getDetail("sLanguage");
	    String result = null;
	    
	    if (id.equalsIgnoreCase("bReturnSQLCode")) {
	        
	        result = "SQLCODE";
	        if (lang.equals("SQL"))
	            result += "_OUT";
	        
	    }
	    
	    if (id.equalsIgnoreCase("bReturnSQLState")) {
	        result = "SQLSTATE";
	        if (lang.equals("SQL"))
	            result += "_OUT";
	    }
	    
	    if (id.equalsIgnoreCase("bReturnSQLMessage")) {
	        result = "SQLMessage";
	        if (lang.equals("SQL"))
	            result += "_OUT";
	        
	    }
	    
	    return result;
	}
	
	/**
	 * Joins the DML of each wizard statement, with a separator line only between entries; an empty
	 * statement list clears the box.
	 */
	private void fillStatementBox(){
	  	StringBuffer sb = new StringBuffer();
	  	Vector v = wizard.getSqlStatements();
	    for (int i=0; i<v.size(); i++){
			SQLStatement sqlstat = (SQLStatement)v.get(i);
			sb.append(sqlstat.getDML());
			if (i!=v.size()-1){
				sb.append("\n======================================================\n");
			}
	    }
	    txtTable.setText(sb.toString());
	}

    
}
