package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;

/**
 * Identifies a catalog root by its address string.
 */
public interface IZOSCatalogIdentifier extends IResourceRootIdentifier {

	/**
	 * The returned address is the string most recently given to setAddress.
	 */
	public java.lang.String getAddress();
	
	/**
	 * Replacing the address makes this identifier denote another catalog.
	 */
	public void setAddress(java.lang.String element);
}
