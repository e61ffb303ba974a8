// Stand-in for RSE's LazyDownloadJob, outside code: a job that downloads an editable remote object into its local
// copy (ISystemEditableRemoteObject.download).
package org.eclipse.rse.ui.actions;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public class LazyDownloadJob extends Job {

	private final ISystemEditableRemoteObject editable;

	public LazyDownloadJob(ISystemEditableRemoteObject editable) {
		super("Download"); //$NON-NLS-1$
		this.editable = editable;
	}

	/** Downloads the remote object; public so that callers may run it in their own thread. */
	public IStatus run(IProgressMonitor monitor) {
		try {
			editable.download(monitor == null ? new NullProgressMonitor() : monitor);
			return Status.OK_STATUS;
		} catch (Exception e) {
			return new Status(IStatus.ERROR, "org.eclipse.rse.ui", String.valueOf(e.getMessage()), e); //$NON-NLS-1$
		}
	}
}
