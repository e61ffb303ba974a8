// Stand-in for the z/OS JDK's com.ibm.misc.BASE64Decoder: hands on to java.util.Base64.
package com.ibm.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
	public byte[] decodeBuffer(String data) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(data.trim());
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
