/*
 * Edits up to MAX_ITEMS module/program pairs in a two-column table whose input is the fDebugItems
 * list, which ends with the placeholder "add" row. Rows are loaded by one of the init methods:
 * from the lm_pgm_ slots, from the older single attribute, or from profile pairs. Each column is
 * edited through its own DelayDebugEditingSupport. performApply writes every slot back. Listeners
 * receive delayDebugValuesUpdated after configuration loads, removals and checkbox events, and
 * this composite relays the editors' notifications to them. getErrorMessage merges editor errors,
 * a one-shot load error and the empty-table rule.
 */
package com.ibm.ftt.debug.ui.composites.dlydbg;

import com.ibm.debug.pdt.internal.ui.AbstractDebugComposite;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.composites.IConnectionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellNavigationStrategy;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * This class manages the Module and Compile Unit information for delay debugging
 */
public class DelayDebugComposite extends AbstractDebugComposite implements ApplicationLaunchConstants, IDelayDebugEventListener, IDelayDebugProvider {
	
	/**
	 * Separator between module and program inside a stored lm_pgm_ value, and between program
	 * names in the older attribute.
	 */
	private static final String COMMA = ","; //$NON-NLS-1$

	/**
	 * Key under which the table stores its viewer in the second constructor.
	 */
	public static final String VIEWER_DATA = "VIEWER_DATA"; //$NON-NLS-1$

	/**
	 * A single pair matching any module and any compile unit; Arrays.asList makes it fixed-size.
	 */
	public static final List<DebugProfile.LoadModulePair> GENERIC = Arrays.asList(new DebugProfile.LoadModulePair("*", "*")); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Number of lm_pgm_ slots read and written, and the cap on rows.
	 */
	public static final int MAX_ITEMS = 8;

	static final int MODULE_COLUMN_IDX = 0;
	static final int PROGRAM_COLUMN_IDX = 1;

	/**
	 * Same list object passed to setInput, so changes appear after fViewer.refresh();
	 * getDebugItems hands it out by reference.
	 */
	private List<DebugItem> fDebugItems = new ArrayList<>(MAX_ITEMS);

	/**
	 * Null when the checkbox is not shown; every use checks for null first.
	 */
	private Button fDelayDebug;
	private DelayDebugEditingSupport fModuleEditingSupport;
	private DelayDebugEditingSupport fProgramEditorSupport;
	
	/**
	 * Set by initOldStyle when there are too many entries; getErrorMessage returns it once and
	 * then clears it.
	 */
	private String fError = null;
	
	/**
	 * A set, so registering the same listener twice has no extra effect.
	 */
	private Set<IDelayDebugEventListener> fListeners = new HashSet<IDelayDebugEventListener>();
	
	private TableViewer fViewer;

