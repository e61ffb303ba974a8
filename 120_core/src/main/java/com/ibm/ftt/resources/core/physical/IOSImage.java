package com.ibm.ftt.resources.core.physical;

/**
 * The definition of the OSImage.
 * 
 * An OSImage represents a MVS system. It contains all of the system information
 * including the system ip address, user id to establish the connection and
 * special subsystem category information. 
 */
public interface IOSImage
{
    public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    public IResourceRoot getRoot();

    public void setRoot(IResourceRoot root);

	public String getName();

	public void setName(String name);

	public String getSubSystemClassName();

	public void setSubSystemClassName(String subSystemClassName);

	public Object getSystemImplementation();

	public void setSystemImplementation(Object obj);

	public String getIpAddress();

	public String getUserId();

	public void setUserId(String userId);

	public void setIpAddress(String ipAddress);

	/**
	 * getHashCode and setHashCode hold a stored int, separate from the hashCode override declared
	 * below.
	 */
	public int getMask();

	public void setMask(int mask);

	public int getHashCode();

	public void setHashCode(int hashCode);

	/**
	 * equals and hashCode are redeclared so implementations keep them consistent; images are used
	 * as collection members in the system registry.
	 */
	public boolean equals(Object system);

	public int hashCode();

	public boolean isConnected();

	public void connect() throws Exception;

	public IRemoteCommand getCommandObject();
	
	/**
	 * Gets the type of host network configuration. Currently this can be either
	 * a IP address or DNS name.
	 * @return returns 1 if IP address, else returns 2 for DNS name
	 */
	public int getHostConfigurationType();
	
	/**
	 * Sets the type of the host network configuration. Currently 
	 * this can be either a value of 1 for IP address or a value of 2 for DNS name. 
	 * @param type type value if 1 for IP, else 2 for DNS
	 */
	public void setHostConfigurationType(int type);
}
