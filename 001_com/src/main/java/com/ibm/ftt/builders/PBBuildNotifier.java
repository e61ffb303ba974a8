package com.ibm.ftt.builders;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Progress is reported against a fixed total of 10000 units, and cancellation is read from the
 * monitor on demand.
 */
public class PBBuildNotifier {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$

	protected IProgressMonitor monitor;
	protected int rootPathLength;

	protected boolean cancelling;

	/**
	 * An estimation of the percentage of total work required to
	 * compile one compilation unit.
	 */
	protected float percentComplete;
	protected float progressPerCompilationUnit;

	protected int newErrorCount;
	protected int fixedErrorCount;
	protected int newWarningCount;
	protected int fixedWarningCount;

	protected int workDone, totalWork;
	protected String previousSubtask;
	
	/**
	 * Create a build notifier which will forward progress and cancelation
	 * to the given progress monitor.
	 */
	public PBBuildNotifier(IProgressMonitor monitor, IProject project) {

		this.monitor = monitor;
		
		cancelling = false;
		newErrorCount = 0;
		fixedErrorCount = 0;
		newWarningCount = 0;
		fixedWarningCount = 0;
		
		workDone = 0;
		// This is a fixed scale, not a file count; work reported against it is a share of 10000.
		totalWork = 10000;
	}
	public void begin() {

		// A null monitor is allowed; every monitor call is guarded, so the notifier then does
		// nothing.
		if (monitor != null)
			monitor.beginTask("", totalWork); //$NON-NLS-1$
		
		previousSubtask = null;
	}
	
	/**
	 * Returns false if the build has been canceled, true otherwise.
	 */
	public boolean checkCancel() {

		// With no monitor the build can never be cancelled, so this returns true.
		if (monitor != null) {
			
			if (monitor.isCanceled())
				return false;
		}
		return true;
	}

	public void setCancelling(boolean value) {

		cancelling = value;	
	}
}
