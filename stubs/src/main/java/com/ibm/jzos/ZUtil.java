// Plain stand-in for the z/OS Java toolkit's ZUtil (com.ibm.jzos.ZUtil), which only runs on z/OS: the
// environment of this process and the default charset stand in for the z/OS ones.
package com.ibm.jzos;

import java.nio.charset.Charset;

public class ZUtil {
	public static String getEnv(String name) {
		return System.getenv(name);
	}

	public static String getCodePageCurrentLocale() {
		return Charset.defaultCharset().name();
	}
}
