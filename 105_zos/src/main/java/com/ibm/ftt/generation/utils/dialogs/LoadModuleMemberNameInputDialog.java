package com.ibm.ftt.generation.utils.dialogs;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the member name of the load module that the link step of a build or of generated JCL writes,
 * proposing the name of the source member; the name must be a valid member name in the host's code page.
 * The user may choose not to be asked again.
 */
public class LoadModuleMemberNameInputDialog extends Dialog {

	private final IPhysicalResource resource;
	private String fileName;
	private String hostCodePage;
	/**
	 * Only okPressed clears this flag, so Cancel, Escape and closing the window all read as
	 * cancelled.
	 */
	private boolean canceled = true;
	private boolean dontShowAgain = false;
	private Text nameField;
	private Button dontShowAgainButton;
	private Label errorLabel;

	public LoadModuleMemberNameInputDialog(Shell parentShell, IPhysicalResource resource, String memberName) {
		super(parentShell);
		this.resource = resource;
		this.fileName = memberName;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(ZOSProjectsResources.LoadModuleMemberNameInputDialog_title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.WRAP).setText(NLS.bind(ZOSProjectsResources.LoadModuleMemberNameInputDialog_message,
				resource == null ? "" : resource.getName())); //$NON-NLS-1$
		nameField = new Text(area, SWT.BORDER);
		nameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameField.setText(fileName == null ? "" : fileName); //$NON-NLS-1$
		nameField.addModifyListener(e -> validate());
		dontShowAgainButton = new Button(area, SWT.CHECK);
		dontShowAgainButton.setText(ZOSProjectsResources.LoadModuleMemberNameInputDialog_dontShowAgain);
		errorLabel = new Label(area, SWT.NONE);
		errorLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs once the buttons exist, so an invalid proposed name already disables OK. The
		// listener is added after the initial setText, so that text triggers no validation.
		validate();
	}

	private void validate() {
		int code = IMVSNameValidator.singleton.validateMemberName(nameField.getText().trim(), hostCodePage);
		errorLabel.setText(code == 0 ? "" : IMVSNameValidator.singleton.getErrorMessage(code)); //$NON-NLS-1$
		Button ok = getButton(IDialogConstants.OK_ID);
		// The modify listener can fire while the button bar is not yet built, so a missing OK
		// button is skipped.
		if (ok != null)
			ok.setEnabled(code == 0);
	}

	protected void okPressed() {
		// Validation ran on the trimmed text, and the stored result is trimmed and upper-cased: "
		// myprog " becomes MYPROG.
		fileName = nameField.getText().trim().toUpperCase();
		dontShowAgain = dontShowAgainButton.getSelection();
		canceled = false;
		super.okPressed();
	}

	/**
	 * Must be called before the dialog opens so the first validation uses it. Until then the
	 * validator receives null.
	 */
	public void setHostCodePage(String hostCodePage) {
		this.hostCodePage = hostCodePage;
	}

	/** @return true unless the dialog was closed with OK */
	public boolean isCanceled() {
		return canceled;
	}

	public boolean getDontShowAgain() {
		return dontShowAgain;
	}

	/** @return the load module member name, upper case */
	public String getFileName() {
		return fileName;
	}
}
