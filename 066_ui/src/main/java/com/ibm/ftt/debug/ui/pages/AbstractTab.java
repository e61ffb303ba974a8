/*
 * Builds the main tab of a remote debug launch configuration: a load module field, a connection
 * settings composite, activate and inactivate radio buttons, and an options dataset name field
 * with a browse button. initializeFrom copies configuration attributes into these widgets, and
 * performApply writes them back, also storing the dataset name in the plug-in preference store.
 * Most widget events end in doValidation, which sets the tab's error message. When the debugger
 * choice changes, widgetSelected notifies the DebugOptionsTab passed in through setDebugTab, so
 * that tab must be set before selections arrive.
 */
package com.ibm.ftt.debug.ui.pages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.ConnectionSettingsComposite;
import com.ibm.ftt.debug.ui.composites.IConnectionSettingsCompositeListener;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteFolderDialog;

import java.util.StringTokenizer;
import java.util.regex.Matcher;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractTab extends AbstractLaunchConfigurationTab implements ApplicationLaunchConstants, IConnectionSettingsCompositeListener {
	
	/**
	 * Regex for one character from a to z; the verify listeners test the typed character against
	 * it.
	 */
	private static final String UPPERCASE_LETTERS = "[a-z]";

	private static final String EMPTY = "";
	
	/**
	 * Fallback dataset name, used when neither the preference nor the saved attribute gives one;
	 * the &USERID token is kept in the stored text and replaced only during validation.
	 */
	private static final String DEFAULT_EQAUOPTS_LOCATION = "&USERID.DBGTOOL.EQAUOPTS";
	
	private static final String USERID_REPLACEMENT = "&USERID";
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	/**
	 * Shared plug-in preferences; performApply writes the dataset name here, so the last applied
	 * name becomes the default for configurations not yet marked migrated.
	 */
	private IPreferenceStore fPreferenceStore = Activator.getDefault().getPreferenceStore();

	protected Combo connections;
	protected Combo remoteSystems;
	protected Label connectionsLabel;
	protected Link addConnectionLink;
	
	protected Text loadModuleNameText;
	protected Button activate;
	protected Button inactivate;
	protected Label changePreferencesLink;
	
	/**
	 * Set by the tab group through setDebugTab and cast to DebugOptionsTab in widgetSelected.
	 */
	private ILaunchConfigurationTab debugOptionsTab;
	private ConnectionSettingsComposite fConnectionsComposite;
	/**
	 * Debugger choice last seen, so widgetSelected can notify the options tab only when the choice
	 * actually changes.
	 */
	private boolean fCachedIntegratedDebuggerSelection;
	private Text eqauoptsText;
	private Button eqauoptsBrowseButton;	
	
	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(final Composite parent) {
		final Composite composite = WidgetUtil.createComposite(parent, Integer.valueOf(1), Boolean.valueOf(false));
		
		final Group group1 = WidgetUtil.createGroup(composite, 2, Messages.MainTab_1);
		loadModuleNameText = WidgetUtil.createText(group1, Messages.MainTab_3);
		loadModuleNameText.setToolTipText(Messages.MainTab_3_tooltip);
		loadModuleNameText.addModifyListener(this);
		
		// Only an insertion whose key character is a lowercase letter is uppercased; text inserted
		// without such a character keeps its case.
		loadModuleNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {	
				// Input should be converted to uppercase
				 if (String.valueOf(e.character).matches(UPPERCASE_LETTERS)) {
		                e.text = e.text.toUpperCase();
		            }	
			}
		});
		
		WidgetUtil.createHorizontalFiller(group1, 1);
		WidgetUtil.createLabel(group1, Messages.MainTab_3_HelpText);
		createMoreInResourceToDebug(group1);
		
		final Group group2 = WidgetUtil.createGroup(composite, 1, Messages.MainTab_4);
		// The composite reports changes back to this tab through
		// IConnectionSettingsCompositeListener.
		fConnectionsComposite = new ConnectionSettingsComposite(group2, this, true);		
		
		final Group group3 = WidgetUtil.createGroup(composite, 1, Messages.MainTab_2);
		activate = WidgetUtil.createRadioButton(group3, Messages.MainTab_2a);
		activate.addSelectionListener(this);
		
		inactivate = WidgetUtil.createRadioButton(group3, Messages.MainTab_2b);
		inactivate.addSelectionListener(this);
		
		final Composite c3 = WidgetUtil.createComposite(group3, Integer.valueOf(3), Boolean.valueOf(false));
		eqauoptsText = WidgetUtil.createText(c3, Messages.AbstractTab_1);
		eqauoptsText.setToolTipText(Messages.AbstractTab_2);
		eqauoptsText.addModifyListener(this);
		
		eqauoptsText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {	
				// Input should be converted to uppercase
				 if (String.valueOf(e.character).matches(UPPERCASE_LETTERS)) {
		                e.text = e.text.toUpperCase();
		            }	
			}
		});
		
		eqauoptsBrowseButton = WidgetUtil.createPushButton(c3, Messages.AbstractTab_3, 4);
		eqauoptsBrowseButton.addSelectionListener(this);		
	
		setControl(composite);
		// Validating right after building shows an error for a blank tab before any configuration
		// is loaded.
		doValidation();
	}

	public void initializeFrom(final ILaunchConfiguration configuration) {

		/**
		 * if there is a remote connection, set the profile accordingly
		 */
		try {
			String systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			boolean isIntegratedDebugger = configuration.getAttribute("com.ibm.ftt.debug.debuggerchoice.integrateddebugger", true); 
			fCachedIntegratedDebuggerSelection = isIntegratedDebugger;
			String connectionString = configuration.getAttribute("com.ibm.ftt.debug.connection", EMPTY);
			boolean migrated = configuration.getAttribute("migrated95", false);
			String eqauoptsDSN;
			// Configurations without the migrated95 flag take the name from the preference store;
			// once performApply has set the flag, the saved attribute is used instead.
			if(!migrated){
				eqauoptsDSN = getEqauoptsPreferenceDSN(configuration);
			}else{
				eqauoptsDSN = configuration.getAttribute("com.ibm.ftt.debug.eqauoptsfile", DEFAULT_EQAUOPTS_LOCATION);
			}
			
			// An empty saved name also falls back to the default, so the field is never left blank
			// here.
			if(eqauoptsDSN == null || eqauoptsDSN.isEmpty()){
				eqauoptsDSN = DEFAULT_EQAUOPTS_LOCATION;
			}
			eqauoptsText.setText(eqauoptsDSN);
			
			// A non-empty connection string other than TCPIP restores everything from it;
			// otherwise the settings are rebuilt from separate attributes.
			if(connectionString != null && connectionString.length()>0 && !connectionString.equalsIgnoreCase("TCPIP")){                           //$NON-NLS-1$
				fConnectionsComposite.setInitialValues(isIntegratedDebugger, systemName, connectionString);
			}else{
				if(isIntegratedDebugger){
					systemName = systemName != null ? systemName : EMPTY;
					fConnectionsComposite.setInitialValuesForIntegratedDebugger(systemName);		
				}else if(systemName == null || systemName.length()<=0){
					if(configuration.getAttribute("com.ibm.ftt.debug.pdtoolsconnectionname",EMPTY) != null){
						systemName = configuration.getAttribute("com.ibm.ftt.debug.pdtoolsconnectionname",EMPTY);
					} else if(!migrated){
						systemName = getDTSystemFromPreferences();	
					} else{
						systemName = EMPTY;
					}
					// Address and port are normally seeded by setDefaults, the port as 8001.
					String ip = configuration.getAttribute("com.ibm.ftt.debug.workstationip",EMPTY);
					String port = configuration.getAttribute("com.ibm.ftt.debug.port",EMPTY);
					fConnectionsComposite.setInitialValuesForDebugTool(systemName, ip, port);		
				}
			}
			
			loadModuleNameText.setText(configuration.getAttribute("com.ibm.ftt.debug.loadmoduleprogramname",EMPTY));
			
			// Activation is off when the attribute is absent; the two radio buttons are set as
			// opposites.
			boolean activated = configuration.getAttribute("com.ibm.ftt.debug.activate",false);
			activate.setSelection(activated);
			inactivate.setSelection(!activated);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.debug.ui",e);
		}		
	}
	
	private String getEqauoptsPreferenceDSN(
			ILaunchConfiguration configuration) throws CoreException {
		// getString yields an empty string for an unset key, which selects the default below.
		String eqauoptsDSN = fPreferenceStore.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN");
		if(!eqauoptsDSN.equals(EMPTY)){
			return fPreferenceStore.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN");
		}else{
			return DEFAULT_EQAUOPTS_LOCATION;
		}			
	}

	/**
	 * @return the host name preference for Debug Tool 11.1, otherwise an empty string
	 */
	private String getDTSystemFromPreferences() {
		// Only a version equal to 11.1, ignoring case, gives a host name; any other value gives an
		// empty string.
		String dtVersion = fPreferenceStore.getString("com.ibm.ftt.debug.IBM_DEBUG_TOOL_VERSION");
		if (dtVersion.equalsIgnoreCase("11.1")){
			return fPreferenceStore.getString("com.ibm.ftt.debug.HOST_NAME");
		}else{
			return EMPTY;
		}
	}

	public void performApply(final ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute("com.ibm.ftt.debug.loadmoduleprogramname", loadModuleNameText.getText());
		configuration.setAttribute("com.ibm.ftt.debug.connection", fConnectionsComposite.getConnectionString());
		configuration.setAttribute("com.ibm.ftt.debug.activate", activate.getSelection());
		// The debugger choice is stored as two complementary booleans so both keys stay
		// consistent.
		configuration.setAttribute("com.ibm.ftt.debug.debuggerchoice.ibmdebugtool", !getIntegratedDebuggerRadioSelection());
		configuration.setAttribute("com.ibm.ftt.debug.debuggerchoice.integrateddebugger", getIntegratedDebuggerRadioSelection());
		
	    // Connection name and user id are written only when a connection is chosen; otherwise
	    // earlier values stay in the configuration.
	    if(fConnectionsComposite.getConnection() != null){
	    	configuration.setAttribute("com.ibm.ftt.debug.remotemvsconnectionname", fConnectionsComposite.getConnection().getName());
	    	configuration.setAttribute("com.ibm.ftt.debug.userid",fConnectionsComposite.getConnection().getUserId());
	    }
	    
	    // Marks the configuration so later calls to initializeFrom read the saved dataset name
	    // rather than the preference.
	    configuration.setAttribute("migrated95",true);
	    configuration.setAttribute("com.ibm.ftt.debug.eqauoptsfile", eqauoptsText.getText());
	    fPreferenceStore.setValue("com.ibm.ftt.debug.PROFILE_NAME_PATTERN", eqauoptsText.getText());
	    
	    doValidation();
	}
	
	/**
	 * Checks run in order and stop at the first failure: connection state, the composite's own
	 * checks, load module presence and syntax, then the dataset name.
	 */
	protected void doValidation() {
		// Cleared first so a run where every check passes leaves no message.
		setErrorMessage(null);
		
		// RSE check
		if(fConnectionsComposite.getConnection() != null && !fConnectionsComposite.getConnection().isConnected()){
			// The button is enabled again by validateControls once the connection reports
			// connected.
			eqauoptsBrowseButton.setEnabled(false);
			setErrorMessage(Messages.RSE_Not_Connected);
			return;
		}else{
			if(!fConnectionsComposite.validateControls(null)){
				setErrorMessage(fConnectionsComposite.getErrorText());
				return;
			}
		}
		
		if (loadModuleNameText.getText().trim().equals(EMPTY)){
			setErrorMessage(Messages.MainTab_Error_0);
			return;
		} else {
			if (validateLoadModuleName() != null){
				setErrorMessage(validateLoadModuleName());
				return;
			}
		}
		
		// With a user id of USER1, &USERID.DBGTOOL.EQAUOPTS becomes USER1.DBGTOOL.EQAUOPTS before
		// validation; quoteReplacement keeps any dollar sign or backslash in the id literal.
		String eqauoptsDSN = eqauoptsText.getText().replaceAll(USERID_REPLACEMENT, Matcher.quoteReplacement(fConnectionsComposite.getConnection().getUserId()));
		String validationResult = validateEqauoptsDataset(eqauoptsDSN);
		if(validationResult != null){
			setErrorMessage(validationResult);
			return;
		}		
		
	}
	
	/**
	 * The field is a comma-separated list whose entries may carry a semicolon part; only the first
	 * token of each entry is checked as a member name, so MODA;PGMA,MODB checks MODA and MODB.
	 * Returns the first error message, or null when all pass or no connection string exists.
	 */
	private String validateLoadModuleName(){
		StringTokenizer tk = new StringTokenizer(loadModuleNameText.getText(), ",");
		String connection = fConnectionsComposite.getConnectionString();
		if (connection != null) {
			String codepage = PBMVSNameValidator.getSingleton().getHostCodePage(connection);		
			while (tk.hasMoreTokens()){
				String mod_pgm = tk.nextToken();
				StringTokenizer tk2 = new StringTokenizer(mod_pgm, ";");
				if (tk2.hasMoreTokens()){
					String mod = tk2.nextToken();
					
					// A nonzero return code means invalid; the validator maps it to its message.
					int rc = IMVSNameValidator.singleton.validateMemberName(mod, codepage);
					if (rc != 0) {
						return IMVSNameValidator.singleton.getErrorMessage(rc);
					}
				}
			}
			return null;
		}
		else
			return null;
	}
	
	/**
	 * Returns null when no connection string exists, because the host code page needed for
	 * checking cannot be looked up.
	 */
	private String validateEqauoptsDataset(String dsn) {
		String name = dsn;
		String connection = fConnectionsComposite.getConnectionString();
		if (connection != null) {
			String codepage = PBMVSNameValidator.getSingleton().getHostCodePage(connection);		
			int rc = IMVSNameValidator.singleton.validateDataSetName(name, codepage);
			if (rc != 0) {
				return IMVSNameValidator.singleton.getErrorMessage(rc);
			}
			return null;
		}
		else
			return null;
	}
	
	/**
	 * New configurations start activated, using the integrated debugger, on port 8001, with no
	 * connection name.
	 */
	public void setDefaults(final ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute("com.ibm.ftt.debug.activate", true);
		configuration.setAttribute("com.ibm.ftt.debug.port", "8001");
		configuration.setAttribute("com.ibm.ftt.debug.workstationip", RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));
		configuration.setAttribute("com.ibm.ftt.debug.debuggerchoice.ibmdebugtool", false);
		configuration.setAttribute("com.ibm.ftt.debug.debuggerchoice.integrateddebugger", true);
		configuration.setAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
	}

	/**
	 * Revalidates so the answer reflects the widgets' current contents rather than the last stored
	 * message.
	 */
	public boolean canSave() {
		doValidation();
		return getErrorMessage() == null ? true : false;
	}

	public void modifyText(final ModifyEvent e) {
		updateLaunchConfigurationDialog();
		doValidation();
	}
	
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
		doValidation();
	}
	
	
	public void widgetSelected(final SelectionEvent event) {
		updateLaunchConfigurationDialog();
		// Only the browse button opens the remote selection dialog; other selections go straight
		// to the shared updates below.
		if(event != null && event.widget == eqauoptsBrowseButton){
			final RSESelectRemoteFolderDialog d = new RSESelectRemoteFolderDialog(getShell(),true,false,true,false,false);
			IHost host = getHost(fConnectionsComposite.getConnection().getName());
			if(host != null){
				// When a host with the chosen connection's name exists, the dialog tree is limited
				// to that host.
				d.addViewerFilter(new HostFilter(host));
			}
			d.setAllowFolderSelection(false);
			if (d.open() == Dialog.OK) {
				Object member = d.getOutputObject();
				// Any selection that is not an MVS file resource is ignored and the field keeps
				// its text.
				if (member instanceof MVSFileResource) {
					String dsn = convertToDatasetName(((MVSFileResource)member).getAbsolutePath());
					eqauoptsText.setText(dsn);
				}			
			}
		}
		
		// The browse button follows the connection state whenever a connection is chosen.
		if(fConnectionsComposite.getConnection() != null){
			validateControls();
		}
		
		// Only a changed choice is forwarded, and the cache is updated so the next event compares
		// against it.
		if(fCachedIntegratedDebuggerSelection != getIntegratedDebuggerRadioSelection()){
			((DebugOptionsTab)debugOptionsTab).notifyEngineChange(getIntegratedDebuggerRadioSelection());
			fCachedIntegratedDebuggerSelection = getIntegratedDebuggerRadioSelection();
		}
		if(fConnectionsComposite.getConnection() != null){
			((DebugOptionsTab)debugOptionsTab).setSystemFilter(fConnectionsComposite.getConnection().getName());
		}
		
		doValidation();
		// Refreshed again because the steps above may have changed the text or the error message.
		updateLaunchConfigurationDialog();
	}
	
	private void validateControls(){
		eqauoptsBrowseButton.setEnabled(fConnectionsComposite.getConnection().isConnected());
	}
	
	/**
	 * Get the host by name
	 * @param name
	 * @return
	 */
	private IHost getHost(String name){
		// Returns the first connection whose name matches exactly, case-sensitive, or null when
		// none matches or the name is null.
		if(name != null){
			IHost[] hosts = SystemStartHere.getConnections();
			for (IHost h : hosts) {
				if (h.getName().equals(name)) {
					return h;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * Converts a resource path to a dataset name
	 * @param dsn
	 * @return
	 */
	private String convertToDatasetName(String dsn){
		// a path like LIB/MEMBER becomes LIB(MEMBER)
		if(dsn.contains("/")){
			// Every slash becomes an opening parenthesis, and a single closing parenthesis is
			// appended.
			dsn = dsn.replace("/", "(");
			dsn = dsn + ")";			
		}
		
		// drop everything in the member name from the dot on, e.g. LIB(MEMBER.CBL) becomes LIB(MEMBER)
		if(dsn.contains("(") && dsn.substring(dsn.indexOf("(")).contains(".")){
			// For USER1.OPTS(EQAUOPTS.TXT) the parenthesis is at index 10 and the dot 9 further,
			// so index 19 keeps USER1.OPTS(EQAUOPTS and a closing parenthesis is re-added.
			int memberIndex = dsn.indexOf("(") + dsn.substring(dsn.indexOf("(")).indexOf(".");
			dsn = dsn.substring(0, memberIndex) + ")";			
		}

		return dsn;
	}
	
	public boolean getIntegratedDebuggerRadioSelection(){
		// The debugger choice lives in the connection composite; this getter and the next always
		// return opposite values.
		return fConnectionsComposite.isIntegratedDebugger();
	}
	
	public boolean getDebugToolRadioSelection(){
		return !fConnectionsComposite.isIntegratedDebugger();
	}
	
	/**
	 * @param debugOptionsTab
	 */
	public void setDebugTab(ILaunchConfigurationTab debugOptionsTab) {
		this.debugOptionsTab = debugOptionsTab;
	}
	
	/**
	 * Subclass hook that adds further widgets to the two-column load module group before the
	 * connection group is created.
	 */
	protected abstract void createMoreInResourceToDebug(Composite parent);
	
	/**
	 * Declared for subclasses to supply; this class never calls it.
	 */
	protected abstract void setHelpContextIds(Composite parent);
	
}
