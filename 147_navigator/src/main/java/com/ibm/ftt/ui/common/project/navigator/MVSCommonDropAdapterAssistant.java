/*
 * Handles drops onto the common navigator's tree. handleDrop treats a local selection transfer
 * itself: getSourceType classifies the dragged items and stores the items to transfer in the
 * resources field, and then an RSE SystemDNDTransferRunnable copies them to the target. Plugin
 * transfers and any remaining drops go to an MVSCommonDataDropAdapter bound to the same tree
 * viewer, which also decides validateDrop. State is shared between the two steps through
 * resources, so getSourceType must run before the runnable is built.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemDNDTransferRunnable;
import org.eclipse.rse.internal.ui.view.SystemViewDataDropAdapter;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.internal.model.SystemScratchpad;
import org.eclipse.rse.ui.model.ISystemRegistryUI;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;
import org.eclipse.ui.part.PluginTransfer;

public class MVSCommonDropAdapterAssistant extends CommonDropAdapterAssistant {
	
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
	 * Built when the assistant is constructed, so the common navigator and its tree viewer must
	 * already exist at that point.
	 */
	private SystemViewDataDropAdapter adapter = new MVSCommonDataDropAdapter(CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer());
	/**
	 * Filled by getSourceType and passed to the transfer runnable in handleDrop; it holds whatever
	 * the last classified selection produced.
	 */
	private ArrayList resources;
	
	/**
	 * @see org.eclipse.ui.navigator.CommonDropAdapterAssistant#handleDrop(org.eclipse.ui.navigator.CommonDropAdapter, org.eclipse.swt.dnd.DropTargetEvent, java.lang.Object)
	 */
	public IStatus handleDrop(CommonDropAdapter aDropAdapter, DropTargetEvent aDropTargetEvent, Object aTarget) {
		// Every drop handled here is forced to a copy, never a move.
		aDropTargetEvent.detail = DND.DROP_COPY;
		if (LocalSelectionTransfer.getTransfer().isSupportedType(aDropTargetEvent.currentDataType))
		{
			IStructuredSelection sel = (IStructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
			// Also replaces resources as a side effect, so the runnable below sees this
			// selection's items.
			int sourceType = getSourceType(sel);
			// 4 marks a selection mixing workspace and non-workspace resources
			if(sourceType != 4) {
				ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
				Shell shell = registry.getShell();
				// Return value unused; the call only makes sure the registry has a runnable
				// context for this shell, creating a ProgressMonitorDialog if none exists.
				getRunnableContext(shell);			
				Object target = aTarget;		
				// Workspace targets are converted with PBResourceUtils before the transfer; other
				// targets pass through unchanged.
				if(aTarget instanceof IFolder || aTarget instanceof IProject || aTarget instanceof IFile) {
					target = PBResourceUtils.convert(target);
				}
				SystemDNDTransferRunnable runnable = new SystemDNDTransferRunnable(target, resources, CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer(), sourceType);
				// A scratchpad target is filled synchronously with a null monitor; any other
				// target gets the transfer as a scheduled job.
				if(target instanceof SystemScratchpad) {
					runnable.run(null);
				}
				else{
					runnable.schedule();
				}
				// OK only means the transfer was started; a scheduled job may still fail later.
				return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "", null);
			}
		}
		if(PluginTransfer.getInstance().isSupportedType(aDropTargetEvent.currentDataType)) {
			// dragEnter is called before performDrop so the adapter first sees this event's data
			// type.
			adapter.dragEnter(aDropTargetEvent);
			Object data = aDropTargetEvent.data;
			if(adapter.performDrop(data)) {
				return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "", null);
			}
		}
		// Reached for other transfer types, and whenever the branches above did not return OK.
		if(adapter.performDrop(aDropTargetEvent.data)) {
			return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "", null);
		}
		return new Status(IStatus.ERROR, "com.ibm.ftt.ui.common.project.navigator", IStatus.ERROR, "Drop could not be performed", null);
	}

	/**
	 * Returns a runnable context for the given shell.
	 * 
	 * @param shell The shell from which a runnable context will be returned.
	 * 
	 * @return IRunnableContext for this particular shell.
	 */			
	protected IRunnableContext getRunnableContext(Shell shell) {	
		// FIRST, ASK REGISTRY FOR AN EXISTING CONTEXT
		IRunnableContext irc = RSEUIPlugin.getTheSystemRegistryUI().getRunnableContext();	
		// An existing context from the registry is reused, so at most one dialog is registered for
		// it.
		if (irc != null)
		{
			return irc;
		}
		// IF NONE EXISTS, CREATE A NEW ONE		
		irc = new ProgressMonitorDialog(shell);		
    	// Registering the new dialog means later calls return it through the branch above.
    	RSEUIPlugin.getTheSystemRegistryUI().setRunnableContext(shell, irc);
    	
		return irc;
	}
	
	
	/**
	 * Returns 1 when every item is a workspace IResource or every item is turned into an offline
	 * local file, 4 when an IResource is followed by something else, and 0 for online remote
	 * items. For example [IFile, IFolder] gives 1 with both kept, and [IFile, LZOSResource] gives
	 * 4. An empty selection has a null first element and ends in the last loop with an empty list
	 * and 0.
	 */
	private int getSourceType(IStructuredSelection sel) {
		// Created before getFirstElement is read, so the loops below visit the first element
		// again.
		Iterator iter = sel.iterator();
		Object obj = sel.getFirstElement();
		if(obj instanceof IResource) {
			resources = new ArrayList();
			while(iter.hasNext()) {
				obj = iter.next();
				if(obj instanceof IResource) {
					resources.add(obj);
				}
				else {
					// resources keeps only the IResources seen before the mixed item.
					return 4;
				}
			}
			return 1;
		}
		else if(obj instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource) {
			// Only the first element's state picks this branch; an online first element falls
			// through to the remote loop.
			if(!((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)obj).getState().isOnline()) {
				// offline resources are transferred as their local workspace files
				resources = new ArrayList();
				while(iter.hasNext()) {
					obj = iter.next();
					if(obj instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource) {
						// Online or non-LZOS items in an offline-first selection are left out
						// without notice.
						if(!((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)obj).getState().isOnline()) {
							IPhysicalResource pRes = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)obj).getPhysicalResource();
							IFile localFile = PBResourceUtils.getLocalResource(pRes);
							resources.add(localFile);			
						}
					}
				}
				return 1;
			}
		}
		// Online LZOS resources contribute their remote file; physical resources are added as they
		// are; all other items are ignored.
		resources = new ArrayList();
		while(iter.hasNext()) {
			obj = iter.next();
			if(obj instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource) {
				if(((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)obj).getState().isOnline()) {
					resources.add(((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource)obj).getRemoteFile());
				}
			}
			else if(obj instanceof IPhysicalResource) {
				resources.add(obj);
			}
		}
		return 0;
	}
	
	/**
	 * @see org.eclipse.ui.navigator.CommonDropAdapterAssistant#validateDrop(java.lang.Object, int, org.eclipse.swt.dnd.TransferData)
	 */
	public IStatus validateDrop(Object target, int operation, TransferData transferType) {
		// Validity is decided only by the RSE adapter for target, operation and transfer type.
		if(adapter.validateDrop(target, operation, transferType)) {
			return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "", null);
		}
		return new Status(IStatus.ERROR, "com.ibm.ftt.ui.common.project.navigator", IStatus.ERROR, "Drop could not be performed", null);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.navigator.CommonDropAdapterAssistant#isSupportedType(org.eclipse.swt.dnd.TransferData)
	 */
	public boolean isSupportedType(TransferData transferType) {
		// Accepts plugin transfers on top of whatever the base assistant supports.
		if(PluginTransfer.getInstance().isSupportedType(transferType) || super.isSupportedType(transferType)) {
			return true;
		}
		return false;
	}
}
