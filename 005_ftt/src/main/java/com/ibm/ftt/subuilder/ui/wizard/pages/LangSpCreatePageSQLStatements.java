/*
 * Runs the wizard page on which the user builds the ordered SQL and XQuery statements of a new
 * stored procedure, edits their text and calls helpers: the embedded SQL wizard, parsing, z/OS
 * actual-cost runs and Visual Explain. vStmts, vStmtNames, vIsParsed and the list widget hold one
 * entry per statement at the same index, and every change must update all of them together.
 * createControl builds the widgets and initPage loads the wizard's statements; leaving the page
 * parses pending statements and copies vStmts back to the wizard. Statement count and result set
 * choice go to the assist as nQuery and nResultSet, which decide whether a whichQuery parameter
 * exists.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.common.ui.controls.support.SmartAccessibleAdapter;
import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.RoutinesUtility;
import com.ibm.datatools.routines.core.RoutinesCorePlugin;
import com.ibm.datatools.routines.core.cg.SQLStringTokenizer;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.model.ParameterType;
import com.ibm.datatools.routines.core.model.ParameterUtil;
import com.ibm.datatools.routines.core.ui.dialogs.run.RunDialog;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameter;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.core.util.NamedStatementInfo;
import com.ibm.datatools.routines.core.util.SQLStatement;
import com.ibm.datatools.routines.core.util.TimeFormater;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.core.util.XQueryStatement;
import com.ibm.datatools.routines.dbservices.RunOptions;
import com.ibm.datatools.routines.dbservices.util.Db390Util;
import com.ibm.datatools.routines.ui.wizard.dialogs.SpDialogActualCostResult;
import com.ibm.datatools.routines.ui.wizard.dialogs.SpDialogShowAll;
import com.ibm.datatools.routines.ui.wizard.dialogs.SpUdfDialogImportStmt;
import com.ibm.datatools.sqlwizard.SQLWizardEmbedded;
import com.ibm.datatools.sqlwizard.plugin.Messages;
import com.ibm.datatools.sqlwizard.plugin.SQLWizardPlugin;
import com.ibm.datatools.visualexplain.zos.VEzOSLaunch;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.sql.Connection;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.query.QueryStatement;
import org.eclipse.datatools.modelbase.sql.query.helper.StatementHelper;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.schema.Database;
import org.eclipse.datatools.sqltools.parsers.sql.SQLParseErrorInfo;
import org.eclipse.datatools.sqltools.parsers.sql.query.SQLQueryParseResult;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Acts as its own listener for selections and text edits, and as the Runnable that launches Visual
 * Explain, so widgetSelected dispatches on the event source and run() reads fields that
 * visualExplain sets beforehand.
 */
public class LangSpCreatePageSQLStatements extends LangSpCreatePage implements SelectionListener, ModifyListener, Runnable {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    // variables
    protected Composite control;
    /**
     * Set in createControl and again in initSQLStatementSettings; nearly every method reaches the
     * assist, the parameters and the statement vector through it, so it must be set before
     * initPage runs.
     */
    LangSpCreateWizard wizard;
    LangSpCreateWizardAssist guide;
    /**
     * Procedure model created anew by each actualCost call; its parameters feed the run dialog and
     * are matched by name against the host variables of the statement.
     */
    DB2Procedure costSP;
    /**
     * Parameter helper for costSP, also created on each actualCost call; parseStatement adds
     * parameters to it once actualCost is true.
     */
    RoutineParameterUtil myrpu;

    //widgets
    List lStmt;
    Text txtStmtdetails;
    Button btnUp, btnDown;
    Button btnAdd, btnRemove;
    Button btnImport, btnShowAll;
    Button btnSQLAssist, btnParse, btnActualCost, btnExplain;
    Combo cbResultset;
    /**
     * Starts false and is set true by the first actualCost call; nothing here resets it, so from
     * then on parseStatement also creates parameters in myrpu.
     */
    boolean actualCost = false;

    //storages for statements, resultsets, parsing output 
    protected Vector vStmts;
    /**
     * One Boolean per statement, aligned by index with vStmts and vStmtNames; true means the
     * statement needs no parse when the page is left. Every insert, move and remove must touch all
     * three vectors and lStmt at the same index.
     */
    private Vector vIsParsed;
    /**
     * Maps each statement object added by addStmt to a Vector of String[8] actual-cost rows, so
     * repeated runs of one statement accumulate in its result dialog.
     */
    private Hashtable hResults;
    /**
     * Connection used when creating parameters; taken from the assist in createControl and
     * replaced with the project's connection info when the page is first shown.
     */
    protected ConnectionInfo coninfo;
    
    /**
     * Next number handed out by getCounter, starting at 1.
     */
    private int counter = 1;
    /**
     * con, sql_stmt and db_schema carry the input from visualExplain to run(), which takes no
     * arguments.
     */
    private Connection con = null;
    private String sql_stmt = "";//$NON-NLS-1$
    private String db_schema = "";//$NON-NLS-1$
    /**
     * Statement names in list order; determineNextStmtName searches it, and setVisible refills the
     * list widget from it when the widget is empty.
     */
    private Vector vStmtNames;
    
    // for detecting the first time this page is accessed
    private boolean firstTime = true;
    /**
     * Read by setButtonStatus to decide which connection-dependent buttons are enabled.
     */
    IConnectionProfile profile;

    /**
     * Constructor, performs superclass construct and initializes storage vectors
     * @param pageName determines page name
     */
    public LangSpCreatePageSQLStatements(String pageName){
        super(pageName);
        // The stores exist before createControl, so addStmt, initPage and cleanStmts can work on
        // them even before the widgets are built.
        vStmts = new Vector();
        vIsParsed = new Vector();
        hResults = new Hashtable();
        vStmtNames = new Vector();
    }
    
    /**
     * creates all controls and controlling layout
     * and fills the statement list from the wizard's statements
     */
    public void createControl(Composite parent) {
        wizard = (LangSpCreateWizard) getWizard();
            
        // Profile and connection are read before any widget is built because setButtonStatus,
        // reached through showStmt at the end of this method, checks the profile.
        profile = wizard.getAssist().getConnectionProfile();
            
        coninfo = wizard.getAssist().getDbConnection();
  
        // create base Composite and layout
        control = new Composite(parent, SWT.NONE);
        WorkbenchHelp.setHelp(control, "com.ibm.datatools.routines.infopop.spcreatewiz_sqlstment"); //$NON-NLS-1$
		setTitle(RoutinesMessages.SQLSTATEMENTPAGE_TITLE);
		setDescription(RoutinesMessages.SQLSTATEMENTPAGE_TITLE_DESC);

		GridLayout gridLayout = new GridLayout();
        // Seven columns: the statement list takes two, the up/down arrows one, and the detail text
        // and action buttons the remaining four.
        gridLayout.numColumns = 7;
        control.setLayout(gridLayout);

        // create UI Controls
        // columns 1-3
        GridData gdlblStmt = new GridData();
        gdlblStmt.horizontalSpan = 3;
        Label lblStmt = new Label(control, SWT.LEFT);
        lblStmt.setText(RoutinesMessages.SQLSTATEMENTPAGE_STMT);
        lblStmt.setLayoutData(gdlblStmt);

        // columns 4-7
        GridData gdlblStmtdet = new GridData();
        gdlblStmtdet.horizontalSpan = 4;
        Label lblStmtdet = new Label(control, SWT.LEFT);
        lblStmtdet.setText(RoutinesMessages.SQLSTATEMENTPAGE_STMT_DETAILS);
        lblStmtdet.setLayoutData(gdlblStmtdet);

        // columns 1-2
        GridData gdlStmt = new GridData();
        gdlStmt.widthHint = 115;
        gdlStmt.heightHint = 170;
        gdlStmt.horizontalSpan = 2;
        gdlStmt.verticalAlignment = GridData.BEGINNING;
        lStmt = new List(control, SWT.BORDER | SWT.V_SCROLL);
        lStmt.setLayoutData(gdlStmt);
        // The list shows names only; selecting an item routes through widgetSelected to showStmt,
        // which loads the text of the statement at that index.
        lStmt.addSelectionListener(this);
        
        // column 3
        GridData gdComp2 = new GridData();
        // Spans three rows so the arrow buttons stay beside the list while the detail text and the
        // two button rows fill columns four to seven.
        gdComp2.verticalSpan = 3;
        gdComp2.verticalAlignment = GridData.BEGINNING;
        gdComp2.horizontalAlignment = GridData.FILL;

        Composite comp2 = new Composite(control, SWT.NULL);
        comp2.setLayoutData(gdComp2);

        GridLayout glComp2 = new GridLayout();
        glComp2.numColumns = 1;
        glComp2.marginHeight = 0;
        glComp2.marginWidth = 0;
        comp2.setLayout(glComp2);

        GridData gdUp = new GridData();
        gdUp.verticalAlignment = GridData.BEGINNING;
        gdUp.widthHint = 30;
        btnUp = new Button(comp2, SWT.PUSH);
        btnUp.getAccessible().addAccessibleListener(SmartAccessibleAdapter.getDefault());
        btnUp.setLayoutData(gdUp);
        btnUp.setImage(RoutinesPlugin.getDefault().getImageDescriptor("moveup").createImage()); //$NON-NLS-1$
        btnUp.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_MVUP);
        btnUp.addSelectionListener(this);

