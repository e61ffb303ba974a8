/*
 * Pairs a z/OS resource with a session ID for saving a data set; execute throws a CoreException
 * carrying an ERROR status with fixed text, so no save runs.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMISaveDataset_SAVE_14_Operation extends WorkspaceModifyOperation {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Only the constructor sets this field, and execute does not read it or the session ID.
	 */
	private ZOSResourceImpl resource;

	private String sessionID;

	public FMISaveDataset_SAVE_14_Operation(ZOSResourceImpl resource, String sessionID) {
		this.resource = resource;
		this.sessionID = sessionID;
	}

	// Not ported yet; always fails.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

}// class
