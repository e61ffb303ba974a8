// Stand-in for Eclipse 2.x org.eclipse.jface.util.Assert (gone in 4.26): hands on to org.eclipse.core.runtime.Assert.
package org.eclipse.jface.util;

public final class Assert {
	public static boolean isLegal(boolean expression) {
		return org.eclipse.core.runtime.Assert.isLegal(expression);
	}

	public static boolean isLegal(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isLegal(expression, message);
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}
}
