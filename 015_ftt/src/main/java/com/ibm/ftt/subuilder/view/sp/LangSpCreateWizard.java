package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.cm.view.CreateWizardInterface;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.ILangSpCreateWizard;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Creates native PL/I stored procedures and native COBOL stored procedures.
 */
public abstract class LangSpCreateWizard extends LangSpUdfCreateWizard
	implements INewWizard, ILangSpCreateWizard, CreateWizardInterface 
{

	protected RLStoredProcedure sp;
	
	/**
	 * These codes are compared with the language argument. Only COBOL and PLI get a window title
	 * here.
	 */
	public static int LANGUAGE_SQL = 0;
	public static int LANGUAGE_JAVA = 1;
	public static int LANGUAGE_PLI = 6;
	public static int LANGUAGE_COBOL = 7;
	
	// Workbench reference
	protected IWorkbench workbench;
	
	private IStructuredSelection selection;

	private boolean showSP = false;

	protected LangSpCreatePageStart namePage;
	protected LangSpCreatePageDefinitions templatePage;			
	protected LangSpCreatePageParameters     parametersPage;
	protected LangSpCreateSourceLocation	 sourceLocationPage;
	protected LangSpCreatePageOptions optionsPage;
	protected LangSpCreatePageSummary    summaryPage;	
	
	// The following flag is set to true if the wizard is invoked and cancelled. This informs
	// the model that the procedure which was created should be deleted from the model.
	protected boolean cancel;

	protected String userSQLStmt = null;

	LangSpCreateWizardAssist cwaWiz;

	RoutineParameterUtil params;
	
	/**
	 * Creates a wizard for the given language
	 * @param language
	 */
	public LangSpCreateWizard(int language)
	{
		// Initialize super
		super(OBJECT_SP, language);
		
		setDefaultPageImageDescriptor(SUBuilderPlugin.getPlugin().getImageDescriptor("storprocedure_wiz")); //$NON-NLS-1$
		
		// Without DB2 installed, the wizard gets no title and no pages.
		if (super.DB2installed)
		{
			// Set the title text of the wizard window
			if (language==LANGUAGE_COBOL)		setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_COBOL")); //$NON-NLS-1$
			if (language==LANGUAGE_PLI)			setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_PLI"));   //$NON-NLS-1$

			// Create the name page
			createNamePage(3);
		}
	}

	public LangSpCreateWizard(RDBSchema schema, int language){

		// Initialize super
		super(OBJECT_SP, language, schema);
		
		setDefaultPageImageDescriptor(SUBuilderPlugin.getPlugin().getImageDescriptor("storprocedure_wiz")); //$NON-NLS-1$

		// Set the title text of the wizard window
		if (language==LANGUAGE_COBOL)		setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_COBOL")); //$NON-NLS-1$
		if (language==LANGUAGE_PLI)			setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_PLI"));   //$NON-NLS-1$
		
		// Only the schema constructor sets this, so getShowSP is true only for wizards built from
		// a schema.
		showSP = true;

		// Create the SP object
		createSPObject();

		// When creating the procedure object fails, only the title is set and no pages, init or
		// view follow.
		if (getSP() != null) {
			
			// Create the name page
			createNamePage(2);				
			
			// Create additional pages
			createAdditionalPages();
			
			// Initialize the wizard
			init();
			// showView runs after init, so the pages already exist when the view is shown.
			showView();
		}
	}	

	/**
	 * Creates a wizard on the basis of the sql passed in
	 * @param sqlStatement
	 */
	public LangSpCreateWizard(String sqlStatement, int language)
	{
		// Initialize super
		super(OBJECT_SP, language);
		
		userSQLStmt = sqlStatement;
		
		if (super.DB2installed)
		{
			// Set the title text of the wizard window
			if (language==LANGUAGE_COBOL)		setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_COBOL")); //$NON-NLS-1$
			if (language==LANGUAGE_PLI)			setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_PLI"));   //$NON-NLS-1$
			
			// Create the name page
			createNamePage(3);				
			
		}
	}
	
	/**
	 * Create additional pages
	 */
	public void createAdditionalPages()
	{
		if (sp != null)
		{
			// Create source location page
			sourceLocationPage = new LangSpCreateSourceLocation("SourceLoc", sp, cwaWiz); //$NON-NLS-1$
			addPage(sourceLocationPage);	
			
			// Create definitions page
			templatePage = new LangSpCreatePageDefinitions("Definitions", sp); //$NON-NLS-1$
			addPage(templatePage);				
						
			// Create parameter page
			parametersPage = new LangSpCreatePageParameters("Parameters", sp, cwaWiz); //$NON-NLS-1$
			addPage(parametersPage);		
			
			// Create options page
			optionsPage = new LangSpCreatePageOptions("Options", sp, cwaWiz); //$NON-NLS-1$
			addPage(optionsPage);				
					
			// Create summary page
			summaryPage = new LangSpCreatePageSummary("Summary", sp, cwaWiz); //$NON-NLS-1$
			addPage(summaryPage);			
			
		}
	}
	
	/**
	 * Create name page
	 * @param mode
	 */
	public void createNamePage(int mode)
	{
		// Create the name page
		namePage = new LangSpCreatePageStart("NamePage", mode); //$NON-NLS-1$
		addPage(namePage);
	}	

	/**
	 * Create the routine object
	 */
	public void createSPObject()
	{
		//create the model
		sp = (RLStoredProcedure) createObject();
	}

	/**
	 * Returns the assistant class
	 */
	public LangSpCreateWizardAssist getAssist()
	{
		return cwaWiz; //  returns assist object
	}
	
	/**
	 *  Return desired sql
	 * @param i
	 * @return String
	 */
	public String getDml(int i)
	{
		return getDml(i, null);
	}
	
	/**
	 * Returns the desired sql
	 * @param index
	 * @param aSQLString
	 * @return java.lang.String
	 */
	public String getDml(int index, String aSQLString)
	{
		SQLStatement s = null;

		// A query count of 0 or 1 uses the first single statement and ignores index. A count of 2
		// picks by index from the list.
		if (cwaWiz.queries() == 1 || cwaWiz.queries() == 0)
		{
			s = (SQLStatement) (cwaWiz.getSqlStmt().firstElement());
		}
		else if (cwaWiz.queries() == 2)
		{
			s = (SQLStatement)(cwaWiz.getSqlStmts().elementAt(index));
		}
		
		if (aSQLString != null)
		{
			// A non-null string overwrites the statement's DML in place before it is returned.
			s.setDML(aSQLString);
		}
		
		return s.getDML();
	}

	/**
	 * Get the initial value to use for the select statement
	 * in the "Other..." option of the WHERE criteria radio
	 * buttons.
	 * 
	 * @return A SELECT statement listing the procedures of the
	 * current platform, or an empty string if the platform is
	 * not recognized.
	 */
	protected String getInitSQL()
	{
		// This stays empty when the platform is none of UNO, 390 or AS400.
		String initSQL = "";		
		
		if (cwaWiz.isUNO())
		{
			initSQL = "SELECT PROCSCHEMA, PROCNAME FROM SYSCAT.PROCEDURES";
		}
		else if (cwaWiz.is390())
		{
			initSQL = "SELECT SCHEMA, NAME FROM SYSIBM.SYSROUTINES";
		}
		else if (cwaWiz.isAS400())
		{
			initSQL = "SELECT ROUTINE_SCHEMA, ROUTINE_NAME FROM QSYS2.SYSPROCS";
		}
		
		return initSQL;
	}
	
	/**
	 * Gets the name page.
	 */
	public abstract Object getNamePage();	

	/**
	 * Gets the options page.
	 */
	public abstract Object getOptionsPage();

	/**
	 * Gets the parameter.
	 */
	public abstract RoutineParameterUtil getParameter();
	
	/**
	 * 	Gets the parameters page.
	 */
	public abstract Object getParametersPage();	
	
	/**
	 * Answers the stored procedure
	 */
	public RLStoredProcedure getSP() {
		return sp;
	}
	
	/**
	 * Answers a SqlStmts.
	 */
	public Vector getSqlStatements() {
		Vector v = null;
		
		// A count of 0 or 1 returns the single-statement vector and 2 returns the list. Any other
		// count returns null.
		if (cwaWiz.queries() == 1 || cwaWiz.queries() == 0)	v = cwaWiz.getSqlStmt();
		else if (cwaWiz.queries() == 2)									v = cwaWiz.getSqlStmts();
			
		return v;
	}
	
	/**
	 * Gets the summary page.
	 */
	public Object getSummaryPage() {
		return summaryPage;
	}

	/**
	 * Gets the source location page.
	 */
	public Object getSourceLocationPage() {
		return sourceLocationPage;
	}

	/**
	 * Initializes the wizard.
	 */
	public abstract void init();

	/**
	 * Answers the value of the cancel variable.  It is used to
	 * determine if the cancel button was used: true -  used, 
	 * false - not used.
	 */
	public boolean isCancel() {
		return cancel;
	}	
	/**
	 * Overrides the performCancel() method.  Sets the cancel
	 * flag and removes the sp from the model.
	 */
	public boolean  performCancel() {
		cancel = true;
		// The procedure created for this wizard is removed from the model on cancel, matching the
		// cancel flag.
		ModelUtil.removeObject(sp);  
		return true;
	}	

	public abstract boolean performFinish();
	
	/**
	 * Sets the title text of the wizard window.
	 */
	public void setTitle(String s)
	{
		// This routes the page-style title to the wizard window title.
		setWindowTitle(s);
	}
	
		public boolean getShowSP()
		{
			return showSP;
		}
}
