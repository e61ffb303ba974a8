/*
 * Creates a Java stored procedure routine through a wizard, passing the Java language constant to
 * the base wizard. init fills the shared assist's detail map and loads valid parameter types. It
 * then sets the language and window title, names the routine and fills its first SQL statement,
 * and finally hands the routine and assist to each page. It uses the base wizard's page fields,
 * and the name page is read without a null check. performFinish reads the page on screen, rebuilds
 * the parameters, calls the assist's done and checks that the model files may be edited, then
 * saves the routine and opens it in the routine editor.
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
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.mgr.LangEditMgr;
import com.ibm.ftt.db2.tools.dev.dc.cm.view.sp.LangSpCreateWizardAssist;
import com.ibm.ftt.subuilder.editor.LangSUBuilderEditMgr;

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
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard that builds a new Java stored procedure. Unlike the COBOL wizard it does not override
 * page creation, so it keeps the base wizard's source location page.
 */
public class SpCreateWizardNewJava extends LangSpCreateWizard 
{
	
	public SpCreateWizardNewJava() {
		super(LangSpCreateWizard.LANGUAGE_JAVA);
	}

	/**
	 * Passes the schema to the base wizard together with the Java language constant.
	 */
	public SpCreateWizardNewJava(RDBSchema schema) {
		super(schema,LangSpCreateWizard.LANGUAGE_JAVA);
	}

	/**
	 * Passes the SQL text to the base wizard; init writes userSQLStmt into the first SQL statement
	 * when it is non-empty.
	 */
	public SpCreateWizardNewJava(String userSQLStmt) {
		super(userSQLStmt,LangSpCreateWizard.LANGUAGE_JAVA);
	}

	/**
	 * The getters return the base wizard's page fields as Object, leaving callers to cast them.
	 */
	public Object getNamePage() 
	{
		return super.namePage;
	}

	public Object getOptionsPage() 
	{
		return super.optionsPage;
	}

