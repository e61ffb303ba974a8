/*
 * Wraps another X509KeyManager and passes every call through unchanged except chooseServerAlias,
 * which returns the fixed alias whenever one was given.
 */
package com.ibm.etools.zos.server.ssl;

import com.ibm.etools.zos.server.ThreadPoolProcess;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * Key manager that uses a fixed server alias when one is given
 * 
 */
public class CustomKeyManager implements X509KeyManager
{
	private X509KeyManager _defaultKeyManager;
	private String _alias;

	public CustomKeyManager(X509KeyManager defaultKeyManager, String alias)
	{
		_defaultKeyManager = defaultKeyManager;
		_alias = alias;
		// A null alias is logged as the text null.
		ThreadPoolProcess.sendDebug(new StringBuffer("CustomKeyManager: The active alias is ").append(alias).toString());
	}

	public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket)
	{
		return _defaultKeyManager.chooseClientAlias(keyTypes, issuers, socket);
	}

	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket)
	{
		// A non-null alias is returned whatever keyType or issuers the handshake offers;
		// getCertificateChain and getPrivateKey then resolve that alias through the wrapped
		// manager. A null alias falls back to the wrapped manager's choice.
		if (_alias != null)
		{
			return _alias;
		}

		return _defaultKeyManager.chooseServerAlias(keyType, issuers, socket);
	}

	public X509Certificate[] getCertificateChain(String alias)
	{
		return _defaultKeyManager.getCertificateChain(alias);
	}

	public String[] getClientAliases(String keyType, Principal[] issuers)
	{
		return _defaultKeyManager.getClientAliases(keyType, issuers);
	}

	public PrivateKey getPrivateKey(String alias) {
		return _defaultKeyManager.getPrivateKey(alias);
	}

	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return _defaultKeyManager.getServerAliases(keyType, issuers);
	}
}
