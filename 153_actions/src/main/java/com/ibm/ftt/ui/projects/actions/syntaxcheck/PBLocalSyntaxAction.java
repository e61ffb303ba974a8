/*
 * Runs the local syntax checker on one selected resource and posts its errors to the Task List,
 * inside a cancelable progress dialog. run wraps execute in a workspace operation, and execute
 * passes the single selected resource to invokeOperation. invokeOperation checks the resource,
 * then posts the errors, testing for cancellation between steps. isEnabled turns the action off
 * for any selected resource whose language has remote include libraries.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBLocalSyntaxAction extends SelectionListenerAction  {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 " + //$NON-NLS-1$  
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$  
		"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$  

	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String fPostParms;
	/**
	 * Each action instance asks the factory for the checker registered under "local" when it is
	 * created.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory
			.getSyntaxCheckFactory().getSyntaxChecker("local"); //$NON-NLS-1$

	IStructuredSelection selection = null;

	

	public PBLocalSyntaxAction(String title, IStructuredSelection structuredSelection) {
		super(title);
		
		selection = structuredSelection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this,
				"com.ibm.etools.zoside.infopop.prvm0014");  //$NON-NLS-1$

	}



	/**
	 * Progress totals 10000 units; 5000 are reported after the check and 8000 after the errors are
	 * posted.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
		throws CoreException {
		String root = System.getProperty("java.home") + "\\"; //$NON-NLS-1$ //$NON-NLS-2$

		monitor.beginTask("", 10000); //$NON-NLS-1$
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		syntaxChecker.performSyntaxCheck(resource);

		// A cancel during the check skips posting errors and returns without calling done on the
		// monitor.
		if (fMonitor.isCanceled()) {
			Trace.trace(this, "com.ibm.ftt.ui.projects.actions", Trace.FINE, //$NON-NLS-1$
					"PBLocalSyntaxAction#invokeOperation() - Syntax check cancelled before error message processing"); //$NON-NLS-1$
			return;
		}
		monitor.worked(5000);

		// This second test calls done before returning.
		if (monitor != null && monitor.isCanceled()) {
			monitor.done();
			return;
		}
		syntaxChecker.postSyntaxErrorsToTaskList(resource);
		// A cancel while errors are posted skips the final progress step; errors already posted
		// stay.
		if (fMonitor.isCanceled()) {

			Trace.trace(this, "com.ibm.ftt.ui.projects.actions", Trace.FINE, //$NON-NLS-1$
					"PBLocalSyntaxAction#invokeOperation() - Syntax check cancelled during error message processing"); //$NON-NLS-1$
			return;
		}
		monitor.worked(8000);
	}

	public void run() {
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) {
				PBLocalSyntaxAction.this.execute(monitor);
			}
		};
		try {
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A multi-selection does nothing; with exactly one element the loop leaves resource set to it,
	 * and an empty selection passes null.
	 */
	final void execute(IProgressMonitor monitor) {
		IResource resource = null;
		Iterator it = selection.iterator();
		if (selection.size() > 1){
			return;
		}
		while (it.hasNext()) {
			resource = (IResource) it.next();
		}
		try {
			invokeOperation(resource, monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Projects go through the same per-resource language lookup as files; any element that is not
	 * an IResource disables the action.
	 */
	public boolean isEnabled() {
		Iterator selectionIter = selection.iterator();
		while (selectionIter.hasNext()) {
			Object currentSelection = selectionIter.next();
			if (currentSelection instanceof IResource) {
				if (isRemoteLibrariesDefined((IResource) currentSelection)) {
					return false;
				}
			} else
				return false;
		}
		return true;
	}

	

	private boolean isRemoteLibrariesDefined(IResource resource) {
		ILanguage language = LanguageManagerFactory.getSingleton()
				.getLanguage(resource);
		// Without an associated language the resource is treated as having no remote libraries.
		if (language == null)
			return false;
		return IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", resource, //$NON-NLS-1$
				language.getName(), 2);
	}

}
