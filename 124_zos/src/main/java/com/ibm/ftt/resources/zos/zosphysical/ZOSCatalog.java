/*
 * Declares the catalog root of the z/OS physical model. It joins the generic resource-root
 * contract with IZOSCatalog and adds access to the catalog's data sets, attributes and underlying
 * MVS resource. updateModel maps a file-system IDataSet to its model ZOSResource.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;

import java.util.List;

/**
 * <p>
 * The model object ZOSCatalog
 * </p>
 */
public interface ZOSCatalog extends IResourceRoot , IZOSCatalog {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public List getDatasets();

	public ResourceAttributes getAttributes();

	public MVSResource getMvsResource();

	public ZOSResource updateModel(IDataSet dataset);
	
}
