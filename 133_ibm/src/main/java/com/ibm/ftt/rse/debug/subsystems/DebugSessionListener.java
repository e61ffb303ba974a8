/*
 * Watches a remote data store for debug session requests and starts a local debug engine for each
 * one. The constructor activates the debug miner and registers for domain events. listeningTo
 * waits until the activation status is done, then finds the miner's container and accepts only
 * events whose parent is that container. domainChanged relies on that container, so it must run
 * after listeningTo has set it. It scans the container's children, launching engines for sessions
 * and tracking registration state from messages. dispose unregisters the listener and clears its
 * references.
 */
package com.ibm.ftt.rse.debug.subsystems;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.debug.pdt.core.IPDTzPICLDebuggerEngine;
import com.ibm.debug.pdt.core.PDTDebugUtils;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.dstore.extra.IDomainListener;

public class DebugSessionListener implements IDomainListener {
	
	private String _hostname = null;
	private DataStore _dataStore = null;
	/**
	 * Status element returned by miner activation; it is polled until it reports done.
	 */
	private DataElement _initializeStatus = null;
	private DataElement _debugSessionContainer = null;
	private boolean _usingSSL = false;
	private String _keystoreLocation = null;
	/**
	 * Set or cleared by the last registration message read in domainChanged.
	 */
	private boolean _registrationAccepted = false;

	public DebugSessionListener(String hostname, DataStore datastore) {
		
		_hostname = hostname;
		_dataStore = datastore;
		_initializeStatus = _dataStore.activateMiner("com.ibm.ftt.rse.debug.miners.DebugMiner");
		_dataStore.getDomainNotifier().addDomainListener(this);
		
		_usingSSL = _dataStore.usingSSL();
		_keystoreLocation = _dataStore.getKeyStoreLocation()+"pkcs";
	}

	public void dispose() {
		
		// A null data store means dispose has already run, so a second call does nothing.
		if (_dataStore != null) {

			_hostname = null;
			_initializeStatus = null;
			_debugSessionContainer = null;
			_dataStore.getDomainNotifier().removeDomainListener(this);
			
			_dataStore = null;
		}
	}
	
	/**
	 * Done means attribute 3 is "done", or attribute 2 is "done" or "cancelled".
	 */
	private boolean determineStatusDone(DataElement status) {
		boolean statusDone = 
			(status.getAttribute(3).equals("done") || 
					status.getAttribute(2).equals("done") || 
						status.getAttribute(2).equals("cancelled"));
		return statusDone;
	}

	public boolean listeningTo(DomainEvent event) {
		
		if (_initializeStatus != null) {
			if (_debugSessionContainer == null) {
				boolean ready = determineStatusDone(_initializeStatus);
				if (ready) {
					// check for failure
					if (_initializeStatus.getValue().equals("failed")) {
						dispose();
						return false;
					}
					_debugSessionContainer = _dataStore.findMinerInformation("com.ibm.ftt.rse.debug.miners.DebugMiner");
				}
			}
			if (_debugSessionContainer != null) {
				IDataElement parent = event.getParent();
				if (parent == _debugSessionContainer) {
					return true;
				}
			}
		}
		return false;
	}

	public void domainChanged(DomainEvent event) {
		
		// Elements are checked on every change, so earlier unhandled ones are tried again.
		int size = _debugSessionContainer.getNestedSize();
		for (int i = 0; i < size; i++) {
			DataElement element = _debugSessionContainer.get(i);
			// attribute 4 marks elements that have already been processed
			boolean handled = element.getAttribute(4).equals("handled");
			if (!handled) {
				String type = element.getType();
				if (type.equals("T_DEBUG_SESSION")) {
					// If the launch fails, the element stays unhandled and is retried on the next
					// change.
					if (startDebugEngine(element.getName())) {
						element.setAttribute(4, "handled");
					}
				}
				else if (type.equals("T_DEBUG_MESSAGE")) {
					String msg = element.getName();
					String[] segs = msg.split(",");
					// A message with no comma is never marked handled, so it is read again on each
					// event.
					if (segs.length > 1) {
						String msgSeg = segs[1];
						if (msgSeg.startsWith("Invalid")) {
							// if invalid, something is wrong with our listener, kill it off
							element.setAttribute(4, "handled");
							// Returns at once, so later elements are left unread.
							dispose();
							return;
						}
						else if (msgSeg.startsWith("Failed")) {
							_registrationAccepted = false;
						}
						else if (msgSeg.startsWith("disconnect")) {
							_registrationAccepted = false;
						}
						else if (msgSeg.startsWith("accept")) {
							_registrationAccepted = true;
						}
						// Messages with any other second segment are still marked handled without
						// changing state.
						element.setAttribute(4, "handled");
					}
				}
			}
		}
	}

	/**
	 * Needs at least four comma-separated segments. For "a,b,8001,k,v2" the port is 8001, the key
	 * is "k", and the probe version is "v2", the last segment. With exactly four segments, the key
	 * and the version are the same segment. Returns false if the daemon cannot start, the port is
	 * not a number, or the launch throws.
	 */
	private boolean startDebugEngine(String sessionInfo) {
		
		if (!CoreDaemon.isListening()) {
			if (!CoreDaemon.startListening(true)) {
				return false;
			}
		}
		
		IPDTzPICLDebuggerEngine engine = PDTDebugUtils.getLocalZPICLDebugEngine();
		String[] segs = sessionInfo.split(",");
		if (segs.length > 3) {
			String portStr = segs[2];
			String key = segs[3];
			String probeVersion = segs[segs.length-1];
			try {
				int port = Integer.parseInt(portStr);
				boolean result = engine.launchEngine(_hostname, port, key, _usingSSL, _keystoreLocation, _dataStore.getKeyStorePassword(), probeVersion);
				return result;
			}
			catch (Exception e) {
			}
		}
		return false;
	}

	
	public boolean readyToDebug() {
		
		// True only after the container is found and the last registration message said it was
		// accepted.
		if (_debugSessionContainer != null && _registrationAccepted) {
			return true;
		}
		return false;
	}

}
