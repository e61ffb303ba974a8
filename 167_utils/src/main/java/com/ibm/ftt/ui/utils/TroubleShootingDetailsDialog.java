package com.ibm.ftt.ui.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.WorkbenchPlugin;

/*
 * Dialog for showing scrollable troubleshooting details, which can be saved to a file.
 */
public class TroubleShootingDetailsDialog extends MessageDialog {
    
            
    public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Org, 5724-T07," +   //$NON-NLS-1$
	" Copyright Example Org 2005" +   //$NON-NLS-1$
	" All rights reserved." +   //$NON-NLS-1$
	"  US Government Users Restricted Rights - " +   //$NON-NLS-1$
	"Use, duplication or disclosure restricted by " +   //$NON-NLS-1$
	"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
    
	private String detailedMsg = null;
	
	/**
	 * Offset from CLIENT_ID so that Save never clashes with the standard OK id.
	 */
	private static int SAVE_ID = IDialogConstants.CLIENT_ID + 1;
	private static String SAVE_LABEL = UIUtilsResources.TroubleShooting_saveButton;
	
	protected static final String SAVE_SETTING = "WorkbenchPreferenceDialog.save"; //$NON-NLS-1$
	protected String PROPERTY_EXT = "txt"; //$NON-NLS-1$
	/**
	 * Built from PROPERTY_EXT when the object is created, so a subclass changing PROPERTY_EXT
	 * later does not alter this filter.
	 */
	protected String[] DIALOG_PROPERTY_EXTENSION = new String[] {"*." + PROPERTY_EXT}; //$NON-NLS-1$
	
	
	public TroubleShootingDetailsDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, String detailedMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
		this.detailedMsg = detailedMessage;
	}
	
	protected Control createCustomArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		FormLayout layout = new FormLayout();
		container.setLayout(layout);
		
		Text textArea = new Text(container, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		// A null detailedMsg would fail here and again when saving.
		textArea.append(this.detailedMsg);
		textArea.clearSelection();
		
		// Limit the text area to four fifths of the shell size
		Point textSize = textArea.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		Shell shell = textArea.getShell();
		Rectangle shellSize = shell.getBounds();
		// Caps the height at four fifths of the shell; a 500 px shell gives at most 400 px, and
		// shorter text keeps its own height.
		int height = (shellSize.height * 4 / 5) > textSize.y ? textSize.y : (shellSize.height * 4 / 5);
		int width = (shellSize.width * 4 / 5) > textSize.x ? textSize.x : (shellSize.width * 4 / 5);

		FormData formData = new FormData();
		formData.height = height;
		formData.width = width;
		formData.left = new FormAttachment(0,0);
		formData.top = new FormAttachment(0,0);
		formData.right = new FormAttachment(100,0);
		textArea.setLayoutData(formData);
	
		return textArea;
	}



	/**
	* Convenience method to open a standard info dialog.
	* @param parent the parent shell of the dialog, or null if none
	* @param title the dialog's title, or null if none
	*    (the title defaults to the product name if null is passed)
	* @param message the message
	 * @param detailedMessage the text shown in the scrollable details area
	*/
	public static void openInformation(Shell parent, String title, String message, String detailedMessage) {
		// The empty label array is ignored, because createButtonsForButtonBar always builds OK and
		// Save itself.
		TroubleShootingDetailsDialog dialog = new TroubleShootingDetailsDialog(parent, title, null, message, detailedMessage, MessageDialog.INFORMATION, new String[0], 0);
		dialog.open();
	
	}
		
	/**
	 * Creates an OK button and a Save button.
	 *
	 * @param parent the parent composite to contain the buttons
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, SAVE_ID, SAVE_LABEL, false);
	}
		
	/**
	 * Closes the dialog on OK and saves the details on Save.
	 *
	 * @param buttonId the id of the button that was pressed
	 */
	protected void buttonPressed(int buttonId) {	
	    // 0 is OK's id; any other id is ignored except Save, which leaves the dialog open.
	    if(buttonId==0)
	        super.okPressed();
	    else {
	        if(SAVE_ID ==  buttonId) {
	            savePressed();
	        }
	    }
	   
	}	

	protected  void savePressed() {
		// The last path used is reused as the suggested file name; before any save it is null.
		String lastFilename = WorkbenchPlugin.getDefault().getDialogSettings().get(SAVE_SETTING);
		
		FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
		fileDialog.setFileName(lastFilename);
		fileDialog.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		
		String filename = fileDialog.open();
		// null means the user cancelled the file dialog.
		if (filename == null)
			return;

		IPath path = new Path(filename);
		// A name with no extension gets ".txt", so "report" is saved as "report.txt"; a name that
		// already has an extension is left alone.
		if (path.getFileExtension() == null) {
			path = path.addFileExtension(PROPERTY_EXT);
			filename = path.toOSString();
		}
		// The path is stored before writing, so it is remembered even if the write then fails.
		WorkbenchPlugin.getDefault().getDialogSettings().put(SAVE_SETTING, filename);
		File outputFile = new File(filename);
		try {
			FileWriter outStream = new FileWriter(outputFile);
			outStream.write(this.detailedMsg);
			// If write throws, close is skipped and the writer stays open.
			outStream.close();
		}
		catch(FileNotFoundException e) {
			// Failures are only logged; the user gets no message and the dialog stays open.
			UtilsPlugin.getDefault().writeMsg(Level.SEVERE, "FileNotFoundException in TroubleShootingDetailsDialog.savePressed() "); //$NON-NLS-1$
		}
		catch(IOException e) {
			UtilsPlugin.getDefault().writeMsg(Level.SEVERE, "IOException in TroubleShootingDetailsDialog.savePressed() ");		 //$NON-NLS-1$
		}
		
		
	}

}
