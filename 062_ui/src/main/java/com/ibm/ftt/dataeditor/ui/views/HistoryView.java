/*
 * Shows dataset usage history in an Eclipse view as a four-column table (date, dataset name,
 * template, system), with header-click sorting, double-click or context-menu opening, and
 * persistence through the view memento. The workbench calls init first, which stores the memento;
 * createPartControl then builds the table, columns and menu. It reads the saved history through
 * getHistoryElements and loadHistory and hands the entries to the shared HistoryViewManager.
 * saveState writes that manager's element list back as numbered "date|dataset|template|system"
 * strings, and header sorts rewrite the same list so the saved order follows the table. The
 * current selection is cached in sel by selectionChanged and read by fillContextMenu.
 */
package com.ibm.ftt.dataeditor.ui.views;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ClearHistoryAction;
import com.ibm.ftt.dataeditor.ui.actions.DeleteHistoryItemAction;
import com.ibm.ftt.dataeditor.ui.actions.OpenEditorAction;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewElement;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewLabelProvider;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Implements ISelectionChangedListener so the viewer's latest selection is kept in sel for
 * building the context menu.
 */
public class HistoryView extends org.eclipse.ui.part.ViewPart implements ISelectionChangedListener {
	private static final String MEMENTO_TYPE = "columnWidths";
	/**
	 * Key inside the columnWidths child memento; only the dataset name column's width is saved and
	 * restored, and the other columns always start at fixed widths.
	 */
	private static final String NAME_COLUMN_WIDTH = "Dataset";
	private static final String DESCRIPTION_COLUMN_WIDTH = "Template associated";
	/**
	 * Used both as the child memento name and as the prefix of the numbered keys
	 * datasetUsageHistory_1, datasetUsageHistory_2 and so on.
	 */
	private static final String DATASET_USAGE_MEMENTO = "datasetUsageHistory";

	private TableViewer viewer;
	private TableColumn nameColumn;
	private TableColumn templateAssociationColumn;
	private TableColumn systemNameColumn;
	private TableColumn dateModifiedColumn;

	/**
	 * Set by init and null when the view opens with no saved state; getColumnWidth and
	 * getHistoryElements return their "nothing saved" values in that case.
	 */
	private IMemento memento;
	
	/**
	 * Null until the first selection event; fillContextMenu treats null as no selection and adds
	 * no items.
	 */
	private ISelection sel = null;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		viewer = new TableViewer(new Table(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.FULL_SELECTION));
		viewer.getTable().setLinesVisible(true);
		// Registering this view keeps sel current for the context menu.
		viewer.addSelectionChangedListener(this);

