package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/** 
 * The class used to create a PropertyGroupEditorInput.
 * Instances of this class are passed to the editor.
 */
public class PropertyGroupEditorInput implements IEditorInput {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String FACTORY_ID = "com.ibm.ftt.ui.properties.editor.EditorInputFactory"; //$NON-NLS-1$
	private static final String SEPARATOR = ":"; //$NON-NLS-1$

	/**
	 * Prefix for generated default names; createDefaultName appends the first free integer from 1
	 * upward, giving names such as "Property-Group-1".
	 */
	private static final String NAME_PREFIX = "Property-Group-"; //$NON-NLS-1$

    private IPropertyGroup group;
    
    /**
     * Container name supplied when the input is built from a name only; it is used while no group
     * has been resolved yet.
     */
    private String container;
    private String name;
    
    // Used only when a new group is being created.
    private IPropertyGroupContainer containerForNewGroup;

    /**
     * Persists the input as container name and group name only, so a restored editor must look the
     * group up again by those two values.
     */
    private class Persistable implements IPersistableElement {
        public String getFactoryId() {
            return FACTORY_ID;
        }
        public void saveState(IMemento memento) {
            EditorInputFactory.saveState(memento, getContainerName(), getName());
        }
    }

    /**
     * Creates an input for the property group editor
     *
     * @param group the property group for the input
     */
    public PropertyGroupEditorInput(IPropertyGroup group) {
        super();
        this.group = group;
    }
    
    /**
     * Creates an input, given the container and the name of the property group.
     * <p>
     * <code>PropertyGroupFormEditor.init(IEditorSite, IEditorInput)</code>
     * will initialize the editor with the property group which matches
     * the container and name, if possible.  If the group cannot be found,
     * the group will be initialized to <code>null</code>, which indicates
     * that a group with the given name does not exist.
     * 
     *  @param container the container name
     *  @param name the property group name
     */
    public PropertyGroupEditorInput(String container, String name) {
    	super();
    	this.container = container;
    	this.name = name;
    }

    /**
     * Creates an input for a <code>container</code> for which a new property group
     * is to be created.
     *  
     * @param container the container
     */
    public PropertyGroupEditorInput(IPropertyGroupContainer container) {
    	// The default name is computed once here from the groups the container holds at this
    	// moment, so later additions to the container do not change it.
    	this.containerForNewGroup = container;
    	this.name = createDefaultName();
    }
    
    /**
     * @see org.eclipse.ui.IEditorInput#exists()
     */
    public boolean exists() {
        // If this is the input for a new group, the group does not exist yet by definition.
        if (containerForNewGroup != null)
            return false;
        
        return true;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
     */
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getName()
     */
    public String getName() {
    	// A resolved group's own name always wins over the stored name, so a rename of the group
    	// shows up here.
    	if (group != null)
    	    return group.getName();
    	else if (name != null)
    	    return name;
    	else
    	    return ""; //$NON-NLS-1$
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getPersistable()
     */
    public IPersistableElement getPersistable() {
    	// Without a group or a name there is nothing to persist.
    	if (group == null && name == null)
    		return null;
    	else
    		return new Persistable();
    }

    /**
     * @see org.eclipse.ui.IEditorInput#getToolTipText()
     */
    public String getToolTipText() {
    	String containerName = getContainerName();
    	String name = getName();

    	// An empty container or an empty name gives an empty tooltip rather than a bare separator
    	// such as ":name".
    	if ("".equals(containerName) || "".equals(name))
		    return "";   
    	else
    		return getContainerName() + SEPARATOR + getName();
    }

    /*
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
    	return null;
    }
    
    /**
     * Returns the system that this property group is on.
     * 
     * @return the system that this property group is on
     */
    public String getContainerName() {
    	// Inputs built from a container and name answer before the group is dereferenced; an input
    	// with neither a group, a container name nor a container for a new group reaches the group
    	// lookup below with group null.
    	if (group == null && container != null)
    		return container;
    	else if (group == null && containerForNewGroup != null)
    		// This is the editor for a new group.
    		return "";
    	
    	// From here on group is non-null, so its container decides the system name: the z/OS
    	// system, a fixed local label, or an empty string for any other container type.
    	IPropertyGroupContainer container = group.getPropertyGroupContainer();
    	
    	if (container instanceof ZOSPropertyGroupContainer) {
    		return ((ZOSPropertyGroupContainer)container).getSystem();
    	} else if (container instanceof LocalPropertyGroupContainer) {
    		return PropertyUIResources.PropertySetManager_Local_System;
    	} else { 
    		return "";
    	}
    }
    
    /**
     * Gets the property group for which this is the editor input
     * 
     * @return the property group
     */
    public IPropertyGroup getGroup() {
        return group;
    }
    
    public void setGroup(IPropertyGroup group) {
        this.group = group;
    }
    
    /**
     * If this is the input for a new group which is not yet saved, this
     * gets the container for the new group.
     * 
     * @return the container
     */
    public IPropertyGroupContainer getContainerForNewGroup() {
        return containerForNewGroup;
    }

    /**
     * Sets the container for which this is the input.
     * This makes the input correspond to a new group
     * for that container.
     * 
     * @param container the container
     */
    public void setContainerForNewGroup(IPropertyGroupContainer container) {
        this.containerForNewGroup = container;
    }
    
    /**
     * An input is equal to another input if it is for an existing property set
     * with the same name on the same container.  Inputs for new property sets are never
     * equal to any other input.
     */
    public boolean equals(Object object) {
    	// Only non-null objects of this type can pass this check; they are compared by name and
    	// container name, not by identity.
    	if (!(object instanceof PropertyGroupEditorInput))
    		return false;
    	
    	// An input for a new group differs from every input, including itself, so each new-group
    	// editor stays separate.
    	if (containerForNewGroup != null)
    		return false;
    	
    	PropertyGroupEditorInput other = (PropertyGroupEditorInput)object;
    	
    	// If the other is for a new property set, the two can never be equal.
    	if (other.getContainerForNewGroup() != null)
    		return false;
        
    	String thisName = getName();
        String containerName = getContainerName();
        
        // getName and getContainerName never return null here, so in practice both names must
        // match exactly, case included.
        if (thisName != null && !thisName.equals(other.getName()))
            return false;
        
        if (containerName != null && !containerName.equals(other.getContainerName()))
            return false;
        
        return true;
    }
    
    /**
     * Creates a default name for the group.
     * <p>
     * The default name starts with <code>NAME_PREFIX</code>
     * and ends with the first integer (starting with 1)
     * which does not correspond to an existing property
     * group.
     * <p>
     * For example, if an existing group is named
     * "Property-Group-1", this will return "Property-Group-2".
     * 
     * @return the default name for the group
     */
    private String createDefaultName() {
    	// Collects existing names into a set so each candidate check is a constant-time lookup.
    	List<IPropertyGroup> groups = containerForNewGroup.getPropertyGroups();
    	Set<String> names = new HashSet<String>();
    	
    	for (IPropertyGroup group : groups) {
    		names.add(group.getName());
    	}
    	
    	int index = 1;
    	// The post-increment yields 1 for the first candidate; with groups "Property-Group-1" and
    	// "Property-Group-2" present, the loop ends on "Property-Group-3".
    	String name = NAME_PREFIX + index++;
    	
    	while (names.contains(name)) {
    		name = NAME_PREFIX + index++;
    	}
    	
    	return name;
    }
}
