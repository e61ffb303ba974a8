package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.tpf.menumanager.core.MenuManagerPlugin;
import com.ibm.tpf.menumanager.preferencepages.MenuEditorPreferencePage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The warning of an edit macro action, with a choice to show such warnings no more: the choice is kept as the menu
 * editor's DISPLAY_WARNING_MESSAGE preference, which the action reads before it warns.
 */
public class EditMacroMessageDialog extends MessageDialog {

	private static final String DO_NOT_SHOW_AGAIN = "Do not show this warning again"; //$NON-NLS-1$

	private Button doNotShowAgain;

	public EditMacroMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	protected Control createCustomArea(Composite parent) {
		// The check box is set here when the dialog's contents are made. buttonPressed reads it
		// without a null check.
		doNotShowAgain = new Button(parent, SWT.CHECK);
		doNotShowAgain.setText(DO_NOT_SHOW_AGAIN);
		return doNotShowAgain;
	}

	/**
	 * The box is read on every button, not only OK, so leaving the dialog any way with the box
	 * checked turns the warning off. Only false is ever written here, and nothing here turns the
	 * warning back on.
	 */
	protected void buttonPressed(int buttonId) {
		if (doNotShowAgain.getSelection())
			MenuManagerPlugin.getDefault().getPreferenceStore().setValue(MenuEditorPreferencePage.DISPLAY_WARNING_MESSAGE, false);
		super.buttonPressed(buttonId);
	}
}
