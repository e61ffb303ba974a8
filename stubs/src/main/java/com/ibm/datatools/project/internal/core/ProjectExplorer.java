// Stand-in for the data project explorer view (outside code): the workspace's projects and the routines saved in
// them, in a project explorer viewer; a double click opens a routine with the opener contributed for its language.
package com.ibm.datatools.project.internal.core;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.project.internal.dev.explorer.popup.IDoubleClickOpenRoutine;
import com.ibm.datatools.routines.ui.actions.IOpenRoutine;
import com.ibm.datatools.routines.ui.actions.OpenRoutine;
import com.ibm.datatools.routines.ui.actions.OpenRoutineAction;

public class ProjectExplorer extends CommonNavigator {

	protected CommonViewer createCommonViewerObject(Composite parent) {
		return new ProjectExplorerViewer(getViewSite().getId(), parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	protected Object getInitialInput() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	/** A routine opens with its language's opener when that one opens on double click, else with the default one. */
	protected void handleDoubleClick(DoubleClickEvent event) {
		Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (!(first instanceof IRoutineNode)) {
			super.handleDoubleClick(event);
			return;
		}
		IRoutineNode node = (IRoutineNode) first;
		IOpenRoutine opener = OpenRoutineAction.getOpener(node.getRoutine());
		if (!(opener instanceof IDoubleClickOpenRoutine))
			opener = new OpenRoutine();
		opener.setConnectionProfile(ProjectHelper.getConnectionProfile(ProjectHelper.getProject(node.getRoutine())));
		opener.setRoutine(node.getRoutine());
		opener.run();
	}
}
