package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupImportDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Import property groups from a file into a container.
 */
public class PropertyGroupImportAction extends Action implements IAction {

	// The container the groups are imported into
	private IPropertyGroupContainer container = null;

	/**
	 * The container is only passed on; the import dialog reads the file and puts the groups into
	 * it.
	 */
	public PropertyGroupImportAction(IPropertyGroupContainer container) {
		super(PropertyUIResources.PropertySetManager_Import_Menu_Item);
		this.container = container;
	}

	/**
	 * Open the import dialog on the container
	 */
	public void run() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		PropertyGroupImportDialog dialog = new PropertyGroupImportDialog(shell, container);
		// open blocks until the dialog closes; whether it was cancelled is not checked here.
		dialog.open();
	}
}
