package com.ibm.ftt.jes.util.ui.export.pds;

import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetRemoteFolderDialog;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.dialogs.ISaveAsDialog;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.swt.widgets.Shell;

/**
* Dialog for choosing the PDS and member name to export a job to.
*/
public class ExportJobToPDSDialog extends ExportJobToDatasetRemoteFolderDialog implements ISaveAsDialog {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private ExportJobToPDSDatasetForm form;
	/**
	 * Default constructor
	 */
	public ExportJobToPDSDialog(Shell shell, IHost systemConnection) {
		super(shell, systemConnection, true);
	}

	/**
	 * Override of superclass to create custom contents
	 */
	protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) {
		// The form is built before the superclass call so that the superclass and later calls to
		// replaceEnabled and getTargetFileName use this form.
		form = new ExportJobToPDSDatasetForm(getMessageLine(), this, fileMode, 
				isShowLocal(), isShowMVSSystems(), isShowMVSProjects(), isShowUSS(), getSystemConnection());

		super.getForm(fileMode);
		return this.form;
	}

	/**
	 * Return the selected output object
	 */
	public Object getOutputObject() {
		return super.getOutputObject();
	}

	/**
	 * Return the name of the given file/member name
	 */
	public String getTargetFileName() {
		// Whitespace around the name is removed, as in isPageComplete.
		String targetFileName =  this.form.getFileName().trim();
		return targetFileName;
	}

	public boolean replaceEnabled() 
	{
		// Reports whether the user confirmed replacing an existing file, not just whether the
		// option is shown.
		return this.form.getReplaceEnabled();
	}

	/**
	 * Call this method to define initial default values used for creation of this dialog.
	 * 
	 * @param initialFilename Name of file to preset in the entry field
	 * @param initialContainer Initial folder/project to select in tree
	 */
	public void setInitialFile(String initialFilename, Object initialContainer) {
		// Requires getForm to have run, because the form is created there.
		this.form.setInitialFile(initialFilename, initialContainer);
	}

}
