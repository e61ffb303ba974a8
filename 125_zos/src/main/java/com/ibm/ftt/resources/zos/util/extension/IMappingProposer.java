package com.ibm.ftt.resources.zos.util.extension;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;

/**
 * Interface representing a Mapping Proposer extension
 */
public interface IMappingProposer {

	/**
	 * Implementations are contributed through the mappingProposer extension point.
	 * MappingProposerContributorFinder loads them and orders them by their priority attribute,
	 * lowest first. It ignores any class that does not implement this interface.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
	" Copyright Examplesoft 2015 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights -" + //$NON-NLS-1$
	" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
	" Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	/**
	 * Create a Mapping that the resource could benefit from.
	 *
	 * @param physical the physical file
	 * @param parentContainer the parent resource
	 * @return the proposed mapping
	 */
	public abstract MVSFileMapping proposeMapping(IPhysicalFile physical, IPhysicalResource parentContainer);

}
