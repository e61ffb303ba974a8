package com.ibm.ftt.ui.wizards.rename;

import java.util.Collection;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the new name of one resource. In copy collision mode a resource of the old name is in the way: the old
 * name may be kept to overwrite it (unless overwrite is disabled), or another name given. The validator checks the
 * name; a name among the names set (setNames) is refused, as it would collide as well.
 */
public class PBSystemRenameSingleDialog extends Dialog {

	private final boolean copyCollisionMode;
	private final Object inputObject;
	private final String oldName;
	private final ISystemValidator validator;
	private boolean overwriteAllowed = true;
	private Collection<String> names;
	private Text nameText;
	private Label messageLabel;
	private String newName;
	/**
	 * Stays true unless OK passes the check, so closing by Escape or the window counts as
	 * cancelled.
	 */
	private boolean cancelled = true;

	public PBSystemRenameSingleDialog(Shell shell, boolean copyCollisionMode, Object inputObject, String oldName,
			ISystemValidator validator) {
		super(shell);
		this.copyCollisionMode = copyCollisionMode;
		this.inputObject = inputObject;
		this.oldName = oldName;
		this.validator = validator;
	}

	/** The old name can't be kept to overwrite: the target is the resource itself. */
	public void disableOverwrite() {
		overwriteAllowed = false;
	}

	/** Names that collide as well (e.g. the aliases of the member copied). */
	public void setNames(Collection<String> names) {
		this.names = names;
	}

	public Object getInputObject() {
		return inputObject;
	}

	private Object sourceObject;

	/** The resource being copied, whose name is in the way (copy collision mode). */
	public void setSourceObject(Object sourceObject) {
		this.sourceObject = sourceObject;
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(copyCollisionMode ? "Duplicate Name Collision" : "Rename"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		if (copyCollisionMode) {
			Label collision = new Label(area, SWT.WRAP);
			collision.setText(oldName + " exists already. Give a new name" //$NON-NLS-1$
					+ (overwriteAllowed ? ", or keep the name to overwrite it:" : ":")); //$NON-NLS-1$ //$NON-NLS-2$
			collision.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		}
		new Label(area, SWT.NONE).setText("New name:"); //$NON-NLS-1$
		nameText = new Text(area, SWT.BORDER);
		// Starts with the old name; in rename mode OK stays disabled until the name is changed.
		nameText.setText(oldName == null ? "" : oldName); //$NON-NLS-1$
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Re-checks on every change so the message and the OK button follow the text.
		nameText.addModifyListener(e -> validate());
		messageLabel = new Label(area, SWT.WRAP);
		messageLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The first real validation: the OK button only exists from here, and validate() returns
		// while it is missing.
		validate();
	}

	/** @return why the name is refused, or null */
	private String check(String name) {
		if (name.length() == 0)
			return "Enter a name."; //$NON-NLS-1$
		// Case-insensitive: "abc" against an old name of "ABC" counts as the same name.
		boolean same = name.equalsIgnoreCase(oldName);
		// Outside copy collision mode, keeping the name would rename the resource to itself.
		if (same && !copyCollisionMode)
			return "Enter a name other than the old one."; //$NON-NLS-1$
		if (same && !overwriteAllowed)
			return "The resource can't be copied onto itself: enter another name."; //$NON-NLS-1$
		// Only a new name is checked against these; keeping the old name is the overwrite the user
		// chose.
		if (!same && names != null)
			for (String n : names)
				if (n.equalsIgnoreCase(name))
					return name + " exists already."; //$NON-NLS-1$
		// Runs last, so the collision messages come before the validator's.
		if (validator != null) {
			SystemMessage message = validator.validate(name);
			if (message != null)
				return message.getLevelOneText();
		}
		return null;
	}

	private void validate() {
		if (nameText == null || getButton(IDialogConstants.OK_ID) == null)
			return;
		// Trimmed, so a name of blanks counts as empty.
		String error = check(nameText.getText().trim());
		messageLabel.setText(error == null ? "" : error); //$NON-NLS-1$
		getButton(IDialogConstants.OK_ID).setEnabled(error == null);
	}

	protected void okPressed() {
		String name = nameText.getText().trim();
		// Checked again so OK never accepts a refused name, however okPressed is reached.
		if (check(name) != null)
			return;
		newName = name;
		cancelled = false;
		super.okPressed();
	}

	public boolean wasCancelled() {
		return cancelled;
	}

	public String getNewName() {
		return newName;
	}
}
