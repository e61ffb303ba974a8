/*
 * Carries a data set, template name, start position and read-only flag for reconnecting, plus an
 * IFile result. execute throws InterruptedException without doing any work, so the file field
 * keeps the null set by the constructor and getFile returns null.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIReconnectOperation extends WorkspaceModifyOperation {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private MVSResource tgtResource;//original dataset

	private String templateName;

	/**
	 * Result slot read by getFile; nothing in this class assigns it after the constructor.
	 */
	private IFile file;

	private int startPosition;

	private boolean readOnly;

	public FMIReconnectOperation(MVSResource rsc, String templateName, int startPosition, boolean readOnly) {
		this.tgtResource = rsc;
		this.templateName = templateName;
		this.file = null;
		this.startPosition = startPosition;
		this.readOnly = readOnly;
	}

	// Not ported yet; always interrupted.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new InterruptedException();
	}

	public IFile getFile() {
		return file;
	}
}
