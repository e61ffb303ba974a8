/*
 * Registers an empty workbench preference page whose constructors only pass their arguments to
 * PreferencePage and whose content is a bare composite.
 */
package com.ibm.ftt.ui.views.generator;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PBDistBuildPreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage {

	private static final String COPY_RIGHT =
			"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002" +
			" All rights reserved.  US Government Users Restricted Rights - Use, duplication or" +
			" disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public PBDistBuildPreferencePage() {
		super();
	}

	public PBDistBuildPreferencePage(String title) {
		super(title);
	}

	public PBDistBuildPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	/**
	 * Returns an empty composite, so the page shows no controls of its own.
	 */
	protected Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		return composite;

	}

		

	/**
	 * Intentionally empty; the page needs nothing from the workbench.
	 */
	public void init(IWorkbench workbench) {
		
	}
}
