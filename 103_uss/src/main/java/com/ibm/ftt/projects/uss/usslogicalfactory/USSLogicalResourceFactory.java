/*
 * Turns a physical HFS resource into the matching logical resource, a directory, soft link or
 * file, under a logical parent, and links it into that parent. A child gets an online state
 * holding its physical resource only when the parent is an online remote resource or project;
 * otherwise it gets an offline state. The child takes its project from the parent, takes its name
 * and system from the physical resource, and is then added to the parent's members. The overload
 * taking an IContainer and a physical child forwards here, the IResource lookups go to
 * LogicalFSUtils, and creation by class and name throws UnsupportedOperationException.
 */
package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSSoftLinkState;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.USSLogicalResourceUtility;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSSymbolicLink;

import org.eclipse.core.resources.IResource;

public class USSLogicalResourceFactory implements ILogicalResourceFactory
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	/** The shared instance, which the logical factory registry reads. */
	public static final USSLogicalResourceFactory eINSTANCE = new USSLogicalResourceFactory();

	/**
	 * The class has no fields, so instances made here behave the same as eINSTANCE.
	 */
	public USSLogicalResourceFactory() {
	}
	
	@Override
	public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical)
			throws OperationFailedException {
		IRemoteResource parentRemote;
		ILogicalResource logicalResource = null;
		IRemoteResourceState state = null;
		// Stays false for a parent that is neither an IRemoteResource nor an IRemoteProject, so
		// such a parent always gives its child an offline state.
		boolean parentIsOnline = false;
		if (parentLogical instanceof IRemoteResource) {
			parentRemote = (IRemoteResource) parentLogical;
			if (parentRemote.getState().isOnline())
				parentIsOnline = true;
		} else if (parentLogical instanceof IRemoteProject) {
			IRemoteProject rp = (IRemoteProject)parentLogical;
			if (rp.getState().isOnline()) {
				parentIsOnline = true;
			}
		}

		// Only the first matching type test applies, so a class matching more than one test is
		// handled by the earliest branch.
		if (childPhysical instanceof HFSDirectory) {
			logicalResource = USSLogicalResourceUtility.createLHFSDirectory();
			if (parentIsOnline) {
				state = USSLogicalResourceUtility.createLHFSDirectoryOnlineState();
				((IRemoteContainerState)state).setPhysicalResource(childPhysical);   //Stores the physical resource in the online state.
			}
			else {
				state = USSLogicalResourceUtility.createLHFSDirectoryOfflineState();
			}
		} else if (childPhysical instanceof HFSSymbolicLink) {
			logicalResource = USSLogicalResourceUtility.createLHFSSoftLink();
			if (parentIsOnline) {
				state = USSLogicalResourceUtility.createLHFSSoftLinkOnlineState();
				((ILHFSSoftLinkState)state).setPhysicalResource(childPhysical);   //Stores the physical resource in the online state.
			}
			else {
				state = USSLogicalResourceUtility.createLHFSSoftLinkOfflineState();
			}
		} else if (childPhysical instanceof HFSFile) {
			logicalResource = USSLogicalResourceUtility.createLHFSFile();
			if (parentIsOnline) {
				state = USSLogicalResourceUtility.createLHFSFileOnlineState();
				((IRemoteFileState)state).setPhysicalResource(childPhysical);   //Stores the physical resource in the online state.
			}
			else {
				state = USSLogicalResourceUtility.createLHFSFileOfflineState();
			}
		} else {
			// An unknown type is only printed, and null is returned before any project, name or
			// state is set or anything is added to the parent.
			System.out.println("Unknown input resource "+childPhysical);
			return null;
		}
		// the owning project is the parent itself or the parent's project
		if (parentLogical instanceof LHFSProject) {
			((AbstractLHFSResource)logicalResource).setProject((LHFSProject) parentLogical);
		}
		else {
			((AbstractLHFSResource)logicalResource).setProject(((AbstractLHFSResource) parentLogical).getProject());
		}
		// The project step above casts any parent that is not an LHFSProject to
		// AbstractLHFSResource, so another kind of container fails there with ClassCastException
		// before the name is set.
		logicalResource.setName(childPhysical.getName());
		((IRemoteResource) logicalResource).setSystem(childPhysical.getSystem());
		((AbstractLHFSResource) logicalResource).setState(state);
		// The state is set before the resource is added, so the parent never receives a member
		// without one.
		try {
			// A failed add is swallowed, so the caller gets a fully set up resource that may be
			// missing from the parent's members.
			parentLogical.addMember(logicalResource);
		} catch (OperationFailedException e) {
			// ignored: the resource is returned even if it could not be added
		}

		return logicalResource;
	}	

	/*
	 * NOT IMPLEMENTED
	 */
	public ILogicalResource createLogicalResource(ILogicalContainer parent, Class logicalClass, String name) {
		throw new UnsupportedOperationException();
	}

	/*
	 * Redirecting versions - to APIs who are external
	 */
	public IAbstractResource getResource(IContainer parent, IPhysicalResource childPhysical)
			throws OperationFailedException {
		// The cast throws ClassCastException when the container is not an ILogicalContainer.
		return getLogicalResource((ILogicalContainer)parent,childPhysical);
	}

	/*
	 * NOT IMPLEMENTED
	 */
	public IAbstractResource getResource(IContainer parent, Class logicalClass, String name)
	{
		throw new UnsupportedOperationException();
	}
	
	public IResource getLocalResource(IResource parent) {
		return LogicalFSUtils.getLocalResource(parent);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory#getResource(org.eclipse.core.resources.IResource)
	 */
	public IAbstractResource getResource(IResource resource) {
		return LogicalFSUtils.getLogicalResource(resource);
	}

}
