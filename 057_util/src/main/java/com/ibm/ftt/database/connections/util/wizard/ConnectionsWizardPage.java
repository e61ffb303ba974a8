package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.Utility;
import com.ibm.datatools.connection.ui.databases.actions.NewDBConnectionAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for selecting a database connection and the default schema
 * and path for SQL objects.
 */
public class ConnectionsWizardPage extends WizardPage 
{
	
	// Connection controls
	protected Combo conProfileList;
	/**
	 * Set by combo selection, by setConnectionProfile and by displayProfileDetails; null means no
	 * profile is chosen, and the detail fields are then cleared.
	 */
	protected IConnectionProfile selectedConProfile;
	protected Button newConBtn;
	protected Label dbNameLbl;
	protected Label dbProductLbl;
	protected Label dbVersionLbl;
	protected Label dbUserLbl;
	protected Label dbUrlLbl;
	protected Text dbNameValueText;
	protected Text dbProductValueText;
	protected Text dbVersionValueText;
	protected Text dbUserValueText;
	protected Text dbUrlValueText;
	
	protected Text txtCurrentSchema, txtCurrentPath;
	protected Label lblCurrentSchema, lblCurrentPath;
	
	// pureQuery controls
	protected Button addPureQuerySupportBtn;
	
	/**
	 * The four flags below are plain state; this page itself only reads pageIncluded, through
	 * isPageIncluded.
	 */
	protected boolean projectHasConnection = false;
	protected boolean pureQuerySupportRequired = false;
	protected boolean firstTime = true;
	protected boolean pageIncluded = true; 
	
	/**
	 * Hold the latest text typed into the schema and path fields; each modify listener refreshes
	 * its field on every keystroke.
	 */
	String userName, defaultSchema, currentPath;
	
	static final String DATABASE_CONNECTIONS_CATEGORY_ID = "org.eclipse.datatools.connectivity.db.category"; //$NON-NLS-1$

