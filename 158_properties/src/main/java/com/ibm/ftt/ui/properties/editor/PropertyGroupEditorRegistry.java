package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.PartInitException;

/**
 * A registry which keeps track of property group editors that were opened
 * before their container was initialized, and initializes them with their
 * property group once the container is added.
 */
public class PropertyGroupEditorRegistry implements IPropertyGroupContainerListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All rights reserved.  " + //$NON-NLS-1$
											"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
											"with IBM Corp."; //$NON-NLS-1$
	
	
	/**
	 * Lazily created singleton; creation is not synchronized, so it relies on being called from a
	 * single thread.
	 */
	private static PropertyGroupEditorRegistry registry;
	
	private List<PropertyGroupFormEditor> editorsToInit;
	/**
	 * Systems of containers already added, used to decide whether a newly registered editor can be
	 * initialized at once.
	 */
	private List<ZOSPropertyGroupContainer> existingContainers = new ArrayList<ZOSPropertyGroupContainer>();
	
	private PropertyGroupEditorRegistry() {
		
	}
	
	public static PropertyGroupEditorRegistry getRegistry() {
		if (registry == null) {
			registry = new PropertyGroupEditorRegistry();
		
			// Register as a listener to the property manager.
			ZOSPropertyGroupManager.getZOSPropertyGroupManager().register(registry);
		}
		
		return registry;
	}
	
	/**
	 * Registers a property group editor whose input has no property group yet.
	 * The editor will be initialized with the correct input once its
	 * container is initialized.
	 * 
	 * @param editor the editor
	 */
	public void register(PropertyGroupFormEditor editor) {
		// The pending list is created on first registration, which is why addContainer returns
		// early while it is still null.
		if (editorsToInit == null)
			editorsToInit = new ArrayList<PropertyGroupFormEditor>();
		
		if (!containerExists(editor))
			editorsToInit.add(editor);
		else {
			// The container already exists, so the editor can be
			// initialized with its group right away.
			init(editor);
		}
	}
	
	/**
	 * Initializes the editor with a group when a new container is added.
	 * This accommodates the case that the container has not been initialized
	 * at the time when the editor is initialized.
	 */
	public void addContainer(IPropertyGroupContainer container) {
        // Until an editor has been registered the list is null, so this return also skips
        // recording the container in existingContainers.
        if (editorsToInit == null)
            return;
        
		// Non-z/OS containers give null here, and the equals call that follows would then throw;
		// only z/OS containers are expected.
		String system = getSystem(container);
		
		// Editors stay in the pending list after init, so a later container with the same system
		// initializes them again.
		for (PropertyGroupFormEditor editor : editorsToInit) 
			if (system.equals(getSystem(editor)))
				init(editor);

		// The cast assumes every container reported here is a z/OS container.
		existingContainers.add((ZOSPropertyGroupContainer)container);
	}

	/**
	 * Returns the system associated with an editor.
	 * This is determined by the editor's input.
	 * 
	 * @param editor the editor
	 * 
	 * @return the system
	 */
	private String getSystem(PropertyGroupFormEditor editor) {
		PropertyGroupEditorInput input = (PropertyGroupEditorInput)editor.getEditorInput();
		
		return input.getContainerName();
	}
	
	/**
	 * Returns the system associated with a container.
	 * 
	 * @param container the container
	 * 
	 * @return the system
	 */
	private String getSystem(IPropertyGroupContainer container) {
		if (container instanceof ZOSPropertyGroupContainer)
			return ((ZOSPropertyGroupContainer)container).getSystem();
		
		else
			return null;
	}
	
	/**
	 * Returns the property group corresponding to the <code>input</code>.
	 * 
	 * @param input the input
	 * 
	 * @return the group whose container and name match those of the <code>input</code>
	 */
	private IPropertyGroup getPropertyGroup(PropertyGroupEditorInput input) {
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		
		// Looks the container up by the name held in the input; a missing container or group
		// leaves the editor unchanged.
		ZOSPropertyGroupContainer container = (ZOSPropertyGroupContainer)manager.getPropertyGroupContainer(input.getContainerName());
	
		if (container != null)
			return container.getPropertyGroup(input.getName());
		else
			return null;
	}
	
	/**
	 * Initializes the <code>editor</code> with the property group corresponding to
	 * its <code>input</code>.
	 * 
	 * @param editor the editor to be initialized
	 */
	private void init(PropertyGroupFormEditor editor) {
		PropertyGroupEditorInput input = (PropertyGroupEditorInput)editor.getEditorInput();
		IPropertyGroup group = getPropertyGroup(input);
		
		if (group != null) {
			try {
				// Re-runs init with an input that carries the resolved group; the editor then
				// rebuilds its pages because it was initialized before.
				editor.init(editor.getEditorSite(), new PropertyGroupEditorInput(group));
			} catch (PartInitException e) {
				StringBuilder message = new StringBuilder();
				message.append("PropertyGroupEditorRegistry#init Error initializing editor for property group "); //$NON-NLS-1$
				message.append(group.getName());
				LogUtil.log(IStatus.ERROR, message.toString(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
			}
		}
	}
    
    /**
     * Determines whether the input's container has been initialized yet.
     * 
     * @param editor an editor
     * 
     * @return <code>true</code> if the input's container has been initialized;
     * 		   <code>false</code> otherwise.
     */
    private boolean containerExists(PropertyGroupFormEditor editor) {
    	// With no container recorded yet, every editor is queued.
    	if (existingContainers.isEmpty())
    		return false;
    	
    	for (ZOSPropertyGroupContainer container : existingContainers)
    		if (container.getSystem() != null && 
    			container.getSystem().equals(((PropertyGroupEditorInput)editor.getEditorInput()).getContainerName()))
    			return true;
    	
    	return false;
    }
	
	/*
	 * The following notifications need no action here.
	 */
	public void addPropertyGroup(IPropertyGroup propertyGroup) {}
	public void deleteContainer(IPropertyGroupContainer container) {}
	public void deletePropertyGroup(IPropertyGroup propertyGroup) {}
	public void descriptionChanged(IPropertyGroup propertyGroup, String oldDescription) {}
	public void applicationLanguageChanged(IPropertyGroup propertyGroup, String oldApplicationLanguage) {}
	public void renameContainer(IPropertyGroupContainer container, String oldName) {}
	public void renamePropertyGroup(IPropertyGroup propertyGroup, String oldName) {}
}
