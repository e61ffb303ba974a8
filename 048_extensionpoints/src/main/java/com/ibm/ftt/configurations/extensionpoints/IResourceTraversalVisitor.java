/*
 * Callback handed to IConfigurationFile.accept, which passes it the ResourceTraversal entries of a
 * configuration file's contents; visit may throw CoreException, and accept declares the same
 * exception, so it can propagate.
 */
package com.ibm.ftt.configurations.extensionpoints;

import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;

/**
 * The interface for configuration file traversal visitors
 */
public interface IResourceTraversalVisitor {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public boolean visit(ResourceTraversal resourceTraversal) throws CoreException;
}
