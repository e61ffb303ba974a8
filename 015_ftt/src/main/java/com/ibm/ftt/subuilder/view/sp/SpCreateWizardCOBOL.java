/*
 * Creates a COBOL stored procedure routine through a wizard. The constructors pass the COBOL
 * language constant to the base wizard. createAdditionalPages adds five pages tied to the routine,
 * and init then seeds the shared assist and pushes the routine and assist into each page.
 * performFinish reads the page on screen and rebuilds the routine's parameters. It then lets the
 * assist finish, checks that the model files may be edited, saves the routine and opens it in the
 * routine editor. init reads the name page without a null check, so createNamePage has to run
 * before it.
 */
package com.ibm.ftt.subuilder.view.sp;

import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.subuilder.SUBuilderPersistence;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.editor.LangSUBuilderEditMgr;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SpCreateWizardCOBOL extends LangSpCreateWizard 
{
	
	public SpCreateWizardCOBOL() {
		super(LangSpCreateWizard.LANGUAGE_COBOL);
	}

	/**
	 * Hands the schema to the base wizard along with the COBOL language constant.
	 */
	public SpCreateWizardCOBOL(RDBSchema schema) {
		super(schema,LangSpCreateWizard.LANGUAGE_COBOL);
	}

	/**
	 * Hands the SQL text to the base wizard; init later writes userSQLStmt, when non-empty, into
	 * the first SQL statement.
	 */
	public SpCreateWizardCOBOL(String userSQLStmt) {
		super(userSQLStmt,LangSpCreateWizard.LANGUAGE_COBOL);
	}

	/**
	 * Adds the source location, definitions, parameters, options and summary pages in that order;
	 * while sp is null none are added, so those page fields keep their earlier values and the
	 * getters below may return null.
	 */
	public void createAdditionalPages() {
		if (super.sp != null) {
			// These pages get whatever cwaWiz holds at this moment; init later creates a new
			// assist and passes it to them again.
			super.sourceLocationPage = new LangSpCreateSourceLocation("SourceLoc", super.sp, super.cwaWiz); //$NON-NLS-1$
			addPage(super.sourceLocationPage);

			super.templatePage = new LangSpCreatePageDefinitions("Definitions", super.sp); //$NON-NLS-1$
			addPage(super.templatePage);

			super.parametersPage = new LangSpCreatePageParameters("Parameters", super.sp, super.cwaWiz); //$NON-NLS-1$
			addPage(super.parametersPage);

			super.optionsPage = new LangSpCreatePageOptions("Options", super.sp, super.cwaWiz); //$NON-NLS-1$
			addPage(super.optionsPage);

			super.summaryPage = new LangSpCreatePageSummary("Summary", super.sp, super.cwaWiz); //$NON-NLS-1$
			addPage(super.summaryPage);
		}
	}


	/**
	 * The name page is built with the given mode, and init reads the routine name back from it.
	 */
	public void createNamePage(int mode) {
		super.namePage = new LangSpCreatePageStart("NamePage", mode); //$NON-NLS-1$
		addPage(super.namePage);
	}





	/**
	 * Each page getter returns the base wizard's field typed as Object, so callers cast it to the
	 * page class they expect.
	 */
	public Object getNamePage() 
	{
		return super.namePage;
	}

	public Object getOptionsPage() 
	{
		return super.optionsPage;
	}

	public Object getSourceLocationPage() 
	{
		return super.sourceLocationPage;
	}

	/**
	 * Returns the parameter helper that init creates and performFinish uses to rebuild the
	 * routine's parameters.
	 */
	public RoutineParameterUtil getParameter()
	{
		return super.params;
	}

	public Object	 getParametersPage() 
	{
		return super.parametersPage;
	}
	

	public Object getSummaryPage()
	{
		return super.summaryPage;
	}
	

	/**
	 * Prepares the assist, parameter types, name, SQL and pages for sp, which must be an RLRoutine
	 * with a schema and database, as the casts and chained calls require.
	 */
	public void init()
	{
		// cancel stays true unless performFinish runs, which sets it to false.
		super.cancel = true;

		super.cwaWiz = new LangSpCreateWizardAssist(super.sp, 0, this);

		// Seeds the detail map with empty identifiers, dynamic database access and no build, so
		// performFinish can cast bBuild to Boolean.
		super.cwaWiz.putDetail("sSpecificName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		super.cwaWiz.putDetail("sJarId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		super.cwaWiz.putDetail("sCollId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		super.cwaWiz.putDetail("sPackage", ""); //$NON-NLS-1$ //$NON-NLS-2$
		super.cwaWiz.putDetail("sDBAccess", "sDBAccessDynamic"); //$NON-NLS-1$ //$NON-NLS-2$
		super.cwaWiz.putDetail("bBuild", Boolean.FALSE); //$NON-NLS-1$

		super.params = new RoutineParameterUtil();
		// Valid parameter types come from the connection returned by getRlCon on the routine's
		// database.
		super.params.createValidParamTypes( ((RLRoutine) super.sp).getSchema().getDatabase().getRlCon());

		// sLanguage is stored only when getLanguage returns PLI or COBOL; performFinish later
		// casts it to String and compares it with SQL.
		if (getLanguage() == "PLI") //$NON-NLS-1$
		{
			super.cwaWiz.putDetail("sLanguage", "PLI");	 //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (getLanguage() == "COBOL") //$NON-NLS-1$ 
		{
			super.cwaWiz.putDetail("sLanguage", "COBOL");	 //$NON-NLS-1$ //$NON-NLS-2$
		}


		if (getLanguage() == "PLI") //$NON-NLS-1$ 
		{
			setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_PLI"));	 //$NON-NLS-1$
		}
		
		if (getLanguage() == "COBOL") //$NON-NLS-1$ 
		{
			setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_COBOL"));	 //$NON-NLS-1$
		}


		// A name typed on the page wins and goes to both the routine and the assist; when the
		// field is null or empty, the routine's current name is shown on the page instead.
		String name = ((LangSpCreatePageStart) getNamePage()).getNameText();
		if (name != null && !name.equals("")) //$NON-NLS-1$
		{
			((RLRoutine)super.sp).setName(name);
			super.cwaWiz.putDetail("sSPName", name); //$NON-NLS-1$
		}
		else
		{
			((LangSpCreatePageStart) getNamePage()).setName(((RLRoutine)super.sp).getName());
		}
		
		// The first SQL statement gets the caller's SQL when it is non-empty, otherwise the text
		// from getInitSQL.
		if (super.userSQLStmt != null && super.userSQLStmt.length() != 0)
		{
			((SQLStatement) getSqlStatements().firstElement()).setDML(super.userSQLStmt);
		}
		else
		{
			((SQLStatement) getSqlStatements().firstElement()).setDML(getInitSQL());
		}

		// initAssist is called on the page before initializeCreateSourceLocation hands it the
		// routine and the assist made above; the options page follows the same order.
		if (getSourceLocationPage() != null) 
		{
			((LangSpCreateSourceLocation) getSourceLocationPage()).initAssist();
		}
		((LangSpCreateSourceLocation) getSourceLocationPage()).initializeCreateSourceLocation(super.sp, super.cwaWiz);

		if (getOptionsPage() != null) 
		{
			((LangSpCreatePageOptions) getOptionsPage()).initAssist();
		}
		((LangSpCreatePageOptions) getOptionsPage()).initializeCreateOptions(super.sp, super.cwaWiz);

		// For a Java routine the options page's jar id is cleared.
		if (super.cwaWiz.isJava()) 
		{
			if (getOptionsPage() != null)
			{
				((LangSpCreatePageOptions) getOptionsPage()).setJarID(null);
			}
		}


		// The parameters and summary pages are brought up to date last, once the options page
		// holds the new assist.
		if (getParametersPage() != null) 
		{
			((LangSpCreatePageParameters) getParametersPage()).updateParameterPage(super.sp, super.cwaWiz);
		}

		
		if (getSummaryPage() != null)
		{
			((LangSpCreatePageSummary) getSummaryPage()).initSummaryOptions(super.sp, super.cwaWiz);
		}

		

	}

	/**
	 * Returns false when the assist's done fails, when validateEdit reports anything but OK, or
	 * when saving throws; otherwise returns true, opening the editor only if an active workbench
	 * window exists.
	 */
	public boolean performFinish() {
		// cancel is cleared first, so a finish that later returns false still leaves it false.
		super.cancel = false;

		// Grabs code fragment settings from template page
		if (super.templatePage.isCurrent()) {
			super.templatePage.saveCodeFragmentSettings();
		}

		// Grabs options from wizard to pass into sp
		if (super.optionsPage.isCurrent()) {
			super.optionsPage.updateOptions();
		}

		// Refreshes the parameters page when it is the one showing.
		if (super.parametersPage.isCurrent()) {
			super.parametersPage.updatePage();
		}

		// The parameter list is emptied before createParameters fills the routine from params.
		if(((RLRoutine) getSP()).getParms()!=null){
			((List)((RLRoutine) getSP()).getParms()).clear();			
		}
		// The model result set flag is read from the options page even when another page is
		// showing.
		getSP().setModelResultSets(super.optionsPage.isModelResultSets());
		
		super.params.createParameters(super.sp);

		// Only routines whose stored language is not SQL get a source file; this depends on init
		// having stored sLanguage.
		if (!((String) super.cwaWiz.getDetail("sLanguage")).equals("SQL")) {     //$NON-NLS-1$ //$NON-NLS-2$
			super.cwaWiz.setSourceFile();
		}
		
		// When a build was requested, the routine's folder is set, and the build is switched off
		// again if no physical connection is found for the database.
		if (((Boolean) super.cwaWiz.getDetail("bBuild")).booleanValue()) { //$NON-NLS-1$
			RLDBConnection rldbCon = SUBuilderUtilityImpl.getRLDBConnection( ((RLRoutine) getSP()).getSchema().getDatabase());
			RDBConnection rdbCon = SUBuilderUtilityImpl.getRDBConnection( rldbCon, ((RLRoutine) getSP()).getSchema().getDatabase());
			SUBuilderUtilityImpl.setDCFolder( (RLRoutine) getSP() );
			if (rdbCon == null) {
				super.cwaWiz.putDetail("bBuild",Boolean.FALSE);	 //$NON-NLS-1$
			}
		}
		

		
		// done decides the result; everything below runs only when it returns true, and false is
		// returned unchanged.
		boolean ret = super.cwaWiz.done();
		if (ret) {
			// Store resources to validate before we save them so can abort if
			// there is a problem
			
			Resource[] toSave = new Resource[4];
			// toSave holds at most four resources and index is the last filled slot, starting at
			// -1. For example, with only the database and logical connection having resources,
			// index ends at 1 and files gets two entries.
			int index = -1;

			RDBSchema schema = ((RLRoutine) getSP()).getSchema();
			RDBDatabase database = schema.getDatabase();
			
			if ((database != null) && (database.eResource() != null)) {
				index++;
				toSave[index] = database.eResource();
			}
			
			if ((schema != null) && (schema.eResource() != null)) {
				index++;
				toSave[index] = schema.eResource();
			}
			
			RLDBConnection rlCon = SUBuilderUtilityImpl.getRLDBConnection(database);
			if ((rlCon != null) && (rlCon.eResource() != null)) {
				index++;
				toSave[index] = rlCon.eResource();
			}
			
			// rlCon may be null here, as in the check above.
			RDBConnection rdbCon = rlCon != null ? rlCon.getRDBConnection() : null;
			if ((rdbCon != null) && (rdbCon.eResource() != null)) {
				index++;
				toSave[index] = rdbCon.eResource();
			}
			
			// Only the filled slots are turned into files, so every stored resource is passed to
			// validateEdit. For example, with all four present, files holds database, schema,
			// logical connection and physical connection.
			IFile files[] = new IFile[index + 1];
			for (int i=0; i <= index ; i++) {
				// Each stored resource is cast to ReferencedXMIResourceImpl to reach its workspace
				// file.
				files[i] = ((ReferencedXMIResourceImpl)toSave[i]).getFile();
			}

			// Validate the files before saving them
			IStatus status = RDBPlugin.getWorkspace().validateEdit(files, this.getShell());
			// Any status other than OK stops finish before saving, and the shell's cursor is reset
			// to the default first.
			if (status.getSeverity() != IStatus.OK) {
				// Didn't save the files - return out 
				((Control)getShell()).setCursor(null);

				return false;					
			}
			
			SUBuilderPersistence pers = new SUBuilderPersistence();
			// A save failure stops finish before the editor opens and finish returns false.
			try {
				pers.save(getSP());
			}
			catch (Exception e) {
				((Control)getShell()).setCursor(null);

				return false;
			}

			// With no workbench or active window, finish still returns true after saving, but no
			// editor opens.
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchWindow aw = workbench.getActiveWorkbenchWindow();
				if (aw != null) {
					((LangSUBuilderEditMgr) LangEditMgr.getInstance()).setWorkbenchPage(aw.getActivePage());

					// The manager singleton has just been pointed at the active page, and the
					// routine opens with the routine editor id.
					LangSUBuilderEditMgr em = (LangSUBuilderEditMgr) LangEditMgr.getInstance();
					em.setEditorID("com.ibm.ftt.subuilder.editor.LangRLRoutineEditor"); //$NON-NLS-1$
					em.editSource(super.sp);

					// When getShowSP is true and the active part is the resource navigator with a
					// stored procedure folder selected, that folder is fully expanded and the new
					// routine is selected and revealed.
					if (getShowSP()) {
						IWorkbenchPart vp = aw.getPartService().getActivePart();
						if (vp instanceof DBAResourceNavigator) {
							TreeViewer tViewer = (TreeViewer) ((DBAResourceNavigator) vp).getResourceViewer();
							Object selection = SUBuilderUtilityImpl.getSelection(tViewer.getSelection());
							if (selection instanceof SPFolder)
							{													
								SPFolder spf = (SPFolder)selection;							
								((AbstractTreeViewer) tViewer).expandToLevel(spf, AbstractTreeViewer.ALL_LEVELS);	
								tViewer.setSelection(new StructuredSelection(getSP()),true);
							}
						}
					}
				}
			}
			return ret;
		} else {
			return ret;
		}

	}		

}
