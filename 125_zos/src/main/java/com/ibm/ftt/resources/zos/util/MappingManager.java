package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.io.FilenameFilter;
import java.nio.file.Files;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class MappingManager implements IMVSConstants{
	
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
	"Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	public static final MappingManager INSTANCE = new MappingManager();

	/**
	 * Configuration file IDs of the system (generic) and HLQ (specific) mapping files.
	 */
	public static final String SYSTEM_MAPPING_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.mapping.genericmapping"; //$NON-NLS-1$
	public static final String HLQ_MAPPING_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.mapping.specificmapping"; //$NON-NLS-1$

	/**
	 * Path name of the system mapping file of the specified system, from its configuration file;
	 * null when the system or its configuration file is not known.
	 */
	public String getSystemMappingFilePathName(String systemName) {
		IConfigurationFile cf = getConfigurationFile(SYSTEM_MAPPING_CONFIG_FILE_ID, systemName);
		return cf == null ? null : getFirstResourcePathName(cf);
	}

	/**
	 * Local update path name of the system mapping file of the specified system.
	 */
	public String getSystemMappingUpdateFilePathName(String systemName) {
		IConfigurationFile cf = getConfigurationFile(SYSTEM_MAPPING_CONFIG_FILE_ID, systemName);
		return cf == null ? null : ((ConfigurationFile) cf).getLocalUpdateFullPath();
	}

	/**
	 * Path name of the mapping file of the specified HLQ on the specified system.
	 */
	public String getHLQMappingFilePathName(String systemName, String hlqName) {
		IConfigurationFile cf = getConfigurationFile(HLQ_MAPPING_CONFIG_FILE_ID, systemName);
		if (cf == null) {
			return null;
		}
		// the name is resolved into the file's path, so the xml meta-character is escaped
		cf.setProperty("HLQNAME", hlqName.replaceAll("&", "&amp;")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return getFirstResourcePathName(cf);
	}

	/**
	 * The HLQ of an HLQ mapping file name ("zoshlq_ABC.xml" gives "ABC"), or null for any other name.
	 */
	public static String getHLQNameFromMappingFileName(String fileName) {
		if (fileName.startsWith("zoshlq_") && fileName.endsWith(".xml")) { //$NON-NLS-1$ //$NON-NLS-2$
			return fileName.substring("zoshlq_".length(), fileName.length() - ".xml".length()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * The system mapping used when the system has no mapping file: the default mappings only.
	 */
	public static MVSFileMappingRoot getDefaultSystemMappingRoot() {
		MVSFileMappingRoot mr = MappingFactory.eINSTANCE.createMappingRoot();
		mr.addDefaultMappings(null);
		return mr;
	}

	/**
	 * The mapping of an HLQ that has no mapping file: no mappings of its own.
	 */
	public static MVSFileMappingRoot getDefaultHLQMappingRoot(String hlqName) {
		MVSFileMappingRoot mr = MappingFactory.eINSTANCE.createMappingRoot();
		mr.setHlq(hlqName);
		return mr;
	}

	/**
	 * The bidi options of a new system mapping: the bidi conversion table this plug-in ships for the
	 * locale's language (Hebrew, Arabic), or null where bidi support is off or no table fits.
	 */
	public static BidiOptions getDefaultBidiOptions() {
		IBIDIHandler bidiHandler = Activator.getBIDIHandler();
		if (bidiHandler == null || !bidiHandler.isBidiEnabled()) {
			return null;
		}
		String language = Locale.getDefault().getLanguage();
		String bctFileName = language.equals("iw") || language.equals("he") ? "RSEHEB_UTF8.bct" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				: language.equals("ar") ? "RSEARB_UTF8.bct" : null; //$NON-NLS-1$ //$NON-NLS-2$
		if (bctFileName == null) {
			return null;
		}
		try {
			URL url = FileLocator.find(ZosPlugin.getDefault().getBundle(), new Path("bct/" + bctFileName), null); //$NON-NLS-1$
			return url == null ? null : BidiOptionsLoader.load(FileLocator.toFileURL(url).getPath());
		} catch (IOException e) {
			return null;
		}
	}

	private IConfigurationFile getConfigurationFile(String fileId, String systemName) {
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		return system == null ? null : new ConfigurationManager().getFile(fileId, system);
	}

	/**
	 * Only the first resource of the first traversal of the configuration file is used.
	 */
	private String getFirstResourcePathName(IConfigurationFile cf) {
		ResourceTraversal[] traversals = cf.getContents();
		if (traversals.length > 0) {
			IResource[] resources = traversals[0].getResources();
			if (resources.length > 0) {
				return resources[0].getLocation().toOSString();
			}
		}
		return null;
	}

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
		String oldDirName = getMappingDirectoryName(oldName);
		File oldDir = new File(oldDirName);
		boolean sameDir;
		try {
			sameDir = Files.isSameFile(oldDir.toPath(), newDir.toPath());
		} catch (IOException e) {
			sameDir = false;
		}
		// Attempt to delete the directory to remove potential stale 
		// mappings in the new directory name
		if (!sameDir) {
			delete(newDir); 
		}
		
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

	/**
	 * Moves the v6.0.1 mapping files (zossys.xml and zoshlq_<HLQ>.xml in the system's directory of
	 * the state location) to the paths of the mapping configuration files, overwriting them.
	 * Nothing happens when zossys.xml is not there.
	 */
	public void checkAndMigrateV601Mappings(String systemName) {
		File oldFile = new File(getSystemMappingFileName(systemName));
		if (!oldFile.exists() || !oldFile.isFile()) {
			return;
		}
		File parentDir = oldFile.getParentFile();
		String newFilePathName = getSystemMappingFilePathName(systemName);
		if (newFilePathName == null) {
			return;
		}
		File newFile = new File(newFilePathName);
		if (newFile.exists()) {
			newFile.delete();
		}
		oldFile.renameTo(newFile);

		File[] oldFiles = parentDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return getHLQNameFromMappingFileName(name) != null;
			}
		});
		for (int i = 0; i < oldFiles.length; i++) {
			String newConfigPathName = getHLQMappingFilePathName(systemName, getHLQNameFromMappingFileName(oldFiles[i].getName()));
			if (newConfigPathName == null) {
				continue;
			}
			File newConfigFile = new File(newConfigPathName);
			if (newConfigFile.exists()) {
				newConfigFile.delete();
			}
			oldFiles[i].renameTo(newConfigFile);
		}
	}
}
