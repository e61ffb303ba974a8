package com.ibm.ftt.ui.views.generator;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 *  Placeholder preference page for jcl generation; it shows no settings.
 * @see PreferencePage
 *
 */

public class BldJCLGenPreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage
{



	private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$	



	/**
	* Constructor
	*/
	public BldJCLGenPreferencePage() {
		super();
	}

	/**
	 * Create the contents, an empty composite.
	 * 
	 * @param parent the SWT parent container.
	 */
	protected Control createContents(Composite parent) {		
		// SWT.NONE gives a composite with no style bits and no layout, so the page shows no
		// controls.
		Composite composite= new Composite(parent,SWT.NONE);

		return composite;
	}

	/*
	 * @see IWorkbenchPreferencePage#init(IWorkbench)
	 */
	public void init(IWorkbench aDesktop) {
	}


}
