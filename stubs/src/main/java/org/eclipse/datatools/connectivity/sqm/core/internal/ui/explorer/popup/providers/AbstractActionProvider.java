// Stand-in for Data Tools' explorer popup action provider base (outside code): only the members this build's
// callers use.
package org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup.providers;

import org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup.AbstractAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;

/** Puts one action on the data source explorer's popup menu for the selected catalog object. */
public abstract class AbstractActionProvider extends CommonActionProvider {

	protected CommonViewer viewer;
	protected ISelectionProvider selectionProvider;

	public void init(ICommonActionExtensionSite site) {
		super.init(site);
		if (site.getStructuredViewer() instanceof CommonViewer)
			viewer = (CommonViewer) site.getStructuredViewer();
		selectionProvider = site.getViewSite().getSelectionProvider();
	}

	protected abstract AbstractAction getAction();

	public void fillContextMenu(IMenuManager menu) {
		menu.add(getAction());
	}
}
