/*
 * Defines an Eclipse CoreException for a JES job that cannot be found, implementing
 * IExceptionWrapper. Each constructor builds a Status from a plug-in id, a code and a message,
 * with a null message turned into an empty string. The status always gets a null exception, so any
 * cause is kept only in this object and read back through getWrappedThrowable.
 */
package com.ibm.ftt.jes.util;

import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Thrown when a JES job cannot be found.
 */
public class JESJobNotFoundException extends CoreException implements IExceptionWrapper {

	private static final long serialVersionUID = 1L;

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern(); //$NON-NLS-1$

	/**
	 * Set only by the constructor that takes a Throwable; stays null after the other two.
	 */
	private Throwable wrappedThrowable = null;

	public JESJobNotFoundException(String message, String plugin_id, int code) {
		super(new Status(IStatus.ERROR, plugin_id, code, message == null ? "" : message, null)); //$NON-NLS-1$
	}

	public JESJobNotFoundException(String message, String plugin_id, int code,Throwable e) {
		super(new Status(IStatus.ERROR, plugin_id, code, message == null ? "" : message, null)); //$NON-NLS-1$
		this.wrappedThrowable = e;
	}

	/**
	 * Only constructor that lets the caller choose the severity; the others always use
	 * IStatus.ERROR.
	 */
	public JESJobNotFoundException(String message, String plugin_id, int severity, int code) {
		super(new Status(severity, plugin_id, code, message == null ? "" : message, null)); //$NON-NLS-1$
	}

	public Throwable getWrappedThrowable() {
		return wrappedThrowable;
	}

}
