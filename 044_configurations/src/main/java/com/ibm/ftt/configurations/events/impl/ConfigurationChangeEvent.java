package com.ibm.ftt.configurations.events.impl;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;

/**
 * This class defines object that indicates the configuration change event.
 * An instance of this object holds the configuration event data.
 */

public class ConfigurationChangeEvent implements IConfigurationChangeEvent{
	/**
	 * Holds names only, never the file itself, so an event stays small and can outlive the
	 * configuration object it refers to.
	 */
	public static final String   COPY_RIGHT = 
	  	"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" +
    	" All rights reserved." +
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	// Identifier of the affected configuration file. 
	private String fileId;
	
    // Name of the host connection
    private String hostName;

    // Name of the system
    private String systemName;  
    
    // Prevent the default constructor to be accessed
	@SuppressWarnings("unused")
    private ConfigurationChangeEvent() {
		// hidden constructor
	}
    
	/**
	 * Creates the event.
	 * @param fileId Identifier of the affected configuration file
	 * @param hostName A name that identifies the host on which the changes occurred
	 * @param systemName A name that identifies the system on which the changes occurred
	 */
	public ConfigurationChangeEvent(String fileId, String hostName, String systemName) {
		// Arguments are stored as given; null host or system names are kept and passed through to
		// the getters and to getFile.
		this.fileId = fileId;
		this.hostName = hostName;
		this.systemName = systemName;
	}

	public String getFileId() {
		return fileId;
	}

    public String getHostName() {
        return hostName;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * Each call builds a new ConfigurationManager and looks the system up by name again, so the
     * result reflects the store at call time, not at event creation.
     */
    public IConfigurationFile getFile(){
    	// If systemName does not resolve, whatever getSystem returns is handed straight to getFile
    	// with no check here.
    	IOSImage system = ConfigurationUtils.getSystem(systemName);
    	ConfigurationManager cm = new ConfigurationManager();
    	IConfigurationFile cf =  cm.getFile(fileId, system);
    	return cf;
    }
}
