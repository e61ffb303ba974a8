package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.eclipse.core.runtime.IStatus;

/**
 * 
 * Implementation of CategoryInstance that tracks when property values change within it,
 * and when those values change, it sets the override flag for that property.
 * 
 */
public class OverrideCategoryInstance extends CategoryInstance{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. " +
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private ICategoryInstance original;
	private boolean[] overrideFlags;
	private List<IOverrideListener> instanceListeners;
	private Map<String, List<IOverrideListener>> namesToListeners; //property names to IOverrideListeners
	
	/**
	 * Constructor for the class
	 * @param instance The instance from which this is copied
	 */
	public OverrideCategoryInstance(ICategoryInstance instance){
		super(instance.getCategory());
		original = instance;
		instanceListeners =  new ArrayList<IOverrideListener>();
		namesToListeners =  new HashMap<String, List<IOverrideListener>>();
		initialize();
		
	}
	
	/**
	 * Initializes the OverrideCategoryInstance by copying values from the original instance,
	 * initializing override flags, etc.
	 */
	protected void initialize(){
		// One flag per property of the original, in the original's list order, so a property's
		// index in that list is also its flag index.
		overrideFlags = new boolean[original.getProperties().size()];
		Iterator<IProperty> iterator = original.getProperties().iterator();
		IProperty property = null;
		while(iterator.hasNext()){
			property = iterator.next();
			//copy the value to this instance
			try {
				// Uses the superclass setter directly so the copy does not compute flags or notify
				// listeners while initializing; all flags stay false.
				super.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR, "OverrideCategoryInstance#initialize Unregisterd property: " + property.getName(), 
					"com.ibm.ftt.ui.properties", e);
			}
		}
	}
	
	/**
	 * Sets the override flag for the given property to true or false depending on
	 * whether its original value differs from the value in this instance.
	 * @param property The original property
	 */
	protected void setOverrideFlag(IProperty property){
			// Relies on the property coming from the original's list; an index of -1 here would
			// make the array access throw.
			int index = original.getProperties().indexOf(property);
			try {
				overrideFlags[index] = !PropertyGroupUtilities.isEqualForOverride(property.getName(), 
					property.getValue(), getValue(property.getName()));
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR, "OverrideCategoryInstance#setOverrideFlag Unregisterd property: " + property.getName(), 
					"com.ibm.ftt.ui.properties", e);
			}
	}
	
	/**
	 * Overriden from CategoryInstance to check override flags.
	 * Sets the value in this object's copy and then checks for
	 * an override
	 * @see CategoryInstance
	 */
	public void setValue(String name, String value) throws UnregisteredPropertyException{
		super.setValue(name, value);
		// Order matters: the new value must be stored before the flag is recomputed, and the flag
		// before listeners read it.
		setOverrideFlag(getOriginalProperty(name));
		notifyListeners(name);
	}
	
	/**
	 * Gets the property with the given name
	 * @param name The name of the property
	 * @return IProperty  The property
	 */
	protected IProperty getOriginalProperty(String name){
		IProperty property = null;
		Iterator<IProperty> iterator = original.getProperties().iterator();
		while(iterator.hasNext()){
			property = iterator.next();
			if(property.getName().equals(name))
				return property;
		}
		return null;
	}
	
	/**
	 * Gets the property index for the given property
	 * @param name The property name
	 * @return int The index in the list, -1 if not found
	 */
	protected int getOriginalPropertyIndex(String name){
		IProperty property = null;
		int index = 0;
		Iterator<IProperty>iterator = original.getProperties().iterator();
		while(iterator.hasNext()){
			property = iterator.next();
			if(property.getName().equals(name)){
				return index;
			}
			++index;
		}
		return -1;
	}
	
	/**
	 * @return boolean true for at least one override
	 */
	public boolean hasOverrides(){
		// Returns at the first set flag; an instance with no properties has no overrides.
		for(boolean flag : overrideFlags){
			if(flag)
				return flag;
		}
		return false;
	}
	
	/**
	 * @return boolean true if one of the given property has an override
	 */
	public boolean hasOverrides(String[] names){
		for(String name : names){
			int index = getOriginalPropertyIndex(name);
			// Names not in the original are skipped instead of indexing the flag array with -1.
			if(index != -1 && overrideFlags[index])
				return true;
		}
		return false;
	}
	
	/**
	 * Adds a listener that will be notified of overrides within this
	 * category
	 * @param listener The IOverrideListener to get notified of changes
	 */
	public void addListener(IOverrideListener listener){
		// A listener with property names is notified only for those names; one returning null
		// hears about every change in this instance.
		if(listener.getPropertyNames() != null){
			for(String name : listener.getPropertyNames()){
				registerNameListener(name, listener);
			}
		}else{
			//instance listener
			instanceListeners.add(listener);
		}
	}
	
	/**
	 * Registers the given listener to listen for a property with
	 * the given name
	 * @param name The name of the property to listen to
	 * @param listener The IOverrideListener that wants updates
	 */
	protected void registerNameListener(String name, IOverrideListener listener){
		// Creates the list on first use, so one name can have several listeners and a listener can
		// sit under several names.
		List<IOverrideListener> listeners = namesToListeners.get(name);
		if(listeners == null){
			listeners = new ArrayList<IOverrideListener>();
			namesToListeners.put(name, listeners);
		}
		listeners.add(listener);
	}
	
	/**
	 * Notifies the listeners of override updates
	 * @param propertyName Name of property that was changed
	 */
	protected void notifyListeners(String propertyName){
		if(!instanceListeners.isEmpty()){
			// Computed once so every instance listener gets the same answer for this change.
			boolean hasOverrides = hasOverrides();
			for(IOverrideListener listener : instanceListeners){
				listener.hasOverrides(hasOverrides);
			}
		}
		if(!namesToListeners.isEmpty()){
			List<IOverrideListener> listeners = namesToListeners.get(propertyName);
			// Returning here is safe only because instance listeners were already notified above.
			if(listeners == null)
				return;
			boolean hasOverrides;
			for(IOverrideListener listener : listeners){
				// Each name listener is told about all of its own names, not just the one that
				// changed.
				hasOverrides = hasOverrides(listener.getPropertyNames());
				listener.hasOverrides(hasOverrides);
			}
		}
	}
}
