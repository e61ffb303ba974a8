package com.ibm.ftt.resources.zos.util.extension;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IMappingProposer {
	
	/**
	 * Constant text only; no behaviour depends on it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015" //$NON-NLS-1$
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Produces a mapping proposal for the given physical resources.
	 * @param physicalFile
	 * 			the physical file
	 * @param physicalResource
	 * 			the physical resource
	 * @return
	 * 			the mapping proposal for the given physical resources
	 */
	public IMVSFileMapping proposeMapping(IPhysicalFile physicalFile, IPhysicalResource physicalResource);
}
