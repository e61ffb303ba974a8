/*
 * Builds a form section with two tables: user-defined JCL substitution variables as name/value
 * pairs, and chosen global variables with descriptions taken from the substitution variable
 * registry. createContent lays out both tables and their button columns, then calls
 * initializeValues, which loads the two variable models and fills the tables, so any key set
 * through the setters must be set before createContent runs. Each add, edit, insert or remove
 * handler changes the table row and the model together and saves the model at once, keeping the
 * table and the stored lists in step. Selection listeners turn the edit and remove buttons on or
 * off.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLGlobalVariables;
import com.ibm.ftt.properties.impl.jcl.JCLUserVariable;
import com.ibm.ftt.properties.impl.jcl.JCLUserVariables;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;
import com.ibm.ftt.ui.propertypages.dialogs.GlobalVariableDialog;
import com.ibm.ftt.ui.propertypages.dialogs.PBUserVariableAndValueDialog;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class JCLSubstitution extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Prefix shared by a family of global variables; any name starting with it takes its
	 * description from the registry entry for this key.
	 */
	private static final String MSUBSTR_KEY = "MSUBSTR";
	private Table userVariableTable;
	private Table globalVariableTable;
	private TableViewer globalVariableTableViewer;
	private TableViewer userVariableTableViewer; 
	private Button addButton,editButton,removeButton,insertButton,removeGlobalVariableButton;
	private JCLGlobalVariables globalVariables;
	private JCLUserVariables userVariables;
	/**
	 * Optional property keys handed to the variable models in initializeValues; while null, each
	 * model keeps its own default key.
	 */
	private String global_variables_key = null;
	private String user_variables_key = null;
	
	public void createContent(Composite parent) {
		
		// Parent Composite has a 2-column grid
		GridLayout layout = new GridLayout();
		// The parent grid has two columns and the inner composite spans both, so the tables and
		// their button columns share one two-column grid.
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		
		// User Variables
		
		Composite innerParent = toolkitHelper.createComposite(parent);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
		
		// Used only by the user table; FILL_BOTH lets the table grow with the section.
		GridData data = new GridData(GridData.FILL_BOTH);
		
		Label label = toolkitHelper.createLabel(innerParent, PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
		GridData ldata = new GridData();
		ldata.horizontalSpan = 2;
		label.setLayoutData(ldata);
		
		// U S E R   V A R I A B L E S 
		
		userVariableTable = new Table(innerParent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(userVariableTable, "com.ibm.etools.zoside.infopop.cblp0002");
		userVariableTable.setHeaderVisible(true);
		userVariableTable.setLinesVisible(true);
		userVariableTable.setLayoutData(data);
		TableLayout tableLayout = new TableLayout();
		userVariableTable.setLayout(tableLayout);
		// create a couple of columns for the table and size them
		TableColumn column1 = new TableColumn(userVariableTable, SWT.NONE);
		column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column1.setWidth(150);
		TableColumn column2 = new TableColumn(userVariableTable, SWT.NONE);
		column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		column2.setWidth(350);
		userVariableTableViewer = new TableViewer(userVariableTable);
		// Double-clicking a row opens the same edit dialog as the Edit button.
		userVariableTableViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent e){
				editUserVariable();
			}
		});
		userVariableTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				selectionChanged1();				
			}
		});
		
		// The buttons fill the second column of the inner grid, beside the user table.
		createButtons(innerParent);
		
		// An invisible empty label spanning both columns acts as a spacer between the two tables.
		Label label1 = toolkitHelper.createLabel(innerParent, "");  //$NON-NLS-1$
		label1.setVisible(false);
		GridData sdata = new GridData();
		sdata.horizontalSpan = 2;
		label1.setLayoutData(sdata);
		
		// G L O B A L   V A R I A B L E S
		
		Label globalLabel = toolkitHelper.createLabel(innerParent, PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
		GridData gdata = new GridData();
		gdata.horizontalSpan = 2;
		globalLabel.setLayoutData(gdata);

		// Create the second inner Composite
		Composite innerParent1 = toolkitHelper.createComposite(parent);
		GridLayout innerLayout1 = new GridLayout();
		innerLayout1.numColumns = 2;
		innerLayout1.marginHeight = 0;
		innerLayout1.marginWidth = 0;
		innerParent.setLayout(innerLayout1);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		gd1.horizontalSpan = 2;
		innerParent1.setLayoutData(gd1);
		
		// Add globalVariableTable to the first column of the innerParent 
		GridData data1 = new GridData(GridData.FILL_BOTH);
		data1.widthHint = 360;
		// The global table is also placed in innerParent, so its Insert and Remove buttons land
		// beside it in the second column.
		globalVariableTable = new Table(innerParent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		globalVariableTable.setHeaderVisible(true);
		globalVariableTable.setLinesVisible(true);
		globalVariableTable.setLayoutData(data1);
		TableLayout tableLayout1 = new TableLayout();
		globalVariableTable.setLayout(tableLayout1);
		
		// create a couple of columns for the table and size them
		
		TableColumn column3 = new TableColumn(globalVariableTable, SWT.NONE);
		column3.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column3.setWidth(150);
		TableColumn column4 = new TableColumn(globalVariableTable, SWT.NONE);
		column4.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		column4.setWidth(350);
		
		globalVariableTableViewer = new TableViewer(globalVariableTable);
		// Double-clicking a global row opens the insert dialog, the same action as the Insert
		// button.
		globalVariableTableViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent e){
				insertGlobalVariable();
			}
		});
		globalVariableTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				globalVarTableSelectionChanged();				
			}
		});
		// Add the insert and remove buttons to the second column of the innerParent
		
		createButtons1(innerParent);

		// Must run after both tables exist, because it fills them.
		initializeValues();

	}	

	protected void createButtons(Composite composite){
		Composite buttons = toolkitHelper.createComposite(composite);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		buttons.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		addButton = toolkitHelper.createButton(buttons, PropertyPagesResources.PBCobolUserVariableTab_addButtonLabel, SWT.PUSH);
		GridData newData = new GridData(GridData.FILL_HORIZONTAL);
		addButton.setLayoutData(newData);
		addButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				addUserVariable();
			}
		});
		editButton = toolkitHelper.createButton(buttons, PropertyPagesResources.PBCobolUserVariableTab_editButtonLabel, SWT.PUSH);
		newData = new GridData(GridData.FILL_HORIZONTAL);
		editButton.setLayoutData( newData);
		editButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				editUserVariable();
			}
		});
		// Edit and Remove start disabled because nothing is selected yet; updateButtons enables
		// them later.
		editButton.setEnabled(false);
		removeButton = toolkitHelper.createButton(buttons, PropertyPagesResources.PBCobolUserVariableTab_removeButtonLabel , SWT.PUSH);
		newData = new GridData(GridData.FILL_HORIZONTAL);
		removeButton.setLayoutData( newData);
		removeButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				removeUserVariables();
			}
		});
		removeButton.setEnabled(false);
	}
	
	protected void createButtons1(Composite composite){
		
		Composite buttons = toolkitHelper.createComposite(composite);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		buttons.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		
		insertButton = toolkitHelper.createButton(buttons, PropertyPagesResources.PBCobolUserVariableTab_insertButtonLabel, SWT.PUSH);
		GridData newData = new GridData(GridData.FILL_HORIZONTAL);
		insertButton.setLayoutData(newData);
		insertButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				insertGlobalVariable();
			}
		});
				
		removeGlobalVariableButton = toolkitHelper.createButton(buttons, PropertyPagesResources.PBCobolUserVariableTab_removeButtonLabel , SWT.PUSH);
		newData = new GridData(GridData.FILL_HORIZONTAL);
		removeGlobalVariableButton .setLayoutData( newData);
		removeGlobalVariableButton.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e){
				removeGlobalVariable();
			}
		});
		// Starts disabled with no selection; globalVarTableSelectionChanged enables it.
		removeGlobalVariableButton.setEnabled(false);

	}
	
	protected void globalVarTableSelectionChanged(){
		int selectionCount = globalVariableTableViewer.getTable().getSelectionCount();
		int itemCount = globalVariableTableViewer.getTable().getItemCount();
		// Enabled only for 1 to itemCount selected rows; for example 0 selected of 3 gives false,
		// and 2 of 3 gives true.
		removeGlobalVariableButton.setEnabled(!(selectionCount <= 0 || selectionCount > itemCount));
		
	}
	
	private void insertGlobalVariable(){
		// The dialog gets a new Vector holding the names already chosen, not the model's own list.
		Vector globalVariableVector = new Vector();
		if (globalVariables != null){
			for (Iterator iterator = globalVariables.getVariables().iterator(); iterator.hasNext();) {
				String variable = (String) iterator.next();
				globalVariableVector.add ( variable );
			}
		}

		GlobalVariableDialog dialog = new GlobalVariableDialog(Display.getCurrent().getActiveShell(),globalVariableVector);
		if (dialog.open() == Dialog.OK){
			String [] elements = new String[2];
			TableItem ti = null;
			// An OK with an empty or null name adds nothing. Otherwise the row goes in at index 0,
			// so new entries appear at the top, and the model is saved straight away.
			if (dialog.getVariableName() != null && dialog.getVariableName().length() > 0){
				elements[0] = dialog.getVariableName();
				elements[1] = dialog.getVariableDescription();
				ti = new TableItem(globalVariableTable, SWT.NONE, 0);
				ti.setText(elements);
				globalVariables.add(dialog.getVariableName());
				globalVariables.save();
			}
		}
	}
	
	private void removeGlobalVariable(){
    	// Selected rows are read before the question dialog; answering no leaves both the table
    	// and the model untouched.
    	Object [] objects = globalVariableTableViewer.getTable().getSelection();
    	boolean answer = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), PropertyPagesResources.PBUserVariableAndValueDialog_removeGVTitle,
				PropertyPagesResources.PBUserVariableAndValueDialog_removeGVQuestion);
    	if(answer)
		{
    		// Indices are taken before anything is removed, so the single remove call below drops
    		// exactly the rows whose names went out of the model. The model is saved once per
    		// removed name.
    		int [] indices = globalVariableTableViewer.getTable().getSelectionIndices();
    		for (int i = 0; i < objects.length; i++) {
    			TableItem ti = (TableItem)objects[i];
    			String globalVar = ti.getText(0); 
    			globalVariables.remove(globalVar);
    			globalVariables.save();
    		}
    		globalVariableTableViewer.getTable().remove(indices);
    		// Recomputes the remove button from the table's new selection and item count.
    		globalVarTableSelectionChanged();
    		return;
		}
	}
	
	private void addUserVariable(){
		PBUserVariableAndValueDialog dialog;
    	boolean answer = false;
     	// Blank object that the dialog fills in; its values are read only after OK.
     	JclUserVariableObject userVarObj = new JclUserVariableObject();
      	userVarObj.setUserVariable("");
       	userVarObj.setUserVariableValue("");
       	Vector userVariableObjectVector = new Vector();
       	
		// Existing pairs are copied into new objects for the dialog, so the dialog never holds the
		// model's entries.
		if (userVariables != null){
			for (Iterator iterator = userVariables.getVariables().iterator(); iterator.hasNext();) {
				JCLUserVariable uv = (JCLUserVariable) iterator.next();
				userVariableObjectVector.add(new JclUserVariableObject(uv.getName(), uv.getValue()));
			}
		}
		
       	dialog = new PBUserVariableAndValueDialog(userVarObj, Display.getCurrent().getActiveShell(),
				answer, userVariableObjectVector);

		if (dialog.open() == Dialog.OK)
		{							
			// The model stores the values as entered, while addUserVariableEntry shows the row
			// upper-cased at index 0.
			userVariables.add (userVarObj.getUserVariable(), userVarObj.getUserVariableValue() );			
			userVariables.save();
			addUserVariableEntry(userVarObj);			
			return;
		}
	}
	
	private void editUserVariable(){
		Object [] objects = userVariableTableViewer.getTable().getSelection();
		// Edit works on exactly one selected row; none or several do nothing, which also covers a
		// double-click on a multi-row selection.
		if(objects == null || objects.length != 1) return;
		int selIndx = userVariableTableViewer.getTable().getSelectionIndex();
		PBUserVariableAndValueDialog dialog;
    	JclUserVariableObject me = null;
		TableItem tableitem = (TableItem)objects[0];

		// me is a new object built from the matching model entry, so the dialog edits a copy; when
		// no entry matches the row text it is null and no dialog opens.
		me = findUserVarObject(tableitem);
	  	if (me != null)
    	{
            // The old name is kept because the dialog overwrites me, and the model's edit call
            // needs the old name to find the entry.
            String oldName = me.getUserVariable();
            Vector userVariableObjectVector = new Vector();
           	if (userVariables != null){
    			for (Iterator iterator = userVariables.getVariables().iterator(); iterator.hasNext();) {
    				JCLUserVariable uv = (JCLUserVariable) iterator.next();
    				userVariableObjectVector.add(new JclUserVariableObject(uv.getName(), uv.getValue()));
    					
    			}
    		}
	  		dialog = new PBUserVariableAndValueDialog(me, Display.getCurrent().getActiveShell(), 
	  				true, userVariableObjectVector);

			if (dialog.open() == Dialog.OK)
			{
	  			// Row text is set from the dialog values without upper-casing, unlike rows added
	  			// through addUserVariableEntry.
	  			tableitem.setText(0, me.getUserVariable());
	  			tableitem.setText(1, me.getUserVariableValue());
	  			//restore the selection
	  			userVariableTableViewer.getTable().setSelection(selIndx);
	  			userVariables.edit(oldName, me.getUserVariable(), me.getUserVariableValue());	
	  			userVariables.save();
	  			return;
			}
    	}
	}
	
	/**
	 * Maps a table row back to the model by comparing both name and value, ignoring case, which
	 * lets upper-cased rows from addUserVariableEntry still match; for example row MYVAR/ABC
	 * matches model entry myVar/abc. The first match wins, and null comes back when nothing
	 * matches.
	 */
	protected JclUserVariableObject findUserVarObject(TableItem ti)
	{
   		for (Iterator iterator = userVariables.getVariables().iterator(); iterator.hasNext();) {
			JCLUserVariable uv = (JCLUserVariable) iterator.next();
			if (ti.getText(0).equalsIgnoreCase(uv.getName()) && ti.getText(1).equalsIgnoreCase(uv.getValue()))
			{
				return new JclUserVariableObject(uv.getName(),uv.getValue());
			}
		}
    	return null;
	}
	
	protected void removeUserVariables()
	{
    	Object [] objects = userVariableTableViewer.getTable().getSelection();
    	boolean answer = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), PropertyPagesResources.PBUserVariableAndValueDialog_removeTitle,
				PropertyPagesResources.PBUserVariableAndValueDialog_removeQuestion);
    	if(answer)
		{
    		// Indices are captured first so the table removal below takes exactly the selected
    		// rows, even after the model changes.
    		int [] indices = userVariableTableViewer.getTable().getSelectionIndices();
    		for (int i = 0; i < objects.length; i++) {
    			TableItem ti = (TableItem)objects[i];
    			// A row with no matching model entry is still removed from the table but changes
    			// nothing in the model; removal from the model is by name only.
    			JclUserVariableObject userVar = findUserVarObject(ti); 
    			if (userVar != null){
    				userVariables.remove(userVar.getUserVariable());
    				userVariables.save();
    			}
    		}
    		userVariableTableViewer.getTable().remove(indices);
    		return;
		}
		
	}
	
	protected void selectionChanged1()
	{
		updateButtons();
	}
	
	protected void updateButtons()
	{
		int selectionCount = userVariableTableViewer.getTable().getSelectionCount();
		int itemCount = userVariableTableViewer.getTable().getItemCount();
		// Edit needs exactly one selected row and Remove at least one; for example 3 selected of 5
		// enables Remove but not Edit.
		editButton.setEnabled(selectionCount == 1);
		removeButton.setEnabled(!(selectionCount <= 0 || selectionCount > itemCount));
	}
	
	protected void addUserVariableEntry(JclUserVariableObject userVarObject) {
		String [] elements = new String[2];
		TableItem ti = null;
		// Both columns are upper-cased for display only; the model keeps the case that was
		// entered.
		elements[0] = userVarObject.getUserVariable().toUpperCase();
		elements[1] = userVarObject.getUserVariableValue().toUpperCase();
		ti = new TableItem(userVariableTable, SWT.NONE, 0);
		ti.setText(elements);
	}
	
	/**
	 * Takes effect only if called before createContent, since the key is read only in
	 * initializeValues.
	 */
	public void setGlobalVariablesKey(String key) {
		global_variables_key = key;
	}
	
	public void setUserVariablesKey(String key) {
		user_variables_key = key;
	}
	
	/**
	 * Each model is created, given its key if one was set, loaded through its create call, and
	 * only then shown in its table.
	 */
	private void initializeValues(){
		globalVariables = new JCLGlobalVariables(instance);
		if (global_variables_key != null) {
			globalVariables.setGlobalVariablesKey(global_variables_key);
		}
		globalVariables.createGlobalVariables();
		populateGlobalVarTable();
		
		userVariables = new JCLUserVariables(instance);
		if (user_variables_key != null) {
			userVariables.setUserVariablesKey(user_variables_key);
		}
		userVariables.createUserVariables();
		populateTable();
	}
	
	protected void populateTable() {
		// A variable is skipped when a row with the same name and value, ignoring case, already
		// exists. Each new row goes in at index 0, so the table lists variables in reverse model
		// order; model A, B yields rows B, A.
		for (JCLUserVariable uv : userVariables.getVariables()) {
			TableItem ti = null;
			String[] elements = new String[2];
			elements[0] = uv.getName();
			elements[1] = uv.getValue();
			TableItem[] existingTableItems = userVariableTable.getItems();
			if (existingTableItems.length == 0) {
				ti = new TableItem(userVariableTable, SWT.NONE, 0);
				ti.setText(elements);
			} else {
				boolean added = false;
				for (int i=0; i<existingTableItems.length; i++) {
					TableItem existing = existingTableItems[i];
					if (existing.getText(0).equalsIgnoreCase(elements[0]) && existing.getText(1).equalsIgnoreCase(elements[1])) {
						added = true;
						break;
					}
				}
				if (!added) {
					ti = new TableItem(userVariableTable, SWT.NONE, 0);
					ti.setText(elements);
				}
			}
		}
	}

	protected void populateGlobalVarTable() {
		for (String variable : globalVariables.getVariables()) {
			TableItem ti = null;
			String[] elements = new String[2];
			elements[0] = variable;
			SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
			// A name starting with MSUBSTR, such as MSUBSTR1, shows the description registered for
			// MSUBSTR itself; any other name uses its own description.
			if (!variable.startsWith(MSUBSTR_KEY)) {
				elements[1] = registry.getVariableDescription(variable);
			} else {
				elements[1] = registry.getVariableDescription(MSUBSTR_KEY);
			}
			TableItem[] existingTableItems = userVariableTable.getItems();
			if (existingTableItems.length == 0) {
				// New rows go in at index 0, as in populateTable.
				ti = new TableItem(globalVariableTable, SWT.NONE, 0);
				ti.setText(elements);
			} else {
				boolean added = false;
				for (int i=0; i<existingTableItems.length; i++) {
					TableItem existing = existingTableItems[i];
					if (existing.getText(0).equalsIgnoreCase(elements[0]) && existing.getText(1).equalsIgnoreCase(elements[1])) {
						added = true;
						break;
					}
				}
				if (!added) {
					ti = new TableItem(globalVariableTable, SWT.NONE, 0);
					ti.setText(elements);
				}
			}
		}
	}
	
	/**
	 * Property names covered by this content, returned as a new array on each call, for callers
	 * that enable overrides by section.
	 */
	public static String[] getOverridePropertyNames() {
    	return new String[] {
        		"HOST_USER_VARIABLES",
        		"HOST_GLOBAL_VARIABLES"
        };
    }

}