        GridData gdDown = new GridData();
        gdDown.verticalAlignment = GridData.BEGINNING;
        gdDown.widthHint = 30;
        btnDown = new Button(comp2, SWT.PUSH);
        btnDown.getAccessible().addAccessibleListener(SmartAccessibleAdapter.getDefault());
        btnDown.setLayoutData(gdDown);
        btnDown.setImage(RoutinesPlugin.getDefault().getImageDescriptor("movedown").createImage()); //$NON-NLS-1$
        btnDown.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_DOWN);
        btnDown.addSelectionListener(this);

        // columns 4-7
        GridData gdtxtStmtdetails = new GridData();
        gdtxtStmtdetails.horizontalSpan = 4;
        gdtxtStmtdetails.grabExcessHorizontalSpace = true;
        gdtxtStmtdetails.heightHint = 170;
        gdtxtStmtdetails.horizontalAlignment = GridData.FILL;
        gdtxtStmtdetails.verticalAlignment = GridData.BEGINNING;
        txtStmtdetails = new Text(control, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        txtStmtdetails.setLayoutData(gdtxtStmtdetails);
        // Every edit fires modifyText, which writes the text into the selected SQL statement and
        // updates its parse flag.
        txtStmtdetails.addModifyListener(this);

        // columns 4-5
        GridData gdComp3 = new GridData();
        gdComp3.horizontalSpan = 2;
        gdComp3.verticalSpan = 2;
        gdComp3.verticalAlignment = GridData.BEGINNING;
        gdComp3.horizontalAlignment = GridData.FILL;
        Composite comp3 = new Composite(control, SWT.NULL);
        comp3.setLayoutData(gdComp3);
        GridLayout glComp3 = new GridLayout();
        glComp3.numColumns = 2;
        glComp3.makeColumnsEqualWidth = true;
        glComp3.marginHeight = 0;
        glComp3.marginWidth = 0;
        comp3.setLayout(glComp3);

        GridData gdbtnAdd = new GridData();
        gdbtnAdd.horizontalAlignment = GridData.FILL;
        btnAdd = new Button(comp3, SWT.PUSH);
        btnAdd.setText(RoutinesMessages.MQ_COLUMN_PAGE_ADD);
        btnAdd.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_ADD);
        btnAdd.setLayoutData(gdbtnAdd);
        btnAdd.addSelectionListener(this);

        GridData gdbtnRemove = new GridData();
        gdbtnRemove.horizontalAlignment = GridData.FILL;
        btnRemove = new Button(comp3, SWT.NULL);
        btnRemove.setText(RoutinesMessages.MQ_COLUMN_PAGE_REMOVE);
        btnRemove.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_REMOVE);
        btnRemove.setLayoutData(gdbtnRemove);
        btnRemove.addSelectionListener(this);


        GridData gdbtnImport = new GridData();
        gdbtnImport.horizontalAlignment  = GridData.FILL;
        btnImport = new Button(comp3, SWT.NULL);
        btnImport.setText(RoutinesMessages.SQLSTATEMENTPAGE_BTN_IMPORT);
        btnImport.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_IMPORT);
        btnImport.setLayoutData(gdbtnImport);
        btnImport.addSelectionListener(this);                                                     		

        GridData gdbtnShowAll = new GridData();
        gdbtnShowAll.horizontalAlignment  = GridData.FILL;
        btnShowAll = new Button(comp3, SWT.NULL);
        btnShowAll.setText(RoutinesMessages.SQLSTATEMENTPAGE_BTN_SHOWALL);
        btnShowAll.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_SHOWALL);
        btnShowAll.setLayoutData(gdbtnShowAll);
        btnShowAll.addSelectionListener(this);                                                          
        
        // columns 4-7
        GridData gdComp4 = new GridData();
        gdComp4.horizontalSpan = 4;
        gdComp4.verticalAlignment = GridData.BEGINNING;
        gdComp4.horizontalAlignment = GridData.FILL;
        Composite comp4 = new Composite(control, SWT.NULL);
        comp4.setLayoutData(gdComp4);
        GridLayout glComp4 = new GridLayout();
        glComp4.numColumns = 4;
        glComp4.marginHeight = 0;
        glComp4.marginWidth = 0;
        comp4.setLayout(glComp4);


        GridData gdbtnSQLAssist = new GridData();
        gdbtnSQLAssist.horizontalAlignment  = GridData.FILL;
        btnSQLAssist = new Button(comp4, SWT.NULL);
        btnSQLAssist.setText(RoutinesMessages.SP_CREATE_SQLASSIST_BUTTON);
        btnSQLAssist.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_SQLA);
        btnSQLAssist.setLayoutData(gdbtnSQLAssist);
        btnSQLAssist.addSelectionListener(this);                                                          


        GridData gdbtnParse = new GridData();
        gdbtnParse.horizontalAlignment  = GridData.FILL;
        btnParse = new Button(comp4, SWT.NULL);
        btnParse.setText(RoutinesMessages.SQLSTATEMENTPAGE_PARSE);
        btnParse.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_PARSE);
        btnParse.setLayoutData(gdbtnParse);
        btnParse.addSelectionListener(this);                                                          

  // Actual cost is created only when the assist reports is390, and Explain only on Windows;
  // otherwise Explain needs isDB2AppDrInstalled and an assist that is neither isAS400 nor
  // isIBMCloudscape. Buttons not created here stay null and are null-checked before use.
  if (wizard.getAssist() != null && wizard.getAssist().is390()) {
        GridData gdbtnActualCost = new GridData();
        gdbtnActualCost.horizontalAlignment  = GridData.FILL;
        btnActualCost = new Button(comp4, SWT.NULL);
        btnActualCost.setText(RoutinesMessages.SQLSTATEMENTPAGE_ACTUALCOST);
        btnActualCost.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_ACTUALCOST);
        btnActualCost.setLayoutData(gdbtnActualCost);
        btnActualCost.addSelectionListener(this);
        if (Utility.isWindows()) {
            GridData gdbtnExplain = new GridData();
            gdbtnExplain.horizontalAlignment  = GridData.FILL;
            btnExplain = new Button(comp4, SWT.NULL);
            btnExplain.setText(RoutinesMessages.SQLSTATEMENTPAGE_EXPLAIN);
            btnExplain.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_EXPLAIN);
            btnExplain.setLayoutData(gdbtnExplain);
            btnExplain.addSelectionListener(this);
        }
  } else {
      if (RoutinesCorePlugin.isDB2AppDrInstalled(false)) {
          if (wizard.getAssist() != null && !wizard.getAssist().isAS400() && !wizard.getAssist().isIBMCloudscape()) {
            if (Utility.isWindows()) {
                GridData gdbtnExplain = new GridData();
                gdbtnExplain.horizontalAlignment  = GridData.FILL;
                btnExplain = new Button(comp4, SWT.NULL);
                btnExplain.setText(RoutinesMessages.SQLSTATEMENTPAGE_EXPLAIN);
                btnExplain.setToolTipText(RoutinesMessages.TT_STATEMENTPAGE_EXPLAIN);
                btnExplain.setLayoutData(gdbtnExplain);
                btnExplain.addSelectionListener(this);
            }
          }
        }
  }
  
        // Explain, Parse and Actual cost are created but hidden, so setButtonStatus can still set
        // their enablement; btnParse always exists, the other two may be null.
        if(btnExplain != null)
            btnExplain.setVisible(false);
        if(btnParse != null)
            btnParse.setVisible(false);
        if(btnActualCost != null) {
            btnActualCost.setVisible(false);
        }

        // columns 1-7
        GridData gdlblSpacer2 = new GridData();
        gdlblSpacer2.horizontalSpan = 7;
        Label lblSpacer2 = new Label(control, SWT.NULL);
        lblSpacer2.setLayoutData(gdlblSpacer2);

        // columns 1-2
        GridData gdlblResultset = new GridData();
        Label lblResultset = new Label(control, SWT.LEFT);
        lblResultset.setText(RoutinesMessages.SQLSTATEMENTPAGE_RESULTSET);
        lblResultset.setLayoutData(gdlblResultset);

        // columns 3-7
        GridData gdcmbResultset = new GridData();
        gdcmbResultset.horizontalSpan = 6;
        gdcmbResultset.horizontalAlignment = GridData.FILL;
        gdcmbResultset.grabExcessHorizontalSpace = true;
        // Read-only combo whose item order maps to nResultSet in widgetSelected: item 0 gives 1,
        // item 1 gives 0, item 2 gives 2.
        cbResultset = new Combo(control, SWT.DROP_DOWN | SWT.READ_ONLY);
        cbResultset.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_ONE);
        cbResultset.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_NONE);
        cbResultset.add(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_MULTIPLE);
        cbResultset.setText(cbResultset.getItem(0));
        cbResultset.setLayoutData(gdcmbResultset);
        cbResultset.addSelectionListener(this);

        // Matches the default item 0, and must be stored before initPage because its addStmt calls
        // reach setNumberofQueries, which unboxes nResultSet.
        wizard.getAssist().putDetail("nResultSet", new Integer(1)); //$NON-NLS-1$

        // fill the UI
        initPage();
        showStmt(0);

			setControl(control);
			// validatePage always returns true, so the page is always reported complete.
			setPageComplete(validatePage());
	}
	
	/**
	 * Set up the page
	 */
	private void initPage(){
	    // Makes the next setVisible(true) re-read coninfo and the profile.
	    firstTime = true;
            vStmts.clear();
            vIsParsed.clear();
            vStmtNames.clear();
            hResults.clear();
            // lStmt is still null when this runs before createControl; addStmt then skips the
            // widget too.
            if(lStmt!=null && !lStmt.isDisposed())
                lStmt.removeAll();
            
            // load the statements held by the wizard
            Vector v = wizard.getSqlStatements();    
            if((v.size() > 0) && (vStmts.size() == 0)){
                for(int i=0; i < v.size(); i++){
                    // Passing -1 as the selection appends, so statements keep the wizard's order;
                    // each gets the next free numbered name.
                    addStmt(determineNextStmtName(), ((SQLStatement) v.get(i)).getDML(), -1);
                }
                // The first statement is flagged parsed when its text equals the wizard's initial
                // SQL, ignoring case.
                if(v.size() > 0 && (((SQLStatement) v.get(0)).getDML()).equalsIgnoreCase(wizard.getInitSQL()))
                    vIsParsed.set(0, new Boolean(true));
                }
            }

	
    public void initSQLStatementSettings(){

       // Re-reads the wizard and reloads all stores from its statements, dropping any edits not
       // yet copied back by setStatements.
       wizard = (LangSpCreateWizard) getWizard();
    
       initPage();
       
    }

  
    
    /**
     * Sets every SQL statement's flag to status, except that one equal to the initial SQL
     * (ignoring case) is always true; XQuery flags keep their value. With status false,
     * parseAllStatements treats each non-empty SQL statement as unparsed on the next page exit.
     */
    public void updateParseStatus(boolean status){
        
        
        for(int i = 0; i < vIsParsed.size(); i++ ) {
            if ( !(vStmts.get(i) instanceof XQueryStatement)){
                if((((SQLStatement) vStmts.get(i)).getDML()).equalsIgnoreCase(wizard.getInitSQL())) {
                    vIsParsed.set(i, new Boolean(true));
                } else {
                    vIsParsed.set(i,new Boolean(status));  
                }                
                
            } 
        }
        
    }
    
	
    public void widgetSelected(SelectionEvent event) {

        if (event.getSource().equals(lStmt)) {

            showStmt(lStmt.getSelectionIndex());
            lStmt.setFocus();

        } else if (event.getSource().equals(btnUp)) {

            // Up is enabled only when the selection is at least 1, so selectedIndex - 1 is valid.
            // Example with [A,B,C] and C selected at 2: inserting C at 1 gives [A,C,B,C], removing
            // index 3 gives [A,C,B], and C is shown at 1.
            int selectedIndex = lStmt.getSelectionIndex();

            vStmts.insertElementAt(vStmts.get(selectedIndex), selectedIndex - 1);
            // vIsParsed and vStmtNames are reordered the same way as vStmts and lStmt.
            vStmts.remove(selectedIndex+1);
            vIsParsed.insertElementAt(vIsParsed.get(selectedIndex), selectedIndex - 1);
            vIsParsed.remove(selectedIndex+1);
            vStmtNames.insertElementAt(vStmtNames.get(selectedIndex), selectedIndex - 1);
            vStmtNames.remove(selectedIndex+1);
            lStmt.add(lStmt.getItem(selectedIndex), selectedIndex - 1);
            lStmt.remove(selectedIndex+1);
            showStmt(selectedIndex - 1);

        } else if (event.getSource().equals(btnDown)) {

            // Down is enabled only when the selection is not last. The copy goes in at +2 so it
            // lands after the next item before the original is removed. Example with [A,B,C] and A
            // at 0: inserting at 2 gives [A,B,A,C], removing index 0 gives [B,A,C], and A is shown
            // at 1.
            int selectedIndex = lStmt.getSelectionIndex();

            vStmts.insertElementAt(vStmts.get(selectedIndex), selectedIndex + 2);
            vStmts.remove(selectedIndex);
            vIsParsed.insertElementAt(vIsParsed.get(selectedIndex), selectedIndex + 2);
            vIsParsed.remove(selectedIndex);
            vStmtNames.insertElementAt(vStmtNames.get(selectedIndex), selectedIndex + 2);
            vStmtNames.remove(selectedIndex);
            lStmt.add(lStmt.getItem(selectedIndex), selectedIndex + 2);
            lStmt.remove(selectedIndex);
            showStmt(selectedIndex + 1);

        } else if (event.getSource().equals(cbResultset)) {
            // Combo item 0 means one result set, item 1 none and item 2 multiple, stored as 1, 0
            // and 2.
            if (cbResultset.getSelectionIndex() == 0) {
                wizard.getAssist().putDetail("nResultSet", new Integer(1)); //$NON-NLS-1$
            }
            if (cbResultset.getSelectionIndex() == 1) {
                wizard.getAssist().putDetail("nResultSet", new Integer(0)); //$NON-NLS-1$
            }
            if (cbResultset.getSelectionIndex() == 2) {
                wizard.getAssist().putDetail("nResultSet", new Integer(2));// Multi //$NON-NLS-1$
            }
            
            //change the multistatement parameter
            boolean createmsp = ((Integer)wizard.getAssist().getDetail("nQuery")).intValue() == 2 && ((Integer)wizard.getAssist().getDetail("nResultSet")).intValue() != 2;//$NON-NLS-1$//$NON-NLS-2$
            // Same rule as setNumberofQueries: whichQuery exists only with two or more statements
            // and a result set choice other than multiple. Example: three statements with item 0
            // give nQuery 2 and nResultSet 1, so it is created; switching to item 2 removes it.
            changeMultiStatementParameter(createmsp);
            
        } else if (event.getSource().equals(btnAdd)) {

            int index;
            // The very first statement is seeded with the wizard's initial SQL and marked parsed;
            // later ones start empty, which showStmt replaces with a placeholder. Each goes right
            // after the selection, or at the end when nothing is selected.
            if(vStmts.size()==0)
                index = addStmt(determineNextStmtName(), wizard.getInitSQL(), lStmt.getSelectionIndex());
            else
                index = addStmt(determineNextStmtName(), "", lStmt.getSelectionIndex()); //$NON-NLS-1$

            showStmt(index);
            if(vStmts.size()==1)
                vIsParsed.set(index, new Boolean(true));

        } else if (event.getSource().equals(btnRemove)) {

            removeStmt();

        } else if (event.getSource().equals(btnImport)){


            // The import dialog offers SQL statements in vSqlStmts and XQuery statements in
            // vXQueries; nothing changes unless it closes with OK.
            SpUdfDialogImportStmt dlgImport = new SpUdfDialogImportStmt(btnImport, wizard.getProject(), true);

            if(dlgImport.open() == Window.OK){

                int index = 0;
                boolean result = true;
                StringBuffer sb = new StringBuffer();
                IConnectionProfile profile = wizard.getAssist().getConnectionProfile();
                
                // Imported SQL is added only when the assist has a connection profile; each added
                // statement is marked parsed and shown in turn, so it ends selected and the next
                // import goes right after it.
                for(int i=0; i < dlgImport.vSqlStmts.size(); i++){
                
                    NamedStatementInfo stmt = (NamedStatementInfo) dlgImport.vSqlStmts.get(i);
                    String stmtName = stmt.getName();
                    int x=0;

                    // make the imported name unique by appending _1, _2, ...
                    while (lStmt.indexOf(stmtName) > -1){
                        // Tries name_1, name_2 and so on and keeps the first one not listed; once
                        // stmtName changes, the while test finds it free and stops. Example: with
                        // Q and Q_1 listed, Q_1 is rejected and Q_2 is taken.
                        sb.append(stmtName).append('_').append(++x);
                        if(lStmt.indexOf(sb.toString()) == -1) {
                            stmtName = sb.toString();
                        }
                        sb.setLength(0);
                    }

                    if(profile != null) {

                        index = addStmt(stmtName, stmt.getText(), lStmt.getSelectionIndex());
                        ConnectionProfileUtility.getDatabaseDefinition(profile);

                        showStmt(index);
                        vIsParsed.set(index, new Boolean(true));
                    }
                }

                // XQuery items go through importXQuery, which skips names already listed instead
                // of renaming them.
                Vector xList = dlgImport.vXQueries; 
        	int xIndex = importXQuery(xList);

                if(xIndex > -1){
                    showStmt(xIndex);
                }
                if (!result)
                    RoutinesUtility.showParseWarning(sb.toString());
              
            }

        } else if (event.getSource().equals(btnShowAll)){

            int index = 0;
            StringBuffer sb = new StringBuffer();

            // index walks the list widget in step with the iterator, which relies on lStmt and
            // vStmts having the same order.
            Iterator it = vStmts.iterator();

            while(it.hasNext()){

                // Each block is headed by the statement name in brackets and followed by a blank
                // line.
                sb.append("["+lStmt.getItem(index)+"]\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
                Object obj = it.next();
                if(obj instanceof XQueryStatement) {
                    XQueryStatement xStmt = (XQueryStatement)obj;

                    sb.append(xStmt.getQueryText());
                    //single new line
                    sb.append(System.getProperty("line.separator")); //$NON-NLS-1$ 
                    //double  below XQuery statement
                    sb.append(System.getProperty("line.separator")); //$NON-NLS-1$ 
                    
                } else {
                    SQLStatement stmt = (SQLStatement)obj;
                    sb.append(stmt.getDML()+"\n\n"); //$NON-NLS-1$
                }
                index++;

            }
                        
            SpDialogShowAll dShowAll = new SpDialogShowAll(btnShowAll, sb.toString());
            dShowAll.open();



        } else if (event.getSource().equals(btnSQLAssist)){

        	IProject proj = null;
        	DB2Procedure sp = wizard.getAssist().getNewSP();
        	proj = wizard.getProject();
        		
        	// The embedded SQL wizard runs in a modal dialog; the code below continues only after
        	// it closes.
        	SQLWizardEmbedded sqlWizard = new SQLWizardEmbedded(true,false, proj);
        	WizardDialog dialog = new WizardDialog(getShell(),sqlWizard);

        	dialog.open();
        	
        	QueryStatement sqlStatObj =  sqlWizard.getMethodPage().getSQLModel();

            // Only a finished wizard changes anything: its SQL replaces the selected statement's
            // text and parameters are created for it on the new procedure. The button is disabled
            // without a selection, so the selection index is valid here.
            if(!sqlWizard.isWizardCanceled()){

           	String sqlStatement = sqlStatObj.getSQL();
                       		
           	// update listbox and statement details
           	SQLStatement refSQLStmt = (SQLStatement)vStmts.get(lStmt.getSelectionIndex());
           	refSQLStmt.setDML(sqlStatement);
                       		
				RoutineParameterUtil rpu = wizard.getParameter();               
				wizard.getAssist().getDbConnection();
               	rpu.createParamsForSQL(this.coninfo,sqlStatObj,sp, refSQLStmt);

                showStmt(lStmt.getSelectionIndex());

            }


        } else if (event.getSource().equals(btnParse)){
            
            // Parses against the shared database of the connection info stored under
            // oConnectionInfo, with errors shown in dialogs, then redisplays the possibly
            // rewritten text and flags the statement parsed.
            int index = lStmt.getSelectionIndex();
            SQLStatement stmt = (SQLStatement)vStmts.get(index);
            LangSpCreateWizardAssist assist = getSpCreateWizard().getAssist();
            getSpCreateWizard().getAssist();
            ConnectionInfo coninfo = (ConnectionInfo)assist.getDetail("oConnectionInfo"); //$NON-NLS-1$
            Database db00 = coninfo.getSharedDatabase();
            parseStatement(stmt, db00, wizard.getParameter(), wizard.getAssist().getNewSP(), true);
            showStmt(index);
            vIsParsed.set(index, new Boolean(true));


        } else if (event.getSource().equals(btnActualCost)){

            // The button exists only when the assist reports is390.
            int index = lStmt.getSelectionIndex();
            SQLStatement stmt = (SQLStatement)vStmts.get(index);
            actualCost(stmt);
        } else if (event.getSource().equals(btnExplain)){

            // Any open Visual Explain is closed first; a new one is launched only when the assist
            // reports is390.
            int index = lStmt.getSelectionIndex();
            SQLStatement stmt = (SQLStatement)vStmts.get(index);
            if (wizard.getAssist() != null) {
                wizard.closeVisualExplain();

                // zOS Visual Explain
                if (wizard.getAssist().is390())
                    visualExplain(stmt);
            }
        }
        }

        public void widgetDefaultSelected(SelectionEvent event) {
            // do nothing;
        }

        /**
         * Adds the given XQuery statements to the statement list, skipping names already listed.
         * 
         * @param queryList list of XQueryStatement objects
         * @return index of the last added statement, or -1
         */
        protected int importXQuery(java.util.List queryList){
         	// Returns -1 for a null or empty list, or when every name is already listed.
         	int index = -1;
        	if (null == queryList || queryList.size() <= 0) 
        		return index;
        	
            for (int i=0 ; i < queryList.size(); i++ ) {
            	XQueryStatement xStatement = (XQueryStatement)queryList.get(i); 
            	if (lStmt.indexOf(xStatement.getQueryName()) == -1) {
			
                    int selectedIndex = lStmt.getSelectionIndex();
                                      
                    // With no selection, the query is appended after the last statement if
                    // statements exist. With a selection, the query goes right after the selected
                    // item.
                    if (selectedIndex == -1) {
                        if (vStmts.size() > 0 ) {
                            index = vStmts.size(); 
                        } 
                    } else {
                        index = selectedIndex + 1;
                    }

                    // Statement, name and flag go in at the same index to keep the stores aligned;
                    // unlike addStmt, no hResults entry is created.
                    vStmts.add(index, xStatement);
                    vStmtNames.add(index, xStatement.getQueryName());
                    
                    if( (xStatement.getQueryText()).equalsIgnoreCase(wizard.getInitSQL()))
                    	vIsParsed.add(index, new Boolean(true));
                    else 
                    	vIsParsed.add(index, new Boolean(false));
                    
                    if (lStmt != null){
                        lStmt.add(xStatement.getQueryName(), index);
                    }
                    // Called for each added query so nQuery and the whichQuery parameter follow
                    // the new count.
                    setNumberofQueries();

        	}
            }
        	return index;
        }
        
        public void modifyText(ModifyEvent e){

            // Edits count only while a statement is selected; XQuery text is shown but edits to it
            // are not stored.
            if (e.widget == txtStmtdetails && lStmt.getSelectionIndex() > -1){
            	if (!(vStmts.get(lStmt.getSelectionIndex()) instanceof XQueryStatement)) {

            		// oldText lets a setText with the same text, as showStmt does when displaying
            		// a statement, leave the flag alone; a real change clears it unless the new
            		// text equals the initial SQL.
            		String oldText = ((SQLStatement)vStmts.get(lStmt.getSelectionIndex())).getDML();
			((SQLStatement)vStmts.get(lStmt.getSelectionIndex())).setDML(txtStmtdetails.getText());
            
            		if(txtStmtdetails.getText().equalsIgnoreCase(wizard.getInitSQL()))
            			vIsParsed.set(lStmt.getSelectionIndex(), new Boolean(true));
			else if(!oldText.equals(txtStmtdetails.getText()))				
				vIsParsed.set(lStmt.getSelectionIndex(), new Boolean(false));       		              
            	}
            }
        }
		
        /**
         * Sets up the listbox etc after the page becomes visible;
         * checks all statements when the page is left
         * 
         * @param visible
         *            boolean flag for visibles
         */
        public void setVisible(boolean visible) {

			// Called on both show and hide, so no Visual Explain window outlives a switch of page.
			wizard.closeVisualExplain();
		
            if (visible){
		
           // Only on the first show after initPage is coninfo derived from the project and the
           // profile re-read; a profile that is not connected is reported on standard error only.
           if (firstTime) {
        	   IProject proj = wizard.getProject();
        	   coninfo = LangSUBuilderUtilityImpl.getConnectionInfoFromProject(proj);
        	   profile = wizard.getAssist().getConnectionProfile();
        	   if (profile.getConnectionState()!=IConnectionProfile.CONNECTED_STATE) {
        		   System.err.println("Problems - Need to be connected, and we are not");
        	   }
           }
		   firstTime = false;
		   // Button state is refreshed with the current selection each time the page is shown.
		   setButtonStatus(lStmt.getSelectionIndex(), lStmt.getItemCount());
		   // Refills the list from vStmtNames when it has no items, then selects the first
		   // statement.
		   if (lStmt.getItemCount()==0) {
			   for (int i=0;i<vStmtNames.size();i++) {
				   lStmt.add((String)vStmtNames.get(i),i);
			   }
			   showStmt(0);
		   }
	       	      
            }else{
                // Leaving the page: when a statement fails, this page is shown again with the
                // starting page as its previous page, and the statements are not copied to the
                // wizard.
                if(!parseAllStatements()){
                    WizardDialog wd = (WizardDialog) getContainer();
                    wd.showPage(this);
                    setPreviousPage(wizard.getStartingPage());
                    return;
                }
    			// Keeps the parameter table in step with parameters created while parsing.
    			if (wizard.getParametersPage().isCurrent()) {
    				wizard.getParametersPage().paramGUI.getTable().refresh();
    			}
		
                // Copies vStmts into the wizard only after every statement passed.
                setStatements();

        		
            }
            // Reached on show and on a successful hide; the failure path returns before it.
            super.setVisible(visible);
        }

        
        protected void actualCost(SQLStatement stmt){
        // Eight result slots filled by Db390Util: slots 0 and 1 are times, reformatted below;
        // slots from 4 are accumulated counters turned into deltas; slot 7 is then overwritten
        // with the SQL that ran.
        String[] outCosts = new String[8];
    	actualCost = true;
        	String sql = stmt.getDML().trim();
	
        	// strip INTO from SELECT ... INTO statements
        		if (stmt.isSelectInto()) {
	        		// Cost is measured on the statement without its INTO clause.
	        		sql = SQLStatement.getSQLWithoutINTO(sql);
        	}
        	SQLStatement sqlstmt = new SQLStatement(sql);
        	
        	ModelFactory mf = ModelFactory.getInstance();
        	// A new procedure model is created for each run, named from the project of the
        	// wizard's procedure and the wizard's language.
        	costSP = mf.createStoredProcedure(ProjectHelper.getProjectName(wizard.getSP()), wizard.getLanguageName());
        	myrpu = new RoutineParameterUtil();

        	
        	boolean result = true;
        	String strErrMsg = "";

        	if(strErrMsg != null && strErrMsg.length() >  0){
        		result = false;
        	}

        	if(result){

        		myrpu.createParameters(costSP);

        		// get Host Variables which were marked with a ":" as prefix
        		Vector vHostVars = getHostVars(sql);
        		String[] values;
        		try{
        			// With host variables, values are asked for in the run dialog; without any,
        			// the SQL runs exactly as written.
        			if(vHostVars.size()>0){		
        				//  start dialog
        				costSP.getParameters().size();
        				RunOptions rOptions = new RunOptions();

        				RunDialog runDialog = new RunDialog(getShell(), "ActualCostRun", costSP); //$NON-NLS-1$
        				runDialog.setRunOptions(rOptions);
        				runDialog.open();

        				// Returns without running when the dialog is canceled or its values cannot
        				// be set.
        				if (!runDialog.isOK()) {
        					return;
        				}
        				if (!runDialog.setReturnValues()){
        					return;
        				}

        				values = runDialog.getValues();
        				//set values into query statement variables
        				Vector parms = new Vector();
        				// When the counts differ, each host variable takes the value of the
        				// parameter with the same name, ignoring case. Example: parameters A, B, C
        				// with values 1, 2, 3 and host variables C and A give values 3, 1 and
        				// parms C, A.
        				if(vHostVars.size() != values.length){
        					// pick the values of the parameters named like the host variables
        					String[] valuesHostVars = new String[vHostVars.size()];
	
        					for(int i=0; i < vHostVars.size(); i++){
        						String paramName = (String)vHostVars.get(i);
        						for(int j=0; j < costSP.getParameters().size(); j++){
        							if( costSP.getParameters().get(j).getName().equalsIgnoreCase(paramName)){
        								valuesHostVars[i] = values[j];
        								parms.add(costSP.getParameters().get(j));
	
			            			break;
        						}
			            					
        					}
			            			
        					}
			            			
        					values = valuesHostVars;
			            			
        				}else{
        					// Counts match, so values and parameters are used in parameter order.
        					Iterator it = costSP.getParameters().iterator();
        					while(it.hasNext()){
        						parms.add(it.next());	
			            			
        					}
			            			
        				}
				
        				// With the variables bound the statement yields both a form with markers
        				// and a form with literal values.
        				sqlstmt.setVars(parms);
				
	
        				// get the pure statement with markers			
        				String sqlmarked = sqlstmt.getSQLWithMarkers();
			            							
        				// now replace the host variables with the appropriate values
        				sql = sqlstmt.getSQLWithValues(values);
			            							
        				Db390Util util = new Db390Util( wizard.getAssist().getDbConnection());
				
        				// The marker form is executed with the values bound; the literal form is
        				// kept only for display in slot 7.
        				util.executeStmt(sqlmarked, outCosts, sqlstmt, values);

        			} else{
        				Db390Util util = new Db390Util( wizard.getAssist().getDbConnection());
        				util.executeStmt(sql,outCosts);

			            					
        			}
			            					
        			for(int i = 0; i < 2 ; ++i){
        				// Time slots 0 and 1 are converted to seconds and back to the display
        				// format.
        				double dTime = TimeFormater.formatToSecs(outCosts[i]);
        				outCosts[i] = TimeFormater.formatToExt(dTime);
        			}
        			// Accumulation
        			for(int i = 4; i < Db390Util.accumCosts.length; i++){
        				// Db390Util.accumCosts is static, so each counter keeps the reading of the
        				// previous run and the slot shows the increase since then. Example: stored
        				// 100 and new reading 130 show 30 and store 130.
        				int cost = Integer.parseInt(outCosts[i]);
        				int newAccumCost = cost;
        				cost = (int) (cost - Db390Util.accumCosts[i]);
        				Db390Util.accumCosts[i] = newAccumCost;
        				outCosts[i] = String.valueOf(cost);
        			}
        			outCosts[7] = sql;
				
        			((Vector)hResults.get(stmt)).add(outCosts);
        			// The row was appended to this statement's list in hResults, so the dialog
        			// shows every run of it so far.
        			SpDialogActualCostResult spDialogActualCostResult = new SpDialogActualCostResult(getShell(), (Vector)hResults.get(stmt));
        			spDialogActualCostResult.open();
        		}  catch (Exception e) {
        			// Any failure while running, including a non-numeric counter, ends in one
        			// error dialog carrying the exception text.
        			String errMsg = RoutinesMessages._ERROR_ACTUALCOST;
        			String pluginId =RoutinesPlugin.getUniqueIdentifier();
        			Status status = new Status(IStatus.ERROR, pluginId, 0, e.toString(), null);
        			ErrorDialog.openError(Display.getCurrent().getActiveShell(), RoutinesMessages._UI_OPERATIONFAILED, errMsg, status );
        		} 
        	}
        }

        protected void visualExplain(SQLStatement stmt){
    		// Runs only when the connection can be reestablished; otherwise nothing happens.
    		if(Utility.reestablishConnection(this.getConnection(), false, true)) {  
            IProject proj = null;
            DB2Procedure sp = wizard.getAssist().getNewSP();
            proj = ProjectHelper.getProject(sp);
            // Schema comes from the project in catalog form, falling back to the connection's
            // default schema when null or empty.
            String sName = ProjectHelper.getCurrentSchemaInCatalogFormat(proj);    		
            if (sName == null || sName.length() == 0) {
            	sName = ModelUtil.getDefaultSchema(wizard.getAssist().getDbConnection());
            }
            // Stored in fields because run() takes no arguments.
            sql_stmt = stmt.getDML().trim();

            db_schema = sName;

            try {
                // A failure to get the shared connection is logged and shown in a dialog.
                con = getConnection().getSharedConnection();
             
            } catch (Exception e) {
				RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, e.getMessage(), e);
				MessageDialog.openError( new Shell(),
						RoutinesMessages.MSG_ERROR, e.getMessage());
            }
            // run() is called on the Thread object directly, so the launch takes place on the
            // calling thread.
            if ( con != null ) {
                Thread launchThread = new Thread(this);
                launchThread.run();
            }
            
    		}
        }
                
		public void run() {
			// call the common visual explain launch
			if (VEzOSLaunch.getInstance() != null)
				VEzOSLaunch.getInstance().closeVE();

			// launchVE gets the statement, connection and schema left in fields by visualExplain,
			// plus a fresh counter value.
			VEzOSLaunch.getInstance().launchVE(sql_stmt, con, db_schema, getCounter());
   		
			// Tracing happens only when the actions category is traceable at FINEST.
			if (RoutinesPlugin.getTraceManager().isTraceable(
					"actions", Level.FINEST)) { //$NON-NLS-1$
				RoutinesPlugin.getTraceManager().logp(Level.FINEST,
						getClass().getName(), "run()", "Launch Visual Explain"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		/**
    	 * Use a counter to generate each unique name and open the Visual Explain
    	 * view with multiple different sql statements.
    	 */
        private int getCounter(){
            // Post-increment: returns 1, then 2, and so on.
            return counter++;
        }
        
        protected ConnectionInfo getConnection(){
            ConnectionInfo rldbCon = wizard.getAssist().getDbConnection();
            return rldbCon;
        }
    
        protected Vector getHostVars(String sql){
    		Vector vHostVars = new Vector();
    		// All possible delimiters of a word. These enclose/precede the host variable
    		SQLStringTokenizer sqlToken = new SQLStringTokenizer(sql , "\r\n\t ,()", false); //$NON-NLS-1$
    		
    		// Each token holding a colon contributes the text after its first colon. Example:
    		// token :empno gives empno and t.c:v gives v; order follows the SQL and duplicates are
    		// kept.
    		while(sqlToken.hasMoreTokens()){
    			
			// Everything containing a : can be a host var
    			String token = sqlToken.nextToken();
				
    			int index = token.indexOf(":");//$NON-NLS-1$
		if(index>-1){
		    vHostVars.add(token.substring(index+1));
		}

    		}
    		
    		return vHostVars;
    	}
    
        
        public boolean finishSQLStatements(){
        	// Same check as leaving the page: copies the statements to the wizard and returns true
        	// only when parseAllStatements succeeds.
        	if(parseAllStatements()){
        		setStatements();
        		return true;
        	}	
        		return false;
        }
        
        /** 
         * Set up the statements by clearing the statements and the replacing with those in the list box
         *
         */
        private void setStatements()
        {
            java.util.Vector sqlStatements = null;
            if ( wizard != null ) 
              sqlStatements = wizard.getSqlStatements();
            // Vector.equals compares elements in order, so the copy is skipped when contents
            // already match; the wizard's own vector is refilled in place, so anything holding it
            // sees the new contents.
            if (null != sqlStatements && !sqlStatements.equals(vStmts)) 
            {
              sqlStatements.clear();
              Iterator it = vStmts.iterator();
              while (it.hasNext())
              {
                sqlStatements.add( it.next() );
              }
            }
        }
        
        /**
         * parses all the statements and returns true, all the statements were parsed
         * correctly, otherwise false 
         */
        private boolean parseAllStatements(){

            boolean result = true;
            StringBuffer sb = new StringBuffer();

            // vIsParsed holds one flag per statement, so this visits every statement.
            for( int  i = 0; i < vIsParsed.size(); i++ ){

                if ( !(vStmts.get(i) instanceof XQueryStatement) ) {
                
                    // Text equal to the initial SQL, ignoring case, counts as parsed.
                    if( (((SQLStatement) vStmts.get(i)).getDML()).equalsIgnoreCase(wizard.getInitSQL()))
                        vIsParsed.set(i, new Boolean(true));
                
                    // Only unparsed, non-empty SQL statements reach the check; each is flagged
                    // parsed, and a non-empty message is collected under the statement's name and
                    // makes the result false.
                    if ( !((Boolean)vIsParsed.get(i)).booleanValue() && 
                        ((SQLStatement)vStmts.get(i)).getDML()!=null && ((SQLStatement)vStmts.get(i)).getDML().length() > 0 ) {

                        String strErrMsg = "";
                        
                        vIsParsed.set(i,new Boolean(true));
        
                        if(strErrMsg != null && strErrMsg.length() >  0){

                            sb.append(vStmtNames.get(i) + "\n" + strErrMsg +"\n\n");
                            result = false;
                        }
                    }
                }
            }

            // All collected messages appear in one warning.
            if (!result)
                RoutinesUtility.showParseWarning(sb.toString());

            return result;
        }
    
        /**
         * Add statement name and statement text to statement storage
         * 
         * @param name
         *            String containing Statement Name
         * @param stmt
         *            String containing statement text
         * @param selectedIndex
         *            index of the selected statement, or -1
         * @return index of the added statement
         */
        protected int addStmt(String name, String stmt, int selectedIndex) {
            	
            // The new SQLStatement object is the key later used in hResults.
            SQLStatement sqls = new SQLStatement(stmt);
            int index = 0;
            
            // With no selection, the statement is appended at the end when statements exist,
            // else goes to 0. With a selection, the statement goes right after it. The name is
            // stored at the same position in vStmtNames.
            if (selectedIndex == -1) {
                if (vStmts.size() > 0 ) {
                    index = vStmts.size(); 
                } 
            } else {
                index = selectedIndex + 1;
            }

            vStmts.add(index, sqls);
            vStmtNames.add(index, name);
            
            // checks if the sql statement was already parsed
            if((stmt).equalsIgnoreCase(wizard.getInitSQL()))
                vIsParsed.add(index, new Boolean(true));
            else 
                vIsParsed.add(index, new Boolean(false));
            
            // lStmt may be null before createControl; the vectors are filled anyway and setVisible
            // later refills the list from vStmtNames.
            if (lStmt != null){
                lStmt.add(name, index);
            }
            
            // An empty result list is registered so actualCost can append rows for this statement.
            hResults.put(sqls, new Vector());

            // Keeps nQuery and whichQuery in step with the new count.
            setNumberofQueries();

            return index;
        }
    
        /**
         * Returns the prefix with the smallest number from 1 not yet used. Example: with names
         * ending in 1 and 3, the result ends in 2.
         */
        private String determineNextStmtName(){
        	int i = 1;
        	while (vStmtNames.indexOf(RoutinesMessages.SQLSTATEMENTPAGE_STMT_NUM+i) != -1) {
        		i++;
        	}
        	return RoutinesMessages.SQLSTATEMENTPAGE_STMT_NUM + i;
        }

        /**
         * Removes the statement from the statement list and the vector holding them
         * also selects/shows a different statement as the focus
         */
        protected void removeStmt() {

            // Does nothing without a selection; the Remove button is disabled then as well.
            int index = lStmt.getSelectionIndex();

            if (index > -1) {

                // drop the stored actual cost results of the statement
                hResults.remove(vStmts.get(index));

                // if the SQL was parsed, then remove the parameters
                if( ((Boolean)vIsParsed.get(index)).booleanValue() )
                        wizard.getParameter().deleteParamsForSQL((SQLStatement)vStmts.get(index));
                
                // All four stores drop the same index to stay aligned.
                vStmts.remove(index);
                vIsParsed.remove(index);
                vStmtNames.remove(index);
                lStmt.remove(index);
                
                for(int i =0; i < vIsParsed.size(); i++){
                    ((Boolean)vIsParsed.get(i)).booleanValue();
                }
                      
                // Refreshes nQuery and the whichQuery parameter for the smaller count.
                setNumberofQueries();

                // The first statement is selected afterwards; with none left, showStmt gets
                // index-1, which is out of range and clears the text and disables the buttons.
                if(vStmts.size() > 0){
                    showStmt(0);
                }else{
                    showStmt(index-1);
                }
            }
        }
    
        
        /**
         * Populates modify field with selected statement text also sets buttons when a statement is highlighted
         * @param index int description of statement text to be loaded to modify field; 0 defaults to first item
         */
        public void showStmt(int index){

            // Does nothing before createControl has built the text field.
            if(txtStmtdetails != null){
                if (index > -1 && index < vStmts.size()){
			lStmt.select(index);
					Object obj = vStmts.get(index);
					if (!(obj instanceof XQueryStatement)) {
                    // An empty statement shows a placeholder; the modify listener is detached
                    // meanwhile so the placeholder is not written into the statement, and the text
                    // is selected so typing replaces it.
                    if ((((SQLStatement)vStmts.get(index)).getDML()) == ""){ //$NON-NLS-1$

                        txtStmtdetails.removeModifyListener(this);
                        txtStmtdetails.setText(RoutinesMessages.SQLSTATEMENTPAGE_INSERTTEXT);
                        txtStmtdetails.addModifyListener(this);
                        txtStmtdetails.selectAll();
                    }else{

                        // This setText fires modifyText, which stores the same text back; since
                        // the text is unchanged the parse flag stays as it was.
                        txtStmtdetails.setText(((SQLStatement)vStmts.get(index)).getDML());

                    }
					} else txtStmtdetails.setText(((XQueryStatement)obj).getQueryText());

                } else{
                    // An out-of-range index, including -1, clears the field.
                    txtStmtdetails.setText(""); //$NON-NLS-1$
                }

                // Enablement follows the index given, even when it is out of range.
                setButtonStatus(index, vStmts.size());
                txtStmtdetails.setFocus();
            }
        }
    
   
        /**
         *  Sets the button enablement
         */
        private void setButtonStatus(int selectedIndex, int count){

            // Up needs a selection below the first of at least two items, Down a selection other
            // than the last; these rules keep the index arithmetic in widgetSelected in range.
            if(selectedIndex < 1 || count < 2)
                btnUp.setEnabled(false);
            else
                btnUp.setEnabled(true);

            if(selectedIndex == count - 1 || selectedIndex == -1 || count < 2){
                btnDown.setEnabled(false);
            }
            else{
                btnDown.setEnabled(true);
            }

            if(selectedIndex < 0 || count == 0)
                btnRemove.setEnabled(false);
            else
                btnRemove.setEnabled(true);
        
            if(count == 0)
               btnShowAll.setEnabled(false);
            else
               btnShowAll.setEnabled(true);

            // No selection makes the text read-only and disables the statement actions.
            if(selectedIndex < 0){
               btnSQLAssist.setEnabled(false);
               btnParse.setEnabled(false);
                if(btnActualCost != null) { 
                    btnActualCost.setEnabled(false);
                }
                txtStmtdetails.setEditable(false);
            }
            else{
                btnSQLAssist.setEnabled(true);
                btnParse.setEnabled(isParsingAllowed(selectedIndex));
                if(btnActualCost != null) {
                    btnActualCost.setEnabled(true);
                }
                txtStmtdetails.setEditable(true);
            }
    		
            
    		// These later settings override the ones above: SQL Assist needs a selection and a
    		// connected or offline profile, and Parse needs only a selection.
    		boolean connectedOrOffline = ConnectionProfileUtility.isConnected(profile) || ConnectionProfileUtility.isWorkingOffline(profile);
            btnSQLAssist.setEnabled(selectedIndex > -1 && connectedOrOffline);
            btnParse.setEnabled(selectedIndex > -1);
            // Working offline disables Actual cost and Explain; when connected only Explain is
            // enabled here, so Actual cost keeps the value set above; otherwise both are disabled.
            if (selectedIndex > -1 && ConnectionProfileUtility.isWorkingOffline(profile)) {
               if(btnActualCost != null)
                   btnActualCost.setEnabled(false);
               if(btnExplain != null)
                   btnExplain.setEnabled(false);
            } else if(selectedIndex >= 0 && ConnectionProfileUtility.isConnected(profile)) {
                if(btnExplain != null)
                    btnExplain.setEnabled(selectedIndex > -1);
    		} else {
                    if(btnActualCost != null)
                        btnActualCost.setEnabled(false);
                    if(btnExplain != null)
                        btnExplain.setEnabled(false);
                 }
        }

        /**
         * False for no selection or an XQuery statement, true for any SQL statement.
         */
        private boolean isParsingAllowed(int index) {

            if(index < 0)
                return false;

                if (vStmts.get(index) instanceof XQueryStatement)
                    return false;
            else  {
                return true;
            }
        }

    
        /**
         * Parses the statement and creates the parameters for it
         * 
         * @param stmt
         * @param database
         * @param rpu
         * @param routine
         * @param output whether to show an error dialog when parsing throws
         * @return errMsg or null if successfully parsed
         */
        private String parseStatement(SQLStatement stmt, Database database, RoutineParameterUtil rpu, DB2Routine routine, boolean output){
            
            // Stays null on success, which callers read as no error.
            String myError = null;
        
            QueryStatement queryStatement;
        
            try{
            	IConnectionProfile profile = wizard.getAssist().getConnectionProfile();
                wizard.getAssist().getNewSP();
                // The project's current schema in catalog form is used, or the profile's default
                // when it is null or blank.
                String curSchema = ProjectHelper.getCurrentSchemaInCatalogFormat(wizard.getProject());
                if (null == curSchema || curSchema.trim().length() == 0) {
                    curSchema = ModelUtil.getDefaultSchema(profile);
                }
                boolean generateSchema = ProjectHelper.isGenerateSchema(wizard.getProject());
		
				String sql = stmt.getDML().trim();
				
				sql = sql.trim().trim();
				
				// strip INTO from SELECT ... INTO statements
				if (stmt.isSelectInto()) {
					// The parser gets the statement without its INTO clause.
					sql = SQLStatement.getSQLWithoutINTO(sql);
				}

		SQLStatement sqlstmt = new SQLStatement(sql);


        // Create a queryStatement so that we can parse it for parameters
        SQLQueryParseResult parseResult = ParameterUtil.getSQLParseResult(sqlstmt.getDML(), database, generateSchema, curSchema);
        queryStatement = parseResult.getQueryStatement();

        java.util.List semanticErrors = parseResult.getErrorList();

            // On semantic errors the message of the first entry is shown in an error dialog and
            // returned, and no parameters are created.
            if(semanticErrors != null && semanticErrors.size() > 0){

                // display only the first error in an error dialog
                String pluginId = SQLWizardPlugin.getPlugin().getBundle().getSymbolicName();
                Iterator errorIt = semanticErrors.iterator();
                while (errorIt.hasNext()) {
                    SQLParseErrorInfo errorInfo = (SQLParseErrorInfo)errorIt.next();
                    myError = errorInfo.getParserErrorMessage();
                    errorInfo.getErrorCode();
                    errorInfo.getErrorCode();
                    // Stops after the first entry whenever that entry is non-null.
                    if (semanticErrors.get(0) != null) {
                        break;
                    }
                }

                Status status = new Status(IStatus.ERROR, pluginId, 0, myError, null);
                ErrorDialog.openError(Display.getCurrent().getActiveShell(), Messages.datatools_sqlwizard_statementPage_operationfailed, Messages.datatools_sqlwizard_statementPage_parseerror, status); 
                return myError;
            }      
            }catch(Exception ex){
                // Exceptions during setup or parsing are returned as the exception text; the
                // dialog appears only when output is true.
                String errMsg = RoutinesMessages._ERROR_PARSE;
                String pluginId =RoutinesPlugin.getUniqueIdentifier();
                Status status = new Status(IStatus.ERROR, pluginId, 0, ex.toString(), null);
                if(output)
                    ErrorDialog.openError(Display.getCurrent().getActiveShell(), RoutinesMessages._UI_OPERATIONFAILED, errMsg, status );
                
                return ex.toString();
            }

            // clean the sql statement of any comments
            stmt.setDML(StatementHelper.getSQLWithoutComments(queryStatement));

            wizard.getAssist().getDbConnection();
            // After a clean parse the statement's text has been replaced by the parsed statement
            // without comments, and its parameters are created in the wizard's parameter set from
            // the parsed form.
            rpu.createParamsForSQL(coninfo, queryStatement, routine, stmt);

    	    // Parameters also go to myrpu once actualCost has been used.
    	    if(actualCost)
    	    	myrpu.createParamsForSQL(coninfo, queryStatement, routine, stmt);    	    
            
            return myError;
        }
    
        private void setNumberofQueries(){

            // nQuery encodes the count as 0 for none, 1 for one and 2 for two or more.
            if(vStmts.size() == 0)
                wizard.getAssist().putDetail("nQuery", new Integer(0)); //$NON-NLS-1$
            else if(vStmts.size() == 1)
                wizard.getAssist().putDetail("nQuery", new Integer(1)); //$NON-NLS-1$
            else if(vStmts.size() > 1)
                wizard.getAssist().putDetail("nQuery", new Integer(2)); //$NON-NLS-1$
            
            //change the multistatement parameter
            boolean createmsp = ((Integer)wizard.getAssist().getDetail("nQuery")).intValue() == 2 && ((Integer)wizard.getAssist().getDetail("nResultSet")).intValue() != 2;//$NON-NLS-1$//$NON-NLS-2$
            // Example: going from one statement to two with result set item 0 creates whichQuery;
            // removing back to one drops it again.
            changeMultiStatementParameter(createmsp);
        }
    
        public boolean validatePage(){
            return true; 
        }

        public boolean isCurrent() {
            return isCurrentPage();
        }

    
        protected void changeMultiStatementParameter(boolean create){

        RoutineParameterUtil paramUtil = wizard.getParameter();
        
        // Every parameter named by getWhichQueryParamName is removed first; the iterator restarts
        // after each removal because the collection just changed.
        for(Iterator iter = paramUtil.iterator(); iter.hasNext();){
            RoutineParameter param = (RoutineParameter)iter.next();
            if(param.getSqlName() == getWhichQueryParamName()){
                paramUtil.remove(param);
                iter = paramUtil.iterator();
            }
        }

        // Then one parameter is added for each valid type whose JDBC type is INTEGER and whose SQL
        // type name is integer, ignoring case; it is marked neither changeable nor removable and
        // uses mode 0.
        if(create){
            // add the multi statement parameter to the sp which indicates
            // the statement to execute
            for(Iterator iter1 = paramUtil.getValidParmTypes().iterator(); iter1.hasNext();){
                ParameterType pt = (ParameterType)iter1.next();
    
                if(pt.getJdbcType() == Types.INTEGER && pt.getSqlTypeName().compareToIgnoreCase("integer") == 0){ //$NON-NLS-1$
                    wizard.getAssist().getNewSP();
                    IConnectionProfile profile = wizard.getAssist().getConnectionProfile();
                    ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromProfile(profile);
                    DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
                    RoutineParameter rp = new  RoutineParameter(dbDefinition);
                    rp.setChangable(false);
                    rp.setRemoveable(false);
                    rp.setDatatype(pt);
                    rp.setSqlName(getWhichQueryParamName());
                    rp.setMode(0);
                    paramUtil.addElement(rp);
                    }
                }
            }
    }

    protected String getWhichQueryParamName(){

        String result = ""; //$NON-NLS-1$
        result = "whichQuery"; //$NON-NLS-1$

        return result;
}
    

    /**
     * Remove all the stored statements
     */
    public void cleanStmts(){
    	// Clears only when there are statements, and the list widget only if built; nQuery is not
    	// updated here.
    	if (vStmts.size() != 0) {	
	        vStmts.removeAllElements();
	        vIsParsed.removeAllElements();
	        hResults.clear();
	    	vStmtNames.removeAllElements();
	        if(lStmt != null){
		    lStmt.removeAll();
	        }
    	}
    }
}
