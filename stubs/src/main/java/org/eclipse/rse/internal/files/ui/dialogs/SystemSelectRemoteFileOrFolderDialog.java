// Stand-in for RSE's SystemSelectRemoteFileOrFolderDialog (the dialog that selects a remote file or folder), outside
// code: a prompt dialog around a SystemSelectRemoteFileOrFolderForm (made by getForm), with its message line; OK is
// enabled while the form is complete, and closes the dialog when the form verifies: the form's selection becomes the
// output object.
package org.eclipse.rse.internal.files.ui.dialogs;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SystemSelectRemoteFileOrFolderDialog extends SystemPromptDialog implements ISystemMessageLine {

	protected SystemSelectRemoteFileOrFolderForm form;
	protected IHost outputConnection;
	private final boolean fileMode;
	private Object outputObject;
	private String dialogTitle;
	private boolean pageComplete;

	public SystemSelectRemoteFileOrFolderDialog(Shell shell, boolean fileMode) {
		this(shell, null, fileMode);
	}

	public SystemSelectRemoteFileOrFolderDialog(Shell shell, String title, boolean fileMode) {
		super(shell, title);
		this.dialogTitle = title;
		this.fileMode = fileMode;
	}

	/** @return the form of the dialog; subclasses make their own */
	protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) {
		if (form == null)
			form = new SystemSelectRemoteFileOrFolderForm(getMessageLine(), this, fileMode);
		return form;
	}

	/** @return the line the form shows its messages in: the dialog's own */
	protected ISystemMessageLine getMessageLine() {
		return this;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (dialogTitle != null)
			shell.setText(dialogTitle);
	}

	public void setTitle(String title) {
		dialogTitle = title;
		if (getShell() != null && !getShell().isDisposed())
			getShell().setText(title);
	}

	@Override
	protected Control createInner(Composite parent) {
		if (form == null)
			form = getForm(fileMode);
		Control control = form.createContents(getShell(), parent);
		createMessageLine(parent);
		fMessageLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return control;
	}

	@Override
	protected Control getInitialFocusControl() {
		return form == null ? null : form.getInitialFocusControl();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		okButton.setEnabled(pageComplete);
	}

	/** Enables OK while the form is complete. */
	public void setPageComplete(boolean complete) {
		pageComplete = complete;
		if (okButton != null && !okButton.isDisposed())
			okButton.setEnabled(complete);
	}

	@Override
	protected boolean processOK() {
		if (!form.verify())
			return false;
		outputObject = form.getSelectedObject();
		outputConnection = form.getSelectedConnection();
		return true;
	}

	/** @return the object selected when OK was pressed, or null */
	public Object getOutputObject() {
		return outputObject;
	}

	public void setOutputObject(Object outputObject) {
		this.outputObject = outputObject;
	}

	public IHost getOutputConnection() {
		return outputConnection;
	}

	/** @return the dialog's contents, null until it is open */
	public Control getControl() {
		return getContents();
	}

	public void setMessage(String message) {
		form.setMessage(message);
	}

	public void setSelectionValidator(IValidatorRemoteSelection validator) {
		form.setSelectionValidator(validator);
	}

	public void setMultipleSelectionMode(boolean multiple) {
		form.setMultipleSelectionMode(multiple);
	}

	public void addViewerFilter(ViewerFilter filter) {
		form.addViewerFilter(filter);
	}

	public void setShowNewConnectionPrompt(boolean show) {
		form.setShowNewConnectionPrompt(show);
	}

	/** The stand-in shows no property sheet beside the tree. */
	public void setShowPropertySheet(boolean show, boolean visibleInitially) {
		// visibleInitially is ignored in this stub; in RSE it sets whether the property sheet
		// starts out shown.
		form.setShowPropertySheet(show);
	}

	/** The selection is listed in the user interface thread; the stand-in shows no progress monitor. */
	public void setNeedsProgressMonitor(boolean needs) {
	}

	@Override
	public void setErrorMessage(SystemMessage message) {
		super.setErrorMessage(message);
	}

	@Override
	public void clearErrorMessage() {
		super.clearErrorMessage();
	}

	/** Whether a folder (a container) may be selected, not only a file. */
	public void setAllowFolderSelection(boolean allow) {
		(form != null ? form : getForm(fileMode)).setAllowFolderSelection(allow);
	}

	/** Shows only files with these extensions (comma separated, e.g. "cbl,cob"); folders stay. */
	public void setFileTypes(String fileTypes) {
		(form != null ? form : getForm(fileMode)).setFileTypes(fileTypes);
	}
}
