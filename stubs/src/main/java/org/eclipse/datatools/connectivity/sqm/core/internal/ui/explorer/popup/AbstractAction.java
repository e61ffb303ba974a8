// Stand-in for Data Tools' explorer popup action base (outside code): only the members this build's callers use.
package org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.popup;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.navigator.CommonViewer;

/** An action of the data source explorer's popup menu; it sets its image and texts when made. */
public abstract class AbstractAction extends Action implements ISelectionChangedListener {

	protected CommonViewer viewer;

	public AbstractAction() {
		initialize();
	}

	protected abstract void initialize();

	protected void initializeAction(ImageDescriptor image, ImageDescriptor disabledImage, String text, String toolTip) {
		setImageDescriptor(image);
		setDisabledImageDescriptor(disabledImage);
		setText(text);
		setToolTipText(toolTip);
	}

	public void setCommonViewer(CommonViewer viewer) {
		this.viewer = viewer;
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}
}
