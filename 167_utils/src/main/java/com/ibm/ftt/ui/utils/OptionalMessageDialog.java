package com.ibm.ftt.ui.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog with a "Do not show this message again" check box; the caller asks isDontShowAgain() after
 * open() and keeps the choice where it keeps its preference.
 */
public class OptionalMessageDialog extends MessageDialog {

	private static final String DONT_SHOW_AGAIN = "Do not show this message again"; //$NON-NLS-1$

	/**
	 * False until the user ticks the box; unticking sets it back.
	 */
	private boolean dontShowAgain;

	public OptionalMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	/**
	 * Called by MessageDialog while it builds the dialog, so the check box goes below the message.
	 */
	protected Control createCustomArea(Composite parent) {
		final Button check = new Button(parent, SWT.CHECK);
		check.setText(DONT_SHOW_AGAIN);
		check.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Kept as each change happens, because the widget is disposed once the dialog
				// closes and can't be asked after open().
				dontShowAgain = check.getSelection();
			}
		});
		return check;
	}

	/** Whether the user asked not to be shown the message again. */
	public boolean isDontShowAgain() {
		return dontShowAgain;
	}
}
