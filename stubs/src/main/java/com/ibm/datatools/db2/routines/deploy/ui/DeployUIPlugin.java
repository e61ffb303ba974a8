// Stand-in for the data tools' routine deploy UI plug-in (outside code): its images by name.
package com.ibm.datatools.db2.routines.deploy.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public class DeployUIPlugin {

	private static final DeployUIPlugin DEFAULT = new DeployUIPlugin();

	public static DeployUIPlugin getDefault() {
		return DEFAULT;
	}

	/** The plug-in's image of the name: the stand-in has no images, so none (an action then shows its text alone). */
	public ImageDescriptor getImageDescriptor(String name) {
		return null;
	}
}
