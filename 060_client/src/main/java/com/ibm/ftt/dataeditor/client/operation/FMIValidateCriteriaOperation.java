/*
 * Holds the inputs for checking a selection expression against a template segment, as an Eclipse
 * workspace operation. The constructor captures the template, segment file path, segment type,
 * level-01 symbol number, the expression and its length, and the template's host code page.
 * Running it always ends in execute, which throws an ERROR CoreException.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIValidateCriteriaOperation extends WorkspaceModifyOperation  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private MVSResource template;
	private String tempFilePath;
	private int segmentType;
	private int symbolNumber;
	private int expressionLength;
	private String expression;
	private String hostCp;

	public FMIValidateCriteriaOperation(MVSResource template, String segTempFilePath, int segType, int symbolNumber01Level, String expression){
		this.template = template;
		this.tempFilePath = segTempFilePath;
		this.segmentType = segType;
		this.symbolNumber = symbolNumber01Level;
		// The length is taken at construction, so a null expression throws NullPointerException
		// here; for example, an expression of "A = 1" stores a length of 5.
		this.expressionLength = expression.length();
		this.expression = expression;
		// The host code page is read from the template once, so a null template also fails during
		// construction.
		this.hostCp = template.getHostCp();
	}

	/**
	 * Unlike the sibling operations, this execute is public, and each call throws a CoreException
	 * with ERROR severity and the client plug-in id.
	 */
	public void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {

		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null)); //$NON-NLS-1$ //$NON-NLS-2$

	}
}
