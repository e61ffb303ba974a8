// Stand-in for RSE's remote resource selection dialog, outside code: the path of a resource of the connection is
// typed in (starting at the preselected one) and looked up through the connection's file subsystem.
package org.eclipse.rse.ui.dialogs;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemRemoteResourceDialog extends SystemPromptDialog {

	private IHost host;
	private String path = ""; //$NON-NLS-1$
	private Text pathText;
	private Object output;

	public SystemRemoteResourceDialog(Shell shell, String title) {
		super(shell, title);
	}

	public void setDefaultSystemConnection(IHost host, boolean onlyConnection) {
		this.host = host;
	}

	public void setPreSelection(IRemoteFile file) {
		if (file != null)
			path = file.getAbsolutePath();
	}

	/** One path is typed in, so the dialog selects one resource whatever the mode. */
	public void setMultipleSelectionMode(boolean multiple) {
	}

	/** The resource of the path typed in, or null. */
	public Object getSelectedObject() {
		return output;
	}

	/** The resource of the path typed in, or null. */
	public Object getOutputObject() {
		return output;
	}

	@Override
	protected Control createInner(Composite parent) {
		pathText = new Text(parent, SWT.BORDER);
		pathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		pathText.setText(path);
		return pathText;
	}

	@Override
	protected Control getInitialFocusControl() {
		return pathText;
	}

	@Override
	protected boolean processOK() {
		IRemoteFileSubSystem fileSubSystem = host == null ? null : RemoteFileUtility.getFileSubSystem(host);
		try {
			output = fileSubSystem == null ? null : fileSubSystem.getRemoteFileObject(pathText.getText().trim(), new NullProgressMonitor());
		} catch (Exception e) {
			output = null;
		}
		return output != null;
	}
}
