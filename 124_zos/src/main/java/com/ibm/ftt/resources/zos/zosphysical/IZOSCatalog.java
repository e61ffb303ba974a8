package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRoot;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Root resource that holds the data sets of a system.
 */
public interface IZOSCatalog extends IResourceRoot {

	/**
	 * The list is untyped, so callers must cast each element.
	 */
	public List getDatasets();
	
	/**
	 * Returns an adaptable, so callers adapt it to the type they need.
	 */
	public IAdaptable findMemberInModel(String name);
}
