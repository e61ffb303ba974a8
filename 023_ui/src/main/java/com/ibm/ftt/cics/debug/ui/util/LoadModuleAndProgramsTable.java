package com.ibm.ftt.cics.debug.ui.util;

import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;
import com.ibm.ftt.cics.debug.ui.Messages;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.swt.widgets.Text;

/**
 * Load module and programs table
 *
 */
public class LoadModuleAndProgramsTable extends Composite implements SelectionListener {

	public static final String COPY_RIGHT  = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Button addBtn;
	private Button editBtn;
	private Button removeBtn;
	
	public TableViewer tableViewer;
	private Vector<LoadModuleProgramData> loadModuleProgramVector = new Vector<LoadModuleProgramData>();
	
	/**
	 * These property names link each column to its cell editor and to the checks in
	 * PreferenceCellModifier. Both columns share the same name, so only COLUMNS[0] is ever tested.
	 */
	private final String[] COLUMNS = new String[] {"STRING","STRING"}; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Constructor
	 * @param parent
	 * @param loadModuleProgramVector
	 */
	public LoadModuleAndProgramsTable(Composite parent, Vector<LoadModuleProgramData> loadModuleProgramVector) {
		super(parent, SWT.NONE);

		// Initialize with the data passed as parm
		this.loadModuleProgramVector = loadModuleProgramVector;
		
		createLoadModuleAndProgramsTable(parent);
	}
	
