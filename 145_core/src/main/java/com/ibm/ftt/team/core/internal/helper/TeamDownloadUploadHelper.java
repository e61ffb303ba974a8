package com.ibm.ftt.team.core.internal.helper;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamCoreResources;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Downloads a remote file into the shadow file of a team sandbox in the workspace and records
 * the pair in the shadow map, which is what marks a z/OS resource as shared.
 */
public class TeamDownloadUploadHelper {

	private static final String PLUGIN_ID = "com.ibm.ftt.team.core"; //$NON-NLS-1$

	private static final TeamDownloadUploadHelper instance = new TeamDownloadUploadHelper();

	private TeamDownloadUploadHelper() {
		super();
	}

	public static TeamDownloadUploadHelper getInstance() {
		return instance;
	}

	/**
	 * Writes the contents of the remote file, in its local code page, to the file
	 * shadowFileName of the project, creating its folders, and maps a z/OS resource to that shadow
	 * file as shared with the repository. A resource that is no file has no contents to copy.
	 */
	public void download(IPhysicalResource resource, String shadowFileName, IProject project, String repositoryId)
			throws OperationFailedException {
		if (!(resource instanceof IPhysicalFile)) {
			return;
		}
		IPhysicalFile remoteFile = (IPhysicalFile) resource;
		IFile shadowFile = project.getFile(shadowFileName);
		// Opened before the try so the finally always closes it, even when creating folders or the
		// file fails.
		InputStream in = remoteFile.getContents();
		try {
			// The file cannot be created until its folders exist.
			createFolders(shadowFile.getParent());
			if (shadowFile.exists()) {
				// Force is true so a file out of sync with the file system is still overwritten.
				shadowFile.setContents(in, true, false, null);
			} else {
				shadowFile.create(in, true, null);
			}
			// The charset is set after the contents; a null charset leaves the file's own default.
			String charset = remoteFile.getCharset();
			if (charset != null) {
				shadowFile.setCharset(charset, null);
			}
		} catch (CoreException e) {
			// A workspace failure is reported with the remote name and the shadow path.
			throw new OperationFailedException(NLS.bind(TeamCoreResources.DOWNLOAD_FAILED, resource.getName(),
					shadowFile.getFullPath()), PLUGIN_ID, -1, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "TeamDownloadUploadHelper#download - Caught exception closing input stream for " //$NON-NLS-1$
						+ resource.getName(), PLUGIN_ID, e);
			}
		}
		// Only reached when the write succeeded, so a failed download never marks the resource
		// shared.
		if (resource instanceof IZOSResource) {
			ZOSResourceShadowMap.INSTANCE.put((IZOSResource) resource, shadowFile, repositoryId, true);
		}
	}

	private void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			// Parents are created first, top down; recursion stops at the first container that
			// exists or is no folder.
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}
}
