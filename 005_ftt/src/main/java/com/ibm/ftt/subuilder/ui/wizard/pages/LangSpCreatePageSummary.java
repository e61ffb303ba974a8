package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.ui.parameter.AParameterGUI;
import com.ibm.datatools.routines.ui.wizard.dialogs.DialogShowSQLStatement;
import com.ibm.datatools.routines.ui.wizard.pages.CreatePageSummary;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.view.parameter.LangParameterGUIFactory;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * This class produces the summary page for the SP creator wizard. It lists the
 * options chosen in the wizard, displays the SP parameters in a table and lets
 * the user view the generated SQL in a dialog.
 *
 */

public class LangSpCreatePageSummary extends CreatePageSummary
{

  public final static String COPY_RIGHT = "  " +  //$NON-NLS-1$
  "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  protected Button btnShowSQL; //button to see sql for SP

  protected LangSpCreateWizardAssist guide = null;

  protected IConnectionProfile profile = null;

  protected Composite control = null;

  protected AParameterGUI paramGUI = null;

  protected DB2Procedure theSP = null;

  protected LangSpCreateWizard theWiz = null;


  HashMap map = new HashMap(15);

  private int db = -1;

  protected boolean tableCreated = false;

  //pointers to the appropriate places in the summary map - makes things
  //more readable
  protected static final int     NAME = 0 ;
  protected static final int     LANGUAGE = 1 ;
  protected static final int     TEMPLATE = 2;
  protected static final int     TEMPLATE_OPTIONS_KEY_STATEMENT = 3;
  protected static final int     TEMPLATE_OPTIONS_KEY_OUTPUT = 4;
  protected static final int     TEMPLATE_OPTIONS_KEY_ERRORS = 5;
  protected static final int     DEPLOY = 6;
  protected static final int     DEBUG = 7;
  protected static final int     DATAACCESS = 8;
  protected static final int     VERBOSEBUILD = 9;
  protected static final int		 DADX = 10;
  protected static final int     DSNTJSPP = 11;


  /**
   * Each row pairs a label with the int key that getUpdatedValue switches on. createKeys copies
   * every row into map, label to key, so a label added here but not handled in the switch comes
   * back null. DADX has a constant but no row, so it is never looked up.
   */
  protected final static Object[][] summaryMap =
  {
      { RoutinesMessages.MQ_COLUMN_PAGE_HEADING_COLUMN, new Integer(NAME) },
      { RoutinesMessages.SP_CREATE_SUMMARY_LANGUAGE, new Integer(LANGUAGE) },
      { RoutinesMessages.SP_CREATE_SUMMARY_TEMPLATE, new Integer(TEMPLATE) },
      { RoutinesMessages.SP_CREATE_SUMMARY_TEMPLATEOPTION + " " + RoutinesMessages.SQLSTATEMENTPAGE_STMT_NUM, new Integer(TEMPLATE_OPTIONS_KEY_STATEMENT) }, //$NON-NLS-1$
      { RoutinesMessages.SP_CREATE_SUMMARY_TEMPLATEOPTION + " " + RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT, new Integer(TEMPLATE_OPTIONS_KEY_OUTPUT) }, //$NON-NLS-1$
      { RoutinesMessages.SP_CREATE_SUMMARY_TEMPLATEOPTION + " " + RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERRORS, new Integer(TEMPLATE_OPTIONS_KEY_ERRORS) }, //$NON-NLS-1$
      { RoutinesMessages.SP_CREATE_SUMMARY_TABLE_DEPLOY, new Integer(DEPLOY) },
      { RoutinesMessages.SP_CREATE_SUMMARY_ROUTINE_DEBUG, new Integer(DEBUG) },
      { RoutinesMessages.SP_PROP_VERBOSEBUILD, new Integer(VERBOSEBUILD) },
      { RoutinesMessages.SP_CREATE_SUMMARY_DATAACCESS, new Integer(DATAACCESS) },
      { RoutinesMessages.SP_CREATE_OPTIONS_BUILD_USING_DSNTJSPP, new Integer(DSNTJSPP)}
  };


  /**
   * Constructor for WizardPage LangSpCreatePageSummary.
   * @param pageName
   */
  public LangSpCreatePageSummary(String pageName, DB2Procedure sp, LangSpCreateWizardAssist cwa, LangSpCreateWizard wizParm)
  {
    super(pageName);
    setTitle(RoutinesMessages.SP_CREATE_SUMMARY_TITLE);
    setDescription(RoutinesMessages.SP_SUMMARYPAGE_DESCRIPTION);
    theWiz = wizParm;
    profile = cwa.getConnectionProfile();
    initSummaryOptions(sp,cwa);
  }

