/*
 * A placeholder remote action handler that does no work. It reports host actions as unsupported,
 * returns -1 from handleAction and 0 from handleHostAction, and ignores every argument.
 */
package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.tpf.connectionmgr.core.IHost;
import com.ibm.tpf.menumanager.extensionpoint.api.IMenuManagerAction;
import com.ibm.tpf.menumanager.extensionpoint.api.IRemoteActionHandler;

import org.eclipse.core.runtime.IProgressMonitor;

public class DummyCommandActionHandler implements IRemoteActionHandler {
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Software, 5724-T07, Copyright Example Software 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software."; //$NON-NLS-1$

	
	/**
	 * Holds no state, so every instance behaves identically.
	 */
	public DummyCommandActionHandler() {}

	public int handleAction(IMenuManagerAction action) {
		return -1;
	}

	public boolean isHostActionSupported() {
		return false;
	}

	public int handleHostAction(IMenuManagerAction action, IHost host,
		                        int uiActivity, IProgressMonitor monitor) {
		return 0;
	}
}
