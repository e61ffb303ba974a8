package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.configurations.file.ConfigurationFile;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * This class holds onto the settings associate with a Host Based configuration file
 */
public class HostBasedConfigurationFile  extends ConfigurationFile 
{    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
        
    /**
     * Returns the local root path 
     * @return
     */
    public IPath getLocalRootPath()
    {
    	// The local root is the configuration's local path as is, without the user segment that
    	// getLocalUserPath adds.
    	return new Path( getLocalPath());
    }

    /**
     * getter for the local user path
     * @return
     */
    public IPath getLocalUserPath()
    {
        IPath localRootPath = new Path( getLocalPath());            
        // The user id is upper cased before use as a folder name, so a lower case login maps to
        // the same local folder as upper case.
        String userId = getSubSystem().getUserId().toUpperCase();  // ...ensure userid is upper case
        return localRootPath.append( userId );
    }
}
