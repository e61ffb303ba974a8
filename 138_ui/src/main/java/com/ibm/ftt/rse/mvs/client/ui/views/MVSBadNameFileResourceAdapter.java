package com.ibm.ftt.rse.mvs.client.ui.views;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.swt.widgets.Shell;

/**
 * The adapter of a data set or member whose name the host accepts but this client can't work with (not even as an
 * editable nonstandard name): it is shown, and can be renamed or deleted, but not opened, browsed or copied.
 */
public class MVSBadNameFileResourceAdapter extends MVSFileResourceAdapter {

	/**
	 * Adds no actions of its own for such names.
	 */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell parent, String menuGroup) {
	}

	/**
	 * False keeps editors from opening it.
	 */
	public boolean canEdit(Object object) {
		return false;
	}

	public boolean handleDoubleClick(Object element) {
		return false;
	}

	/**
	 * False keeps it from being dragged, and so from being copied by drag.
	 */
	public boolean canDrag(Object element) {
		return false;
	}
}
