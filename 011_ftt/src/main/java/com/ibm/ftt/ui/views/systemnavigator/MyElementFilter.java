package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This Class is a filter for all elements of the view. Systems whose label
 * ends in an odd digit are filtered out; everything else passes.
 *
 *  All elements are passed through the select element so all the attributes and members of the
 *  element are accesable to filter on.
 */

public class MyElementFilter extends ViewerFilter {

	/**
	 * Returns whether a change of the given property of the element
	 * affects this filter.
	 */
	public boolean isFilterProperty(Object element, String property) {
		return property.equals("org.eclipse.jface.text");
	}
	 	
	/**
	 * Returns whether the given element makes it through this filter.
	 *
	 * @param viewer the viewer
	 * @param parentElement the parent element
	 * @param element the element
	 * @return <code>true</code> if element is included in the filtered set,
	 *   and <code>false</code> if excluded
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element){
		
		// Only PBSystem elements are filtered; everything else always passes.
		if (element instanceof PBSystem) {
			String label = ((PBSystem) element).getLabel(element);
			//This filters the System Elements so that only the even numbers are shown
			Integer val;
			try {
				// Takes the last character of the label. For example "SYS3" is hidden and "SYS4"
				// is shown. A label without a trailing digit is shown. An empty label throws
				// StringIndexOutOfBoundsException, which this catch does not handle.
				val = Integer.valueOf(label.substring(label.length()-1));
			} catch (NumberFormatException nfe) {
				return true;
			}	
			return ((val.intValue() % 2) == 0);
		}
		
		//Everything else returns true
		return true;
	}
}
