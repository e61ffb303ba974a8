package com.ibm.ftt.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Manages an ordered collection of property groups. A group is a named collection of category
 * instances. Category instances are unique within a particular group, however two groups may have
 * category instances of the same category with the same values.
 * 
 */
public interface IPropertyGroupContainer {

	/**
	 * Group names are unique within one container: both createPropertyGroup overloads throw
	 * DuplicatePropertyGroupException for a name already present. Imports must be of categories
	 * and properties already registered, or the import throws.
	 */
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
	           "Copyright Sample Vendor 2008" +
	           " All rights reserved.  "+
	  		"US Government Users Restricted Rights - " +
	  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
	  		"with Sample Vendor.";
	
	/** A list of all property groups. */
	public List<IPropertyGroup> getPropertyGroups();

	/**
	 * Serializes this container of property groups.
	 * 
	 * @throws IOException if an I/O error occurs
	 */
	public void save() throws IOException;
	
	/**
	 * Loads the data of this container.
	 */
	public void load();

	/**
	 * Deserializes and imports property groups from a stream. All categories in the import stream
	 * must be registered with the plugin.
	 * 
	 * @throws IOException if an I/O error occurs
	 * @throws UnregisteredCategoryException if the stream contains any unregistered categories
	 * @throws UnregisteredPropertyException if the stream contains property instances of properties
	 * which are not registered with the associated category
	 */
	public void importPropertyGroups(InputStream inputStream) throws DuplicatePropertyGroupException,
			IOException, UnregisteredCategoryException,
			UnregisteredPropertyException, DuplicateInstanceException;

	/**
	 * Serializes and exports all property groups to a stream. Your implementation should not
	 * compress or flush the stream.
	 * 
	 * @throws IOException if an I/O error occurs
	 */
	public void exportAllPropertyGroups(OutputStream outputStream) throws IOException;

	/**
	 * Serializes and exports a subset of property groups to a stream. Your implementation should not
	 * compress or flush the stream.
	 * 
	 * @throws IOException if an I/O error occurs
	 */
	public void exportPropertyGroups(List<IPropertyGroup> propertyGroups, OutputStream outputStream)
			throws IOException;

	/** @throws DuplicatePropertyGroupException if name already exists for this container */
	public IPropertyGroup createPropertyGroup(String name, String description) throws DuplicatePropertyGroupException;
	
	/**
	 * Creates a property group with an application language.
	 * @return A brand new Property Group
	 * @throws DuplicatePropertyGroupException if name already exists for this container
	 */
	public IPropertyGroup createPropertyGroup(String name, String description, String applicationLanguage) throws DuplicatePropertyGroupException;

	/**
	 * Takes the group object rather than its name, so callers need the instance from
	 * getPropertyGroups or createPropertyGroup. Edits made through a group's setters are not
	 * persisted until save is called, as setLastEdited and setIsHostBased state.
	 */
	public void deletePropertyGroup(IPropertyGroup propertyGroup); 

	/** Returns the property group manager that maintains this container. */
	public IPropertyGroupManager getPropertyGroupManager();
}
