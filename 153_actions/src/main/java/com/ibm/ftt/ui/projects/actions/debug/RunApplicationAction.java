/*
 * Generates and submits a run job for one selected logical resource. The run method ignores
 * multiple selections and, unlike the parent, does no property group check. It passes the resource
 * straight to doDebugJCLGen with "RUNALWAYS", and that method calls the doSubmit override, which
 * just returns the parent's result.
 */
package com.ibm.ftt.ui.projects.actions.debug;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IAbstractResource;

import java.util.Iterator;

import org.eclipse.jface.action.IAction;

public class RunApplicationAction extends DebugApplicationAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	@Override
	protected boolean doSubmit(IAbstractResource resource) {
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
		if (selection.size() > 1)
			return;
		while (objects.hasNext()) {
			Object obj = objects.next();
			if (obj instanceof ILogicalResource) {
				resource = (ILogicalResource)obj;
				// Any missing property group must be handled by the JCL generation itself, since
				// no dialog is shown here.
				doDebugJCLGen(resource, "RUNALWAYS");
			}
		}
	}
}
