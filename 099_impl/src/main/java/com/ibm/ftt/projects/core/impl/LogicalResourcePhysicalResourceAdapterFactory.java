/*
 * Adapts logical resources to ten target types, a wider set than the Eclipse-resource factory in
 * the same package. getAdapter accepts only ILogicalResource inputs and selects a branch by the
 * identity of the requested class. It returns null for any pair it does not serve, and
 * getAdapterList lists the same ten classes. It differs from that factory in three ways: it
 * returns the physical resource of a remote resource whatever its online state, it falls back to a
 * subproject's first system for IOSImage, and it always answers IContainer with the logical
 * parent.
 */
package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.impl.logical.LogicalResourceWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.resources.core.IBasePropertyManager;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.IScrollable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;

public class LogicalResourcePhysicalResourceAdapterFactory implements IAdapterFactory 
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2015 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{
		if (adaptableObject instanceof ILogicalResource)
		{
			ILogicalResource lr = (ILogicalResource)adaptableObject;

			if (adapterType == IPhysicalResource.class)
			{
				if (lr instanceof IRemoteResource)
				{
					// There is no online check here, so the physical resource is returned as is,
					// which may be null.
					IPhysicalResource pr = lr.getPhysicalResource();
					return pr;
				}
			}
			else if (adapterType == IPath.class)
			{
				return (lr.getFullPath());
			}
			else if (adapterType == IScrollable.class)
			{
				if (lr instanceof ILogicalContainer)
				{
					return (IScrollable)lr;
				}
			}
			
			else if (adapterType == IOSImage.class)
			{
				IPhysicalResource pr = lr.getPhysicalResource();
				
				if (pr != null)
				{
					return(pr.getSystem());
				}
				else if (lr instanceof ILogicalSubProject)
				{
					ILogicalSubProject sp = (ILogicalSubProject) lr;
					
					// With no physical resource, a subproject reports the first entry of its
					// systems array, and other resources fall through to null.
					return(sp.getSystems()[0]);
				}
			}
			else if (adapterType == IProject.class)
			{
				// A container supplies its own persistent project, and any other resource uses the
				// persistent project of its logical parent.
				if (lr instanceof ILogicalContainer)
				{
					return ((ILogicalContainer)lr).getPersistentProject();
				}
				ILogicalContainer lc = lr.getLogicalParent();
				return lc.getPersistentProject();
			}			
			else if (adapterType == IResource.class)
			{
				if (lr instanceof AbstractLogicalResource)
				{
					IResource efsRes = ((AbstractLogicalResource) lr).getEFSResource();
					
					if(efsRes != null)
					{
						return LogicalFSUtils.getLocalResource(efsRes);
					}
				}
			}
			else if (adapterType == IContainer.class)
			{
				// Even a project maps to its logical parent here, unlike the project and
				// subproject cases of the other factory.
				return lr.getLogicalParent();
			}
			else if (adapterType == IResourceWrapper.class)
			{
				// A new wrapper is built on every call, so two results for the same resource are
				// distinct objects.
				return new LogicalResourceWrapper(lr);
			}
			else if (adapterType == IBuildCommand[].class)
			{
				return lr.getSubProject().getBuildSpec();
			}
			else if (adapterType == IBasePropertyManager.class)
			{
				// The shared manager from getManager is returned whatever the resource is.
				return LogicalPropertyManager.getManager();
			}
		}
		
		return null;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() 
	{
		return new Class[]{IPhysicalResource.class, IPath.class, IScrollable.class, IContainer.class, IOSImage.class, IResource.class, IResourceWrapper.class, IProject.class, IBuildCommand[].class, IBasePropertyManager.class};
	}

}
