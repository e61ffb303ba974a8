package com.ibm.ftt.debug.ui.composites;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.ui.actions.SystemNewConnectionAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

/**
 * The RSE connection settings UI
 * 
 */
public class RseConnectionsComposite implements SelectionListener, IConnectionProvider {

	/**
	 * The selected connection index - mirror the value of the combo selected index.
	 */
	private int fConnectionIndex = -1;
	/**
	 * The label for the connection combo.
	 */
	private Label fConnectionLabel;
	/**
	 * The connection selector.
	 */
	private Combo fConnectionCombo;

	/**
	 * The button to connect to the remote host.
	 */
	private Button fConnectButton;

	private Button fNewConnectionButton;

	/**
	 * The list of connections that matches the contents of the connection combo.
	 */
	private List<IZOSSystemImage> fSystemList = new ArrayList<IZOSSystemImage>();

	/**
	 * The text describing the currently set error in the tab.
	 */
	private String fErrorText;
	
	/**
	 * The control attached to the currently set error.
	 */
	private Combo fErrorControl;

	/**
	 * A set of listeners of connection settings
	 */
	private Set<IConnectionSettingsCompositeListener> fListeners = new HashSet<IConnectionSettingsCompositeListener>();

	/**
	 * An extended connection provider
	 */
	private IExtendedConnectionProvider fExtendedProvider;

	/**
	 * Construct a connection settings group for a launch configuration tab.
	 * 
	 * @param listener  - connection selection listener to use for notifications of selected connection settings
	 * @param parent - The parent composite
	 * @param style - The initial style passed to this composite, ignored
	 */
	public RseConnectionsComposite(IConnectionSettingsCompositeListener listener, Composite parent, int style) {
		this(listener, parent, style, true, true);
	}
	
	public RseConnectionsComposite(IConnectionSettingsCompositeListener listener, Composite parent, int style, boolean showNewButton) {
		this(listener, parent, style, showNewButton, true);
	}

	/**
	 * Construct a connection settings group for a launch configuration tab.
	 * 
	 * @param listener  - connection selection listener to use for notifications of selected connection settings
	 * @param parent - The parent composite
	 * @param style - The initial style passed to this composite, ignored
	 * @param showNewButton - Should the NEW button be displayed
	 * @param showConnectButton - Should the Connect button be displayed
	 */
	public RseConnectionsComposite(IConnectionSettingsCompositeListener listener, Composite parent, int style, boolean showNewButton, boolean showConnectButton) {

		// Adds the listener before any widget exists, so even events raised during construction
		// reach it.
		fListeners.add(listener);

		fConnectionLabel = new Label(parent, SWT.NONE);
		fConnectionLabel.setText(Messages.MainTab_Connection);

		fConnectionCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		fConnectionCombo.addSelectionListener(this);
		initConnectionCombo();

		int nbExpectedButtons = (showNewButton ? 1 : 0) + (showConnectButton ? 1 : 0);
		// The combo takes every column left after the label and the buttons that are shown, so the
		// parent must use a GridLayout with at least that many columns.
		int span = ((GridLayout)parent.getLayout()).numColumns - 1 - nbExpectedButtons;
		GridDataFactory.fillDefaults().grab(true, false).span(span,1).applyTo(fConnectionCombo);

		if (showConnectButton) {
			fConnectButton = new Button(parent, SWT.PUSH);
			fConnectButton.setText(Messages.MainTab_Connection_Connect);
			fConnectButton.addSelectionListener(this);
			GridDataFactory.fillDefaults().applyTo(fConnectButton);
		}

		if (showNewButton) {
			fNewConnectionButton = new Button(parent, SWT.PUSH);
			fNewConnectionButton.addSelectionListener(this);
			fNewConnectionButton.setText(Messages.ConnectionSettingsComposite_0);
			GridDataFactory.fillDefaults().applyTo(fNewConnectionButton);
		}

		refresh();
	}

