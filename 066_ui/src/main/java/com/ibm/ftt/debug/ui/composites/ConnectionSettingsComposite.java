package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.ui.actions.SystemNewConnectionAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the listener interface itself so that every child widget can report selection and
 * text changes back to this composite, which then forwards them to fListener.
 */
public class ConnectionSettingsComposite extends Composite implements IConnectionSettingsCompositeListener {

	private static final String EMPTY = ""; //$NON-NLS-1$
	private static final String AMPERSAND = "&"; //$NON-NLS-1$
	private static final String PERCENT = "%"; //$NON-NLS-1$
	private static final String DIRECT = "DIRECT"; //$NON-NLS-1$
	private static final String TCIPIP = "TCPIP"; //$NON-NLS-1$
	private static final String DBM_STRING = "DBM"; //$NON-NLS-1$
	private static final String DBMDT_STRING = "DBMDT"; //$NON-NLS-1$
	private static final String TCPIP = "TCPIP"; //$NON-NLS-1$
	
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
	  		   "Copyright IBM Corp. 2015 All rights reserved.  " + //$NON-NLS-1$
	  		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
	  		   "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final int ID_INDEX = 0;

	private Label fEngineLabel;
	private Combo fEngineCombo;
	private Button fAdvancedConnection;
	private Label fConnectionLabel;
	private Combo fConnectionCombo;
	private Button fConnectButton;
	private Button fNewConnectionButton;
	private Composite fAdvancedComposite;
	private Label fUserIdLabel;
	private Text fUserText;
	private Label fIpLabel;
	/**
	 * Index into both fConnectionCombo and fSystemList; -1 means no host is selected.
	 */
	private int fConnectionIndex;
	private IConnectionSettingsCompositeListener fListener;
	private boolean fIsIntegratedDebugger;
	/**
	 * Kept in the same order as the items of fConnectionCombo, so a combo index is also an index
	 * into this list. The two are always filled and cleared together.
	 */
	private List<IZOSSystemImage> fSystemList;
	private Text fIpText;
	private Label fPortLabel;
	private Text fPortText;
	private String fConnectionString;
	private String fErrorText;
	private Control fErrorControl;
	
	/**
	 * The name of the current RSE host connection.
	 */
	private String fCurrentHostName;

	/**
	 * @param parent
	 * @param connectionSettingsCompositeListener
	 * @param showConnectionCombo
	 * 		if <code>true</code> then the connection option is shown <i>Connection:</i>.
	 */
	public ConnectionSettingsComposite(Composite parent, IConnectionSettingsCompositeListener connectionSettingsCompositeListener, boolean showConnectionCombo) {
		super(parent, SWT.NONE);		
		// Must exist before initConnectionCombo runs, because that method appends to it.
		fSystemList = new ArrayList<IZOSSystemImage>();
		fConnectionIndex = -1;

		// Layout the screen

		// Row 1 -> Connection
		GridLayoutFactory.fillDefaults().numColumns(4).applyTo(this);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(this);

		// Set listener
		fListener = connectionSettingsCompositeListener;

		// If show connection then add connection combo to page
		if (showConnectionCombo) {
			fConnectionLabel = new Label(this, SWT.NONE);
			fConnectionLabel.setText(Messages.MainTab_Connection);	
			fConnectionCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
			fConnectionCombo.addSelectionListener(this);
			initConnectionCombo();
			GridDataFactory.fillDefaults().applyTo(fConnectionCombo);
			fConnectButton = new Button(this, SWT.PUSH);
			fConnectButton.setText(Messages.MainTab_Connection_Connect);
			fConnectButton.addSelectionListener(this);
			fNewConnectionButton = new Button(this, SWT.PUSH);
			fNewConnectionButton.addSelectionListener(this);
			fNewConnectionButton.setText(Messages.ConnectionSettingsComposite_0);
		}

		// Row 2
		fEngineLabel = new Label(this, SWT.NONE);
		fEngineLabel.setText(Messages.ConnectionSettingsComposite_1);
		fEngineCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		fEngineCombo.addSelectionListener(this);
		GridDataFactory.swtDefaults().span(2, 0).applyTo(fEngineCombo);
		initEngineCombo();
		Label spacer = new Label(this, SWT.NONE);
		GridDataFactory.fillDefaults().span(1, 0).applyTo(spacer);

		// Row 3
		fAdvancedConnection = new Button(this, SWT.CHECK);
		fAdvancedConnection.setText(Messages.ConnectionSettingsComposite_2);
		fAdvancedConnection.addSelectionListener(this);
		GridDataFactory.swtDefaults().span(4, 1).applyTo(fAdvancedConnection);
		fAdvancedComposite = new Composite(this, SWT.NONE);
		GridDataFactory.swtDefaults().span(4, 1).grab(true, false).applyTo(fAdvancedComposite);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(fAdvancedComposite);
		
		// Row 4
		fUserIdLabel = new Label(fAdvancedComposite, SWT.NONE);
		fUserIdLabel.setText(Messages.ConnectionSettingsComposite_3);
		GridDataFactory.swtDefaults().indent(15, SWT.DEFAULT).applyTo(fUserIdLabel);
		fUserText = new Text(fAdvancedComposite, SWT.BORDER);
		fUserText.addModifyListener(this);
		// The user ID field accepts at most 7 characters and the port field at most 5 (for example
		// 65535).
		fUserText.setTextLimit(7);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fUserText);

