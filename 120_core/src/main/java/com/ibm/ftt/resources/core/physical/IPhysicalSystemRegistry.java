package com.ibm.ftt.resources.core.physical;

/**
 * Physical System Registry maintains a collection of systems on the host hosts.
 * Each system may contain various data such as IP address or populator
 * parameters to populate resource tree.
 */
public interface IPhysicalSystemRegistry extends IPopulatorConstants 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Gets the operating system images by certain type.
     * 
     * @param type the requested type of systems
     * 
     * @return an array of active systems.
     */
    public Object[] getSystems(int type);
    
    /**
     * Adds the operating system image into hte internal collection.
     * 
     * @param system the operating system image being added.
     * 
     * @return whether the operating system is added or not.
     */
    public boolean add(IOSImage system);
    
    /**
     * Removes an operating system image from the internal collection.
     * 
     * @param system the operating system image being removed.
     * 
     * @return whether the system provided is removed or not successfully.
     */
    public boolean remove(IOSImage system);
    
    /**
     * Whether an operating system certain type exists or not.
     * 
     * @param system the out there operating system image that is expected to 
     * be existed in this collection.
     * @param type the type of operating system that you are concerned about.
     * 
     * @return whether this operating system that of specific type is existed.
     */
    public boolean contains(IOSImage system, int type);
    
    /**
     * Finds the operating system of a type that matches the name of it. Null if
     * there is no such system found.
     * @param name the name of the host (IP address or host name) of the host identifier
     * associated with the system to find.
     * @param type the type of that host identifier.
     * @return the IOSImage that can be found, otherwise null if such a system is 
     * not found.
     */
    public IOSImage find(String name, int type);
}
