package com.ibm.ftt.zdt.integration.widgets;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.rse.ui.actions.SystemNewConnectionAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * A table of target systems (one row per system, the columns the subclass names) in a group, with the
 * subclass's button to add a system. Editable columns are edited in place through the subclass's cell modifier.
 */
public abstract class AbstractTargetSystemTableForm extends Composite {

	protected TableViewer viewer;

	/**
	 * The abstract getters and createNewButton run inside this constructor, before the subclass's
	 * own fields are assigned. They must not rely on those fields at this point.
	 */
	public AbstractTargetSystemTableForm(Composite parent, int style, String title, boolean checkable, SelectionListener selectionListener) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		setLayoutData(new GridData(GridData.FILL_BOTH));
		Group group = new Group(this, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		// With checkable, each row gets a check box.
		Table table = new Table(group, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | (checkable ? SWT.CHECK : 0));
		table.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 120;
		table.setLayoutData(data);
		// Every per-column array is indexed by the names' index, so it must be at least as long as
		// the names, in the same column order.
		String[] names = getColumnNames();
		int[] widths = getColumnWidths();
		CellEditor[] editors = new CellEditor[names.length];
		for (int i = 0; i < names.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(names[i]);
			column.setWidth(widths[i]);
			if (getColumnEditables()[i]) {
				// Read-only columns keep a null editor.
				editors[i] = new TextCellEditor(table, getColumnPasswords()[i] ? SWT.PASSWORD : SWT.NONE);
			}
		}
		viewer = new TableViewer(table);
		// The provider gets the same properties and password flags, so it renders the columns in
		// the same order as the editors.
		TargetSystemProvider provider = new TargetSystemProvider(getTargetSystemImage(), getColumnProperties(), getColumnPasswords());
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(provider);
		// These property strings are what the cell modifier receives to name a column.
		viewer.setColumnProperties(getColumnProperties());
		viewer.setCellEditors(editors);
		viewer.setCellModifier(getCellModifier());
		// The selection listener is optional here.
		if (selectionListener != null) {
			table.addSelectionListener(selectionListener);
		}
		createNewButton(group);
	}

	protected abstract SystemNewConnectionAction getNewConnectionAction(Shell shell);

	protected abstract void createNewButton(Composite parent);

	protected abstract String[] getColumnProperties();

	protected abstract String[] getColumnNames();

	protected abstract int[] getColumnWidths();

	protected abstract boolean[] getColumnEditables();

	protected abstract boolean[] getColumnPasswords();

	protected abstract boolean[] getColumnPorts();

	protected abstract ICellModifier getCellModifier();

	protected abstract ImageDescriptor getTargetSystemImage();
}
