/*
 * Moves the selected mapping one place later among its siblings and persists the new order; the
 * last entry stays where it is.
 */
package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;

/**
 * Action to move a mapping down in the list.
 * 
 *
 */
public class MappingViewDownAction extends MappingViewAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/movedown.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	
	public MappingViewDownAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				this, "com.ibm.etools.zoside.infopop.mapm0005"); //$NON-NLS-1$
	}

	
	@Override
	public void run() {
		MVSFileMapping mapping = getSelection();	
		// Requires a selection; the siblings are the data set list for a data set entry or the
		// parent's member list for a member.
		List<MVSFileMapping> list = getContainingList(mapping);
				
		int oldPos = list.indexOf(mapping);
		int newPos = oldPos + 1;
		// For [A, B, C] with B at 1, newPos 2 is below 3, so B is removed and reinserted at 2,
		// giving [A, C, B]; for C, newPos 3 fails the test and nothing is stored.
		if (newPos < list.size()) {
			list.remove(oldPos);
			list.add(newPos, mapping);
			refreshViewer();
	    	storeMapping();
		}
	}

}
