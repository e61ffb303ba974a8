package com.ibm.ftt.configurations.store.keymapping;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Hands out the key mapping files of the configuration groups of hosts, read from the hosts.
 */
public class KeyMappingManager {

	private static KeyMappingManager instance;

	private KeyMappingManager() {
	}

	/**
	 * Synchronized, so threads calling this for the first time at once still share a single
	 * instance.
	 */
	public static synchronized KeyMappingManager getInstance() {
		if (instance == null) {
			instance = new KeyMappingManager();
		}
		return instance;
	}

	/**
	 * @param groupId the configuration group, "" for the default group
	 * @param subSystem the file subsystem of the host
	 * @return the key mapping of the group on the host, read from the host once per connection
	 * @throws ConfigurationFileException when no key mapping file is registered or it cannot be read
	 */
	public KeyMappingConfigurationFile getKeyMappingConfigurationFile(String groupId, ISubSystem subSystem) throws ConfigurationFileException {
		// A null group is taken as the default group "".
		IConfigurationFile file = ConfigurationClassRegistry.getConfigurationClassRegistry().getConfigurationFile(
				KeyMappingConfigurationFile.KEYMAPPING_FILEID, groupId == null ? "" : groupId, subSystem); //$NON-NLS-1$
		if (!(file instanceof KeyMappingConfigurationFile)) {
			throw new ConfigurationFileException("No key mapping file is registered for group " + groupId, null); //$NON-NLS-1$
		}
		KeyMappingConfigurationFile keyMappingFile = (KeyMappingConfigurationFile) file;
		// Loaded before returning, so callers can read the entries straight away.
		keyMappingFile.load();
		return keyMappingFile;
	}

	/**
	 * Adds an entry for a configuration file to the default key mapping of a host, or changes its entry.
	 */
	public void addKeyMappingElement(String fileId, String storeId, String containerPath, String fileMask, String encoding, ISubSystem subSystem) {
		// A missing or unreadable key mapping file makes this call do nothing, and the caller is
		// not told.
		try {
			getKeyMappingConfigurationFile("", subSystem).addKeyMappingElement(fileId, storeId, containerPath, fileMask, encoding); //$NON-NLS-1$
		} catch (ConfigurationFileException e) {
			// without a key mapping file there is nothing to add to
		}
	}
}
