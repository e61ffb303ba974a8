package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import java.util.Map;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Represents the Composite contributed to the preference page (Team Remote System)
 * that allows setting the pattern and lrecl associated with that pattern
 */
public class TeamRemoteLreclFileMatchComposite extends Composite implements SelectionListener{

	/**
	 * Copyright for the class
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  //$NON-NLS-1$


	private static final int COLUMN_PATTERN = 0;
	private static final int COLUMN_LRECL = 1;


	/**
	 * These bounds come from system properties read once at class load; later property changes
	 * have no effect on open pages.
	 */
	private static final int SPINNER_MIN = TeamPersistentPropertyFileUtils.getDefaultRecordLengthMinFromSystemProperty();
	private static final int SPINNER_MAX = TeamPersistentPropertyFileUtils.getDefaultRecordLengthMaxFromSystemProperty();
	private static final int SPINNER_DIGITS = 0;
	private static final int SPINNER_INCREMENT = 1;
	private static final int SPINNER_PAGEINCREMENT = 10;
	private static final int DEFAULT_LRECL = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();

	private Button addButton;
	private Button removeButton;
	private Button upButton;
	private Button downButton;
	protected Table lreclMappingTable;

	private TableEditor patternEditor;
	private TableEditor lreclEditor;

	/**
	 * Creates all the tab widgets and adds them to the column
	 * @param parent
	 */
	public TeamRemoteLreclFileMatchComposite(Composite parent) {
		// Style 1 is passed as given; the other composites here use SWT.NONE.
		super(parent, 1);
		setLayoutData(new GridData());
		setLayout(new GridLayout(2,false));

		// header label spanning the table and the button columns
		GridData headerGridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// A span wider than the two grid columns is clamped by GridLayout, so the header covers
		// the table and the button stack.
		headerGridData.horizontalSpan = 400;
		final Label header = new Label(this,SWT.NONE);
		header.setText(Messages.PreferencePage_Lrecl_Mapping_Overview);
		header.setLayoutData(headerGridData);

		lreclMappingTable = new Table(this,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		lreclMappingTable.setLinesVisible(true);
		lreclMappingTable.setHeaderVisible(true);

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		
		int rows = 5;
		// Sizes the table to show about five rows before scrolling; it depends on the item height
		// of the current font.
		gridData.heightHint = lreclMappingTable.getItemHeight()*rows;
		lreclMappingTable.setLayoutData(gridData);

		// the table is announced by the text of the header label
		lreclMappingTable.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			@Override
			public void getName(AccessibleEvent accessibleEvent) {
				// CHILDID_SELF is the table itself; rows keep their own accessible names.
				if (accessibleEvent.childID == ACC.CHILDID_SELF)
				{
					accessibleEvent.result = header.getText();
				}
			}
		});
	
		TableColumn column1 = new TableColumn(lreclMappingTable,SWT.NONE); 
		column1.setText(Messages.PreferencePage_Lrecl_Mapping_Pattern);
		column1.setWidth(250);

		TableColumn column2 = new TableColumn(lreclMappingTable,SWT.NONE); 
		column2.setText(Messages.PreferencePage_Lrecl_Mapping_Value);
		column2.setWidth(200);

		lreclMappingTable.addSelectionListener(this);

		// Add the buttons within composite dummyAddButtonStack
		Composite dummyAddButtonStack = new Composite(this,SWT.NONE);
		GridData buttonData2 = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		dummyAddButtonStack.setLayoutData(buttonData2);
		dummyAddButtonStack.setLayout(new GridLayout());
		
		
		addButton = new Button(dummyAddButtonStack,SWT.PUSH);
		addButton.setText(Messages.Composite_addButton);
		addButton.setLayoutData(new GridData());
		addButton.addSelectionListener(this);
		// enable based on what is currently selected in the table
		addButton.setEnabled(false);

		removeButton = new Button(dummyAddButtonStack,SWT.PUSH);
		removeButton.setText(Messages.Composite_removeButton);
		removeButton.setLayoutData(new GridData());
		removeButton.addSelectionListener(this);
		// enable based on what is currently selected in the table
		removeButton.setEnabled(false);

