/*
 * Builds the first page of a new-project wizard: a project-name field, then either a local
 * location group or, for remote projects, system and high-level-qualifier combos with an
 * access-choice radio group. Every widget event re-runs validatePage, which updates the import
 * button, the page message and page completion. Selections are committed into systemShortName and
 * directoryName only when the combo text matches a known system or HLQ. getProjectMapping and
 * proposeLocation build backslash-separated paths from those fields. canFlipToNextPage and the
 * import button hand the current choices to the owning wizard.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.widget.MultiRadioButton;
import com.ibm.pb.mcm.ConnectionsUtil;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.wizards.newresource1.BasicNewProjectResourceWizard;

public class NewPBProjectWizardPage extends WizardNewProjectCreationPage implements Listener, SelectionListener, ModifyListener {

	private static final String COPY_RIGHT = "  " +
		"Licensed Materials - Property of IBM, 5724-B67, " +
			"(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  " +
				"US Government Users Restricted Rights - " +
						"Use, duplication or disclosure restricted by " +
							"GSA ADP Schedule Contract with IBM Corp."; 

	/**
	 * Chooses the layout built by createControl (mapping group when true, location group when
	 * false) and turns on the remote mapping checks in validatePage.
	 */
	protected boolean fRemote;
	protected final static int SIZING_TEXT_FIELD_WIDTH = 250;
	protected final static int SIZING_INDENTATION_WIDTH = 10;
	/**
	 * Static labels of the two access radio buttons; getChoice compares the radio value against
	 * BUTTON1, so both must hold the labels of the group most recently built.
	 */
	protected static String BUTTON1;
	protected static String BUTTON2;
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected MultiRadioButton fRadioButtons;
	protected Button fCheckBoxBuild;
	protected Button fCheckBoxDiscOp;
	protected Button fCheckBoxStaged;
	

	private Button fImportButton ;
				
	protected IProject[] projects;
	protected String directoryName;
	/**
	 * Server name read from ConnectionsUtil in createProjectMappingGroup; used as the first path
	 * part when the access choice is 'F'.
	 */
	protected String sashServer;
	protected Vector systems = null;
	/**
	 * Committed system name, "" until the system combo names a known system; it can lag behind the
	 * combo text while the user types.
	 */
	protected String systemShortName;
	protected Properties fProperties;

	// LOCATION INFORMATION
	protected String fInitialProjectPathValue;
	protected Text fProjectPathField;
	/**
	 * Access code given by the wizard; 'm' and 'u' select the radio sets, and getProjectMapping
	 * overwrites it with the resolved choice ('F', 'R', 'U' or 'N').
	 */
	protected char fAccess;

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected String fInitialLocationFieldValue;

	protected boolean fBuild;
	protected boolean fDiscOp;
	protected boolean fStagedProject;

	/**
	 * Previous committed system and directory; validatePage shows a hard error for an unconnected
	 * mapping only once both hold a value, so the first selection gets a softer message.
	 */
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;

	protected BasicNewProjectResourceWizard newSysCreationWizard;

	/**
	 * Fires on every keystroke or pick in the system combo, so typed text that matches a known
	 * system commits at once and refills the directory list.
	 */
	protected Listener systemModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setSystemSelection();
			setPageComplete(validatePage());
		}
	};

	/**
	 * Fires on every change of the directory combo and commits the text only when it matches an
	 * HLQ of the current system.
	 */
	protected Listener directoryModifyListener = new Listener() {
		public void handleEvent(Event e) {
			setDirectorySelection();
			setPageComplete(validatePage());
		}
	};

	/**
	 * Starts with the build, disconnected-operation and staged flags false and with empty
	 * selections; useDefaults is set so local pages use the default location.
	 */
	public NewPBProjectWizardPage(
		String pageName,
		boolean remote,
		char access,
		BasicNewProjectResourceWizard newSysCreationWizard) {
			
	    super(pageName);
		this.useDefaults = !fRemote;
		this.fRemote = remote;
		this.fBuild = false;
		this.fDiscOp = false;
	    this.fStagedProject = false;
		this.fAccess = access;
		this.newSysCreationWizard = newSysCreationWizard;
		this.useDefaults = !fRemote;
		this.systemShortName = "";
		this.directoryName = "";
		this.fLastSystemShortName = "";
		this.fLastDirectoryName = "";
	}

	/**
	 * Same as the short constructor but takes the build and disconnected-operation flags; the
	 * staged flag starts false.
	 */
	public NewPBProjectWizardPage(
		String pageName,
		boolean remote,
		boolean build,
		boolean discOp,
		boolean staged,
		char access,
		BasicNewProjectResourceWizard newSysCreationWizard) {
			
	    super(pageName);
		this.fRemote = remote;
		this.fBuild = build;
		this.fDiscOp = discOp;
		this.fStagedProject = false;
		this.fAccess = access;
		this.newSysCreationWizard = newSysCreationWizard;
		this.useDefaults = !fRemote;
		this.systemShortName = "";
		this.directoryName = "";
		this.fLastSystemShortName = "";
		this.fLastDirectoryName = "";
	}

	/**
	 * Gets a password for the committed system, asking through a connect wizard when none is
	 * stored, then delegates the access call to the workspace and returns its message text; user
	 * and password failures come back as message strings, not exceptions.
	 */
	public String access(String path, String user) {
		String drive = "";
		String password = null;
		PBSystem system = null;
		Vector systems = this.fPBWorkspace.getSystemList();
		int i = 0;
		// Linear search by name; when nothing matches, i ends equal to the list size and the
		// stored password is not read.
		for (; i < systems.size(); i++) {
			system = (PBSystem) systems.elementAt(i);
			if (system.getName().equals(this.systemShortName)) {
				break;
			}
		}
		String systemLongName = null;

		if (i < systems.size()) {
			password = system.getSystemElement().getPassword();
		}
		
		// A null or empty password opens a modal connect wizard; the user and password it returns
		// replace the arguments.
		if ((password == null) || password.equals("")) {
			PBAccessConnectWizard wizard = new PBAccessConnectWizard(this.systemShortName, user, "");
			wizard.setNeedsProgressMonitor(true);

			WizardDialog dialog = new WizardDialog(getShell(), wizard);
			dialog.setTitle(PBPlugin.getResource("%PBAccessConnectWizardPage"));
			dialog.open();
			user = wizard.getUser();
			password = wizard.getPassword();
			if ((user == null) || (user.length() <= 0)) {

				return PBPlugin.getResource("%NewPBProjectWizardPage.InvalidUserIdMsg");
			}
			if ((password == null) || (password.length() <= 0)) {
				return PBPlugin.getResource("%NewPBProjectWizardPage.InvalidPasswordMsg");
			}
			
			// The user is set and then restored around setPassword, so only the new password stays
			// on the system element.
			if (i < systems.size()) {
				String tempUser = system.getSystemElement().getUser();
				system.getSystemElement().setUser(user);				
				system.getSystemElement().setPassword(password);
				system.getSystemElement().setUser(tempUser);
			}
		
		}
		
		// The drive argument is always "" here.
		String msg = fPBWorkspace.access(fAccess, drive, path, user, password);
		return msg;
	}

	/**
	 * Builds the page controls, then validates once so the import button state is set before the
	 * page is shown.
	 */
	public void createControl(Composite parent) {
	
		Composite composite = new Composite(parent, SWT.NULL);

		WorkbenchHelp.setHelp(
			composite,
			"com.ibm.ftt.ui.views.navigator.prwp0012"
			);

		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		createProjectNameGroup(composite);


		// Local projects get the inherited location group; remote projects get the system/HLQ
		// combos plus the access radio buttons.
		if (!fRemote) {
			createProjectLocationGroup(composite);
		}
		else {
			createProjectMappingGroup(composite);
			createSimpleProjectLocationGroup(composite);
		}

		// The staged check box is only created when fStagedProject is true; otherwise
		// getCheckBoxStagedProject reports false.
		if (this.fStagedProject) {
			createProjectCheckBoxGroup3(composite);
		}

		// Ten empty filler rows push the import button toward the bottom of the page.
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
		
		fImportButton = new Button(composite, SWT.PUSH) ;

		fImportButton.setText(PBPlugin.getResource("%NewPBProjectCreationWizardPage.importButton"));
		// Starts disabled; checkForEntries, run from validatePage, enables it once the required
		// fields have text.
		fImportButton.setEnabled(false);
		fImportButton.addSelectionListener(new NewPBProjectWizardPageClosure3(this)) ;

		// inform the focus handling that the projet name field has now focus
		projectNameField.setFocus();

		// validatePage runs here for its side effect on the import button; the messages it sets
		// are cleared next so a new page opens without a complaint.
		validatePage(); // custom validatePage()

		setErrorMessage(null); // clear any old error message
		setMessage(null); 		
		setControl(composite);
		 
		
	}
	
	/**
	 * Remote MVS wizards need project name, system and directory text to enable import; local
	 * wizards need only the project name; for any other wizard the button keeps its state.
	 */
	protected void checkForEntries() {
		if (newSysCreationWizard instanceof NewPBRemoteMvsProjectWizard) {
			if ( ((projectNameField.getText().equalsIgnoreCase(""))) ||
				   (systemCombo.getText().equalsIgnoreCase("")) ||
				   (directoryCombo.getText().equalsIgnoreCase(""))) 
			{
				fImportButton.setEnabled(false) ;
			}
			else {
				fImportButton.setEnabled(true) ;
			}
					
		}
		else if (newSysCreationWizard instanceof NewPBLocalProjectWizard) {
			if (projectNameField.getText().equalsIgnoreCase("")) {
                fImportButton.setEnabled(false) ;
			}
				else {
					fImportButton.setEnabled(true) ;
				}
		}
		
	}

	/**
	 * Creates an empty label used as vertical spacing.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);

		return label;
	}

	/**
	 * Adds the build check box in its own two-column row; getCheckBoxBuild returns false until
	 * this has run.
	 */
	protected final void createProjectCheckBoxGroup1(Composite parent) {

		Composite projectGroup = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		fCheckBoxBuild = new Button(projectGroup, SWT.CHECK | SWT.RIGHT);
		fCheckBoxBuild.setText(PBPlugin.getResource("%NewPBProjectWizardPage.buildCheckBox"));
		GridData checkBoxBuildData = new GridData();
		checkBoxBuildData.horizontalSpan = 3;
		fCheckBoxBuild.setLayoutData(checkBoxBuildData);
	}

	protected final void createProjectCheckBoxGroup2(Composite parent) {

		Composite projectGroup = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		fCheckBoxDiscOp = new Button(projectGroup, SWT.CHECK | SWT.RIGHT);
		fCheckBoxDiscOp.setText(PBPlugin.getResource("%NewPBProjectWizardPage.discOpCheckBox"));
		GridData checkBoxDiscOpData = new GridData();
		checkBoxDiscOpData.horizontalSpan = 3;
		fCheckBoxDiscOp.setLayoutData(checkBoxDiscOpData);
	}

	protected final void createProjectCheckBoxGroup3(Composite parent) {

		Composite projectGroup = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		fCheckBoxStaged = new Button(projectGroup, SWT.CHECK | SWT.RIGHT);
		fCheckBoxStaged.setText(PBPlugin.getResource("%NewPBProjectWizardPage.stagedCheckBox"));
		GridData checkBoxStagedData = new GridData();
		checkBoxStagedData.horizontalSpan = 3;
		fCheckBoxStaged.setLayoutData(checkBoxStagedData);
	}

	
	/**
	 * Creates the system and directory combos, each with a selection listener (this) and a Modify
	 * listener, and fills the system combo with connected systems only.
	 */
	protected final void createProjectMappingGroup(Composite parent) {

		Composite projectGroup = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		projectGroup.setLayout(layout);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		projectGroup.setLayoutData(data);

		Label systemLabel = new Label(projectGroup, SWT.NONE);
		systemLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.system"));

		systemCombo = new Combo(projectGroup, SWT.BORDER);

		systemCombo.addSelectionListener(this);
		GridData systemData = new GridData(GridData.FILL_HORIZONTAL);
		systemData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(systemData);
		systemCombo.addListener(SWT.Modify, systemModifyListener);

		// Empty label fills the first grid column so the directory title sits above the directory
		// combo.
		new Label(projectGroup, SWT.NONE);
		Label hlqTitle = new Label(projectGroup, SWT.NONE);
		hlqTitle.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directoryTitle"));
 
		Label directoryLabel = new Label(projectGroup, SWT.NONE);
		directoryLabel.setText(PBPlugin.getResource("%NewPBProjectWizardPage.directory"));

		directoryCombo = new Combo(projectGroup, SWT.BORDER);
		directoryCombo.addSelectionListener(this);
		GridData directoryData = new GridData(GridData.FILL_HORIZONTAL);
		directoryData.widthHint = SIZING_TEXT_FIELD_WIDTH;
		directoryCombo.setLayoutData(directoryData);
		directoryCombo.addListener(SWT.Modify, directoryModifyListener);

		// only connected systems are offered
		Vector systems = PBWorkspaceFactory.getWorkspace().getSystemList();
		String systemName = null;
		for (int i = 0; i < systems.size(); i++) {
			if (((PBSystem) systems.elementAt(i)).getConnected()) {
				systemCombo.add(((PBSystem) systems.elementAt(i)).getName());
			}
		}

		String argv[] = {
			""
		};

		// ConnectionsUtil gets an argument array holding one empty string; only its sashServer
		// field is used.
		ConnectionsUtil cu = new ConnectionsUtil(argv);
		sashServer = cu.sashServer;
		// A sash server equal to the loop-back resource (ignoring case) is replaced by the ffsys
		// resource.
		if (sashServer.equalsIgnoreCase(PBPlugin.getResource("%NewPBProjectWizardPage.loopBackAdapter"))) {
			sashServer = PBPlugin.getResource("%NewPBProjectWizardPage.ffsys");
		}

	}

	/**
	 * Creates the two-choice radio group for MVS ('m') or USS ('u') access, defaulting to the
	 * first choice; for other access codes no group is made and getChoice returns fAccess
	 * unchanged.
	 */
	protected void createSimpleProjectLocationGroup(Composite parent)
	{
		IPropertyChangeListener choiceModifyListener = new IPropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
				setPageComplete(validatePage());
				proposeLocation();
		    }
		};
		    
		Composite composite = parent; 
		boolean horizontal = false;
		// BUTTON1 and BUTTON2 are reassigned here, so the static labels follow the page most
		// recently built.
		if (fAccess == 'm') {
			BUTTON1 = PBPlugin.getResource("%NewPBProjectWizardPage.button1.mvs");
			BUTTON2 = PBPlugin.getResource("%NewPBProjectWizardPage.button2.mvs");
			String ids[] = {BUTTON1, BUTTON2};	
			fRadioButtons = new MultiRadioButton(composite, 
			    						PBPlugin.getResource("%NewPBProjectWizardPage.choice.mvs"),
			    						ids, horizontal);
			fRadioButtons.setValue(BUTTON1);
			fRadioButtons.addPropertyChangeListener(choiceModifyListener);

		}
		else
		if (fAccess == 'u') { 
			BUTTON1 = PBPlugin.getResource("%NewPBProjectWizardPage.button1.uss");
			BUTTON2 = PBPlugin.getResource("%NewPBProjectWizardPage.button2.uss");
			String ids[] = {BUTTON1, BUTTON2};	
			fRadioButtons = new MultiRadioButton(composite, 
			    						PBPlugin.getResource("%NewPBProjectWizardPage.choice.uss"),
			    						ids, horizontal);
			fRadioButtons.setValue(BUTTON1);
			fRadioButtons.addPropertyChangeListener(choiceModifyListener);
		}

	}
		
	/**
	 * Re-validates whenever the page is entered, as the selections may have changed on other
	 * pages.
	 */
	protected void enter(int direction)
	{
		setPageComplete(validatePage());

	}
	
	/**
	 * Each check-box getter returns false when its check box was never created.
	 */
	public boolean getCheckBoxBuild() {
		return this.fCheckBoxBuild == null ? false : this.fCheckBoxBuild.getSelection();
	}

	public boolean getCheckBoxDiscOp() {
		return this.fCheckBoxDiscOp == null ? false : this.fCheckBoxDiscOp.getSelection();
	}
	
	public boolean getCheckBoxStagedProject() {
		return this.fCheckBoxStaged == null ? false : this.fCheckBoxStaged.getSelection();
	}
	
	/**
	 * Based on the project access choice returns the char
	 * that represents the access that was selected by the 
	 * user in the dialog.
	 */
	public char getChoice() {
		// 'm' maps the first radio button to 'F' and the second to 'R'; 'u' maps them to 'U' and
		// 'N'.
		if (fAccess == 'm') {
			return fRadioButtons.getValue().equals(BUTTON1)?'F':'R';
		}
		else
		if (fAccess == 'u') {
			return fRadioButtons.getValue().equals(BUTTON1)?'U':'N';
		}
		else
		    return fAccess;
	}

	public String getDirectoryName() {
		return this.directoryName;
	}

	public String getProjectLocation() {
		return this.locationPathField.getText();
	}
	
	/**
	 * Builds the project's UNC-style mapping path and, for any choice but 'F', runs access on it,
	 * putting a failure text into the page error message.
	 */
	public String getProjectMapping() {

		String map;
	
		String server;
		String prefix;
		String sharedDir;
		String separator;
		String directory;

		// Example for 'F': sash server S, host H, directory D gives \\S\H\D; for 'N' or 'R', host
		// H and location \a\b give \\H\a\b.
		char choice = this.getChoice();
		if (choice == 'F') {

			server = sashServer.equals(PBPlugin.getResource("%NewPBProjectWizardPage.loopBackAdapter")) ? PBPlugin.getResource("%NewPBProjectWizardPage.ffsys") : sashServer;
			prefix = "\\";
			sharedDir = "";
			separator = "\\";
			directory = this.directoryName;
		} else
			if (choice == 'N') {

				server = "";
				prefix = "";
				sharedDir = "";
				separator = "";
				directory = this.getProjectLocation();
			} else {

				server = "";
				prefix = "";
				sharedDir = "";
				separator = "";
				directory = this.getProjectLocation();
			}

		// Overwrites fAccess with the resolved choice, so later getChoice calls return this value
		// directly and validatePage checks it against "mFR" and "uHN".
		fAccess = choice;	
		
		PBSystem system = fPBWorkspace.findSystem(this.systemShortName);
		if (system != null) {
			String systemLongName = system.getHostName();
			map = "\\\\" + server + prefix + systemLongName + sharedDir + separator + directory;

			// For non-'F' access the committed directory name is passed as the user id.
			if (this.fAccess != 'F') {
				String user = this.directoryName;
				String success = this.access(map, user);
				// Any result text that does not contain the success resource is treated as a
				// failure and shown as the error.
				if (success.indexOf(PBPlugin.getResource("%NewPBProjectWizardPage.successfullyCompletedMsg")) <= -1) {
					this.setErrorMessage(success);
				}
			}

			return map;
		}
		else {
			// An unknown system returns the not-found resource text in place of a path.
			return PBPlugin.getResource("%NewPBProjectWizardPage.systemNotFound");
		}
	}

	public String getSystemShortName() {
		return this.systemShortName;
	}


	/**
	 * Re-proposes the location before validating, so validation sees the updated location text.
	 */
	public void handleEvent(Event ev) {

		Widget source = ev.widget;

		proposeLocation();
		
		setPageComplete(validatePage());
	}

	public void modifyText(ModifyEvent e) {

		setPageComplete(validatePage());
	}

	public void performHelp() 
	{
	    // no context-sensitive help for this page
	}

	/**
	 * Fills the location field from the access choice and disables it for 'F', where the path
	 * comes from the server and HLQ.
	 */
	protected void proposeLocation() {

		boolean enabled = this.getChoice() != 'F';
		if (this.locationLabel != null)
		  this.locationLabel.setEnabled(enabled);
		if (this.locationPathField != null)
		  this.locationPathField.setEnabled(enabled);				
		
		
		String server;
		String prefix;
		String sharedDir;
		String separator;
		String directory;

		if (this.getChoice() == 'F') { 

			server = sashServer.equals(PBPlugin.getResource("%NewPBProjectWizardPage.loopBackAdapter")) ? PBPlugin.getResource("%NewPBProjectWizardPage.ffsys") : sashServer;
			prefix = "\\";
			sharedDir = "";
			separator = "\\";
			directory = this.directoryName;
		} else {

			server = this.getSystemShortName();
			prefix = "\\";
			sharedDir = PBPlugin.getResource("%NewPBProjectWizardPage.sharedDirectory ");
			separator = "\\";
			directory = this.directoryName;
		}

		// Only the separator, shared-directory text and directory reach the field; with 'F' the
		// shared part is "", so directory D gives \\D.
		String map = separator + sharedDir + separator + directory;

		if (locationPathField != null)
		{
		  locationPathField.setText(map);
		}
		
   }


	/**
	 * Checks in order: import button state, empty name (a message, not an error), duplicate MVS
	 * name, workspace name rules, existing project, remote mapping and connection, then an empty
	 * location; the first failure sets the text and returns false.
	 */
	protected boolean validatePage() {

		checkForEntries();  // used by Import button validation...

	    IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();

		// project name must not be blank
		String projectFieldContents = projectNameField.getText();

		if (projectFieldContents.equals("")) {
			setErrorMessage(null);
			setMessage(WorkbenchMessages.getString("WizardNewProjectCreationPage.projectNameEmpty")); 
			return false;
		}
			 
		setErrorMessage(null);
		setMessage(null);
	    
		// Check for duplicate mvs project names
		if ("mFR".indexOf(this.fAccess) > -1) {
			if (this.fPBWorkspace.findPBMVSProject(projectFieldContents) != null) {
				setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.duplicateMvsProjName"));
				return false;
			}
		}

		setErrorMessage(null);
		setMessage(null);

		// See if the WS has a rule against the name
		IStatus result = workspace.validateName(projectFieldContents, IResource.PROJECT);

		// The name is validated against the S390 workspace, not the default workspace.
		if (result.isOK() == false) {
			setErrorMessage(result.getMessage());
			return false;
		}

		// No point in going further...
		if (getProjectHandle().exists()) {
			setErrorMessage(WorkbenchMessages.getString("WizardNewProjectCreationPage.projectExistsMessage"));
			return false;
		}

		////////////////////////////////////////////
		// validate the remote location if remote //
		////////////////////////////////////////////

		if (fRemote) {
			// A mapping that does not resolve to a known system and HLQ gives a message rather
			// than an error.
			if (!validateProjectMappingGroup())
			{
				setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.invalidGroupSet"));
				
				return false;
			}
			if (!validateProjectMappingGroupConnected())
			{
				// these access types do not need a connected system
				if ("uHN".indexOf(fAccess) <= -1) {
					// Access codes 'u', 'H' and 'N' may use a system that is not connected; for
					// the others the hard error appears only once both previous selections are
					// set.
					if (!fLastSystemShortName.equals("") && !fLastDirectoryName.equals(""))
					{
						setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
					}
					else
					{
						setMessage(PBPlugin.getResource("%NewPBProjectWizardPage.mapGroupNotConnected"));
					}
					return false;
				}
			}
		}

		// Local pages, and remote pages with 'u', 'H' or 'N' access, need a non-empty location
		// whenever the location field exists.
		if (!fRemote || ("uHN".indexOf(fAccess) > -1))	{
			if (locationPathField != null) {
				String locationFieldContents = locationPathField.getText();
				if (locationFieldContents.equals("")) {
					setErrorMessage(PBPlugin.getResource("%NewPBProjectWizardPage.emptyLocation"));
					return false;
				}
			}
		}

		// everything is okay with the project name
	    setErrorMessage(null);
		setMessage(null);

		return true;
	}

	/**
	 * True when the system combo names a known system, a system is committed, and either a
	 * directory is committed or the directory combo text matches one of the system's HLQs ignoring
	 * case.
	 */
	protected boolean validateProjectMappingGroup() {

		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();

		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system == null)
		{			
			return false;
		}
		
		// Text typed into the combo but not yet committed, or the reverse, fails here.
		if (systemCombo.getText().equals("") || this.systemShortName.equals(""))
		{
			return false;
		}
		// The HLQ lookup only runs when directory text or a committed directory is missing.
		if (directoryCombo.getText().equals("") || this.directoryName.equals(""))
		{
			if (system == null)
			 return false;
			
			system.getSystemElement();
			String hlq  = "";
			
			// directoryName is cleared before the scan and stays empty here even when a match is
			// found; only the result depends on the match.
			directoryName = "";
			Vector directories = system.getHLQs();
			for (int i=0; i<directories.size(); i++)
			{
				if (((String) directories.elementAt(i)).equalsIgnoreCase(directoryCombo.getText()))
				{    						
				    hlq =  (String)directories.elementAt(i);
				}
				
			}
			
			if (hlq.equals(""))
			{
				return false;
			}
		}
		
		return true;

	}

	/**
	 * Requires a valid mapping and a committed system that reports itself connected.
	 */
	protected boolean validateProjectMappingGroupConnected() {
		// Looks up the committed name, which can differ from the combo text checked in
		// validateProjectMappingGroup.
		PBSystem system = fPBWorkspace.findSystem(this.systemShortName);
		if (validateProjectMappingGroup()) {
			return system == null ? false : system.getConnected();
		} else {
			return false;
		}
	}
	
	/**
	 * Enter in a combo re-validates and then re-proposes the location.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)");
		setPageComplete(validatePage());
		proposeLocation();
	}

	public void widgetDoubleSelected(SelectionEvent e) {
		PBPlugin.writeMsg(7, "in the widgetDoubleSelected");
	}

	/**
	 * Commits the system combo text when it names a known system, remembering the previous one,
	 * and refills the directory list.
	 */
	protected void setSystemSelection() {
		
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			this.fLastSystemShortName = this.systemShortName;
			this.systemShortName = system.getName();
			PBPlugin.writeMsg(7, "ShortName = "+this.systemShortName);
			String dirStr = directoryCombo.getText();

			system.getSystemElement();
			// SWT Combo.removeAll also clears the combo text, so the typed directory text is saved
			// first and restored afterwards.
			directoryCombo.removeAll();
			directoryCombo.setText(dirStr);
			Vector directories = system.getHLQs();
			for (int i=0; i<directories.size(); i++)
			{
				String hlq =  (String)directories.elementAt(i);
				directoryCombo.add(hlq);
			}
			
		}
	}

	/**
	 * Commits the directory combo text when it matches, ignoring case, an HLQ of the system in the
	 * combo; the HLQ's own casing is stored.
	 */
	protected void setDirectorySelection() {
		
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system != null) {
			
			system.getSystemElement();
			String hlq  = "";
			// Cleared first, so a non-matching text leaves directoryName empty while
			// fLastDirectoryName keeps its value.
			directoryName = "";
			Vector directories = system.getHLQs();
			for (int i=0; i<directories.size(); i++)
			{
				if (((String) directories.elementAt(i)).equalsIgnoreCase(directoryCombo.getText()))
				{    						
				    hlq =  (String)directories.elementAt(i);
				}
			}
			// HLQ may become "" when system combo changes but directory combo does not
			if (!hlq.equals(""))
			{
			    fLastDirectoryName = this.directoryName;
				directoryName = hlq;
				PBPlugin.writeMsg(7, "DirectoryName = "+directoryName);
			}
			
		}
	}	
	
 	/**
 	 * Handles a pick from either combo: the system combo refills the directory list, the directory
 	 * combo commits the chosen HLQ, then the page is re-validated and the location re-proposed.
 	 */
 	public void widgetSelected(SelectionEvent e) {
		// findSystem can return null for text that is not in the system list. Such text only
		// refreshes the page state.
		PBSystem system = fPBWorkspace.findSystem(systemCombo.getText());
		if (system == null) {
			setPageComplete(validatePage());
			return;
		}
		system.getSystemElement();
		  
		// The directory list is refilled without keeping the typed text, unlike
		// setSystemSelection.
		if (e.widget == systemCombo) {
			// refill the directory list for the selected system
			if (!systemCombo.getText().equals(""))
			{			
				directoryCombo.removeAll();
				this.fLastSystemShortName = this.systemShortName;
				this.systemShortName = system.getName();
				PBPlugin.writeMsg(7, "ShortName = "+this.systemShortName);
				Vector directories = system.getHLQs();
				for (int i = 0; i < directories.size(); i++)
				{
					String hlq =  (String)directories.elementAt(i);
					directoryCombo.add(hlq);
				}   
			}
		} 
		else if (e.widget == directoryCombo) {
			if (!directoryCombo.getText().equals(""))
			{
				Vector directories = system.getHLQs();						   
				// Indexes the HLQ list by combo position, relying on the directory combo items
				// being filled in getHLQs order by this method or setSystemSelection.
				String hlq =  (String)directories.elementAt(directoryCombo.getSelectionIndex());							
				this.fLastDirectoryName = this.directoryName;
				this.directoryName = hlq;
				PBPlugin.writeMsg(7, "DirectoryName = "+directoryName);
			}
		}
		
		//////////////////////////////////////////////////////////
		// Indicate whether we can transfer to next page or not //
		//////////////////////////////////////////////////////////

		setPageComplete(validatePage());	
		proposeLocation();

	}

	/**
	 * Pushes the current system, directory and project name to the wizard each time the workbench
	 * asks whether Next is allowed, before answering.
	 */
	public boolean canFlipToNextPage() {
		checkForEntries() ;

		if (getSystemShortName() != null)
			pushSystemInfo(getSystemShortName(), getDirectoryName(), getProjectName());
		return isPageComplete() && getNextPage() != null;	
	}

	
	/**
	 * A remote MVS wizard gets all three values; a local wizard only sets up its pages from the
	 * project name; other wizards get nothing.
	 */
	public void pushSystemInfo(String name, String dirName, String projName) {

		if (newSysCreationWizard instanceof NewPBRemoteMvsProjectWizard) {
				((NewPBRemoteMvsProjectWizard) newSysCreationWizard).pushSystemInfo(name, dirName, projName); 
		}
		else if (newSysCreationWizard instanceof NewPBLocalProjectWizard) {
			((NewPBLocalProjectWizard) newSysCreationWizard).initializeLocalPages(projName) ;
		}
	}

	/**
	 * Opens a file dialog for a properties file and passes the chosen path to the owning wizard to
	 * read and apply.
	 */
	protected void handleImportButtonPressed() {

		FileDialog dialog = new FileDialog(newSysCreationWizard.getShell(), SWT.OPEN);

		dialog.setText(PBPlugin.getResource("%NewPBProjectCreationWizardPage.openDialog.title")) ;
		// The suggested file name is the project name plus ".properties", and the dialog starts in
		// the workspace location when that directory exists.
		dialog.setFileName(getProjectName()+".properties");
		
		//Start the dialog in the workspace location, if that directory exists.
		String dirName = Platform.getLocation().toString();
		//No reason to do this unless some non-empty string was returned.
		if ( !(dirName.equals("")) ) {
		  //First make sure that there is an actual file corresponding to this
		  //directory path.
		  File path = new File(dirName);
		  if (path.exists() ) {
			//This points to a real directory, so set the default directory to 
			//this one.
			dialog.setFilterPath(dirName) ;
		  }
		}
		
		// A null result means the dialog was cancelled, and no properties are read.
		String selectedDirectory = dialog.open();
		String location = "";
				
		if (selectedDirectory != null) {

			// readProperties runs before updateProperties, so the wizard applies values only after
			// loading them.
			location = selectedDirectory;

			//handle reading the properties file here
			if (newSysCreationWizard instanceof NewPBRemoteMvsProjectWizard) {
				((NewPBRemoteMvsProjectWizard) newSysCreationWizard).readProperties(location) ;
			    ((NewPBRemoteMvsProjectWizard) newSysCreationWizard).updateProperties() ;
			}
			else if (newSysCreationWizard instanceof NewPBLocalProjectWizard) {
			    ((NewPBLocalProjectWizard) newSysCreationWizard).readProperties(location) ;
			    ((NewPBLocalProjectWizard) newSysCreationWizard).updateProperties() ;
			}


		}
	}

}