	/**
	 * Gives access to the parameter helper that init creates and performFinish turns into the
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
	 * Sets up the assist and the pages for sp, which must be an RLRoutine whose schema and
	 * database are reachable, as the casts and chained calls need.
	 */
	public void init()
	{
		// cancel remains true until performFinish sets it to false.
		super.cancel = true;

		// A fresh assist is made here, and the pages receive it further down.
		super.cwaWiz = new LangSpCreateWizardAssist(sp, 0, this);

		// The detail map starts with empty identifiers, dynamic access and no build, giving
		// performFinish a Boolean to read for bBuild.
		super.cwaWiz.putDetail("sSpecificName", ""); 
		super.cwaWiz.putDetail("sJarId", ""); 
		super.cwaWiz.putDetail("sCollId", "");  
		super.cwaWiz.putDetail("sPackage", ""); 
		super.cwaWiz.putDetail("sDBAccess", "sDBAccessDynamic"); 
		super.cwaWiz.putDetail("bBuild", Boolean.FALSE); 

		super.params = new RoutineParameterUtil();
		// Parameter types are taken from the connection that getRlCon returns for the routine's
		// database.
		super.params.createValidParamTypes( ((RLRoutine) super.sp).getSchema().getDatabase().getRlCon());

		// sLanguage is stored only for PLI, COBOL, SQL or Java; performFinish casts it to String
		// and skips the source file for SQL.
		if (getLanguage() == "PLI") 
		{
			super.cwaWiz.putDetail("sLanguage", "PLI");	 
		}
		
		if (getLanguage() == "COBOL")  
		{
			super.cwaWiz.putDetail("sLanguage", "COBOL");	 
		}		
		
		if (getLanguage() == "SQL")  
		{
			super.cwaWiz.putDetail("sLanguage", "SQL");	 
		}

		if (getLanguage() == "Java")  
		{
			super.cwaWiz.putDetail("sLanguage", "Java");	 
		}		
		

		// Each title comes from SUBuilderPlugin.getString with a key matching the language.
		if (getLanguage() == "PLI")  
		{
			setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_PLI"));	 
		}
		
		if (getLanguage() == "COBOL")  
		{
			setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_COBOL"));	 
		}

		if (getLanguage() == "SQL")  
		{
			setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_SQL"));	 
		}

		if (getLanguage() == "Java")  
		{
			setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_JAVA"));	 
		}
		
		// A non-empty typed name is copied to the routine and to sSPName; otherwise the routine's
		// own name is put on the page.
		String name = ((LangSpCreatePageStart) getNamePage()).getNameText();
		if (name != null && !name.equals("")) 
		{
			((RLRoutine)super.sp).setName(name);
			super.cwaWiz.putDetail("sSPName", name); 
		}
		else
		{
			((LangSpCreatePageStart) getNamePage()).setName(((RLRoutine)super.sp).getName());
		}
		
		
		// Caller-supplied SQL, when non-empty, becomes the first statement's DML; otherwise
		// getInitSQL supplies it.
		if (userSQLStmt != null && userSQLStmt.length() != 0)
		{
			((SQLStatement) getSqlStatements().firstElement()).setDML(userSQLStmt);
		}
		else
		{
			((SQLStatement) getSqlStatements().firstElement()).setDML(getInitSQL());
		}
		
		
		// The source location page that the base wizard adds is created before the assist, so it
		// gets the assist here, as the options page below does.
		if (getSourceLocationPage() != null) 
		{
			((LangSpCreateSourceLocation) getSourceLocationPage()).initializeCreateSourceLocation(super.sp, super.cwaWiz);
		}

		// initAssist runs before initializeCreateOptions hands the page the routine and this
		// assist.
		if (getOptionsPage() != null) 
		{
			((LangSpCreatePageOptions) getOptionsPage()).initAssist();
		}
		((LangSpCreatePageOptions) getOptionsPage()).initializeCreateOptions(super.sp, super.cwaWiz);

		// Java routines get their jar id cleared on the options page.
		if (super.cwaWiz.isJava()) 
		{
			if (getOptionsPage() != null)
			{
				((LangSpCreatePageOptions) getOptionsPage()).setJarID(null);
			}
		}


		// Parameters and summary pages are refreshed after the options page, each receiving the
		// routine and the new assist.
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
	 * Returns false if done fails, validation reports anything but OK, or save throws; otherwise
	 * returns true, with the editor opened only when an active window exists.
	 */
	public boolean performFinish() {
		// Clearing cancel comes first, so it stays false even when finish later fails.
		super.cancel = false;

		// Grabs code fragment settings from template page
		if (super.templatePage.isCurrent()) {
			super.templatePage.saveCodeFragmentSettings();
		}

		// Grabs options from wizard to pass into sp
		if (super.optionsPage.isCurrent()) {
			super.optionsPage.updateOptions();
		}

		// The parameters page is updated only when it is the one showing.
		if (super.parametersPage.isCurrent()) {
			super.parametersPage.updatePage();
		}
		
		// Old parameters are removed before createParameters fills the routine from params.
		if(((RLRoutine) getSP()).getParms()!=null){
			((List)((RLRoutine) getSP()).getParms()).clear();			
		}
		// The model result set flag always comes from the options page, whichever page is current.
		getSP().setModelResultSets(super.optionsPage.isModelResultSets());
		
		super.params.createParameters(super.sp);

		if (!((String) super.cwaWiz.getDetail("sLanguage")).equals("SQL")) {     
			super.cwaWiz.setSourceFile();
		}
		
		// A requested build sets the routine's folder, and it is dropped again when no physical
		// connection is found.
		if (((Boolean) super.cwaWiz.getDetail("bBuild")).booleanValue()) { 
			RLDBConnection rldbCon = SUBuilderUtilityImpl.getRLDBConnection( ((RLRoutine) getSP()).getSchema().getDatabase());
			RDBConnection rdbCon = SUBuilderUtilityImpl.getRDBConnection( rldbCon, ((RLRoutine) getSP()).getSchema().getDatabase());
			SUBuilderUtilityImpl.setDCFolder( (RLRoutine) getSP() );
			if (rdbCon == null) {
				super.cwaWiz.putDetail("bBuild",Boolean.FALSE);	 
			}
		}

		
		// Only a true result from done leads to validation and saving; false is returned directly.
		boolean ret = super.cwaWiz.done();
		if (ret) {
			// Store resources to validate before we save them so can abort if
			// there is a problem
			
			Resource[] toSave = new Resource[4];
			// index marks the last filled slot of the four-slot array and starts at -1. For
			// example, if only the schema and physical connection have resources, index reaches 1.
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
			
			// The logical connection is looked up from the database, and the physical connection
			// is taken only when that lookup is not null.
			RLDBConnection rlCon = SUBuilderUtilityImpl.getRLDBConnection(database);
			if ((rlCon != null) && (rlCon.eResource() != null)) {
				index++;
				toSave[index] = rlCon.eResource();
			}
			
			RDBConnection rdbCon = rlCon != null ? rlCon.getRDBConnection() : null;
			if ((rdbCon != null) && (rdbCon.eResource() != null)) {
				index++;
				toSave[index] = rdbCon.eResource();
			}
			
			// Only the filled slots become files, including the physical connection's resource.
			IFile files[] = new IFile[index + 1];
			for (int i=0; i <= index ; i++) {
				// Every stored resource is assumed to be a ReferencedXMIResourceImpl so its file
				// can be passed to validateEdit.
				files[i] = ((ReferencedXMIResourceImpl)toSave[i]).getFile();
			}

			// Validate the files before saving them
			IStatus status = RDBPlugin.getWorkspace().validateEdit(files, this.getShell());
			// A non-OK status ends finish without saving, after the shell cursor is set back to
			// the default.
			if (status.getSeverity() != IStatus.OK) {
				// Didn't save the files - return out 
				((Control)getShell()).setCursor(null);

				return false;					
			}
			
			SUBuilderPersistence pers = new SUBuilderPersistence();
			// If save throws, the editor is not opened and finish returns false.
			try {
				pers.save(getSP());
			}
			catch (Exception e) {
				((Control)getShell()).setCursor(null);
				return false;
			}

			// Without a workbench or active window, the routine stays saved and finish returns
			// true with no editor opened.
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchWindow aw = workbench.getActiveWorkbenchWindow();
				if (aw != null) {
					((LangSUBuilderEditMgr) LangEditMgr.getInstance()).setWorkbenchPage(aw.getActivePage());

					// The manager singleton, now set to the active page, opens the routine with
					// the routine editor id.
					LangSUBuilderEditMgr em = (LangSUBuilderEditMgr) LangEditMgr.getInstance();
					em.setEditorID("com.ibm.ftt.subuilder.editor.LangRLRoutineEditor"); 
					em.editSource(super.sp);

					// If getShowSP is true and the navigator is active with a stored procedure
					// folder selected, the folder is fully expanded and the new routine selected
					// and revealed.
					if (getShowSP()) {
						Object vp = aw.getPartService().getActivePart();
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
