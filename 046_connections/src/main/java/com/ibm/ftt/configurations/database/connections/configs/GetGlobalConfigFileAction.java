package com.ibm.ftt.configurations.database.connections.configs;

import com.ibm.ftt.configurations.database.connections.restore.ConnectionRestore;

import org.eclipse.core.resources.IFile;

/**
 * Loads the database connection profiles of the global configuration file into the workspace's connection
 * profiles.
 */
public class GetGlobalConfigFileAction {

	/**
	 * Reads the profiles of the file (UTF-8, the format ConnectionSerialize writes) and recreates each one, replacing
	 * a profile of the same name.
	 */
	public static void loadConfiguration(IFile file) {
		ZIDEDBConfigXMLParser parser = new ZIDEDBConfigXMLParser();
		parser.readUTF(file.getLocation().toOSString());
		// Without a parsed profile list, the workspace's existing profiles are left as they are.
		if (parser.getProfileList() != null)
			ConnectionRestore.restoreConnections(parser.getProfileList());
	}
}
