/*
 * Restores database connection profiles from a list of ZIDEDBProfile records into the data-tools
 * ProfileManager registry. restoreConnections drives the work. For each record it keeps a handle
 * to any registered profile of the same name, calls deletePreExistingProfile to remove every
 * profile with that name, and then calls restoreConnection to build a Properties set and create
 * the new profile. If no profile of that name exists afterwards, the earlier one is recreated from
 * the saved handle. A ConnectionProfileException is printed and logged rather than thrown, so such
 * a failure in one record does not stop the rest.
 */
package com.ibm.ftt.configurations.database.connections.restore;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.database.connections.configs.ZIDEDBProfile;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.ConnectionProfileException;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;

public class ConnectionRestore  {
	
	/**
	 * Records are handled in list order. If two records share a name, the later one replaces the
	 * profile created for the earlier one, because each pass deletes by name before creating.
	 */
	public static void restoreConnections(Vector<ZIDEDBProfile> profileList) {
		
		ProfileManager.getInstance().getProfiles();
		
		for (int profileCount=0; profileCount < profileList.size(); profileCount++) {
			
			//check to see if we have a profile with the name already.
			//if so, then delete it before proceeding to restore
			ZIDEDBProfile zideprofile = profileList.elementAt(profileCount);

			// The handle is taken before deletion so its details can be reused if creation fails.
			// A record with a null name skips the lookup, which leaves previous null and turns off
			// the fallback.
			IConnectionProfile previous = zideprofile.getProfileName() == null ? null
					: ProfileManager.getInstance().getProfileByName(zideprofile.getProfileName());
			// Runs before restoreConnection so that the new profile is created under a name no
			// longer in the registry.
			deletePreExistingProfile(zideprofile);

			//create the new connection
			ConnectionRestore.restoreConnection(zideprofile);			

			// If the new profile could not be created, put the previous one back.
			if (previous != null && ProfileManager.getInstance().getProfileByName(previous.getName()) == null) {
				// Recreation copies only the base properties and the schema filter property set.
				// Any other property sets the old profile held are not carried over.
				try {
					IConnectionProfile restored = ProfileManager.getInstance().createProfile(previous.getName(),
							previous.getDescription(), previous.getProviderId(), previous.getBaseProperties());
					restored.setProperties("org.eclipse.datatools.connectivity.sqm.filterSettings",
							previous.getProperties("org.eclipse.datatools.connectivity.sqm.filterSettings"));
				} catch (ConnectionProfileException e) {
					e.printStackTrace();
					LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.configurations.core");
				}
			}
		}				
	}
	
	
	/**
	 * Builds the creation properties from one record and registers a new profile under the
	 * record's name. Every null field falls back to an empty string, except the password-saving
	 * and single-sign-on flags, which fall back to "false". A record with only a name still yields
	 * a profile with every listed key present except the alias.
	 */
	public static void restoreConnection(ZIDEDBProfile profile ) {
		
		String profileName = "";
		String profileDescription = "";
		String providerID = "";
		String connectionProperties = "";
		String savePWD = "false";
		String singleSignOn = "false";
		String defaultSchema = "";
		String schemaFilters = "";
		String aliasName = "";
		String definitionType = "";
		String jarList = "";
		String userName = "";
		String driverClass = "";
		String databaseName = "";
		String driverDefinitionID = "";
		String version = "";
		String vendor = "";
		
		String techName = "";
		String serverName = "";
		String techVersion = "";
		String driverName = "";
		String driverType = "";
		String url = "";
				
		if (profile.getProfileName()!=null)
			profileName = profile.getProfileName();	
		
		if (profile.getProfileDescription()!=null)
			profileDescription = profile.getProfileDescription();		
		if (profile.getProviderID()!=null)
			providerID = profile.getProviderID();	
		if (profile.getConnectionProperties()!=null)
			connectionProperties = profile.getConnectionProperties();	
		if (profile.getSavePWD()!=null)
			savePWD = profile.getSavePWD();	
		if (profile.getSigngleSignOn()!=null)
			singleSignOn = profile.getSigngleSignOn();	
		if (profile.getDefaultSchema()!=null)
			defaultSchema = profile.getDefaultSchema();	
		if (profile.getSchemaFilters()!=null)
			schemaFilters = profile.getSchemaFilters();	
		if (profile.getAliasName()!=null)
			aliasName = profile.getAliasName();	
		if (profile.getDefinitionType()!=null)
			definitionType = profile.getDefinitionType();	
		if (profile.getJarList()!=null)
			jarList = profile.getJarList();	
		if (profile.getUserName()!=null)
			userName = profile.getUserName();	
		if (profile.getDriverClass()!=null)
			driverClass = profile.getDriverClass();	
		if (profile.getDatabaseName()!=null)
			databaseName = profile.getDatabaseName();	
		if (profile.getDriverDefinitionID()!=null)
			driverDefinitionID = profile.getDriverDefinitionID();	
		if (profile.getVersion()!=null)
			version = profile.getVersion();	
		if (profile.getVendor()!=null)
			vendor = profile.getVendor();
		
		if (profile.getServerVersion()!=null)
			profile.getServerVersion();
		if (profile.getTechName()!=null)
			techName = profile.getTechName();
		if (profile.getServerName()!=null)
			serverName = profile.getServerName();
		if (profile.getTechVersion()!=null)
			techVersion = profile.getTechVersion();
		if (profile.getDriverName()!=null)
			driverName = profile.getDriverName();
		if (profile.getDriverType()!=null)
			driverType = profile.getDriverType();
		if (profile.getUrl()!=null)
			url = profile.getUrl();

		 //create property set 
        Properties prop2 = new Properties();
        
        // These keys are the same ones ConnectionSerialize reads from a profile's base properties
        // when writing profiles to disk.
        prop2.setProperty("org.eclipse.datatools.connectivity.db.connectionProperties", connectionProperties);                                                            
        prop2.setProperty("org.eclipse.datatools.connectivity.db.savePWD", savePWD);                                                            
        prop2.setProperty("singleSignOn", singleSignOn);                                                            
        prop2.setProperty("org.eclipse.datatools.connectivity.db.defaultSchema", defaultSchema);     
        // The alias key is set only when the alias is non-blank, so a profile restored without one
        // carries no alias key at all. ConnectionSerialize skips any profile with a non-blank
        // alias, so a profile restored with an alias is left out of later writes to disk.
        if (aliasName != null && !aliasName.trim().equalsIgnoreCase("") ) {
        	prop2.setProperty("com.ibm.datatools.db2.ui.alias.aliasName", aliasName);   
        }
        prop2.setProperty("org.eclipse.datatools.connectivity.drivers.defnType", definitionType);   
        prop2.setProperty("jarList", jarList);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.username", userName);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.driverClass", driverClass);   
        prop2.setProperty("org.eclipse.datatools.connectivity.driverDefinitionID", driverDefinitionID);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.databaseName", databaseName);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.URL", url);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.version", version);   
        prop2.setProperty("org.eclipse.datatools.connectivity.db.vendor", vendor);   
        
        prop2.setProperty("technology.name.jdbc", techName);   
        prop2.setProperty("server.name", serverName);   
        prop2.setProperty("technology.version.jdbc", techVersion);   
        prop2.setProperty("driverName", driverName);   
        prop2.setProperty("driverTypeID", driverType);
        
        // The schema filter goes into its own property set, keyed by
        // DatatoolsSchemaFilterPredicate, not into the base properties. It can only be attached
        // once the profile exists, so it is applied after createProfile. An empty filter string
        // still counts as present, since only null is tested.
        Properties profMapProperties = new Properties();
        if (profile.getSchemaFilters()!=null) {
        	schemaFilters = profile.getSchemaFilters();	
        	profMapProperties.put("DatatoolsSchemaFilterPredicate", schemaFilters);
        }
                     		        	
		ProfileManager profileMgr = ProfileManager.getInstance();					
		try {			
			// A ConnectionProfileException is printed to the console and logged, like the delete
			// path. The schema filter is then not applied.
			IConnectionProfile newprofile = profileMgr.createProfile(profileName, profileDescription, providerID, prop2);
			if (profile.getSchemaFilters()!=null) {
	        	newprofile.setProperties("org.eclipse.datatools.connectivity.sqm.filterSettings", profMapProperties);
	        }
		} catch (ConnectionProfileException e) {
			e.printStackTrace();
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.configurations.core");
		}					
	}
	
	
	/**
	 * Scans every registered profile and deletes each one whose name equals the record's name, so
	 * all duplicates of that name go. A null record name matches nothing, because equals(null) is
	 * false. A failed delete is printed and logged, and the scan goes on.
	 */
	public static void deletePreExistingProfile(ZIDEDBProfile zideprofile) {
		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		
		for (int profileCount=0; profileCount < profiles.length; profileCount++) {
			IConnectionProfile profile = profiles[profileCount];
			if (profile.getName().equals(zideprofile.getProfileName())) {
        		try {
					ProfileManager.getInstance().deleteProfile(profile);
				} catch (ConnectionProfileException e) {
					e.printStackTrace();
					LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.configurations.core");
				}
        	}
		}
	}		
}
