/*
 * Opens the file named by a makefile include directive by searching remote locations. run takes
 * the include either from the constructor or from a single IInclude in the selection provider's
 * structured selection, then schedules OpenIncludeJob to search in the background. The job gets
 * scanner info from the editor's context, tries the name on the host of the editor's file, then
 * each local include path, then each standard one, and gives the first existing match to
 * OpenRunnable on the UI thread. Search failures are reported through showErrorMessage, which also
 * posts to the UI thread.
 */
package com.ibm.ftt.cdz.core.editor.make;

import com.ibm.cdz.common.util.RemoteEditableUtil;
import com.ibm.cdz.remote.core.CDZUtility;
import com.ibm.cdz.remote.core.Messages;
import com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.make.core.makefile.gnu.IInclude;
import org.eclipse.cdt.make.internal.ui.editor.OpenIncludeAction;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * Open included file action for remote makefile editor.
 *
 */

public class RemoteMakefileOpenIncludeAction extends OpenIncludeAction {
    
    /**
     * Null when the IInclude constructor is used, so showErrorMessage then reports only to the
     * editor.
     */
    private ISelectionProvider _provider;
    private RemoteMakefileEditor _editor;
    /**
     * Set only by the IInclude constructor; when non-null, run uses it and never reads a
     * selection.
     */
    private IInclude _include;

    /**
     * Posted with asyncExec, so it runs on the UI thread, where editors can be opened.
     */
    public class OpenRunnable implements Runnable {
    	private ISystemEditableRemoteObject _editable = null;
    	private IEditorContext _context = null;
    	public OpenRunnable(ISystemEditableRemoteObject edit, IEditorContext context) {
    		_editable = edit;
    		_context = context;
    	}
    	
    	public void run() {
    		IFile localResource = _editable.getLocalResource();
			  
			  	// An existing, cached local copy is opened directly; otherwise the remote object's
			  	// own open is used with its read-only state.
			  	if (localResource != null && localResource.exists() && CDZUtility.isFileCached(_editable)){
			  		try {
			  			_editable.openEditor();
			  		} catch (Exception e) {
			  		} 
			  	} else {
			  		_editable.open(RSEUIPlugin.getActiveWorkbenchShell(), _editable.isReadOnly());
			  	} 
			  	
			  	// set context on editor if makefile editor
			  	IEditorPart editorPart = _editable.getEditorPart();
			  	// The opened editor first receives the searching editor's context; resetContext
			  	// then replaces it with a NullEditorContext when that editor's input is a
			  	// workspace file.
			  	if (editorPart instanceof RemoteMakefileEditor) {
			  		RemoteMakefileEditor rme = (RemoteMakefileEditor)editorPart;
			  		rme.setEditorContext(_context);
			  		rme.resetContext();
			  	}
    	}
    }
    
    public class OpenIncludeJob extends Job {
    	private IInclude _include = null;
    	public OpenIncludeJob(IInclude ii) {
    		// The job title is built from the directive's filenames array.
    		super(MessageFormat.format( Messages.RemoteOpenDeclarationJob,new Object[] {ii.getFilenames()}));
    		_include = ii;
		}
    	
