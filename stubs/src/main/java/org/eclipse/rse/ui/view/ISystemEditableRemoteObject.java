// Stand-in for RSE's ISystemEditableRemoteObject (a remote file opened in a local editor through a local copy),
// outside code: only what this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemEditableRemoteObject {

	/** Records on the local copy which remote file and subsystem it belongs to. */
	public void setLocalResourceProperties() throws Exception;

	/** @return the remote file this local copy belongs to */
	public Object getRemoteObject();

	/** Shows in the views whether the local copy holds changes not yet sent to the host; nothing to show by default. */
	public default void updateDirtyIndicator() {
	}

	/** @return the local copy of the remote file, or null when it has none */
	public default org.eclipse.core.resources.IFile getLocalResource() {
		return null;
	}

	/** Fetches the remote file into its local copy; false when it is not fetched. */
	public default boolean download(org.eclipse.core.runtime.IProgressMonitor monitor) throws Exception {
		return false;
	}

	/** Saves the local copy and sends it to the host at once; false when it is not sent. */
	public default boolean doImmediateSaveAndUpload() {
		return false;
	}

	/** Fetches the remote file and opens its local copy in an editor, read-only when asked; nothing by default. */
	public default void open(org.eclipse.swt.widgets.Shell shell, boolean readOnly) {
	}

	/** @return the editor open on the local copy, or null */
	public default org.eclipse.ui.IEditorPart getEditorPart() {
		return null;
	}

	/** The remote file's absolute path (a remote file's own, where the remote object is one). */
	public default String getAbsolutePath() {
		Object remote = getRemoteObject();
		return remote instanceof org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile
				? ((org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile) remote).getAbsolutePath() : null;
	}

	/** The subsystem the remote file comes from. */
	public default org.eclipse.rse.core.subsystems.ISubSystem getSubSystem() {
		Object remote = getRemoteObject();
		return remote instanceof org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile
				? ((org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile) remote).getParentRemoteFileSubSystem() : null;
	}

	/** Opens the local copy in its editor. */
	public default void openEditor() throws org.eclipse.ui.PartInitException {
		open(null, false);
	}
	/** Whether the remote file is there: a remote file's own answer, otherwise whether there is a remote object. */
	public default boolean exists() {
		Object remote = getRemoteObject();
		return remote instanceof org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile
				? ((org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile) remote).exists() : remote != null;
	}

	/** Whether an editor is open on the local copy: 0 when one is, -1 when none is. */
	public default int checkOpenInEditor() throws org.eclipse.core.runtime.CoreException {
		return getEditorPart() != null ? 0 : -1;
	}

	/** Whether the local copy is read-only. */
	public default boolean isReadOnly() {
		org.eclipse.core.resources.IFile file = getLocalResource();
		return file != null && file.isReadOnly();
	}
}
