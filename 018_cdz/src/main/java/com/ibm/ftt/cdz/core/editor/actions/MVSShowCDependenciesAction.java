package com.ibm.ftt.cdz.core.editor.actions;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;

/**
 * Show Dependencies of the selected C/C++ resources: schedules a ShowCDependenciesJob, which reads the
 * dependencies from the compile job's SYSEVENT files.
 */
public class MVSShowCDependenciesAction extends PBRemoteShowDependenciesAction {

	public MVSShowCDependenciesAction(String title, IStructuredSelection currentSelection) {
		super(title, currentSelection);
	}

	public void run() {
		Iterator it = selection.iterator();
		// The title takes the name of the last resource in the selection. It stays empty when no
		// element is a resource.
		String resourceName = "";
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof MVSFileResource) {
				resourceName = ((MVSFileResource) obj).getName();
			} else if (obj instanceof IAbstractResource) {
				resourceName = ((IAbstractResource) obj).getName();
			}
		}
		String title = NLS.bind(ProjectsActionsResources.ShowDependencies_operationTitle, new Object[] { resourceName });
		// The job gets the whole selection, not only the resource named in the title.
		new ShowCDependenciesJob(title, selection, shell).schedule();
	}
}
