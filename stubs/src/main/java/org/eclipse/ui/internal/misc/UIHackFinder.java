// Stand-in for Eclipse 2.x UIHackFinder (gone in 4.26): a marker for workarounds; does nothing.
package org.eclipse.ui.internal.misc;

public class UIHackFinder {
	public static void fixPR() {
	}
}
