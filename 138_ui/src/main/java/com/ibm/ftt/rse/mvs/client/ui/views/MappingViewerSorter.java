package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;

import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Sorts mapping objects in a viewer (a tree viewer in practice).
 * MVSFileMappingImpl objects are compared based on the value of the label provider's
 * column text, at the configured column index; column 5 compares the order within the parent container.
 * 
 */
public class MappingViewerSorter extends ViewerComparator {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Northwind, 5724-L44, (C) Copyright Northwind Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp."; //$NON-NLS-1$
		
	private int fColumnIndex;
	private int fSortDirection = SWT.NONE;
	private MappingLabelProvider fMappingLabelProvider;
	
	/**
	 * Assumes every element is an MVSFileMappingImpl, or the cast throws. UP reverses the result,
	 * so DOWN is the ascending order.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		int result = 0;
		MVSFileMappingImpl m1 = (MVSFileMappingImpl)e1;
		MVSFileMappingImpl m2 = (MVSFileMappingImpl)e2;
		switch (fColumnIndex) {
		case 5: // order within the parent
			MVSFileMappingContainer parent = m1.getParent();
			// Elements with different parents compare as equal, so their order is left as it was.
			// For example, items at index 3 and index 1 of the same parent give 3 - 1 = 2, so the
			// second sorts first.
			if (parent == m2.getParent()) {
				List<MVSFileMapping> ml = parent.getChildren();
				if (ml != null) {
					result = ml.indexOf(m1) - ml.indexOf(m2);
				}
			}
			break;
		default:
			String s1 = fMappingLabelProvider.getColumnText(m1, fColumnIndex);
			String s2 = fMappingLabelProvider.getColumnText(m2, fColumnIndex);
			// Plain String.compareTo, which is case-sensitive. It throws if the label provider
			// returns null for either element.
			result = s1.compareTo(s2);
			break;
		}
		if (fSortDirection == SWT.UP) {
 			result *= -1;
		}
		return result;
	}
	
	/** 
	 * Overriding this method allows a sort direction of NONE, which in turn allows "unsorting"
	 * when sort direction becomes NONE. 
	 */
	@Override
	public void sort(Viewer viewer, Object[] elements) {
		// With NONE, the elements keep the order the content provider gave. ColumnSelectionAdapter
		// never sets NONE; only a sorter left at its default is affected.
		if (fSortDirection == SWT.NONE) {
			return;
		}
		super.sort(viewer, elements);
	}
	
	public void setColumnIndex(int columnIndex) {
		fColumnIndex = columnIndex;
	}
	
	public void setSortDirection(int sortDirection) {
		fSortDirection = sortDirection;
	}
	
	public void setMappingLabelProvider(MappingLabelProvider mappingLabelProvider) {
		fMappingLabelProvider = mappingLabelProvider;
	}
	
}
