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
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**  The main wizard class.  
*   This class adds all the pages for the SP wizard
*/
public class SpCreateWizardPLI extends LangSpCreateWizard
{
	/**
	 * Creates a wizard to create a SP.
	 */

	public SpCreateWizardPLI() {
		// Fixes the language as PLI. This class uses the same init path as the COBOL branch, which
		// only runs when the language value matches.
		super(LANGUAGE_PLI);
	}

	/**
	 * Creates a wizard to create a SP in the given schema.
	 */

	public SpCreateWizardPLI(RDBSchema schema) {
		super(schema, LANGUAGE_PLI);
	}

	/**
	 * Starts from a user-supplied SQL statement, which init() places in the first statement when
	 * it is non-empty.
	 */
	public SpCreateWizardPLI(String sqlStatement) {
		super(sqlStatement, LANGUAGE_PLI);
	}
	/*
	 * Adds the source location, definition, parameter, option and summary pages.
	 */
	public void createAdditionalPages() {
		// With no routine model, no pages are added beyond the name page.
		if (sp != null) {
    		// The source location page comes first here, ahead of definitions, parameters, options
    		// and summary.
    		sourceLocationPage = (LangSpCreateSourceLocation) new LangSpCreateSourceLocation(
				"SourceLoc", sp, cwaWiz);
    		addPage(sourceLocationPage);

    		templatePage = (LangSpCreatePageDefinitions) new LangSpCreatePageDefinitions(
				"Definitions", sp);
    		addPage(templatePage);

    		parametersPage = (LangSpCreatePageParameters) new LangSpCreatePageParameters(
				"Parameters", sp, cwaWiz);
    		addPage(parametersPage);

    		optionsPage = (LangSpCreatePageOptions) new LangSpCreatePageOptions(
				"Options", sp, cwaWiz);
    		addPage(optionsPage);

    		summaryPage = (LangSpCreatePageSummary) new LangSpCreatePageSummary(
				"Summary", sp, cwaWiz);
    		addPage(summaryPage);
    	}
	}

    /**
     * Added separately from the other pages so the name can be entered before the routine model is
     * used.
     */
    public void createNamePage(int mode) {
    	namePage = (LangSpCreatePageStart) new LangSpCreatePageStart("NamePage", mode); //$NON-NLS-1$
    	addPage(namePage);
    }

    public Object getNamePage() {
    	return namePage;
    }
	public Object getOptionsPage() {
		return optionsPage;    	
	}
	public Object getSourceLocationPage() {
		return sourceLocationPage;    	
	}
	
	/* (non-javadoc)
	 * Return the parameter helper of the routine being created by this wizard.
	 */
	public RoutineParameterUtil getParameter() {
		return params;
	}    

	public Object getParametersPage() {
		return parametersPage;    	
	}    

	public Object getSummaryPage() {
		return summaryPage;    	
	}
	
