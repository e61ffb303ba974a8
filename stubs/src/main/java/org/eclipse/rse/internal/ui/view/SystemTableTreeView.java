// Stand-in for RSE's SystemTableTreeView (a tree with columns over the elements' Remote Systems adapters, used by the
// search results views), outside code: only what this build's callers use. Its content and label provider is a
// SystemTableTreeViewProvider; it shows one column, the element's label; it follows the changes the system registry
// tells of (a refresh of its input, remote resources deleted or renamed).
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class SystemTableTreeView extends TreeViewer
		implements ISelectionChangedListener, ISystemResourceChangeListener, ISystemRemoteChangeListener {

	protected SystemTableTreeViewProvider _provider;
	protected ISystemMessageLine _messageLine;
	private final SystemTableViewColumnManager columnManager;
	private final SystemTableViewFilter filter = new SystemTableViewFilter();

	public SystemTableTreeView(Tree tree, ISystemMessageLine messageLine) {
		super(tree);
		_messageLine = messageLine;
		columnManager = new SystemTableViewColumnManager(this);
		_provider = new SystemTableTreeViewProvider(columnManager);
		setContentProvider(_provider);
		setLabelProvider(_provider);
		addFilter(filter);
		addSelectionChangedListener(this);
		tree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				handleKeyPressed(e);
			}
		});
		// the registry tells of changes on the caller's thread: the view hears of them on its display's thread
		ISystemResourceChangeListener resourceListener = event -> inUI(() -> systemResourceChanged(event));
		ISystemRemoteChangeListener remoteListener = event -> inUI(() -> systemRemoteResourceChanged(event));
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(resourceListener);
		RSECorePlugin.getTheSystemRegistry().addSystemRemoteChangeListener(remoteListener);
		tree.addDisposeListener(e -> {
			RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(resourceListener);
			RSECorePlugin.getTheSystemRegistry().removeSystemRemoteChangeListener(remoteListener);
		});
	}

	private void inUI(Runnable runnable) {
		if (getTree().isDisposed())
			return;
		if (getTree().getDisplay().getThread() == Thread.currentThread())
			runnable.run();
		else
			getTree().getDisplay().asyncExec(() -> {
				if (!getTree().isDisposed())
					runnable.run();
			});
	}

	public SystemTableViewColumnManager getColumnManager() {
		return columnManager;
	}

	public ISystemViewElementAdapter getViewAdapter(Object element) {
		return SystemAdapterHelpers.getViewAdapter(element, this);
	}

	public ISystemRemoteElementAdapter getRemoteAdapter(Object element) {
		return element == null ? null : Platform.getAdapterManager().getAdapter(element, ISystemRemoteElementAdapter.class);
	}

	/** The properties the shown elements offer: the unique property descriptors of the first element's adapter. */
	public org.eclipse.ui.views.properties.IPropertyDescriptor[] getUniqueDescriptors() {
		Object[] elements = getInput() == null ? new Object[0] : _provider.getElements(getInput());
		ISystemViewElementAdapter adapter = elements.length == 0 ? null : getViewAdapter(elements[0]);
		return adapter == null ? new org.eclipse.ui.views.properties.IPropertyDescriptor[0] : adapter.getUniquePropertyDescriptors();
	}

	/** Makes the label column when there is none yet, and sizes it to the tree. */
	public void computeLayout(boolean force) {
		Tree tree = getTree();
		if (tree.isDisposed())
			return;
		// Only the label column is made here, unlike RSE, which adds a column for each property
		// shown.
		if (tree.getColumnCount() == 0) {
			new TreeColumn(tree, SWT.LEFT);
			tree.setHeaderVisible(false);
		}
		if (force || tree.getColumn(0).getWidth() == 0)
			tree.getColumn(0).setWidth(Math.max(300, tree.getClientArea().width));
	}

	/** Any change shows the view's input afresh. */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		if (getTree().isDisposed())
			return;
		_provider.flushCache();
		refresh();
	}

	/** A deleted remote resource leaves the view; any other change refreshes it. */
	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event) {
		if (getTree().isDisposed())
			return;
		if (event.getEventType() == ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED && event.getResource() != null)
			remove(event.getResource());
		else
			refresh();
	}

	/** Hides the elements whose labels do not match the name patterns (none: all shown). */
	public void setViewFilters(String[] filters) {
		// This stub's filter passes every element, so the patterns change nothing that is shown.
		filter.setFilters(filters);
		refresh();
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}

	protected Object getParentForContent(Object element) {
		return _provider.getParent(element);
	}

	protected void handleKeyPressed(KeyEvent event) {
	}
}
