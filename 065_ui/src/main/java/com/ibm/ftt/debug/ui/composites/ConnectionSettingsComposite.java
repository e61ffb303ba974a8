package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.internal.ui.AbstractDebugComposite;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugEventListener;
import com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugProvider;
import com.ibm.ftt.debug.ui.util.DebugJCLGenerationUtils;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 *         This class is a composite that has the functionality of selecting the
 *         RSE connection and allowing the user to specify whether they want to
 *         use the Advanced Connection option. 
 */

public class ConnectionSettingsComposite extends AbstractDebugComposite implements
		IConnectionSettingsCompositeListener, IConnectionProvider,
		IDelayDebugEventListener {
	private boolean fIsIntegratedDebugger;
	private final static String EMPTY = "";
	private final static String AMPERSAND = "&";
	private final static String PERCENT = "%";
	private final static String DIRECT = "DIRECT";  // cannot externalized!!!
	private final static String TCIPIP = "TCPIP";   // TCP/IP connection only supported 
	private static final String DBM_STRING = "DBM";  // generic connection string
	private static final String DBMDT_STRING = "DBMDT";
	private static final String TCPIP = "TCPIP"; // TCP/IP connection only supported 
	


	private Composite fAdvancedComposite;
	protected Button fAdvancedConnection; // Advance connection check box button
 
	// Widgets used for Advance connection
	private Label fUserIdLabel;
	private Text fUserText;
	private Label fIpLabel;
	protected Text fIpText;
	private Label fPortLabel;
	protected Text fPortText;

	
	private RseConnectionsComposite fConnectionComposite; // RSE connection combo

	private IConnectionSettingsCompositeListener fListener;
	
	private String fConnectionString; // The calculated connection string
	private String fErrorText;  // Text if missing values or invalid
	private Control fErrorControl;  // Control where error occurred for setting the focus later
	
	private IProfileProvider fProfileProvider;

	
	/**
	 * This is the constuctor for the class that creates an instance of the ConnectionsSettingsComposite class
	 * 
	 * 
	 */
	public ConnectionSettingsComposite(Composite parent,
			IConnectionSettingsCompositeListener listener,
			boolean showConnectionCombo) {
		super(parent, SWT.NONE);
		
		// Layout and apply the widgets
		GridLayoutFactory.fillDefaults().numColumns(4).applyTo(this);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(this);

		fListener = listener;
		

		if (showConnectionCombo) {
			fConnectionComposite = new RseConnectionsComposite(this, this, SWT.NONE); // create the rse connection combo box
		}

		// Create the advance connection group 
		fAdvancedComposite = new Composite(this, SWT.NONE);
		GridDataFactory.swtDefaults().span(4, 1).grab(true, false)
				.applyTo(fAdvancedComposite);
		GridLayoutFactory.fillDefaults().numColumns(3)
				.applyTo(fAdvancedComposite);

		fAdvancedConnection = new Button(fAdvancedComposite, SWT.CHECK);
		fAdvancedConnection.setText(Messages.ConnectionSettingsComposite_2);
		fAdvancedConnection.addSelectionListener(this);
		GridDataFactory.swtDefaults().span(2, 1).applyTo(fAdvancedConnection);
 

		new Label(fAdvancedComposite, SWT.NONE);
		fUserIdLabel = new Label(fAdvancedComposite, SWT.NONE);
		fUserIdLabel.setText(Messages.ConnectionSettingsComposite_3);
		GridDataFactory.swtDefaults().indent(15, -1).applyTo(fUserIdLabel);
		fUserText = new Text(fAdvancedComposite, SWT.BORDER);
		fUserText.addModifyListener(this);
		fUserText.addVerifyListener(fVerifyListener);
		// The user ID is limited to 7 characters and the port to 5 digits.
		fUserText.setTextLimit(7);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fUserText);

		new Label(fAdvancedComposite, SWT.NONE);
		fIpLabel = new Label(fAdvancedComposite, SWT.NONE);
		fIpLabel.setText(Messages.ConnectionSettingsComposite_4);
		GridDataFactory.swtDefaults().indent(15, -1).applyTo(fIpLabel);
		fIpText = new Text(fAdvancedComposite, SWT.BORDER);
		fIpText.addModifyListener(this);
		fIpText.setTextLimit(100);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fIpText);

		new Label(fAdvancedComposite, SWT.NONE);
		fPortLabel = new Label(fAdvancedComposite, SWT.NONE);
		fPortLabel.setText(Messages.MainTab_7);
		GridDataFactory.swtDefaults().indent(15, -1).applyTo(fPortLabel);
		fPortText = new Text(fAdvancedComposite, SWT.BORDER);
		fPortText.addModifyListener(this);
		fPortText.setTextLimit(5);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fPortText);
		new Label(fAdvancedComposite, SWT.NONE);
		
		updateValuesAndEnableFields();
	}
	
	/**
	 * @see IConnectionSettingsCompositeListener#widgetDefaultSelected(SelectionEvent)
	 * default the selection event
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event); // Implementing the event
		}	


	/**
	 * @see IConnectionSettingsCompositeListener#widgetSelected(SelectionEvent)
	 * This method is used to perform the validations any time a selection changes
	 */
	public void widgetSelected(SelectionEvent event) {
		updateValuesAndEnableFields();
		// A null event, or a failed check on the event's own control, triggers a full revalidation
		// so the error text reflects the whole composite.
		if (event == null
		|| ((event.widget instanceof Control) && !validateControls((Control) event.widget))) { // If the validation fails, go to validateControls
			validateControls(null);
		}
		// Events from the connection combo's validation control are not forwarded to the listener;
		// a null event always is.
		if (fListener != null
				&& (event == null || fConnectionComposite == null || !fConnectionComposite.isValidationControl(event.widget))) { // skip events from the connection combo's validation control
			fListener.widgetSelected(event); // If true, then handle the event.
		}
	}

	/**
	 * This will update and enable the corresponding fields based on its connection.
	 * The fields are IP, port and user ID.
	 */
	protected void updateValuesAndEnableFields() {
		
		boolean isProfileSpecified = fProfileProvider != null && fProfileProvider.isUseProfile(); // Check if Use profile is checked
		
		// While a profile is in use the advanced option is locked and every advanced field below
		// is disabled.
		fAdvancedConnection.setEnabled(!isProfileSpecified); // toggle enabling the advance connection option based on whether or not "use a profile" is checked
		
		if (fConnectionComposite != null) {
			fConnectionComposite.refresh();
		}
		boolean hasRSEconnection = false;
		
		// Scans every registered system; any z/OS system image, connected or not, counts as having
		// an RSE connection.
		for (Object system : PhysicalSystemRegistryFactory.getSingleton()
				.getSystems(2)) {
			if (system instanceof IZOSSystemImage)
				hasRSEconnection = true;
		}
		
		// User ID is offered only when a z/OS system is registered, advanced is checked, IP and
		// port are both blank and no profile is used; typing IP or port disables it.
		fUserIdLabel.setEnabled(hasRSEconnection && fAdvancedConnection.getSelection() && fPortText.getText().trim().isEmpty()&&fIpText.getText().trim().isEmpty() && !isProfileSpecified);
		fUserText.setEnabled(hasRSEconnection && fAdvancedConnection.getSelection() && fPortText.getText().trim().isEmpty()&&fIpText.getText().trim().isEmpty() && !isProfileSpecified);
		
		boolean noUser = fUserText.getText().trim().isEmpty() || !fUserText.isEnabled(); // will be true if there is a blank user id or the user id is not enabled
		// IP and port are editable only while the user ID is blank or disabled, so user ID and
		// IP/port exclude each other.
		fIpLabel.setEnabled(fAdvancedConnection.getSelection() && noUser && !isProfileSpecified);  // will be true if the advance connection is selected and there is no user ID text
		fIpText.setEnabled(fAdvancedConnection.getSelection() && noUser && !isProfileSpecified);
		fPortLabel.setEnabled(fAdvancedConnection.getSelection() && noUser && !isProfileSpecified);
		fPortText.setEnabled(fAdvancedConnection.getSelection() && noUser && !isProfileSpecified);
		// The connection string is recomputed on every refresh, so getConnectionString always
		// reflects the widget state as of the last update.
		fConnectionString = computeConnectionString(); // call to method for computing the connect string.
	}

	/**
	 * This method will return the connection string built from the advanced connection fields.
	 * @return String
	 * 
	 */
	private String computeConnectionString() {
        
        //  All connections are assumed to support user ID
		boolean supportsUserID = true;
		String dbmString = DBMDT_STRING; //  DBMDT Connections are default and common version
		String ipString = TCPIP; // TCP/IP connection only supported
			
		/*
		 * Start at the user ID level, and then work your way down
		 * to the IP level if there is no User ID.
		 * 
		 */
		if (supportsUserID) {
			if (fAdvancedConnection.getSelection()) { // if the advance connection is selected
				if (fUserText.getText().trim().isEmpty()) { // if there is no User ID text
					// Without both IP and port the result is plain TCPIP with no address part.
					boolean hasText = !fIpText.getText().trim().isEmpty()
					&& !fPortText.getText().trim().isEmpty(); // check if there is IP and port text
					return ipString
							+ (hasText ? 
									AMPERSAND 
									+ fIpText.getText().trim()
									+ PERCENT
									+ fPortText.getText().trim() : 
										EMPTY); // form the string
				} else {
					boolean hasText = !fUserText.getText().trim().isEmpty(); // if user text exists
					return dbmString
							+ (hasText ? 
									PERCENT 
									+ fUserText
										.getText().trim() : 
											EMPTY); // form the string
				}
			}
			// Advanced off yields the default DBMDT with no user ID.
			return dbmString;
		}
        
        // Not reached while user IDs are always supported.
		// IP + PORT should use the current host connection 
		String ip = EMPTY;
		String port = EMPTY;
		if (!fAdvancedConnection.getSelection()) {
			if (getConnection() != null && getConnection().isConnected()) { // if there is a sucessful RSE connection,
				ip = PBResourceUtils.getClientIPAddress(getConnection()); // get the IP address from the the connection
				port = RemoteUtil.getLocalClientPort(); // get the port
			}
		} else {
			ip = fIpText.getText().trim();
			port = fPortText.getText().trim();
		}

		boolean hasText = !ip.isEmpty() && !port.isEmpty(); // Checking if there is IP and port text
		return TCIPIP
				+ (hasText ? 
						AMPERSAND 
						+ ip
						+ PERCENT
						+ port : 
							EMPTY); // form the string
	}

	/**
	 * 
	 * Returns the selected RSE connection, or null if there is no connection combo.
	 */
	public IZOSSystemImage getConnection() {
		return fConnectionComposite == null ? null : fConnectionComposite
				.getConnection();
	}
	
	/**
	 * @see ModifyListener#modifyText(ModifyEvent)
	 */
	public void modifyText(ModifyEvent event) {
		updateValuesAndEnableFields();
		// Unlike widgetSelected, a full revalidation runs here only when the changed control
		// passes its own check.
		if (event.widget instanceof Control && validateControls((Control) event.widget)) {
			validateControls(null);
		}
		if (fListener != null) {
			fListener.modifyText(event);
		}
	}

	/**
	 * This method will return the address space connection string.
	 * 
	 */
	public String getConnectionString() {
		return fConnectionString;
	}
	
	/**
	 * This method will return the value in the Port text box if the advance connection is selected
	 * else an empty string
	 * 
	 */
	public String getPort() {
		return fAdvancedConnection.getSelection() ? fPortText.getText().trim() : EMPTY; //If the advance connection is "on", return the port number. 
		//If the advance connection is "off", return an empty string
	}
	
	/**
	 * This method will return the value in the User ID text box if the advance connection is selected
	 * else an empty string
	 * 
	 */
	public String getUserID() {
		return fAdvancedConnection.getSelection() ? fUserText.getText().trim() : EMPTY; //If the advance connection is "on", return the User ID. If the advance connection is "off", return an empty string
	}
	
	/**
	 * This method will return the value in the IP address text box if the advance connection is selected
	 * else an empty string
	 * 
	 */
	public String getIP() {
		return fAdvancedConnection.getSelection() ? fIpText.getText().trim() : EMPTY; //If the advance connection is "on", return the IP address. If the advance connection is "off", return an empty string
	}

	/**
	 * The connection is selected first so the refresh at the end sees both it and the parsed
	 * target string.
	 */
	public void setInitialValues(boolean isIntegratedDebugger, String rseConnection, String targetAddress) {
		fIsIntegratedDebugger = isIntegratedDebugger;
		setConnection(rseConnection, true);
		setConnectionString(targetAddress);
		updateValuesAndEnableFields();
	}
	
	public boolean isIntegratedDebugger() {
		return fIsIntegratedDebugger;
	}

	public void setInitialValuesForIntegratedDebugger(String rseConnection) {
		setConnection(rseConnection, true);
		updateValuesAndEnableFields();
	}
	
	public void setInitialValuesForDebugTool(String rseConnection, String ipAddress, String port) {
		/* Debug Tool stores the ip address and port as separate values.
		 */
		if (rseConnection != null) {
			// strip anything after a colon from the connection name
			int idx = rseConnection.indexOf(':');
			if (idx > -1) {
				rseConnection = rseConnection.substring(0, idx);
			}
			setConnection(rseConnection, false);
		}
		
		// Both ipAddress and port must be non-null; an empty pair leaves the advanced fields
		// untouched.
		if (!ipAddress.isEmpty() || !port.isEmpty()) {
			//  Debug Tool saved client attribute values 
			try {
				String local = RseConnectionsComposite.getIpAddress(InetAddress.getLocalHost().getHostName()); 
				String savedIp = RseConnectionsComposite.getIpAddress(InetAddress.getByName(ipAddress).getHostName()); 
				// A saved address that resolves to this host is treated as the default and
				// advanced mode is turned off; any other address, or a lookup failure, fills the
				// advanced fields.
				if (local.equals(savedIp)) {
					// if matching the local host don't set IP address and port
					fAdvancedConnection.setSelection(false);
				}
				else {
					setAdvanced(ipAddress, port);
				}
			}
			catch (UnknownHostException e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e);
				setAdvanced(ipAddress, port);
			}		
		}
		updateValuesAndEnableFields();
	}
	
	private void setAdvanced(String ip, String port) {
		fAdvancedConnection.setSelection(true);
		fIpText.setText(ip);
		fPortText.setText(port);
	}

	public void setConnection(String rseConnection, boolean substituteHostNamesForIps) {
		if (fConnectionComposite != null) {
			fConnectionComposite.setConnection(rseConnection, substituteHostNamesForIps); // Select the connection in the RSE connection composite
		}
	}

	/**
	 * This method will parse the address space connection string updating the  user ID, IP address and port fields
	 * @String connectionString
	 * 
	 */
	private void setConnectionString(String connectionString) {
		if (connectionString == null) {
			return;
		}
		// The DBM/DBMDT connection may have the User ID appended after PERCENT
		if (connectionString.startsWith(DBM_STRING)) {
			if (connectionString.startsWith(DBMDT_STRING)) {
				connectionString = connectionString.substring(DBMDT_STRING.length());
			}
			else {
				connectionString = connectionString.substring(DBM_STRING.length());
			}
		
			if (connectionString.startsWith(PERCENT)) {
				// if there is text after the PERCENT it is the User ID
				if (!connectionString.substring(1).trim().isEmpty()) { 
					fAdvancedConnection.setSelection(true);
					fUserText.setText(connectionString.substring(1).trim());  
				}
			}
		}
		else if (connectionString.startsWith(TCIPIP) || connectionString.startsWith(DIRECT)) {
			// TCPIP and DIRECT are both five characters, so either prefix strips the same length.
			connectionString = connectionString.substring(connectionString.startsWith(TCIPIP) ? TCPIP.length() : DIRECT.length());;
			if (connectionString.startsWith(AMPERSAND)) {
				if (!connectionString.substring(1).trim().isEmpty()) {
					connectionString = connectionString.substring(1);
					int idx = -1;
					idx = connectionString.indexOf(PERCENT);
					// Without a percent sign the whole remainder becomes the IP and the port field
					// keeps its old value.
					if (idx > -1) {
						fIpText.setText(connectionString.substring(0, idx));
						fPortText.setText(connectionString.substring(idx + 1));
					}
					else {
						fIpText.setText(connectionString);
					}
					fAdvancedConnection.setSelection(!fIpText.getText().trim().isEmpty() && !fIpText.getText().trim().isEmpty());
				}
			}
		}
	}

	/**
	 * This method is used to validate the chosen controls
	 * Without a user ID, both IP address and port are required.
	 * A given port must be numeric.
	 * 
	 */
	public boolean validateControls(Control control) {
		// A null control validates everything: the connection combo must exist and be valid, so
		// with no combo this always returns false.
		if (control == null) {
			clearErrors();
			if (fConnectionComposite != null
			 && fConnectionComposite.validateConnection()
			 && validateAdvancedOptions(null))
			{
				return true; 
			}
			return false;
		}
		if (fConnectionComposite != null && fConnectionComposite.isValidationControl(control)) {
			// Only errors owned by the area being revalidated are cleared, so an error from the
			// other area survives.
			if (fErrorControl == fConnectionComposite.getErrorControl()) {
				clearErrors();
			}
			return fConnectionComposite.validateConnection();
		}
		else if (control == fAdvancedConnection || control == fUserText || control == fIpText || control == fPortText) {
			if (fErrorControl == fUserText || fErrorControl == fIpText || fErrorControl == fPortText) {
				clearErrors();
			}
			return validateAdvancedOptions(control);
		}
		return true;
	}

	private void clearErrors() {
		fErrorText = null;
		fErrorControl = null;
		if (fConnectionComposite != null) {
			fConnectionComposite.clearErrors();			
		}
	}
	
	//Advance connection setting has been selected! Lets verify the fields.
	private boolean validateAdvancedOptions(Control control) {
		boolean result = true; 
		if (fAdvancedConnection.getSelection()) {
			String user = fUserText.getText().trim();
			String ip = fIpText.getText().trim();
			String port = fPortText.getText().trim();
			// noDTDBM is computed but not used below.
			boolean noDTDBM = fConnectionComposite != null && DebugJCLGenerationUtils.isDBMVersionGreaterThan111(RemoteUtil.getHost(fConnectionComposite.getConnection()));

		    // With no user ID, IP and port are both required; the first missing one receives the
		    // error and focus.
		    if (user.isEmpty()) {
				if (ip.isEmpty()) {
					if (port.isEmpty()) {
						result = false;
						fErrorText = Messages.ConnectionSettingsComposite_8;
						fErrorControl = fUserText;
					}
					else {
						result = false;
						fErrorText = Messages.ConnectionSettingsComposite_9; 
						fErrorControl = fIpText;
					}		
				}
				else if (port.isEmpty()) {
					result = false; 
					fErrorText = Messages.ConnectionSettingsComposite_10; 
					fErrorControl = fPortText;
				}
			}
		    // The port is checked as numeric only when no earlier error was recorded; range is not
		    // checked.
		    if (fErrorText == null &&  !port.isEmpty()) {
				try {
					Integer.parseInt(port); //If the port # entered is valid
				}
				catch (NumberFormatException e) {
					result = false;
					fErrorControl = fPortText;
					fErrorText = NLS.bind(DebugMessages.CRRDG8028,port);
				}
		    }
		}
		return result;
	}

	/**
	 * 
	 * Getting the error message of this composite, or of the connection combo if there is none
	 */
	public String getErrorText() {
		// This composite's own error takes precedence over the connection combo's error.
		if (fErrorText == null) {
			return fConnectionComposite != null ? fConnectionComposite.getErrorText() : null;
		}
		return fErrorText;
	}
	
	/**
	 * 
	 * Returns the control where the error occurred.
	 */
	public Control getErrorControl() {
		return fErrorControl;
	}
	
	public void addConnectionsSettingCompositeListener(IConnectionSettingsCompositeListener listener) {
		if (fConnectionComposite != null) {
			fConnectionComposite.addConnectionsSettingCompositeListener(listener);
		}
	}

	public void delayDebugValuesUpdated() {
		
	}

	/**
	 * Use to set provider for delay debug information.
	 * @param provider
	 * 
	 */
	public void setDelayDebugProvider(IDelayDebugProvider provider) {
		// The provider must be non-null; this composite registers itself as a delay debug
		// listener.
		provider.addDelayDebugListener(this);
	}
	
	public void setProfileProvider(IProfileProvider provider) {
		fProfileProvider = provider;
		// The provider must be non-null; profile selection events then reach widgetSelected and
		// re-enable or disable the fields.
		fProfileProvider.addProfileListener(this);
	}
	
	/*
	 * Converts lowercase letters typed into the User ID field to upper case.
	 * 
	 */
	private final static VerifyListener fVerifyListener = new VerifyListener()
	{
		public void verifyText( VerifyEvent e)
		{
			// Only a typed character from a to z triggers upper-casing; pasted text whose event
			// character is not a lowercase letter stays unchanged.
			if ( String.valueOf( e.character).matches("[a-z]"))
			{
				e.text = e.text.toUpperCase(Locale.getDefault());
			}	
		}
	};
	
}
