/*
 * Builds and runs a multi-page editor for a stored routine model: form tabs for general data,
 * parameters and options, Files and Build tabs depending on language and target, plus a DDL page
 * and a Source page that hosts an embedded text editor. Tabs read from and write back into the
 * shared routine object. doSave first saves the embedded editor, then copies every dirty tab into
 * the routine and commits it through ModelTracker, after which refreshPages reloads all tabs from
 * the model. Workspace change events and model rename notifications both lead back into
 * refreshPages, and modified documents stay held for write until the list is cleared or the editor
 * is disposed.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.model.ModelTracker;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.emf.workbench.WorkbenchResourceHelper;
import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.util.PageChangeHelper;
import com.ibm.etools.sqlj.editor.SQLJEditor;
import com.ibm.etools.sqlmodel.ISQLModelRenameListener;
import com.ibm.etools.sqlmodel.SQLModelRenameHelper;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLEditorContentOutlinePage;
import com.ibm.etools.subuilder.editor.RLEditorPage;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;
import com.ibm.etools.subuilder.editor.RLRoutineEditorContentOutlinePage;
import com.ibm.etools.subuilder.editor.RoutineEditor;
import com.ibm.etools.subuilder.editor.RoutineInput;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.os390editors.Os390SolutionsEditor;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jdt.internal.ui.javaeditor.CompilationUnitEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Rename notifications arrive through notifyRename and page switches through doPageChange; the
 * rename registration for iFile is dropped in dispose.
 */
public class LangRLRoutineEditor extends LangRLEditor implements PageChangeHelper, ISQLModelRenameListener{
	
	/**
	 * Tab fields stay null until createPages builds them; filesTab is built only for Java routines
	 * and buildTab only under the language and getOs() conditions in createPages, so callers must
	 * null-check those two.
	 */
	protected LangRLRoutineOptionsTab optionsTab = null;
	protected LangRLRoutineFilesTab filesTab = null;
	protected LangRLRoutineBuildTab buildTab = null;
	protected RoutineEditor routineSourceEditor;
	/**
	 * Exposed only through getUpdateStatus and setUpdateStatus; nothing else in this class reads
	 * it.
	 */
	protected boolean needUpdate = false;
	/**
	 * While true, getResources reports the modified documents instead of iResource, and
	 * resourceChanged ignores workspace events.
	 */
	protected boolean savingFlag = false;
	
	// cache for deferred load of content outline page.
	static Class contentOutlinePageClass;
	
