package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.MappingViewEditDialog;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * Action to add a new member mapping.  A new mapping
 * will be inserted after the selected mapping if there is 
 * one, otherwise it will added as the last mapping.
 * 
 *
 */
public class MappingViewAddMemberAction extends MappingViewAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/add_mbr_mapping.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	
	public MappingViewAddMemberAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				this, "com.ibm.etools.zoside.infopop.mapm0003"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		MVSFileMapping selection = getSelection();
		// There is no null check here, so this action depends on a mapping being selected when it
		// runs.
		MVSFileMapping parent = isMemberMapping(selection) ?
				(MVSFileMapping)((MVSFileMappingImpl)selection).getParent() : selection;
				
		// Popup dialog to collect user input
		MappingViewEditDialog dialog = new MappingViewEditDialog(getShell());
		dialog.setTitle(MVSClientUIResources.MappingViewAddMemberAction_2);
		dialog.setParentMapping(parent);
		dialog.setMappingRoot(getMappingRoot());
		
		if (dialog.open() == Window.OK) { // OK
			MVSFileMapping newMapping = dialog.getMapping();
			if (newMapping == null) {
				return; // bad user input
			}
			
			List<MVSFileMapping> memList = ((MVSFileMappingImpl)parent).getChildren();
			// A selected member puts the new member just after it, and a selected dataset puts the
			// new member at the end of its list.
			if (isMemberMapping(selection)) {
				memList.add(memList.indexOf(selection)+1, newMapping); // insert after
			} else {
				memList.add(newMapping); // append
			}
			
			refreshViewer();
			storeMapping();
		}		
	}

}
