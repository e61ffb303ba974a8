/*
 * Plug-in activator that stores the instance the framework creates in a static field and exposes
 * it, along with the workspace, through static accessors. getImageDescriptor uses that instance to
 * turn a path relative to the plug-in into an image descriptor, so it depends on the constructor
 * having run.
 */
package com.ibm.ftt.exampleprojects.core;

import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class PBExampleProjectPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Set by the constructor, so getDefault returns null until the framework has created the
	 * plug-in.
	 */
	private static PBExampleProjectPlugin fgPlugin;
	
	public static String EXAMPLES_PLUGIN_ID = "com.ibm.ftt.ui.exampleprojects"; //$NON-NLS-1$

	public PBExampleProjectPlugin() {
		fgPlugin = this;
	}

	public static PBExampleProjectPlugin getDefault() {
		return fgPlugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	 /* (non-Javadoc)
	  * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	  */
	 @Override
	 public void stop(BundleContext context) throws Exception {
		 super.stop(context);		 
	 }


	 /* (non-Javadoc)
	  * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	  */
	 @Override
	 public void start(BundleContext context) throws Exception {
		 super.start(context);		 
	 }
	 /*
		 * Returns an image descriptor for the image file at the given
		 * plug-in relative path
		 *
		 * @param path the path
		 * @return the image descriptor
		 */
	
	public static ImageDescriptor getImageDescriptor(String path) {
		try {
			// Builds a file URL from the local path of the bundle root, so the relative path
			// resolves inside the install directory; for example, icons/a.gif becomes
			// <install>/icons/a.gif.
			URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath()); //$NON-NLS-1$
			URL url = new URL(installURL, path);
			return ImageDescriptor.createFromURL(url);
		} catch (Exception e) {
			// Any failure, including a null default instance or a root entry that can't be
			// resolved, yields the missing-image placeholder, so callers never see an exception.
			return  ImageDescriptor.getMissingImageDescriptor();
		}
	}
}