	/**
	 * Appends every IZOSSystemImage to fSystemList and to the combo in the same order, so combo
	 * index i always maps to fSystemList.get(i). Callers must clear both first to keep that
	 * mapping. The earlier selection is kept by name, otherwise the first entry is chosen, and
	 * with no systems nothing is selected.
	 */
	private void initConnectionCombo() {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		String initialSystemName = null;
		if (fConnectionCombo.getText() != null){
			initialSystemName = fConnectionCombo.getText();
		}
		
		for (Object system : systems) {
			if (system instanceof IZOSSystemImage) {
				fSystemList.add((IZOSSystemImage) system);
				fConnectionCombo.add(((IZOSSystemImage)system).getName());
			}
		}
		
		if (initialSystemName != null){
			int idx = fConnectionCombo.indexOf(initialSystemName);
			if (idx > -1) {
				fConnectionCombo.select(idx);
				fConnectionIndex = idx;
				return;
			}
		}
		
		if (fConnectionCombo.getItemCount() > 0) {
			fConnectionCombo.select(0);
			fConnectionIndex = 0;
		}	
	}

	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	public void widgetSelected(final SelectionEvent event) {
		// Listeners are notified before validation, so they see the new index but any error text
		// from the previous validation.
		fConnectionIndex = fConnectionCombo != null ? fConnectionCombo.getSelectionIndex() : -1;
			
			for (IConnectionSettingsCompositeListener l : fListeners) {
				l.widgetSelected(event);
			}
			
			validateConnection();
			// Picking an entry in the combo also starts a connection attempt, the same as pressing
			// Connect.
			if (event.widget == fConnectButton || event.widget == fConnectionCombo) {
				handleConnect(event);
			} else
			if (event.widget == fNewConnectionButton) {
				handleNewConnection(event);
			}
			
			refresh();
	}

