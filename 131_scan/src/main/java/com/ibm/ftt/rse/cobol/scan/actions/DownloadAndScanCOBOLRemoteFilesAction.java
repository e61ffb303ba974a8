package com.ibm.ftt.rse.cobol.scan.actions;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.rse.cobol.scan.Activator;
import com.ibm.ftt.rse.cobol.scan.jobs.DownloadAndScanCOBOLRemoteFilesJob;
import com.ibm.tpf.core.model.TPFFile;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Enabled only when every selected item is an IRemoteFile or a TPFFile wrapping one; the host for
 * the scan comes from the first file.
 */
public class DownloadAndScanCOBOLRemoteFilesAction implements IObjectActionDelegate {

	private List<IRemoteFile> _remoteFiles = new ArrayList<IRemoteFile>();

	public DownloadAndScanCOBOLRemoteFilesAction() {
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		//this will show the popup dialog if we do not have the feature with a valid license
		//this also handles license expiration
		try {
			RDzLicenseRequest.getRDzLicense(Activator.getDefault(), "com.ibm.ftt.rse.cobol.scan.feature", "1.0.0", false);
		} catch (CoreException e) {
			//if there are any expcetions that come up from the getRDzLicense method, it means that
			//that we do not have the feature with a valid license so we do not do anything
			return;
		}
		
		//if no exception was raised, then we are ok to do our action
		if (_remoteFiles.size() > 0) {
			// Only the first file's host is passed, so all selected files are assumed to share one
			// connection.
			IRemoteFile firstFile = _remoteFiles.get(0);
			DownloadAndScanCOBOLRemoteFilesJob job = new DownloadAndScanCOBOLRemoteFilesJob(firstFile.getHost(), _remoteFiles);
			job.schedule();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Disable and clear first so an unrecognized item leaves the action disabled with no stale
		// files from the previous selection.
		action.setEnabled(false);
		_remoteFiles.clear();
		IStructuredSelection sel = (IStructuredSelection) selection;
		Object[] objs = sel.toArray();
		boolean good = true;
		// An empty selection skips the loop and leaves good true, enabling the action with no
		// files; run then schedules nothing.
		for (int i = 0; i < objs.length && good; i++) {
			Object obj = objs[i];
			
			if (obj instanceof IRemoteFile) {
				_remoteFiles.add((IRemoteFile)obj);
			}
			else if (obj instanceof TPFFile) {
				TPFFile f = (TPFFile)obj;
				// The TPF wrapper is unwrapped so the job only ever sees IRemoteFile instances.
				_remoteFiles.add(f.getBaseIRemoteFile());
			}
			else { // if we get some items which are not IRemoteFiles then we just won't activate the action
				good = false;
			}
		}

		if (good)
			action.setEnabled(true);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

}
