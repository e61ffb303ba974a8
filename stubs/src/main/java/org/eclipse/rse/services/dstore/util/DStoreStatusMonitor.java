// Stand-in for RSE's DStore status monitor (org.eclipse.rse.services.dstore.util.DStoreStatusMonitor): waits until
// the status of a DataStore command is done, the wait runs out, or the user cancels. A wait is counted in steps of
// four seconds (0 or less: no limit); when it runs out the status is handed back as it is (determineStatusDone
// tells). A cancelled status moves from the working set to the cancelled set and its wait ends.
package org.eclipse.rse.services.dstore.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

public class DStoreStatusMonitor {

	/** Length of one wait step, in milliseconds. */
	private static final long STEP = 4000;

	protected final List<DataElement> _workingStatuses = new ArrayList<DataElement>();
	protected final List<DataElement> _cancelledStatuses = new ArrayList<DataElement>();
	private final DataStore dataStore;

	public DStoreStatusMonitor(DataStore dataStore) {
		this.dataStore = dataStore;
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	/** True when the command whose status this is has finished. */
	public boolean determineStatusDone(DataElement status) {
		return "done".equals(status.getName()) || "done".equals(status.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public synchronized boolean wasCancelled(DataElement status) {
		return _cancelledStatuses.contains(status);
	}

	/** Marks the status cancelled: its waiters stop waiting. */
	public synchronized void setCancelled(DataElement status) {
		_workingStatuses.remove(status);
		_cancelledStatuses.add(status);
	}

	public DataElement waitForUpdate(DataElement status) throws InterruptedException {
		return waitForUpdate(status, null, 0);
	}

	public DataElement waitForUpdate(DataElement status, int wait) throws InterruptedException {
		return waitForUpdate(status, null, wait);
	}

	public DataElement waitForUpdate(DataElement status, IProgressMonitor monitor) throws InterruptedException {
		return waitForUpdate(status, monitor, 0);
	}

	/**
	 * @param wait the longest wait in steps of four seconds; 0 or less waits until the status is done
	 * @throws InterruptedException when the monitor or the status is cancelled before the status is done
	 */
	public DataElement waitForUpdate(DataElement status, IProgressMonitor monitor, int wait) throws InterruptedException {
		synchronized (this) {
			if (!_workingStatuses.contains(status))
				_workingStatuses.add(status);
		}
		long end = wait > 0 ? System.currentTimeMillis() + wait * STEP : Long.MAX_VALUE;
		try {
			synchronized (status) {
				while (!determineStatusDone(status)) {
					if (monitor != null && monitor.isCanceled())
						setCancelled(status);
					if (wasCancelled(status))
						throw new InterruptedException();
					long left = end - System.currentTimeMillis();
					if (left <= 0)
						return status;
					status.wait(Math.min(left, 100));
				}
			}
		} finally {
			synchronized (this) {
				_workingStatuses.remove(status);
			}
		}
		return status;
	}
}
