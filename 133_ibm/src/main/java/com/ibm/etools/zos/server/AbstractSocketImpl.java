package com.ibm.etools.zos.server;

import java.io.IOException;

/**
 * The daemon's listening socket and the logon connection it accepted: z/OS System SSL
 * ({@link ZosSystemSocket}) or Java sockets ({@link UniversalSystemSocket}).
 */
public abstract class AbstractSocketImpl
{
	/** Listens on the port; -1 on failure. */
	public abstract int createSocket(int port);

	/** Waits for the next logon connection; -1 on failure. */
	public abstract int acceptSocket() throws Exception;

	/** The next string from the connection; null when none came. */
	public abstract String readString() throws IOException;

	/**
	 * The counterpart of readString; whether a string ends in a newline or a NUL follows
	 * isOpenClient.
	 */
	public abstract void writeString(String data) throws IOException;

	/** Closes the logon connection. */
	public abstract int closeSocket();

	/** Closes the listening socket. */
	public abstract void closeDaemonSocket() throws IOException;

	/** Whether the client sends newline-ended lines (an open client) rather than NUL-ended strings. */
	public abstract boolean isOpenClient();

	/** Whether a logon connection is open. */
	public abstract boolean isActive();

	/** The descriptor of the logon connection. */
	public abstract int getFd();

	/** Whether the client logs on with a certificate. */
	public abstract boolean isCertificateReceived();

	/** Checks the client's certificate; -1 when it is not valid. */
	public abstract int checkCertificate(String hostIdMappingOID);

	/** The user the certificate maps to. */
	public abstract String getUserIdInCertificate();
}
