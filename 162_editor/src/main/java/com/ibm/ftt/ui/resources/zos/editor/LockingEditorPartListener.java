/*
 * Ties workbench editor open and close events to host locking of cached files. On open, partOpened
 * resolves the editor's IFile and, for a cached file with no browse or view flag, not already
 * locking and with no recorded lock owner, refreshes the local copy through refreshCachedVersion
 * and then locks it through lock and lockImpl. A failed lock marks the file as a browse request.
 * Each resolved file is also registered with the mapping-change and temp-file listeners, and
 * partClosed removes those, unlocks, deletes the autosave backup unless a save failure was
 * flagged, and clears the browse and view flags. Other part events only write a trace entry.
 */
package com.ibm.ftt.ui.resources.zos.editor;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.lpex.systemz.AutosaveController;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MappingChangeListenerManager;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSTempFileListener;
import com.ibm.ftt.ui.actions.dialogs.LockOwnerWarningDialog;
import com.ibm.ftt.ui.actions.editoropener.MvsEditorOpenerLockExceptionHandlerOperationType;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Listens for MVS editors being opened and closed and locks or unlocks their files
 */
public class LockingEditorPartListener implements IPartListener2 {

    /**
     * Returns the single instance of this listener
     */
    public static LockingEditorPartListener getSingleton() {
        // The instance is created when the class loads, so this never returns null and every
        // caller gets the same listener.
        return listener;
    }

