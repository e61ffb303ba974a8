package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * View used to show/edit property group containers and their property groups.
 * 
 */
public class PropertiesManagerView extends ViewPart implements ISelectionChangedListener, IPropertyGroupSorter, ControlListener {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008, 2011"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	private static final String NAME_COLUMN_WIDTH_KEY = "viewNameWidthKey";
	private static final String DESCRIPTION_COLUMN_WIDTH_KEY = "viewDescriptionWidthKey";
	private static final String LAST_EDITED_COLUMN_WIDTH_KEY = "viewlastEditedWidthKey";
	private static final String SORT_DIRECTION_KEY = "viewSortDirectionKey";
	private static final String SORT_COLUMN_KEY = "viewSortColumnKey";

	private Tree pTree;
	private TreeViewer viewer;	
	private TreeColumn nameColumn;
	private TreeColumn descriptionColumn;
	private TreeColumn lastEditedColumn;

	private PropertyGroupColumnSelectionAdapter pColumnSelectionAdapter;

	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());

		// Add the Tree
		pTree = new Tree(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		// Columns, sorting and the context menu all need this viewer, so it is created before
		// them.
		viewer = new TreeViewer(pTree);

		// Build the Tree
		pTree.setLinesVisible(true);

		// Set Tree behavior based on mouse action
		viewer.addSelectionChangedListener(this);

		// Supply the model to the tree
		PropertiesManagerContentProvider provider = new PropertiesManagerContentProvider();
		viewer.setContentProvider(provider);

		// Render the tree
		viewer.setLabelProvider(new PropertiesManagerLabelProvider());

		// Initialize the columns
		pTree.setHeaderVisible(true);
		
		// Add an action to all listeners to perform when the user
		// double clicks on property entries.  Only double click.
		viewer.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent e) {
				IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
				Iterator it = selection.iterator();
				Object element = null;
				// With several elements selected, only the last one the iterator yields is opened.
				while (it.hasNext()) {
					element = it.next();
				}
				// When we allow the double cick action only on IProperties objects
				// instead of IProperty objects (which is a child of a propertyset) we
				// make the system believe that the IProperties item in the tree is the root
				// since we do not render the IProperty objects themselves.
				if (element instanceof IPropertyGroup) {
					IPropertyGroup set = (IPropertyGroup) element;
					OpenEditorAction edit = new OpenEditorAction(set);
					edit.run();
				}
			}
			
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "com.ibm.etools.zoside.infopop.pgm0001"); //$NON-NLS-1$
		
		// Create the columns
		createColumns();
		// Set the sorting direction and column that was last used for the sorting ability.
		recallLastSorting();
        // Create the context sensitive menu
        initContextMenu();

        // Attach the model to the viewer
        provider.initialize();
        // The provider must be initialized before setInput, because getContainers is null until
        // then.
        viewer.setInput(provider.getContainers());
	}

	private void createColumns() {

		pColumnSelectionAdapter = new PropertyGroupColumnSelectionAdapter(pTree, viewer, this);
		int width;

		nameColumn = new TreeColumn(pTree, SWT.LEFT);
		nameColumn.setText(PropertyUIResources.PropertySetManager_Name);
		width = getColumnWidth(NAME_COLUMN_WIDTH_KEY);
		nameColumn.setResizable(true);
		nameColumn.addSelectionListener(pColumnSelectionAdapter);	
		nameColumn.addControlListener(this);
		// A stored width of zero or less means no saved value, so the default width is used; for
		// example the name column falls back to 200.
		if (width > 0)
			nameColumn.setWidth(width); 
		else 
			nameColumn.setWidth(200); 

		descriptionColumn = new TreeColumn(pTree, SWT.LEFT);
		descriptionColumn.setText(PropertyUIResources.PropertySetManager_Description);
		descriptionColumn.setResizable(true);        	
		width = getColumnWidth(DESCRIPTION_COLUMN_WIDTH_KEY);
		descriptionColumn.addSelectionListener(pColumnSelectionAdapter);
		descriptionColumn.addControlListener(this);
		if (width > 0)
			descriptionColumn.setWidth(width); 
		else 
			descriptionColumn.setWidth(300); 
		
		lastEditedColumn = new TreeColumn(pTree, SWT.LEFT);
		lastEditedColumn.setText(PropertyUIResources.PropertySetManager_Last_Edited);
		lastEditedColumn.setResizable(true);        	
		width = getColumnWidth(LAST_EDITED_COLUMN_WIDTH_KEY);
		lastEditedColumn.addSelectionListener(pColumnSelectionAdapter);
		lastEditedColumn.addControlListener(this);
		if (width > 0)
			lastEditedColumn.setWidth(width); 
		else 
			lastEditedColumn.setWidth(200); 
	}

	/**
	 * Gets the preferences from the last workbench session to set the order property
	 * groups appear depending on which column user last selected and the direction
	 * sorted.
	 */
	protected void recallLastSorting(){
		Integer sortDirection = null;
		Integer sortColumn = null;

		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		// getInt never returns null, so these null checks always pass; a missing preference yields
		// zero, meaning column 0 and a zero direction.
		sortDirection = store.getInt(SORT_DIRECTION_KEY);
		sortColumn = store.getInt(SORT_COLUMN_KEY);
		
		if (sortDirection != null){
			pTree.setSortDirection(sortDirection);
		}
		if (sortColumn != null){
			// Column 0 must already exist, so this runs after createColumns.
			pTree.setSortColumn(pTree.getColumn(sortColumn));
		}
		
		PropertiesManagerViewerSorter newSorter = new PropertiesManagerViewerSorter();
		newSorter.setColumnIndex(sortColumn);
		newSorter.setSortDirection(sortDirection);

		viewer.setComparator(newSorter);

	}

	/**
	 * Initialize handling for the right click, context sensitive menu
	 */
	protected void initContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// The menu is emptied before each display and rebuilt from the current selection by
		// fillContextMenu.
		menuMgr.setRemoveAllWhenShown(true);

		menuMgr.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(pTree);
		pTree.setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Fill the context menu.  We either get an IPropertyGroupContainer
	 * on which case, the "New", "Import" and (if it has groups) "Export"
	 * menu functions should be available.  Otherwise, if we get an
	 * IPropertyGroup, the "Edit", "Copy", "Delete" and "Export" commands
	 * should function.  
	 * 
	 */
	protected void fillContextMenu(IMenuManager menu) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		
		// Only the first selected element decides the menu; other selected elements are ignored.
		Object element = selection.getFirstElement();
		
		if (element instanceof IPropertyGroupContainer) {
			IPropertyGroupContainer container = (IPropertyGroupContainer) element;
			menu.add(new NewPropertiesAction(container));
			menu.add(new PropertyGroupImportAction(container));
			// Export is offered for a container only when it holds at least one group.
			if (!container.getPropertyGroups().isEmpty()) {
				menu.add(new PropertyGroupExportAction(container));
			}
		} else if (element instanceof IPropertyGroup) {
			menu.add(new OpenEditorAction((IPropertyGroup) element));
			menu.add(new CopyPropertyGroupAction((IPropertyGroup) element));
			menu.add(new DeletePropertiesAction((IPropertyGroup) element));
			menu.add(new PropertyGroupExportAction((IPropertyGroup) element));
		}
}
	

	public void setFocus() {
		if (viewer != null) {
			pTree.setFocus();
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}

	@Override
	public void setSortColumnAndDirection(TreeColumn sortColumn, Integer sortDirection) {
		pTree.setSortColumn(sortColumn);
		pTree.setSortDirection(sortDirection);

		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		
		store.setValue(SORT_DIRECTION_KEY, sortDirection);
		// The column is stored by index, which recallLastSorting later turns back into a column
		// through getColumn.
		store.setValue(SORT_COLUMN_KEY, pTree.indexOf(sortColumn));	
	}

	/**
	 * Get the column width preference stored from the last workbench session.
	 * 
	 * @return Width of column if one exists from last workbench session, otherwise the store's default value.
	 */
	protected int getColumnWidth(String key) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();
		int width = store.getInt(key);
		return width;
	}

	public void controlMoved(ControlEvent ce) {
		//Do nothing
	}

	// The Column Listener is does nothing but remember the column width
	// so that you can restore to same column widths after workbench
	// is shutdown and rebooted.  It listens for resizing
	// of the columns.
	public void controlResized(ControlEvent ce) {
		IPreferenceStore store = PropertiesUtilPlugin.getDefault().getPreferenceStore();

		// Each resized column saves its own width under its key, so widths survive a workbench
		// restart.
		if (nameColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(NAME_COLUMN_WIDTH_KEY, nameColumn.getWidth());	
		}
		else if (descriptionColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(DESCRIPTION_COLUMN_WIDTH_KEY, descriptionColumn.getWidth());	
		}
		else if (lastEditedColumn.equals((TreeColumn) ce.getSource())) {
			store.setValue(LAST_EDITED_COLUMN_WIDTH_KEY, lastEditedColumn.getWidth());	
		}
	}	
}
