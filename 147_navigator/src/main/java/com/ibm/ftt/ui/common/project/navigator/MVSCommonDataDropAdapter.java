package com.ibm.ftt.ui.common.project.navigator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.internal.ui.view.SystemViewDataDropAdapter;

/**
 * The Remote Systems drop adapter on the z/OS Projects view's tree: remote objects dropped on a project, subproject
 * or data set of the view are handed to the target's adapter (MVSCommonDropAdapterAssistant uses it for plug-in
 * transfers).
 */
public class MVSCommonDataDropAdapter extends SystemViewDataDropAdapter {

	/**
	 * Adds nothing to the Remote Systems adapter. The viewer given is the tree that the drops land
	 * on.
	 */
	public MVSCommonDataDropAdapter(Viewer viewer) {
		super(viewer);
	}
}
