package com.ibm.ftt.properties.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.impl.InternalAbstractPropertyGroupManager;
import com.ibm.ftt.properties.impl.PropertyFiles;
import com.ibm.ftt.properties.impl.PropertyGroupPersistence;
import com.ibm.ftt.properties.model.propertyset.CategoryInstance;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

/**
 * Property group container for a particular system.
 */
public class ZOSPropertyGroupContainer extends AbstractPropertyGroupContainer
implements IPropertyGroupContainer, IResourceInfoContainerHolder {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp. All rights reserved.";

	/**
	 * The system associated with this container.
	 */
	private String system;

	/**
	 * The container for resource property information.
	 */
	private ZOSResourceInfoContainer container;

	/**
	 * The list of subprojects for this system.
	 */
	private List<SubProjectContainer> subprojects;
	
	/**
	 * Container of default values for properties
	 */
	private ZOSDefaultPropertyValues defaultValues;
	
	/**
	 * The COBOL application language categories used for generating the default properties.
	 */
	private static String [] DEFAULT_ENABLED_COBOL_APPLICATION_LANGUAGE_CATEGORIES = new String [] 
	       {"COBOL_SETTINGS", //$NON-NLS-1$
	        "JCL_OPTIONS", //$NON-NLS-1$
	        "LINK_OPTIONS", //$NON-NLS-1$
	        "RUNTIME_OPTIONS"}; //$NON-NLS-1$
	
	/**
	 * The PL/I application language categories used for generating the default properties.
	 */
	private static String [] DEFAULT_ENABLED_PLI_APPLICATION_LANGUAGE_CATEGORIES = new String [] 
            {"PLI_SETTINGS", //$NON-NLS-1$
             "JCL_OPTIONS", //$NON-NLS-1$
             "LINK_OPTIONS", //$NON-NLS-1$
             "RUNTIME_OPTIONS"}; //$NON-NLS-1$
	
	/**
	 * The JCL application language categories used for generating the default properties.
	 */
	private static String [] DEFAULT_ENABLED_JCL_APPLICATION_LANGUAGE_CATEGORIES = new String [] 
            {"JCL_OPTIONS"}; //$NON-NLS-1$

	/**
	 * Constructor.
	 * 
	 * @param system system associated with this container
	 * @param manager property group manager associated with this container
	 */
	public ZOSPropertyGroupContainer(String system, IPropertyGroupManager manager) {
		super(manager);
		this.system = system;
		this.propertyGroups = new ArrayList<IPropertyGroup>();
		this.subprojects = new ArrayList<SubProjectContainer>();
		isDirty = false;
	}

	/**
	 * @see com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer#deletePropertyGroup(com.ibm.ftt.properties.IPropertyGroup)
	 */
	@Override
	public void deletePropertyGroup(IPropertyGroup propertyGroup){
		internalDeletePropertyGroup(propertyGroup);
		try {
			save();
		} catch (IOException e) {
		}
	}

	private void internalDeletePropertyGroup(IPropertyGroup propertyGroup){
		super.deletePropertyGroup(propertyGroup);
		for (SubProjectContainer subprojectcontainer : subprojects) {
			subprojectcontainer.delete(propertyGroup);
		}
		if (container != null) {
			container.delete(propertyGroup);
		}
	}

	/**
	 * Export all property groups in this system container to the given output stream.
	 * 
	 * @param output out stream to export property groups to
	 * @throws IOException any I/O exception resulting from export operation 
	 */
	public void exportAllPropertyGroups(OutputStream output) throws IOException {
		exportPropertyGroups(propertyGroups, output);
	}

	/**
	 * Export the given property groups for this system container to the given output stream.
	 * 
	 * @param propertyGroups property groups to export
	 * @param output out stream to export property groups to
	 * @throws IOException any I/O exception resulting from export operation 
	 */
	public void exportPropertyGroups(List<IPropertyGroup> propertyGroups, OutputStream output)
	throws IOException{
		PropertyGroupPersistence.savePropertySets(propertyGroups, output);
	}

	/**
	 * @see com.ibm.ftt.properties.IPropertyGroupContainer#getPropertyGroups()
	 */
	public List<IPropertyGroup> getPropertyGroups() {
		return Collections.unmodifiableList(propertyGroups);
	}

	/**
	 * Import property groups for this system container from the given input stream.
	 * 
	 * @param input input stream to import property groups from
	 * @throws DuplicatePropertyGroupException duplicate property group exception from import operation
	 * @throws IOException any I/O exception resulting from import operation 
	 * @throws UnregisteredCategoryException unregistered category exception resulting from import operation 
	 * @throws UnregisteredPropertyException unregistered property exception resulting from import operation
	 * @throws DuplicateInstanceException duplicate category instance exception resulting from import operation
	 */
	public void importPropertyGroups(InputStream input) throws DuplicatePropertyGroupException, IOException,
	UnregisteredCategoryException, UnregisteredPropertyException, DuplicateInstanceException{
		List<IPropertyGroup> sets = PropertyGroupPersistence.loadPropertySets(
				ZOSPropertyGroupManager.getZOSPropertyGroupManager(), this, input);
		// The loader reports unregistered categories through a shared static field rather than by
		// throwing, so it is read right after the load call; an exception with empty details means
		// every category was known and the import goes on.
		UnregisteredCategoryException exception = PropertyGroupPersistence.categoryException;
		if (exception != null && !"".equals(exception.getDetails())){ //$NON-NLS-1$
			throw exception;
		}		
		// Duplicate checking runs only after the unregistered-category check, so an import with
		// unknown categories throws before any duplicate is reported.
		checkForDuplicates(sets);
	}

	/**
	 * Get the property group file for this container.
	 * 
	 * @return File property group file
	 */
	private File getFile() {
		return PropertyFiles.getPropertyGroupFile(system);
	}

	/**
	 * Get the local update file.
	 * 
	 * @return File local update property group file
	 */
	private File getLocalUpdateFile() {
		return PropertyFiles.getLocalUpdatePropertyGroupFile(system);
	}

	/**
	 * @see com.ibm.ftt.properties.IPropertyGroupContainer#load()
	 */
	@Override
	public void load() {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#load Load began for property group container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$
		// first load the container

		// check if the resource info container properties file exists
		File resourceInfoFile = PropertyFiles.getResourceInfoFile(system);	
		// The resource info container is created lazily and only when its file exists; a failure
		// here is logged and does not stop the property group file from loading.
		if (resourceInfoFile.exists()) { 
			try {
				ZOSResourceInfoContainer rc = getResourceInfoContainer();
				rc.load();
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Error loading resource information file " + resourceInfoFile.getAbsolutePath() + ".", "com.ibm.ftt.properties.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}			
		}

		// then property group file
		File file = getFile();
		if (file != null && file.exists()) {
			try {
				// The stream is closed only on the success path; if loading throws, the exception
				// is logged and the stream is left open.
				InputStream input = new BufferedInputStream(new FileInputStream(file));
				List<IPropertyGroup> sets = PropertyGroupPersistence.loadPropertySets(
						ZOSPropertyGroupManager.getZOSPropertyGroupManager(), this, input);
				UnregisteredCategoryException exception = PropertyGroupPersistence.categoryException;
				if (exception != null && !"".equals(exception.getDetails())){ //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, "ZOSPropertyGroupContainer#load Error loading property group file: " + file.getPath() + ". Unregistered categories: " + exception.getDetails(), "com.ibm.ftt.properties.zos", exception); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}

				if (Trace.getTraceLevel("com.ibm.ftt.properties") == Trace.FINEST) { //$NON-NLS-1$
					for (IPropertyGroup loadedGroup : sets) {
						Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#load Property group " + loadedGroup.getName() + " added to container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
				// Groups are appended, not replaced, so calling load twice on the same container
				// adds the file's groups a second time.
				propertyGroups.addAll(sets);
				input.close();

			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Error loading property group file " + file.getAbsolutePath() + ".", "com.ibm.ftt.properties.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			// The container is marked clean even when loading failed, so a later save will not
			// overwrite the file with a partial list unless something else marks it dirty.
			isDirty = false;
		  Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#load Load ended for property group container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
		  Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#load Load ended for property group container for system: " + this.system + " because property group file did not exist"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
	}

	/**
	 * Load system property groups.
	 * 
	 * @param input input stream to load system property groups from
	 */
	public void loadSystemPropertyGroups(InputStream input) {

		try {
			PropertySets sets = PropertyGroupPersistence.loadPropertyGroups(input);
			// A fresh exception object collects unregistered category names from
			// createPropertySets; it is logged when its details are non-empty and never thrown.
			UnregisteredCategoryException exception = new UnregisteredCategoryException(null);
			List<IPropertyGroup> newPropertyGroups = PropertyGroupPersistence.createPropertySets(
					this.manager, this, sets, exception);
			String details = exception.getDetails();
			if (!"".equals(details)){ //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, "Error loading system property group file for system: " + getSystem() + ". Unregistered categories are: " + details, "com.ibm.ftt.properties.zos", exception); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			// modify any system groups that were newly added
			setDefaultsForUnspecifiedProperties(sets, newPropertyGroups);
			
			// if local property group exists of same name, replace it with the system one; if not, add it to the list of groups
			List<IPropertyGroup> addedPropertyGroups = new ArrayList<IPropertyGroup>();
			replaceOrAddGroups(newPropertyGroups, addedPropertyGroups);

			// set current property group if there was one saved
			String currentPropertyGroup = sets.getSystemCurrentPropertySet();
			if (currentPropertyGroup != null)
				setCurrentPropertyGroup(currentPropertyGroup);
			
			// notify of any property groups that were added
			notifyOfLoadedGroups(addedPropertyGroups);
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Error loading system property group file for system: " + getSystem() + ".", "com.ibm.ftt.properties.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Notify of any property groups that were added.
	 * 
	 * @param addedPropertyGroups list of property groups that were added
	 */
	private void notifyOfLoadedGroups(List<IPropertyGroup> addedPropertyGroups) {
		for (IPropertyGroup loaded : addedPropertyGroups) {
			((InternalAbstractPropertyGroupManager) manager).notifyAddPropertyGroup(loaded);
		}
	}

	/**
	 * Replace or add property groups for this system with the groups loaded from the given input stream.
	 * 
	 * @param input input stream to replace property groups from
	 */
	public void replaceSystemPropertyGroups(InputStream input) {
		try {
			PropertySets sets = PropertyGroupPersistence.loadPropertyGroups(input);
			UnregisteredCategoryException exception = new UnregisteredCategoryException(null);
			List<IPropertyGroup> newPropertyGroups = PropertyGroupPersistence.createPropertySets
			(this.manager, this, sets, exception);
			String details = exception.getDetails();
			if (!"".equals(details)){ //$NON-NLS-1$
				LogUtil.log(IStatus.ERROR, "Error loading system property group file for system: " + getSystem() + ". Unregistered categories are: " + details, "com.ibm.ftt.properties.zos", exception); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			// modify any groups that were newly added
			setDefaultsForUnspecifiedProperties(sets, newPropertyGroups);

			List<IPropertyGroup> addedPropertyGroups = new ArrayList<IPropertyGroup>();
			
			// replace or add all property groups
			replaceOrAddGroups(newPropertyGroups, addedPropertyGroups);
			
			// set current property group if there was one saved
			String currentPropertyGroup = sets.getSystemCurrentPropertySet();
			if (currentPropertyGroup != null)
				setCurrentPropertyGroup(currentPropertyGroup);

			// Unlike loadSystemPropertyGroups, a replace marks the container dirty so the merged
			// groups reach the local update file on the next save, and no add notifications are
			// sent.
			isDirty = true;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Error loading system property group file for system: " + getSystem() + ".", "com.ibm.ftt.properties.zos", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Delete all groups from this system except for the ones in the list passed in.
	 * 
	 * @param loadedGroups list of managed property groups to check for deletions
	 */
	private void deleteGroups(List<IPropertyGroup> loadedGroups) {
		// first get list of groups to delete so we don't modify the list of property groups while we flush through it
		List<IPropertyGroup> groupsToDelete = new ArrayList<IPropertyGroup>();
		for (IPropertyGroup existingGroup : this.propertyGroups) {
			if (!isGroupInList(existingGroup, loadedGroups)) {
				groupsToDelete.add(existingGroup);
			}
		}
		for (IPropertyGroup group : groupsToDelete) {
			internalDeletePropertyGroup(group);
		}
	}

	/**
	 * Check if the given base group is in the given list.
	 * 
	 * @param baseGroup base group to check for
	 * @param groups list of property groups to check
	 * @return true if the group was found; false if not
	 */
	private boolean isGroupInList(IPropertyGroup baseGroup, List<IPropertyGroup> groups) {
		for (IPropertyGroup existing : groups) {
			// Groups are matched by name only; two different objects with the same name count as
			// the same group.
			if (baseGroup.getName().equals(existing.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replace or add all given property groups to this container.
	 * 
	 * @param loadedGroups list of property groups to replace or add
	 * @param addedPropertyGroups list of groups that were added to this container as a result of this process
	 */
	private void replaceOrAddGroups(List<IPropertyGroup> loadedGroups, List<IPropertyGroup> addedPropertyGroups) {
		for (IPropertyGroup newGroup : loadedGroups) {
			// An existing group with the same name is updated in place, so references held
			// elsewhere to that group stay valid.
			IPropertyGroup existingGroup = getPropertyGroup(newGroup.getName());
			if (existingGroup != null) { // replace existing
				replace(existingGroup, newGroup);
			} else {
				this.propertyGroups.add(newGroup);
				addedPropertyGroups.add(newGroup);
			}
		}
	}

	/**
	 * Replace existing property group with system one.
	 * 
	 * @param existingGroup existing group to replace
	 * @param systemGroup system group to use
	 */
	private void replace(IPropertyGroup existingGroup, IPropertyGroup systemGroup) {
		existingGroup.setDescription(systemGroup.getDescription());
		existingGroup.setLastEdited(systemGroup.getLastEdited());
		existingGroup.setApplicationLanguage(systemGroup.getApplicationLanguage());

		// flush instances
		while (!existingGroup.getCategoryInstances().isEmpty()) {
			ICategoryInstance instance = existingGroup.getCategoryInstances().get(0);
			existingGroup.deleteCategoryInstance(instance);
		}

		// add updated category instances
		for (ICategoryInstance instance : systemGroup.getCategoryInstances()) {
			try {
				// A failing instance is logged and skipped, leaving the group with the rest of the
				// system instances rather than aborting the replace.
				existingGroup.addCategoryInstance(instance);
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Error adding category instance for category: " + instance.getCategory().getName(), "com.ibm.ftt.properties.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Set any property group defaults that were not set on system level.
	 * 
	 * @param sets model property sets
	 * @param apiSets corresponding managed property groups
	 */
	private void setDefaultsForUnspecifiedProperties(PropertySets sets, List<IPropertyGroup> apiSets) {
		// Model sets and managed groups are paired by name; a model set with no matching managed
		// group yields a null group here.
		for (PropertySet set : sets.getPropertySets()) {
			IPropertyGroup apiSet = getAPIGroup(set.getName(), apiSets);
			for (CategoryInstance instance : set.getCategoryInstances()) {
				ICategoryInstance apiInstance = getAPIInstance(instance.getCategory(), apiSet);
				if (apiInstance != null) {
					setDefaults(apiInstance, instance);
				}
			}
		}
	}

	/**
	 * Get the managed property group for the given name.
	 * 
	 * @param name group name to match
	 * @param apiSets list of managed property groups
	 * @return IPropertyGroup managed property group for given name; null if not found
	 */
	private IPropertyGroup getAPIGroup(String name, List<IPropertyGroup> apiSets) {
		// When several groups share a name, the last match in the list wins because the loop does
		// not stop early.
		IPropertyGroup apiSet = null;
		for (IPropertyGroup set : apiSets) {
			if (name.equals(set.getName())) {
				apiSet = set;
			}
		}
		return apiSet;
	}

	/**
	 * Get the managed category instance for the given name.
	 * 
	 * @param category category name to match
	 * @param set managed property group
	 * @return ICategoryInstance managed category instance; null if not found
	 */	
	private ICategoryInstance getAPIInstance(String category, IPropertyGroup set) {
		// As with getAPIGroup, the last instance of a matching category wins.
		ICategoryInstance apiInstance = null;
		for (ICategoryInstance instance : set.getCategoryInstances()) {
			if (instance.getCategory().getName().equals(category)) {
				apiInstance = instance;
			}
		}
		return apiInstance;
	}

	/**
	 * Set any default properties values that were not set in the system group.
	 * 
	 * @param apiInstance managed category instance
	 * @param modelInstance model category instance
	 */
	private void setDefaults(ICategoryInstance apiInstance, CategoryInstance modelInstance) {
		Set<String> properties = new HashSet<String>();
		for (Property property : modelInstance.getProperties()) {
			properties.add(property.getName());
		}
		for (IProperty p : apiInstance.getProperties()) {
			// A default is applied only when the property has no value and the system file did not
			// list it at all, so an explicitly listed property is never overwritten by the
			// defaults file.
			if (p.getValue() == null && !properties.contains(p.getName())) { // this property wasn't set yet and there is no default in the group file
				setDefaultValue(apiInstance, p.getName());
			}
		}
	}

	/**
	 * Set the default value for the given property using the defaults file.
	 * 
	 * @param instance category instance to work with
	 * @param property property name
	 */
	private void setDefaultValue(ICategoryInstance instance, String property) {
		// The defaults source is built on first use and then reused for every later property of
		// this container.
		if (defaultValues == null) {
			defaultValues = new ZOSDefaultPropertyValues();
		}
		String value = defaultValues.getDefaultValue(system, instance.getCategory().getName(), property);
		if (value != null) {
			try {
				// A default the instance rejects is dropped silently and the property stays unset.
				instance.setValue(property, value);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @see com.ibm.ftt.properties.IPropertyGroupContainer#save()
	 */
	@Override
	public void save() throws IOException {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#save Save began for property group container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$
		// Resource info is saved on every call, even when the groups themselves are not dirty.
		if (container != null) 
			container.save();
				
		if (!isDirty){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#save Save ended for property group container for system: " + this.system + " container was not dirty"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}

		File file = getLocalUpdateFile();
		// With no groups left, the local update file is removed instead of writing an empty one.
		if (propertyGroups.isEmpty()) {
			if (file != null && file.exists()) {
				file.delete();
			}
			isDirty = false;
			return;
		}
		
		// The stream is closed only if savePropertySets returns normally; on an IOException the
		// container stays dirty and the exception propagates.
		OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
		PropertyGroupPersistence.savePropertySets(propertyGroups, output);
		output.close();
		isDirty = false;
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#save Save ended for property group container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$
		// Save listeners are told only after a real write, not on the clean or empty paths.
		if (manager instanceof ZOSPropertyGroupManager) {
			((ZOSPropertyGroupManager)manager).notifyPropertyGroupsSaved();
		}
	}	

	/**
	 * Get the system associated with this container.
	 * 
	 * @return String system associated with this container 
	 */
	public String getSystem(){
		return system;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		return system;
	}

	/**
	 * Rename container to use the given name. Also moves over key files saved on disk.
	 * 
	 * @param name name to rename container to
	 */
	public void rename(String name){
		// first delete possible persistant copy of the name the container is being renamed to
		File newFile = PropertyFiles.getPropertyGroupFile(name);
		if (newFile != null){
			newFile.delete();
			// next move over the old name's file to new name's file
			File oldFile = PropertyFiles.getPropertyGroupFile(system);
			if (oldFile != null){
				oldFile.renameTo(newFile);
			}
		}

		// first delete possible persistant copy of the name the container is being renamed to
		newFile = PropertyFiles.getResourceInfoFile(name);
		newFile.delete();
		// next move over the old name's file to new name's file
		File oldFile = PropertyFiles.getResourceInfoFile(system);
		oldFile.renameTo(newFile);

		// first delete possible persistant copy of the name the container is being renamed to
		newFile = PropertyFiles.getDefaultValueFile(name);
		if (newFile != null){
			newFile.delete();
			// next move over the old name's file to new name's file
			oldFile = PropertyFiles.getDefaultValueFile(system);
			if (oldFile != null){
				oldFile.renameTo(newFile);
			}
		}
		
		// The system name changes only after the files are moved, because the old file lookups
		// above depend on the old name.
		system = name;
		// Marking dirty also flags every subproject so they are written under the new name.
		setToDirty();

	}

	/**
	 * Delete container and all files associated with it.
	 */
	public void delete(){
		File file = PropertyFiles.getPropertyGroupFile(system);
		if (file != null)
			file.delete();

		file = PropertyFiles.getResourceInfoFile(system);
		file.delete();		

		file = PropertyFiles.getDefaultValueFile(system);
		if (file != null)
			file.delete();		
	}

	/**
	 * @see IResourceInfoContainerHolder#getResourceInfoContainer()
	 */
	@Override
	public ZOSResourceInfoContainer getResourceInfoContainer(){
		// Created on first request and kept for the life of this container; save and delete paths
		// treat a null container as nothing to do.
		if (container == null)
			container = new ZOSResourceInfoContainer(this);
		return container;
	}

	/**
	 * Rename property group with specified name.
	 * @param group The property group that was renamed
	 * @param oldName The old name of the property group
	 */
	public void rename(IPropertyGroup group, String oldName) {
		((InternalAbstractPropertyGroupManager)this.manager).notifyRenamePropertyGroup(group,oldName);
		for (SubProjectContainer c : subprojects) {
			c.rename(group,oldName);
		}
		if (this.container == null) 
			return;
		container.rename(group,oldName);
	}

	/**
	 * Add subproject resource to container by subproject (resource) path.
	 * @param wrapper subproject resource wrapper
	 */
	public void addSubProject(IResourceWrapper wrapper) {

		// check if container for subporoject already exists
		if (getSubProjectContainer(wrapper) != null) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#addSubProject(IResourceWrapper) Subproject: " + wrapper.getPath() + " already exists."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}
		
		String name = wrapper.getPath();
		SubProjectContainer sbc = new SubProjectContainer(this, name);
		subprojects.add(sbc); 		
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#addSubProject(IResourceWrapper) Subproject added: " + wrapper.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
	}		
	
	/**
	 * Add the given subproject container.
	 * 
	 * @param container subproject container to add
	 */
	public void addSubProject(SubProjectContainer container) {
		container.setSystemContainer(this);
		subprojects.add(container);
	}

	/**
	 * Delete subproject by resource path.
	 * @param wrapper subproject resource wrapper
	 */
	public void deleteSubProject(IResourceWrapper wrapper) {
		SubProjectContainer found = null;
		// The whole list is scanned; if names repeat, the last match is the one removed.
		for (SubProjectContainer container : subprojects) {
			String path = container.getName();
			if (path != null) {
				if (path.equals(wrapper.getPath())) { found = container; }
			}
		}
		if (found != null) {
			subprojects.remove(found);
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#deleteSubProject(IResourceWrapper) Subproject deleted: " + wrapper.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#deleteSubProject(IResourceWrapper) Subproject not deleted: " + wrapper.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}	
	
	/**
	 * Rename subproject container.
	 * 
	 * @param wrapper new subproject resource wrapper
	 * @param oldName old subproject resource path
	 * @param projectDirectory project directory
	 */
	public void renameSubProject(IResourceWrapper wrapper, String oldName, String projectDirectory) {
		SubProjectContainer subprojectContainer = getSubProjectContainer(oldName);

		if (subprojectContainer != null) {
			subprojectContainer.rename(wrapper, oldName, projectDirectory);
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#renameSubProject(IResourceWrapper) Subproject renamed: " + wrapper.getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	/**
	 * Get subproject container by resource path.
	 * @param wrapper subproject resource wrapper
	 * @return SubProjectContainer container containing the resource path 
	 */
	public SubProjectContainer getSubProjectContainer(IResourceWrapper wrapper) {
		return getSubProjectContainer(wrapper.getSubProject());
	}
	
	/**
	 * Get subproject container by subproject path.
	 * @param subprojectPath subproject path
	 * @return SubProjectContainer subproject container for the subproject path given
	 */
	public SubProjectContainer getSubProjectContainer(String subprojectPath) {
		for (Iterator iterator = subprojects.iterator(); iterator.hasNext();) {
			SubProjectContainer spc = (SubProjectContainer) iterator.next();
			// if subproject found return
			if (spc.getName().equals(subprojectPath)) {
				return spc;
			}
		}
		// subproject not found return null
		return null;
	}

	/**
	 * Add property group to this container.
	 * 
	 * @param group property group to add
	 */
	public void addPropertyGroup(IPropertyGroup group) {
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "ZOSPropertyGroupContainer#addPropertyGroup() Property group: " + group.getName() + " added to property group container for system: " + this.system); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		propertyGroups.add(group);
	}

	/**
	 * Set current property group.
	 * 
	 * @param group name of property group to make current
	 */
	private void setCurrentPropertyGroup(String group) {
		ZOSPropertyGroupManager manager = 
		ZOSPropertyGroupManager.getZOSPropertyGroupManager();

		try {
			// An existing current group for the system is never overridden by the saved one.
			if (manager.getCurrentPropertyGroup(system) == null) { // don't override a current property group
				manager.setCurrentPropertyGroup(system, getPropertyGroup(group));
			}
		} catch (IllegalSystemException e) {
			LogUtil.log(IStatus.ERROR, "ZOSPropertyGroupContainer#setCurrentPropertyGroup group: " + group, "com.ibm.ftt.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public void notifyAddPropertyGroup(IPropertyGroup propertyGroup) {
		((InternalAbstractPropertyGroupManager)this.manager).notifyAddPropertyGroup(propertyGroup);
	}
	
	/**
	 * Set container to dirty and all subprojects in this container.
	 * 
	 * @see com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer#setToDirty()
	 */
	@Override
	public void setToDirty(){
		super.setToDirty();
		for (SubProjectContainer container : subprojects) {
			container.setDirtyFlag(true);
		}
	}
	
	/**
	 * Delete overrides in all subprojects.
	 */
	public void deleteOverridesInSubprojects(){
		for (SubProjectContainer container : subprojects) {
			container.deleteOverrides();
		}		
	}
	
	/**
	 * Is this category valid for the application language being created?
	 * 
	 * @param categoryName category name to check
	 * @param applicationLanguage application language to check the category against
	 * @return true if the category is enabled by default for the application language, or the language has no restricted list
	 */
	public static boolean isValidDefaultCategory(String categoryName, String applicationLanguage){
		// Language names compare case-insensitively; for example "cobol" enables COBOL_SETTINGS,
		// JCL_OPTIONS, LINK_OPTIONS and RUNTIME_OPTIONS but not PLI_SETTINGS.
		if (applicationLanguage.equalsIgnoreCase("COBOL")){ //$NON-NLS-1$
			return existsIn(categoryName,DEFAULT_ENABLED_COBOL_APPLICATION_LANGUAGE_CATEGORIES);
		} else if (applicationLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
			return existsIn(categoryName,DEFAULT_ENABLED_PLI_APPLICATION_LANGUAGE_CATEGORIES);
		} else if (applicationLanguage.equalsIgnoreCase("JCL")){ //$NON-NLS-1$
			return existsIn(categoryName,DEFAULT_ENABLED_JCL_APPLICATION_LANGUAGE_CATEGORIES);
		}
		// Any language not listed above has no restricted list, so every category counts as valid
		// for it.
		return true;
	}
	
	/**
	 * Is the given category contained in the given array of categories?
	 * 
	 * @param applicationLanguage category name to look for
	 * @param categoriesArray array of categories to check
	 * @return boolean true if the array contains the category (ignoring case); false if not
	 */
	private static boolean existsIn(String applicationLanguage, String [] categoriesArray){
		for (int i = 0; i < categoriesArray.length; i++){
			// Category matching ignores case, so "jcl_options" matches JCL_OPTIONS.
			if (categoriesArray[i].equalsIgnoreCase(applicationLanguage)){
				return true;
			}
		}
		return false;
	}
}
