/*
 * Orders navigator elements by name when they are IResource or ILogicalResource objects.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.projects.core.logical.ILogicalResource;

import java.text.Collator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class MVSViewerSorter extends ViewerSorter {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2007 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public MVSViewerSorter() {
		super();	
	}

	public MVSViewerSorter(Collator collator) {
		super(collator);
	}

	/**
	 * String.compareTo makes the order case-sensitive by char code, and any collator given to the
	 * constructor plays no part, so "Zeta" sorts before "alpha".
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		String name1 = null, name2 = null;
		if (e1 instanceof IResource)
			name1 = ((IResource)e1).getName();
		else if (e1 instanceof ILogicalResource) 
			name1 = ((ILogicalResource)e1).getName();
		if (e2 instanceof IResource)
			name2 = ((IResource)e2).getName();
		else if (e2 instanceof ILogicalResource) 
			name2 = ((ILogicalResource)e2).getName();
		// Elements of any other type get a null name and compare equal to every element, so their
		// relative order is not set by this method.
		if (name1 == null || name2 == null)
			return 0;
		else {
			// sort by name
			return (name1.compareTo(name2));
		}		
	}
}
