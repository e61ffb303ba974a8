// Stand-in for RSE's label and content provider of its tree viewers, outside code: the roots come from the viewer's
// input provider, the children, labels and parents of other elements from their Remote Systems view adapters.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewInputProvider;

public class SystemViewLabelAndContentProvider extends LabelProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object element) {
		if (element instanceof ISystemViewInputProvider)
			return ((ISystemViewInputProvider) element).getSystemViewRoots();
		ISystemViewElementAdapter adapter = getViewAdapter(element);
		Object[] children = adapter == null ? null : adapter.getChildren(element, null);
		return children == null ? new Object[0] : children;
	}

	public boolean hasChildren(Object element) {
		// This stub lists all the children to answer. RSE asks the adapter's hasChildren instead.
		return getChildren(element).length > 0;
	}

	public Object getParent(Object element) {
		ISystemViewElementAdapter adapter = getViewAdapter(element);
		return adapter == null ? null : adapter.getParent(element);
	}

	public String getText(Object element) {
		ISystemViewElementAdapter adapter = getViewAdapter(element);
		return adapter == null ? String.valueOf(element) : adapter.getText(element);
	}

	/** @return the element's Remote Systems view adapter, or null when it has none */
	public ISystemViewElementAdapter getViewAdapter(Object element) {
		if (element instanceof ISystemViewElementAdapter || element == null)
			return null;
		return Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	/** The viewer the provider serves. */
	protected Viewer viewer;

	/** The viewer the provider serves. */
	public Viewer getViewer() {
		return viewer;
	}

	/** Children are always listed at once here (RSE can list them in the background). */
	public void setEnableDeferredQueries(boolean enable) {
	}
}
