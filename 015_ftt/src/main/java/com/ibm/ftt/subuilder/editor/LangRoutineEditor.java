/*
 * Edits a stored routine as text, working in one of two modes chosen in init. For a workspace file
 * input, it loads that file's EMF resource from the plugin resource set and finds the RLRoutine in
 * it. Java routines are made read-only and the editor closes itself on first focus. A RoutineInput
 * only sets whether the editor is editable. Saving goes through validateEditListener.checkSave and
 * then saves once per resource tracked in modifiedDocuments. The bSaving flag widens getResources
 * to every tracked resource and makes resourceChanged ignore the editor's own writes. A workspace
 * listener, added in the constructor and removed in dispose, reloads the routine when the input
 * file changes. Breakpoint and run-to-line actions are added to the ruler menu.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.emf.workbench.ResourceStateInputProvider;
import com.ibm.etools.emf.workbench.ResourceStateValidatorImpl;
import com.ibm.etools.emf.workbench.WorkbenchResourceHelper;
import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rsc.core.ui.edit.RDBValidateEditListener;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RoutineEditorEnvironment;
import com.ibm.etools.subuilder.editor.RoutineInput;
import com.ibm.etools.subuilder.editor.RoutineSourceViewerConfiguration;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.SaveAction;

/**
 * Customized text editor tailored for Stored Procedure/Routine.
 * This class supports editing of stored procedure/routine.
 */
public class LangRoutineEditor extends TextEditor implements IResourceChangeListener, ResourceStateInputProvider
{
	/**
	 * Resource loaded for the file input; outside a save, getResources returns just this, and
	 * resourceChanged replaces it with a newly created one.
	 */
	protected Resource resource = null;	
	protected IFile iFile = null;		
	protected RLRoutine rout = null;
	/**
	 * Set false for Java routines or an unreadable RoutineInput; while false, isDirty always
	 * reports clean.
	 */
	protected boolean isEditable = true;
	protected IEditorPart javaEditor = null;
	/**
	 * Set in init for Java routines so that the next setFocus closes this editor instead of
	 * focusing it.
	 */
	protected boolean openJavaEditor = false; 
	
	protected RDBValidateEditListener validateEditListener = null;
	
    private boolean bSaving = false;	//  Flag set to true while doing a save and false otherwise
	/**
	 * Modification stamp of iFile taken at init and after each save; resourceChanged compares a
	 * fresh stamp against it to decide whether to reload.
	 */
	private long synchronizationStamp;
	/**
	 * Resources opened for write through addModifiedDocument; doSave loops over them, and
	 * getResources returns them while bSaving is set.
	 */
	EList modifiedDocuments = new BasicEList();
	
	boolean bRoutineInput = false; // true if the editor was opened with a RoutineInput,
	// false if it was opened with a file input.
	
    private static final String DEBUG_GROUP = "com.ibm.etools.subuilder.editor.RoutineEditorDebugGroup"; //$NON-NLS-1$
    private static final String ADDLINEBP = "AddLineBreakpoint" ; //$NON-NLS-1$
    private static final String RUNTOLINE = "RunToLine" ; //$NON-NLS-1$
    
    /**
     * Set when the Java source file name was cleared or was already missing, so that setFocus
     * saves the routine's resource before closing.
     */
    private boolean bFileNameChanged = false;
    private IEditorPart fEditorPart;
	
	/**
	 * Save action that saves the editor part given through setEditorPart if one is set, otherwise
	 * its own text editor; the false argument to saveEditor means no confirmation prompt.
	 */
	static class RoutineEditorSaveAction extends SaveAction {
		
		IEditorPart fEditorPart;
		private final LangRoutineEditor routineEditor;
		
		public RoutineEditorSaveAction(LangRoutineEditor routineEditor2, ResourceBundle bundle, String prefix, ITextEditor editor) {
			super(bundle, prefix, editor);
			this.routineEditor = routineEditor2;
		}
		
		public void setEditorPart(IEditorPart editorPart) {
			fEditorPart = editorPart;
		}

		public void run() {
			if (fEditorPart != null)
				((IWorkbenchSite)getTextEditor().getSite()).getPage().saveEditor(fEditorPart, false);
			else
				((IWorkbenchSite)getTextEditor().getSite()).getPage().saveEditor(getTextEditor(), false);

		}
	}
	
