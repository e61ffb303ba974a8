/*
 * Extends the JFace error dialog so that, when a compiler listing string is given, an extra button
 * opens that listing in a ViewCompilerListingDialog. Without a listing it behaves as a plain error
 * dialog.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class DEErrorDialog extends ErrorDialog {

    private String compilerListing;
    /**
     * Client ids sit above the standard dialog ids, so this id cannot clash with OK or with the
     * details button that ErrorDialog handles.
     */
    private int VIEW_COMPILER_LISTING_ID = IDialogConstants.CLIENT_ID + 1;

    public DEErrorDialog(Shell parentShell,
            String dialogTitle,
            String message,
            IStatus status,
            int displayMask,
            String compilerListing) {
        super(parentShell, dialogTitle, message, status, displayMask);
        this.compilerListing = compilerListing;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        if (compilerListing != null) {
            createButton(parent,
                    VIEW_COMPILER_LISTING_ID,
                    UiPlugin.getString("FMIErrorDialog.viewCompileListing"), false); //$NON-NLS-1$
        }
        super.createButtonsForButtonBar(parent);
    }

    @Override
    protected void buttonPressed(int id) {

        // The listing dialog opens on top of this one, and the error dialog stays open; every
        // other id goes to ErrorDialog.
        if (id == VIEW_COMPILER_LISTING_ID) {
            ViewCompilerListingDialog dlg = new ViewCompilerListingDialog(getShell(), compilerListing);
            dlg.open();
        } else {
            super.buttonPressed(id);
        }
    }

}
