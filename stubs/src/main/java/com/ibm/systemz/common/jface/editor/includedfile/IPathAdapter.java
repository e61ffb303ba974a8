// Stand-in for the System z editors' path adapter type (outside code): turns the path of an included file's complete
// program, in the form its adapter registered (a workspace, logical or physical path), into a workspace file and the
// remote object to edit.
package com.ibm.systemz.common.jface.editor.includedfile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

public interface IPathAdapter {

	/** @return the workspace file at the path, or null when the path is not of this adapter's form */
	public IFile adapt(IPath path);

	/** @return the remote object to edit for the path, or null */
	public Object getRemoteEditObject(IPath path);
}
