/*
 * Shows each tracer from TracePlugin.tracingData as a row of name and level, and lets the user
 * change the level either in place through a combo cell editor or through an Edit dialog. Edits
 * only change LoggerTableElement copies; nothing reaches the preference store until performOk
 * calls storeLoggingData, which writes every row and rebuilds the shared vector. performDefaults
 * swaps the table contents for TracePlugin.defaultTracingData without saving. The page itself
 * listens to selections on both the table and the Edit button and tells them apart by event
 * source.
 */
package com.ibm.ftt.common.tracing.ui;

import com.ibm.ftt.common.tracing.TracePlugin;
import com.ibm.ftt.common.tracing.TracerData;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for editing the tracing level of each tracer.
 */
public class TracingPreferencePage extends PreferencePage implements SelectionListener, IWorkbenchPreferencePage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

	private Button _editBtn;

	public TableViewer tableViewer;

	private LoggerTableElement[] tableElements;

	/**
	 * Column property names handed to the viewer; the cell modifier compares the property it
	 * receives against these, index 0 being the name and index 1 the level.
	 */
	private final String[] COLUMNS = { "STRING", "COMBO" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Order is significant: combo index i stands for VALUES[i] in both the cell editor and the
	 * dialog, and index 0 (NONE) is the fallback for an unknown level.
	 */
	private final String[] VALUES = { TracePlugin.NONE, TracePlugin.FINE, TracePlugin.FINER, TracePlugin.FINEST };

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		GridLayout gl = new GridLayout();
		Composite c = new Composite(parent, SWT.NONE);
		gl.numColumns = 2;
		c.setLayout(gl);
		c.setLayoutData(GridUtil.createFill());

		createLoggerTableViewer(c);

		Composite buttonComposite = new Composite(c, SWT.NONE);
		GridLayout gl2 = new GridLayout();
		gl2.numColumns = 1;
		gl2.marginHeight = 15;
		buttonComposite.setLayout(gl2);
		buttonComposite.setLayoutData(GridUtil.createVerticalFill());

		_editBtn = new Button(buttonComposite, SWT.PUSH);
		_editBtn.setText(Messages.EDIT_BUTTON);
		_editBtn.setLayoutData(GridUtil.createHorizontalFill());
		// Stays disabled until enableButtons sees a selected row.
		_editBtn.setEnabled(false); // initially disabled
		_editBtn.addSelectionListener(this);

		// Table selections come back through widgetSelected, which refreshes the Edit button
		// state.
		tableViewer.getTable().addSelectionListener(this);

		return parent;
	}

	private void createLoggerTableViewer(Composite parent) {
		// SWT.SINGLE keeps at most one selected row, so getSelectionIndex identifies the row the
		// Edit button acts on.
		tableViewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION);

		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		GridData data = GridUtil.createFill();
		data.heightHint = 50;
		table.setLayoutData(data);

		TableLayout layout = new TableLayout();

		// STRING column
		CellEditor[] editors = new CellEditor[COLUMNS.length];
		TableColumn tc;
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(Messages.TRACER_NAME);
		layout.addColumnData(new ColumnWeightData(60));
		// The name column has an editor only to fill the array slot; canModify returns false for
		// that column, so it is never activated.
		editors[0] = new TextCellEditor(table);

		// COMBOBOX column
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(Messages.TRACING_LEVEL);
		layout.addColumnData(new ColumnWeightData(40));
		// ComboBoxCellEditor exchanges Integer indices rather than strings, which is why the cell
		// modifier converts with getValueIndex and getValue.
		editors[1] = new ComboBoxCellEditor(table, VALUES);

		table.setLayout(layout);
		// Without these properties the cell modifier would not receive "STRING" or "COMBO" and
		// could not tell the columns apart.
		tableViewer.setColumnProperties(COLUMNS);

		tableViewer.setContentProvider(new PreferenceContentProvider());
		tableViewer.setLabelProvider(new PreferenceLabelProvider());
		tableViewer.setCellModifier(new PreferenceCellModifier(tableViewer));
		tableViewer.setCellEditors(editors);
		// Rows are shown sorted by tracer name using case-sensitive String.compareTo, so "Zeta"
		// comes before "alpha"; the input array keeps its load order.
		tableViewer.setSorter(new ViewerSorter() {
			public int compare(Viewer viewer, Object e1, Object e2) {
				return ((LoggerTableElement) e1).getText().compareTo(((LoggerTableElement) e2).getText());
			}
		});

		// Must run after the providers are set, because setInput asks the content provider for the
		// rows.
		loadDataIntoTable(TracePlugin.tracingData);
	}

	/**
	 * Copies each TracerData into a new LoggerTableElement so edits stay off the shared vector
	 * until OK; an empty vector yields an empty table.
	 */
	private void loadDataIntoTable(Vector<TracerData> loggingData) {
		Iterator<TracerData> iterator = loggingData.iterator();
		Vector<LoggerTableElement> loggerVector = new Vector<LoggerTableElement>();
		TracerData loggerEntry;
		while (iterator.hasNext()) {
			loggerEntry = iterator.next();
			loggerVector.add(new LoggerTableElement(loggerEntry.getLoggerName(), loggerEntry.getLoggerLevel()));
		}
		LoggerTableElement[] elements = new LoggerTableElement[loggerVector.size()];
		tableElements = loggerVector.toArray(elements);
		tableViewer.setInput(tableElements);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		// do nothing
	}

	/**
	 * Holds a row's name, current value, the value it was loaded with, and a default; the page
	 * itself only changes value and the user-modified flag afterwards.
	 */
	private class BasicTableElement {
		private String text;

		private String value;

		private String originalValue;

		private String defaultValue;

		private boolean useDefaultValue;

		private boolean isUserModified = false;

		public BasicTableElement(String text, String value, String defaultValue, boolean useDefaultValue) {
			setText(text);
			setValue(value);
			this.originalValue = value;
			this.defaultValue = defaultValue;
			this.useDefaultValue = useDefaultValue;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		public boolean isUserModified() {
			return this.isUserModified;
		}

		public void setUserModified(boolean isUserModified) {
			this.isUserModified = isUserModified;
		}

		public String getOriginalValue() {
			return originalValue;
		}

		public void setOriginalValue(String originalValue) {
			this.originalValue = originalValue;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean isUseDefaultValue() {
			return useDefaultValue;
		}

		public void setUseDefaultValue(boolean useDefaultValue) {
			this.useDefaultValue = useDefaultValue;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Reports the useDefaultValue flag unchanged.
		 */
		public boolean isAffected() {
			return isUseDefaultValue();
		}

		public String toString() {
			StringBuffer temp = new StringBuffer();
			temp.append("<text=\"").append(this.text).append("\" ").append("value=\"").append(this.value).append("\" ").append("originalValue=\"").append(
					this.originalValue).append("\" ").append("defaultValue=\"").append(this.defaultValue).append("\"").append("/>");
			return temp.toString();
		}
	}

	/**
	 * Modal dialog showing one tracer's name read-only and its level in a combo; the caller reads
	 * the chosen level through support() after it closes.
	 */
	private class EditDialog extends Dialog {
		private String _loggerName;

		private String _loggerLevel;

		private Text _loggerNameText;

		private Combo _loggerLevelCombo;

		private String _title;

		public EditDialog(Shell shell, String title, String loggerName, String loggingLevel) {
			super(shell);
			// A null name leaves _loggerName null, and createDialogArea then leaves the name field
			// empty.
			if (loggerName != null)
				_loggerName = loggerName;

			_loggerLevel = loggingLevel;
			_title = title;
		}

		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText(_title);
		}

		public void extension(String extension) {
			_loggerName = extension;
		}

		public String extension() {
			return _loggerName;
		}

		public void support(String support) {
			_loggerLevel = support;
		}

		public String support() {
			return _loggerLevel;
		}

		protected Control createDialogArea(Composite composite) {
			// Create the main dialog area composite
			Composite mainDialogArea = (Composite) super.createDialogArea(composite);

			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			mainDialogArea.setLayout(layout);

			GridData gd = GridUtil.createFill();
			gd.widthHint = 400;
			mainDialogArea.setLayoutData(gd);

			// Logger Name and edittext
			Label label = new Label(mainDialogArea, SWT.NONE);
			label.setText(Messages.TRACER_NAME);

			_loggerNameText = new Text(mainDialogArea, SWT.BORDER);
			_loggerNameText.setLayoutData(GridUtil.createHorizontalFill());
			_loggerNameText.setEditable(false);

			label = new Label(mainDialogArea, SWT.NONE);
			label.setText(Messages.TRACING_LEVEL);

			// READ_ONLY limits the choice to the entries of VALUES added below.
			_loggerLevelCombo = new Combo(mainDialogArea, SWT.BORDER | SWT.READ_ONLY);
			_loggerLevelCombo.setLayoutData(GridUtil.createHorizontalFill());
			for (int i = 0; i < VALUES.length; i++) {
				_loggerLevelCombo.add(VALUES[i]);
			}

			// initialize values
			if (_loggerName != null)
				_loggerNameText.setText(_loggerName);

			if (_loggerLevel != null)
				_loggerLevelCombo.setText(_loggerLevel);

			_loggerLevelCombo.setFocus();

			return mainDialogArea;
		}

		/**
		 * Widget values are copied before super.okPressed closes the dialog, because the widgets
		 * are disposed once it closes and could no longer be read.
		 */
		protected void okPressed() {
			_loggerName = _loggerNameText.getText().trim();
			_loggerLevel = _loggerLevelCombo.getText();
			super.okPressed();
		}

	}

	/**
	 * Declares its own text and value fields hiding the base ones, and overrides their accessors,
	 * so the base constructor's setText and setValue already write these fields; the base class
	 * still keeps its own copies and originalValue from the same arguments, with an empty default
	 * and useDefaultValue false.
	 */
	private class LoggerTableElement extends BasicTableElement {
		private String text;

		private String value;

		public LoggerTableElement(String text, String value) {
			super(text, value, "", false); //$NON-NLS-1$ 
			setText(text);
			setValue(value);
		}

		public String getText() {
			return this.text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getValue() {
			return this.value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Only a LoggerTableElement array produces rows; any other input, including null, shows an
	 * empty table.
	 */
	private class PreferenceContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object element) {
			if (element instanceof LoggerTableElement[])
				return (LoggerTableElement[]) element;
			else
				return new Object[0];
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class PreferenceLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Column 0 gives the tracer name, column 1 its level string, and anything else an empty
		 * string.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof LoggerTableElement) {
				LoggerTableElement myTableElement = (LoggerTableElement) element;
				if (columnIndex == 0)
					return myTableElement.getText();
				else if (columnIndex == 1)
					return myTableElement.getValue();
			}
			return ""; //$NON-NLS-1$ 
		}
	}

	private class PreferenceCellModifier implements ICellModifier {
		private Viewer viewer;

		public PreferenceCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}

		/**
		 * Only the level column is editable; the name column and any other element type are
		 * refused.
		 */
		public boolean canModify(Object element, String property) {
			if (element instanceof LoggerTableElement) {
				if (property.equals(COLUMNS[0]))
					return false;
				else if (property.equals(COLUMNS[1]))
					return true;
			}
			return false;
		}

		/**
		 * For the level column the combo needs an index, e.g. "FINER" becomes 2; a value not
		 * spelled exactly as in VALUES becomes 0, so the editor opens on NONE.
		 */
		public Object getValue(Object element, String property) {
			if (element instanceof LoggerTableElement) {
				LoggerTableElement myTableElement = (LoggerTableElement) element;
				if (property.equals(COLUMNS[0])) {
					return myTableElement.getText();
				} else if (property.equals(COLUMNS[1])) {
					return getValueIndex(myTableElement.getValue());
				}
			}

			return null;
		}

		/**
		 * The viewer passes the TableItem rather than the row object, so the element is unwrapped
		 * from its data first. The combo's Integer is turned back into a level, e.g. 3 becomes
		 * FINEST; an index outside VALUES, such as -1, gives null and the value is left as it was.
		 */
		public void modify(Object element, String property, Object value) {
			if (element instanceof TableItem) {
				Object myElement = ((TableItem) element).getData();
				if (myElement instanceof LoggerTableElement) {
					LoggerTableElement myTableElement = (LoggerTableElement) myElement;
					if (property.equals(COLUMNS[0])) {
						myTableElement.setText((String) value);
					}
					if (property.equals(COLUMNS[1])) {
						String stringValue = getValue((Integer) value);
						if (stringValue != null)
							myTableElement.setValue(stringValue);
					}
					// Refresh redraws the labels so the new level shows in the row.
					this.viewer.refresh();
				}
			}
		}

		/**
		 * Returns the index of the given level in VALUES, or 0 if it is unknown.
		 */
		private Integer getValueIndex(String value) {
			int length = VALUES.length;
			for (int i = 0; i < length; i++) {
				if (VALUES[i].equals(value)) {
					return new Integer(i);
				}
			}
			return new Integer(0);
		}

		/**
		 * Returns the level at the given index of VALUES, or null if out of range.
		 */
		private String getValue(Integer integer) {
			if (integer != null) {
				int idx = integer.intValue();
				if (idx >= 0 && idx < VALUES.length)
					return VALUES[idx];
			}
			return null;
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// do nothing
	}

	/** ** EVENT HANDLING **** */
	public void widgetSelected(SelectionEvent e) {
		// The table and the Edit button share this handler, so the source decides whether to
		// update the button or open the dialog.
		Object source = e.getSource();

		if (source == tableViewer.getTable()) {
			enableButtons();
		} else if (source == _editBtn) {
			int idx = tableViewer.getTable().getSelectionIndex();
			if (idx != -1) {
				// getElementAt follows the sorted display order, so the index picked in the table
				// maps to the row the user sees.
				LoggerTableElement sel = (LoggerTableElement) tableViewer.getElementAt(idx);
				String extension = sel.getText();
				String support = sel.getValue();
				showEditDialog(Messages.EDIT_TRACING_LEVEL, extension, support);
			}
		}
	}

	/**
	 * After the dialog closes the selection is read again; on OK the row gets the chosen level and
	 * is flagged as user-modified, and only its labels are updated.
	 */
	private void showEditDialog(String title, String extension, String support) {
		EditDialog dialog = new EditDialog(getShell(), title, extension, support);
		dialog.open();

		// update the values in the object, but don't access the API because we
		// should only do that when OK is pressed
		if (dialog.getReturnCode() == Window.OK) {
			int idx = tableViewer.getTable().getSelectionIndex();
			if (idx != -1) {
				LoggerTableElement tableElem = (LoggerTableElement) tableViewer.getElementAt(idx);
				tableElem.setValue(dialog.support());
				tableElem.setUserModified(true);
				tableViewer.update(tableElem, null);
			}
		}
	}

	/**
	 * The Edit button is enabled only while the table has rows and one is selected.
	 */
	private void enableButtons() {
		int selection = tableViewer.getTable().getSelectionIndex();
		_editBtn.setEnabled(tableViewer.getTable().getItemCount() > 0 && selection != -1);
	}

	/**
	 * The shared vector is emptied first, so after this it holds exactly the current rows, in the
	 * input array's load order rather than the sorted display order; a null input leaves it empty.
	 * Each row's level is also written to the store under its tracer name.
	 */
	private void storeLoggingData() {
		// Removes all elements.
		TracePlugin.tracingData.removeAllElements();
		IPreferenceStore store = TracePlugin.getDefault().getPreferenceStore();
		LoggerTableElement[] tableElements = (LoggerTableElement[]) tableViewer.getInput();
		if (tableElements != null) {

			for (int i = 0; i < tableElements.length; i++) {
				store.setValue(tableElements[i].getText(), tableElements[i].getValue());
				TracePlugin.tracingData.addElement(new TracerData(tableElements[i].getText(), tableElements[i].getValue()));
			}
		}
	}

	/**
	 * Only the table is reset to the declared levels; the store and tracingData change only if OK
	 * is pressed afterwards.
	 */
	protected void performDefaults() {
		loadDataIntoTable(TracePlugin.defaultTracingData);
		super.performDefaults();
	}

	/**
	 * Saves the rows to the store and the shared vector before the base class completes OK.
	 */
	public boolean performOk() {
		storeLoggingData();
		return super.performOk();
	}
}
