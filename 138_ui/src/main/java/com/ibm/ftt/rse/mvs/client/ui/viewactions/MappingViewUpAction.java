package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action to move a mapping up in the list.
 */
public class MappingViewUpAction extends MappingViewAction {

	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/moveup.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	public MappingViewUpAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
	}

	/**
	 * Does nothing when the mapping is already first in its list.
	 */
	@Override
	public void run() {
		MVSFileMapping mapping = getSelection();
		if (mapping == null) {
			return;
		}
		List<MVSFileMapping> list = getContainingList(mapping);
		// The check below covers two cases: -1 (not in the list) and 0 (already first). Example: a
		// mapping at index 3 is removed and put back at index 2.
		int oldPos = list.indexOf(mapping);
		if (oldPos > 0) {
			list.remove(oldPos);
			list.add(oldPos - 1, mapping);
			// The viewer shows the new order before it is stored.
			refreshViewer();
			storeMapping();
		}
	}
}
