/*
 * Saves an LPEX editor's document under a new name, either into a workspace container or to a z/OS
 * location picked in a Save As dialog. The public performSaveAs first checks that the document
 * text can be encoded in the target's code pages. lockTargetFile then resolves the target IFile,
 * and for MVS targets also locks and creates it. The protected performSaveAs writes the document
 * inside a WorkspaceModifyOperation and switches the editor input. The _editor field is shared:
 * both entry points set it, and the save step and the IEditorSaveAsProcessor callbacks read it.
 */
package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.etools.icerse.editor.IEditorSaveAsProcessor;
import com.ibm.etools.icerse.editor.StaticEditorSaveAsProcessorUtilities;
import com.ibm.etools.icerse.editor.dialogs.saveas.SystemSaveAsDialog;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.systemz.ISystemzLpexSaveAsHandler;
import com.ibm.ftt.lpex.systemz.ISystemzLpexSaveAsHandlerExtension;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.util.MappingChangeListenerManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSTempFileListener;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Save As Handler for Systemz.
 */
public class MvsLpexSaveAsHandler implements ISystemzLpexSaveAsHandler,
		ISystemzLpexSaveAsHandlerExtension, ILockingConstants,
		IEditorSaveAsProcessor {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, " + "5724-T07, Copyright Example Vendor 2007, 2015" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
	" Schedule Contract with Example Vendor.";
	
	/**
	 * Editor being saved. Both performSaveAs entry points assign it, and getFile also may when it
	 * is still null. The save step and every processor callback use whichever editor was assigned
	 * last.
	 */
	LpexTextEditor _editor;

	/**
	 * @see com.ibm.ftt.lpex.systemz.ISystemzLpexSaveAsHandler#performSaveAs(IProgressMonitor, LpexTextEditor)
	 */
	public boolean performSaveAs(final IProgressMonitor progressMonitor,
			LpexTextEditor ed) {

		_editor = ed;

		RSESaveAsSelectionObject saveAsSelectionObject = null;
		final Shell shell = _editor.getSite().getShell();
		
		// A null selection ends the save with false before any encoding check, lock or write
		// happens.
		saveAsSelectionObject = RSEUtil.saveAsLocalAndRemote(true, true, true, false, shell);
		if (saveAsSelectionObject == null) {
			return false;
		}

		final IEditorInput input = _editor.getEditorInput();
		IFile file = null;
		if (input instanceof IFileEditorInput) {
			file = ((IFileEditorInput) input).getFile();
		}
		final IFile inputFile = file;

		// Check the encoding of the new file, cannot allow any missing code-sets
		String encodingErrorMessage = null;
		// The whole current document text is what gets tested against each target code page below.
		IDocument doc = _editor.getDocumentProvider().getDocument(_editor.getEditorInput());
		if (saveAsSelectionObject.getLocalOrRemoteObject() instanceof ZOSResourceImpl) {
			ZOSResourceImpl zRes = (ZOSResourceImpl)saveAsSelectionObject.getLocalOrRemoteObject();
			// Binary MVS targets skip the check. For text targets the host code page is tested
			// first and the local one only if the host passes, so at most one message results. For
			// example, a character missing from both code pages reports only the host code page.
			if (zRes.getMvsResource() != null && zRes.getMvsResource().isBinary() == false) {
				if (!canEncode(zRes.getMvsResource().getHostCp(), doc)) {
					encodingErrorMessage = NLS.bind(MvsLpexResources.Err_SaveAs_HostEncoding,
							zRes.getMvsResource().getHostCp());	
				} else if (!canEncode(zRes.getMvsResource().getLocalCp(), doc)) {
					encodingErrorMessage = NLS.bind(MvsLpexResources.Err_SaveAs_LocalEncoding,
							zRes.getMvsResource().getLocalCp());	
				}
			}
		} else if (saveAsSelectionObject.getLocalOrRemoteObject() instanceof IContainer) {
			// Workspace container targets are checked against the container's default charset. If
			// looking that charset up fails, the error is only logged and the save continues.
			IContainer container = (IContainer)saveAsSelectionObject.getLocalOrRemoteObject();
			try {
				String charset = container.getDefaultCharset();
				if (!canEncode(charset, doc)) {
					encodingErrorMessage = NLS.bind(MvsLpexResources.Err_SaveAs_LocalEncoding,
							charset);
				}
			} catch (CoreException ce) {
				SystemBasePlugin.logError(ce.getLocalizedMessage(), ce);
			}
		}
		// An encoding failure is shown as an error dialog whose detail is the specific code-page
		// message. The save stops before the target is locked or created.
		if (encodingErrorMessage != null) {
			String title = MvsLpexResources.Err_SaveAs_Title;
			String msg = NLS.bind(MvsLpexResources.Err_SaveAs,
					saveAsSelectionObject.getTargetFileName());
			Status status = new Status(IStatus.ERROR,
					"com.ibm.ftt.lpex.mvs",
					encodingErrorMessage);

			ErrorDialog.openError(shell, title, msg, status);
			return false;
			
		}

		// A null target means lockTargetFile could not produce a file. In that case nothing is
		// written, yet the method still returns true.
		final IFile target = lockTargetFile(inputFile, saveAsSelectionObject, ed);
		if (target != null) {
			// The dailog is opened just to back the jobs being run through
			// WorkspaceModifyOperation
			// We do the saving in the UI thread in order to avoid modality
			// breaks and other deadlocks
			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				public void execute(IProgressMonitor monitor)
				throws CoreException {
					try {
						monitor.beginTask(null, IProgressMonitor.UNKNOWN);
						performSaveAs(monitor, inputFile, target);
					} catch (CoreException e) {
						// Showing a message is the responsibility of the callers.
						throw e; // pass on errors
					} finally {
						monitor.done();
					}
				}
			};
			try {
				ProgressMonitorDialog pmdialog = new ProgressMonitorDialog(shell);
				// fork=false keeps the operation on the UI thread, as the comment above requires.
				// cancelable=true lets the user cancel, which arrives as InterruptedException and
				// is ignored.
				pmdialog.run(false, true, op);
			} catch (InterruptedException e) {
				// Cancelled, nothing to do
			} catch (InvocationTargetException x) {
				// The runnable threw an exception; core exceptions are reported here
				Throwable targetException = x.getTargetException();
				String title = MvsLpexResources.Err_SaveAs_Title;
				String msg = NLS.bind(MvsLpexResources.Err_SaveAs, saveAsSelectionObject
						.getTargetFileName());

				// Only CoreExceptions are shown to the user; any other failure thrown by the
				// operation is dropped here.
				if (targetException instanceof CoreException) {
					CoreException coreException = (CoreException) targetException;
					IStatus status = coreException.getStatus();
					ErrorDialog.openError(shell, title, msg, status);
				}
			}
		} 
		return true;
	}
	
	/**
	 * Resolves and prepares the IFile to write. A workspace container yields a child file with no
	 * lock. A ZFolder with a logical resource is filled by copying the original's local file and
	 * registering a logical resource. Any other physical resource is locked by its upper-cased
	 * name, created empty on the host, and linked to its remote edit object. Returns null when the
	 * copy, the lock or a later step throws.
	 */
	public IFile lockTargetFile(IFile original, RSESaveAsSelectionObject object, IEditorPart editorPart) {
		Shell shell = editorPart.getSite().getShell();
		IFile file = null;
		Object remoteObject = null;
		Object localRemote = object.getLocalOrRemoteObject();
		if (localRemote instanceof IContainer) {
			IContainer c = (IContainer)localRemote;
			file = c.getFile(new Path(object.getTargetFileName()));
			return file;
		} else if (localRemote instanceof IPhysicalResource) {
			IPhysicalResource pRes = (IPhysicalResource)object.getLocalOrRemoteObject();	
			// A ZFolder without a logical resource falls through to the locking path below.
			if (pRes instanceof ZFolder) {
				Object lRes = object.getLogicalResource();
				if (lRes != null) {
					IResource targetFolder = Platform.getAdapterManager().
						getAdapter(lRes, IResource.class);
					String targetFileName = object.getTargetFileName();
					try {
						//from EFS

						IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
						// The original is swapped for its local counterpart from the zos logical
						// factory and copied with force set. This copies the stored file content;
						// the editor buffer is written later by the protected performSaveAs.
						original = (IFile)factory.getLocalResource(original);
						original.copy(targetFolder.getFullPath().append(
								object.getTargetFileName()),
								true, new NullProgressMonitor());

						// The logical resource is registered only after the copy, so the new file
						// already exists in the target folder.
						createLogicalResource((IContainer)lRes, pRes, targetFileName);
						file = ((IContainer)targetFolder).getFile(new Path(targetFileName));

						return file;
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "Error creating EFS/Offline resource via Save As", 
							"com.ibm.ftt.lpex.systemz", e);
						return null;
					}
				}
			}
			// Names are locked in upper case; for example, a target name of abc is locked as ABC.
			String targetName = object.getTargetFileName().toUpperCase();
			int lockResult = 0;
			try {

				lockResult = LockManager.INSTANCE.lock(editorPart, pRes, targetName);
				// Only a lock result of 1 counts as success; any other value takes the failed-lock
				// branch.
				if (lockResult == 1) {
					// The member is created on the host with empty content so its local IFile can
					// be taken from it. The real text is written later by performSaveAs.
					remoteObject = RSEUtil.createRemoteObject(object.getLocalOrRemoteObject(),
							object.getTargetFileName(),	new ByteArrayInputStream(new byte[0]), null);
					file = ((ZOSDataSetMemberImpl)remoteObject).getMvsResource().getFile(null);

					// Check whether the remote object is being saved into a PDS
					Object lRes = object.getLogicalResource();

					Object zObj = lRes == null ? null : Platform.getAdapterManager().getAdapter(lRes,
							IPhysicalResource.class);
					// True only when the logical resource adapts to an IZOSPartitionedDataSet; a
					// null logical resource counts as not partitioned.
					boolean isPartitionedDataSet = zObj != null && zObj instanceof IZOSPartitionedDataSet ? true : false;

					if (!isPartitionedDataSet) {

						MVSFileSubSystem ss = (MVSFileSubSystem)((ZOSDataSetMemberImpl)remoteObject).
								getMvsResource().getMVSFileSystem().getSubSystem();

						// this path is an mvs futs path from the targeted IFolder, not an eclipse path, so it is different from other paths
						String containerPath = object.getContainerPath();
						// Everything up to and including the first colon is dropped. With no
						// colon, indexOf gives -1 and the whole path is kept. For example,
						// HOST:A.B with target name mem gives A.B/MEM.
						int colonIndex = containerPath.indexOf(':');
						containerPath = containerPath.substring(colonIndex+1);
						String folderOrFileName = containerPath + "/" + object.getTargetFileName().toUpperCase();

						MVSFileResource fileResource = null;
						try {
							// Failures here are only logged; the file is still returned, just
							// without the remote-edit properties attached.
							fileResource = ss.getRemoteFileObject(folderOrFileName);

							MVSSystemEditableRemoteFile editableFile = new MVSSystemEditableRemoteFile(fileResource);

							if (editableFile != null) {
							    PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
							    properties.setRemoteEditObject(remoteObject);
							    editableFile.setLocalResourceProperties();
							}
						} catch (Exception e) {
							SystemBasePlugin.logError("Unexpected error saving as", e);
						}

						return file;
					} else {
						try {
							// For a partitioned data set, the new member is looked up in the
							// logical container and its editable remote object is attached to the
							// file's properties. Failures are logged and control falls through to
							// the final return.
							Object member = ((com.ibm.ftt.resources.core.physical.IContainer)
								lRes).findMember(object.getTargetFileName());
							if (member != null) {

								Object zMem = Platform.getAdapterManager().getAdapter(member,
										IPhysicalResource.class);

								if (zMem != null && zMem instanceof IZOSResource) {
									ISystemRemoteElementAdapter vadapter = Platform.getAdapterManager().
										getAdapter(member, ISystemRemoteElementAdapter.class);
									ISystemEditableRemoteObject editableFile = 
										vadapter.getEditableRemoteObject(member);
									PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
									properties.setRemoteEditObject(member);
									properties.setRemoteFileObject(editableFile);
									editableFile.setLocalResourceProperties();
								}
							}
						} catch (Exception e) {
							SystemBasePlugin.logError("Unexpected error saving as", e);
						}
					}
				} else {
					// A lock that was not obtained is reported both as a warning dialog and in the
					// log, and no file is returned.
					String msg = NLS.bind(MvsLpexResources.Err_SaveAs_NewLockFailed, targetName);
					String title = MvsLpexResources.Err_SaveAs_Title;
					MessageDialog.openWarning(shell, title,	msg);
					String out = "*** SystemzLpex#performSaveAs Lock failed saving from " + original
							+ " to " + pRes.getName() + "(" + targetName + ")";
					LogUtil.log(IStatus.ERROR, out, "com.ibm.ftt.lpex.systemz");
					return null;
				}
			} catch (Exception e) {
				// Any exception after the lock attempt shows a warning and returns null. The lock
				// is released only if it had actually been taken.
				e.printStackTrace();
				String msg = NLS.bind(MvsLpexResources.Err_SaveAs, new Object[] { e.getMessage() });
				String title = MvsLpexResources.Err_SaveAs_Title;
				MessageDialog.openWarning(shell, title, msg);

				if (lockResult == 1) {	// just in case the lock succeeded but the exception be somewhere else.
				
					lockResult = LockManager.INSTANCE.unlock(editorPart, pRes, targetName);
				}
				return null;
			}
		}
		// Reached for a partitioned data set target. It is also reached when the selection is
		// neither a container nor a physical resource, and then file is still null.
		return file;
	}

	/**
	 * Performs the Save As.
	 */
	protected void performSaveAs(IProgressMonitor progressMonitor, IFile original, IFile target) throws CoreException {

		IEditorInput newInput = new FileEditorInput(target);

		boolean success = false;
		try {
			// aboutToChange and changed bracket the write for the new input. changed sits in
			// finally, so it runs even when saving fails.
			_editor.getDocumentProvider().aboutToChange(newInput);
			LpexView lpexView = _editor.getActiveLpexView();
			lpexView.doDefaultCommand("undo check");
			lpexView.doCommand("parse");
			lpexView.doDefaultCommand("undo resetChanges");

			LpexView.doGlobalCommand("screenShow");
			progressMonitor.setTaskName(newInput.getName());
			// The document comes from the current (old) input and is written to the new input with
			// overwrite true, so an existing target is replaced.
			_editor.getDocumentProvider().saveDocument(progressMonitor, newInput, 
					_editor.getDocumentProvider()
					.getDocument(_editor.getEditorInput()), 
					true);

			success = true;
		} catch (CoreException e) {
			throw e;
		} finally {
			_editor.getDocumentProvider().changed(newInput);
			// Only after a successful write does the editor switch to the target, clear the
			// ViewRequest session property on the original and release the original's lock. On
			// failure the editor keeps its original input and lock.
			if (success) {
				_editor.setInput(newInput);
				PBResourceUtils.setSessionProperty(original, "com.ibm.ftt.lpex.systemz.ViewRequest", null);
				LockManager.INSTANCE.unlock(_editor, original);
			}
		}
		// The original's autosave backup is deleted only when the editor now shows a different
		// file; saving onto the original itself keeps the backup.
		if (_editor.getEditorInput() instanceof FileEditorInput) {
			if( original != null ){
				if (!original.equals(((FileEditorInput)_editor.getEditorInput()).getFile())) {
					IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController(); 
					if (autoSaveController != null) {										
						autoSaveController.deleteBackup(original);
					}						
				}										
			}
		}
		updateListeners(original, target, _editor);
		if (progressMonitor != null) {
			progressMonitor.setCanceled(!success);
		}
	}
	
	/**
	 * Method to check for if Save As can be performed on the file.
	 * 
	 * @return
	 * <br>boolean <code>true</code> if the file supports Save As.
	 */
	public boolean isSaveAsAllowed() {
		// Save As stays enabled when there is no file input or no remote edit object. Otherwise
		// the remotely managed action set decides for that object.
		boolean enabled = true;
		Object fileRes = getFileResource();
		if (fileRes != null) {
			RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
			enabled = manager.isActionEnabled(this, new Object[ ] {fileRes});
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
					"MvsLpexSaveAsHandler#isSaveAsAllowed() - ActionSetManager says enabled is " + enabled);			
		}
		return enabled;		
	}
	
	/**
	 * Returns the remote edit object stored in the file's properties, which may be null, or null
	 * when there is no file input.
	 */
	private Object getFileResource() {
		IFile file = getFile();
		if (file != null) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			if (properties != null) {
				return properties.getRemoteEditObject();
			}
		} 
		return file;
	}

	/**
	 * Uses the stored editor's input, or, when no editor is stored, the active editor of the
	 * active workbench window. Only an IFileEditorInput yields a file.
	 */
	private IFile getFile() {
    	IFile file = null;
    	IEditorInput input = null;
    	if(_editor!=null){
	    	input = _editor.getEditorInput();
    	} else {
    		// Without an editor, use the input of the active editor
    		IWorkbenchWindow dws = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    		if (dws != null) {
	    		IWorkbenchPage page = dws.getActivePage();
	    		if (page != null) {
	    			IEditorPart editorPart = page.getActiveEditor();
	    			if (editorPart != null) {
	    				input = editorPart.getEditorInput();
	    				if (input instanceof LpexTextEditor) {
	    					_editor = (LpexTextEditor)input; 
	    				}
	    			}
	    		}
	    	}
    	}
    	if (input instanceof IFileEditorInput){
    		file = ((IFileEditorInput)input).getFile();
    	}
    	return file;
	}
	
	/**
	 * Reports whether every character of the document text can be encoded in the named charset. If
	 * the name is null, unknown or unsupported, or anything else throws, the error is logged and
	 * true is returned, so the save is not blocked.
	 */
	private boolean canEncode(String encoding, IDocument document){
		
		boolean retval = true;
		
		try {
			Charset cs = Charset.forName(encoding);
			CharsetEncoder encoder = cs.newEncoder();
			retval = encoder.canEncode(document.get());
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.getLocalizedMessage(), "com.ibm.ftt.lpex.systemz", e);
		}
		return retval;
	}

	/**
	 * Registers a file just copied into an offline folder. It builds an Eclipse physical resource
	 * for name inside the ZResource's referent folder and wraps it as a zos logical resource under
	 * targetLogical. It then refreshes the parent when needed and publishes an ADD_MEMBER event so
	 * subscribers see the new member. A null targetLogical does nothing, and failures are logged,
	 * not thrown.
	 */
	private void createLogicalResource(IContainer targetLogical, IPhysicalResource targetPhysical, String name) {
		if (targetLogical == null) {
			return;
		}

		IFolder parentFolder = null;
		if (targetPhysical != null && targetPhysical instanceof ZResource) {
			parentFolder = (IFolder)((ZResource)targetPhysical).getReferent();
		}
		IFile newFile = parentFolder.getFile(name);
		EclipsePhysicalResourceFactory factory = 
			(EclipsePhysicalResourceFactory)(Object)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource newPhysical = factory.createPhysicalResource(newFile);
		IAbstractResourceFactory logicalFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
		try {
			IAbstractResource newLogical = logicalFactory.getResource((com.ibm.ftt.resources.core.physical.IContainer)
					targetLogical, newPhysical);
			IResource efsResource = Platform.getAdapterManager().
									getAdapter(newLogical, IResource.class);
			if (!efsResource.exists()) {		// refresh the parent so the new resource is picked up
				try {
					efsResource.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "MvsLpexSaveAsHandler().createLogicalResource: Problems with Save As to offline ", 
							"com.ibm.ftt.lpex.mvs", e);
				}
			}
			
			((IAbstractResource)targetLogical).getResourcePublisher().publish(new ResourceSubscriptionEvent(
					IResourceSubscriptionEvent.ADD_MEMBER, targetLogical, null, newLogical));
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "MvsLpexSaveAsHandler().createLogicalResource: Problems with Save As to offline ", 
					"com.ibm.ftt.lpex.mvs", e);
		}
	}

	/**
	 * @see ISystemzLpexSaveAsHandlerExtension#performSaveAs_universal(IProgressMonitor, LpexTextEditor)
	 */	
	public boolean performSaveAs_universal(IProgressMonitor progressMonitor, LpexTextEditor ed) {
		
		// Must be set before the dialog opens, because the processor callbacks below pass _editor
		// on.
		_editor = ed;
		
		// Displays the Save As/Upload window
		IEditorInput input = ed.getEditorInput();
		if(input instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput)input).getFile();
			if(file!= null) {
				// The dialog receives this handler as its processor and is limited to registered
				// projects.
				SystemSaveAsDialog dialog = 
						new SystemSaveAsDialog(Display.getCurrent().getActiveShell(), file, this);
				dialog.setShowOnlyRegisteredProjects(true);
				dialog.open();
			} else {
				SystemBasePlugin.logError("Unexpected error performing Save as, no iFile found.");
			}
		} else {
			// An input that is not a file input gets a plain save instead of Save As; true is
			// returned in every case.
			ed.doSave(progressMonitor);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#doPostSaveAsProcessing(org.eclipse.core.resources.IFile)
	 */
	public boolean doPostSaveAsProcessing(IFile f) {
		return StaticEditorSaveAsProcessorUtilities.doPostSaveAsProcessing(f, _editor);
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#doPostUploadProcessing(org.eclipse.core.resources.IFile)
	 */
	public boolean doPostUploadProcessing(IFile f) {
		// Nothing follows an upload, so success is always reported.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#doPreSaveAsProcessing(org.eclipse.core.resources.IFile)
	 */
	public boolean doPreSaveAsProcessing(IFile file) {
		return StaticEditorSaveAsProcessorUtilities.doPreSaveAsProcessing(file, _editor);
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#getLastError()
	 */
	public SystemMessage getLastError() {
		// No error is kept, so there is never a last error to return.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#handleSaveAsFailure(org.eclipse.rse.services.clientserver.messages.SystemMessage)
	 */
	public void handleSaveAsFailure(SystemMessage msg) {
		StaticEditorSaveAsProcessorUtilities.handleSaveAsFailure(msg, _editor);
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.icerse.editor.IEditorSaveAsProcessor#displayMessage(org.eclipse.rse.services.clientserver.messages.SystemMessage)
	 */
	public void displayMessage(SystemMessage msg) {
		// The file-not-found message is not shown
		if (!msg.getFullMessageID().equals("ICEER0101E"))
		{
			SystemMessageDialog msgDlg = new SystemMessageDialog(Display.getCurrent().getActiveShell(), msg);
			msgDlg.open();
		} 	
	}

	/**
	 * Unregisters the mapping-change and temp-file listeners from original before registering them
	 * on target. After this the editor is tracked under the new file only.
	 */
	public void updateListeners(IFile original, IFile target, IEditorPart editor) {
		MappingChangeListenerManager.getInstance().removeListener(original);
		SystemMVSTempFileListener.getListener().unregisterEditor(original);
		MappingChangeListenerManager.getInstance().addListener(target);
		SystemMVSTempFileListener.getListener().registerEditor(target, editor);
	}
}
