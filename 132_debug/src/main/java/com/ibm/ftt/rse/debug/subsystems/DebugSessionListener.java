package com.ibm.ftt.rse.debug.subsystems;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.common.navigator.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.common.IDebugRSEConstants;
import com.ibm.ftt.rse.debug.extensionpoints.IDebugEngineLauncher;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.dstore.extra.IDomainListener;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;

/**
 * Listens for debug progress messages from the debug miner on the server.
 */
public class DebugSessionListener implements IDomainListener {
	private String _hostname = null;
	private DataStore _dataStore = null;
	private DebugSubSystem _debugSubSystem = null;
	private DataElement _initializeStatus = null;
	private DataElement _debugSessionContainer = null;
	private boolean _usingSSL = false;
	private String _keystoreLocation = null;
	private String _pkcsKeystoreLocation = null;
	private boolean _registrationAccepted = false;
	private String _dbmVersion = null;
	private boolean _needToFireInitializationEvent = true;
	
	public DebugSessionListener(String hostname, DataStore datastore, DebugSubSystem debugSubSystem) {
		super();
		_hostname = hostname;
		_dataStore = datastore;
		_debugSubSystem = debugSubSystem;
		
		// Start listening for the domain event and initialize the daemon
		_initializeStatus = _dataStore.activateMiner(IDebugRSEConstants.MINER_ID);
		_dataStore.getDomainNotifier().addDomainListener(this);

		_usingSSL = _dataStore.usingSSL();
		// The PKCS12 keystore path is the plain keystore path with "pkcs" appended. For example,
		// "/u/ks" becomes "/u/kspkcs".
		_pkcsKeystoreLocation = _dataStore.getKeyStoreLocation() + "pkcs"; //$NON-NLS-1$
		_keystoreLocation = _dataStore.getKeyStoreLocation();

	}
	
	/**
	 * Called when the connection to the dstore is closed.  Notifies the system
	 * registry and removes the listener.
	 */
	public void dispose() {
		if(_dataStore != null) {
			// The model change event is fired before the fields are cleared, while _debugSubSystem
			// is still set.
			RSECorePlugin.getTheSystemRegistry().fireModelChangeEvent(16, 4, _debugSubSystem, null);
			_hostname = null;
			_initializeStatus = null;
			_debugSessionContainer = null;
			// The _dataStore null check makes dispose idempotent, because the second call finds it
			// already null.
			_dataStore.getDomainNotifier().removeDomainListener(this);
			_dataStore = null;
			_debugSubSystem = null;
			_dbmVersion = null;
		}
	}
	
	/**
	 * @param status The status to check.
	 * @return true if the given status is considered done, based on it's attributes
	 */
	private boolean determineStatusDone(DataElement status) {
		// A status counts as done when attribute 3 is "done", or when attribute 2 is "done" or
		// "cancelled". These calls throw if any of the attributes is null.
		boolean statusDone = status.getAttribute(DE.A_VALUE).equals("done") || //$NON-NLS-1$
                             status.getAttribute(DE.A_NAME).equals("done") || //$NON-NLS-1$
                             status.getAttribute(DE.A_NAME).equals("cancelled"); //$NON-NLS-1$
		return statusDone;
	}

	@Override
	public boolean listeningTo(DomainEvent event) {
		// Check to see if the initialization is done
		if(_initializeStatus != null) {
			// The container is resolved once, when the miner activation finishes. Until then, no
			// events are claimed.
			if(_debugSessionContainer == null) {
				boolean ready = determineStatusDone(_initializeStatus);
				if(ready) {
					if(_initializeStatus.getValue().equals("failed")) { //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR,
								"The miner, " + IDebugRSEConstants.MINER_ID + ", was not found on the server." +  //$NON-NLS-1$ //$NON-NLS-2$
								"  Integrated debug sessions will not be possible until this is resolved.",  //$NON-NLS-1$
								"com.ibm.ftt.rse.debug"); //$NON-NLS-1$
						// A failed activation detaches the listener for good, so no later debug
						// sessions are handled.
						dispose();
						return false;
					} else
						_debugSessionContainer = _dataStore.findMinerInformation(IDebugRSEConstants.MINER_ID);
				}
			}

			// Check to see whether the parent was our container
			if(_debugSessionContainer != null) {
				IDataElement parent = event.getParent();
				// Only events whose parent is exactly the miner's container are claimed; this is
				// an identity check, not an equality check.
				if(parent == _debugSessionContainer)
					return true;
			}
		}
		
