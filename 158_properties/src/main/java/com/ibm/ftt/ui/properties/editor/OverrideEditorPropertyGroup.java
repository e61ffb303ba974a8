package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.properties.impl.PropertyGroup;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.util.Iterator;
import java.util.List;
import org.eclipse.core.runtime.IStatus;

/**
 * 
 * For editing properties of a resource, this decorator edits the properties
 * and checks for its effect on property overrides.
 *
 */
public class OverrideEditorPropertyGroup extends EditorPropertyGroup {
	public static final String COPY_RIGHT = 
			"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2009 All rights reserved. " +
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
			"Schedule Contract with Acme Corp.";

	/** This is the resource that is going to be overrided */
	private Object resource;
	/** A copy of the overriden values **/
	private IPropertyGroup originalOverrides;
	
	/**
	 * Constructor for the class
	 * @param editor The editor of this property group
	 * @param original The property group to be edited
	 * @param resource The resource whose overrides are edited
	 */
	public OverrideEditorPropertyGroup(BaseFormEditor editor, IPropertyGroup original, Object resource){
		super(editor, original);
		this.resource = resource;
		// Must run after super so the copied instances it writes into already exist.
		setOverriddenValues();
	}
	
	/**
	 * Overriden from super to make a category override.
	 */
	protected ICategoryInstance copyInstance(CategoryInstance instance){
		// Each copied category becomes an OverrideCategoryInstance so its edits set override
		// flags.
		return new OverrideCategoryInstance(instance);
	}
	
	/**
	 * Applies the resource's overridden values to the copied instances
	 * and keeps a copy of the resulting values.
	 */
	public void setOverriddenValues() {
		//get the list of overriden values from the resource
		List<IProperty> overriddenProperties = getOverriddenProperties();
		ICategoryInstance instance;
		for(IProperty property : overriddenProperties){
			// Overrides are matched to copied instances by category; a category with no instance
			// is ignored.
			instance = getInstance(property.getCategoryInstance().getCategory());
			if(instance != null){ // just incase for some reason the instance is not here, ignore it
				try {
					// Goes through the override instance's setter, so flags are set and listeners
					// notified for each override.
					instance.setValue(property.getName(), property.getValue());
				} catch (UnregisteredPropertyException e) {
					LogUtil.log(IStatus.ERROR, "OverrideEditorPropertyGroup#setOverriddenValues Unregistered property: " + property.getName(), 
						"com.ibm.ftt.ui.properties", e);
				}
			}
		}
		
		//keep a copy of the current values to compare against later
		originalOverrides = new PropertyGroup("", "", null);
		updatePropertyGroup(originalOverrides);
	}
	
