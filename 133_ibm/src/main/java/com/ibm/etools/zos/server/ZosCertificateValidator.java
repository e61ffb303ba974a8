/*
 * Checks X.509 client certificates at client authentication and maps them to a host user id. The
 * constructor reads the SSL settings, picks an LDAP source for revocation lists, and loads trusted
 * CA public keys from the first keystore kind that loads. checkCertificate can verify the
 * certificate against those keys, its validity dates and CRLs. It then hands the user-id work to a
 * UseridValidator run on a new thread while the caller blocks on the result. Results are -1 for
 * failure, 0 when RACF maps no user, and 1 for success; _errorMsg and _userId carry the details.
 */
package com.ibm.etools.zos.server;

import com.ibm.crypto.provider.RACFInputStream;
import com.ibm.etools.zos.server.ssl.SslResourceBundle;
import com.ibm.jzos.ZUtil;
import com.ibm.security.cmskeystore.CMSProvider;
import com.ibm.security.x509.X509CertImpl;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.LDAPCertStoreParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

/**
 * X.509 client certificate validation at client authentication.
 */

public class ZosCertificateValidator extends AbstractCertificateValidator implements IDaemonConstants {

	/**
	 * Static, so a false value set by any instance's constructor from enable.certificate.mapping
	 * applies to every instance afterwards.
	 */
	private static boolean _enableCertificateMapping = true;

	/**
	 * 3 for a RACF key ring, 2 for a CMS keystore, 1 for JKS, and -1 when the SSL settings cannot
	 * be read. It stays 0 when SSL is off or no keystore loads.
	 */
	private int _keystoreType;
	private String _LDAPserver;
	private int _LDAPport;
	private boolean _checkCRL;
	/**
	 * Public keys of every certificate in the loaded keystore, tried in list order by validate.
	 */
	private List _trustedKey;
	
	private String _userId;
	private String _applId;
	
	/**
	 * Reset to a blank at each checkCertificate call and overwritten by whichever step fails; read
	 * through getErrorMessage.
	 */
	private String _errorMsg;
	
	private String VALID = "VALID";
	private String INVALID = "INVALID";
	private String NOCERT = "NOCERT";

