/*
 * A one-page wizard that collects a PropertyGroupGenerationConfig and, on finish, generates and
 * associates a property group for each selected project inside a progress dialog. The constructor
 * builds the page from the remote system names, and addPages registers it. performFinish reads the
 * config from the page, then runs generatePropertyGroups on a forked, cancelable thread. Any
 * failure is shown through the utility error dialog. Dialog settings live in a named section of
 * the plugin's settings, created on first use.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzPropertyGroupUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class DBBzPropertyGroupWizard extends Wizard {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

	private final static String WIZARD_SETTING_SECTION_NAME  = "DBBzPropertyGroupWizard.Definitions";//$NON-NLS-1$
	/**
	 * Supplied by the caller; each project here gets a property group.
	 */
	private final List<IProject> selectedProjects;
	private DBBzPropertyGroupWizardPage fFirstPage;
	
	@Override
	public void addPages() {

		super.addPages();		
		addPage(fFirstPage);
		
	}
	

	@Override
	public boolean performFinish() {
		// Read before the runnable starts and made final so the runnable can capture it.
		final PropertyGroupGenerationConfig config = fFirstPage.getConfiguration();
		
		try {
				// run(true, true) forks the work off the UI thread and makes it cancelable; the
				// task total is reported as unknown.
				new ProgressMonitorDialog(getShell()).run(true, true, new IRunnableWithProgress() {
	
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						monitor.beginTask(Messages.PropertyGroupWizard_MainTaskName, IProgressMonitor.UNKNOWN);
						generatePropertyGroups(config, monitor);
						monitor.done();
					}
				});	
		} catch (InvocationTargetException ite) {
			// Failures inside the runnable arrive wrapped, so the wrapped exception's message is
			// shown.
			DBBzPropertyGroupUtil.openErrorDialog(
					new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), ite.getTargetException().getMessage()));
		} catch (InterruptedException e) {
			// do nothing
		}	catch (Exception ex) {
			// Any other exception is shown with its own message.
			DBBzPropertyGroupUtil.openErrorDialog(
					new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), ex.getMessage()));
		}	
		
		// Returns true in every case, so the wizard closes even after an error.
		return true;
	}

	public void generatePropertyGroups(PropertyGroupGenerationConfig config, IProgressMonitor monitor)  {
		// Each project is processed in list order with the same config and monitor; cancellation
		// is not checked between projects.
		for (IProject project:selectedProjects){
			DBBzPropertyGroupUtil.generateAndAssociatePropertyGroup(project, config.doCobol, config.doPLI, config.remoteSystemName, config.pGroup, monitor);
		}
		
	}

	public DBBzPropertyGroupWizard(List<IProject> selectedProjects, List<String> remoteSystems) throws InterruptedException, InvocationTargetException {
		setWindowTitle(Messages.PropertyGroupWizardTitle);
		this.selectedProjects = selectedProjects;
		fFirstPage = new DBBzPropertyGroupWizardPage(Messages.SelectPropertyGroupLanguageWizardPageTitle, remoteSystems);
		fFirstPage.setTitle(Messages.SelectPropertyGroupLanguageWizardPageTitle);
		fFirstPage.setDescription(Messages.SelectPropertyGroupLanguageWizardPageDescription);
	}
	

	@Override
	public IDialogSettings getDialogSettings() {
		// Looks up the section and creates it when it is absent, so later calls reuse the same
		// one.
		IDialogSettings settings = DBBzIntegrationPlugin.getDefault().getDialogSettings().getSection(WIZARD_SETTING_SECTION_NAME);
		if (settings == null) {
			settings = DBBzIntegrationPlugin.getDefault().getDialogSettings().addNewSection(WIZARD_SETTING_SECTION_NAME);
		}
		return settings;
	}
	
	public List<IProject> getSelectedProjects() {
		// Returns the caller's list itself.
		return selectedProjects;
	}
	
}
