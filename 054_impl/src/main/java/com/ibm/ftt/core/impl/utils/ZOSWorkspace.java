package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.CoreImplPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public class ZOSWorkspace {
	
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String VERSION_FILE = "version.txt";
	
	/**
	 * These constants are public, static and non-final, so callers can reassign them.
	 */
	public static VersionIdentifier DEFAULT_VERSION = new VersionIdentifier("6.0.1.0");
	
	public static VersionIdentifier WorkspaceMigrationTransform_5110_to_5120_OLD_VERSION = new VersionIdentifier("5.1.1.0");

	/**
	 * Current workspace version
	 */
	public static VersionIdentifier CURRENT_VERSION  = new VersionIdentifier("7.5.0.0");
	
	
	private static ZOSWorkspace fWorkspace = null;
	
	/**
	 * A new workspace starts at the current version until setVersion is called.
	 */
	private VersionIdentifier fVersion = CURRENT_VERSION;
	
	/**
	 * get a handle to the active workspace
	 */
	public static ZOSWorkspace getActiveWorkspace() {
		// Creation is lazy and unsynchronized. Concurrent first calls may each build a separate
		// instance.
		if (fWorkspace == null) {
			fWorkspace = new ZOSWorkspace();
		}
		return fWorkspace;
	}
	
	public VersionIdentifier getVersion() {
		return fVersion;
	}
	
	/**
	 * Set the version for the active workspace
	 */
	public void setVersion(VersionIdentifier version) {
		fVersion = version;
	}
	
	/**
	 * Set the version for the active workspace
	 */
	public void setVersion(String version) {
		setVersion(new VersionIdentifier(version));
	}
	
	/**
	 * Save the current workspace version to a file in the plugin state location.
	 */
	public static void save() {
		CoreImplPlugin plugin = CoreImplPlugin.getDefault();		
		IPath path = plugin.getStateLocation().append(VERSION_FILE);
		File file = path.toFile();
		try {
			FileOutputStream output = new FileOutputStream(file);			
			OutputStreamWriter writer = new OutputStreamWriter(output);
			// This always writes CURRENT_VERSION, not the value set with setVersion. The file is
			// replaced, not appended to.
			writer.write(CURRENT_VERSION.toString());
			writer.close();
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR,"ZOSWorkspace#save Error saving workspace version: " + CURRENT_VERSION,"com.ibm.ftt.core.impl",e);
		}
	}
	
	/**
	 * Read the version from a file in the plugin state location.
	 * @return the version as a string, or null if the version has not yet
	 * been saved or could not be read
	 */
	public static String read() {
		CoreImplPlugin plugin = CoreImplPlugin.getDefault();
		IPath path = plugin.getStateLocation().append(VERSION_FILE);
		File file = path.toFile();
		// No version file means no version has been saved yet
		if (!file.exists()) return null;
		try {
			FileInputStream input = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(input);
			BufferedReader buffered = new BufferedReader(reader);
			// Only the first line is returned. An empty file yields null, the same result as a
			// missing file.
			String version = buffered.readLine();
			buffered.close();
			return version;
		} catch (IOException e) {
			// The message names save and logs CURRENT_VERSION, not the value in the file.
			LogUtil.log(IStatus.ERROR,"ZOSWorkspace#save Error reading workspace version: " + CURRENT_VERSION,"com.ibm.ftt.core.impl",e);
			return null;
		}
	}

}
