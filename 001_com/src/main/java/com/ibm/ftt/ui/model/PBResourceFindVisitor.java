/*
 * Collects resources whose name equals a search name exactly, with case counted. start must run
 * before visit, since it creates the result list with capacity 1 when first is set and 10
 * otherwise. stop keeps the walk's count and depth.
 */
package com.ibm.ftt.ui.model;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class PBResourceFindVisitor implements IPBResourceVisitor {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	PBWorkspace fPBWorkspace = null;
	int fCount;
	int fMaxDepth;
	boolean fFirst;
	String fName;
	Vector fResources;

	public PBResourceFindVisitor(PBWorkspace nav, String searchName, boolean first) {
		fPBWorkspace = nav;
		fName = searchName;
		fFirst = first;
	}
	public void exception(Exception e) {
		//TODO: This method needs implementation.
	}
	public void start() {
		fResources = new Vector(fFirst ? 1 : 10);
	}
	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;
	}
	public boolean visit(IResource resource, int count, int depth) {
		// The whole name is compared, extension included, so "PROG.cbl" does not match "PROG".
		if (resource.getName().equals(fName)) {
			fResources.addElement(resource);
			return fFirst;
		}
		return false;
	}
}
