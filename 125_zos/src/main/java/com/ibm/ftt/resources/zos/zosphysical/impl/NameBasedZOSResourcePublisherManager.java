package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;

/**
 * Provides a static method that returns a shared resource publisher, creating it
 * on first use.
 */
public class NameBasedZOSResourcePublisherManager {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Examplesoft, 5724-T07, " + //$NON-NLS-1$
		"Copyright Examplesoft Corp. 2006 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/**
	 * Held for the life of the class and never reset, so every caller after the first shares one
	 * publisher.
	 */
	private static IResourcePublisher gResourcePublisher = null;

	/**
	 * Retrieve the resource publisher. 
	 * 
	 * @return IResourcePublisher - the singleton instance of the resource publisher
	 */
	public static IResourcePublisher getResourcePublisher() {
		
		// The check and assignment are not synchronized, so two threads arriving first together
		// can each create a publisher and one gets replaced.
		if (gResourcePublisher == null) {
			gResourcePublisher = new ResourcePublisher();
		}
		return gResourcePublisher;
	}
	
	
}
