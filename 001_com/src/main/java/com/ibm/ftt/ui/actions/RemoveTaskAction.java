/*
 * Deletes the markers picked in a view. selectionChanged stores the latest selection, and run
 * later walks that stored selection, deleting each element that is an IMarker, so run depends on
 * selectionChanged having been called first.
 */
package com.ibm.ftt.ui.actions;

import java.util.Iterator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Allows the user to select a number of tasks and remove them from the
 * task list.
 */
public class RemoveTaskAction implements IViewActionDelegate {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	/**
	 * Holds the most recent selection reported by selectionChanged and is read by run.
	 */
	IStructuredSelection selection;

	/**
	 * @see IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart view) {
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		
		// An empty selection returns before any workspace operation is started.
		if (selection.isEmpty())
			return;

		try {
			
			// Running the deletions as one workspace runnable batches the resulting resource
			// change notifications; the null argument means no progress monitor is supplied.
			ResourcesPlugin.getWorkspace().run(
					new IWorkspaceRunnable() {
						public void run(IProgressMonitor monitor) throws CoreException {
							for (Iterator iter = selection.iterator(); iter.hasNext(); ) {
								Object o = iter.next();
								// Elements that are not markers are skipped, so a mixed selection
								// deletes only its markers.
								if (o instanceof IMarker) {
									IMarker marker = (IMarker)o;
									marker.delete();
								}
							}
						}
					}, null
				);
	
		} catch (CoreException e) {
		}
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// The cast assumes the view always supplies a structured selection.
		this.selection = (IStructuredSelection) selection;
	}
}