	public ZosCertificateValidator() {
		KeyStore ks = null;
		String ksFile = null;
		String ksPassword = " ";

		_trustedKey = new ArrayList(30);
		SslResourceBundle ssl = SslResourceBundle.getBundle("ssl");
		try {
			String sslSetting = ssl.getString("enable_ssl");
			// Returning here leaves _keystoreType at 0, the trust list empty, CRL checking off and
			// _applId unset.
			if (!sslSetting.equals("true")) // Nothing to load if SSL is off.
				return;

			ksFile = ssl.getString("daemon_keydb_file");
			try {
				// The password key is optional; without it the default set above is used.
				ksPassword = ssl.getString("daemon_keydb_password");
			} catch (MissingResourceException e) {
			}
		} catch (Throwable t) {
			RseLogger.logError("CertificateValidator", " ", t);
			_keystoreType = -1;
			return;
		}

		try {
			_LDAPserver = ZUtil.getEnv("GSK_LDAP_SERVER");
			String LDAPport = ZUtil.getEnv("GSK_LDAP_PORT");
			// Environment values are used only when both are set; otherwise server and port both
			// come from the bundle. A missing bundle key or a non-numeric port turns CRL checking
			// off instead of failing construction.
			if ((_LDAPserver != null) && (LDAPport != null)) {
				_LDAPport = Integer.parseInt(LDAPport);
			} else {
				_LDAPserver = ssl.getString("LDAP_SERVER");
				_LDAPport = Integer.parseInt(ssl.getString("LDAP_PORT"));
			}
			_checkCRL = true;
		} catch (Throwable t) {
			_checkCRL = false;
		}

		// Certificate mapping is enabled by default.
		String enableRacfMapping = System.getProperty("enable.certificate.mapping");
		if((enableRacfMapping != null) && enableRacfMapping.equalsIgnoreCase("false"))
			_enableCertificateMapping = false;
		
		String applId = System.getProperty("APPLID");
		// Example: APPLID=myappl gives MYAPPL; an unset or empty property gives FEKAPPL.
		if ((applId == null) || (applId.length() == 0)) 
			_applId = "FEKAPPL";
		else
			_applId = applId.toUpperCase();

		try {
			String userid = CoreJNI.getDaemonId();
			// Loading is tried in order: the RACF key ring owned by the daemon's id, then a CMS
			// keystore file unless java.version starts with 1.4, then a JKS file. The first one
			// that loads sets _keystoreType and returns, and failures of the later attempts are
			// ignored silently.
			ks = KeyStore.getInstance("JCERACFKS");
			RACFInputStream ris = new RACFInputStream(userid, ksFile, ksPassword.toCharArray());
			ks.load(ris, ksPassword.toCharArray()); 
			String alias = null;
			Certificate cert;
			X509Certificate trustedCert;
			Enumeration e = ks.aliases();
			while (e.hasMoreElements()) {
				alias = (String) e.nextElement();
				cert = ks.getCertificate(alias);
				trustedCert = (X509Certificate) cert;
				RseLogger.logDebugMessage("ZosCertificateValidator: RACF KeyRing: ",
						new StringBuffer("alias=").append(alias).toString());
				_trustedKey.add(trustedCert.getPublicKey());
			}
			if (_trustedKey.size() == 0)
				RseLogger.logInfo("CertificateValidator",
						new StringBuffer("No CA found in ").append(ksFile).toString());
			_keystoreType = 3;
			return;
		} catch (Throwable t1) {
			String jversion = System.getProperty("java.version");
			if (!jversion.startsWith("1.4")) {
				try {
					Security.addProvider(new CMSProvider());
					ks = KeyStore.getInstance("CMSKS");
					ks.load(new FileInputStream(ksFile), ksPassword.toCharArray());
					String alias = null;
					Certificate cert;
					X509Certificate trustedCert;
					Enumeration e = ks.aliases();
					while (e.hasMoreElements()) {
						alias = (String) e.nextElement();
						cert = ks.getCertificate(alias);
						trustedCert = (X509Certificate) cert;
						_trustedKey.add(trustedCert.getPublicKey());
					}
					if (_trustedKey.size() == 0)
						RseLogger.logInfo("CertificateValidator",
								new StringBuffer("No CA found in ").append(ksFile).toString());
					_keystoreType = 2;
					return;
				} catch (Throwable t2) {
				}
			}
			try {
				ks = KeyStore.getInstance("JKS");
				ks.load(new FileInputStream(ksFile), ksPassword.toCharArray());
				String alias = null;
				Certificate cert;
				X509Certificate trustedCert;
				Enumeration e = ks.aliases();
				while (e.hasMoreElements()) {
					alias = (String) e.nextElement();
					cert = ks.getCertificate(alias);
					trustedCert = (X509Certificate) cert;
					_trustedKey.add(trustedCert.getPublicKey());
				}
				if (_trustedKey.size() == 0)
					RseLogger.logInfo("CertificateValidator",
							new StringBuffer("No CA found in ").append(ksFile).toString());
				_keystoreType = 1;
				return;
			} catch (Throwable t3) {
			}
		}
	}

	public int getKeystoreType() {
		return _keystoreType;
	}

