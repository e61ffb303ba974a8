package com.ibm.ftt.rse.debug.subsystems;

import com.ibm.ftt.rse.debug.common.IDebugRSEConstants;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Hidden RSE subsystem that listens for debug sessions from the debug miner and queries the API
 * server info over dstore.
 */
public class DebugSubSystem extends SubSystem {

	private DebugSessionListener _debugSessionListener;
	
	/**
	 * Creates the subsystem, given the specified arguments.
	 * 
	 * @param host The host of the subsystem
	 * @param connectorService The connector service required to make this subsystem work
	 */
	public DebugSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
		setHidden(true);
	}

	/**
	 * Specify to initialize the subsystem, once the connect has fully connected.
	 */
	@Override
	public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException {
		super.initializeSubSystem(monitor);
		
		// Need to initialize the daemon and make sure the debug miner is up and running before settling
		// down to wait for debug sessions from the server
		DataStore ds = getDataStore();
		// The listener is created only after the base initialization, because it needs a live
		// DataStore to activate the miner.
		_debugSessionListener = new DebugSessionListener(getHostName(), ds, this);
	}
	
	/**
	 * Overridden to provided debug sub system specific functionality when uninitialization
	 * occurs.
	 * @see org.eclipse.rse.core.subsystems.SubSystem#uninitializeSubSystem(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void uninitializeSubSystem(IProgressMonitor monitor) {
		super.uninitializeSubSystem(monitor);
		// Tear down the listener
		if(_debugSessionListener != null) {
			_debugSessionListener.dispose();
			_debugSessionListener = null;
		}
	}

	private DataStore getDataStore() {
		// Assumes the connector service is a DStoreConnectorService; any other kind throws
		// ClassCastException here.
		DStoreConnectorService cs = (DStoreConnectorService)getConnectorService();
		return cs.getDataStore();
	}
	
	/**
	 * Returns whether the debug sub system is ready to have debug sessions handled.
	 * @return true if this debug sub system is connected and debug mining has been
	 * 				activated.
	 */
	public boolean readyToDebug() {
		if (isConnected() && _debugSessionListener != null)
			return _debugSessionListener.readyToDebug();
		else
			return false;
	}
	
	
	public String getDBMVersion() {
		if (isConnected() && _debugSessionListener != null)
			return _debugSessionListener.getDBMVersion();
		else
			return null;
	}
	
	/**
	 * Holds either the ports and context root, or only errorID when built with the single-argument
	 * constructor.
	 */
	public class APIServerInfo {
		public String port, secureport, contextroot, errorID;
		
		public APIServerInfo(String port, String secureport, String contextroot) {
			this.port = port;
			this.secureport = secureport;
			this.contextroot = contextroot;
		}
		
		public APIServerInfo(String errorID) {
			this.errorID = errorID;
		}
	}
	
	public class ServerInfoException extends Exception {
		private static final long serialVersionUID = 1037706186825423973L;
		private String errorID;
		public ServerInfoException(String errorID) {
			super(errorID);
			this.errorID = errorID;
		}
		
		public String getErrorID() {
			return errorID;
		}
	}
	
	/**
	 * Returns server info only on a "done" status. Every other outcome throws ServerInfoException,
	 * including a timeout, a null status or a RemoteFileException.
	 */
	public APIServerInfo getAPIServerInfo() throws ServerInfoException {
		// Check that we are actually connected before attempting
		if(!isConnected())
			throw new ServerInfoException(IDebugRSEConstants.ERROR_NOT_CONNECTED);
		
		try {
			if(!supportsCommand(IDebugRSEConstants.CMD_GET_API_SERVER_INFO))
				throw new ServerInfoException(IDebugRSEConstants.ERROR_UNKNOWN_COMMAND);
			
			DataElement cmd = getCommand(IDebugRSEConstants.CMD_GET_API_SERVER_INFO);
			DataElement status = runCommand(cmd);
		
			if(status != null) {
				if("done".equals(status.getAttribute(DE.A_NAME))) { //$NON-NLS-1$
					String port = status.getAttribute(DE.A_SOURCE);
					// Attribute positions follow the miner's reply: 4 is the port, 0 the secure
					// port and 3 the context root.
					String secureport = status.getAttribute(DE.A_TYPE);
					String contextroot = status.getAttribute(DE.A_VALUE);
					String portOverride = getDebugProfilePortOverride();
					// An override replaces only the port that matches the current connection: the
					// secure port under SSL, the plain port otherwise.
					if (portOverride != null) {
						if (getDataStore().usingSSL())
							secureport = portOverride;
						else
							port = portOverride;
					}
					APIServerInfo serverInfo = new APIServerInfo(port, secureport, contextroot);
					return serverInfo;
				} else if("failed".equals(status.getAttribute(DE.A_NAME))) { //$NON-NLS-1$
					String errorID = status.getAttribute(DE.A_SOURCE);
					if(errorID == null)
						errorID = IDebugRSEConstants.ERROR_UNKNOWN;
					throw new ServerInfoException(errorID);
				}
			}
		} catch (RemoteFileException e) {
		}
		throw new ServerInfoException(IDebugRSEConstants.ERROR_UNKNOWN);
	}
	
	private DataElement getDebugNodeElement() throws RemoteFileException {
		DataElement minerInfo = getDataStore().findMinerInformation(IDebugRSEConstants.MINER_ID);
		// Finds the debug.node child of the miner's information element. This is the subject that
		// commands are issued against.
		DataElement deDebugNode = getDataStore().find(minerInfo, DE.A_NAME, IDebugRSEConstants.DEBUG_NODE_DESCRIPTOR, 2);
		return deDebugNode;
	}
	
	protected String getDebugProfilePortOverride() {
		String portOverride = null;
		IHost host = getHost();
		IPropertySet portOverrideSet = host.getPropertySet("port.overrides"); //$NON-NLS-1$
		if (portOverrideSet != null) {
			String ovrSP = portOverrideSet.getPropertyValue("override.debug.profile.port"); //$NON-NLS-1$
			if (ovrSP != null && ovrSP.equals("true")) { //$NON-NLS-1$
				portOverride = portOverrideSet.getPropertyValue("debug.profile.port"); //$NON-NLS-1$
			}
		}
		return portOverride;
	}
	
	public boolean supportsCommand(String cmdStr) {
		// A lookup failure is treated the same as the command being absent.
		if(getDataStore() != null && getDataStore().isConnected()) {
			DataElement cmd = null;
			try {
				cmd = getCommand(cmdStr);
			} catch (RemoteFileException e) {
			}
			if(cmd != null)
				return true;
		}
		return false;
	}	
	
	private DataElement getCommand(String cmdStr) throws RemoteFileException {
		DataStore dataStore = getDataStore();
		DataElement subject = getDebugNodeElement();
		DataElement cmd = null;
		
		if(dataStore != null && subject != null) {
			cmd = dataStore.localDescriptorQuery(subject.getDescriptor(), cmdStr);
		}
		return cmd;
	}
	
	private DataElement runCommand(DataElement command) throws RemoteFileException {
		DataStore dataStore = getDataStore();
		DataElement subject = getDebugNodeElement();
		DataElement status = dataStore.command(command, subject);
		
		/* Set up the status monitor to check on the status of the command */
		int patience = 10;
		DStoreStatusMonitor mon = new DStoreStatusMonitor(dataStore);
		while(!(mon.determineStatusDone(status))) {
			try {
				mon.waitForUpdate(status, 100);
				--patience;
			} catch (InterruptedException e) {
			}
			if(patience < 0)
				break;
		}
		
		return status;
	}
}
