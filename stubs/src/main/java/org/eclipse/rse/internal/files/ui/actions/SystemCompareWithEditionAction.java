// Stand-in for RSE's SystemCompareWithEditionAction (Compare With > Local History on a remote file), outside code:
// only what this build's callers use. The remote file's local copy is fetched and compared with the latest earlier
// state in its local history, in Eclipse's compare editor; as a replace action, the local copy is set to that state
// instead (saving it sends it back to the host as any save does).
package org.eclipse.rse.internal.files.ui.actions;

import java.io.InputStream;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.CompareUI;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.ResourceNode;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class SystemCompareWithEditionAction extends SystemBaseAction {

	private final boolean replace;

	public SystemCompareWithEditionAction(Shell shell) {
		this(shell, false);
	}

	protected SystemCompareWithEditionAction(Shell shell, boolean replace) {
		super(replace ? "Local History..." : "Local History...", replace ? "Replace with an earlier state" //$NON-NLS-1$ //$NON-NLS-2$
				: "Compare with an earlier state", shell); //$NON-NLS-1$
		this.replace = replace;
	}

	public boolean checkObjectType(Object selectedObject) {
		ISystemRemoteElementAdapter adapter = Platform.getAdapterManager().getAdapter(selectedObject, ISystemRemoteElementAdapter.class);
		return adapter != null && adapter.canEdit(selectedObject);
	}

	public void run() {
		Object element = getFirstSelection();
		ISystemRemoteElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemRemoteElementAdapter.class);
		ISystemEditableRemoteObject editable = adapter == null ? null : adapter.getEditableRemoteObject(element);
		try {
			IFile file = editable == null ? null : editable.getLocalResource();
			if (file == null || !file.exists())
				if (editable == null || !editable.download(new NullProgressMonitor()) || (file = editable.getLocalResource()) == null)
					return;
			IFileState[] states = file.getHistory(new NullProgressMonitor());
			if (states.length == 0) {
				MessageDialog.openInformation(getShell(), getText(), "The local history holds no earlier state of " + file.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			final IFileState state = states[0];
			if (replace) {
				file.setContents(state, true, true, new NullProgressMonitor());
				return;
			}
			final ResourceNode left = new ResourceNode(file);
			final ITypedElement right = new EditionNode(state, file.getFileExtension());
			CompareConfiguration configuration = new CompareConfiguration();
			configuration.setLeftLabel(file.getName());
			configuration.setRightLabel(file.getName() + " " + new java.util.Date(state.getModificationTime())); //$NON-NLS-1$
			CompareUI.openCompareEditor(new CompareEditorInput(configuration) {
				protected Object prepareInput(IProgressMonitor monitor) {
					return new DiffNode(left, right);
				}
			});
		} catch (Exception e) {
			MessageDialog.openError(getShell(), getText(), String.valueOf(e.getMessage()));
		}
	}

	/** An earlier state of a file as the compare editor reads it. */
	private static class EditionNode implements ITypedElement, IStreamContentAccessor {

		private final IFileState state;
		private final String type;

		EditionNode(IFileState state, String type) {
			this.state = state;
			this.type = type;
		}

		public String getName() {
			return state.getName();
		}

		public Image getImage() {
			return null;
		}

		public String getType() {
			return type == null ? ITypedElement.TEXT_TYPE : type;
		}

		public InputStream getContents() throws CoreException {
			return state.getContents();
		}
	}
}
