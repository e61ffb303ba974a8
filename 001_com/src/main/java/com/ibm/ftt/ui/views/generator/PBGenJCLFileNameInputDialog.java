/*
 * Shows a dialog that collects a PDS name and a file name for generated JCL. The PDS field is
 * prefilled from the resource's GENERATEDJCL property. Each edit to either field turns off error
 * suppression and revalidates both fields through the workspace, pushing the outcome to the dialog
 * status. On OK the texts are stored with the file's base name uppercased; on cancel the file name
 * is nulled and a flag is set, and callers read the results through the getters after the dialog
 * closes.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.ui.dialogs.StatusDialog;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 @class PBGenJCLFileNameInputDialog
 
 Dialog to get jcl generation filename.
 */
public class PBGenJCLFileNameInputDialog extends StatusDialog implements ILabelProvider {

	private final static String COPY_RIGHT = "  (C) Copyright Example Corp."; //$NON-NLS-1$
	// widgets
	protected Text fileNameField;
	protected Text pdsNameField;

	// the value used to return
	public String fileName;
	public String pdsName;

	public boolean cancelFlag = false;
	
	protected IResource resource;
	
	/**
	 * While true, validation failures set an empty error and keep the result true; the first
	 * modify event on either field clears it permanently.
	 */
	protected boolean fSuppressError = true;
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	public PBGenJCLFileNameInputDialog(Shell parent) {
		super(parent);
	}

	public PBGenJCLFileNameInputDialog(Shell parent, IResource resource, String fileName) {
		super(parent);
		this.resource = resource;
			this.fileName = fileName;
	}

	protected Control createDialogArea(Composite parent) {
		// create composite
		Composite dialogArea = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		dialogArea.setLayout(layout);
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));

		// wrapping label spanning all columns
		Label line = new Label(dialogArea, SWT.WRAP);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		line.setLayoutData(data);

		// The grid has three columns, and each field helper adds a label, a text and a blank
		// label, so each call fills exactly one row; the PDS row comes first.
		createPDSNameField(dialogArea);
		createFileNameField(dialogArea);

		return dialogArea;
	}
	
	protected void createFileNameField(Composite parent) {

			Label sysNameLabel = new Label(parent, SWT.NONE);
			sysNameLabel.setText(PBPlugin.getResource("%JCLGenDialog.fileText")); //$NON-NLS-1$

			fileNameField = new Text(parent, SWT.BORDER);

			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = convertHorizontalDLUsToPixels(200);
			fileNameField.setLayoutData(gd);

			fileNameField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					if (fSuppressError)
						fSuppressError = false;
					updateButtons();
				}
			});
		// A null initial name is shown as an empty field.
		fileNameField.setText(fileName == null ? "" : fileName); //$NON-NLS-1$
		
		// create blank label
		Label blank = new Label(parent, SWT.NONE);
	}

	protected void createPDSNameField(Composite parent) {

		Label pdsNameLabel = new Label(parent, SWT.NONE);
		pdsNameLabel.setText(PBPlugin.getResource("%JCLGenDialog.pdsText")); //$NON-NLS-1$

		pdsNameField = new Text(parent, SWT.BORDER);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = convertHorizontalDLUsToPixels(200);
		pdsNameField.setLayoutData(gd);

		// Without a resource the field starts empty, and no workspace property lookup is made.
		pdsNameField.setText(resource == null ? "" : fPBWorkspace.getPropertyOrOverride("GENERATEDJCL", resource)); //$NON-NLS-1$ //$NON-NLS-2$
		
		pdsNameField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (fSuppressError)
					fSuppressError = false;
				updateButtons();

			}
		});
		
		// create blank label
		Label blank = new Label(parent, SWT.NONE);
	}

	/**
	 * The user clicked OK. Stores the entered names, uppercasing the part of
	 * the filename before the extension, and closes the dialog.
	 */
	protected void okPressed() {
		// get filename
		pdsName = pdsNameField.getText();
		
		fileName = fileNameField.getText();

		String fileExt = null;
		
		// Only the part before the first dot is uppercased, for example "my.jcl.txt" has index 2,
		// giving base "MY" and extension "jcl.txt", so "MY.jcl.txt"; a name with no dot is kept
		// exactly as typed.
		int index = fileName.indexOf("."); //$NON-NLS-1$
		
		if (index > -1){
			
			fileExt = fileName.substring(index+1);
			
			fileName = fileName.substring(0, index).toUpperCase();
		}
		
		if (fileExt != null) {
			fileName = fileName + "." + fileExt; //$NON-NLS-1$
		}
		
		super.okPressed();
	}

	/**
	 * The user clicked cancel.
	 * Cancel the dialog
	 */
	protected void cancelPressed() {
		// A null file name together with cancelFlag lets the caller tell a cancel apart from an OK
		// with an empty name.
		fileName = null;

		cancelFlag = true;
		
		super.cancelPressed();
	}

	public String getFileName() {
		return fileName;
	}
	
	public String getPDSName() {
		return pdsName;
	}

	public boolean isCanceled() {
		return cancelFlag;
	}

	/**
	 * Set title
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(PBPlugin.getResource("%JCLNameDialog.specifyFileName")); //$NON-NLS-1$
	}
	
	/**
	 * set the filename
	 */
	public void setFileName(String fileName) {
		// Needs createDialogArea to have run, because fileNameField is null before then; the
		// public fileName field changes only when OK is pressed.
		fileNameField.setText(fileName);
	}
	
	public void dispose() {
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public Image getImage(Object element) {

		return null;
	}

	/**
	 * Strings label themselves and any other element gets an empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String)
			return (String) element;
		else
			return ""; //$NON-NLS-1$
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public boolean isLabelProperty(Object element, String property) {
		return true;
	}
	
	protected void updateButtons() {
		validateFieldValues();
	}
	
	public boolean validateFieldValues() {
		boolean result = true;
		StatusInfo status = new StatusInfo();

		// A return code of 0 means the entry is accepted; any other code is turned into a message
		// by getPdsValidationErrorMessage.
		int rc1 = fPBWorkspace.validateEntryField(fileNameField.getText(), false);
		int rc2 = fPBWorkspace.validateEntryField(pdsNameField.getText(), false);
		
		if (rc1 != 0) {
			if (fSuppressError)
				status.setError(""); //$NON-NLS-1$
			else {
				status.setError(fPBWorkspace.getPdsValidationErrorMessage(rc1));
				result = false;
			}
		}

		// Each later check overwrites the status set by an earlier one, so a PDS error replaces a
		// file-name error and the empty-field message replaces both.
		if (rc2 != 0) {
			if (fSuppressError)
				status.setError(""); //$NON-NLS-1$
			else {
				status.setError(fPBWorkspace.getPdsValidationErrorMessage(rc2));
				result = false;
			}
		}
		
		// check for empty input fields
		if (fileNameField.getText().equals("") || pdsNameField.getText().equals("")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if (fSuppressError)
				status.setError(""); //$NON-NLS-1$
			else {
				status.setError(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
				result = false;
		}
		
		}

		// Update status bar and title bar 
		updateStatus(status); 
		// False only when a check failed while errors were not suppressed.
		return result;
	}
}
