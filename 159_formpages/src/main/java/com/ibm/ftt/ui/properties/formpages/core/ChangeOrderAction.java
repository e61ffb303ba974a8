package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the data set table of a field that lists data sets, where their order can be changed.
 */
public class ChangeOrderAction extends Action {

	private Text text;

	public ChangeOrderAction(Text text) {
		super(PropertyFormPageResources.Change_Order_Menu_Item);
		this.text = text;
		// Enablement is set once, from the field's text at construction; later edits to the field
		// do not change it.
		setEnabled(!text.getText().trim().isEmpty());
	}

	public void run() {
		DataSetTableDialog dialog = new DataSetTableDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), text,
				new ArrayList<String>(), PropertyFormPageResources.Change_Order_Menu_Item);
		dialog.open();
	}
}
