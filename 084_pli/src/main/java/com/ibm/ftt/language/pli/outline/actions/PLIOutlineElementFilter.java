package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.outline.PliElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * The filter of a PL/I outline action: it decides for each element of the outline whether it shows.
 */
public abstract class PLIOutlineElementFilter extends ViewerFilter {

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Every element the viewer filters must be a PliElement; anything else throws
		// ClassCastException.
		return select((PliElement) element);
	}

	/** @return true to show the element, false to hide it */
	public abstract boolean select(PliElement element);
}
