/*
 * Extends ISystemReference with a single boolean query, isInitializedSubsystem, that a caller can
 * ask of any z/OS system reference.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.ISystemReference;

public interface ZOSSystemReference extends ISystemReference {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2007, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	boolean isInitializedSubsystem();
}
