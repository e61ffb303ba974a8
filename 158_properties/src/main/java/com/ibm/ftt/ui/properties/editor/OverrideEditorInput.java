package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * An editor input for the OverrideFormEditor
 */
public class OverrideEditorInput implements IEditorInput {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2008 All rights" +
		" reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Acme Corp.";

	/** The group to be edited **/
	private IPropertyGroup group;
	/** The resource that is to be overriden; 
	 * a logical resource, an MVS file or a workspace resource **/
	private Object resource;
	private String container;
	private String name;
	
	/**
	 * Must match the id of the factory that restores these inputs.
	 */
	private static final String FACTORY_ID = "com.ibm.ftt.ui.properties.editor.EditorInputFactory";
	private static final String SEPARATOR = ":";
	
	/**
	 * Creates and initiates the editor input.
	 * @param group IPropertyGroup The group to be edited
	 * @param resource Object The resource to override
	 */
	public OverrideEditorInput(IPropertyGroup group, Object resource){
		this.group = group;
		this.resource = resource;
	}
	
	/**
	 * Used when restoring an input that has only a container and name; group and resource stay
	 * null here.
	 */
	public OverrideEditorInput(String container, String name){
		this.container = container;
		this.name = name;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		// Always reports that the input exists, whatever the resource's state.
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName() {
		if(group != null){
			String resourceName = getResourceName();
			if("".equals(resourceName))
				return group.getName();
			// For example group "G" and resource "A.B" give "G:A.B".
			return group.getName() + SEPARATOR + resourceName;
		}else{
			// Only the restore constructor leaves group null, so this returns the stored name.
			return name;
		}
	}
	
	/**
	 * Returns the name of the resource; either the logical resource,
	 * the MVS file, the workspace resource or the empty string.
	 */
	private String getResourceName(){
		if(resource == null)
			return "";
		if (resource instanceof ILogicalResource) {
			return ((ILogicalResource)resource).getName();
		} else if(resource instanceof MVSFileResource) {
			return ((MVSFileResource) resource).getName();
		} else if(resource instanceof IResource){
			return ((IResource)resource).getName();
		}else{ 
			return "";
		}
		
	}
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		// Null means the input is not persisted, so Persistable is never handed out.
		return null;
	}
	
	/**
	 * Persists the container name and input name through the EditorInputFactory.
	 */
	private class Persistable implements IPersistableElement{
		
		/* 
		 * (non-Javadoc)
		 * @see org.eclipse.ui.IPersistableElement#getFactoryId()
		 */
		public String getFactoryId() {
			return FACTORY_ID;
		}
		
		/* 
		 * (non-Javadoc)
		 * @see org.eclipse.ui.IPersistableElement#saveState(org.eclipse.ui.IMemento)
		 */
		public void saveState(IMemento memento){
			EditorInputFactory.saveState(memento, OverrideEditorInput.this.getContainerName(), OverrideEditorInput.this.getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		// For example container "SYS1" and name "G:A.B" give "SYS1:G:A.B"; with the restore
		// constructor the container may be null.
		return getContainerName() + SEPARATOR + getName();
	}
	
	/**
	 * Returns a system name if the APG is on a zos system; 
	 * "Local" if is a local container; and empty string otherwise
	 */
	public String getContainerName(){
		// Inputs built from a container and name have no group and return the stored container.
		if(group == null){
			return container;
		}
		IPropertyGroupContainer container = group.getPropertyGroupContainer();
		if(container instanceof ZOSPropertyGroupContainer){
			return ((ZOSPropertyGroupContainer)container).getSystem();
		}else if(container instanceof LocalPropertyGroupContainer){
			return PropertyUIResources.PropertySetManager_Local_System;
		}else{
			return "";
		}

	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class arg0) {
		return null;
	}
	
	/**
	 * Returns the property group for this editor input
	 */
	public IPropertyGroup getGroup(){
		return group;
	}
	
	/**
	 * Returns the resource for this editor input
	 */
	public Object getResource(){
		return resource;
	}
	
	public boolean equals(Object object){
		if(!(object instanceof OverrideEditorInput))
			return false;
		OverrideEditorInput oei = (OverrideEditorInput)object;
		// Two inputs are equal only when they hold the same group and resource objects; hashCode
		// is not overridden to match.
		if((this.group == oei.group) && (this.resource == oei.resource))
			return true;
		else return false;
	}
}
