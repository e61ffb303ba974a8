/*
 * Builds a workbench preference page where the user picks a Debug Tool version and a profile name
 * pattern and, for version 11.1, enters host, port, user ID and password. createContents loads the
 * widgets from the plugin preference store, and loads the password from the default secure store.
 * performOk writes the values back, and the password is stored encrypted. The page listens to its
 * own combo and test button: a version change runs showOrHideDependingOnDebugToolVersion, and the
 * test button drops any existing debug session before opening a socket with the current field
 * values. The static isNewDebugToolVersion reads the saved version for other callers.
 */
package com.ibm.ftt.debug.ui.preference;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.util.CommunicationProvider;
import com.ibm.ftt.debug.ui.util.DebugConnectionException;
import com.ibm.ftt.debug.ui.util.SocketIO;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class represents a preference page for Debugger level choice. 
 */
public class RemoteDebugPreferencePage
	extends PreferencePage
	implements IWorkbenchPreferencePage, SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private Combo debugToolVersion;	
	private Text hostNameText;
	private Label hostNameTextLabel;
	private Text portNumberText;
	private Label portNumberTextLabel;
	private Text userIDText;
	private Label userIDTextLabel;
	private Text passwordText;
	private Label passwordTextLabel;
	private Text profileNamePatternText;
	private Button testConnectionButton;
	private Label manageConnectionsLabel;
	private Link manageConnectionsLink;


	/**
	 * Plugin preference store for every setting except the password, which is kept only in
	 * secureStore.
	 */
	private IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	private ISecurePreferences secureStore = SecurePreferencesFactory.getDefault();
	
	/**
	 * Id of the view that the manage-connections link looks up and opens.
	 */
	private static String HOST_CONNECTIONS_VIEW_ID = "com.ibm.cics.explorer.connections_view";;

	protected Control createContents(Composite parent) {

		// Single-column outer composite holds the description, the field grid and the
		// manage-connections label and link, so the link sits outside the three-column grid.
		Composite composite = WidgetUtil.createComposite(parent,1,false);

		Label label = new Label(composite, SWT.WRAP);
		label.setText(Messages.PreferencePage_Description);
		
		// Three columns per row: label, field, then a filler or the test button in the third cell.
		Composite fieldComposite = WidgetUtil.createComposite(composite,3,false);
		
		//Combo box of debug tool versions
		debugToolVersion = WidgetUtil.createCombo(fieldComposite,Messages.PreferencePage_DebugTool_Version  );
		debugToolVersion.add("11.1");//$NON-NLS-1$
		debugToolVersion.add("12.1");//$NON-NLS-1$
		debugToolVersion.add("13.1");//$NON-NLS-1$
		debugToolVersion.addSelectionListener(this);
		// A missing key gives an empty string, which is not "11.1", so the page then shows the
		// newer-version layout.
		String dtVersion = store.getString("com.ibm.ftt.debug.IBM_DEBUG_TOOL_VERSION"); //$NON-NLS-1$
		debugToolVersion.setText(dtVersion);
		
		WidgetUtil.createHorizontalFiller(fieldComposite,1);
		
		//Profile name
		profileNamePatternText = WidgetUtil.createText(fieldComposite, Messages.PreferencePage_ProfileNamePattern  );
		profileNamePatternText.setText(store.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN")); //$NON-NLS-1$
		profileNamePatternText.setToolTipText(Messages.PreferencePage_ProfileNamePattern_tooltip);

		
		WidgetUtil.createHorizontalFiller(fieldComposite,1);
		
		// Host name
		hostNameTextLabel = new Label(fieldComposite, SWT.NONE);
		hostNameTextLabel.setText(Messages.PreferencePage_HostName);
		hostNameText = WidgetUtil.createText(fieldComposite);
		hostNameText.setText(store.getString("com.ibm.ftt.debug.HOST_NAME")); //$NON-NLS-1$
		hostNameText.setToolTipText(Messages.PreferencePage_HostName_tooltip);
		
		WidgetUtil.createHorizontalFiller(fieldComposite,1);
		
		// Port number
		portNumberTextLabel = new Label(fieldComposite, SWT.NONE);
		portNumberTextLabel.setText(Messages.PreferencePage_PortNumber);
		portNumberText = WidgetUtil.createText(fieldComposite);
		portNumberText.setText(store.getString("com.ibm.ftt.debug.PORT_NUMBER")); //$NON-NLS-1$
		portNumberText.setToolTipText(Messages.PreferencePage_PortNumber_tooltip);
		
		WidgetUtil.createHorizontalFiller(fieldComposite,1);

		// User ID
		userIDTextLabel = new Label(fieldComposite, SWT.NONE);
		userIDTextLabel.setText(Messages.PreferencePage_UserID);
		userIDText = WidgetUtil.createText(fieldComposite);
		userIDText.setText(store.getString("com.ibm.ftt.debug.USER_ID")); //$NON-NLS-1$
		userIDText.setToolTipText(Messages.PreferencePage_UserID_tooltip);

		WidgetUtil.createHorizontalFiller(fieldComposite,1);
		
		// Password/Passcode
		passwordTextLabel = new Label(fieldComposite, SWT.NONE);
		passwordTextLabel.setText(Messages.PreferencePage_Password);
		// Built directly rather than through the helper so it can carry the SWT.PASSWORD style,
		// which masks the input.
		passwordText = new Text(fieldComposite, SWT.SINGLE | SWT.PASSWORD | SWT.BORDER);
		passwordText.setToolTipText(Messages.PreferencePage_Password_tooltop);
		GridData gridData = new GridData (GridData.FILL_HORIZONTAL);
		passwordText.setLayoutData (gridData);
		try {
			// The empty-string default keeps the field empty when no password has been saved; a
			// storage failure only prints a trace and leaves the field blank.
			passwordText.setText(secureStore.get("com.ibm.ftt.debug.PASSWORD", "")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (StorageException e) {
			e.printStackTrace();
		}
		

		// Test connection button
		testConnectionButton = WidgetUtil.createPushButton(fieldComposite, Messages.PreferencePage_TestConnection);
		testConnectionButton.addSelectionListener(this);
		
	    // DTCN link and label
		
		manageConnectionsLabel = new Label(composite, SWT.NONE);
		manageConnectionsLabel.setText(Messages.PreferencePage_Manage_Connections_From_View);
		manageConnectionsLink = new Link(composite, SWT.NONE);
		manageConnectionsLink.setText(Messages.PreferencePage_Host_Connections_View);
		manageConnectionsLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				openHostConnectionsView();
			}
		});
        
		// Must run after every toggled widget exists, because the helper dereferences all of them.
		showOrHideDependingOnDebugToolVersion(dtVersion);
		
		// Set help ids
		setHelpContextIds();
		
		return composite;
	}

	/**
	 * Version 11.1 (case-insensitive) shows the connection fields and test button and hides the
	 * link; any other value, including an empty one, does the reverse. Example: "12.1" hides host,
	 * port, user, password and the button, and shows the link.
	 */
	private void showOrHideDependingOnDebugToolVersion(String dtVersion) {
		if (dtVersion.equalsIgnoreCase("11.1")) { //$NON-NLS-1$
			hostNameText.setVisible(true);
			hostNameTextLabel.setVisible(true);
			portNumberText.setVisible(true);
			portNumberTextLabel.setVisible(true);
			userIDText.setVisible(true);
			userIDTextLabel.setVisible(true);
			passwordText.setVisible(true);
			passwordTextLabel.setVisible(true);
			testConnectionButton.setVisible(true);
			manageConnectionsLabel.setVisible(false);
			manageConnectionsLink.setVisible(false);
		}
		else {
			hostNameText.setVisible(false);
			hostNameTextLabel.setVisible(false);
			portNumberText.setVisible(false);
			portNumberTextLabel.setVisible(false);
			userIDText.setVisible(false);
			userIDTextLabel.setVisible(false);
			passwordText.setVisible(false);
			passwordTextLabel.setVisible(false);
			testConnectionButton.setVisible(false);
			manageConnectionsLabel.setVisible(true);
			manageConnectionsLink.setVisible(true);
		}
	}

	private void setHelpContextIds() {		
		// getControl() returns the control produced by createContents, so this is called only
		// after that control exists.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.etools.zoside.infopop.ddbg0001"); //$NON-NLS-1$
	}
	/**
	 * Registers only the profile-pattern default; the other keys have no default here and read as
	 * empty strings.
	 */
	public void init(IWorkbench workbench) {
		//Setup defaults in the preference store
		store.setDefault("com.ibm.ftt.debug.PROFILE_NAME_PATTERN", "&USERID.DBGTOOL.EQAUOPTS"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	/*
	 * @see PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
	
		// Resets only the profile pattern and the version; host, port, user ID and password keep
		// whatever is typed.
		profileNamePatternText.setText("&USERID.DBGTOOL.EQAUOPTS"); //$NON-NLS-1$
		// Index 1 is the second entry added in createContents, "12.1", so the connection fields
		// become hidden.
		debugToolVersion.select(1); // Set debug tool version to 12.1		
		showOrHideDependingOnDebugToolVersion(debugToolVersion.getText());
		
		
	}

	/*
	 * @see IPreferencePage#performOk()
	 */
	public boolean performOk() {
		// All fields are saved even when hidden, so connection values typed under 11.1 survive a
		// switch to another version.
		store.setValue("com.ibm.ftt.debug.IBM_DEBUG_TOOL_VERSION", debugToolVersion.getText()); //$NON-NLS-1$
		store.setValue("com.ibm.ftt.debug.HOST_NAME", hostNameText.getText()); //$NON-NLS-1$
		store.setValue("com.ibm.ftt.debug.PORT_NUMBER", portNumberText.getText()); //$NON-NLS-1$
		store.setValue("com.ibm.ftt.debug.USER_ID", userIDText.getText()); //$NON-NLS-1$
		try {
			// The third argument asks the secure store to encrypt the value; on failure the trace
			// is printed and the other settings are still saved.
			secureStore.put("com.ibm.ftt.debug.PASSWORD", passwordText.getText(), true); //encrypt = true //$NON-NLS-1$
		} catch (StorageException e) {
			e.printStackTrace();
		}
		store.setValue("com.ibm.ftt.debug.PROFILE_NAME_PATTERN", profileNamePatternText.getText()); //$NON-NLS-1$
		
		// Returns the superclass result after all values are written.
		return super.performOk();
	}

	/*
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// Default selection, such as pressing Enter in the combo, is handled the same as a normal
		// selection.
		widgetSelected(event);
	}

	/*
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {

		// One listener serves both the version combo and the test button, so the branch is chosen
		// by which widget raised the event.
		Object source = event.getSource();

		if (source == debugToolVersion) {
			showOrHideDependingOnDebugToolVersion(debugToolVersion.getText());
		}
		else if (source == testConnectionButton) {	
			
			CommunicationProvider detectedCommunication = null;
			// Any session detected here is shut down before a new one is tried, so the test never
			// runs on top of an old connection.
			detectedCommunication = CommunicationProvider.detectCommunication();
			//If there was a previous Debug communication session, terminate it.
			if (detectedCommunication != null) {
				try {
					// With a live socket the running service is stopped; without one the
					// connection state is reset instead.
					if (CommunicationProvider.detectSocket() != null) {
						/**
						 * First stop the dbug branch monitor
						 */
						detectedCommunication.processStopService();
					}
					else {
						/**
						 * Otherwise, Reset debug connection
						 */
						CommunicationProvider.resetConnection();
					}
				}
				catch (UnsupportedEncodingException e) {
					// Encoding errors from the shutdown are only traced, and the test still goes
					// on.
					e.printStackTrace();
				}
			}			
			//Get new value from settings
			CommunicationProvider communicationProvider = CommunicationProvider.getCommunicationProvider();
			if (communicationProvider == null) {
				// Marking the page invalid lets the preference container refuse OK; only a
				// successful test later sets it back to valid.
				setValid(false);
				return;				
			} else {	

			try {
				// try to get a new IO connection
				SocketIO io = CommunicationProvider.getSocketIO(hostNameText.getText(), portNumberText.getText(), userIDText.getText(), passwordText.getText(), profileNamePatternText.getText());

				if (null == io) {
					LogUtil.log(IStatus.ERROR, "Socket I/O Error or Debug Tool Provider Error. Verify the port number and Debug Tool classpath variables in IPVGSVRJ job on the host.",  "com.ibm.ftt.debug.ui"); //$NON-NLS-1$ //$NON-NLS-2$
					// A null result is reported both in the error log and in the page message
					// area.
					setMessage(Messages.Debug_No_Socket_Error, ERROR);
					setValid(false);
				} else {
					// socket worked
					setMessage(Messages.Debug_Test_Connection_OK, INFORMATION);
					// Only path in the page that sets the page valid again.
					setValid(true);
				}
			} catch (DebugConnectionException e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(),  "com.ibm.ftt.debug.ui"); //$NON-NLS-1$
				setMessage(e.getMessage(), ERROR);
				setValid(false);
				// Clears the failed connection so the next test starts fresh.
				CommunicationProvider.resetConnection(); // we must refresh the connection on close
			}
			}
		}
	}
	
	/**
	 * Returns true unless the selected version of Debug Tool is 11.1.
	 * @return whether a newer Debug Tool version than 11.1 is selected
	 */
	public static boolean isNewDebugToolVersion() {		

		//Determine preference value
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// Reads the saved value, not the combo, so the answer reflects only what was last
		// committed with OK.
		String dtVersion = store.getString("com.ibm.ftt.debug.IBM_DEBUG_TOOL_VERSION"); //$NON-NLS-1$
		// Only an exact "11.1" (case-insensitive) counts as old; an unset value returns true.
		if (dtVersion.equalsIgnoreCase("11.1")) { //$NON-NLS-1$
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Opens the CICS explorer connections view
	 */
	private void openHostConnectionsView() {
		// Queued with asyncExec so the view lookup runs later on the UI thread, after the link's
		// selection handler returns.
		Display display = PlatformUI.getWorkbench().getDisplay();
		
		if (display != null) {
			display.asyncExec(new Runnable() {
				public void run() {
					IWorkbenchWindow[] windows = 
						com.ibm.ftt.debug.ui.Activator.getDefault().getWorkbench().getWorkbenchWindows();
					if (windows != null){
						// Windows are tried in order; the first window with an active page ends
						// the loop with return unless showView throws, in which case the error is
						// logged and the next window is tried.
						for (int i = 0; i < windows.length; i++){
							IWorkbenchPage page = windows[i].getActivePage();
							if (page != null) {
								IViewPart view = page.findView(HOST_CONNECTIONS_VIEW_ID);
								try {
									if (view == null){
										// After the missing view is opened, the page's active part
										// is read and activated again before returning.
										page.showView(HOST_CONNECTIONS_VIEW_ID);
										//activate back window since window switches to view by default
										IWorkbenchPart workbenchPart = page.getActivePart();
										page.activate(workbenchPart);
										return;
	 								}
	                                //Make the already open view visible without activating it
	 								page.showView(HOST_CONNECTIONS_VIEW_ID, null, IWorkbenchPage.VIEW_VISIBLE);
	 								return;
								} catch (PartInitException e) {
									LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
								}
							}
						}
					} 
				}
			});
		}
	}


}
