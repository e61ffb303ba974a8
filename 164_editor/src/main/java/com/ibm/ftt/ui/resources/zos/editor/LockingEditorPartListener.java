package com.ibm.ftt.ui.resources.zos.editor;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.common.navigator.extensionpoints.IAutoSaveController;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MappingChangeListenerManager;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSTempFileListener;
import com.ibm.ftt.ui.actions.dialogs.LockOwnerWarningDialog;
import com.ibm.ftt.ui.actions.editoropener.MvsEditorOpenerLockExceptionHandlerOperationType;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.tpf.connectionmgr.core.ConnectionMgrResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Workbench part listener that keeps host locks in step with editors: opening a cached file locks
 * it, and closing the last editor on a file unlocks it. Only the open and close events do real
 * work; the other callbacks just trace.
 */
public class LockingEditorPartListener implements IPartListener2
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	/**
	 * Returns the single instance of this class.
	 */
	public static LockingEditorPartListener getSingleton()
	{
		return listener;
	}

	private static LockingEditorPartListener listener = new LockingEditorPartListener();
	
	@Override
	public void partActivated(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partActivated()");
	}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partBroughtToTop()");
	}

	/**
	 * When the file editor (part) is closed and the file is not open in another editor, unlock the
	 * file, refresh its properties in the UI, delete the auto-save backup where appropriate and clear
	 * the browse/view requests and the read-only flag.
	 */
	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): start");
		// Passing true restores the part if needed, so the editor and its input are available even
		// for a part that was never materialised.
		IWorkbenchPart part = partRef.getPart(true);
		
		// Check that the part is an editor part
		if( part != null && (part instanceof IEditorPart)) {
			IEditorPart editor = (IEditorPart) part;
			
			IEditorInput input = editor.getEditorInput();
			
			IFile file = null;
			if( input instanceof IFileEditorInput ){
				file = ((IFileEditorInput) input).getFile();
			}
			else {
				// Just in case someone has their own IEditorInput object (like we do
				// in some cases
				file = input.getAdapter(IFile.class);
			}
			
			if( file!=null ){
				// When another editor still shows this file, nothing below runs. The lock, the
				// listeners, the session properties and the read-only flag all stay as they are
				// for that editor.
				boolean multi = stillEditing(partRef, input);
				if (!multi) {
					// File is not being edited elsewhere
					// Check if this is a local or UNIX (non-locking) subsystem
					// if we find that it is NOT local and is NOT UNIX than this is an mvs file and we need to unlock it.
					boolean isNonlocking = false;
					SystemIFileProperties properties = new SystemIFileProperties(file);
					String ssID = properties.getRemoteFileSubSystem();
					// With no subsystem id recorded, the file counts as locking and goes through
					// the unlock path.
					if (ssID != null) {
						ISubSystem ss = RSECorePlugin.getTheSystemRegistry().getSubSystem(ssID);
						// Only a FileServiceSubSystem counts as non-locking. Any other or unknown
						// subsystem takes the unlock path.
						isNonlocking = ss instanceof FileServiceSubSystem; // indicates UNIX subsystem
					}
					if (!isNonlocking) {
						// unregister editor from member rename listener
						SystemMVSTempFileListener.getListener().unregisterEditor(file);
						MappingChangeListenerManager.getInstance().removeListener(file);
						// Only unlock the file if not currently being unlocked
						if( LockManager.INSTANCE.isUnlocking(file) == false ){
							LockManager.INSTANCE.unlock(editor, file);
							Object rmtObject = properties.getRemoteFileObject();
							if(rmtObject instanceof ISystemEditableRemoteObject) {
								rmtObject = ((ISystemEditableRemoteObject)rmtObject).getRemoteObject();
							}
							if (rmtObject instanceof MVSFileResource) {
								// This code is called on close, so we don't remember yet 
								// if the file is actually read/only or not, so we look at 
								// the UI to get the latest data.
								PBEditorManager.updatePropertiesInUI((MVSFileResource) rmtObject);
							} else if (rmtObject instanceof ISelectableResource) {
								// This code is called on close, so we don't remember yet 
								// if the file is actually read/only or not, so we look at 
								// the UI to get the latest data.
								final ISelectableResource resource = (ISelectableResource) rmtObject;

								PBEditorManager.updatePropertiesInUI(resource);
							}
							
									// DELETE THE BACKUP
							String value = PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed"); //$NON-NLS-1$
							// While the "SaveFailed" session property is set, the auto-save backup
							// is kept so the unsaved content can still be recovered.
							if( value==null ){
							
								String editorId = editor.getEditorSite().getId();
								IAutoSaveController autoSaveController = CommonNavigatorPlugin.getAutoSaveController(editorId);
								if( autoSaveController==null ){
									// Editors without their own auto-save controller fall back to
									// the one registered as "default". If neither exists, no
									// backup is deleted.
									autoSaveController = CommonNavigatorPlugin.getAutoSaveController("default"); // //$NON-NLS-1$
								}
								
								if( autoSaveController!=null ){
									final IAutoSaveController aController = autoSaveController;
									final IFile fFile = file;
									
									Job deleteBackup = new Job("Delete Backup") { //$NON-NLS-1$
										
										@Override
										protected IStatus run(IProgressMonitor monitor) {
											Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "In Delete Backup Job");//$NON-NLS-1$
											// The closing state is checked again when the job
											// runs, because shutdown may begin during the delay. A
											// backup is then left in place instead of being
											// deleted mid-shutdown.
											if(!PlatformUI.getWorkbench().isClosing()) {
												
												Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Workbench is not closing, delete backup"); //$NON-NLS-1$;
												
												aController.deleteBackup(fFile);
											}
											else {
												Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Workbench is now closing, so don't delete backup");//$NON-NLS-1$;
											}
											return org.eclipse.core.runtime.Status.OK_STATUS;
										}
									};
									// Delete the backup
									
									if( partRef.isDirty() ){
										Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Editor part is dirty"); //$NON-NLS-1$
										
									
										if( PlatformUI.getWorkbench().isClosing()){ // Workbench is closing
											Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Workbench is closing"); //$NON-NLS-1$
											
											Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Workbench is closing - Normal Shutdown."); //$NON-NLS-1$
											Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Delete Backup"); //$NON-NLS-1$
											// During shutdown the backup is deleted on this
											// thread, because a scheduled job might never run.
											autoSaveController.deleteBackup(file);
										}
										else {
											Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, "Workbench is not closing, schedule job to delete backup"); //$NON-NLS-1$
											// The job runs after a 1000 ms delay rather than
											// immediately.
											deleteBackup.schedule(1000);
										}
									}
								}
							}
							
						}
					} // if (!isNonlocking)
					
					
					/*
					 * Clear the browse/view requests and the read-only flag of the local file.
					 */
					if(file.exists()){
						PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", null);
						PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest", null);
						
						clearReadOnlyIfMVS(file);
					}
				}
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partClosed(): end");

	}

	private void clearReadOnlyIfMVS(IFile file) {
		
		// The read-only flag is only cleared when the lock manager maps the file to an MVS
		// resource, so other files keep their attributes.
		if(file!=null && LockManager.INSTANCE.findMVSResource(file)!=null){
			setReadOnly(file, false);
		}
		
	}

	/**
	 * Returns true when another editor on the same page still shows the closed file. Files are
	 * compared with equals, so distinct handles to the same file match. An editor whose input cannot be restored
	 * (PartInitException) is not counted.
	 */
	private boolean stillEditing(IWorkbenchPartReference closedPartRef,
			IEditorInput closedInput) {
		
		IWorkbenchPage page = closedPartRef.getPage();
		IEditorReference[] activeReferences = page.getEditorReferences();
		IFile clsFile = closedInput.getAdapter(IFile.class);
		
		boolean multi = false;
		// The loop stops at the first match.
		for(int i=0; i<activeReferences.length && !multi; i++) {
			IEditorReference ref = activeReferences[i];
			if (ref != closedPartRef) {
				try {
					IEditorInput refInput = ref.getEditorInput();
					if (refInput != closedInput) {
						IFile refFile = refInput.getAdapter(IFile.class);
						if (clsFile == refFile || (clsFile != null && clsFile.equals(refFile))) {
							multi = true;
						}
					}
					else {
						// An editor sharing the very same input object counts as still editing,
						// but only while the workbench is running. During shutdown the method
						// returns false at once, so the file is unlocked even though the sibling
						// editor is also closing.
						if (!PlatformUI.getWorkbench().isClosing()) {
							multi = true;
						}
						else {
							return false; // there is only 1 editor; closing; go ahead and unlock work
						}
					}
				} catch (PartInitException e) {
					// Ignore		
				}
				
			}
		}
		return multi;
		
		
	}

	private void setReadOnly(IFile file, boolean flag){
		ResourceAttributes attrs = file.getResourceAttributes();
		// Resources with no attributes are left unchanged, and a failure to set the attributes is
		// ignored.
		if( attrs!=null ){
			attrs.setReadOnly(flag);
			try {
				file.setResourceAttributes(attrs);
			} catch (CoreException e) {
				// do nothing
			}
		}
		
	}
	
	@Override
	public void partDeactivated(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partDeactivated()");
	}

	@Override
	public void partHidden(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partHidden()");
	}

	@Override
	public void partInputChanged(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partInputChanged()");
	}

	/**
	 * When the file editor (part) is opened, refresh and lock cached resources; if the lock fails the
	 * editor is made read-only. Then refresh the file's properties in the UI and register the file
	 * with the mapping change and member rename listeners.
	 */
	@Override
	public void partOpened(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): start");
		IWorkbenchPart part = partRef.getPart(true);

		// Check that the part is an editor part
		if( part != null && (part instanceof IEditorPart)) {
			IEditorPart editor = (IEditorPart) part;
			IEditorInput input = editor.getEditorInput();
			
			IFile file = null;
			if( input instanceof IFileEditorInput ){
				file = ((IFileEditorInput) input).getFile();
			}
			else {
				// Just in case someone has their own IEditorInput object (like we do
				// in some cases
				file = input.getAdapter(IFile.class);
			}

			// Check if the IEditorInput is backed by an IFile
			if( file != null ){
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBResourceNavigator#partOpened() - " + file.getName());
				
				// Only lock files if they are cached resources.
				if( CacheManager.isCachedResource(file)
					          && PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest") == null //$NON-NLS-1$
					          && PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest") == null  //$NON-NLS-1$
					          && LockManager.INSTANCE.isLocking(file) == false && LockManager.INSTANCE.getLockOwner(file) == null) {
				
								// REFRESH CONTENTS OF RESOURCE BECAUSE RESOURCE
								// COULD HAVE BECOME OUT OF SYNC WITH HOST PROGRAM
								
								refreshCachedVersion(file);
				
								// LOCK RESOURCE BECAUSE RESOURCE COULD HAVE CHANGED
								// JUST NOW.
								if (lock(file, editor) == false) {
				
									// COULD NOT LOCK THE RESOURCE.
				
									// DETERMINE IF THE RESOURCE IS A REFERENCING A
									// LOCAL EDITABLE TEMP FILE OR IS A REFERENCE TO A REMOTE 
									// HOST FILE.
									if (processRemoteResource(file)) {
										// WE HAVE A LOCAL EDITABLE TEMP FILE
				
										// FLAG THIS EDITOR AS READONLY FOR LATER
										// BROWSE OPERATION.  THIS IS NECESSARY
										// BECAUSE THE FILE IS NOT LOCKED.
										PBResourceUtils.setSessionProperty(file,
												"com.ibm.ftt.lpex.systemz.BrowseRequest", //$NON-NLS-1$
												"true"); //$NON-NLS-1$
				
										// MAKE THE EDITOR OPEN THE FILE AS READ-ONLY.
										if (editor instanceof ISystemTextEditor) {
											((ISystemTextEditor) editor).setReadOnly(true);
										}
				
									}
								}
				}
				
				// Properties refresh and listener registration run for every file-backed editor,
				// whether or not a lock was taken.
				SystemIFileProperties properties = new SystemIFileProperties(file);
				Object rmtObject = properties.getRemoteFileObject();
				if (rmtObject instanceof ISystemEditableRemoteObject) {
					rmtObject = ((ISystemEditableRemoteObject) rmtObject).getRemoteObject();
				}
				if (rmtObject instanceof MVSFileResource) {
					// This is a manual open operation, so we don't remember yet 
					// if the file is actually read/only or not, so we look at 
					// the UI to get the latest data.
					PBEditorManager.updatePropertiesInUI((MVSFileResource) rmtObject);
				} else if (rmtObject instanceof ISelectableResource) {
					// This is a manual open operation, so we don't remember yet 
					// if the file is actually read/only or not, so we look at 
					// the UI to get the latest data.
					final ISelectableResource resource = (ISelectableResource) rmtObject;
					PBEditorManager.updatePropertiesInUI(resource);
				}
				
				MappingChangeListenerManager.getInstance().addListener(file);
				// Register editor with member rename listener for prompting users for migrating local resource mappings.
				SystemMVSTempFileListener.getListener().registerEditor(file, editor);
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partOpened(): end");

	}
	
	/**
	 * Checks whether a local temporary file still refers to an existing remote resource. If the
	 * remote resource no longer exists, the user is shown a warning dialog and the file's
	 * properties are marked dirty.
	 * 
	 * @param resource
	 * @return {@code false} if the remote resource of the temp file no longer exists, {@code true} otherwise.
	 */
	private boolean processRemoteResource(IFile resource)
	{
		// CHECK IF THIS IS A LOCAL TEMPORARY EDITABLE FILE
		IProject project = resource.getProject();
		if (project.getName().equals("RemoteSystemsTempFiles")) { //$NON-NLS-1$

			// PROCESS BASED ON THE LOCAL TEMP FILE REMOTE REFERENCES
			SystemIFileProperties properties = new SystemIFileProperties(resource);
			String rmtPath = properties.getRemoteFilePath();
			Object rmtFileObject = properties.getRemoteFileObject();
			
			// If no remote object is cached, the absolute path is resolved through the subsystem,
			// but only while it is connected. A failed lookup is printed and leaves the object
			// null, and the method then returns true.
			if (rmtFileObject == null) {
			
				ISubSystem fs = null;
				
				String subsystemId = properties.getRemoteFileSubSystem();
				if (subsystemId != null) {
					ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
					fs = registry.getSubSystem(subsystemId);
				}
			
				if (fs != null && fs.isConnected()) {

					try {
						NullProgressMonitor nullProgressMonitor = new NullProgressMonitor();
						rmtFileObject = (IAdaptable) fs.getObjectWithAbsoluteName(rmtPath, nullProgressMonitor);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// CHECK IF THE REMOTE RESOURCE EXISTS FOR THE TEMP FILE.
			if (rmtFileObject != null) {
	
				boolean exists = false;
				String hostName = null;
				ISystemViewElementAdapter adapter = null;
				ISystemEditableRemoteObject editable = null;
				
				// IS THE RESOURCE EDITABLE (ie. SERVICEENTITY)
				if (rmtFileObject instanceof ISystemEditableRemoteObject) {
					editable = (ISystemEditableRemoteObject) rmtFileObject;
					rmtFileObject = editable.getRemoteObject();
				}
				
				// DETERMINE IF THE RESOURCE EXISTS
				if (rmtFileObject instanceof IAdaptable) {
					adapter = ((IAdaptable) rmtFileObject).getAdapter(ISystemViewElementAdapter.class);
					if (adapter != null) {
						exists = adapter.exists(rmtFileObject);
						if (!exists) {
							
							// The cached remote object is dropped only when it came from an
							// editable wrapper.
							if (editable != null) {
								properties.setRemoteFileObject(null);
							}
							
							hostName = adapter.getSubSystem(rmtFileObject).getHost().getHostName();
							rmtPath = adapter.getText(rmtFileObject);
						}
					}
				}
				
				// CANCEL OPEN IF THE RESOURCE NO LONGER EXISTS
				if (exists == false) {
					
					String dialogTitle = ConnectionMgrResources.getString("MissingRemoteResource.title"); //$NON-NLS-1$
					String dialogMessage = ""; //$NON-NLS-1$

					// A member path is shown in dataset(member) form. For example,
					// "USER.COBOL/PROG1.cbl" becomes "USER.COBOL(PROG1)": the member runs from
					// after the first "/" to its first ".", or to the end if it has none.
					if (rmtPath.contains("/")){ //$NON-NLS-1$
						
						String mem = rmtPath.substring(rmtPath.indexOf("/")+1); //$NON-NLS-1$
						mem = mem.indexOf(".") >= 0 ? mem.substring(0, mem.indexOf(".")) : mem; //$NON-NLS-1$ //$NON-NLS-2$
						mem = "(" + mem + ")"; //$NON-NLS-1$ //$NON-NLS-2$
						
						String datasetWithMember = rmtPath.substring(0, rmtPath.indexOf("/")).concat(mem); //$NON-NLS-1$

						dialogMessage = NLS.bind(ConnectionMgrResources.getString("MissingRemoteResource.message"), //$NON-NLS-1$
								datasetWithMember, 
								hostName);
					}
					else{
						dialogMessage = NLS.bind(ConnectionMgrResources.getString("MissingRemoteResource.message"), //$NON-NLS-1$
								rmtPath, 
								hostName);
					}

					MessageDialog.openWarning(
							RSEUIPlugin.getActiveWorkbenchShell(),
							dialogTitle,
							dialogMessage);
					
					// Mark the file properties dirty.
					properties.setDirty(true);
					return false;
				}

			}
		}
		return true;
	}

	@Override
	public void partVisible(IWorkbenchPartReference partRef) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#partVisible()");
	}
	
	/**
	 * Refresh file contents for the resource that is to be opened by copying
	 * the contents from the host into the local file.
	 *
	 * @param file The IFile to refresh
	 */
	private void refreshCachedVersion(IFile file){
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#refreshCachedVersion(): start");
		
		// Get the MVS resource
		final IMVSResource mvsRes = LockManager.INSTANCE.findMVSResource(file);
		
		if( mvsRes!=null ){
				
				 // The remote edit object is preferred, with the physical remote resource as the
				 // fallback. A RemoteFileException is printed and leaves the local contents
				 // unchanged.
				 IRunnableWithProgress refreshFileRunnable = new IRunnableWithProgress() {
					 public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException {
						 
						 pm.setTaskName(ZOSResourcesResources.UpdateShadowContentsJobName);
						 
						 try {
							 	Object remoteObj = new PBSystemIFileProperties(file).getRemoteEditObject();
							 	if( remoteObj == null ){
							 		remoteObj = PBResourceUtils.getRemotePhysicalResource(file);
							 	}
								// Instead of setting the content using an explicit call to setContent,
								// call getFile but make sure that the resource gets updated when we copy
								// the contents from the host.
								mvsRes.getFile(pm, 
										   remoteObj,
										   true,  
										   -1, // we want to copy all contents from the host
										   0,
										   false,
										   null, // don't care about return code
										   true); // tell getFile() to call setContents() on the IFile
								
								 
							 } catch (RemoteFileException e) {
								e.printStackTrace();
							 }
					}
				 };
				
				 
				 try {
					 
					// On the UI thread the refresh runs under the progress service with a busy
					// cursor. From any other thread it runs directly with a null monitor.
					if( Display.getDefault().getThread() == Thread.currentThread()){
						IProgressService manager = PlatformUI.getWorkbench().getProgressService();
						manager.busyCursorWhile(refreshFileRunnable);
					}
					else {
						refreshFileRunnable.run(new NullProgressMonitor());
					}
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
		}
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#refreshCachedVersion(): end");
	}

	/**
	 * Lock the file {@code file} for the editor {@code editor}.
	 * @param file The file to be locked.
	 * @param editor The editor the file is opened in.
	 * @return {@code true} if the resource was successfully locked, {@code false} otherwise.
	 */
	private boolean lock(final IFile file, final IEditorPart editor) {
		
		// A one-element array carries the result out of the anonymous operation. It stays false
		// when the operation fails with an InvocationTargetException or InterruptedException.
		final boolean[] retVal = new boolean[1];
		
		ExceptionHandlingOperation op = new ExceptionHandlingOperation() { 	
		
			public void doRun(IProgressMonitor monitor) throws Throwable {
				retVal[0] = lockImpl(file, editor);
			}
		};
		
		try {
			op.run(null);
		} catch (InvocationTargetException e) {
			retVal[0] = false;
		} catch (InterruptedException e) {
			retVal[0] = false;
		}
		
		
		return retVal[0];
			

	}
	
	/**
	 * Returns true for a null file or a lock code of 1 or 2. Every other code returns false, but
	 * only code 5 shows the lock-owner warning.
	 */
	private boolean lockImpl(IFile file, final IEditorPart editor) {
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#lockImpl(): start");
		
		// Attempt to lock the resource.
		boolean success = true;
		if( file!=null ){
			try {
				int rc = LockManager.INSTANCE.lock(editor, file, true);

				success = (rc == 1 || rc == 2);
			    if (!success && rc == 5) {
				    
					String lockOwnerProperty = LockManager.INSTANCE.getLockOwner(file);

					String message = "";
					if(lockOwnerProperty != null) {
						// An owner string containing "*timeout*" selects the timeout variant of
						// the message. Without an owner, the generic read-only message is used.
						message = NLS.bind(
								   lockOwnerProperty.contains("*timeout*")?
									NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg :
									NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg,
									   file.getName(),
									   lockOwnerProperty
									   );
					}
					else {
						message = NLS.bind(
								   NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode,
								   file.getName());
					}
						
					LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(
				    		editor.getSite().getShell(),
				    		NavigatorResources.PBResourceNavigator_editFileIsLockedTitle,
				    		null,
				    		message,
							MessageDialog.WARNING,
							new String[] { IDialogConstants.OK_LABEL },
							0);
				    
				    dialog.open();
				    Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, message);	
				}
			} catch (LockException e) {
				success = false;
				String lockOwnerProperty = e.getLockOwner();

				try {
					// The registered exception handler gets the first chance to deal with the lock
					// failure. The warning dialog is shown only if it throws
					// OperationFailedException, and the result stays false either way.
					OperationFailedExceptionHandler.getInstance().run(MvsEditorOpenerLockExceptionHandlerOperationType.getInstance(), e);
				} catch (OperationFailedException ee) {	
					
					String message = "";
					if(lockOwnerProperty != null) {
						message = NLS.bind(
								lockOwnerProperty.contains("*timeout*")?
								   NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerTimeoutMsg :
								   NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg,
								   file.getName(),
								   lockOwnerProperty
								   );
					}
					else {
						message = NLS.bind(
								   NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode,
								   file.getName());
					}
						
					LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(
							editor.getSite().getShell(),
				    		NavigatorResources.PBResourceNavigator_editFileIsLockedTitle,
				    		null,
				    		message,
							MessageDialog.WARNING,
							new String[] { IDialogConstants.OK_LABEL },
							0);
				    
				    dialog.open();
					
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINER, message, ee);
				}
			}

		}
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.resources.zos.LockingEditorPartListener#lockImpl): end");
		
		return success;
	}
}
