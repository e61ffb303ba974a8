// Stand-in for RSE's SaveAsForm (the body of the Save As dialogs), outside code: the folder selection form with a
// file name field and a check box to replace an existing file, enabled when the name is taken.
package org.eclipse.rse.files.ui.widgets;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SaveAsForm extends SystemSelectRemoteFileOrFolderForm {

	protected Text fileNameText;
	protected String fileName;
	protected String initialFileName;
	protected Button _replaceButton;

	public SaveAsForm(ISystemMessageLine msgLine, Object caller, boolean fileMode) {
		super(msgLine, caller, fileMode);
	}

	public Control createContents(Shell shell, Composite parent) {
		Composite composite = (Composite) super.createContents(shell, parent);
		Composite nameComposite = SystemWidgetHelpers.createComposite(composite, 2);
		nameComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SystemWidgetHelpers.createLabel(nameComposite, "File name:"); //$NON-NLS-1$
		fileNameText = SystemWidgetHelpers.createTextField(nameComposite, null);
		String name = fileName != null ? fileName : initialFileName;
		fileNameText.setText(name == null ? "" : name); //$NON-NLS-1$
		fileNameText.addModifyListener(e -> {
			fileName = fileNameText.getText();
			setPageComplete();
		});
		_replaceButton = SystemWidgetHelpers.createCheckBox(composite, "Replace the existing file", //$NON-NLS-1$
				e -> setPageComplete());
		_replaceButton.setEnabled(false);
		return composite;
	}

	/** @return the file name entered */
	public String getFileName() {
		if (fileNameText != null && !fileNameText.isDisposed())
			fileName = fileNameText.getText();
		return fileName == null ? "" : fileName; //$NON-NLS-1$
	}

	/** Offers (or withdraws) replacing the existing file of the name entered. */
	public void enableReplace(boolean enable) {
		if (_replaceButton == null || _replaceButton.isDisposed())
			return;
		_replaceButton.setEnabled(enable);
		if (!enable)
			_replaceButton.setSelection(false);
	}

	/** @return whether replacing the existing file is offered and chosen */
	public boolean replaceEnabled() {
		return _replaceButton != null && !_replaceButton.isDisposed() && _replaceButton.isEnabled()
				&& _replaceButton.getSelection();
	}

	public boolean isPageComplete() {
		return super.isPageComplete() && getFileName().trim().length() > 0;
	}
}
