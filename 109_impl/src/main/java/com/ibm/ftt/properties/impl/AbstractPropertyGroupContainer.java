package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.eclipse.core.runtime.IStatus;

/**
 * This class is a container for a set of property groups, along with utility methods
 * for iterating through them. 
 * 
 * The class is abstract because it does not implement loading, saving, importing,
 * exporting, renaming and deleting. Subclasses implement these to store property
 * groups in an appropriate location.
 */
public abstract class AbstractPropertyGroupContainer implements IPropertyGroupContainer {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// the list of property groups stored in this container 
	protected List<IPropertyGroup> propertyGroups = new ArrayList<IPropertyGroup>();

	// the list of property groups that could not be added due to a duplicate
	// name 
	protected List<IPropertyGroup> loadedGroupsWithDuplicateNames;

	// flag indicating if any changes should be persisted to disk 
	protected boolean isDirty = false;

	// the manager that is notified when property groups are added to or
	// deleted from this container 
	protected IPropertyGroupManager manager;

	/**
	 * Constructor.
	 */
	public AbstractPropertyGroupContainer(IPropertyGroupManager manager) {
		this.manager = manager;
	}

	public IPropertyGroup createPropertyGroup(String name, String description) throws DuplicatePropertyGroupException {
		// Names are compared exactly, with equals, so names that differ only in case are distinct.
		// A null name fails inside duplicateName before any group is created.
		if (duplicateName(name)) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractPropertyGroupContainer#createPropertyGroup Duplicate property group exception thrown for property group " + name); //$NON-NLS-1$ //$NON-NLS-2$
			throw new DuplicatePropertyGroupException(name);
		}

		PropertyGroup group = new PropertyGroup(name, description, this);
		Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractPropertyGroupContainer#createPropertyGroup Property group created with name: " + name); //$NON-NLS-1$ //$NON-NLS-2$

		// The group is added and marked dirty before the manager is told, so listeners already see
		// it in getPropertyGroups.
		propertyGroups.add(group);
		isDirty = true;

		// notify the manager that this property group has been added so it can update 
		// any listeners 
		((InternalAbstractPropertyGroupManager) manager).notifyAddPropertyGroup(group);

