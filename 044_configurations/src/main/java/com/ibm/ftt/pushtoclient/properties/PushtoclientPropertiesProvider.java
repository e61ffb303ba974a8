package com.ibm.ftt.pushtoclient.properties;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileExtensionProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Hands out the push-to-client settings of each host, by connection name. The settings are the defaults of
 * pushtoclient.properties beside this class, overlaid with the host's pushtoclient.properties: the configuration
 * file com.ibm.ftt.configurations.pushtoclient.properties, whose contribution names the host folder (containerPath)
 * and name (fileMask). The host's file is downloaded when the connection is up; otherwise the copy last
 * downloaded is read. The settings read from the connected host are kept until reset (at disconnect).
 */
public class PushtoclientPropertiesProvider {

	/** The file id of the host's push-to-client settings. */
	public static final String PUSHTOCLIENT_FILEID = "com.ibm.ftt.configurations.pushtoclient.properties"; //$NON-NLS-1$

	private static final String DEFAULTS = "pushtoclient.properties"; //$NON-NLS-1$

	/**
	 * Keyed by host alias name and guarded by synchronizing on the map itself; every read and
	 * write below holds that lock.
	 */
	private static final HashMap<String, PushtoclientProperties> cache = new HashMap<String, PushtoclientProperties>();

	/**
	 * @param subSystem the file subsystem of the host, or null
	 * @return the settings of the subsystem's host; the defaults without a subsystem
	 */
	public static PushtoclientProperties getPushtoclientProperties(ISubSystem subSystem) {
		// Without a subsystem, fresh defaults are built on each call and never cached.
		if (subSystem == null) {
			return new PushtoclientProperties(loadDefaults());
		}
		synchronized (cache) {
			PushtoclientProperties properties = cache.get(subSystem.getHostAliasName());
			if (properties == null) {
				// The load, including any download, runs while the lock is held, so requests for
				// other hosts wait until it ends.
				properties = new PushtoclientProperties(load(subSystem));
				// Only settings read while connected are kept, so a copy read offline is read
				// again on the next request.
				if (subSystem.isConnected())
					cache.put(subSystem.getHostAliasName(), properties);
			}
			return properties;
		}
	}

	/**
	 * @param systemName the name of the connection
	 * @return the settings of the connection's host
	 */
	public static PushtoclientProperties getPushtoclientProperties(String systemName) {
		// The subsystem overload checks the cache again under the lock, so a load that finishes
		// between the two lookups is not repeated.
		synchronized (cache) {
			PushtoclientProperties properties = cache.get(systemName);
			if (properties != null) {
				return properties;
			}
		}
		// A null name gives the defaults.
		ISubSystem subSystem = systemName == null ? null : ConfigurationUtils.getSubsystem(systemName);
		return getPushtoclientProperties(subSystem);
	}

	/**
	 * Forgets the settings of a connection; the next request reads them again.
	 */
	public static void resetPushtoclientProperties(String systemName) {
		synchronized (cache) {
			cache.remove(systemName);
		}
	}

	private static Properties loadDefaults() {
		Properties defaults = new Properties();
		// A relative resource name, so the defaults file is looked up in this class's package.
		try (InputStream in = PushtoclientPropertiesProvider.class.getResourceAsStream(DEFAULTS)) {
			if (in != null) {
				defaults.load(in);
			}
		} catch (IOException e) {
			// without the defaults every setting is off
		}
		return defaults;
	}

	private static Properties load(ISubSystem subSystem) {
		// The host's file is loaded over the defaults, so every key it sets wins and every key it
		// omits keeps its default.
		Properties properties = loadDefaults();
		ConfigurationClassRegistry registry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		IConfigurationFile file = registry.getConfigurationFile(PUSHTOCLIENT_FILEID, "", subSystem); //$NON-NLS-1$
		if (!(file instanceof ConfigurationFile) || file.getLocalPath() == null) {
			return properties;
		}
		ConfigurationFile configFile = (ConfigurationFile) file;
		ConfigurationFileExtensionProperties extension = configFile.getExtensionProperties();
		if (extension == null || extension.getContainerPath() == null || extension.getFileMask() == null) {
			return properties;
		}
		// The local copy sits under the configuration file's local path, named by the file mask.
		File localFile = new File(configFile.getLocalPath(), extension.getFileMask());
		if (subSystem.isConnected() && extension.getStoreId() != null) {
			IConfigurationStore store = registry.getStore(extension.getStoreId(), subSystem);
			if (store != null) {
				// Deleted first, so if the download writes no file, the isFile check below finds
				// none and only the defaults apply, not an older copy.
				localFile.delete();
				store.getFileContents(configFile, new Path(extension.getContainerPath()).append(extension.getFileMask()),
						new ConfigurationManager().checkEncoding(extension.getFileMask(), extension.getEncoding()));
			}
		}
		// Offline, this reads the copy left by the last download, if there is one.
		if (localFile.isFile()) {
			try (InputStream in = new FileInputStream(localFile)) {
				properties.load(in);
			} catch (IOException e) {
				// the host's settings cannot be read: the defaults stay
			}
		}
		return properties;
	}
}
