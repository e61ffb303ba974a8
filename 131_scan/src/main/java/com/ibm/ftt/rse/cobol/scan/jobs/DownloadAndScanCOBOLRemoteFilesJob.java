/*
 * Downloads the selected remote members into the workspace so they can be scanned, collecting the
 * resulting workspace files for the base job. Only members that are IRemoteFile instances are
 * transferred, in one batch through the RSE transfer utility under a sub-monitor of one tick per
 * file. The base job's _files list is filled here and doDownload reports whether anything arrived.
 */
package com.ibm.ftt.rse.cobol.scan.jobs;

import com.ibm.ftt.rse.cobol.scan.CobolScanResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSet;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class DownloadAndScanCOBOLRemoteFilesJob extends AbstractDownloadAndScanJob {

	public DownloadAndScanCOBOLRemoteFilesJob(IHost host, List members) {
		super(host, members);
	}




	/**
	 * @see com.ibm.ftt.rse.cobol.scan.jobs.AbstractDownloadAndScanJob#doDownload(IProgressMonitor)
	 */
	protected boolean doDownload(IProgressMonitor monitor) {

		// Members that are not IRemoteFile are skipped, so at least one must be a remote file or
		// get(0) below throws.
		List<IRemoteFile> remoteFiles = new ArrayList<IRemoteFile>(_members.size());
		for (int i = 0; i < _members.size(); i++)
		{
			Object member = _members.get(i);
			if (member instanceof IRemoteFile)
				remoteFiles.add((IRemoteFile)member);
		}

		IRemoteFile first = remoteFiles.get(0);
		// The resource set is built on the first file's subsystem, so all members are expected to
		// come from that same subsystem.
		IRemoteFileSubSystem ss = first.getParentRemoteFileSubSystem();
		SystemRemoteResourceSet set = new SystemRemoteResourceSet(ss, remoteFiles);

		// One parent tick per file, matching the single tick determineMemberTicks gives each
		// member.
		IProgressMonitor dmonitor = new SubProgressMonitor(monitor, set.size());
		dmonitor.setTaskName(CobolScanResources.DownloadingResources);
		SystemWorkspaceResourceSet results = UniversalFileTransferUtility.downloadResourcesToWorkspace(set, dmonitor);

		List files = results.getResourceSet();
		for (int i = 0; i < files.size(); i++)
		{
			// The download result list holds the workspace copies as IFile objects, appended to
			// the base job's _files.
			IFile file = (IFile)files.get(i);
			_files.add(file);
		}

		// False tells the caller no file reached the workspace, for example when every transfer
		// failed.
		return !_files.isEmpty();
	}



	protected List<IFile> downloadMissing(List missing, IProgressMonitor monitor) {
		return null;
	}




	protected int determineMemberTicks(Object file)
	{
		return 1;
	}

}
