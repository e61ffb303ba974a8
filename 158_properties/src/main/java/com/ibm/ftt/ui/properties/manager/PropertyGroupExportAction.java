package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupExportDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Export property groups of a container, or one selected group, to a file.
 */
public class PropertyGroupExportAction extends Action implements IAction {

	// The selected container or property group
	private Object selectedElement = null;

	/**
	 * The selection, a container or one property group, is handed unchanged to the export dialog,
	 * which decides what to export.
	 */
	public PropertyGroupExportAction(Object selectedElement) {
		super(PropertyUIResources.PropertySetManager_Export_Menu_Item);
		this.selectedElement = selectedElement;
	}

	/**
	 * Open the export dialog on the selection
	 */
	public void run() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		PropertyGroupExportDialog dialog = new PropertyGroupExportDialog(shell, selectedElement);
		// open blocks until the dialog closes, and its return code is not used.
		dialog.open();
	}
}