    /**
     * Single instance of this listener
     */
    private static LockingEditorPartListener listener = new LockingEditorPartListener();

    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partActivated(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
        // Only traces, as do the other callbacks except partOpened and partClosed; locking is tied
        // to open and close, not to activation.
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partActivated()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partBroughtToTop(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partBroughtToTop(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partBroughtToTop()"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partClosed(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): start"); //$NON-NLS-1$ //$NON-NLS-2$
        // Passing true asks the reference to restore the part if needed; the result can still be
        // null, which ends the method after tracing.
        IWorkbenchPart part = partRef.getPart(true);
        if (part != null)
            if (part instanceof IEditorPart) {
                final IEditorPart editor = (IEditorPart) part;
                final IEditorInput input = editor.getEditorInput();
                IFile file = null;
                // File inputs give the IFile directly; any other input is asked to adapt, and a
                // null result skips all cleanup for this editor.
                if (input instanceof IFileEditorInput)
                    file = ((IFileEditorInput) input).getFile();
                else
                    file = (IFile) input
                    .getAdapter(IFile.class);
                if (file != null) {
                    final IFile ifile = file;
                    // Listener cleanup runs for every closed editor with a resolved file, locked
                    // or not, mirroring the registrations made at the end of partOpened.
                    SystemMVSTempFileListener.getListener().unregisterEditor(ifile);
                    MappingChangeListenerManager.getInstance().removeListener(ifile);
                    // When LockManager reports an unlock already in progress for this file, both
                    // the unlock and the backup deletion are skipped.
                    if (!LockManager.INSTANCE.isUnlocking(ifile)) {
                        LockManager.INSTANCE.unlock(editor, ifile);
                        // If this has a save failed flag then don't delete the backup file.
                        String value = PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed"); //$NON-NLS-1$
                        // Any non-null value for the save-failure property keeps the autosave
                        // backup; only a missing property lets it be deleted.
                        if (value == null) {
                            AutosaveController.getInstance().deleteBackup(ifile);
                        }
                    }
                    // Flags are cleared only for a file that still exists, so a later open of the
                    // same file starts without browse or view mode.
                    if (ifile.exists()) {
                        PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", null); //$NON-NLS-1$
                        PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest", null); //$NON-NLS-1$
                    }
                }
            }

        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): end"); //$NON-NLS-1$ //$NON-NLS-2$
    }


    
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partDeactivated(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partDeactivated(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partDeactivated()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    
    

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partHidden(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partHidden(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partHidden()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partInputChanged(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partInputChanged(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partInputChanged()"); //$NON-NLS-1$ //$NON-NLS-2$
    }


  
    
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IPartListener2#partOpened(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partOpened(IWorkbenchPartReference partRef) {

    	Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): start");  //$NON-NLS-1$ //$NON-NLS-2$
    	// Same resolution as in partClosed: a null part, a non-editor part or an input without an
    	// IFile leads straight to the end trace.
    	IWorkbenchPart part = partRef.getPart(true);
    	
    	if (part != null)
    	{
    		if (part instanceof IEditorPart)
    		{
    			final IEditorPart editor = (IEditorPart)part;
    			final IEditorInput input = editor.getEditorInput();
    			IFile file = null;
    			if (input instanceof IFileEditorInput)
    				file = ((IFileEditorInput)input).getFile();
    			else
    				file = (IFile)input.getAdapter(IFile.class);
    			if (file != null) {
    				Trace.trace(this,"com.ibm.ftt.resources.core",3, "PBResourceNavigator#partOpened() - " + file.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    				
    				// Only files CacheManager reports as cached go through refresh and locking;
    				// listener registration below happens for every resolved file.
    				if (CacheManager.isCachedResource(file)) {
    					// If it's a browse or view request, don't lock.
    	        		String browseRequest = PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest"); //$NON-NLS-1$
    	        		String viewRequest = PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest"); //$NON-NLS-1$
    	        		// Locking is attempted only when neither browse nor view was requested and
    	        		// LockManager is not already locking this file.
    	        		if (browseRequest == null && viewRequest == null && !LockManager.INSTANCE.isLocking(file)) {
    	        			String lockOwner = LockManager.INSTANCE.getLockOwner(file);
    	        			// A recorded lock owner means no refresh and no lock attempt; the
    	        			// editor opens on the current local copy.
    	        			if (lockOwner == null) {
    	        				// Refresh the cache to edit the latest changes.
    	        				refreshCachedVersion(file);
    	        				// A failed lock sets the browse flag, recording that this editor
    	        				// session holds no lock; partClosed clears the flag again.
    	        				if (!lock(file, editor)) {
    	        					PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", "true"); //$NON-NLS-1$ //$NON-NLS-2$
    	        				}
    	        			}
    	        		} 
    				}
    				
    				// Registration comes after locking, so it happens whether the lock succeeded,
    				// failed or was never tried.
    				MappingChangeListenerManager.getInstance().addListener(file);
    				SystemMVSTempFileListener.getListener().registerEditor(file, editor);
    			}
    		}   		
    	}
    	Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): end");  //$NON-NLS-1$ //$NON-NLS-2$
    }

    
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPartListener2#partVisible(org.eclipse.ui.IWorkbenchPartReference)
     */
    @Override
    public void partVisible(IWorkbenchPartReference partRef) {
        Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partVisible()"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /*
	 * Refresh the current shadow version of this file from the host
	 */
    private void refreshCachedVersion(IFile file) {
    	Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#refreshCachedVersion(): start");  //$NON-NLS-1$ //$NON-NLS-2$
    	
    	// Final copies let the anonymous runnable capture the file and the resolved MVS resource.
    	final IFile ifile = file;
    	MVSResource mvsResource = LockManager.INSTANCE.findMVSResource(ifile);
    	final MVSResource mvsRes = mvsResource;
    	// With no MVS resource found, nothing is refreshed and the method only traces.
    	if (mvsRes != null) {
    		IRunnableWithProgress refreshFileRunnable = new IRunnableWithProgress() {
        		public void run(IProgressMonitor monitor) throws java.lang.reflect.InvocationTargetException, InterruptedException {
        			monitor.setTaskName(ZOSResourcesResources.UpdateShadowContentsJobName);
        			try {
						// Refresh the local file to edit the latest changes.
						PBSystemIFileProperties pbfile = new PBSystemIFileProperties(ifile);
						// The remote edit object stored in the file properties is preferred; the
						// physical remote resource is resolved only when it is null.
						Object remoteFile = pbfile.getRemoteEditObject();
						if (remoteFile == null) {
							remoteFile = PBResourceUtils.getRemotePhysicalResource(ifile);
						}

						// Get the latest remote version
						mvsRes.getFile(monitor, remoteFile, true, -1, 0, false, null, true);
					} 
					catch (RemoteFileException e) {
						// A RemoteFileException is printed and not rethrown, so partOpened goes on
						// to the lock attempt with the existing local content.
						e.printStackTrace();
					}					 				
				}
        	};
        	try {
        		// On the display thread the refresh runs under the progress service's busy cursor;
        		// on any other thread it runs directly with a NullProgressMonitor, since that
        		// progress UI belongs to the display thread.
        		if (Display.getDefault().getThread()==Thread.currentThread()){
        			IProgressService manager = PlatformUI.getWorkbench().getProgressService();
        			manager.busyCursorWhile(refreshFileRunnable);
        		}
        		else {
        			refreshFileRunnable.run(new NullProgressMonitor());
        		}
			}
        	catch (InvocationTargetException e) {
				// Both exceptions are printed and dropped, so a failed or interrupted refresh
				// never prevents the lock attempt.
				e.printStackTrace();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#refreshCachedVersion(): end");  //$NON-NLS-1$ //$NON-NLS-2$
	}
    
    private boolean lock(final IFile file, final IEditorPart editor) {
    	// A one-element array lets the anonymous operation hand its result back to this method.
    	final boolean[] retVal = new boolean[1];
    	
        ExceptionHandlingOperation op = new ExceptionHandlingOperation() {

			public void doRun(IProgressMonitor monitor) throws Throwable {
				retVal[0] = lockImpl(file, editor);
			}
        };
        
        try {
			// An InvocationTargetException or InterruptedException turns the result into false,
			// which makes partOpened mark the file as a browse request.
			op.run(null);
		} catch (InvocationTargetException e1) {
			retVal[0] = false;
		} catch (InterruptedException e1) {
			retVal[0] = false;
		}
        
		return retVal[0];
    }
	
    /** 
     * Lock a specified file
     */
    private boolean lockImpl(IFile file, IEditorPart editor) {
		 Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#lockImpl(): start");  //$NON-NLS-1$ //$NON-NLS-2$
		 // Starting at true means a null file reports success without contacting LockManager.
		 boolean success = true;
		 if (file != null) {
			try {
				int rc = LockManager.INSTANCE.lock(editor, file, true);	  					
				// Return codes 1 and 2 count as a held lock; any other code is a failure, but only
				// code 5 shows a dialog, and the rest return false silently.
				success = (rc==1 || rc==2);	  		 
				if (!success) { 
					// Locked by another user
					if ( rc == 5 ) {
						// The owner is read back from LockManager; with an owner the message names
						// both file and owner, otherwise only the file.
						final String lockOwnerProperty = LockManager.INSTANCE.getLockOwner(file);
						String message = ""; //$NON-NLS-1$
						if ( lockOwnerProperty != null ) {
							message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(), lockOwnerProperty);
						} else {
							message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
						}
						// The dialog is parented on the editor's shell and offers a single OK
						// button, index 0 being the default.
						LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(editor.getSite().getShell(),
								NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, 
								null,
								message, 
								4, 
								new String[] { IDialogConstants.OK_LABEL }, 
								0);	
						dialog.open();
						Trace.trace(this,"com.ibm.ftt.resources.core",2,message); //$NON-NLS-1$
					}	
				}
			} catch (LockException e) {
				// The owner comes from the exception itself; the registered exception handler is
				// tried first, and the warning dialog below is shown only if that handler throws
				// OperationFailedException.
				success = false;
				final String lockOwnerProperty = e.getLockOwner();
				try {
					OperationFailedExceptionHandler.getInstance().run(MvsEditorOpenerLockExceptionHandlerOperationType.getInstance(), e);
				} catch (OperationFailedException e1) {
					String message = ""; //$NON-NLS-1$
					if ( lockOwnerProperty != null ) {
						message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(), lockOwnerProperty);
					} else {
						message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
					}
					LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(editor.getSite().getShell(),
							NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, 
							null,
							message, 
							4, 
							new String[] { IDialogConstants.OK_LABEL }, 
							0);	
					dialog.open();
					// The trace keeps the handler's exception with the message, unlike the
					// return-code path.
					Trace.trace(this,"com.ibm.ftt.resources.core",2,message, e1); //$NON-NLS-1$
				}
			}      	      			  		 
		 }
		 Trace.trace(this,"com.ibm.ftt.resources.core",3,"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#lockImpl): end"); //$NON-NLS-1$ //$NON-NLS-2$
		 // False here leads lock, and then partOpened, to set the browse flag for this file.
		 return success;
	 }
}
