package com.ibm.ftt.ui.properties.manager;

import org.eclipse.swt.widgets.TreeColumn;

/**
 * A view or dialog listing property groups in a tree whose order follows a column: told the
 * column and direction (SWT.UP, SWT.DOWN) chosen on the column header.
 */
public interface IPropertyGroupSorter {

	/**
	 * The direction is a boxed Integer, so an int SWT constant passed here is autoboxed.
	 */
	public void setSortColumnAndDirection(TreeColumn sortColumn, Integer sortDirection);
}
