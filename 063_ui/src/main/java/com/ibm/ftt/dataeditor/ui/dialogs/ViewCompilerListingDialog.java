/*
 * Resizable dialog that shows a compiler listing string read-only in a monospaced source viewer,
 * with only an OK button. The Courier font is created when the dialog area is built and disposed
 * in close, so the two calls are paired over the dialog's life.
 */
package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.ui.UiPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ViewCompilerListingDialog extends Dialog {

    private String compilerListing;
    private SourceViewer viewer;
    private Font font;

    public ViewCompilerListingDialog(Shell parentShell, String compilerListing) {
        super(parentShell);
        this.compilerListing = compilerListing;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    protected Control createDialogArea(Composite parent) {
        getShell().setText(UiPlugin.getString("ViewCompilerListing.title")); //$NON-NLS-1$

        Composite dialogArea = new Composite(parent, SWT.NONE);
        dialogArea.setLayout(new GridLayout());
        dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Display.getCurrent returns a display only on the UI thread, which is where SWT builds
        // dialog areas.
        font = new Font(Display.getCurrent(), "Courier New", 10, SWT.NORMAL); //$NON-NLS-1$

        CompositeRuler verticalRuler = new CompositeRuler();
        // READ_ONLY keeps the listing uneditable, and both scroll bars let long lines and long
        // listings be browsed.
        viewer = new SourceViewer(dialogArea, verticalRuler, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER
                | SWT.V_SCROLL | SWT.H_SCROLL);
        viewer.configure(new SourceViewerConfiguration());
        viewer.getTextWidget().setFont(font);

        GridData gd = new GridData(GridData.FILL_BOTH);
        // The viewer keeps a minimum size of 600 by 250 pixels.
        gd.minimumHeight = 250;
        gd.minimumWidth = 600;
        viewer.getControl().setLayoutData(gd);

        Document doc = new Document(compilerListing);
        viewer.setDocument(doc);

        return dialogArea;
    }

    @Override
    public boolean close() {
        // font is set only in createDialogArea, so close relies on the area having been built;
        // disposing it frees the native font before the shell closes.
        font.dispose();
        return super.close();
    }

    protected boolean isResizable() {
        return true;
    }

}
