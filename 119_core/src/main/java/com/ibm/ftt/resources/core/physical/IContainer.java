package com.ibm.ftt.resources.core.physical;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * A container of members addressed by name or path; members are returned as IAdaptable, so callers
 * adapt them to the concrete resource type they expect.
 */
public interface IContainer extends IAdaptable
{
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	/**
	 * Returns whether a resource at the given path exists in this container.
	 * 
	 * @param path The path to check whether it exists
	 * 
	 * @return boolean True if the resource exists, false otherwise.
	 * 
	 */
	public boolean exists(IPath path);

	/**
	 * Returns the member with the given name in this container, or 
	 * <code>null</code> if no such member exists in this container.
	 * <p>
	 * For multi-segment names, use <code>findMember(IPath)</code>.
	 * </p>
	 *
	 * @param name simple name of the member
	 * @return the member, or <code>null</code> if no such member exists
	 *
	 */
	public IAdaptable findMember(String name);
	/**
	 * Returns the member with the given path in this container, or
	 * <code>null</code> if no such member exists.
	 * <p>
	 * For single-segment paths, the method is equivalent to <code>findMember(String)</code>.
	 * </p>
	 *
	 * @param path the path of the member
	 * @return the member, or <code>null</code> if no such member exists
	 *
	 */
	public IAdaptable findMember(IPath path);
	/**
	 * Returns a list of all the member entries in this container.
	 *
	 * @return List the member entries
	 * 
	 */
	public List getMembers();
	/**
	 * Returns an array of all the member entries in this container.
	 *
	 * @return IAdaptable[] the member entries
	 * 
	 */
	public IAdaptable[] members();
}
