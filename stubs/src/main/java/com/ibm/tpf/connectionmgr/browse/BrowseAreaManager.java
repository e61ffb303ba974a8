// Stand-in for the connection manager's BrowseAreaManager (outside code): a text field naming a file and its Browse
// button. Here the field takes a path on this machine; Browse picks one in a file dialog. The named file is the
// selected connection path; a field that names none gives the current error. Each change is told to the handlers.
package com.ibm.tpf.connectionmgr.browse;

import java.io.File;

import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.util.SystemMessagePackage;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

public class BrowseAreaManager {

	private final Text text;
	private final BrowseValidator validator;
	private final IMessageChangeHandler messageHandler;
	private ILocationChangeHandler locationHandler;
	private ConnectionPath selected;
	private SystemMessagePackage error;

	public BrowseAreaManager(Text text, Button button, BrowseValidator validator, IMessageChangeHandler messageHandler) {
		this.text = text;
		this.validator = validator;
		this.messageHandler = messageHandler;
		text.addModifyListener(e -> update());
		button.addListener(SWT.Selection, e -> {
			FileDialog dialog = new FileDialog(button.getShell(), validator.getMode() == 2 ? SWT.SAVE : SWT.OPEN);
			dialog.setFileName(text.getText());
			String chosen = dialog.open();
			if (chosen != null)
				text.setText(chosen);
		});
	}

	public void setLocationChangeHandler(ILocationChangeHandler handler) {
		locationHandler = handler;
	}

	/** @return the file the field names, null when it names none */
	public ConnectionPath getSelectedConnectionPath() {
		return selected;
	}

	/** @return why the field names no file, null when it names one (or was not changed yet) */
	public SystemMessagePackage getCurrentError() {
		return error;
	}

	private void update() {
		String name = text.getText().trim();
		File file = new File(name);
		selected = null;
		error = null;
		if (!file.isAbsolute() || file.getName().isEmpty()) {
			error = new SystemMessagePackage(new SystemMessage("TPF", "B", "001", 'E', "Enter the full path of a file: " + name, ""), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		} else if (validator.getMode() != 2 && !file.isFile()) {
			error = new SystemMessagePackage(new SystemMessage("TPF", "B", "002", 'E', "No such file: " + name, ""), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		} else {
			selected = new ConnectionPath(file.getParent(), file.getName(), ConnectionPath.LOCAL_HOST, null, false);
		}
		BrowseAreaChangeEvent event = new BrowseAreaChangeEvent(this);
		if (locationHandler != null)
			locationHandler.handleLocationChange(event);
		if (messageHandler != null)
			messageHandler.handleMessageChange(event);
	}
}
