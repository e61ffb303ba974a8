/*
 * Builds the first page of the new-project wizard: a project name field and a radio group that
 * picks which subproject wizard, if any, runs next. Every change to the name calls validatePage,
 * which sets the page message and completeness and, for a fully valid name, pushes the name into
 * the owning wizard. The wizard is held in newProjectCreationWizard and cast to
 * PBMVSNewProjectResourceWizard both for that push and for the radio group's subproject choice.
 * fPushFlag is set once a name has been pushed, and pushSystemInfo forwards system details only
 * after that.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectResourceWizard;
import com.ibm.ftt.projects.view.ui.wizards.PBBasicNewProjectWizardPage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.model.IDataSetNameLevelListConstants;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;
import com.ibm.idz.system.util.ProductUtils;
import com.ibm.idz.system.utils2.ProductFileUtils;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 *
 * This class allows user to be able to specify a remote MVS project name and/or remote USS
 * project name for new project creation.
 *
 *
 */
public class PBMVSNewProjectWizardPage extends PBBasicNewProjectWizardPage
		implements Listener, SelectionListener, IDataSetNameLevelListConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Access code given to the first constructor; validatePage enforces a unique name only when
	 * this char is one of 'm', 'F' or 'R', and getChoice returns it as is.
	 */
	protected char fAccess;
	protected boolean fSparse;

	protected IProject fProject;
	protected boolean useDefaults = true;

	protected org.eclipse.swt.widgets.Label locationLabel;

	protected org.eclipse.swt.widgets.Button browseButton;

	protected String initialLocationFieldValue;

	protected String customLocationFieldValue;

	protected Group createSubprojGroup;
	protected org.eclipse.swt.widgets.Label createSubprojLabel;
	protected org.eclipse.swt.widgets.Button createMVSSubprojButton;
	protected org.eclipse.swt.widgets.Button createUSSSubprojButton;
	protected org.eclipse.swt.widgets.Button createNoSubprojButton;

	/**
	 * Attached to the name field's Modify event, so completeness is recomputed on every edit of
	 * the name.
	 */
	protected Listener nameModifyListener =  new Listener() {
		public void handleEvent(Event e) {
			setPageComplete(validatePage());
		}
	};
	
	// Tells the wizard which subproject wizard to run: 1 = MVS, 2 = USS, 0 = none
	protected Listener subprojectModifyListener = new Listener() {
		// MVS is tested before USS, and callType stays 0 when the "no subproject" button is the
		// one selected.
		public void handleEvent(Event e) {
			int callType = 0; 
			// The null checks matter because the USS button is created only under a product
			// condition in createSubProjectChoiceGroup.
			if (createMVSSubprojButton != null && createMVSSubprojButton.getSelection()) {
				callType = 1;
			} else if (createUSSSubprojButton != null && createUSSSubprojButton.getSelection()) {
				callType = 2;
			}
			((PBMVSNewProjectResourceWizard)newProjectCreationWizard).setCallNewSubprojectWizard(callType);
		}
	};	

	/**
	 * The wizard reference must be a PBMVSNewProjectResourceWizard, because the subproject
	 * listener and pushToOtherPages cast it to that type.
	 */
	public PBMVSNewProjectWizardPage(String pageName, boolean sparse, char access, PBBasicNewProjectResourceWizard newProjectResourceWizard, ILogicalProject project) {
		super(pageName, newProjectResourceWizard);
		this.fAccess = access;
		this.fSparse = sparse;
		newProjectCreationWizard = newProjectResourceWizard;
	}

	/**
	 * This constructor leaves fAccess at the char default, which is not in "mFR", so validatePage
	 * skips the uniqueness check for pages built this way.
	 */
	public PBMVSNewProjectWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		initializeDialogUnits(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0012");

		//create page layout
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The name group must be built first so that projectNameField exists before it gets focus.
		createProjectNameGroup(composite);
		createSubProjectChoiceGroup(composite);

		projectNameField.setFocus();

		// Show description on opening
		setErrorMessage(null);
		// No validation runs here, so no message shows until the first Modify event on the name
		// field.
		setMessage(null);
		setControl(composite);

	}

	public void run(IProgressMonitor monitor) {
		;
	}

	/**
	 * Retrieves the Project properties for this page.
	 * Overrides method in PBBasicNewProjectWizardPage.
	 */
	public Vector<String> getPageProperties() {
		Vector<String> pageProps = new Vector<String>();

		// The vector holds exactly one element, the untrimmed text of the name field.
		pageProps.addElement(projectNameField.getText()); //add remote project name

		return pageProps;
	}

	/**
	 * Creation of the group for the remote project input
	 */
	protected final void createProjectNameGroup(Composite parent) {
		// project specification group
		Composite projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// new project label
		Label projectLabel = new Label(projectGroup, SWT.NONE);
		projectLabel.setText(ProjectViewResources.MoveToAnotherPBMVSProjectWizardPage_project);
		projectLabel.setFont(parent.getFont());

		// project name entry field
		projectNameField = new Text(projectGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		projectNameField.setLayoutData(data);
		projectNameField.setFont(parent.getFont());

		// The initial text is set before the Modify listener is added, so filling it in does not
		// trigger validation.
		if (initialProjectFieldValue != null) {
					projectNameField.setText(initialProjectFieldValue);
		}

		// Listener for when text field values changes
		projectNameField.addListener(SWT.Modify, nameModifyListener);
	}

	/**
	 * Creation of the group for the project mapping input
	 * the new project creation wizard page
	 */
	protected final void createProjectMappingGroup(Composite parent) {
		// project specification group
		Composite projectGroup = new Composite(parent, SWT.NONE);
		// Adds only an empty two-column composite with no child widgets.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	}

	public void createSubProjectChoiceGroup(Composite composite) {
		createSubprojGroup = new Group(composite, SWT.NONE);
		createSubprojGroup.setText(ProjectViewResources.NewPBRemoteMvsProject_subproject_group_title);
		createSubprojLabel = new org.eclipse.swt.widgets.Label(createSubprojGroup, SWT.NONE);
		createSubprojLabel.setText(ProjectViewResources.NewPBRemoteMvsProject_create_subproject_choice);
		createMVSSubprojButton = new Button(createSubprojGroup, SWT.RADIO);
		createNoSubprojButton = new Button(createSubprojGroup, SWT.RADIO);
		createMVSSubprojButton.setText(ProjectViewResources.NewPBRemoteMvsProject_create_mvs_subproject);

		createNoSubprojButton.setText(ProjectViewResources.NewPBRemoteMvsProject_create_no_subproject);
		createMVSSubprojButton.addListener(SWT.Selection, subprojectModifyListener);
		createNoSubprojButton.addListener(SWT.Selection, subprojectModifyListener);

		// the USS subproject choice is only offered when no WD4E product is installed
		boolean containsWD4EProduct = ProductUtils.containsWD4EProduct() || ProductFileUtils.containsWD4EProduct();
		// The USS radio button is created only when both product checks return false; otherwise
		// createUSSSubprojButton stays null.
		if (!containsWD4EProduct) {
			createUSSSubprojButton = new Button(createSubprojGroup, SWT.RADIO);
			createUSSSubprojButton.setText(ProjectViewResources.NewPBRemoteMvsProject_create_uss_subproject);
			createUSSSubprojButton.addListener(SWT.Selection, subprojectModifyListener);
		}

		GridLayout createSubprojLayout = new GridLayout();
		createSubprojLayout.verticalSpacing = 5;
		createSubprojGroup.setLayout(createSubprojLayout);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = 1;
		createSubprojGroup.setLayoutData(data);

		// Preselects MVS; calling setSelection in code sends no Selection event, so the wizard's
		// subproject setting is not updated by this line.
		createMVSSubprojButton.setSelection(true);
	}

	public void widgetSelected(SelectionEvent e) {
		setPageComplete(validatePage());
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST," *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
		setPageComplete(validatePage());
	}

	public char getChoice() {
		return fAccess;
	}

	/**
	 * Checks run in order: invalid characters give an error; an empty name gives a prompt rather
	 * than an error but still leaves the page incomplete; a name containing ':' gives a warning
	 * and returns true at once. For example "A:B" completes the page but skips both the uniqueness
	 * check and pushToOtherPages.
	 */
	protected boolean validatePage() {
		String projectFieldContents = projectNameField.getText();
		String str=""; //$NON-NLS-1$

		// check if there are any invalid chars in remote proj name
		for (int i = 0; i < IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME.length; i++) {
			str = IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME[i];
			if (projectFieldContents.indexOf(str) > -1) {
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_invalidMvsProjName1);
				setMessage(null);
				return false;
			}
		}

		if (projectFieldContents.equals(""))
		{	
			setErrorMessage(null);
			setMessage(ProjectViewResources.NewPBProjectWizardPage_projCreationMsg);
			return false;
		}

		if (projectFieldContents.indexOf(":") > -1)
		{	
			setErrorMessage(null);
			setMessage(ProjectViewResources.NewPBProjectWizardPage_offlineWarningMsg,IMessageProvider.WARNING);
			return true;
		}
		else {
			setErrorMessage(null);
			setMessage(null);
		}

		// ensure this project name doesn't exist yet
		if ("mFR".indexOf(fAccess)>-1)
		{
			if(!validateProjectNameIsUnique(projectFieldContents))
			{
				// The previous message was already cleared, so only the duplicate-name error
				// shows.
				setErrorMessage(ProjectViewResources.NewPBProjectWizardPage_duplicateMvsProjName);
				return false;
			}

		}

		setErrorMessage(null);
		setMessage(null);

		"uHN".indexOf(fAccess);
		
		setErrorMessage(null);
		setMessage(null);

		// Reached only for a name that passed every check, so the wizard only ever receives fully
		// validated names this way.
		pushToOtherPages();

		return true;
	}

	public void pushToOtherPages() {
		// Setting the flag here lets later pushSystemInfo calls reach the wizard.
		fPushFlag = true;
		((PBMVSNewProjectResourceWizard) newProjectCreationWizard).setProjectName(getProjectName());
	}

	public void pushSystemInfo(String name, String dirName, String projName) {
		if (fPushFlag) {
			((PBMVSNewProjectResourceWizard) newProjectCreationWizard).pushSystemInfo(name, dirName, projName);
		}
	}

	/**
	 * The given path is swapped in only for the store call, and the previous state file path is
	 * restored afterwards.
	 */
	public void writeMVSProjectProperties(ILogicalProject project, IPath path) {
		IPhysicalResource project1 = null;
		PBProjectPropertiesUtil pbProjectPropertiesUtil = new PBProjectPropertiesUtil(null, project1);

		IPath oldPath = pbProjectPropertiesUtil.getStateFilePath();

		pbProjectPropertiesUtil.setStateFilePath(path);
		pbProjectPropertiesUtil.store(null, null);
		pbProjectPropertiesUtil.setStateFilePath(oldPath);
	}

	public void handleEvent(Event ev) {
		setPageComplete(validatePage());
	}
	
	/**
	 * The name is rejected if it matches a logical project registry name, ignoring case, or if any
	 * workspace project is named "wdz_proj_" followed by the name, also ignoring case. For example
	 * "Test" collides with a workspace project "WDZ_PROJ_test".
	 */
	protected boolean validateProjectNameIsUnique(String name)
	{
		boolean retval = true;
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		Object[] projects = registry.getProjects();
		ILogicalProject p = null;
		for (int i = 0; i < projects.length; i++)
		{
			p = (ILogicalProject)projects[i];
			String pName = p.getName();
			if (pName.equalsIgnoreCase(name))
			{
				retval = false;
				break;
			}
		}
		// Also check against workspace projects carrying the MVS project prefix
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject[] iProjects = root.getProjects();
		for (int ix = 0; ix < iProjects.length; ix++)
		{
			IProject currentProject = iProjects[ix];
			String cpName = currentProject.getName();
			String cpSanityCheck = "wdz_proj_" + name;
			if (cpName.equalsIgnoreCase(cpSanityCheck))
			{
				retval = false;
				// Only a workspace collision is printed to standard output; a registry match
				// breaks out silently.
				System.out.println("PBMVSNewProjectWizardPage::validateProjectNameIsUnique - Name collision: " + name); //$NON-NLS-1$
				break;
			}
		}
		return retval;
	}
}
