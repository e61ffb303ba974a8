package com.ibm.ftt.ui.model;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;

/**
 * Collects the parent containers of resources with the given extensions.
 */
public class PBResourceExtFolderVisitor implements IPBResourceVisitor {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, "
			+ "(C) Copyright IBM Corp. 2001, 2002 "
			+ "All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	String fExtensions; // extensions to look for
	Vector fExtParents = null;

	PBWorkspace fPBWorkspace = null;

	int fCount;
	int fMaxDepth;

	boolean fFirst;
	// names of the .obj files found
	public Vector fObjFiles = new Vector(); 

	/**
	 * Creates a new visitor.
	 */
	public PBResourceExtFolderVisitor(
		PBWorkspace nav,
		boolean first,
		String includeExtensions) {
		fPBWorkspace = nav;
		fFirst = first;
		fExtensions = includeExtensions;
	}

	public void exception(Exception e) {
	}

	public Vector getParentContainers() {
		return fExtParents;
	}

	public Vector getObjFiles() {
		return fObjFiles;
	}
	/*
	* (non-Javadoc)
	* 
	* @see IPBResourceVisitor#start()
	*/
	public void start() {
		fExtParents = new Vector(10);
		fCount = 0;
		fMaxDepth = 0;
	}

	/**
	 * @see IPBResourceVisitor#stop
	 */
	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;
	}

	/**
	 * @see IPBResourceVisitor#visit
	 */
	public boolean visit(IResource resource, int count, int depth) {

		String ext;
		ext = resource.getFileExtension();
		// Resources without an extension are ignored, including folders without a period.
		if (ext == null) {
			return false;
		}
		// Every .obj name is collected regardless of fExtensions; fObjFiles is never cleared by
		// start(), so names build up across walks.
		if (ext.equalsIgnoreCase("obj")) {
			fObjFiles.addElement(resource.getName());
		}
		// fExtensions is matched as a substring, so "cob,asm" also matches "co" or "as"; an empty
		// extension is never reached.
		if (fExtensions.indexOf(ext) >= 0) {
			// add the parent container if it was not added
			IContainer container = resource.getParent();

			// Each parent container appears once, in the order first found.
			if (!fExtParents.contains(container)) {
				fExtParents.addElement(container);

			}
			// With fFirst the walk stops at the first matching resource.
			return fFirst;
		} else {
			return false;
		}
	}
}
