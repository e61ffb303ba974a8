package com.ibm.ftt.rse.mvs.client;

import java.util.Collections;
import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

/**
 * Client-side helpers that reach a z/OS system's MVS file subsystem and file system.
 */
public class PBResourceMvsClientUtils {

	/**
	 * @return the MVS file subsystem of the system, or null
	 */
	public static ISubSystem getFileSubSystem(IOSImage system) {
		return PBResourceMvsUtils.getFileSubSystem(system);
	}

	/**
	 * @return the high-level qualifiers (IHLQ) of the system's MVS file system; empty when it has none yet
	 */
	public static List getHLQs(IZOSSystemImage system) {
		// The cast throws ClassCastException for any IZOSSystemImage that is not a
		// ZOSSystemImageImpl, so only that implementation may be passed.
		Object fileSystem = ((ZOSSystemImageImpl) system).getFileSystemImplementation();
		if (fileSystem instanceof IMVSFileSystem) {
			return ((IMVSFileSystem) fileSystem).getHLQ();
		}
		// A file system that is not an MVS file system gives Collections.EMPTY_LIST, which is
		// shared and immutable: callers must not add to it.
		return Collections.EMPTY_LIST;
	}
}
