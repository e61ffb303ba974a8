package com.ibm.ftt.projects.view.ui.dialogs;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.model.SystemFilesContentProvider;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * Selects data sets and members of a subproject's system to add to the subproject: the tree of the MVS files
 * subsystem of the system's connection (its filters, their data sets, the members of partitioned data sets).
 */
public class AddToCurrentSubProjectDialog extends ElementTreeSelectionDialog {

	public AddToCurrentSubProjectDialog(Shell shell, SystemFilesContentProvider provider, String systemName) {
		super(shell, provider, provider);
		provider.setRootSystemName(systemName);
		setTitle(ProjectViewResources.AddToCurrentSubProjectAction_dialog_title);
		setMessage(ProjectViewResources.AddToCurrentSubProjectAction_dialog_description);
		// Several data sets and members can be added in one pass.
		setAllowMultiple(true);
		// The input is null when no connection has that alias or the connection has no MVS files
		// subsystem.
		setInput(mvsFileSubSystem(systemName));
	}

	/** @return the MVS files subsystem of the connection named systemName, or null */
	private static ISubSystem mvsFileSubSystem(String systemName) {
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()) {
			// The alias must match exactly, case included. The first MVS files subsystem of the
			// first matching host wins.
			if (host.getAliasName().equals(systemName)) {
				for (ISubSystem subSystem : host.getSubSystems()) {
					if (subSystem instanceof MVSFileSubSystem)
						return subSystem;
				}
			}
		}
		return null;
	}

	/** The OK button, which the caller keeps disabled until resources are selected. */
	public Button getOkButton() {
		return super.getOkButton();
	}
}
