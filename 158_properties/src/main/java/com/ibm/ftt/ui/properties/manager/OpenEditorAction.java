package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.OverrideEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * This class provides a behavior for the Edit menu item in the 
 * Property Manager view.  This class should only be called on
 * and instance of a property group.
 * 
 */
public class OpenEditorAction extends Action implements IAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07," + 
		" Copyright IBM Corp. 2008"+
		" All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp."; 

	// The property group to edit
	private IPropertyGroup group;

	/**
	 * Default constructor
	 * 
	 * @param group The property group which will be edited
	 */
	public OpenEditorAction(IPropertyGroup group) {
		super(PropertyUIResources.PropertySetManager_Edit_Menu_Item);
		this.group = group;
	}

    /**
     * Launch a property group editor for the selected property group
     */
    public void run() {
    	// don't allow editing of property group if it's 
    	// override editor is open
    	if (isOverrideEditorOpen()) {
    		// The title key reused here belongs to the duplicate-name message, but the body
    		// explains the override editor conflict.
    		MessageDialog.openError(Display.getDefault().getActiveShell(),
    	                PropertyUIResources.DuplicatePropertyNameMessage_Title,
    	                NLS.bind(PropertyUIResources.OverrideEditorOpenMessage, group.getName()));
    		return;
    	}
    	
   	// Choose the editor for local or remote property groups
		IPropertyGroupContainer container = group.getPropertyGroupContainer();
		String editorId;
		// Same local-versus-remote editor choice as the New action; both must stay in step so a
		// group is edited in the editor that created it.
		if (container.getPropertyGroupManager() == LocalPropertyGroupManager.getLocalPropertyGroupManager()) {
			editorId = "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor";
		} else {
			editorId = "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor";
		}
    	// Now open the property group editor
		try {
			IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
					new PropertyGroupEditorInput(group), editorId, true);
		} catch (PartInitException e) {
			LogUtil.log(IStatus.ERROR, "Cannot open property group editor on property group: " //$NON-NLS-1$
					+ group.getName() + ".", 
					"com.ibm.ftt.ui.properties", e);
		}
    }
    
	/**
	 * This checks to see if the override editor is open for this property group.
	 * If it is, we disallow editing via the Property Group manager.
	 *
	 */
	private boolean isOverrideEditorOpen() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		for (int i = 0; i < windows.length; ++i) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int j = 0; j < pages.length; ++j) {
				IEditorReference[] references = pages[j].getEditorReferences();
				for (int k = 0; k < references.length; ++k) {
					// Passing false avoids restoring editors that were never activated; such
					// references return null and are skipped, so an unrestored override editor is
					// not detected.
					IEditorPart part = references[k].getEditor(false);
					if (part != null) {
					IEditorInput input = part.getEditorInput();
					if (input instanceof OverrideEditorInput) {
						OverrideEditorInput overrideInput = (OverrideEditorInput) input;
						// Identity, not equality, is compared, so only an override editor on this
						// exact group instance blocks editing.
						if (overrideInput.getGroup() == group) {
							return true;
						}
					}
					}
				}
			}
		}
		return false;
	}
}
