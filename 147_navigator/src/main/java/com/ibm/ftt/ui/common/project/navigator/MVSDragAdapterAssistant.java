/*
 * Supplies drag data from the navigator in three forms. For editor-input drags, setDragData opens
 * each eligible item in an editor and returns FileEditorInputs for the local copies; plugin drags
 * are delegated to the RSE drag adapter; file drags return OS paths of local copies after
 * downloading remote data set contents. dragResourceSet is cleared on dragStart and dragFinished
 * and records which items were already opened or queued, so repeated setDragData calls within one
 * drag do that work only once. dragStart also attaches one MVSDragAdapterSourceListener to the
 * drag source, and that listener can cancel the drag.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemViewDataDragAdapter;
import org.eclipse.rse.ui.actions.LazyDownloadJob;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.navigator.CommonDragAdapterAssistant;
import org.eclipse.ui.part.EditorInputTransfer;
import org.eclipse.ui.part.EditorInputTransfer.EditorInputData;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.PluginTransfer;

public class MVSDragAdapterAssistant extends CommonDragAdapterAssistant {

	public static final String COPY_RIGHT =
			"  Licensed Materials" //$NON-NLS-1$
			+" - Property of IBM," //$NON-NLS-1$
			+" 5724-T07," //$NON-NLS-1$
			+" Copyright IBM Corp. 2007" //$NON-NLS-1$
			+" All rights reserved." //$NON-NLS-1$
			+"  US Government Users Restricted Rights -" //$NON-NLS-1$
			+" Use, duplication or disclosure restricted by GSA ADP" //$NON-NLS-1$
			+" Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Built when the assistant is constructed, so the common navigator must already exist.
	 */
	private SystemViewDataDragAdapter adapter = new SystemViewDataDragAdapter(CommonNavigatorPlugin.getDefault().getCommonNavigator());
	
	/**
	 * Items already opened or queued for download in the current drag; it is cleared at both ends
	 * of each drag.
	 */
	private Set<Object> dragResourceSet = new HashSet<Object>();
		
	/**
	 * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#getSupportedTransferTypes()
	 */
	public Transfer[] getSupportedTransferTypes() {
		// Listed in the same order that setDragData tests them.
		return new Transfer[] { EditorInputTransfer.getInstance(), PluginTransfer.getInstance(), FileTransfer.getInstance()};
	}
	
	/**
	 * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#setDragData(org.eclipse.swt.dnd.DragSourceEvent, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public boolean setDragData(DragSourceEvent anEvent, IStructuredSelection aSelection) {
		try {
			if (EditorInputTransfer.getInstance().isSupportedType(anEvent.dataType)) {
				// The array may be shorter than the selection, since items with no local file are
				// skipped.
				List<EditorInputData> inputs = getEditorInputs(anEvent, aSelection);
				anEvent.data = inputs.toArray(new EditorInputData[0]);
				return true;
			}
			else if (PluginTransfer.getInstance().isSupportedType(anEvent.dataType)) {
				adapter.dragStart(anEvent);
				adapter.dragSetData(anEvent);
				// A plugin drag succeeds only if the RSE adapter put data on the event.
				if(anEvent.data != null) {
					return true;
				}
				else {
					return false;
				}
			} else if (FileTransfer.getInstance().isSupportedType(anEvent.dataType)) {
				List<String> inputs = getFileTransferInputs(anEvent, aSelection);
				anEvent.data = inputs.toArray(new String[0]);
				return true;
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.common.project.navigator", e); //$NON-NLS-1$
		}
		// Reached on an exception or an unhandled type; it returns true only if the drag is still
		// allowed and has a real operation.
		if (anEvent.doit && anEvent.detail != DND.DROP_NONE)	return true;

		return false;
	}
	
    /**
     * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#dragStart(org.eclipse.swt.dnd.DragSourceEvent, org.eclipse.jface.viewers.IStructuredSelection)
     */

    /**
     * Must override to disable drags of local and remote sub projects
     */
    public void dragStart(DragSourceEvent anEvent, IStructuredSelection aSelection) {

    	// Clearing here makes each new drag open and download items again.
    	dragResourceSet.clear();
		
        Object eventSource = anEvent.getSource();
        if (eventSource != null && eventSource instanceof DragSource) {
            DragSource dragSource = (DragSource) anEvent.getSource();
            boolean hasMVSSourceListener = false;
            // The listener is added at most once, because the same DragSource sees many drags.
            for (DragSourceListener listener : dragSource
                    .getDragListeners()) {
                if (listener instanceof MVSDragAdapterSourceListener) {
                    hasMVSSourceListener = true;
                    break;
                }
            }

            if (!hasMVSSourceListener) {
                dragSource
                        .addDragListener(new MVSDragAdapterSourceListener());
            }
        }
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#dragFinished(org.eclipse.swt.dnd.DragSourceEvent, org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void dragFinished(DragSourceEvent anEvent,
    		IStructuredSelection aSelection) {
    	
    	dragResourceSet.clear();
    	
    	super.dragFinished(anEvent, aSelection);
    }
    
    private List<EditorInputData> getEditorInputs(final DragSourceEvent anEvent, final IStructuredSelection aSelection) {
    	List<EditorInputData> inputs = new ArrayList<EditorInputData>();
    	for (Object resource : aSelection.toList()) {
			// Partitioned data sets and folders are containers, so they are neither opened nor
			// dragged as editor input.
			if (resource instanceof LZOSPartitionedDataSet
					|| resource instanceof ZOSPartitionedDataSet
					|| resource instanceof Folder) continue;
			if (!dragResourceSet.contains(resource)) {
    			// Open contents in Editor
				dragResourceSet.add(resource);
				final Object target = resource;
				// Uses the current thread's display when on the UI thread, otherwise the default
				// display.
				Display disp = (Display.getCurrent()!=null)?Display.getCurrent():Display .getDefault();
				// syncExec blocks the drag thread until the editor open attempt has finished.
				disp.syncExec( 
					new Runnable () 
					{ 
						public void run () 
						{ 
							EditorOpener.getInstance().setOpenWithoutPropertyGroupCheck(target,true);
							try
							{
								// A failure to open is only logged; the item can still contribute
								// editor input below.
								EditorOpener.getInstance().open(target);
							}
							catch(Exception e) {	LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.common.project.navigator", e);} //$NON-NLS-1$
						} 
					}			 				
				); 
			}				
			IFile targetFile = null;
			// Members and sequential data sets are dragged as their local copy, which comes from
			// the MVS resource behind a ZOSResourceImpl.
			if(resource instanceof LZOSDataSetMember || resource instanceof LZOSSequentialDataSet) {
				IPhysicalResource physical = ((LZOSResource)resource).getPhysicalResource();
				if(physical instanceof ZOSResourceImpl){
					MVSResource mRes = ((ZOSResourceImpl)physical).getMvsResource();
					if(mRes != null){
						targetFile = mRes.getLocalResource();
					}
				}
			} else if (resource instanceof IFile) {
				targetFile = (IFile)resource;
			}
			// Items with no local file add nothing.
			if (targetFile != null) {
				FileEditorInput fileInput = new FileEditorInput(targetFile);
				EditorInputData input = EditorInputTransfer.createEditorInputData("", fileInput); //$NON-NLS-1$
				inputs.add(input);
			}
		}
    	return inputs;
    }
    
    private List<String> getFileTransferInputs(final DragSourceEvent anEvent, final IStructuredSelection aSelection) {
    	List<String> inputs = new ArrayList<String>();
    	final List<MVSSystemEditableRemoteFile> editables = new ArrayList<MVSSystemEditableRemoteFile>();
    	for (Object resource : aSelection.toList()) {
			IFile targetFile = null;
			// The implementation class is also required because getRemoteFile is called on it.
			if ((resource instanceof LZOSDataSetMember || resource instanceof LZOSSequentialDataSet)
					&& resource instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource) {
				MVSFileResource fileRes = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)resource).getRemoteFile();
				MVSSystemEditableRemoteFile editable = new MVSSystemEditableRemoteFile(fileRes);
				MVSResource mRes = editable.getMvsResource();
				// The local path is added before the download below, so a caller gets paths whose
				// contents are filled once this method returns.
				if (mRes != null) {
					targetFile = mRes.getLocalResource();
					String filepath = targetFile.getLocation().toOSString();
					inputs.add(filepath);
				}
				// Each data set or member is queued for download at most once per drag.
				if (!dragResourceSet.contains(resource)) {
					dragResourceSet.add(resource);
					editables.add(editable);
				}
			} else if (resource instanceof IFile) {
				targetFile = (IFile)resource;
				String filepath = targetFile.getLocation().toOSString();
				inputs.add(filepath);
			}
		}
    	// Downloads run one after another inside syncExec, and the wait cursor stays on the active
    	// shell until all have finished.
    	if (!editables.isEmpty()) {
    		// download the remote contents while showing a wait cursor
    		Display disp = (Display.getCurrent()!=null)?Display.getCurrent():Display .getDefault();
			disp.syncExec( 
				new Runnable () 
				{
					public void run () 
					{
						Display disp = (Display.getCurrent()!=null)?Display.getCurrent():Display .getDefault();
						disp.getActiveShell().setCursor(disp.getSystemCursor(SWT.CURSOR_WAIT));
						for (MVSSystemEditableRemoteFile editable : editables) {
	             			LazyDownloadJob job = new LazyDownloadJob(editable);
							// run is called directly instead of scheduling the job, so contents
							// are present before the paths are returned.
							job.run(new NullProgressMonitor());
						}
						// Passing null restores the shell's default cursor.
						disp.getActiveShell().setCursor(null);
					} 
				}			 				
			);
    	}
    	return inputs;
    }
}
