package com.ibm.ftt.ui.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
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
import org.eclipse.ui.internal.MessageLine;

/**
 * Dialog with a status line beside or above the button bar; an error status disables OK, and the
 * optional Restore Defaults and Apply buttons call overridable hooks.
 */
public class PBStatusDialog extends TrayDialog { 
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Org, 5724-T07," + //$NON-NLS-1$
		" Copyright Example Org 2005" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
	
	private Button fOkButton; 
	private Button fDefaultsButton; 
	private Button fApplyButton; 
	private MessageLine fStatusLine; 
	private IStatus fLastStatus; 
	private String fTitle; 
	private Image fImage; 
	
	private boolean fStatusLineAboveButtons= true; 
	private boolean fDefaultButtons = false; 

	public PBStatusDialog(Shell parentShell, boolean defaultButtons) { 
		super(parentShell); 
		fDefaultButtons = defaultButtons; 
	}

	/*
	 * @see Window#configureShell(Shell)
	 */
	protected void configureShell(Shell shell) { 
		super.configureShell(shell); 
		if (fTitle != null) 
			shell.setText(fTitle); 
	}
	
	public void create() { 
		super.create(); 
		
		// A status set before the dialog is built is only stored, because the status line does not
		// exist yet; it is shown here once the widgets exist.
		if (fLastStatus != null) { 
			// An error status is kept as an error, so OK stays disabled, but its message is
			// blanked so the dialog does not open showing an error.
			if (fLastStatus.matches(IStatus.ERROR)) {
				//after creation, no need to show illegal status
				fLastStatus= new Status(IStatus.ERROR, fLastStatus.getPlugin(), fLastStatus.getCode(), "", fLastStatus.getException()); //$NON-NLS-1$
			}
			updateStatus(fLastStatus); 
		}
	}
			
	/**
	 * Updates the status of the <code>ok</code> button to reflect
	 * the given status. Subclasses may override this method to update
	 * additional buttons.
	 */
	protected void updateStatus(IStatus status) { 
		fLastStatus= status; 
		// Before the button bar is built, or after it is disposed, only the status is stored;
		// create() shows it later.
		if (fStatusLine != null && !fStatusLine.isDisposed()) { 
			updateButtonsEnableState(status); 
			fStatusLine.setErrorStatus(status); 
		}
	}
	
	/**
	 * Updates the enable state of the buttons.
	 * Subclasses may override this method to update additional buttons.
	 * @param status the current status
	 */
	protected void updateButtonsEnableState(IStatus status) { 
		if (fOkButton != null && !fOkButton.isDisposed()) { 
			// Only ERROR disables OK; warnings and info leave it enabled.
			fOkButton.setEnabled(! status.matches(IStatus.ERROR)); 
		}
	}
	
	/**
	 * Returns the last status passed to 'updateStatus'
	 */
	public IStatus getStatus() { 
		return fLastStatus; 
	}	
	
	 
	protected Control createButtonBar(Composite parent) { 
		Composite composite= new Composite(parent, SWT.NULL); 

		// create a layout with spacing and margins appropriate for the font size.
		GridLayout layout= new GridLayout(); 
		// One column stacks the status line above the buttons; two columns put it beside them, so
		// the flag must be set before the bar is created.
		if (fStatusLineAboveButtons) {
			layout.numColumns= 1; 
		} else {
			layout.numColumns= 2; 
		}
		layout.marginHeight= 0; 
		layout.marginWidth= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN); 
		composite.setLayout(layout); 
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL)); 

		fStatusLine= new MessageLine(composite); 
		fStatusLine.setAlignment(SWT.LEFT); 
		fStatusLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL)); 
		// Starts the status line empty; a status given earlier is shown later by create().
		fStatusLine.setErrorStatus(null); 

		applyDialogFont(composite); 

		// The parent's button bar goes into this composite after the status line, so it lands
		// below the line or to its right.
		super.createButtonBar(composite); 
		return composite;	
	}
	 
	protected void createButtonsForButtonBar(Composite parent) { 
		if (fDefaultButtons) { 
			// CLIENT_ID + 1 and + 2 keep these ids clear of the standard OK and Cancel ids.
			fDefaultsButton= createButton(parent, IDialogConstants.CLIENT_ID + 1, "Restore Defaults", true);  //$NON-NLS-1$
			fDefaultsButton.addListener (SWT.Selection, new Listener () { 
				public void handleEvent (Event e) { 
					invokeDefaults(); 
				}
			}
			); 
			fApplyButton= createButton(parent, IDialogConstants.CLIENT_ID + 2, "Apply", true);  //$NON-NLS-1$
			fApplyButton.addListener (SWT.Selection, new Listener () { 
				public void handleEvent (Event e) { 
					invokeApply(); 
				}
			}
			); 
		}
		// OK is created last and also asks to be default, so it ends up as the default button
		// rather than Apply or Restore Defaults.
		fOkButton= createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true); 
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false); 
	}
	
	/**
	 * Called when Restore Defaults is pressed; it does nothing unless a subclass overrides it.
	 */
	public void invokeDefaults() { 
		// Override this
	}
	
	/**
	 * Called when Apply is pressed; it does nothing unless a subclass overrides it.
	 */
	public void invokeApply() {
		// Override this
	}

	/**
	 * Sets the position of the status line relative to the
	 * button bar. If set to <code>true</code> (the default)
	 * the status line appears directly above the button bar. Otherwise,
	 * it appears below, next to the buttons.
	 * 
	 * @param aboveButtons <code>true</code> to have the status line appear above the buttons;
	 * <code>false</code> to have it appear below
	 */
	public void setStatusLineAboveButtons(boolean aboveButtons) { 
		fStatusLineAboveButtons= aboveButtons; 
	}
	
	/**
	 * Set the dialog's title.
	 * @param title the title, or null for an empty title
	 */
	public void setTitle(String title) { 
		// null becomes an empty title; if the shell is not built yet, configureShell applies the
		// stored title later.
		fTitle= title != null ? title : ""; //$NON-NLS-1$
		Shell shell= getShell(); 
		if (shell != null && !shell.isDisposed()) 
			shell.setText(fTitle); 
	}
}
