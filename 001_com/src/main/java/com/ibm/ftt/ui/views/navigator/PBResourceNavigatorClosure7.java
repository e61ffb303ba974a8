/*
 * Creates one resource inside a workspace modify operation, so the change runs as a single
 * workspace operation. execute labels the progress subtask with a plugin resource string, then
 * hands the handle, its initial contents and the monitor to the navigator's createResource. The
 * finally block calls done on the monitor even when creation throws CoreException.
 */
package com.ibm.ftt.ui.views.navigator;

import java.io.InputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class PBResourceNavigatorClosure7 extends WorkspaceModifyOperation
{
    private final PBResourceNavigator navigator;
    private final IResource newResourceHandle;
    private final InputStream initialContents;

    PBResourceNavigatorClosure7(
        PBResourceNavigator navigator,
        IResource newResourceHandle,
        InputStream initialContents)
    {
        this.navigator = navigator;
        this.newResourceHandle = newResourceHandle;
        this.initialContents = initialContents;
    }

    protected void execute(IProgressMonitor monitor)
        throws CoreException
    {
        try
        {
            String taskMessage = PBPlugin.getResource("%PB-Progress_Creating");

            monitor.subTask(taskMessage);

            navigator.createResource(
                newResourceHandle,
                initialContents,
                monitor);
        }

        finally
        {
            monitor.done();
        }
    }
}
