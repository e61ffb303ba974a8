package com.ibm.ftt.rse.cobol.scan.actions;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.cobol.scan.Activator;
import com.ibm.ftt.rse.cobol.scan.jobs.DownloadAndScanCOBOLMembersJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Enabled only when every selected item is one of the four recognized MVS or z/OS resource kinds;
 * the job scans the whole collected list against one host.
 */
public class DownloadAndScanCOBOLMembersAction implements IObjectActionDelegate {
	
	/**
	 * Holds mixed element types (IMVSResource, MVSFileResource, ZOSResource, ILZOSDataSetMember),
	 * which is why the list is untyped.
	 */
	private List _members = new ArrayList();
	private IHost _remoteHost;
	
	public DownloadAndScanCOBOLMembersAction() {
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		//this will show the popup dialog if we do not have the feature with a valid license
		//this also handles license expiration
		try {
			// A CoreException here means no valid license for the feature, and run returns without
			// scheduling anything.
			RDzLicenseRequest.getRDzLicense(Activator.getDefault(), "com.ibm.ftt.rse.cobol.scan.feature", "1.0.0", false);
		} catch (CoreException e) {
			//if there are any expcetions that come up from the getRDzLicense method, it means that
			//that we do not have the feature with a valid license so we do not do anything
			return;
		}
		
		//if no exception was raised, then we are ok to do our action
		if (_members.size() > 0) {
			// The job receives the live _members list, not a copy, so a later selectionChanged
			// clearing it affects the same list the job holds.
			DownloadAndScanCOBOLMembersJob job = new DownloadAndScanCOBOLMembersJob(_remoteHost, _members);
			job.schedule();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Start disabled and reset state so a rejected or empty selection never reuses members or
		// a host from the previous selection.
		action.setEnabled(false);
		_members.clear();
		_remoteHost = null;
		IStructuredSelection sel = (IStructuredSelection) selection;
		Object[] objs = sel.toArray();
		if (objs.length > 0) {
			boolean good = true;
			// The loop stops at the first unrecognized item; members gathered before it stay in
			// the list but the action remains disabled.
			for (int i = 0; i < objs.length && good; i++) {
				Object obj = objs[i];
				
				if (obj instanceof IMVSResource) {
					IMVSResource res = (IMVSResource) obj;
					// The host comes from the first item that can supply one; later items from
					// other hosts are still added without being checked.
					if (_remoteHost == null)
						_remoteHost = res.getISystem();
					_members.add(res);					
				}
				else if (obj instanceof MVSFileResource) {
					MVSFileResource res = (MVSFileResource) obj;
					if (_remoteHost == null)
						_remoteHost = res.getSystemConnection();
					_members.add(res);					
				}
				else if (obj instanceof ZOSResourceImpl) {
					_members.add(obj);
					IMVSResource mvsRes = ((ZOSResourceImpl) obj).getMvsResource();
					if (_remoteHost == null)
						_remoteHost = mvsRes.getISystem();
				}
				else if (obj instanceof ILZOSDataSetMember) {
					ILZOSDataSetMember res = (ILZOSDataSetMember) obj;
					_members.add(res);
					IPhysicalResource pres = res.getPhysicalResource();
					// A logical member whose physical resource is not a ZOSResource is added but
					// contributes no host, so _remoteHost can stay null.
					if (pres instanceof ZOSResourceImpl) {
						IMVSResource mvsRes = ((ZOSResourceImpl)pres).getMvsResource();
						if (_remoteHost == null)
							_remoteHost = mvsRes.getISystem();
					}
				}
				else {//if any of the selected items are not instances of the the above classes
					good = false;
				}
			}
			
			// -----------------------
			// enable menu item
			// -----------------------
			if (good)
				action.setEnabled(true);
		}
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

}
