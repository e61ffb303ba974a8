package com.ibm.ftt.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalResource;

import java.util.Iterator;

import org.eclipse.jface.action.IAction;

/**
 * This action runs the application for the single selected logical resource
 */
public class RunApplicationAction extends DebugApplicationAction {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved."+
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected boolean doSubmit(ILogicalResource lres) {
		boolean ret = super.doSubmit(lres);
		
		// messageArgs is built from the superclass fields jobId and systemName but not used
		// further. The result from the superclass submit is returned unchanged.
		Object[] messageArgs = {jobId, systemName};
		return ret;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction proxyAction) {
		if (selection.isEmpty()) {
			return;
		}
		ILogicalResource lres = null;
		Iterator it = selection.iterator();

		// Only a single selection is handled; more than one selected item makes the action do
		// nothing.
		if (selection.size() > 1) {
			// we have more than one resource selected
			// RunApplicationAction can be used only if one resource is selected
			return;
		}

		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof ILogicalResource) {
				lres = (ILogicalResource) obj;
				// RUNALWAYS is passed to the inherited JCL generation, so this reuses the debug
				// flow in run mode. Items that aren't logical resources are ignored.
				doDebugJCLGen(lres, "RUNALWAYS");
			} 
		}
	}

}
