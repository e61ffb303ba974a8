// Stand-in for the z/OS JDK's com.ibm.misc.BASE64Encoder: hands on to java.util.Base64.
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {
	public String encode(byte[] data) {
		return Base64.getMimeEncoder().encodeToString(data);
	}
}
