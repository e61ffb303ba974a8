package com.ibm.ftt.generation.utils.dialogs;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import com.ibm.ftt.ui.utils.PBStatusDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Modal dialog that asks for the member name of the load module that generated JCL links, proposing the name given;
 * "Do not show this again" stops the question, and the proposed name is used from then on.
 */
public class LoadModuleMemberNameInputDialog extends PBStatusDialog {

	protected IPhysicalResource resource;
	protected Text fileNameField;
	protected Button dontShowAgainButton;
	protected String fileName;
	protected boolean dontShowAgain = false;
	protected boolean cancelFlag = false;
	protected String fHostCodePage;

	public LoadModuleMemberNameInputDialog(Shell parentShell, IPhysicalResource resource, String fileName) {
		super(parentShell, false);
		this.resource = resource;
		this.fileName = fileName;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(PropertyPagesResources.LoadModuleDialog_title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = new Composite(parent, SWT.NONE);
		dialogArea.setLayout(new GridLayout(2, false));
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		new Label(dialogArea, SWT.NONE).setText(PropertyPagesResources.LoadModuleDialog_memberText);
		fileNameField = new Text(dialogArea, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = convertHorizontalDLUsToPixels(200);
		fileNameField.setLayoutData(gd);
		fileNameField.setText(fileName == null ? "" : fileName); //$NON-NLS-1$
		fileNameField.addModifyListener(event -> validateFieldValues());

		dontShowAgainButton = new Button(dialogArea, SWT.CHECK);
		dontShowAgainButton.setText(PropertyPagesResources.LoadModuleDialog_dontShowAgain);
		GridData span = new GridData();
		span.horizontalSpan = 2;
		dontShowAgainButton.setLayoutData(span);
		return dialogArea;
	}

	/** A member name valid in the host's code page. */
	protected boolean validateFieldValues() {
		PBStatusInfo status = new PBStatusInfo();
		int code = IMVSNameValidator.singleton.validateMemberName(fileNameField.getText().trim(), fHostCodePage);
		if (code != 0)
			status.setError(IMVSNameValidator.singleton.getErrorMessage(code));
		updateStatus(status);
		return code == 0;
	}

	protected void okPressed() {
		// the values are read before the widgets are gone
		fileName = fileNameField.getText().trim().toUpperCase();
		dontShowAgain = dontShowAgainButton.getSelection();
		super.okPressed();
	}

	protected void cancelPressed() {
		cancelFlag = true;
		super.cancelPressed();
	}

	public void setHostCodePage(String hostCodePage) {
		fHostCodePage = hostCodePage;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getDontShowAgain() {
		return dontShowAgain;
	}

	public boolean isCanceled() {
		return cancelFlag;
	}
}
