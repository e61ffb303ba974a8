// Stand-in for the data tools' EMF utilities (outside code): the workspace file of a model resource.
package com.ibm.datatools.core.internal.ui.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;

public class EMFUtilities {

	public static IFile getIFile(Resource resource) {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(resource.getURI().toPlatformString(true)));
	}
}
