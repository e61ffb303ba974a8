/*
 * Maps a logical project onto the Eclipse resource-mapping API so that team and workspace
 * operations see it as the single workspace project that persists it. getProjects and
 * getTraversals both cast the held project to AbstractLogicalProject to reach that persistent
 * project, and the traversal covers the project resource alone, at depth zero. contains uses a
 * different rule: it admits resource mappings whose nearest enclosing logical project is this one,
 * and other project mappings only when they are equal to this one.
 */
package com.ibm.ftt.ui.projects.core.mapper;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class LogicalProjectMapping extends ResourceMapping {
	public final static String COPY_RIGHT  = "" +
	"  Licensed Materials - Property of IBM" +
	", 5724-T07, Copyright IBM Corp. 2009" +
	" All rights reserved."+ 
	"  US Government Users Restricted Rights" + 
	" - Use, duplication or disclosure restricted" +
	" by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * The project passed to the constructor is stored as given; every method that reaches the
	 * workspace casts it to AbstractLogicalProject, so any other implementation fails with
	 * ClassCastException.
	 */
	private ILogicalProject _project;
	
	public LogicalProjectMapping(ILogicalProject project) {
		_project = project;
	}
	
	public Object getModelObject() {
		return _project;
	}

	public String getModelProviderId() {
		return "com.ibm.ftt.ui.projects.core.projectModelProvider";
	}

	/**
	 * Always a one-element array, even when getPersistentProject returns null.
	 */
	public IProject[] getProjects() {
		return new IProject[] {
			( (AbstractLogicalProject) _project).getPersistentProject()	
		};
	}

	public ResourceTraversal[] getTraversals(ResourceMappingContext context,
			IProgressMonitor monitor) throws CoreException {
		ArrayList<ResourceTraversal> traversals = getTraversals(_project, context, monitor);
		return traversals.toArray(new ResourceTraversal[traversals.size()]);
	}

	/**
	 * One traversal at DEPTH_ZERO with no flags, so only the project resource itself is included
	 * and none of its members.
	 */
	private ArrayList<ResourceTraversal> getTraversals( ILogicalResource resource, ResourceMappingContext context, IProgressMonitor monitor ) throws CoreException {
		ArrayList<ResourceTraversal> traversals = new ArrayList<ResourceTraversal>();
	    IProject project = ((AbstractLogicalProject) resource).getPersistentProject();
		IResource[] resources = { project };
		traversals.add(new ResourceTraversal(resources, IResource.DEPTH_ZERO, IResource.NONE));
		return traversals;
	}
	
	/**
	 * The first test admits two kinds of mapping: LogicalResourceMapping, whatever its id, and
	 * mappings that carry this class's id; anything else returns false.
	 */
	public boolean contains(ResourceMapping mapping) {
		if (mapping instanceof LogicalResourceMapping || getModelProviderId().equals(mapping.getModelProviderId())) {
			// Resource mappings declare "modelProvider" rather than "projectModelProvider", so they
			// are admitted above without the id check.
			if (mapping instanceof LogicalResourceMapping) {
				ILogicalResource resource = ((LogicalResourceMapping) mapping).getModelObject();	
				// If the resource's chain of parents contains a logical project P, the result is
				// true only when P equals the held project. If the chain has no project,
				// getProject returns null and the result is false.
				return _project.equals(getProject(resource));
			}
		    if (mapping instanceof LogicalProjectMapping) {
		    	return equals(mapping);
		    }
		}
		return false;
	}
	
	/**
	 * The walk starts at the resource's parent, so the resource itself is never tested. It returns
	 * the first ILogicalProject found going upward, or null when getLogicalParent ends the chain.
	 */
	private ILogicalProject getProject(ILogicalResource resource) {
		ILogicalContainer parent = resource.getLogicalParent();
		while( parent != null ) {
		    if (parent instanceof ILogicalProject) {
		    	return (ILogicalProject) parent;
		    }
		    parent = parent.getLogicalParent();
		}
		return null;
	}
}
