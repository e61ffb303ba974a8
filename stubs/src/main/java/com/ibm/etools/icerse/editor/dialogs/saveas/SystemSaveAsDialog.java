// Stand-in for the remote-edit framework's Save As/Upload dialog; outside code: Eclipse's workspace Save As
// dialog, the file copied to the chosen path between the processor's pre- and post-processing.
package com.ibm.etools.icerse.editor.dialogs.saveas;

import com.ibm.etools.icerse.editor.IEditorSaveAsProcessor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SaveAsDialog;

public class SystemSaveAsDialog extends SaveAsDialog {

	private final IFile file;
	private final IEditorSaveAsProcessor processor;

	public SystemSaveAsDialog(Shell shell, IFile file, IEditorSaveAsProcessor processor) {
		super(shell);
		this.file = file;
		this.processor = processor;
		setOriginalFile(file);
	}

	/** Only workspace projects are offered here. */
	public void setShowOnlyRegisteredProjects(boolean only) {
	}

	@Override
	public int open() {
		int result = super.open();
		IPath path = getResult();
		if (result != Window.OK || path == null || !processor.doPreSaveAsProcessing(file))
			return Window.CANCEL;
		IFile target = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		try {
			if (target.exists())
				target.setContents(file.getContents(), true, true, new NullProgressMonitor());
			else
				file.copy(path, true, new NullProgressMonitor());
		} catch (CoreException e) {
			processor.handleSaveAsFailure(new SystemMessage(e.getMessage()));
			return Window.CANCEL;
		}
		processor.doPostSaveAsProcessing(target);
		return result;
	}
}