	public void createPages() {
	    super.createPages();
		// Without DB2 the editor keeps only the pages the superclass made; none of the routine
		// tabs, the DDL page or the Source page are added.
		if (!super.bDB2Installed) 
			return;
	    
		RLRoutineEditWidgetFactory factory = SUBuilderPlugin.getWidgetFactory();		
		// All tabs share one factory, so its colors are reset before any tab is created.
		factory.resetColor();

	    ViewForm form = new ViewForm(getContainer(),SWT.NONE);
	    super.generalTab = new LangRLRoutineGeneralTab(factory, this);		
		((RLEditorPage)super.generalTab).setTitle(super.routine.getName());
		form.setContent( ((RLEditorPage)super.generalTab).getContent(form, false) );

        setPageText(addPage(form), SUBuilderPlugin.getString("EDITOR_GENERAL_STR_UI_"));
	    		
	    form = new ViewForm(getContainer(),SWT.NONE);
	    super.paramsTab = new LangRLRoutineParametersTab(factory, this);		
		String paramsTab_Title = SUBuilderPlugin.getString("PARAMETERS");
		((RLEditorPage)super.paramsTab).setTitle(paramsTab_Title);
		form.setContent( ((RLEditorPage)super.paramsTab).getContent(form, false) );
		
        setPageText(addPage(form), paramsTab_Title);

		// The Files tab exists only for Java routines, which is why doSave and isDirty check
		// filesTab for null.
		if (isJava()) {
			form = new ViewForm(getContainer(),SWT.NONE);
			filesTab = new LangRLRoutineFilesTab(factory, this);		
			String filesTab_Title = SUBuilderPlugin.getString("FILES");
			((RLEditorPage)filesTab).setTitle(filesTab_Title);
			form.setContent( ((RLEditorPage)filesTab).getContent(form, false) );
			
	        setPageText(addPage(form), filesTab_Title);
		}
		
		form = new ViewForm(getContainer(),SWT.NONE);
		optionsTab = new LangRLRoutineOptionsTab(factory, this);		
		String optionsTab_Title = SUBuilderPlugin.getString("OPTIONS");
		((RLEditorPage)optionsTab).setTitle(optionsTab_Title);
		form.setContent( ((RLEditorPage)optionsTab).getContent(form, false) );
		
        setPageText(addPage(form), optionsTab_Title);

		// Build tab: Java routines when getOs() is 1 or 3, SQL routines when it is 1, and COBOL or
		// PL/I routines always. For example, a Java routine with getOs() of 2 gets no Build tab.
		if ( ( (isJava() && (getOs() == 1 || getOs() == 3) ) || 
			    (isSQL() && getOs() == 1) ) || isCOBOL() || isPLI()) {
			form = new ViewForm(getContainer(),SWT.NONE);
			buildTab = new LangRLRoutineBuildTab(factory, this);		
			String buildTab_Title = SUBuilderPlugin.getString("BUILD");
			((RLEditorPage)buildTab).setTitle(buildTab_Title);
			form.setContent( ((RLEditorPage)buildTab).getContent(form, false) );
			
	        setPageText(addPage(form), buildTab_Title);
		}		
		
		//Create DDL page
		try{
			createDDLPage();
		}catch(PartInitException e){
			String title = SUBuilderPlugin.getString("ERROR_CREATE_DDL_PAGE");
			// The localized title is passed as the message body and the resource string as the box
			// title, following showErrorMsg's (msg, lbl) order.
			showErrorMsg(title,MsgResources.getString(245),MSGBOX_ERROR_MESSAGE);
			SUBuilderPlugin.getPlugin().writeLog(4,0,title,super.thr);
		}
		
		//Create SourcePage
		try{
			createSourcePage();
		}catch(PartInitException e){
			String title = SUBuilderPlugin.getString("ERROR_CREATE_SOURCE_PAGE");
			showErrorMsg(title,MsgResources.getString(245),MSGBOX_ERROR_MESSAGE);
			SUBuilderPlugin.getPlugin().writeLog(4,0,title,super.thr);
		}	
		
	}
	
	/**
	 * Adds a DDL page, backed by LangRoutineEditor on the same editor input, only for Java, PL/I
	 * and COBOL routines; other languages get their DDL editor as the Source page instead. A
	 * failure is rethrown with the localized DDL page error title.
	 */
	protected void createDDLPage() throws PartInitException
	{
		//Create DDL editor for Java, PL/I and COBOL routines
		if (isJava() || isPLI() || isCOBOL()) {
			try{
				super.ddlEditor = new LangRoutineEditor();
				super.ddlEditor.setEditorPart(this);
				int iDDLPage = addPage(super.ddlEditor, getEditorInput());
				setPageText(iDDLPage, "DDL");
			}catch(PartInitException e){
				String title = SUBuilderPlugin.getString("ERROR_CREATE_DDL_PAGE");
				throw new PartInitException(title);
			}
		}
	}
	