	/**
	 * Create the load module and programs table
	 * @param parent
	 */
	private void createLoadModuleAndProgramsTable(Composite parent) {
		// Two columns: the table on the left and the button group on the right.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		setLayout(layout);
		setLayoutData(WidgetUtil.createFill());
		
		// Table displaying contents
		createLoadAndProgramsTableViewer(this);
		
		// Buttons to add/edit/remove entries to/from the table
		Composite btnGroup = new Composite(this, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 15;
		btnGroup.setLayout(layout);
		btnGroup.setLayoutData(WidgetUtil.createVerticalFill());
		
		editBtn = new Button(btnGroup, SWT.PUSH);
		editBtn.setText(Messages.Button_Edit);
		editBtn.setLayoutData(WidgetUtil.createHorizontalFill());
		// Edit and remove start disabled because no row is selected yet.
		editBtn.setEnabled(false);
		
		addBtn = new Button(btnGroup, SWT.PUSH);
		addBtn.setText(Messages.Button_Add);
		addBtn.setLayoutData(WidgetUtil.createHorizontalFill());
		addBtn.setEnabled(true);
		
		removeBtn = new Button(btnGroup, SWT.PUSH);
		removeBtn.setText(Messages.Button_Remove);
		removeBtn.setLayoutData(WidgetUtil.createHorizontalFill());
		removeBtn.setEnabled(false);
		
		// Add listeners
		editBtn.addSelectionListener(this);
		addBtn.addSelectionListener(this);
		removeBtn.addSelectionListener(this);
		// Selecting a row in the table comes through widgetSelected and updates the button state.
		tableViewer.getTable().addSelectionListener(this);
	}

	/**
	 * Create the load module and programs TableViewer.
	 * @param parent
	 */
	private void createLoadAndProgramsTableViewer(Composite parent) {
		this.tableViewer = new TableViewer(parent, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = WidgetUtil.createFill();
		// Size hints give the table a minimum size; the fill data lets it grow beyond that.
		data.heightHint = 50;
		data.widthHint = 150;
		table.setLayoutData(data);
		table.setToolTipText(Messages.CICSTab_13_tooltip);
		
		TableLayout tableLayout = new TableLayout();
		// Create the cell editors for the columns
		CellEditor[] cellEditors = new CellEditor[this.COLUMNS.length];

		//Create Load Module name column
		TableColumn loadModuleColum = new TableColumn(table, SWT.LEFT); 
		loadModuleColum.setText(Messages.CICSTab_14);
	
		// Give the table layout a column data and a text cell editor for this column
		tableLayout.addColumnData(new ColumnWeightData(75, true));
		cellEditors[0] = new TextCellEditor(table);
		
		//Create Program name column
		TableColumn programColumn = new TableColumn(table, SWT.LEFT);
		programColumn.setText(Messages.CICSTab_15);
		
		// Give the table layout a column data and a text cell editor for this column
		tableLayout.addColumnData(new ColumnWeightData(75, true));
		cellEditors[1] = new TextCellEditor(table);

		table.setLayout(tableLayout);

		// Set the columns properties to the class' property constant  
		this.tableViewer.setColumnProperties(COLUMNS);
		
		// Validate if editing is allowed - currently not allowing editing
		
		// Set the content provider
		this.tableViewer.setContentProvider(new PreferenceContentProvider());
		// Set the label provider
		this.tableViewer.setLabelProvider(new PreferenceLabelProvider());
		this.tableViewer.setCellModifier(new PreferenceCellModifier(this.tableViewer));
		this.tableViewer.setCellEditors(cellEditors);

		// This runs during construction, so the Vector passed to the constructor must be non-null.
		loadDataIntoTable(loadModuleProgramVector);
	}

	/**
	 * Handle action performed for events triggered
	 */
	public void widgetSelected(SelectionEvent e) {
		// One listener serves the table and all three buttons, so events are dispatched by their
		// source.
		Object source = e.getSource();
		if (source == tableViewer.getTable()) {
			enableButtons();
		} else if (source == addBtn) {
			performAdd();
		} else if (source == editBtn) {
			performEdit();
		} else if (source == removeBtn) {
			performRemove();
		}
	}
	
	/**
	 * Remove the selected entry from the table
	 */
	private void performRemove() {
		int idx = tableViewer.getTable().getSelectionIndex();
		
		if (idx != -1) {
			// Removing from the viewer changes only what is displayed. The Vector passed to the
			// constructor is not changed; callers read the result through getTableList.
			LoadModuleAndProgramsTableElement sel = (LoadModuleAndProgramsTableElement)tableViewer.getElementAt(idx);
			this.tableViewer.remove(sel);
		}
		
		// Change selection after removing if possible
		if (tableViewer.getElementAt(idx) != null) {
			tableViewer.getTable().select(idx);
		} 
		
		enableButtons();
	}

	/**
	 * Edit the selected entry
	 */
	private void performEdit() {
		int idx = tableViewer.getTable().getSelectionIndex();

		if (idx != -1) {
			LoadModuleAndProgramsTableElement sel = (LoadModuleAndProgramsTableElement)tableViewer.getElementAt(idx);
			showEditDialog(Messages.LoadModuleAndProgramsTable_Button_EditTitle, sel.getText(), sel.getValue());
		}

		enableButtons();
	}
	
	/**
	 * Add a new entry to the table
	 */
	private void performAdd() {
        // Add starts with both fields empty.
        CustomDialog dialog = new CustomDialog(this.getShell(),Messages.LoadModuleAndProgramsTable_Button_AddTitle,"",""); //$NON-NLS-1$ //$NON-NLS-2$
        dialog.open();
        if (dialog.getReturnCode()== dialog.OK){
			LoadModuleAndProgramsTableElement entry = null;
			String lm = dialog.getLoadModule().trim();
			String pgm = dialog.getProgram().trim();
			// Don't consider "*"
			if ((lm.equals("") || lm.equals("*")) && (pgm.equals("") || pgm.equals("*"))){ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
				return;
			}
			entry = new LoadModuleAndProgramsTableElement(lm,pgm);
			this.tableViewer.add(entry);
			tableViewer.setSelection(new StructuredSelection(entry), true);
			enableButtons();
        }
	}

	/**
	 * Retrieve the list of load module and programs entered in the table
	 * @return Vector containing load module and programs
	 */
	public Vector<LoadModuleProgramData> getTableList() {
		
		Vector<LoadModuleProgramData> list = new Vector<LoadModuleProgramData>();
		
		// Rows are read back in display order through the viewer, so the returned list reflects
		// adds, edits and removes made since loadDataIntoTable.
		int totalCount = tableViewer.getTable().getItems().length;
		for (int i=0;i<totalCount;i++) {
			LoadModuleAndProgramsTableElement tableElement = (LoadModuleAndProgramsTableElement)tableViewer.getElementAt(i);
			list.add(new LoadModuleProgramData(tableElement.getText(),tableElement.getValue()));
		}
		return list;
	}

	/**
	 * Load the data into the table
	 * @param list
	 */
	public void loadDataIntoTable(Vector<LoadModuleProgramData> list) {
		
		Iterator<LoadModuleProgramData> iter = list.iterator();
		Vector<LoadModuleAndProgramsTableElement> vector = new Vector<LoadModuleAndProgramsTableElement>();
		while(iter.hasNext()) {
			LoadModuleProgramData data = iter.next();
			vector.add(new LoadModuleAndProgramsTableElement(data.getLoadModuleName(),data.getProgramName()));
		}
		
		LoadModuleAndProgramsTableElement[] elements = new LoadModuleAndProgramsTableElement[vector.size()];
		elements = vector.toArray(elements);
		// The input must be an element array, because PreferenceContentProvider returns no rows
		// for any other input type.
		tableViewer.setInput(elements);
	}
	
	/**
	 * Handle default event
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Utility method to enable the buttons based on table entry condition
	 */
	private void enableButtons() {
		int idx = tableViewer.getTable().getSelectionIndex();
		// Edit and remove need a selected row; getSelectionIndex returns -1 when nothing is
		// selected.
		boolean enable = tableViewer.getTable().getItemCount() > 0 && idx != -1;

		editBtn.setEnabled(enable);
		removeBtn.setEnabled(enable);

		// The add button is enabled only while the table holds fewer than 8 rows, so at most 8
		// entries can be added through the dialog; rows loaded through loadDataIntoTable are not
		// capped.
		enable = tableViewer.getTable().getItemCount() < 8;

		addBtn.setEnabled(enable);
	}	
	
	/**
	 * Show the dialog to edit the selected entry and apply the entered values
	 * @param title
	 * @param loadModule
	 * @param program
	 */
	private void showEditDialog(String title, String loadModule, String program) {
		CustomDialog dialog = new CustomDialog(this.getShell(), title, loadModule, program);
		dialog.open();
		if (dialog.getReturnCode() == dialog.OK) {
			// The selection is read again after the modal dialog closes. If no row is selected by
			// then, the entered values are discarded.
			int idx = tableViewer.getTable().getSelectionIndex();
			if (idx != -1) {
				LoadModuleAndProgramsTableElement tableElem = (LoadModuleAndProgramsTableElement)tableViewer.getElementAt(idx);
				String lm = dialog.getLoadModule().trim();
				String pgm = dialog.getProgram().trim();
				// Don't consider "*"
				if ((lm.equals("") || lm.equals("*")) && (pgm.equals("") || pgm.equals("*"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					return;
				}
				tableElem.setText(lm);
				tableElem.setValue(pgm);
				// Passing null as the properties argument makes the viewer relabel every column of
				// this row.
				this.tableViewer.update(tableElem, null);
				tableViewer.setSelection(new StructuredSelection(tableElem), true);
			}
		}
	}
	
	/**
	 * Internal class defining the content provider for the table
	 *
	 */
	private class PreferenceContentProvider implements IStructuredContentProvider {

		/**
		 * Retrieve elements for the table from the input
		 */
		public Object[] getElements(Object element) {
			// Any input that is not an element array shows an empty table.
			if (element instanceof LoadModuleAndProgramsTableElement[]) {
				return (LoadModuleAndProgramsTableElement[]) element;
			} else {
				return new Object[0];
			}
		}
		
		/**
		 * Handle release of resources
		 */
		public void dispose() {
		}
		
		/**
		 * If the input changed between viewers
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
	}
	
	/**
	 * Internal class defining the label provider for the table
	 *
	 */
	private class PreferenceLabelProvider extends LabelProvider implements ITableLabelProvider {

		/**
		 * Retrieve the column/cell images for the display, default is null for now
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Retrieve the text values for display
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof LoadModuleAndProgramsTableElement) {
				LoadModuleAndProgramsTableElement tableElement = (LoadModuleAndProgramsTableElement)element;
				if (columnIndex == 0) {
					// An empty or blank name is shown as "*". The element itself still holds the
					// empty string, and getTableList returns that string.
					return tableElement.getText().trim().equals("")?"*":tableElement.getText().trim(); //$NON-NLS-1$ //$NON-NLS-2$
				} else if (columnIndex == 1) {
					return tableElement.getValue().trim().equals("")?"*":tableElement.getValue().trim(); //$NON-NLS-1$ //$NON-NLS-2$
				} 
			}
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Internal class providing the cell modifier class for the table
	 *
	 */
	private class PreferenceCellModifier implements ICellModifier {
		
		private Viewer viewer;
		
		/**
		 * Constructor
		 * @param viewer
		 */
		public PreferenceCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}
		
		/**
		 * Checks if a specified element property is modifiable 
		 */
		public boolean canModify(Object element, String property) {
			// Both branches return false, so in-place cell editing is off. Changes go through
			// CustomDialog instead.
			if (element instanceof LoadModuleAndProgramsTableElement) {
				if (property.equals(COLUMNS[0])) return false;
			}
			return false;
		}

		/**
		 * Get the modifiable property's value for the specified element
		 */
		public Object getValue(Object element, String property) {
			if (element instanceof LoadModuleAndProgramsTableElement) {
				LoadModuleAndProgramsTableElement tableElement = (LoadModuleAndProgramsTableElement) element;
				if (property.equals(COLUMNS[0])) return tableElement.getText();
			}
			return null;
		}

		/**
		 * Set the modified value 
		 */
		public void modify(Object element, String property, Object value) {
			// The viewer passes a TableItem here, not the model element, so the element is taken
			// from getData.
			if (element instanceof TableItem) {
				Object myElement = ((TableItem)element).getData();
				if(myElement instanceof LoadModuleAndProgramsTableElement)
				{
					LoadModuleAndProgramsTableElement tableElement = (LoadModuleAndProgramsTableElement) myElement;
					if (property.equals(COLUMNS[0])) tableElement.setText((String) value);
					viewer.refresh();
				}
			}
		}
	}

	/**
	 * Internal class to display the editor when editing an entry
	 *
	 */
	private class CustomDialog extends Dialog {

		private String _title;
		private String _loadModule;
		private String _program;
		private Text loadModuleText;
		private Text programText;
	
		/**
		 * Constructor for the dialog 
		 * @param shell
		 * @param title
		 * @param loadModule
		 * @param program
		 */
		public CustomDialog(Shell shell, String title, String loadModule, String program) {
			super(shell);
			this._title = title;
			this._loadModule = loadModule;
			this._program = program;
		}
		
		/**
		 * Configure the shell
		 */
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(this._title);		
		}
		
		/**
		 * Set the load module in the dialog
		 * @param loadModule
		 */
		public void setLoadModule(String loadModule) {
			_loadModule = loadModule;
		}
		
		/**
		 * Get load module set in dialog
		 * @return String containing load module
		 */
		public String getLoadModule() {
			return _loadModule;
		}
	
		/**
		 * Set program in dialog
		 * @param program
		 */
		public void setProgram(String program) {
			_program = program;
		}
		
		/**
		 * Get program set in dialog
		 * @return String containing program
		 */
		public String getProgram() {
			return _program;
		}
		
		/**
		 * Create the dialog area
		 */
		protected Control createDialogArea(Composite parent) {
			Composite result = (Composite) super.createDialogArea(parent);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			result.setLayout(layout);
			GridData data = WidgetUtil.createFill();
			data.widthHint = 400;
			result.setLayoutData(data);
			
			Label label = new Label(result, SWT.NONE);
			label.setText(Messages.CICSTab_14_text); 
			loadModuleText = new Text(result, SWT.BORDER);
			loadModuleText.setLayoutData(WidgetUtil.createHorizontalFill());
			loadModuleText.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
				    // Typed or pasted text is changed to upper case before it reaches the field,
				    // so names are stored in upper case. Text preset through setText also passes
				    // through this listener.
				    e.text = e.text.toUpperCase();
				}
			});	
			
			label = new Label(result, SWT.NONE);
			label.setText(Messages.CICSTab_15_text); 
			programText = new Text(result, SWT.BORDER);
			programText.setLayoutData(WidgetUtil.createHorizontalFill());
			programText.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
				    e.text = e.text.toUpperCase();
				}
			});	
			
