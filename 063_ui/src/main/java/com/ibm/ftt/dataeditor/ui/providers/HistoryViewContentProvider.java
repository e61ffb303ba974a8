package com.ibm.ftt.dataeditor.ui.providers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IPropertyListener;

/**
 * Content of the history view: the elements it holds (its containers), kept equal to the history view manager's
 * elements whenever the manager reports a change, and the view refreshed.
 */
public class HistoryViewContentProvider implements IStructuredContentProvider, IPropertyListener {

	private List<HistoryViewElement> containers = new ArrayList<HistoryViewElement>();
	private Viewer viewer;

	public HistoryViewContentProvider() {
		// The provider registers here, at construction, so the list follows the manager from its
		// first change.
		HistoryViewManager.getFMIHistoryViewManager().addPropertyListener(this);
	}

	/** The live list the view shows; the view gives it as the viewer's input. */
	public List<HistoryViewElement> getContainers() {
		return containers;
	}

	public Object[] getElements(Object inputElement) {
		return containers.toArray();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	/** The manager's elements changed (added, removed, cleared): show them. */
	public void propertyChanged(Object source, int propId) {
		// The list is refilled in place, not replaced, because getContainers hands out this same
		// list as the viewer's input.
		containers.clear();
		containers.addAll(HistoryViewManager.getFMIHistoryViewManager().getElements());
		// Before input is set, or once the control is disposed, a change updates only the list.
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed())
			viewer.refresh();
	}

	public void dispose() {
		viewer = null;
	}
}
