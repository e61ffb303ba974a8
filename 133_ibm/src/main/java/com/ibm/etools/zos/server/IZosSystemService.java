package com.ibm.etools.zos.server;

import org.eclipse.dstore.core.server.ISystemService;

/**
 * The z/OS system service of a pool process: DStore's thread security, and the process's own state
 * (logons accepted or refused, its monitor).
 */
public interface IZosSystemService extends ISystemService
{
	boolean isRejectLogon();

	void acceptLogon();

	void rejectLogon();

	/**
	 * The monitor that counts this process's clients and turns logons off and on.
	 */
	ThreadPoolMonitor getThreadMonitor();

	/** The value of a system-level name token, or a text starting ERROR when it has none. */
	String getNameToken(String name);
}
