package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.ui.actions.SystemCopyToClipboardAction;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;

/**
 * Action for validating whether a "Copy" action can proceed
 * 
 * Checks whether copying the selected resources has been disabled
 * by the remotely managed action set manager
 */
public class RemoteCopyToClipboardAction extends SystemCopyToClipboardAction {
    
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved." + 
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Constructor for RemoteCopyToClipboardAction.
     * @param shell
     * @param clipboard
     */
    public RemoteCopyToClipboardAction(Shell shell, Clipboard clipboard) {
        super(shell, clipboard);
    }
    
    /**
     * Override of super class so as to validate the selection and veto it where
     * appropriate.
     * @see org.eclipse.rse.ui.actions.SystemBaseCopyAction#updateSelection(IStructuredSelection)
     */
    public boolean updateSelection(IStructuredSelection selection) {
        // The super class's result acts as a gate. The loop runs only while enable is still true.
        boolean enable = super.updateSelection(selection);
        RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
        for (Iterator e = selection.iterator(); enable && e.hasNext();) {
            Object selectedElement = e.next();
            // Elements that are not MVS file resources are never vetoed here.
            if (!(selectedElement instanceof MVSFileResource)) {
                continue;
            }
            ZOSResource zRes = ((MVSFileResource)selectedElement).getZOSResource();
            IOSImage system = zRes.getSystem(); 
            // Only connected systems are consulted. For a disconnected system the action set
            // manager is not asked, and the copy stays enabled.
            if (system.isConnected() && !manager.isActionEnabled(this,new Object[] {zRes})) {
                enable = false;
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, 
                    "RemoteCopyToClipboardAction#updateSelection() - Copy of " + zRes.getName() + " disabled by action set manager");
                // The first veto is enough to disable the copy for the whole selection.
                break;
            }
        }
        return enable;
    }
}
