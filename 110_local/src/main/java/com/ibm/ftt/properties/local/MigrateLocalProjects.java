/*
 * Migrates old per-resource persistent properties in local projects into property groups.
 * migrate() picks the open local projects that are not offline subprojects and handles each in
 * turn. The project's own persistent properties are mapped through PropertyMapper into one
 * category instance per category, and these are placed in a new group that is made current for the
 * project. Then every resource in the project gets overrides for values that differ from that
 * group: first those inherited from its parents, then its own. The group field carries the new
 * group from the first step to the second, so createPropertyGroup must run before setOverrides.
 */
package com.ibm.ftt.properties.local;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.PropertyMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Migrate local projects to support the property groups.
 *
 */
public class MigrateLocalProjects {
	
	/** Copyright */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$
	/**
	 * Appended to the project name to name the new group, so project "Demo" gets the group "Demo
	 * Property Group".
	 */
	private static final String PROPERTY_GROUP_SUFFIX = " Property Group"; //$NON-NLS-1$

	/**
	 * Created on first use by getMapper and then reused for every project and resource.
	 */
	private PropertyMapper propertyMapper;
	private LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
	/**
	 * Group built for the project now being migrated, or null when none was built; setOverrides
	 * and getPropertyFromGroup read it.
	 */
	private IPropertyGroup group;

	/**
	 * Migrate all local projects.
	 * 
	 * @throws CoreException
	 */
	public void migrate() throws CoreException {
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		// The open check comes before the nature checks because hasNature needs an open project.
		for (IProject project : projects) {
			if (!project.isOpen())
				continue;
			if (!project.hasNature("com.ibm.ftt.ui.views.project.navigator.local")) //$NON-NLS-1$
				continue; 
			if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
				continue;
			migrate(project);
		}		
	}

