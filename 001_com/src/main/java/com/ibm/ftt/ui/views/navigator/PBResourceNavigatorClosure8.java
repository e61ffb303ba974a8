/*
 * Creates a resource through the navigator inside a workspace modify operation, then makes sure it
 * exists as a folder. execute sets the subtask from a plugin resource string, passes the handle,
 * contents and monitor to createResource, then calls ensureExists on the handle. The handle must
 * be an instance of the internal Folder class, or the cast throws ClassCastException. The monitor
 * is marked done in every case.
 */
package com.ibm.ftt.ui.views.navigator;

import java.io.InputStream;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class PBResourceNavigatorClosure8 extends WorkspaceModifyOperation
{
    private final PBResourceNavigator navigator;
    private final IResource newResourceHandle;
    private final InputStream initialContents;

    PBResourceNavigatorClosure8(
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

            ((Folder)newResourceHandle).ensureExists(monitor);
        }

        finally
        {
            monitor.done();
        }
    }
}