		upButton = new Button(dummyAddButtonStack,SWT.PUSH);
		upButton.setText(Messages.Composite_upButton);
		upButton.setLayoutData(new GridData());
		upButton.addSelectionListener(this);
		// enable based on what is currently selected in the table
		upButton.setEnabled(false);
		
		downButton = new Button(dummyAddButtonStack,SWT.PUSH);
		downButton.setText(Messages.Composite_downButton);
		downButton.setLayoutData(new GridData());
		downButton.addSelectionListener(this);
		// enable based on what is currently selected in the table
		downButton.setEnabled(false);
		
		// Runs after all buttons exist, because enableButtons touches each of them; with an empty
		// table only Add ends up enabled.
		enableButtons();
		
		// Add 5-pixel strip after the buttons
		{
			Composite dummyFollower = new Composite(this,SWT.NONE);
			GridData followerGridData = new GridData();
			followerGridData.widthHint = 5;
			dummyFollower.setLayoutData(followerGridData);
			dummyFollower.setLayout(new GridLayout());
		}
		
	}

	// all selected events end up here
	@Override
	public void widgetSelected(SelectionEvent e) {

		// Any selection of a row opens editors on it, including a click on an already selected
		// row; other events close the editors and commit their values first.
		if (e.item instanceof TableItem)
		{
			TableItem tableItem = (TableItem) e.item;
			makeEditorLine(tableItem);
			enableButtons();
		}
		else
		{
			stopEditingLine();
			forceTableRedraw();
		}
		
		// Checks the source widget separately, so a table click runs both the editor handling
		// above and the button update here.
		if (e.widget == lreclMappingTable)
		{
			// if other buttons are grayed out, then the user has clicked the background so all can be grayed out
			enableButtons();
		}
		else if (e.widget == addButton)
		{
			// Editors were already closed above, so the new row is added without an open editor
			// writing into a shifted row.
			addALine();

			// first deselect everything to prevent multiple selections
			lreclMappingTable.deselectAll();			

			// then select the newly added line
			lreclMappingTable.select(lreclMappingTable.getItemCount() - 1);

			// then enable the appropriate buttons
			enableButtons();
		}
		else if (e.widget == removeButton)
		{
			// With nothing selected the index is -1; Remove is disabled in that state, as
			// enableButtons only enables it for exactly one selection.
			removeTableRow(lreclMappingTable.getSelectionIndex());

			// select the first item if such exists
			if (lreclMappingTable.getItemCount() > 0)
			{
				lreclMappingTable.deselectAll();			
				lreclMappingTable.select(0);
			}

			// then enable the appropriate buttons
			enableButtons();
		}

		else if (e.widget == upButton)
		{
			int oldIndex = lreclMappingTable.getSelectionIndex();
			// The first row cannot move up; the buttons stay enabled there, so this guard is what
			// stops the move.
			if (oldIndex > 0)
			{
				int newIndex = oldIndex-1;

				transferTableItem(oldIndex, newIndex);
				
				lreclMappingTable.deselectAll();			
				lreclMappingTable.select(newIndex);
			}
			// then enable the appropriate buttons
			enableButtons();
		}

		else if (e.widget == downButton)
		{
			int oldIndex = lreclMappingTable.getSelectionIndex();
			// The last row cannot move down; the buttons stay enabled there, so this guard is what
			// stops the move.
			if (oldIndex < lreclMappingTable.getItemCount()-1)
			{
				int newIndex = oldIndex+1;

				transferTableItem(oldIndex, newIndex);
				
				lreclMappingTable.deselectAll();			
				lreclMappingTable.select(newIndex);
			}
			// then enable the appropriate buttons
			enableButtons();
		}
	}


	// shared method to set the state of the buttons
	private void enableButtons() {
		// only enable remove, etc. if there is exactly one selected item, otherwise, disable
		if (lreclMappingTable.getItemCount() > 0 && lreclMappingTable.getSelectionCount() == 1)
		{
			// Remove, Up and Down act on getSelectionIndex, which is why they need exactly one
			// selected row.
			removeButton.setEnabled(true);
			// determine if the up and down should be enabled
			
			// if all items in the table are selected, then up and down are not enabled
			if (lreclMappingTable.getSelectionCount() == lreclMappingTable.getItemCount())
			{
				// With one selected row this only happens when the table has a single row, so
				// there is nowhere to move it.
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
			else
			{
				// not all items are selected, so this one could be moved up or down
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			}
		}
		else
		{
			removeButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}

		// determine if the add button should be enabled
		if (alreadyHasAnEverythingRow())
		{
			// Add always inserts the "*" pattern, so once a "*" row exists Add stays disabled to
			// avoid a duplicate key.
			addButton.setEnabled(false);
		}
		else
		{
			addButton.setEnabled(true);
		}
	}

	private boolean alreadyHasAnEverythingRow() {
		return alreadyHasRow("*"); //$NON-NLS-1$
	}


	/**
	 * 
	 * @param value pattern to be searched for
	 * @return true if the exactly match is found
	 */
	private boolean alreadyHasRow(String value) {
		if (value == null)
		{
			return false;
		}

		TableItem[] tableItems = lreclMappingTable.getItems();
		// Order of search does not matter; any exact match returns true.
		for (int i = tableItems.length - 1; i>=0; i--)
		{
			TableItem tableItem = tableItems[i];
			String pattern = getPatternFromTableItem(tableItem);
			if (value.equals(pattern))
			{
				return true;
			}
		}

		return false;
	}

	private String getPatternFromTableItem(TableItem item)
	{
		String pattern = item.getText(COLUMN_PATTERN);
		return pattern;
	}

	private Integer getLreclFromTableItem(TableItem item)
	{
		String lrecltext = item.getText(COLUMN_LRECL);
		// Empty or non-numeric cell text becomes whatever convertStringToInteger returns for it,
		// possibly null.
		Integer lrecl = TeamPersistentPropertyFileUtils.convertStringToInteger(lrecltext);
		return lrecl;
	}
	
	
	/**
	 * SWT rows cannot be moved, so a move is a copy of pattern and lrecl, a removal, and a
	 * reinsert at the new index.
	 */
	private void transferTableItem(int oldIndex, int newIndex) {
		// create a new item and delete the old
		TableItem oldItem = lreclMappingTable.getItem(oldIndex);

		String pattern = getPatternFromTableItem(oldItem);
		// Only the two column texts are carried over; any other item state on the old row is lost.
		Integer lrecl = getLreclFromTableItem(oldItem);
		
		// remove the old item
		lreclMappingTable.remove(oldIndex);
		
		// add a new one at the desired index
		addTableRow(pattern, lrecl, newIndex);
	}

	/**
	 * Delete the row at the given index from the table
	 * @param index index of the row to delete
	 */
	private void removeTableRow(int index) {

		lreclMappingTable.remove(index);
	}

	private void addALine()
	{
		// check for conditions that prevent adding a line
		if (alreadyHasAnEverythingRow())
		{
			// should not happen since the button should be grayed out
			return;
		}

		// add the line
		addTableRow("*", 80); //$NON-NLS-1$
	}

	private void addTableRow(String pattern, Integer lrecl)
	{
		TableItem item = new TableItem(lreclMappingTable, SWT.NONE);
		updateTableItem(item, pattern, lrecl);
	}
	
	private void addTableRow(String pattern, Integer lrecl, int index)
	{
		TableItem item = new TableItem(lreclMappingTable, SWT.BORDER, index);
		updateTableItem(item, pattern, lrecl);
	}
	
	private void updateTableItem(TableItem item, String pattern, Integer lrecl)
	{
		// A null pattern or lrecl leaves that cell empty, and getLreclMappingPreferences later
		// skips such rows.
		if (pattern != null)
		{
			item.setText(COLUMN_PATTERN, pattern);
		}

		if (lrecl != null)
		{
			String newLreclString = Integer.toString(lrecl);
			item.setText(COLUMN_LRECL, newLreclString); 
		}
	}


	/**
	 * Add an editable line to the table
	 * @param item The item to be editable
	 */
	private void makeEditorLine(TableItem item) {
		// Any open editors are committed and disposed first, so only one row is ever being edited.
		stopEditingLine();

		String pattern = getPatternFromTableItem(item);
		
		// convert the editable field space to a widget to work on
		// The simple Table does not have a native line editor
		// The TableEditor places the control on the item
		// The Text widget shows the pattern information with cursor
		patternEditor = new TableEditor(lreclMappingTable);
		patternEditor.grabHorizontal = true;
		patternEditor.grabVertical = true;
		patternEditor.minimumHeight = lreclMappingTable.getItemHeight();

		final Text patternText = new Text(lreclMappingTable, SWT.BORDER);
		patternEditor.setEditor(patternText, item, COLUMN_PATTERN);

		if (pattern != null)
		{
			patternText.setText(pattern);
		}

		patternText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String newPattern = patternText.getText();
				TableItem item = patternEditor.getItem();
				if (item != null && !item.isDisposed())
				{
					// A duplicate pattern is typed into the box but not written to the row, so the
					// row keeps its last unique pattern.
					Boolean isUnique = isUniqueTablePattern(item, newPattern);
					// only identify unique values
					if (isUnique != null && isUnique == Boolean.TRUE)
					{
						item.setText(COLUMN_PATTERN, newPattern);
					}
				}
			}

		});
	
		// convert the editable field space to a widget to work on
		// The simple Table does not have a native line editor
		// The TableEditor places the control on the item
		// The Spinner widget shows the lrecl information
		
		
		Integer lrecl = getLreclFromTableItem(item);
		
		lreclEditor = new TableEditor(lreclMappingTable);
		lreclEditor.grabHorizontal = true;
		lreclEditor.grabVertical = true;
		lreclEditor.minimumHeight = lreclMappingTable.getItemHeight();

		// Replace the textual control with a spinner
		final Spinner lreclSpinner = new Spinner(lreclMappingTable, SWT.BORDER);
		

		// An empty or unparsable lrecl cell falls back to the system-property default, which is
		// also written into the row.
		int lreclValue = lrecl == null ? DEFAULT_LRECL : lrecl;
		String lreclValueString = Integer.toString(lreclValue);
		item.setText(COLUMN_LRECL, lreclValueString); // prime the field value based on the lrecl provided
		lreclEditor.setEditor(lreclSpinner, item, COLUMN_LRECL);

		
		// setValues clamps the value to SPINNER_MIN..SPINNER_MAX, so an out-of-range lrecl is
		// brought into range when edited.
		lreclSpinner.setValues(lreclValue, SPINNER_MIN, SPINNER_MAX, SPINNER_DIGITS, SPINNER_INCREMENT, SPINNER_PAGEINCREMENT);
		
		
		lreclSpinner.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String newLreclString = lreclSpinner.getText();
				TableItem item = lreclEditor.getItem();
				if (item != null && !item.isDisposed())
				{
					// The spinner text is copied on every change, so the row holds the current
					// value even if the editor is never closed normally.
					item.setText(COLUMN_LRECL, newLreclString);
				}
			}

		});
		
	}


	private void stopEditingLine() {

		if (patternEditor != null)
		{
			final Control patternControl = patternEditor.getEditor();
			// The final duplicate check matches the live one: a non-unique pattern typed last is
			// dropped on close.
			if (patternControl instanceof Text && patternControl != null && !patternControl.isDisposed())
			{
				Text patternText = (Text) patternControl;
				String newPattern = patternText.getText();
				TableItem item = patternEditor.getItem();
				if (item != null && !item.isDisposed())
				{
					// only identify unique values
					Boolean isUnique = isUniqueTablePattern(item, newPattern);
					if (isUnique != null && isUnique == Boolean.TRUE)
					{
						item.setText(COLUMN_PATTERN, newPattern);
					}
				}
			}


			if (patternControl != null)
			{
				patternControl.dispose();
			}
			patternEditor.dispose();
			patternEditor = null;
		}

		if (lreclEditor != null)
		{
			
			final Control lreclControl = lreclEditor.getEditor();
			if (lreclControl instanceof Spinner && lreclControl != null && !lreclControl.isDisposed())
			{

				Spinner lreclSpinner = (Spinner) lreclControl;
				String newLreclString = lreclSpinner.getText();
				TableItem item = lreclEditor.getItem();
				if (item != null && !item.isDisposed())
				{
					item.setText(COLUMN_LRECL, newLreclString);
				}
				
			}

			if (lreclControl != null)
			{
				lreclControl.dispose();
			}
			
			// getEditor here runs after lreclControl was disposed above, so it disposes the same
			// control a second time.
			lreclEditor.getEditor().dispose();
			lreclEditor.dispose();
			lreclEditor = null;
		}

	}
	
	private void forceTableRedraw() {
		for (TableColumn tc : lreclMappingTable.getColumns()) {
			tc.pack();
		}
		lreclMappingTable.redraw();
	}
	
	/**
	 * Set/reset the table with a set of values
	 */
	public void setLreclMappingPreferences(Map<String, Integer> lreclMapping) {
		// Rows are added in the map's iteration order; a map from getLreclMappingPreferences
		// reloads them in the order the user arranged.
		lreclMappingTable.removeAll();
		for (Map.Entry<String, Integer> entry: lreclMapping.entrySet()) {
			String pattern = entry.getKey();
			Integer lrecl = entry.getValue();

			addTableRow(pattern, lrecl);
		}
		
		for (TableColumn tc : lreclMappingTable.getColumns()) {
			tc.pack();
		}
		lreclMappingTable.redraw();

		// Button states are recalculated because the reloaded table may now contain a "*" row or
		// no selection.
		enableButtons();
	}

	/**
	 * @return true if the pattern is unique in the table, false if the value is not unique, and null if the pattern is undetermined (e.g. null)
	 */
	private Boolean isUniqueTablePattern(TableItem ignoreThisTableItem, String createdPattern)
	{
		if (createdPattern == null)
		{
			return null;
		}

		TableItem[] tableItems = lreclMappingTable.getItems();
		for (int i = 0; i < tableItems.length; i++)
		{
			TableItem tableItem = tableItems[i];

			// do not check against one's self
			if (ignoreThisTableItem == tableItem)
			{
				continue;
			}

			String pattern = getPatternFromTableItem(tableItem);
			if (createdPattern.equals(pattern))
			{
				// false as the pattern is not unique
				return false;
			}
		}

		// after checking all association entries, no duplicate was found, so this is unique
		return true;
	}

	/**
	 * @return the patterns in the table with their lrecl values
	 */
	public Map<String, Integer> getLreclMappingPreferences() {
		// A LinkedHashMap keeps insertion order, so the returned map follows the table's row
		// order as arranged with Up and Down.
		Map<String, Integer> lreclMapping = new LinkedHashMap<String, Integer>();

		TableItem[] tableItems = lreclMappingTable.getItems();
		for (int i = 0; i < tableItems.length; i++)
		{
			TableItem tableItem = tableItems[i];

			// getText on an empty cell returns "", not null, so an empty pattern with a valid
			// lrecl is still stored under the key "".
			String pattern = getPatternFromTableItem(tableItem);
			
			Integer lrecl = getLreclFromTableItem(tableItem);
			
			// Ignore blank lines silently
			if (pattern != null && lrecl != null)
			{
				lreclMapping.put(pattern, lrecl);
			}
		}
		return lreclMapping;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	public void clearAll() {
		// Open editors are closed first so their commit does not write into rows being removed.
		stopEditingLine();
		lreclMappingTable.removeAll();
		forceTableRedraw();
		
	}
	
	/**
	 * Call before reading preferences so values still in an open editor are written into the
	 * table.
	 */
	public void concludeEditing()
	{
		this.stopEditingLine();
		forceTableRedraw();
	}
	
}
