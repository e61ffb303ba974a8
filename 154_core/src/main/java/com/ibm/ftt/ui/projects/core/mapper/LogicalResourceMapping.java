/*
 * Maps one logical resource to the workspace resources that team operations should act on.
 * getProjects gathers the persistent project of the nearest enclosing logical subproject and, when
 * TeamRepositoryUtils reports the resource as shared, the project of the shared workspace
 * resource. getTraversals prefers that shared resource when it is an IResource, otherwise falls
 * back to the resource's EFS resource, and walks it to full depth. contains only looks at other
 * LogicalResourceMapping instances and compares their paths.
 */
package com.ibm.ftt.ui.projects.core.mapper;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class LogicalResourceMapping extends ResourceMapping {
    public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008 All Rights Reserved"; //$NON-NLS-1$
	private ILogicalResource _resource;
	
	public LogicalResourceMapping(ILogicalResource resource) {
		_resource = resource;
	}
	
	public ILogicalResource getModelObject() {
		return _resource;
	}

	public String getModelProviderId() {
		return "com.ibm.ftt.ui.projects.core.modelProvider";
	}

	/**
	 * The result holds zero, one or two projects. There is no duplicate check, so the same project
	 * can appear twice when the subproject's persistent project is also the shared resource's
	 * project.
	 */
	public IProject[] getProjects() {
		List<IProject> projects = new ArrayList<IProject>();
		ILogicalSubProject subProject = getSubProject(_resource);
		// A resource with no subproject among its ancestors adds nothing here.
		IProject persistentProject = subProject == null ? null : ((AbstractLogicalSubProject) subProject).getPersistentProject();
		if (persistentProject != null) {
		    projects.add(persistentProject);
		}
		//If the resource is shared add the corresponding project		
		if (TeamRepositoryUtils.isShared(_resource)) {
			Object obj = TeamRepositoryUtils.getSharedResource(_resource);
			if (obj instanceof IResource) {
				IResource shared = (IResource)obj;
				IProject iproj = shared.getProject();
				if (iproj != null) {
					projects.add(iproj);
				}
			}
		}
		return projects.toArray(new IProject[0]);
	}

	public ResourceTraversal[] getTraversals(ResourceMappingContext context,
			IProgressMonitor monitor) throws CoreException {
		IResource resource = null;
		// The EFS resource is used both when the resource is not shared and when the shared object
		// is not an IResource.
		if (TeamRepositoryUtils.isShared(_resource)) {
			Object obj = TeamRepositoryUtils.getSharedResource(_resource);
			if (obj instanceof IResource) {
				resource = (IResource)obj;
			} else {				
				resource = ((AbstractLogicalResource) _resource).getEFSResource();
			}
		} else {
			resource = ((AbstractLogicalResource) _resource).getEFSResource();
		}
		IResource[] resources = { resource };
		// DEPTH_INFINITE takes in the chosen resource and all its descendants, unlike the
		// depth-zero traversals of the project and subproject mappings.
		return new ResourceTraversal[] { new ResourceTraversal(resources, IResource.DEPTH_INFINITE, IResource.NONE) };
	}
	
	public boolean contains(ResourceMapping mapping) {
		// The id must match and the mapping must be a LogicalResourceMapping, so
		// LogicalSubprojectMapping, which shares the id, is rejected.
		if (getModelProviderId().equals(mapping.getModelProviderId())  && mapping instanceof LogicalResourceMapping) {
		    // Get the full path for both resources.
			IPath path = getModelObject().getFullPath();
			IPath mappingPath = ((LogicalResourceMapping) mapping).getModelObject().getFullPath();
			// Return prefix.
			return path.isPrefixOf(mappingPath);
		}
		return false;
	}
	
	/**
	 * The walk starts at the resource's parent and returns the first ILogicalSubProject found
	 * going upward, or null.
	 */
	private ILogicalSubProject getSubProject(ILogicalResource resource) {
		ILogicalContainer parent = resource.getLogicalParent();
		while( parent != null ) {
		    if (parent instanceof ILogicalSubProject) {
			   return (ILogicalSubProject) parent;
		    }
		    parent = parent.getLogicalParent();
		}
		return null;
	}
	
}
