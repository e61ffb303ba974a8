// Stand-in for RSE's SystemView (the tree viewer of the Remote Systems view and of the remote selection dialogs),
// outside code: connections, their subsystems and what the element adapters give as children; the remote selection forms' trees.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.swt.widgets.Composite;

public class SystemView extends TreeViewer {

	public SystemView(Composite parent, int style) {
		super(parent, style);
	}

	/** An event sent to this viewer alone: the node of its source is refreshed, or every node when it has none. */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		if (getControl().isDisposed())
			return;
		// Every event type only refreshes here, unlike RSE, which also adds, removes and renames
		// nodes.
		if (event.getSource() != null && testFindItem(event.getSource()) != null)
			refresh(event.getSource());
		else
			refresh();
	}

	/** Shows the elements through the provider: their labels, images and children. */
	public void setLabelAndContentProvider(SystemViewLabelAndContentProvider provider) {
		Object input = getInput();
		setContentProvider(provider);
		setLabelProvider(provider);
		if (input != null)
			setInput(input);
	}

	/** @return the Remote Systems view part whose tree this is, null when it is another tree */
	public SystemViewPart getSystemViewPart() {
		org.eclipse.ui.IWorkbenchWindow window = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		org.eclipse.ui.IViewPart view = window == null || window.getActivePage() == null ? null : window.getActivePage().findView(SystemViewPart.ID);
		return view instanceof SystemViewPart && ((SystemViewPart) view).getSystemView() == this ? (SystemViewPart) view : null;
	}
}
