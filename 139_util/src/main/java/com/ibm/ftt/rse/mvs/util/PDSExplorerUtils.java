package com.ibm.ftt.rse.mvs.util;

import java.util.Comparator;

/**
 * Paging help for the explorer views of data sets and members: finds where the page of a sorted
 * list of children starts. The children are sorted by the comparator given, which also compares a
 * child with the name the page is positioned on (a String).
 */
public class PDSExplorerUtils {

	public static final PDSExplorerUtils INSTANCE = new PDSExplorerUtils();

	private PDSExplorerUtils() {
	}

	/**
	 * Returns the index in children where the shown page starts.
	 * <ul>
	 * <li>locate: the first child not before startShownName (the located child);</li>
	 * <li>forward: the same child, so the page starts with startShownName; with no name, the first child;</li>
	 * <li>backward: numShown children before that child, so the page ends just before startShownName;
	 * with no name, the last page.</li>
	 * </ul>
	 * The index is always one of the children (0 when there are none).
	 */
	public int locate(Object[] children, String startShownName, int numShown, boolean backward, boolean locate, Comparator comparator) {
		int index;
		if (startShownName == null || startShownName.length() == 0) {
			index = backward && !locate ? children.length : 0;
		} else {
			index = 0;
			// Linear scan; children must already be sorted by the same comparator.
			while (index < children.length && comparator.compare(children[index], startShownName) < 0) {
				index++;
			}
		}
		if (backward && !locate) {
			// E.g. a name found at index 50 with numShown 20 gives 30. No name and 100 children
			// gives 80, the last page.
			index -= numShown;
		}
		// Clamps into the children; with none, -1 becomes 0 below.
		if (index > children.length - 1) {
			index = children.length - 1;
		}
		if (index < 0) {
			index = 0;
		}
		return index;
	}
}
