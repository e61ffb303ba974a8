package com.ibm.ftt.configurations.registration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.initialization.Activator;
import com.ibm.ftt.configurations.store.DStoreCommandService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.IConnectorService;

/**
 * Registers the use of products with the host of a connection, one command per product.
 * Registration is best effort: a host that does not take it is noted in the log only.
 */
public class RegisterProductJob extends Job {

	private final List<ProductRegistrationEntry> _entries;
	private final IConnectorService _connectorService;

	public RegisterProductJob(List<ProductRegistrationEntry> entries, IConnectorService connectorService) {
		super("Product registration"); //$NON-NLS-1$
		_entries = entries;
		_connectorService = connectorService;
		// A system job, so it is not shown to the user in the progress views.
		setSystem(true);
	}

	protected IStatus run(IProgressMonitor monitor) {
		// Only a connected DStore connection can take the command; otherwise the job ends with OK
		// and registers nothing.
		if (!(_connectorService instanceof DStoreConnectorService) || !_connectorService.isConnected()) {
			return Status.OK_STATUS;
		}
		DataStore dataStore = ((DStoreConnectorService) _connectorService).getDataStore();
		for (ProductRegistrationEntry entry : _entries) {
			// Checked between products, so products already sent stay registered.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			List<DataElement> args = new ArrayList<DataElement>();
			// One argument: the id as type, the name as name, the version as source, as
			// registerProduct expects.
			args.add(DStoreCommandService.argument(dataStore, entry.getId(), entry.getName(), entry.getVersion()));
			if (!DStoreCommandService.registerProduct(dataStore, args)) {
				LogUtil.log(IStatus.INFO, "The host " + _connectorService.getHostName() + " did not register " + entry.getId(), Activator.PLUGIN_ID); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return Status.OK_STATUS;
	}
}
