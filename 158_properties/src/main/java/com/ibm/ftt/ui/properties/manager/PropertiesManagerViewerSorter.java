package com.ibm.ftt.ui.properties.manager;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Sorts tree elements by the label text of one column, ignoring case. It never sorts when the
 * direction is SWT.NONE.
 */
public class PropertiesManagerViewerSorter extends ViewerComparator {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * The active column index.
	 */
	private int pColumnIndex;

	/**
	 * The sort direction.
	 */
	private int pSortDirection = SWT.NONE;


	/**
	 * The label provider.
	 */
	private PropertiesManagerLabelProvider pLabelProvider = new PropertiesManagerLabelProvider();

	/**
	 * Creates a properties manager viewer comparator.
	 */
	public PropertiesManagerViewerSorter() {
		super();
	}

	/**
	 * @see ViewerComparator#compare(Viewer, Object, Object)
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		int result = 0;

		String s1 = pLabelProvider.getColumnText(e1, pColumnIndex);
		String s2 = pLabelProvider.getColumnText(e2, pColumnIndex);

		// The order follows the label text, so "alpha" against "Beta" gives a negative result.
		// SWT.DOWN puts "alpha" first, and SWT.UP flips the sign so "Beta" comes first.
		result = s1.compareToIgnoreCase(s2);
		if (pSortDirection == SWT.UP) {
			result *= -1;
		}

		return result;
	}

	/**
	 * @see ViewerComparator#sort(Viewer, Object[])
	 */
	@Override
	public void sort(Viewer viewer, Object[] elements) {
		// With no direction the elements stay in the order the content provider returned.
		if (pSortDirection == SWT.NONE) {
			return;
		}

		super.sort(viewer, elements);
	}

	/**
	 * Sets the column index.
	 */
	public void setColumnIndex(int columnIndex) {
		pColumnIndex = columnIndex;
	}

	/**
	 * Sets the sort direction.
	 */
	public void setSortDirection(int sortDirection) {
		pSortDirection = sortDirection;
	}


	/**
	 * Set the property manager label provider.
	 */
	public void setPropertiesManagerLabelProvider(PropertiesManagerLabelProvider propertiesManagerLabelProvider){
		pLabelProvider = propertiesManagerLabelProvider;
	}
}
