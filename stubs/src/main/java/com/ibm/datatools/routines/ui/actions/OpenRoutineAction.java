// Stand-in for the routines UI's open action (outside code): opens the routine of the workbench's selected node.
package com.ibm.datatools.routines.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;

public class OpenRoutineAction extends Action {

	/** The opener contributed at com.ibm.datatools.routines.ui.routineOpener for the routine's language; else the default one. */
	public static IOpenRoutine getOpener(org.eclipse.datatools.modelbase.sql.routines.Routine routine) {
		for (org.eclipse.core.runtime.IConfigurationElement opener : org.eclipse.core.runtime.Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.ibm.datatools.routines.ui", "routineOpener")) { //$NON-NLS-1$ //$NON-NLS-2$
			if ("opener".equals(opener.getName()) && opener.getAttribute("language") != null //$NON-NLS-1$ //$NON-NLS-2$
					&& opener.getAttribute("language").equalsIgnoreCase(routine.getLanguage())) { //$NON-NLS-1$
				try {
					return (IOpenRoutine) opener.createExecutableExtension("class"); //$NON-NLS-1$
				} catch (org.eclipse.core.runtime.CoreException | ClassCastException e) {
					com.ibm.datatools.routines.ui.util.RoutinesUILog.error(null, e);
				}
			}
		}
		return new OpenRoutine();
	}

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
