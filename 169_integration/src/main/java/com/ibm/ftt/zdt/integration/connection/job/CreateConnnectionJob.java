/*
 * Runs as a workspace job that creates an RSE host connection through
 * ConnectionUtil.createHostConnection and then queues a subsystem lookup on the UI thread. The UI
 * runnable records true or false in a one-element array, and the job thread polls that array. If
 * the job is cancelled before a value arrives, the job returns CANCEL_STATUS; otherwise the flag
 * selects an OK status or an ERROR status carrying the creation-failure message.
 */
package com.ibm.ftt.zdt.integration.connection.job;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.connection.util.ConnectionUtil;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Display;

public class CreateConnnectionJob extends WorkspaceJob {

	private String connectionAddr;
	private String appName;
	private String port;
	private String description;

	/**
	 * appName later becomes the new host's connection (alias) name and connectionName becomes its
	 * host address, since createHostConnection takes the name before the address.
	 */
	public CreateConnnectionJob(String appName, String connectionName, String port, String description) {
		super(Messages.JOB_LABEL_RSECONN_CREATION);
		this.appName = appName;
		this.connectionAddr = connectionName;
		this.port = port;
		this.description = description;
	}

	@Override
	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
		IHost createdHost = ConnectionUtil.createHostConnection(appName, connectionAddr, port, description);
		// A one-element array lets the anonymous runnable publish its outcome; null means the UI
		// thread has not run it yet.
		final Boolean[] result = new Boolean[1];
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (createdHost != null) {
					// Look up the MVSFileSubSystem of the new host on the UI thread.
					ConnectionUtil.findSubSystem(createdHost);
					result[0] = true;
				} else {
					result[0] = false;
				}
			}
		});

		try {
			// Polls once a second until the UI thread sets a value or the job is cancelled.
			while (result[0] == null && !monitor.isCanceled()) {
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception while waiting the completion to find MVSFileSubSystem for the host, " + connectionAddr, "com.ibm.ftt.zdt.integration", e);
		}
		
		IStatus status = null;
		// A null flag with cancellation means no outcome arrived, so neither OK nor ERROR applies.
		if (result[0] == null && monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		if (result[0]) {
			status = new Status(IStatus.OK, "com.ibm.ftt.zdt.integration", "");
		} else {
			status = new Status(IStatus.ERROR, "com.ibm.ftt.zdt.integration", Messages.STATUS_MESSAGE_RSECONN_CREATION_ERROR);
		}

		return status;
	}

}