	public LangRoutineEditor()
	{
		// The environment connection, viewer configuration and document provider are all set here,
		// before init runs; the provider gets this editor so it can reach the routine.
		super();
		
	    RoutineEditorEnvironment.connect(this);
	    
		setSourceViewerConfiguration(new RoutineSourceViewerConfiguration());
		LangRoutineDocumentProvider docProvider = new LangRoutineDocumentProvider(this); 
		
		setDocumentProvider(docProvider);
		
		// Every instance registers here, and dispose removes it on both the file-input and
		// routine-input paths.
		SUBuilderPlugin.getWorkspace().addResourceChangeListener(this);
		
		addPropertyListener(new com.ibm.etools.b2b.gui.PropertyChangeListener());

	}


	public void setEditorPart(IEditorPart editorPart) {
		fEditorPart = editorPart;
	}

	public IEditorPart getEditorPart() {
		return fEditorPart;
	}


	/**
	 * Loads the routine from a file input, or takes the editable state
	 * from a routine input.
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
			// The superclass init must run first so that getEditorInput returns this input below.
			super.init(site, input);
			bFileNameChanged = false;
			if (input instanceof IFileEditorInput){

				// get the file from the input
				iFile = ((IFileEditorInput)getEditorInput()).getFile();  
				// Turns the workspace path into a relative URI: the leading separator is dropped
				// and backslashes become slashes, so "\proj\r.xmi" becomes "proj/r.xmi".
				String str = iFile.getFullPath().toOSString().substring(1);
				str = str.replace('\\','/');
				
				try {
					// A file input always loads its resource and looks up the routine in it.
					resource = SUBuilderPlugin.getPlugin().getResourceSet().getResource(URI.createURI(str), true);
					rout =  (RLRoutine)EcoreUtil.getObjectByType(resource.getContents(),
					(EClassifier)((EPackage)SUBuilderPlugin.getPlugin()
					.getRLogicPackage()).getEClassifier("RLRoutine")); 
						
				} catch (Exception e) {
					
					// Any load or lookup failure is logged and turned into a PartInitException, so
					// the editor does not open.
					SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR, 0, e.getMessage(), e);
					throw new PartInitException(e.getMessage());
				}
				
				String body = "";  //$NON-NLS-1$
				
				// Opens the routine's resource for write before any edit, so doSave finds it in
				// modifiedDocuments.
				addModifiedDocument(rout.eResource());
				
				// If the routine's database has no connection yet, the utility is asked to set one
				// up.
				if(rout.getSchema().getDatabase().getRlCon() == null){
					SUBuilderUtilityImpl.getRDBConnection(null,rout.getSchema().getDatabase());
				}
				
				if (rout.getLanguage().equalsIgnoreCase("Java")) { //$NON-NLS-1$
					isEditable = false;
					
					openJavaEditor = true;					
					
					// Java routines are not edited here: the editor becomes read-only, and
					// setFocus will close it.
					String editorID = "com.ibm.etools.subuilder.editor.RLRoutineEditor"; //$NON-NLS-1$
					String sourceFileName = ((RLSource)rout.getSource().get(0)).getFileName();
					if (((RLSource)rout.getSource().get(0)).getFileName() != null &&  sourceFileName != null) {
						SUBuilderUtilityImpl subuilderUtil = new SUBuilderUtilityImpl();

						// if the Java source file is in the plugin directory, 
						// unset the file name

						if (subuilderUtil.isJavaSourceInPluginLocation(sourceFileName)){
							((RLSource)rout.getSource().get(0)).setFileName(null);
							bFileNameChanged = true;							
						}
					} else {
						// A missing source file name also sets the flag, so setFocus still saves
						// the resource.
						bFileNameChanged = true;
					}
					

				}

				
				if(rout.getLanguage().equalsIgnoreCase("Java")){ //$NON-NLS-1$
					isEditable = false;
				}
				
				
				// Created only on the file-input path; doSave calls checkSave on it, and the
				// validator takes its resource list from getResources.
				validateEditListener = new RDBValidateEditListener(this, new ResourceStateValidatorImpl(this));
				
				WorkbenchResourceHelper resourceHelper = (WorkbenchResourceHelper) EMFWorkbenchPlugin.getResourceHelper();
				// Baseline stamp, so a later change event can tell a real outside change from an
				// unchanged file.
				synchronizationStamp = resourceHelper.computeModificationStamp(iFile);
			}
			else if (input instanceof RoutineInput)
			{
                RoutineInput ri = (RoutineInput) input;
                // No resource or routine is loaded on this path, so rout stays null and the title
                // is left unset.
                isEditable = ri.isReadable();
				bRoutineInput = true;
			}
			
			if (rout != null)
				setTitle(rout.getName());
		}


	/**
	 * The checkSave gate runs with bSaving set, so the validator sees every tracked resource. A
	 * refusal or a CoreException ends the save with nothing written.
	 */
	public void doSave(IProgressMonitor progressMonitor) {
		
		try {
	        bSaving = true;

			if (!validateEditListener.checkSave()) {
			    bSaving = false;

				return;
			}
		    bSaving = false;
		} catch (CoreException ce) {
			ce.printStackTrace();
			return;		
		}
		// For each tracked resource the editor document is saved, with bSaving set so the
		// resulting change event is ignored. A failure marks that resource modified again so it
		// stays dirty.
		for (int i=0; i< modifiedDocuments.size(); i++){
			Resource r = (Resource)modifiedDocuments.get(i);
			try {
				bSaving = true;
				super.doSave(progressMonitor);
				bSaving = false;
				// Only the routine's own resource triggers a dirty-state refresh, which makes the
				// workbench ask isDirty again.
				if (r == rout.eResource())
					updateDirtyStatus();
			} catch (Exception e) {
				r.setModified(true);
			}
		}
				     
	    // Mark the routine's DDL as needing regeneration
	    rout.setDirtyDDL(true);
		
		// The stamp is refreshed after writing so that resourceChanged treats the editor's own
		// save as no change.
		WorkbenchResourceHelper resourceHelper = (WorkbenchResourceHelper) EMFWorkbenchPlugin.getResourceHelper();
		synchronizationStamp = resourceHelper.computeModificationStamp(iFile);
	}

