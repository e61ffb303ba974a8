/*
 * Deletes the selected mapping once the user confirms, removing it from its parent container, then
 * refreshing the view, updating actions and persisting the mappings. If nothing is selected or the
 * user declines, nothing changes.
 */
package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.PlatformUI;

/**
 * Action to delete an existing mapping.
 * 
 *
 */
public class MappingViewDeleteAction extends MappingViewAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final String DLG_TITLE = MVSClientUIResources.MappingViewDeleteAction_0;
	/**
	 * The placeholder in this pattern is filled with the mapping's criterion when the dialog is
	 * built.
	 */
	private static final String DLG_MESSAGE_PATTERN = MVSClientUIResources.MappingViewDeleteAction_1; 	
	
	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/delete_item.gif"); //$NON-NLS-1$ //$NON-NLS-2$
	
	
	public MappingViewDeleteAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				this, "com.ibm.etools.zoside.infopop.mapm0004"); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		MVSFileMapping mapping = getSelection();
		if (mapping == null) {
			return;
		}

		// Ask the user to confirm the deletion
		String msg = NLS.bind(DLG_MESSAGE_PATTERN,((MVSFileMappingImpl)mapping).getCriterion());
		// openQuestion returns false for No or when the dialog is closed, so the mapping is kept.
		if (!MessageDialog.openQuestion(getShell(), DLG_TITLE, msg)) {
			return;
		}
		
		((MVSFileMappingContainer)mapping).getParent().remove(mapping);
		
		refreshViewer();
		updateActions();
		// The in-memory removal happens first, so the stored tree no longer contains the entry.
		storeMapping();
	}

}