	/**
	 * Create a new instance of ProjectConnectionWizardPage.
	 * @param pageName the name of the page
	 */
	public ConnectionsWizardPage(String pageName) {
		super(pageName);
		// Assigns the field to itself, so pureQuerySupportRequired stays false until
		// setPureQuerySupportRequired is called.
		this.pureQuerySupportRequired = pureQuerySupportRequired;
		setTitle(ConnectionsWizardResources.ProjectConnectionWizardPage_DataAccessDevSupportTitle);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		
		// Both control groups must exist before initializeConCombo, which writes into the combo.
		createConnectionControls(composite);
		createDefaultSchemaPathControls(composite);
		
		// Fills the combo from the filtered profiles; at this point the combo is empty, so no
		// earlier selection carries over.
		initializeConCombo();
		setWizardDescription();
		// Register context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				composite,
				"com.ibm.datatools.javatool.ui.projectConnectionWizardPage"); //$NON-NLS-1$
		// The page control must be set last, once the composite is fully built.
		setControl(composite);


	}
	
	/**
	 * Set the page description
	 */
	protected void setWizardDescription() 
	{
		setDescription(ConnectionsWizardResources.ProjectConnectionWizardPage_SpecifyConnectionAndConfirmpureQueryDesc);
	}

	/**
	 * Create the controls for specifying the connection.
	 * @param parent the parent of the controls
	 */
	protected void createConnectionControls(Composite parent) {
		
		Group conProfileGroup = new Group(parent, SWT.NONE);
		conProfileGroup.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_Connection);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		conProfileGroup.setLayout(layout);
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = true;
		conProfileGroup.setLayoutData(gd);

		// Read-only, so the text can only be one of the listed profile names, which
		// displayProfileDetails looks up by name.
		conProfileList = new Combo(conProfileGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		conProfileList.setLayoutData(gd);
		conProfileList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleConProfileSelection();
			}
		});

		newConBtn = new Button(conProfileGroup, SWT.PUSH);
		newConBtn.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_New);
		newConBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleNewConnection();
			}
		});

		dbNameLbl = new Label(conProfileGroup, SWT.NONE);
		dbNameLbl.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DatabaseName);
		dbNameValueText = new Text(conProfileGroup, SWT.READ_ONLY | SWT.WRAP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dbNameValueText.setLayoutData(gd);

		dbProductLbl = new Label(conProfileGroup, SWT.NONE);
		dbProductLbl.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DatabaseVendor);
		dbProductValueText = new Text(conProfileGroup, SWT.READ_ONLY | SWT.WRAP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dbProductValueText.setLayoutData(gd);

		dbVersionLbl = new Label(conProfileGroup, SWT.NONE);
		dbVersionLbl.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DatabaseVersion);
		dbVersionValueText = new Text(conProfileGroup, SWT.READ_ONLY | SWT.WRAP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dbVersionValueText.setLayoutData(gd);

		dbUserLbl = new Label(conProfileGroup, SWT.NONE);
		dbUserLbl.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DatabaseUserName);
		dbUserValueText = new Text(conProfileGroup, SWT.READ_ONLY | SWT.WRAP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		dbUserValueText.setLayoutData(gd);

		dbUrlLbl = new Label(conProfileGroup, SWT.NONE);
		dbUrlLbl.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DatabaseURL);
		dbUrlValueText = new Text(conProfileGroup, SWT.READ_ONLY | SWT.WRAP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		// The fixed height hint leaves room for a URL split over two lines; displayProfileDetails
		// later resets it to SWT.DEFAULT.
		gd.widthHint = 400;
		gd.heightHint = 40;
		dbUrlValueText.setLayoutData(gd);

	}
	
	/**
	 * Create the controls for specifying the default schema and path.
	 * @param parent the parent of the controls
	 */
	protected void createDefaultSchemaPathControls(Composite parent) {
		
		Group conDefaultsGroup = new Group(parent, SWT.NONE);
		conDefaultsGroup.setText(ConnectionsWizardResources.ProjectConnectionWizardPage_DefaultValuesForSQLObjects);
		GridLayout layout = new GridLayout();
		conDefaultsGroup.setLayout(layout);
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		conDefaultsGroup.setLayoutData(gd);
		
		createCurrentSchemaComposite(conDefaultsGroup);
		createCurrentPathComposite(conDefaultsGroup);		
	}

	private void createCurrentSchemaComposite(Composite parent) {
		
		Composite currentSchemaComboComposite = new Composite(parent, SWT.NONE);
		GridData gdComp = new GridData();
		gdComp.horizontalAlignment = GridData.FILL;
		gdComp.grabExcessHorizontalSpace = true;
		gdComp.horizontalSpan = 2;
		currentSchemaComboComposite.setLayoutData(gdComp);
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		currentSchemaComboComposite.setLayout(gl);		

		//label to describe schema
		lblCurrentSchema = new Label(currentSchemaComboComposite, SWT.NONE);
		lblCurrentSchema.setText(ConnectionsWizardResources.CURRENT_SCHEMA_WIDGET_SCHEMA_LABEL);
		lblCurrentSchema.setToolTipText(ConnectionsWizardResources.CURRENT_SCHEMA_TOOLTIP_SCHEMA_INPUT);
		GridData gdCurrentSchemaLabel = new GridData();
		gdCurrentSchemaLabel.horizontalAlignment = SWT.LEFT;
		gdCurrentSchemaLabel.grabExcessHorizontalSpace = false;
		gdCurrentSchemaLabel.horizontalSpan = 1;
		lblCurrentSchema.setLayoutData(gdCurrentSchemaLabel);
		
		txtCurrentSchema = new Text(currentSchemaComboComposite, SWT.NONE);
		txtCurrentSchema.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				defaultSchema = txtCurrentSchema.getText();
			}
		});
		txtCurrentSchema.setToolTipText(ConnectionsWizardResources.CURRENT_SCHEMA_TOOLTIP_SCHEMA_INPUT);
		GridData gdCurrentSchema = new GridData();
		gdCurrentSchema.horizontalAlignment = GridData.FILL;
		gdCurrentSchema.grabExcessHorizontalSpace = true;
		txtCurrentSchema.setLayoutData(gdCurrentSchema);
	}
	
	private void createCurrentPathComposite(Composite parent) {
		
		Composite currentPathComboComposite = new Composite(parent, SWT.NONE);
		GridData gdComp = new GridData();
		gdComp.horizontalAlignment = GridData.FILL;
		gdComp.grabExcessHorizontalSpace = true;
		gdComp.horizontalSpan = 2;
		currentPathComboComposite.setLayoutData(gdComp);
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		currentPathComboComposite.setLayout(gl);		
	
		lblCurrentPath = new Label(currentPathComboComposite, SWT.NONE);
		lblCurrentPath.setText(ConnectionsWizardResources.CURRENT_PATH_WIDGET_PATH_LABEL);
		lblCurrentPath.setToolTipText(ConnectionsWizardResources.CURRENT_PATH_TOOLTIP_PATH_INPUT);
		GridData gdCurrentPathLabel = new GridData();
		gdCurrentPathLabel.horizontalAlignment = SWT.LEFT;
		gdCurrentPathLabel.grabExcessHorizontalSpace = false;
		gdCurrentPathLabel.horizontalSpan = 1;
		lblCurrentPath.setLayoutData(gdCurrentPathLabel);
		
		txtCurrentPath = new Text(currentPathComboComposite, SWT.NONE);
		txtCurrentPath.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				currentPath = txtCurrentPath.getText();
			}
		});
		txtCurrentPath.setToolTipText(ConnectionsWizardResources.CURRENT_PATH_TOOLTIP_PATH_INPUT);
		GridData gdCurrentPath = new GridData();
		gdCurrentPath.horizontalAlignment = GridData.FILL;
		gdCurrentPath.grabExcessHorizontalSpace = true;
		txtCurrentPath.setLayoutData(gdCurrentPath);
	}
	
	/**
	 * Display all of the parameters for the specified connection profile.
	 * @param updateStatus if true, updates the wizard buttons
	 */
	protected void displayProfileDetails(boolean updateStatus) {
		// Clears the fields but does not return: the profile is then looked up again from the
		// combo text, which is empty after deselectAll.
		if(selectedConProfile == null) {
			// clear control contents
			conProfileList.deselectAll();
			dbNameValueText.setText(""); //$NON-NLS-1$
			dbProductValueText.setText(""); //$NON-NLS-1$
			dbVersionValueText.setText(""); //$NON-NLS-1$
			dbUserValueText.setText(""); //$NON-NLS-1$
			dbUrlValueText.setText(""); //$NON-NLS-1$
		}

		String conProfileName = conProfileList.getText();
		if (conProfileName != null) {
			// Rebinds selectedConProfile to whatever the combo names, so a profile given via
			// setConnectionProfile is replaced if the combo text names another or no profile.
			selectedConProfile = ProfileManager.getInstance().getProfileByName(conProfileName);
			if (selectedConProfile != null) 
			{
				conProfileList.setText(conProfileName);
				
				dbNameValueText.setText(ConnectionProfileUtility.getDatabaseName(selectedConProfile));
				
				String[] version = ConnectionProfileUtility.getVendorVersion(selectedConProfile);
				// Index 0 holds the vendor and index 1 the version of the returned pair.
				dbProductValueText.setText(version[0]);
				dbVersionValueText.setText(version[1]);

				dbUserValueText.setText(ConnectionProfileUtility.getUID(selectedConProfile));
				
				String curl = ConnectionProfileUtility.getURL(selectedConProfile);
				String[] urlElements = ConnectionProfileUtility.parseURL(curl);
				StringBuffer url = new StringBuffer(curl);
				if(urlElements[5].length() > 0) {
					// separate out the prop=value elements
					int props = curl.indexOf(urlElements[5]);
					url.insert(props, '\n');
				}
				dbUrlValueText.setText(url.toString());
				((GridData)dbUrlValueText.getLayoutData()).heightHint = SWT.DEFAULT;
				
				
				// The getters are called again here, so each is evaluated twice; a null result
				// leaves the field unchanged.
				if (getCurrentPath() != null) {
					txtCurrentPath.setText(getCurrentPath());
				}				
				if (getCurrentSchema() != null) {
					txtCurrentSchema.setText(getCurrentSchema());
				}							
			}
		}
		
		// Lays out the grandparent, the page composite, so the changed URL height and text widths
		// take effect.
		dbUrlValueText.getParent().getParent().layout();

		if (updateStatus) {
			updateButtons();
		}
	}

	/**
	 * Handle the addition of a new connection. Calls the New Connection wizard
	 * and then refreshes the connection profile list.
	 */
	protected void handleNewConnection() {
		
		NewDBConnectionAction newDBAction = new NewDBConnectionAction();
		newDBAction.run();

		// Reinitialize connection profile list
		initializeConCombo();
	}

	/**
	 * Handles selection of a connection profile. Retrieves the data about 
	 * the profile for display.
	 */
	protected void handleConProfileSelection() {
		String conProfileName = conProfileList.getText();
		selectedConProfile = ProfileManager.getInstance().getProfileByName(conProfileName);
		// Any earlier error is cleared before the new profile is shown.
		setErrorMessage(null);
		displayProfileDetails(true);
	}

	/**
	 * Initialize the connection profile list.
	 */
	protected void initializeConCombo() {
		// Remember the current selection so it can be restored
		String selectedConProfileName = conProfileList.getText();
		IConnectionProfile[] conProfiles = getFilterProfiles();
		ArrayList<String> conNames = new ArrayList<String>();
		for (IConnectionProfile conProfile : conProfiles) {
			conNames.add(conProfile.getName());
		}
		// Names are listed alphabetically, not in profile manager order.
		Collections.sort(conNames);
		conProfileList.setItems(conNames.toArray(new String[conNames.size()]));
		conProfileList.setText(selectedConProfileName);
	}
	
	/**
	 * Set whether pureQuery support is required for this wizard page.
	 * @param pureQuerySupportRequired the required setting of pureQuery support
	 */
	public void setPureQuerySupportRequired(boolean pureQuerySupportRequired) {

		this.pureQuerySupportRequired = pureQuerySupportRequired;
	}

	/**
	 * Get the selected connection profile.
	 * @return the selected connection profile
	 */
	public IConnectionProfile getSelectedConnectionProfile() {
		
		return selectedConProfile;
	}
	
	/**
	 * Get the setting of the "Add Pure Query Support" button.
	 * @return the setting of the "Add Pure Query Support" button
	 */
	public boolean isAddPureQuerySupport() {
		
		// addPureQuerySupportBtn is never created on this page, so this needs a subclass that
		// builds it.
		return addPureQuerySupportBtn.getSelection();
	}
	

	/**
	 * Puts a newline after every semicolon, working from the end so earlier indexes stay valid;
	 * "a;b;" becomes "a;\nb;\n".
	 */
	protected void breakSemis(StringBuffer buffer) {
		int semi = buffer.lastIndexOf(";"); //$NON-NLS-1$
		while(semi > -1) {
			buffer.insert(semi + 1, '\n');
			semi = buffer.lastIndexOf(";", semi - 1); //$NON-NLS-1$
		}
	}

	/**
	 * Obtain an array of pureQuery capable connection profiles to use in this wizard page
	 * 
	 * @return array of pureQuery capable connection profiles
	 * 
	 */
	protected IConnectionProfile[] getFilterProfiles() {
		
		IConnectionProfile[] conProfiles = ProfileManager.getInstance().
			getProfilesByCategory(DATABASE_CONNECTIONS_CATEGORY_ID);
		
		List<IConnectionProfile> filteredProfiles = new ArrayList<IConnectionProfile>();
		
		for (IConnectionProfile profile : conProfiles) 
			if (ModelHelper.isPureQuerySupportedDB(profile)) 
				filteredProfiles.add(profile);
		
		return filteredProfiles.toArray(new IConnectionProfile[filteredProfiles.size()]);
	}

	/**
	 * Update the enablement of the buttons
	 */
	public void updateButtons() 
	{
		if (getContainer() != null) 
			getContainer().updateButtons();
	}

	/**
	 * Get the page complete setting.
	 * @return page complete setting
	 */
	public boolean isPageComplete() 
	{
		// The page never blocks Next or Finish, even when no profile is selected.
		return true;
	}

	/**
	 * Sets the visibility of the controls on this page.
	 * @param visible the visibility setting, true or false
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
	/**
	 * Sets the selected connection profile, if it is not null.
	 * @param conProfile the connection profile to select
	 */
	public void setConnectionProfile(IConnectionProfile conProfile) {
		// A null argument keeps the current profile; the combo and fields are not refreshed here.
		if((conProfile != null) && (selectedConProfile != conProfile)){
			selectedConProfile = conProfile;
		}
	}	
	
	/**
	 * determine if this page is included in the wizard
	 * @return true if this page is included in the wizard
	 */
	public boolean isPageIncluded() {
		return this.pageIncluded;
	}
	
	/**
	 * set if this page should be included in the wizard 
	 * @param pageIncluded
	 */
	public void setPageIncluded(boolean pageIncluded) {
		this.pageIncluded = pageIncluded;
	}

	public String getCurrentSchema() {
		
		// A typed schema of only blanks counts as none, so the connection's default schema is used
		// instead.
		if(
			(Utility.isDatabaseSupportsDefaultSchema(selectedConProfile))
			&&(defaultSchema != null)
			&&(defaultSchema.trim().length() > 0)
		){
			return defaultSchema;
		}
		else if (Utility.isDatabaseSupportsDefaultSchema(selectedConProfile)){
			return ConnectionUtilities.getDefaultSchema(selectedConProfile);
		}
		else{
			// null means the database has no default schema, and callers then leave the field
			// unchanged.
			return null;
		}
	}
	
	public String getCurrentPath()
	{
		// A typed path of only blanks counts as none, so the connection's path is used
		// instead.
		if(
			(Utility.isDatabaseSupportsDefaultPath(selectedConProfile))
			&&(currentPath != null)
			&&(currentPath.trim().length() > 0)
		){
			return currentPath;
		}
		else if(Utility.isDatabaseSupportsDefaultPath(selectedConProfile)){
			return ConnectionUtilities.getCurrentPath(selectedConProfile);
		}
		else{
			return null;
		}
	}
}
