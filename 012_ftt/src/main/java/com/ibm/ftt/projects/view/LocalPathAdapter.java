package com.ibm.ftt.projects.view;

import com.ibm.systemz.common.jface.editor.includedfile.IPathAdapter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/*
 * Local implementation: map on to IFile
 */
class LocalPathAdapter implements IPathAdapter {
    /**
     * Only absolute workspace paths are accepted; a file that does not exist in the workspace
     * yields null, not a handle.
     */
    public IFile adapt(IPath path) {
        // Local workspace path /projectname/.../file
        if ((path != null) &&
                path.toString().startsWith("/"))    //$NON-NLS-1$
        {
            IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
            IFile file = root.getFile(path);
            file = (file.exists()) ? file : null;
            return file;
        }
        // invalid input, so cannot get the IFile
        return null;
    }
    /**
     * Local files have no remote counterpart, so this always returns null.
     */
    public Object getRemoteEditObject(IPath path) {
        // Cannot get a reference to a file that is local yet not in workspace
        return null;
    }
}
