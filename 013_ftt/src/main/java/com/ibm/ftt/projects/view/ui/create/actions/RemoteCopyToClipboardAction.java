package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.actions.SystemCopyToClipboardAction;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * A copy to clipboard action that extends the copy to clipboard from RSE. This copy action is associated
 * with the remote resource.  The action is enabled subject to the results of the action enablement manager
 *
 */
public class RemoteCopyToClipboardAction extends SystemCopyToClipboardAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public RemoteCopyToClipboardAction(Shell shell, Clipboard clipboard) {
		super(shell,clipboard);
	}
	
	/**
	 * 
	 * The action is disabled if any selected z/OS resource is online,
	 * its system is connected and the action set manager does not
	 * enable the action for it.
	 * 
	 */
	public boolean updateSelection(IStructuredSelection selection)
	{
		// The RSE base check is applied first; the loop below can only narrow it to disabled,
		// never enable.
		boolean enable = super.updateSelection(selection);
		
		RemotelyManagedActionSetManager manager = 
			RemotelyManagedActionSetManager.getActionSetManager();
		
		// iterate over the selection and disable the action as soon as
		// an online, connected z/OS resource is rejected by the
		// action set manager
		for (Iterator e = selection.iterator(); enable && e.hasNext();){
			Object selectedElement = e.next();
			if (selectedElement instanceof LZOSResource){
				LZOSResource lRes = (LZOSResource)selectedElement;
				IOSImage system = lRes.getSystem();
				// Offline resources and resources on disconnected systems are not sent to the
				// action set manager and do not disable the copy.
				if ((lRes.getState().isOnline()) && system.isConnected()) {
					// Asks about each resource on its own, so one rejected resource disables the
					// copy for the whole selection.
					if (!manager.isActionEnabled(this, new Object[] { lRes })) {
						// stop at first found
						enable = false;
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
								Trace.FINE, "RemoteCopyToClipboardAction#updateSelection() - Copy of " + lRes.getName()+" disabled by action set manager"); //$NON-NLS-1$ //$NON-NLS-2$
						break;
					}
				}
			}
		}
		return enable;
	}
}
