package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import java.util.ArrayList;


import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The data sets of a field (those it names, then the added ones) in a list whose order can be
 * changed; OK puts them back into the field, separated by blanks.
 */
public class DataSetTableDialog extends Dialog {

	private Text field;

	private java.util.List<String> names = new ArrayList<String>();

	private String title;

	private org.eclipse.swt.widgets.List list;

	public DataSetTableDialog(Shell parentShell, Text field, java.util.List<String> added, String title) {
		super(parentShell);
		this.field = field;
		this.title = title;
		// Names are split on blanks and commas: " A.B, C.D  E" gives A.B, C.D and E. An empty
		// field splits to one empty string, which the check drops.
		for (String name : field.getText().trim().split("[\\s,]+")) //$NON-NLS-1$
			if (!name.isEmpty())
				names.add(name);
		// Added names go last and are not checked against the field's names, so a name can appear
		// twice.
		names.addAll(added);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));
		list = new org.eclipse.swt.widgets.List(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 300;
		data.heightHint = 150;
		list.setLayoutData(data);
		// The list holds its own copy of the names; the buttons change only the list, never names.
		list.setItems(names.toArray(new String[names.size()]));
		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		createMoveButton(buttons, PropertyFormPageResources.Move_Up_button_label, -1);
		createMoveButton(buttons, PropertyFormPageResources.Move_Down_button_label, 1);
		Button remove = new Button(buttons, SWT.PUSH);
		remove.setText(PropertyFormPageResources.Remove_button_label);
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addListener(SWT.Selection, e -> {
			int index = list.getSelectionIndex();
			if (index >= 0)
				list.remove(index);
		});
		return composite;
	}

	private void createMoveButton(Composite parent, String label, final int by) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addListener(SWT.Selection, e -> {
			int index = list.getSelectionIndex();
			int to = index + by;
			// No selection, or a move past either end, is ignored: Up on the first item gives
			// index 0 and to -1.
			if (index < 0 || to < 0 || to >= list.getItemCount())
				return;
			String item = list.getItem(index);
			list.remove(index);
			// Removing first and then inserting at to moves the item one place; selecting it again
			// lets repeated clicks keep moving it.
			list.add(item, to);
			list.select(to);
		});
	}

	protected void okPressed() {
		// Writes the list's current order joined by single blanks, so commas that were in the
		// field become blanks.
		field.setText(String.join(" ", list.getItems())); //$NON-NLS-1$
		super.okPressed();
	}
}
