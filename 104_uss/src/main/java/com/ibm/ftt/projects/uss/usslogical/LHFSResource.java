/*
 * Declares what every logical HFS resource offers: it joins the remote and logical resource types
 * and adds links to an owning project, a subproject and a parent container. Files, directories and
 * soft links in this package all extend it.
 */
package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;

/**
 * This is the logical representation of an HFS resource.
 */
public interface LHFSResource extends IRemoteResource, ILogicalResource {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	LHFSProject getProject();

	LHFSSubProject getSubProject();

	void setProject(LHFSProject project);

	void setSubProject(LHFSSubProject subProject);

	/**
	 * The parent may be a project or a directory, because both of those types extend
	 * LHFSContainer.
	 */
	LHFSContainer getParent();
	void setParent(LHFSContainer parent);

	void addToOtherProject(LHFSProject project);
	void moveToOtherProject(LHFSProject project);
}
