package com.ibm.ftt.projects.uss;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.USSLogicalResourceUtility;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;

/**
 * Utility class for the logical resources of USS projects.
 */
public class PBProjectUssUtils {

	/**
	 * Wraps a physical HFS resource found under a logical container in a new logical resource with
	 * an online state holding it. The new resource belongs to the container's project; it is not
	 * added to the container's members. Returns null for a physical type that has no logical kind.
	 */
	public static ILogicalResource createResource(ILHFSContainer parent, IHFSResource physical) {
		AbstractLHFSResource logical;
		IRemoteResourceState state;
		// a link is tested first, so it gets a soft-link resource whatever it refers to
		if (physical instanceof IHFSSymbolicLink) {
			logical = USSLogicalResourceUtility.createLHFSSoftLink();
			state = USSLogicalResourceUtility.createLHFSSoftLinkOnlineState();
		} else if (physical instanceof IHFSDirectory) {
			logical = USSLogicalResourceUtility.createLHFSDirectory();
			state = USSLogicalResourceUtility.createLHFSDirectoryOnlineState();
		} else if (physical instanceof IHFSFile) {
			logical = USSLogicalResourceUtility.createLHFSFile();
			state = USSLogicalResourceUtility.createLHFSFileOnlineState();
		} else {
			return null;
		}
		// The state holds the physical resource before it is attached, so the logical resource
		// never gets a state without one.
		state.setPhysicalResource(physical);
		// A project parent is itself the project, and a resource parent hands on its own project.
		// A parent of neither kind leaves the project unset.
		if (parent instanceof LHFSProject) {
			logical.setProject((LHFSProject) parent);
		} else if (parent instanceof AbstractLHFSResource) {
			logical.setProject(((AbstractLHFSResource) parent).getProject());
		}
		// The logical name is always the physical name as it stands, with no renaming or change of
		// case.
		logical.setName(physical.getName());
		try {
			logical.setSystem(physical.getSystem());
		} catch (OperationFailedException e) {
			// the system stays unset; the state still holds the physical resource
		}
		logical.setState(state);
		logical.setLogicalParent(parent);
		return logical;
	}
}
