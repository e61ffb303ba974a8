package com.ibm.ftt.resources.zos.filesystem;

/**
 * <p>Object Model Interface </p>. An offline dataset represents the local reflection of the dataset volser on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface IOfflineDataSet extends IDataSet {

	/**
	 * The field is implicitly static and final. It hides the inherited constant, so a class that
	 * also implements another interface with a COPY_RIGHT must qualify the name.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

	/**
	 * Returns the volser associated with this data set object.
	 * @return String volser
	 */
    public String getVolser();

    /**
     * Sets the dataset volser associated with this data set object.
     *
     * @param volser String volser
     */
    public void setVolser(String volser);

} //IOfflineDataSet