		HistoryViewContentProvider provider = new HistoryViewContentProvider();
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new HistoryViewLabelProvider());
		// Force all of the columns to have headers
		viewer.getTable().setHeaderVisible(true);
		
		// context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "com.ibm.fmi.cshelp.historyView");

		// double click listener to open a file
		viewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent e) {
				IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
				// open it
				Object element = null;
				// The loop leaves element holding the last selected item; it only decides whether
				// the action runs, and the element itself is not passed to the action.
				for (Iterator it = selection.iterator(); it.hasNext();) {
					element = it.next();
				}
				if (element instanceof HistoryViewElement) {
					HistoryViewElement element2 = (HistoryViewElement) element;
					// open it
					OpenEditorAction edit = new OpenEditorAction(viewer, false, UiPlugin.getString("FMIHistoryView.OpenFile")); //$NON-NLS-1$
					// Passing false matches the context menu's Open entry; the Browse entry passes
					// true.
					edit.run();
			    }
			}
		});

		// Create the various columns
		createColumns();

		// create the context menu
		initContextMenu();
		
		// restore the history 
		Object[] mem = getHistoryElements(DATASET_USAGE_MEMENTO);
		// Null when there is no saved state, and an empty list when the memento has no first
		// history key.
		List<HistoryViewElement> historyElements = loadHistory(mem);
		
		// Try loading the history elements into the HistoryViewManager 
		if (historyElements != null && historyElements.size() > 0) {
			Iterator it = historyElements.iterator();
			while (it.hasNext()) {
				HistoryViewElement elem = (HistoryViewElement)it.next();
				HistoryViewManager.getFMIHistoryViewManager().addHistoryElement(elem);
			}
			
		}
		else {
			// OK, now load those elements into the UI
		 	if (HistoryViewManager.getFMIHistoryViewManager().getElements().size() > 0) {
				provider.getContainers().addAll(
						HistoryViewManager.getFMIHistoryViewManager().getElements());
				viewer.refresh();
			} 
		}
		// set the input after possibly loading history
		viewer.setInput(provider.getContainers());
	}

	/**
	 * Sets up the columns to be used in the table element
	 */
	private void createColumns() {
		final Table table = viewer.getTable();

		// Define the columns
		dateModifiedColumn = new TableColumn(table, SWT.LEFT);
		dateModifiedColumn.setText(UiPlugin.getString("FMIHistoryView.ModificationDate")); //$NON-NLS-1$
		dateModifiedColumn.setResizable(true);
		dateModifiedColumn.setWidth(150);
		dateModifiedColumn.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				TableItem[] items = table.getItems();
				Collator collator = Collator.getInstance(Locale.getDefault());
				// Insertion-style sort on column 0: each row i moves in front of the first earlier
				// row j whose text collates after it, and items is re-read because the row order
				// changed. Example: B, C, A — C stays, then A collates before B and moves to index
				// 0, giving A, B, C. Rows move only when strictly smaller, so each click yields
				// ascending order and never toggles to descending.
				for (int i = 1; i < items.length; i++) {
					String value1 = items[i].getText(0);
					for (int j = 0; j < i; j++) {
						String value2 = items[j].getText(0);
						if (collator.compare(value1, value2) < 0) {
							 // The moved row is rebuilt from its four cell texts, which must hold
							 // date, dataset, template and system in the HistoryViewElement
							 // constructor order used by loadHistory.
							 String[] values = {items[i].getText(0),items[i].getText(1),items[i].getText(2),items[i].getText(3)};
					          items[i].dispose();
					          TableItem item = new TableItem(table, SWT.None, j);
					          item.setText(values);
					          item.setData(new HistoryViewElement(values[0], values[1], values[2], values[3]));
							items = table.getItems();
							break;
						}
					}
				}
				// The shared list is refilled in the new table order, so the next saveState writes
				// the history in sorted order.
				HistoryViewManager.getFMIHistoryViewManager().getElements().clear();
				for (int i=0; i<items.length; i++) {
					HistoryViewManager.getFMIHistoryViewManager().getElements().add((HistoryViewElement)items[i].getData());
				}
			}
		});

		nameColumn = new TableColumn(table, SWT.LEFT);
		nameColumn.setText(UiPlugin.getString("FMIHistoryView.DatasetName")); //$NON-NLS-1$
		// restore the column widths, if available
		int width = getColumnWidth(NAME_COLUMN_WIDTH);
		// A zero or negative result, including -1 for no saved state, falls back to 250 pixels.
		if (width > 0)
			nameColumn.setWidth(width);
		else
			nameColumn.setWidth(250);
		
		// Same sort as the date column, keyed on column 1, the dataset name.
		nameColumn.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				TableItem[] items = table.getItems();
				Collator collator = Collator.getInstance(Locale.getDefault());
				for (int i = 1; i < items.length; i++) {
					String value1 = items[i].getText(1);
					for (int j = 0; j < i; j++) {
						String value2 = items[j].getText(1);
						if (collator.compare(value1, value2) < 0) {
							 String[] values = {items[i].getText(0),items[i].getText(1),items[i].getText(2),items[i].getText(3)};
					          items[i].dispose();
					          TableItem item = new TableItem(table, SWT.None, j);
					          item.setText(values);
					          item.setData(new HistoryViewElement(values[0], values[1], values[2], values[3]));
							items = table.getItems();
							break;
						}
					}
				}
				HistoryViewManager.getFMIHistoryViewManager().getElements().clear();
				for (int i=0; i<items.length; i++) {
					HistoryViewManager.getFMIHistoryViewManager().getElements().add((HistoryViewElement)items[i].getData());
				}
			}
		});
		nameColumn.setResizable(true);

		templateAssociationColumn = new TableColumn(table, SWT.LEFT);
		templateAssociationColumn.setText(UiPlugin.getString("FMIHistoryView.TemplateAssociated")); //$NON-NLS-1$
		templateAssociationColumn.setResizable(true);
		templateAssociationColumn.setWidth(300);
		// Same sort, keyed on column 2, the template name.
		templateAssociationColumn.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				TableItem[] items = table.getItems();
				Collator collator = Collator.getInstance(Locale.getDefault());
				for (int i = 1; i < items.length; i++) {
					String value1 = items[i].getText(2);
					for (int j = 0; j < i; j++) {
						String value2 = items[j].getText(2);
						if (collator.compare(value1, value2) < 0) {
							 String[] values = {items[i].getText(0),items[i].getText(1),items[i].getText(2),items[i].getText(3)};
					          items[i].dispose();
					          TableItem item = new TableItem(table, SWT.None, j);
					          item.setText(values);
					          item.setData(new HistoryViewElement(values[0], values[1], values[2], values[3]));
							items = table.getItems();
							break;
						}
					}
				}
				HistoryViewManager.getFMIHistoryViewManager().getElements().clear();
				for (int i=0; i<items.length; i++) {
					HistoryViewManager.getFMIHistoryViewManager().getElements().add((HistoryViewElement)items[i].getData());
				}
			}
		});

		systemNameColumn = new TableColumn(table, SWT.LEFT);
		systemNameColumn.setText(UiPlugin.getString("FMIHistoryView.SystemName")); //$NON-NLS-1$
		systemNameColumn.setResizable(true);
		systemNameColumn.setWidth(400);
		// Same sort, keyed on column 3, the system name.
		systemNameColumn.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				TableItem[] items = table.getItems();
				Collator collator = Collator.getInstance(Locale.getDefault());
				for (int i = 1; i < items.length; i++) {
					String value1 = items[i].getText(3);
					for (int j = 0; j < i; j++) {
						String value2 = items[j].getText(3);
						if (collator.compare(value1, value2) < 0) {
							 String[] values = {items[i].getText(0),items[i].getText(1),items[i].getText(2),items[i].getText(3)};
					          items[i].dispose();
					          TableItem item = new TableItem(table, SWT.None, j);
					          item.setText(values);
					          item.setData(new HistoryViewElement(values[0], values[1], values[2], values[3]));
							items = table.getItems();
							break;
						}
					}
				}
				HistoryViewManager.getFMIHistoryViewManager().getElements().clear();
				for (int i=0; i<items.length; i++) {
					HistoryViewManager.getFMIHistoryViewManager().getElements().add((HistoryViewElement)items[i].getData());
				}
				// Only this column's listener sets an up-arrow image on its header; the image is
				// not removed when another column is sorted.
				if (e.widget instanceof TableColumn)
					((TableColumn)e.widget).setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_TOOL_UP));
			}
		});

	}
	
	/*
	 * Context Menu Support
	 */
	protected void initContextMenu() {
		// Create the menu manager
		final MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied each time it opens, so fillContextMenu rebuilds it for the current
		// selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				// Fill the menu for the current selection
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getTable());
		viewer.getTable().setMenu(menu);
		// Registering the menu with the site lets other plug-ins contribute entries to it.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	// Context Menu handler
	protected void fillContextMenu(IMenuManager menu) {			

		menu.removeAll(); 
		// Uses the cached sel rather than asking the viewer; with no row selected the menu stays
		// empty, so Clear History is offered only when a row is selected.
		IStructuredSelection selection = (IStructuredSelection) sel;
		Object element = selection == null ? null : selection.getFirstElement();
		if (element instanceof HistoryViewElement) {
			HistoryViewElement element2 = (HistoryViewElement) element;
			OpenEditorAction edit = new OpenEditorAction(viewer, false, UiPlugin.getString("FMIHistoryView.OpenFile")); //$NON-NLS-1$
			menu.add(edit);
			OpenEditorAction browse = new OpenEditorAction(viewer, true, UiPlugin.getString("FMIHistoryView.BrowseFile")); //$NON-NLS-1$
			menu.add(browse);
			DeleteHistoryItemAction delete = new DeleteHistoryItemAction(viewer, UiPlugin.getString("FMIHistoryView.DeleteHistoryItem")); //$NON-NLS-1$ 
			menu.add(delete);
			ClearHistoryAction action = new ClearHistoryAction(UiPlugin.getString("FMIHistoryView.ClearHistory")); //$NON-NLS-1$
			menu.add(action);
	   }
	}

	/**
	 * Passes the focus request to the viewer's control.
	 */
	public void setFocus() {
		if (viewer != null)
			viewer.getTable().setFocus();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		sel = event.getSelection();
	}

	/**
	 * Restores any view state
	 * 
	 * Overrides method from ViewPart
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite,
	 *      org.eclipse.ui.IMemento)
	 */

	public void init(IViewSite site, IMemento memento) throws PartInitException {
		// The workbench calls init before createPartControl, so the memento is available when the
		// column widths and history are read.
		super.init(site, memento);
		this.memento = memento;
	}

	/**
	 * Saves any view state
	 * 
	 * Overrides method from ViewPart
	 * 
	 * @see org.eclipse.ui.part.ViewPart#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		IMemento widths = memento.createChild(MEMENTO_TYPE);
		widths.putInteger(NAME_COLUMN_WIDTH, nameColumn.getWidth());
		// save the dataset usage history elements
		
		IMemento history = memento.createChild(DATASET_USAGE_MEMENTO);
		List<HistoryViewElement> elements = HistoryViewManager.getFMIHistoryViewManager().getElements();
		Iterator it = elements.iterator();
		// Keys are numbered from 1 with no gaps; getHistoryElements stops at the first missing
		// number, so any gap would drop the later entries.
		int i=1;
		while (it.hasNext()) {
			HistoryViewElement e = (HistoryViewElement)it.next();
			String templateName = e.getTemplateName();
			// An empty template becomes the literal "null" because StringTokenizer skips empty
			// tokens: "d|ds||sys" would give only three tokens and shift the system name into the
			// template field. As a result, a template actually named "null" is restored as empty.
			if (templateName == null || templateName.equals(""))
				templateName = "null";
			// Fields must not contain "|", since loadHistory splits each record on that character.
			history.putString(DATASET_USAGE_MEMENTO+"_"+i, e.getDateStamp() + "|" + e.getDatasetName() +
					"|" + templateName +
					"|" + e.getSystemName());
			i++;
		}
	}
	/*
	 * Reads in the saved column width for the given key
	 */
	protected int getColumnWidth(String key) {
		// -1 signals that no width was saved; createColumns then uses its default.
		if (memento == null)
			return -1;
		IMemento widths = memento.getChild(MEMENTO_TYPE);
		if (widths == null)
			return -1;
		return widths.getInteger(key);
	}
	
	/*
	 * Reads in the previously saved elements; the returned array ends with a null entry
	 */
	protected Object[] getHistoryElements(String key) {
		if (memento == null)
			return null;
		IMemento history = memento.getChild(DATASET_USAGE_MEMENTO);
		if (history == null)
			return null;
		List<String> elements = new ArrayList<String>();
		history.getChildren(DATASET_USAGE_MEMENTO);
		// Reads key _1, then keeps reading while the last value was non-null, so the trailing null
		// is added too. Example: with _1 and _2 saved, the result is [v1, v2, null]; with no _1
		// saved it is an empty array.
		String child = history.getString(DATASET_USAGE_MEMENTO+"_"+"1");
		if (child != null)
			elements.add(child);
		int i=2;
		while (child != null) {
			child = history.getString(DATASET_USAGE_MEMENTO+"_"+i);
			i++;
			elements.add(child);
		}
		
		return elements.toArray();
	}
	
	// Parse the saved history strings into elements, skipping the trailing null entry
	public List<HistoryViewElement> loadHistory(Object[] mementos)
	 {
		if (mementos == null) 
			return null;
		List<HistoryViewElement> historyElements = new ArrayList<HistoryViewElement>();
		int count = mementos.length;
		// Stops one short to skip the trailing null; for an empty array count-1 is -1 and nothing
		// runs.
		for (int i=0; i<count-1; i++) {
			String elem = mementos[i].toString();
			StringTokenizer tok = new StringTokenizer(elem, "|");
		    // Each pass consumes four tokens into one element; a record with fewer than four
		    // tokens makes nextElement throw NoSuchElementException.
		    while ( tok.hasMoreElements() ) {
		        String timeStamp = (String) tok.nextElement();
		        String datasetName = (String) tok.nextElement();
		        String templateName = (String) tok.nextElement();
		        // Reverses the "null" placeholder that saveState writes for an empty template.
		        if (templateName.equals("null"))
		        	templateName = "";
		        String systemName = (String) tok.nextElement();
		        HistoryViewElement hisElem = new HistoryViewElement(timeStamp, datasetName, templateName, systemName);
				historyElements.add(hisElem);
		     }
		}
		return historyElements;
	}
}
