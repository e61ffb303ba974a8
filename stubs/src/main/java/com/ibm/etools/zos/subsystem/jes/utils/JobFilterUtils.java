// Stand-in for the JES subsystem's job filter utilities (outside code): revealing jobs shows the Remote Systems
// view, where the connections' subsystems list them; the stand-in view has no job nodes to select.
package com.ibm.etools.zos.subsystem.jes.utils;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;

public class JobFilterUtils {

	public void selectAndRevealJob(JESJob job, String filterString, boolean refresh) {
		selectAndRevealJobs(new JESJob[] { job });
	}

	public void selectAndRevealJobs(JESJob[] jobs) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null || window.getActivePage() == null)
			return;
		try {
			window.getActivePage().showView("org.eclipse.rse.ui.view.systemView"); //$NON-NLS-1$
		} catch (PartInitException e) {
			// the view cannot be shown: nothing is revealed
		}
	}
}
