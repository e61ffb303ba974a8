/*
 * Declares a catalog that acts as a resource root. It lists its data sets and looks up a member by
 * name, returning the match as an adaptable object.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRoot;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public interface ZOSCatalog extends IResourceRoot, IZOSCatalog {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public List getDatasets();
	
	public IAdaptable findMemberInModel(String name);
}
