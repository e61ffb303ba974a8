package com.ibm.ftt.generation.utils.dialogs;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.actions.UIActionsResources;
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
 * Asks for the member name of the load module that the generated link step writes, with a choice
 * not to be asked again. The name is checked as an MVS member name in the host code page.
 */
public class LoadModuleMemberNameInputDialog extends PBStatusDialog {

	private final IPhysicalResource resource;
	private String fileName;
	private String hostCodePage;
	private boolean canceled = false;
	private boolean dontShowAgain = false;
	private Text fileNameField;
	private Button dontShowAgainButton;

	public LoadModuleMemberNameInputDialog(Shell parentShell, IPhysicalResource resource, String memberName) {
		super(parentShell, false);
		this.resource = resource;
		this.fileName = memberName;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(UIActionsResources.LoadModuleDialog_title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayout(new GridLayout(2, false));
		area.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label prompt = new Label(area, SWT.WRAP);
		prompt.setText(resource == null ? UIActionsResources.LoadModuleDialog_memberText
				: UIActionsResources.LoadModuleDialog_memberText + " (" + resource.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		fileNameField = new Text(area, SWT.BORDER);
		fileNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fileNameField.setText(fileName == null ? "" : fileName); //$NON-NLS-1$
		fileNameField.addModifyListener(e -> validateFieldValues());
		dontShowAgainButton = new Button(area, SWT.CHECK);
		dontShowAgainButton.setText(UIActionsResources.LoadModuleDialog_dontShowAgain);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		dontShowAgainButton.setLayoutData(gd);
		return area;
	}

	public void create() {
		super.create();
		validateFieldValues();
	}

	/** An empty name or one that is not a valid member name keeps OK disabled. */
	public boolean validateFieldValues() {
		PBStatusInfo status = new PBStatusInfo();
		String name = fileNameField.getText().trim();
		int rc = name.length() == 0 ? 0 : IMVSNameValidator.singleton.validateMemberName(name, hostCodePage);
		if (name.length() == 0)
			status.setError(UIActionsResources.LoadModuleDialog_emptyField);
		else if (rc != 0)
			status.setError(IMVSNameValidator.singleton.getErrorMessage(rc));
		updateStatus(status);
		return !status.matches(org.eclipse.core.runtime.IStatus.ERROR);
	}

	protected void okPressed() {
		fileName = fileNameField.getText().trim().toUpperCase();
		dontShowAgain = dontShowAgainButton.getSelection();
		super.okPressed();
	}

	protected void cancelPressed() {
		canceled = true;
		super.cancelPressed();
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean getDontShowAgain() {
		return dontShowAgain;
	}

	public void setHostCodePage(String hostCodePage) {
		this.hostCodePage = hostCodePage;
	}
}
