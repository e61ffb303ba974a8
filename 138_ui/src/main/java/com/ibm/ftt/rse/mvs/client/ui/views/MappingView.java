/*
 * A workbench view that lets the user pick a remote connection from a combo and shows that
 * connection's MVS file mappings in a six-column tree, with actions to edit, add, delete, reorder,
 * import and export them. createPartControl builds the widgets, actions and menus, then schedules
 * RestoreStateRunnable. That job waits for RSE initialisation, fills the combo, applies the saved
 * memento and only then registers the view as a system model change listener. Selecting a
 * connection calls systemSelectionChanged, which resolves the alias to a file system, moves the
 * EMF adapter registration onto it and sets its mapping root as the viewer input. saveState writes
 * the column widths and the chosen name to the memento, and restoreState reads them back.
 */
package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewAddDatasetAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewAddMemberAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewDeleteAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewDownAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewEditAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewExportAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewImportAction;
import com.ibm.ftt.rse.mvs.client.ui.viewactions.MappingViewUpAction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class MappingView extends ViewPart implements ISystemModelChangeListener, Adapter {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Corp. 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp."; //$NON-NLS-1$
		

	/**
	 * Subsystem configuration category used both to list connections for the combo and to find a
	 * connection by alias, so the two lookups see the same hosts.
	 */
	private static final String SUBSYSTEM_FACTORY_CATEGORY = "mvsfiles";	 //$NON-NLS-1$
	/**
	 * Memento key for the combo text; column widths use COLUMN_PREFIX plus the column index, e.g.
	 * "column0" to "column5" for the six columns.
	 */
	private static final String SYSTEM_NAME = "systemName"; //$NON-NLS-1$
	private static final String COLUMN_PREFIX = "column"; //$NON-NLS-1$

	/**
	 * Set as a side effect of getFileSystemByAliasName when an alias matches a connection with an
	 * MVSFileSubSystem; a failed lookup leaves the previous value in place.
	 */
	private MVSFileSubSystem fFileSubSystem;
	/**
	 * File system of the selected connection; while it is held, the view sits in its eAdapters
	 * list, and setFileSystem moves that registration when it changes.
	 */
	private MVSFileSystem fFileSystem;
	/**
	 * Mapping root shown in the tree; setMappingRoot keeps it in step with the viewer input and
	 * the label provider.
	 */
	private MVSFileMappingRoot fMappingRoot;

	private TreeViewer fViewer;
	private MappingViewerContentProvider fContentProvider;
	private MappingLabelProvider fLabelProvider;
	private Combo fSystemCombo;
	private Tree fTree;
	private ColumnSelectionAdapter fColumnSelectionAdapter;
	/**
	 * Handles header clicks. Clicking the current sort column toggles the direction, any other
	 * column starts at SWT.DOWN, and a new MappingViewerSorter is installed so the viewer
	 * re-sorts.
	 */
	private class ColumnSelectionAdapter extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			TreeColumn column = (TreeColumn) e.getSource();
			// Position of the clicked column; MappingViewerSorter passes it to the label provider,
			// except index 5, which sorts by order within the parent container.
			int columnIndex = fTree.indexOf(column);
			int direction = 0;
			// Example: the first click on a column gives DOWN, a second click on the same column
			// gives UP, and a third gives DOWN again. NONE and unknown values also go to DOWN, so
			// this handler never produces NONE.
			if (column == fTree.getSortColumn()) {
				switch (fTree.getSortDirection()) {
				case SWT.NONE:
					direction = SWT.DOWN;
					break;
				case SWT.UP:
					direction = SWT.DOWN;
					break;
				case SWT.DOWN:
					direction = SWT.UP;
					break;
				default:
					direction = SWT.DOWN;
					break;
				}
			} else {
				direction = SWT.DOWN;
			}
			fTree.setSortColumn(column);
			fTree.setSortDirection(direction);
			MappingViewerSorter newSorter = new MappingViewerSorter();
			newSorter.setColumnIndex(columnIndex);
			newSorter.setSortDirection(direction);
			newSorter.setMappingLabelProvider(fLabelProvider);
			// The sorter reads column text from fLabelProvider, so the provider must be set before
			// the comparator is installed.
			fViewer.setComparator(newSorter); // trigger sort
		}
	};

	/**
	 * Background job that defers filling the combo and restoring state until RSE has initialised,
	 * because the registry's connection list is needed first.
	 */
	class RestoreStateRunnable extends Job {
		public RestoreStateRunnable() {
			super("Restore z/OS File System Mapping View"); //$NON-NLS-1$
		}
		
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			try {
				// Blocks only this job thread; an interrupt cancels the job, which leaves the
				// combo empty and the view unregistered for model changes.
				RSECorePlugin.waitForInitCompletion();
			} catch (InterruptedException e) {
				return Status.CANCEL_STATUS;
			}
			// syncExec runs the widget updates on the UI thread and makes the listener
			// registration below wait until they are done.
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					fSystemCombo.setItems(getSystemConnectionAliasNames());
					fSystemCombo.pack();
					// restoreState must follow setItems so that the saved name can match a listed
					// item; it also restores the column widths.
					restoreState();
					if (fSystemCombo.getItemCount() > 0) {
						// select first system in combo if none is selected yet, triggers updating viewer:
						if (fSystemCombo.getSelectionIndex() == -1) {
							fSystemCombo.select(0);
						}
						// Called even when a restored selection exists, so the viewer gets its
						// input in either case.
						systemSelectionChanged();
					}
				}
			});		
			if (!fSystemCombo.isDisposed()) // a view closed before this job ran stays unregistered
				RSECorePlugin.getTheSystemRegistry().addSystemModelChangeListener(MappingView.this);
			return Status.OK_STATUS;
		}
	};

	/**
	 * Memento passed to init; it is null when no saved state is supplied, and restoreState then
	 * does nothing.
	 */
	private IMemento fMemento;

	/**
	 * Created in createPartControl. updateActionsForSystem enables import and export, and
	 * updateActionsForMapping enables the rest.
	 */
	protected Action fImportAction;
	protected Action fExportAction;
	protected Action fEditAction;
	protected Action fAddDatasetAction;
	protected Action fAddMemberAction;
	protected Action fDeleteAction;
	protected Action fUpAction;
	protected Action fDownAction;

	/**
	 * Keeps the memento for the job scheduled at the end of createPartControl, because the combo
	 * and columns it restores do not exist yet.
	 */
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site);
		fMemento = memento;
	}

	/**
	 * Builds the UI from top to bottom: the labelled combo, the six-column tree, the TreeViewer
	 * over it, the actions, the menus and the double-click handler. It then schedules the state
	 * restore, and the viewer has no input until a connection is selected.
	 */
	public void createPartControl(Composite parent) {
		// create a grid layout
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		parent.setLayout(layout);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.edit0001"); //$NON-NLS-1$

		// combo contains list of system connections
		fSystemCombo = createComboWithLabel(parent, MVSClientUIResources.MappingView_1, SWT.DROP_DOWN | SWT.READ_ONLY);
		
		// Both plain and default selection resolve the file system again from the combo text.
		fSystemCombo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				systemSelectionChanged();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				systemSelectionChanged();
			}
			
		});
		
		// create mapping tree:
		fTree = new Tree(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION);
		fTree.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Tree selection changes recompute the enabled state of the per-mapping actions.
		fTree.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateActionsForMapping();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				updateActionsForMapping();
			}
		});
		fTree.setLinesVisible(true);
		fTree.setHeaderVisible(true);
		
		fColumnSelectionAdapter = new ColumnSelectionAdapter();
		
		// Column order matters: the sorter addresses columns by index, and the memento stores
		// widths by index.
		TreeColumn column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_2);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();
		
		column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_3);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();

		column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_4);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();

		column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_5);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();
		
		column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_6);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();
		
		// Sixth column, index 5, which MappingViewerSorter orders by position in the parent
		// container rather than by text.
		column = new TreeColumn(fTree, SWT.NONE);
		column.setText(MVSClientUIResources.MappingView_0);
		column.addSelectionListener(fColumnSelectionAdapter);
		column.pack();

		/* create tree viewer
		 * Done after tree is created
		 */
		fViewer = new TreeViewer(fTree);
		fContentProvider = new MappingViewerContentProvider();
		fViewer.setContentProvider(fContentProvider);
		fLabelProvider = new MappingLabelProvider();
		fViewer.setLabelProvider(fLabelProvider);

		/*
		 * Create actions
		 */
		fImportAction = new MappingViewImportAction(this);
		fImportAction.setText(MVSClientUIResources.MappingView_7);
		fExportAction = new MappingViewExportAction(this);
		fExportAction.setText(MVSClientUIResources.MappingView_8);
		fEditAction = new MappingViewEditAction(this);
		fEditAction.setText(MVSClientUIResources.MappingView_9);
		fAddDatasetAction = new MappingViewAddDatasetAction(this);
		fAddDatasetAction.setText(MVSClientUIResources.MappingView_10);
		fAddMemberAction = new MappingViewAddMemberAction(this);
		fAddMemberAction.setText(MVSClientUIResources.MappingView_11);
		fDeleteAction = new MappingViewDeleteAction(this);
		fDeleteAction.setText(MVSClientUIResources.MappingView_12);
		fUpAction = new MappingViewUpAction(this);
		fUpAction.setText(MVSClientUIResources.MappingView_13);
		fUpAction.setToolTipText(MVSClientUIResources.MappingView_14);
		fDownAction = new MappingViewDownAction(this);
		fDownAction.setText(MVSClientUIResources.MappingView_15);
		fDownAction.setToolTipText(MVSClientUIResources.MappingView_16);

		/*
		 * Add actions to view menu and toolbar
		 */
		IMenuManager viewMenuManager = this.getViewSite().getActionBars().getMenuManager();
		viewMenuManager.add(fImportAction);
		viewMenuManager.add(fExportAction);
		IToolBarManager toolbar = this.getViewSite().getActionBars().getToolBarManager();
		toolbar.add(fUpAction);
		toolbar.add(fDownAction);

		/*
		 * Create popup menu and add actions
		 */
		MenuManager menuMgr = new MenuManager("#SystemMappingPopUp"); //$NON-NLS-1$
		// With removeAllWhenShown, the menu is emptied before each display and refilled by the
		// listener below.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager menuManager) {
				menuManager.add(fEditAction);
				menuManager.add(fAddDatasetAction);
				menuManager.add(fAddMemberAction);
				menuManager.add(fDeleteAction);

				menuManager.add(new Separator());
				
				menuManager.add(fUpAction);
				menuManager.add(fDownAction);
			}
		});
		Menu menu = menuMgr.createContextMenu(fViewer.getControl());
		fViewer.getControl().setMenu(menu);
		
		fViewer.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				// Calls the edit action's run directly, so it executes whatever its enabled state
				// is.
				fEditAction.run();
			}
			
		});

		RestoreStateRunnable rsr = new RestoreStateRunnable();
		// Using the system registry as the scheduling rule keeps this job from running at the same
		// time as other jobs holding that rule; a system job is hidden from the progress UI.
		rsr.setRule(RSECorePlugin.getTheSystemRegistry());
		rsr.setSystem(true);		
		rsr.schedule();
	}

	public void setFocus() {
		fTree.setFocus();
	}
	
	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);
		// One integer per column index, under the same keys that restoreState reads.
		TreeColumn[] columns = fTree.getColumns();
		for (int i = 0; i < columns.length; i++) {
			memento.putInteger(COLUMN_PREFIX + i, columns[i].getWidth());			
		}
		String systemName = fSystemCombo.getText();
		memento.putString(SYSTEM_NAME, systemName);
	}

	private void restoreState() {
		if (fMemento == null) {
			return;
		}
		
		TreeColumn[] columns = fTree.getColumns();
		for (int i = 0; i < columns.length; i++) {
			// A missing key leaves that column at its packed width.
			Integer width = fMemento.getInteger(COLUMN_PREFIX + i);
			if (width != null) {
				columns[i].setWidth(width);
			}
		}
		String systemName = fMemento.getString(SYSTEM_NAME);
		if (systemName != null && systemName.length() > 0) {
			// On a read-only combo, setText selects a matching item if one exists. If the saved
			// name is no longer listed, the selection stays at -1 and the job selects item 0.
			fSystemCombo.setText(systemName);
		}
	}

	@Override
	public void dispose() {
		// unregister listeners (SystemModelChangeListener, Adapter)
		RSECorePlugin.getTheSystemRegistry().removeSystemModelChangeListener(this);
		if (fFileSystem != null) {
			fFileSystem.eAdapters().remove(this);
		}
		super.dispose();
	}

	/**
	 * Notification of a system model change.
	 * See ISystemModelChangeEvent
	 */		
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		// Events that arrive after the view is disposed are dropped.
		if (fSystemCombo.isDisposed())
			return;
		if (org.eclipse.swt.widgets.Display.getCurrent() == null) { // a connection made by a job: the combo is the UI thread's
			// Re-posts the same event to the UI thread and checks disposal again there, since the
			// view may close in between.
			fSystemCombo.getDisplay().asyncExec(() -> { if (!fSystemCombo.isDisposed()) systemModelResourceChanged(event); });
			return;
		}
		// only connection events refresh the system combo
		if (event.getResourceType() == 2) {
			switch (event.getEventType()) {
			case 1:
			case 2:
				// keep the previous system if it is still listed, otherwise select the first one
				String prevText = fSystemCombo.getText();
				fSystemCombo.setItems(getSystemConnectionAliasNames());
				fSystemCombo.pack();
				int newIndex = fSystemCombo.indexOf(prevText);
				boolean isSystemChanged = false;
				// Example: if the previously selected alias was removed, indexOf gives -1, so item
				// 0 is selected and systemSelectionChanged switches the viewer to it. If the alias
				// is still listed, the viewer keeps its input.
				if (newIndex == -1) {
					newIndex = 0;
					isSystemChanged = true;
				}
				fSystemCombo.select(newIndex);
				if (isSystemChanged) {
					systemSelectionChanged();
				}
				break;
			// Event type 8 reloads the names but keeps the selection by index rather than by name,
			// and it does not reload the viewer.
			case 8:
				int prevIndex = fSystemCombo.getSelectionIndex();
				fSystemCombo.setItems(getSystemConnectionAliasNames());
				fSystemCombo.pack();
				fSystemCombo.select(prevIndex);				
				break;
			}
		}
	}

	/**
	 * Return the MVS File tree viewer.
	 * @return The MVS File tree viewer of this view.
	 */	
	public TreeViewer getViewer() {
		return fViewer;
	}
	
	/**
	 * Returns the aliases in registry order; with no matching hosts, the combo ends up empty.
	 */
	private String[] getSystemConnectionAliasNames() {
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IHost[] connections = sr.getHostsBySubSystemConfigurationCategory(SUBSYSTEM_FACTORY_CATEGORY);
		String[] aliasNames = new String[connections.length];
		for (int i = 0; i < connections.length; i++) {
			aliasNames[i] = connections[i].getAliasName();
		}
		return aliasNames;
	}

	/**
	 * Linear search by alias, in which the first host with an equal alias wins. It returns null
	 * when no host matches or the matching host has no MVSFileSubSystem.
	 */
	private MVSFileSystem getFileSystemByAliasName(String aliasName) {
		if (aliasName == null) {
			return null;
		}
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IHost[] connections = sr.getHostsBySubSystemConfigurationCategory(SUBSYSTEM_FACTORY_CATEGORY);
		for (int i = 0; i < connections.length; i++) {
			if (aliasName.equals(connections[i].getAliasName())) {
				ISubSystem[] subSystems = connections[i].getSubSystems();
				// the first MVS file subsystem of the connection is used
				for (int j = 0; j < subSystems.length; j++) {
					if (subSystems[j] instanceof MVSFileSubSystem) {
						fFileSubSystem = (MVSFileSubSystem)subSystems[j];
						return fFileSubSystem.getFileSystem();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Places a label and the combo side by side in a two-column composite that spans the parent's
	 * width, and returns the combo so the caller can attach listeners.
	 */
	private static Combo createComboWithLabel(Composite parent, String text, int style)	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		Combo combo = new Combo(composite, style);
		return combo;
	}

	/**
	 * Import and export need a file system to act on.
	 */
	public void updateActionsForSystem() {
		boolean hasTarget = (getFileSystem() != null);
		fImportAction.setEnabled(hasTarget);
		fExportAction.setEnabled(hasTarget);
	}
	
	/**
	 * Each per-mapping action, including up and down, is enabled only while a tree item is
	 * selected.
	 */
	public void updateActionsForMapping() {
		boolean hasTarget = (getSelection() != null);
		fEditAction.setEnabled(hasTarget);
		fAddDatasetAction.setEnabled(hasTarget);
		fAddMemberAction.setEnabled(hasTarget);
		fDeleteAction.setEnabled(hasTarget);
		fUpAction.setEnabled(hasTarget);
		fDownAction.setEnabled(hasTarget);
	}

	/**
	 * Change current file system and mapping root as a result of system combobox selection change.
	 */		
	protected void systemSelectionChanged() {
		MVSFileSystem system = getFileSystemByAliasName(fSystemCombo.getText());
		// Applied again even when both are null, so the actions and viewer are reset. An unchanged
		// non-null system keeps the current viewer input.
		if (fFileSystem != system || system == null) {
			setFileSystem(system);
			updateActionsForSystem();
		}
		// Runs on every call so the per-mapping actions match the tree's current selection.
		updateActionsForMapping();
	}

	/**
	 * Returns the z/OS file system selected in the combo.
	 * Attempting to set/modify mappings when this is null is futile!
	 * @return The current MVSFileSystem.
	 */
	public MVSFileSystem getFileSystem() {
		return fFileSystem;
	}
	
	private void setFileSystem(MVSFileSystem fileSystem) {
		// remove existing listener:
		if (fFileSystem != null) {
			fFileSystem.eAdapters().remove(this);
		}
		// Order matters: the old adapter is removed before the field changes, and the root is
		// reset before the new adapter is added.
		fFileSystem = fileSystem;
		resetMappingRoot();
		// add new listener:
		if (fFileSystem != null) {
			fFileSystem.eAdapters().add(this);
		}
	}
	
	/**
	 * Resets mapping root from current file system.
	 */		
	private void resetMappingRoot() {
		// A null file system gives a null root, which clears the tree.
		MVSFileMappingRoot root = (fFileSystem == null ? null : fFileSystem.getMappingRoot());
		setMappingRoot(root);
	}

	/**
	 * Returns the file subsystem selected in the combo.
	 * @return The current MVSFileSubSystem.
	 */
	public MVSFileSubSystem getFileSubSystem() {
		return fFileSubSystem;
	}
	
	/**
	 * Returns root of mapping tree, which is the tree's input.
	 */
	public MVSFileMappingRoot getMappingRoot() {
		return fMappingRoot;
	}
	
	/**
	 * Sets root of mapping tree, which is the tree's input.
	 */
	public void setMappingRoot(MVSFileMappingRoot mappingRoot) {
		fMappingRoot = mappingRoot;
		// The label provider gets the root before setInput, so labels computed while the viewer
		// refreshes use the new root.
		fLabelProvider.setMappingRoot(fMappingRoot);
		fViewer.setInput(fMappingRoot);		
	}
		
	/**
	 * Return mapping selected in tree.
	 * @return The currently selected mapping, or null if none is selected.
	 */
	public MVSFileMapping getSelection() {
		IStructuredSelection ss = (IStructuredSelection)fViewer.getSelection();
		// Returns null when nothing is selected; the cast expects every tree element to be an
		// MVSFileMapping.
		return (MVSFileMapping)ss.getFirstElement();
	}
	
	// MVSFileSystem change listening.
	public Notifier getTarget() {
		// The view keeps no adapter target and answers false to every type query; only
		// notifyChanged matters here.
		return null;
	}

	public void setTarget(Notifier newTarget) {
	}
	
	public boolean isAdapterForType(Object type) {
		return false;
	}

	/**
	 * Notification of changes to the current file system.
	 */		
	public void notifyChanged(Notification notification) {
		// we are only interested in mapping root's change notifications:
		if (notification.getFeatureID(MVSFileSystem.class) == 6) {
			// Only a SET of that feature reloads the root. syncExec runs the update on the UI
			// thread from any sending thread and blocks the sender until the tree has refreshed.
			if (notification.getEventType() == Notification.SET) {
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() {
						resetMappingRoot();
						fViewer.refresh();
					}
				});
			}
		}
	}

}
