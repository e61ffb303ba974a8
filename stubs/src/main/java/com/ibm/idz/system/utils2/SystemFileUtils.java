// Stand-in for the product's system file utilities, outside code: only what its callers use.
package com.ibm.idz.system.utils2;

import org.eclipse.core.runtime.Platform;

public class SystemFileUtils {

	public static boolean isMac() {
		return Platform.OS_MACOSX.equals(Platform.getOS());
	}
}
