package com.ibm.ftt.ui.properties.formpages.language;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * @see IncludeLibraryDialog
 * This dialog is the same as its parent except that the library name is read-only.
 */
public class EditIncludeLibraryDialog extends IncludeLibraryDialog {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public EditIncludeLibraryDialog(Shell parentShell, String title)
    {
        super(parentShell, title);
    }

    @Override
	protected Control createDialogArea(Composite parent)
	{
    	// The parent builds the fields first; only after that can their enabled state be changed.
    	Composite comp = (Composite)super.createDialogArea(parent);
    	
    	// Disabling the name keeps the entry's identity unchanged while only the path is edited.
    	_libNameText.setEnabled(false);  // make it read-only
    	_libPathText.setEnabled(true);
    	return comp;
    }

}
