// Stand-in for the z/OS JDK's X509CertImpl (com.ibm.security.x509.X509CertImpl): an X.509 certificate from its
// DER bytes, handing on to the certificate of java.security.cert.
package com.ibm.security.x509;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class X509CertImpl extends Certificate {
	private static final long serialVersionUID = 1L;
	private final X509Certificate certificate;

	public X509CertImpl(byte[] encoded) throws CertificateException {
		super("X.509"); //$NON-NLS-1$
		certificate = (X509Certificate) CertificateFactory.getInstance("X.509") //$NON-NLS-1$
				.generateCertificate(new ByteArrayInputStream(encoded));
	}

	public Principal getSubjectDN() {
		return certificate.getSubjectX500Principal();
	}

	public X500Principal getIssuerX500Principal() {
		return certificate.getIssuerX500Principal();
	}

	public byte[] getExtensionValue(String oid) {
		return certificate.getExtensionValue(oid);
	}

	public void checkValidity() throws CertificateException {
		certificate.checkValidity();
	}

	public byte[] getEncoded() throws CertificateEncodingException {
		return certificate.getEncoded();
	}

	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		certificate.verify(key);
	}

	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		certificate.verify(key, sigProvider);
	}

	public String toString() {
		return certificate.toString();
	}

	public PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}
}
