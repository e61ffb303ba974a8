package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.ICopyManager;

/**
 * Copy manager for copies whose source and destination are both z/OS resources; adds no members
 * beyond ICopyManager.
 */
public interface ZOS2ZOSCopyManager extends ICopyManager {

	final static String COPY_RIGHT =  
	"  Licensed Materials - Property of Acme Software, 5724-L44, (C) Copyright Acme Software Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Corp.";

} // ZOS2ZOSCopyManager
