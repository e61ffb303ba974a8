// Stand-in for RSE's Remote Systems view (view id org.eclipse.rse.ui.view.systemView), outside code: RSE's views
// and wizards are host UI, so this plain view lists the connections, makes a new one, connects (asking for
// the password), disconnects and deletes (through the connection's ISystemViewElementAdapter). It is a tree: under a
// connection its subsystems that have a Remote Systems view adapter, under any other element the children its
// adapter gives, labelled and drawn as the adapter says; a double click is the adapter's (else it expands). Its
// selection and context menu (id org.eclipse.rse.ui.view.systemView) carry the program's contributions, and the
// menu the actions the selected element's adapter adds (addActions), with Rename, Delete and Refresh where the
// adapter allows them.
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
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.validators.ISystemValidator;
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
	private LocalResourceManager images;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new SystemView(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		// This stub shows columns for host, user, system type and status. RSE's Remote Systems
		// view is a plain tree and shows these values in the Properties view.
		viewer.getTree().setHeaderVisible(true);
		images = new LocalResourceManager(JFaceResources.getResources(), viewer.getControl());
		treeColumn();
		column("Host", 120, h -> h.getHostName()); //$NON-NLS-1$
		column("User", 90, h -> h.getDefaultUserId()); //$NON-NLS-1$
		column("System type", 90, h -> h.getSystemType() == null ? "" : h.getSystemType().getLabel()); //$NON-NLS-1$ //$NON-NLS-2$
		column("Status", 90, h -> isConnected(h) ? "connected" : "disconnected"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		viewer.setContentProvider(new TreeContentProvider());
		viewer.setInput(RSECorePlugin.getTheSystemRegistry().getHosts());
		viewer.addDoubleClickListener(e -> open(((IStructuredSelection) e.getSelection()).getFirstElement()));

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
		addDragAndDrop();
	}

	/**
	 * Elements whose adapters drag and drop (ISystemDragDropAdapter) are dragged within the view and dropped on an
	 * element whose adapter accepts drops: its adapter copies them there (doDrop), in a job, then the target is
	 * refreshed.
	 */
	private void addDragAndDrop() {
		// Only LocalSelectionTransfer is offered, so nothing can be dragged in from other views or
		// out to them. RSE's view also offers plug-in and file transfers.
		org.eclipse.swt.dnd.Transfer[] transfers = { org.eclipse.jface.util.LocalSelectionTransfer.getTransfer() };
		viewer.addDragSupport(org.eclipse.swt.dnd.DND.DROP_COPY, transfers, new org.eclipse.swt.dnd.DragSourceAdapter() {
			public void dragStart(org.eclipse.swt.dnd.DragSourceEvent event) {
				IStructuredSelection selection = viewer.getStructuredSelection();
				for (Object element : selection.toArray())
					if (dragDropAdapter(element) == null)
						event.doit = false;
				org.eclipse.jface.util.LocalSelectionTransfer.getTransfer().setSelection(selection);
			}
		});
		viewer.addDropSupport(org.eclipse.swt.dnd.DND.DROP_COPY | org.eclipse.swt.dnd.DND.DROP_DEFAULT, transfers,
				new org.eclipse.swt.dnd.DropTargetAdapter() {
					public void dragEnter(org.eclipse.swt.dnd.DropTargetEvent event) {
						event.detail = org.eclipse.swt.dnd.DND.DROP_COPY;
					}

					public void drop(org.eclipse.swt.dnd.DropTargetEvent event) {
						Object target = event.item == null ? null : event.item.getData();
						org.eclipse.rse.core.subsystems.ISystemDragDropAdapter adapter = dragDropAdapter(target);
						ISelection selection = org.eclipse.jface.util.LocalSelectionTransfer.getTransfer().getSelection();
						if (adapter == null || !adapter.canDrop(target) || !(selection instanceof IStructuredSelection)) {
							event.detail = org.eclipse.swt.dnd.DND.DROP_NONE;
							return;
						}
						final Object[] sources = ((IStructuredSelection) selection).toArray();
						Job job = new Job("Copy") { //$NON-NLS-1$
							protected IStatus run(IProgressMonitor monitor) {
								SystemViewPart.this.drop(sources, target, monitor);
								viewer.getControl().getDisplay().asyncExec(() -> {
									if (!viewer.getControl().isDisposed())
										viewer.refresh(target);
								});
								return Status.OK_STATUS;
							}
						};
						job.schedule();
					}
				});
	}

	private static org.eclipse.rse.core.subsystems.ISystemDragDropAdapter dragDropAdapter(Object element) {
		return element == null ? null
				: Platform.getAdapterManager().getAdapter(element, org.eclipse.rse.core.subsystems.ISystemDragDropAdapter.class);
	}

	/**
	 * Drops the sources on the target through the target's adapter, each as a resource of the Remote Systems view.
	 * @return what each drop made (null where nothing was dropped)
	 */
	public Object[] drop(Object[] sources, Object target, IProgressMonitor monitor) {
		org.eclipse.rse.core.subsystems.ISystemDragDropAdapter targetAdapter = dragDropAdapter(target);
		org.eclipse.rse.core.subsystems.ISubSystem targetSubSystem = targetAdapter.getSubSystem(target);
		Object[] results = new Object[sources.length];
		for (int i = 0; i < sources.length; i++) {
			org.eclipse.rse.core.subsystems.ISystemDragDropAdapter sourceAdapter = dragDropAdapter(sources[i]);
			org.eclipse.rse.core.subsystems.ISubSystem sourceSubSystem = sourceAdapter == null ? null : sourceAdapter.getSubSystem(sources[i]);
			boolean sameSystem = sourceSubSystem != null && targetSubSystem != null && sourceSubSystem.getHost() == targetSubSystem.getHost();
			boolean sameSystemType = sourceSubSystem != null && targetSubSystem != null
					&& sourceSubSystem.getHost().getSystemType() == targetSubSystem.getHost().getSystemType();
			results[i] = targetAdapter.doDrop(sources[i], target, sameSystemType, sameSystem, 0, monitor);
		}
		return results;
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
				return element instanceof IHost ? text.of((IHost) element) : ""; //$NON-NLS-1$
			}
		});
	}

	/** The tree's column: a connection's name, else the label and icon the element's adapter gives. */
	private void treeColumn() {
		TreeViewerColumn column = new TreeViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText("Connection"); //$NON-NLS-1$
		column.getColumn().setWidth(260);
		column.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				if (element instanceof IHost)
					return ((IHost) element).getAliasName();
				ISystemViewElementAdapter adapter = adapter(element);
				return adapter == null ? String.valueOf(element) : adapter.getText(element);
			}

			public Image getImage(Object element) {
				if (element instanceof IHost)
					return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_PROJECT);
				ISystemViewElementAdapter adapter = adapter(element);
				ImageDescriptor descriptor = adapter == null ? null : adapter.getImageDescriptor(element);
				if (descriptor != null)
					return images.createImage(descriptor);
				return PlatformUI.getWorkbench().getSharedImages().getImage(adapter != null && adapter.hasChildren(element)
						? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE);
			}
		});
	}

	/** Connections, their subsystems that have an adapter, and the children the adapters give. */
	private class TreeContentProvider implements ITreeContentProvider {

		/** The registry's connections now (the input is the registry's list when the view was last refreshed). */
		public Object[] getElements(Object input) {
			return RSECorePlugin.getTheSystemRegistry().getHosts();
		}

		public Object[] getChildren(Object element) {
			if (element instanceof IHost) {
				java.util.List<ISubSystem> shown = new java.util.ArrayList<ISubSystem>();
				for (ISubSystem subSystem : ((IHost) element).getSubSystems())
					if (adapter(subSystem) != null)
						shown.add(subSystem);
				return shown.toArray();
			}
			ISystemViewElementAdapter adapter = adapter(element);
			Object[] children = null;
			try {
				children = adapter == null ? null : adapter.getChildren(element, new org.eclipse.core.runtime.NullProgressMonitor());
			} catch (RuntimeException e) {
				Platform.getLog(SystemViewPart.class).error("Children of " + element + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return children == null ? new Object[0] : children;
		}

		public Object getParent(Object element) {
			ISystemViewElementAdapter adapter = element instanceof IHost ? null : adapter(element);
			return adapter == null ? null : adapter.getParent(element);
		}

		public boolean hasChildren(Object element) {
			if (element instanceof IHost)
				return getChildren(element).length > 0;
			ISystemViewElementAdapter adapter = adapter(element);
			return adapter != null && adapter.hasChildren(element);
		}
	}

	/** A double click: the element's adapter opens it, else it is expanded or collapsed. */
	private void open(Object element) {
		ISystemViewElementAdapter adapter = element instanceof IHost ? null : adapter(element);
		if (adapter != null && adapter.handleDoubleClick(element))
			return;
		if (element != null)
			viewer.setExpandedState(element, !viewer.getExpandedState(element));
	}

	/** Asks for a new name (checked by the adapter's validator) and has the element's adapter rename it. */
	private void rename(Object element) {
		final ISystemViewElementAdapter adapter = adapter(element);
		final ISystemValidator validator = adapter.getNameValidator(element);
		InputDialog dialog = new InputDialog(getSite().getShell(), "Rename", "New name:", adapter.getName(element), //$NON-NLS-1$ //$NON-NLS-2$
				validator == null ? null : text -> validator.isValid(text));
		if (dialog.open() != Window.OK)
			return;
		try {
			adapter.doRename(getSite().getShell(), element, dialog.getValue(), new org.eclipse.core.runtime.NullProgressMonitor());
		} catch (Exception e) {
			MessageDialog.openError(getSite().getShell(), "Rename", String.valueOf(e.getMessage())); //$NON-NLS-1$
		}
		refreshParent(element);
	}

	/** Asks, then has the adapter of each selected element delete it. */
	private void deleteElements(IStructuredSelection selection) {
		if (!MessageDialog.openConfirm(getSite().getShell(), "Delete", "Delete " + selection.size() + " selected resource(s)?")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		for (Object element : selection.toList()) {
			try {
				adapter(element).doDelete(getSite().getShell(), element, new org.eclipse.core.runtime.NullProgressMonitor());
			} catch (Exception e) {
				MessageDialog.openError(getSite().getShell(), "Delete", String.valueOf(e.getMessage())); //$NON-NLS-1$
			}
			refreshParent(element);
		}
	}

	private void refreshParent(Object element) {
		if (viewer.getControl().isDisposed())
			return;
		Object parent = ((ITreeContentProvider) viewer.getContentProvider()).getParent(element);
		if (parent != null && viewer.testFindItem(parent) != null)
			viewer.refresh(parent);
		else
			viewer.refresh();
	}

	private void fillMenu(IMenuManager menu) {
		menu.add(connectAction);
		menu.add(disconnectAction);
		menu.add(deleteAction);
		menu.add(new Separator("additions")); //$NON-NLS-1$
		final IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		final ISystemViewElementAdapter adapter = adapter(selection.getFirstElement());
		if (adapter == null)
			return;
		// In this stub a connection's menu gets only Connect, Disconnect, Delete and its adapter's
		// actions, with no Rename or Refresh. RSE's view offers both on connections.
		if (!(selection.getFirstElement() instanceof IHost)) {
			menu.removeAll();
			for (String group : new String[] { "group.new", "group.open", "group.openwith", "group.search", "group.comparewith", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					"group.replacewith", "group.adapters", "group.reorganize" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				menu.add(new Separator(group));
			menu.add(new Separator("additions")); //$NON-NLS-1$
			final Object element = selection.getFirstElement();
			if (selection.size() == 1 && adapter.canRename(element))
				menu.appendToGroup("group.reorganize", new Action("Rename...") { //$NON-NLS-1$ //$NON-NLS-2$
					public void run() {
						rename(element);
					}
				});
			if (adapter.canDelete(element))
				menu.appendToGroup("group.reorganize", new Action("Delete...") { //$NON-NLS-1$ //$NON-NLS-2$
					public void run() {
						deleteElements(selection);
					}
				});
			menu.appendToGroup("group.reorganize", new Action("Refresh") { //$NON-NLS-1$ //$NON-NLS-2$
				public void run() {
					viewer.refresh(element);
				}
			});
		}
		adapter.addActions(new SystemMenuManager(menu), selection, getSite().getShell(), "group.adapters"); //$NON-NLS-1$
		for (IContributionItem item : menu.getItems())
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof SystemBaseAction)
				((SystemBaseAction) ((ActionContributionItem) item).getAction()).setSelection(selection);
	}

	/** The element's adapter, set to work for this view's viewer and shell. */
	private ISystemViewElementAdapter adapter(Object element) {
		ISystemViewElementAdapter adapter = element == null ? null
				: Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
		if (adapter instanceof AbstractSystemViewAdapter && viewer != null) {
			((AbstractSystemViewAdapter) adapter).setViewer(viewer);
			((AbstractSystemViewAdapter) adapter).setShell(getSite().getShell());
		}
		return adapter;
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
				IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
				if (java.util.Arrays.equals(hosts, (Object[]) viewer.getInput()))
					viewer.refresh();
				else
					viewer.setInput(hosts);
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
