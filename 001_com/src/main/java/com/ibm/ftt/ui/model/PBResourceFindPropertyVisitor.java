/*
 * Collects resources whose workspace property under a given key equals a given value. start sizes
 * the list by first (capacity 1 or 10). visit reads each resource's property through the workspace
 * and appends the matches. getResources returns them and is null before start.
 */
package com.ibm.ftt.ui.model;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class PBResourceFindPropertyVisitor implements IPBResourceVisitor {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	PBWorkspace fPBWorkspace = null;
	int fCount;
	int fMaxDepth;
	boolean fFirst;
	String fValue;
	String fKey;
	Vector fResources;

	public PBResourceFindPropertyVisitor(PBWorkspace nav, String searchKey, String searchValue, boolean first) {
		fPBWorkspace = nav;
		fValue = searchValue;
		fKey = searchKey;
		fFirst = first;
	}
	public void exception(Exception e) {
		//TODO: This method needs implementation.
	}
	public Vector getResources() {
		return fResources;
	}
	public void start() {
		fResources = new Vector(fFirst ? 1 : 10);
	}
	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;
	}
	public boolean visit(IResource resource, int count, int depth) {
		String prop = fPBWorkspace.getProperty(resource, fKey);
		// A resource with no value for the key never matches, even when the search value is null.
		if (prop == null) {
			return false;
		}
		if (prop.equals(fValue)) {
			fResources.addElement(resource);
			// True only for a match, and only when first was set.
			return fFirst;
		}
		return false;
	}
}
