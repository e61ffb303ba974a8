package com.ibm.ftt.ui.views.projects.local.wizards;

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
 * This class defines the basic new project wizard page. Subclasses
 * provide the control creation.
 */
public abstract class PBLocalBasicNewProjectWizardPage extends WizardPage implements IRunnableWithProgress {

	/**
	 * Standard copyright notice.
	 */
	public static final String COPY_RIGHT =
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  "   //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with IBM Corp.";  					                                                            //$NON-NLS-1$		

	/**
	 * The wizard that created this page.
	 */
	protected PBLocalBasicNewProjectResourceWizard newProjectCreationWizard;

	// Text field standard width.
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;

	// project name widgets
	protected Text projectNameField;
  
	protected Button fImportButton;
	// initial value stores
	protected String initialProjectFieldValue;

	// property dialog persistance settings.
	protected static final String LOAD_SETTING = "WorkbenchPreferenceDialog.load"; //$NON-NLS-1$

	protected static final String SAVE_SETTING = "WorkbenchPreferenceDialog.save"; //$NON-NLS-1$

	protected String PROPERTY_EXT = "xml"; //$NON-NLS-1$

	// property type selection extensions
	protected String[] DIALOG_PROPERTY_EXTENSIONS = {"*." + PROPERTY_EXT, "*.properties"}; //$NON-NLS-1$ //$NON-NLS-2$

	protected boolean fPushFlag = true;

	protected String errorMessage;
	
	/**
	 * Create a new wizard page instance.
	 * @param pageName the name of the page
	 * @param newResourceWizard the wizard creating this page
	 */
	public PBLocalBasicNewProjectWizardPage(String pageName, PBLocalBasicNewProjectResourceWizard newResourceWizard) {
		super(pageName);

		this.newProjectCreationWizard = newResourceWizard;
		// A page starts incomplete, and subclasses must call setPageComplete(true) once their
		// input is valid.
		this.setPageComplete(false);

	}
	/**
	 * This constructor leaves newProjectCreationWizard null, so finish() can only be used on pages
	 * built with the other one.
	 */
	public PBLocalBasicNewProjectWizardPage(String pagName, String s, ImageDescriptor image) {
		super(pagName, s, image);
	}

	// override in subclasses.
	public abstract void createControl(Composite parent);

	// gets the trimmed project name field value
	protected String getProjectNameFieldValue() {
		// Before the controls exist this returns an empty string, not null.
		if (projectNameField == null) {
			return ""; //$NON-NLS-1$
		} else {
			return projectNameField.getText().trim();
		}
	}

	/**
	 * Method to return the XML file path for the dialog to be opened.
	 * @return IPath - This is the path of the file name to process.
	 */
	protected IPath getXMLFilePath() {

		IPath tempPath;
		// This is the last chosen file, stored under LOAD_SETTING. It is null until a file has
		// been chosen once.
		String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(LOAD_SETTING);

		// Use the open file dialog to get the file name
		FileDialog d = new FileDialog(getShell(), SWT.OPEN);
		d.setFileName(lastFilename);

		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSIONS);

		// Null when the dialog is cancelled.
		String filename = d.open();

		// Return null if a valid file name does not appear
		if (filename == null) {
			return null;
		} else {
			tempPath = new Path(filename);
			// must add an extension if one doesn't exist, otherwise we cannot distinguish between
			// selected properties/preferences
			if (!(tempPath.getFileExtension() == null) || (tempPath.toFile().exists())) {
				// do nothing
			} else {
				// Only a name with no extension that does not exist as a file gets .xml added,
				// e.g. C:\props\build becomes C:\props\build.xml. An existing file without an
				// extension is kept as chosen. filename is updated too, so the stored setting
				// holds the extended name.
				tempPath = tempPath.addFileExtension(PROPERTY_EXT);
				filename = tempPath.toOSString();
			}
		}

		// Otherwise, record the file name and continue
		ProjectViewPlugin.getDefault().getDialogSettings().put(LOAD_SETTING, filename);

		return tempPath;
	}

	/**
	 * Create an empty label for spacing.
	 */
	protected Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		// The span should equal the number of parent grid columns the filler is to occupy.
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);

		return label;
	}
	
	/**
	 * Returns a handle to the current project based on the project name
	 * field.
	 * <p>
	 * This method can be called when The finish button is pressed in the wizard.
	 * It is intended to be called by clients.
	 * </p>
	 * 
	 * @return The IProject linked to the given project name string
	 */
	public IProject getProjectHandle() {
		return getProjectHandle(getProjectName());
	}

	/**
	 * Returns a handle to the given project handle.
	 * <p>
	 * This method can be called when The finish button is pressed in the wizard.
	 * It is intended to be called by clients.
	 * </p>
	 * 
	 * @return The IProject linked to the given project name string
	 */
	public IProject getProjectHandle(String projectName) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
	}

	public String getProjectName() {
		if (projectNameField == null) {
			// Before the controls exist the initial value is returned as is, untrimmed and
			// possibly null.
			return initialProjectFieldValue;
		}

		return getProjectNameFieldValue();
	}

	public boolean finish() {
		// create the new project operation
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			// With fork=false the operation runs in the UI thread, and cancelling is allowed.
			// Exceptions are only logged, so success is judged solely by errorMessage.
			newProjectCreationWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR,"In PBBasicNewProjectWizardPage Invocation Target Exception","com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$ //$NON-NLS-2$
			// ignore
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR,"In PBBasicNewProjectWizardPage Interrupted Exception","com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$ //$NON-NLS-2$
			// ignore
		}

		if (errorMessage != null) {
			((WizardPage) newProjectCreationWizard.getContainer().getCurrentPage()).setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}

	/**
	 * The abstract run for the progress bar.
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 */
	public abstract void run(IProgressMonitor monitor);
	
	/**
	 * Abstract method for defining property vectors.
	 */
	public abstract Vector<?> getPageProperties();

	/**
	 * Returns true if the page is complete and a next page exists.
	 * @see IWizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// Both completeness and an existing next page are required.
		if (isPageComplete() && this.getNextPage() != null) {
			return true;
		}
		return false;
	}

	/** 
	 * Check for any entries in the fields on the page.
	 */
	protected void checkForEntries() {

		// This needs projectNameField and fImportButton to be created already. The text is not
		// trimmed, so a name made only of blanks still enables the button.
		if (!projectNameField.getText().equalsIgnoreCase("")) { //$NON-NLS-1$

			fImportButton.setEnabled(true);

		} else {
			fImportButton.setEnabled(false);
		}
	}
}
