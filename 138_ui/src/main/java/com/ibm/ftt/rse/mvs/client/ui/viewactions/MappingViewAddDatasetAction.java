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
 * Action to add a new dataset mapping.  A new mapping
 * will be inserted after the selected mapping if there is 
 * one, otherwise it will added as the last mapping.
 * 
 *
 */
public class MappingViewAddDatasetAction extends MappingViewAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/add_ds_mapping.gif"); //$NON-NLS-1$ //$NON-NLS-2$
	
	
	public MappingViewAddDatasetAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
					this, "com.ibm.etools.zoside.infopop.mapm0002"); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		// Popup dialog to collect user input
		MappingViewEditDialog dialog = new MappingViewEditDialog(getShell());
		dialog.setTitle(MVSClientUIResources.MappingViewAddDatasetAction_2);
		dialog.setMappingRoot(getMappingRoot());
	
		// Cancel leaves the mappings unchanged.
		if (dialog.open() == Window.OK) { // OK
			MVSFileMapping newMapping = dialog.getMapping();
			if (newMapping == null) {
				return; // bad user input
			}
			
			List<MVSFileMapping> dsList = getMappingRoot().getChildren();
			MVSFileMapping selection = getSelection();
			if (selection == null) {
				dsList.add(newMapping); // append
			} else {
				// If a member is selected, put the new DS after its parent
				MVSFileMapping parent = isMemberMapping(selection) ?
												(MVSFileMapping)((MVSFileMappingImpl)selection).getParent() : selection;
				// For example, with a selection at index 2 the new mapping goes to index 3, and
				// the mappings after it shift down by one.
				dsList.add(dsList.indexOf(parent)+1, newMapping); // insert after
			}
			
			refreshViewer();
			updateActions();
			storeMapping();
		}
	}

}
