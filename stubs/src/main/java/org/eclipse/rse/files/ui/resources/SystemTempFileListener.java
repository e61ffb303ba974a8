// Stand-in for RSE's SystemTempFileListener (the base of the listeners that send a saved local copy of a remote
// file back to its host), outside code: only what this build's callers use. Registered as a workspace listener, it
// looks at the changed files of the local-copies project (when preScanForTempFiles allows): a file whose subsystem
// it handles, that the program is not writing itself, and whose local time stamp differs from the one recorded at
// its download, is synchronized with the remote file in a job (SynchResourcesJob).
package org.eclipse.rse.files.ui.resources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;

public abstract class SystemTempFileListener implements IResourceChangeListener {

	/** Uploads the changed files one after the other. */
	public class SynchResourcesJob extends Job {

		private final List<IFile> files;

		public SynchResourcesJob(List<IFile> files) {
			super("Synchronizing remote files"); //$NON-NLS-1$
			this.files = files;
		}

		protected IStatus run(IProgressMonitor monitor) {
			for (IFile file : files)
				synchronizeTempWithRemote(file, monitor);
			return Status.OK_STATUS;
		}
	}

	public void resourceChanged(IResourceChangeEvent event) {
		IResourceDelta delta = event.getDelta();
		if (event.getType() != IResourceChangeEvent.POST_CHANGE || delta == null || !preScanForTempFiles(delta))
			return;
		final List<IFile> changed = new ArrayList<IFile>();
		try {
			delta.accept(d -> {
				if (d.getResource().getType() == IResource.FILE && d.getKind() == IResourceDelta.CHANGED
						&& (d.getFlags() & IResourceDelta.CONTENT) != 0 && isToBeSynchronized((IFile) d.getResource()))
					changed.add((IFile) d.getResource());
				return true;
			});
		} catch (CoreException e) {
			return;
		}
		if (!changed.isEmpty())
			new SynchResourcesJob(changed).schedule();
	}

	private boolean isToBeSynchronized(IFile file) {
		if (SystemUniversalTempFileListener.getListener().isIgnored(file) || file.getLocation() == null)
			return false;
		SystemIFileProperties properties = new SystemIFileProperties(file);
		String subSystemId = properties.getRemoteFileSubSystem();
		ISubSystem subSystem = subSystemId == null || subSystemId.length() == 0 ? null
				: RSECorePlugin.getTheSystemRegistry().getSubSystem(subSystemId);
		return subSystem != null && doesHandle(subSystem)
				&& properties.getDownloadFileTimeStamp() != file.getLocation().toFile().lastModified();
	}

	/** Whether changed files are looked for under the delta: only under the local-copies project by default. */
	protected boolean preScanForTempFiles(IResourceDelta delta) {
		return doesRemoteEditProjectExist();
	}

	public boolean doesRemoteEditProjectExist() {
		return SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist();
	}

	/** Sends the saved local copy to the remote file of its subsystem. */
	protected void synchronizeTempWithRemote(IFile file, IProgressMonitor monitor) {
		SystemIFileProperties properties = new SystemIFileProperties(file);
		ISubSystem subSystem = RSECorePlugin.getTheSystemRegistry().getSubSystem(properties.getRemoteFileSubSystem());
		doResourceSynchronization(subSystem, file, properties.getRemoteFilePath(), monitor);
	}

	protected abstract void doResourceSynchronization(ISubSystem subsystem, IFile tempFile, String resourceId,
			IProgressMonitor monitor);

	/** Whether the listener sends back the files of the subsystem. */
	protected abstract boolean doesHandle(ISubSystem subsystem);
}
