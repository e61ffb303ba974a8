// Stand-in for RSE's Remote Systems view (view id org.eclipse.rse.ui.view.systemView), outside code: RSE's views
// and wizards are host UI, so this plain view only lists the connections, makes a new one, connects (asking for
// the password), disconnects and deletes (through the connection's ISystemViewElementAdapter). Its selection and
// context menu (id org.eclipse.rse.ui.view.systemView) carry the program's contributions on connections, and the
// menu the actions the selected connection's adapter adds (addActions).
package org.eclipse.rse.internal.ui.view;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.dstore.IDStoreService;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.part.ViewPart;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;

public class SystemViewPart extends ViewPart
		implements ISystemResourceChangeListener, ICommunicationsListener, ISetSelectionTarget {

	public static final String ID = "org.eclipse.rse.ui.view.systemView"; //$NON-NLS-1$

	private TreeViewer viewer;
	private Action connectAction, disconnectAction, deleteAction;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new SystemView(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		viewer.getTree().setHeaderVisible(true);
		column("Connection", 140, h -> h.getAliasName()); //$NON-NLS-1$
		column("Host", 120, h -> h.getHostName()); //$NON-NLS-1$
		column("User", 90, h -> h.getDefaultUserId()); //$NON-NLS-1$
		column("System type", 90, h -> h.getSystemType() == null ? "" : h.getSystemType().getLabel()); //$NON-NLS-1$ //$NON-NLS-2$
		column("Status", 90, h -> isConnected(h) ? "connected" : "disconnected"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		viewer.setContentProvider(new HostsContentProvider());
		viewer.setInput(RSECorePlugin.getTheSystemRegistry().getHosts());

		Action newAction = new Action("New Connection...") { //$NON-NLS-1$
			public void run() {
				newConnection();
			}
		};
		connectAction = new Action("Connect") { //$NON-NLS-1$
			public void run() {
				connect(selectedHost());
			}
		};
		disconnectAction = new Action("Disconnect") { //$NON-NLS-1$
			public void run() {
				disconnect(selectedHost());
			}
		};
		deleteAction = new Action("Delete") { //$NON-NLS-1$
			public void run() {
				delete(selectedHost());
			}
		};
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.add(newAction);
		toolBar.add(connectAction);
		toolBar.add(disconnectAction);
		viewer.addSelectionChangedListener(e -> updateActions());
		updateActions();

		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(m -> fillMenu(m));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(ID, menu, viewer);
		getSite().setSelectionProvider(viewer);

		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
	}

	/** The connections as the roots of the tree. */
	private static class HostsContentProvider implements org.eclipse.jface.viewers.ITreeContentProvider {
		public Object[] getElements(Object input) {
			return ArrayContentProvider.getInstance().getElements(input);
		}

		public Object[] getChildren(Object element) {
			return new Object[0];
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			return false;
		}
	}

	private interface HostText {
		String of(IHost host);
	}

	private void column(String title, int width, HostText text) {
		TreeViewerColumn column = new TreeViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				return text.of((IHost) element);
			}
		});
	}

	private void fillMenu(IMenuManager menu) {
		menu.add(connectAction);
		menu.add(disconnectAction);
		menu.add(deleteAction);
		menu.add(new Separator("additions")); //$NON-NLS-1$
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		ISystemViewElementAdapter adapter = adapter(selection.getFirstElement());
		if (adapter == null)
			return;
		adapter.addActions(new SystemMenuManager(menu), selection, getSite().getShell(), "group.adapters"); //$NON-NLS-1$
		for (IContributionItem item : menu.getItems())
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof SystemBaseAction)
				((SystemBaseAction) ((ActionContributionItem) item).getAction()).setSelection(selection);
	}

	private static ISystemViewElementAdapter adapter(Object element) {
		return element == null ? null : Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
	}

	/** Asks, then has the connection's adapter delete it. */
	private void delete(IHost host) {
		ISystemViewElementAdapter adapter = adapter(host);
		if (host == null || adapter == null
				|| !MessageDialog.openConfirm(getSite().getShell(), "Delete", "Delete the connection " + host.getAliasName() + "?")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		try {
			if (adapter.doDelete(getSite().getShell(), host, null))
				disconnect(host);
		} catch (Exception e) {
			MessageDialog.openError(getSite().getShell(), "Delete", String.valueOf(e.getMessage())); //$NON-NLS-1$
		}
		refresh();
	}

	private IHost selectedHost() {
		Object selected = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		return selected instanceof IHost ? (IHost) selected : null;
	}

	private void updateActions() {
		IHost host = selectedHost();
		connectAction.setEnabled(host != null && !isConnected(host));
		disconnectAction.setEnabled(host != null && isConnected(host));
		deleteAction.setEnabled(host != null);
	}

	/** The connector services of the host's subsystems; a host without subsystems has the DStore connection. */
	private static Set<IConnectorService> connectorServices(IHost host) {
		Set<IConnectorService> services = new LinkedHashSet<IConnectorService>();
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem.getConnectorService() != null)
				services.add(subSystem.getConnectorService());
		if (services.isEmpty())
			services.add(DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class));
		return services;
	}

	private static boolean isConnected(IHost host) {
		for (IConnectorService service : connectorServices(host))
			if (service.isConnected())
				return true;
		return false;
	}

	private void newConnection() {
		NewConnectionDialog dialog = new NewConnectionDialog(getSite().getShell());
		if (dialog.open() != Window.OK)
			return;
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(dialog.type, dialog.alias, dialog.hostName, dialog.userId);
		if (host == null)
			MessageDialog.openError(getSite().getShell(), "New Connection", "A connection named " + dialog.alias + " exists already."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		refresh();
	}

	private void connect(final IHost host) {
		if (host == null)
			return;
		InputDialog prompt = new InputDialog(getSite().getShell(), "Connect " + host.getAliasName(), //$NON-NLS-1$
				"Password of " + host.getDefaultUserId() + " on " + host.getHostName() + ":", "", null) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			protected int getInputTextStyle() {
				return SWT.SINGLE | SWT.BORDER | SWT.PASSWORD;
			}
		};
		if (prompt.open() != Window.OK)
			return;
		final String password = prompt.getValue();
		final Shell shell = getSite().getShell();
		Job job = new Job("Connecting to " + host.getAliasName()) { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				try {
					for (IConnectorService service : connectorServices(host)) {
						service.addCommunicationsListener(SystemViewPart.this);
						service.setPassword(host.getDefaultUserId(), password);
						service.connect(monitor);
					}
				} catch (Exception e) {
					shell.getDisplay().asyncExec(() -> MessageDialog.openError(shell, "Connect " + host.getAliasName(), String.valueOf(e.getMessage()))); //$NON-NLS-1$
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private void disconnect(final IHost host) {
		if (host == null)
			return;
		Job job = new Job("Disconnecting from " + host.getAliasName()) { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				try {
					for (IConnectorService service : connectorServices(host))
						service.disconnect(monitor);
				} catch (Exception e) {
					return new Status(IStatus.ERROR, "org.eclipse.rse.ui", "Disconnect failed", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private void refresh() {
		if (viewer == null || viewer.getControl().isDisposed())
			return;
		viewer.getControl().getDisplay().asyncExec(() -> {
			if (!viewer.getControl().isDisposed()) {
				viewer.setInput(RSECorePlugin.getTheSystemRegistry().getHosts());
				updateActions();
			}
		});
	}

	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		refresh();
	}

	public void communicationsStateChange(CommunicationsEvent event) {
		refresh();
	}

	public boolean isPassiveCommunicationsListener() {
		return true;
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(this);
		super.dispose();
	}

	/** Asks for a connection's name, host, user and system type (an enabled one). */
	private static class NewConnectionDialog extends Dialog {

		private Text aliasText, hostText, userText;
		private Combo typeCombo;
		private IRSESystemType[] types;
		String alias, hostName, userId;
		IRSESystemType type;

		NewConnectionDialog(Shell shell) {
			super(shell);
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText("New Connection"); //$NON-NLS-1$
		}

		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			aliasText = field(area, "Connection name:", "zos"); //$NON-NLS-1$ //$NON-NLS-2$
			hostText = field(area, "Host name:", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
			userText = field(area, "User ID:", System.getProperty("user.name", "").toUpperCase()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new Label(area, SWT.NONE).setText("System type:"); //$NON-NLS-1$
			typeCombo = new Combo(area, SWT.READ_ONLY);
			types = java.util.Arrays.stream(RSECorePlugin.getTheCoreRegistry().getSystemTypes()).filter(IRSESystemType::isEnabled)
					.toArray(IRSESystemType[]::new);
			for (IRSESystemType t : types)
				typeCombo.add(t.getLabel());
			if (types.length > 0)
				typeCombo.select(0);
			return area;
		}

		private static Text field(Composite parent, String label, String value) {
			new Label(parent, SWT.NONE).setText(label);
			Text text = new Text(parent, SWT.BORDER);
			text.setText(value);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return text;
		}

		protected void okPressed() {
			alias = aliasText.getText().trim();
			hostName = hostText.getText().trim();
			userId = userText.getText().trim();
			type = typeCombo.getSelectionIndex() < 0 ? null : types[typeCombo.getSelectionIndex()];
			if (alias.length() == 0 || hostName.length() == 0 || userId.length() == 0)
				return;
			super.okPressed();
		}
	}

	/** The viewer showing the remote systems. */
	public StructuredViewer getSystemView() {
		return viewer;
	}

	/** Selects the elements in the view's viewer and scrolls them into sight. */
	public void selectReveal(ISelection selection) {
		if (viewer != null)
			viewer.setSelection(selection, true);
	}
}