			// A null initial value leaves the field empty.
			if (this._loadModule != null) {
				loadModuleText.setText(this._loadModule);
			}
			
			if (this._program != null) {
				programText.setText(this._program);
			}
			
			return result;
		}
		
		/**
		 * Handle Ok button pressed by setting the associated editor text values
		 */
		protected void okPressed() {
			// A field is copied back only when this check passes; otherwise the value passed to
			// the constructor is kept.
			if (loadModuleText.getText().trim() != "") { //$NON-NLS-1$
				_loadModule = loadModuleText.getText().trim();
			}
			
			if (programText.getText().trim() != "") { //$NON-NLS-1$
				_program= programText.getText().trim();
			}
			
			super.okPressed();
		}

	}
	
	/**
	 * Internal class depicting a single entry in the table with each line containing load module name and program name
	 *
	 */
	private class LoadModuleAndProgramsTableElement {
		/**
		 * text holds the load module name and value holds the program name; both may be empty but
		 * are expected to be non-null, because they are trimmed when displayed.
		 */
		private String text;
		private String value;

		/**
		 * Constructor
		 * @param text
		 * @param value
		 */
		public LoadModuleAndProgramsTableElement(String text, String value) {
			setText(text);
			setValue(value);
		}

		/**
		 * Get the text for the element (containing load module name)
		 * @return String containing load module name
		 */
		public String getText() {
			return text;
		}

		/**
		 * Set the text for the element (containing load module name)
		 * @param text contains the load module name
		 */
		public void setText(String text) {
			this.text = text;
		}

		/**
		 * Get the value for the element (containing program name)
		 * @return String containing program name
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Set the value for the element (containing program name)
		 * @param value contains the program name
		 */
		public void setValue(String value) {
			this.value = value;
		}
	}

}
