package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This Class is used to sort the elements of the view of the same level.
 * It uses the default sorting of the viewer sorter.
 */
public class MyElementSorter extends ViewerSorter  {
	
	/**
	 * Returns whether a change of the given property of the element
	 * affects the sorting.
	 */
	public boolean isSorterProperty(Object element, String property) {
		// Only a change to this exact property name causes the viewer to re-sort.
		return property.equals("org.eclipse.jface.text");
	}

}
