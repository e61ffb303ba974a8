package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.AbstractResourceInfoContainer;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.PropertyFiles;
import com.ibm.ftt.properties.impl.PropertyGroupResource;
import com.ibm.ftt.properties.model.propertyset.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class ZOSResourceInfoContainer extends AbstractResourceInfoContainer {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Governm"+
	"ent Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Constructor.
	 * 
	 * @param container
	 *            System property group container which manages this resource
	 *            info container.
	 */
	
	public ZOSResourceInfoContainer(ZOSPropertyGroupContainer container) {
		super(container);
	}
	
	/*
	 * Get the resource info file
	 */
	public File getFile(){
		// The cast depends on the constructor, which only accepts a ZOSPropertyGroupContainer. The
		// file location comes from that container's system name.
		return PropertyFiles.getResourceInfoFile(((ZOSPropertyGroupContainer) container).getSystem());
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.properties.impl.AbstractResourceInfoContainer#deleteOverrides()
	 */
	public void deleteOverrides() {
		// Overrides on resources in resourceList are cleared first, then those on the loaded model
		// resources.
		deleteOverridesMVSFilesPropertyGroup();
		deleteOverridesLoadedMVSFilesPropertyGroup();
	}
	
	/**
	 * Delete the overrides for the MVS files property group
	 */
	private void deleteOverridesMVSFilesPropertyGroup(){
		// Works on a copy, so removing entries that are already handled never shrinks resourceList
		// itself.
		List<PropertyGroupResource> resources = new ArrayList<PropertyGroupResource>();
		resources.addAll(resourceList);
		//Delete overrides on resources that have property groups
		PropertyGroupResource propertyGroupResource = getPropertyGroupResourceWithPropertyGroup(resources);
		// Each pass removes the found resource and everything under its path. Those keep their
		// overrides, and only the resources left afterwards are cleared. The found resource always
		// matches its own path, so the list shrinks on every pass and the loop ends.
		while (propertyGroupResource != null){
			deletePropertyGroupResources(propertyGroupResource,resources);
			propertyGroupResource = getPropertyGroupResourceWithPropertyGroup(resources);
		}
		//Delete overrides on all PropertyGroupResources that havenot had overrides deleted
		for (PropertyGroupResource resource: resources){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesMVSFilesPropertyGroup Deleting overrides for: "+resource.getWrapper().getPath());
			resource.deleteAllOverrides();
			// Set only when at least one resource is left to clear. An empty remainder leaves the
			// dirty flag unchanged.
			setDirtyFlag(true);
		}
	}
	
	/**
	 * Get a resource from a list that has a property group attached
	 * @param resources the resources to search
	 * @return the first resource with a property group, or null if there is none
	 */
	private PropertyGroupResource getPropertyGroupResourceWithPropertyGroup(List<PropertyGroupResource> resources){
		for (int i=0;i<resources.size();i++){
			PropertyGroupResource resource = resources.get(i);
			if (resource.getCurrentPropertyGroup()!= null)
				return resource;
		}
		return null;
	}
	
	/**
	 * Remove from the list all resources with the same path as the property group
	 * resource parameter or a path that is a child of it
	 * @param propertyGroupResource
	 * @param resources
	 */
	private void deletePropertyGroupResources(PropertyGroupResource propertyGroupResource, List<PropertyGroupResource> resources){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deletePropertyGroupResources invoked for: "+propertyGroupResource.getWrapper().getPath());
		// Iterates over a snapshot because removing from the list being traversed by a for-each
		// loop would throw ConcurrentModificationException.
		List<PropertyGroupResource> copiedResources = new ArrayList<PropertyGroupResource>();
		copiedResources.addAll(resources);
		String propertyGroupName = propertyGroupResource.getWrapper().getPath();
		for (PropertyGroupResource r: copiedResources){
			String name = r.getWrapper().getPath();
			//if strings are the same
			if (propertyGroupName.equals(name)){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deletePropertyGroupResources Deleted resource for: "+name);
				resources.remove(r);
			}
			//name is a child
			if (isChildPath(name, propertyGroupName)){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deletePropertyGroupResources Deleted resource for: "+name);
				resources.remove(r);
			}
		}
	}
	
	/**
	 * Delete all of the overrides for the load mvs files property group.
	 */
	private void deleteOverridesLoadedMVSFilesPropertyGroup(){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesLoadedMVSFilesPropertyGroup invoked.");
		//If the loaded resources were never created then return
		if (loadedResources == null)
			return;
		//Get all of the loaded resources
		EList<Resource> resources = loadedResources.getResources();
		// Copied out of the EList, so the pruning below never removes resources from the loaded
		// model.
		List<Resource> overriddenChildResources = new ArrayList<Resource>();
		for (Resource loadedResource: resources){
			String loadedName = loadedResource.getName();
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesLoadedMVSFilesPropertyGroup loadedName: "+loadedName);
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesLoadedMVSFilesPropertyGroup loaded property group: "+loadedResource.getCurrentPropertySet());
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesLoadedMVSFilesPropertyGroup Adding "+loadedName+" to overridden child resources.");
			overriddenChildResources.add(loadedResource);
		}
		//Get the first resource with a property group and delete overriden children, repeat until none is left
		String resource = getResourceWithPropertyGroup(overriddenChildResources);
		// Repeats until no entry in the list has a property group. deleteResources must remove the
		// returned entry each time, otherwise this loop never ends.
		while (resource != null){
			deleteResources(resource,overriddenChildResources);
			resource = getResourceWithPropertyGroup(overriddenChildResources);
		}
		//Delete overrides for all individual overriidden resources
		for (Resource overriddenChildResource: overriddenChildResources){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSResourceInfoContainer#deleteOverridesLoadedMVSFilesPropertyGroup Deleting overrides for: "+overriddenChildResource.getName());
			overriddenChildResource.getOverrides().clear();
			isDirty = true;
		}
	}

	/**
	 * A null resource gives null rather than a lookup through the manager.
	 */
	protected IPropertyGroup getInheritedPropertyGroup(IResourceWrapper resource) {
		if (resource==null)
			return null;
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		return manager.getCurrentPropertyGroup(resource, true);
	}
	
}
