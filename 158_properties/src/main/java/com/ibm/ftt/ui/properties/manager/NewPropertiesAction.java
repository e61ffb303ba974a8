package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * This class provides the behavior for the "New" menu item
 * in the Property manager view.  It should only be called
 * on a selection of a property group container, and starts
 * the property group editor to create a new property group
 * for the given property group container.
 * 
 */
public class NewPropertiesAction extends Action implements IAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	// The selected property group container
	private IPropertyGroupContainer container;
	
	public NewPropertiesAction(IPropertyGroupContainer container) {
		super(PropertyUIResources.PropertySetManager_New_Menu_Item);
		this.container = container;
	}

    public void run() {
    	
    	String editorId;
		// Identity comparison against the local manager singleton picks the local editor; every
		// other manager, including z/OS, gets the remote editor.
		if (container.getPropertyGroupManager() == LocalPropertyGroupManager.getLocalPropertyGroupManager()) {
			editorId ="com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor";
		} else {
			editorId = "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor";
		}

		try {
			// The editor input wraps the container rather than a group, so the editor starts in
			// create mode for that container.
			IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
					new PropertyGroupEditorInput(container), editorId, true);
		} catch (PartInitException e) {
			// A failure to open is only logged, not shown to the user; getSystem names the target
			// so the log identifies which container failed.
			LogUtil.log(IStatus.ERROR, "Cannot open property group editor to create new property group for system: " //$NON-NLS-1$
					+ getSystem(), 
					"com.ibm.ftt.ui.properties", e);
		}
    }

	private String getSystem() {
		if (container instanceof ZOSPropertyGroupContainer) {
			return ((ZOSPropertyGroupContainer) container).getSystem();
		} 
		// Any non-z/OS container is reported as "LOCAL" in the log text.
		return "LOCAL";
	}

}
