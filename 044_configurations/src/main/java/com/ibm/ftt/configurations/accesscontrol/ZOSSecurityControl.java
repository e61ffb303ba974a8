/*
 * Answers access questions for a remote host over the DStore connection of an RSE subsystem, with
 * no group descriptions. checkResourceAccess first reads the server version and returns all false
 * when the version is unknown or below 8.0.0. On 8.0.0 and later it resends the access command
 * every 100 ms until a response arrives, the connection drops or 30 s of pauses pass. Between
 * tries pauseProcessing sleeps and, on the UI thread, dispatches pending UI events.
 * getAuthorizedPushtoclientSetIds fetches the authorized group names from the config folder's
 * "grouping" directory and caches them per prefix in a static map shared by all instances;
 * clearCache empties it. getSystemName asks the host directly.
 */
package com.ibm.ftt.configurations.accesscontrol;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.pushtoclient.dailog.PushtoclientMessageConfirmationDialog;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class ZOSSecurityControl implements IConfigurationAccessControl, IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011" +   //NON-NLS-1
    	" All rights reserved." + //NON-NLS-1
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	//NON-NLS-1
	private String accessProviderId;
	private static HashMap<String, List<String>> resourceGroups;

	public void setAccessProviderId(String providerId) {
		// The upper-cased id goes with every host command.
		accessProviderId = providerId.toUpperCase();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#checkResourceAccess(java.lang.String[], org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	@Override
	public boolean[] checkResourceAccess(String[] resourceNames, ISubSystem subSystem) {
	    // Defaults the system-name flag to true.
	    return checkResourceAccess(resourceNames, true, subSystem);
	}

    /* (non-Javadoc)
     * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#checkResourceAccess(java.lang.String[], boolean, org.eclipse.rse.core.subsystems.ISubSystem)
     */
    @Override
    public boolean[] checkResourceAccess(String[] resourceNames, boolean isSystemnameAppended, ISubSystem subSystem) {
        // Entries default to false and stay false whenever no usable response arrives.
        boolean result[] = new boolean[resourceNames.length];
        ConfigurationHostFile[] results;

        DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
        DataStore dataStore = dstoreConnector.getDataStore();
        String serverVersion = ConfigurationUtils.getMinerVersion(dataStore);
        // With no version known, a new all-false array is returned and no access command is sent.
        if (serverVersion == null)
        {
            Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#checkResourceAccess() - Cannot verify server version of " + //NON-NLS-1
                subSystem.getHostAliasName() + " so assume read access to all resources is false"); //NON-NLS-1
            return new boolean[resourceNames.length]; //Everything will be false here so don't waste any resources on the next calls
        }
        
        // The response may not be available right away, so the command is repeated
        // until a response arrives, the connection drops or the time limit passes.
        USSResponse ussResponse = null;
		// Limits are in milliseconds: 30000 ms of 100 ms pauses allows at most 300 retries; time
		// spent in the command itself is not counted.
		final long timeLimit = 30000;
		long timeElapsed = 0;
		long timeToPause = 100;
		
        // On 8.5.1 or later the flag is joined to the id after a "|", so provider "racf" with the
        // flag true is sent as "RACF|true".
        if (ConfigurationUtils.isMinerSince(serverVersion, "8.5.1"))
        {
            ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId+"|"+isSystemnameAppended);
            
            // Wait for it to be set.
    		while(dstoreConnector.isConnected() && ussResponse == null && timeElapsed < timeLimit){
    				// The loop stops as soon as the connector reports a disconnect, even if time
    				// remains.
    				pauseProcessing(timeToPause);
    				timeElapsed += timeToPause;
    			    ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId+"|"+isSystemnameAppended);
					// The wait is traced in whole seconds by integer division, so 2500 ms of
					// pauses prints 2.
					if (ussResponse != null)
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#checkResourceAccess() - Waited " + timeElapsed / 1000 + " for ussResponse to be set" ); //NON-NLS-1
    		}
        }
        else if (ConfigurationUtils.isMinerSince(serverVersion, "8.0.0"))
        {
            // Servers from 8.0.0 up to, but not including, 8.5.1 get the provider id with no flag.
            ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId);
            
            // Wait for it to be set.
    		while(dstoreConnector.isConnected() && ussResponse == null && timeElapsed < timeLimit){
    				pauseProcessing(timeToPause);
    				timeElapsed += timeToPause;
    			    ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId);
    				if (ussResponse != null)
						Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#checkResourceAccess() - Waited " + timeElapsed / 1000 + " for ussResponse to be set" ); //NON-NLS-1
    		}
        }
        else
        {
            // Below 8.0.0 no command is sent and every entry stays false.
            Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#checkResourceAccess() - This function is unsupported on servers prior to 8.0"); //NON-NLS-1
        }
        
        if (ussResponse != null)
        {
            results = ussResponse.getHostFile();
            // A response with no host file array leaves every entry false.
            if (results != null)
            {
                for (int i = 0; i < resourceNames.length; i++) {
                    // Each host file is read at its resource name's index, so the response must
                    // hold one host file per name, in the same order.
                    result[i] = results[i].canRead();
                }
            }
        }
        else
        {
            Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#checkResourceAccess() - DStoreCommandService#checkResourceAccess() returns null"); //NON-NLS-1
        }
        return result;
    }

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#getAuthorizedPushtoclientSetIds(java.lang.String, org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	@Override
	public List<String> getAuthorizedPushtoclientSetIds(String resourceNamePrefix, ISubSystem subSystem) {
		// Only a non-empty cached list counts as a hit; a prefix with no groups is fetched again
		// on each call.
		if(resourceGroups != null){
			List<String> resource = resourceGroups.get(resourceNamePrefix);
			if(resource!=null && resource.size()!=0){
				// Returns a copy, so changes the caller makes do not alter the cache.
				return clone(resource);
			}
		}
		// On a miss the whole map is replaced, dropping lists cached for other prefixes.
		resourceGroups = new HashMap<String, List<String>>(3);
		
		DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		// The folder path is the config folder plus "/grouping".
		final USSResponse ussResponse = DStoreCommandService.sendGetAuthorizedFoldersCommand(dataStore, pushtoclientProperties.getConfigFolder()+"/"+"grouping", resourceNamePrefix, accessProviderId);
		// A null response is logged and null is returned, leaving the new empty cache in place.
		if (ussResponse == null)
		{
			LogUtil.log(IStatus.ERROR, "Fatal error found in sending GetAuthorizedFoldersCommand", "com.ibm.ftt.configurations.core"); //NON-NLS-1
			return null;
		}
		// The warning appears unless the user opted out under the key of the host alias followed
		// by "INVALID GroupId"; syncExec blocks until the UI thread finishes the runnable.
		if(ussResponse.isWarned() && !ConfigurationUtils.isNoMoreDialog(subSystem.getHostAliasName()+"INVALID GroupId")){
			final Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(new Runnable(){
                @Override
                public void run(){
                	PushtoclientMessageConfirmationDialog dialog = new PushtoclientMessageConfirmationDialog(Display.getCurrent().getActiveShell(),
                			null, null, ussResponse.getMessageText(), MessageDialog.WARNING, new String[] {ConfigurationsCoreResources.ButtonOK}, 0,
                			subSystem.getHostAliasName()+"INVALID GroupId", true);
		            dialog.open();
		            dialog.close();
                }
			});
		}
		// Only group names are kept; host file descriptions are not recorded here.
		List<ConfigurationHostFile> hostGroups = ussResponse.getHostFileList();
		List<String> groups = new ArrayList<String>();
		for(int i=0; i< hostGroups.size(); i++){
			groups.add(hostGroups.get(i).getName());
		}
		resourceGroups.put(resourceNamePrefix, groups);
		return clone(groups);
	}
	
	@Override
	public String getGroupDescription(String resourceNamePrefix, ISubSystem subSystem) {
		// Returns an empty string for every prefix.
		return "";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#getSystemName(org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	@Override
	public String getSystemName(ISubSystem subSystem) {
		DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		USSResponse ussResponse = DStoreCommandService.getSystemName(dataStore);
		// A null response yields no system name.
		if (ussResponse == null)
		{
			Trace.trace(this, "com.ibm.ftt.configurations.core", Trace.FINE, "ZOSSecurityControl#getSystemName() - DStoreCommandService#getSystemName() returns null"); //NON-NLS-1
			return null;
		}
		return ussResponse.getMessageText();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#clearCache()
	 */
	@Override
	public void clearCache() {
		// Emptying the shared static map makes every instance fetch from the host on its next
		// lookup.
		if(resourceGroups != null) {
			resourceGroups.clear();
		}
	}

	
	/**
	 * Shallow copy: the new list holds the same String references.
	 */
	private List<String> clone(List<String> original) {
		ArrayList<String> newList = new ArrayList<String>();
		for(int i=0; i<original.size(); i++) {
			newList.add(original.get(i));
		}
		return newList;
	}
	/*
	 * To be used when we need the thread to pause and wait for other processes to finish running
	 * Params: duration -> length of the pause
	 */
	private void pauseProcessing(long duration){
	    // After sleeping, a call on the UI thread dispatches queued UI events until none remain,
	    // keeping the UI responsive between retries; off the UI thread Display.getCurrent() is
	    // null and nothing is dispatched.
	    try{
		    Thread.sleep(duration);
		} catch (InterruptedException exception){
		    // An interrupt during the sleep becomes an OperationCanceledException, which ends the
		    // retry loop and propagates out of checkResourceAccess.
		    throw new OperationCanceledException();
		}
        // Let other operations begin...
        Display display = Display.getCurrent();
		while (display != null && display.readAndDispatch());
    }
}
