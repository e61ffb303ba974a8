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
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**  The main wizard class.  
*   This class adds all the pages for the SP wizard
*/
public class SpCreateWizardNewSQL extends LangSpCreateWizard
{
    /**
     * Creates a wizard to create a SP.
     */

    public SpCreateWizardNewSQL() {
    	// Fixes the language as SQL for every wizard built by this class, so init() stores "SQL"
    	// as sLanguage and picks the SQL title.
    	super(LANGUAGE_SQL);
    }

    /**
     * Creates a wizard to create a SP in the given schema.
     */

    public SpCreateWizardNewSQL(RDBSchema schema) {
        // Same as the no-argument form, but the routine is created in the given schema.
        super(schema, LANGUAGE_SQL);
    }

    /**
     * Starts from a user-supplied SQL statement; init() puts it into the first statement when it
     * is non-empty.
     */
    public SpCreateWizardNewSQL(String sqlStatement) {
        super(sqlStatement, LANGUAGE_SQL);
    }
    /*
     * Adds the definition, parameter, option and summary pages.
     */
    public void createAdditionalPages() {
    	// Pages need the routine model; when sp is null only the name page created elsewhere
    	// exists.
    	if (sp != null) {
    		// Page order sets the wizard order: definitions, parameters, options, then summary.
    		templatePage = (LangSpCreatePageDefinitions) new LangSpCreatePageDefinitions(
				"Definitions", sp);
    		addPage(templatePage);
    		
    		// The parameter, option and summary pages share cwaWiz, so init() must run after these
    		// pages exist and before they are shown.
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
     * The name page is added separately from the others so it can come before the routine exists;
     * mode is passed through unchanged.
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
     * Marks the wizard cancelled until performFinish clears the flag, so closing without finishing
     * counts as a cancel.
     */
    public void init() {
		cancel = true;
		// Create wizard assist
		cwaWiz = new LangSpCreateWizardAssist(sp, 0, this);
		// Seeds every detail key that later pages and done() read, so they start empty rather than
		// missing.
		cwaWiz.putDetail("sSpecificName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sJarId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sCollId", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cwaWiz.putDetail("sPackage", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// Dynamic access is the default until the options page changes it.
		cwaWiz.putDetail("sDBAccess", "sDBAccessDynamic"); //$NON-NLS-1$ //$NON-NLS-2$
		// Build is off by default; performFinish reads this flag as a Boolean, so it must never be
		// left unset.
		cwaWiz.putDetail("bBuild", Boolean.FALSE); //$NON-NLS-1$
		// Create routine parameters
		params = new RoutineParameterUtil();
		// Read the datatypes information of the database and create a list of
		// all datatypes that are valid for parameter and return data types.
		params.createValidParamTypes(((RLRoutine) sp).getSchema()
				.getDatabase().getRlCon());

		// Each test compares string identity, so a language value only matches when it is the same
		// string instance as the literal.
		if (getLanguage() == "PLI")
			cwaWiz.putDetail("sLanguage", "PLI"); //$NON-NLS-1$ //$NON-NLS-2$
		if (getLanguage() == "COBOL")
			cwaWiz.putDetail("sLanguage", "COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		if (getLanguage() == "SQL")
			cwaWiz.putDetail("sLanguage", "SQL"); //$NON-NLS-1$ //$NON-NLS-2$
		if (getLanguage() == "Java")
			cwaWiz.putDetail("sLanguage", "Java"); //$NON-NLS-1$ //$NON-NLS-2$
		
        // Setting the title of the wizard dialog
        if (getLanguage() == "PLI")
            setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_PLI")); //$NON-NLS-1$
        // Only one of these titles can apply, because the language is fixed in the constructor.
        if (getLanguage() == "COBOL")
            setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_COBOL")); //$NON-NLS-1$
        if (getLanguage() == "SQL")
            setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_SQL")); //$NON-NLS-1$
        if (getLanguage() == "Java")
            setWindowTitle(SUBuilderPlugin.getString("SP_WIZ_TITLE_JAVA")); //$NON-NLS-1$

		// Use the name from the name page if one was entered, otherwise
		// show the SP name there.
		String name = ((LangSpCreatePageStart) getNamePage()).getNameText();
		// An empty name counts as none; the routine keeps its current name, and the name page is
		// filled with it instead.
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

		// Pages are given the routine and assist in the same order as they are shown.
		if (getOptionsPage() != null)
			((LangSpCreatePageOptions) getOptionsPage()).initAssist();
		((LangSpCreatePageOptions) getOptionsPage()).initializeCreateOptions(sp,
				cwaWiz);
		
		// If the language is Java then JAR ID is reset to null.
	    if (cwaWiz.isJava() && getOptionsPage() != null) {
			((LangSpCreatePageOptions) getOptionsPage()).setJarID(null);
	    }
	    
		// The parameter page is refreshed after the options page so it sees the options already
		// placed in cwaWiz.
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
    	// Cleared first so that a finish which later returns false is still not reported as a
    	// cancel.
    	cancel = false;

    	// Store latest working copy of control settings
    	if (templatePage.isCurrent())
    		templatePage.saveCodeFragmentSettings();

    	// Page values are saved only from the page now showing; the other pages are expected to
    	// have saved theirs when the user left them.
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
    	// Only non-SQL routines have a separate source file.
    	if (! ((String) cwaWiz.getDetail("sLanguage")).equals("SQL")) //$NON-NLS-1$
    		cwaWiz.setSourceFile();

    	// A build is only attempted when a live database connection can be found; otherwise the
    	// flag is turned off before done() reads it.
    	if (((Boolean) cwaWiz.getDetail("bBuild")).booleanValue()) { //$NON-NLS-1$
    		RLDBConnection rldbCon = SUBuilderUtilityImpl
    				.getRLDBConnection(((RLRoutine) getSP())
    						.getSchema().getDatabase());
    		RDBConnection rdbCon = SUBuilderUtilityImpl.getRDBConnection(rldbCon,
    				((RLRoutine) getSP()).getSchema().getDatabase());
    		
    		// The DC folder is set whether or not a connection was found.
    		SUBuilderUtilityImpl.setDCFolder((RLRoutine) getSP());
    		if (rdbCon == null) {
    			cwaWiz.putDetail("bBuild", Boolean.FALSE); //$NON-NLS-1$
    		}
    	}
    	// done() creates the routine from the collected details; nothing is saved or opened unless
    	// it returns true.
    	boolean ret = cwaWiz.done();
        
		if (ret) {
    		// Validate edit on all the model files related to this sp
	        Resource[] toSave = new Resource[4];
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
            // rlCon may be null here, as in the test just above.
            RDBConnection rdbCon = rlCon != null ? rlCon.getRDBConnection() : null;
           	if (rdbCon != null && rdbCon.eResource() != null) {
			   index++;
            	toSave[index] = (Resource) rdbCon.eResource();
           	}
    
	    	// The array holds only the filled slots of toSave, so every resource found is passed to
	    	// validateEdit.
	    	IFile[] files = new IFile[index+1];
	    	for (int i = 0; i <= index; i++)
				files[i] = ((ReferencedXMIResourceImpl) toSave[i]).getFile();
	    	// Lets the workspace ask for files to be made writable before saving; any result other
	    	// than OK stops the finish.
	    	IStatus status = RDBPlugin.getWorkspace().validateEdit(files, getShell());
	    	if (status.getSeverity() != IStatus.OK) {
	    		// Resets the busy cursor, because returning false keeps the wizard open.
	    		getShell().setCursor(null);
	    		return false;
	    	}
			
	    	SUBuilderPersistence pers = new SUBuilderPersistence();

			try {
    			// A failure to save keeps the wizard open, and the routine is not opened.
    			pers.save(getSP());
	    	} catch (Exception e) {
	    		getShell().setCursor(null);
	    		return false;
	    	}

    		
    		// Opens the new routine in the routine editor in the active window. This is skipped
    		// when there is no workbench or active window.
    		final IWorkbench workbench = PlatformUI.getWorkbench();
    		if (workbench != null) {
    			final IWorkbenchWindow aw = workbench.getActiveWorkbenchWindow();
    			if (aw != null) {
    				((LangSUBuilderEditMgr) LangEditMgr.getInstance()).setWorkbenchPage(aw.getActivePage());
    				LangSUBuilderEditMgr em = (LangSUBuilderEditMgr) LangEditMgr.getInstance();
    				em.setEditorID("com.ibm.ftt.subuilder.editor.LangRLRoutineEditor"); //$NON-NLS-1$
    				em.editSource(sp);
    				// When asked, the new routine is shown in the navigator, but only if the
    				// navigator is the active part and an SP folder is selected. Expanding to
    				// level -1 opens every level below that folder.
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
		// Returns the result of done(). A save failure does not change it.
		return ret;
    }
}
