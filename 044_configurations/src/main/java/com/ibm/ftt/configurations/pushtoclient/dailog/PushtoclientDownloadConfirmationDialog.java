/*
 * A JFace message dialog that, when its flag is set, adds a check box below the message and saves
 * the box's state for the stored system name through ConfigurationUtils.setNoMoreDialog on every
 * toggle. Without the flag it behaves like a plain MessageDialog. The dialog listens to its own
 * box, so the box must first be built by createCustomArea during dialog creation.
 */
package com.ibm.ftt.configurations.pushtoclient.dailog;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Confirmation dialog that can offer a check box whose state is saved per system name through
 * ConfigurationUtils.setNoMoreDialog.
 */
public class PushtoclientDownloadConfirmationDialog extends
	MessageDialog implements Listener {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved."; //$NON-NLS-1$

	protected String systemName;

	/**
	 * When false, createCustomArea returns the default custom area, so no check box is built and
	 * nothing is ever saved.
	 */
	protected boolean isNoMessageNeeded;

	/**
	 * Null until createCustomArea builds it; handleEvent matches events against this widget.
	 */
	Button checkNoMessageAgain;

	public PushtoclientDownloadConfirmationDialog(Shell parentShell,
			String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels,
			int defaultIndex, String systemName, boolean isNoMessageNeeded) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex);

		this.systemName = systemName;
		this.isNoMessageNeeded = isNoMessageNeeded;
	}

	/**
	 * Adds a "do not show again" check box when requested.
	 */
	@Override
	protected Control createCustomArea(Composite parent) {
		if (!isNoMessageNeeded)
			return super.createCustomArea(parent);
		else {
			Composite composite = new Composite(parent, SWT.NONE);
			{
				final GridLayout gridLayout = new GridLayout();
				gridLayout.numColumns = 2;
				// Indents the check box 50 pixels from the left edge.
				gridLayout.marginLeft = 50;
				composite.setLayout(gridLayout);

				final GridData gridData = new GridData(GridData.FILL_BOTH);
				composite.setLayoutData(gridData);
			}

			checkNoMessageAgain = new Button(composite, SWT.CHECK);
			{
				checkNoMessageAgain.setText(ConfigurationsCoreResources.Message_DoNotShowAgain);
				// The dialog itself is the listener, so each toggle calls handleEvent.
				checkNoMessageAgain.addListener(SWT.Selection, this);
			}
			return checkNoMessageAgain;
		}
	}

	public void handleEvent(Event event) {
		if (event.widget == checkNoMessageAgain) {
			// The state is saved at once on each toggle, not when the dialog closes, so pressing
			// any button afterwards keeps the last saved value.
			if (checkNoMessageAgain.getSelection())
				ConfigurationUtils
						.setNoMoreDialog(systemName, true);
			else
				ConfigurationUtils.setNoMoreDialog(systemName,
						false);
		}

	}

}
