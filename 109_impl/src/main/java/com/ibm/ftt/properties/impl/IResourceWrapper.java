package com.ibm.ftt.properties.impl;

/**
 * A resource as the property groups see it: its path, the system and subproject it belongs to,
 * and the wrapper of its parent, through which inherited property groups are found.
 */
public interface IResourceWrapper {

	/**
	 * @return the path identifying the resource; wrappers with equal paths stand for the same resource
	 */
	public String getPath();

	/**
	 * @return the name of the system the resource is on, or null
	 */
	public String getSystem();

	/**
	 * @return the path of the subproject the resource belongs to, or null
	 */
	public String getSubProject();

	/**
	 * @return the wrapper of the parent, or null at the top
	 */
	public IResourceWrapper getParent();
}
