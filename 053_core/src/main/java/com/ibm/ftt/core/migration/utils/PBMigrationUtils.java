package com.ibm.ftt.core.migration.utils;

import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.File;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Utility class for PB migration functions
 */
public class PBMigrationUtils {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Adds the set of default mappings to all configured systems
	 * @param release the release whose default mappings are added
	 * @param inclusive passed through to the mapping root's addDefaultMappings
	 */
	public static void addDefaultMappings(String release, boolean inclusive) {
		
		// Every registered host is visited, so the same defaults are added to each MVS file system
		// once per call.
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		IHost[] conns = sr.getHosts();
		IHost conn = null;
		
		for (int c=0; c<conns.length; c++) {
			conn = conns[c];
			
			// the "Team" host has no MVS mappings to update
			if (conn.getHostName().equals("Team")) {
				continue;
			}
			
	        // Add default mappings
			ISubSystem[] subsystems = conn.getSubSystems();
				
			// A host with no subsystem array is skipped rather than failing the whole loop.
			if (subsystems != null) { // sanity check
				for (int i = 0; i < subsystems.length; i++) {
			    	ISubSystem subSystem = subsystems[i];
			        if (subSystem instanceof MVSFileSubSystem) {
			        	IMVSFileSystem fs = ((MVSFileSubSystem)subSystem).getFileSystem();
			
			        	fs.getMappingRoot().addDefaultMappings(release, inclusive);
			        	
			            // The cast assumes every MVSFileSubSystem's file system is an
			            // MVSFileSystem; any other implementation throws ClassCastException here.
			            String defaultMappingFilePath = ((MVSFileSystemImpl)fs).getSystemMappingUpdateFilePathName();
			            
			            // keep the mapping file's timestamp unchanged across the store
		            	File mappingFile = new File(defaultMappingFilePath);
		            	// Read before the store rewrites the file, so the restore below puts back
		            	// the pre-store time. If the file does not exist, File.lastModified
		            	// returns 0.
		            	long origLastModified = mappingFile.lastModified();
		            	
		            	// Persists the mappings just added; without it the defaults stay in memory
		            	// only.
		            	fs.storeSystemMapping();
		            	
		            	mappingFile.setLastModified(origLastModified);
			        }
				}
			}
		}
    }
	
}
