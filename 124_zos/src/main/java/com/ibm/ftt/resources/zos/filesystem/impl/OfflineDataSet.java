package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A catalogued dataset that is not accessible, because it's volume is not online.
 */
public class OfflineDataSet extends DataSet implements IOfflineDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	/**
	 * The volser on which this dataset is cataloged.
	 *   
	 * @specbegin
	 * This property contains the volser of the offline data set. 
	 * @specend
	 */
	protected static final String VOLSER_EDEFAULT = null;
	/**
	 * Null until setVolser is called; toString then prints "(volser: null)".
	 */
	protected String volser = VOLSER_EDEFAULT;

	protected OfflineDataSet() {
		super();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet#getVolser()
	 */
	@Override
	public String getVolser() {
		return volser;
	}
	
	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet#setVolser(String)
	 */
	@Override
	public void setVolser(String newVolser) {
		volser = newVolser;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#getAttributes(IProgressMonitor monitor)
	 */
	@Override
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// An offline volume cannot be read, so no host request is made and the attribute string is
		// empty.
		return "";
	}
	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.impl.DataSet#isSameType(DataElement de)
	 */	
	@Override
	public boolean isSameType(DataElement de) {
		// Matches on the element type alone, without the inherited isSameType check that other
		// data set classes use.
		return de.getType().equals("mvs.OfflineDataSetObject");
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Appends the volser to the inherited description, for example "... (volser: VOL001)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (volser: ");
		result.append(volser);
		result.append(')');
		return result.toString();
	}

}
