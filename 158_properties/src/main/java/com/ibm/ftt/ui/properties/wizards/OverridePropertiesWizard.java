package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferencePage;

/**
 * This is an overridden properties wizard. The basic difference is that instead of making edits 
 * on a property set, its edits are made based on a resource.
 * 
 */
public class OverridePropertiesWizard extends PropertiesWizard {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The new (overridden) category instances.
	 */
	private List<ICategoryInstance> newInstances;
	
	/**
	 * The resource wrapper for the input resource.
	 */
	private IResourceWrapper wrapper;
	
	/**
	 * Categories instances that have been overridden.
	 */
	private Set<String> overriddenInstanceLabels;

	/**
	 * Constructor.
	 * 
	 * @param set the property group that is to be overridden
	 * @param w the resource which is to be overridden
	 */
	public OverridePropertiesWizard(IPropertyGroup set, IResourceWrapper w) {
		// The parent wizard is built around the group's own container and the group itself; the
		// resource wrapper is stored separately and is only used when reading, setting or deleting
		// overrides.
		super(set.getPropertyGroupContainer(), set);
		
		setWindowTitle(PropertyUIResources.OverrideWizard_Window_Title);
		
		// Runs before the lists below are created, so it must only touch the inherited set and
		// categories fields, never newInstances or overriddenInstanceLabels.
		initializeCategories();
		newInstances = new ArrayList<ICategoryInstance>();
		overriddenInstanceLabels = new HashSet<String>();
		
		wrapper = w;
	}

	/**
	 * Initialize the categories labels.
	 */
	private void initializeCategories() {
		for (ICategoryInstance instance : set.getCategoryInstances()) {
			
			String label = getCategoryLabel(instance.getCategory().getName());
			categories.add(label);
		}
	}

	@Override
	public void addPages() {
		edit = new PropertyCategoryEditPage(PropertyUIResources.PropertySetCategoryEditPage_Override_Page_Name, PropertyUIResources.PropertySetCategoryEditPage_Override_Page_Description);
		
		addPage(edit);
	}
	
	@Override
	public String getCategoryPageDescription() {
		return PropertyUIResources.PropertySetCategoryPage_Page_Description;
	}

	@Override
	public String getCategoryPageName() {
		return PropertyUIResources.PropertySetCategoryPage_Page_Name;
	}

	@Override
	public String getInfoPageDescription() {
		return PropertyUIResources.PropertySetInfoPage_Edit_Page_Description + " " + set.getName(); //$NON-NLS-1$
	}

	@Override
	public String getInfoPageName() {
		return PropertyUIResources.PropertySetInfoPage_Edit_Page_Name;
	}

	@Override
	protected ICategoryInstance createDefaultInstance(String categoryLabel) {
		String categoryName = getCategoryName(categoryLabel);
		
		//create the default instance same as for an edit instance
		return super.getInstance(categoryName);
	}
	
