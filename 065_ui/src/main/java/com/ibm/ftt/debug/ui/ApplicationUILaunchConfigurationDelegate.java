/*
 * Prepares a remote options dataset before a debug launch, driven by the configuration's current
 * remote action. The main overload reads the action, dataset name, load-module flag and connection
 * name, then checks that the connection is up. An existing dataset is either deleted or checked to
 * be sequential and not migrated; a missing one is allocated. The contents are then written out
 * over RSE. Any failure ends the launch through endLaunch, and the stored action is reset
 * afterwards whatever the result.
 */
package com.ibm.ftt.debug.ui;

import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.composites.RemoteProfileComposite;
import com.ibm.ftt.debug.ui.composites.dlydbg.DelayDebugComposite;
import com.ibm.ftt.debug.ui.util.DebugProfileUtil;
import com.ibm.ftt.debug.ui.util.RemoteUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.osgi.util.NLS;

public class ApplicationUILaunchConfigurationDelegate implements ApplicationLaunchConstants {
    
	/**
     * Tell a system to either write out or delete EQAUOPTS depending on the current
     * remote action of the configuration.  No job card is passed here, it's just set to null.
     * @param configuration
     * @param launch 
     * @return true if no failures; 
     */
	public static boolean updateHostProfile(ILaunchConfiguration configuration, ILaunch launch, boolean isCCMode) 
	{
		// A key of -1 is the marker for "no key"; it becomes a null key string when the file is
		// written.
		return updateHostProfile(configuration, launch, -1, null, null, isCCMode);
	}
	
	public static boolean updateHostProfile(ILaunchConfiguration configuration, ILaunch launch, AbstractLaunchConfigurationTabGroup abstractApplicationTabGroup, boolean isCCMode) 
	{
		return updateHostProfile(configuration, launch, -1, abstractApplicationTabGroup, null, isCCMode);
	}
	
	public static boolean updateHostProfile(ILaunchConfiguration configuration, ILaunch launch, int key, boolean isCCMode) 
	{
		return updateHostProfile(configuration, launch, key, null, null, isCCMode);
	}
	
	/**
	 * Returns false without ending the launch when the action is NONE, and false after endLaunch
	 * on any failed check.
	 */
	public static boolean updateHostProfile(ILaunchConfiguration configuration, ILaunch launch, int key, AbstractLaunchConfigurationTabGroup abstractApplicationTabGroup, String jobCard, boolean isCCMode) 	
	{
		try {
		    String eqaoptsFile = "";
			boolean loadMods = true;
			String remoteSystem = "";
			
	        String action = null;
			try
			{
			    // A configuration with no stored action falls back to NONE, so it takes the early
			    // return.
			    action = configuration.getAttribute("com.ibm.ftt.current_remote_action", RemoteProfileComposite.ACTION.NONE.toString());
                if (RemoteProfileComposite.ACTION.NONE.toString().equals(action))
                	return false;
				eqaoptsFile = RemoteUtil.getEqauoptsDSN(configuration);
				loadMods= DelayDebugComposite.hasLoadModules(configuration);
				remoteSystem = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", "");
				
				// Load modules are checked before the connection, so a configuration with neither
				// reports the load-module error.
				if (!loadMods)
					return endLaunch(launch, DebugMessages.CRRDG8004, configuration, abstractApplicationTabGroup); 
				
				if (!RemoteUtil.connectedInRSE(remoteSystem)) 			
					return endLaunch(launch, DebugMessages.CRRDG8005, configuration, abstractApplicationTabGroup);
					
			}
			catch (CoreException e)
			{ 
				// Any CoreException while reading attributes ends the launch with a general
				// message rather than one for the specific check.
				Activator.log(e);
				return endLaunch(launch, DebugMessages.CRRDG8000, configuration, abstractApplicationTabGroup);
			}
			if (RemoteUtil.optionsFileDatasetExists(configuration))
			{
				// For DELETE the result of the delete is returned directly, so nothing is written
				// afterwards.
				if (RemoteProfileComposite.ACTION.DELETE.toString().equals(action))
				{
				    return RemoteUtil.deleteEqauoptsFile(configuration);
				}
				else if (!RemoteUtil.optionsFileIsSEQ(configuration)) 
					return endLaunch(launch, DebugMessages.CRRDG8011, configuration); 
				else if (RemoteUtil.optionsFileIsMigrated(configuration))
				    return endLaunch(launch, DebugMessages.CRRDG8012, configuration);
			}
			else
			{
	            String allocRC = RemoteUtil.allocateOptionsDataset(configuration);
				// an empty return code with the dataset now present means the allocation succeeded
				if (allocRC == null || !allocRC.isEmpty() || !RemoteUtil.optionsFileDatasetExists(configuration))
					return endLaunch(launch, NLS.bind(DebugMessages.CRRDG8010,  eqaoptsFile, allocRC), configuration);
			}
			// A key of 5, for example, is passed as "5", while -1 is passed as null.
			return RemoteUtil.writeOutEqauoptsFileViaRSE(configuration, key == -1? null : Integer.toString(key), jobCard, isCCMode);
		}
		finally
		{
			// This runs on every return, including the early NONE return and each endLaunch path.
			DebugProfileUtil.resetAction(configuration);
		}
	}
	
	private static boolean endLaunch(ILaunch launch, String message, ILaunchConfiguration configuration) 
	{
		return endLaunch(launch, message, configuration, null);
	}
	
	/**
	 * Ignores a DebugException raised while terminating. Shows the error dialog only when no tab
	 * group is given. Always returns false, so callers return its result directly.
	 */
	private static boolean endLaunch(ILaunch launch, String message, ILaunchConfiguration configuration, AbstractLaunchConfigurationTabGroup abstractApplicationTabGroup) 
	{
		if (launch != null)
		{
			try {launch.terminate();} catch (DebugException e) {}
		}
		if (abstractApplicationTabGroup == null)
			RemoteUtil.displayError(message, null);		
		return false;
	}

}
