package com.ibm.ftt.resources.zos.filesystem;

/**
 * <p>Object Model Interface </p>. A sequential data set represents the local reflection of the sequential data set on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface ISequentialDataSet extends IDataSet {

	/**
	 * The field is implicitly public, static and final. It hides the inherited copy, so any
	 * reference by simple name in a class that implements several of these interfaces is ambiguous
	 * and will not compile.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

    /**
     * Set the sequential DSN type.
     *
     * @param seqDSNType
     */
    public void setSeqDSNType(String seqDSNType);

    /**
     * Get the sequential DSN type.
     *
     * @return
     */
    public String getSeqDSNType();

} //ISequentialDataSet