  /**
   * theWiz is read here, so the constructor must assign it before calling this. The parameter GUI
   * is refreshed only when both the assist and paramGUI are already there.
   */
  public void initSummaryOptions(DB2Procedure sp, LangSpCreateWizardAssist cwa)
  {
    theSP = sp;
    guide = cwa;

    //If the Assist has been passed to us, update the parameter GUI
    if(guide != null)
    {
        String lang = (String)guide.getDetail("sLanguage"); //$NON-NLS-1$
        RoutineParameterUtil params = theWiz.getParameter();
        if(paramGUI != null)
            paramGUI.updateParms(theSP,guide.getOS(),lang,params);
    }

    setPageComplete(validatePage());


  }

  public LangSpCreateWizard getSpCreateWizard()
  {
      return theWiz;
  }

  /**
   * The returned order is the row order of summaryMap, less the three removed labels. The first
   * call also fills map, so getUpdatedValue finds nothing until this method has run.
   */
  public Vector createKeys()
  {
    Vector keys = new Vector();
    for (int i = 0; i < summaryMap.length; i++)
    {
      map.put(summaryMap[i][0], summaryMap[i][1]);
      keys.add(summaryMap[i][0]);
    }

    // guide can still be null when the constructor was given no assist. getUpdatedValue and the
    // Show SQL handler dereference it without a check, so it is taken from the wizard here.
    if (guide == null)
      guide = getSpCreateWizard().getAssist();

    //currently all of these options will be disabled for LangSp

    keys.remove(RoutinesMessages.SP_CREATE_SUMMARY_DATAACCESS);
    keys.remove(RoutinesMessages.SP_PROP_VERBOSEBUILD);
    keys.remove(RoutinesMessages.SP_CREATE_OPTIONS_BUILD_USING_DSNTJSPP);

    return new Vector(keys);
  }

