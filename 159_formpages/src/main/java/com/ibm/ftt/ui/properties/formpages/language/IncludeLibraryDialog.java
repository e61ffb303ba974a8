package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog naming an include library: its name and its path. The subclasses decide which of the
 * two may be edited; OK needs both.
 */
public class IncludeLibraryDialog extends Dialog {

	protected Text _libNameText;

	protected Text _libPathText;

	private String title;

	/**
	 * Empty until set or until OK; the setters must run before open for the fields to start with
	 * these values.
	 */
	private String libraryName = ""; //$NON-NLS-1$

	private String libraryPath = ""; //$NON-NLS-1$

	public IncludeLibraryDialog(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(PropertyFormPageResources.Library_name_label);
		_libNameText = createText(composite, libraryName);
		new Label(composite, SWT.NONE).setText(PropertyFormPageResources.Library_path_label);
		_libPathText = createText(composite, libraryPath);
		return composite;
	}

	private Text createText(Composite parent, String value) {
		Text text = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 300;
		text.setLayoutData(data);
		text.setText(value);
		text.addListener(SWT.Modify, e -> updateOkButton());
		return text;
	}

	/**
	 * The OK button exists only after super.createContents, so the first check runs here and not
	 * in createDialogArea.
	 */
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		updateOkButton();
		return contents;
	}

	private void updateOkButton() {
		// This can be called before the button or either text exists; the null checks skip those
		// calls.
		if (getButton(IDialogConstants.OK_ID) != null && _libNameText != null && _libPathText != null)
			getButton(IDialogConstants.OK_ID).setEnabled(
					!_libNameText.getText().trim().isEmpty() && !_libPathText.getText().trim().isEmpty());
	}

	protected void okPressed() {
		// Values are copied in okPressed because the text widgets are disposed once the dialog
		// closes; the getters return the trimmed text.
		libraryName = _libNameText.getText().trim();
		libraryPath = _libPathText.getText().trim();
		super.okPressed();
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getLibraryPath() {
		return libraryPath;
	}

	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}
}
