package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.jdt.internal.ui.dialogs.StatusDialog;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Dialog for creating or editing a DS Name Level.
 */

public class EditDSNameLevelDialog extends StatusDialog {

	protected Text fDSNameLevelText;
	private static final int SIZING_TEXT_FIELD_WIDTH = 50;
	protected String fDSNameLevel;
	/**
	 * Starts true so an empty field on opening shows no error text; it turns false for good once
	 * non-blank text is typed.
	 */
	protected boolean fSuppressError = true;
	protected boolean fEdit;

	/**
	 * Creates a new DS Name Level dialog.
	 */
	public EditDSNameLevelDialog(Shell parent, String dsNameLevel, boolean edit) {
		super(parent);
		setShellStyle(getShellStyle() | SWT.MAX | SWT.RESIZE);
		fEdit = edit;
		String title;
		if(edit) {
			title = PBSystemPlugin.getResource("%EditDSNameLevelDialog.title.edit");
		} else {
			title = PBSystemPlugin.getResource("%EditDSNameLevelDialog.title.new");
		}
		
		setTitle(title);
		fDSNameLevel = dsNameLevel;
	}

	/**
	 * Creates the widgets for this dialog.
	 *
	 * @param ancestor the parent composite for this dialog
	 * @return the control for the created widgets
	 */
	protected Control createDialogArea(Composite ancestor) {
		Composite composite = new Composite(ancestor, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createLabel(composite, PBSystemPlugin.getResource("%EditDSNameLevelDialog.dsNameLabel"));
		fDSNameLevelText = createText(composite);
	    fDSNameLevelText.addModifyListener(
	        new ModifyListener() {
	            public void modifyText(ModifyEvent e) {
	            	if (fSuppressError && fDSNameLevelText.getText().trim().length() != 0) {
	            		// Start reporting errors once the user has entered some text.
	            		fSuppressError = false;
	            	}
	            	updateButtons();
	            }
	        }
	    );
	    
	    createLabel(composite, PBSystemPlugin.getResource("%EditDSNameLevelDialog.dsNamePattern"));
		// Set after the listener is added, so the listener runs for the initial value and the OK
		// button state is computed at once.
		fDSNameLevelText.setText(fDSNameLevel);

		return composite;
	}
	
	protected static Label createLabel(Composite parent, String name) {
		Label label= new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData());
		return label;
	}

	protected static Text createText(Composite parent) {
		Text text= new Text(parent, SWT.BORDER);
		GridData data= new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint= SIZING_TEXT_FIELD_WIDTH;
		text.setLayoutData(data);
		return text;
	}

	/* (non-Javadoc)
	 * Method declared in Window.
	 */ 
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		WorkbenchHelp.setHelp(newShell, "com.ibm.ftt.ui.views.systemnavigator.edld0001");
	}
	
	/* (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected void okPressed() {

		// The stored level is always upper case, whatever case the user typed.
		fDSNameLevel = fDSNameLevelText.getText().toUpperCase();
		super.okPressed();
	}

	/**
	 * Update the current status depending on the user
	 * changeable field settings.
	 */
	protected void updateButtons() {
		String testString = fDSNameLevelText.getText();
		boolean status = testString.trim().length() != 0;
		

        boolean isOK = true;
        StatusInfo statusInfo = new StatusInfo();
        // Blank or whitespace-only text is an error; while errors are suppressed the error has an
        // empty message, which blocks OK without showing text.
        if (!status) {
            if (fSuppressError) {
            	statusInfo.setError("");  //error without a message
            }
            else {
            	statusInfo.setError(PBSystemPlugin.getResource("%EditDSNameLevelDialog.error.nodsname"));
            }
        }
        else {
        	//the pattern must end with ".*"
        	int len = testString.length();
        	// Text shorter than two characters skips this check and keeps isOK true, so a single
        	// non-blank character such as "A" is accepted. For "SYS1.*" the last two characters
        	// are ".*" and it passes; "SYS1.X" fails.
        	if (len >= 2) {
        		String tempStr = testString.substring(len-2);
        		// The test is made on the untrimmed text, so trailing spaces after ".*" make it
        		// fail.
        		isOK = tempStr.equalsIgnoreCase(".*");
        	}
            if (!isOK) {
                if (fSuppressError) {
                	statusInfo.setError("");  //error without a message
                }
                else {
                	statusInfo.setError(PBSystemPlugin.getResource("%EditDSNameLevelDialog.error.invaliddsname"));
                }
            }        	
        }
        updateStatus(statusInfo);
	}
	
	/**
	 * Returns the DS Name Level pattern.
	 *  
	 * @return the DS Name Level pattern
	 */
	public String getDSNameLevel() {
		return fDSNameLevel;
	}
}
