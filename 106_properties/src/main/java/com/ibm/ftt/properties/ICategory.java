package com.ibm.ftt.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A category is a template of properties. It has no values of its own: its instances hold the
 * values, one value for each property registered with the category.
 * <br><br>
 * This interface is not intended to be implemented by clients; extend
 * com.ibm.ftt.properties.util.AbstractCategory instead.
 * 
 */
public interface ICategory {

	/** The name under which the category is registered. */
	public String getName();

	/** The information of each property registered with this category, in registration order. */
	public List<IPropertyInfo> getPropertyInformation();

	/** A read-only list of the instances made from this category. */
	public List<ICategoryInstance> getInstances();

	/** Makes a new instance of this category, with a property for each registered property. */
	public ICategoryInstance makeInstance();

	/**
	 * Removes an instance from this category.
	 * 
	 * @return true if the instance was held by this category
	 */
	public boolean deleteInstance(ICategoryInstance instance);

	/**
	 * Serializes the instances of this category to a stream.
	 * 
	 * @throws IOException if an I/O error occurs
	 * @throws UnsupportedOperationException if the category does not support export
	 */
	public void exportInstances(OutputStream outputStream) throws IOException,
			UnsupportedOperationException;

	/**
	 * Deserializes instances of this category from a stream.
	 * 
	 * @throws IOException if an I/O error occurs
	 * @throws UnsupportedOperationException if the category does not support import
	 * @throws DuplicateInstanceException if an imported instance already exists
	 * @throws IllegalCategoryException if the stream holds instances of another category
	 */
	public void importInstances(InputStream inputStream) throws IOException,
			UnsupportedOperationException, DuplicateInstanceException,
			IllegalCategoryException;
}
