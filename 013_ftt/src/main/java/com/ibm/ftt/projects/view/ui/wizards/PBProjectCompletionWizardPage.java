/*
 * Builds a wizard page whose control holds ten empty filler labels in a single column. The page
 * also has an export routine that settles an XML file name through a save dialog, confirms any
 * overwrite, and has the owning new-project wizard fill and write its property data there.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;

public class PBProjectCompletionWizardPage extends WizardPage implements Listener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Owning wizard that writes the exported properties; only the two-argument constructor sets
	 * it, so export needs that constructor.
	 */
	protected PBBasicNewProjectResourceWizard newProjectCreationWizard; 
	
	/**
	 * Dialog-settings key under which the last export file name is kept between exports.
	 */
	protected final static String SAVE_SETTING = "WorkbenchPreferenceDialog.save";//$NON-NLS-1$

	protected String PROPERTY_EXT = "xml";
	/**
	 * Built once when the object is created, from PROPERTY_EXT, giving the save-dialog filter
	 * *.xml.
	 */
	protected String[] DIALOG_PROPERTY_EXTENSION = {"*."+PROPERTY_EXT}; //$NON-NLS-1$
	
	public PBProjectCompletionWizardPage(String pageName) {
		super(pageName);
	}

	public PBProjectCompletionWizardPage(String pageName,String title,ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public PBProjectCompletionWizardPage(String pageName, PBBasicNewProjectResourceWizard newWizard) {
		this(pageName);
		newProjectCreationWizard = newWizard;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.finp0001");//$NON-NLS-1$
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// Ten one-column filler labels, each filling the row horizontally.
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		
		setControl(composite);
	}

	public void handleEvent(Event event) {
	}
	
	/**
	 * Creates an empty left-aligned label spanning horizontalSpan grid columns and filling
	 * horizontally, used only as spacing.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
	
    protected void handleExportButtonPressed() {
    	// Offers the last file name stored under SAVE_SETTING as the starting name in the save
    	// dialog.
    	String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(SAVE_SETTING);//$NON-NLS-1$
		FileDialog d = new FileDialog(getShell(), SWT.SAVE);
		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		String filename = d.open();
		// Cancelling the dialog returns null and aborts without touching the stored setting.
		if (filename == null)
			return;
		IPath path = new Path(filename);
		// A name with no extension gets .xml appended, so props becomes props.xml, while props.txt
		// is kept as typed.
		if (path.getFileExtension() == null) {
			path = path.addFileExtension(PROPERTY_EXT);
			filename = path.toOSString();
		}
		// The name is stored before the overwrite check, so it is remembered even when the user
		// then declines to overwrite.
		ProjectViewPlugin.getDefault().getDialogSettings().put(SAVE_SETTING, filename);

		File file = path.toFile();
		if (file.exists()) {
			if (!MessageDialog.openConfirm(getShell(), NavigatorResources.PBSystemPropertyDialog_saveTitle,
					NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage, new Object[] { filename })))
				return;
		}

		// The wizard gathers its property values here, on every export, before writeProperties
		// writes them to the chosen path.
		newProjectCreationWizard.fillPropertyVectors();

		newProjectCreationWizard.writeProperties(path);

	}

    
}