	private void migrate(IProject project) throws CoreException {
		// Clearing group here keeps an earlier project's group from being used when this project
		// builds no group.
		group = null;
		Map properties = project.getPersistentProperties();
		List<ICategoryInstance> instances = new ArrayList();
		Iterator entries = properties.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<QualifiedName, String> entry = 
				(Map.Entry<QualifiedName, String>) entries.next();
			QualifiedName key = entry.getKey();
			// Only the local name of each key is mapped, so keys with the same local name under
			// different qualifiers map to the same property.
			addPropertyToInstance(key.getLocalName(), entry.getValue(), instances);
		}
		createPropertyGroup(project, instances);
		setOverrides(project);
	}

	private void addPropertyToInstance(String property, String value,
			List<ICategoryInstance> instances) {
		PropertyMapper mapper = getMapper();
		// A null category means the mapper doesn't know this name, and the property is dropped.
		String category = mapper.getCategory(property);
		if (category != null) {
			// This instance is null when the manager has no category of that name, and the
			// property is then skipped.
			ICategoryInstance instance = getInstance(category, instances);
			if (instance == null) return;
			try {
				instance.setValue(mapper.getProperty(property), value);
			} catch (UnregisteredPropertyException e) {
				LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:addPropertyToInstance Exception setting property value.", "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Reuses the instance already made for this category name, so all properties of one category
	 * go into a single instance; otherwise it makes a new instance from the manager's category and
	 * records it in the list.
	 */
	private ICategoryInstance getInstance(String category, List<ICategoryInstance> instances) {
		for (ICategoryInstance instance : instances) {
			if (instance.getCategory().getName().equals(category)) {
				return instance;
			}
		}
		ICategory found = manager.getCategory(category);
		if (found != null) {
			ICategoryInstance newInstance = found.makeInstance();
			instances.add(newInstance);
			return newInstance;
		}
		return null;
	}

	private void createPropertyGroup(IResource resource, List<ICategoryInstance> instances) {
		// When no property mapped to a known category, no group is made and group stays null, so
		// setOverrides does nothing.
		if (instances.isEmpty())
			return;
		IPropertyGroupContainer container = manager.getPropertyGroupContainers().get(0);
		try {
			// If creation throws, group stays null; if adding an instance throws, group is already
			// set and is used for overrides but is not made current.
			group = container.createPropertyGroup(resource.getName() + PROPERTY_GROUP_SUFFIX, ""); //$NON-NLS-1$
			for (ICategoryInstance instance : instances) {
				group.addCategoryInstance(instance);
			}
			manager.setCurrentPropertyGroup(resource, group);
		} catch (DuplicatePropertyGroupException e) {
			LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:createPropertyGroup Exception creating property group for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (DuplicateInstanceException e) {
			LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:createPropertyGroup Exception creating property group for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalResourceException e) {
			LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:createPropertyGroup Exception creating property group for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private void setOverrides(IProject project) throws CoreException {
		if (group == null)
			return;
		List<IResource> resources = new ArrayList();
		// processResources lists the project first and each parent before its children, so a
		// resource's parents already have their overrides in the manager when setInheritedOverride
		// copies them.
		processResources(project, resources);
		for (IResource resource : resources) {
			setResourceOverrides(resource);
		}
	}

	private void setResourceOverrides(IResource resource)
			throws CoreException {
		// Inherited overrides are set before the resource's own differing values, so the
		// resource's own values are set after them.
		setInheritedOverride(resource);
		Map properties = resource.getPersistentProperties();
		Iterator entries = properties.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<QualifiedName, String> entry = 
				(Map.Entry<QualifiedName, String>) entries.next();
			QualifiedName key = entry.getKey();
			setOverride(resource, key.getLocalName(), entry.getValue());
		}
	}

	private void setOverride(IResource resource, String property,
			String value) {
		PropertyMapper mapper = getMapper();
		String category = mapper.getCategory(property);
		if (category != null) {
			String newProperty = mapper.getProperty(property);
			IProperty groupProperty = getPropertyFromGroup(category, newProperty);            
			// A property missing from the group is skipped; for example, a group value "A" and a
			// resource value "B" set an override of "B".
			if (groupProperty != null && different(groupProperty.getValue(), value)) { // only set overridden values
				try {
					manager.setOverride(resource, groupProperty, value);
				} catch (IllegalPropertyException e) {
					LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:setOverride Exception setting override for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (IllegalResourceException e) {
					LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:setOverride Exception setting override for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}

	/**
	 * Scans every instance and property without stopping, so when names repeat the last match
	 * wins; returns null when the category or property is not in the group.
	 */
	private IProperty getPropertyFromGroup(String category, String property) {
		ICategoryInstance instance = null;
		for (ICategoryInstance candidate : group.getCategoryInstances()) {
			if (candidate.getCategory().getName().equals(category)) {
				instance = candidate;
			}
		}
		if (instance == null)
			return null;
		IProperty match = null;
		for (IProperty candidate : instance.getProperties()) {
			if (candidate.getName().equals(property)) {
				match = candidate;
			}
		}
		return match;
	}

	/**
	 * Null-safe inequality: two nulls count as equal, and one null against a string differs, so
	 * (null, "x") gives true.
	 */
	private boolean different(String value1, String value2) {
		if (value1 == null) {
			if (value2 == null)
				return false;
			return !value2.equals(value1);
		}
		return !value1.equals(value2);
	}

	private void processResources(IResource resource,
			List<IResource> resources) throws CoreException {
		// Pre-order walk over members without phantoms: each resource is added before its
		// children.
		resources.add(resource);
		if (resource instanceof IContainer) {
			for (IResource child : ((IContainer)resource).members(false)
					) {
				processResources(child, resources);
			}
		}
	}

	private PropertyMapper getMapper() {
		if (propertyMapper == null)
			propertyMapper = new PropertyMapper();
		return propertyMapper;
	}

	private void setInheritedOverride(IResource resource) {
		List<IResource> parents = getParents(resource); // closer parents first
		Collections.reverse(parents);
		List<IProperty> overrides = getInheritedOverrides(parents);
		// A property overridden on several parents is set once per parent, farthest first, so the
		// nearest one set last stays.
		for (IProperty property : overrides) {
			try {
				manager.setOverride(resource, property, property.getValue());
			} catch (IllegalResourceException e) {
				LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:setInheritedOverride Exception setting inherited override for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (IllegalPropertyException e) {
				LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:setInheritedOverride Exception setting inherited override for: "+resource.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	private List<IResource> getParents(IResource resource) {
		List<IResource> parents = new ArrayList();
		// Climbs until a project is reached, so a project itself gets an empty list; for
		// P/a/b/c.txt the list is b, a, P.
		while (resource.getParent() != null && !(resource instanceof IProject)) {
			IResource parent = resource.getParent();
			parents.add(parent);
			resource = resource.getParent();
		}
		return parents;
	}

	private List<IProperty> getInheritedOverrides(List<IResource> parents) {
		List<IProperty> overrides = new ArrayList();
		for (IResource parent : parents) {
			try {
				// A parent whose overrides can't be read is logged and skipped, and the other
				// parents still contribute.
				overrides.addAll(manager.getOverriddenProperties(parent));
			} catch (IllegalResourceException e) {
				LogUtil.log(IStatus.ERROR, "MigrateLocalProjects:getInheritedOverrides Exception getting inherited overrides for "+parent.getFullPath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return overrides;
	}
}
