/*
 * Menu action that, when run, opens a delete dialog for the object it was built with, parented to
 * the active workbench window's shell.
 */
package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupDeleteDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Deletes a property group
 *
 */
public class PropertyGroupDeleteAction extends Action implements IAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 0000-X00, Copyright Example Vendor 2017 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Set once in the constructor and handed unchanged to the dialog on every run.
	 */
	private Object selectedObject;
	
	public PropertyGroupDeleteAction(Object selection){
		// The menu label comes from the shared UI resource strings.
		super(PropertyUIResources.PropertySetManager_Delete_Menu_Item);
		selectedObject = selection;
	}
	
	/**
	 * Run the delete action
	 */
	public void run() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		PropertyGroupDeleteDialog dialog = new PropertyGroupDeleteDialog(shell,selectedObject);
		// The dialog's return code is not used.
		dialog.open();	
	}
	

	

}
