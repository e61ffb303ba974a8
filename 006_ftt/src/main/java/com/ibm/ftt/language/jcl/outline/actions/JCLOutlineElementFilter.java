/*
 * Adapts the JFace viewer filter callback to a test on JclElement alone, which subclasses
 * implement.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.language.jcl.outline.JclElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public abstract class JCLOutlineElementFilter extends ViewerFilter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Ignores the viewer and the parent. Every element is cast to JclElement, so content of
		// any other type throws ClassCastException. Returning false hides the element.
		return select((JclElement)element);
	}

	public abstract boolean select(JclElement element);
}
