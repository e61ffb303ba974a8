package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.impl.IResourceWrapper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.rse.core.events.ISystemModelChangeListener;

/**
 * 
 *         <p>
 *         This class is used to manage all property groups and the different
 *         property group containers.
 * 
 * 
 * @see IPropertyGroupContainer
 * @see IPropertyGroup
 * 
 */
public class ZOSPropertyGroupManager 
       extends InternalZOSPropertyGroupManager 
       implements IPropertyGroupManager, ISystemModelChangeListener {
		   
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Created on the first call to getZOSPropertyGroupManager and reused after that; the private
	 * constructor leaves that method as the only way to get an instance.
	 */
	private static ZOSPropertyGroupManager manager;

	/**
	 * Wrapper that adapts a system (to be used internally only)
	 * 
	 */
	protected static class SystemWrapper implements IResourceWrapper {
		private String system;

		/**
		 * Constructor.
		 * 
		 * @param system
		 *            - system name
		 */
		public SystemWrapper(String system) {
			this.system = system;
		}

		@Override
		public IResourceWrapper getParent() {
			return null;
		}

		@Override
		public String getPath() {
			return "/";
		}

		@Override
		public String getSubProject() {
			return null;
		}

		@Override
		public String getSystem() {
			return system;
		}
	}

	/**
	 * Constructor.
	 */
	private ZOSPropertyGroupManager() {
		super();
	}

	/**
	 * Static method to get the manager.
	 * 
	 * @return ZOSPropertyGroupManager
	 */
	public static ZOSPropertyGroupManager getZOSPropertyGroupManager() {
		// Lazy creation: every later call returns this same instance.
		if (manager == null)
			manager = new ZOSPropertyGroupManager();
		return manager;
	}

	/*
	 * Returns a List of all PropertyGroupContainers.
	 * 
	 * @return List of all PropertyGroupContainers.
	 */
	public List<IPropertyGroupContainer> getPropertyGroupContainers() {
		// Containers are built on first use. Callers get a read-only view, so they cannot add or
		// remove containers.
		if (containers == null)
			initializeContainers();
		return Collections.unmodifiableList(containers);
	}

	/**
	 * Returns the IPropertyGroupContainer according to the system provided or
	 * null if no such container can be found.
	 * 
	 * @param name
	 *            Fully qualified name of the system
	 * @return IPropertyGroupContainer
	 */
	@Override
	public IPropertyGroupContainer getPropertyGroupContainer(String name) {
		if (containers == null)
			initializeContainers();

		Iterator iterator = containers.iterator();

		while (iterator.hasNext()) {
			IPropertyGroupContainer container = (IPropertyGroupContainer) iterator
					.next();

			// Only ZOSPropertyGroupContainer entries are compared, by exact, case-sensitive system
			// name. The first match wins, and other container kinds are never returned.
			if ((container instanceof ZOSPropertyGroupContainer)
				&& (((ZOSPropertyGroupContainer) container).getSystem().equals(name)))
				return container;
		}

		return null;
	}

	/*
	 * Sets the currently active property group for a resource given by it's
	 * fully qualified name.
	 * 
	 * @param system Fully qualfied name of the system
	 * 
	 * @param currentPropertyGroup IPropertySet to be the currently active
	 * property set
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public void setCurrentPropertyGroup(String system,
			IPropertyGroup currentPropertyGroup) throws IllegalSystemException {
		// The lookup only checks that the system is known. An unknown name fails here before any
		// property group state is touched.
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		// Applies to the system root. Resources below it that have no group of their own inherit
		// through the wrapper's "/" path.
		setCurrentPropertyGroup(new SystemWrapper(system), currentPropertyGroup);
	}

	/*
	 * Gets the currently active property group for a resource given by it's
	 * fully qualified name. If a null value is returned, it means that the the
	 * root property group is active.
	 * 
	 * @param system Fully qualfied name of the system
	 * 
	 * @return IPropertySet to get the currently active property set
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public IPropertyGroup getCurrentPropertyGroup(String system)
			throws IllegalSystemException {
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		return getCurrentPropertyGroup(new SystemWrapper(system));
	}


	/*
	 * Overrides an IProperty of the current property group for a given resource
	 * and all children not being overriden. Note that only IProperties holding
	 * an assignable value such as IStringProperties or
	 * IBooleanProperties.Integers may be overridden. Therefore the property
	 * value must be a String equivalent.
	 * 
	 * @param system - Fully qualified name of the system.
	 * 
	 * @param property - property to override
	 * 
	 * @param value - string representation of the new property value
	 * 
	 * @throws IllegalPropertyException if you want to change a read only
	 * property
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public void setOverride(String system, IProperty property, String value)
			throws IllegalPropertyException, IllegalSystemException {
		// All of the system-name methods below follow the same rule: throw IllegalSystemException
		// for an unknown system, otherwise delegate with a root SystemWrapper.
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		setOverride(new SystemWrapper(system), property, value);
	}

	/*
	 * Deletes an override of an IProperty of the current property group for a
	 * given resource and all children not being overriden. Note that only
	 * IProperties holding an assignable value such as IStringProperties or
	 * IBooleanProperties.Integers may be overridden. Therefore the property
	 * value must be a String equivalent. If you want to delete an override, you
	 * should be sure that an override actually exists.
	 * 
	 * @param system - Fully qualified name of the system
	 * 
	 * @param property - overridden property
	 * 
	 * @throws NoOverrideException if no override found
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public void deleteOverride(String system, IProperty property)
			throws NoOverrideException, IllegalSystemException {
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		deleteOverride(new SystemWrapper(system), property);
	}

	/*
	 * Returns all overridden properties according to the system.
	 * 
	 * @param system - Fully qualified name of the system
	 * 
	 * @return List of all overridden properties
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public List<IProperty> getOverriddenProperties(String system)
			throws IllegalSystemException {
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		return getOverriddenProperties(new SystemWrapper(system));
	}

	/*
	 * Deletes all overrides of properties located in a category for a given
	 * resource and all children not having an individual override.
	 * 
	 * @param system - Fully qualified name of the system
	 * 
	 * @param category - Category of all overriden properties
	 * 
	 * @throws NoOverrideException if no override found
	 * 
	 * @throws IllegalSystemException if no property group container exists
	 * for the system
	 */
	public void deleteOverriddenPropertiesInCategory(String system, ICategory category)
			throws NoOverrideException, IllegalSystemException {
		IPropertyGroupContainer container = getPropertyGroupContainer(system);

		if (container == null)
			throw new IllegalSystemException(system);

		deleteOverriddenPropertiesInCategory(new SystemWrapper(system), category);
	}


	/**
	 * Notifies the registered z/OS resource property group listeners that the
	 * property groups have been saved.
	 */
	public void notifyPropertyGroupsSaved(){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupManager#notifynotifyPropertyGroupSaved Notify of remote property group was saved.");
		if (listeners != null) {
			// Listeners are copied to an array first, so a listener that adds or removes listeners
			// during the callback does not disturb this loop.
			Object[] notifyListeners = listeners.toArray();
			for (int i = 0; i < notifyListeners.length; i++) {
				IPropertyGroupContainerListener listener = (IPropertyGroupContainerListener) notifyListeners[i];
                IZOSResourcePropertyGroupListener property_group_listener = null;
                // Only listeners that implement IZOSResourcePropertyGroupListener are told about
                // the save; other container listeners are skipped.
                if (listener instanceof IZOSResourcePropertyGroupListener){
                	property_group_listener = (IZOSResourcePropertyGroupListener) listener;
                	property_group_listener.zosPropertyGroupsSaved();
                }
			}
		}
	}
}
