/*
 * Runs a local syntax check on the one selected resource inside a cancelable progress dialog and
 * then posts the errors it found to the task list. run wraps execute in a
 * WorkspaceModifyOperation, execute picks the single selected resource and calls invokeOperation,
 * and invokeOperation does the check and then the posting, polling the monitor for cancellation
 * between them. isEnabled turns the action off when any selected item is not a resource or when a
 * selected resource's language has remote libraries defined.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.syntaxcheck.ISyntaxCheck;
import com.ibm.ftt.syntaxcheck.ZOSSyntaxCheckFactory;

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

public class PBLocalSyntaxAction
   extends SelectionListenerAction 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected IResource fResource;
	protected String fRoot;
			  
	protected IProgressMonitor fMonitor;
	protected Shell shell =
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String fPostParms;
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	/**
	 * One checker, got with the "local" key, is created per action and is used for both the check
	 * and the posting of its messages.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("local");

	IStructuredSelection  selection = null;
	
	public PBLocalSyntaxAction(String title, IStructuredSelection selection){
		super(title);
		this.selection = selection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
	}
	/**
	 * Stores the resource, the monitor and a root built from java.home plus a backslash in the
	 * fields, then checks the resource and posts its messages in that order.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		String sunJavaCommand = System.getProperty("java.home");
		String root = sunJavaCommand + "\\";
		// Work out how much is being done
		monitor.beginTask("", 10000);
		// Update the instance variables
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		// perform syntax check
		syntaxChecker.performSyntaxCheck(fResource);
		// Cancellation is only seen between the steps, so a running check finishes first;
		// returning here skips posting and does not call done.
		if ( fMonitor.isCanceled() ) {
			Trace.trace ( this, "com.ibm.ftt.ui.actions", 1,"PBLocalSyntaxAction#invokeOperation() - Syntax check cancelled before error message processing" );
			return;
		} 
		monitor.worked ( 5000 );
		// This second test calls done before returning, unlike the first and third.
		if (monitor != null && monitor.isCanceled()) {
			monitor.done ();
			return;
		}
		// Process any syntax related messages
		syntaxChecker.postSyntaxErrorsToTaskList(fResource);
		if ( fMonitor.isCanceled() ) {
			Trace.trace ( this, "com.ibm.ftt.ui.actions", 1,"PBLocalSyntaxAction#invokeOperation() - Syntax check cancelled during error message processing" );
			return;
		} 
		monitor.worked ( 8000 );
	}

	public void run()
	{

		WorkspaceModifyOperation op = new WorkspaceModifyOperation()
		{
			public void execute(IProgressMonitor monitor)
			{
				PBLocalSyntaxAction.this.execute(monitor);
			}
		};

		try
		{
			// fork=true runs the operation off the UI thread and cancelable=true gives the Cancel
			// button that sets the monitor's cancel flag; failures are only printed.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	final void execute(IProgressMonitor monitor)
	{
		IResource resource = null;
		Iterator it = selection.iterator();
		// With two or more items nothing runs; with an empty selection resource stays null and is
		// passed on as null.
		if (selection.size() > 1)
		{
			// only a single selected resource is handled
			return;
		}
		while (it.hasNext())
		{
			resource = (IResource) it.next();
		}
		try
		{
			invokeOperation(resource, monitor);
		} catch (CoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns false if at least one of the selected resources has one or more remote 
	 * libraries defined. Returns true otherwise.
	 */
	public boolean isEnabled() {
		Iterator selectionIter = selection.iterator();
		while (selectionIter.hasNext()) {
			Object currentSelection = selectionIter.next();			
			// Any item that is not a resource disables the action at once; an empty selection
			// leaves the loop untouched and enables it.
			if (currentSelection instanceof IResource) {				
				IResource currentResource = (IResource)currentSelection;
				if (isRemoteLibrariesDefined(currentResource)) {
					return false;
				}
			}
			else {				
				return false;
			}			
		}
		
		return true;		
	}

	private boolean isRemoteLibrariesDefined(IResource source) {
		
		ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(source);	
		
		// in Windows we can perform this action on any file, including a text file, for example.
		// if there is no associated language, the dependencies don't apply.
		if (language == null) {
			// A file with no language, such as a plain text file, never disables the action.
			return false;
		}
		
		// The language found for the file is the one whose remote library settings are checked.
		return IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY",
				source,
				language.getName(),
				2);
	}
}
