/*
 * Runs one per-project operation for the current selection under a cancelable progress dialog,
 * then reports any failures. run wraps execute in a WorkspaceModifyOperation. execute hands each
 * selected project to the subclass's invokeOperation with its own slice of progress. Every
 * CoreException is folded into one shared MultiStatus, which run shows after the dialog closes.
 * updateSelection keeps the action enabled only while each selected resource is accessible, and
 * the pruning helpers drop resources whose ancestor is also in a list.
 */
package com.ibm.ftt.ui.views.navigator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.misc.Assert;

public abstract class PBWorkspaceAction extends SelectionListenerAction
{
	/**
	 * Created by recordError on the first failure of a run; run shows it and then sets it back to
	 * null, unless the progress dialog was cancelled.
	 */
	private MultiStatus errorStatus;
	private Shell shell;

	/**
	 * Creates a new action with the given shell and text.
	 */
	protected PBWorkspaceAction( Shell shell, String text )
	{
		super( text );
		// Dialogs in displayError and run are parented on this shell, so a null one is rejected at
		// construction.
		Assert.isNotNull( shell );
		this.shell = shell;
	}
	
	void displayError( String msg )
	{
		// A target exception without a message falls back to the localized internal-error text.
		if( msg == null )
		{
			msg = PBPlugin.getResource( "%PBWorkbenchAction.internalError" );
		}
		MessageDialog.openError(
			shell, getProblemsTitle(),	msg );
	}

	/**
	* Performs this PBWorkspaceAction's operation on the selected projects.
	*/
	final void execute( 
		IProgressMonitor pm) 
	{
		// get the selected resources; only the projects among them are processed
		List projects = getSelectedResources();
		Iterator projectsEnum = projects.iterator();
		// attempt to perform the operation on each project
		pm.beginTask( getOperationMessage(), projects.size() * 1000 );
		try
		{
			while( projectsEnum.hasNext() )
			{
				Object next = projectsEnum.next();
				if( !( next instanceof IProject ) ) continue;
				IProject project = (IProject)next;
				try
				{
					// A failing project does not stop the loop: its CoreException is recorded and
					// the next project is tried.
					invokeOperation( project, new SubProgressMonitor( pm, 1000), this );
				}
				catch( CoreException e ) 
				{
					recordError(e);
				}
				// Cancellation is checked only between projects; WorkspaceModifyOperation turns
				// this exception into the InterruptedException caught in run.
				if( pm.isCanceled() ) throw new OperationCanceledException();
			}
		}
		finally
		{
			pm.done();
		}
	}

	abstract String getOperationMessage();
	String getProblemsMessage()
	{
		return PBPlugin.getResource( "%PBWorkbenchAction.problemsMsg" );
	}

	String getProblemsTitle()
	{
		return PBPlugin.getResource( "%PBWorkspaceAction.problemsTitle" );
	}

	Shell getShell()
	{
		return shell;
	}
	
	/**
	 * Invokes this PBWorkspaceAction's operation on the given project.
	 *
	 * @exception CoreException if this method fails
	 */
	
	/* package */ abstract void invokeOperation( 
		IProject project,
		IProgressMonitor pm,
		PBWorkspaceAction action ) throws CoreException ;

	/* package */ boolean isAccessible( IResource resource )
	{
		// Files and folders count as accessible outright and projects only when open; any other
		// type, such as the workspace root, is refused.
		switch( resource.getType() )
		{
			case IResource.FILE:
			case IResource.FOLDER: return true;
			case IResource.PROJECT: return ( (IProject)resource ).isOpen();
			default: return false;
		}
	}
		
	/* package */ boolean isDescendent( List resources, IResource child )
	{
		// Recurses up the parent chain until some ancestor is found in the list or the root's null
		// parent ends the search.
		IResource parent = child.getParent();
		return parent != null &&
			( resources.contains( parent ) ||
			   isDescendent( resources, parent ) );
	}

	/**
	 * Returns a list of resources which exclude any which are children of other resources
	 * in the list.  Returns those resources in the same iteration order as in the original
	 * collection.
	 */
	List pruneResources( List resourceCollection )
	{
		List prunedList = new ArrayList(resourceCollection);
		Iterator elementsEnum = prunedList.iterator();
		while ( elementsEnum.hasNext() )
		{
			IResource currentResource = (IResource)elementsEnum.next();
			// With A, A/B and A/B/C listed, A stays and A/B goes; A/B/C goes too, because the
			// recursion still reaches A after A/B is removed.
			if ( isDescendent( prunedList, currentResource ) )
			{
				elementsEnum.remove();
			}
		}
		return prunedList;
	}

	private void recordError( CoreException error )
	{
		if ( errorStatus == null )
		{
			// The first error supplies the MultiStatus exception; later errors are only merged
			// into it.
			errorStatus = new MultiStatus(
				WorkbenchPlugin.PI_WORKBENCH, IStatus.ERROR,
				getProblemsMessage(), error );
		}
		errorStatus.merge( error.getStatus() );
	}

	public void run()
	{
		try
		{
			WorkspaceModifyOperation op = new WorkspaceModifyOperation()
			{
				public void execute( final IProgressMonitor pm )
				{
					PBWorkspaceAction.this.execute( pm );
				}
			};
			// fork=true runs execute off the UI thread and cancelable=true offers a cancel button.
			new ProgressMonitorDialog( shell ).run( true, true, op );
		}
		catch (InterruptedException e)
		{
			// On cancel the method returns at once, so no error dialog is shown.
			return;
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			WorkbenchPlugin.log(
				java.text.MessageFormat.format(
					PBPlugin.getResource( "%PBWorkspaceAction.logTitle" ), new Object[] {
						getClass().getName(),
						e.getTargetException() } ) );
			displayError( e.getTargetException().getMessage() );
		}
		if( errorStatus != null)
		{
			// All recorded project failures appear together in one dialog, after the progress
			// dialog has closed.
			ErrorDialog.openError( shell, getProblemsTitle(), null, errorStatus );
		}
		errorStatus = null;
	}

	/**
	 * Returns whether resource pruning should be performed.  By default, this
	 * operation will return true.
	 */
	boolean shouldPerformResourcePruning()
	{
		return true;
	}

	protected boolean updateSelection( IStructuredSelection selection )
	{
		if( super.updateSelection( selection ) &&
			!selection.isEmpty() )
		{
			Iterator iterator = selection.iterator();
			while ( iterator.hasNext() )
			{
				Object next = iterator.next();
				if (	( next instanceof IResource ) &&
									!isAccessible( (IResource)next ) )
				{
					// One inaccessible resource disables the action; elements that are not
					// IResource are ignored.
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
