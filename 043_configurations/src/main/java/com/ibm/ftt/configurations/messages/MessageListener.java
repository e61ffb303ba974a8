package com.ibm.ftt.configurations.messages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.initialization.Activator;
import com.ibm.ftt.configurations.subsystem.ConfigurationsSubSystem;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;

/**
 * Follows the connection of a configurations subsystem while it is connected and reports
 * when the connection to the host breaks.
 */
public class MessageListener implements ICommunicationsListener {

	private IConnectorService _connectorService;
	private final String _hostName;

	public MessageListener(ConfigurationsSubSystem subSystem) {
		_hostName = subSystem.getHost().getHostName();
		_connectorService = subSystem.getConnectorService();
		// Registered here, so dispose must be called to remove it; until then the connector
		// service keeps this listener.
		_connectorService.addCommunicationsListener(this);
	}

	public void communicationsStateChange(CommunicationsEvent event) {
		// Only a broken connection is reported; all other state changes are ignored.
		if (event.getState() == CommunicationsEvent.CONNECTION_ERROR) {
			LogUtil.log(IStatus.WARNING, "The connection to " + _hostName + " was lost", Activator.PLUGIN_ID); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public boolean isPassiveCommunicationsListener() {
		// Passive: the listener only observes the connection.
		return true;
	}

	/**
	 * Stops following the connection.
	 */
	public void dispose() {
		// Null after the first call, so dispose may be called more than once.
		if (_connectorService != null) {
			_connectorService.removeCommunicationsListener(this);
			_connectorService = null;
		}
	}
}
