package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

/**
 * A resource that can be "selected" and that carries an MVS file mapping.
 */
public interface ISelectableResource {
	/**
	 * Selects this resource.
	 */
	void select();
	/**
	 * Refreshes this resource.
	 */
	public void refresh();

	/**
	 * This returns any override to the MVS file mapping that was specified on this resource.
	 * @return the data translation override for this datasets's MVS data transport
	 */
	public IMVSFileMapping     getMVSFileMappingOverride();
	/**
	 * This returns the MVS file mapping that is associated with this object.
	 * @return the data translation for this datasets's MVS data transport
	 */
	public IMVSFileMapping getMVSFileMapping();
	/**
	 * This sets the override for the MVS file mapping.
	 * @param mapping = this can be non-null (for override) or null (to remove the override)
	 */
	public void setMVSFileMappingOverride( IMVSFileMapping mapping );
}
