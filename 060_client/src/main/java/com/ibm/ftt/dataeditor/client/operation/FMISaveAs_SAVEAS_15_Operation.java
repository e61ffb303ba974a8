/*
 * Carries a save-as request: the source resource with its session ID and template, and the target
 * data set name and member. refresh and replaceMember are held as strings rather than booleans.
 * execute throws a CoreException with an ERROR status on every call, so no save-as is sent from
 * here.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMISaveAs_SAVEAS_15_Operation extends WorkspaceModifyOperation {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private MVSResource rsc;
	private String sessionID;
	private String templateName;
	/**
	 * The target data set name and member are stored exactly as given, including null.
	 */
	private String newDSN;
	private String newMember;
	private String refresh;
	private String replaceMember;

	public FMISaveAs_SAVEAS_15_Operation(MVSResource rsc, String sessionID, String templateName, String newDSN,
			String newMember, String refresh, String replaceMember) {
		this.rsc = rsc;
		this.sessionID = sessionID;
		this.templateName = templateName;
		this.newDSN = newDSN;
		this.newMember = newMember;
		this.refresh = refresh;
		this.replaceMember = replaceMember;
	}

	// Not ported yet; always fails.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

}// class
