package com.ibm.ftt.configurations.events;

import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;

/**
 * <p>This class defines configuration file change event.
 * An instance of this object holds the configuration file change event data.
 * </p>
 * 
 * @ibm-api
 */
public interface IConfigurationChangeEvent {
	/**
	 * Only the file ID, host name and system name are carried; getFile resolves the file on demand
	 * from them, so two calls may reach the store twice and can see different states.
	 */
	public static final String   COPY_RIGHT = 
	  	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" +
    	" All rights reserved." +
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * <p>This method returns the logical file ID of the affected configuration file
	 * </p>
	 * 
	 * @ibm-api
	 * @return String with the logical ID of the changed file 
	 */
	public String getFileId();

    /**
     * <p>This method returns the host name of the affected configuration file
     * </p>
     * 
     * @ibm-api
     * @return String host name to identify the host of the changed file 
     */
    public String getHostName();
    
    /**
     * <p>This method returns the system/subsytem name of the affected configuration file
     * </p>
     * 
     * @ibm-api
     * @return String system/subsytem name to identify the connection of the changed file
     */
    public String getSystemName();

	/**
	 * <p>This method returns the configuration file for which the changes were announced
	 * </p>
	 * 
	 * @ibm-api
	 * @return IConfigurationFile of the changed configuration file 
	 */
	public IConfigurationFile getFile();
}
