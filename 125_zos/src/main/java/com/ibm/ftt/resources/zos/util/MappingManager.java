package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.FilenameFilter;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

public class MappingManager implements IMVSConstants{
	
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
	"Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	public static final MappingManager INSTANCE = new MappingManager();

	/**
	 * Get the mapping file name for the specified system.
	 * @param systemName The system name
	 * @return The resulting file name.
	 */
	public String getSystemMappingFileName(String systemName)
	{
		String ffsSysName;
		String ffsSysDir = getMappingDirectoryName(systemName);

		// Gives <state location>/<system>/zossys.xml.
		ffsSysName = ffsSysDir + File.separator + "zossys" + ".xml";
		
		return ffsSysName;
	}
	
	/**
	 * Get the mapping file name for the specified HLQ.
	 * @param systemName The system name
	 * @param hlqName	The HLQ name
	 * @return The resulting file name.
	 */
	public String getHLQMappingFileName(String systemName, String hlqName) {
		String ffsSysName;
		String ffsSysDir = getMappingDirectoryName(systemName);

		// For system S and HLQ "USER" this gives <state location>/S/zoshlq_USER.xml.
		ffsSysName = ffsSysDir + File.separator + "zoshlq_" + hlqName +".xml"; //$NON-NLS-1$
		return ffsSysName;
	}

	/**
	 * Get the mapping directory name for the specified system.
	 * @param systemName The system name
	 * @return The mapping directory name.
	 */
	private String getMappingDirectoryName(String systemName) {
		IPath path = ZosPlugin.getDefault().getStateLocation();
		return path.toOSString()+File.separator+systemName;
	}

	/**
	 * Delete a system. Delete the local resource associated with the specified
	 * system by deleting that system's directory.
	 * @param name System name to delete
	 */
	public void deleteSystem(String name) {
		String dirName = getMappingDirectoryName(name);
		File dir = new File(dirName);
		delete(dir);
	}
	
	/**
	 * Rename a system. Rename the local resource associated with the specified
	 * system by renaming that system's directory.
	 * @param oldName Current system name
	 * @param newName New system name
	 */
	public void renameSystem(String oldName, String newName) {
		String newDirName = getMappingDirectoryName(newName);
		File newDir = new File(newDirName);
		// Attempt to delete the directory to remove potential stale 
		// mappings in the new directory name
		delete(newDir); 
		
		String oldDirName = getMappingDirectoryName(oldName);
		File oldDir = new File(oldDirName);
		// The result of renameTo is ignored, so a failed rename goes unreported.
		oldDir.renameTo(newDir);
	}
	
	/**
	 * Delete a file.
	 * @param file Handle to the file (may be a directory)
	 */
	private void delete(File file) {
		if (file.exists()) {
			if (!file.isFile()) {

				/* Need to remove the contents first */
				File [] files = file.listFiles();
				for (int i=0;i<files.length;i++) {
					delete(files[i]);
				}
				/* Remove the directory */
				file.delete();
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Check and migrate v6.0-style mappings to the new format.
	 * @param systemName System name to migrate
	 */
	public void checkAndMigrateV60Mappings(final String systemName) {
		
		/* Get the directory and check if the old-style sys mappings file exist */
		String ffsSysDir = getMappingDirectoryName(systemName);
		String oldFileName = ffsSysDir+File.separator+"zos_"+"sys"+".xml";
		File f = new File(oldFileName);
		// Migration runs only while the old zos_sys.xml exists, so after one pass later calls do
		// nothing.
		if (f.exists() && f.isFile()) {
			
			/* Get parent directory, and other settings */
			File parentDir = f.getParentFile();
			File newFile = new File(getSystemMappingFileName(systemName));
			
			/* Rename zos_sys to zossys */
			f.renameTo(newFile);
			
			/* Create a filter to find all zos_* mapping files */
			FilenameFilter ff = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (name.startsWith("zos_") && name.endsWith(".xml")) {
						return true;
					} 
					return false;
				}
			};
			
			/* Now filter and get all zos_* file -- newly updated zossys automatically excluded by above */
			File files[] = parentDir.listFiles(ff);
			
			int prefixLen = "zos_".length();
			int suffixLen = ".xml".length();
					
			for (int i=0;i<files.length;i++) {
				String oldName = files[i].getName();
				// Maps zos_X.xml to zoshlq_X.xml; for zos_USER.xml the prefix length 4 and suffix
				// length 4 leave "USER".
				String newPathName = ffsSysDir+File.separator+"zoshlq_"+oldName.substring(prefixLen,oldName.length()-suffixLen)+".xml";
				
				/* Now rename the files */
				files[i].renameTo(new File(newPathName));
			}
		}
	}
}
