/*
 * Presents a logical resource through the IResourceWrapper interface: its path, system name,
 * subproject path and parent wrapper. A system or subproject passed to the three-argument
 * constructor takes priority; when it is null, each getter derives the value from the resource.
 * getParent builds a chain upward: a subproject's parent wraps its first OS image, and any other
 * resource's parent wraps its logical parent.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.resources.core.impl.IOSImageWrapper;
import com.ibm.ftt.resources.core.physical.IOSImage;

/**
 * This class wraps an ILogicalResource as an IResourceWrapper
 */
public class LogicalResourceWrapper implements IResourceWrapper {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Used without a null check in getPath, getSubProject and getParent, so it must be non-null.
	 */
	private ILogicalResource resource;

	/**
	 * Null unless it was supplied to the three-argument constructor; null means the value is
	 * derived from the resource.
	 */
	private String system;

	private String subproject;

	/**
	 * Constructor
	 * 
	 * @param resource
	 */
	public LogicalResourceWrapper(ILogicalResource resource) {
		this.resource = resource;
	}
	
	/**
	 * Constructor
	 * 
	 * @param resource the remote resource
	 * @param system the remote system
	 * @param subproject the remote resource subproject
	 */
	public LogicalResourceWrapper(ILogicalResource resource, String system, String subproject) {
		this(resource);
		this.system = system;
		this.subproject = subproject;
	}
	
	public String getPath() {
		return resource.getFullPath().toString();
	}
	
	/**
	 * Tries sources in this order: the explicit system, a subproject's first system, a remote
	 * resource's state, then the physical resource's system. It returns null if none of them
	 * applies.
	 */
	public String getSystem() {
		
		if (system != null) {
			return system;
		}
		
		// Only index 0 is used, so the other systems of a subproject are ignored. A subproject
		// with no systems falls through to the later checks.
		if (resource instanceof ILogicalSubProject) {
			IOSImage[] systems = ((ILogicalSubProject)resource).getSystems();
			if (systems!=null &&
				systems.length>0 &&
				systems[0]!=null) {
				
				return systems[0].getName();
			}
		}

		if (resource instanceof IRemoteResource) {
			IRemoteResourceState state =
				((IRemoteResource)resource).getState();
			if (state != null) {
				return state.getPhysicalResourceSystemName();
			}
		}

		if (resource.getPhysicalResource()!=null &&
			resource.getPhysicalResource().getSystem()!=null) {
			
			return resource.getPhysicalResource().getSystem().getName();
		}
		
		return null;
	}
	
	/**
	 * Looks at most two levels up. For example, a member inside a folder inside a subproject finds
	 * the subproject at its grandparent, while a member nested one level deeper gets null.
	 */
	public String getSubProject() {
		
		if (subproject != null) {
			return subproject;
		}
		
		if (resource instanceof ILogicalSubProject) {
			return resource.getFullPath().toString();
		}
		
		ILogicalContainer container = resource.getLogicalParent();
		if (container instanceof ILogicalSubProject) {
			return ((ILogicalSubProject)container).getFullPath().toString();
		}
		else
		if (!(container==null ||
			  container instanceof ILogicalProject)) {
			
			// This cast assumes that any container that is neither null nor a project is also an
			// ILogicalResource.
			container = ((ILogicalResource)container).getLogicalParent();
			if (container instanceof ILogicalSubProject) {
				return ((ILogicalSubProject)container).getFullPath().toString();
			}
		}
		
		return null;
	}

	/**
	 * A subproject with no usable first system gets a null parent rather than its project.
	 */
	public IResourceWrapper getParent() {
		if (resource instanceof ILogicalSubProject) {
			IOSImage[] systems = ((ILogicalSubProject)resource).getSystems();
			if (systems!=null &&
				systems.length>0 &&
				systems[0]!=null) {
				
				return new IOSImageWrapper(systems[0]);
			}
			
			return null;
		}
		
		ILogicalContainer container = resource.getLogicalParent();
		if (container!=null) {
			return new LogicalResourceWrapper((ILogicalResource)container);
		}
		
		return null;
	}
}
