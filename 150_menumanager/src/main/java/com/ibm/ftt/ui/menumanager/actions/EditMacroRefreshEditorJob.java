package com.ibm.ftt.ui.menumanager.actions;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Puts the contents an edit macro left in its staging data set into the local file of the editor the macro ran on,
 * so that the editor shows them.
 */
public class EditMacroRefreshEditorJob extends WorkspaceJob {

	private final IFile localFile;
	private final InputStream contents;

	public EditMacroRefreshEditorJob(String name, IFile localFile, InputStream contents) {
		super(name);
		this.localFile = localFile;
		this.contents = contents;
		// With the file as the rule, no other job holding a conflicting rule can change the file
		// while its contents are replaced.
		setRule(localFile);
	}

	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
		// FORCE writes even when the file is out of sync with the file system. KEEP_HISTORY keeps
		// the old contents in local history.
		localFile.setContents(contents, IResource.FORCE | IResource.KEEP_HISTORY, monitor);
		return Status.OK_STATUS;
	}
}
