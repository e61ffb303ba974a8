package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.view.ProjectViewPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Base page for the new project wizards.
 */
public abstract class PBBasicNewProjectWizardPage extends WizardPage implements IRunnableWithProgress {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// New Project creation wizard
	protected PBBasicNewProjectResourceWizard newProjectCreationWizard;

	// widgets
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected Text projectNameField;			
	protected Button fImportButton;

	// initial value stores
	protected String initialProjectFieldValue;
	
	// System sub-project wizard check
	protected boolean subProjectWizard = false;
	
	// Dialog constants
	protected static final String LOAD_SETTING= "WorkbenchPreferenceDialog.load"; //$NON-NLS-1$
	protected static final String SAVE_SETTING= "WorkbenchPreferenceDialog.save"; //$NON-NLS-1$
	protected String PROPERTY_EXT = "xml"; //$NON-NLS-1$
	protected String[] DIALOG_PROPERTY_EXTENSIONS= {"*." + PROPERTY_EXT, "*.properties"}; //$NON-NLS-1$ //$NON-NLS-2$
	protected boolean fPushFlag = true;
	
	protected String errorMessage;

	/**
	 * Constructor for PBBasicNewProjectWizardPage.
	 * 
	 * @param pageName java.lang.String
	 */
	public PBBasicNewProjectWizardPage(String pageName, PBBasicNewProjectResourceWizard newProjectResourceWizard) {
		// Pages built with this constructor start incomplete and need validation before the wizard
		// can advance.
		super(pageName);

		this.newProjectCreationWizard = newProjectResourceWizard;
		setPageComplete(false);

	}

	/**
	 * Constructor for PBBasicNewProjectWizardPage.
	 * 
	 * @param pageName java.lang.String
	 * @param title java.lang.String
	 * @param titleImage org.eclipse.jface.resource.ImageDescriptor
	 */
	public PBBasicNewProjectWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		// This constructor leaves newProjectCreationWizard null, so finish() would throw
		// NullPointerException on such a page.
		super(pageName, title, titleImage);

	}

	/**
	 * Creates the top level control for <code>this</code> dialog page under the given parent composite. The control created is supposed to work in the context of the wizard
	 * this page belongs to.
	 * 
	 * @param parent org.eclipse.swt.widgets.Composite
	 */
	public abstract void createControl(Composite parent);

	protected String getProjectNameFieldValue() {
		if (projectNameField == null)
			return ""; //$NON-NLS-1$

		// Trimmed, so a name of only spaces counts as empty.
		return projectNameField.getText().trim();
	}
	/**
	 * "Open" the XML properties dialog and return the path
	 */
	protected IPath getXMLFilePath() {
		IPath path= null;
		
		String lastFilename= ProjectViewPlugin.getDefault().getDialogSettings().get(LOAD_SETTING);
		FileDialog d= new FileDialog(getShell(), SWT.OPEN);
		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSIONS);
		String filename= d.open();
		if (filename == null) {
			return null;
		}
		// Add the default extension if the file has none and does not exist
		path= new Path(filename);
		// An extension is added only when the chosen file does not exist, so an existing file with
		// no extension is opened as chosen; for example "props" becomes "props.xml".
		if (path.getFileExtension() == null && !path.toFile().exists()) {
			path= path.addFileExtension(PROPERTY_EXT);
			filename= path.toOSString();
		}			
		// Saves under LOAD_SETTING so the next dialog opens with this file name.
		ProjectViewPlugin.getDefault().getDialogSettings().put(LOAD_SETTING, filename);
		return path;
	}
	
	protected Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data= new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * This method returns the handle of the desired project.
	 * 
	 * @return org.eclipse.core.resources.IProject
	 */

	public IProject getProjectHandle() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(this.getProjectName());
	}

	/**
	 * This method returns the name of the desired project.
	 * 
	 * @return java.lang.String
	 */
	public String getProjectName() {

		if (projectNameField == null) {
			// Before the controls exist, the initial value is returned, and it may be null.
			return initialProjectFieldValue;
		} else {
			return this.getProjectNameFieldValue();
		}
	}

	/**
	 * Create a new project.
	 * 
	 * @return boolean
	 */
	public boolean finish() {
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);

		try {
			// Runs in the UI thread (fork false) and can be cancelled; run() must therefore not
			// block for long.
			newProjectCreationWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "In PBBasicNewProjectWizardPage Invocation Target Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In PBBasicNewProjectWizardPage Interrupted Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Sets the error on whichever page is current, which need not be this page.
		if (errorMessage != null) {
			((WizardPage)newProjectCreationWizard.getContainer().getCurrentPage()).setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}

	public abstract void run(IProgressMonitor monitor);

	public abstract Vector<?> getPageProperties();

	public boolean canFlipToNextPage() {
		// Check for entries in fields to determine if we can flip
		if (!subProjectWizard) checkForEntries();
		
		if (isPageComplete() && getNextPage() != null)
			return true;
		else
			return false;
	}
	/*
	 * Check for entries in fields
	 */
	protected void checkForEntries() {
		if (null != fImportButton) {
			// Assumes projectNameField exists whenever fImportButton does; otherwise this throws
			// NullPointerException.
			if (!this.projectNameField.getText().equalsIgnoreCase("")) { //$NON-NLS-1$
				fImportButton.setEnabled(true);
			} else {
				fImportButton.setEnabled(false);
			}
		}
		
	}
}
