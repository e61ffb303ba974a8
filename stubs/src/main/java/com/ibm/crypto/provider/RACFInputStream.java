// Plain stand-in for the z/OS JDK's RACFInputStream (com.ibm.crypto.provider.RACFInputStream), which reads a
// RACF key ring. There are no key rings here: opening one fails, as for a key ring that does not exist.
package com.ibm.crypto.provider;

import java.io.IOException;
import java.io.InputStream;

public class RACFInputStream extends InputStream {
	public RACFInputStream(String userid, String keyRing, char[] password) throws IOException {
		throw new IOException("no RACF key ring " + keyRing + " for " + userid); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public int read() throws IOException {
		return -1;
	}
}
