package com.ibm.etools.zos.server;

import org.eclipse.dstore.core.model.Client;
import org.eclipse.dstore.internal.core.server.ServerCommandHandler;

/**
 * The user a pool process serves through one DStore server: the user id, the daemon's ticket, the
 * trace level, and the pass tickets its threads switch to the user with.
 */
public class ZosClient extends Client
{
	private String _userid;
	private String _ticket;
	private int _traceLevel;

	public ZosClient()
	{
		super(null);
	}

	public String getUserid()
	{
		return _userid;
	}

	public void setUserid(String userid)
	{
		_userid = userid;
	}

	public String getTicket()
	{
		return _ticket;
	}

	public void setTicket(String ticket)
	{
		_ticket = ticket;
	}

	public int getTraceLevel()
	{
		return _traceLevel;
	}

	public void setTraceLevel(int traceLevel)
	{
		_traceLevel = traceLevel;
	}

	/** A new pass ticket of the user for the server's application id. */
	public String getPassTicket()
	{
		String applId = System.getProperty("APPLID"); //$NON-NLS-1$
		// The APPLID property is upper-cased; unset or empty gives FEKAPPL.
		applId = applId == null || applId.length() == 0 ? "FEKAPPL" : applId.toUpperCase(); //$NON-NLS-1$
		try
		{
			// Any failure, an unset user id included, reaches the caller as an unchecked
			// IllegalStateException.
			return ZosSystemService.generatePassTicket(_userid.toUpperCase(), applId);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Ends the server's session with the client: its command handler stops. */
	public void disconnectServerReceiver()
	{
		ClientHolder holder;
		// Locks the map ThreadPoolProcess shares; the handler is interrupted after the lock is
		// released. An unknown ticket does nothing.
		synchronized (ThreadPoolProcess._clientHolders)
		{
			holder = (ClientHolder) ThreadPoolProcess._clientHolders.get(_ticket);
		}
		ServerCommandHandler handler = holder == null ? null : holder.getCommandHandler();
		if (handler != null)
			handler.interrupt();
	}
}
