package com.ibm.ftt.resources.core.factory;

import org.eclipse.core.runtime.IPath;

/**
 * Resource filter that matches paths against a path pattern.
 */
public interface IPathFilter extends IResourceFilter{
	/**
	 * Interface for filters whose pattern is an IPath compared segment by segment.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	/**
	 * Returns the value of the '<em><b>Path Pattern</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * @return the value of the '<em>Path Pattern</em>' attribute.
	 * @see #setPathPattern(IPath)
	 */
	IPath getPathPattern();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.core.factory.IPathFilter#getPathPattern <em>Path Pattern</em>}' attribute.
	 * @param pathPattern the new value of the '<em>Path Pattern</em>' attribute.
	 * @see #getPathPattern()
	 */
	void setPathPattern(IPath pathPattern);

	/**
	 * @param n
	 * @return the n-th segment of the path pattern
	 */
	String getSegment(int n);

	/**
	 * return true if the segment string matches
	 * the n-th element of the path
	 * @param n
	 * @param segment
	 */
	boolean matchSegment(int n, String segment);

	/**
	 * @param path
	 * @return true if every segment of the path matches the pattern
	 */
	boolean match(IPath path);

	/**
	 * @return the number of segments in the path pattern
	 */
	int segmentCount();

}
