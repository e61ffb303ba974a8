/*
 * Maps a logical subproject onto the Eclipse resource-mapping API. getProjects returns the
 * subproject's persistent project. getTraversals recurses from the cached children and adds a
 * depth-zero traversal for each resource whose isDownload is true, descending only into such
 * containers. contains admits resource mappings whose nearest enclosing subproject is this one,
 * and other subproject mappings that are equal to this one.
 */
package com.ibm.ftt.ui.projects.core.mapper;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class LogicalSubprojectMapping extends ResourceMapping {
    public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008 All Rights Reserved"; //$NON-NLS-1$
	/**
	 * Every traversal method casts the subproject's children to IRemoteWorker and
	 * AbstractLogicalResource, so children of other types throw ClassCastException.
	 */
	private ILogicalSubProject _subproject;
	
	public LogicalSubprojectMapping(ILogicalSubProject subproject) {
		_subproject = subproject;
	}
	
	public ILogicalSubProject getModelObject() {
		return _subproject;
	}

	public String getModelProviderId() {
		return "com.ibm.ftt.ui.projects.core.modelProvider";
	}

	public IProject[] getProjects() {
		return new IProject[] {
			( (AbstractLogicalSubProject) _subproject).getPersistentProject()	
		};
	}

	public ResourceTraversal[] getTraversals(ResourceMappingContext context,
			IProgressMonitor monitor) throws CoreException {
		ArrayList<ResourceTraversal> traversals = new ArrayList<ResourceTraversal>();
		// The top level reads getCachedChildren, while deeper levels read getMembers in the
		// helper.
		List members = _subproject.getCachedChildren();		
		for (int i=0; i<members.size(); i++)
			traversals.addAll(getTraversals((ILogicalResource)members.get(i), context, monitor));
		return traversals.toArray(new ResourceTraversal[traversals.size()]);
	}

	private ArrayList<ResourceTraversal> getTraversals( ILogicalResource resource, ResourceMappingContext context, IProgressMonitor monitor ) throws CoreException {
		ArrayList<ResourceTraversal> traversals = new ArrayList<ResourceTraversal>();
		
	    // A resource whose isDownload is false is skipped together with its whole subtree, because
	    // the recursion only runs inside this branch.
	    if (((IRemoteWorker) resource).isDownload()) {
			IResource efsResource = ((AbstractLogicalResource) resource).getEFSResource();
			IResource[] resources = { efsResource };
			// Depth zero is used because the recursion adds each descendant explicitly, which
			// keeps non-downloaded children out. Example: folder F (download true) holding a
			// (true) and b (false) yields traversals for F and a only.
			traversals.add(new ResourceTraversal(resources, IResource.DEPTH_ZERO, IResource.NONE));
			if (resource instanceof ILogicalContainer) {
				List members = ((ILogicalContainer) resource).getMembers();		
				for (int i=0; i<members.size(); i++)
					traversals.addAll(getTraversals((ILogicalResource)members.get(i), context, monitor));	
			}
	    }
	    
		return traversals;
	}
	
	public boolean contains(ResourceMapping mapping) {
		// LogicalResourceMapping returns this same id, so resource mappings pass this check;
		// project mappings do not.
		if (getModelProviderId().equals(mapping.getModelProviderId())) {
			if (mapping instanceof LogicalResourceMapping) {
				ILogicalResource resource = ((LogicalResourceMapping) mapping).getModelObject();	
				// False when the resource has no subproject ancestor, since getSubProject then
				// returns null.
				return _subproject.equals(getSubProject(resource));
			}
		    if (mapping instanceof LogicalSubprojectMapping) {
		    	return equals(mapping);
		    }
		}
		return false;
	}
	
	/**
	 * Same upward walk as in LogicalResourceMapping, starting at the parent and returning null
	 * when no subproject is found.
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