		// Row 5
		fIpLabel = new Label(fAdvancedComposite, SWT.NONE);
		fIpLabel.setText(Messages.ConnectionSettingsComposite_4);
		GridDataFactory.swtDefaults().indent(15, SWT.DEFAULT).applyTo(fIpLabel);
		fIpText = new Text(fAdvancedComposite, SWT.BORDER);
		fIpText.addModifyListener(this);
		fIpText.setTextLimit(100);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fIpText);

		// Row 6
		fPortLabel = new Label(fAdvancedComposite, SWT.NONE);
		fPortLabel.setText(Messages.MainTab_7);
		GridDataFactory.swtDefaults().indent(15, SWT.DEFAULT).applyTo(fPortLabel);
		fPortText = new Text(fAdvancedComposite, SWT.BORDER);
		fPortText.addModifyListener(this);
		fPortText.setTextLimit(5);
		GridDataFactory.swtDefaults().hint(200, SWT.DEFAULT).applyTo(fPortText);
		
		// Calculate the connect string and enable the text fields
		updateValuesAndEnableFields();
	}

	/**
	 * Adds only the z/OS system images, keeping fSystemList and the combo items in step. If the
	 * previous text still names a system, that system is selected again. Otherwise the first entry
	 * is selected, if there is one.
	 */
	private void initConnectionCombo() {
		// Query the registered systems of type 2 and keep the z/OS system images
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		String initialSystemName = null;
		if (fConnectionCombo.getText() != null) {
			initialSystemName = fConnectionCombo.getText();
		}
		for (Object system : systems) {
			if (system instanceof IZOSSystemImage) {
				fSystemList.add((IZOSSystemImage) system);
				fConnectionCombo.add(((IZOSSystemImage) system).getName());
			}
		}
		// Restore the previous selection if it is still available
		if (initialSystemName != null) {
			int idx = fConnectionCombo.indexOf(initialSystemName);
			if (idx > -1) {
				fConnectionCombo.select(idx);
				return;
			}
		}
		if (fConnectionCombo.getItemCount() > 0) {
			fConnectionCombo.select(0);
		}
	}

	private void initEngineCombo() {
		// Add the debug engines to the combo
		fEngineCombo.add(Messages.IntegratedDebugger_Radio);
		fEngineCombo.add(Messages.DT_Radio);
		fEngineCombo.select(0);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		// Derived state is refreshed before validation so that the checks see the new selection.
		updateValuesAndEnableFields();

		if (event.widget instanceof Control) {
			if (!validateControls((Control) event.widget)) {
				// validate again so error dialog text is updated
				validateControls(null);
			}
		}

		// Handle connect button
		if (event.widget == fConnectButton) {
			// The connect and new-connection buttons are handled here and are not forwarded to
			// fListener.
			handleConnect();
		} else if (event.widget == fNewConnectionButton) {
			handleNewConnection();
		} else if (fListener != null) {
			fListener.widgetDefaultSelected(event);
		}
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		updateValuesAndEnableFields();

		if (event.widget instanceof Control) {
			if (!validateControls((Control) event.widget)) {
				// validate again so error dialog text is updated
				validateControls(null);
			}
		}

		// Handle connect button
		if (event.widget == fConnectButton) {
			handleConnect();
		} else if (event.widget == fNewConnectionButton) {
			handleNewConnection();
		} else if (fListener != null) {
			fListener.widgetSelected(event);
		}
	}

	private void handleNewConnection() {
		// Opens the RSE new-connection wizard and limits it to the z/OS system type.
		SystemNewConnectionAction action = new SystemNewConnectionAction(getShell(), true, null);
		action.restrictSystemTypes(new IRSESystemType[] {new ZOSSystemType()});
		action.run();

		Object result = action.getValue();
		if (result instanceof zOSSystem) {
			// The combo and fSystemList are rebuilt later on the UI thread. Both are cleared first
			// so that their indexes still line up, and then the new system is selected by name.
			getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					fConnectionCombo.removeAll();
					fSystemList.clear();
					initConnectionCombo();
					setConnection(((zOSSystem)result).getName(), true);
					updateValuesAndEnableFields();
				}
			});
		}
	}

	private void handleConnect() {

		// Connect only to the host that was selected to connect
		IZOSSystemImage connection = getConnection();
		if (connection != null) {
			try {
				connection.connect();
			} catch (Exception e) {
				// Catch any exceptions during connect attempt
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			}
		}

		// Make sure the correct widgets are enabled
		updateValuesAndEnableFields();

		// Validate fields, so that we can update the state of the launch dialog
		if (fListener != null) {
			// A null event asks the listener to revalidate the whole page after the connect
			// attempt.
			fListener.widgetDefaultSelected(null);
		}
	}

	/**
	 * This is the only place where fIsIntegratedDebugger, fConnectionIndex, fCurrentHostName,
	 * fConnectionString and the enabled states are recomputed. Every event handler calls it first.
	 */
	private void updateValuesAndEnableFields() {

		// Calculate if the selected engine is the integrated debugger or debug tool
		fIsIntegratedDebugger = fEngineCombo.getSelectionIndex() == 0;

		// Selected host index
		if (fConnectionCombo != null) {
			// Blank combo text counts as no selection, whatever index the combo reports.
			fConnectionIndex = fConnectionCombo.getText().trim().isEmpty() ? -1 : fConnectionCombo.getSelectionIndex();

			// Connect button can only be enabled if it works on a non-connected host
			IZOSSystemImage connection = getConnection();
			fConnectButton.setEnabled(fConnectionIndex > -1 && connection != null && !connection.isConnected());
			
			fCurrentHostName = fConnectionCombo.getText();
		}

		// Enable advanced connection options
		fAdvancedComposite.setEnabled(fAdvancedConnection.getSelection());

		// Enable "Username" if:
		// we are using the integrated debugger or an update dbm version
		// AND advanced connections is enabled
		// AND username & IP address is not being used
		boolean isUserAllowed = fAdvancedConnection.getSelection()
				&& (fIsIntegratedDebugger || isDBMVersionGreaterOrEqualTo111())
				&& fPortText.getText().trim().isEmpty() && fIpText.getText().trim().isEmpty();

		// Enable "Username"
		fUserIdLabel.setEnabled(isUserAllowed && fPortText.getText().trim().isEmpty() && fIpText.getText().trim().isEmpty());
		fUserText.setEnabled(isUserAllowed && fPortText.getText().trim().isEmpty() && fIpText.getText().trim().isEmpty());

		// Enable IP address if
		// advanced options enabled
		// AND username is disabled
		boolean noUser = fUserText.getText().trim().isEmpty() || !fUserText.isEnabled();
		fIpLabel.setEnabled(fAdvancedConnection.getSelection()
				&& noUser);
		fIpText.setEnabled(fAdvancedConnection.getSelection()
				&& noUser);
		fPortLabel.setEnabled(fAdvancedConnection.getSelection()
				&& noUser);
		fPortText.setEnabled(fAdvancedConnection.getSelection()
				&& noUser);

		// compute the connection string
		fConnectionString = computeConnectionString();
	}

	private String computeConnectionString() {
		// Determine the format for the connection.  This is determined by the debugger engine.
		boolean supportsUserID = fIsIntegratedDebugger || isDBMVersionGreaterOrEqualTo111();
		String dbmString;
		String ipString;
		if (isIntegratedDebugger()) {
			dbmString = DBM_STRING;
			ipString = DIRECT;
		} else {
			dbmString = DBMDT_STRING;
			ipString = TCIPIP;
		}
		if (supportsUserID) {
			// Format
			if (fAdvancedConnection.getSelection()) {
				if (fUserText.getText().trim().isEmpty()) {
					boolean hasText = !fIpText.getText().trim().isEmpty() && !fPortText.getText().trim().isEmpty();
					// The address part is added only when both IP and port are non-empty.
					// Otherwise only the protocol word is returned.
					return ipString + (hasText ? (AMPERSAND + fIpText.getText().trim() + PERCENT + fPortText.getText().trim()) : EMPTY);
				} else {
					boolean hasText = !fUserText.getText().trim().isEmpty();
					return dbmString + (hasText ? (PERCENT + fUserText.getText().trim()) : ""); //$NON-NLS-1$
				}
			} else {
				return dbmString;
			}
		} else {
			// Calculate the port and IP address
			String ip = EMPTY;
			String port = EMPTY;
			if (!fAdvancedConnection.getSelection()) {
				// Without advanced options the IP comes from the connected host, and the port is
				// the local daemon's port, the secure one if it is listening securely. If the host
				// is not connected, the result is plain "TCPIP".
				if (getConnection() != null && getConnection().isConnected()) {
					ip = PBResourceUtils.getClientIPAddress(getConnection());
					if (CoreDaemon.isListeningSecure()) {
						port = Integer.toString(CoreDaemon.getCurrentPortSecure());
					} else {
						port = Integer.toString(CoreDaemon.getCurrentPort());
					}
				}
			} else {
				ip = fIpText.getText().trim();
				port = fPortText.getText().trim();
			}
			// Format
			boolean hasText = !ip.isEmpty() && !port.isEmpty();
			return TCPIP + (hasText ? (AMPERSAND + ip + PERCENT + port) : EMPTY);
		}
	}

	/**
	 * Reads the DBM version of the current host as dot-separated numbers and compares its first
	 * three parts with 1.1.1. Only the leading digits of a part are used, and a missing part counts
	 * as 0. For example, "1.1.1" and "1.2" give true, and "1.1" and "1.0.5" give false. A null
	 * version gives false.
	 */
	private boolean isDBMVersionGreaterOrEqualTo111() {
		// Query the version of the dbm engine
		String dbmVersion = DebugSubSystemUtil.getDBMVersion(getHost(fCurrentHostName));
		if (dbmVersion != null) {
			StringTokenizer tk = new StringTokenizer(dbmVersion, "."); //$NON-NLS-1$
			int[] required = {1, 1, 1};
			for (int part = 0; part < required.length; part++) {
				int i = 0;
				if (tk.hasMoreTokens()) {
					String digits = tk.nextToken().trim().replaceAll("\\D.*", EMPTY); //$NON-NLS-1$
					try {
						i = digits.isEmpty() ? 0 : Integer.parseInt(digits);
					} catch (NumberFormatException e) {
						i = Integer.MAX_VALUE;
					}
				}
				if (i != required[part]) {
					return i > required[part];
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the IHost object that needs to be connected.
	 * 
	 * @param name
	 * @return the IHost object.
	 */
	private IHost getHost(String name){
		IHost host = null;
		if (name != null) {
			for (IHost h : SystemStartHere.getConnections()) {
				if (h.getName().equals(name)){
					host = h;
					break;
				}
			}
		}
		return host;
	}
	
	public boolean isIntegratedDebugger() {
		return fIsIntegratedDebugger;
	}

	/**
	 * Returns null when no host is selected.
	 */
	public IZOSSystemImage getConnection() {
		return fConnectionIndex > -1 ? fSystemList.get(fConnectionIndex) : null;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		// Called when the text of one of the text controls changes
		updateValuesAndEnableFields();

		if (event.widget instanceof Control) {
			if (!validateControls((Control) event.widget)) {
				// validate again so error dialog text is updated
				validateControls(null);
			}
		}

		if (fListener != null) {
			fListener.modifyText(event);
		}
	}

	public String getConnectionString() {
		return fConnectionString;
	}

	/**
	 * The engine is selected first so that setConnectionString and the recompute that follows see
	 * the right engine.
	 */
	public void setInitialValues(boolean isIntegratedDebugger, String systemName, String connectionString) {
		fIsIntegratedDebugger = isIntegratedDebugger;
		fEngineCombo.select(fIsIntegratedDebugger ? 0 : 1);
		setConnection(systemName, true);
		setConnectionString(connectionString);
		updateValuesAndEnableFields();
	}

	public void setInitialValuesForIntegratedDebugger(String systemName) {
		fIsIntegratedDebugger = true;
		fEngineCombo.select(fIsIntegratedDebugger ? 0 : 1);
		setConnection(systemName, true);
		updateValuesAndEnableFields();
	}

	public void setInitialValuesForDebugTool(String systemName, String ip, String port) {
		fIsIntegratedDebugger = false;
		fEngineCombo.select(fIsIntegratedDebugger ? 0 : 1);
		// Any text from the first ':' onward is removed, so "host:1234" becomes "host".
		int idx = systemName.indexOf(':');
		if (idx > -1) {
			systemName = systemName.substring(0, idx);
		}
		// Matches by resolved IP address, not by name.
		setConnection(systemName, false);
		try {
			// Determine if the current local system matches the saved IP address
			String local = getIpAddress(InetAddress.getLocalHost().getHostName());
			String savedIp = getIpAddress(InetAddress.getByName(ip).getHostName());
			if (local.equals(savedIp)) {
				fAdvancedConnection.setSelection(false);
			} else {
				setAdvanced(ip, port);
			}
		} catch (UnknownHostException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			setAdvanced(ip, port);
		}
		updateValuesAndEnableFields();
	}

	private void setAdvanced(String ip, String port) {
		fAdvancedConnection.setSelection(true);
		fIpText.setText(ip);
		fPortText.setText(port);
	}

	/**
	 * A null name selects the first entry. With matchName false, the name is resolved to an IP and
	 * compared with each system's IP. If nothing matches, the current selection is kept. Without a
	 * combo, the name is stored as given.
	 */
	public void setConnection(String name, boolean matchName) {
		if (fConnectionCombo != null) {
			if (name == null) {
				// Set to the first one
				fConnectionCombo.select(0);
			} else {
				// Set to the nearest match
				String ipAddress = !matchName ? getIpAddress(name) : null;
				if (name != null && fConnectionCombo != null && (matchName || ipAddress != null)) {
					for (int i = 0; i < fSystemList.size(); i++) {
						IZOSSystemImage system = fSystemList.get(i);
						if ((matchName && system.getName().equals(name)) || (!matchName && system.getIpAddress().equals(ipAddress))) {
							fConnectionCombo.select(i);
							break;
						}
					}
				}
			}
			fCurrentHostName = fConnectionCombo.getText();
		} else {
			fCurrentHostName = name;
		}
	}

	private String getIpAddress(String name) {
		String address = null;
		try {
			InetAddress inetAddress = InetAddress.getByName(name);
			address = convertIpAddress(inetAddress);
		} catch (UnknownHostException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
		}
		return address;
	}

	/**
	 * Builds dotted decimal from the raw bytes. Masking with 0xFF turns a signed byte such as -64
	 * into 192. An IPv6 address yields 16 dot-separated numbers.
	 */
	private String convertIpAddress(InetAddress inetAddress) {
		if (inetAddress == null)
			return null;
		byte[] addr = inetAddress.getAddress();
		String ipAddr = ""; //$NON-NLS-1$ 
		for (int i = 0; i < addr.length; i++) {
			if (i > 0) {
				ipAddr += "."; //$NON-NLS-1$ 
			}
			ipAddr += addr[i] & 0xFF;
		}
		String hostname = inetAddress.getHostName();
		return (ipAddr == null || ipAddr.isEmpty()) ? hostname : ipAddr;
	}

	/**
	 * Reverses computeConnectionString. "DBM%bob" fills the user ID with "bob". "TCPIP&h%99" fills
	 * IP "h" and port "99". "DBMDT%bob" likewise fills the user ID with "bob". A null string
	 * changes nothing.
	 */
	private void setConnectionString(String connectionString) {
		if (connectionString == null) {
			return;
		}
		if (connectionString.startsWith(DBM_STRING)) {
			connectionString = connectionString.substring(connectionString.startsWith(DBMDT_STRING) ? DBMDT_STRING.length() : DBM_STRING.length());
			if (connectionString.startsWith(PERCENT) && !connectionString.substring(1).trim().isEmpty()) {
				fAdvancedConnection.setEnabled(true);
				fAdvancedConnection.setSelection(true);
				fUserText.setText(connectionString.substring(1).trim());
			}
		} else if (connectionString.startsWith(TCIPIP) || connectionString.startsWith(DIRECT)) {
			// remove the protocol
			connectionString = connectionString.substring(connectionString.startsWith(TCIPIP) ? TCPIP.length() : DIRECT.length());
			if (connectionString.startsWith(AMPERSAND) && !connectionString.substring(1).trim().isEmpty()) {
				fAdvancedConnection.setEnabled(true);

				// remove extra & character
				connectionString = connectionString.substring(1);

				int idx = connectionString.indexOf(PERCENT);
				if (idx > -1) {
					fIpText.setText(connectionString.substring(0, idx));
					fPortText.setText(connectionString.substring(idx + 1));
				} else {
					fIpText.setText(connectionString);
				}

				fAdvancedConnection.setSelection(!fIpText.getText().trim().isEmpty() || !fIpText.getText().trim().isEmpty());
			}
		}
	}

	/**
	 * With null, all checks run after clearing any stored error. With a specific control, only
	 * that control's group is checked, and an old error is cleared only if it belongs to the same
	 * group.
	 */
	public boolean validateControls(Control control) {
		if (control == null) {
			// Check if all controls are valid, useful on initialization
			clearErrors();
			if (validateConnection() && validateAdvancedOptions(null)) {
				return true;
			} else {
				return false;
			}
		} else {
			if (control == fConnectionCombo || control == fConnectButton) {
				if (fErrorControl == fConnectionCombo)
					clearErrors();
				return validateConnection();
			} else if (control == fAdvancedConnection || control == fUserText || control == fIpText || control == fPortText) {
				// if this is the current error control, clear the error flags
				if (fErrorControl == fAdvancedConnection || fErrorControl == fUserText || fErrorControl == fIpText || fErrorControl == fPortText)
					clearErrors();
				return validateAdvancedOptions(control);
			}
			// Don't check any fields that aren't in use.
			return true;
		}
	}

	private void clearErrors() {
		fErrorText = null;
		fErrorControl = null;
	}

	/**
	 * Checks only when advanced options are selected. When a user ID is not used or not supported,
	 * both IP and port are required. Only the first problem found is recorded.
	 */
	private boolean validateAdvancedOptions(Control control) {
		boolean result = true;
		if (fAdvancedConnection.getSelection()) {
			String user = fUserText.getText().trim();
			String ip = fIpText.getText().trim();
			String port = fPortText.getText().trim();

			// Validate the contents
			boolean userSupported = fIsIntegratedDebugger || isDBMVersionGreaterOrEqualTo111();
			if (user.isEmpty() || !userSupported) {
				if (ip.isEmpty()) {
					if (port.isEmpty()) {
						// nothing entered at all
						result = false;
						fErrorText = Messages.ConnectionSettingsComposite_8;
						fErrorControl = fUserText;
					} else {
						// port given without an IP address
						result = false;
						fErrorText = Messages.ConnectionSettingsComposite_9;
						fErrorControl = fIpText;
					}
				} else if (port.isEmpty()) {
					// IP address given without a port
					result = false;
					fErrorText = Messages.ConnectionSettingsComposite_10;
					fErrorControl = fPortText;
				}
			}
			// The port is checked for being numeric only if no earlier error is pending, so an
			// earlier error keeps its message.
			if (fErrorText == null && !port.isEmpty()) {
				// Attempt to parse the port, if its invalid let the user know
				try {
					Integer.parseInt(port);
				} catch (NumberFormatException e) {
					result = false;
					fErrorControl = fPortText;
					fErrorText = NLS.bind(com.ibm.debug.pdt.codecoverage.internal.core.Messages.CRRDG7009, port);
				}
			}
		}
		return result;
	}

	private boolean validateConnection() {
		// If there is a connect combo then check for validity
		// Note: If there is no connect combo it is valid either way
		boolean result = fConnectionCombo == null ? true : !fConnectionCombo.getText().trim().isEmpty();
		if (!result) {
			fErrorText = Messages.ConnectionSettingsComposite_11;
			fErrorControl = fConnectionCombo;
		}
		return result;
	}

	public String getErrorText() {
		return fErrorText;
	}

	public Control getErrorControl() {
		return fErrorControl;
	}
}
