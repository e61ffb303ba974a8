package com.ibm.etools.zos.server;

/**
 * Checks the certificate of a certificate logon and finds the user it maps to.
 */
public abstract class AbstractCertificateValidator
{
	/**
	 * @param hostIdMappingOID the OID of the certificate extension that maps hosts to users
	 * @param certificate the client's certificate (DER); null when none was received
	 * @param validationMode whether the certificate is validated before it is mapped
	 * @return 0 when the certificate is valid and maps to a user, -1 when not
	 */
	public abstract int checkCertificate(String hostIdMappingOID, byte[] certificate, boolean validationMode);

	/** The user of the last valid certificate. */
	public abstract String getUserIdInCertificate();

	/** Why the last certificate was refused. */
	public abstract String getErrorMessage();

	/** The kind of key store the trusted certificates come from (1: a Java key store). */
	public abstract int getKeystoreType();
}
