package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import org.eclipse.core.resources.IResource;

/** Whether the JCL being edited can be navigated on its host: its system is connected, or it is offline. */
public class JCLNavigationUtils {

	/** A remote resource whose system is connected. */
	public static boolean isOnline(IResource resource) {
		// Local files are never online.
		if (resource == null || PBResourceUtils.isLocal(resource))
			return false;
		IPhysicalFile file = (IPhysicalFile) PBResourceUtils.getRemotePhysicalResource(resource);
		if (file == null)
			return false;
		IOSImage system = PBResourceUtils.findSystem(file);
		return PBResourceUtils.isConnected(system);
	}

	/** A resource of the logical (offline) file system. */
	public static boolean isOffline(IResource resource) {
		// Online and offline are checked separately. A resource can be neither.
		return resource != null && PBResourceMvsUtils.isLogicalFSResource(resource);
	}
}
