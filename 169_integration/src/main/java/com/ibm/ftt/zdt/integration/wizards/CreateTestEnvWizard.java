package com.ibm.ftt.zdt.integration.wizards;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

import com.ibm.ftt.zdt.integration.Activator;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.connection.job.CreateConnnectionJob;
import com.ibm.ftt.zdt.integration.connection.util.ConnectionUtil;
import com.ibm.ftt.zdt.integration.model.TargetSystem;
import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.model.ZDTInfoManager;
import com.ibm.ftt.zdt.integration.common.json.WJsonObject;

/**
 * Provisions a test environment: the REST server and image (first page), the Linux target systems and their
 * processors, memory and folder (second page); on finish the image is provisioned on each selected target and a
 * z/OS connection named for the image is made for each.
 */
public class CreateTestEnvWizard extends Wizard implements INewWizard {

	/**
	 * Shared with both pages through getZdtInfo; the pages fill in the server, image and targets.
	 */
	private final ZDTInfo _zdtInfo = ZDTInfoManager.getZDTInfo();
	private IHost _defaultTargetSystem;

	public CreateTestEnvWizard() {
		setWindowTitle(Messages.SHELL_LABEL_PROVISION_TESTENV);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// The selection may be null. Only an IHost as its first element is kept.
		Object first = selection == null ? null : selection.getFirstElement();
		if (first instanceof IHost) {
			_defaultTargetSystem = (IHost) first;
		}
	}

	@Override
	public void addPages() {
		addPage(new CreateTestEnvWizardSourceEnvironmentPage("source", this)); //$NON-NLS-1$
		addPage(new CreateTestEnvWizardTargetSystemsPage("targets", this)); //$NON-NLS-1$
	}

	public ZDTInfo getZdtInfo() {
		return _zdtInfo;
	}

	/** The Linux connection selected when the wizard was opened, or null. */
	public IHost getDefaultTargetSystem() {
		return _defaultTargetSystem;
	}

	@Override
	public boolean canFinish() {
		// Finish is offered only on the second page, once that page is complete.
		return getContainer() != null && getContainer().getCurrentPage() instanceof CreateTestEnvWizardTargetSystemsPage
				&& getContainer().getCurrentPage().isPageComplete();
	}

	@Override
	public boolean performFinish() {
		// Read on the UI thread before the job starts, so the name is fixed when Finish is
		// pressed.
		final String imageName = _zdtInfo.getSelectedAppImageName();
		Job job = new Job(Messages.JOB_LABEL_PROVISION) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					// Results pair with the enabled systems by position, in container order;
					// surplus entries on either side are ignored.
					List<WJsonObject> results = _zdtInfo.requestDeployAll();
					List<TargetSystem> enabled = new java.util.ArrayList<TargetSystem>();
					for (TargetSystem ts : _zdtInfo.getTargetSystems().getTargetSystems()) {
						if (ts.getEnabled()) {
							enabled.add(ts);
						}
					}
					for (int i = 0; i < enabled.size() && i < results.size(); i++) {
						TargetSystem ts = enabled.get(i);
						// One system: the connection is named for the image. Several: e.g. "IMG
						// box1".
						String name = enabled.size() == 1 ? imageName : imageName + " " + ts.getName(); //$NON-NLS-1$
						// Uses the default RSE port, not the SSH port edited in the table.
						new CreateConnnectionJob(name, ts.getHostName(), Integer.toString(ConnectionUtil.RSE_PORT_DEFAULT),
								String.valueOf(results.get(i))).schedule();
					}
					return Status.OK_STATUS;
				} catch (Exception e) {
					// Any failure ends the job with an error status. Connections already scheduled
					// stay scheduled.
					return new Status(IStatus.ERROR, Activator.PLUGIN_ID, Messages.DIALOG_DESCRIPTION_GET_ERROR, e);
				}
			}
		};
		// A user job, so its progress and errors are shown to the user.
		job.setUser(true);
		job.schedule();
		// True at once, so the wizard closes while provisioning still runs.
		return true;
	}
}
