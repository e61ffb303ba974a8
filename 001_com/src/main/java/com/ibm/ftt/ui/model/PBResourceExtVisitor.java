/*
 * Gathers resources whose file extension appears in a given extension string. start resets the
 * list and counters and must run before visit; stop records the walk's totals; getExtensions
 * returns the matches.
 */
package com.ibm.ftt.ui.model;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

public class PBResourceExtVisitor implements IPBResourceVisitor {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	PBWorkspace fPBWorkspace = null;
	int fCount;
	int fMaxDepth;
	boolean fFirst;
	String fExtensions;
	Vector fExtList;

	public PBResourceExtVisitor(PBWorkspace nav, boolean first, String includeExtensions) {
		fPBWorkspace = nav;
		fFirst = first;
		fExtensions = includeExtensions;
	}
	public void exception(Exception e) {
		//TODO: This method needs implementation.
	}
	/**
	 * Null until start has run.
	 */
	public Vector getExtensions() {
		return fExtList;
	}
	public void start() {
		fExtList = new Vector();
		fCount = 0;
		fMaxDepth = 0;
	}
	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;
	}
	public boolean visit(IResource resource, int count, int depth) {
		// The match is a substring test on the whole string: with "cbl,cpy", "a.cpy" matches
		// because "cpy" occurs at index 4.
		if (resource.getFileExtension() != null && fExtensions.indexOf(resource.getFileExtension()) > -1) {
			fExtList.addElement(resource);
			// Returns true only for a match, and only when first was set.
			return fFirst;
		}
		return false;
	}
}
