package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

/**
 * This visitor builds a Vector of Sources we use this to find the various source types for building (CPY,ASM,etc..)
 */

public class PBResourceBuildVisitor implements IPBResourceVisitor {

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, "
			+ "(C) Copyright IBM Corp. 2001, 2002 "
			+ "All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	Vector fTypes;
	PBWorkspace fPBWorkspace;

	/**
	 * Creates a new visitor.
	 */
	public PBResourceBuildVisitor(PBWorkspace navigator) {
		fPBWorkspace = navigator;
	}

	public void exception(Exception e) {
	}

	/**
	 * Returns the types of folders of interest
	 */
	public Vector getTypes() {
		return fTypes;
	}

	/**
	 * Reuses the Vector across walks, so start() must run before visit() or fTypes is null.
	 */
	public void start() {
		if (fTypes == null) {
			fTypes = new Vector();
		}
		fTypes.clear();
	}

	public void stop(int count, int maxDepth) {
	}

	public boolean visit(IResource resource, int count, int depth) {
		String name = resource.getName();
		String type;
		String group;
		int i;

		// get type of file    
		i = name.lastIndexOf(".");
		// Names with no period are skipped; for "PROG.ASM" the group is "PROG" and the type is
		// "ASM", split at the last period.
		if (i > -1) {
			type = name.substring(i + 1);
			group = name.substring(0, i);
			if (fPBWorkspace.sclmFolders.indexOf(group) > -1) {
				// Type and name strings share one Vector with the resources, stored as name
				// followed by resource pairs, so this lookup checks the type against those
				// entries, not against a list of types.
				if (fTypes.indexOf(type) == -1) {
					if (resource.getType() == IResource.FOLDER) {
						fTypes.addElement(name);
						fTypes.addElement(resource);
						PBPlugin.writeMsg(
							7,
							"*** visit, name: "
								+ name
								+ ", res: "
								+ resource.getFullPath().toString()
								+ ": "
								+ resource.getType());
					}
				}
			}
		}

		// Returning false on every resource means the visitor never asks to stop the walk early.
		return false;
	}
 
}
