/*
 * Lets a logical resource be adapted to its physical resource, path, scrollable form, container,
 * system image or local workspace resource. getAdapter first requires an ILogicalResource. It then
 * picks a branch by comparing the requested class by identity, and any input or class it cannot
 * serve yields null. getAdapterList advertises the same six classes, so the two methods must be
 * kept in step when a type is added.
 */
package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.model.IScrollable;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;

public class EclipseResourceLogicalResourceAdapterFactory implements IAdapterFactory 
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2015 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) 
	{
		// Any other object, including null, skips every branch and ends with null.
		if (adaptableObject instanceof ILogicalResource)
		{
			ILogicalResource lr = (ILogicalResource)adaptableObject;

			if (adapterType == IPhysicalResource.class)
			{
				if (lr instanceof IRemoteResource)
				{
					IRemoteResourceState state = ((IRemoteResource)lr).getState();
					IPhysicalResource pr = lr.getPhysicalResource();
					
					// An online remote resource yields its physical resource unchanged. Offline, a
					// ZResource is replaced by its referent, and any other offline resource falls
					// through to null, as a non-remote resource does.
					if (state.isOnline())
					{
						return pr;
					}
					else if (pr instanceof ZResource)
					{
						return ((ZResource)pr).getReferent();
					}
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
			else if (adapterType == IContainer.class)
			{
				// A project stands for itself, a subproject for its owning project, and every
				// other logical resource for its logical parent.
				if (lr instanceof ILogicalProject)
				{
					return (IContainer)lr;
				}
				else if (lr instanceof ILogicalSubProject)
				{
					return ((ILogicalSubProject)lr).getProject();
				}
				return lr.getLogicalParent();
			}
			
			else if (adapterType == IOSImage.class)
			{
				IPhysicalResource pr = lr.getPhysicalResource();
				
				// A resource without a physical resource has no system to report, so this branch
				// falls through to null.
				if (pr != null)
				{
					return(pr.getSystem());
				}
			}			
			else if (adapterType == IResource.class)
			{
				if (lr instanceof AbstractLogicalResource)
				{
					IResource efsRes = ((AbstractLogicalResource) lr).getEFSResource();
					
					// Only an AbstractLogicalResource that has an EFS resource is mapped to a
					// local resource through LogicalFSUtils; all other cases return null.
					if(efsRes != null)
					{
						return LogicalFSUtils.getLocalResource(efsRes);
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() 
	{
		return new Class[]{IPhysicalResource.class, IPath.class, IScrollable.class, IContainer.class, IOSImage.class, IResource.class};
	}

}
