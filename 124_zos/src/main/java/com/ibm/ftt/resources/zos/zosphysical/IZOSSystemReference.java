package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.ISystemReference;

/**
 * System reference for z/OS that adds only a check of subsystem initialization.
 */
public interface IZOSSystemReference extends ISystemReference {
	
	/**
	 * Tells whether the subsystem behind this reference has been initialized.
	 */
	boolean isInitializedSubsystem();
}