	/**
	 * Property group is dirty if the property fields do not equal the
	 * originalOverrides fields
	 */
	public boolean isDirty(){
		ICategoryInstance originalInstance = null;
		ICategoryInstance editedInstance = null;
		
		Iterator<ICategoryInstance> iterator =  originalOverrides.getCategoryInstances().iterator();
		while(iterator.hasNext()){
			originalInstance = iterator.next();
			editedInstance = getInstance(originalInstance.getCategory());
			// Only pairs that are both CategoryInstance are compared; any other pair never makes
			// the group dirty.
			if(originalInstance instanceof CategoryInstance && editedInstance instanceof CategoryInstance){
				boolean equal = ((CategoryInstance)originalInstance).equals(editedInstance);
				if(!equal)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Compares the current fields to the original group's values.
	 * Differing values are set as overrides on the resource; equal values
	 * have any existing override deleted.
	 */
	public void updateOriginal(){
		ICategoryInstance oldInstance = null;
		ICategoryInstance newInstance = null;
		for(Iterator<ICategoryInstance> instanceIt = getCategoryInstances().iterator(); instanceIt.hasNext();){
			newInstance = instanceIt.next();
			oldInstance = getOldInstance(newInstance.getCategory());
			// Categories absent from the original group are skipped.
			if(oldInstance == null)
				continue;
			
			String newValue;
			String oldValue;
			IProperty overriddenProperty; //if we have to delete an override
			List<IProperty> properties = newInstance.getProperties();
			for(IProperty property : properties){
				newValue = property.getValue();
				// Null if the property is unregistered in the original; that null is still passed
				// to the comparison.
				oldValue = getValue(oldInstance, property.getName());
				// A value differing from the original's becomes an override; one equal to it
				// removes any existing override for that property.
				if(!PropertyGroupUtilities.isEqualForOverride(property.getName(), oldValue, newValue)){
					//set an override on the resource
					setOverride(getInstanceProperty(oldInstance, property), newValue);
				}else{
					//check if we need to delete an override
					overriddenProperty = getOverriddenProperty(property);
					if(overriddenProperty != null){
						deleteOverride(overriddenProperty);
					}
				}
			}
		}
		// Refreshes the snapshot so the saved state is no longer dirty.
		updatePropertyGroup(originalOverrides);
	}
	
	/**
	 * Returns the instance from the original group that matches the given category
	 * @param category ICategory to match
	 * @return ICategoryInstance Null if not present
	 */
	private ICategoryInstance getOldInstance(ICategory category){
		ICategoryInstance instance = null;
		for(Iterator<ICategoryInstance> i = original.getCategoryInstances().iterator(); i.hasNext();){
			instance = i.next();
			// Categories are compared by identity, not equality.
			if(instance.getCategory() == category)
				return instance;
		}
		return null;
	}
	
	/**
	 * Returns the value for the propertyName in the given instance
	 * @param instance
	 * @param propertyName
	 * @return String Null if a bad propertyName is given
	 */
	private String getValue(ICategoryInstance instance, String propertyName){
		try {
			return instance.getValue(propertyName);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "OverrideEditorPropertyGroup#getValue Error getting value of property: " + propertyName , "com.ibm.ftt.ui.properties", e);
		}
		return null;
	}
	
	/**
	 * Returns the instance property that matches newProperty
	 * @param instance
	 * @param newProperty
	 * @return IProperty
	 */
	private IProperty getInstanceProperty(ICategoryInstance instance, IProperty newProperty){
		List<IProperty> properties = instance.getProperties();
		for(IProperty property : properties){
			if(property.getName().equals(newProperty.getName()))
				return property;
		}
		return null;
	}


	/**
	 * Sets the override on the resource
	 * @param property Property that should be overriden
	 * @param newValue New value for the override
	 */
	protected void  setOverride(IProperty property, String newValue){
		PropertyGroupUtilities.setOverride(resource, property, newValue);
	}
	
	/**
	 * Returns the IProperty from the resource's overrides that matches the given property
	 * @param property
	 * @return IProperty Null if not present
	 */
	protected IProperty getOverriddenProperty(IProperty property){
		List<IProperty> overriddenProperties = getOverriddenProperties();
		for(IProperty overriddenProperty: overriddenProperties){
			// Matches by name and category only, so a stored override with any value is found.
			if(equals(overriddenProperty, property))
				return overriddenProperty;
		}
		return null;
	}
	
	/**
	 * Returns the overrides on the resource
	 */
	protected List<IProperty> getOverriddenProperties(){
		return PropertyGroupUtilities.getOverrides(resource);
	}
	
	/**
	 * Returns true if the name and category of the properties are the same.  Does not check the value.
	 * @param p1 
	 * @param p2
	 * @return
	 */
	protected boolean equals(IProperty p1, IProperty p2){
		if(!p1.getName().equals(p2.getName()))
			return false;
		if(p1.getCategoryInstance().getCategory() == p2.getCategoryInstance().getCategory())
			return true;
		return false;
	}
	
	/**
	 * Deletes the override from the resource
	 * @param property
	 */
	protected void deleteOverride(IProperty property){
		PropertyGroupUtilities.deleteOverride(resource, property);
	}
}
