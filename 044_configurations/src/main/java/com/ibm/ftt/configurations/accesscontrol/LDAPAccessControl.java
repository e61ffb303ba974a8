/*
 * Answers access questions for a remote host by sending commands over the DStore connection of an
 * RSE subsystem. checkResourceAccess sends resource names with the provider id, plus the
 * system-name flag when the server is at 8.5.1 or later, and returns each returned host file's
 * read permission in a boolean array. getAuthorizedPushtoclientSetIds asks the host for authorized
 * groups under the push-to-client config folder's "grouping" directory. It caches the group names
 * per prefix in a static map shared by all instances and records each group's description for
 * getGroupDescription. setAccessProviderId must run before a group lookup, because it creates the
 * description map that the lookup clears and fills.
 */
package com.ibm.ftt.configurations.accesscontrol;

import com.ibm.ftt.common.logging.LogUtil;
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
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class LDAPAccessControl implements IConfigurationAccessControl, IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2014" +   //NON-NLS-1
    	" All rights reserved." + //NON-NLS-1
    	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	//NON-NLS-1
	private String accessProviderId;
	private static HashMap<String, List<String>> resourceGroups;
	private static HashMap<String, String> groupDescriptions;

	public void setAccessProviderId(String providerId) {
		// The upper-cased id goes with every host command; groupDescriptions is static, so this
		// call also discards descriptions recorded through any other instance.
		accessProviderId = providerId.toUpperCase();
		groupDescriptions = new HashMap<String, String>(5);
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
		// Each slot answers the resource name at the same index in resourceNames.
		boolean result[] = new boolean[resourceNames.length];
		ConfigurationHostFile[] results;

		DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		USSResponse ussResponse=null;
		String serverVersion = ConfigurationUtils.getMinerVersion(dataStore);
		// On 8.5.1 or later the flag is joined to the id after a "|", so provider "ldap" with the
		// flag true is sent as "LDAP|true"; older servers get the id alone.
		if (ConfigurationUtils.isMinerSince(serverVersion, "8.5.1"))
		{
		    ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId+"|"+isSystemnameAppended);
		}
		else
		{
		    ussResponse = DStoreCommandService.checkResourceAccess(dataStore, resourceNames, accessProviderId);
		}
		
		// Each host file is read at its resource name's index, so the response must hold one host
		// file per name, in the same order.
		results = ussResponse.getHostFile();
		for (int i = 0; i < resourceNames.length; i++) {
			result[i] = results[i].canRead();
		}
		for (int i = 0; i < resourceNames.length; i++){
			result[i]=results[i].canRead();
		}
		
		return result;
    }

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#getAuthorizedPushtoclientSetIds(java.lang.String, org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	@Override
	public List<String> getAuthorizedPushtoclientSetIds(String resourceNamePrefix, ISubSystem subSystem) {
		// Only a non-empty cached list counts as a hit; a prefix that had no groups is fetched
		// from the host again on every call.
		if(resourceGroups != null){
			List<String> resource = resourceGroups.get(resourceNamePrefix);
			if(resource!=null && resource.size()!=0){
				// Returns a copy, so changes the caller makes do not alter the cached list.
				return clone(resource);
			}
		}
		// On a miss the whole map is replaced, so lists cached for other prefixes are dropped and
		// only this prefix's list remains after the fetch.
		resourceGroups = new HashMap<String, List<String>>(3);
		
		DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);
		// The folder path is the config folder plus "/grouping", so a config folder of "/u/cfg"
		// gives "/u/cfg/grouping".
		final USSResponse ussResponse = DStoreCommandService.sendGetAuthorizedFoldersCommand(dataStore, pushtoclientProperties.getConfigFolder()+"/"+"grouping", resourceNamePrefix, accessProviderId);
		// A null response is logged and null is returned; the freshly created empty cache is left
		// in place.
		if (ussResponse == null)
		{
			LogUtil.log(IStatus.ERROR, "Fatal error found in sending GetAuthorizedFoldersCommand", "com.ibm.ftt.configurations.core"); //NON-NLS-1
			return null;
		}
		// The warning appears only if the user has not opted out; the opt-out key is the host
		// alias followed by "INVALID GroupId".
		if(ussResponse.isWarned() && !ConfigurationUtils.isNoMoreDialog(subSystem.getHostAliasName()+"INVALID GroupId")){
			final Display display = PlatformUI.getWorkbench().getDisplay();
			// syncExec runs the dialog on the UI thread and blocks this thread until the runnable
			// finishes.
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
		List<ConfigurationHostFile> hostGroups = ussResponse.getHostFileList();
		List<String> groups = new ArrayList<String>();
		// Descriptions from earlier fetches are discarded; each is keyed by prefix plus group
		// name, so prefix "P" and group "G1" give key "PG1".
		groupDescriptions.clear();
		for(int i=0; i< hostGroups.size(); i++){
			groups.add(hostGroups.get(i).getName());
			groupDescriptions.put(resourceNamePrefix+hostGroups.get(i).getName(), hostGroups.get(i).getDescription());
		}
		resourceGroups.put(resourceNamePrefix, groups);
		return clone(groups);
	}
	
	@Override
	public String getGroupDescription(String resourceNamePrefix, ISubSystem subSystem) {
		// The caller must pass the prefix already joined with the group name, as stored above; an
		// unrecorded key returns null.
		return groupDescriptions.get(resourceNamePrefix);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#getSystemName(org.eclipse.rse.core.subsystems.ISubSystem)
	 */
	@Override
	public String getSystemName(ISubSystem subSystem) {
		DStoreConnectorService dstoreConnector = (DStoreConnectorService)subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
		// A null response from the host gives a null system name.
		USSResponse ussResponse = DStoreCommandService.getSystemName(dataStore);
		if(ussResponse == null){
			return null;
		}else{
			return ussResponse.getMessageText();
		}
	}



	/* (non-Javadoc)
	 * @see com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl#clearCache()
	 */
	@Override
	public void clearCache() {
		// Only the group lists are emptied; recorded descriptions stay until the next fetch clears
		// them.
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
	
}
