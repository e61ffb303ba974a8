package com.ibm.ftt.properties;

/**
 * A property is a named value of a category instance. The name is the same in every instance
 * of the category; the value is the instance's own.
 * 
 */
public interface IProperty {

	/** The category instance that holds this property. */
	public ICategoryInstance getCategoryInstance();

	/**
	 * The same name in every instance of the category; the value is per instance.
	 */
	public String getName();

	public String getValue();
}