	public int checkCertificate(String hostIdMappingOID, byte[] certificate, boolean validationMode) {
		String hostId = " ";
		_errorMsg = " ";
		X509CertImpl x509cert = null;
		byte[] hostIdMappingOctets = null;

		// Certificate mapping disabled: use the host id mapping extension
		if (!_enableCertificateMapping) {
			try {
				x509cert = new X509CertImpl(certificate);

				// In this mode the certificate is always checked against the trusted keys,
				// whatever validationMode says.
				if (validate(x509cert) == -1) {
					RseLogger.logError("CertificateValidator",
							new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
									.toString(), null);
					return -1;
				}

				hostIdMappingOctets = x509cert.getExtensionValue(hostIdMappingOID);
				if (hostIdMappingOctets != null) {
					CertificateParser cp = new CertificateParser(hostIdMappingOctets);
					String host = cp.getHostId();
					// Each host is checked against the SERVAUTH profile IRR.HOST.<host>. A reply
					// containing ERROR clears _userId and moves on to the parser's next host; the
					// first host without an error is kept. Example: host A fails and host B
					// passes, giving hostId B with B's user id.
					while (host != null) {
						_userId = cp.getUserId();
						String racfRC = CoreJNI.checkRacfResource("SERVAUTH", 
								new StringBuffer("IRR.HOST.").append(host).toString());
						if ((racfRC != null) && (racfRC.contains("ERROR"))) {
							RseLogger.logError("CertificateValidator", 
									new StringBuffer("host=").append(host).append(", userid=").append(_userId)
									.append(": racfRC(RACROUTE REQUEST=AUTH)=").append(racfRC).toString(), null);
							_errorMsg = "SERVAUTH Definition Error";
							host = cp.getHostId();
							_userId = null;
						} else {
							hostId = host;
							host = null;
						}
					}

					// _userId is null here when no host passed the check or when the parser gave
					// no user id.
					if (_userId == null) {
						RseLogger.logError("CertificateValidator",
								new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
										.toString(), null);
						return -1;
					} else {
						// A null certificate sends the validator into its mapping-disabled branch,
						// which checks _userId with a PassTicket.
						UseridValidator certValidator = new UseridValidator(null);
						Thread validatorThread = new Thread(certValidator);
						validatorThread.start();

						// getMessage blocks until the validator thread sets its result, so the
						// whole check finishes before this method returns.
						String checkCert = certValidator.getMessage();
						if (checkCert.equals(INVALID)) {
							RseLogger.logError("CertificateValidator",
									new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
											.toString(), null);
							RseLogger.logError("CertificateValidator",
									new StringBuffer("host=").append(hostId).append(", userid=")
											.append(_userId).toString(), null);
							return -1;
						}

						RseLogger.logInfo("CertificateValidator",
								new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
										.toString());
						RseLogger.logInfo("CertificateValidator",
								new StringBuffer("host=").append(hostId).append(", userid=").append(_userId)
										.toString());
						return 1;
					}
				} else {
					RseLogger.logError("CertificateValidator",
							new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
									.toString(), null);
					_errorMsg = new StringBuffer("The OID, ").append(hostIdMappingOID)
							.append(" is not included.").toString();
					return -1;
				}
			} catch (Throwable t) {
				RseLogger.logError("CertificateValidator", " ", t);
				return -1;
			}
		}

		// Certificate mapping by RACF, enabled by default
		try {
			// Mapping by RACF: the trust check runs only when validationMode is true, and RACF's
			// user-id lookup decides the outcome.
			x509cert = new X509CertImpl(certificate);
		} catch (CertificateException e) {
			RseLogger.logError("CertificateValidator", " ", e);
			return -1;
		}

		if (validationMode && validate(x509cert) == -1) {
			RseLogger.logError("CertificateValidator",
					new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
							.toString(), null);
			return -1;
		}

		UseridValidator certValidator = new UseridValidator(certificate);
		Thread validatorThread = new Thread(certValidator);
		validatorThread.start();

		String checkCert = certValidator.getMessage();
		if (checkCert.equals(INVALID)) {
			RseLogger.logError("CertificateValidator",
					new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")")
							.toString(), null);
			return -1;
		}
		else if (checkCert.equals(NOCERT))
			return 0;

