// Stand-in for the product's system utilities, outside code: only what its callers use, answered by the platform.
package com.ibm.idz.system.util;

import org.eclipse.core.runtime.Platform;

public class SystemUtils {

	public static boolean isWindows() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	public static boolean isMac() {
		return Platform.OS_MACOSX.equals(Platform.getOS());
	}
}
