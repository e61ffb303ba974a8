/*
 * Provides a modeless dialog that builds a host sort command from up to five chosen fields, or
 * from a single key option, and runs it against the editor's data. setEditor must be called before
 * create(), since building the content area reads the editor's title, its field list from
 * SortProvider and its active model. Every combo or key-radio change calls buildSortParameters,
 * which rebuilds outSortString and turns the OK button on or off. OK runs doSort, which rebuilds
 * the command, sends it through ClientUtilities and then shows the host's messages or refreshes
 * the editor. Closing the dialog tells the originating SortAction and resets the editor's sort
 * state.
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
import org.eclipse.jface.action.IAction;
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
 * This dialog supports the selecting of fields to be used to sort an editor's content and
 * runs the sort on those fields.
 */

public class SortWindowFormatted extends TitleAreaDialog implements ModifyListener, SelectionListener, IPropertyListener, EditorFocusEventListener,
         EditorMessageEventListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";  

	/**
	 * Suffix added right after a field's text when that field's Descending radio is selected.
	 */
	private static final String KEY_SORT_DESCENDING = " D";

	/**
	 * Suffix for key mode; SORT already ends in a space, so the key command is "SORT  KEY" with
	 * two spaces.
	 */
	private static final String KEY = " KEY";

	/**
	 * Prefix that buildSortParameters puts at the start of every command it builds.
	 */
	private static final String SORT = "SORT ";

	/**
	 * One read-only combo per sort position, top to bottom; buildSortParameters adds fields to the
	 * command in the order 1 to 5.
	 */
	private Combo keySort1List;
	private Combo keySort2List;
	private Combo keySort3List;
	private Combo keySort4List;
	private Combo keySort5List;

	/**
	 * Ascending/Descending radio pair for each key position; only the Descending state is read
	 * when the command is built.
	 */
	private Button keySort1AscendingRButton;
	private Button keySort1DescendingRButton;		
	private Button keySort2AscendingRButton;
	private Button keySort2DescendingRButton;		
	private Button keySort3AscendingRButton;
	private Button keySort3DescendingRButton;		
	private Button keySort4AscendingRButton;
	private Button keySort4DescendingRButton;		
	private Button keySort5AscendingRButton;
	private Button keySort5DescendingRButton;		
	
	/**
	 * Top-level choice between sorting by chosen fields and the key option;
	 * initializeDialogSettings disables the key radio when the active model has no key location.
	 */
	private Button simpleSelectionRButton;			
	private Button keyRButton;
	
	private FormattedDataEditor editor;
	private SortAction fmiSortAction;
	
	/**
	 * Rows from SortProvider: column 0 is the label shown in every combo and column 1 is the text
	 * added to the command. Because comboList copies column 0 in order, a combo index is also a
	 * row index here.
	 */
	private String[][] fieldsList = null;
	private String comboList[] = null;
	/**
	 * Active model captured in initializeDialogSettings; its key location decides whether key mode
	 * is offered.
	 */
	private EditType editType;
	/**
	 * Last command built by buildSortParameters; null when there is a duplicate field or no field
	 * was picked, and doSort sends nothing in that case.
	 */
	private String outSortString = null;
	
	/**
	 * Kept so that doSort can parent its error dialog on the shell that opened this dialog.
	 */
	private Shell parentShell;
	
	/**
	 * Constructor for the Sort dialog.  
	 * 
	 * @param parentShell
	 *            The shell in which this dialog will be displayed in.
	 */
	public SortWindowFormatted(Shell parentShell) {
		super(parentShell);
		
		// Calls the superclass setter directly, so this modeless, resizable style is not replaced
		// by the CLOSE|TITLE style that this class's own setShellStyle override forces.
		super.setShellStyle(SWT.MODELESS |
		                    SWT.RESIZE | SWT.TITLE | SWT.MAX | SWT.MIN | SWT.CLOSE); 			
		
		this.parentShell = parentShell;
	}

	/**
	 * Set up the dialog.
	 */
	@Override
	public void create() {
		super.create();
		// Reads the editor here, so setEditor must have been called before create().
		this.setTitle(UiPlugin.getString("SortWindow.sort")+ "  " + editor.getTitle());
		this.setMessage("", IMessageProvider.NONE);
		// OK stays disabled until a key-radio selection or buildSortParameters finds a valid field
		// choice.
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null && !okButton.isDisposed())
			okButton.setEnabled(false);
	}
	
	/**
	 * Build the content area of the dialog.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent){
		GridLayout gridLayout = new GridLayout(1, true);
		parent.setLayout(gridLayout);
		
		// Holds the simple/key radio pair, and sits above the group of field selectors.
		Group globalGroup = new Group( parent, SWT.H_SCROLL | SWT.V_SCROLL );
		GridData globalGroupGridData = new GridData (SWT.FILL,
						SWT.FILL, true, false, 1, 2);		
		GridLayout globalGroupGridLayout = new GridLayout (1, true);
		globalGroupGridLayout.makeColumnsEqualWidth = true;				
		globalGroupGridLayout.verticalSpacing = 3;		
		globalGroup.setLayoutData( globalGroupGridData );
		globalGroup.setLayout( globalGroupGridLayout );
		globalGroup.setText( UiPlugin.getString("SortWindow.sortTypeGroup" ));
		
		setRadioButtons(globalGroup);
		
		// Fetches the sortable fields before any combo is built, since all five builders fill
		// their combos from comboList.
		SortProvider sortProvider = new SortProvider();		
		fieldsList = sortProvider.getElementsText( editor );
		comboList = new String[fieldsList.length];
		
		// Copies only the display labels; with three rows, comboList becomes {row0[0], row1[0],
		// row2[0]} and combo index 2 maps back to fieldsList[2].
		for (int i = 0; i < fieldsList.length; ++i) {
			comboList[i] = fieldsList[i][0]; 
		}
		
		Group keySortAscendingDescendingGroup = new Group( parent, SWT.H_SCROLL | SWT.V_SCROLL );
		GridData keySortAscendingDescendingGroupGridData =  new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				                                                           GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL ); // 1808

		GridLayout keySortAscendingDescendingGroupGridLayout = new GridLayout(1, true);
		keySortAscendingDescendingGroupGridLayout.numColumns =1;
		keySortAscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;
		
		
		keySortAscendingDescendingGroup.setLayoutData( keySortAscendingDescendingGroupGridData );
		keySortAscendingDescendingGroup.setLayout( keySortAscendingDescendingGroupGridLayout );
		keySortAscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.sortFieldsBy") );

		// Call order sets the on-screen order of the five positions, which is also the order their
		// fields appear in the command.
		firstKeySortedByGroup(parent, keySortAscendingDescendingGroup);
		secondKeySortedByGroup(parent, keySortAscendingDescendingGroup);
		thirdKeySortedByGroup(parent, keySortAscendingDescendingGroup);
		fourthKeySortedByGroup(parent, keySortAscendingDescendingGroup);
		fifthKeySortedByGroup(parent, keySortAscendingDescendingGroup);

		// Listener only passes focus events on to the adapter's default handling.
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
		
		//  Done the default handling, so preset the actual settings.
		initializeDialogSettings();
		
		// Returns the given composite itself, whose layout was replaced above, so both groups are
		// laid out directly in it.
		return parent;
	}

	/**
	 * Create the top row of radio buttons.
	 * 
	 * @param globalGroup
	 *            The top grouping in the dialog content area.
	 */
	protected void setRadioButtons(Group globalGroup)
	{

		// Both radios share globalGroup, so SWT keeps them mutually exclusive.
		simpleSelectionRButton = new Button( globalGroup, SWT.RADIO );
		simpleSelectionRButton.setText( UiPlugin.getString("SortWindow.simpleSort") );					
				
		keyRButton = new Button( globalGroup, SWT.RADIO );
		keyRButton.setText( UiPlugin.getString("SortWindow.key") );					
		
		// Under SWT radio behaviour this listener fires when the key radio is selected and also
		// when it loses selection to the simple-sort radio, so both branches below are reached.
		keyRButton.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			
			public void widgetSelected(SelectionEvent e) {
				Button okButton = getButton(IDialogConstants.OK_ID);
				// In key mode the field selectors do not take part in the command, so all combos
				// and direction radios are disabled and OK is allowed at once.
				if (keyRButton.getSelection()){
					keySort1List.setEnabled( false );
					keySort2List.setEnabled( false );
					keySort3List.setEnabled( false );
					keySort4List.setEnabled( false );														
					keySort5List.setEnabled( false );					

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

					// buildSortParameters is not called here; doSort rebuilds the "SORT  KEY"
					// command when OK is pressed.
					if (okButton != null && !okButton.isDisposed())
						okButton.setEnabled(true);
				}

				else
					if (keyRButton.getSelection() == false){
						keySort1List.setEnabled( true );
						keySort2List.setEnabled( true );
						keySort3List.setEnabled( true );
						keySort4List.setEnabled( true );														
						keySort5List.setEnabled( true );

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

						// Going back to field mode re-checks the current combo choices, which may
						// disable OK again if none or duplicates are chosen.
						buildSortParameters();
					}
			}
		});
		
	}
	
	/**
	 * Create the radio buttons to select the ascending and descending selections for the first key
	 * to be sortd by.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param keySortAscendingDescendingGroup
	 *            This is the group (which contains the combo-boxes for the keys) and to which the
	 *            radio buttons for ascending/descending are added.
	 */
	protected void firstKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup){
		// Frame for the first position, holding its combo and its direction radios in a two-column
		// layout.
		Group keySort1AscendingDescendingGroup = new Group( keySortAscendingDescendingGroup, 769 );

		GridData keySort1AscendingDescendingGroupGridData = new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL ); //	1808

		GridLayout keySort1AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort1AscendingDescendingGroupGridLayout.numColumns =2;
		keySort1AscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;

		
		keySort1AscendingDescendingGroup.setLayoutData( keySort1AscendingDescendingGroupGridData );
		keySort1AscendingDescendingGroup.setLayout( keySort1AscendingDescendingGroupGridLayout );
		keySort1AscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.keySortFirstBy") );


		GridData gridDataKeySort1List = new GridData(SWT.FILL,
		                                                SWT.FILL,
		                                                true,
		                                                false,
		                                                2,
		                                                1);

		// READ_ONLY limits input to the labels in comboList, so every selection index is either a
		// valid fieldsList row or -1.
		keySort1List = new Combo( keySort1AscendingDescendingGroup, SWT.BORDER |
		                                                                SWT.MULTI |
		                                                                SWT.READ_ONLY |
		                                                                SWT.V_SCROLL |
		                                                                SWT.H_SCROLL );
		keySort1List.setLayoutData( gridDataKeySort1List );

		// All five combos receive the same array, so the same index means the same field in each.
		keySort1List.setItems(comboList);
		
		// Any pick rebuilds the command at once, so the OK button and the duplicate error track
		// the current choices.
		keySort1List.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				buildSortParameters();
			}
		});

		// Own group for the radio pair, so these two radios are exclusive only with each other and
		// not with other positions.
		Group keySort1AscendingDescendingGroupRadioButton = new Group( keySort1AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL );

		GridLayout keySort1AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort1AscendingRButtonGridData = new GridData (SWT.BEGINNING,
		                                                        SWT.FILL,
		                                                        true,
		                                                        false,
		                                                        1,
		                                                        2);
		keySort1AscendingDescendingGroupRadioButton.setLayoutData( keySort1AscendingRButtonGridData );
		keySort1AscendingDescendingGroupRadioButton.setLayout( keySort1AscendingDescendingGroupGridLayoutRadioButton );
		
		// Ascending is selected by initializeDialogSettings; a field is added without a suffix
		// unless Descending is selected.
		keySort1AscendingRButton = new Button( keySort1AscendingDescendingGroupRadioButton, SWT.RADIO|SWT.H_SCROLL );
		keySort1AscendingRButton.setText( UiPlugin.getString("SortWindow.ascending") );

		keySort1DescendingRButton = new Button( keySort1AscendingDescendingGroupRadioButton, SWT.RADIO|SWT.H_SCROLL );
		keySort1DescendingRButton.setText( UiPlugin.getString("SortWindow.descending") );
	}

	/**
	 * Create the radio buttons to select the ascending and descending selections for the second key
	 * to be sortd by.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param keySortAscendingDescendingGroup
	 *            This is the group (which contains the combo-boxes for the keys) and to which the
	 *            radio buttons for ascending/descending are added.
	 */
	protected void secondKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup){
		// Same structure as the first position; only the group style and the heading text differ.
		Group keySort2AscendingDescendingGroup = new Group( keySortAscendingDescendingGroup, SWT.SHADOW_IN );
		GridData keySort2AscendingDescendingGroupGridData =  new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL );


		GridLayout keySort2AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort2AscendingDescendingGroupGridLayout.numColumns =2;
		keySort2AscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;
		
		
		keySort2AscendingDescendingGroup.setLayoutData( keySort2AscendingDescendingGroupGridData );
		keySort2AscendingDescendingGroup.setLayout( keySort2AscendingDescendingGroupGridLayout );
		keySort2AscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.keySortFollowBy") );


		GridData gridDataKeySort2List = new GridData(SWT.FILL,
		                                                SWT.FILL,
		                                                true,
		                                                false,
		                                                2,
		                                                1);

		// Same item list and listener as the first combo, so choosing here also re-runs the
		// duplicate check across all five.
		keySort2List = new Combo( keySort2AscendingDescendingGroup, SWT.BORDER |
		                                                                SWT.MULTI |
		                                                                SWT.READ_ONLY |
		                                                                SWT.V_SCROLL |
		                                                                SWT.H_SCROLL );
		keySort2List.setLayoutData( gridDataKeySort2List );

		keySort2List.setItems(comboList);		

		keySort2List.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				buildSortParameters();
			}
		});

		Group keySort2AscendingDescendingGroupRadioButton = new Group( keySort2AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL );

		GridLayout keySort2AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort2AscendingRButtonGridData = new GridData (SWT.BEGINNING,
		                                                        SWT.FILL,
		                                                        true,
		                                                        false,
		                                                        1,
		                                                        2);
		keySort2AscendingDescendingGroupRadioButton.setLayoutData( keySort2AscendingRButtonGridData );
		keySort2AscendingDescendingGroupRadioButton.setLayout( keySort2AscendingDescendingGroupGridLayoutRadioButton );
		
		// Second position's pair; its Descending state adds " D" after the second field in the
		// command.
		keySort2AscendingRButton = new Button( keySort2AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort2AscendingRButton.setText( UiPlugin.getString("SortWindow.ascending") );
		
		keySort2DescendingRButton = new Button( keySort2AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort2DescendingRButton.setText( UiPlugin.getString("SortWindow.descending") ); 
	}
	
	/**
	 * Create the radio buttons to select the ascending and descending selections for the third key
	 * to be sortd by.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param keySortAscendingDescendingGroup
	 *            This is the group (which contains the combo-boxes for the keys) and to which the
	 *            radio buttons for ascending/descending are added.
	 */
	protected void thirdKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup){
		// Third position, built like the first two and labelled as a following key.
		Group keySort3AscendingDescendingGroup = new Group( keySortAscendingDescendingGroup, SWT.CHECK );
		GridData keySort3AscendingDescendingGroupGridData = new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL );


		GridLayout keySort3AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort3AscendingDescendingGroupGridLayout.numColumns =2;
		keySort3AscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;
		
		
		keySort3AscendingDescendingGroup.setLayoutData( keySort3AscendingDescendingGroupGridData );
		keySort3AscendingDescendingGroup.setLayout( keySort3AscendingDescendingGroupGridLayout );
		keySort3AscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.keySortFollowBy") );


		GridData gridDataKeySort3List = new GridData(SWT.FILL,
		                                                SWT.FILL,
		                                                true,
		                                                false,
		                                                2,
				                                        1);

		// Third combo; an index of 0 or -1 here leaves this position out of the command.
		keySort3List = new Combo( keySort3AscendingDescendingGroup, SWT.BORDER |
		                                                                SWT.MULTI |
		                                                                SWT.READ_ONLY |
		                                                                SWT.V_SCROLL |
		                                                                SWT.H_SCROLL );
		keySort3List.setLayoutData( gridDataKeySort3List );

		keySort3List.setItems(comboList);
		
		keySort3List.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				buildSortParameters();
			}
		});

		Group keySort3AscendingDescendingGroupRadioButton = new Group( keySort3AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL );

		GridLayout keySort3AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort3AscendingRButtonGridData = new GridData (SWT.BEGINNING,
		                                                        SWT.FILL,
		                                                        true,
		                                                        false,
		                                                        1,
		                                                        2);		
		keySort3AscendingDescendingGroupRadioButton.setLayoutData( keySort3AscendingRButtonGridData );
		keySort3AscendingDescendingGroupRadioButton.setLayout( keySort3AscendingDescendingGroupGridLayoutRadioButton );
		
		// Third position's direction pair, default ascending.
		keySort3AscendingRButton = new Button( keySort3AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort3AscendingRButton.setText( UiPlugin.getString("SortWindow.ascending") );
		
		keySort3DescendingRButton = new Button( keySort3AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort3DescendingRButton.setText( UiPlugin.getString("SortWindow.descending") );	
	}

	/**
	 * Create the radio buttons to select the ascending and descending selections for the fourth key
	 * to be sortd by.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param keySortAscendingDescendingGroup
	 *            This is the group (which contains the combo-boxes for the keys) and to which the
	 *            radio buttons for ascending/descending are added.
	 */
	protected void fourthKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup){
		// Fourth position, built like the others.
		Group keySort4AscendingDescendingGroup = new Group( keySortAscendingDescendingGroup, SWT.NONE );
		GridData keySort4AscendingDescendingGroupGridData =  new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL );


		GridLayout keySort4AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort4AscendingDescendingGroupGridLayout.numColumns =2;
		keySort4AscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;
		
		
		keySort4AscendingDescendingGroup.setLayoutData( keySort4AscendingDescendingGroupGridData );
		keySort4AscendingDescendingGroup.setLayout( keySort4AscendingDescendingGroupGridLayout );
		keySort4AscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.keySortFollowBy") );

		GridData gridDataKeySort4List = new GridData(SWT.FILL,
		                                                SWT.FILL,
		                                                true,
		                                                false,
		                                                2,
				                                        1);

		// Fourth combo, sharing comboList and the rebuild listener.
		keySort4List = new Combo( keySort4AscendingDescendingGroup, SWT.BORDER |
		                                                                SWT.MULTI |
		                                                                SWT.READ_ONLY |
		                                                                SWT.V_SCROLL |
		                                                                SWT.H_SCROLL );
		keySort4List.setLayoutData( gridDataKeySort4List );

		keySort4List.setItems(comboList);
		
		keySort4List.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				buildSortParameters();
			}
		});

		Group keySort4AscendingDescendingGroupRadioButton = new Group( keySort4AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL );

		GridLayout keySort4AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort4AscendingRButtonGridData = new GridData (SWT.BEGINNING,
		                                                        SWT.FILL,
		                                                        true,
		                                                        false,
		                                                        1,
		                                                        2);
		keySort4AscendingDescendingGroupRadioButton.setLayoutData( keySort4AscendingRButtonGridData );
		keySort4AscendingDescendingGroupRadioButton.setLayout( keySort4AscendingDescendingGroupGridLayoutRadioButton );
		
		// Fourth position's direction pair, default ascending.
		keySort4AscendingRButton = new Button( keySort4AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort4AscendingRButton.setText( UiPlugin.getString("SortWindow.ascending") );
		
		keySort4DescendingRButton = new Button( keySort4AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort4DescendingRButton.setText( UiPlugin.getString("SortWindow.descending") );	
	}

	/**
	 * Create the radio buttons to select the ascending and descending selections for the fifth key
	 * to be sortd by.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param keySortAscendingDescendingGroup
	 *            This is the group (which contains the combo-boxes for the keys) and to which the
	 *            radio buttons for ascending/descending are added.
	 */
	protected void fifthKeySortedByGroup(Composite parent, Group keySortAscendingDescendingGroup){
		// Fifth and last position; the command can never hold more than five fields.
		Group keySort5AscendingDescendingGroup = new Group( keySortAscendingDescendingGroup, SWT.NONE );
		GridData keySort5AscendingDescendingGroupGridData =  new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL );


		GridLayout keySort5AscendingDescendingGroupGridLayout = new GridLayout(2, false);
		keySort5AscendingDescendingGroupGridLayout.numColumns =2;
		keySort5AscendingDescendingGroupGridLayout.makeColumnsEqualWidth =true;
		
		
		keySort5AscendingDescendingGroup.setLayoutData( keySort5AscendingDescendingGroupGridData );
		keySort5AscendingDescendingGroup.setLayout( keySort5AscendingDescendingGroupGridLayout );
		keySort5AscendingDescendingGroup.setText( UiPlugin.getString("SortWindow.keySortFollowBy") );

		GridData gridDataKeySort5List = new GridData(SWT.FILL,
		                                                SWT.FILL,
		                                                true,
		                                                false,
		                                                2,
				                                        1);

		// Fifth combo, sharing comboList and the rebuild listener.
		keySort5List = new Combo( keySort5AscendingDescendingGroup, SWT.BORDER |
		                                                                SWT.MULTI |
		                                                                SWT.READ_ONLY |
		                                                                SWT.V_SCROLL |
		                                                                SWT.H_SCROLL );
		keySort5List.setLayoutData( gridDataKeySort5List );

		keySort5List.setItems(comboList);
		
		keySort5List.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				buildSortParameters();
			}
		});

		Group keySort5AscendingDescendingGroupRadioButton = new Group( keySort5AscendingDescendingGroup, SWT.H_SCROLL | SWT.V_SCROLL );

		GridLayout keySort5AscendingDescendingGroupGridLayoutRadioButton = new GridLayout(2, false);
		GridData keySort5AscendingRButtonGridData = new GridData (SWT.BEGINNING,
		                                                        SWT.FILL,
		                                                        true,
		                                                        false,
		                                                        1,
		                                                        2);
		keySort5AscendingDescendingGroupRadioButton.setLayoutData( keySort5AscendingRButtonGridData );
		keySort5AscendingDescendingGroupRadioButton.setLayout( keySort5AscendingDescendingGroupGridLayoutRadioButton );
		
		// Fifth position's direction pair, default ascending.
		keySort5AscendingRButton = new Button( keySort5AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort5AscendingRButton.setText( UiPlugin.getString("SortWindow.ascending") );
		
		keySort5DescendingRButton = new Button( keySort5AscendingDescendingGroupRadioButton, SWT.RADIO );
		keySort5DescendingRButton.setText( UiPlugin.getString("SortWindow.descending") );	
	}

	/**
	 * Sets the initial sort settings when the dialog is first opened.
	 */
	protected void initializeDialogSettings(){
		// Each check guards against widgets not yet created or already disposed; every position
		// starts as ascending.
		if (keySort1AscendingRButton != null && ! keySort1AscendingRButton.isDisposed()){
			keySort1AscendingRButton.setSelection(true);
			keySort1DescendingRButton.setSelection(false);		
		}	
		if (keySort2AscendingRButton != null && ! keySort2AscendingRButton.isDisposed()){
			keySort2AscendingRButton.setSelection(true);
			keySort2DescendingRButton.setSelection(false);		
		}
		if (keySort3AscendingRButton != null && ! keySort3AscendingRButton.isDisposed()){
			keySort3AscendingRButton.setSelection(true);
			keySort3DescendingRButton.setSelection(false);		
		}
		if (keySort4AscendingRButton != null && ! keySort4AscendingRButton.isDisposed()){
			keySort4AscendingRButton.setSelection(true);
			keySort4DescendingRButton.setSelection(false);		
		}	
		if (keySort5AscendingRButton != null && ! keySort5AscendingRButton.isDisposed()){
			keySort5AscendingRButton.setSelection(true);
			keySort5DescendingRButton.setSelection(false);		
		}
		// Field mode is the starting choice, which with create() disabling OK means nothing can
		// run until a field is picked.
		if (simpleSelectionRButton != null && ! simpleSelectionRButton.isDisposed()){
			simpleSelectionRButton.setSelection(true);
			editType = editor.getActiveModel();			
			// A key location above 0 offers key mode but leaves it unselected; 0 or less disables
			// the key radio for this dialog.
			if (editType.getKeyloc() > 0)
				keyRButton.setSelection(false);
			else
				keyRButton.setEnabled(false);
		}
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell sh) {
		super.configureShell(sh);
		sh.setText( UiPlugin.getString("SortWindow.sort") );
		// Links the shell to a context-help id so the workbench help system can show sort help for
		// it.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(sh, "com.ibm.fmi.cshelp.sort_fields");
	}

	/**
	 * Do not allow the default shell style to take effect.
	 */
	@Override
	protected void setShellStyle(int shellStyle) {
		// Ignores the requested style and always applies CLOSE|TITLE; only the constructor's
		// direct superclass call sets the modeless, resizable style.
		super.setShellStyle(SWT.CLOSE|SWT.TITLE);			
	}

	/**
	 * Perform the tasks needed prior to closing the dialog.
	 */
	@Override
	public boolean close(){
		// Requires setOriginatingAction to have been called first; tells the action the dialog is
		// gone, then resets the editor's selection and sort-running state before disposing.
		fmiSortAction.setClosed();
		editor.clearSelection();
		
		editor.setSortRunning( false );
		
		return super.close();
	}

	/**
	 * Run the selected sort when the OK button is selected.
	 */
	@Override
	protected void okPressed(){
		// Does not call the superclass, so the dialog stays open after a sort and the user can run
		// another one.
		doSort();		
	}

	/**
	 * Monitor the specified editor for changes.  If it is closed the dialog will be closed.
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IPropertyListener#propertyChanged(java.lang.Object, int)
	 */
	public void propertyChanged(Object source, int propId) {
		// Closes the dialog when its editor reports property id 64; other editors' events and
		// other ids are ignored.
		if ( source instanceof FormattedDataEditor && propId == 64 ) {
			this.close();
		}
	}
	
	/**
	 * Support for resizeable dialog.
	 */
	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Overridden in order to create the OK and close buttons.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// The Cancel id is labelled Close; pressing it goes through the close() override above.
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
	}
	
	/**
	 * Sets the action that opened this dialog; it is notified when the dialog closes.
	 * 
	 * @param fmiSortAction
	 *            The sort action that opened this dialog.
	 */
	public void setOriginatingAction( SortAction fmiSortAction ) { 
		this.fmiSortAction = fmiSortAction;
	}

	public void handleEditorFocusEvent(EditorFocusEvent e) {
	}
	
	public void handleEditorMessageEvent(EditorMessageEvent e) {
		// Shows editor messages in the title area as errors, replacing any sort status shown
		// there.
		this.setMessage(e.getEditorMessage(), IMessageProvider.ERROR);	
	}

	public void modifyText(ModifyEvent e) {
	}
	
	/**
	 * Besides storing the editor, registers this dialog as a property listener so propertyChanged
	 * can close it along with the editor.
	 */
	public void setEditor(FormattedDataEditor editor) {
		this.editor = editor;
		editor.addPropertyListener(this);
	}

	/**
	 * The class-level selection callbacks do nothing; the work is done by the anonymous listeners
	 * attached to each widget.
	 */
	public void widgetSelected(SelectionEvent se) {
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}
	
	/**
	 * Rebuilds outSortString from the current widgets and sets the OK button and message area to
	 * match; both combo events and doSort rely on it.
	 */
	private void buildSortParameters() {
		Button okButton = getButton(IDialogConstants.OK_ID);
		boolean nothingSelectedFlag = true;
		
		// Starting from the prefix each time means earlier choices never build up between calls.
		outSortString = SORT;
		
		// Key mode skips the field combos entirely and produces "SORT  KEY".
		if (keyRButton.getSelection()) {
			this.setMessage("", IMessageProvider.NONE);
			outSortString += KEY;
		}
		else {
			// Perform front end check on duplicate fields being selected.
	        int selection1 = keySort1List.getSelectionIndex();
	        int selection2 = keySort2List.getSelectionIndex();
	        int selection3 = keySort3List.getSelectionIndex();
	        int selection4 = keySort4List.getSelectionIndex();
	        int selection5 = keySort5List.getSelectionIndex();
	        // Index 0 and -1 are both treated as no field, so several empty positions never count
	        // as duplicates. Example: selections 2,0,2,-1,-1 match on index 2 and report an error;
	        // 2,3,0,0,-1 pass.
	        if (
	        	(selection1 > 0 &&
	        	 (selection1 == selection2 || selection1 == selection3 || selection1 == selection4 || selection1 == selection5)
	        	) ||
	        	(selection2 > 0 &&
	        	 (selection2 == selection1 || selection2 == selection3 || selection2 == selection4 || selection2 == selection5)
		        ) ||
	        	(selection3 > 0 &&
	        	 (selection3 == selection1 || selection3 == selection2 || selection3 == selection4 || selection3 == selection5)
		        ) ||
	        	(selection4 > 0 &&
		         (selection4 == selection1 || selection4 == selection2 || selection4 == selection3 || selection4 == selection5)
			    ) ||
			    (selection5 > 0 &&
				 (selection5 == selection1 || selection5 == selection2 || selection5 == selection3 || selection5 == selection4)
			    )
	        ) {
				if (okButton != null && ! okButton.isDisposed())
					okButton.setEnabled(false);
				this.setMessage(UiPlugin.getString("SortWindow.fieldAlreadySelectedStatusMessage"), IMessageProvider.ERROR);
				// Clearing the command stops doSort from sending anything while a duplicate is
				// shown.
				outSortString = null;
	        }
	        else {
	        	this.setMessage("", IMessageProvider.NONE);
	        	// Each chosen position adds its fieldsList column 1 text in position order.
	        	// Example: position 1 on row 2 with Descending and position 3 on row 4 give "SORT
	        	// " + row2[1] + " D" + row4[1].
	        	if (selection1 > 0) {
	        		nothingSelectedFlag = false;
	        		outSortString += fieldsList[selection1][1];
	        		if (keySort1DescendingRButton.getSelection()) {
	        			outSortString += KEY_SORT_DESCENDING;
	        		}
	        	}
	        	if (selection2 > 0) {
	        		nothingSelectedFlag = false;
	        		outSortString += fieldsList[selection2][1];
	        		if (keySort2DescendingRButton.getSelection()) {
	        			outSortString += KEY_SORT_DESCENDING;
	        		}
	        	}
	        	if (selection3 > 0) {
	        		nothingSelectedFlag = false;
	        		outSortString += fieldsList[selection3][1];
	        		if (keySort3DescendingRButton.getSelection()) {
	        			outSortString += KEY_SORT_DESCENDING;
	        		}
	        	}
	        	if (selection4 > 0) {
	        		nothingSelectedFlag = false;
	        		outSortString += fieldsList[selection4][1];
	        		if (keySort4DescendingRButton.getSelection()) {
	        			outSortString += KEY_SORT_DESCENDING;
	        		}
	        	}
	        	if (selection5 > 0) {
	        		nothingSelectedFlag = false;
	        		outSortString += fieldsList[selection5][1];
	        		if (keySort5DescendingRButton.getSelection()) {
	        			outSortString += KEY_SORT_DESCENDING;
	        		}
	        	}
	        	// With every index at 0 or -1 only the prefix would be left, so the command is
	        	// dropped and OK disabled.
	        	if (nothingSelectedFlag) {
                    if (okButton != null && ! okButton.isDisposed())
    		            okButton.setEnabled(false);	        		
                    outSortString = null;	        		
					return;
	        	}
	        	else {
					// At least one distinct field was added, so the command can be run.
					if (okButton != null && ! okButton.isDisposed())
					    okButton.setEnabled(true);	
	        	}
	        }
		}
	}

	/**
	 * Perform the sort.  Get the resource and commands created and submitted to the host and then
	 * process the status returned.  If the sort returned messages they are shown in the message area.
	 * If the sort was successful then refresh the screen so that the new arrangement of rows is
	 * updated.
	 */
	private void doSort() {
		// Host reply lines; doSort treats a single empty string as success with nothing to report.
		String[] results = null;
		String messages = "";
		
		
		// Template name for the editor's resource, passed to both the positioning and the sort
		// calls.
		String tempName = ClientUtilities.getTemplateName(editor.getZosResource());
		
	
		// Pending edits are pushed to the host without saving, so the sort works on the data the
		// user sees.
		if (editor.isDirty()) {
			editor.updateCurrentChangesToFMWithoutSave();				
		}	    		    	
		
		try {
			// Positions the host at the record number of the first record in the active model; a
			// ClientException here is caught and the sort still goes ahead.
			ClientUtilities.locateRecord(editor.getZosResource(), tempName, editor.getSessionID(),  Integer.toString(editor.getActiveModel().getRec().get(0).getRecno()));
		} catch (ClientException e1) {
		}  		
		
		  // Rebuilds the command from the widgets as they are now, instead of relying on the last
		  // value stored.
		  buildSortParameters();
	  
		// Nothing is sent when the command was cleared for a duplicate or empty choice.
		if (outSortString != null) {
			Object[] messageArgs = { outSortString };
			this.setMessage(UiPlugin.getString("SortWindow.sortRequestedStatusMessage", messageArgs), IMessageProvider.INFORMATION);
			try {
				// Sends the built command for this editor's session; failures come back as
				// ClientException.
				results = ClientUtilities.Generic27(editor.getZosResource(), tempName, outSortString, editor.getSessionID());
	        	int size = results.length;
	        	// Any reply other than exactly one empty line is shown and logged. Example:
	        	// {"a","b"} shows "a\nb\n", while {""} takes the completed path.
	        	if (size != 1 || ! results[0].isEmpty()) {
					for (int i=0; i < size; i++) {
						messages += results[i]+"\n";
					}
					this.setMessage(messages, IMessageProvider.INFORMATION);
					IStatus errorStatus = new Status(IStatus.INFO, "com.ibm.ftt.dataeditor.ui", messages, null);
					LogUtil.log(errorStatus);
	        	}
	        	else {
		        	this.setMessage(UiPlugin.getString("SortWindow.sortCompleted", messageArgs), IMessageProvider.INFORMATION);
		        	// After a clean sort the host is positioned again on the first record's number
		        	// before the view is refreshed.
		        	ClientUtilities.locateRecord(editor.getZosResource(), tempName, editor.getSessionID(),  Integer.toString(editor.getActiveModel().getRec().get(0).getRecno()));

		        	// perform the refresh to show the sorted data
					SortRefreshDataAction sortRefreshDataAction = new SortRefreshDataAction(UiPlugin.getString("SortWindow.sort"), null, IAction.AS_PUSH_BUTTON);   
					// A fresh refresh action bound to this editor reloads the rows so the new
					// order appears.
					sortRefreshDataAction.setEditor(editor);
		    		sortRefreshDataAction.run();
	        	}        	
			} catch (ClientException e) {
				// Builds the error status from the exception's cause, so both the message and the
				// stack shown come from that cause.
				IStatus errorStatus = new Status(IStatus.ERROR, 
						                         "com.ibm.ftt.dataeditor.ui", 
						                         e.getCause().getMessage(), 
						                         e.getCause()); 
				
            	// Shows the failure in a standard error dialog over the opening shell and logs the
            	// same status.
            	ErrorDialog.openError( parentShell, 
            			               "",
            			               null,
            			               errorStatus );
            	
				LogUtil.log(errorStatus);
			}
		}		
		
	}
}
