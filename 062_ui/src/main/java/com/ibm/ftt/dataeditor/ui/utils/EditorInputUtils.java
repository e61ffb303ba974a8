package com.ibm.ftt.dataeditor.ui.utils;

import com.ibm.ftt.dataeditor.ui.editoropener.EditorOpener;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.LockManager;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class EditorInputUtils {

	/**
	 * Tries to lock the local copy of the resource unless a browse session was
	 * requested. If the lock cannot be obtained, the resource is marked for
	 * browsing.
	 * 
	 * @param rsc
	 * @param browse
	 * @return true if the resource can be edited, false if it is opened for browse
	 */
	public static boolean checkLockStatus(IMVSResource rsc, boolean browse) {
		boolean isBrowse = browse;
		try {
			prepareLocalResource(rsc);
			if(!isBrowse){
				// Lock results 1, 2 and 5 count as success. Every other result, and any exception,
				// leaves the resource in browse mode.
				int lockResult = LockManager.INSTANCE.lock(EditorOpener.getInstance(), rsc.getLocalResource(), true);
				// any lock result other than 1, 2 or 5 falls back to browse
				isBrowse = !(lockResult == 1 || lockResult == 2 || lockResult == 5);
			}
		} catch (Exception e) {
			isBrowse = true;
		}

		// The browse property is set whenever editing is not possible, including when the caller
		// asked for browse.
		if (isBrowse) {
			setBrowseSessionProperty(rsc);
		}
		return !isBrowse;
	}

	/**
	 * Checks whether the resource is locked by trying to lock it.
	 * 
	 * @param rsc
	 * @param unlock release the lock again if it was obtained
	 * @return true if the lock could not be obtained
	 */
	public static boolean isLockedResource(IMVSResource rsc, boolean unlock) {
		boolean locked = false;
		try {
			prepareLocalResource(rsc);
			// This check takes the lock as a side effect. If unlock is false and the lock
			// succeeds, the caller keeps it.
			int lockResult = LockManager.INSTANCE.lock(EditorOpener.getInstance(), rsc.getLocalResource(), true);
			if (lockResult != 1 && lockResult != 2 && lockResult != 5) {
				locked = true;
			} else if (unlock) {
				LockManager.INSTANCE.unlock(EditorOpener.getInstance(), rsc.getLocalResource());
			}
		} catch (Exception e) {
			locked = true;
		}
		return locked;
	}

	/**
	 * Marks the local copy of the resource as opened for browse.
	 */
	public static void setBrowseSessionProperty(IMVSResource rsc) {
		// Failure to prepare the file is ignored so that the browse flag is still attempted. It is
		// set on whatever getLocalResource returns.
		try{
		//ensure the local meta exists
		prepareLocalResource(rsc);
		}catch(Exception e){}
		
		PBResourceUtils.setSessionProperty(rsc.getLocalResource(),
				"com.ibm.ftt.lpex.systemz.BrowseRequest", "ON");
	}

	/**
	 * Ensure that the local file has been created.
	 * 
	 * @param rsc
	 */
	private static void prepareLocalResource(IMVSResource rsc) throws Exception {
		// When the local file is missing, it is created empty so its properties can be attached,
		// and the disk file is then deleted, leaving only the workspace entry and its metadata.
		IFile localResource = rsc.getLocalResource();
		if (!localResource.exists()) {
			// try to create, in case the folder has been removed
			if (!localResource.getParent().exists()) {
				// Fetch the file once so its parent folder gets created, then
				// remove the temporary copy and any zip file next to it.
				IFile tmp = rsc.getFile(new NullProgressMonitor(), null,
						0, 1,
						false, null);
				// The zip path must be taken before the delete, because the location of the
				// temporary file is needed to build it.
				IPath zipPath = tmp.getLocation().addFileExtension("zip");
				tmp.delete(true, new NullProgressMonitor());
				if (zipPath.toFile().exists()) {
					zipPath.toFile().delete();
				}
			}

			localResource.create(new ByteArrayInputStream(new byte[0]), false,
					new NullProgressMonitor());
			PBSystemIFileProperties prop = new PBSystemIFileProperties(
					localResource);

			ISubSystem subsystem = rsc.getMVSFileSystem().getSubSystem();
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
			prop.setRemoteFileSubSystem(subSystemId);
			prop.setFullPath(rsc.getFullName());
			prop.setMVSResource(rsc);
			// This removes only the file on disk. The workspace resource and the properties set
			// above stay in place.
			localResource.getLocation().toFile().delete();

		} else {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(
					localResource);

			ISubSystem subsystem = rsc.getMVSFileSystem().getSubSystem();
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
			properties.setRemoteFileSubSystem(subSystemId);
			properties.setFullPath(rsc.getFullName());
			// An MVS resource that is already attached is kept. Only a missing one is replaced
			// with rsc.
			Object mvsRes = properties.getMVSResource();
			if (mvsRes == null) {
				properties.setMVSResource(rsc);
			}
		}

	}

}
