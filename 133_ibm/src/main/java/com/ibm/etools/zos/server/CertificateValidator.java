package com.ibm.etools.zos.server;

import java.security.cert.CertificateException;

import com.ibm.security.x509.X509CertImpl;

/**
 * The certificate validator outside z/OS: it maps a certificate to a user by its host id mapping
 * extension (for this host), as the z/OS validator does without RACF certificate mapping. There is
 * no RACF key ring here, so there are no trusted certificates to validate against: a certificate
 * logon is refused unless validation is off.
 */
public class CertificateValidator extends AbstractCertificateValidator implements IDaemonConstants
{
	private String _userId;
	private String _errorMsg = " "; //$NON-NLS-1$

	public int checkCertificate(String hostIdMappingOID, byte[] certificate, boolean validationMode)
	{
		// Cleared first so that a refused certificate never leaves the previous user behind.
		_userId = null;
		if (certificate == null)
		{
			_errorMsg = "No certificate received"; //$NON-NLS-1$
			return -1;
		}
		if (validationMode)
		{
			_errorMsg = "Certificate validation error by keystore"; //$NON-NLS-1$
			return -1;
		}
		try
		{
			// The parser unwraps the leading OCTET STRING if the returned value carries one.
			byte[] octets = new X509CertImpl(certificate).getExtensionValue(hostIdMappingOID);
			if (octets == null)
			{
				_errorMsg = "The OID, " + hostIdMappingOID + ", is not found in the certificate"; //$NON-NLS-1$ //$NON-NLS-2$
				return -1;
			}
			CertificateParser parser = new CertificateParser(octets);
			String system = CoreJNI.getSystemName();
			for (String host = parser.getHostId(); host != null; host = parser.getHostId())
			{
				String user = parser.getUserId();
				// The first entry naming this system or "localhost", ignoring case, decides; later
				// entries are not read.
				if (host.equalsIgnoreCase(system) || host.equalsIgnoreCase("localhost")) //$NON-NLS-1$
				{
					_userId = user;
					return 0;
				}
			}
			_errorMsg = "No host id mapping for " + system; //$NON-NLS-1$
			return -1;
		}
		catch (CertificateException e)
		{
			// A certificate that cannot be decoded is refused, with the exception text as the
			// message.
			_errorMsg = e.toString();
			return -1;
		}
	}

	public String getUserIdInCertificate()
	{
		return _userId;
	}

	public String getErrorMessage()
	{
		return _errorMsg;
	}

	public int getKeystoreType()
	{
		return 1;
	}
}
