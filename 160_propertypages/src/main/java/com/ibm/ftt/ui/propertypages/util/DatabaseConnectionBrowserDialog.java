package com.ibm.ftt.ui.propertypages.util;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

/**
 * Lists the database connections (name, database, user) for the user to pick one; the result is the name of
 * the connection selected when OK was pressed.
 */
public class DatabaseConnectionBrowserDialog extends Dialog {

	/**
	 * Parallel lists: row i shows entry i of each. connectionNames decides the row count; the
	 * other two may be shorter or null.
	 */
	private final List<String> connectionNames;
	private final List<String> databaseNames;
	private final List<String> userNames;
	private Table table;
	private String result;
	/**
	 * Stays true unless OK is pressed; Cancel and closing leave it.
	 */
	private boolean cancelled = true;

	public DatabaseConnectionBrowserDialog(Shell shell, List<String> connectionNames, List<String> databaseNames, List<String> userNames) {
		super(shell);
		this.connectionNames = connectionNames;
		this.databaseNames = databaseNames;
		this.userNames = userNames;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(PropertyPagesResources.GeneralTableBrowser_dialogTitle);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		createLabel(composite, PropertyPagesResources.GeneralTableBrowser_description);
		createLabel(composite, PropertyPagesResources.GeneralTableBrowser_labelTitle);
		table = new Table(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		table.setLayoutData(data);
		for (String header : new String[] { PropertyPagesResources.GeneralTableBrowser_DB2Connection,
				PropertyPagesResources.GeneralTableBrowser_DB2Alias, PropertyPagesResources.GeneralTableBrowser_UserID }) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(header);
			column.setWidth(150);
		}
		for (int i = 0; i < connectionNames.size(); i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			// A missing or null database or user entry shows as an empty cell.
			item.setText(new String[] { connectionNames.get(i), at(databaseNames, i), at(userNames, i) });
		}
		return composite;
	}

	private static void createLabel(Composite parent, String text) {
		new Label(parent, SWT.NONE).setText(text);
	}

	private static String at(List<String> list, int i) {
		return list != null && i < list.size() && list.get(i) != null ? list.get(i) : ""; //$NON-NLS-1$
	}

	protected void okPressed() {
		int index = table.getSelectionIndex();
		// Rows were added in connectionNames order, so the selection index maps straight back to
		// it. OK with no row selected gives a null result while cancelled is false.
		result = index < 0 ? null : connectionNames.get(index);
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