	public boolean isEditable() {
		return isEditable;
	}
	
	public boolean isDirty() {
		// Read-only editors always report clean, so the workbench never offers to save a Java
		// routine here.
		if(!isEditable())
			return false;
		return super.isDirty();
	}
	
	/**
	 * Save As is not allowed in this editor.
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public void setFocus() {
		// A one-time branch: on first focus of a Java routine, a changed source file name is
		// persisted first. Errors from that save are ignored, and the editor then closes without
		// saving its text.
		if(openJavaEditor){
			openJavaEditor = false;
			if (bFileNameChanged){
				if(rout != null && rout.eResource() != null){
					try{
						com.ibm.etools.sqlmodel.SQLModelPlugin.save(rout.eResource());
					}
					catch(Exception e){
						
					}
				}
			}
			close(false);
		}
		else{
			super.setFocus();
		}
	}
	
	/**
	 * While saving, this returns every tracked resource. Otherwise it returns a one-element list
	 * holding resource, which is still null for a RoutineInput.
	 */
	public List getResources() {
		ArrayList rList = new ArrayList();
		if (bSaving){
			for (int i=0; i< modifiedDocuments.size(); i++){
				Resource r = (Resource)modifiedDocuments.get(i);
				rList.add(r);
			}
			return rList;
		}
		else
		{
			rList.add(resource);
		}
		return rList;
	}
	
