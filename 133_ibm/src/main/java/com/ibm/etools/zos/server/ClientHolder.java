package com.ibm.etools.zos.server;

import org.eclipse.dstore.internal.core.server.ServerCommandHandler;

/**
 * A pool process's record of one logged-on client, by the daemon's ticket: the client, the id it is
 * displayed under, its server's command handler and the status its server reached.
 */
public class ClientHolder
{
	private final String _ticket;
	private final ZosClient _client;
	private final String _displayId;
	private final String _processId;
	/**
	 * The handler and status change after construction, so they are read and written under the
	 * holder's lock. The final fields need no lock.
	 */
	private ServerCommandHandler _commandHandler;
	private String _serverStatus;

	public ClientHolder(String ticket, ZosClient client, String displayId, String processId)
	{
		_ticket = ticket;
		_client = client;
		_displayId = displayId;
		_processId = processId;
	}

	public String getTicket()
	{
		return _ticket;
	}

	public ZosClient getClient()
	{
		return _client;
	}

	public String getDisplayId()
	{
		return _displayId;
	}

	public String getProcessId()
	{
		return _processId;
	}

	public synchronized ServerCommandHandler getCommandHandler()
	{
		return _commandHandler;
	}

	public synchronized void setCommandHandler(ServerCommandHandler handler)
	{
		_commandHandler = handler;
	}

	public synchronized String getServerStatus()
	{
		return _serverStatus;
	}

	public synchronized void setServerStatus(String status)
	{
		_serverStatus = status;
	}
}
