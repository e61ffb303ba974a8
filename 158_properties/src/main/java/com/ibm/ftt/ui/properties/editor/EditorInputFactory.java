/*
 * Rebuilds a property group editor input from a memento written by saveState, which stores a
 * container name and a group name under two fixed keys. If the container name equals the
 * local-system label, the group is looked up in the first local container. Otherwise the z/OS
 * manager resolves the container by name. When that container is not found, the input is built
 * from the two names alone. When the group itself is missing, a trace is written and null is
 * returned.
 */
package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * Recreates an IEditorInput from the previous session information
 * @see org.eclipse.ui.IElementFactory
 * 
 */
public class EditorInputFactory implements IElementFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * These keys are shared by saveState and createElement, so a memento only round-trips while
	 * both use the same two strings.
	 */
	private static final String CONTAINER_TAG = "PropertyGroupEditorInput.container";  //$NON-NLS-1$
	private static final String NAME_TAG = "PropertyGroupEditorInput.name";  //$NON-NLS-1$
	
	/**
	 * Creates the PropertyGroupEditorInput object
	 * @see org.eclipse.ui.IElementFactory#createElement

	 */
	public IAdaptable createElement(IMemento memento) {
		// Build a new property group editor input
		// based on what was saved
		String container = memento.getString(CONTAINER_TAG);
		// Either value is null when the memento lacks that key; a null container name falls
		// through to the z/OS lookup below.
		String name = memento.getString(NAME_TAG);

		// The label constant is on the left of equals, so a null container name cannot throw here.
		if (PropertyUIResources.PropertySetManager_Local_System.equals(container)) {
			// Index 0 is treated as the one local container; an empty container list would throw
			// here.
			LocalPropertyGroupContainer c = (LocalPropertyGroupContainer) 
				LocalPropertyGroupManager.getLocalPropertyGroupManager().getPropertyGroupContainers().get(0);
			IPropertyGroup group = c.getPropertyGroup(name);
			if (group != null) {
				return new PropertyGroupEditorInput(group);
			} 
			else {
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST,"EditorInputFactory#createElement Unable to find local property group: "+name); //$NON-NLS-1$ //$NON-NLS-2$
				// Returning null tells the workbench the element could not be recreated, so no
				// editor is restored for it.
				return null;	
			}
		}

		ZOSPropertyGroupContainer c = (ZOSPropertyGroupContainer) 
			ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(container);
		if (c == null) {
			// No container of that name is currently registered, so the input keeps only the two
			// names rather than a resolved group.
			return new PropertyGroupEditorInput(container, name);
			
		} 
		IPropertyGroup group = c.getPropertyGroup(name);
		if (group != null) {
			return new PropertyGroupEditorInput(group);
			
		} 
		else {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, //$NON-NLS-1$
					"EditorInputFactory#createElement Unable to find property group: "+name+ //$NON-NLS-1$
					" in container: "+container); //$NON-NLS-1$
		}
		return null;
		
	}
	
	/**
	 * Saves the name of the container and the name
	 *	of the property group for this editor
	 *
	 */
	public static void saveState(IMemento memento, String container, String name) {
		// Writes the same two keys that createElement reads back.
		memento.putString(CONTAINER_TAG, container);
		memento.putString(NAME_TAG, name);
	}
}
