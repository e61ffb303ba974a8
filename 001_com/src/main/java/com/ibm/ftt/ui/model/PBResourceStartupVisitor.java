package com.ibm.ftt.ui.model;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

/**
 * Startup visitor that is used by the workspace when starting up.
 * 
 */
public class PBResourceStartupVisitor implements IPBResourceVisitor {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	PBWorkspace fPBWorkspace = null;
	int fCount;
	int fMaxDepth;
	boolean fFirst;
	String fName;
	Vector fResources;

	/**
	 * Binds to the shared workspace from the factory rather than taking one as an argument.
	 */
	public PBResourceStartupVisitor() {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fFirst = false;
	}
	public void exception(Exception e) {
		//TODO: This method needs implementation.
	}
	public void start() {

		// Nothing to do
	}
	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;
	}
	/**
	 * Always returns false and records nothing, so a full walk only leaves the count and depth
	 * that stop stores.
	 */
	public boolean visit(IResource resource, int count, int depth) {

		// Currently nothing is done in this visitor.
		return false;
	}
}
