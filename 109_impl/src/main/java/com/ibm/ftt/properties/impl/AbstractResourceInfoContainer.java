/*
 * Maps workspace resources to property groups and per-property overrides, using two stores:
 * resourceList holds live PropertyGroupResource records, and loadedResources holds the EMF model
 * read from the file that getFile() names. Lookups search resourceList first. On a miss, the
 * matching loaded entry is turned into a record, moved into resourceList and removed from the
 * model, so each entry is converted at most once. A resource with no group of its own inherits the
 * group of its nearest ancestor that has one. Assigning a different group clears overrides on the
 * resource and on descendants that inherit from it. Most changing calls set isDirty, and save
 * writes both stores only while it is set.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertyOverride;
import com.ibm.ftt.properties.model.propertyset.Resource;
import com.ibm.ftt.properties.model.propertyset.Resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;

/**
 * Keeps track of which property group is associated with which resource.
 */
public abstract class AbstractResourceInfoContainer{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." +
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$
	
	/**
	 * isChildPath treats this path as an ancestor of every path, so changing a group here reaches
	 * all loaded entries. The field is static and not final, so an assignment affects every
	 * instance.
	 */
	public static String MVSFILES_PATH = "/"; //$NON-NLS-1$
	
	/**
	 * Records already resolved to IPropertyGroup objects. Lookups and conversions of loaded
	 * entries add to this list, so iterating code that also performs lookups works on a copy.
	 */
	protected List<PropertyGroupResource> resourceList = new ArrayList<PropertyGroupResource>();
	/**
	 * Resolves stored group names to IPropertyGroup objects when loaded entries are converted.
	 */
	protected AbstractPropertyGroupContainer container;
	/**
	 * Entries read from the file that have not been converted yet. This is null until a load finds
	 * an existing file.
	 */
	protected Resources loadedResources;
	/**
	 * True when memory differs from the file. save checks it, and load and save clear it.
	 */
	protected boolean isDirty;
	
	
	public AbstractResourceInfoContainer(AbstractPropertyGroupContainer container){
		this.container = container;
	}
	
	
	/**
	 * Trace only; a null wrapper is not traced here, but the lookup below uses it.
	 */
	public void setCurrentPropertyGroup(IResourceWrapper wrapper, IPropertyGroup propertiesSet){
		if(wrapper != null && propertiesSet != null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#setCurrentPropertyGroup invoked for: " + wrapper.getPath() + " group: " + propertiesSet.getName()); //$NON-NLS-1$ //$NON-NLS-2$	
		}else if(wrapper != null && propertiesSet == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#setCurrentPropertyGroup invoked for: " + wrapper.getPath() + " group: null"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		 
		// This lookup may pull a matching loaded entry into resourceList, so an existing record is
		// found even if it came only from the file.
		PropertyGroupResource pgResource = getPropertyGroupResource(wrapper);
		boolean deleteOverrides = false;
		if(pgResource == null){
			pgResource = instantiatePropertyGroupResource(wrapper, propertiesSet);
			resourceList.add(pgResource);
			// A brand-new record has no overrides of its own, but descendants may have inherited
			// from an ancestor until now, so cleanup still runs.
			deleteOverrides = true;
		}else{
			// This is an identity comparison. Reassigning the same group object keeps every
			// override, while an equal but different object clears them.
			deleteOverrides = propertiesSet != pgResource.getCurrentPropertyGroup(); //If the current property group is different then delete all overrides
		}
		pgResource.setCurrentPropertyGroup(propertiesSet);
		if(deleteOverrides){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#setCurrentPropertyGroup deleting overrides..."); //$NON-NLS-1$
			// The new group is set first, so the records in deleteOtherOverrides see this resource
			// as the nearest ancestor with a group.
			pgResource.deleteAllOverrides();
			
			deleteOtherOverrides(pgResource);
		}
		
		this.isDirty = true;
		
	}
	
	/**
	 * Delete overrides from resources and loaded resources if necessary
	 * @param changed changed resource
	 */
	private void deleteOtherOverrides(PropertyGroupResource changed){
		deleteOverridesFromResourceList(changed);
		deleteOverridesFromResources(changed);
	}
	
	/**
	 * Delete overrides from the resource list if necessary.
	 * Loops through the resource list and, for every resource other than the changed one that has no
	 * property group of its own and inherits its property group from the changed resource, deletes
	 * its overrides.
	 * @param changed changed resource
	 */
	private void deleteOverridesFromResourceList(PropertyGroupResource changed){
		// The list is copied because getInheritedPropertyGroupResource may add converted loaded
		// entries to resourceList while the loop runs.
		List<PropertyGroupResource> pgResourceCopy = new ArrayList<PropertyGroupResource>();
		pgResourceCopy.addAll(resourceList);
		for(Iterator<PropertyGroupResource> it = pgResourceCopy.iterator(); it.hasNext();){
			PropertyGroupResource resource = it.next();
			
			//If resource is changed resource
			if(resource == changed) continue;
			
			//If resource property group is not null
			if(resource.getCurrentPropertyGroup() != null) continue;
			
			// Only records whose nearest group-bearing ancestor is the changed resource lose
			// overrides. A nearer ancestor with its own group shields its subtree.
			PropertyGroupResource inherited = getInheritedPropertyGroupResource(resource);
			if(inherited == changed) resource.deleteAllOverrides();
		}
	}
	
	/**
	 * Walks up from the immediate parent and returns the first ancestor record with a non-null
	 * group, or null at the root. Each step is a full lookup, so ancestors stored only in the file
	 * are converted into resourceList along the way.
	 */
	protected PropertyGroupResource getInheritedPropertyGroupResource(PropertyGroupResource resource){
		
		IResourceWrapper wrapper = resource.getWrapper();
		IResourceWrapper parent = wrapper.getParent();
		
		while(parent != null){
			PropertyGroupResource parentRes = getPropertyGroupResource(parent);
			if(parentRes != null && parentRes.getCurrentPropertyGroup() != null)
				return parentRes;
			parent = parent.getParent();
		}
		
		return null;
	}
	
	/**
	 * Clears overrides on unconverted file entries that inherit from the changed resource. A
	 * loaded entry for the changed resource itself was already removed by the lookup that found
	 * it.
	 */
	protected void deleteOverridesFromResources(PropertyGroupResource changedResource){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources invoked.");
		if(loadedResources == null) return;
		
		EList<Resource> resourceList = loadedResources.getResources();
		String path = changedResource.getWrapper().getPath();
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources path: " + path);
		List<Resource> childResources = new ArrayList<Resource>(); 
		for(Iterator<Resource> it = resourceList.iterator(); it.hasNext();){
			Resource loadedResource = it.next();
			String loadedName = loadedResource.getName();
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources loadedName: " + loadedName);
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources loaded property group: " + loadedResource.getCurrentPropertySet());
			EList<PropertyOverride> overrides = loadedResource.getOverrides();
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources loaded overrides: " + overrides);
			// Any loaded name starting with the changed path is taken as a descendant.
			if(isChildPath(loadedName, path)){
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources Adding " + loadedName + " to overridden child resources.");
				childResources.add(loadedResource);
			}			
		}
		// Each pass drops the first remaining entry that names its own group, plus everything
		// under it, since that subtree does not inherit from the changed resource. Each pass
		// removes at least that entry, so the loop ends. Example: with changed path /p and entries
		// /p/a (group G), /p/a/x and /p/b, the first pass removes /p/a and /p/a/x, the second
		// finds none, and only /p/b is cleared.
		String pathToBeChecked = getResourceWithPropertyGroup(childResources);		
		while(pathToBeChecked != null){
			deleteResources(pathToBeChecked, childResources);
			pathToBeChecked = getResourceWithPropertyGroup(childResources);
		}
		
		// What remains has no group and no group-bearing ancestor among the loaded entries under
		// the changed path.
		for(Iterator<Resource> it = childResources.iterator(); it.hasNext();){
			Resource resource = it.next();
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteOverridesFromResources Deleting overrides for: " + resource.getName());
			resource.getOverrides().clear();
		}				
	}
	
	/**
	 * Returns whether path1 lies under path2 by a plain string prefix test, so a path counts as
	 * its own child. For example, /a/b/c under /a/b gives true.
	 */
	protected boolean isChildPath(String path1, String path2){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#isChildPath path1: " + path1 + " path2: " + path2);
		if(MVSFILES_PATH.equals(path2)) return true;
		return (path1.startsWith(path2))? true:false;
	}
	
	/**
	 * Returns path of the first Resource in the list that has a property group, or null if none has one
	 */
	protected String getResourceWithPropertyGroup(List<Resource> resources){
		// The scan is in list order, so the earliest entry with a group is returned, which is not
		// necessarily the shallowest one.
		for(int i = 0; i < resources.size(); i++){
			Resource r = resources.get(i);
			if(r.getCurrentPropertySet() != null){
				return r.getName();
			}
		}
		return null;
	}
	
	/**
	 * Removes the entry named path and every entry whose name starts with it.
	 */
	protected void deleteResources(String path, List<Resource> resources){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteResources invoked for: " + path);
		// The loop runs over a copy because entries are removed from resources while it iterates.
		List<Resource> copy = new ArrayList<Resource>();
		copy.addAll(resources);
		for(Iterator<Resource> it = copy.iterator(); it.hasNext();){
			Resource r = it.next();
			String pathToCompare = r.getName();
			
			if(path.equals(pathToCompare)){				
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteResources Deleted resource for: " + pathToCompare);
				resources.remove(r);
			}
			//This is a child resource, don't need to check for overrides
			if(isChildPath(pathToCompare, path)){		
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#deleteResources Deleted resource for: " + pathToCompare);
				resources.remove(r);
			}			
		}
	}

	/**
	 * Factory hook that subclasses can override. It does not add the record to resourceList; each
	 * caller does that itself.
	 */
	protected PropertyGroupResource instantiatePropertyGroupResource(IResourceWrapper wrapper, IPropertyGroup propertiesSet){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#instantiatePropertyGroupResource Created property group resource for: " + wrapper.getPath()); //$NON-NLS-1$
		PropertyGroupResource pgResource = new PropertyGroupResource(wrapper, propertiesSet);
		return pgResource;
	}
	
	/**
	 * Returns only the resource's own group, never an inherited one. Null means there is no record
	 * or the record holds overrides without a group.
	 */
	public IPropertyGroup getCurrentPropertyGroup(IResourceWrapper wrapper){
		IPropertyGroup returnValue;
		PropertyGroupResource resource = getPropertyGroupResource(wrapper);
		if(resource == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#getCurrentPropertyGroup Returned null for resource: " + wrapper.getPath() + " because no property group resource was found."); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		if(resource.getCurrentPropertyGroup() != null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#getCurrentPropertyGroup Returned property group: " + resource.getCurrentPropertyGroup().getName() + " for resource: " + wrapper.getPath());  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
		}else{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#getCurrentPropertyGroup Returned null for resource: " + wrapper.getPath()); //$NON-NLS-1$
		}
		returnValue = resource.getCurrentPropertyGroup();
		
		return returnValue;
		
	}
	
	/**
	 * This lookup has side effects. A hit in loadedResources is converted, added to resourceList
	 * and removed from the model, so later calls find it in the first branch.
	 */
	private PropertyGroupResource getPropertyGroupResource(IResourceWrapper wrapper){
		PropertyGroupResource resource = getPropertyGroupResourceFromResourceList(wrapper);
		if(resource != null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#getPropertyGroupResource Found property group resource in resource list for resource: " + wrapper.getPath()); //$NON-NLS-1$ 
			return resource;
		}
		
		return searchLoadedResources(wrapper);
	}
	
	protected PropertyGroupResource getPropertyGroupResourceFromResourceList(IResourceWrapper wrapper){
		for (Iterator<PropertyGroupResource> iterator = resourceList.iterator(); iterator.hasNext();) {
			PropertyGroupResource element = iterator.next();
			// Matches by identity or by equal paths, so a new wrapper object for the same path
			// finds the existing record.
			if(equals(element.getWrapper(), wrapper))return element;
		}
		
		return null;
	}
	
	/**
	 * Without a loaded model there is nothing to convert, and a miss here means the resource is
	 * unknown.
	 */
	private PropertyGroupResource searchLoadedResources(IResourceWrapper wrapper){
		if(loadedResources == null) return null;
		Resource emfResource = findResource(wrapper.getPath());
		return createPropertyGroupResource(wrapper, emfResource);
	}
	
	/**
	 * Only an exact name match is accepted, so descendants are never returned.
	 */
	private Resource findResource(String fullName){
		EList<Resource> resourceList = loadedResources.getResources();
		for(Iterator<Resource> it = resourceList.iterator(); it.hasNext();){
			Resource resource = it.next();
			if(resource.getName().equals(fullName)){
				return resource;
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds a live record from a stored entry. The group name is resolved through container,
	 * and each stored override is replayed against the owning or inherited group.
	 */
	private PropertyGroupResource createPropertyGroupResource(IResourceWrapper wrapper, Resource emfResource){
		if(emfResource == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#createPropertyGroupResource Returned null because emfResource is null for resource: " + wrapper.getPath()); //$NON-NLS-1$
			return null;
		}
		IPropertyGroup propertyGroup = null;
		IPropertyGroup inherited = null;
		String propertyGroupName = emfResource.getCurrentPropertySet();
		propertyGroup = container.getPropertyGroup(propertyGroupName);						
		PropertyGroupResource resource = instantiatePropertyGroupResource(wrapper, propertyGroup);
		
		EList<PropertyOverride> overrides = emfResource.getOverrides();
		for(Iterator<PropertyOverride> it = overrides.iterator(); it.hasNext();){
			PropertyOverride emfPropertyOverride = it.next();
			String category = emfPropertyOverride.getCategory();
			// inherited is reset for every category, so the ancestor walk runs again at the first
			// property of each category. If no group is found, it runs again for every property.
			inherited = null;
			EList<Property> properties = emfPropertyOverride.getProperties();
			for(Iterator<Property> it1 = properties.iterator(); it1.hasNext();){
				Property emfProperty = it1.next();
				
				// The record has no group of its own, so its overrides are checked against the
				// group it would inherit.
				if(propertyGroup == null && inherited == null){
					// getInheritedPropertyGroup starts from the immediate parent of this
					// resource.
					inherited = getInheritedPropertyGroup(wrapper);
					if(inherited == null){
						Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#createPropertyGroupResource Inherited property group is null for: " + wrapper.getPath()); //$NON-NLS-1$
					}else{
						Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#createPropertyGroupResource Inherited property group for: " + wrapper.getPath() + " is " + inherited.getName()); //$NON-NLS-1$
					}						
				}
				
				// When neither an own nor an inherited group exists, property stays null and the
				// stored override is dropped.
				IProperty property = null;
				if(propertyGroup != null){
					property = resource.getProperty(category, emfProperty.getName());
				}else if(inherited != null){
					property = resource.getProperty(category,  emfProperty.getName(), inherited);
				}
				if(property != null){
					// A failure is logged per property, so one bad value does not stop the rest of
					// the overrides from loading.
					try {
						resource.setOverride(property, emfProperty.getValue());
					} catch (Exception e) {
						LogUtil.log(IStatus.ERROR, "AbstractResourceInfoContainer#createPropertyGroupResource Error setting overrides for resource: " + wrapper.getPath() + " and property: " + property.getName() + ".", "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}	
				}									
			}
		}
		
		// The record is added only after overrides are restored. The parent walk above starts at
		// the parent, so it never needs this record.
		resourceList.add(resource);
		// Removing the entry from the model makes the record the only copy, and save then writes
		// it from resourceList.
		loadedResources.getResources().remove(emfResource);
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#createPropertyGroupResource Removed emfResource from resource list and added property group resource to resourceList for: " + wrapper.getPath()); //$NON-NLS-1$
		return resource;		
	}
	
	/**
	 * Identity is checked first; otherwise two wrappers are equal when their getPath() strings are
	 * equal.
	 */
	protected boolean equals(IResourceWrapper r1, IResourceWrapper r2){
		if (r1 == r2)return true;
		
		return r1.getPath().equals(r2.getPath());
	}
	
	
	/**
	 * Live records are matched by object identity, and loaded entries are matched by group name.
	 * Descendants that inherited the group keep their own records.
	 */
	public void delete(IPropertyGroup group){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractResourceInfoContainer#delete Deleting property group: " + group.getName());//$NON-NLS-1$
		List<PropertyGroupResource> toDelete = new ArrayList<PropertyGroupResource>();
		// The loop iterates a copy because matching records are removed from resourceList.
		toDelete.addAll(resourceList);
		for(Iterator<PropertyGroupResource> it = toDelete.iterator(); it.hasNext();){
			PropertyGroupResource res = it.next();
			if(res.getCurrentPropertyGroup() == group){
				resourceList.remove(res);
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#delete Deleting property group resource: " + res.getWrapper().getPath() + " from resourceList."); //$NON-NLS-1$ 
			}
		}
		if(loadedResources != null){
			List<Resource> toDelete1 = new ArrayList<Resource>();
			// The entries are copied for the same reason: matches are removed from the EMF list.
			toDelete1.addAll(loadedResources.getResources());
			for(Iterator<Resource> it = toDelete1.iterator(); it.hasNext();){
				Resource emfResource = it.next();
				if(group.getName().equals(emfResource.getCurrentPropertySet())){
					loadedResources.getResources().remove(emfResource);
					Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#delete Deleting resource: " + emfResource.getName() + " from loadedResources."); //$NON-NLS-1$ 
				}				
			}
		}
		
		// This is set even when nothing matched.
		this.isDirty = true;
	}
	
	
	/**
	 * With no record yet, one is created with a null group, meaning the override relies on an
	 * inherited group.
	 */
	public void setOverride(IResourceWrapper wrapper, IProperty property, String newValue) 
		throws UnsupportedOperationException, IllegalPropertyException {
		PropertyGroupResource resource = getPropertyGroupResource(wrapper);
		if(resource == null){
			resource = instantiatePropertyGroupResource(wrapper, null);
			resourceList.add(resource);
		}
		resource.setOverride(property, newValue);
		
		this.isDirty = true;
	}
	
	
	public void deleteOverride(IResourceWrapper wrapper, IProperty property) 
		throws UnsupportedOperationException, NoOverrideException {
		// The lookup may convert a loaded entry first, so overrides stored only in the file can be
		// deleted.
		PropertyGroupResource resource = getPropertyGroupResource(wrapper);
		if(resource == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractResourceInfoContainer#deleteOverride Throwing NoOverrideException for resource: " + wrapper.getPath() + " and property: " + property.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new NoOverrideException(property.getName());
		}
		resource.deleteOverride(property);
		
		// This is reached only if deleteOverride returned normally; a thrown exception leaves the
		// flag unchanged.
		this.isDirty = true;
	}
	
	
	
	
	public List<IProperty> getOverriddenProperties(IResourceWrapper wrapper) 
		throws UnsupportedOperationException {
		PropertyGroupResource resource = getPropertyGroupResource(wrapper);
		if(resource == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractResourceInfoContainer#getOverriddenProperties Returning empty list because property group resource was not found for: " + wrapper.getPath()); //$NON-NLS-1$ 
			// An unknown resource yields an empty read-only list rather than null.
			return Collections.unmodifiableList(new ArrayList<IProperty>());
		}
		// The result is a read-only wrapper, so callers cannot add or remove overrides through it.
		return Collections.unmodifiableList(resource.getOverrides());
	}
	
	
	/**
	 * Delete overridden properties in a given category.
	 * @param wrapper
	 * @param category
	 * @throws NoOverrideException if no property group resource is found for the resource
	 */
	public void deleteOverriddenPropertiesInCategory(IResourceWrapper wrapper, ICategory category) throws UnsupportedOperationException, NoOverrideException{
		PropertyGroupResource resource = getPropertyGroupResource(wrapper);
		if(resource == null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractResourceInfoContainer#deleteOverriddenPropertiesInCategory Throwing NoOverrideException for resource: " + wrapper.getPath() + " and category: " + category.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new NoOverrideException(category.getName());
		}
		// isDirty is set only when the delegate returns normally.
		resource.deleteOverriddenPropertiesInCategory(category);
		
		this.isDirty = true;
	}
	
	/**
	 * The field itself is returned, so callers that change the list change this container's state.
	 */
	public List<PropertyGroupResource> getPropertyGroupResources(){
		return resourceList;
	}
	
	/**
	 * The location comes from the subclass through getFile().
	 */
	public void load() throws IOException{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#load Beginning load..."); //$NON-NLS-1$
		File file = getFile();		
		load(file);
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#load Ended load..."); //$NON-NLS-1$
	}
	
	public abstract File getFile();
	
	/**
	 * Replaces loadedResources with the file's contents and leaves resourceList untouched. Records
	 * already converted stay in memory alongside the new model.
	 */
	public void load(File f) throws IOException{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#load(File) Begin load for file: " + f.getAbsolutePath()); //$NON-NLS-1$
		// A missing file is not an error. State and the dirty flag stay as they were.
		if(!f.exists()){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#load(File) File: " + f.getAbsolutePath() + " does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} 	
		
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(f));
			
			// If loading throws, the stream is not closed and loadedResources keeps its earlier
			// value. The error is passed on to the caller.
			this.loadedResources = PropertyGroupPersistence.loadResourceInfo(in);
			
			// Failures are logged, then rethrown as an IOException that keeps the original cause.
			in.close();
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "AbstractResourceInfoContainer#load Error loading resource info file: " + f.getAbsolutePath(), "com.ibm.ftt.properties", e); //$NON-NLS-1$
			IOException ioe = new IOException("Error loading resource info file: " + f.getAbsolutePath()); //$NON-NLS-1$
			ioe.initCause(e);
			throw ioe;
		}
		
		// This is reached only after a successful read.
		this.isDirty = false;
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#load(File) End load for file: " + f.getAbsolutePath()); //$NON-NLS-1$
	}
	
	/**
	 * This writes to the same file that load reads from.
	 */
	public void save() throws IOException{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save Beginning save..."); //$NON-NLS-1$
		File file = getFile();
		
		save(file);
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save Ended save..."); //$NON-NLS-1$
	}
	
	public void save(File f) throws IOException{
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save(File) Beginning save to file: " + f.getAbsolutePath()); //$NON-NLS-1$
		// When nothing changed, no file is written, even if none exists yet.
		if(!isDirty){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save(File) Returned without saving because there are no updates to save."); //$NON-NLS-1$
			return;
		}
		
		// With nothing in either store, the file is deleted rather than written empty. The result
		// of delete is not checked.
		if(resourceList.isEmpty() && (loadedResources == null || loadedResources.getResources().isEmpty())){
			if(f.exists()){
				f.delete();
			}
			this.isDirty = false;
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save(File) Returned without saving because the resource info container is empty."); //$NON-NLS-1$
			return;
		}

		// Opening a FileOutputStream truncates the existing file before anything is written.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(f));
		// Both stores are written: converted records and the loaded entries never looked up.
		PropertyGroupPersistence.saveResourceInfo(resourceList, loadedResources, out);
		
		out.close();
		// If saveResourceInfo throws, this line is not reached and the flag stays true.
		this.isDirty = false;
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#save(File) Ended save to file: " + f.getAbsolutePath()); //$NON-NLS-1$
	}
	
	/**
	 * Holds only entries that have not been converted; it is null before any successful load.
	 */
	public Resources getResources(){
		return loadedResources;
	}
	
	/**
	 * Only converted records are discarded. loadedResources and the dirty flag are unchanged.
	 */
	public void clear(){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#clear invoked."); //$NON-NLS-1$
		resourceList.clear();		
	}
	
	/**
	 * Removes the property group resource of a resource from the resource list
	 * @param wrapper
	 */
	public void delete(IResourceWrapper wrapper){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#delete Deleting resource: " + wrapper.getPath());  //$NON-NLS-1$
		// The lookup may first convert a loaded entry, so a record stored only in the file is also
		// removed from loadedResources here.
		PropertyGroupResource pgResource = getPropertyGroupResource(wrapper);
		// Records for descendants are not removed.
		if(pgResource != null){
			resourceList.remove(pgResource);

			this.isDirty = true;
		}
	}
	
	/**
	 * Renames a resource's name in the loaded resources. Changes the 
	 * mapping between the resource name and property group name
	 * @param wrapper
	 * @param oldName
	 */
	public void rename(IResourceWrapper wrapper, String oldName){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#rename(IResourceWrapper,String) Renamed resource: " + oldName + " to " + wrapper.getPath());
		// Loaded entries still carry the old name, so a full lookup under the new path would not
		// find them. Records already in memory hold the wrapper, so only the flag is needed.
		PropertyGroupResource pgResource = getPropertyGroupResourceFromResourceList(wrapper);//do not search loaded resources
		if(pgResource != null){
			this.isDirty = true;
		}
		
		// Loaded entries under the old path are renamed by prefix, which includes their children.
		changeResourceNames(wrapper.getPath(), getOldPath(wrapper, oldName));		
	}
	
	/**
	 * Rebuilds the resource's former path by swapping the last segment. For example,
	 * /proj/src/new.cbl with old.cbl gives /proj/src/old.cbl. A single-segment path returns
	 * oldName unchanged.
	 */
	public String getOldPath(IResourceWrapper wrapper, String oldName){
		IPath p = new Path(wrapper.getPath());		
		if(p.segmentCount() == 1) return oldName;
		IPath p1 = p.removeLastSegments(1);
		p1 = p1.append(oldName);
		
		return p1.toString();
	}
	
	protected void changeResourceNames(String newName, String oldName){
		if(loadedResources == null) return;
		EList<Resource> resourceList = loadedResources.getResources();
		for(Iterator<Resource> it = resourceList.iterator(); it.hasNext();){
			Resource resource = it.next();
			// This is a prefix test, so every entry whose name begins with oldName is renamed.
			if(resource.getName().startsWith(oldName))
				updateName(resource, newName, oldName);
		}
	}
	
	/**
	 * Swaps the oldName prefix for newName and keeps the remainder. For example, /p/old/x.cbl with
	 * old /p/old and new /p/new becomes /p/new/x.cbl.
	 */
	private void updateName(Resource resource, String newName, String oldName){
		String resourceName = resource.getName();
		if(resourceName.equals(oldName)){
			resource.setName(newName);
		}else{
			String path = resourceName.substring(oldName.length());
			resource.setName(newName + path);
		}
		this.isDirty = true;
	}
	
	
	
	/**
	 * Records hold the group object, so they already see the new name and only mark the container
	 * dirty. Loaded entries store the name as text and are rewritten.
	 */
	public void rename(IPropertyGroup newPropertyGroup, String oldName){
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractResourceInfoContainer#rename(IPropertyGroup,String) Renamed property group: " + oldName + " to " + newPropertyGroup.getName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		for (Iterator<PropertyGroupResource> iterator = resourceList.iterator(); iterator.hasNext();) {
			PropertyGroupResource element = iterator.next();
			if(element.getCurrentPropertyGroup() == newPropertyGroup){
				this.isDirty = true;
			}
		}
		
		if(loadedResources != null){
			EList<Resource> resources = loadedResources.getResources();
			for (Iterator<Resource> iterator = resources.iterator(); iterator.hasNext();) {
				Resource oldResource = iterator.next();
				// Entries are matched by the group's former name and given the current name from
				// newPropertyGroup.
				if(oldName.equals(oldResource.getCurrentPropertySet())){
					oldResource.setCurrentPropertySet(newPropertyGroup.getName());
					this.isDirty = true;
				}
			}
		}
		
	}
	
	public boolean isDirty(){
		return isDirty;
	}
	
	/**
	 * Only conversions that happen later use the new container. Records already built keep the
	 * groups they resolved.
	 */
	public void setContainer(AbstractPropertyGroupContainer container){
		this.container = container;
	}
	
	
	/*
	 * Find property group inherited from parent objects, or null if none of them has one.
	 */
	protected IPropertyGroup getInheritedPropertyGroup(IResourceWrapper wrapper){
		// This walk starts at the parent, so the resource's own group is never returned. Lookups
		// on the way may convert ancestor entries into resourceList.
		IResourceWrapper parent = wrapper.getParent();
		while(parent != null){
			PropertyGroupResource parentRes = getPropertyGroupResource(parent);
			if(parentRes != null && parentRes.getCurrentPropertyGroup() != null)
				return parentRes.getCurrentPropertyGroup();
			
			parent = parent.getParent();
		} 
		
		return null;
	}


	/**
	 * Lets callers set the flag directly, for example to skip or force the next save.
	 */
	public void setDirtyFlag(boolean value) {
		this.isDirty = value;
		
	}
	
	
	
	
}
