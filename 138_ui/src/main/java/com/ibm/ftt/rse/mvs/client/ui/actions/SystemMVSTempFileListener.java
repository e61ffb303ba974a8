/*
 * Writes a locally edited temporary copy of an MVS data set or member back to the host when its
 * subsystem is an MVSFileSubSystem. synchronizeTempWithRemote reads the subsystem and remote
 * object from the file's properties and derives the data set and member names. It then connects if
 * needed, finds the physical resource, locks it, checks the host timestamp against the stored one,
 * and uploads the contents with the right code pages. Editors registered through registerEditor
 * share _editorMap. Whether a file has an editor decides whether the user is asked about
 * conflicts, whether Save As is offered on failure, and whether the lock is released. Errors are
 * reported to the user asynchronously on the UI thread.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.lpex.systemz.AutosaveController;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.exception.OpenRACFException;
import com.ibm.ftt.resources.zos.util.exception.OutOfSpaceException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.SystemTempFileListener;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.actions.DisplaySystemMessageAction;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class SystemMVSTempFileListener extends SystemTempFileListener implements IMVSConstants {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2016" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Created lazily by getListener and returned on every later call.
	 */
	private static SystemMVSTempFileListener _instance = null;
	/**
	 * Maps each temp file to the editor showing it. A file with no entry gets no conflict prompt
	 * and no Save As offer, and its status-1 lock is released after the save.
	 */
	private Map<IFile, IEditorPart> _editorMap = new HashMap<IFile, IEditorPart>();

	public static SystemMVSTempFileListener getListener() {
		if (_instance == null) {
			_instance = new SystemMVSTempFileListener();
		}
		return _instance;
	}

	/**
	 * Empty override, so the base listener's call here does nothing for this class.
	 */
	protected void doResourceSynchronization(
		ISubSystem subsystem,
		IFile tempFile,
		String resourceId,
		IProgressMonitor monitor) {

	}

	/**
	 * Limits this listener to MVS file subsystems; temp files of any other subsystem are not
	 * handled here.
	 */
	protected boolean doesHandle(ISubSystem subsystem) {
		if (subsystem instanceof MVSFileSubSystem) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A null delta means scan. Otherwise a scan happens only when the remote edit project is open
	 * and is the first affected child.
	 */
	protected boolean preScanForTempFiles(final IResourceDelta delta) {
		if (delta == null) {
			return true;
		}
		// Don't scan if project doesn't exist

		if (!doesRemoteEditProjectExist())
			return false;

		// Only the first affected child is checked. A delta whose first child is some other
		// project returns false, even if the cache project appears later.
		final IResourceDelta[] subdeltas = delta.getAffectedChildren();
		if (subdeltas.length > 0) {
			final IResource resource = subdeltas[0].getResource();
			if (resource != null && resource.getType() == IResource.PROJECT) {
				if (resource.equals(CacheManager.getProject()))
					return true;
			}
		}
		return false;
	}

	/**
	 * True only when the cache project is non-null, exists and is open.
	 */
	public boolean doesRemoteEditProjectExist() {
		IProject editProject = CacheManager.getProject();

		if (editProject != null && editProject.exists() && editProject.isOpen()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Nothing happens unless the subsystem id stored on the file resolves to a registered
	 * subsystem.
	 */
	protected void synchronizeTempWithRemote(final IFile file, IProgressMonitor monitor) {
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file); 
		ISubSystem ss = null;
		String subsystemId = properties.getRemoteFileSubSystem();
		if (subsystemId != null) {
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			ss = registry.getSubSystem(subsystemId);
		} 
		
		if (ss != null) {
			String dsName = null;
			String memberName = null;
			try {
				// Set before any remote work and cleared only after a successful upload, so every
				// early exit or failure leaves the file marked dirty.
				properties.setDirty(true);

				String systemName = ss.getHost().getAliasName();
				Object o = properties.getRemoteEditObject();
				if (o instanceof ZOSDataSetMember) { // remote edit behavior
					memberName = ((ZOSDataSetMember) o).getNameWithoutExtension();
					dsName = ((ZOSDataSetMember) o).getDataset().getName();

				} else if (o instanceof LZOSDataSetMember) { // logical zOS edit behavior
					memberName = ((LZOSDataSetMember) o).getNameWithoutExtension();

					IPhysicalResource res = ((LZOSDataSetMember) o).getPhysicalResource();
					if (res instanceof ZOSDataSetMember)
						dsName = ((ZOSDataSetMember) res).getDataset().getName();
				} else {
					// Example: "A.B.C(MEM)" has '(' at 5, so the member is substring(6, 9) = "MEM"
					// and the data set is "A.B.C". Without '(', the member name stays null.
					dsName = properties.getFullPath();
					int pos = dsName.indexOf('(');
					if (pos >= 0) { // is ds(member)
						memberName = dsName.substring(pos + 1, dsName.length() - 1);
						dsName = dsName.substring(0, pos);
					}
				}

				ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
				
				// Reconnects until the system image reports connected. It gives up with an
				// exception when the subsystem is connected but flagged with a connection error. A
				// null image skips the loop.
				while (zosSystem != null && !zosSystem.isConnected()) {
					if (ss.isConnected() && ss.isConnectionError()) {
						throw new RemoteFileException(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected);
					}
					ss.connect(new NullProgressMonitor(), false);
				}

				// The member name is null for the no-member case of the parsed path, and also when
				// no name was found.
				ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
				identifier.setSystem(systemName);
				identifier.setDataSetName(dsName);
				identifier.setMemberName(memberName);
							
				ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;
				
				IPhysicalResource zosResource = finder.findPhysicalResource(identifier);
				// Anything that is not both a ZOSResource and a physical file is skipped silently,
				// and its dirty flag stays set.
				if (zosResource instanceof ZOSResource && zosResource instanceof IPhysicalFile) {
					MVSResource rsc = ((ZOSResourceImpl)zosResource).getMvsResource();
					if (rsc != null) {
						properties.setMVSResource(rsc);
						// Starts at 4 so that, if lock() throws, the finally block sees a status
						// other than 1 and does not unlock.
						int lockStatus = 4;
						try {
							lockStatus = LockManager.INSTANCE.lock(this, zosResource);
							// Only statuses 1, 2 and 5 go on to the save; any other returned
							// status skips it without an error.
							if (lockStatus == 1 || lockStatus == 2 || lockStatus == 5) {
								// The stored timestamp is read first and compared with
								// rsc.getLastModified() after setResourceProperties runs. Any
								// difference leads to the conflict prompt.
								long timestamp = properties.getRemoteFileTimeStamp();
								rsc.setResourceProperties(true, monitor);
								// Uses a one-element array so the Runnable can write the answer.
								// syncExec blocks until the dialog closes, so the value is settled
								// before the check below.
								final boolean[] saveFile = new boolean[] {true};
								if (timestamp != rsc.getLastModified()) {
									final IEditorPart editor = _editorMap.get(file);
									// Without a registered editor the user is not asked, and the
									// upload overwrites the host copy.
									if (editor != null) {
										final String zFileName = rsc.getFullName();
										Display.getDefault().syncExec(new Runnable() {
											public void run() {
												String msg = NLS.bind(MVSClientUIResources.Sync_With_Remote_SAVE_CONFLICT_MESSAGE, zFileName);
												MessageDialog dialog = new MessageDialog(
														Display.getCurrent().getActiveShell(),
														MVSClientUIResources.Sync_With_Remote_SAVE_CONFLICT_TITLE, null, msg,
														MessageDialog.QUESTION_WITH_CANCEL, new String[] {
																MVSClientUIResources.Sync_With_Remote_OVERWRITE_MESSAGE,
																MVSClientUIResources.Sync_With_Remote_SAVE_COPY_MESSAGE,
																MVSClientUIResources.Sync_With_Remote_CANCEL_MESSAGE }, 0);
												dialog.open();

												// Return codes: -1 (dialog closed) and 2 skip the
												// save. 0 overwrites. 1 runs Save As and then skips
												// the upload. Each skip leaves dirty set.
												if (dialog.getReturnCode() == -1) {
													saveFile[0] = false; // cancel - will force dirty indicator
												} else if (dialog.getReturnCode() == 0) {
													saveFile[0] = true; // overwrite
												} else if (dialog.getReturnCode() == 1) {
													editor.doSaveAs(); // save copy
													saveFile[0] = false;
												} else if (dialog.getReturnCode() == 2) {
													saveFile[0] = false; // cancel - will force dirty indicator
												}
											}
										});
									}
								}
								if (saveFile[0]) {
									boolean withReclen = properties.isWithReclen();
									String hostCp = null;
									String localCp = null;
									MVSFileMapping mapping = null;
									
									// Code pages come from the mapping recorded at download when
									// there is one. Otherwise they come from the host resource
									// itself.
									Serializable downlodingMapping = properties.getDownloadingFileMapping();
									if(downlodingMapping instanceof MVSFileMapping){
										mapping = (MVSFileMapping)downlodingMapping;
										hostCp = mapping.getHostCodePage();
										localCp = mapping.getLocalCodePage();
										mapping.setBidiOptionsSpec(mapping.getBidiOptionsSpec());
									}
									else{
										hostCp = rsc.getHostCp();
										localCp = rsc.getLocalCp();
									}
									
									((ZOSResourceImpl) zosResource).doSetContents(hostCp, file.getContents(), true, localCp, withReclen, mapping, monitor);
									// Stores the new host time and the local file time as the base
									// for the next conflict check. Only after that are the dirty
									// flag and SaveFailed cleared.
									properties.setRemoteFileTimeStamp(rsc.getLastModified());
									properties.setDownloadFileTimeStamp(file.getLocation().toFile().lastModified());
									properties.setDirty(false);
									
									PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed", null); //$NON-NLS-1$
									 
									// the save succeeded, so the autosave backup is no longer needed
						 			AutosaveController.getInstance().deleteBackup(file);	 	
								}
							}
						} catch(InterruptedException ie) {
							// Interruption marks the save as failed and logs a warning; no dialog
							// is shown and the file stays dirty.
							PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed", "true"); //$NON-NLS-1$ //$NON-NLS-2$
							ZosPlugin.logWarning("Possible InterruptedException during COPY: " + ie.toString());	 //$NON-NLS-1$

						} catch(Exception e) {	
							// A lock failure gets a Save As offer only when an editor is
							// registered. A lock failure with no editor falls through to the
							// generic branch.
							final IEditorPart editor = _editorMap.get(file);
							final String resourceName = zosResource.getName();
							if (e instanceof LockException && editor != null) {
								markFileDirty(file); // force dirty on explorer, since we know file is really dirty
								Display.getDefault().asyncExec(new Runnable() {
									public void run() {
										if(MessageDialog.openConfirm(Display.getCurrent().getActiveShell(),
												MVSClientResources.MVS_Unable_to_Acquire_Lock_Title,
												NLS.bind(MVSClientUIResources.Sync_With_Remote_LOCK_FAILED, resourceName)))
											editor.doSaveAs();
									}
								});	
							} else {
								  // Unwraps OperationFailedException to tell out-of-space and
								  // OpenRACFException failures apart. Any other cause is logged,
								  // flagged SaveFailed and shown as a system message.
								  Throwable wrapped = null;
								   if (e instanceof OperationFailedException) {
									   wrapped = ((OperationFailedException) e).getWrappedThrowable();
								   }
								   if (wrapped instanceof OutOfSpaceException) {
									   markFileDirty(file);	// force dirty on explorer
									   Display.getDefault().asyncExec(new Runnable() {
										   public void run() {
											   if (MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), 
													   ZOSResourcesResources.SystemMVSTempFileListener_save_action_failed, 
													   NLS.bind(ZOSResourcesResources.SystemMVSTempFileListener_error_message_save_failed_with_no_space, resourceName))) {
													   if (editor != null)
														   editor.doSaveAs();
											   }
										   }
									   });
								   } else if (wrapped instanceof OpenRACFException) {
									   markFileDirty(file); // force dirty on explorer
									   displayOpenRACFMessage((OpenRACFException) wrapped, editor, resourceName);
								   } else {
										ZosPlugin.logError(e.toString(), e);
										PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.SaveFailed", "true"); //$NON-NLS-1$ //$NON-NLS-2$
										RemoteFileIOException exc = new RemoteFileIOException(e);
										DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(exc.getSystemMessage());
										Display.getDefault().asyncExec(msgAction);
									}
								}	
							}
						finally {
							// Only status 1 is unlocked here, and only with no registered editor;
							// an open editor keeps the lock.
							if (lockStatus == 1) {
								IEditorPart editor = _editorMap.get(file);
								if (editor == null) { // only unlock if not in editor
									LockManager.INSTANCE.unlock(this, zosResource);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Catches failures raised before the inner try, such as the connection error
				// thrown during reconnect.
				ZosPlugin.logError(e.toString(), e);
				RemoteFileIOException exc = new RemoteFileIOException(e);
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(exc.getSystemMessage());
				Display.getDefault().asyncExec(msgAction);
			} finally {
				// Wakes every thread waiting on the subsystem's monitor whatever the outcome,
				// including when no resource was found.
				synchronized(ss) {
					ss.notifyAll();
				}
			}
		}
	}
	
	/**
	 * Sets the dirty property and, when the remote object is editable, refreshes its dirty
	 * indicator in the explorer.
	 */
	private void markFileDirty(IFile file) {
		SystemIFileProperties props = new SystemIFileProperties(file);
		Object o = props.getRemoteFileObject();
		ISystemEditableRemoteObject editable = null;
		if (o instanceof ISystemEditableRemoteObject)
			editable = (ISystemEditableRemoteObject) props.getRemoteFileObject();
		props.setDirty(true);
		if ( editable != null )
			editable.updateDirtyIndicator();
	}

	/**
	 * Shows the security error from the host and offers Save As; Save As runs only when an editor
	 * is given.
	 */
	private void displayOpenRACFMessage(final OpenRACFException wrapped, final IEditorPart editor, final String resourceName) {
		Display.getDefault().asyncExec(new Runnable() {
		public void run() {
			// The dialog text joins the exception's localized message and the save-to-location
			// prompt with two spaces.
			if (MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), 
					   ZOSResourcesResources.SystemMVSTempFileListener_save_action_failed, 
					   wrapped.getLocalizedMessage() + "  " + ZOSResourcesResources.SystemMVSTempFileListener_save_to_location)) { //$NON-NLS-1$
					   if (editor != null)
						   editor.doSaveAs();
				}
			}
		});
	}
	
	/**
	 * Replaces any editor already registered for the same file.
	 */
	public void registerEditor(IFile file, IEditorPart editor) {
		_editorMap.put(file, editor);
	}
	
	/**
	 * After removal, later saves of this file skip the conflict prompt and release status-1 locks.
	 */
	public void unregisterEditor(IFile file) {
		_editorMap.remove(file);
	}
}
