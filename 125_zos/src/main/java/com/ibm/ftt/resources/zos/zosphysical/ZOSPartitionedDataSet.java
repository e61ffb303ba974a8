/*
 * Declares a data set that is also a physical container, whose members can be read as a Map or as
 * IAdaptable arrays.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Model object that represents a Partitioned Data Set
 *
 */
public interface ZOSPartitionedDataSet extends ZOSDataSet, IPhysicalContainer, IZOSPartitionedDataSet {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public Map getMemberMap();

	/**
	 * compress takes a block flag, a volume and a progress monitor, and reports failure with
	 * OperationFailedException.
	 */
	public void compress(boolean block, String volume, IProgressMonitor monitor) throws OperationFailedException;
	
	/**
	 * This overload takes an openOnly flag; the next one narrows the list by a filter name and a
	 * startswith flag.
	 */
	public IAdaptable[] members(boolean openOnly);

	public IAdaptable[] members(String filterName, boolean startswith);
	
} // ZOSPartitionedDataSet
