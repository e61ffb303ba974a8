/*
 * Runs a TSO command against the z/OS system behind a selected resource or JES job, and saves,
 * closes, refreshes or reopens the affected editor around it. processObject turns the selection
 * into a physical resource, applies the before-command save options, finds the owning data set,
 * sends the command through TSOCommandProcessor and writes the result to a dialog or to the shared
 * console. It then applies the after-command options, each one a boolean query inherited from the
 * base class. Editor work goes through Display.syncExec so it runs on the UI thread. Selections
 * with no physical resource that are JES jobs or job datasets go to executeCommandOnJESArtifacts,
 * which finds the system by name.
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
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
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

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * A menu action that resolves the selection, runs the configured TSO command through
 * TSOCommandProcessor and applies the save, refresh and open options that surround it.
 */
public class TSOCommandAction extends AbstractCommandAction implements IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, " +//$NON-NLS-1$
	"Copyright Acme Systems 2005, 2016 All rights reserved.  " +//$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure " +//$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Acme Systems.";//$NON-NLS-1$

	
	/**
	 * A null cmd does nothing. Both before-options can be true, and then the file is saved first
	 * and then saved and closed.
	 */
	protected void processObject(Object selectedObject, String cmd) {

		if (cmd != null) {
	
			// Save the file before the TSO command if requested
			IPhysicalResource physicalResource = null;
			// The first three branches find the open editor through the resource's local file in
			// saveFile. The two wrapper types carry their editor part directly.
			if (selectedObject instanceof ILogicalResource) {
				ILogicalResource logicalResource = (ILogicalResource) selectedObject;
				physicalResource = (IPhysicalResource) logicalResource.getPhysicalResource();
				if (saveFileBefore() && physicalResource != null) {
					// The cast requires the physical resource to be a z/OS resource, because
					// saveFile works only on IZOSResource.
					saveFile((IZOSResource)physicalResource,false);
				}
				if (saveAndCloseFileBefore() && physicalResource != null) {
					saveFile((IZOSResource)physicalResource,true);
				}
			} else if (selectedObject instanceof MVSFileResource) {
				MVSFileResource mvsFileResource = (MVSFileResource)selectedObject;
				physicalResource = (IPhysicalResource) mvsFileResource.getZOSResource();
				if (saveFileBefore() && physicalResource != null) {
					saveFile((IZOSResource)physicalResource,false);
				}
				if (saveAndCloseFileBefore() && physicalResource != null) {
					saveFile((IZOSResource)physicalResource,true);
				}
			} else if (selectedObject instanceof IPhysicalResource){
				physicalResource = (IPhysicalResource) selectedObject;
				if (saveFileBefore() && physicalResource != null) {
					saveFile((IZOSResource)physicalResource,false);
				}
				if (saveAndCloseFileBefore() && physicalResource != null) {
					saveFile((IZOSResource)physicalResource,true);
				}
			} else if (selectedObject instanceof LogicalValidResource){	
				// For the logical wrapper, the save runs before the physical resource is read.
				// That order does not matter, because the physical resource is only needed later
				// for the command.
				ILogicalResource logicalResource = ((LogicalValidResource)selectedObject).getLogicalResource();
				IEditorPart currentEditorPart  = ((LogicalValidResource)selectedObject).getEditorPart();
				if (saveFileBefore() && currentEditorPart != null){
					saveCurrentFile(currentEditorPart, logicalResource);
				}
				if (saveAndCloseFileBefore() && currentEditorPart != null){
					saveAndCloseCurrentFile(currentEditorPart,logicalResource);
				}
				physicalResource = (IPhysicalResource) logicalResource.getPhysicalResource();
			} else if (selectedObject instanceof PhysicalValidResource){
				IEditorPart currentEditorPart  = ((PhysicalValidResource)selectedObject).getEditorPart();
				physicalResource = ((PhysicalValidResource)selectedObject).getPhysicalResource();
				if (saveFileBefore() && currentEditorPart != null){
					saveCurrentFile(currentEditorPart, physicalResource);
				}
				if (saveAndCloseFileBefore() && currentEditorPart != null){
					saveAndCloseCurrentFile(currentEditorPart,physicalResource);
				}
				
			} else {
				// Any type not matched above ends here, including JES jobs and job datasets unless
				// they match an earlier type. The trace is diagnostic only; the JES branches
				// further down still run for them.
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#processObject(Object, String): unknown selected object type " + (selectedObject == null ? null : selectedObject.getClass().getName()));
			}
			if (physicalResource != null) {
				TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
				// The command is sent to this system image, not to the data set, so the data set
				// found below only decides whether the command runs.
				IOSImage system = physicalResource.getSystem();
				// Lookup dataset from physical resource
				com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet dataset = null;
				// A data set is used directly. A member or other child is accepted when its parent
				// container is a data set. The cast through Object is needed because IContainer
				// and IZOSDataSet are unrelated types to the compiler.
				if (physicalResource instanceof IZOSDataSet) {
					dataset = (IZOSDataSet) physicalResource;
				} else {
					IContainer parent = physicalResource.getParent();
					if (parent != null && (Object)parent instanceof IZOSDataSet) {
						dataset = (IZOSDataSet) (Object) parent;
					}
				}
				// Process the command string
				if (system instanceof IZOSSystemImage) {
					if (dataset != null) {
						// The result string goes unchanged to the dialog or to the console.
						String results = tsoCommandProcessor.tsoCommand((IZOSSystemImage) system, cmd, null);
						if(showOutputInDialog()){
							// The dialog delegate is fetched for this action, given the text, and
							// then shown.
							CommandOutputDialogDelegate.getInstance(this).addText(results);
							CommandOutputDialogDelegate.getInstance(this).showDialog();
						}else{
							// Console output has three writes: a separator, the command echoed
							// with a "> " prefix, and then the results.
							TPFCommonConsole.write(MenumanagerResources.Output_separator);
							TPFCommonConsole.write("> " + cmd); //$NON-NLS-1$
							TPFCommonConsole.write(results);
						}
						// Save the file after the TSO command if requested 
						IEditorPart currentEditorPart = null;
						// For logical resources the after-save, refresh and open follow the
						// same options as for physical selections.
						if (selectedObject instanceof ILogicalResource) {
							// The physical resource is derived again from the original selection,
							// so the after-steps act on the same resource the before-steps used.
							ILogicalResource logicalResource = (ILogicalResource) selectedObject;
							physicalResource = (IPhysicalResource) logicalResource.getPhysicalResource();
							if (physicalResource != null) {
								if (saveFileAfter()) {
									saveFile((IZOSResource)physicalResource,false);
								}
								if (refreshSelectionAfter()) {
									// The refresh runs after the save, so a re-listed data set
									// reflects anything the command changed.
									refreshSelection((IZOSResource)physicalResource);
								}
								if (openFileAfter()) {
									// The open comes last and follows the user's default open-mode
									// preference in openFile.
									openFile((IZOSResource)physicalResource);
								}
							}
						} else if (selectedObject instanceof MVSFileResource) {
							MVSFileResource mvsFileResource = (MVSFileResource)selectedObject;
							physicalResource = (IPhysicalResource) mvsFileResource.getZOSResource();
							if (physicalResource != null) {
								if (saveFileAfter()) {
									saveFile((IZOSResource)physicalResource,false);
								}
								if (refreshSelectionAfter()) {
									refreshSelection((IZOSResource)physicalResource);
								}
								if (openFileAfter()) {
									openFile((IZOSResource)physicalResource);
								}
							}
						} else if (selectedObject instanceof IPhysicalResource){
							physicalResource = (IPhysicalResource) selectedObject;
							if (physicalResource != null) {
								if (saveFileAfter()) {
									saveFile((IZOSResource)physicalResource,false);
								}
								if (refreshSelectionAfter()) {
									refreshSelection((IZOSResource)physicalResource);
								}
								if (openFileAfter()) {
									openFile((IZOSResource)physicalResource);
								}
							}
						} else if (selectedObject instanceof LogicalValidResource){	
							// Wrapper selections only get the after-save. Refresh and open are
							// never applied to them.
							ILogicalResource logicalResource = ((LogicalValidResource)selectedObject).getLogicalResource();
							currentEditorPart  = ((LogicalValidResource)selectedObject).getEditorPart();
							if (currentEditorPart != null && saveFileAfter()){
								saveCurrentFile(currentEditorPart, logicalResource);
							}

						} else if (selectedObject instanceof PhysicalValidResource){
							currentEditorPart  = ((PhysicalValidResource)selectedObject).getEditorPart();
							physicalResource = ((PhysicalValidResource)selectedObject).getPhysicalResource();
							if (currentEditorPart != null && saveFileAfter()){
								saveCurrentFile(currentEditorPart, physicalResource);
							}
						}
					} else {

						// The command is not sent. The full path in the message shows which
						// resource had neither itself nor its parent as a data set.
						LogUtil.log(IStatus.ERROR,
								"*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#processObject(Object, String): Could not find dataset for resource " + physicalResource.getFullPath(),
								"com.ibm.ftt.ui.menumanager");
					} 	
				}
			} else if (selectedObject instanceof JESJob) {
				// This is reached only when no physical resource was found. The command runs on
				// the system the job belongs to.
				JESJob job = (JESJob) selectedObject;
				executeCommandOnJESArtifacts(job,cmd);
			} else if (selectedObject instanceof JESJobDataset){
				JESJobDataset jobDataset = (JESJobDataset)selectedObject;
				// For a job dataset, the command runs against its owning job's system.
				JESJob job = jobDataset.getJob();
				executeCommandOnJESArtifacts(job,cmd);
			}
		}
	}
	/*
	 * Determine if a LPEX view is dirty
	 */
	protected boolean isViewDirty(LpexView view){
		// The view counts as dirty if the "dirty" flag is on or the "changes" count is above zero.
		// For example, dirty false with changes 2 still returns true.
		boolean isDirty = view.queryOn("dirty"); //$NON-NLS-1$
		int changes = view.queryInt("changes");  //$NON-NLS-1$
		if (isDirty || changes > 0) {
			return true;
		}
		else
			return false;
	}

	/**
	 * Saves through the editor's own doSave, and only when it is dirty. The outer syncExec checks
	 * isDirty on the UI thread. busyCursorWhile runs its runnable off the UI thread, so the inner
	 * syncExec brings doSave back to the UI thread while the busy cursor shows.
	 */
	protected void saveCurrentFile(final IEditorPart currentEditorPart) {
		if (currentEditorPart instanceof ITextEditor) {
			final ITextEditor textEditor = (ITextEditor) currentEditorPart;
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if (textEditor.isDirty()) {
						try {
							PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
								public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException {
									final IProgressMonitor progressMonitor = pm;
									Display.getDefault().syncExec(new Runnable() {
										public void run() {
									        textEditor.doSave(progressMonitor);
									    }
									});
								}
							});
						} catch (InvocationTargetException e) {
							// Failures are only traced, so a failed save does not stop the TSO
							// command from running.
							Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#saveAndCloseCurrentFile(IEditorPart currentEditorPart): InvocationTargetException on save", e);
						} catch (InterruptedException e) {
							Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#saveAndCloseCurrentFile(IEditorPart currentEditorPart): InterruptedException on save", e);
						}
					}
				}
			});
		} 		
	}
	/**
	 * Instead of calling doSave, this saves through the editable remote object, which writes and
	 * uploads the file at once. If the editor is not dirty or no remote object is found, nothing
	 * happens.
	 */
	protected void saveCurrentFile(final IEditorPart currentEditorPart, final Object resource) {
		if (currentEditorPart instanceof ITextEditor) {
			final ITextEditor textEditor = (ITextEditor) currentEditorPart;
	        Display.getDefault().syncExec(new Runnable() {
	            public void run() {
	                if (textEditor.isDirty()) {
	                	ISystemEditableRemoteObject remoteObject = getEditableRemoteObject(resource);
	                	if (remoteObject != null) {
	                		remoteObject.doImmediateSaveAndUpload();
	                	}
	                }
	            }});
		} 
	}
	/**
	 * Saving happens before closing. close(true) also asks the editor to save any changes still
	 * unsaved.
	 */
	protected void saveAndCloseCurrentFile(IEditorPart currentEditorPart) {
		if (currentEditorPart instanceof ITextEditor) {
			ITextEditor textEditor = (ITextEditor) currentEditorPart;
			saveCurrentFile(textEditor);
			textEditor.close(true);
		}
	}
	/**
	 * This is the same as the one-argument form, except the save goes through the resource's
	 * remote object.
	 */
	protected void saveAndCloseCurrentFile(IEditorPart currentEditorPart,Object currentResource) {
		if (currentEditorPart instanceof ITextEditor) {
			ITextEditor textEditor = (ITextEditor) currentEditorPart;
			saveCurrentFile(textEditor,currentResource);
			textEditor.close(true);
		}
	}
	/**
	 * Maps the z/OS resource to its local copy through its MVS resource. It then searches the
	 * active page of every workbench window for an editor whose file input equals that local file.
	 * The first match is saved, or saved and closed, and the search ends. With no local file,
	 * nothing matches. The cast requires the ZOSResource implementation class.
	 */
	protected void saveFile(IZOSResource zosResource,boolean close) {
		
		IMVSResource MVSResource = null;
		IFile localFile = null;
		if (zosResource != null) {
			MVSResource = ((ZOSResource)zosResource).getMvsResource();
			if (MVSResource != null) {
				localFile = (IFile)MVSResource.getLocalResource();
			}
		}
		
		final IFile localResource = localFile;
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                IWorkbenchWindow dws[] = PlatformUI.getWorkbench().getWorkbenchWindows();
                // Windows with no active page are skipped, so editors there are never saved.
                if (dws != null) { 
                    for (int i = 0; i < dws.length; i++) {
    	                IWorkbenchPage page = dws[i].getActivePage();
    	                if (page != null) {
    		                IEditorReference[] editors = page.getEditorReferences();
    		                // find the editor open on the local file
    		                for (int j = 0; j < editors.length; j++){
	    		                IEditorReference editorRef = editors[j];
	    		                // getEditor(false) does not restore editors that have not been
	    		                // created yet, so those are skipped rather than opened.
	    		                IEditorPart editorPart = editorRef.getEditor(false);
	    		                if (editorPart != null) {
	    			                IEditorInput editorInput = editorPart.getEditorInput();
	    			                if (editorInput instanceof IFileEditorInput) {
	    			                	IFileEditorInput fileEditorInput = (IFileEditorInput) editorInput;
	    			                	IFile editorFile = fileEditorInput.getFile();
	    			                	if (editorFile != null && localResource != null
	    			                			&& editorFile.equals(localResource)) {
	    			                		if (close) {
	    			                			saveAndCloseCurrentFile(editorPart);
	    			                		} else {
	    			                			saveCurrentFile(editorPart);
	    			                		}
	    			                		// This leaves the whole runnable, so editors in later
	    			                		// windows are not examined.
	    			                		return;
	    			                	}
	    			                }
	    		                }
    		                }
    	                }
                    }
                }
            }
        });
	}

	/**
	 * A member refreshes its parent partitioned data set, and a partitioned data set refreshes
	 * itself. Any other resource, such as a sequential data set, returns without a refresh.
	 */
	protected void refreshSelection(final IZOSResource zosResource) {
		IZOSPartitionedDataSet pdsParent = null;
			if (zosResource instanceof ZOSDataSetMember) {
				pdsParent = ((ZOSDataSetMember)zosResource).getDataset();
			} else if (zosResource instanceof ZOSPartitionedDataSet){
				pdsParent = (ZOSPartitionedDataSet)zosResource;			
			} else {
				return;
			}
		if (pdsParent != null) {
			pdsParent.refresh(0, null);
		}
	}

	
	
	protected void openFile(final IZOSResource iZOSResource){
		final IZOSResource zosResource = iZOSResource;
				Display.getDefault().syncExec(new Runnable() { 
		            public void run() {
		    			try {
		    				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		    				// The preference is compared case-insensitively. "VIEW" and "BROWSE"
		    				// pick those modes, and any other value opens the file for editing.
		    				String defaultAction = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.default.mode.open.mvs.files"); //$NON-NLS-1$
		    			    if(defaultAction.equalsIgnoreCase("VIEW")){ //$NON-NLS-1$
		    			    	EditorOpener.getInstance().view(zosResource);
		    			    } else if(defaultAction.equalsIgnoreCase("BROWSE")){ //$NON-NLS-1$
		    			    	EditorOpener.getInstance().browse(zosResource);
		    			    } else {
		    			    	EditorOpener.getInstance().open(zosResource);
		    			    }
		    			} catch (EditorOpenerException e) {
		    				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#openFile: could not open file element " + zosResource, e); //$NON-NLS-1$
		    				// Only EditorOpenerException shows an error dialog, built from its
		    				// status. Other exceptions below are only traced.
		    				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
		    						      MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title, 
		    						      NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, zosResource), 
	                              	      e.getStatus());
		    			} catch (Exception e) {
		    				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#openFile: could not open file element " + zosResource, e); //$NON-NLS-1$
		    			}
		    			
		            }
		        });	
	}
	
	/**
	 * The system is looked up from the job's system name. A null name means nothing runs and
	 * nothing is shown.
	 */
	protected void executeCommandOnJESArtifacts(JESJob job, String cmd){
		// Execute the command on the appropriate system image
		String systemName = job.getSystemName();
		if (systemName != null) {
			// Process the command
			IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
			TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();			
			String results = tsoCommandProcessor.tsoCommand((IZOSSystemImage) system, cmd, null);
			// The output goes to the same place, in the same format, as in processObject, so
			// results from resources and from jobs look alike.
			if(showOutputInDialog()){
				CommandOutputDialogDelegate.getInstance(this).addText(results);
				CommandOutputDialogDelegate.getInstance(this).showDialog();
			}else{
				TPFCommonConsole.write(MenumanagerResources.Output_separator);
				TPFCommonConsole.write("> " + cmd); //$NON-NLS-1$
				TPFCommonConsole.write(results);
			}
		} 
	}
	
	
	
	/*
	 * Returns the editable remote object for a logical or z/OS physical resource,
	 * or null if none can be found.
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		 // A logical resource gets its remote object from its remote element adapter, and only if
		 // the adapter reports it can be edited.
		 ISystemEditableRemoteObject remoteObject; 
		 if (element instanceof ILogicalResource) {
			 if (element instanceof IAdaptable) {
		        ISystemRemoteElementAdapter remoteElementAdapter = (ISystemRemoteElementAdapter)(((IAdaptable)element).getAdapter(ISystemRemoteElementAdapter.class));
		        if (remoteElementAdapter.canEdit(element)) {
		            remoteObject = (ISystemEditableRemoteObject)remoteElementAdapter.getEditableRemoteObject(element);
		            try {
	                    // A failure to set local resource properties is ignored, and the object is
	                    // still returned.
	                    remoteObject.setLocalResourceProperties();
		            }
		            catch (Exception ignored) {
		            }
		        	return remoteObject;
		        }
	         	}
		 } else if (element instanceof IPhysicalResource) {
			 try{
			  // A physical resource must be a ZOSResource with a local file. The remote object is
			  // taken from that file's properties and returned only when it is an
			  // MVSSystemEditableRemoteFile. Any exception in this path gives null.
			  IZOSResource ozosResource = (IZOSResource)element;
			  ZOSResource zosResource = (ZOSResource)ozosResource;
			  IMVSResource mRes = zosResource.getMvsResource();
			  IFile file = (IFile)mRes.getLocalResource(); 
			  if (file != null) {
				  SystemIFileProperties properties = new SystemIFileProperties(file); 
				  Object obj = properties.getRemoteFileObject(); 
				  if (obj != null && obj instanceof MVSSystemEditableRemoteFile) {
					  remoteObject = (MVSSystemEditableRemoteFile) obj; 
					  remoteObject.setLocalResourceProperties();
					  return remoteObject;
				  } else {
					  return null;
				  }  
			  }  
			 }
			 catch (Exception ignored){
				 return null;
			 }
		  
		 } else {
			 return null;
		 }
		// Reached when a logical resource is not adaptable or cannot be edited, or a physical
		// resource has no local file. Callers treat null as "skip the save".
		return null;
		
	}
	
	

	

}
