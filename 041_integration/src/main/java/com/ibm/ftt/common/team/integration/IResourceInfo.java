package com.ibm.ftt.common.team.integration;

/**
 * Common base of model and team resource info; code page and transfer mode members are meaningful
 * only for team resources.
 */
public interface IResourceInfo {

	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Get the backing resource. The object returned is not strongly typed here.  It is requires
	 * a cast to be used in practice.  Example, can be ISourceSandboxResource or IMappedMemberResource
	 * or it can be IPDSFile or IUSSFile.  This is model specific.
	 */
	public Object getResource();

	/**
	 * Get the transfer mode.
	 * Not applicable for model.
	 */
	public TRANSFER_MODE getTransferMode();

	/**
	 * Set the transfer mode.
	 * Not applicable for model.
	 * @param transferMode
	 */
	public void setTransferMode(TRANSFER_MODE transferMode);

	/**
	 * Get the Remote Codepage
	 * @return remote code page
	 */
	public String getRemoteCodePage();

	/**
	 * Set the code page of the repository.  This can be from a repository or from the local host.
	 * @param codePage
	 */
	public void setRemoteCodePage(String codePage);

	/**
	 * Get the local code page
	 * @return local code page
	 */
	public String getLocalCodePage();

	/**
	 * Set the code page of the local host
	 * @param codePage
	 */
	public void setLocalCodePage(String codePage);
	
	/**
	 *
	 * Class used to hold the transfer mode.
	 */
	static public enum TRANSFER_MODE {
		/**
		 * How content is moved between local and remote copies: converted as text or copied as raw
		 * bytes.
		 */
		TEXT, BINARY
	}

}
