package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IResourceReference;

/**
 * Marker type: adds nothing to IResourceReference and only narrows it to z/OS.
 */
public interface IZOSResourceReference extends IResourceReference {
	
}