		RseLogger.logInfo("CertificateValidator",
				new StringBuffer("subjectDN=(").append(x509cert.getSubjectDN()).append(")").toString());
		return 1;
	}

	public String getErrorMessage() {
		return _errorMsg;
	}

	/**
	 * Returns 1 only when a trusted key verifies the signature, the certificate is within its
	 * validity dates, and no CRL revokes it. Otherwise it returns -1, and _errorMsg names the
	 * stage that failed. An empty key list always fails.
	 */
	public int validate(X509CertImpl x509cert) {
		try {
			boolean verify = false;
			if (_trustedKey.size() > 0) {
				// Stops at the first key that verifies; a key that fails is skipped without
				// logging.
				for (int j = 0; j < _trustedKey.size() && !verify; j++) {
					PublicKey trustedPublicKey = (PublicKey) _trustedKey.get(j);
					try {
						x509cert.verify(trustedPublicKey);
						verify = true;
					} catch (Exception tCert) {
					}
				}
			}

			if (verify) {
				try {
					x509cert.checkValidity();
				} catch (Exception et) {
					_errorMsg = "Certificate expired or not yet valid";
					return -1;
				}

				if (validateByCRLs(x509cert) == 1)
					return 1;
				else {
					_errorMsg = "Certificate validation error by CRLs";
					return -1;
				}
			}
			else
				_errorMsg = "Certificate validation error by keystore";
			return -1;
		} catch (Throwable t) {
			RseLogger.logError("CertificateValidator", " ", t);
			return -1;
		}
	}

	public int validateByCRLs(X509CertImpl x509cert) {
		// With CRL checking off, revocation is not checked and the certificate passes this stage.
		if (!_checkCRL)
			return 1;
		try {
			LDAPCertStoreParameters ldapParms = new LDAPCertStoreParameters(_LDAPserver, _LDAPport);
			CertStore cs = CertStore.getInstance("LDAP", ldapParms);

			X509CRL crl;
			// Only CRLs from the certificate's issuer are fetched from the LDAP store. Any one
			// that revokes the certificate fails it, and any lookup error also returns -1.
			X509CRLSelector selector = new X509CRLSelector();
			selector.addIssuerName(x509cert.getIssuerX500Principal().getEncoded());
			Collection crlCollection = cs.getCRLs(selector);

			Iterator i = crlCollection.iterator();
			while (i.hasNext()) {
				crl = (X509CRL) i.next();
				if (crl.isRevoked(x509cert))
					return -1;
			}
		} catch (Throwable t) {
			RseLogger.logError("CertificateValidator", " ", t);
			return -1;
		}
		return 1;
	}

	public String getUserIdInCertificate() {
		return _userId;
	}

	/**
	 * Does the RACF user-id work for checkCertificate and passes back VALID, INVALID or NOCERT
	 * through the synchronized setMessage and getMessage pair. It writes _errorMsg and _userId of
	 * the enclosing validator.
	 */
	public class UseridValidator implements Runnable {

		boolean done = false;
		private String msg;
		private byte[] _certificate; 
		
		public UseridValidator(byte[] cert) {
			_certificate = cert;
		}

		public void run() {
			String checkCert;

			if (_enableCertificateMapping) {
				// An ERROR-prefixed reply or an empty reply fails, a null reply gives NOCERT, and
				// any other reply becomes _userId.
				checkCert = CoreJNI.checkCertificate(_certificate);
				if ((checkCert != null) && (checkCert.startsWith("ERROR"))) {
					_errorMsg = checkCert;
					msg = INVALID;
				} else if ((checkCert != null) && (checkCert.length() == 0)) {
					_errorMsg = "UserId mapping error by RACF";
					msg = INVALID;
				} else if (checkCert != null) {
					_userId = checkCert;
					msg = VALID;
					try {
						String userID = _userId.toUpperCase();
						// The upper-cased user id is checked by generating a PassTicket for the
						// application id and passing both to pThreadSecurity. A nonzero return
						// code or any exception gives INVALID.
						String passTicket = ZosSystemService.generatePassTicket(userID, _applId);
						int secrc = CoreJNI.pThreadSecurity(userID, passTicket, _applId);
						if (secrc != 0) {
							_errorMsg = new StringBuffer("UserId, ").append(
									_userId).append(" validation error by RACF").toString();
							msg = INVALID;
						}
					} catch (Throwable pthreadEx) {
						msg = INVALID;
					}
				} else {
					msg = NOCERT;
				}
			}

			// Certificate mapping disabled: check the user id from the host id mapping
			else {
				try {
					msg = VALID;
					// Relies on the _userId that the host id loop in checkCertificate set; any
					// exception here gives INVALID.
					String userID = _userId.toUpperCase();
					String passTicket = ZosSystemService.generatePassTicket(userID, _applId);
					int secrc = CoreJNI.pThreadSecurity(userID, passTicket, _applId);
					if (secrc != 0) {
						_errorMsg = new StringBuffer("UserId, ").append(_userId).append(" validation error by RACF").toString();
						msg = INVALID;
					}
				} catch (Throwable pthreadEx) {
					msg = INVALID;
				}
			}
			setMessage(msg);
		}

		// Stores the result and wakes up the waiting caller.
		public synchronized void setMessage(String msg) {
			this.msg = msg;
			// done is set together with msg under the lock, so getMessage never returns before a
			// result exists.
			done = true;
			notifyAll();
		}

		// Blocks until the result has been set.
		public synchronized String getMessage() {
			// The loop guards against spurious wake-ups; an interrupt is ignored and the wait
			// resumes.
			while (!done) {
				try {
					wait();
				} catch (InterruptedException ie) {
				}
			}
			return msg;
		}

	}

}
