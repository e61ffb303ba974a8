package com.ibm.etools.zos.server;

/**
 * Watches a pool process: the daemon's commands on the control pipe, and what the process's threads
 * tell it on the monitor pipe (memory use, logons, disconnects, high load). STOP from the daemon ends
 * the process; a high load makes the process refuse logons until a client leaves.
 */
public class ThreadPoolMonitor implements Runnable, IDaemonConstants
{
	private final int _ctlFd;
	private final int _monitorFd;
	private final String _processId;
	private final Thread _mainThread;
	/**
	 * Guarded by this; CONNECTED adds one, DISCONNECTED takes one but never below 0.
	 */
	private int _clients;

	public ThreadPoolMonitor(int ctlFd, int monitorFd, String processId, Thread mainThread)
	{
		_ctlFd = ctlFd;
		_monitorFd = monitorFd;
		_processId = processId;
		_mainThread = mainThread;
	}

	public synchronized int getClients()
	{
		return _clients;
	}

	public void run()
	{
		// The trailing 0 ends the set for select.
		int[] fdSet = new int[] {_ctlFd, _monitorFd, 0};
		while (true)
		{
			// A time-out returns all zeros and the loop waits again; a bad descriptor ends the
			// monitor.
			int[] ready = CoreJNI.select(fdSet, 3, 3600);
			if (ready[0] == -1)
				return;
			for (int i = 0; i < ready.length && ready[i] != 0; i++)
			{
				// Mode 1 does not block; select already found a message.
				String message = CoreJNI.receive(ready[i], 1, 160);
				if (message == null || message.equals("EWOULDBLOCK")) //$NON-NLS-1$
					continue;
				if (ready[i] == _ctlFd)
				{
					// the daemon went away (empty message) or asks the process to stop
					if (message.length() == 0 || message.equals("STOP")) //$NON-NLS-1$
					{
						ThreadPoolProcess.sendTrace("ThreadPoolMonitor:" + _processId + ": stop"); //$NON-NLS-1$ //$NON-NLS-2$
						// Ends the whole pool process, every thread with it.
						System.exit(0);
					}
				}
				else
					inform(message);
			}
		}
	}

	private void inform(String message)
	{
		// May be null before the process has its service; the count is still kept.
		ZosSystemService service = (ZosSystemService) org.eclipse.dstore.core.server.SystemServiceManager.getInstance().getSystemService();
		synchronized (this)
		{
			if (message.startsWith("CONNECTED")) //$NON-NLS-1$
				_clients++;
			else if (message.startsWith("DISCONNECTED") && _clients > 0) //$NON-NLS-1$
			{
				_clients--;
				// Logons refused after HIGH are accepted again only when a client leaves.
				if (service != null)
					service.acceptLogon();
			}
			else if (message.startsWith("HIGH") && service != null) //$NON-NLS-1$
				service.rejectLogon();
		}
	}
}