	/**
	 * Method getNonResourceFiles.
	 * Returns the Java source file of a Java routine if it exists,
	 * otherwise an empty list.
	 *    
	 * @return List
	 */
	public List getNonResourceFiles() {
	
		// Maps the source file's absolute location to a workspace file and returns it only if that
		// file exists; any exception along the way gives an empty list.
		if (rout.getLanguage().equalsIgnoreCase("Java") && rout.getSource().get(0) != null) { //$NON-NLS-1$
			try {
				String javaSourceFileName = ((RLSource)rout.getSource().get(0)).getFileName();
				IFile javaRes = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(javaSourceFileName));  
				if (javaRes.getFullPath().toFile().exists()) {
					ArrayList fileList = new ArrayList(1);
					fileList.add(javaRes);
					return fileList;		    		
				}
			} catch (Exception e) {
				//ignore
			}
		} 
		return java.util.Collections.EMPTY_LIST;

	}
	
	public List getNonResourceInconsistentFiles() {
		return java.util.Collections.EMPTY_LIST;
	}
	
	/**
	 * @see ResourceStateInputProvider#cacheNonResourceValidateState(List)
	 */
	public void cacheNonResourceValidateState(List roNonResourceFiles) {
		// nothing to do here.
	}

	public RDBValidateEditListener getValidateEditListener(){
		return validateEditListener;
	}
	
	
	public void dispose() {
		super.dispose();
	     // For a routine input it removes the workspace listener added in the constructor
	     // and returns early.
	     if (!bRoutineInput) {
        		for(int i = 0; i < modifiedDocuments.size(); i++){
        			Resource resource = (Resource)modifiedDocuments.get(i);
        		}
	    } else {
	    	SUBuilderPlugin.getWorkspace().removeResourceChangeListener(this);
	    	return;
	    }
		// File-input path: the listener is removed and the validate-edit listener is dropped.
		SUBuilderPlugin.getWorkspace().removeResourceChangeListener(this);
		validateEditListener=null;
	}
	
	/**
	 * Reacts only when the change touches iFile, and never during this editor's own save.
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		IFile file = checkInputModified(event);
		if (file == null || bSaving) {
			return;
		}
		
		WorkbenchResourceHelper resourceHelper = (WorkbenchResourceHelper) EMFWorkbenchPlugin.getResourceHelper();
		long localSynchronizationStamp = resourceHelper.computeModificationStamp(file);
		
		// checkDelta returns a file only when it equals iFile, so this keeps the same file.
		iFile = file;
		
		// Skip the refresh when the RDB document must not be loaded now
		if(!RSCCoreUIUtil.okToLoadRDBDoc(iFile)){
				return;
		}
		
		if(resource.isLoaded()){ // already loaded, no reload needed
			return;			
		}
		
			int index = -1;	
			// Remembers where the old routine resource sat in the tracked list so that the new
			// resource can take its slot.
			index = modifiedDocuments.indexOf(rout.eResource());	
		
         	String str = iFile.getFullPath().toOSString().substring(1);
         	str = str.replace('\\','/');

         	try {
         		// createResource makes a new resource for the same URI in the plugin set, and the
         		// routine is looked up in its contents again.
         		resource = SUBuilderPlugin.getPlugin().getResourceSet().createResource(URI.createURI(str));
         		rout = (RLRoutine)EcoreUtil.getObjectByType(resource.getContents(), (EClassifier)((EPackage)SUBuilderPlugin.getPlugin().getRLogicPackage()).getEClassifier("RLRoutine")); //$NON-NLS-1$
         		
                // add new resource to documents collection
				if (index != -1)
					modifiedDocuments.set(index, rout.eResource());
				else 
					if (rout.eResource() != null)
						addModifiedDocument(rout.eResource());
         		
        		// An unchanged stamp stops here after the slot swap. Otherwise the stamp is
        		// recorded, the tracked list is reset to just the new routine resource, and the
        		// document and routine are reloaded through the provider.
        		if (localSynchronizationStamp == synchronizationStamp)			
					return;	
					synchronizationStamp = localSynchronizationStamp;
					
        			modifiedDocuments.clear();
				
					addModifiedDocument(rout.eResource());
         		
         		((LangRoutineDocumentProvider) getDocumentProvider()).setDocument(getEditorInput());
         		rout = ((LangRoutineDocumentProvider) getDocumentProvider()).getRoutine();
  
         	} catch (Exception e) {
         		e.printStackTrace();
         	}
	}

	/**
	 * Returns iFile if it appears anywhere in the event's delta tree, otherwise null; an event
	 * with no delta returns null.
	 */
	private IFile checkInputModified(IResourceChangeEvent event) {
		if (event.getDelta() == null) {
			return null;
		}
		event.getDelta().getAffectedChildren();
		return checkDelta(event.getDelta());
	}
	
	/**
	 * Depth-first search: the node itself is checked first, then each child in order, and the
	 * first match wins.
	 */
	private IFile checkDelta(IResourceDelta delta) {
		IResource r = delta.getResource();
		if (r.equals(iFile))
			return (IFile) r;
		return checkDeltas(delta.getAffectedChildren());
	}

	private IFile checkDeltas(IResourceDelta[] delta) {
		for (int i = 0; i < delta.length; i++) {
			IFile file = checkDelta(delta[i]);
			if (file != null)
				return file;
		}
		return null;
	}

	/**
	 * Tracks the resource as modified and requests write access to it.
	 * @param document
	 */
	protected void addModifiedDocument(Resource document) {
		// Duplicates are skipped, so accessForWrite runs once per resource.
		if(!modifiedDocuments.contains(document)){
			modifiedDocuments.add(document);
			((ReferencedXMIResourceImpl)document).accessForWrite();
		}
	}
	
	public void updateDirtyStatus(){
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

// Ruler actions for breakpoints and run to line.
	
	protected void createActions() {
		// The breakpoint action is also bound to double-clicking the ruler.
		super.createActions();
		
    	IAction action = new LangBreakpointRulerAction(this);
		
		setAction(ADDLINEBP, action);
		setAction(ITextEditorActionConstants.RULER_DOUBLE_CLICK, action);
		
		action = new LangRunToLineRulerAction(this);
		setAction(RUNTOLINE, action);
	}

	
	protected void rulerContextMenuAboutToShow(IMenuManager menu) {
		super.rulerContextMenuAboutToShow(menu);	
			
			// Both debug actions go into their own separator group at the end of the ruler menu.
			menu.add(new Separator(DEBUG_GROUP));

			addAction(menu, DEBUG_GROUP, ADDLINEBP);
			addAction(menu, DEBUG_GROUP, RUNTOLINE);
	}

}
