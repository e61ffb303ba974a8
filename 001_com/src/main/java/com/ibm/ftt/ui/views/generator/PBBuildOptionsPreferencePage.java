/*
 * Supplies a workbench preference page whose content is one empty composite and whose init does
 * nothing; the three constructors only pass an optional title and image on to PreferencePage.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PBBuildOptionsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public PBBuildOptionsPreferencePage() {
		super();
	}

	public PBBuildOptionsPreferencePage(String title) {
		super(title);
	}

	public PBBuildOptionsPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	protected Control createContents(Composite parent) {
		// A blank composite gives the preference dialog a valid control that holds no settings.
		return new Composite(parent, SWT.NONE);
	}

	public void init(IWorkbench workbench) {
	}
	
}
