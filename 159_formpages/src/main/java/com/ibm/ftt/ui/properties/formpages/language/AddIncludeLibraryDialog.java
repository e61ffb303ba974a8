package com.ibm.ftt.ui.properties.formpages.language;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Specialization of IncludeLibraryDialog with editing enabled
 *
 */
public class AddIncludeLibraryDialog extends IncludeLibraryDialog {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Construct a new AddIncludeLibraryDialog
	 * @param parentShell
	 * @param description
	 */
	public AddIncludeLibraryDialog(Shell parentShell, String description) {
		// Passes the shell and description through unchanged to the parent dialog.
		super(parentShell, description);
	}

	/**
	 * Enables the library name and library path fields
	 */
	protected Control createDialogArea(Composite parent) {
		// The parent builds the fields first, so they can only be enabled after this call returns;
		// calling setEnabled earlier would act on fields that do not yet exist.
		Composite composite = (Composite) super.createDialogArea(parent);
		(_libNameText).setEnabled(true);
		(_libPathText).setEnabled(true);
		return composite;
	}
}
