// Stand-in for DStore's DStoreKeyStore (org.eclipse.dstore.core.util.ssl.DStoreKeyStore): loads a Java key store
// file, handing on to java.security.KeyStore.
package org.eclipse.dstore.core.util.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

public class DStoreKeyStore {
	public static KeyStore getKeyStore(String file, String password) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(file)) {
			keyStore.load(in, password.toCharArray());
		}
		return keyStore;
	}
}
