/*
 * Asks the user to confirm, then removes one property group from the container that holds it. The
 * group is fixed when the menu action is built, and run deletes it only after a yes answer.
 */
package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.PlatformUI;

/**
 * Action for deleting a property group.
 * 
 */
public class DeletePropertiesAction extends Action implements IAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	private IPropertyGroup set;

	/**
	 * Default constructor
	 * 
	 * @param set The property group to delete
	 */
	public DeletePropertiesAction(IPropertyGroup set) {
		super(PropertyUIResources.PropertySetManager_Delete_Menu_Item);
		this.set = set;
	}

	/**
	 * Perform the deletion operation
	 */
	public void run() {

		// The question dialog is parented to the active workbench window's shell, and the group's
		// name is bound into the localized message.
		boolean answer = MessageDialog.openQuestion(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				PropertyUIResources.DeletePropertyGroup_Title, 
				NLS.bind(PropertyUIResources.DeletePropertyGroup_Message, set.getName()));
		if (answer) {
			// The container is looked up when the action runs, not when it is built, so the delete
			// goes to the group's owner at that moment.
			IPropertyGroupContainer container = set.getPropertyGroupContainer();
			container.deletePropertyGroup(set);
		}
	}
}
