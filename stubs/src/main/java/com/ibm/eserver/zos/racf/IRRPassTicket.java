// Plain stand-in for the z/OS RACF pass ticket service (com.ibm.eserver.zos.racf.IRRPassTicket): a pass ticket is
// a one-time password for a user and an application. Here tickets are random, kept in this process for ten
// minutes, and evaluated (once) by isIssued, which the host's security stand-in calls.
package com.ibm.eserver.zos.racf;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class IRRPassTicket {
	private static final long LIFETIME = 10 * 60 * 1000L;
	private static final Map<String, Long> ISSUED = new HashMap<String, Long>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"; //$NON-NLS-1$

	public String generate(String userid, String applId) {
		StringBuilder ticket = new StringBuilder();
		for (int i = 0; i < 8; i++)
			ticket.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		synchronized (ISSUED) {
			ISSUED.put(key(userid, applId, ticket.toString()), System.currentTimeMillis() + LIFETIME);
		}
		return ticket.toString();
	}

	/** Whether the ticket was issued for the user and application and has not expired; it is used up. */
	public static boolean isIssued(String userid, String applId, String ticket) {
		synchronized (ISSUED) {
			Long until = ISSUED.remove(key(userid, applId, ticket));
			return until != null && until.longValue() >= System.currentTimeMillis();
		}
	}

	private static String key(String userid, String applId, String ticket) {
		return userid.trim().toUpperCase() + '/' + String.valueOf(applId).trim().toUpperCase() + '/' + ticket;
	}
}
