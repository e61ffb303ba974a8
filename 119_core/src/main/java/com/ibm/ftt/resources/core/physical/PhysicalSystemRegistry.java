/*
 * Declares a registry of IOSImage systems that callers add to, remove from, and query by name or
 * as a list, with each query narrowed by a mask of IPopulatorConstants file-system flags.
 */
package com.ibm.ftt.resources.core.physical;

public interface PhysicalSystemRegistry extends IPopulatorConstants {
	
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	Object[] getSystems(int mask);	
	
	boolean add(IOSImage newImage);
	boolean remove(IOSImage absImage);
	boolean contains(IOSImage image, int mask);
		
	IOSImage find(String systemName, int mask);

}
