package com.ibm.ftt.rse.mvs.client.ui.search;

import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileFilterString;

/**
 * This interface defines the context of Mvs remote file search operation.
 *
 */

public interface IMvsRemoteFileContext {
	/**
	 * Copy rights notice
	 */

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2002, 2003 "
			+ "All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";
	
	/**
	 * Gets the <code>ISubSystem</code> from which search results were found
	 * @return the <code>ISubSystem</code> from which search results were found 
	 */
	public ISubSystem getParentRemoteFileSubSystem();
	
	/**
	 * Gets the parent remote file which was searched
	 * @return the parent remote file
	 */
	public Object getParentRemoteFile();

	/**
	 * Gets the selected filter string
	 * @return the selected filter string
	 */
	public RemoteFileFilterString getFilterString();
	
	/**
	 * Gets all filter strings
	 * @return all filter strings
	 */
	public RemoteFileFilterString[] getAllFilterStrings();
	
	/**
	 * Set the <code>ISubSystem</code> from which search results were found
	 * @param subSystem the subsystem from which search results were found
	 */
	public void setParentRemoteFileSubSystem(ISubSystem subSystem);
	
	/**
	 * Set the parent remote file
	 * @param searchResult the parent remote file which was to be searched
	 */
	public void setParentRemoteFile(Object searchResult);
	
	/**
	 * Set the filter string
	 * @param filterString
	 */
	public void setFilterString(RemoteFileFilterString filterString);
	
	/**
	 * Add filter strings
	 * @param filterString the filter string
	 */
	public void addFilterString(RemoteFileFilterString filterString);	
	
}
