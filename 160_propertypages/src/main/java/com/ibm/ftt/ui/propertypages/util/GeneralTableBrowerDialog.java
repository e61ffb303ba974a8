package com.ibm.ftt.ui.propertypages.util;

import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * A table of rows of three columns (e.g. connection, database alias, user) to pick one row from;
 * the result is the first column of the row picked.
 */
public class GeneralTableBrowerDialog extends Dialog {

	/**
	 * Title, label and description must be set before open; they are read when the shell and
	 * dialog area are built.
	 */
	private String title, label, description;

	private String[] columnNames;

	private Vector<String> first, second, third;

	private Table table;

	private String result;

	private boolean cancelled = true;

	public GeneralTableBrowerDialog(Shell parentShell, String title, String label, String description,
			String column1, String column2, String column3) {
		super(parentShell);
		this.title = title;
		this.label = label;
		this.description = description;
		this.columnNames = new String[] { column1, column2, column3 };
		// Resizable, so the table can grow to show more rows.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * The rows to show, one value of each column per row.
	 */
	public void display(Vector<String> column1, Vector<String> column2, Vector<String> column3) {
		// Must be called before open, since the rows are built in createDialogArea. The first
		// column decides the row count.
		first = column1;
		second = column2;
		third = column3;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		new Label(composite, SWT.NONE).setText(label);
		new Label(composite, SWT.WRAP).setText(description);
		table = new Table(composite, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		table.setLayoutData(data);
		for (String name : columnNames) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(name);
			column.setWidth(150);
		}
		// A null first column gives an empty table.
		int rows = first == null ? 0 : first.size();
		for (int i = 0; i < rows; i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { first.get(i), at(second, i), at(third, i) });
		}
		// OK is enabled only while exactly one row is selected.
		table.addListener(SWT.Selection, e -> getButton(IDialogConstants.OK_ID).setEnabled(table.getSelectionCount() == 1));
		return composite;
	}

	private static String at(Vector<String> values, int i) {
		return values != null && i < values.size() && values.get(i) != null ? values.get(i) : ""; //$NON-NLS-1$
	}

	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		// The buttons exist only after super.createContents, so OK is disabled here. This way
		// okPressed always finds a selected row for getSelection()[0].
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		return contents;
	}

	protected void okPressed() {
		// The first column of the row picked, as shown.
		result = table.getSelection()[0].getText(0);
		cancelled = false;
		super.okPressed();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getResult() {
		return result;
	}
}
