package com.ibm.ftt.properties;

import java.util.List;

/**
 * A category instance holds a value for each property of its category. An instance belongs to
 * at most one property group.
 * <br><br>
 * This interface is not intended to be implemented by clients; extend
 * com.ibm.ftt.properties.util.AbstractCategoryInstance instead.
 * 
 */
public interface ICategoryInstance {

	/** The category this is an instance of. */
	public ICategory getCategory();

	/**
	 * The name of the instance.
	 * 
	 * @throws UnsupportedOperationException if instances of the category have no name
	 */
	public String getName();

	/**
	 * Names the instance.
	 * 
	 * @throws DuplicateInstanceException if another instance of the category has that name
	 * @throws UnsupportedOperationException if instances of the category have no name
	 */
	public void setName(String name) throws DuplicateInstanceException;

	/** The properties of this instance, one for each property registered with the category. */
	public List<IProperty> getProperties();

	/** The property groups that hold this instance. */
	public List<IPropertyGroup> getPropertyGroups();

	/**
	 * @return the value of the named property
	 * @throws UnregisteredPropertyException if the category has no property of that name
	 */
	public String getValue(String name) throws UnregisteredPropertyException;

	/**
	 * Sets the value of the named property.
	 * 
	 * @throws UnregisteredPropertyException if the category has no property of that name
	 */
	public void setValue(String name, String value) throws UnregisteredPropertyException;

	/** A new instance of the same category holding the same values. */
	public ICategoryInstance copy();

	/** @return true if this instance was generated from zAPP. */
	public boolean isZappGenerated();

	/** Marks whether this instance was generated from zAPP. */
	public void setZappGenerated(boolean isZappGenerated);
}
