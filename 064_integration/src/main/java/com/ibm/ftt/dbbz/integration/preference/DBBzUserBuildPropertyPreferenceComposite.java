/*
 * Builds a two-column table mapping file extensions to data-set qualifiers, with Add, Edit and
 * Remove buttons, and converts between its rows and a Map. One instance listens to the table and
 * all three buttons, and widgetSelected dispatches on the event's widget. Add and Edit open
 * DBBzUserBuildPropertyPreferenceDialog with this same table, and the dialog writes rows into it
 * directly. createControl must run first, since the other methods use the table and buttons it
 * creates, and it loads the initial rows from DBBzUserBuildPreferenceHelper.
 */
package com.ibm.ftt.dbbz.integration.preference;

import com.ibm.ftt.dbbz.integration.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DBBzUserBuildPropertyPreferenceComposite implements SelectionListener {
	
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017, 2018 All rights reserved. " + 
					" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Column 0 holds the extension and column 1 the qualifier; the dialog receives and edits this
	 * same table.
	 */
	protected Table datasetMappingTable;
    private Button addButton;
    private Button removeButton;
    private Button editButton;

	private TableColumn fileExtension;
	private TableColumn datasetQualifier;
	
	public Control createControl(Composite parent) {
		Composite tableGroup = new Composite(parent, SWT.BEGINNING);
		tableGroup.setLayoutData(new GridData());
		tableGroup.setLayout(new GridLayout(2, false));

		GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		grid.horizontalSpan = 500;

		Label header = new Label(tableGroup, SWT.NONE);
		header.setText(Messages.UserBuildPreferencePage_Data_Set_Mapping_Overview);
		header.setLayoutData(grid);

		tableGroup.setLayout(new GridLayout(2, false));
		datasetMappingTable = new Table(tableGroup, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		datasetMappingTable.setLinesVisible(true);
		datasetMappingTable.setHeaderVisible(true);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL
				| GridData.GRAB_VERTICAL);
		// Sizes the table to show about five rows before scrolling.
		gridData.heightHint = datasetMappingTable.getItemHeight() * 5;
		datasetMappingTable.setLayoutData(gridData);

		// Column order matters: getDatasetMappingPreferences and the dialog read text index 0 as
		// extension and 1 as qualifier.
		fileExtension = new TableColumn(datasetMappingTable, SWT.NONE);
		fileExtension.setText(Messages.BuildRequestPropertyDialog_NameLabel);
		fileExtension.setWidth(150);
		
		datasetQualifier = new TableColumn(datasetMappingTable, SWT.NONE);
		datasetQualifier.setText(Messages.BuildRequestPropertyDialog_ValueLabel);
		datasetQualifier.setWidth(300);

		// initialize contents
		setDatasetMappingPreferences(DBBzUserBuildPreferenceHelper.getDatasetMappingPreference());

		// Selection changes in the table reach widgetSelected, which refreshes button enablement.
		datasetMappingTable.addSelectionListener(this);

		// buttons
		Composite buttonComposite = new Composite(tableGroup, SWT.NONE);
		buttonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		buttonComposite.setLayout(new GridLayout());

		addButton = new Button(buttonComposite, SWT.PUSH);
		addButton.setText(Messages.BuildRequestWizardPage_AddPropertyButton);
        addButton.setLayoutData(new GridData());
        addButton.addSelectionListener(this);
		
        editButton = new Button(buttonComposite, SWT.PUSH);
        editButton.setText(Messages.BuildRequestWizardPage_EditPropertyButton);
        editButton.setLayoutData(new GridData());
        editButton.addSelectionListener(this);
        // Edit and Remove start disabled because no row is selected when the table is first
        // filled.
        editButton.setEnabled(false);

        removeButton = new Button(buttonComposite, SWT.PUSH);
        removeButton.setText(Messages.BuildRequestWizardPage_RemovePropertyButton);
        removeButton.setLayoutData(new GridData());
        removeButton.addSelectionListener(this);
        removeButton.setEnabled(false);

		Composite fillComposite = new Composite(tableGroup, SWT.NONE);
		GridData fillData = new GridData();
		fillData.widthHint = 5;
		fillComposite.setLayoutData(fillData);
		fillComposite.setLayout(new GridLayout());

		// Applies the dialog font to the parent and every child created here.
		Dialog.applyDialogFont(parent);

		return parent;
    }

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Dispatches on widget identity because one listener serves the table and all three
		// buttons.
		if (e.widget == datasetMappingTable) {
			enableButtons();
		} else if (e.widget == addButton) {
			DBBzUserBuildPropertyPreferenceDialog dlg = createDialog(false);
			// The dialog's okPressed has already appended the row at the end, so selecting the
			// last index highlights it; with three rows, the new row is index 3.
			if (dlg.open() == IDialogConstants.OK_ID) {
				datasetMappingTable.deselectAll();
				datasetMappingTable.select(datasetMappingTable.getItemCount() - 1);
				enableButtons();
			}
		} else if (e.widget == editButton) {
			// On OK the dialog rewrites the selected row in place; buttons are refreshed whether
			// or not the user cancelled.
			DBBzUserBuildPropertyPreferenceDialog dlg = createDialog(true);
			dlg.open();
			enableButtons();
		} else if (e.widget == removeButton) {
			// Removes one row, the one getSelectionIndex reports, then selects the first remaining
			// row so Edit and Remove stay usable.
			datasetMappingTable.remove(datasetMappingTable.getSelectionIndex());
			if (datasetMappingTable.getItemCount() > 0) {
				datasetMappingTable.deselectAll();
				datasetMappingTable.select(0);
			}	
			enableButtons();
		}
		
	}


	protected DBBzUserBuildPropertyPreferenceDialog createDialog(boolean editMode) {
		// In edit mode the dialog reads the table's current selection when it builds its fields.
		DBBzUserBuildPropertyPreferenceDialog dlg = new DBBzUserBuildPropertyPreferenceDialog(new Shell(), datasetMappingTable, editMode);
        return dlg;
    }
	

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * Edit needs exactly one selected row; Remove needs at least one. Example: two rows selected
	 * leaves Edit disabled and Remove enabled.
	 */
	private void enableButtons() {
		if (datasetMappingTable.getItemCount() > 0) {
			editButton.setEnabled(datasetMappingTable.getSelectionCount() == 1);
			removeButton.setEnabled(datasetMappingTable.getSelectionCount() > 0);
		} else {
			removeButton.setEnabled(false);
			editButton.setEnabled(false);
		}
	}
	
	/**
	 * Builds a fresh HashMap from the rows; equal extensions keep only the later row's qualifier
	 * and row order is not kept.
	 */
	public Map<String, String> getDatasetMappingPreferences() {
		Map<String, String> datasetMapping = new HashMap<String, String>();
		for (int i = 0; i < datasetMappingTable.getItemCount(); i++) {
			TableItem item = datasetMappingTable.getItem(i);
			datasetMapping.put(item.getText(0), item.getText(1));
		}
		return datasetMapping;
	}
	
	/**
	 * Clears all rows first, then adds one row per key in the map's iteration order.
	 */
	public void setDatasetMappingPreferences(Map<String, String> datasetMapping) {
		datasetMappingTable.removeAll();
		for (String singleDatasetMap : datasetMapping.keySet()) {
			TableItem item = new TableItem(datasetMappingTable, SWT.NONE);
			item.setText(new String[] {singleDatasetMap, datasetMapping.get(singleDatasetMap)});
		}
	}
	
	/**
	 * Null-safe so it can be called before createControl has built the button.
	 */
	public void setAddButton(boolean status) {
	        if (addButton != null) {
	                addButton.setEnabled(status);
	        }
	}
}
