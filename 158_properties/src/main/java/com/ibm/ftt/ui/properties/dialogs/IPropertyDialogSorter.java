package com.ibm.ftt.ui.properties.dialogs;

import org.eclipse.swt.widgets.TableColumn;

/**
 * A table of property groups in a dialog that is sorted by one of its columns, in a direction
 * (SWT.UP or SWT.DOWN), as chosen by a click on the column's header.
 */
public interface IPropertyDialogSorter {

	/**
	 * Sorts the table by the given column in the given direction and remembers the choice.
	 */
	public void setSortColumnAndDirection(TableColumn sortColumn, Integer sortDirection);
}
