// Stand-in for the z/OS host name comparison (com.ibm.etools.zseries.util.HostNameComparor), outside code: only what
// this build's callers use.
package com.ibm.etools.zseries.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HostNameComparor {

	private HostNameComparor() {
	}

	/**
	 * Whether two host names name the same host: the same name, ignoring case, or names that resolve to a common
	 * address. A name that does not resolve matches only itself.
	 */
	public static boolean isSameHostName(String hostName1, String hostName2) {
		if (hostName1 == null || hostName2 == null) {
			return false;
		}
		if (hostName1.trim().equalsIgnoreCase(hostName2.trim())) {
			return true;
		}
		try {
			Set<InetAddress> addresses = new HashSet<InetAddress>(Arrays.asList(InetAddress.getAllByName(hostName1.trim())));
			return !Collections.disjoint(addresses, Arrays.asList(InetAddress.getAllByName(hostName2.trim())));
		} catch (UnknownHostException e) {
			return false;
		}
	}
}
