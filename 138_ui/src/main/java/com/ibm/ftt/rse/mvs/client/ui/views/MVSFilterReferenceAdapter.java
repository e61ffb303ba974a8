package com.ibm.ftt.rse.mvs.client.ui.views;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.internal.ui.view.SystemViewFilterReferenceAdapter;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * Shows a filter of the MVS files subsystem in the Remote Systems view: its children are the data sets its filter
 * strings select, each tied to the filter's scrollable reference (the page of the filter they are on), with the
 * filter's place holders at the ends of a page.
 */
public class MVSFilterReferenceAdapter extends SystemViewFilterReferenceAdapter {

	public Object[] getChildren(Object element, IProgressMonitor monitor) {
		Object[] children = super.getChildren(element, monitor);
		ISystemFilterReference reference = (ISystemFilterReference) element;
		// Children of other subsystems are returned untouched.
		if (!(reference.getSubSystem() instanceof MVSFileSubSystem))
			return children;
		ScrollableFilterReference scrollable = ((MVSFileSubSystem) reference.getSubSystem()).getScrollable(reference);
		// Both slots are cleared first, so a page without place holders keeps none from an earlier
		// page.
		scrollable.setPlaceHolder(0, null);
		scrollable.setPlaceHolder(1, null);
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof PlaceHolder) {
				PlaceHolder placeHolder = (PlaceHolder) children[i];
				// A place holder at index 0 fills the top slot. One at any other index fills the
				// bottom slot.
				scrollable.setPlaceHolder(i == 0 ? 0 : 1, placeHolder);
				placeHolder.setScrollable(scrollable);
			} else if (children[i] instanceof MVSFileResource) {
				((MVSFileResource) children[i]).setScrollable(scrollable);
			}
		}
		return children;
	}
}
