// Stand-in for RSE's SystemEncodingUtil, outside code: only what this build's callers use.
package org.eclipse.rse.services.clientserver;

public class SystemEncodingUtil {

	public static final String ENCODING_UTF_8 = "UTF-8"; //$NON-NLS-1$
}
