/*
 * Generates and submits a code coverage job for one selected logical resource. The run method
 * accepts only a single selected item and checks that the resource has a property group. If there
 * is none, it shows a blocking error dialog instead. Otherwise it hands the resource to the
 * inherited doDebugJCLGen with the "CODECOVERAGE" step type, which writes the JCL and then calls
 * the doSubmit override here.
 */
package com.ibm.ftt.ui.projects.actions.debug;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.Iterator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class CodeCoverageAction extends DebugApplicationAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	@Override
	protected boolean doSubmit(IAbstractResource resource) {
		// The parent call submits the job, fills the shared jobId and systemName fields and shows
		// the result dialog; its boolean is returned unchanged.
		boolean bRet = super.doSubmit(resource);
		Object[] message_args = { jobId, systemName };
		return bRet;
	}
	
	@Override
	public void run(IAction action) {
		if (selection.isEmpty())
			return;
		ILogicalResource resource = null;
		Iterator objects = selection.iterator();
		// With more than one item selected the action does nothing, so the loop below sees at most
		// one object.
		if (selection.size() > 1)
			return;
		while (objects.hasNext()) {
			Object obj = objects.next();
			// A selected object that is not a logical resource is skipped without any message.
			if (obj instanceof ILogicalResource) {
				resource = (ILogicalResource)obj;

				// Without a property group no JCL is generated; the user gets an error dialog
				// whose link data is the resource's system name.
				if (!PropertyGroupUtilities.hasPropertyGroup(resource)) {					
					IPhysicalResource zRes = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);

					String[] buttons = new String[1];
					int idx = 0;
					buttons[idx++] = IDialogConstants.OK_LABEL;

					final String linkData = zRes.getSystem().getName();
					Object[] message_args = { resource };

					final String[] finalButtons = buttons;
					final ILogicalResource lr = resource;
					// syncExec runs the dialog on the UI thread and waits for it to close before
					// the method returns.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {							
							PropertyGroupMessageDialogWithLink dialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), 
									PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, message_args), MessageDialog.ERROR, finalButtons, 2,
									linkData, lr);
							dialog.open();					
						}
					});
					return;
				}

				// This literal matches one of the three step types that doDebugJCLGen recognises.
				doDebugJCLGen(resource, "CODECOVERAGE");
			}
		}
	}
}
