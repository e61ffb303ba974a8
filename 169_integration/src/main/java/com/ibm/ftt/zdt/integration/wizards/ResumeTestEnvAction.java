/*
 * Resumes a test environment for a selected remote host. It uses the shared ZDTInfo, or one built
 * from preferences when the shared one has no credentials. It marks the host pending under a
 * resolver id, then asks the server to deploy everything. If that request throws IOException, the
 * pending mark is removed and the message is shown in an error dialog.
 */
package com.ibm.ftt.zdt.integration.wizards;

import com.ibm.ftt.zdt.integration.model.ZDTInfo;
import com.ibm.ftt.zdt.integration.model.ZDTInfoManager;

import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

public class ResumeTestEnvAction implements IViewActionDelegate {

	private ISelection _selection = null;
	
	public ResumeTestEnvAction() {
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		
	}

	@Override
	public void run(IAction action) {
		
	  ZDTInfo zdtInfo = ZDTInfoManager.getZDTInfo();
    if (!zdtInfo.hasCredentials()) {
      zdtInfo = ZDTInfoManager.getZDTInfoFromPreferences();
    }
    // Takes the first element of a structured selection, or the raw selection otherwise.
    Object selected = (_selection instanceof IStructuredSelection)
        ? ((IStructuredSelection) _selection).getFirstElement() : _selection;
    // Nothing happens unless credentials are available and the selection is a host.
    if(zdtInfo.hasCredentials() && selected instanceof IHost){
      IHost iHost= (IHost)selected;
      //mark test env to reconnect and when done resolve as a host
      iHost.setPending(true, "com.ibm.ftt.zdt.integration.pendingHostResolver"); //$NON-NLS-1$
      try {
        zdtInfo.requestDeployAll();
      } catch (IOException e) {
        // The pending mark is removed with the same resolver id, so the host is not left waiting
        // for a deployment that never started.
        iHost.setPending(false, "com.ibm.ftt.zdt.integration.pendingHostResolver"); //$NON-NLS-1$
        MessageDialog.openError(null, "Resume Test Environment", e.getMessage()); //$NON-NLS-1$
      }
    }
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		this._selection = selection;
	}

	@Override
	public void init(IViewPart viewPart) {
		
	}
}