	/**
	 * Picks the embedded editor for the Source page from the routine language and the first
	 * RLSource's file name, adds it and makes it the active page. A null file name returns without
	 * adding a page. For any other language, such as SQL, the DDL editor serves as the Source
	 * page.
	 */
	public void createSourcePage() throws PartInitException 
	{
		try{

			this.routine.getLanguage();
			
			if (isJava() || isCOBOL() || isPLI()){
				if(isCOBOL() || isPLI()) {
					// Only the first source entry is used; the routine is expected to have at
					// least one, and an empty list throws IndexOutOfBoundsException, which is not
					// caught here.
					String filename = ((RLSource) ((List) routine.getSource()).get(0)).getFileName();
					if (filename == null)
						return;
					filename.toUpperCase();	
					os390SolutionsEditor = new Os390SolutionsEditor();	
					// A RoutineInput is handed straight to the embedded editor; any other input is
					// replaced by a FileEditorInput for the workspace file that the source name
					// resolves to.
					if (getEditorInput() instanceof RoutineInput) {		
						sourcePageIndex = addPage(os390SolutionsEditor, getEditorInput());
					} else {
						IFile ifileForName = null;
						if(isPLI() || isCOBOL()) {
							// Keeps only the text after the last backslash, so dir\A*B*C becomes
							// A*B*C, which is then parsed as source location info.
							if (filename.indexOf("\\") > -1)
								filename = filename.substring(filename.lastIndexOf("\\")+1,filename.length());
							ifileForName = getIFileForEditFromSourceLocInfo(filename);
						} else {
							IWorkspace workspace= ResourcesPlugin.getWorkspace();
							IWorkspaceRoot root= workspace.getRoot();
							ifileForName = root.getFileForLocation(new Path(filename));
						}
						if (ifileForName == null)
							throw new PartInitException(SUBuilderPlugin.getString("ERROR_CREATE_SOURCE_PAGE"));
						sourcePageIndex = addPage(os390SolutionsEditor, new FileEditorInput(ifileForName));
					}
				}else {
					String filename = ((RLSource) ((List) routine.getSource()).get(0)).getFileName();
					if (filename == null)
						return;
					String upperCaseFilename = filename.toUpperCase();
		            
					// The choice ignores case and surrounding blanks, so "Proc.sqlj " opens in
					// SQLJEditor and every other name opens in the Java compilation unit editor.
					if(upperCaseFilename.trim().endsWith(".SQLJ")) { //$NON-NLS-1$
						javaSourceEditor = new SQLJEditor();
					}
					else {
						javaSourceEditor = new CompilationUnitEditor();
					}
		            
					if (getEditorInput() instanceof RoutineInput) {		
						sourcePageIndex = addPage(javaSourceEditor, getEditorInput());
					} else {
						IWorkspace workspace= ResourcesPlugin.getWorkspace();
						IWorkspaceRoot root= workspace.getRoot();
						// getFileForLocation may return null for a path outside the workspace. In that
						// case no source page is created.
						IFile ifileForName = root.getFileForLocation(new Path(filename));
						if (ifileForName == null)
							throw new PartInitException(SUBuilderPlugin.getString("ERROR_CREATE_SOURCE_PAGE"));
						sourcePageIndex = addPage(javaSourceEditor, new FileEditorInput(ifileForName));
					}
				}
			} else {	
				ddlEditor = new LangRoutineEditor();
				ddlEditor.setEditorPart(this);
				sourcePageIndex = addPage(ddlEditor, getEditorInput());
			}		
			setPageText(sourcePageIndex, SUBuilderPlugin.getString("EDITOR_SOURCE_STR_UI_"));
			
			if (sourcePageIndex != -1) {
				((LangRLEditor)this).setActivePage(sourcePageIndex);
			}
		}catch(PartInitException e){
			// Any failure to add the page is rethrown under the localized Source page error title.
			String title = SUBuilderPlugin.getString("ERROR_CREATE_SOURCE_PAGE");
			throw new PartInitException(title);
		}		
	}
	
	/**
	 * Releases the write hold on each tracked resource before emptying the list, so no resource
	 * stays held once it is dropped from tracking; every entry must be a
	 * ReferencedXMIResourceImpl.
	 */
	protected void clearModifiedDocument() {
		for (int i=0 ; i<modifiedDocuments.size(); i++) {
			Resource r = (Resource) modifiedDocuments.get(i);
			((ReferencedXMIResourceImpl)r).releaseFromWrite();
		}
		modifiedDocuments.clear();
	}
	
