/*
 * Declares a loader that fills the system registry for the file-system kinds set in a mask of
 * IPopulatorConstants flags, and that tests systems or image ids against such a mask.
 */
package com.ibm.ftt.resources.core.physical;

public interface ISystemRegistryPopulator extends IPopulatorConstants {
	
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public void load(int mask, boolean forceRefresh);
	public boolean match(IOSImage system, int mask);
	public int getMask(String imageID);
	public boolean match(String imageID, int mask);

}
