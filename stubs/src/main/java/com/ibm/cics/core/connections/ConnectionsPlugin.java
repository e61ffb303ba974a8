// Stand-in for the transaction-server explorer's connections plug-in (outside code): a connection service whose
// system management category ("com.ibm.cics.sm.connection") is a connection to the regions of its settings (the
// connection is made here, nothing is contacted), and a connection widget with the settings and Connect.
package com.ibm.cics.core.connections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.comm.IConnectable;
import com.ibm.cics.core.comm.IConnection;
import com.ibm.cics.core.model.CICSTypes;
import com.ibm.cics.core.model.Context;
import com.ibm.cics.core.model.ICPSM;
import com.ibm.cics.model.ICICSObject;
import com.ibm.cics.model.ICICSplex;

public class ConnectionsPlugin {

	private static final ConnectionsPlugin PLUGIN = new ConnectionsPlugin();

	private final Service service = new Service();

	public static ConnectionsPlugin getDefault() {
		return PLUGIN;
	}

	public IConnectionService getConnectionService() {
		return service;
	}

	public ConnectionUserInterfaceService getConnectionUserInterfaceService() {
		return new ConnectionUserInterfaceService();
	}

	/** Makes the connection widget of a category: host, port, user ID, password, regions and Connect. */
	public class ConnectionUserInterfaceService {
		public Composite createConnectionWidget(Composite parent, final String categoryId, boolean showConnect) {
			Composite widget = new Composite(parent, SWT.NONE);
			widget.setLayout(new GridLayout(2, false));
			final Text host = field(widget, "Host:", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
			final Text port = field(widget, "Port:", ""); //$NON-NLS-1$ //$NON-NLS-2$
			final Text user = field(widget, "User ID:", ""); //$NON-NLS-1$ //$NON-NLS-2$
			final Text password = field(widget, "Password:", ""); //$NON-NLS-1$ //$NON-NLS-2$
			final Text regions = field(widget, "Regions:", ""); //$NON-NLS-1$ //$NON-NLS-2$
			if (showConnect) {
				Button connect = new Button(widget, SWT.PUSH);
				connect.setText("Connect"); //$NON-NLS-1$
				connect.addListener(SWT.Selection, e -> service.connect(categoryId, new ConnectionConfiguration(host.getText().trim(),
						port.getText().trim().isEmpty() ? 0 : Integer.parseInt(port.getText().trim()), user.getText().trim(),
						password.getText(), false, regions.getText().trim().split("\\s*,\\s*")))); //$NON-NLS-1$
			}
			return widget;
		}

		private Text field(Composite parent, String label, String value) {
			new Label(parent, SWT.NONE).setText(label);
			Text text = new Text(parent, SWT.BORDER);
			text.setText(value);
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			return text;
		}
	}

	private static class Service implements IConnectionService {
		private final Map<String, Connectable> connectables = new HashMap<String, Connectable>();
		private final List<ConnectionServiceListener> listeners = new ArrayList<ConnectionServiceListener>();

		public synchronized IConnectable getConnectable(String categoryId) {
			return connectables.computeIfAbsent(categoryId, id -> new Connectable());
		}

		public synchronized void addConnectionServiceListener(ConnectionServiceListener listener) {
			listeners.add(listener);
		}

		public synchronized void removeConnectionServiceListener(ConnectionServiceListener listener) {
			listeners.remove(listener);
		}

		public void connect(String categoryId, ConnectionConfiguration configuration) {
			Connectable connectable = (Connectable) getConnectable(categoryId);
			connectable.configuration = configuration;
			fire(new ConnectionServiceListener.ConnectedEvent(categoryId, connectable));
		}

		public void disconnect(String categoryId) {
			Connectable connectable = (Connectable) getConnectable(categoryId);
			connectable.configuration = null;
			fire(new ConnectionServiceListener.DisconnectedEvent(categoryId, connectable));
		}

		private void fire(ConnectionServiceListener.ConnectionServiceEvent event) {
			List<ConnectionServiceListener> copy;
			synchronized (this) {
				copy = new ArrayList<ConnectionServiceListener>(listeners);
			}
			for (ConnectionServiceListener l : copy)
				l.event(event);
		}
	}

	/** A category's connection: to the regions of its settings, grouped in one CICSplex named after its host. */
	private static class Connectable implements ICPSM {
		private volatile ConnectionConfiguration configuration;

		public IConnection getConnection() {
			final ConnectionConfiguration c = configuration;
			return c == null ? null : new IConnection() {
				public ConnectionConfiguration getConfiguration() {
					return c;
				}

				public boolean isSecure() {
					return c.isSecure();
				}
			};
		}

		public boolean isConnected() {
			return configuration != null;
		}

		public ICICSplex[] getCICSplexes() {
			final ConnectionConfiguration c = configuration;
			if (c == null)
				return new ICICSplex[0];
			return new ICICSplex[] { () -> c.getHost().toUpperCase() };
		}

		public ICICSObject[] getDefinitions(String type, Context context) {
			ConnectionConfiguration c = configuration;
			if (c == null || !CICSTypes.Region.equals(type))
				return new ICICSObject[0];
			List<ICICSObject> regions = new ArrayList<ICICSObject>();
			for (String region : c.getRegions())
				if (!region.isEmpty())
					regions.add(() -> region);
			return regions.toArray(new ICICSObject[regions.size()]);
		}
	}
}