	@Override
	protected ICategoryInstance getInstance(String categoryName) {

		// A category unknown to the z/OS manager yields null, so callers must handle a missing
		// instance.
		ICategory category = getCategory(categoryName);
		
		if (category != null) {
			// Each call makes a fresh instance and records it; getNewInstance later returns the
			// first one recorded for a category, so repeated calls for the same category leave
			// earlier copies in use.
			ICategoryInstance newInstance = category.makeInstance();
			newInstances.add(newInstance);
			
			// Values are copied from the group's own instance first, so the overrides applied next
			// replace them and show as the starting values.
			ICategoryInstance instance = super.getInstance(categoryName);
			for (IProperty property : instance.getProperties()) {
				try {
					newInstance.setValue(property.getName(), property.getValue());
				} catch (UnregisteredPropertyException e) {
					LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#getInstance Error setting property: " + property.getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			setOverrides(newInstance);
			
			return newInstance;
		}
		return null;
	}
	
	protected ICategory getCategory(String categoryName) {
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		return manager.getCategory(categoryName);
	}
	
	protected void setOverrides(ICategoryInstance newInstance) {
		// Overrides are matched by category identity, not name; a property with no category
		// instance is skipped.
		for (IProperty property : getOverriddenProperties(wrapper)) {
			ICategoryInstance instance = property.getCategoryInstance();
			
			//only apply the override if it is in the matching category instance
			if (instance != null && instance.getCategory() == newInstance.getCategory()) {
				try {
					newInstance.setValue(property.getName(), property.getValue());
					// Records the category label so createPreferenceNode can flag that node as
					// overridden; a set, so several overrides in one category add it once.
					overriddenInstanceLabels.add(getCategoryLabel(newInstance.getCategory().getName()));
				} catch (UnregisteredPropertyException e) {
					LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#setOverrides Error setting property: " + property.getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
				} 
			}
		}
	}
	
	@Override
	protected void updatePropertySet() {

		//Loop through the category instances and check for updates.
		for (ICategoryInstance instance : set.getCategoryInstances()) {
			
			// Categories never opened in the wizard have no new instance and are skipped, so
			// later categories are still checked.
			ICategoryInstance newInstance = getNewInstance(instance.getCategory());
			//skip categories without a new instance
			if (newInstance == null) {
				continue;
			}
				
			//update its category if necessary
			updateInstance(newInstance, getCategoryLabel(newInstance.getCategory().getName()));
			
			//loop through the property and find out if the value has changed.
			for (IProperty property : newInstance.getProperties()) {
			
				String newValue = property.getValue();
				// Compared against the group's own value, not the existing override, so a value
				// equal to the group's removes any override instead of keeping it.
				String oldValue = getValue(instance, property.getName());

				if (!PropertyGroupUtilities.isEqualForOverride(property.getName(), oldValue, newValue)) {
					//set the override
					setOverride(getInstanceProperty(instance, property), newValue);
				}
				else {
					//the values match, then the override should be deleted.
					IProperty override = getOverriddenProperty(property);
					if (override != null) {
						//delete the override
						deleteOverride(override);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the matching instance property that matches the name of the input.
	 * 
	 * @param instance the instance to look for the match in
	 * @param newProperty the property to match
	 * @return the matching property or null if none
	 */
	private IProperty getInstanceProperty(ICategoryInstance instance, IProperty newProperty) {
		// Matches by name only; returns null when the group's instance has no property of that
		// name, and that null is passed on to setOverride.
		List<IProperty> properties = instance.getProperties();
		//get the property field from the instance
		for (IProperty property : properties) {
			if (property.getName().equals(newProperty.getName())) {
				return property;
			}
		}
		
		return null;
	}

	/**
	 * Sets the override for the old property to the new value for the resource
	 * of this wizard.
	 * 
	 * @param oldProperty the old property from the property set
	 * @param newValue the new value
	 */
	protected void setOverride(IProperty oldProperty, String newValue) {
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		
		try {
			manager.setOverride(wrapper, oldProperty, newValue);
		} catch (IllegalPropertyException e) {
			LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#setOverride Error setting override: " + oldProperty.getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Returns the new instance with the input category or null if none was found.
	 * 
	 * @param category the category of interest
	 * @return the new category instance or null if none
	 */
	private ICategoryInstance getNewInstance(ICategory category) {
		
		for (ICategoryInstance instance : newInstances) {
			// Identity comparison, matching how setOverrides and equals compare categories.
			if (instance.getCategory() == category) {
				return instance;
			}
		}
		
		return null;
	}

	private String getValue(ICategoryInstance instance, String property) {
		try {
			return instance.getValue(property);
		} catch (UnregisteredPropertyException e) {
			LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#getValue Error getting value of property: " + property, "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return null;
	}
	
	@Override
	protected IPreferencePage createPreferencePage(String categoryName) {
		IPreferencePage page = super.createPreferencePage(categoryName);
		// Only property pages of this type are switched to override mode and report back to this
		// wizard; other page types are returned unchanged.
		if (page instanceof IPropertiesPropertyPage) {
			((IPropertiesPropertyPage)page).setOverride(true);
			((IPropertiesPropertyPage)page).setCategoryOverrideListener(this);
		}
		
		return page;
	}
	
	protected List<IProperty> getOverriddenProperties(IResourceWrapper resourceWrapper) {
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		return manager.getOverriddenProperties(resourceWrapper);
	}
	
	@Override
	public OverridePreferenceNode createPreferenceNode(String label) {
		
		OverridePreferenceNode node = super.createPreferenceNode(label);
		
		// Relies on the node label text being the same string getCategoryLabel produced in
		// setOverrides.
		if (overriddenInstanceLabels.contains(node.getLabelText())) {
			node.setOverridden(true);
		}
		
		return node;
	}
	
	/**
	 * Returns the overridden property that matches the input property.
	 * 
	 * @param originalProperty the property to look for the override for
	 * @return the overridden property or null if there is none
	 */
	protected IProperty getOverriddenProperty(IProperty originalProperty) {
		// Reads the resource's overrides from the manager on every call, so deletions made earlier
		// in updatePropertySet are reflected.
		List<IProperty> properties = getOverriddenProperties(wrapper);
		
		for (IProperty property : properties) {
			if (equals(property, originalProperty)) {
				return property;
			}
		}
		
		return null;
	}
	
	/**
	 * Deletes the input property that is currently an override to a property.
	 * 
	 * @param override the override property
	 */
	protected void deleteOverride(IProperty override) {
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		
		try {
			manager.deleteOverride(wrapper, override);
		} catch (UnsupportedOperationException e) {
			LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#deleteOverride Error deleting override: " + override.getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NoOverrideException e) {
			LogUtil.log(IStatus.ERROR, "OverridePropertiesWizard#deleteOverride Error deleting override: " + override.getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Checks for equality between the input properties.
	 * 
	 * @param property1
	 * @param property2
	 * @return true if the properties are equal
	 */
	protected boolean equals(IProperty property1, IProperty property2) {
		// Two properties are equal when names match and their categories are the same object; both
		// must have a category instance or this throws.
		if (!property1.getName().equals(property2.getName())) {
			return false;
		}
		else if (property1.getCategoryInstance().getCategory() == property2.getCategoryInstance().getCategory()) {
			return true;
		}
		
		return false;
	}
}
