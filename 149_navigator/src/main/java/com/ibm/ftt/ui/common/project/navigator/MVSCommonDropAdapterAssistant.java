/*
 * Handles drops into the common navigator for workspace and MVS resources, and checks them through
 * an RSE drop adapter. For a local-selection drop, handleDrop first calls getSourceType. That call
 * sorts the selection into a kind and refills the shared resources field as a side effect. The
 * copy runnable built next reads that list, so the sorting must come first. Selections that are
 * not mixed go to a SystemDNDTransferRunnable. Plugin-transfer drops, mixed selections and all
 * other data fall through to the adapter's performDrop.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResourceImpl;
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
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;
import org.eclipse.ui.part.PluginTransfer;

public class MVSCommonDropAdapterAssistant extends
		CommonDropAdapterAssistant {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2007 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
 	/**
 	 * Created once with the assistant and bound to the common navigator's tree viewer; both
 	 * dropping and validation go through it.
 	 */
 	private SystemViewDataDropAdapter adapter = new SystemViewDataDropAdapter(
			CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer());
	/**
	 * Elements to transfer, rebuilt by each getSourceType call and passed to the copy runnable; it
	 * may hold a partial list when the kind is 4.
	 */
	private ArrayList resources;
	

	/*
	 * @see org.eclipse.ui.navigator.CommonDropAdapterAssistant#handleDrop(org.eclipse.ui.navigator.CommonDropAdapter,
	 *      org.eclipse.swt.dnd.DropTargetEvent, java.lang.Object)
	 */
	public IStatus handleDrop(CommonDropAdapter aDropAdapter,
			DropTargetEvent aDropTargetEvent, Object aTarget) {
		
		if (LocalSelectionTransfer.getTransfer().isSupportedType(aDropTargetEvent.currentDataType)) {
			IStructuredSelection sel = (IStructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
			int sourceType = getSourceType(sel);
			// 4: the selection mixes workspace resources with other objects
			if (sourceType != 4)
			{
				ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
				Shell shell = registry.getShell();
				// The return value is not used here; the call makes sure the system registry has a
				// runnable context, building one on this shell when none is set.
				getRunnableContext(shell);
				
				//drop from MVS to Workspace
				if (aTarget instanceof IFolder || aTarget instanceof IProject)
				{
					//convert the target to work with our copy engine
					aTarget = PBResourceUtils.convert(aTarget);
				}
				SystemDNDTransferRunnable runnable = new SystemDNDTransferRunnable(aTarget, resources,
									  CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer(),
									  sourceType);
				// A scratchpad target is copied at once on this thread with no progress monitor;
				// every other target gets a scheduled job, so the OK status below can be returned
				// before that copy finishes.
				if (aTarget instanceof SystemScratchpad)
				{
					
					runnable.run(null);	
				}
				else
					runnable.schedule();
				return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", 
						IStatus.OK, "", null);
			}
		}
		
		if (PluginTransfer.getInstance().isSupportedType(aDropTargetEvent.currentDataType)) {
			// make sure the drop target in set correctly
			adapter.dragEnter(aDropTargetEvent);
			Object data = aDropTargetEvent.data;
			if (adapter.performDrop(data)) {
				return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", 
						IStatus.OK, "", null);
			}
		}
		// Last attempt for anything not handled above, including mixed selections and
		// plugin-transfer drops the adapter refused; the adapter works from the raw event data.
		if (adapter.performDrop(aDropTargetEvent.data)) 
		{
			return 	new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", 
					IStatus.OK, "", null);
		}
		
		return new Status(Status.ERROR, "com.ibm.ftt.ui.common.project.navigator", Status.ERROR,
				"Drop could not be performed", null);
	}
	
	/**
	 * Reuses the registry's context when one is set; only when it has none is a new progress
	 * dialog built and registered with the registry for this shell.
	 */
	protected IRunnableContext getRunnableContext(Shell shell) {
		IRunnableContext irc = RSEUIPlugin.getTheSystemRegistryUI().getRunnableContext();
		if (irc != null) return irc;
		irc = new ProgressMonitorDialog(shell);
		RSEUIPlugin.getTheSystemRegistryUI().setRunnableContext(shell, irc);
		return irc;
	}
	
	/**
	 * The first element picks the branch and the result: 1 for workspace resources or local copies
	 * of offline MVS resources, 0 for remote resources, and 4 as soon as a selection led by a
	 * workspace resource holds anything else. For example, [IFile a, IFolder b] gives resources
	 * [a, b] and 1, while [IFile a, x] stops at x and gives 4. An empty selection has a null first
	 * element, so it reaches the online branch, leaves resources empty and gives 0.
	 */
	private int getSourceType(IStructuredSelection sel) {
		Iterator iter = sel.iterator();		
		Object obj = sel.getFirstElement();
		if (obj instanceof IResource)
		{
			//drag from workspace to MVS
			resources = new ArrayList();
			while (iter.hasNext())
			{
				//Populate the local resources list with the resources selection.
				obj = iter.next();
				if (obj instanceof IResource)
				{
					resources.add(obj);
				}
				else
				{
					return 4;
				}
			}
			return 1;
		}
		else if (obj instanceof LZOSResourceImpl && !((LZOSResourceImpl)obj).getState().isOnline())
		{
			//drag from MVS offline to MVS
			resources = new ArrayList();
			while (iter.hasNext())
			{
				//Populate the local resources list with the resources selection.
				obj = iter.next();
				// Elements that are not logical MVS resources, or that are online, are skipped
				// here without changing the result.
				if (obj instanceof LZOSResourceImpl)
				{
					//use the local copy of an offline resource
					if (!((LZOSResourceImpl)obj).getState().isOnline())
					{
						IPhysicalResource pRes = ((LZOSResourceImpl)obj).getPhysicalResource();
						IFile localFile = PBResourceUtils.getLocalResource(pRes);
						resources.add(localFile);
					}				
				}
			}
		return 1;			

		}
		else
		{
			//drag from MVS online to MVS
			resources = new ArrayList();
			while (iter.hasNext())
			{
				//Populate the resources list with the remote resources of the selection.
				obj = iter.next();
				// Offline logical resources and objects of other types are left out of the list in
				// this branch.
				if (obj instanceof LZOSResourceImpl)
				{
					if (((LZOSResourceImpl)obj).getState().isOnline())
						resources.add(((LZOSResourceImpl)obj).getRemoteFile());
				}
				else if (obj instanceof IPhysicalResource) {
					resources.add(obj); 
				}
			}
			return 0;			
		}
	}
	/*
	 * @see org.eclipse.ui.navigator.CommonDropAdapterAssistant#validateDrop(java.lang.Object,
	 *      int,
	 *      org.eclipse.swt.dnd.TransferData)
	 */
	public IStatus validateDrop(Object target, int operation,
			TransferData transferType) {
		// Whether a drop is accepted rests wholly on the RSE adapter; this method only wraps its
		// answer in a status.
		if (adapter.validateDrop(target, operation, transferType)) {
			return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", 
					IStatus.OK, "", null);
		}
		return new Status(Status.ERROR, "com.ibm.ftt.ui.common.project.navigator", Status.ERROR,
				"Drop could not be performed", null);
	}
	
	/**
	 * Adds plugin transfers to the types the base assistant accepts, so those drops can reach the
	 * plugin-transfer branch of handleDrop.
	 */
	public boolean isSupportedType(TransferData transferType) { 
		if (PluginTransfer.getInstance().isSupportedType(transferType) ||
				super.isSupportedType(transferType))
		{
			return true; 
		}
		return false; 
	}
	
}