	/**
	 * Saves in two stages. First the embedded editor for the language is saved: the DDL editor
	 * unless the routine is Java, the Java editor for Java. Then the form tabs are copied into the
	 * routine model. updateDirtyStatus runs last, so the dirty state is recomputed after
	 * everything is saved.
	 */
	public void doSave(IProgressMonitor arg0) {
		boolean bCommitObject = false;
		boolean bSetDirtyDDL = false;
		if (!isJava()){
			if(ddlEditor != null && ddlEditor.isDirty()){
				ddlEditor.doSave(arg0);
				refreshPages();
			} 
		} else if (javaSourceEditor != null && javaSourceEditor.isDirty()){
			javaSourceEditor.doSave(arg0);
			refreshPages();
		}
		// General and Parameters changes set bSetDirtyDDL and the other tabs set bCommitObject;
		// either flag triggers the DDL-dirty mark and commit below.
		if (super.generalTab.isDirty()) { 
			super.generalTab.getContentUI().copyGeneralPanelDataTo(super.routine);
			bSetDirtyDDL = true;
		}
		if (super.paramsTab.isDirty()) { 
			// Existing parameters are cleared before the tab recreates them, so a save replaces
			// the list rather than appending duplicates.
			if (routine.getParms() != null) {
				routine.getParms().clear(); 
			}
			super.paramsTab.getContentUI().getParams().createParameters(super.routine);
			bSetDirtyDDL = true;
		}
		// A dirty Options tab and a dirty Files tab are each copied in the same save.
		if (optionsTab.isDirty()) { 
			optionsTab.getContentUI().copyOptionsPanelDataTo((RLStoredProcedure)super.routine);
			bCommitObject = true;
		}
		if (filesTab != null && filesTab.isDirty()) { 
			filesTab.getContentUI().copyFilesPanelDataTo((RLStoredProcedure)super.routine);
			bCommitObject = true;
		}
		if (buildTab != null && buildTab.isDirty()) {
			buildTab.getContentUI().copyBuildOptionsPanelDataTo((RLStoredProcedure)super.routine);
			bCommitObject = true;
		}
		if (bCommitObject || bSetDirtyDDL) {
			((RLStoredProcedure)super.routine).setDirtyDDL(true);
			ModelTracker.commitObject(super.routine);
			refreshPages();
		}	
		updateDirtyStatus();
	}
	
	/**
	 * Reports dirty only while a page is active (index 0 or more). The embedded editor is checked
	 * first, then the Files, Parameters, Build, Options and General tabs, and the first dirty one
	 * yields true. With no routine the superclass decides.
	 */
	public boolean isDirty() {
		if (this.getActivePage() >= 0){
			if (super.routine == null)
				return super.isDirty();
			routine.getLanguage();
			if (!isJava()){
				if(ddlEditor != null && ddlEditor.isDirty()){
					return ddlEditor.isDirty();
				}
			} else if (javaSourceEditor != null && javaSourceEditor.isDirty()){
				return javaSourceEditor.isDirty();
			}			
			if (filesTab != null && filesTab.isDirty())
				return filesTab.isDirty();
			if (super.paramsTab != null && super.paramsTab.isDirty())
				return super.paramsTab.isDirty();
			if (buildTab != null && buildTab.isDirty())
				return buildTab.isDirty();
			if (optionsTab != null && optionsTab.isDirty())
				return optionsTab.isDirty();
			if (super.generalTab != null && super.generalTab.isDirty())
				return super.generalTab.isDirty();
			
		}
		return false;
	}
	
	/**
	 * Releases write holds on the modified documents after the superclass disposes and stops
	 * rename notifications for iFile; unlike clearModifiedDocument, it leaves the list itself
	 * intact.
	 */
	public void dispose() {
		super.dispose();
		for (int i=0 ; i<modifiedDocuments.size(); i++) {
			Resource r = (Resource) modifiedDocuments.get(i);
			((ReferencedXMIResourceImpl)r).releaseFromWrite();
		}
		SQLModelRenameHelper.instance().unRegister(iFile);
	}

