package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.util.AbstractPropertyGroup;

import java.sql.Timestamp;
import java.util.Iterator;
import org.eclipse.core.runtime.IStatus;

/**
 * PropertyGroup is a set of category instances.  It is restricted
 * to having no more than one instance of any given type of Category.  A PropertyGroup is managed by a
 * PropertyGroupContainer.
 * 
 * @see DuplicatePropertyGroupException
 */
public class PropertyGroup 
extends AbstractPropertyGroup 
{
	
	/**
	 * Owning container; it receives dirty marks and rename calls, and its manager gets change
	 * notifications.
	 */
	private AbstractPropertyGroupContainer container = null;

	public PropertyGroup(String name, String description, AbstractPropertyGroupContainer container) {
		super(name, description);
		this.container = container;
	}
	
	public PropertyGroup(String name, String description, String applicationLanguage, AbstractPropertyGroupContainer container) {
		super(name, description, applicationLanguage);
		this.container = container;
	}
	
	public PropertyGroup(String name, String description, String applicationLanguage, String lastEdited, AbstractPropertyGroupContainer container) {
		super(name, description, applicationLanguage, lastEdited);
		this.container = container;
	}
	
	/**
	 * Add a category instance to this property group if an instance of
	 * this category does not already exist in the property group.
	 * 
	 * @param instance - an instance of a registered category
	 * @exception DuplicateInstanceException if the category instance passed in is a duplicate
	 */
	@Override
	public void addCategoryInstance(
		ICategoryInstance instance)
		throws DuplicateInstanceException {
			
			// Throws before anything changes, so a rejected instance leaves the group untouched.
			checkForDuplicate(instance);

			Trace.trace(
					this,
					"com.ibm.ftt.properties",
					Trace.FINEST,
					"PropertyGroup#addCategoryInstance Added instance of category: " + instance.getCategory().getName()
							+ " to property group " + this.name);
			
			instances.add(instance);
			((CategoryInstance)instance).setPropertyGroup(this);
			setToDirty();
		
	}

	/**
	 * Throws if an instance of the same category is already in this property group.
	 * @param instance
	 * @throws DuplicateInstanceException
	 */
	private void checkForDuplicate(ICategoryInstance instance) throws DuplicateInstanceException {
		Iterator<ICategoryInstance> i = instances.iterator();
		while (i.hasNext()){
			ICategoryInstance inst = i.next();
			// Categories are compared by identity, so two different objects with the same name
			// count as distinct.
			if (inst.getCategory() == instance.getCategory()){
				throw new DuplicateInstanceException(instance);
			} 
		}
	}


	/**
	 * return a copy of this PropertyGroup.
	 * @param name - the name to assign to the new property group
	 * @return new property group - copy of this property group except for its name
	 * @exception UnsupportedOperationException
	 * @exception DuplicatePropertyGroupException
	 */
	public IPropertyGroup copy(String name)
		throws UnsupportedOperationException, DuplicatePropertyGroupException {
			
			// The copy is created in the same container and gets the same description; a taken
			// name throws before any instance is copied.
			IPropertyGroup newSet = container.createPropertyGroup(name, description);
			Iterator<ICategoryInstance> i = instances.iterator();
			while(i.hasNext()){
				ICategoryInstance inst = i.next();
				try {
					// Each instance is copied so that the two groups do not share instances.
					newSet.addCategoryInstance(((CategoryInstance)inst).copy());
				} catch (DuplicateInstanceException e1) {
					LogUtil.log(
		                    IStatus.ERROR,
		                    "PropertyGroup#copy Error copying property group: " + this.getName(),
		                    "com.ibm.ftt.properties",
		                    e1);  
				}
			}
			        
	        Trace.trace(
	                this,
	                "com.ibm.ftt.properties",
	                Trace.FINEST,
	                "PropertyGroup#copy Created copy of property group: " + this.getName()
	                		+ " named " + name);
			return newSet;
		}

	/**
	 * Delete a category instance from this property group.
	 * @param instance
	 */
	@Override
	public void deleteCategoryInstance(ICategoryInstance instance) {
		super.deleteCategoryInstance(instance);

			Trace.trace(
					this,
					"com.ibm.ftt.properties",
					Trace.FINEST,
					"PropertyGroup#deleteCategoryInstance Deleted instance of category: " + instance.getCategory().getName()
							+ " from property group " + this.name);
			
			setToDirty();

	}
	
	/**
	 * Return a reference to the container with which this PropertyGroup is registered.
	 * @return Returns the container.
	 */
	@Override
	public IPropertyGroupContainer getPropertyGroupContainer() {
		return container;
	}
	/**
	 * Sets the container.
	 * @param container The container to set.
	 */
	public void setPropertyGroupContainer(AbstractPropertyGroupContainer container) {
		this.container = container;
	}

	/**
	 * Set description for this property group.
	 * @param description		description of this property group
	 */
	@Override
	public void setDescription(String description) {
		
		String oldDescription = this.getDescription();
		
		super.setDescription(description);
		setToDirty();
		
		// Assumes the container and a manager are present; the null check in setToDirty does not
		// protect this call.
		InternalAbstractPropertyGroupManager mgr =
			(InternalAbstractPropertyGroupManager)this.container.getPropertyGroupManager();
		mgr.notifyDescriptionChanged(this, oldDescription);
				
	}

	/**
	 * Set application language for this property group.
	 * @param applicationLanguage       application language of this property group
	 */
	@Override
	public void setApplicationLanguage(String applicationLanguage) {
		String oldApplicationLanguage = this.getApplicationLanguage();
		
		super.setApplicationLanguage(applicationLanguage);
		setToDirty();
		
		InternalAbstractPropertyGroupManager mgr =
			(InternalAbstractPropertyGroupManager)this.container.getPropertyGroupManager();
		mgr.notifyApplicationLanguageChanged(this, oldApplicationLanguage);
				
	}

	/**
	 * Set the name of this property group.  The owning property group container manages the names
	 * of all property groups in it.  Property group names must be unique.  Names are case
	 * sensitive.
	 * 
	 * @param name - the new name for this property group, unique relative to its container
	 * @exception DuplicatePropertyGroupException
	 */
	@Override
	public void setName(String name) throws DuplicatePropertyGroupException {
		
		// Setting the current name again does nothing: no duplicate check, no rename event and no
		// dirty mark.
		if (this.name.equals(name)) return;
			
		if (container.duplicateName(name)) throw new DuplicatePropertyGroupException(name);
		
		Trace.trace(
				this,
				"com.ibm.ftt.properties",
				Trace.FINEST,
				"PropertyGroup#setName Set name of property group: " + this.name + " to: " + name);
		
		String oldName = this.name;
		// The name is updated before the container is told, so the container sees the new name and
		// gets the old one as an argument.
		this.name = name;
		
		container.rename(this, oldName);
		
		setToDirty();
			
	}
	
	@Override
	public void setLastEdited(Timestamp lastEdited) {
		super.setLastEdited(lastEdited);
		setToDirty();
	}
	
	/**
	 * Marks the owning container as dirty, if there is one.
	 */
	public void setToDirty(){
		// A group with no container can still be edited without failing on the dirty mark.
		if(container != null)
				container.setToDirty();
	}
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corporation 2008. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";		


}
