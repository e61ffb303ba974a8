package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import org.eclipse.core.resources.IResource;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * The factory of workspace physical resources under the name, in this package, that the
 * logical-project and project-view code cast the "eclipse" factory to.
 */
public interface EclipsePhysicalResourceFactory extends
		com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory {

	/**
	 * The physical resource of the workspace resource, made and cached when first asked.
	 */
	public IPhysicalResource createPhysicalResource(IResource resource);
}
