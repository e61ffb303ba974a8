package com.ibm.ftt.ui.actions.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Warning shown when a file opens read-only because its host lock is held by another user (or could not be
 * obtained in time): the message names the file and the lock's owner.
 */
public class LockOwnerWarningDialog extends MessageDialog {

	public LockOwnerWarningDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		// Only passes the arguments on; the caller sets the title, the message naming the file and
		// owner, the buttons and the default.
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}
}