		public IStatus run(IProgressMonitor monitor) {
			try{
				IFile file = _editor.getFile();
				
				IScannerInfo si = null;
				IEditorContext context = _editor.getEditorContext();
				// Scanner info comes from the context's include handler for the editor's file;
				// without a handler, a fresh ScannerInfo is used.
				if (_editor != null && context.getIncludeHandler() != null){
					si = context.getIncludeHandler().getIncludeInformation(file, context);
				}
				else
					si = new ScannerInfo();
				
				IResourceResolver rr = context.getResourceResolver();

				// Only extended scanner info supplies the local and standard include path lists
				// used below; any other kind leads straight to the not-found message.
				if (si instanceof IExtendedScannerInfo) { 
				
					// Only the first filename is searched, so for "include a.mk b.mk" only a.mk is
					// looked up.
					String elementName = _include.getFilenames()[0];
					IExtendedScannerInfo extendedScannerInfo = (IExtendedScannerInfo) si;
					String[] stdPaths = extendedScannerInfo.getIncludePaths();
					String[] localPaths = extendedScannerInfo.getLocalIncludePath();
					
					String temp = null;
					//First try the name on the host itself, then the local include paths,
					//then the standard include paths.
					//If still not found, an error message is displayed.
					
					ISubSystem subsystem = RemoteEditableUtil.getRemoteSubSystem(file);
					if (subsystem != null){
						// The candidate is two backslashes, the host name, then the name, so host
						// h1 and name /u/x.mk give \\h1/u/x.mk.
						ISystemEditableRemoteObject rFile = rr.getRemoteEditable("\\\\" + subsystem.getHost().getHostName() + elementName, false); //$NON-NLS-1$
						if (rFile != null && rFile.exists()) {
							OpenRunnable oRun = new OpenRunnable(rFile, context);
							// The job returns as soon as opening is queued; it does not wait for
							// the editor to open.
							Display.getDefault().asyncExec(oRun);
							return Status.OK_STATUS;
						}
					}
					
					// Each candidate is the path, a slash and the name, so /inc and x.mk give
					// /inc/x.mk; the first existing one wins.
					for (int i = 0; i < localPaths.length; i++) {
						temp = localPaths[i];
						ISystemEditableRemoteObject rFile = rr.getRemoteEditable(temp+"/"+elementName); //$NON-NLS-1$
						if (rFile != null && rFile.exists()) {
							OpenRunnable oRun = new OpenRunnable(rFile, context);
							Display.getDefault().asyncExec(oRun);
							return Status.OK_STATUS;
						}
					}
					
					for (int i = 0; i < stdPaths.length; i++) {
						temp = stdPaths[i];
						ISystemEditableRemoteObject rFile = rr.getRemoteEditable(temp+"/"+elementName); //$NON-NLS-1$
						if (rFile != null && rFile.exists()) {
							OpenRunnable oRun = new OpenRunnable(rFile, context);
							Display.getDefault().asyncExec(oRun);
							return Status.OK_STATUS;
						}
					}
					// no valid headers found.
					showErrorMessage(Messages.RemoteOpenIncludeAction_1); 
				} else
					showErrorMessage(Messages.RemoteOpenIncludeAction_1); 
			}
			catch (Exception ex){
				// Any exception during the search yields the same not-found message, and the job
				// still returns OK.
				showErrorMessage(Messages.RemoteOpenIncludeAction_1); 
			}
			return Status.OK_STATUS;				
		}
		
    }
    
    public RemoteMakefileOpenIncludeAction(IInclude include, RemoteMakefileEditor editor) {
        super((ISelectionProvider) null);
        _editor = editor;
        _include = include;
    }

    
    public RemoteMakefileOpenIncludeAction(ISelectionProvider provider, RemoteMakefileEditor editor) {
        super(provider);
        _provider = provider;
        _editor = editor;
    }

    public void run() {
        IInclude include = null;
        if (_include != null) {
        	include = _include;
        } else {
        	// Without a preset include, run proceeds only when the selection yields one IInclude;
        	// otherwise it returns without scheduling.
        	include = getIncludeStatement(_provider.getSelection());
        	if (include == null) return;
        }
        
        OpenIncludeJob ojob = new OpenIncludeJob(include);
        ojob.schedule();
    }
    
    /**
     * Called from the background job, so the message is posted to the UI thread and shown on the
     * editor status line and on the outline page when that page is the provider.
     */
    private void showErrorMessage(final String message) {
    	final RemoteMakefileOpenIncludeAction action = this;
    	Display.getDefault().asyncExec(new Runnable(){
    		public void run(){
    			_editor.displayErrorMessage(message);
    			if (action._provider instanceof RemoteMakefileContentOutlinePage) {
    				((RemoteMakefileContentOutlinePage)_provider).showErrorMessage(message);
    			}
    		}
    	});
    }    
    
    private IInclude getIncludeStatement(ISelection sel) {
    	// Only a structured selection of exactly one element that is an IInclude is returned.
    	if (!sel.isEmpty() && sel instanceof IStructuredSelection ) {
    		List list = ((IStructuredSelection) sel).toList();
    		if( list.size() == 1 ) {
    			Object element = list.get(0);
    			if( element instanceof IInclude ) {
    				return (IInclude) element;
    			}
    		}
    	} else if (!sel.isEmpty() && sel instanceof ITextSelection) {
    		// A text selection only makes the editor create its outline page if needed; null is
    		// still returned.
    		_editor.getOutlinePage();
    	}
    	return null;
    }
    
    /**
     * Keeps each IInclude of a non-empty structured selection, so a selection with no includes
     * gives an empty array and an empty or non-structured selection gives null.
     */
    private IInclude[] getIncludeDirective(ISelection sel) {
    	if (!sel.isEmpty() && sel instanceof IStructuredSelection ) {
    		List list = ((IStructuredSelection) sel).toList();
    		if( list.size() > 0 ) {
    			List includes = new ArrayList(list.size());
    			for (int i = 0; i < list.size(); i++) {
    				Object element = list.get(i);
    				if( element instanceof IInclude ) {
    					includes.add(element);
    				}
    			}
    			return (IInclude[]) includes.toArray(new IInclude[includes.size()]);
    		}
    	}
    	return null;
    }
   
    /**
     * True only when the selection holds at least one include.
     */
    public boolean canActionBeAdded(ISelection sel) {
    	IInclude[] inc = getIncludeDirective(sel);
    	if(inc != null && inc.length > 0 )
    		return true;
    	return false;
    }

}
