/*
 * Handles clicks on tree column headers. It works out the new sort direction from the tree's
 * current sort column and direction, reports it to the group sorter, then installs a new
 * PropertiesManagerViewerSorter for that column and direction on the viewer.
 */
package com.ibm.ftt.ui.properties.manager;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class PropertyGroupColumnSelectionAdapter extends SelectionAdapter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$


	/**
	 * The sorter to be notified of sorting changes
	 */
	private IPropertyGroupSorter sorter;
	/**
	 * The tree widget.
	 */
	private Tree pTree;


	/**
	 * The tree viewer.
	 */
	private TreeViewer viewer;


	/**
	 * The constructor.
	 * @param _ptree the tree
	 * @param _viewer the viewer
	 * @param _sorter the sorter to notify
	 */
	public PropertyGroupColumnSelectionAdapter(final Tree _ptree, TreeViewer _viewer, IPropertyGroupSorter _sorter) {
		super();
		this.pTree = _ptree;
		this.viewer = _viewer;
		sorter = _sorter;
	}

	/**
	 * @see SelectionAdapter#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		int direction;

		TreeColumn column = (TreeColumn) e.getSource();
		int columnIndex = pTree.indexOf(column);

		// Repeated clicks on the sorted column alternate: DOWN becomes UP and any other state
		// becomes DOWN, so successive clicks go DOWN, UP, DOWN.
		if (column == pTree.getSortColumn()) {
			switch (pTree.getSortDirection()) {
			case SWT.NONE:
				direction = SWT.DOWN;
				break;
			case SWT.UP:
				direction = SWT.DOWN;
				break;
			case SWT.DOWN:
				direction = SWT.UP;
				break;
			default:
				direction = SWT.DOWN;
				break;
			}
		} else {
			// A newly chosen column always starts DOWN, which the viewer sorter treats as
			// case-insensitive ascending order.
			direction = SWT.DOWN;
		}

		sorter.setSortColumnAndDirection(column, direction);
		PropertiesManagerViewerSorter pteSorter = new PropertiesManagerViewerSorter();
		pteSorter.setColumnIndex(columnIndex);
		pteSorter.setSortDirection(direction);
		// Replacing the comparator makes the viewer re-sort, and the new sorter uses its own
		// default label provider.
		viewer.setComparator(pteSorter);

	}

}
