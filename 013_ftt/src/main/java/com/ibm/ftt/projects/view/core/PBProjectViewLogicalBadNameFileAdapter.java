package com.ibm.ftt.projects.view.core;

/**
 * The view adapter of a member whose name is not a valid MVS member name (its physical resource has a bad
 * name): it is shown and can be deleted, but it cannot be opened, renamed or dragged.
 */
public class PBProjectViewLogicalBadNameFileAdapter extends PBProjectViewLogicalFileAdapter {

	/**
	 * Editing, renaming and dragging all need a valid member name. Deleting stays as the super
	 * class allows it.
	 */
	public boolean canEdit(Object element) {
		return false;
	}

	public boolean canRename(Object element) {
		return false;
	}

	public boolean canDrag(Object element) {
		return false;
	}
}
