package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <p>Object Model Interface </p>. A migrated data set represents the local reflection of the migrated data set on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface IMigratedDataSet extends IDataSet {

	/**
	 * This constant hides the COPY_RIGHT inherited from the data set hierarchy. Like every
	 * interface field it is implicitly static and final, and its value is inlined into the classes
	 * that use it.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

	/**
	 * Recall this resource from the mainframe
	 *
	 * @param monitor
	 * @return String recall result code
	 */
	public String hrecall(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Delete this resource from the mainframe
	 *
	 * @param monitor
	 * @return String delete result code
	 */
	public String hdelete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

} //IMigratedDataSet
