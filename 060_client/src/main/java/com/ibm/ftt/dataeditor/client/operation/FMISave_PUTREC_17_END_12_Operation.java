/*
 * Holds a resource and a byte array of per-record change flags for saving records, and traces an
 * entry message when constructed. execute throws a CoreException with an ERROR status each time,
 * so neither field is sent anywhere.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMISave_PUTREC_17_END_12_Operation extends WorkspaceModifyOperation {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private ZOSResourceImpl resource;
	/**
	 * The array reference is stored as given, so later changes made by the caller show through
	 * this field.
	 */
	private byte[] changedRecords;

	/**
	 * @param resource
	 *            The resource whose records are to be saved
	 * @param changedRecords
	 *            Flags for the records which have changed
	 */
	public FMISave_PUTREC_17_END_12_Operation(ZOSResourceImpl resource, byte[] changedRecords) {
		this.resource = resource;
		this.changedRecords = changedRecords;
		// The entry trace is written when the object is constructed, not when execute runs.
		DETrace.trace(this, DETrace.LEVEL_FINEST, "FMISave_PUTREC_17_END_12_Operation ENTRY.");
	}

	// Not ported yet; always fails.
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException,
			InterruptedException {
		throw new CoreException(new Status(Status.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}
}