		return group;
	}

	public IPropertyGroup createPropertyGroup(String name, String description, String applicationLanguage) throws DuplicatePropertyGroupException {
		IPropertyGroup group = createPropertyGroup(name, description);
		// The language is set after the manager has been notified of the add, so listeners see the
		// group without it.
		group.setApplicationLanguage(applicationLanguage);
		return group;
	}

	/**
	 * Tests to see if the given name matches and existing property group.
	 * 
	 * @return true if an existing property group with the name is found, false otherwise
	 */
	public boolean duplicateName(String name) {
		for (IPropertyGroup group : propertyGroups) {
			// The stored names may be null, since equals is called on the argument.
			if (name.equals(group.getName())) {
				return true;
			}
		}
		return false;
	}

	public void deletePropertyGroup(IPropertyGroup group) {
		//add trace
		if(group != null){
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractPropertyGroupContainer#deletePropertyGroup Property group " + group.getName() + " deleted."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// A null or absent group leaves the list unchanged, but the container is still marked
		// dirty and the manager is still notified.
		propertyGroups.remove(group);
		isDirty = true;

		// notify the manager that this property group has been deleted so it can update 
		// any listeners 
		((InternalAbstractPropertyGroupManager) manager).notifyDeletePropertyGroup(group);
	}

	public void exportAllPropertyGroups(OutputStream out) throws IOException {
		exportPropertyGroups(propertyGroups, out);
	}

	/**
	 * Imports the property groups from the input stream.
	 * 
	 * @throws DuplicatePropertyGroupException if any of the imported property groups have a 
	 * name that conflicts with an existing property group
	 * @throws IOException if importing fails
	 */
	public abstract void importPropertyGroups(InputStream in) throws DuplicatePropertyGroupException, IOException, UnregisteredCategoryException, UnregisteredPropertyException, DuplicateInstanceException;

	/**
	 * Exports the given list of property groups to the output stream.
	 * 
	 * @throws IOException if exporting fails
	 */
	public abstract void exportPropertyGroups(List<IPropertyGroup> propertyGroupsToExport, OutputStream out) throws IOException;

	public List<IPropertyGroup> getPropertyGroups() {
		// This is a read-only view of the live list, so later adds and deletes show through it.
		return Collections.unmodifiableList(propertyGroups);
	}

	/**
	 * Checks for duplicate group names from the given list of groups.
	 * Any unique group names will be added to this container.
	 * 
	 * @throws DuplicatePropertyGroupException if duplicates found.
	 */
	protected void checkForDuplicates(List<IPropertyGroup> groups) throws DuplicatePropertyGroupException {
		// The held list is replaced on every call, so groups held back by an earlier import are
		// dropped from it even if they were never resolved.
		loadedGroupsWithDuplicateNames = new ArrayList<IPropertyGroup>();
		for (IPropertyGroup group : groups) {
			// Each unique group is added at once, so a later group in the same list with the same
			// name is caught as a duplicate of it. For example, importing A, B, A adds A and B and
			// holds the second A.
			if (duplicateName(group.getName())) {
				loadedGroupsWithDuplicateNames.add(group);
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractPropertyGroupContainer#checkForDuplicates Detected duplicate property group: " + group.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				isDirty = true;
				propertyGroups.add(group);
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractPropertyGroupContainer#checkForDuplicates Added property group: " + group.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		// The unique groups stay added even though the exception is thrown, and the manager is not
		// notified of any of them. Callers resolve the rest through
		// getLoadedGroupsWithDuplicateNames and addLoadedGroup.
		if (!loadedGroupsWithDuplicateNames.isEmpty()) {
			// throw an exception using the name of the first duplicate property group.
			throw new DuplicatePropertyGroupException(loadedGroupsWithDuplicateNames.get(0).getName());
		}
	}

	/**
	 * Returns a list of property groups that could not be loaded due 
	 * to duplicate names.
	 *  @return List<IPropertyGroup>
	 */
	public List<IPropertyGroup> getLoadedGroupsWithDuplicateNames() {
		// Before checkForDuplicates has run, the held list is null, and wrapping it here fails.
		return Collections.unmodifiableList(loadedGroupsWithDuplicateNames);
	}

	/**
	 * Adds a loaded property group to the group list. Assumes that the duplicate name
	 * is one of the group names in loadedGroupsWithDuplicateNames. Provided loadedName
	 * does not match an existing group name, resets the group name to loadedName and
	 * moves the group from loadedGroupsWithDuplicateNames to the group list.
	 * 
	 * @throws DuplicatePropertyGroupException if loadedName identifies an existing group
	 */
	public void addLoadedGroup(String duplicateName, String loadedName) throws DuplicatePropertyGroupException {
		// The new name is checked against the container's groups only, not against the other
		// groups still held in loadedGroupsWithDuplicateNames, so two held groups can be given
		// names that clash with each other.
		if (duplicateName(loadedName)) {
			LogUtil.log(IStatus.ERROR, "AbstractPropertyGroupContainer#addLoadedGroup unique name: " + loadedName + " was actually a duplicate.", "com.ibm.ftt.properties"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new DuplicatePropertyGroupException(loadedName);
		}

		// No match in the held list is a silent no-op: nothing is renamed, added or marked dirty,
		// and no exception is thrown.
		IPropertyGroup group = getPropertyGroup(duplicateName, loadedGroupsWithDuplicateNames);
		if (group != null) {
			// The group is renamed before it is moved, so once it is in the container list its
			// name is unique there.
			group.setName(loadedName);
			loadedGroupsWithDuplicateNames.remove(group);
			propertyGroups.add(group);
			isDirty = true;
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINEST, "AbstractPropertyGroupContainer#addLoadedGroup Added property group: " + group.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * 
	 * Helper method to support calls to addLoadedGroup. User supplies a property
	 * group name and a list to search for an instance of the group. This method
	 * returns a reference to the group.
	 * @param propertyGroupName
	 * @param propertyGroups
	 * @return null if group not found, IPropertyGroup otherwise
	 */
	private IPropertyGroup getPropertyGroup(final String propertyGroupName, final List<IPropertyGroup> propertyGroups) {
		IPropertyGroup group = null;

		for (final IPropertyGroup propertyGroup : propertyGroups) {
			// The stored names must not be null here, unlike in getPropertyGroup(String).
			if (propertyGroup.getName().equals(propertyGroupName)) {
				group = propertyGroup;
				break;
			}
		}
		return group;
	}

	public IPropertyGroup getPropertyGroup(String name) {
		// A null name is answered with null rather than failing, unlike duplicateName.
		if (name == null) {
			return null;
		}
		for (IPropertyGroup group : propertyGroups) {
			if (name.equals(group.getName()))
				return group;
		}
		return null;
	}

	/**
	 * Loads the property groups from persistent storage.
	 */
	public abstract void load();

	/**
	 * Saves the property groups to persistent storage.
	 * 
	 * @throws IOException if there is a problem saving the file.
	 */
	public abstract void save() throws IOException;

	/**
	 * Renames the property group container
	 */
	public abstract void rename(String newName);

	/**
	 * Deletes any persistent storage.
	 */
	public abstract void delete();

	/**
	 * Indicates that the property groups in this container have changed 
	 * since the last save.
	 */
	public void setToDirty() {
		isDirty = true;
	}

	/**
	 * Returns a boolean that indicates if changes to the container have 
	 * been made since the last save.
	 *  @return boolean
	 */
	public boolean isDirty() {
		return isDirty;
	}

	public abstract void rename(IPropertyGroup group, String name);

	/**
	 * Adds the given property group to this container.
	 * @param group IPropertyGroup
	 */
	public void addPropertyGroup(IPropertyGroup group) {
		if(group != null) {
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "AbstractPropertyGroupContainer#addPropertyGroup Property group " + group.getName() + " added."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		}
		// No duplicate-name check is made, nothing is marked dirty and the manager is not
		// notified, and null is added as given.
		this.propertyGroups.add(group);
	}

	public IPropertyGroupManager getPropertyGroupManager() {
		return this.manager;
	}
}
