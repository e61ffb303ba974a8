// Stand-in for the routines UI plug-in (outside code): its bundle and its images by name.
package com.ibm.datatools.routines.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class RoutinesUIPlugin {

	private static final RoutinesUIPlugin DEFAULT = new RoutinesUIPlugin();

	public static RoutinesUIPlugin getDefault() {
		return DEFAULT;
	}

	/** The bundle holding this class (routine openers are loaded through it first). */
	public Bundle getBundle() {
		return FrameworkUtil.getBundle(RoutinesUIPlugin.class);
	}

	/** The image icons/<name>.gif of the bundle; the missing image if there is none. */
	public ImageDescriptor getImageDescriptor(String name) {
		Bundle bundle = getBundle();
		java.net.URL url = bundle == null ? null : bundle.getEntry("icons/" + name + ".gif"); //$NON-NLS-1$ //$NON-NLS-2$
		return url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
	}
}
