package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.CopyPropertyGroupDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Copy a selected property group.
 * 
 */
public class CopyPropertyGroupAction extends Action implements IAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	//	 Shell
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	// The parent property group to copy
	private IPropertyGroup set = null;

	/**
	 * Default constructor
	 * 
	 * @param set The parent property group to make a copy of
	 */
	public CopyPropertyGroupAction(IPropertyGroup set) {
		super(PropertyUIResources.PropertySetManager_Copy_Menu_Item);
		this.set = set;
	}

	/**
	 * Run the menu item
	 */
	public void run() {
		createUIDialog(set);
	}

	/**
	 * Open the dialog to perform the copy
	 *
	 * @param propertySet The property group to copy
	 */
	private void createUIDialog(IPropertyGroup propertySet) {
		// propose a name for the copy based on the original name
		String name = propertySet.getName();
		// For example, a group named "Build" gets the proposed name of the localized "Copy of"
		// text, a space, then "Build".
		String proposedName = new StringBuilder(String.valueOf(PropertyUIResources.PropertyGroup_CopyOf)).append(" ").append(name).toString();

		// Stays empty for containers that are not z/OS containers, so the dialog receives an empty
		// system name for local groups.
		String systemName = "";
		IPropertyGroupContainer container = set.getPropertyGroupContainer();
		if (container instanceof ZOSPropertyGroupContainer) {
			systemName = ((ZOSPropertyGroupContainer) container).getSystem();
		}
		
		// The dialog is given the field rather than the parameter; run passes the field, so both
		// refer to the same group.
		CopyPropertyGroupDialog dialog = new CopyPropertyGroupDialog(shell, set, proposedName, systemName);
		dialog.open();
	}

}
