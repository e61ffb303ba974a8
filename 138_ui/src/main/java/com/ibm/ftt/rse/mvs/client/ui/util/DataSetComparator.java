package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Orders the data sets of a list by their names.
 */
public class DataSetComparator extends ViewerComparator {

	/**
	 * Sorts by name with String.compareTo, so upper case sorts before lower case. Elements that
	 * are not physical resources are compared by their string form.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		return name(e1).compareTo(name(e2));
	}

	private static String name(Object element) {
		// A null element becomes the text "null" and sorts as that.
		return element instanceof IPhysicalResource ? ((IPhysicalResource) element).getName() : String.valueOf(element);
	}
}
