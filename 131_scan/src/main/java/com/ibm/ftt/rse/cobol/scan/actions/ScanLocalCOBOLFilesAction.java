package com.ibm.ftt.rse.cobol.scan.actions;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.rse.cobol.scan.Activator;
import com.ibm.ftt.rse.cobol.scan.jobs.ScanLocalCOBOLFilesJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Scans workspace files; enabled only when every selected item is an IFile.
 */
public class ScanLocalCOBOLFilesAction implements IObjectActionDelegate {

	private List<IFile> _localFiles = new ArrayList<IFile>();

	public ScanLocalCOBOLFilesAction() {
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
		if (_localFiles.size() > 0) {
			ScanLocalCOBOLFilesJob job = new ScanLocalCOBOLFilesJob(_localFiles);
			job.schedule();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Disable and clear first so stale files never survive into a new selection.
		action.setEnabled(false);
		_localFiles.clear();
		IStructuredSelection sel = (IStructuredSelection) selection;
		Object[] objs = sel.toArray();
		boolean good = true;
		for (int i = 0; i < objs.length && good; i++) {
			Object obj = objs[i];
			
			if (obj instanceof IFile) {
				IFile res = (IFile)obj;
				// Files in the remote-edit temporary project are skipped rather than rejected, so
				// a selection made only of them enables the action with an empty list and run does
				// nothing.
				IProject rseTempFiles = SystemRemoteEditManager.getInstance().getRemoteEditProject();
				//we do not want to pick up any files from the RSETEMPFILES project.
				if (res.getProject() != rseTempFiles) {
					_localFiles.add(res);
				}
			}
			else { // if any of the items that we get are not IFiles then we don't enable our action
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
