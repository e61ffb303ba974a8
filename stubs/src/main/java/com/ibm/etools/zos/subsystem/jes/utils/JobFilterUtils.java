// Stand-in for the host product's JES job filter utilities: reveals submitted jobs in the Remote Systems view. The
// stand-in's view lists connections, not jobs, so revealing a job brings the view to the front.
package com.ibm.etools.zos.subsystem.jes.utils;

import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;

public class JobFilterUtils {

	public void selectAndRevealJob(JESJob job, String jobId, boolean expand) {
		showView();
	}

	public void selectAndRevealJobs(JESJob[] jobs) {
		showView();
	}

	private void showView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null && window.getActivePage() != null) {
			try {
				window.getActivePage().showView(SystemViewPart.ID);
			} catch (PartInitException e) {
				// the view is not there: nothing to reveal in
			}
		}
	}
}
