// Stand-in for the explorer's resource of a region (outside code).
package com.ibm.cics.model;

public interface ICICSResource extends ICICSObject {
	/** The region the resource is installed in. */
	String getRegionName();
}
