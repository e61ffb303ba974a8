// Stand-in for the data tools' new stored procedure launcher wizard (outside code): a New wizard whose page takes a
// data project (one linked to a connection profile) and a language, then goes on with the pages of the language's
// wizard contributed at com.ibm.datatools.routines.ui.newSPLauncher, handing it the connection, project and language.
package com.ibm.datatools.routines.ui.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

import com.ibm.datatools.project.dev.util.ProjectHelper;

public class NewSPLauncherWizard extends Wizard implements INewWizard {

	private IProject selected;
	private final LauncherPage page = new LauncherPage();

	public NewSPLauncherWizard() {
		setWindowTitle("New Stored Procedure"); //$NON-NLS-1$
		setForcePreviousAndNextButtons(true);
	}

	/** The project of the selected resource, if any, is the page's first choice. */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		Object first = selection == null ? null : selection.getFirstElement();
		if (first instanceof IResource)
			selected = ((IResource) first).getProject();
	}

	public void addPages() {
		addPage(page);
	}

	/** The language's wizard finishes first; there is nothing left to do here. */
	public boolean performFinish() {
		return true;
	}

	public boolean canFinish() {
		return false;
	}

	public ConnectionInfo getConnectionInfo() {
		return page.project == null ? null : ProjectHelper.getConnectionInfo(page.project);
	}

	public String getProjectName() {
		return page.project == null ? null : page.project.getName();
	}

	class LauncherPage extends WizardSelectionPage {
		final List<IProject> projects = new ArrayList<>();
		final List<IConfigurationElement> wizards = new ArrayList<>();
		IProject project;
		Combo cbProject, cbLanguage;

		LauncherPage() {
			super("NewSPLauncherPage"); //$NON-NLS-1$
			setTitle("Stored Procedure"); //$NON-NLS-1$
			setDescription("Select the data project and the language of the new stored procedure."); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			new Label(composite, SWT.NONE).setText("Project:"); //$NON-NLS-1$
			cbProject = new Combo(composite, SWT.READ_ONLY);
			cbProject.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects())
				if (p.isOpen() && ProjectHelper.getConnectionProfile(p) != null) {
					projects.add(p);
					cbProject.add(p.getName());
				}
			cbProject.select(Math.max(projects.indexOf(selected), 0));
			new Label(composite, SWT.NONE).setText("Language:"); //$NON-NLS-1$
			cbLanguage = new Combo(composite, SWT.READ_ONLY);
			cbLanguage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			for (IConfigurationElement wizard : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("com.ibm.datatools.routines.ui", "newSPLauncher")) //$NON-NLS-1$ //$NON-NLS-2$
				if ("wizard".equals(wizard.getName()) && wizard.getAttribute("language") != null) { //$NON-NLS-1$ //$NON-NLS-2$
					wizards.add(wizard);
					cbLanguage.add(wizard.getAttribute("language")); //$NON-NLS-1$
				}
			cbLanguage.select(0);
			cbProject.addListener(SWT.Selection, e -> update());
			cbLanguage.addListener(SWT.Selection, e -> update());
			setControl(composite);
			update();
		}

		/** The language's wizard for the chosen project; none while the project's profile does not connect. */
		void update() {
			int p = cbProject.getSelectionIndex(), l = cbLanguage.getSelectionIndex();
			project = p < 0 ? null : projects.get(p);
			ConnectionInfo info = getConnectionInfo();
			setErrorMessage(project == null ? "No data project is linked to a connection." //$NON-NLS-1$
					: info == null ? "The connection of project " + project.getName() + " cannot be made." : null); //$NON-NLS-1$ //$NON-NLS-2$
			setSelectedNode(info == null || l < 0 ? null : new LanguageWizardNode(wizards.get(l), info, project.getName()));
			setPageComplete(getSelectedNode() != null);
		}
	}

	/** The language's wizard, made from its contribution and handed the connection, project and language. */
	static class LanguageWizardNode implements IWizardNode {
		final IConfigurationElement element;
		final HashMap<String, Object> data = new HashMap<>();
		IWizard wizard;

		LanguageWizardNode(IConfigurationElement element, ConnectionInfo info, String project) {
			this.element = element;
			data.put("CONNECTION_INFO", info); //$NON-NLS-1$
			data.put("PROJECT_NAME", project); //$NON-NLS-1$
			data.put("LANGUAGE_NAME", element.getAttribute("language")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		public IWizard getWizard() {
			if (wizard == null) {
				try {
					wizard = (IWizard) element.createExecutableExtension("class"); //$NON-NLS-1$
				} catch (CoreException e) {
					throw new IllegalStateException(e);
				}
				if (wizard instanceof IExecutableExtension)
					try {
						((IExecutableExtension) wizard).setInitializationData(element, "class", data); //$NON-NLS-1$
					} catch (CoreException e) {
						throw new IllegalStateException(e);
					}
			}
			return wizard;
		}

		public boolean isContentCreated() {
			return wizard != null;
		}

		public Point getExtent() {
			return new Point(-1, -1);
		}

		public void dispose() {
			if (wizard != null)
				wizard.dispose();
		}
	}
}
