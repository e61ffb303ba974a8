/*
 * Builds a modal title-area dialog that lets the user sort the records of a formatted editor
 * session, either by up to five chosen fields, each ascending or descending, or by the record key.
 * The caller must call setEditor and setOriginatingAction before the dialog is created, because
 * create, createDialogArea and close all use the editor and the action without checking for null.
 * createDialogArea fetches the field list from a SortProvider, fills five identical combos with
 * it, and then sets the default selections. Every change to a combo or to the KEY radio button
 * calls buildSortParameters. That method rebuilds the shared outSortString field, validates the
 * choices and enables or disables OK. Pressing OK calls doSort, which sends the built statement to
 * the host through ClientUtilities and refreshes the editor when the reply holds a single empty
 * line.
 */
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

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PlatformUI;

/**
 * <p>
 * Dialog to sort the records of a formatted edit session.
 *
 */
public class SortWindowFormatted extends TitleAreaDialog implements ModifyListener, SelectionListener, IPropertyListener, EditorFocusEventListener, 
            																		EditorMessageEventListener{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor,"+
	" Copyright Sample Vendor Corp. All rights reserved."; //$NON-NLS-1$

	/**
	 * Suffix marking a key as sorted descending
	 */
	private static final String KEY_SORT_DESCENDING = " D";    //$NON-NLS-1$

	/**
	 * Suffix requesting a sort by the record key
	 */
	private static final String KEY = " KEY"; //$NON-NLS-1$

	/**
	 * Start of the sort statement
	 */
	private static final String SORT = "SORT "; //$NON-NLS-1$
	
	
	/**
	 * Five field choosers in priority order. The first combo gives the first fragment of the SORT
	 * statement and the fifth gives the last. Their selection indexes are read directly as row
	 * indexes into fieldsList.
	 */
	private Combo keySort1List, keySort2List, keySort3List, keySort4List, keySort5List;
	
	/**
	 * One ascending/descending radio pair per key. Only the descending button is read when the
	 * statement is built, so a key whose descending button is not selected sorts ascending.
	 */
	private Button keySort1AscendingRButton, keySort1DescendingRButton;
	private Button keySort2AscendingRButton, keySort2DescendingRButton;
	private Button keySort3AscendingRButton, keySort3DescendingRButton;
	private Button keySort4AscendingRButton, keySort4DescendingRButton;
	private Button keySort5AscendingRButton, keySort5DescendingRButton;
	
	/**
	 * Chooses sorting by the five field combos. No listener is attached to it, because the
	 * deselection event on keyRButton handles switching back to this mode.
	 */
	private Button simpleSelectionRButton;
	/**
	 * Chooses sorting by the record key. initializeDialogSettings disables it when the active
	 * model has no key location greater than zero.
	 */
	private Button keyRButton;
	
	/**
	 * Editor whose session is sorted. It supplies the title, fields, session id, resource and
	 * active model, so it must be set before create() runs.
	 */
	private FormattedDataEditor editor;

	/**
	 * Action that opened the dialog. close() notifies it, so it must be set before the dialog can
	 * be closed.
	 */
	private SortAction fmiSortAction;
	/**
	 * Rows returned by SortProvider. Column 0 is the text shown in the combos and column 1 is the
	 * fragment appended to the SORT statement when that row is chosen.
	 */
	private String[][] fieldsList = null;
	/**
	 * Column 0 of fieldsList in the same order, so index i in any combo refers to fieldsList[i].
	 */
	private String[] comboList = null;
	/**
	 * Active model captured at initialization. Its key location decides whether KEY sorting is
	 * offered.
	 */
	private EditType editType;
	/**
	 * Last statement built by buildSortParameters. It is null when two keys repeat a field or when
	 * no field is chosen, and doSort then sends nothing.
	 */
	private String outSortString = null;

	/**
	 * Kept so that doSort can parent its error dialog on the shell the dialog was opened from.
	 */
	private Shell parentShell;
	
	/**
	 * Only stores the shell. The editor and the originating action are supplied later through
	 * their setters.
	 */
	public SortWindowFormatted(Shell parentShell) {
		super(parentShell);
		// Calling super directly bypasses this class's setShellStyle override, so this resizable,
		// minimizable style stays in effect rather than the title-and-close style the override
		// forces.
		super.setShellStyle(SWT.TITLE|SWT.CLOSE|SWT.MIN|SWT.MAX|SWT.RESIZE);
		this.parentShell = parentShell;
	}

	/**
	 * 
	 * @override
	 */
	public void create(){
		// super.create() builds the dialog area and then the button bar, so OK exists only after
		// this call returns.
		super.create();
		// Uses editor.getTitle(), so create() fails if setEditor has not been called first.
		setTitle(UiPlugin.getString("SortWindow.sort")+"  "+editor.getTitle());  //$NON-NLS-1$//$NON-NLS-2$
		setMessage("",IMessageProvider.NONE);  //$NON-NLS-1$
		// OK starts disabled because no field is chosen yet. A combo selection or the KEY button
		// enables it later.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if((okButton != null) && !okButton.isDisposed()){
			okButton.setEnabled(false);
		}
	}
	
	/**
	 * Radio buttons to choose between simple selection of fields and selection by a KEY.
	 * When simple selection button is selected then list of fields for each of the five keys of the 
	 * SORT statement and the ascending/descending buttons are enabled.
	 * When KEY button is selected then lists and ascending/descending buttons of the keys are disabled.
	 * KEY buttom is disabled and simple sort is automatically selected when the cursor is in a non keyed EditType.
	 * 
	 * The SortWindowFormatted dialog has five groups of lists and ascending/descending buttons, one for each sort key.
	 * They are initialized and displayed when the user opens the Sort dialog.
	 * They are disabled when the KEY radio button is selected.
	 * 
	 * @param globalGroup
	 */
	protected void setRadioButtons(Group globalGroup){

		// Simple selection radio button
		simpleSelectionRButton = new Button(globalGroup, SWT.RADIO);
		simpleSelectionRButton.setText(UiPlugin.getString("SortWindow.simpleSort"));    //$NON-NLS-1$

		// Key selection radio button
		keyRButton = new Button(globalGroup, SWT.RADIO);
		keyRButton.setText(UiPlugin.getString("SortWindow.key"));    //$NON-NLS-1$

		// SWT sends selection events to a radio button both when it is selected and when it is
		// deselected. This one listener therefore also runs when the user switches back to simple
		// selection and keyRButton loses its selection.
		keyRButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				Button okButton = getButton(IDialogConstants.OK_ID);
				// KEY mode. All five combos and radio pairs are disabled because the statement
				// will be "SORT  KEY" no matter what they show.
				if(keyRButton.getSelection()){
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
					// OK is enabled without rebuilding outSortString, which is safe because doSort
					// calls buildSortParameters again before sending anything.
					if((okButton != null) && !okButton.isDisposed()){
						okButton.setEnabled(true);
					}
				}else if(!keyRButton.getSelection()){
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
					// Rebuilding here re-checks the combos that were kept while KEY mode was
					// active. OK is enabled again only if they still form a valid, non-empty
					// statement.
					buildSortParameters();
				}
			}
		});

	}

	/**
	 * Builds the radio group, loads the field list, builds the five key groups and then applies
	 * defaults. comboList must be filled before any key group method runs, because each one calls
	 * setItems(comboList).
	 */
	protected Control createDialogArea(Composite parent) {
		
		GridLayout gridLayout = new GridLayout(1, true);

		//Layout for parent
		parent.setLayout(gridLayout);		

		// Create a group for the radio buttons.
		Group globalGroup = new Group(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData globalGroupGridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 2);
		GridLayout globalGroupGridLayout = new GridLayout(1, true);
		globalGroupGridLayout.makeColumnsEqualWidth = true;
		globalGroupGridLayout.verticalSpacing = 3;
		
		globalGroup.setLayoutData(globalGroupGridData);
	    globalGroup.setLayout(globalGroupGridLayout);
		globalGroup.setText(UiPlugin.getString("SortWindow.sortTypeGroup"));  //$NON-NLS-1$

		// The radio buttons are created before the combos they disable. Their listener only
		// touches the combos when an event fires, after this method has finished.
		setRadioButtons(globalGroup);

	   	// get the content of the fields combo list
		SortProvider sortProvider = new SortProvider();
		// The editor must be set here, because SortProvider reads its fields from it.
		fieldsList = sortProvider.getElementsText(editor);
		// set the combo list items
		comboList = new String[ fieldsList.length ];					
		// Copies each display label so that combo index i and fieldsList row i stay aligned, for
		// example a choice at index 3 later appends fieldsList[3][1].
		for (int i=0; i < fieldsList.length; i++){				  	   				
			comboList[i] = fieldsList[i][0];
		}
		 
		// Create another group for the lists and ascending/descending selection buttons.
		Group keySortAscendingDescendingGroup = new Group(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		// This group holds the five per-key child groups stacked in one column, in the order they
		// are built below.
		GridData keySortAscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySortAscendingDescendingGroupGridLayout = new GridLayout(1, true);
		keySortAscendingDescendingGroupGridLayout.numColumns = 1;
		keySortAscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;
		
		keySortAscendingDescendingGroup.setLayoutData(keySortAscendingDescendingGroupGridData);
		keySortAscendingDescendingGroup.setLayout(keySortAscendingDescendingGroupGridLayout);
		keySortAscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.sortFieldsBy"));  //$NON-NLS-1$

		
		// Build each key and its ascending/descending buttons in keySortAscendingDescendingGroup child groups.
		firstKeySortedByGroup(parent,    keySortAscendingDescendingGroup);
		// Keys are built in priority order, so the visual order matches the order in which
		// buildSortParameters appends their fragments.
		secondKeySortedByGroup(parent,   keySortAscendingDescendingGroup);
		thirdKeySortedByGroup(parent,    keySortAscendingDescendingGroup);
		fourthKeySortedByGroup(parent,   keySortAscendingDescendingGroup);
		fifthKeySortedByGroup(parent,    keySortAscendingDescendingGroup);

		parent.addFocusListener(new FocusAdapter() {

			/**
			 * 
			 * @param e
			 *            - FocusEvent
			 * @override
			 */
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
			}

			/**
			 * 
			 * @param e
			 *            - FocusEvent
			 * @override
			 */
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
			}

		});

		// Must run after all widgets exist, because it sets the radio defaults and reads the
		// editor's active model.
		initializeDialogSettings();

		return parent;
	}

	
	//----------------------------------------------------------------------------
	//Method for the first key sorted by group 
	//----------------------------------------------------------------------------
	protected void  firstKeySortedByGroup(Composite parent, Group	keySortAscendingDescendingGroup){

		// first key sort group
		Group keySort1AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, 769);
		GridData keySort1AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySort1AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort1AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort1AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;

		keySort1AscendingDescendingGroup.setLayoutData(keySort1AscendingDescendingGroupGridData);
		keySort1AscendingDescendingGroup.setLayout(keySort1AscendingDescendingGroupGridLayout);
		keySort1AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFirstBy"));  //$NON-NLS-1$


		// Combo list
		GridData gridDataKeySort1List = new GridData(SWT.FILL,SWT.FILL, true, false, 2, 1);

		// Read-only, so the user can only pick an index from fieldsList and cannot type a field
		// name.
		keySort1List = new Combo(keySort1AscendingDescendingGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);  
		keySort1List.setLayoutData(gridDataKeySort1List);		
		// Each of the five combos gets the same comboList array, so a duplicate choice appears as
		// equal selection indexes.
		keySort1List.setItems(comboList);

		keySort1List.addSelectionListener(new SelectionListener() {  			
		
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
					
			public void widgetSelected(SelectionEvent e) {
				// Any selection, including the default selection event, rebuilds the statement and
				// re-validates OK.
				buildSortParameters();
			}					
		});

		// Group for first ascending/descending buttons 
		Group keySort1AscendingDescendingGroupRadioButton = new Group(keySort1AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);										

		GridLayout keySort1AscendingDescendingGroupGridLayoutRadioButton   = new GridLayout(2, false);
		GridData   keySort1AscendingRButtonGridData                        = new GridData(SWT.BEGINNING, SWT.FILL, true, false, 1, 2);
		keySort1AscendingDescendingGroupRadioButton.setLayoutData(keySort1AscendingRButtonGridData);
		keySort1AscendingDescendingGroupRadioButton.setLayout(keySort1AscendingDescendingGroupGridLayoutRadioButton);

		//First assending button 
		keySort1AscendingRButton = new Button(keySort1AscendingDescendingGroupRadioButton, SWT.RADIO | SWT.H_SCROLL);
		keySort1AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));  //$NON-NLS-1$

		// First descending button 
		keySort1DescendingRButton = new Button(keySort1AscendingDescendingGroupRadioButton, SWT.RADIO | SWT.H_SCROLL);
		keySort1DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));  //$NON-NLS-1$
	}

	
	//----------------------------------------------------------------------------
	//Method for the second key sorted by group 
	//----------------------------------------------------------------------------
	protected void  secondKeySortedByGroup	   (Composite parent, Group	keySortAscendingDescendingGroup){

		// second key sort group
		Group keySort2AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.SHADOW_IN);
		GridData keySort2AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySort2AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort2AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort2AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;

		keySort2AscendingDescendingGroup.setLayoutData(keySort2AscendingDescendingGroupGridData);
		keySort2AscendingDescendingGroup.setLayout(keySort2AscendingDescendingGroupGridLayout);
		keySort2AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy"));  //$NON-NLS-1$
	
	
		// Combo list
		GridData gridDataKeySort2List = new GridData(SWT.FILL,SWT.FILL, true, false, 2, 1);

		keySort2List = new Combo(keySort2AscendingDescendingGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);  
		keySort2List.setLayoutData(gridDataKeySort2List);		
		// Same items as key 1, so this combo's index also indexes fieldsList.
		keySort2List.setItems(comboList);
	
		keySort2List.addSelectionListener(new SelectionListener() {  			
		
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
					
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds and re-validates the whole statement, not only this key's fragment.
				buildSortParameters();
			}					
		});

		// Group for second ascending/descending buttons 
		Group keySort2AscendingDescendingGroupRadioButton = new Group(keySort2AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);										

		GridLayout keySort2AscendingDescendingGroupGridLayoutRadioButton   = new GridLayout(2, false);
		GridData   keySort2AscendingRButtonGridData                        = new GridData(SWT.BEGINNING, SWT.FILL, true, false, 1, 2);
		keySort2AscendingDescendingGroupRadioButton.setLayoutData(keySort2AscendingRButtonGridData);
		keySort2AscendingDescendingGroupRadioButton.setLayout(keySort2AscendingDescendingGroupGridLayoutRadioButton);

		//Second assending button 
		keySort2AscendingRButton = new Button(keySort2AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort2AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));  //$NON-NLS-1$

		// Second descending button 
		keySort2DescendingRButton = new Button(keySort2AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort2DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));  //$NON-NLS-1$
	}	


	//----------------------------------------------------------------------------
	//Method for the third key sorted by group 
	//----------------------------------------------------------------------------
	protected void  thirdKeySortedByGroup	(Composite parent, Group	keySortAscendingDescendingGroup){

		// third key sort group
		Group keySort3AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.SHADOW_NONE);
		GridData keySort3AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySort3AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort3AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort3AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;

		keySort3AscendingDescendingGroup.setLayoutData(keySort3AscendingDescendingGroupGridData);
		keySort3AscendingDescendingGroup.setLayout(keySort3AscendingDescendingGroupGridLayout);
		keySort3AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy"));  //$NON-NLS-1$
	
	
		// Combo list
		GridData gridDataKeySort3List = new GridData(SWT.FILL,SWT.FILL, true, false, 2, 1);

		keySort3List = new Combo(keySort3AscendingDescendingGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);  
		keySort3List.setLayoutData(gridDataKeySort3List);		
		// Same items as the other keys, so an equal index across combos means the same field.
		keySort3List.setItems(comboList);
	
		keySort3List.addSelectionListener(new SelectionListener() {  			
		
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
					
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds and re-validates the statement after a change to the third key.
				buildSortParameters();
			}					
		});

		// Group for third ascending/descending buttons 
		Group keySort3AscendingDescendingGroupRadioButton = new Group(keySort3AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);										

		GridLayout keySort3AscendingDescendingGroupGridLayoutRadioButton   = new GridLayout(2, false);
		GridData   keySort3AscendingRButtonGridData                        = new GridData(SWT.BEGINNING, SWT.FILL, true, false, 1, 2);
		keySort3AscendingDescendingGroupRadioButton.setLayoutData(keySort3AscendingRButtonGridData);
		keySort3AscendingDescendingGroupRadioButton.setLayout(keySort3AscendingDescendingGroupGridLayoutRadioButton);

		//Third assending button 
		keySort3AscendingRButton = new Button(keySort3AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort3AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));  //$NON-NLS-1$

		// Third descending button 
		keySort3DescendingRButton = new Button(keySort3AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort3DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));  //$NON-NLS-1$
	}	


	//----------------------------------------------------------------------------
	//Method for the fourth key sorted by group 
	//----------------------------------------------------------------------------
	protected void  fourthKeySortedByGroup	(Composite parent, Group	keySortAscendingDescendingGroup){

		// fourth key sort group
		Group keySort4AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.NONE);
		GridData keySort4AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySort4AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort4AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort4AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;

		keySort4AscendingDescendingGroup.setLayoutData(keySort4AscendingDescendingGroupGridData);
		keySort4AscendingDescendingGroup.setLayout(keySort4AscendingDescendingGroupGridLayout);
		keySort4AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy"));  //$NON-NLS-1$
	
	
		// Combo list
		GridData gridDataKeySort4List = new GridData(SWT.FILL,SWT.FILL, true, false, 2, 1);

		keySort4List = new Combo(keySort4AscendingDescendingGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);  
		keySort4List.setLayoutData(gridDataKeySort4List);		
		// Same items as the other keys, so this index is checked against the other four for
		// duplicates.
		keySort4List.setItems(comboList);
	
		keySort4List.addSelectionListener(new SelectionListener() {  			
		
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
					
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds and re-validates the statement after a change to the fourth key.
				buildSortParameters();
			}					
		});

		// Group for fourth ascending/descending buttons 
		Group keySort4AscendingDescendingGroupRadioButton = new Group(keySort4AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);										

		GridLayout keySort4AscendingDescendingGroupGridLayoutRadioButton   = new GridLayout(2, false);
		GridData   keySort4AscendingRButtonGridData                        = new GridData(SWT.BEGINNING, SWT.FILL, true, false, 1, 2);
		keySort4AscendingDescendingGroupRadioButton.setLayoutData(keySort4AscendingRButtonGridData);
		keySort4AscendingDescendingGroupRadioButton.setLayout(keySort4AscendingDescendingGroupGridLayoutRadioButton);

		//Fourth assending button 
		keySort4AscendingRButton = new Button(keySort4AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort4AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));  //$NON-NLS-1$

		// Fourth descending button 
		keySort4DescendingRButton = new Button(keySort4AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort4DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));  //$NON-NLS-1$
	}	


	//----------------------------------------------------------------------------
	//Method for the fifth key sorted by group 
	//----------------------------------------------------------------------------
	protected void  fifthKeySortedByGroup	(Composite parent, Group	keySortAscendingDescendingGroup){

		// fifth key sort group
		Group keySort5AscendingDescendingGroup = new Group(keySortAscendingDescendingGroup, SWT.NONE);
		GridData keySort5AscendingDescendingGroupGridData = new GridData(GridData.FILL_BOTH);
		GridLayout keySort5AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort5AscendingDescendingGroupGridLayout.numColumns = 2;
		keySort5AscendingDescendingGroupGridLayout.makeColumnsEqualWidth = true;

		keySort5AscendingDescendingGroup.setLayoutData(keySort5AscendingDescendingGroupGridData);
		keySort5AscendingDescendingGroup.setLayout(keySort5AscendingDescendingGroupGridLayout);
		keySort5AscendingDescendingGroup.setText(UiPlugin.getString("SortWindow.keySortFollowBy"));  //$NON-NLS-1$
	
	
		// Combo list
		GridData gridDataKeySort5List = new GridData(SWT.FILL,SWT.FILL, true, false, 2, 1);

		keySort5List = new Combo(keySort5AscendingDescendingGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.MULTI);  
		keySort5List.setLayoutData(gridDataKeySort5List);		
		// Same items as the other keys. This key contributes the last fragment of the statement.
		keySort5List.setItems(comboList);
	
		keySort5List.addSelectionListener(new SelectionListener() {  			
		
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
					
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds and re-validates the statement after a change to the fifth key.
				buildSortParameters();
			}					
		});

		// Group for fifth ascending/descending buttons 
		Group keySort5AscendingDescendingGroupRadioButton = new Group(keySort5AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL);										

		GridLayout keySort5AscendingDescendingGroupGridLayoutRadioButton   = new GridLayout(2, false);
		GridData   keySort5AscendingRButtonGridData                        = new GridData(SWT.BEGINNING, SWT.FILL, true, false, 1, 2);
		keySort5AscendingDescendingGroupRadioButton.setLayoutData(keySort5AscendingRButtonGridData);
		keySort5AscendingDescendingGroupRadioButton.setLayout(keySort5AscendingDescendingGroupGridLayoutRadioButton);

		//Fifth assending button 
		keySort5AscendingRButton = new Button(keySort5AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort5AscendingRButton.setText(UiPlugin.getString("SortWindow.ascending"));  //$NON-NLS-1$

		// Fifth descending button 
		keySort5DescendingRButton = new Button(keySort5AscendingDescendingGroupRadioButton, SWT.RADIO);
		keySort5DescendingRButton.setText(UiPlugin.getString("SortWindow.descending"));  //$NON-NLS-1$
	}
	
	/**
	 * Initialize the dialog: every key sorts ascending, simple selection is
	 * chosen, and the KEY button is disabled for a non keyed EditType.
	 * 
	 */
	protected void initializeDialogSettings() {

		// Set up the initial ascending sort on each key when it exists 
		if((keySort1AscendingRButton != null) && !keySort1AscendingRButton.isDisposed()){
			// Each null-and-disposed guard skips a key whose buttons were not built. Ascending is
			// the default, so no " D" suffix is appended until the user chooses descending.
			keySort1AscendingRButton.setSelection(true);
			keySort1DescendingRButton.setSelection(false);
		}
		if((keySort2AscendingRButton != null) && !keySort2AscendingRButton.isDisposed()){
			keySort2AscendingRButton.setSelection(true);
			keySort2DescendingRButton.setSelection(false);
		}
		if((keySort3AscendingRButton != null) && !keySort3AscendingRButton.isDisposed()){
			keySort3AscendingRButton.setSelection(true);
			keySort3DescendingRButton.setSelection(false);
		}
		if((keySort4AscendingRButton != null) && !keySort4AscendingRButton.isDisposed()){
			keySort4AscendingRButton.setSelection(true);
			keySort4DescendingRButton.setSelection(false);
		}
		if((keySort5AscendingRButton != null) && !keySort5AscendingRButton.isDisposed()){
			keySort5AscendingRButton.setSelection(true);
			keySort5DescendingRButton.setSelection(false);
		}
		if((simpleSelectionRButton   != null) && !simpleSelectionRButton.isDisposed()){
			// Simple selection is the default mode, so the combos start enabled.
			simpleSelectionRButton.setSelection(true);
			
			// non keyed EditType
			// the key sort selection will be disabled
			editType = editor.getActiveModel();
			
			// A key location above zero means the model is keyed: KEY sorting stays available but
			// unselected. With a key location of 0 or below, the KEY button is disabled and simple
			// selection is the only choice.
			if (editType.getKeyloc() > 0){

				keyRButton.setSelection(false);
			}
			else{
				keyRButton.setEnabled(false);
			}

	
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets
	 * .Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(UiPlugin.getString("SortWindow.sort"));  //$NON-NLS-1$
		
		// Registers context help on the shell, so the platform's help key shows the sort topic
		// while the dialog has focus.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(shell, "com.ibm.fmi.cshelp.sort_fields");   //$NON-NLS-1$
	}

	/**
	 * Ignore the requested style and always use a title bar with a close box
	 * 
	 */
	protected void setShellStyle(int newStyle) {
		// Whatever style is requested here becomes a title bar with a close box. The constructor
		// avoids this by calling super.setShellStyle directly.
		super.setShellStyle(SWT.TITLE | SWT.CLOSE);
	}

	/**
	 * Overriding the close()
	 * @override
	 */
	public boolean close() {
		// The action, the editor selection and the editor's sort-running flag are reset before the
		// shell closes. Both fmiSortAction and editor must be set by this point.
		fmiSortAction.setClosed();
		editor.clearSelection();
		editor.setSortRunning(false);
		return super.close();
	}

	/**
	 *   The user has pressed the Ok button call doSort() to sort
	 *  
	 *  @override
	 */
	protected void okPressed() {
		// super.okPressed() is not called, so the dialog stays open after a sort and shows the
		// outcome in its message area.
		doSort();

	}
	
	public void propertyChanged(Object source, int propertyId) {
		if (source instanceof FormattedDataEditor) {
			// Closes the dialog when the editor it listens to fires this property id. Events from
			// any other source are ignored.
			if (propertyId == 64) {
				this.close();
			} 
		}

	}
	
	protected boolean isResizable(){
		return true;
	}
	
	protected void createButtonsForButtonBar(Composite parent){
		// OK is the default button. create() disables it until the choices are valid.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// Cancel uses the Close label, because the dialog stays open across sorts and this button
		// only dismisses it.
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	/**
	 * Set the Action that started the sort dialog
	 * 
	 * @param fmiSortAction
	 *            - Action starting up the sort dialog
	 */
	public void setOriginatingAction(SortAction fmiSortAction) {
		// The action is notified from close(), so this must be called before the dialog can be
		// closed.
		this.fmiSortAction = fmiSortAction;
	}

	/**
	 * Called when the editor message changes
	 * 
	 * @override
	 */
	public void handleEditorMessageEvent(EditorMessageEvent e) {
		// Editor messages always appear in the title area as errors, whatever their content.
		setMessage(e.getEditorMessage(), IMessageProvider.ERROR);
	}

	/**
	 * Called when the editor focus changes
	 * 
	 * @override
	 */
	public void handleEditorFocusEvent(EditorFocusEvent e) {

	}

	/**
	 * Not used by this dialog.
	 * 
	 * @override
	 */
	public void modifyText(ModifyEvent e) {
		}
	/**
	 * Sets the editor for the dialog.
	 * 
	 * 
	 * @param editor  -
	 *            the editor
	 */
	public void setEditor(FormattedDataEditor editor){
		this.editor = editor;
		// Registers the dialog as a property listener on this editor, which lets propertyChanged
		// close the dialog in response to editor events.
		editor.addPropertyListener(this);
		}
	
	/**
	 * Selections are handled by the anonymous listeners on each combo and on the KEY button, not
	 * by this method.
	 */
	public void widgetSelected(SelectionEvent se) {
		}

	/**
	 * Not used by this dialog.
	 * 
	 * @param arg0 -
	 *            SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent arg0) {

	}
	/**
	 * 
	 * The method called whenever the user changes the sort type
	 * It builds the sort parameters that will be use to issue a sort.
	 * 
	 */ 
	private void buildSortParameters(){
		// May be null when called from createDialogArea before the button bar exists. Every use of
		// it is therefore guarded.
		Button okButton = getButton(IDialogConstants.OK_ID);
		boolean nothingSelectedFlag = true;
		// Reset on every call, so stale fragments from a previous selection never carry over.
		outSortString =  SORT;
		int selection1 ,selection2, selection3, selection4,selection5;
		// KEY mode yields "SORT " plus " KEY", which is "SORT  KEY" with two spaces, and clears
		// any error message. The combos are not read in this mode.
		if (keyRButton.getSelection()){
			setMessage("",IMessageProvider.NONE); //$NON-NLS-1$
			outSortString = outSortString + KEY ;

		}
		else{ // Get parameters of Simple selection
			// A combo with no selection returns -1. Both -1 and index 0 are treated as "no field"
			// by the > 0 tests below.
			selection1 = keySort1List.getSelectionIndex();
			selection2 = keySort2List.getSelectionIndex();
			selection3 = keySort3List.getSelectionIndex();
			selection4 = keySort4List.getSelectionIndex();
			selection5 = keySort5List.getSelectionIndex();
			// Fails when any two combos hold the same index above 0. For example, key 1 and key 3
			// both at index 2 fail, while two combos at 0 or -1 do not count as duplicates.
			if (((selection1 > 0) && ((selection1 == selection2) || (selection1 == selection3) 
					                                             || (selection1 == selection4)
					                                             || (selection1 == selection5))) ||
				((selection2 > 0) && ((selection2 == selection1) || (selection2 == selection3) 
                                                                 || (selection2 == selection4)
                                                                 || (selection2 == selection5))) ||
		        ((selection3 > 0) && ((selection3 == selection1) || (selection3 == selection2) 
                                                                 || (selection3 == selection4)
                                                                 || (selection3 == selection5))) ||
		        ((selection4 > 0) && ((selection4 == selection1) || (selection4 == selection2) 
        														 || (selection4 == selection3)
        														 || (selection4 == selection5))) ||
                ((selection5 > 0) && ((selection5 == selection1) || (selection5 == selection2) 
        														 || (selection5 == selection3)
        														 || (selection5 == selection4)))){
				if((okButton != null) && !okButton.isDisposed()){
				    // A repeated field disables OK and clears the statement, so doSort cannot send
				    // a partial sort.
				    okButton.setEnabled(false);
				}
				setMessage(UiPlugin.getString("SortWindow.fieldAlreadySelectedStatusMessage"), IMessageProvider.ERROR);  //$NON-NLS-1$
				outSortString = null;
			}
			else {
				setMessage("",IMessageProvider.NONE);  //$NON-NLS-1$
				// Fragments are appended in key order with no separator, so any spacing must come
				// from fieldsList column 1. For example, key 1 at index 2 and key 2 at index 5 set
				// to descending give "SORT " + fieldsList[2][1] + fieldsList[5][1] + " D".
				if (selection1 > 0){
					nothingSelectedFlag = false;
					outSortString = outSortString + fieldsList[ selection1 ][1];
					if (keySort1DescendingRButton.getSelection()){
						outSortString = outSortString + KEY_SORT_DESCENDING;
					}
				}
				if (selection2 > 0){
					nothingSelectedFlag = false;
					outSortString = outSortString + fieldsList[ selection2 ][1];
					if (keySort2DescendingRButton.getSelection()){
						outSortString = outSortString + KEY_SORT_DESCENDING;
					}
				}
				if (selection3 > 0){
					nothingSelectedFlag = false;
					outSortString = outSortString + fieldsList[ selection3 ][1];
					if (keySort3DescendingRButton.getSelection()){
						outSortString = outSortString + KEY_SORT_DESCENDING;
					}
				}
				if (selection4 > 0){
					nothingSelectedFlag = false;
					outSortString = outSortString + fieldsList[ selection4 ][1];
					if (keySort4DescendingRButton.getSelection()){
						outSortString = outSortString + KEY_SORT_DESCENDING;
					}
				}
				if (selection5 > 0){
						nothingSelectedFlag = false;
						outSortString = outSortString + fieldsList[ selection5 ][1];
						if (keySort5DescendingRButton.getSelection()){
							outSortString = outSortString + KEY_SORT_DESCENDING;
						}
				}
				// Every combo at 0 or -1 means nothing to sort. OK is disabled and the statement
				// is set to null.
				if (nothingSelectedFlag){ // Make the sort button disabled
					if((okButton != null) && !okButton.isDisposed()){
					   okButton.setEnabled(false);
					}
					outSortString = null;
					return;
			    }
				else 
					if((okButton != null) && !okButton.isDisposed()){
					   // At least one distinct field is chosen, so the statement is complete and
					   // OK is enabled.
					   okButton.setEnabled(true);
					}

			}
		}
	}
	/**
	 * Doing the actual sort.
	 */

	private void doSort() {
	 	// The template name is read once and reused for every host call below.
	 	String tempName = ClientUtilities.getTemplateName(editor.getZosResource());
		// Unsaved edits are pushed to the session without saving, so the host sorts what the user
		// currently sees.
		if (editor.isDirty()){
			editor.updateCurrentChangesToFMWithoutSave();
		}
		try{
			// Positions the session at the record number of the first record in the active model,
			// using get(0), so the model must hold at least one record. A ClientException from
			// this call is caught and the sort continues.
			ClientUtilities.locateRecord(editor.getZosResource(), tempName, editor.getSessionID(),Integer.toString(((RecType) editor.getActiveModel().getRec().get(0)).getRecno()));
		    } catch (ClientException e) {
		    }

		// Rebuilt here because OK can be enabled in KEY mode without outSortString having been
		// built. If the result is null, nothing is sent and nothing is shown.
		buildSortParameters();
		if (outSortString != null){
			Object [] objectArr = {outSortString};
			// Shows the exact statement being sent before the host call, using the same arguments
			// as the completion message.
			setMessage(UiPlugin.getString("SortWindow.sortRequestedStatusMessage", objectArr), IMessageProvider.INFORMATION );
			String[] results = null;
			
			try {
				String messages = ""; //$NON-NLS-1$

				// Sends the statement for the current session. The reply comes back as an array of
				// message lines.
				results = ClientUtilities.Generic27(editor.getZosResource(), tempName, outSortString, editor.getSessionID());

				int size = results.length;
				// A reply of exactly one empty line means the sort succeeded. Any other reply,
				// including an empty array, is treated as host messages.
				if (size == 1 && results[0].isEmpty()){
					setMessage(UiPlugin.getString("SortWindow.sortCompleted", objectArr), IMessageProvider.INFORMATION);  //$NON-NLS-1$
					
					
					// The records of the active model need be updated after the sort.
					ClientUtilities.locateRecord(editor.getZosResource(), tempName, editor.getSessionID(),Integer.toString(((RecType) editor.getActiveModel().getRec().get(0)).getRecno()));
					// After repositioning at the first record again, this refresh action reloads
					// data, keys and selection, so the editor shows the sorted order.
					SortRefreshDataAction sortRefreshDataAction = new SortRefreshDataAction(UiPlugin.getString("SortWindow.sort"), null, Action.AS_PUSH_BUTTON);  //$NON-NLS-1$
					sortRefreshDataAction.setEditor(editor);
					// refresh data, keys and selection
					sortRefreshDataAction.run();

					
				} else{
					// Joins every reply line with a trailing newline, for example {"A","B"}
					// becomes "A\nB\n". The text is shown as information and also written to the
					// log.
					for (int i=0; i < size; i++){
						messages = messages + results[i] + "\n";     //$NON-NLS-1$
					}
					setMessage(messages, IMessageProvider.INFORMATION);

					Status status = new Status(IStatus.INFO, "com.ibm.ftt.dataeditor.ui", messages, null); //$NON-NLS-1$
					LogUtil.log(status);
				}

			} catch (ClientException e) {

				// The error dialog and the log entry both report the exception's cause. This catch
				// returns, so a failure in the second locateRecord or in the refresh is also
				// reported here.
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getCause().getMessage(), e.getCause()); //$NON-NLS-1$
				ErrorDialog.openError(parentShell, "", null, status);    //$NON-NLS-1$
				LogUtil.log(status);
				return;
			}

		}

	}

}