  /**
   * If this routine is passed the pointer of one of the summary map
   * elements, it will look up the element and return the appropriate
   * value, or null if there is none.
   *
   */
  protected Object getUpdatedValue(Object testKey)
  {
    Object value = null;
    Object obj = map.get(testKey);
    if (obj instanceof Integer)
    {
      Integer v = (Integer) obj;
      int key = v.intValue();
      switch (key)
      {
        case NAME :
          {
            value = guide.getDetail("sSPName"); //$NON-NLS-1$
            break;
          }
        case LANGUAGE :
        {
          // The language row always shows SQL here, whatever sLanguage holds in the assist.
          value = "SQL"; //$NON-NLS-1$
          break;
        }
        case TEMPLATE :
          {
            //LangSP only supports DEFAULT_TEMPLATE
            value = RoutinesMessages.SP_CREATE_PATTERN_DEFAULT;
            break;
          }
        case TEMPLATE_OPTIONS_KEY_STATEMENT :
          {
            // Only 0, 1 and 2 are mapped. Any other count leaves value null, and a missing nQuery
            // detail fails on the cast.
            if (((Integer) guide.getDetail("nQuery")).intValue() == 1) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_SQL_SINGLEQUERY;
            }
            else if (((Integer) guide.getDetail("nQuery")).intValue() == 2) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_SQL_MULTIQUERY;
            }
            else if (((Integer) guide.getDetail("nQuery")).intValue() == 0) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_SQL_NOQUERY;
            }
            break;
          }
        case TEMPLATE_OPTIONS_KEY_OUTPUT :
          {
            // The same rule applies to nResultSet. Values outside 0 to 2 give null, and getDetail
            // is called again for each comparison.
            if (((Integer) guide.getDetail("nResultSet")).intValue() == 1) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_ONE;
            }
            else if (((Integer) guide.getDetail("nResultSet")).intValue() == 2) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_MULTIPLE;
            }
            else if (((Integer) guide.getDetail("nResultSet")).intValue() == 0) //$NON-NLS-1$
            {
              value = RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_NONE;
            }
            break;
          }
        case TEMPLATE_OPTIONS_KEY_ERRORS :
          {
            // Each error option that is switched on adds its label followed by a space. With all
            // four on, the result has four labels and a trailing space. With none on, it is an
            // empty string, not null.
            StringBuffer errors = new StringBuffer();
            if (((Boolean) guide.getDetail("bThrowSQLException")).booleanValue()) { //$NON-NLS-1$
              errors = errors.append(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLEXCEPTION + " "); //$NON-NLS-1$
            }
            if (((Boolean) guide.getDetail("bReturnSQLState")).booleanValue()) { //$NON-NLS-1$
              errors = errors.append(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATE + " "); //$NON-NLS-1$
            }
            if (((Boolean) guide.getDetail("bReturnSQLCode")).booleanValue()) { //$NON-NLS-1$
              errors = errors.append(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODE + " "); //$NON-NLS-1$
            }
            if (((Boolean) guide.getDetail("bReturnSQLMessage")).booleanValue()) { //$NON-NLS-1$
              errors = errors.append(RoutinesMessages.SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLMSG + " "); //$NON-NLS-1$
            }
            value = errors.toString();
            break;
          }
        case DEPLOY :
          {
            if (((Boolean) guide.getDetail("bBuild"))
              .booleanValue())
            { //$NON-NLS-1$
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_TRUE_VALUE;
            }
            else
            {
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_FALSE_VALUE;
            }
            break;
          }
        case DEBUG :
          {
            if (((Boolean) guide.getDetail("bDebug"))
              .booleanValue())
            { //$NON-NLS-1$
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_TRUE_VALUE;
            }
            else
            {
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_FALSE_VALUE;
            }
            break;
          }
          case VERBOSEBUILD :
          {
            // This row reads the options page, not the assist. The label is removed in createKeys,
            // so this case runs only when a caller passes the label in directly.
            if(((Boolean) getSpCreateWizard().getOptionsPage().getAdvOption("ADVOPTS_VERBOSE")).booleanValue()) //$NON-NLS-1$
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_TRUE_VALUE;
            else
              value = RoutinesMessages.SP_CREATE_SUMMARY_TABLE_OPTION_FALSE_VALUE;
            break;
          }
      }
    }
    return value;
  }
  public Table getParamTable(Composite cmp)
  {
      RoutineParameterUtil params = null;
      //stored procedure parameters
      params = ((LangSpCreateWizard)getWizard()).getParameter();
      String lang = (String)guide.getDetail("sLanguage"); //$NON-NLS-1$

      // A new parameter GUI is built on every call and replaces paramGUI. createTable runs only on
      // the first call because of tableCreated, so later GUIs show the table they were given.
      paramGUI = LangParameterGUIFactory.getInstance().createParameterGUI(cmp,0,theSP,guide.getOS(),
                                                                           lang,0,params,profile);
      if(!tableCreated)
          paramGUI.createTable(cmp);
      tableCreated = true;
      Table table = paramGUI.getTable().getTable();
      // Resize table columns whenever the table is resized.
      table.addListener(SWT.Resize,new Listener()
      {
      	public void handleEvent(Event e)
      	{
             paramGUI.resetColumnWidths();
      	}
      });
      paramGUI.getTable().refresh();
      return table;
  }

  /**
   * Constructs and returns the composite that will be placed on the bottom of the page
   * All this composite will contain is the btnShowSQL.
   * @param parent - the composite to place this composite in
   * @return a composite containing btnShowSQL
   */
  protected Composite createButtom(Composite parent)
  {
    //create composite which will hold show sql button
    Composite cmp = new Composite(parent, SWT.NONE);

    //create layout and give the row of widget the same layout
    GridLayout glCmp = new GridLayout();
    cmp.setLayout(glCmp);

    GridData gdBtnSQL = new GridData();
    gdBtnSQL.horizontalAlignment = GridData.END;

    //create button to see the SQL
    btnShowSQL = new Button(cmp,SWT.PUSH);
    btnShowSQL.setText(RoutinesMessages.SUMMARYPAGE_SHOWSQL);

    //bind tooltip for SHOWSQL button
    btnShowSQL.setToolTipText(RoutinesMessages.TT_SP_SUMMARYPAGE_SHOWSQL);
    btnShowSQL.setLayoutData(gdBtnSQL);
    // The dialog needs the model parameters up to date first. For that reason createParameters and
    // initCodeMgr run before done() and getDDL().
    btnShowSQL.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        LangSpCreateWizard wizard = (LangSpCreateWizard)getWizard();
        wizard.getParameter().createParameters(wizard.getSP());

        guide.initCodeMgr();

        String ddlString = null;
        final StringBuffer sb = new StringBuffer();
        try
        {
          guide.done();
          ddlString = guide.getDDL();
        }
        catch (Exception e1)
        {
          sb.append(RoutinesMessages.FRAGMENTSPAGE_CREATE_ERROR);
        }
        DialogShowSQLStatement ddlDialog = new DialogShowSQLStatement(getShell(), ddlString);
        ddlDialog.open();
      }
    }
    );
    return cmp;

  }


  /**
   * Method createControl.
   * @param parent is the parent Element of the new control.
   */
  public void createControl(Composite parent)
  {
    super.createControl(parent);
    WorkbenchHelp.setHelp(getControl(), "com.ibm.etools.subuilder.sp_default_sql");       //$NON-NLS-1$
  }

  /**
   * paramGUI is set only by getParamTable or a caller. If the page becomes visible before the
   * table exists, this line throws a NullPointerException.
   */
  public void setVisible(boolean x)
  {
    super.setVisible(x);

    //this has to be added in here in order to make sure
    //the table displays the parameters properly
    paramGUI.getTable().refresh();
  }

  /**
   * The summary page has nothing to check, so it is always complete. The constructor and
   * initSummaryOptions rely on this when they call setPageComplete.
   */
  public boolean validatePage()
  {
    //Automatically set the completion to true.
    return true;
  }

  protected EList getRoutineParameters()
  {
      LangSpCreateWizard wizard = (LangSpCreateWizard)getWizard();
      DB2Procedure sp = wizard.getSP();
      return (EList) sp.getParameters();
  }

}
