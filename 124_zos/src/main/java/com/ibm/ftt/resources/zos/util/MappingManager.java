/*
 * Locates and builds the file-mapping configuration for a named system. The path lookups resolve
 * the system through ConfigurationUtils and ask a new ConfigurationManager for the configuration
 * file under one of three IDs: system mapping, per-HLQ mapping or BCT. They return null when the
 * system or the file is absent. Static helpers build default mapping roots, taking code pages from
 * bidirectional-text options loaded from a bundled BCT file under Hebrew or Arabic locales. The
 * migration methods move older mapping files from the plugin's state directory to the paths the
 * configuration files now report, deleting any existing target first.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

public class MappingManager implements IMVSConstants {
	// program property
	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005, 2021" + //$NON-NLS-1$
			" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";  //$NON-NLS-1$
	
	// singleton instance
	public static final MappingManager INSTANCE = new MappingManager();

	// mapping config file IDs
	public static final String SYSTEM_MAPPING_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.mapping.genericmapping"; //$NON-NLS-1$
	public static final String HLQ_MAPPING_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.mapping.specificmapping"; //$NON-NLS-1$
	
	// BCT file config file ID
	public static final String BCT_CONFIG_FILE_ID = "com.ibm.ftt.resources.zos.mapping.bct"; //$NON-NLS-1$
	
	/**
	 * getSystemMappingFilePathName
	 * 
	 * @param systemName
	 * @return path name of system mapping file for the specified system.
	 */
	public String getSystemMappingFilePathName(String systemName){
		String filePathName = null;
		
		// retrieve the ConfigurationManager
		ConfigurationManager configMgr = new ConfigurationManager();	
		
		// retrieve the system
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		
		// Only the first resource of the first traversal is used; the result stays null if the
		// system is unknown, no configuration file exists, or either array is empty.
		if (system != null) {
			IConfigurationFile cf = configMgr.getFile(SYSTEM_MAPPING_CONFIG_FILE_ID, system);
			if (cf != null) {
				ResourceTraversal[] traversals = cf.getContents();
				if (traversals.length > 0) {
					IResource[] resources = traversals[0].getResources();
					if (resources.length > 0) {
						filePathName = resources[0].getLocation().toOSString();
					}
				}
			}
		}
		
		return filePathName;
	}
	
	/**
	 * getSystemMappingUpdateFilePathName
	 * 
	 * @param systemName
	 * @return local update path name of system mapping file for the specified system.
	 */
	public String getSystemMappingUpdateFilePathName(String systemName){
		String filePathName = null;
		
		// retrieve the ConfigurationManager
		ConfigurationManager configMgr = new ConfigurationManager();	
		
		// retrieve the system
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		
		if (system != null) {
			IConfigurationFile cf = configMgr.getFile(SYSTEM_MAPPING_CONFIG_FILE_ID, system);
			if (cf != null) {
				// The cast means this lookup expects the configuration file to be a
				// ConfigurationFile; any other implementation throws ClassCastException.
				filePathName = ((ConfigurationFile)cf).getLocalUpdateFullPath();
			}
		}
		
		return filePathName;
	}

	/**
	 * Upper-cases with the default locale, so "abc" gives "zoshlq_ABC.xml";
	 * getHLQNameFromMappingFileName reverses this but yields the upper-case form.
	 */
	public static String getHLQMappingFileName(String hlqName) {
		return "zoshlq_" + hlqName.toUpperCase() + ".xml";
	}

	public static String getHLQNameFromMappingFileName(String fileName) {

		String hlqName;
		
		// Strips the 7-character prefix and the 4-character suffix: "zoshlq_ABC.xml" has length
		// 14, so substring(7, 10) gives "ABC"; "zoshlq_.xml" gives an empty name, and any other
		// shape gives null.
		if (fileName.startsWith("zoshlq_") && 
				fileName.endsWith(".xml")) {
			hlqName = fileName.substring("zoshlq_".length(), fileName.length() - ".xml".length());
		} else {
			hlqName = null;
		}
		return hlqName;
	}
	
	/**
	 * getHLQMappingFilePathName
	 * 
	 * @param systemName
	 * @param hlqName
	 * @return path name of HLQ mapping file for the specified hlq on specified system.
	 */
	public String getHLQMappingFilePathName(String systemName, String hlqName) {
		String filePathName = null;
		
		// retrieve the ConfigurationManager
		ConfigurationManager configMgr = new ConfigurationManager();	
		
		// retrieve the system
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		
		if (system != null) {
			IConfigurationFile cf = configMgr.getFile(HLQ_MAPPING_CONFIG_FILE_ID, system);
			// hlqName must be non-null once a configuration file is found, since contains is
			// called on it.
			if (cf != null) {
				// Escape xml meta-character properly, otherwise cause a file resolve error
				if(hlqName.contains("&")) {
					// For example, "A&B" becomes "A&amp;B" before it is set as the HLQNAME
					// property.
					hlqName = hlqName.replaceAll("&", "&amp;");
				}
				// HLQNAME is set before the contents are read, and the path is then taken from the
				// first resource of the first traversal, as for the system file.
				cf.setProperty("HLQNAME", hlqName); // $NON-NLS-1$ //$NON-NLS-2$
				ResourceTraversal[] traversals = cf.getContents();
				if (traversals.length > 0) {
					IResource[] resources = traversals[0].getResources();
					if (resources.length > 0) {
						filePathName = resources[0].getLocation().toOSString();
					}
				}
			}
		}
		
		return filePathName;
	}
	
	/**
	 * getBCTFilePathName
	 * 
	 * @param systemName
	 * @param bctFileName
	 * @return full path name of BCT file for the specifed bct file name on specified system.
	 */
	public String getBCTFilePathName(String systemName, String bctFileName){
		String containerPathName = null;
		
		// retrieve the ConfigurationManager
		ConfigurationManager configMgr = new ConfigurationManager();	
		
		// retrieve the system
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		
		if (system != null) {
			IConfigurationFile cf = configMgr.getFile(BCT_CONFIG_FILE_ID, system);

			if (cf != null) {
				if (cf != null) {

					// Setting file properties into variables
					@SuppressWarnings("unused")
					ResourceTraversal[] traversals = cf.getContents();
				
					// The BCT file is expected in the configuration file's local path; bctFileName
					// is appended to it below.
					containerPathName = cf.getLocalPath();
				}
			}
		}
		 
		// Every failed step (unknown system, no configuration file, no local path) ends here: the
		// error is logged with the system and file name, and null is returned.
		if (containerPathName == null) {
			String msg = "[MappingManager#getBCTFilePathName] "
					+ "Failed to get BCT file path name from configuration file. system: {0} file: {1}";
			LogUtil.log(IStatus.ERROR, 
					NLS.bind(msg, systemName, bctFileName), 
					"com.ibm.ftt.resources.zos");
			return null;
		}
		// For a container path C and name X.bct the result is C, the platform separator, then
		// X.bct.
		String filePathName = containerPathName + File.separator + bctFileName; 
		return filePathName;
	}
	
	public static IMVSFileMappingRoot getDefaultSystemMappingRoot(){
		
		IMVSFileMappingRoot mr = MappingUtility.createMappingRoot();
		
		IBidiOptions bo = getDefaultBidiOptions();
		// Without bidi options both default code pages are cleared to null; otherwise the options
		// are attached to the root, the host code page is their destination page and the local
		// code page their source page.
		if (bo == null) {
			mr.setDefaultHostCodePage(null);
			mr.setDefaultLocalCodePage(null);
		} else {
			((MVSFileMappingRoot)mr).setBidiOptions(bo);
			((MVSFileMappingRoot)mr).setDefaultHostCodePage(bo.getDestinationCodePage());
			((MVSFileMappingRoot)mr).setDefaultLocalCodePage(bo.getSourceCodePage());
		}
		
		mr.addDefaultMappings(null);
		
		return mr;
	}
	
	/**
	 * Unlike the system root, only the HLQ is set here: no code pages, bidi options or default
	 * mappings.
	 */
	public static IMVSFileMappingRoot getDefaultHLQMappingRoot(String hlqName){
		
		IMVSFileMappingRoot mr = MappingUtility.createMappingRoot();
		mr.setHlq(hlqName);
		
		return mr;
	}
	
	public static IBidiOptions getDefaultBidiOptions() {
		IBidiOptions bo = null;

		IBIDIHandler bidiHandler = Activator.getBIDIHandler();
		// Returns null when no handler is registered or bidi support is turned off.
		if (bidiHandler == null || !bidiHandler.isBidiEnabled()) {
			return bo;
		}
		
		String bctFileName = null;
		String language = Locale.getDefault().getLanguage();
		// Java may report Hebrew as "iw" or "he", so both are checked; any locale other than
		// Hebrew or Arabic leaves bctFileName null, and the method returns null.
		if (language.equals("iw") || language.equals("he")) {
			bctFileName = getDefaultBCTFileName("RSEHEB_UTF8.bct");
		} else if (language.equals("ar")) {
			bctFileName = getDefaultBCTFileName("RSEARB_UTF8.bct");
		}
		
		if (bctFileName != null) {
			// bctFileName is null when the bundled file could not be found, and then no options
			// are loaded.
			bo = bidiHandler.loadBidiOptions(bctFileName);
		}
		
		return bo;
	}

	private static String getDefaultBCTFileName(String fileName){
		Bundle bundle = ZosPlugin.getDefault().getBundle();
		// Looks in the bct folder of this plugin's bundle; FileLocator.find returns null when the
		// entry is absent.
		Path path = new Path("bct/" + fileName);
		URL fileURL = FileLocator.find(bundle, path, null);
		if (fileURL == null) {
			return null;
		}

		String bctFilePath = null;
		try {
			// resolve turns the bundle URL into one the platform can open, and its path part is
			// returned; an IOException leaves the result null.
			fileURL = FileLocator.resolve(fileURL);
			if (fileURL != null) {
				bctFilePath = fileURL.getPath();
			}
		} catch (IOException e) {
		}

		return bctFilePath;
	}

	
	/**
	 * Returns at once unless zos_sys.xml exists as a regular file in the system's state directory;
	 * that file becomes the current system mapping file, and each zos_<HLQ>.xml becomes that HLQ's
	 * mapping file.
	 */
	public void checkAndMigrateV60Mappings(String systemName){
		String ffsSysDir = getPreV8DefaultMappingDirectoryPathName(systemName);
		String oldFileName = ffsSysDir + File.separator+ "zos_sys.xml";
		File oldFile = new File(oldFileName);
		if (!oldFile.exists() || !oldFile.isFile()) {
			return;
		}
		File parentDir = oldFile.getParentFile();

		// move file to new location, overwriting if necessary
		File newFile = new File(getSystemMappingFilePathName(systemName));
		if (newFile.exists()) {
			newFile.delete();
		}
		oldFile.renameTo(newFile);

		FilenameFilter ff = new FilenameFilter(){
			public boolean accept(File dir, java.lang.String name) {
				if (name.startsWith("zos_") && name.endsWith(".xml")) {
					return true;
				} else {
					return false;
				}
			}
		};		
		// The listing is taken after the move, so zos_sys.xml, which also matches the filter, has
		// already been renamed out of the directory.
		File[] oldFiles = parentDir.listFiles(ff);
		
		// hlq mapping naming
		int prefixLen = "zos_".length();
		int suffixLen = ".xml".length();
		for (int i=0; i<oldFiles.length; i++) {
			String oldName = oldFiles[i].getName();
			// For example "zos_PROD.xml" has length 12, so substring(4, 8) gives the HLQ "PROD".
			String oldHLQ = oldName.substring(prefixLen, oldName.length()-suffixLen);
			// move file to new location, overwriting if necessary
			String newPathName = getHLQMappingFilePathName(systemName,oldHLQ);
			File newConfigFile = new File(newPathName);
			if (newConfigFile.exists()) {
				newConfigFile.delete();
			}
			oldFiles[i].renameTo(new File(newPathName));
		}
	}

	/**
	 * The same migration for the later naming: zossys.xml is the system file and zoshlq_<HLQ>.xml
	 * the HLQ files; zossys.xml does not match the zoshlq_ filter.
	 */
	public void checkAndMigrateV601Mappings(String systemName) {
		String ffsSysDir = getPreV8DefaultMappingDirectoryPathName(systemName);
		String oldFileName = ffsSysDir + File.separator+ "zossys.xml";
		File oldFile = new File(oldFileName);
		if (!oldFile.exists() || !oldFile.isFile()) {
			return;
		}
		File parentDir = oldFile.getParentFile();

		// move file to new location, overwriting if necessary
		File newFile = new File(getSystemMappingFilePathName(systemName));
		if (newFile.exists()) {
			newFile.delete();
		}
		oldFile.renameTo(newFile);

		FilenameFilter ff = new FilenameFilter(){
			public boolean accept(File dir, java.lang.String name) {
				if (name.startsWith("zoshlq_") && name.endsWith(".xml")) {
					return true;
				} else {
					return false;
				}
			}
		};		
		File[] oldFiles = parentDir.listFiles(ff);
		
		// hlq mapping naming
		int prefixLen = "zoshlq_".length();
		int suffixLen = ".xml".length();
		for (int i=0; i<oldFiles.length; i++) {
			String oldName = oldFiles[i].getName();
			// For example "zoshlq_PROD.xml" has length 15, so substring(7, 11) gives the HLQ
			// "PROD".
			String oldHLQ = oldName.substring(prefixLen, oldName.length()-suffixLen);
			// move file to new location, overwriting if necessary
			String newPathName = getHLQMappingFilePathName(systemName,oldHLQ);
			File newConfigFile = new File(newPathName);
			if (newConfigFile.exists()) {
				newConfigFile.delete();
			}
			oldFiles[i].renameTo(new File(newPathName));
		}
	}
	
	private String getPreV8DefaultMappingDirectoryPathName(String systemName){
		Bundle pluginBundle = Platform.getBundle("com.ibm.ftt.resources.zos");
		// The older files sit in a subdirectory named after the system under this plugin's state
		// location.
		IPath path = Platform.getStateLocation(pluginBundle).append(systemName);
		return path.toOSString();
	}
}
