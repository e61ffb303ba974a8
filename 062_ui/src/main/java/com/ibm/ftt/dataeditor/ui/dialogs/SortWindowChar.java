package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.SortAction;
import com.ibm.ftt.dataeditor.ui.actions.SortRefreshDataAction;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.events.EditorFocusEvent;
import com.ibm.ftt.dataeditor.ui.events.EditorMessageEvent;
import com.ibm.ftt.dataeditor.ui.listeners.EditorFocusEventListener;
import com.ibm.ftt.dataeditor.ui.listeners.EditorMessageEventListener;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SortProvider;
import com.ibm.ftt.dataeditor.ui.util.SortListParameters;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PlatformUI;

/**
 * Implements the editor and SWT listener interfaces so one instance can receive editor property
 * changes, which can close it, and editor messages, which it shows as errors; the real per-list
 * selection handling lives in anonymous listeners created by the five group builders, not in the
 * interface methods at the bottom.
 */
public class SortWindowChar extends TitleAreaDialog implements ModifyListener, SelectionListener, IPropertyListener, EditorFocusEventListener,
		EditorMessageEventListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved." //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" //$NON-NLS-1$
			+ " GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Appended right after a list's "start end " range when that list's Descending button is
	 * selected; the spaces around the letter keep it apart from the range before and the next
	 * range after.
	 */
	private static final String KEY_SORT_DESCENDING = " D "; //$NON-NLS-1$
	/**
	 * Appended to SORT in place of any column ranges when the key radio button is selected, which
	 * gives the command "SORT  KEY" with two spaces between the words.
	 */
	private static final String KEY = " KEY"; //$NON-NLS-1$
	/**
	 * Every command built by buildSortParameters starts with this prefix, and the ranges or KEY
	 * are appended to it.
	 */
	private static final String SORT = "SORT "; //$NON-NLS-1$

	/**
	 * The five column lists, one per sort key in priority order; each holds the labels "1" up to
	 * the editor's column count, so row index i stands for column i+1.
	 */
	private List keySort1List, keySort2List, keySort3List, keySort4List, keySort5List;
	/**
	 * Zero-based row indices each list last read in its own selection handler; the value is null
	 * until that list is first used. The other lists' handlers read these arrays, not the widgets,
	 * when they check for overlapping ranges, so a list counts only after its own handler has run.
	 */
	private int[] keySort1ListSelectedItems = null;
	private int[] keySort2ListSelectedItems = null;
	private int[] keySort3ListSelectedItems = null;
	private int[] keySort4ListSelectedItems = null;
	private int[] keySort5ListSelectedItems = null;

	/**
	 * Ascending/Descending pair for each key. Each pair sits in its own subgroup, so SWT keeps the
	 * two buttons mutually exclusive without affecting the other keys. Only the Descending state
	 * is read when the command is built, and no listener is attached, so changing a direction does
	 * not rebuild the command on its own.
	 */
	private Button keySort1AscendingRButton, keySort1DescendingRButton;
	private Button keySort2AscendingRButton, keySort2DescendingRButton;
	private Button keySort3AscendingRButton, keySort3DescendingRButton;
	private Button keySort4AscendingRButton, keySort4DescendingRButton;
	private Button keySort5AscendingRButton, keySort5DescendingRButton;
	/**
	 * Simple sort and key sort radios share one group, so SWT allows only one of them to be
	 * selected; initializeDialogSettings disables the key radio when the active model has no
	 * positive key location.
	 */
	private Button simpleSelectionRButton;
	private Button keyRButton;
	/**
	 * Set by setEditor and needed before create, because create, createDialogArea,
	 * initializeDialogSettings, close and doSort all dereference it.
	 */
	private FormattedDataEditor editor;
	/**
	 * Set by setOriginatingAction; close calls setClosed on it, so it must be set before the
	 * dialog can be closed by any path.
	 */
	private SortAction fmiSortAction;
	/**
	 * Column count obtained from SortProvider while the dialog area is built; it sizes
	 * listOfColumns and so the number of rows in every list.
	 */
	private int columns = 0;
	private String[] listOfColumns = null;
	private EditType editType;
	/**
	 * Holds one "start end " string per list. The empty string means that list adds nothing to the
	 * command, and handlers set it to the empty string when their range overlaps another list.
	 */
	private SortListParameters sortListParameters;
	/**
	 * Command text produced by buildSortParameters; it is null after a build in which no list had
	 * a range, and doSort treats null as nothing to send.
	 */
	private String outSortString = ""; //$NON-NLS-1$
	/**
	 * Kept so the error dialog opened when the sort request fails has a parent window.
	 */
	private Shell parentShell;
	/**
	 * Per-list flag that mouse or key events carrying the Ctrl modifier set to true. While a
	 * list's flag is true, that list's selection handler widens the selection to every row between
	 * the first and last chosen rows.
	 */
	private boolean cntrlFlagKeySort1 = false, cntrlFlagKeySort2 = false, cntrlFlagKeySort3 = false, cntrlFlagKeySort4 = false, cntrlFlagKeySort5 = false;

	/**
	 * Construct a dialog for the selection of sort details.
	 * 
	 * @param parentShell
	 */
	public SortWindowChar(Shell parentShell) {
		super(parentShell);
		this.parentShell = parentShell;
		// The holder is created before any widget exists, so the list handlers and
		// buildSortParameters always find it, whichever one fires first.
		sortListParameters = new SortListParameters();
	}

	/**
	 * Relies on super.create building both the dialog area and the button bar, so the title can
	 * use the editor and the OK button already exists here. OK starts disabled; it is enabled
	 * later by buildSortParameters once a range is stored, or by choosing key sort.
	 */
	public void create() {
		// Create and place buttons and controls
		super.create();
		// Set initial title and message
		setTitle(UiPlugin.getString("SortWindow.sort") + "  " + editor.getTitle()); //$NON-NLS-1$
		// Starts with an empty message and no icon; a selection warning, a request notice or a
		// sort result replaces it later.
		setMessage("", IMessageProvider.NONE); //$NON-NLS-1$
		// getButton returns null if no button with that id was created, hence the null and
		// disposed checks before the button is disabled.
		Button okButton = getButton(OK);
		if (okButton != null && !okButton.isDisposed())
			okButton.setEnabled(false);
	}

	/**
	 * Create the content inside the dialog (the area above the buttons)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		/** 
		 * Contents:
		 *  - a group with the simple sort and key sort radio buttons
		 *  - a group with five selectable lists of column positions (1 up to the number of columns),
		 *    each with its own ascending/descending radio buttons
		 */

		GridLayout gridLayout = new GridLayout(1, false);
		// A single-column grid stacks the sort-type group above the group holding the five key
		// lists.
		parent.setLayout(gridLayout);

		// Create a group to contain the sort types (simple sort or key sort buttons)
		Group globalGroup = new Group(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData globalGroupGridData = null;
		GridLayout globalGroupGridLayout = null;
		// Spans one column and two rows and fills horizontally without growing vertically, so
		// extra height from resizing goes to the key lists group below.
		globalGroupGridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 2);
		globalGroupGridLayout = new GridLayout(1, true);
		globalGroupGridLayout.makeColumnsEqualWidth = true;
		globalGroupGridLayout.verticalSpacing = 3;
		globalGroup.setLayoutData(globalGroupGridData);
		globalGroup.setLayout(globalGroupGridLayout);
		globalGroup.setText(UiPlugin.getString("SortWindow.sortTypeGroup")); //$NON-NLS-1$

		// Create simple sort and key sort radio button group   
		setRadioButtons(globalGroup);

		// Build the column numbers shown in each selectable list
		SortProvider sortProvider = new SortProvider();
		// The column count must be known before the five builders run, because each one fills its
		// list from listOfColumns through setItems.
		columns = sortProvider.getColumns(editor);
		listOfColumns = new String[columns];
		// Builds one-based labels, so list index i shows column i+1; for 4 columns the lists show
		// "1" to "4", and the handlers add 1 to indices for the same reason. With 0 columns the
		// array is empty and so are the lists.
		for (int i = 0; i < columns; i++) {
			listOfColumns[i] = Integer.toString(i + 1);
		}

		// Create a group to contain the sort order details for each selectable list
		Group keySortAscendingDescendingGroup = new Group(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData keySortAscendingDescendingGroupGridData = null;
		GridLayout keySortAscendingDescendingGroupGridLayout = null;
		// FILL_BOTH lets this group take all the remaining space as the dialog is resized, which
		// the lists inside then share.
		keySortAscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySortAscendingDescendingGroupGridLayout = new GridLayout(1, true);
		keySortAscendingDescendingGroupGridLayout.numColumns = 1;
		keySortAscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySortAscendingDescendingGroup.setLayoutData(keySortAscendingDescendingGroupGridData);
		keySortAscendingDescendingGroup.setLayout(keySortAscendingDescendingGroupGridLayout);
		keySortAscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.sortColumnsBy")); //$NON-NLS-1$

		// Builders run in key priority order, which also fixes the top-to-bottom layout order;
		// every list and direction button field must exist before initializeDialogSettings and the
		// key radio listener use them.
		firstKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		secondKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		thirdKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		fourthKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		fifthKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		parent.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
			}

			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
			}
		});

		// Must come after all the builders, because it sets the direction buttons and reads the
		// editor's active model to decide whether key sort is offered.
		initializeDialogSettings();

		// Returns the parent itself, on which the grid layout was set above, rather than a new
		// child composite.
		return parent;
	}

	/**
	 * Creates the simple and key radios in one group. Only the key radio gets a listener: SWT
	 * sends a selection event to the radio that loses its selection as well as to the one that
	 * gains it, so this single listener sees both a switch to key sort and a switch back.
	 */
	protected void setRadioButtons(Group globalGroup) {
		// Create radio button group for sort methods

		simpleSelectionRButton = new Button(globalGroup, SWT.RADIO);
		simpleSelectionRButton.setText(UiPlugin.getString("SortWindow.simpleSort")); //$NON-NLS-1$

		keyRButton = new Button(globalGroup, SWT.RADIO);
		keyRButton.setText(UiPlugin.getString("SortWindow.key")); //$NON-NLS-1$

		keyRButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				Button okButton = getButton(OK);
				try {
					// Key sort ignores the column lists, so all five lists and their direction
					// buttons are disabled and OK is enabled at once; no command is built here,
					// and buildSortParameters produces "SORT  KEY" when OK is pressed.
					if ((keyRButton.getSelection())) {
						keySort1List.setEnabled(false);
						keySort2List.setEnabled(false);
						keySort3List.setEnabled(false);
						keySort4List.setEnabled(false);
						keySort5List.setEnabled(false);

						keySort1AscendingRButton.setEnabled(false);
						keySort1DescendingRButton.setEnabled(false);
						keySort2AscendingRButton.setEnabled(false);
						keySort2DescendingRButton.setEnabled(false);
						keySort3AscendingRButton.setEnabled(false);
						keySort3DescendingRButton.setEnabled(false);
						keySort4AscendingRButton.setEnabled(false);
						keySort4DescendingRButton.setEnabled(false);
						keySort5AscendingRButton.setEnabled(false);
						keySort5DescendingRButton.setEnabled(false);

						if (okButton != null && !okButton.isDisposed())
							okButton.setEnabled(true);
					} else if (!(keyRButton.getSelection())) {
						keySort1List.setEnabled(true);
						keySort2List.setEnabled(true);
						keySort3List.setEnabled(true);
						keySort4List.setEnabled(true);
						keySort5List.setEnabled(true);

						keySort1AscendingRButton.setEnabled(true);
						keySort1DescendingRButton.setEnabled(true);
						keySort2AscendingRButton.setEnabled(true);
						keySort2DescendingRButton.setEnabled(true);
						keySort3AscendingRButton.setEnabled(true);
						keySort3DescendingRButton.setEnabled(true);
						keySort4AscendingRButton.setEnabled(true);
						keySort4DescendingRButton.setEnabled(true);
						keySort5AscendingRButton.setEnabled(true);
						keySort5DescendingRButton.setEnabled(true);

						buildSortParameters();
					}
				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}

			}
		});
	}

	/**
	 * Builds key 1's group: a two-column grid with the list spanning both columns on top and the
	 * direction subgroup below it. The list's selection handler checks this key's range against
	 * the others and stores it.
	 */
	protected void firstKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup) {
		Group keySort1AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData keySort1AscendingDescendingGroupGridData = null;
		GridLayout keySort1AscendingDescendingGroupGridLayout = null;
		keySort1AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySort1AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort1AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort1AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySort1AscendingDescendingGroup.setLayoutData(keySort1AscendingDescendingGroupGridData);
		keySort1AscendingDescendingGroup.setLayout(keySort1AscendingDescendingGroupGridLayout);
		keySort1AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFirstBy")); //$NON-NLS-1$

		// Create the list of selectable columns
		GridData gridDataKeySort1List;
		// heightHint 20 keeps the list's preferred height small; the list still grows with the
		// dialog because it grabs both horizontal and vertical space.
		gridDataKeySort1List = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridDataKeySort1List.heightHint = 20;
		// MULTI allows several rows to be chosen, but only the first and last selected rows are
		// used, so each list stands for one contiguous column range.
		keySort1List = new List(keySort1AscendingDescendingGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.MULTI);
		keySort1List.setLayoutData(gridDataKeySort1List);
		keySort1List.setItems(listOfColumns);
		keySort1List.setToolTipText(UiPlugin.getString("SortWindow.selectOneOrMultipleColumns")); //$NON-NLS-1$

		// Ctrl in the state mask on a press or a release marks a multi-row pick, so the selection
		// handler fills the gap between the two ends; these mouse handlers only set the flag and
		// never clear it.
		keySort1List.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort1 = true;

				System.out.println("Mouse event, clickDown "); //$NON-NLS-1$
			}

			public void mouseUp(MouseEvent e) {

				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort1 = true;

				System.out.println("Mouse event, clickUp "); //$NON-NLS-1$
			}

		});

		// Key events with Ctrl in the state mask set the flag on press and clear it on release, so
		// once the flag is cleared this way a later plain click no longer widens the selection.
		keySort1List.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort1 = true;
			}

			public void keyReleased(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort1 = false;
			}
		});

		keySort1List.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			// Reads the selection, stores its one-based ends, optionally widens it and then tests
			// it against lists 2 to 5; only a range that overlaps none of them leads to rebuilding
			// the command.
			public void widgetSelected(SelectionEvent e) {

				Boolean errorFlag = false;
				int startIndex, endIndex;

				try {
					keySort1ListSelectedItems = keySort1List.getSelectionIndices();
					startIndex = 0;
					// Index into the selection array of the last selected row. It is clamped to 0
					// when nothing is selected, in which case reading element 0 throws and the
					// catch at the end ends the handler before anything is stored.
					endIndex = (keySort1ListSelectedItems.length - 1);
					if ((endIndex) < 0)
						endIndex = 0;
					// Converts to one-based column numbers for the command: selected indices 2, 3
					// and 4 (labels 3 to 5) give startValue 3, endValue 5 and the stored string "3
					// 5 ", while a single row at index 4 gives "5 5 ".
					int startValue = keySort1ListSelectedItems[startIndex] + 1;
					int endValue = keySort1ListSelectedItems[endIndex] + 1;
					sortListParameters.setSort1ListParameters((startValue) + " " + (endValue) + " "); //$NON-NLS-1$
					// From here on startIndex and endIndex hold zero-based row indices, the units
					// the overlap checks below compare against the other lists' recorded arrays.
					startIndex = keySort1ListSelectedItems[startIndex];
					endIndex = keySort1ListSelectedItems[endIndex];
					// With the Ctrl flag set, picking indices 1 and 5 becomes a selection of 1
					// through 5, so the list shows the whole range the command will use.
					if (cntrlFlagKeySort1)
						keySort1List.setSelection(startIndex, endIndex);

					// The array is read again after any widening, so the range other lists later
					// compare against matches what this list shows.
					keySort1ListSelectedItems = keySort1List.getSelectionIndices();

					// Need to check for overlapping column position selected in 
					// other list boxes.

					if (keySort2ListSelectedItems != null && keySort2ListSelectedItems.length > 0) {
						// List 2 takes part only after its own handler has recorded a non-empty
						// selection; the first and last entries of its array give its zero-based
						// range.
						int startIndex2 = 0;
						int endIndex2 = (keySort2ListSelectedItems.length - 1);

						if ((endIndex2) < 0)
							endIndex2 = 0;

						startIndex2 = keySort2ListSelectedItems[startIndex2];
						endIndex2 = keySort2ListSelectedItems[endIndex2];

						// Two ranges overlap when each one starts no later than the other one
						// ends. On overlap this list is cleared, a warning is shown and no command
						// is built, and the range already stored above is cleared after the checks.
						if (startIndex2 <= endIndex && endIndex2 >= startIndex) {

							// Deselecting everything in this list leaves it empty. The flag then
							// blanks the stored range below, and the warning stays visible because
							// the command is not rebuilt.
							keySort1List.deselect(keySort1List.getSelectionIndices());
							keySort1List.deselect(keySort2List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}
					}

					// Lists 3, 4 and 5 are tested the same way; several overlaps only repeat the
					// same warning, and one overlap is enough to reject the range.
					if (keySort3ListSelectedItems != null && keySort3ListSelectedItems.length > 0) {
						int startIndex3 = 0;
						int endIndex3 = (keySort3ListSelectedItems.length - 1);
						if ((endIndex3) < 0)
							endIndex3 = 0;
						startIndex3 = keySort3ListSelectedItems[startIndex3];
						endIndex3 = keySort3ListSelectedItems[endIndex3];
						if (startIndex3 <= endIndex && endIndex3 >= startIndex) {
							keySort1List.deselect(keySort1List.getSelectionIndices());
							keySort1List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort4ListSelectedItems != null && keySort4ListSelectedItems.length > 0) {
						int startIndex4 = 0;
						int endIndex4 = (keySort4ListSelectedItems.length - 1);
						if ((endIndex4) < 0)
							endIndex4 = 0;
						startIndex4 = keySort4ListSelectedItems[startIndex4];
						endIndex4 = keySort4ListSelectedItems[endIndex4];
						if (startIndex4 <= endIndex && endIndex4 >= startIndex) {
							keySort1List.deselect(keySort1List.getSelectionIndices());
							keySort1List.deselect(keySort4List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort5ListSelectedItems != null && keySort5ListSelectedItems.length > 0) {
						int startIndex5 = 0;
						int endIndex5 = (keySort5ListSelectedItems.length - 1);
						if ((endIndex5) < 0)
							endIndex5 = 0;
						startIndex5 = keySort5ListSelectedItems[startIndex5];
						endIndex5 = keySort5ListSelectedItems[endIndex5];
						if (startIndex5 <= endIndex && endIndex5 >= startIndex) {
							keySort1List.deselect(keySort1List.getSelectionIndices());
							keySort1List.deselect(keySort5List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					// On any overlap, the range stored at the top is replaced by the empty string,
					// so buildSortParameters leaves key 1 out of the command.
					if (errorFlag)
						sortListParameters.setSort1ListParameters(""); //$NON-NLS-1$
					if (!errorFlag) {
						// Rebuilding also clears any earlier warning, because buildSortParameters
						// starts by resetting the title-area message.
						buildSortParameters();

					}

				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}

			}
		});

		// The direction subgroup spans one column and two rows below the list; its own two-column
		// grid places Ascending and Descending side by side, and being a separate parent keeps
		// this pair independent of the other keys' pairs.
		Group keySort1AscendingDescendingGroupRadioButton = new Group(keySort1AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridLayout keySort1AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort1AscendingRButtonGridData = new GridData(GridData.BEGINNING, GridData.FILL, true, false, 1, 2);
		keySort1AscendingDescendingGroupRadioButton.setLayoutData(keySort1AscendingRButtonGridData);
		keySort1AscendingDescendingGroupRadioButton.setLayout(keySort1AscendingDescendingGroupGridLayoutRadioButton);

		keySort1AscendingRButton = new Button(keySort1AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort1AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending")); //$NON-NLS-1$

		keySort1DescendingRButton = new Button(keySort1AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort1DescendingRButton.setText(UiPlugin.getString("SortWindow.descending")); //$NON-NLS-1$

	}

	/**
	 * Builds key 2 the same way as key 1, with a shadowed group frame; its handler stores the
	 * range through setSort2ListParameters and tests it against lists 1, 3, 4 and 5.
	 */
	protected void secondKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup) {
		Group keySort2AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SHADOW_IN);
		GridData keySort2AscendingDescendingGroupGridData = null;
		GridLayout keySort2AscendingDescendingGroupGridLayout = null;
		keySort2AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySort2AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort2AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort2AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySort2AscendingDescendingGroup.setLayoutData(keySort2AscendingDescendingGroupGridData);
		keySort2AscendingDescendingGroup.setLayout(keySort2AscendingDescendingGroupGridLayout);
		keySort2AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy")); //$NON-NLS-1$

		// Create the list of selectable columns
		GridData gridDataKeySort2List;
		gridDataKeySort2List = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridDataKeySort2List.heightHint = 20;
		keySort2List = new List(keySort2AscendingDescendingGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.MULTI);
		keySort2List.setLayoutData(gridDataKeySort2List);
		keySort2List.setItems(listOfColumns);
		keySort2List.setToolTipText(UiPlugin.getString("SortWindow.selectOneOrMultipleColumns")); //$NON-NLS-1$

		keySort2List.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort2 = true;

				System.out.println("Mouse event, clickDown ");
			}

			public void mouseUp(MouseEvent e) {

				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort2 = true;

				System.out.println("Mouse event, clickUp ");
			}

		});

		keySort2List.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent event) {
				System.out.println("Mouse event, clickCount = "); //$NON-NLS-1$
				cntrlFlagKeySort2 = true;
			}
		});

		keySort2List.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort2 = true;
			}

			public void keyReleased(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort2 = false;
			}
		});

		keySort2List.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				Boolean errorFlag = false;
				int startIndex, endIndex;

				try {
					keySort2ListSelectedItems = keySort2List.getSelectionIndices();
					startIndex = 0;
					endIndex = (keySort2ListSelectedItems.length - 1);
					if ((endIndex) < 0)
						endIndex = 0;
					int startValue = keySort2ListSelectedItems[startIndex] + 1;
					int endValue = keySort2ListSelectedItems[endIndex] + 1;
					// Example: a selection at indices 0 and 1 stores "1 2 ", naming the first two
					// columns of the record.
					sortListParameters.setSort2ListParameters((startValue) + " " + (endValue) + " "); //$NON-NLS-1$
					startIndex = keySort2ListSelectedItems[startIndex];
					endIndex = keySort2ListSelectedItems[endIndex];
					if (cntrlFlagKeySort2)
						keySort2List.setSelection(startIndex, endIndex);
					keySort2ListSelectedItems = keySort2List.getSelectionIndices();

					// Need to check for overlapping column position selected in 
					// other list boxes.

					if (keySort1ListSelectedItems != null && keySort1ListSelectedItems.length > 0) {
						int startIndex1 = 0;
						int endIndex1 = (keySort1ListSelectedItems.length - 1);
						if ((endIndex1) < 0)
							endIndex1 = 0;
						startIndex1 = keySort1ListSelectedItems[startIndex1];
						endIndex1 = keySort1ListSelectedItems[endIndex1];
						// The test uses list 1's last recorded zero-based range: for list 1 at
						// 2..4 and this list at 4..6, both 2 <= 6 and 4 >= 4 hold, so this list is
						// cleared and warned.
						if (startIndex1 <= endIndex && endIndex1 >= startIndex) {
							keySort2List.deselect(keySort2List.getSelectionIndices());
							keySort2List.deselect(keySort1List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort3ListSelectedItems != null && keySort3ListSelectedItems.length > 0) {
						int startIndex3 = 0;
						int endIndex3 = (keySort3ListSelectedItems.length - 1);
						if ((endIndex3) < 0)
							endIndex3 = 0;
						startIndex3 = keySort3ListSelectedItems[startIndex3];
						endIndex3 = keySort3ListSelectedItems[endIndex3];
						if (startIndex3 <= endIndex && endIndex3 >= startIndex) {
							keySort2List.deselect(keySort2List.getSelectionIndices());
							keySort2List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort4ListSelectedItems != null && keySort4ListSelectedItems.length > 0) {
						int startIndex4 = 0;
						int endIndex4 = (keySort4ListSelectedItems.length - 1);
						if ((endIndex4) < 0)
							endIndex4 = 0;
						startIndex4 = keySort4ListSelectedItems[startIndex4];
						endIndex4 = keySort4ListSelectedItems[endIndex4];
						if (startIndex4 <= endIndex && endIndex4 >= startIndex) {
							keySort2List.deselect(keySort2List.getSelectionIndices());
							keySort2List.deselect(keySort4List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort5ListSelectedItems != null && keySort5ListSelectedItems.length > 0) {
						int startIndex5 = 0;
						int endIndex5 = (keySort5ListSelectedItems.length - 1);
						if ((endIndex5) < 0)
							endIndex5 = 0;
						startIndex5 = keySort5ListSelectedItems[startIndex5];
						endIndex5 = keySort5ListSelectedItems[endIndex5];
						if (startIndex5 <= endIndex && endIndex5 >= startIndex) {
							keySort2List.deselect(keySort2List.getSelectionIndices());
							keySort2List.deselect(keySort5List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					// Key 2's stored range is blanked on overlap, so the command keeps only the
					// keys whose ranges passed every check.
					if (errorFlag)
						sortListParameters.setSort2ListParameters(""); //$NON-NLS-1$
					if (!errorFlag) {
						buildSortParameters();
					}

				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}

			}
		});

		Group keySort2AscendingDescendingGroupRadioButton = new Group(keySort2AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridLayout keySort2AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort2AscendingRButtonGridData = new GridData(GridData.BEGINNING, GridData.FILL, true, false, 1, 2);
		keySort2AscendingDescendingGroupRadioButton.setLayoutData(keySort2AscendingRButtonGridData);
		keySort2AscendingDescendingGroupRadioButton.setLayout(keySort2AscendingDescendingGroupGridLayoutRadioButton);

		keySort2AscendingRButton = new Button(keySort2AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort2AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));

		keySort2DescendingRButton = new Button(keySort2AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort2DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));
	}

	/**
	 * Builds key 3 with a SHADOW_NONE frame and the same list, Ctrl handling and overlap logic,
	 * storing its range through setSort3ListParameters.
	 */
	protected void thirdKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup) {
		Group keySort3AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL | SWT.SHADOW_NONE);
		GridData keySort3AscendingDescendingGroupGridData = null;
		GridLayout keySort3AscendingDescendingGroupGridLayout = null;
		keySort3AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySort3AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort3AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort3AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySort3AscendingDescendingGroup.setLayoutData(keySort3AscendingDescendingGroupGridData);
		keySort3AscendingDescendingGroup.setLayout(keySort3AscendingDescendingGroupGridLayout);
		keySort3AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy")); //$NON-NLS-1$

		// Create the list of selectable columns
		GridData gridDataKeySort3List;
		gridDataKeySort3List = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridDataKeySort3List.heightHint = 20;
		keySort3List = new List(keySort3AscendingDescendingGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.MULTI);
		keySort3List.setLayoutData(gridDataKeySort3List);
		keySort3List.setItems(listOfColumns);
		keySort3List.setToolTipText(UiPlugin.getString("SortWindow.selectOneOrMultipleColumns")); //$NON-NLS-1$

		keySort3List.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort3 = true;

				System.out.println("Mouse event, clickDown ");
			}

			public void mouseUp(MouseEvent e) {

				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort3 = true;

				System.out.println("Mouse event, clickUp ");
			}

		});

		keySort3List.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort3 = true;
			}

			public void keyReleased(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort3 = false;
			}
		});

		keySort3List.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);

			}

			public void widgetSelected(SelectionEvent e) {
				Boolean errorFlag = false;
				int startIndex, endIndex;

				try {
					keySort3ListSelectedItems = keySort3List.getSelectionIndices();
					startIndex = 0;
					endIndex = (keySort3ListSelectedItems.length - 1);
					if ((endIndex) < 0)
						endIndex = 0;
					int startValue = keySort3ListSelectedItems[startIndex] + 1;
					int endValue = keySort3ListSelectedItems[endIndex] + 1;
					// An int followed by a String concatenates from left to right, so 3 and 5 give
					// "3 5 " here just as the parenthesised forms do in the other handlers.
					sortListParameters.setSort3ListParameters(startValue + " " + endValue + " "); //$NON-NLS-1$
					startIndex = keySort3ListSelectedItems[startIndex];
					endIndex = keySort3ListSelectedItems[endIndex];
					if (cntrlFlagKeySort3)
						keySort3List.setSelection(startIndex, endIndex);
					keySort3ListSelectedItems = keySort3List.getSelectionIndices();

					// Need to check for overlapping column position selected in 
					// other list boxes.

					if (keySort1ListSelectedItems != null && keySort1ListSelectedItems.length > 0) {
						int startIndex1 = 0;
						int endIndex1 = (keySort1ListSelectedItems.length - 1);
						if ((endIndex1) < 0)
							endIndex1 = 0;
						startIndex1 = keySort1ListSelectedItems[startIndex1];
						endIndex1 = keySort1ListSelectedItems[endIndex1];
						// Ranges that only touch end to end count as overlapping: list 1 at 0..2
						// and this list at 2..3 share index 2, so this selection is rejected.
						if (startIndex1 <= endIndex && endIndex1 >= startIndex) {
							keySort3List.deselect(keySort3List.getSelectionIndices());
							keySort3List.deselect(keySort1List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort2ListSelectedItems != null && keySort2ListSelectedItems.length > 0) {
						int startIndex2 = 0;
						int endIndex2 = (keySort2ListSelectedItems.length - 1);
						if ((endIndex2) < 0)
							endIndex2 = 0;
						startIndex2 = keySort2ListSelectedItems[startIndex2];
						endIndex2 = keySort2ListSelectedItems[endIndex2];
						if (startIndex2 <= endIndex && endIndex2 >= startIndex) {
							keySort3List.deselect(keySort3List.getSelectionIndices());
							keySort3List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort4ListSelectedItems != null && keySort4ListSelectedItems.length > 0) {
						int startIndex4 = 0;
						int endIndex4 = (keySort4ListSelectedItems.length - 1);
						if ((endIndex4) < 0)
							endIndex4 = 0;
						startIndex4 = keySort4ListSelectedItems[startIndex4];
						endIndex4 = keySort4ListSelectedItems[endIndex4];
						if (startIndex4 <= endIndex && endIndex4 >= startIndex) {
							keySort3List.deselect(keySort3List.getSelectionIndices());
							keySort3List.deselect(keySort4List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort5ListSelectedItems != null && keySort5ListSelectedItems.length > 0) {
						int startIndex5 = 0;
						int endIndex5 = (keySort5ListSelectedItems.length - 1);
						if ((endIndex5) < 0)
							endIndex5 = 0;
						startIndex5 = keySort5ListSelectedItems[startIndex5];
						endIndex5 = keySort5ListSelectedItems[endIndex5];
						if (startIndex5 <= endIndex && endIndex5 >= startIndex) {
							keySort3List.deselect(keySort3List.getSelectionIndices());
							keySort3List.deselect(keySort5List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					// Clearing key 3's string on overlap stops a stale range from reaching the
					// command the next time another list rebuilds it.
					if (errorFlag)
						sortListParameters.setSort3ListParameters(""); //$NON-NLS-1$
					if (!errorFlag) {
						buildSortParameters();
					}

				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}

			}
		});

		Group keySort3AscendingDescendingGroupRadioButton = new Group(keySort3AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridLayout keySort3AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort3AscendingRButtonGridData = new GridData(GridData.BEGINNING, GridData.FILL, true, false, 1, 2);
		keySort3AscendingDescendingGroupRadioButton.setLayoutData(keySort3AscendingRButtonGridData);
		keySort3AscendingDescendingGroupRadioButton.setLayout(keySort3AscendingDescendingGroupGridLayoutRadioButton);

		keySort3AscendingRButton = new Button(keySort3AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort3AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending")); //$NON-NLS-1$

		keySort3DescendingRButton = new Button(keySort3AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort3DescendingRButton.setText(UiPlugin.getString("SortWindow.descending")); //$NON-NLS-1$
	}

	/**
	 * Builds key 4 with the same list, Ctrl handling and overlap logic as the other keys, storing
	 * its range through setSort4ListParameters.
	 */
	protected void fourthKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup) {
		Group keySort4AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData keySort4AscendingDescendingGroupGridData = null;
		GridLayout keySort4AscendingDescendingGroupGridLayout = null;
		keySort4AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySort4AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort4AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort4AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySort4AscendingDescendingGroup.setLayoutData(keySort4AscendingDescendingGroupGridData);
		keySort4AscendingDescendingGroup.setLayout(keySort4AscendingDescendingGroupGridLayout);
		keySort4AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy")); //$NON-NLS-1$

		// Create the list of selectable columns
		GridData gridDataKeySort4List;
		gridDataKeySort4List = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridDataKeySort4List.heightHint = 20;
		keySort4List = new List(keySort4AscendingDescendingGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.MULTI);
		keySort4List.setLayoutData(gridDataKeySort4List);
		keySort4List.setItems(listOfColumns);
		keySort4List.setToolTipText(UiPlugin.getString("SortWindow.selectOneOrMultipleColumns")); //$NON-NLS-1$

		keySort4List.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort4 = true;

				System.out.println("Mouse event, clickDown ");
			}

			public void mouseUp(MouseEvent e) {

				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort4 = true;

				System.out.println("Mouse event, clickUp ");
			}

		});

		keySort4List.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort4 = true;
			}

			public void keyReleased(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort4 = false;
			}
		});

		keySort4List.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				Boolean errorFlag = false;
				int startIndex, endIndex;

				try {
					keySort4ListSelectedItems = keySort4List.getSelectionIndices();
					startIndex = 0;
					endIndex = (keySort4ListSelectedItems.length - 1);
					if ((endIndex) < 0)
						endIndex = 0;
					int startValue = keySort4ListSelectedItems[startIndex] + 1;
					int endValue = keySort4ListSelectedItems[endIndex] + 1;
					// The stored form is always two numbers each followed by a space, so
					// concatenated keys stay separated, for example "2 2 4 6 " for keys at columns
					// 2 and 4 to 6.
					sortListParameters.setSort4ListParameters(startValue + " " + endValue + " "); //$NON-NLS-1$
					startIndex = keySort4ListSelectedItems[startIndex];
					endIndex = keySort4ListSelectedItems[endIndex];
					if (cntrlFlagKeySort4)
						keySort4List.setSelection(startIndex, endIndex);
					keySort4ListSelectedItems = keySort4List.getSelectionIndices();

					// Need to check for overlapping column position selected in 
					// other list boxes.

					if (keySort1ListSelectedItems != null && keySort1ListSelectedItems.length > 0) {
						int startIndex1 = 0;
						int endIndex1 = (keySort1ListSelectedItems.length - 1);
						if ((endIndex1) < 0)
							endIndex1 = 0;
						startIndex1 = keySort1ListSelectedItems[startIndex1];
						endIndex1 = keySort1ListSelectedItems[endIndex1];
						// Key 4 is rejected if it shares any column with key 1's recorded range,
						// even when key 1 has a lower priority position in the command.
						if (startIndex1 <= endIndex && endIndex1 >= startIndex) {
							keySort4List.deselect(keySort4List.getSelectionIndices());
							keySort4List.deselect(keySort1List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort2ListSelectedItems != null && keySort2ListSelectedItems.length > 0) {
						int startIndex2 = 0;
						int endIndex2 = (keySort2ListSelectedItems.length - 1);
						if ((endIndex2) < 0)
							endIndex2 = 0;
						startIndex2 = keySort2ListSelectedItems[startIndex2];
						endIndex2 = keySort2ListSelectedItems[endIndex2];
						if (startIndex2 <= endIndex && endIndex2 >= startIndex) {
							keySort4List.deselect(keySort4List.getSelectionIndices());
							keySort4List.deselect(keySort2List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort3ListSelectedItems != null && keySort3ListSelectedItems.length > 0) {
						int startIndex3 = 0;
						int endIndex3 = (keySort3ListSelectedItems.length - 1);
						if ((endIndex3) < 0)
							endIndex3 = 0;
						startIndex3 = keySort3ListSelectedItems[startIndex3];
						endIndex3 = keySort3ListSelectedItems[endIndex3];
						if (startIndex3 <= endIndex && endIndex3 >= startIndex) {
							keySort4List.deselect(keySort4List.getSelectionIndices());
							keySort4List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort5ListSelectedItems != null && keySort5ListSelectedItems.length > 0) {
						int startIndex5 = 0;
						int endIndex5 = (keySort5ListSelectedItems.length - 1);
						if ((endIndex5) < 0)
							endIndex5 = 0;
						startIndex5 = keySort5ListSelectedItems[startIndex5];
						endIndex5 = keySort5ListSelectedItems[endIndex5];
						if (startIndex5 <= endIndex && endIndex5 >= startIndex) {
							keySort4List.deselect(keySort4List.getSelectionIndices());
							keySort4List.deselect(keySort5List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					// Blanking key 4 leaves keys 1 to 3 and 5 as they were; buildSortParameters
					// skips an empty key and carries on with the next.
					if (errorFlag)
						sortListParameters.setSort4ListParameters(""); //$NON-NLS-1$
					if (!errorFlag) {
						buildSortParameters();
					}

				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}

			}
		});

		Group keySort4AscendingDescendingGroupRadioButton = new Group(keySort4AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridLayout keySort4AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort4AscendingRButtonGridData = new GridData(GridData.BEGINNING, GridData.FILL, true, false, 1, 2);
		keySort4AscendingDescendingGroupRadioButton.setLayoutData(keySort4AscendingRButtonGridData);
		keySort4AscendingDescendingGroupRadioButton.setLayout(keySort4AscendingDescendingGroupGridLayoutRadioButton);

		keySort4AscendingRButton = new Button(keySort4AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort4AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending")); //$NON-NLS-1$

		keySort4DescendingRButton = new Button(keySort4AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort4DescendingRButton.setText(UiPlugin.getString("SortWindow.descending")); //$NON-NLS-1$
	}

	/**
	 * Builds the last key group with the same list, Ctrl handling and overlap logic, storing its
	 * range through setSort5ListParameters.
	 */
	protected void fifthKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup) {
		Group keySort5AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData keySort5AscendingDescendingGroupGridData = null;
		GridLayout keySort5AscendingDescendingGroupGridLayout = null;
		keySort5AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		keySort5AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort5AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort5AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		keySort5AscendingDescendingGroup.setLayoutData(keySort5AscendingDescendingGroupGridData);
		keySort5AscendingDescendingGroup.setLayout(keySort5AscendingDescendingGroupGridLayout);
		keySort5AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy")); //$NON-NLS-1$

		// Create the list of selectable columns
		GridData gridDataKeySort5List;
		gridDataKeySort5List = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gridDataKeySort5List.heightHint = 20;
		keySort5List = new List(keySort5AscendingDescendingGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.MULTI);
		keySort5List.setLayoutData(gridDataKeySort5List);
		keySort5List.setItems(listOfColumns);
		keySort5List.setToolTipText(UiPlugin.getString("SortWindow.selectOneOrMultipleColumns")); //$NON-NLS-1$

		keySort5List.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort5 = true;

				System.out.println("Mouse event, clickDown ");
			}

			public void mouseUp(MouseEvent e) {

				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort5 = true;

				System.out.println("Mouse event, clickUp ");
			}

		});

		keySort5List.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort5 = true;
			}

			public void keyReleased(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0)
					cntrlFlagKeySort5 = false;
			}
		});

		keySort5List.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				Boolean errorFlag = false;
				int startIndex, endIndex;

				try {
					keySort5ListSelectedItems = keySort5List.getSelectionIndices();
					startIndex = 0;
					endIndex = (keySort5ListSelectedItems.length - 1);
					if ((endIndex) < 0)
						endIndex = 0;
					int startValue = keySort5ListSelectedItems[startIndex] + 1;
					int endValue = keySort5ListSelectedItems[endIndex] + 1;
					// Example: selecting index 7 alone stores "8 8 ", a one-column key at column
					// 8.
					sortListParameters.setSort5ListParameters((startValue) + " " + (endValue) + " "); //$NON-NLS-1$
					startIndex = keySort5ListSelectedItems[startIndex];
					endIndex = keySort5ListSelectedItems[endIndex];
					if (cntrlFlagKeySort5)
						keySort5List.setSelection(startIndex, endIndex);
					keySort4ListSelectedItems = keySort4List.getSelectionIndices();

					// Need to check for overlapping column position selected in 
					// other list boxes.

					if (keySort1ListSelectedItems != null && keySort1ListSelectedItems.length > 0) {
						int startIndex1 = 0;
						int endIndex1 = (keySort1ListSelectedItems.length - 1);
						if ((endIndex1) < 0)
							endIndex1 = 0;
						startIndex1 = keySort1ListSelectedItems[startIndex1];
						endIndex1 = keySort1ListSelectedItems[endIndex1];
						// Compares this list's zero-based ends, taken at the top of the handler,
						// with list 1's recorded range.
						if (startIndex1 <= endIndex && endIndex1 >= startIndex) {
							keySort5List.deselect(keySort5List.getSelectionIndices());
							keySort5List.deselect(keySort1List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort2ListSelectedItems != null && keySort2ListSelectedItems.length > 0) {
						int startIndex2 = 0;
						int endIndex2 = (keySort2ListSelectedItems.length - 1);
						if ((endIndex2) < 0)
							endIndex2 = 0;
						startIndex2 = keySort2ListSelectedItems[startIndex2];
						endIndex2 = keySort2ListSelectedItems[endIndex2];
						if (startIndex2 <= endIndex && endIndex2 >= startIndex) {
							keySort5List.deselect(keySort5List.getSelectionIndices());
							keySort5List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					if (keySort3ListSelectedItems != null && keySort3ListSelectedItems.length > 0) {
						int startIndex3 = 0;
						int endIndex3 = (keySort3ListSelectedItems.length - 1);
						if ((endIndex3) < 0)
							endIndex3 = 0;
						startIndex3 = keySort3ListSelectedItems[startIndex3];
						endIndex3 = keySort3ListSelectedItems[endIndex3];
						if (startIndex3 <= endIndex && endIndex3 >= startIndex) {
							keySort5List.deselect(keySort5List.getSelectionIndices());
							keySort5List.deselect(keySort3List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}
					// The check against list 4 follows the same start-before-end test as the
					// others; any hit clears this list and shows the warning.
					if (keySort4ListSelectedItems != null && keySort4ListSelectedItems.length > 0) {
						int startIndex4 = 0;
						int endIndex4 = (keySort4ListSelectedItems.length - 1);
						if ((endIndex4) < 0)
							endIndex4 = 0;
						startIndex4 = keySort4ListSelectedItems[startIndex4];
						endIndex4 = keySort4ListSelectedItems[endIndex4];
						if (startIndex4 <= endIndex && endIndex4 >= startIndex) {
							keySort5List.deselect(keySort5List.getSelectionIndices());
							keySort5List.deselect(keySort4List.getSelectionIndices());
							setMessage(UiPlugin.getString("SortWindow.columnAlreadySelectedStatusMessage"), IMessageProvider.WARNING); //$NON-NLS-1$
							errorFlag = true;
						}

					}

					// On overlap, key 5's range is blanked so the command built later omits it;
					// otherwise the command is rebuilt with all five keys.
					if (errorFlag)
						sortListParameters.setSort5ListParameters(""); //$NON-NLS-1$
					if (!errorFlag) {
						buildSortParameters();
					}

				} catch (java.lang.ArrayIndexOutOfBoundsException e1) {
				}
			}
		});

		Group keySort5AscendingDescendingGroupRadioButton = new Group(keySort5AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		GridLayout keySort5AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort5AscendingRButtonGridData = new GridData(GridData.BEGINNING, GridData.FILL, true, false, 1, 2);
		keySort5AscendingDescendingGroupRadioButton.setLayoutData(keySort5AscendingRButtonGridData);
		keySort5AscendingDescendingGroupRadioButton.setLayout(keySort5AscendingDescendingGroupGridLayoutRadioButton);

		keySort5AscendingRButton = new Button(keySort5AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort5AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending")); //$NON-NLS-1$

		keySort5DescendingRButton = new Button(keySort5AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort5DescendingRButton.setText(UiPlugin.getString("SortWindow.descending")); //$NON-NLS-1$

	}

	/**
	 * Sets the defaults after all widgets exist: every key ascending and simple sort selected. The
	 * null and disposed checks skip widgets that were never created or are already gone.
	 */
	protected void initializeDialogSettings() {
		if (keySort1AscendingRButton != null && !keySort1AscendingRButton.isDisposed()) {
			keySort1AscendingRButton.setSelection(true);
			keySort1DescendingRButton.setSelection(false);
		}
		if (keySort2AscendingRButton != null && !keySort2AscendingRButton.isDisposed()) {
			keySort2AscendingRButton.setSelection(true);
			keySort2DescendingRButton.setSelection(false);
		}
		if (keySort3AscendingRButton != null && !keySort3AscendingRButton.isDisposed()) {
			keySort3AscendingRButton.setSelection(true);
			keySort3DescendingRButton.setSelection(false);
		}
		if (keySort4AscendingRButton != null && !keySort4AscendingRButton.isDisposed()) {
			keySort4AscendingRButton.setSelection(true);
			keySort4DescendingRButton.setSelection(false);
		}
		if (keySort5AscendingRButton != null && !keySort5AscendingRButton.isDisposed()) {
			keySort5AscendingRButton.setSelection(true);
			keySort5DescendingRButton.setSelection(false);
		}
		if (simpleSelectionRButton != null && !simpleSelectionRButton.isDisposed()) {
			simpleSelectionRButton.setSelection(true);
			// The active model decides whether key sort is possible: a key location above 0 leaves
			// the key radio enabled but unselected, while 0 or less disables it so only simple
			// sort can be chosen.
			editType = editor.getActiveModel();

			if (editType.getKeyloc() > 0)
				keyRButton.setSelection(false);
			else
				keyRButton.setEnabled(false);
		}

	}

	/**
	 * Sets the window title and registers a context-help id for the shell with the workbench help
	 * system, so the help key opens the matching topic.
	 */
	protected void configureShell(Shell sh) {
		super.configureShell(sh);
		sh.setText(UiPlugin.getString("SortWindow.sort")); //$NON-NLS-1$

		PlatformUI.getWorkbench().getHelpSystem().setHelp(sh, "com.ibm.fmi.cshelp.sort_fields"); //$NON-NLS-1$
	}

	/**
	 * Ignores the requested style and always uses a close box, a title bar and resizing; no
	 * modality bit is passed, so by SWT's rules the shell does not block input to other windows
	 * while it is open.
	 */
	protected void setShellStyle(int newShellStyle) {
		/** 
		 * Style bits for the sort dialog shell 
		 *  - UI has a title and a close button
		 *  - UI can be resized
		 */
		super.setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
	}

	/**
	 * Runs for Close, for the window close box and for editor-driven closing. It tells the
	 * originating action the dialog is gone, clears the editor selection and marks no sort as
	 * running before the base class disposes the shell, so both the editor and the action must be
	 * set.
	 */
	public boolean close() {
		fmiSortAction.setClosed();
		editor.clearSelection();
		editor.setSortRunning(false);
		return super.close();
	}

	/**
	 * Does not call the base okPressed, so the dialog stays open after a sort and further sorts
	 * can be run; only Close or an editor event ends it.
	 */
	protected void okPressed() {
		doSort();
	}

	/**
	 * Closes the dialog when the editor it was attached to through setEditor reports property id
	 * 64; other ids and other sources are ignored.
	 */
	public void propertyChanged(Object source, int propertyId) {
		if (source instanceof FormattedDataEditor) {
			if (propertyId == 64) {
				close();
			}
		}
	}

	protected boolean isResizable() {
		return true;
	}

	/**
	 * The Cancel id is reused with a Close label, so the base cancel handling ends the dialog
	 * through close above. OK is the default button but starts disabled.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	public void setOriginatingAction(SortAction fmiSortAction) {
		this.fmiSortAction = fmiSortAction;
	}

	public void handleEditorFocusEvent(EditorFocusEvent e) {
	}

	/**
	 * Messages from the editor appear in the title area as errors and replace any earlier status
	 * or warning.
	 */
	public void handleEditorMessageEvent(EditorMessageEvent e) {
		setMessage(e.getEditorMessage(), IMessageProvider.ERROR);
	}

	public void modifyText(ModifyEvent e) {

	}

	/**
	 * Must be called before create; it also subscribes this dialog to the editor's property events
	 * so that propertyChanged can close it.
	 */
	public void setEditor(FormattedDataEditor editor) {
		this.editor = editor;
		editor.addPropertyListener(this);
	}

	public void widgetSelected(SelectionEvent se) {

	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	/**
	 * Rebuilds outSortString from scratch from the stored per-list ranges and the direction
	 * buttons, in key order 1 to 5, and sets OK to match. It is called after each accepted list
	 * selection, on the switch back to simple sort, and by doSort.
	 */
	private void buildSortParameters() {
		// Clearing the message here is what removes an earlier overlap warning once a valid
		// selection has been made.
		setMessage("", IMessageProvider.NONE); //$NON-NLS-1$  // Clear message  

		boolean nothingSelectedFlag = true;

		//		SORT {(n) {D} (m [D])... {n+1 ...} | KEY}

		outSortString = SORT;

		// Simple sort: lists whose stored string is empty are skipped, so gaps are allowed, for
		// example only keys 1 and 3. Key sort instead skips every list and gives "SORT  KEY", and
		// that branch leaves the OK button as the key radio listener set it.
		if (!keyRButton.getSelection()) {
			if (!sortListParameters.getSort1ListParameters().equals("")) {
				nothingSelectedFlag = false;
				outSortString = outSortString + sortListParameters.getSort1ListParameters();
				// Example: key 1 stored "3 5 " with Descending selected and key 2 stored "1 1 "
				// ascending gives "SORT 3 5  D 1 1 ".
				if (keySort1DescendingRButton.getSelection()) {
					outSortString = outSortString + KEY_SORT_DESCENDING;
				}
			}
			if (!"".equals(sortListParameters.getSort2ListParameters())) {
				nothingSelectedFlag = false;
				outSortString = outSortString + sortListParameters.getSort2ListParameters();
				if (keySort2DescendingRButton.getSelection()) {
					outSortString = outSortString + KEY_SORT_DESCENDING;
				}
			}

			if (!"".equals(sortListParameters.getSort3ListParameters())) {
				nothingSelectedFlag = false;
				outSortString = outSortString + sortListParameters.getSort3ListParameters();
				if (keySort3DescendingRButton.getSelection()) {
					outSortString = outSortString + KEY_SORT_DESCENDING;
				}
			}
			if (!"".equals(sortListParameters.getSort4ListParameters())) {
				nothingSelectedFlag = false;
				outSortString = outSortString + sortListParameters.getSort4ListParameters();
				if (keySort4DescendingRButton.getSelection()) {
					outSortString = outSortString + KEY_SORT_DESCENDING;
				}
			}
			if (!"".equals(sortListParameters.getSort5ListParameters())) {
				nothingSelectedFlag = false;
				outSortString = outSortString + sortListParameters.getSort5ListParameters();
				if (keySort5DescendingRButton.getSelection()) {
					outSortString = outSortString + KEY_SORT_DESCENDING;
				}
			}
			// Only allow OK when at least one column has been selected.
			Button okButton = getButton(OK);

			// With no ranges, OK is disabled and outSortString becomes null, which makes doSort
			// skip the request entirely.
			if (nothingSelectedFlag) {
				if (okButton != null && !okButton.isDisposed())
					okButton.setEnabled(false);
				outSortString = null;
				return;
			} else if (okButton != null && !okButton.isDisposed())
				okButton.setEnabled(true);
		} else {
			// Must be KEY radio button
			outSortString = outSortString + KEY;
		}

	}

	/**
	 * Runs only from OK, in a fixed order: push unsaved edits, locate a record, rebuild the
	 * command, send it, then report the reply or refresh the editor.
	 */
	private void doSort() {

		// Push pending edits to the server, then locate the first record.
		if (editor.isDirty()){
			// Sends unsaved changes to the server first, so the sort works on the edited data
			// without the data set being saved.
			editor.updateCurrentChangesToFMWithoutSave();
		}
		try{
			// Locates the record whose number is that of the first record in the active model's
			// list; a failure here is ignored and the sort still goes ahead.
			ClientUtilities.locateRecord(editor.getZosResource(), null,
					editor.getSessionID(), Integer.toString(editor.getActiveModel().getRec().get(0).getRecno()));
		}catch(ClientException ce){
			// Continue with the sort even if locating fails.
		}

		// The command is rebuilt here rather than reusing the last value, so it reflects the
		// current direction buttons, which have no listener of their own and may have changed
		// since the last list selection.
		buildSortParameters();  

		if (outSortString != null) {
			// The command text is passed as the argument of the localized requested-status
			// message, so the user sees exactly what is sent.
			Object[] objectArr = { outSortString };
			setMessage(UiPlugin.getString("SortWindow.sortRequestedStatusMessage", objectArr), IMessageProvider.INFORMATION); //$NON-NLS-1$  // Show message

			String[] results = null;
			String tempName = null;
			String message = "";
			try {
				// tempName is null here; the call returns the server's reply as an array of lines.
				results = ClientUtilities.Generic27(editor.getZosResource(), tempName, outSortString, editor.getSessionID());
				int size = results.length;

				// A reply of exactly one empty string means success. Anything else, for example
				// {"A", "B"}, is joined as "A\nB\n", shown as information and logged with INFO
				// severity, and the data is not refreshed.
				if ( size != 1 || !results[0].isEmpty()) {  
					for (int i = 0; i < size; i++) {
						message += results[i] + "\n";
					}
					setMessage(message, IMessageProvider.INFORMATION);  //$NON-NLS-1$   //This will show the message at the dialog.
					
					Status errorStatus = new Status(IStatus.INFO,
							"com.ibm.ftt.dataeditor.ui", //$NON-NLS-1$
							message,
							null);
					LogUtil.log(errorStatus);
				} else{
					// On success, the completion message is shown and a refresh action bound to
					// this editor reloads the records in their new order.
					setMessage(UiPlugin.getString("SortWindow.sortCompleted", objectArr), IMessageProvider.INFORMATION); //$NON-NLS-1$ // Show message
					SortRefreshDataAction sortRefreshDataAction = new SortRefreshDataAction(UiPlugin.getString("SortWindow.sort"), null, IAction.AS_PUSH_BUTTON);
					sortRefreshDataAction.setEditor(editor);				
					sortRefreshDataAction.run();

				}
			} catch (ClientException e) {
				// Failures are reported from the exception's cause, both in an error dialog over
				// the parent shell and in the log; the sort dialog itself stays open.
				Status errorStatus = new Status(IStatus.ERROR,
						"com.ibm.ftt.dataeditor.ui", //$NON-NLS-1$
						e.getCause().getMessage(),
						e.getCause());
				ErrorDialog.openError(parentShell, "", null, errorStatus);
				LogUtil.log(errorStatus);
			}
		}

	}
}
