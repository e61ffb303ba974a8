/*
 * Runs a TSO command picked from a menu against a selected z/OS resource or JES job, and shows
 * what comes back in a dialog or on the console. processObject sends JES jobs and job datasets to
 * the job's system through TSOCommandProcessor. Other selections go through
 * getAndPreProcessResource, which may save, or save and close, the open editor and then wait for
 * the remote lock to drop. After that, executeTSOCommandOnMVSArtifacts sends the command and may
 * save, refresh or reopen the resource. When the server keeps the session open, executeTSOCommand
 * asks the user for replies through CommandInputDialog and records every exchange as
 * CommandMessageContainer entries. Editor and dialog work is moved onto the display thread with
 * syncExec.
 */
package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.menumanager.LogicalValidResource;
import com.ibm.ftt.ui.menumanager.MenumanagerResources;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.connectionmgr.core.CommandOutputDialogDelegate;
import com.ibm.tpf.util.ui.TPFCommonConsole;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

public class TSOCommandAction extends AbstractCommandAction implements IMVSConstants  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2016" + " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + " GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Static monitor that is shared by every instance. waitForLockRelease creates a new one for
	 * each call and sets it back to null when it ends.
	 */
	protected static StringBuffer saveSyncObject = null;
	/**
	 * Counts the polls made by the current waitForLockRelease call and is reset to 0 when each
	 * call starts. Because it is static, it is shared by all instances.
	 */
	protected static int waitCounter = 0;
	/**
	 * Counts polls, not time. Each poll follows a wait of WAIT_TIME, so the bound is
	 * MAX_WAIT_COUNTER × WAIT_TIME plus the time the hasLock checks take.
	 */
	protected static int MAX_WAIT_COUNTER = 15; // wait 30 seconds maximum
	/**
	 * Milliseconds, as passed to Object.wait(long).
	 */
	protected static int WAIT_TIME = 2000;
	
	@Override
	protected void processObject(Object selectedObject, String cmd) {
		// A null command does nothing. The command is also not checked for being empty here;
		// executeTSOCommand returns null for an empty one on the MVS path.
		if (cmd != null) {
			if (selectedObject instanceof JESJob) {
				JESJob job = (JESJob) selectedObject;
				
				// Check if we need to add "TSO " to the command string
				cmd = adjustCommandForGateway(job, cmd);
				
				executeCommandOnJESArtifacts(job, cmd);
			}
			else if (selectedObject instanceof JESJobDataset) {
				JESJobDataset jobDataset = (JESJobDataset) selectedObject;
				// A spool dataset is turned into its owning job, so the command runs on that job's
				// system, just as for a selected job.
				JESJob job = jobDataset.getJob();
				
				// Check if we need to add "TSO " to the command string
				cmd = adjustCommandForGateway(job, cmd);
				
				executeCommandOnJESArtifacts(job, cmd);
			}
			else{
				// Saves and closes may happen here, before the command is sent. A null result,
				// from an unknown selection type or a selection with no physical resource, skips
				// the command entirely.
				IPhysicalResource physicalResource = getAndPreProcessResource(selectedObject);
				
				if (physicalResource != null) {
					// Check if we need to add "TSO " to the command string
					cmd = adjustCommandForGateway(physicalResource, cmd);
					
					executeTSOCommandOnMVSArtifacts(selectedObject, physicalResource, cmd);
				}
			}
			
		}
	}
	
	/**
	 * Maps the five supported selection kinds to a physical resource and returns null for anything
	 * else. When both flags are set, the file is saved first and then saved again and closed. The
	 * IZOSResource casts require a z/OS resource.
	 */
	protected IPhysicalResource getAndPreProcessResource (Object selectedObject) {
		// process ILogicalResource selection
		IPhysicalResource physicalResource = null;
		
		if (selectedObject instanceof ILogicalResource) {
			ILogicalResource logicalResource = (ILogicalResource) selectedObject;
			physicalResource = logicalResource.getPhysicalResource();
			
			if (saveFileBefore() && physicalResource != null) 
				saveFile((IZOSResource)physicalResource, false);
			if (saveAndCloseFileBefore() && physicalResource != null) {
				saveFile((IZOSResource)physicalResource, true);
				// The return value is not checked, so once the poll limit is reached the command
				// proceeds even if the lock is still held.
				waitForLockRelease((IZOSResource)physicalResource);
			}
		}
		else if (selectedObject instanceof MVSFileResource) {
			// Process a physical resource selection from Remote System Explorer
			physicalResource = ((MVSFileResource)selectedObject).getZOSResource(); 
			
			if (saveFileBefore() && physicalResource != null) 
				saveFile((IZOSResource)physicalResource, false);
			if (saveAndCloseFileBefore() && physicalResource != null) {
				saveFile((IZOSResource)physicalResource, true);
				waitForLockRelease((IZOSResource)physicalResource);
			}
		}
		else if (selectedObject instanceof IPhysicalResource) {
			// Process a physical resource selection from Remote System Explorer
			physicalResource = (IPhysicalResource) selectedObject;
			
			if (saveFileBefore() && physicalResource != null) 
				saveFile((IZOSResource)physicalResource, false);
			if (saveAndCloseFileBefore() && physicalResource != null) {
				saveFile((IZOSResource)physicalResource, true);
				waitForLockRelease((IZOSResource)physicalResource);
			}
		}
		// process LogicalValidResource selection
		else if (selectedObject instanceof LogicalValidResource) {
			// The wrapper carries its own editor part, so saves go through that editor instead of
			// searching the workbench. Nothing is saved when no editor part is attached, but
			// physicalResource is still returned.
			ILogicalResource logicalResource = ((LogicalValidResource)selectedObject).getLogicalResource();
			IEditorPart currentEditorPart = ((LogicalValidResource)selectedObject).getEditorPart();
			
			// getLogicalResource() must return non-null here, because its physical resource is
			// fetched without a check.
			physicalResource = logicalResource.getPhysicalResource();
			
			if (saveFileBefore() && currentEditorPart != null) 
				saveCurrentFile(currentEditorPart, logicalResource);
			if (saveAndCloseFileBefore() && currentEditorPart != null) {
				saveAndCloseCurrentFile(currentEditorPart, logicalResource);
				waitForLockRelease((IZOSResource)physicalResource);
			}
		}
		// process PhysicalValidResource selection
		else if (selectedObject instanceof PhysicalValidResource) {
			IEditorPart currentEditorPart = ((PhysicalValidResource)selectedObject).getEditorPart();
			physicalResource = ((PhysicalValidResource)selectedObject).getPhysicalResource();
			
			if (saveFileBefore() && currentEditorPart != null) 
				saveCurrentFile(currentEditorPart, physicalResource);
			if (saveAndCloseFileBefore() && currentEditorPart != null) {
				saveAndCloseCurrentFile(currentEditorPart, physicalResource);
				waitForLockRelease((IZOSResource)physicalResource);
			}
		}
		else {
			// Unknown types are only traced at FINEST. The null return then makes processObject
			// skip the command.
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST,  //$NON-NLS-1$
					"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#processObject(Object, String): " +   //$NON-NLS-1$
					"unknown selected object type " + ((selectedObject == null) ? null : selectedObject.getClass().getName()));  //$NON-NLS-1$
		}
		return physicalResource;
	}
	/**
	 * Polls hasLock every WAIT_TIME ms, up to MAX_WAIT_COUNTER times, and returns whether the lock
	 * is gone. Example: if a lock clears after 5 s, the checks come at 0, 2 and 4 s (still held)
	 * and at 6 s (clear), so the method returns true with waitCounter 3. A wait ends early only if
	 * some thread calls notify on saveSyncObject while it is set.
	 */
	protected boolean waitForLockRelease(IZOSResource zosResource) {
		boolean lockReleased = false;
		try {
			saveSyncObject = new StringBuffer("WAIT_FOR_UNLOCK"); //$NON-NLS-1$
			synchronized(saveSyncObject) {
				lockReleased=!zosResource.hasLock();
				waitCounter = 0;
				while (!lockReleased && waitCounter < MAX_WAIT_COUNTER) { // don't wait for ever
					saveSyncObject.wait(WAIT_TIME);
					waitCounter++;
					lockReleased = !zosResource.hasLock();
				}
			}
		} catch (InterruptedException ex) {}
		saveSyncObject = null;
		return lockReleased;
	}
	/**
	 * Needs the resource, or its parent as for a PDS member, to be a data set. Returns the
	 * transcript, or null when the system is not a z/OS image (nothing logged) or when no data set
	 * is found (logged).
	 */
	protected String executeTSOCommandOnMVSArtifacts(Object selectedObject, IPhysicalResource physicalResource, String cmd) {
		String results = null;
		IOSImage system = physicalResource.getSystem();
		IZOSDataSet zosDataSet = null;
		
		// Handle a file within a PDS (file scoped commands)
		if (physicalResource instanceof IZOSDataSet) {
			zosDataSet = (IZOSDataSet) physicalResource;
		}
		else {
			IContainer parentResource = physicalResource.getParent();
			if (parentResource != null) {
				if (parentResource instanceof IZOSDataSet) {
					zosDataSet = (IZOSDataSet) parentResource;
				}
			}
		}
		
		// unique shell ID for this TSO session
		String shellID = "MenuManager:" + UUID.randomUUID().toString(); //$NON-NLS-1$
		
		if (system instanceof IZOSSystemImage) {
			if (zosDataSet != null) {
				results = executeTSOCommand((IZOSSystemImage) system, cmd, shellID);
				// The dialog receives the text alone; the console receives a separator first. The
				// command echo is already inside results, because serializeCommands marks inputs
				// with "> ".
				if (showOutputInDialog()) {
					CommandOutputDialogDelegate.getInstance(this).addText(results);
					CommandOutputDialogDelegate.getInstance(this).showDialog();
				}else {
					TPFCommonConsole.write(MenumanagerResources.Output_separator); //write separator
					TPFCommonConsole.write(results);
				}

				//check the selected Object and cast it accordingly
				// process ILogicalResource selection
				if (selectedObject instanceof ILogicalResource) {
					ILogicalResource logicalResource = (ILogicalResource) selectedObject;
					physicalResource = logicalResource.getPhysicalResource();
					
					// As in the other branches, this save runs only when saveFileAfter is set.
					// Refresh and open here also run even when physicalResource is null.
					if (saveFileAfter() && physicalResource != null) saveFile((IZOSResource)physicalResource, false);
					if (refreshSelectionAfter()) refreshSelection((IZOSResource)physicalResource);
					if (openFileAfter()) openFile((IZOSResource)physicalResource);
				}
				else if (selectedObject instanceof MVSFileResource) {
					// Process a physical resource selection from Remote System Explorer
					physicalResource = ((MVSFileResource)selectedObject).getZOSResource(); 
					
					if (physicalResource != null) {
						if (saveFileAfter()) saveFile((IZOSResource)physicalResource, false);
						if (refreshSelectionAfter()) refreshSelection((IZOSResource)physicalResource);
						if (openFileAfter()) openFile((IZOSResource)physicalResource);
					}
				}
				else if (selectedObject instanceof IPhysicalResource) {
					// Process a physical resource selection from Remote System Explorer
					physicalResource = (IPhysicalResource) selectedObject;
					
					if (physicalResource != null) {
						if (saveFileAfter()) saveFile((IZOSResource)physicalResource, false);
						if (refreshSelectionAfter()) refreshSelection((IZOSResource)physicalResource);
						if (openFileAfter()) openFile((IZOSResource)physicalResource);
					}
				}
				else if (selectedObject instanceof LogicalValidResource) {
					ILogicalResource logicalResource = ((LogicalValidResource)selectedObject).getLogicalResource();
					IEditorPart currentEditorPart = ((LogicalValidResource)selectedObject).getEditorPart();
					
					if (currentEditorPart != null) {
						if (saveFileAfter()) saveCurrentFile(currentEditorPart, logicalResource);
					}
				}
				else if (selectedObject instanceof PhysicalValidResource) {
					IEditorPart currentEditorPart = ((PhysicalValidResource)selectedObject).getEditorPart();
					physicalResource = ((PhysicalValidResource)selectedObject).getPhysicalResource();
					
					if (currentEditorPart != null) {
						if (saveFileAfter()) saveCurrentFile(currentEditorPart, physicalResource);
					}
				}
			}
			else {
				// results stays null, so the caller receives null and nothing is shown.
				LogUtil.log(IStatus.ERROR, 
					 "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#processObject(Object, String): " + //$NON-NLS-1$
					 "Could not find dataset for resource " + physicalResource.getFullPath(),  //$NON-NLS-1$
					 "com.ibm.ftt.ui.menumanager");  //$NON-NLS-1$
			}
		}	
		return results;
	}
	/**
	 * Reports the LPEX view as dirty when its dirty flag is on or its change count is positive.
	 * Example: with dirty off and changes 3, the result is true.
	 */
	protected boolean isViewDirty(LpexView view) {
		boolean isDirty=view.queryOn("dirty"); //$NON-NLS-1$
		int changes = view.queryInt("changes");	 //$NON-NLS-1$
		if ((isDirty) || (changes>0))
			return true;
		else return false;
	}
	/**
	 * The outer syncExec reads isDirty on the UI thread. busyCursorWhile runs its runnable off the
	 * UI thread, so doSave is posted back with a second syncExec. Non-text editors and clean
	 * editors are left alone.
	 */
	protected void saveCurrentFile(final IEditorPart currentEditorPart) {
		if (currentEditorPart instanceof ITextEditor) {
			
			final ITextEditor textEditor = (ITextEditor)currentEditorPart;
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (textEditor.isDirty()) {
						try {
							PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
								public void run(final IProgressMonitor prgMonitor) throws InvocationTargetException, InterruptedException {
									final IProgressMonitor progressMonitor = prgMonitor;
									Display.getDefault().syncExec(new Runnable() {
										public void run() {
											textEditor.doSave(progressMonitor);
										} //end run
									});//end Runnable 
								} //end run						
							});//end IRunnableWithProgress
						} 
						catch (InvocationTargetException ex) {
							// Save failures are only traced at FINEST, and the caller carries on
							// as if the save had happened.
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
									"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#saveAndCloseCurrentFile(IEditorPart currentEditorPart):" + //$NON-NLS-1$
									" InvocationTargetException on save", ex); //$NON-NLS-1$
						} 
						catch (InterruptedException ex) {
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
									"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#saveAndCloseCurrentFile(IEditorPart currentEditorPart):" + //$NON-NLS-1$
									" InterruptedException on save", ex); //$NON-NLS-1$
						}
					}
				}
			});
		}
	}	
	/**
	 * Saves through the RSE editable wrapper, which uploads at once, instead of the editor's
	 * doSave. If getEditableRemoteObject finds no wrapper, a dirty editor stays unsaved.
	 */
	protected void saveCurrentFile(final IEditorPart currentEditorPart, final Object currentResource) {
		if (currentEditorPart instanceof ITextEditor) {
			
			final ITextEditor textEditor = (ITextEditor)currentEditorPart;
			final Object resource = currentResource;
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (textEditor.isDirty()) {
						ISystemEditableRemoteObject editableRemoteObject = getEditableRemoteObject(resource);
						if (editableRemoteObject != null) {
							editableRemoteObject.doImmediateSaveAndUpload();
						}
					}
				}
			});
		}
	}	
	
	/**
	 * When this is called from saveFile's runnable it is already on the UI thread, and
	 * Display.syncExec then runs the nested save immediately instead of blocking. close(true)
	 * would save again only if the editor is still dirty.
	 */
	protected void saveAndCloseCurrentFile(final IEditorPart currentEditorPart) {
		if (currentEditorPart instanceof ITextEditor) {
			
			final ITextEditor textEditor = (ITextEditor)currentEditorPart;
			
			saveCurrentFile(textEditor);
			textEditor.close(true);
		}
	}

	/**
	 * Same order as the one-argument form: the save comes before the close, so the upload happens
	 * before the editor goes away.
	 */
	protected void saveAndCloseCurrentFile(final IEditorPart currentEditorPart, final Object currentResource) {
		if (currentEditorPart instanceof ITextEditor) {
			final ITextEditor textEditor = (ITextEditor)currentEditorPart;
			saveCurrentFile(textEditor, currentResource);
			textEditor.close(true);
		}
	}

	/**
	 * Maps the z/OS resource to its local IFile through the MVS resource. It then looks through
	 * the active page of each workbench window for an editor whose file input equals it. Only the
	 * first match is saved, or saved and closed. With no local file, nothing matches and nothing
	 * happens. The resource must be a ZOSResourceImpl.
	 */
	protected void saveFile(IZOSResource zosResource, boolean close) {

		IFile localFile = null;
		if (zosResource != null) {
			IMVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
			if (mvsResource != null) 
				localFile = mvsResource.getLocalResource();
		}
		final IFile localResource = localFile;
		final boolean closeFile = close;
		
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
				if (windows == null) return;
				for (int i = 0; i < windows.length; i++) {
					IWorkbenchPage page = windows[i].getActivePage();
					if (page != null) {
						IEditorReference[] editors = page.getEditorReferences();
						for (int j = 0; j < editors.length; j++) {
							IEditorReference editorRef = editors[j];
							// getEditor(false) returns null for editors that have not been
							// restored, so those are skipped rather than restored just to be
							// compared.
							IEditorPart editorPart = editorRef.getEditor(false);
							if (editorPart != null) {
								IEditorInput editorInput = editorPart.getEditorInput();
								if (editorInput instanceof IFileEditorInput) {
									IFile editorFile = ((IFileEditorInput)editorInput).getFile();
									if (editorFile != null) {
										if (localResource != null) {
											if (editorFile.equals(localResource)) {
												if (closeFile) saveAndCloseCurrentFile(editorPart);
												else saveCurrentFile(editorPart);
												// Stops at the first matching editor, so a second
												// editor on the same file in another window is not
												// touched.
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			} //end run	
		});
	}
	/**
	 * A member refreshes its parent partitioned data set and a PDS refreshes itself. Null and
	 * every other type return without doing anything.
	 */
	protected void refreshSelection(IZOSResource zosResource) {
		IZOSPartitionedDataSet pdsParent = null;
		if (zosResource instanceof ZOSDataSetMemberImpl) pdsParent = (IZOSPartitionedDataSet) ((ZOSDataSetMemberImpl)zosResource).getDataset();
		else if (zosResource instanceof ZOSPartitionedDataSetImpl) pdsParent = (ZOSPartitionedDataSetImpl) zosResource;
		else return;
		if (pdsParent != null) {
			pdsParent.refresh(0, null);
		}
	}
	
	/**
	 * Reads the default open mode from the MVS preference store and compares it without regard to
	 * case. VIEW opens read-only viewing, BROWSE opens browsing, and any other stored value opens
	 * for edit.
	 */
	protected void openFile(IZOSResource resource) {
		final IZOSResource zosResource = resource;
		
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					String defaultAction = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.default.mode.open.mvs.files"); //$NON-NLS-1$

					if (defaultAction.equalsIgnoreCase("VIEW")) { //$NON-NLS-1$
						EditorOpener.getInstance().view(zosResource);
					}
					else if (defaultAction.equalsIgnoreCase("BROWSE")) { //$NON-NLS-1$
						EditorOpener.getInstance().browse(zosResource);
					}
					else {	// any other value opens for edit
						EditorOpener.getInstance().open(zosResource);
					}
				} catch (EditorOpenerException exception) {
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
							"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#openFile: could not open file element " + zosResource, exception); //$NON-NLS-1$
					ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay()
							.getActiveShell(), "", //$NON-NLS-1$
							NLS.bind("", zosResource), //$NON-NLS-1$
							exception.getStatus());
				} catch (Exception ex) {
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
							"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#openFile: could not open file element " + zosResource, ex); //$NON-NLS-1$
				}
			} //end run	
		});
	}
	/**
	 * Finds the system by the job's system name and runs the command once through
	 * TSOCommandProcessor, with no interactive reply loop. A null system name does nothing. On the
	 * console the command is echoed after the separator, because results do not contain it here.
	 */
	protected void executeCommandOnJESArtifacts(JESJob job, String cmd) {
		
		String systemName = job.getSystemName();
		if (systemName != null) {
			com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
			TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
			 
			String results = tsoCommandProcessor.tsoCommand(system, cmd,  null);
			
			if (showOutputInDialog()) {
				CommandOutputDialogDelegate.getInstance(this).addText(results);
				CommandOutputDialogDelegate.getInstance(this).showDialog();
			}else {
				TPFCommonConsole.write(MenumanagerResources.Output_separator); //write separator
				TPFCommonConsole.write("> " + cmd); //$NON-NLS-1$
				TPFCommonConsole.write(results);
			}
		}
	}
	
	/**
	 * Returns null for a null or empty command, a null system or a disconnected system. Otherwise
	 * it builds a transcript: the command, its output, then a user reply and its output for as
	 * long as the server keeps the session. Example: command A, output B, reply C, output D
	 * serializes as "> A", "B", "> C", "D", one per line. Any Throwable is logged, and its message
	 * is returned instead of the transcript.
	 */
	protected String executeTSOCommand(IZOSSystemImage system, String command, String shellId) {

		// Check for any the parameters
		if ((command == null) || (command.isEmpty()))
			return null;
		
		if (system == null)
			return null;
		
		if (!system.isConnected())
			return null;
		
		// The file subsystem must be an MVSFileSubSystem and must not be null.
		MVSFileSubSystem fileSubSystem = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
		IMVSFileSystem mvsFileSystem = fileSubSystem.getFileSystem();
		
		// The dialog also reads this list as its backlog, so every reply prompt shows the whole
		// exchange so far.
		List<CommandMessageContainer> messages = new ArrayList<>();

		try {
			FFSResponse response = null;
			CommandMessageContainer msgContainer = null;
			
			msgContainer = new CommandMessageContainer();
			msgContainer.setInputMessage(command);
			messages.add(msgContainer);
			
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, //$NON-NLS-1$
					"Sending command string (shell ID: " + shellId + ") " + command); //$NON-NLS-1$ //$NON-NLS-2$
			response = mvsFileSystem.executeTSOCommand(command, shellId, new NullProgressMonitor());
			
			msgContainer = new CommandMessageContainer();
			// getResults() must be non-null. Its toString() form becomes the output entry.
			msgContainer.setOutputMessage(response.getResults().toString());
			messages.add(msgContainer);
			//if sessionState="keep", prompt the user for the reply
			boolean needUserInput = needUserInput(response);
			
			while (needUserInput) {
				// A new container has a null message. It gets one only when the dialog closes with
				// OK, which is how a cancel is detected below.
				final CommandMessageContainer container = new CommandMessageContainer();
				
				// syncExec blocks this thread until the dialog closes, so the reply is known
				// before the loop goes on.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						CommandInputDialog dialog = new CommandInputDialog(Display.getCurrent().getActiveShell());
						dialog.setMessageBacklog(messages);
						int result = dialog.open();
						if (result == Dialog.OK) {
							container.setInputMessage(dialog.getUserInput());
						}
					}
				});

				// check to see if we have a valid reply from the user
				//   if not, end the TSO session
				if (container.getMessage() == null) {
					response = mvsFileSystem.executeEndTSOSession(shellId, 0, new NullProgressMonitor());
					msgContainer = new CommandMessageContainer();
					msgContainer.setOutputMessage(MenumanagerResources.TSOCommandAction_interactiveCommandUserCancel);
					messages.add(msgContainer);
					needUserInput = false;
					// Ending the loop this way leaves the end-session response out of the
					// transcript; only the cancel note is added.
					continue;
				} else {
					// add user's input to the messages container and perform the command
					messages.add(container);
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, //$NON-NLS-1$
							"Sending command string (shell ID: " + shellId + ") " + command); //$NON-NLS-1$ //$NON-NLS-2$
					// The reply goes to the same shell ID, so the kept session receives it as
					// input.
					response = mvsFileSystem.executeTSOCommand(container.getMessage(), shellId, new NullProgressMonitor());
					msgContainer = new CommandMessageContainer();
					msgContainer.setOutputMessage(response.getResults().toString());
					messages.add(msgContainer);
					needUserInput = needUserInput(response);
				}
			}
		} catch (Throwable th) {
			IStatus status = new Status(
					IStatus.ERROR,
					"com.ibm.ftt.ui.menumanager",//$NON-NLS-1$
					th.getMessage(),
					th);
			LogUtil.log(status);
			return th.getMessage(); 
		}
		return serializeCommands(messages);
	}
	
	@SuppressWarnings("unchecked")
	private boolean needUserInput(FFSResponse response) {
		DataElement status = response.getStatus();
		if (status != null) {
			List <IDataElement>statusChildren = status.getNestedData();
			if (statusChildren != null) {
				for (IDataElement de : statusChildren) {
					String type = de.getType();
					String name = de.getName();
					String value = ""; //$NON-NLS-1$
					if (de instanceof DataElement) {
						value = ((DataElement) de).getValue();
					}
					if (type != null && type.equalsIgnoreCase("status")) { //$NON-NLS-1$
						if (name != null && name.equalsIgnoreCase("sessionState")) { //$NON-NLS-1$
							if (value != null && value.equalsIgnoreCase("keep")) { //$NON-NLS-1$
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Entries that are not output get a "> " prefix, and every entry ends with the platform line
	 * separator. Example: input A then output B gives "> A", a separator, "B", a separator. A null
	 * message is appended as the text "null".
	 */
	protected String serializeCommands(List<CommandMessageContainer> messages) {
		StringBuilder builder = new StringBuilder();
		
		for (CommandMessageContainer messageContainer : messages) {
			if (messageContainer.isCommandOutput() == false) {
				builder.append("> "); //$NON-NLS-1$
			}
			
			builder.append(messageContainer.getMessage());
			builder.append(System.lineSeparator());
		}
		
		return builder.toString();
	}
	/**
	 * Check the message to see if it contains any trailing spaces
	 * @param message
	 * @return (String) The message without any trailing spaces (if necessary)
	 */
	protected String trimMessage(String message) {
		String result = message;
		// \s also matches CR and LF, so runs of blank lines collapse too. Example: "a  \r\n\r\nb"
		// becomes "a\nb", and "a\r\nb" becomes "a\nb" because the CR counts as the whitespace.
		// "a\nb" is left unchanged. The message must not be null.
		Pattern p = Pattern.compile("\\s+\r?\n"); //$NON-NLS-1$
		Matcher m = p.matcher(message);
		if (m.find()) {
			result = message.replaceAll("\\s+\r?\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}
	
	/**
	 * Finds the RSE editable wrapper for a logical resource through its adapter, or for a
	 * ZOSResourceImpl through the local file's stored remote object. It returns null when neither
	 * applies.
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		if (element instanceof ILogicalResource) {
			if (element instanceof IAdaptable) {
				ISystemRemoteElementAdapter adapter = ((IAdaptable) element).getAdapter(ISystemRemoteElementAdapter.class);
				if (adapter.canEdit(element)) {
					ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(element);
					try {
						editable.setLocalResourceProperties();
					} catch (Exception ex) {}
					return editable;
				}
			}
		}
		else if (element instanceof IPhysicalResource) {
			try {
				if (!(element instanceof ZOSResourceImpl)) return null;
				IMVSResource mvsResource = ((ZOSResourceImpl) element).getMvsResource();
				IFile file = mvsResource.getLocalResource();
				if (file == null) return null;
				SystemIFileProperties properties = new SystemIFileProperties(file);
				Object remoteObject = properties.getRemoteFileObject();
				// The remote object is the one recorded in the local file's RSE properties. Any
				// other kind, or none, gives null.
				if (remoteObject == null || !(remoteObject instanceof MVSSystemEditableRemoteFile)) return null;
				MVSSystemEditableRemoteFile editable = (MVSSystemEditableRemoteFile) remoteObject;
				editable.setLocalResourceProperties();
				return editable;
			} catch (Exception ex) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * The check is case-insensitive and needs a space after the prefix. Examples: "tso x" is
	 * unchanged, "x" becomes "TSO x", and "tsox" becomes "TSO tsox". originalCmdString must not be
	 * null; processObject checks this before calling.
	 */
	public String adjustCommandForGateway(Object resource, String originalCmdString) {
		boolean prefixRequired = tsoPrefixRequired(resource);
		boolean startsWithTSO = originalCmdString.toLowerCase().startsWith("tso "); //$NON-NLS-1$
		String adjustedCmdString;
		if (prefixRequired && !startsWithTSO) {
			adjustedCmdString = "TSO " + originalCmdString; //$NON-NLS-1$
		}
		else {
			adjustedCmdString = originalCmdString;
		}
		return adjustedCmdString;
	}
	
	/**
	 * Finds the host through the system image's MVS file system for physical resources, or through
	 * the job's subsystem for JES jobs. Any other type, or a resource with no system image, leaves
	 * the host null, and the result is false.
	 */
	protected boolean tsoPrefixRequired(Object resource) {
		boolean found = false;
		ISubSystem[] subSystems = null;
		IHost systemHost = null;
		
		if (resource instanceof IPhysicalResource) {
			IPhysicalResource physResource = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			IOSImage systemImage = physResource.getSystem();
			if (systemImage != null) {
				// The system image must be a ZOSSystemImageImpl.
				ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl) systemImage;
				systemHost = zSystemImage.getMVSFileSystemImpl().getISystem();
			}
		}
		else if (resource instanceof JESJob) {
			JESJob job = (JESJob) resource;
			ISubSystem subSystem = job.getSubSystem();
			systemHost = subSystem.getHost();
		}
		
		// the prefix is needed when the USS command subsystem's host environment has a CGI_CEATSO entry
		if (systemHost != null) {
			subSystems = systemHost.getSubSystems();
			for (int i = 0; i < subSystems.length; i++) {
				ISubSystem subSystem = subSystems[i];
				if (subSystem.getConfigurationId().equals("ibm.uss.cmds")) { //$NON-NLS-1$
					ShellServiceSubSystem shellService = (ShellServiceSubSystem) subSystem;
					String[] env = shellService.getHostEnvironment();
					for (int j = 0; j < env.length; j++) {
						if (env[j].startsWith("CGI_CEATSO")) { //$NON-NLS-1$
							found = true;
							break;
						}
					}
				}
				// Returns after the first subsystem that has the entry. Later subsystems with the
				// same configuration ID are checked only when earlier ones lack it.
				if (found) return found;
			}
		}
		return found;
	}
	
	/**
	 * One transcript entry. The setter that is used fixes whether it counts as user input or as
	 * server output. A fresh instance reads as input with a null message.
	 */
	private class CommandMessageContainer {
		private boolean commandOutput;
		private String message;
		
		public boolean isCommandOutput() {
			return commandOutput;
		}
		
		public String getMessage() {
			return message;
		}

		public void setInputMessage(String message) {
			this.commandOutput = false;
			this.message = message;
		}

		
		public void setOutputMessage(String message) {
			this.commandOutput = true;
			this.message = message;
		}
	}
	
	/**
	 * Shows the backlog as read-only text, with user inputs in green, and takes one line of reply.
	 * OK is enabled only while the input is not empty, so an OK result always carries text.
	 * setMessageBacklog must be called before open, because createDialogArea reads the backlog.
	 */
	private class CommandInputDialog extends Dialog {
		private StyledText textArea;
		private Text  inputArea;
		private String userInput = null;
		private List<CommandMessageContainer> backlog;
		
		protected CommandInputDialog(Shell parentShell) {
			super(parentShell);
		}

		protected boolean isResizable() {
			return true;
		}
		
		protected Control createDialogArea(Composite parent) {
			getShell().setText(MenumanagerResources.TSOCommandAction_interactiveCommandDialog);
			
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true ));
			
			Label outputLabel = new Label(composite, SWT.NONE);
			outputLabel.setText(MenumanagerResources.TSOCommandAction_interactiveCommandOutput);
			outputLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
			
			textArea = new StyledText(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			textArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			
			StringBuilder builder = new StringBuilder();
			List<StyleRange> styleRangeList = new ArrayList<StyleRange>();
			
			for (CommandMessageContainer messageEntry : backlog) {
				if (messageEntry.isCommandOutput() == false) {
					builder.append("> "); //$NON-NLS-1$
					StyleRange styleRange = new StyleRange();
					// The start is taken after "> " is appended, so only the message is green and
					// not the prompt. Example: from an empty builder, the start is 2, and a
					// one-character input covers offsets 2 to 3.
					styleRange.start = builder.length();
					styleRange.length = messageEntry.getMessage().length();
					styleRange.foreground = Display.getDefault().getSystemColor(SWT.COLOR_GREEN);
					
					styleRangeList.add(styleRange);
				}
				
				builder.append(trimMessage(messageEntry.getMessage()));
				builder.append(System.lineSeparator());
			}
				
			textArea.setText(builder.toString());
			
			// setStyleRanges is called only when at least one input entry exists.
			if (styleRangeList.isEmpty() == false) {
				textArea.setStyleRanges(styleRangeList.toArray(new StyleRange[] {}));
			}
			
			textArea.setEditable(false);
			
			Label inputLabel = new Label(composite, SWT.NONE);
			inputLabel.setText(MenumanagerResources.TSOCommandAction_interactiveCommandInput);
			inputLabel.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
			
			inputArea = new Text(composite, SWT.BORDER | SWT.SINGLE);
			inputArea.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
			// Focus goes to the input field so the user can type a reply at once.
			inputArea.setFocus();

			inputArea.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent event) {
					// userInput follows every edit, so getUserInput after close returns the last
					// text typed.
					userInput = inputArea.getText();

					if ((userInput == null) || (userInput.isEmpty())) {
						updateOKButtonStatus(false);
					}
					else {
						updateOKButtonStatus(true);
					}
				}
			});
			
			return composite;
		}
		
		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			super.createButtonsForButtonBar(parent);
			
			// The buttons exist only after the super call, and the input starts empty, so OK
			// starts disabled.
			updateOKButtonStatus(false);
		}
		
		private void updateOKButtonStatus(boolean enable)
		{
			Button okButton = getButton(IDialogConstants.OK_ID);

			// getButton returns null before the button bar is built, and this check lets calls
			// made before then do nothing.
			if (okButton != null)
			{
				okButton.setEnabled(enable);
			}
		}
		
		public void setMessageBacklog(List<CommandMessageContainer> messages) {
			backlog = messages;
		}

		public String getUserInput() {
			return userInput;
		}
	}
}