	private void handleNewConnection(final SelectionEvent e) {
		// Hosts known before the wizard runs are snapshot here so the new one can be found by
		// difference afterwards.
		final List<IHost> connections = new ArrayList<IHost>(Arrays.asList(SystemStartHere.getConnectionsBySystemType("com.ibm.etools.zos.system")));
		
		SystemNewConnectionAction action = new SystemNewConnectionAction(fConnectionCombo.getShell(), true, null);
		action.restrictSystemTypes(new IRSESystemType[]{new ZOSSystemType()});
		action.run();
		
		// The combo is rebuilt later on the UI thread and not straight after run(). Hosts present
		// before the wizard are subtracted from those present after it, and the first one left is
		// taken to be the new connection.
		fConnectionCombo.getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				List<IHost> newconnections = new ArrayList<IHost>(Arrays.asList(SystemStartHere.getConnectionsBySystemType("com.ibm.etools.zos.system")));
				//rebuild the drop down and re-initialize the connections list
				fConnectionCombo.removeAll();
				fSystemList.clear();
				initConnectionCombo();
				
				// assume that the difference between the new and old list is the new connection
				newconnections.removeAll(connections);
				if (newconnections.size() > 0) {
					setConnection(newconnections.get(0).getName(), true);
				} else
				if (fConnectionCombo.getItemCount() > 0) {
					fConnectionCombo.select(0);
				}
				refresh();
				validateConnection();
				for (IConnectionSettingsCompositeListener l : fListeners) {
					l.widgetSelected(e);
				}
			}
		});
	}
	
	/**
	 * A failed connect is logged and passed to the extended provider and is never rethrown.
	 * Listeners are told through widgetDefaultSelected whether or not the connect succeeded.
	 */
	private void handleConnect(SelectionEvent event) {
		if (fExtendedProvider!= null)
			fExtendedProvider.notifyConnectionAttempt();
		
		IZOSSystemImage connection = getConnection();
		boolean ok = true;
		Exception error = null;
		if (connection != null && !connection.isConnected()) {
			try {
				connection.connect();
			} catch (Exception e) {
				ok = false;
				error = e;
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e);
			}
		}
		if (fExtendedProvider != null) {
			if (ok)
				fExtendedProvider.handleConnect(event);
			else 
				fExtendedProvider.notifyConnectionError(error);
		}
		
		refresh();
		
		for (IConnectionSettingsCompositeListener l : fListeners) {
			l.widgetDefaultSelected(event);
		}
	}

	public void setConnection(String name, boolean matchName) {
		if (fConnectionCombo == null)
			return;

		// With a null name the first entry is selected, but fConnectionIndex is left for refresh()
		// to resync.
		if (name == null) {
			// Select first entry in Connection drop-down
			fConnectionCombo.select(0);
			return;
		}
		
		// With matchName false, the name is resolved and compared by IP address, so a host name
		// and a numeric address for the same system select the same entry. If the name cannot be
		// resolved, nothing is selected and the previous selection stays.
		String ipAddress = matchName ? null : getIpAddress(name);
		if (matchName || ipAddress != null) {
			// Iterate over all values in Connection drop-down to search for a match based on the connection name or IP address
			for (int i = 0; i < fSystemList.size(); i++) {
				IZOSSystemImage system = fSystemList.get(i);
				if ((matchName && system.getName().equals(name)) || (!matchName && system.getIpAddress().equals(ipAddress))) {
					fConnectionCombo.select(i);
					fConnectionIndex = i;
					return;
				}
			}
		}
	}
	
	/**
	 * Returns null and logs the failure when the name cannot be resolved, so callers must treat
	 * null as "no match".
	 */
	static String getIpAddress(final String name) {
		try {
			return convertIpAddress(InetAddress.getByName(name));
		} catch (UnknownHostException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e);
			return null;
		}
	}

	static String convertIpAddress(final InetAddress inetAddress) {
		if (inetAddress == null) {
			return null;
		}

		final byte[] addr = inetAddress.getAddress();
		final StringBuilder ipAddr = new StringBuilder();
		for (int i = 0; i < addr.length; i++) {
			if (i > 0) {
				ipAddr.append('.');
			}
			ipAddr.append(addr[i] & 0xFF);
		}
		final String hostname = inetAddress.getHostName();
		return ipAddr.length() == 0 ? hostname : ipAddr.toString();
	}

	public IZOSSystemImage getConnection() {
		// The index must be -1 or a valid position in fSystemList, otherwise get() throws.
		return fConnectionIndex > -1 ? fSystemList.get(fConnectionIndex) : null;
	}

	public void refresh() {
		if (fConnectionCombo == null)
			return;

		// Blank combo text counts as no selection, even when the combo reports an index.
		fConnectionIndex = fConnectionCombo.getText().trim().isEmpty() ? -1 : fConnectionCombo.getSelectionIndex();

		IZOSSystemImage connection = getConnection();

		if (fConnectButton != null) {
			// Connect is enabled only with a selection and either a known system that is not yet
			// connected or an extended provider that allows connecting.
			fConnectButton.setEnabled(fConnectionIndex > -1 && ((connection != null && !connection.isConnected()) || (fExtendedProvider != null && fExtendedProvider.isConnectEnabled())));
		}
	}

	/**
	 * The extended provider is asked only when the combo has text. Its message replaces the error
	 * text but leaves the error control unset.
	 */
	public boolean validateConnection() {
		fErrorText = null;
		fErrorControl = null;
		boolean result = fConnectionCombo == null ? true : !fConnectionCombo.getText().trim().isEmpty();
		if ( !result ) {
			fErrorText = Messages.ConnectionSettingsComposite_11;
			fErrorControl = fConnectionCombo;
		}
		
		if (fExtendedProvider != null && result) {
			fErrorText = fExtendedProvider.validateConnection();
			result = fErrorText == null;
		}
		
		return result;
	}

	public boolean isValidationControl(Widget control) {
		if (control == fConnectionCombo || control == fConnectButton)
			return true;

		return false;
	}
	
	public Control getErrorControl() {
		return fErrorControl;
	}
	
	public void clearErrors() {
		fErrorText = null;
		fErrorControl = null;
	}
	
	public String getErrorText() {
		return fErrorText;
	}
	
	public void addConnectionsSettingCompositeListener(IConnectionSettingsCompositeListener listener) {
		fListeners.add(listener);
	}

	public void setExtendedConnectionProvider(IExtendedConnectionProvider provider) {
		fExtendedProvider = provider;
	}

	public Combo getConnectionCombo() {
		return fConnectionCombo;
	}
	
	public void setEnabled(boolean enabled) {
		if (fConnectionLabel != null)
			fConnectionLabel.setEnabled(enabled);
		if (fConnectionCombo != null)
			fConnectionCombo.setEnabled(enabled);
		if (fConnectButton != null)
			fConnectButton.setEnabled(enabled);
		refresh();
	}

}
