package com.ibm.ftt.builders;

import java.util.Vector;

/**
 * Supplies the added, changed and removed files and the include extensions
 * for a build.
 */
public interface IBuilder {
	static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * The three file lists are raw Vectors, so callers must cast each element; an empty Vector
	 * means no files of that kind.
	 */
	public Vector getAddedFiles();
	public Vector getChangedFiles();
	public Vector getRemovedFiles();
	/**
	 * Include extensions are passed through as one string, as computeDeltaProjects in PBBuilder
	 * takes them.
	 */
	public String getIncludeExtensions();	
}
