// Stand-in for RSE's ICommunicationsListener (told when a connector service connects or disconnects), outside
// code: only what this build's callers use.
package org.eclipse.rse.core.subsystems;

public interface ICommunicationsListener {

	public void communicationsStateChange(CommunicationsEvent event);

	/** Passive listeners are not asked before a disconnect. */
	public boolean isPassiveCommunicationsListener();
}
