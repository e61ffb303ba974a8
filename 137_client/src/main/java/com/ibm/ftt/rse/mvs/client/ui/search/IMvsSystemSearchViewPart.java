package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * This interface defines extended operations 
 * That an ISystemSearchViewPart should be able to perform
 * for MVS.
 * The implementor of this interface should be the ISystemSearchViewPart, 
 * which is an extension component implementation of Mvs
 * provider for RSE remote search, as long as it is available. 
 * 
 */
public interface IMvsSystemSearchViewPart {
	/**
	 * Implementors remove search view pages tied to a subsystem, for example when that subsystem
	 * goes away.
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2009 "
		+ "All rights reserved.  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";
	
	/**
	 * Delete the <code>IMvsSystemSearchViewPage</code> pages which belong to the given <code>MVSFileSubSystem</code>.
	 * @param mfss the subsystem whose pages are deleted
	 */
	public void deleteSubSystemPages(MVSFileSubSystem mfss);
}
