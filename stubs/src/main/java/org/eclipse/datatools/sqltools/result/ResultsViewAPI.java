// Stand-in for Data Tools' SQL results view (outside code): operations, their status and messages go to the log.
package org.eclipse.datatools.sqltools.result;

import java.util.logging.Logger;

public class ResultsViewAPI {

	private static final ResultsViewAPI INSTANCE = new ResultsViewAPI();

	private static final Logger LOG = Logger.getLogger("org.eclipse.datatools.sqltools.result"); //$NON-NLS-1$

	public static ResultsViewAPI getInstance() {
		return INSTANCE;
	}

	/** Shows a new operation; the handler, if any, would stop it. */
	public boolean createNewInstance(OperationCommand command, Runnable terminateHandler) {
		// The terminate handler is neither kept nor called, so nothing can stop the operation.
		// Nothing is shown in a view either, unlike the Data Tools SQL Results view.
		LOG.info("started: " + command); //$NON-NLS-1$
		return true;
	}

	/** The operation's status (2 running, 3 succeeded, 4 warning, 6 failed). */
	public boolean updateStatus(OperationCommand command, int status) {
		LOG.info("status " + status + ": " + command); //$NON-NLS-1$ //$NON-NLS-2$
		return true;
	}

	public boolean appendPlainMessage(OperationCommand command, String message) {
		LOG.info(command + ": " + message); //$NON-NLS-1$
		return true;
	}
}
