package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.ftt.common.language.cobol.outline.CobElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * An abstract class that must be overridden in order to implement the filter logic for 
 * a given filter action.
 */
public abstract class COBOLOutlineElementFilter extends ViewerFilter
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Every element shown by this viewer must be a CobElement, otherwise the cast throws
	 * ClassCastException.
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element)
	{
		return select((CobElement) element);
	}

	/**
	 * The method implemented by the derived class to perform the actual element filter logic.
	 */
	public abstract boolean select(CobElement element);
}
