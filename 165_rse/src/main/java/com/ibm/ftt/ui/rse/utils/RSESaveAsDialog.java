package com.ibm.ftt.ui.rse.utils;

import org.eclipse.rse.files.ui.dialogs.ISaveAsDialog;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.swt.widgets.Shell;

public class RSESaveAsDialog extends RSESelectRemoteFolderDialog implements ISaveAsDialog {

	protected static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private RSESaveAsForm form;

	public RSESaveAsDialog(Shell shell, boolean fileMode, boolean showLocal, boolean showMVSSystems, boolean showMVSProjects, boolean showUSS) {
		super(shell, fileMode, showLocal, showMVSSystems, showMVSProjects, showUSS);
	}

	/**
	 * Builds the save-as form from this dialog's message line and display flags and keeps it in
	 * the field, then still runs the superclass version; the form returned is the one built here.
	 */
	protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) {
		form = new RSESaveAsForm(getMessageLine(), this, fileMode, isShowLocal(), isShowMVSSystems(), isShowMVSProjects(), isShowUSS());		
		super.getForm(fileMode);
		return form;
	}
	
	public Object getOutputObject() {
		return super.getOutputObject();
	}

	public String getTargetFileName() {
		// Needs getForm to have run first, because form is null until then.
		return form.getFileName().trim();
	}

	/**
	 * Delegates to the save-as form, so the same precondition as getTargetFileName applies.
	 */
	public void setInitialFile(String initialFilename, Object initialContainer) {
		form.setInitialFile(initialFilename,initialContainer);
	}

}
