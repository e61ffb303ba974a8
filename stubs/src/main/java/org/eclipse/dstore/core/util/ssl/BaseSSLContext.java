// Stand-in for DStore's BaseSSLContext (org.eclipse.dstore.core.util.ssl.BaseSSLContext): holds the key managers
// that a server's SSL context is built from.
package org.eclipse.dstore.core.util.ssl;

import javax.net.ssl.KeyManager;

public class BaseSSLContext {
	private static KeyManager[] keyManagers;

	public static synchronized void setKeyManagers(KeyManager[] managers) {
		keyManagers = managers;
	}

	public static synchronized KeyManager[] getKeyManagers() {
		return keyManagers;
	}
}
