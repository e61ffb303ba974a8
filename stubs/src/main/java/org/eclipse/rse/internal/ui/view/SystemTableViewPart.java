// Stand-in for RSE's Remote System Details view (view id org.eclipse.rse.ui.view.systemTableView), outside code: a
// table of the children of its input, shown through the workbench adapters of the remote objects.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

public class SystemTableViewPart extends ViewPart {

	public static final String ID = "org.eclipse.rse.ui.view.systemTableView"; //$NON-NLS-1$

	private TableViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION);
		viewer.setContentProvider(new BaseWorkbenchContentProvider());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		getSite().setSelectionProvider(viewer);
	}

	public StructuredViewer getViewer() {
		return viewer;
	}

	/** Names the view after what it shows; null: the view's own name. */
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
