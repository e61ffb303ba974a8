/*
 * A ResourceTraversal over the files that a configuration element's getAllFiles returns, at
 * infinite depth with no flags. It keeps the element so that accept can hand a
 * HostBasedConfigurationVisitor to it.
 */
package com.ibm.ftt.projects.core.impl.configurations;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;

/**
 * @see ResourceTraversal
 */
public class HostBasedConfigurationTraversal extends ResourceTraversal {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private final HostBasedConfigurationElement _configElement;
	
	public HostBasedConfigurationTraversal(HostBasedConfigurationElement root) {
		// The file list is taken once, when the traversal is constructed; files the element gains
		// later are not included.
		super(root.getAllFiles().toArray(new IResource[0]), IResource.DEPTH_INFINITE, IResource.NONE);
		_configElement = root;
	}

	protected HostBasedConfigurationTraversal(IResource[] resources, int depth, int flags) {
		super(resources, depth, flags);
		// Traversals built this way have no element, so getConfigElement returns null and accept
		// does nothing.
		_configElement = null;
	}

	public HostBasedConfigurationElement getConfigElement() {
		return _configElement;
	}

	public void accept(HostBasedConfigurationVisitor visitor) throws CoreException {
		if (_configElement != null) {
			_configElement.accept(visitor);
		}
	}
}