	/**
	 * When false, a table holding only the placeholder row is reported as an error.
	 */
	private boolean fAllowEmpty = false;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param listener - delay debug listener, may be null
	 * @param cProvider - ConnectionProvider
	 * @param showDelayDebugButton - true to show the delay debug button
	 * @param isCICS - true to use the CICS column labels
	 */
	public DelayDebugComposite(Composite parent, int style, IDelayDebugEventListener listener, IConnectionProvider cProvider, boolean showDelayDebugButton, boolean isCICS) {
		super(parent, style);
		
		GridLayoutFactory.fillDefaults().numColumns(1).applyTo(this);

		if (listener != null)
			fListeners.add(listener);
		
		Composite tableComposite = new Composite(this, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(tableComposite);
		
		fViewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		fViewer.getTable().setHeaderVisible(true);
		fViewer.getTable().setLinesVisible(true);
		// Needs only fViewer, so it can run before the columns exist.
		initMenuManager();
		
		String moduleColumnLabel, programColumnLabel;
		
		// CICS tables label the columns load module and compile unit; other tables use
		// module-or-DLL and program/function.
		if (isCICS) {
			moduleColumnLabel = Labels.LOAD_MODULE;
			programColumnLabel = Labels.COMPILE_UNIT;
		} else {
			moduleColumnLabel = Labels.LOAD_MODULE_OR_DLL;
			programColumnLabel = Labels.PROGRAM_FUNCTION;
		}
		
		TableViewerColumn tableViewerColumn = new TableViewerColumn(fViewer, SWT.NONE);
		tableViewerColumn.getColumn().setText(moduleColumnLabel);
		tableViewerColumn.setLabelProvider(new DelayDebugLabelProvider(MODULE_COLUMN_IDX));
		// The composite passes itself as listener so edits reach delayDebugValuesUpdated; the
		// final flag is true only for the module column.
		fModuleEditingSupport  = new DelayDebugEditingSupport(fViewer, MODULE_COLUMN_IDX, this, cProvider, true);
		tableViewerColumn.setEditingSupport(fModuleEditingSupport);
		
		tableViewerColumn = new TableViewerColumn(fViewer, SWT.NONE);
		tableViewerColumn.getColumn().setText(programColumnLabel);
		tableViewerColumn.setLabelProvider(new DelayDebugLabelProvider(PROGRAM_COLUMN_IDX));
		fProgramEditorSupport = new DelayDebugEditingSupport(fViewer, PROGRAM_COLUMN_IDX, this, cProvider, false);
		tableViewerColumn.setEditingSupport(fProgramEditorSupport);
		
        // give both columns the same weight
		TableColumnLayout layout = new TableColumnLayout();
		// Equal weights of 49 split the table width evenly between the two columns, and neither
		// column is resizable.
		layout.setColumnData(fViewer.getTable().getColumn(MODULE_COLUMN_IDX), new ColumnWeightData(49,false));
		layout.setColumnData(fViewer.getTable().getColumn(PROGRAM_COLUMN_IDX), new ColumnWeightData(49,false));
		tableComposite.setLayout(layout);
		
		// temporarily fill the table with empty rows to compute its preferred size
		fViewer.setItemCount(MAX_ITEMS - 1); // don't count dummy 'add new item'
		// With MAX_ITEMS 8, the measured size covers the header plus 7 empty rows.
		Point size = fViewer.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Height plus 4 is used as both minimum and hint, so the table keeps room for those rows
		// once the real content replaces them.
		GridDataFactory.fillDefaults().grab(true, false).minSize(SWT.DEFAULT, size.y + 4).hint(size.x - 2, size.y + 4).applyTo(tableComposite);
		// next line clears whatever is shown
		fViewer.setItemCount(0);
		
		if (showDelayDebugButton) {
			fDelayDebug = new Button(this, SWT.CHECK);
			fDelayDebug.setText(Labels.DELAY_DEBUG);
			// The composite registers itself first, then each listener known so far; later
			// listeners are attached by addDelayDebugListener.
			fDelayDebug.addSelectionListener(this);
			for (IDelayDebugEventListener l : fListeners) {
				fDelayDebug.addSelectionListener(l);
			}
		}
		
		makeTableAccessible();
		
		// Starts with the placeholder row alone, which getErrorMessage treats as empty unless
		// fAllowEmpty is set.
		fDebugItems.add(new DebugItem());
		
		// load table content
		fViewer.setContentProvider(new DelayDebugContentProvider());
		fViewer.setInput(fDebugItems);
	}
	/**
	 * Same setup as the first constructor, but the table is sized for itemCount rows. It also
	 * links the table to its viewer and enables tooltips, and keyboard editing is installed after
	 * the content is loaded.
	 */
	public DelayDebugComposite(Composite parent, int style, IDelayDebugEventListener listener, IConnectionProvider cProvider, boolean showDelayDebugButton, boolean isCICS, int itemCount) {
		super(parent, style);
		
		GridLayoutFactory.fillDefaults().numColumns(1).applyTo(this);

		if (listener != null)
			fListeners.add(listener);
		
		Composite tableComposite = new Composite(this, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(tableComposite);
		
		fViewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		fViewer.getTable().setHeaderVisible(true);
		fViewer.getTable().setLinesVisible(true);
		initMenuManager();
		
		String moduleColumnLabel, programColumnLabel;
		
		if (isCICS) {
			moduleColumnLabel = Labels.LOAD_MODULE;
			programColumnLabel = Labels.COMPILE_UNIT;
		} else {
			moduleColumnLabel = Labels.LOAD_MODULE_OR_DLL;
			programColumnLabel = Labels.PROGRAM_FUNCTION;
		}
				
		TableViewerColumn tableViewerColumn = new TableViewerColumn(fViewer, SWT.NONE);
		tableViewerColumn.getColumn().setText(moduleColumnLabel);
		tableViewerColumn.setLabelProvider(new DelayDebugLabelProvider(MODULE_COLUMN_IDX));
		fModuleEditingSupport  = new DelayDebugEditingSupport(fViewer, MODULE_COLUMN_IDX, this, cProvider, true);
		tableViewerColumn.setEditingSupport(fModuleEditingSupport);
		
		tableViewerColumn = new TableViewerColumn(fViewer, SWT.NONE);
		tableViewerColumn.getColumn().setText(programColumnLabel);
		tableViewerColumn.setLabelProvider(new DelayDebugLabelProvider(PROGRAM_COLUMN_IDX));
		fProgramEditorSupport = new DelayDebugEditingSupport(fViewer, PROGRAM_COLUMN_IDX, this, cProvider, false);
		tableViewerColumn.setEditingSupport(fProgramEditorSupport);
		
        // give both columns the same weight
		TableColumnLayout layout = new TableColumnLayout();
		layout.setColumnData(fViewer.getTable().getColumn(MODULE_COLUMN_IDX), new ColumnWeightData(49,false));
		layout.setColumnData(fViewer.getTable().getColumn(PROGRAM_COLUMN_IDX), new ColumnWeightData(49,false));
		tableComposite.setLayout(layout);
		
		// temporarily fill the table with empty rows to compute its preferred size
		fViewer.setItemCount(itemCount);
		Point size = fViewer.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		GridDataFactory.fillDefaults().grab(true, false).minSize(SWT.DEFAULT, size.y + 4).hint(size.x - 2, size.y + 4).applyTo(tableComposite);
		// next line clears whatever is shown
		fViewer.setItemCount(0);
		
		if (showDelayDebugButton) {
			fDelayDebug = new Button(this, SWT.CHECK);
			fDelayDebug.setText(Labels.DELAY_DEBUG);
			fDelayDebug.addSelectionListener(this);
			for (IDelayDebugEventListener l : fListeners) {
				fDelayDebug.addSelectionListener(l);
			}
		}
		
		fDebugItems.add(new DebugItem());
		
		// load table content
		fViewer.setContentProvider(new DelayDebugContentProvider());
		fViewer.setInput(fDebugItems);
	
		// allow extra keyboard services
		makeTableAccessible();
		// Lets code that holds only the Table widget reach the viewer through VIEWER_DATA.
		fViewer.getTable().setData(VIEWER_DATA, fViewer);
		// Lets the column label providers supply tooltips for cells.
		ColumnViewerToolTipSupport.enableFor(fViewer);
	}

	/**
	 * Builds a context menu whose single Remove action deletes the selected row.
	 */
	private void initMenuManager() {
		MenuManager menuManager = new MenuManager();
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(new Action(Labels.REMOVE) {
					public ImageDescriptor getImageDescriptor() {
						return Activator.getDefault().getImageRegistry().getDescriptor("icons/remove_16.png"); //$NON-NLS-1$
					}
					// Disabled for an empty selection, for a first element that is not a
					// DebugItem, and for the placeholder row, so the placeholder cannot be
					// removed.
					public boolean isEnabled() {
						ISelection selection = fViewer.getSelection();
						if (!selection.isEmpty() && selection instanceof IStructuredSelection) {
							Object item = ((IStructuredSelection) selection).getFirstElement();
							if (item instanceof DebugItem && !DebugItem.isDefaultAddItem((DebugItem)item))
								return true;
							else
								return false;
						}
						return selection.isEmpty() ? false : true;
					}
					// Removes only the first selected element, then refreshes the table and
					// notifies listeners.
					public void run() {
						ISelection selection = fViewer.getSelection();
						if (!selection.isEmpty() && selection instanceof IStructuredSelection) {
							Object item = ((IStructuredSelection) selection).getFirstElement();
							if (item instanceof DebugItem && !DebugItem.isDefaultAddItem((DebugItem)item)) {
								fDebugItems.remove(item);
								// If removal leaves MAX_ITEMS - 1 entries, the placeholder is
								// appended. For example, 8 entries become 7 and an eighth
								// placeholder row is added.
								if (fDebugItems.size() == MAX_ITEMS - 1)
									fDebugItems.add(new DebugItem());
								fViewer.refresh();
								for (IDelayDebugEventListener l : fListeners) {
									l.delayDebugValuesUpdated();
								}
							}
						}
					}
				});
			}
		});
		menuManager.setRemoveAllWhenShown(true); // rebuild the menu each time it is shown
		// The menu is attached to the table control, so right-clicking a row opens it.
		fViewer.getControl().setMenu(menuManager.createContextMenu(fViewer.getControl()));
	}
	
	/**
	 * Enhance the table with the ability to use keys to edit cells.
	 */
	private void makeTableAccessible() {
		// Wraps the default navigation so that moving focus to a cell first scrolls its column
		// into view.
		CellNavigationStrategy naviStrat = new CellNavigationStrategy() {
			@Override
			public ViewerCell findSelectedCell(ColumnViewer viewer, ViewerCell currentSelectedCell, Event event) {
				ViewerCell cell = super.findSelectedCell(viewer, currentSelectedCell, event);
				// need to insure that any appropriate column is visible before moving focus to it
				if (cell != null) {
					fViewer.getTable().showColumn(fViewer.getTable().getColumn(cell.getColumnIndex()));
				}
				return cell;
			}
		};
		
		// Extension of the CellNavigationStrategy
		TableViewerFocusCellManager focusCellManager = new TableViewerFocusCellManager(fViewer, new FocusCellOwnerDrawHighlighter(fViewer), naviStrat);
		
		// Extension of the ColumnViewerEditor that activates the cell editor also with keystrokes 
		ColumnViewerEditorActivationStrategy actSupport = new ColumnViewerEditorActivationStrategy(fViewer) {
			// Opens a cell editor on tab traversal, double-click, Enter, Ctrl+Space or a
			// programmatic request; a single click or other keys only move focus.
			protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
				if (event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL
					|| event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION
					|| (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && event.keyCode == SWT.CR)
					|| (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && event.keyCode == ' ' && event.stateMask == SWT.CTRL)
					|| event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC) {
					return true;
				}
				return false;
			}
		};
		
		actSupport.setEnableEditorActivationWithKeyboard(true);

		// Tab moves across columns, wraps within a row and also moves between rows, and keyboard
		// events can activate editors.
		int feature = ColumnViewerEditor.TABBING_HORIZONTAL | 
			ColumnViewerEditor.TABBING_CYCLE_IN_ROW | 
			ColumnViewerEditor.TABBING_VERTICAL | 
			ColumnViewerEditor.KEYBOARD_ACTIVATION;
		
		TableViewerEditor.create(fViewer, focusCellManager, actSupport, feature);
	}
	
	/**
	 * Shows the delay-debug checkbox and uses the non-CICS column labels.
	 */
	public DelayDebugComposite(Composite parent, int style, IDelayDebugEventListener listener, IConnectionProvider cProvider) {
		this(parent, style, listener, cProvider, true, false);
	}

	/**
	 * Checks in order: a module-editor error, then a program-editor error, then the one-shot
	 * fError, which is cleared on return and so reported once. A list of size 1 holds only the
	 * placeholder and counts as empty unless fAllowEmpty is true.
	 */
	public String getErrorMessage() {
		if (fModuleEditingSupport.getErrorMessage() != null)
			return fModuleEditingSupport.getErrorMessage();
		if (fProgramEditorSupport.getErrorMessage() != null)
			return fProgramEditorSupport.getErrorMessage();
		if (fError != null) {
			String error = fError;
			fError = null;
			return error;
		} else if (fDebugItems.size() == 1 && !fAllowEmpty) {
			return DebugMessages.CRRDG8007;
		} else {
			return null;
		}
	}

	/**
	 * Initialize all Module/Program fields from older launch configuration data.
	 * @param configuration
	 * @throws CoreException
	 */
	public void initOldStyle(ILaunchConfiguration configuration) throws CoreException {
		// Resets the list to just the placeholder so the loaded entries are inserted ahead of it.
		fDebugItems.clear();
		fDebugItems.add(new DebugItem());
		// The older attribute holds comma-separated program names with no module part.
		String loadModule = configuration.getAttribute("com.ibm.ftt.debug.loadmoduleprogramname", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (!loadModule.isEmpty()) {
			StringTokenizer st = new StringTokenizer(loadModule, COMMA);
			int idx = 0;
			while (st.hasMoreTokens()) {
				// Each token becomes a program with an empty module, which DebugItem turns into
				// "*"; inserting at idx keeps the placeholder last.
				fDebugItems.add(idx++, new DebugItem("", st.nextToken())); //$NON-NLS-1$
				// Example with 10 tokens: after the eighth insert idx is 8 and tokens remain, so
				// the eighth entry is removed. The list keeps seven entries plus the placeholder,
				// and tokens 9 and 10 become "t9,t10" in CRRDG8006.
				if (idx == MAX_ITEMS && st.hasMoreTokens()) {
					fDebugItems.remove(idx - 1);
					StringBuilder sb = new StringBuilder();
					while (st.hasMoreTokens()) {
						sb.append(st.nextToken());
						sb.append(COMMA);
					}
					// Drops the trailing comma; the loop ran at least once because hasMoreTokens
					// was true, so sb is not empty.
					sb.deleteCharAt(sb.length() - 1);
					fError = NLS.bind(DebugMessages.CRRDG8006, sb.toString());
					break;
				}
			}
		}
		if (fDelayDebug != null) {
			// Old-style configurations leave the checkbox disabled.
			fDelayDebug.setEnabled(false);
		}
		fViewer.refresh();
		for (IDelayDebugEventListener l : fListeners) {
			l.delayDebugValuesUpdated();
		}
	}
	/**
	 * Initialize all Module/Program fields from launch configuration data.
	 * @param configuration
	 * @throws CoreException
	 */
	public void init(ILaunchConfiguration configuration) throws CoreException {
		// Reads slots lm_pgm_0 to lm_pgm_7, skipping missing or empty slots so later entries close
		// the gaps, and inserts each entry before the placeholder.
		fDebugItems.clear();
		fDebugItems.add(new DebugItem());
		int listIdx = 0;;
		for (int i = 0; i < MAX_ITEMS; i++) {
			String key = "com.ibm.ftt.debug.lm_pgm_" + i; //$NON-NLS-1$
			if (configuration.hasAttribute(key)) {
				String value = configuration.getAttribute(key, ""); //$NON-NLS-1$
				if (!value.isEmpty()) {
					// Splits at the first comma: "A,B" gives module A and program B, ",B" gives
					// module "*" and program B, and "A" alone gives module A and program "*".
					int idx = value.indexOf(COMMA);
					if (idx > -1) {
						fDebugItems.add(listIdx++, new DebugItem(value.substring(0, idx), value.substring(idx + 1)));
					} else {
						fDebugItems.add(listIdx++, new DebugItem(value, ""));//$NON-NLS-1$
					}
				}
			}
		}
		if (fDelayDebug != null) {
			// The checkbox defaults to unchecked when the attribute is absent.
			fDelayDebug.setSelection(configuration.getAttribute("com.ibm.ftt.debug.delayDebug", false)); //$NON-NLS-1$
		}
		fViewer.refresh();
		for (IDelayDebugEventListener l : fListeners) {
			l.delayDebugValuesUpdated();
		}
	}
	
	/**
	 * Loads at most 8 profile pairs, which is the value of MAX_ITEMS, then appends the
	 * placeholder. A null list leaves only the placeholder. Unlike the configuration loaders, this
	 * does not notify listeners.
	 */
	public void init(List<DebugProfile.LoadModulePair> loadModulePairs) {
		fDebugItems.clear();
		if (loadModulePairs != null) {
			for (int i = 0; i < loadModulePairs.size() && i < 8; i++) {
				DebugProfile.LoadModulePair pair = loadModulePairs.get(i);
				fDebugItems.add(new DebugItem(pair.getLoadModule(), pair.getCompilationUnit()));
			}
		}
		fDebugItems.add(new DebugItem());
		fViewer.refresh();
	}
	
	/**
	 * Writes all MAX_ITEMS slots so stale values are cleared. With two entries plus the
	 * placeholder, slots 0 and 1 get "module,program" and slots 2 to 7 get "".
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		if (fDelayDebug != null) {
			configuration.setAttribute("com.ibm.ftt.debug.delayDebug", fDelayDebug.getSelection()); //$NON-NLS-1$
		}
		for (int i = 0; i < MAX_ITEMS; i++) {
			if (i < fDebugItems.size()) {
				DebugItem item = fDebugItems.get(i);
				// toString yields "module,program"; the placeholder row is written as an empty
				// slot.
				if (!DebugItem.isDefaultAddItem(item) && !item.toString().isEmpty()) {
					configuration.setAttribute("com.ibm.ftt.debug.lm_pgm_" + i, item.toString()); //$NON-NLS-1$
					continue;
				}
			} 
			configuration.setAttribute("com.ibm.ftt.debug.lm_pgm_" + i, ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Appends one "<NM2>" entry to the caller's vector for each non-empty slot, filling a missing
	 * side with "*". For example ",B" becomes "*,B" and "A," becomes "A,*", while a lone "," is
	 * skipped.
	 */
	public static void setConfigurationContents(ILaunchConfiguration configuration, Vector<String> configurationContents) throws CoreException {
		for (int i = 0; i < MAX_ITEMS; i++) {
			String key = "com.ibm.ftt.debug.lm_pgm_" + i; //$NON-NLS-1$
			if (configuration.hasAttribute(key)) {
				String item = configuration.getAttribute(key, ""); //$NON-NLS-1$
				if (!item.isEmpty() && !item.equals(COMMA)) {
					if (item.startsWith(COMMA))
						item = "*" + item; //$NON-NLS-1$
					if (item.endsWith(COMMA))
						item = item + "*"; //$NON-NLS-1$
					configurationContents.add("<NM2>" + item); //$NON-NLS-1$
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugProvider#isDelayDebugSelected()
	 */
	@Override
	public boolean isDelayDebugSelected() {
		// Reports false when the checkbox is not shown.
		return fDelayDebug != null ? fDelayDebug.getSelection() : false;
	}
	
	/**
	 * Returns true at the first slot with non-blank text; a CoreException is logged and the result
	 * is false.
	 */
	public static boolean hasLoadModules(ILaunchConfiguration configuration) {
		try {
			for (int i = 0; i < MAX_ITEMS; i++) {
				String key = "com.ibm.ftt.debug.lm_pgm_" + i; //$NON-NLS-1$
				if (configuration.hasAttribute(key)) {
					String value = configuration.getAttribute(key, ""); //$NON-NLS-1$
					if (!value.trim().isEmpty())
						return true;
				}
			}
		} catch (CoreException e) {
			Activator.log(e);
		}
		return false;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
	   	// Both checkbox selection paths only relay the change to the listeners.
	   	for (IDelayDebugEventListener l : fListeners) {
    		l.delayDebugValuesUpdated();
    	}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent arg0) {
	   	for (IDelayDebugEventListener l : fListeners) {
    		l.delayDebugValuesUpdated();
    	}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugEventListener#delayDebugValuesUpdated()
	 */
	@Override
	public void delayDebugValuesUpdated() {
		// Relays notifications from the two editing supports, which receive this composite as
		// their listener.
		for (IDelayDebugEventListener l : fListeners) {
    		l.delayDebugValuesUpdated();
    	}
	}
	/* (non-Javadoc)
	 * @see com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugProvider#addDelayDebugListener(com.ibm.ftt.debug.ui.composites.dlydbg.IDelayDebugEventListener)
	 */
	@Override
	public void addDelayDebugListener(IDelayDebugEventListener listener) {
		// Listeners added after construction also hear checkbox changes, provided the checkbox
		// exists.
		fListeners.add(listener);
		if (fDelayDebug != null)
			fDelayDebug.addSelectionListener(listener);
	}

	public void setAllowEmpty(boolean value) {
		fAllowEmpty = value;
	}
	
	public List<DebugItem> getDebugItems() {
		return fDebugItems;
	}
	
	public Control getTableControl() {
		// Falls back to the composite itself when no viewer exists.
		return (fViewer == null) ? this : fViewer.getTable();
	}
}