		return false;
	}

	@Override
	public void domainChanged(DomainEvent event) {
		// Update the UI through the subsystem 
		if(_needToFireInitializationEvent) {
			_needToFireInitializationEvent = false;
			// The first delivered event fires a model change so the UI can refresh its subsystem
			// state.
			RSECorePlugin.getTheSystemRegistry().fireModelChangeEvent(4, 4, _debugSubSystem, null);
		}
		
		// Each event rescans every child of the container. The "handled" mark in attribute 4 keeps
		// a message from being processed twice.
		int size = _debugSessionContainer.getNestedSize();
		for(int i = 0; i < size; i++) {
			DataElement element = _debugSessionContainer.get(i);
			boolean handled = element.getAttribute(DE.A_SOURCE).equals("handled"); //$NON-NLS-1$
			if(!handled) {
				// Get the type to find out what kind of message this user has received
				String type = element.getType();
				if(type.equals("T_DEBUG_SESSION")) { //$NON-NLS-1$
					// Launch the debug engine, only if the extension has been implemented
					if(startDebugEngine(element.getName())) {
						// A session stays unhandled if the launch fails, so it is retried on the
						// next domain event.
						element.setAttribute(DE.A_SOURCE, "handled"); //$NON-NLS-1$
					}
				} else if(type.equals("T_DEBUG_MESSAGE")) { //$NON-NLS-1$
					// Check the confirmation
					String msg = element.getName();
					// Messages are comma-separated. Field 1 is the status word and field 2 is the
					// optional DBM version, for example "x,accept,1.2.0".
					String segs[] = msg.split(","); //$NON-NLS-1$
					if(segs.length > 1) {
						String msgSeg = segs[1];
						if(msgSeg.startsWith("Invalid")) { //$NON-NLS-1$
							// An "Invalid" message is marked handled and disposes the listener,
							// which ends the scan.
							element.setAttribute(DE.A_SOURCE, "handled"); //$NON-NLS-1$
							dispose();
							return;
						} else if(msgSeg.startsWith("Failed")) { //$NON-NLS-1$
							_registrationAccepted = false;
						} else if(msgSeg.startsWith("disconnect")) { //$NON-NLS-1$
							_registrationAccepted = false;
						} else if (msgSeg.startsWith("accept")) { //$NON-NLS-1$
							_registrationAccepted = true;
							
							// Get the DBM version
							if (segs.length > 2) {
								_dbmVersion = segs[2];
							}
						}
						
						// We are done handling this message, mark it as handled
						element.setAttribute(DE.A_SOURCE, "handled"); //$NON-NLS-1$
					}
				}
			}
		}
	}

	protected String getDebugPortOverride() {
		String portOverride = null;
		IHost host = _debugSubSystem.getHost();
		IPropertySet portOverrideSet = host.getPropertySet("port.overrides"); //$NON-NLS-1$
		if (portOverrideSet != null) {
			String ovrSP = portOverrideSet.getPropertyValue("override.debug.port"); //$NON-NLS-1$
			if (ovrSP != null && ovrSP.equals("true")) { //$NON-NLS-1$
				portOverride = portOverrideSet.getPropertyValue("debug.port"); //$NON-NLS-1$
			}
		}
		return portOverride;
	}
	
	/**
	 * Launches the engine responsible for handling the given port and path to debug.
	 * @return true if the debug engine was able to be started without error, false
	 * otherwise.
	 */
	private boolean startDebugEngine(String sessionInfo) {
		String segs[] = sessionInfo.split(","); //$NON-NLS-1$
		// Session info needs at least four fields. Field 0 is the DBM version fallback, 2 is the
		// port and 3 is the engine key. Optional fields are 6 (launcher id), 7 (probe version) and
		// 8 (host).
		if(segs.length > 3) {
			if (_dbmVersion == null)
				_dbmVersion = segs[0];
			String portStr = segs[2];
			String override = getDebugPortOverride();
			if (override != null)
				portStr = override;
			String key = segs[3];
			String debugEngineLauncherId = "zpicl" ; //$NON-NLS-1$
			if (segs.length > 6) {
				debugEngineLauncherId = segs[6];
			}
			// With fewer than nine fields, the last field is taken as the probe version. For
			// example, with seven fields it is segs[6], the same field as the launcher id, which
			// the next check detects.
			String probeVersion = segs[(segs.length < 9) ? segs.length - 1: 7];
			// When no host field is sent, the listener's connection host name is used.
			String host = segs.length > 8 ? segs[8] : _hostname;
			
			// A launcher id equal to the probe version means no launcher was given; use the default
			if (debugEngineLauncherId.equals(probeVersion))
				debugEngineLauncherId = "zpicl"; //$NON-NLS-1$
			
			IDebugEngineLauncher launcher = DebugSubSystemUtil.getDebugEngineLauncher(debugEngineLauncherId);
			
			// Fall back to the default debug engine launcher if the requested one can't be found
			if (launcher == null && !debugEngineLauncherId.equals("zpicl")) //$NON-NLS-1$
				launcher = DebugSubSystemUtil.getDebugEngineLauncher("zpicl"); //$NON-NLS-1$
			
			if(launcher != null) {
				// Check for any debug information resolver's that may have been registered
				IDebugInformationResolver dbResolver = CommonNavigatorPlugin.getDebugInformationResolver();
				if(dbResolver != null)
					dbResolver.startDaemonListening();
				try {
					// A port or override that is not numeric throws here and is reported as a
					// failed launch.
					int port = Integer.parseInt(portStr);
					String keyStore = _keystoreLocation;
					if (launcher.usePKCSKeystore())
						keyStore = _pkcsKeystoreLocation;
					return launcher.launchEngine(host, port, key, probeVersion, _usingSSL, keyStore, _dataStore.getKeyStorePassword());
				} catch(Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		
		return false;
	}

	/**
	 * Checks to see whether the debug miner has been found on the server and the
	 * registration has been accepted.
	 * @return true if the miner was found and registration was accepted, false otherwise.
	 */
	public boolean readyToDebug() {
		if (_debugSessionContainer != null && _registrationAccepted)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the DBM version.  Returns null if the DBM has not yet connected. Defaults to 
	 * version 1.1.0 if the DBM does not report the version to the UI.
	 * @return the DBM version.
	 */
	public String getDBMVersion() {
		if (readyToDebug()) {
			if (_dbmVersion == null)
				_dbmVersion = "1.1.0"; //$NON-NLS-1$
			return _dbmVersion;
		} else
			return null;
	}
}