	protected Composite getContainer(){
		return super.getContainer();
	}
	
	/**
	 * Resolves the outline page interface by name once and caches it in the shared static field,
	 * so later calls on any instance skip the lookup; a missing class surfaces as
	 * NoClassDefFoundError. Requests for that interface return fOutlinePage, and all others go to
	 * the superclass.
	 */
	public Object getAdapter(Class required) {
		Class clz = contentOutlinePageClass;
		if (clz == null) {
			try {
				clz = Class.forName("org.eclipse.ui.views.contentoutline.IContentOutlinePage"); //$NON-NLS-1$ 
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			contentOutlinePageClass = clz;
		}
		if (clz.equals(required))
			return fOutlinePage;
		return super.getAdapter(required);
	}

	public LangRLRoutineGeneralTab getGeneralTabPage(){
		return (LangRLRoutineGeneralTab)super.generalTab;
	}
	
	public LangRLRoutineFilesTab getFilesTabPage(){
		return (LangRLRoutineFilesTab)filesTab;
	}

	public LangRLRoutineOptionsTab getOptionsTabPage(){
		return (LangRLRoutineOptionsTab)optionsTab;	
	}
	
	public LangRLRoutineBuildTab getBuildTabPage(){
		return (LangRLRoutineBuildTab)buildTab;	
	}
	
	public LangRLRoutineParametersTab getParamsTabPage(){
		return (LangRLRoutineParametersTab)super.paramsTab;
	}
	
	public RLRoutineEditorContentOutlinePage getOutlinePage(){
		return super.fOutlinePage;		
	}
	
	public boolean getUpdateStatus(){
		return needUpdate;
	}
	
	public void setUpdateStatus(boolean newStatus){
		needUpdate = newStatus;	
	}
	/**
	 * During a save the caller gets a new list holding every modified document; otherwise it gets
	 * a one-element list with the editor's own iResource.
	 */
	public List getResources() {
		Resource r;
		ArrayList rList = new ArrayList();
		if (savingFlag) {
			for (int i=0 ; i<modifiedDocuments.size(); i++) {
				r = (Resource) modifiedDocuments.get(i);
				rList.add(r);
			}
		} else
			rList.add(iResource);
		return rList;
	}
	
	/**
	 * Acts only when checkInputModified returns a file, no save is running, the file still exists
	 * and a model resource is present. Example: a loaded resource with stored stamp 100 and new
	 * stamp 105 just records 105 and returns. An unloaded resource with the same stamps also
	 * records 105, then refreshes the title, the modified documents and the tabs, and sets
	 * reloadFlag. Equal stamps do nothing.
	 */
	public void resourceChanged(IResourceChangeEvent event) {
			
		IFile modelFileRemoved = checkInputModified(event);
		
		if (modelFileRemoved != null){ 
			if( (!savingFlag) && 
				(modelFileRemoved.exists()) && 
				(iResource != null) ) {
				
				WorkbenchResourceHelper wrHelper = 	EMFWorkbenchPlugin.getResourceHelper();
				long newTimeStamp = wrHelper.computeModificationStamp(modelFileRemoved);
				iFile = modelFileRemoved;
				if (iResource.isLoaded()) {
					if(newTimeStamp!=synchronizationStamp ) {
						((ReferencedXMIResourceImpl)iResource).setSynchronizationStamp(newTimeStamp);
						synchronizationStamp = newTimeStamp;
						return;
					}
				}
				if (newTimeStamp == synchronizationStamp) {
					return;
				}
				
				((ReferencedXMIResourceImpl)iResource).setSynchronizationStamp(newTimeStamp);
				// need to update synchronization stamp
				this.synchronizationStamp = newTimeStamp;
				setTitle(super.routine.getName());
				// Old write holds are released before the routine's own resource is tracked again,
				// so earlier entries do not keep their holds.
				clearModifiedDocument();
				addModifiedDocument(routine.eResource());
				refreshPages();
				updateDirtyStatus();

				reloadFlag = true;
			} else
				return;
		}
	}
	
	/**
	 * Re-reads the routine model into every tab that exists; each tab except Parameters is first
	 * pointed at this editor. The title is reset from the routine name because a save or rename
	 * may have changed it.
	 */
	public void refreshPages() {
		if (generalTab != null) {
			super.generalTab.setEditor(this);
			super.generalTab.refreshPage();
			this.setTitle(super.routine.getName());			
		}
		if (super.paramsTab != null) {
			super.paramsTab.refreshPage();
		}
		if (optionsTab != null) {
			optionsTab.setEditor(this);
			optionsTab.refreshPage();
			this.setTitle(super.routine.getName());			
		}
		if (filesTab != null) {
			filesTab.setEditor(this);
			filesTab.refreshPage();	
		}
		if (buildTab != null) {
			buildTab.setEditor(this);
			buildTab.refreshPage();
		}
	}
	
	/**
	 * True only when the outline page exists and its control has been created and not yet
	 * disposed.
	 */
	public boolean isOutlinePageValid() {
		if ( (fOutlinePage != null) && (((RLEditorContentOutlinePage)fOutlinePage).getControl()!= null) &&
				 !((RLEditorContentOutlinePage)fOutlinePage).getControl().isDisposed() ) {
				return true;
		}
		return false;
	}
	
	/**
	 * Satisfies PageChangeHelper by switching directly to the requested page index.
	 */
	public void doPageChange(int newPageIndex) {
		((LangRLEditor)this).setActivePage(newPageIndex);
	}
	
	/**
	 * Lighter than refreshPages: only the outline page and the General tab are reloaded.
	 */
	public void editorRefresh() {
		
		if (fOutlinePage != null) {
			fOutlinePage.refreshPage();
		}
		if (generalTab != null) {
			super.generalTab.refreshPage();
			this.setTitle(super.routine.getName());							
		}
	}
	
	/**
	 * Decides whether a renamed model object affects this editor. It does if the object is the
	 * routine's database, its own schema, any schema in the same database, the routine itself
	 * (skipped while iEditorChanging is set), or another routine in the same database. Schemas
	 * report their qualified name and other objects their plain name.
	 */
	public void notifyRename(EObject obj, String oldName) {
		String newObjectName = null;
		boolean refresh = false;

		
		if (obj instanceof RDBDatabase) {
			if ( (super.routine.getSchema().getDatabase()).equals(obj) ) {
				newObjectName = ((RDBDatabase)obj).getName();
				refresh = true;
			}
		} else if (obj instanceof RDBSchema) {
			if ( (super.routine.getSchema()).equals(obj) )  {
				newObjectName = ((RDBSchema)obj).getQualifiedName();
				refresh = true;
			} else if ((((RDBSchema)obj).getDatabase()).equals(super.routine.getSchema().getDatabase()) ) {
				newObjectName = ((RDBSchema)obj).getQualifiedName();
				refresh = true;					
			}
		} else if (obj instanceof RLRoutine) {
			if ( (obj).equals(super.routine) ) {
				if (!iEditorChanging) {
					newObjectName = ((RLRoutine)obj).getName();
					refresh = true;
				}
			} else if ( ((RLRoutine)obj).getSchema().getDatabase()
					 .equals(super.routine.getSchema().getDatabase()) ) {
				newObjectName = ((RLRoutine)obj).getName();
				refresh = true;									
			}
		} 
		if (refresh) {
			String confirmTitle = SUBuilderPlugin.getString("EDITOR_RENAME_OCCURRED_Title_UI_");
			String confirmMessage = SUBuilderPlugin.getString("EDITOR_RENAME_OCCURRED_UI_");																
			// For old name X and new name Y, the message has %1 replaced by X and %2 by Y.
			confirmMessage = TString.change(confirmMessage, "%1", oldName );
			confirmMessage = TString.change(confirmMessage, "%2", newObjectName );

			// The dialog blocks until it is dismissed, and only then are the titles and tabs
			// refreshed.
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), confirmTitle, confirmMessage);
			this.setTitle(super.routine.getName());
			((RLEditorPage)super.generalTab).setTitle(super.routine.getName());	
			refreshPages();
		}
	}	
	
	/**
	 * Shows a modal box only for the five MSGBOX type constants; any other type is silently
	 * ignored. msg becomes the body and lbl the window title.
	 */
	public void showErrorMsg(String msg, String lbl, int msgType) {
		if ((msgType == MSGBOX_ERROR_MESSAGE) ||
			(msgType == MSGBOX_INFORMATION_MESSAGE) ||
			(msgType == MSGBOX_WARNING_MESSAGE) ||
			(msgType == MSGBOX_QUESTION_MESSAGE) ||
			(msgType == MSGBOX_PLAIN_MESSAGE)) {
			Shell s = Display.getCurrent().getActiveShell();
			// With no active shell on the current display, the active workbench window's shell is
			// used as the parent.
			if (s == null)
				s = ((AbstractUIPlugin)SUBuilderPlugin.getPlugin()).getWorkbench().getActiveWorkbenchWindow().getShell();
			MessageBox mb = new MessageBox(s, msgType);
			mb.setText(lbl);
			mb.setMessage(msg);
			mb.open();
		}
	}	
	
	// Have to be careful : Need to check if the javaSourceFile is in the project otherwise It is assumed that
	// the javaFile is external with relative pathName.
	protected boolean isJavaSourceInProject(String javaFilePath){
		SUBuilderUtilityImpl subuilderUtil = new SUBuilderUtilityImpl();
		String projectPath = subuilderUtil.getRoutineProjectPath(super.routine);
		// A prefix test at position 0: with project path /ws/proj, /ws/proj/src/A.java counts as
		// in the project and /tmp/A.java does not.
		if( javaFilePath.indexOf(projectPath,0) == 0){
			return true;
		}
		return false;
	}
	// source loc info has the format
	// data set name + "*" + short system name + "*" + host name
	protected IFile getIFileForEditFromSourceLocInfo(String sourceLocInfo) {
		IFile retval = null;
		IFile candidateIFile = null;
		String s = sourceLocInfo;		
		// Expects at least three fields separated by *; StringTokenizer throws
		// NoSuchElementException when fewer are present, and any fields after the third are
		// ignored. Empty fields are skipped, so ** yields no empty token.
		StringTokenizer st = new StringTokenizer(s, "*", false);
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		PBResourceUtils utls = new PBResourceUtils(fPBWorkspace);
		// findSystem may return null, in which case only the host name fallback below is tried.
		PBSystem system = fPBWorkspace.findSystem(systemShortName);
		try {
			// try to match the fully qualified short name first
			if (system != null) {
				candidateIFile = utls.dsnWithMemberStringToIFile(dataSetNameParm,system,null);
				if (candidateIFile != null) {
					retval = candidateIFile;
				}
			}
			if (retval == null) {              // do not have a match yet
				// do a match with the host name and the location we are looking for
				Vector systemsMatchingHostname = utls.getMVSSystemsMatchingHostName(systemLongName);
				if (systemsMatchingHostname != null) {
					boolean foundResource = false;
					// The first system whose data set lookup succeeds wins; foundResource makes
					// the remaining iterations do nothing.
					for (int systemIndex = 0; systemIndex < systemsMatchingHostname.size(); systemIndex++) {
						if (!foundResource) {
							PBSystem matchingSystem = (PBSystem)systemsMatchingHostname.elementAt(systemIndex);
							candidateIFile = utls.dsnWithMemberStringToIFile(dataSetNameParm,matchingSystem,null);
							if (candidateIFile != null) {
								retval = candidateIFile;   
								foundResource = true;
							}
						}
					}
				}
			}
		} catch (CoreException e) {
			// A lookup call runs only while retval is still null, so when a CoreException is
			// caught the method prints a line and returns null.
			System.out.println("CoreException obtaining resource");
		}
		return retval;
	}

	
}
