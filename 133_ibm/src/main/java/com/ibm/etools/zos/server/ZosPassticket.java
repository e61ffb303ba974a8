package com.ibm.etools.zos.server;

import com.ibm.eserver.zos.racf.IRRPassTicket;

/**
 * Pass tickets through the host's native routine (fekfptkt in RSE_LIB). That routine is z/OS's; here
 * it hands on to the RACF pass ticket stand-in, and a ticket is checked against the ones it issued.
 */
public class ZosPassticket
{
	public static String generate(String userId, String applId) throws Exception
	{
		// A new generator for each ticket.
		return new IRRPassTicket().generate(userId, applId);
	}

	/** Whether the ticket is a valid one for the user and application (it is used up). */
	public static boolean isValid(String userId, String applId, String passTicket)
	{
		// A null ticket is refused without asking IRRPassTicket.
		return passTicket != null && IRRPassTicket.isIssued(userId, applId, passTicket);
	}
}
