package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <p>Object Model Interface</p>. A VSAM data set represents the local reflection
 * of the VSAM data set on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface IVsamDataSet extends IDataSet{

	/**
	 * This constant hides the inherited COPY_RIGHT. Its value is inlined at compile time into the
	 * classes that reference it, so editing the text here does not reach those classes until they
	 * are recompiled.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2007 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$


	/**
	 * Gets the vsam type for this VSAM data set
	 * @return vsamType the vsam type for this VSAM data set
	 */
	public char getVsamType();

	/**
	 * Sets the vsam type for this VSAM data set
	 * @param vsamType sets the vsam type
	 */
    public void setVsamType(char vsamType);

	/**
	 * Pulls the VSAM properties from the host using LISTCAT commands
	 * @return String[] output containing response from LISTCAT commands
	 * @throws RemoteFileException
	 */
    public String[] pullVSAMProperties() throws RemoteFileException , InterruptedException;

	/**
	 * Sets the VSAM Data Sets Name of this Data Set
	 * @param vsamDataName the VSAM Data Set Name
	 */
    public void setVsamDataName(String vsamDataName);

    /**
     * Gets the Data Name of this VSAM Data Set
     * @return String the Data Name
     */
    public String getVsamDataName();


    /**
     * Sets the VSAM Index Name of this Data Set
     * @param vsamIndexName the VSAM Index Data Set Name
     */
    public void setVsamIndexName(String vsamIndexName);

    /**
     * Gets the Index Name of this VSAM Data Set
     * @return String the Index Name
     */
    public String getVsamIndexName();
} //IVsamDataSet
