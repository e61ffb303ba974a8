// Stand-in for the outside com.ibm.psk Assert: fails on a false condition.
package com.ibm.psk;

public final class Assert {
	public static void assert_(boolean condition) {
		if (!condition) throw new IllegalStateException("assertion failed");
	}
}
