/*
 * Information dialog with OK, Cancel and a "do not show again" toggle. On OK, the toggle state is
 * written to the plugin preference store so that callers can skip the prompt later.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Prompt to confirm a Save action. Stores the user's "do not show again" selection in the preference store.
 */
public class PromptToSaveDialog extends MessageDialogWithToggle {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 " + //$NON-NLS-1$ 
            "All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    boolean toggleState = false;

    public PromptToSaveDialog(Shell parentShell, String title, String message, boolean toggleState) {
        // Button 0 (OK) is the default, and the toggle starts at the value the caller passes.
        super(parentShell, title, null, message, MessageDialog.INFORMATION,
                new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0,
                UiPlugin.getString("FormattedEditorSave.DoNotShowAgain"), toggleState); //$NON-NLS-1$
        // Without a preference store, okPressed would have nowhere to persist the toggle state.
        super.setPrefStore(UiPlugin.getDefault().getPreferenceStore());
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // The superclass records the pressed id as the return code; OK and Cancel are then also
        // routed to their own handlers.
        super.buttonPressed(buttonId);
        if (buttonId == IDialogConstants.OK_ID) {
            okPressed();
        }
        if (buttonId == IDialogConstants.CANCEL_ID) {
            cancelPressed();
        }
    }

    protected void createButtonsForButtonBar(Composite parent) {
        // These standard ids replace the label-index ids MessageDialog would assign, which is why
        // buttonPressed can match OK_ID and CANCEL_ID.
        createButton(parent, IDialogConstants.OK_ID,
                IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void cancelPressed() {
        super.cancelPressed();
    }

    @Override
    protected void okPressed() {
        // Use the value stored in the preference store for future
        // reference and to avoid prompting the user.
        getPrefStore().setValue(Integer.toString(2064),
                super.getToggleState());
        // The toggle is saved under the key "2064" before the dialog closes with the OK return
        // code.
        super.okPressed();
    }
}
