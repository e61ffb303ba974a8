/*
 * Ties a lock on a workspace file to the life of an editor that shows it. When an editor opens, it
 * locks the file unless a browse or view request is set, then registers the file for mapping
 * changes and with the temp-file listener. When the editor closes, it undoes those steps, unlocks,
 * drops the autosave backup unless a save failed, and clears the browse/view flags. Every other
 * part callback only writes a trace.
 */
package com.ibm.ftt.ui.resources.zos.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.lpex.systemz.AutosaveController;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MappingChangeListenerManager;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSTempFileListener;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

public class LockingEditorPartListener implements IPartListener2 {
	
	/**
	 * Created when the class loads; getSingleton hands out this one instance, so it can be added
	 * to and removed from part services by reference.
	 */
	private static LockingEditorPartListener listener = new LockingEditorPartListener();
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso Ltd. 2007, 2009" + //$NON-NLS-1$
			" All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."; //$NON-NLS-1$
	  
	public static LockingEditorPartListener getSingleton() {
		return listener;
	}
	
	/**
	 * @see IPartListener2#partActivated(IWorkbenchPartReference)
	 */
	public void partActivated(IWorkbenchPartReference partRef) {
		// Trace at level 3 only; activation does not touch locks or listeners.
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partActivated()"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partBroughtToTop(IWorkbenchPartReference)
	 */
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partBroughtToTop()"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partClosed(IWorkbenchPartReference)
	 */
	public void partClosed(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): start"); //$NON-NLS-1$
		// Passing true asks the workbench to restore the part if needed, so a closing editor still
		// yields its input.
		IWorkbenchPart wpart = partRef.getPart(true);
		if (wpart!=null && wpart instanceof IEditorPart) {
			IEditorPart editorPart = (IEditorPart)wpart;
			IEditorInput input = editorPart.getEditorInput();
			// Only editors backed by a workspace IFile are handled; any other input skips every
			// step below.
			if (input instanceof IFileEditorInput) {
				IFile file = ((IFileEditorInput)input).getFile();

				// Undoes the registration made last in partOpened, so the temp-file listener no
				// longer maps this file to a closed editor.
				SystemMVSTempFileListener.getListener().unregisterEditor(file);
				
				// Remove file as listener for mapping changes
				MappingChangeListenerManager.getInstance().removeListener(file);
				
				//If file is already being unlocked, don't call unlock here again
				if (!LockManager.INSTANCE.isUnlocking(file)) {
					// Unlock gets the same editor part that lock received in partOpened.
					LockManager.INSTANCE.unlock(editorPart, file);
					// The save-failed session property decides the backup's fate: if it is null
					// the backup is deleted, otherwise it is kept so unsaved content survives.
					// This check only runs when this method did the unlock.
					String failed = PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed"); //$NON-NLS-1$
					// if no save failure was recorded, delete the autosave backup
					if (failed == null) AutosaveController.getInstance().deleteBackup(file);
				}
				
				// The browse/view flags are cleared only for a file that still exists, such as one
				// not deleted while open.
				if(file.exists()) {
					// when the editor is closed, clear the browse/view request properties
					PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", null); //$NON-NLS-1$
					// Once both flags are null, the next plain open of the file is allowed to lock
					// it again.
					PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest", null); //$NON-NLS-1$
				}
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): end"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partDeactivated(IWorkbenchPartReference)
	 */
	public void partDeactivated(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partDeactivated()"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partHidden(IWorkbenchPartReference)
	 */
	public void partHidden(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partHidden()"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partInputChanged(IWorkbenchPartReference)
	 */
	public void partInputChanged(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partInputChanged()"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partOpened(IWorkbenchPartReference)
	 */
	public void partOpened(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): start"); //$NON-NLS-1$
		// Same guards as partClosed: editor parts with a file input only.
		IWorkbenchPart wpart = partRef.getPart(true);
		if (wpart!=null && wpart instanceof IEditorPart) {
			IEditorPart editorPart = (IEditorPart)wpart;
			IEditorInput input = editorPart.getEditorInput();
			if (input instanceof IFileEditorInput) {
				IFile file = ((IFileEditorInput)input).getFile();
				// The trace names the file for each editor opening.
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
						"PBResourceNavigator#partOpened() - " + file.getName()); //$NON-NLS-1$
				
				// do lock here to prevent locking whenever user tries to do browse/view again 
				if (PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest") == null && //$NON-NLS-1$
						PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest") == null && //$NON-NLS-1$
						!LockManager.INSTANCE.isLocking(file)) {
					// Example: an editor opened for browse has BrowseRequest set, so no lock is
					// taken. After it closes, both flags are cleared, and a later normal open
					// locks the file. A lock that is already being taken is not requested twice.
					try {
						LockManager.INSTANCE.lock(editorPart, file);
					} catch (LockException e) {//intentionally do not re-raise exception
						// A failed lock is logged and swallowed. The editor stays open without a
						// lock, and the listener set-up below still runs.
						LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(IWorkbenchPart):"  //$NON-NLS-1$
								+ " could not lock file "  //$NON-NLS-1$
								+ file.getFullPath(), "com.ibm.ftt.ui.resources.zos", e); //$NON-NLS-1$
					}
				}
				
				// Setup listener for MVS mapping changes
				MappingChangeListenerManager.getInstance().addListener(file);
				
				// Registered after the lock attempt; partClosed removes this registration first.
				SystemMVSTempFileListener.getListener().registerEditor(file, editorPart);
			}
		}
		// End trace pairs with the start trace, bracketing the work for debugging.
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): end"); //$NON-NLS-1$
	}
	/**
	 * @see IPartListener2#partVisible(IWorkbenchPartReference)
	 */
	public void partVisible(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, //$NON-NLS-1$
		"*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partVisible()"); //$NON-NLS-1$
	}
}
