// Stand-in for RSE's Remote Systems view part (internal package), outside code: only what this build's callers
// use. The view that shows connections extends it and supplies its viewer.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.part.ViewPart;

public abstract class SystemViewPart extends ViewPart implements ISetSelectionTarget {

	/** The viewer showing the remote systems. */
	public abstract StructuredViewer getSystemView();

	/** Selects the elements in the view's viewer and scrolls them into sight. */
	public void selectReveal(ISelection selection) {
		StructuredViewer viewer = getSystemView();
		if (viewer != null)
			viewer.setSelection(selection, true);
	}
}