	/**
	 * Marks the wizard cancelled until performFinish runs, so closing early counts as a cancel.
	 */
	public void init() {
		cancel = true;
		// Create wizard assist
		cwaWiz = new LangSpCreateWizardAssist(sp, 0, this);
		// Seeds the detail keys read later by the pages and by done(); bBuild must stay a Boolean.
		cwaWiz.putDetail("sSpecificName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sJarId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sCollId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sPackage", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sDBAccess", "sDBAccessDynamic"); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("bBuild", Boolean.FALSE); //$NON-NLS-1$
		// Create routine parameters
		params = new RoutineParameterUtil();
		// Read the datatypes information of the database and create a list of
		// all datatypes that are valid for parameter and return data types.
		params.createValidParamTypes(((RLRoutine) sp).getSchema()
				.getDatabase().getRlCon());

		// Only PLI and COBOL are mapped here. Any other language leaves sLanguage unset, and
		// performFinish would then cast a missing value.
		if (getLanguage() == "PLI")
			cwaWiz.putDetail("sLanguage", "PLI"); //$NON-NLS-1$ //$NON-NLS-2$
		if (getLanguage() == "COBOL")
			cwaWiz.putDetail("sLanguage", "COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		
        // Setting the title of the wizard dialog
        if (getLanguage() == "PLI")
            setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_PLI")); //$NON-NLS-1$
        // Titles come from the plugin resources, using %-prefixed keys.
        if (getLanguage() == "COBOL")
            setWindowTitle(Os390SUBuilderPlugin.getResource("%SP_WIZ_TITLE_COBOL")); //$NON-NLS-1$

		// Use the name from the name page if one was entered, otherwise
		// show the SP name there.
		String name = ((LangSpCreatePageStart) getNamePage()).getNameText();
		// An empty name counts as none; the routine's current name is shown on the name page
		// instead.
		if (name != null && !name.equals("")) { //$NON-NLS-1$
			((RLRoutine) sp).setName(name);
			cwaWiz.putDetail("sSPName", name); //$NON-NLS-1$
		} else
			((LangSpCreatePageStart) getNamePage())
					.setName(((RLRoutine) sp).getName());
		// Use the user sql statement if one exists, otherwise the initial sql
		if (userSQLStmt != null && userSQLStmt.length() != 0)
			((SQLStatement) getSqlStatements().firstElement()).setDML(userSQLStmt);
		else
			((SQLStatement) getSqlStatements().firstElement())
					.setDML(getInitSQL());

		// The source location page is set up before options, so its choices are already in cwaWiz
		// when the options page initialises.
		if (getSourceLocationPage() != null)
			((LangSpCreateSourceLocation) getSourceLocationPage()).initAssist();
		((LangSpCreateSourceLocation) getSourceLocationPage()).initializeCreateSourceLocation(sp,
				cwaWiz);
		
		
		// Options are set up before the parameter and summary pages, which read the assist
		// afterwards.
		if (getOptionsPage() != null)
			((LangSpCreatePageOptions) getOptionsPage()).initAssist();
		((LangSpCreatePageOptions) getOptionsPage()).initializeCreateOptions(sp,
				cwaWiz);
		
		// If the language is Java then JAR ID is reset to null.
	    if (cwaWiz.isJava() && getOptionsPage() != null) {
			((LangSpCreatePageOptions) getOptionsPage()).setJarID(null);
	    }
	    
		// The summary page is set up last, so it reflects everything set before it.
		if (getParametersPage() != null)
			((LangSpCreatePageParameters) getParametersPage())
					.updateParameterPage(sp, cwaWiz);
		if (getSummaryPage() != null)
			((LangSpCreatePageSummary) getSummaryPage()).initSummaryOptions(sp,
					cwaWiz);	
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {
		// Cleared first so any return from here on is not treated as a cancel.
		cancel = false;
		
		// Store latest working copy of control settings
		if (templatePage.isCurrent())
			templatePage.saveCodeFragmentSettings();

		// Values are saved only from the page now showing; the other pages store theirs when the
		// user leaves them.
		if (optionsPage.isCurrent())
			optionsPage.updateOptions();

		if (parametersPage.isCurrent())
			parametersPage.updatePage();

    	// Clear the current parameter list of the routine
    	if (((RLRoutine) getSP()).getParms() != null)
    		((List) ((RLRoutine) getSP()).getParms()).clear();
    	// Copy model result set info to SP
    	getSP().setModelResultSets(optionsPage.isModelResultSets());
    	// Create the list of parameters.
    	params.createParameters(sp);
    	// PLI is not SQL, so a source file is always set for this wizard.
    	if (! ((String) cwaWiz.getDetail("sLanguage")).equals("SQL")) //$NON-NLS-1$
    		cwaWiz.setSourceFile();

    	// Turns the build off when no database connection can be reached, before done() reads the
    	// flag.
    	if (((Boolean) cwaWiz.getDetail("bBuild")).booleanValue()) { //$NON-NLS-1$
    		RLDBConnection rldbCon = SUBuilderUtilityImpl
    				.getRLDBConnection(((RLRoutine) getSP())
    						.getSchema().getDatabase());
    		RDBConnection rdbCon = SUBuilderUtilityImpl.getRDBConnection(rldbCon,
    				((RLRoutine) getSP()).getSchema().getDatabase());
    		
    		SUBuilderUtilityImpl.setDCFolder((RLRoutine) getSP());
    		if (rdbCon == null) {
    			cwaWiz.putDetail("bBuild", Boolean.FALSE); //$NON-NLS-1$
    		}
    	}

 	// Nothing is validated, saved or opened unless the routine was created.
 	boolean ret = cwaWiz.done();
		if (ret) {
    		// Validate edit on all the model files related to this sp
	        Resource[] toSave = new Resource[4];
	        // Starts at -1 so the first resource found lands in slot 0; the order is database,
	        // schema, model connection, connection.
	        int index = -1; 

            RDBSchema schema = ((RLRoutine) getSP()).getSchema();
            RDBDatabase database = schema.getDatabase();
            if (database != null && database.eResource() != null) {
            	index++;
            	toSave[index] = (Resource) database.eResource();
            }
            if (schema != null && schema.eResource() != null) {
            	index++;
            	toSave[index] = (Resource) schema.eResource();
            }
            RLDBConnection rlCon = SUBuilderUtilityImpl.getRLDBConnection(database);
            
            if (rlCon != null && rlCon.eResource() != null) {
            	index++;
            	toSave[index] = (Resource) rlCon.eResource();
            }
            RDBConnection rdbCon = rlCon != null ? rlCon.getRDBConnection() : null;
           	if (rdbCon != null && rdbCon.eResource() != null) {
			   index++;
            	toSave[index] = (Resource) rdbCon.eResource();
           	}
    
	    	// Only the filled slots are passed to the workspace edit check.
	    	IFile[] files = new IFile[index+1];
	    	for (int i = 0; i <= index; i++)
				files[i] = ((ReferencedXMIResourceImpl) toSave[i]).getFile();
	    	IStatus status = RDBPlugin.getWorkspace().validateEdit(files, getShell());
	    	// If the files cannot be made writable, the cursor is reset and the wizard stays open.
	    	if (status.getSeverity() != IStatus.OK) {
	    		getShell().setCursor(null);
	    		return false;
	    	}
			
	    	SUBuilderPersistence pers = new SUBuilderPersistence();

			try {
    			// A save error keeps the wizard open, and the editor is not opened.
    			pers.save(getSP());
	    	} catch (Exception e) {
	    		getShell().setCursor(null);
	    		return false;
	    	}

    		
    		final IWorkbench workbench = PlatformUI.getWorkbench();
    		if (workbench != null) {
    			final IWorkbenchWindow aw = workbench.getActiveWorkbenchWindow();
    			if (aw != null) {
    				((LangSUBuilderEditMgr) LangEditMgr.getInstance()).setWorkbenchPage(aw.getActivePage());
    				LangSUBuilderEditMgr em = (LangSUBuilderEditMgr) LangEditMgr.getInstance();
    				em.setEditorID("com.ibm.ftt.subuilder.editor.LangRLRoutineEditor"); //$NON-NLS-1$
    				em.editSource(sp);
    				// The new routine is selected only when the active part is the navigator and
    				// an SP folder is selected; that folder is fully expanded first.
    				if (getShowSP()) {
    					Object vp = aw.getPartService().getActivePart();
    					if (vp instanceof DBAResourceNavigator) {
    						TreeViewer tViewer = ((DBAResourceNavigator) vp).getResourceViewer();
    						Object selection = SUBuilderUtilityImpl.getSelection(tViewer.getSelection());
    						if (selection instanceof SPFolder) {
    							SPFolder spf = (SPFolder) selection;
    							tViewer.expandToLevel(spf, -1);
    							tViewer.setSelection(new StructuredSelection(getSP()), true);
    						}
    					}
    				}
    			}
    		}

    	}
		// The result of done() is the finish result.
		return ret;
	}
}
