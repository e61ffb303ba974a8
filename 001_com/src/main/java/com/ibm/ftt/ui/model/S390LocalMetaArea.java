package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.resources.LocalMetaArea;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.runtime.IPath;

/**
 * Meta area rooted at a plug-in's state location rather than the workspace metadata directory.
 */
public class S390LocalMetaArea extends LocalMetaArea 
{
			private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	
	protected static final String F_SAFE_TABLE = ".safetable"; //$NON-NLS-1$
	
	protected IPath fStateLocation;
	protected Workspace fWorkspace;
	protected String fPluginID;
	/**
	 * Configure the Local Meta Area for this plugin
	 */
 public S390LocalMetaArea(IPath stateLocation, String pluginID)
 {
		super();
		fStateLocation = stateLocation;
		fPluginID = pluginID;
 }
 
 	/**
	 * @see LocalMetaArea#getLocation()
	 */
	public IPath getLocation() {

		if (metaAreaLocation == null) 
		{
			// The location is resolved lazily, on first use, from the state location given to the
			// constructor.
			metaAreaLocation = fStateLocation;
		} 

		return metaAreaLocation;
	}	

    /**
     * Returns the .safetable location corresponding to a plug-ID
     *
     * @param pluginId plug-in where the updatable is defined
     * @return IPath
     */
    public IPath getSafeTableLocationFor(String pluginId) 
    {
		//Base it on what the state dir for the plugin is
		IPath base = getLocation().append(F_SAFE_TABLE);
		// The configured plug-in's own table has no save number, e.g. ".safetable/<id>". Any other
		// plug-in's table is named ".safetable/<id>.<saveNumber>", e.g. "<id>.3".
		if(pluginId.equals(fPluginID))
		{
			return base.append(pluginId);
		}

		// setWorkspace must be called before this line runs; if the workspace is unset,
		// getWorkspace returns null.
		int saveNumber = getWorkspace().getSaveManager().getSaveNumber(pluginId);
		return base.append(pluginId + "." + saveNumber);		
    }
    
    /**
	 * Sets the LocalMetaArea's Workspace
	 */
	public void setWorkspace(Workspace anS390Workspace)
	{
		fWorkspace = anS390Workspace;
	}
	/**
	 * @return LocalMetaArea's Workspace
	 */
	protected Workspace getWorkspace()
	{
		return fWorkspace;
	}	
   /**
	 * @return Return the plugin on behalf of which the local meta area
	 * is configured and used.
	 */
	public String getPluginID()
	{
		return fPluginID;
	}
    
}
