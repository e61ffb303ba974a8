// Stand-in for the product's product utilities (outside code): which products of the family are installed, answered
// by the platform. This build is the z/OS development product: it is installed when its z/OS projects plug-in is;
// the OEM, debug-only and WD4E products are not part of this build.
package com.ibm.idz.system.util;

import org.eclipse.core.runtime.Platform;

public class ProductUtils {

	public static boolean containsIDzProduct() {
		return Platform.getBundle("com.ibm.ftt.ui.views.project.navigator") != null; //$NON-NLS-1$
	}

	public static boolean containsOEMProduct() {
		return false;
	}

	public static boolean containsDebugProduct() {
		return false;
	}

	public static boolean containsWD4EProduct() {
		return false;
	}
}
