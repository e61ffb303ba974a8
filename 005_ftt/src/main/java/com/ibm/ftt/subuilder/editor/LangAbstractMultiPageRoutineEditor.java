/*
 * Supplies the shared base for a multi-page editor of a stored routine. init resolves the routine
 * model either from a workspace file or from a routine input, classifies its language, then
 * derives connection info and a set of database type and version flags that subclasses read
 * through getters. Subclasses build the pages in createPages and record their indexes in the
 * page-index fields, which setActivePage uses to tag the active page as DDL or Java. When the
 * routine's XMI file changes, the nested listener reloads the model and schedules refreshPages on
 * the UI thread, and resourceIsLoaded also refreshes the DDL editor and the dirty state; dispose
 * detaches the workspace listener and this editor's adapters from the model resource.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.core.internal.ui.util.EMFUtilities;
import com.ibm.datatools.project.dev.DevPlugin;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.ActionEvent;
import com.ibm.datatools.routines.dbservices.IActionListener;
import com.ibm.datatools.routines.dbservices.IRoutineServices;
import com.ibm.datatools.routines.dbservices.ServiceOptions;
import com.ibm.datatools.routines.editors.RoutineEditor;
import com.ibm.datatools.routines.editors.RoutineEditorEditingDomain;
import com.ibm.datatools.routines.editors.RoutineInput;
import com.ibm.datatools.routines.editors.outliner.AbstractRoutineEditorContentOutlinePage;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.lpex.systemz.NonpersistableFileEditorInput;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.osgi.framework.Bundle;

/**
 * The base class (using template method pattern) for creating SQL and External Routine Editor. 
 * It provides access to the outliner and ddleditor to result editor using Routine EMF model.
 *
 */

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LangAbstractMultiPageRoutineEditor extends MultiPageEditorPart implements ITextEditorExtension, IEditingDomainProvider, IActionListener
{
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
	"Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";//$NON-NLS-1$

    // Workspace file behind the editor; assigned only for file inputs, and the change listener
    // compares changed files against its name.
    protected IFile iFile;
    // EMF resource holding the loaded routine; replaced on each reload and returned as the single
    // entry of getResources.
    protected Resource res;
    protected long synchronizationStamp;

    protected boolean iEditorChanging = false;

    private RoutineEditorEditingDomain iEditingDomain;

    // Set to true for routines opened from a routine input, which init makes read-only.
    protected boolean isReadOnly = false;
    protected boolean bRoutineInProject = true;
    // Language flags set in init from the routine's LANGUAGE value; for a routine input only the
    // Java and SQL flags are computed, so the COBOL and PL/I flags stay false.
    protected boolean bJavaRoutine = false;
    protected boolean bSQLRoutine = false;
    protected boolean bCOBOLRoutine = false;
    protected boolean bPLIRoutine = false;

    //For data drive configuration version
    protected boolean isUNO = false;
    // Database type and version flags, each computed once in init from the connection info and
    // exposed through same-named getters; isUNOV8 is the only one that is not an 'and above' test.
    protected boolean isUNOV8 = false;
    protected boolean isUNOV8AndAbove = false;
    protected boolean isUNOV82AndAbove = false;
    protected boolean isUNOV9AndAbove = false;
    protected boolean isZOS = false;
    protected boolean isZOSV9AndAbove= false;
    protected boolean isZOSV8AndAbove = false;
    protected boolean isZOSV7AndAbove = false;
    protected boolean isCloudscape = false;
    protected boolean isDB400 = false;
    protected boolean isDB400V53AndAbove = false;    
    protected boolean nativePSM=false;
    
    // True when the editor was opened from an IFileEditorInput, false for a RoutineInput.
    protected boolean bFileInput = true;
    
    protected SystemzLpex os390SolutionsEditor;

    protected DB2Routine routine;
    DatabaseDefinition databaseDefinition = null;
    ConnectionInfo conInfo = null;

    // Resources recorded by addModifiedDocument, kept without duplicates and only while they are
    // loaded.
    EList modifiedDocuments = new BasicEList();

    protected LangRLRoutineGeneralTab generalTab = null;
    RoutineEditor ddlEditor = null;
    // Workspace listener instance; this class never assigns it, but when it is non-null dispose
    // removes it from the workspace.
    SQLSPChangeListener resourceChangeListener = null;
    
    // Track last active page type.
    protected int activePageType = -1;

    // Page indexes start at -1, meaning the page has not been added; setActivePage compares the
    // active index with ddlPageIndex and javaPageIndex, so a page left at -1 never matches a real
    // page.
    protected int paramPageIndex = -1;
    protected int generalPageIndex = -1;
    protected int optionsPageIndex = -1;
    protected int ddlPageIndex = -1;
    protected int sourcePageIndex = -1;
    protected int javaPageIndex = -1;

    // Raised by resourceIsLoaded after a reload so callers can see the model was replaced; cleared
    // only through setReloadFlag.
    protected boolean reloadFlag = false;
    protected AbstractRoutineEditorContentOutlinePage fRoutineOutlinePage = null;	
    protected IContentOutlinePage fOutlinePage = null;

    protected LangRLRoutineParametersTab paramsTab = null;

    protected boolean bFileNameChanged = false;
    protected boolean bGetSource = false;
    protected boolean bDB2Installed = true;
    protected boolean bNeedToConfigureBuildPaths = true;
    
    // Hash code of this editor captured once in init.
    protected int thisHashCode;
    protected IRoutineServices services = null;
    
    protected ServiceOptions openOptions = null;

    Throwable thr = null;
    // Message box style codes; the error and plain codes share the value 1.
    public static int MSGBOX_ERROR_MESSAGE = 1; 
    public static int MSGBOX_INFORMATION_MESSAGE = 2;
    public static int MSGBOX_WARNING_MESSAGE = 8;
    public static int MSGBOX_QUESTION_MESSAGE = 4;   
    public static int MSGBOX_PLAIN_MESSAGE = 1;  	

    // Values stored in activePageType; -1 means neither the DDL nor the Java page is active.
    public static final int DDL_PAGE = 1;
    public static final int JAVA_PAGE = 2;

    //This adapter is added to the routine resource to monitor if it has been loaded.
    protected class RoutineEditorResourceAdapter extends AdapterImpl
    {
        public RoutineEditorResourceAdapter() {}

        /**
         * Reacts only to the resource's is-loaded feature and only when it turns true; the
         * notification is printed and forwarded to notifyResourceChanged, which does nothing in
         * this class. Every other feature falls through to the default case.
         */
        public void notifyChanged(Notification msg) 
        {
            switch (msg.getFeatureID(null)) 
            {
                case Resource.RESOURCE__IS_LOADED:
                {
                    System.out.println("notifyChanged:" + msg);
                    boolean isBeingLoaded = msg.getNewBooleanValue();
                    if (isBeingLoaded) 
                    {
                        notifyResourceChanged (msg, isBeingLoaded);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    // Workspace listener that reloads the routine when its XMI file changes; resourceChanged walks
    // the delta tree with this same object as the visitor.
    protected class SQLSPChangeListener implements IResourceChangeListener, IResourceDeltaVisitor 
    {
        public void resourceChanged(IResourceChangeEvent event) 
        {
            IResourceDelta delta = event.getDelta ();
		
            // A change event can arrive without a delta, in which case nothing is visited.
            if (delta != null)
            {
                try 
                {
                    delta.accept(this);
                } catch (CoreException e) 
                {
                    // A visitor failure is written to the plug-in log instead of being propagated
                    // to the workspace.
                    DevPlugin.writeLog(4, 0, e.getMessage(), e);                
                }
            }
        }
	
        /**
         * Returns true for every resource it does not handle so the walk keeps descending from
         * folders down to files; false only for an empty delta.
         */
        public boolean visit(IResourceDelta delta) throws CoreException 
        {
            if (delta == null || delta.getResource() == null) 
                return false;

            // Only care about modified files
            IResource resource = delta.getResource();		
            // Passes over anything that is not a changed file with the editor file's name and an
            // spxmi or udfxmi extension. Only the name is compared, not the path, so a changed
            // file of the same name in another folder also triggers a reload.
            if (resource.getType() != IResource.FILE || 
                    delta.getKind () != IResourceDelta.CHANGED ||
                    !resource.getName().equals(iFile.getName())
                    ||
                    (!"spxmi".equalsIgnoreCase(resource.getFileExtension()) &&
                     !"udfxmi".equalsIgnoreCase(resource.getFileExtension())) //$NON-NLS-1$ //$NON-NLS-2$ 
                    )
        		return true; 

            //When Routine XMI is changed make sure open editor is updated.
            EMFUtilities.cleanUpAndRemoveFromResourceSet(resource);
            // The stale model was removed from its resource set just above, so this load builds a
            // fresh routine instead of returning the cached one.
            routine =  RoutinePersistence.loadDB2Routine(iFile);
            res = routine.eResource();           
            // resourceIsLoaded clears the modified flag and queues its own refresh, so one change
            // queues two calls to refreshPages.
            resourceIsLoaded();
            
            Display display = null;
            // Prefers the current thread's display and falls back to the default; the refresh runs
            // asynchronously because workspace events may arrive off the UI thread.
            if ((display = Display.getCurrent ()) != null ||
                (display = Display.getDefault ()) != null) 
            {
                display.asyncExec (new Runnable(){
                    public void run(){                
                        refreshPages(true);                
                    }});
            }
            return true;
        }
    }

    /**
    * Loads the routine associated with the editor input.
    * @see IEditorPart#init(IEditorSite, IEditorInput)
    */
    public void init (IEditorSite site, IEditorInput input)
    throws PartInitException 
    {
        // The base init runs first to bind site and input; for COBOL and PL/I routines it is run
        // again below with a different input object.
        super.init (site, input);

        thisHashCode = hashCode ();

        if (input instanceof IFileEditorInput) //open from java source file
        {
            bFileInput = true;
            iFile = ((IFileEditorInput) input).getFile ();
            
            try 
            {
                // Any exception thrown in this block, including a failed load, is turned into the
                // PartInitException below.
                routine = RoutinePersistence.loadDB2Routine (iFile);
                res = routine.eResource();        
                
    		//Determine language: SQL, Java, COBOL, PL/I
    		bJavaRoutine = isJava(routine);
    		// Each check compares against a different name, so at most one of the four flags is
    		// true; a language such as C leaves all four false.
    		bSQLRoutine = isSQL(routine);
    		bCOBOLRoutine = isCOBOL(routine);
    		bPLIRoutine = isPLI(routine);

                // need to use a custom input for this editor				
                if (bPLIRoutine || bCOBOLRoutine) {				
                    // The same file is wrapped in NonpersistableFileEditorInput and the part is
                    // initialised again with it; a null file falls back to the original input.
                    IFile file = ((IFileEditorInput)input).getFile();
                    if (file != null) 
                    {
                        NonpersistableFileEditorInput os390EditorInput = 
                            new NonpersistableFileEditorInput(file);
                        super.init(site, os390EditorInput);
                    } else {
                        super.init(site, input);
                    } 
                }
		
                //Determine if we need to get the source.                     
                if (LangSUBuilderUtilityImpl.needToGetSource(routine) || bFileNameChanged) 
                {
                    // The missing source only prints a message; init carries on and the editor
                    // still opens.
                    try 
                    {
                        // The missing source is only reported here.
                        throw new LanguageSourceFileNotAvailableException();
                    } catch (LanguageSourceFileNotAvailableException e) 
                    {
                        System.out.println("***Source File Not available Exception"); //$NON-NLS-1$
                    }
                } 
            } catch (Exception e) 
            {
                e.printStackTrace ();
                String message = ""; //$NON-NLS-1$
                // The exception message is bound into the load-failure text, which the
                // PartInitException carries so the workbench does not open the editor.
                message = NLS.bind (RoutinesMessages.DBDOCLOAD_EXC_, new String[]{e.getMessage()});
                
                throw new PartInitException (message);
            }
                        
        } else if (input instanceof RoutineInput) //open from Database Explorer
        {
            // A routine input has no workspace file, so iFile stays null and the editor is forced
            // read-only.
            bFileInput = false;
            routine = ((RoutineInput) input).getRoutine();                        

            //Set according to routine's language.
            bJavaRoutine = isJava(routine);
            bSQLRoutine = isSQL(routine);
            setReadOnly(true);          
        } else 
        {
            String error = ""; //$NON-NLS-1$
            // Any other input type is rejected; the input name is bound into the open-error text
            // with an empty second argument.
            error = NLS.bind (RoutinesMessages.EDITOR_OPEN_ERROR_, new String[]{input.getName(),""}); //$NON-NLS-1$
            throw new PartInitException(error);
        }

        // Runs for both input kinds; the connection info drives every version flag set below.
        conInfo = DatabaseResolver.determineConnectionInfo(routine);
        databaseDefinition = conInfo.getDatabaseDefinition();        

        //For data driven configuration: Determine version.
        isUNO = Utility.isUNO(conInfo);
        isUNOV8 = Utility.isUNOV8(conInfo);
        isUNOV9AndAbove = Utility.isUNOV9AndAbove(conInfo);
        isUNOV8AndAbove = Utility.isUNOV8AndAbove(conInfo);
        isUNOV82AndAbove = Utility.isUNOV82AndAbove(conInfo);
        isZOS = Utility.isDBZOS(conInfo);
		isZOSV8AndAbove = Utility.isDBZOSV8AndAbove(conInfo);

        isZOSV9AndAbove = Utility.isDBZOSV9AndAbove(conInfo);
        isZOSV7AndAbove = Utility.isDBZOSV7AndAbove(conInfo);
        isCloudscape = Utility.isIBMCloudscape(conInfo);        
        isDB400 = Utility.isDB400(conInfo);
        isDB400V53AndAbove = Utility.isDB400V53AndAbove(conInfo);

        // Set the part name which is the same as the routine name.
        setPartName(routine.getName());
    }

    /**
     * Releases the pages, the resource change listener and the local adapters.
     */
    public void dispose() 
    {
        // The base part disposes its pages first; the fields are then cleared so the page objects
        // are no longer referenced.
        super.dispose ();
        
        bNeedToConfigureBuildPaths = true; 
        generalTab = null;
        paramsTab = null;
        ddlEditor = null;
        iEditingDomain = null;
        
        if (resourceChangeListener != null)
        {
            // Unregistering stops a closed editor from reloading on later XMI changes.
            ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceChangeListener);
            resourceChangeListener = null;
        }

        // Remove any of the local adapters.
        if (res != null)
        {
            EList adapters = res.eAdapters ();
            // Only adapters of this editor's nested type are removed; after a removal the index
            // steps back so the element that shifted into slot i is checked too, e.g. with
            // adapters [A, R, R] both R entries go and A stays.
            for (int i=0; i<adapters.size (); i++)
            {
                if (adapters.get (i) instanceof RoutineEditorResourceAdapter)
                {
                    adapters.remove (i);
                    i--;
                }
            }
        }
    }
	
    // Always reports clean, so isSaveOnCloseNeeded is false here as well.
    public boolean isDirty() {
        return false;        
    }

    /**
     * Cache the loaded resource that has been modified.
     * @param rs the modified resource
    */
    protected void addModifiedDocument (Resource rs) 
    {
        // Ignores null, already-listed and unloaded resources.
        if (rs != null && !modifiedDocuments.contains (rs) && rs.isLoaded()) 
            modifiedDocuments.add(rs);

    }

    /**
     * Clear all cached modified objects.
     */
    protected void clearModifiedDocument()
    {
        for (int i = 0; i < modifiedDocuments.size (); i++) 
        {
            Resource rs = (Resource) modifiedDocuments.get (i);
        }

        modifiedDocuments.clear ();
    }

    /**
     * Subclass should override this method.
     */
    public void updateDirtyStatus() 
    {
        // Fires the dirty property so the workbench asks isDirty again.
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }

    public IFile getInputFile() {
        return iFile;
    }

    /**
     * Returns the <code>EditingDomain</code> object. This is an implementation
     * of the <tt>IEditingDomainProvider</tt> interface.
     * 
     * @return The <code>EditingDomain</code> object of this
     *         <tt>MultiPageEditorPart</tt>.
     */
    public EditingDomain getEditingDomain() {
        return iEditingDomain;
    }
    
    public void cacheNonResourceValidateState (List roNonResourceFiles) 
    {
    }

    // Non-resource files are not tracked here; this and the next method return the shared
    // immutable empty list.
    public List getNonResourceFiles () {
        return Collections.EMPTY_LIST;
    }
    
    public List getNonResourceInconsistentFiles() 
    {
        return Collections.EMPTY_LIST;
    }

    public List getResources() 
    {
        // Returns a new list with the single model resource, which is null before init has loaded
        // one.
        ArrayList rList = new ArrayList ();
        rList.add(res);
        return rList;
    }

    private void notifyResourceChanged(final Notification msg, final boolean isLoaded) 
    {
    }

    public void resourceIsLoaded()
    {
        // Marks the freshly loaded resource unmodified, then queues page refresh, DDL source
        // refresh and a dirty-state update on the UI thread; reloadFlag is set at once, before
        // that queued work runs.
        res.setModified(false);
        Display display = Display.getDefault();
        if (display != null) 
        {
            display.asyncExec(new Runnable() 
                { 
                    public void run() 
                    {
                        refreshPages(true);
                        if (ddlEditor != null)
                            ddlEditor.refreshSource();

                        updateDirtyStatus();
                    } 
                });
        }
        
        reloadFlag = true;
    }

    // Hook for subclasses, called on the UI thread after each reload.
    public void refreshPages(boolean b)
    {
    }

    protected IFile checkInputModified (IResourceChangeEvent event)
    {
    	// Returns the editor's file if it appears anywhere in the event's delta tree, or null when
    	// the event has no delta.
    	if (event.getDelta() == null) return null;

        event.getDelta().getAffectedChildren ();
        return checkDelta (event.getDelta());
    }

    protected IFile checkDelta (IResourceDelta delta)
    {
    	// Depth-first search: matches this delta's own resource against iFile, otherwise recurses
    	// into its affected children.
    	IResource r = delta.getResource ();
        if (r != null && r.equals (iFile))
            return (IFile)r;

        return checkDeltas (delta.getAffectedChildren ());
    }

//  Check all of the delta children. 
    protected IFile checkDeltas(IResourceDelta[] delta)
    {
        // Returns on the first child subtree that yields the input file; an empty array yields
        // null.
        for (int i = 0; i < delta.length; i++)
        {
            IFile file = checkDelta (delta[i]);
            if (file != null && file.equals (iFile))
                return file;
        }
        return null;
    }

    /** 
    * Save As is not supported; this does nothing.
    * see org.eclipse.ui.part.MultiPageEditorPart#doSaveAs()
    */
    public void doSaveAs() 
    {
    }

    public void createPages()
    {
       // Subclass should override to implement addPage method.
    }

    /**
     * Subclass should override this method
     * see org.eclipse.ui.part.MultiPageEditorPart#doPageChange(int)
     */
    public void doPageChange(int pageIndex) 
    {
        // Goes through setActivePage so activePageType stays in step with page switches.
        setActivePage(pageIndex);
    }

    /**
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#gotoMarker(org.eclipse.core.resources.IMarker)
     */
    public void gotoMarker(IMarker marker)
    {
        return ;
    }

    /**
     * Gets value of <b>isSaveAsAllowed</b>.
     * Since we never allow saveAs, return false
     * @see org.eclipse.ui.part.MultiPageEditorPart#isSaveAsAllowed()
     */
    public boolean isSaveAsAllowed() 
    {
        return false;
    }

    /**
     * Saving on close is needed when the editor is dirty.
     *
     * @return the value of <b>isDirty()</b>.
     */
    public boolean isSaveOnCloseNeeded () 
    {
        // Follows isDirty, which is always false in this class.
        return isDirty();
    }

    public void setReadOnly(boolean bReadOnly)
    {
        isReadOnly = bReadOnly;
    }
    
    public boolean isGetSource() 
    {
        return bGetSource;
    }    
    
    public boolean getReadOnly ()
    {
        return isReadOnly;
    }

    public void setRoutineInProject (boolean bInProject)
    {
        bRoutineInProject = bInProject;
    }
    
    public boolean isRoutineInProject () {
        return bRoutineInProject;
    }
    
    protected boolean isJava ()
    {
        return bJavaRoutine;
    }

    protected boolean isSQL ()
    {
        return bSQLRoutine;
    }
    
    protected boolean isCOBOL ()
    {
        return bCOBOLRoutine;
    }

    protected boolean isPLI ()
    {
        return bPLIRoutine;
    }
	
	
    /**
     * Returns if given routine is Java routine based on its LANGUAGE clause.
     * @param aRoutine
     * @return is it Java routine
     */
    public boolean isJava (DB2Routine aRoutine)
    {
	    // Trimmed, case-insensitive match in which either Java or COMPJAVA counts, e.g. ' java '
	    // matches.
	    String lang = aRoutine.getLanguage();
        if (lang.trim().equalsIgnoreCase("Java")  //$NON-NLS-1$
        	|| lang.trim().equalsIgnoreCase("COMPJAVA") ) //$NON-NLS-1$
        {
            return true;
        } 
        return false;
    }
	
    /**
     * Returns if given routine is SQL routine based on its LANGUAGE clause.
     * @param aRoutine
     * @return is it SQL routine
     */
    public boolean isSQL(DB2Routine aRoutine)
    {
        String lang = aRoutine.getLanguage();
        	
        // Trimmed, case-insensitive match on SQL only.
        if (lang.trim().equalsIgnoreCase("SQL")) 
        {
                return true;	    		    		
        } 

	return false;
    }

    /**
     * Returns if given routine is COBOL routine based on its LANGUAGE clause.
     * @param aRoutine
     * @return is it COBOL routine
     */
    public boolean isCOBOL(DB2Routine aRoutine)
    {
    	String lang = aRoutine.getLanguage();
    	// Trimmed, case-insensitive match on COBOL only.
    	if (lang.trim().equalsIgnoreCase("COBOL")) {
    		return true;	    		    		
    	} 

    	return false;
    }

    /**
     * Returns if given routine is PL/I routine based on its LANGUAGE clause.
     * @param aRoutine
     * @return is it PL/I routine
     */
    public boolean isPLI(DB2Routine aRoutine)
    {
    	String lang = aRoutine.getLanguage();
        	
    	// Only the spelling PLI matches after trimming; a value written with a slash, PL/I, does
    	// not.
    	if (lang.trim().equalsIgnoreCase("PLI")) {
    		return true;	    		    		
    	} 

    	return false;
    }
    
    public boolean isUNO() {
        return isUNO;
    }
    
    public boolean isUNOV8() {
        return isUNOV8;
    }
    
    public boolean isUNOV8AndAbove() {
        return isUNOV8AndAbove;
    }

    public boolean isUNOV82AndAbove() {
        return isUNOV82AndAbove;
    }

    public boolean isUNOV9AndAbove() {
        return isUNOV9AndAbove;
    }

    public boolean isZOS() {
        return isZOS;
    }
    
    public boolean isZOSV9AndAbove() {
        return isZOSV9AndAbove;
    }    
    
    public boolean isZOSV8AndAbove() {
        return isZOSV8AndAbove;
    }    
    
    public boolean isZOSV7AndAbove() {
        return isZOSV7AndAbove;
    }
    
    public boolean isCloudscape() {
        return isCloudscape;
    }

    public boolean isDB400() {
        return isDB400;
    }

    public boolean isDB400V53AndAbove() {
        return isDB400V53AndAbove;
    }    

    public String getLanguage(){
        // Reads the live routine, so the result follows any reload done by the change listener.
        return routine.getLanguage();
    }

    public DB2Routine getRoutine() {
        return routine;
    }

    public DatabaseDefinition getDatabaseDefinition () {
        return databaseDefinition;
    }

    public ConnectionInfo getConnectionInfo () {
        return conInfo;
    }

    public void setReloadFlag (boolean aNew) {
        reloadFlag = aNew;
    }

    public boolean getReloadFlag () {
        return reloadFlag;
    }

    public IContentOutlinePage getOutlinePage ()
    {
        return fOutlinePage;
    }

    /**
    * Returns the outline page for the requested type; none by default.
    */
    protected IContentOutlinePage getContentOutline (Class required) 
    {
        return null;
    }

    protected void updateContentOutline(int newActivePage, Class required) 
    {
    }

    public boolean isOutlinePageValid ()
    {
        // Valid only while the page exists and its control has been created and not yet disposed.
        if (fOutlinePage != null && fOutlinePage.getControl() != null && !fOutlinePage.getControl().isDisposed()) {
            return true; 
        }
        return false;
    }

    public void outlinePageClosed ()
    {
    }

    public void editorRefresh()
    {
        // Refreshes only when the general tab exists, and then also renames the part to the
        // routine's current name.
        if (generalTab != null)
        {
            generalTab.refreshPage(true);
            setPartName(routine.getName());
        }
    }

    /**
    * Activates the page and records whether it is the DDL or the Java page.
    */
    public void setActivePage (int pageIndex) 
    {
        // Reset first so a negative index leaves the type at -1 without switching pages.
        activePageType = -1; // Handle wrong page index input.

        if (pageIndex >= 0)
        {  
            super.setActivePage (pageIndex); //Update page

            // The active index is read back after the switch; a page that is neither DDL nor Java
            // keeps -1.
            if (getActivePage() == ddlPageIndex)
            {
                activePageType = DDL_PAGE;
            } else if (getActivePage() == javaPageIndex)
            {
               activePageType = JAVA_PAGE;
            }
        } 	
    }
	
    public int getActivePageType()
    {
       return activePageType;
    }

    public RoutineEditor getDDLEditor () 
    {
        return ddlEditor;
    }
    
    protected RoutineEditor constructDDLEditor(boolean bAddResourceListener) throws PartInitException
    {
        //Lookup the extension for constructor for creating the sourceEditor.
        RoutineEditor editor = null;
    	// Scans the workbench editors extension point for the routine editor id, loads the
    	// declared class from the declaring bundle and calls its boolean constructor with
    	// bAddResourceListener.
    	IExtensionRegistry reg = Platform.getExtensionRegistry();
    	if (reg != null)
    	{
            IConfigurationElement[] domainConfigs = reg.getConfigurationElementsFor ("org.eclipse.ui","editors");  //$NON-NLS-1$  //$NON-NLS-2$
            for (int e = 0; e < domainConfigs.length; e++)
            {
                IConfigurationElement config = domainConfigs[e];
                String idname = config.getAttribute ("id");  //$NON-NLS-1$
                // The id match ignores case; the first matching entry with a non-empty class
                // attribute ends the loop, either by breaking after construction or by throwing.
                if (idname.equalsIgnoreCase ("com.ibm.datatools.routines.editors.RoutineEditor"))
                {
                    String aclass = config.getAttribute("class");  //$NON-NLS-1$
                    if (aclass != null && aclass.length() > 0)
                    {	
                        Class cclass = null;
                        try {
                            Bundle bundle = InternalPlatform.getDefault().getBundle(config.getDeclaringExtension().getNamespace());
                            cclass = bundle.loadClass(aclass);
                            Constructor cconst = cclass.getDeclaredConstructor(new Class[]{boolean.class});
                            // Any reflection failure, such as a missing class or constructor,
                            // becomes a PartInitException with the underlying message.
                            Object instance = cconst.newInstance(new Object[]{bAddResourceListener?Boolean.TRUE:Boolean.FALSE});
                            // An instance that is not a RoutineEditor is dropped, which ends in
                            // the exception below.
                            if (instance instanceof RoutineEditor)
                                editor = (RoutineEditor)instance;
                        } catch (Exception cnfe)
                        {
                            throw new PartInitException(cnfe.getMessage());
                        }
                        break;
                    }
                }
            }
    	}
    	// The exception is also reached when the registry is absent or no entry matches.
    	if (editor != null)
    	    return editor;
    	else
    	    throw new PartInitException("No RoutineEditor");
    }
    

    public LangRLRoutineParametersTab getParamsTabPage ()
    {
        return paramsTab; 
    }

    public LangRLRoutineGeneralTab getGeneralTabPage ()
    {
        return generalTab; 
    }
    
    public void setFocus () 
    {
        super.setFocus();
    }
    
    public void setConfigureClassPath(boolean bConfigure)
    {
        // Sets the flag to true for either argument value.
        bNeedToConfigureBuildPaths = true;
    }
    
    public boolean isEditorInputReadOnly() {
        return false;
    }

    public void addRulerContextMenuListener(IMenuListener listener) {
        
    }
    
    public void removeRulerContextMenuListener(IMenuListener listener) {
        
    }
    
    public void setStatusField(IStatusField field, String category) {
        // Status fields are handed straight to the DDL editor, which must already have been
        // constructed.
        ddlEditor.setStatusField(field, category);
    }
    
    public boolean isEditorInputModifiable() {
        return true;
    }

    public int getCurrentPageIndex() {
        // Same as getActivePage, which gives -1 when no page is active.
        return getActivePage();
    }
    public int getOptionsPageIndex() {
        return optionsPageIndex;
    }
    public int getDDLPageIndex() {
        return ddlPageIndex;
    }
    public int getSourcePageIndex() {
        return sourcePageIndex;
    }
    public int getGeneralPageIndex() {
        return generalPageIndex;
    }
    public int getParamPageIndex() {
        return paramPageIndex;
    }
    public int getJavaSourcePageIndex() {
        return javaPageIndex;
    }

    /*
     *  IActionListener interface methods.
     */
    public void actionCompleted (Object instance, ActionEvent eventInfo) 
    {
    }

    // Action callbacks from routine services are ignored in this class.
    public void actionStatusChanged(ActionEvent ae) {
    }
}
