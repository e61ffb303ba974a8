// Stand-in for RSE's SystemTableTreeViewProvider (the content and label provider of a table tree view over the
// elements' Remote Systems adapters), outside code: only what this build's callers use. The children of a search's
// result set are its results (kept in a cache the view refreshes); of any other element, what its adapter answers.
package org.eclipse.rse.internal.ui.view;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.graphics.Image;

public class SystemTableTreeViewProvider extends LabelProvider implements ITreeContentProvider, ITableLabelProvider {

	private final SystemTableViewColumnManager columnManager;
	private final Map<Object, Object[]> cachedObjects = new HashMap<Object, Object[]>();
	private final Map<Object, Image> images = new HashMap<Object, Image>();
	private Object[] cache;
	private boolean deferredQueriesDisabled;

	public SystemTableTreeViewProvider(SystemTableViewColumnManager columnManager) {
		this.columnManager = columnManager;
	}

	public SystemTableViewColumnManager getColumnManager() {
		return columnManager;
	}

	/** Children are asked for at once (the stand-in never defers a query). */
	public void disableDeferredQueries(boolean disable) {
		deferredQueriesDisabled = disable;
	}

	public boolean isDeferredQueriesDisabled() {
		return deferredQueriesDisabled;
	}

	public ISystemViewElementAdapter getAdapterFor(Object object) {
		return SystemAdapterHelpers.getViewAdapter(object, columnManager == null ? null : columnManager.getViewer());
	}

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parent) {
		if (parent instanceof IHostSearchResultSet) {
			Object[] results = cachedObjects.get(parent);
			if (results == null) {
				results = ((IHostSearchResultSet) parent).getAllResults();
				cachedObjects.put(parent, results);
				cache = results;
			}
			return results;
		}
		ISystemViewElementAdapter adapter = getAdapterFor(parent);
		Object[] children = adapter == null ? null : adapter.getChildren(parent, new NullProgressMonitor());
		return children == null ? new Object[0] : children;
	}

	public Object getParent(Object element) {
		ISystemViewElementAdapter adapter = getAdapterFor(element);
		return adapter == null ? null : adapter.getParent(element);
	}

	public boolean hasChildren(Object element) {
		if (element instanceof IHostSearchResultSet)
			return true;
		ISystemViewElementAdapter adapter = getAdapterFor(element);
		return adapter != null && adapter.hasChildren(element);
	}

	public Object[] getCache() {
		return cache;
	}

	public void setCache(Object[] cache) {
		this.cache = cache;
	}

	public Object[] getCachedObjects(Object parent) {
		return cachedObjects.get(parent);
	}

	public void setCachedObjects(Object parent, Object[] objects) {
		cachedObjects.put(parent, objects);
	}

	public void flushCache() {
		cachedObjects.clear();
		cache = null;
	}

	public String getText(Object object) {
		ISystemViewElementAdapter adapter = getAdapterFor(object);
		return adapter == null ? String.valueOf(object) : adapter.getText(object);
	}

	public Image getImage(Object object) {
		ISystemViewElementAdapter adapter = getAdapterFor(object);
		org.eclipse.jface.resource.ImageDescriptor descriptor = adapter == null ? null : adapter.getImageDescriptor(object);
		if (descriptor == null)
			return null;
		return images.computeIfAbsent(descriptor, d -> ((org.eclipse.jface.resource.ImageDescriptor) d).createImage(false));
	}

	/** The first column is the element's label; the stand-in has no property columns. */
	public String getColumnText(Object element, int columnIndex) {
		return columnIndex == 0 ? getText(element) : ""; //$NON-NLS-1$
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return columnIndex == 0 ? getImage(element) : null;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		flushCache();
	}

	public void dispose() {
		for (Image image : images.values())
			if (image != null)
				image.dispose();
		images.clear();
		super.dispose();
	}
}
