/*
 * Builds an SWT panel with a two-column table of CICS region name and server port pairs, plus an
 * Edit button beside it. Incoming CICSRegionServerPortData objects are wrapped into private row
 * elements and set as the viewer input. Rows change in two ways: the port cell can be edited
 * inline through the cell modifier, and the Edit button opens a modal dialog whose result is
 * written into the selected row. getTableList reads the rows back out as new data objects. The
 * composite listens to both the table and the button, routes events by source, and enables Edit
 * only while a row is selected.
 */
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
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
 * Composite that owns the table viewer and the Edit button, and acts as the selection listener for
 * both.
 */
public class CICSRegionAndServerPortTable extends Composite implements
		SelectionListener {
	/* Vector to hold the CICS RegionName and Server Port */
	private Vector<CICSRegionServerPortData> cicsRegionAndServerPortVector = new Vector<CICSRegionServerPortData>();

	public TableViewer tableViewer;

	private Button editBtn;

	/**
	 * Column property keys in the same order as the columns built below; the cell modifier
	 * compares against index 1 to pick out the port column.
	 */
	private final String COLUMNS[] = { "CICSREGION", "SERVERPORT" //$NON-NLS-1$//$NON-NLS-2$
	};

	/**
	 * Constructor
	 */
	public CICSRegionAndServerPortTable(Composite parent,
			Vector<CICSRegionServerPortData> cicsRegionAndServerPortVectors) {
		super(parent,SWT.NONE);
		// Must be set before the viewer is built, because building the viewer loads this field
		// into the table; otherwise the field's empty initializer vector would be shown. A null
		// argument throws NullPointerException when the rows load.
		this.cicsRegionAndServerPortVector = cicsRegionAndServerPortVectors;
		createCICSRegionAndServerPortTable(parent);
	}

	/**
	 * Create CICS region and Server Port table
	 */
	private void createCICSRegionAndServerPortTable(Composite parent) {
		GridLayout layout = new GridLayout();
		// Two grid columns: the table on the left and the button group on the right.
		layout.numColumns = 2;
		setLayout(layout);
		setLayoutData(WidgetUtil.createFill());

		// The viewer must exist before the table listener is added at the end of this method.
		createCICSRegionAndServerPortTableViewer(this);

		Composite btnGroup = new Composite(this, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 15;
		btnGroup.setLayout(layout);
		btnGroup.setLayoutData(WidgetUtil.createVerticalFill());

		// add our buttons
		editBtn = new Button(btnGroup, SWT.PUSH);
		editBtn.setText(Messages.Button_Edit);
		editBtn.setLayoutData(WidgetUtil.createHorizontalFill());
		// Starts disabled because no row is selected when the table first appears.
		editBtn.setEnabled(false);
		editBtn.addSelectionListener(this);
		// The table and the button share one listener, so widgetSelected tells them apart by event
		// source.
		tableViewer.getTable().addSelectionListener(this);
	}

	/**
	 * Create TableViewer for CICS region and Serport Table
	 */
	private void createCICSRegionAndServerPortTableViewer(Composite parent) {		
		// SWT.SINGLE means getSelectionIndex names the only selected row, which the edit path
		// relies on.
		tableViewer = new TableViewer(parent, SWT.BORDER 
				| SWT.FULL_SELECTION | SWT.SINGLE);

		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		GridData data = WidgetUtil.createFill();
		data.heightHint = 100;
		data.widthHint = 200;
		table.setLayoutData(data);
		
		table.setToolTipText(Messages.CICSDebugPreferencePage_0_tooltip);

		TableLayout tableLayout = new TableLayout();
		// Editor slots are indexed like COLUMNS and the table columns, so all three must stay in
		// step.
		CellEditor[] cellEditors = new CellEditor[COLUMNS.length];

		TableColumn cicsRegionColum = new TableColumn(table, SWT.LEFT);
		cicsRegionColum.setText(Messages.CICSRegionAndServerPortTable_1);
		// Both columns get weight 100, so they split the table width evenly.
		tableLayout.addColumnData(new ColumnWeightData(100));
		// The region column has an editor, but canModify refuses that column, so it is never
		// edited inline.
		cellEditors[0] = new TextCellEditor(table);

		TableColumn serverPortColumn = new TableColumn(table, SWT.LEFT);
		serverPortColumn.setText(Messages.CICSRegionAndServerPortTable_2);
		tableLayout.addColumnData(new ColumnWeightData(100));
		cellEditors[1] = new TextCellEditor(table);

		table.setLayout(tableLayout);

		// The viewer maps a column index to a property string through this array when it calls the
		// cell modifier.
		tableViewer.setColumnProperties(COLUMNS);
		tableViewer.setContentProvider(new PreferenceContentProvider());
		tableViewer.setLabelProvider(new PreferenceLabelProvider());
		tableViewer.setCellModifier(new PreferenceCellModifier(tableViewer));
		tableViewer.setCellEditors(cellEditors);
		
		// Load the saved CICS region, server port values in the vector

		loadDataIntoTable(cicsRegionAndServerPortVector);

	}

	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		// A table selection only refreshes the button state; a button press starts the edit.
		if (source == tableViewer.getTable())
			enableButtons();
		else if (source == editBtn)
			performEdit();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * the selection has changed, update ui
	 */
	private void enableButtons() {
		// -1 means no row is selected, which disables Edit.
		int idx = tableViewer.getTable().getSelectionIndex();
		boolean enable = (tableViewer.getTable().getItemCount() > 0)
				&& idx != -1;
		editBtn.setEnabled(enable);
	}

	/**
	 * The edit button has been hit, update the list
	 */
	private void performEdit() {
		// Reads the current single selection; nothing happens if the selection was cleared.
		int idx = tableViewer.getTable().getSelectionIndex();
		if (idx != -1) {
			CICSRegionAndServerPortTableElement sel = (CICSRegionAndServerPortTableElement) tableViewer
					.getElementAt(idx);
			showEditDialog(Messages.CICSRegionAndServerPortTable_Button_EditTitle,
					sel.getText(), sel.getValue());
		}
		// Recomputes the button state after the dialog has closed.
		enableButtons();
	}

	/**
	 * Provides Table content
	 */
	private class PreferenceContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object element) {
			// Accepts only the element array made by loadDataIntoTable; any other input gives an
			// empty table.
			if (element instanceof CICSRegionAndServerPortTableElement[])
				return (CICSRegionAndServerPortTableElement[]) element;

			return new Object[0];
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

	}

	/**
	 * Label provider for the table
	 */
	private class PreferenceLabelProvider extends LabelProvider implements
			ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Trimming here changes only what is displayed; the stored strings keep any surrounding
		 * spaces.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof CICSRegionAndServerPortTableElement) {
				CICSRegionAndServerPortTableElement jobElement = (CICSRegionAndServerPortTableElement) element;
				if (columnIndex == 0)
					return jobElement.getText().trim();
				else if (columnIndex == 1)
					return jobElement.getValue().trim();
			}
			// Column indexes other than 0 and 1, and foreign elements, show blank.
			return "";//$NON-NLS-1$
		}
	}

	/**
	 * Our cell modifier
	 */
	private class PreferenceCellModifier implements ICellModifier {
		private Viewer viewer;

		public PreferenceCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property) {
			if (!(element instanceof CICSRegionAndServerPortTableElement))
				return false;
			// Only the server port column is editable inline, so region names cannot be changed
			// this way.
			if (property.equals(COLUMNS[1]))
				return true;
			return false;
		}

		public Object getValue(Object element, String property) {
			if (element instanceof CICSRegionAndServerPortTableElement) {
				CICSRegionAndServerPortTableElement jobElem = (CICSRegionAndServerPortTableElement) element;
				if (property.equals(COLUMNS[1]))
					return jobElem.getValue();
			}
			// Returned for the region column, which canModify already refuses.
			return null;
		}

		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem to modify rather than the model element, so the element
			// is taken from the item's data.
			if (element instanceof TableItem) {
				Object myElement = ((TableItem) element).getData();
				if (myElement instanceof CICSRegionAndServerPortTableElement) {
					CICSRegionAndServerPortTableElement jobElem = (CICSRegionAndServerPortTableElement) myElement;
					if (property.equals(COLUMNS[1]))
						jobElem.setValue((String) value);
					// Refresh redraws the row so the label provider shows the new port.
					viewer.refresh();
				}
			}
		}
	}

	/**
	 * The table item
	 */
	private class CICSRegionAndServerPortTableElement {
		/**
		 * Region name shown in column 0 and carried into the edit dialog.
		 */
		private String text; // CICS region name from the table

		/**
		 * Port string shown in column 1; inline edits and the dialog both write it.
		 */
		private String value; // Server Port value from the table

		/**
		 * Constructor for pref entries and value
		 */
		public CICSRegionAndServerPortTableElement(String text, String value) {
			setText(text);
			setValue(value);
		}

		/**
		 * @return Returns the TEXT.
		 */
		public String getText() {
			return text;
		}

		/**
		 * @param text
		 *            The TEXT to set.
		 */
		public void setText(String text) {
			this.text = text;
		}

		/**
		 * @return Returns the VALUE.
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @param value
		 *            The VALUE to set.
		 */
		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Return the cics region and server port vector containing the values in
	 * the table
	 */
	public Vector<CICSRegionServerPortData> getTableList() {
		Vector<CICSRegionServerPortData> list = new Vector<CICSRegionServerPortData>();
		// Walks rows in display order and copies each element into a new data object. For example,
		// a two-row table yields a two-entry vector.
		int totalCount = tableViewer.getTable().getItems().length;
		for (int i = 0; i < totalCount; i++) {
			CICSRegionAndServerPortTableElement tableElement = (CICSRegionAndServerPortTableElement) tableViewer
					.getElementAt(i);
			CICSRegionServerPortData element = new CICSRegionServerPortData(
					tableElement.getText(), tableElement.getValue());
			list.add(element);
		}

		return list;
	}

	/**
	 * Load the data from the input vector containing the CICS region and
	 * server port entries
	 */
	public void loadDataIntoTable(Vector<CICSRegionServerPortData> list) {
		// A null list throws NullPointerException here; an empty list gives an empty table.
		Iterator<CICSRegionServerPortData> iter = list.iterator();
		Vector<CICSRegionAndServerPortTableElement> vector = new Vector<CICSRegionAndServerPortTableElement>();
		CICSRegionAndServerPortTableElement element;
		CICSRegionServerPortData data;
		CICSRegionAndServerPortTableElement elems[];

		while (iter.hasNext()) {
			data = iter.next();
			element = new CICSRegionAndServerPortTableElement(data
					.getCICSRegionName(), data.getServerPort());
			vector.add(element);
		}

		// The array is sized to the collected rows so toArray fills it in place.
		elems = new CICSRegionAndServerPortTableElement[vector.size()];

		elems = vector.toArray(elems);
		// Setting the input replaces any rows already shown.
		tableViewer.setInput(elems);
	}

	/**
	 * The generic custom dialog
	 */
	private class CustomDialog extends Dialog {
		/**
		 * Window title given to configureShell.
		 */
		private String _title;

		/**
		 * Holds the starting region value; after OK it holds the trimmed text from the field.
		 */
		private String _cicsRegion;

		/**
		 * Holds the starting port value; after OK it holds the trimmed port the user entered.
		 */
		private String _serverPort;

		private Text cicsRegionText;

		private Text serverPortText;

		/**
		 * Constructor for our dialog
		 */
		public CustomDialog(Shell shell, String title, String cicsRegion,
				String serverPort) {
			super(shell);
			_title = title;
			_cicsRegion = cicsRegion;
			_serverPort = serverPort;
		}

		/**
		 * Configure the shell
		 */
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(_title);
		}

		/**
		 * Set's the cics region name
		 */
		public void setCICSRegion(String cicsRegion) {
			_cicsRegion = cicsRegion;
		}

		/**
		 * Get the cics region name
		 */
		public String getCICSRegion() {
			return _cicsRegion;
		}

		/**
		 * Set's the server port
		 */
		public void setServerPort(String serverPort) {
			_serverPort = serverPort;
		}

		/**
		 * Get the server port
		 */
		public String getServerPort() {
			return _serverPort;
		}

		/**
		 * Creates the contents of the dialog
		 */
		protected Control createDialogArea(Composite parent) {
			Composite result = (Composite) super.createDialogArea(parent);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			result.setLayout(layout);

			GridData data = WidgetUtil.createFill();
			data.widthHint = 400;
			result.setLayoutData(data);

			// the region, port pair widgets
			Label label = new Label(result, SWT.NONE);
			label.setText(Messages.CICSRegionAndServerPortTable_1);
			this.cicsRegionText = new Text(result, SWT.BORDER);
			this.cicsRegionText.setLayoutData(WidgetUtil.createHorizontalFill());
			// The region field is read-only, so the dialog can only change the port.
			this.cicsRegionText.setEditable(false);

			label = new Label(result, SWT.NONE);
			label.setText(Messages.CICSRegionAndServerPortTable_2);
			this.serverPortText = new Text(result, SWT.BORDER);
			this.serverPortText.setLayoutData(WidgetUtil.createHorizontalFill());

			// load up values from the parent
			if (_cicsRegion != null)
				this.cicsRegionText.setText(_cicsRegion);
			// Null starting values leave the fields empty instead of being passed to setText.
			if (_serverPort != null)
				this.serverPortText.setText(_serverPort);

			// Focus goes to the port field, the only editable one.
			serverPortText.setFocus();

			return result;
		}

		/**
		 * Save off our values on ok press
		 */
		protected void okPressed() {
			// Blank fields keep the previous value. For example, clearing the port and pressing OK
			// keeps the old port.
			if (!cicsRegionText.getText().trim().isEmpty())
				_cicsRegion = cicsRegionText.getText().trim();
			if (!serverPortText.getText().trim().isEmpty())
				_serverPort = serverPortText.getText().trim();
			// Values are captured before super.okPressed, which sets the OK return code and closes
			// the dialog.
			super.okPressed();
		}
	}

	/**
	 * show the generic dialog for edits
	 */
	private void showEditDialog(String title, String cicsRegion,
			String serverPort) {
		CustomDialog dialog = new CustomDialog(getShell(), title, cicsRegion,
				serverPort);
		// A JFace window blocks on open by default, so the return code is read after the user
		// closes the dialog.
		dialog.open();
		if (dialog.getReturnCode() == Window.OK) {
			// The selection is read again here, since the dialog was opened from the row selected
			// at that moment.
			int idx = tableViewer.getTable().getSelectionIndex();
			if (idx != -1) {
				CICSRegionAndServerPortTableElement tableElem = (CICSRegionAndServerPortTableElement) tableViewer
						.getElementAt(idx);

				tableElem.setText(dialog.getCICSRegion());
				tableElem.setValue(dialog.getServerPort());

				// A null property list tells the viewer to refresh every label of this row.
				tableViewer.update(tableElem, null);
				// Reselects the edited row and scrolls it into view.
				tableViewer.setSelection(new StructuredSelection(tableElem),
						true);
			}
		}
	}

}
