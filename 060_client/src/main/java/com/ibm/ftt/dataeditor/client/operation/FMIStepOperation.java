/*
 * Carries a data set, template name, session ID, start position and record count for stepping
 * through records, along with an IFile result. execute throws a CoreException with an ERROR status
 * each time, so the file field stays null and getFile returns null.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIStepOperation extends WorkspaceModifyOperation {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private MVSResource resource;//original dataset
	private String templateName;
	private IFile file;
	private int numRecords;
	private int startPosition;
	private String sessionID;

	/**
	 * The constructor takes startPosition before numRecords, the reverse of the order in which the
	 * fields are declared.
	 */
	public FMIStepOperation(MVSResource rsc, String templateName, String sessionID, int startPosition, int numRecords) {
		this.resource = rsc;
		this.templateName = templateName;
		this.file = null;
		this.numRecords = numRecords;
		this.startPosition = startPosition;
		this.sessionID = sessionID;
	}

	// Not ported yet; always fails.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

	public IFile getFile() {
		return file;
	}
}
