package com.ibm.etools.zos.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The daemon's socket through Java: plain TCP (no System SSL), the strings of a logon read from the
 * connection. A client that ends its strings with a newline is an open client; others end each string
 * with a NUL byte. A lone "*" starts a certificate logon, which needs the client certificate of an SSL
 * connection: without one the certificate check fails.
 */
public class UniversalSystemSocket extends AbstractSocketImpl implements IDaemonConstants
{
	private final AbstractCertificateValidator _certValidator;
	private int _daemonSocket = -1;
	private int _newSocket = -1;
	private boolean _openClient;
	private boolean _active;
	private boolean _certificateMode;
	/**
	 * Only the first string of a connection can start a certificate logon.
	 */
	private boolean _firstData;
	/** What was read past the end of the last string. */
	private final ByteArrayOutputStream _pending = new ByteArrayOutputStream();

	public UniversalSystemSocket(AbstractCertificateValidator certValidator)
	{
		_certValidator = certValidator;
	}

	public int createSocket(int port)
	{
		_daemonSocket = CoreJNI.createSocket(port, Boolean.getBoolean("ipv6"), false); //$NON-NLS-1$
		return _daemonSocket;
	}

	public int acceptSocket() throws Exception
	{
		_newSocket = CoreJNI.acceptSocket(_daemonSocket);
		if (_newSocket == -1)
			return -1;
		_active = true;
		_firstData = true;
		_certificateMode = false;
		_pending.reset();
		return _newSocket;
	}

	/** One string: up to a NUL or a newline; null when the connection closes first. */
	public String readString() throws IOException
	{
		while (true)
		{
			byte[] data = _pending.toByteArray();
			for (int i = 0; i < data.length; i++)
			{
				if (data[i] == 0 || data[i] == '\n')
				{
					// Each string's terminator decides how replies are ended from then on.
					_openClient = data[i] == '\n';
					String result = new String(data, 0, i, "UTF-8"); //$NON-NLS-1$
					// Drops a CR, so "abc\r\n" gives "abc".
					if (result.endsWith("\r")) //$NON-NLS-1$
						result = result.substring(0, result.length() - 1);
					_pending.reset();
					_pending.write(data, i + 1, data.length - i - 1);
					if (_firstData)
					{
						_firstData = false;
						_certificateMode = result.equals("*"); //$NON-NLS-1$
						if (_certificateMode)
							writeString("*"); //$NON-NLS-1$
					}
					return result;
				}
			}
			byte[] more = CoreJNI.readSocket(_newSocket);
			// A closed connection or read error gives null; bytes with no terminator yet are
			// dropped with it.
			if (more == null || more.length == 0)
				return null;
			_pending.write(more);
		}
	}

	public void writeString(String data) throws IOException
	{
		if (_openClient)
			CoreJNI.writeSocket(_newSocket, (data + "\n").getBytes("UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
		else
		{
			byte[] bytes = data.getBytes("UTF-8"); //$NON-NLS-1$
			// The last byte stays 0 and is the NUL terminator.
			byte[] out = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, out, 0, bytes.length);
			CoreJNI.writeSocket(_newSocket, out);
		}
	}

	public int closeSocket()
	{
		_active = false;
		return CoreJNI.closeSocket(_newSocket);
	}

	public void closeDaemonSocket() throws IOException
	{
		CoreJNI.closeSocket(_daemonSocket);
	}

	public boolean isOpenClient()
	{
		return _openClient;
	}

	public boolean isActive()
	{
		return _active;
	}

	public int getFd()
	{
		return _newSocket;
	}

	public boolean isCertificateReceived()
	{
		return _certificateMode;
	}

	public int checkCertificate(String hostIdMappingOID)
	{
		// CoreJNI.getCertificate always returns null, so the validator gets no certificate.
		return _certValidator.checkCertificate(hostIdMappingOID, CoreJNI.getCertificate(), false);
	}

	public String getUserIdInCertificate()
	{
		return _certValidator.getUserIdInCertificate();
	}
}
