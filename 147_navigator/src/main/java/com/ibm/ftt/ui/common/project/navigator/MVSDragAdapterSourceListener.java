/*
 * Cancels a drag at its start when any item in the active window's selection may not be dragged.
 * The item list comes from the workbench selection service, not from the drag event, and an empty
 * list allows the drag. isSupportedDragResource rejects MVS projects and subprojects, remote
 * subprojects with the TPF nature and workspace projects with the local nature; it allows every
 * other item, and also allows an item whose nature check throws.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Drag listener that cancels drags of MVS projects, MVS subprojects,
 * TPF remote subprojects and local projects.
 */
public class MVSDragAdapterSourceListener implements DragSourceListener
{
	public static final String COPY_RIGHT =
		"  Licensed Materials" //$NON-NLS-1$
		+" - Property of IBM," //$NON-NLS-1$
		+" 5724-T07," //$NON-NLS-1$
		+" Copyright IBM Corp. 2012" //$NON-NLS-1$
		+" All rights reserved." //$NON-NLS-1$
		+"  US Government Users Restricted Rights -" //$NON-NLS-1$
		+" Use, duplication or disclosure restricted by GSA ADP" //$NON-NLS-1$
		+" Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public void dragStart(DragSourceEvent event) {
		for(Object selectedResource: getSelectedResources())
		{
			if(!isSupportedDragResource(selectedResource))
			{
				// A single unsupported item cancels the whole drag, so checking stops there.
				event.doit = false;
				break;
			}
		}		
	}
	
	/**
	 * The type checks run in order, and the first type that matches decides the result.
	 */
	protected boolean isSupportedDragResource(Object resource) {
		boolean result = true;
		if(resource instanceof LZOSProject || resource instanceof LZOSSubProject){
			result = false;
		}
		else if(resource instanceof IRemoteSubProject) {
			IRemoteSubProject project = (IRemoteSubProject)resource;
			try {
				// A nature lookup that throws is logged and treated as draggable.
				if(project.hasNature("com.ibm.tpf.core.TPFProjectNature")){ //$NON-NLS-1$
					result = false;
				}
				else {
					result = true;
				}
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.common.project.navigator"); //$NON-NLS-1$
				result = true;
			}
		}
		else if(resource instanceof IProject) {
			IProject project = (IProject)resource;
			try {
				// Only projects with the local navigator nature are blocked; other workspace
				// projects may be dragged.
				if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.local")){ //$NON-NLS-1$
					result = false;
				}
				else {
					result = true;
				}
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.ui.common.project.navigator"); //$NON-NLS-1$
				result = true;
			}
		}
		return result;
	}
	

	public void dragSetData(DragSourceEvent event) {
		// not planning to modify
	}

	public void dragFinished(DragSourceEvent event) {
		// nothing to do here
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected List getSelectedResources() 
	{
		// Stays empty when there is no active window, selection service or structured selection,
		// which lets dragStart allow the drag.
		List selectedResources = Collections.EMPTY_LIST;

		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if( activeWindow != null )
		{
			ISelectionService selectionService = activeWindow.getSelectionService();
			if( selectionService != null )
			{
				ISelection selection = selectionService.getSelection();
				if( selection != null && selection instanceof IStructuredSelection )
				{
					IStructuredSelection selected = (IStructuredSelection)selection;
					selectedResources = selected.toList();
				}
			}
		}
		return selectedResources;
	}

}
