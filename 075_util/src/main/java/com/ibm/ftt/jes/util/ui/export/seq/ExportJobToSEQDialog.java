package com.ibm.ftt.jes.util.ui.export.seq;

import com.ibm.ftt.jes.util.ui.export.ExportJobToDatasetRemoteFolderDialog;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.dialogs.ISaveAsDialog;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.swt.widgets.Shell;

/**
 * Allows the user to enter a data set name
 */
public class ExportJobToSEQDialog extends ExportJobToDatasetRemoteFolderDialog implements ISaveAsDialog
{
	protected static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
											   "Copyright IBM Corp. 2021 All rights reserved." +
											   "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
											   "Contract with IBM Corp.";

	private ExportJobToSEQDatasetForm form;

	/**
	 * Constructor
	 * @param shell Parent Shell
	 * @param systemConnection IHost object
	 */
	public ExportJobToSEQDialog(Shell shell, IHost systemConnection)
	{
		// false is passed to the superclass for this dialog.
		super(shell, systemConnection, false);
	}

	/*
	 * Creates the sequential data set form for this dialog.
	 */
	protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) 
	{
		
		// The form is created before the superclass call so that the other methods use this
		// instance; getForm must run before them or form stays null.
		form = new ExportJobToSEQDatasetForm(getMessageLine(),this,fileMode, isShowLocal(), isShowMVSSystems(),
					isShowMVSProjects(), isShowUSS(), getSystemConnection());
		

		// The superclass result is ignored; it is called for its side effects on the dialog.
		super.getForm(fileMode);

		return form;
	}

	/*
	 * Returns the selected output object.
	 */
	public Object getOutputObject() {
		return super.getOutputObject();
	}
	
	/*
	 * Returns the trimmed target file name, or null if there is none.
	 */
	public String getTargetFileName() {
		if (form != null)
		{
			String fileName = form.getFileName();
			if (fileName != null)
				return fileName.trim();
		}
		return null;		
	}
	
	/*
	 * Returns whether a new data set is to be allocated.
	 */
	public boolean createEnabled() {		
		// Throws if called before getForm has created the form.
		return form.getCreateEnabled();
	}
	
	/*
	 * Sets the initial file name and container on the form.
	 */
	public void setInitialFile(String initialFilename, Object initialContainer)
	 {
	   form.setInitialFile(initialFilename, initialContainer);
	 }
}
