package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.ActionEvent;
import com.ibm.datatools.routines.editors.RoutineInput;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public class LangMultiPageRoutineEditor extends LangAbstractMultiPageRoutineEditor {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	protected int datasetPageIndex = -1;
	protected int buildPageIndex = -1;
	protected int filesPageIndex = -1;
	protected LangRLRoutineOptionsTab optionsTab = null;
	protected LangRLRoutineFilesTab filesTab = null;
	protected LangRLRoutineBuildTab buildTab = null;
	protected LangRLRoutineDatasetTab datasetTab = null;
	protected boolean needUpdate = false;
	protected boolean savingFlag = false;

	/**
	 * One listener shared by every instance; it acts only on parts that are
	 * LangMultiPageRoutineEditor, taking the source file lock when one opens and releasing it and
	 * its session state when one closes.
	 */
	protected static IPartListener partListener = new IPartListener(){

		public void partClosed(IWorkbenchPart part) {
			if (part instanceof IEditorPart) {
				IEditorPart editor = (IEditorPart) part;
				if (editor instanceof LangMultiPageRoutineEditor) {
					IEditorInput editorInput = editor.getEditorInput();
					LangMultiPageRoutineEditor rle = (LangMultiPageRoutineEditor)editor;
					SystemzLpex se = rle.getSystemzLpexEditor();
					IFile lpexFile = se.getFile();
					if (lpexFile != null) {
						// The lock is released before the browse and view session flags are
						// cleared and the file is dropped from the being-edited registry, undoing
						// what partOpened recorded.
						LockManager.INSTANCE.unlock(editor, lpexFile);
						PBResourceUtils.setSessionProperty(lpexFile, "com.ibm.ftt.lpex.systemz.BrowseRequest", null);
						PBResourceUtils.setSessionProperty(lpexFile, "com.ibm.ftt.lpex.systemz.ViewRequest", null);
						// Both overloads are called, so the entry tied to this editor input and
						// the general entry are removed.
						PBEditorManager.removeFileBeingEdited(lpexFile, editorInput);
						PBEditorManager.removeFileBeingEdited(lpexFile);
					}
				}
			}
		}

		public void partOpened(IWorkbenchPart part) {
			if (part instanceof IEditorPart) {
				IEditorPart editor = (IEditorPart) part;
				if (editor instanceof LangMultiPageRoutineEditor) {
					IEditorInput editorInput = editor.getEditorInput();
					LangMultiPageRoutineEditor rle = (LangMultiPageRoutineEditor)editor;
					SystemzLpex se = rle.getSystemzLpexEditor();
					IFile lpexFile = se.getFile();
					if (lpexFile != null) {
						// Browse requests open the file read-only, so no lock is taken for them; a
						// failed lock is logged and the editor still opens.
						if (PBResourceUtils.getSessionProperty(lpexFile, "com.ibm.ftt.lpex.systemz.BrowseRequest") == null) {
							try {
								LockManager.INSTANCE.lock(editor, lpexFile);
							} catch (LockException e) {
								Os390SUBuilderPlugin.getDefault().writeLog(IStatus.ERROR,
										-1,
										"*** com.ibm.ftt.subuilder.editor.LangMultiPageRoutineEditor#partOpened(IWorkbenchpart): could not acquire lock", //$NON-NLS-1$
										e);
							}
						}
					}
					// Runs even when the editor has no source file, so the file passed here may be
					// null.
					PBEditorManager.addFileBeingEdited(lpexFile, editorInput);
				}
			}
		}

		public void partActivated(IWorkbenchPart part) {}

		public void partBroughtToTop(IWorkbenchPart part) {}

		public void partDeactivated(IWorkbenchPart part) {}
		
	};

	/* (non-Javadoc)
	 * 
	 * Creates a page for every major section in the editor
	 */
	public void createPages() {

		super.createPages();
		
		// Without DB2 the superclass pages are the only ones; none of the tab fields are created
		// and they stay null.
		if (!bDB2Installed) {
			return;
		}

		// Obtain the shared widget factory and reset its colors
		RoutineEditWidgetFactory factory = RoutinesPlugin.getWidgetFactory();
		factory.resetColor();

		// Create the general tab.
		final ViewForm generalForm = new ViewForm(getContainer(), SWT.NONE);
		generalTab = new LangRLRoutineGeneralTab(factory, this);
		generalTab.setTitle(routine.getName());

		generalForm.setContent(generalTab.getContent(generalForm, false));
		generalPageIndex = addPage(generalForm);
		setPageText(generalPageIndex, RoutinesMessages.EDITOR_GENERAL_STR_UI_);

		// Create the parameters tab.
		final ViewForm paramsForm = new ViewForm(getContainer(), SWT.NONE);
		paramsTab = new LangRLRoutineParametersTab(factory, this);
		final String paramsTab_Title = RoutinesMessages.EDITOR_PARAMETERS_STR_UI_;
		paramsTab.setTitle(paramsTab_Title);
		paramsForm.setContent(paramsTab.getContent(paramsForm, false));
		paramPageIndex = addPage(paramsForm);
		setPageText(paramPageIndex, paramsTab_Title);
		WorkbenchHelp.setHelp(paramsTab.getComposite(),
				"com.ibm.datatools.routines.infopop.spproperties_params"); //$NON-NLS-1$

		// Create the options tab
		final ViewForm optionsForm = new ViewForm(getContainer(), SWT.NONE);
		optionsTab = new LangRLRoutineOptionsTab(factory, this);
		final String optionsTab_Title = RoutinesMessages.EDITOR_OPTIONS_STR_UI_;
		optionsTab.setTitle(optionsTab_Title);
		optionsForm.setContent(optionsTab.getContent(optionsForm, false));
		optionsPageIndex = addPage(optionsForm);
		setPageText(optionsPageIndex, optionsTab_Title);
		WorkbenchHelp.setHelp(optionsTab.getComposite(),
				"com.ibm.datatools.routines.infopop.spproperties_options"); //$NON-NLS-1$

		// Create the build tab
		final ViewForm buildForm = new ViewForm(getContainer(), SWT.NONE);
		buildTab = new LangRLRoutineBuildTab(factory, this);
		final String buildTab_Title = RoutinesMessages.EDITOR_BUILD_STR_UI_;
		buildTab.setTitle(buildTab_Title);
		buildForm.setContent(buildTab.getContent(buildForm, false));
		buildPageIndex = addPage(buildForm);
		setPageText(buildPageIndex, buildTab_Title);
		WorkbenchHelp.setHelp(buildTab.getComposite(),
				"com.ibm.datatools.routines.infopop.spproperties_build"); //$NON-NLS-1$

		// Create the dataset tab
		final ViewForm datasetForm = new ViewForm(getContainer(), SWT.NONE);
		datasetTab = new LangRLRoutineDatasetTab(factory, this);
		final String datasetTab_Title = Os390SUBuilderResources.LANGSP_DATASET_TITLE;
		datasetTab.setTitle(datasetTab_Title);
		datasetForm.setContent(datasetTab.getContent(datasetForm, false));
		datasetPageIndex = addPage(datasetForm);
		setPageText(datasetPageIndex, datasetTab_Title);
		
	 	try {
			// Create the DDL editor's page.
			createDDLPage();

			// The DDL body attribute is set ONLY while storing routine data into file. If we load the file here, this attribute will be null
			// so let us set the attribute's value
			DB2Source source = null;
			if (routine.getSource() != null) {
				source = (DB2Source)routine.getSource();
			}

			ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);
			String myDDL = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, (DB2Procedure) routine);

			// Rebuilding the CREATE PROCEDURE text from the model keeps the DDL page in step with
			// the tabs when the file was loaded without a stored body.
			source.setBody(myDDL);
			
			if (ddlEditor != null)
				ddlEditor.refreshSourceOnly();

		} catch (PartInitException exc) {
			String message = RoutinesMessages.ERROR_CREATE_DDL_PAGE;
			showErrorMsg(message, RoutinesMessages.PROJ_ERROR_TITLE, MSGBOX_ERROR_MESSAGE);
			RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, message, exc);
		}
		
		try {
			// Create the source editor's page.
			createSourcePage();
		}
		catch (PartInitException exc) {
			String message = RoutinesMessages.ERROR_CREATE_SOURCE_PAGE;
			showErrorMsg(message, RoutinesMessages.PROJ_ERROR_TITLE, MSGBOX_ERROR_MESSAGE);
			RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, message, exc);
		}
	}

	/**
		Creates the DDL Editor.
		@throws PartInitException on an error creating the page
	 */
	protected void createDDLPage() throws PartInitException {
		// The DDL page exists only for PL/I and COBOL routines; for other languages ddlEditor is
		// left unset and ddlPageIndex keeps its value from the superclass.
		if (isPLI() || isCOBOL()) {
			try {
				this.ddlEditor = constructDDLEditor(false);
				ddlEditor.setEditorPart(this);
				int pageIndex = addPage(ddlEditor, getEditorInput());
				setPageText(pageIndex, "DDL"); //$NON-NLS-1$
				ddlPageIndex = pageIndex;
			} catch (PartInitException exc) {
				String message = RoutinesMessages.ERROR_CREATE_DDL_PAGE;
				RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, exc.getMessage(), exc);
				// The original cause goes to the log; the caller receives only a localized
				// message.
				throw new PartInitException(message);
			}
		}
	}
	/**
		Creates the editor page where the routine source will be edited.
		@throws PartInitException on an error creating the page
	 */
	public void createSourcePage() throws PartInitException {
		try {
	  		
			String bodyLocation = null;
			routine.getLanguage();
			if (isCOBOL() || isPLI()) {
				bodyLocation = ((DB2Source)routine.getSource()).getFileName();
				// With no file name on the source, the member location is read from the prelink
				// option of the first extended option, so that list must hold at least one
				// ZSeriesRoutineExtOptions. If it is null too, no source page is added and the
				// method returns before the active page is set.
				if (bodyLocation == null) {
					// Then we have to get the location from the build options
					EList opts = routine.getExtendedOptions();
					ZSeriesRoutineExtOptions buildOpts = (ZSeriesRoutineExtOptions)opts.iterator().next();
					if ((bodyLocation = buildOpts.getPrelinkOpts()) == null) {
						return;
					}
				}
				// String.toUpperCase returns a new string, so bodyLocation itself is not changed
				// by this call.
				bodyLocation.toUpperCase();
				// The listener is registered here, before the source page is added, so partOpened
				// can take the member lock for this editor.
				this.getSite().getPage().addPartListener(partListener);
				os390SolutionsEditor = new SystemzLpex();
				// A RoutineInput is given to the source editor directly; any other input is mapped
				// to a workspace file first.
				if (getEditorInput() instanceof RoutineInput) {
					sourcePageIndex = addPage(os390SolutionsEditor, getEditorInput());
				}
				else {
					IFile os390Res = null;
					if ( isPLI() || isCOBOL() ) {
						// get the workspace file for the source member
						os390Res = LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfox(bodyLocation);
						System.out.println("should have made a member");
					}
					else {
						os390Res = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(bodyLocation));
					}
					sourcePageIndex = addPage(os390SolutionsEditor, new FileEditorInput(os390Res));
				}
			}
			// If no source page was added, the first page, General, becomes active.
			if (sourcePageIndex != -1) {
				setPageText(sourcePageIndex, RoutinesMessages.EDITOR_SOURCE_STR_UI_);
				// Bring this to the front for now
				setActivePage(sourcePageIndex);
			} else {
				// Initial page should be general
				setActivePage(0);
			}
		} catch (Exception exc) {
			String message = RoutinesMessages.ERROR_CREATE_SOURCE_PAGE;
			RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, exc.getMessage(), exc);
			throw new PartInitException(message);
		}
	}

	/**
	 * Clear current state of modified documents.
	 */
	protected void clearModifiedDocument(){
		for (int i=0; i<modifiedDocuments.size();i++){
			Resource resource=(Resource)modifiedDocuments.get(i);
		}
		modifiedDocuments.clear();
	}

	/**
	 * Saves each dirty tab into the routine model, then saves the source member and DDL,
	 * regenerates the DDL body and, below DB2 for z/OS V9, persists and reloads the routine.
	 */
	public void doSave(IProgressMonitor monitor) {
		
		EList extendedOpts;
		boolean bCommitObject = false;
		
		extendedOpts = routine.getExtendedOptions();
		// Any save marks the routine as not built; only the first extended option is reset.
		if (extendedOpts != null && extendedOpts.iterator().hasNext()) {
			((DB2ExtendedOptions) extendedOpts.iterator().next()).setBuilt(false);
		}
		
		if (paramsTab.isDirty()) {
			
			// Parameters are rebuilt from the panel, so the old list is cleared first to avoid
			// duplicates.
			if (routine.getParameters() != null)
				routine.getParameters().clear();
			paramsTab.getContentUI().getParams().createParameters(routine);
			paramsTab.getContentUI().setPanelDirty(false);
			bCommitObject = true;
		}

		if (generalTab.isDirty()) {

			generalTab.getContentUI().copyGeneralPanelDataTo(routine);
			bCommitObject = true;
		}

		// Dataset, files and build tabs may be null, so they are checked; params, general and
		// options are assumed to exist.
		if (datasetTab != null && datasetTab.isDirty()) {
			
			datasetTab.getContentUI().upperCaseTextFields();
			datasetTab.getContentUI().copyBuildOptionsPanelDataTo(routine);
			bCommitObject = true;
		}

		
		if (optionsTab.isDirty()) {			
			optionsTab.getContentUI().copyOptionsPanelDataTo((DB2Procedure) routine);
			
			bCommitObject = true;
		}

		if (filesTab != null && filesTab.isDirty()) {			
			filesTab.getContentUI().copyFilesPanelDataTo((DB2Procedure) routine);
			
			bCommitObject = true;
		}		
		
		if (buildTab != null && buildTab.isDirty()) {


			buildTab.getContentUI().copyBuildOptionsPanelDataTo((DB2Procedure) routine);
			bCommitObject = true;
		}		  
		
		if (os390SolutionsEditor != null) {
			
			if( os390SolutionsEditor.isDirty() ) {
				//write to member etc.
				os390SolutionsEditor.doSave(monitor);
			}
		}

		if (ddlEditor != null){
			if( ddlEditor.isDirty() ) {
				ddlEditor.doSave(monitor);

				// After the DDL text is saved the file becomes the source of truth, so the routine
				// is reloaded from iFile and every tab is given the new object.
				LangSUBuilderUtilityImpl.needToGetSource(routine);
				
				routine = RoutinePersistence.loadDB2Routine(iFile);	
				
				paramsTab.setRoutine(routine);
				generalTab.setRoutine(routine);
				// datasetTab and buildTab are not null-checked here, unlike the dirty checks
				// above.
				datasetTab.setRoutine(routine);
				optionsTab.setRoutine(routine);
				buildTab.setRoutine(routine);
				
				bCommitObject = true;
			}	
		}

		if (bCommitObject)
		{	
			// Tabs are refreshed before the DDL is regenerated so they show the committed model.
			refreshPages(true);
			DB2Source source = null;
			if (routine.getSource() != null) {
				source = (DB2Source)routine.getSource();
			}
			
			ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);
			String myDDL = LangSUBuilderUtilityImpl.getCreateProcedureDDL(conInfo, (DB2Procedure) routine); 

			source.setBody(myDDL);
			
			((DB2Procedure) routine).setChangeState(1);
			// The workspace build rule keeps builds from running while the routine file is written
			// and read back; endRule in finally releases it even if saving throws.
			ISchedulingRule rule = ResourcesPlugin.getWorkspace().getRuleFactory().buildRule();
			try {
				Platform.getJobManager().beginRule(rule, null);

				ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(routine);
				// For DB2 for z/OS V9 and later the model is not written here, and the routine
				// object is left as is.
				if(!Utility.isDBZOSV9AndAbove(coninfo)){ // only saved and reloaded here below DB2 for z/OS V9
				IProject proj = ProjectHelper.getProject(routine);			
				RoutinePersistence.save(routine, proj); 			
				// The reload replaces routine, so the DDL editor and every tab are pointed at the
				// new instance to avoid editing a stale copy.
				routine = RoutinePersistence.loadDB2Routine(iFile, true);		
				
				if (ddlEditor != null)
					this.ddlEditor.setRout(routine);
				extendedOpts  = routine.getExtendedOptions();			
			
				
				paramsTab.setRoutine(routine);
				generalTab.setRoutine(routine);
				datasetTab.setRoutine(routine);
				optionsTab.setRoutine(routine);
				buildTab.setRoutine(routine);
				
				if (ddlEditor != null)
					ddlEditor.refreshSourceOnly();
				}
			}
			catch(Exception e) {
				RoutinesPlugin.getDefault().writeLog(IStatus.ERROR, 0, e.getMessage(), e);
			} finally {
				Platform.getJobManager().endRule(rule);
			}
			
			refreshPages(true);
		}
       
        // Called even when nothing was committed; ddlEditor is null for routines that are neither
        // PL/I nor COBOL, which have no DDL page to refresh.
        if (ddlEditor != null)
            ddlEditor.refreshSource();  
		updateDirtyStatus();
		
		// reset the modified documents to the routine's resource
		clearModifiedDocument();
		
		// After a save the only tracked modified resource is the routine's own, which getResources
		// returns while savingFlag is set.
		addModifiedDocument(routine.eResource());
	}

	/* (non-Javadoc)
	 * 
	 * True if any pages are dirty
	 */
	public boolean isDirty() {
		// If the active page is -1, then nothing in the editor has been laid
		// out; therefore it cannot be dirty.

		if (getActivePage() >= 0) {
			if (routine == null)
				return super.isDirty();
			else if (!isJava() && ddlEditor != null && ddlEditor.isDirty()){
				return ddlEditor.isDirty();
			}
			else if ((filesTab != null) && (filesTab.isDirty())) { 
				// On DB2 for z/OS V9 and later a dirty files tab also flags that the class path
				// must be configured, so this query has that side effect.
				if (isZOSV9AndAbove)
				{
					setConfigureClassPath(true);
				}
				return filesTab.isDirty();
			}
			else if ((paramsTab != null) && (paramsTab.isDirty())) 
				return paramsTab.isDirty();
			else if ((buildTab != null) && (buildTab.isDirty())) 
				return buildTab.isDirty();
			else if ((optionsTab != null) && (optionsTab.isDirty())) 
				return optionsTab.isDirty();
			else if (datasetTab != null && datasetTab.isDirty())
				return datasetTab.isDirty();
			else if ((generalTab != null) && (generalTab.isDirty()))
				return generalTab.isDirty();
			else if ((os390SolutionsEditor != null) && (os390SolutionsEditor.isDirty()))
				return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * 
	 * Cleans up all the resources
	 */
	public void dispose() {

		// Dispose the superclass
		super.dispose();

		for (int i=0; i<modifiedDocuments.size();i++){
			Resource resource=(Resource)modifiedDocuments.get(i);
		}

		if (fOutlinePage != null) {
			fOutlinePage.dispose();
		}
		fOutlinePage = null;
	}

	protected Composite getContainer() {
		return super.getContainer();
	}

	/**
	 * Get the general tab
	 * @return generalTab
	 */
	public LangRLRoutineGeneralTab getGeneralTabPage() {
		return generalTab;
	}

	/**
	 * Get the files tab
	 * @return filesTab
	 */
	public LangRLRoutineFilesTab getFilesTabPage() {
		return filesTab;
	}	
	
	/**
	 * Get the options tab
	 * @return optionsTab
	 */
	public LangRLRoutineOptionsTab getOptionsTabPage() {
		return optionsTab;
	}
	
	
	/**
	 * Get the build tab
	 * @return buildTab
	 */
	public LangRLRoutineBuildTab getBuildTabPage() {
		return buildTab;
	}	

	/**
	 * Get the file page index
	 * @return filesPageIndex
	 */
	public int getFilesPageIndex()
	{
		return filesPageIndex;
	}
	
	/**
	 * Get the build page index
	 * @return buildPageIndex
	 */
	public int getBuildPageIndex()
	{
		return buildPageIndex;
	}	
	
	
	/**
		Gets the update status
		@return the needUpdate if true then the sql is not up to date
	 */
	public boolean getUpdateStatus(){
		return needUpdate;
	}
	
	/**
		Sets the update status
		@param newStatus whether or not the sql needs to be refreshed
	 */
	public void setUpdateStatus(boolean newStatus){
		this.needUpdate = newStatus;
	}
	
	
	/* (non-Javadoc)
	 * 
	 * Returns the modified documents while saving, otherwise the editor's resource
	 */
	public List getResources() {
		ArrayList rList = new ArrayList();
		if (savingFlag){
			
			for (int i=0; i<modifiedDocuments.size();i++){
				Resource r=(Resource)modifiedDocuments.get(i);
				rList.add(r);
			}
			return rList;
		}
		else{
			rList.add(res);
			return rList;
		}
	}
	
	
	/**
	 * 
	 * Overrides in order to propagate changes to the model
	 * to all the tabs and other classes that need the results
	 * 
	 * @param bForce True to force the refresh. This should only be done
	 * when a commit or rollback has occured, and the model has changed.
	 * 
	 */
	public void refreshPages(boolean bForce)
	{
		/**
		 * Propagate model to primary pages
		 */
		if (generalTab != null) {
			generalTab.setEditor(this);
			generalTab.refreshPage(bForce);
			setPartName(routine.getName());
		}
		
		if (paramsTab != null)
			paramsTab.refreshPage(bForce);
		
		if (optionsTab != null) {
			optionsTab.setEditor(this);
			optionsTab.refreshPage(bForce);
			setPartName(routine.getName());
		}
		if (filesTab != null){
			filesTab.setEditor(this);
			filesTab.refreshPage(bForce);
		}
		if (buildTab != null){
			buildTab.setEditor(this);
			buildTab.refreshPage(bForce);
		}
		if (ddlEditor != null){
    		ddlEditor.refreshSource();
		}
	}

	/**
		When a page change occurs, the page being left is refreshed
		and the content outline is updated.
		@param newPageIndex the page that was changed
	 */
	public void pageChange(int newPageIndex) {
		
		try {
			// Source
			if (getActivePage() == ddlPageIndex) {
				activePageType = 1;
				
				if(ddlEditor != null){
					// A read-only DDL page is regenerated from the model on every visit; an
					// editable one keeps the user's text.
					if (!ddlEditor.isEditable()){
						ddlEditor.refreshSource();
					}
				}
			}
			// Java editor page
			else if (getActivePage() == this.javaPageIndex) {
				activePageType = 2;
			} else if (getActivePage() == paramPageIndex) {
				getParamsTabPage().refreshPage(false);
			} else if (getActivePage() == generalPageIndex) {
				getGeneralTabPage().refreshPage(false);
			} else if (getActivePage() == buildPageIndex) {
				getBuildTabPage().refreshPage(false);	
			} else if (getActivePage() == optionsPageIndex) {
				getOptionsTabPage().refreshPage(false);	
			} else if (getActivePage() == filesPageIndex) {
				getFilesTabPage().refreshPage(false);	
			} else {
				activePageType = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.pageChange(newPageIndex);
		
		updateContentOutline(newPageIndex, IContentOutlinePage.class);
		
	}

	/**
		Displays an error message
		@param message the message to be displayed
		@param title the title of the messagebox
		@param type the type of the messagebox
	 */
	public void showErrorMsg(String message, String title, int type) {
		// Any type other than these five constants is ignored and no box is shown.
		if (type == MSGBOX_ERROR_MESSAGE
				|| type == MSGBOX_INFORMATION_MESSAGE
				|| type == MSGBOX_WARNING_MESSAGE
				|| type == MSGBOX_QUESTION_MESSAGE
				|| type == MSGBOX_PLAIN_MESSAGE) 
		{
			Shell s = Display.getCurrent().getActiveShell();
			// With no active shell on the current display, the active workbench window's shell is
			// used as the parent.
			if (s == null) {
				s = RoutinesPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
			}
			MessageBox mb = new MessageBox(s, type);
			mb.setText(title);
			mb.setMessage(message);
			mb.open();
		}
	}

	/**
	 * Checks if java source file path is in project
	 * 
	 * @param javaFilePath
	 * @return true if the path starts with the routine's project location
	 */
	protected boolean isJavaSourceInProject(String javaFilePath) {
		// True only when the path begins with the project location; indexOf from 0 returning 0 is
		// a prefix test, so a path that merely contains the location elsewhere does not match.
		String projectPath = Utility.getRoutineProjectLocation(routine);
		if (javaFilePath.indexOf(projectPath, 0) == 0)
			return true;
		else
			return false;
	}	
	
	public void actionStatusChanged(ActionEvent ae){}
	
	/**
	 * Gets the source editor
	 * @return the source editor, or null if none was created
	 */
	public SystemzLpex getSystemzLpexEditor(){
		return os390SolutionsEditor;
	}
}
