package com.ibm.ftt.rse.mvs.client.ui.views;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;

import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

/**
 * Shows a place holder of a paged filter or data set in the Remote Systems view: the node that stands for the
 * entries before (at the top) or after (at the bottom) the page shown.
 */
public class PlaceHolderAdapter extends AbstractSystemViewAdapter {

	public String getText(Object element) {
		PlaceHolder placeHolder = (PlaceHolder) element;
		// A next place holder gets the "next" text and any other the "previous" text, each with
		// the node name filled in.
		return NLS.bind(placeHolder.isNext() ? MVSClientUIResources.PlaceHolderAdapter_next : MVSClientUIResources.PlaceHolderAdapter_previous,
				placeHolder.getNodeName());
	}

	public String getAbsoluteName(Object element) {
		return ((PlaceHolder) element).getNodeName();
	}

	public ImageDescriptor getImageDescriptor(Object element) {
		return ZosPlugin.getDefault() == null ? null : ZosPlugin.getDefault().getImageDescriptor(
				((PlaceHolder) element).isNext() ? "com.ibm.ftt.zosshow_moreIcon" : "com.ibm.ftt.zosshow_more_upIcon"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Object getParent(Object element) {
		// Null until MVSFilterReferenceAdapter ties the place holder to its scrollable reference.
		return ((PlaceHolder) element).getScrollable();
	}
}
