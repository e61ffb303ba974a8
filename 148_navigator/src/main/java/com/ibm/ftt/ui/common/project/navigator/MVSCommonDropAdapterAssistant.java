/*
 * Handles drops onto the project navigator tree. A local-selection drop is sorted by
 * getSourceType, which also fills the shared resources list. That list and the transfer type then
 * go to a SystemDNDTransferRunnable, which runs directly for a scratchpad target and through a
 * runnable context otherwise. Every other drop, and any selection that mixes workspace resources
 * with other objects, is handed to the system view drop adapter, which also decides validateDrop.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.core.ui.view.SystemDNDTransferRunnable;
import com.ibm.etools.systems.core.ui.view.SystemViewDataDropAdapter;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.etools.systems.model.impl.SystemScratchpad;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResourceImpl;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.navigator.CommonDropAdapter;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;

public class MVSCommonDropAdapterAssistant extends CommonDropAdapterAssistant
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
	/**
	 * Built once from the common navigator's tree viewer; it handles both fallback drops and drop
	 * validation.
	 */
	private SystemViewDataDropAdapter adapter = new SystemViewDataDropAdapter(CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer());
	/**
	 * Written by getSourceType and read by handleDrop right after, so getSourceType must run
	 * before the runnable is built.
	 */
	private ArrayList resources;

	/*
	 * @see CommonDropAdapterAssistant#handleDrop(CommonDropAdapter, DropTargetEvent, Object)
	 */
	public IStatus handleDrop(CommonDropAdapter aDropAdapter, DropTargetEvent aDropTargetEvent, Object aTarget) {
		
		// Only local-selection transfers take the direct path. Other data types skip to
		// adapter.performDrop at the end.
		if( LocalSelectionTransfer.getTransfer().isSupportedType(aDropTargetEvent.currentDataType)){
			IStructuredSelection sel = (IStructuredSelection)LocalSelectionTransfer.getTransfer().getSelection();
			int sourceType = getSourceType(sel);
			
			// 4: selection cannot be transferred
			if( sourceType != 4 ){
				SystemRegistry registry = SystemPlugin.getTheSystemRegistry();
				Shell shell = registry.getShell();
			    IRunnableContext runnableContext = getRunnableContext(shell);
			    SystemDNDTransferRunnable runnable;
		  		// The runnable gets the list that getSourceType just built, so the list always
		  		// matches the sourceType passed with it.
		  		runnable = new SystemDNDTransferRunnable(aTarget, resources,CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer(),sourceType);

				// Run it
			    if (aTarget instanceof SystemScratchpad)
			      runnable.run(null);	      
			    else
			    {
				    // With fork set to false the transfer runs on the calling thread, and with
				    // cancelable set to true the user can cancel it. Both caught exceptions end
				    // here, and the OK status below is still returned.
				    try
				    {
				      runnableContext.run(false, true, runnable);
				    } catch (InvocationTargetException e)
				    {
				    } catch (InterruptedException e)
				    {
				    }
		
				    registry.clearRunnableContext();
			    }
			    return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "" , null); //$NON-NLS-1$
			}
			
		}
	    // Reached for non-local transfers and for mixed selections (type 4); success depends only
	    // on the adapter.
	    if(adapter.performDrop(aDropTargetEvent.data)){
	    	return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "" , null); //$NON-NLS-1$
	    }
	    return new Status(IStatus.ERROR, "com.ibm.ftt.ui.common.project.navigator", IStatus.ERROR, "Drop could not be performed" , null); //$NON-NLS-1$
	}
	
	/**
	 * Reuses the registry's current runnable context if one is set. Otherwise it creates a
	 * ProgressMonitorDialog on the shell and registers it, so later calls get that dialog until
	 * the registry clears it.
	 */
	protected IRunnableContext getRunnableContext(Shell shell)
	  {
	    IRunnableContext irc = SystemPlugin.getTheSystemRegistry()
	        .getRunnableContext();
	    if (irc != null)
	      return irc;
	    else
	    {
	      irc = new ProgressMonitorDialog(shell);
	      SystemPlugin.getTheSystemRegistry().setRunnableContext(shell, irc);
	      return irc;
	    }
	  }
	
	/*
	 * Collects the transferable objects of the selection into resources and
	 * returns the transfer type: 1 for workspace resources, 0 for remote files,
	 * 4 if the selection mixes workspace resources with other objects.
	 */
	private int getSourceType(IStructuredSelection sel){
		// The iterator starts at the first element again, so the loop rechecks the element already
		// tested. For [resource a, resource b], resources becomes [a, b] and the result is 1. For
		// [resource a, remote x], the result is 4 and resources is left holding [a].
		Iterator iter = sel.iterator();
		Object obj = sel.getFirstElement();
		//if start is a resource
		if( obj instanceof IResource ){
			resources = new ArrayList();
			while(iter.hasNext()){
				obj = iter.next();
				if( !( obj instanceof IResource ))
					return 4;
				resources.add(obj);
			}
			return 1;
		}
		// For an LZOSResourceImpl its remote file is added, an IPhysicalResource is added as it
		// is, and any other object is skipped. The result is 0 even if the list stays empty, as
		// with an empty selection, whose first element is null.
		resources = new ArrayList();
		while(iter.hasNext()){
			obj = iter.next();
			if( obj instanceof LZOSResourceImpl)
				resources.add(((LZOSResourceImpl)obj).getRemoteFile());
			else if( obj instanceof IPhysicalResource){
				resources.add(obj);
			}
		}
		return 0;
	}

	/*
	 * @see CommonDropAdapterAssistant#validateDrop(Object, int, TransferData)
	 */
	public IStatus validateDrop(Object target, int operation, TransferData transferType) {
		if(adapter.validateDrop(target, operation, transferType))
			return new Status(IStatus.OK, "com.ibm.ftt.ui.common.project.navigator", IStatus.OK, "" , null); //$NON-NLS-1$
		return new Status(IStatus.ERROR, "com.ibm.ftt.ui.common.project.navigator", IStatus.ERROR, "Drop could not be performed" , null); //$NON-NLS-1$
	}


}
