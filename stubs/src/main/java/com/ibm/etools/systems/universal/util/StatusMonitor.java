// Stand-in for the older RSE status monitor (com.ibm.etools.systems.universal.util.StatusMonitor): waits until the
// status of a DataStore command is done, the wait (in seconds; 0 or less: no limit) runs out, or the user cancels.
package com.ibm.etools.systems.universal.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;

public class StatusMonitor {

	private boolean enableReadAndDispatch = true;

	public void setEnableReadAndDispatch(boolean enable) {
		enableReadAndDispatch = enable;
	}

	public boolean isEnableReadAndDispatch() {
		return enableReadAndDispatch;
	}

	/**
	 * @throws InterruptedException when the monitor is cancelled or the wait runs out first
	 */
	public DataElement waitForUpdate(DataElement status, IProgressMonitor monitor, int wait) throws InterruptedException {
		long end = wait > 0 ? System.currentTimeMillis() + wait * 1000L : Long.MAX_VALUE;
		synchronized (status) {
			while (!"done".equals(status.getName())) { //$NON-NLS-1$
				if (monitor != null && monitor.isCanceled())
					throw new InterruptedException();
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new InterruptedException();
				status.wait(Math.min(left, 100));
			}
		}
		return status;
	}
}
