// Stand-in for the routines UI's open action (outside code): opens the routine of the workbench's selected node.
package com.ibm.datatools.routines.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;

public class OpenRoutineAction extends Action {

	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		ISelection selection = window == null ? null : window.getSelectionService().getSelection();
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		if (first instanceof IRoutineNode) {
			OpenRoutine opener = new OpenRoutine();
			opener.setRoutine(((IRoutineNode) first).getRoutine());
			opener.run();
		}
	}
}
