package com.ibm.ftt.core.migration.utils;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Holds static helpers only; addDefaultMappings keeps no state between calls.
 */
public class PBMigrationUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, Copyright Example Vendor. All rights reserved.";
	
	/**
	 * addDefaultMappings
	 * @param release
	 * @param inclusive
	 * 
	 * First we must iterate over all the connections within the current RSE
	 * registry. Then we iterate over all the subsystems within the connections.
	 * If the subsystem is an MVSFileSubSystem, then we know we can handle it.
	 * 
	 * Once we have found an MVSFileSubSystem that we can handle, we take the
	 * MappingRoot object from its file system. By calling
	 * addDefaultMappings() on the mappingRoot we can add the default PB mappings
	 * for that connection.
	 * 
	 * Then we call storeSystemMapping to save the mapping.
	 * 
	 */
	public static void addDefaultMappings(String release, boolean inclusive) {
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IHost[] conns = sr.getHosts();
		IHost conn = null;
		
		// Every host in the registry is visited, so each MVS connection receives the same release
		// and inclusive arguments.
		for (int c = 0; c < conns.length; c++) {
			conn = conns[c];
			
			/* We do not need to consider the Team connections.
			 * The string used in this if statement is not localized.
			 */
			if (!conn.getHostName().equals("Team")) {
				
				ISubSystem[] subsystems = conn.getSubSystems();
				
				// A host that reports no subsystems is skipped rather than failing the whole pass.
				if (subsystems != null) {
					for (int i = 0; i < subsystems.length; i++) {
						ISubSystem subSystem = subsystems[i];

						// A host can hold several MVSFileSubSystem instances; each gets default
						// mappings added and is then stored, so adding comes before storing.
						if (subSystem instanceof MVSFileSubSystem) {
							((MVSFileSubSystem)subSystem).getFileSystem().getMappingRoot().addDefaultMappings(release, inclusive);
							((MVSFileSubSystem)subSystem).getFileSystem().storeSystemMapping();
						}
					}
				}
			}
			
		}
	}
	
}
