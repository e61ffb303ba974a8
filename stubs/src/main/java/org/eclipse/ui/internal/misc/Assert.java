// Stand-in for Eclipse 2.x org.eclipse.ui.internal.misc.Assert (gone in 4.26): hands on to org.eclipse.core.runtime.Assert.
package org.eclipse.ui.internal.misc;

public final class Assert {
	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static boolean isLegal(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isLegal(expression, message);
	}
}
