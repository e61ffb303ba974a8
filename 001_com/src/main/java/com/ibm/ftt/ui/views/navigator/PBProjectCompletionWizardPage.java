/*
 * Builds the closing page of a project-creation wizard: one localized label, a run of blank filler
 * rows, a second label and a button that saves the new project's properties to a file. The page
 * works with the wizard passed to the three-argument constructor. The button handler uses that
 * wizard's shell and project name for a save dialog. After the user picks a file, the handler asks
 * the wizard to fill its property vectors and then write them to that path. Only the two project
 * wizard types tested with instanceof get a suggested file name and a write; for any other wizard
 * the dialog opens but nothing is saved.
 */
package com.ibm.ftt.ui.views.navigator;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard;

/*
 *	Wizard page used in Wizards for the creation of local or remote projects
 */
public class PBProjectCompletionWizardPage extends WizardPage implements Listener {
	private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-B67, "
	+ "(C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";


	private Button fExportButton;
	/**
	 * Owning wizard, set only by the three-argument constructor; the export handler takes the
	 * dialog's parent shell, the project name and the property writing from it.
	 */
	protected BasicNewProjectResourceWizard newSysCreationWizard;

public PBProjectCompletionWizardPage(String pageName) {
	super(pageName);
}

public PBProjectCompletionWizardPage(String pageName, String title, ImageDescriptor titleImage) {
	super(pageName, title, titleImage);
}

/**
 *	Constructor for PBProjectCompletionWizardPage.
 */
public PBProjectCompletionWizardPage(String pageName, BasicNewProjectResourceWizard newWizard) {
	// Delegates to the one-argument constructor, so the page has no title or image and only the
	// wizard reference is added.
	this(pageName);
	newSysCreationWizard = newWizard;
}

public void createControl(Composite parent) {
	Composite composite = new Composite(parent, SWT.NULL);
	composite.setLayout(new GridLayout());
	composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	
	Label pageLabel1 = new Label(composite,SWT.NULL);
	pageLabel1.setText(PBPlugin.getResource("%NewProjectCompletionWizardPage.pageLabel1"));
	// Each filler is one column wide in a one-column grid, so each adds an empty row; the ten rows
	// push the second label and the button down the page.
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	createHorizontalFiller(composite,1);
	Label pageLabel2 = new Label(composite,SWT.NULL);
	pageLabel2.setText(PBPlugin.getResource("%NewProjectCompletionWizardPage.pageLabel2"));
	createHorizontalFiller(composite,1);
	fExportButton = new Button(composite,SWT.PUSH);
	fExportButton.setText(PBPlugin.getResource("%NewProjectCompletionWizardPage.exportButton"));
	// Selecting the button runs handleExportButtonPressed on the UI thread.
	fExportButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			handleExportButtonPressed();
		}
	});
	
	// WizardPage needs its control set here, or the wizard has nothing to show for this page.
	setControl(composite);
}

/**
 * Empty: the page takes no action on events passed to it as a Listener.
 */
public void handleEvent(Event event) {

}

	/* (non-JavaDoc)
	 * Creates a horizontal space filler.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		// Fills the row horizontally and spans horizontalSpan columns; with the page's
		// single-column layout a span of 1 covers the whole row.
		Label filler = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;
	}

	/**
	 * Prompts the user for the file to which the project properties
	 * should be written.
	 */
	protected void handleExportButtonPressed() {

		// SWT.SAVE makes this a save dialog, so the user may type a file that does not exist yet.
		FileDialog dialog = new FileDialog(newSysCreationWizard.getShell(), SWT.SAVE);
		dialog.setText(PBPlugin.getResource("%NewProjectCompletionWizardPage.saveAsDialog.title"));
		// Suggests the project name plus ".properties", e.g. project "PAYROLL" gives
		// "PAYROLL.properties"; other wizard types get no suggested name.
		if(newSysCreationWizard instanceof NewPBRemoteMvsProjectWizard)
			dialog.setFileName(((NewPBRemoteMvsProjectWizard)newSysCreationWizard).getProjectName() + ".properties");
		else if(newSysCreationWizard instanceof NewPBLocalProjectWizard)
			dialog.setFileName(((NewPBLocalProjectWizard)newSysCreationWizard).getProjectName() +	".properties");
		
		// The dialog starts in the workspace location only when that path is non-empty and exists
		// on disk; otherwise it opens in its default directory.
		String dirName = Platform.getLocation().toString();
		if (!dirName.equals("")) { //$NON-NLS-1$
			File path = new File(dirName);
			if (path.exists())
				dialog.setFilterPath(dirName);
		}
		// Blocks until the dialog closes and returns the chosen full path, or null when the user
		// cancels, in which case nothing is written.
		String selectedDirectory = dialog.open();
		String location = "";
		if (selectedDirectory != null) {
			location = selectedDirectory;
			// For each wizard type the property vectors are filled before writeProperties writes
			// them to the chosen path.
			if(newSysCreationWizard instanceof NewPBRemoteMvsProjectWizard){
				((NewPBRemoteMvsProjectWizard)newSysCreationWizard).fillPropertyVectors();
				((NewPBRemoteMvsProjectWizard)newSysCreationWizard).writeProperties(location);
			}
			else if(newSysCreationWizard instanceof NewPBLocalProjectWizard){
				((NewPBLocalProjectWizard)newSysCreationWizard).fillPropertyVectors();
				((NewPBLocalProjectWizard)newSysCreationWizard).writeProperties(location);
			}
		}
	
	}
}
