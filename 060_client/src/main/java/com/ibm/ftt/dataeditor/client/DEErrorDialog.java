/*
 * Shows an error dialog with the error icon, a message, an OK button and a Details button that
 * toggles a scrolling text area. The constructor takes the message from the IStatus, wrapped in a
 * localized pattern when a caller message is given. It takes the detail text from the first child
 * of a MultiStatus, the shape ClientException.getStatus builds when detail is set. Any other
 * status makes it throw a ClientException before anything is shown. The detail Text is created on
 * expand and disposed on collapse, and the shell height follows.
 */
package com.ibm.ftt.dataeditor.client;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DEErrorDialog extends IconAndMessageDialog {

    public static final String COPY_RIGHT = 
  "  Licensed Materials - Property of IBM, 5724-T07,"
         + " Copyright IBM Corp. 2007, 2010 All rights reserved."
         + "  US Government Users Restricted Rights - Use, duplication"
         + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
    /**
     * Show details button id.
     */
    private static final int DETAIL_BUTTON_ID = 22;


    /**
     * The detail message.
     */
    private String detail;

    /**
     * The dialog title.
     */
    private String title;
    
    /**
     * detailsBuilt is true exactly while detailsWidget exists; toggleDetailsArea keeps the two in
     * step and relabels detailsButton each time.
     */
    private Button detailsButton;
    private boolean detailsBuilt;
    private Text detailsWidget;
    
    public DEErrorDialog(Shell parentShell, String dialogTitle, String message, IStatus status) throws ClientException
    {
		super(parentShell);
		DETrace.trace(this, DETrace.LEVEL_FINEST, "FMIErrorDialog ENTRY."); //$NON-NLS-1$
    	// With a caller message, the shown text is the localized pattern filled with that message
    	// and the status message; with null, the status message is used alone.
    	title = dialogTitle;
    	
    	// first check if there is a supplied message
    	if(message != null)
    		this.message = JFaceResources.format(Messages.getString("FMIErrorDialog.Reason"),  //$NON-NLS-1$
    							new Object[] { message, status.getMessage()});
    	else // otherwise the Status message is used as is
    		this.message = status.getMessage();
    	
    	detailsBuilt = false;

    	// the detail text comes from the first child of a MultiStatus
    	if(status instanceof MultiStatus) {
    		// Only the first child is read and further children are ignored; a MultiStatus with no
    		// children is rejected as an internal error.
    		MultiStatus ms = (MultiStatus)status;
    		
    		// we should be dealing with a MultiStatus that has at least one child
    		if(ms.getChildren() == null || ms.getChildren().length == 0)	
    			throwInternalError();
    		

    		Status detailStatus = (Status)ms.getChildren()[0];
    		
    		detail = detailStatus.getMessage();	// use the sub-status message
    	} else {
    		// Any non-MultiStatus, including the plain Status that ClientException.getStatus
    		// returns without detail, ends construction with a ClientException here.
    		throwInternalError();
    	}
    	
    	setShellStyle(getShellStyle()| SWT.RESIZE);
    	
		DETrace.trace(this, DETrace.LEVEL_FINEST, "FMIErrorDialog EXIT."); //$NON-NLS-1$
    }
    
    public boolean close() {
    	
    	return super.close();
    }
    
    /**
     * Builds and opens the dialog in one call and returns the value of open(), the dialog's return
     * code; a status without a detail child throws before open is reached.
     */
    public static int openError(Shell parentShell,
            String title,
            String message,
            IStatus status) throws ClientException {
        DEErrorDialog dialog = new DEErrorDialog(parentShell, title,
                message,
                status);
      
        return dialog.open();
    }
    
    private void throwInternalError() throws ClientException {
    	// Code 0 with INTERNAL_ERROR severity and a localized message; it has no detail, so its
    	// own getStatus gives a plain status.
    	throw new ClientException(0, ClientException.INTERNAL_ERROR, Messages.getString("FMIErrorDialog.InternalError")); //$NON-NLS-1$
    }

    /*
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
    	createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    	// Uses id 22 so buttonPressed can tell it apart from OK, which is the default button.
    	detailsButton = createButton(parent, DETAIL_BUTTON_ID,
                IDialogConstants.SHOW_DETAILS_LABEL, false);
    	
    }
    
    /*
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int id) {
        if (id == DETAIL_BUTTON_ID) {
        	
        	toggleDetailsArea();
        } else {
            super.buttonPressed(id);
        }
    }
    
    /*
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }
    
    /*
     * @see Dialog#createDialogArea(Composite)
     */
    protected Control createDialogArea(Composite parent) {
    	
    	
        // The returned composite is an empty two-column grid spanning both columns; the detail
        // text is not added to it but to the dialog's contents composite in toggleDetailsArea.
        createMessageArea(parent);
        // create a composite with standard margins and spacing
        Composite composite = new Composite(parent,SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
        layout.numColumns = 2;
        composite.setLayout(layout);
        GridData childData = new GridData(GridData.FILL_BOTH);
        childData.horizontalSpan = 2;
        composite.setLayoutData(childData);
        composite.setFont(parent.getFont());
        return composite;
    }
    
    /*
     * @see IconAndMessageDialog#getImage()
     */
    protected Image getImage() {
        return getErrorImage();
    }

    private void toggleDetailsArea() {
        Point windowSize = getShell().getSize();

        if (detailsBuilt) {
            detailsWidget.dispose();
            detailsBuilt = false;
            detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
        } else {
            createDetails((Composite) getContents());
            detailsBuilt = true;
            detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
        }
        
        // Width is kept and the height becomes the preferred height, because windowSize.y +
        // (newSize.y - windowSize.y) equals newSize.y: a 400x200 shell whose preferred height
        // after expanding is 360 becomes 400x360.
        Point newSize = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
        getShell().setSize(new Point(windowSize.x, windowSize.y + (newSize.y - windowSize.y)));
    }
    
    /**
     *  Creates the text area that shows the detail message.
     *  
     */
    private void createDetails(Composite parent) {

    	detailsWidget = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        detailsWidget.setText(detail);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // A 150-pixel height hint with FILL_BOTH lets the area grow with the shell; the width hint
        // comes from the widget's text limit.
        gridData.heightHint = 150;
        gridData.widthHint = detailsWidget.getTextLimit();
        gridData.horizontalSpan = 2;
        detailsWidget.setLayoutData(gridData);
        
    }
    
}
